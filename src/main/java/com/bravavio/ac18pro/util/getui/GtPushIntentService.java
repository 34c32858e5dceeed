/*
 * Handles callbacks from the Getui push SDK. When a new client id arrives, it reports the id to
 * the account's push backend and then hands it to the shared push coordinator. onReceiveClientId
 * saves the id, compares it with the id stored for the current user, and either passes an
 * unchanged id straight to LtGlobalData.coordinator or starts a background task that waits for
 * cached login data before calling uploadZlCi. uploadZlCi sends a loginEx request; on a 2xx code
 * it stores the id for that user and notifies the coordinator. The notification callbacks look for
 * share markers in the content and ask the device list to refresh, while the other callbacks only
 * log.
 */
package com.bravavio.ac18pro.util.getui;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.cache.SpUtil;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.util.getui.bean.LTPushData;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GtPushIntentService extends GTIntentService {
    private static final String TAG = GtPushIntentService.class.getSimpleName();
    /**
     * Holds the single-thread pool that runs the latest upload wait. Each changed id shuts down
     * the previous pool and creates a new one, and onDestroy shuts down whatever pool is left.
     */
    private ExecutorService executorService;

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (msg == null) {
            Log.d(TAG, "onReceiveMessageData:msg is null ");
            return;
        }
        // The payload is decoded with the platform default charset and is only logged. The
        // notification below always uses fixed text, whatever the message carried.
        byte[] payload = msg.getPayload();
        String data = new String(payload);
        Log.d(TAG, "onReceiveMessageDatagetClientId: -->" + msg.getClientId());
        Log.d(TAG, "onReceiveMessageDatagetMessageId: -->" + msg.getMessageId());
        Log.d(TAG, "onReceiveMessageDatagetAppid: -->" + msg.getAppid());
        Log.d(TAG, "receiver payload = " + data);
        Log.d(TAG, "onReceiveMessageData: --》appid= " + msg.getAppid() + ";\ntaskid=" + msg.getTaskId() + ";\nmessageid = " + msg.getMessageId() + ";\npkg=" + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\nplayload = " + new String(msg.getPayload()));
        NotificationHelper.sendNotification(this, "My Notification", "Hello, this is a notification!");
    }

    @Override
    public void onReceiveClientId(Context context, String cid) {
        // A null or empty id is ignored completely: nothing is cached, uploaded or passed on.
        if (!TextUtils.isEmpty(cid)) {
            // The static copy and the cached copy are written before any comparison, so both hold
            // the latest id even when no upload follows.
            LTPushData.CLIENT_ID = cid;
            CacheUtils.cache(LTPushData.CLIENT_ID_MMKV_KEY, cid);
            // Starts as changed, so when no user info is cached the id is treated as new and takes
            // the upload path.
            boolean ciChange = true;
            UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO",UserLoginInfo.class);
            String oldCid = "";
            if (userLoginInfo != null) {
                String userName = userLoginInfo.getUserName();
                // Reads the preference file named user name plus "sf_vs" under that same prefix
                // plus "_push_clientId". Because LOG_SYS_ID is "sf_vs", this is the file and key
                // that onSuccess writes; for user "user1" the key is "user1sf_vs_push_clientId".
                oldCid = SpUtil.getInstance(context, userName + "sf_vs").get(userName+"sf_vs" + LTPushData.PUSH_CLIENT_ID_SUFFIX, "");
                if (TextUtils.equals(oldCid,cid))
                {
                    ciChange = false;
                }
                Log.d("push_client_id", "upload onReceiveClientId: ----------->"+  cid);
            }
            Log.e("push_client_id", "onReceiveClientId -> clientid = " + cid + ",ciChange = " + ciChange + ",oldCid=" + oldCid);
            if (!ciChange) {
                Log.e("push_client_id", "cid 没变，无需重新上传!");
                // An id this user already stored skips the network and goes straight to the
                // coordinator, which uploads device bindings only if a device list is also ready.
                LtGlobalData.coordinator.onClientIdReady(cid);
            } else {
                // Once any loginEx response has set isUploadPushCi, later changed ids in this
                // process take neither branch: no upload and no coordinator call.
                if (!TextUtils.isEmpty(cid) && !LTPushData.isUploadPushCi) {
                    if (executorService != null) {
                        executorService.shutdownNow();
                    }
                    // The wait below can block for about 15 seconds, so it runs on this pool and
                    // not on the calling thread.
                    executorService = Executors.newFixedThreadPool(1);
                    executorService.execute(() -> {
                        if (!isReady()) {
                            // Polls once a second for at most 15 tries. If login data never
                            // appears, the task ends without uploading and without notifying the
                            // coordinator.
                            for (int i = 0; i < 15; i++) {
                                SystemClock.sleep(1000);
                                if (isReady()) {
                                    uploadZlCi(cid);
                                    return;
                                }
                            }
                        } else {
                            uploadZlCi(cid);
                        }
                    });
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        // shutdownNow interrupts a running wait task instead of waiting for it to finish.
        super.onDestroy();
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }

    /**
     * 检查登录数据是否准备完毕
     */
    private boolean isReady() {
        // Ready means the login response is cached and has a data part; uploadZlCi repeats the
        // same test before building its request.
        RespLoginData respLoginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
        if (respLoginData != null && respLoginData.getData() != null) {
            return true;
        } else {
            Log.e(TAG, "uploadZlCi: respLoginData ==null");
            return false;
        }

    }

    /**
     * Login data is read again because it may have changed since isReady passed. The request needs
     * both the login response and the user info, otherwise the method logs and returns. The
     * network call runs on an IO thread and its result is handled on the main thread.
     */
    private void uploadZlCi(String clientid) {
        RespLoginData respLoginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
        if (respLoginData != null && respLoginData.getData() != null) {
            UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO",UserLoginInfo.class);
            if (userLoginInfo == null) {
                Log.e(TAG, "uploadZlCi: loginData ==null");
                return;
            }
            String mUserAccount = userLoginInfo.getUserName();
            HashMap<String, Object> reqJson = new HashMap<>();
            reqJson.put("ua", respLoginData.getData().getOpenId());
            reqJson.put("token", clientid);
            reqJson.put("plang", 1);
            reqJson.put("ptype", 3);
            // stoken is different on every call because it ends in the current time.
            reqJson.put("stoken", getMyMobileToken(mUserAccount));
            reqJson.put("name", mUserAccount);
            reqJson.put("appkey", "YOUR_APP_KEY");//替换 AppKey
            reqJson.put("sys_id", LTPushData.LOG_SYS_ID);
            reqJson.put("push_mode", 1);
            reqJson.put("push_platform", 2);
            Log.d(TAG, "loginLtAndGetDevices reqJson: " + mUserAccount + ",url=" + AIot99_NetAPI.BASE_URL_A_IOT_99_WEB + "/anjia/apiv2/LoginEx");
            Log.d("push_client_id", "GtPushIntentService----->loginEx: " + LTPushData.CLIENT_ID);
            RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create())
                    .loginEx(reqJson)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<LTLoginRsp>() {
                        @Override
                        protected void onStart(@NonNull Disposable disposable) {

                        }

                        @Override
                        protected void onSuccess(@NonNull LTLoginRsp mLtLoginInfo) {
                            final int code = mLtLoginInfo.getCode();
                            // Set for every parsed response, including non-2xx codes, and
                            // onReceiveClientId checks this flag before starting any later upload.
                            LTPushData.isUploadPushCi = true;
                            String pushOn = mLtLoginInfo.getPushOn();
                            Log.d("push_client_id","GtPushIntentService ci已上报智联平台:"+clientid+",pushOn = "+pushOn);
                            // Only a 2xx code stores the id and wakes the coordinator. For
                            // example, code 200 stores the id, while code 401 only logs.
                            if (code >= 200 && code < 300) {
                                // Stored only once the server took it, so a refused id is uploaded
                                // again on its next delivery.
                                SpUtil.getInstance(GtPushIntentService.this, mUserAccount + LTPushData.LOG_SYS_ID).put(mUserAccount + LTPushData.LOG_SYS_ID + LTPushData.PUSH_CLIENT_ID_SUFFIX, clientid);
                                LtGlobalData.coordinator.onClientIdReady(clientid);
                            } else {
                                Log.e(TAG, "loginLtAndGetDevices failed:  " + mLtLoginInfo.getCode());
                            }
                        }

                        @Override
                        protected void onFail(@NonNull String error) {
                            // A failed call leaves isUploadPushCi unset, so the next changed id
                            // attempts the upload again.
                            Log.e(TAG, "onFail: " + error);
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        } else {
            Log.e(TAG, "uploadZlCi: respLoginData ==null");
        }

    }



    /**
     * 获取ST Token
     */
    public static String getMyMobileToken(String username) {
        // No separator sits between the user name and the millisecond timestamp: "user1" at
        // 1700000000000 gives "AJ/user11700000000000". A null name gives "AJ/null" followed by the
        // time.
        String stToken = "AJ" + "/" + username + "" + System.currentTimeMillis();//stToken格式为AJ/用户名+时间戳
        return stToken;
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // The GTMessage copy is built only for the log line below; nothing else reads it.
        GTMessage message = new GTMessage();
        message.setMessageId(msg.getMessageId());
        message.setTaskId(msg.getTaskId());
        message.setContent(msg.getContent());
        message.setPayload(msg.getPayload());
        message.setIntentUri(msg.getIntentUri());
        message.setUrl(msg.getUrl());
        message.setTitle(msg.getTitle());
        message.setAppid(msg.getAppid());
        message.setPkgName(msg.getPkgName());
        message.setClientId(msg.getClientId());
        Log.d(TAG, "onNotificationMessageArrived message -> " + message);
        Log.d(TAG, "onNotificationMessageArrived -> " +
                "appid = " + msg.getAppid() +
                "\ntaskid = " + msg.getTaskId() +
                "\nmessageid = " + msg.getMessageId() +
                "\npkg = " + msg.getPkgName() +
                "\ncid = " + msg.getClientId() +
                "\ntitle = " + msg.getTitle() +
                "\ncontent = " + msg.getContent() +
                "\nPayload = " + message.getPayload());
        // Content is matched by substring, and "|503" is tested first, so content carrying both
        // markers takes the 503 path.
        if (!TextUtils.isEmpty(msg.getContent())) {
            String desc = msg.getContent();
            if (desc.contains("|503")) {
                // The 503 refresh is posted only when a login response is cached; without one the
                // method returns silently.
                RespLoginData respLoginData = CacheUtils.getObject("sp_key_loginData_obj", RespLoginData.class);
                if (respLoginData == null || respLoginData.getData() == null) {
                    return;
                }
                Log.d(TAG, "onNotificationMessageArrived: 用户取消分享");
                // Both markers post the same value 65. postValue hands the value over to the main
                // thread, so this call can run off that thread.
                EventBusManager.devListFreshLiveData.postValue(65);
            } else if (desc.contains("|502")) {
                Log.d(TAG, "onNotificationMessageArrived: 提醒有用户共享设备");
                EventBusManager.devListFreshLiveData.postValue(65);
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.d(TAG, "onNotificationMessageClicked: ");
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
