/*
 * Getter only, so id is null when the reply carries none.
 */
package com.alrorex.parent.bean;

/**
 * Result of a file upload: the id of the stored media.
 */
public class UpLoadFileResult {
    private String id;

    public String getId() {
        return id;
    }
}
