/*
 * Fetches the user's chat group list from the server and stores it locally. The request runs
 * through the shared RxSchedulers composition, and the result arrives in a BaseObserver. On
 * success the groups are saved to shared preferences under CHAT_GROUPS before the optional
 * listener is told whether the request succeeded or failed.
 */
package com.alrorex.parent.ui.communication;

import com.alrorex.parent.bean.communication.ContactResult;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.Api;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;

public class CommuService {
    public static final String CHAT_GROUPS = "chat_groups";

    public void getGroupForNet(String userId, GroupListener groupListener) {
        HttpFactory.getInstance().initHttp(Api.class)
                .getGroutForNet(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ContactResult>() {
                    @Override
                    protected void onHandleSuccess(ContactResult contactResult) {
                        LogUtils.print("本地服务器获取群组列表成功");
                        // Groups are saved only when a result exists and does not mark the user as
                        // outside every chat group, but the listener reports success either way.
                        if (contactResult!=null && !contactResult.isNotInChatGroup())
                            saveGroupToLoacl(contactResult);
                        if (groupListener != null) {
                            groupListener.onSuccess();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        LogUtils.print("本地服务器获取群组列表失败" + msg);
                        if (groupListener != null) {
                            groupListener.onFail();
                        }
                    }
                });
    }

    public void saveGroupToLoacl(ContactResult contactResult){
        // A null group set leaves any earlier stored value in place.
        if (contactResult.getGroups()!=null)
        SharedPreferencesUtils.putStringSet(GlobalApplication.getInstance().getBaseContext(),CHAT_GROUPS,contactResult.getGroups());
    }


    /**
     * Callback for the outcome of getGroupForNet. It may be passed as null, and then no callback
     * is made.
     */
    public interface GroupListener {
        void onSuccess();

        void onFail();
    }
}
