/*
 * A Retrofit converter factory that claims only simple body types and returns null for the rest,
 * so Retrofit tries the next factory. Retrofit asks factories in the order they were added, so
 * this one must come before a general JSON factory.
 */
package com.lanvitor.android.sdk.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends a String, number or boolean @Body as plain text, so Gson does not quote it.
 */
public class SimpleTypeRequestConverters extends Converter.Factory {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Covers String, Boolean, Character, every Number subclass and every primitive class;
        // boxed Boolean and Character are listed because they are not Numbers.
        if (type == String.class || type == Boolean.class || type == boolean.class || type == Character.class
                || type == char.class || (type instanceof Class && (Number.class.isAssignableFrom((Class<?>) type)
                || ((Class<?>) type).isPrimitive()))) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    // The body is String.valueOf(value), so the string hello is sent as hello
                    // rather than "hello", and 5 as 5.
                    return RequestBody.create(TEXT, String.valueOf(value));
                }
            };
        }
        return null;
    }
}
