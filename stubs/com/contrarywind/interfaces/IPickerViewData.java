// Stand-in for Android-PickerView / WheelView (not served here): only the members this app calls.
package com.contrarywind.interfaces;

/** An option that names the text a wheel shows for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
