/*
 * Serializes a Retrofit body with Gson and sends it after encodeDevAnJia.
 */
package com.bravavio.ac18pro.http.anjia;

import android.util.Log;

import com.bravavio.ac18pro.util.langtao.RC4_Base64_encode_decode;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class AnjBase64RequestConverter implements Converter<Object, RequestBody> {
    public static final String AJ_OKHTTP = "ajokhttp";

    @Override
    public RequestBody convert(Object value) throws IOException {
        // Retrofit rejects a null @Body before this runs, and maps and beans alike become JSON
        // objects.
        String requestBodyStr = new Gson().toJson(value);
        // The body may carry credentials, so only its size is logged.
        Log.d(AJ_OKHTTP, "request : " + requestBodyStr.length() + " chars");
        String encRequestBodyStr = RC4_Base64_encode_decode.encodeDevAnJia(requestBodyStr);
        // With no charset in the media type, OkHttp writes the string as UTF-8.
        return RequestBody.create(MediaType.parse("application/json"), encRequestBodyStr);
    }
}
