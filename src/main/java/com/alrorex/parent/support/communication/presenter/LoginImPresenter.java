/*
 * Logs in to the chat service through the model and reports success, or failure after repeated
 * errors, to the view. The retry counter is an instance field shared by every loginIM call on this
 * presenter.
 */
package com.alrorex.parent.support.communication.presenter;

import com.hyphenate.EMCallBack;
import com.alrorex.parent.support.communication.model.LoginImModel;
import com.alrorex.parent.support.communication.model_imp.LoginImModelImp;
import com.alrorex.parent.support.communication.viewfeture.LoginImView;
import com.alrorex.parent.support.utility.LogUtils;

public class LoginImPresenter {

    private LoginImModel loginImModel;

    private int retry = 0;
    private LoginImView view;

    public LoginImPresenter(LoginImView view) {
        this.view = view;
        loginImModel = new LoginImModelImp();
    }


    public void loginIM(final String userName, final String password) {
        loginImModel.loginIM(userName, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // The empty loginImSuccess hook runs before the view is told.
                loginImSuccess();
                view.loginImSuccess();
            }

            @Override
            public void onError(int i, String s) {
                // Starting from zero, errors one and two retry with the same credentials, and
                // error three reports failure, leaving retry at 3. A later error raises it to 4,
                // resets it to 0 and retries again. Success does not reset the counter.
                retry++;
                if (retry > 3) {
                    retry = 0;
                }
                if (retry < 3)
                    loginIM(userName, password);
                else {
                    view.loginImFail();
                    LogUtils.print("重试次数" + retry);
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    public void loginImSuccess(){
    }
}
