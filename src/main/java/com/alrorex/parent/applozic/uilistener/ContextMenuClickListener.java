/*
 * Handles a context menu selection, given the item id and menu item.
 */
package com.alrorex.parent.applozic.uilistener;

import android.view.MenuItem;

public interface ContextMenuClickListener {
    boolean onItemClick(int itemId, MenuItem item);
}
