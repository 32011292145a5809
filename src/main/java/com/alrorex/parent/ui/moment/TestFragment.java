/*
 * Shows one text label whose content is the string its creator put into the fragment's arguments.
 */
package com.alrorex.parent.ui.moment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrorex.parent.R;

public class TestFragment extends Fragment{
    /**
     * Key under which callers must store the text in the arguments Bundle; it is public and not
     * final, so reassigning it changes which key is read.
     */
    public static String MODE_STR = "modeType";

    private View mContentView;
    private TextView mTextView;
    private Bundle mBundle;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A null parent means the layout root's own layout params are not applied against the
        // container.
        mContentView = inflater.inflate(R.layout.fragment_moment_test, null);
        mTextView = mContentView.findViewById(R.id.test_show);
        mBundle = getArguments();
        // Without arguments the label keeps the text from its layout.
        if(mBundle != null){
            String mode = mBundle.getString(MODE_STR);
            mTextView.setText(mode);
        }
        return mContentView;
    }

}
