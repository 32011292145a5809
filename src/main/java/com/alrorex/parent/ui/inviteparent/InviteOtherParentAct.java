/*
 * Shows the current account's linked children, lets the user pick their relationship, and then
 * shares an invitation to a WeChat mini program that carries the user id, the chosen relationship
 * and every child id. On start it builds the list and its footer, sets up the relationship picker,
 * shows the loading view and asks the presenter for the children of the account's phone number.
 * fillData receives the children and the relationship options and fills the lists that the adapter
 * and the picker read. Tapping the footer opens the picker, whose choice is stored in
 * selectRelationship and shown in the footer text. The confirm button needs a relationship and at
 * least one child before it shares.
 */
package com.alrorex.parent.ui.inviteparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inviteparent.ContactChildBean;
import com.alrorex.parent.bean.inviteparent.RelationShip;
import com.alrorex.parent.bean.inviteparent.SureChildBean;
import com.alrorex.parent.bean.relationship.SelectRelationshipBean;
import com.alrorex.parent.constants.InviteOtherContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inviteparent.InviteOtherPresenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.adapter.inviteparent.SureChildAdapter;
import com.alrorex.publicmodel.utils.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.util.ArrayList;
import java.util.List;

public class InviteOtherParentAct extends MultistateActivity<InviteOtherPresenter> implements InviteOtherContract.View,View.OnClickListener {
    private RecyclerView rvStudent;
    private List<SureChildBean> childBeanList;
    private SureChildAdapter sureChildAdapter;
    private View foodView;
    private TextView tvRelationship;
    private RelativeLayout rlParent;
    private Button btnSureChild;
    /**
     * Holds the last confirmed picker choice. This value, not the footer text, goes into the
     * shared path and title.
     */
    String selectRelationship = "";
    @Override
    public int getSuccessView() {
        return R.layout.activity_invite_other_parent;
    }

    @Override
    public void loadData() {
        mPresenter.getContactChilds(getPhoneNum());
    }
    public String getPhoneNum(){
        return UserDataSPHelper.getAccount().getPhoneNumber();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initView finds rvStudent before initData attaches the adapter.
        // initSelectRelationShip creates selectRelationshipBeanList before loadData, so that
        // fillData, which clears that list, never finds it null.
        initView();
        initData();
        initSelectRelationShip();
        showLoadingView();
        loadData();
    }

    private List<SelectRelationshipBean> selectRelationshipBeanList;
    OptionsPickerView pvCustomOptions;
    private void initSelectRelationShip() {
        selectRelationshipBeanList = new ArrayList<>();

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is an index into selectRelationshipBeanList. options2 and options3 are
                // ignored because the picker is given a single list.
                tvRelationship.setText(selectRelationshipBeanList.get(options1).getRelationship());
                selectRelationship = selectRelationshipBeanList.get(options1).getRelationship();
            }
        })
                .setLayoutRes(R.layout.pop_selectrelationship_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismisses the picker and then uses returnData to pass the
                                // current selection to the listener above, so only the finish tap
                                // commits a choice. Cancel and taps outside close the picker
                                // without changing anything.
                                pvCustomOptions.dismiss();
                                pvCustomOptions.returnData();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .setLabels(" ", " ", " ")
                .setOutSideCancelable(true)
                .build();

        // The picker gets this list while it is still empty. fillData later clears and refills the
        // same list object rather than replacing it.
        pvCustomOptions.setPicker(selectRelationshipBeanList);
    }

    private void initData() {
        childBeanList = new ArrayList<>();
        // childBeanList is shared with the adapter, so fillData adds to it and then calls
        // notifyDataSetChanged.
        sureChildAdapter = new SureChildAdapter(R.layout.item_sure_child_layout,childBeanList);
        // The footer is inflated with no parent and set as the adapter's footer. The relationship
        // label lives inside it, so tvRelationship exists only after this line.
        foodView = getLayoutInflater().inflate(R.layout.food_invite_other_parent_layout,null);
        sureChildAdapter.setFooterView(foodView);

        rvStudent.setLayoutManager(new LinearLayoutManager(context));
        rvStudent.setAdapter(sureChildAdapter);
        tvRelationship = foodView.findViewById(R.id.tv_relationship);
        foodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pvCustomOptions is assigned in initSelectRelationShip, which runs in onCreate
                // before any tap can arrive.
                pvCustomOptions.show();
            }
        });

    }

    private void initView() {
        rvStudent = findViewById(R.id.rv_student);
        btnSureChild = findViewById(R.id.btn_sure_child);
        rlParent = findViewById(R.id.rl_parent);
        btnSureChild.setOnClickListener(this);
    }

    @Override
    protected void initTitle(CommonTitleBar bar) {
        bar.setOnViewClick(new CommonTitleBar.OnViewClick(){
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
        bar.setTitle(context.getResources().getString(R.string.invite_other_parent));
    }

    @Override
    protected InviteOtherPresenter initPresenter() {
        return new InviteOtherPresenter(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_sure_child:
                // The check reads the footer text, not selectRelationship. With no children loaded
                // yet the tap quietly does nothing. The title uses only the first child's name,
                // while the path lists every child's id.
                if (TextUtils.isEmpty(tvRelationship.getText().toString().trim())){
                    showToast(context.getResources().getString(R.string.please_select_relationship));
                    return;
                }
                if (childBeanList.isEmpty()){
                    return;
                }
                shareWeiXin(childBeanList.get(0).getName(),selectRelationship,UserDataSPHelper.getAccount().getUser_id());
                break;
        }
    }

    public static void startInviteOtherParentAct(Activity activity){
        Intent intent = new Intent(activity,InviteOtherParentAct.class);
        activity.startActivity(intent);
    }

    @Override
    public void finishAct(String message) {

    }

    @Override
    public void fillData(List<ContactChildBean> contactChildBeanList, RelationShip relationShip) {
        // Each call replaces the relationship options, one bean per string, but adds the children
        // to childBeanList without clearing it first.
        selectRelationshipBeanList.clear();
        for (String relationship:relationShip.getRelationships()){
            SelectRelationshipBean selectRelationshipBean = new SelectRelationshipBean(relationship);
            selectRelationshipBeanList.add(selectRelationshipBean);
        }
        // Each contact child is copied field by field: the center name becomes the school name,
        // the group name the class name, and the birth date goes into data.
        for (ContactChildBean contactChildBean:contactChildBeanList){
            SureChildBean sureChildBean = new SureChildBean();
            sureChildBean.setPhoto(contactChildBean.getChildAvatarUrl());
            sureChildBean.setName(contactChildBean.getName());
            sureChildBean.setSchoolName(contactChildBean.getCenterName());
            sureChildBean.setClassName(contactChildBean.getGroupName());
            sureChildBean.setData(contactChildBean.getBirthDate());
            sureChildBean.setGender(contactChildBean.getGender());
            sureChildBean.setId(contactChildBean.getId());
            childBeanList.add(sureChildBean);
        }
        sureChildAdapter.notifyDataSetChanged();
    }




    public void shareWeiXin(String name,String relationship,String userId){
        // Joins the ids with commas and then cuts the last one: ids 12 and 34 give "12,34," and
        // then "12,34". childBeanList must not be empty, since an empty string would lead to
        // substring(0,-1), which throws; onClick checks this before calling.
        String childIds = "";
        for (int i = 0;i<childBeanList.size();i++){
            childIds += childBeanList.get(i).getId()+",";
        }
        // drop the trailing comma
        childIds = childIds.substring(0,childIds.length()-1);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = 0;
        // The mini program user name comes from the app-wide account bean. The path opens the
        // parent page with the query parameters userId, relationShip and childrenIds.
        miniProgramObj.userName = GlobalApplication.getInstance().getAccountBean().getWxmpUserName();
        miniProgramObj.path = "pages/parent/parent?userId="+userId+"&relationShip="+relationship+"&childrenIds="+childIds;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // The title resource is filled with the child's name and then the relationship. The
        // thumbnail is a drawable turned into bytes by ImageUtils.
        msg.title = String.format(getResources().getString(R.string.title_miniprogram),name,relationship);
        msg.description = "";
        msg.thumbData = ImageUtils.drawable2Byte(getResources().getDrawable(R.drawable.miniprogram_thumb));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WXSceneSession sends the message to a WeChat chat session, using the app-wide API
        // instance.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        GlobalApplication.getInstance().getWxApi().sendReq(req);
    }
}
