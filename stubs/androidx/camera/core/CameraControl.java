// Stands in for CameraX's CameraControl (not served): zoom, torch and focus requests.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<Void> setLinearZoom(float linearZoom);

    ListenableFuture<Void> enableTorch(boolean torch);

    /**
     * CameraX's future carries a FocusMeteringResult instead of Void.
     */
    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}
