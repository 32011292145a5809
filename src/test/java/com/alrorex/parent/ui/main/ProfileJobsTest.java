package com.alrorex.parent.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.CommunicationInfo;
import com.alrorex.parent.bean.LanguageBean;
import com.alrorex.parent.crop.CropActivity;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.database.ParentChildrenDBDao;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.adapter.LanguageAdapter;
import com.alrorex.parent.ui.checkin.UploadReallyAvatarActivity;
import com.alrorex.parent.ui.main.book.ModifyMailAty;
import com.alrorex.parent.ui.oauth.ChangePwdActivity;
import com.alrorex.parent.ui.oauth.LoginActivityLG;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The profile and settings jobs, from the home screen's menu against the stand-in server, signed
 * in as the seeded parent: each change is kept by the server and shown again on reopening.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    private DailyReportActivity home;

    @Before
    public void startSignedIn() throws Exception {
        AppDriver.signedIn();
        ShadowToast.reset();
    }

    /** The app from its launcher, landed on the home screen with the children loaded. */
    private void startHome() throws Exception {
        home = (DailyReportActivity) AppDriver.follow(AppDriver.launch(null));
        waitUntil(() -> ParentChildrenDBDao.getChildren("u1001").size() == 2);
    }

    @Test
    public void avatarIsCroppedSquareKeptAndShownAgain() throws Exception {
        // The email remembered from a sign-in before an email change is not the account's.
        UserDataSPHelper.saveCurrentEmail("old@example.com");
        startHome();
        EditUserInfoActivity info = open(home, R.id.tv_menu_account, EditUserInfoActivity.class);
        info.findViewById(R.id.civ_avatar).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Uri photoUri = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photoUri.getScheme());
        // The camera app writes through the address it was handed.
        try (OutputStream out = info.getContentResolver().openOutputStream(photoUri)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent cropRequest = shadowOf(info).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropRequest).setup().get();
        shadowOf(info).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        waitUntil(() -> !"med_a1".equals(account().get("avatar_media_id").getAsString()));
        JsonObject media = StubServer.start().media(account().get("avatar_media_id").getAsString());
        assertEquals(media.get("width").getAsInt(), media.get("height").getAsInt());
        assertEquals(200, media.get("width").getAsInt());
        assertEquals("parent@example.com", account().get("email").getAsString());
        // A name change afterwards keeps the new avatar.
        String avatar = account().get("avatar_media_id").getAsString();
        renameTo(open(info, R.id.tv_user_name, EditUserNameActivity.class), "Ava");
        assertEquals(avatar, account().get("avatar_media_id").getAsString());

        info.findViewById(R.id.iv_back).performClick();
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra(EditUserInfoActivity.IS_EDITED_AVATAR, false));
        GlobalApplication.getInstance().reloadAccountBean();
        assertEquals(account().get("avatar_url").getAsString(), GlobalApplication.getInstance().getAccountBean().getAvatar_url());
    }

    @Test
    public void nameChangeIsKeptAndShownAgain() throws Exception {
        startHome();
        EditUserInfoActivity info = open(home, R.id.tv_menu_account, EditUserInfoActivity.class);
        assertEquals("Emma Clark", text(info, R.id.tv_user_name));
        EditUserNameActivity name = open(info, R.id.tv_user_name, EditUserNameActivity.class);
        assertEquals("Emma", text(name, R.id.et_first_name));
        ((EditText) name.findViewById(R.id.et_first_name)).setText("Ava");
        ((EditText) name.findViewById(R.id.et_last_name)).setText("Stone");
        name.findViewById(R.id.tv_next).performClick();
        waitUntil(name::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("Ava Stone", account().get("display_name").getAsString());
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("Ava Stone", text(info, R.id.tv_user_name));

        assertEquals("Ava Stone", text(open(home, R.id.tv_menu_account, EditUserInfoActivity.class), R.id.tv_user_name));
    }

    @Test
    public void emptyFirstNameIsRefusedAndNotSent() throws Exception {
        startHome();
        EditUserNameActivity name = open(open(home, R.id.tv_menu_account, EditUserInfoActivity.class), R.id.tv_user_name, EditUserNameActivity.class);
        ((EditText) name.findViewById(R.id.et_first_name)).setText("  ");
        name.findViewById(R.id.tv_next).performClick();
        assertEquals(name.getString(R.string.first_name_empty_tip), AppDriver.lastToast());
        assertFalse(name.isFinishing());
        assertEquals("Emma Clark", account().get("display_name").getAsString());
    }

    @Test
    public void emailChangeIsKeptAndShownAgain() throws Exception {
        startHome();
        EditUserInfoActivity info = open(home, R.id.tv_menu_account, EditUserInfoActivity.class);
        ModifyMailAty mail = open(info, R.id.mail_layout, ModifyMailAty.class);
        ((EditText) mail.findViewById(R.id.new_mail_et)).setText("emma.clark@example.com");
        mail.findViewById(R.id.save_mail_tv).performClick();
        waitUntil(mail::isFinishing);
        assertEquals("emma.clark@example.com", account().get("email").getAsString());
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("emma.clark@example.com", text(info, R.id.mail_tv));

        assertEquals("emma.clark@example.com", text(open(home, R.id.tv_menu_account, EditUserInfoActivity.class), R.id.mail_tv));
        // A restart reads the stored account, and a name change then keeps the new email.
        GlobalApplication.getInstance().reloadAccountBean();
        assertEquals("emma.clark@example.com", GlobalApplication.getInstance().getAccountBean().getPrimary_email());
        renameTo(open(open(home, R.id.tv_menu_account, EditUserInfoActivity.class), R.id.tv_user_name, EditUserNameActivity.class), "Ava");
        assertEquals("emma.clark@example.com", account().get("email").getAsString());
    }

    private static void renameTo(EditUserNameActivity name, String firstName) throws InterruptedException {
        ((EditText) name.findViewById(R.id.et_first_name)).setText(firstName);
        name.findViewById(R.id.tv_next).performClick();
        waitUntil(name::isFinishing);
    }

    @Test
    public void malformedEmailShowsTheMessageAndIsNotSent() throws Exception {
        startHome();
        ModifyMailAty mail = open(open(home, R.id.tv_menu_account, EditUserInfoActivity.class), R.id.mail_layout, ModifyMailAty.class);
        ((EditText) mail.findViewById(R.id.new_mail_et)).setText("emma.clark@example");
        mail.findViewById(R.id.save_mail_tv).performClick();
        idle();
        assertEquals(mail.getString(R.string.toast_Error_email_format), AppDriver.lastToast());
        assertFalse(mail.isFinishing());
        assertEquals("parent@example.com", account().get("email").getAsString());
    }

    @Test
    public void newPasswordIsTheOneTheNextSignInChecks() throws Exception {
        startHome();
        ChangePwdActivity change = open(open(home, R.id.tv_menu_account, EditUserInfoActivity.class), R.id.tv_center_password, ChangePwdActivity.class);
        fillPasswords(change, "Parent1234", "Maple2024", "Maple2024");
        waitUntil(change::isFinishing);
        assertEquals("Maple2024", account().get("password").getAsString());

        assertFalse(signIn("parent@example.com", "Parent1234"));
        assertTrue(signIn("parent@example.com", "Maple2024"));
    }

    @Test
    public void passwordRulesAreCheckedBeforeAnythingIsSent() throws Exception {
        startHome();
        ChangePwdActivity change = open(open(home, R.id.tv_menu_account, EditUserInfoActivity.class), R.id.tv_center_password, ChangePwdActivity.class);
        fillPasswords(change, "", "Maple2024", "Maple2024");
        assertEquals(change.getString(R.string.toast_Error_required), error(change, R.id.til_old_password));
        fillPasswords(change, "Parent1234", "maple", "maple");
        assertEquals(change.getString(R.string.toast_Error_pwdTooHhot), error(change, R.id.til_new_password));
        fillPasswords(change, "Parent1234", "Maple2024", "Maple2025");
        assertEquals(change.getString(R.string.toast_Error_newoldPsw_notsame), error(change, R.id.til_confirm_password));
        assertEquals("Parent1234", account().get("password").getAsString());

        fillPasswords(change, "Wrong1234", "Maple2024", "Maple2024");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The current password is not correct.", AppDriver.lastToast());
        assertFalse(change.isFinishing());
        assertEquals("Parent1234", account().get("password").getAsString());
    }

    @Test
    public void relationshipPerChildIsKeptAndShownAgain() throws Exception {
        startHome();
        EditUserInfoActivity info = open(home, R.id.tv_menu_account, EditUserInfoActivity.class);
        info.findViewById(R.id.rl_relationship).performClick();
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        ManageChildrenActivity manage = open(info, 0, ManageChildrenActivity.class);
        pick(manage.findViewById(R.id.recyclerView_children), 1, "Guardian");
        manage.findViewById(R.id.tv_submit).performClick();
        waitUntil(manage::isFinishing);
        assertEquals("Guardian", relationship("gu2"));
        assertEquals("Mother", relationship("gu1"));

        RecyclerView again = laidOut(open(info, R.id.rl_relationship, ManageChildrenActivity.class).findViewById(R.id.recyclerView_children));
        assertEquals("Guardian", ((TextView) again.getChildAt(1).findViewById(R.id.tv_relationship)).getText().toString());
    }

    @Test
    public void aChildWithoutRelationshipIsAskedForOneAndNothingIsSentUntilPicked() throws Exception {
        StubServer.start().store.find("guardians", "id", "gu2").remove("relationship");
        com.alrorex.parent.ui.events.RelationshipActivity ask = (com.alrorex.parent.ui.events.RelationshipActivity) AppDriver.follow(AppDriver.launch(null));
        RecyclerView rows = laidOut(ask.findViewById(R.id.recyclerView_children));
        assertEquals(1, rows.getAdapter().getItemCount());
        ask.findViewById(R.id.tv_submit).performClick();
        assertEquals(View.VISIBLE, laidOut(rows).getChildAt(0).findViewById(R.id.tv_select_tip).getVisibility());
        assertFalse(ask.isFinishing());

        pick(rows, 0, "Father");
        ask.findViewById(R.id.tv_submit).performClick();
        waitUntil(ask::isFinishing);
        assertEquals("Father", relationship("gu2"));
    }

    @Test
    public void pushSwitchIsKeptAndShownAgain() throws Exception {
        startHome();
        PushNotificationSettingActivity push = open(home, R.id.tv_menu_notification, PushNotificationSettingActivity.class);
        waitUntil(() -> loadedAndSaved(push));
        assertEquals("[\"INKIND\"]", off());
        SwitchCompat events = pushSwitch(push, 1);
        assertTrue(events.isChecked());
        assertFalse(pushSwitch(push, 3).isChecked());
        events.performClick();
        waitUntil(() -> off().contains("EVENT"));
        assertEquals("[\"EVENT\",\"INKIND\"]", off());

        PushNotificationSettingActivity again = open(home, R.id.tv_menu_notification, PushNotificationSettingActivity.class);
        waitUntil(() -> loadedAndSaved(again));
        assertFalse(pushSwitch(again, 1).isChecked());
        assertTrue(pushSwitch(again, 0).isChecked());
        assertEquals("[\"EVENT\",\"INKIND\"]", off());
    }

    @Test
    public void logoutReturnsToTheSignInScreen() throws Exception {
        startHome();
        // The chat session that the sign-in opened with the account's chat user.
        CommunicationInfo chat = GlobalApplication.getInstance().getAccountBean().getCommInfo();
        EMClient.getInstance().login(chat.getUsername(), chat.getPassword(), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        waitUntil(() -> EMClient.getInstance().isConnected());
        EditUserInfoActivity info = open(home, R.id.tv_menu_account, EditUserInfoActivity.class);
        info.findViewById(R.id.tv_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(info::isFinishing);
        assertFalse(EMClient.getInstance().isConnected());
        assertEquals(LoginActivityLG.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertNull(SharePrefernceUtil.getString("alrorex_2.5plus", "oauth_respose", null));
        assertTrue(StubServer.start().store.where("sessions", "user_id", "u1001").isEmpty());
    }

    @Test
    public void languagePickIsSavedTheHomeRestartsAndThePickIsShownAgain() throws Exception {
        startHome();
        RecyclerView list = languages(open(home, R.id.tv_menu_language, SettingLanguageActivity.class));
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("es".equals(((LanguageBean) ((LanguageAdapter) list.getAdapter()).getData().get(i)).getCode())) {
                list.getChildAt(i).performClick();
            }
        }
        assertEquals("es", UserDataSPHelper.getUserLanguage());
        Intent restart = shadowOf(GlobalApplication.getInstance()).getNextStartedActivity();
        assertEquals(DailyReportActivity.class.getName(), restart.getComponent().getClassName());

        home = (DailyReportActivity) AppDriver.follow(AppDriver.open(restart));
        RecyclerView again = languages(open(home, R.id.tv_menu_language, SettingLanguageActivity.class));
        for (int i = 0; i < again.getChildCount(); i++) {
            String code = ((LanguageBean) ((LanguageAdapter) again.getAdapter()).getData().get(i)).getCode();
            assertEquals(code.equals("es"), again.getChildAt(i).findViewById(R.id.imv_language_choose).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() throws Exception {
        startHome();
        Activity about = open(home, R.id.tv_menu_about, com.alrorex.parent.ui.AboutActivity.class);
        assertEquals(about.getString(R.string.app_name), text(about, R.id.tv_about_app_name));
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("Version " + version, text(about, R.id.tv_about_version));
        assertEquals(about.getString(R.string.about), about.getActionBar().getTitle().toString());
    }

    @Test
    public void attendancePhotoFromTheGalleryIsKeptAndShownAgain() throws Exception {
        startHome();
        EditUserInfoActivity info = open(home, R.id.tv_menu_account, EditUserInfoActivity.class);
        assertTrue(info.findViewById(R.id.rl_attendance_avatar).isShown());
        UploadReallyAvatarActivity upload = open(info, R.id.rl_attendance_avatar, UploadReallyAvatarActivity.class);
        upload.findViewById(R.id.tv_select_photo).performClick();
        File picked = new File(upload.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The system crop writes the square picture where it was asked to.
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        Files.copy(picked.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
        upload.findViewById(R.id.tv_submit).performClick();
        waitUntil(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        String kept = account().get("attendanceAvatar").getAsString();
        assertEquals(120, StubServer.start().media(kept).get("width").getAsInt());

        EditUserInfoActivity again = open(home, R.id.tv_menu_account, EditUserInfoActivity.class);
        waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(kept, open(again, R.id.rl_attendance_avatar, UploadReallyAvatarActivity.class).getIntent().getStringExtra("reallyAvatarUrl"));
    }

    // ---- helpers ----

    /** The language screen once the server's list is shown. */
    private static RecyclerView languages(SettingLanguageActivity language) throws InterruptedException {
        RecyclerView list = language.getRecyclerView();
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && language.getLayoutLanguage().getVisibility() == View.VISIBLE);
        return laidOut(list);
    }

    /** Signs in on the sign-in screen; true when the account was kept. */
    private boolean signIn(String email, String password) throws Exception {
        SharePrefernceUtil.deleteOneData("alrorex_2.5plus", "oauth_respose");
        LoginActivityLG login = Robolectric.buildActivity(LoginActivityLG.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(email);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null || SharePrefernceUtil.getString("alrorex_2.5plus", "oauth_respose", null) != null);
        return SharePrefernceUtil.getString("alrorex_2.5plus", "oauth_respose", null) != null;
    }

    /** Clicks the view (0: nothing) and starts the screen it opened, with the intent it sent. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        if (viewId != 0) {
            from.findViewById(viewId).performClick();
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    private static void fillPasswords(ChangePwdActivity change, String old, String fresh, String confirm) {
        ((TextInputLayout) change.findViewById(R.id.til_old_password)).getEditText().setText(old);
        ((TextInputLayout) change.findViewById(R.id.til_new_password)).getEditText().setText(fresh);
        ((TextInputLayout) change.findViewById(R.id.til_confirm_password)).getEditText().setText(confirm);
        ShadowToast.reset();
        change.findViewById(R.id.tv_change_pwd_submit).performClick();
        idle();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the relationship picker of a child's row and taps the choice. */
    private static void pick(RecyclerView children, int row, String choice) {
        laidOut(children).getChildAt(row).findViewById(R.id.ll_select_relationship).performClick();
        RecyclerView choices = laidOut(shadowOf(GlobalApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView_relationship));
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView text = choices.getChildAt(i).findViewById(R.id.tv_relationship);
            if (choice.equals(text.getText().toString())) {
                text.performClick();
            }
        }
    }

    private static String relationship(String guardianId) {
        JsonObject guardian = StubServer.start().store.find("guardians", "id", guardianId);
        return guardian.has("relationship") && !guardian.get("relationship").isJsonNull() ? guardian.get("relationship").getAsString() : null;
    }

    private static SwitchCompat pushSwitch(PushNotificationSettingActivity push, int row) {
        return laidOut(push.getItemSettingRecy()).getChildAt(row).findViewById(R.id.switch_notification_item);
    }

    /** The list is in and the save that loading it starts has been answered (no dialog left). */
    private static boolean loadedAndSaved(PushNotificationSettingActivity push) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return push.getItemSettingRecy().getAdapter().getItemCount() == 4 && (dialog == null || !dialog.isShowing());
    }

    private static String off() {
        return StubServer.start().store.find("push_settings", "parentId", "u1001").get("off").toString();
    }

    private static JsonObject account() {
        return StubServer.start().store.byId("accounts", "u1001");
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void idle() {
        AppDriver.idle();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", AppDriver.waitUntil(condition));
    }
}
