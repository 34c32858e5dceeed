// Stand-in for the glnk P2P SDK: service callbacks, no-op by default (subclasses call super).
package glnk.service;

public class GlnkServiceListener {
    public void onChanged(String gid, int flag) {}
    public void onCloudAuthResult(int result, String gid) {}
    public void onSdkKeyAuthResult(int result, String data) {}
    protected void onDevAbilityCallBack(String gid, String ability) {}
    protected void onDevBindSateCallBack(String gid, String nodeName, String dnsName) {}
    public void onDevLbsSvrTimeStamp(int ts, String gid) {}
    protected void gooDevExtInfoCb(String gid, int time) {}
    protected void onGooSvrAlarmPushCallBack(String gid, String alarm) {}
    protected void onGooSvrDDStateTips(String gid, int flag, int alarmType, int virNo, String time, String img) {}
    protected void onGooSvrTransMsgRsp(byte[] gid, int result, int uid, int type, byte[] msg, int len) {}
}
