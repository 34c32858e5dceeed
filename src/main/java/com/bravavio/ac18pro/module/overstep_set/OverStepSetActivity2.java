/*
 * Loads a device's line-crossing alarm configuration (a VideoGate), shows it on screen, lets the
 * user edit it and sends the whole configuration back. Control runs from initData through
 * checkDeviceState and loadData to realLoadData, which asks the device for CMD_GET_VIDEO_GATE. The
 * reply reaches loadConfigToUI either through a PanelDevice callback (platform 0) or through a
 * LiveData observer (other platforms). loadConfigToUI fills the widgets, the line list and the
 * weekly workdays. The static videoGate and mLineBeans are shared state: they are cleared before
 * each fetch, edited by the listeners and read by onResume. saveData and setAudioFile turn them
 * back into a CMD_SET_VIDEO_GATE message.
 */
package com.bravavio.ac18pro.module.overstep_set;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityStepOverSet2Binding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.change_audio.IPCAudioFilesManageActivity;
import com.bravavio.ac18pro.module.custom_alarm_voice.CustomAlarmVoiceActivity;
import com.bravavio.ac18pro.module.overstep_set.activity.OverStepDrawActivity;
import com.bravavio.ac18pro.module.overstep_set.time_defender_set.OverStepTimeSetActivity;
import com.bravavio.ac18pro.module.overstep_set.time_light_set.OverStepAlarmLightTimeSetActivity;
import com.bravavio.ac18pro.module.overstep_set.time_push_set.OverStepPushTimeSetActivity;
import com.bravavio.ac18pro.module.overstep_set.time_voice_set.OverStepVoiceTimeSetActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.DialogTimeoutChecker;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.stepover.bean.LineBean;
import com.bravavio.ac18pro.view.stepover.bean.PointBean;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.suke.widget.SwitchButton;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OverStepSetActivity2 extends BaseActivity<ActivityStepOverSet2Binding, OverStepSetViewModel> {
    // ARG - 请求参数，key
    public static final String ARG_SELECT_AUDIO_FILE_INTENT_KEY = "ARG_SELECT_AUDIO_FILE";
    public static final String TAG = OverStepSetActivity2.class.getSimpleName();
    /**
     * Request code for the audio file picker; onActivityResult only acts on results carrying this
     * code.
     */
    public static final int GET_AUDIO_FILE_PATH_REQ_CODE = 0x226;
    /**
     * Extra key for the Serializable CommonDevice; startActivity writes it and initData reads it
     * back.
     */
    private static final String intent_key_device = "device";
    /**
     * Device configuration, null until the device answers a get request. Many click handlers and
     * switch listeners return early while it is null. It is static, so it outlives this instance
     * and is visible to other classes.
     */
    public static VideoGate videoGate;
    /**
     * Lines in view pixel coordinates. loadLines rebuilds the list from videoGate.lines, and
     * saveData converts it back to percentages. initData clears it before each fetch.
     */
    public static List<LineBean> mLineBeans = new ArrayList<>();
    private boolean isSupportVideoGate = false;
    private boolean isSupportVideoGateByPd = false;
    /**
     * Set only when the capabilities contain "arming_bytime". When true, push, red-blue light and
     * audio arming come from videoGate fields and separate screens instead of the bottom menus and
     * the int fields below.
     */
    private boolean isSupportCustomOtherTime = false;//支持定制的并且立体视觉后也支持其他模式定制时间段
    /**
     * Needs both "arming_bytime" and "alarm_arming". When true, intrusion arming is read from and
     * written to videoGate.arming_flag instead of the day/night flags of lines[0].
     */
    private boolean isSupportCustomDefenderTime = false;//支持拌线防区时间的自定义时间段
    private int currentRuleIndex = 0;
    /**
     * Weekly schedule decoded from videoGate.timeSpanCfg in loadConfigToUI; handed to
     * videoGate.setWorkdays before every set message.
     */
    public List<VideoGate.Workday> mWorkdays = new ArrayList<>();
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    /**
     * Created once in realLoadData; the null check there keeps a second call from registering
     * another observer.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;
    private int mDefenceTime = 2;//防区布防时间：0：白天布防，1：夜晚布防，2:全天布防
    /**
     * The menu index is stored as is, so the menu order must match the alarm_push codes that
     * showPushTime decodes.
     */
    private int mDefencePushTime = 3;//布防推送时间：0：禁用，1：全天布防，2：白天布防，3：夜晚布防
    /**
     * Holds alarm_led codes: 0 off, 1 all day, 2 day, 3 night, and 4 custom when read from the
     * device. The menu handler adds 1 to its index to reach these codes.
     */
    private int mRedBlueLightTime = 1;//红蓝警灯布防时间：全天，白天，夜晚
    private int mAudioWarningTime = 2;//语音报警：0：白天布防，1：夜晚布防，2：全天布防
    /**
     * Copy of videoGate.arming_flag taken in loadConfigToUI when custom defender time is
     * supported.
     */
    private int armingFlag = 0;
    private int enable_flag = 0;// 语音警报的自定义或者立体视觉布防时间段
    /**
     * Remembered so that the LiveData handler for CMD_SET_VIDEO_GATE can play the file that
     * setAudioFile just configured.
     */
    private String mSetAudioFilePath;
    /**
     * Created in onActivityResult before setAudioFile sends; stopped when a successful set reply
     * arrives.
     */
    private DialogTimeoutChecker timeoutChecker;
    /**
     * Kept as a decimal string for the label; saveData parses it with Integer.parseInt, so it must
     * hold an integer by then.
     */
    private String mAudioTimes;
    private String mAudioInterval;
    public static String FUNCTION_ALARM_LED = "alarm_led";

    /**
     * Entry point for this screen. An NVR whose isSupport flag is false gets a toast and no
     * launch; any other device is passed as a Serializable extra.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {
        if (commonDevice.isNVR() && !commonDevice.isSupport) {
            Toast.makeText(context.getApplicationContext(), "设备不支持！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, OverStepSetActivity2.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_step_over_set2;
    }

    @Override
    protected void initToolbar() {
        // Lays the toolbar under the status bar, then pushes btnOk down by the status bar height
        // so the button lines up with the moved toolbar.
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.btnOk.getLayoutParams();
        layoutParams.topMargin = StatusUtil.getStatusBarHeight(this);
        mViewBinding.btnOk.setLayoutParams(layoutParams);
    }

    @Override
    protected Class<OverStepSetViewModel> getViewModel() {
        return OverStepSetViewModel.class;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.idToolbarNormal.toolbarTitle.setText("拌线报警");
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        checkDeviceState();
        if (mCommonDevice.getStatus() == 1) {
            if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                //支持定制的并且立体视觉后也支持其他模式定制时间段
                isSupportCustomDefenderTime = !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) && mCommonDevice.getExtraCapabilities().contains("arming_bytime") && mCommonDevice.getExtraCapabilities().contains("alarm_arming");
                // Within this block the string is known to be non-empty, so the ternary reduces to
                // contains("arming_bytime").
                isSupportCustomOtherTime = TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) || !mCommonDevice.getExtraCapabilities().contains("arming_bytime") ? false : true;
                // Both static fields are reset so data left over from an earlier instance is not
                // shown or saved before the new reply arrives.
                videoGate = null;
                mLineBeans.clear();
                loadData();
            }
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        //解决ScrollView中，SeekBar拖动问题
        mViewBinding.scrollContainer.getViewTreeObserver().addOnScrollChangedListener(() -> mViewBinding.mdSenseSeekBar.correctOffsetWhenContainerOnScrolling());
        mViewBinding.llAudioTimes.setOnClickListener(view -> showDialogBottomAudioTimesChoice());
        mViewBinding.llAudioInterval.setOnClickListener(view -> showDialogBottomAudioIntervalChoice());
        // Defence time can only be chosen while the intrusion switch is on. In custom mode it
        // opens a separate schedule screen, and only once the configuration has loaded. Otherwise
        // the menu index 0/1/2 (day/night/all day) goes straight into mDefenceTime, which saveData
        // maps onto lines[0].
        mViewBinding.llDefenceTime.setOnClickListener(view -> {
                    if (!mViewBinding.sbEnableRegionInvade.isChecked()) {
                        ToastUtil.showShort("请先启用入侵报警！");
                        return;
                    }
                    if (isSupportCustomDefenderTime) {
                        if (videoGate == null) {
                            return;
                        }
                        OverStepTimeSetActivity.startActivity(this, mCommonDevice, "布防时间");
                    } else {
                        final ArrayList<String> items = new ArrayList<>();
                        items.add("白天布防");
                        items.add("夜晚布防");
                        items.add("全天布防");
                        TipDialogs.BottomMenu.show(this, items, (text, index) -> {
                            mDefenceTime = index;
                            mViewBinding.tvDefenceTimeChoice.setText(items.get(index));
                        });
                    }
                }
        );
        // Push time needs no switch. In non-custom mode the index 0..3 (off, all day, day, night)
        // is stored unchanged and later written straight to alarm_push.
        mViewBinding.llWarningPushSet.setOnClickListener(view -> {
                    if (isSupportCustomOtherTime) {
                        if (videoGate == null) {
                            return;
                        }
                        OverStepPushTimeSetActivity.startActivity(this, mCommonDevice, "布防时间");
                    } else {
                        final ArrayList<String> items = new ArrayList<>();
                        items.add("禁用");
                        items.add("全天布防");
                        items.add("白天布防");
                        items.add("夜晚布防");
                        TipDialogs.BottomMenu.show(this, items, (text, index) -> {
                            mDefencePushTime = index;
                            mViewBinding.tvPushTimeChoice.setText(items.get(index));
                        });
                    }
                }
        );
        mViewBinding.llRedBlueTimeSet.setOnClickListener(view -> {
                    if (!mViewBinding.sbEnableRedBlueLight.isChecked()) {
                        ToastUtil.showShort("请先启用红蓝警灯！");
                        return;
                    }
                    if (isSupportCustomOtherTime) {
                        if (videoGate == null) {
                            return;
                        }
                        OverStepAlarmLightTimeSetActivity.startActivity(this, mCommonDevice, "布防时间");
                    } else {
                        final ArrayList<String> items = new ArrayList<>();
                        items.add("全天布防");
                        items.add("白天布防");
                        items.add("夜晚布防");
                        TipDialogs.BottomMenu.show(this, items, (text, index) -> {
                            // Example: choosing "夜晚布防" (index 2) stores 3, which is the night code
                            // that showRedBlueLightTime and alarm_led use; "全天布防" (index 0) stores
                            // 1.
                            mRedBlueLightTime = index + 1;
                            mViewBinding.tvRedBlueTimeChoice.setText(items.get(index));
                        });
                    }
                }
        );
        mViewBinding.llAudioTimeSet.setOnClickListener(view -> {
                    if (!mViewBinding.sbEnableAudioSet.isChecked()) {
                        ToastUtil.showShort("请先启用声音报警！");
                        return;
                    }
                    if (isSupportCustomOtherTime) {
                        if (videoGate == null) {
                            return;
                        }
                        OverStepVoiceTimeSetActivity.startActivity(this, mCommonDevice, "布防时间");
                    } else {
                        final ArrayList<String> items = new ArrayList<>();
                        items.add("白天布防");
                        items.add("夜晚布防");
                        items.add("全天布防");
                        TipDialogs.BottomMenu.show(this, items, (text, index) -> {
                            // Index 0 day only, 1 night only, 2 all day; saveData turns it into
                            // the enable/enableNight pair.
                            mAudioWarningTime = index;
                            mViewBinding.tvAudioTimeChoice.setText(items.get(index));
                        });
                    }
                }
        );
        mViewBinding.llDrawRectSet.setOnClickListener(view -> {
                    // The drawing screen opens only after videoGate has loaded.
                    if (null != videoGate) {
                        OverStepDrawActivity.startActivity(this, mCommonDevice);
                    }
                }
        );
        mViewBinding.llAudioFileSet.setOnClickListener(view -> {
                    // Both branches read the current file name from videoGate, so both need it
                    // loaded first. Devices with "arming_audiodesc" open CustomAlarmVoiceActivity.
                    // Others open the file manager for a result, and onActivityResult sends the
                    // chosen file to the device right away.
                    if (null != videoGate) {
                        if (isSupportArmingAudioDesc()) {
                            //自定义语音
                            CustomAlarmVoiceActivity.startActivity(this, mCommonDevice, videoGate.alarmAction.audioPlayAction.fileName, 12);
                        } else {
                            String path = videoGate.alarmAction.audioPlayAction.fileName;
                            Intent intent = new Intent(this, IPCAudioFilesManageActivity.class);
                            intent.putExtra(ARG_SELECT_AUDIO_FILE_INTENT_KEY, path);
                            intent.putExtra("device", mCommonDevice);
                            startActivityForResult(intent, GET_AUDIO_FILE_PATH_REQ_CODE);
                        }
                    }
                }
        );
        mViewBinding.btnOk.setOnClickListener(view -> {
                    //回显的时候第一次没有触发回调时videoGate为空，保存失败
                    if (null != videoGate) {
                        saveData();
                    } else {
                        ToastTools.showWarningTips(OverStepSetActivity2.this, "数据异常，保存失败！", 0);
                    }
                }
        );
    }

    /**
     * 设备能力集中是否包含arming_audiodesc
     */
    private boolean isSupportArmingAudioDesc() {
        // A null or empty capability string counts as not supported.
        String extraCapabilities = mCommonDevice.getExtraCapabilities();
        if (TextUtils.isEmpty(extraCapabilities)) {
            return false;
        }
        return extraCapabilities.contains("arming_audiodesc");
    }

    // 保存拌线报警的配置,并根据设备类型发送命令
    private void saveData() {
        LogUtils.dTag(TAG, "videoGate:" + videoGate);
        // The decoded weekly schedule is attached before serialising, so the set message carries
        // it along with the other fields.
        videoGate.setWorkdays(mWorkdays);
        // Local alias of the static list; the loop reads it by the same index as videoGate.lines,
        // so lines must have at least as many entries as the list.
        final List<LineBean> mLineBeans = OverStepSetActivity2.mLineBeans;
        // 保存线条信息
        int width = videoGate.getVideoViewWidth();
        int height = videoGate.getVideoViewHeight();

        for (int i = 0; i < mLineBeans.size(); i++) { // 每条拌线信息
            LineBean lineBean = mLineBeans.get(i);

            // 换算基点
            int fromX = Math.round(lineBean.getStartPoint().getPointCenterX() * 1f / width * 100);
            int fromY = Math.round(lineBean.getStartPoint().getPointCenterY() * 1f / height * 100);
            int toX = Math.round(lineBean.getEndPoint().getPointCenterX() * 1f / width * 100);
            int toY = Math.round(lineBean.getEndPoint().getPointCenterY() * 1f / height * 100);
            videoGate.lines[i].fromx = fromX;
            videoGate.lines[i].fromy = fromY;
            videoGate.lines[i].tox = toX;
            videoGate.lines[i].toy = toY;

            // Day/night flags, sensitivity, type, direction and enable are copied per line. Later
            // steps may overwrite the sensitivity and the flags of lines[0].
            videoGate.lines[i].enableDay = lineBean.getEnableDay();
            videoGate.lines[i].enableNight = lineBean.getEnableLight();
            videoGate.lines[i].sensitivity = lineBean.getSensitivity();
            videoGate.lines[i].type = lineBean.getType();
            videoGate.lines[i].direction = lineBean.getDirection();
            videoGate.lines[i].enable = lineBean.getEnable();
        }
        videoGate.alarmAction.track_human = mViewBinding.sbEnableHumanAutoZoom.isChecked() ? 1 : 0;
        videoGate.alarmAction.auto_zoom = mViewBinding.sbEnableAutoZoom.isChecked() ? 1 : 0;
        // The single seek bar value replaces the sensitivity of every device line, including lines
        // not in mLineBeans, so the per-line sensitivity copied above does not survive.
        for (int i = 0; i < videoGate.lines.length; i++) {
            videoGate.lines[i].sensitivity = mViewBinding.mdSenseSeekBar.getProgress();
        }
        LogUtils.dTag(TAG, "====isSupportCustomOtherTime:" + isSupportCustomOtherTime + ",isSupportCustomDefenderTime:" + isSupportCustomDefenderTime + ",mDefenceTime:" + mDefenceTime);
        // In non-custom mode intrusion arming is expressed only through lines[0]: mDefenceTime 0
        // gives day=1,night=0; 1 gives 0,1; 2 gives 1,1. A switched-off intrusion alarm clears
        // both. Any other mDefenceTime keeps the values copied from the line.
        if (!isSupportCustomDefenderTime) {
            if (mViewBinding.sbEnableRegionInvade.isChecked()) {
                switch (mDefenceTime) {
                    case 0:
                        videoGate.lines[0].enableDay = 1;
                        videoGate.lines[0].enableNight = 0;
                        break;
                    case 1:
                        videoGate.lines[0].enableDay = 0;
                        videoGate.lines[0].enableNight = 1;
                        break;
                    case 2:
                        videoGate.lines[0].enableDay = 1;
                        videoGate.lines[0].enableNight = 1;
                        break;
                    default:
                        break;
                }
            } else {
                //全天关闭
                videoGate.lines[0].enableDay = 0;
                videoGate.lines[0].enableNight = 0;
            }
        }
        LogUtils.dTag(TAG, "=============>videoGate.lines[0].enableDay:" + videoGate.lines[0].enableDay + ",videoGate.lines[0].enableNight:" + videoGate.lines[0].enableNight);
        // In custom mode these fields are left as the switch listeners and sub-screens set them.
        // Here push is written from the menu code, the light gets mRedBlueLightTime or 0 when
        // switched off, and audio gets the same day/night pair mapping as the defence time.
        if (!isSupportCustomOtherTime) {
            videoGate.alarmAction.alarm_push = mDefencePushTime;
            // 红蓝警灯不支持定制的时间段
            if (mViewBinding.sbEnableRedBlueLight.isChecked()) {
                videoGate.alarmAction.alarm_led = mRedBlueLightTime;//红蓝警灯布防时间：全天，白天，夜晚
            } else {
                videoGate.alarmAction.alarm_led = 0;
            }
            if (mViewBinding.sbEnableAudioSet.isChecked()) {
                switch (mAudioWarningTime) {
                    case 0:
                        videoGate.alarmAction.audioPlayAction.enable = 1;
                        videoGate.alarmAction.audioPlayAction.enableNight = 0;
                        break;
                    case 1:
                        videoGate.alarmAction.audioPlayAction.enable = 0;
                        videoGate.alarmAction.audioPlayAction.enableNight = 1;
                        break;
                    case 2:
                        videoGate.alarmAction.audioPlayAction.enable = 1;
                        videoGate.alarmAction.audioPlayAction.enableNight = 1;
                        break;
                    default:
                        break;
                }
            } else {
                videoGate.alarmAction.audioPlayAction.enable = 0;
                videoGate.alarmAction.audioPlayAction.enableNight = 0;
            }
        }
        // Both values come from loadConfigToUI or the bottom menus, for example "3" and "10".
        videoGate.alarmAction.audioPlayAction.times = Integer.parseInt(mAudioTimes);
        videoGate.alarmAction.audioPlayAction.intervel = Integer.parseInt(mAudioInterval);
        String reqXml = videoGate.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        // The device XML is wrapped into a SYSTEM_CONFIG_SET_MESSAGE for the device's channel.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messages);
        showLoading();
        // Platform 0 sends GB2312 bytes over PanelDevice; the callback hides the loading dialog
        // and closes the screen on success. Other platforms send the text through LtProtocolUtil,
        // and the reply comes back through the observer registered in realLoadData, whose
        // CMD_SET_VIDEO_GATE branch closes the screen.
        if (mCommonDevice.getPlatform() == 0) {
            try {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, (success, data) -> {
                    hideLoading();
                    if (success) {
                        Toast.makeText(getApplicationContext(), "设置成功！", Toast.LENGTH_SHORT).show();
                        //修改成功直接返回
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "设置出错！", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
    }

    private void showDefenceTime(int defenceTime) {
        // Only 0, 1 and 2 have labels; any other value leaves the current text unchanged.
        if (defenceTime == 0) {
            mViewBinding.tvDefenceTimeChoice.setText("白天布防");
        } else if (defenceTime == 1) {
            mViewBinding.tvDefenceTimeChoice.setText("夜晚布防");
        } else if (defenceTime == 2) {
            mViewBinding.tvDefenceTimeChoice.setText("全天布防");
        }
    }

    private void checkDeviceState() {
        // An offline device shows a wait message and the screen closes after 1.5 seconds.
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else {
            //从缓存中取设备能力集
            String extraCapabilities = AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
            if (TextUtils.isEmpty(extraCapabilities)) {
                // An empty capability string shows an unsupported message and schedules the same
                // delayed close, while the remaining steps below still run.
                WaitDialog.show(this, "设备不支持！");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            }
            // Stored on the device even when empty, so initData's empty check then skips loadData.
            mCommonDevice.setExtraCapabilities(extraCapabilities);
            // The red-blue light row is shown only when AbilityConfig reports alarm_led support.
            if (!AbilityConfig.isSupport(mCommonDevice, AbilityConfig.FUNCTION_ALARM_LED)) {
                mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
            } else {
                mViewBinding.llRedBlueLightSet.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadData() {
        LogUtils.dTag(TAG, "能力集：" + mCommonDevice.getExtraCapabilities());
        // initData only calls this with a non-empty capability string, so the contains calls below
        // do not see null.
        final String extraCapabilities = mCommonDevice.getExtraCapabilities();
        mViewBinding.llAutoZoom.setVisibility(View.GONE);
        isSupportVideoGate = extraCapabilities.contains("AlarmVG");
        isSupportVideoGateByPd = extraCapabilities.contains("AlarmPdVG");
        LogUtils.dTag(TAG, "是否支持拌线检测：" + isSupportVideoGate);
        LogUtils.dTag(TAG, "是否支持人形检测实现拌线检测：" + isSupportVideoGateByPd);
        // On platform 0 the PanelDevice must finish init before any message can go through it; a
        // failed init shows a toast and closes the screen.
        if (mCommonDevice.getPlatform() == 0) {
            // 第一步需要初始化各种参数
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            panelDevice.init(this, (success, o) -> {
                if (success) {
                    realLoadData();
                } else {
                    Toast.makeText(this, "物模型初始化失败!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            realLoadData();
        }

    }

    private void realLoadData() {
        // The spinner stays visible until a reply is handled; see the delayed hides below.
        mViewBinding.waitSpinView.show();
        // The get request carries an empty body.
        String reqXml = ""; //标准的规则
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String payloadString = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_VIDEO_GATE, reqXml);
        LogUtils.dTag(TAG, "messages:" + payloadString);
        if (mCommonDevice.getPlatform() == 0) {

            // The callback object is cast to VideoGate. A failed cast is caught and treated as an
            // unsupported device. A reported failure shows a message and closes the screen after
            // 1.5 seconds.
            PrivateProtocolUtil.p2PSendXml(panelDevice, payloadString.getBytes(), PrivateProtocolUtil.Define.CMD_GET_VIDEO_GATE, (success, obj) -> {
                LogUtils.dTag(TAG, "====>查询拌线报警：" + success + ",data:" + obj);
                if (success) {
                    try {
                        videoGate = (VideoGate) obj;
                        if (videoGate != null) {
                            loadConfigToUI(videoGate);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(OverStepSetActivity2.this, "设备不支持", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    WaitDialog.show(this, "配置信息获取失败！");
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        WaitDialog.dismiss();
                        finish();
                    }, 1500);
                }
                // Runs after either outcome and hides the spinner half a second later.
                new android.os.Handler().postDelayed(() -> mViewBinding.waitSpinView.hide(), 500);
            });
        } else {
            if (currentActiveObserver == null) {
                // Replies of both kinds arrive on one LiveData stream and are told apart by
                // result.cmd. Other commands and null results are ignored.
                currentActiveObserver = result -> {
                    if (result != null) {
                        switch (result.cmd) {
                            case PrivateProtocolUtil.Define.CMD_GET_VIDEO_GATE:
                                try {
                                    // The XML response is parsed into a new VideoGate; a parse
                                    // exception is reported as an unsupported device and closes
                                    // the screen.
                                    videoGate = new VideoGate().fromXml(result.response);
                                    if (videoGate != null) {
                                        loadConfigToUI(videoGate);
                                    }
                                    new android.os.Handler().postDelayed(() -> mViewBinding.waitSpinView.hide(), 500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(OverStepSetActivity2.this, "设备不支持", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                break;
                            case PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE:
                                // A set reply ends the audio-file timeout if one is running, plays
                                // the configured file on the device and closes the screen. This
                                // branch serves both saveData and setAudioFile.
                                if (timeoutChecker != null) {
                                    timeoutChecker.stop();
                                }
                                Toast.makeText(OverStepSetActivity2.this, "设置成功！", Toast.LENGTH_SHORT).show();
                                playHasSetAudio(mSetAudioFilePath);
                                mViewBinding.waitSpinView.hide();
                                finish();
                                break;
                        }
                    }
                };
                //注册监听
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }
            Log.d(TAG, "sendGetRegionInvade: =========reqXmlString=" + payloadString);
            // The get request goes out after the observer is registered, so the reply is not
            // missed.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), payloadString, 0);
        }

    }

    /**
     * Attached only 800 ms after loadConfigToUI, so the setChecked calls made while rendering do
     * not reach it. Any toggle resets mDefenceTime to all day. In custom mode it writes
     * arming_flag 1 (all day) or 0 (off) into videoGate and re-renders from it.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRegion = (switchButton, b) -> {
                mDefenceTime = 2;
                if (!isSupportCustomDefenderTime) {
                    mViewBinding.tvDefenceTimeChoice.setText("全天布防");
                } else {
                    if (videoGate == null) {
                        return;
                    }
                    videoGate.arming_flag = b ? 1 : 0;
                    showOtherPageSelectState(videoGate);
                }
            }
    ;
    /**
     * Resets the non-custom light choice to all day (code 1). In custom mode it writes alarm_led 1
     * or 0 directly, which saveData then sends unchanged.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRedBlue = (switchButton, b) -> {
                mRedBlueLightTime = 1;
                if (!isSupportCustomOtherTime) {
                    mViewBinding.tvRedBlueTimeChoice.setText("全天布防");
                } else {
                    if (videoGate == null) {
                        return;
                    }
                    videoGate.alarmAction.alarm_led = b ? 1 : 0;
                    showOtherPageSelectState(videoGate);
                }
            }
    ;
    /**
     * Resets the non-custom audio choice to all day (2). In custom mode it sets enable_flag, which
     * uses the same 0..4 codes as arming_flag.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerAudio = (switchButton, b) -> {
                mAudioWarningTime = 2;
                if (!isSupportCustomOtherTime) {
                    mViewBinding.tvAudioTimeChoice.setText("全天布防");
                } else {
                    if (videoGate == null) {
                        return;
                    }
                    videoGate.alarmAction.audioPlayAction.enable_flag = b ? 1 : 0;
                    showOtherPageSelectState(videoGate);
                }
            }
    ;

    private void loadConfigToUI(VideoGate videoGate) {
        //解决初始化回显的时候触发监听
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(null);
        LogUtils.dTag(TAG, "=============>vadeoGate:" + videoGate.lines[0].sensitivity);
        loadLines(videoGate);
        // The first line stands for the whole configuration in the shared widgets, so
        // videoGate.lines must not be empty.
        LineBean lineBean = mLineBeans.get(0);
        System.out.println("===============灵敏度：" + lineBean.getSensitivity());
        // Any value other than 1 counts as off, so the branches below only see 0 or 1.
        int enableDay = lineBean.getEnableDay() == 1 ? 1 : 0;
        int enableLight = lineBean.getEnableLight() == 1 ? 1 : 0;
        int sensibility = lineBean.getSensitivity();
        mViewBinding.mdSenseSeekBar.setProgress(sensibility);
        mViewBinding.sbEnableHumanAutoZoom.setChecked(videoGate.alarmAction.track_human == 1);
        mViewBinding.sbEnableAutoZoom.setChecked(videoGate.alarmAction.auto_zoom == 1);
        //如果立体视觉的自定义时间段和入侵报警的布防时间同时支持
        if (isSupportCustomDefenderTime) {
            //获取入侵报警的布防时间数据并显示
            armingFlag = videoGate.arming_flag;
            // arming_flag codes: 0 off, 1 all day, 2 day, 3 night, 4 custom. Other values leave
            // both the switch and the label as they were.
            if (armingFlag == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText("不布防");
            } else if (armingFlag == 1) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText("全天布防");
            } else if (armingFlag == 2) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText("白天布防");
            } else if (armingFlag == 3) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText("晚上布防");
            } else if (armingFlag == 4) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText("自定义布防");
            }
        } else {
            //获取入侵报警的布防时间数据并显示
            if (enableDay != 0 && enableLight == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 0;
            } else if (enableDay == 0 && enableLight != 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 1;
            } else if (enableDay != 0 && enableLight != 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 2;
            } else {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText("全天布防");
            }
            showDefenceTime(mDefenceTime);
        }
        // 显示布防推送时间
        mDefencePushTime = videoGate.alarmAction.alarm_push;
        mRedBlueLightTime = videoGate.alarmAction.alarm_led;
        showRedBlueLightTime(mRedBlueLightTime);
        showPushTime(mDefencePushTime);

        //如果立体视觉的自定义时间段和语音报警的布防时间同时支持
        if (isSupportCustomOtherTime) {
            // Same 0..4 mapping as arming_flag, read from enable_flag.
            enable_flag = videoGate.alarmAction.audioPlayAction.enable_flag;
            if (enable_flag == 0) {
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText("不布防");
            } else if (enable_flag == 1) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("全天布防");
            } else if (enable_flag == 2) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("白天布防");
            } else if (enable_flag == 3) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("晚上布防");
            } else if (enable_flag == 4) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("自定义布防");
            }
        } else {
            //获取语音报警的布防时间数据并显示
            //需要两个值合在一起才能判断，切记===========
            boolean enable = videoGate.alarmAction.audioPlayAction.enable == 1 ? true : false;
            boolean enableNight = videoGate.alarmAction.audioPlayAction.enableNight == 1 ? true : false;
            if (enable && !enableNight) {
                mAudioWarningTime = 0;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("白天布防");
            } else if (!enable && enableNight) {
                mAudioWarningTime = 1;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("夜晚布防");
            } else if (enable && enableNight) {
                mAudioWarningTime = 2;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("全天布防");
            } else {//其他情况为全天关闭
                mViewBinding.tvAudioTimeChoice.setText("全天布防");
                mViewBinding.sbEnableAudioSet.setChecked(false);
            }
        }
        // Stored as strings for the labels and for the parse in saveData.
        mAudioTimes = videoGate.alarmAction.audioPlayAction.times + "";
        mAudioInterval = videoGate.alarmAction.audioPlayAction.intervel + "";
        mViewBinding.tvAudioTimesChoice.setText(mAudioTimes + "次");
        mViewBinding.tvAudioIntervalChoice.setText(mAudioInterval + "秒");

        // 解析时间表达式，按小时进行转换
        int[] timeSpanHex = new int[7];
        for (int i = 0; i < 7; i++) {
            timeSpanHex[i] = videoGate.timeSpanCfg[i];
        }
        // 七天都为全天开启时，只配置一个全周时间段
        boolean allTimeSpanOpen = true;
        for (int i = 0; i < 7; i++) {
            // Example: 0x00FFFFFF has all 24 hour bits set. The loop stops at the first day that
            // is missing any hour, leaving the flag false.
            allTimeSpanOpen = (timeSpanHex[i] & 0x00FFFFFF) == 0x00FFFFFF;
            if (!allTimeSpanOpen) {
                break;
            }
        }
        if (allTimeSpanOpen) {
            // Fully armed weeks collapse into one Workday with Day "7" covering 00:00 to 23:59;
            // otherwise days "0" to "6" are added one by one.
            VideoGate.Workday workday = new VideoGate.Workday();
            workday.Day = "7";
            VideoGate.Workday.TimeSpan timespan = new VideoGate.Workday.TimeSpan();
            //将数据配置上去
            timespan.StartTime = "00:00:0";
            timespan.EndTime = "23:59:0";
            workday.mTimespans.add(timespan);
            mWorkdays.add(workday);
        } else {
            for (int day = 0; day < 7; day++) {
                VideoGate.Workday workday = new VideoGate.Workday();
                workday.Day = day + "";
                if ((timeSpanHex[day] & 0x00FFFFFF) == 0x00FFFFFF) {
                    VideoGate.Workday.TimeSpan timespan = new VideoGate.Workday.TimeSpan();
                    //将数据配置上去
                    timespan.StartTime = "00:00:0";
                    timespan.EndTime = 23 + ":" + 59 + ":" + 0;
                    workday.mTimespans.add(timespan);
                } else {
                    // Scans the hours for runs of set bits. A run opens at its first set hour and
                    // closes at the next clear hour, ending at the last set hour's :59. Example:
                    // 0x0003FF00 (bits 8 to 17) gives "8:00:0" to "17:59:0". A day with no bits
                    // still gets a Workday with no spans.
                    int timespanStartH = -1;
                    int timespanEndH = -1;
                    for (int h = 0; h < 24; h++) {
                        int tp = timeSpanHex[day] & (1 << h);
                        if (tp > 0) {
                            if (timespanStartH < 0) {
                                timespanStartH = h;
                            }
                            // A run still open at hour 23 has no following clear bit, so it is
                            // closed here. Example: bits 20 to 23 give "20:00:0" to "23:59:0".
                            if (h == 23) {
                                VideoGate.Workday.TimeSpan timespan = new VideoGate.Workday.TimeSpan();
                                //将数据配置上去
                                timespan.StartTime = timespanStartH + ":00:0";
                                timespan.EndTime = h + ":" + 59 + ":" + 0;
                                workday.mTimespans.add(timespan);
                            }
                            timespanEndH = h;
                        } else {
                            if (timespanStartH >= 0 && timespanEndH >= 0) {
                                VideoGate.Workday.TimeSpan timespan = new VideoGate.Workday.TimeSpan();
                                //将数据配置上去
                                timespan.StartTime = timespanStartH + ":00:0";
                                timespan.EndTime = timespanEndH + ":" + 59 + ":" + 0;
                                workday.mTimespans.add(timespan);
                            }
                            timespanStartH = -1;
                            timespanEndH = -1;
                        }
                    }
                }
                mWorkdays.add(workday);
            }
        }
        // Only logs each day's spans, zero-padded by reCombineTimeStr; mWorkdays is not changed
        // here.
        for (VideoGate.Workday workday : mWorkdays) {
            String day0TimeStr = "";
            for (int i = 0; i < workday.mTimespans.size(); i++) {
                VideoGate.Workday.TimeSpan timespan = workday.mTimespans.get(i);
                day0TimeStr += reCombineTimeStr(timespan.StartTime) + "-" + reCombineTimeStr(timespan.EndTime);
            }
            LogUtils.dTag(TAG, "day:" + workday.Day + ",day0TimeStr:" + day0TimeStr);
        }
        // Reattaches the switch listeners after 800 ms, so they only react to the user's toggles
        // and not to the rendering above.
        new Handler().postDelayed(() -> {
            mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(onCheckedChangeListenerRedBlue);
            mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(onCheckedChangeListenerRegion);
            mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(onCheckedChangeListenerAudio);
        }, 800);
    }

    private void showPushTime(int pushTime) {
        // Codes 0 to 3 match the non-custom menu order; 4 comes only from the device or the custom
        // screen. Unknown codes leave the label unchanged.
        switch (pushTime) {
            case 0:
                //禁用
                mViewBinding.tvPushTimeChoice.setText("禁用");
                break;
            case 1:
                //全天布防
                mViewBinding.tvPushTimeChoice.setText("全天布防");
                break;
            case 2:
                //白天布防
                mViewBinding.tvPushTimeChoice.setText("白天布防");
                break;
            case 3:
                //夜晚布防
                mViewBinding.tvPushTimeChoice.setText("夜晚布防");
                break;
            case 4:
                //自定义布防
                mViewBinding.tvPushTimeChoice.setText("自定义布防");
                break;
            default:
                break;
        }
    }

    private void showRedBlueLightTime(int redBlueLightTime) {
        // Sets both the switch and the label. A code of 0 switches the light off; codes 1 to 4
        // switch it on. Other values change nothing.
        switch (redBlueLightTime) {
            case 0:
                //不布防
                mViewBinding.sbEnableRedBlueLight.setChecked(false);
                mViewBinding.tvRedBlueTimeChoice.setText("不布防");
                break;
            case 1:
                //全天布防
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText("全天布防");
                break;
            case 2:
                //白天布防
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText("白天布防");
                break;
            case 3:
                //夜晚布防
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText("夜晚布防");
                break;
            case 4:
                //自定义布防
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText("自定义布防");
                break;
            default:
                break;
        }
    }

    private void loadLines(VideoGate videoGate) {
        // 填充线条信息
        mLineBeans.clear();
        for (int i = 0; i < videoGate.lines.length; i++) {
            // 设备返回的线条基准值
            int baseStartX = videoGate.lines[i].fromx;
            int baseStartY = videoGate.lines[i].fromy;
            int baseEndX = videoGate.lines[i].tox;
            int baseEndY = videoGate.lines[i].toy;

            // 换算基准值
            int width = (int) ScreenUtils.getScreenWidth(this);
            int height = (int) (width * 9 / 16f);

            // 加固处理
            videoGate.setVideoViewWidth(width);
            videoGate.setVideoViewHeight(height);

            int direction = videoGate.lines[i].direction;

            // Device coordinates are percentages. Example: fromx 50, fromy 50 on 1080x607 give the
            // pixel point (540, 303), truncated by the int cast.
            PointBean startP = new PointBean(this, (int) (width * baseStartX / 100f), (int) (height * baseStartY / 100f), SmartUtil.dp2px(15));
            PointBean endP = new PointBean(this, (int) (width * baseEndX / 100f), (int) (height * baseEndY / 100f), SmartUtil.dp2px(15));
            LineBean lineBean = new LineBean(startP, endP, 0);
            // Each rebuilt line is marked selected and given the device's direction before the
            // per-line flags are copied.
            lineBean.setSelect(true);
            lineBean.setDirection(direction);
            int enableDay = videoGate.lines[i].enableDay;
            int enableLight = videoGate.lines[i].enableNight;
            int sensibility = videoGate.lines[i].sensitivity;
            int type = videoGate.lines[i].type;
            lineBean.setEnableDay(enableDay);
            lineBean.setEnableLight(enableLight);
            lineBean.setSensitivity(sensibility);
            lineBean.setType(type);

            mLineBeans.add(lineBean);
        }
    }

    private String reCombineTimeStr(String time) {
        String value = "";
        try {
            // Expects "H:M:S". Example: "8:00:0" becomes "08:00:00". Fewer than three parts or a
            // non-number is caught and returns "".
            String[] timeStrs = time.split(":");
            int timeStringHour = Integer.parseInt(timeStrs[0].trim());
            int timeStringMin = Integer.parseInt(timeStrs[1].trim());
            int timeStringSec = Integer.parseInt(timeStrs[2].trim());
            value = String.format("%02d:%02d:%02d", timeStringHour, timeStringMin, timeStringSec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + "-resultCode:" + resultCode);
        // Only a result code of 1 is processed; any other value, including Activity.RESULT_OK
        // (-1), returns early before data is touched.
        if (resultCode != 1) {
            Log.d(TAG, "resultCode != 1.");
            return;
        }
        if (requestCode == GET_AUDIO_FILE_PATH_REQ_CODE) {
            // The picker returns the chosen name in the "FILE_NAME" extra.
            String fileName = data.getStringExtra("FILE_NAME");
            Log.d(TAG, "Get path " + fileName);
            try {
                mViewBinding.waitSpinView.show();
                // If no successful set reply stops the checker within 10 seconds, the spinner is
                // hidden, the button text is reset and an error dialog whose button does nothing
                // is shown.
                timeoutChecker = DialogTimeoutChecker.createChecker(this, mViewBinding.waitSpinView, new DialogTimeoutChecker.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(Object ipcAccount) {
                        mViewBinding.waitSpinView.hide();
                        mViewBinding.btnOk.setText(R.string.save);
                        TipDialogs.showNormalInfoDialog(OverStepSetActivity2.this, getString(R.string.error),
                                getString(R.string.setting_change_fail), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    }
                });
                timeoutChecker.start(10 * 1000);
                setAudioFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setAudioFile(String fileName) {
        // Kept for the LiveData set reply, which plays this file after confirmation.
        mSetAudioFilePath = fileName;
        LogUtils.dTag(TAG, "videoGate:" + videoGate);
        // Sends the whole configuration held in videoGate, with only the audio file name replaced.
        // Edits the user has made on screen but not yet saved are not added to it.
        videoGate.setWorkdays(mWorkdays);
        videoGate.alarmAction.audioPlayAction.fileName = fileName;
        String reqXml = videoGate.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messages);
        if (mCommonDevice.getPlatform() == 0) {
            try {
                // On platform 0 a success stops the timeout checker and plays the file at once;
                // the spinner is hidden in both outcomes. Other platforms are finished by the
                // observer's CMD_SET_VIDEO_GATE branch.
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, (success, data) -> {
                    if (success) {
                        Toast.makeText(this, "设置成功！", Toast.LENGTH_SHORT).show();
                        timeoutChecker.stop();
                        playHasSetAudio(fileName);
                    } else {
                        Toast.makeText(this, "设置出错！", Toast.LENGTH_SHORT).show();
                    }
                    mViewBinding.waitSpinView.hide();
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
    }

    private void playHasSetAudio(String fileName) {
        //发送音频播放的请求
        String reqXml = makeAudioTextReqXml(fileName); //标准的规则
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        // Sent as a SYSTEM_CONTROL_MESSAGE with command 1083; the platform 0 callback ignores the
        // result.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        if (mCommonDevice.getPlatform() == 0) {
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1083, (success, obj) -> {
            });
        } else {
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
    }

    private String makeAudioTextReqXml(String fileName) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            // The file name and a fixed PlayTimes of "1" are attributes of the single root
            // element; there is no child content.
            Element root = doc.createElement("REQUEST_PARAM");
            // 生成根节点
            doc.appendChild(root);
            root.setAttribute("FileName", fileName);
            root.setAttribute("PlayTimes", "1");
            Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer();
            // 设置输出为GB2312编码格式
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            // Leaving out the XML declaration means only the element itself is embedded in the
            // protocol message.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter output = new StringWriter();
            PrintWriter pw = new PrintWriter(output);
            transformer.transform(new DOMSource(doc), new StreamResult(pw));
            return output.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or transforming yields an empty body instead of throwing.
            return "";
        }
    }

    private void showDialogBottomAudioIntervalChoice() {
        // Interval choices are seconds in steps of 5 from 0 to 20; the picked text is stored as is
        // for the parse in saveData.
        final ArrayList<String> items = new ArrayList();
        items.add("0");
        items.add("5");
        items.add("10");
        items.add("15");
        items.add("20");
        TipDialogs.BottomMenu.show(this, items, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                mAudioInterval = "" + items.get(index);
                mViewBinding.tvAudioIntervalChoice.setText(mAudioInterval + "秒");
            }
        });
    }

    private void showDialogBottomAudioTimesChoice() {
        // Repeat count choices 1 to 3, stored as text in the same way.
        final ArrayList<String> items = new ArrayList();
        items.add("1");
        items.add("2");
        items.add("3");
        TipDialogs.BottomMenu.show(this, items, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                mAudioTimes = "" + items.get(index);
                mViewBinding.tvAudioTimesChoice.setText(mAudioTimes + "次");
            }
        });
    }

    private Dialog loadingDialog;

    /**
     * Builds a new Dialog on every call and stores it in loadingDialog, replacing any earlier
     * reference. The back key can cancel it, but a touch outside cannot.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        // 主布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // An empty message keeps the layout's own tip text.
        if (!TextUtils.isEmpty(msg)) {
            tipTextView.setText(msg);// 设置加载信息
        }

        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        // 点击外部不消失
        loadingDialog.setContentView(v);// 设置布局
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return loadingDialog;

    }

    private void showLoading() {
        // Each call creates a fresh dialog, so hideLoading can only dismiss the most recent one.
        loadingDialog = createLoadingDialog(OverStepSetActivity2.this, "设置中，请稍后...");
        loadingDialog.show();
    }

    private void hideLoading() {
        // Safe to call when no dialog was ever created or it is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders from the shared videoGate so changes made while another screen was in front
        // become visible. Nothing happens before the first reply arrives.
        if (videoGate != null) {
            showOtherPageSelectState(videoGate);
        }
    }

    /**
     * 刷新页面选择布防时间的状态
     */
    private void showOtherPageSelectState(VideoGate videoGate) {
        // Only the custom modes are refreshed; in non-custom modes the labels chosen through the
        // bottom menus are kept. Codes outside 0..4 leave the intrusion and audio widgets as they
        // were.
        if (isSupportCustomDefenderTime) {
            if (videoGate.arming_flag == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText("不布防");
            } else if (videoGate.arming_flag == 1) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText("全天布防");
            } else if (videoGate.arming_flag == 2) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText("白天布防");
            } else if (videoGate.arming_flag == 3) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText("晚上布防");
            } else if (videoGate.arming_flag == 4) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText("自定义布防");
            }
        }
        if (isSupportCustomOtherTime) {
            //显示红蓝警灯布防时间
            showRedBlueLightTime(videoGate.alarmAction.alarm_led);
            //显示报警推送时间
            showPushTime(videoGate.alarmAction.alarm_push);
            //获取语音报警的布防时间数据并显示
            int enableFlag = videoGate.alarmAction.audioPlayAction.enable_flag;
            if (enableFlag == 0) {
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText("不布防");
            } else if (enableFlag == 1) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("全天布防");
            } else if (enableFlag == 2) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("白天布防");
            } else if (enableFlag == 3) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("晚上布防");
            } else if (enableFlag == 4) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText("自定义布防");
            }
        }
    }


}
