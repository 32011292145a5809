/*
 * Exercises the cn build's account screens under Robolectric: sign-in by password and by SMS code,
 * sign-up from an invitation code and a phone, the phone change, the relationship confirmation,
 * unbinding a second parent, and the password reset. Every test is skipped unless
 * PropertyUtil.isCn() holds and starts signed out; tests that need a session call
 * AppDriver.signedIn themselves. SMS codes are read from the server's store through smsCode. A
 * test passes only when the expected screen is started next, HOME after a sign-in, and the
 * server's rows hold the change. Where screens return results, the test opens each started intent
 * itself and hands the results back through the activity shadows.
 */
package com.alrorex.parent.ui.oauth;

import static com.alrorex.parent.ui.oauth.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.bean.inviteparent.ParentOptionBean;
import com.alrorex.parent.ui.WelcomeActivity;
import com.alrorex.parent.ui.inviteparent.InviteOtherParentAct;
import com.alrorex.parent.ui.inviteparent.ParentInfoActivity;
import com.alrorex.parent.ui.inviteparent.SureChindAct;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * The cn flavour's account jobs (run with -Pcn): the start, sign-in by password and by SMS code,
 * the sign-up with an invitation code and a phone, and the password reset by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsCnTest {
    /**
     * Compared by class name with the intent started after a sign-in.
     */
    static final String HOME = "com.alrorex.parent.ui.main.Report2Activity";

    @Before
    public void setUp() {
        // assumeTrue skips these tests rather than failing them when the build is not the cn
        // flavour.
        assumeTrue(PropertyUtil.isCn());
        // Starting signed out makes the launcher show the welcome screen.
        AppDriver.signedOut();
    }

    /** The newest code the server sent to a phone (a test reads it as the phone's owner would). */
    static String smsCode(String phone) {
        // The loop keeps the last matching row, so when several codes were sent to the phone the
        // newest wins; a code must have been sent first, or code stays null and reading it throws.
        JsonObject code = null;
        for (JsonObject c : StubServer.start().store.where("codes", "target", phone)) {
            code = c;
        }
        return code.get("code").getAsString();
    }

    private static LoginActivityPLG signInScreen() throws Exception {
        // Signed out, the launcher leads to the welcome screen, whose sign-in button must be
        // visible.
        Activity welcome = AppDriver.follow(AppDriver.launch(null));
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(welcome.findViewById(R.id.btn_login).isShown());
        AppDriver.click(welcome, R.id.btn_login);
        return (LoginActivityPLG) AppDriver.follow(welcome);
    }

    @Test
    public void startLandsOnTheBannerAndSignsInByPassword() throws Exception {
        LoginActivityPLG login = signInScreen();
        type(login, R.id.edit_username, "parent@example.com");
        type(login, R.id.edit_pwd, "Parent1234");
        AppDriver.click(login, R.id.btn_login);

        // The home is started and the session holds the seeded parent u1001.
        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("u1001", GlobalApplication.getInstance().getAccountBean().getUser_id());
    }

    @Test
    public void signsInByAnSmsCode() throws Exception {
        LoginActivityPLG login = signInScreen();
        // Switches the screen to its SMS-code panel.
        AppDriver.click(login, R.id.tv_code_login);
        assertTrue(login.findViewById(R.id.ll_code_login).isShown());
        type(login, R.id.et_code_phone, "13800000001");
        AppDriver.click(login, R.id.tv_second);
        // The send button turning disabled is taken as the sign that the code was sent, before
        // smsCode reads it.
        assertTrue(AppDriver.waitUntil(() -> !login.findViewById(R.id.tv_second).isEnabled()));
        type(login, R.id.et_code, smsCode("13800000001"));
        AppDriver.click(login, R.id.btn_code_login);

        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("u1001", GlobalApplication.getInstance().getAccountBean().getUser_id());
    }

    @Test
    public void codeSignInRules() throws Exception {
        // Opened directly, without the launcher, to test the checks alone.
        Activity login = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityPLG.class));
        // Five digits fail the phone-format check, which comes before the code check.
        type(login, R.id.et_code_phone, "12345");
        AppDriver.click(login, R.id.btn_code_login);
        assertEquals(login.getString(R.string.phone_num_error), AppDriver.lastToast());

        type(login, R.id.et_code_phone, "13800000001");
        AppDriver.click(login, R.id.btn_code_login);
        // A valid phone with an empty code gives the empty-code toast.
        assertEquals(login.getString(R.string.code_empty), AppDriver.lastToast());

        type(login, R.id.et_code, "000000");
        AppDriver.click(login, R.id.btn_code_login);
        // A wrong code goes to the server, whose refusal arrives asynchronously; the screen stays
        // open for another try.
        assertTrue(AppDriver.waitUntil(() -> "The verification code is wrong or has expired.".equals(AppDriver.lastToast())));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPhoneWithoutAccountRegistersThroughTheCodeSignIn() throws Exception {
        LoginActivityPLG login = (LoginActivityPLG) AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityPLG.class));
        AppDriver.click(login, R.id.tv_code_login);
        // No account holds this phone, so the code sign-in goes on to registration.
        type(login, R.id.et_code_phone, "13900000003");
        AppDriver.click(login, R.id.tv_second);
        assertTrue(AppDriver.waitUntil(() -> StubServer.start().store.find("codes", "target", "13900000003") != null));
        type(login, R.id.et_code, smsCode("13900000003"));
        AppDriver.click(login, R.id.btn_code_login);

        // For an unknown phone the code sign-in starts the children screen instead of the home.
        Intent toChildren = AppDriver.nextStarted();
        Activity children = AppDriver.open(toChildren);
        assertTrue(AppDriver.waitUntil(() -> ((RecyclerView) children.findViewById(R.id.rv_student)).getAdapter().getItemCount() == 1));
        ((TextView) children.findViewById(R.id.tv_show_relationship)).setText("Aunt");
        AppDriver.click(children, R.id.btn_sure_child);
        Intent toPassword = AppDriver.nextStarted();
        Activity password = AppDriver.open(toPassword);
        type(password, R.id.et_set_password1, "Spring2024");
        type(password, R.id.et_set_password2, "Spring2024");
        AppDriver.click(password, R.id.btn_set_password);
        // The password screen finishes once the password is set.
        assertTrue(AppDriver.waitUntil(password::isFinishing));

        // The results travel back as the system would hand them over.
        shadowOf(children).receiveResult(toPassword, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        // Results go back in the order the screens close: the password screen's to the children
        // screen, then the children screen's to the login, which then starts the home.
        shadowOf(login).receiveResult(toChildren, shadowOf(children).getResultCode(), shadowOf(children).getResultIntent());
        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
        JsonObject account = StubServer.start().store.find("accounts", "phoneNumber", "13900000003");
        assertEquals(account.get("id").getAsString(), GlobalApplication.getInstance().getAccountBean().getUser_id());
        // The new account row holds the password as typed.
        assertEquals("Spring2024", account.get("password").getAsString());
    }

    @Test
    public void changingThePhoneReportsSuccessOnlyOnceTheBindIsDone() throws Exception {
        AppDriver.signedIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), com.alrorex.parent.ui.inviteparent.SetPhoneNumAct.class).putExtra("type", 2);
        // Opened signed in, so the new number is bound to the current account u1001.
        Activity phone = AppDriver.open(start);
        type(phone, R.id.et_code_phone, "13700000009");
        AppDriver.click(phone, R.id.tv_second);
        assertTrue(AppDriver.waitUntil(() -> StubServer.start().store.find("codes", "target", "13700000009") != null));
        type(phone, R.id.et_code, smsCode("13700000009"));
        AppDriver.click(phone, R.id.btn_code_login);

        assertTrue(AppDriver.waitUntil(phone::isFinishing));
        // The result code is checked together with the stored number, so finishing alone does not
        // pass the test.
        assertEquals(3102, shadowOf(phone).getResultCode());
        assertEquals("13700000009", StubServer.start().store.byId("accounts", "u1001").get("phoneNumber").getAsString());
    }

    @Test
    public void theRelationshipToTheChildrenIsConfirmed() throws Exception {
        AppDriver.signedIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SureChindAct.class)
                .putExtra(SureChindAct.PHONE_NUM_CODE, "13800000001").putExtra(SureChindAct.OPTION_TYPE, SureChindAct.OPTION_CHANGE_RELATIONSHIP);
        Activity confirm = AppDriver.open(start);
        ((TextView) confirm.findViewById(R.id.tv_show_relationship)).setText("Guardian");
        // Confirming sends the relationship typed into the field.
        AppDriver.click(confirm, R.id.btn_sure_child);

        assertTrue(AppDriver.waitUntil(confirm::isFinishing));
        // The first guardian row of u1001 carries the new relationship.
        assertEquals("Guardian", StubServer.start().store.filter("guardians", g -> "u1001".equals(g.get("parentId").getAsString())).get(0).get("relationship").getAsString());
    }

    @Test
    public void thePrimaryParentUnbindsTheOtherParent() throws Exception {
        AppDriver.signedIn();
        Activity parents = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ParentInfoActivity.class));
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) parents.findViewById(R.id.rv_parent)).getAdapter();
        // Waits until the second parent u1002 is listed.
        assertTrue(AppDriver.waitUntil(() -> position(adapter, "u1002") >= 0));
        View row = new View(parents);
        row.setId(R.id.rl_menu);
        // The child-click listener is called with a new view carrying the rl_menu id, as a tap on
        // the row's menu would pass it; the bind and confirm views are then read from the screen's
        // fields and tapped.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, row, position(adapter, "u1002"));
        ((View) ReflectionHelpers.getField(parents, "tvBind")).performClick();
        ((View) ReflectionHelpers.getField(parents, "tvSure")).performClick();

        // The row leaves the list once the unbind is done, and the store then holds no guardian
        // rows of u1002.
        assertTrue(AppDriver.waitUntil(() -> position(adapter, "u1002") < 0));
        assertTrue(StubServer.start().store.where("guardians", "parentId", "u1002").isEmpty());
    }

    /**
     * Returns the parent's row index or -1; the adapter's data is read afresh on each call, so
     * reloads are seen.
     */
    private static int position(BaseQuickAdapter adapter, String parentId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (parentId.equals(((ParentOptionBean) adapter.getData().get(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void inviteNeedsARelationshipAndWeChatLoginNeedsWeChat() throws Exception {
        AppDriver.signedIn();
        Activity invite = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), InviteOtherParentAct.class));
        // Confirming with no relationship chosen only toasts.
        AppDriver.click(invite, R.id.btn_sure_child);
        assertEquals(invite.getString(R.string.please_select_relationship), AppDriver.lastToast());

        Activity login = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityPLG.class));
        // No WeChat client is installed under Robolectric, so the other-login button only toasts
        // the fixed message.
        AppDriver.click(login, R.id.lay_other_login);
        assertEquals("您还未安装微信客户端", AppDriver.lastToast());
    }

    @Test
    public void showPasswordToggle() throws Exception {
        Activity login = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityPLG.class));
        TextView pwd = login.findViewById(R.id.edit_pwd);
        // Each tap flips the password field between masked and plain text.
        AppDriver.click(login, R.id.tb_show_password);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        AppDriver.click(login, R.id.tb_show_password);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void signUpWithTheInvitationCodeAndAPhone() throws Exception {
        Activity pin = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PinCodeActivity.class));
        // The invitation code leads to the screen that checks the invited child.
        type(pin, R.id.pincode_input, "ABCD1234");
        AppDriver.click(pin, R.id.btn_next);
        Activity verify = AppDriver.open(AppDriver.nextStarted());
        // The name shown comes from the invitation; the typed name must match the invited child,
        // so the first try is refused and the second passes.
        assertEquals("Clark", ((TextView) verify.findViewById(R.id.tv_first_name)).getText().toString());
        type(verify, R.id.et_last_name, "Mia");
        AppDriver.click(verify, R.id.btn_next);
        assertTrue(AppDriver.waitUntil(() -> "The child's name does not match the invitation.".equals(AppDriver.lastToast())));
        type(verify, R.id.et_last_name, "Noah");
        AppDriver.click(verify, R.id.btn_next);

        Activity phone = AppDriver.open(AppDriver.nextStarted());
        assertTrue(phone instanceof SignUpActivity);
        type(phone, R.id.edit_username, "13900000003");
        AppDriver.click(phone, R.id.time_btn_getcode);
        // Waits for the code to reach the store before it is read.
        assertTrue(AppDriver.waitUntil(() -> StubServer.start().store.find("codes", "target", "13900000003") != null));
        type(phone, R.id.edit_code, smsCode("13900000003"));
        AppDriver.click(phone, R.id.btn_signup);

        Activity detail = AppDriver.open(AppDriver.nextStarted());
        type(detail, R.id.signup_name, "Mia");
        type(detail, R.id.signup_last_name, "Clark");
        type(detail, R.id.signup_password, "Spring2024");
        type(detail, R.id.signup_confirmpassword, "Spring2024");
        AppDriver.click(detail, R.id.ll_relationship);
        // The relationship picker is a dialog; once its done button exists, tapping it keeps the
        // preselected value, which the field then shows as Mother.
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_done) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        assertEquals("Mother", ((TextView) detail.findViewById(R.id.et_relationship)).getText().toString());
        AppDriver.click(detail, R.id.btn_signup);

        // The home is started and the session holds the new account's id.
        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
        JsonObject account = StubServer.start().store.find("accounts", "phoneNumber", "13900000003");
        String id = account.get("id").getAsString();
        assertEquals(id, GlobalApplication.getInstance().getAccountBean().getUser_id());
        // A new account takes an id of its own, not one the seed holds.
        assertEquals(1, StubServer.start().store.where("accounts", "id", id).size());
        // The guardian row of the new account carries the chosen relationship.
        assertEquals("Mother", StubServer.start().store.find("guardians", "parentId", id).get("relationship").getAsString());
    }

    @Test
    public void wrongSmsCodeStopsTheSignUp() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class);
        Activity phone = AppDriver.open(start);
        type(phone, R.id.edit_username, "13900000003");
        AppDriver.click(phone, R.id.time_btn_getcode);
        // A code holding a letter is sent without waiting for the real one.
        type(phone, R.id.edit_code, "999999x");
        AppDriver.click(phone, R.id.btn_signup);

        assertTrue(AppDriver.waitUntil(() -> "The verification code is wrong or has expired.".equals(AppDriver.lastToast())));
        // The refused code leaves the app without any new screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneSignsIn() throws Exception {
        LoginActivityPLG login = signInScreen();
        type(login, R.id.edit_username, "13800000001");
        // The phone typed on the sign-in screen carries over to the reset screen.
        AppDriver.click(login, R.id.tv_forget);
        Activity forget = AppDriver.open(AppDriver.nextStarted());
        assertEquals("13800000001", ((TextView) forget.findViewById(R.id.edit_username)).getText().toString());
        AppDriver.click(forget, R.id.time_btn_getcode);
        assertTrue(AppDriver.waitUntil(() -> StubServer.start().store.find("codes", "target", "13800000001") != null));
        type(forget, R.id.edit_code, smsCode("13800000001"));
        type(forget, R.id.edit_pwd, "Autumn2025");
        AppDriver.click(forget, R.id.btn_signup);
        // The reset screen finishes once the new password is stored.
        assertTrue(AppDriver.waitUntil(forget::isFinishing));

        // The phone 13800000001 belongs to the seeded parent, who signs in here by e-mail with the
        // new password.
        type(login, R.id.edit_username, "parent@example.com");
        type(login, R.id.edit_pwd, "Autumn2025");
        AppDriver.click(login, R.id.btn_login);
        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void resetRulesNeedAPhoneACodeAndAMixedPassword() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ForgetActicity.class).putExtra("type", "retrieve");
        Activity forget = AppDriver.open(start);
        type(forget, R.id.edit_username, "1380000");
        type(forget, R.id.edit_pwd, "abcdefgh");
        // One tap reports all three field errors at once: a short phone, an empty code and a
        // letters-only password.
        AppDriver.click(forget, R.id.btn_signup);

        assertEquals("手机号格式不正确", ((com.google.android.material.textfield.TextInputLayout) forget.findViewById(R.id.tvin_username)).getError().toString());
        assertEquals(forget.getString(R.string.toast_Error_required), ((com.google.android.material.textfield.TextInputLayout) forget.findViewById(R.id.tvin_pin_code)).getError().toString());
        assertEquals(forget.getString(R.string.toast_Error_pwdTooHhot), ((com.google.android.material.textfield.TextInputLayout) forget.findViewById(R.id.tvin_pwd)).getError().toString());
        // Pending work runs before checking that no screen was started.
        AppDriver.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
