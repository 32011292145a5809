/*
 * Getters only. getSystemInKind returns the parsed list itself, which is null when the reply omits
 * it, so callers must check before iterating. showInKind reads false when the reply lacks it.
 */
package com.alrorex.parent.bean;

import java.util.ArrayList;

/**
 * Result of notes/video/viewRemind (a note's video was watched) and of the library's parent video
 * remind: whether to offer the in-kind report for the video, with its share id and activities.
 */
public class ViewRemindBean {
    private boolean showInKind;
    private String shareId;
    private ArrayList<NoteBean.SystemInKindBean> systemInKind;

    public boolean isShowInKind() {
        return showInKind;
    }

    public String getShareId() {
        return shareId;
    }

    public ArrayList<NoteBean.SystemInKindBean> getSystemInKind() {
        return systemInKind;
    }
}
