/*
 * Read-only reply holder: a code and message plus the resolved position, radius, address and time;
 * toString prints all of these except msg.
 */
package com.bravavio.ac18pro.module.device_location.bean;

/**
 * Reply of GetDeviceLocation: the resolved position, its accuracy radius in metres, the address
 * and the update time in seconds.
 */
public class LocationInfoRsp {
    private int code;
    private String msg;
    /**
     * lat and lon arrive as text, so they must be parsed, e.g. with Double.parseDouble, before a
     * LatLng can be built.
     */
    private String lat;
    private String lon;
    private int radius;
    private String address;
    /**
     * Boxed Long, so a reply without updateTM gives null.
     */
    private Long updateTM;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public int getRadius() {
        return radius;
    }

    public String getAddress() {
        return address;
    }

    public Long getUpdateTM() {
        return updateTM;
    }

    @Override
    public String toString() {
        return "LocationInfoRsp{code=" + code + ", lat=" + lat + ", lon=" + lon + ", radius=" + radius + ", address=" + address
                + ", updateTM=" + updateTM + "}";
    }
}
