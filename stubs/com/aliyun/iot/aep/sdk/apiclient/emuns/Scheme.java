// Stand-in for the Aliyun IoT API client's scheme enum.
package com.aliyun.iot.aep.sdk.apiclient.emuns;

public enum Scheme { HTTP, HTTPS }
