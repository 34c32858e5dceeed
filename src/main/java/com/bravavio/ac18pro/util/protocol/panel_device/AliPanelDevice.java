/*
 * Sends requests about one cloud-registered device, fixed by the iotId given at construction,
 * through the Aliyun IoT API client over HTTPS. Each method fills a params map with the iotId plus
 * any call-specific fields. It builds a request for a fixed path, API version "1.0.2" and auth
 * type "iotAuth", then reports the outcome only through IPanelCallback.onComplete(success, text).
 * There are six paths: properties get and set, status, info, events and service invoke. On
 * response code 200 the text is the raw response body. On a failed send or any other code, it is
 * the exception's or the response's localized message. The iotId is the only state, and it never
 * changes.
 */
package com.bravavio.ac18pro.util.protocol.panel_device;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AliPanelDevice {
    /**
     * Set once in the constructor and sent as the "iotId" parameter of every request, so one
     * instance always addresses the same device.
     */
    private final String iotId;
    public static final String TAG = "AliPanelDevice";

    public AliPanelDevice(String iotId) {
        this.iotId = iotId;
    }

    /**
     * Reads the device's properties with iotId as the only parameter; the result reaches the
     * caller only through callback, never as a return value.
     */
    public void getProperties(final IPanelCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        String path = "/thing/properties/get";
        String version = "1.0.2";
        params.put("iotId", iotId);
        // Each method repeats this builder chain with its own path, so changing the scheme,
        // version or auth type here affects only this call.
        IoTRequest request = (new IoTRequestBuilder()).setScheme(Scheme.HTTPS).setPath(path).setApiVersion(version).setAuthType("iotAuth").setParams(params).build();
        // A new factory and client are obtained for every call; the outcome is handled only in the
        // IoTCallback below.
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            public void onFailure(IoTRequest request, Exception e) {
                // callback may be null; the request is still sent and its outcome is simply
                // dropped.
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }

            }

            public void onResponse(IoTRequest request, IoTResponse response) {
                // Only response code 200 counts as success; any other code, e.g. 401, goes to the
                // else branch and reports the response's localized message.
                if (response.getCode() == 200) {
                    byte[] rawData = response.getRawData();
                    if (rawData != null && callback != null) {
                        // The body bytes are decoded as UTF-8 and passed on unparsed, so callers
                        // receive the whole response text and must extract fields themselves.
                        callback.onComplete(true, new String(rawData, StandardCharsets.UTF_8));
                    }
                } else if (callback != null) {
                    callback.onComplete(false, response.getLocalizedMsg());
                }

            }
        });
    }

    /**
     * params must be a JSON object string of property names to values, e.g. {"a":1}. It is parsed
     * before the request is built, so a string that does not parse as an object throws here and
     * nothing is sent.
     */
    public void setProperties(String params, final IPanelCallback callback) {
        Map<String, Object> args = new ArrayMap<>();
        String path = "/thing/properties/set";
        String version = "1.0.2";
        args.put("iotId", iotId);
        // The parsed object is nested under "items", so the request carries a JSON object rather
        // than the original string.
        args.put("items", JSON.parseObject(params));
        IoTRequest request = (new IoTRequestBuilder()).setScheme(Scheme.HTTPS).setPath(path).setApiVersion(version).setAuthType("iotAuth").setParams(args).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            public void onFailure(IoTRequest request, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }

            }

            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    byte[] rawData = response.getRawData();
                    if (rawData != null && callback != null) {
                        callback.onComplete(true, new String(rawData, StandardCharsets.UTF_8));
                    }
                } else if (callback != null) {
                    callback.onComplete(false, response.getLocalizedMsg());
                }

            }
        });
    }

    /**
     * Same flow as getProperties, against /thing/status/get with only iotId as parameter; success
     * text is the raw response body.
     */
    public void getStatus(final IPanelCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        String path = "/thing/status/get";
        String version = "1.0.2";
        params.put("iotId", iotId);
        IoTRequest request = (new IoTRequestBuilder()).setScheme(Scheme.HTTPS).setPath(path).setApiVersion(version).setAuthType("iotAuth").setParams(params).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            public void onFailure(IoTRequest request, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }

            }

            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    byte[] rawData = response.getRawData();
                    if (rawData != null && callback != null) {
                        callback.onComplete(true, new String(rawData, StandardCharsets.UTF_8));
                    }
                } else if (callback != null) {
                    callback.onComplete(false, response.getLocalizedMsg());
                }

            }
        });
    }

    /**
     * Same flow as getProperties, against /thing/info/get with only iotId as parameter.
     */
    public void getInfo(final IPanelCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        String path = "/thing/info/get";
        String version = "1.0.2";
        params.put("iotId", iotId);
        IoTRequest request = (new IoTRequestBuilder()).setScheme(Scheme.HTTPS).setPath(path).setApiVersion(version).setAuthType("iotAuth").setParams(params).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            public void onFailure(IoTRequest request, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }

            }

            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    byte[] rawData = response.getRawData();
                    if (rawData != null && callback != null) {
                        callback.onComplete(true, new String(rawData, StandardCharsets.UTF_8));
                    }
                } else if (callback != null) {
                    callback.onComplete(false, response.getLocalizedMsg());
                }

            }
        });
    }

    /**
     * Same flow as getProperties, against /thing/events/get with only iotId as parameter.
     */
    public void getEvents(final IPanelCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        String path = "/thing/events/get";
        String version = "1.0.2";
        params.put("iotId", iotId);
        IoTRequest request = (new IoTRequestBuilder()).setScheme(Scheme.HTTPS).setPath(path).setApiVersion(version).setAuthType("iotAuth").setParams(params).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            public void onFailure(IoTRequest request, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }

            }

            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    byte[] rawData = response.getRawData();
                    if (rawData != null && callback != null) {
                        callback.onComplete(true, new String(rawData, StandardCharsets.UTF_8));
                    }
                } else if (callback != null) {
                    callback.onComplete(false, response.getLocalizedMsg());
                }

            }
        });
    }

    /**
     * Convenience overload that fixes identifier to "PTZActionControl"; params is the args object
     * as JSON text.
     */
    public void invokeService(String params, final IPanelCallback callback) {
        this.invokeService(params, "PTZActionControl", callback);
    }

    /**
     * General service call: iotId, the service identifier and the parsed params form the request,
     * and the outcome is reported the same way as in the property calls.
     */
    public void invokeService(String params, String identifier, final IPanelCallback callback) {
        Map<String, Object> args = new ArrayMap<>();
        String path = "/thing/service/invoke";
        String version = "1.0.2";
        args.put("iotId", iotId);
        args.put("identifier", identifier);
        // params is parsed and goes into "args" as a nested object, like the "items" value in
        // setProperties.
        args.put("args", JSON.parseObject(params));
        IoTRequest request = (new IoTRequestBuilder()).setScheme(Scheme.HTTPS).setPath(path).setApiVersion(version).setAuthType("iotAuth").setParams(args).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            public void onFailure(IoTRequest request, Exception e) {
                if (callback != null) {
                    callback.onComplete(false, e.getLocalizedMessage());
                }

            }

            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    byte[] rawData = response.getRawData();
                    if (rawData != null && callback != null) {
                        callback.onComplete(true, new String(rawData, StandardCharsets.UTF_8));
                    }
                } else if (callback != null) {
                    callback.onComplete(false, response.getLocalizedMsg());
                }

            }
        });
    }
}
