/*
 * Plays local audio files through one shared MediaPlayer held by a process-wide instance, and
 * tells registered listeners when playback ends. play resets the player, hands it the stream's
 * file descriptor, prepares it synchronously and starts it, while stop halts it only if it is
 * playing. The EventListener hears onStop before each new play, on stop, when it is replaced and
 * on completion, so whatever it drives can reset whenever the sound changes.
 */
package com.alrorex.parent.support.utility;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.alrorex.parent.global.GlobalApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 *通用对语音的任何操作
 */
public class MediaUtil {
    private static final String TAG = "MediaUtil";
    /**
     * Created when the class is first loaded, so the MediaPlayer below is built on whichever
     * thread first touches MediaUtil.
     */
    private static MediaUtil instance = new MediaUtil();
    private MediaPlayer player;
    private EventListener eventListener;
    /**
     * Public and read by play: set it here or through setOnPrepareListener; null means no
     * callback.
     */
    public PrepareListener prepareListener;

    public interface PrepareListener {
        void onPrpare();
    }


    public interface EventListener {
        void onStop();
    }

    private MediaUtil() {
        player = new MediaPlayer();
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * The old listener gets onStop before it is replaced, even though its sound may still be
     * playing. The completion callback is bound to the listener passed here, not read from the
     * field later.
     */
    public void setEventListener(final EventListener eventListener) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    eventListener.onStop();
                }
            });
        }

        if (this.eventListener != null) {
            this.eventListener.onStop();
        }
        this.eventListener = eventListener;
    }

    public void setOnPrepareListener(PrepareListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    public void play(FileInputStream fileInputStream) {
        try {
            if (eventListener != null) {
                eventListener.onStop();
            }
            // reset returns the player to its idle state, which MediaPlayer requires before
            // setDataSource, whatever the previous playback left it in.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(fileInputStream.getFD());
            // prepare is synchronous, so the caller's thread waits until the file is ready.
            player.prepare();
            player.start();
            // Reached only after start; an IOException skips it and is only logged.
            if (prepareListener != null) {
                prepareListener.onPrpare();
            }
        } catch (IOException ex) {
            Log.e(TAG, "play error:" + ex);
        }
    }

    public void stop() {
        // Calling stop when nothing plays does nothing, so the listener isn't told twice.
        if (player != null && player.isPlaying()) {
            if (eventListener != null) {
                eventListener.onStop();
            }

            player.stop();
        }
    }

    /**
     * This reads the duration with a temporary player that is released afterwards, so the shared
     * player and its listeners stay in place.
     */
    public long getDuration(String filePath) {
        MediaPlayer durationPlayer = MediaPlayer.create(GlobalApplication.getInstance(), Uri.parse(filePath));
        long duration = durationPlayer.getDuration();
        durationPlayer.release();
        return duration;
    }

    public void playLocal(String path) {
        File file = new File(path);
        try {
            // A missing file prints its trace and plays nothing; no listener hears about it.
            play(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
