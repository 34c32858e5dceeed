// Stands in for CameraX's MeteringPointFactory (not served): maps a view point to a metering point.
package androidx.camera.core;

public class MeteringPointFactory {
    private final float width, height;

    public MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public MeteringPoint createPoint(float x, float y) {
        // Plain division by the view size, ignoring the preview's crop; a zero size gives 0.
        return new MeteringPoint(width > 0 ? x / width : 0, height > 0 ? y / height : 0);
    }
}
