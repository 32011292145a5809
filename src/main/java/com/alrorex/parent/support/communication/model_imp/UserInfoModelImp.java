/*
 * Implements UserInfoModel: the local operations go to the static UserInfoDBDao methods, and the
 * network lookup goes through CommunicationTask with the application context, so no caller context
 * is needed.
 */
package com.alrorex.parent.support.communication.model_imp;

import androidx.annotation.NonNull;

import com.alrorex.parent.bean.communication.SimpleUserInfo;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.communication.model.UserInfoModel;
import com.alrorex.parent.support.database.UserInfoDBDao;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.utility.http.CommunicationTask;

public class UserInfoModelImp implements UserInfoModel {

    @Override
    public void insertUserInfoToLocal(SimpleUserInfo info) {
        UserInfoDBDao.insertUserInfo(info);
    }

    @Override
    public void deleteUserInfoFromLocal(SimpleUserInfo info) {
        // A null record is ignored instead of being passed on, and only its id is used to choose
        // which row to delete.
        if (info == null) {
            return;
        }
        UserInfoDBDao.deleteUserInfo(info.getId());
    }

    @Override
    public void updateUserInfoFromLocal(SimpleUserInfo info) {
        UserInfoDBDao.updateUserInfo(info);
    }

    @Override
    public SimpleUserInfo getUserInfoByIdFromLocal(@NonNull String id) {
        return UserInfoDBDao.getUserInfo(id);
    }

    @Override
    public void getUserInfoByIdFromNet(String id, TextHttpResponseHandler handler) {
        // Uses the application context instead of a caller's context.
        CommunicationTask.getUserInfoByIdFromNet(GlobalApplication.getInstance(),id,handler);
    }

}
