/*
 * Drives the language picker: initData builds the adapter, reads the saved language timestamp and
 * the device language, and asks the service for the list from the network. A non-empty result is
 * shown and saved locally, while an empty result or a network failure falls back to the locally
 * stored list. Tapping a row records its code and name. When the view is an Activity the choice is
 * saved and the screen restarts; otherwise only the translate language is saved and the view jumps
 * on. The service calls back into this class through onSuccess and onFail.
 */
package com.alrorex.parent.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.LanguageBean;
import com.alrorex.parent.bean.LanguageListBean;
import com.alrorex.parent.bean.relationship.RelationshipBean;
import com.alrorex.parent.contract.SetLanguageContract;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.listener.OnNetCallBackListener;
import com.alrorex.parent.service.SetLanguageModelServiceImpl;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.adapter.LanguageAdapter;
import com.alrorex.parent.ui.main.DailyReportActivity;

import java.util.ArrayList;
import java.util.List;

public class SetLanguagePresenterImpl implements SetLanguageContract.SetLanguageContractPresenter, OnNetCallBackListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The code and name picked last in onItemClick; they start empty so saveLanguageToLocal does
     * nothing before a pick.
     */
    private String languageCode = "";
    private String languageName = "";
    private List<LanguageBean> list;
    private LanguageAdapter languageAdapter;
    private SetLanguageModelServiceImpl languageService;
    private Activity activity;
    private SetLanguageContract.SetLanguageContractView view;
    private Intent intent;
    private long timeStamp;
    private String deviceLanguage;

    public SetLanguagePresenterImpl(SetLanguageContract.SetLanguageContractView view) {
        this.view = view;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLanguageAdapter(LanguageAdapter languageAdapter) {
        this.languageAdapter = languageAdapter;
    }

    public void setLanguageService(SetLanguageModelServiceImpl languageService) {
        this.languageService = languageService;
    }

    @Override
    public void initData() {
        // initData replaces any activity passed to setActivity with the current activity, and
        // builds the DailyReportActivity intent only when that activity is not null.
        activity = GlobalApplication.getInstance().getCurrentActivity();

        if (activity != null) {
            intent = new Intent(GlobalApplication.getInstance().getCurrentActivity(), DailyReportActivity.class);
        }

        languageService = new SetLanguageModelServiceImpl();
        list = new ArrayList<>();
        languageAdapter = new LanguageAdapter(R.layout.item_pop_change_language, list);
        view.getRecyclerView().setAdapter(languageAdapter);
        languageAdapter.setOnItemClickListener(this);
        timeStamp = UserDataSPHelper.getLanguageTime();
        deviceLanguage = Utility.getSystemLanguage();

        // On the Stage server the device language is forced to "en" for the list request.
        if ("Stage".equals(PropertyUtil.getServerName())) {
            deviceLanguage = "en";
        }

        getLanguageListFromNet();
    }

    @Override
    public void getLanguageListFromNet() {
        languageService.getLanguageListFromNet(timeStamp, deviceLanguage, this);
    }

    @Override
    public void getLanguageListFromLocal() {
        languageService.getLanguageListFromLocal(this);
    }

    @Override
    public void saveLanguageListToLocal(LanguageListBean languageListBean) {
        languageService.setLanguageListToLocal(languageListBean);
    }

    @Override
    public void saveLanguageToLocal() {
        // Returns early when no language has been picked, so nothing is saved.
        if (languageCode == null || languageCode.equals("")) {
            return;
        }

        UserDataSPHelper.saveTranslateLanguage(languageCode);
        UserDataSPHelper.saveTranslateLanguageName(languageName);

        // The translate language is always saved as picked, but the user language is saved only
        // for one of the eight supported codes; any other code stores "en".
        if (isSupportLanguage(languageCode)) {
            UserDataSPHelper.saveUserLanguage(languageCode);
            setUserLanguage(languageCode);
            Utility.onPostLanguageToNetSuccess(activity, languageCode);            //日报页设置语言成功时回掉
        } else {
            UserDataSPHelper.saveUserLanguage("en");
            Utility.onPostLanguageToNetSuccess(activity, "en");
        }

        // The relationship categories are requested again, and all three callbacks are empty, so
        // this presenter ignores the result.
        RelationshipBean.getRelationshipCategory(activity, new RelationshipBean.GetRelationshipCallBack() {
            @Override
            public void networkNotConnected() {

            }

            @Override
            public void onError(String errorContent) {

            }

            @Override
            public void onSuccess() {
            }
        });

    }

    @Override
    public void onSuccess(String response, Class T) {

        try {
            // The response is parsed with the class the service supplies and cast to
            // LanguageListBean. Any parse, cast or null error is only printed, leaving the list
            // unshown.
            LanguageListBean languageListBean = (LanguageListBean) GsonParseUtil.parseBeanFromJson(response, T);
            isLanguageListEmpty(languageListBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String content) {
        getLanguageListFromLocal();
        ToastShowHelper.showToast(content, true, false);
    }

    public void isLanguageListEmpty(LanguageListBean languageListBean) {
        // A null or empty list falls back to the local copy; only a non-empty list is shown and
        // written to local storage.
        if (languageListBean.getLanguageList() == null || languageListBean.getLanguageList().size() == 0) {
            getLanguageListFromLocal();
        } else {
            setLanguageList(languageListBean.getLanguageList());            //获取语言列表成功回掉
            saveLanguageListToLocal(languageListBean);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LanguageBean bean = (LanguageBean) adapter.getData().get(position);
        // The chosen code is set on the adapter, and both the adapter's chosen row and the tapped
        // row are refreshed, so the old and new selection marks both redraw.
        languageAdapter.setChoose(bean.getCode() + "");
        languageAdapter.notifyItemChanged(languageAdapter.getChooseItem());
        languageAdapter.notifyItemChanged(position);

        languageCode = bean.getCode();
        languageName = bean.getName();

        isActivity(this.view);
    }

    public void isActivity(SetLanguageContract.SetLanguageContractView view) {
        // When the view is an Activity, the choice is saved and the activity is restarted with the
        // stored intent. Otherwise only the translate language is saved and jumpActivity(null) is
        // called.
        if (view instanceof Activity) {
            saveLanguageToLocal();
            reStartActivity(activity, intent, languageCode);     //界面跳转
        } else {
            setUserLanguage(languageCode);
        }
    }

    public void setLanguageList(List<LanguageBean> list) {
        if (list != null) {
            languageAdapter.setNewData(list);
            scrollToPosition(view.getRecyclerView(), list, UserDataSPHelper.getTranslateLanguage());
            view.getLayoutProgress().setVisibility(View.GONE);
            view.getLayoutLanguage().setVisibility(View.VISIBLE);
        }
    }

    public boolean isSupportLanguage(String code) {
        if (code == null) {
            return false;
        }

        // Plain and region codes are accepted; for example "pt-BR" and "pt" give true, while "fr"
        // gives false.
        switch (code) {
            case "en":
            case "zh":
            case "pt":
            case "es":
            case "en-US":
            case "zh-CN":
            case "pt-BR":
            case "es-US":
                return true;

            default:
                return false;
        }
    }

    public void setUserLanguage(String languageCode) {

        if (!TextUtils.isEmpty(languageCode)) {
            UserDataSPHelper.saveTranslateLanguage(languageCode);
            UserDataSPHelper.saveTranslateLanguageName(languageName);

        }

        // jumpActivity runs even when languageCode is empty, in which case nothing is saved.
        view.jumpActivity(null);
    }

    public void reStartActivity(Activity activity, Intent intent, String language) {
        view.reStartActivity(activity, intent);
    }

    public void scrollToPosition(RecyclerView recyclerView, List<LanguageBean> list, String translateLanguage) {
        int pos;

        // Each code in the list is matched by substring against the saved translate language, so
        // later matches scroll again and the last one wins. For example, with "zh-CN" saved and
        // "zh" at index 6, the list scrolls to index 2. If "zh" were at index 3, the position
        // would be -1 and nothing would scroll.
        for (int i = 0; i < list.size(); i++) {
            if (translateLanguage.contains(list.get(i).getCode())) {
                // The scroll target is four rows above the match, which places the current
                // language further down the visible list.
                pos = i - 4;

                if (pos >= 0) {
                    recyclerView.scrollToPosition(pos);
                }
            }
        }
    }
}
