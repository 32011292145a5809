/*
 * A dialog that lists custom text entries for a chat screen; tapping an entry sends its content
 * through the ChatView. The constructor with arguments builds the adapter over the given list and
 * passes the view as its Context, so the view object must also be a Context. The positive button
 * keeps the dialog open through notCloseDialog, and the neutral button shows a toast. Callers that
 * change the list call dataChanged to refresh the rows.
 */
package com.alrorex.parent.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.communication.viewfeture.ChatView;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.ui.adapter.communication.CustomTextAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class CustomTextDialog extends CustomUIDialogFragment{
	
	private WeakReference<ChatView> reference;
	
	private ListView listview;
	
	private List<CommunicationCustomEntity> data;
	
	private CustomTextAdapter adapter;
	
	private ChatView view;
	
	/**
	 * Empty constructor, used when the fragment is re-created; it sets none of the fields.
	 */
	public CustomTextDialog(){
		
	}
	
	@SuppressLint("ValidFragment")
	public CustomTextDialog(ChatView view,List<CommunicationCustomEntity> data){
		this.data = data;
		adapter = new CustomTextAdapter((Context) view, this.data);
		reference = new WeakReference<ChatView>(view);
		this.view = reference.get();
	}

	@Override
	protected void buildLayout(View contentView) {
		listview = (ListView) contentView.findViewById(R.id.listview);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The adapter item at the tapped position is cast to the entity whose content
					// is sent.
					CommunicationCustomEntity entity = (CommunicationCustomEntity) parent
							.getItemAtPosition(position);
					CustomTextDialog.this.view.sendText(entity.getContent());
					// closeDialog only sets the dialog's showing flag back to true, undoing
					// notCloseDialog; it does not dismiss the dialog.
					closeDialog(getDialog());
				}

			});
	}

	@Override
	protected String getTitle() {
		return GlobalApplication.getInstance().getApplicationContext().getResources()
				.getString(R.string.custom_discours);
	}

	@Override
	protected void doneListener(DialogInterface dialog) {

		// Done keeps the dialog open by clearing its showing flag.
		notCloseDialog(dialog);
	}

	@Override
	protected void neutralListener(DialogInterface dialog) {
		ToastShowHelper.showToast("Edit text",false,false);
	}

	@Override
	protected boolean isNeutraEnable() {
		// Turns on the neutral button, which the base class leaves off by default.
		return true;
	}
	
	public void dataChanged(){
		adapter.notifyDataSetChanged();
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.listview;
	}

	@Override
	protected int getNeutraResId() {
		return R.string.dialog_button_edit;
	}

	@Override
	protected int getPositiveResId() {
		return R.string.dialog_button_add_new_custom;
	}
	
	

}
