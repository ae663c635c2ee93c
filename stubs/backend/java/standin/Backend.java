/*
 * Stand-in for the app's remote backend, which can't be had here. A small HTTP server on this
 * machine answers the form POSTs of the app's api/ interfaces (and RetrofitRequest) with the JSON
 * the app's beans read: code "_0000" on success, the codes the app checks on errors. State lives
 * in memory, seeded from stubs/backend/data.json; what a job sends is what later answers show.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

    /** The setting the app reads its backend address from (Constants.BASE_URL_SETTING). */
    public static final String BASE_URL_SETTING = "mohasomnang.base_url";
    public static final String OK = "_0000";
    public static final String TOKEN_UNKNOWN = "_3003";
    public static final String BALANCE_TOO_LOW = "_3004";

    private static Backend running;

    /** Answers one POST: returns the whole JSON object, or throws Fail for an error answer. */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** Error answer: code and message. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Random random = new Random();
    private final HttpServer server;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> pages = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    public final List<String> requests = new ArrayList<>();
    public JsonObject data;
    public List<Account> accounts;
    public List<Records.Entry> ledger;
    public List<Records.Order> orders;
    public List<Records.Coupon> coupons;
    private long serial;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        reset();
    }

    /**
     * The running stand-in, started on first use on this machine at the port that the app's
     * backend setting names (a free port when nothing is set), with the setting pointed at it.
     */
    public static synchronized Backend start() {
        if (running == null) {
            String setting = System.getProperty(BASE_URL_SETTING, "");
            int port = setting.matches(".*:\\d+/?$") ? Integer.parseInt(setting.replaceAll(".*:(\\d+)/?$", "$1")) : 0;
            try {
                running = new Backend(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(BASE_URL_SETTING, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Back to the data file's state: every area registers afresh on newly read data. */
    public synchronized void reset() {
        try (Reader reader = Files.newBufferedReader(dataFile(), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        routes.clear();
        pages.clear();
        codes.clear();
        synchronized (requests) {
            requests.clear();
        }
        accounts = new ArrayList<>(Account.read(this));
        ledger = new ArrayList<>();
        orders = new ArrayList<>();
        coupons = new ArrayList<>(java.util.Arrays.asList(gson.fromJson(data.get("coupons"), Records.Coupon[].class)));
        serial = 1000;
        AccountApi.register(this);
        HomeApi.register(this);
        LotteryApi.register(this);
        FootballApi.register(this);
        ProfileApi.register(this);
        WalletApi.register(this);
        PointsApi.register(this);
        AgentApi.register(this);
        MessageApi.register(this);
    }

    private static Path dataFile() {
        Path p = Paths.get("stubs/backend/data.json");
        return Files.exists(p) ? p : Paths.get(System.getProperty("user.dir"), "..", "stubs/backend/data.json");
    }

    /** Registers the answer to POST /path. */
    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Registers a web page (GET, answer is HTML text) under /path. */
    public void page(String path, Endpoint endpoint) {
        pages.put(path, endpoint);
    }

    // ---- accounts and codes ----

    public synchronized Account accountByToken(String token) {
        for (Account a : accounts) {
            if (token != null && !token.isEmpty() && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    /** By phone, UID or username. */
    public synchronized Account account(String key) {
        for (Account a : accounts) {
            if (key != null && (key.equals(a.phone) || key.equals(a.uid) || key.equals(a.username))) {
                return a;
            }
        }
        return null;
    }

    /** A fresh 6-digit code sent (by SMS, in this stand-in: kept) for the given purpose and phone. */
    public String sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        return code;
    }

    /** The last code made for that purpose and phone (what a test reads instead of the SMS). */
    public String code(String purpose, String phone) {
        return codes.get(purpose + ":" + phone);
    }

    /** Checks a code against the last one made for that purpose and phone. */
    public void checkCode(String purpose, String phone, String code) {
        String sent = codes.get(purpose + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail("_2002", "Wrong verification code");
        }
    }

    /** A new id, unique in this run. */
    public synchronized String newId() {
        return String.valueOf(++serial);
    }

    /** Moves an account's wallet by amount (negative: out) and records the movement. */
    public synchronized Records.Entry log(Account account, String kind, long amount, String ref) {
        if (amount < 0 && -amount > account.wallet) {
            throw new Fail(BALANCE_TOO_LOW, "Your balance is not enough");
        }
        account.wallet += amount;
        Records.Entry e = new Records.Entry();
        e.id = newId();
        e.uid = account.uid;
        e.kind = kind;
        e.amount = amount;
        e.wallet_after = account.wallet;
        e.ref = ref;
        ledger.add(e);
        return e;
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- answers ----

    /** {"code":"_0000","message":"success"}; add "data" or other fields to it. */
    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", OK);
        m.put("message", "success");
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            params.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        synchronized (requests) {
            requests.add(path + " " + params);
        }
        Endpoint page = pages.get(path);
        Endpoint endpoint = routes.get(path);
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        if (page != null) {
            type = "text/html; charset=utf-8";
            body = String.valueOf(page.answer(new Request(this, path, params)));
        } else if (endpoint != null) {
            Object answer;
            try {
                synchronized (this) {
                    answer = endpoint.answer(new Request(this, path, params));
                }
            } catch (Fail f) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", f.code);
                m.put("message", f.getMessage());
                answer = m;
            }
            body = gson.toJson(answer);
        } else {
            status = 404;
            body = "{\"code\":\"_9999\",\"message\":\"no such path: " + path + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return m;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }
}
