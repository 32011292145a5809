package com.alrorex.parent.api.body;

/**
 * Body and result of events/scanOpen; no caller uses it yet.
 */
public class EventOpenCenterID {
}
