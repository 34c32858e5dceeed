/*
 * Singleton helper that sends and receives device protocol payloads over glnk DataChannel
 * connections. Outgoing data is compressed with the native zlib wrapper, and incoming manufacturer
 * data is decompressed back to text. Send methods get the channel either from LtGlobalData by
 * device number or from the caller, and compress before anything else. If the channel is
 * authorized they send at once; otherwise a background task checks the authorization flag once a
 * second for up to 15 passes and sends when it turns true. One JniZLib instance, created with the
 * singleton, serves every call.
 */
package com.bravavio.ac18pro.util.protocol;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;
import com.blankj.utilcode.util.ThreadUtils;
import com.framework.common_lib.util.AppUtils;
import com.xtm.zlib.JniZLib;

import glnk.client.DataChannel;

public class LtProtocolUtil {

    public final static String LT_TAG = LtProtocolUtil.class.getSimpleName();

    public static final int PTZ_ZOOM_DEC = 5;

    public static final int PTZ_ZOOM_INC = 6;

    /**
     * 聚焦+
     */

    public static final int PTZ_FOCUS_INC = 7;
    /**
     * 聚焦-
     */
    public static final int PTZ_FOCUS_DEC = 8;


    public static final int PTZ_MV_UP = 9; // up

    public static final int PTZ_MV_STOP = 0; // stop

    public static final int PTZ_MV_DOWN = 10; // down

    public static final int PTZ_MV_LEFT = 11; // left

    public static final int PTZ_MV_RIGHT = 12; // right


    //设置应用类型

    public static final int CMD_SET_APP_TYPE = 0x0465; //1125

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization guarantees it is built only once.
     */
    private static final class InstanceHolder {
        static final LtProtocolUtil instance = new LtProtocolUtil();
    }

    /**
     * Native zlib wrapper shared by every compress and decompress call on the singleton.
     */
    private final JniZLib jniZLib;

    public static LtProtocolUtil getInstance() {
        return InstanceHolder.instance;
    }

    private LtProtocolUtil() {
        jniZLib = new JniZLib();
    }


    /**
     * There are three kinds of empty result. An empty string is returned when either argument is
     * null, null when the input exceeds 2 MiB or decompression throws, and an empty string when
     * decompression yields nothing. Otherwise the trimmed text is returned whatever its format;
     * the XML, JSON or other check only changes the debug log line.
     */
    public String zLibUncompress(LTLoginAndDeviceListModel.DlistDTO dlistDTO, byte[] repManuData) {
        if (dlistDTO == null || repManuData == null) {
            return "";
        }
        //数据大于2M时拒绝处理
        byte[] unCompressData;
        try {
            final int size = repManuData.length;
            // 2 * 1024 * 1024 = 2,097,152 bytes; a payload of exactly that size is still
            // processed.
            if (size > 2 * 1024 * 1024) {
                Log.e("LtProtocolUtil", "zLibUncompress: 收到的设备发来的数据大于2兆！拒绝处理！");
                return null;
            }
            unCompressData = jniZLib.zLibUncompress(repManuData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String dataXml = "";
        if (unCompressData != null) {
            // Bytes are decoded with the platform default charset.
            dataXml = new String(unCompressData);
        }
        if (TextUtils.isEmpty(dataXml)) {
            Log.d(LT_TAG, dlistDTO.devname + "==》" + dlistDTO.devno + "==>" + "parseIOCtrlByManu: dataXml is null");
            return dataXml;
        }
        final String trim = dataXml.trim();
        if (trim.startsWith("<?xml")) {
            //xml
            if (AppUtils.isDebug()) {
                Log.d(LT_TAG, dlistDTO.devname + "==》" + dlistDTO.devno + "==>" + "xml " + "onIOCtrlByManu:解析之后返回的数据：" + trim);
            }

        } else if (trim.startsWith("{")) {
            //json
            if (AppUtils.isDebug()) {
                Log.d(LT_TAG, dlistDTO.devname + "==》" + dlistDTO.devno + "==>" + "json " + "parseIOCtrlByManu: json data:" + trim);
            }
        } else {
            if (AppUtils.isDebug()) {
                //其他
                Log.d(LT_TAG, dlistDTO.devname + "==》" + dlistDTO.devno + "==>" + "other " + "parseIOCtrlByManu: unknow data:" + trim);
            }
        }
        return trim;
    }


    /**
     * Sends without reporting back. If no channel is registered for the device number, nothing is
     * sent.
     */
    public void sendGlobalChanelData(LTLoginAndDeviceListModel.DlistDTO dlistDTO, String data, int compressLevel) {
        if (dlistDTO == null) {
            return;
        }
        DataChannel dataChannelByGid = LtGlobalData.getDataChannelByGid(dlistDTO.devno);
        if (dataChannelByGid != null) {
            // Compression happens once, before the authorization check, so the delayed send reuses
            // the same bytes.
            final byte[] bytes = jniZLib.zLibCompress(data.getBytes(), compressLevel);
            if (AppUtils.isDebug()) {
                Log.d("LtProtocolUtil", "sendGlobalChanelData: " + data);
            }
            if (dataChannelByGid.onAuthorized) {
                //设备已经登录，直接发送命令
                dataChannelByGid.sendManuData(bytes);
            } else {
                //设备未登录
                final DataChannel dataChannel = dataChannelByGid;
                Log.e("GetLtDeviceHelper", "111已断开连接----》sendGlobalChanelData: " + dlistDTO.devno + ",尝试等待中。。。");
                // The task checks up to 15 times with a one-second sleep before each check, about
                // 15 seconds in all, before giving up. The 16-second task timeout is set just past
                // that span.
                ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Boolean>() {
                    @Override
                    public Boolean doInBackground() {
                        boolean isSend = false;
                        for (int i = 0; i < 15; i++) {
                            // SystemClock.sleep does not throw on interrupt, so cancellation is
                            // detected by checking the flag at the top of each pass.
                            if (Thread.currentThread().isInterrupted()) {
                                return isSend;
                            }
                            SystemClock.sleep(1000);
                            // onAuthorized is re-read on each pass, since the channel's state can
                            // change while this task waits.
                            final boolean onAuthorized = dataChannel.onAuthorized;
                            if (onAuthorized) {
                                dataChannel.sendManuData(bytes);
                                isSend = true;
                                break;
                            }
                        }
                        return isSend;
                    }

                    @Override
                    public void onSuccess(Boolean result) {

                    }
                }.setTimeout(16 * 1000, () -> {
                    Log.e("LtProtocolUtil", "sendGlobalChanelData: 超时！");
                }));

            }
        }
    }

    /**
     * Callback through which sendGlobalChanelData2 reports whether the data was sent.
     */
    public interface OnCompleteListener<T> {
        void onSuccess(T t);
    }

    /**
     * Same flow as the first String overload, but it reports the outcome. The listener gets false
     * for a null device, a missing channel or a timeout. It gets true after an immediate send, and
     * the polling result otherwise.
     */
    public void sendGlobalChanelData2(LTLoginAndDeviceListModel.DlistDTO dlistDTO, String data, int compressLevel, OnCompleteListener<Boolean> onCompleteListener) {
        if (dlistDTO == null) {
            if (onCompleteListener != null) {
                onCompleteListener.onSuccess(false);
            }
            return;
        }
        DataChannel dataChannelByGid = LtGlobalData.getDataChannelByGid(dlistDTO.devno);
        if (dataChannelByGid != null) {
            final byte[] bytes = jniZLib.zLibCompress(data.getBytes(), compressLevel);
            if (AppUtils.isDebug()) {
                Log.d("LtProtocolUtil", "sendGlobalChanelData: " + data);
            }
            if (dataChannelByGid.onAuthorized) {
                //设备已经登录，直接发送命令
                dataChannelByGid.sendManuData(bytes);
                if (onCompleteListener != null) {
                    onCompleteListener.onSuccess(true);
                }
            } else {
                //设备未登录
                final DataChannel dataChannel = dataChannelByGid;
                Log.e("GetLtDeviceHelper", "222已断开连接----》sendGlobalChanelData: " + dlistDTO.devno + ",尝试等待中。。。");
                ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Boolean>() {
                    @Override
                    public Boolean doInBackground() {
                        boolean isSend = false;
                        for (int i = 0; i < 15; i++) {
                            if (Thread.currentThread().isInterrupted()) {
                                return isSend;
                            }
                            SystemClock.sleep(1000);
                            final boolean onAuthorized = dataChannel.onAuthorized;
                            Log.e("GetLtDeviceHelper", "doInBackground onAuthorized: " + dataChannel.onAuthorized);
                            if (onAuthorized) {
                                dataChannel.sendManuData(bytes);
                                isSend = true;
                                break;
                            }
                        }
                        return isSend;
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        Log.e("GetLtDeviceHelper", "onSuccess onAuthorized: " + dataChannel.onAuthorized + ",listener=" + onCompleteListener + ",result=" + result);
                        if (onCompleteListener != null) {
                            onCompleteListener.onSuccess(result);
                        }

                    }
                }.setTimeout(16 * 1000, new ThreadUtils.Task.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        Log.e("LtProtocolUtil", "sendGlobalChanelData: 超时！");
                        if (onCompleteListener != null) {
                            onCompleteListener.onSuccess(false);
                        }
                    }
                }));

            }
        } else {
            if (onCompleteListener != null) {
                onCompleteListener.onSuccess(false);
            }
        }
    }

    /**
     * Raw byte overload: the caller's bytes are compressed as given. Unlike the String versions,
     * this one sets no task timeout.
     */
    public void sendGlobalChanelData(LTLoginAndDeviceListModel.DlistDTO dlistDTO, byte[] bytes, int compressLevel) {
        if (dlistDTO == null) {
            return;
        }
        DataChannel dataChannelByGid = LtGlobalData.getDataChannelByGid(dlistDTO.devno);
        if (dataChannelByGid != null) {
            final byte[] bytes2 = jniZLib.zLibCompress(bytes, compressLevel);
            if (AppUtils.isDebug()) {
                // The debug log decodes the uncompressed input with the default charset.
                Log.d("LtProtocolUtil", "sendGlobalChanelData: " + new String(bytes));
            }
            if (dataChannelByGid.onAuthorized) {
                //设备已经登录，直接发送命令
                dataChannelByGid.sendManuData(bytes2);
            } else {
                //设备未登录
                final DataChannel dataChannel = dataChannelByGid;
                Log.e("GetLtDeviceHelper", "333已断开连接----》sendGlobalChanelData: " + dlistDTO.devno + ",尝试等待中。。。");
                ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Boolean>() {
                    @Override
                    public Boolean doInBackground() {
                        boolean isSend = false;
                        for (int i = 0; i < 15; i++) {
                            if (Thread.currentThread().isInterrupted()) {
                                return isSend;
                            }
                            SystemClock.sleep(1000);
                            final boolean onAuthorized = dataChannel.onAuthorized;
                            Log.e("GetLtDeviceHelper", "doInBackground onAuthorized: " + dataChannel.onAuthorized);
                            if (onAuthorized) {
                                dataChannel.sendManuData(bytes2);
                                isSend = true;
                                break;
                            }
                        }
                        return isSend;
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        Log.e("GetLtDeviceHelper", "onSuccess onAuthorized: " + dataChannel.onAuthorized);
                    }
                });
            }
        }
    }

    /**
     * Uses the channel passed in rather than a lookup by device number; the device is used only
     * for the null guard and the log line. A null channel means nothing is sent, and no result is
     * reported.
     */
    public void sendChanelData(LTLoginAndDeviceListModel.DlistDTO device, DataChannel dataChannel, String data, int compressLevel) {
        if (device == null) {
            return;
        }
        if (dataChannel != null) {
            final byte[] bytes = jniZLib.zLibCompress(data.getBytes(), compressLevel);
            if (AppUtils.isDebug()) {
                Log.d("LtProtocolUtil", "sendChanelData: " + data);
            }
            if (dataChannel.onAuthorized) {
                //设备已经登录，直接发送命令
                dataChannel.sendManuData(bytes);
            } else {
                //设备未登录
                final DataChannel dataChannel1 = dataChannel;
                Log.e("GetLtDeviceHelper", "444已断开连接----》sendGlobalChanelData: " + device.devno + ",尝试等待中。。。");
                // Same 15-pass wait as the global sends, but without a timeout; once the channel
                // authorizes, it sends the bytes compressed above.
                ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Boolean>() {
                    @Override
                    public Boolean doInBackground() {
                        boolean isSend = false;
                        for (int i = 0; i < 15; i++) {
                            if (Thread.currentThread().isInterrupted()) {
                                return isSend;
                            }
                            SystemClock.sleep(1000);
                            final boolean onAuthorized = dataChannel1.onAuthorized;
                            Log.e("GetLtDeviceHelper", "doInBackground onAuthorized: " + dataChannel1.onAuthorized);
                            if (onAuthorized) {
                                dataChannel1.sendManuData(bytes);
                                isSend = true;
                                break;
                            }
                        }
                        return isSend;
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        Log.e("GetLtDeviceHelper", "onSuccess onAuthorized: " + dataChannel1.onAuthorized);
                    }
                });
            }
        }
    }


}
