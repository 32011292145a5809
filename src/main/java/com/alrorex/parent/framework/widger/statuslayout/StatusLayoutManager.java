/*
 * Stacks up to five full-size views in one FrameLayout and switches between them by visibility.
 * The builder collects layout ids. The constructor inflates each non-zero id in a fixed order,
 * wires the retry listener and shows the content. Callers put getRootLayout() into their screen
 * and call a show method whenever loading, failure or data changes.
 */
package com.alrorex.parent.framework.widger.statuslayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One root holding the content view and the empty, error, loading and network-error views, of
 * which one shows at a time (the content at first). A tap on the error or network-error view
 * asks for a retry.
 */
public class StatusLayoutManager {
    private final FrameLayout rootLayout;
    private final View contentView;
    private final View emptyDataView;
    private final View errorView;
    private final View loadingView;
    private final View netWorkErrorView;

    private StatusLayoutManager(Builder builder) {
        // Created before any add() call, because add() inflates each child with rootLayout as
        // parent for its layout params.
        rootLayout = new FrameLayout(builder.context);
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        // Order of adding sets drawing order in the FrameLayout, with later views on top. Only one
        // is visible at a time.
        contentView = add(inflater, builder.contentLayoutId);
        emptyDataView = add(inflater, builder.emptyDataLayoutId);
        errorView = add(inflater, builder.errorLayoutId);
        loadingView = add(inflater, builder.loadingLayoutId);
        netWorkErrorView = add(inflater, builder.netWorkErrorLayoutId);
        final OnRetryListener retryListener = builder.onRetryListener;
        // Without a listener the error views get no click handler; with one, a single handler
        // serves both views.
        if (retryListener != null) {
            View.OnClickListener retry = v -> retryListener.onRetry();
            if (errorView != null) {
                errorView.setOnClickListener(retry);
            }
            if (netWorkErrorView != null) {
                netWorkErrorView.setOnClickListener(retry);
            }
        }
        // Starts in the content state, so every other view is GONE until a show method is called.
        showContent();
    }

    private View add(LayoutInflater inflater, int layoutId) {
        // A layout id of 0, the builder's default, means the state is not wanted. Its view stays
        // null, and show() skips it.
        if (layoutId == 0) {
            return null;
        }
        // Inflated against rootLayout without attaching, then added with MATCH_PARENT both ways so
        // each state fills the whole root.
        View view = inflater.inflate(layoutId, rootLayout, false);
        rootLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    private void show(View shown) {
        // Every non-null view is set each time, so at most one is VISIBLE afterwards. If the
        // requested view is null, for example showLoading without a loading layout, all views are
        // hidden, the content included.
        for (View view : new View[]{contentView, emptyDataView, errorView, loadingView, netWorkErrorView}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showContent() {
        show(contentView);
    }

    public void showEmptyData() {
        show(emptyDataView);
    }

    public void showError() {
        show(errorView);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showNetWorkError() {
        show(netWorkErrorView);
    }

    public static class Builder {
        private final Context context;
        private int contentLayoutId;
        private int emptyDataLayoutId;
        private int errorLayoutId;
        private int loadingLayoutId;
        private int netWorkErrorLayoutId;
        private OnRetryListener onRetryListener;

        /**
         * Private, so builders come only from newBuilder.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(int layoutId) {
            contentLayoutId = layoutId;
            return this;
        }

        public Builder emptyDataView(int layoutId) {
            emptyDataLayoutId = layoutId;
            return this;
        }

        public Builder errorView(int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        public Builder loadingView(int layoutId) {
            loadingLayoutId = layoutId;
            return this;
        }

        public Builder netWorkErrorView(int layoutId) {
            netWorkErrorLayoutId = layoutId;
            return this;
        }

        public Builder onRetryListener(OnRetryListener listener) {
            onRetryListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
