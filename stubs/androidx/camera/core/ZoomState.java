// Stands in for CameraX's ZoomState (not served).
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMinZoomRatio();

    float getMaxZoomRatio();

    float getLinearZoom();
}
