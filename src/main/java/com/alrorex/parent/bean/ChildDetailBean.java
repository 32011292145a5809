/*
 * Holds one child's profile, with nested school and group objects and several screen-state flags.
 * Getters for the school and group are null-safe. createRelationshipMap writes data for a whole
 * child list to shared preferences and to the application object, then sends
 * BROADCAST_RELATIONSHIP. Only id, avatar_url, display_name, relationship, group and center go
 * through the Parcel. Every other flag returns to its field default after unparceling, with status
 * back at 1 and isChecked false.
 */
package com.alrorex.parent.bean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孩子实例
 */
public class ChildDetailBean implements Parcelable, Comparable<ChildDetailBean> {

    /**
     * 孩子关系数据更新后发送的广播
     */
    public static final String BROADCAST_RELATIONSHIP = "BroadcastRelationship";

    private String id;
    private String avatar_url;
    private String display_name;

    private CenterInChildBean center;
    private GroupInChildBean group;
    private boolean comm_open;

    private boolean private_photo;

    //Childlist selected status
    private boolean isChecked = false;
    /**
     * Defaults to 1 and is not parceled, so an unparceled copy also has 1.
     */
    private int status = 1;

    private String relationship;
    private boolean isNotify;
    private boolean isInKindRedPoint;
    private boolean showSleepAndEating;
    private boolean selectChild = false;

    public GroupInChildBean getGroup() {
        return group;
    }

    public void setGroup(GroupInChildBean group) {
        this.group = group;
    }

    public boolean isShowSleepAndEating() {
        return showSleepAndEating;
    }

    public void setShowSleepAndEating(boolean showSleepAndEating) {
        this.showSleepAndEating = showSleepAndEating;
    }

    public boolean isInKindRedPoint() {
        return isInKindRedPoint;
    }

    public void setInKindRedPoint(boolean inKindRedPoint) {
        isInKindRedPoint = inKindRedPoint;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public boolean isSelectChild() {
        return selectChild;
    }

    public void setSelectChild(boolean selectChild) {
        this.selectChild = selectChild;
    }

    public ChildDetailBean() {
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(avatar_url);
        dest.writeString(display_name);
        dest.writeString(relationship);
        // group must be written before center to match the read order in the Parcel constructor.
        dest.writeParcelable(group, 0);
        dest.writeParcelable(center, 0);
    }

    public static Creator<ChildDetailBean> CREATOR = new Creator<ChildDetailBean>() {
        @Override
        public ChildDetailBean createFromParcel(Parcel in) {
            return new ChildDetailBean(in);
        }

        @Override
        public ChildDetailBean[] newArray(int size) {
            return new ChildDetailBean[size];
        }
    };

    private ChildDetailBean(Parcel in) {
        id = in.readString();
        avatar_url = in.readString();
        display_name = in.readString();
        relationship = in.readString();
        // Each class loader must match the class written at that position, or unmarshalling fails.
        group = in.readParcelable(GroupInChildBean.class.getClassLoader());
        center = in.readParcelable(CenterInChildBean.class.getClassLoader());
    }

    public String getId() {
        // Returns "" for a null or empty id, so it can serve as a map key without null checks.
        if (TextUtils.isEmpty(id)) {
            return "";
        } else {
            return id;
        }
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getSchoolName() {
        // Never null: an absent center gives "", and CenterInChildBean.getName also maps null to
        // "".
        return center == null ? "" : center.getName();
    }

    public String getSchoolId() {
        // "" only when center is absent; a present center with no id still returns null.
        return center == null ? "" : center.getId();
    }

    public String getGroupName() {
        return group == null ? "" : group.getName();
    }

    public String getGroupId() {
        return group == null ? "" : group.getId();
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroupIcon() {
        return group == null ? "" : group.getIcon_url();
    }

    public boolean isComm_open() {
        return comm_open;
    }

    public void setComm_open(boolean comm_open) {
        this.comm_open = comm_open;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }


    /**
     * Only id, display_name and avatar_url are sent. A null value is omitted as a key, and on a
     * JSONException the partly built object is returned.
     */
    public JSONObject createPostChildBean() {
        JSONObject object = new JSONObject();
        try {

            object.put("id", this.id);
            object.put("display_name", getDisplay_name());
            object.put("avatar_url", this.avatar_url);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int compareTo(ChildDetailBean bean) {
        // A null name sorts after everything else; two null names compare as equal.
        String other = bean.getDisplay_name();
        if (display_name == null) {
            return other == null ? 0 : 1;
        }
        // Case is ignored, so "amy" sorts before "Bob".
        return other == null ? -1 : display_name.compareToIgnoreCase(other);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 保存孩子的关系和所在学校，并发送广播
     *
     * @param childrenList
     */
    public static void createRelationshipMap(List<ChildDetailBean> childrenList) {
        Map<String, String> relationshipMap = new HashMap<>();
        List<CenterInChildBean> childCenterId = new ArrayList<>();
        // Only the first child's relationship is stored as the single saved relation; an empty
        // list skips this step.
        if (childrenList.size() > 0) {//save relationship to storage
            UserDataSPHelper.setChildrenRelation(childrenList.get(0).getRelationship());
        }
        // Later entries with a duplicate id overwrite the earlier relationship in the map, but
        // every child still adds its own school entry to the list.
        for (int i = 0; i < childrenList.size(); i++) {
            relationshipMap.put(childrenList.get(i).getId(), childrenList.get(i).getRelationship());
            // The child id goes in through the constructor and the school id through setId, so
            // each saved entry pairs a child with its school.
            CenterInChildBean childCenter = new CenterInChildBean(childrenList.get(i).getId());
            childCenter.setId(childrenList.get(i).getSchoolId());
            childCenterId.add(childCenter);
        }
        // Runs even for an empty list, in which case an empty JSON array is stored.
        UserDataSPHelper.setAllChildrenCenterId(GsonParseUtil.getGson().toJson(childCenterId));

        // The map is set before the broadcast so receivers that react to it read the new
        // relationships.
        GlobalApplication.getInstance().setRelationshipMap(relationshipMap);
        GlobalApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(BROADCAST_RELATIONSHIP));
    }

    @Override
    public String toString() {
        return "ChildDetailBean{" +
                "id='" + id + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", display_name='" + display_name + '\'' +
                ", group=" + group +
                ", center=" + center +
                ", comm_open=" + comm_open +
                ", private_photo=" + private_photo +
                ", isChecked=" + isChecked +
                ", status=" + status +
                ", relationship='" + relationship + '\'' +
                ", isNotify=" + isNotify +
                ", isInKindRedPoint=" + isInKindRedPoint +
                ", selectChild=" + selectChild +
                '}';
    }
}
