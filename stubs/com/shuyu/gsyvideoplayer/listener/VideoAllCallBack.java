// Stand-in for GSYVideoPlayer (not served here): only the members this app calls. The video renderer is a device: the player keeps the url, title and state and calls its callback, without decoding video.
package com.shuyu.gsyvideoplayer.listener;

/** Told when a player's source is ready. */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);
}
