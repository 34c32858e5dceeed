/*
 * Shows the storage card state of one device and lets the user format it. initData reads the
 * device from the intent, and then command 1014 requests storage info over one of three transports
 * chosen from the device: the LAN SystemControl call, a P2P XML send through a PanelDevice when
 * the platform is 0, or a global channel send otherwise. Replies come back either in a callback or
 * through a LiveData observer. getStorageInfo turns the parsed NetSDK_Storage_Info into
 * StorageInfo entries, and loadStorageList draws the chart, capacity and status and decides
 * whether to poll, stop polling or start a format. Command 1017 formats over the same transport,
 * and its acknowledgement starts a polling task that re-requests 1014 every five seconds until a
 * final status stops it.
 */
package com.bravavio.ac18pro.module.sdcard_set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.tsl.SetPropertyParams;
import com.bravavio.ac18pro.databinding.SdcardSetActivityBinding;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.StorageInfo;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_Storage_Info;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.loading.IosLoadingDialog;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.kongzue.dialog.v3.WaitDialog;

import deadline.statebutton.StateButton;

import ipc.android.sdk.impl.FunclibAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SdcardSetActivity extends BaseActivity<SdcardSetActivityBinding, SdcardSetViewModel> {
    public static final String TAG = SdcardSetActivity.class.getSimpleName();

    /**
     * Extra keys written by startActivity and read back in initData; the two sides must use the
     * same names.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_update_right_now = "update_right_now";

    private CommonDevice mCommonDevice;
    private boolean updateRightNow;
    private boolean mInFormatState = false;
    private float oldPercent = 0;
    /**
     * Latest parsed storage reply. It is replaced on each successful 1014 reply and read only
     * through getStorageInfo, which returns null while it is still null.
     */
    private NetSDK_Storage_Info mStorageInfo;
    /**
     * DevName of the card chosen for formatting, captured before the confirmation dialog so the
     * confirm callback can build its request XML from it.
     */
    private String mWorkingFormatDev = "";

    /**
     * Views of the single inflated storage item. Each entry in loadStorageList writes to these
     * same views, so with several entries the last one drawn is what stays on screen.
     */
    private LinearLayout llContentLayout;
    private TextView titleV;
    private PieChart usageChat;
    private StateButton btnFormat;
    private TextView tv_capacity;
    private TextView tv_sd_statue;
    private LinearLayout llSdCard;


    /**
     * Single-thread scheduler created in initData and shut down in onDestroy. future holds the
     * current polling task or null; the Storage_OK branch also reads a non-null future as a sign
     * that polling was running.
     */
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;
    private IosLoadingDialog iosLoadingDialog;
    private PanelDevice panelDevice;
    /**
     * Observer for devices that are neither LAN nor platform 0. It is created only once, and its
     * null check keeps a pull-to-refresh from adding a second one.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;
    private boolean lanObserverRegistered = false;

    /**
     * Status codes as the device reports them in the Status field. A parsed value matching none of
     * these still updates the chart, capacity and button, but leaves the status text as it was.
     */
    private static final int Storage_NONE = 0;
    private static final int Storage_OK = 1;
    private static final int Storage_UNFORMATED = 2;
    private static final int Storage_FORMATING = 3;
    private static final int Storage_FORMATED = 80;
    private static final int Storage_UNINITED = 81;
    private static final int Storage_FULL = 82;
    private static final int Storage_EXEPTION = 83;
    private static final int Storage_Mounting = 84;
    private static final int Storage_EXEPTION2 = 85;

    /**
     * Counts entries drawn since initData and is never reset on refresh, so the "loadCount == 1"
     * checks hold only for the first entry of the first reply. mFormatState stays -99 unless that
     * first draw showed a format already in progress.
     */
    private int loadCount = 0;
    private int mFormatState = -99;
    /**
     * Read by the polling task, which skips its work once the reference is cleared or the activity
     * is finishing.
     */
    private WeakReference<SdcardSetActivity> activityRef;

    /**
     * The device travels as a Serializable extra because initData reads it with
     * getSerializableExtra. Passing true for updateRightNow asks for a format to start
     * automatically when the first reply shows an unformatted or uninitialized card.
     */
    public static void startActivity(Context context, CommonDevice device, boolean updateRightNow) {
        Intent intent = new Intent(context, SdcardSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_update_right_now, updateRightNow);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.sdcard_set_activity;
    }

    @Override
    protected Class<SdcardSetViewModel> getViewModel() {
        return SdcardSetViewModel.class;
    }

    /**
     * Views are inflated before any request goes out, so the reply handlers in loadStorageList
     * always find them. LAN devices load at once, while cloud devices must first pass the online
     * check.
     */
    @Override
    protected void initData() {
        mViewBinding.toolbar.toolbarTitle.setText(getString(R.string.tf_card_manager));
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        updateRightNow = getIntent().getBooleanExtra(intent_key_update_right_now, false);
        loadCount = 0;
        mInFormatState = true;
        initMyView();
        if (mCommonDevice.isLanDevice()){
            realLoadData();
        }else {
            // Only a status of 1 counts as online. Any other value shows the offline tip, then
            // closes the screen after 1500 ms without sending a request.
            if (mCommonDevice.getStatus() != 1) {
                WaitDialog.show(this, getString(R.string.device_offline_tips));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            } else {
                loadData();
            }
        }
        iosLoadingDialog = new IosLoadingDialog(this);
        iosLoadingDialog.setTitle("TF卡正在格式化中,请稍等...");
        // startExecutorTask uses this executor, so polling can only start after initData has run.
        executor = Executors.newSingleThreadScheduledExecutor();
        activityRef = new WeakReference<>(this);
    }



    /**
     * The item layout is inflated with no parent and appended to the container. Its content stays
     * GONE until loadStorageList receives a non-null list.
     */
    private void initMyView() {
        View myContentView = LayoutInflater.from(this).inflate(R.layout.item_of_storage_list, null);
        llContentLayout = myContentView.findViewById(R.id.llContentLayout);
        titleV = myContentView.findViewById(R.id.tv_title);
        usageChat = myContentView.findViewById(R.id.pie_chat_usage);
        btnFormat = myContentView.findViewById(R.id.btn_format);
        tv_capacity = myContentView.findViewById(R.id.tv_capacity);
        tv_sd_statue = myContentView.findViewById(R.id.tv_sd_status);
        llSdCard = myContentView.findViewById(R.id.llSdCard);
        llContentLayout.setVisibility(View.GONE);
        mViewBinding.idStorageListContainer.addView(myContentView);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    /**
     * Platform 0 devices need an initialized PanelDevice, because every later P2P send passes
     * panelDevice. If init fails, a toast is shown and the screen closes; other platforms go
     * straight to the request.
     */
    private void loadData() {
        if (mCommonDevice.getPlatform() == 0) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            panelDevice.init(this, (success, data) -> {
                if (!success) {
                    ToastUtil.showShort(getString(R.string.get_device_info_ecception));
                    finish();
                } else {
                    realLoadData();
                }
            });
        } else {
            realLoadData();
        }
    }

    /**
     * Single entry point shared by the first load and by pull-to-refresh.
     */
    private void realLoadData() {
        loadStorageInfo();
    }

    private void loadStorageInfo() {
        mViewBinding.waitSpinView.show();
        LogUtils.dTag("xtm","reqXml:");
        // Command 1014 with an empty parameter, wrapped for the device channel. The P2P and
        // global-channel paths send this string, while the LAN path calls SystemControl directly.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE", 1014, "");
        LogUtils.dTag("xtm","messages:"+messages);
        if (mCommonDevice.isLanDevice()) {
            // Registered once per activity, so a pull-to-refresh does not add a second handler.
            if (!lanObserverRegistered) {
                lanObserverRegistered = true;
                // Observing with this activity as lifecycle owner removes the handler when the
                // activity is destroyed. A 1014 reply is parsed and drawn, and a 1017 reply counts
                // as format accepted and starts polling.
                LanDeviceManager.lanSettingExchangeLiveData.observe(this, lanExchangeData -> {
                    if (lanExchangeData != null) {
                        switch (lanExchangeData.cmd) {
                            case 1014:
                                mViewBinding.waitSpinView.hide();
                                Log.d(TAG, "loadData: -->" + lanExchangeData.response);
                                mStorageInfo = parseXml(lanExchangeData.response);
                                loadStorageList(getStorageInfo());
                                mViewBinding.ptrFrameLayout.setRefreshing(false);
                                mViewBinding.waitSpinView.hide();
                                break;
                            case 1017:
                                Log.d(TAG, "loadData: CMD_STORAGE_DEVICE_FORMAT ====>set success--->");
                                showFormatSdcardSuccessTips();
                                break;
                        }
                    }
                });
            }
            mViewBinding.waitSpinView.show();
            // A nonzero result is only logged. The spinner then stays visible, because only the
            // observer above hides it.
            int result = FunclibAgent.getInstance().SystemControl(mCommonDevice.getUserHandle(), 1014, "");
            if (result != 0) {
                Log.e(TAG, "send CMD_GET_STORAGE_INFO fail!");
            }
        }
        else if (mCommonDevice.getPlatform() == 0) {
            // On failure mStorageInfo keeps its old value and nothing is redrawn, but the refresh
            // indicator and spinner are still cleared.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1014, (boolean success, Object data) -> {
                if (success) {
                    mStorageInfo = (NetSDK_Storage_Info) data;
                    loadStorageList(getStorageInfo());
                }
                mViewBinding.ptrFrameLayout.setRefreshing(false);
                mViewBinding.waitSpinView.hide();
            });
        } else {
            if (currentActiveObserver == null) {
                // Does the same work as the LAN handler, but the reply arrives on the shared XML
                // LiveData and the 1014 response is parsed inline.
                currentActiveObserver = lanExchangeResult -> {
                    if (lanExchangeResult != null) {
                        Log.d(TAG, "loadStorageInfo: =========>" + lanExchangeResult.cmd + "," + lanExchangeResult.response);
                        switch (lanExchangeResult.cmd) {
                            case 1014:
                                mStorageInfo = (NetSDK_Storage_Info) new NetSDK_Storage_Info().fromXML(lanExchangeResult.response);
                                loadStorageList(getStorageInfo());
                                mViewBinding.ptrFrameLayout.setRefreshing(false);
                                mViewBinding.waitSpinView.hide();
                                break;
                            case 1017:
                                showFormatSdcardSuccessTips();
                                break;
                        }
                    }
                };
                EventBusManager.getXmlLiveData().observe(this, currentActiveObserver);
            }
            Log.d(TAG, "NetSDK_Storage_Info: =========reqXmlString=" + messages);
            // The reply to this send arrives asynchronously through currentActiveObserver, not as
            // a return value.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
        }
    }

    private NetSDK_Storage_Info parseXml(String inputXml) {
        return (NetSDK_Storage_Info) new NetSDK_Storage_Info().fromXML(inputXml);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.ptrFrameLayout.setColorSchemeResources(R.color.store_used_color);
        // A refresh reissues the 1014 request, and the reply path in use clears the refresh
        // indicator.
        mViewBinding.ptrFrameLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                realLoadData();
            }
        });
    }


    /**
     * A null list means no reply has been parsed, and then nothing changes on screen. An exception
     * in one entry, such as a non-numeric Status, is printed and skips only that entry's remaining
     * steps.
     */
    void loadStorageList(List<StorageInfo> datas) {
        if (datas != null) {
            if (llContentLayout != null) {
                llContentLayout.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < datas.size(); i++) {
                int tfStatus = 0;
                StorageInfo info = datas.get(i);
                Log.d(TAG, "loadStorageList:111111:" + info.DevName);
                try {
                    int percent = info.Percent;
                    Log.d(TAG, "info.Free:" + info.Free);
                    Log.i(TAG, "info.Total:" + info.Total);
                    // Despite its name this is the used amount, not a percentage. For example,
                    // Total 30000 and Free 12000 give 18000, which the chart's percent mode shows
                    // as 60% against 40%.
                    float usedPercent = info.Total - info.Free;
                    String sizeTxt;
                    String Status = info.Status;
                    // With an empty Status, the capacity text depends on Mounted and tfStatus
                    // stays 0, the same as Storage_NONE. A non-empty Status is parsed, and any
                    // positive value shows the capacity.
                    if(TextUtils.isEmpty(Status))
                    {
                        if (!info.Mounted)
                            sizeTxt = getString(R.string.not_mounted);
                        else {
                            // One decimal after dividing by 1024, for example Total 30000 gives
                            // "29.3 G".
                            sizeTxt = getString(R.string.sd_total)
                                    + String.format("%.1f G", info.Total / 1024f);
                        }
                        tfStatus = 0;
                    }else {
                        // A non-numeric Status throws NumberFormatException here, which the catch
                        // at the end of the loop body absorbs.
                        tfStatus = Integer.parseInt(Status);
                        if (tfStatus > 0) {
                            sizeTxt = getString(R.string.sd_total)
                                    + String.format("%.1f G", info.Total / 1024f);
                        } else {
                            sizeTxt = getString(R.string.not_mounted);
                        }
                    }

                    String title = getString(R.string.storage_l) + " " + info.DevName;
                    titleV.setText(title);
                    List<PieEntry> valueList = new ArrayList<>();
                    PieEntry pe1 = new PieEntry(usedPercent, getString(R.string.sd_used));
                    valueList.add(pe1);
                    PieEntry pe2 = new PieEntry(info.Free, getString(R.string.sd_free));
                    valueList.add(pe2);

                    List<Integer> colors = new ArrayList<>();
                    int MY_COLORS1 = getResources().getColor(R.color.store_used_color);
                    int MY_COLORS2 = getResources().getColor(R.color.store_free_color);
                    colors.add(MY_COLORS1);
                    colors.add(MY_COLORS2);

                    PieDataSet pieDataSet = new PieDataSet(valueList, "");
                    pieDataSet.setColors(colors);

                    pieDataSet.setDrawValues(true);
                    pieDataSet.setValueTextSize(14);
                    pieDataSet.setValueTextColor(Color.WHITE);
                    PieData pieData = new PieData(pieDataSet);
                    // Together with setUsePercentValues(true), this labels each slice with its
                    // share of the whole rather than its raw value.
                    pieData.setValueFormatter(new PercentFormatter(usageChat));
                    usageChat.setDrawHoleEnabled(false);
                    usageChat.setRotationAngle(-90);
                    usageChat.setUsePercentValues(true);
                    usageChat.setData(pieData);
                    usageChat.setDrawEntryLabels(false);
                    usageChat.getDescription().setEnabled(false);
                    tv_capacity.setText(sizeTxt);
                    loadCount++;
                    // The button carries the entry it formats; formatSdcard reads the entry back
                    // from this tag.
                    btnFormat.setTag(info);
                    Log.d(TAG, "loadStorageList: ------------>loadCount=" + loadCount + ",tfStatus=" + tfStatus + ",updateRightNow=" + updateRightNow);
                    if (tfStatus == Storage_NONE) {
                        tv_sd_statue.setText(getResources().getString(R.string.sd_card_none));
                        tv_sd_statue.setTextColor(getResources().getColor(R.color.black));
                        // No card is present, so any polling ends.
                        stopExecutorTask();
                    }
                    else if (tfStatus == Storage_OK) {
                        dismiss();
                        tv_sd_statue.setTextColor(getResources().getColor(R.color.store_free_color));
                        tv_sd_statue.setText(getResources().getString(R.string.sd_card_ok));
                        // A non-null future means polling was running, so the card has just become
                        // OK. If the first draw had shown a format in progress, this returns from
                        // the whole method, which also skips the button listener, invalidate and
                        // empty-view update for this reply.
                        if(future != null){
                            future.cancel(true);
                            if (mFormatState == Storage_FORMATING) {
                                return;
                            }
                            int finalTfStatus = tfStatus;
                            // Only after OK is pressed does a platform 0 device report the status
                            // through uploadProperty. future is then cleared, so later OK replies,
                            // for example from a refresh, do not show this dialog again.
                            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.format_success), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mCommonDevice.getPlatform() == 0) {
                                        uploadProperty(finalTfStatus);
                                    }
                                    future = null;
                                }
                            });
                        }
                    }
                    else if (tfStatus == Storage_UNFORMATED) {
                        tv_sd_statue.setTextColor(getResources().getColor(R.color.black));
                        tv_sd_statue.setText(getResources().getString(R.string.sd_card_unformated));
                        dismiss();
                        stopExecutorTask();
                        // Auto-format needs both updateRightNow and the first drawn entry;
                        // formatSdcard still asks the user to confirm.
                        if (updateRightNow && loadCount == 1)
                            formatSdcard(btnFormat);


                    }
                    else if (tfStatus == Storage_FORMATING) {
                        // The percentage goes into the loading dialog only when it is already
                        // showing, which happens after a confirmed format.
                        if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                            iosLoadingDialog.setTitle("TF卡正在格式化中(" + percent + "%)请稍等...");
                        }
                        tv_sd_statue.setTextColor(getResources().getColor(R.color.black));
                        tv_sd_statue.setText(getResources().getString(R.string.sd_card_formating) + "(" + percent + "%)");
                        // Polling starts here only when the screen opens on a card already
                        // formatting. Later FORMATING replies come from that polling, which keeps
                        // running.
                        if (loadCount == 1) {
                            mFormatState = Storage_FORMATING;
                            startExecutorTask();
                        }
                    }
                    else if (tfStatus == Storage_FORMATED) {
                        tv_sd_statue.setTextColor(getResources().getColor(R.color.black));
                        tv_sd_statue.setText(getResources().getString(R.string.sd_card_formarted));
                        dismiss();
                        stopExecutorTask();
                    }
                    else if (tfStatus == Storage_UNINITED) {
                        tv_sd_statue.setTextColor(getResources().getColor(R.color.black));
                        tv_sd_statue.setText(getResources().getString(R.string.sd_card_uninited));
                        dismiss();
                        stopExecutorTask();
                        if (updateRightNow && loadCount == 1)
                            formatSdcard(btnFormat);
                    }
                    else if (tfStatus == Storage_FULL) {
                        tv_sd_statue.setTextColor(getResources().getColor(R.color.rec_date_color));
                        tv_sd_statue.setText(getResources().getString(R.string.sd_card_full));
                        dismiss();
                        stopExecutorTask();
                    }
                    else if (tfStatus == Storage_EXEPTION|| tfStatus == Storage_EXEPTION2 || tfStatus == Storage_Mounting) {
                        tv_sd_statue.setTextColor(getResources().getColor(R.color.rec_date_color));
                        tv_sd_statue.setText(getResources().getString(R.string.sd_card_status_exception));
                        dismiss();
                        stopExecutorTask();
                    }
                    // The listener is set again on every draw, and each click formats the entry
                    // stored in the button's tag.
                    btnFormat.setOnClickListener((v) -> {
                        formatSdcard(v);
                    });
                    if (usageChat != null)
                        usageChat.invalidate();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // An empty list means every entry had Total <= 0 or failed to parse, so the empty view
            // replaces the content.
            if (datas.size() > 0) {
                mViewBinding.emptyView.setVisibility(View.GONE);
            } else {
                mViewBinding.emptyView.setVisibility(View.VISIBLE);
                llContentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only when the PanelDevice is initialized, setting the StorageStatus property to the
     * given code, which is Storage_OK from the success dialog. Only success is logged.
     */
    private void uploadProperty(int tfStatus) {
        Log.d(TAG, "uploadProperty: ---------->" + tfStatus);
        if (panelDevice != null && panelDevice.isInit()) {
            SetPropertyParams setPropertyParams = new SetPropertyParams();
            setPropertyParams.addItem("StorageStatus", tfStatus);
            setPropertyParams.setIotId(mCommonDevice.getIotId());
            Log.d(TAG, "setProperties: ---------->" + tfStatus);
            panelDevice.setProperties(setPropertyParams.toJsonString(), (boolean success, Object data) -> {
                if (success) {
                    Log.d(TAG, "uploadProperty: success");
                }
            });
        }
    }

    /**
     * Precondition: v's tag must be a StorageInfo, which loadStorageList sets. The request goes
     * out only after the user confirms the dialog.
     */
    private void formatSdcard(View v) {
        StorageInfo info = (StorageInfo) v.getTag();
        mWorkingFormatDev = info.DevName;
        // The float cast comes before the division: Free 12000 and Total 30000 give 0.4, while
        // integer division would give 0. getStorageInfo keeps only entries with Total > 0, so the
        // divisor is positive.
        oldPercent = (float) info.Free / info.Total;
        Log.d(TAG, "onClick:格式化oldPercent:" + oldPercent);

        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.format_tip), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dismiss resets the dialog title before the dialog is shown again for this
                // format.
                dismiss();
                if (iosLoadingDialog != null) {
                    iosLoadingDialog.show();
                }
                // Names the card to format by DevName inside the request parameter XML.
                String formatXml = "<REQUEST_PARAM DevName=\"" + mWorkingFormatDev + "\" />";
                LogUtils.dTag("xtm","reqXml:"+formatXml);
                String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                        "SYSTEM_CONTROL_MESSAGE", 1017, formatXml);
                LogUtils.dTag("xtm","messages:"+messages);
                // The LAN path sends the bare parameter XML, and its acknowledgement arrives as
                // cmd 1017 on the LAN observer registered by loadStorageInfo. The global-channel
                // path is acknowledged through currentActiveObserver.
                if (mCommonDevice.isLanDevice()) {
                    FunclibAgent.getInstance().SystemControl(mCommonDevice.getUserHandle(), 1017, formatXml);
                } else if (mCommonDevice.getPlatform() == 0) {
                    PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(),
                            1017, (success, data) -> {
                        if (success) {
                            showFormatSdcardSuccessTips();
                        }
                    });
                } else {
                    LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
                }
            }
        }, getString(R.string.cancel));
    }

    private void startExecutorTask() {
        // Polls storage info every 5 seconds after a first 5 second delay. The weak reference and
        // finishing check skip the work once the activity is leaving, and onDestroy shuts the
        // executor down. Any earlier polling task is cancelled first.
        stopExecutorTask();
        // With a fixed delay, each run starts five seconds after the previous one ends.
        // stopExecutorTask cancels it with interruption.
        future = executor.scheduleWithFixedDelay(() -> {
            SdcardSetActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            activity.loadNewData();
        }, 5, 5, TimeUnit.SECONDS);
    }


    /**
     * The title goes back to its base text before hiding, so the next show does not display a
     * stale percentage.
     */
    private void dismiss() {
        if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
            iosLoadingDialog.setTitle("TF卡正在格式化中,请稍等...");
            iosLoadingDialog.dismiss();
        }
    }

    /**
     * Sends the same 1014 request as loadStorageInfo, without the spinner, refresh indicator or
     * observer registration. It relies on observers that loadStorageInfo registered earlier, and a
     * failed P2P send is simply retried on the next tick.
     */
    private void loadNewData() {
        if (mCommonDevice.isLanDevice()) {
            int result = FunclibAgent.getInstance().SystemControl(mCommonDevice.getUserHandle(), 1014, "");
            if (result != 0) {
                Log.e(TAG, "send CMD_GET_STORAGE_INFO fail!");
            }
        }
        else {
            LogUtils.dTag("xtm","reqXml:");
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE", 1014, "");
            LogUtils.dTag("xtm","messages:"+messages);
            if (mCommonDevice.getPlatform() == 0) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1014,
                        (success, data) -> {
                            if (success) {
                                mStorageInfo = (NetSDK_Storage_Info) data;
                                loadStorageList(getStorageInfo());
                            }
                        });
            } else {
                Log.d(TAG, "NetSDK_Storage_Info: =========reqXmlString=" + messages);
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(), messages, 0);
            }
        }
    }

    /**
     * Clearing future matters because the Storage_OK branch treats null as no polling and then
     * shows no success dialog.
     */
    private void stopExecutorTask() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Called once a format is acknowledged. Polling then follows progress until a final status,
     * such as OK or unformatted, stops it.
     */
    private void showFormatSdcardSuccessTips() {
        mInFormatState = true;
        startExecutorTask();
    }

    /**
     * Returns null when no reply has been parsed. Entries whose Total or Free is not numeric throw
     * and are skipped, and entries with Total <= 0 are dropped.
     */
    public List<StorageInfo> getStorageInfo() {
        List<StorageInfo> storages = null;
        if (mStorageInfo != null) {
            storages = new ArrayList<StorageInfo>();
            for (NetSDK_Storage_Info.DeviceInfo info : mStorageInfo.m_dev_list) {
                try {
                    StorageInfo storageInfo = new StorageInfo();
                    storageInfo.DevName = info.DevName;
                    // A Mounted value of "0" means unmounted; any other string means mounted.
                    storageInfo.Mounted = !info.Mounted.equals("0");
                    storageInfo.Total = Integer.valueOf(info.Total);
                    storageInfo.Free = Integer.valueOf(info.Free);
                    // Status and Percent sit in their own try block, so a bad Percent keeps the
                    // entry with the Status already copied and Percent left at its default.
                    try{
                        storageInfo.Status = info.Status;
                        int percent = Integer.parseInt(info.Percent);
                        storageInfo.Percent = percent;
                    }catch (Exception e){
                        Log.e(TAG, "getStorageInfo: " + e.getLocalizedMessage());
                    }
                    if (storageInfo.Total > 0) {
                        // Out-of-range Free marks the card unmounted, for example Total 30000 with
                        // Free 0. This changes the capacity text only when Status is empty.
                        if (storageInfo.Free > storageInfo.Total || storageInfo.Free <= 0)
                            storageInfo.Mounted = false;
                        storages.add(storageInfo);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return storages;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismiss();
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        if (executor != null) executor.shutdownNow();
    }
}
