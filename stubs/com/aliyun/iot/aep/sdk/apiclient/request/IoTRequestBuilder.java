// Stand-in for the Aliyun IoT API request builder.
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.HashMap;
import java.util.Map;

public class IoTRequestBuilder {
    private final IoTRequest r = new IoTRequest();

    public IoTRequestBuilder setScheme(Scheme scheme) { r.scheme = scheme; return this; }
    public IoTRequestBuilder setHost(String host) { r.host = host; return this; }
    public IoTRequestBuilder setPath(String path) { r.path = path; return this; }
    public IoTRequestBuilder setApiVersion(String v) { r.apiVersion = v; return this; }
    public IoTRequestBuilder setAuthType(String t) { r.authType = t; return this; }
    public IoTRequestBuilder setParams(Map<String, ?> params) {
        r.params = params == null ? null : new HashMap<>(params);
        return this;
    }

    public IoTRequest build() {
        if (r.scheme == null) r.scheme = Scheme.HTTPS;
        if (r.params == null) r.params = new HashMap<>();
        return r;
    }
}
