/*
 * Loads the child's in-kind activities for a school year and lets the user pick one description
 * from them, grouped into activity-type tabs. For the at-home type, the list can also be filtered
 * by a source and domain chosen in a popup. fillData stores the response, clones the descriptions,
 * domains and sources, and marks any description that matches the incoming selection or the edited
 * report. It then either builds the tabs or restores that earlier selection. showDescriptionList
 * backs the ListView and is rewritten in place by tab changes, filters and restores, while
 * allDescriptionList holds the live beans whose select flags are changed. Submitting either
 * returns the chosen bean to the caller, when a report is being edited, or opens
 * AddReportActivity, and then finishes.
 */
package com.alrorex.parent.ui.inKindNew;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.bean.inKindNew.InKindsRevisesBean;
import com.alrorex.parent.contract.inKindNew.InKindSelectDescriptionContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inKindNew.InKindSelectDescriptionPresenter;
import com.alrorex.parent.support.communication.RequestOrResultCodeConstant;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.adapter.inKindNew.InKindDescriptionAdapter;
import com.alrorex.parent.ui.adapter.inKindNew.SelectDomainAdapter;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InKindSelectDescriptionActivity extends MultistateActivity<InKindSelectDescriptionPresenter> implements
        InKindSelectDescriptionContract.View, View.OnClickListener {
    /**
     * Intent extra keys that this screen reads from its own intent and also puts on the intents it
     * sends to the search, customize and add-report screens.
     */
    public static final String MIN_DATE = "minDate";
    public static final String SCHOOL_YEAR_ID = "schoolYearId";
    public static final String CHILD_ID = "childId";
    public static final String IS_MODIFY_INTO = "isModifyInto";
    public static final String EDIT_REPORT_POSITION = "editReportPosition";
    public static final String IS_EDIT_DESCRIPTION = "isEditDescription";
    public static final String IS_ADD_DESCRIPTION = "isAddDescription";

    private TextView tvInKindType;
    private TextView tvNumber;
    private RelativeLayout rlSelectorView;
    private Button btnSubmit;
    private TextView tvDomainName;
    private ImageView ivSelect;
    private TextView tvSearchHint;
    private View viewTabAtHome;
    private View viewTabVolunteer;
    private View viewTabOther;
    private RadioGroup radiogroupDescription;
    private RadioButton rbAtHome;
    private RadioButton rbVolunteer;
    private RadioButton rbOther;
    private ListView descriptionListview;
    private View viewPopuwindowBackground;
    private View viewStatusBarBackground;
    private PopupWindow mPopupWindow;
    private TextView tvTitleNameRight;
    private ImageView ivTitleBack;
    private SelectDomainAdapter mSelectDomainAdapter;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_select_field)
    RelativeLayout rlSelectField;
    @BindView(R.id.ll_transLate_tip)
    LinearLayout llTransLateTip;
    private InKindDescriptionAdapter mInKindDescriptionAdapter;
    /**
     * Full server response, null until fillData accepts a non-empty result; the tab listener and
     * activityTabSelectStatus depend on it being set.
     */
    private InKindsActivitiesBean mInKindsActivitiesBean;
    /**
     * Currently active activity type: the first type after fillData, then whichever type
     * getActivityBean finds for the tapped tab; most handlers return early while it is null.
     */
    private InKindsActivitiesBean.ActivityTypesBean mActivityTypesBean;
    /**
     * Description that submit sends on: it comes from the intent, from a report match in fillData,
     * or from the clone found when a list item is tapped.
     */
    private InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean selectActivitiesBean;
    /**
     * Report being edited, from the "reportsBean" extra; when non-null, submit returns a result
     * instead of opening AddReportActivity, and child screens receive IS_MODIFY_INTO.
     */
    private InKindsRevisesBean.ReportsBean mReportsBean;
    /**
     * List drawn by the adapter created in initData; every path changes it with clear/addAll so
     * the adapter keeps holding the same list object.
     */
    private List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> showDescriptionList = new ArrayList<>();
    /**
     * Clones of every description, taken once in fillData before any select flag or translation is
     * set on the live beans; taps and the search screen take their beans from here.
     */
    private List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> allDescriptionListOld = new ArrayList<>();
    /**
     * Live description beans of all types, in type order; select flags and translated text are
     * written directly onto these objects.
     */
    private List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> allDescriptionList = new ArrayList<>();
    /**
     * Same source bean objects as the first type's getSources() (addAll copies references), so
     * select flags set here also show through mActivityTypesBean while that type is active.
     */
    private List<InKindsActivitiesBean.ActivityTypesBean.SourcesBean> mSourcesBeans = new ArrayList<>();
    private List<InKindsActivitiesBean.ActivityTypesBean.SourcesBean> mSourcesBeansOld = new ArrayList<>();
    private List<InKindsActivitiesBean.ActivityTypesBean.DomainsBean> mDomainsBeans = new ArrayList<>();
    /**
     * Clones of the first type's domains; the popup callback mirrors select flags into it by
     * index, so it must stay parallel to the current type's domain list.
     */
    private List<InKindsActivitiesBean.ActivityTypesBean.DomainsBean> mDomainsBeansOld = new ArrayList<>();
    private String minDate, schoolYearId;
    private boolean isShowSource = false;
    private boolean isEditDescription, isAddDescription;
    private String selectActivityGroupId;
    /**
     * Index of the chosen source, used both on mSourcesBeans in the popup and on the current
     * type's sources in the at-home tab; starts at 0.
     */
    private int selectSourcePos = 0;
    private String selectDescriptionId;
    private String selectedChildId;
    /**
     * -1 means no report position; the value is forwarded unchanged to every child screen.
     */
    private int editReportPosition = -1;

    /**
     * Language code from preferences; a value that contains "en" (ignoring case) turns off all
     * automatic translation, e.g. "zh" requests translation while "en" does not.
     */
    private String languageSelected;
    /**
     * Reused buffer cleared on every build; its order (domains, visible descriptions, sources) is
     * the order translateTextSuccess expects back.
     */
    private List<TranslateBody.TranslateMessageInfoBean> textsNeedTranslate = new ArrayList<>();
    /**
     * True while translated text is shown; it picks the dialog action in left2Click and decides
     * which mode setHasTranslateTedStatus re-applies after a tab or filter change.
     */
    private boolean isTranslate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which attaches the adapter to descriptionListview and
        // shows ivTitleBack (assigned in initTitle). Listeners are attached after loadData starts
        // the request, and the radio listener ignores changes until fillData has stored the
        // response.
        super.onCreate(savedInstanceState);
        showSuccessView();
        initView();
        initData();
        loadData();
        setOnClickListener();
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_in_kind_select_description;
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Reads the launch extras; "editReportPosition" is the same key as EDIT_REPORT_POSITION, and
     * -1 or false apply when an extra is missing.
     */
    private void initData() {
        languageSelected = UserDataSPHelper.getTranslateLanguage();

        mReportsBean = getIntent().getParcelableExtra("reportsBean");
        editReportPosition = getIntent().getIntExtra("editReportPosition", -1);
        isEditDescription = getIntent().getBooleanExtra(IS_EDIT_DESCRIPTION, false);
        isAddDescription = getIntent().getBooleanExtra(IS_ADD_DESCRIPTION, false);

        ivTitleBack.setVisibility(View.VISIBLE);
        selectActivitiesBean = getIntent().getParcelableExtra("selectActivitiesBean");
        minDate = getIntent().getStringExtra(MIN_DATE);
        schoolYearId = getIntent().getStringExtra(SCHOOL_YEAR_ID);
        selectedChildId = getIntent().getStringExtra(CHILD_ID);
        mInKindDescriptionAdapter = new InKindDescriptionAdapter(this, showDescriptionList);
        descriptionListview.setAdapter(mInKindDescriptionAdapter);

        // Single-select toggle on the visible list. Tapping the selected row clears it and brings
        // back the selector bar in place of submit. Tapping another row, e.g. row 2 while row 0 is
        // selected, clears every visible flag, marks row 2, and takes its clone from
        // allDescriptionListOld as selectActivitiesBean.
        descriptionListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //选择列表的item

                if (showDescriptionList.get(position).isSelect()) {
                    showDescriptionList.get(position).setSelect(false);
                    selectDescriptionId = "";
                    mInKindDescriptionAdapter.notifyDataSetChanged();
                    btnSubmit.setVisibility(View.GONE);
                    rlSelectorView.setVisibility(View.VISIBLE);
                } else {
                    //选择一个描述
                    selectDescriptionId = showDescriptionList.get(position).getActivityId();
                    // Rows without an activity id cannot be chosen; returning here leaves all
                    // existing flags untouched.
                    if (TextUtils.isEmpty(selectDescriptionId)) return;

                    for (int i = 0; i < showDescriptionList.size(); i++) {
                        showDescriptionList.get(i).setSelect(false);
                    }

                    // Matches by activity id ignoring case without breaking, so if ids repeat the
                    // last clone wins; with no match the previous selectActivitiesBean is kept.
                    for (int i = 0; i < allDescriptionListOld.size(); i++) {
                        if (showDescriptionList.get(position).getActivityId().equalsIgnoreCase(allDescriptionListOld.get(i).getActivityId())) {
                            //取未被修改过的描述对象
                            selectActivitiesBean = allDescriptionListOld.get(i);
                        }
                    }

                    showDescriptionList.get(position).setSelect(true);
                    mInKindDescriptionAdapter.notifyDataSetChanged();
                    btnSubmit.setVisibility(View.VISIBLE);
                    rlSelectorView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        tvSearchHint = (TextView) findViewById(R.id.tv_search_hint);
        rlSelectorView = (RelativeLayout) findViewById(R.id.rl_selector_view);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvDomainName = (TextView) findViewById(R.id.tv_domain_name);
        viewTabAtHome = (View) findViewById(R.id.view_tab_at_home);
        viewTabVolunteer = (View) findViewById(R.id.view_tab_volunteer);
        viewTabOther = (View) findViewById(R.id.view_tab_other);
        radiogroupDescription = (RadioGroup) findViewById(R.id.radioGroup_description);
        rbAtHome = (RadioButton) findViewById(R.id.rb_at_home);
        rbVolunteer = (RadioButton) findViewById(R.id.rb_volunteer);
        rbOther = (RadioButton) findViewById(R.id.rb_other);
        descriptionListview = (ListView) findViewById(R.id.description_listView);
        viewPopuwindowBackground = (View) findViewById(R.id.view_popuwindow_background);
    }

    private void setOnClickListener() {
        // Opens the source/domain popup anchored below this field.
        rlSelectField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示弹出框
                showPopupwindow();
            }
        });

        // Passes the search screen the clones of the current type's descriptions, in the type's
        // order, taking the first clone per id. For example, type ids [A,B] with clones [A',B',C']
        // give [A',B']. The list travels through GlobalApplication rather than as an intent extra.
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivityTypesBean == null) return;
                List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> selectList = new ArrayList<>();
                for (int i = 0; i < mActivityTypesBean.getActivities().size(); i++) {
                    String activityId = mActivityTypesBean.getActivities().get(i).getActivityId();
                    for (int j = 0; j < allDescriptionListOld.size(); j++) {
                        if (activityId.equalsIgnoreCase(allDescriptionListOld.get(j).getActivityId())) {
                            selectList.add(allDescriptionListOld.get(j));
                            break;
                        }
                    }
                }
                Intent intent = new Intent(InKindSelectDescriptionActivity.this,
                        SearchDescriptionActivity.class);
                GlobalApplication.getInstance().setActivitiesBeanList(selectList);
                intent.putExtra("selectChildId", selectedChildId);
                intent.putExtra(MIN_DATE, minDate);
                intent.putExtra(SCHOOL_YEAR_ID, schoolYearId);
                intent.putExtra(EDIT_REPORT_POSITION, editReportPosition);
                intent.putExtra("activityTypeId", mActivityTypesBean.getId());
                intent.putExtra("activityTypeName", mActivityTypesBean.getValue());
                intent.putExtra("isShowSource", false);
                if (mReportsBean != null) {
                    intent.putExtra(IS_MODIFY_INTO, true);
                }
                // The result comes back in onActivityResult: RESULT_OK finishes this screen too,
                // while RESULT_CANCELED keeps it open.
                startActivityForResult(intent, RequestOrResultCodeConstant.IN_KIND_DESCRIPTION_TO_SEARCH_REQUEST_CODE);
            }
        });

        // Ignores checks before data has loaded; passing true marks the change as user-made, so
        // the current translation mode is re-applied to the new list.
        radiogroupDescription.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (mInKindsActivitiesBean == null) return;
                showInKindDescription(id, true);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the translation tip is visible (see showLoading) the submit tap is
                // ignored, so a half-finished translation is never sent on.
                if (llTransLateTip.getVisibility() == View.VISIBLE) return;
                // In edit mode the same extras are returned either way. The type name set on the
                // bean comes from getName here, but from getValue on the add path below.
                if (mReportsBean != null) {
                    Intent intent = new Intent();
                    selectActivitiesBean.setActivityTypeName(mActivityTypesBean.getName());
                    intent.putExtra("selectActivitiesBean", selectActivitiesBean);
                    intent.putExtra("activityTypeId", mActivityTypesBean.getId());
                    intent.putExtra("isShowSource", mActivityTypesBean.isShowSource());
                    intent.putExtra("activityTypeName", mActivityTypesBean.getValue());
                    // Reports whether the description text changed: for example, report "Read a
                    // book" and chosen "read a book" are equal ignoring case, so the result is
                    // RESULT_CANCELED with the extras attached.
                    if (!mReportsBean.getActivityDescription().equalsIgnoreCase(selectActivitiesBean.getDescription())) {
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_CANCELED, intent);
                    }
                } else {
                    // Add path: opens AddReportActivity with request code 199 and all collected
                    // context.
                    Intent intent = new Intent(InKindSelectDescriptionActivity.this, AddReportActivity.class);
                    selectActivitiesBean.setActivityTypeName(mActivityTypesBean.getValue());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selectChildId", selectedChildId);
                    intent.putExtra("selectActivitiesBean", selectActivitiesBean);
                    intent.putExtra("minDate", minDate);
                    intent.putExtra("activityTypeId", mActivityTypesBean.getId());
                    intent.putExtra("isShowSource", mActivityTypesBean.isShowSource());
                    intent.putExtra("activityTypeName", mActivityTypesBean.getValue());
                    intent.putExtra("schoolYearId", schoolYearId);
                    intent.putExtra(EDIT_REPORT_POSITION, editReportPosition);
                    startActivityForResult(intent, 199);
                }
                // Runs on both branches, so this screen closes right after returning a result or
                // starting the add screen.
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        // Requests the activities for the selected child and school year; the reply arrives
        // through fillData, or through errorMsg on failure.
        mPresenter.getActivitiesFromNet(selectedChildId, schoolYearId);
    }

    /**
     * The "customize" action starts visible and is hidden by fillData or showSourceOrDomain when
     * the type disallows customization. The gray mask view is kept so the popup can dim the title
     * bar.
     */
    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        ivTitleBack = commonTitleBar.getIvLeft();
        commonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        commonTitleBar.getTvTitleName().setText(getString(R.string.in_kind_add_an_activity));
        tvTitleNameRight = commonTitleBar.getTvTitleNameRight();
        //自定义
        tvTitleNameRight.setVisibility(View.VISIBLE);
        tvTitleNameRight.setText(getString(R.string.in_kind_customize));
        tvTitleNameRight.setTextColor(ContextCompat.getColor(this, R.color.green_25b9bd));
        viewStatusBarBackground = commonTitleBar.getViewGrayMask();

        commonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        commonTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }

            // The dialog toggles translation: if translated text is showing it restores the
            // originals, otherwise judgeHasTranslated reuses cached translations or requests new
            // ones.
            @Override
            public void left2Click() {
                super.left2Click();
                DialogUtils.showTranslateDialogTipsAndCallback(InKindSelectDescriptionActivity.this, isTranslate, false, new DialogUtils.DialogCallBackListener() {
                    @Override
                    public void onClickDown(String type) {
                        if (isTranslate) {
                            recoveryTranslateText();
                        } else {
                            //点击翻译按钮
                            judgeHasTranslated();
                        }
                    }
                });
            }

            // Opens the custom-description screen for the current type. mDomainsBeans is created
            // as an ArrayList, so the cast for the parcelable list extra holds.
            @Override
            public void rightTitleNameClick() {
                super.rightTitleNameClick();
                if (mActivityTypesBean == null) return;
                //自定义
                Intent intent = new Intent(InKindSelectDescriptionActivity.this, CustomizeDescriptionActivity.class);
                intent.putExtra(MIN_DATE, minDate);
                intent.putExtra(CHILD_ID, selectedChildId);
                intent.putExtra(SCHOOL_YEAR_ID, schoolYearId);
                intent.putExtra(EDIT_REPORT_POSITION, editReportPosition);
                intent.putExtra("activityTypeId", mActivityTypesBean.getId());
                intent.putExtra("activityTypeName", mActivityTypesBean.getValue());
                intent.putExtra("isShowSource", false);
                if (mReportsBean != null) {
                    intent.putExtra(IS_MODIFY_INTO, true);
                }
                intent.putParcelableArrayListExtra("domainDate", (ArrayList<? extends Parcelable>) mDomainsBeans);
                intent.putExtra("activityTypesBean", mActivityTypesBean);
                startActivityForResult(intent, RequestOrResultCodeConstant.IN_KIND_CUSTOM_DESCRIPTION_REQUEST_CODE);
            }
        });


    }

    @Override
    protected InKindSelectDescriptionPresenter initPresenter() {
        return new InKindSelectDescriptionPresenter(context);
    }

    @Override
    public void error() {

    }

    @Override
    public void errorMsg(ErrorBean errorBean) {
        // Shows the server's error message as a toast; no state changes.
        ToastUtils.showToast(this, errorBean.getError_message());
    }

    @Override
    public void fillData(InKindsActivitiesBean inKindsActivitiesBean) {
        // A null response or one with no activity types is ignored, leaving mInKindsActivitiesBean
        // null so the tab and search handlers keep returning early.
        if (inKindsActivitiesBean == null || inKindsActivitiesBean.getActivityTypes().size() < 1)
            return;
        mInKindsActivitiesBean = inKindsActivitiesBean;
        // The first type becomes active, and only its domains and sources are cloned and collected
        // below.
        mActivityTypesBean = mInKindsActivitiesBean.getActivityTypes().get(0);
        if (mActivityTypesBean.isAllowCustomize()) {
            tvTitleNameRight.setVisibility(View.VISIBLE);
        } else {
            tvTitleNameRight.setVisibility(View.GONE);
        }

        // allDescriptionList is rebuilt from every type in order, e.g. types with 4 and 3
        // activities give 7 live beans.
        allDescriptionList.clear();
        for (int i = 0; i < mInKindsActivitiesBean.getActivityTypes().size(); i++) {
            allDescriptionList.addAll(mInKindsActivitiesBean.getActivityTypes().get(i).getActivities());
        }
        // The clones are taken before the matching loops below set select flags, so those flags
        // never appear in allDescriptionListOld.
        for (int i = 0; i < allDescriptionList.size(); i++) {
            allDescriptionListOld.add(allDescriptionList.get(i).clone());
        }

        for (int i = 0; i < mActivityTypesBean.getDomains().size(); i++) {
            mDomainsBeansOld.add(mActivityTypesBean.getDomains().get(i).clone());
        }

        for (int i = 0; i < mActivityTypesBean.getSources().size(); i++) {
            mSourcesBeansOld.add(mActivityTypesBean.getSources().get(i).clone());
        }

        // Marks every live description whose number equals the incoming selection's number,
        // ignoring case; there is no break, so matches in several types are all marked.
        if (isEditDescription && selectActivitiesBean != null) {
            String number = selectActivitiesBean.getNumber();
            for (int i = 0; i < allDescriptionList.size(); i++) {
                String description = allDescriptionList.get(i).getNumber();
                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(description)
                        && number.equalsIgnoreCase(description)) {
                    allDescriptionList.get(i).setSelect(true);
                    btnSubmit.setVisibility(View.VISIBLE);
                    rlSelectorView.setVisibility(View.GONE);
                }
            }
        }

        // Report mode uses the report's activity number the same way, and selectActivitiesBean
        // becomes the last matching live bean.
        if (mReportsBean != null) {
            String number = mReportsBean.getActivityNumber();
            for (int i = 0; i < allDescriptionList.size(); i++) {
                String description = allDescriptionList.get(i).getNumber();
                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(description)
                        && number.equalsIgnoreCase(description)) {
                    allDescriptionList.get(i).setSelect(true);
                    selectActivitiesBean = allDescriptionList.get(i);
                    btnSubmit.setVisibility(View.VISIBLE);
                    rlSelectorView.setVisibility(View.GONE);
                }
            }
        }

        // Marks the first source as selected by default; this is also the source
        // showFirstSourceDomainList filters by.
        mSourcesBeans.addAll(mActivityTypesBean.getSources());
        if (mSourcesBeans.size() > 0) {
            mSourcesBeans.get(0).setSelect(true);
        }
        //获取sourceIdList
        sourceIdList = new ArrayList<>();
        for (int i = 0; i < mSourcesBeans.size(); i++) {
            if (!TextUtils.isEmpty(mSourcesBeans.get(i).getId())) {
                sourceIdList.add(mSourcesBeans.get(i).getId());
            }
        }
        mDomainsBeans.addAll(mActivityTypesBean.getDomains());

        // With no report and no incoming selection the tabs are built, and checking a tab fires
        // the radio listener; otherwise setDescriptionSelected restores the earlier choice.
        if (mReportsBean == null && selectActivitiesBean == null) {
            showSourceOrDomain();
            setDescriptionView(inKindsActivitiesBean.getActivityTypes());
        } else {
            setDescriptionSelected();
        }

        //不是英文且开启了翻译时请求翻译
        if (!languageSelected.toLowerCase().contains("en") && GlobalApplication.getInstance().getAccountBean()
                .isImTranslationOpen()) {
            mPresenter.getTranslateText(languageSelected, getTextsNeedTranslate());
        } else {
            getCommonTitleBar().getIvRight1().setVisibility(View.GONE);
        }

    }

    @Override
    public void translateTextSuccess(TranslateInfo translateInfo) {
        // The reply must be one flat list in the order built by getTextsNeedTranslate. For
        // example, 3 domains, 5 visible descriptions and 2 sources need exactly 10 entries; any
        // other count drops the reply with no state change.
        if (mActivityTypesBean.getDomains().size() + //分类条目数量
                showDescriptionList.size() +       //显示列表条目数量
                mActivityTypesBean.getSources().size()       //来源列表条目数量
                != translateInfo.getTranslations().size()) {
            return; //   说明数量不匹配
        }

        List<String> listTranslate = translateInfo.getTranslations();
        // Indices 0..d-1 go to domains, d..d+n-1 to visible descriptions and the rest to sources;
        // an exception stops the assignments part-way, but the adapter and flag are still switched
        // below.
        try {
            for (int i = 0; i < mActivityTypesBean.getDomains().size(); i++) {
                mActivityTypesBean.getDomains().get(i).setName_translate(listTranslate.get(i));
            }

            for (int i = 0; i < showDescriptionList.size(); i++) {
                showDescriptionList.get(i).setDescriptionTranslate(
                        listTranslate.get(mActivityTypesBean.getDomains().size() + i));
            }

            for (int i = 0; i < mActivityTypesBean.getSources().size(); i++) {
                mActivityTypesBean.getSources().get(i).setName_translate(
                        listTranslate.get(mActivityTypesBean.getDomains().size() + showDescriptionList.size() + i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        mInKindDescriptionAdapter.setTranslate(true);
        mInKindDescriptionAdapter.notifyDataSetChanged();

        isTranslate = true;
        //筛选来源的翻译文字显示
        for (int i = 0; i < mActivityTypesBean.getSources().size(); i++) {
            if (tvDomainName.getText().toString().equals(mActivityTypesBean.getSources().get(i).getName())) {
                tvDomainName.setText(mActivityTypesBean.getSources().get(i).getName_translate());
                break;
            }
        }

        getCommonTitleBar().getIvLeft2().setImageResource(R.drawable.icon_translate_blue);

    }

    @Override
    public void showLoading() {
        // The tip shown during a request also acts as the submit lock checked in btnSubmit's
        // listener.
        llTransLateTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        llTransLateTip.setVisibility(View.GONE);

    }

    private void recoveryTranslateText() {
        //恢复原文
        if (showDescriptionList.size() < 1) return;
        mInKindDescriptionAdapter.setTranslate(false);
        mInKindDescriptionAdapter.notifyDataSetChanged();

        isTranslate = false;
        //点击恢复按钮
        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            getCommonTitleBar().getIvLeft2().setImageResource(R.drawable.icon_translate_black);
        }
    }

    /**
     * Builds the request in the fixed order domains, visible descriptions, sources;
     * translateTextSuccess depends on that order and on the list sizes being unchanged.
     */
    private List<TranslateBody.TranslateMessageInfoBean> getTextsNeedTranslate() {
        textsNeedTranslate.clear();
        //分类的名字
        for (int i = 0; i < mActivityTypesBean.getDomains().size(); i++) {
            InKindsActivitiesBean.ActivityTypesBean.DomainsBean domainsBean = mActivityTypesBean.getDomains().get(i);
            textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(domainsBean.getName()));
        }
        //描述的文字
        for (int i = 0; i < showDescriptionList.size(); i++) {
            InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean activitiesBean = showDescriptionList.get(i);
            // A numbered description is sent as number, dot, space and text, e.g. "4" and "Cook
            // dinner" become "4. Cook dinner"; without a number only the text is sent.
            String numberAndIndex = TextUtils.isEmpty(activitiesBean.getNumber()) ? "" : activitiesBean.getNumber() + ". ";
            textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(numberAndIndex + activitiesBean.getDescription()));
        }
        //筛选来源的文字
        for (int i = 0; i < mActivityTypesBean.getSources().size(); i++) {
            InKindsActivitiesBean.ActivityTypesBean.SourcesBean sourcesBean = mActivityTypesBean.getSources().get(i);
            textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(sourcesBean.getName()));
        }
        return textsNeedTranslate;
    }

    /**
     * 自动选择InKindsActivitiesBean.ActivityTypesBean对象
     */
    private void activityTabSelectStatus(String isAtHome, String sourceName, String domainName) {
        // isAtHome is the lowercase type string. "volunteer" picks the volunteer tab when there
        // are at least 2 types, "mileage" the other tab when there are at least 3, and anything
        // else the at-home tab. false keeps the translation mode from being re-applied, and the
        // radio button itself is not checked.
        int activityTypesBeanSize = mInKindsActivitiesBean.getActivityTypes().size();

        if (TextUtils.isEmpty(isAtHome)) {
            return;
        }

        //设置选中的显授
        if (activityTypesBeanSize >= 2 && isAtHome.contains("volunteer")) {
            showInKindDescription(R.id.rb_volunteer, false);
        } else if (activityTypesBeanSize >= 3 && isAtHome.contains("mileage")) {
            showInKindDescription(R.id.rb_other, false);
        } else {
            showInKindDescription(R.id.rb_at_home, false);
        }

        // Then finds the type whose getName equals the string ignoring case: a type containing
        // "home" is filtered by source and domain, while other types show all their activities.
        for (int i = 0; i < mInKindsActivitiesBean.getActivityTypes().size(); i++) {
            if (mInKindsActivitiesBean.getActivityTypes().get(i).getName().equalsIgnoreCase(isAtHome)) {
                showDescriptionList.clear();
                showDescriptionList.addAll(mInKindsActivitiesBean.getActivityTypes().get(i).getActivities());

                if (isAtHome.contains("home")) {
                    setActivitiesToDescriptionView(sourceName, domainName);

                } else {
                    mInKindDescriptionAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 展示显示源和显示类型
     */
    private void showSourceOrDomain() {
        // Decides how the list is filled for the active type: the source/domain field appears only
        // for types with isShowTag, and the filter comes from the incoming selection, a
        // non-customized report, or the first source, in that order.
        if (mActivityTypesBean.isAllowCustomize()) {
            tvTitleNameRight.setVisibility(View.VISIBLE);
        } else {
            tvTitleNameRight.setVisibility(View.GONE);
        }

        if (mActivityTypesBean.isShowTag()) {
            rlSelectField.setVisibility(View.VISIBLE);
            if (isEditDescription && selectActivitiesBean != null) {
                selectActivityGroupId = selectActivitiesBean.getActivityGroupId();
                setSourceNameTranslate(selectActivitiesBean.getSourceName());
                setActivitiesToDescriptionView(selectActivitiesBean.getSourceName(),
                        selectActivitiesBean.getThemeName());//将图表的描述当选择的显授来更新
            } else {
                // A customized report is not restored by its theme and source; it falls through to
                // the first source and domain like a fresh selection.
                if (mReportsBean != null && !mReportsBean.isCustomized()) {
                    selectActivityGroupId = mReportsBean.getActivityGroupId();
                    setSourceNameTranslate(mReportsBean.getSourceName());
                    setActivitiesToDescriptionView(mReportsBean);//将图表的描述当选择的显授来更新
                } else {
                    selectActivityGroupId = mActivityTypesBean.getActivityGroupId();
                    try {
                        showFirstSourceDomainList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            rlSelectField.setVisibility(View.GONE);
        }
    }

    /**
     * When translated text is shown, maps an original source name to its translation by comparing
     * names ignoring case (the last match wins); otherwise the name is shown as given.
     */
    private void setSourceNameTranslate(String source) {
        if (isTranslate) {
            for (int i = 0; i < mActivityTypesBean.getSources().size(); i++) {
                InKindsActivitiesBean.ActivityTypesBean.SourcesBean sourcesBean = mActivityTypesBean.getSources().get(i);
                if (source.equalsIgnoreCase(sourcesBean.getName())) {
                    source = sourcesBean.getName_translate();
                }
            }
        }
        tvDomainName.setText(source);
    }

    /**
     * Uses the first source and the first domain linked to it. Under "other", a domain qualifies
     * if its sourceId contains "null", lists any id not in sourceIdList, or contains the source's
     * id; under any other source it must contain that id. If no domain qualifies, the empty domain
     * name leaves the list empty.
     */
    private void showFirstSourceDomainList() throws Exception {
        if (mSourcesBeans.size() > 0) {
            String sourcesName = mSourcesBeans.get(0).getName();
            String sourceId = mSourcesBeans.get(0).getId();
            tvDomainName.setText(sourcesName);
            String domainName = "";
            for (int i = 0; i < mDomainsBeans.size(); i++) {
                String mSourceId = mDomainsBeans.get(i).getSourceId();
                // Domains with no sourceId are skipped under every source.
                if (TextUtils.isEmpty(mSourceId)) continue;
                boolean isSelctDomain = false;
                if ("other".equalsIgnoreCase(sourcesName)) {
                    if (TextUtils.isEmpty(mSourceId) || mSourceId.contains("null") ||
                            !isContains(mSourceId) || (!TextUtils.isEmpty(sourceId) && mSourceId.contains(sourceId))) {
                        isSelctDomain = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(mSourceId) && mSourceId.contains(sourceId)) {
                        isSelctDomain = true;
                    }
                }

                if (isSelctDomain) {
                    domainName = mDomainsBeans.get(i).getName();
                    mDomainsBeans.get(i).setSelect(true);
                    break;
                }
            }
            setActivitiesToDescriptionView(sourcesName, domainName);
        }
    }

    private static List<String> sourceIdList;

    /**
     * True only when every comma-separated id is in sourceIdList, e.g. "a,b" with [a,b,c] is true
     * and "a,x" is false; empty input or an unset list gives false. Pieces are not trimmed, so "a,
     * b" yields " b".
     */
    public static boolean isContains(String sourceId) {
        if (TextUtils.isEmpty(sourceId) || sourceIdList == null) return false;

        String[] sourceArr = sourceId.split(",");
        for (String source : sourceArr) {
            if (!sourceIdList.contains(source)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置描述分类显示
     */
    private void setDescriptionView(List<InKindsActivitiesBean.ActivityTypesBean> mInkindList) {
        List<String> listId = new ArrayList<>();
        for (int i = 0; i < mInkindList.size(); i++) {
            InKindsActivitiesBean.ActivityTypesBean activityTypesBean = mInkindList.get(i);
            String activeType = activityTypesBean.getValue();
            listId.add(activeType.toUpperCase());
            if ("AT_HOME".equalsIgnoreCase(activeType)) {
                rbAtHome.setVisibility(View.VISIBLE);
                rbAtHome.setText(activityTypesBean.getName());
                viewTabAtHome.setVisibility(View.VISIBLE);
            } else if ("VOLUNTEER".equalsIgnoreCase(activeType)) {
                rbVolunteer.setVisibility(View.VISIBLE);
                rbVolunteer.setText(activityTypesBean.getName());
                viewTabVolunteer.setVisibility(View.VISIBLE);
            } else if ("MILEAGE".equalsIgnoreCase(activeType)) {
                rbOther.setVisibility(View.VISIBLE);
                rbOther.setText(activityTypesBean.getName());
                viewTabOther.setVisibility(View.VISIBLE);
            }
        }

        if (listId.contains("AT_HOME")) {
            rbAtHome.setChecked(true);
        } else if (listId.contains("VOLUNTEER")) {
            rbVolunteer.setChecked(true);
        } else if (listId.contains("MILEAGE")) {
            rbOther.setChecked(true);
        }
    }

    /**
     * 用户选择类型后的触发事件
     */
    private void showInKindDescription(int id, boolean isBackPressed) {
        // All three underlines are reset to gray before the chosen tab's underline is colored.
        viewTabAtHome.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_CCCCCC));
        viewTabVolunteer.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_CCCCCC));
        viewTabOther.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_CCCCCC));
        switch (id) {
            case R.id.rb_at_home:
                tvSearchHint.setText(R.string.in_kind_search_hint2);
                viewTabAtHome.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                // getActivityBean leaves mActivityTypesBean unchanged when no type has this value,
                // so the previous type stays active.
                getActivityBean("at_home");
                if (mActivityTypesBean == null) return;
                showSourceOrDomain();
                List<InKindsActivitiesBean.ActivityTypesBean.SourcesBean> sourcesBeans = mActivityTypesBean.getSources();
                // Restores the source label from selectSourcePos, which indexes the current type's
                // sources, in translated or original form.
                if (!sourcesBeans.isEmpty()) {
                    if (isTranslate) {
                        tvDomainName.setText(sourcesBeans.get(selectSourcePos).getName_translate());
                    } else {
                        tvDomainName.setText(sourcesBeans.get(selectSourcePos).getName());
                    }
                }

                setHasTranslateTedStatus(isBackPressed);
                break;
            case R.id.rb_volunteer:
                tvSearchHint.setText(R.string.in_kind_search_hint);
                viewTabVolunteer.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                getActivityBean("volunteer");
                if (mActivityTypesBean == null) return;
                showSourceOrDomain();
                showDescriptionList.clear();
                // Volunteer and mileage tabs show every activity of the type with no source or
                // domain filter.
                showDescriptionList.addAll(mActivityTypesBean.getActivities());
                mInKindDescriptionAdapter.notifyDataSetChanged();

                setHasTranslateTedStatus(isBackPressed);
                break;
            case R.id.rb_other:
                tvSearchHint.setText(R.string.in_kind_search_hint);
                viewTabOther.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                getActivityBean("mileage");
                if (mActivityTypesBean == null) return;
                showSourceOrDomain();
                showDescriptionList.clear();
                showDescriptionList.addAll(mActivityTypesBean.getActivities());
                mInKindDescriptionAdapter.notifyDataSetChanged();

                setHasTranslateTedStatus(isBackPressed);
                break;
        }
    }

    /**
     * Finds the first type whose value equals the name, ignoring case.
     */
    private void getActivityBean(String activeName) {
        for (int i = 0; i < mInKindsActivitiesBean.getActivityTypes().size(); i++) {
            InKindsActivitiesBean.ActivityTypesBean activityTypesBean = mInKindsActivitiesBean.getActivityTypes().get(i);
            if (activeName.equalsIgnoreCase(activityTypesBean.getValue())) {
                mActivityTypesBean = activityTypesBean;
                break;
            }
        }
    }

    /**
     * Only user-made changes in a non-English language re-apply the current mode to the newly
     * shown list: translate when isTranslate is set, otherwise restore the originals.
     */
    private void setHasTranslateTedStatus(boolean isBackPressed) {
        if (isBackPressed && !languageSelected.toLowerCase().contains("en")) {//判断当前是否是英文 如果不是英文再翻译
            if (isTranslate) {
                //点击变为翻译
                judgeHasTranslated();
            } else {
                //点击恢复原来显示
                recoveryTranslateText();
            }
        }
    }

    /**
     * The first visible description's translated text serves as the cache marker. If it is empty,
     * a request is made (when the account allows it); otherwise cached translations show at once.
     * For example, returning to a tab translated earlier needs no request.
     */
    private void judgeHasTranslated() {
        if (showDescriptionList.size() < 1) return;
        if (TextUtils.isEmpty(showDescriptionList.get(0).getDescriptionTranslate())) {
            if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
                mPresenter.getTranslateText(languageSelected, getTextsNeedTranslate());
            }
        } else {
            isTranslate = true;
            getCommonTitleBar().getIvLeft2().setImageResource(R.drawable.icon_translate_blue);
            mInKindDescriptionAdapter.setTranslate(true);
            mInKindDescriptionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示弹出框
     */
    private void showPopupwindow() {
        // A fresh adapter and popup are built on every open; without sources the method returns
        // after inflating, and nothing is shown.
        View customView = LayoutInflater.from(this).inflate(R.layout.in_kind_recyclerview, null);
        RecyclerView recyclerView = (RecyclerView) customView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (mSourcesBeans == null || mSourcesBeans.size() <= 0) return;
        // Marks the remembered source so the adapter opens with it highlighted, in original or
        // translated form according to isTranslate.
        mSourcesBeans.get(selectSourcePos).setSelect(true);
        mSelectDomainAdapter = new SelectDomainAdapter(this, R.layout.item_in_kind_domain,
                mSourcesBeans);
        mSelectDomainAdapter.setShowSource(true);
        mSelectDomainAdapter.setSourceNameSelect(mSourcesBeans.get(selectSourcePos).getName());
        mSelectDomainAdapter.setTranslate(isTranslate);
        mSelectDomainAdapter.setDomainsBeans(mActivityTypesBean.getDomains());
        recyclerView.setAdapter(mSelectDomainAdapter);

        // Tapping a source row toggles its select flag and redraws the list.
        mSelectDomainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mSourcesBeans.get(position).isSelect()) {
                    mSourcesBeans.get(position).setSelect(false);
                } else {
                    mSourcesBeans.get(position).setSelect(true);
                }
                mSelectDomainAdapter.notifyDataSetChanged();
            }
        });

        // After a domain is chosen: dismiss, show the source label and store its index by matching
        // names, filter the list, then set the domain flags on both the live domains and the
        // clones.
        mSelectDomainAdapter.setSelectSourceDomainCallBack(new SelectDomainAdapter.SelectSourceDomainCallBack() {
            @Override
            public void selectDomain(String selectDomainName, String selectSourceName) {
                mPopupWindow.dismiss();
                for (int i = 0; i < mActivityTypesBean.getSources().size(); i++) {
                    if (selectSourceName.equalsIgnoreCase(mActivityTypesBean.getSources().get(i).getName())) {
                        if (isTranslate) {
                            tvDomainName.setText(mActivityTypesBean.getSources().get(i).getName_translate());
                        } else {
                            tvDomainName.setText(mActivityTypesBean.getSources().get(i).getName());
                        }
                        selectSourcePos = i;
                        break;
                    }
                }
                setActivitiesToDescriptionView(selectSourceName, selectDomainName);

                for (int i = 0; i < mActivityTypesBean.getDomains().size(); i++) {
                    if (selectDomainName.equalsIgnoreCase(mActivityTypesBean.getDomains().get(i).getName())) {
                        mActivityTypesBean.getDomains().get(i).setSelect(true);
                        // Indexes mDomainsBeansOld with the current type's domain index, relying
                        // on the two lists being in the same order.
                        mDomainsBeansOld.get(i).setSelect(true);
                    } else {
                        mActivityTypesBean.getDomains().get(i).setSelect(false);
                        mDomainsBeansOld.get(i).setSelect(false);
                    }
                }
                mSelectDomainAdapter.notifyDataSetChanged();
                // true re-applies the current translation mode to the new filtered list.
                setHasTranslateTedStatus(true);
            }
        });

        // A focusable popup as wide as the screen, shown below the select field; the dim overlays
        // are shown with it and hidden again on any dismissal.
        mPopupWindow = new PopupWindow(customView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(rlSelectField);
        viewPopuwindowBackground.setVisibility(View.VISIBLE);
        viewStatusBarBackground.setVisibility(View.VISIBLE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewPopuwindowBackground.setVisibility(View.GONE);
                viewStatusBarBackground.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 将图表的描述当选择的显授来更新
     */
    private void setDescriptionSelected() {
        // Restores an earlier choice. The type, domain and source come from the report, or else
        // from the incoming bean; for home types an empty source becomes "other". For example, a
        // report of type "AT_HOME" becomes "at_home", which contains "home", so the source index
        // and domain flags are set before activityTabSelectStatus runs.
        String isAtHome;
        String domainName;
        String source = "";
        if (mReportsBean != null) {
            isAtHome = mReportsBean.getType().toLowerCase();
            domainName = mReportsBean.getThemeName();
        } else {
            isAtHome = selectActivitiesBean.getActivityTypeName();
            if (!TextUtils.isEmpty(isAtHome)) {
                isAtHome = isAtHome.toLowerCase();
            }
            domainName = selectActivitiesBean.getThemeName();

        }
        if (!TextUtils.isEmpty(isAtHome) && isAtHome.contains("home")) {
            // selectActivitiesBean takes precedence for the source; in report mode fillData may
            // already have set it to the matching live bean.
            if (selectActivitiesBean != null) {
                source = selectActivitiesBean.getSourceName();
            } else {
                source = mReportsBean.getSourceName();
            }

            if (TextUtils.isEmpty(source)) {
                source = "other";
            }

            for (int i = 0; i < mSourcesBeans.size(); i++) {
                String sourceName = mSourcesBeans.get(i).getName();
                if (!TextUtils.isEmpty(sourceName) && sourceName.equalsIgnoreCase(source)) {
                    selectSourcePos = i;
                    for (int j = 0; j < mActivityTypesBean.getDomains().size(); j++) {
                        InKindsActivitiesBean.ActivityTypesBean.DomainsBean domainsBean = mActivityTypesBean.getDomains().get(j);
                        if (!TextUtils.isEmpty(domainName) && domainName.equalsIgnoreCase(domainsBean.getName())) {
                            domainsBean.setSelect(true);
                        } else {
                            domainsBean.setSelect(false);
                        }
                    }
                    break;
                }
            }
        }
        activityTabSelectStatus(isAtHome, source, domainName);
    }

    /**
     * Keeps descriptions in the current type's group whose theme equals the domain. For example,
     * domain "Math" with source "Books" keeps Math items whose source is Books, while a source of
     * "other" or empty keeps Math items with no source or "other". An empty domain keeps nothing.
     */
    private void setActivitiesToDescriptionView(String sourceName, String domainName) {
        showDescriptionList.clear();
        for (int i = 0; i < allDescriptionList.size(); i++) {
            if (mActivityTypesBean.getActivityGroupId().equalsIgnoreCase(allDescriptionList.get(i).getActivityGroupId())) {
                String mDomainName = allDescriptionList.get(i).getThemeName();
                String mSourceName = allDescriptionList.get(i).getSourceName();
                if (!TextUtils.isEmpty(domainName) && domainName.equalsIgnoreCase(mDomainName)) {
                    if (!TextUtils.isEmpty(sourceName) && !"other".equalsIgnoreCase(sourceName)) {
                        if (!TextUtils.isEmpty(domainName) && sourceName.equalsIgnoreCase(mSourceName)) {
                            showDescriptionList.add(allDescriptionList.get(i));
                        }
                    } else {
                        if (TextUtils.isEmpty(mSourceName) || "other".equalsIgnoreCase(mSourceName)) {
                            showDescriptionList.add(allDescriptionList.get(i));
                        }
                    }

                }
            }
        }
        // Scrolls to the first selected row, or to row 0 when none is selected.
        int position = 0;
        for (int i = 0; i < showDescriptionList.size(); i++) {
            if (showDescriptionList.get(i).isSelect()) {
                position = i;
                break;
            }
        }

        // Descriptions are shown unselected for a customized report, and the list is not scrolled.
        if (mReportsBean != null && mReportsBean.isCustomized()) {
            for (int i = 0; i < showDescriptionList.size(); i++) {
                showDescriptionList.get(i).setSelect(false);
            }
        }

        mInKindDescriptionAdapter.notifyDataSetChanged();
        if (mReportsBean == null || !mReportsBean.isCustomized()) {
            descriptionListview.smoothScrollToPosition(position);
        }
    }

    /**
     * Report overload: the same theme and source rules but without the group filter. When nothing
     * matches, it falls back to the first source and its domain, and the adapter gets isShowSource
     * (initialised false).
     */
    private void setActivitiesToDescriptionView(InKindsRevisesBean.ReportsBean mReportsBean) {
        showDescriptionList.clear();
        String domainName = mReportsBean.getThemeName();
        String sourceName = mReportsBean.getSourceName();
        for (int i = 0; i < allDescriptionList.size(); i++) {
            String mDomainName = allDescriptionList.get(i).getThemeName();
            String mSourceName = allDescriptionList.get(i).getSourceName();
            if (!TextUtils.isEmpty(domainName) && domainName.equalsIgnoreCase(mDomainName)) {
                if (!TextUtils.isEmpty(sourceName) && !"other".equalsIgnoreCase(sourceName)) {
                    if (sourceName.equalsIgnoreCase(mSourceName)) {
                        showDescriptionList.add(allDescriptionList.get(i));
                    }
                } else {
                    if (TextUtils.isEmpty(mSourceName) || "other".equalsIgnoreCase(mSourceName)) {
                        showDescriptionList.add(allDescriptionList.get(i));
                    }
                }

            }
        }

        if (showDescriptionList.size() < 1) {
            try {
                showFirstSourceDomainList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mInKindDescriptionAdapter.setShowSource(isShowSource);
        mInKindDescriptionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the add-report screen (code 199), the search screen or the custom
        // screen is passed on as RESULT_OK and this screen finishes; a canceled search keeps it
        // open.
        if (requestCode == 199 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == RequestOrResultCodeConstant.IN_KIND_DESCRIPTION_TO_SEARCH_REQUEST_CODE && resultCode == RESULT_CANCELED) {

        } else if (requestCode == RequestOrResultCodeConstant.IN_KIND_DESCRIPTION_TO_SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == RequestOrResultCodeConstant.IN_KIND_CUSTOM_DESCRIPTION_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key does nothing in edit-description or add-description mode; the title
        // bar's back arrow still finishes the screen through leftClick.
        if (!isEditDescription && !isAddDescription) {
            super.onBackPressed();
        }
    }
}
