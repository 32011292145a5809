/*
 * Turns a JSON response into a list of NoteBean, from either an array of days or a single day.
 * Parse errors are caught and printed rather than thrown.
 */
package com.alrorex.parent.support.helper;

import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.ReportDayBean;
import com.alrorex.parent.support.utility.GsonParseUtil;

import java.util.ArrayList;
import java.util.List;

public class SourceDataParser {
    /**
     * Parses a JSON array of ReportDayBean and joins the notes of every day in array order. On any
     * exception, for example bad JSON or a day whose notes list is null, the notes gathered so far
     * are returned. The result is never null but may be partial or empty.
     */
    public static List<NoteBean> parseNoteListFromSource(String responseSource){
        List<NoteBean> noteBeens = new ArrayList<>();
        try{
            List<ReportDayBean> reportDayBeens = GsonParseUtil.parseBeanFromJson(responseSource, new TypeToken<List<ReportDayBean>>() {
            });
            for(ReportDayBean temp: reportDayBeens) {
                noteBeens.addAll(temp.getNotes());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return noteBeens;
    }

    /**
     * Parses one ReportDayBean object and returns its notes list as is; it returns null when
     * parsing or reading fails.
     */
    public static List<NoteBean> parseNoteListFromSourcetemp(String responseSource){
        List<NoteBean> noteBeenList = null;
        try{
            ReportDayBean reportDayBean = GsonParseUtil.parseBeanFromJson(responseSource, ReportDayBean.class);
            noteBeenList = reportDayBean.getNotes();
        }catch(Exception e){
            e.printStackTrace();
        }
        return noteBeenList;
    }
}
