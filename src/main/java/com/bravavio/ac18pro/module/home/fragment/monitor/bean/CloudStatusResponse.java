/*
 * Extends the common state reply with a list of per-device cloud-storage entries, each keyed by
 * iotId and deviceId, with an active flag, an end time string and a package name.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;

import java.util.List;

/** Cloud-storage status of devices (cloudStorage/status, statusV2). */
public class CloudStatusResponse extends CommonResponseStateBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() { return data; }

    public static class DataDTO {
        private String iotId;
        private String deviceId;
        /**
         * Primitive, so the flag is false until set.
         */
        private boolean status;
        private String endTime;
        private String packageName;

        public String getIotId() { return iotId; }
        public String getDeviceId() { return deviceId; }
        public boolean getStatus() { return status; }
        public String getEndTime() { return endTime; }
        public String getPackageName() { return packageName; }
    }
}
