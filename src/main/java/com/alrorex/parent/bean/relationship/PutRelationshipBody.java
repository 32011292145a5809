/*
 * Write-only holder filled through three setters; nothing here checks that parentId or
 * relationship was set, and childId may simply stay null.
 */
package com.alrorex.parent.bean.relationship;

/**
 * Body of users/update/relation: the parent's relationship to one child, or to all children
 * when childId is null.
 */
public class PutRelationshipBody {
    private String parentId;
    private String childId;
    private String relationship;

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
