/*
 * Screen that loads a device's video gate configuration, lets the user edit four boundary lines, a
 * weekly hour schedule and alarm actions, and writes the whole configuration back. Startup runs
 * initData, then checkDeviceState, initPlayer and loadData; realLoadData fetches the
 * configuration, and its callback runs refreshData to build the lines and schedule, then
 * showCurrentRule to fill the per-line controls. The response is held in the static
 * videoGateResponse and its video gate part in the videoGate field. Editing listeners write into
 * that object and into boundaryLineView's LineBean list, and do nothing while videoGate is null.
 * The schedule lives in mWorkdays: it is decoded from seven 24-bit hour masks, edited through
 * addTimeFrag and the delete arrows that loadTimeList draws, and saved by saveData or, with a
 * newly chosen audio file, by setAudioFile.
 */
package com.bravavio.ac18pro.module.overstep_set;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityOverstepSetBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.change_audio.IPCAudioFilesManageActivity;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.bravavio.ac18pro.util.protocol.bean.VideoGateResponse;
import com.bravavio.ac18pro.view.dialog.DialogTimeoutChecker;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.setting.SettingsItem;
import com.bravavio.ac18pro.view.stepover.bean.LineBean;
import com.bravavio.ac18pro.view.stepover.bean.PointBean;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.wdullaer.materialdatetimepicker.time.TimeRangePickerDialog;
import com.xw.repo.BubbleSeekBar;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OverStepSetActivity
        extends BaseActivity<ActivityOverstepSetBinding, OverStepSetViewModel> {

    /**
     * Intent extra key for the CommonDevice. startActivity writes it, initData reads it back, and
     * the audio file picker receives the device under the same key.
     */
    private static final String intent_key_device = "device";
    /**
     * Extra key for the audio file name currently configured on the device, handed to
     * IPCAudioFilesManageActivity so it can show the current choice.
     */
    public static final String ARG_SELECT_AUDIO_FILE_INTENT_KEY = "ARG_SELECT_AUDIO_FILE";

    /**
     * onActivityResult acts on this request code, and then only when the result code is 1.
     */
    public static final int GET_AUDIO_FILE_PATH_REQ_CODE = 550; // 选择音频文件请求码

    public static final String TAG = OverStepSetActivity.class.getSimpleName();

    /**
     * 是否支持视频拌线检测。
     */
    private boolean isSupportVideoGate = false;

    /**
     * 是否支持视频拌线检测（人形检测）
     */
    private boolean isSupportVideoGateByPd = false;

    /**
     * Sole entry point. The device must be Serializable-compatible because initData casts
     * getSerializableExtra back to CommonDevice.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {
        Intent intent = new Intent(context, OverStepSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    /**
     * Read from the launching Intent in initData. checkDeviceState overwrites its extra
     * capabilities with the cached value for its iotId.
     */
    private CommonDevice mCommonDevice;
    /**
     * Looked up by iotId in loadData. Every get, set and play request is sent through this object,
     * so it must be initialised before realLoadData, saveData or setAudioFile run.
     */
    private PanelDevice panelDevice;
    /**
     * Static, so initData resets it to null on every launch; otherwise showCurrentRule could show
     * a response left over from an earlier screen. realLoadData fills it.
     */
    public static VideoGateResponse videoGateResponse;

    /**
     * Stays null until the first showCurrentRule after a successful load. Every editing listener
     * returns early while it is null, so taps made before the configuration arrives are ignored.
     */
    private VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO videoGate;

    /**
     * Selected line tab, from 0 to 3. It picks both the LineNDTO inside videoGate and the LineBean
     * at the same position in boundaryLineView.getAllLine().
     */
    private int currentRuleIndex = 0;

    /**
     * Replaced by every showLoading call and dismissed by hideLoading from the send callbacks.
     */
    private Dialog loadingDialog;

    /**
     * A new checker is created for each audio file choice. It is stopped only when the set request
     * succeeds, so a failed or silent request ends in the timeout dialog.
     */
    private DialogTimeoutChecker timeoutChecker;

    @Override
    protected Class<OverStepSetViewModel> getViewModel() {
        return OverStepSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_overstep_set;
    }

    @Override
    protected void initData() {
        // The back arrow just finishes. Nothing is saved unless the OK button is pressed.
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.toolbar.toolbarTitle.setText("拌线报警");
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        videoGateResponse = null;
        // Must run before the check below: for a device whose status is 1, it copies the cached
        // extra capabilities onto mCommonDevice, and the condition on the next line reads them.
        checkDeviceState();
        // The player and the configuration load only when the status is 1 and capabilities are
        // present. In the other cases checkDeviceState has already scheduled finish after 1.5
        // seconds.
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            initPlayer();
            loadData();
        }
    }

    /**
     * A status other than 1 shows the offline message, and an empty cached capability string shows
     * the not-supported message. Either way a main-thread Handler dismisses the dialog and
     * finishes 1500 ms later.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else {
            String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
            if (TextUtils.isEmpty(extraCapabilities)) {
                WaitDialog.show(this, "设备不支持！");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            }
            // Runs even when the cache is empty, so initData then sees empty capabilities and
            // skips loading.
            mCommonDevice.setExtraCapabilities(extraCapabilities);
        }
    }

    @Override
    protected void initListener() {
        // Keeps the seek bar's bubble aligned with its bar while the scroll container moves.
        mViewBinding.scrollContainer.getViewTreeObserver().addOnScrollChangedListener(() ->
                mViewBinding.mdSenseSeekBar.correctOffsetWhenContainerOnScrolling());

        // The three line buttons act on boundaryLineView at the current tab index, and only after
        // the configuration has loaded.
        mViewBinding.btnAddLine.setOnClickListener(v -> {
            if (videoGate == null) {
                return;
            }
            mViewBinding.boundaryLineView.addDefaultLine(currentRuleIndex);
        });
        mViewBinding.btnChangeDirection.setOnClickListener(v -> {
            if (videoGate == null) {
                return;
            }
            mViewBinding.boundaryLineView.changeDirection();
        });
        mViewBinding.btnDeleteBoundLine.setOnClickListener(v -> {
            if (videoGate == null) {
                return;
            }
            mViewBinding.boundaryLineView.deleteBoundLine(currentRuleIndex);
        });
        mViewBinding.btnOk.setOnClickListener(v -> saveData());

        // The tab starts at currentRuleIndex, which is 0. Switching tabs updates the index first,
        // because showCurrentRule and every later listener read it.
        mViewBinding.tabsLayout.setCurrentIndex(currentRuleIndex);
        mViewBinding.tabsLayout.setTabSelect(index -> {
            currentRuleIndex = index;
            showCurrentRule(index);
        });

        mViewBinding.boundaryLineView.setOnCurrentLines(points -> {
        });

        mViewBinding.addTimeFrag.setOnClickListener((v) -> {
            addTimeFrag();
        });

        // Day enable for the selected line. The value is written twice: as "1"/"0" into the
        // matching LineNDTO, and as 1/0 into the LineBean at the same index, which saveData later
        // hands to the serializer. An index outside 0 to 3 changes no DTO.
        mViewBinding.sbEnableDayStep.setOnCheckedChangeListener((view, isChecked) -> {
            if (videoGate == null) {
                return;
            }
            switch (currentRuleIndex) {
                case 0:
                    videoGate.getLine1().setEnableDay(isChecked ? "1" : "0");
                    break;
                case 1:
                    videoGate.getLine2().setEnableDay(isChecked ? "1" : "0");
                    break;
                case 2:
                    videoGate.getLine3().setEnableDay(isChecked ? "1" : "0");
                    break;
                case 3:
                    videoGate.getLine4().setEnableDay(isChecked ? "1" : "0");
                    break;
            }
            // getAllLine() is expected to hold the four lines that loadLines passed to setData, in
            // index order 0 to 3.
            mViewBinding.boundaryLineView.getAllLine().get(currentRuleIndex).setEnableDay(isChecked ? 1 : 0);
        });
        // Same double write as the day toggle, for the night (light) enable flag.
        mViewBinding.sbEnableNightStep.setOnCheckedChangeListener((view, isChecked) -> {
            if (videoGate == null) {
                return;
            }
            switch (currentRuleIndex) {
                case 0:
                    videoGate.getLine1().setEnableLight(isChecked ? "1" : "0");
                    break;
                case 1:
                    videoGate.getLine2().setEnableLight(isChecked ? "1" : "0");
                    break;
                case 2:
                    videoGate.getLine3().setEnableLight(isChecked ? "1" : "0");
                    break;
                case 3:
                    videoGate.getLine4().setEnableLight(isChecked ? "1" : "0");
                    break;
            }
            mViewBinding.boundaryLineView.getAllLine().get(currentRuleIndex).setEnableLight(isChecked ? 1 : 0);
        });

        // Sensitivity is stored only when the finger lifts (getProgressOnActionUp), not on every
        // drag step, and goes into both the DTO (as a string) and the LineBean.
        mViewBinding.mdSenseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (videoGate == null) {
                    return;
                }
                switch (currentRuleIndex) {
                    case 0:
                        videoGate.getLine1().setSensitivity(progress + "");
                        break;
                    case 1:
                        videoGate.getLine2().setSensitivity(progress + "");
                        break;
                    case 2:
                        videoGate.getLine3().setSensitivity(progress + "");
                        break;
                    case 3:
                        videoGate.getLine4().setSensitivity(progress + "");
                        break;
                }
                mViewBinding.boundaryLineView.getAllLine().get(currentRuleIndex).setSensitivity(progress);
            }
        });

        // The isPressed check passes only for real taps. showDetectTarget calls setChecked on
        // these boxes itself, and without the check those programmatic changes would re-enter
        // showDetectTarget.
        mViewBinding.cbHuman.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking or unchecking a box selects its type, so one of "0", "1" or "2" is always
            // applied; the boxes act as a radio group.
            if (buttonView.isPressed()) {
                showDetectTarget("0", currentRuleIndex);
            }
        });
        mViewBinding.cbCar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                showDetectTarget("1", currentRuleIndex);
            }
        });
        mViewBinding.cbNoCar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                showDetectTarget("2", currentRuleIndex);
            }
        });

        // Alarm action flags are shared by all four lines, so these toggles write straight into
        // videoGate's AlarmAction as "1"/"0" and ignore currentRuleIndex.
        mViewBinding.sbDrawRectEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (videoGate == null) {
                return;
            }
            videoGate.getAlarmAction().setDrawrect(mViewBinding.sbDrawRectEnable.isChecked() ? "1" : "0");
        });
        mViewBinding.sbDrawTargetEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (videoGate == null) {
                return;
            }
            videoGate.getAlarmAction().setDrawTarget(mViewBinding.sbDrawTargetEnable.isChecked() ? "1" : "0");
        });
        mViewBinding.sbLightTwinkleEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (videoGate == null) {
                return;
            }
            videoGate.getAlarmAction().setLightTwinkle(mViewBinding.sbLightTwinkleEnable.isChecked() ? "1" : "0");
        });
        mViewBinding.sbNotifyAlarmServerEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (videoGate == null) {
                return;
            }
            videoGate.getAlarmAction().setNotifyAlarmserver(mViewBinding.sbNotifyAlarmServerEnable.isChecked() ? "1" : "0");
        });
        mViewBinding.sbEnableAudioDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (videoGate == null) {
                return;
            }
            videoGate.getAlarmAction().getAudioPlayAction().setEnable(mViewBinding.sbEnableAudioDay.isChecked() ? "1" : "0");
        });
        mViewBinding.sbEnableAudioNight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (videoGate == null) {
                return;
            }
            videoGate.getAlarmAction().getAudioPlayAction().setEnableNight(mViewBinding.sbEnableAudioNight.isChecked() ? "1" : "0");
        });
        // Opens the audio file picker with the file name now in the configuration. The picked name
        // comes back through onActivityResult with GET_AUDIO_FILE_PATH_REQ_CODE.
        mViewBinding.btnChangeAudio.setOnClickListener(view -> {
            if (videoGate == null) {
                return;
            }
            String fileName =
                    videoGate.getAlarmAction().getAudioPlayAction().getFileName();

            Intent intent = new Intent(this, IPCAudioFilesManageActivity.class);
            intent.putExtra(ARG_SELECT_AUDIO_FILE_INTENT_KEY, fileName);
            intent.putExtra(intent_key_device, mCommonDevice);
            startActivityForResult(intent, GET_AUDIO_FILE_PATH_REQ_CODE);
        });
    }

    /**
     * Static list that loadLines refills after clearing it in refreshData, then hands to
     * boundaryLineView.setData.
     */
    public static List<LineBean> mLineBeans = new ArrayList<>();

    /**
     * Weekly schedule: each Workday has a Day string ("0" to "6", or "7" before splitting) and its
     * time spans. loadTimeList, addTimeFrag, the delete arrows and both save paths all work on
     * this same list.
     */
    public List<VideoGateResponse.Workday> mWorkdays = new ArrayList<>();

    /**
     * The two capability flags come from plain substring checks on the capability string; here
     * they are only logged.
     */
    private void loadData() {
        LogUtils.dTag(TAG, "能力集：" + mCommonDevice.getExtraCapabilities());
        isSupportVideoGate = mCommonDevice.getExtraCapabilities().contains("AlarmVG");
        isSupportVideoGateByPd = mCommonDevice.getExtraCapabilities().contains("AlarmPdVG");

        LogUtils.dTag(TAG, "是否支持拌线检测：" + isSupportVideoGate);
        LogUtils.dTag(TAG, "是否支持人形检测实现拌线检测：" + isSupportVideoGateByPd);

        // The device object comes from a global map keyed by iotId. If it is missing, the screen
        // stays open with an error toast and no configuration.
        panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
        if (panelDevice == null) {
            Toast.makeText(OverStepSetActivity.this, "物模型为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // realLoadData runs only on an initialised device object: at once, or from the init
        // callback. A failed init shows a toast and finishes.
        if (panelDevice.isInit()) {
            realLoadData();
        } else {
            panelDevice.init(OverStepSetActivity.this, (done, error) -> {
                if (done) {
                    realLoadData();
                } else {
                    Toast.makeText(OverStepSetActivity.this, "物模型初始化失败!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }

    /**
     * Sends a get request with an empty body and message id 807, then parses the reply into
     * videoGateResponse. A reply with done false changes nothing, so the controls stay inert.
     */
    private void realLoadData() {
        LogUtils.dTag(TAG, "reqXml:");
        int msgId = 807;
        String reqXml = "";
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE", msgId, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        // The default-charset bytes of the wrapped message are sent. The callback's result is cast
        // to VideoGate, so this id must answer with that type.
        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), msgId, (done, result) -> {
            if (done) {
                videoGateResponse = VideoGateResponse.of((VideoGate) result);
                // This local hides the videoGate field. The field is set only when showCurrentRule
                // re-reads it from videoGateResponse.
                VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO videoGate = null;
                // The try also covers refreshData and showCurrentRule. Any exception there, such
                // as a NumberFormatException from a non-numeric line or day field, ends in the
                // "protocol not supported" toast and finish.
                try {
                    videoGate =
                            videoGateResponse.getXMLTOPSEE().getMESSAGEBODY().getVideoGate();
                    if (videoGate != null) {
                        refreshData(videoGate);
                        showCurrentRule(currentRuleIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(OverStepSetActivity.this, "协议不支持", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    /**
     * Rebuilds the line overlay, sets the alarm action switches and decodes the seven day masks
     * into mWorkdays, which loadTimeList then draws.
     */
    private void refreshData(VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO videoGate) {
        mLineBeans.clear();
        loadLines(videoGate);

        // Index i holds day i's mask: bit b set means hour b of that day is scheduled. Only the
        // low 24 bits are used.
        int[] dayMasks = new int[7];

        VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.TimeSpanCfgDTO timeSpanCfgDTO = videoGate.getTimeSpanCfg();
        VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.AlarmActionDTO alarmActionDTO = videoGate.getAlarmAction();
        mViewBinding.sbDrawRectEnable.setChecked("1".equals(alarmActionDTO.getDrawrect()));
        mViewBinding.sbDrawTargetEnable.setChecked("1".equals(alarmActionDTO.getDrawTarget()));
        mViewBinding.sbLightTwinkleEnable.setChecked("1".equals(alarmActionDTO.getLightTwinkle()));
        mViewBinding.sbNotifyAlarmServerEnable.setChecked("1".equals(alarmActionDTO.getNotifyAlarmserver()));

        VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.AlarmActionDTO.AudioPlayActionDTO audioPlayActionDTO = alarmActionDTO.getAudioPlayAction();
        mViewBinding.sbEnableAudioDay.setChecked("1".equals(audioPlayActionDTO.getEnable()));
        mViewBinding.sbEnableAudioNight.setChecked("1".equals(audioPlayActionDTO.getEnableNight()));

        audioPlayActionDTO.getFileName();

        String day0TimeStr = "";
        String day1TimeStr = "";
        String day2TimeStr = "";
        String day3TimeStr = "";
        String day4TimeStr = "";
        String day5TimeStr = "";
        String day6TimeStr = "";

        day0TimeStr = timeSpanCfgDTO.getDay0();
        day1TimeStr = timeSpanCfgDTO.getDay1();
        day2TimeStr = timeSpanCfgDTO.getDay2();
        day3TimeStr = timeSpanCfgDTO.getDay3();
        day4TimeStr = timeSpanCfgDTO.getDay4();
        day5TimeStr = timeSpanCfgDTO.getDay5();
        day6TimeStr = timeSpanCfgDTO.getDay6();

        // getDayN must return a decimal integer string. A parse failure propagates to
        // realLoadData's catch.
        dayMasks[0] = Integer.parseInt(day0TimeStr);
        dayMasks[1] = Integer.parseInt(day1TimeStr);
        dayMasks[2] = Integer.parseInt(day2TimeStr);
        dayMasks[3] = Integer.parseInt(day3TimeStr);
        dayMasks[4] = Integer.parseInt(day4TimeStr);
        dayMasks[5] = Integer.parseInt(day5TimeStr);
        dayMasks[6] = Integer.parseInt(day6TimeStr);

        // Stays true only when all seven masks have their 24 low bits set.
        boolean isCycleAllDay = true;
        for (int i = 0; i < 7; i++) {
            // save days
            if ((dayMasks[i]&0x00FFFFFF) != 0x00FFFFFF) {
                isCycleAllDay = false;
                for (int day = 0; day < 7; day++) {
                    VideoGateResponse.Workday workday = new VideoGateResponse.Workday();
                    // Day strings "0" to "6" follow the mask index; getDayString maps "0" to
                    // Sunday.
                    workday.Day = "" + day;
                    mWorkdays.add(workday);
                    // daily scheme
                    if ((dayMasks[day]&0x00FFFFFF) == 0x00FFFFFF) {
                        VideoGateResponse.Workday.TimeSpan timespan = new VideoGateResponse.Workday.TimeSpan();
                        timespan.StartTime = "00:00:0";
                        timespan.EndTime = "23:59:0";
                        workday.mTimespans.add(timespan);
                    } else {
                        // Scans hours 0 to 23, collecting runs of set bits. timeStart marks a
                        // run's first hour, timeStop its latest; both are -1 between runs.
                        int timeStart = -1, timeStop = -1;
                        for (int bit = 0; bit < 24; bit++) {
                            // bit analysis
                            if ((dayMasks[day] & (0x00000001 << bit)) > 0) {
                                // set the start and end time, the start time needs to be set only once
                                if (timeStart < 0) {
                                    // Only the first set bit of a run sets the start; later set
                                    // bits only push timeStop forward.
                                    timeStart = bit;
                                }
                                timeStop = bit;
                                // saved until the last bit
                                if (bit == 23) {
                                    // For example, bits 20 to 23 set give the span "20:00:0" to
                                    // "23:59:0".
                                    VideoGateResponse.Workday.TimeSpan timespan = new VideoGateResponse.Workday.TimeSpan();
                                    timespan.StartTime = timeStart + ":00:0";
                                    timespan.EndTime = bit + ":59:0";
                                    workday.mTimespans.add(timespan);
                                }
                            } else {
                                // end time
                                if (timeStart >= 0 && timeStop >= 0) {
                                    VideoGateResponse.Workday.TimeSpan timespan = new VideoGateResponse.Workday.TimeSpan();
                                    timespan.StartTime = timeStart + ":00:0";
                                    timespan.EndTime = timeStop + ":59:0";
                                    workday.mTimespans.add(timespan);
                                }
                                // Reset after each clear bit, so the next set bit starts a new
                                // span.
                                timeStart = -1;
                                timeStop = -1;
                            }
                        }
                    }
                }
                // Leaves the outer loop after the single full rebuild.
                break;
            }
        }

        // 表明都是全天
        if (isCycleAllDay) {
            // All-day-every-day is stored as one Workday with Day "7". loadTimeList's splitWorkDay
            // turns it into seven single days before drawing.
            VideoGateResponse.Workday workday = new VideoGateResponse.Workday();
            workday.Day = "7";

            VideoGateResponse.Workday.TimeSpan timespan = new VideoGateResponse.Workday.TimeSpan();
            timespan.StartTime = "00:00:0";
            timespan.EndTime = "23:59:0";
            workday.mTimespans.add(timespan);

            mWorkdays.add(workday);
        }

        // Debug log of each day's spans after zero-padding.
        for (VideoGateResponse.Workday workday : mWorkdays) {
            String day0 = "";
            for (int tc = 0; tc < workday.mTimespans.size(); tc++) {
                VideoGateResponse.Workday.TimeSpan thisTimeSpan = workday.mTimespans.get(tc);
                day0 += reCombineTimeStr(thisTimeSpan.StartTime) + "-" + reCombineTimeStr(thisTimeSpan.EndTime);
            }
            LogUtils.dTag(TAG, "day:" + workday.Day + ",day0TimeStr:" + day0);
        }

        // Passes the mWorkdays field itself, so splitting and later edits change this same list.
        loadTimeList(mWorkdays, mViewBinding.idTimeFragsContainer);
    }

    /**
     * Converts each of the four line DTOs into a LineBean. Endpoints are stored as percentages of
     * the video view and are scaled to pixels here.
     */
    private void loadLines(VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO videoGate) {
        VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line1DTO line1 =
                videoGate.getLine1();
        int fromx = Integer.parseInt(line1.getFromx());
        int fromy = Integer.parseInt(line1.getFromy());
        int tox = Integer.parseInt(line1.getTox());
        int toy = Integer.parseInt(line1.getToy());
        // Uses the player view's current size, which initPlayer set to screen width by 9/16. The
        // same size is stored on videoGate with the setVideoView calls.
        int screenWidth = mViewBinding.videoPlayerFrag.getWidth();
        int screenWidth1 = mViewBinding.videoPlayerFrag.getHeight();
        videoGate.setVideoViewWidth(screenWidth);
        videoGate.setVideoViewHeight(screenWidth1);
        int direction = Integer.parseInt(line1.getDirection());
        // Percent to pixels: a view 1080 wide and fromx 50 give (int)(50 * 1080 / 100.0F) = 540.
        // Each point gets a 15 dp radius, converted to pixels.
        PointBean P1 = new PointBean(this, (int) (fromx * screenWidth / 100.0F), (int) (fromy * screenWidth1 / 100.0F),
                SmartUtil.dp2px(15));
        PointBean P2 = new PointBean(this, (int) (tox * screenWidth / 100.0F), (int) (toy * screenWidth1 / 100.0F),
                SmartUtil.dp2px(15));
        // The third argument is the line's index, 0 to 3, matching the tab index and the DTO used
        // by the listeners.
        LineBean lineBean1 = new LineBean(P1, P2, 0);
        // Every line is marked selected. Which one is shown is decided by showLine below.
        lineBean1.setSelect(true);
        lineBean1.setDirection(direction);
        // Day, night, sensitivity and type are parsed from strings, so each DTO field must be a
        // decimal number or the load is rejected.
        int enableDay1 = Integer.parseInt(line1.getEnableDay());
        int enableLight1 = Integer.parseInt(line1.getEnableLight());
        int sensitivity1 = Integer.parseInt(line1.getSensitivity());
        int type1 = Integer.parseInt(line1.getType());
        lineBean1.setEnableDay(enableDay1);
        lineBean1.setEnableLight(enableLight1);
        lineBean1.setSensitivity(sensitivity1);
        lineBean1.setType(type1);
        mLineBeans.add(lineBean1);

        VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line2DTO line2 =
                videoGate.getLine2();
        fromx = Integer.parseInt(line2.getFromx());
        fromy = Integer.parseInt(line2.getFromy());
        tox = Integer.parseInt(line2.getTox());
        toy = Integer.parseInt(line2.getToy());
        direction = Integer.parseInt(line2.getDirection());
        P1 = new PointBean(this, (int) (fromx * screenWidth / 100.0F), (int) (fromy * screenWidth1 / 100.0F),
                SmartUtil.dp2px(15));
        P2 = new PointBean(this, (int) (tox * screenWidth / 100.0F), (int) (toy * screenWidth1 / 100.0F),
                SmartUtil.dp2px(15));
        LineBean lineBean2 = new LineBean(P1, P2, 1);
        lineBean2.setSelect(true);
        lineBean2.setDirection(direction);
        int enableDay2 = Integer.parseInt(line2.getEnableDay());
        int enableLight2 = Integer.parseInt(line2.getEnableLight());
        int sensitivity2 = Integer.parseInt(line2.getSensitivity());
        int type2 = Integer.parseInt(line2.getType());
        lineBean2.setEnableDay(enableDay2);
        lineBean2.setEnableLight(enableLight2);
        lineBean2.setSensitivity(sensitivity2);
        lineBean2.setType(type2);
        mLineBeans.add(lineBean2);

        VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line3DTO line3 =
                videoGate.getLine3();
        fromx = Integer.parseInt(line3.getFromx());
        fromy = Integer.parseInt(line3.getFromy());
        tox = Integer.parseInt(line3.getTox());
        toy = Integer.parseInt(line3.getToy());
        direction = Integer.parseInt(line3.getDirection());
        P1 = new PointBean(this, (int) (fromx * screenWidth / 100.0F), (int) (fromy * screenWidth1 / 100.0F),
                SmartUtil.dp2px(15));
        P2 = new PointBean(this, (int) (tox * screenWidth / 100.0F), (int) (toy * screenWidth1 / 100.0F),
                SmartUtil.dp2px(15));
        LineBean lineBean3 = new LineBean(P1, P2, 2);
        lineBean3.setSelect(true);
        lineBean3.setDirection(direction);
        int enableDay3 = Integer.parseInt(line3.getEnableDay());
        int enableLight3 = Integer.parseInt(line3.getEnableLight());
        int sensitivity3 = Integer.parseInt(line3.getSensitivity());
        int type3 = Integer.parseInt(line3.getType());
        lineBean3.setEnableDay(enableDay3);
        lineBean3.setEnableLight(enableLight3);
        lineBean3.setSensitivity(sensitivity3);
        lineBean3.setType(type3);
        mLineBeans.add(lineBean3);

        VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line4DTO line4 =
                videoGate.getLine4();
        fromx = Integer.parseInt(line4.getFromx());
        fromy = Integer.parseInt(line4.getFromy());
        tox = Integer.parseInt(line4.getTox());
        toy = Integer.parseInt(line4.getToy());
        direction = Integer.parseInt(line4.getDirection());
        P1 = new PointBean(this, (int) (fromx * screenWidth / 100.0F), (int) (fromy * screenWidth1 / 100.0F),
                SmartUtil.dp2px(15));
        P2 = new PointBean(this, (int) (tox * screenWidth / 100.0F), (int) (toy * screenWidth1 / 100.0F),
                SmartUtil.dp2px(15));
        LineBean lineBean4 = new LineBean(P1, P2, 3);
        lineBean4.setSelect(true);
        lineBean4.setDirection(direction);
        int enableDay4 = Integer.parseInt(line4.getEnableDay());
        int enableLight4 = Integer.parseInt(line4.getEnableLight());
        int sensitivity4 = Integer.parseInt(line4.getSensitivity());
        int type4 = Integer.parseInt(line4.getType());
        lineBean4.setEnableDay(enableDay4);
        lineBean4.setEnableLight(enableLight4);
        lineBean4.setSensitivity(sensitivity4);
        lineBean4.setType(type4);
        mLineBeans.add(lineBean4);

        // The view receives the static list itself. Its getAllLine() is what the listeners and
        // both save paths later read.
        mViewBinding.boundaryLineView.setData(mLineBeans);
        mViewBinding.boundaryLineView.showLine(currentRuleIndex);
    }

    /**
     * Puts the current schedule and the view's line list into videoGate, serializes it and sends
     * it as a set message with id 828. Success shows a toast and closes the screen; failure keeps
     * it open so the user can retry.
     */
    private void saveData() {
        LogUtils.dTag(TAG, "videoGate:" + videoGate);
        if (videoGate == null) {
            return;
        }
        videoGate.setWorkdays(mWorkdays);
        List<LineBean> allLine = mViewBinding.boundaryLineView.getAllLine();
        videoGate.setmLineBeans(allLine);
        for (int i = 0; i < allLine.size(); i++) {
            LineBean lineBean = allLine.get(i);
            LogUtils.dTag(TAG, "lineBean:" + lineBean);
        }
        // The serializer reads the workdays and line beans set just above, together with the DTO
        // fields changed by the listeners.
        String reqXml = VideoGateResponse.getVideoGateConfigString(videoGate);
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        int msgId = 828;
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", msgId, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messages);
        showLoading();
        try {
            // Set requests are encoded as gb2312 bytes. The loading dialog shown above is
            // dismissed in the callback on both outcomes.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes("gb2312"), msgId, (done, error) -> {
                hideLoading();
                if (done) {
                    Toast.makeText(this, "设置成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "设置出错！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Rethrown unchecked because getBytes(String) declares a checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a wrap-content dialog from dialog_loading and keeps it in loadingDialog so
     * hideLoading can find it. An empty msg leaves the layout's own text.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loadingText = v.findViewById(R.id.tipTextView);
        if (!TextUtils.isEmpty(msg))
            loadingText.setText(msg);
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        // The back key can cancel it, but a touch outside cannot, so a stray tap does not hide the
        // pending request.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v);
        loadingDialog.getWindow()
                .setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
        return loadingDialog;
    }

    /**
     * A new dialog is created on every call, replacing the field's previous one.
     */
    private void showLoading() {
        loadingDialog = createLoadingDialog(this, "设置中，请稍后...");
        loadingDialog.show();
    }

    /**
     * Safe to call when nothing is showing: it does nothing then.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Re-reads videoGate from the stored response, then copies the chosen line's day and night
     * toggles, sensitivity and target type into the shared controls. Does nothing until a response
     * has been stored.
     */
    private void showCurrentRule(int index) {
        if (videoGateResponse != null) {
            videoGate = videoGateResponse.getXMLTOPSEE().getMESSAGEBODY().getVideoGate();
            if (videoGate == null) {
                return;
            }
            // Stays "0" if index is outside 0 to 3. showDetectTarget would then tick the first box
            // and write "0" into the line at that index of getAllLine().
            String type = "0";
            if (index == 0) {
                VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line1DTO line1 =
                        videoGate.getLine1();
                mViewBinding.sbEnableDayStep.setChecked(line1.getEnableDay().equals("1"));
                mViewBinding.sbEnableNightStep.setChecked(line1.getEnableLight().equals("1"));
                int sensitivity = Integer.parseInt(line1.getSensitivity());
                mViewBinding.mdSenseSeekBar.setProgress(sensitivity);
                type = line1.getType();
            } else if (index == 1) {
                VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line2DTO line2 =
                        videoGate.getLine2();
                mViewBinding.sbEnableDayStep.setChecked(line2.getEnableDay().equals("1"));
                mViewBinding.sbEnableNightStep.setChecked(line2.getEnableLight().equals("1"));
                int sensitivity = Integer.parseInt(line2.getSensitivity());
                mViewBinding.mdSenseSeekBar.setProgress(sensitivity);
                type = line2.getType();
            } else if (index == 2) {
                VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line3DTO line3 =
                        videoGate.getLine3();
                mViewBinding.sbEnableDayStep.setChecked(line3.getEnableDay().equals("1"));
                mViewBinding.sbEnableNightStep.setChecked(line3.getEnableLight().equals("1"));

                int sensitivity = Integer.parseInt(line3.getSensitivity());
                mViewBinding.mdSenseSeekBar.setProgress(sensitivity);
                type = line3.getType();
            } else if (index == 3) {
                VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO.Line4DTO line4 =
                        videoGate.getLine4();
                mViewBinding.sbEnableDayStep.setChecked(line4.getEnableDay().equals("1"));
                mViewBinding.sbEnableNightStep.setChecked(line4.getEnableLight().equals("1"));
                int sensitivity = Integer.parseInt(line4.getSensitivity());
                mViewBinding.mdSenseSeekBar.setProgress(sensitivity);
                type = line4.getType();
            }
            // Shows the chosen line on the overlay before the type is applied.
            mViewBinding.boundaryLineView.showLine(index);
            // Routed through showDetectTarget, which also writes the type back into the DTO and
            // the LineBean. Here that write is a no-op because the type came from the DTO.
            showDetectTarget(type, index);
        }
    }

    /**
     * Makes type the only ticked box ("0" cbHuman, "1" cbCar, "2" cbNoCar) and stores it in the
     * line at index. A type other than these leaves all boxes clear but is still stored.
     */
    private void showDetectTarget(String type, int index) {
        if (videoGate == null) {
            return;
        }
        // All three are cleared first, so at most one stays checked. These setChecked calls are
        // not presses, so the box listeners ignore them.
        mViewBinding.cbHuman.setChecked(false);
        mViewBinding.cbCar.setChecked(false);
        mViewBinding.cbNoCar.setChecked(false);
        if ("0".equals(type)) {
            mViewBinding.cbHuman.setChecked(true);
        } else if ("1".equals(type)) {
            mViewBinding.cbCar.setChecked(true);
        } else if ("2".equals(type)) {
            mViewBinding.cbNoCar.setChecked(true);
        }
        switch (index) {
            case 0:
                videoGate.getLine1().setType(type);
                break;
            case 1:
                videoGate.getLine2().setType(type);
                break;
            case 2:
                videoGate.getLine3().setType(type);
                break;
            case 3:
                videoGate.getLine4().setType(type);
                break;
        }
        // The type must be numeric here, or parseInt throws.
        mViewBinding.boundaryLineView.getAllLine().get(index).setType(Integer.parseInt(type));
    }

    /**
     * Hands the player a single-device list with index 0, then sizes it to full screen width with
     * a 16:9 height.
     */
    private void initPlayer() {
        ArrayList<CommonDevice> commonDeviceList = new ArrayList<>();
        commonDeviceList.add(mCommonDevice);
        mViewBinding.videoPlayerFrag.setCurrentDevice(this, commonDeviceList, 0, null);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.videoPlayerFrag.getLayoutParams();
        layoutParams.width = (int) ScreenUtils.getScreenWidth(this);
        // The cast applies to the width before the arithmetic: a 1080 px screen gives 1080 * 9 /
        // 16 = 607 px in integer math.
        layoutParams.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
        mViewBinding.videoPlayerFrag.setLayoutParams(layoutParams);
        // The boundary line overlay shares the player's layout params so it covers exactly the
        // same area, which the percentage scaling in loadLines relies on.
        mViewBinding.boundaryLineView.setLayoutParams(layoutParams);
    }

    /**
     * Playback follows visibility: started in onStart and stopped in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mViewBinding.videoPlayerFrag.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewBinding.videoPlayerFrag.stop();
    }

    /**
     * Normalises "H:M:S" to zero-padded "HH:MM:SS", so "8:00:0" becomes "08:00:00". Input with
     * fewer than three parts or non-numeric parts returns an empty string.
     */
    private String reCombineTimeStr(String timeSourceStr) {
        String result = "";
        try {
            String[] timeSub = timeSourceStr.split(":");
            int hour = Integer.parseInt(timeSub[0].trim());
            int minitue = Integer.parseInt(timeSub[1].trim());
            int sec = Integer.parseInt(timeSub[2].trim());
            result = String.format("%02d:%02d:%02d", hour, minitue, sec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Redraws one row per time span, each with a delete arrow. The list parameter is the mWorkdays
     * field in every call.
     */
    void loadTimeList(List<VideoGateResponse.Workday> mWorkdays, LinearLayout idTimeFragsContainer) {
        // Cleared before the size check, so an empty schedule shows no rows at all.
        idTimeFragsContainer.removeAllViews();
        try {
            if (mWorkdays.size() <= 0) {
                return;
            }
            // One listener serves every row. Each row's tag is a (day, span) pair, and the span is
            // removed from that day's list, then the whole list is redrawn.
            SettingsItem.OnArrowClickListener listener = view -> {
                try {
                    @SuppressWarnings("unchecked")
                    Pair<String, VideoGateResponse.Workday.TimeSpan> tag = (Pair<String, VideoGateResponse.Workday.TimeSpan>) view.getTag();
                    String dayToRemove = tag.first;
                    VideoGateResponse.Workday.TimeSpan timeSpanToRemove = tag.second;
                    for (int i = 0; i < mWorkdays.size(); i++) {
                        String day = mWorkdays.get(i).Day;
                        List<VideoGateResponse.Workday.TimeSpan> timespans = mWorkdays.get(i).mTimespans;
                        if (day.equals(dayToRemove)) {
                            for (VideoGateResponse.Workday.TimeSpan span : timespans) {
                                // Compares by identity, not by value, so only the exact span
                                // object behind the tapped row is removed, even if another span
                                // has the same times.
                                if (span == timeSpanToRemove) {
                                    Log.d(TAG, "remove timespan " + span.StartTime + " "
                                            + span.EndTime);
                                    // The break right after remove stops the for-each loop before
                                    // it advances past a change to its list.
                                    timespans.remove(span);
                                    break;
                                }
                            }
                        }
                    }
                    // A redraw rebuilds every row and listener from the updated list.
                    loadTimeList(mWorkdays, mViewBinding.idTimeFragsContainer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            // 如果是Day为7的全天，重新生成每天的mWorkdays
            splitWorkDay(mWorkdays);

            // splitWorkDay has just turned a Day "7" entry into seven days, so every row has a
            // concrete weekday.
            for (int i = 0; i < mWorkdays.size(); i++) {
                String day = mWorkdays.get(i).Day;
                List<VideoGateResponse.Workday.TimeSpan> timespans = mWorkdays.get(i).mTimespans;
                for (int j = 0; j < timespans.size(); j++) {
                    VideoGateResponse.Workday.TimeSpan timespan = timespans.get(j);
                    // The day label goes on the right of the row; the zero-padded time range is
                    // the main text.
                    String day1 = getDayString(this, day);
                    String time = reCombineTimeStr(timespan.StartTime) + " - " +
                            reCombineTimeStr(timespan.EndTime);
                    // The (day, span) pair stored with the arrow listener is what the listener
                    // reads back with getTag.
                    SettingsItem paddingTopBottom = new SettingsItem(this).initMine(R.drawable.settings_storage, time,
                                    "", true)
                            .setRootPaddingTopBottom(4, 4)
                            .setLeftIconSize(26, 26)
                            .setTextContentSize(14)
                            .setOnArrowClickListener(listener, new Pair<String, VideoGateResponse.Workday.TimeSpan>(day, timespan))
                            .setLeftIcon(R.drawable.empty)
                            .setRightIconSize(68, 40)
                            .setRightText(day1)
                            .setRightTextGravity(Gravity.LEFT)
                            .setIvRightIcon(R.drawable.delete_red);
                    idTimeFragsContainer.addView(paddingTopBottom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only when the first entry's Day is "7": its first span is copied into fresh Workdays
     * "0" to "6", replacing the list's contents. For example, one "7" entry of 00:00:0 to 23:59:0
     * becomes seven such days. An empty list throws inside the try and is ignored.
     */
    static void splitWorkDay(List<VideoGateResponse.Workday> fromWorkDays) {
        try {
            if (fromWorkDays.get(0).Day.equals("7")) {
                List<VideoGateResponse.Workday.TimeSpan> timespans = fromWorkDays.get(0).mTimespans;
                VideoGateResponse.Workday.TimeSpan timeSpan = timespans.get(0);
                fromWorkDays.clear();
                for (int i = 0; i < 7; i++) {
                    VideoGateResponse.Workday workday = new VideoGateResponse.Workday();
                    workday.Day = String.valueOf(i);
                    VideoGateResponse.Workday.TimeSpan timeSpan2 = new VideoGateResponse.Workday.TimeSpan();
                    timeSpan2.StartTime = timeSpan.StartTime;
                    timeSpan2.EndTime = timeSpan.EndTime;
                    workday.mTimespans.add(timeSpan2);
                    fromWorkDays.add(workday);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "0" to "6" map to Sunday through Saturday. Any other value, including "7", and any exception
     * fall back to the Sunday string.
     */
    static String getDayString(Context context, String day) {
        String result = "";
        try {
            if (day.equals("0")) {
                result = context.getString(R.string.sunday);
            } else if (day.equals("1")) {
                result = context.getString(R.string.monday);
            } else if (day.equals("2")) {
                result = context.getString(R.string.tuesday);
            } else if (day.equals("3")) {
                result = context.getString(R.string.wednesday);
            } else if (day.equals("4")) {
                result = context.getString(R.string.thursday);
            } else if (day.equals("5")) {
                result = context.getString(R.string.friday);
            } else if (day.equals("6")) {
                result = context.getString(R.string.saturday);
            } else {
                result = context.getString(R.string.sunday);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = context.getString(R.string.sunday);
        }
        return result;
    }

    /**
     * Set from the bottom menu position minus one: -1 means every day, 0 to 6 mean Sunday to
     * Saturday, matching the Day strings.
     */
    private int mCurrSelectedDay;

    /**
     * Lets the user pick a day (or every day) and then an hour range. Checks it against existing
     * spans, then adds it to mWorkdays and redraws the list.
     */
    private void addTimeFrag() {
        ArrayList<String> itemList = new ArrayList<>();
        // Menu order matters: position 0 is every day, and positions 1 to 7 are Sunday to
        // Saturday, so position - 1 gives the Day value.
        itemList.add(getString(R.string.everyday));
        itemList.add(getString(R.string.sunday));
        itemList.add(getString(R.string.monday));
        itemList.add(getString(R.string.tuesday));
        itemList.add(getString(R.string.wednesday));
        itemList.add(getString(R.string.thursday));
        itemList.add(getString(R.string.friday));
        itemList.add(getString(R.string.saturday));

        TipDialogs.BottomMenu.show(this, itemList, (text, position) -> {
            mCurrSelectedDay = position - 1;
            final TimeRangePickerDialog timeRangePickerDialog = new TimeRangePickerDialog();
            timeRangePickerDialog.initialize((dialog, hourOfDay, minute, seconds, hourOfDayEnd, minuteEnd, secondEnd) -> {
                // Both ends are turned into seconds since midnight so they can be compared with
                // the stored spans, which getTimeFromString converts the same way.
                long startTime = hourOfDay * 3600 + minute * 60 + seconds;
                long endTime = hourOfDayEnd * 3600 + minuteEnd * 60 + secondEnd;
                Log.d(TAG, "onTimeRangeSet: startTime:" + startTime + "; endTime：" + endTime);

                // For every day, the range is checked against all seven days and rejected on the
                // first conflict. The dialog stays open in that case because dismiss has not run
                // yet.
                if (mCurrSelectedDay < 0) {
                    // 循环检测每一天的时间段是否合理
                    for (int i = 0; i < 7; i++) {
                        if (isTimeSpanConflict(mWorkdays, String.valueOf(i), startTime, endTime)) {
                            Toast.makeText(this, getString(R.string.time_frag_conflict),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else {
                    // 检测当前选中的1天的时间段是否合理
                    if (isTimeSpanConflict(mWorkdays, String.valueOf(mCurrSelectedDay), startTime,
                            endTime)) {
                        Toast.makeText(this, getString(R.string.time_frag_conflict),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Dismissed only once no conflict is found.
                dialog.dismiss();

                if (mCurrSelectedDay < 0) {
                    Log.d(TAG, "onTimeRangeSet: mCurrSelectedDay < 0");
                    // 如果结束时间不大于开始时间，拆分成2段：0点到结束时间 和 开始时间到23:59:59
                    if (endTime <= startTime) {
                        // With every day chosen, a range whose end is not after its start wraps
                        // past midnight and is split in two. Start 22 and end 6 give "0:0:0" to
                        // "6:0:0" plus "22:0:0" to "23:59:59" on each of the seven days.
                        if (hourOfDayEnd >= 0 && hourOfDay <= 23) {
                            for (int i = 0; i < 7; i++) {
                                addNewTimeSpan(mWorkdays, String.valueOf(i), "0" + ":" + 0 + ":" + 0,
                                        hourOfDayEnd + ":" + minuteEnd + ":" + secondEnd);
                                addNewTimeSpan(mWorkdays, String.valueOf(i), hourOfDay + ":" + minute + ":" + seconds,
                                        "23" + ":" + 59 + ":" + 59);
                            }
                        }
                    } else {
                        // A normal range is added unchanged to each of the seven days.
                        for (int i = 0; i < 7; i++) {
                            addNewTimeSpan(mWorkdays, String.valueOf(i), hourOfDay + ":" + minute + ":" + seconds,
                                    hourOfDayEnd + ":" + minuteEnd + ":" + secondEnd);
                        }
                    }
                } else {
                    Log.d(TAG, "onTimeRangeSet: mCurrSelectedDay > 0");
                    // 结束时间小于开始时间
                    if (endTime <= startTime) {
                        // A single day cannot wrap past midnight: an end not after the start is
                        // refused with a tip and nothing is added, although the picker is already
                        // closed.
                        Toast.makeText(this, getString(R.string.tip_end_time_large_than_start),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Times are stored unpadded, for example "9:0:0"; reCombineTimeStr and
                    // getTimeFromString both accept that form.
                    addNewTimeSpan(mWorkdays, String.valueOf(mCurrSelectedDay),
                            hourOfDay + ":" + minute + ":" + seconds,
                            hourOfDayEnd + ":" + minuteEnd + ":" + secondEnd);
                }
                try {
                    // The redraw runs splitWorkDay again, so a "7" entry still at the front of the
                    // list is expanded before drawing.
                    loadTimeList(mWorkdays, mViewBinding.idTimeFragsContainer);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }, 0, 0, 0, true);
            // The picker's minute and second columns are switched off.
            timeRangePickerDialog.setAccentColor(getResources().getColor(R.color.title_text_color));
            timeRangePickerDialog.dismissOnPause(true);
            timeRangePickerDialog.enableMinutes(false);
            timeRangePickerDialog.enableSeconds(false);
            timeRangePickerDialog.show(getFragmentManager(), "TimeRangePickerDialog");
        });
    }

    /**
     * Appends the span to the first Workday whose Day matches; if none does, a new Workday is
     * added for it. Spans are not sorted or merged.
     */
    static void addNewTimeSpan(List<VideoGateResponse.Workday> workdays, String toDay, String startTime,
                               String endTime) {
        VideoGateResponse.Workday.TimeSpan timeSpan = new VideoGateResponse.Workday.TimeSpan();
        timeSpan.StartTime = startTime;
        timeSpan.EndTime = endTime;
        for (VideoGateResponse.Workday workday : workdays) {
            if (workday.Day.equals(toDay)) {
                workday.mTimespans.add(timeSpan);
                return;
            }
        }
        VideoGateResponse.Workday workday = new VideoGateResponse.Workday();
        workday.Day = toDay;
        workday.mTimespans.add(timeSpan);
        workdays.add(workday);
    }

    /**
     * 目前时间段是否冲突
     *
     * @param workdays    时间段列表
     * @param toDay       今天星期几{周日，周一 。。。周六}
     * @param startTime   开始时间
     * @param toTimeRange 结束时间
     * @return 是否冲突
     */
    private boolean isTimeSpanConflict(List<VideoGateResponse.Workday> workdays, String toDay, long startTime,
                                       long toTimeRange) {
        // Only spans of the matching day are checked; a day with no Workday never conflicts. A
        // failure while checking is logged and counted as no conflict.
        try {
            for (VideoGateResponse.Workday workday : workdays) {
                if (workday.Day.equals(toDay)) {
                    List<VideoGateResponse.Workday.TimeSpan> timespans = workday.mTimespans;
                    for (VideoGateResponse.Workday.TimeSpan span : timespans) {
                        long spanStartTime = getTimeFromString(span.StartTime);
                        long spanEndTime = getTimeFromString(span.EndTime);
                        // Three overlap cases, all in seconds: the new start lies strictly inside
                        // an existing span, the new end does, or the new range covers the existing
                        // one. Against 08:00 to 12:00 (28800 to 43200), a new 10:00 to 14:00
                        // conflicts by its start, while 12:00 to 14:00 only touches the edge and
                        // passes.
                        if (startTime > spanStartTime && startTime < spanEndTime) {
                            return true;
                        }
                        if (toTimeRange > spanStartTime && toTimeRange < spanEndTime) {
                            return true;
                        }
                        // This check also catches a range identical to an existing one, which the
                        // two strict checks above miss.
                        if (startTime <= spanStartTime && toTimeRange >= spanEndTime) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * "H:M:S" becomes seconds since midnight, so "8:00:0" gives 28800 and "23:59:59" gives 86399.
     * Malformed input is logged and gives 0.
     */
    static long getTimeFromString(String time) {
        int hour = 0, minute = 0, sec = 0;
        try {
            String[] timeSub = time.split(":");
            hour = Integer.parseInt(timeSub[0].trim());
            minute = Integer.parseInt(timeSub[1].trim());
            sec = Integer.parseInt(timeSub[2].trim());
            return (hour * 3600) + (minute * 60) + sec;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Handles only the audio file picker. Result code 1 with a FILE_NAME extra starts a 10-second
     * timeout, then sends the configuration with the new file name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + "-resultCode:" + resultCode);
        // Any other result code, including a cancelled picker, leaves the configuration untouched.
        if (resultCode != 1) {
            Log.d(TAG, "resultCode != 1.");
            return;
        }
        switch (requestCode) {
            case GET_AUDIO_FILE_PATH_REQ_CODE:
                // The picker returns the chosen name under the FILE_NAME extra.
                String fileName = data.getStringExtra("FILE_NAME");
                Log.d(TAG, "Get path " + fileName);
                try {
                    mViewBinding.waitSpinView.show();
                    // If the set request does not finish in time, the timeout hides the spinner,
                    // resets the OK button text to save and shows an error dialog whose button
                    // does nothing.
                    timeoutChecker =
                            DialogTimeoutChecker.createChecker(this, mViewBinding.waitSpinView,
                                    new DialogTimeoutChecker.OnTimeOutListener() {
                                        @Override
                                        public void onTimeOut(Object data) {
                                            mViewBinding.waitSpinView.hide();
                                            mViewBinding.btnOk.setText(R.string.save);
                                            TipDialogs.showNormalInfoDialog(OverStepSetActivity.this,
                                                    getString(R.string.error),
                                                    getString(R.string.setting_change_fail),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {

                                                        }
                                                    });
                                        }
                                    });
                    // The timeout is in milliseconds: 10 * 1000 = 10 seconds.
                    timeoutChecker.start(10 * 1000);

                    setAudioFile(fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same serialization and set message as saveData, except the chosen audio file name is written
     * first and the screen stays open afterwards. On success the timeout is stopped and the device
     * is asked to play the file.
     */
    private void setAudioFile(String fileName) {
        LogUtils.dTag(TAG, "videoGate:" + videoGate);
        // The current schedule and lines go out with the audio change, so unsaved edits made on
        // screen are sent too.
        videoGate.setWorkdays(mWorkdays);
        List<LineBean> allLine = mViewBinding.boundaryLineView.getAllLine();
        videoGate.setmLineBeans(allLine);
        for (int i = 0; i < allLine.size(); i++) {
            LineBean lineBean = allLine.get(i);
            LogUtils.dTag(TAG, "lineBean:" + lineBean);
        }

        // The new name is stored in the shared AlarmAction before serializing, so a later saveData
        // sends it again.
        videoGate.getAlarmAction().getAudioPlayAction().setFileName(fileName);

        String reqXml = VideoGateResponse.getVideoGateConfigString(videoGate);
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        int msgId = 828;
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", msgId, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messages);
        showLoading();
        try {
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes("gb2312"), msgId, (done, error) -> {
                hideLoading();
                if (done) {
                    Toast.makeText(this, "设置成功！", Toast.LENGTH_SHORT).show();
                    // Stopped only on success. After a failure the checker keeps running and shows
                    // its error dialog when the 10 seconds run out.
                    timeoutChecker.stop();
                    // set suc, play audio
                    playHasSetAudio(fileName);
                } else {
                    Toast.makeText(this, "设置出错！", Toast.LENGTH_SHORT).show();
                }
                // The spinner is hidden in both outcomes, separately from the loading dialog.
                mViewBinding.waitSpinView.hide();
            });
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Asks the device to play the file just configured, with a control message (id 1083) whose
     * body comes from makeAudioTextReqXml. The reply is ignored; an uninitialised device only gets
     * a toast.
     */
    private void playHasSetAudio(String currentPath) {
        // 让设备播放已设置的音频文件
        if (panelDevice.isInit()) {
            String reqXml = makeAudioTextReqXml(currentPath);
            LogUtils.dTag(TAG, "reqXml:" + reqXml);
            int msgId = 1083;
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE", msgId, reqXml);
            LogUtils.dTag(TAG, "messages:" + messages);
            // Fire and forget: the callback is empty, so no success or failure is shown for
            // playback.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), msgId, (done, error) -> {

            });
        } else {
            Toast.makeText(this, "物模型未初始化!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 生成播放音频文件的请求参数XML：REQUEST_PARAM，含FileName和PlayTimes="1"。
     */
    private String makeAudioTextReqXml(String fileName) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
            Document doc = db.newDocument();
            Element rootElement = doc.createElement("REQUEST_PARAM");
            doc.appendChild(rootElement);

            // The result is a single empty element, &lt;REQUEST_PARAM FileName="…"
            // PlayTimes="1"/&gt;, without an XML declaration. Any exception returns an empty
            // string.
            rootElement.setAttribute("FileName", fileName);
            rootElement.setAttribute("PlayTimes", "1");

            // The DOM holds only the root element, so the transformer's output is that single
            // element as text.
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            // StreamResult writes through the PrintWriter into the StringWriter, so sw.toString()
            // returns the complete text once transform returns.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            DOMSource domSource = new DOMSource(doc);
            StreamResult sr = new StreamResult(pw);
            transformer.transform(domSource, sr);
            String xml = sw.toString();
            return xml;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
