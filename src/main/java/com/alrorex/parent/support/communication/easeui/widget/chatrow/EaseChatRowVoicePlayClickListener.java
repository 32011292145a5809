/*
 * Plays voice messages so that only one plays at any time, with the playing state kept in static
 * fields shared by every instance. A tap first stops whatever is playing; it then starts this
 * message only if it was not the one playing, so a second tap on the same bubble just stops it.
 * Starting and stopping both redraw the adapter, so rows can show the playing label through
 * isPlaying(message).
 */
package com.alrorex.parent.support.communication.easeui.widget.chatrow;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

/**
 * Plays a voice message when its bubble is tapped; a second tap, or another voice message,
 * stops it. Only one voice message plays at a time.
 */
public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {

    /**
     * Shared by all instances: the listener that owns the playing MediaPlayer, the playing flag,
     * and the id of the message playing.
     */
    public static EaseChatRowVoicePlayClickListener currentPlayListener;
    public static boolean isPlaying;
    private static String playMsgId;
    private final EMMessage message;
    private final BaseAdapter adapter;
    private MediaPlayer mediaPlayer;

    public EaseChatRowVoicePlayClickListener(EMMessage message, BaseAdapter adapter) {
        this.message = message;
        this.adapter = adapter;
    }

    public static boolean isPlaying(EMMessage message) {
        // True only for the message that is playing, compared by message id.
        return isPlaying && message.getMsgId().equals(playMsgId);
    }

    @Override
    public void onClick(View v) {
        // Checked before stopping, because stopping clears the playing id.
        boolean same = isPlaying(message);
        if (isPlaying && currentPlayListener != null) {
            currentPlayListener.stopPlayVoice();
        }
        if (!same) {
            playVoice();
        }
    }

    private void playVoice() {
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        // The local file is used while it exists; otherwise the remote URL is streamed.
        String source = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists() ? body.getLocalUrl() : body.getRemoteUrl();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // The shared state is set only after playback has started.
        isPlaying = true;
        playMsgId = message.getMsgId();
        currentPlayListener = this;
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // Only received messages are marked as listened.
            message.setListened(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Called at the end of playback and by a tap that stops playback. It clears the shared state
     * and redraws so the playing label goes away.
     */
    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        playMsgId = null;
        currentPlayListener = null;
        adapter.notifyDataSetChanged();
    }
}
