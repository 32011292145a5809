/*
 * Shows one in-kind assignment for a child: its unfinished and finished activity templates, its
 * comment, attached files and pictures, and who created it. From here the user can open a report
 * for an unfinished template, translate the text, or pick another date range. onCreate binds
 * views, adapters and the date dialog, then loadData either uses an assignment passed in the
 * intent or asks the presenter for the month's assignments. The presenter replies through
 * fillData, which picks the current assignment. setDateToView splits that assignment's templates
 * into the two lists the adapters share and may request a translation. translateTextSuccess stores
 * the returned texts on the assignment so that a later toggle can reuse them. Choosing a month or
 * a day range opens AllAssignmentGroupActivity and closes this screen.
 */
package com.alrorex.parent.ui.inKindNew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing_impl.view.SpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteAnnexBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.EventEditSelectFile;
import com.alrorex.parent.bean.inKindNew.EventEditSelectImage;
import com.alrorex.parent.bean.inKindNew.InKindAssignmentBean;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.contract.inKindNew.CurrentAssignmentContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inKindNew.CurrentAssignmentPresenter;
import com.alrorex.parent.support.helper.DownloadPdfHelper;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.ui.adapter.inKindNew.EventEditFileAdapter;
import com.alrorex.parent.ui.adapter.inKindNew.EventEditSelectImageAdapter;
import com.alrorex.parent.ui.adapter.inKindNew.InKindSelectAdapter;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;
import com.alrorex.parent.ui.widget.DateTimeDialogYMD;
import com.alrorex.parent.utils.DialogUtils;
import com.leon.lfilepickerlibrary.LFilePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the contract's view: the presenter calls fillData, translateTextSuccess and
 * showLoading. This class also takes clicks on the completed-section controls and date choices
 * from DateTimeDialogYMD.
 */
public class CurrentAssignmentActivity extends MultistateActivity<CurrentAssignmentPresenter> implements CurrentAssignmentContract.View, View.OnClickListener, DateTimeDialogYMD.OnDateChangeListener {

    private ImageView ivArrow;
    private RecyclerView recyclerViewActivity;
    private RecyclerView recyclerViewFile;
    private RecyclerView recyclerViewImage;
    private RelativeLayout rlCompleteAssignment;
    private RelativeLayout rlHaveNotAssignment;
    private RelativeLayout rlShowCompleted;
    private RecyclerView recyclerViewCompleted;
    private ScrollView scrollView;
    private LinearLayout llUncompletedView;
    private LinearLayout llTransLateTip;
    private TextView tvCreateInfo;
    private TextView tvContent;
    private TextView tvShowCompleted;
    private TextView tvShowCompleted2;
    private TextView tvUncompletedAssignment;
    private TextView textTitle;
    private LinearLayout centerTitle;
    private EditText etSearchContent;
    /**
     * Backs the main list over mTemplateBeans. Once every template is finished, it also shows the
     * finished ones with its finish flag set.
     */
    private InKindSelectAdapter mInKindSelectAdapter;
    private EventEditFileAdapter adapterFile;
    private EventEditSelectImageAdapter selectImageAdapter;
    /**
     * Backs the completed list over mTemplateCompletedBeans, which is shown only while the
     * completed section is expanded.
     */
    private InKindSelectAdapter mInKindCompletedAdapter;
    private DateTimeDialogYMD mDateTimeDialogYMD;


    /**
     * File rows built from the assignment's documents in setDateToView. The file click listener
     * reads them to download a file.
     */
    private List<EventEditSelectFile> selectFileList = new ArrayList<>();
    /**
     * Pictures of the assignment, converted to NotePicBean items when the large-image viewer is
     * opened.
     */
    private List<EventEditSelectImage> selectImageList = new ArrayList<>();
    /**
     * Unfinished templates. The same list instance backs mInKindSelectAdapter, so it is cleared
     * and refilled in place, never replaced.
     */
    private ArrayList<InKindAssignmentBean.AssignmentBean.TemplateBean> mTemplateBeans = new ArrayList<>();
    /**
     * Finished templates. This instance is held by mInKindCompletedAdapter, so it too is only
     * cleared and refilled.
     */
    private ArrayList<InKindAssignmentBean.AssignmentBean.TemplateBean> mTemplateCompletedBeans = new ArrayList<>();
     /**
      * Reusable buffer for translation requests. Its order (description, then theme for each
      * template, then the comment) is what translateTextSuccess depends on when it splits the
      * reply.
      */
     private List<TranslateBody.TranslateMessageInfoBean> textsNeedTranslate = new ArrayList<>();

    /**
     * The yyyy-MM-dd range sent to GetAllAssignment. It starts as the current month and is later
     * overwritten with the assignment's own period.
     */
    private String startDate;
    private String endDate;
    /**
     * Earliest date for the picker and for the report screen. Nothing here assigns it before
     * initDateTimeDialog, which defaults it to 2010-01-01.
     */
    private String minDate;
    private String selectedChildId;
    private String languageSelected;
    /**
     * When true, the tappable date area of the title is hidden, so the range cannot be changed
     * from this screen.
     */
    private boolean continuousSelectDescription;

    public static String SELECT_ASSIGNMENT_BEAN = "selectAssignmentBean";
    public static String CONTINUOUS_SELECT_DESCRIPTION = "continuousSelectDescription";
    /**
     * The assignment on screen. It comes either from the intent or from fillData, as the first
     * assignment whose getNow() is true; it is null until one of those sets it.
     */
    private InKindAssignmentBean.AssignmentBean assignmentBean;

    /**
     * Whether the comment and lists currently show translated text. It decides what the translate
     * dialog does and which icon color is shown.
     */
    private boolean isTranslate = false;


    public static int REQUESR_READ_WRITE_PERMISSION = 1000;
    /**
     * Request code under which the file picker started by openFileSelect returns its result.
     */
    public static int SELECT_SYSTEM_FILE_SELECT_REQUEST_CODE = 300;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must exist before initData attaches adapters, the dialog needs
        // minDate settled, and loadData reads the assignmentBean that initData took from the
        // intent.
        initView();
        initData();
        initDateTimeDialog();
        loadData();
    }


    private void initData() {
        UserDataSPHelper.setInKindAssignmentRedTip();
        languageSelected = UserDataSPHelper.getTranslateLanguage();
        // Overwrites the field only when the extra exists. Without it, assignmentBean stays null
        // and loadData fetches from the server instead.
        if (getIntent().getParcelableExtra(SELECT_ASSIGNMENT_BEAN) != null) {
            assignmentBean = getIntent().getParcelableExtra(SELECT_ASSIGNMENT_BEAN);
        }
        // Sets a provisional current-month range and title, which loadData or fillData later
        // replaces with the assignment's period.
        setMouthToTitle();
        selectedChildId = getIntent().getStringExtra("selectChildId");
        mInKindSelectAdapter = new InKindSelectAdapter(R.layout.item_in_kind_select, mTemplateBeans);
        recyclerViewActivity.setAdapter(mInKindSelectAdapter);
        mInKindSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Finished templates ignore taps. A template already marked selected only shows a
                // tip, so each row opens the report screen at most once from this list.
                if (mTemplateBeans.get(position).getFinish()) {
                    return;
                }
                if (mTemplateBeans.get(position).isSelected()) {
                    ToastShowHelper.showTextToast(CurrentAssignmentActivity.this, getResources().getString(R.string.assignment_item_selected_tip), true);
                    return;
                }
                // The row is marked before leaving, so a repeat tap on it is caught by the check
                // above.
                mTemplateBeans.get(position).setSelected(true);
                // Copies the template's fields into an ActivitiesBean, the form AddReportActivity
                // takes as its preselected activity.
                InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean activitiesBean = new InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean();
                InKindAssignmentBean.AssignmentBean.TemplateBean templateBean = mTemplateBeans.get(position);
                activitiesBean.setNumber(templateBean.getActivityNumber());
                activitiesBean.setUnit(templateBean.getRateUnit());
                activitiesBean.setSubmitUnit(templateBean.getSubmitUnit());
                activitiesBean.setDescription(templateBean.getActivityDescription());
                activitiesBean.setActivityId(templateBean.getId());
                activitiesBean.setThemeName(templateBean.getThemeName());
                activitiesBean.setDomainName(templateBean.getDomainName());
                activitiesBean.setSourceName(templateBean.getSourceName());
                activitiesBean.setRateValue(templateBean.getRateValue());
                activitiesBean.setActivityGroupId(templateBean.getActivityGroupId());
                Intent intent = new Intent(CurrentAssignmentActivity.this, AddReportActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("selectChildId", selectedChildId);
                intent.putExtra("selectActivitiesBean", activitiesBean);
                intent.putExtra("minDate", minDate);
                intent.putExtra("activityTypeId", templateBean.getActivityTypeId());
                intent.putExtra("isShowSource", false);
                // Only the rate unit HOUR maps to AT_HOME; any other unit, or null, is sent as
                // MILEAGE.
                intent.putExtra("activityTypeName", "HOUR".equals(templateBean.getRateUnit()) ? "AT_HOME" : "MILEAGE");
                intent.putExtra("isAssignmentActivity", true);
                intent.putExtra(SELECT_ASSIGNMENT_BEAN, assignmentBean);
                // This screen finishes right after starting the report, leaving the report screen
                // in its place.
                startActivityForResult(intent, 199);
                finish();
            }
        });
        adapterFile = new EventEditFileAdapter(R.layout.item_event_edit_file_layout, selectFileList);
        recyclerViewFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventEditSelectFile eventEditSelectFile = selectFileList.get(position);

                NoteAnnexBean noteAnnexBean = new NoteAnnexBean();
                // The annex type is the file type with its dots removed; for example, ".pdf"
                // becomes "pdf".
                noteAnnexBean.setAnnexType(eventEditSelectFile.getFileType().replace(".", ""));
                noteAnnexBean.setPublic_url(eventEditSelectFile.getMediaUrl());
                noteAnnexBean.setFileName(eventEditSelectFile.getFileName());
                noteAnnexBean.setSize(eventEditSelectFile.getFileSize());
                // Only rows with a media URL are downloaded, and a toast appears once the helper
                // reports a local path.
                if (!TextUtils.isEmpty(eventEditSelectFile.getMediaUrl())) {
                    DownloadPdfHelper.getInstance(new DownloadPdfHelper.LoadCallback() {
                        @Override
                        public void onSuccess(String path) {
                            ToastShowHelper.showToast(R.string.file_down_success,true,true);
                        }
                    }).downLoadParameter(CurrentAssignmentActivity.this, eventEditSelectFile.getMediaUrl(), noteAnnexBean);
                }
            }
        });
        selectImageAdapter = new EventEditSelectImageAdapter(R.layout.item_event_edit_selece_image_layout, selectImageList);
        // Adds an 8-unit gap between the horizontally scrolling thumbnails.
        recyclerViewImage.addItemDecoration(new SpacesItemDecoration(8));
        recyclerViewImage.setAdapter(selectImageAdapter);
        selectImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the thumbnail view open the viewer; other child views do nothing.
                switch (view.getId()) {
                    case R.id.iv_image:
                        if (selectImageList != null && selectImageList.size() > 0) {
                            // The whole picture list is passed along with the tapped position, so
                            // the viewer can page through every picture, starting at the one
                            // tapped.
                            ArrayList<NotePicBean> fileList = new ArrayList<>();
                            for (int i = 0; i < selectImageList.size(); i++) {
                                EventEditSelectImage eventEditSelectImage = selectImageList.get(i);
                                fileList.add(new NotePicBean(eventEditSelectImage.getFileId(), eventEditSelectImage.getFileUrl(), "picture"));
                            }
                            Intent intent = new Intent();
                            intent.setClass(CurrentAssignmentActivity.this, ViewLargeImageActivity.class);
                            intent.putExtra("initialPosition", position);
                            intent.putParcelableArrayListExtra("photoList", fileList);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // The completed list reuses the same item layout and adapter type as the main list.
        mInKindCompletedAdapter = new InKindSelectAdapter(R.layout.item_in_kind_select, mTemplateCompletedBeans);
        recyclerViewCompleted.setAdapter(mInKindCompletedAdapter);

    }

    /**
     * 填充月数到标题栏
     */
    private void setMouthToTitle() {
        // Both ends use yyyy-MM-dd for the presenter query, while the title uses the helper's
        // default format.
        startDate = DateAndTimeUtility.getCurrentMouthFirstDay("yyyy-MM-dd");
        endDate = DateAndTimeUtility.getCurrentMouthLastDay("yyyy-MM-dd");
        String titleDate = DateAndTimeUtility.getCurrentMouthFirstDay() + " ~ " + DateAndTimeUtility.getCurrentMouthLastDay();
        // textTitle is assigned in initTitle, so the title bar must be set up before this runs.
        textTitle.setText(titleDate);
    }

    private void initView() {
        llTransLateTip = (LinearLayout) findViewById(R.id.ll_transLate_tip);
        tvContent = (TextView) findViewById(R.id.tv_content);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        llUncompletedView = (LinearLayout) findViewById(R.id.ll_uncompleted_view);
        rlCompleteAssignment = (RelativeLayout) findViewById(R.id.rl_complete_assignment);
        rlHaveNotAssignment = (RelativeLayout) findViewById(R.id.rl_have_not_assignment);
        tvShowCompleted = (TextView) findViewById(R.id.tv_show_completed);
        tvShowCompleted2 = (TextView) findViewById(R.id.tv_show_completed2);
        etSearchContent = (EditText) findViewById(R.id.et_search_content);
        tvUncompletedAssignment = (TextView) findViewById(R.id.tv_uncompleted_assignment);
        recyclerViewActivity = (RecyclerView) findViewById(R.id.recyclerView_activity);
        recyclerViewActivity.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewActivity.setFocusable(false);
        recyclerViewActivity.setFocusableInTouchMode(false);
        recyclerViewActivity.requestFocus();
        recyclerViewImage = (RecyclerView) findViewById(R.id.recyclerView_image);
        // Pictures scroll horizontally, while the file and template lists are vertical.
        recyclerViewImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        recyclerViewFile = (RecyclerView) findViewById(R.id.recyclerView_file);
        recyclerViewFile.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFile.setFocusable(false);
        recyclerViewFile.setFocusableInTouchMode(false);
        recyclerViewFile.requestFocus();
        tvCreateInfo = (TextView) findViewById(R.id.tv_create_info);

        rlShowCompleted = (RelativeLayout) findViewById(R.id.rl_show_completed);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);


        recyclerViewCompleted = (RecyclerView) findViewById(R.id.recyclerView_completed);
        recyclerViewCompleted.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCompleted.setFocusable(false);
        recyclerViewCompleted.setFocusableInTouchMode(false);
        recyclerViewCompleted.requestFocus();

        // Only the completed-section row and the second "show completed" text are routed to
        // onClick.
        rlShowCompleted.setOnClickListener(this);
        tvShowCompleted2.setOnClickListener(this);


    }

    @Override
    protected void initTitle(final CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        // The translate button appears only when the account has translation turned on. Otherwise
        // it is hidden, which also makes rightClick2 do nothing.
        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            titleBar.getIvRight2().setImageResource(R.drawable.icon_translate_black);
        } else {
            titleBar.getIvRight2().setVisibility(View.GONE);
        }
        // Kept so that setMouthToTitle, loadData and fillData can rewrite the date range shown in
        // the title.
        textTitle = titleBar.getTvTitleName();
        // Kept so that loadData can hide the date area when continuous selection is requested.
        centerTitle = titleBar.getLlCenterTitle();
        titleBar.getIvTitleArrow().setImageResource(R.drawable.icon_arrow_down_black);
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
                                    @Override
                                    public void leftClick() {
                                        super.leftClick();
                                       finish();
                                    }

                                    @Override
                                    public void centerTitleNameClick() {
                                        super.centerTitleNameClick();
                                        // Opens or closes the date picker built in
                                        // initDateTimeDialog.
                                        if (mDateTimeDialogYMD != null) {
                                            mDateTimeDialogYMD.hideOrShow();
                                        }
                                    }

                                    @Override
                                    public void rightClick2() {
                                        super.rightClick2();

                                        // Acts only when the main list has at least one row and
                                        // the translate button is showing.
                                        if (mTemplateBeans.size() >= 1 && getCommonTitleBar().getIvRight2().getVisibility() != View.GONE) {
                                            //判断文字是否之前已经翻译
                                            DialogUtils.showTranslateDialogTipsAndCallback(CurrentAssignmentActivity.this, isTranslate, false, new DialogUtils.DialogCallBackListener() {
                                                @Override
                                                public void onClickDown(String id) {
                                                    //取消翻译
                                                    if (isTranslate) {
                                                        recoveryTranslateText();
                                                    } else {
                                                        //判断本地是否已经 缓存翻译结果
                                                        if (assignmentBean != null && !TextUtils.isEmpty(assignmentBean.getTemplate().get(0).getActivityDescriptionTranslate())) {
                                                            tvContent.setText(assignmentBean.getCommentTranslate());
                                                            mInKindSelectAdapter.setTranslate(true);
                                                            mInKindSelectAdapter.notifyDataSetChanged();
                                                            mInKindCompletedAdapter.setTranslate(true);
                                                            mInKindCompletedAdapter.notifyDataSetChanged();
                                                            isTranslate = true;
                                                            getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_blue);
                                                        } else {
                                                            String selectedLanguage = UserDataSPHelper.getTranslateLanguage();
                                                            // Otherwise a new request is sent, and its result
                                                            // arrives in translateTextSuccess.
                                                            mPresenter.getTranslateText(selectedLanguage, getTextsNeedTranslate());
                                                        }

                                                    }


                                                }
                                            });
                                        }
                                    }
                                }

        );
    }

    /**
     * 获取待翻译的文本
     */
    private List<TranslateBody.TranslateMessageInfoBean> getTextsNeedTranslate() {
        // With no assignment there is nothing to translate, so a new empty list is returned and
        // the shared buffer is left untouched.
        if (assignmentBean == null) {
            return new ArrayList<>();
        }
        // Cleared because the same list is reused for every request.
        textsNeedTranslate.clear();
        for (int i = 0; i < assignmentBean.getTemplate().size(); i++) {
            InKindAssignmentBean.AssignmentBean.TemplateBean templateBean = assignmentBean.getTemplate().get(i);
            // Adds two entries per template, the text being number plus description. For example,
            // two templates give description 1, theme 1, description 2, theme 2 and then the
            // comment: five texts.
            textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(templateBean.getActivityNumber() + " - " + templateBean.getActivityDescription()));
            textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(templateBean.getThemeName()));
        }
        // The comment is always the last entry, even when it is empty, so the reply's final text
        // can be taken as its translation.
        textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(assignmentBean.getComment()));
        return textsNeedTranslate;
    }

    private void initDateTimeDialog() {
        // Defaults the earliest selectable date to 2010-01-01.
        if (TextUtils.isEmpty(minDate)) {
            minDate = "2010-01-01";
        }
        // The picker allows dates up to one year from now, passed as epoch milliseconds.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, 1);
        mDateTimeDialogYMD = new DateTimeDialogYMD(this, this, minDate, maxCalendar.getTime().getTime());
        mDateTimeDialogYMD.setCanceledOnTouchOutside(true); // 点击Dialog外部可关闭
        if (mDateTimeDialogYMD.getWindow() != null) {
            // Makes the dialog window transparent so only its own layout shows.
            mDateTimeDialogYMD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


    @Override
    protected CurrentAssignmentPresenter initPresenter() {
        return new CurrentAssignmentPresenter(this.context);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_current_assignment;
    }

    @Override
    public void loadData() {
        // With an assignment from the intent, no request is made. Otherwise the presenter loads
        // the assignments for startDate to endDate (the current month from setMouthToTitle) and
        // replies through fillData.
        if (assignmentBean != null) {
            // Read only for an assignment passed in; when true, the title's date area is hidden.
            continuousSelectDescription = getIntent().getBooleanExtra(CONTINUOUS_SELECT_DESCRIPTION, false);
            if (continuousSelectDescription) {
                centerTitle.setVisibility(View.GONE);
            }
            // The title shows the passed assignment's own period, as fillData does.
            startDate = assignmentBean.getCreatAssignmentTime();
            endDate = assignmentBean.getEndAssignmentTime();
            textTitle.setText(DateAndTimeUtility.getDateUsString(startDate) + " ~ " + DateAndTimeUtility.getDateUsString(endDate));
            // setDateToView dereferences assignmentBean, which this branch guarantees is set.
            setDateToView();
            showSuccessView();
        } else {
            mPresenter.GetAllAssignment(startDate, endDate, selectedChildId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_show_completed:
                // Toggles the completed list and switches the label and arrow to match the new
                // state.
                if (recyclerViewCompleted.getVisibility() == View.VISIBLE) {
                    tvShowCompleted.setText(R.string.show_completed_assignment);
                    recyclerViewCompleted.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.drawable.icon_green_00b5b9_arrow_down);
                } else {
                    tvShowCompleted.setText(R.string.hide_completed_assignment);
                    recyclerViewCompleted.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.drawable.icon_green_00b5b9_arrow_up);
                }
                break;
            case R.id.tv_show_completed2:
                // Brings back the scroll view and main list that setDateToView replaces with the
                // all-done panel when the assignment reaches 100 percent.
                scrollView.setVisibility(View.VISIBLE);
                llUncompletedView.setVisibility(View.VISIBLE);
                recyclerViewActivity.setVisibility(View.VISIBLE);
                rlCompleteAssignment.setVisibility(View.GONE);
                break;


        }
    }

    @Override
    public void fillData(InKindAssignmentBean data) {
        // The success view is shown first, so the empty panel can appear even when no data came
        // back.
        showSuccessView();
        // Null data or an empty assignment list shows the "no assignment" panel and stops.
        if (data == null || data.getAssignment().size() < 1) {
            scrollView.setVisibility(View.GONE);
            rlCompleteAssignment.setVisibility(View.GONE);
            rlHaveNotAssignment.setVisibility(View.VISIBLE);
            return;
        }
        List<InKindAssignmentBean.AssignmentBean> assignmentList = data.getAssignment();
        // Picks the first assignment flagged as now; any later flagged ones are ignored.
        for (int i = 0; i < assignmentList.size(); i++) {
            if (assignmentList.get(i).getNow()) {
                assignmentBean = assignmentList.get(i);
                break;
            }
        }

        if (assignmentBean != null) {
            startDate = assignmentBean.getCreatAssignmentTime();
            endDate = assignmentBean.getEndAssignmentTime();
            String titleDate = DateAndTimeUtility.getDateUsString(startDate) + " ~ " + DateAndTimeUtility.getDateUsString(endDate);
            textTitle.setText(titleDate);
            //填充日期到UI

            setDateToView();
        } else {
            // With no current assignment, the title shows this week instead, from Sunday to
            // Saturday, and the empty panel is shown.
            Calendar calendar = Calendar.getInstance();
            int todayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            // 本周第一天（周日）到最后一天（周六）
            long timeMillis = calendar.getTimeInMillis();
            // DAY_OF_WEEK is 1 for Sunday, so stepping back (day − 1) days of 86,400,000 ms
            // reaches Sunday. For example, on a Wednesday (4) it steps back 3 days, and the end
            // falls 6 days later, on Saturday; only the dates are formatted.
            long startTime = timeMillis - 86400000L * (todayOfWeek - 1);
            long endTime = startTime + 86400000L * 6;


            startDate = DateAndTimeUtility.timeToStringByFormat(startTime, "yyyy-MM-dd");
            endDate = DateAndTimeUtility.timeToStringByFormat(endTime, "yyyy-MM-dd");
            // The title joins both dates in MM/dd/yyyy form with a "~" between them.
            String titleDate = DateAndTimeUtility.timeToStringByFormat(startTime, "MM/dd/yyyy~") + DateAndTimeUtility.timeToStringByFormat(endTime, "MM/dd/yyyy");

            textTitle.setText(titleDate);


            scrollView.setVisibility(View.GONE);
            rlCompleteAssignment.setVisibility(View.GONE);
            rlHaveNotAssignment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // The loading state is shown as the translation tip bar, not as a full-screen loader.
        llTransLateTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void translateTextSuccess(TranslateInfo translateInfo) {
        // Ignores replies with fewer texts than two per template plus one for the comment; for
        // example, 3 templates need at least 7.
        if (translateInfo == null || translateInfo.getTranslations().size() < (assignmentBean.getTemplate().size() * 2 + 1)) {
            return;
        }
        List<String> translations = translateInfo.getTranslations();
        List<String> translateActivityDescription = new ArrayList<>();
        List<String> translateThemeName = new ArrayList<>();

        // Every text except the last alternates between description (even index) and theme (odd
        // index); the last text is the comment.
        for (int i = 0; i < translations.size(); i++) {
            if (i == translations.size() - 1) {
                break;
            }
            String translateText = translations.get(i);
            if (i % 2 == 0) {
                translateActivityDescription.add(translateText);
            } else {
                translateThemeName.add(translateText);
            }
        }
        // Nothing is applied unless both halves match the template count. For example, 3 templates
        // with an 8-text reply split into 4 descriptions and 3 themes, so the reply is dropped.
        if (translateActivityDescription.size() != assignmentBean.getTemplate().size() || translateThemeName.size() != assignmentBean.getTemplate().size()) {
            return;
        }
        for (int i = 0; i < assignmentBean.getTemplate().size(); i++) {
            // The translations are stored on the beans, so turning translation back on later
            // reuses them without a new request.
            assignmentBean.getTemplate().get(i).setActivityDescriptionTranslate(translateActivityDescription.get(i));
            assignmentBean.getTemplate().get(i).setThemeNameTranslate(translateThemeName.get(i));
        }
        // The comment translation is shown and stored only when there is an original comment.
        if (!TextUtils.isEmpty(assignmentBean.getComment())) {
            tvContent.setText(translations.get(translations.size() - 1));
            assignmentBean.setCommentTranslate(translations.get(translations.size() - 1));
        }
        isTranslate = true;
        mInKindSelectAdapter.setTranslate(true);
        mInKindSelectAdapter.notifyDataSetChanged();

        mInKindCompletedAdapter.setTranslate(true);
        mInKindCompletedAdapter.notifyDataSetChanged();
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_blue);
    }

    /**
     * 恢复文本的翻译
     */

    private void recoveryTranslateText() {
        // Restores the original comment and switches both adapters out of translate mode; the
        // translated values stay on the beans for reuse.
        tvContent.setText(assignmentBean.getComment());
        mInKindSelectAdapter.setTranslate(false);
        mInKindSelectAdapter.notifyDataSetChanged();

        mInKindCompletedAdapter.setTranslate(false);
        mInKindCompletedAdapter.notifyDataSetChanged();
        isTranslate = false;
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_black);
    }

    /**
     * 将数据填充的UI上
     */

    private void setDateToView() {
        // Both lists are refilled in place, because the adapters hold these exact instances.
        mTemplateCompletedBeans.clear();
        mTemplateBeans.clear();
        for (int i = 0; i < assignmentBean.getTemplate().size(); i++) {
            InKindAssignmentBean.AssignmentBean.TemplateBean templateBean = assignmentBean.getTemplate().get(i);
            if (assignmentBean.getTemplate().get(i).getFinish()) {
                mTemplateCompletedBeans.add(templateBean);
            } else {
                mTemplateBeans.add(templateBean);
            }
        }
        // An empty comment hides its view instead of showing a blank line.
        if (TextUtils.isEmpty(assignmentBean.getComment())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(assignmentBean.getComment());
        }

        // The header count shows completed/total when nothing remains, for example 4/4. Otherwise
        // it shows remaining/total, so one unfinished template out of four gives 1/4.
        if (mTemplateBeans.size() == 0) {
            tvUncompletedAssignment.setText(String.format(getResources().getString(R.string.completed_assignment), mTemplateCompletedBeans.size() + "/" + assignmentBean.getTemplate().size()));
        } else {
            tvUncompletedAssignment.setText(String.format(getResources().getString(R.string.uncompleted_assignment), mTemplateBeans.size() + "/" + assignmentBean.getTemplate().size()));
        }

        // The completed toggle row appears only when both groups are non-empty.
        if (mTemplateCompletedBeans.size() == 0 || mTemplateBeans.size() == 0) {
            rlShowCompleted.setVisibility(View.GONE);
        } else {
            rlShowCompleted.setVisibility(View.VISIBLE);
        }
        // When everything is finished, the finished templates move into the main list in finish
        // mode, and the separate completed list stays hidden. Taps on those rows are ignored by
        // the finish check.
        if (mTemplateBeans.size() == 0) {
            mTemplateBeans.addAll(mTemplateCompletedBeans);
            mInKindSelectAdapter.setFinish(true);
            recyclerViewCompleted.setVisibility(View.GONE);
            recyclerViewActivity.setVisibility(View.VISIBLE);
        }
        mInKindSelectAdapter.notifyDataSetChanged();
        // 非英文且开启翻译时自动翻译，否则隐藏翻译按钮
        if (!languageSelected.toLowerCase().contains("en") && GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            mPresenter.getTranslateText(languageSelected, getTextsNeedTranslate());
        } else {
            getCommonTitleBar().getIvRight2().setVisibility(View.GONE);
        }

        // Each document becomes a file row, with the media URL used as both path and URL. The URL
        // is what the click handler downloads.
        for (int i = 0; i < assignmentBean.getDocument().size(); i++) {
            InKindAssignmentBean.AssignmentBean.DocumentBean documentBean = assignmentBean.getDocument().get(i);
            EventEditSelectFile eventEditSelectFile = new EventEditSelectFile();
            eventEditSelectFile.setFileName(documentBean.getFileName());
            eventEditSelectFile.setFileId(documentBean.getMediaId());
            eventEditSelectFile.setFilePath(documentBean.getMediaUrl());
            eventEditSelectFile.setTime(documentBean.getCreatAtUtc());
            eventEditSelectFile.setFileName(documentBean.getFileName());
            eventEditSelectFile.setFileType(documentBean.getFileType());
            eventEditSelectFile.setMediaUrl(documentBean.getMediaUrl());
            selectFileList.add(eventEditSelectFile);
        }
        adapterFile.notifyDataSetChanged();


        // Each picture becomes an image entry holding its media id, URL and type.
        for (int i = 0; i < assignmentBean.getPicture().size(); i++) {
            InKindAssignmentBean.AssignmentBean.PictureBean pictureBean = assignmentBean.getPicture().get(i);
            EventEditSelectImage image = new EventEditSelectImage();
            image.setFileId(pictureBean.getMediaId());
            image.setFileUrl(pictureBean.getMediaUrl());
            image.setFileType(pictureBean.getFileType());
            selectImageList.add(image);
        }
        selectImageAdapter.notifyDataSetChanged();
        // An empty create time leaves the label empty; otherwise the time goes through the
        // helper's service-date conversion.
        String infoTime = "";
        if (!TextUtils.isEmpty(assignmentBean.getCreateTime())) {
            infoTime = DateAndTimeUtility.changeDataFromService2(assignmentBean.getCreateTime());
        }
        String[] infoTimeArray = infoTime.split(" ");
        // Needs at least three space-separated parts: the third part is joined to the second with
        // no space between them. With fewer parts, the converted string is shown as it is.
        if (infoTimeArray.length > 2) {
            tvCreateInfo.setText(String.format(getString(R.string.create_info), assignmentBean.getCreator(), infoTimeArray[0], infoTimeArray[1] + infoTimeArray[2]));
        } else {
            tvCreateInfo.setText(infoTime);
        }

        mInKindCompletedAdapter.notifyDataSetChanged();
        // At 100 percent or more, the list is replaced by the completion panel, which
        // tv_show_completed2 can dismiss.
        if (assignmentBean.getPercent() >= 100) {
            scrollView.setVisibility(View.GONE);
            rlCompleteAssignment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDateSetByMonth(String date) {
        // Expects at least two "/"-separated numeric parts, and passes index 1 before index 0 to
        // the month helpers. A non-numeric part throws NumberFormatException.
        String[] dateArray = date.split("/");
        Intent intent = new Intent();
        intent.setClass(this, AllAssignmentGroupActivity.class);
        intent.putExtra("startDay", DateAndTimeUtility.getMinDateMonth(Integer.parseInt(dateArray[1]), Integer.parseInt(dateArray[0])));
        intent.putExtra("endDay", DateAndTimeUtility.getMaxDateMonth(Integer.parseInt(dateArray[1]), Integer.parseInt(dateArray[0])));
        intent.putExtra("selectChildId", selectedChildId);
        startActivity(intent);
        // Opens the assignment group list for that month and closes this screen.
        finish();
    }

    @Override
    public void onDateSetByDay(String firstDay, String lastDay) {
        // The chosen day range is passed through unchanged to the group list, and this screen
        // closes.
        Intent intent = new Intent();
        intent.setClass(this, AllAssignmentGroupActivity.class);
        intent.putExtra("startDay", firstDay);
        intent.putExtra("endDay", lastDay);
        intent.putExtra("selectChildId", selectedChildId);
        startActivity(intent);
        finish();
    }

    // 选择文件
    public void openFileSelect() {
        // Opens the file picker in the shared Download folder, and its result returns under
        // SELECT_SYSTEM_FILE_SELECT_REQUEST_CODE.
        new LFilePicker().withActivity(context)
                .withRequestCode(SELECT_SYSTEM_FILE_SELECT_REQUEST_CODE)
                .withStartPath("/storage/emulated/0/Download")//指定初始显示路径
                .withIsGreater(true)
                .start();
    }
}
