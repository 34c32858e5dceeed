/*
 * Supplies per-GID storage credentials as a JSON string and caches them in memory. getCtInfoToken
 * returns a cached token that still has more than ten minutes left. Otherwise it queries
 * ApiService for that single GID with storage type "0" and decodes the response. parseToken then
 * picks the entry whose Devno equals the GID. The endpoint host is resolved to an IP, on a new
 * thread unless ipMap already holds it, and getToken builds the token JSON. One shared instance is
 * created lazily through Holder.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.net;

import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.module.playback_lt.fragment.cloud.bean.CtCloundSysInfoRsp;
import com.bravavio.ac18pro.util.langtao.RC4_Base64_encode_decode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CtCloudTokenManager {

    /**
     * Maps a GID to the JSON string built by getToken; entries are removed once they come within
     * ten minutes of expiry.
     */
    private HashMap tokenMap = new HashMap();
    private HashMap ipMap = new HashMap();

    private static final String TAG = CtCloudTokenManager.class.getSimpleName();

    private CtCloudTokenManager() {
    }

    /**
     * The JVM initializes Holder only on the first getInstance call, which creates the single
     * instance lazily.
     */
    private static class Holder {
        private static final CtCloudTokenManager INSTANCE = new CtCloudTokenManager();
    }

    public static CtCloudTokenManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The callback may run on the caller's thread (cache hit), an OkHttp thread, or a resolver
     * thread, depending on which path answers.
     */
    public void getCtInfoToken(String mGid, JsonCallback jsonCallback) {
        String jsonStr = (String) tokenMap.get(mGid);
        Log.d(TAG, "getCtInfoToken: 1");
        Integer expiration;
        Integer timestamp;
        if (!TextUtils.isEmpty(jsonStr)) {
            CtCloundSysInfoRsp.DataDTO.TokenDTO tokenDTO = JSON.parseObject(jsonStr, CtCloundSysInfoRsp.DataDTO.TokenDTO.class);
            expiration = tokenDTO.getExpiration();
            //获得时间戳
            timestamp = Integer.valueOf((int) (System.currentTimeMillis() / 1000));
            // Times are in Unix seconds. With expiration 10000 and now 9000 the gap is 1000, which
            // is over 600, so the cached token is used. At now 9500 the gap is 500, so the entry
            // is dropped and a new token is fetched.
            if (expiration - timestamp > 10 * 60) { // 获取到的在十分钟有效期内就拿旧的token
                //有token
                Log.d(TAG, "getCtInfoToken: 2");
                if (jsonCallback != null) {
                    jsonCallback.onResult(jsonStr);
                }
                return;
            } else { //移除过期token
                tokenMap.remove(mGid);
            }
        }
        Log.d(TAG, "getCtInfoToken: 3");
        List<String> gidList = new ArrayList<>();
        List<String> storageTypeList = new ArrayList<>();
        gidList.add(mGid);
        // One GID with storage type "0" gives exactly one batch, so result is a single response
        // body.
        storageTypeList.add("0");
        ApiService apiService = new ApiService();
        apiService.queryDevices(gidList, storageTypeList, new ApiService.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                String decode = RC4_Base64_encode_decode.decode(result);
                Log.d(TAG, "onSuccess");
                if (!TextUtils.isEmpty(decode)) {
                    parseToken(mGid, decode, jsonCallback);
                } else {
                    jsonCallback.onError("get Token fail");
                }
            }

            @Override
            public void onError(String error) {
                jsonCallback.onError(error);
            }
        });
    }

    private void parseToken(String mGid,String data, JsonCallback jsonCallback) {
        CtCloundSysInfoRsp rsp = JSON.parseObject(data, CtCloundSysInfoRsp.class);
        if (rsp == null) {
            if (jsonCallback != null) {
                jsonCallback.onError("parse fail");
            }
            return;
        }
        List<CtCloundSysInfoRsp.DataDTO> dataDTOList = rsp.getData();
        boolean found = false;
        // found is set before any asynchronous resolution, so the error below fires only when no
        // entry matches. DNS failures are reported from the resolver thread instead.
        for (CtCloundSysInfoRsp.DataDTO dataDTO : dataDTOList) {
            if (dataDTO != null && !TextUtils.isEmpty(dataDTO.getDevno()) && mGid.equals(dataDTO.getDevno())) {
                found = true;
                String endPoint = dataDTO.getToken().getEndPoint();
                // Removing the scheme leaves a bare host that InetAddress can resolve and that
                // serves as the ipMap key.
                endPoint = endPoint.replace("https://", "");
                String s = (String) ipMap.get(endPoint);
                if (!TextUtils.isEmpty(s)) {
                    String token = getToken(s, dataDTO);
                    jsonCallback.onResult(token);
                    tokenMap.put(mGid, token);
                } else {
                    final String finalEndPoint = endPoint;
                    // 在子线程中解析域名
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getByName can block on a DNS lookup, so it runs on its own
                                // thread; the IP is cached only after it resolves.
                                String ip_devdiv = InetAddress.getByName(finalEndPoint).getHostAddress();
                                if (ip_devdiv != null && !TextUtils.isEmpty(ip_devdiv)) {
                                    String token = getToken(ip_devdiv, dataDTO);
                                    jsonCallback.onResult(token);
                                    tokenMap.put(mGid, token);
                                    ipMap.put(finalEndPoint, ip_devdiv);
                                } else {
                                    jsonCallback.onError("ip_devdiv fail");
                                }
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                                Log.d("putoutmsg", "域名解析出错");
                                jsonCallback.onError("域名解析出错");
                            }
                        }
                    });
                    thread.start();
                }

            }
        }
        if (!found && jsonCallback != null) {
            jsonCallback.onError("get Token fail");
        }

    }

    /**
     * Builds the token JSON with fixed key names. _ip carries the resolved address and EndPoint
     * the bare host.
     */
    private String getToken(String ip, CtCloundSysInfoRsp.DataDTO dataDTO) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Bucket", dataDTO.getToken().getBucket());
        jsonObject.put("SessionToken", dataDTO.getToken().getSessionToken());
        jsonObject.put("Expiration", dataDTO.getToken().getExpiration());
        jsonObject.put("AccessKeyId", dataDTO.getToken().getAccessKeyId());
        jsonObject.put("SecretAccessKey", dataDTO.getToken().getSecretAccessKey());
        jsonObject.put("config_prefix", dataDTO.getConfigPrefix());
        jsonObject.put("Gid", dataDTO.getDevno());
        jsonObject.put("owsp_prefix", dataDTO.getOwspPrefix());
        jsonObject.put("_ip", ip);
        jsonObject.put("EndPoint", dataDTO.getToken().getEndPoint().replace("https://", ""));
        return jsonObject.toJSONString();
    }

    public interface JsonCallback {
        public void onResult(String json);

        void onError(String s);
    }

}
