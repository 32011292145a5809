// Stand-in for net.arvin.selector (not served here): only the members this app calls.
package net.arvin.selector.utils;

import android.media.MediaMetadataRetriever;

/** Reads a video file's metadata. */
public class ExtractVideoInfoUtil {

    private final String path;

    public ExtractVideoInfoUtil(String path) {
        this.path = path;
    }

    /** The duration in milliseconds as text, or null when it cannot be read. */
    public String getVideoLength() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }
}
