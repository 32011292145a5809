// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    private final String description;
    private final List<String> members = new ArrayList<>();

    /** From the chat service's group JSON: groupId, groupName, owner, description, members. */
    EMGroup(JSONObject o) {
        groupId = o.optString("groupId");
        groupName = o.optString("groupName");
        owner = o.optString("owner");
        description = o.optString("description");
        JSONArray a = o.optJSONArray("members");
        for (int i = 0; a != null && i < a.length(); i++) members.add(a.optString(i));
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
