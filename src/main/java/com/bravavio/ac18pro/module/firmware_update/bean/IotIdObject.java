/*
 * Holds one iotId, set once by the constructor; there is no setter.
 */
package com.bravavio.ac18pro.module.firmware_update.bean;

/** One entry of the "devices" array of the OTA confirm request. */
public class IotIdObject {
    private String iotId;

    public IotIdObject(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }
}
