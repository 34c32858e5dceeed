// Stands in for CameraX's ImageProxy (not served): one YUV_420_888 camera frame in planes.
package androidx.camera.core;

import android.media.Image;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    interface PlaneProxy {
        ByteBuffer getBuffer();
    }

    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    /** Frames of this camera come from a picture, not from an android Image: null. */
    Image getImage();

    ImageInfo getImageInfo();
}
