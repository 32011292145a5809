/*
 * Runs Retrofit Call objects for screens, asynchronously with enqueue or blocking with execute,
 * and reports outcomes to a NetRequestListenerLgt. With no network both paths show a toast and
 * return before any callback fires. All calls share one static progress dialog plus weak
 * references to the latest caller and to the screen that created the dialog, and these references
 * decide when the dialog is reused or dismissed. 2xx responses go to onRequestSuc; other codes and
 * transport errors go to onRequestFail, except that the asynchronous path handles 401 by logging
 * out.
 */
package com.alrorex.parent.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.widget.CustomProgressDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitBase
{
    private final static String TAG = "RetrofitBase";

    /**
     * Context of the latest request, overwritten on every call; stopLoadingDlg and dismissDlg test
     * against it.
     */
    private static WeakReference<Context> mContextRef;
    private static CustomProgressDialog mLoadingDialog;
    /**
     * Screen that created mLoadingDialog, kept apart from mContextRef so reuse depends on the
     * creator, not the latest caller.
     */
    private static WeakReference<Context> mDialogContextRef;

    /**
     * A cleared reference or a non-Activity creator counts as not alive, which forces a new
     * dialog.
     */
    private static boolean isDialogOwnerAlive()
    {
        Context owner = mDialogContextRef == null ? null : mDialogContextRef.get();
        return owner instanceof Activity && !((Activity) owner).isFinishing();
    }

    public static Retrofit retrofit()
    {
        return setHeadersWithNetUrl();
    }

    //RESULT_FAIL_UNKNOW:网络未连接或类型转换出错
    private static final int RESULT_FAIL_UNKNOW = 0;

    /**
     * Dismisses only if the given context is the one from the most recent request; once another
     * screen has started a request, an earlier screen's call does nothing.
     */
    public static void stopLoadingDlg(Context context)
    {
        if (mContextRef != null && context == mContextRef.get()){
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }

    /**
     * attr is passed to the dialog through setAttr and only matters when isShow is true; listener
     * may be null.
     */
    public static <T>void AddToEnqueue(Call<T> baseCall, Context context, final NetRequestListenerLgt listener, boolean isShow, int attr)
    {
        mContextRef = new WeakReference<Context>(context);

        boolean connected = NetConnectUtil.isNetworkConnected(GlobalApplication.getInstance().getApplicationContext());

        //如果网络未连接,直接显示网络未连接
        if (!connected) {
            ToastShowHelper.showToast(R.string.network_not_connect, true, false);
            return;
        }

        // Only one dialog exists at a time; a later call made while it is open reuses it, even if
        // that call comes from another screen, unless the screen that created it has finished.
        if (isShow && (mLoadingDialog == null || !isDialogOwnerAlive())) {
            // mDialogContextRef shares this reference, so the dialog's creator is still known
            // after later calls overwrite mContextRef.
            mContextRef = new WeakReference<Context>(context);
            mLoadingDialog = new CustomProgressDialog(mContextRef.get());
            mDialogContextRef = mContextRef;
        }

        //仅在界面未关闭时弹出加载框
        if (isShow && context != null && mContextRef != null && mContextRef.get() != null && mContextRef.get() instanceof Activity && !((Activity) mContextRef.get()).isFinishing()) {
            // Reached only for a live Activity caller; a reused dialog takes this call's attr.
            mLoadingDialog.setAttr(attr);
            mLoadingDialog.show();
        }

        baseCall.enqueue(new Callback<T>()
        {
            @Override
            public void onResponse(Call<T> call, Response<T> response)
            {
                // 接口返回码为2xx时为正常数据，获取到了服务器上的信息，
                // 401时退出登录，其他代码表示错误
                if (response.isSuccessful()) {
                    Log.d(TAG, "toEnqueue, onResponse Suc");
                    dismissDlg();

                    if (listener != null) {
                        listener.onRequestSuc(response.code(), response);
                    }
                } else if (response.code() == 401) {
                    // A 401 only triggers Utility.onLogoutIM: the dialog is left as is and neither
                    // listener callback fires.
                    Utility.onLogoutIM();
                }  else {
                    dismissDlg();

                    String errStr = null;

                    try {
                        // If reading the error body throws IOException, the exception is printed
                        // and onRequestFail is not called.
                        errStr = response.errorBody().string();
                        Log.d(TAG, "toEnqueue, onResponse Fail code:" + response.code() + ", message:" + errStr);

                        if (listener != null) {
                            listener.onRequestFail(response.code(), errStr);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t)
            {
                // Transport errors, timeouts and cancellation arrive here and are reported as
                // RESULT_FAIL_UNKNOW (0) with an empty message.
                Log.d(TAG, "onFailure=====》" + baseCall.request().toString());
                t.printStackTrace();
                dismissDlg();

                if (listener != null) {
                    listener.onRequestFail(RESULT_FAIL_UNKNOW, "");
                }
            }
        });
    }

    /**
     * Clears mLoadingDialog only while mContextRef is a live Activity; otherwise the reference is
     * kept, and the next AddToEnqueue with isShow replaces it only if its creator has finished.
     */
    private static void dismissDlg()
    {
        if (mLoadingDialog != null) {
            if (mContextRef != null && mContextRef.get() != null && mContextRef.get() instanceof Activity && !((Activity) mContextRef.get()).isFinishing()) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }

                mLoadingDialog = null;
            }
        }
    }


    /**
     * 异步调用
     * @param baseCall
     * @param listener
     * @param <T>
     */
    public static <T>void AddToEnqueue(Context context, Call<T> baseCall, final NetRequestListenerLgt listener)
    {
        AddToEnqueue(baseCall, context, listener, false, -1);
    }

    /**
     * 同步调用，请在异步线程调用
     * @param baseCall
     * @param listener
     * @param <T>
     */
    public static <T>void execute(Context context, Call<T> baseCall, final NetRequestListenerLgt listener)
    {
        // Call.execute blocks the calling thread, and the listener is invoked on that same thread.
        execute(baseCall, context, listener, false, -1);
    }

    //同步调用，请在异步线程调用
    private static <T>void execute(Call<T> baseCall, Context context, final NetRequestListenerLgt listener, boolean isShow, int attr)
    {
        mContextRef = new WeakReference<Context>(context);

        boolean connected = NetConnectUtil.isNetworkConnected(GlobalApplication.getInstance().getApplicationContext());

        //如果网络未连接,直接显示网络未连接
        if (!connected) {
            ToastShowHelper.showToast(R.string.network_not_connect, true, false);
            return;
        }

        // Unlike AddToEnqueue, an existing dialog is reused whatever screen created it, and
        // mDialogContextRef is not updated.
        if (isShow && mLoadingDialog == null) {
            mContextRef = new WeakReference<Context>(context);
            mLoadingDialog = new CustomProgressDialog(mContextRef.get());
        }

        //仅在界面未关闭时弹出加载框
        if (isShow && context instanceof Activity && !((Activity) context).isFinishing()) {
            mLoadingDialog.setAttr(attr);
            mLoadingDialog.show();
        }

        try {
            Response<T> response = baseCall.execute();

            if (response == null) {
                if (listener != null) {
                    listener.onRequestFail(RESULT_FAIL_UNKNOW, "");
                }
                return;
            }

            // 接口返回码为2xx时为正常数据，获取到了服务器上的信息，
            // 其他代码表示错误
            if (response.isSuccessful()) {
                Log.d(TAG, "toEnqueue, onResponse Suc");
                dismissDlg();

                if (listener != null) {
                    listener.onRequestSuc(response.code(), response);
                }
            } else {
                dismissDlg();

                String errStr = null;
                // 401 gets no special handling here. An IOException while reading the error body
                // falls to the catch below, which reports code 0 and an empty message instead of
                // the HTTP code.
                errStr = response.errorBody().string();
                Log.d(TAG, "toEnqueue, onResponse Fail code:" + response.code() + ", message:" + errStr);

                if (listener != null) {
                    listener.onRequestFail(response.code(), errStr);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onRequestFail(RESULT_FAIL_UNKNOW, "");
            }
        }
    }

    /**
     * 设置网络请求时的请求头和返回的Json解析
     * @return
     */
    public static Retrofit setHeadersWithNetUrl()
    {
        // Despite the name, no headers are set here; RetrofitBase2 builds the client and its
        // header interceptor.
        return RetrofitBase2.setHeadersWithJavaBaseUrl();
    }
}
