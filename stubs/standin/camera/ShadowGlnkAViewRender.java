// Stand-in for the native side of glnk.media.GlnkAViewRender (Robolectric shadow): holds the
// render context and draws the frames a player hands it into the view's bitmap.
package standin.camera;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "glnk.media.GlnkAViewRender", isInAndroidSdk = false)
public class ShadowGlnkAViewRender {
    @RealObject
    private Object real;
    private Object weak;
    private long context;
    private int width = -1, height = -1;
    private Bitmap bitmap;

    @Implementation
    protected void native_setup(Object weakThis) {
        weak = weakThis;
        context = Cameras.handle(this);
        Cameras.setField(real, "mNativeContext", context);
    }

    @Implementation
    protected void native_release() {
        Cameras.drop(context);
        context = 0;
        Cameras.setField(real, "mNativeContext", 0L);
    }

    @Implementation
    protected int nativeLockRender() {
        return context == 0 ? -1 : 0;
    }

    @Implementation
    protected void nativeUnlockRender() {
    }

    @Implementation
    protected int native_getVideoHeight() {
        return height;
    }

    @Implementation
    protected int native_getVideoWidth() {
        return width;
    }

    /** One decoded frame of a solid colour: prepares the bitmap (once a size), reports the size, asks for a redraw. */
    public void frame(int w, int h, int color) {
        if (context == 0) return;
        Class<?> c = real.getClass();
        if (bitmap == null || bitmap.isRecycled() || w != width || h != height) {
            bitmap = (Bitmap) Cameras.callStatic(c, "prepareBitmap", new Class<?>[]{Object.class, int.class, int.class}, weak, w, h);
            if (bitmap == null) return;
        }
        bitmap.eraseColor(color);
        if (w != width || h != height) {
            width = w;
            height = h;
            Cameras.callStatic(c, "postEventFromNative", new Class<?>[]{Object.class, int.class, int.class, int.class, Object.class},
                    weak, 1, w, h, null);
        }
        Cameras.callStatic(c, "postRender", new Class<?>[]{Object.class, Bitmap.class}, weak, bitmap);
    }
}
