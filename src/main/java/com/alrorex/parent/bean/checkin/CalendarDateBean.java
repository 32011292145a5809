/*
 * Mutable cell model. The calendar code sets dateNumber, copies id, formId, createDateStr and
 * status from the matching record through the setters, and keeps selected as local state.
 */
package com.alrorex.parent.bean.checkin;

/**
 * One cell of the check-in records calendar (dateNumber 0 = blank cell before day 1), filled from
 * that day's record; template/create and template/delete answer with the same shape (the saved
 * template's id).
 */
public class CalendarDateBean {
    private int dateNumber;
    /**
     * Local flag only; a record has no such field.
     */
    private boolean selected;
    private String id;
    private String formId;
    /**
     * Can be set but has no getter, so nothing reads it back through this class.
     */
    private String createDateStr;
    /**
     * null for blank cells and for days without a record, since it comes only from a record.
     */
    private String status;

    public int getDateNumber() {
        return dateNumber;
    }

    public void setDateNumber(int dateNumber) {
        this.dateNumber = dateNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
