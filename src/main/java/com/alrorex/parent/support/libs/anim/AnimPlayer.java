/*
 * Wraps the YoYo library: with() picks one of the app's Techniques, and playOn() maps it to the
 * library technique and runs it for 700 ms.
 */
package com.alrorex.parent.support.libs.anim;

import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

/**
 * Plays a Techniques animation on a view (an input field shakes when its value is refused).
 */
public class AnimPlayer {
    private final Techniques technique;
    private static final long DURATION = 700;

    private AnimPlayer(Techniques technique) {
        this.technique = technique;
    }

    public static AnimPlayer with(Techniques technique) {
        return new AnimPlayer(technique);
    }

    public void playOn(View view) {
        // A null view is skipped instead of being passed to the library.
        if (view == null) {
            return;
        }
        YoYo.with(technique.toLibrary()).duration(DURATION).playOn(view);
    }
}
