/*
 * Holds the in-kind records carried over for a period and whether accepting them needs a
 * signature. All fields are read-only here: the class offers getters only.
 */
package com.alrorex.parent.bean.inKindNew;

import java.util.List;

/**
 * In-kind records carried over from a period (inkinds/getTransferDate): the period, whether the
 * parent must sign to accept them, and one summary per child.
 */
public class TransferInKindBean {

    private String startDate;
    private String endDate;
    /**
     * Primitive, so a missing value reads as false and no signature is asked for.
     */
    private boolean needSignature;
    private List<ChildInkindTransferDatesBean> childInkindTransferDates;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isNeedSignature() {
        return needSignature;
    }

    /**
     * May be null when unset; no empty list is substituted.
     */
    public List<ChildInkindTransferDatesBean> getChildInkindTransferDates() {
        return childInkindTransferDates;
    }

    /**
     * One child's carried-over total: number of entries, hours and dollar value.
     */
    public static class ChildInkindTransferDatesBean {

        /**
         * Identifies the child's enrollment, not the child itself.
         */
        private String enrollmentId;
        private String childAvatar;
        private String childName;
        private String centerName;
        private String groupName;
        /**
         * entries is an int while time and value are strings, so only the count can be used as a
         * number without parsing.
         */
        private int entries;
        private String time;
        private String value;

        public String getEnrollmentId() {
            return enrollmentId;
        }

        public String getChildAvatar() {
            return childAvatar;
        }

        public String getChildName() {
            return childName;
        }

        public String getCenterName() {
            return centerName;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getEntries() {
            return entries;
        }

        public String getTime() {
            return time;
        }

        /**
         * Text as given; any currency formatting is left to the caller.
         */
        public String getValue() {
            return value;
        }
    }
}
