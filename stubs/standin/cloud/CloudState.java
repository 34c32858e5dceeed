// Stand-in cloud: the one in-memory state behind the Aliyun IoT API stand-in (CloudIot) and the
// HTTP stand-in (CloudServer). Loaded from standin/seed.json on the class path; changes live in
// memory; reset() reloads the seed.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class CloudState {
    /** Life of an access token, an IoT session and an LT token. */
    public static long tokenTtlMs = 2 * 3600_000L;
    public static final long REFRESH_TTL_MS = 30L * 24 * 3600_000L;

    public static final class Account {
        public String name, password, openId, identityId, nodeName;
        public String noticeMode = "MESSAGE_AND_NOTICE";
        public int pushOn = 1;
        public final Map<String, String> appData = new LinkedHashMap<>();
        public final Set<String> friends = new LinkedHashSet<>();
    }

    public static final class Device {
        /** The seed record (iotId, productKey, deviceName, kind, platform, gid, sn, channels, firmware, ...). */
        public JSONObject info;
        public String owner;
        /** sharee account name -> privilege (JSON list of {"key":...}) */
        public final Map<String, String> sharees = new LinkedHashMap<>();
        public final Map<String, String> nickNames = new LinkedHashMap<>();
        public long gmtModified;
        public boolean cloudSwitch = true;
        public JSONObject bizEvent = new JSONObject();
        public JSONObject cloudStorage = new JSONObject();
        public JSONObject g4 = new JSONObject();
        public int pushFlag = 1;
        public int otaProgress = -1;
        public final List<JSONObject> events = new ArrayList<>();
        public final List<JSONObject> records = new ArrayList<>();
        public final List<JSONObject> resets = new ArrayList<>();
        public JSONObject location;
        /** A sub-device's gateway (an NVR's channel, a gun-ball's lens): bound and named with it. */
        public Device gateway;

        public String iotId() { return info.getString("iotId"); }
        public String nick(String account) {
            String n = nickNames.get(account);
            return n != null ? n : gateway != null ? gateway.nick(account) : info.getString("nickName");
        }
        public boolean boundTo(String account) {
            if (gateway != null) return gateway.boundTo(account);
            return account != null && (account.equals(owner) || sharees.containsKey(account));
        }
        public boolean cloudActive() {
            return cloudStorage.getBooleanValue("status") && cloudStorage.getLongValue("endTime") > System.currentTimeMillis();
        }
    }

    private static final class Token {
        String account;
        long expires;
        String kind;
    }

    private static CloudState instance;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final List<JSONObject> shareNotices = new ArrayList<>();
    /** WeChat user (its sign-in code) -> account name. */
    public final Map<String, String> wxLinks = new LinkedHashMap<>();
    public final JSONArray otaVersions;
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public static synchronized CloudState get() {
        if (instance == null) instance = new CloudState();
        return instance;
    }

    /** Drops every change and reloads the seed; the app side forgets its IoT init and session too. */
    public static synchronized void reset() {
        instance = null;
        com.aliyun.iot.aep.sdk.login.LoginBusiness.reset();
        com.aliyun.iot.aep.sdk.IoTSmart.reset();
    }

    private CloudState() {
        JSONObject seed;
        try (InputStream in = CloudState.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) throw new IllegalStateException("standin/seed.json is not on the class path");
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Object o : seed.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            Account acc = new Account();
            acc.name = a.getString("account");
            acc.password = a.getString("password");
            acc.openId = a.getString("openId");
            acc.nodeName = a.getString("nodeName");
            acc.identityId = a.getString("identityId") != null ? a.getString("identityId") : "id_" + acc.openId;
            accounts.put(acc.name.toLowerCase(Locale.ROOT), acc);
        }
        long now = System.currentTimeMillis();
        for (Object o : seed.getJSONArray("devices")) {
            Device d = new Device();
            d.info = (JSONObject) ((JSONObject) o).clone();
            d.gmtModified = now;
            JSONObject cs = d.info.getJSONObject("cloudStorage");
            d.cloudStorage.put("status", cs != null && cs.getBooleanValue("status"));
            d.cloudStorage.put("packageName", cs == null ? "" : cs.getString("packageName"));
            d.cloudStorage.put("endTime", cs == null ? 0 : now + cs.getLongValue("days") * 86400_000L);
            JSONObject g4 = d.info.getJSONObject("g4");
            if (g4 != null) d.g4 = (JSONObject) g4.clone();
            JSONObject loc = d.info.getJSONObject("location");
            if (loc != null) d.location = (JSONObject) loc.clone();
            if (loc != null) d.location.put("updateS", d.location.getString("updateTM") == null ? 0 : seconds(d.location.getString("updateTM")));
            // unbind/reset records of the device, as the location screen lists them
            JSONArray resets = d.info.getJSONArray("resets");
            if (resets != null) for (Object r : resets) d.resets.add(((JSONObject) r).fluentPut("addTM", now / 1000 - ((JSONObject) r).getLongValue("minutesAgo") * 60));
            devices.put(d.iotId(), d);
            // an Aliyun gateway's channels (NVR) or lenses (gun-ball) are sub-devices with iotIds of their own
            for (int c = 1; d.info.getIntValue("platform") == 0 && "GATEWAY".equals(d.info.getString("nodeType")) && c <= d.info.getIntValue("channels"); c++) {
                Device sub = new Device();
                sub.info = obj("iotId", d.iotId() + "_CH" + c, "productKey", d.info.getString("productKey") + "Sub",
                        "deviceName", d.info.getString("deviceName") + "_CH" + c, "kind", d.info.getString("kind"), "nodeType", "DEVICE", "platform", 0);
                sub.gateway = d;
                sub.gmtModified = now;
                devices.put(sub.iotId(), sub);
            }
        }
        JSONArray evs = seed.getJSONArray("events");
        if (evs != null) for (Object o : evs) {
            JSONObject e = (JSONObject) o;
            Device d = devices.get(e.getString("iotId"));
            if (d != null) addEvent(d, now - e.getLongValue("minutesAgo") * 60_000L, e.getIntValue("type"), e.getString("desc"));
        }
        JSONArray recs = seed.getJSONArray("records");
        if (recs != null) for (Object o : recs) {
            JSONObject r = (JSONObject) o;
            Device d = devices.get(r.getString("iotId"));
            if (d == null) continue;
            long begin = now - r.getLongValue("minutesAgo") * 60_000L;
            addRecord(d, begin, begin + r.getLongValue("minutes") * 60_000L, r.getIntValue("recordType"));
        }
        otaVersions = seed.getJSONArray("ota") != null ? seed.getJSONArray("ota") : new JSONArray();
    }

    // ---- accounts, verification codes and tokens

    public synchronized Account account(String name) {
        return name == null ? null : accounts.get(name.trim().toLowerCase(Locale.ROOT));
    }

    public synchronized Account accountByOpenId(String openId) {
        for (Account a : accounts.values()) if (a.openId.equals(openId)) return a;
        return null;
    }

    public synchronized Account accountByIdentity(String identityId) {
        for (Account a : accounts.values()) if (a.identityId.equals(identityId)) return a;
        return null;
    }

    /** Issues a 6-digit code for the account name and action, and logs it (the mail/SMS the user would get). */
    public synchronized String issueCode(String accountName, String action) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(accountName.trim().toLowerCase(Locale.ROOT) + "|" + action, code);
        System.out.println("[standin.cloud] verification code for " + accountName + " (" + action + "): " + code);
        return code;
    }

    /** The last code issued for the account (any action), for tests that read the "mail". */
    public synchronized String lastCode(String accountName) {
        String key = accountName.trim().toLowerCase(Locale.ROOT) + "|";
        String last = null;
        for (Map.Entry<String, String> e : codes.entrySet()) if (e.getKey().startsWith(key)) last = e.getValue();
        return last;
    }

    /** Checks and consumes a code issued for the account under any action. */
    public synchronized boolean takeCode(String accountName, String code) {
        if (accountName == null || code == null) return false;
        String key = accountName.trim().toLowerCase(Locale.ROOT) + "|";
        for (Map.Entry<String, String> e : new ArrayList<>(codes.entrySet())) {
            if (e.getKey().startsWith(key) && e.getValue().equals(code.trim())) {
                codes.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    public synchronized Account register(String name, String password) {
        Account a = new Account();
        a.name = name.trim();
        a.password = password;
        a.openId = "op_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        a.identityId = "id_" + a.openId;
        a.nodeName = "node1";
        accounts.put(a.name.toLowerCase(Locale.ROOT), a);
        return a;
    }

    public synchronized void deleteAccount(Account a) {
        accounts.remove(a.name.toLowerCase(Locale.ROOT));
        for (Device d : devices.values()) {
            if (a.name.equals(d.owner)) unbind(d);
            d.sharees.remove(a.name);
        }
        tokens.values().removeIf(t -> t.account.equals(a.name));
    }

    private String newToken(String account, String kind, long ttl) {
        Token t = new Token();
        t.account = account;
        t.kind = kind;
        t.expires = System.currentTimeMillis() + ttl;
        String id = kind + "_" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(id, t);
        return id;
    }

    /** {accessToken, refreshToken} for a signed-in account. */
    public synchronized String[] signIn(Account a) {
        return new String[]{newToken(a.name, "at", tokenTtlMs), newToken(a.name, "rt", REFRESH_TTL_MS)};
    }

    /** Account of a live token of the kind, or null when unknown or expired. */
    public synchronized String tokenAccount(String token, String kind) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || !t.kind.equals(kind) || t.expires < System.currentTimeMillis()) return null;
        return accounts.containsKey(t.account.toLowerCase(Locale.ROOT)) ? t.account : null;
    }

    /** True when the token was issued but is past its expiry. */
    public synchronized boolean tokenExpired(String token) {
        Token t = token == null ? null : tokens.get(token);
        return t != null && t.expires < System.currentTimeMillis();
    }

    public synchronized void revoke(String token) {
        tokens.remove(token);
    }

    public synchronized void revokeAll(String account, String kind) {
        tokens.values().removeIf(t -> t.account.equals(account) && t.kind.equals(kind));
    }

    /** Ends the life of every issued token and session now (tests of token expiry). */
    public synchronized void expireTokens() {
        for (Token t : tokens.values()) if (!t.kind.equals("rt")) t.expires = System.currentTimeMillis() - 1;
    }

    /** Aliyun account sign-in: the auth code is an openId or access token of a signed-in account. */
    public synchronized String iotLogin(String authCode) {
        String name = tokenAccount(authCode, "at");
        if (name == null) {
            Account a = accountByOpenId(authCode);
            if (a != null && signedIn(a)) name = a.name;
        }
        return name == null ? null : newToken(name, "iot", tokenTtlMs);
    }

    /** True while the account holds a live access token. */
    public synchronized boolean signedIn(Account a) {
        for (Token t : tokens.values())
            if (t.kind.equals("at") && t.account.equals(a.name) && t.expires >= System.currentTimeMillis()) return true;
        return false;
    }

    public synchronized void iotLogout(String sid) {
        revoke(sid);
    }

    /** LT cloud token for an account (LoginEx). */
    public synchronized String ltToken(String account) {
        return newToken(account, "lt", tokenTtlMs);
    }

    // ---- devices

    public synchronized Device device(String iotId) {
        return iotId == null ? null : devices.get(iotId);
    }

    public synchronized Device deviceByName(String productKey, String deviceName) {
        for (Device d : devices.values())
            if (d.info.getString("deviceName").equals(deviceName) && (productKey == null || productKey.equals(d.info.getString("productKey")))) return d;
        return null;
    }

    /** Device by iotId, gid, sn or "productKey@deviceName". */
    public synchronized Device deviceById(String id) {
        if (id == null) return null;
        Device d = devices.get(id);
        if (d != null) return d;
        for (Device x : devices.values()) {
            JSONObject i = x.info;
            if (id.equals(i.getString("gid")) || id.equals(i.getString("sn"))
                    || id.equals(i.getString("productKey") + "@" + i.getString("deviceName"))) return x;
        }
        return null;
    }

    public synchronized List<Device> boundDevices(String account) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) if (d.boundTo(account)) list.add(d);
        return list;
    }

    public synchronized void unbind(Device d) {
        d.owner = null;
        d.sharees.clear();
        d.nickNames.clear();
        d.otaProgress = -1;
        d.gmtModified = System.currentTimeMillis();
        for (JSONObject n : shareNotices) if (n.getIntValue("status") == -1 && n.getJSONArray("iotIds").contains(d.iotId())) n.put("status", 2);
    }

    public synchronized String nextId(String prefix) {
        return prefix + (++nextId);
    }

    /** Offers the owner's devices to a sharee; the sharee confirms through the share notice. */
    public synchronized JSONObject share(Account from, Account to, List<String> iotIds, String privilege) {
        JSONObject n = new JSONObject(true);
        n.put("batchId", nextId("batch_"));
        n.put("status", -1);
        n.put("from", from.name);
        n.put("to", to.name);
        n.put("iotIds", new JSONArray(new ArrayList<>(iotIds)));
        n.put("privilege", privilege);
        n.put("gmtCreate", System.currentTimeMillis());
        shareNotices.add(n);
        from.friends.add(to.openId);
        to.friends.add(from.openId);
        return n;
    }

    // ---- events, records, pictures

    public synchronized JSONObject addEvent(Device d, long timeMs, int type, String desc) {
        JSONObject e = new JSONObject(true);
        e.put("eventId", nextId("ev_"));
        e.put("timeMs", timeMs);
        e.put("eventType", type);
        e.put("eventDesc", desc);
        d.events.add(e);
        return e;
    }

    public synchronized JSONObject addRecord(Device d, long beginMs, long endMs, int recordType) {
        JSONObject r = new JSONObject(true);
        r.put("fileName", d.iotId() + "_" + beginMs / 1000 + ".mp4");
        r.put("beginMs", beginMs);
        r.put("endMs", endMs);
        r.put("recordType", recordType);
        r.put("fileSize", (int) ((endMs - beginMs) / 1000) * 64 * 1024);
        d.records.add(r);
        return r;
    }

    /** URL of an event or record picture, served by CloudServer. */
    public static String picUrl(String id) {
        return CloudServer.start() + "/pic/" + id + ".jpg";
    }

    public static String local(long ms) {
        return fmt(ms, TimeZone.getDefault());
    }

    public static String utc(long ms) {
        return fmt(ms, TimeZone.getTimeZone("UTC"));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A local "yyyy-MM-dd HH:mm:ss" time in epoch seconds. */
    static long seconds(String local) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            return f.parse(local).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String fmt(long ms, TimeZone tz) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(tz);
        return f.format(new Date(ms));
    }

    /** OTA entry for a device's product (by productKey, or kind when it has none), or null. */
    public synchronized JSONObject ota(Device d) {
        JSONObject best = null;
        for (Object o : otaVersions) {
            JSONObject v = (JSONObject) o;
            String pk = d.info.getString("productKey");
            if (v.getString("productKey").equals(pk == null || pk.isEmpty() ? d.info.getString("kind") : pk)) best = v;
        }
        return best;
    }
}
