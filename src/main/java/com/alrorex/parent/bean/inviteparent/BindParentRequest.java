/*
 * Carries the body that binds a phone number to children; callers fill it only through setters and
 * nothing here reads it back.
 */
package com.alrorex.parent.bean.inviteparent;

import java.util.List;

/**
 * Body of account/bindParentPhoneNum: binds a phone number (checked by its captcha) to the
 * children, with the parent's relationship to them.
 */
public class BindParentRequest {
    private String phoneNumber;
    private String captcha;
    private List<String> childIds;
    private String relationship;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the request.
     */
    public void setChildIds(List<String> childIds) {
        this.childIds = childIds;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
