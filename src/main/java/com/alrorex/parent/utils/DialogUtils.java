/*
 * Builds and shows the app's modal dialogs: tip and yes/no prompts, a bottom wheel picker,
 * check-in and drop-off pickers, signature pads, in-kind goal and report popups, a name editor and
 * a privacy notice. Many methods follow one pattern: get a Dialog from getDialog, set a layout,
 * fill its views, make the window background transparent, wire the click handlers and show it. The
 * user's choice is reported through one of the three callback interfaces declared at the end. The
 * signature dialogs share a two-stage background path. savePicToCacheFile renders the pad to a
 * JPEG on a pool thread, stores its path in the static localPath and messages a main-thread
 * Handler, which then calls submitSignature to upload that file on a second pool thread. The
 * static fields relationship, mToast and localPath keep state between calls, so every dialog built
 * here shares them.
 */
package com.alrorex.parent.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.DialogAttributesBean;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.ParentProgressReport;
import com.alrorex.parent.bean.checkin.CheckInEntranceBean;
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;
import com.alrorex.parent.bean.checkin.ChildrenHealthInfoBean;
import com.alrorex.parent.bean.checkin.ParentAttendanceInfoBean;
import com.alrorex.parent.bean.inKindNew.TransferInKindBean;
import com.alrorex.parent.bean.inKindNew.WeeklyGoalsBean;
import com.alrorex.parent.bean.relationship.RelationshipBean;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.framework.repository.api.Api;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.helper.ChatActivityInterface;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.parent.support.helper.MediaJsonRwDataParser;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.ParentProgressReportActivity;
import com.alrorex.parent.ui.ParentReportDetailActivity;
import com.alrorex.parent.ui.adapter.checkin.CheckInChildInfoAdapter;
import com.alrorex.parent.ui.adapter.checkin.CheckInEntranceAdapter;
import com.alrorex.parent.ui.adapter.checkin.SelectCommonWordsAdapter;
import com.alrorex.parent.ui.adapter.event.ChildPictureAdapter2;
import com.alrorex.parent.ui.adapter.inKindNew.InKindTransferAdapter;
import com.alrorex.parent.ui.main.SettingLanguageActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.PaletteView;
import com.alrorex.publicmodel.widget.commontitlebar.utils.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds only static members and is never instantiated by its own code; each dialog's views,
 * listeners and state live in the closures of the method that built it.
 */
public class DialogUtils {

    /**
     * Display names for the translation language row. showTranslateDialogTipsAndCallback picks
     * index 0 for the default, 1 for a tag containing "es", 2 for "pt" and 3 for "zh".
     */
    private static final String[] languages = new String[]{"English", "Español", "Português do Brasil", "简体中文"};
    /**
     * Falls back to the application context when activity is null, so building a dialog never
     * needs an activity. Every dialog made here gets the R.style.dialog theme.
     */
    private static Dialog getDialog(FragmentActivity activity) {
        if (activity == null) {
            return new Dialog(GlobalApplication.getInstance().getApplicationContext(), R.style.dialog);
        }

        return new Dialog(activity, R.style.dialog);
    }

    /**
     * Opens a bottom sheet with a non-cyclic wheel of relationship names and preselects
     * relationshipBean when it matches one of them, ignoring case. When the app-wide relationship
     * cache is empty, the names are fetched first and the sheet is built only in onSuccess. On
     * error nothing is shown; with no network only a toast appears. The chosen name goes to
     * listener.onClickDown.
     */
    public static void showDialogRelationshipSelector(Activity activity, String relationshipBean,DialogCallBackListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_wheelview, null);
        TextView tv_done = (TextView) view.findViewById(R.id.tv_done);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        WheelView wheelView = view.findViewById(R.id.wheelView);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        wheelView.setCyclic(false);

        // Fetches only when the cache has no entries. Otherwise the sheet is built straight away
        // from the cached list, with no network call.
        if (GlobalApplication.getInstance().getRelationships().size() < 1){
            RelationshipBean.getRelationshipCategory(activity, new RelationshipBean.GetRelationshipCallBack(){
                @Override
                public void onSuccess() {
                    setDialogToWindow(activity,listener,tv_done,tv_cancel,wheelView,dialog,relationshipBean);
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void networkNotConnected() {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.network_not_connect));
                }

            });
        }else {
            setDialogToWindow(activity,listener,tv_done,tv_cancel,wheelView,dialog,relationshipBean);
        }

    }

    /**
     * The current wheel choice. setDialogToWindow seeds it, the wheel listener updates it and the
     * Done handler reads it. Because it is static, opening a second selector overwrites it.
     */
    private static String relationship;
    /**
     * Fills the wheel from a new list built from the cached names. The preselected index stays 0
     * when relationshipBean is empty or matches nothing; if it matches several entries, the loop
     * keeps the last one because it never breaks.
     */
    public static void setDialogToWindow(Activity activity, DialogCallBackListener listener, TextView tv_done, TextView tv_cancel,
                                         WheelView wheelView, AlertDialog dialog, String relationshipBean){

        List<String> relationships = new ArrayList<>(GlobalApplication.getInstance().getRelationships());
        wheelView.setAdapter(new ArrayWheelAdapter<>(relationships));

        int index = 0;
        if (!TextUtils.isEmpty(relationshipBean)){
            for (int i = 0; i < relationships.size(); i++){
                if (relationshipBean.equalsIgnoreCase( relationships.get(i))){
                    index = i;
                }
            }
        }
        wheelView.setCurrentItem(index);
        // Seeds the static choice so that Done returns the preselected name even if the user never
        // scrolls the wheel.
        relationship = relationships.get(index);

        // Each wheel scroll replaces the static choice with the name at the new index.
        wheelView.setOnItemSelectedListener(index0 -> relationship = relationships.get(index0));

        // The network check comes first. When offline, the sheet closes with a toast and the
        // listener is never called, so no choice is reported.
        tv_done.setOnClickListener(view -> {
            if (!NetConnectUtil.isNetworkConnected(activity)){
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.network_not_connect) );
                dialog.dismiss();
                return;
            }

            // If the static choice is empty, the first name in the list is used instead.
            if (TextUtils.isEmpty(relationship)){
                relationship = relationships.get(0);
            }
            listener.onClickDown(relationship);
            dialog.dismiss();
        });

       tv_cancel.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        });

        // Shown from the bottom with a 400 dp height; taps outside it do not cancel it.
        showDialogFromBottom(activity, dialog,400, false);

    }

    /**
     * Calls show() first, then adjusts gravity, size, padding, animation and background on the
     * shown window. The width becomes the screen width in pixels. The height is changed only when
     * positive, so 0 keeps the layout's own height; for example, 400 becomes Utility.dip2px(400)
     * pixels. isCancel controls only whether outside taps close it.
     */
    private static void showDialogFromBottom(Activity activity, AlertDialog dialog, int height, boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.show();
        Window window = dialog.getWindow();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        //set dialog width
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dm.widthPixels;
        if (height > 0) {
            params.height = Utility.dip2px(height);
        }

        dialog.getWindow().setAttributes(params);

        if (window != null) {
            // Zero decor padding plus a transparent background lets the content span the full
            // width set above, with no window frame around it.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.EnterExitAnimation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Shorthand with no back button and no callback. It reaches the full overload with showBack
     * false and a null listener.
     */
    public static void showEasyDialogTips(FragmentActivity activity, String content, boolean isCancel, boolean showButton) {
        showEasyDialogTips(activity, content, isCancel, showButton, false, null);
    }

    /**
     * Shows a message with an optional button row. OK dismisses and reports "done". When showBack
     * is set, the cancel view is relabelled as a back button and reports "cancel". listener may be
     * null, in which case the buttons only dismiss.
     */
    public static void showEasyDialogTips(FragmentActivity activity, String content, boolean isCancel, boolean showButton, boolean showBack, DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_easy_tip_view);
        TextView tvOk = dialog.findViewById(R.id.tv_dialog_ok);
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        LinearLayout llButton = dialog.findViewById(R.id.ll_button);
        View lineView = dialog.findViewById(R.id.view_line);

        // The divider line always follows the button row's visibility, so hiding the buttons also
        // removes the line above them.
        if (showButton) {
            llButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            llButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        // showBack both reveals the relabelled cancel view and, further down, makes the dialog
        // non-cancelable.
        if (showBack) {
            tvCancel.setText(activity.getResources().getString(R.string.button_back));
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }

        TextView tvContent = dialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);

        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickDown("cancel");
                }
            }
        });

        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClickDown("done");
            }
        });

        // isCancel governs outside taps only. With showBack, setCancelable(false) also blocks the
        // back key, so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(isCancel);
        if (showBack) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * A yes/no prompt driven entirely by DialogAttributesBean. The title, the content and each
     * button show only when their text is non-empty, and their colors are resource ids resolved
     * with ContextCompat. The right button dismisses and then calls listener with "", skipping the
     * call when listener is null. The left button only dismisses, with no callback. It builds the
     * Dialog directly, so activity must be non-null here.
     */
    public static void showYesNoDialogTips(FragmentActivity activity, DialogAttributesBean dialogAttributes, DialogCallBackListener listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_yes_no_tip_view);
        TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
        if (!TextUtils.isEmpty(dialogAttributes.getTitle())) {
            tvTitle.setText(dialogAttributes.getTitle());
            tvTitle.setTextColor(ContextCompat.getColor(activity, dialogAttributes.getTitleColor()));
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        TextView tvContent = dialog.findViewById(R.id.tv_dialog_content);
        if (!TextUtils.isEmpty(dialogAttributes.getContent())) {
            tvContent.setText(dialogAttributes.getContent());
            tvContent.setTextColor(ContextCompat.getColor(activity, dialogAttributes.getContentColor()));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        View lineView = dialog.findViewById(R.id.view_line);
        // The horizontal divider is shown or hidden solely from isShowDivider, whatever the texts
        // are.
        if (!dialogAttributes.isShowDivider()) {
            lineView.setVisibility(View.GONE);
        } else{
            lineView.setVisibility(View.VISIBLE);
        }

        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        View viewDivider = dialog.findViewById(R.id.view_divider);

        // An empty left label also hides the vertical divider between the buttons, leaving the
        // right button on its own.
        if (!TextUtils.isEmpty(dialogAttributes.getLeftButton())) {
            tvCancel.setText(dialogAttributes.getLeftButton());
            tvCancel.setTextColor(ContextCompat.getColor(activity, dialogAttributes.getLeftButtonColor()));
        } else {
            tvCancel.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        }

        TextView tvOk = dialog.findViewById(R.id.tv_dialog_ok);
        if (!TextUtils.isEmpty(dialogAttributes.getRightButton())) {
            tvOk.setText(dialogAttributes.getRightButton());
            tvOk.setTextColor(ContextCompat.getColor(activity, dialogAttributes.getRightButtonColor()));
        } else {
            tvOk.setVisibility(View.GONE);
        }

        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener == null) {
                return;
            }
            listener.onClickDown("");
        });

        tvCancel.setOnClickListener(view -> dialog.dismiss());

        // Whether outside taps close the prompt comes from the bean too. The back key keeps the
        // Dialog default.
        dialog.setCanceledOnTouchOutside(dialogAttributes.isCanceledOnTouchOutside());
        dialog.show();
    }

    /**
     * A variant with a title. An empty title leaves the layout's default title text in place. Both
     * buttons dismiss first and then report "done" or "cancel", calling listener with no null
     * check.
     */
    public static void showEasyDialogTipsExpand(FragmentActivity activity, String content, String title,
                                                boolean isCancel, DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_easy_tip_view2);
        TextView tvOk = dialog.findViewById(R.id.tv_dialog_ok);
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
        TextView tvContent = dialog.findViewById(R.id.tv_dialog_content);

        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        tvContent.setText(content);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickDown("done");
        });

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickDown("cancel");
        });

        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.show();
    }

    /**
     * The same tip layout with styled text. OK only dismisses and reports nothing. The cancel view
     * and the divider line keep the visibility the layout gives them.
     */
    public static void showEasyDialogTips2(FragmentActivity activity, SpannableString msg, boolean isCancel, boolean showButton) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_easy_tip_view);
        TextView tvOk = dialog.findViewById(R.id.tv_dialog_ok);
        LinearLayout llButton = dialog.findViewById(R.id.ll_button);

        if (showButton) {
            llButton.setVisibility(View.VISIBLE);
        } else {
            llButton.setVisibility(View.GONE);
        }

        TextView tvContent = dialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText(msg);

        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        tvOk.setOnClickListener(v -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.show();
    }

    /**
     * Shorthand that always shows the cancel button.
     */
    public static void showEasyDialogTipsAndCallback(FragmentActivity activity, String msg, boolean isCancel, DialogCallBackListener listener) {
        hideOrShowButtonCancelAndListener(activity, msg, isCancel, true, listener);
    }

    /**
     * Cancel is only ever made visible here. With showCancel false it keeps the visibility the
     * layout declares. OK dismisses and calls listener with ""; cancel dismisses with no callback.
     */
    public static void hideOrShowButtonCancelAndListener(FragmentActivity activity, String msg, boolean isCancel, boolean showCancel,
                                                         DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);

        dialog.setContentView(R.layout.dialog_easy_tip_view);
        TextView tvOk = dialog.findViewById(R.id.tv_dialog_ok);
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tvContent = dialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText(msg);

        if (showCancel) {
            tvCancel.setVisibility(View.VISIBLE);
        }

        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickDown("");
        });

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.show();
    }

    /**
     * A prompt to switch a message between its translated and original text. isOriginal false
     * offers "show translation" with a blue button; true offers "show original" with a red one.
     * With isShowLanguage, the current target language name is shown, and tapping that row closes
     * the dialog and opens SettingLanguageActivity. OK reports "" and outside taps close it.
     */
    public static void showTranslateDialogTipsAndCallback(FragmentActivity activity, boolean isOriginal, boolean isShowLanguage,
                                                          DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_in_kind_translate_tip_view);
        TextView tvOk = dialog.findViewById(R.id.tv_dialog_ok);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        LinearLayout llLanguage = dialog.findViewById(R.id.ll_language);
        LinearLayout llOk = dialog.findViewById(R.id.ll_button_ok);
        TextView tvSelectedLanguage = dialog.findViewById(R.id.tv_selected_language);
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tvContent = dialog.findViewById(R.id.tv_dialog_content);
        View viewLine = dialog.findViewById(R.id.view_middle);

        if (isShowLanguage) {
            tvTitle.setVisibility(View.VISIBLE);
            llLanguage.setVisibility(View.VISIBLE);
            String selectLanguageName;
            // A stored language name wins. Otherwise the stored tag is mapped, testing for "zh",
            // then "es", then "pt" on the lowercased tag, so the first match in that order
            // decides. Example: a supported tag "es-MX" contains "es" and shows languages[1]. A
            // tag that Utility.isSupportLanguage rejects shows languages[0].
            if (!TextUtils.isEmpty(UserDataSPHelper.getTranslateLanguageName())) {
                selectLanguageName = UserDataSPHelper.getTranslateLanguageName();
            } else{
                String selectLanguageTag = UserDataSPHelper.getTranslateLanguage();
                if (!Utility.isSupportLanguage(selectLanguageTag)) {
                    selectLanguageName = languages[0];
                } else if(selectLanguageTag.toLowerCase().contains("zh")){
                    selectLanguageName = languages[3];
                }else if(selectLanguageTag.toLowerCase().contains("es")){
                    selectLanguageName = languages[1];
                }else if(selectLanguageTag.toLowerCase().contains("pt")){
                    selectLanguageName = languages[2];
                }else {
                    selectLanguageName = languages[0];
                }
            }
            tvSelectedLanguage.setText(selectLanguageName);
        }

        if (!isOriginal) {
            tvContent.setText(R.string.in_kind_show_translate_tip);
            tvOk.setText(R.string.in_kind_show_translate);
            tvOk.setTextColor(ContextCompat.getColor(activity, R.color.blue_006CFF));
        } else {
            tvContent.setText(R.string.in_kind_show_original_tip);
            tvOk.setText(R.string.in_kind_show_original);
            tvOk.setTextColor(ContextCompat.getColor(activity, R.color.red_ff1c41));
        }

        // When the account has IM translation turned off, the content becomes a settings hint and
        // the OK button and its separator are hidden, so cancel and the language row are the only
        // actions left. It runs after the isOriginal branch, so its text replaces what that branch
        // set.
        if (!GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            tvContent.setText(R.string.language_setting_tips);
            llOk.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        llLanguage.setOnClickListener(view -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, SettingLanguageActivity.class));
        });

        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickDown("");
        });

        tvCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * A check-in entrance sheet. A 3-column grid of entries comes from
     * CheckInEntranceBean.getCheckInEntrance; tapping one dismisses the sheet and passes that
     * entry's type to listener. Above the grid, a health-code row shows today's date as
     * MM/dd/yyyy, overlapping child avatars and the child names. Tapping that row reports
     * "childrenHealthInfo" without dismissing.
     */
    public static void showSelectCheckInDialog(FragmentActivity activity, boolean isCheckIn, List<ChildrenHealthInfoBean> list,
                                               DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_check_in_view, null);
        // The content width is the display's full width in pixels and the height wraps the
        // content, so the sheet spans the screen.
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        int window_width = point.x;
        dialog.setContentView(view, new ViewGroup.LayoutParams(window_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        RecyclerView recyclerViewChildAvatar = dialog.findViewById(R.id.recyclerViewChildAvatar);
        LinearLayout llHealthCode = dialog.findViewById(R.id.ll_health_code);
        TextView tvChildrenName = dialog.findViewById(R.id.tv_children_name);
        TextView tvDate = dialog.findViewById(R.id.tv_date);
        tvDate.setText(DateAndTimeUtility.getLocalDate("MM/dd/yyyy"));
        View viewLineTop = dialog.findViewById(R.id.view_line_top);


        // The health row and its top line are hidden when the agency has health checks off or list
        // is empty. The names and avatars are still filled in below, just not visible.
        if (!GlobalApplication.getInstance().isAgencyOpenHealthCheck() || list.size()<1){
            llHealthCode.setVisibility(View.GONE);
            viewLineTop.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewChildAvatar.setLayoutManager(linearLayoutManager);
        // Every avatar after the first gets a negative left offset of 20 dp, so the avatars
        // overlap like a stack; position 0 keeps its normal offset.
        recyclerViewChildAvatar.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildLayoutPosition(view);
                if (pos != 0) {
                    outRect.left = -ScreenUtils.dp2PxInt(activity, 20);
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setWindowAnimations(R.style.EnterExitAnimation);
        }
        List<CheckInEntranceBean> list1 = CheckInEntranceBean.getCheckInEntrance(activity, isCheckIn);
        CheckInEntranceAdapter checkInEntranceAdapter = new CheckInEntranceAdapter(activity, R.layout.item_check_in_entrance, list1);
        recyclerView.setAdapter(checkInEntranceAdapter);
        // The entry's type, not its position, is what the caller receives, so the caller does not
        // depend on the grid order.
        checkInEntranceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                dialog.dismiss();
                listener.onClickDown(list1.get(position).getType());
            }
        });

        // There are at most three avatar slots. Two or fewer children are shown as they are. With
        // more, the first two are followed by an empty ChildrenHealthInfoBean, which
        // ChildPictureAdapter2 renders in the third slot. Example: five children give [child0,
        // child1, blank].
        List<ChildrenHealthInfoBean> finalList1 = new ArrayList<>();
        if (list.size()<=2){
            finalList1.addAll(list);
        }else {
            finalList1.add(list.get(0));
            finalList1.add(list.get(1));
            finalList1.add(new ChildrenHealthInfoBean());
        }

        // Joins every child name, not only the ones shown as avatars, with ", " and no trailing
        // separator. Names A, B and C give "A, B, C".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size()-1){
                sb.append(list.get(i).getChildName());
            }else {
                sb.append(list.get(i).getChildName()).append(", ");
            }

        }

        tvChildrenName.setText(sb.toString());
        recyclerViewChildAvatar.setAdapter(new ChildPictureAdapter2(activity, finalList1));
        // This row reports without dismissing, so the sheet stays open behind whatever the caller
        // opens.
        llHealthCode.setOnClickListener(v -> listener.onClickDown("childrenHealthInfo"));
        tvCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * An avatar upload prompt. Before showing, it sets the per-user flag through
     * setShowUploadReallyAvatar(userId, false), so the flag is already false even if the user just
     * closes the prompt. Only the upload button calls listener, with "".
     */
    public static void showUploadReallyAvatarDialog(FragmentActivity activity, DialogCallBackListener listener){
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_upload_avatar_view);
        ImageView ivCancel = dialog.findViewById(R.id.iv_cancel);
        TextView tvUploadAvatar = dialog.findViewById(R.id.tv_upload_avatar);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        UserDataSPHelper.setShowUploadReallyAvatar(GlobalApplication.getInstance().getUserId_2(),false);

        ivCancel.setOnClickListener(v -> dialog.dismiss());
        tvUploadAvatar.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onClickDown("");
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A drop-off and pick-up message sheet. Each enrolled student becomes a selectable
     * ChildListBean, and the template list is a filtered copy of list that depends on who is
     * selected. The send button turns green only when a child is selected and the chosen template
     * yields text. Send reports listener.onClickDown(text, child ids). Customize opens a free-text
     * dialog and reports listener.onClickAdd(text, child ids).
     */
    public static void showDropOffDialog(FragmentActivity activity, List<CheckInTemplateListBean.TemplateListBean> list,
                                         ReplyDialogCallBackListener listener){
        Dialog dialog = getDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pick_up_send_view, null);
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        int window_width = point.x;
        dialog.setContentView(view, new ViewGroup.LayoutParams(window_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout llRootView = dialog.findViewById(R.id.ll_root_view);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvSend = dialog.findViewById(R.id.tv_send);
        TextView tvCustomize = dialog.findViewById(R.id.tv_customize);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
        RecyclerView tempRecyclerView = dialog.findViewById(R.id.tempRecyclerView);
        tempRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        List<ParentAttendanceInfoBean.ChildListBean> childList = new ArrayList<>();
        List<CheckInTemplateListBean.TemplateListBean> templateList = new ArrayList<>();
        List<ChildDetailBean> studentsInfo = GlobalApplication.getInstance().getAllStudentsInfo();
        // Copies id, avatar, class, name, school and the sleep-and-eating flag from every cached
        // student into the beans the child adapter shows.
        for (int i = 0; i < studentsInfo.size(); i++) {
            ChildDetailBean detailBean = studentsInfo.get(i);
            ParentAttendanceInfoBean.ChildListBean childListBean = new ParentAttendanceInfoBean.ChildListBean();
            childListBean.setId(detailBean.getId());
            childListBean.setAvatar(detailBean.getAvatar_url());
            childListBean.setClassName(detailBean.getGroupName());
            childListBean.setName(detailBean.getDisplay_name());
            childListBean.setSchoolName(detailBean.getSchoolName());
            childListBean.setShowSleepAndEating(detailBean.isShowSleepAndEating());

            childList.add(childListBean);
        }

        // A single child is preselected, its row is hidden and send starts green. With several
        // children none is selected and send starts grey. With no students neither branch runs and
        // send keeps the layout's background.
        if (childList.size() == 1){
            recyclerView.setVisibility(View.GONE);
            childList.get(0).setSelect(true);
            tvSend.setBackground(ContextCompat.getDrawable(activity, R.drawable.bd_green_10b3b7_radius4));
        }else if (childList.size()>1){
            tvSend.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_bdbdbd_radius3));
        }
        CheckInChildInfoAdapter mCheckInChildInfoAdapter = new CheckInChildInfoAdapter(activity,R.layout.item_check_in_child_info,childList);
        recyclerView.setAdapter(mCheckInChildInfoAdapter);

        // Fills templateList for the current selection and marks its first template selected.
        syncTemplateDate(templateList, childList, list);

        SelectCommonWordsAdapter selectCommonWordsAdapter = new SelectCommonWordsAdapter(activity, R.layout.item_check_in_customize,templateList, tempRecyclerView);
        // Runs on input in a template's fields. It stores the sleep or fed text on that template
        // and then recolors send. Green needs the latest input non-empty, at least one child
        // selected and both fields of that template filled; otherwise send is grey.
        selectCommonWordsAdapter.setEditTextListener(new SelectCommonWordsAdapter.EditTextListener() {
            @Override
            public void callBack(int position, String type, String content) {
                if ("sleep".equalsIgnoreCase(type)){
                    templateList.get(position).setInputSleepText(content);
                }else if ("fed".equalsIgnoreCase(type)){
                    templateList.get(position).setInputFedText(content);
                }
                if (!TextUtils.isEmpty(content) && getSelectedChildId(childList).size()>=1){
                    if (!TextUtils.isEmpty(templateList.get(position).getInputSleepText()) && !TextUtils.isEmpty(templateList.get(position).getInputFedText())){
                        tvSend.setBackground(ContextCompat.getDrawable(activity, R.drawable.bd_green_10b3b7_radius4));
                    }else {
                        tvSend.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_bdbdbd_radius3));
                    }

                }else {
                    tvSend.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_bdbdbd_radius3));
                }
            }

            @Override
            public void focusChange(EditText editText) {
                setEditTextFocus(editText);
            }
        });
        tempRecyclerView.setAdapter(selectCommonWordsAdapter);

        // Toggles one child. Whether the sleep-and-eating fill-in templates apply can change with
        // the selection, so the state is read before and after the toggle. Only when it changes
        // are all templates deselected, the list rebuilt by syncTemplateDate (which reselects the
        // first) and the template adapter refreshed. Example: with one child who shows sleep and
        // eating selected, also selecting a child who does not flips the state and drops the
        // FILL_IN templates.
        mCheckInChildInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                hideSoftInput(view,activity);
                //先记录一下之前是否属于只选择了不需要展示睡眠选项的宝宝 然后再更新Adapter
                boolean hadITDataBefore = !isShowITTemplate(childList);

                boolean select = childList.get(position).isSelect();
                childList.get(position).setSelect(!select);
                mCheckInChildInfoAdapter.notifyDataSetChanged();
                // The send color is recomputed right after the toggle, from the selected template
                // as it is before any rebuild.
                setSendBackGround(getSubmitContent(templateList), childList, tvSend, activity);

                //更新Adapter后 在判断之前和之后是否更改了状态
                boolean hadITDataAfter = !isShowITTemplate(childList);

                if (hadITDataBefore!=hadITDataAfter){
                    for (int i = 0; i < templateList.size(); i++) {
                        templateList.get(i).setSelected(false);
                    }
                    syncTemplateDate(templateList, childList, list);

                    selectCommonWordsAdapter.notifyDataSetChanged();
                }
            }
        });

        // Handles taps inside a template row. If the row is already selected, a tap on a field
        // only records whether the fed or the sleep field is active and focuses it with the
        // keyboard. Otherwise this row becomes the only selected template, the red-line hint is
        // cleared and send is recolored. A tap on the row body then takes touch focus away from
        // both fields and hides the keyboard, while a tap on a field records which field was
        // tapped.
        selectCommonWordsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row's fields are looked up through the adapter and may be null when the
                // row's views cannot be found, hence the null checks before use.
                EditText etSleep = (EditText) adapter.getViewByPosition(tempRecyclerView, position, R.id.et_sleep);
                EditText etFed = (EditText) adapter.getViewByPosition(tempRecyclerView, position, R.id.et_fed);
                if (templateList.get(position).isSelected()) {
                    if (view.getId() == R.id.et_sleep) {
                        templateList.get(position).setInputFedTextSelect(false);
                        if (etSleep != null) {
                            setEditTextFocus(etSleep);
                        }
                    } else if (view.getId() == R.id.et_fed) {
                        templateList.get(position).setInputFedTextSelect(true);
                        if (etFed!=null){
                            setEditTextFocus(etFed);
                        }
                    }

                } else {
                    for (int i = 0; i < templateList.size(); i++) {
                        if (position == i) {
                            templateList.get(i).setSelected(true);
                        } else {
                            templateList.get(i).setSelected(false);
                        }
                    }

                    selectCommonWordsAdapter.setShowRedLineTip(false);
                    selectCommonWordsAdapter.notifyDataSetChanged();

                    //更新状态后， 如果有赋值输入框的字符， 改变send按钮背景色
                    setSendBackGround(getSubmitContent(templateList), childList, tvSend, activity);

                    // Touch focus is turned off on both fields here. setEditTextFocus is what
                    // turns it back on for a field that is tapped later.
                    if (view.getId() == R.id.ll_item_view) {
                        if (etSleep!=null){
                            etSleep.setFocusableInTouchMode(false);
                            etSleep.requestFocus();
                        }

                        if (etFed!=null){
                            etFed.setFocusableInTouchMode(false);
                            etFed.requestFocus();
                        }

                        hideSoftInput(view,activity);
                    } else if (view.getId() == R.id.et_sleep) {
                        templateList.get(position).setInputFedTextSelect(false);
                    } else if (view.getId() == R.id.et_fed) {
                        templateList.get(position).setInputFedTextSelect(true);
                    }

                }
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // Checks in this order. No selected child gives a toast. No text from the selected
        // template (for a FILL_IN template, either field empty) turns on the red-line hint and
        // gives a toast. Otherwise the sheet closes and reports the text with the selected ids.
        tvSend.setOnClickListener(v -> {
            List<String> selectedChildId = getSelectedChildId(childList);
            String submitContent = getSubmitContent(templateList);
            if (selectedChildId.size()<1){
                showTextToast(activity, activity.getResources().getString(R.string.select_child));
            }else if(TextUtils.isEmpty(submitContent)){
                selectCommonWordsAdapter.setShowRedLineTip(true);
                selectCommonWordsAdapter.notifyDataSetChanged();
                showTextToast(activity,activity.getResources().getString(R.string.layout_hint_inPutWords));
            }else {
                dialog.dismiss();
                listener.onClickDown(submitContent,selectedChildId);
            }
        });
        // Needs at least one selected child. It deselects every template and greys send before
        // opening the free-text dialog. A non-empty entry there closes this sheet too and reports
        // onClickAdd with the ids selected at that moment. Cancelling the free-text dialog leaves
        // this sheet open with no template selected.
        tvCustomize.setOnClickListener(v -> {
            if (getSelectedChildId(childList).size()<1){
                ToastUtils.showToast(activity,activity.getResources().getString(R.string.select_child));
            }else {
                for (int i = 0; i < templateList.size(); i++) {
                    templateList.get(i).setSelected(false);
                }
                selectCommonWordsAdapter.notifyDataSetChanged();
                tvSend.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_bdbdbd_radius3));

                showCustomizePickUpDialog(activity, "", new DialogCallBackListener() {
                    @Override
                    public void onClickDown(String value) {
                        dialog.dismiss();
                        List<String> selectedChildId = getSelectedChildId(childList);
                        listener.onClickAdd(value,selectedChildId);
                    }
                });
            }

        });
        // Tapping empty space in the sheet closes the keyboard.
        llRootView.setOnClickListener(v -> hideSoftInput(v,activity));
        dialog.setOnDismissListener(dialog1 -> {

        });
        // Outside taps do not close the sheet. Cancel, Send, a customized entry or the back key
        // do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * One Toast is reused across calls, so quick successive messages replace its text instead of
     * queueing new toasts. It keeps the context it was first created with.
     */
    private static Toast mToast = null;
    private static void showTextToast(FragmentActivity activity,String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(activity,msg,Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * Makes the field focusable again, including in touch mode, puts the cursor in it and asks the
     * input method to show the keyboard for it.
     */
    private static void setEditTextFocus(EditText editText){
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();

        InputMethodManager inputManager =(InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null){
            inputManager.showSoftInput(editText, 0);
        }

    }

    /**
     * Rebuilds templateList in place from list. It keeps every template when isShowITTemplate is
     * true, and otherwise every template except the FILL_IN ones, then marks the first one
     * selected. The beans are the same objects as in list, so selection flags set here also stay
     * on list's items.
     */
    private static void syncTemplateDate(List<CheckInTemplateListBean.TemplateListBean> templateList, List<ParentAttendanceInfoBean.ChildListBean> childList, List<CheckInTemplateListBean.TemplateListBean> list) {
        templateList.clear();
        if (isShowITTemplate(childList)){
            templateList.addAll(list);
        }else {
            //Sleep状态的移除suggestion
            for (int i = 0; i < list.size(); i++) {
                if (!"FILL_IN".equalsIgnoreCase(list.get(i).getContentType())){
                    templateList.add(list.get(i));
                }
            }
        }
        if (templateList.size()>0){
            templateList.get(0).setSelected(true);
        }
    }

    /**
     * Green only when input is non-empty and at least one child is selected; grey in every other
     * case.
     */
    private static void setSendBackGround(String input, List<ParentAttendanceInfoBean.ChildListBean> childList, TextView tvSend, FragmentActivity activity) {
        if(!TextUtils.isEmpty(input) && getSelectedChildId(childList).size()>=1){
            tvSend.setBackground(ContextCompat.getDrawable(activity, R.drawable.bd_green_10b3b7_radius4));
        }else {
            tvSend.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_grey_bdbdbd_radius3));
        }
    }


    /**
     * Returns the text of the first selected template, or "" when none is selected. A FILL_IN
     * template needs both inputs: its first "@" becomes the sleep text followed by "\n\r", and
     * every remaining "@" becomes the fed text. Example: "Slept @ Ate @" with "2h" and "milk"
     * gives "Slept 2h\n\r Ate milk". With either input empty the result stays "".
     */
    private static String getSubmitContent(List<CheckInTemplateListBean.TemplateListBean> templateList) {
        String input = "";
        for (int i = 0; i < templateList.size(); i++) {
            if (templateList.get(i).isSelected()){
                if ("FILL_IN".equalsIgnoreCase(templateList.get(i).getContentType())){
                    if (!TextUtils.isEmpty(templateList.get(i).getInputSleepText()) && !TextUtils.isEmpty(templateList.get(i).getInputFedText())){
                        String sleepContent = templateList.get(i).getInputSleepText() + "\n\r";
                        String tempContent = templateList.get(i).getTempContent().replaceFirst("@", sleepContent);
                        input = tempContent.replace("@", templateList.get(i).getInputFedText());
                    }
                }else {
                    input = templateList.get(i).getTempContent();
                }
                break;
            }
        }
        return input;


    }

    /**
     * True only when at least one child is selected and every selected child shows sleep and
     * eating. Example: selected A (shows) and B (does not) gives false. Nothing selected also
     * gives false.
     */
    private static boolean isShowITTemplate(List<ParentAttendanceInfoBean.ChildListBean> childList) {
        boolean hasITData = false;
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i).isSelect()){
                hasITData = true;
                break;
            }
        }

        if (!hasITData){
            return false;
        }

        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i).isSelect() && !childList.get(i).isShowSleepAndEating()){
                return false;
            }
        }
        return true;
    }

    /**
     * The ids of the selected children, in list order; empty when none is selected.
     */
    private static List<String> getSelectedChildId(List<ParentAttendanceInfoBean.ChildListBean> childList) {
        List<String> selectedChildId = new ArrayList<>();
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i).isSelect()){
                selectedChildId.add(childList.get(i).getId());
            }
        }
        return selectedChildId;
    }

    /**
     * Uses the window token of whichever view was tapped, so any view in the dialog can close the
     * keyboard.
     */
    private static void hideSoftInput(View view, FragmentActivity activity){
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * A free-text input dialog. When sendText is non-empty it replaces the send button's label. An
     * empty field makes send do nothing; otherwise the dialog closes and reports the text as
     * typed, without trimming. Outside taps do not close it.
     */
    public static void showCustomizePickUpDialog(FragmentActivity activity, String sendText,DialogCallBackListener listener){
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_pick_up_customize_view);
        EditText etCustomize = dialog.findViewById(R.id.et_customize);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvSend = dialog.findViewById(R.id.tv_send);
        if (!TextUtils.isEmpty(sendText)){
            tvSend.setText(sendText);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        tvCancel.setOnClickListener(view -> dialog.dismiss());
        tvSend.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etCustomize.getText().toString())){
                return;
            }else {
                dialog.dismiss();
                listener.onClickDown(etCustomize.getText().toString());
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A notice that the health card is closed. The reopen date is expected as three dash-separated
     * parts (year, month, day) and is shown as month/day/year; with fewer than three parts the
     * string is shown as given. Example: "a-b-c" becomes "b/c/a". It also sets the per-user tip
     * flag to false, and only OK closes it.
     */
    @SuppressLint("StringFormatInvalid")
    public static void showHealthcardClose(FragmentActivity activity, String reopenDate){
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_healthcard_close_view);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        String[] split = reopenDate.split("-");
        String date = split.length>=3?split[1] + "/" + split[2] + "/" + split[0]: reopenDate;
        String content = activity.getResources().getString(R.string.healthcard_close_tip);
        tvContent.setText(String.format(content, date));
        Window window = dialog.getWindow();
        UserDataSPHelper.setShowHealthcardCloseTip(GlobalApplication.getInstance().getUserId_2(),false);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        tvOk.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    /**
     * Shows content as the title. The button dismisses and reports "". Outside taps do not close
     * it.
     */
    public static void showQuarantineChildDialogTips(FragmentActivity activity, String content, DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_quarantine_child_view);
        LinearLayout llButton = dialog.findViewById(R.id.ll_button);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(content);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }


        llButton.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickDown("");
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * A morning health reminder that does nothing when activity is null. Each button dismisses and
     * reports its own value, and the dismiss listener then reports "dialog_dismiss" as well. So
     * the listener gets two calls per tap, for example "fill_later" followed by "dialog_dismiss".
     * Closing with the back key reports only "dialog_dismiss".
     */
    public static void showMorningCheckDialogTips(FragmentActivity activity, DialogCallBackListener listener) {
        if (activity==null){
            return;
        }
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_reminder_healthcard_view);
        TextView tvSnooze = dialog.findViewById(R.id.tv_snooze);
        TextView tvToHealth = dialog.findViewById(R.id.tv_ok);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        tvSnooze.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickDown("fill_later");
        });

        tvToHealth.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickDown("to_fill_health_card");

        });

        dialog.setOnDismissListener(dialog1 -> listener.onClickDown("dialog_dismiss"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the camera permission notice. OK or an outside tap closes it, and nothing is reported.
     */
    public static void showCameraPermissionTips(FragmentActivity activity) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_camera_permission_view);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }


        tvOk.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Shows a QR bitmap with the timeStamp text under it. A long press opens a confirmation
     * through showEasyDialogTipsAndCallback; confirming also closes this dialog and reports "".
     * Returning false leaves the long press unconsumed.
     */
    public static void showIdentifyTheQRCode(FragmentActivity activity, String timeStamp,Bitmap bitmap, DialogCallBackListener dialogCallBackListener) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_identify_qr_code_view);
        ImageView ivQrCode = dialog.findViewById(R.id.iv_qr_code);
        TextView tvContent = dialog.findViewById(R.id.tv_content);

        tvContent.setText(timeStamp);
        ivQrCode.setImageBitmap(bitmap);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        ivQrCode.setOnLongClickListener(v -> {
            showEasyDialogTipsAndCallback(activity, activity.getResources().getString(R.string.confirm_ientify_qr_code_tip), false, new DialogCallBackListener() {
                @Override
                public void onClickDown(String value) {
                    dialog.dismiss();
                    dialogCallBackListener.onClickDown("");
                }
            });
            return false;
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * An in-kind transfer confirmation listing the transfer dates from transferInKindBean. When a
     * signature is needed, the drawn signature is saved and uploaded and its media id is reported.
     * When it is not, the signature area is hidden and submit reports "hadSignature". Close
     * reports "ignoreTransfer". Neither outside taps nor the back key close it.
     */
    public static void showInKindTransferDialogTips(FragmentActivity activity, TransferInKindBean transferInKindBean, DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity);
        FileUploadApiHelper fileUploadApiHelper = FileUploadApiHelper.getInstance();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_in_kind_transfer_view, null);
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        int window_width = point.x;
        dialog.setContentView(view, new ViewGroup.LayoutParams(window_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvClear = dialog.findViewById(R.id.tv_clear);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        TextView tvPleaseSign = dialog.findViewById(R.id.tv_please_sign);
        TextView btnSubmit = dialog.findViewById(R.id.btn_submit);

        RelativeLayout rlSignTitleView =  dialog.findViewById(R.id.rl_sign_title_view);
        RelativeLayout rlSign = dialog.findViewById(R.id.rl_sign);

        // Without a required signature, the submit button starts with the active background, since
        // nothing has to be drawn.
        if (!transferInKindBean.isNeedSignature()){
            rlSignTitleView.setVisibility(View.GONE);
            rlSign.setVisibility(View.GONE);
            btnSubmit.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_btn_add_inkind_save));
        }

        PaletteView paletteView = dialog.findViewById(R.id.paletteview);
        paletteView.setMode(PaletteView.Mode.DRAW);
        // The pad reports whether it holds any stroke. A drawing hides the hint and gives submit
        // the active background; an empty pad shows the hint and the grey background.
        paletteView.setCallback(hasDrawing -> {
            if (hasDrawing) {
                tvPleaseSign.setVisibility(View.GONE);
                btnSubmit.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_btn_add_inkind_save));
            } else {
                tvPleaseSign.setVisibility(View.VISIBLE);
                btnSubmit.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_btn_add_inkind_save_grey));
            }
        });
        String startDate = DateAndTimeUtility.showDate(activity, "yyyy-MM-dd", transferInKindBean.getStartDate());
        String endDate = DateAndTimeUtility.showDate(activity, "yyyy-MM-dd", transferInKindBean.getEndDate());
        // When the start and end dates format to the same text, the single-date string is used;
        // otherwise the range string gets both.
        if (startDate.equals(endDate)){
            tvContent.setText(String.format(activity.getResources().getString(R.string.in_kind_transfer_content2),startDate));
        }else {
            tvContent.setText(String.format(activity.getResources().getString(R.string.in_kind_transfer_content), startDate, endDate));
        }
        recyclerView.setAdapter(new InKindTransferAdapter(activity, R.layout.item_in_kind_transfer, transferInKindBean.getChildInkindTransferDates()));


        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        // Hides the hint on the first touch, before any stroke is reported. Returning false leaves
        // the event to the pad itself.
        paletteView.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tvPleaseSign.setVisibility(View.GONE);
            }
            return false;
        });

        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickDown("ignoreTransfer");

        });

        // Clearing empties the pad and brings the hint back. The callback above then decides the
        // submit background.
        tvClear.setOnClickListener(v -> {
            paletteView.clear();
            tvPleaseSign.setVisibility(View.VISIBLE);
        });
        // The decision table. Signature needed and nothing drawn: silent return. Drawn but
        // offline: toast. Drawn and online: fall through to the save and upload below. Signature
        // not needed and offline: toast. Not needed and online: dismiss and report "hadSignature"
        // without any upload.
        btnSubmit.setOnClickListener(v -> {
            if (transferInKindBean.isNeedSignature()){
                if (paletteView.getDrawingList()!=null && paletteView.getDrawingList().size()>0){
                    if (!NetConnectUtil.isNetworkConnected(activity)){
                        ToastShowHelper.showToast(R.string.network_not_connect,true,true);
                        return;
                    }
                }else {
                    return;
                }
            }else if (!NetConnectUtil.isNetworkConnected(activity)){
                ToastShowHelper.showToast(R.string.network_not_connect,true,true);
                return;
            }else {
                dialog.dismiss();
                listener.onClickDown("hadSignature");
                return;
            }

            // The Handler is created in this click callback on the main thread, so messages sent
            // from the save thread are handled there. On success, submitSignature uploads the
            // saved file and reports its media id through listener.onClickDown. On failure, the
            // loading dialog closes with a toast and this dialog stays open.
            ProgressDialogUtil.showLoading(customProgressDialog);
            @SuppressLint("HandlerLeak")
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SAVE_SUCCESS:
                            submitSignature(activity,fileUploadApiHelper,paletteView,listener,dialog,customProgressDialog,null,null);
                            break;

                        case MSG_SAVE_FAILED:
                            ProgressDialogUtil.dismissDialog(customProgressDialog);
                            Toast.makeText(activity, activity.getResources().getString(R.string.toast_picSavedFailed), Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            break;
                    }
                }
            };
            savePicToCacheFile(paletteView,handler);
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * A quick in-kind report for a video. It returns without showing anything when
     * systemInKindBeans is null or empty. The first bean fills the visible fields and a single
     * ReportsBean, and shareId goes into the request and back through onClose. Submit needs a
     * drawn signature, a chosen child, network and an account name. It then saves and uploads the
     * signature and hands the request, with the signature id set, to listener.onSubmit.
     */
    public static void submitVideoToInKindDialog(FragmentActivity activity, ArrayList<NoteBean.SystemInKindBean> systemInKindBeans,
                                                 String shareId, boolean needSelectChild,
                                                 InKindDialogCallBackListener listener) {

        Dialog dialog = getDialog(activity);
        if (systemInKindBeans==null||systemInKindBeans.size()<1){
            return;
        }
        NoteBean.SystemInKindBean systemInKindBean = systemInKindBeans.get(0);

        CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity);
        FileUploadApiHelper fileUploadApiHelper = FileUploadApiHelper.getInstance();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_video_to_in_kind_view_new, null);
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        int window_width = point.x;
        dialog.setContentView(view, new ViewGroup.LayoutParams(window_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvDescription = dialog.findViewById(R.id.tv_description);
        TextView tvTime = dialog.findViewById(R.id.tv_time);
        TextView tvData = dialog.findViewById(R.id.tv_data);
        TextView tvClear = dialog.findViewById(R.id.tv_clear);
        TextView tvPleaseSign = dialog.findViewById(R.id.tv_please_sign);
        TextView btnSubmit = dialog.findViewById(R.id.btn_submit);
        TextView tvComment = dialog.findViewById(R.id.tv_comment);
        
        RelativeLayout rlSignTitleView =  dialog.findViewById(R.id.rl_sign_title_view);
        RelativeLayout rlSign = dialog.findViewById(R.id.rl_sign);

        TextView tvSubmitTitle = dialog.findViewById(R.id.tv_submit_in_kind_title);
        TextView selectTitle = dialog.findViewById(R.id.tv_submit_in_kind_select_child_title);
        TextView tvParentSignatureTitle = dialog.findViewById(R.id.tv_submit_in_kind_parent_signature_title);

        // Fake bold is applied through each title's paint rather than through a typeface.
        tvSubmitTitle.getPaint().setFakeBoldText(true);
        selectTitle.getPaint().setFakeBoldText(true);
        tvParentSignatureTitle.getPaint().setFakeBoldText(true);

        LinearLayout llSelectChildren = dialog.findViewById(R.id.ll_select_children);
        RecyclerView rvSelectChildren = dialog.findViewById(R.id.rv_select_children);
        tvDescription.setText(systemInKindBean.getDescription());
        // The unit label reads "mins" when submitUnit is "MINUTE" in any case, and "hrs"
        // otherwise. Example: value 30 with "minute" gives "30 mins".
        tvTime.setText("MINUTE".equalsIgnoreCase(systemInKindBean.getSubmitUnit()) ? systemInKindBean.getSubmitValue()+ " mins" : systemInKindBean.getSubmitValue()+ " hrs");
        tvData.setText(DateAndTimeUtility.getLocalDate("MM/dd/yyyy"));
        tvComment.setText(activity.getResources().getString(R.string.comment) + systemInKindBean.getTitleX());

        PaletteView paletteView = dialog.findViewById(R.id.paletteview);
        paletteView.setMode(PaletteView.Mode.DRAW);
        SubmitInKindReportService.RequestValues requestValues = new SubmitInKindReportService.RequestValues();
        SubmitInKindReportService.RequestValues.ReportsBean reportsBean = new SubmitInKindReportService.RequestValues.ReportsBean();
        reportsBean.setActivityTypeName(systemInKindBean.getTypeX());
        // The activity date is today's display date converted back from MM/dd/yyyy to the
        // yyyy-MM-dd form the request uses.
        reportsBean.setActivityDate(getWebNeedDateFormat(tvData.getText().toString()));
        reportsBean.setParentComment(systemInKindBean.getTitleX());
        reportsBean.setActivityTypeId(systemInKindBean.getActivityTypeId());
        reportsBean.setActivityGroupId(systemInKindBean.getActivityGroupId());
        reportsBean.setThemeName(systemInKindBean.getThemeName());
        reportsBean.setRateUnit(systemInKindBean.getUnit());
        reportsBean.setUnit(systemInKindBean.getSubmitUnit());
        reportsBean.setRateValue(systemInKindBean.getRateValue());
        List<String> domainsStr = new ArrayList<>();
        // Only the domain names are sent, one string per domain, in the bean's order.
        for (int i = 0; i < systemInKindBean.getDomainsX().size(); i++) {
            domainsStr.add(systemInKindBean.getDomainsX().get(i).getName());
        }

        reportsBean.setDomains(domainsStr);
        reportsBean.setActivityDescription(systemInKindBean.getDescription());
        reportsBean.setActivityNumber(systemInKindBean.getNumber());
        reportsBean.setSourceName(systemInKindBean.getSourceName());
        // Concatenation turns whatever numeric type getSubmitValue returns into a string that is
        // then parsed as a double.
        reportsBean.setValue(Double.parseDouble("" + systemInKindBean.getSubmitValue()));
        List<SubmitInKindReportService.RequestValues.ReportsBean> reports = new ArrayList<>();
        reports.add(reportsBean);
        requestValues.setReports(reports);
        // Defaults to the currently selected child. The select-children block below may replace or
        // clear it.
        requestValues.setEnrollmentId(UserDataSPHelper.getCurrentChildren());
        requestValues.setShareId(shareId);

        // With needSelectChild, the candidates are the students whose ids appear among the beans'
        // non-empty enrollment ids. One candidate is used directly and the picker hidden. Several
        // clear the id, so the user must pick one. None leaves the section visible and keeps the
        // default id.
        if (!needSelectChild) {
            llSelectChildren.setVisibility(View.GONE);
        } else {
            llSelectChildren.setVisibility(View.VISIBLE);
            List<ChildDetailBean> studentsInfo = GlobalApplication.getInstance().getAllStudentsInfo();
            List<ParentAttendanceInfoBean.ChildListBean> childList = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < systemInKindBeans.size(); i++) {
                NoteBean.SystemInKindBean inKindBean = systemInKindBeans.get(i);
                if (!TextUtils.isEmpty(inKindBean.getEnrollmentId())){
                    ids.add(inKindBean.getEnrollmentId());
                }
            }
            for (int i = 0; i < studentsInfo.size(); i++) {
                ChildDetailBean detailBean = studentsInfo.get(i);
                if (ids.contains(detailBean.getId())){
                    ParentAttendanceInfoBean.ChildListBean childListBean = new ParentAttendanceInfoBean.ChildListBean();
                    childListBean.setId(detailBean.getId());
                    childListBean.setAvatar(detailBean.getAvatar_url());
                    childListBean.setClassName(detailBean.getGroupName());
                    childListBean.setName(detailBean.getDisplay_name());
                    childListBean.setSchoolName(detailBean.getSchoolName());
                    childListBean.setShowSleepAndEating(detailBean.isShowSleepAndEating());
                    childList.add(childListBean);
                }
            }

            if (childList.size() == 1) {
                llSelectChildren.setVisibility(View.GONE);
                requestValues.setEnrollmentId(childList.get(0).getId());
            } else if (childList.size() > 1) {
                requestValues.setEnrollmentId("");
                rvSelectChildren.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                CheckInChildInfoAdapter mCheckInChildInfoAdapter = new CheckInChildInfoAdapter(activity, R.layout.item_check_in_child_info, childList, true);
                rvSelectChildren.setAdapter(mCheckInChildInfoAdapter);
                // Single selection. Tapping the already selected child does nothing. Tapping
                // another child selects it, deselects the rest and makes it the enrollment id.
                mCheckInChildInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        boolean showITTemplate = isShowITTemplate(childList);
                        boolean select = childList.get(position).isSelect();
                        if (select) {
                            return;
                        }
                        childList.get(position).setSelect(!select);

                        for (int i = 0; i < childList.size(); i++) {
                            if (i != position) {
                                childList.get(i).setSelect(false);
                            }
                        }
                        mCheckInChildInfoAdapter.notifyDataSetChanged();
                        requestValues.setEnrollmentId(childList.get(position).getId());

                    }
                });
            }
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // match parent width
            WindowManager.LayoutParams params = window.getAttributes();
            // Forces the window to the parent's full width with a transparent background.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        paletteView.setCallback(hasDrawing -> {
            if (hasDrawing) {
                tvPleaseSign.setVisibility(View.GONE);
                btnSubmit.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_btn_add_inkind_save));
            } else {
                tvPleaseSign.setVisibility(View.VISIBLE);
                btnSubmit.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_btn_add_inkind_save_grey));
            }
        });


        // While drawing, the parent is asked not to intercept touches, so a scrolling container
        // does not take the stroke; ACTION_UP releases that request. Returning false lets the pad
        // handle the event.
        paletteView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tvPleaseSign.setVisibility(View.GONE);
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        });

        // Closing reports the shareId this dialog was opened with, so the caller knows which item
        // was skipped.
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClose(shareId);

        });

        tvClear.setOnClickListener(v -> {
            paletteView.clear();
            tvPleaseSign.setVisibility(View.VISIBLE);
        });

        // Checks run in order: drawing, chosen child, network, then name. An account with neither
        // a first nor a last name opens setUserNameDialog and stops here. After saving a name, the
        // user has to tap submit again.
        btnSubmit.setOnClickListener(v -> {
            if (paletteView.getDrawingList() == null || paletteView.getDrawingList().size() <= 0) {
                return;
            }
            if (TextUtils.isEmpty(requestValues.getEnrollmentId())) {
                ToastShowHelper.showToast(R.string.chose_a_child, true, false);
                return;
            }
            if (!NetConnectUtil.isNetworkConnected(activity)) {
                ToastShowHelper.showToast(R.string.network_not_connect, true, true);
                return;
            }

            AccountBean accountBean = GlobalApplication.getInstance().getAccountBean();
            if (TextUtils.isEmpty(accountBean.getFirstName()) && TextUtils.isEmpty(accountBean.getLastName())){
                setUserNameDialog(activity,result -> {

                });
                return;
            }


            // The same main-thread Handler pattern as the transfer dialog. Here submitSignature
            // gets a null DialogCallBackListener, so it writes the signature id into requestValues
            // and calls listener.onSubmit instead.
            ProgressDialogUtil.showLoading(customProgressDialog);
            @SuppressLint("HandlerLeak")
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SAVE_SUCCESS:
                            submitSignature(activity,fileUploadApiHelper,paletteView,null,dialog,customProgressDialog,listener,requestValues);
                            break;

                        case MSG_SAVE_FAILED:
                            ProgressDialogUtil.dismissDialog(customProgressDialog);
                            Toast.makeText(activity, activity.getResources().getString(R.string.toast_picSavedFailed), Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            break;
                    }
                }
            };
            savePicToCacheFile(paletteView,handler);
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Skips showing when the activity is finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()){
            dialog.show();
        }

    }


    /**
     * A bottom-sheet signature pad for a parent report. The drawn signature is saved and uploaded,
     * and its media id goes to listener.onClickDown. The sheet is cancelable, and view_back closes
     * it.
     */
    public static void showDialogParentReportSignature(FragmentActivity activity, DialogCallBackListener listener) {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity);
        FileUploadApiHelper fileUploadApiHelper = FileUploadApiHelper.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_report_signature_view, null);
        TextView tvClear = view.findViewById(R.id.tv_clear);
        PaletteView paletteView = view.findViewById(R.id.paletteview);
        paletteView.setMode(PaletteView.Mode.DRAW);
        Button button = view.findViewById(R.id.btn_submit);
        RelativeLayout layout = view.findViewById(R.id.rl_sign);
        TextView tvPleaseSign = view.findViewById(R.id.tv_please_sign);
        View view_back = view.findViewById(R.id.view_back);

        builder.setView(view);
        // Pad size: the width is the display width minus 20 dp and the height is half of that.
        // Example: at 1080 px wide with DensityUtil.dip2px(20) = 60, the width is 1020 and the
        // height 510.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        int displayWidth = DensityUtil.getDisplayWidth(activity) - DensityUtil.dip2px(activity, 20);
        params.width = displayWidth;
        params.height=(int) (displayWidth*0.5);
        layout.setLayoutParams(params);

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();

        view_back.setOnClickListener(v -> dialog.dismiss());

        paletteView.setCallback(hasDrawing -> {
            if (hasDrawing) {
                tvPleaseSign.setVisibility(View.GONE);
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_btn_add_inkind_save));
            } else {
                tvPleaseSign.setVisibility(View.VISIBLE);
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_btn_add_inkind_save_grey));
            }
        });

        paletteView.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tvPleaseSign.setVisibility(View.GONE);
            }
            return false;
        });

        tvClear.setOnClickListener(v -> {
            paletteView.clear();
            tvPleaseSign.setVisibility(View.VISIBLE);
        });

        // An empty pad makes submit do nothing. Offline gives a toast. Otherwise it goes through
        // the shared save, then upload, sequence.
        button.setOnClickListener(v -> {
            if (paletteView.getDrawingList() == null || paletteView.getDrawingList().isEmpty()) {
                return;
            }

            if (!NetConnectUtil.isNetworkConnected(activity)) {
                ToastShowHelper.showToast(R.string.network_not_connect, true, true);
                return;
            }

            ProgressDialogUtil.showLoading(customProgressDialog);
            @SuppressLint("HandlerLeak")
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SAVE_SUCCESS:
                            submitSignature(activity,fileUploadApiHelper,paletteView,listener,dialog,customProgressDialog,null,null);
                            break;

                        case MSG_SAVE_FAILED:
                            ProgressDialogUtil.dismissDialog(customProgressDialog);
                            Toast.makeText(activity, activity.getResources().getString(R.string.toast_picSavedFailed), Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            break;
                    }
                }
            };
            savePicToCacheFile(paletteView,handler);

        });
        // Height 0 keeps the layout's own height, and outside taps close the sheet.
        showDialogFromBottom(activity, dialog, 0, true);
    }

    /**
     * Uploads the JPEG at the static localPath, which savePicToCacheFile has to set before this
     * runs; the pad's paint locations go with it. With listener non-null, the media id goes to
     * listener.onClickDown. Otherwise it is written into requestValues as the parent signature id
     * and inKindDialogCallBackListener.onSubmit is called, so either listener or that pair has to
     * be non-null.
     */
    public static void submitSignature(Activity activity, FileUploadApiHelper fileUploadApiHelper, PaletteView paletteView,
                                       DialogCallBackListener listener, Dialog dialog, CustomProgressDialog customProgressDialog,
                                       InKindDialogCallBackListener inKindDialogCallBackListener, SubmitInKindReportService.RequestValues requestValues) {
        // NotePicBean carries the saved path, a private-file flag and the pad's paint locations to
        // the upload helper.
        NotePicBean noteAudioLocationBean1 = new NotePicBean(localPath);
        noteAudioLocationBean1.setPrivateFile(true);
        noteAudioLocationBean1.setPaintLocationMap(paletteView.getPaintLocationBeans());
        Runnable runnable = new Runnable() {
            public void run() {
                // The upload runs on a new pool thread that gets its own Looper for the helper's
                // callbacks. A failed upload quits the loop, so the thread can end afterward; a
                // finished one keeps it, because the listener may show a dialog from this thread.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                fileUploadApiHelper.postPicMedialiuxing(noteAudioLocationBean1, new ChatActivityInterface() {
                    @Override
                    public void onRequestSuc(int requestCode, Response response) {
                        // When parsing fails, mediaInfo stays empty and the loading dialog is closed.
                        // dialog.dismiss() and the listeners also run on this worker thread, not
                        // the main thread.
                        String[] mediaInfo = new String[0];
                        // A null body ends this thread's loop and returns with no callback.
                        if (response.body() == null) {
                            looper.quit();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            mediaInfo = MediaJsonRwDataParser.getMediaIdAndUrl(jsonObject);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mediaInfo.length < 1) {
                            looper.quit();
                            activity.runOnUiThread(() -> ProgressDialogUtil.dismissDialog(customProgressDialog));
                            return;
                        }
                        // The first parsed element is used as the signature's media id.
                        String singedId = mediaInfo[0];
                        dialog.dismiss();
                        if (listener!=null){
                            listener.onClickDown(singedId);
                        }else {
                            requestValues.setParentSignatureId(singedId);
                            inKindDialogCallBackListener.onSubmit(requestValues);
                        }

                        activity.runOnUiThread(() -> ProgressDialogUtil.dismissDialog(customProgressDialog));
                    }

                    @Override
                    public void onRequestFail(int requestCode, String response) {
                        looper.quit();
                        activity.runOnUiThread(() -> ProgressDialogUtil.dismissDialog(customProgressDialog));
                    }
                });
                Looper.loop();
            }
        };
        // A new pool is made on every call. shutdown right after execute still lets the submitted
        // task run but refuses new tasks, so the pool ends when its thread finishes.
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("in-kind-upload-media-pool").build();
        ExecutorService pool = new ThreadPoolExecutor(5, 200, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        pool.execute(runnable);
        pool.shutdown();
    }
    /**
     * Path of the last saved signature JPEG. The save thread writes it and submitSignature reads
     * it. It is null until the first save and becomes null again when a save fails.
     */
    private static String localPath;

    /**
     * Renders the pad to a bitmap and saves it off the main thread, then sends MSG_SAVE_SUCCESS or
     * MSG_SAVE_FAILED to handler. localPath is assigned before the message is sent, so it is
     * already set when the success case runs.
     */
    private static void savePicToCacheFile(PaletteView paletteView, Handler handler) {
        Runnable runnable = () -> {
            Bitmap bitmap = paletteView.buildBitmap();
            localPath = saveImage(bitmap);

            if (localPath!=null){
                handler.obtainMessage(MSG_SAVE_SUCCESS).sendToTarget();
            }else {
                handler.obtainMessage(MSG_SAVE_FAILED).sendToTarget();
            }
        };

        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("in-kind-signature-pool").build();
        ExecutorService pool = new ThreadPoolExecutor(5, 200, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        pool.execute(runnable);
        pool.shutdown();
    }

    /**
     * Message codes passed from savePicToCacheFile to the signature dialogs' Handlers.
     */
    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = 2;

    private static String saveImage(Bitmap bitmap){
        if (bitmap == null) {
            return null;
        }

        // Writes to the app's private cache directory. Any failure returns null, which the caller
        // reports as MSG_SAVE_FAILED.
        File externalFilesDir = GlobalApplication.getInstance().getCacheDir();
        if (externalFilesDir == null) {
            return null;
        }else if (!externalFilesDir.exists()) {
            boolean mkdir = externalFilesDir.mkdir();
            if (!mkdir){
                return null;
            }
        }

        // The file is named after the current time in milliseconds, with a .jpg suffix, and
        // written at JPEG quality 100.
        String imgName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(externalFilesDir, imgName);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();

            return imgFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Decodes a QR code from a bitmap. It copies all pixels into an int array of width times
     * height, builds an RGBLuminanceSource, binarizes it with HybridBinarizer and decodes with a
     * UTF-8 character set hint. Any decode exception is logged and null is returned.
     */
    private static Result parsePic(Bitmap bmp) {
        Result result = null;

        Hashtable hints = new Hashtable();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int pixels[] = new int[width * height];

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            result = reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * A weekly goal popup showing the hours left and the weekly goal, both with the hrs unit, plus
     * a percentage. View detail reports "" and then dismisses; close only dismisses.
     */
    public static void showInKindWeeklyGoal(FragmentActivity activity, WeeklyGoalsBean weeklyGoalsBean,DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_in_kind_weekly_goal_view);
        TextView tvTimeLeft = dialog.findViewById(R.id.tv_time_left);
        TextView tvWeeklyGoal = dialog.findViewById(R.id.tv_weekly_goal);
        TextView tyProgress = dialog.findViewById(R.id.ty_progress);
        TextView tvViewDetail = dialog.findViewById(R.id.tv_view_detail);
        ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);

        tvTimeLeft.setText(weeklyGoalsBean.getLeft() + " " + activity.getResources().getString(R.string.unit_hrs));
        tvWeeklyGoal.setText(weeklyGoalsBean.getWeekLyGoal() + " " + activity.getResources().getString(R.string.unit_hrs));
        // The percentage is a fraction, scaled by 100 and truncated to an int. 0.456 gives 45,
        // shown as "45%" and set as the bar's progress.
        int progressInt = (int) (weeklyGoalsBean.getPercentage()*100);
        String progressText = progressInt + "%";
        tyProgress.setText(progressText);
        progressBar.setProgress(progressInt);
        tvViewDetail.setOnClickListener(v -> {
            listener.onClickDown("");
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The success variant, showing completed hours against the weekly goal. Close or an outside
     * tap dismisses, and nothing is reported.
     */
    public static void showInKindWeeklyGoalSuccess(FragmentActivity activity, WeeklyGoalsBean weeklyGoalsBean) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_in_kind_weekly_goal_success_view);
        TextView tvTimeLeft = dialog.findViewById(R.id.tv_time_left);
        TextView tvWeeklyGoal = dialog.findViewById(R.id.tv_weekly_goal);
        TextView tyProgress = dialog.findViewById(R.id.ty_progress);
        ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);

        tvTimeLeft.setText(weeklyGoalsBean.getCompleted() + " " + activity.getResources().getString(R.string.unit_hrs));
        tvWeeklyGoal.setText(weeklyGoalsBean.getWeekLyGoal() + " " + activity.getResources().getString(R.string.unit_hrs));
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Converts MM/dd/yyyy to yyyy-MM-dd by reordering the slash-separated parts: "m/d/y" becomes
     * "y-m-d". Empty input, or fewer than three parts, gives "".
     */
    private static String getWebNeedDateFormat(String DbDate){
        if(TextUtils.isEmpty(DbDate)){
            return "";
        }
        String[] split = DbDate.split("/");
        if(split.length<3){
            return  "";
        }
        return split[2] + "-" + split[0] + "-" + split[1];
    }

    /**
     * Does nothing unless getShow() is true. Confirm dismisses and then opens
     * ParentProgressReportActivity with the whole bean when there is more than one report, or the
     * detail screen when there is exactly one. With none it only dismisses.
     */
    public static void showParentProgressReport(FragmentActivity activity, ParentProgressReport parentProgressReport){
        if (!parentProgressReport.getShow()){
            return;
        }
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.parent_progress_report_view);
        ImageView ivCancel = dialog.findViewById(R.id.iv_cancel);
        TextView ivTitle = dialog.findViewById(R.id.tv_title);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        ivTitle.setText(parentProgressReport.getContent());

        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();

            if (parentProgressReport.getReportList().size() > 1) {

                Intent intent = new Intent(activity, ParentProgressReportActivity.class);
                intent.putExtra("parentProgressReportBean", parentProgressReport);
                activity.startActivity(intent);
            } else if(parentProgressReport.getReportList().size() == 1){
                ParentProgressReport.ReportListBean reportListBean = parentProgressReport.getReportList().get(0);
                ParentReportDetailActivity.startParentReportDetail(activity,reportListBean.getSigned(),reportListBean.getPlanId(),reportListBean.getOpenUrl(), reportListBean.getChildId(),reportListBean.getSnapshotId());
            }
        });


        ivCancel.setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog.setCanceledOnTouchOutside(false);
        // Shown only while the activity is not finishing.
        if (!activity.isFinishing()){
            dialog.show();
        }
    }


    /**
     * A name entry dialog with each field capped at 50 characters. Save needs both trimmed names,
     * builds a profile JSON with the account's email and avatar id and sends it through
     * uploadUserProfile, which closes the dialog on success. Cancel reports "" and closes. The
     * has-shown flag is stored before the dialog is shown.
     */
    public static void setUserNameDialog(FragmentActivity activity, DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_set_user_name_view);
        EditText etFirstName = dialog.findViewById(R.id.et_first_name);
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing past 50 characters cuts the text to its first 50, moves the cursor to the
                // end and shows a toast. setText re-enters this watcher, but the text is then
                // exactly 50 long, so it stops there. Example: pasting 60 characters keeps the
                // first 50.
                if (editable.length() > 50) {
                    try {
                        CharSequence name = editable.subSequence(0, 50);
                        etFirstName.setText(name.toString());
                        etFirstName.setSelection(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showSingleToast(activity, activity.getResources().getString(R.string.edit_name_limit), true);
                }
            }
        });

        EditText etLastName = dialog.findViewById(R.id.et_last_name);
        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 50) {
                    try {
                        CharSequence name = editable.subSequence(0, 50);
                        etLastName.setText(name.toString());
                        etLastName.setSelection(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showSingleToast(activity, activity.getResources().getString(R.string.edit_name_limit), true);
                }
            }
        });

        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvSave = dialog.findViewById(R.id.tv_save);


        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }


        tvSave.setOnClickListener(view -> {
            String firstName = etFirstName.getText().toString().trim();
            String lastName = etLastName.getText().toString().trim();
            // Whitespace-only names are cleared from their fields. The first name is checked
            // before the last, so only one toast shows per tap.
            if (TextUtils.isEmpty(firstName)) {
                etFirstName.setText("");
            }
            if (TextUtils.isEmpty(lastName)) {
                etLastName.setText("");
            }
            if (TextUtils.isEmpty(firstName)) {
                ToastUtils.showSingleToast(activity, activity.getResources().getString(R.string.first_name_empty_tip), true);
                return;
            }

            if (TextUtils.isEmpty(lastName)) {
                ToastUtils.showSingleToast(activity, activity.getResources().getString(R.string.last_name_empty_tip), true);
                return;
            }
            AccountBean accountBean = GlobalApplication.getInstance().getAccountBean();
            // The display name is the first and last names joined by a single space.
            String displayName = firstName + " " + lastName;
            JSONObject jsonObject = createUserProfileJson(displayName, firstName, lastName, accountBean.getPrimary_email(),accountBean.getAvatar_media_id());
            String jsonBody = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonBody);
            uploadUserProfile(firstName,lastName,dialog,activity,body,listener);
        });
        tvCancel.setOnClickListener(view -> {
            listener.onClickDown("");
            dialog.dismiss();
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        UserDataSPHelper.setHasShowSetNameView();
        if (activity!=null && !activity.isFinishing()){
            dialog.show();
        }

    }

    /**
     * Builds the profile body. A null or empty avatarId is sent as "". A JSONException is only
     * logged, so the returned object may lack the later keys.
     */
    public static JSONObject createUserProfileJson(String displayName, String firstName, String lastName, String email, String avatarId) {
        JSONObject param = new JSONObject();
        try {
            param.put("firstName", firstName);
            param.put("lastName", lastName);
            param.put("userName", displayName);
            param.put("email", email);
            param.put("avatarId", TextUtils.isEmpty(avatarId)?"":avatarId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Shows a loading dialog and sends the body through Retrofit. On success it updates the cached
     * AccountBean, saves it as JSON, broadcasts the "BroadcastRelationship" action, closes the
     * name dialog, shows a toast and reports "nameSubmitSuccess". On failure it closes the loading
     * dialog and toasts the server's error message, leaving the name dialog open; an error body
     * that cannot be parsed is only logged.
     */
    public static void uploadUserProfile(String firstName, String lastName, Dialog dialog, FragmentActivity activity, RequestBody body, DialogCallBackListener listener) {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity);
        ProgressDialogUtil.showLoading(customProgressDialog);
        RetrofitBase.AddToEnqueue(activity, RetrofitBase.retrofit().create(Api.class).uploadUserProfile2(body), new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int requestCode, Response response) {
                ProgressDialogUtil.dismissDialog(customProgressDialog);
                AccountBean accountBean = GlobalApplication.getInstance().getAccountBean();
                accountBean.setFirstName(firstName);
                accountBean.setLastName(lastName);
                accountBean.setDisplay_name(firstName + " " + lastName);
                UserDataSPHelper.saveAccount(new Gson().toJson(accountBean));
                activity.sendBroadcast(new Intent().setAction("BroadcastRelationship"));
                dialog.dismiss();
                ToastShowHelper.showToast(activity.getResources().getString(R.string.submitted_successfully),true,true);
                listener.onClickDown("nameSubmitSuccess");

            }

            @Override
            public void onRequestFail(int requestCode, String errors) {
                ProgressDialogUtil.dismissDialog(customProgressDialog);
                try {
                    ErrorBean errorData = GsonParseUtil.parseBeanFromJson(errors, ErrorBean.class);
                    ToastShowHelper.showToast(errorData.getError_message(), true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * A privacy notice built from three string resources, the middle one a colored link. Agree
     * stores the shown flag and reports "". Disagree only closes.
     */
    public static void showPrivacyDialog(FragmentActivity activity, DialogCallBackListener listener) {

        Dialog dialog = getDialog(activity);

        dialog.setContentView(R.layout.dialog_privacy_view);
        TextView tvContent = dialog.findViewById(R.id.tv_dialog_content);
        TextView tvAgree = dialog.findViewById(R.id.tv_dialog_agree);
        TextView tvDisagree = dialog.findViewById(R.id.tv_dialog_disagree);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog.setCanceledOnTouchOutside(true);

        SpannableString ssb1 = new SpannableString(activity.getResources().getString(R.string.privacy_content1));
        SpannableString ssb2 = new SpannableString(activity.getString(R.string.privacy_content2));
        // Overriding updateDrawState sets only the color, so the link is drawn without the default
        // underline.
        ssb2.setSpan(new URLSpan("http://www.privacy-site.example/home/privacy-policy/") {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
            }
        }, 0, ssb2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ssb3 = new SpannableString(activity.getString(R.string.privacy_content3));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(ssb1).append(" ").append(ssb2).append(ssb3);
        // LinkMovementMethod is what makes the link span respond to taps in this TextView.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(ssb);

        tvAgree.setOnClickListener(v -> {
            dialog.dismiss();
            UserDataSPHelper.setPrivacyDialogShow();
            listener.onClickDown("");
        });

        tvDisagree.setOnClickListener(view -> dialog.dismiss());
        // This replaces the earlier true setting, so outside taps do not close the notice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Plays the feedback animation once. Any dismissal, whether by the button, an outside tap or
     * the back key, reports "".
     */
    public static void showDllFeedbackSuccess(FragmentActivity activity,DialogCallBackListener listener) {
        Dialog dialog = getDialog(activity);
        dialog.setContentView(R.layout.dialog_dll_feedback_tip_view);
        ImageView ivGifView = dialog.findViewById(R.id.iv_gif_view);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        ivGifView.setBackgroundResource(R.drawable.dll_feedback_gif);
        AnimationDrawable animation = (AnimationDrawable) ivGifView.getBackground();
        animation.setOneShot(true);
        animation.start();

        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog1 -> listener.onClickDown(""));
        if (!activity.isFinishing()){
            dialog.show();
        }
    }

    /**
     * A single-result callback. The value string depends on the dialog: "done" or "cancel", an
     * entry type, a name, a media id, or "".
     */
    public interface DialogCallBackListener {
        void onClickDown(String value);
    }

    /**
     * Used by the drop-off sheet: onClickDown for template text and onClickAdd for customized
     * text, both with the selected child ids.
     */
    public interface ReplyDialogCallBackListener {
        void onClickDown(String content, List<String> children);

        void onClickAdd(String content, List<String> children);
    }

    /**
     * Used by the video in-kind dialog: onClose gets the shareId, and onSubmit gets the request
     * with the parent signature id set.
     */
    public interface InKindDialogCallBackListener {
        void onClose(String id);

        void onSubmit(SubmitInKindReportService.RequestValues requestValues);
    }
}
