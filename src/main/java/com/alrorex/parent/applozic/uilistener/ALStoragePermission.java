/*
 * Callback that reports whether storage permission was granted.
 */
package com.alrorex.parent.applozic.uilistener;

public interface ALStoragePermission {
    void onAction(boolean isPermissionGranted);
}
