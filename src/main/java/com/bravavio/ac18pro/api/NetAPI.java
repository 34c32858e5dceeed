/*
 * Holds absolute page addresses for the cloud-storage and data-plan purchase and introduction
 * screens, none with a query string of its own.
 */
package com.bravavio.ac18pro.api;

/**
 * Web pages opened in WebPlayerActivity; callers append a query string that begins with "?".
 */
public class NetAPI {
    public static final String CLOUD_BUY = "https://h5.camera-cloud.example/cloud/buy";
    public static final String CLOUD_INTRODUCE = "https://h5.camera-cloud.example/cloud/introduce";
    public static final String FLOW_BUY = "https://h5.camera-cloud.example/flow/buy";
}
