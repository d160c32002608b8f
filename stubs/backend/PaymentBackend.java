// Stand-in for the app's payment backend: a small HTTP server on this machine answering from an in-memory table.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers api.PaymentService on 127.0.0.1: GET price (and a token for the form), POST
 * payment/form (opens an invoice for the device and returns its payment page URL), GET
 * payment/status and POST payment/sync. Every device is unpaid until a test calls markPaid.
 */
public final class PaymentBackend {
    public static float priceRub = 299f, priceUsd = 3.99f;
    /** Paths of the requests received, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> tokens = new HashSet<>();
    /** deviceId -> {invId, paid (0/1)} */
    private static final Map<String, int[]> invoices = new HashMap<>();
    private static final Set<String> synced = new HashSet<>();
    /** The last purchase form received. */
    public static JsonObject lastForm;
    private static int nextInvId = 1;
    private static HttpServer server;
    private static String url;

    /** Starts the server once, on a free port, and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", PaymentBackend::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return url;
    }

    /** Empties the table. */
    public static synchronized void reset() {
        requests.clear();
        tokens.clear();
        invoices.clear();
        synced.clear();
        lastForm = null;
        nextInvId = 1;
    }

    /** The test's own call: the device has paid (an invoice is opened if it has none). */
    public static synchronized void markPaid(String deviceId) {
        invoice(deviceId)[1] = 1;
    }

    public static synchronized boolean isSynced(String deviceId) {
        return synced.contains(deviceId);
    }

    private static int[] invoice(String deviceId) {
        return invoices.computeIfAbsent(deviceId, d -> new int[]{nextInvId++, 0});
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        Object answer;
        int code = 200;
        if (path.equals("/price")) {
            JsonObject price = new JsonObject();
            price.addProperty("RUB", priceRub);
            price.addProperty("USD", priceUsd);
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            price.addProperty("token", token);
            answer = price;
        } else if (path.equals("/payment/form") && tokens.contains(q.get("token")) && q.get("deviceId") != null) {
            lastForm = new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            answer = url + "pay/" + invoice(q.get("deviceId"))[0];
        } else if (path.equals("/payment/status")) {
            int[] inv = invoices.get(q.get("deviceId"));
            JsonObject status = new JsonObject();
            status.addProperty("status", inv != null && inv[1] == 1 ? "paid" : "unpaid");
            status.addProperty("invId", inv != null ? inv[0] : -1);
            status.addProperty("price", priceRub);
            answer = status;
        } else if (path.equals("/payment/sync")) {
            Map<String, String> f = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String deviceId = f.get("deviceId");
            int[] inv = invoices.get(deviceId);
            boolean ok = inv != null && inv[1] == 1 && sign(deviceId).equals(f.get("sign"));
            if (ok) {
                synced.add(deviceId);
            }
            JsonObject status = new JsonObject();
            status.addProperty("status", ok ? "success" : "error");
            answer = status;
        } else if (path.startsWith("/pay/")) {
            answer = "Robokassa stand-in: invoice " + path.substring(5);
        } else {
            code = path.equals("/payment/form") ? 403 : 404;
            answer = "refused";
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The signature the app sends: SHA-256 upper-case hex of prefix + id + suffix. */
    private static String sign(String deviceId) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(
                    ("SALT_PREFIX_PLACEHOLDER" + deviceId + "SALT_SUFFIX_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
            return String.format("%064X", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return map;
    }
}
