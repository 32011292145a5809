/*
 * A spinner-style progress dialog that shows an inflated custom layout and a loading message. Each
 * constructor falls back to the application context when given null, inflates the same layout, and
 * sets a message. That message is the loading string unless a non-empty one is passed in. Each
 * constructor also turns off standard cancelling, so Back handling is left to onKeyDown and
 * isCanCancel. setAttr can replace the message later but ignores empty text.
 */
package com.alrorex.parent.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;

public class CustomProgressDialog extends ProgressDialog {

	private TextView msgTV;

	/**
	 * When true, Back dismisses the dialog while it is showing; of the constructors, only the
	 * boolean one writes this field.
	 */
	private boolean isCanCancel = false;

	public CustomProgressDialog(Context context) {
		// The null fallback is repeated for super and for inflation, since super must be the first
		// statement and no local variable can hold the chosen context before it.
		super(context==null?GlobalApplication.getInstance().getApplicationContext():context);
		createAndInitDialog(context==null?GlobalApplication.getInstance().getApplicationContext():context,R.layout.progress_diaolg_layout);
		// Standard cancelling is off, so Back does not cancel the dialog on its own; onKeyDown
		// decides based on isCanCancel.
		setCancelable(false);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	public CustomProgressDialog(Context context, String msg) {
		super(context==null?GlobalApplication.getInstance().getApplicationContext():context);
		createAndInitDialog(context==null?GlobalApplication.getInstance().getApplicationContext():context, R.layout.progress_diaolg_layout,msg);
		setCancelable(false);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		isCanCancel = isCanCancel;
	}

	public CustomProgressDialog(Context context, boolean isCanCancel) {
		super(context==null?GlobalApplication.getInstance().getApplicationContext():context);
		createAndInitDialog(context==null?GlobalApplication.getInstance().getApplicationContext():context, R.layout.progress_diaolg_layout);
		setCancelable(false);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.isCanCancel = isCanCancel;
	}

	protected void createAndInitDialog(Context context, int layoutResId) {
		LinearLayout loadingLayout = (LinearLayout) LayoutInflater.from(
				context).inflate(layoutResId, null);
		setView(loadingLayout);
		msgTV = (TextView) loadingLayout.findViewById(R.id.pb_msg);
		// With no message given, the dialog shows the default loading string from the application
		// resources.
		setMessage(GlobalApplication.getInstance().getResources().getString(R.string.progressdialog_loading));
	}

	protected void createAndInitDialog(Context context, int layoutResId,
			String msg) {
		LinearLayout loadingLayout = (LinearLayout) LayoutInflater.from(
				context).inflate(layoutResId, null);
		setView(loadingLayout);
		msgTV = (TextView) loadingLayout.findViewById(R.id.pb_msg);
		// A null or empty message, such as "", falls back to the loading string; any other text is
		// shown as given.
		if (TextUtils.isEmpty(msg)) {
			setMessage(GlobalApplication.getInstance().getResources().getString(R.string.progressdialog_loading));
		} else {
			setMessage(msg);
		}
	}

	public void setAttr(int stringId) {
		// Resolves the resource id through the dialog's own context, then applies the same empty
		// check as the String overload.
		setAttr(getContext().getString(stringId));
	}

	public void setAttr(String msg) {
		// Empty or null text leaves the current message unchanged.
		if (TextUtils.isEmpty(msg))
			return;
		setMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses only while showing and when isCanCancel is true. The event is always
		// passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowing() && isCanCancel) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
