/*
 * Carries a phone number, the code sent to it and its purpose; filled only through setters.
 */
package com.alrorex.parent.bean.inviteparent;

/**
 * Body of account/check/captcha: the code sent to a phone number, for the given purpose (type).
 */
public class CaptchaBean {
    private String phoneNumber;
    private String captcha;
    private String type;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setType(String type) {
        this.type = type;
    }
}
