/*
 * Builds the ordered list of entry tiles for the check-in screen, each pairing a drawable id, a
 * localized title and a type key taken from the string constants below. getCheckInEntrance always
 * adds the quick note, message and QR scanner tiles. It adds the health check, in-kind and
 * observation tiles only when flags on the GlobalApplication instance or in shared preferences are
 * on. The message and in-kind tiles switch to a red-point icon when there is something new to
 * show.
 */
package com.alrorex.parent.bean.checkin;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckInEntranceBean {
    //选项格式 iconId,title,type
    private int iconId;
    private String title;
    /**
     * Holds one of the constants below; getCheckInEntrance only ever assigns values from them, so
     * a caller can branch on it without comparing titles.
     */
    private String type;

    public static final String PICK_UP = "pickUp";
    public static final String IN_KIND = "inKind";
    public static final String HEALTH_CHECK = "healthCheck";
    public static final String OBSERVATION = "observation";
    public static final String MESSAGE = "message";
    public static final String ATTENDANCE_NAME = "attendanceName";
    public static final String CHILDREN_HEALTH_INFO = "childrenHealthInfo";

    public CheckInEntranceBean(int iconId, String title, String type) {
        this.iconId = iconId;
        this.title = title;
        this.type = type;
    }

    /**
     * Tiles come out in a fixed order: quick note, health check, message, in-kind, QR scanner,
     * observation, so the list holds three to six entries. For example, with health check off,
     * in-kind on with its red point, observation off and haveNewMsg false, the result is quick
     * note, message (plain icon), in-kind (red-point icon) and QR scanner.
     */
    public static List<CheckInEntranceBean> getCheckInEntrance(Activity activity, boolean haveNewMsg) {
        List<CheckInEntranceBean> arr = new ArrayList<>();
        arr.add(new CheckInEntranceBean(R.drawable.icon_quick_reply, activity.getResources().getString(R.string.quick_note), PICK_UP));
        if (GlobalApplication.getInstance().isAgencyOpenHealthCheck())
            arr.add(new CheckInEntranceBean(R.drawable.icon_health_check, activity.getResources().getString(R.string.health_questionnaire), HEALTH_CHECK));

        int messageIconId = haveNewMsg ? R.drawable.icon_message_red_point : R.drawable.icon_message;
        arr.add(new CheckInEntranceBean(messageIconId, activity.getResources().getString(R.string.action_bar_message), MESSAGE));

        // A missing key reads as false, so the in-kind tile stays hidden until the flag has been
        // stored as true.
        boolean isInKindOpened = SharedPreferencesUtils.getBoolean(GlobalApplication.getInstance().getApplicationContext(), "isInKindOpened", false);
        if (isInKindOpened) {
            // The red-point flag is only read when the in-kind tile is shown; when it is absent,
            // the plain icon is used.
            boolean isInKindRepost = SharedPreferencesUtils.getBoolean(GlobalApplication.getInstance().getApplicationContext(), "inKindRedPoint", false);
            int inKindIconId = isInKindRepost ? R.drawable.icon_in_kind_red_point : R.drawable.icon_in_kind;
            arr.add(new CheckInEntranceBean(inKindIconId, activity.getResources().getString(R.string.left_menu_in_kind_report), IN_KIND));
        }

        // The QR scanner tile is tagged ATTENDANCE_NAME, not a scanner-specific type.
        arr.add(new CheckInEntranceBean(R.drawable.icon_qr_scan, activity.getResources().getString(R.string.qr_scanner), ATTENDANCE_NAME));
        if (GlobalApplication.getInstance().isObservation())
            arr.add(new CheckInEntranceBean(R.drawable.icon_observation, activity.getResources().getString(R.string.chat_observation), OBSERVATION));
        return arr;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
