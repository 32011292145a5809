/*
 * Shows short messages as toasts. Plain text, string resources and server error payloads are drawn
 * in the app's own toast layout through the application context, so callers need no Activity. JSON
 * error strings are first reduced to the message they carry. showTextToast instead reuses one
 * system toast kept in a static field.
 */
package com.alrorex.parent.support.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ResponseError;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.helper.appmsgHelper.AppMsgShowManager;
import com.alrorex.parent.support.utility.GsonParseUtil;

import org.json.JSONObject;

public class ToastShowHelper {
    private static Toast mToast;

    public ToastShowHelper() {
    }

    /**
     * 源为后台报错信息时候显示的toast。
     *
     * @param context
     * @param code
     * @param toastContent string格式
     */
    @Deprecated
    public static void showSourceErrorToast(Activity context, int code, String toastContent) {
        // Code 0 shows the network error message through AppMsgShowManager; any other code parses
        // toastContent as an error payload and shows it centered and long.
        if (code == 0) {
            AppMsgShowManager.showGetNetError(context);
        } else {
            showSourceErrorToast(toastContent, true, true);
        }
    }

    public static void showToast(@StringRes int id, Boolean showCenter, Boolean isShowLong) {
        try {
            // A missing resource id is caught and printed, and no toast is shown.
            String content = GlobalApplication.getInstance().getString(id);
            showToast(content, showCenter, isShowLong);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showFailedToast(String errorMessage, Boolean showCenter, Boolean isShowLong) {
        try {
            // When errorMessage is a JSON object, only its message field is shown; optString gives
            // an empty string if the field is absent, and then nothing appears. Text that is not
            // JSON is shown unchanged.
            JSONObject jsonObject = new JSONObject(errorMessage);
            errorMessage = jsonObject.optString("message");
        } catch (Exception e) {
            Log.e("TAG", "解析Toast格式出错，错误信息为：" + e.getMessage());
        }
        showToast(errorMessage, showCenter, isShowLong);
    }

    public static void showToast(String content, Boolean showCenter, Boolean isShowLong) {
        // Null or empty content shows no toast at all.
        if (!TextUtils.isEmpty(content)) {
            Toast toast = new Toast(GlobalApplication.getInstance());
            toast.setDuration(isShowLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (showCenter) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            // A new view is inflated for each toast, and it slides in through the toast animation
            // resource.
            View view = LayoutInflater.from(GlobalApplication.getInstance()).inflate(R.layout.toast_content, null);
            view.setAnimation(AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.slide_in_up_toast));
            TextView toast_tv = (TextView) view.findViewById(R.id.toast_content_tv);
            toast_tv.setText(content);
            toast.setView(view);
            toast.show();
        }
    }

    public static void showSourceErrorToast(String errorMessage, Boolean showCenter, Boolean isShowLong) {
        try {
            // Strips every backslash, then removes the quotes around a Message value that holds a
            // nested object, so the string parses as nested JSON into ResponseError.
            errorMessage = errorMessage.replace("\\", "")
                    .replace("}\"}", "}}")
                    .replace("{\"Message\":\"", "{\"Message\":");
            ResponseError responseError = GsonParseUtil.parseBeanFromJson(errorMessage, ResponseError.class);
            showToast(responseError.getError_message(), showCenter, isShowLong);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                ResponseError responseError = GsonParseUtil.parseBeanFromJson(errorMessage, ResponseError.class);
                showToast(responseError.getError_message(), showCenter, isShowLong);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    public static void showTextToast(FragmentActivity context, String text, boolean isCenter) {
        // Only the first call creates the toast and sets its gravity; later calls change only the
        // text, so their context and isCenter values have no effect.
        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            if (isCenter) {
                mToast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }
}
