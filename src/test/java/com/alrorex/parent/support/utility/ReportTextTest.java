/*
 * Checks that note types survive a Parcel round trip and that FormatUtil fills its patterns. Each
 * type name is parsed from JSON, written to a Parcel, rewound and read back through CREATOR, and
 * the restored type must equal the original for every enum constant. The FormatUtil cases check
 * message patterns, the sick text with and without a reason, and vacation text for one day and for
 * a range.
 */
package com.alrorex.parent.support.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;

import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.support.enums.NoteType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Report notes: the type names the server sends survive NoteBean's parcel (which stores the
 * ordinal), and the report texts' patterns fill in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTextTest {

    private static NoteType throughParcel(String json) {
        NoteBean bean = GsonParseUtil.parseBeanFromJson(json, NoteBean.class);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would start reading at the end of the written data.
        parcel.setDataPosition(0);
        NoteBean copy = NoteBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy.getType();
    }

    @Test
    public void noteTypesSurviveTheParcel() {
        // Every constant is tried, so adding or reordering constants cannot go unnoticed.
        for (NoteType type : NoteType.values()) {
            assertEquals(type, throughParcel("{\"id_str\":\"n1\",\"type\":\"" + type.name() + "\"}"));
        }
        // With no type given, the note defaults to Other and that default also survives the
        // Parcel.
        assertEquals(NoteType.Other, throughParcel("{\"id_str\":\"n2\"}"));
        // A note of type Other is expected to have priority 12.
        assertEquals(12, GsonParseUtil.parseBeanFromJson("{\"type\":\"Other\"}", NoteBean.class).getPriority());
    }

    @Test
    public void patternsFillIn() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Don't forget the hat", FormatUtil.msgChoiceFormat("Don't forget {0}", "the hat"));
        assertEquals("a, b", FormatUtil.format("%1$s, %2$s", "a", "b"));
        // An empty reason gives plain "Sick" with no colon.
        assertEquals("Sick", FormatUtil.getSick(context, ""));
        assertEquals("Sick: fever", FormatUtil.getSick(context, "fever"));
        // When the start and end days are equal, a single "on" date is shown instead of a range.
        assertEquals("On vacation on 03/05/2024", FormatUtil.getVacationPayLoad(new int[]{2024, 3, 5}, new int[]{2024, 3, 5}));
        assertEquals("On vacation from 03/05/2024 to 03/08/2024", FormatUtil.getVacationPayLoad(new int[]{2024, 3, 5}, new int[]{2024, 3, 8}));
    }
}
