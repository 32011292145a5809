/*
 * Observer base that shows a non-cancelable loading dialog as soon as it is constructed. The
 * dialog is removed on the first onNext, onError or errorMsg, and the event is then passed on to
 * RxBaseObserver. Because the dialog is created in the constructor, it appears when the observer
 * is built, not when it subscribes.
 */
package com.alrorex.parent.framework.rx;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.ui.widget.CustomProgressDialog;

/**
 * 说明：带有加载dialog的基类
 */

public abstract class ProgressDialogObserver<T> extends RxBaseObserver<T> {
    private CustomProgressDialog progressDialog;
    //传入一个Activity或者xxxFragment里面的上下文
    private Activity mActivity;

    public ProgressDialogObserver(Activity activity) {
        this.mActivity = activity;
        initDialog(activity, true);
    }

    public ProgressDialogObserver(Activity activity, boolean show) {
        this.mActivity = activity;
        initDialog(activity, show);
    }


    /**
     * The dialog is built only when show is true and the activity is non-null. Otherwise
     * progressDialog stays null and every dismissDialog call does nothing.
     */
    private void initDialog(final Activity context, boolean show) {
        if (show && context != null) {
            progressDialog = new CustomProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.progressdialog_loading));
            progressDialog.setCancelable(false);//不可返回键取消
            // Back (on key-up) finishes the activity; other keys are left alone. Returning false
            // still lets the dialog handle the key.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        context.finish();
                    }
                    return false;
                }
            });
            progressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog is dismissed first, so it is already gone when success runs.
        dismissDialog();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        super.onError(e);
    }

    @Override
    public void errorMsg(ErrorBean mErrorResponse) {
        dismissDialog();
        super.errorMsg(mErrorResponse);
    }


    /**
     * The dialog is dismissed only while the activity is still alive. Clearing the field makes
     * later calls no-ops, for example when onNext fires for a second item. If the activity is
     * finishing, the dialog reference is kept.
     */
    public void dismissDialog() {
        if (progressDialog != null
                && mActivity != null
                && !mActivity.isFinishing()
                && !mActivity.isDestroyed()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
