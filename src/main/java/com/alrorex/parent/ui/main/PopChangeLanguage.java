/*
 * A centered popup that lets the user pick an app language, built around a
 * SetLanguagePresenterImpl that receives this popup as its view. The constructor inflates the
 * layout with the progress area shown and the language area hidden, then creates the presenter,
 * which initialises itself and requests the language list from the network. The getters below hand
 * the list, the two areas and the confirm button to that presenter. Pressing confirm has the
 * presenter save the choice locally and then notifies the listener, and reStartActivity lets the
 * presenter relaunch the app's screens.
 */
package com.alrorex.parent.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.contract.SetLanguageContract;
import com.alrorex.parent.listener.OnLanguageBtnClickListener;
import com.alrorex.parent.presenter.SetLanguagePresenterImpl;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.publicmodel.utils.AppManager;
import com.alrorex.publicmodel.utils.RecycleViewUtils;

/**
 * 切换语言的界面
 */

public class PopChangeLanguage extends PopupWindow implements SetLanguageContract.SetLanguageContractView, View.OnClickListener {
    private Context context;
    private View popView;
    private RecyclerView recyclerView;
    private RelativeLayout layoutLanguage;
    private LinearLayout layoutProgress;
    private Button btnConfirm;
    /**
     * Optional; onClick checks it for null, so the popup works without a listener.
     */
    private OnLanguageBtnClickListener onLanguageBtnClickListener;
    private SetLanguageContract.SetLanguageContractPresenter setLanguagePresenterImp;
    public void setOnLanguageBtnClickListener(OnLanguageBtnClickListener onLanguageBtnClickListener) {
        this.onLanguageBtnClickListener = onLanguageBtnClickListener;
    }

    public PopChangeLanguage(Context context) {
        super(context);
        this.context = context;
        // initView must come first: initData hands this popup to the presenter, which reaches the
        // views through the getters, and setPopupWindow needs popView as its content view.
        initView();
        initData();
        setPopupWindow();
    }

    private void initView() {
        popView = LayoutInflater.from(context).inflate(R.layout.pop_change_language, null);
        recyclerView = popView.findViewById(R.id.recy_language_list);
        layoutLanguage = popView.findViewById(R.id.lay_language);
        layoutProgress = popView.findViewById(R.id.lay_progress);
        btnConfirm = popView.findViewById(R.id.btn_confirm);
        // The popup opens in its loading state, with progress visible and the language list
        // hidden.
        layoutProgress.setVisibility(View.VISIBLE);
        layoutLanguage.setVisibility(View.GONE);


        btnConfirm.setOnClickListener(this);
    }

    private void initData() {
        setLanguagePresenterImp = new SetLanguagePresenterImpl(this);
        setLanguagePresenterImp.initData();
        setLanguagePresenterImp.getLanguageListFromNet();
    }



    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(popView);
        // The context passed to the constructor must be an Activity, or these casts throw
        // ClassCastException.
        int width=Utility.getDisplayWidth((Activity) context);
        int height=Utility.getDisplayHeight((Activity) context);
        Log.i("Width", "setPopupWindow: "+width);
        Log.i("Height", "setPopupWindow: "+height);
        // Integer division runs first, so a 1080 x 1920 display gives 108 * 9 = 972 pixels wide
        // and 384 * 4 = 1536 high.
        this.setWidth(width / 10 * 9);
        this.setHeight(height / 5 * 4);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.center_pop_anim_style);
        // On release, compares the touch's y inside popView with the top of popView's root view
        // and dismisses when it lies above it; returning true consumes every touch on popView,
        // including those that do not dismiss.
        popView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = popView.getRootView().getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }




    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_confirm) {
            // The choice is handed to the presenter for saving before the listener is told of the
            // click.
            setLanguagePresenterImp.saveLanguageToLocal();
            if (onLanguageBtnClickListener != null) {
                onLanguageBtnClickListener.onBtnClick(view);
            }

        }
    }

    @Override
    public void setPresenter(SetLanguageContract.SetLanguageContractPresenter setGenderPresenterImp) {
        this.setLanguagePresenterImp = setGenderPresenterImp;
    }

    /**
     * The dialog and navigation callbacks of the contract do nothing in this popup.
     */
    @Override
    public void showLoadingDialog(String title, String message, boolean cancleable) {

    }

    @Override
    public void canelLoadingDialog() {

    }

    @Override
    public void jumpActivity(Intent intent) {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // The layout-manager helper runs on every call, not only the first.
        RecycleViewUtils.getVerticalLayoutManager(context,recyclerView);
        return recyclerView;
    }

    @Override
    public RelativeLayout getLayoutLanguage() {
        return layoutLanguage;
    }

    @Override
    public LinearLayout getLayoutProgress() {
        return layoutProgress;
    }

    @Override
    public Button getBtnConfirm() {
        return btnConfirm;
    }

    @Override
    public void reStartActivity(Activity activity, Intent intent) {
        // Does nothing unless both arguments are non-null; otherwise it asks AppManager to finish
        // all activities and then starts the intent from the given activity.
        if (activity != null && intent != null) {
            /**清除Activity切换时默认过渡动画*/
            activity.overridePendingTransition(0, 0);
            AppManager.getAppManager().finishAllActivity();
            /**清除Activity切换时默认过渡动画*/
            activity.overridePendingTransition(0, 0);
            activity.startActivity(intent);
        }
    }
}
