/*
 * Deletes, names and copies files on local storage using only java.io. Each method reports failure
 * through its return value, so callers never get an IOException.
 */
package com.alrorex.parent.support.utility;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on local storage.
 */
public class FileUtility {

    /** Empties a folder: everything in it, sub-folders too, is deleted; the folder stays. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        // A path that is a plain file or that does not exist gives false, and nothing is deleted.
        if (!dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        // A null listing, as on an I/O error, is treated as an empty folder and gives true.
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // A sub-folder is emptied recursively and then removed. Because &&
                    // short-circuits, a sub-folder that could not be emptied is not deleted.
                    // Failures are collected while the loop carries on through the remaining
                    // entries.
                    ok &= deleteDirectory(f.getPath()) && f.delete();
                } else {
                    ok &= f.delete();
                }
            }
        }
        return ok;
    }

    /** The name after the last "/", "" for an empty path. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // A path without "/" is returned whole, since the index is -1 + 1 = 0; a path ending in
        // "/" gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Copies a file, making the target's folder when needed; false when it fails. */
    public static boolean copyFile(String from, String to) {
        File src = new File(from);
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(to);
        if (dest.getParentFile() != null) {
            // The result of mkdirs is not checked; if the folder still does not exist, opening the
            // output stream throws and the copy returns false.
            dest.getParentFile().mkdirs();
        }
        // Both streams close even when the copy fails, and an existing target is overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
