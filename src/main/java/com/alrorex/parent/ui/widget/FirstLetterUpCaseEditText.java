/*
 * Edit text that, after each change, upper-cases the first ASCII letter of its content if it is
 * lower case, skipping any leading non-letters; for example "1abc" becomes "1Abc".
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Capitalizes the first letter of the entered text.
 */
public class FirstLetterUpCaseEditText extends AppCompatEditText {



	public FirstLetterUpCaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		addTextChangedListener(tw);
	}

	public FirstLetterUpCaseEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(tw);
	}

	public FirstLetterUpCaseEditText(Context context) {
		super(context);
		addTextChangedListener(tw);
	}
	
	/**
	 * Field initializers run before constructor bodies, so tw is already set when each constructor
	 * registers it.
	 */
	TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			char[] charArray = s.toString().toCharArray();
			for (int i = 0; i < charArray.length; i++) {
				char c = charArray[i];
				String charStr = c + "";
				// Only A-Z and a-z count; digits, spaces and accented letters are skipped. The
				// loop ends at the first letter either way.
				if (charStr.matches("[a-zA-Z]")) {
					if (Character.isUpperCase(c)) {
						break;
					} else {
						// This replace fires afterTextChanged again; on that pass the letter is
						// upper case, so it breaks at once and the recursion stops.
						s.replace(i, i + 1, Character.toUpperCase(c) + "");
						break;
					}
				}
			}
		}
	};
	
	
}
