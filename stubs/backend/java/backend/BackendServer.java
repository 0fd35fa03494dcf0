/*
 * A small stand-in for the app's backend server, written from the app's calls (OpenVipActivity, FlowFragment).
 * Plans and flows come from /backend/data.json; orders are kept in memory;
 * GET /data/<path> serves /backend/files/<path>. Run: main [port] (default 8080).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    answer(ex);
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at http://127.0.0.1:" + s.getPort());
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/data/")) {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + path.substring(6));
            if (in == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = in.readAllBytes();
            in.close();
            send(ex, 200, path.endsWith(".png") ? "image/png"
                    : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", body);
            return;
        }
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonElement out;
        if (path.equals("/personal/vipContent2")) {
            out = data.get("plans");
        } else if (path.equals("/personal/currentDate")) {
            out = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        } else if (path.equals("/personal/currentTime")) {
            out = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else if (path.equals("/personal/buyVip3")) {
            out = buyVip(p);
        } else if (path.equals("/userInfo/userExamFlow2")) {
            out = data.get("flows");
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject inner = new JsonObject();
        if (out == null) {
            inner.addProperty("code", 1);
            inner.addProperty("msg", "unknown order " + p.get("orderNumber"));
        } else {
            inner.addProperty("code", 0);
            inner.add("data", out);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", inner);
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** payStatus 0 records the order; 1 confirms a recorded one and answers its VIP date; null refuses. */
    private synchronized JsonElement buyVip(Map<String, String> p) {
        String number = p.get("orderNumber");
        if ("0".equals(p.get("payStatus"))) {
            orders.put(number, p);
            return new JsonPrimitive(number);
        }
        Map<String, String> order = orders.get(number);
        if (order == null) {
            return null;
        }
        return new JsonPrimitive(order.get("vipDate"));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
