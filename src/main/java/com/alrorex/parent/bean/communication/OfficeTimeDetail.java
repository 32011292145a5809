/*
 * Holds one quiet-time span with its ids and builds the JSON body for sending it. The time getters
 * shorten stored times to hours and minutes, and createReuqestJson reads through them, so the JSON
 * carries the shortened form.
 */
package com.alrorex.parent.bean.communication;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeTimeDetail {

    private String fromTime;
    private String id;
    private String userId;
    private String toTime;
    private String groupId;

    // Drops the seconds part so only HH:mm is returned
    public String getFromTime() {
        // A value with more than two colon-separated parts, such as "08:30:00", comes back as
        // "08:30"; "08:30", empty or null values are returned unchanged.
        if(!TextUtils.isEmpty(fromTime) && fromTime.split(":").length > 2) {
            return fromTime.split(":")[0] + ":" + fromTime.split(":")[1];
        }else {
            return fromTime;
        }
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    // Drops the seconds part so only HH:mm is returned
    public String getToTime() {
        // Same trimming rule as getFromTime.
        if(!TextUtils.isEmpty(toTime) && toTime.split(":").length > 2) {
            return toTime.split(":")[0] + ":" + toTime.split(":")[1];
        }else {
            return toTime;
        }
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public JSONObject createReuqestJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("groupId", groupId);
            json.put("fromTime", getFromTime());
            json.put("toTime", getToTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
