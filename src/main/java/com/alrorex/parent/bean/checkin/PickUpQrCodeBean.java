/*
 * Getters only, filled from the reply. No field has a default, so a missing qrCode, name or avatar
 * reads as null, and a screen drawing the code must cope with a null qrCode.
 */
package com.alrorex.parent.bean.checkin;

/**
 * Reply of attendances/pickUpQrCode: the text of the parent's own check-in QR code for one child,
 * with the child and centre it is for and the parent's picture. A teacher scans it to check the
 * child in or out.
 */
public class PickUpQrCodeBean {
    private String qrCode;
    private String schoolName;
    private String childName;
    private String avatar;

    public String getQrCode() {
        return qrCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getChildName() {
        return childName;
    }

    public String getAvatar() {
        return avatar;
    }
}
