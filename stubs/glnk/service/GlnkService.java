// Stand-in for the glnk P2P SDK's service: watches the gids it is given and reports each camera
// emulator's online state (2 = online over WAN, negative = offline) and its abilities.
package glnk.service;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

import standin.camera.Camera;
import standin.camera.Cameras;

public class GlnkService {
    private static final GlnkService INSTANCE = new GlnkService();
    private GlnkServiceListener listener;
    private final Set<String> gids = new LinkedHashSet<>();
    private boolean started;

    public static GlnkService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {}

    public void setLogSwitch(int on) {}

    public void setSDKKey(String key) {}

    public void setAccountInfo(String openId) {}

    public void setAreaNodeName(String node) {}

    public void setGlnkServiceListener(GlnkServiceListener l) {
        listener = l;
    }

    public int start() {
        started = true;
        for (String g : gids) report(g);
        return 0;
    }

    public int addGid(String gid, int type, boolean lan) {
        gids.add(gid);
        if (started) report(gid);
        return 0;
    }

    public int addGidWithSvrPort(String gid, int type, String ip, Integer port, Integer online, boolean lan) {
        return addGid(gid, type, lan);
    }

    public int getDevExtInfo(String gid) {
        Camera c = Cameras.find(gid);
        GlnkServiceListener l = listener;
        if (c == null || l == null) return -1;
        Cameras.post(() -> l.gooDevExtInfoCb(gid, (int) (c.now() / 1000)));
        return 0;
    }

    private void report(String gid) {
        Camera c = Cameras.find(gid);
        int flag = c == null ? -2 : c.online ? 2 : -10;
        Cameras.post(() -> {
            if (listener != null) listener.onChanged(gid, flag);
            // an online camera's abilities come with it, as the service reports them
            if (listener != null && flag > 0) listener.onDevAbilityCallBack(gid, String.valueOf(c.prop("ExtraCapabilities")));
        });
    }
}
