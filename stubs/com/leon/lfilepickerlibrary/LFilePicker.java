// Stand-in for LFilePicker (not served here): only the members this app calls. The picking is done
// by the system file picker (ACTION_GET_CONTENT); its result carries the picked file's Uri.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

/** Starts a pick of one file for a result. */
public class LFilePicker {

    private Activity activity;
    private int requestCode;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The folder to open in; the system picker opens where it last was. */
    public LFilePicker withStartPath(String path) {
        return this;
    }

    /** Size filter direction; no size filter is set here. */
    public LFilePicker withIsGreater(boolean isGreater) {
        return this;
    }

    public void start() {
        // LFilePicker itself opens its own file list screen and returns the chosen file paths;
        // here the system picker runs instead.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
