package com.alrorex.parent.bean;

/**
 * Result of sms/bind/captcha; no caller reads it yet.
 */
public class BindCaptchaBRes {
}
