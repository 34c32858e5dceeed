/*
 * Lets the user pick the alarm voice for one device: synthesise speech from a preset or typed
 * phrase, or hold a button to record for up to eight seconds, then preview and upload the result.
 * The upload is a chunked file transfer to the device. It is followed by a fresh query of the
 * device's audio list to learn the stored path, and that path is written into the region or
 * line-crossing alarm config held by the calling settings screen. Platform 0 devices talk through
 * a panel device whose callbacks carry each reply. Other devices send over a global channel, and
 * one shared observer dispatches their replies by command number. realLoadData must succeed first,
 * because it creates the executor that every upload runs on.
 */
package com.bravavio.ac18pro.module.custom_alarm_voice;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.constant.AppConstant;
import com.bravavio.ac18pro.databinding.ActivityCustomAlarmVoiceBinding;
import com.bravavio.ac18pro.module.change_audio.bean.NetSDK_FileTransport;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.audio.MediaUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil2;
import com.bravavio.ac18pro.util.protocol.TranscodeUtils;
import com.bravavio.ac18pro.util.protocol.bean.AudioFileResponse;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.anjvision.txt2voicesynthesizer.OnlineText2Voice;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import io.github.krtkush.lineartimer.LinearTimer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CustomAlarmVoiceActivity extends BaseActivity<ActivityCustomAlarmVoiceBinding, CustomAlarmVoiceViewModel> {
    public static final String TAG = CustomAlarmVoiceActivity.class.getSimpleName();
    boolean isRecording = false;
    /**
     * Shared recorder singleton; its real path is the one file that is previewed, uploaded and
     * deleted for the recording tab.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    private String[] tipsStringArray;
    /**
     * Index of the last spinner entry; choosing it means "speak the typed text" instead of a
     * preset phrase.
     */
    private int mCustomIndex;
    private int mSelectedIndex = 0;
    /**
     * Description sent with an upload. The spinner sets it to the preset label, text2Voice
     * replaces it with the text actually spoken, and showUploadAudio replaces it with
     * RECORD_VOICE_DESC while the recording tab is visible.
     */
    private String audioDesc;
    /**
     * Path of the last previewed file; the confirm dialog opened after playback uploads this path.
     */
    private String mLocalAudioPath = "";
    private MediaUtil mediaUtil;
    /**
     * Single-thread executor created only in realLoadData, so it stays null when the device is
     * offline or its panel init fails.
     */
    private ExecutorService executorService;
    private CommonDevice mCommonDevice;
    private AudioFileResponse audioFileResponse;
    /**
     * Tab indexes for switchTabsLayout; TYPE_TEXT_2_VOICE also serves as the default action type,
     * which matches neither TYPE_REGION nor TYPE_OVER_STEP.
     */
    private final static int TYPE_TEXT_2_VOICE = 0;
    private final static int TYPE_RECORD_VOICE = 1;
    /**
     * Selects which alarm config setAudioFile rewrites: TYPE_REGION or TYPE_OVER_STEP.
     */
    private int mActionType;
    public static final int TYPE_REGION = 11;
    public static final int TYPE_OVER_STEP = 12;
    /**
     * Name fragment used by reFreshUi to recognise the uploaded file among the device's audio list
     * entries.
     */
    private static String CUSTOM_VOICE_DEVICE_PATH_FILE_NAME = "upload.mp3";
    /**
     * Device path the upload header announces; reFreshUi replaces it with the full matching path
     * reported by the device.
     */
    private String custom_voice_device_path = "/mnt/nand/upload.mp3";
    /**
     * Target of "reset to default". Because it is static, a non-upload path chosen in initData
     * stays in place for later instances of this screen.
     */
    private static String DEFAULT_VOICE_DEVICE_PATH = "/opt/ch/attention.mp3";
    private IosLoadingDialog iosLoadingDialog;
    /**
     * Path most recently written to the device config; success handlers pass it to playHasSetAudio
     * so the device plays the new alarm once.
     */
    private String mSetAudioFilePath;
    /**
     * Eight-second progress ring that runs alongside the recording chronometer.
     */
    private LinearTimer linearTimer;
    /**
     * True unless the preselected path contains "upload"; it decides how reFreshUi reads the
     * device list and fills the text field.
     */
    private boolean isDefaultAlarm = true;
    /**
     * Dialog from the upload confirmation, kept so onDestroy can cancel it.
     */
    private DialogInterface mDialog;
    private String mSelectedPath;
    /**
     * Fixed description sent with every recorded, as opposed to synthesised, upload.
     */
    private static final String RECORD_VOICE_DESC = "录制的提示音";

    /**
     * The extra keys written here are the ones initData reads back; actionType should be
     * TYPE_REGION or TYPE_OVER_STEP for a chosen voice to be applied.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, String audioPath, int actionType) {
        Intent intent = new Intent(context, CustomAlarmVoiceActivity.class);
        intent.putExtra("ARG_SELECT_AUDIO_FILE", audioPath);
        intent.putExtra("device", commonDevice);
        intent.putExtra("custom_alarm_time_intent_key", actionType);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected Class<CustomAlarmVoiceViewModel> getViewModel() {
        return CustomAlarmVoiceViewModel.class;
    }

    /**
     * Order matters here: leftover state is cleared, the intent is read, the spinner bounds are
     * fixed, and only then is the device connection opened that will trigger realLoadData.
     */
    @Override
    protected void initData() {

        // Deletes a recording left from an earlier session, so neither preview nor upload can pick
        // up stale audio.
        String path = recordManager.getRecordRealPath();
        if (FileUtils.isFileExists(path)) {
            boolean state = FileUtils.delete(path);
            Log.d(TAG, "initRecord delete state=" + state + ",path=" + path);
        }

        //非上传的音频路径作为还原时使用的默认路径
        mSelectedPath = getIntent().getStringExtra("ARG_SELECT_AUDIO_FILE");
        // With an empty or missing path, isDefaultAlarm keeps its initial true and the static
        // default path is left untouched.
        if (!TextUtils.isEmpty(mSelectedPath)) {
            // Example: "/mnt/nand/upload.mp3" contains "upload", so isDefaultAlarm becomes false;
            // "/opt/ch/attention.mp3" does not, so it stays true and becomes the reset target.
            isDefaultAlarm = !mSelectedPath.contains("upload");
            if (isDefaultAlarm) {
                DEFAULT_VOICE_DEVICE_PATH = mSelectedPath;
            }
        }
        LogUtils.dTag(TAG, "mSelectedPath:" + mSelectedPath);

        //音频描述列表
        tipsStringArray = getResources().getStringArray(R.array.spinner_string);
        //自定义项下标
        mCustomIndex = tipsStringArray.length - 1;

        // The device extra must be present, since its status is read a few lines below without a
        // null check.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra("device");
        // When the extra is absent the action type falls back to 0.
        mActionType = getIntent().getIntExtra("custom_alarm_time_intent_key", TYPE_TEXT_2_VOICE);

        mViewBinding.toolbar.toolbarTitle.setText(getString(R.string.static_set_alarm_voice));

        // Starts on the text tab, so the microphone permission is only requested once the user
        // opens the recording tab.
        switchTabsLayout(TYPE_TEXT_2_VOICE);

        //根据IotId创建当前设备面板实例
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            // Reached only when the device status is 1 and it reports extra capabilities;
            // otherwise realLoadData never runs and uploads have no executor. Platform 0 must
            // first connect its panel device, and realLoadData runs only if that init reports
            // success; other platforms load at once.
            if (mCommonDevice.getPlatform() == 0) {
                panelDevice = new PanelDevice(mCommonDevice.getIotId());
                //设备面板连接
                panelDevice.init(this, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, Object o) {
                        if (b) {
                            // A failed panel init reaches no other branch, so the screen stays
                            // without device data.
                            realLoadData();
                        }
                    }
                });
            } else {
                realLoadData();
            }
        }

        mViewBinding.linearTimer.setCircleRadiusInDp(50);
        // The ring runs for 8000 ms, the same limit the chronometer tick listener enforces.
        linearTimer = new LinearTimer.Builder()
                .linearTimerView(mViewBinding.linearTimer)
                .duration(8 * 1000)
                .build();


        // Created last, yet the upload and preview paths that show it only run after user actions,
        // by which point it exists.
        iosLoadingDialog = new IosLoadingDialog(this);
    }

    /**
     * Wires the tabs, the spinner, press-and-hold recording, preview, reset and upload. Both tabs'
     * reset and upload buttons forward to a single implementation.
     */
    @Override
    protected void initListener() {

        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });

        mViewBinding.clText2Voice.setOnClickListener(v -> switchTabsLayout(TYPE_TEXT_2_VOICE));
        mViewBinding.clRecordVoice.setOnClickListener(v -> switchTabsLayout(TYPE_RECORD_VOICE));

        mViewBinding.spinnerVoiceList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                mSelectedIndex = pos;
                mViewBinding.llShowInputText.setVisibility(View.INVISIBLE);

                // Every selection first hides the text row (INVISIBLE keeps its space); only the
                // custom entry shows it again and opens the keyboard.
                if (pos == mCustomIndex) {
                    mViewBinding.llShowInputText.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow(mViewBinding.etInputVoiceText);
                }

                // Holds the preset label for now; text2Voice overwrites it with the text that is
                // actually synthesised.
                audioDesc = tipsStringArray[pos];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Recording lasts as long as the finger is down. Returning true consumes ACTION_DOWN,
        // which is what makes the view receive the later ACTION_UP.
        mViewBinding.ivTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startCountDown();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopCountDown();
                        break;
                }
                return true;
            }
        });

        mViewBinding.timer.setOnChronometerTickListener(arg0 -> {
            // The chronometer text is "mm:ss" and only the part after the colon is read; for
            // example "00:08" gives 8, which hits the limit and stops the recording.
            if (Integer.parseInt(arg0.getText().toString().split(":")[1]) >= 8) {
                ToastUtils.showShort(getString(R.string.record_time_eight));
                stopCountDown();
            }
        });

        // Preview path: synthesise and play without uploading. After playback ends, the handler
        // offers the upload dialog.
        mViewBinding.btnListen.setOnClickListener(v -> text2Voice(mSelectedIndex, true));

        // Plays the current recording; a missing file shows the "please record" warning instead.
        mViewBinding.btnListen1.setOnClickListener(v -> playVoice(recordManager.getRecordRealPath()));
        mViewBinding.llReset.setOnClickListener(v -> resetDefaultVoice());
        mViewBinding.llReset1.setOnClickListener(v -> mViewBinding.llReset.performClick());

        // On the text tab, upload means synthesise first and upload from the synthesis callback.
        // On the recording tab the recorded file is queued directly.
        mViewBinding.btnUpload.setOnClickListener(v -> {

            //如果显示语音
            if (mViewBinding.llLayoutText2Voice.getVisibility() == View.VISIBLE) {
                text2Voice(mSelectedIndex, false);

                //如果显示录制声音
            } else {
                String recordRealPath = recordManager.getRecordRealPath();

                if (FileUtils.isFileExists(recordRealPath)) {
                    // executorService is only created by realLoadData, so this guard blocks
                    // recorded uploads until the device list has been requested.
                    if (executorService == null) {
                        Log.w(TAG, "upload unavailable, device not loaded");
                        return;
                    }
                    // Runs the whole blocking upload on the single worker thread.
                    executorService.execute(new MyRun(recordRealPath, RECORD_VOICE_DESC));
                } else {
                    ToastTools.showWarningTips(this, getString(R.string.custom_alarm_voice_plz_record), Toast.LENGTH_SHORT);
                }
            }
        });

        // The second tab's upload button reuses the first one's handler, which picks its branch
        // from the visible tab.
        mViewBinding.btnUpload1.setOnClickListener(v -> mViewBinding.btnUpload.performClick());
    }

    /**
     * 还原成默认音频
     */
    private void resetDefaultVoice() {
        // The dialog shown here is hidden by the set-config reply, either in the panel callback or
        // in the shared observer.
        showProgressDialog();
        setAudioFile(DEFAULT_VOICE_DEVICE_PATH);
    }

    /**
     * Only assigned for platform 0 devices; the panel send paths use it.
     */
    private PanelDevice panelDevice;

    /**
     * Remembers the path before playing, because the confirm dialog opened when playback finishes
     * uploads mLocalAudioPath. A fresh MediaUtil is built for each preview, and it reports
     * progress through playHandler.
     */
    private void playVoice(String localAudioPath) {
        mLocalAudioPath = localAudioPath;

        if (FileUtils.isFileExists(mLocalAudioPath)) {
            mediaUtil = MediaUtil.build();
            //播放音频
            mediaUtil.startMediaMusic(getApplication(), mLocalAudioPath, playHandler);
        } else {
            ToastTools.showWarningTips(this, getString(R.string.custom_alarm_voice_plz_record), Toast.LENGTH_SHORT);
        }
    }

    private void text2Voice(int currIndex, boolean isPlay) {
        // Synthesis always writes the same tts.mp3, so each request replaces the previous output.
        String savePath = AppConstant.AUDIO_FILE_SAVE_PATH + File.separator + "tts.mp3";

        // The checked voice radio picks between the two speaker names passed to the engine.
        String speaker = mViewBinding.rbBoyVoice.isChecked() ? "xiaoyu" : "xiaoyan";

        String inputStr;

        // Custom entry: the trimmed typed text is required, and blank input warns and returns
        // before any dialog is shown.
        if (currIndex == mCustomIndex) {
            inputStr = mViewBinding.etInputVoiceText.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                ToastTools.showWarningTips(this, getString(R.string.custom_alarm_voice_plz_input_speech_text), Toast.LENGTH_SHORT);
                return;
            }
        } else {
            // Rereads the same string array initData cached, so an index from the spinner maps to
            // the same phrase.
            inputStr = getResources().getStringArray(R.array.spinner_string)[currIndex];
        }
        // The spoken text becomes the upload description, so the device list later reports this
        // phrase.
        audioDesc = inputStr;

        LogUtils.dTag(TAG, "tts file savePath:" + savePath + ",speaker:" + speaker + ",inputStr:" + inputStr);

        showProgressDialog();

        // UI work in this callback is posted with runOnUiThread. The completion callback receives
        // the path of the written audio.
        boolean ret = OnlineText2Voice.getInstance().SynthesizerToFile(inputStr, speaker, savePath, new OnlineText2Voice.SynthesizerProgress() {
            @Override
            public void onSynthesizerProgress(int synthesizerProgress) {
                LogUtils.dTag(TAG,"语音转换进度：" + synthesizerProgress);
            }

            @Override
            public void onSynthesizerComplete(boolean isError, String pcm_path) {
                Log.d(TAG, "onSynthesizerComplete:返回的pcm_path:" + pcm_path + ";" + isError);

                // The success branch acts only when the output exists and is non-empty; a failure
                // deletes the output and shows a toast.
                if (!isError) {
                    File file = new File(pcm_path);
                    if (file.exists() && file.length() > 0) {
                        runOnUiThread(() -> {
                            hideProgressDialog();
                            if (isPlay) {
                                // Preview path: playback completion triggers handler message 1,
                                // which asks whether to upload.
                                playVoice(pcm_path);
                            } else {
                                LogUtils.dTag(TAG, "==========》开始上传语音===：" + audioDesc);
                                // MyRun is built with the field's value when this runnable runs,
                                // which is the text set a few lines above unless it was changed
                                // meanwhile.
                                executorService.execute(new MyRun(pcm_path, audioDesc));
                            }
                        });
                    }
                } else {
                    Log.w(TAG, "onSynthesizerComplete fail!");
                    File file = new File(pcm_path);
                    file.delete();
                    runOnUiThread(() -> {
                        hideProgressDialog();
                        Toast.makeText(CustomAlarmVoiceActivity.this, R.string.tts_fail, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });

        // A false return means synthesis did not start, so no completion callback will hide the
        // dialog and it is hidden here.
        if (!ret) {
            Log.e(TAG, "OnlineText2Voice fail!");
            hideProgressDialog();
            return;
        }
    }

    /**
     * Shown after a preview finishes. Confirming uploads the previewed file, provided it still
     * exists, and relabels it with RECORD_VOICE_DESC while the recording tab is visible.
     */
    private void showUploadAudio() {
        TipDialogs.showQuestionDialog(this,
                getString(R.string.tip),
                getString(R.string.tip_set_record_audio),
                getString(R.string.ok),
                (dialog, which) -> {
                    // Kept so onDestroy can cancel it if the screen closes first.
                    mDialog = dialog;
                    try {
                        if (TextUtils.isEmpty(mLocalAudioPath) || !FileUtils.isFileExists(mLocalAudioPath)) {
                            return;
                        }
                        LogUtils.dTag(TAG, "audio file:" + mLocalAudioPath);
                        if (mViewBinding.llLayoutRecordVoice.getVisibility() == View.VISIBLE) {
                            audioDesc = RECORD_VOICE_DESC;
                        }
                        executorService.execute(new MyRun(mLocalAudioPath, audioDesc));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                getString(R.string.cancel));
    }

    /**
     * Message codes as handled here: 0 shows the loading dialog, 1 hides it and offers the upload,
     * 2 hides it and reports a playback error. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler playHandler = new Handler(msg -> {
        switch (msg.what) {
            case 0:
                showProgressDialog();
                break;

            case 1:
                hideProgressDialog();
                showUploadAudio();
                break;

            case 2:
                hideProgressDialog();
                Toast.makeText(CustomAlarmVoiceActivity.this, getString(R.string.play_error_tips), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        return false;
    });

    /**
     * Ends a press-and-hold recording, stopping the chronometer, the recorder and the ring
     * together. Timer exceptions are logged and ignored so that the recorder has already stopped.
     */
    private void stopCountDown() {
        mViewBinding.timer.stop();
        recordManager.stop();
        isRecording = false;
        mViewBinding.ivTalk.setPressed(false);
        if (linearTimer != null) {
            try {
                linearTimer.pauseTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing playHandler first drops pending preview messages, so an earlier playback cannot pop
     * the upload dialog mid-recording. Any running recording is stopped before the new one starts,
     * and the chronometer base is set to now so the tick check counts from 00:00.
     */
    private void startCountDown() {
        mViewBinding.timer.setText("00:00");
        playHandler.removeCallbacksAndMessages(null);
        try {
            linearTimer.resetTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordManager.stop();
        mViewBinding.timer.stop();
        mViewBinding.timer.setBase(SystemClock.elapsedRealtime());
        mViewBinding.timer.start();
        recordManager.start();
        isRecording = true;
        mViewBinding.ivTalk.setPressed(true);
        try {
            linearTimer.startTimer();
        } catch (Exception ignored) {

        }
    }

    /**
     * Hides both panels and greys both underlines, then re-enables the chosen one. Each switch to
     * the recording tab checks the permission again and reconfigures the recorder.
     */
    private void switchTabsLayout(int index) {

        mViewBinding.llLayoutRecordVoice.setVisibility(View.GONE);
        mViewBinding.llLayoutText2Voice.setVisibility(View.GONE);

        mViewBinding.viewBottomLineText2Voice.setBackgroundColor(getResources().getColor(R.color.gray_11));
        mViewBinding.viewBottomLineRecord.setBackgroundColor(getResources().getColor(R.color.gray_11));

        switch (index) {
            case TYPE_TEXT_2_VOICE:
                mViewBinding.llLayoutText2Voice.setVisibility(View.VISIBLE);
                mViewBinding.viewBottomLineText2Voice.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                break;
            case TYPE_RECORD_VOICE:
                mViewBinding.llLayoutRecordVoice.setVisibility(View.VISIBLE);
                mViewBinding.viewBottomLineRecord.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                checkPermissionRecord();
                break;

            default:
                break;

        }
    }

    /**
     * With the permission already granted, it goes straight to initRecord. Otherwise an
     * explanation mask is shown while the system request runs: full grant clears the old recording
     * and configures the recorder, a partial grant or a permanent denial offers the app settings
     * page, and a plain denial just closes the mask.
     */
    private void checkPermissionRecord() {
        if (!XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
            Dialog dialogPermisson = PermissionMaskUtils.showTips(this, Manifest.permission.RECORD_AUDIO,
                    getResources().getString(R.string.record_audio_premisson));

            XXPermissions.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermisson != null && dialogPermisson.isShowing()) {
                                dialogPermisson.dismiss();
                            }
                            if (all) {
                                String path = recordManager.getRecordRealPath();
                                if (FileUtils.isFileExists(path)) {
                                    boolean state = FileUtils.delete(path);
                                    Log.d(TAG, "initRecord delete state=" + state + ",path=" + path);
                                }
                                initRecord();
                            } else {
                                ///授权失败
                                TipDialogs.showQuestionDialog(CustomAlarmVoiceActivity.this, getString(R.string.permission_remind), getString(R.string.need_record_permission), getString(R.string.go_open),
                                        (di, which) -> {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);
                                            // Closes the explanation mask once the settings page
                                            // has been opened.
                                            dialogPermisson.dismiss();
                                        },
                                        getString(R.string.cancel), (di, which) -> {
                                            di.dismiss();
                                            dialogPermisson.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                //授权失败
                                TipDialogs.showQuestionDialog(CustomAlarmVoiceActivity.this, getString(R.string.permission_remind), getString(R.string.need_record_permission), getString(R.string.go_open),
                                        (di, which) -> {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);
                                        },
                                        getString(R.string.cancel), (di, which) -> {
                                            di.dismiss();
                                            dialogPermisson.dismiss();
                                            ToastUtil.showShort(getString(R.string.need_record_permission));
                                        });
                            } else {
                                if (dialogPermisson != null && dialogPermisson.isShowing()) {
                                    dialogPermisson.dismiss();
                                }
                            }
                        }
                    });
        } else {
            initRecord();
        }
    }

    /**
     * Configures the shared recorder to write MP3 files at 16 kHz with 8-bit PCM encoding into the
     * app's external cache directory. It must run before recordManager.start, which startCountDown
     * calls on each press.
     */
    private void initRecord() {
        recordManager.init(AppUtils.getApp(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        File sampleDir = getExternalCacheDir();
        String recordDir = sampleDir.getAbsolutePath() + File.separator;
        LogUtils.dTag(TAG, "recordDir:" + recordDir);
        recordManager.changeRecordDir(recordDir);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
    }

    /**
     * 查询设备音频文件列表
     */
    private void realLoadData() {
        //初始化语音合成引擎
        OnlineText2Voice.getInstance().initEngine(this);

        // A single thread keeps uploads in strict order; each one blocks its thread with
        // one-second pauses between packets.
        executorService = Executors.newSingleThreadExecutor();
        // Makes sure the directory that text2Voice writes tts.mp3 into exists.
        File audioFileSavePath = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
        if (!audioFileSavePath.exists()) {
            audioFileSavePath.mkdir();
        }

        // 开始查询音频文件列表
        String reqXml = makeOEMMP3FilesReqXml();
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        // Command 1021 asks the device for its OEMMP3 audio file list.
        String messagesBody = PrivateProtocolUtil2.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE",
                1021,
                reqXml);

        LogUtils.dTag(TAG, "messages:" + messagesBody);

        // A first list reply only refreshes the UI; the flag is set true later by
        // reQueryAudioListAndSetNewPath so that the next reply also applies the uploaded path.
        isReQueryAudio = false;

        if (mCommonDevice.getPlatform() == 0) {
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "audio_query",
                    panelDevice, messagesBody.getBytes(), 1021, (b, o) -> {
                        if (b) {
                            // For platform 0 the callback object is already the parsed
                            // AudioFileResponse.
                            audioFileResponse = (AudioFileResponse) o;

                            reFreshUi(audioFileResponse);
                        }
                    });
        } else {
            // Registered once per activity. It is bound to this lifecycle, so LiveData drops it
            // when the screen is destroyed; each later list query reuses it.
            if (currentActiveObserver == null) {
                currentActiveObserver = result -> {
                    if (result == null) {
                        return;
                    }
                    // Replies are told apart by command: 1021 carries the audio list, and the two
                    // set commands confirm that the line-crossing or region config was saved.
                    switch (result.cmd) {
                        //音频文件列表回执
                        case 1021: {
                            audioFileResponse = PrivateProtocolUtil2.parseAudioFileResponse(result.originalRsp);

                            reFreshUi(audioFileResponse);

                            // Reached after an upload: the refreshed custom_voice_device_path is
                            // then written into the alarm config.
                            if (isReQueryAudio) {
                                setAudioFile(custom_voice_device_path);
                            }
                        }
                        break;
                        //越界设置回执
                        case PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE: {
                            // UI work is posted to the toolbar's view. Finishing closes both this
                            // screen and the line-crossing settings screen beneath it, so the user
                            // lands past the edited config.
                            mViewBinding.toolbar.getRoot().post(() -> {
                                ToastTools.showSuccessTips(CustomAlarmVoiceActivity.this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT);
                                playHasSetAudio(mSetAudioFilePath);
                                finish();
                                com.blankj.utilcode.util.ActivityUtils.finishActivity(OverStepSetActivity2.class);
                            });
                            hideProgressDialog();
                        }
                        break;

                        //区域入侵设置回执
                        case PrivateProtocolUtil.Define.CMD_SET_ALARM_PD: {
                            // Same success flow as above, but closes the region-intrusion settings
                            // screen.
                            mViewBinding.toolbar.getRoot().post(() -> {
                                ToastTools.showSuccessTips(CustomAlarmVoiceActivity.this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT);
                                playHasSetAudio(mSetAudioFilePath);
                                finish();
                                ActivityUtils.finishActivity(RegionInvadeSetActivity3.class);
                            });
                            hideProgressDialog();
                        }
                        break;
                    }
                };

                //订阅设备回执
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }

            Log.d(TAG, "sendGetAudio: =========reqXmlString=" + messagesBody);
            // The reply arrives asynchronously through currentActiveObserver.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);

        }
    }

    /**
     * Works out which voice the device currently uses and shows it. The description is encoded and
     * compared with each encoded preset; the first match selects that spinner index, and no match
     * leaves the last (custom) index.
     */
    private void reFreshUi(AudioFileResponse audioFileResponse) {
        List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> list = audioFileResponse
                .getXmlTopsee()
                .getMessageBody()
                .getResponseParam()
                .getRecordFile();

        String[] tipsStringArray = getResources().getStringArray(R.array.spinner_string);
        // Fallback is the custom entry's own label, which means the custom index is chosen unless
        // the scan below finds a description.
        String alarmVoiceDesc = tipsStringArray[tipsStringArray.length - 1];

        String unicodeDesc = null;
        if (list != null) {
            // Default-alarm case: only the entry whose path equals mSelectedPath supplies
            // unicodeDesc. alarmVoiceDesc keeps the custom label here, so the spinner lands on the
            // custom entry and the text field shows the decoded description.
            if (isDefaultAlarm) {
                for (int i = 0; i < list.size(); i++) {
                    AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO recordfiledto = list.get(i);
                    String filePath = recordfiledto.getFilePath();
                    String udesc = recordfiledto.getUnicodeDesc();
                    Log.d(TAG, "reFreshUi: unicodeDesc:" + udesc + "============filePath:" + filePath);
                    //获取当前语音描述
                    if (!TextUtils.isEmpty(udesc)) {
                        if (mSelectedPath.equals(filePath)) {
                            unicodeDesc = TranscodeUtils.parseUnicodeToStr(udesc);
                            LogUtils.dTag(PrivateProtocolUtil.TAG, filePath + "==>" + unicodeDesc + "," + "当前：filePath:" + mSelectedPath);
                        }
                    }
                }
            } else {
                // Upload case: unicodeDesc ends up as the last non-empty description scanned. An
                // entry whose path contains "upload.mp3" updates the upload target path, and when
                // it has a description it also sets alarmVoiceDesc and stops the scan.
                for (int i = 0; i < list.size(); i++) {
                    AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO recordfiledto = list.get(i);
                    String filePath = recordfiledto.getFilePath();
                    String udesc = recordfiledto.getUnicodeDesc();
                    Log.d(TAG, "reFreshUi: unicodeDesc:" + udesc + "============filePath:" + filePath);

                    //获取当前语音描述
                    if (!TextUtils.isEmpty(udesc)) {
                        unicodeDesc = TranscodeUtils.parseUnicodeToStr(udesc);
                        LogUtils.dTag(PrivateProtocolUtil.TAG, filePath + "==>" + unicodeDesc + "," + "当前：filePath:" + mSelectedPath);
                    }

                    //循环查找路径中，是否包含录制的音频
                    if (!TextUtils.isEmpty(filePath)) {
                        if (filePath.contains(CUSTOM_VOICE_DEVICE_PATH_FILE_NAME)) {
                            custom_voice_device_path = filePath;
                            if (!TextUtils.isEmpty(udesc)) {
                                alarmVoiceDesc = TranscodeUtils.parseUnicodeToStr(udesc);
                                break;
                            }
                        }
                    }
                }
            }
        }

        LogUtils.dTag(PrivateProtocolUtil.TAG, "alarmVoiceDesc:" + alarmVoiceDesc);

        //当前描述
        String asciiDesc = TranscodeUtils.encodeTitle(alarmVoiceDesc);

        // Compares only the encoded form after its first six characters; the encoded description
        // must be at least six characters long or substring throws.
        asciiDesc = asciiDesc.substring(6);

        LogUtils.dTag(PrivateProtocolUtil.TAG, "找到：" + asciiDesc + "=========>" + asciiDesc.equals(TranscodeUtils.encodeTitle("水深危险,注意安全")));
        //在描述列表中查找当前描述
        int asciiIndex = tipsStringArray.length - 1;
        // Records whether a preset matched, so the custom-text field is filled only when none did.
        boolean isExists = false;
        // The first preset whose encoding equals the trimmed encoded description wins.
        for (int i = 0; i < tipsStringArray.length; i++) {
            String temp = TranscodeUtils.encodeTitle(tipsStringArray[i]);
            LogUtils.dTag(PrivateProtocolUtil.TAG, "遍历：" + temp + "-----------" + asciiDesc + "---比较：" + temp.equals(asciiDesc));
            if (asciiDesc.equals(temp)) {
                asciiIndex = i;
                isExists = true;
                break;
            }
        }

        // If this changes the selection, the spinner listener runs and resets mSelectedIndex,
        // audioDesc and the text row's visibility.
        mViewBinding.spinnerVoiceList.setSelection(asciiIndex);

        //如果是默认提示语音，则显示其编辑内容
        if (isDefaultAlarm) {
            // The default alarm always copies the decoded description into the text field.
            mViewBinding.etInputVoiceText.setText("" + unicodeDesc);
        } else {
            //如果是自定义提示语音且描述不在列表中，则显示其内容
            if (!isExists) {
                // An uploaded voice whose description matches no preset is restored into the text
                // field; an empty description leaves the field as it was.
                if (!TextUtils.isEmpty(unicodeDesc)) {
                    mViewBinding.etInputVoiceText.setText("" + unicodeDesc);
                }
            }
        }
    }

    /**
     * 音频文件查询报文
     */
    private String makeOEMMP3FilesReqXml() {
        // Builds one REQUEST_PARAM element with search mode 0, SCHEDULE record mode, OEMMP3 media
        // type, stream 0 and page 0. It is serialised with no XML declaration, and an empty string
        // is returned if building or transforming fails.
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.newDocument();
            Element root = document.createElement("REQUEST_PARAM");
            document.appendChild(root);
            root.setAttribute("SearchMode", String.valueOf(0));
            root.setAttribute("RecordMode", "SCHEDULE");
            root.setAttribute("MediaType", "OEMMP3");
            root.setAttribute("StreamIndex", "0");
            root.setAttribute("Page", "0");

            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            transformer.transform(new DOMSource(document), new StreamResult(printWriter));
            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Queued on executorService. It checks that the file still exists, then runs the whole upload
     * on the worker thread; UI changes go through runOnUiThread.
     */
    private class MyRun implements Runnable {
        private String pcm_path;
        private String desc;

        public MyRun(String pcm_path, String desc) {
            this.pcm_path = pcm_path;
            this.desc = desc;
        }

        @Override
        public void run() {
            File file = new File(pcm_path);
            // A missing file reports failure and hides any dialog a caller may have left open.
            if (file.exists() == false) {
                runOnUiThread(() -> {
                    Toast.makeText(CustomAlarmVoiceActivity.this,
                            getString(R.string.custom_alarm_voice_upload_failed_no_file),
                            Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                });
                return;
            }

            runOnUiThread(() -> showProgressDialog());

            // 开始上传语音文件
            startUploadMp3FileHeader(file, desc);
        }
    }

    /**
     * Checks isShowing first, so repeated calls from several reply paths do nothing extra.
     */
    private void hideProgressDialog() {
        if (iosLoadingDialog.isShowing()) {
            iosLoadingDialog.dismiss();
        }
    }

    /**
     * Only shows the dialog when it is not already visible, so nested calls do not stack dialogs.
     */
    private void showProgressDialog() {
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
    }

    /**
     * 发开始文件的包
     */
    private void startUploadMp3FileHeader(File inputFile, String desc) {
        // Step one of the upload: command 1022 announces the device target path, the byte length
        // and the unicode description before any data is sent.
        LogUtils.dTag(TAG, "startUploadMp3FileHeader desc:" + desc + ",unicode:" + TranscodeUtils.getUnicode(desc));

        File file = new File(inputFile.getAbsolutePath());
        long fileLength = file.length();
        // The target is custom_voice_device_path as it stands now, either the initial path or the
        // one reFreshUi found in the device list.
        String reqXml = NetSDK_FileTransport.getStartSendXmlBodyNewDevice(NetSDK_FileTransport.UPLOAD_OEM_MP3_FILE_TYPE,
                custom_voice_device_path, fileLength, TranscodeUtils.getUnicode(desc));
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE",
                1022,
                reqXml);

        LogUtils.dTag(TAG, "messages:" + messagesBody);

        // No reply is awaited on either path; the panel callback is empty.
        if (mCommonDevice.getPlatform() == 0) {
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "",
                    panelDevice, messagesBody.getBytes(),
                    1022, (b, o) -> {
                    });
        } else {
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
        }

        // Blocks the worker thread for one second after the header, then streams the body without
        // checking any acknowledgement.
        SystemClock.sleep(1000);

        startUploadMp3FileBody(file);
    }

    /**
     * 上传数据体
     */
    private void startUploadMp3FileBody(File inputFile) {
        // Sends the file in 4096-byte chunks, each tagged with its byte offset, then a zero-length
        // packet at the final offset. Example: a 10,000-byte file goes out as 4096 at 0, 4096 at
        // 4096 and 1808 at 8192, then the end packet at 10000. With one-second sleeps that takes
        // about four seconds.
        try {
            File file = new File(inputFile.getAbsolutePath());
            long fileLength = file.length();
            InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
            byte[] sendByteArr = new byte[4096];
            long sendTotalLen = 0;
            int readLen;
            byte[] dataBuffer = null;

            Log.d(TAG, "totalLen:" + fileLength);

            while (sendTotalLen < fileLength) {
                int tmpLen = 0;
                // A single read may return fewer bytes than asked, so this loop keeps reading
                // until the buffer is full or the stream ends. Only the last chunk can be short.
                do {
                    int len = inputStream.read(sendByteArr, tmpLen, 4096 - tmpLen);
                    if (len < 0) {
                        break;
                    }
                    tmpLen += len;
                } while (tmpLen != 4096);
                readLen = tmpLen;

                // Stops early if the stream ends before the length taken at the start.
                if (readLen == 0) {
                    break;
                }

                LogUtils.dTag(TAG, "上传数据体：起始：" + sendTotalLen + "--->结尾：" + (readLen + sendTotalLen));

                // The chunk is wrapped together with the channel and its starting offset, so the
                // device can place each piece.
                dataBuffer = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(),
                        sendTotalLen, sendByteArr, readLen);

                LogUtils.dTag(TAG, "stream:" + new String(dataBuffer));

                if (mCommonDevice.getPlatform() == 0) {
                    // Panel data packets use command 99999 and ignore the callback.
                    PrivateProtocolUtil2.p2PSendXml(getApplication(), "",
                            panelDevice, dataBuffer,
                            99999, (b, o) -> {
                            });
                } else {
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), dataBuffer, 0);
                }

                String logStr = "send:" + sendTotalLen + " len:" + readLen + ",thread:" + Thread.currentThread().getName();
                Log.d(TAG, logStr);
                // Paces the chunks at one per second on the worker thread.
                SystemClock.sleep(1000);

                sendTotalLen += readLen;
            }

            //发送结束包
            {
                // The zero-length packet at the total offset marks the end of the transfer.
                dataBuffer = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(),
                        sendTotalLen, "".getBytes(), 0);
                LogUtils.dTag(TAG, "发送结束 0 stream:" + new String(dataBuffer));

                if (mCommonDevice.getPlatform() == 0) {
                    PrivateProtocolUtil2.p2PSendXml(getApplication(), "",
                            panelDevice, dataBuffer,
                            99999, (b, o) -> {
                            });
                } else {
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), dataBuffer, 0);
                }

                SystemClock.sleep(1000);
            }

            //删除临时文件
            try {
                // Deletes the uploaded local file, whether it was the recording or tts.mp3, so a
                // second upload needs a new recording or synthesis.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * 1、先查询音频文件列表
             * 2、应用最新文件
             */
            runOnUiThread(() -> {
                hideProgressDialog();
                reQueryAudioListAndSetNewPath();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the shared observer that the next 1021 reply follows an upload and must also call
     * setAudioFile.
     */
    private boolean isReQueryAudio;

    /**
     * Same 1021 query as realLoadData. Platform 0 applies the path directly in its callback; the
     * global channel instead sets the flag and leaves the rest to currentActiveObserver.
     */
    private void reQueryAudioListAndSetNewPath() {
        // 开始查询音频文件列表
        String reqXml = makeOEMMP3FilesReqXml();
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messagesBody = PrivateProtocolUtil2.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE",
                1021,
                reqXml);

        LogUtils.dTag(TAG, "messages:" + messagesBody);


        if (mCommonDevice.getPlatform() == 0) {
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "audio_query",
                    panelDevice, messagesBody.getBytes(), 1021, (b, o) -> {
                        if (b) {
                            audioFileResponse = (AudioFileResponse) o;

                            reFreshUi(audioFileResponse);
                            setAudioFile(custom_voice_device_path);
                        }
                    });
        } else {
            isReQueryAudio = true;
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
        }

    }

    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    /**
     * Writes a device audio path into the alarm config that the calling screen keeps in a static
     * field, and sends the whole config back. The static object must already be loaded by that
     * screen. Platform 0 handles success in its callback; the global channel's confirmation
     * arrives in currentActiveObserver under the same command.
     */
    private void setAudioFile(String audioFilePath) {
        mSetAudioFilePath = audioFilePath;
        if (mActionType == TYPE_REGION) {
            RegionInvadeSetActivity3.smartAnalyseResponse.addHead(false);
            // Only the FileName of the region config's audio action changes; every other setting
            // is sent back as that screen loaded it.
            RegionInvadeSetActivity3.smartAnalyseResponse.audioPlayAction.FileName = audioFilePath;
            String reqXml = RegionInvadeSetActivity3.smartAnalyseResponse.toXMLString();

            LogUtils.dTag(TAG, "reqXml:" + reqXml);

            String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(
                    mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONFIG_SET_MESSAGE",
                    PrivateProtocolUtil.Define.CMD_SET_ALARM_PD,
                    reqXml);

            LogUtils.dTag(TAG, "messages:" + messagesBody);

            if (mCommonDevice.getPlatform() == 0) {
                PrivateProtocolUtil2.p2PSendXml(getApplication(), "",
                        panelDevice, messagesBody.getBytes(),
                        PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, (b, o) -> {
                            // On success it shows a toast, plays the new alarm once on the device,
                            // and closes this screen and the region screen. The dialog is hidden
                            // whether or not the send succeeded.
                            if (b) {
                                mViewBinding.toolbar.getRoot().post(() -> {
                                    ToastTools.showSuccessTips(CustomAlarmVoiceActivity.this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT);
                                    playHasSetAudio(mSetAudioFilePath);
                                    finish();
                                    com.blankj.utilcode.util.ActivityUtils.finishActivity(RegionInvadeSetActivity3.class);
                                });
                            }
                            hideProgressDialog();
                        });
            } else {
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
            }
        } else if (mActionType == TYPE_OVER_STEP) {
            LogUtils.dTag(TAG, "videoGate:" + OverStepSetActivity2.videoGate);
            // Only the file name in the line-crossing alarm's audio action changes before the
            // config is serialised again.
            OverStepSetActivity2.videoGate.alarmAction.audioPlayAction.fileName = audioFilePath;
            String reqXml = OverStepSetActivity2.videoGate.toXMLString();
            LogUtils.dTag(TAG, "====reqXml:" + reqXml);
            String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(
                    mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONFIG_SET_MESSAGE",
                    PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE,
                    reqXml);

            LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

            try {
                if (mCommonDevice.getPlatform() == 0) {
                    // This panel send encodes the message as gb2312, unlike the region branch,
                    // which uses the default charset. That encoding call is what requires the try
                    // block.
                    PrivateProtocolUtil2.p2PSendXml(getApplication(), "",
                            panelDevice, messagesBody.getBytes("gb2312"),
                            PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, (b, o) -> {
                                if (b) {
                                    mViewBinding.toolbar.getRoot().post(() -> {
                                        ToastTools.showSuccessTips(CustomAlarmVoiceActivity.this, getString(R.string.save_device_config_success), Toast.LENGTH_SHORT);
                                        playHasSetAudio(mSetAudioFilePath);
                                        finish();
                                        com.blankj.utilcode.util.ActivityUtils.finishActivity(OverStepSetActivity2.class);
                                    });
                                }
                                hideProgressDialog();
                            });
                } else {
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
                }
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
                hideProgressDialog();
            }

        }
    }

    /**
     * Command 1083 asks the device to play the given file once. The panel path needs an
     * initialised panel device and otherwise shows a timeout toast; the global channel sends
     * without a check.
     */
    private void playHasSetAudio(String audioFilePath) {
        String reqXml = makeAudioTextReqXml(audioFilePath);

        LogUtils.dTag(TAG, "reqXml:" + reqXml);

        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE",
                1083,
                reqXml);

        LogUtils.dTag(TAG, "messages:" + messagesBody);

        if (mCommonDevice.getPlatform() == 0) {
            if (panelDevice.isInit()) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes(),
                        1083, (b, o) -> {
                        });
            } else {
                mViewBinding.toolbar.getRoot().post(() -> Toast.makeText(CustomAlarmVoiceActivity.this, getString(R.string.set_device_config_timeout), Toast.LENGTH_SHORT).show());
            }
        } else {
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messagesBody, 0);
        }
    }

    /**
     * 播放指定音频文件的请求报文
     */
    private String makeAudioTextReqXml(String audioDesc) {
        // The argument goes into FileName; callers pass a device file path. PlayTimes is fixed at
        // 1, and failures return an empty string, just like the list query builder.
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.newDocument();
            Element root = document.createElement("REQUEST_PARAM");
            document.appendChild(root);
            root.setAttribute("FileName", audioDesc);
            root.setAttribute("PlayTimes", String.valueOf(1));

            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            transformer.transform(new DOMSource(document), new StreamResult(printWriter));
            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stops pending preview messages, the worker thread, playback, the leftover recording and the
     * confirm dialog. shutdown lets a task already submitted keep running to its end.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playHandler.removeCallbacksAndMessages(null);
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        if (mediaUtil != null) {
            mediaUtil.stopMediaMusic();
        }
        String path = recordManager.getRecordRealPath();
        if (FileUtils.isFileExists(path)) {
            boolean state = FileUtils.delete(path);
            Log.d(TAG, "initRecord delete state=" + state + ",path=" + path);
        }
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_custom_alarm_voice;
    }

    /** Focuses the text field and opens the soft keyboard on it. */
    private void showSoftInputFromWindow(android.widget.EditText editText) {
        // Both focus flags are set first so that requestFocus can succeed on a touch screen before
        // the keyboard is shown.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);
    }
}
