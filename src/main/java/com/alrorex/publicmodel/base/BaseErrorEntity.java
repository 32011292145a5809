/*
 * Holds one error message string, read through getError_message; the class has no setter.
 */
package com.alrorex.publicmodel.base;

/**
 * A reply that carries an error message when the request failed.
 */
public class BaseErrorEntity {
    private String error_message;

    public String getError_message() {
        return error_message;
    }
}
