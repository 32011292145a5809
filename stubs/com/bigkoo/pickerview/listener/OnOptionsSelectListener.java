// Stand-in for Android-PickerView / WheelView (not served here): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the chosen index on each of the picker's (up to three) wheels. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
