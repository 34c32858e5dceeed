// Stands in for CameraX's ImageAnalysis (not served): hands camera frames to an analyzer on its executor,
// one at a time (the next frame waits until the analyzer closed the last one).
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0, STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;
    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Delivers one frame; false when there is no analyzer. */
    public boolean deliver(ImageProxy frame) {
        Analyzer a = analyzer;
        if (a == null || executor == null) return false;
        executor.execute(() -> a.analyze(frame));
        return true;
    }

    /**
     * Every builder setting is ignored, unlike CameraX: frame size follows the picture and only
     * one frame is ever open, whatever the strategy.
     */
    public static class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetAspectRatio(int ratio) {
            return this;
        }

        public Builder setTargetResolution(Size size) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
