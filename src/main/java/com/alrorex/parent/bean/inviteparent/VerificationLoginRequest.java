/*
 * Write-only holder: the phone number, code and unionId each have only a setter, and any of them
 * stays null if its setter is never called.
 */
package com.alrorex.parent.bean.inviteparent;

/**
 * Body of account/parent/captcha/login: signing in with a code sent to the phone (unionId links
 * a WeChat account).
 */
public class VerificationLoginRequest {
    private String phoneNumber;
    private String captcha;
    private String unionId;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
