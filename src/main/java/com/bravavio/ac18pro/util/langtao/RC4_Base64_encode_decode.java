/*
 * Pairs RC4Test.RC4 with Base64 to turn strings into transportable ciphertext and back. Each
 * encode method encrypts the string's default-charset bytes and Base64-encodes them. Each decode
 * method Base64-decodes and then applies the same RC4 call, which undoes the XOR. The pairs differ
 * only in the key, which is either a caller-supplied password or one of several AuthManager
 * getters. Text produced by one encode method can therefore only be read through the decode method
 * that uses the same key. Some methods are instance methods and need an object; the rest are
 * static.
 */
package com.bravavio.ac18pro.util.langtao;

import android.util.Log;

import com.xtm.secure.AuthManager;

/**
 * RC4 加密
 * 再用Base64加密
 */

public class RC4_Base64_encode_decode {

    /**
     * RC4加密数组转换成 Base64 编码的字节
     */
    public String encode3(String data, String password) {
        byte[] b = RC4Test.RC4(data.getBytes(), password);
        return new String(Base64.encode(b));
    }

    public static String decode3(String data, String password) {
        byte[] b = Base64.decode(data.getBytes());
        // A null password makes RC4Test.RC4 return null, and new String(null) then throws
        // NullPointerException.
        return new String(RC4Test.RC4(b, password));
    }

    /**
     * RC4加密数组转换成 Base64 编码的字节
     */
    public static String encode3(String data) {
        byte[] b = RC4Test.RC4(data.getBytes(), AuthManager.getGLNK_GOOLINK_2014());
        return new String(Base64.encode(b));
    }

    public static String decode3(String data) {
        byte[] b = Base64.decode(data.getBytes());
        return new String(RC4Test.RC4(b, AuthManager.getGLNK_GOOLINK_2014()));
    }

    /**
     * RC4加密数组转换成 Base64 编码的字节
     */
    public String encode2(String data) {
        byte[] b = RC4Test.RC4(data.getBytes(), AuthManager.getGLNK_GOOLINKPUSH_IDO());
        return new String(Base64.encode(b));
    }

    public String decode2(String data) {
        byte[] b = Base64.decode(data.getBytes());
        return new String(RC4Test.RC4(b, AuthManager.getGLNK_GOOLINKPUSH_IDO()));
    }

    /**
     * RC4加密数组转换成 Base64 编码的字节
     */
    public static String encode(String data) {
        byte[] b = RC4Test.RC4(data.getBytes(), AuthManager.getGLNK_RC4_KEY());
        return new String(Base64.encode(b));
    }

    public static String decode(String data) {
        byte[] b = Base64.decode(data.getBytes());
        return new String(RC4Test.RC4(b, AuthManager.getGLNK_RC4_KEY()));
    }



    public static String encodeDevPush(String text) {
        String key = AuthManager.getGLNK_RC4_ALI_GOOLINK_CLOUD();
        byte[] rc4Keys = RC4Test.RC4(text.getBytes(), key);
        String s = new String(Base64.encode(rc4Keys));
        return s;
    }

    /**
     * device push to app message
     */
    public static String decodeDevPush(String data) {
        // Base64 is undone first here because data is the encoded form that encodeDevPush
        // produces.
        byte[] base64Keys = Base64.decode(data.getBytes());
        String key = AuthManager.getGLNK_RC4_ALI_GOOLINK_CLOUD();
        return new String(RC4Test.RC4(base64Keys, key));
    }


    public static String encodeDevAnJia(String data) {
        String key = AuthManager.getGLNK_CLIENT_KEY();
        // Only a fixed label is logged, never the text or the key.
        Log.d("ajokhttp", "encodeDevAnJia");
        byte[] rc4Keys = RC4Test.RC4(data.getBytes(), key);
        String s = new String(Base64.encode(rc4Keys));
        return s;
    }

    public static String decodeDevAnJia(String data) {
        String key = AuthManager.getGLNK_CLIENT_KEY();
        Log.d("ajokhttp", "decodeDevAnJia");
        byte[] base64Keys = Base64.decode(data.getBytes());
        return new String(RC4Test.RC4(base64Keys, key));
    }
}
