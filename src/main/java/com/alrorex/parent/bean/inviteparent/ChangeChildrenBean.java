/*
 * Carries three lists of children about the parent's number. The bound and unbound lists use two
 * nested classes of the same shape, while the waiting list uses ContactChildBean, which can be
 * passed to another screen through a Parcel. Any list may be null when unset.
 */
package com.alrorex.parent.bean.inviteparent;

import java.util.List;

/**
 * Result of students/getChangeChildren: children newly bound to or unbound from the parent's
 * phone number, and children found for it that still wait for the parent's confirmation.
 */
public class ChangeChildrenBean {
    private List<BindChildrenBean> bindChildren;
    private List<UnBindChildrenBean> unBindChildren;
    private List<ContactChildBean> contactChildren;

    public List<BindChildrenBean> getBindChildren() {
        return bindChildren;
    }

    public List<UnBindChildrenBean> getUnBindChildren() {
        return unBindChildren;
    }

    public List<ContactChildBean> getContactChildren() {
        return contactChildren;
    }

    /**
     * Same fields as UnBindChildrenBean, kept as a separate type for the bound list.
     */
    public static class BindChildrenBean {
        private String id;
        private String name;
        private String childAvatarUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getChildAvatarUrl() {
            return childAvatarUrl;
        }
    }

    public static class UnBindChildrenBean {
        private String id;
        private String name;
        private String childAvatarUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getChildAvatarUrl() {
            return childAvatarUrl;
        }
    }
}
