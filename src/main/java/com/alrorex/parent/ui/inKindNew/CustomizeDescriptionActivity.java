/*
 * Lets a parent write a free-text activity description of up to 400 characters. For the at_home
 * activity type, the parent can also pick at most one domain tag from the intent's domain list
 * plus an added "unspecified" tag. onCreate calls initView, then initData, which reads every
 * intent extra, draws the tags and attaches the length limiter; the translation check after it
 * depends on activityTypeName read there. Submitting passes the description, the chosen tag and
 * the received extras on to AddReportActivity or InKindModifyActivity. Tag names can be translated
 * through the presenter and switched back, with isTranslate and the adapter's translate flag kept
 * in step.
 */
package com.alrorex.parent.ui.inKindNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.contract.inKindNew.CustomizeDescriptionContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inKindNew.CustomizeDescriptionPresenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.adapter.inKindNew.CustomizeDescriptionDomainAdapter;
import com.alrorex.parent.ui.widget.WrapViewGroup;
import com.alrorex.parent.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity - 自定义描述
 *
 */
public class CustomizeDescriptionActivity extends MultistateActivity<CustomizeDescriptionPresenter> implements CustomizeDescriptionContract.View {



    public static final String         TAG                   = "CustomizeDescription";
    /**
     * Read from the intent; false sends the submit to AddReportActivity, true to
     * InKindModifyActivity.
     */
    private             boolean        isModifyInto;
    @BindView(R.id.et_customize_description) EditText etCustomizeDescription;
    @BindView(R.id.ll_edit_description) LinearLayout llEditDescription;
    @BindView(R.id.tv_domain_title) TextView tvDomainTitle;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    private             CustomizeDescriptionDomainAdapter mCustomizeDescriptionDomainAdapter;

    /**
     * Replaced in initData by the intent's list, so this empty list is only the value before
     * onCreate.
     */
    private List<InKindsActivitiesBean.ActivityTypesBean.DomainsBean> mDomainsBeans = new ArrayList<InKindsActivitiesBean.ActivityTypesBean.DomainsBean>();

    /**
     * Intent extra keys: the first is read here, the other two are written when this screen
     * submits.
     */
    public static final String DOMAIN_DATE = "domainDate";
    public static final String DESCRIPTION_CUSTOM = "descriptionCustom";
    public static final String SELECT_DOMAIN_BEAN = "selectDomainsBean";

    private InKindsActivitiesBean.ActivityTypesBean.DomainsBean mSelectDomainsBean;
    //activity id ; activity name
    private String schoolYearId;
    private String activityTypeId;
    private String activityTypeName;
    /**
     * Received from the launching intent and passed on unchanged on submit, like minDate,
     * selectChildId and mActivityTypesBean.
     */
    private boolean isShowSource;
    private String minDate;
    private String selectChildId;

    private InKindsActivitiesBean.ActivityTypesBean mActivityTypesBean;
    /**
     * Read with a default of -1 and passed on only when the submit goes to AddReportActivity.
     */
    private int                    editReportPosition;
    @BindView(R.id.ll_transLate_tip) LinearLayout llTransLateTip;
    @BindView(R.id.domain_tagWGV) WrapViewGroup domainTagWGV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSuccessView();

        initView();
        initData();

        // Translation is requested at once only when the saved language does not contain "en", the
        // type is at_home and the account has translation on; otherwise the translate icon is
        // hidden. For example, language "zh" with at_home and translation on sends every tag name,
        // including the added unspecified tag.
        if (!languageSelected.toLowerCase().contains("en") && "at_home".equalsIgnoreCase(activityTypeName.toLowerCase())&&GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            mPresenter.getTranslateText(languageSelected, getTextsNeedTranslate());
        } else {
            getCommonTitleBar().getIvRight2().setVisibility(View.GONE);
        }
    }

    /**
     * Read in initData from the saved translate setting and sent with every translation request.
     */
    private String languageSelected;

    private void initData() {

        mActivityTypesBean = getIntent().getParcelableExtra("activityTypesBean");
        languageSelected = UserDataSPHelper.getTranslateLanguage();
        isModifyInto = getIntent().getBooleanExtra("isModifyInto", false);
        minDate = getIntent().getStringExtra("minDate");
        selectChildId = getIntent().getStringExtra("childId");
        // The list from the intent may be null; every received domain is set unselected so each
        // visit starts with no tag chosen.
        mDomainsBeans = getIntent().getParcelableArrayListExtra(DOMAIN_DATE);
        if (mDomainsBeans != null) {
            for (int i = 0; i < mDomainsBeans.size(); i++) {
                InKindsActivitiesBean.ActivityTypesBean.DomainsBean activityTypeDomains = mDomainsBeans.get(i);
                activityTypeDomains.setSelect(false);
            }
        }
        schoolYearId = getIntent().getStringExtra("schoolYearId");
        activityTypeId = getIntent().getStringExtra("activityTypeId");
        activityTypeName = getIntent().getStringExtra("activityTypeName");
        editReportPosition = getIntent().getIntExtra("editReportPosition", -1);
        isShowSource = getIntent().getBooleanExtra("isShowSource", false);
        // For any type other than at_home, the domain title and list are hidden. For at_home, a
        // local "unspecified" bean is added last, so it is drawn, translated and selected like the
        // received tags.
        if (!"at_home".equalsIgnoreCase(activityTypeName.toLowerCase())) {
            tvDomainTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            InKindsActivitiesBean.ActivityTypesBean.DomainsBean domainsBean = new InKindsActivitiesBean.ActivityTypesBean.DomainsBean();
            domainsBean.setName(getString(R.string.in_kind_unspecified));
            mDomainsBeans.add(domainsBean);
        }
        // The adapter gets the same list instance, so select and translation fields set on these
        // beans are what it draws.
        mCustomizeDescriptionDomainAdapter = new CustomizeDescriptionDomainAdapter(this, mDomainsBeans);
        mCustomizeDescriptionDomainAdapter.setSelectDomainListener(new CustomizeDescriptionDomainAdapter.SelectDomainListener() {
            @Override
            public void click(String selectName) {
                // Toggles the tapped tag by name and clears every other one, so at most one stays
                // selected; tapping the selected tag again leaves none, and an empty name clears
                // all. Tags with equal names toggle together.
                for (int i = 0; i < mDomainsBeans.size(); i++) {
                    InKindsActivitiesBean.ActivityTypesBean.DomainsBean mChildActivityTypeDomains = mDomainsBeans.get(i);
                    if (!TextUtils.isEmpty(selectName) && selectName.equals(mChildActivityTypeDomains.getName())) {
                        mChildActivityTypeDomains.setSelect(!mChildActivityTypeDomains.isSelect());
                    } else {
                        mChildActivityTypeDomains.setSelect(false);
                    }
                }
                // Rebuilds every tag view from the adapter so the new selection shows; the
                // translate toggles use the same rebuild.
                domainTagWGV.removeAllViews();
                for (int i = 0; i < mDomainsBeans.size(); i++) {
                    View view = mCustomizeDescriptionDomainAdapter.getView(i, null, null);
                    domainTagWGV.addView(view);
                }
            }
        });
        domainTagWGV.removeAllViews();
        for (int i = 0; i < mDomainsBeans.size(); i++) {
            View view = mCustomizeDescriptionDomainAdapter.getView(i, null, null);
            domainTagWGV.addView(view);
        }
        // One-element arrays let the anonymous watcher write these effectively final locals.
        // isBeyond marks whether the latest change passed the limit, and selectPosition keeps
        // where the cursor should go.
        final boolean[] isBeyond = {false};
        final int[] selectPosition = new int[1];


        etCustomizeDescription.addTextChangedListener(new TextWatcher() {

            private int startEditPosition;
            private int endEditPosition;
            private CharSequence afterSeq;
            // Maximum number of characters the description may hold.
            private int limitSeqCount = 400;
            private String resultSeq;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the change begins; onTextChanged treats it as the insertion point.
                startEditPosition = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterSeq = s;
                // Keeps only as many inserted characters as fit. Example: 398 characters with 5
                // pasted at position 10 gives length 403 and an excess of 3, so endEditPosition is
                // 10+5-3=12. The kept text is the first 12 characters plus everything from 15 on,
                // which is 12+388=400.
                if (afterSeq.length() > limitSeqCount) {
                    isBeyond[0] = true;
                    int exceedEditNum = afterSeq.length() - limitSeqCount;
                    endEditPosition = startEditPosition + count - exceedEditNum;
                    selectPosition[0] = endEditPosition;
                    CharSequence firstChars = afterSeq.subSequence(0, endEditPosition);
                    CharSequence lastChars = afterSeq.subSequence(startEditPosition + count, afterSeq.length());
                    resultSeq = firstChars.toString() + lastChars.toString();
                } else {
                    isBeyond[0] = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replaces the over-long text with the trimmed result and puts the cursor after
                // the kept inserted characters, position 12 in the example. setText runs this
                // watcher again with the 400-character text, which is within the limit.
                if (s.length() > limitSeqCount) {
                    showToast(getResources().getString(R.string.in_kind_custom_description_limit));
                    etCustomizeDescription.setText(resultSeq);

                    etCustomizeDescription.setSelection(endEditPosition);
                }
                if (isBeyond[0]) {
                    etCustomizeDescription.setSelection(selectPosition[0]);
                }
            }
        });

    }


    private void initView() {
        // Only the layout manager is set on the recyclerView; the tags themselves are drawn into
        // domainTagWGV.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping anywhere in the edit area focuses the description field and opens the keyboard.
        llEditDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCursor(etCustomizeDescription);
            }
        });
    }


    @Override
    public int getSuccessView() {
        return R.layout.activity_customize_description;
    }

    @Override
    public void loadData() {

    }


    /**
     * Makes the field focusable again before requesting focus, then asks for the soft keyboard
     * with no flags.
     */
    private void setCursor(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    @Override
    protected void initTitle(CommonTitleBar mBaseTitleBar) {
        mBaseTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        mBaseTitleBar.getTvTitleName().setText(getString(R.string.in_kind_add_an_activity));
        // The translate icon is set only when translation is on for the account; onCreate may
        // still hide it afterwards.
        if(GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            mBaseTitleBar.getIvRight2().setImageResource(R.drawable.icon_translate_black);
        }
        mBaseTitleBar.getIvRight1().setImageResource(R.drawable.icon_submit_grey);
        mBaseTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        mBaseTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        mBaseTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                // Non-empty text asks for confirmation before leaving, and the screen closes only
                // on confirm; empty text closes at once.
                if (!TextUtils.isEmpty(etCustomizeDescription.getText().toString())) {
                    DialogUtils.hideOrShowButtonCancelAndListener(CustomizeDescriptionActivity.this, getString(R.string.in_kind_exit_title), true, true, new DialogUtils.DialogCallBackListener() {
                        @Override
                        public void onClickDown(String mValue) {
                            finish();
                        }
                    });

                } else {
                    finish();
                }
            }

            @Override
            public void rightClick1() {
                super.rightClick1();
                // An empty description blocks submission with a tip dialog.
                if (TextUtils.isEmpty(etCustomizeDescription.getText().toString())) {
                    DialogUtils.showEasyDialogTips(CustomizeDescriptionActivity.this, getString(R.string.in_kind_custom_error_tip), true, true);
                    return;
                }

                // At most one domain is selected. If none is selected, mSelectDomainsBean is
                // null and that value is sent.
                mSelectDomainsBean = null;
                // Picks the selected tag; the click handler keeps at most one bean selected.
                for (int i = 0; i < mDomainsBeans.size(); i++) {
                    InKindsActivitiesBean.ActivityTypesBean.DomainsBean mDeaBean = mDomainsBeans.get(i);
                    if (mDeaBean.isSelect()) {
                        mSelectDomainsBean = mDomainsBeans.get(i);
                    }
                }
                Intent intent;
                // editReportPosition goes only to AddReportActivity; InKindModifyActivity gets the
                // shared extras alone.
                if (!isModifyInto) {
                    //自定义的描述从提交那里进来
                    intent = new Intent(CustomizeDescriptionActivity.this, AddReportActivity.class);
                    intent.putExtra("editReportPosition", editReportPosition);
                } else {
                    //自定义的描述从编辑页面中进来的
                    intent = new Intent(CustomizeDescriptionActivity.this, InKindModifyActivity.class);
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isCustomDescription", true);
                intent.putExtra("minDate", minDate);
                intent.putExtra("selectChildId", selectChildId);
                intent.putExtra("schoolYearId", schoolYearId);
                intent.putExtra(DESCRIPTION_CUSTOM, etCustomizeDescription.getText().toString());
                intent.putExtra(SELECT_DOMAIN_BEAN, mSelectDomainsBean);
                intent.putExtra("activityTypeId", activityTypeId);
                intent.putExtra("activityTypeName", activityTypeName);
                intent.putExtra("isShowSource", isShowSource);
                intent.putExtra("activityTypesBean", mActivityTypesBean);
                // Request code 203; onActivityResult leaves the result to the base class.
                startActivityForResult(intent, 203);
            }

            @Override
            public void rightClick2() {
                super.rightClick2();
                // The dialog gets the current isTranslate state. On confirm, translated text is
                // switched back, or else translation is shown.
                DialogUtils.showTranslateDialogTipsAndCallback(CustomizeDescriptionActivity.this, isTranslate, false, new DialogUtils.DialogCallBackListener() {
                    @Override
                    public void onClickDown(String str) {
                        if (isTranslate) {
                            recoveryTranslateText();
                        } else {
                            // Translations already stored on the beans are shown again without a
                            // new request; the check looks only at the first tag's translated
                            // name.
                            if (mDomainsBeans.size() > 0 && !TextUtils.isEmpty(mDomainsBeans.get(0).getName_translate())) {
                                mCustomizeDescriptionDomainAdapter.setTranslate(true);
                                domainTagWGV.removeAllViews();
                                for (int i = 0; i < mDomainsBeans.size(); i++) {
                                    View view = mCustomizeDescriptionDomainAdapter.getView(i, null, null);
                                    domainTagWGV.addView(view);
                                }
                                isTranslate = true;
                                getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_blue);
                            } else {
                                mPresenter.getTranslateText(languageSelected, getTextsNeedTranslate());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected CustomizeDescriptionPresenter initPresenter() {
        return new CustomizeDescriptionPresenter(context);
    }


    @Override
    public void translateTextSuccess(TranslateInfo info) {
        // Translations are matched to tags by index, so a reply whose count differs from the tag
        // count is ignored and nothing changes.
        if (mDomainsBeans.size() != info.getTranslations().size()) return;

        for(int i = 0; i < mDomainsBeans.size(); i++) {
            mDomainsBeans.get(i).setName_translate(info.getTranslations().get(i));
        }
        mCustomizeDescriptionDomainAdapter.setTranslate(true);
        domainTagWGV.removeAllViews();
        for (int i = 0; i < mDomainsBeans.size(); i++) {
            View view = mCustomizeDescriptionDomainAdapter.getView(i, null, null);
            domainTagWGV.addView(view);
        }
        isTranslate = true;
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_blue);
    }

    /**
     * Shows the translating tip while the view is loading; hideLoading hides it again.
     */
    @Override
    public void showLoading() {
        llTransLateTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        llTransLateTip.setVisibility(View.GONE);
    }
    /**
     * True while tags show translated names; it decides what the translate dialog does.
     */
    private boolean isTranslate = false;
    private List<TranslateBody.TranslateMessageInfoBean> textsNeedTranslate = new ArrayList<>();
    /**获取需要翻译的内容*/
    private List<TranslateBody.TranslateMessageInfoBean> getTextsNeedTranslate() {
        // The one shared list is cleared first so entries from earlier requests don't pile up; its
        // order follows mDomainsBeans, which translateTextSuccess relies on.
        textsNeedTranslate.clear();
        for(int i = 0; i < mDomainsBeans.size(); i++) {
            InKindsActivitiesBean.ActivityTypesBean.DomainsBean beans = mDomainsBeans.get(i);
            textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(beans.getName()));
        }
        return textsNeedTranslate;
    }
    /**
     * Turns the adapter's translate flag off and redraws the tags, so original names show. The
     * translated names stay on the beans, so the next toggle can reuse them.
     */
    private void recoveryTranslateText() {
        mCustomizeDescriptionDomainAdapter.setTranslate(false);
        domainTagWGV.removeAllViews();
        for (int i = 0; i < mDomainsBeans.size(); i++) {
            View view = mCustomizeDescriptionDomainAdapter.getView(i, null, null);
            domainTagWGV.addView(view);
        }
        isTranslate = false;
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_black);

    }
}
