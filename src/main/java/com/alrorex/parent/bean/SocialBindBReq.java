package com.alrorex.parent.bean;

/**
 * Body of account/social/bind; no caller builds it yet.
 */
public class SocialBindBReq {
}
