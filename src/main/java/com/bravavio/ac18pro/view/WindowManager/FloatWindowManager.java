/*
 * Shows an incoming-call popup as an overlay window when a device call push arrives, rings an
 * alarm, wakes the screen and closes itself after about twenty-three seconds. createWindow parses
 * the push JSON and looks up the device by its iot id. Only when a device is found does it start
 * the ringtone, add the view, take a wake lock and start the timer. The view, layout params,
 * player, wake lock and timer are all static fields, so one popup exists at a time and a new call
 * first removes the old one. removeWindow is the shared teardown reached by both buttons and by
 * the timer.
 */
package com.bravavio.ac18pro.view.WindowManager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliActivity;
import com.bravavio.ac18pro.module.push.bean.OwnerActiveCallOfflineResponse;
import com.bravavio.ac18pro.module.push.bean.OwnerActiveCallResponse;
import com.alibaba.fastjson.JSON;
import com.anjvision.androidp2pclientwithlt.UsernameLoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowManager {
    public static final String TAG = "FloatWindowManager";
    //离线推送
    public static final int OFF_LINE = 0;
    //在线推送
    public static final int ON_LINE = 1;

    //拨号闹铃
    private static MediaPlayer mMediaPlayer = null;

    /**
     * Set on inflation and cleared only by removeWindow. isWindowShowing treats a non-null value
     * as the popup being up.
     */
    private static View floatView = null;

    private static WindowManager mWindowManager = null;
    /**
     * Built once and reused on later calls. The drag listener writes the window's position into
     * it.
     */
    private static WindowManager.LayoutParams floatViewWindowParams;
    private static OwnerActiveCallOfflineResponse activeCallOffLineResponse;
    private static OwnerActiveCallResponse activeCallResponse;
    private static String mIotId;
    private static CommonDevice mDevice;
    private static PowerManager.WakeLock mWakelock;
    private static Timer timer;

    /**
     * OFF_LINE selects the offline response format, and any other pushType value is parsed as the
     * online format.
     */
    public static void createWindow(final Context context, String json, int pushType) {
        Log.d(TAG, "createWindow: " + json + ",pushType:" + pushType);
        // removeWindow also releases and nulls the old player, so a repeat call usually goes on to
        // create a fresh player below.
        if (isWindowShowing()) {
            removeWindow(context);
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(context, R.raw.alarm);
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (pushType == OFF_LINE) {
            activeCallOffLineResponse = JSON.parseObject(json, OwnerActiveCallOfflineResponse.class);
            mIotId = activeCallOffLineResponse.getExt().getIotId();
            Log.d(TAG, "createWindow:离线推送设备名字：" + mIotId);
        } else {
            activeCallResponse = JSON.parseObject(json, OwnerActiveCallResponse.class);
            mIotId = activeCallResponse.getIotId();
            Log.d(TAG, "createWindow:在线推送设备名字：" + mIotId);
        }
        // An empty id, or an id with no matching main device, ends the call here, before any
        // ringing, window or wake lock.
        if (TextUtils.isEmpty(mIotId)) {
            return;
        }
        mDevice = GlobalVariable.getMainDeviceByIotId(mIotId);
//        未查询到设备
        if (mDevice == null) {
            return;
        }
        mMediaPlayer.start();
        Log.d(TAG, "2==createWindow:查询到设备：" + mDevice);
//        获取WindowManager
        mWindowManager = getWindowManager(context);
//        设备屏幕尺寸
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        int deviceWidth = outMetrics.widthPixels;
        int deviceHeight = outMetrics.heightPixels;
        // A view is reused only while it still exists. removeWindow nulls it, so a fresh view is
        // inflated after every teardown.
        if (floatView == null) {
            floatView = LayoutInflater.from(context).inflate(R.layout.activity_window_manager, null);
        }
        ImageView iv_phone_off = (ImageView) floatView.findViewById(R.id.iv_phone_off);
        ImageView iv_phone_on = (ImageView) floatView.findViewById(R.id.iv_phone_on);
        TextView tv_call_dev_name = (TextView) floatView.findViewById(R.id.tv_call_dev_name);
        tv_call_dev_name.setText(mDevice.getNickName());
//        挂断电话
        iv_phone_off.setOnClickListener((v) -> {
            try {
                removeWindow(v.getContext());
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
//                    置为空
                    mMediaPlayer = null;
                }
                try {
                    mWakelock.release();
                } catch (Exception e) {

                }
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
//                报错后 再次移除
                removeWindow(context);

            }
            // Sits outside the try, so the flag is set whether or not the teardown threw.
            UsernameLoginActivity.isNotifyClick = true;
        });
//        监看
        iv_phone_on.setOnClickListener((v) -> {
            ArrayList<CommonDevice> sIpcList = GlobalVariable.sIpcList;
//                获取deviceid.index
            int ipcIndex = GlobalVariable.getIpcIndex(sIpcList, mDevice);
            // Here the popup stays up and keeps ringing until it is hung up or times out.
            if (ipcIndex == -1) {
                Toast.makeText(context, context.getString(R.string.cant_fetch_device_id), Toast.LENGTH_SHORT).show();
                return;
            }
            // Both branches open the live view with the same arguments; only the log message
            // differs.
            if (pushType == ON_LINE) {
                Log.d(TAG, "createWindow: ----------->online:" + mDevice.getIotId() + ",iotid=" + mIotId);
                LiveLtAliActivity.startActivityFromService(
                        context,
                        sIpcList, ipcIndex);
            } else {
                Log.d(TAG, "createWindow: offline" + mDevice.getIotId() + ",iotid=" + mIotId);
                LiveLtAliActivity.startActivityFromService(
                        context,
                        sIpcList, ipcIndex);
            }

            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
//                置为空
                mMediaPlayer = null;
            }
            removeWindow(v.getContext());
            try {
                mWakelock.release();
            } catch (Exception e) {

            }
            timer.cancel();
        });
        // On down it records the window's starting offset and the raw touch point. On each move it
        // sets the offset to the start plus the finger's travel. For example, a start y of 0, a
        // down at raw y 300 and a move to 420 give y = 120.
        floatView.setOnTouchListener(new View.OnTouchListener() {
            double x;
            double y;
            double px;
            double py;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = floatViewWindowParams.x;
                        y = floatViewWindowParams.y;
                        px = event.getRawX();
                        py = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        floatViewWindowParams.x = (int) (x + event.getRawX() - px);
                        floatViewWindowParams.y = (int) (y + event.getRawY() - py);
                        mWindowManager.updateViewLayout(floatView, floatViewWindowParams);
                        break;
                }
                // Returning false lets the view's own touch handling run after this listener.
                return false;
            }
        });
//        仅创建一次
        if (floatViewWindowParams == null) {
            int type;
            // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY, and older versions
            // fall back to TYPE_TOAST.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                type=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }else{
                type=WindowManager.LayoutParams.TYPE_TOAST;
            }
            // The size comes from the screen the first time only. For example, a 1080x2340 screen
            // gives a 1026x468 window, and later calls keep that size even if the screen size
            // changes.
            floatViewWindowParams = new WindowManager.LayoutParams((int) (deviceWidth * 0.95f), (int) (deviceHeight * 0.2f),
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
//        顶部显示
        floatViewWindowParams.gravity = Gravity.TOP;
        // Reset on each call so that a popup dragged during the last call does not reopen at its
        // old spot.
        floatViewWindowParams.x = 0;
        floatViewWindowParams.y = 0;
        mWindowManager.addView(floatView, floatViewWindowParams);
//        亮屏幕
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. It is held with no
        // timeout until a button or removeWindow releases it.
        mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "target");
        mWakelock.acquire();

        Log.d(TAG, "createWindow:json:" + json + ";pushType:" + pushType);
//        开启计时
        countDownTwenty(context);
    }

    /**
     * Cancels any running timer, then checks once a second starting now, against a deadline fixed
     * 23 000 ms after the task is built. Integer division makes the remaining time 0 once less
     * than 1000 ms is left, so the popup closes about 22 to 23 seconds after it opens.
     */
    private static void countDownTwenty(Context context) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            Date date = new Date();
            long start = date.getTime();
            long end = start + 1000 * 23;

            @Override
            public void run() {
                if ((end - new Date().getTime()) / 1000 <= 0) {
                    removeWindow(context);
                    timer.cancel();
                }
            }
        }, 0, 1000);

    }

    /**
     * Does nothing unless a view exists. Otherwise it detaches the view, stops and releases the
     * ringtone, cancels the timer, releases the wake lock and nulls the view so that
     * isWindowShowing turns false.
     */
    public static void removeWindow(Context context) {
        if (floatView != null) {
            getWindowManager(context).removeView(floatView);
            if (mMediaPlayer != null) {
//                停止铃声
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
//                置为空
                mMediaPlayer = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            if (mWakelock != null) {
                // Releasing a wake lock that is no longer held throws, for example after a button
                // already released it, so the error is swallowed.
                try {
                    mWakelock.release();

                } catch (Exception e) {

                }
            }
            floatView = null;
        }
    }

    /**
     * Caches the first WindowManager it gets, so createWindow and removeWindow share the same
     * instance.
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    public static boolean isWindowShowing() {
        return floatView != null;
    }
}
