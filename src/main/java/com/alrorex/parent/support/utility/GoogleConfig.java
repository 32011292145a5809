/*
 * Holds one process-wide Jackson JsonFactory, created when the class loads, for Google API client
 * parsing.
 */
package com.alrorex.parent.support.utility;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;

/**
 * The JSON factory for the Google Books model classes (Volume, Volumes).
 */
public class GoogleConfig {
    public static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();
}
