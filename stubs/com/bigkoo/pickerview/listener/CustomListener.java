// Stand-in for Android-PickerView / WheelView (not served here): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Handed the app's own picker layout once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
