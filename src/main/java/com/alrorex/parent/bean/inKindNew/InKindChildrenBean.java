/*
 * Lists the children a parent can report in-kind for, with per-child flags the in-kind home sets
 * while showing them. Names, avatar, centre, school and group have setters, so a child can also be
 * built or adjusted by callers; schoolYearId, startDate and hasRevises have getters only. The
 * three booleans are primitives and read as false when not given.
 */
package com.alrorex.parent.bean.inKindNew;

import java.util.List;

/**
 * The children a parent can report in-kind for (inkinds/getChildren), each with its centre, group,
 * school year and whether it has reports waiting for revision.
 */
public class InKindChildrenBean {

    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * One child. select and historyRedPoint are view state kept by the in-kind home.
     */
    public static class ChildrenBean {

        private String id;
        private String name;
        private String avatar;
        /**
         * schoolYearId and startDate are never written by this class; only the outer data fills
         * them.
         */
        private String schoolYearId;
        private String startDate;
        /**
         * centerId and groupId can be set here but have no getter in this class.
         */
        private String centerId;
        private String centerName;
        private String schoolName;
        private String groupId;
        private String groupName;
        /**
         * Primitive, so a child without revision data reads as having none.
         */
        private boolean hasRevises;
        /**
         * Starts false, so no child is selected until a caller calls setSelect.
         */
        private boolean select;
        /**
         * Set by callers through its setter; the class itself offers no getter for it.
         */
        private boolean historyRedPoint;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSchoolYearId() {
            return schoolYearId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setCenterId(String centerId) {
            this.centerId = centerId;
        }

        public String getCenterName() {
            return centerName;
        }

        public void setCenterName(String centerName) {
            this.centerName = centerName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public boolean isHasRevises() {
            return hasRevises;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setHistoryRedPoint(boolean historyRedPoint) {
            this.historyRedPoint = historyRedPoint;
        }
    }
}
