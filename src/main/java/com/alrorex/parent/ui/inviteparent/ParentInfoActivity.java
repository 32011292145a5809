/*
 * Shows the signed-in parent's own profile in a header row above a list of other parents, and lets
 * the user change a relationship or remove another parent. onCreate builds the views, the list
 * adapter, two popups and a relationship picker, then shows loading and asks the presenter for
 * data; the presenter answers through fillData, which fills the header, the list and the picker
 * options. Tapping a menu records which parent it belongs to in changeSelf, selectParentId and
 * selectPosition. Later picker or confirm taps read those fields to pick the presenter call. The
 * presenter's success callbacks then update the shown rows.
 */
package com.alrorex.parent.ui.inviteparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inviteparent.ParentInfoResponse;
import com.alrorex.parent.bean.inviteparent.ParentOptionBean;
import com.alrorex.parent.bean.inviteparent.RelationShip;
import com.alrorex.parent.bean.relationship.SelectRelationshipBean;
import com.alrorex.parent.constants.ParentInfoContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.utils.DensityUtil;
import com.alrorex.parent.framework.widger.CommonPopWindow;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inviteparent.ParentInfoPresenter;
import com.alrorex.parent.ui.adapter.inviteparent.ParentInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParentInfoActivity extends MultistateActivity<ParentInfoPresenter> implements ParentInfoContract.View, View.OnClickListener {
    private RecyclerView rvParent;
    private Button btnInvite;
    private View headView;
    /**
     * Backing list handed to the adapter: fillData appends to it, updateOtherRelationship edits
     * entries in place, and row-click positions are used directly as indexes into it.
     */
    private List<ParentOptionBean> parentOptionBeanList;
    private ParentInfoAdapter parentInfoAdapter;
    private TextView tvMyParentName;
    private ImageView ivMyHeadPhoto;
    private TextView tvChangeRelationship, tvBind;
    private TextView tvCancel, tvSure;
    private TextView tvMyRelationship;
    private ImageView ivMenu;
    RelativeLayout rlParent;
    private View parentInfoWarn;
    CommonPopWindow popWindowMenu, popWarn;
    private View menuView;
    /**
     * Set when a row's menu is tapped and read later by the remove confirmation and
     * changeRelationship; selectPosition stays -1 until the first row menu tap.
     */
    String selectParentId = "";
    int selectPosition = -1;
    private RelativeLayout rlMenu;
    private TextView tvOtherParentInfo;
    /**
     * Options shown by the relationship picker; created empty in initSelectRelationShip and filled
     * in fillData.
     */
    private List<SelectRelationshipBean> selectRelationshipBeanList;
    OptionsPickerView pvCustomOptions;
    /**
     * Kept from fillData so changeRelationship can send the user's own id.
     */
    ParentInfoResponse parentInfoResponse;
    /**
     * True when the header menu was opened, false for a row menu; changeRelationship uses it to
     * choose between the self and other-parent presenter calls.
     */
    boolean changeSelf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData adds headView and sets up rvParent,
        // both of which initView creates.
        initView();
        initData();
        initMenuPop();
        initWarnPop();
        // Creates selectRelationshipBeanList, which fillData appends to once loadData's result
        // arrives, so it has to exist before loadData runs.
        initSelectRelationShip();
        showLoadingView();
        loadData();
    }

    private void initWarnPop() {
        // Inflated once; each showWarnPop wraps this same view in a new popup, so the cancel and
        // confirm listeners set here stay in place.
        parentInfoWarn = getLayoutInflater().inflate(R.layout.pop_parent_info_warn_layout, null);
        tvCancel = parentInfoWarn.findViewById(R.id.tv_cancel);
        tvSure = parentInfoWarn.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    public void showWarnPop() {
        // Width is the screen width less 80dp, e.g. 1080px at density 2 gives 1080 - 160 = 920px;
        // the -2 height equals the platform's WRAP_CONTENT value. The popup is centred over
        // rlParent.
        popWarn = new CommonPopWindow.PopupWindowBuilder(this)
                .setView(parentInfoWarn)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(DensityUtil.getScreenWhite(context) - DensityUtil.dp2px(80), -2)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .setOutsideTouchable(true)
                .create().showAtLocation(rlParent, Gravity.CENTER, 0, 0);
    }

    /**
     * Only valid after showWarnPop has assigned popWarn.
     */
    public void dimissWarnPop() {
        popWarn.dissmiss();
    }

    private void initMenuPop() {
        menuView = getLayoutInflater().inflate(R.layout.pop_parent_info_menu_layout, null);
        tvChangeRelationship = menuView.findViewById(R.id.tv_change_relationship);
        tvBind = menuView.findViewById(R.id.tv_bind);
        tvChangeRelationship.setOnClickListener(this);
        tvBind.setOnClickListener(this);
    }

    public void showMenuPop(View anchor, boolean isShowBind) {
        // With the remove item hidden the menu is one item shorter, which is why the vertical
        // offset below differs.
        if (isShowBind) {
            tvBind.setVisibility(View.VISIBLE);
        } else {
            tvBind.setVisibility(View.GONE);
        }
        anchor.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标,注意这个值是要从屏幕顶端算起，也就是包括了通知栏的高度
        anchor.getLocationOnScreen(location);
        anchor.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        popWindowMenu = new CommonPopWindow.PopupWindowBuilder(this)
                .setView(menuView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .setOutsideTouchable(true)
                .create();

        int poplocationY = location[1];

        int popViewHeight = DensityUtil.dp2px(40);
        // x sits 135dp left of the anchor's screen x. With two items the popup starts 2.5dp above
        // the anchor, with one item 17.5dp below it. Example: anchor at (900, 600)px at density 2
        // gives x = 630 and y = 595 or 635.
        if (isShowBind) {
            popWindowMenu.showAtLocation(anchor, 0, location[0] - DensityUtil.dp2px(135), location[1] - DensityUtil.dp2px(2.5f));
        } else {
            popWindowMenu.showAtLocation(anchor, 0, location[0] - DensityUtil.dp2px(135), location[1] + DensityUtil.dp2px(17.5f));
        }
    }

    public void dimissMenuPop() {
        // Only valid after showMenuPop has assigned popWindowMenu.
        popWindowMenu.dissmiss();
    }

    @Override
    public void loadData() {
        // The result comes back through fillData.
        mPresenter.getParentList();
    }

    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
        commonTitleBar.setTitle(context.getResources().getString(R.string.manage_parent_info));
    }

    @Override
    protected ParentInfoPresenter initPresenter() {
        return new ParentInfoPresenter(context);
    }

    private void initData() {
        parentOptionBeanList = new ArrayList<>();
        parentInfoAdapter = new ParentInfoAdapter(R.layout.item_parent_info_layout, parentOptionBeanList);
        // The header holds the user's own profile and sits above the other-parent rows.
        parentInfoAdapter.addHeaderView(headView);
        parentInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The header and each row both use the id rl_menu. The header's click is routed
                // through onClick and sets changeSelf to true, while a row's click arrives here.
                if (view.getId() == R.id.rl_menu) {
                    changeSelf = false;
                    // position is used directly as an index into parentOptionBeanList.
                    selectParentId = parentOptionBeanList.get(position).getId();
                    selectPosition = position;
                    showMenuPop(view, true);
                }
            }
        });
        rvParent.setLayoutManager(new LinearLayoutManager(context));
        rvParent.setAdapter(parentInfoAdapter);
    }

    private void initView() {
        btnInvite = findViewById(R.id.btn_invite);
        rvParent = findViewById(R.id.rv_parent);
        rlParent = findViewById(R.id.rl_parent);
        headView = getLayoutInflater().inflate(R.layout.head_parent_info_layout, null);
        rlMenu = headView.findViewById(R.id.rl_menu);
        ivMenu = headView.findViewById(R.id.iv_menu);
        tvOtherParentInfo = headView.findViewById(R.id.tv_other_parent_info);
        rlMenu.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
        ivMyHeadPhoto = headView.findViewById(R.id.iv_photo);
        tvMyParentName = headView.findViewById(R.id.tv_parent_name);
        tvMyRelationship = headView.findViewById(R.id.tv_relationship);
    }

    @Override
    public void fillData(ParentInfoResponse parentInfoResponse, RelationShip relationShip) {
        // Stored for changeRelationship, which needs the user's own id.
        this.parentInfoResponse = parentInfoResponse;
        Glide.with(context).load(parentInfoResponse.getAvatarMediaUrl()).into(ivMyHeadPhoto);
        tvMyParentName.setText(parentInfoResponse.getDisplayName());
        if (parentInfoResponse.getRelationship() != null) {
            // A relationship of "Mother" is shown as "(Mother)"; a null relationship leaves the
            // text empty.
            tvMyRelationship.setText("(" + parentInfoResponse.getRelationship() + ")");
        } else {
            tvMyRelationship.setText("");
        }
        // Each other parent is appended as a new row; when there are none, the "other parent"
        // label in the header is hidden instead.
        if (parentInfoResponse.getOtherParent() != null && parentInfoResponse.getOtherParent().size() > 0) {
            for (ParentInfoResponse.OtherParentBean parentInfoBean : parentInfoResponse.getOtherParent()) {
                ParentOptionBean parentOptionBean = new ParentOptionBean();
                parentOptionBean.setName(parentInfoBean.getDisplayName());
                parentOptionBean.setPhotoURL(parentInfoBean.getAvatarMediaUrl());
                parentOptionBean.setRelationship(parentInfoBean.getRelationship());
                parentOptionBean.setId(parentInfoBean.getId());
                parentOptionBeanList.add(parentOptionBean);
            }
        } else {
            tvOtherParentInfo.setVisibility(View.GONE);
        }
        // Each relationship name becomes one picker option, added to the list passed to setPicker
        // in initSelectRelationShip.
        for (String relationshipName : relationShip.getRelationships()) {
            selectRelationshipBeanList.add(new SelectRelationshipBean(relationshipName));
        }
        parentInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeBindSuccess(int selectPosition) {
        // selectPosition is the index the activity passed to removeBindParent, so it refers to the
        // row whose menu was tapped.
        parentInfoAdapter.remove(selectPosition);
        parentInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void uptateSelfRelationship(String relationship) {
        // Uses the same parenthesised form as fillData.
        tvMyRelationship.setText("(" + relationship + ")");
    }

    @Override
    public void updateOtherRelationship(String relationship, int selectPosition) {
        // The bean is edited in place and the list is redrawn; the index comes from the row menu
        // tap, sent via updateOtherRelationship.
        parentOptionBeanList.get(selectPosition).setRelationship(relationship);
        parentInfoAdapter.notifyDataSetChanged();
    }

    private void initSelectRelationShip() {
        selectRelationshipBeanList = new ArrayList<>();
        //条件选择器
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                changeRelationship(selectRelationshipBeanList.get(options1).getRelationship());
            }
        })
                .setLayoutRes(R.layout.pop_selectrelationship_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData reports the current selection to onOptionsSelect,
                                // which leads on to changeRelationship; cancel below only
                                // dismisses and reports nothing.
                                pvCustomOptions.dismiss();
                                pvCustomOptions.returnData();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .setLabels(" ", " ", " ")
                .setOutSideCancelable(true)
                .build();
        pvCustomOptions.setPicker(selectRelationshipBeanList);//条件选择器
    }

    public static void startParentInfoAct(Activity context) {
        Intent intent = new Intent(context, ParentInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Comes from the menu popup: close it, then open the relationship picker for the
            // parent chosen earlier.
            case R.id.tv_change_relationship:
                dimissMenuPop();
                pvCustomOptions.show();
                break;
            case R.id.btn_invite:
                InviteOtherParentAct.startInviteOtherParentAct(context);
                break;
            case R.id.rl_menu:
                // Header menu: the change targets the user, and the remove item is hidden so only
                // the relationship change is offered.
                changeSelf = true;
                showMenuPop(rlMenu, false);
                break;
            // Remove asks for confirmation first through the warning popup.
            case R.id.tv_bind:
                dimissMenuPop();
                showWarnPop();
                break;
            case R.id.tv_cancel:
                dimissWarnPop();
                break;
            case R.id.tv_sure:
                dimissWarnPop();
                // Uses the parent id and position recorded when the row menu was opened.
                mPresenter.removeBindParent(selectParentId, selectPosition);
                break;
        }
    }

    public void changeRelationship(String relationship) {
        // The self branch reads parentInfoResponse, so fillData must have run first.
        if (changeSelf) {
            mPresenter.updateSelfRelationship(parentInfoResponse.getId(), relationship);
        } else {
            mPresenter.updateOtherRelationship(selectParentId, relationship, selectPosition);
        }
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_parent_info;
    }
}
