package com.alrorex.parent.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.listners.AlLogoutHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.alrorex.parent.R;
import com.alrorex.parent.api.Api;
import com.alrorex.parent.bean.APPUpdateBean;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.relationship.RelationshipBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.support.FileComparetor;
import com.alrorex.parent.support.communication.hyphnate.MessageNotifier;
import com.alrorex.parent.support.communication.presenter.SplashPresenter;
import com.alrorex.parent.support.communication.viewfeture.SplashView;
import com.alrorex.parent.support.helper.LogcatHelper;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.FileUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.main.Report2Activity;
import com.alrorex.parent.ui.oauth.LoginActivityLG;
import com.alrorex.parent.ui.oauth.LoginActivityPLG;
import com.alrorex.parent.ui.oauth.PinCodeActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.imageloader.BannerGlideImageLoader;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Splash screen that decides where the app goes first: home, a login screen, or a report opened
 * from a link. It also checks storage permissions and the app update status before routing.
 */
public class WelcomeActivity extends com.alrorex.publicmodel.base.BaseActivity implements SplashView {
    private static final String TAG = "WelcomeActivity";
    CustomProgressDialog customProgressDialog;
    private final int REQUEST_PHONE_FILE_PERMISSIONS = 0;
    private RequestHolder holder = new RequestHolder();
    private LogcatHelper loghelper;
    private static int LOG_TXT_MAX_NUMBER = 7;
    private static final String LOG_FILE_PATH = "LogFilePath";

    SplashPresenter presenter;

    private CustomProgressDialog progressDialog;
    Intent webIntent;
    Intent loginIntent;
    Handler handler = new Handler(Looper.getMainLooper());

    public static String IS_APP_KILLED = "isAppKilled";
    public static String OFF_LINE_CHILDBEAN = "off_line_childBean";
    public static String OFF_LINE_USER_ID = "off_line_user_Id";
    public static String COFF_LINE_HATTYPE = "off_line_hatType";
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_sign_up)
    Button btnSignUp;
    @BindView(R.id.tv_logo_title)
    TextView tvLogoTitle;
    @BindView(R.id.tv_app_Inc)
    TextView tvAppInc;
    Dialog builder;
    @BindView(R.id.imv_logo)
    ImageView imvLogo;
    List images = new ArrayList<>();
    @BindView(R.id.welcome_image)
    ImageView welcome_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent navigation flag and the no-title request are set before
        // super.onCreate(), because the window features must be fixed before any content view is
        // set.
        Window window = getWindow();//透明导航栏必须要在setContentView()前设置
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setFlags(flag, flag);// 全屏
        View view = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN;
        view.setSystemUiVisibility(option);//隐藏虚拟按钮和状态栏
        super.onCreate(savedInstanceState);
        Log.i("hw", "WelcomeActivity-------------------------------onCreate()");

        int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Logger.d("Google Play Services code : " + googlePlayServicesAvailable);
        LogUtils.print("Google Play Services code : " + googlePlayServicesAvailable);
    }

    private List<String> checkPermission() {
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            //检查读写本地文件权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        return permissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request is treated as failed if any single permission comes back denied. A denial
        // shows the rationale dialog instead of continuing to the update check.
        if (requestCode == REQUEST_PHONE_FILE_PERMISSIONS) {
            boolean perProgressboolean = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    perProgressboolean = false;
                }
            }
            if (perProgressboolean) {
                getAppUpdateStatus();
                initLogcatHelper();
            } else {
                showNoPermissionsDialog(REQUEST_PHONE_FILE_PERMISSIONS);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Runs at most once per activity, because loghelper stays non-null after the first call. It is
     * reached both from the permission result and from the rationale dialog, so the guard stops
     * logcat capture from starting twice.
     */
    private void initLogcatHelper() {
        if (loghelper != null) {
            return;
        }
        initLog("X_Mer");
        loghelper = LogcatHelper.getInstance(this, "Logs", DateAndTimeUtility.getLogDate("yyyyMMdd") + ".txt");
        // Pruning runs before start() so that today's new log file is not counted among the old
        // files being trimmed.
        checkDeleteLogFiles();
        loghelper.start("X_Mer:v *:S");
        SharedPreferencesUtils.putString(this, LOG_FILE_PATH, loghelper.getLogDir());
    }

    private void initLog(String tag) {
        Logger.init(tag);
        Logger.t(4);
    }

    /**
     * Keeps at most LOG_TXT_MAX_NUMBER files in the log directory, in the order FileComparetor
     * sorts them. With the limit of 7 and 10 files present, entries 7, 8 and 9 of the sorted list
     * are deleted. Nothing happens at 7 files or fewer, or when listFiles() returns null.
     */
    private void checkDeleteLogFiles() {
        if (loghelper != null) {
            String logDirPath = loghelper.getLogDir();
            File logDir = new File(logDirPath);
            if (logDir.exists() && logDir.length() > 0 && logDir.isDirectory()) {
                File[] logs = logDir.listFiles();
                if (logs != null && logs.length > LOG_TXT_MAX_NUMBER) {
                    ArrayList<File> list = new ArrayList<File>();
                    Collections.addAll(list, logs);
                    Collections.sort(list, new FileComparetor());
                    for (int i = LOG_TXT_MAX_NUMBER; i < list.size(); i++) {
                        list.get(i).delete();
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("hw", "WelcomeActivity-------------------------------onStart()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("hw", "WelcomeActivity-------------------------------onPause()");
    }

    @Override
    public void initRootView() {
        setContentView(R.layout.plg_welcome);
    }

    @Override
    public void initView() {
        if(PropertyUtil.isCn()){
            welcome_image.setVisibility(View.GONE);
            images.add(R.drawable.bg_welcome_00);
            images.add(R.drawable.bg_welcome_01);
            images.add(R.drawable.bg_welcome_02);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setImageLoader(new BannerGlideImageLoader())
                    .setImages(images)
                    .isAutoPlay(true)
                    .setDelayTime(5000)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .start();
            btnSignUp.setVisibility(View.GONE);
        }else{
            banner.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            btnSignUp.setVisibility(View.GONE);
            imvLogo.setVisibility(View.GONE);
            tvLogoTitle.setVisibility(View.GONE);
            tvAppInc.setVisibility(View.GONE);
            welcome_image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // 离线推送，且手机进程已经被干掉
        Log.d("AAAA","是否离线推送进入"+SharedPreferencesUtils.getBoolean(this, IS_APP_KILLED, false));
        // This branch only runs when the flag is already true, so writing true again does not
        // change it. It then stores the user and chat type from the launching intent for later
        // use.
        if (SharedPreferencesUtils.getBoolean(this, IS_APP_KILLED, false)) {
            SharedPreferencesUtils.putBoolean(this, IS_APP_KILLED, true);
            SharedPreferencesUtils.putString(this, OFF_LINE_USER_ID, getIntent().getStringExtra("userId"));
            SharedPreferencesUtils.putString(this, COFF_LINE_HATTYPE, getIntent().getStringExtra("chatType"));

        }

        presenter = new SplashPresenter(this);
        progressDialog = new CustomProgressDialog(this);


        ProgressDialogUtil.bindRequests(holder, progressDialog);

        // getEmail() reads the field webIntent rather than its parameter, so webIntent must be
        // assigned before that call.
        webIntent = getIntent();
        isEmail = getEmail(webIntent);


        String userLaunge = UserDataSPHelper.getLastLocalLanguage();
        final String wantedLaunge = Utility.getSystemLanguage();

        // isNewVersion() may clear the stored login. It must run before the update check, because
        // goHomeRunnable later reads the account bean from the same store.
        isNewVersion();

        RelationshipBean.getRelationshipCategory(this, new RelationshipBean.GetRelationshipCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void networkNotConnected() {

            }
        });
        // initPermissions() is called last. It starts the update check, and that check is what
        // eventually leads to navigation.
        initLaunge(userLaunge, wantedLaunge);
        initPermissions();

    }
    boolean isEmail;
    Uri uri;
    /**
     * Sets isEmail only when the launch intent carries a data Uri, as a deep link does. It never
     * resets the flag to false, and it keeps uri so goHomeRunnable can read the childId, reportId,
     * fileType and noteType query parameters.
     */
    public boolean getEmail(Intent intent){
        if (intent != null) {
             uri = webIntent.getData();
            StringBuffer sbContent = new StringBuffer();
            if (uri != null) {
                Log.i("hw", "-------------------------------Uri:"+uri.toString());
                Log.i("TAG", "Uri:" + uri.getPath());
                sbContent.append("Query=" + uri.getQuery()).append("\n");
                sbContent.append("ChildId=" + uri.getQueryParameter("childId") + "\nReportId=" + uri.getQueryParameter("reportId"));
                Log.i("TAG",sbContent.toString());
                isEmail = true;
            }

        }

        return  isEmail;
    }

    /**
     * On the first launch after an upgrade, the stored version starts at -1, so any real version
     * code is greater. In that case the chat user is logged out, the saved oauth response is
     * removed, and the new version code is recorded so this runs only once per upgrade.
     */
    private void isNewVersion() {
        int currentVersion = Utility.getCurrentAppVersionCode();
        int savedVersion = SharePrefernceUtil.getInt("alrorex_2.5plus", "version_code", -1);

        if (currentVersion > savedVersion) {
            onLogOutFinish();
            SharePrefernceUtil.deleteOneData("alrorex_2.5plus", "oauth_respose");
            GlobalApplication.getInstance().reloadAccountBean();
            SharePrefernceUtil.putInt("alrorex_2.5plus", "version_code", currentVersion);

        }
    }

    /**
     * Directory setup and image loader setup run off the main thread. Only goHomeRunnable is
     * posted back to the UI thread, because it changes views and starts activities.
     */
    private void initializeData() {
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {

                initFile();

                ImageLoaderUtil.getImageLoader();
                runOnUiThread(goHomeRunnable);

            }
        });
        Log.i("splash_trace", "-------------------------------initializeData():");
    }

    /**
     * Routing depends on the region, whether a usable account exists, and whether the app was
     * opened from a link.
     */
    private Runnable goHomeRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.print("是否是中国区"+PropertyUtil.isCn());
            AccountBean accountBean = GlobalApplication.getInstance().getAccountBean();
            if(PropertyUtil.isCn()){
                // With a logged-in account, the region that uses PropertyUtil.isCn() only shows
                // the logo. If chat credentials exist it starts the presenter; otherwise it goes
                // straight to navToHome().
                if (accountBean != null && accountBean.isMakeSense()) {
                    SharedPreferencesUtils.getString(WelcomeActivity.this, "hyphnateAppKey", "");
                    banner.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.GONE);
                    btnSignUp.setVisibility(View.GONE);
                    imvLogo.setVisibility(View.VISIBLE);
                    tvLogoTitle.setVisibility(View.GONE);
                    tvAppInc.setVisibility(View.GONE);
                    if (accountBean.getCommInfo() != null) {
                        Log.i("splash_flow", "presenter.start2");
                        presenter.start(accountBean.getCommInfo().getUsername()+"", accountBean.getCommInfo().getPassword()+"");
                    } else {
                        Log.i("splash_flow", "DailyReportActivity2");
                        navToHome();
                    }
                } else {
                    // For a user who has not logged in, the banner and login button are shown only
                    // on first use. Otherwise the user is sent directly to the login screen.
                    if (UserDataSPHelper.getIsFirstLogin()) {
                        banner.setVisibility(View.VISIBLE);
                        btnLogin.setVisibility(View.VISIBLE);
                        imvLogo.setVisibility(View.GONE);
                        tvLogoTitle.setVisibility(View.GONE);
                        tvAppInc.setVisibility(View.GONE);
                    }else{
                        banner.setVisibility(View.GONE);
                        btnLogin.setVisibility(View.GONE);
                        btnSignUp.setVisibility(View.GONE);
                        imvLogo.setVisibility(View.VISIBLE);
                        tvLogoTitle.setVisibility(View.GONE);
                        tvAppInc.setVisibility(View.GONE);
                        startActivity(new Intent(WelcomeActivity.this, LoginActivityPLG.class));
                        finish();
                    }
                }
            }else{
                if (accountBean != null && accountBean.isMakeSense()) {
                    // A logged-in user opened from a link goes straight to the daily report,
                    // carrying the link's query parameters and any push-notification extras.
                    // CLEAR_TASK together with NEW_TASK makes that report the only activity in the
                    // task.
                    if(isEmail){
                        Log.i("splash_trace", "-------------------------------已经登录。");
                        Log.i("splash_flow", "DailyReportActivity");
                        loginIntent = new Intent(WelcomeActivity.this, DailyReportActivity.class);
                        loginIntent.putExtra("childId",uri.getQueryParameter("childId"));
                        loginIntent.putExtra("reportId",uri.getQueryParameter("reportId"));
                        loginIntent.putExtra("fileType",uri.getQueryParameter("fileType"));
                        loginIntent.putExtra("noteType",uri.getQueryParameter("noteType"));
                        if (getIntent() != null  && getIntent().getBooleanExtra("pushNotifier", false)){
                            loginIntent.putExtra("userId",getIntent().getStringExtra("userId"));
                            loginIntent.putExtra("chatType", 2);
                            loginIntent.putExtra("childBean", getIntent().getStringExtra("childBean"));
                            loginIntent.putExtra("pushNotifier",getIntent().getBooleanExtra("pushNotifier", false));
                            loginIntent.putExtra("msgType",getIntent().getStringExtra("msgType"));
                        }
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        finish();
                        return;
                    }else{
                        Log.i("splash_flow", "presenter.start3");
                        Log.i("splash_trace", "WelcomeActivity-------------------------------presenter。");
                    }
                    // Only the plain launch logs in to chat here; its navToHome opens the daily
                    // report without the link's parameters.
                    accountBean.getCommKey();
                    Log.i("splash_flow", "presenter.start1");
                    presenter.start(accountBean.getUser_id().toUpperCase()+"LG" , accountBean.getCommInfo() == null ? "" : accountBean.getCommInfo().getPassword());
                } else {
                    // A user who is not logged in and opened the app from a link is sent to login
                    // with the report parameters, so the report can be opened after signing in.
                    if(isEmail){
                        Log.i("splash_trace", "-------------------------------没有登录。");
                        loginIntent = new Intent(WelcomeActivity.this, LoginActivityLG.class);
                        loginIntent.putExtra("childId",uri.getQueryParameter("childId"));
                        loginIntent.putExtra("reportId",uri.getQueryParameter("reportId"));
                        loginIntent.putExtra("fileType",uri.getQueryParameter("fileType"));
                        loginIntent.putExtra("noteType",uri.getQueryParameter("noteType"));
                        startActivity(loginIntent);
                        finish();
                    }else{
                        startActivity(new Intent(WelcomeActivity.this, LoginActivityLG.class));
                        Log.i("splash_trace", "WelcomeActivity-------------------------------PinCodeActivity。");
                        finish();
                    }
                }

            }
        }
    };

    /**
     * Used only in the region that uses PropertyUtil.isCn(). Message 1 opens Report2Activity,
     * posted from dissmissProgressDialog() after 2000 ms.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Intent intent = new Intent(WelcomeActivity.this, Report2Activity.class);
                startActivity(intent);
                WelcomeActivity.this.finish();
            }
        }
    };

    /**
     * Makes sure the cache directories exist. SHAREPIC_PATH is emptied through
     * FileUtility.deleteDirectory when it exists, and created when it does not.
     */
    private void initFile() {

        File file = new File(GlobalConstant.ACTIVITY_IMAGECACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        File newFile = new File(GlobalConstant.SHAREPIC_PATH);
        if (newFile.exists()) {
            FileUtility.deleteDirectory(GlobalConstant.SHAREPIC_PATH);
        } else {
            newFile.mkdirs();
        }

        File imageCacheFile = new File(GlobalConstant.IMAGE_CACHE_PATH);
        if (!imageCacheFile.exists()) {
            boolean result = imageCacheFile.mkdirs();
            if (!result) {
                Log.e(TAG, "创建imageCacheFile目录失败！");
            }
        }
        Log.e(TAG, "创建目录地址" + GlobalConstant.IMAGE_CACHE_PATH);
    }


    @Override
    public void initListener() {

    }

    /**
     * str is the system language saved on the previous launch, and nowLanguage is the current one.
     * The current language is saved first, so the next launch compares against this one.
     */
    private void initLaunge(String str, String nowLanguage) {
        UserDataSPHelper.saveLastLocalLanguage(nowLanguage);
        //用户在app偏好设置上个语言
        String lastUserLanguage = UserDataSPHelper.getUserLanguage();
        Log.i("language", "用户设置语言为："+lastUserLanguage);
        Log.i("lastSystemLanguage", "用户上次离开系统语言为："+str);
        Log.i("nowSystemLanguage", "用户此次进入系统语言为："+nowLanguage);


        //如果不为第一次使用app，并且本次语言和上次不一致，则将用户偏好设置为本次系统语言
        if (!TextUtils.isEmpty(str) && !str.equals(nowLanguage)) {
            UserDataSPHelper.saveLanguageTime(-1L);
            //如果我们不支持此语言
            if (TextUtils.isEmpty(Utility.getSustainLanguage(nowLanguage))) {
                Utility.onPostLanguageToNetSuccess(WelcomeActivity.this, lastUserLanguage);
                UserDataSPHelper.saveTranslateLanguage(nowLanguage);
            } else {
                UserDataSPHelper.saveUserLanguage(nowLanguage);
                UserDataSPHelper.saveTranslateLanguage(nowLanguage);
                Utility.onPostLanguageToNetSuccess(WelcomeActivity.this, nowLanguage);
            }
        } else {
            //当前系统语言和用户偏好语言一致，或者是第一次使用app，都以用户偏好语言优先
            if(!TextUtils.isEmpty(lastUserLanguage)){
                Utility.onPostLanguageToNetSuccess(WelcomeActivity.this, lastUserLanguage);
            }else{
                UserDataSPHelper.saveTranslateLanguage(nowLanguage);
            }

        }
        Log.i("language", "需要翻译的目标语言为："+UserDataSPHelper.getTranslateLanguage());

    }

    /**
     * Outside the region that uses PropertyUtil.isCn(), the storage permissions must be granted
     * before the update check and logcat capture start. Inside that region the update check starts
     * right away, and logcat capture is never started here.
     */
    private void initPermissions() {
        if(!PropertyUtil.isCn()){
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            if (googleApiAvailability.isGooglePlayServicesAvailable(WelcomeActivity.this) != ConnectionResult.SUCCESS) {
                Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.google_service_not_available), Toast.LENGTH_SHORT).show();
            }

            if (Build.VERSION.SDK_INT >= 23) {
                if (checkPermission().size() == 0) {
                    getAppUpdateStatus();
                    initLogcatHelper();
                } else {
                    // checkPermission() is called three times here. The list is built fresh each
                    // time from the current grant state.
                    requestPermissions(checkPermission().toArray(new String[checkPermission().size()]), REQUEST_PHONE_FILE_PERMISSIONS);
                }
            } else {
                getAppUpdateStatus();
                initLogcatHelper();
            }
        }else{
            getAppUpdateStatus();
        }

    }

    /**
     * Every show adds to holder's count, and dissmissProgressDialog() subtracts from it.
     * Navigation only happens once the count reaches zero, so overlapping requests navigate once.
     */
    @Override
    public void showProgressDialog() {
        if(!PropertyUtil.isCn()){
            holder.plusThreadCount();
            if (!isFinishing()) {
                ProgressDialogUtil.showLoading(progressDialog);
            }
        }
    }

    @Override
    public void dissmissProgressDialog() {
        // In the region that uses PropertyUtil.isCn(), the request count is not used. Each call
        // schedules another delayed message 1.
        if(PropertyUtil.isCn()){
            mHandler.sendEmptyMessageDelayed(1, 2000);
        }else{
            holder.reduceThreadCount();
            if (holder.isAllThreadComplete()) {
                if (!isFinishing()) {
                    try{
                        ProgressDialogUtil.dismissDialog(progressDialog);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The push-notification extras are forwarded so the daily report can open the chat
                // the notification refers to. This also includes selectChildId.
                Intent intent = new Intent(this, DailyReportActivity.class);
                if (getIntent() != null && getIntent().getBooleanExtra("pushNotifier", false)) {
                    intent.putExtra("userId", getIntent().getStringExtra("userId"));
                    intent.putExtra("chatType", 2);
                    intent.putExtra("childBean", getIntent().getStringExtra("childBean"));
                    intent.putExtra("pushNotifier", getIntent().getBooleanExtra("pushNotifier", false));
                    intent.putExtra("msgType", getIntent().getStringExtra("msgType"));
                    intent.putExtra("selectChildId", getIntent().getStringExtra("selectChildId"));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void navToHome() {
        dissmissProgressDialog();
    }

    @OnClick({R.id.btn_login, R.id.btn_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if(PropertyUtil.isCn()){
                    startActivity(new Intent(this, LoginActivityPLG.class));
                }else{
                    startActivity(new Intent(this, LoginActivityLG.class));
                }
                finish();
                break;
            case R.id.btn_sign_up:
                startActivity(new Intent(this, PinCodeActivity.class));
                finish();
                break;
        }
    }

    /**
     * Every path out of this check leads to initializeData(): a failed request, no new version, a
     * dialog not shown, or the cancel button. A success with a null body goes nowhere.
     */
    private void getAppUpdateStatus() {
        HttpFactory.getInstance()
                .initHttp(Api.class)
                .getAppUpdateStatus(UrlUtil.getAppUpdateStatusUrl())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<APPUpdateBean>() {
                    @Override
                    protected void onHandleSuccess(APPUpdateBean appUpdateBean) {
                        if (appUpdateBean != null) {
                            onAPPUpdate(appUpdateBean);
                        }
                    }

                    @Override
                    protected void onHandleError(String message) {
                        initializeData();
                    }
                });

    }

    /**
     * The server's newVersion is parsed as an integer version code and compared with the installed
     * one. For example, "120" against an installed 118 offers the update. parseInt throws if the
     * string is not numeric.
     */
    private void onAPPUpdate(final APPUpdateBean appUpdateBean) {
        boolean hasShowAppUpdateDialog = false;
        Integer currentAppVersion = Utility.getCurrentAppVersionCode();
        String updateDescription = "";

        if (appUpdateBean.getNewVersion() != null && !TextUtils.isEmpty(appUpdateBean.getNewVersion())) {
            Integer newVersion = Integer.parseInt(appUpdateBean.getNewVersion());
            // If a different version is now being offered, the "update dialog shown" flag is
            // cleared, so a declined update does not hide a newer one.
            if (!UserDataSPHelper.getCurrentAppVersion().equalsIgnoreCase(appUpdateBean.getNewVersion())) {
                UserDataSPHelper.saveHasShowAppUpdateDialog(false);
            }
            boolean showVersionUpdate = newVersion > currentAppVersion;
            hasShowAppUpdateDialog = UserDataSPHelper.getHasShowAppUpdateDialog();
            if (UserDataSPHelper.getHasShowAppUpdateDialog()) {
                Log.i(TAG, "hasShow__getHasShowAppUpdateDialog__________true" );
            } else {
                Log.i(TAG, "hasShow__getHasShowAppUpdateDialog__________false" );
            }
            if (appUpdateBean.isShow() && showVersionUpdate && !hasShowAppUpdateDialog) {
                // A plain UPDATE can be declined. Cancel records the offered version and continues
                // startup.
                if ("UPDATE".equalsIgnoreCase(appUpdateBean.getType())){
                    AlertDialog materialDialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.dialog_button_update)
                            .setMessage(appUpdateBean.getUpdateDescription() == null || TextUtils.isEmpty(appUpdateBean.getUpdateDescription()) ? updateDescription : appUpdateBean.getUpdateDescription())
                            .setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(appUpdateBean.getDownloadUrl().toString()));
                                    intent.setAction("android.intent.action.VIEW");
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // 取消按钮作取消操作

                                    UserDataSPHelper.saveHasShowAppUpdateDialog(true);
                                    UserDataSPHelper.saveCurrentAppVersion(appUpdateBean.getNewVersion());
                                    WelcomeActivity.this.initializeData();

                                    if (UserDataSPHelper.getHasShowAppUpdateDialog()) {
                                        Log.i("WelcomeActivity", "getHasShowAppUpdateDialog__________true" );
                                    } else {
                                        Log.i("WelcomeActivity", "getHasShowAppUpdateDialog__________false" );
                                    }
                                }
                            })
                            .create();
                    materialDialog.setCanceledOnTouchOutside(false);
                    if (!isFinishing()) {
                        materialDialog.show();
                        materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        materialDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    }
                }else if("FORCE_UPDATE".equalsIgnoreCase(appUpdateBean.getType())){
                    AlertDialog materialDialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.dialog_button_update)
                            .setMessage(appUpdateBean.getUpdateDescription() == null || TextUtils.isEmpty(appUpdateBean.getUpdateDescription()) ? updateDescription : appUpdateBean.getUpdateDescription())
                            .setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(appUpdateBean.getDownloadUrl().toString()));
                                    intent.setAction("android.intent.action.VIEW");
                                    startActivity(intent);
                                }
                            })
                            .create();
                    materialDialog.setCanceledOnTouchOutside(false);
                    if (!isFinishing() && !isDestroyed()) {
                        materialDialog.show();
                        materialDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        materialDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    }
                }
            } else {
                initializeData();
            }
        } else {
            initializeData();
        }
    }

    /**
     * Shown after a denial. If the system will no longer show a rationale for either storage
     * permission, the activity finishes. Otherwise the missing permissions are requested again.
     */
    protected void showNoPermissionsDialog(final int type) {
        builder = new Dialog(this, R.style.dialog);
        builder.setContentView(R.layout.dialog_no_baby);
        Button btnOk = (Button) builder.findViewById(R.id.dialog_sure);
        TextView tvContent = (TextView) builder.findViewById(R.id.dialog_content);
        tvContent.setText(R.string.there_need_phone_permission);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == REQUEST_PHONE_FILE_PERMISSIONS) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || !ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            finish();
                            return;
                        } else {
                            if (checkPermission().size() > 0) {
                                requestPermissions(checkPermission().toArray(new String[checkPermission().size()]), REQUEST_PHONE_FILE_PERMISSIONS);
                            } else {
                                getAppUpdateStatus();
                                initLogcatHelper();
                            }
                        }
                    }
                }
                builder.dismiss();
            }
        });
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    /**
     * Logs the chat user out. On success, the saved oauth response is cleared, the account bean is
     * reloaded and notifications are cancelled. On failure, only the progress dialog is dismissed.
     */
    private void onLogOutFinish() {
        if (!isFinishing()) {
            ProgressDialogUtil.showLoading(customProgressDialog);
        }
        Applozic.logoutUser(this, new AlLogoutHandler() {
            @Override
            public void onSuccess(Context context) {
                onLogoutIMSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                if (!isFinishing()) {
                    ProgressDialogUtil.dismissDialog(customProgressDialog);
                }
            }
        });
    }
    private void onLogoutIMSuccess() {
        if (!isFinishing()) {
            ProgressDialogUtil.dismissDialog(customProgressDialog);
        }

        SharePrefernceUtil.deleteOneData("alrorex_2.5plus", "oauth_respose");
        GlobalApplication.getInstance().reloadAccountBean();

        MessageNotifier.ccancelAllNotification(WelcomeActivity.this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }

}
