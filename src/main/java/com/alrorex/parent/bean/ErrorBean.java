/*
 * Getters only. code is a String, so callers compare it as text, and either field is null when the
 * reply lacks it.
 */
package com.alrorex.parent.bean;

/**
 * The body of an HTTP 400: the message to show and the error code.
 */
public class ErrorBean {
    private String error_message;
    private String code;

    public String getError_message() {
        return error_message;
    }

    public String getCode() {
        return code;
    }
}
