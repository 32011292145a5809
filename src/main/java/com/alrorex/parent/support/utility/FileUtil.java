/*
 * Answers two questions before a picture is written: how much room the app's storage has, and
 * whether the target file exists or can be made with its parent folders.
 */
package com.alrorex.parent.support.utility;

import com.alrorex.parent.global.GlobalApplication;

import java.io.File;
import java.io.IOException;

/**
 * Storage helpers for saving pictures: free space, and creating a file with its folders.
 */
public class FileUtil {

    /** The bytes free for this app on the storage that holds its files. */
    public static long gainSDFreeSize() {
        // The external files folder can be null when that storage is not available, so the
        // internal files folder is measured instead.
        File dir = GlobalApplication.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = GlobalApplication.getInstance().getFilesDir();
        }
        // Usable space counts only what this app may write, which can be less than the free space.
        return dir.getUsableSpace();
    }

    /** Creates the file and any missing folders above it; false when it can't be made. */
    public static boolean createFile(String path) {
        File file = new File(path);
        // Any existing entry at the path counts as success, and nothing is truncated.
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        // Folders are made only when missing; if mkdirs fails, file creation is not attempted.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
