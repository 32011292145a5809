/*
 * A single static helper that builds paths under the crop subfolder of the image cache folder.
 */
package com.alrorex.parent.file;

import com.alrorex.parent.global.GlobalConstant;

import java.io.File;

/**
 * Where the app keeps its own working files.
 */
public class FileManager {

    /** The file a cropped picture of this name is written to (its folder is created when missing). */
    public static String getCropPicPath(String picName) {
        File dir = new File(GlobalConstant.IMAGE_CACHE_PATH, "crop");
        // The result of mkdirs is not checked, so a folder that cannot be made shows up only when
        // the file is written.
        dir.mkdirs();
        return new File(dir, picName).getPath();
    }
}
