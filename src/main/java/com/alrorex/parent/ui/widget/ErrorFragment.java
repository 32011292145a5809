/*
 * Shows an error alert dialog whose title, message and button setup travel in the fragment
 * arguments, while the click listener is stored straight into a field. Each static
 * showErrorFragment overload builds the arguments, sets the listener and shows the fragment, but
 * only when the static fragment field is null. onCreateDialog then calls initData to read the
 * arguments back and builds either a positive-only or a positive-plus-negative AlertDialog.
 * onDismiss clears the static field so that the next show call can open a new dialog.
 */
package com.alrorex.parent.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.MyDialogFragment;

public class ErrorFragment extends MyDialogFragment {

	/**
	 * Argument keys, written by the showErrorFragment overloads and read back by initData.
	 */
	public final static String MESSAGE = "message"; // message
	public final static String TITLE = "title"; // title
	public final static String SHOW_NATIVE_BUTTON = "showNetiveButton";
	public final static String POSITIVE_STRING = "positive_button_res_id";
	public final static String NEGATIVE_STRING = "negative_button_res_id";
	/**
	 * 弹窗标题
	 */
	private String title;
	/**
	 * 弹窗信息
	 */
	private String message;
	/**
	 * 监听器
	 */
	private DialogInterface.OnClickListener listener;
	/**
	 * True adds a negative button; arguments without this key give false.
	 */
	private boolean showNetiveButton;
	/**
	 * String resource ids for the button text; -1 (also the default when the key is absent) means
	 * the platform OK or Cancel text.
	 */
	private int positive_button_res_id;
	private int negative_button_res_id;

	/**
	 * The dialog currently shown through these methods, or null; every showErrorFragment returns
	 * without doing anything while it is set.
	 */
	private static ErrorFragment fragment;

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Every show method sets arguments before showing, so arg is expected to be non-null;
		// missing keys fall back to null, false or -1.
		Bundle arg = getArguments();
		this.title = arg.getString(TITLE);
		this.message = arg.getString(MESSAGE);
		this.showNetiveButton = arg.getBoolean(SHOW_NATIVE_BUTTON, false);
		this.positive_button_res_id = arg.getInt(POSITIVE_STRING, -1);
		this.negative_button_res_id = arg.getInt(NEGATIVE_STRING, -1);
		Log.d("TAG", "获取到的传入参数为："+"title="+title+",message="+message);
	};

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.e("TAG","**onCreateDialog**");
		// initData
		this.initData();
		if (showNetiveButton){
			AlertDialog dialog = new AlertDialog.Builder(getActivity()) 
					.setTitle(title).setMessage(message)
					.setPositiveButton(positive_button_res_id != -1 ? positive_button_res_id : android.R.string.ok, listener)
					.setNegativeButton(negative_button_res_id != -1 ? negative_button_res_id : android.R.string.cancel, listener)
					.create();
			
			return dialog;
		}else{
			AlertDialog dialog = new AlertDialog.Builder(getActivity()) 
					.setTitle(title).setMessage(message)
					.setPositiveButton(positive_button_res_id != -1 ? positive_button_res_id : android.R.string.ok, listener).create();
			return dialog;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Without this reset every later showErrorFragment call would be ignored.
		ErrorFragment.fragment = null;
	}

	
	/**
	 * Positive-only dialog; takes a FragmentActivity, so no cast is needed.
	 */
	public static void showErrorFragment(
			FragmentActivity activity, String title, String message,final DialogInterface.OnClickListener listener) {
		if (fragment == null) {
			fragment = new ErrorFragment();
			Bundle arg = new Bundle();
			arg.putString(TITLE, title);
			arg.putString(MESSAGE, message);
			fragment.listener = listener;
			fragment.setArguments(arg);
			fragment.showAllowingStateLoss(activity.getSupportFragmentManager(), fragment.getClass().getName());
		}
	}
	
	
	/**
	 * Note the order: the negative id comes before the positive id; pass -1 for default text. The
	 * activity must be a FragmentActivity or the cast throws.
	 */
	public static void showErrorFragment(
			Activity activity, String title, String message,final DialogInterface.OnClickListener listener,boolean showNativeButton,int negativebuttonres_id, int positivestringbuttonres_id) {
		if (fragment == null) {
			fragment = new ErrorFragment();
			Bundle arg = new Bundle();
			arg.putString(TITLE, title);
			arg.putString(MESSAGE, message);
			arg.putBoolean(SHOW_NATIVE_BUTTON, showNativeButton);
			arg.putInt(POSITIVE_STRING, positivestringbuttonres_id);
			arg.putInt(NEGATIVE_STRING, negativebuttonres_id);
			fragment.listener = listener;
			fragment.setArguments(arg);
			fragment.showAllowingStateLoss(((FragmentActivity) activity).getSupportFragmentManager(), fragment.getClass().getName());
		}
	}

	
	
	/**
	 * No listener, no button ids: a single OK button.
	 */
	public static void showErrorFragment(Activity activity, String title, String message) {
		if (fragment == null) {
			fragment = new ErrorFragment();
			Bundle arg = new Bundle();
			arg.putString(TITLE, title);
			arg.putString(MESSAGE, message);
			fragment.listener = null;
			fragment.setArguments(arg);
			fragment.showAllowingStateLoss(((FragmentActivity) activity).getSupportFragmentManager(), fragment.getClass().getName());
		}
	}

	
	
	
	/**
	 * SHOW_NATIVE_BUTTON is not stored, so this always gives one positive button with the given
	 * text.
	 */
	public static void showErrorFragment(
			Activity activity, String title, String message, int positivestringbuttonres_id,final DialogInterface.OnClickListener listener) {
		if (fragment == null) {
			fragment = new ErrorFragment();
			Bundle arg = new Bundle();
			arg.putString(TITLE, title);
			arg.putString(MESSAGE, message);
			arg.putInt(POSITIVE_STRING, positivestringbuttonres_id);
			fragment.listener = listener;
			fragment.setArguments(arg);
			fragment.showAllowingStateLoss(((FragmentActivity) activity).getSupportFragmentManager(), fragment.getClass().getName());
		}
	}

}
