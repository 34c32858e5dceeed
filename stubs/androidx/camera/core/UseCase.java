// Stands in for CameraX's UseCase (not served): what a camera is bound to.
package androidx.camera.core;

public abstract class UseCase {
}
