/*
 * Holds one event for display, keyed by child, note and group. Every text field starts as an empty
 * string and eventId starts at -1, so a bean made with the no-argument constructor never returns
 * null from its getters. A bean can be filled from a NoteBean: DisplayContentParser supplies the
 * shown text, and the dates and note id are copied over. The child, group, school and location
 * fields are left for the setters. clone builds a new bean through the setters.
 */
package com.alrorex.parent.bean;

import android.app.Activity;

import com.alrorex.parent.support.helper.DisplayContentParser;
import com.alrorex.parent.support.interfaces.Clone;

public class EventBean implements Clone<EventBean> {
    private String childId = "";
    private String childName = "";
    private String eventText = "";
    /**
     * Stays -1 until setEventId is called; clone carries over whatever value is current.
     */
    private long eventId = -1;
    private String create_at = "";
    private String from_date = "";
    private String to_date = "";
    private String noteId = "";
    private String groupName = "";
    // 幼儿园名字
    private String schoolNmae = "";
    // 事件地点
    private String eventLocation = "";

    public EventBean() {
    }

    /**
     * The activity is only used to build a DisplayContentParser that turns the note into text.
     * childId, childName, eventId, groupName, schoolNmae and eventLocation keep their defaults of
     * empty strings and -1. noteId comes from the note's getId_str.
     */
    public EventBean(NoteBean bean, Activity activity) {
        this.eventText = new DisplayContentParser(activity).getPayLoad(bean);
        this.from_date = bean.getFrom_date();
        this.to_date = bean.getTo_date();
        this.create_at = bean.getCreate_at();
        this.noteId = bean.getId_str();
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSchoolNmae() {
        return schoolNmae;
    }

    public void setSchoolNmae(String schoolNmae) {
        this.schoolNmae = schoolNmae;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getEventText() {
        return eventText;
    }

    public void setEventText(String eventText) {
        this.eventText = eventText;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    @Override
    public EventBean clone() {
        EventBean bean = new EventBean();
        bean.setFrom_date(from_date);
        bean.setChildId(childId);
        bean.setChildName(childName);
        bean.setCreate_at(create_at);
        bean.setEventId(eventId);
        bean.setEventLocation(eventLocation);
        bean.setEventText(eventText);
        bean.setGroupName(groupName);
        bean.setNoteId(noteId);
        bean.setSchoolNmae(schoolNmae);
        bean.setTo_date(to_date);
        return bean;
    }
}
