package com.alrorex.parent.ui.widget;

import android.content.DialogInterface;

import androidx.fragment.app.MyDialogFragment;

import java.lang.reflect.Field;

/**
 * Dialog fragment that can control whether its dialog closes on a button click.
 */
public class ClosureControlableDialogFragment extends
		MyDialogFragment {

	/**
	 * Let the dialog be closed again.
	 */
	protected void closeDialog(final DialogInterface dialog) {
		// Reads the private "mShowing" flag from the superclass of the dialog's runtime class, so
		// this only works when that class directly extends the class declaring the field.
		try {
			Field field = dialog.getClass()
					.getSuperclass().getDeclaredField(
							"mShowing");
			field.setAccessible(true);
			// Setting the flag back to true lets the next dismiss actually close the dialog; any
			// reflection failure is only printed and the flag stays as it was.
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keep the dialog open after a button click.
	 */
	protected void notCloseDialog(final DialogInterface dialog) {
		try {
			Field field = dialog.getClass()
					.getSuperclass().getDeclaredField(
							"mShowing");
			field.setAccessible(true);
			// With the flag false the dialog treats itself as already hidden, so the dismiss that
			// follows a button click leaves it on screen.
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores the showing flag before dismissing, because a dialog left hidden by notCloseDialog
	 * would otherwise ignore the dismiss. Null input does nothing.
	 */
	protected void dismissDialog(final DialogInterface dialog) {
		if (dialog != null) {
			closeDialog(dialog);
			dialog.dismiss();
		}
	}
	
}
