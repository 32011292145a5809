/*
 * Groups children by activity group so that one in-kind entry can cover all children of a group.
 * Only the child level is Parcelable; the two outer levels stay in memory. The picker toggles
 * select on each child, and that choice travels with the child when it is parcelled.
 */
package com.alrorex.parent.bean.inKindNew;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One entry of inkinds/childGroup: for each activity group, the children who can be reported
 * together in one in-kind entry.
 */
public class InKindChildGroupBean {

    /**
     * May be null when unset; the class gives no empty fallback.
     */
    private List<ActivityChildrenBean> activityChildren;

    public List<ActivityChildrenBean> getActivityChildren() {
        return activityChildren;
    }

    public void setActivityChildren(List<ActivityChildrenBean> activityChildren) {
        this.activityChildren = activityChildren;
    }

    public static class ActivityChildrenBean {

        private String activityGroupId;
        private List<ChildListBean> childList;

        public String getActivityGroupId() {
            return activityGroupId;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        /**
         * One child; carried to the signature screen as a Parcelable. select is the picker's state.
         */
        public static class ChildListBean implements Parcelable {

            private String id;
            private String name;
            private String avatar;
            private boolean select;

            /**
             * Lets a child be created without a Parcel; its fields then stay null and select is
             * false.
             */
            public ChildListBean() {
            }

            /**
             * Must read id, name, avatar and then select, the same order writeToParcel uses;
             * changing one side alone shifts every later value.
             */
            protected ChildListBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                avatar = in.readString();
                // Any non-zero byte reads as selected, matching the 1 or 0 written below.
                select = in.readByte() != 0;
            }

            public static final Creator<ChildListBean> CREATOR = new Creator<ChildListBean>() {
                @Override
                public ChildListBean createFromParcel(Parcel in) {
                    return new ChildListBean(in);
                }

                @Override
                public ChildListBean[] newArray(int size) {
                    return new ChildListBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * The only setter, so the picker's selection is the one field callers change on a
             * parsed child.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            @Override
            public int describeContents() {
                // 0 because the child holds no file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(avatar);
                // select is written too, so a child opened on another screen keeps its picked
                // state.
                dest.writeByte((byte) (select ? 1 : 0));
            }
        }
    }
}
