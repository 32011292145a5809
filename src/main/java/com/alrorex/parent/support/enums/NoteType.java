/*
 * Lists every note kind a daily report can hold: first the mixed-case kinds, then the upper-case
 * kinds written with underscores; each constant name has to match the server's spelling exactly,
 * case included.
 */
package com.alrorex.parent.support.enums;

/**
 * Kinds of daily report note. The server names them in the note's "type" field, so each constant
 * is spelled as the server sends it. Parcels store the ordinal (NoteBean.writeToParcel): keep the
 * order, and add new kinds only at the end. The first thirteen follow NoteBean's priority list.
 */
public enum NoteType {
    Activity,
    Nap,
    Potty,
    Diaper,
    WetPants,
    Bottle,
    Meal,
    Reading,
    Song,
    Mood,
    Reminder,
    Incident,
    Other,
    Sick,
    Vacation,
    OtherAbsence,
    Normal,
    BOOK_VIDEO,
    DLL_BOOK,
    SYSTEM_MSG,
    WELCOME,
    COURSE,
    CHILD_REPORT,
    IMPROVE_SCHEME,
    EVENT,
    CHECK_IN,
    CHECK_OUT,
    SURVEY,
    REPORT,
    HOMEWORK
}
