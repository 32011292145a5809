// Stand-in for JiaoZiVideoPlayer (not served here): only the members this app calls. The video renderer is a device: these views keep the url, title and state and call the state hooks back, without decoding video.
package cn.jzvd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.LinkedHashMap;

/**
 * A player view: setUp keeps the source and the screen mode, the start button starts, pauses and
 * resumes, and each state change calls its onState hook.
 */
public abstract class JZVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";

    /** Set once the user has accepted playing over mobile data. */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;

    public int currentState = -1;
    public int currentScreen = -1;
    public LinkedHashMap urlMap;
    public int currentUrlMapIndex;
    public Object[] objects;
    public View startButton;
    public View fullscreenButton;

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Inflates getLayoutId() and takes its "start" and "fullscreen" views, or makes them. */
    public void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        startButton = findOrAdd("start", new ImageView(context));
        fullscreenButton = findOrAdd("fullscreen", new ImageView(context));
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
    }

    /** The layout's view with this id name, or the given view added to this player. */
    protected View findOrAdd(String idName, View orElse) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        if (view == null) {
            view = orElse;
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public void setUp(String url, int screen, Object... objects) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(URL_KEY_DEFAULT, url);
        setUp(map, 0, screen, objects);
    }

    public void setUp(LinkedHashMap urlMap, int defaultUrlMapIndex, int screen, Object... objects) {
        this.urlMap = urlMap;
        this.currentUrlMapIndex = defaultUrlMapIndex;
        this.currentScreen = screen;
        this.objects = objects;
        onStateNormal();
    }

    public String getCurrentUrl() {
        if (urlMap == null || urlMap.isEmpty()) {
            return null;
        }
        Object[] urls = urlMap.values().toArray();
        return String.valueOf(urls[Math.min(currentUrlMapIndex, urls.length - 1)]);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (getCurrentUrl() == null) {
                return;
            }
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_AUTO_COMPLETE) {
                if (getCurrentUrl().startsWith("http") && !onWifi() && !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog(0);
                    return;
                }
                startVideo();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                // Only the state changes; the library also pauses its media player here.
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onStatePlaying();
            }
        } else if (v == fullscreenButton) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                clearFullscreenLayout();
            } else {
                // Only the mode flips on this same player; the library opens a separate
                // full-screen player in the window and registers it as the second floor, which
                // this stub never does.
                currentScreen = SCREEN_WINDOW_FULLSCREEN;
            }
        }
    }

    private boolean onWifi() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return true;
        }
    }

    /** Asks before playing over mobile data; this plain form accepts at once. */
    public void showWifiDialog(int type) {
        WIFI_TIP_DIALOG_SHOWED = true;
        startVideo();
    }

    /**
     * Goes from preparing to playing in one call; in the library, onPrepared comes later from its
     * media manager, once the source is actually prepared.
     */
    public void startVideo() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current != this) {
            current.onStateNormal();
        }
        JZVideoPlayerManager.setFirstFloor(this);
        onStatePreparing();
        onPrepared();
    }

    /** The source is ready: playback starts. */
    public void onPrepared() {
        onStatePlaying();
    }

    /** First frame shown. */
    public void onVideoRendingStart() {
    }

    /** A user action, for statistics; nothing is recorded here. */
    public void onEvent(int type) {
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
    }

    /** Playback reached the end. */
    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
    }

    /** The video could not be played. */
    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
    }

    public void clearFullscreenLayout() {
        currentScreen = SCREEN_WINDOW_NORMAL;
        JZVideoPlayerManager.setSecondFloor(null);
    }

    public static void releaseAllVideos() {
        JZVideoPlayerManager.completeAll();
    }

    /** Leaves full screen if a player is in it; false when there was nothing to leave. */
    public static boolean backPress() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            current.clearFullscreenLayout();
            return true;
        }
        return false;
    }
}
