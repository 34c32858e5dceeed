/*
 * Holds the changing state of one LAN live stream: the login and real-data handles, and decoder
 * and encoder channel numbers where -1 means none. It also keeps the play and talk flags, the
 * recording handle, path and times, and a RenderView tied to one TextureView and one buffering
 * tip. reset returns it to the stopped state, so the same object serves the next stream on the
 * same view.
 */
package com.bravavio.ac18pro.module.lan_live_player;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.TextureView;
import android.view.View;

import com.bravavio.ac18pro.module.lan_live_player.util.ADecoderParam;

/** One LAN live stream: its handles, decoder channels, recording state and render target. */
public class LanPlayChannel {
    public long lUser;
    public long lanRealDataHandle;
    public int mPlayStream;
    public int mDecodeChn = -1;
    public int mAudioDecodeChn = -1;
    public int mAudioEncChn = -1;
    public boolean isLivePlay;
    public boolean isAudioPlay;
    public boolean mIsTalkOpen;
    public ADecoderParam mCurrPlayParam;
    public long mRecHandle;
    public String mRecFilePath;
    public long mStartRecTime;
    public long mFrameTimestamp;
    public long mPreFrameTimestamp;
    public WaitStreamTask mWaitStreamTask;
    public RenderView mRenderView;

    public LanPlayChannel(TextureView textureView, View bufferingTip) {
        mRenderView = new RenderView(textureView, bufferingTip);
    }

    /** Clears the state of a stopped stream; the stream index and render target stay. */
    public void reset() {
        lanRealDataHandle = 0;
        // -1 matches the initial values, so a reset channel looks like a new one. lUser and
        // mWaitStreamTask are left unchanged as well.
        mDecodeChn = mAudioDecodeChn = mAudioEncChn = -1;
        isLivePlay = isAudioPlay = mIsTalkOpen = false;
        mCurrPlayParam = null;
        mRecHandle = 0;
        mRecFilePath = null;
        mStartRecTime = mFrameTimestamp = mPreFrameTimestamp = 0;
    }

    /** Shows decoded frames on the texture view and hides the buffering tip at the first one. */
    public static class RenderView {
        private final TextureView mTextureView;
        private final View mBufferingTip;
        public long frames;

        RenderView(TextureView textureView, View bufferingTip) {
            mTextureView = textureView;
            mBufferingTip = bufferingTip;
        }

        public void Render(byte[] info, int type, int width, int height, int extra) {
            // The post-increment tests the count before adding to it, so only the first call hides
            // the tip, and post queues that change on the view's thread.
            if (frames++ == 0 && mBufferingTip != null) {
                mBufferingTip.post(() -> mBufferingTip.setVisibility(View.GONE));
            }
            // Each call fills the available surface with dark grey and posts it. When lockCanvas
            // returns null, nothing is drawn.
            if (mTextureView != null && mTextureView.isAvailable()) {
                Canvas canvas = mTextureView.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.DKGRAY);
                    mTextureView.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
