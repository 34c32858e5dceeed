/*
 * Starts the Getui push SDK once the cached privacy-consent flag is true, then hands Getui the
 * phone vendor's own push token with a two-letter vendor prefix. Separately, ltInitGooglePush
 * configures LTFBAPushService with app and user identity and adds one bean per device serial to
 * the shared devices list. It then posts REG_DEVICE_PUSH to a main-looper handler, and
 * regDevicePush registers those devices for push, or cancels registration when the list is empty.
 * Registration repeats every 15 seconds until a call succeeds while an FCM token is available,
 * which is recorded in fcmSub.
 */
package com.bravavio.ac18pro.util.getui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.blankj.utilcode.util.DeviceUtils;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.heytap.mcssdk.PushService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.igexin.sdk.PushManager;
import com.langtao.ltfbapush.main.LTFBACallback;
import com.langtao.ltfbapush.main.LTFBAPushService;
import com.langtao.ltfbapush.util.BeanCollection;
import com.langtao.ltfbapush.util.PackageUtil;
import com.vivo.push.PushClient;
import com.vivo.push.listener.IPushQueryActionListener;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zx.sdk.api.ZXManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//个推相关
public class GeTuiSdk {
    public static final String TAG = GeTuiSdk.class.getSimpleName();
    /**
     * Becomes true only inside a successful registration callback whose FCM token was non-empty.
     * Once true, regDevicePush no longer schedules its pre-registration retry for an empty token.
     */
    private boolean fcmSub;

    private GeTuiSdk() {
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM
     * runs class initialization only once, even across threads.
     */
    private static class InstanceHolder {
        public static GeTuiSdk Holder = new GeTuiSdk();
    }

    public static GeTuiSdk getInstance() {
        return InstanceHolder.Holder;
    }

    /**
     * Device beans appended by ltInitGooglePush and read by regDevicePush, where an empty list
     * means cancel rather than register.
     */
    private final List<BeanCollection.DeviceBean> devices = new ArrayList<>();

    /**
     * Bound to the main looper, so regDevicePush always runs on the main thread, whichever thread
     * posted the message.
     */
    private final SafeHandler handler = new SafeHandler(Looper.getMainLooper());

    //初始化个推
    public void initGtPushSDK(Context context) {
        // The flag defaults to false, so before consent is stored nothing is initialized and no
        // vendor token is reported.
        if (CacheUtils.getBoolean("is_agree_privacy", false)) {
            String zxVersion = ZXManager.getVersion();
            Log.d(TAG, "zx version  = " + zxVersion);
            Log.d(TAG, "initializing sdk...");
            // com.igexin.sdk.PushManager.preInit
            PushManager.getInstance().preInit(context);
            // com.igexin.sdk.PushManager.initialize
            PushManager.getInstance().initialize(context);
            // Runs after initialize, so setDeviceToken calls reach an initialized PushManager.
            reportDeviceToken2GeTui();
        }
    }

    private static void logInfo(String s) {
        Log.i(TAG, s);
    }

    /**
     * 通过个推上传token
     */
    private void reportDeviceToken2GeTui() {
        String currentManufacturer = DeviceUtils.getManufacturer();
        Log.d("GETDEVLIST", "onResume: 获取设备列表6");

        // Without a manufacturer no vendor can be matched, so no token is reported.
        if ((TextUtils.isEmpty(currentManufacturer))) {
            return;
        }
        Log.d("GETDEVLIST", "onResume: 获取设备列表7");

        //厂商通道
        if (currentManufacturer.toLowerCase().contains("huawei")) {
            // HmsInstanceId.getToken is a blocking call, so it runs on its own thread rather than
            // the caller's.
            new Thread(() -> {
                Log.d("GETDEVLIST", "onResume: 获取设备列表8");
                try {
                    // 获取应用配置中appId
                    String appId = MetaDataUtil.getMetaDataValueCompat(AppUtils.getApp(), "com.huawei.hms.client.appid");
                    String huaweiToken = HmsInstanceId.getInstance(AppUtils.getApp()).getToken(appId, "HCM");
                    // A null token is skipped. An ApiException is only logged, so there is no
                    // retry here.
                    if (huaweiToken != null) {
                        Log.d("GETDEVLIST", "华为手机 通过阿里获取到的token--------------；" + huaweiToken);
                        //上报token给个推 前缀"HW_" + 加 token
                        boolean b = PushManager.getInstance().setDeviceToken(AppUtils.getApp(), "HW_" + huaweiToken);
                        Log.d("GETDEVLIST", "上报token给个推--------------" + b);
                    }
                } catch (ApiException e) {
                    Log.d("GETDEVLIST", "onResume: 获取设备列表9:" + e.getLocalizedMessage());
                }
            }).start();
        } else if (currentManufacturer.toLowerCase().contains("xiaomi")) {
            // Read synchronously; a null regId means no token is sent.
            String regId = MiPushClient.getRegId(AppUtils.getApp());
            if (regId != null) {
                Log.d(TAG, "reportDeviceToken:上报deviceToken给个推1："+regId);
                //上报用户当前token给个推 前缀"XM_" + 加 regId
                PushManager.getInstance().setDeviceToken(AppUtils.getApp(),"XM_" + regId);
            }
        } else if (currentManufacturer.toLowerCase().contains("oppo")) {
            String registerId = PushService.getInstance().getRegisterID();
            if (registerId != null) {
                Log.d(TAG, "reportDeviceToken:上报deviceToken给个推4："+registerId);
                //上报用户当前token给个推 前缀"OP_" + 加 regId
                PushManager.getInstance().setDeviceToken(AppUtils.getApp(),"OP_" + registerId);
            }
        } else if (currentManufacturer.toLowerCase().contains("vivo")) {
            // The vivo regId arrives asynchronously; onFail does nothing, so a failed query sends
            // no token.
            PushClient.getInstance(AppUtils.getApp()).getRegId(new IPushQueryActionListener() {
                @Override
                public void onSuccess(String regId) {
                    if (regId != null) {
                        Log.d(TAG, "vovi 个推reportDeviceToken:上报deviceToken给个推："+regId);
                        //上报用户当前token给个推 前缀"VV_" + 加 regId
                        PushManager.getInstance().setDeviceToken(AppUtils.getApp(),"VV_" + regId);
                    }
                }

                @Override
                public void onFail(Integer integer) {
                }
            });
        } else if (currentManufacturer.toLowerCase().contains("honor")) {
            HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    // Unlike the other branches, this one also rejects an empty token, not just
                    // null.
                    if (!TextUtils.isEmpty(token)) {
                        //上报用户当前token给个推 前缀"HO_" + 加 token
                        PushManager.getInstance().setDeviceToken(AppUtils.getApp(),"HO_" + token);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorString) {
                    Log.d(TAG, "onFailure: " + errorString);
                }
            });
        }
    }
    private void ltInitGooglePush(List<CommonDevice> deviceList) {

        // Clears the service's token list before the identity fields below are set for this run.
        LTFBAPushService.getSingleton().resetTokenList();
        LTFBAPushService.getSingleton().setLTImeiToken(PackageUtil.getUniquePsuedoID());
        LTFBAPushService.getSingleton().setPhoneLang("1");
        LTFBAPushService.getSingleton().setLtSystemID(AppUtils.getApp().getString(R.string.app_name));//区分系统名称
        LTFBAPushService.getSingleton().setAppPkgName(AppUtils.getApp().getPackageName());

        LTFBAPushService.getSingleton().enableNewJsonFormat(AppUtils.getApp(), true);
        LTFBAPushService.getSingleton().setThirdChannelActivity("com.aliyun.iot.ilop.page.message.MessageActivity");

        LTFBAPushService.getSingleton().setSysPushMode(1);
        // Subscription timeout is 5000 ms, that is 5 seconds.
        LTFBAPushService.getSingleton().setSubscribeTimeoutMS(5000);

        LTFBAPushService.getSingleton().setAlarmUrl("https://push.alarmhost.example/pda_more_api.php");  //现网
        // The account name comes from the login info cached under SP_KEY_USER_LOGIN_INFO.
        String name = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class).getUserName();
        LTFBAPushService.getSingleton().setUserAccount(name);
        LTFBAPushService.getSingleton().resetTokenList();
        // Each device's devno serial fills both gid and gid_name. With two devices, two beans are
        // appended to the shared list.
        for (int i = 0; i < deviceList.size(); i++) {
            String deviceSn = deviceList.get(i).getDeviceModelDTO().devno;
            BeanCollection.DeviceBean deviceBean = new BeanCollection.DeviceBean();
            deviceBean.company_id = AIot99_NetAPI.COMPANY_ID;
            deviceBean.gid = deviceSn;
            deviceBean.gid_name = deviceSn;
            deviceBean.alarm_type = "0";
            deviceBean.switch_state = "1";
            deviceBean.push_mode = 1;
            devices.add(deviceBean);
        }

        // Dropping any pending message first leaves exactly one immediate registration queued,
        // however often this method is called.
        handler.removeMessages(SafeHandler.REG_DEVICE_PUSH);
        handler.sendEmptyMessage(SafeHandler.REG_DEVICE_PUSH);
    }

    private class SafeHandler extends Handler {
        private static final int REG_DEVICE_PUSH = 100;

        public SafeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only REG_DEVICE_PUSH is handled here; other codes fall through to the default
            // Handler behaviour.
            switch (msg.what) {
                case REG_DEVICE_PUSH:
                    regDevicePush();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
    private void regDevicePush() {
        LTFBAPushService ltfbaPushService = LTFBAPushService.getSingleton();
        // The FCM channel is enabled and the Ali channel disabled before every attempt, including
        // retries.
        ltfbaPushService.setFcmChannelEnable(true);
        ltfbaPushService.setAliChannelEnable(false);
        if (!devices.isEmpty()) {
            // The token is captured once per attempt. The callback compares this captured value,
            // not a fresh one, when deciding whether to stop retrying.
            final String fcmToken = LTFBAPushService.getSingleton().getFcmToken(AppUtils.getApp(), true);
            // With no token yet and no earlier success, a retry is scheduled 15 s ahead, yet this
            // attempt still proceeds to register.
            if (TextUtils.isEmpty(fcmToken) && !fcmSub) {
                handler.removeMessages(SafeHandler.REG_DEVICE_PUSH);
                handler.sendEmptyMessageDelayed(SafeHandler.REG_DEVICE_PUSH, 15000L);
            }
            // Trace: on a first attempt with an empty token, a retry is queued for 15 s. A success
            // callback then resets it to 15 s from that moment and keeps it. If a later attempt
            // finds a token, its success removes the retry and sets fcmSub.
            ltfbaPushService.registerDevicesPushService(AppUtils.getApp(), devices, new LTFBACallback() {
                @Override
                public void onLTFBACallbackSuccess(String s) {
                    Log.d(TAG, "初始化加载 response : " + s);
                    // The local broadcast carries the response text under DEBUG_MSG to receivers
                    // in this app's process listening for LTGA_PUSH_DEBUG_MSG.
                    Intent intent = new Intent();
                    intent.setAction("LTGA_PUSH_DEBUG_MSG");
                    intent.putExtra("DEBUG_MSG", "addDevicePushService response : " + s);
                    LocalBroadcastManager.getInstance(AppUtils.getApp()).sendBroadcast(intent);

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The "re" field is compared case-insensitively to "1"; any other value is
                        // logged. A missing field or invalid JSON throws into the catch below.
                        String re_ = jsonObject.getString("re");
                        if ("1".equalsIgnoreCase(re_)) {
                        } else {
                            Log.d(TAG, "onLTFBACallbackSuccess: regDevicePush failed.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onLTFBACallbackSuccess:regDevicePush error. " + e.getLocalizedMessage());
                    } finally {
                        // Because this is a finally block, rescheduling happens even when parsing
                        // fails. It is undone at once when this attempt had a non-empty FCM token.
                        handler.removeMessages(SafeHandler.REG_DEVICE_PUSH);
                        handler.sendEmptyMessageDelayed(SafeHandler.REG_DEVICE_PUSH, 15000L);
                        if (!TextUtils.isEmpty(fcmToken)) {
                            handler.removeMessages(SafeHandler.REG_DEVICE_PUSH);
                            fcmSub = true;
                        }
                    }
                }

                @Override
                public void onLTFBACallbackFailed(String s, String s1) {
                    Log.d(TAG, "初始化加载 errorMessage : " + s1);
                    Intent intent = new Intent();
                    intent.setAction("LTGA_PUSH_DEBUG_MSG");
                    intent.putExtra("DEBUG_MSG", "addDevicePushService errorMessage : " + s1);
                    LocalBroadcastManager.getInstance(AppUtils.getApp()).sendBroadcast(intent);
                }
            });

        } else {
            // With no devices, the service is asked to cancel push. Its result is only logged and
            // never triggers a retry.
            ltfbaPushService.cancelDevicesPushService(AppUtils.getApp(), new LTFBACallback() {
                @Override
                public void onLTFBACallbackSuccess(String s) {
                    Log.d(TAG, "regDevicePush response : " + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String re_ = jsonObject.getString("re");
                        if ("1".equalsIgnoreCase(re_)) {
                        } else {
                            Log.d(TAG, "onLTFBACallbackSuccess: regDevicePush failed. ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onLTFBACallbackSuccess:regDevicePush error. " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onLTFBACallbackFailed(String s, String s1) {
                    Log.d(TAG, "regDevicePush errorMessage : " + s1);
                }
            });
        }
    }
}
