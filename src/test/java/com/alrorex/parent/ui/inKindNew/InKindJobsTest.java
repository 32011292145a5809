package com.alrorex.parent.ui.inKindNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.ui.widget.keyboard.KeyboardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Store;
import server.StubServer;

/**
 * The in-kind jobs through the screens as the app joins them, against the stand-in server: the
 * home's stats, reporting an activity (description, quantity, date, children, signature), its
 * checks, revising a rejected report, the history, the carried-over record, search and
 * assignments.
 */
@RunWith(RobolectricTestRunner.class)
public class InKindJobsTest {

    private Store store;
    private String today;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        store = StubServer.start().store;
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start().base + "/account/signin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"email\":\"parent@example.com\",\"password\":\"Parent1234\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        UserDataSPHelper.saveTranslateLanguage("en");
        GlobalApplication.getInstance().reloadAccountBean();
        // The seeded reports fall in the month the home shows.
        today = DateAndTimeUtility.getLocalDate("yyyy-MM-dd");
        for (JsonObject r : store.list("inkind_reports")) {
            r.addProperty("activityDate", today);
        }
    }

    @Test
    public void homeShowsTheMonthsStatsOfTheFirstChild() {
        InKindHomeActivity home = Robolectric.buildActivity(InKindHomeActivity.class).setup().get();
        TextView activities = home.findViewById(R.id.tv_total_activities);
        waitUntil(() -> activities.length() > 0);
        // Lily's approved 30 minutes at $15 an hour; the rejected one waits for revision.
        assertEquals("1", activities.getText().toString());
        assertEquals("$7.50", text(home, R.id.tv_total_value));
        assertEquals("1", text(home, R.id.tv_red_point_num));
        assertEquals("1/1", text(home, R.id.tv_schedule));
        // The carried-over record shows its bar; ignoring it (confirmed) closes it on the server.
        waitUntil(() -> home.findViewById(R.id.ll_transfer_tips).getVisibility() == View.VISIBLE);
        // The close button answers once the record itself has arrived.
        waitUntil(() -> {
            if (dialogWith(R.id.tv_dialog_ok) == null) {
                home.findViewById(R.id.iv_close).performClick();
            }
            return dialogWith(R.id.tv_dialog_ok) != null;
        });
        dialogWith(R.id.tv_dialog_ok).findViewById(R.id.tv_dialog_ok).performClick();
        waitUntil(() -> home.findViewById(R.id.ll_transfer_tips).getVisibility() == View.GONE);
        assertEquals("IGNORED", store.byId("inkind_transfers", "tr1").get("status").getAsString());
    }

    @Test
    public void aReportedActivityIsSignedSentAndShownInTheHistory() {
        InKindHomeActivity home = Robolectric.buildActivity(InKindHomeActivity.class).setup().get();
        waitUntil(() -> ((TextView) home.findViewById(R.id.tv_total_activities)).length() > 0);
        home.findViewById(R.id.iv_add).performClick();
        AddReportActivity report = pickDescription(shadowOf(home).getNextStartedActivity(), null);
        // Both children of the centre can share the activity; both are selected.
        waitUntil(() -> report.findViewById(R.id.ll_select_children).getVisibility() == View.VISIBLE);
        report.findViewById(R.id.rl_position_two).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        report.findViewById(R.id.tv_submit).performClick();

        Intent signIntent = shadowOf(report).getNextStartedActivity();
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, signIntent).setup().get();
        idle();
        View pad = signature.findViewById(R.id.paletteview);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 90, 50, 0));
        signature.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> dialogWith(R.id.view_back) != null);

        List<JsonObject> sent = store.where("inkind_reports", "activityNumber", "1");
        assertEquals(3, sent.size());
        JsonObject lily = store.filter("inkind_reports", x -> "PENDING".equals(Store.str(x, "approveStatus"))
                && "ch1".equals(Store.str(x, "childId"))).get(0);
        assertEquals(30, lily.get("activityValue").getAsInt());
        assertEquals(today, Store.str(lily, "activityDate"));
        assertNotNull(StubServer.start().media(Store.str(lily, "parentSignatureId")));
        assertEquals("Lily Clark, Noah Clark", text(dialogWith(R.id.view_back), R.id.tv_thanks));

        dialogWith(R.id.view_back).findViewById(R.id.view_back).performClick();
        Intent back = shadowOf(signature).getNextStartedActivity();
        assertTrue(back.getBooleanExtra(SignatureActivity.IN_KINDS_ADD, false));

        Intent history = new Intent().putExtra(InKindReviseActivity.IS_HISTORY_INTO, true)
                .putExtra(InKindReviseActivity.CHILD_ID, "ch1").putExtra("schoolYearId", "sy1")
                .putExtra(InKindReviseActivity.DATE_PARAMS, today.substring(0, 7));
        InKindReviseActivity list = Robolectric.buildActivity(InKindReviseActivity.class, history).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRejectedReportIsRevisedAndSentAgain() {
        JsonObject remembered = store.add("inkind_signatures", new JsonObject());
        remembered.addProperty("parentId", "u1001");
        remembered.addProperty("signatureId", "med_sig0");
        remembered.addProperty("remember", true);
        Intent open = new Intent().putExtra(InKindReviseActivity.CHILD_ID, "ch1").putExtra("schoolYearId", "sy1");
        InKindReviseActivity revise = Robolectric.buildActivity(InKindReviseActivity.class, open).setup().get();
        RecyclerView rows = revise.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        InKindModifyActivity modify = Robolectric.buildActivity(InKindModifyActivity.class,
                shadowOf(revise).getNextStartedActivity()).setup().get();
        idle();
        modify.findViewById(R.id.rl_modify_time).performClick();
        modify.findViewById(R.id.rl_position_three).performClick();
        modify.findViewById(R.id.tv_done_select_date).performClick();
        modify.findViewById(R.id.btn_submit).performClick();

        Intent signIntent = shadowOf(modify).getNextStartedActivity();
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, signIntent).setup().get();
        waitUntil(() -> signature.findViewById(R.id.iv_user_signature).getVisibility() == View.VISIBLE);
        signature.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "PENDING".equals(Store.str(store.byId("inkind_reports", "ik2"), "approveStatus")));
        assertEquals(45, store.byId("inkind_reports", "ik2").get("activityValue").getAsInt());
    }

    @Test
    public void aQuantityAndAChildAreRequiredAndTheDateStaysInTheSchoolYear() throws Exception {
        AddReportActivity report = pickDescription(descriptionIntent(), null);
        report.findViewById(R.id.tv_done_select_date).performClick();
        assertEquals(report.getString(R.string.in_kind_select_qty_tips), ShadowToast.getTextOfLatestToast());

        DatePicker picker = report.findViewById(R.id.date_picker_in_kind);
        String startDate = Store.str(store.byId("school_years", "sy1"), "startDate");
        assertEquals(DateAndTimeUtility.stringToLong(startDate), picker.getMinDate());
        assertTrue(picker.getMaxDate() >= System.currentTimeMillis() - 60_000);

        waitUntil(() -> report.findViewById(R.id.ll_select_children).getVisibility() == View.VISIBLE);
        report.findViewById(R.id.rl_position_one).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        report.findViewById(R.id.select_all).performClick();
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals(report.getString(R.string.chose_child_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(report).getNextStartedActivity() == null);
    }

    @Test
    public void mileageStopsAtAThousandAndCustomTimeAtTheTypesLimit() {
        AddReportActivity report = pickDescription(descriptionIntent(), R.id.rb_other);
        KeyboardView keys = report.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keys.getVisibility());
        EditText miles = report.findViewById(R.id.et_input_mile);
        RecyclerView grid = (RecyclerView) keys.getChildAt(0);
        grid.measure(0, 0);
        grid.layout(0, 0, 900, 800);
        for (int key : new int[]{0, 10, 10, 0}) {
            grid.findViewHolderForAdapterPosition(key).itemView.performClick();
        }
        assertEquals(report.getString(R.string.in_kind_max_mile), ShadowToast.getTextOfLatestToast());
        assertEquals("100", miles.getText().toString());

        Intent custom = new Intent().putExtra(AddReportActivity.ACTIVITY_TYPE_NAME, "AT_HOME");
        InKindCustomTimeActivity time = Robolectric.buildActivity(InKindCustomTimeActivity.class, custom).setup().get();
        EditText minutes = time.findViewById(R.id.et_customize_time);
        minutes.setText("121");
        ((View) time.getCommonTitleBar().getIvRight2().getParent()).performClick();
        assertEquals(time.getString(R.string.in_kind_at_home_time_limit), text(dialogWith(R.id.tv_dialog_content), R.id.tv_dialog_content));
        minutes.setText("120");
        ((View) time.getCommonTitleBar().getIvRight2().getParent()).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        assertEquals("120", shadowOf(time).getResultIntent().getStringExtra(InKindCustomTimeActivity.CUSTOM_TIME));
    }

    @Test
    public void searchRunsFromTheKeyboardsSearchActionAndTranslationsPairWithTheirReport() {
        InKindSelectDescriptionActivity select = Robolectric.buildActivity(InKindSelectDescriptionActivity.class,
                descriptionIntent()).setup().get();
        ListView list = select.findViewById(R.id.description_listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        select.findViewById(R.id.rl_search).performClick();
        SearchDescriptionActivity search = Robolectric.buildActivity(SearchDescriptionActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        EditText query = search.findViewById(R.id.et_input_text);
        query.setText("spoons");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertEquals(1, found.getAdapter().getItemCount());

        AddReportActivity report = pickDescription(descriptionIntent(), null);
        waitUntil(() -> report.findViewById(R.id.ll_select_children).getVisibility() == View.VISIBLE);
        report.findViewById(R.id.rl_position_one).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        report.onNewIntent(pickIntent(descriptionIntent(), 0, R.id.rb_volunteer));
        report.findViewById(R.id.rl_position_two).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        report.translateTextSuccess(new Gson().fromJson("{\"translations\":[\"d0\",\"t0\",\"d1\",\"t1\",\"n\",\"p\"]}", TranslateInfo.class));
        RecyclerView rows = report.findViewById(R.id.add_in_kind_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        assertEquals("d1", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_activity_name));
    }

    @Test
    public void aCustomDescriptionAndACommentGoIntoTheEntry() {
        InKindSelectDescriptionActivity select = Robolectric.buildActivity(InKindSelectDescriptionActivity.class,
                descriptionIntent()).setup().get();
        ListView list = select.findViewById(R.id.description_listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        select.getCommonTitleBar().getTvTitleNameRight().performClick();
        CustomizeDescriptionActivity custom = Robolectric.buildActivity(CustomizeDescriptionActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        View submit = (View) custom.getCommonTitleBar().getIvRight1().getParent();
        submit.performClick();
        assertEquals(custom.getString(R.string.in_kind_custom_error_tip), text(dialogWith(R.id.tv_dialog_content), R.id.tv_dialog_content));
        ((EditText) custom.findViewById(R.id.et_customize_description)).setText("Baked bread together");
        submit.performClick();
        Intent add = shadowOf(custom).getNextStartedActivity();
        assertTrue(add.getBooleanExtra(AddReportActivity.IS_CUSTOM_DESCRIPTION, false));

        AddReportActivity report = Robolectric.buildActivity(AddReportActivity.class, add).setup().get();
        idle();
        report.findViewById(R.id.ll_parents_feedback).performClick();
        Intent comment = shadowOf(report).getNextStartedActivity();
        InKindParentFeedbackActivity feedback = Robolectric.buildActivity(InKindParentFeedbackActivity.class, comment).setup().get();
        ((EditText) feedback.findViewById(R.id.et_parent_feedback)).setText("We used the recipe card.");
        ((View) feedback.getCommonTitleBar().getIvRight2().getParent()).performClick();
        shadowOf(report).receiveResult(comment, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        assertEquals(report.getString(R.string.comment) + "We used the recipe card.", text(report, R.id.tv_parents_feedback));
        report.findViewById(R.id.rl_position_one).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        RecyclerView rows = report.findViewById(R.id.add_in_kind_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        assertEquals("Baked bread together", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_activity_name));
    }

    @Test
    public void anAssignmentsActivityOpensTheReportForThatChild() {
        store.byId("inkind_reports", "ik1").addProperty("activityDate", "2000-01-01");
        Intent open = new Intent().putExtra("selectChildId", "ch1");
        CurrentAssignmentActivity assignment = Robolectric.buildActivity(CurrentAssignmentActivity.class, open).setup().get();
        RecyclerView templates = assignment.findViewById(R.id.recyclerView_activity);
        waitUntil(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 1);
        templates.measure(0, 0);
        templates.layout(0, 0, 1000, 1000);
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent add = shadowOf(assignment).getNextStartedActivity();
        assertEquals(AddReportActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra(AddReportActivity.IS_ASSIGNMENT_ACTIVITY, false));
        assertEquals("AT_HOME", add.getStringExtra(AddReportActivity.ACTIVITY_TYPE_NAME));
    }

    /** The description screen as the home opens it for Lily. */
    private Intent descriptionIntent() {
        return new Intent().putExtra(InKindHomeActivity.SCHOOL_YEAR_ID, "sy1").putExtra("childId", "ch1")
                .putExtra(InKindHomeActivity.MIN_DATE, Store.str(store.byId("school_years", "sy1"), "startDate"));
    }

    /** Picks a description (in the given tab, or the first) and returns the report screen it opens. */
    private AddReportActivity pickDescription(Intent intent, Integer tab) {
        Intent add = pickIntent(intent, 0, tab);
        return Robolectric.buildActivity(AddReportActivity.class, add).setup().get();
    }

    private Intent pickIntent(Intent intent, int row, Integer tab) {
        InKindSelectDescriptionActivity select = Robolectric.buildActivity(InKindSelectDescriptionActivity.class, intent).setup().get();
        ListView list = select.findViewById(R.id.description_listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        if (tab != null) {
            ((RadioButton) select.findViewById(tab)).setChecked(true);
        }
        list.performItemClick(null, row, row);
        select.findViewById(R.id.btn_submit).performClick();
        return shadowOf(select).getNextStartedActivity();
    }

    /** The newest dialog on screen that holds the view. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
