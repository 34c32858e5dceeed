/*
 * Runs the add-device screen that sends Wi-Fi credentials and the account name to a camera in two
 * ways, as a rotating series of QR codes and as a played sound wave, then waits for the device to
 * appear. initData builds one payload. onStart turns it into QR frames on one worker thread and
 * into PCM audio on another. A LAN search listener matches the device's answer by the four-digit
 * code in that payload. When no Wi-Fi name or password is passed, the screen runs in 4G mode: it
 * polls a server for devices waiting to bind and compares the account's device list against a
 * baseline. Every path that finds a device opens the next screen and finishes this one.
 */
package com.bravavio.ac18pro.module.add_device.config_network.start_config_network;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityDeviceScanQrBinding;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.module.add_device.config_network.register_network.RegDeviceNetConnectionActivity;
import com.bravavio.ac18pro.module.add_device.config_network.start_config_network.net.AliDeviceInfo;
import com.bravavio.ac18pro.module.add_device.config_network.start_config_network.net.ListBindingDeviceRequest;
import com.bravavio.ac18pro.module.add_device.reset_device_tips.ResetDeviceTipsActivity;
import com.bravavio.ac18pro.module.add_device.search_device_by_lan.SearchDeviceByLanActivity;
import com.bravavio.ac18pro.module.bind_device.BindDeviceActivity;
import com.bravavio.ac18pro.module.device_migrate.bean.UserBindingDeviceResponse;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.SystemInfoUtil;
import com.bravavio.ac18pro.util.audio.StreamAudioPlayer;
import com.bravavio.ac18pro.util.brightless.QrBrightnessControl;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.hw.HwUtils;
import com.bumptech.glide.Glide;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.king.zxing.util.CodeUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.sj.soundwave.CwSoundwaveCtrl;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import ipc.android.sdk.impl.SearchIPCEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过二维码和声波进行添加设备
 */
public class ScanQrAndVoceConfigNetWorkActivity extends BaseActivity<ActivityDeviceScanQrBinding, ScanQrAndVoiceConfigNetworkViewModel> {


    public static final String TAG = ScanQrAndVoceConfigNetWorkActivity.class.getSimpleName();
    /**
     * Intent extra keys written by startActivity and read in initData; when both values are absent
     * or empty, the screen runs in 4G mode.
     */
    private static final String wifiNameIntentKey = "wifiName";
    private static final String wifiPswIntentKey = "wifiPsw";
    /**
     * Four single-thread pools: executor runs the device-list diff, threadExecutor the first
     * binding poll, executorService builds QR frames, and executorServiceForVoice plays the sound
     * wave. The last two are recreated in each onStart because onStop shuts them down.
     */
    private ExecutorService executor, executorService, executorServiceForVoice, threadExecutor;
    private String wifiName, wifiPsw;
    /**
     * Payload bytes built by initSendDeviceData, ending in one extra zero byte; both the QR
     * encoder and the sound-wave encoder receive the same array.
     */
    private byte[] mWifiBytes;
    private String mWifiInfo;
    /**
     * QR frames are filled on executorService and read by reFreshScan on the main thread, which
     * starts only after the array is complete.
     */
    private Bitmap[] scanBitmapArray;
    private final static int REFRESH_CODE = 0x42;
    private Handler reFreshScan;
    /**
     * Handle returned by CwSoundwaveCtrl.Start; GetPcm, Reset and Stop all use it.
     */
    private long mSoundWaveHandle;
    private int qrBitmapIndex = 0;
    private QrBrightnessControl mQrBrightnessControl;
    /**
     * Last four digits of the current epoch second, set only in Wi-Fi mode; a device answer must
     * carry it as its network config code.
     */
    private String timeStr;
    private boolean mPlaySound = true;//声波开关
    /**
     * mPlaySound and mSoundGeneration together stop the sound thread: clearing the flag ends any
     * running loop, while the bump in initVoiceConfig ends only loops started earlier. The
     * generation is volatile because the sound thread reads it.
     */
    private volatile int mSoundGeneration;
    /**
     * Set in initData from the intent extras; it decides the payload format, whether 4G polling
     * runs, and whether the Next button is ever enabled.
     */
    private boolean is4GConfigNet = false;//false wifi配网,true 4g通信
    /**
     * Both handlers are created during construction, on the main thread, so their posted work runs
     * there.
     */
    private Handler delayHandler = new Handler();//延迟开启匹配设备按钮
    private Handler loopHandler = new Handler();//4g 配网自动轮询
    private RespLoginData loginData;

    /**
     * Pass null or empty for both values to open the screen in 4G mode.
     */
    public static void startActivity(Context context, String wifiName, String wifiPsw) {
        Intent intent = new Intent(context, ScanQrAndVoceConfigNetWorkActivity.class);
        intent.putExtra(wifiNameIntentKey, wifiName);
        intent.putExtra(wifiPswIntentKey, wifiPsw);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_device_scan_qr;
    }

    @Override
    protected Class<ScanQrAndVoiceConfigNetworkViewModel> getViewModel() {
        return ScanQrAndVoiceConfigNetworkViewModel.class;
    }

    private SearchIPCEngine mSearchEngine;

    /**
     * 传递wifi name 和 wifi psw
     */
    @Override
    protected void initData() {
        //获取loginData
        loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
        mViewBinding.toolbar.toolbarTitle.setText("设备扫码");
        mViewBinding.btnNext.setEnabled(false);
        Glide.with(this).load(R.drawable.camera_scan).into(mViewBinding.scanQrcodeHint);
        wifiName = getIntent().getStringExtra(wifiNameIntentKey);
        wifiPsw = getIntent().getStringExtra(wifiPswIntentKey);
        // One non-empty value is enough for Wi-Fi mode. This flag must be set before
        // initSendDeviceData, which reads it.
        is4GConfigNet = TextUtils.isEmpty(wifiName) && TextUtils.isEmpty(wifiPsw);
        if (is4GConfigNet) {
            mViewBinding.tvBottomTip1.setVisibility(View.VISIBLE);
            // 4G polling starts once per activity, unlike the QR and sound work, which restart on
            // each onStart.
            startQueryBindDevice();
        } else {
            mViewBinding.tvBottomTip.setVisibility(View.VISIBLE);
        }
        mSearchEngine = SearchIPCEngine.newInstance(getApplicationContext());

        mQrBrightnessControl = new QrBrightnessControl();

        // Needs wifiName, wifiPsw and is4GConfigNet set above; every later onStart reuses the
        // bytes built here.
        initSendDeviceData();

        // Shows one QR frame every 1500 ms in an endless loop. Example: with 7 frames the index
        // runs 0 to 6, then the check resets it to 0. Only dataConvert2QrBitmapArray starts it;
        // onStop removes pending messages.
        reFreshScan = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (qrBitmapIndex == scanBitmapArray.length) {
                    qrBitmapIndex = 0;
                }
                mViewBinding.exampleImage.setImageBitmap(scanBitmapArray[qrBitmapIndex++]);
                sendEmptyMessageDelayed(REFRESH_CODE, 1500);
            }
        };
    }

    /**
     * 4g 配网  自动轮询获取需要绑定的设备
     */
    private void startQueryBindDevice() {
        // Two searches run in parallel: one compares the account's device list before and after,
        // the other polls the server's pending-binding list.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> getAliDevList(0));
        threadExecutor = Executors.newSingleThreadExecutor();
        threadExecutor.execute(this::getWaitBindDevice);
    }

    /**
     * 4G网络配网  轮询查询待绑定设备
     */
    private void getWaitBindDevice() {
        // Clears earlier scheduled retries so only one polling chain runs.
        loopHandler.removeCallbacksAndMessages(null);
        queryUserBindingDevice(getApplication());
    }

    /**
     * 查询用户待绑定设备
     */
    private void queryUserBindingDevice(Context context) {
        // Without cached login data no request is sent and no retry is scheduled, so polling never
        // starts.
        if (loginData == null || loginData.getData() == null) return;
        BaseUrl_X_HttpInterface baseUrl2HttpInterface = RetrofitFactory.getHttpInterface("https://api.example", BaseUrl_X_HttpInterface.class);
        // Each poll sends the cached access token in the AnjToken header.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("AnjToken", loginData.getData().getAccessToken());
        LogUtils.dTag(TAG, "----->queryUserBindingDevice--------->");
        // subscribeOn puts the request on the IO scheduler; no observeOn appears here, so the
        // callbacks do not switch threads on their own.
        baseUrl2HttpInterface.queryUserBindingDevice(headMap)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .subscribe(new CommonObserver<UserBindingDeviceResponse>() {
                    @Override
                    protected void onSuccess(UserBindingDeviceResponse userBindingDeviceResponse) {
                        // This response code is handled as an expired login: a broadcast is sent
                        // and polling stops without a retry.
                        if(userBindingDeviceResponse!=null&&userBindingDeviceResponse.getCode()==100000004){//登录过期
                            LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                            return;
                        }
                        LogUtils.dTag(TAG, "------ 查询用户待绑定设备成功 -------" + " userBindingDeviceResponse:\n" + userBindingDeviceResponse + "\n");
                        if (userBindingDeviceResponse.isSuccess()) {
                            UserBindingDeviceResponse.DataDTO data = userBindingDeviceResponse.getData();
                            if (data != null) {
                                List<String> types = data.getTypes();
                                // Finds the first entry whose trimmed type is bind or bind1; its
                                // position selects the device ID from the parallel deviceIds list.
                                // Example: types [x, bind1] give index 1.
                                boolean isBind1 = false;
                                int index = 0;
                                if(types!=null) {
                                    for (int i=0;i<types.size();i++) {
                                        if("bind".equals(types.get(i).trim())){//绑定
                                            isBind1=true;
                                            index=i;
                                            Log.d(TAG, "onSuccess: =========>index=0,bind");
                                            break;
                                        }else if("bind1".equals(types.get(i).trim())){
                                            isBind1=true;
                                            index=i;
                                            Log.d(TAG, "onSuccess: =========>index=0,bind1");
                                            break;
                                        }
                                    }
                                }
                                List<String> deviceIds = data.getDeviceIds();
                                // If no bind type was found, or the index is past the end of
                                // deviceIds, this poll falls through to the retry below.
                                if(isBind1&&deviceIds!=null&&deviceIds.size()>0&&index<deviceIds.size()) {
                                    String needBindPk = deviceIds.get(index);
                                    if(!TextUtils.isEmpty(needBindPk)) {
                                        Log.d(TAG, "onSuccess: ============>needBindPk="+needBindPk);
                                        //启动 绑定 待绑定设备activity
                                        String pks = deviceIds.get(index);
                                        // An ID containing @ is cut to its first two parts, so
                                        // pk@name@extra becomes pk@name, and is opened with mode
                                        // 0. An ID without @ gets the fixed suffix appended and is
                                        // passed as both gid and third argument, with mode 1.
                                        if(pks.contains("@")){
                                            String[] split = pks.split("@");
                                            String gid = split[0] + "@" + split[1];
                                            BindDeviceActivity.startActivity(ScanQrAndVoceConfigNetWorkActivity.this, gid,0,"");
                                        }else{
                                            //待绑定Lt设备 合并PK跳转绑定
                                            String devicdGid=pks+"@aiot_cam_01";
                                            Log.d(TAG, "lt gid: "+ devicdGid);
                                            BindDeviceActivity.startActivity(ScanQrAndVoceConfigNetWorkActivity.this, devicdGid, 1, devicdGid);
                                        }
                                        // Finishing leads to onDestroy, which sets isDestroy and
                                        // clears loopHandler, so no further poll is scheduled.
                                        finish();
                                        return;
                                    }
                                }
                                // Every non-matching outcome schedules the same poll 1000 ms later
                                // on loopHandler, unless the activity was destroyed.
                                if (!isDestroy) {
                                    loopHandler.postDelayed(() -> queryUserBindingDevice(context), 1000);
                                }
                            } else {
                                if (!isDestroy) {
                                    loopHandler.postDelayed(() -> queryUserBindingDevice(context), 1000);
                                }
                            }
                        } else {
                            if (!isDestroy) {
                                loopHandler.postDelayed(() -> queryUserBindingDevice(context), 1000);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtils.dTag(TAG, "getCloudStorageStatus onFail:" + msg);
                        // Failures retry at the same 1000 ms interval, with no retry limit.
                        if (!isDestroy) {
                            loopHandler.postDelayed(() -> queryUserBindingDevice(context), 1000);
                        }
                    }

                    @Override
                    protected void onStart(Disposable d) {
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Device list captured by the first request; later requests are compared against it.
     */
    List<AliDeviceInfo> oldList = new ArrayList<>();

    /**
     * Type 0 stores the baseline and immediately asks again with type 1; type 1 compares the new
     * list against the baseline. onFailed does nothing, so a failed request ends this chain.
     */
    private void getAliDevList(final int type) {
        ListBindingDeviceRequest listDeviceRequest = new ListBindingDeviceRequest();
        listDeviceRequest.request(2, new ListBindingDeviceRequest.Callback() {

            @Override
            public void onSuccess(List<AliDeviceInfo> deviceInfoList) {
                if (type == 0) {
                    oldList = deviceInfoList;
                    getAliDevList(1);
                } else {
                    getDiffrent(oldList, deviceInfoList);
                }
            }

            @Override
            public boolean isPointToMainThread() {
                return false;
            }

            @Override
            public void onFailed(int i, String msssage) {
            }


        });
    }

    //比较差别
    public void getDiffrent(List<AliDeviceInfo> oldList, List<AliDeviceInfo> newList) {
        // A device counts as new if it is owned and its IotId is missing from the owned part of
        // the baseline. With an empty baseline, the first owned device counts. Finding one opens
        // the rename screen and returns.
        LogUtils.dTag(TAG, "oldList:" + oldList.size() + ",newList:" + newList.size());
        if (oldList.size() > 0) {
            boolean isNew;
            for (AliDeviceInfo newDev : newList) {
                //过滤分享过来的设备
                if (newDev.getOwned() == 0) {
                    continue;
                }

                isNew = true;
                for (AliDeviceInfo oldDev : oldList) {
                    //过滤分享过来的设备
                    if (oldDev.getOwned() == 0) {
                        continue;
                    }
                    if (oldDev.getIotId().equals(newDev.getIotId())) {//已经存在
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {//新的
                    startRenameDevice(newDev);
                    return;
                }
            }
        } else {

            if (newList.size() > 0) {
                for (AliDeviceInfo newDev : newList) {
                    //过滤分享过来的设备
                    if (newDev.getOwned() == 0) {
                        continue;
                    }
                    Log.d(TAG, "getDiffrent:new：" + newDev.getIotId());
                    startRenameDevice(newDev);
                    return;
                }
            }
        }

        /**
         *  根据设备绑定时间判断   绑定时间在 10 秒以内弹出重命名窗口
         */
        for (AliDeviceInfo newDev : newList) {
            // Fallback for a device bound again under an existing IotId: gmtModified in
            // milliseconds is cut to whole seconds and compared with now. Example: modified at
            // 1000000 ms is 1000 s; at now 1008 s the gap of 8 is under 10, so it opens.
            if (newDev.getOwned() == 0) {
                continue;
            }
            LogUtils.dTag(TAG, "bindTime:" + DateTimeUtil.formatDateTime(newDev.getGmtModified()));
            long bindTime = newDev.getGmtModified() / 1000;
            long nowSenconde = System.currentTimeMillis() / 1000;
            if (nowSenconde - bindTime < 10) {
                startRenameDevice(newDev);
                return;
            }
        }
        // No match: request a fresh list and compare again, with no delay between rounds, until a
        // device is found or the activity is destroyed.
        if (!isDestroy) {
            getAliDevList(1);
        }
    }


    //弹出重命名界面
    private void startRenameDevice(AliDeviceInfo newDev) {
        // gid joins the product key and device name with @; the IotId goes as the third argument,
        // with mode 1.
        String gid = newDev.getProductKey() + "@" + newDev.getDeviceName();
        BindDeviceActivity.startActivity(this, gid, 1, newDev.getIotId());
        finish();

    }

    private void initSendDeviceData() {
        // Reads the cached login info for the account name; the payload is built once per
        // activity.
        UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        String accounts = userLoginInfo.getUserName();
        StringBuilder sbDeviceData = new StringBuilder();

        if (is4GConfigNet) {
            sbDeviceData.append("U:").append(accounts).append(";").append("I:").append("A10").append(";");
        } else {
            String timeSecond = String.valueOf(System.currentTimeMillis() / 1000);
            // Example: a seconds string ending in 1234 gives C:1234, and the search listener later
            // requires this code.
            timeStr = timeSecond.substring(timeSecond.length() - 4);
            sbDeviceData.append("S:").append(wifiName).append(";")
                    .append("P:").append(wifiPsw).append(";")
                    .append("C:").append(timeStr).append(";")
                    .append("U:").append(accounts).append(";")
                    .append("I:").append("A10").append(";");
        }
        // getBytes uses the platform default charset; the copy leaves one extra zero byte at the
        // end of mWifiBytes.
        byte[] sux = sbDeviceData.toString().getBytes();
        mWifiBytes = new byte[sux.length + 1];
        System.arraycopy(sux, 0, mWifiBytes, 0, sux.length);
        // wifi密码不写入日志
        LogUtils.dTag(TAG, "sbDeviceData info:" + (is4GConfigNet ? sbDeviceData
                : "S:" + wifiName + ";P:***;C:" + timeStr + ";U:" + accounts + ";I:A10;"));
    }

    @Override
    protected void initListener() {
        // The toolbar back button shows the same confirmation as the hardware back key.
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> showExitDialog());
        mViewBinding.tvBottomTip1.setOnClickListener(v -> {
            startActivity(new Intent(ScanQrAndVoceConfigNetWorkActivity.this, ResetDeviceTipsActivity.class));
        });
        // Accepts a LAN search answer only if the ID and config code are present, the code equals
        // timeStr ignoring case and surrounding spaces, and the ID has two @-separated parts. In
        // 4G mode timeStr is null, so equalsIgnoreCase returns false and no answer is accepted.
        mSearchEngine.setListener(p2PDeviceInfoEntry -> {

            if (TextUtils.isEmpty(p2PDeviceInfoEntry.getP2PID()) || TextUtils.isEmpty(p2PDeviceInfoEntry.getP2PNETCFGCODE())) {
                return;
            }

            if (!p2PDeviceInfoEntry.getP2PNETCFGCODE().trim().equalsIgnoreCase(timeStr)) {
                return;
            }
            if (!p2PDeviceInfoEntry.getP2PID().contains("@")) {//过滤 老uid
                return;
            }
            String szDeviceUID = p2PDeviceInfoEntry.getP2PID();
            if (!TextUtils.isEmpty(szDeviceUID)) {
                String[] split = szDeviceUID.split("@");
                // split drops trailing empty strings, so abc@ gives one part and is rejected.
                if (split.length < 2) {
                    return;
                }
            }

            String finalKey = szDeviceUID;
            // The match runs on the UI thread: the search stops, HwUtils.shakeMobile is called,
            // sound playback stops, and the registration screen opens with the full ID.
            runOnUiThread(() -> {
                // answers that came before the search stopped find the screen already closing
                if (isFinishing()) return;
                try {
                    mSearchEngine.stopSearch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HwUtils.shakeMobile(ScanQrAndVoceConfigNetWorkActivity.this);
                LogUtils.dTag(TAG, "发现新设备：" + finalKey);
                //停止播放声波
                mPlaySound = false;
                RegDeviceNetConnectionActivity.startActivity(ScanQrAndVoceConfigNetWorkActivity.this, finalKey);
                finish();
            });
        });

        // This button is enabled only in Wi-Fi mode, 25 s after onStart.
        mViewBinding.btnNext.setOnClickListener(v -> startActivity(new Intent(ScanQrAndVoceConfigNetWorkActivity.this, SearchDeviceByLanActivity.class)));
    }


    @Override
    protected void onStart() {
        super.onStart();

        mQrBrightnessControl.onStartWindow(this);
        // Runs on each return to the foreground: new pools replace the ones onStop shut down, then
        // search, QR frames and sound start again from the stored payload.
        executorService = Executors.newSingleThreadExecutor();
        executorServiceForVoice = Executors.newSingleThreadExecutor();
        if (mSearchEngine != null) {
            mSearchEngine.startSearch();
            // This calls CwSoundwaveCtrl.init, so in this order init runs before the Start in
            // initVoiceConfig.
            dataConvert2QrBitmapArray();
            initVoiceConfig();
            // Clears any earlier pending enable so the 25 s delay counts from this start.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(() -> {
                if (!is4GConfigNet)
                    mViewBinding.btnNext.setEnabled(true);
            }, 1000 * 25);
        }
    }

    /**
     * 初始化声波码配网
     */
    private void initVoiceConfig() {

        // Raises media volume to half of the maximum when it is below that. Example: a maximum of
        // 15 gives 7, so a volume of 5 becomes 7 while 9 stays.
        int mediaVolumeValue = SystemInfoUtil.getMediaVolumeValue(this);
        int mediaMaxVolumeValue = SystemInfoUtil.getMediaMaxVolumeValue(this);
        if (mediaVolumeValue < mediaMaxVolumeValue / 2) {
            SystemInfoUtil.setMediaVolume(this, mediaMaxVolumeValue / 2);
        }
        SystemInfoUtil.adjustMediaVolume(this);

        mPlaySound = true;
        // The new generation makes any sound loop left from a previous start exit at its next
        // check.
        mSoundGeneration++;
        mSoundWaveHandle = CwSoundwaveCtrl.Start(mWifiBytes, mWifiBytes.length);
        // The PCM size reported for this handle sizes the audio player buffer.
        long pcmSize = CwSoundwaveCtrl.GetOutPcmSize(mSoundWaveHandle);
        StreamAudioPlayer.getInstance().init(16000, 4, 2, (int) pcmSize);
        executorServiceForVoice.execute(mSoundWaveRun);
    }

    //将数据转换成bitmap二维码数据集
    private void dataConvert2QrBitmapArray() {

        // Flag 2 is Base64.NO_WRAP, so the text contains no line breaks to carry into the QR
        // chunks.
        mWifiInfo = Base64.encodeToString(mWifiBytes, 2);
        CwSoundwaveCtrl.init();

        double screenWidth = ScreenUtils.getScreenWidth(this);
        double screenHeight = ScreenUtils.getScreenHeight(this);

        // The QR side is two thirds of the shorter screen edge; for example, 1080 by 2340 gives
        // 720.
        int QrCodeSize = screenWidth < screenHeight ? ((int) screenWidth) * 2 / 3 : ((int) screenHeight) * 2 / 3;
        executorService.execute(() -> {
            // Splits the Base64 text into 8-character chunks, each prefixed with position/total;.
            // Example: 50 characters give ceil(50/8) = 7 frames, six of 8 characters and a last
            // one of 2, taken from index 48.
            int QrBitmapArrayLength = (int) Math.ceil(mWifiInfo.length() * 1.000000f / 8);
            scanBitmapArray = new Bitmap[QrBitmapArrayLength];
            //开始循环创建二维码
            for (int i = 0, k = 0; i < QrBitmapArrayLength; i++) {
                if (i + 1 != QrBitmapArrayLength) {
                    scanBitmapArray[i] = CodeUtils.createQRCode((i + 1) + "/" + QrBitmapArrayLength + ";" + mWifiInfo.substring(k, k + 8), QrCodeSize);
                    k += 8;
                } else {
                    scanBitmapArray[i] = CodeUtils.createQRCode((i + 1) + "/" + QrBitmapArrayLength + ";" + mWifiInfo.substring(k), QrCodeSize);
                }
            }
            // Starts the display loop only after every frame exists.
            reFreshScan.sendEmptyMessage(REFRESH_CODE);
        });
    }


    //播放声波
    private final Runnable mSoundWaveRun = new Runnable() {
        @Override
        public void run() {
            final int generation = mSoundGeneration;
            // The first chunk plays 2 s after the thread starts; the flag and generation are first
            // checked after this wait.
            SystemClock.sleep(2000);
            // A null PCM chunk means one full pass has played. The encoder is reset and waits 16 s
            // before the next pass. SystemClock.sleep ignores interrupts, so shutdownNow does not
            // cut these waits short. The loop exits at the next check of mPlaySound or of the
            // generation it was started with.
            while (mPlaySound && generation == mSoundGeneration) {
                byte[] pcmData = CwSoundwaveCtrl.GetPcm(mSoundWaveHandle);
                if (pcmData == null) {
                    LogUtils.d("Sound wave end");
                    //播放完成一圈，等待16s播放下一圈
                    CwSoundwaveCtrl.Reset(mSoundWaveHandle);
                    SystemClock.sleep(16000);
                    continue;
                }
                // Each PCM chunk goes to the shared player in order until GetPcm returns null.
                StreamAudioPlayer.getInstance().play(pcmData, pcmData.length);
            }
            LogUtils.i("Sound wave thread exit.");
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes onStart: it stops QR building, sound, brightness control, the search, the frame
        // loop, the native encoder and the delayed button enable. mPlaySound is cleared before the
        // voice pool shuts down so the running loop exits at its next check.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
        }
        mPlaySound = false;
        if (executorServiceForVoice != null && !executorServiceForVoice.isShutdown()) {
            executorServiceForVoice.shutdownNow();
        }
        mQrBrightnessControl.onStopWindow(this);
        if (mSearchEngine != null) {
            mSearchEngine.stopSearch();
        }
        reFreshScan.removeCallbacksAndMessages(null);
        // Stop receives the handle from the most recent Start.
        CwSoundwaveCtrl.Stop(mSoundWaveHandle);
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Set in onDestroy; the server poll and the device-list diff read it before scheduling another
     * round.
     */
    private boolean isDestroy = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (mSearchEngine != null) {
            mSearchEngine.release();
        }
        // The audio player is a shared instance; initVoiceConfig calls init on it again at each
        // start.
        StreamAudioPlayer.getInstance().release();
        if (executorServiceForVoice != null && !executorServiceForVoice.isShutdown()) {
            executorServiceForVoice.shutdown();
        }

        // Removes queued server polls; a request already in flight can still reach its callback,
        // which then sees isDestroy.
        if (loopHandler != null) {
            loopHandler.removeCallbacksAndMessages(null);
        }

        // Both 4G worker pools are shut down with shutdownNow here, in onDestroy, not in onStop.
        if (threadExecutor != null && !threadExecutor.isShutdown()) {
            threadExecutor.shutdownNow();
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // Yes finishes the screen; No only dismisses the dialog and stays.
        MessageDialog.show(this, getString(R.string.tip), "当前设备还未添加成功，是否退出？", getString(R.string.yes), getString(R.string.no))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        finish();
                        return false;
                    }
                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        return false;
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into the exit confirmation; other keys return false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return false;
    }
}
