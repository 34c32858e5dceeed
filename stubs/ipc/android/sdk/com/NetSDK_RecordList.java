// Stand-in for the IPC LAN SDK's record-search helper: the record-date query of this month.
package ipc.android.sdk.com;

import java.util.Calendar;

public class NetSDK_RecordList {
    public String makeDateReqXml() {
        Calendar c = Calendar.getInstance();
        String m = String.format("%04d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        return "<REQUEST_PARAM SearchMode=\"10\" StartTime=\"" + m + "01 00:00:00\" EndTime=\"" + m
                + c.getActualMaximum(Calendar.DAY_OF_MONTH) + " 23:59:59\" Page=\"0\"/>";
    }
}
