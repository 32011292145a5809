/*
 * Alerts the user to incoming chat messages. While no chat screen is in front, it posts a
 * notification that opens the app at the message's conversation. It also vibrates and plays the
 * default notification tone, but skips both when the last alert was less than a second ago. Both
 * public entry points are synchronized, so the time check and its update cannot interleave.
 */
package com.alrorex.parent.support.communication.hyphnate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.alrorex.parent.R;
import com.alrorex.parent.ui.WelcomeActivity;

/**
 * Tells the user of new chat messages: a notification when no chat screen is in front, and a
 * vibration with the notification tone (at most once a second).
 */
public class MessageNotifier {

    private static final String CHANNEL_ID = "chat";
    /**
     * Every chat notification uses this id, so a new one replaces the one before. It is also the
     * pending intent's request code.
     */
    private static final int NOTIFY_ID = 341;
    private final Context context;
    /**
     * Time of the last vibration and tone, in milliseconds; it starts at 0, so the first message
     * always alerts.
     */
    private long lastNotifyTime;

    public MessageNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Clears all of the app's notifications, not only chat ones.
     */
    public static void ccancelAllNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public synchronized void onNewMsg(EMMessage message) {
        if (!HyphnateHelper.getInstance().hasForegroundActivities()) {
            sendNotification(message);
        }
        vibrateAndPlayTone(message);
    }

    /**
     * The notification opens the app at the message's conversation, as a push does.
     */
    private void sendNotification(EMMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Android 8 and later need a channel. Creating it again on every call keeps the existing
        // channel with this id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.chat_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("pushNotifier", true);
        intent.putExtra("userId", message.conversationId());
        intent.putExtra("childBean", message.getStringAttribute("childBean", ""));
        intent.putExtra("msgType", "chat");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of the earlier intent with the same request
        // code, so a tap opens the latest message's conversation.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Text messages show their text; every other type shows a generic string.
        String text = message.getType() == EMMessage.Type.TXT
                ? ((EMTextMessageBody) message.getBody()).getMessage() : context.getString(R.string.chat_new_message);
        // The title is the senderName attribute, or the sender id when that attribute is missing.
        String sender = message.getStringAttribute("senderName", message.getFrom());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ease_default_avatar)
                .setContentTitle(sender)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFY_ID, builder.build());
    }

    public synchronized void vibrateAndPlayTone(EMMessage message) {
        long now = System.currentTimeMillis();
        // For example, an alert at 1,000 ms makes one at 1,500 ms skip both vibration and tone,
        // while one at 2,100 ms plays again.
        if (now - lastNotifyTime < 1000) {
            return;
        }
        lastNotifyTime = now;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            if (vibrator != null) {
                // The pattern is a wait of 0 ms, a 180 ms vibration, an 80 ms pause and a 120 ms
                // vibration; -1 means it does not repeat.
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        } catch (SecurityException e) {
            // Without the vibrate permission only the tone is played.
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
