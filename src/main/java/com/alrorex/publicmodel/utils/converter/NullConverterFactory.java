/*
 * Wraps whatever converter comes after it in the Retrofit factory list, so it must be added before
 * the JSON factory to take effect.
 */
package com.alrorex.publicmodel.utils.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gives null for an empty reply body and hands every other body to the next converter, so an
 * empty 200 does not fail in the JSON parser.
 */
public class NullConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // Only a known length of 0 counts as empty. An unknown length of -1, as with
                // chunked replies, goes on to the delegate.
                if (body.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
