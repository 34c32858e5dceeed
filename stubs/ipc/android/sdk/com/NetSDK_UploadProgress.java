// Stand-in for the IPC LAN SDK's file-upload progress bean (Start / Filesize attributes).
package ipc.android.sdk.com;

public class NetSDK_UploadProgress {
    public int Start;
    public int Filesize;

    public static NetSDK_UploadProgress fromXML(byte[] data) {
        String xml = data == null ? null : new String(data).trim();
        return AbstractDataSerialBase.readAttrs(new NetSDK_UploadProgress(), AbstractDataSerialBase.element(xml, null));
    }

    public String toXmlString() {
        return AbstractDataSerialBase.writeAttrs(this, "UploadProgress");
    }

    public int getStart() { return Start; }
    public int getFilesize() { return Filesize; }
}
