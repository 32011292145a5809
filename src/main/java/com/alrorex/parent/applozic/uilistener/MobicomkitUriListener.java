/*
 * Supplies the Uri of the image currently being handled.
 */
package com.alrorex.parent.applozic.uilistener;

import android.net.Uri;

public interface MobicomkitUriListener {

    Uri getCurrentImageUri();
}
