/*
 * Validates form input in TextInputLayout and EditText fields, pulls an error message out of a
 * server JSON string, shows the keyboard and debounces clicks. The field checks read trimmed text,
 * and the phone, email and mismatch checks write a visible error onto the layout on failure, which
 * addEditLinster later clears as the user types. lastClickTime is static state shared by every
 * verifyClickTime caller.
 */
package com.alrorex.publicmodel.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.alrorex.parent.bean.ResponseError;

public class Utility {

    /**
     * Starts at 0, so the first verifyClickTime call passes.
     */
    private static long lastClickTime ;
    public final static int CLICK_TIME = 2000;

    public static String getErrorString(String errorString) {
        String message = "";
        try {
            // The replacements turn an escaped JSON string nested under Message into a nested
            // object: {"Message":"{\"a\":1}"} becomes {"Message":"{"a":1}"}, then
            // {"Message":"{"a":1}}, then {"Message":{"a":1}}.
            errorString = errorString.replace("\\", "").replace("}\"}", "}}").replace("{\"Message\":\"", "{\"Message\":");
            ResponseError response = GsonParseUtil.parseBeanFromJson(errorString, ResponseError.class);
            if (response != null) {
                message =  response.getError_message();
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Retries with errorString, which already holds the rewritten text if all three
            // replacements finished before the failure; if this parse also throws, the empty
            // string is returned.
            try {
                ResponseError response = GsonParseUtil.parseBeanFromJson(errorString, ResponseError.class);
                if (response != null) {
                    message =  response.getError_message();
                }
            } catch (Exception el) {
                el.printStackTrace();
            }
        }
        return message;
    }

    /**
     * Same rewriting, parse and fallback as getErrorString.
     */
    public static String getString(String errorString) {
        String message = "";
        try {
            errorString = errorString.replace("\\", "").replace("}\"}", "}}").replace("{\"Message\":\"", "{\"Message\":");
            ResponseError response = GsonParseUtil.parseBeanFromJson(errorString, ResponseError.class);
            if (response != null) {
                message = response.getError_message();
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                ResponseError response = GsonParseUtil.parseBeanFromJson(errorString, ResponseError.class);
                if (response != null) {
                    message = response.getError_message();
                }
            } catch (Exception el) {
                el.printStackTrace();
            }
        }
        return message;
    }

    public static boolean  checkEdittextIsEmpty(Context context, TextInputLayout inputLayout) {
        if (inputLayout == null)
        {
            return false;
        }
        if( inputLayout.getEditText() == null) {
            return false;
        }
        // Returns true only for non-blank text; a null layout, no EditText, or whitespace-only
        // text all give false.
        if (TextUtils.isEmpty(inputLayout.getEditText().getText().toString().trim())) {
            return false;
        }
        return true;
    }

    public static boolean  checkEdittextIsEmpty(Context context, EditText editText)
    {
        if (editText == null)
        {
            return false;
        }
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            return false;
        }
        return true;
    }


    public static boolean checkEdittextIsPhone(Context context , TextInputLayout inputLayout) {
        if (inputLayout == null)
        {
            return false;
        }
        if( inputLayout.getEditText() == null) {
            return false;
        }

        // A valid number returns true without clearing an error set by an earlier failed check.
        if (!AppValidationMgr.isPhone(inputLayout.getEditText().getText().toString().trim())) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError("手机号格式不正确");
            return false;
        }
        return true;
    }

    public static boolean checkEdittextIsEmail(Context context , TextInputLayout inputLayout) {
        if (inputLayout == null)
        {
            return false;
        }
        if( inputLayout.getEditText() == null) {
            return false;
        }

        if (!AppValidationMgr.isEmail(inputLayout.getEditText().getText().toString().trim())) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError("邮箱格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Returns true when the two texts differ, putting the mismatch error on the second layout, and
     * false when they match or either side is missing.
     */
    public static boolean  checkEdittextIsEquals(TextInputLayout inputLayout, TextInputLayout inputLayout1) {
        if (inputLayout == null || inputLayout1 == null)
        {
            return false;
        }

        if( inputLayout.getEditText() == null || inputLayout1.getEditText() == null) {
            return false;
        }

        if( inputLayout.getEditText().getText() == null || inputLayout1.getEditText().getText() == null) {
            return false;
        }

        // Only the second text is trimmed: "abc " against "abc " compares "abc " with "abc" and
        // counts as a mismatch.
        if (!inputLayout.getEditText().getText().toString().equals(inputLayout1.getEditText().getText().toString().trim())) {

            inputLayout1.setErrorEnabled(true);
            inputLayout1.setError("两次密码输入不相同");
            return true;
        }
        return false;
    }

    /**
     * Unlike the TextInputLayout overload, this returns true when the texts match, with the same
     * one-sided trim.
     */
    public static boolean  checkEdittextIsEquals(EditText inputLayout, EditText inputLayout1) {
        if (inputLayout == null || inputLayout1 == null)
        {
            return false;
        }

        if( inputLayout.getText() == null || inputLayout1.getText() == null) {
            return false;
        }

        if (inputLayout.getText().toString().equals(inputLayout1.getText().toString().trim())) {
            return true;
        }
        return false;
    }


    public static void addEditLinster(final EditText editText, final TextInputLayout textInputLayout) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit, so typing the first
                // character into an empty field leaves the error shown and the next keystroke
                // clears it.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    textInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public static void  showKeyboard(Context context,EditText editText) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for a plain show, neither implicit nor forced.
        imm.showSoftInput(editText, 0);
    }


    public static boolean verifyClickTime () {
        return verifyClickTime(CLICK_TIME);
    }

    public static boolean verifyClickTime(int time) {
        // With the 2000 ms default, a pass at time t stores t; a call at t+500 returns false and
        // leaves the stamp unchanged, so a call at t+2100 passes.
        if (System.currentTimeMillis() - lastClickTime < time) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }
}
