/*
 * Shows a confirmation dialog; OK opens TakePictureAndVideoActivity in video mode for the chat,
 * and Cancel only closes the dialog. The capture is started from the host activity, not from this
 * fragment, so its result arrives in the activity's onActivityResult with request code 2.
 */
package com.alrorex.parent.support.communication.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alrorex.parent.R;
import com.alrorex.parent.ui.widget.TakePictureAndVideoActivity;

/**
 * Asks to record a video for the chat; the capture screen returns it to the chat screen as a
 * camera result (request 2, "media_list").
 */
public class VideoInputDialog extends DialogFragment {

    private static final int REQUEST_CODE_CAMERA = 2;

    public static void show(FragmentManager fragmentManager) {
        // The fragment manager tags the dialog with the class's simple name.
        new VideoInputDialog().show(fragmentManager, VideoInputDialog.class.getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.chat_record_video)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), TakePictureAndVideoActivity.class);
                        // Marks the capture as a chat capture and selects MODE_VIDEO as the
                        // capture type.
                        intent.putExtra("isChat", true);
                        intent.putExtra("type", TakePictureAndVideoActivity.MODE_VIDEO);
                        // An AlertDialog button closes the dialog, so the result is routed to the
                        // activity, which outlives this fragment.
                        getActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                })
                .create();
    }
}
