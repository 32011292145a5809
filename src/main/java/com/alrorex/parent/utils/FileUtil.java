/*
 * Deletes a whole directory tree, or a single regular file, by path. deleteDir hands off to the
 * recursive deleteDirWithFile, and deleteSingleFile removes one file. Failures stay silent: the
 * only feedback is a log line when a file is deleted.
 */
package com.alrorex.parent.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 文件操作工具类
 */

public class FileUtil {
    /**
     * 删除指定地址的目录
     *
     * @param dir
     */
    public static void deleteDir(String dir) {
        File file = new File(dir);
        deleteDirWithFile(file);
    }

    /**
     * 递归删除指定目录及其内容
     *
     * @param dir 目录
     */
    private static void deleteDirWithFile(File dir) {
        // A missing path, or a path that names a regular file, returns with nothing deleted, so
        // deleteDir never removes a plain file.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // listFiles returns null on an I/O error. The directory delete below is still tried, and
        // it fails if the directory is not empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile())
                    file.delete(); // 删除所有文件
                else if (file.isDirectory())
                    deleteDirWithFile(file); // 递规的方式删除文件夹
            }
        }
        // This succeeds only once the directory is empty. If any child could not be removed, the
        // directory stays in place.
        dir.delete();// 删除目录本身
    }

    /**
     * 删除指定文件
     *
     * @param path 文件完整绝对路径
     */
    public static void deleteSingleFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "删除文件:" + path + "成功！");
            }
        }
    }
}
