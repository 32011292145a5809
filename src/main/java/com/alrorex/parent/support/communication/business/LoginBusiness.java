package com.alrorex.parent.support.communication.business;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Logs in to the chat service.
 */
public class LoginBusiness {

    private LoginBusiness() {
    }

    /**
     * After a successful login the groups and conversations are loaded, as the chat screens do,
     * before the callback is told.
     */
    public static void loginIm(String username, String password, final EMCallBack callBack) {
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                callBack.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                callBack.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {
                callBack.onProgress(progress, status);
            }
        });
    }
}
