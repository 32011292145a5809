/*
 * Hosts the main report screen inside a drawer whose header shows the parent's name, avatar and
 * phone. checkIsPromary loads that header on create and again each time the drawer opens.
 * getBindData fetches pending child-binding changes into changeChildrenBean: contact children are
 * handed to SureChindAct; otherwise one popup lists children to add and, once confirmed, a second
 * lists children to remove. configChange posts the chosen ids, refreshes ReportFragment and chains
 * to the removal popup while unbind children remain. The isPrimary flag gates header clicks and
 * the first drawer menu item, and a showing popWindowMenu blocks touches to the activity.
 */
package com.alrorex.parent.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inviteparent.ChangeChildrenBean;
import com.alrorex.parent.bean.inviteparent.ConfirmChange;
import com.alrorex.parent.bean.inviteparent.ParentInfoResponse;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.utils.DensityUtil;
import com.alrorex.parent.framework.widger.CommonPopWindow;
import com.alrorex.parent.support.communication.HMS.HMSPushHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.WelcomeActivity;
import com.alrorex.parent.ui.communication.CommunicationActivity;
import com.alrorex.parent.ui.inviteparent.InviteOtherParentAct;
import com.alrorex.parent.ui.inviteparent.ParentInfoActivity;
import com.alrorex.parent.ui.inviteparent.SetPhoneNumAct;
import com.alrorex.parent.ui.inviteparent.SureChindAct;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.OSUtil;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;
import com.alrorex.publicmodel.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * 报告
 */
public class Report2Activity extends BaseActivity {
    private static final String TAG = "Report2Activity";

    /**
     * Bound by ButterKnife; also the anchor that every popup in this activity is centred on.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    //左侧菜单栏
    @BindView(R.id.nv_menu_left)
    NavigationView nvMenuLeft;
    /**
     * Header view 0 of the navigation drawer; initView looks up the avatar, name, age and phone
     * views inside it.
     */
    View leftHeadView;
    ImageView mImvAvatar;
    TextView mChildName;
    TextView mChildAge;
    /**
     * Footer label that initData fills with the app title and the current version name.
     */
    private TextView tv_bottom_text;
    /**
     * Holds the account phone, or empty text with a hint when there is none; its click handler
     * branches on whether this text is empty.
     */
    private TextView tvPhone;

    /**
     * 侧滑View
     * 孩子姓名，孩子年龄
     */
    public NavigationView getNvMenuLeft() {
        return this.nvMenuLeft;
    }

    /**
     * These header views are looked up in initView, so these getters return null until that has
     * run.
     */
    public TextView getChildName() {
        return this.mChildName;
    }

    public TextView getChildAge() {
        return this.mChildAge;
    }

    public ImageView getImvAvatar() {
        return this.mImvAvatar;
    }


    /**
     * Set from each account-info response; it stays false until the first response arrives, so
     * avatar and header taps do nothing before then.
     */
    private boolean isPrimary = false;
    /**
     * Phone-change warning popup, built anew on every showWarnPop and closed through
     * dimissWarnPop.
     */
    CommonPopWindow popWarn;
    //侧滑弹窗
    private TextView tvPopTitle;
    private TextView tvPopContent;
    private TextView tvPopCancel;
    private TextView tvPopSure;

    /**
     * Inflated once by initPopView and reused by every later showWarnPop.
     */
    private View warnView;
    /**
     * The activity itself, kept so anonymous listeners and callbacks can start activities and load
     * images with it.
     */
    Activity myContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "====================登录跳转================report2act");
        super.onCreate(savedInstanceState);
        Log.i("happ", "启动");

        // Requests the push token on every creation of this activity.
        HMSPushHelper.getInstance().getHMSToken(this);

        myContext = this;
        // The repository must exist before checkIsPromary below, which subscribes to it at once.
        repository = new NetRepositoryImpl(this);
        // Only when PropertyUtil.isCn is true are the popups prebuilt here; otherwise showWarnPop
        // and the bind popups inflate their views lazily on first use.
        if (PropertyUtil.isCn()) {
            initPopView();
            initBindChildWarnPop();
        }


        checkIsPromary();
        gson = new Gson();

        // drawerLayout is used right after super.onCreate, so the base class's onCreate must
        // already have inflated the layout and bound the views.
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Re-queries the account on every opening, so the header and the first menu item
                // reflect changes made on other screens.
                checkIsPromary();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        });

    }


    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        Log.i("devtag", "ssss");
    }

    /**
     * Refreshes both the drawer header and the pending binding changes; getBindData's own
     * two-second delay still applies.
     */
    public void plgReflash() {
        checkIsPromary();
        getBindData();
    }

    /**
     * 切换新绑
     */
    public void initBindChildWarnPop() {
        // Inflates one layout per avatar count, one to four; each has title, tv_content and
        // tv_sure views plus as many iv_photo views as avatars, and the show methods pick one by
        // count.
        popBindChildWarn1 = getLayoutInflater().inflate(R.layout.pop_bind_child_warn_layout1, null);
        popBindChildWarn2 = getLayoutInflater().inflate(R.layout.pop_bind_child_warn_layout2, null);
        popBindChildWarn3 = getLayoutInflater().inflate(R.layout.pop_bind_child_warn_layout3, null);
        popBindChildWarn4 = getLayoutInflater().inflate(R.layout.pop_bind_child_warn_layout4, null);
    }

    /**
     * Pending changes from the last getBindData response; onResume and configChange read it to
     * decide which popup comes next, and setChangeChildrenBean clears it.
     */
    ChangeChildrenBean changeChildrenBean;
    View popBindChildWarn1;
    View popBindChildWarn2;
    View popBindChildWarn3;
    View popBindChildWarn4;
    /**
     * The add or remove popup shown most recently; while it is showing, dispatchTouchEvent drops
     * touches, and getBindData and onResume hold back further popups.
     */
    CommonPopWindow popWindowMenu;
    /**
     * Avatar slots of whichever bind layout was filled last.
     */
    ImageView ivPhoto1;
    ImageView ivPhoto2;
    ImageView ivPhoto3;
    ImageView ivPhoto4;

    /**
     * 弹出绑定弹窗
     */
    public void showBindChildWarnPop(ChangeChildrenBean bindChildrenBean) {
        // Checking only the first view is enough because initBindChildWarnPop inflates all four
        // together.
        if (popBindChildWarn1 == null) {
            initBindChildWarnPop();
        }
        bindChildrenBean.getBindChildren();
        // Collects avatar URLs and a name string with a trailing separator; for children A and B
        // the name becomes "A、B、", then is trimmed to "A、B" after the layout is chosen.
        List<String> childrens = new ArrayList<>();
        String name = "";
        for (ChangeChildrenBean.BindChildrenBean entity : bindChildrenBean.getBindChildren()) {
            childrens.add(entity.getChildAvatarUrl());
            name = name + entity.getName() + "、";
        }
        int num = childrens.size();
        TextView tvTitle = null;
        TextView tvContent = null;
        TextView tvSure = null;
        // Four or more children use the four-avatar layout and show only the first four avatars,
        // although the text still names every child; exactly three, two or one use the matching
        // layout.
        if (num >= 4) {
            ivPhoto1 = popBindChildWarn4.findViewById(R.id.iv_photo1);
            ivPhoto2 = popBindChildWarn4.findViewById(R.id.iv_photo2);
            ivPhoto3 = popBindChildWarn4.findViewById(R.id.iv_photo3);
            ivPhoto4 = popBindChildWarn4.findViewById(R.id.iv_photo4);
            tvTitle = popBindChildWarn4.findViewById(R.id.title);
            tvContent = popBindChildWarn4.findViewById(R.id.tv_content);
            tvSure = popBindChildWarn4.findViewById(R.id.tv_sure);


            Glide.with(this)
                    .load(childrens.get(0))
                    .into(ivPhoto1);
            Glide.with(this)
                    .load(childrens.get(1))
                    .into(ivPhoto2);
            Glide.with(this)
                    .load(childrens.get(2))
                    .into(ivPhoto3);
            Glide.with(this)
                    .load(childrens.get(3))
                    .into(ivPhoto4);
            // showBindViewPop replaces popWindowMenu with a new popup built around this layout.
            showBindViewPop(popBindChildWarn4);
        }
        if (childrens.size() == 3) {
            ivPhoto1 = popBindChildWarn3.findViewById(R.id.iv_photo1);
            ivPhoto2 = popBindChildWarn3.findViewById(R.id.iv_photo2);
            ivPhoto3 = popBindChildWarn3.findViewById(R.id.iv_photo3);
            tvTitle = popBindChildWarn3.findViewById(R.id.title);
            tvContent = popBindChildWarn3.findViewById(R.id.tv_content);
            tvSure = popBindChildWarn3.findViewById(R.id.tv_sure);

            Glide.with(this)
                    .load(childrens.get(0))
                    .into(ivPhoto1);
            Glide.with(this)
                    .load(childrens.get(1))
                    .into(ivPhoto2);
            Glide.with(this)
                    .load(childrens.get(2))
                    .into(ivPhoto3);
            showBindViewPop(popBindChildWarn3);
        }
        if (childrens.size() == 2) {
            ivPhoto1 = popBindChildWarn2.findViewById(R.id.iv_photo1);
            ivPhoto2 = popBindChildWarn2.findViewById(R.id.iv_photo2);
            tvTitle = popBindChildWarn2.findViewById(R.id.title);
            tvContent = popBindChildWarn2.findViewById(R.id.tv_content);
            tvSure = popBindChildWarn2.findViewById(R.id.tv_sure);


            Glide.with(this)
                    .load(childrens.get(0))
                    .into(ivPhoto1);
            Glide.with(this)
                    .load(childrens.get(1))
                    .into(ivPhoto2);
            showBindViewPop(popBindChildWarn2);
        }
        if (childrens.size() == 1) {
            ivPhoto1 = popBindChildWarn1.findViewById(R.id.iv_photo1);
            tvTitle = popBindChildWarn1.findViewById(R.id.title);
            tvContent = popBindChildWarn1.findViewById(R.id.tv_content);
            tvSure = popBindChildWarn1.findViewById(R.id.tv_sure);
            Glide.with(this)
                    .load(childrens.get(0))
                    .into(ivPhoto1);
            showBindViewPop(popBindChildWarn1);
        }
        name = name.substring(0, name.length() - 1);
        // bind_pop1 is a format pattern that receives the joined names.
        tvContent.setText(String.format(getResources().getString(R.string.bind_pop1), name));
        tvTitle.setText(getResources().getString(R.string.new_add_child));
        // The colour is set on every show because the same layouts are reused by the removal
        // popup, which turns the title red.
        tvTitle.setTextColor(Color.parseColor("#202020"));
        TextView finalTvSure = tvSure;
        finalTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before sending, so the activity accepts touches again once the popup
                // is gone.
                popWindowMenu.dissmiss();
                List<String> ids = new ArrayList<>();
                // An empty id list is still sent when the bean has no children to bind.
                if (bindChildrenBean.getBindChildren() != null && bindChildrenBean.getBindChildren().size() > 0) {

                    for (ChangeChildrenBean.BindChildrenBean entity : bindChildrenBean.getBindChildren()) {
                        ids.add(entity.getId());
                    }
                }
                // changeChildrenBean is left set here, so configChange's success can still find
                // its unbind children and chain to the removal popup.
                configChange(ids);
            }
        });
    }

    NetRepositoryImpl repository;
    private Gson gson;

    /**
     * 查看是否为主账号
     */
    public void checkIsPromary() {
        // On success the header views, the cached user info and isPrimary are updated; error and
        // timeout leave them as they were.
        repository.getAccountParentsInfo()
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new RxBaseObserver<ParentInfoResponse>() {
                    @Override
                    public void success(ParentInfoResponse parentInfoResponse) {
                        // The whole response is cached as JSON under "userInfo" in the
                        // "parentUserInfo" preferences; commit writes synchronously, before any
                        // view is touched.
                        SharedPreferences spDevelperInfo = getSharedPreferences("parentUserInfo", MODE_PRIVATE);
                        spDevelperInfo.edit().putString("userInfo", gson.toJson(parentInfoResponse)).commit();
                        String phone = parentInfoResponse.getPhoneNumber();
                        // With no phone the bind hint and ellipse background are shown; tvPhone's
                        // click handler then opens the bind-phone screen instead of the change
                        // warning.
                        if (phone == null || TextUtils.isEmpty(phone)) {
                            tvPhone.setText("");
                            tvPhone.setHint(R.string.bind_phone);
                            tvPhone.setBackgroundResource(R.drawable.bg_ellipse);
                        } else {
                            tvPhone.setText(phone);
                            tvPhone.setBackground(null);
                        }

                        // The display name goes into the view named for the child's name, and the
                        // avatar URL into the header avatar.
                        mChildName.setText(parentInfoResponse.getDisplayName());
                        Glide.with(myContext).load(parentInfoResponse.getAvatarMediaUrl()).into(mImvAvatar);

                        // Stores the flag for the click handlers and shows or hides the first
                        // drawer menu item with it.
                        isPrimary = parentInfoResponse.isIsPrimary();
                        setInviteParentShow(parentInfoResponse.isIsPrimary());
                    }

                    @Override
                    public void error() {

                    }

                    @Override
                    public void timeOut() {

                    }
                });
    }


    /**
     * Mirrors showBindChildWarnPop for the children to remove: avatars and names come from
     * getUnBindChildren, the text uses bind_pop2, and the title is the red remove-relationship
     * heading.
     */
    public void showBindChildWarnPop2(ChangeChildrenBean bindChildrenBean) {
        if (popBindChildWarn1 == null) {
            initBindChildWarnPop();
        }
        bindChildrenBean.getBindChildren();
        List<String> childrens = new ArrayList<>();
        String name = "";
        // The same trailing-separator trimming applies, so a single child "A" gives "A、", which is
        // trimmed to "A".
        for (ChangeChildrenBean.UnBindChildrenBean entity : bindChildrenBean.getUnBindChildren()) {
            childrens.add(entity.getChildAvatarUrl());
            name = name + entity.getName() + "、";
        }
        int num = childrens.size();
        TextView tvTitle = null;
        TextView tvContent = null;
        TextView tvSure = null;
        // Same count-to-layout choice as the add popup.
        if (num >= 4) {
            ivPhoto1 = popBindChildWarn4.findViewById(R.id.iv_photo1);
            ivPhoto2 = popBindChildWarn4.findViewById(R.id.iv_photo2);
            ivPhoto3 = popBindChildWarn4.findViewById(R.id.iv_photo3);
            ivPhoto4 = popBindChildWarn4.findViewById(R.id.iv_photo4);
            tvTitle = popBindChildWarn4.findViewById(R.id.title);
            tvContent = popBindChildWarn4.findViewById(R.id.tv_content);
            tvSure = popBindChildWarn4.findViewById(R.id.tv_sure);


            Glide.with(this)
                    .load(childrens.get(0))
                    .into(ivPhoto1);
            Glide.with(this)
                    .load(childrens.get(1))
                    .into(ivPhoto2);
            Glide.with(this)
                    .load(childrens.get(2))
                    .into(ivPhoto3);
            Glide.with(this)
                    .load(childrens.get(3))
                    .into(ivPhoto4);
            showBindViewPop(popBindChildWarn4);
        }
        if (childrens.size() == 3) {
            ivPhoto1 = popBindChildWarn3.findViewById(R.id.iv_photo1);
            ivPhoto2 = popBindChildWarn3.findViewById(R.id.iv_photo2);
            ivPhoto3 = popBindChildWarn3.findViewById(R.id.iv_photo3);
            tvTitle = popBindChildWarn3.findViewById(R.id.title);
            tvContent = popBindChildWarn3.findViewById(R.id.tv_content);
            tvSure = popBindChildWarn3.findViewById(R.id.tv_sure);

            Glide.with(this)
                    .load(childrens.get(0))
                    .into(ivPhoto1);
            Glide.with(this)
                    .load(childrens.get(1))
                    .into(ivPhoto2);
            Glide.with(this)
                    .load(childrens.get(2))
                    .into(ivPhoto3);
            showBindViewPop(popBindChildWarn3);
        }
        if (childrens.size() == 2) {
            ivPhoto1 = popBindChildWarn2.findViewById(R.id.iv_photo1);
            ivPhoto2 = popBindChildWarn2.findViewById(R.id.iv_photo2);
            tvTitle = popBindChildWarn2.findViewById(R.id.title);
            tvContent = popBindChildWarn2.findViewById(R.id.tv_content);
            tvSure = popBindChildWarn2.findViewById(R.id.tv_sure);


            Glide.with(this)
                    .load(childrens.get(0))
                    .into(ivPhoto1);
            Glide.with(this)
                    .load(childrens.get(1))
                    .into(ivPhoto2);
            showBindViewPop(popBindChildWarn2);
        }
        if (childrens.size() == 1) {
            ivPhoto1 = popBindChildWarn1.findViewById(R.id.iv_photo1);
            tvTitle = popBindChildWarn1.findViewById(R.id.title);
            tvContent = popBindChildWarn1.findViewById(R.id.tv_content);
            tvSure = popBindChildWarn1.findViewById(R.id.tv_sure);
            Glide.with(this)
                    .load(childrens.get(0))
                    .into(ivPhoto1);
            showBindViewPop(popBindChildWarn1);
        }
        name = name.substring(0, name.length() - 1);
        tvContent.setText(String.format(getResources().getString(R.string.bind_pop2), name));
        tvTitle.setText(getResources().getString(R.string.remove_bind_relationship));
        tvTitle.setTextColor(Color.parseColor("#FF2114"));
        TextView finalTvSure = tvSure;
        finalTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowMenu.dissmiss();
                List<String> ids = new ArrayList<>();
                // When there are no unbind children, nothing is sent and the popup simply closes.
                if (bindChildrenBean.getUnBindChildren() != null && bindChildrenBean.getUnBindChildren().size() > 0) {

                    for (ChangeChildrenBean.UnBindChildrenBean entity : bindChildrenBean.getUnBindChildren()) {
                        ids.add(entity.getId());
                    }
                    // Clears the bean before sending, so configChange's success takes its else
                    // branch and no further popup follows.
                    setChangeChildrenBean();
                    configChange(ids);
                }
            }
        });
    }

    //执行完切换后，清空数据
    public void setChangeChildrenBean() {
        changeChildrenBean = null;
    }

    /**
     * 弹出
     */
    public void showBindViewPop(View view) {
        // Not focusable and not closed by outside touches; together with dispatchTouchEvent, the
        // popup's own button is what closes it.
        popWindowMenu = new CommonPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.70f) // 控制亮度
                .setFocusable(false)
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(drawerLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Returning false while the popup shows drops every touch aimed at the activity window,
     * including drawer swipes; the popup has its own window, so its button still receives taps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //如果新绑或取消的弹窗出现，那么只能出现一个按钮的操作。点击背景不消失。
        if (popWindowMenu != null && popWindowMenu.getPopupWindow().isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 提示修改手机号pop
     */
    private void initPopView() {
        // Inflated once with both buttons wired: cancel only dismisses, while sure dismisses and
        // opens SetPhoneNumAct in CHANGEPHONE mode.
        warnView = getLayoutInflater().inflate(R.layout.bind_phone_warn_layout, null);
        tvPopTitle = warnView.findViewById(R.id.tv_title);
        tvPopContent = warnView.findViewById(R.id.tv_content);
        tvPopCancel = warnView.findViewById(R.id.tv_cancel);
        tvPopSure = warnView.findViewById(R.id.tv_sure);
        tvPopCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dimissWarnPop();
            }
        });
        tvPopSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dimissWarnPop();
                SetPhoneNumAct.startSetPhoneAct(myContext, SetPhoneNumAct.CHANGEPHONE);
            }
        });
    }

    //确认切换绑定，子账号
    public void configChange(List<String> childrenIds) {
        // Posts the ids under a progress-dialog observer; on success it either chains to the
        // removal popup or clears the pending bean, and in both cases it reloads the report
        // fragment.
        ConfirmChange changeBean = new ConfirmChange();
        changeBean.setChildIds(childrenIds);
        repository.confirmChangeChildren(changeBean)
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<okhttp3.ResponseBody>(this) {
                    @Override
                    public void success(ResponseBody responseBody) {
                        List<String> ids = new ArrayList<>();
                        if (changeChildrenBean != null && changeChildrenBean.getUnBindChildren() != null && changeChildrenBean.getUnBindChildren().size() > 0) {
                            for (ChangeChildrenBean.UnBindChildrenBean entity : changeChildrenBean.getUnBindChildren()) {
                                ids.add(entity.getId());
                            }
                            // Example: a bean with two children to bind and one to unbind.
                            // Confirming the add popup sends two ids, this success finds one
                            // unbind child and opens the removal popup, and that popup's confirm
                            // clears the bean, so the next success takes the else branch.
                            showBindChildWarnPop2(changeChildrenBean);
                        } else {
                            setChangeChildrenBean();
                        }
                        // Finds the fragment by R.id.frg_report in this activity's layout and
                        // tells it to reload its list.
                        ReportFragment reportFragment = (ReportFragment) getSupportFragmentManager().findFragmentById(R.id.frg_report);
                        reportFragment.reflashList();
                    }

                    @Override
                    public void error() {

                    }

                    @Override
                    public void timeOut() {

                    }
                });
    }

    /**
     * 提示修改手机号pop
     */
    public void showWarnPop(String phoneNum) {
        // Builds the popup views lazily when onCreate skipped them.
        if (warnView == null) {
            initPopView();
        }
        // The current number is appended to the change_phone_warn2 text.
        tvPopContent.setText(myContext.getResources().getString(R.string.change_phone_warn2) + phoneNum);
        // Unlike the bind popups, this one is focusable and closes on outside touches, and it is
        // sized to the screen width minus 80dp; if dp2px(80) gives 240px on a 1080px-wide screen,
        // the popup is 840px wide.
        popWarn = new CommonPopWindow.PopupWindowBuilder(this)
                .setView(warnView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.70f) // 控制亮度
                .size(DensityUtil.getScreenWhite(myContext) - DensityUtil.dp2px(80), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAtLocation(drawerLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * 关闭提示绑定手机号pop
     */
    public void dimissWarnPop() {
        // popWarn is assigned only in showWarnPop, so that must have run first.
        popWarn.dissmiss();
    }


    @Override
    public void initRootView() {
        Window window = getWindow();
        // Requests dark status bar icons and lets the content extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // MIUI and Flyme get vendor-specific calls for dark status bar text. On other systems
            // from API 23, the status bar background is drawn again and only
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is kept, replacing the fullscreen-layout flag set
            // above.
            if (OSUtil.isMIUI()) {
                StatusBarUtil.setMIUIStatusBarTextMode(this, true);
            } else if (OSUtil.isFlyme()) {
                StatusBarUtil.setFlymeStatusBarTextMode(this, true);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_report2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用父类，不保存实例状态
    }

    @Override
    public void initView() {
        // The navigation view's layout must provide header 0, since all four header views are
        // looked up inside it.
        leftHeadView = nvMenuLeft.getHeaderView(0);
        // A null tint list keeps the menu icons in their own colours.
        nvMenuLeft.setItemIconTintList(null);

        mImvAvatar = leftHeadView.findViewById(R.id.imv_avatar);
        mChildName = leftHeadView.findViewById(R.id.tv_left_child_name);
        mChildAge = leftHeadView.findViewById(R.id.tv_left_child_age);
        tvPhone = leftHeadView.findViewById(R.id.tv_phone);
        nvMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header taps open parent info only for the primary account; for other accounts
                // they are ignored.
                if (!isPrimary) {
                    return;
                }
                ParentInfoActivity.startParentInfoAct(myContext);
            }
        });

        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        tv_bottom_text = (TextView) findViewById(R.id.tv_bottom_text);
        mImvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPrimary) {
                    return;
                }
                ParentInfoActivity.startParentInfoAct(myContext);
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the trimmed text: a present number opens the change warning with it,
                // while an empty one closes the drawer and opens SetPhoneNumAct to bind a phone.
                if (!TextUtils.isEmpty(tvPhone.getText().toString().trim())) {
                    showWarnPop(tvPhone.getText().toString().trim());
                } else {
                    drawerLayout.closeDrawers();
                    SetPhoneNumAct.startSetPhoneAct(myContext, SetPhoneNumAct.BINDPHONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Fixed app title plus the current version name, on two lines.
        tv_bottom_text.setText("Personalized Learning Genie\nV:" + Utility.getCurrentAppVersionName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3102 is handled; its "phone" extra replaces the header number without a
        // new account request.
        if (resultCode == 3102) {
            String phoneNum = data.getStringExtra("phone");
            tvPhone.setText(phoneNum);
        }
    }

    @Override
    public void initListener() {
        // Each handled item starts its own screen; the drawer then closes for every item, and
        // returning true marks the item as selected.
        nvMenuLeft.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent = new Intent(Report2Activity.this, TestActivity.class);

                switch (item.getItemId()) {
                    //邀请伙伴
                    case R.id.invite:
                        InviteOtherParentAct.startInviteOtherParentAct(myContext);
                        break;
                    //评估报告
                    case R.id.appraisal_report:
                        startActivity(new Intent(Report2Activity.this, EvaluationReportListActivity.class));
                        break;
                    //设置
                    case R.id.user_setting:
                        startActivity(new Intent(Report2Activity.this, SettingActivity.class));
                        break;
                    default:
                        break;
                }
                drawerLayout.closeDrawers();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-offers popups for a bean that is still pending, for instance after returning from
        // SureChindAct, which getBindData opens after storing the bean; nothing is shown while a
        // popup is already open.
        if (changeChildrenBean != null && (popWindowMenu == null || !popWindowMenu.getPopupWindow().isShowing())) {
            if (changeChildrenBean.getBindChildren() != null && changeChildrenBean.getBindChildren().size() > 0) {
                showBindChildWarnPop(changeChildrenBean);
            }
            // Checked again because showing the add popup above makes popWindowMenu visible, which
            // defers the removal popup until configChange's success.
            if (popWindowMenu == null || !popWindowMenu.getPopupWindow().isShowing()) {
                if (changeChildrenBean.getUnBindChildren() != null && changeChildrenBean.getUnBindChildren().size() > 0) {
                    showBindChildWarnPop2(changeChildrenBean);
                }
            }
        }

        // app被kill后重新拉起时，打开聊天页
        if (SharedPreferencesUtils.getBoolean(Report2Activity.this, WelcomeActivity.IS_APP_KILLED, false)) {
            // The flag defaults to false, so a missing entry never opens the chat.
            openChatActivity(getIntent());
        }
    }

    /**
     * 重置被kill标记并打开聊天页
     */
    private void openChatActivity(Intent intent) {
        // Clears the flag before opening chat, so later onResume calls do not open it again.
        SharedPreferencesUtils.putBoolean(Report2Activity.this, WelcomeActivity.IS_APP_KILLED, false);
        SharedPreferencesUtils.getString(Report2Activity.this, WelcomeActivity.OFF_LINE_USER_ID);
        startActivity(new Intent(this, CommunicationActivity.class));
    }

    /**
     * 是否显示邀请伙伴
     */
    private void setInviteParentShow(boolean isPrimary) {
        // Always toggles the first menu item, so the menu's item order decides which entry this
        // affects.
        if (isPrimary) {
            nvMenuLeft.getMenu().getItem(0).setVisible(true);
        } else {
            nvMenuLeft.getMenu().getItem(0).setVisible(false);
        }
    }


    public void getBindData() {
        // The two-second delay applies before the response reaches the callback.
        repository.getChangeChildren()
                .delay(2, TimeUnit.SECONDS)/* 两秒钟后执行 */
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new RxBaseObserver<ChangeChildrenBean>() {
                    @Override
                    public void success(ChangeChildrenBean bindChildrenBean) {
                        // Stored even when SureChindAct is opened, so onResume can show the add
                        // and removal popups afterwards.
                        changeChildrenBean = bindChildrenBean;
                        // Contact children take precedence: they go to SureChindAct as JSON, with
                        // the account's phone and OPTION_CHANGE_RELATIONSHIP, and no popup is
                        // shown from this response.
                        if (bindChildrenBean.getContactChildren() != null && bindChildrenBean.getContactChildren().size() > 0) {
                            SureChindAct.startSureChildAct(myContext, UserDataSPHelper.getAccount().getPhoneNumber(), null,
                                    null, SureChindAct.OPTION_CHANGE_RELATIONSHIP, gson.toJson(bindChildrenBean.getContactChildren()));
                        } else {
                            if (bindChildrenBean.getBindChildren() != null && bindChildrenBean.getBindChildren().size() > 0
                                    && (popWindowMenu == null || !popWindowMenu.getPopupWindow().isShowing())) {
                                showBindChildWarnPop(bindChildrenBean);
                            }
                            // Same two-step check as in onResume: the removal popup appears here
                            // only if no add popup is showing.
                            if (popWindowMenu == null || !popWindowMenu.getPopupWindow().isShowing()) {
                                if (bindChildrenBean.getUnBindChildren() != null && bindChildrenBean.getUnBindChildren().size() > 0) {
                                    showBindChildWarnPop2(bindChildrenBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void error() {

                    }

                    @Override
                    public void timeOut() {

                    }
                });
    }

    /**
     * This is used to support system language change
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every string this activity loads, including the popup
        // texts, comes through the context returned by LanguageUtil.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
