/*
 * Adds a zero-height header with a hidden spinner to the list. Touch events grow that header while
 * a pull is under way at the top. Release either starts a refresh, which keeps the header at
 * threshold height with the spinner showing, or collapses it. The refreshing flag gates all touch
 * tracking until onRefreshComplete() clears it. The list's own scrolling always receives every
 * event as well.
 */
package com.alrorex.parent.support.libs.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that refreshes when it is pulled down at its top: the header grows with the pull,
 * and a pull longer than the threshold calls OnRefreshListener.onRefresh() and shows a spinner
 * until onRefreshComplete().
 */
public class PullToRefreshListView extends ListView {
    private final FrameLayout header;
    private final ProgressBar progress;
    /**
     * 60dp in pixels, so at density 2 it is 120px; the header is half the finger's travel, so a
     * refresh needs a 240px drag.
     */
    private final int threshold;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    /**
     * -1 means no pull is armed; otherwise it holds the Y where the pull began.
     */
    private float downY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new FrameLayout(context);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        // The spinner is two thirds of the threshold square and centred, so it fits in a header
        // held at threshold height.
        header.addView(progress, new FrameLayout.LayoutParams(threshold * 2 / 3, threshold * 2 / 3, Gravity.CENTER));
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Null data and not selectable, so the header does not react to clicks or selection like a
        // list row.
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the spinner and asks the listener to refresh, as a pull would.
     */
    public void setRefreshing() {
        // The flag is set before the listener runs, so touches made during the refresh are not
        // tracked. onRefresh runs synchronously on the caller's thread.
        refreshing = true;
        setHeaderHeight(threshold);
        progress.setVisibility(View.VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        progress.setVisibility(View.GONE);
        setHeaderHeight(0);
    }

    private boolean atTop() {
        // The list is at its top when row 0 is the first visible row and its top edge is not
        // scrolled above the padding. An empty list also counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
        // Clamped so a negative height can never reach the layout params.
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull is armed only when the finger goes down while the list is already at
                    // its top.
                    downY = atTop() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Arms mid-drag when scrolling up brings the list to its top, so the pull is
                    // measured from that point rather than from the original touch.
                    if (downY < 0 && atTop()) {
                        downY = ev.getY();
                    }
                    if (downY >= 0 && ev.getY() > downY) {
                        // The header grows at half the finger's travel; upward movement leaves it
                        // as it is.
                        setHeaderHeight((int) ((ev.getY() - downY) / 2));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Uses the same halved distance as the header: at threshold 120px, a release
                    // 250px below downY gives 125 ≥ 120, so a refresh starts.
                    boolean pulled = downY >= 0 && (ev.getY() - downY) / 2 >= threshold;
                    downY = -1;
                    // A cancelled gesture never refreshes, even past the threshold; it only
                    // collapses the header.
                    if (pulled && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing();
                    } else {
                        setHeaderHeight(0);
                    }
                    break;
                default:
                    break;
            }
        }
        // Always passed on so the list still scrolls and handles taps during and after a pull.
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
