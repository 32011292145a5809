package com.alrorex.parent.bean;

/**
 * Result of account/social/bind; no caller reads it yet.
 */
public class SocialBindBRes {
}
