/*
 * Backs a device info screen with two actions: sending a fixed debug command to a device through
 * its PanelDevice, with a toast reporting the outcome, and asking a remote HTTP service whether
 * newer firmware exists. The firmware check passes every request field through
 * RC4_Base64_encode_decode.encode3 and runs the request on an IO thread. On the main thread it
 * passes the reply's re and version fields through decode3 and wraps the outcome in a
 * CommonLiveDataRsp. The two-argument check publishes that wrapper to ltOtaBeanRspMutableLiveData,
 * while the three-argument one hands it only to a callback the caller supplies.
 */
package com.bravavio.ac18pro.module.device_info;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams;
import com.bravavio.ac18pro.callback.CommonLiveDataRsp;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanReq;
import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanRsp;
import com.bravavio.ac18pro.util.langtao.RC4_Base64_encode_decode;
import com.sf.ui_library.view.toast.ToastTools;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

public class DeviceInfoSetViewModel extends BaseViewModel {
    public static final String TAG = DeviceInfoSetViewModel.class.getSimpleName();

    /**
     * Receives every result of the two-argument firmware check, success or failure, and observers
     * tell them apart by the success flag. It is written with setValue, which LiveData allows only
     * on the main thread, and the observeOn call in the check ensures that.
     */
    public MutableLiveData<CommonLiveDataRsp<LTOtaBeanRsp>> ltOtaBeanRspMutableLiveData;

    public DeviceInfoSetViewModel() {
        this.ltOtaBeanRspMutableLiveData = new MutableLiveData<>();
    }

    /**
     * Builds a service call named debugcmd for the given iotId with a single cmd argument and
     * sends it as JSON through panelDevice. The reply arrives in the lambda, which only chooses
     * the toast text, so no state changes here. The lambda holds context until the reply comes
     * back.
     */
    public void debugCmd(Context context, String iotId, PanelDevice panelDevice) {
        String identifier = "debugcmd";
        CwInvokeServiceParams cwInvokeServiceParams = new CwInvokeServiceParams();
        cwInvokeServiceParams.setIdentifier(identifier);
        cwInvokeServiceParams.setIotId(iotId);
        cwInvokeServiceParams.addArg("cmd", "touch /tmp/isp_osd.flag;touch /tmp/flag.overlay.framerate");

        panelDevice.invokeService(
                cwInvokeServiceParams.toJsonString(),
                (success, resultBean) -> {
                    if (!success) {
                        ToastTools.showWarningTips(context, "调试命令发送失败！", 0);
                    } else {
                        ToastTools.showSuccessTips(context, "调试命令已发送", 0);
                    }
                });
    }

    public void checkFirewareUpdate(LTOtaBeanReq ltOtaBeanReq, CommonDevice commonDevice) {
        // Delegates to the three-argument overload with a callback that stores the wrapper in the
        // LiveData, so every reply, failures included, reaches observers.
        checkFirewareUpdate(ltOtaBeanReq, commonDevice, new ICommonLiveData<LTOtaBeanRsp>() {
            @Override
            public void callback(CommonLiveDataRsp<LTOtaBeanRsp> rsp) {
                ltOtaBeanRspMutableLiveData.setValue(rsp);
            }
        });
    }

    /**
     * Callback for the three-argument check, invoked once per completed request from either
     * onSuccess or onFail, always on the main thread.
     */
    public interface ICommonLiveData<T> {
        void callback(CommonLiveDataRsp<T> rsp);
    }

    /**
     * ltOtaBeanReq and commonDevice must be non-null because their getters are called at once. The
     * map keys AppCom, SolCom, ReleaseTime, HDVersion and DevGID are the names sent to the server.
     * If iCommonLiveData is null, the result is only logged.
     */
    public void checkFirewareUpdate(LTOtaBeanReq ltOtaBeanReq, CommonDevice commonDevice, ICommonLiveData<LTOtaBeanRsp> iCommonLiveData) {
        HashMap<String, Object> params = new HashMap<>();
        //调用网络接口检查是否需要升级
        params.put("AppCom", RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getAppCom()));
        params.put("SolCom", RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getSolCom()));
        params.put("ReleaseTime", RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getReleaseTime()));
        params.put("HDVersion", RC4_Base64_encode_decode.encode3(ltOtaBeanReq.getHDVersion()));
        String deviceId = commonDevice.getDeviceId();
        params.put("DevGID", RC4_Base64_encode_decode.encode3(deviceId));

        // subscribeOn keeps the network call off the main thread, and observeOn brings the
        // callbacks back to it so that LiveData writes and UI work done in the callback are
        // allowed.
        RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class).getFirewareVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<LTOtaBeanRsp>() {
                    @Override
                    protected void onStart(Disposable disposable) {

                    }

                    @Override
                    protected void onSuccess(LTOtaBeanRsp ltOtaBeanRsp) {
                        Log.d(TAG, "onSuccess: ===>" + ltOtaBeanRsp);
                        // Each field is decoded in place only when it is non-empty, so an empty or
                        // missing re or version is passed on as received instead of going through
                        // decode3.
                        if (!TextUtils.isEmpty(ltOtaBeanRsp.getRe())) {
                            String re = RC4_Base64_encode_decode.decode3(ltOtaBeanRsp.getRe());
                            ltOtaBeanRsp.setRe(re);
                            Log.d(TAG, "onSuccess: ===>re=" + re);
                        }
                        if (!TextUtils.isEmpty(ltOtaBeanRsp.getVersion())) {
                            String decodeVersion = RC4_Base64_encode_decode.decode3(ltOtaBeanRsp.getVersion());
                            ltOtaBeanRsp.setVersion(decodeVersion);
                            Log.d(TAG, "onSuccess: ===>version=" + decodeVersion);
                        }
                        // Any reply that reaches onSuccess is reported as success. Whether an
                        // update is actually offered is left to the consumer, which reads re and
                        // version.
                        CommonLiveDataRsp<LTOtaBeanRsp> commonLiveDataRsp = new CommonLiveDataRsp<>();
                        commonLiveDataRsp.setData(ltOtaBeanRsp);
                        commonLiveDataRsp.setSuccess(true);

                        if (iCommonLiveData != null) {
                            iCommonLiveData.callback(commonLiveDataRsp);
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        Log.e(TAG, "onFail: " + error);
                        // A failure carries only the error text as msg and no data, so consumers
                        // must check success before reading data.
                        CommonLiveDataRsp<LTOtaBeanRsp> commonLiveDataRsp = new CommonLiveDataRsp<>();
                        commonLiveDataRsp.setSuccess(false);
                        commonLiveDataRsp.setMsg(error);

                        if (iCommonLiveData != null) {
                            iCommonLiveData.callback(commonLiveDataRsp);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}
