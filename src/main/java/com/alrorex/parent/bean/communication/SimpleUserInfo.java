/*
 * Holds a user's names, avatar, id and role flags, and defines how users match and sort. Two users
 * are equal when their ids match ignoring case, and hashCode folds case the same way so that equal
 * users hash alike. Sorting first maps the role flags to a single Role2 by a fixed priority. It
 * then orders by that role's value and, within one role, by the name from getName.
 */
package com.alrorex.parent.bean.communication;

import android.text.TextUtils;

import com.alrorex.parent.support.enums.Role2;

public class SimpleUserInfo implements Comparable{

    private String displayName;
    private String firstName;
    private String lastName;

    private String role;
    private String id;
    private String update_time;
    private String avatarMediaUrl;

    private boolean agencyOwner;
    private boolean siteAdmin;
    private boolean agencyAdmin;
    private boolean teacher;
    private boolean parent;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getFirstName() {
        // Missing or empty names become "", so getName can join them without printing null.
        return TextUtils.isEmpty(firstName) ? "" : firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return TextUtils.isEmpty(lastName) ? "" : lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {

        // The display name wins. Otherwise first and last names are joined with a space, so a
        // first name "Ann" with no last name gives "Ann " with a trailing space. With no name at
        // all the result is "".
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        } else if (!TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName)) {
            return getFirstName() + " " + getLastName();
        } else {
            return "";
        }

    }

    public void setName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarMediaUrl() {
        return avatarMediaUrl;
    }

    public void setAvatarMediaUrl(String avatarMediaUrl) {
        this.avatarMediaUrl = avatarMediaUrl;
    }

    public boolean isAgencyOwner() {
        return agencyOwner;
    }

    public void setAgencyOwner(boolean agencyOwner) {
        this.agencyOwner = agencyOwner;
    }

    public boolean isSiteAdmin() {
        return siteAdmin;
    }

    public void setSiteAdmin(boolean siteAdmin) {
        this.siteAdmin = siteAdmin;
    }

    public boolean isAgencyAdmin() {
        return agencyAdmin;
    }

    public void setAgencyAdmin(boolean agencyAdmin) {
        this.agencyAdmin = agencyAdmin;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SimpleUserInfo) {
            return id.equalsIgnoreCase(((SimpleUserInfo) o).getId());
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        if (id == null) {
            return 0;
        }
        int h = 0;
        // Each character is upper-cased and then lower-cased before the usual 31-based hash, so
        // "ab12" and "AB12" produce the same value. This keeps hashCode in step with the
        // case-ignoring equals.
        for (int i = 0; i < id.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }

    private Role2 getRole2() {
        // Flags are checked in the order parent, teacher, site admin, agency admin, agency owner,
        // and the first one set decides. A user who is both parent and teacher counts as PARENT,
        // and one with no flag set counts as NON.
        Role2 role = Role2.NON;

        if (parent) {
            role = Role2.PARENT;
        } else if (teacher) {
            role = Role2.COLLABORATOR;
        } else if (siteAdmin) {
            role = Role2.SITE_ADMIN;
        } else if (agencyAdmin) {
            role = Role2.AGENCY_ADMIN;
        } else if (agencyOwner) {
            role = Role2.AGENCY_OWNER;
        }

        return role;
    }

    // Sorts by role first, then by name within the same role
    @Override
    public int compareTo(Object another) {
        if (another instanceof SimpleUserInfo) {

            if (getRole2().getValue() == ((SimpleUserInfo) another).getRole2().getValue()) {
                // Names are compared with String.compareTo, so the order within a role is
                // case-sensitive.
                return getName().compareTo(((SimpleUserInfo) another).getName());
            } else {
                return getRole2().getValue() - ((SimpleUserInfo) another).getRole2().getValue();
            }

        }

        return -1;
    }
}
