/*
 * Fills a TextView with a top icon and a title chosen by note type. Each known NoteType maps to
 * one drawable and one string resource, and some types share a pair. Unmatched types hide the
 * view.
 */
package com.alrorex.parent.support.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.support.enums.NoteType;

public class ReportTypeHelper {

    /**
     * The context is needed only to read the title string; the drawable is set by resource id.
     */
    public static void disPlsyTypeIcon(Context context,TextView textView, NoteType type){
        String title  = null;
        // -1 marks that no branch matched; it decides between showing and hiding the view at the
        // end.
        int resId = -1;
        // A null type returns before the view is touched, so it keeps its previous icon, text and
        // visibility, unlike an unmatched type, which is made invisible.
        if (type == null) {
            return;
        }
        // Bottle and Meal share the meal icon but get different titles.
        if (type.equals(NoteType.Bottle)) {
            resId = R.drawable.icon_menu_meal;
            title = context.getString(R.string.food_title_bottle);
        } else if (type.equals(NoteType.Meal)) {
            resId = R.drawable.icon_menu_meal;
            title = context.getString(R.string.dialog_title_food);
        } else if (type.equals(NoteType.Mood)) {
            resId = R.drawable.icon_menu_mood;
            title = context.getString(R.string.dialog_title_mood);
        } else if (type.equals(NoteType.Potty)) {
            resId = R.drawable.icon_menu_potty;
            title = context.getString(R.string.dialog_title_potty);
        } else if (type.equals(NoteType.Nap)) {
            resId = R.drawable.icon_menu_nap;
            title = context.getString(R.string.dialog_title_nap);
        } else if (type.equals(NoteType.Diaper)) {
            resId = R.drawable.icon_menu_diaper;
            title = context.getString(R.string.dialog_title_diaper);
        } else if (type.equals(NoteType.Activity)) {
            resId = R.drawable.icon_menu_activity2;
            title = context.getString(R.string.dialog_title_activity);
        } else if (type.equals(NoteType.Reminder)) {
            resId = R.drawable.icon_menu_reminder;
            title = context.getString(R.string.dialog_title_reminder);
        } else if (type.equals(NoteType.Incident)) {
            resId = R.drawable.icon_menu_incident;
            title = context.getString(R.string.dialog_title_incident);
        } else if (type.equals(NoteType.Other)) {
            resId = R.drawable.icon_menu_other;
            title = context.getString(R.string.dialog_title_others);
        }
        else if (type.equals(NoteType.Reading)) {
            resId = R.drawable.icon_menu_book;
            title = context.getString(R.string.dialog_title_reading);
        } else if (type.equals(NoteType.Song)) {
            resId = R.drawable.icon_menu_songs;
            title = context.getString(R.string.dialog_title_song);
        } else if (type.equals(NoteType.Sick) || type.equals(NoteType.Vacation)
                || type.equals(NoteType.OtherAbsence)) {
            resId = R.drawable.icon_absent;
            title = context.getString(R.string.dialog_title_status);
        }else if (type.equals(NoteType.BOOK_VIDEO)) {
            resId = R.drawable.icon_menu_video;
            title = context.getString(R.string.title_fragment_bookvideo);
        } else if (type.equals(NoteType.SYSTEM_MSG) || type.equals(NoteType.WELCOME)) {
            resId = R.drawable.plg_system;
            title = context.getString(R.string.notification);
        } else if(type.equals(NoteType.CHILD_REPORT)){
            resId = R.drawable.plg_report;
            title = context.getString(R.string.dialog_title_child_report);

        } else if(type.equals(NoteType.IMPROVE_SCHEME)){
            resId = R.drawable.plg_lesson;
            title = context.getString(R.string.dialog_title_course);
        }else if(type.equals(NoteType.EVENT)){
            resId = R.drawable.icon_menu_event;
            title = context.getString(R.string.event);
        }else if(type.equals(NoteType.CHECK_IN)){
            resId = R.drawable.icon_check_in;
            title = context.getString(com.alrorex.parent.R.string.check_in_title);
        }else if(type.equals(NoteType.CHECK_OUT)){
            resId = R.drawable.icon_check_out;
            title = context.getString(com.alrorex.parent.R.string.check_out_title);
        }else if (type.equals(NoteType.SURVEY)){
            resId = R.drawable.icon_menu_survey;
            title = context.getString(com.alrorex.parent.R.string.survey);
        }else if (type.equals(NoteType.REPORT)){
            resId = R.drawable.icon_menu_report;
            title = context.getString(R.string.report);
        }else if (type.equals(NoteType.HOMEWORK)){
            resId = R.drawable.icon_menu_dll;
            title = context.getString(R.string.dll);
        }else if (type.equals(NoteType.DLL_BOOK)){
            resId = R.drawable.icon_menu_dll_book;
            title = context.getString(R.string.dll_book);
        }

        // The drawable goes in the top slot, the second argument, at its intrinsic size, with the
        // title below it.
        if (resId != -1) {
            textView.setVisibility(View.VISIBLE);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            textView.setText(title);
        } else {
            // INVISIBLE keeps the view's space in the layout, so rows stay aligned when the type
            // has no icon.
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
