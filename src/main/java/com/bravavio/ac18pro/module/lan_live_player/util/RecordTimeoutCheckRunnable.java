/*
 * Polls the clock every 500 ms on whatever thread runs it. It reports whole elapsed seconds to the
 * listener each time the count changes, and calls OnRecordTimeout once the elapsed time exceeds
 * the limit, after which run returns. Both constructor times are milliseconds compared against
 * System.currentTimeMillis.
 */
package com.bravavio.ac18pro.module.lan_live_player.util;

public class RecordTimeoutCheckRunnable implements Runnable {

    public interface RecordTimeoutListener{
        // 录像超时调用
        void OnRecordTimeout();
        // 录像时间更新(每秒)
        void OnRecordTimeUpdate(long nSeconds);
    }
    private long mStartRecTime;
    private long mMaxRecTime;
    private RecordTimeoutListener mListener;
    public RecordTimeoutCheckRunnable(long startRecTime, long maxRecTime, RecordTimeoutListener listener){
        mStartRecTime = startRecTime;
        mMaxRecTime = maxRecTime;
        mListener = listener;
    }
    @Override
    public void run() {
        long curRecTime;
        // Starting at -1 makes the first poll always report; for example, 500 ms elapsed reports
        // 0, and 1800 ms gives 1800/1000 = 1.
        long nRecTimeS = -1;
        long nRecTimeN;
        while(true) {
            try {
                Thread.sleep(500);
            }catch (Exception ex){
                // Interrupting the thread stops polling without calling either listener method.
                return;
            }
            curRecTime = System.currentTimeMillis();
            if(curRecTime - mStartRecTime > mMaxRecTime) {
                mListener.OnRecordTimeout();
                return;
            }else{

                nRecTimeN = (curRecTime - mStartRecTime)/1000;
                if(nRecTimeS != nRecTimeN){
                    nRecTimeS = nRecTimeN;
                    // 录像时长

                    mListener.OnRecordTimeUpdate(nRecTimeS);
                }
            }
        }
    }
}
