/*
 * Wraps a numeric id, either given directly or parsed from the text before the first "/", and
 * treats two instances as equal when their ids match.
 */
package com.alrorex.parent.support.player;

public class Format {
    protected int mId;

    /**
     * 取 "/" 之前的部分作为数字 id
     * @param id 形如 "id/..." 的字符串
     */
    public Format(String id) {
        String idStr = id.split("/")[0];
        mId = Integer.parseInt(idStr);
    }

    public Format(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Format)) {
            return false;
        }

        return ((Format) obj).mId == mId;
    }
}
