/*
 * Records a short MP3 clip while the mic button is held and then sends it to a device over a
 * private protocol. initData resolves the device and its shared PanelDevice and requests storage
 * and microphone permissions. A long press configures RecordManager and starts recording; lifting
 * the finger, or the timer reaching 8 seconds, stops it and asks the user to confirm. On
 * confirmation the recorded path goes to a single-thread executor, which sends a start message,
 * then the file in 4096-byte chunks, then an end chunk, and finally deletes the file and closes
 * the screen with RESULT_OK. The flags isUP, isStart and isPause and the path in fileName are
 * shared between the touch, timer and recorder callbacks.
 */
package com.bravavio.ac18pro.module.record_audio;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityRecordAudioBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.change_audio.bean.NetSDK_FileTransport;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecordAudioActivity extends BaseActivity<ActivityRecordAudioBinding, RecordAudioViewModel> {
    public static final String TAG = "RecordAudioActivity";

    /**
     * isStart is true while RecordManager is recording; doPlay uses it to decide between pausing
     * and starting.
     */
    private boolean isStart = false;
    /**
     * Set only when doPlay pauses, so the next doPlay resumes rather than starting a new file;
     * doStop clears it.
     */
    private boolean isPause = false;

    /*录音 文件路径*/
    private String fileName;
    /*是否有录音开始标志*/
    private boolean isUP;
    /*开启线程*/
    private ExecutorService executorService;
    /*录音框架*/
    final RecordManager recordManager = RecordManager.getInstance();

    /**
     * Shared through GlobalVariable.sPanelDeviceMap keyed by iotId, and used by the upload methods
     * as the send channel.
     */
    private PanelDevice panelDevice;
    private CommonDevice mCommonDevice;

    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    @Override
    protected Class<RecordAudioViewModel> getViewModel() {
        return RecordAudioViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_record_audio;
    }

    @Override
    protected void initData() {
        // The launching Intent must carry a CommonDevice under "device"; its iotId is read on the
        // next line with no null check.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra("device");
        // Reuses a cached PanelDevice for this iotId, otherwise creates one and caches it so other
        // users of the map get the same instance.
        panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
        if (panelDevice == null) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            GlobalVariable.sPanelDeviceMap.put(mCommonDevice.getIotId(), panelDevice);
        }
        // The init callback is empty, so the result of initialisation is never checked before
        // sends.
        panelDevice.init(this, (i, o) -> {

        });

        initAudioView();

        // One worker thread, so uploads run off the UI thread and one after another in submission
        // order.
        executorService = Executors.newSingleThreadExecutor();

        // 动态获取SD卡写权限
        Dialog dialogPermission = PermissionMaskUtils.showTips(RecordAudioActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE",
                getResources().getString(R.string.storage_premisson));
        XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE", RECORD_AUDIO).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (dialogPermission != null && dialogPermission.isShowing()){
                    dialogPermission.dismiss();
                }

                // all is false when only some of the two permissions were granted; the user is
                // then pointed to the app settings page.
                if (all){ //授予所有请求权限
                    LogUtils.dTag(TAG, "已获取录音和sd权限");
                }else{
                    TipDialogs.showQuestionDialog(RecordAudioActivity.this,"温馨提示","需要录音及内存卡权限！","去开启",(dialog1, which) -> {
                        //部分允许，提示对话框引导用户开启
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);//跳转到系统设置界面
                        dialogPermission.dismiss();
                    },"取消",(dialog1, which) -> {
                        dialog1.dismiss();
                        dialogPermission.dismiss();
                        ToastUtil.showShort("需要录音及内存卡权限！");
                    });
                }
            }//end_onGranted
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never means the permission was permanently denied, so only the settings page can
                // grant it; otherwise the tip is just closed.
                if (never){
                    TipDialogs.showQuestionDialog(RecordAudioActivity.this,"温馨提示","需要录音及内存卡权限！","去开启",(dialog1, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialogPermission.dismiss();
                    },"取消",(dialog1, which) -> {
                        dialog1.dismiss();
                        dialogPermission.dismiss();
                        ToastUtil.showShort("需要录音及内存卡权限！");
                    });
                }else{
                    if (dialogPermission != null && dialogPermission.isShowing()){
                        dialogPermission.dismiss();
                    }
                }
            }//end_onDenied
        });
    }

    @Override
    protected void initListener() {
        //返回键
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener((v) -> {
            finish();
        });

        //麦克风短按
        mViewBinding.ivMic.setOnClickListener(v -> {
            ToastUtils.showShort(getString(R.string.press_time_short));
        });

        //麦克风按压(长按)
        mViewBinding.ivMic.setOnLongClickListener(v -> {
            mViewBinding.lineWaveAnimation.startRecord();
            ToastUtils.showShort(getString(R.string.start_record));
            initRecord();
            recordManager.changeFormat(RecordConfig.RecordFormat.MP3); //录音保存文件格式设置
            recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000)); //录音采样率设置
            recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));//设置录音译码方式
            mViewBinding.timer.setBase(SystemClock.elapsedRealtime());//计时器清零
            mViewBinding.timer.start();
            // doStop always leaves isStart and isPause false, so this call starts a fresh
            // recording.
            doPlay();//启动录音
            // Marks that a long press began recording, so the next ACTION_UP stops it; a short tap
            // lifts with isUP false and does nothing.
            isUP = true;//设置录音标志
            return true;
        });

        //麦克风按压
        mViewBinding.ivMic.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN://按下
                    return false;
                case MotionEvent.ACTION_UP://抬起
                    if (isUP) {
                        isUP = false;
                        mViewBinding.lineWaveAnimation.stopRecord();
                        mViewBinding.timer.stop();
                        mViewBinding.timer.setBase(SystemClock.elapsedRealtime());//计时器清零
                        doStop();
                        // Registers the recorder listeners again before the confirmation dialog
                        // appears.
                        initRecordEvent();//设置回调事件监听
                        showRecordAudioDialog();//弹框提示用户是否设置此录音
                    }
                    break;
            }
            return false;
        });

        //录音计时器(达到8秒后自动停止)
        mViewBinding.timer.setOnChronometerTickListener(chronometer -> {
            // Chronometer text is "MM:SS", so index 1 is the seconds field; for example "00:08"
            // parses to 8 and triggers the stop.
            String split = chronometer.getText().toString().split(":")[1];
            int time = Integer.parseInt(split);
            if (time >= 8){
                ToastUtils.showShort(getString(R.string.record_time_eight));
                mViewBinding.timer.stop();
                doStop();
                showRecordAudioDialog();//弹框提示用户是否设置此录音
                // Clearing isUP means that when the still-held finger is lifted, ACTION_UP does
                // not stop again or show a second dialog.
                isUP = false;
            }
        });
    }

    /**
     * 录音界面初始化
     */
    private void initAudioView() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.user_audio));
        mViewBinding.lineWaveAnimation.setText(getString(R.string.talking));
    }

    /**
     * 停止录音
     */
    private void doStop() {
        // fileName is filled by the listener from initRecordEvent when it reports the STOP state,
        // not by this method.
        recordManager.stop();
        mViewBinding.btRecord.setText(getString(R.string.start_));
        isPause = false;
        isStart = false;
    }

    /**
     * 开始/暂停录音
     */
    private void doPlay() {
        // Toggles between recording and paused: recording leads to pause, paused leads to resume,
        // and idle leads to start.
        if (isStart) {
            recordManager.pause();
            mViewBinding.btRecord.setText(getString(R.string.start_));
            isPause = true;
            isStart = false;
        } else {
            if (isPause) {
                recordManager.resume();
            } else {
                recordManager.start();
            }
            mViewBinding.btRecord.setText(getString(R.string.pause_));
            isStart = true;
        }
    }

    /**
     * 录音设置
     */
    private void initRecord() {
        recordManager.init(AppUtils.getApp(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);//录音保存文件格式
        // Recordings are written to the app's external cache directory.
        String recordDir = this.getExternalCacheDir().getAbsolutePath() + File.separator;
        LogUtils.dTag(TAG, "recordDir:" + recordDir);// 当前缓存目录
        recordManager.changeRecordDir(recordDir);//设置录音保存路径
        initRecordEvent();
    }

    /**
     * 录音回调事件
     */
    private void initRecordEvent() {
        //设置录音回调监听
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state, File file) {
                Log.d(TAG, "onStateChange:" + state.name());
                switch (state) {
                    case STOP:
                        // Only STOP is acted on; the path of the finished file is kept for the
                        // confirmation dialog.
                        fileName = file.getAbsolutePath();//录音文件路径
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.i(TAG, "onError %s", error);
            }
        });
        //设置录音结果回调
        recordManager.setRecordResultListener(result -> {
            LogUtils.dTag(TAG, "audio result:" + result.getAbsolutePath());
        });
    }

    /**
     * 弹框提示是否设置此录音
     */
    private void showRecordAudioDialog() {
        TipDialogs.showQuestionDialog(RecordAudioActivity.this, getString(R.string.tip), getString(R.string.tip_set_record_audio),
                getString(R.string.ok), (dialog, which) -> {
                    try {
                        // An empty path means no STOP has been reported yet, so nothing is
                        // uploaded.
                        if (TextUtils.isEmpty(fileName)) {
                            return;
                        }
                        LogUtils.dTag(TAG, "audio file:" + fileName);
                        //新建线程，上传录音文件到设备
                        executorService.execute(new MyRun(fileName));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, getString(R.string.cancel));
    }

    // ========================================================================================================
    private class MyRun implements Runnable {

        /**
         * Holds the path captured when the user confirmed, so a later recording that changes
         * fileName does not affect this job.
         */
        private String pcm_path;

        public MyRun(String pcm_path) {
            this.pcm_path = pcm_path;
        }

        @Override
        public void run() {
            File outFile = new File(pcm_path);
            // A missing file ends the job silently, with no toast and no result.
            if (!outFile.exists()) {
                return;
            }
            startUploadMp3FileHeader(outFile);//上传音频文件路径消息体
        }
    }

    // ========================================================================================================

    /**
     * 开启音频文件传输，组包，上传文件路径至设备
     */
    private void startUploadMp3FileHeader(File file) {
        File musicFile = new File(file.getAbsolutePath());
        long fileLength = musicFile.length();
        String path = musicFile.getAbsolutePath();
        // The start message carries the upload type, the local path and the file length in bytes.
        String reqXml = NetSDK_FileTransport.getStartSendXmlBody(NetSDK_FileTransport.UPLOAD_OEM_MP3_FILE_TYPE, path, fileLength);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE",
                PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        // The send callback is empty and no reply is awaited; the body is sent after a fixed
        // 3-second sleep on the worker thread.
        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START, (i, o) -> {
        });
        SystemClock.sleep(3000);
        // 开启文件内容传输，组包，上传文件内容至设备
        startUploadMp3FileBody(musicFile);
    }

    /**
     * 开启文件内容传输，组包，上传文件内容至设备
     */
    private void startUploadMp3FileBody(File file) {
        try {
            File musicFile = new File(file.getAbsolutePath());
            long fileLength = musicFile.length();
            BufferedInputStream is = new BufferedInputStream(new FileInputStream(musicFile));
            long totalLen = fileLength;
            Log.d(TAG, "totalLen:" + totalLen);

            // The file is sent in chunks of at most 4096 bytes, each tagged with its starting
            // offset.
            int bodyMaxLen = 4096;
            int nByte;
            long offset = 0;
            byte[] bodyData = new byte[bodyMaxLen];
            // The inner loop keeps reading until the buffer is full or the stream ends. For a
            // 10000-byte file the chunks are 0–4096, 4096–8192 and 8192–10000 (1808 bytes), and
            // offset 10000 ends the loop.
            while (offset < totalLen) { //每次读满4096个字节或读到文件末尾
                nByte = 0;
                do {
                    int readLen = is.read(bodyData, nByte, bodyMaxLen - nByte);
                    if (readLen < 0)
                        break;
                    nByte += readLen;
                } while (nByte != bodyMaxLen);
                // Zero bytes means the stream ended before the length read at the start was
                // reached.
                if (nByte == 0) break; //文件末尾

                LogUtils.dTag(TAG, "上传数据体：起始：" + offset + "--->结尾：" + (offset + nByte));
                byte[] body = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), offset, bodyData, nByte);
                PrivateProtocolUtil.p2PSendXml(panelDevice, body, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (i, o) -> {
                });
                Log.d(TAG, "send:" + offset + " len:" + nByte + ",thread:" + Thread.currentThread().getName());
                // Chunks are spaced 100 ms apart, so an 8-second recording of a few tens of KB
                // takes a few seconds to send.
                SystemClock.sleep(100);//每次数据发送间隔100毫秒

                offset += nByte;//每发出一帧，则累加
            }

            // 告诉设备文件传输结束
            byte[] body = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), offset, bodyData, 0);
            PrivateProtocolUtil.p2PSendXml(panelDevice, body, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (i, o) -> {
            });
            SystemClock.sleep(200);

            try {
                // The cached recording is removed once all of it has been sent; the delete result
                // is not checked.
                musicFile.delete();
            } catch (Exception ignored) {
            }

            // Toast and finish must run on the main thread; RESULT_OK tells the caller that the
            // audio was set.
            runOnUiThread(() -> {
                Toast.makeText(RecordAudioActivity.this, getString(R.string.ptz_preset_set_success), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK); //返回结果
                finish();
            });
        } catch (Exception e) {
            // Any read or send failure is only printed, and the activity stays open without a
            // result.
            e.printStackTrace();
        }
    }
}
