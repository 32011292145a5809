/*
 * Mutable holder of five on/off switches, one per kind of notification, exposed through is/set
 * accessor pairs. It implements neither Parcelable nor Serializable, so it cannot be put into an
 * Intent or Bundle as it stands. A new instance has every switch set to false until a setter
 * changes it.
 */
package com.alrorex.parent.bean;

public class PushNotificationSettingBean {

    /**
     * These are primitive booleans, so a value that was never set reads as false rather than null.
     */
    private boolean receive_notification;
    private boolean receive_activity;
    private boolean receive_learning_meida;
    private boolean receive_book;
    private boolean receive_reminder;

    public boolean isReceive_notification() {
        return receive_notification;
    }

    public void setReceive_notification(boolean receive_notification) {
        this.receive_notification = receive_notification;
    }

    public boolean isReceive_activity() {
        return receive_activity;
    }

    public void setReceive_activity(boolean receive_activity) {
        this.receive_activity = receive_activity;
    }

    public boolean isReceive_learning_meida() {
        return receive_learning_meida;
    }

    public void setReceive_learning_meida(boolean receive_learning_meida) {
        this.receive_learning_meida = receive_learning_meida;
    }

    public boolean isReceive_book() {
        return receive_book;
    }

    public void setReceive_book(boolean receive_book) {
        this.receive_book = receive_book;
    }

    public boolean isReceive_reminder() {
        return receive_reminder;
    }

    public void setReceive_reminder(boolean receive_reminder) {
        this.receive_reminder = receive_reminder;
    }
}
