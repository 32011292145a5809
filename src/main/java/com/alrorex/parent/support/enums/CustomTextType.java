/*
 * Declares one kind, TEXT, the only value a quick-reply entry can have.
 */
package com.alrorex.parent.support.enums;

/**
 * Kind of a quick-reply (custom text) entry; the name is what the server stores in "type".
 */
public enum CustomTextType {
    TEXT
}
