/*
 * Looks up storage status for devices by posting their GID and storage-type lists to a fixed HTTP
 * endpoint, in batches of at most 50. Each batch body is signed by CtSignUtil, encoded with
 * RC4_Base64_encode_decode and sent asynchronously. Batches run strictly one after another: each
 * response callback starts the next request and appends the raw response text to a shared
 * StringBuilder. After the last batch the comma-joined text goes to ApiCallback.onSuccess. Any
 * failure stops the chain and goes to onError, and the text of earlier batches is not delivered.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.net;

import android.util.Log;

import com.bravavio.ac18pro.util.langtao.RC4_Base64_encode_decode;
import com.framework.common_lib.net.http.RetrofitFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiService {
    private static final String API_URL = "https://api.token-service.example/storageapi/Device/ListStatus";
    public static final String appId = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";
    public static MediaType MediaType_json = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built from the client returned by RetrofitFactory.getOkHttp() through newBuilder, so it
     * shares that client's connection pool and dispatcher but has its own 30-second timeouts.
     */
    private OkHttpClient client;

    private static final String TAG = "ApiService";

    /**
     * Receives either the joined response text or a user-facing error message; calls from enqueued
     * requests arrive on OkHttp dispatcher threads, not the caller's.
     */
    public interface ApiCallback {
        void onSuccess(String result);

        void onError(String error);
    }

    public ApiService() {
        // 配置超时时间和重试机制
        client = RetrofitFactory.getOkHttp().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)        // 连接超时：30秒
                .readTimeout(30, TimeUnit.SECONDS)           // 读取超时：30秒
                .writeTimeout(30, TimeUnit.SECONDS)          // 写入超时：30秒
                .retryOnConnectionFailure(true)              // 连接失败时自动重试
                .build();
    }
    
    // 供外部调用的接口 - 支持批次分割
    public void queryDevices(List<String> gidList, List<String> storageTypeList, ApiCallback callback) {
        // Empty or null input reports "[]" synchronously on the caller's thread. Lists of
        // different sizes make splitIntoBatches throw, which is caught here and reported through
        // onError. Errors while building the first batch are caught inside executeBatchQueries
        // instead.
        try {
            // 将设备列表按50个一批进行分割
            List<BatchQueryHelper.QueryBatch> batches = BatchQueryHelper.splitIntoBatches(gidList, storageTypeList);
            
            if (batches.isEmpty()) {
                callback.onSuccess("[]");
                return;
            }
            
            // 顺序执行批次查询
            executeBatchQueries(batches, callback, 0, new StringBuilder());
            
        } catch (Exception e) {
            Log.e(TAG, "Error preparing batches", e);
            callback.onError("请求准备失败: " + e.getMessage());
        }
    }
    
    // 批次查询方法
    private void executeBatchQueries(List<BatchQueryHelper.QueryBatch> batches, ApiCallback callback,
                                   int currentIndex, StringBuilder resultBuilder) {
        // Ends the recursion once every batch has answered; two batches answering A and B yield
        // "A,B", with no surrounding brackets, unlike the empty case.
        if (currentIndex >= batches.size()) {
            // 所有批次完成，返回合并结果
            callback.onSuccess(resultBuilder.toString());
            return;
        }
        
        BatchQueryHelper.QueryBatch currentBatch = batches.get(currentIndex);
        try {
            // 构建当前批次的请求数据
            JSONObject jsonBody = new JSONObject();
            // Lists are sent as comma-joined strings, so ["g1","g2"] becomes "g1,g2".
            jsonBody.put("GidList", currentBatch.getGidListString());
            jsonBody.put("StorageTypeList", currentBatch.getStorageTypeListString());
            jsonBody.put("TokenType", 1);
            // Signing must come after every business field is set, because only fields present now
            // are covered by Sign. It also adds Tick and AppId.
            jsonBody = CtSignUtil.GenerateSin(jsonBody);
            // The signed JSON text is encoded before sending, so the posted body is the encoded
            // string, not readable JSON.
            String encryptedData = RC4_Base64_encode_decode.encode(jsonBody.toString());
            
            Log.d(TAG, "executeBatchQueries: jsonBody.toString()====="+jsonBody.toString());
            
            RequestBody body = RequestBody.create(MediaType_json, encryptedData);
            Log.d(TAG, "executeBatchQueries: encode====="+encryptedData);
            Request request = new Request.Builder()
                    .url(API_URL)
                    .post(body)
                    .build();

            // enqueue returns at once; the next batch is started only from onResponse, which keeps
            // requests sequential.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "API call failed for batch " + currentIndex, e);
                    String errorMessage = "网络连接失败: " + e.getMessage();
                    // Known connection and timeout failures get fixed messages; other IOExceptions
                    // keep their own message.
                    if (e instanceof ConnectException) {
                        errorMessage = "无法连接到服务器，请检查网络连接或稍后重试";
                    } else if (e instanceof SocketTimeoutException) {
                        errorMessage = "请求超时，请检查网络连接";
                    }
                    callback.onError(errorMessage);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The body can be read only once; it is kept as text and never parsed
                        // here.
                        String result = response.body().string();
                        Log.d(TAG, "Batch " + currentIndex + " response: " + result);
                        
                        // 累积结果
                        if (resultBuilder.length() > 0) {
                            resultBuilder.append(",");
                        }
                        resultBuilder.append(result);
                        
                        // 继续下一批次
                        executeBatchQueries(batches, callback, currentIndex + 1, resultBuilder);
                        
                    } catch (Exception e) {
                        Log.e(TAG, "Error processing response for batch " + currentIndex, e);
                        callback.onError("响应处理失败: " + e.getMessage());
                    } finally {
                        response.close();
                    }
                }
            });
            
        } catch (Exception e) {
            Log.e(TAG, "Error building request for batch " + currentIndex, e);
            callback.onError("请求构建失败: " + e.getMessage());
        }
    }
    
}
