// Stand-in for the Aliyun IoT API wire request: the request plus the payload sent for it.
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.Map;

public class IoTRequestWrapper {
    public IoTRequest request;
    public Payload payload;

    public static class Payload {
        private final String id;
        private final String version = "1.0";
        private final Map<String, Object> params;
        private final Map<String, Object> request;

        public Payload(String id, Map<String, Object> params, Map<String, Object> request) {
            this.id = id;
            this.params = params;
            this.request = request;
        }

        public String getId() { return id; }
        public String getVersion() { return version; }
        public Map<String, Object> getParams() { return params; }
        public Map<String, Object> getRequest() { return request; }
    }
}
