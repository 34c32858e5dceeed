/*
 * Keeps live-stream players alive across view changes by caching one PlayerHolder per screen slot
 * in static maps shared by the whole process. The first time a slot is asked for, getPlayer builds
 * a GlnkPlayer with its renderer, wires it and starts it. Later calls hand back the same holder
 * after swapping in the caller's listeners and device. The player's callbacks read the holder's
 * fields each time they fire, so the listeners most recently set on the holder receive connection
 * and video-size events. remove and clear release holders and drop their slots from both maps.
 */
package com.bravavio.ac18pro.module.live_player_lt.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliViewModel;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.view.live_player_view.lt.ZoomLayout;
import com.bravavio.ac18pro.view.record.RecordIndicator;

import glnk.client.DataChannelListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkPlayer;
import glnk.media.OnVideoSizeChangedListener;

import java.util.HashMap;
import java.util.Map;

public class LtPlayerCache {

    public static final String TAG = "LtPlayerCache";
    // 缓存
    private static final Map<String, PlayerHolder> cacheMap = new HashMap<>();
    /**
     * Holds one flag per slot key; getPlayer sets it to false when it creates a slot's holder, and
     * remove and clear delete it along with the holder.
     */
    private static Map<String, Boolean> cacheStartMap = new HashMap<>();

    public static PlayerHolder getPlayer(Context mContext,
                                         boolean isSplit,
                                         CommonDevice showDevice,
                                         DataChannelListener dataChannelLis,
                                         OnVideoSizeChangedListener onVideoSizeChangedListener,
                                         LiveLtAliViewModel viewModel,
                                         AView gSurfaceView) {
        // A null device gets no player and leaves the cache untouched.
        if (showDevice == null) {
            return null;
        }
        String key;
        // A single view always uses key_0, while a split view uses the channel number modulo 4. So
        // channel 6 maps to key_2, channels 1 and 5 share key_1, and a split channel of 0 or 4
        // lands on key_0, the same slot as the single view.
        if (!isSplit) { // 非分屏 单独存储一份
            key = "key_0";
        } else { // 分屏 画面数量不会超过4个
            key = "key_" + (showDevice.getChannelNumber() % 4);
        }
        Log.d(TAG, "getPlayer: key=" + key);
        // 逻辑1，缓存里没有，则创建
        if (!cacheMap.containsKey(key)) {

            cacheStartMap.put(key, false);
            // 创建
            PlayerHolder playerHolder = new PlayerHolder();
            // False marks a freshly built holder, and the cache-hit path sets it true, so the flag
            // shows whether the holder came back from the cache.
            playerHolder.isPlayerCreated = false;
            playerHolder.mGlnkPlayer = new GlnkPlayer();
            Log.d("onUserCountRsp_", "创建 getPlayer: =" + playerHolder.mGlnkPlayer);
            playerHolder.mDataChannelListener = dataChannelLis;
            playerHolder.mOnVideoSizeChangedListener = onVideoSizeChangedListener;
            playerHolder.device = showDevice;
            playerHolder.isSplit = isSplit;
            // 设置监听
            playerHolder.mGlnkPlayer.setDataChannelListener(new DataChannelListener() {
                @Override
                public void onConnecting() {
                    super.onConnecting();
                    Log.d(TAG, "onConnecting: 连接中");
                    if (playerHolder.mDataChannelListener != null) {
                        playerHolder.mDataChannelListener.onConnecting();
                    }
                }

                @Override
                public void onConnected(int nStreamIndex, String strType, int nLocalPort) {
                    super.onConnected(nStreamIndex, strType, nLocalPort);
                    Log.d(TAG, "onConnected: 已连接");
                    if (playerHolder.mDataChannelListener != null) {
                        playerHolder.mDataChannelListener.onConnected(nStreamIndex, strType, nLocalPort);
                    }
                }

                @Override
                public void onAuthorized(int nResults) {
                    super.onAuthorized(nResults);
                    Log.d(TAG, "onAuthorized: " + playerHolder.device.getChannelNumber() + ",isSplit=" + playerHolder.isSplit);
                    if (playerHolder.mDataChannelListener != null) {
                        playerHolder.mDataChannelListener.onAuthorized(nResults);
                    }
                }

                @Override
                protected void onUserCountRsp(int n, int nConnCount) {
                    super.onUserCountRsp(n, nConnCount);
                    Log.d(TAG, "onUserCountRsp 当前连接用户数n=: " + n + ";nConnCount数=" + nConnCount);
                }

                @Override
                public void onDisconnected(int nError) {
                    super.onDisconnected(nError);
                    Log.d(TAG, "onDisconnected: 未连接code=" + nError);
                    if (playerHolder.mDataChannelListener != null) {
                        playerHolder.mDataChannelListener.onDisconnected(nError);
                    }
                }

                @Override
                protected void onVideoModeChangeRsp(boolean bSwitch, int nHeight, int nWidth) {
                    super.onVideoModeChangeRsp(bSwitch, nHeight, nWidth);
                    Log.d(TAG, "onVideoModeChangeRsp: 切换码流=" + bSwitch + ",height=" + nHeight + ",width=" + nWidth);
                }

                @Override
                protected void onStartStreamRsp(int n) {
                    super.onStartStreamRsp(n);
                    Log.d(TAG, "onStartStreamRsp: =" + n);
                }

                @Override
                protected void onIOCtrl(int type, byte[] data) {
                    super.onIOCtrl(type, data);
                    Log.d(TAG, "onIOCtrl: " + type);
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putByteArray("data", data);
                    msg.setData(bundle);
                    msg.what = 23;
                    // For IO-control type 432, the loading spinner and ImageViewLt00 are hidden,
                    // but only when the holder has a spinner attached; other types are only
                    // logged.
                    if (type == 432) {
                        // 加载中图标隐藏显示
                        if (playerHolder.pdLiveDataLoading00 != null) {
                            playerHolder.pdLiveDataLoading00.setVisibility(View.GONE);
                            playerHolder.ImageViewLt00.setVisibility(View.GONE);
                        }
                    }

                }
            });

            // 渲染视图
            playerHolder.mGlnkAViewRender = new GlnkAViewRender(mContext, gSurfaceView);
            // Like the channel listener, this forwards to whichever size listener the holder holds
            // when the event arrives.
            playerHolder.mGlnkAViewRender.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {
                    super.onVideoSizeChanged(width, height);
                    Log.d(TAG, "onVideoSizeChanged: " + playerHolder.device.getChannelNumber() + ",w=" + width + ",h=" + height + ",isSplit=" + playerHolder.isSplit);
                    playerHolder.mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            });
            playerHolder.mGlnkPlayer.setGlnkAViewRender(playerHolder.mGlnkAViewRender);
            // 判断码流
            LTLoginAndDeviceListModel.DlistDTO dlistDTO = playerHolder.device.getDeviceModelDTO();
            // 设置
            if (dlistDTO != null) {

                // The stream parameters come from the device model. Quality 2 passes 0 as the
                // fifth argument, any other quality passes 1, and the last argument is 2 either
                // way. With no device model, no metadata is set, yet the player is still started.
                if (playerHolder.device.getStreamVideoQuality() == 2) {
                    playerHolder.mGlnkPlayer.setMetaData(dlistDTO.getDevno(),
                            dlistDTO.getDevuser(), dlistDTO.getDevpwd(), playerHolder.device.getChannelNumber(),
                            0, 2);
                } else {
                    playerHolder.mGlnkPlayer.setMetaData(dlistDTO.getDevno(),
                            dlistDTO.getDevuser(), dlistDTO.getDevpwd(), playerHolder.device.getChannelNumber(),
                            1, 2);
                }
            }

            // isForward above 0 turns forced forwarding on; 0 or any negative value turns it off.
            playerHolder.mGlnkPlayer.setForceFwd(playerHolder.device.isForward <= 0 ? false : true);
            playerHolder.mGlnkPlayer.start(); // 创建完填充完播放器就开启吧
            // The holder is stored only after start, so a throw during setup leaves the slot out
            // of cacheMap and the next call builds it again.
            cacheMap.put(key, playerHolder);
            return playerHolder;
        } else {
            // On a cache hit the same GlnkPlayer is reused with the metadata and force-forward
            // flag it was created with. Only the listeners, device and split flag are replaced, so
            // a different device on the same slot does not change the stream here.
            PlayerHolder playerHolder = cacheMap.get(key);
            if (playerHolder != null) {

                playerHolder.isPlayerCreated = true;
                playerHolder.mDataChannelListener = dataChannelLis;
                playerHolder.mOnVideoSizeChangedListener = onVideoSizeChangedListener;
                playerHolder.device = showDevice;
                playerHolder.isSplit = isSplit;
            }
            return playerHolder; // 缓存里有
        }

    }

    /**
     * Releases and forgets one slot; an unknown key only logs.
     */
    public static void remove(String key) {
        PlayerHolder holder = cacheMap.remove(key);
        cacheStartMap.remove(key);
        if (holder != null) {
            holder.release();
        }
        Log.d(TAG, "remove player: " + key);
    }

    public static void clear() {
        Log.d(TAG, "clear all players");
        // Every holder is released before both maps are emptied.
        for (Map.Entry<String, PlayerHolder> entry : cacheMap.entrySet()) {
            PlayerHolder holder = entry.getValue();
            if (holder != null) {
                holder.release();
            }
        }
        cacheMap.clear();
        cacheStartMap.clear();
    }
    // 内部类 定义播放器核心组件

    public static class PlayerHolder { // 其中涉及 View 控件的引用问题

        public boolean isPlayerCreated = false;
        public GlnkPlayer mGlnkPlayer;
        public GlnkAViewRender mGlnkAViewRender;
        public boolean isSplit; // 是否分屏
        public DataChannelListener mDataChannelListener; // 回调 改变状态 view0
        public OnVideoSizeChangedListener mOnVideoSizeChangedListener; // 回调 尺寸改变 view0
        public CommonDevice device; // 当前的设备信息 view0
        /**
         * These are view references a caller attaches to the holder, and release drops them.
         */
        public ZoomLayout zoomLayout;
        public View viewSelect0;
        public RecordIndicator recordIndicator0;
        public ProgressBar pdLiveDataLoading00;
        public TextView tvLiveViewNoVideo00;
        public boolean mbHasVideo;
        public TextView tvVideoMask0;
        public ImageView ImageViewLt00;

        /**
         * Releases the player before its renderer and nulls each reference, so a second call skips
         * both releases. Any exception is logged and swallowed, which leaves the fields after the
         * failing step still set.
         */
        public void release() {
            Log.d(TAG, "PlayerHolder release");
            try {
                if (mGlnkPlayer != null) {
                    mGlnkPlayer.release();
                    mGlnkPlayer = null;
                }
                if (mGlnkAViewRender != null) {
                    mGlnkAViewRender.release();
                    mGlnkAViewRender = null;
                }
                mDataChannelListener = null;
                mOnVideoSizeChangedListener = null;
                zoomLayout = null;
                viewSelect0 = null;
                recordIndicator0 = null;
                pdLiveDataLoading00 = null;
                tvLiveViewNoVideo00 = null;
                tvVideoMask0 = null;
                ImageViewLt00 = null;
                device = null;
            } catch (Exception e) {
                Log.e(TAG, "release error", e);
            }
        }
    }

}
