// Stand-in for the IPC LAN SDK's agent: login to a camera emulator by LAN address and account,
// live/replay streams (H.264 access units of the camera's picture, encoded with jcodec; a key-frame
// request, control 1032, sends the live streams a new key frame and its P frames), PTZ and the private
// XML protocol (GET/SET/control), with replies through IDirectConnectCB.
package ipc.android.sdk.impl;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.camera.Media;

public class FunclibAgent {
    public interface IDirectConnectCB {
        int AUXResponse(long lUser, int nType, String pResponse);

        int RealData(long lRealHandle, int dwDataType, byte[] pBuffer, int nSize, int dwSequence, int nTimestamp);

        int ReplayData(long lReplayHandle, int dwDataType, byte[] pBuffer, int nSize, int dwSequence, int nTimestamp);

        int StatusEvent(long lUser, int nStateCode, ByteBuffer pResponse);
    }

    private static final FunclibAgent INSTANCE = new FunclibAgent();
    /** Frames sent for each opened stream. */
    private static final int FRAMES = 3;
    private final Map<Long, Camera> logins = new ConcurrentHashMap<>();
    private final Map<Long, Long> streams = new ConcurrentHashMap<>();
    private final Map<Long, Camera> lives = new ConcurrentHashMap<>();
    /** colour -> the access units of its picture: SPS, PPS and IDR, then P frames */
    private static final Map<Integer, byte[][]> GOPS = new ConcurrentHashMap<>();
    private IDirectConnectCB cb;

    public static FunclibAgent getInstance() {
        return INSTANCE;
    }

    public void setIDirectConnectCB(IDirectConnectCB cb) {
        this.cb = cb;
    }

    private void status(long user, int code) {
        IDirectConnectCB c = cb;
        if (c != null) Cameras.post(() -> c.StatusEvent(user, code, ByteBuffer.allocate(0)));
    }

    /** Returns a user handle; StatusEvent then says 4 (logged in) or 3 (refused / unreachable). */
    public long LoginDev(String ip, int port, String user, String pwd) {
        Camera c = Cameras.byIp(ip, user, pwd);
        long h = Cameras.handle(ip);
        if (c != null && c.online) logins.put(h, c);
        status(h, c != null && c.online ? 4 : 3);
        return h;
    }

    public int LogOutDev(long user) {
        logins.remove(user);
        streams.values().removeIf(u -> u == user);
        Cameras.drop(user);
        return 0;
    }

    public void LogoutAll() {
        for (Long u : logins.keySet()) LogOutDev(u);
    }

    private Camera login(String ip, String user, String pwd) {
        for (Map.Entry<Long, Camera> e : logins.entrySet()) {
            if (e.getValue().lanIp.equals(ip) && e.getValue().checkLogin(user, pwd)) return e.getValue();
        }
        return null;
    }

    public long RealPlay(int type, String ip, String user, String pwd, byte[] videoInfo) {
        Camera c = login(ip, user, pwd);
        if (c == null) return 0;
        long h = Cameras.handle(c);
        streams.put(h, 0L);
        lives.put(h, c);
        byte[] param = param();
        Cameras.post(() -> {
            IDirectConnectCB x = cb;
            if (x != null && streams.containsKey(h)) x.RealData(h, 2, param, param.length, 0, 0);
        });
        play(h, c);
        return h;
    }

    private void play(long h, Camera c) {
        byte[][] gop = gop(c.color);
        for (int i = 0; i < gop.length; i++) {
            int seq = i;
            Cameras.postDelayed(() -> {
                IDirectConnectCB x = cb;
                if (x != null && streams.containsKey(h)) x.RealData(h, 0, gop[seq], gop[seq].length, seq == 0 ? 1 : 0, seq * 40);
            }, 40L * i);
        }
    }

    /** The picture of a solid colour as H.264 (Annex B), encoded once per colour. */
    private static byte[][] gop(int color) {
        return GOPS.computeIfAbsent(color, k -> {
            byte[] yuv = Media.i420(Media.W, Media.H, color);
            Picture p = Picture.create(Media.W, Media.H, ColorSpace.YUV420J);
            for (int i = 0; i < 3; i++) java.util.Arrays.fill(p.getPlaneData(i), (byte) (yuv[i == 0 ? 0 : Media.W * Media.H + i - 1] - 128));
            H264Encoder enc = H264Encoder.createH264Encoder();
            byte[][] gop = new byte[FRAMES][];
            for (int i = 0; i < FRAMES; i++) gop[i] = NIOUtils.toArray(enc.encodeFrame(p, ByteBuffer.allocate(enc.estimateBufferSize(p))).getData());
            return gop;
        });
    }

    /** The stream-format block a stream starts with: name, has-video/audio, H264 video, G711A audio. */
    static byte[] param() {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(1024).order(java.nio.ByteOrder.nativeOrder());
        b.put(java.util.Arrays.copyOf("RTSP".getBytes(), 32)).putShort((short) 1).putShort((short) 1);
        b.put(java.util.Arrays.copyOf("H264".getBytes(), 256)).putInt(Media.W).putInt(Media.H).putInt(12).putInt(25).putInt(2048);
        b.put(new byte[256]).putInt(0);
        b.put(java.util.Arrays.copyOf("PCMA".getBytes(), 256)).putInt(8000).putInt(16).putInt(1).putInt(25).putInt(64);
        return b.array();
    }

    public int StopRealPlay(long h) {
        streams.remove(h);
        lives.remove(h);
        Cameras.drop(h);
        return 0;
    }

    public long ReplayStartOrSeek(long user, long ts) {
        Camera c = logins.get(user);
        if (c == null) return 0;
        long h = Cameras.handle(c);
        streams.put(h, user);
        // replay data is addressed by the login handle, one replay per device
        byte[][] gop = gop(c.color);
        byte[] param = param();
        Cameras.post(() -> {
            IDirectConnectCB x = cb;
            if (x != null && streams.containsKey(h)) x.ReplayData(user, 2, param, param.length, 0, (int) ts);
        });
        for (int i = 0; i < FRAMES; i++) {
            int seq = i;
            Cameras.postDelayed(() -> {
                IDirectConnectCB x = cb;
                if (x != null && streams.containsKey(h)) x.ReplayData(user, 0, gop[seq], gop[seq].length, seq == 0 ? 1 : 0, (int) ts + seq);
            }, 40L * i);
        }
        return h;
    }

    /** cmd 1 pause, 2 resume, 5 seek, 7 stop. */
    public int ReplayControl(long user, long cmd, long ts) {
        if (!logins.containsKey(user)) return -1;
        if (cmd == 7) streams.values().removeIf(u -> u == user);
        return 0;
    }

    private static final java.util.List<String> LAN_PTZ = java.util.Arrays.asList("left", "right", "up", "down", "zoomtele",
            "zoomwide", "IrisCloseAutoOff", "IrisOpenAutoOff", "FocusNearAutoOff", "FocusFarAutoOff", "setpreset", "callpreset", "stop");
    private static final int[] LAN_PTZ_ACTION = {0, 1, 2, 3, 8, 9, 103, 104, 105, 106, 0x65, 0x66, 100};

    /** Takes a LAN PTZ command, "<xml><cmd>up</cmd>...<preset>n</preset></xml>", as the camera's PTZ action. */
    public int PTZControlEx(long user, String xml) {
        Camera c = logins.get(user);
        int i = LAN_PTZ.indexOf(tag(xml, "cmd"));
        if (c == null || i < 0) return -1;
        String preset = tag(xml, "preset");
        c.ptz(LAN_PTZ_ACTION[i], preset == null ? 1 : Integer.parseInt(preset), preset);
        return 0;
    }

    private static String tag(String xml, String name) {
        int a = xml.indexOf("<" + name + ">"), b = xml.indexOf("</" + name + ">");
        return a < 0 || b < a ? null : xml.substring(a + name.length() + 2, b);
    }

    private int exchange(long user, int code, String xml) {
        Camera c = logins.get(user);
        if (c == null) return -1;
        String reply = c.request(code, xml);
        IDirectConnectCB x = cb;
        if (reply == null) return -1;
        if (x != null) Cameras.post(() -> x.AUXResponse(user, code, reply));
        return 0;
    }

    public int SystemControl(long user, int code, String xml) {
        Camera c = logins.get(user);
        if (code == 1032 && c != null) lives.forEach((h, cam) -> {
            if (cam == c) play(h, c);
        });
        return exchange(user, code, xml);
    }

    public int GetDevConfig(long user, int code) {
        return exchange(user, code, null);
    }

    public int SetDevConfig(long user, int code, String xml) {
        return exchange(user, code, xml);
    }
}
