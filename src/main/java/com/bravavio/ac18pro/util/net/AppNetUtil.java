/*
 * Static helpers that send a device's data-plan or cloud-storage purchase to the right place, open
 * the system network settings, and map a raw signal strength to a bar count. The two purchase
 * methods read the cached login record and check the ids they need. They then build a query string
 * from a parameter map and hand the full URL to WebPlayerActivity. Depending on the device's
 * charge type, the data-plan method can instead launch a WeChat mini program or open a plain H5
 * page. No state is kept between calls.
 */
package com.bravavio.ac18pro.util.net;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.IntDef;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.NetAPI;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.live.bean.G4ThirdWxData;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.net.http.HttpUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class AppNetUtil {

    public static final String TAG = AppNetUtil.class.getSimpleName();


    /**
     * 手机流量充值
     */
    public static void startMobileNet(Context context, CommonDevice data) {
        // The charge type picks one of four paths: 0 builds the in-app purchase URL, 1 launches a
        // WeChat mini program, 2 opens the third-party H5 path directly, and any other value only
        // shows a toast.
        int g4ChargeType = data.getG4ChargeType();
        if (g4ChargeType == 0) {
            String iccId = data.getIccId();
            //跳转流量购买的地方
            String openId = "";
            String token = "";
            String deviceId = "";
            // Login data comes from the parcelable cache, and deviceId is only filled in when that
            // record exists. A missing login therefore leaves openId, token and deviceId empty,
            // and the check below stops the flow.
            RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
            if (loginData != null && loginData.getData() != null) {
                RespLoginData.DataDTO data1 = loginData.getData();
                openId = data1.getOpenId();
                token = data1.getAccessToken();
                deviceId = data.getDeviceId();
            }

            // Any one empty value aborts with a toast before a URL is built, so the purchase page
            // never opens with partial parameters.
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(iccId)) {
                Toast.makeText(context, "数据异常！", Toast.LENGTH_SHORT).show();
                return;
            }

            String url;

            Map<String, String> params = new HashMap<>();
            params.put("openId", openId);
            params.put("iccid", iccId);
            params.put("Authorization", "YOUR_AUTHORIZATION");
            params.put("AnjToken", token);
            params.put("deviceId", deviceId);
            params.put("clientId", "YOUR_CLIENT_ID");

            // The map is a HashMap, so the parameter order in the resulting query string is not
            // fixed; the string is appended straight onto the FLOW_BUY base.
            String s = HttpUtils.mapToQueryParams(params);
            url = NetAPI.FLOW_BUY + s;
            Log.d(TAG, "url:" + NetAPI.FLOW_BUY);

            WebPlayerActivity.startActivity(context, "", url);
        } else if (g4ChargeType == 1) {
            //调取微信
            try {
                G4ThirdWxData g4ThirdWxData = data.getG4ThirdWxData();
                // The WeChat API is created with the app id carried in the device's third-party
                // data. Any exception thrown while reading that data or calling the SDK is caught
                // below and only logged.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, g4ThirdWxData.getThirdData().getId()); //填应用AppId
                //1.判断微信是否安装
                if (!iwxapi.isWXAppInstalled()) {
                    Log.d(TAG, "onCreate: 未安装微信");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                            .setBgColor(context.getResources().getColor(R.color.white)).show("未安装微信");
                } else {
                    //2.调到小程序页面
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    //小程序原始Id需要查看小程序后台
                    req.userName = g4ThirdWxData.getThirdData().getUserName(); //小程序的用户名
                    req.path = g4ThirdWxData.getThirdData().getPath(); //拉起的小程序页面的可带参路径
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//0正式版;1测试版;2体验版
                    // The WeChat app is only brought forward when sendReq reports that the request
                    // was handed off.
                    boolean b = iwxapi.sendReq(req);
                    if (b) {
                        iwxapi.openWXApp();
                    }
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, e.getLocalizedMessage());
            }
        } else if (g4ChargeType == 2) {
            //直达小程序(H5)
            try {
                // Type 2 skips all parameter building and opens the path from the H5 third-party
                // data as it is.
                WebPlayerActivity.startActivity(context, "", data.getG4H5ThirdData().getThirdData().getPath());
            } catch (Exception e) {
                LogUtils.eTag(TAG, e.getLocalizedMessage());
            }
        } else {
            //非内置卡
            Toast.makeText(context, "非内置卡！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 购买云存
     */
    public static void startBuyCloud(Context context, CommonDevice data) {
        //跳转云存购买的地方

        String openId = "";
        String token = "";
        String deviceId = "";
        // This is the same login lookup as the data-plan flow, but no ICCID is required here.
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        if (loginData != null && loginData.getData() != null) {
            RespLoginData.DataDTO data1 = loginData.getData();
            openId = data1.getOpenId();
            token = data1.getAccessToken();
            deviceId = data.getDeviceId();
        }

        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceId)) {
            Toast.makeText(context, "数据异常！", Toast.LENGTH_SHORT).show();
            return;
        }

        String url;

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "YOUR_AUTHORIZATION");
        params.put("AnjToken", token);
        params.put("openId", openId);
        params.put("deviceId", deviceId);
        // iotId and the nickname are added without an emptiness check, unlike the three ids
        // checked above.
        params.put("iotId", data.getIotId());
        params.put("deviceName", data.getNickName());
        params.put("clientId", "YOUR_CLIENT_ID");
        String s = HttpUtils.mapToQueryParams(params);
        url = NetAPI.CLOUD_BUY + s;
        Log.d(TAG, "url:" + NetAPI.CLOUD_BUY);
        // This overload also passes the device itself to the web page activity.
        WebPlayerActivity.startActivity(context, "", url, data);
    }

    /**
     * 打开系统网络设置
     */
    public static void openNetworkSettings(Context context) {
        Intent intent;
        // API level 29 and above opens the Wi-Fi settings screen; older levels open the general
        // wireless settings screen.
        if (Build.VERSION.SDK_INT >= 29) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        // NEW_TASK lets this start from any Context, including one that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Network type codes accepted by getWifiQualityLevel; any other value makes it return rssi
     * unchanged.
     */
    public static final int WIFI = 1;
    public static final int G4 = 2;

    /**
     * This source-only annotation lets lint restrict type arguments to WIFI or G4; it has no
     * effect at runtime.
     */
    @IntDef(value = {WIFI, G4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceNetType {
    }

    /**
     * WiFi和4G信号格数：
     * 4G：<50为1格，[50，65)为2格，[65，78)为3格，[78，89)为4格，>=89为5格。
     * WiFi：正值时 <=10为1格，<=30为2格，<=50为3格，其余为4格；
     * 非正值时 <=-88为1格，<=-77为2格，<=-55为3格，其余为4格。
     * 其他网络类型原样返回信号强度。
     *
     * @param rssi 信号强度
     * @param type 网络类型
     */
    public static int getWifiQualityLevel(int rssi, @DeviceNetType int type) {
        // quality starts as rssi, so an unknown type falls through and the raw value is returned.
        int quality = rssi;
        if (type == WIFI) {
            // Positive Wi-Fi values use the upper thresholds: 25 gives 2 bars and 60 gives 4.
            if (rssi > 0) {
                if (rssi <= 10) {
                    quality = 1;
                } else if (rssi <= 30) {
                    quality = 2;
                } else if (rssi <= 50) {
                    quality = 3;
                } else {
                    quality = 4;
                }
            } else {
                // Zero and negative values use the lower thresholds. For example, -60 is above
                // both -88 and -77 but at or below -55, so it gives 3 bars; 0 gives 4.
                if (rssi <= -88) {
                    quality = 1;
                } else if (rssi <= -77) {
                    quality = 2;
                } else if (rssi <= -55) {
                    quality = 3;
                } else {
                    quality = 4;
                }
            }
        } else if (type == G4) {
            // 4G uses five bars with half-open ranges: 70 falls in [65, 78) and gives 3, and
            // exactly 89 gives 5.
            if (rssi < 50) {
                quality = 1;
            } else if (rssi < 65) {
                quality = 2;
            } else if (rssi < 78) {
                quality = 3;
            } else if (rssi < 89) {
                quality = 4;
            } else {
                quality = 5;
            }
        }
        return quality;
    }


}
