/*
 * Carries one boolean status flag, read and written through a getter and setter.
 */
package com.alrorex.parent.bean.inviteparent;

public class CaptchaResponse {
    boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
