/*
 * Write-only holder whose three fields are set one by one and never read back here; nothing checks
 * that the phone, code or password is present.
 */
package com.alrorex.parent.bean.inviteparent;

/**
 * Body of account/sms/retrieve: a new password set with the code sent to the phone.
 */
public class SmsRetrieveBean {
    private String phoneNumber;
    private String captcha;
    private String password;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
