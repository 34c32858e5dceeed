// Stand-in for the native side of glnk.media.GlnkPlayer / PreGlnkPlayer (Robolectric shadow): while
// started, whenever its DataChannel is authorized and streaming (live main/sub, or a started stream
// or playback), it decodes the camera emulator's picture into the bound GlnkAViewRender, a frame
// every 100 ms; timestamps follow the channel.
package standin.camera;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import glnk.client.DataChannel;

@Implements(className = "glnk.media.GlnkPlayer", isInAndroidSdk = false)
public class ShadowGlnkPlayer {
    private static final long FRAME_MS = 100;
    @RealObject
    private Object real;
    private final Handler decoder = new Handler(Looper.getMainLooper());
    private final Runnable decode = this::decode;
    private long context;
    private DataChannel channel;
    private ShadowGlnkAViewRender render;
    private int streamType;
    private boolean started, streamAsked;

    @Implementation
    protected void native_setup(Object weakThis) {
        context = Cameras.handle(this);
        Cameras.setField(real, "mNativeContext", context);
    }

    @Implementation
    protected void native_release() {
        started = false;
        decoder.removeCallbacks(decode);
        Cameras.drop(context);
        Cameras.setField(real, "mNativeContext", 0L);
    }

    @Implementation
    protected void native_setViewRender(long ctx) {
        render = ctx == 0 ? null : Cameras.get(ctx);
        if (started) pump();
    }

    @Implementation
    protected void native_setDecDataCallBack(long ctx, int type) {
    }

    @Implementation
    protected void native_setDataChannel(long ctx) {
        channel = Cameras.get(ctx);
    }

    @Implementation
    protected void native_setNullDataChannel(long ctx) {
        channel = null;
    }

    @Implementation
    protected int native_setStreamType(int type) {
        streamType = type;
        return 0;
    }

    @Implementation
    protected int native_start() {
        started = true;
        pump();
        return 0;
    }

    @Implementation
    protected int native_stop() {
        started = false;
        decoder.removeCallbacks(decode);
        return 0;
    }

    @Implementation
    protected int native_setPbPlus(int speed) {
        return 0;
    }

    @Implementation
    protected int native_getCurTimestamp() {
        // milliseconds since the local midnight of the position
        if (channel == null) return 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(channel.position() * 1000);
        return ((c.get(java.util.Calendar.HOUR_OF_DAY) * 60 + c.get(java.util.Calendar.MINUTE)) * 60
                + c.get(java.util.Calendar.SECOND)) * 1000;
    }

    @Implementation
    protected int native_getCurDate() {
        // year << 16 | month << 8 | day
        if (channel == null) return 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(channel.position() * 1000);
        return c.get(java.util.Calendar.YEAR) << 16 | (c.get(java.util.Calendar.MONTH) + 1) << 8 | c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Starts decoding, unless a frame is already due; a live player asks for its stream again. */
    private void pump() {
        streamAsked = false;
        if (!decoder.hasCallbacks(decode)) decoder.postDelayed(decode, FRAME_MS);
    }

    private void decode() {
        if (!started) return;
        DataChannel c = channel;
        if (render != null && c != null && c.camera() != null) {
            // a started live player runs the channel's stream, as the SDK does
            if (!streamAsked && c.onAuthorized && (streamType == 0 || streamType == 1)) {
                streamAsked = true;
                if (!c.isStreaming()) c.startStream(0, streamType, 0);
            }
            if (c.isStreaming()) render.frame(Media.W, Media.H, c.camera().color);
        }
        decoder.postDelayed(decode, FRAME_MS);
    }
}
