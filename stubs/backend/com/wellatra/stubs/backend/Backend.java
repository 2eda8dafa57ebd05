package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's servers (cashier API, statistics upload, media centre) on this machine.
 * One dispatcher: a request goes to the operation registered under its name, which is the
 * gateway's appApiName (cashier/kaleido/getResultByKaleido), or else the path from "cashier/",
 * "media/", "wm/" or "resources/" (pages, answered as HTML) on. Each area's handler file
 * registers its operations in register().
 */
public class Backend {

    /** An operation: computes the reply's data from the request and the store. */
    public interface Op {
        Object run(Req r) throws Fail;
    }

    /** One area's operations. */
    public interface Area {
        void register(Backend b);
    }

    /** A refused request: errcode and errmsg of the reply. */
    public static class Fail extends Exception {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this("1", msg);
        }
    }

    static final String GATEWAY = "cashier/kaleido/getResultByKaleido";

    public final Store store;
    final Map<String, Op> ops = new HashMap<>();
    HttpServer server;

    public Backend(Store store) {
        this.store = store;
        Area[] areas = {new UserHandler(), new BillingHandler(), new CustomerHandler(), new RefundHandler(),
                new NotesHandler(), new VerifyHandler(), new ShiftHandler(), new SettingsHandler(),
                new PromotionHandler(), new MessageHandler(), new StatisticsHandler(), new MediaHandler(),
                new SettlementHandler(), new AreaHandler()};
        for (Area a : areas) {
            a.register(this);
        }
    }

    /** Registers an operation under a gateway name ("XYCashierSoftware.x.y") or a path ("cashier/x/y"). */
    public void on(String name, Op op) {
        if (ops.put(name, op) != null) {
            throw new IllegalStateException("operation registered twice: " + name);
        }
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /**
     * Makes this server the JVM's http and https proxy (system properties http(s).proxyHost and
     * http(s).proxyPort, which OkHttp follows), so the app's plain-http dev URLs reach it and no
     * request leaves the machine: CONNECT (https) is not served.
     */
    public Backend asProxy() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL of this server, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Loads the seed named by system property stubs.seed (default stubs/seed.json). */
    public static Backend fromSeed() throws IOException {
        return new Backend(Store.load(Path.of(System.getProperty("stubs.seed", "stubs/seed.json"))));
    }

    /** Start command: port from the first argument or system property stubs.port (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubs.port", "8080"));
        Backend b = fromSeed().start(port);
        System.out.println("stand-in backend at " + b.url());
    }

    void handle(HttpExchange ex) throws IOException {
        // a path that starts with "//" (a base URL's slash and the app's) reads as an authority
        String path = ex.getRequestURI().getScheme() == null && ex.getRequestURI().getRawAuthority() != null
                ? "//" + ex.getRequestURI().getRawAuthority() + ex.getRequestURI().getPath() : ex.getRequestURI().getPath();
        boolean media = path.contains("/media/");
        int at = media ? path.indexOf("/media/") : path.lastIndexOf("/cashier/") >= 0 ? path.lastIndexOf("/cashier/")
                : path.contains("/resources/") ? path.lastIndexOf("/resources/") : path.indexOf("/wm/");
        String name = at < 0 ? path : path.substring(at + 1);
        if (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        JsonObject reply = new JsonObject();
        Object data;
        String code = "0";
        String msg = "";
        try {
            Req r = new Req(this, ex, name);
            if (name.equals(GATEWAY)) {
                name = r.body.has("appApiName") ? r.body.get("appApiName").getAsString().trim() : "";
            }
            Op op = ops.get(name);
            if (op == null && name.contains("/")) {
                op = ops.get(name.substring(0, name.lastIndexOf('/')));
            }
            if (op == null) {
                throw new Fail("404", "unknown operation: " + name);
            }
            synchronized (store) {
                data = op.run(r);
            }
        } catch (Fail f) {
            data = null;
            code = f.code;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            data = null;
            code = "500";
            msg = "bad request for " + name + ": " + e;
        }
        if (name.startsWith("resources/")) {
            send(ex, data == null ? 404 : 200, "text/html; charset=utf-8", String.valueOf(data == null ? msg : data).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (data instanceof byte[]) {
            send(ex, 200, "application/octet-stream", (byte[]) data);
            return;
        }
        if (media) {
            reply.addProperty("code", Long.parseLong(code));
            reply.addProperty("message", msg);
        } else {
            reply.addProperty("errcode", code);
            reply.addProperty("errmsg", msg);
            reply.addProperty("globalTicket", UUID.randomUUID().toString());
            reply.addProperty("monitorTrackId", UUID.randomUUID().toString());
        }
        reply.add("data", data == null ? null : Store.GSON.toJsonTree(data));
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request: its body, the body's "param" (the body itself when it has none), query and headers. */
    public static class Req {
        public final Backend backend;
        public final String name;
        public final byte[] raw;
        public final JsonObject body;
        public final JsonObject param;
        public final Map<String, String> query = new HashMap<>();
        final HttpExchange ex;

        Req(Backend backend, HttpExchange ex, String name) throws IOException {
            this.backend = backend;
            this.ex = ex;
            this.name = name;
            raw = ex.getRequestBody().readAllBytes();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) {
                        query.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement json = text.startsWith("{") || text.startsWith("[") ? JsonParser.parseString(text) : null;
            body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            param = body.has("param") && body.get("param").isJsonObject() ? body.getAsJsonObject("param") : body;
            if (json != null && json.isJsonArray()) {
                body.add("items", json);
            }
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        public String contentType() {
            return String.valueOf(header("Content-Type"));
        }

        /** A param as text (numbers without trailing zeros: 10001.0 is "10001"); null when absent. */
        public String str(String key) {
            JsonElement e = param.get(key);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
                return e.getAsBigDecimal().stripTrailingZeros().toPlainString();
            }
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A param that must be there. */
        public String need(String key) throws Fail {
            String v = str(key);
            if (v == null || v.isEmpty()) {
                throw new Fail("400", "missing " + key);
            }
            return v;
        }

        public long num(String key, long dflt) {
            String v = str(key);
            return v == null || v.isEmpty() ? dflt : (long) Double.parseDouble(v);
        }

        public JsonObject obj(String key) {
            JsonElement e = param.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The session ({wid, pid, storeId}) of the token header; null when there is none. */
        public JsonObject session() {
            JsonElement s = backend.store.sessions.get(String.valueOf(header("token")));
            return s == null ? null : s.getAsJsonObject();
        }

        /** The logged-in cashier: the session of the token header, else the user of param wid. */
        public JsonObject user() throws Fail {
            JsonObject s = session();
            JsonObject u = backend.store.find("users", "wid", s != null ? s.get("wid").getAsString() : str("wid"));
            if (u == null) {
                throw new Fail("1010920216005", "登录已失效，请重新登录");
            }
            return u;
        }

        public JsonArray arr(String key) {
            JsonElement e = param.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }
}
