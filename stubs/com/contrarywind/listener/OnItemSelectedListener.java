// Stand-in for Android-PickerView / WheelView (not served here): only the members this app calls.
package com.contrarywind.listener;

/** Told the index a wheel comes to rest on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
