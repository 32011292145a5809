/*
 * Maps each of the app's animations to the library technique of the same name.
 */
package com.alrorex.parent.support.libs.anim;

/**
 * The view animations the app plays; each is done by the animation library's technique of the
 * same name.
 */
public enum Techniques {
    Shake;

    com.daimajia.androidanimations.library.Techniques toLibrary() {
        // valueOf throws IllegalArgumentException if a constant has no library technique with
        // exactly the same name.
        return com.daimajia.androidanimations.library.Techniques.valueOf(name());
    }
}
