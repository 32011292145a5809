/*
 * Ties a horizontal RecyclerView's selection to the item at its centre. onLayout pads both sides
 * so any item can reach the middle, and applies initPos once. When a fling stops, the view
 * LinearSnapHelper would centre is selected. select() alone updates selectedPos, restyles the
 * visible children and tells the listener, and each child is also restyled as it attaches.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that keeps one item, the selected one, in the middle: a fling settles on the
 * item nearest the centre and selects it. The adapter must implement IAutoLocateHorizontalView,
 * which styles each item as selected or not. The listener hears the first selection once the list
 * is laid out, and every change after that.
 */
public class AutoLocateHorizontalView extends RecyclerView {

    public interface IAutoLocateHorizontalView {
        /** An inflated item, used to measure the item width. */
        View getItemView();

        void onViewSelected(boolean isSelected, int pos, ViewHolder holder, int currentSelected);
    }

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int pos);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnSelectedPositionChangedListener listener;
    private int initPos;
    /**
     * -1 means nothing is selected yet; while it stays -1, every onLayout tries to select initPos.
     */
    private int selectedPos = -1;

    public AutoLocateHorizontalView(@NonNull Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, items would be clipped where they scroll into the side padding that
        // onLayout adds.
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Recycled views come back with old styling, so each child is restyled against
                // selectedPos as it attaches.
                styleItem(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Clearing the selection makes the next layout select initPos again for the new adapter.
        selectedPos = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        // Half the free width on each side lets the first and last items reach the centre.
        int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        // For a 1080 px wide list with 200 px items, side is 440. The check skips setPadding when
        // nothing changed, since a padding change requests another layout.
        if (side != getPaddingLeft()) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        // An initPos past the last item is skipped, leaving selectedPos at -1, so nothing is
        // selected until the first fling settles.
        if (selectedPos == -1 && getAdapter() != null && initPos < getAdapter().getItemCount()) {
            select(initPos);
            scrollToPosition(initPos);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            // Once scrolling stops, the view the snap helper would centre becomes the selection;
            // select ignores NO_POSITION and the current position.
            View centre = snapHelper.findSnapView(getLayoutManager());
            if (centre != null) {
                select(getChildAdapterPosition(centre));
            }
        }
    }

    /** Scrolls the item to the centre and selects it. */
    public void moveToPosition(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        select(position);
        // calculateDistanceToFinalSnap needs the item's view, so an item that is off screen is
        // jumped to with scrollToPosition instead of animated.
        View view = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        int[] distance = view == null ? null : snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), view);
        if (distance != null) {
            smoothScrollBy(distance[0], distance[1]);
        } else {
            scrollToPosition(position);
        }
    }

    private void select(int position) {
        // Repeating the current position fires neither a restyle nor the listener, so the listener
        // hears each change once.
        if (position == NO_POSITION || position == selectedPos) {
            return;
        }
        selectedPos = position;
        for (int i = 0; i < getChildCount(); i++) {
            styleItem(getChildAt(i));
        }
        if (listener != null) {
            listener.selectedPositionChanged(position);
        }
    }

    private void styleItem(View view) {
        ViewHolder holder = getChildViewHolder(view);
        int pos = holder.getAdapterPosition();
        if (pos != NO_POSITION && getAdapter() instanceof IAutoLocateHorizontalView) {
            ((IAutoLocateHorizontalView) getAdapter()).onViewSelected(pos == selectedPos, pos, holder, selectedPos);
        }
    }
}
