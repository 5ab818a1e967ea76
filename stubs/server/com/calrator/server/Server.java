// The server stand-in: answers the app's four request shapes on 127.0.0.1 from its own Store.
package com.calrator.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Server {

    /** One call as a handler sees it: form fields and the JSON data sent in "param" (or the unified API's "data"). */
    public static class Call {
        public final Map<String, String> form;
        public final JSONObject data;
        public final Object raw;
        /** "people", "company" or "common" for the unified API, null for the other shapes. */
        public final String api;
        /** "http://host:port" as the app reached this server. */
        public final String base;

        Call(Map<String, String> form, Object raw, String api, String base) {
            this.form = form;
            this.raw = raw;
            this.data = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject();
            this.api = api;
            this.base = base;
        }

        public String str(String name) {
            return data.containsKey(name) ? data.getString(name) : form.get(name);
        }

        public long num(String name) {
            String v = str(name);
            return v == null || v.trim().isEmpty() ? 0 : (long) Double.parseDouble(v.trim());
        }

        /** The field, trimmed; a refusal with the message when it is missing or blank. */
        public String need(String name, String message) {
            return Server.need(str(name), message);
        }

        public double dbl(String name) {
            String v = str(name);
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        }
    }

    /** A refusal: the message reaches the app (message / respData.respMsg); result is optional. */
    public static class Fail extends RuntimeException {
        final Object result;

        public Fail(String message) {
            this(message, null);
        }

        public Fail(String message, Object result) {
            super(message);
            this.result = result;
        }
    }

    public static String need(String v, String message) {
        if (v == null || v.trim().isEmpty()) throw new Fail(message);
        return v.trim();
    }

    public interface Handler {
        Object handle(Call c) throws Exception;
    }

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer http;

    public Server() {
        AccountHandlers.register(this, store);
        CityHandlers.register(this, store);
        MeHandlers.register(this, store);
        AddressHandlers.register(this, store);
        SendHandlers.register(this, store);
        OrderHandlers.register(this, store);
        WalletHandlers.register(this, store);
        ShopHandlers.register(this, store);
        CompanyHandlers.register(this, store);
        MessageHandlers.register(this, store);
    }

    /** Registers the handler of an action key (path after the prefix) or a unified-API method. */
    public void on(String key, Handler h) {
        handlers.put(key, h);
    }

    public Server start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    private static Server shared;

    /** The one stand-in of this JVM, started on first use (tests and the start): on 8089, the app's default host, or -Dserver.port. */
    public static synchronized Server shared() throws IOException {
        if (shared == null) shared = new Server().start(Integer.getInteger("server.port", 8089));
        return shared;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new Server().start(port);
        System.out.println("server stand-in on 127.0.0.1:" + port);
    }

    private void exchange(HttpExchange ex) throws IOException {
        // The whole request target: a path starting with "//" would read as an authority in getPath().
        String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        String type = "application/json;charset=UTF-8";
        int code = 200;
        byte[] body;
        try {
            if (path.startsWith("/images/")) {
                // Every path under /images/ gets a generated 16x16 PNG of a single colour. The
                // colour comes from the path's hash, with 0x808080 ORed in so that no channel is
                // dark. The same path always gives the same picture, and no stored image is read.
                body = png(path.hashCode() | 0x808080);
                type = "image/png";
            } else if (path.equals("/calratorInphone/version/update.xml")) {
                body = versionXml(base).getBytes(StandardCharsets.UTF_8);
                type = "text/xml;charset=UTF-8";
            } else if (path.startsWith("/calratorInphone/help/")) {
                body = Store.bytes(path.substring("/calratorInphone/".length()));
                type = "text/html;charset=UTF-8";
            } else if (path.startsWith("/calratorInphone/version/")) {
                // The download answers with a short text naming store.versionCode, for example
                // "apk of version 3". It is not an Android package, even though the content type
                // sent with it says it is one.
                body = ("apk of version " + store.versionCode).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else {
                JSONObject out = answer(path, base, form(ex));
                if (out == null) {
                    code = 404;
                    out = new JSONObject();
                    out.put("success", false);
                    out.put("message", "no handler for " + path);
                }
                body = out.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JSONObject answer(String path, String base, Map<String, String> form) throws Exception {
        String api = path.startsWith("/calratorUserApi/calratorUserApi/") ? "people"
                : path.startsWith("/calratorUserApi/calratorCompanyApi/") ? "company"
                : path.startsWith("/calratorCommonApi/") ? "common" : null;
        String key;
        Object raw;
        if (api != null) {
            JSONObject p = JSON.parseObject(form.get("param"));
            key = p.getString("method");
            raw = p.get("data");
        } else {
            key = path.replaceFirst("^/(calratorInphone/|kuaidituInphone/v2/)?", "");
            raw = form.get("param");
        }
        if (raw instanceof String && ((String) raw).trim().matches("(?s)[\\[{].*")) raw = JSON.parse((String) raw);
        Handler h = handlers.get(key);
        System.out.println("server stand-in: " + key + (h == null ? " (no handler)" : ""));
        if (h == null && api == null) return null;
        JSONObject out = new JSONObject(true);
        try {
            if (h == null) throw new Fail("unknown method " + key);
            Object r;
            synchronized (store) {
                r = h.handle(new Call(form, raw, api, base));
            }
            out.put(api != null ? "respCode" : "success", api != null ? "00" : (Object) true);
            if (r != null) out.put(api != null ? "respData" : "result", r);
        } catch (Fail f) {
            if (api != null) {
                out.put("respCode", "01");
                out.put("respData", Store.obj("respMsg", f.getMessage()));
            } else {
                out.put("success", false);
                out.put("message", f.getMessage());
                if (f.result != null) out.put("result", f.result);
            }
        }
        return out;
    }

    /** Query and body fields; the body is form-urlencoded or multipart (file parts give their file name). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        urlencoded(ex.getRequestURI().getRawQuery(), m);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!ct.startsWith("multipart/")) {
            urlencoded(buf.toString("UTF-8"), m);
            return m;
        }
        String s = buf.toString("ISO-8859-1");
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : s.split("--" + ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher mt = name.matcher(h < 0 ? "" : part.substring(0, h));
            if (!mt.find()) continue;
            String v = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            m.put(mt.group(1), mt.group(3) != null ? mt.group(3)
                    : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void urlencoded(String s, Map<String, String> m) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** The descriptor NetVersionUpdate parses; versionCode/versionName come from the store (tests may set them). */
    private String versionXml(String base) {
        String apk = "calrator_" + store.versionName + ".apk";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update><version>" + store.versionName
                + "</version><versionCode>" + store.versionCode + "</versionCode><versionName>" + store.versionName
                + "</versionName><updateTime>" + Store.date(0) + "</updateTime><apkName>" + apk
                + "</apkName><downloadURL>" + base + "/calratorInphone/version/" + apk
                + "</downloadURL><displayMessage>" + store.versionMessage + "</displayMessage></update>";
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 16; y++) {
                z.write(0);
                for (int x = 0; x < 16; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(d, "IDAT", pixels.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
