/*
 * Gives subclasses four setup hooks that run in a fixed order, plus one progress dialog that is
 * created lazily, reused on each call and dismissed on destroy.
 */
package com.alrorex.publicmodel.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base screen: onCreate sets the layout (initRootView), binds the views, then runs initView,
 * initData and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog processDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRootView must set the content view at this point, because ButterKnife.bind looks the
        // annotated views up in it on the next line.
        initRootView();
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    public abstract void initRootView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public void showProcessDialog(String title, String msg, boolean cancelable) {
        // Showing a dialog on a finishing activity can fail with a bad window token, so the call
        // is dropped in that case.
        if (isFinishing()) {
            return;
        }
        if (processDialog == null) {
            processDialog = new ProgressDialog(this);
        }
        processDialog.setTitle(title);
        processDialog.setMessage(msg);
        processDialog.setCancelable(cancelable);
        processDialog.show();
    }

    public void dismissProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before destruction avoids a leaked-window error from a dialog that is
        // still showing.
        dismissProcessDialog();
        super.onDestroy();
    }
}
