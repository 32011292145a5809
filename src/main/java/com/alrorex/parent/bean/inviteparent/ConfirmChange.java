/*
 * Carries the ids of the children whose change the parent accepts; filled only through its setter.
 */
package com.alrorex.parent.bean.inviteparent;

import java.util.List;

/**
 * Body of students/confirmChangeChildren: the children whose change the parent confirms.
 */
public class ConfirmChange {
    private List<String> childIds;

    public void setChildIds(List<String> childIds) {
        this.childIds = childIds;
    }
}
