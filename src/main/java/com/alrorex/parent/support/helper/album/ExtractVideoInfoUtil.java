/*
 * Wraps MediaMetadataRetriever to read one video file's duration, and releases the retriever after
 * every call.
 */
package com.alrorex.parent.support.helper.album;

import android.media.MediaMetadataRetriever;

/**
 * Reads a local video's metadata.
 */
public class ExtractVideoInfoUtil {
    private final String path;

    public ExtractVideoInfoUtil(String path) {
        this.path = path;
    }

    /**
     * The duration in milliseconds as text, or null when the file has none or cannot be read.
     */
    public String getVideoLength() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A missing or unreadable path throws a RuntimeException here; it is caught below, so
            // the caller gets null.
            retriever.setDataSource(path);
            // A 90-second clip gives "90000"; the caller has to parse the text itself.
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on every path; an error from release is swallowed, so it cannot replace the
                // result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
