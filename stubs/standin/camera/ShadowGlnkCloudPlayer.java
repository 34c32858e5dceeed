// Stand-in for the native side of glnk.media.GlnkCloudPlayer (Robolectric shadow): draws the
// cloud stream's picture into the bound renderer and reports the stream's position.
package standin.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import glnk.cloud.GlnkCloudAVStream;

@Implements(className = "glnk.media.GlnkCloudPlayer", isInAndroidSdk = false)
public class ShadowGlnkCloudPlayer {
    @RealObject
    private Object real;
    private long context;
    private ShadowGlnkAViewRender render;
    private GlnkCloudAVStream stream;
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
    protected int native_start() {
        started = true;
        Cameras.postDelayed(this::draw, 100);
        return stream != null && stream.camera() != null ? 0 : -1;
    }

    private void draw() {
        if (started && render != null && stream != null && stream.camera() != null) {
            render.frame(Media.W, Media.H, stream.camera().color);
        }
    }

    @Implementation
    protected void native_setViewRender(long ctx) {
        render = ctx == 0 ? null : Cameras.get(ctx);
    }

    @Implementation
    protected void native_setCloudAVStream(long ctx) {
        stream = Cameras.get(ctx);
    }

    @Implementation
    protected void native_setDecDataCallBack(long ctx, int type) {
    }

    @Implementation
    protected int native_getCurTimestamp() {
        // milliseconds since the local midnight of the position
        return stream == null ? 0 : stream.position() * 1000;
    }
}
