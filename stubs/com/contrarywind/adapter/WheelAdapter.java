// Stand-in for Android-PickerView / WheelView (not served here): only the members this app calls.
package com.contrarywind.adapter;

/** The options of a wheel. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
