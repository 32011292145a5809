// Stand-in for Applozic (not served here): only the members this app calls. The chat sign-in service is not rebuilt: no Applozic session is ever opened here.
package com.applozic.mobicomkit.listners;

import android.content.Context;

public interface AlLogoutHandler {
    void onSuccess(Context context);

    void onFailure(Exception exception);
}
