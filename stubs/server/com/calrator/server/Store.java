// The server stand-in's memory: users and what the app sends (tables by name), plus the fixed data of server-data.json.
package com.calrator.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {

    /** Fixed reference data (stubs/server/data/server-data.json); tests may change it, e.g. data.getJSONArray("cityRecords"). */
    public final JSONObject data = load();
    /** User records: bean properties (id, mobile, points, balance, ...) and internal keys starting with "_". */
    public final List<JSONObject> users = new ArrayList<>();
    /** Last SMS / voice code made for each mobile. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** userId/pointsType/flag already rewarded. */
    public final Set<String> pointsGiven = new HashSet<>();
    /** What update.xml announces. */
    public int versionCode = 48;
    public String versionName = "3.1.8";
    public String versionMessage = "修复已知问题，提升使用体验";
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Random random = new Random();
    private long lastId = 1000;

    public synchronized long nextId() {
        return ++lastId;
    }

    /** Records kept per kind ("coupons", "addresses", "orders", "messages", ...). */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    /** Test side: a registered user with this mobile and (raw) password. */
    public synchronized JSONObject addUser(String mobile, String password) {
        return createUser(mobile, md5(password));
    }

    synchronized JSONObject createUser(String mobile, String passwordMd5) {
        long id = nextId();
        JSONObject u = obj("id", id, "mobile", mobile, "points", 0, "balance", 0.0,
                "createTime", date(0));
        u.put("_password", passwordMd5);
        users.add(u);
        return u;
    }

    public synchronized JSONObject user(long id) {
        for (JSONObject u : users) if (u.getLongValue("id") == id) return u;
        return null;
    }

    public synchronized JSONObject userByMobile(String mobile) {
        for (JSONObject u : users) if (u.getString("mobile").equals(mobile)) return u;
        return null;
    }

    /** Makes a 6-digit code for the mobile and prints it, as the SMS would deliver it. */
    public synchronized String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("server stand-in: code for " + mobile + " is " + code);
        return code;
    }

    /** The user as the app sees it (no internal keys). */
    public static JSONObject bean(JSONObject record) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : record.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
        return o;
    }

    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Now plus the given days, "yyyy-MM-dd HH:mm:ss". */
    public static String date(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONArray list(String dataKey) {
        return data.getJSONArray(dataKey);
    }

    private static JSONObject load() {
        return read("server-data.json");
    }

    /** A data file of stubs/server/data (each area's handlers may add theirs to data with data.putAll(read(name))). */
    public static JSONObject read(String name) {
        return JSON.parseObject(new String(bytes(name), StandardCharsets.UTF_8));
    }

    /** A file of stubs/server/data as it is (the help pages are served so). */
    public static byte[] bytes(String name) {
        InputStream res = Store.class.getResourceAsStream("/" + name);
        try (InputStream in = res != null ? res : new FileInputStream("stubs/server/data/" + name)) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
