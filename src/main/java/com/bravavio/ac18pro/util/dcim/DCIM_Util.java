/*
 * Builds string paths for recorded videos, snapshots, preset-point pictures and live screenshots.
 * Each path sits under the app's external files directory, in a folder named after the cached
 * logged-in user. The methods nest: the account base directory feeds each media directory, which
 * feeds each file name. Only path strings are produced; nothing here creates a directory or file.
 */
package com.bravavio.ac18pro.util.dcim;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DCIM_Util {
    private static final String COMPANY_NAME = "acme";
    private static final String VIDEO_DIR = "acme_video";
    private static final String PIC_DIR = "acme_pic";
    private static final String PRE_POINT_PIC_DIR = "acme_pre_point";
    private static final String SCREENSHOT_PIC_DIR = "acme_screenshot";

    /**
     * Base of every path in this class. It reads the login info from cache on each call, so the
     * paths follow whichever account is currently cached.
     */
    public static final String getAppMediaDir(){
        UserLoginInfo info = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        String accountName = info.getUserName();
        return AppUtils.getApp().getExternalFilesDir(null).getAbsolutePath()+ File.separator+accountName;
    }

    /**
     * 录制的视频地址
     * @return
     */
    public static final String getVideoPathDir(){
        return getAppMediaDir()+ File.separator+VIDEO_DIR;
    }

    /**
     * 抓拍的图片地址
     * @return
     */
    public static final String getPicPathDir(){
        return getAppMediaDir()+ File.separator+PIC_DIR;
    }

    /**
     * 当前时间点的视频文件
     * @return
     */
    public static final String getNowVideoFilePath(){
        // Names the file with the current local time down to milliseconds
        // (year_month_day_hour_minute_second_millis). Names therefore sort in time order, and two
        // calls within the same millisecond get the same path.
        return getVideoPathDir()+File.separator+new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(new Date())+".mp4";
    }

    /**
     * 当前时间节点的图片文件
     * @return
     */
    public static final String getNowPicFilePath(){
        return getPicPathDir()+File.separator+new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(new Date())+".jpg";
    }

    /**
     * 预置点图片 根地址
     * @param iotId
     * @return
     */
    public static final String getPrePointPicPathDir(String iotId){
        // Each device has its own folder, keyed by iotId, under the preset-point directory.
        return getAppMediaDir()+File.separator+PRE_POINT_PIC_DIR+File.separator+iotId;
    }

    /**
     * 预置点图片 文件地址
     * @return
     */
    public static final String getNowPrePointPicFilePath(String iotId, int presetId){
        // The file name is just the preset number, so saving the same preset again reuses the same
        // path and replaces the earlier picture.
        return getPrePointPicPathDir(iotId)+File.separator+presetId+".jpg";
    }

    /**
     * 直播 截屏图片根地址
     * @return
     */
    public static final String getLiveScreenShotPathDir(){
        return getAppMediaDir()+File.separator+SCREENSHOT_PIC_DIR;
    }

    /**
     * 直播 当前通道的截屏图片的文件，同一设备同一通道 图片文件同名 只保存一张 既只保留最后一次截屏
     * @return
     */
    public static final String getNowLiveScreenShotPicFilePath(CommonDevice commonDevice){
        String iotId = commonDevice.getIotId();
        String fileName;
        // Only NVR devices whose platform is 1 add the channel number to the name, keeping one
        // latest screenshot per channel. Every other device shares a single file per iotId.
        if (commonDevice.isNVR() && commonDevice.getPlatform() == 1){
            fileName = iotId+"_"+commonDevice.getChannelNumber();
        }else {
            fileName = iotId;
        }

        return getLiveScreenShotPathDir()+File.separator+fileName+".jpg";
    }


}
