/*
 * Keeps the album helper's file list in step with one watched path: the constructor subscribes to
 * delete, delete-self and create events, and onEvent routes deletions to AlbumHelper2.deleteFile
 * and creations to addImageFile, using the helper instance tied to the application.
 */
package com.alrorex.parent.service;

import android.os.FileObserver;
import android.util.Log;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.helper.album.AlbumHelper2;

public class SDCardListener extends FileObserver {
    private static final String TAG = "TAG";

    public SDCardListener(String path) {
        super(path, FileObserver.DELETE | FileObserver.DELETE_SELF | FileObserver.CREATE);

    }

    public void onEvent(int event, String path) {
        // Event values combined with other flag bits, such as the directory bit, match no case and
        // are ignored.
        switch (event) {
            case FileObserver.DELETE:
                Log.d(TAG, "file delete path:"+path);
                AlbumHelper2.getInstance(GlobalApplication.getInstance()).deleteFile(path);
                break;
            case FileObserver.DELETE_SELF:
                Log.d(TAG, "file delete self path:"+path);
                AlbumHelper2.getInstance(GlobalApplication.getInstance()).deleteFile(path);
                break;
            case FileObserver.CREATE:
                Log.d(TAG, "file create path:"+path);
                AlbumHelper2.getInstance(GlobalApplication.getInstance()).addImageFile(path);
                break;
        }
    }
}
