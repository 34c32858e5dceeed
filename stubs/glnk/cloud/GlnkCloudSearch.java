// Stand-in for the glnk P2P SDK's cloud search over a Langtao device's cloud recordings (mirrored
// from the camera emulator's records): type 1 = periods of a day, 7 = days with records,
// 2 = alarm pushes of a day (motion 2 / human 32 in turn, as the camera's alarm search gives md / pd).
package glnk.cloud;

import java.util.Calendar;
import java.util.List;

import standin.camera.Camera;
import standin.camera.Cameras;

public class GlnkCloudSearch {
    private final long context = Cameras.handle(this);
    private String gid, begin;
    private int type;
    private GlnkCloudSearchListener listener;
    private volatile boolean running;

    public long getChannelContext() {
        return context;
    }

    public int setMetaData(String gid, int chn, String begin, int type, String userId) {
        this.gid = gid;
        this.begin = begin;
        this.type = type;
        return 0;
    }

    public int setCtCloudMetaData(String token) {
        return 0;
    }

    public void setListener(GlnkCloudSearchListener l) {
        listener = l;
    }

    static Calendar dayOf(String s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (d.length() >= 8) {
            c.set(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)) - 1, Integer.parseInt(d.substring(6, 8)));
        } else {
            Calendar now = Calendar.getInstance();
            c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
        return c;
    }

    public int start() {
        Camera cam = Cameras.find(gid);
        if (cam == null) return -1;
        running = true;
        Calendar day = dayOf(begin);
        long b = day.getTimeInMillis() / 1000;
        Cameras.post(() -> {
            GlnkCloudSearchListener l = listener;
            if (!running || l == null) return;
            Calendar x = Calendar.getInstance(), y = Calendar.getInstance();
            if (type == 7) {
                List<Calendar> days = cam.recordDays();
                l.onCloudPeriodCount(days.size());
                for (Calendar d : days) {
                    l.onCloudPeriodTime(d.get(Calendar.YEAR), d.get(Calendar.MONTH) + 1, d.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                }
            } else {
                List<long[]> segs = cam.segments(b, b + 86400);
                if (type != 2) l.onCloudPeriodCount(segs.size());
                int i = 0;
                for (long[] g : segs) {
                    x.setTimeInMillis(g[0] * 1000);
                    y.setTimeInMillis(g[1] * 1000);
                    if (type == 2) {
                        if (g[2] == 2) l.onCloudPushInfo(g[0] * 1000, i++ % 2 == 0 ? 2 : 32, 0, 1, cam.gid + "_" + g[0] + ".jpg");
                    } else {
                        l.onCloudPeriodTime(x.get(Calendar.HOUR_OF_DAY), x.get(Calendar.MINUTE), x.get(Calendar.SECOND),
                                y.get(Calendar.HOUR_OF_DAY), y.get(Calendar.MINUTE), y.get(Calendar.SECOND));
                    }
                }
            }
            l.onSearchEnds(0);
        });
        return 0;
    }

    public void stop() {
        running = false;
    }
}
