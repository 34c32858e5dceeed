// Stand-in for the glnk P2P SDK's data channel to a Langtao-platform device: connects and
// authorizes against the camera emulator with that gid, carries zlib "manu data" (XML/JSON
// protocol), live/playback stream control, PTZ, talk, SD-record search and local recording.
package glnk.client;

import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import com.xtm.zlib.JniZLib;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.camera.Media;

public class DataChannel {
    /** Set once the device accepted the credentials. */
    public boolean onAuthorized;
    private final long context = Cameras.handle(this);
    private DataChannelListener listener;
    private String gid, user, pwd;
    private Camera camera;
    private boolean started, streaming, playback, paused;
    private long pbPosS, pbResumedAt;
    private int pbSpeed = 1;
    private String recordPath;
    private int recordW, recordH;
    /** The channel or lens that the live stream shows. */
    private int chn;
    private long recordStart;

    public long getChannelContext() {
        return context;
    }

    public Camera camera() {
        return camera;
    }

    public boolean isStreaming() {
        return onAuthorized && (streaming || playback);
    }

    /** Playback position in epoch seconds, or the device's clock while live. */
    public long position() {
        if (!playback) return (camera == null ? System.currentTimeMillis() : camera.now()) / 1000;
        return paused ? pbPosS : pbPosS + (System.currentTimeMillis() - pbResumedAt) * pbSpeed / 1000;
    }

    public void setDataChannelListener(DataChannelListener l) {
        listener = l;
    }

    private void cb(Consumer<DataChannelListener> c) {
        Cameras.post(() -> {
            DataChannelListener l = listener;
            if (l != null) c.accept(l);
        });
    }

    public int setMetaData(String gid, String user, String pwd, int avType, int streamType, int authMode) {
        chn = avType;
        return setMetaData3(gid, user, pwd);
    }

    public int setMetaData3(String gid, String user, String pwd) {
        this.gid = gid;
        this.user = user;
        this.pwd = pwd;
        return 0;
    }

    public int start() {
        started = true;
        camera = Cameras.find(gid);
        cb(DataChannelListener::onConnecting);
        if (camera == null || !camera.online) {
            cb(l -> l.onDisconnected(-2));
            return 0;
        }
        boolean ok = camera.checkLogin(user, pwd);
        onAuthorized = ok;
        cb(l -> l.onConnected(1, camera.lanIp, 6001));
        cb(l -> l.onAuthorized(ok ? 1 : 2));
        return 0;
    }

    public void stop() {
        if (camera != null && talking) camera.talking = false;
        started = streaming = playback = onAuthorized = false;
        finishRecord();
        Cameras.drop(context);
    }

    private boolean ready() {
        return started && onAuthorized && camera != null;
    }

    /** Network round trip of a manu-data request, in ms. */
    private static final long ROUND_TRIP_MS = 30;
    private final android.os.Handler replies = new android.os.Handler(android.os.Looper.getMainLooper());
    private long nextReplyAt;

    public int sendManuData(byte[] data) {
        if (!ready()) return -1;
        String reply = camera.handleText(new String(new JniZLib().zLibUncompress(data)));
        byte[] z = new JniZLib().zLibCompress(reply.getBytes(java.nio.charset.Charset.forName("GBK")), 6);
        // each reply comes back a round trip later, after the replies still queued on the looper
        // (none once the looper was reset, with its clock)
        long now = android.os.SystemClock.uptimeMillis(), at;
        synchronized (this) {
            at = nextReplyAt = (replies.hasMessages(0, this) ? Math.max(now, nextReplyAt) : now) + ROUND_TRIP_MS;
        }
        replies.postAtTime(() -> {
            DataChannelListener l = listener;
            if (l != null) l.onIOCtrlByManu(z);
        }, this, at);
        return 0;
    }

    public int sendData(int type, byte[] data) {
        if (!ready()) return -1;
        if (type == 431) cb(l -> l.onVideoModeChangeRsp(true, Media.H, Media.W));
        return 0;
    }

    public int startStream(int chn, int streamType, int x) {
        if (!ready()) return -1;
        streaming = true;
        playback = false;
        cb(l -> l.onStartStreamRsp(1));
        return 0;
    }

    public void stopStream() {
        if (!streaming) return;
        streaming = false;
        cb(l -> l.onStopStreamRsp(1));
    }

    // ---- SD-card playback ----

    private static long epoch(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo - 1, d, h, mi, s);
        return c.getTimeInMillis() / 1000;
    }

    public int pbSearch(int type, int chn, int y, int mo, int d, int h, int mi, int s, int endFlag, int index,
                        int count, int inDeviceId, int audioType, int pbType) {
        if (!ready()) return -1;
        long b = epoch(y, mo, d, 0, 0, 0);
        List<long[]> segs = camera.segments(b, b + 86400);
        cb(l -> {
            l.onPBSearchRsp(1, segs.size());
            Calendar cb = Calendar.getInstance(), ce = Calendar.getInstance();
            for (long[] g : segs) {
                cb.setTimeInMillis(g[0] * 1000);
                ce.setTimeInMillis(g[1] * 1000);
                l.onPBSearchItem((int) g[2], cb.get(Calendar.YEAR), cb.get(Calendar.MONTH) + 1, cb.get(Calendar.DAY_OF_MONTH),
                        cb.get(Calendar.HOUR_OF_DAY), cb.get(Calendar.MINUTE), cb.get(Calendar.SECOND), 0,
                        ce.get(Calendar.YEAR), ce.get(Calendar.MONTH) + 1, ce.get(Calendar.DAY_OF_MONTH),
                        ce.get(Calendar.HOUR_OF_DAY), ce.get(Calendar.MINUTE), ce.get(Calendar.SECOND), 0);
            }
        });
        return 0;
    }

    public int pbSearchDate(int chn) {
        return ready() ? 0 : -1;
    }

    public int pbSearchAlarm(int chn, int y, int mo, int pageSize, int alarmType) {
        return ready() ? 0 : -1;
    }

    public int pbPlay(int type, int chn, int y, int mo, int d, int h, int mi, int s) {
        if (!ready()) return -1;
        long at = epoch(y, mo, d, h, mi, s);
        long end = at;
        for (long[] g : camera.segments(at, at + 86400)) {
            if (g[0] <= at + 60) end = Math.max(end, g[1]);
        }
        long dur = end - at;
        playback = true;
        streaming = paused = false;
        pbPosS = at;
        pbResumedAt = System.currentTimeMillis();
        cb(l -> l.onPBPlayRsp(dur > 0 ? 1 : 0, (int) dur));
        return 0;
    }

    public int pbCtrl(int cmd, int a, int b, int c) {
        if (!playback) return -1;
        if (cmd == 4) {
            playback = false;
        } else if (cmd == 1) {
            pbPosS = position();
            paused = true;
        } else if (cmd == 2) {
            pbResumedAt = System.currentTimeMillis();
            paused = false;
        }
        cb(l -> l.onPBCtrlRsp(1, cmd));
        return 0;
    }

    public int pbPause() {
        return pbCtrl(1, 0, 0, 0);
    }

    public int pbResume() {
        return pbCtrl(2, 0, 0, 0);
    }

    /** The app passes the target date and time: year, month, day, hour, minute, second. */
    public int pbSeekto(int y, int mo, int d, int h, int mi, int s) {
        if (!playback) return -1;
        pbPosS = epoch(y, mo, d, h, mi, s);
        pbResumedAt = System.currentTimeMillis();
        return pbCtrl(7, 0, 0, 0);
    }

    public int pbPlus(int speed) {
        pbPosS = position();
        pbResumedAt = System.currentTimeMillis();
        pbSpeed = Math.max(1, speed);
        return pbCtrl(3, speed, 0, 0);
    }

    public int pbMinus(int imageSel) {
        return pbCtrl(6, imageSel, 0, 0);
    }

    public int setPbPlayParam(int bufTime, int ps, int out, int sync, int skip, int openPass, int audio) {
        return 0;
    }

    // ---- PTZ, talk, audio, recording ----

    public int sendPTZCmd(int cmd, int param) {
        if (!ready()) return -1;
        // glnk moves 9..12 (up, down, left, right) and 0 (stop) as the camera's actions
        camera.ptz(cmd >= 9 && cmd <= 12 ? new int[]{2, 3, 0, 1}[cmd - 9] : cmd == 0 ? 100 : cmd, param, null);
        cb(l -> l.onPtzCtrlRsp(1, 0));
        return 0;
    }

    private boolean talking;

    public int startTalking() {
        if (!ready()) return -1;
        boolean ok = !camera.talking;
        if (ok) camera.talking = talking = true;
        cb(l -> l.onTalkingResp(ok ? 1 : 0));
        return ok ? 0 : -1;
    }

    public void stopTalking() {
        if (talking && camera != null) camera.talking = false;
        talking = false;
    }

    public void setTalkEnabled(boolean enabled) {
    }

    public int startTracking() {
        return startTracking2(0);
    }

    public int startTracking2(int audioType) {
        if (!ready()) return -1;
        camera.listening = true;
        return 0;
    }

    public void stopTracking() {
        if (camera != null) camera.listening = false;
    }

    public int startRecord(int height, int width, String file, int type) {
        if (!isStreaming() || recordPath != null) return -1;
        recordPath = file;
        recordW = width;
        recordH = height;
        recordStart = System.currentTimeMillis();
        return Media.writeVideo(file, width, height, camera.color(chn), 1) ? 0 : -1;
    }

    public void stopRecord() {
        finishRecord();
    }

    private void finishRecord() {
        if (recordPath == null) return;
        int frames = (int) Math.max(1, Math.min(250, (System.currentTimeMillis() - recordStart) / 40));
        Media.writeVideo(recordPath, recordW, recordH, camera == null ? 0xff808080 : camera.color(chn), frames);
        recordPath = null;
    }

    // ---- device queries ----

    public int getFirmwareVersion() {
        if (!ready()) return -1;
        // the device answers with its version document (AppCom, SolCom, ReleaseTime, HDVersion)
        String fw = "{\"AppCom\":\"" + camera.firmware + "\",\"SolCom\":\"" + camera.sn
                + "\",\"ReleaseTime\":\"\",\"HDVersion\":\"" + camera.kind + "\"}";
        cb(l -> l.onFirmwareVersionRsp(fw));
        return 0;
    }

    public int sendGetDevAbility() {
        if (!ready()) return -1;
        String a = String.valueOf(camera.prop("ExtraCapabilities"));
        cb(l -> l.onDevAbilityRsp(a));
        return 0;
    }

    public int sendGetUserCount() {
        if (!ready()) return -1;
        cb(l -> l.onUserCountRsp(1, 1));
        return 0;
    }

    public int sendGetDevMem() {
        if (!ready()) return -1;
        int n = camera.recordDays().isEmpty() ? 0 : 1;
        cb(l -> l.onDevMemCountRsp(n));
        return 0;
    }

    public int sendGetSdExpInfo() {
        if (!ready()) return -1;
        cb(l -> l.onDevSdExpInfoRsp(0));
        return 0;
    }

    public int sendGetDevRebootRec() {
        if (!ready()) return -1;
        cb(l -> l.onDevRebootRecRsp(""));
        return 0;
    }

    public int sendGetStatistics(int type) {
        if (!ready()) return -1;
        cb(l -> l.onDevStatisticsRsp(0, 0, 0));
        return 0;
    }

    public int sendsyncTime(int y, int mo, int d, int h, int mi) {
        if (!ready()) return -1;
        camera.clockOffsetMs = epoch(y, mo, d, h, mi, 0) * 1000 - System.currentTimeMillis();
        return 0;
    }

    public int sendChangeDevPasswd(String oldPwd, String newPwd, String pwd) {
        if (!ready() || !camera.password.equals(oldPwd)) return -1;
        camera.password = newPwd;
        return 0;
    }

    // ---- settings without a reply the app reads ----

    public void setNeedCallBackAudio(int v) {}
    public void setForceFwd(boolean v) {}
    public void setTalkVolue(double v) {}
    public void setTrackVolue(double v) {}
    public void setAuthMode(int v) {}
    public void setReconnectable(boolean v) {}
    public void setLongConnFlag(int v) {}
    public void setUseAvBuff(int v) {}
    public void setNoEncodeVersion() {}

    /**
     * The commands below only report acceptance while the channel is ready: unlike the SDK, which
     * sends each one to the device, they send nothing and no response callback follows.
     */
    private int accepted() {
        return ready() ? 0 : -1;
    }

    public int sendMzOpenLock() { return accepted(); }
    public int sendAlarmSwAlarmSet(int type, int md, String mdArea, String aiotArea, int zeroLed) { return accepted(); }
    public int sendAlarmSwAlarmGet(int type) { return accepted(); }
    public int sendDownLoadFile(String name, int offset, int fd) { return accepted(); }
    public int sendGetOnvif() { return accepted(); }
    public int sendSetOnvif(int flag) { return accepted(); }
    public int sendLogUploadToCloud() { return accepted(); }
    public int sendPtzAutoSet(int status, int resetTime) { return accepted(); }
    public int sendPtzAutoGet() { return accepted(); }
    public int sendHumanTrackSet(int status) { return accepted(); }
    public int sendHumanTrackGet() { return accepted(); }
    public int sendSaveLogToFileSet(int status) { return accepted(); }
    public int sendSaveLogToFileGet() { return accepted(); }
    public int sendAlarmSwIntervalSet(int interval) { return accepted(); }
    public int sendAlarmSwIntervalGet() { return accepted(); }
    public int sendAlarmSwMasterGet() { return accepted(); }
    public int sendAlarmSwMasterSet(int flag) { return accepted(); }
    public int doordellOpenLock(String user, int period, String id, String pwd) { return accepted(); }
    public int doordellCallingAskFree() { return accepted(); }
    public int doordellCallingAccept(int audioType, String uuid) { return accepted(); }
    public int doordellCallingRefuse(String uuid) { return accepted(); }
    public int doordellCallingAlive(String uuid) { return accepted(); }
    public int doordellCallingEnd(String uuid) { return accepted(); }
    public int doordellForceUpdate() { return accepted(); }
    public int sendLuminusGet() { return accepted(); }
    public int sendLuminusSet(long enable, long level) { return accepted(); }
    public int sendAutoPtzDebugCfgGet() { return accepted(); }
    public int sendAutoPtzDebugCfgSet(int tracking, int around) { return accepted(); }
    public int sendRealLogCtrl(int enable) { return accepted(); }
    public int sendAlarmLedCtrlGet() { return accepted(); }
    public int sendAlarmLedCtrlSet(int type) { return accepted(); }
    public int sendImageOptGet() { return accepted(); }
    public int sendImageOptSet(int enable, int option) { return accepted(); }
    public int hcSendGetDevStateReq() { return accepted(); }
    public int hcSendGetDevNightModeReq() { return accepted(); }
    public int hcSendSetDevNightModeReq(int model, int sensitivity, int blackType) { return accepted(); }
    public int sendGetBindState() { return accepted(); }
}
