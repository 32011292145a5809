// Stand-in for JiaoZiVideoPlayer (not served here): only the members this app calls. The video renderer is a device: these views keep the url, title and state and call the state hooks back, without decoding video.
package cn.jzvd;

/** Remembers the player that plays now (the first floor) and the full-screen one above it. */
public class JZVideoPlayerManager {

    private static JZVideoPlayer firstFloor;
    private static JZVideoPlayer secondFloor;

    public static JZVideoPlayer getFirstFloor() {
        return firstFloor;
    }

    public static void setFirstFloor(JZVideoPlayer player) {
        firstFloor = player;
    }

    public static JZVideoPlayer getSecondFloor() {
        return secondFloor;
    }

    public static void setSecondFloor(JZVideoPlayer player) {
        secondFloor = player;
    }

    public static JZVideoPlayer getCurrentJzvd() {
        return secondFloor != null ? secondFloor : firstFloor;
    }

    /**
     * Players are only set back with onStateNormal, whereas the library calls each one's
     * onCompletion, which also releases playback.
     */
    public static void completeAll() {
        if (secondFloor != null) {
            secondFloor.onStateNormal();
            secondFloor = null;
        }
        if (firstFloor != null) {
            firstFloor.onStateNormal();
            firstFloor = null;
        }
    }
}
