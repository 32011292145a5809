/*
 * Plain serializable holder for one media item: public fields for id, paths, selection state,
 * type, size and time.
 */
package com.alrorex.parent.bean.moment;

import java.io.Serializable;

public class ImageItem implements Serializable{
    public static String TYPE_IMAGE = "image";
    public static String TYPE_AIDEO = "audio";
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected = false;
    public String mediaType;
    public String mediaSize;
    public String mediaTime;

}
