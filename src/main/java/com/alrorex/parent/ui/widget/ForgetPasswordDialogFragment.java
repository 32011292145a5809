/*
 * Dialog in which the user types an email address to request a password reset. The overridden
 * hooks supply the layout, the plain title and the done and cancel handling for the base dialog.
 * Done checks the address (empty, then format), marks the field with an error and shakes it when
 * invalid, and otherwise sends ReportTask.findPassword. The response handler shows and hides the
 * progress dialog, shows toasts, and dismisses the dialog only on success.
 */
package com.alrorex.parent.ui.widget;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.anim.AnimPlayer;
import com.alrorex.parent.support.libs.anim.Techniques;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.ReportTask;

import org.apache.http.Header;

public class ForgetPasswordDialogFragment extends CustomUIDialogFragment {

	private EditText emailEt;
	private CustomProgressDialog progressDialog;
	public ForgetPasswordDialogFragment() {
		super();
	}

	public static ForgetPasswordDialogFragment newInstance() {
		return new ForgetPasswordDialogFragment();
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.dialog_forgetpassword;
	}

	@Override
	protected void buildLayout(View contentView) {
		// Created here, so buildLayout must run before any done press reaches sendEmail.
		progressDialog = new CustomProgressDialog(getActivity());
		emailEt = (EditText) contentView.findViewById(R.id.forgetpsw_email);
	}

	@Override
	protected boolean isUseCustomTitle() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.dialog_title_forgetpsw);
	}

	@Override
	protected void doneListener(DialogInterface dialog) {
		// Called on every done press, before validation; the dialog is dismissed explicitly only
		// in onSuccess.
		notCloseDialog(getDialog());
		if (checkRight()) {
			sendEmail();
		}
	}

	@Override
	protected void cancelListener(DialogInterface dialog) {
		closeDialog(dialog);
	}

	/**
	 * Returns true only for a non-empty address that passes Utility.iSEmailFormat. Emptiness is
	 * checked first, so the format check never sees an empty string.
	 */
	private boolean checkRight() {
		boolean flag = false;
		if (TextUtils.isEmpty(getEmail())) {
			emailEt.setError(GlobalApplication.getInstance().getResources().getString(R.string.toast_Error_required));
			AnimPlayer.with(Techniques.Shake).playOn(emailEt);
		} else if (!Utility.iSEmailFormat(getEmail())) {
			emailEt.setError(GlobalApplication.getInstance().getResources().getString(R.string.toast_Error_email_format));
			AnimPlayer.with(Techniques.Shake).playOn(emailEt);
		} else {
			flag = true;
		}
		return flag;
	}
	private void dismissProgress(CustomProgressDialog progress) {
		// Skipped when the fragment is detached or its activity is finishing, because network
		// callbacks can arrive after that.
		if(getActivity() == null || getActivity().isFinishing())
			return;
		// 隐藏旋转进度条
		ProgressDialogUtil.dismissDialog(progress);
	}
	public CustomProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public void setProgressDialog(CustomProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	private void sendEmail() {
		// onStart shows progress; onFailure toasts the status and response; onCancel hides
		// progress; onSuccess hides keyboard, progress and dialog, then toasts.
		ReportTask.findPassword(getActivity(), getEmail(), new FilterTokenHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				super.onFailure(statusCode, headers, response, throwable);
				ToastShowHelper.showSourceErrorToast(getActivity(), statusCode, response);
				dismissProgress(progressDialog);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				super.onSuccess(statusCode, headers, response);
				// The keyboard is hidden before the dialog holding emailEt is dismissed.
				Utility.hideIm(getActivity(), emailEt);
				dismissProgress(progressDialog);
				dismissDialog(getDialog());
				ToastShowHelper.showToast(R.string.toast_findpsw, true, true);
			}

			@Override
			public void onStart() {
				super.onStart();
				if(getActivity() == null || getActivity().isFinishing())
					return;
				ProgressDialogUtil.showSubmit(progressDialog);
			}

			@Override
			public void onCancel() {
				super.onCancel();
				dismissProgress(progressDialog);
			}

			
		});
	}

	/**
	 * Not trimmed, so spaces typed by the user reach validation as they are.
	 */
	private String getEmail() {
		return emailEt.getText().toString();
	}
}
