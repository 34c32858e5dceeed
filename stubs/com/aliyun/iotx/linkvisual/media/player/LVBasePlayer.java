// Stand-in for the LinkVisual media SDK: the player core shared by live and recording players.
// It plays a camera emulator's picture: reaches STATE_READY, reports the first frame and size,
// writes snapshots (PNG) and recordings (small MP4 file).
package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;

import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoRotationMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.camera.Media;

public abstract class LVBasePlayer {
    protected final Context context;
    protected String iotId;
    protected ILVPlayerListener listener;
    protected TextureView textureView;
    protected volatile LVPlayerState state = LVPlayerState.STATE_IDLE;
    protected boolean muted;
    protected long startedAt;
    private String recordPath;
    private long recordStart;

    protected LVBasePlayer(Context context) {
        this.context = context;
    }

    protected Camera camera() {
        return Cameras.find(iotId);
    }

    /** The picture of the device, or of its lens or channel ("<iotId>_CH<n>"). */
    private int color() {
        Camera c = camera();
        if (c == null) return 0xff808080;
        int k = iotId.lastIndexOf("_CH");
        return c.color(k > 0 ? Integer.parseInt(iotId.substring(k + 3)) : 0);
    }

    public void setPlayerListener(ILVPlayerListener l) {
        listener = l;
    }

    /**
     * No video is drawn into this view in this stub, unlike the SDK's player.
     */
    public void setTextureView(TextureView view) {
        textureView = view;
    }

    public void setTextureView(TextureView view, LVVideoRotationMode mode) {
        textureView = view;
    }

    /**
     * This setting and the next three are ignored in this stub, whereas the SDK's player applies
     * them.
     */
    public void setDecoderStrategy(LVDecoderStrategy s) {
    }

    public void setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode m) {
    }

    public void setReconnectCount(int n) {
    }

    public void setVideoScalingMode(LVVideoScalingMode m) {
    }

    public LVPlayerState getPlayerState() {
        return state;
    }

    protected void setState(LVPlayerState s) {
        state = s;
        ILVPlayerListener l = listener;
        if (l != null) Cameras.post(() -> l.onPlayerStateChange(s));
    }

    public void start() {
        Camera c = camera();
        ILVPlayerListener l = listener;
        if (c == null || !c.online) {
            if (l != null) Cameras.post(() -> l.onError(new LVPlayerError(c == null ? 4404 : 4201,
                    c == null ? "device not found" : "device offline")));
            return;
        }
        startedAt = System.currentTimeMillis();
        setState(LVPlayerState.STATE_BUFFERING);
        Cameras.postDelayed(() -> {
            if (state != LVPlayerState.STATE_BUFFERING) return;
            setState(LVPlayerState.STATE_READY);
            if (listener != null) {
                listener.onVideoSizeChanged(Media.W, Media.H);
                listener.onRenderedFirstFrame((int) (System.currentTimeMillis() - startedAt));
            }
        }, 100);
    }

    public void stop() {
        stopRecordingContent();
        if (state != LVPlayerState.STATE_IDLE) setState(LVPlayerState.STATE_IDLE);
    }

    public void reset() {
        stop();
    }

    public void release() {
        stop();
        listener = null;
    }

    public void mute(boolean m) {
        muted = m;
    }

    public boolean isMute() {
        return muted;
    }

    private boolean playing() {
        return state == LVPlayerState.STATE_READY && camera() != null;
    }

    public LVPlayerCode snapShotToFile(String path) {
        if (!playing()) return LVPlayerCode.LV_PLAYER_ERROR_INVALID_STATE;
        return Media.writePng(path, Media.W, Media.H, color()) ? LVPlayerCode.LV_PLAYER_SUCCESS : LVPlayerCode.LV_PLAYER_ERROR_IO;
    }

    /**
     * The picture is one flat colour per camera or channel, not a decoded frame as the SDK
     * returns.
     */
    public Bitmap snapShot() {
        if (!playing()) return null;
        Bitmap b = Bitmap.createBitmap(Media.W, Media.H, Bitmap.Config.ARGB_8888);
        b.eraseColor(color());
        return b;
    }

    public LVPlayerCode startRecordingContent(String path) {
        if (!playing() || recordPath != null) return LVPlayerCode.LV_PLAYER_ERROR_INVALID_STATE;
        recordPath = path;
        recordStart = System.currentTimeMillis();
        return Media.writeVideo(path, Media.W, Media.H, color(), 1) ? LVPlayerCode.LV_PLAYER_SUCCESS : LVPlayerCode.LV_PLAYER_ERROR_IO;
    }

    public LVPlayerCode stopRecordingContent() {
        if (recordPath == null) return LVPlayerCode.LV_PLAYER_ERROR_INVALID_STATE;
        // The file is rewritten with one flat-colour frame per 40 ms recorded, between 1 and 250
        // frames (3 s gives 75), not the played stream that the SDK records.
        int frames = (int) Math.max(1, Math.min(250, (System.currentTimeMillis() - recordStart) / 40));
        Media.writeVideo(recordPath, Media.W, Media.H, color(), frames);
        recordPath = null;
        return LVPlayerCode.LV_PLAYER_SUCCESS;
    }
}
