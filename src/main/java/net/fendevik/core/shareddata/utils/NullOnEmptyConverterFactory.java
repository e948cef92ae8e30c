/*
 * Wraps whichever converter comes next in the Retrofit chain and returns null for an empty body
 * instead of parsing it.
 */
package net.fendevik.core.shareddata.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * NullOnEmptyConverterFactory provides null if the response body is empty
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passing this factory to nextResponseBodyConverter skips it, so the actual parsing stays
        // with the factory registered after it.
        final Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // Only a length of exactly 0 short-circuits; an unknown length, reported as -1,
                // still goes to the delegate.
                if (body.contentLength() == 0) return null;
                return delegate.convert(body);
            }
        };
    }
}
