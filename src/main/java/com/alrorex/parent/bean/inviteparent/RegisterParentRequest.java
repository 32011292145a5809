/*
 * Write-only holder: every field has only a setter and nothing here reads a value back, so the
 * values leave the object only through the fields themselves.
 */
package com.alrorex.parent.bean.inviteparent;

import java.util.List;

/**
 * Body of account/mobile/parents: a new parent account on a phone number, linked to the
 * children.
 */
public class RegisterParentRequest {
    private String phoneNum;
    /**
     * The list reference is stored, not copied, so later changes to the caller's list show up here
     * too.
     */
    private List<String> childIds;
    private String display_name;
    private String relationship;
    private String password;
    private String unionId;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setChildIds(List<String> childIds) {
        this.childIds = childIds;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
