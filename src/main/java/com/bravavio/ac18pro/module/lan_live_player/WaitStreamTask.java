/*
 * An AsyncTask that waits in the background for the number of seconds given as its first execute
 * argument, logging at start, on cancel and at completion. It also stores the channel and a
 * send-cancel flag that starts true and is cleared by SetCancelSignalNotSend.
 */
package com.bravavio.ac18pro.module.lan_live_player;

import android.os.AsyncTask;
import android.util.Log;

public class WaitStreamTask extends AsyncTask<Integer, String, String> {

    public static final String TAG = "WaitStreamTask";
    LanPlayChannel mPlayChannel;
    boolean mCancelSignalSend = true;


    public WaitStreamTask(LanPlayChannel channel) {
        super();

        mPlayChannel = channel;
    }

    public void SetCancelSignalNotSend() {
        mCancelSignalSend = false;
    }

    @Override
    protected void onCancelled() {
        Log.d(TAG, "异步操作执行取消");
    }

    // 等待指定的秒数
    @Override
    protected String doInBackground(Integer... params) {
        int waitSec = params[0];

        // Sleeps one second per count. An interrupted sleep returns null at once, and a zero or
        // negative count skips the loop.
        while (waitSec-- > 0) {
            try {
                Thread.sleep(1 * 1000);
            } catch (Exception ex) {
                return null;
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        Log.d(TAG, "异步操作执行开始");
    }

    @Override
    protected void onProgressUpdate(String... values) {

    }

    @Override
    protected void onPostExecute(String aLong) {
        Log.d(TAG, "异步操作执行结束，获取流超时" + aLong);
    }
}
