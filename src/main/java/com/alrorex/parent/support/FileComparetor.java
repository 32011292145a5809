package com.alrorex.parent.support;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last modification time, newest first.
 */

public class FileComparetor implements Comparator<File> {

    /**
     * Arguments are swapped on purpose so a later modification time sorts first; Long.compare
     * avoids the overflow a subtraction of the two times could cause.
     */
    @Override
    public int compare(File file, File file1) {

        return Long.compare(file1.lastModified(), file.lastModified());
    }
}
