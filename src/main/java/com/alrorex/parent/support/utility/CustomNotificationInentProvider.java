/*
 * Builds the intents that notifications and e-mail links open, each created from the application
 * context with FLAG_ACTIVITY_NEW_TASK and extras naming the report or message. Most builders throw
 * inside their own try when the required id is empty. They catch any exception and return a
 * fallback intent with no extras or flag, usually to DailyReportActivity. Report screens are
 * chosen by PropertyUtil.isCn(), and agency messages by their type.
 */
package com.alrorex.parent.support.utility;

import android.content.Intent;
import android.text.TextUtils;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.ui.inKindNew.InKindHomeActivity;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.main.Report2Activity;
import com.alrorex.parent.ui.main.song.PlayVideoUsingVideoViewActivity;
import com.alrorex.parent.ui.more.NotificationSettingDetailActivity;
import com.alrorex.parent.ui.more.WebViewActivity2;

public class CustomNotificationInentProvider {

    /**
     * Opens the video screen with isNotification set and the report and child ids attached.
     */
    public static Intent getNotificationIntent(String reportId, String childId) {

        try{
            Intent intent = new Intent(GlobalApplication.getInstance(), PlayVideoUsingVideoViewActivity.class);
            // The check comes after the intent is created, but the throw is caught just below. An
            // empty or null reportId therefore yields a plain DailyReportActivity intent with no
            // extras and no new-task flag.
            if(TextUtils.isEmpty(reportId)){
                throw new Exception("report id can't be null!");
            }
            intent.putExtra("isNotification", true);
            intent.putExtra("reportId", reportId);
            intent.putExtra("childId", childId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        } catch (Exception e){
            e.printStackTrace();
            Intent intent = new Intent(GlobalApplication.getInstance(), DailyReportActivity.class);
            return intent;
        }
    }

    /**
     * Same as getNotificationIntent, but marks the intent with isEmail instead of isNotification.
     */
    public static Intent getEmailIntent(String reportId, String childId) {

        try{
            Intent intent = new Intent(GlobalApplication.getInstance(), PlayVideoUsingVideoViewActivity.class);
            if(TextUtils.isEmpty(reportId)){
                throw new Exception("report id can't be null!");
            }

            intent.putExtra("isEmail", true);
            intent.putExtra("reportId", reportId);
            intent.putExtra("childId", childId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        } catch (Exception e){
            e.printStackTrace();
            Intent intent = new Intent(GlobalApplication.getInstance(), DailyReportActivity.class);
            return intent;
        }
    }

    /**
     * Sets both isEmail and isNotification, and is otherwise identical to the two builders above,
     * including the fallback.
     */
    public static Intent playWebVideo(String reportId, String childId) {

        try{
            Intent intent = new Intent(GlobalApplication.getInstance(), PlayVideoUsingVideoViewActivity.class);
            if(TextUtils.isEmpty(reportId)){
                throw new Exception("report id can't be null!");
            }

            intent.putExtra("isEmail", true);
            intent.putExtra("isNotification", true);
            intent.putExtra("reportId", reportId);
            intent.putExtra("childId", childId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        } catch (Exception e){
            e.printStackTrace();
            Intent intent = new Intent(GlobalApplication.getInstance(), DailyReportActivity.class);
            return intent;
        }
    }

    public static Intent getReportIntent(String reportId, String childId) {

        try{
            Intent intent;
            // isCn picks Report2Activity, otherwise DailyReportActivity. The fallback repeats the
            // same choice but drops the extras and the flag.
            if(PropertyUtil.isCn()) {
                intent = new Intent(GlobalApplication.getInstance(), Report2Activity.class);
            } else {
                intent = new Intent(GlobalApplication.getInstance(), DailyReportActivity.class);
            }
            if(TextUtils.isEmpty(reportId)){
                throw new Exception("report id can't be null!");
            }

            intent.putExtra("isNotification", true);
            intent.putExtra("reportId", reportId);
            intent.putExtra("childId", childId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        } catch (Exception e){
            e.printStackTrace();
            if(PropertyUtil.isCn()) {
                return new Intent(GlobalApplication.getInstance(), Report2Activity.class);
            } else {
                return new Intent(GlobalApplication.getInstance(), DailyReportActivity.class);
            }
        }
    }


    public static Intent getAgencyMessageDetailIntent(String messageId, String msgType) {

        try {
            Intent intent;
            // Any type other than text, compared case-insensitively, opens WebViewActivity2. A
            // null msgType throws here and is caught, returning DailyReportActivity.
            if (!msgType.equalsIgnoreCase("text")) {
                intent = new Intent(GlobalApplication.getInstance(), WebViewActivity2.class);

            } else {
                intent = new Intent(GlobalApplication.getInstance(), NotificationSettingDetailActivity.class);
            }

            if (TextUtils.isEmpty(messageId)) {
                throw new Exception("message id can't be null!");
            }

            // Keys here are upper case, unlike the report builders' reportId and childId.
            intent.putExtra("MESSAGE_ID", messageId);
            intent.putExtra("IS_NOTIFICATION", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return new Intent(GlobalApplication.getInstance(), DailyReportActivity.class);
        }

    }

    /**
     * 获取推送后的消息
     *
     * @param messageId 消息的id
     * @param childId   孩子的id
     * @param msgType   消息类型
     * @return
     */
    public static Intent getInKindReportDetailIntent(String messageId, String childId, String msgType) {

        // There is no empty-id check here: messageId, childId and msgType are passed as given,
        // even when null or empty, and nothing in this method throws on them.
        try {

            Intent intent = new Intent(
                    GlobalApplication.getInstance(),
                    InKindHomeActivity.class);

            intent.putExtra("MESSAGE_ID", messageId);
            intent.putExtra("selectChildId", childId);
            intent.putExtra("msgType", msgType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return new Intent(GlobalApplication.getInstance(), DailyReportActivity.class);
        }

    }
}
