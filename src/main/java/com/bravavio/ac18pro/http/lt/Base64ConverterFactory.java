/*
 * Plugs the Base64 request and response converters into Retrofit for every body type.
 */
package com.bravavio.ac18pro.http.lt;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Neither method returns null, so this factory claims every type and Retrofit never reaches a
 * converter factory registered after it.
 */
public class Base64ConverterFactory extends Converter.Factory {

    /**
     * Creates a factory whose converters encrypt request bodies and decrypt response bodies.
     */
    public static Base64ConverterFactory create() {
        return new Base64ConverterFactory();
    }

    @Override
    public Converter<Object, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                               Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Base64RequestConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The response type is passed on so Gson knows what to build from the decoded text.
        return new Base64ResponseConverter<>(type);
    }
}
