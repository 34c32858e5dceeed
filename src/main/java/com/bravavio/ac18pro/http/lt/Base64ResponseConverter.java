/*
 * Decodes a response with RC4_Base64_encode_decode.decode and parses the JSON into the type
 * Retrofit asked for.
 */
package com.bravavio.ac18pro.http.lt;

import android.util.Log;

import com.bravavio.ac18pro.util.langtao.RC4_Base64_encode_decode;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class Base64ResponseConverter<T> implements  Converter<ResponseBody, T> {
    private final Type type;

    public Base64ResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the full body into memory and closes it, so it cannot be read twice.
        String response = value.string();
        String orignJsonStr = RC4_Base64_encode_decode.decode(response);
        // The body may carry tokens, so only its size is logged.
        Log.d(Base64RequestConverter.LT_OKHTTP, "convert: " + (orignJsonStr == null ? 0 : orignJsonStr.length()) + " chars");
        // If decoding yields null, Gson returns null rather than throwing.
        return new Gson().fromJson(orignJsonStr, type);
    }
}
