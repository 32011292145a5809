/*
 * Holds the signed-in parent and the other parents of the same children. All fields are read-only
 * here: the class offers getters only.
 */
package com.alrorex.parent.bean.inviteparent;

import java.util.List;

/**
 * Result of account/getAccountParentsInfo: the signed-in parent and the other parents of the
 * same children.
 */
public class ParentInfoResponse {
    private String id;
    private String displayName;
    private String phoneNumber;
    private String avatarMediaUrl;
    /**
     * Primitive, so a missing value reads as not primary.
     */
    private boolean isPrimary;
    private String relationship;
    private List<OtherParentBean> otherParent;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAvatarMediaUrl() {
        return avatarMediaUrl;
    }

    /**
     * Named isIsPrimary because it keeps the field's own name after the is prefix.
     */
    public boolean isIsPrimary() {
        return isPrimary;
    }

    public String getRelationship() {
        return relationship;
    }

    /**
     * May be null when unset; no empty list is substituted.
     */
    public List<OtherParentBean> getOtherParent() {
        return otherParent;
    }

    /**
     * Holds no phone number, unlike the outer parent: only id, name, avatar and relationship are
     * kept for the others.
     */
    public static class OtherParentBean {
        private String id;
        private String displayName;
        private String avatarMediaUrl;
        private String relationship;

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getAvatarMediaUrl() {
            return avatarMediaUrl;
        }

        public String getRelationship() {
            return relationship;
        }
    }
}
