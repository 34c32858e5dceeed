/*
 * Reads a device's recording configuration, lets the user change the recording mode, duration and
 * per-day time spans, and writes it back. Offline devices close the screen. Otherwise a
 * command-700 get goes out, either over a PanelDevice (platform 0, initialised first) or over
 * LtProtocolUtil, whose replies come through an observer on the shared XML LiveData. The parsed
 * NetSDK_RecordConfig in mRecConfig drives the mode label, the duration row and the time-span
 * list, and the menus and time picker edit it in place. Save patches its store flags and sends it
 * as command 720 under a 5-second timeout.
 */
package com.bravavio.ac18pro.module.rec_mode_set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.RecModeSetActivityBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.RecordMode;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.DialogTimeoutChecker;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.setting.SettingsItem;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.wdullaer.materialdatetimepicker.time.TimeRangePickerDialog;

import ipc.android.sdk.com.NetSDK_RecordConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen per device. All edits act on the config object returned by the device, and only the
 * Save button sends them back.
 */
public class RecModeSetActivity extends BaseActivity<RecModeSetActivityBinding, RecModeSetViewModel> implements View.OnClickListener {
    public static final String TAG = "RecModeSetActivity";
    /**
     * Extra key shared by startActivity, which writes the device, and initData, which reads it
     * back.
     */
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;

    /**
     * Passes the device as a Serializable extra. initData casts that extra straight to
     * CommonDevice, so the screen must be opened through this method.
     */
    public static void startActivity(Context ctx, CommonDevice commonDevice) {
        Intent intent = new Intent(ctx, RecModeSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        ctx.startActivity(intent);
    }

    @Override
    protected Class<RecModeSetViewModel> getViewModel() {
        return RecModeSetViewModel.class;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("录像配置");

        // The cast relies on the extra written by startActivity; every later step reads status,
        // platform, iotId and channel from this object.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        //如果设备离线，则提示并且退出界面
        if(mCommonDevice.getStatus() != 1){
            // Any status other than 1 counts as offline, and no request is sent in that case.
            WaitDialog.show(this,"设备离线，请检查设备网络！");
            // The main-looper handler runs the dismiss and finish 1500 ms later on the UI thread,
            // so the offline message stays readable before the screen closes.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(()->{
                WaitDialog.dismiss();
                finish();
            },1500);
        }else {//设备不离线，则继续加载数据
            // Only an online device reaches the loading path.
            loadData();
        }
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this,mViewBinding.idToolbarNormal.mainToolbar, 48);
    }

    private void loadData() {
        // Platform 0 devices are reached through a PanelDevice cached in
        // GlobalVariable.sPanelDeviceMap under the device's iotId; other platforms need no such
        // object.
        if (mCommonDevice.getPlatform() == 0) {
            panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
            // With no cached PanelDevice only a toast is shown and the screen stays open.
            // mRecConfig stays null, so Save ignores clicks.
            if(panelDevice == null){
                ToastUtil.showShort("获取属性失败！");
                return;
            }

            // realLoadData needs a ready PanelDevice on this path. It runs directly when the
            // device is already initialised, otherwise only from the init success callback.
            if (panelDevice.isInit()) {
                realLoadData();
            } else {//初始化设备
                panelDevice.init(this, (isSuccess, o) -> {
                    if (!isSuccess) {
                        ToastUtil.showShort("获取属性失败！");
                        // A failed init closes the screen instead of leaving it half loaded.
                        finish();
                    } else {
                        realLoadData();
                    }
                });
            }
        } else {
            // Non-zero platforms send through LtProtocolUtil and skip the PanelDevice step.
            realLoadData();
        }
    }

    /**
     * Created in realLoadData before any request and started only by Save. The P2P save callback
     * and the observer's 720 branch both stop it.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Holds the device mode code 0, 1, 2 or 4, not the menu index; the two are mapped in the mode
     * menu's switch.
     */
    int mCurrentRecMode = 0;
    /**
     * Null until a get reply parses. Save, duration loading and time-span edits all read or change
     * this object in place.
     */
    NetSDK_RecordConfig mRecConfig = null;

    private void realLoadData() {
        mViewBinding.selectRecMode.initMine(R.drawable.settings_rec_mode, "", "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(32, 32)
                .setOnRootClickListener(view -> {
                    // The order of these items fixes the menu index: 0 no record, 1 motion, 2
                    // schedule, 3 user-defined.
                    ArrayList<String> userSettings = new ArrayList<>();
                    userSettings.add(getString(R.string.no_record));
                    userSettings.add(getString(R.string.motion_record));
                    userSettings.add(getString(R.string.schedule_record));
                    userSettings.add(getString(R.string.user_def_time_record));

                    TipDialogs.BottomMenu.show(RecModeSetActivity.this, userSettings, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            //录像模式
                            //mode :  0->no record, 1->schedule, 2->motion, 4->user defined
                            switch (index) {
                                case 0:
                                    mCurrentRecMode = 0;
                                    break;
                                // Index 1 (motion) gives code 2 and index 2 (schedule) gives code
                                // 1, so an index can never be stored as a mode directly.
                                case 1:
                                    mCurrentRecMode = 2;
                                    break;
                                case 2:
                                    mCurrentRecMode = 1;
                                    break;
                                case 3:
                                    mCurrentRecMode = 4;
                                    break;
                            }

                            // Refreshes the label first; for code 4 this also shows the time-span
                            // area and fills it from mRecConfig.
                            loadModeText(mCurrentRecMode);

                            try{
                                if (mCurrentRecMode == 2) {
                                    // The duration is reloaded from the config on every mode
                                    // change. Motion reads motionDetectRecord.RecordTime and all
                                    // other modes read common.RecordFileSize. The literal set
                                    // first (60 or 10) stays as the fallback when mRecConfig or
                                    // the field is null or not a number, because parseInt throws
                                    // before the second assignment.
                                    mCurrSelectedDuration = 60;
                                    mCurrSelectedDuration = Integer.parseInt(mRecConfig.motionDetectRecord.RecordTime);
                                } else {
                                    mCurrSelectedDuration = 10;
                                    mCurrSelectedDuration = Integer.parseInt(mRecConfig.common.RecordFileSize);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // Redraws the duration label and shows or hides the extra settings
                            // block for the new mode.
                            loadRecordExtraSettings(mCurrentRecMode, mCurrSelectedDuration);

                        }
                    });
                }, 0)
                .setTextContentSize(16);

        mViewBinding.etRecordTime.initTextInput(R.string.record_duration);
        mViewBinding.etRecordTime.getLeftTextView().setTextSize(14);
        mViewBinding.etRecordTime.getInputEdit().setTextSize(14);
        // The text field is display only; values are chosen from the bottom menus opened by
        // clicking it.
        mViewBinding.etRecordTime.setContentEditable(false);
        mViewBinding.etRecordTime.getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> items = new ArrayList<>();
                // The choices depend on the mode. Motion offers values 20 to 600 with second and
                // minute labels, and the other modes offer 5, 10, 20 and 30 paired with minute
                // labels.
                if (mCurrentRecMode == 2) {
                    items.add(getString(R.string.duration_20s));
                    items.add(getString(R.string.duration_40s));
                    items.add(getString(R.string.duration_1_min));
                    items.add(getString(R.string.duration_2_min));
                    items.add(getString(R.string.duration_3_min));
                    items.add(getString(R.string.duration_5_min));
                    items.add(getString(R.string.duration_10_min));
                    TipDialogs.BottomMenu.show(RecModeSetActivity.this, items, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // Each index maps to the value at the same position as its label; for
                            // example index 2, the one-minute item, gives 60. An index outside 0
                            // to 6 leaves the value unchanged.
                            switch (index){
                                default:
                                    break;
                                case 0:
                                    mCurrSelectedDuration = 20;
                                    break;
                                case 1:
                                    mCurrSelectedDuration = 40;
                                    break;
                                case 2:
                                    mCurrSelectedDuration = 60;
                                    break;
                                case 3:
                                    mCurrSelectedDuration = 120;
                                    break;
                                case 4:
                                    mCurrSelectedDuration = 180;
                                    break;
                                case 5:
                                    mCurrSelectedDuration = 300;
                                    break;
                                case 6:
                                    mCurrSelectedDuration = 600;
                                    break;
                            }

                            // The label is rebuilt from the stored value, so the field and the
                            // value to be saved stay in step.
                            loadRecordExtraSettings(mCurrentRecMode,mCurrSelectedDuration);
                        }
                    });
                } else {
                    items.add(getString(R.string.duration_5_min));
                    items.add(getString(R.string.duration_10_min));
                    items.add(getString(R.string.duration_20_min));
                    items.add(getString(R.string.duration_30_min));
                    TipDialogs.BottomMenu.show(RecModeSetActivity.this, items, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {

                            // Same position mapping for the minute list; for example index 1 gives
                            // 10, paired with the ten-minute label.
                            switch (index){
                                case 0:
                                    mCurrSelectedDuration = 5;
                                    break;
                                case 1:
                                    mCurrSelectedDuration = 10;
                                    break;
                                case 2:
                                    mCurrSelectedDuration = 20;
                                    break;
                                case 3:
                                    mCurrSelectedDuration = 30;
                                    break;
                            }

                            loadRecordExtraSettings(mCurrentRecMode,mCurrSelectedDuration);
                        }
                    });
                }
            }
        });
        // The add-span row and the Save button are both handled by this activity's onClick(View).
        mViewBinding.addTimeFrag.setOnClickListener(this);
        mViewBinding.btnSave.setOnClickListener(this);

        // On timeout the spinner is hidden, the Save text is restored and an error dialog with a
        // no-op OK handler is shown, so the user can try again.
        timeoutChecker = DialogTimeoutChecker.createChecker(RecModeSetActivity.this, mViewBinding.waitSpinView, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object obj) {
                mViewBinding.waitSpinView.hide();
                mViewBinding.btnSave.setText(R.string.save);
                TipDialogs.showNormalInfoDialog(RecModeSetActivity.this,
                        getString(R.string.error),
                        getString(R.string.tip_set_timeout),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }
        });
        // The spinner stays up until a get reply, or a failure, hides it.
        mViewBinding.waitSpinView.show();

        LogUtils.dTag("xtm", "reqXml:");
        // A get request carries an empty body with command 700 for the device's channel number.
        // Command 700 is also the code the observer uses to spot its reply.
        String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE",
                700, "");
        String messages = reqXml;
        LogUtils.dTag("xtm", "messages:" + messages);
        if (mCommonDevice.getPlatform() == 0) {
            // The callback hands back the already parsed config as o, so no XML parsing is needed
            // here, unlike the observer path.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 700, (isSuccess, o) -> {
                if (isSuccess) {
                    NetSDK_RecordConfig recConfig = (NetSDK_RecordConfig) o;
                    if (recConfig != null) {
                        mRecConfig = recConfig;
                        // RecordMode derives the mode code from the config's flags; that code
                        // selects the duration field below.
                        mCurrentRecMode = RecordMode.getRecordMode(recConfig);

                        try{
                            if (mCurrentRecMode == 2) {
                                mCurrSelectedDuration = 60;
                                mCurrSelectedDuration = Integer.parseInt(mRecConfig.motionDetectRecord.RecordTime);
                            } else {
                                mCurrSelectedDuration = 10;
                                mCurrSelectedDuration = Integer.parseInt(mRecConfig.common.RecordFileSize);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The all-days entry (Day "7") is expanded into seven day entries before
                        // display, so the list shows one row per day and edits apply to single
                        // days.
                        splitWorkDay(recConfig.scheduleRecord.EnableTimeList);

                        // Mode label first, then the duration row, both from the values just
                        // loaded.
                        loadModeText(mCurrentRecMode);
                        loadRecordExtraSettings(mCurrentRecMode, mCurrSelectedDuration);
                    } else {
                        // A success with no config closes the screen.
                        Toast.makeText(RecModeSetActivity.this, "录像配置信息获取失败！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    // A failed request only shows a toast. The screen stays with whatever
                    // mRecConfig it had, null on first load, which makes Save ignore clicks.
                    Toast.makeText(RecModeSetActivity.this, "录像配置信息获取失败！", Toast.LENGTH_SHORT).show();
                }

                // Runs on every branch of the callback, so the spinner never outlives the request.
                mViewBinding.waitSpinView.hide();
            });
        } else {
            // The observer is registered only once; a non-null field means it is already
            // listening.
            if (currentActiveObserver == null) {
                currentActiveObserver = (lanSettingExchangeResult) -> {
                    if (lanSettingExchangeResult != null) {
                        int cmd = lanSettingExchangeResult.cmd;
                        // Get and set replies share one LiveData and are told apart by cmd: 700 is
                        // the config reply and 720 confirms a save.
                        if (cmd == 700) {
                            Log.d(TAG, "realLoadData: ===========>"+lanSettingExchangeResult.response);
                            // This path gets raw XML and parses it here. A null result means the
                            // reply could not be read, and the screen closes.
                            NetSDK_RecordConfig recConfig = (NetSDK_RecordConfig) NetSDK_RecordConfig.fromXML(lanSettingExchangeResult.response);
                            if (recConfig != null) {
                                mRecConfig = recConfig;
                                mCurrentRecMode = RecordMode.getRecordMode(recConfig);
                                try{
                                    if (mCurrentRecMode == 2) {
                                        mCurrSelectedDuration = 60;
                                        mCurrSelectedDuration = Integer.parseInt(mRecConfig.motionDetectRecord.RecordTime);
                                    } else {
                                        mCurrSelectedDuration = 10;
                                        mCurrSelectedDuration = Integer.parseInt(mRecConfig.common.RecordFileSize);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                splitWorkDay(recConfig.scheduleRecord.EnableTimeList);

                                loadModeText(mCurrentRecMode);
                                loadRecordExtraSettings(mCurrentRecMode, mCurrSelectedDuration);
                            } else {
                                Toast.makeText(RecModeSetActivity.this, "录像配置信息获取失败！", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            mViewBinding.waitSpinView.hide();
                        } else if (cmd == 720) {
                            // Non-P2P save confirmation: stops the timeout, resets the spinner and
                            // button, then closes the screen.
                            timeoutChecker.stop();
                            mViewBinding.waitSpinView.hide();
                            mViewBinding.btnSave.setText(R.string.save);
                            Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                };
                // Bound to this activity's lifecycle, so LiveData delivers only while the screen
                // is active and drops the observer when it is destroyed.
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }

            Log.d(TAG, "NetSDK_RecordConfig: =========reqXmlString="+reqXml);

            // Nothing comes back from this call; the reply reaches the observer above as a cmd 700
            // result.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), reqXml,0);
        }
    }

    /**
     * Shows the label for a mode code. The time-span area is hidden first so that only code 4
     * shows it; any other code leaves the label as it was.
     */
    void loadModeText(int mode) {
        mViewBinding.timeFragmentScrollArea.setVisibility(View.GONE);
        switch (mode) {
            case 0:
                mViewBinding.selectRecMode.setTextContent(getString(R.string.no_record));
                break;
            case 2:
                mViewBinding.selectRecMode.setTextContent(getString(R.string.motion_record));
                break;
            case 1:
                mViewBinding.selectRecMode.setTextContent(getString(R.string.schedule_record));
                break;
            case 4:
                mViewBinding.timeFragmentScrollArea.setVisibility(View.VISIBLE);
                try{
                    // Errors while building the list are swallowed, which leaves the area visible
                    // but empty.
                    loadTimelist(mRecConfig.scheduleRecord.EnableTimeList, mViewBinding.idTimeFragsContainer);
                }catch (Exception e){
                    e.printStackTrace();
                }

                mViewBinding.selectRecMode.setTextContent(getString(R.string.user_def_time_record));
                break;
        }
    }

    void loadRecordExtraSettings(int recMode, int recDuration) {

        // Mode 0 has no duration, so the whole extra settings block is hidden and the method
        // returns early.
        if(recMode == 0){
            mViewBinding.extendSettings.setVisibility(View.GONE);
            return;
        }else{
            mViewBinding.extendSettings.setVisibility(View.VISIBLE);
        }

        // Only the label changes here; the duration value itself is never altered. Unknown motion
        // values show the one-minute label, so 45, for example, displays as 1 min.
        if (recMode == 2) {
            switch (recDuration) {
                case 20:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_20s));
                    break;
                case 40:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_40s));
                    break;
                case 60:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_1_min));
                    break;
                case 120:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_2_min));
                    break;
                case 180:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_3_min));
                    break;
                case 300:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_5_min));
                    break;
                case 600:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_10_min));
                    break;
                default:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_1_min));
                    break;
            }
        } else {
            // Values 1, 2 and 3 are not offered by the menu but are still labelled when they come
            // from the device. Any other value shows the ten-minute label.
            switch (recDuration) {
                case 1:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_1_min));
                    break;
                case 2:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_2_min));
                    break;
                case 3:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_3_min));
                    break;
                case 5:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_5_min));
                    break;
                case 10:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_10_min));
                    break;
                case 20:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_20_min));
                    break;
                case 30:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_30_min));
                    break;
                default:
                    mViewBinding.etRecordTime.setContent(getString(R.string.duration_10_min));
                    break;
            }
        }
    }

    /**
     * Target day for a new span: -1 means every day and 0 to 6 are the Day strings, with 0
     * matching the Sunday menu item.
     */
    int mCurrSelectedDay = 0;
    /**
     * Its meaning follows mCurrentRecMode: the motion record time in mode 2, otherwise the record
     * file size value. It starts at 10 until a config loads.
     */
    int mCurrSelectedDuration = 10;

    @Override
    protected void initListener() {
        // The back arrow only closes the screen; unsaved edits to mRecConfig are dropped with it.
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener((view -> finish()));
    }

    /**
     * Rebuilds one row per time span. Each row carries its day and span object in a tag, so a
     * delete click can remove that exact span from workdayList and redraw.
     */
    void loadTimelist(List<NetSDK_RecordConfig.Workday> workdayList, LinearLayout container) {
        // Cleared first so that repeated redraws after adds and deletes never duplicate rows.
        container.removeAllViews();

        try {
            // An empty list leaves the container empty, and no listener is built.
            if (workdayList.size() > 0) {

                // One listener serves all rows; each row passes its own Pair of day string and
                // span as the view tag.
                SettingsItem.OnArrowClickListener timespanDeleteListener = new SettingsItem.OnArrowClickListener() {
                    @Override
                    public void onArrowClick(View view) {
                        try {
                            Pair<String, NetSDK_RecordConfig.Workday.TimeSpan> data = (Pair<String, NetSDK_RecordConfig.Workday.TimeSpan>) view.getTag();
                            String day = data.first;
                            NetSDK_RecordConfig.Workday.TimeSpan timespan = data.second;

                            for (int i = 0; i < workdayList.size(); i++) {
                                String itemDay = workdayList.get(i).Day;
                                List<NetSDK_RecordConfig.Workday.TimeSpan> timespans = workdayList.get(i).mTimespans;
                                if (itemDay.equals(day)) {
                                    for (NetSDK_RecordConfig.Workday.TimeSpan time : timespans) {
                                        // Matching is by reference, so only that exact span object
                                        // is removed, even when another span has the same times.
                                        if (time == timespan) {
                                            Log.d(TAG, "remove timespan " + time.StartTime + " " + time.EndTime);
                                            timespans.remove(time);
                                            // Stopping right after the removal is needed, because
                                            // carrying on through a for-each over a list that has
                                            // just changed would throw
                                            // ConcurrentModificationException.
                                            break;
                                        }
                                    }
                                }
                            }

                            // workdayList is the caller's list,
                            // mRecConfig.scheduleRecord.EnableTimeList in every call here, so the
                            // deletion is kept for Save and the redraw shows the result.
                            loadTimelist(workdayList, mViewBinding.idTimeFragsContainer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Expands an all-days entry before drawing, so the rows always show single days.
                splitWorkDay(workdayList);

                for (int i = 0; i < workdayList.size(); i++) {
                    String day = workdayList.get(i).Day;
                    List<NetSDK_RecordConfig.Workday.TimeSpan> timeSpans = workdayList.get(i).mTimespans;
                    for (int j = 0; j < timeSpans.size(); j++) {
                        NetSDK_RecordConfig.Workday.TimeSpan timeSpan = timeSpans.get(j);
                        String dayStr = RecordMode.getDayString(this, day);
                        // Pads each part, so a stored "8:5:0" shows as "08:05:00".
                        String timespanStr = recombindTimeStr(timeSpan.StartTime) + " - " + recombindTimeStr(timeSpan.EndTime);

                        // The right-hand delete icon triggers the arrow listener, which receives
                        // the day and span pair as the tag.
                        SettingsItem item = new SettingsItem(this).initMine(R.drawable.settings_storage, timespanStr, "", true)
                                .setRootPaddingTopBottom(8, 8)
                                .setLeftIconSize(26, 26)
                                .setTextContentSize(14)
                                .setOnArrowClickListener(timespanDeleteListener, new Pair(day, timeSpan))
                                .setLeftIcon(R.drawable.empty)
                                .setRightIconSize(68, 40)
                                .setRightText(dayStr)
                                .setRightTextGravity(Gravity.LEFT)
                                .setIvRightIcon(R.drawable.delete_red);

                        container.addView(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats "h:m:s" with two digits per field. Input with fewer than three integer parts gives
     * an empty string; for example "8:30" yields "".
     */
    static String recombindTimeStr(String timeStr) {
        String result = "";
        try {
            String[] timeList = timeStr.split(":");
            result = String.format("%02d:%02d:%02d", Integer.parseInt(timeList[0].trim()), Integer.parseInt(timeList[1].trim()), Integer.parseInt(timeList[2].trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * When the first entry's Day is "7", the list is replaced by seven entries with Day "0" to
     * "6", each holding a new copy of that entry's first span; any other spans of it are not
     * carried over. If the first entry has no span, or the list is empty, the exception is caught
     * and the list is left unchanged.
     */
    static void splitWorkDay(List<NetSDK_RecordConfig.Workday> workdayList){
        try {
            String dayValue = workdayList.get(0).Day;
            if(dayValue.equals("7")){
                NetSDK_RecordConfig.Workday.TimeSpan realTimespan =  workdayList.get(0).mTimespans.get(0);
                workdayList.clear();
                NetSDK_RecordConfig.Workday workday = null;
                NetSDK_RecordConfig.Workday.TimeSpan newTimespan = null;
                for(int i=0;i<7;i++){
                    workday = new NetSDK_RecordConfig.Workday();
                    workday.Day = String.valueOf(i);
                    newTimespan = new NetSDK_RecordConfig.Workday.TimeSpan();
                    newTimespan.StartTime = realTimespan.StartTime;
                    newTimespan.EndTime = realTimespan.EndTime;
                    workday.mTimespans.add(newTimespan);
                    workdayList.add(workday);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks a candidate span, in seconds since midnight, against every span of the given day.
     * Spans that only touch are allowed: with 08:00:00–10:00:00 (28800–36000) stored,
     * 10:00:00–12:00:00 passes, 09:00:00–09:30:00 fails on the start test, and an identical or
     * wider span fails the third test.
     */
    static boolean isTimespanConflict(List<NetSDK_RecordConfig.Workday> workdayList, String day, long startTime, long endTime) {
        try {
            for (NetSDK_RecordConfig.Workday workday : workdayList) {
                if (workday.Day.equals(day)) {
                    for (NetSDK_RecordConfig.Workday.TimeSpan time : workday.mTimespans) {
                        long tStartTime = getTimeFromString(time.StartTime);
                        long tEndTime = getTimeFromString(time.EndTime);
                        if ((startTime > tStartTime) && (startTime < tEndTime)) {
                            return true;
                        }
                        if ((endTime > tStartTime) && (endTime < tEndTime)) {
                            return true;
                        }
                        if ((startTime <= tStartTime) && (endTime >= tEndTime)) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Appends the span to the first entry with a matching Day, or adds a new entry for that day.
     * There is no sorting and no overlap check here; callers run isTimespanConflict first.
     */
    static void addNewTimeSpan(List<NetSDK_RecordConfig.Workday> workdayList, String day, String startTime, String endTime) {
        NetSDK_RecordConfig.Workday.TimeSpan newTimespan = new NetSDK_RecordConfig.Workday.TimeSpan();
        newTimespan.StartTime = startTime;
        newTimespan.EndTime = endTime;

        boolean hasDay = false;
        for (NetSDK_RecordConfig.Workday workday : workdayList) {
            if (workday.Day.equals(day)) {
                hasDay = true;
                workday.mTimespans.add(newTimespan);
                break;
            }
        }

        if (!hasDay) {
            NetSDK_RecordConfig.Workday workday = new NetSDK_RecordConfig.Workday();
            workday.Day = day;
            workday.mTimespans.add(newTimespan);
            workdayList.add(workday);
        }
    }

    /**
     * Converts "h:m:s" to seconds since midnight; a string that cannot be parsed gives 0.
     */
    static long getTimeFromString(String timeStr) {
        int hour, minute, second;
        try {
            String[] timeList = timeStr.split(":");
            hour = Integer.parseInt(timeList[0].trim());
            minute = Integer.parseInt(timeList[1].trim());
            second = Integer.parseInt(timeList[2].trim());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        // The sum is computed as int and widened to long. The largest valid value, 23:59:59, is
        // 86399, and "1:2:3" gives 3723.
        return hour * 60 * 60 + minute * 60 + second;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_save:
                // Before any config has loaded there is nothing to send, so the click is ignored.
                if (mRecConfig == null) {
                    break;
                }
                mViewBinding.waitSpinView.show();
                // A 5000 ms timeout covers the whole save; both reply paths stop it on arrival.
                timeoutChecker.start(5000L);

                mViewBinding.btnSave.setText(R.string.tip_waitting);
                // Common recording is switched on by default and switched back off only for mode
                // 0.
                mRecConfig.common.RemoteEnable = "1";
                mRecConfig.common.LocalEnable = "1";

                // Each mode sets the motion and schedule store flags so that only its own kind of
                // recording stores.
                if (mCurrentRecMode == 0) {
                    mRecConfig.common.RemoteEnable = "0";
                    mRecConfig.common.LocalEnable = "0";

                    mRecConfig.motionDetectRecord.RemoteStore = "0";
                    mRecConfig.motionDetectRecord.LocalStore = "0";

                    mRecConfig.scheduleRecord.RemoteStore = "0";
                    mRecConfig.scheduleRecord.LocalStore = "0";
                } else if (mCurrentRecMode == 2) {
                    mRecConfig.motionDetectRecord.RemoteStore = "1";
                    mRecConfig.motionDetectRecord.LocalStore = "1";

                    mRecConfig.scheduleRecord.RemoteStore = "0";
                    mRecConfig.scheduleRecord.LocalStore = "0";
                } else if (mCurrentRecMode == 1) {
                    mRecConfig.motionDetectRecord.RemoteStore = "0";
                    mRecConfig.motionDetectRecord.LocalStore = "0";

                    mRecConfig.scheduleRecord.RemoteStore = "1";
                    mRecConfig.scheduleRecord.LocalStore = "1";
                    // Mode 1 replaces any custom spans with a single all-day entry.
                    mRecConfig.scheduleRecord.EnableTimeList.clear();

                    NetSDK_RecordConfig.Workday workday = new NetSDK_RecordConfig.Workday();
                    // Day "7" is the form splitWorkDay expands back into seven days the next time
                    // the config loads.
                    workday.Day = "7";
                    NetSDK_RecordConfig.Workday.TimeSpan timespan = new NetSDK_RecordConfig.Workday.TimeSpan();
                    timespan.StartTime = "0:0:0";
                    timespan.EndTime = "23:59:59";
                    workday.mTimespans.add(timespan);
                    mRecConfig.scheduleRecord.EnableTimeList.add(workday);

                } else if (mCurrentRecMode == 4) {
                    // Mode 4 sends EnableTimeList as the user left it, already split per day by
                    // the list view.
                    mRecConfig.scheduleRecord.RemoteStore = "1";
                    mRecConfig.scheduleRecord.LocalStore = "1";
                }
                mRecConfig.addHead(false);

                // The duration goes to RecordTime for motion and to RecordFileSize for the other
                // non-zero modes, the same fields it was loaded from.
                if (mCurrentRecMode != 0) {
                    if (mCurrentRecMode == 2) {
                        mRecConfig.motionDetectRecord.RecordTime = String.valueOf(mCurrSelectedDuration);
                    } else {
                        mRecConfig.common.RecordFileSize = String.valueOf(mCurrSelectedDuration);
                    }
                }
                String reqXml = mRecConfig.toXMLString();

                LogUtils.dTag("xtm", "reqXml:" + reqXml);
                // The set request wraps the serialised config with command 720, the code both
                // reply paths check.
                String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                        "SYSTEM_CONFIG_SET_MESSAGE",
                        720, reqXml);
                LogUtils.dTag("xtm", "messages:" + messages);

                if (mCommonDevice.getPlatform() == 0) {
                    PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 720, (isSuccess, o) -> {
                        if (isSuccess) {
                            timeoutChecker.stop();
                            mViewBinding.waitSpinView.hide();
                            mViewBinding.btnSave.setText(R.string.save);
                            Toast.makeText(RecModeSetActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            timeoutChecker.stop();
                            mViewBinding.waitSpinView.hide();
                            mViewBinding.btnSave.setText(R.string.save);
                            // A failure keeps the screen open with the edits intact, so Save can
                            // be pressed again.
                            MessageDialog.show(this, getString(R.string.error), getString(R.string.setting_change_fail), getResources().getString(R.string.ok));
                        }
                    });
                } else {
                    // No callback on this path; the observer's cmd 720 branch handles the reply,
                    // or the timeout fires.
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages,0);
                }
                break;
            case R.id.add_time_frag:
                // Index 0 is every day and indices 1 to 7 run Sunday to Saturday, so subtracting
                // one gives Day "0" for Sunday.
                ArrayList<String> items = new ArrayList<>();
                items.add(getString(R.string.everyday));
                items.add(getString(R.string.sunday));
                items.add(getString(R.string.monday));
                items.add(getString(R.string.tuesday));
                items.add(getString(R.string.wednesday));
                items.add(getString(R.string.thursday));
                items.add(getString(R.string.friday));
                items.add(getString(R.string.saturday));
                TipDialogs.BottomMenu.show(this, items, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // index 0 is "every day", which becomes -1
                        mCurrSelectedDay = index - 1;

                        TimeRangePickerDialog timePickerDialog = new TimeRangePickerDialog();
                        timePickerDialog.initialize(new TimeRangePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeRangeSet(TimeRangePickerDialog view, int hourOfDayStart, int minuteStart, int secondStart, int hourOfDayEnd,
                                                       int minuteEnd, int secondEnd) {

                                // Seconds since midnight; for example 8:30:00 gives 30600, the
                                // same scale getTimeFromString uses for stored spans.
                                long startTime = hourOfDayStart * 60 * 60 + minuteStart * 60 + secondStart;
                                long endTime = hourOfDayEnd * 60 * 60 + minuteEnd * 60 + secondEnd;

                                // Zero-length and reversed ranges are rejected, so a span crossing
                                // midnight cannot be entered.
                                if (endTime <= startTime) {
                                    Toast.makeText(RecModeSetActivity.this, getString(R.string.tip_end_time_large_than_start), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // For every day, all seven days are checked before anything is
                                // added, so a clash on one day blocks the whole addition.
                                if (mCurrSelectedDay < 0) {
                                    for (int i = 0; i < 7; i++) {
                                        if (isTimespanConflict(mRecConfig.scheduleRecord.EnableTimeList, String.valueOf(i), startTime, endTime)) {
                                            Toast.makeText(RecModeSetActivity.this, getString(R.string.time_frag_conflict), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                } else {
                                    if (isTimespanConflict(mRecConfig.scheduleRecord.EnableTimeList, String.valueOf(mCurrSelectedDay), startTime, endTime)) {
                                        Toast.makeText(RecModeSetActivity.this, getString(R.string.time_frag_conflict), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                // The picker is dismissed only after both checks pass.
                                view.dismiss();

                                if (mCurrSelectedDay < 0) {
                                    for (int i = 0; i < 7; i++) {
                                        // Times are stored unpadded, for example "8:30:0", a form
                                        // both getTimeFromString and recombindTimeStr accept.
                                        addNewTimeSpan(mRecConfig.scheduleRecord.EnableTimeList, String.valueOf(i), hourOfDayStart + ":" + minuteStart + ":" + secondStart, hourOfDayEnd + ":" + minuteEnd + ":" + secondEnd);
                                    }
                                } else {
                                    addNewTimeSpan(mRecConfig.scheduleRecord.EnableTimeList, String.valueOf(mCurrSelectedDay), hourOfDayStart + ":" + minuteStart + ":" + secondStart, hourOfDayEnd + ":" + minuteEnd + ":" + secondEnd);
                                }

                                Log.d(TAG, "current record config:" + mRecConfig.toXMLString());
                                try{
                                    // Redraws from the edited list so the new span shows at once.
                                    loadTimelist(mRecConfig.scheduleRecord.EnableTimeList, mViewBinding.idTimeFragsContainer);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, 0, 0, 0, true);
                        timePickerDialog.setAccentColor(getResources().getColor(R.color.green_3));
                        timePickerDialog.dismissOnPause(true);
                        // Seconds are enabled to match the h:m:s form the spans are stored in.
                        timePickerDialog.enableSeconds(true);
                        timePickerDialog.show(getFragmentManager(), "TimeRangePickerDialog");
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.rec_mode_set_activity;
    }
}
