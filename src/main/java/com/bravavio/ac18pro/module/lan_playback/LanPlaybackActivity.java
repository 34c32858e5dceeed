/*
 * Replays a LAN camera's recording, starting one hour before the screen opened. The device arrives
 * as a Serializable Intent extra, and initData keeps it and copies its login handle into a
 * PlayChannel. onStart registers this activity as CaltaTor's data callback and asks
 * LanDeviceManager to start the replay; onStop stops it and destroys any decoder channels that
 * were set. The first video frame from this channel's decoder hides the buffering tip, and the
 * pause button switches between pausePlay and resumePlay at the same start time.
 */
package com.bravavio.ac18pro.module.lan_playback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityLanPlaybackBinding;
import com.bravavio.ac18pro.module.lan_device.bean.LanDevice;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.lan_live_player.util.ADecoderParam;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.caltator.CaltaTor;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.util.LogUtils;

/** Plays back the SD-card recording of a LAN camera, from one hour ago; pause and resume. */
public class LanPlaybackActivity extends BaseActivity<ActivityLanPlaybackBinding, BaseViewModel> implements CaltaTor.DataCBListener {
    private static final String TAG = "LanPlaybackActivity";
    private static final String intent_key_device = "device";
    private final PlayChannel mChannel = new PlayChannel();
    private LanDevice mDevice;
    private long mStartStamp;
    private boolean mPaused;

    /** One replay stream: its login handle, decoder channels and stream format. */
    public static class PlayChannel {
        public long lUserHandle;
        public int mDecodeChn = -1;
        public int mAudioDecodeChn = -1;
        public ADecoderParam format;
        public long mRecHandle;
        public long frames;
    }

    /**
     * The whole device is put in the Intent, which is why LanDevice is Serializable; initData
     * reads it back under the same key.
     */
    public static void startActivity(Context context, LanDevice device) {
        Intent intent = new Intent(context, LanPlaybackActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_lan_playback;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return null;
    }

    @Override
    protected void initData() {
        mDevice = (LanDevice) getIntent().getSerializableExtra(intent_key_device);
        // Without a device the screen closes, and onStart and onStop check mDevice again so they
        // do nothing in that case.
        if (mDevice == null) {
            finish();
            return;
        }
        mViewBinding.toolbarTitle.setText(mDevice.ipaddr);
        mChannel.lUserHandle = mDevice.mUserHandle;
        // The start time is in seconds: a clock of 10,000,000 ms gives 10,000 s, and subtracting
        // 3600 leaves 6,400.
        mStartStamp = System.currentTimeMillis() / 1000 - 3600;
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.idPortraitCtrlBtn0.setOnClickListener(v -> {
            // mPaused flips after every click, so the first click pauses and the next resumes.
            // Both calls pass the original start time.
            if (mPaused) {
                LanDeviceManager.getInstance().resumePlay(mDevice.sn_str, mStartStamp);
            } else {
                LanDeviceManager.getInstance().pausePlay(mDevice.sn_str, mStartStamp);
            }
            mPaused = !mPaused;
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDevice == null) return;
        // Registered on every start, because the decoded data reaches this activity through the
        // shared CaltaTor listener.
        CaltaTor.getInstance().SetDataCbListener(this);
        mChannel.frames = 0;
        mViewBinding.layoutBufferingTip.setVisibility(View.VISIBLE);
        // mStartStamp is in seconds, so it is scaled back to milliseconds for formatting.
        mViewBinding.idTimeShow.setText(DateTimeUtil.formatDateTime(mStartStamp * 1000));
        LanDeviceManager.getInstance().startReplay(mDevice.sn_str, mChannel, mStartStamp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDevice == null) return;
        LanDeviceManager.getInstance().stopReplay(mDevice.sn_str);
        // A channel still at -1 was never set or is already destroyed, so it is skipped.
        if (mChannel.mDecodeChn >= 0) {
            CaltaTor.getInstance().DestroyPlayChn(mChannel.mDecodeChn);
            mChannel.mDecodeChn = -1;
        }
        if (mChannel.mAudioDecodeChn >= 0) {
            CaltaTor.getInstance().DestroyPlayChn(mChannel.mAudioDecodeChn);
            mChannel.mAudioDecodeChn = -1;
        }
    }

    @Override
    public void OnYuvDataCB(int decode_chn, int type, long timestamp, int len, int width, int height, int extra) {
        // The listener is shared, so frames from other decoder channels are ignored.
        if (decode_chn != mChannel.mDecodeChn) return;
        // frames is zeroed in onStart, so the tip is hidden once per start. The change goes
        // through runOnUiThread so that it works whatever thread delivers the callback.
        if (mChannel.frames++ == 0) {
            LogUtils.dTag(TAG, "first replay frame " + width + "x" + height);
            runOnUiThread(() -> mViewBinding.layoutBufferingTip.setVisibility(View.GONE));
        }
    }

    @Override
    public void OnPcmDataCB(int audio_decode_chn, int type, byte[] pcm, int len, int bits_ps, int samplerate, int channels) {
    }

    @Override
    public void OnAudioEncDataCB(int channel, byte[] data, int len) {
    }
}
