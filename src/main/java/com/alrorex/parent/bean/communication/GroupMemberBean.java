package com.alrorex.parent.bean.communication;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a chat group (comm/chatGroup/users).
 */
public class GroupMemberBean {

    private String chatGroupId;
    private List<SimpleUserInfo> users;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public List<SimpleUserInfo> getUsers() {
        return users == null ? new ArrayList<SimpleUserInfo>() : users;
    }
}
