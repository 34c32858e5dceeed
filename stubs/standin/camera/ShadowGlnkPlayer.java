// Stand-in for the native side of glnk.media.GlnkPlayer / PreGlnkPlayer (Robolectric shadow): once
// its DataChannel is authorized and streaming (live main/sub, or a started stream or playback), it
// decodes the camera emulator's picture into the bound GlnkAViewRender; timestamps follow the channel.
package standin.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import glnk.client.DataChannel;

@Implements(className = "glnk.media.GlnkPlayer", isInAndroidSdk = false)
public class ShadowGlnkPlayer {
    /** Polls for the stream for this long before giving up (100 ms a try). */
    private static final int TRIES = 100;
    @RealObject
    private Object real;
    private long context;
    private DataChannel channel;
    private ShadowGlnkAViewRender render;
    private int streamType;
    private boolean started;

    @Implementation
    protected void native_setup(Object weakThis) {
        context = Cameras.handle(this);
        Cameras.setField(real, "mNativeContext", context);
    }

    @Implementation
    protected void native_release() {
        started = false;
        Cameras.drop(context);
        Cameras.setField(real, "mNativeContext", 0L);
    }

    @Implementation
    protected void native_setViewRender(long ctx) {
        render = ctx == 0 ? null : Cameras.get(ctx);
        if (started) pump(0);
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
        pump(0);
        return 0;
    }

    @Implementation
    protected int native_stop() {
        started = false;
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

    private void pump(int tries) {
        Cameras.postDelayed(() -> {
            DataChannel c = channel;
            if (!started || c == null) return;
            boolean live = c.onAuthorized && (streamType == 0 || streamType == 1);
            if (render != null && c.camera() != null && (live || c.isStreaming())) {
                // a started live player runs the channel's stream, as the SDK does
                if (live && !c.isStreaming()) c.startStream(0, streamType, 0);
                render.frame(Media.W, Media.H, c.camera().color);
            } else if (tries < TRIES) {
                pump(tries + 1);
            }
        }, 100);
    }
}
