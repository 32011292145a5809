/*
 * Carries one in-kind visibility change to EventBus subscribers; its fields are set once in the
 * constructor and are only read after that.
 */
package com.alrorex.parent.support.event;

/**
 * EventBus event: whether the in-kind button should show for a video (by its YouTube video id).
 */
public class VideoInKindEvent {
    private String videoId;
    private boolean showInKind;

    public VideoInKindEvent(String videoId, boolean showInKind) {
        this.videoId = videoId;
        this.showInKind = showInKind;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isShowInKind() {
        return showInKind;
    }
}
