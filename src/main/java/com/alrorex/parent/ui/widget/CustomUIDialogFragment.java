/*
 * A template for alert-dialog fragments. onCreateDialog builds an AlertDialog from overridable
 * hooks for the title, the content layout and up to three buttons, and each button click calls a
 * matching listener method. Subclasses must supply the content layout, the title and the done
 * action. After the activity is created, buildLayout and then loadAndInit run on the same content
 * view that was placed in the dialog. By default the title is a custom centred view, the positive
 * and negative buttons are on, the neutral button is off, and cancel dismisses the dialog.
 */
package com.alrorex.parent.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alrorex.parent.R;

public abstract class CustomUIDialogFragment extends
		ClosureControlableDialogFragment {

	protected View titleRootView;

	protected TextView titleTV;

	protected View title_extra;

	protected AlertDialog alertDialog;

	protected View contentView;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// When custom titles are on, a null title view leaves the dialog with no title; otherwise
		// a plain title is used only if getTitle is non-empty.
		if (isUseCustomTitle()) {
			View customTitleView = getCustomTitleView();
			if (customTitleView != null) {
				builder.setCustomTitle(customTitleView);
			}
		} else {
			if (!TextUtils.isEmpty(getTitle())) {
				builder.setTitle(getTitle());
			}
		}
		// The inflated content is kept so onActivityCreated can hand this same view to
		// buildLayout.
		contentView = getContentView();

		builder.setView(contentView);

		if (isPositiveEnable()) {
			builder.setPositiveButton(getPositiveResId(),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							doneListener(dialog);
						}
					});
		}

		if (isNegativeEnable()) {
			builder.setNegativeButton(getNegativeResId(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							cancelListener(dialog);
						}
					});
		}
		if (isNeutraEnable()) {
			builder.setNeutralButton(getNeutraResId(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							neutralListener(dialog);
						}
					});
		}
		// The dialog is stored so setCustomTitleAfterCreated can replace its title later.
		alertDialog = builder.create();
		return alertDialog;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If contentView is unset, both buildLayout and loadAndInit are skipped.
		if (contentView == null) {
			return;
		}
		buildLayout(contentView);
		loadAndInit();
	}

	protected void loadAndInit() {

	};

	protected void initNeutraBtn() {

	}

	protected View getCustomTitleView() {
		return getSimpleCenterTitleView();
	}

	protected View getSimpleCenterTitleView() {
		String title = getTitle();

		// The title layout is inflated only for a non-empty title; otherwise titleRootView is
		// returned as left by an earlier call, which is null the first time.
		if (!TextUtils.isEmpty(title)) {
			titleRootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_title, null);
			titleTV = (TextView) titleRootView.findViewById(R.id.title);
			titleTV.setText(title);
			title_extra = titleRootView.findViewById(R.id.title_extra);
		}
		return titleRootView;
	}

	/**
	 * Resets the custom title on an already created dialog.
	 */
	protected void setCustomTitleAfterCreated() {
		if (alertDialog != null) {
			// The new title view is built through getCustomTitleView, so subclass overrides apply
			// here too.
			alertDialog.setCustomTitle(getCustomTitleView());
		}
	}

	protected View getContentView() {
		return LayoutInflater.from(getActivity()).inflate(
				getContentViewResId(), null);
	}

	abstract protected void buildLayout(View contentView);

	protected abstract int getContentViewResId();

	abstract protected String getTitle();

	protected boolean isPositiveEnable() {
		return true;
	}

	protected int getPositiveResId() {
		return R.string.dialog_button_done;
	}

	protected void neutralListener(final DialogInterface dialog) {

	}

	protected boolean isUseCustomTitle() {
		return true;
	}

	protected int getNeutraResId() {
		return R.string.dialog_button_addMore;
	}

	protected boolean isNeutraEnable() {
		return false;
	}

	protected int getNegativeResId() {
		return R.string.dialog_button_cancel;
	}

	protected boolean isNegativeEnable() {
		return true;
	}

	protected void cancelListener(final DialogInterface dialog) {
		// The default cancel first sets the showing flag back to true, then dismisses the dialog.
		dismissDialog(dialog);
	}

	protected abstract void doneListener(DialogInterface dialog);
}
