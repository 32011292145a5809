/*
 * Getter only, so status reads false both on failure and when the reply omits it.
 */
package com.alrorex.parent.bean;

/**
 * Result of account/logout.
 */
public class LogoutBean {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
