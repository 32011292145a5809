/*
 * Holds a contact lookup result as two lists of children, those with parents and those without,
 * plus a flag for not being in a chat group. It can travel between Android components as a
 * Parcelable. The set of chat group ids is not written to the parcel; getGroups rebuilds it from
 * the children with parents.
 */
package com.alrorex.parent.bean.communication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactResult implements Parcelable {
    private List<ContactChildBean> childHasParents;
    private List<ContactChildBean> childNoParents;
    private boolean notInChatGroup;

    /**
     * Creates and stores an empty list on first access, so callers never get null and can add to
     * the returned list directly.
     */
    public List<ContactChildBean> getChildHasParents() {
        if (null == childHasParents) {
            childHasParents = new ArrayList<ContactChildBean>();
        }
        return childHasParents;
    }

    public void setChildHasParents(List<ContactChildBean> childHasParents) {
        this.childHasParents = childHasParents;
    }

    public List<ContactChildBean> getChildNoParents() {
        if (null == childNoParents) {
            childNoParents = new ArrayList<ContactChildBean>();
        }
        return childNoParents;
    }

    public void setChildNoParents(List<ContactChildBean> childNoParents) {
        this.childNoParents = childNoParents;
    }

    public boolean isNotInChatGroup() {
        return notInChatGroup;
    }

    public void setNotInChatGroup(boolean notInChatGroup) {
        this.notInChatGroup = notInChatGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order of the two lists and then the flag must match the read order in the Parcel
     * constructor, or the fields are read into the wrong places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length and read back as null, and the lazy getters then
        // replace it with an empty list.
        dest.writeTypedList(this.childHasParents);
        dest.writeTypedList(this.childNoParents);
        // Parcel has no boolean writer here, so the flag travels as a byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.notInChatGroup ? (byte) 1 : (byte) 0);
    }

    private Set<String> groupsSet;

    public ContactResult() {
        groupsSet = new HashSet<>();
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; groupsSet starts empty because it
     * is never parcelled.
     */
    protected ContactResult(Parcel in) {
        groupsSet = new HashSet<>();
        this.childHasParents = in.createTypedArrayList(ContactChildBean.CREATOR);
        this.childNoParents = in.createTypedArrayList(ContactChildBean.CREATOR);
        this.notInChatGroup = in.readByte() != 0;
    }

    /**
     * When children with parents exist, builds a new set on each call, so duplicates collapse:
     * three children in two groups give two ids. Otherwise it returns the set kept from the
     * constructor or from an earlier call.
     */
    public Set<String> getGroups() {
        if (null != childHasParents && childHasParents.size() > 0) {
            groupsSet = new HashSet<>();
            for (ContactChildBean childBean : childHasParents) {
                groupsSet.add(childBean.getChatGroupId());
            }
            return groupsSet;
        } else {
            return groupsSet;
        }
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparcelling, delegating to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ContactResult> CREATOR = new Parcelable.Creator<ContactResult>() {
        @Override
        public ContactResult createFromParcel(Parcel source) {
            return new ContactResult(source);
        }

        @Override
        public ContactResult[] newArray(int size) {
            return new ContactResult[size];
        }
    };
}
