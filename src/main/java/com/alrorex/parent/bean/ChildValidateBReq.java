/*
 * Write-only request body with setters only. The snake_case field names keep the request's key
 * names, so renaming a field changes the key that is sent.
 */
package com.alrorex.parent.bean;

/**
 * Body of account/parentalInvitation/child/validate: the invitation code and the child's first
 * name.
 */
public class ChildValidateBReq {
    private String invitation_token;
    private String first_name;

    public void setInvitation_token(String invitation_token) {
        this.invitation_token = invitation_token;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }
}
