// Stand-in for the Aliyun thing-model SDK's PanelDevice: properties, services (including the
// MSG_EXCHANGE XML tunnel), status and event subscription, answered by the camera emulator.
package com.aliyun.alink.linksdk.tmp.device.panel;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.AError;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import standin.camera.Camera;
import standin.camera.Cameras;

public class PanelDevice {
    private final String iotId;
    private boolean init;
    private IPanelEventCallback eventCallback;

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public boolean isInit() {
        return init;
    }

    private Camera camera() {
        // an NVR channel (a sub-device) is reached through its recorder
        Camera c = Cameras.find(iotId);
        int k = iotId == null ? -1 : iotId.lastIndexOf("_CH");
        return c != null || k < 0 ? c : Cameras.find(iotId.substring(0, k));
    }

    private void reply(IPanelCallback cb, String json, int errCode, String errMsg) {
        if (cb == null) return;
        // a cloud round trip: the answer comes after the screen's next frame
        Cameras.postDelayed(() -> {
            if (json != null) cb.onComplete(true, json);
            else cb.onComplete(false, new AError(errCode, errMsg));
        }, 30);
    }

    /** Fails when the device is unknown or offline, like a device the cloud cannot reach. */
    private Camera reachable(IPanelCallback cb) {
        Camera c = camera();
        if (c == null) reply(cb, null, 6205, "device not found");
        else if (!c.online) reply(cb, null, 9201, "device offline");
        return c != null && c.online ? c : null;
    }

    public void init(Context context, IPanelCallback cb) {
        init = camera() != null;
        reply(cb, init ? "{\"code\":200}" : null, 6205, "device not found");
    }

    public void uninit() {
        init = false;
        Camera c = camera();
        if (c != null && eventCallback != null) c.unsubscribe(eventCallback);
    }

    public void getProperties(IPanelCallback cb) {
        Camera c = reachable(cb);
        if (c != null) reply(cb, c.getProperties(), 0, null);
    }

    public void setProperties(String json, IPanelCallback cb) {
        Camera c = reachable(cb);
        if (c != null) reply(cb, c.setProperties(json), 0, null);
    }

    public void getStatus(IPanelCallback cb) {
        Camera c = camera();
        reply(cb, c == null ? null : c.getStatus(), 6205, "device not found");
    }

    public void subAllEvents(IPanelEventCallback events, IPanelCallback cb) {
        Camera c = camera();
        if (c != null) {
            eventCallback = events;
            c.subscribe(events);
        }
        reply(cb, c == null ? null : "{\"code\":200}", 6205, "device not found");
    }

    public void invokeService(String json, IPanelCallback cb) {
        Camera c = reachable(cb);
        if (c == null) return;
        JSONObject req = JSON.parseObject(json);
        String id = req.getString("identifier");
        JSONObject args = req.getJSONObject("args");
        if (args == null) args = new JSONObject();
        if ("MSG_EXCHANGE".equals(id)) {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            for (int i = 0; i < 4; i++) {
                String part = args.getString("msg" + i);
                if (part != null && !part.isEmpty()) in.write(Base64.decode(part, Base64.DEFAULT), 0, Base64.decode(part, Base64.DEFAULT).length);
            }
            String answer = c.handleText(new String(in.toByteArray(), Charset.forName("UTF-8")));
            String b64 = Base64.encodeToString(answer.getBytes(Charset.forName("GBK")), Base64.NO_WRAP);
            JSONObject data = new JSONObject(true);
            data.put("msg0", b64);
            data.put("msg1", "");
            data.put("msg2", "");
            data.put("msg3", "");
            JSONObject rsp = new JSONObject(true);
            rsp.put("code", 200);
            rsp.put("data", data);
            reply(cb, rsp.toJSONString(), 0, null);
            return;
        }
        String r = c.invokeService(id, args);
        reply(cb, r, 6205, "service not found: " + id);
    }
}
