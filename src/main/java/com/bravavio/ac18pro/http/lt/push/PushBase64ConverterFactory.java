/*
 * Retrofit converter factory that encodes every request body and decodes every response body for
 * the push server through RC4_Base64_encode_decode, with Gson handling the JSON in between.
 */
package com.bravavio.ac18pro.http.lt.push;

import android.util.Log;

import com.bravavio.ac18pro.http.lt.Base64RequestConverter;
import com.bravavio.ac18pro.util.langtao.RC4_Base64_encode_decode;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converters of the push server: bodies are Base64(RC4(json)) with the push key.
 */
public class PushBase64ConverterFactory extends Converter.Factory {

    public static PushBase64ConverterFactory create() {
        return new PushBase64ConverterFactory();
    }

    @Override
    public Converter<Object, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                               Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returned for every type, so it takes every request body if it is registered ahead of
        // other converter factories.
        return value -> {
            String json = new Gson().toJson(value);
            // Logs only the length, not the JSON.
            Log.d(Base64RequestConverter.LT_OKHTTP, "push request convert: " + json.length() + " chars");
            return RequestBody.create(MediaType.parse("application/json"), new RC4_Base64_encode_decode().encode2(json));
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) value -> {
            // value.string() reads the whole body at once, and a body can be read only once;
            // decode2 must yield JSON that matches type.
            String json = new RC4_Base64_encode_decode().decode2(value.string());
            Log.d(Base64RequestConverter.LT_OKHTTP, "push convert: " + json.length() + " chars");
            return new Gson().fromJson(json, type);
        };
    }
}
