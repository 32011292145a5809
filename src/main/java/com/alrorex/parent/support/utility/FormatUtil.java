/*
 * Fills user-facing text patterns, usually string resources, with values: a pattern containing "{"
 * goes to MessageFormat in the default locale, and any other pattern goes to String.format.
 * getSick and getVacationPayLoad pass a leading 0 or 1 as argument {0}, which picks the choice
 * variant for their resource.
 */
package com.alrorex.parent.support.utility;

import android.content.Context;
import android.text.TextUtils;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Fills the report texts' patterns. They are MessageFormat patterns ("{0}", and
 * "{1,choice,0#..|1#..}" where a number picks the variant); an apostrophe in them is plain text.
 */
public class FormatUtil {

    private static String messageFormat(String pattern, Object... args) {
        // Single quotes start quoted literal text in MessageFormat, so each one is doubled first:
        // "Don't {0}" becomes "Don''t {0}", printing the apostrophe and still filling {0}.
        return new MessageFormat(pattern.replace("'", "''"), Locale.getDefault()).format(args);
    }

    /** A MessageFormat pattern, or a printf one ("%s") when it has no "{". */
    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        // Printf patterns and MessageFormat patterns can't be mixed in one string; a single "{"
        // sends the whole pattern to MessageFormat.
        return pattern.contains("{") ? messageFormat(pattern, args) : String.format(pattern, args);
    }

    /** The pattern of a string resource. */
    public static String format(int patternId, Object... args) {
        return format(getString(patternId), args);
    }

    /** A MessageFormat pattern with choice parts. */
    public static String msgChoiceFormat(String pattern, Object... args) {
        return pattern == null ? "" : messageFormat(pattern, args);
    }

    /** The sick note's line, with the teacher's note when there is one. */
    public static String getSick(Context context, String note) {
        // Argument {0} picks the variant, 0 without a note and 1 with one; the note itself is {1}.
        return msgChoiceFormat(context.getString(R.string.format_cParser_sick), TextUtils.isEmpty(note) ? 0 : 1, note);
    }

    /** The vacation line for a day or a range; from and to are {year, month, day}. */
    public static String getVacationPayLoad(int[] from, int[] to) {
        String fromDate = DateAndTimeUtility.transformDate(from[0], from[1], from[2], "MM/dd/yyyy");
        String toDate = DateAndTimeUtility.transformDate(to[0], to[1], to[2], "MM/dd/yyyy");
        // Arguments are {0} the choice, {1} the start and {2} the end; a start and end on the same
        // day give 0, the single-day form. Both arrays need at least three entries.
        return msgChoiceFormat(getString(R.string.format_cParser_vacation), fromDate.equals(toDate) ? 0 : 1, fromDate, toDate);
    }

    public static String getString(int id) {
        return GlobalApplication.getInstance().getString(id);
    }
}
