/*
 * Binds the four views of PushNotificationSettingActivity's layout to its fields by id and clears
 * them again on unbind. Binding fails at once if any view is missing or of the wrong type. The
 * one-argument constructor looks the views up under the window's decor view, and unbind may run
 * only once.
 */
package com.alrorex.parent.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class PushNotificationSettingActivity_ViewBinding implements Unbinder {
    private PushNotificationSettingActivity target;

    @UiThread
    public PushNotificationSettingActivity_ViewBinding(PushNotificationSettingActivity target) {
        // The window's content must already be set, since the views are searched for under the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PushNotificationSettingActivity_ViewBinding(PushNotificationSettingActivity target, View source) {
        this.target = target;

        // The string names the field in the error thrown when the view is missing or of a
        // different type.
        target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
        target.receiveNotification = Utils.findRequiredViewAsType(source, R.id.receive_notification, "field 'receiveNotification'", SwitchCompat.class);
        target.layItemSetting = Utils.findRequiredViewAsType(source, R.id.lay_item_setting, "field 'layItemSetting'", LinearLayout.class);
        target.recySettingList = Utils.findRequiredViewAsType(source, R.id.recy_setting_list, "field 'recySettingList'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PushNotificationSettingActivity target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbarActionbar = null;
        target.receiveNotification = null;
        target.layItemSetting = null;
        target.recySettingList = null;
    }
}
