/*
 * Reads and deletes the shares of one device against one of two backends, chosen by
 * device.getPlatform(). Platform 1 uses the Retrofit AIot99 interface with a Base64 converter and
 * the cached login's openId. Any other platform uses the Aliyun IoT API client with iotAuth.
 * Listing takes two steps: listBindingByDev fetches the bindings, then sharedInfo asks a share
 * service for each friend's privilege, merges the two and posts only the matched entries. The
 * network callbacks run off the main thread, so every result is published with postValue on the
 * public MutableLiveData fields that DeviceShareActivity observes.
 */
package com.bravavio.ac18pro.module.share_device;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.http.lt.AIot99_HttpInterface;
import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.share_device.bean.ShareDeviceBeanResponse;
import com.bravavio.ac18pro.module.share_device.bean.ShareInfoResponse;
import com.bravavio.ac18pro.module.share_device.bean.lt.LTShareGetListResponseModel;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.elvishew.xlog.XLog;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The public LiveData fields are the only output channel. Each request ends by posting to a
 * success or failure field, except the expired-token path in sharedInfo, which posts nothing.
 */
public class DeviceShareViewModel extends BaseViewModel {
    public static final String TAG = DeviceShareViewModel.class.getSimpleName();


    // 获取好友成功
    public MutableLiveData<List<ShareDeviceBeanResponse.DataDTO>> getFriendListByAliSuccess = new MutableLiveData<>();

    // 获取好友失败/错误
    public MutableLiveData<String> getFriendListByAliFailed = new MutableLiveData<>();
    // 管理员删除分享成功
    public MutableLiveData<String> unbindByManagerSuccess = new MutableLiveData<>();

    // 管理员删除分享失败
    public MutableLiveData<String> unbindByManagerFailed = new MutableLiveData<>();
    // 管理员新增分享成功
    public MutableLiveData<String> shareDeviceSuccess = new MutableLiveData<>();

    // 管理员新增分享失败
    public MutableLiveData<String> shareDeviceFailed = new MutableLiveData<>();

    /**
     * 查询权限信息
     *
     * @param iotId
     */
    public void sharedInfo(String iotId, List<ShareDeviceBeanResponse.DataDTO> datas) {
        LogUtils.dTag(TAG, iotId + "查询权限信息：" + datas);
        // The login data is read from the cache key "sp_key_loginData". If nothing is cached
        // there, the getData() call below throws.
        RespLoginData localLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        BaseUrl_X_HttpInterface m_x = RetrofitFactory.getHttpInterface("https://api.share-service.example", BaseUrl_X_HttpInterface.class);
        Map<String, String> map = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // The access token goes in the request map under "AnjToken", and the device id goes in the
        // params.
        map.put("AnjToken", localLoginData.getData().getAccessToken());
        params.put("iotId", iotId);
        // subscribeOn(io) with no observeOn means the observer methods run on a background thread,
        // which is why results are posted rather than set.
        m_x.sharedInfo(map, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<ShareInfoResponse>() {
                    @Override
                    protected void onStart(Disposable d) {
                        // Unlike the other requests here, this subscription is registered with the
                        // repository through addDisposable.
                        getRepository().addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(ShareInfoResponse shareInfoResponse) {
                        LogUtils.dTag(TAG, "sharedInfo onSuccess:" + shareInfoResponse);
                        List<ShareDeviceBeanResponse.DataDTO> friendList = new ArrayList<>();
                        // This response code triggers the LoginTokenExpiredReceiver broadcast and
                        // returns without posting. No observer fires, so the activity's spinner is
                        // not stopped by this request.
                        if (shareInfoResponse != null && shareInfoResponse.getCode() != null && shareInfoResponse.getCode() == 100000004) {
                            LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                            return;
                        }
                        if (shareInfoResponse.getSuccess()) {
                            // add ali权限
                            List<ShareInfoResponse.FriendInfo> data = shareInfoResponse.getData();
                            // Nested merge of bindings × share-info entries. Each binding is
                            // filled from the matching FriendInfo and mutated in place, and only
                            // bindings with a match are kept. For example, 3 bindings with info
                            // for 2 friends post a list of 2. A binding matched by two entries is
                            // added twice.
                            for (int i = 0; i < datas.size(); i++) {
                                ShareDeviceBeanResponse.DataDTO dataDTO = datas.get(i);
                                for (int j = 0; j < data.size(); j++) {
                                    ShareInfoResponse.FriendInfo friendInfo = data.get(j);
                                    // Bindings built by covertData have no identityId, so they
                                    // match on friendOpenId and take the account name as alias.
                                    // Aliyun bindings match on identityId and take the openId from
                                    // the share service.
                                    if (TextUtils.isEmpty(dataDTO.getIdentityId())){
                                        if (friendInfo.getFriendOpenId().equals(dataDTO.getFriendOpenId())) {
                                            dataDTO.setPrivilege(friendInfo.getPrivilege());
                                            dataDTO.setIdentityAlias(friendInfo.getFriendAccountName());
                                            friendList.add(dataDTO);
                                        }
                                    }else {
                                        if (friendInfo.getIdentityId().equals(dataDTO.getIdentityId())) {
                                            dataDTO.setPrivilege(friendInfo.getPrivilege());
                                            dataDTO.setFriendOpenId(friendInfo.getFriendOpenId());
                                            friendList.add(dataDTO);
                                        }
                                    }
                                }
                            }
                            getFriendListByAliSuccess.postValue(friendList);
                        } else {
                            // Covers a response that is not successful and not an expired token.
                            // The service's own message is posted unchanged.
                            getFriendListByAliFailed.postValue(shareInfoResponse.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        LogUtils.dTag(TAG, "sharedInfo onFail:" + message);
                        // Transport or parsing failures reach here, and the raw message is posted
                        // without the "获取好友失败" prefix used elsewhere.
                        getFriendListByAliFailed.postValue(message);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Deletes one friend's share. The platform-1 path sends ownerUA (own openId), ua (friend
     * openId) and gid (device iotId) and ignores iotIdList. The other path sends targetIdentityId
     * together with iotIdList.
     */
    public void unbindShareDeviceByManager(CommonDevice device, ShareDeviceBeanResponse.DataDTO dataDTO, ArrayList<String> iotIdList) {
        if (device.getPlatform() == 1) {
            // 浪涛
            HashMap<String, Object> params = new HashMap<>();
            RespLoginData localLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
            // Needs a cached login, the same as sharedInfo. Without one this line throws before
            // any request is made.
            params.put("ownerUA", localLoginData.getData().getOpenId());
            params.put("ua", dataDTO.getFriendOpenId());
            params.put("gid", device.getIotId());
            RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create()).deleteShareDevice(params).subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver<CommonRspAIot99StateBean>() {
                        @Override
                        protected void onStart(Disposable d) {

                        }

                        @Override
                        protected void onSuccess(CommonRspAIot99StateBean body) {
                            int code = body.getCode();
                            // Any code from 200 to 299 counts as success. For example, 204 posts
                            // "删除分享成功！", while 404 posts the failure with the body's msg.
                            if (code >= 200 && code < 300) {
                                XLog.tag(TAG).d("----------------shareDevice 分享智联平台设备状态：" + body);
                                unbindByManagerSuccess.postValue("删除分享成功！");
                            } else {
                                unbindByManagerFailed.postValue("删除分享失败：" + body.getMsg());
                            }
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            Log.e(TAG, "onFail: " + errorMsg);
                            unbindByManagerFailed.postValue("删除分享失败：" + errorMsg);
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        } else {
            // 阿里
            Map<String, Object> deleteParams = new ArrayMap<>();
            // The friend's identityId selects the share. The list carries the device id plus any
            // NVR channel ids that the activity added.
            deleteParams.put("targetIdentityId", dataDTO.getIdentityId());
            deleteParams.put("iotIdList", iotIdList);
            IoTRequest deleteRequest = new IoTRequestBuilder()
                    .setScheme(Scheme.HTTPS) // https
                    .setPath("/uc/unbindByManager") // path
                    .setApiVersion("1.0.6")
                    .setAuthType("iotAuth")
                    .setParams(deleteParams) // 请求参数
                    .build();

            IoTAPIClient deleteClient = new IoTAPIClientFactory().getClient();
            deleteClient.send(deleteRequest, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest request, Exception e) {
                    LogUtils.eTag(TAG, "unbindShareDeviceByManager onFailure e: " + e.getMessage());
                    unbindByManagerFailed.postValue("删除分享失败：" + e.getMessage());
                }

                @Override
                public void onResponse(IoTRequest request, IoTResponse response) {
                    LogUtils.dTag(TAG, "unbindShareDeviceByManager onResponse:" + response);
                    // Only exactly 200 counts as success on the Aliyun path. Other codes post the
                    // localized message.
                    if (response.getCode() == 200) {
                        Object deleteData = response.getData();
                        LogUtils.dTag(TAG, "unbindShareDeviceByManager onResponse:删除分享成功：" + deleteData);
                        unbindByManagerSuccess.postValue("删除分享成功！");
                    } else {
                        LogUtils.dTag(TAG, "request failed. code; " + response.getCode() + ", message: " + response.getMessage() + ", localizedMsg: " + response.getLocalizedMsg());
                        unbindByManagerFailed.postValue("删除分享失败：" + response.getLocalizedMsg());
                    }
                }
            });
        }
    }


    /**
     * 获取好友分享列表 - 并请求查询权限
     *
     * @param iotId
     * @param pageIndex
     * @param pageSize
     */
    public void listBindingByDev(CommonDevice device, String iotId, int pageIndex, int pageSize) {
        if (device.getPlatform() == 1) {
            // 获取浪涛好友
            HashMap<String, Object> params = new HashMap<>();
            RespLoginData localLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
            // Queries the shares owned by the logged-in user (ua) for this device (gid).
            params.put("ua", localLoginData.getData().getOpenId());
            params.put("gid", iotId);
            RetrofitFactory.getHttpInterface(AIot99_NetAPI.BASE_URL_A_IOT_99_WEB, AIot99_HttpInterface.class, Base64ConverterFactory.create()).getLtShareList(params).subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver<LTShareGetListResponseModel>() {
                        @Override
                        protected void onStart(Disposable d) {

                        }

                        @Override
                        protected void onSuccess(LTShareGetListResponseModel body) {
                            int code = body.getCode();
                            // A 2xx code converts the list and hands it to sharedInfo, even when
                            // it is empty, in which case sharedInfo posts an empty list. Code 406
                            // posts an empty list as success, so the activity shows its empty
                            // view. Any other code posts a failure.
                            if (code >= 200 && code < 300) {
                                XLog.tag(TAG).d("----------------浪涛好友：" + body);

                                List<LTShareGetListResponseModel.ShareListDTO> shareList = body.getShareList();
                                // 格式转换一下
                                List<ShareDeviceBeanResponse.DataDTO> list = covertData(device, shareList);
                                sharedInfo(iotId, list);
                            } else if (code == 406) {
                                Log.e(TAG, "loginLtAndGetDevices failed:  " + code);
                                getFriendListByAliSuccess.postValue(new ArrayList<>());
                            } else {
                                getFriendListByAliFailed.postValue("获取好友失败[" + body.getMsg() + "]");
                            }
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            Log.e(TAG, "onFail: " + errorMsg);
                            getFriendListByAliFailed.postValue("获取好友失败[" + errorMsg + "]");
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        } else {
            Map<String, Object> params = new android.util.ArrayMap<>();
            params.put("pageNo", pageIndex);
            params.put("pageSize", pageSize);
            params.put("iotId", iotId);
            // Sent as "owned" = 0 together with the page number and size from the activity, which
            // are 1 and 1000.
            params.put("owned", 0);
            IoTRequest request = new IoTRequestBuilder()
                    .setScheme(Scheme.HTTPS) // https
                    .setPath("/uc/listBindingByDev") // path
                    .setApiVersion("1.0.6")
                    .setAuthType("iotAuth")
                    .setParams(params) // 请求参数
                    .build();

            IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
            ioTAPIClient.send(request, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest request, Exception e) {
                    e.printStackTrace();
                    LogUtils.eTag(TAG, "listBindingByDev onFailure error: " + e.getMessage());
                    getFriendListByAliFailed.postValue("获取好友失败：" + e.getMessage());
                }

                @Override
                public void onResponse(IoTRequest request, IoTResponse response) {
                    // On code 200 the data object's toString() is parsed with Gson into
                    // ShareDeviceBeanResponse. A non-empty list goes through sharedInfo for
                    // privileges.
                    if (response.getCode() == 200) {
                        Object data = response.getData();
                        LogUtils.dTag(TAG, "listBindingByDev onResponse:获取设备列表成功：" + data);
                        if (data != null) {
                            Gson gson = new Gson();
                            ShareDeviceBeanResponse shareDeviceResponse = gson.fromJson(data.toString(), ShareDeviceBeanResponse.class);
                            if (shareDeviceResponse.getData() != null && shareDeviceResponse.getData().size() > 0) {
                                // 获取好友列表成功
                                LogUtils.dTag(TAG, "开始查询权限。。。");
                                sharedInfo(iotId, shareDeviceResponse.getData());
                            } else {
                                LogUtils.dTag(TAG, "开始查询权限。。。无数据");
                                // The empty branch posts whatever getData() returned, which may be
                                // an empty list or null, straight to the success observer.
                                getFriendListByAliSuccess.postValue(shareDeviceResponse.getData());
                            }
                        } else {
                            // A 200 response with no data counts as an empty list, not a failure.
                            getFriendListByAliSuccess.postValue(new ArrayList<>());
                        }
                    } else {
                        LogUtils.dTag(TAG, "listBindingByDev request failed. code; " + response.getCode() + ", message: " + response.getMessage() + ", localizedMsg: " + response.getLocalizedMsg());
                        // Non-200 codes post the SDK's localized message inside the same
                        // "获取好友失败[...]" wrapper used by the platform-1 path.
                        getFriendListByAliFailed.postValue("获取好友失败[" + response.getLocalizedMsg() + "]");
                    }
                }
            });
        }
    }

    /**
     * Maps each platform-1 share entry to a DataDTO that has only the device iotId and the entry's
     * userid as friendOpenId. identityId is left empty, which is what makes sharedInfo match these
     * entries by openId. For example, 2 entries produce 2 DTOs with the same iotId.
     */
    private List<ShareDeviceBeanResponse.DataDTO> covertData(CommonDevice device, List<LTShareGetListResponseModel.ShareListDTO> shareList) {
        List<ShareDeviceBeanResponse.DataDTO> data = new ArrayList<>();
        for (int i = 0; i < shareList.size(); i++) {
            LTShareGetListResponseModel.ShareListDTO shareListDTO = shareList.get(i);
            ShareDeviceBeanResponse.DataDTO dataDTO = new ShareDeviceBeanResponse.DataDTO();
            dataDTO.setIotId(device.getIotId());
            dataDTO.setFriendOpenId(shareListDTO.getUserid());
            data.add(dataDTO);
        }
        return data;
    }

}
