/*
 * Supplies the language list from two sources and caches it: getLanguageListFromNet fetches it
 * through Api when a network is connected, getLanguageListFromLocal returns the JSON string stored
 * by UserDataSPHelper, and setLanguageListToLocal writes that JSON plus the list's time stamp.
 * Both readers report through OnNetCallBackListener.onSuccess as a JSON string with the bean
 * class, so a caller can parse either result the same way.
 */
package com.alrorex.parent.service;

import android.text.TextUtils;

import com.alrorex.parent.R;
import com.alrorex.parent.api.Api;
import com.alrorex.parent.bean.LanguageListBean;
import com.alrorex.parent.contract.SetLanguageContract;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.listener.OnNetCallBackListener;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.ToastUtils;

public class SetLanguageModelServiceImpl implements SetLanguageContract.SetLanguageModelService {

	@Override
	public void getLanguageListFromNet(long timeStamp, final String language, final OnNetCallBackListener netCallBackListener) {
		// With no connection the user sees a toast and the method returns without calling the
		// listener at all.
		if (!NetConnectUtil.isNetworkConnected(GlobalApplication.getInstance().getApplicationContext())) {
			ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), GlobalApplication.getInstance().getApplicationContext().getResources().getString(R.string.network_not_connect));
			return;
		}
		String local_language = "";
		// A null or empty language falls back to the system language; for example, passing ""
		// sends Utility.getSystemLanguage() as the query value.
		if (language == null || language.equals("")){
			local_language = Utility.getSystemLanguage();
		}else{
			local_language = language;
		}
		Api httpApi = HttpFactory.getInstance().initHttp(Api.class);
		httpApi.getLanguageList(timeStamp, local_language)
				.compose(RxSchedulers.<LanguageListBean>compose())
				.subscribe(new BaseObserver<LanguageListBean>() {
					@Override
					protected void onHandleSuccess(LanguageListBean languageListBean) {
						// The bean is serialized back to JSON so the network result has the same
						// form as the cached string.
						netCallBackListener.onSuccess(GsonParseUtil.getGson().toJson(languageListBean),languageListBean.getClass());
					}

					@Override
					protected void onHandleError(String msg) {
						netCallBackListener.onFail(msg);
					}

				});
	}

	@Override
	public void getLanguageListFromLocal(OnNetCallBackListener netCallBackListener) {
		final String localListData = UserDataSPHelper.getLanguageList();
		// An empty or missing cache produces no callback, so the caller gets neither success nor
		// failure.
		if (!TextUtils.isEmpty(localListData)) {
			netCallBackListener.onSuccess(localListData, LanguageListBean.class);
			LogUtils.print("本地获取语言列表成功！");
		}
	}

	@Override
	public void setLanguageListToLocal(LanguageListBean languageListBean) {
		UserDataSPHelper.saveLanguageList(GsonParseUtil.getGson().toJson(languageListBean));
		LogUtils.print("语言列表存储本地成功！");

		UserDataSPHelper.saveLanguageTime(languageListBean.getTimeStamp());
		LogUtils.print("语言列表时间戳为：" + languageListBean.getTimeStamp());
	}
}
