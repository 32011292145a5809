/*
 * Drives the app's start, deep-link, update-check, sign-in, sign-up, first-sign-in and
 * password-reset screens under Robolectric against StubServer, checking both what the screens do
 * and the records left in StubServer.start().store. Each screen is reached by launching, letting
 * AppDriver.follow walk the screens that start on their own, or opening the Intent that
 * AppDriver.nextStarted hands back, so the order in which screens are started is itself part of
 * what is checked. Several tests edit store records before launching, to steer the app into the
 * case they test. Identity comes from GlobalApplication's account bean, which the assertions read
 * after each flow.
 */
package com.alrorex.parent.ui.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.ui.main.PopChangeLanguage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * The account jobs outside the cn region, through the screens as the app joins them, against the
 * stand-in server: the start, sign-in, sign-up with an invitation code, the first sign-in with the
 * code as password, and the password reset mail.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Fully qualified name of the screen a completed sign-in leads to; it is compared both with
     * started Intents' component class names and with a landed activity's getClass().getName().
     */
    static final String HOME = "com.alrorex.parent.ui.main.DailyReportActivity";

    @Before
    public void setUp() {
        // A failed assumption makes JUnit skip the test rather than fail it, so none of these
        // flows run in the cn region; the app is then put in the signed-out state that every test
        // begins from, and only aSignedInStartFromALinkKeepsTheLinksReport overrides it with
        // signedIn.
        assumeFalse(PropertyUtil.isCn());
        AppDriver.signedOut();
    }

    static String text(Activity activity, int id) {
        // The cast throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the field's content directly, with no key events; TextWatchers on the field still fire,
     * because setText notifies them.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Launches with no Intent and asserts the walk ended on LoginActivityLG, so a leftover session
     * or a changed start path fails here rather than at a later findViewById on the wrong screen.
     */
    private static Activity signInScreen() throws Exception {
        Activity landed = AppDriver.follow(AppDriver.launch(null));
        assertTrue(landed instanceof LoginActivityLG);
        return landed;
    }

    @Test
    public void startWithoutSessionLandsOnSignInAndTheSeededParentReachesHome() throws Exception {
        Activity login = signInScreen();
        type(login, R.id.edit_username, "parent@example.com");
        type(login, R.id.edit_pwd, "Parent1234");
        AppDriver.click(login, R.id.btn_login);

        Intent home = AppDriver.nextStarted();
        assertEquals(HOME, home.getComponent().getClassName());
        // Checks that the session was stored in GlobalApplication, not only that home was started.
        assertEquals("u1001", GlobalApplication.getInstance().getAccountBean().getUser_id());
        assertTrue(login.isFinishing());
    }

    @Test
    public void linkExtrasReachHomeAfterSignIn() throws Exception {
        // The link's childId ch1 and reportId r9 must survive the detour through the sign-in
        // screen and arrive as string extras on the home Intent; fileType and noteType are sent
        // but not checked.
        Activity login = AppDriver.follow(AppDriver.launch(new Intent().setData(
                android.net.Uri.parse("alrorex://report?childId=ch1&reportId=r9&fileType=pdf&noteType=daily"))));
        type(login, R.id.edit_username, "parent@example.com");
        type(login, R.id.edit_pwd, "Parent1234");
        AppDriver.click(login, R.id.btn_login);

        Intent home = AppDriver.nextStarted();
        assertEquals("ch1", home.getStringExtra("childId"));
        assertEquals("r9", home.getStringExtra("reportId"));
    }

    @Test
    public void aSignedInStartFromALinkKeepsTheLinksReport() throws Exception {
        // With a session already present, the same link must land straight on home, and the landed
        // activity's own Intent must carry childId.
        AppDriver.signedIn();
        Activity landed = AppDriver.follow(AppDriver.launch(new Intent().setData(
                android.net.Uri.parse("alrorex://report?childId=ch1&reportId=r9&fileType=pdf&noteType=daily"))));

        assertEquals(HOME, landed.getClass().getName());
        assertEquals("ch1", landed.getIntent().getStringExtra("childId"));
    }

    @Test
    public void aForcedUpdateHoldsTheStart() throws Exception {
        // The first app_updates record is edited in place before launch; the test counts on the
        // app seeing those edits on its next update check.
        JsonObject offer = StubServer.start().store.list("app_updates").get(0);
        offer.addProperty("newVersion", "999");
        offer.addProperty("type", "FORCE_UPDATE");
        Activity landed = AppDriver.follow(AppDriver.launch(null));

        assertTrue(landed instanceof com.alrorex.parent.ui.WelcomeActivity);
        // getLatestDialog returns the dialog most recently shown; the cast requires the update
        // prompt to be a platform android.app.AlertDialog, and its hidden negative button means
        // the user is offered no way past it.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        Activity login = signInScreen();
        type(login, R.id.edit_username, "parent@example.com");
        type(login, R.id.edit_pwd, "wrong-password");
        AppDriver.click(login, R.id.btn_login);

        // The toast must be the server's message word for word, so a change to StubServer's
        // wording breaks this test; the toast is polled with waitUntil because it may appear only
        // after the request completes.
        assertTrue(AppDriver.waitUntil(() -> "Incorrect email or password.".equals(AppDriver.lastToast())));
        assertFalse(login.isFinishing());
        // Robolectric gives null when no activity was started, which here means no screen opened
        // after the failed sign-in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAccountWithARoleTheAppDoesNotKnowIsRefused() throws Exception {
        StubServer.start().store.byId("accounts", "u1002").addProperty("role", "guardian");
        Activity login = signInScreen();
        type(login, R.id.edit_username, "parent2@example.com");
        type(login, R.id.edit_pwd, "Parent5678");
        AppDriver.click(login, R.id.btn_login);

        assertTrue(AppDriver.waitUntil(() -> login.getString(R.string.toast_sign_errorRole).equals(AppDriver.lastToast())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedFieldsShowTheScreensOwnMessages() throws Exception {
        Activity login = signInScreen();
        // The first click, with both fields empty, must set the required error on each field.
        AppDriver.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.toast_Error_required), ((EditText) login.findViewById(R.id.edit_username)).getError().toString());
        assertEquals(login.getString(R.string.toast_Error_required), ((EditText) login.findViewById(R.id.edit_pwd)).getError().toString());

        type(login, R.id.edit_username, "parent-at-example");
        type(login, R.id.edit_pwd, "x");
        // The second click uses an email without @ and a one-character password; only the email
        // field's format error is asserted.
        AppDriver.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.toast_Error_email_format), ((EditText) login.findViewById(R.id.edit_username)).getError().toString());
        // Pending work is drained first, so that a request that slipped past validation would
        // already have started a screen before the null check.
        AppDriver.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signUpWithTheInvitationCodeCreatesAnAccountThatSignsIn() throws Exception {
        Activity login = signInScreen();
        // Path: the tv_sign_in link, the pin screen with invitation code ABCD1234, the
        // SignUpActivityLG form, the permission grant, then the language popup's confirm button,
        // which leads home.
        AppDriver.click(login, R.id.tv_sign_in);
        Activity pin = AppDriver.open(AppDriver.nextStarted());
        type(pin, R.id.pincode_input, "ABCD1234");
        AppDriver.click(pin, R.id.pincode_submit);

        SignUpActivityLG signUp = (SignUpActivityLG) AppDriver.open(AppDriver.nextStarted());
        type(signUp, R.id.signup_name, "Emma");
        type(signUp, R.id.signup_last_name, "Clark");
        type(signUp, R.id.signup_password, "Welcome2024");
        type(signUp, R.id.signup_confirmpassword, "Welcome2024");
        type(signUp, R.id.signup_email, "emma@example.com");
        ((TextView) signUp.findViewById(R.id.et_relationship)).setText("Aunt");
        AppDriver.click(signUp, R.id.btn_signup);
        AppDriver.grantPendingPermissions(signUp);
        // The popup is read from the private field popChangeLanguage by reflection, so renaming
        // that field breaks this test.
        PopChangeLanguage languages = ReflectionHelpers.getField(signUp, "popChangeLanguage");
        languages.getBtnConfirm().performClick();

        Intent home = AppDriver.nextStarted();
        assertEquals(HOME, home.getComponent().getClassName());
        // The store must now hold an account with the new email whose id is the session's user id,
        // and the invitation ABCD1234 must be marked used.
        JsonObject account = StubServer.start().store.find("accounts", "email", "emma@example.com");
        assertNotNull(account);
        assertEquals(account.get("id").getAsString(), GlobalApplication.getInstance().getAccountBean().getUser_id());
        assertTrue(StubServer.start().store.find("invitations", "code", "ABCD1234").get("used").getAsBoolean());
    }

    @Test
    public void signUpRulesAreCheckedTogether() throws Exception {
        // Opens the form directly and enters three faults at once: a letters-only password, a
        // three-character confirmation and an email without @.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SignUpActivityLG.class);
        SignUpActivityLG signUp = (SignUpActivityLG) AppDriver.open(start);
        type(signUp, R.id.signup_name, "Emma");
        type(signUp, R.id.signup_last_name, "Clark");
        type(signUp, R.id.signup_password, "onlyletters");
        type(signUp, R.id.signup_confirmpassword, "abc");
        type(signUp, R.id.signup_email, "emma");
        AppDriver.click(signUp, R.id.btn_signup);

        assertEquals(signUp.getString(R.string.toast_Error_pwdFormat), ((EditText) signUp.findViewById(R.id.signup_password)).getError().toString());
        // The confirmation's own length is checked (it was the password's before).
        assertEquals(signUp.getString(R.string.toast_Error_pswTooHhot), ((EditText) signUp.findViewById(R.id.signup_confirmpassword)).getError().toString());
        assertEquals(signUp.getString(R.string.toast_Error_email_format), ((EditText) signUp.findViewById(R.id.signup_email)).getError().toString());
        // All three errors are set by the one click, and no permission is ever requested, so
        // validation stops the flow before the permission step.
        assertNull(shadowOf(signUp).getLastRequestedPermission());
    }

    @Test
    public void aUsedCodeThatIsStillThePasswordLeadsToTheFirstSignIn() throws Exception {
        Activity pin = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PinCodeActivity.class));
        type(pin, R.id.pincode_input, "K7Q2M9XP");
        AppDriver.click(pin, R.id.pincode_submit);

        Intent next = AppDriver.nextStarted();
        assertEquals(SignUpCodeToLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("K7Q2M9XP", next.getStringExtra(SignUpCodeToLogin.PASSWORD));
        assertTrue(next.getStringExtra(SignUpCodeToLogin.EMAIL_TIPS).contains("newparent@example.com"));
    }

    @Test
    public void firstSignInSetsPasswordAndNameWithTheNewSession() throws Exception {
        // Starts SignUpCodeToLogin with the code already in the PASSWORD extra, so only the email
        // has to be typed before signing in.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SignUpCodeToLogin.class)
                .putExtra(SignUpCodeToLogin.PASSWORD, "K7Q2M9XP");
        SignUpCodeToLogin first = (SignUpCodeToLogin) AppDriver.open(start);
        type(first, R.id.signup_email, "newparent@example.com");
        AppDriver.click(first, R.id.btn_signup);
        AppDriver.grantPendingPermissions(first);
        // The private fields selectLanguagesAdapter and btnConfirm are reached by reflection, so
        // renaming either one breaks this test.
        com.chad.library.adapter.base.BaseQuickAdapter languages = ReflectionHelpers.getField(first, "selectLanguagesAdapter");
        // The list may be empty until the sign-in answers, so it is polled until it has items; the
        // listener is then called directly for item 0, with a null view.
        assertTrue(AppDriver.waitUntil(() -> languages.getItemCount() > 0));
        languages.getOnItemClickListener().onItemClick(languages, null, 0);
        ((android.view.View) ReflectionHelpers.getField(first, "btnConfirm")).performClick();

        Intent toPassword = AppDriver.nextStarted();
        Activity password = AppDriver.open(toPassword);
        // The next two screens set the new password and then the first and last name, each opened
        // from the Intent the screen before it started.
        type(password, R.id.et_password1, "Spring2024");
        type(password, R.id.et_password2, "Spring2024");
        AppDriver.click(password, R.id.btn_set_password);
        Intent toName = AppDriver.nextStarted();
        Activity name = AppDriver.open(toName);
        type(name, R.id.et_first_name, "Grace");
        type(name, R.id.et_last_name, "Clark");
        AppDriver.click(name, R.id.tv_next);

        // The name screen must finish with RESULT_OK, and store account u1003 must now hold the
        // new first name and password while the session belongs to u1003.
        assertTrue(AppDriver.waitUntil(name::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        JsonObject account = StubServer.start().store.byId("accounts", "u1003");
        assertEquals("Grace", account.get("firstName").getAsString());
        assertEquals("Spring2024", account.get("password").getAsString());
        assertEquals("u1003", GlobalApplication.getInstance().getAccountBean().getUser_id());

        // The results travel back as the system would hand them over; the new password signs in.
        shadowOf(password).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        // Results are delivered innermost first, each screen's recorded code and Intent going to
        // the screen that started it; after that, the next started Intent must be home.
        shadowOf(first).receiveResult(toPassword, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordSendsTheResetMail() throws Exception {
        Activity login = signInScreen();
        // tv_forget opens the reset screen; submitting the seeded email must finish that screen
        // with the toast_findpsw toast.
        AppDriver.click(login, R.id.tv_forget);
        Activity forget = AppDriver.open(AppDriver.nextStarted());
        type(forget, R.id.email_input, "parent@example.com");
        AppDriver.click(forget, R.id.email_submit);

        assertTrue(AppDriver.waitUntil(forget::isFinishing));
        assertEquals(forget.getString(R.string.toast_findpsw), AppDriver.lastToast());
        // get(0) takes the first stored mail, so the test expects no earlier mail in the mails
        // list during this run.
        assertEquals("parent@example.com", StubServer.start().store.list("mails").get(0).get("to").getAsString());
        // The user is back on the sign-in screen, also after Back.
        Activity signIn = AppDriver.open(AppDriver.nextStarted());
        assertTrue(signIn instanceof LoginActivityLG);
        AppDriver.click(signIn, R.id.tv_forget);
        Activity again = AppDriver.open(AppDriver.nextStarted());
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(LoginActivityLG.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
