package com.alrorex.parent.bean.event;

/**
 * Reply of the PUT that marks an event notice read; callers use only its arrival.
 */
public class SetEventReadedBean {
}
