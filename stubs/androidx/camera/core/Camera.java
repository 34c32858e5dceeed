// Stands in for CameraX's Camera (not served): the bound camera's info and controls.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
