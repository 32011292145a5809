/*
 * Holds the string keys shared by the chat layer: broadcast action names, message attribute keys,
 * a conflict marker, a conversation name, file-extension keys and URL parameter names. getInstance
 * hands out one shared instance that the nested holder class creates on first use. The
 * extension-to-MIME table is built lazily: getFileMime calls setFileMime each time, so every call
 * builds a new HashMap and returns it.
 */
package com.alrorex.parent.support.communication.hyphnate;

import java.util.HashMap;
import java.util.Map;

/**
 * Extension of EaseConstant<br>
 * EaseConstant 继承扩展
 */
public class Constant extends EaseConstant {

    public static final String LOG_HW = "h_apple";
    /**
     * Action names, one per category: contacts, group, apply and call.
     */
    public static final String BROADCAST_ACTION_CONTACTS = "com.hyphenate.action.contacts";
    public static final String BROADCAST_ACTION_GROUP = "com.hyphenate.action.group";
    public static final String BROADCAST_ACTION_APPLY = "com.hyphenate.action.apply";
    public static final String BROADCAST_ACTION_CALL = "com.hyphenate.action.call";

    public static final String MESSAGE_ATTR_USERNAME = "em_username";
    public static final String MESSAGE_ATTR_GROUP_ID = "em_group_id";
    public static final String MESSAGE_ATTR_GROUP_TYPE = "em_group_type";
    public static final String MESSAGE_ATTR_REASON = "em_reason";
    public static final String MESSAGE_ATTR_STATUS = "em_status";
    public static final String MESSAGE_ATTR_TYPE = "em_type";

    public static final String ACCOUNT_CONFLICT = "conflict";

    public static final String CONVERSATION_NAME_APPLY = "em_conversation_apply";

    /**
     * Extensions are lowercase with no leading dot and are also the keys of FILE_MIME, so a lookup
     * must use this exact form: "pdf" finds a type, "PDF" or ".pdf" finds nothing.
     */
    public static final String FILE_TYPE_PDF = "pdf";
    public static final String FILE_TYPE_DOC = "doc";
    public static final String FILE_TYPE_DOCX = "docx";
    public static final String FILE_TYPE_PPT = "ppt";
    public static final String FILE_TYPE_PPTX = "pptx";
    public static final String FILE_TYPE_XLS = "xls";
    public static final String FILE_TYPE_XLSX = "xlsx";

    public static final String URL_FILE_TYPE = "fileType";
    public static final String URL_CHILD_ID = "childId";
    public static final String URL_NOTE_TYPE = "noteType";
    public static final String URL_REPORT_ID = "reportId";
    /**
     * A static final boolean constant, so any condition on it is fixed when the code is compiled.
     */
    public static final boolean isReportAndObservationRelativedWithStatus = false;

    /**
     * Holder idiom: the JVM initialises Instance only when getInstance first reads sInstance,
     * which gives lazy, thread-safe creation without explicit locking.
     */
    private static class Instance {
        private static final Constant sInstance = new Constant();
    }

    public static Constant getInstance() {
        return Instance.sInstance;
    }


    /**
     * Stays null until setFileMime runs; callers should read it through getFileMime, which fills
     * it first.
     */
    private static  Map<String, String> FILE_MIME ;

    public static Map<String ,String>getFileMime(){
        setFileMime();
        return  FILE_MIME;
    }

    public static  void setFileMime(){
        // Assigns a new map instead of clearing the old one, so a map returned earlier keeps its
        // entries and is not shared with later callers.
        FILE_MIME = new HashMap<>();
        FILE_MIME.put(FILE_TYPE_PDF, "application/pdf");
        FILE_MIME.put(FILE_TYPE_DOC, "application/msword");
        FILE_MIME.put(FILE_TYPE_DOCX, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        FILE_MIME.put(FILE_TYPE_PPT, "application/vnd.ms-powerpoint");
        FILE_MIME.put(FILE_TYPE_PPTX, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        FILE_MIME.put(FILE_TYPE_XLS, "application/vnd.ms-excel");
        FILE_MIME.put(FILE_TYPE_XLSX, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    }

}
