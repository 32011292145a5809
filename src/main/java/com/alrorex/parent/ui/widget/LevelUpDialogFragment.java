/*
 * Framework DialogFragment that shows the levelup_dialog layout in a dialog without a title bar.
 */
package com.alrorex.parent.ui.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.alrorex.parent.R;

public class LevelUpDialogFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // A window feature must be requested before the dialog gets its content, so it is done
        // here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.levelup_dialog, container);
        return view;
    }

}
