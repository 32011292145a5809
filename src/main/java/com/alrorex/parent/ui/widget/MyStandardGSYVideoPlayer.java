/*
 * Adds nothing to StandardGSYVideoPlayer; it forwards both constructors, and the one taking
 * attributes lets layouts inflate it.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The GSY player of the full-screen media viewer (ViewLargeImageFragment's videoPlayer).
 */
public class MyStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public MyStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
