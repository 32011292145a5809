// Stand-in for youth banner 1.4 (not served here): only the members this app calls.
package com.youth.banner;

/** Indicator styles and gravities. */
public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
