/*
 * Mutable through setters, yet equals and hashCode depend on id and content, so changing either
 * while the entity sits in a HashSet or serves as a HashMap key leaves it in the wrong bucket.
 */
package com.alrorex.parent.bean.communication;

import android.text.TextUtils;

/**
 * A quick reply of the parent. Entries are the same when their ids are, or, without ids, when
 * their contents are.
 */
public class CommunicationCustomEntity {

    private String id;
    private String content;
    /**
     * Not part of equals or hashCode, so two entries that differ only in type count as the same.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommunicationCustomEntity)) return false;
        CommunicationCustomEntity other = (CommunicationCustomEntity) o;
        // If either side has a non-empty id, ids decide: an entry with id "a" never equals one
        // without an id, even when the contents match. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(other.id)) return TextUtils.equals(id, other.id);
        return TextUtils.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the id's hash when the id is non-empty, else the content's hash,
        // with 0 for null content. Two entries without ids and with equal content therefore get
        // equal hashes.
        return !TextUtils.isEmpty(id) ? id.hashCode() : content == null ? 0 : content.hashCode();
    }
}
