/*
 * Carries one phone number string, read and written through a plain getter and setter.
 */
package com.alrorex.parent.bean.inviteparent;

public class PhoneBean {

    String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
