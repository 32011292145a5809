/*
 * StatusLayoutManager calls this when its error or network-error view is tapped.
 */
package com.alrorex.parent.framework.widger.statuslayout;

public interface OnRetryListener {
    void onRetry();
}
