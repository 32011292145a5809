/*
 * Handles the edit-profile screen's server calls: an image upload on a background thread, two ways
 * to send the profile, a lookup of the user's avatar photo, and a helper that builds the profile
 * JSON. The image path goes into the shared picBean field, and a Runnable that reads that field is
 * run on a new single-use thread pool. That thread stays alive on its own Looper until an upload
 * callback quits it. Results and failures reach the view through uploadImageSuccess,
 * uploadInfoSuccess, getReallyAvatarPhotoSuccess, hideDialog and showToast.
 */
package com.alrorex.parent.presenter;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.UploadImageResponse;
import com.alrorex.parent.cleanservice.UploadUserProfileService;
import com.alrorex.parent.cleanservice.checkin.GetUserReallyAvatarService;
import com.alrorex.parent.contract.EditUserInfoContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.repository.api.Api;
import com.alrorex.parent.framework.service.Service;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.helper.ChatActivityInterface;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class EditUserInfoPresenter extends MultistatePresenter<EditUserInfoContract.View> implements EditUserInfoContract.Presenter {

    private static final String TAG = "EditUserInfoPresenter";
    private final UploadUserProfileService mUploadUserProfileService;
    private final GetUserReallyAvatarService mGetUserReallyAvatarService;
    private String signPicId;
    private FileUploadApiHelper fileUploadApiHelper;
    private Activity mActivity;
    /**
     * The last parsed upload result; it is written on the upload worker thread, not the main
     * thread.
     */
    private UploadImageResponse mUploadImageResponse;
    /**
     * The image for the pending upload; uploadImage sets it and the worker Runnable reads it when
     * it runs, so it must be assigned before the task is submitted.
     */
    private NotePicBean picBean;

    public EditUserInfoPresenter(Activity activity) {
        super(activity);
        mActivity = activity;
        fileUploadApiHelper = FileUploadApiHelper.getInstance();
        mUploadUserProfileService = new UploadUserProfileService(activity);
        mGetUserReallyAvatarService = new GetUserReallyAvatarService(activity);
    }

    @Override
    public void uploadImage(String imagePath, boolean private_file) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Gives this pool thread its own message queue, so Looper.loop below can keep it
                // running until a callback quits it.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                fileUploadApiHelper.postPicMedialiuxing(picBean, new ChatActivityInterface() {
                    @Override
                    public void onRequestSuc(int statusCode, retrofit2.Response response) {
                        Log.i(TAG, statusCode + "");
                        // The Looper is quit before anything else, so the worker thread is
                        // released even when the body is null and the method returns early.
                        looper.quit();
                        if (response.body() == null) {
                            return;
                        }
                        // The body's toString text is parsed as JSON into UploadImageResponse and
                        // kept in the field before the view is told.
                        mUploadImageResponse = GsonParseUtil.getGson().fromJson(response.body().toString(), UploadImageResponse.class);
                        if (mView != null) {
                            mView.uploadImageSuccess(mUploadImageResponse);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorCode, String errorDetail) {
                        looper.quit();
                        if (mView != null) {
                            mView.hideDialog();
                            mView.showToast(content.getString(R.string.net_error_toast));
                        }
                    }
                });
                // loop() blocks this worker until a callback quits its Looper, which frees the pool
                // thread once the request finishes.
                Looper.loop();
            }
        };

        // This runs after the Runnable is created but before it executes, and the Runnable reads
        // picBean only when it runs, so the new bean is the one uploaded.
        picBean = new NotePicBean(imagePath);
        picBean.setPrivateFile(private_file);
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder()
                .setNameFormat("in-kind-upload-media-pool").build();
        // With 5 core threads and this one task, the pool starts a new thread for it at once. The
        // queue (1024) and the 200-thread maximum only matter under load, and when both are full
        // AbortPolicy throws RejectedExecutionException from execute.
        ExecutorService executorService = new ThreadPoolExecutor(5, 200,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        executorService.execute(runnable);
        // shutdown stops new submissions but lets the task already queued run to the end; the pool
        // ends once the Looper is quit and run returns.
        executorService.shutdown();
    }

    @Override
    public void UploadUserProfile(RequestBody requestBody) {
        serviceHandler.execute(mUploadUserProfileService, new UploadUserProfileService.RequestValues(requestBody), new Service.ServiceCallback<UploadUserProfileService.ResponseValue>() {

            @Override
            public void onSuccess(UploadUserProfileService.ResponseValue response) {
                mView.hideDialog();
                mView.uploadInfoSuccess();

            }

            @Override
            public void onError() {
                mView.hideDialog();
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.hideDialog();
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.hideDialog();
                mView.showToast(errorBean.getError_message());
            }

        });
    }

    /**
     * Builds the profile body with the keys firstName, lastName, userName, email and avatarId. A
     * JSONException is only printed, so the object can come back partly filled.
     */
    public JSONObject createUserProfileJson(String userName, String firstname, String lastName, String email, String avatarId) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("firstName", firstname);
            paramObject.put("lastName", lastName);
            paramObject.put("userName", userName);
            paramObject.put("email", email);
            // An empty or null avatarId is sent as an empty string, so the avatarId key is always
            // present. A null in the other fields makes org.json leave that key out.
            paramObject.put("avatarId", TextUtils.isEmpty(avatarId) ? "" : avatarId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paramObject;
    }

    @Override
    public void getReallyAvatarPhoto(String parentId, String parentType) {
        serviceHandler.execute(mGetUserReallyAvatarService, new GetUserReallyAvatarService.RequestValues(parentId, parentType), new Service.ServiceCallback<GetUserReallyAvatarService.ResponseValue>() {
            @Override
            public void onSuccess(GetUserReallyAvatarService.ResponseValue response) {
                mView.hideDialog();
                mView.getReallyAvatarPhotoSuccess(response);
            }

            @Override
            public void onError() {
                mView.hideDialog();
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.hideDialog();
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.hideDialog();
                mView.showToast(errorBean.getError_message());
            }

        });
    }

    @Override
    public void uploadUserProfile(RequestBody requestBody) {

        Api apiService = RetrofitBase.retrofit().create(Api.class);
        Call<String> call = apiService.uploadUserProfile2(requestBody);
        RetrofitBase.AddToEnqueue(mActivity, call, new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int code, retrofit2.Response response) {
                mView.hideDialog();
                mView.uploadInfoSuccess();
            }

            @Override
            public void onRequestFail(int code, String httpErrorContent) {
                mView.hideDialog();
                try {
                    // The error text is read as an ErrorBean. If parsing throws, the exception is
                    // only printed and no toast is shown, though the dialog is already hidden.
                    ErrorBean errorBean = GsonParseUtil.parseBeanFromJson(httpErrorContent, ErrorBean.class);
                    mView.showToast(errorBean.getError_message());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
