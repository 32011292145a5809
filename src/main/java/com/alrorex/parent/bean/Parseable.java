/*
 * Read-only view of a typed record with properties, a date range, a title and a payload.
 */
package com.alrorex.parent.bean;

import com.alrorex.parent.support.enums.NoteType;

import java.util.List;

public interface Parseable {

    NoteType getType();

    List<PropBean> getProps();

    String getFrom_date();

    String getTo_date();

    String getEventTitle();

    String getPayload();
}
