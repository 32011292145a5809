/*
 * Holds the media-type string that marks an album item as a video.
 */
package com.alrorex.parent.support.helper;

/**
 * Media kinds of the local album items (ImageItem.mediaType).
 */
public class AlbumHelper {
    public static final String MEDIA_TYPE_VIDEO = "video";
}
