/*
 * Runs a one-shot callback on the UI thread after a delay, handing the stored dialog object back
 * to the listener. createChecker binds activity, dialog and listener; start arms or re-arms a
 * Timer, and stop cancels it.
 */
package com.bravavio.ac18pro.view.dialog;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public class DialogTimeoutChecker {

    private Timer mTimer;
    private Activity mActivity;
    private Object mDialog;
    private OnTimeOutListener mListener;

    public static interface OnTimeOutListener{
        void onTimeOut(Object dialog);
    }

    private DialogTimeoutChecker(Activity activity, Object dialog, OnTimeOutListener listener) {
        mTimer = null;
        mActivity = activity;
        mDialog = dialog;
        mListener = listener;
    }

    public static DialogTimeoutChecker createChecker(Activity activity, Object dialog,
                                                     OnTimeOutListener listener) {
        return new DialogTimeoutChecker(activity, dialog, listener);
    }

    public void start(long timeout) {
        // A zero or negative timeout does nothing and leaves any earlier timer running.
        if(timeout > 0) {
            // Cancelling the old timer first makes a restart replace the pending timeout instead
            // of adding a second one.
            if(mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

            mTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's background thread, so the callback is
                    // posted to the activity's UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onTimeOut(mDialog);
                        }
                    });
                }
            };
            mTimer.schedule(timerTask, timeout);
        }
    }

    public void stop(){
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
