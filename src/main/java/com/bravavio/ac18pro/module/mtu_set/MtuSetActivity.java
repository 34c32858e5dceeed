/*
 * Reads and writes a device's MTU value over one of two transports, chosen by the device's
 * platform field. initData takes the device from the intent and checks it: an offline device, or
 * one with no cached extra capabilities, gets a wait dialog and closes after 1.5 s. loadData then
 * makes sure the panel device is initialised when platform is 0 before realLoadData sends the 1120
 * query. Platform 0 replies arrive in a callback; other platforms reply through a shared XML
 * LiveData whose observer handles both 1120 (fill the field) and 1121 (report success and close).
 * saveData accepts only 1400 to 1500 and sends it as 1121 over the same transport.
 */
package com.bravavio.ac18pro.module.mtu_set;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.databinding.ActivityNetSetBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.bean.MtuResponse;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.com.NetSDK_Set_Mtu;

/**
 * 网络设置
 */
public class MtuSetActivity extends BaseActivity<ActivityNetSetBinding, MtuSetViewModel> {
    public static final String TAG = "MtuSetActivity";
    //设备
    private CommonDevice mCommonDevice;
    /**
     * Set only when platform is 0, from GlobalVariable.sPanelDeviceMap in loadData; saveData
     * reuses it for that platform.
     */
    private PanelDevice panelDevice;
    /**
     * Created once and observed with this activity as lifecycle owner, so repeated realLoadData
     * calls do not register twice. It also receives the reply to saveData on non-zero platforms.
     */
    private Observer<EventMsg.LanSettingExchangeResult> currentActiveObserver;
    /**
     * Extra key shared by startActivity and initData; initData reads the device back as a
     * Serializable and casts it.
     */
    private static final String intent_key_device = "device";

    /**
     * Entry point that puts the device into the intent, since initData depends on it being
     * present.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent=new Intent(context, MtuSetActivity.class);
        intent.putExtra(intent_key_device,device);
        context.startActivity(intent);
    }


    @Override
    protected Class<MtuSetViewModel> getViewModel() {
        return MtuSetViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this,
                mViewBinding.idToolbarNormal.mainToolbar, Gravity.TOP);
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText("网络设置");

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        //此处判断一下设备是否在线
        checkDeviceState();
        //获取数据
        loadData();
    }

    /**
     * 检查设备状态
     */
    private void checkDeviceState() {
        // Any status other than 1 shows the wait dialog and, after 1500 ms on the main looper,
        // dismisses it and finishes.
        if (mCommonDevice.getStatus()!= 1){
            WaitDialog.show(this,"设备离线，请检查设备网络！");
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                WaitDialog.dismiss();
                finish();
            },1500);
        }else {
            //能力集为空则视为设备不支持
            String capabilities=AbilityCache.getExtraCapabilities(mCommonDevice.getIotId());
            if (TextUtils.isEmpty(capabilities)) {
                WaitDialog.show(this,"设备不支持！");
                new Handler(Looper.getMainLooper()).postDelayed(()->{
                    WaitDialog.dismiss();
                    finish();
                },1500);
            }
            // The cached capability string is copied onto the device object before loading starts.
            mCommonDevice.setExtraCapabilities(capabilities);
        }
    }
    /**
     * 加载数据
     */
    private void loadData() {
        mViewBinding.waitSpinView.show();
        // Platform 0 needs an initialised panel device before sending. init completes
        // asynchronously; realLoadData runs only on success, otherwise a toast is shown and the
        // screen closes.
        if (mCommonDevice.getPlatform()==0){
            panelDevice= GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
            if (panelDevice.isInit()){
                realLoadData();
            }else {
                panelDevice.init(this, (success, data) -> {
                    if (!success){
                        ToastUtil.showShort("物模型初始化失败！");
                        finish();
                    }else {
                        realLoadData();
                    }
                });
            }
        }else {
            realLoadData();
        }
    }

    /**
     * 真实加载数据
     */
    private void realLoadData() {
        // The query carries an empty body, so the 1120 code alone selects what the device returns.
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        final String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE", 1120, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        if (mCommonDevice.getPlatform()==0) {
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1120,
                    (success, data) -> {
                // A failed reply leaves the field unchanged; the spinner is hidden either way.
                if (success) {
                    refreshUi((MtuResponse) data);
                }
                mViewBinding.waitSpinView.hide();
            });
        }else {
            if (currentActiveObserver==null){
                currentActiveObserver=result->{
                    if (result!=null){
                        switch (result.cmd){
                            case 1120:
                                Log.d(TAG, "realLoadData: ===========>"+result.originalRsp);
                                try {
                                    refreshUi(MtuResponse.parseXmlToMtuResponse(result.originalRsp));
                                }catch (Exception e){
                                    ToastUtil.showShort("数据获取异常："+e.getLocalizedMessage());
                                }
                                mViewBinding.waitSpinView.hide();
                                break;
                            // 1121 is the code saveData sends on this transport, so this case is
                            // the confirmation of a save: it toasts success and closes.
                            case 1121:
                                Toast.makeText(this,getString(R.string.set_success),Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                        }
                    }
                };
                EventBusManager.getXmlLiveData().observe(this,currentActiveObserver);
            }
            Log.d(TAG, "sendGetRegionInvade: =========reqXmlString="+messages);
            // No reply comes back from this call; the answer arrives through the observer
            // registered above.
            LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(),
                    messages, 0);
        }
    }

    /**
     * 刷新UI
     */
    private void refreshUi(MtuResponse rsp) {
        try {
            // A missing level anywhere in the response chain throws, is caught and leaves the
            // field as it was.
            String netParam=rsp.getXMLTOPSEE().getMESSAGEBODY().getRESPONSEPARAM().getMtuValue();
            mViewBinding.etMtuValue.setText(""+netParam);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v-> finish());
        //确认修改
        mViewBinding.btnOk.setOnClickListener(v->saveData());
    }

    /**
     * 保存数据
     */
    private void saveData() {
        int mtu;
        try {
            // Empty or non-numeric text ends up here and gets the same out-of-range message as a
            // bad number.
            mtu=Integer.parseInt(mViewBinding.etMtuValue.getText().toString());
        }catch (NumberFormatException e){
            Toast.makeText(this,getString(R.string.tip_out_of_range),Toast.LENGTH_SHORT).show();
            return;
        }
        // The accepted range is inclusive: 1400 and 1500 pass, while 1399 and 1501 are refused
        // without sending anything.
        if (mtu<1400||mtu>1500){
            Toast.makeText(this,getString(R.string.tip_out_of_range),Toast.LENGTH_SHORT).show();
        }else {
            // The command object builds the XML body that is wrapped with code 1121, in the same
            // way realLoadData wraps its 1120 query.
            NetSDK_Set_Mtu command=new NetSDK_Set_Mtu(mtu);
            String reqXml=command.toXmlString();
            LogUtils.dTag(TAG,"reqXml:"+reqXml);
            final String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE", 1121, reqXml);
            LogUtils.dTag(TAG, "messages:" + messages);
            mViewBinding.waitSpinView.show();
            if (mCommonDevice.getPlatform()==0) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(),
                        1121, (success, data) -> {
                    if (success){
                        Toast.makeText(this,getString(R.string.set_success),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    // On failure the screen stays open and the value remains editable for another
                    // try.
                    mViewBinding.waitSpinView.hide();
                });
            }else {
                // For this transport, the success toast and finish come from the 1121 case of the
                // observer set up in realLoadData.
                LtProtocolUtil.getInstance().sendGlobalChanelData(mCommonDevice.getDeviceModelDTO(),
                        messages, 0);
            }
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_net_set;
    }
}
