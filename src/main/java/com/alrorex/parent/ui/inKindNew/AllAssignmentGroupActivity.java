/*
 * Lists a selected child's in-kind assignments for a date range. Each one can be opened, searched
 * by template activity number, and shown translated. onCreate builds the views, reads the child id
 * and slash-separated start and end days from the intent, and requests data through the presenter.
 * fillData then fills mAssignmentBeans, the full list, and mShowAssignmentBeans, the list backing
 * the adapter. Search narrows only the shown list. Translation sends all comments and then all
 * template activity numbers in one request. translateTextSuccess maps the answers back by that
 * same order, with allTemplate recording how many template texts were sent.
 */
package com.alrorex.parent.ui.inKindNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindAssignmentBean;
import com.alrorex.parent.contract.inKindNew.CurrentAssignmentContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inKindNew.AllAssignmentGroupPresenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.ui.adapter.inKindNew.InKindTaskAdapter;
import com.alrorex.parent.ui.widget.DateTimeDialogYMD;
import com.alrorex.parent.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AllAssignmentGroupActivity extends MultistateActivity<AllAssignmentGroupPresenter> implements CurrentAssignmentContract.View, View.OnClickListener, DateTimeDialogYMD.OnDateChangeListener {

    /**
     * Intent extra keys for the range bounds. Their values must be slash-separated dates, because
     * getWebParameterDate splits them on "/".
     */
    public static final String START_DAY = "startDay";
    public static final String END_DAY = "endDay";
    private RelativeLayout rlCompleteAssignment,rlHaveNotAssignment;
    private TextView tvTotalAssignment;
    private EditText etSearchContent;
    private RecyclerView recyclerview;
    private TextView textTitle;
    private InKindTaskAdapter mInKindTaskAdapter;
    private String selectedChildId, startDay, endDay, minDate;
    /**
     * Full result of the last load. Search and translation read from it; only fillData replaces
     * it.
     */
    private List<InKindAssignmentBean.AssignmentBean> mAssignmentBeans = new ArrayList<>();
    private LinearLayout llSearch,llTransLateTip;
    private DateTimeDialogYMD mDateTimeDialogYMD;
    /**
     * The adapter's own backing list. It is cleared and refilled in place, never reassigned, so
     * the adapter keeps seeing changes.
     */
    private List<InKindAssignmentBean.AssignmentBean> mShowAssignmentBeans = new ArrayList<>();
    private ScrollView scrollView;
    private List<TranslateBody.TranslateMessageInfoBean> textsNeedTranslate = new ArrayList<>();
    /**
     * True while the adapter shows translated text. It decides whether the dialog callback reverts
     * or translates.
     */
    private boolean isTranslate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: initDate writes to textTitle, which only initTitle assigns, and
        // loadData needs the child id and days that initDate reads.
        showSuccessView();
        initView();
        initDate();
        initListener();
        initDateTimeDialog();
        loadData();
    }

    private void initDateTimeDialog() {
        // With no minimum date set, a fixed earliest date is used, so the dialog always receives a
        // non-empty bound.
        if (TextUtils.isEmpty(minDate)){
            minDate = "2010-01-01";
        }
        mDateTimeDialogYMD = new DateTimeDialogYMD(this, this,minDate);
        mDateTimeDialogYMD.setCanceledOnTouchOutside(true);
        if (mDateTimeDialogYMD.getWindow() != null) {
            // Clearing the window background leaves only the dialog's own layout visible.
            mDateTimeDialogYMD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initView() {
        llTransLateTip = findViewById(R.id.ll_transLate_tip);
        tvTotalAssignment = findViewById(R.id.tv_total_assignment);
        llSearch = findViewById(R.id.ll_search);
        scrollView = findViewById(R.id.scroll_view);
        rlCompleteAssignment = findViewById(R.id.rl_complete_assignment);
        rlHaveNotAssignment = findViewById(R.id.rl_have_not_assignment);
        etSearchContent = findViewById(R.id.et_search_content);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The list is made unable to take focus, so focus requests land elsewhere rather than in
        // the list.
        recyclerview.setFocusable(false);
        recyclerview.setFocusableInTouchMode(false);
        recyclerview.requestFocus();
    }

    private void initDate() {
        selectedChildId = getIntent().getStringExtra("selectChildId");
        startDay = getIntent().getStringExtra(START_DAY);
        endDay = getIntent().getStringExtra(END_DAY);
        // textTitle must already be assigned here, or this call throws.
        textTitle.setText(startDay + "-" + endDay);
        mInKindTaskAdapter = new InKindTaskAdapter(this, R.layout.item_in_kind_task_view, mShowAssignmentBeans);
        recyclerview.setAdapter(mInKindTaskAdapter);
        mInKindTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(AllAssignmentGroupActivity.this, CurrentAssignmentActivity.class);
                // The position indexes the shown list, not the full one, so a filtered list opens
                // the assignment the user actually tapped.
                intent.putExtra("selectAssignmentBean", mShowAssignmentBeans.get(position));
                intent.putExtra("startDay", startDay);
                intent.putExtra("endDay", endDay);
                intent.putExtra("selectChildId", selectedChildId);
                startActivity(intent);
                // This activity finishes as the detail screen opens, so leaving that screen does
                // not come back here.
                finish();
            }
        });

    }

    private void initListener() {
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The query and each activity number are both lower-cased, so matching ignores
                // case.
                String search = etSearchContent.getText().toString().toLowerCase();
                // Only search or unspecified IME actions run a search: the on-screen keyboard's
                // search action comes with a null key event, a hardware Enter as a down and an up
                // event, of which only the down one runs. The rest return false.
                if (actionId != EditorInfo.IME_ACTION_UNSPECIFIED && actionId != EditorInfo.IME_ACTION_SEARCH
                        || event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                // Filtering always starts again from the full list, so narrowing one search and
                // then another does not compound.
                mShowAssignmentBeans.clear();
                for (int i = 0; i < mAssignmentBeans.size(); i++) {
                    InKindAssignmentBean.AssignmentBean assignmentBean = mAssignmentBeans.get(i);
                    List<InKindAssignmentBean.AssignmentBean.TemplateBean> template = assignmentBean.getTemplate();
                    // The break adds an assignment once, however many of its templates match. An
                    // empty query matches any assignment with at least one template, because every
                    // string contains "".
                    for (int j = 0; j < template.size(); j++) {
                        String activityNumber = template.get(j).getActivityNumber().toLowerCase();
                        if(activityNumber.contains(search)){
                            mShowAssignmentBeans.add(assignmentBean);
                            break;
                        }
                    }
                }

                if (mShowAssignmentBeans.size() > 0) {
                    rlHaveNotAssignment.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    mInKindTaskAdapter.notifyDataSetChanged();
                } else {
                    rlHaveNotAssignment.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
                // The keyboard is hidden only after a search has run; ignored actions leave it
                // open.
                hideSoftInput();
                return true;
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box brings back the full list without a search action, and also
                // hides the empty view.
                if(etSearchContent.getText().length()<1){
                    rlHaveNotAssignment.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    mShowAssignmentBeans.clear();
                    mShowAssignmentBeans.addAll(mAssignmentBeans);
                    mInKindTaskAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
        }
    }

    @Override
    protected void initTitle(CommonTitleBar mCommonTitleBar) {

        mCommonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        textTitle=mCommonTitleBar.getTvTitleName();

        // The translate icon shows only when translation is on for the account; otherwise it is
        // hidden, and rightClick2 ignores taps on it.
        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()){
            mCommonTitleBar.getIvRight2().setImageResource(R.drawable.icon_translate_black);
        }else {
            mCommonTitleBar.getIvRight2().setVisibility(View.GONE);
        }

        mCommonTitleBar.getIvTitleArrow().setImageResource(R.drawable.icon_arrow_down_black);
        mCommonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        mCommonTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));

        mCommonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }

            @Override
            public void centerTitleNameClick() {
                super.centerTitleNameClick();
                if (mDateTimeDialogYMD != null) {
                    mDateTimeDialogYMD.hideOrShow();
                }
            }

            @Override
            public void rightClick2() {
                super.rightClick2();
                // Nothing happens with no assignments loaded or with the icon hidden.
                if(mAssignmentBeans.size()<1||getCommonTitleBar().getIvRight2().getVisibility()==View.GONE){
                    return;
                }

               DialogUtils.showTranslateDialogTipsAndCallback(AllAssignmentGroupActivity.this, isTranslate,false,new DialogUtils.DialogCallBackListener() {
                   @Override
                   public void onClickDown(String Msg) {
                       if (isTranslate){
                           recoveryTranslateText();
                       }else{
                           // Translations are stored on the beans, so a non-empty translation on
                           // the first comment means an earlier request succeeded. The adapter is
                           // switched over without a new request.
                           if (mAssignmentBeans != null && mAssignmentBeans.size()>0&& !TextUtils.isEmpty(mAssignmentBeans.get(0).getCommentTranslate())){
                               isTranslate=true;
                               mInKindTaskAdapter.setTranslate(true);
                               mInKindTaskAdapter.notifyDataSetChanged();
                               getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_blue);
                           }else{

                               // Otherwise a fresh request is sent, and translateTextSuccess
                               // updates the list when it returns.
                               String lang= UserDataSPHelper.getTranslateLanguage();
                               mPresenter.getTranslateText(lang,getTextsNeedTranslate());
                           }
                       }
                   }
               });

            }
        });

    }


    /**
     * Count of template activity numbers in the last built request. translateTextSuccess uses it
     * to check the reply's length.
     */
    int allTemplate;
    /**
     * Comments are added first, in list order, then every template activity number, assignment by
     * assignment. For example, two assignments with 3 and 1 templates give 6 entries: comments at
     * 0–1 and activity numbers at 2–5, with allTemplate at 4. With no assignments, a new empty
     * list is returned and allTemplate stays 0. The same textsNeedTranslate list is cleared and
     * reused on each call.
     */
    private List<TranslateBody.TranslateMessageInfoBean> getTextsNeedTranslate(){
        allTemplate = 0;
        if (mAssignmentBeans!=null&&mAssignmentBeans.size()>=1){
            textsNeedTranslate.clear();
            for (int i = 0; i < mAssignmentBeans.size(); i++) {
                textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(mAssignmentBeans.get(i).getComment()));
            }

            for (int i = 0; i < mAssignmentBeans.size(); i++) {
                 for (int j = 0; j < mAssignmentBeans.get(i).getTemplate().size(); j++) {
                     textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(mAssignmentBeans.get(i).getTemplate().get(j).getActivityNumber()));
                     allTemplate++;
                    }
            }
            return textsNeedTranslate;
        }
        return new ArrayList<>();
    }

    @Override
    protected AllAssignmentGroupPresenter initPresenter() {
        return new AllAssignmentGroupPresenter(context);
    }

    @Override
    public void loadData() {
        getAllAssignment(startDay, endDay);
    }

    /**
     * Reorders the three "/"-separated parts as third-first-second joined by "-", so "1/2/3"
     * becomes "3-1-2". Input with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    private String getWebParameterDate(String date) {
        String[] split = date.split("/");
        return split[2] + "-" + split[0] + "-" + split[1];
    }

    @Override
    public void fillData(InKindAssignmentBean mInKindAssignmentBean) {
        // The title is refreshed on each result, so it follows the range chosen in the date
        // dialog.
        if (!TextUtils.isEmpty(startDay) && !TextUtils.isEmpty(endDay)) {
            textTitle.setText(startDay + "-" + endDay);
        }

        // A null bean or empty list shows the empty view and empties the old lists.
        if (mInKindAssignmentBean == null || mInKindAssignmentBean.getAssignment().size() < 1) {
            scrollView.setVisibility(View.GONE);
            rlHaveNotAssignment.setVisibility(View.VISIBLE);
            mAssignmentBeans.clear();
            mShowAssignmentBeans.clear();
            mInKindTaskAdapter.notifyDataSetChanged();
            tvTotalAssignment.setText(String.format(getResources().getString(R.string.total_assignment), "0"));
        } else {
            scrollView.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.VISIBLE);
            rlHaveNotAssignment.setVisibility(View.GONE);
            // The count shown is the full list's size, not the filtered one's.
            tvTotalAssignment.setText(String.format(getResources().getString(R.string.total_assignment), "" + mInKindAssignmentBean.getAssignment().size()));
            mAssignmentBeans.clear();
            mAssignmentBeans.addAll(mInKindAssignmentBean.getAssignment());
            mShowAssignmentBeans.clear();
            // A new load replaces any active search result with the full list.
            mShowAssignmentBeans.addAll(mAssignmentBeans);
            mInKindTaskAdapter.notifyDataSetChanged();

            // With translation on, each load asks for translations right away. Those replace the
            // ones stored on the old beans.
            if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()){
                String lang= UserDataSPHelper.getTranslateLanguage();
                mPresenter.getTranslateText(lang,getTextsNeedTranslate());
            }else{
                getCommonTitleBar().getIvRight2().setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        // The translate tip view doubles as the loading indicator.
        llTransLateTip.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void translateTextSuccess(TranslateInfo translateInfo) {
        // A reply shorter than the number of texts sent is ignored, and the translate state stays
        // as it was. For example, with 2 comments and 4 template texts, fewer than 6 translations
        // changes nothing.
        if (translateInfo.getTranslations().size()< mAssignmentBeans.size()+allTemplate){
            return;
        }
        List<String> translations = translateInfo.getTranslations();
        for (int i = 0; i < mAssignmentBeans.size(); i++) {
            mAssignmentBeans.get(i).setCommentTranslate(translations.get(i));
        }

        // Template translations follow all comment translations, in request order
        int index = mAssignmentBeans.size();
        // Nesting matches getTextsNeedTranslate, so each template gets the translation at the same
        // position it was sent in.
        for (int i = 0; i < mAssignmentBeans.size(); i++) {
            for (int j = 0; j < mAssignmentBeans.get(i).getTemplate().size(); j++) {
                mAssignmentBeans.get(i).getTemplate().get(j).setActivityNumberTranslate(translations.get(index++));
            }
        }

        isTranslate=true;
        mInKindTaskAdapter.setTranslate(true);
        mInKindTaskAdapter.notifyDataSetChanged();
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_blue);

    }

    private void recoveryTranslateText(){
        // Stored translations stay on the beans, so switching back later reuses them through the
        // first-comment check in the dialog callback.
        mInKindTaskAdapter.setTranslate(false);
        mInKindTaskAdapter.notifyDataSetChanged();
        isTranslate=false;
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_black);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_all_assignment_group;
    }

    @Override
    public void onDateSetByMonth(String s) {
        // The string is split on "/", and its second part is passed to the range helpers before
        // its first. Both helpers must return slash-separated dates, since getAllAssignment splits
        // them again.
        String[] split = s.split("/");
        startDay = DateAndTimeUtility.getMinDateMonth(Integer.parseInt(split[1]), Integer.parseInt(split[0]));
        endDay = DateAndTimeUtility.getMaxDateMonth(Integer.parseInt(split[1]), Integer.parseInt(split[0]));
        getAllAssignment(startDay, endDay);
    }

    @Override
    public void onDateSetByDay(String startTime, String endTime) {
        // These values become the new title and range on the next fillData.
        startDay = startTime;
        endDay = endTime;
        getAllAssignment(startDay, endDay);
    }

    /**
     * Both bounds are converted to dash form and sent with the selected child id. The presenter's
     * answer reaches this view through the contract's fillData.
     */
    private void getAllAssignment(String startDate, String endDate) {
        String targetStartTime = getWebParameterDate(startDate);
        String targetEndTime = getWebParameterDate(endDate);
        mPresenter.GetAllAssignment(targetStartTime, targetEndTime,selectedChildId);
    }
}
