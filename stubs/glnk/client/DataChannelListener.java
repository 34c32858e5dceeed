// Stand-in for the glnk P2P SDK: channel callbacks, no-op by default (subclasses call super).
package glnk.client;

public class DataChannelListener {
    public void onConnecting() {}
    public void onConnected(int mode, String ip, int port) {}
    public void onReConnecting() {}
    public void onDisconnected(int errcode) {}
    public void onAuthorized(int result) {}
    public void onAuthorizedReverse(int result) {}
    public void onDataRate(int rate) {}
    protected void onKeepliveResp(int result) {}
    public void onModeChanged(int mode, String ip, int port) {}
    public void onGetFwdAddr(int mode, String ip, int port) {}
    protected void onIOCtrl(int type, byte[] data) {}
    protected void onIOCtrlByManu(byte[] data) {}
    protected void onStartStreamRsp(int result) {}
    protected void onStopStreamRsp(int result) {}
    protected void onTalkingResp(int result) {}
    protected void onVideoModeChangeRsp(boolean ok, int height, int width) {}
    protected void onAudioData(byte[] data, int len) {}
    protected void onAudioDataPcm(byte[] data, int len) {}
    protected void onPtzCtrlRsp(int result, int reserve) {}
    protected void onUserCountRsp(int users, int conns) {}
    protected void onDevVersionRsp(int main, int sub) {}
    protected void onFirmwareVersionRsp(String version) {}
    protected void onDevAbilityRsp(String ability) {}
    protected void onInnerAbilityRsp(String ability) {}
    protected void onDevMemCountRsp(int count) {}
    protected void onDevRebootRecRsp(String data) {}
    protected void onDevSdExpInfoRsp(int info) {}
    protected void onDevStatisticsRsp(int v1, int v2, int v3) {}
    protected void onSdAlarmItemRsp(int a, int b, int c, int d, int e) {}
    protected void onPBSearchRsp(int result, int count) {}
    protected void onPBSearchItem(int type, int bYear, int bMonth, int bDay, int bHour, int bMin, int bSec, int r1,
                                  int eYear, int eMonth, int eDay, int eHour, int eMin, int eSec, int r2) {}
    protected void onPBPlayRsp(int result, int duration) {}
    protected void onPBCtrlRsp(int result, int cmd) {}
    protected void onPBEnds(int result) {}
    protected void onDDOpenLockCallBack(int result) {}
    protected void onDDCallingAskFreeCallBack(String id) {}
    protected void onDDCallingAcceptCallBack(String id, String other) {}
    protected void onDDCallingAliveCallBack(String id, String other) {}
    protected void onDDCallingEndCallBack(String id, String other) {}
    protected void onDDCallingRefuseCallBack(String id, String other) {}
    protected void onDDForceUpdateCallBack(String data) {}
}
