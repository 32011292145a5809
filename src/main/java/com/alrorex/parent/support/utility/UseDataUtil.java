/*
 * Decides whether to warn before playback over mobile data by reading a per-user flag from shared
 * preferences. It then either calls the listener straight away or shows a three-button dialog
 * wired to that same listener.
 */
package com.alrorex.parent.support.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;

/**
 * Asks before a video is played over mobile data. The listener gets BUTTON_POSITIVE for "play and
 * don't ask again" (the caller saves that choice), BUTTON_NEUTRAL for "play", BUTTON_NEGATIVE for
 * "cancel"; once the user said not to ask, it is called at once with 0 (play).
 */
public class UseDataUtil {

    public static void showUseDataWarnDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // The key joins the user id with a fixed suffix, so each account keeps its own choice; the
        // default of true means a user with no saved choice is asked.
        boolean ask = SharePrefernceUtil.getBoolean(UserDataSPHelper.SPNAME_USERDATE,
                GlobalApplication.getInstance().getUserId_2() + "_show_useing_data", true);
        if (!ask) {
            // No dialog exists at this point, so the listener must accept a null dialog here.
            listener.onClick(null, 0);
            return;
        }
        // An absent or finishing activity cannot host the dialog; in that case the listener is not
        // called at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Because the dialog is not cancelable, it can only close through one of the three
        // buttons, so the listener always hears the choice.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.tips_not_wifi)
                .setPositiveButton(R.string.tips_not_wifi_dont_ask, listener)
                .setNeutralButton(R.string.tips_not_wifi_confirm, listener)
                .setNegativeButton(R.string.tips_not_wifi_cancel, listener)
                .setCancelable(false)
                .show();
    }
}
