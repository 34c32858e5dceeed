/*
 * Saves the whole group layout to the cloud service: makeNewGroup encodes the caller's group names
 * and device-to-group entries, which are sent with the logged-in user's access token. The reply's
 * code field decides the outcome. On code 200 the shared GroupDataUtil caches take the sent lists
 * and the grouped-devices map is rebuilt before the callback hears of success; other codes and
 * transport failures reach the callback as failures with a message.
 */
package com.bravavio.ac18pro.module.group.module.group_add;

import android.util.Log;

import com.bravavio.ac18pro.callback.CommonLiveDataRsp;
import com.bravavio.ac18pro.callback.ICommonLiveData;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.util.FastJsonDeviceParser;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.blankj.utilcode.util.LogUtils;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.util.CacheUtils;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAddViewModel extends BaseViewModel {
    public static final String TAG_GROUP = "GroupAddViewModel";

    /**
     * Both lists are sent in full and become the cached state on success, so callers pass complete
     * lists rather than only the change.
     */
    public void updateGroupInfo(final List<String> groupNames, final List<DeviceGroupInfo> deviceGroupList, final ICommonLiveData<String> deviceGroupsState) {
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        // Without cached login data the method returns before any request and the callback is
        // never called.
        if (loginData == null || loginData.getData() == null) {
            return;
        }
        BaseUrl_X_HttpInterface baseUrl_X_HttpInterface = RetrofitFactory.getHttpInterface("https://cloud-api.example", BaseUrl_X_HttpInterface.class);

        Map<String, String> headers = new HashMap<>();
        headers.put("AnjToken", loginData.getData().getAccessToken());

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("datas", makeNewGroup(groupNames, deviceGroupList));
        LogUtils.dTag(TAG_GROUP, "req json-->: " + JSON.toJSONString(bodyMap));

        // Shared by the success and failure paths and filled in by whichever one runs.
        CommonLiveDataRsp<String> rsp = new CommonLiveDataRsp<>();
        baseUrl_X_HttpInterface.setDeviceGroups(headers, bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<JsonObject>() {
                    @Override
                    protected void onStart(Disposable disposable) {
                        getRepository().addDisposable(disposable);
                    }

                    @Override
                    protected void onSuccess(final JsonObject obj) {
                        Log.d(TAG_GROUP, "GroupAddActivity getDeviceGroups onSuccess:" + obj);
                        // A reply without a code field produces no callback at all.
                        if (obj != null && obj.has("code")) {
                            int code = obj.get("code").getAsInt();
                            Log.d(TAG_GROUP, "GroupAddActivity getDeviceGroups code:" + code);
                            if (code == 200) {
                                // The caches are swapped only after the server accepts, and
                                // deviceAllGroup is rebuilt from them; GroupAddActivity checks
                                // that map for duplicate names.
                                GroupDataUtil.groupNames = groupNames;
                                GroupDataUtil.deviceGroupInfos = deviceGroupList;

                                GroupDataUtil.deviceAllGroup = FastJsonDeviceParser.getHasGroupedDevicesMap(GroupDataUtil.deviceMapByCloudId, groupNames, deviceGroupList);

                                if (deviceGroupsState != null) {
                                    rsp.setSuccess(true);
                                    deviceGroupsState.callback(rsp);
                                }
                                // The groupList and devGroupList in the reply are read after the
                                // callback and only logged, not stored.
                                Object groupListObj = JSONPath.eval(obj.toString(), "$.data.groupList");
                                Object devGroupListObj = JSONPath.eval(obj.toString(), "$.data.devGroupList");
                                Log.d(TAG_GROUP, "GroupAddActivity getDeviceGroups groupList:" + groupListObj);
                                Log.d(TAG_GROUP, "GroupAddActivity getDeviceGroups devGroupList:" + devGroupListObj);
                            } else {
                                if (deviceGroupsState != null) {
                                    rsp.setSuccess(false);
                                    // Non-200 replies become a message such as "code:500", which
                                    // the activity shows as a toast.
                                    rsp.setMsg("code:" + code);
                                    deviceGroupsState.callback(rsp);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        Log.e(TAG_GROUP, "GroupAddActivity getDeviceGroups onFail:" + errorMsg);
                        if (deviceGroupsState != null) {
                            rsp.setSuccess(false);
                            rsp.setMsg(errorMsg);
                            deviceGroupsState.callback(rsp);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Builds a two-element array whose values are JSON strings, not nested arrays: names ["A","B"]
     * become {"groupList":"[\"A\",\"B\"]"}, followed by {"devGroupList":"[...]"}; a null or empty
     * list is sent as the string "[]".
     */
    private JSONArray makeNewGroup(List<String> groupNames, List<DeviceGroupInfo> deviceGroupList) {
        JSONArray datas = new JSONArray();
        if (groupNames == null || groupNames.isEmpty()) {
            groupNames = new ArrayList<>();
        }
        JSONObject groupListJson = new JSONObject();
        groupListJson.put("groupList", JSON.toJSONString(groupNames));
        datas.add(groupListJson);
        if (deviceGroupList == null || deviceGroupList.isEmpty()) {
            deviceGroupList = new ArrayList<>();
        }
        JSONObject devGroupListJson = new JSONObject();
        devGroupListJson.put("devGroupList", JSON.toJSONString(deviceGroupList));
        datas.add(devGroupListJson);
        return datas;
    }
}
