// Stand-in cloud: the LT/AIot99 device-cloud endpoints (/anjia/apiv2/*, OTA match, push registration,
// cloud-storage token service) served by CloudServer from CloudState.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.cloud.CloudServer.Fail;
import standin.cloud.CloudServer.Req;
import standin.cloud.CloudState.Account;
import standin.cloud.CloudState.Device;

final class Lt {
    /** Codes the app reads as a lost sign-in (402..407). */
    static final int LT_AUTH = 403, LT_PARAM = 400, LT_RIGHT = 409, LT_NO_DEVICE = 404;

    private Lt() {
    }

    static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("msg", "ok");
        return o;
    }

    /** The LT account: a live LT token (Token/token), else the ua (openId) of an account that is signed in. */
    static Account user(CloudState s, Req r) {
        String t = r.opt("Token", "token");
        String name = t == null ? null : s.tokenAccount(t, "lt");
        if (name == null) {
            String ua = r.opt("ua", "ownerUA");
            Account a = ua == null ? null : s.accountByOpenId(ua);
            if (a != null && s.signedIn(a)) name = a.name;
        }
        if (name == null) throw new Fail(LT_AUTH, "sign-in expired");
        return s.account(name);
    }

    static Device ltDevice(CloudState s, Req r) {
        Device d = s.deviceById(r.str("gid"));
        if (d == null || d.info.getIntValue("platform") != 1) throw new Fail(LT_NO_DEVICE, "gid not found");
        return d;
    }

    static int gidType(Device d) {
        String k = d.info.getString("kind");
        return "NVR".equals(k) ? 1 : "GUNBALL".equals(k) ? 2 : 0;
    }

    static JSONObject dlist(CloudState s, Device d, Account me, int index) {
        JSONObject i = d.info, o = new JSONObject(true);
        o.put("devname", d.nick(me.name));
        o.put("devno", i.getString("gid"));
        o.put("devuser", i.getString("user"));
        o.put("devpwd", i.getString("password"));
        o.put("did", index);
        o.put("ownerflag", me.name.equals(d.owner) ? 1 : 0);
        o.put("ownerid", d.owner == null ? "" : s.account(d.owner).openId);
        o.put("gidtype", gidType(d));
        o.put("chanums", gidType(d) == 1 ? i.getIntValue("channels") : -1);
        o.put("pushflag", d.pushFlag);
        o.put("timezone", 8);
        o.put("storagerid", d.cloudActive() ? 1 : 0);
        o.put("group", "");
        JSONObject gm = new JSONObject(true);
        gm.put("SIP", "127.0.0.1");
        gm.put("SPort", 0);
        gm.put("online", 1);
        gm.put("WSID", 1);
        gm.put("gid_type", gidType(d));
        gm.put("gidType", gidType(d));
        gm.put("is_forward", 0);
        gm.put("isForward", 0);
        gm.put("st_pk_id", d.cloudActive() ? 1 : 0);
        gm.put("stPkId", d.cloudActive() ? 1 : 0);
        gm.put("def_st_pk_id", 0);
        o.put("GMlist", gm);
        return o;
    }

    static JSONObject stodev(Device d) {
        JSONObject o = new JSONObject(true);
        o.put("devno", d.info.getString("gid"));
        o.put("status", 1);
        o.put("rid", 1);
        o.put("storagerid", 1);
        o.put("storagename", d.cloudStorage.getString("packageName"));
        o.put("regtime", CloudState.local(d.cloudStorage.getLongValue("endTime") - 30L * 86400_000L));
        o.put("exptime", CloudState.local(d.cloudStorage.getLongValue("endTime")));
        o.put("targettype", 0);
        return o;
    }

    static JSONObject deviceList(CloudState s, Account me, JSONObject o) {
        JSONArray dl = new JSONArray(), sto = new JSONArray();
        int n = 0;
        for (Device d : s.boundDevices(me.name)) {
            if (d.info.getIntValue("platform") != 1) continue;
            dl.add(dlist(s, d, me, ++n));
            if (d.cloudActive()) sto.add(stodev(d));
        }
        o.put("dlist", dl);
        o.put("stodevlist", sto);
        return o;
    }

    static Object route(CloudState s, Req r, String op) {
        String m = r.method;
        switch (op) {
            case "Login":
            case "GetUserDeviceList":
                return deviceList(s, user(s, r), ok());
            case "LoginEx": {
                Account me = user(s, r);
                JSONObject o = ok();
                o.put("PushOn", String.valueOf(me.pushOn));
                o.put("pushmsg", "");
                o.put("ctcloudhost", CloudServer.start());
                o.put("token", s.ltToken(me.name));
                return deviceList(s, me, o);
            }
            case "Quit": {
                String t = r.opt("Token", "token");
                if (t != null) s.revoke(t);
                // the app names the account by its ua: that account's session ends
                Account a = s.accountByOpenId(r.opt("ua"));
                if (a != null) s.revokeAll(a.name, "lt");
                return ok();
            }
            case "Device": {
                Account me = user(s, r);
                if (m.equals("POST")) {
                    Device d = ltDevice(s, r);
                    if (d.owner != null && !d.owner.equals(me.name)) throw new Fail(LT_RIGHT, "device is bound to another account");
                    d.owner = me.name;
                    // a bind record (type 2), as the location screen lists it
                    d.resets.add(CloudState.obj("type", 2, "username", me.name, "addTM", System.currentTimeMillis() / 1000,
                            "address", d.location == null ? "" : d.location.getString("address")));
                    String name = r.opt("dname", "devname");
                    if (name != null) d.nickNames.put(me.name, name);
                    JSONObject o = ok();
                    o.put("devid", new ArrayList<>(s.devices.keySet()).indexOf(d.iotId()) + 1);
                    o.put("comid", d.info.getString("gid"));
                    o.put("devpwd", d.info.getString("password"));
                    return o;
                }
                Device d = ltDevice(s, r);
                if (!d.boundTo(me.name)) throw new Fail(LT_RIGHT, "not your device");
                if (m.equals("PUT")) d.nickNames.put(me.name, r.str("devname"));
                else if (me.name.equals(d.owner)) s.unbind(d);
                else d.sharees.remove(me.name);
                return ok();
            }
            case "DivertGid": {
                Account me = user(s, r);
                Device d = ltDevice(s, r);
                if (!me.name.equals(d.owner)) throw new Fail(LT_RIGHT, "not the owner");
                String to = r.opt("touser", "toua", "newua", "targetUa", "friendOpenId");
                Account f = to == null ? null : s.accountByOpenId(to);
                if (f == null) throw new Fail(LT_PARAM, "target account not found");
                s.unbind(d);
                d.owner = f.name;
                return ok();
            }
            case "Share": {
                Account me = s.accountByOpenId(r.opt("ownerUA"));
                if (me == null) me = user(s, r);
                else user(s, r);
                Device d = ltDevice(s, r);
                if (!me.name.equals(d.owner)) throw new Fail(LT_RIGHT, "not the owner");
                Account f = s.accountByOpenId(r.str(r.opt("ownerUA") != null ? "ua" : firstKey(r, "shareua", "touser", "friendOpenId")));
                if (f == null || f.name.equals(me.name)) throw new Fail(LT_PARAM, "share account not found");
                if (m.equals("DELETE")) d.sharees.remove(f.name);
                else d.sharees.put(f.name, r.opt("privilege") == null ? "[]" : r.opt("privilege"));
                return ok();
            }
            case "ShareList": {
                Account me = user(s, r);
                Device d = ltDevice(s, r);
                if (!me.name.equals(d.owner)) throw new Fail(LT_RIGHT, "not the owner");
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : d.sharees.entrySet()) {
                    Account a = s.account(e.getKey());
                    JSONObject o = new JSONObject(true);
                    o.put("userid", a.openId);
                    o.put("username", a.name);
                    o.put("privilege", e.getValue());
                    list.add(o);
                }
                JSONObject o = ok();
                o.put("shareList", list);
                return o;
            }
            case "GetPushOn": {
                Account me = user(s, r);
                JSONObject o = ok();
                o.put("PushOn", String.valueOf(me.pushOn));
                return o;
            }
            case "SetPushOn": {
                Account me = user(s, r);
                String v = r.str("pushon");
                if (!v.equals("0") && !v.equals("1")) throw new Fail(LT_PARAM, "pushon must be 0 or 1");
                me.pushOn = Integer.parseInt(v);
                return ok();
            }
            case "SetDevicePushFlag": {
                Account me = user(s, r);
                Device d = s.deviceById(r.opt("devno", "gid"));
                if (d == null || !d.boundTo(me.name)) throw new Fail(LT_RIGHT, "not your device");
                d.pushFlag = Integer.parseInt(r.str("pushflag"));
                return ok();
            }
            case "GetDeviceLocation":
            case "GetDeviceResetRecords": {
                // the app asks for the location by device number alone, without a token
                Device d = s.deviceById(r.str("DevNo"));
                if (op.equals("GetDeviceResetRecords") && (d == null || !d.boundTo(user(s, r).name))) d = null;
                if (d == null || d.owner == null) throw new Fail(LT_NO_DEVICE, "device not found");
                if (d.location == null) throw new Fail(LT_NO_DEVICE, "no location reported");
                JSONObject o = ok();
                if (op.equals("GetDeviceLocation")) {
                    // the reply carries the place at its top level, the time in seconds
                    o.putAll(d.location);
                    o.put("updateTM", d.location.getLongValue("updateS"));
                    o.remove("updateS");
                } else {
                    JSONArray list = new JSONArray();
                    for (int i = d.resets.size() - 1; i >= 0; i--) list.add(d.resets.get(i));
                    o.put("list", list);
                }
                return o;
            }
            case "GetGidLog": {
                Account me = user(s, r);
                Device d = ltDevice(s, r);
                if (!d.boundTo(me.name)) throw new Fail(LT_RIGHT, "not your device");
                long from = Long.parseLong(r.opt("beginTime") == null ? "0" : r.opt("beginTime"));
                long to = Long.parseLong(r.opt("EndTime") == null ? String.valueOf(Long.MAX_VALUE) : r.opt("EndTime"));
                int offset = Integer.parseInt(r.opt("offset") == null ? "0" : r.opt("offset"));
                int limit = Integer.parseInt(r.opt("limit") == null ? "50" : r.opt("limit"));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject e : d.events) {
                    long t = e.getLongValue("timeMs");
                    if (t < from || t > to) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("gid", d.info.getString("gid"));
                    o.put("logid", e.getString("eventId"));
                    o.put("alarmtype", e.getIntValue("eventType"));
                    o.put("alarmdesc", e.getString("eventDesc"));
                    o.put("time", CloudState.local(t));
                    o.put("picurl", CloudState.picUrl(e.getString("eventId")));
                    o.put("gidtimestamp", String.valueOf(t / 1000));
                    o.put("img", e.getString("eventId") + ".jpg");
                    list.add(0, o);
                }
                JSONObject o = ok();
                o.put("total", list.size());
                o.put("list", new JSONArray(new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit)))));
                return o;
            }
            default:
                return null;
        }
    }

    private static String firstKey(Req r, String... keys) {
        for (String k : keys) if (r.opt(k) != null) return k;
        return keys[keys.length - 1];
    }

    /** /g_version_match.php: plain JSON whose values are Base64(RC4) with the OTA key. */
    static Object version(CloudState s, Req r) {
        String gid = CloudKeys.decode(r.str("DevGID"), CloudKeys.GOOLINK_2014);
        String hd = r.opt("HDVersion") == null ? "" : CloudKeys.decode(r.opt("HDVersion"), CloudKeys.GOOLINK_2014);
        Device d = s.deviceById(gid);
        if (d == null) throw new Fail(LT_NO_DEVICE, "gid not found");
        JSONObject v = s.ota(d);
        boolean newer = v != null && v.getString("version").compareTo(d.info.getString("firmware")) > 0;
        JSONObject o = ok();
        o.put("re", CloudKeys.encode(newer ? "1" : "0", CloudKeys.GOOLINK_2014));
        o.put("version", CloudKeys.encode(newer ? v.getString("version") : d.info.getString("firmware"), CloudKeys.GOOLINK_2014));
        o.put("hdversion", hd);
        return o;
    }

    /** /pda_more_api.php: registers the phone's push tokens and the per-device alarm switches. */
    static Object push(CloudState s, Req r) {
        String account = r.opt("account");
        Account me = account == null ? null : s.account(account);
        if (me == null) me = s.accountByOpenId(account);
        JSONObject o = new JSONObject(true);
        if (me == null) {
            o.put("ret", LT_PARAM);
            o.put("code", LT_PARAM);
            o.put("msg", "account not found");
            return o;
        }
        JSONArray devs = r.body.getJSONArray("dev_list");
        if (devs != null) for (Object x : devs) {
            JSONObject dv = (JSONObject) x;
            Device d = s.deviceById(dv.getString("gid"));
            if (d != null && d.boundTo(me.name) && dv.get("switch_state") != null) d.pushFlag = dv.getIntValue("switch_state");
        }
        me.appData.put("pushRegistration", r.body.toJSONString());
        o.put("ret", 0);
        o.put("code", 200);
        o.put("msg", "ok");
        return o;
    }

    /** /storageapi/Device/ListStatus: signed request; storage tokens for gids with an active package. */
    static Object storage(CloudState s, Req r) {
        Map<String, String> sign = new TreeMap<>();
        for (Map.Entry<String, Object> e : r.body.entrySet())
            if (!e.getKey().equals("Sign")) sign.put(e.getKey(), String.valueOf(e.getValue()));
        if (!CloudServer.CT_APP_ID.equals(sign.get("AppId"))) throw new Fail(LT_AUTH, "unknown app");
        sign.put("AppKey", CloudServer.CT_APP_KEY);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sign.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        if (!CloudServer.md5(sb.toString()).equals(r.opt("Sign"))) throw new Fail(LT_AUTH, "bad signature");
        JSONArray data = new JSONArray();
        for (String gid : r.str("GidList").split(",")) {
            Device d = s.deviceById(gid.trim());
            if (d == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("devno", gid.trim());
            o.put("status", d.cloudActive() ? 1 : 0);
            o.put("exptime", CloudState.local(d.cloudStorage.getLongValue("endTime")));
            o.put("save_days", 7);
            if (d.cloudActive()) {
                JSONObject t = new JSONObject(true);
                t.put("AccessKeyId", "AK_" + gid.trim());
                t.put("SecretAccessKey", CloudServer.md5("sk" + gid));
                t.put("SessionToken", CloudServer.md5("st" + gid + System.currentTimeMillis()));
                t.put("Expiration", (int) (System.currentTimeMillis() / 1000 + 3600));
                t.put("Bucket", "standin-bucket");
                t.put("EndPoint", "https://127.0.0.1");
                o.put("Token", t);
                o.put("owsp_prefix", gid.trim() + "/owsp/");
                o.put("config_prefix", gid.trim() + "/config/");
            }
            data.add(o);
        }
        JSONObject o = ok();
        o.put("Tick", (int) (System.currentTimeMillis() / 1000));
        o.put("Data", data);
        return o;
    }
}
