package com.alrorex.parent.support.communication.easeui.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.alrorex.parent.support.utility.EmoticonUtil;

public class EaseSmileUtils {

    private EaseSmileUtils() {
    }

    /**
     * The text with its emoticon codes (EmoticonUtil.emoticonData, e.g. "[微笑]") set apart; there
     * are no emoticon pictures, so the codes show in bold.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        String plain = spannable.toString();
        for (String code : EmoticonUtil.emoticonData) {
            for (int i = plain.indexOf(code); i >= 0; i = plain.indexOf(code, i + code.length())) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), i, i + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
