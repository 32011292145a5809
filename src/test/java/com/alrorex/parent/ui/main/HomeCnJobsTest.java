package com.alrorex.parent.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.support.utility.PropertyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cn home (run with -Pcn): the drawer's account header and the feed, and the evaluation
 * reports from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCnJobsTest {

    @Before
    public void signIn() throws Exception {
        assumeTrue(PropertyUtil.isCn());
        AppDriver.signedIn();
    }

    @Test
    public void homeShowsTheAccountTheFeedAndTheEvaluationReports() throws Exception {
        Report2Activity home = Robolectric.buildActivity(Report2Activity.class).setup().get();
        ListView feed = home.findViewById(R.id.lv_report);
        assertTrue(AppDriver.waitUntil(() -> "Emma Clark".contentEquals(home.getChildName().getText())
                && ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getCount() > 0));

        home.getNvMenuLeft().getMenu().performIdentifierAction(R.id.appraisal_report, 0);
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> next[0] != null || (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        Intent intent = next[0];
        assertEquals(EvaluationReportListActivity.class.getName(), intent.getComponent().getClassName());
        EvaluationReportListActivity reports = (EvaluationReportListActivity) AppDriver.open(intent);
        RecyclerView list = reports.findViewById(R.id.rv_evaluation_report);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        WebView page = reports.findViewById(R.id.wv_evaluation_report);
        assertTrue(AppDriver.waitUntil(() -> page.getVisibility() == View.VISIBLE));
    }
}
