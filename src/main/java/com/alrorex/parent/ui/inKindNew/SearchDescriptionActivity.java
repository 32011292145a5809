/*
 * Screen where a user types a query and picks one activity from a list held by GlobalApplication.
 * The launching intent supplies the activity type, child, school year and date context, which are
 * read once in innitData. Pressing the keyboard's search key filters the full list into
 * mShowActivitiesBeanList, which is the same list the result adapter displays. Tapping a result
 * marks it as the single selection and reveals the submit button. Submit forwards the choice and
 * the intent context to the add-report or modify screen, while cancel and back each finish with
 * their own result code.
 */
package com.alrorex.parent.ui.inKindNew;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.contract.inKindNew.SearchDescriptionContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inKindNew.SearchDescriptionPresenter;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.adapter.inKindNew.SearchDescriptionResultAdapter;
import com.alrorex.parent.ui.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchDescriptionActivity extends MultistateActivity<SearchDescriptionPresenter> implements SearchDescriptionContract.View, View.OnClickListener
{

    /**
     * Full list to search, replaced in innitData by the list held by GlobalApplication.
     */
    private List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> mActivitiesBeanList = new ArrayList<>();
    /**
     * The adapter is built on this exact list instance, so searches clear and refill it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> mShowActivitiesBeanList = new ArrayList<>();

    @BindView(R.id.et_input_text)
    EditText etInputText;
    @BindView(R.id.tv_cancel_search)
    TextView tvCancelSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_delete_text)
    ImageView ivDeleteText;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    private SearchDescriptionResultAdapter mSearchDescriptionResultAdapter;
    /**
     * The row the user last tapped, handed on by the submit button.
     */
    private InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean selectActivitiesBean;
    private String activityTypeName;
    private boolean isModifyInto;
    private String selectedChildId;
    private String activityTypeId;
    private String schoolYearId;
    private CustomProgressDialog dialog;
    private String minDate;
    private int editReportPosition;
    private boolean isShowSource;
    public static final String IS_SEARCH_DESCRIPTION = "isSearchDescription";//用于 InKindModify 界面识别


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before innitData, because innitData registers a click listener on the
        // adapter that initView creates.
        showSuccessView();

        initView();
        innitData();

    }

    private void innitData() {

        dialog = new CustomProgressDialog(this);
        activityTypeName = getIntent().getStringExtra("activityTypeName");
        isModifyInto = getIntent().getBooleanExtra("isModifyInto", false);

        mActivitiesBeanList = GlobalApplication.getInstance().getActivitiesBeanList();
        selectedChildId = getIntent().getStringExtra("selectChildId");
        minDate = getIntent().getStringExtra("minDate");
        schoolYearId = getIntent().getStringExtra("schoolYearId");
        activityTypeId = getIntent().getStringExtra("activityTypeId");
        // -1 when the caller sends no position; it is passed on unchanged to AddReportActivity.
        editReportPosition = getIntent().getIntExtra("editReportPosition", -1);
        isShowSource = getIntent().getBooleanExtra("isShowSource", false);

        // Case-insensitive, so "at_home" also gets the second hint text.
        if ("AT_HOME".equalsIgnoreCase(activityTypeName)) {
            etInputText.setHint(R.string.in_kind_search_hint2);
        } else {
            etInputText.setHint(R.string.in_kind_search_hint);
        }

        etInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                String trim = etInputText.getText().toString();
                PATTERN.matcher(trim);
                // Both the unspecified action and the explicit search action start a search.
                if (i == EditorInfo.IME_ACTION_UNSPECIFIED || i == EditorInfo.IME_ACTION_SEARCH) {
                    // The on-screen keyboard's search action comes with a null keyEvent; a
                    // hardware Enter comes as a down and an up event, and only the down one runs.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                        //弹出Loading框
                        ProgressDialogUtil.showLoading(dialog);
                        // 处理事件 此时应该执行搜索
                        mShowActivitiesBeanList.clear();

                        // An item is kept when any of four tests passes: its "number. description"
                        // text contains the query, its source letters plus number match the query,
                        // its domain abbreviation and name contains the query, or its source name
                        // equals the query. Every test ignores case. For example, number "3" and
                        // description "Draw" give "3. Draw", which the query "3. dr" matches. An
                        // empty query matches every item through the first test.
                        for (int i1 = 0; i1 < mActivitiesBeanList.size(); i1++) {
                            InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean activitiesBean = mActivitiesBeanList.get(i1);
                            // The "N. " prefix is added only when the item has a number, so items
                            // without one are matched on the description alone.
                            String numberAndDescription = (TextUtils.isEmpty(activitiesBean.getNumber()) ? "" : (activitiesBean.getNumber() + ". ")) + activitiesBean.getDescription();


                            //number and description contain the search content
                            if (numberAndDescription.toLowerCase().contains(trim.toLowerCase())
                                    //source plus number match success
                                    || sourceAnNumMatchSuccess(activitiesBean, trim)
                                    //domain abbreviation and name match success
                                    || (!TextUtils.isEmpty(activitiesBean.getDomainAbbreviationAndName()) && activitiesBean.getDomainAbbreviationAndName().toLowerCase().contains(trim.toLowerCase()))
                                    //source name match success
                                    || (!TextUtils.isEmpty(activitiesBean.getSourceName()) && activitiesBean.getSourceName().equalsIgnoreCase(trim.toLowerCase()))) {
                                mShowActivitiesBeanList.add(activitiesBean);
                            }


                        }

                        ProgressDialogUtil.dismissDialog(dialog);
                        if (mShowActivitiesBeanList.size() > 0) {
                            llEmptyView.setVisibility(View.GONE);
                            // Each new result set starts with no row selected, even if a row was
                            // ticked in an earlier search.
                            for (int i1 = 0; i1 < mShowActivitiesBeanList.size(); i1++) {
                                mShowActivitiesBeanList.get(i1).setSelect(false);
                            }
                            mSearchDescriptionResultAdapter.notifyDataSetChanged();
                        } else {
                            // On no match the list is redrawn empty, so no rows from the
                            // previous search stay in the view.
                            llEmptyView.setVisibility(View.VISIBLE);
                            mSearchDescriptionResultAdapter.notifyDataSetChanged();
                        }
                        // The keyboard is closed once results are shown so they are not covered by
                        // it.
                        hideSoftInput();
                        // Returning true consumes the key so the editor does not also handle it.
                        return true;

                    }
                }
                return false;
            }
        });

        etInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear-text icon is visible only while the field holds text.
                if (etInputText.getText().length() > 0) {
                    ivDeleteText.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteText.setVisibility(View.GONE);
                }
            }
        });

        mSearchDescriptionResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TextView tvInKindName = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.tv_in_kind_name);

                // Clearing every flag before setting one keeps at most one row selected.
                for (int i = 0; i < mShowActivitiesBeanList.size(); i++) {
                    mShowActivitiesBeanList.get(i).setSelect(false);
                }

                // position indexes mShowActivitiesBeanList directly, since that list is the
                // adapter's data.
                selectActivitiesBean = mShowActivitiesBeanList.get(position);
                mShowActivitiesBeanList.get(position).setSelect(true);

                mSearchDescriptionResultAdapter.notifyDataSetChanged();
                btnSubmit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Lets a query mix a source name fragment with an item number in any order. Splitting on
     * digits keeps the letters and splitting on non-digits keeps the digits; each part is joined
     * back together. For "abc12", letter is "abc" and num is "12", so the item matches when its
     * source name contains "abc" and its number is exactly "12". For "ab1c2" the same pair "abc"
     * and "12" results. Items with no source name or no number, and an empty query, never match
     * here.
     */
    private boolean sourceAnNumMatchSuccess(InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean activitiesBean, String trim) {
        if (!TextUtils.isEmpty(activitiesBean.getSourceName()) && !TextUtils.isEmpty(trim)
                && !TextUtils.isEmpty(activitiesBean.getNumber())) {

            String[] letterArr = trim.split("\\d");
            String[] numArr = trim.split("\\D");

            String letter = "";
            String num = "";

            int length = letterArr.length;
            for (int i = 0; i < length; i++) {
                letter += letterArr[i];
            }
            int length1 = numArr.length;
            for (int i = 0; i < length1; i++) {
                num += numArr[i];
            }
            // Both halves must be present, so a query of only letters or only digits is left to
            // the other tests in the search.
            return !TextUtils.isEmpty(letter)
                    && !TextUtils.isEmpty(num.trim())
                    && activitiesBean.getSourceName().toLowerCase().contains(letter.toLowerCase())
                    && num.equals("" + activitiesBean.getNumber());
        }
        return false;
    }

    private void initView() {


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btnSubmit.setOnClickListener(this);
        tvCancelSearch.setOnClickListener(this);
        ivDeleteText.setOnClickListener(this);

        // The adapter shares mShowActivitiesBeanList, so later notifyDataSetChanged calls show
        // whatever the search has put into it.
        mSearchDescriptionResultAdapter = new SearchDescriptionResultAdapter(SearchDescriptionActivity.this, R.layout.item_search_in_kind_description, mShowActivitiesBeanList);
        recyclerView.setAdapter(mSearchDescriptionResultAdapter);
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getString(R.string.in_kind_add_an_activity));
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));

        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                // Going back through the title bar reports RESULT_OK, while the cancel text
                // reports RESULT_CANCELED, so the caller can tell the two exits apart.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected SearchDescriptionPresenter initPresenter() {
        return new SearchDescriptionPresenter(context);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_search_description;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                Intent intent;
                // Whether the selection goes to a new report or to the modify screen is decided by
                // the isModifyInto extra; only the modify path gets the IS_SEARCH_DESCRIPTION
                // flag, and only the add path gets editReportPosition.
                if (!isModifyInto) {
                    intent = new Intent(this, AddReportActivity.class);
                    intent.putExtra("editReportPosition", editReportPosition);
                } else {
                    intent = new Intent(this, InKindModifyActivity.class);
                    intent.putExtra(IS_SEARCH_DESCRIPTION, true);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The type name is written onto the selected item before it is put in the intent,
                // so the next screen receives it with the item.
                selectActivitiesBean.setActivityTypeName(activityTypeName);

                intent.putExtra("selectChildId", selectedChildId);
                intent.putExtra("minDate", minDate);
                intent.putExtra("schoolYearId", schoolYearId);
                // selectActivitiesBean is set only by tapping a result row, after which the submit
                // button becomes visible.
                intent.putExtra("selectActivitiesBean", selectActivitiesBean);
                intent.putExtra("activityTypeId", activityTypeId);
                intent.putExtra("activityTypeName", activityTypeName);
                intent.putExtra("isShowSource", isShowSource);
                startActivityForResult(intent, 202);
                finish();
                break;
            case R.id.tv_cancel_search:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_delete_text:
                // Emptying the field also hides this icon again through afterTextChanged.
                etInputText.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    private void hideSoftInput() {

        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

        // getSystemService may return null, so the keyboard is hidden only when a manager is
        // available.
        if (manager != null)
            manager.hideSoftInputFromWindow(etInputText.getWindowToken(), 0);

    }

    private static final Pattern PATTERN = Pattern.compile("[0-9]*");
}
