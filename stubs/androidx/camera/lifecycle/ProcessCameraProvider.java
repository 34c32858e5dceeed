// Stands in for CameraX's ProcessCameraProvider (not served). The camera is a device: this one films a
// picture. Set the system property "camera.picture" to an image file (a test sets it; it is read again for
// each frame); while the bound lifecycle is started, a frame of that picture goes to the preview and to the
// analyzer every 200 ms (main looper), as YUV_420_888 (luminance in plane 0, neutral chroma). No picture set:
// no frames. Decoding the picture needs real pixels (under Robolectric: @GraphicsMode(NATIVE)).
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ProcessCameraProvider {
    public static final String PICTURE_PROPERTY = "camera.picture";
    private static final long FRAME_MS = 200;
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Binding> bindings = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new Done<>(INSTANCE);
    }

    /**
     * The selector is ignored, and each call adds a separate binding with its own zoom and torch
     * state; CameraX picks a camera by the selector and throws when no camera matches.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Binding b = new Binding(owner, useCases);
        bindings.add(b);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) b.stop();
        });
        main.postDelayed(b, FRAME_MS);
        return b;
    }

    public void unbindAll() {
        for (Binding b : new ArrayList<>(bindings)) b.stop();
    }

    /** A future that is already done. */
    static final class Done<V> implements ListenableFuture<V> {
        private final V value;

        Done(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterrupt) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value);
        else data.postValue(value);
    }

    /**
     * The zoom range is fixed at 1 to 4, and linear zoom is a straight line of the ratio (2.5
     * gives 0.5); in CameraX the range comes from the camera, and linear zoom follows the field of
     * view, not the ratio.
     */
    private static final class Zoom implements ZoomState {
        final float ratio;

        Zoom(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }

        @Override
        public float getMinZoomRatio() {
            return 1f;
        }

        @Override
        public float getMaxZoomRatio() {
            return 4f;
        }

        @Override
        public float getLinearZoom() {
            return (ratio - 1f) / 3f;
        }
    }

    private final class Binding implements Camera, CameraInfo, CameraControl, Runnable {
        private final LifecycleOwner owner;
        private final UseCase[] useCases;
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(new Zoom(1f));
        private final MutableLiveData<Integer> torch = new MutableLiveData<>(0);
        private volatile boolean busy;
        private boolean stopped;
        private String cachedPath;
        private long cachedModified;
        private Bitmap cached;

        Binding(LifecycleOwner owner, UseCase[] useCases) {
            this.owner = owner;
            this.useCases = useCases;
        }

        void stop() {
            stopped = true;
            bindings.remove(this);
            main.removeCallbacks(this);
        }

        private Bitmap picture() {
            String path = System.getProperty(PICTURE_PROPERTY);
            if (path == null || path.isEmpty()) return null;
            File f = new File(path);
            if (!path.equals(cachedPath) || f.lastModified() != cachedModified) {
                cachedPath = path;
                cachedModified = f.lastModified();
                try {
                    byte[] data = java.nio.file.Files.readAllBytes(f.toPath());
                    cached = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (java.io.IOException e) {
                    cached = null;
                }
            }
            return cached;
        }

        @Override
        public void run() {
            if (stopped) return;
            main.postDelayed(this, FRAME_MS);
            if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
            Bitmap picture = picture();
            if (picture == null) return;
            for (UseCase u : useCases) {
                if (u instanceof Preview && ((Preview) u).getSurfaceProvider() != null) {
                    ((Preview) u).getSurfaceProvider().onFrame(picture);
                } else if (u instanceof ImageAnalysis && !busy) {
                    busy = true;
                    if (!((ImageAnalysis) u).deliver(new Frame(picture, () -> busy = false))) busy = false;
                }
            }
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        /**
         * Always true here; CameraX reports whether the bound camera has a flash.
         */
        @Override
        public boolean hasFlashUnit() {
            return true;
        }

        /**
         * Out-of-range ratios are clamped, so 6 becomes 4, and the future succeeds; CameraX
         * instead fails the future with an IllegalArgumentException.
         */
        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            set(zoom, new Zoom(Math.max(1f, Math.min(4f, ratio))));
            return new Done<>(null);
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return setZoomRatio(1f + 3f * Math.max(0f, Math.min(1f, linearZoom)));
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean on) {
            set(torch, on ? 1 : 0);
            return new Done<>(null);
        }

        /**
         * The action is ignored and nothing changes; the future is done at once.
         */
        @Override
        public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
            return new Done<>(null);
        }
    }

    /** One YUV_420_888 frame of a picture. */
    private static final class Frame implements ImageProxy, ImageInfo {
        private final int width, height;
        private final PlaneProxy[] planes;
        private final Runnable onClose;
        private boolean closed;

        Frame(Bitmap picture, Runnable onClose) {
            this.onClose = onClose;
            width = picture.getWidth() & ~1;
            height = picture.getHeight() & ~1;
            int[] argb = new int[width * height];
            picture.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] y = new byte[width * height];
            for (int i = 0; i < argb.length; i++) {
                int c = argb[i];
                y[i] = (byte) ((((c >> 16) & 0xff) * 77 + ((c >> 8) & 0xff) * 150 + (c & 0xff) * 29) >> 8);
            }
            byte[] chroma = new byte[width * height / 4];
            java.util.Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[]{plane(y), plane(chroma), plane(chroma.clone())};
        }

        private static PlaneProxy plane(byte[] data) {
            return () -> ByteBuffer.wrap(data);
        }

        @Override
        public synchronized void close() {
            if (closed) return;
            closed = true;
            onClose.run();
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public Image getImage() {
            return null;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        /**
         * Always 0 here, whatever the display; CameraX reports the rotation that turns the image
         * upright.
         */
        @Override
        public int getRotationDegrees() {
            return 0;
        }
    }
}
