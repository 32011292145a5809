/*
 * Read-only holder with no setters, and lang has no getter, so callers see only the relationships
 * list.
 */
package com.alrorex.parent.bean.inviteparent;

import java.util.List;

/**
 * Result of users/relationship: the relationships a parent can choose, in the user's language.
 */
public class RelationShip {
    private String lang;
    private List<String> relationships;

    public List<String> getRelationships() {
        return relationships;
    }
}
