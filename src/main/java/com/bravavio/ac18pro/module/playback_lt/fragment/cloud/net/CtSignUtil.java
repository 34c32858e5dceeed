/*
 * Signs request JSON by adding a Unix-seconds Tick and the AppId. It then computes a lowercase hex
 * MD5 over all fields plus AppKey, taken in sorted key order. GenerateSin copies the object's
 * fields as strings into a sorted map and passes it to GenerateSign. GenerateSign builds
 * "key=value" pairs joined by "&" and hashes them. resolveDomain is a separate DNS lookup helper.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.net;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CtSignUtil {


    public static final String TAG = CtSignUtil.class.getSimpleName();

    /**
     * 对jsonobject对象进行签名
     * @param jsonObject json对象
     * @return 返回jsonobject
     */
    public static JSONObject GenerateSin(JSONObject jsonObject) throws JSONException {
        // TreeMap sorts keys by case-sensitive String order. With AppKey added, a batch request
        // signs AppId, AppKey, GidList, StorageTypeList, Tick, TokenType, in that order.
        Map<String, String> signParameter = new TreeMap<>();
        long tick = System.currentTimeMillis()/1000;
        jsonObject.put("Tick",tick);
        jsonObject.put("AppId",ApiService.appId);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);

            // Values are turned into text, so TokenType 1 is signed as "1".
            signParameter.put(key,value+"");
            // 打印键值对
            System.out.println("Key: " + key + ", Value: " + value);
        }
        String sign = CtSignUtil.GenerateSign(signParameter, ApiService.appKey);
        // Sign is added after hashing, so it is never part of its own signed string.
        jsonObject.put("Sign",sign);
        return jsonObject;
    }

    /**
     * 生成签名
     */
    public static String GenerateSign(Map<String, String> signParameter, String appKey) {
        // AppKey goes only into this copy, never into the JSON, so it is hashed but not sent.
        Map<String, String> dict = new TreeMap<>(signParameter);
        dict.put("AppKey", appKey);

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : dict.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            Object value = entry.getValue();
            if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
                long scaledValue = (long) (((Number) value).doubleValue() * 100);
                stringBuilder.append(entry.getKey()).append("=").append(String.valueOf(scaledValue));
            } else {
                stringBuilder.append(entry.getKey()).append("=").append(value);
            }
        }
        String data = stringBuilder.toString();
        String calculateMD5 = CalculateMD5(data).toLowerCase();
        // 将生成的 sign 添加到 signParameter 中
        signParameter.put("Sign", calculateMD5);
        return calculateMD5;

    }

    /**
     * 计算字符串的md5
     */
    private static String CalculateMD5(String input) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(input.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : array) {
                // Masking with 0xFF makes negative bytes positive, and padding keeps two digits
                // per byte; byte 0x0A becomes "0a", giving 32 characters in all.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException("MD5 algorithm not found", e);
        }
        return result;
    }
    /**
     * 域名解析
     * @param domainName 域名字段
     */
    public static String resolveDomain(String domainName) {
        // Returns null when the host cannot be resolved, so callers must check for null.
        try {
            return InetAddress.getByName(domainName).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }
}
