/*
 * Turns a NoteBean into the single line of text shown for it, with getPayLoad choosing a builder
 * by the note's NoteType. Most builders first take the translated or the original payload,
 * depending on isTranslate(). They then add parts for the note's type: an AM/PM time from
 * from_date, prop meta values mapped to localized strings by the adapter*Language helpers, or the
 * title of the first attached book or song. The parts are filled into localized patterns through
 * FormatUtil.format or FormatUtil.msgChoiceFormat, where an int argument picks a variant, usually
 * by whether the note has text. The Context given to the constructor supplies every resource
 * string the builders read.
 */
package com.alrorex.parent.support.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.services.books.model.Volume;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.Parseable;
import com.alrorex.parent.bean.PropBean;
import com.alrorex.parent.bean.VideoBean;
import com.alrorex.parent.support.enums.NoteType;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.FormatUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.main.book.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Parse NoteBean as corresponding display string
 */
public class DisplayContentParser {

    /**
     * Held for the parser's lifetime and used for all resource lookups, so the output follows the
     * locale of this Context's resources.
     */
    private Context mContext;

    public DisplayContentParser(Context context) {
        mContext = context;
    }

    /**
     * Returns "" when the type is null or is not one of the listed types. Each listed type appears
     * only once, so the order of the branches does not change the result. Many types share
     * getActivityPayLoad, which yields only the plain or translated payload.
     */
    public String getPayLoad(NoteBean noteBean) {
        NoteType type = noteBean.getType();
        if (type == null) {
            return "";
        }
        if (type.equals(NoteType.Meal)) {
            return getMealPayLoad(noteBean);
        } else if (type.equals(NoteType.Bottle)) {
            return getBottlePayLoad(noteBean);
        } else if (type.equals(NoteType.Mood)) {
            return getMoodPayLoad(noteBean);
        } else if (type.equals(NoteType.Potty)) {
            return getPottyPayLoad(noteBean);
        } else if (type.equals(NoteType.Nap)) {
            return getNapPayLoad(noteBean);
        } else if (type.equals(NoteType.Diaper)) {
            return getDiaperPayLoad(noteBean);
        } else if (type.equals(NoteType.Activity)) {
            return getActivityPayLoad(noteBean);
        } else if (type.equals(NoteType.Reminder)) {
            return getReminderPayLoad(noteBean);
        } else if (type.equals(NoteType.Incident)) {
            return getIncidentPayLoad(noteBean);
        } else if (type.equals(NoteType.Other)) {
            return getOtherPayLoad(noteBean);
        } else if (type.equals(NoteType.Reading)) {
            return getReadingPayLoad(noteBean);
        } else if (type.equals(NoteType.Song)) {
            return getSongPayLoad(noteBean);
        } else if (type.equals(NoteType.Sick)) {
            return getSickPayLoad(noteBean);
        } else if (type.equals(NoteType.Vacation)) {
            return getVacationPayLoad(noteBean);
        } else if (type.equals(NoteType.OtherAbsence)) {
            return getOtherAbsencePayLoad(noteBean);
        } else if (type.equals(NoteType.Normal)) {
            return getNormalPayLoad(noteBean);
        } else if (type.equals(NoteType.WetPants)) {
            return getWetPantsPayLoad(noteBean);
        } else if (type.equals(NoteType.BOOK_VIDEO) || type.equals(NoteType.DLL_BOOK)) {
            return getBookVideo(noteBean);
        } else if (type.equals(NoteType.SYSTEM_MSG) || type.equals(NoteType.WELCOME)) {
            return getActivityPayLoad(noteBean);
        } else if (type.equals(NoteType.COURSE)) {
            return getActivityPayLoad(noteBean);
        } else if (type.equals(NoteType.CHILD_REPORT)) {
            return getActivityPayLoad(noteBean);
        } else if (type.equals(NoteType.IMPROVE_SCHEME)) {
            return getActivityPayLoad(noteBean);
        } else if (type.equals(NoteType.EVENT)) {
            // EVENT is the only type that shows a title instead of a payload.
            return getEventTitle(noteBean);
        } else if (type.equals(NoteType.CHECK_IN)) {
            return getActivityPayLoad(noteBean);
        } else if (type.equals(NoteType.CHECK_OUT)) {
            return getActivityPayLoad(noteBean);
        } else if (type.equals(NoteType.SURVEY)) {
            return getSurveyPayload(noteBean);
        } else if (type.equals(NoteType.REPORT)) {
            return getActivityPayLoad(noteBean);
        } else if (type.equals(NoteType.HOMEWORK)) {
            return getActivityPayLoad(noteBean);
        }
        return "";
    }

    /**
     * Returns the translated payload when isTranslate() is set, even if that field is null, and
     * otherwise the original payload.
     */
    private String getNormalPayLoad(NoteBean noteBean) {
        return noteBean.isTranslate() ? noteBean.getPayloadTranslated() : noteBean.getPayload();
    }

    private String getOtherAbsencePayLoad(NoteBean noteBean) {
        return noteBean.isTranslate() ? noteBean.getPayloadTranslated() : noteBean.getPayload();
    }

    /**
     * Accepts any Parseable, not only a NoteBean. The result stays null, not "", when either
     * from_date or to_date cannot be turned into a date array by DateAndTimeUtility.getDateArr, so
     * callers of getPayLoad can receive null for Vacation notes.
     */
    private String getVacationPayLoad(Parseable noteBean) {
        String result = null;
        int[] fromArr = DateAndTimeUtility.getDateArr(noteBean.getFrom_date());
        int[] toArr = DateAndTimeUtility.getDateArr(noteBean.getTo_date());
        if (fromArr != null && toArr != null) {
            result = FormatUtil.getVacationPayLoad(fromArr, toArr);
        }
        return result;
    }

    /**
     * The chosen note text is wrapped by FormatUtil.getSick, which receives the Context, so the
     * wording is resolved there rather than here.
     */
    private String getSickPayLoad(NoteBean noteBean) {
        String note = noteBean.isTranslate() ? noteBean.getPayloadTranslated() : noteBean.getPayload();
        return FormatUtil.getSick(mContext, note);
    }

    /**
     * Other action
     */
    private String getOtherPayLoad(NoteBean noteBean) {
        return noteBean.isTranslate() ? noteBean.getPayloadTranslated() : noteBean.getPayload();
    }

    /**
     * Book type obtain book name, author
     */
    private String getReadingPayLoad(NoteBean noteBean) {
        String note;
        if (noteBean.isTranslate()) {
            note = noteBean.getPayloadTranslated();
        } else {
            note = noteBean.getPayload();
        }
        String name = "";
        String author = "";

        // Only the first Volume is used. The choice argument is 1 when the author from
        // BookDetailActivity.getAutor is non-empty and 0 otherwise. The author, the title and the
        // note follow it as pattern arguments.
        List<Volume> books = noteBean.getBooks();
        if (books != null && books.size() > 0) {
            Volume volume = books.get(0);

            author = BookDetailActivity.getAutor(volume);
            // When a volume has no volume info, the title becomes "" instead of the lookup
            // failing.
            name = volume.getVolumeInfo() == null ? "" : volume.getVolumeInfo().getTitle();
            return FormatUtil.msgChoiceFormat(mContext.getResources().getString(R.string.format_cParser_book),
                    (!author.isEmpty()) ? 1 : 0, author, name, note);
        }

        // With no books attached, the bare note text is returned without any pattern.
        return note;
    }

    /**
     * Song type obtain song name
     */
    private String getSongPayLoad(NoteBean noteBean) {
        String note;
        if (noteBean.isTranslate()) {
            note = noteBean.getPayloadTranslated();
        } else {
            note = noteBean.getPayload();
        }
        String name = "";

        // Only the first song's title is used, together with the note, in the song pattern. A null
        // first entry is not checked here, unlike in getBookVideo.
        List<VideoBean> songs = noteBean.getSongs();
        if (songs != null && songs.size() > 0) {
            VideoBean video = songs.get(0);

            name = video.getTitle();
            return FormatUtil.msgChoiceFormat(mContext.getResources().getString(R.string.format_cParser_song), name, note);
        }

        return note;
    }

    private String getBookVideo(NoteBean noteBean) {
        String note;
        if (noteBean.isTranslate()) {
            note = noteBean.getPayloadTranslated();
        } else {
            note = noteBean.getPayload();
        }
        String name = "";

        List<VideoBean> songs = noteBean.getSongs();
        if (songs != null && songs.size() > 0) {
            VideoBean song = songs.get(0);
            // A null first entry falls through to the bare note, the same as an empty or missing
            // list.
            if (song != null) {
                name = song.getTitle();
                return FormatUtil.msgChoiceFormat(mContext.getResources().getString(R.string.format_cParser_song), name, note);
            }

        }
        return note;
    }

    private String getIncidentPayLoad(NoteBean noteBean) {
        String note;
        if (noteBean.isTranslate()) {
            note = noteBean.getPayloadTranslated();
        } else {
            note = noteBean.getPayload();
        }
        // The trim means a note made only of whitespace counts as having no text. The single-prop
        // branch below uses TextUtils.isEmpty(note) instead, so "  " counts as text there.
        Boolean isNoteHasNoText = (note == null || TextUtils.isEmpty(note.trim()));

        List<PropBean> props = noteBean.getProps();

        // getProps() must return a non-null list here. With zero props the method returns the bare
        // note text.
        int length = props.size();
        if (length == 1) {
            // One prop: its mapped value goes first, then the choice flag (1 when the note is null
            // or empty), then the note.
            String metaValue = adapterIncidentLanguage(props.get(0).getMeta_value());
            return FormatUtil.msgChoiceFormat(mContext.getResources().getString(R.string.format_cParser_incident),
                    metaValue, TextUtils.isEmpty(note) ? 1 : 0, note);
        } else if (length > 1) {
            //join all props into one multi-language list
            List<String> parsedList = new ArrayList<>();
            // Every prop value is mapped and collected, and the list is joined by
            // Utility.parseListForMultiLanguageStr before it goes into the same incident pattern.
            for (int i = 0; i < length; i++) {
                PropBean propBean = props.get(i);
                String metaValue = adapterIncidentLanguage(propBean.getMeta_value());
                parsedList.add(metaValue);
            }
            return FormatUtil.msgChoiceFormat(mContext.getResources().getString(R.string.format_cParser_incident),
                    Utility.parseListForMultiLanguageStr(mContext, parsedList),
                    isNoteHasNoText ? 1 : 0, note);
        }

        return note;
    }

    /**
     * Maps the known incident values case-insensitively to localized strings, returns "" for null
     * or empty input, and passes any other value through unchanged.
     */
    private String adapterIncidentLanguage(String metaValue) {
        String rtnStr = "";
        if (TextUtils.isEmpty(metaValue)) {
            return rtnStr;
        }
        if (metaValue.equalsIgnoreCase("Potty accident")) {
            rtnStr = mContext.getResources().getString(R.string.layout_incident_rb_pottyAccident);
        } else if (metaValue.equalsIgnoreCase("Injury")) {
            rtnStr = mContext.getResources().getString(R.string.layout_incident_rb_injury);
        } else {
            rtnStr = metaValue;
        }
        return rtnStr;
    }

    private String getReminderPayLoad(NoteBean noteBean) {
        String note;
        if (noteBean.isTranslate()) {
            note = noteBean.getPayloadTranslated();
        } else {
            note = noteBean.getPayload();
        }
        // The flag is reversed compared with the incident and diaper builders: the reminder
        // patterns get 1 when the note has non-blank text and 0 when it is null or blank.
        Boolean isNoteHasNoText = (note == null || TextUtils.isEmpty(note.trim()));

        // Starts as the bare note, so the note is returned unchanged when there are no props.
        String rtnStr = note;
        List<PropBean> props = noteBean.getProps();
        int length = props.size();
        if (length == 1) {
            String metaValue = adapterReminderLanguage(props.get(0).getMeta_value());
            // One prop uses the simple reminder pattern with the mapped value, the flag and the
            // note.
            rtnStr = FormatUtil.msgChoiceFormat(mContext.getResources().getString(R.string.format_cParser_reminder_simple), metaValue, isNoteHasNoText ? 0 : 1, note);
        } else if (length > 1) {
            //all props but the last are joined, the last one is passed on its own
            String simpleStr = mContext.getResources().getString(R.string.format_cParser_reminder_props_simple);
            // Builds the list by formatting repeatedly: each pass calls String.format(simpleStr,
            // previousResult, item). For props [diaper, wipe, sunscreen], this loop runs twice,
            // over diaper and wipe, and sunscreen is handled after it.
            String concatenation = "";
            for (int i = 0; i < length - 1; i++) {
                PropBean propBean = props.get(i);
                String metaValue = adapterReminderLanguage(propBean.getMeta_value());
                concatenation = String.format(simpleStr, concatenation, metaValue);

            }
            // Drops the first character when Utility.isChinese() is true and the first two
            // otherwise. These are the characters the first pass places ahead of the first item
            // when it formats the empty starting string.
            if (Utility.isChinese()) {
                concatenation = concatenation.substring(1);
            } else {
                concatenation = concatenation.substring(2);
            }

            // The last prop is passed separately, so the complex pattern can place it apart from
            // the joined earlier items.
            PropBean propBean = props.get(length - 1);
            String metaValue = adapterReminderLanguage(propBean.getMeta_value());

            rtnStr = FormatUtil.msgChoiceFormat(mContext.getResources().getString(R.string.format_cParser_reminder_props_complex), concatenation, metaValue, isNoteHasNoText ? 0 : 1, note);
        }

        return rtnStr;
    }

    /**
     * Maps diaper, wipe, clothing and sunscreen case-insensitively to localized labels. It returns
     * "" for null or empty input and passes other values through unchanged.
     */
    private String adapterReminderLanguage(String metaValue) {
        String rtnStr = "";
        if (TextUtils.isEmpty(metaValue)) {
            return rtnStr;
        }
        if (metaValue.equalsIgnoreCase("diaper")) {
            rtnStr = mContext.getResources().getString(R.string.layout_reminder_rb_diaper);
        } else if (metaValue.equalsIgnoreCase("wipe")) {
            rtnStr = mContext.getResources().getString(R.string.layout_reminder_rb_wipe);
        } else if (metaValue.equalsIgnoreCase("clothing")) {
            rtnStr = mContext.getResources().getString(R.string.layout_reminder_rb_clothing);
        } else if (metaValue.equalsIgnoreCase("sunscreen")) {
            rtnStr = mContext.getResources().getString(R.string.layout_reminder_rb_sunscreen);
        } else {
            rtnStr = metaValue;
        }
        return rtnStr;
    }

    /**
     * Used for Activity and for the system, welcome, course, report, check-in/out, improvement and
     * homework types alike.
     */
    private String getActivityPayLoad(NoteBean noteBean) {
        return noteBean.isTranslate() ? noteBean.getPayloadTranslated() : noteBean.getPayload();
    }

    /**
     * Uses getTitleTranslated() when translating, and getEventTitle() otherwise.
     */
    private String getEventTitle(NoteBean noteBean) {
        return noteBean.isTranslate() ? noteBean.getTitleTranslated() : noteBean.getEventTitle();
    }

    private String getSurveyPayload(NoteBean noteBean) {
        return noteBean.isTranslate() ? noteBean.getPayloadTranslated() : noteBean.getPayload();
    }


    private String getDiaperPayLoad(NoteBean noteBean) {
        String note;
        if (noteBean.isTranslate()) {
            note = noteBean.getPayloadTranslated();
        } else {
            note = noteBean.getPayload();
        }
        // The time comes from from_date, and an unparsable date leaves the time as "". Only the
        // first prop gives the diaper kind, and with no props the kind is "".
        int[] timeArray = DateAndTimeUtility.getHourAndMin(noteBean.getFrom_date());
        List<PropBean> props = noteBean.getProps();
        String type = "";
        int length = props.size();
        if (length > 0) {
            PropBean propBean = props.get(0);
            type = adapterDiaperLanguage(propBean.getMeta_value());
        }
        String hourMin = "";
        if (timeArray != null) {
            hourMin = DateAndTimeUtility.getAmPmTime(timeArray[0], timeArray[1]);
        }

        // The choice flag is 1 when the note is null or empty and 0 otherwise. The note itself is
        // the last argument.
        return FormatUtil.msgChoiceFormat(mContext.getResources().getString(R.string.format_cParser_diaper),
                hourMin, type, TextUtils.isEmpty(note) ? 1 : 0, note);
    }

    /**
     * Maps Wet, BM and Dry case-insensitively, returns "" for null or empty input, and passes
     * other values through unchanged.
     */
    private String adapterDiaperLanguage(String metaValue) {
        String rtnStr = "";
        if (TextUtils.isEmpty(metaValue)) {
            return rtnStr;
        }
        if (metaValue.equalsIgnoreCase("Wet")) {
            rtnStr = mContext.getResources().getString(R.string.layout_diaper_rb_wet);
        } else if (metaValue.equalsIgnoreCase("BM")) {
            rtnStr = mContext.getResources().getString(R.string.layout_diaper_rb_bM);
        } else if (metaValue.equalsIgnoreCase("Dry")) {
            rtnStr = mContext.getResources().getString(R.string.layout_diaper_rb_dry);
        } else {
            rtnStr = metaValue;
        }
        return rtnStr;
    }

    private String getWetPantsPayLoad(NoteBean noteBean) {
        String note;
        if (noteBean.isTranslate()) {
            note = noteBean.getPayloadTranslated();
        } else {
            note = noteBean.getPayload();
        }
        // Same time handling as the diaper builder, but without props: only the time and the
        // note-empty flag go into the wet-pants pattern.
        int[] timeArray = DateAndTimeUtility.getHourAndMin(noteBean.getFrom_date());
        String hourMin = "";

        if (timeArray != null) {
            hourMin = DateAndTimeUtility.getAmPmTime(timeArray[0], timeArray[1]);
        }

        return FormatUtil.msgChoiceFormat(mContext.getResources().getString(R.string.format_cParser_wetPants),
                hourMin, TextUtils.isEmpty(note) ? 1 : 0, note);
    }

    private String getNapPayLoad(NoteBean noteBean) {
        String note;
        if (noteBean.isTranslate()) {
            note = noteBean.getPayloadTranslated();
        } else {
            note = noteBean.getPayload();
        }

        String fromDate = noteBean.getFrom_date();
        String toDate = noteBean.getTo_date();
        // If either date is missing, the method returns "" and drops the note as well.
        if (fromDate == null || toDate == null) {
            return "";
        } else {
            String rtnStr = "";
            int[] fromTimeArray = DateAndTimeUtility.getHourAndMin(fromDate);
            int[] toTimeArray = DateAndTimeUtility.getHourAndMin(toDate);
            if (fromTimeArray == null || toTimeArray == null) {
                rtnStr = "";
            } else {
                // The duration text is computed by Utility.calculatePayload from the start and end
                // hour and minute. If either date fails to parse, the duration is "" but the note
                // is still formatted.
                rtnStr = Utility.calculatePayload(mContext, fromTimeArray[0], fromTimeArray[1], toTimeArray[0], toTimeArray[1]);
            }
            // The nap pattern receives the duration, then 1 when the note is null or empty and 0
            // otherwise, then the note.
            String Asleep = mContext.getResources().getString(R.string.format_nap_final);
            return FormatUtil.msgChoiceFormat(Asleep, rtnStr, TextUtils.isEmpty(note) ? 1 : 0, note);
        }


    }

    private String getPottyPayLoad(NoteBean noteBean) {
        String type = "";
        String action = "";
        String result = "";
        List<PropBean> props = noteBean.getProps();
        // Each prop must have a non-null meta_key here. When several props share the "action" or
        // "result" key, the last one wins, and props with other keys are ignored.
        for (int i = 0; i < props.size(); i++) {
            PropBean propBean = props.get(i);
            String meta_key = propBean.getMeta_key();
            String value = propBean.getMeta_value();
            if ((meta_key.equals("action"))) {
                action = adapterPottyLanguage(value);
            } else if (meta_key.equals("result")) {
                result = adapterPottyLanguage(value);
            }
        }

        // The local variable type receives the AM/PM time of from_date, or stays "" when the date
        // cannot be parsed.
        int[] timeArray = DateAndTimeUtility.getHourAndMin(noteBean.getFrom_date());
        if (timeArray != null) {
            type = DateAndTimeUtility.getAmPmTime(timeArray[0], timeArray[1]);
        }
        String notesStr = noteBean.isTranslate() ? noteBean.getPayloadTranslated() : noteBean.getPayload();
        // A non-empty note is appended after the localized comma string, outside the pattern,
        // instead of being passed as a pattern argument.
        if (!TextUtils.isEmpty(notesStr)) {
            return FormatUtil.format(mContext.getResources().getString(R.string.format_cParser_potty), type, action, result) + mContext.getResources().getString(R.string.comma) + notesStr;
        } else {
            return FormatUtil.format(mContext.getResources().getString(R.string.format_cParser_potty), type, action, result);
        }
    }

    /**
     * Maps Succeed, Tried, Urinated and BM case-insensitively, returns "" for null or empty input,
     * and passes other values through unchanged.
     */
    private String adapterPottyLanguage(String value) {
        String rtnStr = "";
        if (TextUtils.isEmpty(value)) {
            return rtnStr;
        }
        if (value.equalsIgnoreCase("Succeed")) {
            rtnStr = mContext.getResources().getString(R.string.layout_potty_rb_succeed);
        } else if (value.equalsIgnoreCase("Tried")) {
            rtnStr = mContext.getResources().getString(R.string.layout_potty_rb_tried);
        } else if (value.equalsIgnoreCase("Urinated")) {
            rtnStr = mContext.getResources().getString(R.string.layout_potty_rb_Urinated);
        } else if (value.equalsIgnoreCase("BM")) {
            rtnStr = mContext.getResources().getString(R.string.layout_potty_rb_BM);
        } else {
            rtnStr = value;
        }
        return rtnStr;
    }

    /**
     * Mood values are matched case-sensitively, unlike the other mappers, so "cheerful" is shown
     * as it is stored.
     */
    private String getMoodPayLoad(NoteBean noteBean) {
        List<PropBean> props = noteBean.getProps();
        String rtnStr = "";
        String seperator = ",";
        String noteString = noteBean.isTranslate() ? noteBean.getPayloadTranslated() : noteBean.getPayload();
        // When the props list is null, only the note text is returned, which may itself be null.
        if (props == null) {
            return noteString;
        }
        // Every item, including the note added below, is prefixed with a comma, so the string
        // always starts with one stray separator once anything is added.
        for (PropBean propBean : props) {
            if ("Cheerful".equals(propBean.getMeta_value())) {
                rtnStr += seperator + mContext.getResources().getString(R.string.dialog_mood_cheerful);
            } else if ("Content".equals(propBean.getMeta_value())) {
                rtnStr += seperator + mContext.getResources().getString(R.string.dialog_mood_content);
            } else if ("Tired".equals(propBean.getMeta_value())) {
                rtnStr += seperator + mContext.getResources().getString(R.string.dialog_mood_tired);
            } else if ("Sensitive".equals(propBean.getMeta_value())) {
                rtnStr += seperator + mContext.getResources().getString(R.string.dialog_mood_sensitive);
            } else if ("Curious".equals(propBean.getMeta_value())) {
                rtnStr += seperator + mContext.getResources().getString(R.string.dialog_mood_curious);
            } else if ("Playful".equals(propBean.getMeta_value())) {
                rtnStr += seperator + mContext.getResources().getString(R.string.dialog_mood_playful);
            } else if ("Emotional".equals(propBean.getMeta_value())) {
                rtnStr += seperator + mContext.getResources().getString(R.string.dialog_mood_emotional);
            } else {
                rtnStr += seperator + propBean.getMeta_value();
            }
        }
        if (!TextUtils.isEmpty(noteString)) {
            rtnStr += (seperator + noteString);
        }
        // Removes only that leading comma. For example, props Cheerful and Tired with the note
        // "napped" give ",Cheerful,Tired,napped", which becomes "Cheerful,Tired,napped" (using the
        // localized mood words). When nothing is added, the result stays "".
        rtnStr = rtnStr.replaceFirst(",", "");

        return rtnStr;
    }

    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

    private String getBottlePayLoad(NoteBean noteBean) {
        int[] timeArray = DateAndTimeUtility.getHourAndMin(noteBean.getFrom_date());
        String hourMin = "";
        if (timeArray != null) {
            hourMin = DateAndTimeUtility.getAmPmTime(timeArray[0], timeArray[1]);
        }
        List<PropBean> props = noteBean.getProps();
        String portion = "";
        String type = "";
        for (int i = 0; i < props.size(); i++) {
            PropBean propBean = props.get(i);
            String meta_key = propBean.getMeta_key();
            String value = propBean.getMeta_value();
            // Props with a null key or value are skipped, so partial entries do not stop the loop.
            if (meta_key == null || value == null) {
                continue;
            }
            if (meta_key.equals("portion")) {
                portion = value;
            } else if (meta_key.equals("bottletype")) {
                // "breastmilk" and "breast milk" are both normalized to "breast milk". The value
                // is then lowercased before mapping, so the adapter always receives lowercase
                // text.
                if (value.equalsIgnoreCase("breastmilk") || value.toLowerCase().equals("breast milk")) {
                    value = "breast milk";
                }
                type = adapterBottleLanguage(value.toLowerCase());
            }
        }
        String unit = "";
        // The portion is split on single spaces. For "10 oz", the second token matches "oz" and
        // the unit becomes " " plus the unit string. For "10 ml", the unit_ml string is used. A
        // portion with no space, such as "120ml", has one token and gets no unit.
        String[] portionStr = portion.split(" ");
        if (portionStr.length >= 2) {
            if ("oz".equals(portionStr[1]) || "盎司".equals(portionStr[0])) {     //ex. 1.10oz,10盎司
                unit = " " + mContext.getResources().getString(R.string.unit);
            } else if ("ml".equals(portionStr[1]) || "毫升".equals(portionStr[0])) {      //ex. 1.10ml,10毫升
                unit = " " + mContext.getResources().getString(R.string.unit_ml);
            }
        }

        // The portion is rebuilt as the first token plus any unit. "10 oz" becomes "10" followed
        // by the localized unit, and an empty portion stays "".
        try {
            portion = portionStr[0] + unit;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // As in the potty builder, a non-empty note is appended after the localized comma string
        // instead of going into the pattern.
        String notesStr = noteBean.isTranslate() ? noteBean.getPayloadTranslated() : noteBean.getPayload();
        if (!TextUtils.isEmpty(notesStr)) {
            return FormatUtil.format(mContext.getResources().getString(R.string.format_cParser_bottle), hourMin, type, portion) + mContext.getResources().getString(R.string.comma) + notesStr;
        } else {
            return FormatUtil.format(mContext.getResources().getString(R.string.format_cParser_bottle), hourMin, type, portion);
        }
    }

    /**
     * Maps the normalized bottle types to localized labels. It returns "" for null or empty input
     * and passes unknown types through as the lowercase text it was given.
     */
    private String adapterBottleLanguage(String value) {
        String rtnStr = "";
        if (TextUtils.isEmpty(value)) {
            return rtnStr;
        }
        if (value.equalsIgnoreCase("breast milk")) {
            rtnStr = mContext.getResources().getString(R.string.layout_food_bottle_rb_breastmilk);
        } else if (value.equalsIgnoreCase("formula")) {
            rtnStr = mContext.getResources().getString(R.string.layout_food_bottle_rb_formula);
        } else if (value.equalsIgnoreCase("water")) {
            rtnStr = mContext.getResources().getString(R.string.layout_food_bottle_rb_water);
        } else if (value.equalsIgnoreCase("milk")) {
            rtnStr = mContext.getResources().getString(R.string.layout_food_bottle_rb_milk);
        } else if (value.equalsIgnoreCase("juice")) {
            rtnStr = mContext.getResources().getString(R.string.layout_food_bottle_rb_juice);
        } else {
            rtnStr = value;
        }
        return rtnStr;
    }

    private String getMealPayLoad(NoteBean noteBean) {
        String menu;
        if (noteBean.isTranslate()) {
            menu = noteBean.getPayloadTranslated();
        } else {
            menu = noteBean.getPayload();
        }
        int[] timeArray = DateAndTimeUtility.getHourAndMin(noteBean.getFrom_date());
        String hourMin = "";
        if (timeArray != null) {
            hourMin = DateAndTimeUtility.getAmPmTime(timeArray[0], timeArray[1]);
        }
        List<PropBean> props = noteBean.getProps();
        // Only the first prop sets the amount eaten, and with no props the amount is "". The menu
        // argument is the payload text itself.
        String type = props.size() > 0 ? adapterMealLanguage(props.get(0).getMeta_value()) : "";

        // A raw value of "refused" has no mapping in adapterMealLanguage, so it comes back
        // lowercased and is passed as that literal word.
        if (type.equals("refused")) {
            return FormatUtil.format(mContext.getResources().getString(R.string.format_cParser_meal), hourMin, menu, "refused");
        } else {
            return FormatUtil.format(mContext.getResources().getString(R.string.format_cParser_meal), hourMin, menu, type);
        }
    }

    /**
     * The value is lowercased before matching, so unknown values come back lowercased. The stored
     * value "none" maps to the localized refused label, not to a "none" string.
     */
    private String adapterMealLanguage(String metaValue) {
        if (TextUtils.isEmpty(metaValue)) {
            return "";
        }

        String rtnStr = metaValue.toLowerCase();

        if (rtnStr.equalsIgnoreCase("all")) {
            rtnStr = mContext.getResources().getString(R.string.layout_food_meal_rb_all);
        } else if (rtnStr.equalsIgnoreCase("some")) {
            rtnStr = mContext.getResources().getString(R.string.layout_food_meal_rb_some);
        } else if (rtnStr.equalsIgnoreCase("most")) {
            rtnStr = mContext.getResources().getString(R.string.layout_food_meal_rb_most);
        } else if (rtnStr.equalsIgnoreCase("none")) {
            rtnStr = mContext.getResources().getString(R.string.layout_food_meal_rb_refuesed);
        }
        return rtnStr;
    }
}
