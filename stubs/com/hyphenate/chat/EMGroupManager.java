// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's groups, as the chat service last listed them (at login and on each fetch
 * from the server). A group missing from a new list tells the listeners the user was removed.
 */
public class EMGroupManager {
    public static final int GROUP_INVALID_ID = 600;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    synchronized List<EMGroup> fetchGroups() throws HyphenateException {
        EMClient client = EMClient.getInstance();
        List<EMGroup> list = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(client.request("GET", "im/users/" + client.encodedUser() + "/groups", null));
            for (int i = 0; i < a.length(); i++) list.add(new EMGroup(a.getJSONObject(i)));
        } catch (JSONException e) {
            throw new HyphenateException(EMClient.SERVER_NOT_REACHABLE, e.getMessage());
        }
        Map<String, EMGroup> old = new LinkedHashMap<>(groups);
        groups.clear();
        for (EMGroup g : list) {
            groups.put(g.getGroupId(), g);
            old.remove(g.getGroupId());
        }
        for (EMGroup g : old.values()) {
            for (EMGroupChangeListener l : listeners) l.onUserRemoved(g.getGroupId(), g.getGroupName());
        }
        return list;
    }

    /** Groups stay in memory from the last list, so there is nothing more to load. */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        fetchGroups();
        EMGroup g = getGroup(groupId);
        if (g == null) throw new HyphenateException(GROUP_INVALID_ID, "group not found: " + groupId);
        return g;
    }

    /** Members other than the owner, pageSize at a time; the cursor is the index to go on from. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        EMGroup g = getGroup(groupId);
        if (g == null) g = getGroupFromServer(groupId);
        List<String> members = g.getMembers();
        members.remove(g.getOwner());
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(members.size(), from + pageSize);
        return new EMCursorResult<>(new ArrayList<>(members.subList(Math.min(from, to), to)), to < members.size() ? String.valueOf(to) : "");
    }

    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callBack) {
        EMClient.getInstance().worker.execute(() -> {
            try {
                callBack.onSuccess(fetchGroups());
            } catch (HyphenateException e) {
                callBack.onError(e.getErrorCode(), e.getMessage());
            }
        });
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callBack) {
        EMClient.getInstance().worker.execute(() -> {
            try {
                callBack.onSuccess(getGroupFromServer(groupId));
            } catch (HyphenateException e) {
                callBack.onError(e.getErrorCode(), e.getMessage());
            }
        });
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }
}
