/*
 * Exercises the in-kind screens against the StubServer Store: setUp signs in, picks child ch1 and
 * English, and dates every seeded in-kind report today so the home's month and week include them.
 * Most tests enter through inKindHome, which launches the app, waits for the home to turn in-kind
 * on and builds InKindHomeActivity from the intent its quick action started; homeController keeps
 * that home so later steps can send it newIntent. Each screen the app starts is built by open from
 * the intent it was started with, and pickIntent and pickDescription drive the description picker
 * into AddReportActivity. waitUntil runs the main looper between short sleeps, and dialogWith
 * finds the newest shown dialog holding a given view.
 */
package com.alrorex.parent.ui.inKindNew;

import static com.alrorex.parent.AppDriver.draw;
import static com.alrorex.parent.AppDriver.layOut;
import static com.alrorex.parent.AppDriver.quickAction;
import static com.alrorex.parent.AppDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CheckInEntranceBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.widget.keyboard.KeyboardView;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.Store;
import server.StubServer;

/**
 * The in-kind jobs as a parent meets them: from the launcher with a stored session, the home's
 * quick-action menu opens the in-kind home (stats, the carried-over record, adding, revising,
 * history, assignments), against the stand-in server; then the checks the entry screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class InKindJobsTest {

    /**
     * The server's store, used to seed records before the screens load and to read back what they
     * sent.
     */
    private Store store;
    /**
     * The local date as yyyy-MM-dd; written into the seeded reports and compared with a new
     * report's activityDate.
     */
    private String today;
    /**
     * Kept so a return to the home reaches the same activity through newIntent instead of building
     * a new one.
     */
    private ActivityController<InKindHomeActivity> homeController;

    @Before
    public void setUp() throws Exception {
        AppDriver.signedIn();
        UserDataSPHelper.setCurrentChildren("ch1");
        UserDataSPHelper.saveTranslateLanguage("en");
        store = StubServer.start().store;
        // The seeded reports fall in the month and week the home shows.
        today = DateAndTimeUtility.getLocalDate("yyyy-MM-dd");
        // Every seeded report, whatever its status, is moved to today.
        for (JsonObject r : store.list("inkind_reports")) {
            r.addProperty("activityDate", today);
        }
    }

    /** The launcher, the home it lands on, its quick-action menu and the in-kind entry. */
    private InKindHomeActivity inKindHome() throws Exception {
        // follow runs the launch through to the screen it lands on, which must be the home.
        Activity home = AppDriver.follow(AppDriver.launch(null));
        assertEquals(DailyReportActivity.class, home.getClass());
        // The in-kind quick action is tapped only after the home has stored isInKindOpened as
        // true.
        waitUntil(() -> SharedPreferencesUtils.getBoolean(home, "isInKindOpened", false));
        quickAction(home, CheckInEntranceBean.IN_KIND);
        // Builds the in-kind home from the intent that the quick action started.
        homeController = Robolectric.buildActivity(InKindHomeActivity.class, started(InKindHomeActivity.class)).setup();
        InKindHomeActivity inKind = homeController.get();
        // The total stays empty until the stats arrive, so a non-empty total means the home has
        // loaded.
        waitUntil(() -> text(inKind, R.id.tv_total_activities).length() > 0);
        return inKind;
    }

    @Test
    public void homeShowsTheMonthsStatsAndACarriedOverRecordIsSignedOver() throws Exception {
        InKindHomeActivity home = inKindHome();
        // Lily's approved 30 minutes at $15 an hour; the rejected one waits for revision.
        assertEquals("1", text(home, R.id.tv_total_activities));
        // 30 minutes is half an hour, and 0.5 times $15 gives $7.50.
        assertEquals("$7.50", text(home, R.id.tv_total_value));
        assertEquals("1", text(home, R.id.tv_red_point_num));
        assertEquals("1/1", text(home, R.id.tv_schedule));
        // The bar's button answers once the carried-over record itself has arrived.
        waitUntil(() -> {
            // Clicked again on each pass, because early clicks show nothing until the record is
            // there; the dialog is found by its palette.
            home.findViewById(R.id.tv_show_transfer_dialog).performClick();
            return dialogWith(R.id.paletteview) != null;
        });
        Dialog transfer = dialogWith(R.id.paletteview);
        // A stroke on the palette gives the submit a signature.
        draw(transfer.findViewById(R.id.paletteview));
        transfer.findViewById(R.id.btn_submit).performClick();
        // The tips bar hides once the record is confirmed.
        waitUntil(() -> home.findViewById(R.id.ll_transfer_tips).getVisibility() == View.GONE);
        JsonObject record = store.byId("inkind_transfers", "tr1");
        // The store now holds the record as confirmed.
        assertEquals("CONFIRMED", Store.str(record, "status"));
    }

    @Test
    public void aReportedActivityIsSignedSentAndShownInTheStatsAndHistory() throws Exception {
        InKindHomeActivity home = inKindHome();
        // The add button starts the description picker, whose intent is read back below.
        home.findViewById(R.id.iv_add).performClick();
        // A null tab keeps the picker's first tab.
        AddReportActivity report = pickDescription(started(InKindSelectDescriptionActivity.class), null);
        // Both children of the centre can share the activity; both are selected.
        waitUntil(() -> report.findViewById(R.id.ll_select_children).getVisibility() == View.VISIBLE);
        // Position two gives the 30 minutes checked in the stored report below.
        report.findViewById(R.id.rl_position_two).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        // Submitting the entry opens the signature screen.
        report.findViewById(R.id.tv_submit).performClick();

        SignatureActivity signature = open(SignatureActivity.class);
        draw(signature.findViewById(R.id.paletteview));
        signature.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> dialogWith(R.id.tv_thanks) != null);
        // The thanks dialog names every child the activity was reported for.
        assertEquals("Lily Clark, Noah Clark", text(dialogWith(R.id.tv_thanks), R.id.tv_thanks));
        // The new report for ch1 is found as the only pending one for that child; get(0) throws if
        // none was stored.
        JsonObject lily = store.filter("inkind_reports", x -> "PENDING".equals(Store.str(x, "approveStatus"))
                && "ch1".equals(Store.str(x, "childId"))).get(0);
        assertEquals(30, lily.get("activityValue").getAsInt());
        assertEquals(today, Store.str(lily, "activityDate"));
        assertNotNull(StubServer.start().media(Store.str(lily, "parentSignatureId")));
        // One signature serves both children: exactly one ch2 report carries the same signature
        // id.
        assertEquals(1, store.filter("inkind_reports", x -> "ch2".equals(Store.str(x, "childId"))
                && Store.str(lily, "parentSignatureId").equals(Store.str(x, "parentSignatureId"))).size());

        dialogWith(R.id.tv_thanks).findViewById(R.id.view_back).performClick();
        // newIntent brings the same home back, and it reloads its stats.
        homeController.newIntent(started(InKindHomeActivity.class));
        waitUntil(() -> "2".equals(text(home, R.id.tv_total_activities)));
        // Two 30-minute reports at $15 an hour give 7.50 plus 7.50, so $15.00.
        assertEquals("$15.00", text(home, R.id.tv_total_value));
        home.findViewById(R.id.iv_history).performClick();
        RecyclerView rows = open(InKindReviseActivity.class).findViewById(R.id.recyclerView);
        // The history screen lists 3 rows once its data has loaded.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRejectedReportIsRevisedAndSentAgainAndAMetWeeklyGoalShowsItsDialog() throws Exception {
        // A remembered signature for the parent lets the signature screen show it and submit
        // without drawing.
        JsonObject remembered = store.add("inkind_signatures", new JsonObject());
        remembered.addProperty("parentId", "u1001");
        remembered.addProperty("signatureId", "med_sig0");
        remembered.addProperty("remember", true);
        // With the goal at 60 minutes this week, the revised report completes it.
        store.list("inkind_settings").get(0).addProperty("weeklyGoalMinutes", 60);
        InKindHomeActivity home = inKindHome();
        home.findViewById(R.id.iv_revise).performClick();
        InKindReviseActivity revise = open(InKindReviseActivity.class);
        RecyclerView rows = revise.findViewById(R.id.recyclerView);
        // Only the rejected report waits for revision.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // layOut makes the RecyclerView create its view holders; before that
        // findViewHolderForAdapterPosition returns null.
        layOut(rows).findViewHolderForAdapterPosition(0).itemView.performClick();

        InKindModifyActivity modify = open(InKindModifyActivity.class);
        modify.findViewById(R.id.rl_modify_time).performClick();
        // Position three gives the 45 minutes checked in the revised report below.
        modify.findViewById(R.id.rl_position_three).performClick();
        modify.findViewById(R.id.tv_done_select_date).performClick();
        modify.findViewById(R.id.btn_submit).performClick();

        SignatureActivity signature = open(SignatureActivity.class);
        // The remembered signature is shown, so no drawing is needed before submit.
        waitUntil(() -> signature.findViewById(R.id.iv_user_signature).getVisibility() == View.VISIBLE);
        signature.findViewById(R.id.btn_submit).performClick();
        // The approved 30 and the revised 45 minutes of this week meet the 60-minute goal.
        waitUntil(() -> dialogWith(R.id.tv_child_name) != null);
        JsonObject revised = store.byId("inkind_reports", "ik2");
        // Sending the revision puts the report back to pending with its new minutes.
        assertEquals("PENDING", Store.str(revised, "approveStatus"));
        assertEquals(45, revised.get("activityValue").getAsInt());

        dialogWith(R.id.tv_child_name).findViewById(R.id.view_back).performClick();
        homeController.newIntent(started(InKindHomeActivity.class));
        // After the reload no report waits for revision, so the red point hides.
        waitUntil(() -> home.findViewById(R.id.rl_red_point).getVisibility() == View.GONE);
    }

    @Test
    public void anAssignmentOfTheMonthsListOpensTheReportForThatChild() throws Exception {
        // Dated outside the current month, ik1 no longer counts toward the month's assignment.
        store.byId("inkind_reports", "ik1").addProperty("activityDate", "2000-01-01");
        inKindHome().findViewById(R.id.rl_schedule).performClick();
        // The title's date dialog lists the picked month's assignments; one opens on its own.
        open(CurrentAssignmentActivity.class).getCommonTitleBar().getLlCenterTitle().performClick();
        // Done keeps the picker's date, so the current month's assignments are listed.
        dialogWith(R.id.date_picker_in_kind).findViewById(R.id.tv_done_select_date).performClick();
        RecyclerView month = open(AllAssignmentGroupActivity.class).findViewById(R.id.recyclerview);
        waitUntil(() -> month.getAdapter().getItemCount() == 1);
        layOut(month).findViewHolderForAdapterPosition(0).itemView.performClick();
        CurrentAssignmentActivity assignment = open(CurrentAssignmentActivity.class);
        RecyclerView templates = assignment.findViewById(R.id.recyclerView_activity);
        // The adapter is set only once the assignment's data arrives, so it is checked for null
        // first.
        waitUntil(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 1);
        layOut(templates).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent add = started(AddReportActivity.class);
        // The report screen is opened as an assignment activity of the AT_HOME type for ch1.
        assertTrue(add.getBooleanExtra(AddReportActivity.IS_ASSIGNMENT_ACTIVITY, false));
        assertEquals("AT_HOME", add.getStringExtra(AddReportActivity.ACTIVITY_TYPE_NAME));
        assertEquals("ch1", add.getStringExtra(AddReportActivity.SELECT_CHILD_ID));
    }

    @Test
    public void theMonthsAssignmentsShowTheirPercentAreSearchedFromTheKeyboardAndAFinishedOneShowsAsCompleted() throws Exception {
        // Lily's approved report (activity 1) does one of as1's two activities and all of as2.
        JsonObject as1 = store.byId("assignments", "as1");
        // A deep copy, so the template entry added to as1 below does not reach as2.
        JsonObject as2 = store.add("assignments", as1.deepCopy());
        as2.addProperty("id", "as2");
        JsonObject second = as1.getAsJsonArray("template").get(0).getAsJsonObject().deepCopy();
        second.addProperty("activityNumber", "3");
        // as1 now has activities 1 and 3 and as2 only activity 1; with activity 1 done, as1 is 1
        // of 2, so 50%, and as2 1 of 1, so 100%.
        as1.getAsJsonArray("template").add(second);
        inKindHome().findViewById(R.id.rl_schedule).performClick();
        open(CurrentAssignmentActivity.class).getCommonTitleBar().getLlCenterTitle().performClick();
        dialogWith(R.id.date_picker_in_kind).findViewById(R.id.tv_done_select_date).performClick();
        AllAssignmentGroupActivity all = open(AllAssignmentGroupActivity.class);
        RecyclerView month = all.findViewById(R.id.recyclerview);
        waitUntil(() -> month.getAdapter().getItemCount() == 2);
        // Position 0 is as1 and position 1 is as2.
        assertEquals("50%", text(layOut(month).findViewHolderForAdapterPosition(0).itemView, R.id.tv_completed_percent));
        assertEquals("100%", text(month.findViewHolderForAdapterPosition(1).itemView, R.id.tv_completed_percent));

        // The on-screen keyboard's search action comes without a key event.
        EditText query = all.findViewById(R.id.et_search_content);
        query.setText("3");
        // The editor action is called with the search action alone, as the keyboard would send it.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Checked at once, with no wait for a reply: "3" leaves one assignment.
        assertEquals(1, month.getAdapter().getItemCount());
        query.setText("");
        // Position 1 exists here only if clearing the text brings the full list back without
        // another search; it is the finished as2.
        layOut(month).findViewHolderForAdapterPosition(1).itemView.performClick();
        CurrentAssignmentActivity done = open(CurrentAssignmentActivity.class);
        // A finished assignment shows its completed view.
        waitUntil(() -> done.findViewById(R.id.rl_complete_assignment).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSearchRunsFromTheKeyboardsSearchActionAndItsPickOpensTheReport() {
        // Built straight from descriptionIntent, with no launch or home.
        InKindSelectDescriptionActivity select = Robolectric.buildActivity(InKindSelectDescriptionActivity.class,
                descriptionIntent()).setup().get();
        ListView list = select.findViewById(R.id.description_listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        select.findViewById(R.id.rl_search).performClick();
        SearchDescriptionActivity search = open(SearchDescriptionActivity.class);
        EditText query = search.findViewById(R.id.et_input_text);
        query.setText("spoons");
        // The count below is checked at once, with no wait for a reply.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertEquals(1, found.getAdapter().getItemCount());
        // The click goes to the description's own row view, which selects it; submit then starts
        // the report screen.
        layOut(found).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_one_description).performClick();
        search.findViewById(R.id.btn_submit).performClick();
        assertNotNull(started(AddReportActivity.class));
    }

    @Test
    public void aCustomDescriptionAndACommentGoIntoTheEntry() {
        InKindSelectDescriptionActivity select = Robolectric.buildActivity(InKindSelectDescriptionActivity.class,
                descriptionIntent()).setup().get();
        ListView list = select.findViewById(R.id.description_listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        select.getCommonTitleBar().getTvTitleNameRight().performClick();
        CustomizeDescriptionActivity custom = open(CustomizeDescriptionActivity.class);
        View submit = (View) custom.getCommonTitleBar().getIvRight1().getParent();
        // With nothing typed, submit shows an error dialog and stays.
        submit.performClick();
        assertEquals(custom.getString(R.string.in_kind_custom_error_tip), text(dialogWith(R.id.tv_dialog_content), R.id.tv_dialog_content));
        ((EditText) custom.findViewById(R.id.et_customize_description)).setText("Baked bread together");
        // With text, submit starts the report screen with the custom description.
        submit.performClick();

        AddReportActivity report = open(AddReportActivity.class);
        report.findViewById(R.id.ll_parents_feedback).performClick();
        // The comment screen is started for a result, so it is built from that intent and its
        // result is handed back by hand.
        Intent comment = started(InKindParentFeedbackActivity.class);
        InKindParentFeedbackActivity feedback = Robolectric.buildActivity(InKindParentFeedbackActivity.class, comment).setup().get();
        ((EditText) feedback.findViewById(R.id.et_parent_feedback)).setText("We used the recipe card.");
        ((View) feedback.getCommonTitleBar().getIvRight2().getParent()).performClick();
        shadowOf(report).receiveResult(comment, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        // The comment is shown after the screen's comment label.
        assertEquals(report.getString(R.string.comment) + "We used the recipe card.", text(report, R.id.tv_parents_feedback));
        // A quantity and Done turn the description into the list's first entry.
        report.findViewById(R.id.rl_position_one).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        RecyclerView rows = layOut(report.findViewById(R.id.add_in_kind_recyclerView));
        assertEquals("Baked bread together", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_activity_name));
    }

    @Test
    public void eachEntryGetsItsOwnTranslation() {
        // Translation switched on in the profile, into Spanish: the screen opens translated.
        GlobalApplication.getInstance().getAccountBean().setImTranslationOpen(true);
        UserDataSPHelper.saveTranslateLanguage("es");
        AddReportActivity report = pickDescription(descriptionIntent(), null);
        RecyclerView rows = report.findViewById(R.id.add_in_kind_recyclerView);
        // The screen translates each entry as it opens; the server marks a translated text with
        // the language prefix.
        waitUntil(() -> text(layOut(rows).findViewHolderForAdapterPosition(0).itemView, R.id.tv_activity_name).startsWith("[es] "));
        report.findViewById(R.id.rl_position_one).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        // Lays the rows out again so the confirmed entry's view is current.
        layOut(rows);
        report.findViewById(R.id.rl_in_kind_add).performClick();
        // The second pick goes back to the same report screen through onNewIntent, so both entries
        // stay in one list.
        report.onNewIntent(pickIntent(started(InKindSelectDescriptionActivity.class), R.id.rb_volunteer));
        report.findViewById(R.id.rl_position_two).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        // Back to the original, then both entries translated.
        for (int i = 0; i < 2; i++) {
            ((View) report.getCommonTitleBar().getIvRight2().getParent()).performClick();
            // Each switch of the title bar's translation asks for confirmation in a dialog.
            dialogWith(R.id.tv_dialog_ok).findViewById(R.id.tv_dialog_ok).performClick();
        }
        // Row 1 is the volunteer entry added second.
        waitUntil(() -> text(layOut(rows).findViewHolderForAdapterPosition(1).itemView, R.id.tv_activity_name).startsWith("[es] "));
        // Each entry keeps its own translated text.
        assertEquals("[es] Help in the classroom.", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_activity_name));
        assertEquals("[es] Read a picture book together and talk about it.",
                text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_activity_name));
    }

    @Test
    public void aQuantityAndAChildAreRequiredAndTheDateStaysInTheSchoolYear() throws Exception {
        AddReportActivity report = pickDescription(descriptionIntent(), null);
        // Done with no quantity is refused with a toast.
        report.findViewById(R.id.tv_done_select_date).performClick();
        assertEquals(report.getString(R.string.in_kind_select_qty_tips), ShadowToast.getTextOfLatestToast());

        DatePicker picker = report.findViewById(R.id.date_picker_in_kind);
        String startDate = Store.str(store.byId("school_years", "sy1"), "startDate");
        // The earliest date is the school year's start.
        assertEquals(DateAndTimeUtility.stringToLong(startDate), picker.getMinDate());
        // The latest date is no earlier than a minute ago, so today can be picked; the minute
        // allows for time passing between setup and the check.
        assertTrue(picker.getMaxDate() >= System.currentTimeMillis() - 60_000);

        waitUntil(() -> report.findViewById(R.id.ll_select_children).getVisibility() == View.VISIBLE);
        report.findViewById(R.id.rl_position_one).performClick();
        report.findViewById(R.id.tv_done_select_date).performClick();
        // Both children start selected, so select_all here clears the selection.
        report.findViewById(R.id.select_all).performClick();
        report.findViewById(R.id.tv_submit).performClick();
        // Submitting with no child is refused with a toast.
        assertEquals(report.getString(R.string.chose_child_tip), ShadowToast.getTextOfLatestToast());
        // No screen is started after the refusal.
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void mileageStopsAtAThousandAndCustomTimeAtTheTypesLimit() {
        // The other tab's first description takes a mileage, so the number keyboard shows.
        AddReportActivity report = pickDescription(descriptionIntent(), R.id.rb_other);
        KeyboardView keys = report.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keys.getVisibility());
        // The keyboard's first child is its key grid.
        RecyclerView grid = layOut((RecyclerView) keys.getChildAt(0));
        for (int key : new int[]{0, 10, 10, 0}) {
            grid.findViewHolderForAdapterPosition(key).itemView.performClick();
        }
        // The fourth tap would pass the limit, so it is refused with a toast and the field keeps
        // 100.
        assertEquals(report.getString(R.string.in_kind_max_mile), ShadowToast.getTextOfLatestToast());
        assertEquals("100", ((EditText) report.findViewById(R.id.et_input_mile)).getText().toString());
        // With every digit deleted there is no quantity, and Done asks for one.
        for (int i = 0; i < 3; i++) {
            // Three taps clear the three digits of 100.
            grid.findViewHolderForAdapterPosition(11).itemView.performClick();
        }
        report.findViewById(R.id.tv_done_select_date).performClick();
        assertEquals(report.getString(R.string.in_kind_select_qty_tips), ShadowToast.getTextOfLatestToast());

        // The time limit depends on the activity type in the intent; AT_HOME is used here.
        Intent custom = new Intent().putExtra(AddReportActivity.ACTIVITY_TYPE_NAME, "AT_HOME");
        InKindCustomTimeActivity time = Robolectric.buildActivity(InKindCustomTimeActivity.class, custom).setup().get();
        EditText minutes = time.findViewById(R.id.et_customize_time);
        View done = (View) time.getCommonTitleBar().getIvRight2().getParent();
        minutes.setText("121");
        done.performClick();
        // 121 minutes is over the AT_HOME limit and shows an error dialog.
        assertEquals(time.getString(R.string.in_kind_at_home_time_limit), text(dialogWith(R.id.tv_dialog_content), R.id.tv_dialog_content));
        minutes.setText("120");
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        // 120 is accepted and returned as a string extra.
        assertEquals("120", shadowOf(time).getResultIntent().getStringExtra(InKindCustomTimeActivity.CUSTOM_TIME));
    }

    /** The description screen as the in-kind home opens it for Lily. */
    private Intent descriptionIntent() {
        // School year sy1, child ch1, and the school year's start as the earliest date.
        return new Intent().putExtra(InKindHomeActivity.SCHOOL_YEAR_ID, "sy1").putExtra("childId", "ch1")
                .putExtra(InKindHomeActivity.MIN_DATE, Store.str(store.byId("school_years", "sy1"), "startDate"));
    }

    /** Picks the first description (of the given tab, or the first tab) and opens the report screen. */
    private AddReportActivity pickDescription(Intent intent, Integer tab) {
        // Built from the intent the picker started, so it gets the picked description.
        return Robolectric.buildActivity(AddReportActivity.class, pickIntent(intent, tab)).setup().get();
    }

    private Intent pickIntent(Intent intent, Integer tab) {
        // Built from the given intent; the list fills after its data loads.
        InKindSelectDescriptionActivity select = Robolectric.buildActivity(InKindSelectDescriptionActivity.class, intent).setup().get();
        ListView list = select.findViewById(R.id.description_listView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        if (tab != null) {
            ((RadioButton) select.findViewById(tab)).setChecked(true);
        }
        // A null view with position 0 calls the list's item click listener for the first
        // description.
        list.performItemClick(null, 0, 0);
        // The submit waits while a translation is under way.
        waitUntil(() -> select.findViewById(R.id.ll_transLate_tip).getVisibility() != View.VISIBLE);
        select.findViewById(R.id.btn_submit).performClick();
        return started(AddReportActivity.class);
    }

    /** Starts the screen the app started next of that type, as the system would. */
    private static <T extends Activity> T open(Class<T> type) {
        // Built from the intent the app started for that type, then the looper runs what the new
        // screen posted.
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        idle();
        return activity;
    }

    /** The newest dialog on screen that holds the view. */
    private static Dialog dialogWith(int id) {
        // Searched newest first; isShowing skips dialogs that are still listed but were dismissed.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        // Null when no shown dialog has the view, which waitUntil checks rely on.
        return null;
    }

    private static String text(Activity activity, int id) {
        // Throws when the view is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task now queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    private static void waitUntil(BooleanSupplier condition) {
        // At most 400 checks with 25 ms sleeps, so about 400 times 25 ms, 10 seconds, before
        // giving up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        // One last looper run and check, because the condition may come true during the last
        // sleep.
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
