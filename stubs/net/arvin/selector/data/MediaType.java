// Stand-in for net.arvin.selector (not served here): only the members this app calls.
package net.arvin.selector.data;

/** Which media a pick offers; a null type offers images and videos. */
public enum MediaType {
    IMAGE,
    IMAGE_NO_GIF,
    VIDEO;

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
