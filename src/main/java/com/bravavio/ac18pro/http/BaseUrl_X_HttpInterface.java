/*
 * Declares Retrofit endpoints for account, SIM, cloud storage, sharing, migration and grouping
 * requests. Retrofit generates the implementation, and because every method returns an RxJava 3
 * Observable the Retrofit instance needs an RxJava 3 call adapter; each subscription sends a fresh
 * request. Bodies, whether maps or beans like ExInfoReqBean, pass through the converter factory
 * the instance was built with. The JsonObject results of the group calls stay raw Gson trees for
 * the caller to read. Each path begins with a slash, so it resolves from the host root and any
 * path in the base URL is dropped.
 */
package com.bravavio.ac18pro.http;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;
import com.bravavio.ac18pro.module.device_migrate.bean.TransferResponse;
import com.bravavio.ac18pro.module.device_migrate.bean.UserBindingDeviceResponse;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.CloudStatusResponse;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.ExInfoReqBean;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.ExInfoResponse;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.SharedToMeResponse;
import com.bravavio.ac18pro.module.live.bean.CardInfoFastResponse;
import com.bravavio.ac18pro.module.live.bean.IccIdStatusResponse;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.register.bean.RespRegisterBean;
import com.bravavio.ac18pro.module.share_device.bean.AddFriendResponse;
import com.bravavio.ac18pro.module.share_device.bean.DevicePermissionResponse;
import com.bravavio.ac18pro.module.share_device.bean.ShareInfoResponse;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BaseUrl_X_HttpInterface {

    /**
     * 获取验证码
     */
    @POST("/api/users/account/captcha")
    Observable<CommonResponseStateBean> getVerifyCode(@Query("action") String action, @Body() Map<String, Object> param);

    /**
     * 向后台请求鉴权token
     */
    @POST("/api/users/account/login")
    Observable<RespLoginData> login(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, Object> param);

    /**
     * 注册
     */
    @POST("/api/users/account/register")
    Observable<RespRegisterBean> register(@Body() Map<String, Object> param);

    /**
     * 注销账号
     */
    @HTTP(method = "DELETE", path = "/api/users/account/unregister", hasBody = true)
    Observable<CommonResponseStateBean> unRegister(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, Object> param);

    /**
     * 第三方登录
     */
    @POST("/api/users/account/thirdLogin")
    Observable<RespLoginData> thirdLogin(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, Object> param);

    /**
     * 重置密码
     */
    @PUT("/api/users/account/changePassword")
    Observable<RespRegisterBean> resetPassword(@Body() Map<String, Object> param);


    /**
     * 刷新token
     */
    @POST("/api/users/account/refreshToken")
    Observable<RespLoginData> refreshToken(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, Object> param);

    /**
     * 退出登录
     */
    @GET("/api/users/account/logout")
    Observable<CommonResponseStateBean> logout(@HeaderMap() Map<String, String> langHeaders);


    /**
     * 查询sim卡(iccid)状态
     */
    @GET("/api/users/device/iccidStatus")
    Observable<IccIdStatusResponse> getIccIdStatus(@HeaderMap() Map<String, String> langHeaders, @QueryMap(encoded = true) Map<String, Object> param);

    /**
     * 获取设备扩展信息
     */
    @POST("/api/users/device/getExInfo")
    Observable<ExInfoResponse> getExInfo(@HeaderMap() Map<String, String> langHeaders, @Body() ExInfoReqBean param);


    /**
     * 查询卡详情
     */
    @POST("/smartiot/api/v1/getCurrentPackage.json")
    Observable<CardInfoFastResponse> getCardInfoFast(@Body() Map<String, String> param);


    /**
     * 获取云存储信息
     */
    @GET("/api/users/device/cloudStorage/status")
    Observable<CloudStatusResponse> getCloudStorageStatus(@HeaderMap() Map<String, String> langHeaders, @QueryMap(encoded = true) Map<String, Object> param);


    /**
     * 获取云存储信息 V2
     */
    @POST("/api/users/device/cloudStorage/statusV2")
    Observable<CloudStatusResponse> getCloudStorageStatusV2(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, String> param);

    /**
     * 获取分享给我的设备列表
     */
    @POST("/api/users/device/sharedToMe")
    Observable<SharedToMeResponse> sharedToMe(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, String> param);

    /**
     * 获取用户绑定的设备信息
     */
    @GET("/api/users/device/queryUserBindingDevice")
    Observable<UserBindingDeviceResponse> queryUserBindingDevice(@HeaderMap() Map<String, String> langHeaders);


    /**
     * 查询设备分享的详情
     */
    @POST("/api/users/device/sharedInfo")
    Observable<ShareInfoResponse> sharedInfo(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, String> param);


    /**
     * 添加好友
     */
    @POST("/api/users/friend/add")
    Observable<AddFriendResponse> addFriend(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, Object> param);


    /**
     * 分配设备权限
     */
    @POST("/api/users/device/share")
    Observable<DevicePermissionResponse> setDeviceSharePermission(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, Object> param);


    /**
     * 设备迁移
     */
    @POST("/api/users/device/transfer")
    Observable<TransferResponse> transfer(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, String> param);


    /**
     * 设备迁移 V2
     */
    @POST("/api/users/device/transferV2")
    Observable<CommonResponseStateBean> transferV2(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, String> param);


    /**
     * 通知后台用户绑定设备成功
     */
    @POST("/api/users/device/bindNotify")
    Observable<CommonResponseStateBean> bindNotify(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, Object> param);


    /**
     * 获取分组接口
     */
    @POST("/api/users/appData/get")
    Observable<JsonObject> getDeviceGroups(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, Object> param);


    /**
     * 设置分组
     */
    @POST("/api/users/appData/set")
    Observable<JsonObject> setDeviceGroups(@HeaderMap() Map<String, String> langHeaders, @Body() Map<String, Object> param);
}
