package com.alrorex.parent.ui.events;

import static com.alrorex.parent.ui.checkin.CheckInTestSupport.draw;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.event.EventNotifyBean;
import com.alrorex.parent.http.EventApi;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.ui.adapter.EventNotifyPagerAdapter;
import com.alrorex.parent.ui.checkin.CheckInTestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.StubServer;

/**
 * The event notice pager (as the home opens it with GET events/remind): a canceled event is marked
 * read and its page goes; an invitation opens the event; the signing page signs and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class EventNoticeTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = CheckInTestSupport.signIn();
    }

    private JsonObject response(String eventId) {
        return server.store.filter("event_responses", r -> eventId.equals(r.get("eventId").getAsString())
                && "u1001".equals(r.get("parentId").getAsString())).get(0);
    }

    private ArrayList<EventNotifyBean.ListBean> notices() {
        EventNotifyBean bean = HttpFactory.getInstance().initHttp(EventApi.class).getEventNotify("ch1").blockingFirst();
        ArrayList<EventNotifyBean.ListBean> all = new ArrayList<>(bean.getInvitations());
        all.addAll(bean.getList());
        return all;
    }

    @Test
    public void noticePagerMarksACanceledEventReadAndOpensAnInvitation() {
        ArrayList<EventNotifyBean.ListBean> notices = notices();
        assertEquals(3, notices.size());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventNotifyActivity.class)
                .putParcelableArrayListExtra("eventNotifyList", notices);
        EventNotifyActivity pager = Robolectric.buildActivity(EventNotifyActivity.class, intent).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.event_viewPager);
        viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View canceled = ((EventNotifyFragment) getPage(pager, 2)).getView().findViewById(R.id.tv_enter_event_detail);
        canceled.performClick();
        waitFor(() -> viewPager.getAdapter().getCount() == 2);
        assertFalse(server.store.filter("reads", r -> "ev3".equals(r.get("noteId").getAsString())).isEmpty());

        viewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        getPage(pager, 0).getView().findViewById(R.id.tv_enter_event_detail).performClick();
        Intent toDetail = shadowOf(pager).getNextStartedActivityForResult().intent;
        assertEquals(notices.get(0).getId(), toDetail.getStringExtra("eventId"));
    }

    private static Fragment getPage(EventNotifyActivity pager, int position) {
        ViewPager viewPager = pager.findViewById(R.id.event_viewPager);
        return ((EventNotifyPagerAdapter) viewPager.getAdapter()).getItem(position);
    }

    @Test
    public void signingPageOfTheNoticePagerSignsAndCloses() {
        ArrayList<EventNotifyBean.ListBean> notices = new ArrayList<>();
        for (EventNotifyBean.ListBean notice : notices()) {
            if ("ev2".equals(notice.getId())) notices.add(notice);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventNotifyActivity.class)
                .putParcelableArrayListExtra("eventNotifyList", notices).putExtra(EventNotifyActivity.REQUIRE_SIGNATURE, true);
        EventNotifyActivity pager = Robolectric.buildActivity(EventNotifyActivity.class, intent).setup().get();
        View page = getPage(pager, 0).getView();
        draw(page.findViewById(R.id.paletteview));
        page.findViewById(R.id.tv_confirm).performClick();
        waitFor(pager::isFinishing);
        assertNotNull(server.media(response("ev2").get("signatureMediaId").getAsString()));
    }
}
