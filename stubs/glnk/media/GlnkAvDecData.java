// Stand-in for the glnk P2P SDK: holder of the decoded-data listener handed to the player.
package glnk.media;

import standin.camera.Cameras;

public class GlnkAvDecData {
    private final long context = Cameras.handle(this);
    private GlnkAvDecDataListener listener;

    public void setGlnkServiceListener(GlnkAvDecDataListener l) {
        listener = l;
    }

    public GlnkAvDecDataListener getListener() {
        return listener;
    }

    public long getChannelContext() {
        return context;
    }

    public void release() {
        listener = null;
        Cameras.drop(context);
    }
}
