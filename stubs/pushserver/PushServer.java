/*
 * Stand-in for the push server at NetworkConfig.REQ_HOST (the real server can't be had here):
 * a small HTTP server on loopback for the endpoints of ServiceInterface and the link report of
 * BizPushEtc. It keeps what it is sent (device registrations, receipts, link reports, demo
 * clients) and answers in the JSON the response VOs read. getmessage answers from the popup
 * messages it was given at start, by MSG_SEQ, with code 204 when it holds none.
 */
package pushserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {

    private static final Type FIELDS = new TypeToken<Map<String, String>>() {}.getType();
    private static final Type POPUPS = new TypeToken<List<Map<String, Object>>>() {}.getType();

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Map<String, Object>> popups = new HashMap<String, Map<String, Object>>();

    /** Every PUT /request/putdevices/ body, in order (code 100 registers, 200 updates consent). */
    public final List<Map<String, String>> deviceRequests = new CopyOnWriteArrayList<Map<String, String>>();
    /** Registered devices by DEVICE_CLIENT_ID, with the fields last sent. */
    public final Map<String, Map<String, String>> devices = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** Every PUT /request/putmessage body (receipts). */
    public final List<Map<String, String>> receipts = new CopyOnWriteArrayList<Map<String, String>>();
    /** Every GET /request/putlink query (AK, MID, UID, OS, LID). */
    public final List<Map<String, String>> linkReports = new CopyOnWriteArrayList<Map<String, String>>();
    /** Every POST /request/getmessage/ body. */
    public final List<Map<String, String>> messageRequests = new CopyOnWriteArrayList<Map<String, String>>();
    /** Demo clients by phoneNum. */
    public final Map<String, Map<String, String>> demoClients = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());

    /**
     * @param popupsJson a JSON array of popup messages, each as getmessage returns it (with
     *                   MSG_SEQ, the POP_ fields and a POP_MEDIA array); null for none
     */
    public static PushServer start(String popupsJson) throws IOException {
        return new PushServer(popupsJson);
    }

    private PushServer(String popupsJson) throws IOException {
        if (popupsJson != null) {
            List<Map<String, Object>> list = gson.fromJson(popupsJson, POPUPS);
            for (Map<String, Object> p : list) {
                popups.put(String.valueOf(p.get("MSG_SEQ")), p);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to put in NetworkConfig.REQ_HOST. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        if ("PUT".equals(method) && path.equals("/request/putdevices/")) {
            Map<String, String> body = body(ex);
            deviceRequests.add(body);
            devices.put(body.get("DEVICE_CLIENT_ID"), body);
            reply.put("code", "200");
        } else if ("PUT".equals(method) && path.equals("/request/putmessage")) {
            receipts.add(body(ex));
            reply.put("code", "200");
        } else if ("POST".equals(method) && path.equals("/request/getmessage/")) {
            Map<String, String> body = body(ex);
            messageRequests.add(body);
            Map<String, Object> popup = popups.get(body.get("MSG_SEQ"));
            if (popup == null) {
                reply.put("code", "204");
            } else {
                reply.put("code", "200");
                reply.put("msg", Collections.singletonList(popup));
            }
        } else if ("GET".equals(method) && path.equals("/request/putlink")) {
            linkReports.add(query(ex.getRequestURI().getRawQuery()));
            reply.put("code", "200");
        } else if ("POST".equals(method) && path.endsWith("DemoClient.do")) {
            reply = demoClient(path.substring(path.lastIndexOf('/') + 1), body(ex));
        } else {
            send(ex, 404, "{}");
            return;
        }
        send(ex, 200, gson.toJson(reply));
    }

    private Map<String, Object> demoClient(String call, Map<String, String> client) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        String key = client.get("phoneNum");
        Map<String, String> stored = key == null ? null : demoClients.get(key);
        String code;
        if (key == null) {
            code = "101";
        } else if (call.equals("insertDemoClient.do")) {
            demoClients.put(key, client);
            code = "200";
        } else if (stored == null) {
            code = "404";
        } else if (call.equals("updateDemoClient.do")) {
            stored.putAll(client);
            code = "200";
        } else {
            code = "200";
            if (call.equals("selectDemoClient.do")) {
                reply.put("INFO", stored);
            }
        }
        // selectDemoClient.do answers with upper-case keys, the others with "code".
        reply.put(call.equals("selectDemoClient.do") ? "CODE" : "code", code);
        return reply;
    }

    private Map<String, String> body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            Map<String, String> m = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), FIELDS);
            return m == null ? new HashMap<String, String>() : m;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
