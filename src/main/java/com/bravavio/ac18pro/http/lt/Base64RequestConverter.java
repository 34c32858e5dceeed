/*
 * Serializes a Retrofit body to JSON with Gson and sends it encoded by
 * RC4_Base64_encode_decode.encode.
 */
package com.bravavio.ac18pro.http.lt;

import android.util.Log;

import com.bravavio.ac18pro.util.langtao.RC4_Base64_encode_decode;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class Base64RequestConverter implements Converter<Object, RequestBody> {
    public static final String LT_OKHTTP = "ltOkhttp";

    @Override
    public RequestBody convert(Object value) throws IOException {
        // Retrofit rejects a null @Body before this runs, so a map or bean always arrives here.
        String requestBodyStr = new Gson().toJson(value);
        // The body may carry credentials, so only its size is logged.
        Log.d(LT_OKHTTP, "request convert: " + requestBodyStr.length() + " chars");
        String encRequestBodyStr = RC4_Base64_encode_decode.encode(requestBodyStr);
        // No charset is given in the media type, so OkHttp writes the string as UTF-8.
        return RequestBody.create(MediaType.parse("application/json"), encRequestBodyStr);
    }
}
