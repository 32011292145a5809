/*
 * Plain mutable row model: each field has a getter and setter, nothing is validated or defaulted,
 * so any of the four values can be null until set.
 */
package com.alrorex.parent.bean.inviteparent;

/**
 * One of the other parents as a row of the parent-info list.
 */
public class ParentOptionBean {
    private String id;
    private String name;
    /**
     * photoURL is kept as the string given; nothing here loads or checks it.
     */
    private String photoURL;
    private String relationship;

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

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
