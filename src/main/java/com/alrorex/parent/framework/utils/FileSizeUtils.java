/*
 * Measures disk use recursively: a plain file gives its length, and a folder gives the total of
 * everything beneath it. The byte total is then divided into the requested unit.
 */
package com.alrorex.parent.framework.utils;

import java.io.File;

public class FileSizeUtils {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * The size of a file, or of everything in a folder, in the unit sizeType names (1 B, 2 KB,
     * 3 MB, 4 GB). 0 when the path does not exist.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = filePath == null ? 0 : getSize(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                // Units are binary: 1,536 bytes is 1.5 KB. Any other sizeType, SIZETYPE_B
                // included, returns raw bytes.
                return size / 1024d;
            case SIZETYPE_MB:
                return size / (1024d * 1024d);
            case SIZETYPE_GB:
                return size / (1024d * 1024d * 1024d);
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0 rather than
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
