/*
 * Carries one favourite change to EventBus subscribers; both fields are set only in the
 * constructor and have no setters, so an event stays unchanged after it is posted.
 */
package com.alrorex.parent.support.event;

/**
 * EventBus event: a video was added to or removed from the favourites (favoriteId is the id of the
 * favourite record).
 */
public class VideoFavoriteEvent {
    private String favoriteId;
    private boolean showFavorite;

    public VideoFavoriteEvent(String favoriteId, boolean showFavorite) {
        this.favoriteId = favoriteId;
        this.showFavorite = showFavorite;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }
}
