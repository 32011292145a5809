/*
 * Shows a parent's monthly in-kind report for one selected child: a header with the month,
 * activity count, total value and unresolved count, followed by a paged list of entries. onCreate
 * builds the views, picks the child and the current month's date range, then loadData asks the
 * presenter for a page. The presenter answers through fillData or error, which replace or append
 * to mInKindReportBeans, so currentNumber, isRefresh and haveMoreDate together track paging. A
 * title-bar avatar opens a popup to switch child. Returning from the add or unresolved screens
 * under request 194 reloads page one and may refresh the red-point state shared through
 * SharedPreferences and a broadcast.
 */
package com.alrorex.parent.ui.inKindNew;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alrorex.parent.R;
import com.alrorex.parent.api.MessageApi;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.inKindNew.InKindRedPointBean;
import com.alrorex.parent.bean.inKindNew.InKindReportBean;
import com.alrorex.parent.bean.inKindNew.InkindsBean;
import com.alrorex.parent.contract.inKindNew.InKindReportContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.presenter.inKindNew.InKindReportListPresenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.adapter.inKindNew.ChildrenListAdapter;
import com.alrorex.parent.ui.adapter.inKindNew.InKindReportAdapter;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.widget.ChangeDateLinearLayoutManager;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.MyListView;
import com.alrorex.publicmodel.utils.GsonParseUtil;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;
import com.alrorex.publicmodel.utils.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class InKindReportActivity extends MultistateActivity<InKindReportListPresenter> implements InKindReportContract.View {
    /**
     * Intent extra key; when it carries a non-empty child id, that child is selected instead of
     * the one getChildId would choose.
     */
    public static final String SELECT_CHILD_ID_FROM_NOTIFY = "selectChildId";

    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout ll_head, ll_stable_title, ll_no_in_kind_view, ll_in_kind_title;
    private RecyclerView in_kind_report_recyclerView;
    private RelativeLayout rl_in_kind_list;
    private FloatingActionButton fab_add_in_kind;
    private ImageView iv_top_child_picture, iv_in_kind_status,iv_in_kind_red_point;
    private View view_popuwindow_background, view_popuwindow_top;
    private RelativeLayout rl_check_unresolved, rl_unresolved, rl_stable_unresolved, rl_stable_check_unresolved;
    private TextView tv_in_kind_time, tv_current_date, tv_activities_value, tv_total_value, tv_unresolved_number, tv_stable_unresolved_number;

    private InKindReportAdapter mInKindReportAdapter;
    private ChildrenListAdapter mChildrenListAdapter;
    private List<ChildDetailBean> childList = new ArrayList<>();
    private List<InKindReportBean.EnrollmentsBean> mEnrollmentsBeanList = new ArrayList<>();
    private List<InkindsBean> mInKindReportBeans = new ArrayList<>();
    private CustomProgressDialog customProgressDialog;
    private PopupWindow mPopupWindow;
    /**
     * One-based page number sent as pageNumber; 1 means the list and header are replaced, higher
     * values mean the page is appended.
     */
    private int currentNumber = 1;
    /**
     * Bounds of the current calendar month as yyyy-MM-dd strings, filled by setDateToTop and sent
     * as fromDate and toDate on every request.
     */
    private String currentMouthFirstDay, currentMouthLastDay;
    private Map<String, Object> queryBody;
    /**
     * True only while a pull-to-refresh is in progress, so loadData skips the progress dialog;
     * fillData and error clear it once page one answers.
     */
    private boolean isRefresh = false;
    /**
     * Set false when a later page comes back empty, so the load-more footer is finished in its
     * no-more-data state.
     */
    private boolean haveMoreDate = true;
    /**
     * Holds just the entries of the most recent response before they are copied or appended into
     * the adapter's list.
     */
    private List<InkindsBean> tempInKindReportBeans = new ArrayList<>();
    private String selectedChildId, selectedChildGroupId;
    /**
     * These three heights are measured by pre-draw listeners and feed the sticky-title threshold
     * in onScrolled; they stay 0 until the header is first drawn.
     */
    private int rl_in_kind_list_height;
    private int ll_in_kind_title_height;
    private int ll_head_height;
    private View headView;
    private DisplayImageOptions options;
    /**
     * Resting horizontal translation of the add button; the scroll animations slide it between
     * this value and 250 px to the right.
     */
    private float oldLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        // initView must run before initData, because initData writes to tv_current_date and the
        // avatar view and needs the list adapter to exist before the first load.
        initView();
        initData();
        loadData();
        setOnClickListener();
    }
    /**
     * Chooses the child, the group and the month range; its later steps depend on the earlier ones
     * in this order.
     */
    private void initData() {
        customProgressDialog = new CustomProgressDialog(this);
        //初始化基础数据
        if (!TextUtils.isEmpty(getIntent().getStringExtra(SELECT_CHILD_ID_FROM_NOTIFY))) {
            selectedChildId = getIntent().getStringExtra(SELECT_CHILD_ID_FROM_NOTIFY);
        } else {
            selectedChildId = getChildId();
        }
        // childList must be filled before getChildGroupId, which looks the group up in it and also
        // stores it in selectedChildGroupId as a side effect.
        childList.addAll(GlobalApplication.getInstance().getAllStudentsInfo());
        selectedChildGroupId = getChildGroupId();
        options = ImageLoaderUtil.createListPicDisplayImageOptions();
        // Loads the avatar of the first child whose id matches the selection, ignoring case; if
        // none matches, the title bar keeps the default avatar set in initTitle.
        for (int i = 0; i < childList.size(); i++) {
            if (!TextUtils.isEmpty(selectedChildId) && selectedChildId.equalsIgnoreCase(childList.get(i).getId())) {
                ImageLoaderUtil.getImageLoader().displayImage(childList.get(i).getAvatar_url(), iv_top_child_picture, options);
                break;
            }
        }
        setDateToTop();
    }
    /**
     * The listeners are never removed and return true, so they re-read each measured height on
     * every draw pass without blocking drawing.
     */
    private void getViewHeight() {
        ll_head.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ll_head_height = ll_head.getMeasuredHeight();
                return true;
            }
        });
        rl_in_kind_list.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rl_in_kind_list_height = rl_in_kind_list.getMeasuredHeight();
                return true;
            }
        });
        ll_in_kind_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ll_in_kind_title_height = ll_in_kind_title.getMeasuredHeight();
                return true;
            }
        });
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_in_kind_report;
    }

    @Override
    protected InKindReportListPresenter initPresenter() {
        return new InKindReportListPresenter(context);
    }

    private void initView() {
        ll_no_in_kind_view = findViewById(R.id.ll_no_in_kind_view);
        view_popuwindow_background = findViewById(R.id.view_popuwindow_background);
        ll_stable_title = findViewById(R.id.ll_stable_title);
        fab_add_in_kind = findViewById(R.id.fab_add_in_kind);
        oldLocation = fab_add_in_kind.getTranslationX();
        in_kind_report_recyclerView = findViewById(R.id.in_kind_report_recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // A single vertical manager; onScrolled relies on it being a LinearLayoutManager to read
        // the first visible position.
        ChangeDateLinearLayoutManager mLinearLayoutManager = new ChangeDateLinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        in_kind_report_recyclerView.setLayoutManager(mLinearLayoutManager);

        // The header is inflated without a parent and handed to the adapter in initHeadView, so
        // its views are looked up on headView rather than the activity.
        headView = getLayoutInflater().inflate(R.layout.in_kind_report_head, null);
        ll_head = headView.findViewById(R.id.ll_head);
        rl_in_kind_list = headView.findViewById(R.id.rl_in_kind_list);
        ll_in_kind_title = headView.findViewById(R.id.ll_in_kind_title);
        rl_stable_check_unresolved = findViewById(R.id.rl_stable_check_unresolved);
        rl_stable_unresolved = findViewById(R.id.rl_stable_unresolved);
        tv_stable_unresolved_number = findViewById(R.id.tv_stable_unresolved_number);

        getViewHeight();

        tv_current_date = headView.findViewById(R.id.tv_current_date);
        tv_activities_value = headView.findViewById(R.id.tv_activities_value);
        tv_total_value = headView.findViewById(R.id.tv_total_value);
        tv_in_kind_time = headView.findViewById(R.id.tv_in_kind_time);

        rl_check_unresolved = headView.findViewById(R.id.rl_check_unresolved);
        rl_unresolved = headView.findViewById(R.id.rl_unresolved);
        tv_unresolved_number = headView.findViewById(R.id.tv_unresolved_number);

        mInKindReportAdapter = new InKindReportAdapter(this, R.layout.item_in_kind_report, mInKindReportBeans);
        // 上拉加载下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resets paging to the first page and marks the load as a refresh so
                // fillData replaces the list and clears the no-more-data state.
                currentNumber = 1;
                isRefresh = true;
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; error() steps it back if that page
                // fails, so the next load-more retries the same page.
                currentNumber++;
                loadData();
            }
        });
        mInKindReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries whose status equals REJECTED, ignoring case, open the unresolved
                // screen in single-entry mode; taps on other entries do nothing. The position is
                // used directly as an index into mInKindReportBeans.
                if (mInKindReportBeans.get(position).getApproveStatus().equalsIgnoreCase("REJECTED")) {
                    Intent intent = new Intent(InKindReportActivity.this, CheckUnresolvedActivity.class);
                    intent.putExtra("isSingleInKind", true);
                    intent.putExtra("singleInKindId", mInKindReportBeans.get(position).getId());
                    intent.putExtra("selectChildId", selectedChildId);
                    intent.putExtra("childGroupId", selectedChildGroupId);
                    // All three screens opened from here share request code 194, so
                    // onActivityResult reloads the list after any of them returns.
                    startActivityForResult(intent, 194);
                }
            }
        });

        in_kind_report_recyclerView.setAdapter(mInKindReportAdapter);
        // 滚动时隐藏添加按钮，并控制悬浮标题的显示
        in_kind_report_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging slides the add button 250 px right over 100 ms and settling slides it
                // back, so the button is hidden only while the list is being moved by hand.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab_add_in_kind.getTranslationX();
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(fab_add_in_kind, "translationX", oldLocation + 250, oldLocation);
                    translationX.setDuration(100);
                    translationX.start();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(fab_add_in_kind, "translationX", oldLocation, oldLocation + 250);
                    translationX.setDuration(100);
                    translationX.start();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                in_kind_report_recyclerView.computeVerticalScrollOffset();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int pos = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    pos = linearManager.findFirstVisibleItemPosition();
                }
                // Once the header has scrolled out and a list row is first visible, the sticky
                // title is left as it was; the threshold is only checked while the header is the
                // first visible item.
                if (pos > 0) {
                    return;
                }
                // The sticky title appears once the scroll offset passes the height of the header
                // above the list area and its title; for example with a 600 px header, a 300 px
                // list area and an 80 px title, it shows after 220 px of scrolling.
                if (in_kind_report_recyclerView.computeVerticalScrollOffset() > ll_head_height - rl_in_kind_list_height - ll_in_kind_title_height) {
                    ll_stable_title.setVisibility(View.VISIBLE);
                } else {
                    ll_stable_title.setVisibility(View.GONE);

                }
            }
        });
        view_popuwindow_top = findViewById(R.id.view_popuwindow_top);
        initHeadView(headView);
    }

    private void initHeadView(View headView) {
        // Adding the header makes it scroll with the list as the adapter's first row.
        mInKindReportAdapter.addHeaderView(headView);
    }

    /**
     * The add button and both unresolved links, the one in the header and its sticky copy, all
     * return through request 194.
     */
    private void setOnClickListener() {
        fab_add_in_kind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(InKindReportActivity.this, AddInKindReportActivity.class);
                intent.putExtra("selectChildId", selectedChildId);
                startActivityForResult(intent, 194);
            }
        });
        rl_check_unresolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InKindReportActivity.this, CheckUnresolvedActivity.class);
                intent.putExtra("selectChildId", selectedChildId);
                intent.putExtra("childGroupId", selectedChildGroupId);
                startActivityForResult(intent, 194);
            }
        });
        rl_stable_check_unresolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticky copy opens the same screen with the same extras as the header link,
                // so both stay interchangeable when only one is visible.
                Intent intent = new Intent(InKindReportActivity.this, CheckUnresolvedActivity.class);
                intent.putExtra("selectChildId", selectedChildId);
                intent.putExtra("childGroupId", selectedChildGroupId);
                startActivityForResult(intent, 194);
            }
        });
    }

    @Override
    public void loadData() {
        // A new body is built on each call so the page number and month range reflect the current
        // state of the fields.
        queryBody = new HashMap<>();
        queryBody.put("parentId", "");
        queryBody.put("approveStatus", "");
        queryBody.put("fromDate", currentMouthFirstDay);
        queryBody.put("toDate", currentMouthLastDay);
        queryBody.put("pageNumber", currentNumber);
        // Only a first-page load that is not a pull-to-refresh shows the modal dialog; refresh and
        // load-more use the layout's own indicators.
        if (currentNumber == 1 && !isRefresh) {
            showProgressBar();
        }
        // With no selected child, no request is sent and neither fillData nor error is called.
        if (!TextUtils.isEmpty(selectedChildId)) {
            mPresenter.getInKindReportListFromNet(selectedChildId, queryBody);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        commonTitleBar.getTvTitleName().setText(getResources().getString(R.string.left_menu_in_kind_report));
        commonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(InKindReportActivity.this, R.color.black_353535));
        commonTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(InKindReportActivity.this, R.color.status_bar_color_new2));

        commonTitleBar.get_in_kind_child_avatar().setVisibility(View.VISIBLE);
        // The avatar and red-point views come from the title bar, so they exist only after this
        // method has run.
        iv_top_child_picture = commonTitleBar.getIvRightInKind();
        iv_in_kind_red_point = commonTitleBar.getIvInKindRedPoint();
        iv_top_child_picture.setImageResource(R.drawable.avata_defaults_child);
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                onFinish();
            }

            @Override
            public void rightInKind() {
                super.rightInKind();
                // The child switcher opens only when more than one child id is in the in-kind
                // setting list.
                if (GlobalApplication.getInstance().getInKindSettingStatus().size() > 1) {
                    showPopupwindow();
                }
            }
        });
    }

    @Override
    public void fillData(InKindReportBean o) {
        dismissProgressBar();
        // A first-page answer ends any refresh and resets the no-more-data state, so load-more is
        // allowed again after a refresh or child switch.
        if (currentNumber == 1) {
            smartRefreshLayout.finishRefresh();
            isRefresh = false;
            haveMoreDate = true;
            smartRefreshLayout.setNoMoreData(false);
        }
        // Unresolved links are only toggled here when page one has entries; an empty page one
        // hides them further down instead.
        if (o.getInkinds().size() > 0 && currentNumber == 1) {
            if (o.getUnresovledCount() > 0) {
                rl_check_unresolved.setVisibility(View.VISIBLE);
                rl_stable_check_unresolved.setVisibility(View.VISIBLE);
                rl_unresolved.setVisibility(View.VISIBLE);
                rl_stable_unresolved.setVisibility(View.VISIBLE);
            } else {
                rl_check_unresolved.setVisibility(View.GONE);
                rl_stable_check_unresolved.setVisibility(View.GONE);
                rl_unresolved.setVisibility(View.GONE);
                rl_stable_unresolved.setVisibility(View.GONE);
            }
        }
        // The enrollment list is replaced on every response and is also read by showPopupwindow to
        // set each child's red point.
        mEnrollmentsBeanList.clear();
        mEnrollmentsBeanList.addAll(o.getEnrollments());
        int redPointNumber = 0;
        int selectIndex = 0;
        // Counts enrollments with a rejected entry and remembers the index of the selected child;
        // if no enrollment matches, selectIndex stays 0.
        for (int i = 0; i < mEnrollmentsBeanList.size(); i++) {
            if (mEnrollmentsBeanList.get(i).isHasInkindRejected()) {
                ++redPointNumber;
            }
            if (mEnrollmentsBeanList.get(i).getEnrollmentId().equalsIgnoreCase(selectedChildId)) {
                selectIndex = i;
            }
        }
        // The title-bar dot marks rejections for other children: with enrollments A rejected and B
        // not, and A selected, the count is 1 and the dot is hidden, but with B selected it is
        // shown; two or more rejected always show it.
        if (redPointNumber == 1) {
            if(mEnrollmentsBeanList.get(selectIndex).isHasInkindRejected()) {
                iv_in_kind_red_point.setVisibility(View.GONE);
            }else {
                iv_in_kind_red_point.setVisibility(View.VISIBLE);
            }
        } else if (redPointNumber > 1) {
            iv_in_kind_red_point.setVisibility(View.VISIBLE);
        } else {
            iv_in_kind_red_point.setVisibility(View.GONE);
        }
        // An empty first page shows the empty-state view and hides the list title and unresolved
        // links; an empty later page falls through to the append branch.
        if (o.getInkinds().size() <= 0 && currentNumber == 1) {
            ll_no_in_kind_view.setVisibility(View.VISIBLE);
            ll_in_kind_title.setVisibility(View.GONE);
            rl_check_unresolved.setVisibility(View.GONE);
            rl_stable_check_unresolved.setVisibility(View.GONE);
            rl_unresolved.setVisibility(View.GONE);
            rl_stable_unresolved.setVisibility(View.GONE);
        } else {
            ll_no_in_kind_view.setVisibility(View.GONE);
            ll_in_kind_title.setVisibility(View.VISIBLE);
            tempInKindReportBeans.clear();
            tempInKindReportBeans.addAll(o.getInkinds());
            if (currentNumber == 1) {
                mInKindReportBeans.clear();
                mInKindReportBeans.addAll(tempInKindReportBeans);
                mInKindReportAdapter.notifyDataSetChanged();
            } else {
                // Appending an empty later page adds nothing but marks that no more data exists,
                // so the footer finishes in its no-more-data state.
                mInKindReportAdapter.addData(tempInKindReportBeans);
                if (tempInKindReportBeans.size() < 1) {
                    haveMoreDate = false;
                }
                if (smartRefreshLayout.isLoading()) {
                    if (haveMoreDate) {
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
            // Header summary values come only from page one, since later pages only extend the
            // list.
            if (currentNumber == 1) {
                setValueToView(o);
            }
        }
    }

    /**
     * Fills the header totals and shows the unresolved count in both the header and the sticky
     * title, or hides both when the count is 0.
     */
    private void setValueToView(InKindReportBean o) {
        //设置本月活动数、总值、
        tv_activities_value.setText("" + o.getActivityCount());
        tv_total_value.setText("$" + o.getValue());
        if (o.getUnresovledCount() > 0) {
            rl_check_unresolved.setVisibility(View.VISIBLE);
            rl_stable_check_unresolved.setVisibility(View.VISIBLE);
            rl_unresolved.setVisibility(View.VISIBLE);
            rl_stable_unresolved.setVisibility(View.VISIBLE);
            tv_unresolved_number.setText("" + o.getUnresovledCount());
            tv_stable_unresolved_number.setText("" + o.getUnresovledCount());
        } else {
            rl_check_unresolved.setVisibility(View.GONE);
            rl_stable_check_unresolved.setVisibility(View.GONE);
            rl_unresolved.setVisibility(View.GONE);
            rl_stable_unresolved.setVisibility(View.GONE);
        }
    }


    @Override
    public void error() {
        dismissProgressBar();
        if (currentNumber == 1) {
            smartRefreshLayout.finishRefresh();
            isRefresh = false;
        } else {
            // Steps the page back so the failed page is requested again on the next load-more.
            currentNumber--;
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void showPopupwindow() {
        // Only children whose id is in the in-kind setting list are offered, and item positions
        // index into this filtered list, not childList.
        List<ChildDetailBean> childListHasSetting = new ArrayList<>();
        View view = LayoutInflater.from(this).inflate(R.layout.in_kind_listview, null);
        MyListView listView = view.findViewById(R.id.listview);
        // Marks the selected child and copies each child's rejected flag from the matching
        // enrollment before filtering, so the popup rows show the current selection and red
        // points.
        for (int i = 0; i < childList.size(); i++) {
            if (selectedChildId.equalsIgnoreCase(childList.get(i).getId())) {
                childList.get(i).setSelectChild(true);
            } else {
                childList.get(i).setSelectChild(false);
            }
            for (int j = 0; j < mEnrollmentsBeanList.size(); j++) {
                if (mEnrollmentsBeanList.get(j).getEnrollmentId().equalsIgnoreCase(childList.get(i).getId())) {
                    childList.get(i).setInKindRedPoint(mEnrollmentsBeanList.get(j).isHasInkindRejected());
                    break;
                }
            }
            if(GlobalApplication.getInstance().getInKindSettingStatus().contains(childList.get(i).getId())) {
                childListHasSetting.add(childList.get(i));
            }
        }
        listView.setAdapter(mChildrenListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a child clears the other rows' selection, empties the list and resets
                // the header totals before reloading page one for the new child.
                childListHasSetting.get(position).setSelectChild(true);
                selectedChildId = childListHasSetting.get(position).getId();
                selectedChildGroupId = childListHasSetting.get(position).getGroupId();
                for (int j = 0; j < childListHasSetting.size(); j++) {
                    if (!childListHasSetting.get(j).getId().equalsIgnoreCase(childListHasSetting.get(position).getId())) {
                        childListHasSetting.get(j).setSelectChild(false);
                    }
                }
                mChildrenListAdapter.notifyDataSetChanged();
                mInKindReportBeans.clear();
                tempInKindReportBeans.clear();
                mInKindReportAdapter.notifyDataSetChanged();
                currentNumber = 1;
                tv_activities_value.setText("0");
                tv_total_value.setText("$ 0.00");
                loadData();
                mPopupWindow.dismiss();
                ImageLoaderUtil.getImageLoader().displayImage(childListHasSetting.get(position).getAvatar_url(), iv_top_child_picture, options);
            }
        });
        // The popup is focusable, drops below view_popuwindow_top, and shows a dim background view
        // that its dismiss listener hides again.
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(view_popuwindow_top);
        view_popuwindow_background.setVisibility(View.VISIBLE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view_popuwindow_background.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Priority: an already selected id, then the stored current child if it has in-kind enabled,
     * then the first enabled child, and finally the stored current child when none is enabled.
     */
    private String getChildId() {
        if (!TextUtils.isEmpty(selectedChildId)) {
            return selectedChildId;
        } else if (GlobalApplication.getInstance().getInKindSettingStatus().size() > 0) {
            if(GlobalApplication.getInstance().getInKindSettingStatus().contains(UserDataSPHelper.getCurrentChildren())) {
                return UserDataSPHelper.getCurrentChildren();
            }else {
                return GlobalApplication.getInstance().getInKindSettingStatus().get(0);
            }
        }
        return UserDataSPHelper.getCurrentChildren();
    }

    /**
     * Returns the group of the matching child, the last one if several match ignoring case, or
     * null when none matches; it also stores the result in selectedChildGroupId.
     */
    private String getChildGroupId() {
        String childGroupId = null;
        for (int i = 0; i < childList.size(); i++) {
            if (!TextUtils.isEmpty(selectedChildId) && selectedChildId.equalsIgnoreCase(childList.get(i).getId())) {
                childGroupId = childList.get(i).getGroupId();
                selectedChildGroupId = childGroupId;
            }
        }
        return childGroupId;
    }

    private void setDateToTop() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added for display; Chinese app languages show
        // year/month, others month/year.
        int month1 = calendar.get(Calendar.MONTH) + 1;
        String current_date = "";
        if (Utility.getCurrentAppLanguage().toLowerCase().contains("zh")) {
            current_date = year + "/" + month1;
        } else {
            current_date = month1 + "/" + year;
        }
        tv_current_date.setText(current_date);
        //设置本月第一天的日期
        SimpleDateFormat formatterSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 0);
        // Day 1 of the current month gives the first day of the range.
        c.set(Calendar.DAY_OF_MONTH, 1);
        currentMouthFirstDay = formatterSimpleDateFormat.format(c.getTime());
        Calendar c1 = Calendar.getInstance();
        // Moving one month ahead and setting day 0 rolls back to the last day of the current
        // month; in March this gives March 31, and for a current month of February it gives its
        // 28th or 29th.
        c1.add(Calendar.MONTH, 1);
        c1.set(Calendar.DAY_OF_MONTH, 0);
        currentMouthLastDay = formatterSimpleDateFormat.format(c1.getTime());
    }

    private void showProgressBar() {
        // Recreates the dialog if it was cleared, so showing is possible even before initData has
        // run.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this);
        }
        ProgressDialogUtil.showLoading(customProgressDialog);
    }

    private void dismissProgressBar() {
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            ProgressDialogUtil.dismissDialog(customProgressDialog);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hasFinish();
    }

    public void onFinish() {
        this.finish();
        hasFinish();
    }

    /**
     * When this is the only activity the app counts, leaving it opens DailyReportActivity so the
     * user does not fall out of the app.
     */
    private void hasFinish() {
        if (GlobalApplication.getInstance().getAppActivityCount() <= 1) {
            startActivity(new Intent(InKindReportActivity.this, DailyReportActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen opened from here returns with 194, and any result code reloads page one;
        // isRefresh is false, so the progress dialog shows.
        if (requestCode == 194) {
            currentNumber = 1;
            loadData();
            // The unresolved screen sets isCheckUnresolved when rejections may have changed, which
            // is when the red-point state must be fetched again.
            if (data != null && data.getBooleanExtra("isCheckUnresolved", false)) {
                getInKindRedPoint();
            }
        }
    }

    private void getInKindRedPoint() {
        // Asks for today's red-point state; the response updates the stored flags and the in-kind
        // setting list that getChildId and the child switcher read.
        RetrofitBase.AddToEnqueue(this, RetrofitBase.retrofit().create(MessageApi.class).getMessageTypes(UrlUtil.getInKindRedPoint(DateAndTimeUtility.getLocalDate("yyyy-MM-dd"), true)), new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int resultCode, Response response) {
                try {
                    InKindRedPointBean mInKindRedPointBean = GsonParseUtil.parseBeanFromJson(response.body().toString(), InKindRedPointBean.class);
                    if (mInKindRedPointBean != null && mInKindRedPointBean.isHasPoint()) {
                        SharedPreferencesUtils.putBoolean(InKindReportActivity.this, "inKindRedPoint", true);
                    } else {
                        SharedPreferencesUtils.putBoolean(InKindReportActivity.this, "inKindRedPoint", false);
                    }
                    if (mInKindRedPointBean != null) {
                        SharedPreferencesUtils.putBoolean(InKindReportActivity.this, "isInKindOpened", mInKindRedPointBean.isInkindDisplayStatus());
                        List<String> childIds = new ArrayList<>();
                        // Rebuilds the setting list from enrollments whose setting status is on,
                        // replacing the list held by GlobalApplication.
                        for(int i=0; i<mInKindRedPointBean.getEnrollments().size(); i++) {
                            if(mInKindRedPointBean.getEnrollments().get(i).isSettingStatus()) {
                                childIds.add(mInKindRedPointBean.getEnrollments().get(i).getEnrollmentId());
                            }
                        }
                        GlobalApplication.getInstance().setInKindSettingStatus(childIds);
                    }
                    // The broadcast lets other screens reread the stored red-point flag; if
                    // parsing throws, the exception is printed and no broadcast is sent.
                    Intent intent = new Intent("broadcastInKindRedPoint");
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(int resultCode, String msg) {
                // A failed request clears the stored red point before broadcasting, so listeners
                // hide it rather than keep an older value.
                SharedPreferencesUtils.putBoolean(InKindReportActivity.this, "inKindRedPoint", false);
                Intent intent = new Intent("broadcastInKindRedPoint");
                sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
