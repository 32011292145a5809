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
import android.widget.TextView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.ui.WelcomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * The cn flavour's account jobs (run with -Pcn): the start, sign-in by password and by SMS code,
 * the sign-up with an invitation code and a phone, and the password reset by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsCnTest {
    static final String HOME = "com.alrorex.parent.ui.main.Report2Activity";

    @Before
    public void setUp() {
        assumeTrue(PropertyUtil.isCn());
        AppDriver.signedOut();
    }

    /** The newest code the server sent to a phone (a test reads it as the phone's owner would). */
    static String smsCode(String phone) {
        JsonObject code = null;
        for (JsonObject c : StubServer.start().store.where("codes", "target", phone)) {
            code = c;
        }
        return code.get("code").getAsString();
    }

    private static LoginActivityPLG signInScreen() throws Exception {
        Activity welcome = AppDriver.follow(AppDriver.launch(null));
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(welcome.findViewById(R.id.btn_login).isShown());
        welcome.findViewById(R.id.btn_login).performClick();
        return (LoginActivityPLG) AppDriver.follow(welcome);
    }

    @Test
    public void startLandsOnTheBannerAndSignsInByPassword() throws Exception {
        LoginActivityPLG login = signInScreen();
        type(login, R.id.edit_username, "parent@example.com");
        type(login, R.id.edit_pwd, "Parent1234");
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("u1001", GlobalApplication.getInstance().getAccountBean().getUser_id());
    }

    @Test
    public void signsInByAnSmsCode() throws Exception {
        LoginActivityPLG login = signInScreen();
        login.findViewById(R.id.tv_code_login).performClick();
        assertTrue(login.findViewById(R.id.ll_code_login).isShown());
        type(login, R.id.et_code_phone, "13800000001");
        login.findViewById(R.id.tv_second).performClick();
        assertTrue(AppDriver.waitUntil(() -> !login.findViewById(R.id.tv_second).isEnabled()));
        type(login, R.id.et_code, smsCode("13800000001"));
        login.findViewById(R.id.btn_code_login).performClick();

        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("u1001", GlobalApplication.getInstance().getAccountBean().getUser_id());
    }

    @Test
    public void codeSignInRules() throws Exception {
        Activity login = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityPLG.class));
        type(login, R.id.et_code_phone, "12345");
        login.findViewById(R.id.btn_code_login).performClick();
        assertEquals(login.getString(R.string.phone_num_error), AppDriver.lastToast());

        type(login, R.id.et_code_phone, "13800000001");
        login.findViewById(R.id.btn_code_login).performClick();
        assertEquals(login.getString(R.string.code_empty), AppDriver.lastToast());

        type(login, R.id.et_code, "000000");
        login.findViewById(R.id.btn_code_login).performClick();
        assertTrue(AppDriver.waitUntil(() -> "The verification code is wrong or has expired.".equals(AppDriver.lastToast())));
        assertFalse(login.isFinishing());
    }

    @Test
    public void showPasswordToggle() throws Exception {
        Activity login = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivityPLG.class));
        TextView pwd = login.findViewById(R.id.edit_pwd);
        login.findViewById(R.id.tb_show_password).performClick();
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.tb_show_password).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void signUpWithTheInvitationCodeAndAPhone() throws Exception {
        Activity pin = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PinCodeActivity.class));
        type(pin, R.id.pincode_input, "ABCD1234");
        pin.findViewById(R.id.btn_next).performClick();
        Activity verify = AppDriver.open(AppDriver.nextStarted());
        assertEquals("Clark", ((TextView) verify.findViewById(R.id.tv_first_name)).getText().toString());
        type(verify, R.id.et_last_name, "Noah");
        verify.findViewById(R.id.btn_next).performClick();

        Activity phone = AppDriver.open(AppDriver.nextStarted());
        assertTrue(phone instanceof SignUpActivity);
        type(phone, R.id.edit_username, "13900000003");
        phone.findViewById(R.id.time_btn_getcode).performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServer.start().store.find("codes", "target", "13900000003") != null));
        type(phone, R.id.edit_code, smsCode("13900000003"));
        phone.findViewById(R.id.btn_signup).performClick();

        Activity detail = AppDriver.open(AppDriver.nextStarted());
        type(detail, R.id.signup_name, "Mia");
        type(detail, R.id.signup_last_name, "Clark");
        type(detail, R.id.signup_password, "Spring2024");
        type(detail, R.id.signup_confirmpassword, "Spring2024");
        ((TextView) detail.findViewById(R.id.et_relationship)).setText("Aunt");
        detail.findViewById(R.id.btn_signup).performClick();

        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
        JsonObject account = StubServer.start().store.find("accounts", "phoneNumber", "13900000003");
        assertEquals(account.get("id").getAsString(), GlobalApplication.getInstance().getAccountBean().getUser_id());
    }

    @Test
    public void wrongSmsCodeStopsTheSignUp() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class);
        Activity phone = AppDriver.open(start);
        type(phone, R.id.edit_username, "13900000003");
        phone.findViewById(R.id.time_btn_getcode).performClick();
        type(phone, R.id.edit_code, "999999x");
        phone.findViewById(R.id.btn_signup).performClick();

        assertTrue(AppDriver.waitUntil(() -> "The verification code is wrong or has expired.".equals(AppDriver.lastToast())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneSignsIn() throws Exception {
        LoginActivityPLG login = signInScreen();
        type(login, R.id.edit_username, "13800000001");
        login.findViewById(R.id.tv_forget).performClick();
        Activity forget = AppDriver.open(AppDriver.nextStarted());
        assertEquals("13800000001", ((TextView) forget.findViewById(R.id.edit_username)).getText().toString());
        forget.findViewById(R.id.time_btn_getcode).performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServer.start().store.find("codes", "target", "13800000001") != null));
        type(forget, R.id.edit_code, smsCode("13800000001"));
        type(forget, R.id.edit_pwd, "Autumn2025");
        forget.findViewById(R.id.btn_signup).performClick();
        assertTrue(AppDriver.waitUntil(forget::isFinishing));

        type(login, R.id.edit_username, "parent@example.com");
        type(login, R.id.edit_pwd, "Autumn2025");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(HOME, AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void resetRulesNeedAPhoneACodeAndAMixedPassword() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ForgetActicity.class).putExtra("type", "retrieve");
        Activity forget = AppDriver.open(start);
        type(forget, R.id.edit_username, "1380000");
        type(forget, R.id.edit_pwd, "abcdefgh");
        forget.findViewById(R.id.btn_signup).performClick();

        assertEquals("手机号格式不正确", ((com.google.android.material.textfield.TextInputLayout) forget.findViewById(R.id.tvin_username)).getError().toString());
        assertEquals(forget.getString(R.string.toast_Error_required), ((com.google.android.material.textfield.TextInputLayout) forget.findViewById(R.id.tvin_pin_code)).getError().toString());
        assertEquals(forget.getString(R.string.toast_Error_pwdTooHhot), ((com.google.android.material.textfield.TextInputLayout) forget.findViewById(R.id.tvin_pwd)).getError().toString());
        AppDriver.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
