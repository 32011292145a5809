/*
 * Runs a parent's check-in screen: it lists the parent's children from attendance info passed in
 * the intent, lets the parent pick children, fill health forms and sign, then submits one
 * attendance record per selected child. The child list, the health forms, the signature state and
 * the uploaded file key are shared fields, and changeSubmitButtonStatus reads them to decide
 * whether submission may go ahead. A signature comes either from the separate signature screen,
 * which returns a file key, or from the on-page palette, which must first be saved to a cache JPEG
 * and uploaded. The save runs on a worker thread and reports to mHandler, the upload runs on
 * another worker thread, and the result returns to the main thread to call the presenter. On
 * success the screen opens the success page and closes itself.
 */
package com.alrorex.parent.ui.checkin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.checkin.ParentAttendanceInfoBean;
import com.alrorex.parent.bean.checkin.SubmitAttendanceRequestBean;
import com.alrorex.parent.cleanservice.checkin.SubmitAttendanceService;
import com.alrorex.parent.contract.checkin.SubmitCheckInContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.checkin.SubmitCheckInPresenter;
import com.alrorex.parent.support.communication.RequestOrResultCodeConstant;
import com.alrorex.parent.support.helper.ChatActivityInterface;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.parent.support.helper.MediaJsonRwDataParser;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.adapter.checkin.CheckInChildInfoAdapter;
import com.alrorex.parent.ui.adapter.checkin.CheckInChildTableAdapter;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.parent.utils.FileUtil;
import com.alrorex.publicmodel.widget.PaletteView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acts as the presenter's view, the click listener for the sign, clear and submit controls, the
 * palette's signature callback and the Handler callback that receives the cache-save result.
 */
public class SubmitCheckInActivity extends MultistateActivity<SubmitCheckInPresenter> implements SubmitCheckInContract.View,
        View.OnClickListener, PaletteView.Callback, Handler.Callback {

    @BindView(R.id.pb_msg)
    TextView pbMsg;
    @BindView(R.id.ll_progressBar)
    LinearLayout llProgressBar;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgressBar;
    @BindView(R.id.recyclerViewChild)
    RecyclerView recyclerViewChild;
    @BindView(R.id.recyclerViewTable)
    RecyclerView recyclerViewTable;
    @BindView(R.id.tv_sign_tip)
    TextView tvSignTip;
    @BindView(R.id.tv_learning_genie_school)
    TextView tvAlroRexSchool;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.paletteview)
    PaletteView paletteview;
    @BindView(R.id.tv_select_child_tip)
    TextView tvSelectChildTip;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.cb_skip)
    CheckBox cbSkip;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_parent_sign)
    TextView tvParentSign;


    /**
     * What codes savePicToCacheFile posts to mHandler: success continues with the upload, failure
     * stops and shows a toast.
     */
    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = 2;

    /**
     * Intent extra holding the scanned QR text, kept so attendance info can be reloaded after a
     * health form is completed.
     */
    public static final String QR_RESULT = "qrResult";
    /**
     * Intent extra key for the Parcelable ParentAttendanceInfoBean read in loadData.
     */
    public static final String PARENT_ATTENDANCE_INFO_BEAN = "parentAttendanceInfoBean";

    /**
     * Absolute path of the palette JPEG written on a worker thread by saveImage; submitSignature
     * uploads it and deletes it once a response arrives.
     */
    private String localPath;
    private NotePicBean picBean;
    /**
     * Server key of the uploaded signature; when non-empty, submit skips saving and uploading the
     * palette and sends it straight away as each child's sign URL.
     */
    private String fileKey;
    private String signId;
    /**
     * URL of the signature image, loaded into ivSign when no bitmap bytes are returned and
     * forwarded to the success screen.
     */
    private String signUrl;
    private String qrResult;

    private FileUploadApiHelper fileUploadApiHelper;
    /**
     * Built in initData on the main thread with this activity as callback, so save results posted
     * from worker threads are handled on the main thread.
     */
    private Handler mHandler;
    /**
     * Only children whose agency has check-in open; the adapter holds this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<ParentAttendanceInfoBean.ChildListBean> childList = new ArrayList<>();
    /**
     * Health forms of listed children, kept only when the child's agency runs health checks and
     * the child is not on CHECK_OUT.
     */
    private List<ParentAttendanceInfoBean.FormsRecordBean> formsRecord = new ArrayList<>();
    private CheckInChildInfoAdapter mCheckInChildInfoAdapter;
    private CheckInChildTableAdapter mCheckInChildTableAdapter;
    private ParentAttendanceInfoBean mParentAttendanceInfoBean;
    /**
     * Set when the palette reports strokes or the signature screen returns;
     * changeSubmitButtonStatus refuses submission while it is false.
     */
    private boolean isSignature;
    /**
     * Holds the selected child ids only across a reload after a health form, so the new child
     * beans can be reselected.
     */
    private ArrayList<String> selectedChildIdList = new ArrayList<>();



    @Override
    protected SubmitCheckInPresenter initPresenter() {
        return new SubmitCheckInPresenter(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run after initView and before loadData, because loadData fills childList
        // and notifies the adapters that initData creates.
        super.onCreate(savedInstanceState);
        showSuccessView();
        initView();
        initData();
        loadData();
    }

    private void initView() {
        // The health-form table is shown only when the agency as a whole has health checks on.
        if (GlobalApplication.getInstance().isAgencyOpenHealthCheck()) {
            recyclerViewTable.setVisibility(View.VISIBLE);
        } else {
            recyclerViewTable.setVisibility(View.GONE);
        }
        rlSign.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvClear.setOnClickListener(this);

        recyclerViewChild.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTable.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewTable.setFocusable(false);
        recyclerViewTable.setFocusableInTouchMode(false);
        recyclerViewTable.requestFocus();
        //签名控件
        paletteview.setMode(PaletteView.Mode.DRAW);
        paletteview.setCallback(this);
        // The first touch hides the sign hint; while a finger is down the ScrollView is told not
        // to steal the gesture, so strokes draw instead of scrolling, and ACTION_UP hands
        // scrolling back.
        paletteview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                tvSignTip.setVisibility(View.GONE);
                int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                }
                // Returning false leaves the event unconsumed so the PaletteView still receives it
                // and draws.
                return false;
            }
        });
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getString(R.string.child_info_title));
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                // The back arrow just closes the screen; nothing is submitted.
                finish();
            }
        });
    }

    private void initData() {
        mHandler = new Handler(this);
        fileUploadApiHelper = FileUploadApiHelper.getInstance();

        qrResult = getIntent().getStringExtra(QR_RESULT);

        GlobalApplication.getInstance().getAllStudentsInfo();
        mCheckInChildInfoAdapter = new CheckInChildInfoAdapter(this, R.layout.item_check_in_child_info, childList);
        recyclerViewChild.setAdapter(mCheckInChildInfoAdapter);
        mCheckInChildInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With zero or one child, taps are ignored; a lone child is selected automatically
                // when the data loads.
                if (childList.size() <= 1)
                    return;
                // A quarantined child cannot be toggled; the dialog only informs, and its callback
                // does nothing.
                if (childList.get(position).isChildQuarantineStatus()) {
                    String showText = String.format(getResources().getString(R.string.is_in_quarantine), childList.get(position).getName());
                    DialogUtils.showQuarantineChildDialogTips(SubmitCheckInActivity.this, showText, new DialogUtils.DialogCallBackListener() {
                        @Override
                        public void onClickDown(String str) {
                        }
                    });
                    return;
                }
                boolean isSelected = childList.get(position).isSelect();
                childList.get(position).setSelect(!isSelected);
                mCheckInChildInfoAdapter.notifyDataSetChanged();
                // Passes false so the button colour is refreshed silently, without toasts
                // explaining why submission is blocked.
                if (!changeSubmitButtonStatus(false)) {
                    tvSubmit.setBackgroundResource(R.drawable.bg_btn_add_inkind_save_grey);
                } else {
                    tvSubmit.setBackgroundResource(R.drawable.bg_btn_add_inkind_save);
                }
            }
        });
        mCheckInChildTableAdapter = new CheckInChildTableAdapter(SubmitCheckInActivity.this, R.layout.item_check_in_child_table, formsRecord);
        recyclerViewTable.setAdapter(mCheckInChildTableAdapter);
        mCheckInChildTableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the health self-check for the tapped form's child; the RESULT_OK return
                // reloads the attendance info in onActivityResult.
                Intent intent = new Intent(SubmitCheckInActivity.this, HeathSelfCheckActivity.class);
                intent.putExtra("childId", formsRecord.get(position).getChildId());
                startActivityForResult(intent, RequestOrResultCodeConstant.CHECK_IN_HEATHSELF_REQUEST_CODE);

            }
        });
    }

    @Override
    public void loadData() {
        // If the extra is missing, getParentAttendanceInfoSuccess returns at once and the lists
        // stay empty.
        mParentAttendanceInfoBean = getIntent().getParcelableExtra(PARENT_ATTENDANCE_INFO_BEAN);
        getParentAttendanceInfoSuccess(mParentAttendanceInfoBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                tvSignTip.setVisibility(View.VISIBLE);
                // Wipes the palette strokes and greys the button so the parent must sign again.
                paletteview.clear();
                tvSubmit.setBackgroundResource(R.drawable.bg_btn_add_inkind_save_grey);
                break;
            case R.id.rl_sign:
                // The separate signature screen hands back an uploaded signature (request 208).
                startActivityForResult(new Intent(this, CheckInSignatureActivity.class), RequestOrResultCodeConstant.CHECK_IN_SIGNATURE_REQUEST_CODE);
                break;
            case R.id.tv_submit:
                // Passing true makes a blocked submit show a toast saying what is missing: a child
                // choice or a health form.
                if (!changeSubmitButtonStatus(true))
                    return;
                //所有数据准备好点击submit向后台发送请求
                rlProgressBar.setVisibility(View.VISIBLE);
                //如果fileKey为空或者null，文件需要先上传到服务器
                if (!TextUtils.isEmpty(fileKey)) {
                    // A key from the signature screen or an earlier upload means the image is
                    // already on the server.
                    submitAttendanceToWeb();
                } else
                    savePicToCacheFile();
                break;
        }
    }

    private void submitAttendanceToWeb() {
        List<SubmitAttendanceRequestBean> submitAttendanceRequestBeen = new ArrayList<>();
        // A single child counts as selected even if the flag was cleared, so exactly one request
        // is built.
        if (childList.size() == 1)
            childList.get(0).setSelect(true);
        // Builds one request per selected child, all carrying the same fileKey as their sign URL
        // and the fixed PARENT_SCAN_TEACHER method.
        for (int i = 0; i < childList.size(); i++) {
            boolean isSelected = childList.get(i).isSelect();
            if (!isSelected)
                continue;
            SubmitAttendanceRequestBean bean = new SubmitAttendanceRequestBean();
            bean.setSignUrl(fileKey);
            //获取选中孩子id
            String childId = childList.get(i).getId();
            bean.setChildId(childId);
            // Stays empty when the child has no matching form, e.g. when its agency has health
            // checks off or it is checking out.
            String responseRecordId = "";
            //获取选中孩子id对应的formsResponseRecordId
            for (int j = 0; j < formsRecord.size(); j++) {
                // Child ids are compared ignoring case and the first matching form wins.
                if (formsRecord.get(j).getChildId().equalsIgnoreCase(childId)) {
                    responseRecordId = formsRecord.get(j).getFormsResponseRecordId();
                    break;
                }
            }
            bean.setResponseRecordId(responseRecordId);
            bean.setAttendanceMethod("PARENT_SCAN_TEACHER");
            submitAttendanceRequestBeen.add(bean);
        }

        SubmitAttendanceService.RequestValues requestValues = new SubmitAttendanceService.RequestValues(submitAttendanceRequestBeen);
        rlProgressBar.setVisibility(View.VISIBLE);
        // The presenter answers through submitAttendanceSuccess, or through dismissDialog and
        // showToast.
        mPresenter.submitAttendance(requestValues);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_submit_check_in;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The signature screen returns an id, a file key, a URL and optionally the image bytes; a
        // missing intent leaves all signature state unchanged.
        if (requestCode == RequestOrResultCodeConstant.CHECK_IN_SIGNATURE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (null == data)
                return;
            signId = data.getStringExtra("signatureImageId");
            fileKey = data.getStringExtra("signatureFileKey");
            signUrl = data.getStringExtra("signatureImageUrl");

            byte[] bytes = data.getByteArrayExtra("avatarReallyBitmap");
            // Decoding the returned bytes avoids a network fetch; the URL is loaded through Glide
            // only when no bytes came back.
            if (bytes != null && bytes.length > 0) {
                tvSignTip.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                ivSign.setImageBitmap(bitmap);
            } else if (!TextUtils.isEmpty(signUrl)) {
                Glide.with(this).load(signUrl).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(ivSign);
                tvSignTip.setVisibility(View.GONE);
            }
            //提交
            isSignature = true;
            // Submits at once if children and health forms are already in order; otherwise the
            // parent must fix them and press submit, which then finds the fileKey.
            if (changeSubmitButtonStatus(true))
                submitAttendanceToWeb();

        } else if (requestCode == RequestOrResultCodeConstant.CHECK_IN_HEATHSELF_REQUEST_CODE && resultCode == RESULT_OK) {
            selectedChildIdList.clear();
            for (int i = 0; i < childList.size(); i++) {
                ParentAttendanceInfoBean.ChildListBean child = childList.get(i);
                if (child.isSelect()) {
                    selectedChildIdList.add(child.getId());
                }
            }
            mPresenter.getParentAttendanceInfo(qrResult);
        }
    }

    @Override
    public void getParentAttendanceInfoSuccess(ParentAttendanceInfoBean parentAttendanceInfoBean) {
        // A null bean leaves the screen as it is, with no error shown.
        if (parentAttendanceInfoBean == null)
            return;
        mParentAttendanceInfoBean = parentAttendanceInfoBean;
        tvAlroRexSchool.setText(parentAttendanceInfoBean.getCenterName());
        tvDate.setText(DateAndTimeUtility.parseDate2(parentAttendanceInfoBean.getCurrentTime()));
        // Cleared in place because both adapters hold these exact list objects.
        childList.clear();
        formsRecord.clear();
        // Despite its name, this flag stays true only when every child in the bean is quarantined,
        // checked before the agency filter; e.g. two quarantined children keep it true and trigger
        // the closing dialog below.
        boolean isAllChildNotAgencyOpenCheck = true;
        for (int i = 0; i < parentAttendanceInfoBean.getChildList().size(); i++) {
            ParentAttendanceInfoBean.ChildListBean bean = parentAttendanceInfoBean.getChildList().get(i);

            if (!bean.isChildQuarantineStatus())
                isAllChildNotAgencyOpenCheck = false;
            // Children without agency check-in are dropped entirely, together with their forms.
            if (!bean.isAgencyOpenCheck()) {
                continue;
            }
            //刷新打卡与未打卡的界面上的选择孩子的按钮状态
            if (selectedChildIdList.contains(parentAttendanceInfoBean.getChildList().get(i).getId())) {
                bean.setSelect(true);
            }
            childList.add(bean);
            //获取对应ChildId孩子的formsRecord
            for (int j = 0; j < parentAttendanceInfoBean.getFormsRecord().size(); j++) {
                ParentAttendanceInfoBean.FormsRecordBean bean1 = parentAttendanceInfoBean.getFormsRecord().get(j);
                if (bean.getId().equalsIgnoreCase(bean1.getChildId())) {
                    if (bean.isAgencyOpenHealthCheck() && !"CHECK_OUT".equalsIgnoreCase(bean.getCurrentType())) {
                        bean1.setAgencyOpenCheck(bean.isAgencyOpenCheck());
                        bean1.setAgencyOpenHealthCheck(bean.isAgencyOpenHealthCheck());
                        bean1.setCurrentType(bean.getCurrentType());
                        //如果孩子有健康表单问题就添加上去
                        formsRecord.add(bean1);
                    }
                    break;
                }
            }
        }

        //上次点击的选中的孩子id已经用完，要清空
        selectedChildIdList.clear();
        //如果只有一个孩子则默认选中，直接传id
        if (childList.size() == 1) {
            // The pick-a-child hint is pointless with a single child, who is selected right away.
            tvSelectChildTip.setVisibility(View.GONE);
            childList.get(0).setSelect(true);
        }
        if (childList.size() > 0) {
            // The greeting uses the first listed child's school; for Chinese no space is put
            // before the school name.
            String title = PropertyUtil.isCn() ?
                    GlobalApplication.getInstance().getAccountBean().getUser_name() + getResources().getString(R.string.welcome_to_string) + childList.get(0).getSchoolName() :
                    GlobalApplication.getInstance().getAccountBean().getUser_name() + getResources().getString(R.string.welcome_to_string) + " " + childList.get(0).getSchoolName();
            tvContentTitle.setText(title);
        }
        mCheckInChildInfoAdapter.notifyDataSetChanged();
        mCheckInChildTableAdapter.notifyDataSetChanged();
        // Names come from childList, so only children that passed the agency check appear;
        // pressing the dialog button closes the screen.
        if (isAllChildNotAgencyOpenCheck) {
            StringBuilder childName = new StringBuilder();
            for (int i = 0; i < childList.size(); i++) {
                childName.append(childList.get(i).getName()).append(" ");
            }

            DialogUtils.showQuarantineChildDialogTips(this,
                    String.format(getResources().getString(R.string.is_in_quarantine), childName.toString())
                    , new DialogUtils.DialogCallBackListener() {
                        @Override
                        public void onClickDown(String str) {
                            finish();
                        }
                    });
        }

        // Refreshes the button colour for the reloaded data without toasts.
        if (!changeSubmitButtonStatus(false)) {
            tvSubmit.setBackgroundResource(R.drawable.bg_btn_add_inkind_save_grey);
        } else {
            tvSubmit.setBackgroundResource(R.drawable.bg_btn_add_inkind_save);
        }

    }

    @Override
    public void submitAttendanceSuccess(SubmitAttendanceService.ResponseValue response) {
        // Hands the attendance info, the health forms and the signature URL to the success screen,
        // then finishes so back does not return here.
        Intent intent = new Intent(this, SubmitCheckInSuccessActivity.class);
        intent.putExtra("parentAttendanceInfo", mParentAttendanceInfoBean);
        // The cast holds because formsRecord is created as an ArrayList and only ever cleared and
        // refilled.
        intent.putParcelableArrayListExtra("formsRecord", (ArrayList<? extends Parcelable>) formsRecord);
        intent.putExtra("signUrl",signUrl);
        startActivity(intent);
        finish();
    }

    /**
     * Returns whether submission may proceed, checking in order: at least one selected child, then
     * complete health forms of selected children (only when the agency has health checks on), then
     * a signature. With isShowToast it explains the first two failures; a missing signature fails
     * silently.
     */
    private boolean changeSubmitButtonStatus(boolean isShowToast) {
        boolean isHasSelectedChild = false;
        boolean isCompleteFormsRecord = true;
        String name = "";
        for (int i = 0; i < childList.size(); i++) {
            boolean isSelected = childList.get(i).isSelect();
            if (!isSelected)
                continue;
            isHasSelectedChild = true;
            ParentAttendanceInfoBean.ChildListBean child = childList.get(i);
            for (int j = 0; j < formsRecord.size(); j++) {
                ParentAttendanceInfoBean.FormsRecordBean bean1 = formsRecord.get(j);
                //遍历formsRecord，找到对应的Child选项对应的formRecordId
                //判断是不是同一个父母和孩子，如果孩子打开自测表单，在有这个表单并且这个表单没有中有问题没有回答的返回false
                if (child.getId().equalsIgnoreCase(bean1.getChildId())) {
                    // A form counts as incomplete when health checks are on for it and it has no
                    // response record id yet; the first such child stops both loops, so only that
                    // child is named.
                    if (bean1.isAgencyOpenHealthCheck() && TextUtils.isEmpty(bean1.getFormsResponseRecordId())) {
                        isCompleteFormsRecord = false;
                        //孩子的名字要带着's
                        String lan = Utility.getCurrentAppLanguage1();
                        // For English the possessive is added, so a child named Tom gives "Tom's"
                        // in the health-card toast.
                        if (lan.toLowerCase().contains("en"))
                            name = child.getName() + "'s";
                        else
                            name = child.getName();
                        break;
                    }
                }

            }
            if (!isCompleteFormsRecord) {
                break;
            }
        }
        if (!isHasSelectedChild) {
            //如果一个孩子也没有选中直接提示Select one or more children to submit.
            if (isShowToast)
                ToastShowHelper.showTextToast(this, getResources().getString(R.string.select_sign_child_tip), true);
            return false;
        } else if (!isCompleteFormsRecord && GlobalApplication.getInstance().isAgencyOpenHealthCheck()) {
            //如果有child不完整，显示Please perfect Tom's health card.
            if (isShowToast)
                ToastShowHelper.showTextToast(this, String.format(getResources().getString(R.string.perfect_health_card_tip), name), true);
            return false;
        } else if (!isSignature) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void dismissDialog() {
        // Hides the full-screen progress overlay that submit shows.
        rlProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_SAVE_SUCCESS:
                submitSignature();
                break;
            case MSG_SAVE_FAILED:
                rlProgressBar.setVisibility(View.GONE);
                Toast.makeText(this, this.getString(R.string.toast_picSavedFailed), Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
        return true;
    }

    public void submitSignature() {
        // Wraps the saved JPEG as a private picture and attaches the palette stroke positions
        // alongside the image.
        picBean = new NotePicBean(localPath);
        picBean.setPrivateFile(true);
        picBean.setPaintLocationMap(paletteview.getPaintLocationBeans());
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The worker prepares a Looper and blocks in Looper.loop until either callback
                // quits it, so the thread lives until the upload answers.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                fileUploadApiHelper.postPicMedialiuxing(picBean, new ChatActivityInterface() {
                    @Override
                    public void onRequestSuc(int requestCode, Response response) {
                        looper.quit();
                        // The cache JPEG is deleted as soon as any success response arrives,
                        // before its body is checked.
                        FileUtil.deleteSingleFile(localPath);
                        String[] str = new String[0];
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            // The body's string form is parsed as JSON; the parser's array gives
                            // the media id at index 0, the URL at index 1 and the file key at
                            // index 4.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            str = MediaJsonRwDataParser.getMediaIdAndUrl(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rlProgressBar.setVisibility(View.GONE);
                                }
                            });
                            // A malformed body stops the flow after removing the overlay; no
                            // attendance is sent.
                            return;
                        }
                        signId = str[0];
                        //fileKey
                        if (str.length >= 5)
                            fileKey = str[4];
                        signUrl = str[1];
                        //submit的请求
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Moved to the main thread because submitAttendanceToWeb changes
                                // views and calls the presenter.
                                submitAttendanceToWeb();
                            }
                        });
                    }

                    @Override
                    public void onRequestFail(int requestCode, String postBody) {
                        // Quitting the loop lets the worker thread end; the failure only removes
                        // the overlay, with no message to the user.
                        looper.quit();
                        //上传签名失败
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
                Looper.loop();
            }
        };
        // A new single-use pool is made for each upload; shutdown right after execute still lets
        // the queued task run, and then the pool's threads end.
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder()
                .setNameFormat("in-kind-upload-media-pool")
                .build();
        ExecutorService pool = new ThreadPoolExecutor(5, 200,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        pool.execute(task);
        pool.shutdown();
    }

    /**
     * Renders the palette to a bitmap and writes it on a worker thread, reporting to mHandler;
     * localPath is set before the message is sent, so handleMessage reads the new path.
     */
    private void savePicToCacheFile() {
        //把canvas里的东西保存到图片目录下
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = paletteview.buildBitmap();

                localPath = saveImage(bitmap);
                // A null path from saveImage means any of its failure cases and leads to
                // MSG_SAVE_FAILED.
                if (localPath != null) mHandler.obtainMessage(MSG_SAVE_SUCCESS).sendToTarget();
                else mHandler.obtainMessage(MSG_SAVE_FAILED).sendToTarget();
            }
        };
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder()
                .setNameFormat("in-kind-signature-pool")
                .build();
        // Same throwaway pool pattern as in submitSignature, with its own thread name.
        ExecutorService pool = new ThreadPoolExecutor(5, 200,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        pool.execute(task);
        pool.shutdown();
    }

    @Override
    public void onIsSignatureBack(boolean isSignature) {
        this.isSignature = isSignature;
        if (isSignature)
            tvSignTip.setVisibility(View.GONE);
        else
            tvSignTip.setVisibility(View.VISIBLE);
        if (changeSubmitButtonStatus(false) && isSignature) {
            tvSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save));
        } else {
            tvSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save_grey));
        }

    }

    /**
     * Writes the bitmap as a full-quality JPEG to the app's private cache directory, naming it with
     * the current time in milliseconds. Returns its absolute path, or null if the bitmap or
     * directory is missing, the directory cannot be created, or writing fails.
     */
    private String saveImage(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        File appDir = getCacheDir();
        if (appDir == null) {
            return null;
        }
        if (!appDir.exists()) {
            // mkdir makes only the last directory level, so a missing parent also ends in null.
            if (!appDir.mkdir()) {
                return null;
            }
        }
        // Named by current milliseconds, so two saves in the same millisecond would write the same
        // file.
        String fileName =System.currentTimeMillis()+".jpg";
        File file = new File(appDir, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 keeps the signature as sharp as JPEG allows, at the cost of a larger
            // upload.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally whether writing succeeded or failed; a close error
            // is only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
