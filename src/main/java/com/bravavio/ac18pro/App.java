/*
 * Sets up the app process, but only the main process: onCreate handles signing, the token, a
 * ViewModelStore, network monitoring, SDK setup and activity lifecycle tracking, in that order.
 * Activity callbacks count started activities. They flip the static isForeGround flag and clear
 * the push badge each time the app returns to the foreground. They also send activities restored
 * from saved state back to SplashActivity while isAppInitialized is still false. A default-network
 * callback remembers the last validation state and posts 67 or 68 to
 * EventBusManager.devListFreshLiveData only when that state changes or the network is lost. Static
 * helpers set up the IoT SDK once privacy consent is cached, and can route its request tracing to
 * the floating log window.
 */
package com.bravavio.ac18pro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.splash.SplashActivity;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.bravavio.ac18pro.service.LogcatFloatWindowService;
import com.bravavio.ac18pro.util.ActivityLifecycleUtils;
import com.bravavio.ac18pro.util.adapter.ActivityLifecycleCallbacksAdapter;
import com.bravavio.ac18pro.util.getui.GeTuiSdk;
import com.bravavio.ac18pro.util.lifecycle.LifecycleDispatcher;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.video_thumb.MemoryCacheUtils;
import com.bravavio.ac18pro.util.wifi.XWifiManager;
import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAP;
import com.aliyun.alink.linksdk.tmp.TmpSdk;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestWrapper;
import com.aliyun.iot.aep.sdk.apiclient.tracker.Tracker;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.blankj.utilcode.util.ProcessUtils;
import com.elvishew.xlog.XLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.framework.common_lib.crash.CrashHandler;
import com.framework.common_lib.net.http.TokenManager;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.activity_util.ActivityLifecycleImpl;
import com.igexin.sdk.PushManager;
import com.king.wechat.qrcode.WeChatQRCodeDetector;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.libemp4.Emp4Module;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xtm.secure.AuthManager;
import com.xtm.secure.SignUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.opencv.OpenCV;
import org.xutils.x;

/**
 * Acts as an application-wide ViewModelStoreOwner, so ViewModels obtained through it live as long
 * as the process rather than as long as one activity.
 */
public class App extends AApplication implements ViewModelStoreOwner {


    public static final String TAG = "App";
    /**
     * Assigned in registerLifecycle, so getDispatcher returns null before that runs and in any
     * process that returns early from onCreate.
     */
    private static LifecycleDispatcher dispatcher;
    /**
     * Created in initWechatSdk during main-process startup, so it stays null in other processes
     * and before initSdk runs.
     */
    public static IWXAPI mWxApi;

    private ViewModelStore mAppViewModelStore;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Goes up by one on each activity start and down by one on each stop; the step from 0 to 1
     * marks foreground entry and the step from 1 to 0 marks background. Example: A starts (1,
     * foreground), B starts (2), A stops (1), B stops (0, background).
     */
    private int activityStartedCount = 0;

    public static boolean isForeGround = false;

    public static boolean isLoginEx = false;

    /**
     * Is false in every fresh process until setAppInitialized(true) is called, and while it is
     * false every restored activity other than splash or login is redirected to SplashActivity.
     */
    private boolean isAppInitialized = false;

    /**
     * Once this is set to true, activities recreated from saved state are no longer redirected by
     * the lifecycle callback.
     */
    public void setAppInitialized(boolean isAppInitialized) {
        this.isAppInitialized = isAppInitialized;
    }

    @Override
    public void onCreate() {
        // Non-main processes still run the framework's super.onCreate, but they return before any
        // SDK, receiver or callback setup, so none of the instance or static state below is set
        // there.
        if (!ProcessUtils.isMainProcess()) {
            super.onCreate();
            android.util.Log.d("overstep", "子进程启动，拦截所有初始化逻辑，PID=" + android.os.Process.myPid());
            return;
        }

        super.onCreate();

        // Hands the SHA-1 of this package's signing certificate to AuthManager before any other
        // initialization runs.
        AuthManager.initSign(SignUtils.getSHA1(this));

        // TokenManager gets its context first, so the following setToken call has its storage
        // ready.
        TokenManager.init(this);
        TokenManager.setToken("YOUR_TOKEN");

        //初始化 ViewModel
        mAppViewModelStore = new ViewModelStore();

        // getProcessName scans the running processes for this PID and returns null on any failure;
        // in that case the guard below is skipped and startup continues.
        String currentProcessName = getProcessName(this);
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);

        // A process whose name differs from the package name returns here, after the
        // ViewModelStore and connectivity manager exist but before any network callback, SDK or
        // lifecycle callback is registered.
        if (currentProcessName != null) {
            if (!currentProcessName.equals(getPackageName())) {
                Log.d(TAG,"onCreate: " + "-------------->防止重复进入app");
                return;
            }
        }

        // Activity lifecycle callbacks run in registration order, so the helpers registered inside
        // initSdk fire before the counting callbacks and the dispatcher added by
        // registerLifecycle.
        registerNetworkStatusCallback();
        ignoresStrictMode();
        initSdk();
        registerLifecycle();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated environments, so on devices the network
        // callback normally stays registered until the process dies.
        super.onTerminate();
        unregisterNetworkStatusCallback();
    }

    private void registerLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // 如果 savedInstanceState 不为空，说明是系统进行了重生恢复，app之前被杀了
                if (!(activity instanceof SplashActivity) && !(activity instanceof LoginActivity) && savedInstanceState != null) {
                    if (!isAppInitialized){
                        android.util.Log.e("AppRecovery", "【全局监听】检测到进程被杀导致的异常重建，正在强行降级...");
                        // NEW_TASK combined with CLEAR_TASK removes the whole restored back stack,
                        // so the user starts again from SplashActivity; finish() then closes the
                        // restored instance at once.
                        Intent intent = new Intent(activity, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityStartedCount++;
                // 如果 activityStartedCount == 1 说明由后台回到前台
                if (activityStartedCount == 1) {
                    Log.d("xtm","foreground");
                    isForeGround = true;
                    // Runs on every move from background to foreground, including the very first
                    // activity start after launch.
                    appEnterForeGround();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityStartedCount--;
                // 如果 activityStartedCount == 0 说明由前台回到了后台
                if (activityStartedCount == 0) {
                    Log.d("xtm","background");
                    isForeGround = false;
                }
            }
        });

        // The dispatcher is stored in the static field in the same expression that registers it,
        // so getDispatcher returns the exact instance the framework calls back.
        registerActivityLifecycleCallbacks(dispatcher = new LifecycleDispatcher());
    }

    public static LifecycleDispatcher getDispatcher() {
        return dispatcher;
    }

    private void appEnterForeGround() {
        // Resets the push badge count to 0 through the application context each time the app comes
        // to the foreground.
        PushManager.getInstance().setBadgeNum(AppUtils.getApp(), 0);
    }

    private void ignoresStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void initSdk() {
        // Repeats the signing setup from onCreate with the same SHA-1 value.
        AuthManager.initSign(SignUtils.getSHA1(this));
        // XLog 日志全开
        XLog.init(Integer.MIN_VALUE);
        MultiDex.install(this);
        // 日志配置
        initLogInfo();

        // 持久化存储
        CacheUtils.initMMKV(this);
        // 阿里Iot相关
        initIoTSmart();
        // 微信相关
        initWechatSdk();
        // 初始化图片框架
        Fresco.initialize(this);

        // 崩溃日志
        String crashPath = Objects.requireNonNull(getExternalFilesDir(null))
                .getAbsolutePath()+ File.separator+"crash";
        // Crash logs go to a crash folder under the app-specific external files directory;
        // requireNonNull throws during startup if getExternalFilesDir returns null.
        CrashHandler.getInstance().init(this, crashPath);
        //wifi
        XWifiManager.getInstance().init(this);
        //iOS风格dialog
        initDialog();
        //初始化前后台监听
        ActivityLifecycleImpl.getInstance().init(this);
        // Both lifecycle helpers are registered here, ahead of the foreground counter and the
        // dispatcher.
        ActivityLifecycleUtils.getInstance().init(this);
        // XUtil
        initXUtil();
        //初始化二维码扫描
        initQR();
        // Sets up LAN device handling with the application context, then initializes Emp4Module.
        initLanDeviceConfig();


        //注册接收器
        registerMyReceiver();

        //初始化图片内存缓存设置
        MemoryCacheUtils.initCache();

        // Must run before any SmartRefreshLayout is created, because the defaults apply only to
        // layouts built after they are set.
        initSmartReFresh();

        // GeTui push setup runs last, after the receivers, caches and LAN device handling are in
        // place.
        GeTuiSdk.getInstance().initGtPushSDK(this);
    }

    /**
     * The header creator ignores the context it receives and builds each MaterialHeader from the
     * application, tinted with R.color.title_text_color. The initializer lets header and footer
     * move the content, keeps the footer following when there is no more data, and disables both
     * load-more on short content and over-scroll dragging.
     */
    private void initSmartReFresh() {
        // 默认启动全局的Header风格
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置（优先级最低）
            return new MaterialHeader(App.this).setColorSchemeColors(ContextCompat.getColor(App.this,R.color.title_text_color));
        });

        //设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            //全局设置（优先级最低）
            layout.setEnableHeaderTranslationContent(true).setEnableFooterTranslationContent(true)
                    .setEnableFooterFollowWhenNoMoreData(true).setEnableLoadMoreWhenContentNotFull(false)
                    .setEnableOverScrollDrag(false);
        });
    }

    private void initLanDeviceConfig() {
        LanDeviceManager.getInstance().init(getApplicationContext());
        Emp4Module.init();
    }

    /**
     * x.Ext.init needs the Application instance, and debug mode follows AppUtils.isDebug().
     */
    private void initXUtil() {
        x.Ext.init(this);
        x.Ext.setDebug(AppUtils.isDebug());
    }

    private void initDialog() {
        // The menu, content and button text settings all share one TextInfo instance with font
        // size 14, so changing it later changes all three at once.
        TextInfo textInfo = new TextInfo();
        textInfo.setFontSize(14);
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;   // 全局样式
        DialogSettings.theme = DialogSettings.THEME.LIGHT;           // 全局主题
        DialogSettings.tipTheme = DialogSettings.THEME.LIGHT;        // 全局消息弹窗主题
        DialogSettings.menuTextInfo = textInfo;           // 全局提示、列表弹窗文本
        DialogSettings.contentTextInfo = textInfo;        // 全局提示、列表弹窗文本
        DialogSettings.buttonTextInfo = textInfo;         // 全局按钮文本
        DialogSettings.defaultCancelButtonText = "取消";  // 全局取消按钮文本
    }


    /**
     * 初始化阿里Iot
     */
    public static void initIoTSmart() {
         // Without cached privacy consent under is_agree_privacy the method returns without
         // touching the IoT SDK, and since it keeps no state of its own it can be called again
         // later.
         boolean isAgreePrivacy = CacheUtils.getBoolean("is_agree_privacy", false);
         Application application = AppUtils.getApp();
         if (isAgreePrivacy){
             IoTSmart.InitConfig initConfig = new IoTSmart.InitConfig();
             // Region type and product environment are fixed values here; only the debug flag
             // follows AppUtils.isDebug().
             initConfig.setRegionType(1)
                     .setProductEnv("production")
                     .setDebug(AppUtils.isDebug());
             // Vendor push credentials are attached to the same InitConfig before it is passed to
             // IoTSmart.init.
             IoTSmart.PushConfig pushConfig = new IoTSmart.PushConfig();
             pushConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID";
             pushConfig.xiaomiAppkey = "YOUR_XIAOMI_APP_KEY";
             pushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY";
             pushConfig.oppoAppSecret = "YOUR_OPPO_APP_SECRET";
             initConfig.setPushConfig(pushConfig);

             IoTSmart.AppKeyConfig appKeyConfig = new IoTSmart.AppKeyConfig();
             appKeyConfig.appKey = "YOUR_APP_KEY";
             appKeyConfig.appSecret = "YOUR_APP_SECRET";
             initConfig.setAppKeyConfig(appKeyConfig);
             IoTSmart.setProductScope("product_scope_published");

             // Any exception from SDK setup is caught and printed, so a failure leaves the IoT SDK
             // uninitialized without stopping app startup. The local-search flag and token
             // listener below are set only if init returns normally.
             try {
                 IoTSmart.init(App.getInstance(),initConfig);
                 TmpSdk.setTmpAbilityConfigMap("KEY_ENABLE_LOCAL_SEARCH_GET_IP_ADDRESS", "false");
                 // When the IoT credential becomes invalid, authorFailed is called, and it decides
                 // from the cached login flag whether to broadcast.
                 IoTCredentialManageImpl.getInstance(application).setIotTokenInvalidListener(App::authorFailed);
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
    }

    /**
     * 开启阿里Iot请求日志，并转发到悬浮日志窗口
     */
    public static void intIotSmartLogcat(boolean flag) {

        //设置日志打印等级
        ALog.setLevel((byte) 1);
        //初始化日志等级
        AlcsCoAP.setLogLevelEx(7);
        //初始化自定义日志
        IoTSmart.setDebug(flag);

        // Clearing existing trackers first means that calling this method again replaces the
        // tracker instead of adding another that would log each request twice.
        IoTAPIClientImpl.getInstance().clearTracker();
        // Each callback formats its objects with the overloaded toString helpers, logs the text
        // through LogUtils and forwards the same text to LogcatFloatWindowService with the
        // arguments 0 and an empty string.
        IoTAPIClientImpl.getInstance().registerTracker(new Tracker() {
            @Override
            public void onSend(IoTRequest ioTRequest) {
                String log = "onSend:" + "\r\n" + toString(ioTRequest);
                LogUtils.i(TAG, log);
                LogcatFloatWindowService.sendLogcat2FloatWindow(0, "", log);
            }

            @Override
            public void onRealSend(IoTRequestWrapper ioTRequestWrapper) {
                String log = "onRealSend:" + "\r\n" + toString(ioTRequestWrapper);
                LogUtils.d(TAG, log);
                LogcatFloatWindowService.sendLogcat2FloatWindow(0, "", log);
            }

            @Override
            public void onRawFailure(IoTRequestWrapper ioTRequestWrapper, Exception e) {
                // The error message is added right after the request text's trailing CRLF, and the
                // stack trace is also printed; onFailure below logs only the message.
                String log = "onRawFailure:" + "\r\n" + toString(ioTRequestWrapper) +"ERROR-MESSAGE:" + e.getMessage();
                LogUtils.d(TAG, log);
                LogcatFloatWindowService.sendLogcat2FloatWindow(0, "", log);
                e.printStackTrace();
            }

            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                String log = "onFailure:" + "\r\n" + toString(ioTRequest) +"ERROR-MESSAGE:" + e.getMessage();
                LogUtils.i(TAG, log);
                LogcatFloatWindowService.sendLogcat2FloatWindow(0, "", log);
            }

            @Override
            public void onRawResponse(IoTRequestWrapper ioTRequestWrapper, IoTResponse ioTResponse) {
                String log = "onRawResponse:" + "\r\n" + toString(ioTRequestWrapper) + toString(ioTResponse);
                LogUtils.d(TAG, log);
                LogcatFloatWindowService.sendLogcat2FloatWindow(0, "", log);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                String log = "onResponse:" + "\r\n" + toString(ioTRequest) + toString(ioTResponse);
                LogUtils.i(TAG, log);
                LogcatFloatWindowService.sendLogcat2FloatWindow(0, "", log);
            }

            // Builds CRLF-separated lines in the order url, apiVersion, params; a null host prints
            // as empty and null params print as empty instead of JSON.
            private String toString(IoTRequest ioTRequest) {
                StringBuilder sb = new StringBuilder();
                sb.append("Request:")
                        .append("\r\n")
                        .append("url:")
                        .append(ioTRequest.getScheme()).append("://")
                        .append(ioTRequest.getHost() == null ? "" : ioTRequest.getHost())
                        .append(ioTRequest.getPath())
                        .append("\r\n")
                        .append("apiVersion:")
                        .append(ioTRequest.getAPIVersion())
                        .append("\r\n")
                        .append("params:")
                        .append(ioTRequest.getParams() != null ? JSON.toJSONString(ioTRequest.getParams()) : "")
                        .append("\r\n");
                return sb.toString();
            }


            // Besides the plain request fields, this also prints the payload id and the whole
            // payload as JSON, and apiEnv is a fixed label. TextUtils.isEmpty makes both null and
            // empty hosts print nothing.
            private String toString(IoTRequestWrapper ioTRequestWrapper) {
                IoTRequest ioTRequest = ioTRequestWrapper.request;
                StringBuilder sb = new StringBuilder();
                sb.append("Request:")
                        .append("\r\n")
                        .append("id:")
                        .append(ioTRequestWrapper.payload.getId())
                        .append("\r\n")
                        .append("apiEnv:apiEnv" )
                        .append("\r\n")
                        .append("url:")
                        .append(ioTRequest.getScheme()).append("://")
                        .append(TextUtils.isEmpty(ioTRequestWrapper.request.getHost()) ? "" : ioTRequestWrapper.request.getHost())
                        .append(ioTRequest.getPath())
                        .append("\r\n")
                        .append("apiVersion:")
                        .append(ioTRequest.getAPIVersion())
                        .append("\r\n")
                        .append("params:")
                        .append(ioTRequest.getParams() != null ? JSON.toJSONString(ioTRequest.getParams()) : "")
                        .append("\r\n")
                        .append("payload:")
                        .append(JSON.toJSONString(ioTRequestWrapper.payload))
                        .append("\r\n");
                return sb.toString();
            }

            // Null data prints as empty, while the other fields are appended as returned, so a
            // null message or localized message shows as the text null.
            private String toString(IoTResponse ioTResponse) {
                StringBuilder sb = new StringBuilder();
                sb.append("Response:")
                        .append("\r\n")
                        .append("id:")
                        .append(ioTResponse.getId())
                        .append("\r\n")
                        .append("code:")
                        .append(ioTResponse.getCode())
                        .append("\r\n")
                        .append("message:")
                        .append(ioTResponse.getMessage())
                        .append("\r\n")
                        .append("localizedMsg:")
                        .append(ioTResponse.getLocalizedMsg())
                        .append("\r\n")
                        .append("data:")
                        .append(ioTResponse.getData() == null ? "" : ioTResponse.getData().toString())
                        .append("\r\n");
                return sb.toString();
            }
        });
    }

    /**
     * 阿里授权失败回调
     */
    public  static void authorFailed() {

        LogUtils.d("onIoTTokenInvalid called.");
        // Only sessions with SP_KEY_USER_ALREADY_LOGIN set get the login-elsewhere broadcast.
        // CrashReceiver clears the same flag, so after a crash broadcast a token failure sends
        // nothing until the flag is set again.
        if (CacheUtils.getBoolean("SP_KEY_USER_ALREADY_LOGIN")) {
            LoginTokenExpiredReceiver.sendLoginOtherWhereReceiver();
        }
    }

    /**
     * 初始化微信SDK
     */
    private void initWechatSdk() {
        // The final false argument turns off signature checking when the API object is created;
        // the same app ID is then registered with WeChat.
        mWxApi = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID", false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    /**
     * 配置日志信息
     */
    private void initLogInfo() {
        // Logging output follows the debug flag, file logging is off, and files carry the ajv
        // prefix with a 2-day retention setting.
        LogUtils.LogConfig.getInstance()
                .setFilePrefix("ajv")
                .setLog2FileSwitch(false)
                .setLogSwitch(AppUtils.isDebug())
                .setSaveDays(2)
                .apply();
    }

    /**
     * Returns the name of the entry whose pid matches this process. It returns null when the list
     * is unavailable, no entry matches, the name is null or the lookup throws, and onCreate treats
     * null as the main process.
     */
    private String getProcessName(Context context) {
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return null;
            }

            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                    if (runningAppProcessInfo.processName != null) {
                        return runningAppProcessInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Only delegates to the framework; no extra setup runs before onCreate.
        super.attachBaseContext(base);
    }

    /**
     * 初始化二维码管理类
     */
    private void initQR() {    // OpenCV 异步初始化
        // OpenCV starts loading asynchronously, and the QR detector model is initialized right
        // after without waiting for that load.
        OpenCV.initAsync(this);

        // 初始化模型
        WeChatQRCodeDetector.init(this);
    }

    /**
     * 注册全局广播 Token 过期广播、崩溃广播
     */
    private void registerMyReceiver() {
        // Both receivers are registered with LocalBroadcastManager, so only in-process broadcasts
        // carrying these exact action strings reach them, and they stay registered for the life of
        // the process.
        IntentFilter intentFilter = new IntentFilter("login_token_expired_action");
        LoginTokenExpiredReceiver receiver = new LoginTokenExpiredReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        crashReceiver = new CrashReceiver();
        IntentFilter crashIntentFilter = new IntentFilter("app_crash_receive_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(crashReceiver, crashIntentFilter);
    }

    /**
     * Holds the crash receiver created in registerMyReceiver; it is null in processes that never
     * reach initSdk.
     */
    private CrashReceiver crashReceiver;

    private class CrashReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles a crash broadcast by logging it and clearing the cached logged-in flag,
            // which also stops authorFailed from broadcasting afterwards.
            LogUtils.eTag(TAG,"app has crash...");
            CacheUtils.cache("SP_KEY_USER_ALREADY_LOGIN", false);
        }
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // Returns null in a non-main process, because the store is created only after the early
        // return there.
        return mAppViewModelStore;
    }

    /**
     * Starts as false, so a first capability update that is validated counts as a change and posts
     * 67, while an unvalidated first update posts nothing.
     */
    private boolean lastNetworkValidated = false;

    private void registerNetworkStatusCallback() {
        // connectivityManager is null only if the service lookup failed. Then no callback is
        // registered, and the unregister step does nothing because networkCallback stays null.
        if (connectivityManager == null) return;

        networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                Log.d(TAG, "网络已连接，正在验证互联网连通性...");
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
                super.onCapabilitiesChanged(network, capabilities);

                // 核心判定：NET_CAPABILITY_VALIDATED 是安卓系统“亲测互联网可用”的底层标识
                boolean isActuallyValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                // 只有当联网状态发生改变时才触发
                if (isActuallyValidated != lastNetworkValidated) {
                    lastNetworkValidated = isActuallyValidated;

                    if (isActuallyValidated) {
                        // A validated network on any other transport logs nothing here but still
                        // posts 67.
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            Log.d(TAG, "网络状态变化：已连接到可上网的 Wi-Fi");
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            Log.d(TAG, "网络状态变化：已连接到可上网的 移动数据");
                        }

                        // ConnectivityManager delivers these callbacks off the main thread, so
                        // postValue hands the value to the main thread; several quick posts may
                        // collapse into the last one.
                        EventBusManager.devListFreshLiveData.postValue(67);
                    } else {
                        Log.d(TAG, "网络状态变化：网络连接受限，无法访问互联网");
                        EventBusManager.devListFreshLiveData.postValue(68);
                    }
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                Log.d(TAG, "Network Lost");
                // Resetting the flag makes the next validated network post 67 again. Example:
                // validated Wi-Fi posts 67, losing Wi-Fi posts 68 and sets the flag to false, then
                // validated mobile data posts 67.
                lastNetworkValidated = false;
                EventBusManager.devListFreshLiveData.postValue(68);
            }
        };


        // The callbacks follow whichever network is currently the system default, which requires
        // API 24 or later.
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    private void unregisterNetworkStatusCallback() {
        // Both checks are needed because registration is skipped when the connectivity service is
        // missing or onCreate returned early.
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }
}
