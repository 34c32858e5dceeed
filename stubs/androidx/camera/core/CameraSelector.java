// Stands in for CameraX's CameraSelector (not served): this host has one camera.
package androidx.camera.core;

public class CameraSelector {
    public static class Builder {
        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
