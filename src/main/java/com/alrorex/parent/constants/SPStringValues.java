/*
 * Holds three public String constants; MESSAGE_TYPE and MESSAGETYPE have different values and are
 * separate keys.
 */
package com.alrorex.parent.constants;

public class SPStringValues {
    public static final String RECIVER_NOTIFICATIONS="recivernotifications";

    public static final  String MESSAGE_TYPE = "messagetypestype";

    public static final  String MESSAGETYPE = "messagetype";
}
