// Stands in for CameraX's Preview (not served): hands each camera frame to its surface provider (PreviewView).
package androidx.camera.core;

import android.graphics.Bitmap;

public class Preview extends UseCase {
    /** Shows camera frames. */
    public interface SurfaceProvider {
        /**
         * CameraX passes a SurfaceRequest instead; here each frame comes as a Bitmap.
         */
        void onFrame(Bitmap frame);
    }

    private SurfaceProvider provider;

    public void setSurfaceProvider(SurfaceProvider provider) {
        this.provider = provider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return provider;
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
