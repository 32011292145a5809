/*
 * Setter-only body holding the one invitation code that a caller sets before sending.
 */
package com.alrorex.parent.bean;

/**
 * Body of account/parentalInvitation/validate: the invitation code.
 */
public class ValidateBReq {
    private String invitation_token;

    public void setInvitation_token(String invitation_token) {
        this.invitation_token = invitation_token;
    }
}
