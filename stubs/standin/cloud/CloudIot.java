// Stand-in cloud: answers the Aliyun IoT API request paths (used by the IoTAPIClient stand-in) from
// CloudState. 200 with data, 401 without a live session, 460 for bad parameters, 2064 when the
// account may not act on the device, 404 for a path it does not serve.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudState.Account;
import standin.cloud.CloudState.Device;

public final class CloudIot {
    private CloudIot() {
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static IoTResponse handle(String id, String path, String version, Map<String, Object> params, String session, boolean auth) {
        CloudState s = CloudState.get();
        synchronized (s) {
            try {
                String name = session == null ? null : s.tokenAccount(session, "iot");
                Account me = name == null ? null : s.account(name);
                if (auth && me == null) return new IoTResponse(id, 401, "identityId is blank or session expired", null);
                return new IoTResponse(id, 200, "success", route(s, me, path == null ? "" : path, new P(params)));
            } catch (Fail f) {
                return new IoTResponse(id, f.code, f.getMessage(), null);
            }
        }
    }

    /** Typed, checked access to request parameters. */
    static final class P {
        final Map<String, Object> m;

        P(Map<String, Object> m) {
            this.m = m == null ? new java.util.HashMap<>() : m;
        }

        String str(String k) {
            Object v = m.get(k);
            if (v == null || v.toString().trim().isEmpty()) throw new Fail(460, "request parameter error: " + k);
            return v.toString().trim();
        }

        String opt(String k) {
            Object v = m.get(k);
            return v == null ? null : v.toString();
        }

        long num(String k) {
            try {
                return Long.parseLong(str(k));
            } catch (NumberFormatException e) {
                throw new Fail(460, "request parameter error: " + k);
            }
        }

        long num(String k, long def) {
            return m.get(k) == null ? def : num(k);
        }

        boolean bool(String k) {
            String v = str(k);
            return v.equals("true") || v.equals("1");
        }

        List<String> list(String k) {
            Object v = m.get(k);
            List<String> out = new ArrayList<>();
            if (v instanceof Collection) {
                for (Object o : (Collection<?>) v) out.add(o instanceof JSONObject ? ((JSONObject) o).getString("iotId") : String.valueOf(o));
            } else if (v != null) {
                String t = v.toString().trim();
                if (t.startsWith("[")) for (Object o : JSON.parseArray(t)) out.add(String.valueOf(o));
                else for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            }
            if (out.isEmpty()) throw new Fail(460, "request parameter error: " + k);
            return out;
        }
    }

    static Device bound(CloudState s, Account me, String iotId) {
        Device d = s.device(iotId);
        if (d == null) throw new Fail(6221, "device not found");
        if (!d.boundTo(me.name)) throw new Fail(2064, "no permission on device");
        return d;
    }

    static Device owned(CloudState s, Account me, String iotId) {
        Device d = bound(s, me, iotId);
        if (!me.name.equals(d.owner)) throw new Fail(2064, "only the owner may do this");
        return d;
    }

    static JSONObject page(List<?> all, long pageNo, long pageSize) {
        if (pageNo < 1 || pageSize < 1) throw new Fail(460, "request parameter error: page");
        JSONObject o = new JSONObject(true);
        o.put("total", all.size());
        o.put("pageNo", pageNo);
        o.put("pageSize", pageSize);
        int from = (int) Math.min(all.size(), (pageNo - 1) * pageSize);
        o.put("data", new JSONArray(new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + pageSize)))));
        return o;
    }

    static Object route(CloudState s, Account me, String path, P p) {
        switch (path) {
            case "/uc/listBindingByAccount": {
                List<JSONObject> list = new ArrayList<>();
                // Aliyun-platform bindings only, each gateway followed by its sub-devices
                for (Device d : s.boundDevices(me.name)) if (d.info.getIntValue("platform") == 0) list.add(binding(d, me));
                return page(list, p.num("pageNo", 1), p.num("pageSize", 20));
            }
            case "/uc/getShareNoticeList": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject n : s.shareNotices) {
                    if (!n.getString("to").equals(me.name)) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("batchId", n.getString("batchId"));
                    o.put("status", n.getIntValue("status"));
                    o.put("isReceiver", 1);
                    o.put("initiatorAlias", n.getString("from"));
                    o.put("receiverAlias", n.getString("to"));
                    o.put("iotIdList", n.getJSONArray("iotIds"));
                    o.put("gmtCreate", n.getLongValue("gmtCreate"));
                    list.add(0, o);
                }
                return page(list, p.num("pageNo", 1), p.num("pageSize", 20));
            }
            case "/uc/confirmShare": {
                String batchId = p.str("batchId");
                long agree = p.num("agree");
                for (JSONObject n : s.shareNotices) {
                    if (!n.getString("batchId").equals(batchId)) continue;
                    if (!n.getString("to").equals(me.name)) throw new Fail(2064, "not the receiver of this share");
                    if (n.getIntValue("status") != -1) throw new Fail(2409, "share already handled");
                    n.put("status", agree == 1 ? 1 : 2);
                    if (agree == 1) for (Object iotId : n.getJSONArray("iotIds")) {
                        Device d = s.device(iotId.toString());
                        if (d != null && n.getString("from").equals(d.owner)) d.sharees.put(me.name, n.getString("privilege"));
                    }
                    return null;
                }
                throw new Fail(460, "share batch not found");
            }
            case "/uc/listBindingByDev": {
                Device d = owned(s, me, p.str("iotId"));
                List<JSONObject> list = new ArrayList<>();
                for (Map.Entry<String, String> e : d.sharees.entrySet()) {
                    Account a = s.account(e.getKey());
                    if (a == null) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("identityId", a.identityId);
                    o.put("identityAlias", a.name);
                    o.put("friendOpenId", a.openId);
                    o.put("privilege", e.getValue());
                    o.put("owned", 0);
                    list.add(o);
                }
                return page(list, p.num("pageNo", 1), p.num("pageSize", 20));
            }
            case "/uc/unbindByManager": {
                Account target = s.accountByIdentity(p.str("targetIdentityId"));
                if (target == null) throw new Fail(460, "target identity not found");
                List<String> ids = p.list("iotIdList");
                for (String iotId : ids) owned(s, me, iotId);
                for (String iotId : ids) s.device(iotId).sharees.remove(target.name);
                return null;
            }
            case "/uc/unbindAccountAndDev": {
                Device d = bound(s, me, p.str("iotId"));
                if (me.name.equals(d.owner)) s.unbind(d);
                else d.sharees.remove(me.name);
                return null;
            }
            case "/uc/setDeviceNickName": {
                Device d = bound(s, me, p.str("iotId"));
                String nick = p.str("nickName");
                if (nick.length() > 64) throw new Fail(460, "nick name too long");
                d.nickNames.put(me.name, nick);
                if (me.name.equals(d.owner)) d.info.put("nickName", nick);
                d.gmtModified = System.currentTimeMillis();
                return null;
            }
            case "/awss/time/window/user/bind": {
                Device d = s.deviceByName(p.str("productKey"), p.str("deviceName"));
                if (d == null) throw new Fail(6221, "device not found");
                if (d.owner != null && !d.owner.equals(me.name)) throw new Fail(2064, "device is bound to another account");
                d.owner = me.name;
                if (me.name.equals(d.info.getString("pendingFor"))) d.info.remove("pendingFor");
                d.gmtModified = System.currentTimeMillis();
                return d.iotId();
            }
            case "/awss/time/window/user/unbind": {
                // only a device just put into pairing mode (it holds a config code) may be taken over
                for (String name : p.list("deviceNames")) {
                    Device d = s.deviceByName(p.str("productKey"), name);
                    standin.camera.Camera c = d == null ? null : standin.camera.Cameras.find(d.iotId());
                    if (c == null || c.netCfgCode.isEmpty()) throw new Fail(2064, "device is not in pairing mode");
                    s.unbind(d);
                }
                return null;
            }
            case "/account/unregister":
                for (Device d : s.boundDevices(me.name)) {
                    if (me.name.equals(d.owner)) s.unbind(d);
                    else d.sharees.remove(me.name);
                }
                s.revokeAll(me.name, "iot");
                return null;
            case "/living/ota/firmware/file/get": {
                Device d = bound(s, me, p.str("iotId"));
                JSONObject v = s.ota(d);
                JSONObject o = new JSONObject(true);
                o.put("iotId", d.iotId());
                o.put("currentVersion", d.info.getString("firmware"));
                boolean newer = v != null && v.getString("version").compareTo(d.info.getString("firmware")) > 0;
                o.put("version", newer ? v.getString("version") : d.info.getString("firmware"));
                o.put("desc", newer ? v.getString("desc") : "");
                o.put("needUpgrade", newer);
                o.put("size", newer ? v.getIntValue("size") : 0);
                o.put("status", d.otaProgress >= 0 && d.otaProgress < 100 ? 1 : 0);
                return o;
            }
            case "/living/ota/confirm": {
                Device d = owned(s, me, p.str("iotId"));
                JSONObject v = s.ota(d);
                if (v == null || v.getString("version").compareTo(d.info.getString("firmware")) <= 0)
                    throw new Fail(460, "no newer firmware");
                d.otaProgress = 0;
                return null;
            }
            case "/living/ota/progress/get": {
                Device d = bound(s, me, p.str("iotId"));
                JSONObject o = new JSONObject(true);
                o.put("iotId", d.iotId());
                if (d.otaProgress >= 0 && d.otaProgress < 100) {
                    // Each progress query here moves the upgrade on by 25 points, so four queries
                    // take it from 0 to 100, and at 100 the stub writes the newer version into the
                    // device's firmware itself; in the Aliyun service the progress comes from what
                    // the device reports, not from how often the app asks.
                    d.otaProgress = Math.min(100, d.otaProgress + 25);
                    if (d.otaProgress == 100) d.info.put("firmware", s.ota(d).getString("version"));
                }
                o.put("step", Math.max(d.otaProgress, 0));
                o.put("upgradeStatus", d.otaProgress < 0 ? "IDLE" : d.otaProgress < 100 ? "UPGRADING" : "SUCCEEDED");
                o.put("currentVersion", d.info.getString("firmware"));
                return o;
            }
            case "/living/message/device/notice/user/config/get":
                return me.noticeMode;
            case "/living/message/device/notice/user/config/set": {
                String mode = p.str("noticeMode");
                if (!mode.equals("MESSAGE") && !mode.equals("MESSAGE_AND_NOTICE")) throw new Fail(460, "bad noticeMode");
                me.noticeMode = mode;
                return null;
            }
            case "/message/center/query/push/message":
                return messages(s, me, p);
            case "/vision/customer/pic/getbyevent": {
                Device d = bound(s, me, p.str("iotId"));
                List<String> ids = p.list("eventIds");
                JSONArray pics = new JSONArray();
                for (JSONObject e : d.events) {
                    if (!ids.contains(e.getString("eventId"))) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("eventId", e.getString("eventId"));
                    o.put("picUrl", CloudState.picUrl(e.getString("eventId")));
                    o.put("thumbUrl", CloudState.picUrl(e.getString("eventId")));
                    pics.add(o);
                }
                JSONObject o = new JSONObject(true);
                o.put("pictureList", pics);
                return o;
            }
            case "/vision/customer/event/query":
                return events(bound(s, me, p.str("iotId")), p);
            case "/vision/customer/monthrecord/query": {
                Device d = bound(s, me, p.str("iotId"));
                String month = p.str("month");
                if (!month.matches("\\d{6}")) throw new Fail(460, "bad month");
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
                char[] flags = new char[c.getActualMaximum(Calendar.DAY_OF_MONTH)];
                java.util.Arrays.fill(flags, '0');
                if (d.cloudActive()) for (JSONObject r : d.records) {
                    Calendar rc = Calendar.getInstance();
                    rc.setTimeInMillis(r.getLongValue("beginMs"));
                    if (rc.get(Calendar.YEAR) == c.get(Calendar.YEAR) && rc.get(Calendar.MONTH) == c.get(Calendar.MONTH))
                        flags[rc.get(Calendar.DAY_OF_MONTH) - 1] = '1';
                }
                JSONObject o = new JSONObject(true);
                o.put("recordFlags", new String(flags));
                return o;
            }
            case "/vision/customer/record/query":
                return records(bound(s, me, p.str("iotId")), p);
            case "/vision/customer/record/switch/get": {
                Device d = bound(s, me, p.str("iotId"));
                JSONObject o = new JSONObject(true);
                o.put("switchOn", d.cloudSwitch);
                o.put("excludeEventList", new JSONArray());
                return o;
            }
            case "/vision/customer/record/switch/set": {
                Device d = owned(s, me, p.str("iotId"));
                d.cloudSwitch = p.bool("switchOn");
                return null;
            }
            case "/vision/customer/bizevent/config/set": {
                Device d = bound(s, me, p.str("iotId"));
                d.bizEvent.put(p.str("eventType"), new JSONObject(p.m));
                return null;
            }
            case "/vision/customer/bizevent/config/get": {
                JSONObject e = bound(s, me, p.str("iotId")).bizEvent.getJSONObject(p.str("eventType"));
                return e == null ? new JSONObject() : e;
            }
            default:
                throw new Fail(404, "api not found: " + path);
        }
    }

    static JSONObject binding(Device d, Account me) {
        JSONObject i = d.info, o = new JSONObject(true);
        String owner = d.gateway != null ? d.gateway.owner : d.owner;
        o.put("iotId", d.iotId());
        o.put("productKey", i.getString("productKey"));
        o.put("deviceName", i.getString("deviceName"));
        o.put("nickName", d.nick(me.name));
        o.put("productName", i.getString("kind"));
        o.put("nodeType", i.getString("nodeType"));
        o.put("status", 1);
        o.put("owned", me.name.equals(owner) ? 1 : 0);
        o.put("subDevice", d.gateway != null);
        o.put("identityAlias", owner);
        o.put("gmtModified", d.gmtModified);
        return o;
    }

    static JSONObject messages(CloudState s, Account me, P p) {
        List<String> ids = p.m.get("iotIds") != null ? p.list("iotIds") : p.m.get("iotId") != null ? List.of(p.str("iotId")) : null;
        long from = p.num("startCreateTime", 0), to = p.num("endCreateTime", Long.MAX_VALUE);
        long max = p.num("maxResults", 20);
        if (max < 1) throw new Fail(460, "request parameter error: maxResults");
        List<JSONObject> all = new ArrayList<>();
        for (Device d : s.boundDevices(me.name)) {
            // a gateway's messages include its sub-devices'
            if (ids != null && !ids.contains(d.iotId()) && (d.gateway == null || !ids.contains(d.gateway.iotId()))) continue;
            for (JSONObject e : d.events) {
                long t = e.getLongValue("timeMs");
                if (t < from || t > to) continue;
                JSONObject m = new JSONObject(true);
                m.put("messageId", "msg_" + e.getString("eventId"));
                m.put("iotId", d.iotId());
                m.put("deviceName", d.nick(me.name));
                m.put("type", "NOTICE");
                m.put("messageType", "device");
                m.put("title", e.getString("eventDesc"));
                m.put("body", e.getString("eventDesc"));
                m.put("gmtCreate", t);
                m.put("eventId", e.getString("eventId"));
                m.put("picUrl", CloudState.picUrl(e.getString("eventId")));
                JSONObject ext = new JSONObject();
                JSONObject param = new JSONObject(true);
                param.put("eventId", e.getString("eventId"));
                param.put("alarmType", e.getIntValue("eventType"));
                ext.put("extParam", param.toJSONString());
                m.put("extData", ext);
                all.add(m);
            }
        }
        boolean asc = p.num("sortType", 0) == 1;
        all.sort((a, b) -> asc ? Long.compare(a.getLongValue("gmtCreate"), b.getLongValue("gmtCreate"))
                : Long.compare(b.getLongValue("gmtCreate"), a.getLongValue("gmtCreate")));
        int start = 0;
        String next = p.opt("nextToken");
        if (next != null && !next.isEmpty()) {
            try {
                start = Integer.parseInt(next);
            } catch (NumberFormatException e) {
                throw new Fail(460, "bad nextToken");
            }
        }
        start = Math.min(start, all.size());
        int end = (int) Math.min(all.size(), start + max);
        JSONObject o = new JSONObject(true);
        o.put("nextToken", end < all.size() ? end : 0);
        o.put("maxResults", max);
        o.put("data", new JSONArray(new ArrayList<>(all.subList(start, end))));
        return o;
    }

    static JSONObject events(Device d, P p) {
        long begin = p.num("beginTime"), end = p.num("endTime");
        if (begin < 100_000_000_000L) { begin *= 1000; end *= 1000; }
        long pageStart = p.num("pageStart", 0), size = p.num("pageSize", 20);
        long type = p.num("eventType", 0);
        if (size < 1 || pageStart < 0) throw new Fail(460, "request parameter error: page");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject e : d.events) {
            long t = e.getLongValue("timeMs");
            if (t < begin || t > end || (type != 0 && type != e.getIntValue("eventType"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("eventId", e.getString("eventId"));
            o.put("eventTime", CloudState.local(t));
            o.put("eventTimeUTC", CloudState.utc(t));
            o.put("eventType", e.getIntValue("eventType"));
            o.put("eventDesc", e.getString("eventDesc"));
            o.put("eventPicId", e.getString("eventId"));
            o.put("eventData", "{}");
            o.put("eventPicUrl", CloudState.picUrl(e.getString("eventId")));
            o.put("eventPicThumbUrl", CloudState.picUrl(e.getString("eventId")));
            o.put("intelligentTypeList", "[]");
            all.add(o);
        }
        all.sort((a, b) -> b.getString("eventTime").compareTo(a.getString("eventTime")));
        int from = (int) Math.min(all.size(), pageStart * size), to = (int) Math.min(all.size(), (pageStart + 1) * size);
        JSONObject o = new JSONObject(true);
        o.put("nextValid", to < all.size());
        o.put("nextBeginTime", to);
        o.put("eventList", new JSONArray(new ArrayList<>(all.subList(from, to))));
        return o;
    }

    static JSONObject records(Device d, P p) {
        long begin = p.num("beginTime") * 1000, end = p.num("endTime") * 1000;
        long pageStart = p.num("pageStart", 0), size = p.num("pageSize", 20);
        if (size < 1 || pageStart < 0 || end < begin) throw new Fail(460, "request parameter error: time or page");
        List<JSONObject> all = new ArrayList<>();
        if (d.cloudActive()) for (JSONObject r : d.records) {
            long b = r.getLongValue("beginMs"), e = r.getLongValue("endMs");
            if (e < begin || b > end) continue;
            JSONObject o = new JSONObject(true);
            o.put("fileName", r.getString("fileName"));
            o.put("streamType", 0);
            o.put("fileSize", r.getIntValue("fileSize"));
            o.put("recordType", r.getIntValue("recordType"));
            o.put("snapshotUrl", CloudState.picUrl("rec_" + b / 1000));
            o.put("beginTime", CloudState.local(b));
            o.put("endTime", CloudState.local(e));
            o.put("beginTimeUTC", CloudState.utc(b));
            o.put("endTimeUTC", CloudState.utc(e));
            all.add(o);
        }
        all.sort((a, b) -> a.getString("beginTime").compareTo(b.getString("beginTime")));
        int from = (int) Math.min(all.size(), pageStart * size), to = (int) Math.min(all.size(), (pageStart + 1) * size);
        JSONObject o = new JSONObject(true);
        o.put("nextValid", to < all.size());
        o.put("nextBeginTime", to);
        o.put("recordFileList", new JSONArray(new ArrayList<>(all.subList(from, to))));
        return o;
    }
}
