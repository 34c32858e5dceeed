// Stand-in for the glnk P2P SDK's cloud recording stream: plays a Langtao device's cloud record
// from a time of day, with pause/seek, local recording, and event pictures written as real files.
package glnk.cloud;

import java.io.File;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.camera.Media;

public class GlnkCloudAVStream {
    private final long context = Cameras.handle(this);
    private GlnkCloudPlayListener playListener;
    private Camera camera;
    private String begin;
    private long posS, resumedAt;
    private boolean playing, paused;
    private String recordPath;
    private int recordW, recordH;

    public long getChannelContext() {
        return context;
    }

    public Camera camera() {
        return playing ? camera : null;
    }

    public void setListener(GlnkCloudPlayListener l, GlnkCloudSearchListener s) {
        playListener = l;
    }

    public int setMetaData(String gid, int chn, String begin, String userId) {
        camera = Cameras.find(gid);
        this.begin = begin;
        return camera == null ? -1 : 0;
    }

    public int setCtCloudMetaData(String begin) {
        if (begin != null && !begin.isEmpty()) this.begin = begin;
        return 0;
    }

    public int start() {
        if (camera == null) return -1;
        String d = begin == null ? "" : begin.replaceAll("[^0-9]", "");
        posS = GlnkCloudSearch.dayOf(begin).getTimeInMillis() / 1000;
        if (d.length() >= 14) {
            posS += Integer.parseInt(d.substring(8, 10)) * 3600 + Integer.parseInt(d.substring(10, 12)) * 60 + Integer.parseInt(d.substring(12, 14));
        }
        resumedAt = System.currentTimeMillis();
        playing = true;
        paused = false;
        return 0;
    }

    /** Seconds of the day being played. */
    public int position() {
        long p = paused ? posS : posS + (System.currentTimeMillis() - resumedAt) / 1000;
        return (int) (p % 86400 + 86400) % 86400;
    }

    public int seekTo(int h, int m, int s) {
        if (!playing) return -1;
        posS = posS - position() + h * 3600 + m * 60 + s;
        resumedAt = System.currentTimeMillis();
        return 0;
    }

    public int setPlayInterval(int bh, int bm, int bs, int eh, int em, int es) {
        return seekTo(bh, bm, bs);
    }

    public void pausePlay() {
        if (!paused) posS += (System.currentTimeMillis() - resumedAt) / 1000;
        paused = true;
    }

    public void resumePlay() {
        resumedAt = System.currentTimeMillis();
        paused = false;
    }

    public void stop() {
        stopRecord();
        if (playing && playListener != null) {
            GlnkCloudPlayListener l = playListener;
            Cameras.post(() -> l.onPlayEnds(0));
        }
        playing = false;
        Cameras.drop(context);
    }

    public int startTracking() {
        return playing ? 0 : -1;
    }

    public void stopTracking() {}

    public int startRecord(int height, int width, String path, int type) {
        if (!playing || recordPath != null) return -1;
        recordPath = path;
        recordW = width;
        recordH = height;
        return Media.writeVideo(path, width, height, camera.color, 1) ? 0 : -1;
    }

    public void stopRecord() {
        if (recordPath == null) return;
        Media.writeVideo(recordPath, recordW, recordH, camera.color, 50);
        recordPath = null;
    }

    /** The event picture, written as a PNG into the temp folder; returns its file URL. */
    public String cloudPicPthToUrl(String gid, String img) {
        Camera c = Cameras.find(gid);
        if (c == null || img == null) return null;
        File f = new File(System.getProperty("java.io.tmpdir"), "cloudpic/" + img.replaceAll("[^A-Za-z0-9_.]", "_"));
        if (!f.exists()) Media.writePng(f.getPath(), Media.W, Media.H, c.color);
        return f.toURI().toString();
    }
}
