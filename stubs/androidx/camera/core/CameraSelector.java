// Stands in for CameraX's CameraSelector (not served): which lens; this host has one camera.
package androidx.camera.core;

public class CameraSelector {
    public static final int LENS_FACING_FRONT = 0, LENS_FACING_BACK = 1;
    private final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public static class Builder {
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
