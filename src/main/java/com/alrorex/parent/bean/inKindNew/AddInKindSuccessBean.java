/*
 * Holds the outcome of an in-kind submission for the thank-you dialog and the totals list. The
 * class never writes its fields; only getters read them.
 */
package com.alrorex.parent.bean.inKindNew;

import java.util.List;

/**
 * The answer to an in-kind submission (inkinds/submitReports, inkinds/updateRevise): the totals to
 * show as key/value pairs, the children whose weekly goal is now met, and the texts of the
 * thank-you dialog.
 */
public class AddInKindSuccessBean {

    /**
     * Primitive, so a missing value reads as false and no goal is shown as met.
     */
    private boolean weekGoalComplete;
    private List<String> completeChildIds;
    /**
     * A double while number is text, so only goalValue can be compared or computed on without
     * parsing.
     */
    private double goalValue;
    private String number;
    private String avatar;
    private String name;
    private String msg;
    private String remind;
    private List<DataBean> data;

    public boolean isWeekGoalComplete() {
        return weekGoalComplete;
    }

    public List<String> getCompleteChildIds() {
        return completeChildIds;
    }

    public double getGoalValue() {
        return goalValue;
    }

    public String getNumber() {
        return number;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getRemind() {
        return remind;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row of the totals list; value is a string, so it is shown as given rather than formatted
     * here.
     */
    public static class DataBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
