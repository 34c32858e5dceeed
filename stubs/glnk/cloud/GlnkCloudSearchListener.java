// Stand-in for the glnk P2P SDK: cloud search callbacks, no-op by default.
package glnk.cloud;

public class GlnkCloudSearchListener {
    public void onCloudPeriodCount(int count) {}
    public void onCloudPeriodTime(int a, int b, int c, int d, int e, int f) {}
    public void onCloudPushInfo(long time, int type, int channel, int extra, String picName) {}
    public void onSearchEnds(int result) {}
}
