// Stand-in for JiaoZiVideoPlayer (not served here): only the members this app calls. The video renderer is a device: these views keep the url, title and state and call the state hooks back, without decoding video.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;

/** The player with a back button and a title; each state shows or hides the start button. */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public View backButton;
    public TextView titleTextView;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The layout id is always 0 here, so no layout is inflated; the library returns its own
        // standard player layout.
        return 0;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        backButton = findOrAdd("back", new ImageView(context));
        titleTextView = (TextView) findOrAdd("title", new TextView(context));
        backButton.setOnClickListener(this);
    }

    @Override
    public void setUp(LinkedHashMap urlMap, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(urlMap, defaultUrlMapIndex, screen, objects);
        titleTextView.setText(objects != null && objects.length > 0 ? String.valueOf(objects[0]) : "");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        setAllControlsVisible(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        setAllControlsVisible(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changeUiToPlayingShow();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        setAllControlsVisible(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    public void changeUiToPlayingShow() {
        setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    /** Sets the visibility of the player's controls; this player has only the start button to set. */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // Only startBtn is applied here. The library also sets the top and bottom bars, the
        // loading spinner, the thumbnail, the bottom progress bar and the retry layout.
        startButton.setVisibility(startBtn);
    }
}
