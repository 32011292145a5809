/*
 * Shows a child's in-kind reports in one of two modes, chosen by an intent extra: pending
 * revisions, which open expanded and can be tapped to open InKindModifyActivity, or history, which
 * opens collapsed and ignores taps. The presenter loads the reports and calls back fillData.
 * fillData fills the shown list and keeps a cloned copy of each report. Translation, automatic or
 * from the title-bar button, sends report texts to the presenter in pairs and writes the results
 * into the shown list only. This lets the clones restore the original text and give untranslated
 * reports to the modify screen. Both back paths finish with RESULT_OK.
 */
package com.alrorex.parent.ui.inKindNew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindsRevisesBean;
import com.alrorex.parent.contract.inKindNew.InKindReviseContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inKindNew.InKindRevisePresenter;
import com.alrorex.parent.support.communication.RequestOrResultCodeConstant;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.adapter.inKindNew.InKindReviseAdapter;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.StatusBarUtil;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InKindReviseActivity extends MultistateActivity<InKindRevisePresenter> implements InKindReviseContract.View
{

    /**
     * Intent extra keys read in initData; CHILD_ID is read twice, into both selectedChildId and
     * childId.
     */
    public static final String CHILD_ID = "childId";
    public static final String IS_HISTORY_INTO = "isHistoryInto";
    public static final String DATE_PARAMS = "dateParams";
    public static final String TAG = "InKindReviseActivity";
    private TextView tvEmptyTips;
    private String selectedChildId;
    private String schoolYearId;

    private LinearLayout llEmptyView;
    private RecyclerView recyclerView;

    /**
     * Read from IS_HISTORY_INTO with false as default; it picks the presenter call in loadData,
     * the adapter mode, the title, the empty text, and whether taps open the modify screen.
     */
    private boolean isHistory = false;
    private InKindReviseAdapter mInKindReviseAdapter;
    /**
     * Reports the adapter displays; translation overwrites their description and approve comment
     * in place.
     */
    private List<InKindsRevisesBean.ReportsBean> mReportsBeanList = new ArrayList<>();
    /**
     * Clones of the shown reports, made in fillData before any translation and in the same order,
     * so index i matches in both lists; used to restore text and as the report handed to the
     * modify screen.
     */
    private List<InKindsRevisesBean.ReportsBean> mReportsBeanListOld = new ArrayList<>();

    private String childId;
    private String dateParams;
    private String minDate;
    private TextView title;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;

    @BindView(R.id.ll_transLate_tip)
    LinearLayout llTransLateTip;

    /**
     * Set on the first tap and cleared in onStart, so later taps are ignored until this screen
     * becomes visible again.
     */
    private boolean isClickOnceTime; //用来解决重复点击的时候开两个界面的bug

    /**
     * True while the shown list holds translated text; it flips the dialog action between
     * translating and restoring.
     */
    private boolean isTranslate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        showSuccessView();

        // initView must run before initData, which writes to tvEmptyTips and attaches the adapter
        // to recyclerView; loadData comes last so the adapter exists when fillData notifies it.
        initView();
        initData();
        loadData();
    }

    private void initView()
    {
        llEmptyView = findViewById(R.id.ll_empty_view);
        tvEmptyTips = findViewById(R.id.tv_empty_tips);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData()
    {

        selectedChildId = getIntent().getStringExtra(CHILD_ID);
        minDate = getIntent().getStringExtra("minDate");
        String selectChildName = getIntent().getStringExtra("selectChildName");
        tvChildName.setText(selectChildName);
        schoolYearId = getIntent().getStringExtra("schoolYearId");
        isHistory = getIntent().getBooleanExtra(InKindReviseActivity.IS_HISTORY_INTO, false);
        childId = getIntent().getStringExtra(InKindReviseActivity.CHILD_ID);
        dateParams = getIntent().getStringExtra(InKindReviseActivity.DATE_PARAMS);
        mInKindReviseAdapter = new InKindReviseAdapter(this, mReportsBeanList);
        // title is the view captured in initTitle, so this relies on the title bar having been set
        // up before initData runs.
        if (isHistory)
        {
            mInKindReviseAdapter.setHistory(true);
            title.setText(getString(R.string.in_kind_history));
            tvEmptyTips.setText(getString(R.string.in_kind_empty_history));
        }
        else
        {
            title.setText(getString(R.string.title_check_unresolved));

            mInKindReviseAdapter.setHistory(false);
            tvEmptyTips.setText(getString(R.string.in_kind_empty_revise));
        }

        recyclerView.setAdapter(mInKindReviseAdapter);

        mInKindReviseAdapter.setOnItemClickListener(new InKindReviseAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Only the pending-revision list opens the modify screen; in history mode taps do
                // nothing.
                if (!isHistory)
                {
                    if (!isClickOnceTime)
                    {
                        isClickOnceTime = true;
                        // Takes the clone, not the shown item, so the modify screen gets
                        // untranslated text even while translation is on; the child, min date and
                        // school year from the intent are attached to it.
                        InKindsRevisesBean.ReportsBean reportsBean = mReportsBeanListOld.get(position);
                        reportsBean.setSelectChildId(selectedChildId);
                        reportsBean.setMinDate(minDate);
                        reportsBean.setSchoolYearId(schoolYearId);
                        intentToModify(reportsBean);
                    }
                }
            }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Re-arms the tap guard when the screen comes back, for example after returning from
        // InKindModifyActivity.
        isClickOnceTime = false;
    }

    private void intentToModify(InKindsRevisesBean.ReportsBean reportsBean)
    {
        Intent intent = new Intent(this, InKindModifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("reportsBean", reportsBean);
        // The request code comes back to onActivityResult, which only calls super.
        startActivityForResult(intent, RequestOrResultCodeConstant.IN_KIND_PARENT_MODIFY_REQUEST_CODE);
    }


    @Override
    public void loadData()
    {
        // History also needs the date range from DATE_PARAMS; pending revisions are fetched by
        // child and school year only. Either way the results arrive in fillData.
        if (isHistory)
        {
            mPresenter.getHistoryFromNet(dateParams, childId, schoolYearId);
        }
        else
        {
            mPresenter.getRevisesFromNet(childId, schoolYearId);
        }
    }
    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        // The translate icon is set only when the account has translation on; fillData hides it
        // when it does not translate automatically.
        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            commonTitleBar.getIvRight1().setImageResource(R.drawable.icon_translate_black);
        }
        commonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        title = commonTitleBar.getTvTitleName();
        commonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        commonTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                // The back arrow returns RESULT_OK, the same as onBackPressed.
                InKindReviseActivity.this.setResult(RESULT_OK);
                InKindReviseActivity.this.finish();
            }

            @Override
            public void rightClick1() {
                DialogUtils.showTranslateDialogTipsAndCallback(InKindReviseActivity.this, isTranslate, false, new DialogUtils.DialogCallBackListener() {
                    @Override
                    public void onClickDown(String clickResultFromDialog) {
                        // The dialog action toggles: it restores the original text when
                        // translated, and otherwise requests translation into the saved target
                        // language.
                        if (isTranslate) {
                            recoveryTranslateText();
                        } else {
                            String translateLanguage = UserDataSPHelper.getTranslateLanguage();
                            mPresenter.getTranslateText(translateLanguage, getTextsNeedTranslate());
                        }

                    }
                });

            }
        });

    }
    private void recoveryTranslateText() {
        // Restoring pairs items by index, so lists of different lengths are left unchanged.
        if (mReportsBeanListOld.size() != mReportsBeanList.size()) {
            return;
        }
        for (int i = 0; i < mReportsBeanList.size(); i++) {
            // Only the description and approve comment are copied back, since these are the fields
            // translation overwrites.
            mReportsBeanList.get(i).setActivityDescription(mReportsBeanListOld.get(i).getActivityDescription());
            mReportsBeanList.get(i).setApproveComment(mReportsBeanListOld.get(i).getApproveComment());
        }
        mInKindReviseAdapter.setTranslate(false);
        mInKindReviseAdapter.notifyDataSetChanged();
        isTranslate = false;
        getCommonTitleBar().getIvRight1().setImageResource(R.drawable.icon_translate_black);
    }
    @Override
    protected InKindRevisePresenter initPresenter()
    {
        return new InKindRevisePresenter(this.context);
    }


    @Override
    public void error()
    {
    }

    @Override
    public void errorMsg(ErrorBean errorBean)
    {
        // Shows the server's error message as a toast; error() itself does nothing.
        ToastUtils.showToast(this, errorBean.getError_message());
    }


    @Override
    public void fillData(InKindsRevisesBean bean)
    {
        Log.d(TAG, "");


        // A null bean or an empty report list shows the empty view and hides the child name and
        // the list.
        if (bean != null && bean.getReports().size() >= 1)
        {
            // Reports are appended to the existing lists. The clones are taken before the expand
            // and history flags are set below, so those flags are set on the shown items only.
            mReportsBeanList.addAll(bean.getReports());

            for (int i = 0; i < mReportsBeanList.size(); i++) {
                mReportsBeanListOld.add(mReportsBeanList.get(i).clone());
            }

            if (!isHistory)
            {
                //待解决修订的默认展开
                for (int i = 0; i < mReportsBeanList.size(); i++)
                {
                    mReportsBeanList.get(i).setExpand(true);
                    mReportsBeanList.get(i).setHistory(false);
                }
            }
            else
            {
                for (int i = 0; i < mReportsBeanList.size(); i++)
                {
                    mReportsBeanList.get(i).setExpand(false);
                    mReportsBeanList.get(i).setHistory(true);
                }
            }

            mInKindReviseAdapter.notifyDataSetChanged();
            String translateLanguage = UserDataSPHelper.getTranslateLanguage();
            // Translates automatically only when the saved language code does not contain "en" in
            // any case and translation is on for the account; otherwise the translate icon is
            // hidden.
            if (!translateLanguage.toLowerCase().contains("en") && GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
                mPresenter.getTranslateText(translateLanguage, getTextsNeedTranslate());
            } else {
                getCommonTitleBar().getIvRight1().setVisibility(View.GONE);
            }
        }
        else
        {
            llEmptyView.setVisibility(View.VISIBLE);
            tvChildName.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Reused buffer: each call clears and refills this same list instance.
     */
    private List<TranslateBody.TranslateMessageInfoBean> textsNeedTranslate = new ArrayList<>();
    private List<TranslateBody.TranslateMessageInfoBean> getTextsNeedTranslate() {
        textsNeedTranslate.clear();
        //将activityDescription和 activityNumber 放在一个翻译里
        for (int i = 0; i < mReportsBeanList.size(); i++) {
            String activityNumber;
            InKindsRevisesBean.ReportsBean reportsBeans = mReportsBeanList.get(i);
            // Builds two texts per report, in order: the description with the activity number and
            // ". " in front, then the approve comment. For reports A and B the list is A-desc,
            // A-comment, B-desc, B-comment, which translateTextSuccess splits back by index
            // parity.
            activityNumber = TextUtils.isEmpty(reportsBeans.getActivityNumber()) ? "" : reportsBeans.getActivityNumber() + ". ";
            TranslateBody.TranslateMessageInfoBean translateTextAct = new TranslateBody.TranslateMessageInfoBean(activityNumber+reportsBeans.getActivityDescription());
            textsNeedTranslate.add(translateTextAct);
            TranslateBody.TranslateMessageInfoBean translateTextAppr = new TranslateBody.TranslateMessageInfoBean(reportsBeans.getApproveComment());
            textsNeedTranslate.add(translateTextAppr);
        }
        return textsNeedTranslate;

    }

    @Override
    public void showLoading() {
        // The translate tip bar serves as the loading indicator the presenter toggles.
        llTransLateTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        llTransLateTip.setVisibility(View.GONE);
    }


    //翻译成功
    @Override
    public void translateTextSuccess(TranslateInfo translateInfo) {
        List<String> odd = new ArrayList<>();
        List<String> even = new ArrayList<>();
        // Even indices hold descriptions and odd ones hold approve comments, matching
        // getTextsNeedTranslate; 3 reports send 6 texts, giving even 0, 2, 4 and odd 1, 3, 5.
        for (int i = 0; i < translateInfo.getTranslations().size(); i++) {
            String translation = translateInfo.getTranslations().get(i);
            if (i % 2 == 0) {
                even.add(translation);
            } else {
                odd.add(translation);
            }
        }
        // Any count mismatch, such as an odd number of translations or a list that changed size,
        // drops the whole result and leaves the text as it was.
        if (even.size() != odd.size()|| odd.size()!=mReportsBeanList.size()) return;

        for (int i = 0; i < mReportsBeanList.size(); i++) {

            // The description takes the translation of the number-prefixed text that was sent;
            // recoveryTranslateText later restores the clone's description, which has no prefix.
            mReportsBeanList.get(i).setActivityDescription(even.get(i));
            mReportsBeanList.get(i).setApproveComment(odd.get(i));
        }
        mInKindReviseAdapter.setTranslate(true);
        mInKindReviseAdapter.notifyDataSetChanged();
        isTranslate = true;
        getCommonTitleBar().getIvRight1().setImageResource(R.drawable.icon_translate_blue);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public int getSuccessView()
    {
        // Layout for the success state that showSuccessView in onCreate displays.
        return R.layout.activity_in_kind_revise;
    }

    @Override
    public void onBackPressed()
    {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
