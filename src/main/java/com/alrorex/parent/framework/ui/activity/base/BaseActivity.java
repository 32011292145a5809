/*
 * Builds each screen's layout in code: a vertical LinearLayout with a CommonTitleBar on top and
 * the subclass's layout below it. onCreate fixes the order as context, then content, then
 * initTitle, so the bar already exists and is on screen when initTitle configures it.
 */
package com.alrorex.parent.framework.ui.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * Base screen with a title bar above the layout from getContentView; subclasses set the bar up in
 * initTitle.
 */
public abstract class BaseActivity extends RxFragmentActivity {
    protected Activity context;
    private CommonTitleBar commonTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        commonTitleBar = setContentWithTitle(this, getContentView());
        initTitle(commonTitleBar);
    }

    /**
     * Shows layoutId under a new title bar and returns the bar.
     */
    static CommonTitleBar setContentWithTitle(Activity activity, int layoutId) {
        // Package-private and static so that BaseMVPActivity, in the same package, builds its
        // screens exactly the same way.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        CommonTitleBar titleBar = new CommonTitleBar(activity);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated with root as parent but not attached, so the layout's XML params resolve
        // against a LinearLayout. They are then replaced by the weighted params on the next line.
        View content = activity.getLayoutInflater().inflate(layoutId, root, false);
        // Height 0 with weight 1 makes the content take all the height the bar leaves. For
        // example, an 800 px window with a 56 px bar gives the content 744 px.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);
        return titleBar;
    }

    public abstract int getContentView();

    protected void initTitle(CommonTitleBar titleBar) {
    }

    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
