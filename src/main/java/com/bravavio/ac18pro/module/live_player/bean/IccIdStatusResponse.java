/*
 * Holds the iccid status reply with data typed as DataDTO. code is a boxed Integer so its absence
 * stays null, while missing flow figures read 0 and a missing expiryDate stays null.
 */
package com.bravavio.ac18pro.module.live_player.bean;

/** Reply of GET /api/users/device/iccidStatus with the built-in card's flow figures. */
public class IccIdStatusResponse {
    private boolean success;
    private Integer code;
    private DataDTO data;

    public boolean isSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int usedFlow;
        private int totalFlow;
        private int surplusFlow;
        private String expiryDate;

        public int getUsedFlow() {
            return usedFlow;
        }

        public int getTotalFlow() {
            return totalFlow;
        }

        public int getSurplusFlow() {
            return surplusFlow;
        }

        public String getExpiryDate() {
            return expiryDate;
        }
    }
}
