/*
 * Checks, only in the cn build, that the settings screen reached from the home drawer's settings
 * item opens each of its four rows' screens in order. AppDriver signs in, launches and follows to
 * the home, and the test then reads back each click's started intent in turn.
 */
package com.alrorex.parent.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.ui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cn home (run with -Pcn) reaches the profile and settings screens through its drawer's
 * settings entry; the jobs on those screens are ProfileJobsTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsCnTest {

    @Test
    public void theDrawersSettingsOpenTheAccountNotificationLanguageAndAboutScreens() throws Exception {
        // Skipped rather than failed when PropertyUtil.isCn() is false.
        assumeTrue(PropertyUtil.isCn());
        AppDriver.signedIn();
        Report2Activity home = (Report2Activity) AppDriver.follow(AppDriver.launch(null));
        home.getNvMenuLeft().getMenu().performIdentifierAction(R.id.user_setting, 0);
        SettingActivity settings = (SettingActivity) AppDriver.open(AppDriver.nextStarted());
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i]. Each
        // nextStarted call takes one started intent, so the clicks and reads must stay in step.
        int[] rows = {R.id.tv_setting_account, R.id.tv_setting_notification, R.id.tv_setting_language, R.id.tv_setting_about};
        Class<?>[] screens = {EditUserInfoActivity.class, PushNotificationSettingActivity.class, SettingLanguageActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), AppDriver.nextStarted().getComponent().getClassName());
        }
    }
}
