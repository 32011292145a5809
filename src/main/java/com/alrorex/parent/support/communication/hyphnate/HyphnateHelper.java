/*
 * A single instance that starts the chat client and tracks which chat screens are in front. The
 * message notifier reads this to decide between a notification and a tone. Screens call
 * pushActivity when they come to the front and popActivity when they leave.
 */
package com.alrorex.parent.support.communication.hyphnate;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.utility.PropertyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the chat client and keeps the chat screens that are in front, so that the notifier
 * only sounds for them and notifies otherwise.
 */
public class HyphnateHelper {

    private static HyphnateHelper instance;
    /**
     * Newest screen first; the same activity is never added twice.
     */
    private final List<Activity> activityList = new ArrayList<>();
    private MessageNotifier notifier;

    private HyphnateHelper() {
    }

    public static synchronized HyphnateHelper getInstance() {
        if (instance == null) {
            instance = new HyphnateHelper();
        }
        return instance;
    }

    /**
     * Starts the chat client with the app key, against the chat service at the app's server.
     * The settings (PropertyUtil) must be loaded first.
     */
    public void init(Context context) {
        // The application context is used, so the notifier and client do not hold the passed
        // activity.
        Context app = context.getApplicationContext();
        notifier = new MessageNotifier(app);
        EMOptions options = new EMOptions();
        options.setAppKey(PropertyUtil.getHyphenateAppKey());
        options.setRestServer(PropertyUtil.getServerUrl());
        // The app key and server come from PropertyUtil, so its settings must be loaded before
        // this call.
        EMClient.getInstance().init(app, options);
    }

    public synchronized MessageNotifier getNotifier() {
        // Creates the notifier from the application if init has not run yet.
        if (notifier == null) {
            notifier = new MessageNotifier(GlobalApplication.getInstance());
        }
        return notifier;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized boolean hasForegroundActivities() {
        // True while any pushed screen has not been popped.
        return !activityList.isEmpty();
    }
}
