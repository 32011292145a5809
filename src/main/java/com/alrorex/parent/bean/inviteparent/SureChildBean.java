/*
 * Mutable row model: each of the seven string fields has a matching getter and setter, nothing is
 * validated or defaulted, and equals is not overridden, so two beans with the same id are still
 * different objects to collections.
 */
package com.alrorex.parent.bean.inviteparent;

/**
 * A child as a row of the confirm-children list.
 */
public class SureChildBean {
    private String id;
    private String photo;
    private String name;
    private String schoolName;
    private String className;
    /**
     * Kept and returned exactly as set; this class gives it no format.
     */
    private String data;
    /**
     * A free string rather than an enum, so any value the caller sets is accepted.
     */
    private String gender;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
