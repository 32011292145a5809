/*
 * Static helpers used across the parent app. They validate form fields and put an error on the
 * field that fails. They turn stored, app and system locales into a short set of supported
 * language tags, and they check quiet hours against an OfficeTime schedule. Others play note audio
 * after downloading it if needed, run the logout sequence, and handle formatting, display and
 * logging. Shared state lives in the GlobalApplication singleton, the preferences behind
 * UserDataSPHelper and SharePrefernceUtil, and the MediaUtil singleton; setLaunge rewrites the
 * stored languages before handing off to onPostLanguageToNetSuccess, and onLogoutIM clears two
 * stored entries before opening the login screen.
 */
package com.alrorex.parent.support.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.listners.AlLogoutHandler;
import com.google.android.material.textfield.TextInputLayout;
import com.hyphenate.chat.EMMessage;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.ResponseError;
import com.alrorex.parent.bean.communication.OfficeTime;
import com.alrorex.parent.bean.communication.OfficeTimeDetail;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.communication.hyphnate.MessageNotifier;
import com.alrorex.parent.support.communication.model.DownLoadFileListener;
import com.alrorex.parent.support.communication.model_imp.FileDownModelImp;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.anim.AnimPlayer;
import com.alrorex.parent.support.libs.anim.Techniques;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.oauth.LoginActivityLG;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.LanguageUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class Utility {
    /**
     * Password rule used by checkPassword: 8 to 20 characters from digits, ASCII letters and the
     * listed punctuation. The four lookaheads reject strings made only of digits, only of letters,
     * only of digits plus punctuation, or only of letters plus punctuation, so at least one letter
     * and one digit are required. Example: "abc12345" and "ab#12345" match, while "abcdefgh" and
     * "1234#!@$" do not.
     */
    public static final String PASS_WORD = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![0-9\\#\\@\\!\\~\\$\\%\\^\\&\\*\\(\\)\\{\\}\\'\\\"\\|\\/\\?\\<\\>\\,\\.\\-\\:\\;\\[\\]\\+\\`\\\\]+$)(?![A-Za-z\\#\\@\\!\\~\\$\\%\\^\\&\\*\\(\\)\\{\\}\\'\\\"\\|\\/\\?\\<\\>\\,\\.\\-\\:\\;\\[\\]\\+\\`\\\\]+$)([0-9A-Za-z\\#\\@\\!\\~\\$\\%\\^\\&\\*\\(\\)\\{\\}\\'\\\"\\|\\/\\?\\<\\>\\,\\.\\-\\:\\;\\[\\]\\+\\`\\\\]{8,20})$";
    private static final String TAG = Utility.class.getSimpleName();
    /**
     * Handler bound to the main looper, so anything posted to it runs on the UI thread whichever
     * thread posts it.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());

    //计算午休的开始时间，结束时间，时长
    public static String calculatePayload(Context context, int hourStart, int minuteStart, int hourEnd, int minuteEnd) {

        //开始时间和结束时间的显示内容
        String startPayload = DateAndTimeUtility.getAmPmTime(hourStart, minuteStart);
        String endPayload = DateAndTimeUtility.getAmPmTime(hourEnd, minuteEnd);

        //开始时间
        Calendar hourStartCal = Calendar.getInstance();
        // Both calendars start from the current date and time and only hour and minute are
        // overwritten, so the difference is taken within one day; an end earlier than the start is
        // not rolled to the next day and gives a negative difference.
        hourStartCal.set(Calendar.HOUR_OF_DAY, hourStart);
        hourStartCal.set(Calendar.MINUTE, minuteStart);

        //结束时间
        Calendar hourEndCal = Calendar.getInstance();
        hourEndCal.set(Calendar.HOUR_OF_DAY, hourEnd);
        hourEndCal.set(Calendar.MINUTE, minuteEnd);
        long timeDiffrenceMillis;
        timeDiffrenceMillis = hourEndCal.getTimeInMillis() - hourStartCal.getTimeInMillis();
        Resources res = context.getResources();
        String payload;
        // A positive difference is split into whole hours and remaining minutes, e.g. 12:00 to
        // 14:30 gives 150 minutes, so 2 and 30 go to the choice format; a zero difference uses the
        // error format with only the start time, and a negative one returns an empty string.
        if (timeDiffrenceMillis > 0) {
            double diffinInMinute = ((double) timeDiffrenceMillis) / (1000 * 60);
            //eg:2小时30分钟
            String timePerformance = FormatUtil.msgChoiceFormat(res.getString(R.string.format_msgChoice_time),
                    (int) (diffinInMinute / 60), (int) (diffinInMinute % 60));
            //开始时间，结束时间，2小时30分钟
            payload = FormatUtil.format(
                    res.getString(R.string.format_nap_payload), startPayload, endPayload, timePerformance);
        } else if (timeDiffrenceMillis == 0) {
            payload = FormatUtil.format(
                    res.getString(R.string.format_nap_error_payload), startPayload);
        } else {
            payload = "";
        }
        return payload;
    }

    /**
     * Copies the array element by element into a new ArrayList, so later changes to the list do
     * not touch the array; a null array throws NullPointerException in the for-each loop.
     */
    public static List<String> changeArayToList(String[] datas){
        List<String> list = new ArrayList<>();
        for (String str:datas){
            list.add(str);
        }
        return list;
    }

    /**
     * Builds one sentence from the list. The first element gets its first character upper-cased in
     * the app locale, each middle element is appended with the format_listElemt resource, and the
     * last one with format_listElemt_last. For ["mon","tue","wed"]: "Mon", then
     * format_listElemt("Mon","tue"), then format_listElemt_last(that result,"wed"). An empty list
     * returns "".
     */
    public static String parseToast(List<String> dayStrList) {
        //Array is parsed to format: a,b,c and c
        final int dayNum = dayStrList.size();
        String dayStr = "";
        if (dayNum == 1) {
            dayStr = dayStrList.get(0);
            // charAt(0) is read here, so the first element must be non-empty.
            dayStr = dayStr.replaceFirst(dayStr.charAt(0) + "", (dayStr.charAt(0) + "").toUpperCase(getLocale()));
        } else if (dayStrList.size() > 1) {
            for (int i = 0; i < dayNum; ++i) {
                if (i == 0) {
                    dayStr = dayStrList.get(i);
                    dayStr = dayStr.replaceFirst(dayStr.charAt(0) + "", (dayStr.charAt(0) + "").toUpperCase(getLocale()));
                } else if (i == dayNum - 1) {
                    dayStr = FormatUtil.format(R.string.format_listElemt_last, dayStr, dayStrList.get(i));
                } else {
                    dayStr = FormatUtil.format(R.string.format_listElemt, dayStr, dayStrList.get(i));
                }
            }
        }
        return dayStr;
    }

    /**
     * Reads the integer version code of this app's own package from the PackageManager; 0 is
     * returned if the package lookup fails.
     */
    public static int getCurrentAppVersionCode() {
        Context context = GlobalApplication.getInstance();
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same lookup as getCurrentAppVersionCode but returns the version name, or "" if the package
     * lookup fails.
     */
    public static String getCurrentAppVersionName() {
        Context context = GlobalApplication.getInstance();
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the configuration's language code contains "zh"; Java reports "zh" for both
     * simplified and traditional Chinese locales.
     */
    public static Boolean isChinese() {
        return (getLocale().getLanguage().contains("zh"));
    }

    /**
     * Same joining as parseToast but without capitalising the first element and using the given
     * context's resources; null input returns null, an empty list returns "" and a single element
     * is returned unchanged.
     */
    public static String parseListForMultiLanguageStr(Context context, List<String> dayStrList) {
        if (dayStrList == null) {
            return null;
        }

        final int dayNum = dayStrList.size();
        String dayStr = "";
        if (dayStrList.size() == 1) {
            dayStr = dayStrList.get(0);
            return dayStr;
        } else if (dayStrList.size() > 1) {
            for (int i = 0; i < dayNum; ++i) {
                if (i == 0) {
                    dayStr = dayStrList.get(i);
                } else if (i == dayNum - 1) {
                    dayStr = FormatUtil.format(context.getResources().getString(R.string.format_listElemt_last), dayStr, dayStrList.get(i));
                } else {
                    dayStr = FormatUtil.format(context.getResources().getString(R.string.format_listElemt), dayStr, dayStrList.get(i));
                }
            }
        }
        return dayStr;
    }

    /**
     * True for null, "" or any text that trims to "null", e.g. " null " is true while "   " is
     * false, because a blank string is not empty and trims to "".
     */
    public static Boolean isEmptyIncNull(String stringToCheck) {
        if (TextUtils.isEmpty(stringToCheck) || stringToCheck.trim().equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts dp to pixels with the app display density; adding 0.5 before the int cast rounds
     * positive results to nearest, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(int dpValue) {
        final float scale = GlobalApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * Returns true when the trimmed text is non-empty; on blank input it sets the required error
     * on the field, shakes it and returns false.
     */
    public static boolean checkEdittextIsEmpty(Context context, EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(context.getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(editText);
            return false;
        }
        return true;
    }

    /**
     * TextInputLayout variant: a null layout or one without an inner EditText returns false
     * without showing any error; otherwise blank text enables and sets the required error on the
     * layout, with no shake.
     */
    public static boolean checkEdittextIsEmpty(Context context, TextInputLayout editText) {
        if (editText == null)
            return false;
        if (editText.getEditText() == null)
            return false;
        if (TextUtils.isEmpty(editText.getEditText().getText().toString().trim())) {
            editText.setErrorEnabled(true);
            editText.setError(context.getString(R.string.toast_Error_required));
            return false;
        }
        return true;
    }

    /**
     * Accepts only 8 to 16 ASCII letters and digits with at least one of each, because the
     * lookaheads reject all-digit and all-letter strings; e.g. "abc12345" passes while "abcdefgh"
     * and "abc_1234" fail. Text is trimmed first, and a failure sets the toast_Error_pwdTooHhot
     * error.
     */
    public static boolean checkEdittextIsLong(Context context, TextInputLayout editText) {
        if (editText == null)
            return false;
        if (editText.getEditText() == null)
            return false;
        final String REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(editText.getEditText().getText().toString().trim());
        boolean isLong = matcher.matches();
        if (!isLong) {
            editText.setErrorEnabled(true);
            editText.setError(context.getString(R.string.toast_Error_pwdTooHhot));
            return false;
        }
        return true;
    }

    /**
     * Compares the raw, untrimmed texts of both fields, so "abc " and "abc" differ; a mismatch
     * puts the error on the repeat field only, and any missing layout, EditText or text returns
     * false with no error.
     */
    public static boolean checkEdittextIsEquals(TextInputLayout newEdit, TextInputLayout repeatEdit, Context context) {
        if (newEdit == null || repeatEdit == null) {
            return false;
        }
        if (newEdit.getEditText() == null || repeatEdit.getEditText() == null) {
            return false;
        }
        if (newEdit.getEditText().getText() == null || repeatEdit.getEditText().getText() == null) {
            return false;
        }
        if (!(newEdit.getEditText().getText().toString()).equals(repeatEdit.getEditText().getText().toString())) {
            repeatEdit.setErrorEnabled(true);
            repeatEdit.setError(context.getString(R.string.toast_Error_pswnotsame));
            return false;
        }
        return true;
    }

    /**
     * Accepts one or more ASCII letters or digits with no trimming, so empty text, spaces or
     * punctuation fail and get the code error plus a shake.
     */
    public static boolean checkIsPinCode(Context context, EditText editText) {
        if (editText == null)
            return false;
        final String REGEX = "^[a-z0-9A-Z]+$";
        Pattern pattern = Pattern.compile(REGEX.trim());
        Matcher matcher = pattern.matcher(editText.getText().toString());
        boolean isPinCode = matcher.matches();
        if (!isPinCode) {
            editText.setError(context.getString(R.string.toast_Error_code_error));
            AnimPlayer.with(Techniques.Shake).playOn(editText);
            return false;
        }
        return true;
    }

    /**
     * Same rule as the EditText variant, but the error is shown on the layout's error line instead
     * of with a shake.
     */
    public static boolean checkIsPinCode(Context context, TextInputLayout editText) {
        if (editText == null)
            return false;
        if (editText.getEditText() == null)
            return false;
        final String REGEX = "^[a-z0-9A-Z]+$";
        Pattern pattern = Pattern.compile(REGEX.trim());
        Matcher matcher = pattern.matcher(editText.getEditText().getText().toString());
        boolean isPinCode = matcher.matches();
        if (!isPinCode) {
            editText.setErrorEnabled(true);
            editText.setError(context.getString(R.string.toast_Error_code_error));
            return false;
        }
        return true;
    }

    public static Boolean iSEmailFormat(String stringToCheck) {
        final String REGEX = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$";
        Pattern pattern = Pattern.compile(REGEX.trim());
        Matcher matcher = pattern.matcher(stringToCheck);
        return matcher.matches();
    }

    /**
     * Letters-and-digits rule of 8 to 20 characters with at least one of each; unlike PASS_WORD it
     * allows no punctuation, e.g. "abc12345" passes and "abc#1234" fails.
     */
    public static Boolean isPwdFormat(String stringToCheck) {
        final String REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$";
        Pattern pattern = Pattern.compile(REGEX.trim());
        Matcher matcher = pattern.matcher(stringToCheck);
        return matcher.matches();
    }

    /**
     * Locale taken from the application's resource configuration; parseToast and isChinese depend
     * on it for upper-casing and the language check.
     */
    public static Locale getLocale() {
        return GlobalApplication.getInstance().getResources().getConfiguration().locale;
    }

    /**
     * Hides the soft keyboard of the window that holds view; the view is used only for its window
     * token.
     */
    public static void hideIm(Context mContext, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) GlobalApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Formats the default time zone's current UTC offset; SimpleDateFormat "Z" yields e.g.
     * "+0800", which formatTZFromLocale turns into "GMT+08:00".
     */
    public static String getLocalTZ() {
        String offsetFromUtc =
                new SimpleDateFormat("Z").format(Calendar.getInstance().getTime());
        return formatTZFromLocale(offsetFromUtc);
    }

    private static String formatTZFromLocale(String toFormat) {
        if (toFormat == null) {
            return toFormat;
        }
        // Captures the sign, two hour digits and two minute digits. find is used rather than
        // matches, so the first such run anywhere in the text is converted, and text with no match
        // is returned as given; e.g. "-0330" becomes "GMT-03:30".
        final String REGEX = "([+-])(\\d{2})(\\d{2})";
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(toFormat);
        if (matcher.find())
            return "GMT" + matcher.group(1) + matcher.group(2) + ":" + matcher.group(3);
        return toFormat;
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes the started activity the root of a fresh task and
     * removes the activities already on it; the calling activity is then finished as well.
     */
    public static void startNewAndFinishOld(Activity activity, Class anClass) {
        Intent intent = new Intent(activity, anClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Both Applozic logout callbacks are empty; onLogoutIMSuccess runs right after logoutUser is
     * called and does not wait for either callback.
     */
    public static void onLogoutIM() {
        Applozic.logoutUser(GlobalApplication.getInstance().getApplicationContext(), new AlLogoutHandler() {
            @Override
            public void onSuccess(Context context) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
        onLogoutIMSuccess();
    }

    private static void onLogoutIMSuccess() {
        // 1、清理本地存放的相关配置
        SharePrefernceUtil.deleteOneData("alrorex_2.5plus","oauth_respose");
        SharePrefernceUtil.deleteOneData("alrorex_2.5plus","fcmDeviceTokenUploadSuccess");
        // reloadAccountBean runs only after both deletions. The login screen is then opened
        // through the Context overload because getApplicationContext returns a Context, so the
        // intent carries otherLogin=true and no activity is finished here.
        GlobalApplication.getInstance().reloadAccountBean();
        // 2、取消所有的消息通知
        MessageNotifier.ccancelAllNotification(GlobalApplication.getInstance().getApplicationContext());
        // 3、务必跳出到登陆界面
        startNewAndFinishOld(GlobalApplication.getInstance().getApplicationContext(), LoginActivityLG.class);
    }

    /**
     * Context overload: Android needs NEW_TASK when an activity is started from a non-activity
     * context. This overload also sets the boolean extra otherLogin to true and, unlike the
     * Activity overload, finishes nothing.
     */
    public static void startNewAndFinishOld(Context context, Class anClass){
        Intent intent = new Intent(context, anClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("otherLogin",true);
        context.startActivity(intent);
    }

    /**
     * Scrolls the ScrollView to its bottom 500 ms after the field gains focus or is clicked; the
     * click listener is also needed because tapping a field that already has focus fires no focus
     * change.
     */
    public static void setEditTextScrollMoveListener(EditText editText, final ScrollView scrollView) {
        //输入框滑动效果
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // new Handler() binds to the looper of the calling thread, here the UI thread
                    // where listener callbacks run, so fullScroll executes on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 500);
                }
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);
            }
        });
    }

    //把逗号和冒号替换成 HTML 实体
    public static String nativeToUnicode(String str) {
        // Example: "a,b:c" becomes "a&#44;b&#58;c"; a null str throws NullPointerException.
        str = str.replace(",", "&#44;");
        str = str.replace(":","&#58;");
        return str;
    }


    /**
     * Reverses nativeToUnicode and returns "" for null or empty input; text that already held
     * "&#44;" or "&#58;" before encoding also comes back as a comma or colon.
     */
    public static String unicodeToNative(String str) {
        if (TextUtils.isEmpty(str)){
            return "";
        }
        str = str.replace("&#44;", ",");
        str = str.replace("&#58;", ":");
        return str;
    }


    /**
     * Monday to Friday this needs the workday-quiet flag and a current time inside one of the
     * quiet-time entries. On Saturday and Sunday the weekend-quiet flag alone decides, with no
     * time check. A null schedule or an unparsable time returns false.
     */
    public static boolean isInQuietHour(OfficeTime officeTime){
        if (officeTime == null){
            return false;
        }
        GregorianCalendar greC = new GregorianCalendar();
        switch (greC.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
            case Calendar.TUESDAY:
            case Calendar.WEDNESDAY:
            case Calendar.THURSDAY:
            case Calendar.FRIDAY:
                if (officeTime.getWeekSchedule().isWorkdayQuiet()) {
                    int hour = greC.get(Calendar.HOUR_OF_DAY);
                    int minute = greC.get(Calendar.MINUTE);
                    List<OfficeTimeDetail> officeTimeDetails = officeTime.getQuietTimeEntities();
                    try {
                        OfficeTimeDetail officeTimeDetail = isInTimeAera(hour, minute, officeTimeDetails);
                        if (officeTimeDetail != null)
                            return true;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return false;
            case Calendar.SATURDAY:
            case Calendar.SUNDAY:
                if (officeTime.getWeekSchedule().isWeekendQuiet()) {
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Parses now and each entry's from and to text as HH:mm on the same base date and returns the
     * first entry that strictly contains now, or null if none does. Endpoints are excluded: with
     * 12:00 to 13:00, 12:30 matches and 12:00 does not. For any time to match, an entry's start
     * must be earlier than its end, so 22:00 to 06:00 matches none.
     */
    public static OfficeTimeDetail isInTimeAera(int hour, int minute, List<OfficeTimeDetail> officeTimeDetails) throws ParseException {
        DateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        Date now = df.parse(hour + ":" + minute);
        for (OfficeTimeDetail officeTimeDetail : officeTimeDetails) {
            String startTime = officeTimeDetail.getFromTime();
            String endTime = officeTimeDetail.getToTime();
            Date startDt = df.parse(startTime);
            Date endDt = df.parse(endTime);
            if (now.after(startDt) && now.before(endDt))
                return officeTimeDetail;
        }
        return null;
    }


    public static void scanAudio(final FragmentActivity activity, NotePicBean notePicBean, final AnimationDrawable frameAnimatio) {
        // When no local path is stored, one is built from the public URL's file name under
        // getFilesDir and written back into the bean, so later calls reuse it.
        if (TextUtils.isEmpty(notePicBean.getLocal_path())) {
            String fileName = FileDownModelImp.getFileName(notePicBean.getPublic_url());
            String localPath = activity.getFilesDir().getAbsolutePath() + "/" + fileName;
            notePicBean.setLocal_path(localPath);
        }
        final String localPath = notePicBean.getLocal_path();
        File audioFile = new File(localPath);
        // Both listeners are set on the MediaUtil singleton before playback: prepare starts the
        // frame animation, and stop halts it and shows the first frame.
        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
            @Override
            public void onStop() {
                frameAnimatio.stop();//停止动画
                frameAnimatio.selectDrawable(0);//显示第一帧
            }
        });

        //准备完成后开始动画
        MediaUtil.getInstance().setOnPrepareListener(new MediaUtil.PrepareListener() {
            @Override
            public void onPrpare() {
                frameAnimatio.start();
            }
        });
        // A missing file is downloaded behind a progress dialog. On success the precomputed
        // localPath is played, not the callback's filePath argument; on failure the dialog is
        // dismissed and a toast is shown.
        if (!audioFile.exists()) {
            //downloading
            final CustomProgressDialog dialog = new CustomProgressDialog(activity);
            dialog.setAttr(activity.getString(R.string.downloading));
            dialog.show();
            new FileDownModelImp().downLoadFile(notePicBean.getPublic_url(), new DownLoadFileListener() {
                @Override
                public void onDownLoadSuccess(String filePath) {
                    dialog.dismiss();
                    //文件已下载到文件夹内，执行语音播放
                    MediaUtil.getInstance().playLocal(localPath);
                }

                @Override
                public void onDownLoadFail() {
                    dialog.dismiss();
                    ToastShowHelper.showToast("download fail", false, false);
                }
            });
        } else {
            //已有该文件，直接执行播放
            MediaUtil.getInstance().playLocal(localPath);
        }
    }

    /**
     * Installs the same stop and prepare listeners as the NotePicBean variant but starts no
     * playback and does not read note.
     */
    public static void scanAudio(final FragmentActivity activity, NoteBean note, final AnimationDrawable frameAnimatio) {
        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
            @Override
            public void onStop() {
                frameAnimatio.stop();//停止动画
                frameAnimatio.selectDrawable(0);//显示第一帧
            }
        });

        //准备完成后开始动画
        MediaUtil.getInstance().setOnPrepareListener(new MediaUtil.PrepareListener() {
            @Override
            public void onPrpare() {
                frameAnimatio.start();
            }
        });
    }

    /**
     * A null context or an empty language returns at once; otherwise only context is passed to
     * LanguageUtil.attachBaseContext, and the language value itself is not forwarded.
     */
    public static void onPostLanguageToNetSuccess(Context context, String language) {
        if (context == null){
            return;
        }
        if (TextUtils.isEmpty(language)) {
            return;
        }
        LanguageUtil.attachBaseContext(context);
    }

    /**
     * On API 24 and later the first locale in the configuration's list is used, and on earlier
     * versions the single locale field; only the language code is returned, e.g. "pt" for pt-BR.
     */
    public static String getCurrentAppLanguage() {
        Configuration config = GlobalApplication.getInstance().getResources().getConfiguration();
        String language = "";
        if (Build.VERSION.SDK_INT >= 24) {             //7.0有多语言设置获取顶部的语言
            language = config.getLocales().get(0).getLanguage();
        } else {
            language = config.locale.getLanguage();
        }
        Log.i("TAG","getCurrentAppLanguage: "+language);
        return language;
    }

    /**
     * Maps the stored user language to a request tag by substring, checked in the order en, zh,
     * pt, es; no stored value gives "en-US" and an unmatched one gives "".
     */
    public static String getCurrentAppLanguage1() {
        GlobalApplication.getInstance().getApplicationContext().getResources().getConfiguration();

        String language = UserDataSPHelper.getUserLanguage();
        if (TextUtils.isEmpty(language)){
            return "en-US";
        }
        Log.i("Utility","getCurrentAppLanguage: "+language);
        if (language.contains("en")) {
            return "en-US";
        } else if (language.contains("zh")) {
            return "zh-CN";
        } else if (language.contains("pt")) {
            return "pt-BR";
        } else if (language.contains("es")) {
            return "es";
        }
        return "";
    }

    /**
     * 获取系统的语言
     */
    public static String getSystemLanguage() {
        // Takes the device's top locale from LocaleList on API 24+ and the JVM default before
        // that. Language and country are joined with a hyphen, e.g. "pt-BR", or the bare language
        // is used when no country is set; "en" is returned when even that is empty.
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String lang = "";
        if (!TextUtils.isEmpty(locale.getCountry())) {
            lang = locale.getLanguage() + "-" + locale.getCountry();
        } else {
            lang = locale.getLanguage();
        }
        Log.i("TAG", "getSystemLanguage: " + lang);
        if (!TextUtils.isEmpty(lang)){
            return lang;
        }
        return "en";
    }

    /**
     * 获取当前本地存储的语言，用于http请求的Header中
     */
    public static String getLocalLanguageForHttpHeader() {
        // Prefers the stored user language and falls back to the app configuration language. The
        // value is upper-cased so either case matches, then mapped to en-US, zh-CN, pt-BR or es,
        // or to "" when none apply.
        String userLanguage = "";
        if (TextUtils.isEmpty(UserDataSPHelper.getUserLanguage())){
            userLanguage = getCurrentAppLanguage();
        }
        else {
            userLanguage = UserDataSPHelper.getUserLanguage();
        }
        if (userLanguage == null){
            return "";
        }
        String language = userLanguage.toUpperCase();
        if (language.contains("EN")) {
            return "en-US";
        } else if (language.contains("ZH")) {
            return "zh-CN";
        } else if (language.contains("PT")) {
            return "pt-BR";
        } else if (language.contains("ES")) {
            return "es";
        }
        return "";
    }

    /**
     * 根据当前的语言是否支持，来进行语言的设置
     */
    public static String getSustainLanguage(String language){
        // Same substring mapping as getCurrentAppLanguage1 but case-sensitive and giving "" for
        // null instead of a default, e.g. "zh-TW" maps to "zh-CN".
        if (language == null) {
            return "";
        }
        if (language.contains("en")) {
            return "en-US";
        } else if (language.contains("zh")) {
            return "zh-CN";
        } else if (language.contains("pt")) {
            return "pt-BR";
        } else if (language.contains("es")) {
            return "es";
        }
        return "";
    }

    /**
     * 当前是否为支持的语言
     * 如果是则返回true
     */
    public static boolean isSustainLanguage(String language){
        // Substring test, so any tag containing en, zh, pt or es counts, e.g. "en-GB" is true
        // here.
        if (language == null){
            return false;
        }
        if (language.contains("en")){
            return true;
        }else if (language.contains("zh")){
            return true;
        }else if (language.contains("pt")){
            return true;
        }else if (language.contains("es")){
            return true;
        }
        return false;
    }

    /**
     * 目前支持的语言类型
     */
    public static boolean isSupportLanguage(String language){
        // Exact matches only, unlike isSustainLanguage: "en-GB" is false here while "en" and
        // "en-US" are true.
        if (language == null){
            return false;
        }
        switch (language){
            case "en"://当前支持的语言
            case "zh":
            case "pt":
            case "es":
            case "en-US":
            case "zh-CN":
            case "pt-BR":
            case "es-US":
                return true;
            default:
                break;
        }
        return false;
    }


    /**
     * Same check and side effects as checkEdittextIsEmpty for an EditText: true for non-blank
     * text, otherwise false plus the required error and a shake.
     */
    public static boolean checkEdittextIsNotEmpty(Context context, EditText editText) {
        boolean flag = true;
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(context.getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(editText);
            flag = false;
        }
        return flag;
    }

    public static void timerStart(Chronometer chronometer) {
        if (chronometer == null) {
            return;
        }
        // Setting the base to the current elapsed realtime makes the display count up from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

    }

    public static void timerStop(Chronometer chronometer) {
        if (chronometer == null) {
            return;
        }
        chronometer.stop();
    }

    /**
     * Reads the elapsed seconds from the chronometer text: 5 characters are taken as MM:SS and 7
     * as H:MM:SS, e.g. "02:30" gives 150 and "1:02:03" gives 3723; any other length, such as
     * "10:00:00", gives 0.
     */
    public static int getChronometerSeconds(Chronometer chronometer) {
        if (chronometer == null) {
            return 0;
        }
        String chronometerStr = chronometer.getText().toString();
        int seconds = 0;
        if (chronometerStr.length() == 7) {
            String[] str = chronometerStr.split(":");
            seconds = Integer.parseInt(str[0]) * 3600 + Integer.parseInt(str[1]) * 60 + Integer.parseInt(str[2]);
        } else if (chronometerStr.length() == 5) {
            String[] str = chronometerStr.split(":");
            seconds = Integer.parseInt(str[0]) * 60 + Integer.parseInt(str[1]);
        } else {
            seconds = 0;
        }

        return seconds;
    }

    /**
     * Estimates the physical diagonal from pixels divided by dpi on each axis. E.g. 1200 x 1920
     * pixels at 213 dpi gives about 5.63 and 9.01 inches, a diagonal near 10.6, so that device
     * counts as a pad, since the threshold is 6.0 inches.
     */
    public static boolean isPad() {
        WindowManager wm = (WindowManager) GlobalApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        if (screenInches >= 6.0) {
            return true;
        }
        return false;
    }

    /**
     * Messages over 4000 characters are logged in 4000-character chunks, because logcat cuts off
     * long single entries. For 9000 characters chunkCount is 2, giving pieces 0-4000, 4000-8000
     * and the rest from 8000; an exact multiple such as 8000 logs a final empty entry.
     */
    public static void outLargeLog(String msg) {
        if (msg.length() > 4000) {
            Log.v("TAG", "sb.length = " + msg.length());
            int chunkCount = msg.length() / 4000;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                int max = 4000 * (i + 1);
                if (max >= msg.length()) {
                    Log.v("TAG", msg.substring(4000 * i));
                } else {
                    Log.v("TAG", msg.substring(4000 * i, max));
                }
            }
        } else {
            Log.v("TAG", msg.toString());
        }
    }

    /**
     * Reads the string attribute msg_type with "" as default, so a message without it is not a
     * notification.
     */
    public static boolean isNotification(EMMessage message) {
        return "notification".equals(message.getStringAttribute("msg_type", ""));
    }

    /**
     * Returns the first entry of the app's student list cast to ChildDetailBean, or null when the
     * list is empty.
     */
    public static ChildDetailBean getChildInNote(){
        if (GlobalApplication.getInstance().getAllStudentsInfo().size()>0){
            return (ChildDetailBean) GlobalApplication.getInstance().getAllStudentsInfo().get(0);
        }
        return null;
    }

    /**
     * Pixel width of the default display from the activity's WindowManager; getDisplayHeight reads
     * the height the same way.
     */
    public static int getDisplayWidth(Activity activity){
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getDisplayHeight(Activity activity){
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
    //设置屏幕背景透明效果
    public static void darkenBackground(Activity activity,Float bgcolor) {
        // Sets the window's alpha to the given value and turns on dim-behind; bgcolor is unboxed,
        // so null throws, and 1.0f leaves the window fully opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     *
     * @param lastSystemLanguage    上次系统语言
     * @param currentSystemLanguage     当前系统语言
     */
    public static void setLaunge(Context context, String lastSystemLanguage,String currentSystemLanguage) {
        //把当前系统语言保存起来
        UserDataSPHelper.saveLastLocalLanguage(currentSystemLanguage);
        // The current system language was saved just above, so the next call sees it as
        // lastSystemLanguage; the stored user language read here decides the fallback branches
        // below.
        String language = UserDataSPHelper.getUserLanguage();
        Log.i("language","用户设置语言为："+language);
        Log.i("lastSystemLanguage","用户上次离开系统语言为："+lastSystemLanguage);
        Log.i("nowSystemLanguage","用户此次进入系统语言为："+currentSystemLanguage);
        // A change counts only when a previous system language exists and differs from the current
        // one; an empty previous value takes the unchanged branch. On a change the stored language
        // time is reset to -1. A supported new system language then becomes both user and
        // translate language, while an unsupported one keeps the user language for the app and
        // only updates the translate language.
        if (!TextUtils.isEmpty(lastSystemLanguage) && !lastSystemLanguage.equals(currentSystemLanguage)) {
            //如果系统语言和上次不一样
            UserDataSPHelper.saveLanguageTime(-1L);//清空设置的时间
            //如果当前系统语言可以满足
            if (isSustainLanguage(currentSystemLanguage)){
                //保存当前语言为用户设置语言
                UserDataSPHelper.saveUserLanguage(currentSystemLanguage);
                UserDataSPHelper.saveTranslateLanguage(currentSystemLanguage);
                //设置app语言为同步语言
                onPostLanguageToNetSuccess(context,currentSystemLanguage);
            }else {
                //设置app语言为用户设置语言
                onPostLanguageToNetSuccess(context,language);
                //保存当前系统语言为翻译语言
                UserDataSPHelper.saveTranslateLanguage(currentSystemLanguage);
            }
        }else {
            //系统语言没有修改
            if (!TextUtils.isEmpty(language)){
                //用户选择过语言，使用用户设置的语言
                onPostLanguageToNetSuccess(context,language);
            }else {
                //用户没有选择过语言，保存当前系统语言为翻译语言
                UserDataSPHelper.saveTranslateLanguage(currentSystemLanguage);
            }
        }
        Log.i("language","需要翻译的目标语言为："+UserDataSPHelper.getTranslateLanguage());
    }

    /**
     * 处理自定义的错误信息
     */
    public static String getErrorString(String orgMessage){
        // The replacements unwrap a Message value that holds JSON as an escaped string.
        // {"Message":"{\"a\":1}"} first loses its backslashes, then }"} becomes }}, then
        // {"Message":" becomes {"Message":. That gives {"Message":{"a":1}}, which GsonParseUtil
        // parses into ResponseError.
        String errorMsg = "";
        try{
            orgMessage = orgMessage.replace("\\","");
            orgMessage = orgMessage.replace("}\"}","}}");
            orgMessage = orgMessage.replace("{\"Message\":\"","{\"Message\":");
            errorMsg = GsonParseUtil.parseBeanFromJson(orgMessage,ResponseError.class).getError_message();
        }catch (Exception e){
            e.printStackTrace();
            // The retry parses orgMessage as it stands after whichever replacements completed; if
            // it also fails, "" is returned.
            try{
                errorMsg = GsonParseUtil.parseBeanFromJson(orgMessage,ResponseError.class).getError_message();
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
        return errorMsg;
    }

    /**
     * 密码8到20位，需同时包含字母和数字，可含特殊字符
     */
    public static boolean checkPassword(Context context, TextInputLayout passwordTIL, TextInputLayout confirmPasswordTIL){
        // A missing field returns false; the error is shown only on a field that exists.
        if (passwordTIL == null || passwordTIL.getEditText() == null){
            if (passwordTIL != null) passwordTIL.setError(context.getResources().getString(R.string.toast_Error_required));
            return false;
        }
        if (confirmPasswordTIL == null || confirmPasswordTIL.getEditText() == null){
            if (confirmPasswordTIL != null) confirmPasswordTIL.setError(context.getResources().getString(R.string.toast_Error_required));
            return false;
        }
        // Both fields are checked against PASS_WORD, the password first. Equality is tested only
        // after both pass, so a mismatch error appears only when each value is well formed, and
        // each error is set on the field that failed.
        String newPassword = passwordTIL.getEditText().getText().toString();
        Pattern pattern = Pattern.compile(PASS_WORD.trim());
        Matcher matcher = pattern.matcher(newPassword);
        if (!matcher.matches()) {
            passwordTIL.setError(context.getResources().getString(R.string.toast_Error_pwdTooHhot));
            return false;
        }
        String confirmPassword = confirmPasswordTIL.getEditText().getText().toString();
        Pattern pattern1 = Pattern.compile(PASS_WORD.trim());
        Matcher matcher1 = pattern1.matcher(confirmPassword);
        if (!matcher1.matches()) {
            confirmPasswordTIL.setError(context.getResources().getString(R.string.toast_Error_pwdTooHhot));
            return false;
        }
        if (!newPassword.equals(confirmPassword)){
            confirmPasswordTIL.setError(context.getResources().getString(R.string.toast_Error_newoldPsw_notsame));
            return false;
        }
        return true;
    }

    /**
     * Like the weekend branch of isInQuietHour: true only on Saturday or Sunday with the
     * weekend-quiet flag set, and false on every weekday and for a null schedule.
     */
    public static boolean isWeekendQuiet(OfficeTime officeTime){
        if (officeTime == null){
            return false;
        }
        GregorianCalendar greC = new GregorianCalendar();
        switch (greC.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
            case Calendar.SUNDAY:
                if (officeTime.getWeekSchedule().isWeekendQuiet()) {
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * 检测app是否存活
     * @param context 当前环境
     * @return true 存活
     */
    public static boolean isAppAlive(Context context) {
        // Looks at up to 20 running tasks; the app counts as alive when any task's top activity
        // belongs to this package. get(0) is read first, so an empty task list throws
        // IndexOutOfBoundsException.
        ActivityManager am;
        boolean isAppRunning = false;
        String MY_PKG_NAME = context.getApplicationInfo().packageName;
        am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(20);
        //判断程序是否在栈顶
        if (runningTaskInfoList.get(0).topActivity.getPackageName().equals(MY_PKG_NAME)) {
            isAppRunning = true;
        }
        else {
            //判断程序是否在栈里
            for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
                if (taskInfo.topActivity.getPackageName().equals(MY_PKG_NAME)) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }


    /**
     * 判断字符串是否为数字组成
     */
    public static boolean isNumeric(String str)
    {
        // Scans from the last character to the first and fails on the first non-digit. An empty
        // string returns true and null throws. Character.isDigit also accepts non-ASCII digits
        // such as Arabic-Indic ones, while "-1" and "1.5" are false.
        for(int i = str.length(); --i>=0; )
        {
            if (!Character.isDigit(str.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }
}
