/*
 * Reapplies the app language when the system locale changes: onReceive matches the action against
 * the locale-changed broadcast and only then calls Utility.setLaunge with the last language saved
 * in UserDataSPHelper and the current system language. Any other action is only logged.
 */
package com.alrorex.parent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.Utility;

public class LocaleChangeReceiver extends BroadcastReceiver {

    public LocaleChangeReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("tag", "mReceiver  onReceive  intent.getAction(): " + intent.getAction()  );
        if ((intent.getAction()).equals("android.intent.action.LOCALE_CHANGED")) {
            Log.e("LocaleChangeReceiver", "Language change");
            Utility.setLaunge(context, UserDataSPHelper.getLastLocalLanguage(), Utility.getSystemLanguage());
        }

    }
}
