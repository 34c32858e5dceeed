// Stands in for CameraX's MeteringPoint (not served): a point of the preview, from 0 to 1.
package androidx.camera.core;

public class MeteringPoint {
    public final float x, y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
