/*
 * Holds the server's list of per-child relationships; the static createRelationshipMap pushes it
 * into app-wide state. The map is built fresh and set whole, so it replaces whatever the
 * application held before.
 */
package com.alrorex.parent.bean.relationship;

import android.content.Intent;

import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of users/update/relation: the parent's relationship to each child after the change.
 */
public class RelationshipCallbackBean {
    private List<RelationshipsBean> relationships;

    public List<RelationshipsBean> getRelationships() {
        return relationships;
    }

    /**
     * Keeps the relationships as ChildDetailBean.createRelationshipMap does for a children list:
     * the child-to-relationship map, the first child's relationship in storage, and the
     * relationship broadcast.
     */
    public static void createRelationshipMap(List<RelationshipsBean> relationships) {
        Map<String, String> relationshipMap = new HashMap<>();
        // An empty list leaves the stored relationship unchanged but still installs an empty map
        // and broadcasts; a null list throws NullPointerException here.
        if (relationships.size() > 0) {
            UserDataSPHelper.setChildrenRelation(relationships.get(0).getRelationship());
        }
        for (RelationshipsBean bean : relationships) {
            // A child listed twice keeps its last relationship, since HashMap.put overwrites.
            relationshipMap.put(bean.getChildId(), bean.getRelationship());
        }
        GlobalApplication.getInstance().setRelationshipMap(relationshipMap);
        // Sent only after the map is set, so a receiver that reads it sees the new values.
        GlobalApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(ChildDetailBean.BROADCAST_RELATIONSHIP));
    }

    public static class RelationshipsBean {
        private String childId;
        private String relationship;

        public String getChildId() {
            return childId;
        }

        public String getRelationship() {
            return relationship;
        }
    }
}
