/*
 * Checks connectivity, then logs in to the chat service, driving the splash view's progress dialog
 * and moving to the home screen on success. The view must also be a Context, because it is cast to
 * one for the network check.
 */
package com.alrorex.parent.support.communication.presenter;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.alrorex.parent.R;
import com.alrorex.parent.support.communication.model.LoginImModel;
import com.alrorex.parent.support.communication.model_imp.LoginImModelImp;
import com.alrorex.parent.support.communication.viewfeture.SplashView;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.NetConnectUtil;

public class SplashPresenter {

    SplashView view;
    LoginImModel model;

    public SplashPresenter(SplashView view) {
        this.view = view;
        model = new LoginImModelImp();
    }

    public void start(String userName, String password) {
        // When offline, a toast is shown, the dialog is dismissed and no login is attempted.
        if (!NetConnectUtil.isNetworkConnected((Context) view)) {
            ToastShowHelper.showToast(R.string.network_unavailable, false, false);
            view.dissmissProgressDialog();
            return;
        }
        Log.i("dev_user", "navToHome1");
        loginInTencetIM(userName, password);
    }

    public void loginInTencetIM(final String userName, final String password) {
        // The dialog is shown before the login call. Only the error path dismisses it, and on
        // success navToHome is left to handle it.
        view.showProgressDialog();
        model.loginIM(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                 view.navToHome();
            }

            @Override
            public void onError(int i, String s) {
                // The error code and message are only logged. The view learns of the failure only
                // through the closed dialog, and nothing is retried here.
                Log.d("TAG", i + " : " + s);
                view.dissmissProgressDialog();
            }

            @Override
            public void onProgress(int i, String s) {
                Log.d("TAG", "progress:" + i + " status:" + s);
            }
        });
    }

}
