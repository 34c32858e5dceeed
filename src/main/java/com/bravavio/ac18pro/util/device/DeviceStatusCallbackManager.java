/*
 * A single object that registers itself with the SDK agent as its direct-connect callback. It
 * receives LAN live video, playback data, status events and AUX responses. Registration happens
 * only when newInstance first builds the object, so callbacks arrive only after that call. Every
 * callback logs what it received and returns 0.
 */
package com.bravavio.ac18pro.util.device;

import android.util.Log;

import com.bravavio.ac18pro.util.device.bean.EventMsg;

import ipc.android.sdk.com.NetSDK_UploadProgress;
import ipc.android.sdk.impl.FunclibAgent;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DeviceStatusCallbackManager implements FunclibAgent.IDirectConnectCB {
    public static final String TAG = DeviceStatusCallbackManager.class.getSimpleName();
    public final Object lanDevLocker = new Object();
    private static DeviceStatusCallbackManager instance;
    FileOutputStream stream;
    int outcount = 0;

    /**
     * Private so that registration with FunclibAgent happens only through newInstance.
     */
    private DeviceStatusCallbackManager() {
        FunclibAgent.getInstance().setIDirectConnectCB(this);
    }

    /**
     * Lazily creates the instance on the first call. Later calls return the same object without
     * registering again.
     */
    public static DeviceStatusCallbackManager newInstance() {
        if (null == instance) {
            instance = new DeviceStatusCallbackManager();
        }
        return instance;
    }





    /**
     * 局域网 视频数据回调
     */
    @Override
    public int RealData(long lRealHandle, int dwDataType, byte[] pPackBuffer, int dwPackSize, int lIsKey, int lUser) {
        Log.d(TAG, "RealData dwDataType:" + dwDataType + "-isKey:" + lIsKey);
        switch (dwDataType) {
            case 0:
                break;
            case 1:
                break;
            // Only data type 2 is copied: the first dwPackSize bytes go into a native-order
            // buffer, which is rewound to position 0 for reading.
            case 2:
                ByteBuffer data = ByteBuffer.allocate(dwPackSize);
                data.order(ByteOrder.nativeOrder());
                data.put(pPackBuffer, 0, dwPackSize);
                data.rewind();
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * 录像回放数据回调
     *
     * @param lRealHandle
     * @param dwDataType
     * @param pPackBuffer
     * @param dwPackSize
     * @param lIsKey
     * @param lUser
     * @return
     */
    @Override
    public int ReplayData(long lRealHandle, int dwDataType, byte[] pPackBuffer, int dwPackSize, int lIsKey, int lUser) {
        Log.d(TAG, "ReplayData lRealHandle:" + lRealHandle + "-dwDataType:" + dwDataType);
        return 0;
    }

    /**
     * 局域网 上传回调
     */
    @Override
    public int StatusEvent(long lUser, int nStateCode, ByteBuffer pResponse) {
        Log.d(TAG, "StatusEvent" + " -lUser:" + String.valueOf(lUser) + "-nStateCode:" + String.valueOf(nStateCode));
        synchronized (lanDevLocker) {
        }
        // State codes 14, 15 and 54 are logged as upload success, failure and progress. Their text
        // comes from pResponse.array(), which needs a buffer backed by an accessible array.
        switch (nStateCode) {
            case 14:
                //上传状态
                Log.w(TAG, "StatusEvent Upload success:" + new String(pResponse.array()));

                break;
            case 15:
                //上传状态
                Log.w(TAG, "StatusEvent Upload fail:" + new String(pResponse.array()));
                break;
            case 54:
                //上传进度
                Log.i(TAG, "StatusEvent Upload progress -pResponse:" + new String(pResponse.array()));
                NetSDK_UploadProgress progress = NetSDK_UploadProgress.fromXML(pResponse.array());
                if (null != progress) {
                    // Multiplying before dividing keeps integer math from truncating to 0. For
                    // example, start 512 and file size 2048 give 51200 / 2048 = 25 percent.
                    int per = progress.getStart() * 100 / progress.getFilesize();
                }


                break;
            default:
                break;
        }
        return 0;

    }

    @Override
    public int AUXResponse(long lUser, int Type, String pResponse) {
        Log.d(TAG, "AUXResponse lUser:" + lUser + "-nType:" + Type + "-pResponse:" + pResponse);
        EventMsg.LanSettingExchangeResult lanSettingExchangeResult = new EventMsg.LanSettingExchangeResult();
        lanSettingExchangeResult.lUser = lUser;
        // Type packs the command in its low 24 bits and flags in its top 8 bits. For 0x01000123,
        // cmd is 0x123 and flag is 0x01000000, since the flag keeps its bit position and is not
        // shifted down.
        lanSettingExchangeResult.cmd = Type & 0xffffff;
        lanSettingExchangeResult.flag = Type & 0xff000000;
        lanSettingExchangeResult.response = pResponse;

        int cmd = lanSettingExchangeResult.cmd;
        return 0;
    }
}
