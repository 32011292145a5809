/*
 * Starts the app's shared services once per process, then serves as a process-wide store reached
 * through getInstance(). onCreate sets the static instance first and loads properties before the
 * WeChat app id is read. It then starts HyphnateHelper, ImageLoader and the WeChat API, registers
 * activity tracking and loads the account. reloadAccountBean swaps in the stored account and, for
 * a real session, fetches the centre's check-in switches and announces them with a broadcast
 * limited to this package. The other fields are plain holders that screens set and read; nothing
 * here saves them, so they start empty in each new process.
 */
package com.alrorex.parent.global;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.checkin.CheckInSwitchBean;
import com.alrorex.parent.bean.inKindNew.InKindChildrenBean;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.http.EventApi;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.support.communication.hyphnate.HyphnateHelper;
import com.alrorex.parent.support.database.ParentChildrenDBDao;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.AppManager;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: loads the settings file, holds the signed-in account (read from the stored
 * session, never null), tracks the activities and keeps the state that screens share.
 */
public class GlobalApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static GlobalApplication instance;

    /**
     * Never null after onCreate, because reloadAccountBean puts an empty AccountBean in place of a
     * missing or unreadable session.
     */
    private AccountBean accountBean;
    private IWXAPI wxApi;

    /**
     * Holds the most recently created or resumed activity and is cleared only when that same
     * activity is destroyed. After a pause it can still point at an activity that is no longer in
     * front.
     */
    private Activity currentActivity;
    /**
     * Incremented on every create and decremented on every destroy, so it counts live activities,
     * not visible ones.
     */
    private int appActivityCount;

    /**
     * Each of these starts as an empty collection, but the setters store whatever is passed, null
     * included. The getters return the stored object itself, so a change made through one screen
     * is seen by all others.
     */
    private List<String> relationships = new ArrayList<>();
    private Map<String, String> relationshipMap = new HashMap<>();
    private List<String> inKindSettingStatus = new ArrayList<>();
    private List<InKindChildrenBean.ChildrenBean> inKindChildrenList = new ArrayList<>();
    private List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> activitiesBeanList = new ArrayList<>();
    /**
     * Null until a screen sets it.
     */
    private ChildDetailBean currentChatChildBean;

    // Check-in switches of the signed-in parent's centre (GET events/notify).
    private boolean agencyOpenCheck;
    private boolean agencyOpenHealthCheck;
    private boolean observation;

    private boolean upLoadedReallyAvatar;
    private boolean hasShowSetNameView;
    // True while the chat screen is in front, so new messages need no notification.
    private boolean imNotice;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run by the calls below, such as GlobalConstant's paths or
        // RetrofitFactory's logging, can already reach the application.
        instance = this;
        // Must run before getWXAppId is read a few lines below.
        PropertyUtil.initProperties(this);
        HyphnateHelper.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        wxApi = WXAPIFactory.createWXAPI(this, PropertyUtil.getWXAppId(), true);
        wxApi.registerApp(PropertyUtil.getWXAppId());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                appActivityCount++;
                // A new activity becomes current immediately, before it is resumed.
                currentActivity = activity;
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                appActivityCount--;
                // Cleared only if the destroyed activity is still current; an activity resumed
                // since then keeps its place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                AppManager.getAppManager().removeActivity(activity);
            }
        });
        reloadAccountBean();
    }

    /**
     * Reads the account again from the stored session ("alrorex_2.5plus"/"oauth_respose"). With no
     * session, an empty account takes its place, and a signed-in one fetches its check-in switches.
     */
    public void reloadAccountBean() {
        // Any exception while reading the session is printed and treated the same as having no
        // session.
        AccountBean bean = null;
        try {
            bean = UserDataSPHelper.getAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        accountBean = bean == null ? new AccountBean() : bean;
        // The switches are reset before fetching, so a new or signed-out account never shows the
        // previous account's values while the request is in flight.
        agencyOpenCheck = false;
        agencyOpenHealthCheck = false;
        observation = false;
        // Only accounts that pass isMakeSense fetch the switches; for others all three stay false.
        if (accountBean.isMakeSense()) {
            loadCheckInSwitch();
        }
    }

    private void loadCheckInSwitch() {
        HttpFactory.getInstance().initHttp(EventApi.class).getCheckInOpen()
                .compose(RxSchedulers.<CheckInSwitchBean>compose())
                .subscribe(new BaseObserver<CheckInSwitchBean>() {
                    @Override
                    protected void onHandleSuccess(CheckInSwitchBean bean) {
                        agencyOpenCheck = bean.isAgencyOpenCheck();
                        agencyOpenHealthCheck = bean.isAgencyOpenHealthCheck();
                        observation = bean.isObservation();
                        // Sent only after all three fields are set, so receivers can read them
                        // straight from the getters. setPackage limits delivery to this app.
                        sendBroadcast(new Intent(CheckInSwitchBean.CHECK_IN_OPEN_BROADCAST).setPackage(getPackageName()));
                    }

                    @Override
                    protected void onHandleError(String error) {
                        // On failure the switches keep the false values set in reloadAccountBean.
                        LogUtils.print("check-in switches not loaded: " + error);
                    }
                });
    }

    public AccountBean getAccountBean() {
        return accountBean;
    }

    /**
     * The signed-in user's id (sent as X-UID and used in preference keys); "" when signed out.
     */
    public String getUserId_2() {
        String userId = accountBean.getUser_id();
        // Maps both a null and an empty id to "", so callers can build keys without a null check.
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    /**
     * The signed-in parent's children as last stored from the server.
     */
    public List<ChildDetailBean> getAllStudentsInfo() {
        // When signed out the id is "", and the lookup uses that value as it is.
        return ParentChildrenDBDao.getChildren(getUserId_2());
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * How many of the app's activities exist now, in front or in the background.
     */
    public int getAppActivityCount() {
        return appActivityCount;
    }

    public List<String> getRelationships() {
        return relationships;
    }

    public void setRelationships(List<String> relationships) {
        this.relationships = relationships;
    }

    public Map<String, String> getRelationshipMap() {
        return relationshipMap;
    }

    public void setRelationshipMap(Map<String, String> relationshipMap) {
        this.relationshipMap = relationshipMap;
    }

    public List<String> getInKindSettingStatus() {
        return inKindSettingStatus;
    }

    public void setInKindSettingStatus(List<String> inKindSettingStatus) {
        this.inKindSettingStatus = inKindSettingStatus;
    }

    public void setInKindChildrenList(List<InKindChildrenBean.ChildrenBean> inKindChildrenList) {
        this.inKindChildrenList = inKindChildrenList;
    }

    public List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> getActivitiesBeanList() {
        return activitiesBeanList;
    }

    public void setActivitiesBeanList(List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> activitiesBeanList) {
        this.activitiesBeanList = activitiesBeanList;
    }

    public ChildDetailBean getCurrentChatChildBean() {
        return currentChatChildBean;
    }

    public void setCurrentChatChildBean(ChildDetailBean currentChatChildBean) {
        this.currentChatChildBean = currentChatChildBean;
    }

    public boolean isAgencyOpenCheck() {
        return agencyOpenCheck;
    }

    public boolean isAgencyOpenHealthCheck() {
        return agencyOpenHealthCheck;
    }

    public boolean isObservation() {
        return observation;
    }

    public void setUpLoadedReallyAvatar(boolean upLoadedReallyAvatar) {
        this.upLoadedReallyAvatar = upLoadedReallyAvatar;
    }

    public void setHasShowSetNameView(boolean hasShowSetNameView) {
        this.hasShowSetNameView = hasShowSetNameView;
    }

    public void onImNotice() {
        imNotice = true;
    }

    public void offImNotice() {
        imNotice = false;
    }

    public boolean isImNotice() {
        return imNotice;
    }
}
