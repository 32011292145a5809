package com.alrorex.parent.api.body;

/**
 * Body of events/notify/parent; no caller builds it yet.
 */
public class EventRedDotBody {
}
