/*
 * Custom View whose onDraw hands its canvas to the linked GlnkAViewRender; with no renderer
 * linked, only the base draw runs.
 */
package glnk.media;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.lang.ref.WeakReference;

public class AView extends View {

    private WeakReference<GlnkAViewRender> rendererRef;

    public AView(Context context) {
        super(context);
    }

    void setAViewRender(GlnkAViewRender render) {
        this.rendererRef = new WeakReference(render);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Weak link, so the view does not keep the renderer reachable.
        GlnkAViewRender render = rendererRef != null ? rendererRef.get() : null;
        if (render != null) {
            render.onRender(canvas);
        }
    }
}
