// Stand-in for the app's backend server (not had): a small HTTP server (JDK com.sun.net.httpserver) answering the
// app's requests with JSON {code, message, data}, code 1 = ok. Login registers the device and returns its user; config
// and the task list come from the data files next to this class (config.json, index.json); user info and ad stat keep
// each user's watched-video count (vip "1" once look_num reaches config_num); tasks unlocks one item for the user; the
// ad log records the events it receives.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Paths (POST form params, except the ad log which is a GET):
 * <ul>
 * <li>/api/user/login  device_id, oaid         -> the device's user (registered on first login)</li>
 * <li>/api/app/config                          -> config.json</li>
 * <li>/api/user/info   userid                  -> the user</li>
 * <li>/api/ad/stat     userid, ad_source, ad_position, ad_type, ad_code -> the user after one more watched video</li>
 * <li>/api/index       userid                  -> index.json with each item's lock state for the user</li>
 * <li>/api/tasks       userid, key             -> unlocks the item with that key, then as /api/index</li>
 * <li>/api/ad/log      ?data=(URL-encoded JSON event)&amp;timestamp -> recorded, see {@link #adLogs()}</li>
 * </ul>
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final JsonObject config = readJson("config.json");
    private final JsonObject index = readJson("index.json");

    /** userid -> user (AppUserInfo shape, plus the device_id and oaid it registered with) */
    private final Map<String, JsonObject> users = new HashMap<>();
    /** device_id -> userid */
    private final Map<String, String> devices = new HashMap<>();
    /** userid -> keys of the items the user unlocked */
    private final Map<String, Set<String>> unlocked = new HashMap<>();
    private final List<String> adLogs = new ArrayList<>();
    private int nextUserId = 10001;
    private boolean failLogin;
    private boolean failConfig;
    private boolean failIndex;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/user/login", new Route() {
            @Override
            JsonObject answer(Map<String, String> params) {
                return login(params);
            }
        });
        server.createContext("/api/app/config", new Route() {
            @Override
            JsonObject answer(Map<String, String> params) {
                return failConfig ? result(1004, "配置获取失败", null) : result(1, "ok", config);
            }
        });
        server.createContext("/api/user/info", new Route() {
            @Override
            JsonObject answer(Map<String, String> params) {
                JsonObject user = users.get(params.get("userid"));
                return user == null ? unknownUser() : result(1, "ok", user);
            }
        });
        server.createContext("/api/ad/stat", new Route() {
            @Override
            JsonObject answer(Map<String, String> params) {
                JsonObject user = users.get(params.get("userid"));
                if (user == null) {
                    return unknownUser();
                }
                int lookNum = Integer.parseInt(user.get("look_num").getAsString()) + 1;
                user.addProperty("look_num", String.valueOf(lookNum));
                if (lookNum >= configNum()) {
                    user.addProperty("vip", "1");
                }
                return result(1, "ok", user);
            }
        });
        server.createContext("/api/index", new Route() {
            @Override
            JsonObject answer(Map<String, String> params) {
                if (failIndex) {
                    return result(1007, "列表获取失败", null);
                }
                JsonObject user = users.get(params.get("userid"));
                return user == null ? unknownUser() : result(1, "ok", indexFor(user));
            }
        });
        server.createContext("/api/tasks", new Route() {
            @Override
            JsonObject answer(Map<String, String> params) {
                JsonObject user = users.get(params.get("userid"));
                if (user == null) {
                    return unknownUser();
                }
                String key = params.get("key");
                if (key == null || key.isEmpty()) {
                    return result(1005, "缺少解锁的key", null);
                }
                unlocked.get(user.get("userid").getAsString()).add(key);
                return result(1, "ok", indexFor(user));
            }
        });
        server.createContext("/api/ad/log", new Route() {
            @Override
            JsonObject answer(Map<String, String> params) {
                String data = params.get("data");
                if (data == null) {
                    return result(1006, "缺少data", null);
                }
                adLogs.add(data);
                return result(1, "ok", null);
            }
        });
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend listening on http://localhost:" + port);
    }

    // ---- test hooks ----

    /** Makes every login answer a non-1 code (the app's "账号异常" dialog). */
    public synchronized void setFailLogin(boolean failLogin) {
        this.failLogin = failLogin;
    }

    /** Makes every config request answer a non-1 code (the app's config error dialog). */
    public synchronized void setFailConfig(boolean failConfig) {
        this.failConfig = failConfig;
    }

    /** Makes every index request answer a non-1 code (the main screen's error view). */
    public synchronized void setFailIndex(boolean failIndex) {
        this.failIndex = failIndex;
    }

    /** The ad events received so far, each the JSON text the app sent, oldest first. */
    public synchronized List<String> adLogs() {
        return new ArrayList<>(adLogs);
    }

    // ---- the work ----

    private JsonObject login(Map<String, String> params) {
        if (failLogin) {
            return result(1003, "设备登录受限", null);
        }
        String deviceId = params.get("device_id");
        if (deviceId == null || deviceId.isEmpty()) {
            return result(1002, "缺少设备号", null);
        }
        String userId = devices.get(deviceId);
        if (userId == null) {
            userId = String.valueOf(nextUserId++);
            JsonObject user = new JsonObject();
            user.addProperty("userid", userId);
            user.addProperty("device_id", deviceId);
            user.addProperty("vip", "0");
            user.addProperty("look_num", "0");
            user.addProperty("config_num", String.valueOf(configNum()));
            users.put(userId, user);
            devices.put(deviceId, userId);
            unlocked.put(userId, new HashSet<String>());
        }
        JsonObject user = users.get(userId);
        if (params.get("oaid") != null && !params.get("oaid").isEmpty()) {
            user.addProperty("oaid", params.get("oaid"));
        }
        return result(1, "ok", user);
    }

    /** Watched videos that make a user VIP, from config.json's config_num. */
    private int configNum() {
        return Integer.parseInt(config.get("config_num").getAsString());
    }

    /**
     * index.json for this user. Page state is the user's vip. An item is unlocked ("0") when index.json has it free
     * ("0"), when the user unlocked its key through /api/tasks, or when the user is VIP and the item needs no unlock
     * of its own (deblock_status not "1"); otherwise it is locked ("1").
     */
    private JsonObject indexFor(JsonObject user) {
        boolean vip = "1".equals(user.get("vip").getAsString());
        Set<String> keys = unlocked.get(user.get("userid").getAsString());
        JsonObject data = index.deepCopy();
        data.addProperty("state", vip ? "1" : "0");
        JsonArray list = data.getAsJsonArray("task_list");
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            boolean free = item.has("state") && "0".equals(item.get("state").getAsString());
            boolean ownUnlock = item.has("deblock_status") && "1".equals(item.get("deblock_status").getAsString());
            boolean open = free || (item.has("key") && keys.contains(item.get("key").getAsString())) || (vip && !ownUnlock);
            item.addProperty("state", open ? "0" : "1");
        }
        return data;
    }

    private JsonObject unknownUser() {
        return result(1001, "用户不存在", null);
    }

    private static JsonObject result(int code, String message, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        if (data != null) {
            result.add("data", data.deepCopy());
        }
        return result;
    }

    private static JsonObject readJson(String name) {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("backend data file missing from the class path: backend/" + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses the query and form params, answers under the server's lock, and writes the JSON back. */
    private abstract class Route implements HttpHandler {
        abstract JsonObject answer(Map<String, String> params);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            JsonObject answer;
            synchronized (BackendServer.this) {
                answer = answer(params);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // Each answer closes its connection, so no client keeps one to a server that a test has stopped.
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
