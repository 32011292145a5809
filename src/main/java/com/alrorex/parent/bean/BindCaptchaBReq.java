package com.alrorex.parent.bean;

/**
 * Body of sms/bind/captcha; no caller builds it yet.
 */
public class BindCaptchaBReq {
}
