/*
 * An Android screen that lists the children linked to a phone number and asks the user to pick
 * their relationship before confirming. onCreate binds the views, creates the list adapter, the
 * error popup and the relationship picker, then asks the presenter for contacts by phone number.
 * The presenter answers through fillData, which refills the lists the adapter and picker read. The
 * confirm button branches on the OPTION_TYPE extra: it opens the password screen, binds a phone,
 * or updates the relationship. The presenter callbacks and onActivityResult set a result for the
 * launching activity and close this screen.
 */
package com.alrorex.parent.ui.inviteparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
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
import com.alrorex.parent.constants.SureChildContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonPopWindow;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inviteparent.SureChildPresenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.adapter.inviteparent.SureChildAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SureChindAct extends MultistateActivity<SureChildPresenter> implements SureChildContract.View, View.OnClickListener {

    private RecyclerView rvStudent;
    private Button btnChildError;
    private Button btnSureChild;
    private RelativeLayout rlParent;
    private View errorMsgPopView;
    private TextView tvShowRelationship;
    private SureChildAdapter sureChildAdapter;
    /**
     * fillData clears and refills this same list object that initData handed to the adapter,
     * instead of replacing it.
     */
    private List<SureChildBean> childBeanList;
    CommonPopWindow popMsgError;
    OptionsPickerView pvCustomOptions;
    private List<SelectRelationshipBean> selectRelationshipBeanList;
    /**
     * Kept parallel to childBeanList: index i in both comes from the same ContactChildBean. The
     * ids are passed to SetPasswordAct when the child is confirmed.
     */
    private ArrayList<String> childIdList = new ArrayList<>();
    public static String PHONE_NUM_CODE = "phoneNumCode";
    public static String DISPLAYNAME = "displayName";
    public static String UNIONID = "unionId";
    public static String OPTION_TYPE = "type";
    public static String CAPTCHA = "captcha";
    public static String BIND_TYPE = "bindType";

    /**
     * START_ACT_CODE is used as the request code in startActivityForResult and
     * REGISTER_SUCCESS_CODE as the result code in finishAct, so sharing the value 1001 does not
     * make them clash.
     */
    public static int START_ACT_CODE = 1001;
    public static int REGISTER_SUCCESS_CODE = 1001;
    public static int BIND_PHONE_SUCCESS_CODE = 1003;
    public static String BACK_DATA_KEY = "loginInfo";

    // 操作类型==》1 确认孩子并设置密码  2 绑定手机号  3 修改关系
    public static int OPTION_SURE_CHILD = 1;
    public static int OPTION_CHANGE_PHONE = 2;
    public static int OPTION_CHANGE_RELATIONSHIP = 3;

    public static String CHILD_DATA = "childData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData needs rvStudent from initView, and fillData later clears the
        // lists built by initData and initSelectRelationShip, so both must exist before loadData
        // runs.
        initView();
        initData();
        initErrorPop();
        initSelectRelationShip();
        showLoadingView();
        loadData();
    }

    private void initSelectRelationShip() {
        selectRelationshipBeanList = new ArrayList<>();
        // The picker starts with ten identical entries; fillData clears the list and fills it with
        // the relationships returned by the presenter.
        for (int i = 0; i < 10; i++) {
            SelectRelationshipBean selectRelationshipBean = new SelectRelationshipBean("章光防脱发");
            selectRelationshipBeanList.add(selectRelationshipBean);
        }

        // The picker has a single level, so only options1 is used, as an index into
        // selectRelationshipBeanList. For example, choosing the third row gives options1 = 2 and
        // shows that entry's text in tvShowRelationship.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = selectRelationshipBeanList.get(options1).getRelationship();

                tvShowRelationship.setText(opt1tx);
            }
        })

                .setLayoutRes(R.layout.pop_selectrelationship_layout, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current selection to the
                                // OnOptionsSelectListener above, so "finish" updates the text
                                // while "cancel" only closes the picker.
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

        pvCustomOptions.setPicker(selectRelationshipBeanList);//添加数据

    }

    private void initErrorPop() {
        // Inflated once and reused; showErrorMsgPop wraps this same view in a new popup on each
        // call.
        errorMsgPopView = getLayoutInflater().inflate(R.layout.pop_child_msg_error_layout, null);
        final TextView tvKnow = errorMsgPopView.findViewById(R.id.tv_know);

        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissErrorMsgPop();
            }
        });
    }

    public void showErrorMsgPop() {

        // A new popup is built on every tap, and the field keeps only the latest one, which is the
        // one dimissErrorMsgPop closes.
        popMsgError = new CommonPopWindow.PopupWindowBuilder(this)
                .setView(errorMsgPopView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .setOutsideTouchable(true)
                .create()
                .showAtLocation(rlParent, Gravity.CENTER, 0, 0);

    }

    public void dimissErrorMsgPop() {
        popMsgError.dissmiss();
    }

    private void initData() {

        childBeanList = new ArrayList<>();

        sureChildAdapter = new SureChildAdapter(R.layout.item_sure_child_layout, childBeanList);
        rvStudent.setLayoutManager(new LinearLayoutManager(context));
        rvStudent.setAdapter(sureChildAdapter);


    }

    private void initView() {

        rvStudent = (RecyclerView) findViewById(R.id.rv_student);

        btnChildError = (Button) findViewById(R.id.btn_child_error);
        btnSureChild = (Button) findViewById(R.id.btn_sure_child);
        rlParent = findViewById(R.id.rl_parent);
        tvShowRelationship = findViewById(R.id.tv_show_relationship);

        RelativeLayout rlSelectRelationship = findViewById(R.id.rl_select_relationship);

        btnChildError.setOnClickListener(this);
        btnSureChild.setOnClickListener(this);
        rlSelectRelationship.setOnClickListener(this);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_sure_chind;
    }

    @Override
    public void loadData() {

        // The phone number comes from the launching Intent, and the result arrives asynchronously
        // through fillData.
        mPresenter.getContactChilds(getPhoneNum());
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
        titleBar.setTitle(context.getResources().getString(R.string.sure_child_relationship));
    }

    @Override
    protected SureChildPresenter initPresenter() {
        return new SureChildPresenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_child_error:
                showErrorMsgPop();
                break;
            case R.id.btn_sure_child:
                // The text is filled only by the picker, so an empty value means the user has not
                // chosen a relationship yet.
                final String relationship = tvShowRelationship.getText().toString().trim();
                if (TextUtils.isEmpty(relationship)) {
                    showToast(context.getResources().getString(R.string.please_select_relationship));
                    return;
                }
                // These are separate ifs, but the type values are distinct, so at most one branch
                // runs. A type outside 1–3 passes validation and does nothing. If the extra is
                // missing, getType defaults to 1.
                if (getType() == OPTION_SURE_CHILD) {
                    SetPasswordAct.startSetPasswordAct(context, getPhoneNum(), relationship, childIdList, getDisplayName(), getUnionId());
                }
                if (getType() == OPTION_CHANGE_PHONE) {


                    // Maps SetPhoneNumAct's int bind mode to the string the presenter sends. Any
                    // other mode leaves bindType empty.
                    String bindType = "";
                    if (getBindType() == SetPhoneNumAct.BINDPHONE) {
                        bindType = "bindPhoneNumber";
                    }
                    if (getBindType() == SetPhoneNumAct.CHANGEPHONE) {
                        bindType = "retrieve";
                    }
                    mPresenter.bindPhone(getPhoneNum(), getCaptcha(), bindType, relationship);
                }

                if (getType() == OPTION_CHANGE_RELATIONSHIP) {
                    // Changing the relationship applies to the account already stored in
                    // preferences, not to the phone number in the Intent.
                    String userId = UserDataSPHelper.getAccount().getUser_id();
                    mPresenter.updateRelationship(userId, relationship);
                }
                break;

            case R.id.rl_select_relationship:
                pvCustomOptions.show();
                break;
        }
    }

    /**
     * Used for flows that carry child data. The bind-phone flow uses the overload below, which
     * carries a captcha and bind type instead.
     */
    public static void startSureChildAct(Activity activity, String phone, String displayName, String unionId, int type, String childData) {
        Intent intent = new Intent(activity, SureChindAct.class);
        intent.putExtra(PHONE_NUM_CODE, phone);
        intent.putExtra(DISPLAYNAME, displayName);
        intent.putExtra(UNIONID, unionId);
        intent.putExtra(OPTION_TYPE, type);
        intent.putExtra(CHILD_DATA, childData);
        activity.startActivityForResult(intent, START_ACT_CODE);

    }

    public List<ContactChildBean> getChildData() {
        String childData = getIntent().getStringExtra(CHILD_DATA);
        // Returns null when the extra is absent or empty. Otherwise the JSON array is parsed with
        // the gson instance inherited from the base activity.
        if (childData == null || TextUtils.isEmpty(childData)) {
            return null;
        }

        ContactChildBean[] contactChildBeans = gson.fromJson(childData, ContactChildBean[].class);
        // Arrays.asList returns a fixed-size list; callers here only read it.
        return Arrays.asList(contactChildBeans);
    }

    //绑定手机号
    public static void startSureChildAct(Activity activity, String phone, String displayName, String unionId, int bindType, String captcha, int type) {
        Intent intent = new Intent(activity, SureChindAct.class);
        intent.putExtra(PHONE_NUM_CODE, phone);
        intent.putExtra(DISPLAYNAME, displayName);
        intent.putExtra(UNIONID, unionId);
        intent.putExtra(OPTION_TYPE, type);
        intent.putExtra(CAPTCHA, captcha);
        intent.putExtra(BIND_TYPE, bindType);
        activity.startActivityForResult(intent, START_ACT_CODE);

    }

    public int getBindType() {

        // Defaults to 1 when the extra is absent, for example when the screen was opened through
        // the first startSureChildAct overload.
        int bindType = getIntent().getIntExtra(BIND_TYPE, 1);
        return bindType;
    }


    public String getCaptcha() {
        String captcha = getIntent().getStringExtra(CAPTCHA);
        return captcha;
    }

    public int getType() {
        int type = getIntent().getIntExtra(OPTION_TYPE, 1);
        return type;
    }


    public String getPhoneNum() {
        String phoneNum = getIntent().getStringExtra(PHONE_NUM_CODE);
        return phoneNum;
    }

    @Override
    public void fillData(List<ContactChildBean> beanList, RelationShip relationShip) {
        // All three lists are cleared first, so a repeated callback replaces the data rather than
        // appending to it.
        selectRelationshipBeanList.clear();
        childIdList.clear();
        childBeanList.clear();
        // relationShip and its relationship list must be non-null, or the loop throws.
        for (String relationshipStr : relationShip.getRelationships()) {
            SelectRelationshipBean selectRelationshipBean = new SelectRelationshipBean(relationshipStr);
            selectRelationshipBeanList.add(selectRelationshipBean);
        }

        // getChildData parses the JSON on every call, so this line parses it up to three times.
        // The Intent's children are appended to the presenter's own beanList.
        if (getChildData() != null && getChildData().size() > 0) {
            beanList.addAll(getChildData());
        }

        // For example, two children from the presenter plus one from the Intent give three rows
        // and three ids, in the same order in both lists.
        for (ContactChildBean bean : beanList) {
            SureChildBean sureChildBean = new SureChildBean();
            sureChildBean.setPhoto(bean.getChildAvatarUrl());
            sureChildBean.setName(bean.getName());
            sureChildBean.setSchoolName(bean.getCenterName());
            sureChildBean.setClassName(bean.getGroupName());
            sureChildBean.setData(bean.getBirthDate());
            sureChildBean.setGender(bean.getGender());


            childIdList.add(bean.getId());
            childBeanList.add(sureChildBean);
        }
        sureChildAdapter.notifyDataSetChanged();

    }

    @Override
    public void finishAct(String data) {
        Intent intent = new Intent();
        intent.putExtra(BACK_DATA_KEY, data);
        setResult(REGISTER_SUCCESS_CODE, intent);
        finish();
    }

    @Override
    public void bindPhoneSuccess() {
        // Signals a successful phone binding with result code 1003 and no data.
        setResult(BIND_PHONE_SUCCESS_CODE);
        finish();
    }

    @Override
    public void finishSureAct() {
        finish();
    }

    public String getDisplayName() {
        String displayName = getIntent().getStringExtra(DISPLAYNAME);
        return displayName;
    }

    public String getUnionId() {
        String unionId = getIntent().getStringExtra(UNIONID);
        return unionId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When SetPasswordAct reports a successful registration, its login info is passed on
        // unchanged, so the caller that started this screen receives it.
        if (requestCode == SetPasswordAct.START_ACT_CODE && resultCode == SetPasswordAct.REGISTER_SUCCESS_CODE) {
            String loginInfo = data.getStringExtra(SetPasswordAct.BACK_DATA_KEY);
            finishAct(loginInfo);
        }

    }
}
