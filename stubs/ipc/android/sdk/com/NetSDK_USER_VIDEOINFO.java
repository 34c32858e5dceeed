// Stand-in for the IPC LAN SDK's stream-open parameter block (port, tcp flag, channel).
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetSDK_USER_VIDEOINFO {
    private int nVideoPort, bIsTcp, nVideoChannle;

    public void setnVideoPort(int v) { nVideoPort = v; }
    public void setbIsTcp(int v) { bIsTcp = v; }
    public void setnVideoChannle(int v) { nVideoChannle = v; }

    public ByteBuffer objectToByteBuffer(ByteOrder order) {
        return ByteBuffer.allocate(12).order(order).putInt(nVideoPort).putInt(bIsTcp).putInt(nVideoChannle);
    }
}
