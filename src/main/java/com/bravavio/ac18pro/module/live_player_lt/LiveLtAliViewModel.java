/*
 * Holds the live-player screen's shared state as LiveData: the device list, the single or quad
 * play mode, and the focused device index. It also fetches a device's data-card (ICCID) status
 * over HTTP. The pager adapter reads the device list and mode from here. The status query reports
 * back through IGetIccIdStatusListener on the main thread, and only when the server answers with
 * success.
 */
package com.bravavio.ac18pro.module.live_player_lt;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.module.live.bean.IccIdStatusResponse;
import com.bravavio.ac18pro.module.live_player_lt.bean.PlayMode;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveLtAliViewModel extends BaseViewModel {

    public static final String TAG = "LiveLtAliViewModel";

    // Live data for all devices
    public final MutableLiveData<List<CommonDevice>> allDevices = new MutableLiveData<>(new ArrayList<>());

    // Current play mode
    public final MutableLiveData<PlayMode> currentPlayMode = new MutableLiveData<>(PlayMode.SINGLE_SCREEN);

    // Currently focused device index
    public final MutableLiveData<Integer> focusDeviceIndexLiveData = new MutableLiveData<>();

    // Toggle play mode between single and quad screen
    public void togglePlayMode() {
        // The new mode is applied with setValue, so this must run on the main thread.
        PlayMode current = currentPlayMode.getValue();
        // Any value other than SINGLE_SCREEN, null included, switches to SINGLE_SCREEN; only
        // SINGLE_SCREEN switches to QUAD_SCREEN.
        PlayMode newMode = (current == PlayMode.SINGLE_SCREEN) ?
                PlayMode.QUAD_SCREEN : PlayMode.SINGLE_SCREEN;
        currentPlayMode.setValue(newMode);
    }


    /**
     * 查询设备流量卡状态
     */
    public void getIccIdStatus(CommonDevice device, IGetIccIdStatusListener callBack) {
        // The cached login supplies the access token sent as the AnjToken header.
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        BaseUrl_X_HttpInterface baseUrlXHttpInterface = RetrofitFactory.getHttpInterface("https://api.device-cloud.example", BaseUrl_X_HttpInterface.class);
        Map<String, String> headers = new HashMap<>();
        // Without login data or its data part, no request is made and the callback is never
        // called.
        if (loginData != null && loginData.getData() != null) {
            headers.put("AnjToken", loginData.getData().getAccessToken());

            // 创建data对象
            Map<String, Object> data = new HashMap<>();
            data.put("iccid", device.getIccId());
            data.put("deviceId", device.getDeviceId());

            // The request runs on the io scheduler and its result arrives on the Android main
            // thread, so the callback may touch views.
            baseUrlXHttpInterface.getIccIdStatus(headers, data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new CommonObserver<IccIdStatusResponse>() {
                                @Override
                                protected void onStart(Disposable disposable) {
                                    // Hands the subscription to the repository so it is tracked
                                    // with the view model's other requests.
                                    getRepository().addDisposable(disposable);
                                }

                                @Override
                                protected void onSuccess(IccIdStatusResponse response) {
                                    LogUtils.dTag(TAG, "------ 4g信息查询成功 ------- cloudStatusResponse:\n" +
                                            response + "\n");
                                    // 判断response不为空、code不为空、code为100000004，全局提示登录过期
                                    if (response != null && response.getCode() != null && response.getCode() == 100000004) {
                                        // Code 100000004 means the login token has expired: a
                                        // global expiry broadcast is sent and the callback is
                                        // skipped.
                                        LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                                    } else {
                                        // A response that is not successful is only logged above;
                                        // the caller is told nothing.
                                        if (response.isSuccess()) {
                                            if (callBack != null) {
                                                callBack.getIccIdStatusCallBack(response);
                                            }
                                        }
                                    }
                                }

                                @Override
                                protected void onFail(String info) {
                                    // Failures are only logged and the callback is not called, so
                                    // callers must not wait on it.
                                    LogUtils.dTag(TAG, "getIccIdStatus onFail:" + info);
                                }

                                @Override
                                protected void onFinish() {

                                }
                            }
                    );
        }
    }

    /**
     * 获取设备流量卡状态 回调接口
     */
    public interface IGetIccIdStatusListener {
        /**
         * Called on the main thread, with a successful response only.
         */
        void getIccIdStatusCallBack(IccIdStatusResponse response);
    }


}
