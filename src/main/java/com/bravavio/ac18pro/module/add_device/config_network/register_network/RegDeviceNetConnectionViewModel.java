/*
 * Binds and unbinds devices and reports each outcome through the four LiveData fields the screen
 * observes. Aliyun-platform calls go through send, which builds an HTTPS iotAuth request and
 * passes any reply to a per-call OnReply; that handler treats code 200 as success. The AIot path,
 * bindAIotDevice, posts an add-device body through Retrofit on the io scheduler instead. On both
 * paths a failed request is reported as -1 and a rejected one as the server's code, so each action
 * has a single failure channel.
 */
package com.bravavio.ac18pro.module.add_device.config_network.register_network;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.bind_device.lt_bean.LTBindRequestModel;
import com.bravavio.ac18pro.module.bind_device.lt_bean.LTBindResponseModel;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Binds the device that just joined the network; a device bound before is unbound first. */
public class RegDeviceNetConnectionViewModel extends BaseViewModel {
    private static final String TAG = "RegDeviceNetConnectionViewModel";
    /** The iotId (or the gid on the AIot platform) of the bound device. */
    public final MutableLiveData<String> bindDeviceSuccess = new MutableLiveData<>();
    /**
     * Holds the server code of a rejected bind, or -1 when the request itself failed, on either
     * platform path.
     */
    public final MutableLiveData<Integer> bindDeviceFailedMsg = new MutableLiveData<>();
    /**
     * Posted true only when the unbind reply carries code 200.
     */
    public final MutableLiveData<Boolean> unBindDeviceSuccess = new MutableLiveData<>();
    /**
     * Uses the same codes as bindDeviceFailedMsg, but for unbind.
     */
    public final MutableLiveData<Integer> unBindDeviceFailedMsg = new MutableLiveData<>();

    /**
     * The flag picks the backend. With isAIot, gid and deviceName go to the AIot add-device call
     * and productKey is ignored. Otherwise productKey and deviceName go to the Aliyun bind API and
     * gid is ignored.
     */
    public void bindDevice(String productKey, String deviceName, String gid, boolean isAIot) {
        if (isAIot) {
            bindAIotDevice(gid, deviceName);
            return;
        }
        send("/awss/time/window/user/bind", "1.0.3", productKey, deviceName, response -> {
            if (response.getCode() == 200) {
                bindDeviceSuccess.postValue(String.valueOf(response.getData()));
            } else {
                bindDeviceFailedMsg.postValue(response.getCode());
            }
        }, bindDeviceFailedMsg);
    }

    /**
     * Sends the whole list in one request under the deviceNames key; the screen learns the result
     * only through unBindDeviceSuccess or unBindDeviceFailedMsg.
     */
    public void unBindDevice(String productKey, List<String> deviceNames) {
        send("/awss/time/window/user/unbind", "1.0.0", productKey, deviceNames, response -> {
            if (response.getCode() == 200) {
                unBindDeviceSuccess.postValue(true);
            } else {
                unBindDeviceFailedMsg.postValue(response.getCode());
            }
        }, unBindDeviceFailedMsg);
    }

    /**
     * Called for every reply that arrives, whatever its code; a failed request skips it and goes
     * straight to the fail LiveData.
     */
    private interface OnReply {
        void onReply(IoTResponse response);
    }

    /** deviceName: one name (bind) or a list of names (unbind). */
    private void send(String path, String version, String productKey, Object deviceName, OnReply reply, MutableLiveData<Integer> fail) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("productKey", productKey);
        // The key follows the runtime type: a List such as ["cam1","cam2"] is sent as deviceNames,
        // and a single String as deviceName.
        params.put(deviceName instanceof List ? "deviceNames" : "deviceName", deviceName);
        IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS).setPath(path).setApiVersion(version)
                .setAuthType("iotAuth").setParams(params).build();
        // Creates a new client from the factory on every call; results are delivered with
        // postValue, which works from any thread.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.eTag(TAG, path + " onFailure: " + e.getMessage());
                // -1 marks a request that never got a reply, which keeps it apart from any server
                // code.
                fail.postValue(-1);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.dTag(TAG, path + " code: " + ioTResponse.getCode());
                reply.onReply(ioTResponse);
            }
        });
    }

    private void bindAIotDevice(String gid, String deviceName) {
        LTBindRequestModel request = new LTBindRequestModel();
        // The ua comes from the login data cached under sp_key_loginData; without that data the
        // request goes out with ua unset.
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData != null && loginData.getData() != null) {
            request.setUa(loginData.getData().getOpenId());
        }
        request.setGid(gid);
        request.setDname(deviceName);
        // gidtype is derived from the gid by AIot99_NetAPI, while dchanums and timezone are fixed
        // values for every bind.
        request.setGidtype(AIot99_NetAPI.getLtDeviceType(gid));
        request.setDchanums(-1);
        request.setTimezone(8);
        // No observeOn is applied, so the observer's results are posted with postValue rather than
        // set directly.
        RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create())
                .addDevice(request)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<LTBindResponseModel>() {
                    @Override
                    protected void onStart(Disposable d) {
                        // Hands the subscription to the repository's disposables as soon as it
                        // starts.
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(LTBindResponseModel bean) {
                        if (bean.getCode() == 200) {
                            // Success reports the gid that was sent, not a value taken from the
                            // reply.
                            bindDeviceSuccess.postValue(gid);
                        } else {
                            bindDeviceFailedMsg.postValue(bean.getCode());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // The error text is dropped; observers see -1, as for an Aliyun request
                        // failure.
                        bindDeviceFailedMsg.postValue(-1);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }
}
