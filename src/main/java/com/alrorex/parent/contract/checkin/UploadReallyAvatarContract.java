/*
 * Pairs a presenter that uploads an image file path and a profile RequestBody with a view told
 * when each succeeds.
 */
package com.alrorex.parent.contract.checkin;

import com.alrorex.parent.bean.UploadImageResponse;
import com.alrorex.parent.framework.contract.MultistateContract;

import okhttp3.RequestBody;

public interface UploadReallyAvatarContract {
    public static interface Presenter extends MultistateContract.Presenter<View>{

        void uploadImage(String file);

        void UploadUserProfile(RequestBody body);
    }

    public static interface View extends MultistateContract.View{

        void uploadImageSuccess(UploadImageResponse response);

        void uploadInfoSuccess();
    }
}
