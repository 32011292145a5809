/*
 * Supplies converters for every type in both directions, so Retrofit uses it for all bodies that
 * an earlier factory did not take. Replies are read fully as text, optionally logged, then parsed.
 * Requests are serialized as UTF-8 JSON with the same Gson.
 */
package com.alrorex.publicmodel.utils.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON bodies through the given Gson. In debug mode each reply is logged before it is parsed.
 * A String reply that is not a JSON string is handed over as it came.
 */
public class JsonConverterFactory extends Converter.Factory {
    private static final String TAG = "JsonConverter";
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;
    private final boolean debug;

    private JsonConverterFactory(Gson gson, boolean debug) {
        this.gson = gson;
        this.debug = debug;
    }

    public static JsonConverterFactory create(Gson gson, boolean debug) {
        return new JsonConverterFactory(gson, debug);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // string() reads the whole body into memory; the finally block below closes
                    // the body even when parsing throws.
                    String json = value.string();
                    if (debug) {
                        Log.d(TAG, json);
                    }
                    // For example, a String reply {"a":1} comes back unchanged, while "ok" in
                    // quotes is parsed by Gson to ok.
                    if (type == String.class && !json.trim().startsWith("\"")) {
                        return json;
                    }
                    // Gson parses to the full declared type, generic arguments included.
                    return gson.fromJson(json, TypeToken.get(type).getType());
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // A null value is written as the JSON text null.
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
