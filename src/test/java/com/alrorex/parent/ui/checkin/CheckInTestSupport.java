package com.alrorex.parent.ui.checkin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CheckInEntranceBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.database.ParentChildrenDBDao;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Test setup shared by the check-in and event tests: the app started from its launcher with the
 * seeded parent's stored session (child ch1 current, camera allowed), landed on the home with the
 * children and the centre's check-in switches in; the home's quick actions; the screens the app
 * starts; waiting for the app's network replies.
 */
public final class CheckInTestSupport {

    private CheckInTestSupport() {
    }

    public static Activity home() throws Exception {
        signedIn();
        Activity home = AppDriver.follow(AppDriver.launch(null));
        assertTrue(home.getClass().getName(), home.getClass().getSimpleName().equals("DailyReportActivity"));
        waitFor(() -> ParentChildrenDBDao.getChildren("u1001").size() == 2 && GlobalApplication.getInstance().isAgencyOpenCheck());
        return home;
    }

    /** A fresh seed and the stored session, before the start. */
    public static void signedIn() throws Exception {
        AppDriver.signedIn();
        UserDataSPHelper.setCurrentChildren("ch1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the home's quick-action menu and taps its entry of the given type (CheckInEntranceBean). */
    public static void quickAction(Activity home, String type) {
        home.findViewById(R.id.tv_report_quick_action).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_health_code) != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        if (CheckInEntranceBean.CHILDREN_HEALTH_INFO.equals(type)) {
            menu.findViewById(R.id.ll_health_code).performClick();
            return;
        }
        RecyclerView entries = layOut(menu.findViewById(R.id.recyclerView));
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            if (type.equals(((CheckInEntranceBean) ((BaseQuickAdapter) entries.getAdapter()).getItem(i)).getType())) {
                entries.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + type);
    }

    /** The screen the app started next of the given type, started as the system would. */
    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    public static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /** Taps a row of a list. */
    public static void clickItem(Activity activity, int recyclerId, int position) {
        layOut(activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's next start of the given activity, once it has started it (earlier starts are passed over). */
    public static Intent started(Class<?> activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** One stroke across a signature pad. */
    public static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
    }
}
