/*
 * A dialog fragment for typing a quick-reply text, in add mode (type 0) or edit mode (type 1,
 * which the two-argument constructor sets along with the entity to change). buildLayout fills the
 * field from that entity when there is one, and hides the keyboard on dismiss. getTitle picks the
 * title from type. On confirm, doneListener rejects blank input. Otherwise it passes the new text
 * to the hosting EditQuickReplyActivity's presenter, or in edit mode writes the edited text into
 * the entity and passes the entity on.
 */
package com.alrorex.parent.ui.widget;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.communication.presenter.EditQuickReplyPrestener;
import com.alrorex.parent.support.communication.viewfeture.EditQuickReplyView;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.communication.EditQuickReplyActivity;

import java.lang.ref.WeakReference;

public  class AddCustomTextDialog extends CustomUIDialogFragment {

    /**
     * Held weakly so the dialog does not keep the host alive; dismiss and confirm use the hosting
     * activity instead, which must be EditQuickReplyActivity.
     */
    private  WeakReference<EditQuickReplyView> reference;
    private EditText editText;
    /**
     * Only set in edit mode; doneListener writes the new content into this same object, so the
     * caller's instance is changed too.
     */
    private CommunicationCustomEntity entity;
    /**
     * 0 means add and 1 means edit; it chooses both the title and the confirm branch.
     */
    private int type = 0;

    /**
     * Needed for framework re-creation; leaves reference null, which dismiss and confirm do not
     * rely on.
     */
    public AddCustomTextDialog() {
    }

    @SuppressLint("ValidFragment")
    public AddCustomTextDialog(EditQuickReplyView editQuickReplyView) {
        reference = new WeakReference<>(editQuickReplyView);
    }

    @SuppressLint("ValidFragment")
    public AddCustomTextDialog(EditQuickReplyView editQuickReplyView, CommunicationCustomEntity customEntit) {
        reference = new WeakReference<>(editQuickReplyView);
        entity= customEntit;
        type=1;
    }

    @Override
    protected void buildLayout(View view) {
        editText = view.findViewById(R.id.edit_text);
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Utility.hideIm(getActivity(),editText);
            }
        });
        if(entity != null){
            editText.setText(entity.getContent());
            // Puts the cursor after the last character, e.g. content "Hello" gives selection 5.
            editText.setSelection(entity.getContent().length());
        }
    }

    @Override
    protected String getTitle() {
        switch (type){
            case 0:
            return GlobalApplication.getInstance().getApplicationContext().getResources().getString(R.string.add_custom);
            case 1:
            return GlobalApplication.getInstance().getApplicationContext().getResources().getString(R.string.edit_custom);
        }
        // Reached for any type other than 0 or 1, giving an empty title.
        return ""  ;
    }

    @Override
    protected void doneListener(DialogInterface dialog) {
        // Blankness is judged on trimmed text, so "   " is rejected, but the text passed on below
        // is untrimmed.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())){
            EditQuickReplyPrestener presenter = ((EditQuickReplyActivity)getActivity()).getPresenter();
           switch (type){
               case 0:
                    presenter.addCustomText(editText.getText().toString());
                   break;
               case 1:
                   if(entity == null){
                       return ;
                   }
                   // Edits that differ only by surrounding spaces, such as "hi " against "hi",
                   // make no presenter call.
                   if(editText.getText().toString().trim().equals(entity.getContent().trim())){
                       return ;
                   }
                   entity.setContent(editText.getText().toString());
                   presenter.editCustomText(entity);
                   break;
               default:
                   break;
           }
        } else {
            ToastShowHelper.showToast("not null",false,false);
            // Blank input hands the dialog to notCloseDialog instead of reaching the presenter.
            notCloseDialog(dialog);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.add_custom_text_content;
    }
}
