/*
 * Pairs a presenter and view on the multistate base contract. The presenter uploads an image path
 * or a RequestBody of profile data and fetches an avatar. The view gets a success callback for
 * each of these, plus failure and dialog hooks.
 */
package com.alrorex.parent.contract;

import com.alrorex.parent.bean.UploadImageResponse;
import com.alrorex.parent.cleanservice.checkin.GetUserReallyAvatarService;
import com.alrorex.parent.framework.contract.MultistateContract;

import okhttp3.RequestBody;

public interface EditUserInfoContract {

    public static interface Presenter extends MultistateContract.Presenter<View>{

        void uploadImage(String file, boolean isHeadImage);

        void uploadUserProfile(RequestBody body);

        /**
         * Differs from uploadUserProfile only in the case of its first letter, with the same
         * parameter, so callers must use the exact name.
         */
        void UploadUserProfile(RequestBody body);

        /**
         * 获取头像
         *
         * @param parentId
         * @param parentType
         */
        void getReallyAvatarPhoto(String parentId, String parentType);
    }

    public static interface View extends MultistateContract.View{
        void hideDialog();

        void failure();

        void uploadImageSuccess(UploadImageResponse response);

        void uploadInfoSuccess();

        /**
         * 获取头像成功
         *
         * @param responseValue
         */
        void getReallyAvatarPhotoSuccess(GetUserReallyAvatarService.ResponseValue responseValue);
    }
}
