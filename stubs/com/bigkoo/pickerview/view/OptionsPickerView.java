// Stand-in for Android-PickerView / WheelView (not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * A bottom dialog with the app's layout over one wheel of options; returnData() tells the select
 * listener the index the wheel rests on. The app's layout may hold the wheel itself (id
 * "options1"); otherwise one is added below it.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final View contentView;
    private final WheelView wheel;
    private List<T> options;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        contentView = builder.layoutRes == 0 ? null : LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
        if (contentView != null) {
            root.addView(contentView);
        }
        int id = builder.context.getResources().getIdentifier("options1", "id", builder.context.getPackageName());
        View found = id == 0 || contentView == null ? null : contentView.findViewById(id);
        if (found instanceof WheelView) {
            wheel = (WheelView) found;
        } else {
            wheel = new WheelView(builder.context);
            wheel.setCyclic(false);
            root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The library attaches the picker to the activity's decor view unless it is set to dialog
        // mode; here it is always a Dialog.
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView != null ? contentView : root);
        }
    }

    /** The options of the wheel; the list is read again on each show(). */
    public void setPicker(List<T> options) {
        this.options = options;
        wheel.setAdapter(new ArrayWheelAdapter<>(options));
    }

    public void show() {
        wheel.setAdapter(new ArrayWheelAdapter<>(options));
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Tells the select listener the index the wheel rests on. */
    public void returnData() {
        if (builder.optionsSelectListener != null) {
            // The second and third indices are always 0 here, and the view passed is the app's
            // layout or null. The library passes each wheel's index and the clicked view.
            builder.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, contentView);
        }
    }
}
