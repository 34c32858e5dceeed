// Stand-in cloud: one HTTP server on 127.0.0.1 for the app's Retrofit/OkHttp back ends
// (BaseUrl_X, SecureBaseUrl_X, AIot99 + push, cloud-storage token service) and event pictures.
// Every answer comes from CloudState. Encrypted bodies are Base64(RC4(json)) with CloudKeys.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import standin.cloud.CloudState.Account;
import standin.cloud.CloudState.Device;

public final class CloudServer {
    /** App id and key the cloud-storage token service knows the app by (as the app sends them). */
    static final String CT_APP_ID = "YOUR_APP_ID", CT_APP_KEY = "YOUR_APP_KEY";
    static final int OK = 200, EXPIRED = 100000004, BAD_TOKEN = 100000003, BAD_PARAM = 100000001,
            NO_ACCOUNT = 100000002, BAD_PASSWORD = 100000005, BAD_CODE = 100000006, EXISTS = 100000007,
            NO_DEVICE = 100000008, NO_RIGHT = 100000009, NOT_OWN_CARD = 100105001, WX_UNBOUND = 100102008;

    private static HttpServer server;
    private static String baseUrl;

    private CloudServer() {
    }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/", CloudServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-cloud");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in cloud", e);
        }
    }

    /** Stops the server (the next start() opens a new port). */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        baseUrl = null;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: method, path, query, headers, decoded JSON body, and the key the body came in with. */
    static final class Req {
        String method, path, key;
        Map<String, String> query = new TreeMap<>();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JSONObject body = new JSONObject();

        String str(String k) {
            Object v = body.get(k);
            if (v == null) v = query.get(k);
            if (v == null || v.toString().trim().isEmpty()) throw new Fail(BAD_PARAM, "missing " + k);
            return v.toString().trim();
        }

        String opt(String... ks) {
            for (String k : ks) {
                Object v = body.get(k);
                if (v == null) v = query.get(k);
                if (v != null && !v.toString().trim().isEmpty()) return v.toString().trim();
            }
            return null;
        }

        /** A list sent as JSON array, "[a, b]" (List.toString) or "a,b". */
        List<String> list(String k) {
            Object v = body.get(k);
            if (v == null) v = query.get(k);
            List<String> out = new ArrayList<>();
            if (v instanceof List) for (Object o : (List<?>) v) out.add(String.valueOf(o));
            else if (v != null) {
                String t = v.toString().trim();
                if (t.startsWith("[")) t = t.substring(1, t.length() - 1);
                for (String x : t.split(",")) {
                    x = x.trim().replace("\"", "");
                    if (!x.isEmpty()) out.add(x);
                }
            }
            return out;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k, v.isEmpty() ? "" : v.get(0)));
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (r.path.startsWith("/pic/")) {
                out = picture(r.path);
                type = "image/jpeg";
            } else {
                r.key = bodyKey(r.path, raw);
                if (!raw.isEmpty()) {
                    String json = r.key == null ? raw : CloudKeys.decode(raw, r.key);
                    Object parsed = JSON.parse(json);
                    if (parsed instanceof JSONObject) r.body = (JSONObject) parsed;
                }
                Object reply;
                CloudState s = CloudState.get();
                synchronized (s) {
                    try {
                        reply = route(s, r);
                    } catch (Fail f) {
                        reply = fail(r, f.code, f.getMessage());
                    }
                }
                if (reply == null) {
                    status = 404;
                    reply = fail(r, 404, "not found: " + r.path);
                }
                String json = reply instanceof String ? (String) reply : JSON.toJSONString(reply);
                out = (r.key == null ? json : CloudKeys.encode(json, r.key)).getBytes(StandardCharsets.UTF_8);
                if (r.key != null) type = "text/plain; charset=utf-8";
            }
        } catch (Exception e) {
            status = 400;
            out = ("{\"code\":400,\"msg\":\"bad request: " + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Key of an encrypted body: the path's own key first, then the other keys; null for plain JSON. */
    static String bodyKey(String path, String raw) {
        boolean enc = path.startsWith("/anjia/") || path.startsWith("/api/app/") || path.startsWith("/storageapi/")
                || path.equals("/pda_more_api.php");
        if (!enc) return null;
        String first = path.startsWith("/api/app/") ? CloudKeys.CLIENT_KEY
                : path.equals("/pda_more_api.php") ? CloudKeys.PUSH_KEY : CloudKeys.RC4_KEY;
        if (raw.isEmpty()) return first;
        for (String k : new String[]{first, CloudKeys.RC4_KEY, CloudKeys.CLIENT_KEY, CloudKeys.PUSH_KEY, CloudKeys.DEV_PUSH_KEY}) {
            try {
                String json = CloudKeys.decode(raw, k).trim();
                if (json.startsWith("{") || json.startsWith("[")) {
                    JSON.parse(json);
                    return k;
                }
            } catch (RuntimeException ignored) {
                // not this key
            }
        }
        throw new Fail(BAD_PARAM, "body cannot be decrypted");
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", OK);
        o.put("success", true);
        o.put("message", "success");
        o.put("msg", "success");
        if (data != null) o.put("data", data);
        return o;
    }

    static JSONObject fail(Req r, int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("success", false);
        o.put("message", msg);
        o.put("msg", msg);
        return o;
    }

    /** Account of the AnjToken header: BAD_TOKEN when absent/unknown, EXPIRED when past its life. */
    static Account user(CloudState s, Req r) {
        String t = r.headers.get("AnjToken");
        if (t == null || t.isEmpty()) throw new Fail(BAD_TOKEN, "token required");
        String name = s.tokenAccount(t, "at");
        if (name == null) throw new Fail(s.tokenExpired(t) ? EXPIRED : BAD_TOKEN, s.tokenExpired(t) ? "token expired" : "invalid token");
        return s.account(name);
    }

    static Device device(CloudState s, String id) {
        Device d = s.deviceById(id);
        if (d == null) throw new Fail(NO_DEVICE, "device not found: " + id);
        return d;
    }

    static Object route(CloudState s, Req r) {
        String p = r.path;
        if (p.startsWith("/api/users/account/") || p.startsWith("/api/app/account/"))
            return account(s, r, p.substring(p.lastIndexOf('/') + 1));
        if (p.startsWith("/anjia/apiv2/")) return Lt.route(s, r, p.substring("/anjia/apiv2/".length()));
        switch (p) {
            case "/api/users/device/iccidStatus": {
                user(s, r);
                Device d = s.deviceById(r.opt("deviceId"));
                String iccid = r.str("iccid");
                if (d == null) d = byIccid(s, iccid);
                if (d == null || !iccid.equals(d.info.getString("iccid")) || d.g4.isEmpty())
                    throw new Fail(NOT_OWN_CARD, "not a built-in card");
                // the card's own package: flags show flow/date plainly (1), in red when low or near the end (2),
                // or as expired (99); the card is active for app clients while its status is active
                JSONObject g = d.g4, o = new JSONObject(true);
                long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                        java.time.LocalDate.parse(g.getString("expiryDate")));
                int total = g.getIntValue("totalFlow"), surplus = g.getIntValue("surplusFlow");
                boolean low = surplus * 10 < total, soon = days <= 30;
                o.put("iccid", iccid);
                o.put("mainIccid", iccid);
                // a card topped up in a third party's shop carries that shop
                o.put("isThird", g.containsKey("thirdData"));
                if (g.containsKey("thirdData")) o.put("thirdData", g.get("thirdData"));
                o.put("provider", g.getString("provider"));
                o.put("clientKinds", "active".equals(g.getString("status")) ? "Android,iOS" : "");
                o.put("status", g.getString("status"));
                o.put("almostExpired", low || soon ? 1 : 0);
                o.put("surplusVisible", low ? 2 : 1);
                o.put("expiryDateVisible", days < 0 ? 99 : soon ? 2 : 1);
                o.put("expiryDate", g.getString("expiryDate"));
                o.put("totalFlow", total);
                o.put("usedFlow", g.getIntValue("usedFlow"));
                o.put("surplusFlow", surplus);
                o.put("onlineMonitoringTime", g.getOrDefault("onlineMonitoringTime", 1800));
                return ok(o);
            }
            case "/api/users/device/getExInfo": {
                Account me = user(s, r);
                JSONArray devs = new JSONArray();
                JSONArray req = r.body.getJSONArray("devices");
                if (req == null) throw new Fail(BAD_PARAM, "missing devices");
                for (Object o : req) {
                    JSONObject q = (JSONObject) o;
                    String id = q.getString("iotId") != null ? q.getString("iotId") : q.getString("id");
                    Device d = s.deviceById(id);
                    if (d == null || !d.boundTo(me.name)) continue;
                    JSONObject x = new JSONObject(true);
                    x.put("deviceId", q.getString("id") != null ? q.getString("id") : id);
                    JSONObject cs = new JSONObject(true);
                    cs.put("iotId", d.iotId());
                    cs.put("csType", q.getString("csType"));
                    cs.put("csKind", q.getString("csKind"));
                    cs.put("status", d.cloudActive());
                    cs.put("packageCount", d.cloudActive() ? 1 : 0);
                    cs.put("trialCount", 0);
                    x.put("csInfo", cs);
                    JSONArray iccids = new JSONArray();
                    if (q.getBooleanValue("findIccids") && d.info.getString("iccid") != null) {
                        JSONObject c = new JSONObject(true);
                        c.put("iccid", d.info.getString("iccid"));
                        c.put("mainIccid", d.info.getString("iccid"));
                        c.put("operator", d.g4.getString("operator"));
                        c.put("isThird", false);
                        c.put("unusedPackage", 0);
                        c.put("almostExpired", 0);
                        c.put("expiryDateVisible", 1);
                        c.put("surplusVisible", 1);
                        iccids.add(c);
                    }
                    x.put("iccids", iccids);
                    devs.add(x);
                }
                JSONObject data = new JSONObject();
                data.put("devices", devs);
                return ok(data);
            }
            case "/smartiot/api/v1/getCurrentPackage.json": {
                if (!CT_APP_ID.equals(r.opt("appId")) || r.opt("signature") == null || r.opt("timestamp") == null)
                    throw new Fail(BAD_PARAM, "unsigned request");
                Device d = byIccid(s, r.str("iccid"));
                JSONObject o = new JSONObject(true);
                if (d == null || d.g4.isEmpty()) {
                    o.put("code", 404);
                    o.put("message", "card not found");
                    return o;
                }
                JSONObject b = new JSONObject(true);
                b.put("iccid", d.info.getString("iccid"));
                b.put("status", d.g4.getString("status"));
                b.put("cardStatus", d.g4.getString("status"));
                b.put("packageName", d.g4.getString("packageName"));
                b.put("packageEndTime", d.g4.getString("expiryDate"));
                b.put("packageTraffic", d.g4.getString("totalFlow"));
                b.put("packageTrafficReal", d.g4.getString("usedFlow"));
                b.put("trafficUnit", "MB");
                b.put("trialPackage", d.g4.getBooleanValue("trial"));
                b.put("prioritys", 1);
                o.put("code", 0);
                o.put("message", "success");
                o.put("body", b);
                return o;
            }
            case "/api/users/device/cloudStorage/status":
            case "/api/users/device/cloudStorage/statusV2": {
                Account me = user(s, r);
                List<String> ids = r.list("iotIds");
                List<String> devIds = r.list("deviceIds");
                if (ids.isEmpty() && r.opt("iotId") != null) ids.add(r.opt("iotId"));
                if (ids.isEmpty() && devIds.isEmpty()) throw new Fail(BAD_PARAM, "missing iotIds");
                JSONArray list = new JSONArray();
                List<String> all = new ArrayList<>(ids);
                all.addAll(devIds);
                for (String id : all) {
                    Device d = s.deviceById(id);
                    if (d == null || !d.boundTo(me.name)) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("iotId", ids.contains(id) ? d.iotId() : "");
                    o.put("deviceId", id);
                    o.put("status", d.cloudActive());
                    o.put("endTime", d.cloudActive() ? CloudState.local(d.cloudStorage.getLongValue("endTime")) : "");
                    o.put("packageName", d.cloudStorage.getString("packageName"));
                    list.add(o);
                }
                return ok(list);
            }
            case "/api/users/device/sharedToMe": {
                Account me = user(s, r);
                JSONArray list = new JSONArray();
                for (String id : r.list("iotIds")) {
                    Device d = s.deviceById(id);
                    if (d == null || !d.sharees.containsKey(me.name)) continue;
                    Account owner = s.account(d.owner);
                    JSONObject o = new JSONObject(true);
                    o.put("iotId", id);
                    o.put("friendOpenId", owner == null ? "" : owner.openId);
                    o.put("privilege", d.sharees.get(me.name));
                    list.add(o);
                }
                return ok(list);
            }
            case "/api/users/device/queryUserBindingDevice": {
                Account me = user(s, r);
                JSONObject o = new JSONObject(true);
                JSONArray ids = new JSONArray(), types = new JSONArray();
                for (Device d : s.devices.values()) {
                    if (!me.name.equals(d.info.getString("pendingFor"))) continue;
                    ids.add(d.info.getString("productKey") + "@" + d.info.getString("deviceName"));
                    types.add("bind");
                }
                o.put("deviceIds", ids);
                o.put("types", types);
                return ok(o);
            }
            case "/api/users/device/sharedInfo": {
                Account me = user(s, r);
                Device d = device(s, r.str("iotId"));
                if (!me.name.equals(d.owner)) throw new Fail(NO_RIGHT, "not the owner");
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : d.sharees.entrySet()) {
                    Account a = s.account(e.getKey());
                    if (a == null) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("friendOpenId", a.openId);
                    o.put("friendAccountName", a.name);
                    o.put("identityId", a.identityId);
                    o.put("privilege", e.getValue());
                    list.add(o);
                }
                return ok(list);
            }
            case "/api/users/friend/add": {
                Account me = user(s, r);
                Account f = friend(s, r);
                if (f.name.equals(me.name)) throw new Fail(BAD_PARAM, "cannot add yourself");
                me.friends.add(f.openId);
                f.friends.add(me.openId);
                JSONObject o = new JSONObject(true);
                o.put("friendOpenId", f.openId);
                o.put("friendAccountName", f.name);
                o.put("identityId", f.identityId);
                return ok(o);
            }
            case "/api/users/device/share": {
                Account me = user(s, r);
                Account f = friend(s, r);
                List<String> ids = r.list("iotIds");
                if (ids.isEmpty()) ids.add(r.str("iotId"));
                String privilege = r.opt("privilege") == null ? "[]" : r.opt("privilege");
                List<String> offer = new ArrayList<>();
                for (String id : ids) {
                    Device d = device(s, id);
                    if (!me.name.equals(d.owner)) throw new Fail(NO_RIGHT, "not the owner of " + id);
                    if (d.sharees.containsKey(f.name)) d.sharees.put(f.name, privilege);
                    else offer.add(d.iotId());
                }
                JSONObject o = new JSONObject(true);
                if (!offer.isEmpty()) o.put("batchId", s.share(me, f, offer, privilege).getString("batchId"));
                o.put("privilege", privilege);
                return ok(o);
            }
            case "/api/users/device/transfer":
            case "/api/users/device/transferV2": {
                Account me = user(s, r);
                Account f = friend(s, r);
                Device d = device(s, r.str("iotId"));
                if (!me.name.equals(d.owner)) throw new Fail(NO_RIGHT, "not the owner");
                s.unbind(d);
                d.info.put("pendingFor", f.name);
                return ok(null);
            }
            case "/api/users/device/bindNotify": {
                Account me = user(s, r);
                JSONObject res = r.body.getJSONObject("result");
                if (res == null) throw new Fail(BAD_PARAM, "missing result");
                Device d = device(s, res.getString("deviceId"));
                if (res.getBooleanValue("status") && !d.boundTo(me.name)) throw new Fail(NO_RIGHT, "device not bound to you");
                if (me.name.equals(d.info.getString("pendingFor"))) d.info.remove("pendingFor");
                d.info.put("bindNotified", res);
                return ok(null);
            }
            case "/api/users/appData/get": {
                Account me = user(s, r);
                List<String> keys = r.list("keys");
                JSONObject data = new JSONObject(true);
                for (Map.Entry<String, String> e : me.appData.entrySet())
                    if (keys.isEmpty() || keys.contains(e.getKey())) data.put(e.getKey(), e.getValue());
                return ok(data);
            }
            case "/api/users/appData/set": {
                Account me = user(s, r);
                JSONArray datas = r.body.getJSONArray("datas");
                if (datas == null) throw new Fail(BAD_PARAM, "missing datas");
                for (Object o : datas)
                    for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) me.appData.put(e.getKey(), String.valueOf(e.getValue()));
                return ok(null);
            }
            case "/g_version_match.php":
                return Lt.version(s, r);
            case "/pda_more_api.php":
                return Lt.push(s, r);
            case "/storageapi/Device/ListStatus":
                return Lt.storage(s, r);
            default:
                return null;
        }
    }

    static Device byIccid(CloudState s, String iccid) {
        for (Device d : s.devices.values()) if (iccid.equals(d.info.getString("iccid"))) return d;
        return null;
    }

    static Account friend(CloudState s, Req r) {
        String id = r.opt("friendOpenId", "openId", "ua");
        Account f = id == null ? null : s.accountByOpenId(id);
        if (f == null) f = s.account(r.opt("friendAccountName", "accountName", "account"));
        if (f == null) throw new Fail(NO_ACCOUNT, "friend account not found");
        return f;
    }

    /** /api/users/account/* and /api/app/account/* (the same account, plain or encrypted). */
    static Object account(CloudState s, Req r, String op) {
        switch (op) {
            case "captcha": {
                String name = r.str("accountName");
                String action = r.opt("action") == null ? "" : r.opt("action").toUpperCase();
                Account a = s.account(name);
                if (action.equals("REGISTER") && a != null) throw new Fail(EXISTS, "account already exists");
                if (!action.equals("REGISTER") && a == null) throw new Fail(NO_ACCOUNT, "account not found");
                if (!name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+|\\+?\\d{6,15}")) throw new Fail(BAD_PARAM, "bad account name");
                s.issueCode(name, action);
                return ok(null);
            }
            case "register": {
                String name = r.str("accountName"), pwd = r.str("password");
                if (s.account(name) != null) throw new Fail(EXISTS, "account already exists");
                if (!s.takeCode(name, r.str("captcha"))) throw new Fail(BAD_CODE, "wrong verification code");
                if (pwd.length() < 6) throw new Fail(BAD_PARAM, "password too short");
                s.register(name, pwd);
                return ok(null);
            }
            case "login": {
                Account a = s.account(r.str("accountName"));
                if (a == null) throw new Fail(NO_ACCOUNT, "account not found");
                if (!a.password.equals(r.str("password"))) throw new Fail(BAD_PASSWORD, "wrong password");
                return loginData(s, a, s.signIn(a));
            }
            case "thirdLogin": {
                // the WeChat code stands for the WeChat user (no WeChat server here)
                String wx = r.str("code"), name = r.opt("accountName");
                if (name != null) {
                    // binding: the phone's code, a new account or the right password, then the link
                    if (!s.takeCode(name, r.str("captcha"))) throw new Fail(BAD_CODE, "wrong verification code");
                    Account a = s.account(name);
                    if (a == null) a = s.register(name, r.str("password"));
                    else if (!a.password.equals(r.str("password"))) throw new Fail(BAD_PASSWORD, "wrong password");
                    s.wxLinks.put(wx, a.name);
                    return ok(null);
                }
                String linked = s.wxLinks.get(wx);
                Account a = linked == null ? null : s.account(linked);
                if (a == null) throw new Fail(WX_UNBOUND, "no account is linked to this WeChat user");
                return loginData(s, a, s.signIn(a));
            }
            case "refreshToken": {
                String rt = r.str("refreshToken");
                String name = s.tokenAccount(rt, "rt");
                if (name == null) throw new Fail(EXPIRED, "refresh token expired");
                s.revoke(rt);
                Account a = s.account(name);
                return loginData(s, a, s.signIn(a));
            }
            case "changePassword": {
                Account a = s.account(r.str("accountName"));
                if (a == null) throw new Fail(NO_ACCOUNT, "account not found");
                String pwd = r.str("password");
                if (!s.takeCode(a.name, r.str("captcha"))) throw new Fail(BAD_CODE, "wrong verification code");
                if (pwd.length() < 6) throw new Fail(BAD_PARAM, "password too short");
                a.password = pwd;
                s.revokeAll(a.name, "at");
                s.revokeAll(a.name, "rt");
                return ok(null);
            }
            case "logout": {
                user(s, r);
                s.revoke(r.headers.get("AnjToken"));
                return ok(null);
            }
            case "unregister": {
                Account a = user(s, r);
                if (!a.password.equals(r.str("password"))) throw new Fail(BAD_PASSWORD, "wrong password");
                if (!s.takeCode(a.name, r.str("captcha"))) throw new Fail(BAD_CODE, "wrong verification code");
                s.deleteAccount(a);
                return ok(null);
            }
            default:
                return null;
        }
    }

    static JSONObject loginData(CloudState s, Account a, String[] tokens) {
        JSONObject d = new JSONObject(true);
        d.put("accessToken", tokens[0]);
        d.put("refreshToken", tokens[1]);
        d.put("expiresIn", CloudState.tokenTtlMs / 1000);
        d.put("openId", a.openId);
        d.put("accountName", a.name);
        d.put("userName", a.name);
        d.put("identityId", a.identityId);
        JSONObject aiot = new JSONObject();
        aiot.put("nodeName", a.nodeName);
        d.put("aiotInfo", aiot);
        JSONArray ups = new JSONArray();
        for (Object o : s.otaVersions) {
            JSONObject v = (JSONObject) o, u = new JSONObject(true);
            u.put("model", v.getString("productKey"));
            u.put("minVersion", v.getString("minVersion"));
            u.put("maxVersion", v.getString("version"));
            ups.add(u);
        }
        d.put("deviceUpgrades", ups);
        d.put("tFCardAbnormalPrompt", true);
        return ok(d);
    }

    static String md5(String s) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small JPEG for an event or record picture: the id's colour, drawn fresh. */
    static byte[] picture(String path) throws IOException {
        String id = path.substring("/pic/".length()).replace(".jpg", "");
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (id.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 160, 90);
        g.setColor(Color.WHITE);
        g.drawString(id, 8, 48);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bos);
        return bos.toByteArray();
    }
}
