/*
 * Checks storage permission and asks for it with a result callback.
 */
package com.alrorex.parent.applozic.uilistener;

public interface ALStoragePermissionListener {

    boolean isPermissionGranted();

    void checkPermission(ALStoragePermission permissionCallback);

}
