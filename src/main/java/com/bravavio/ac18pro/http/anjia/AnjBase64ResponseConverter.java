/*
 * Reads a response, passes it through decodeDevAnJia and maps the resulting JSON onto the
 * requested type.
 */
package com.bravavio.ac18pro.http.anjia;

import android.util.Log;

import com.bravavio.ac18pro.util.langtao.RC4_Base64_encode_decode;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class AnjBase64ResponseConverter<T> implements  Converter<ResponseBody, T> {
    private final Type type;

    public AnjBase64ResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() buffers the whole body and closes it, so it can be read only once.
        String response = value.string();
        String jsonStr = RC4_Base64_encode_decode.decodeDevAnJia(response);
        // The body may carry tokens, so only its size is logged.
        Log.d(AnjBase64RequestConverter.AJ_OKHTTP, "response : " + (jsonStr == null ? 0 : jsonStr.length()) + " chars");
        // If decoding yields null, Gson returns null, so callers may receive a null result.
        T result = new Gson().fromJson(jsonStr, type);
        return result;
    }
}
