package com.alrorex.parent.bean.event;

/**
 * Reply of events/notify/parent (no caller reads its content yet).
 */
public class EventRedDotBean {
}
