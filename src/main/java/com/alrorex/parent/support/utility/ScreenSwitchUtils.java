/*
 * Follows the device's physical rotation and sets the requested orientation of one activity at a
 * time. A single shared instance owns an orientation sensor listener. start points it at an
 * activity and enables it, and stop disables it and drops the activity. Angles near upright give
 * portrait, angles near either side give one of the two landscapes, and angles between those bands
 * leave the orientation unchanged.
 */
package com.alrorex.parent.support.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * Turns the screen of a viewer (large images, video) with the device: while started, holding the
 * device sideways shows the activity in landscape, upright in portrait.
 */
public class ScreenSwitchUtils {
    private static ScreenSwitchUtils instance;
    private final OrientationEventListener listener;
    /**
     * Held weakly so that a started listener does not keep a closed activity alive; null while
     * stopped.
     */
    private WeakReference<Activity> activityRef;

    private ScreenSwitchUtils(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                Activity activity = activityRef == null ? null : activityRef.get();
                if (activity == null || degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                int wanted;
                // The bands leave gaps, such as 45 or 150 degrees, where nothing changes, so a
                // device held near a boundary does not flip back and forth.
                if (degrees > 60 && degrees < 120) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (degrees > 240 && degrees < 300) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (degrees < 30 || degrees > 330) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    return;
                }
                // Setting the orientation only when it differs avoids asking the activity again on
                // every sensor reading inside the same band.
                if (activity.getRequestedOrientation() != wanted) {
                    activity.setRequestedOrientation(wanted);
                }
            }
        };
    }

    public static synchronized ScreenSwitchUtils init(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the shared instance never holds on to the
            // activity passed to init.
            instance = new ScreenSwitchUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void start(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stop() {
        listener.disable();
        activityRef = null;
    }
}
