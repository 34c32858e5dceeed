// Stand-in for the glnk P2P SDK's video-mode request (TLV body: channel u16, mode u16, little endian).
package glnk.util;

public class _TLV_V_VideoModeRequest {
    public static final short OWSP_VIEWMODE_SD = 0;
    public static final short OWSP_VIEWMODE_HD = 1;
    public short channel;
    public short mode;

    public byte[] serialize() {
        return new byte[]{(byte) channel, (byte) (channel >> 8), (byte) mode, (byte) (mode >> 8)};
    }
}
