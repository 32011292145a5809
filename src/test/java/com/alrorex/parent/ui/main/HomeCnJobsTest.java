/*
 * Robolectric tests for the cn build's Report2Activity home, each skipped unless
 * PropertyUtil.isCn() holds and each starting from a signed-in launch through AppDriver. Tests
 * that need extra children or bind changes write them into StubServer's store before calling
 * startHome, so the home sees them on its first load. They then drive the drawer, header views and
 * popups, and check either the next started intent or the guardians rows written back into the
 * store. Every state the app reaches on its own is asserted through AppDriver.waitUntil rather
 * than read once.
 */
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.ui.inviteparent.InviteOtherParentAct;
import com.alrorex.parent.ui.inviteparent.ParentInfoActivity;
import com.alrorex.parent.ui.inviteparent.SetPhoneNumAct;
import com.alrorex.parent.ui.inviteparent.SureChindAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import server.StubServer;

/**
 * The cn home (run with -Pcn), from the launcher with the seeded parent's session kept: the
 * drawer's account header and entries, the evaluation reports, and the popups that confirm
 * children a centre bound to or unbound from the account.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCnJobsTest {
    /**
     * Assigned only by startHome, so every test must call it before touching the home.
     */
    private Report2Activity home;

    @Before
    public void signIn() throws Exception {
        // Runs first so that non-cn runs are reported as skipped rather than failed, and no
        // session is set up for them.
        assumeTrue(PropertyUtil.isCn());
        AppDriver.signedIn();
    }

    private void startHome() throws Exception {
        // Passing null launches the launcher with no link or push extras; the cast fails at once
        // if the cn home is not the screen the launcher leads to.
        home = (Report2Activity) AppDriver.follow(AppDriver.launch(null));
        ListView feed = home.findViewById(R.id.lv_report);
        // Ready means the header shows the seeded child and the feed has a row; the wrapped
        // adapter is read because HeaderViewListAdapter counts header views too, so with one
        // header and three notes the outer count is 4 and the wrapped count is 3.
        assertTrue(AppDriver.waitUntil(() -> "Emma Clark".contentEquals(home.getChildName().getText())
                && ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getCount() > 0));
    }

    /**
     * The store is reached through StubServer.start() on every call instead of being held in a
     * field.
     */
    private static Store store() {
        return StubServer.start().store;
    }

    /**
     * A child in group grp1 and centre cen1 with exactly one contact phone; the phone decides the
     * path, since the last test reuses the parent's own number 13800000001 to get a confirm screen
     * instead of a popup.
     */
    private static JsonObject child(String id, String name, String phone) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("display_name", name);
        c.addProperty("groupId", "grp1");
        c.addProperty("centerId", "cen1");
        JsonArray phones = new JsonArray();
        phones.add(phone);
        c.add("contactPhones", phones);
        return store().add("children", c);
    }

    /**
     * One pending bind or unbind for parent u1001, always with relationship Mother; kind is passed
     * through as given.
     */
    private static void change(String childId, String kind) {
        JsonObject ch = new JsonObject();
        ch.addProperty("parentId", "u1001");
        ch.addProperty("childId", childId);
        ch.addProperty("kind", kind);
        ch.addProperty("relationship", "Mother");
        store().add("child_changes", ch);
    }

    /** The one-button popup once it shows the given text; its button is tapped. */
    private static void confirmPopup(String text) throws InterruptedException {
        // A one-slot array, because the lambda can only capture effectively final locals, lets the
        // wait condition hand back the popup it found.
        PopupWindow[] pop = new PopupWindow[1];
        // The && chain short-circuits, so the content lookup only runs on a popup that exists and
        // is showing; the expected text doubles as the failure message.
        assertTrue(text, AppDriver.waitUntil(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && pop[0].isShowing() && ((TextView) pop[0].getContentView().findViewById(R.id.tv_content)).getText().toString().contains(text)));
        pop[0].getContentView().findViewById(R.id.tv_sure).performClick();
    }

    /**
     * True when at least one guardians row links u1001 to the child, so waiting on it or its
     * negation covers both a bind and an unbind.
     */
    private static boolean guardian(String childId) {
        return !store().filter("guardians", g -> "u1001".equals(Store.str(g, "parentId")) && childId.equals(Store.str(g, "childId"))).isEmpty();
    }

    @Test
    public void homeShowsTheAccountTheFeedAndTheEvaluationReports() throws Exception {
        startHome();
        // Flags 0 triggers the drawer item as a plain tap would.
        home.getNvMenuLeft().getMenu().performIdentifierAction(R.id.appraisal_report, 0);
        Intent intent = AppDriver.nextStarted();
        assertEquals(EvaluationReportListActivity.class.getName(), intent.getComponent().getClassName());
        EvaluationReportListActivity reports = (EvaluationReportListActivity) AppDriver.open(intent);
        RecyclerView list = reports.findViewById(R.id.rv_evaluation_report);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        // The list has no child views until measured and laid out; an exact 1080 width with
        // unspecified height lets the row be built so getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        WebView page = reports.findViewById(R.id.wv_evaluation_report);
        assertTrue(AppDriver.waitUntil(() -> page.getVisibility() == View.VISIBLE));
        // The report's own address serves its text too.
        assertTrue(AppDriver.fetch(shadowOf(page).getLastLoadDataWithBaseURL().baseUrl, null).contains("Lily shares toys and follows routines."));
    }

    @Test
    public void drawerHeaderOpensTheParentsThePhoneChangeAndTheInvite() throws Exception {
        startHome();
        TextView phone = home.getNvMenuLeft().getHeaderView(0).findViewById(R.id.tv_phone);
        assertEquals("13800000001", phone.getText().toString());
        home.getImvAvatar().performClick();
        assertEquals(ParentInfoActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        phone.performClick();
        // Tapping the phone first shows a confirm popup; only its tv_sure leads on to the
        // phone-change screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        Intent change = AppDriver.nextStarted();
        assertEquals(SetPhoneNumAct.class.getName(), change.getComponent().getClassName());
        // Defaults to 0 when the extra is missing, so a missing type fails the comparison.
        assertEquals(SetPhoneNumAct.CHANGEPHONE, change.getIntExtra("type", 0));
        assertTrue(home.getNvMenuLeft().getMenu().findItem(R.id.invite).isVisible());
        home.getNvMenuLeft().getMenu().performIdentifierAction(R.id.invite, 0);
        assertEquals(InviteOtherParentAct.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void newlyBoundThenUnboundChildrenAreConfirmedAndTheFeedFollows() throws Exception {
        // Seeds a new child to bind and an unbind of ch2; the popups are then confirmed bind
        // first, unbind second, and the test depends on that order.
        child("ch3", "Mia Clark", "13900000009");
        change("ch3", "bind");
        change("ch2", "unbind");
        startHome();
        confirmPopup("Mia Clark");
        assertTrue(AppDriver.waitUntil(() -> guardian("ch3")));
        confirmPopup("Noah Clark");
        assertTrue(AppDriver.waitUntil(() -> !guardian("ch2")));
        ReportFragment feed = (ReportFragment) home.getSupportFragmentManager().findFragmentById(R.id.frg_report);
        List<String> ids = new ArrayList<>();
        // ids is cleared on every poll, so a pass seen earlier cannot leave stale ids behind.
        assertTrue(AppDriver.waitUntil(() -> {
            ids.clear();
            for (ChildDetailBean c : feed.childrenList) {
                ids.add(c.getId());
            }
            return ids.contains("ch3") && !ids.contains("ch2");
        }));
    }

    @Test
    public void aBindPromptOnScreenOutlastsALockedScreen() throws Exception {
        child("ch3", "Mia Clark", "13900000009");
        change("ch3", "bind");
        startHome();
        PopupWindow[] pop = new PopupWindow[1];
        assertTrue(AppDriver.waitUntil(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing()));
        // A pause followed by a resume is what the screen sees when it is locked and unlocked; the
        // bind popup must still be there afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppDriver.idle();
        confirmPopup("Mia Clark");
        assertTrue(AppDriver.waitUntil(() -> guardian("ch3")));
    }

    @Test
    public void aChildRegisteredWithTheParentsPhoneIsConfirmedOnItsOwnScreen() throws Exception {
        // Only a child row sharing the parent's phone is seeded, with no child_changes row, which
        // leads to SureChindAct instead of a popup.
        child("ch4", "Leo Clark", "13800000001");
        startHome();
        Intent sure = AppDriver.nextStarted();
        assertEquals(SureChindAct.class.getName(), sure.getComponent().getClassName());
        assertEquals(SureChindAct.OPTION_CHANGE_RELATIONSHIP, sure.getIntExtra(SureChindAct.OPTION_TYPE, 0));
        assertTrue(sure.getStringExtra(SureChindAct.CHILD_DATA).contains("\"id\":\"ch4\""));

        // The parent's two children and the new one, each once; the confirmed relationship is kept.
        SureChindAct confirm = (SureChindAct) AppDriver.open(sure);
        RecyclerView list = confirm.findViewById(R.id.rv_student);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 3));
        ((TextView) confirm.findViewById(R.id.tv_show_relationship)).setText("Father");
        AppDriver.click(confirm, R.id.btn_sure_child);
        assertTrue(AppDriver.waitUntil(confirm::isFinishing));
        // get(0) throws when no guardian row was written, so this also fails if the confirm saved
        // nothing.
        assertEquals("Father", Store.str(store().filter("guardians", g -> "u1001".equals(Store.str(g, "parentId")) && "ch4".equals(Store.str(g, "childId"))).get(0), "relationship"));
    }
}
