/*
 * Read-only holder with getters only, so its values come from whatever fills the private fields,
 * such as a JSON parser. A key missing from the reply leaves its field null, or false for show.
 */
package com.alrorex.parent.bean;

/**
 * Result of app/updateStatus: whether to offer an update (show), the newest version code,
 * UPDATE or FORCE_UPDATE, the text to show and where to get it.
 */
public class APPUpdateBean {
    private String newVersion;
    private boolean show;
    private String type;
    private String updateDescription;
    private String downloadUrl;

    public String getNewVersion() {
        return newVersion;
    }

    public boolean isShow() {
        return show;
    }

    public String getType() {
        return type;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
