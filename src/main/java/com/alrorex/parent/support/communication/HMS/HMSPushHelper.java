package com.alrorex.parent.support.communication.HMS;

import android.app.Activity;
import android.util.Log;

/**
 * Huawei push (HMS) token helper. There is no HMS on this device, so asking for the token only
 * logs that push through HMS is unavailable; the FCM token path stays the one in use.
 */
public class HMSPushHelper {

    private static final HMSPushHelper instance = new HMSPushHelper();

    private HMSPushHelper() {
    }

    public static HMSPushHelper getInstance() {
        return instance;
    }

    public void getHMSToken(Activity activity) {
        Log.i("HMSPushHelper", "HMS push is not available here; no token for " + activity.getClass().getSimpleName());
    }
}
