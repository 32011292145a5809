// Stand-in for Applozic (not served here): only the members this app calls. The chat sign-in service is not rebuilt: no Applozic session is ever opened here.
package com.applozic.mobicomkit;

import android.content.Context;

import com.applozic.mobicomkit.listners.AlLogoutHandler;

public class Applozic {

    /** Ends the Applozic session; with none open, it reports success at once. */
    public static void logoutUser(Context context, AlLogoutHandler logoutHandler) {
        if (logoutHandler != null) {
            logoutHandler.onSuccess(context);
        }
    }
}
