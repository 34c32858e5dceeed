/*
 * Declares Retrofit endpoints for a second device platform: firmware version matching, login and
 * device list, adding, editing, deleting and migrating devices, sharing, push settings, location
 * and reset records. Login and GetUserDeviceList take the same LTLoginRequestModel and return the
 * same LTLoginAndDeviceListModel. logout and quit both post to /anjia/apiv2/Quit, one with a
 * ready-made RequestBody and one with a map. Every method returns an RxJava 3 Observable that
 * sends a new request on each subscription.
 */
package com.bravavio.ac18pro.http.lt;

import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.bravavio.ac18pro.module.alarm_msg.bean.LtAlarmMsgRsp;
import com.bravavio.ac18pro.module.bind_device.lt_bean.LTBindRequestModel;
import com.bravavio.ac18pro.module.bind_device.lt_bean.LTBindResponseModel;
import com.bravavio.ac18pro.module.device_info.bean.LTOtaBeanRsp;
import com.bravavio.ac18pro.module.device_location.bean.DeviceLastLocation;
import com.bravavio.ac18pro.module.device_location.bean.LocationInfoRsp;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRequestModel;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.module.share_device.bean.lt.LTShareGetListResponseModel;
import com.bravavio.ac18pro.util.getui.bean.LTPushRequestModel;
import com.bravavio.ac18pro.util.getui.bean.LTPushResponseModel;
import com.bravavio.ac18pro.util.getui.bean.ZlPushResp;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface AIot99_HttpInterface {

    /**
     * Unlike the /anjia/apiv2 calls, this firmware check and ltPush post to PHP scripts at the
     * root of the same base URL.
     */
    @POST("/g_version_match.php")
    Observable<LTOtaBeanRsp> getFirewareVersion(@Body() Map<String, Object> param);

    /**
     * ai物联三轮登录
     */
    @POST("/anjia/apiv2/Login")
    Observable<LTLoginAndDeviceListModel> login(@Body() LTLoginRequestModel body);


    /**
     * ai物联二轮登录
     */
    @POST("/anjia/apiv2/LoginEx")
    Observable<LTLoginRsp> loginEx(@Body() Map<String, Object> param);

    /**
     * ai物联三轮登录获取设备列表
     */
    @POST("/anjia/apiv2/GetUserDeviceList")
    Observable<LTLoginAndDeviceListModel> getUserDeviceList(@Body() LTLoginRequestModel body);

    /**
     * ai物联三轮退出
     */
    @POST("/anjia/apiv2/Quit")
    Observable<CommonRspAIot99StateBean> logout(@Body() RequestBody body);

    /**
     * ai物联三轮迁移设备
     */
    @PUT("/anjia/apiv2/DivertGid")
    Observable<CommonRspAIot99StateBean> migrateLtDevice(@Body() Map<String, Object> param);


    /**
     * 修改ai物联三轮设备
     */
    @PUT("/anjia/apiv2/Device")
    Observable<CommonRspAIot99StateBean> editDevice(@Body() Map<String, Object> param);

    /**
     * 删除ai物联三轮设备
     */
    @HTTP(method = "DELETE", path = "/anjia/apiv2/Device", hasBody = true)
    Observable<CommonRspAIot99StateBean> deleteDevice(@Body() Map<String, Object> param);

    /**
     * 取消分享ai物联三轮设备
     */
    @HTTP(method = "DELETE", path = "/anjia/apiv2/Share", hasBody = true)
    Observable<CommonRspAIot99StateBean> deleteShareDevice(@Body() Map<String, Object> param);

    /**
     * ai物联三轮登出
     */
    @POST("/anjia/apiv2/Quit")
    Observable<CommonRspAIot99StateBean> quit(@Body() Map<String, Object> param);



    /**
     * 添加ai物联三轮设备
     */
    @POST("/anjia/apiv2/Device")
    Observable<LTBindResponseModel> addDevice(@Body() LTBindRequestModel body);

    /**
     * ai物联推送
     */
    @POST("/pda_more_api.php")
    Observable<LTPushResponseModel> ltPush(@Body() LTPushRequestModel body);


    /**
     * 分享ai物联三轮设备
     */
    @POST("/anjia/apiv2/Share")
    Observable<CommonRspAIot99StateBean> shareDevice(@Body() Map<String, Object> param);

    /**
     * 获取ai物联三轮设备分享列表
     */
    @POST("/anjia/apiv2/ShareList")
    Observable<LTShareGetListResponseModel> getLtShareList(@Body() Map<String, Object> param);

    /**
     * 获取ai物联三轮设备推送
     */
    @POST("/anjia/apiv2/GetPushOn")
    @Deprecated(since = "2026-6-26该状态通过loginEx返回，不再需要此接口")
    Observable<ZlPushResp> getPushOn(@Body() Map<String, Object> param);

    /**
     * 设置ai物联三轮设备推送
     */
    @POST("/anjia/apiv2/SetPushOn")
    Observable<CommonRspAIot99StateBean> setPushOn(@Body() Map<String, Object> param);
    /**
     * 设置ai物联三轮设备推送标志
     */
    @POST("/anjia/apiv2/SetDevicePushFlag")
    Observable<CommonRspAIot99StateBean> setDevicePushFlag(@Body() Map<String, Object> param);


    /**
     * 获取设备位置
     */
    @POST("/anjia/apiv2/GetDeviceLocation")
    Observable<LocationInfoRsp> getDeviceLocation(@Body() Map<String, Object> param);

    /**
     * 获取设备重置记录
     */
    @POST("/anjia/apiv2/GetDeviceResetRecords")
    Observable<DeviceLastLocation> getDeviceResetRecords(@Body() Map<String, Object> param);

    /**
     * ai物联设备报警消息
     */
    @Deprecated(since = "2026-04-17")
    @POST("/anjia/apiv2/GetGidLog")
    Observable<LtAlarmMsgRsp> getAlarmMsgList(@Body() Map<String, Object> param);

}
