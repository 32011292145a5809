package com.alrorex.parent.bean;

/**
 * Body of users/imTranslationOpen; no caller builds it yet.
 */
public class AutoTranslateBody {
}
