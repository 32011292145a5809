/*
 * Checks how feed JSON becomes NoteBean lists and how each note reads on screen. The first test
 * feeds SourceDataParser arrays of day objects, as well as error and empty bodies, and compares
 * the ids, types and list sizes it gets back. The second test builds one note at a time with the
 * text helper and compares DisplayContentParser.getPayLoad output for each note type. One parser,
 * built on the Robolectric application context, serves every case. Expected clock strings come
 * from DateAndTimeUtility.getAmPmTime, so they follow the locale instead of being written out.
 */
package com.alrorex.parent.support.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.support.enums.NoteType;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's parsing rules: the days of reports/daily flattened into notes (SourceDataParser), and
 * the text DisplayContentParser shows for each note type.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest {
    /**
     * Starts with a comma so it can follow the type field directly; its 09:30 is the time that
     * getAmPmTime(9, 30) is compared against.
     */
    private static final String AT = ",\"from_date\":\"2024-03-05 09:30:00\"";
    private final Context context = RuntimeEnvironment.getApplication();
    private final DisplayContentParser parser = new DisplayContentParser(context);

    /**
     * Wraps the type and the extra fields in a note object with a fixed id, parses it into
     * NoteBean with Gson, and returns the parser's display string. fields must be empty or begin
     * with a comma, or the JSON is malformed.
     */
    private String text(String type, String fields) {
        return parser.getPayLoad(GsonParseUtil.parseBeanFromJson("{\"id_str\":\"n\",\"type\":\"" + type + "\"" + fields + "}", NoteBean.class));
    }

    /**
     * Takes alternating keys and values, so an odd count throws at keyValues[i + 1]. Repeated keys
     * are kept as separate entries; props("mood", "Tired", "mood", "Curious") gives two mood
     * entries. Values go in unescaped and must already be valid inside a JSON string.
     */
    private static String props(String... keyValues) {
        StringBuilder b = new StringBuilder(",\"props\":[");
        for (int i = 0; i < keyValues.length; i += 2) {
            // A separator goes only before the second and later entries, so props() with no
            // arguments yields an empty props array.
            b.append(i == 0 ? "" : ",").append("{\"meta_key\":\"").append(keyValues[i]).append("\",\"meta_value\":\"").append(keyValues[i + 1]).append("\"}");
        }
        return b.append("]").toString();
    }

    @Test
    public void feedDaysAreFlattenedAndBadBodiesGiveNoNotes() {
        // Three days: the first has a report and two notes, the second has notes but no report,
        // and the third has a report but no notes list. All notes are expected in order, so a
        // missing report drops nothing and a missing list adds nothing.
        List<NoteBean> notes = SourceDataParser.parseNoteListFromSource(
                "[{\"report\":{\"name\":\"Lily\"},\"notes\":[{\"id_str\":\"a\",\"type\":\"Activity\"},{\"id_str\":\"b\",\"type\":\"EVENT\"}]},"
                        + "{\"notes\":[{\"id_str\":\"c\"}]},{\"report\":{}}]");
        List<String> ids = new ArrayList<>();
        for (NoteBean note : notes) {
            ids.add(note.getId_str());
        }
        assertEquals(List.of("a", "b", "c"), ids);
        assertEquals(NoteType.EVENT, notes.get(1).getType());
        // Note c has no type field and is expected to default to Other.
        assertEquals(NoteType.Other, notes.get(2).getType());
        // An error object in place of the day array, and an empty body, both give an empty list
        // rather than null or an exception.
        assertTrue(SourceDataParser.parseNoteListFromSource("{\"error_message\":\"No such child\"}").isEmpty());
        assertTrue(SourceDataParser.parseNoteListFromSource("").isEmpty());
        // The temp variant takes a single day object. For an array it is expected to return null,
        // not an empty list.
        assertEquals(1, SourceDataParser.parseNoteListFromSourcetemp("{\"report\":{},\"notes\":[{\"id_str\":\"d\"}]}").size());
        assertNull(SourceDataParser.parseNoteListFromSourcetemp("[{\"notes\":[]}]"));
    }

    @Test
    public void eachNoteTypeShowsItsText() {
        String time = DateAndTimeUtility.getAmPmTime(9, 30);
        // The quantity value "most" is shown capitalised after "ate ".
        assertEquals(time + " Pasta: ate Most", text("Meal", AT + ",\"payload\":\"Pasta\"" + props("quantity", "most")));
        // With an empty props array the quantity is left out, but the trailing space after "ate"
        // stays.
        assertEquals(time + " Pasta: ate ", text("Meal", AT + ",\"payload\":\"Pasta\",\"props\":[]"));
        // The bottle type is shown capitalised first, then the portion, then the payload after a
        // comma.
        assertEquals(time + " Formula 4 oz, warm", text("Bottle", AT + ",\"payload\":\"warm\"" + props("portion", "4 oz", "bottletype", "formula")));
        // Repeated mood entries are joined by commas with no spaces, and the payload comes last.
        // There is no time prefix because no from_date is given.
        assertEquals("Tired,Curious,fine", text("Mood", ",\"payload\":\"fine\"" + props("mood", "Tired", "mood", "Curious")));
        assertEquals(time + " Succeeded BM", text("Potty", AT + props("action", "Succeed", "result", "BM")));
        // The nap length comes from Utility.calculatePayload for 9:30 to 11:00. Without from and
        // to dates the whole text is expected to be empty.
        assertEquals("Nap " + Utility.calculatePayload(context, 9, 30, 11, 0) + ". slept well",
                text("Nap", AT + ",\"to_date\":\"2024-03-05 11:00:00\",\"payload\":\"slept well\""));
        assertEquals("", text("Nap", ",\"payload\":\"no times\""));
        assertEquals(time + " Wet", text("Diaper", AT + props("type", "Wet")));
        assertEquals("Wet pants at " + time + ", damp", text("WetPants", AT + ",\"payload\":\"damp\""));
        assertEquals("Please bring sunscreen. hot day", text("Reminder", ",\"payload\":\"hot day\"" + props("item", "sunscreen")));
        // Three item entries become one sentence with commas and a final "and"; diaper and wipe
        // appear in plural form.
        assertEquals("Please bring diapers, wipes and sunscreen", text("Reminder", props("item", "diaper", "item", "wipe", "item", "sunscreen")));
        assertEquals("Injury: bumped knee", text("Incident", ",\"payload\":\"bumped knee\"" + props("kind", "Injury")));
        assertEquals("Sick: fever", text("Sick", ",\"payload\":\"fever\""));
        assertEquals("On vacation from 03/05/2024 to 03/08/2024", text("Vacation", AT + ",\"to_date\":\"2024-03-08 09:30:00\""));
        // The songInfo value is itself a JSON array held inside a string: the Java escapes produce
        // backslash-quote in the outer JSON. The title is taken from the first snippet.
        assertEquals("Song: Twinkle. sing along", text("BOOK_VIDEO", ",\"payload\":\"sing along\"" + props("songInfo",
                "[{\\\"snippet\\\":{\\\"title\\\":\\\"Twinkle\\\",\\\"thumbnails\\\":{\\\"default\\\":{\\\"url\\\":\\\"u\\\"}}}}]")));
        // EVENT notes show their title; the payload is not shown.
        assertEquals("Family picnic", text("EVENT", ",\"title\":\"Family picnic\",\"payload\":\"Bring a blanket\""));
        // These types show the payload unchanged. The type name is the assertion message, so a
        // failure names the type.
        for (String plain : new String[]{"Activity", "Other", "Normal", "OtherAbsence", "SYSTEM_MSG", "WELCOME", "COURSE", "CHILD_REPORT",
                "IMPROVE_SCHEME", "CHECK_IN", "CHECK_OUT", "SURVEY", "REPORT", "HOMEWORK", "Reading", "Song"}) {
            assertEquals(plain, "Painted a rainbow", text(plain, ",\"payload\":\"Painted a rainbow\""));
        }
        // With the translate flag set, payloadTranslated is shown in place of payload.
        NoteBean translated = GsonParseUtil.parseBeanFromJson("{\"type\":\"Activity\",\"payload\":\"Hola\",\"payloadTranslated\":\"Hello\"}", NoteBean.class);
        translated.setTranslate(true);
        assertEquals("Hello", parser.getPayLoad(translated));
    }
}
