/*
 * Shows a draft prompt whose custom layout offers three text choices, each routed to one
 * DraftCallBack method before the dialog closes. onCreateDialog builds an AlertDialog with a
 * title, an icon and the view from getCenterView, which binds all three choices to one shared
 * listener. The callback is a plain field set through setCallBack and is not saved in the Bundle,
 * so a recreated fragment has no callback until setCallBack is called again.
 */
package com.alrorex.parent.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alrorex.parent.R;

public class DraftDialogFragment extends DialogFragment {
    private TextView saveDraftTv, backEditTv, exitNoSaveTv;
    private DraftCallBack callBack;

    public void setCallBack(DraftCallBack callBack) {
        this.callBack = callBack;
    }


    public interface DraftCallBack {
        public void editDraft();

        public void exitDraft();

        public void saveDraft();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] items = {getResources().getString(R.string.msg_draft_save),
                getResources().getString(R.string.msg_draft_exit),
                getResources().getString(R.string.msg_draft_edit)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.dialog_title_draft));
        builder.setIcon(R.drawable.ic_dialog_app);
        builder.setView(getCenterView());
        return builder.create();
    }

    /**
     * Maps the clicked view's id to exitDraft, editDraft or saveDraft, then dismisses. With no
     * callback set, any tap only dismisses.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (callBack == null) {
                dismiss();
                return;
            }

            switch (v.getId()) {
                case R.id.exit_no_save:
                    callBack.exitDraft();
                    break;
                case R.id.back_edit:
                    callBack.editDraft();
                    break;
                case R.id.save_draft:
                    callBack.saveDraft();
                    break;
                default:
                    break;
            }

            dismiss();
        }

    };

    /**
     * Inflates the draft layout with no parent and attaches the shared listener to each of the
     * three choices.
     */
    private View getCenterView() {
        View centerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_save_draft, null);
        saveDraftTv = (TextView) centerView.findViewById(R.id.save_draft);
        backEditTv = (TextView) centerView.findViewById(R.id.back_edit);
        exitNoSaveTv = (TextView) centerView.findViewById(R.id.exit_no_save);

        saveDraftTv.setOnClickListener(listener);
        backEditTv.setOnClickListener(listener);
        exitNoSaveTv.setOnClickListener(listener);
        return centerView;
    }

}
