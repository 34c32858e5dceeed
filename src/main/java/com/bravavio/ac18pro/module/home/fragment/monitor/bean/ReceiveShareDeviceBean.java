/*
 * Each notice has a status and a batch id; status is a primitive int, so it is 0 until set, and
 * the getter returns the held list itself.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.bean;

import java.util.List;

/** Page of share notices addressed to this account (/uc/getShareNoticeList). */
public class ReceiveShareDeviceBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() { return data; }

    public static class DataDTO {
        private int status;
        private String batchId;

        public int getStatus() { return status; }
        public String getBatchId() { return batchId; }
    }
}
