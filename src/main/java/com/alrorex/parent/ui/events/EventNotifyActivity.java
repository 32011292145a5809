/*
 * Shows a pager of event notifications passed in through the intent, one page per event, either as
 * EventNotifyFragment pages or, when a signature is required, as EventCheckInFragment pages that
 * cannot be swiped. eventNotifyList and fragments are parallel lists: entry i of one belongs to
 * entry i of the other, so every removal takes the same index from both and then refreshes the
 * adapter. Pages are dropped when a detail screen returns a result, when a fragment reports a
 * cancelled event was marked read, or through finishActivity. When the last page goes, the
 * activity sets RESULT_OK and finishes, and the back key does nothing.
 */
package com.alrorex.parent.ui.events;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.event.EventNotifyBean;
import com.alrorex.parent.ui.adapter.EventNotifyPagerAdapter;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.widget.ContentHeightViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class EventNotifyActivity extends FragmentActivity implements EventNotifyFragment.NotifyCanceledEventCallBack {

    /**
     * Intent extra key read in initData; true switches to check-in pages, hides the dots and
     * blocks swiping.
     */
    public static final String REQUIRE_SIGNATURE = "requireSignature";
    private ContentHeightViewPager event_viewPager;
    private CirclePageIndicator circlePointIndicator;
    private List<EventNotifyBean.ListBean> eventNotifyList = new ArrayList<>();
    private List<Fragment> fragments;
    private EventNotifyPagerAdapter mEventNotifyPagerAdapter;
    private boolean requireSignature;
    private List<ChildDetailBean> childrenList;
    /**
     * Incremented in onActivityResult each time the detail screen reports isNotifyEventRefresh as
     * true.
     */
    private int changeStatusCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LanguageUtil before the activity builds its
        // resources.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_notify);
        // initView must run first because initData uses event_viewPager and circlePointIndicator.
        initView();
        initData();
    }

    private void initView() {
        event_viewPager = (ContentHeightViewPager) findViewById(R.id.event_viewPager);
        circlePointIndicator = (CirclePageIndicator) findViewById(R.id.circlePointIndicator);
    }

    private void initData() {
        // A missing extra reads as false, giving the swipeable notification pages.
        requireSignature = getIntent().getBooleanExtra(REQUIRE_SIGNATURE, false);
        eventNotifyList = getIntent().getParcelableArrayListExtra("eventNotifyList");
        childrenList = getIntent().getParcelableArrayListExtra("childList");
        fragments = new ArrayList();
        if (requireSignature) {
            circlePointIndicator.setVisibility(View.GONE);
            // swallow touches so the pages cannot be swiped
            event_viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        // Builds one fragment per event in list order, so fragment i always matches event i.
        for (int i = 0; i < eventNotifyList.size(); i++) {
            // Notification pages also receive their index i.
            if (!requireSignature) {//请求不需要签到
                fragments.add(EventNotifyFragment.newInstance(eventNotifyList.get(i), i));
            } else {
                fragments.add(EventCheckInFragment.newInstance(eventNotifyList.get(i), new EventCheckInFragment.CallBack() {
                    @Override
                    public void finishActivity(String eventId, boolean isAutoOpenUrlClick, boolean canAutoOpenPage) {

                    }
                }));
            }
        }
        // The adapter receives this fragments list; each later removal from it is followed by
        // notifyDataSetChanged.
        mEventNotifyPagerAdapter = new EventNotifyPagerAdapter(getSupportFragmentManager(), fragments);
        event_viewPager.setAdapter(mEventNotifyPagerAdapter);
        circlePointIndicator.setViewPager(event_viewPager);
        // With one event, for example, there is nothing to page between, so the dots are hidden.
        if (eventNotifyList.size() < 2) {
            circlePointIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Call by caller
     * 移除已经点击过的msg
     *
     * @param eventId
     * @param isAutoOpenUrlClick 是否自动打开url
     */
    public void finishActivity(String eventId, boolean isAutoOpenUrlClick, boolean canAutoOpenPage) {
        // Stays null when no event has this id, so openWebLink can then only open the detail
        // screen.
        String url = null;
        for (int i = 0; i < eventNotifyList.size(); i++) {
            if (eventId.equalsIgnoreCase(eventNotifyList.get(i).getId())) {
                url = eventNotifyList.get(i).getLink();
                break;
            }
        }
        // Both lists shrink together here so their indexes keep matching.
        if (fragments.size() > 1) {
            // Removes only the first check-in page whose event id matches, ignoring case, together
            // with the event at that index.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof EventCheckInFragment) {
                    if (eventId.equalsIgnoreCase(((EventCheckInFragment) fragments.get(i)).getEventId())) {
                        fragments.remove(i);
                        eventNotifyList.remove(i);
                        break;
                    }
                }
            }
            // Other pages remain, so the activity stays open and only the link or detail screen is
            // opened.
            mEventNotifyPagerAdapter.notifyDataSetChanged();
            openWebLink(isAutoOpenUrlClick, url, canAutoOpenPage, eventId);
            return;
        }
        // Last page: the result is set and the link opened before finish so the new screen starts
        // from this activity.
        setResult(RESULT_OK);
        openWebLink(isAutoOpenUrlClick, url, canAutoOpenPage, eventId);
        this.finish();
    }

    @Override
    public void onBackPressed() {//disable
    }

    /**
     * 打开签到链接
     */
    private void openWebLink(boolean isAutoOpenUrlClick, String signatureLink, boolean canAutoOpenPage, String eventId) {
        // Opening the detail screen takes priority; the link is then ignored.
        if (canAutoOpenPage) {//自动打开事件详情
            Intent data1 = new Intent(this, EventDetailActivity.class);
            data1.putExtra("eventId", eventId);
            startActivity(data1);
        } else {
            // A link opens only when it is non-empty, the caller asked for it, and some browser
            // exists.
            if (!TextUtils.isEmpty(signatureLink) && isAutoOpenUrlClick) {
                if (hasBrowser()) {
                    if (!signatureLink.toLowerCase().startsWith("http")) {
                        signatureLink = "http://" + signatureLink;
                    }
                    try {
                        Uri uri = Uri.parse(signatureLink);
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        e.getMessage();
                    }
                }
            }
        }
    }

    private boolean hasBrowser() {
        PackageManager pm = getPackageManager();
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.addCategory(Intent.CATEGORY_BROWSABLE);
        intent1.setData(Uri.parse("http://"));
        List<ResolveInfo> list = pm.queryIntentActivities(intent1, PackageManager.GET_INTENT_FILTERS);
        // A null result counts as zero matches.
        return (list == null ? 0 : list.size()) > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 191 is the request code EventNotifyFragment uses when it starts EventDetailActivity
        // through this activity.
        if (requestCode == 191) {
            if (data == null) {
                return;
            }
            String eventId = data.getStringExtra("eventId");
            boolean isNeedRefresh = data.getBooleanExtra("isNotifyEventRefresh", false);
            if (isNeedRefresh) {
                changeStatusCount++;
            }
            // Removes each event with a matching id, ignoring case, from both lists at the same
            // index.
            for (int i = 0; i < fragments.size(); i++) {
                if (eventId != null && eventId.equalsIgnoreCase(eventNotifyList.get(i).getId())) {
                    eventNotifyList.remove(i);
                    fragments.remove(i);
                }
            }
            // Dots are hidden below two pages and the activity finishes with RESULT_OK when none
            // remain.
            if (fragments.size() < 2) {
                circlePointIndicator.setVisibility(View.GONE);
            }
            if (fragments.size() == 0) {
                setResult(RESULT_OK);
                finish();
            }
            mEventNotifyPagerAdapter.notifyDataSetChanged();
        } else if (requestCode == 100) {
            if (data == null) {
                return;
            }
            String eventId = data.getStringExtra("eventId");
            // Falls back to index 0 when no event matches.
            int position = 0;
            for (int i = 0; i < eventNotifyList.size(); i++) {
                if (eventId.equalsIgnoreCase(eventNotifyList.get(i).getId())) {
                    position = i;
                    break;
                }
            }
            // With more than one page the event at position is dropped; otherwise the last page
            // closes the activity with RESULT_OK.
            if (fragments.size() > 1) {//删除取消的事件，更新数据
                fragments.remove(position);
                eventNotifyList.remove(position);
                mEventNotifyPagerAdapter.notifyDataSetChanged();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void clickCanceledEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (eventId.equalsIgnoreCase(eventNotifyList.get(i).getId())) {
                eventNotifyList.remove(i);
                fragments.remove(i);
            }
        }
        if (fragments.size() < 2) {
            circlePointIndicator.setVisibility(View.GONE);
        }
        if (fragments.size() == 0) {
            setResult(RESULT_OK);
            finish();
        }
        mEventNotifyPagerAdapter.notifyDataSetChanged();
    }


}
