// Stand-in for the IPC LAN SDK's talk senders: audio sent to a camera emulator marks it as talking.
package ipc.android.sdk.audio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.camera.Camera;
import standin.camera.Cameras;

public class AudioSendersMng {
    private static final AudioSendersMng INSTANCE = new AudioSendersMng();
    private final Map<Long, Camera> senders = new ConcurrentHashMap<>();
    private final Map<Long, Long> bytes = new ConcurrentHashMap<>();

    public static AudioSendersMng getInstance() {
        return INSTANCE;
    }

    public int AddSender(long user, String ip, int port, String name, String pwd, String audioType, String channels,
                         String sampleRate, String bitrate) {
        Camera c = Cameras.byIp(ip, name, pwd);
        if (c == null || c.talking) return -1;
        c.talking = true;
        senders.put(user, c);
        return 0;
    }

    public int RemoveSender(long user) {
        Camera c = senders.remove(user);
        if (c != null) c.talking = false;
        bytes.remove(user);
        return 0;
    }

    public int SendAudioData(long user, byte[] data, int len, long ts) {
        if (!senders.containsKey(user)) return -1;
        bytes.merge(user, (long) len, Long::sum);
        return len;
    }
}
