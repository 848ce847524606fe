// Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that answers the
// app's API paths (api/Api.kt) from the data in stubs/server/data.json, inside the envelope
// {"code":200,"msg":"success","data":…}. Paths are added as routes: path -> handler.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public interface Handler {
        Object handle(Call call);
    }

    /** An answer with a code other than 200; the app shows its message. */
    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is (an image, a page, a file), not inside the envelope. */
    public record Raw(String type, byte[] body) {
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Store store;
    private HttpServer http;
    private ExecutorService executor;
    private final LiveChat liveChat;

    private StubServer(Store store) {
        this.store = store;
        StartRoutes.register(this);
        FilmRoutes.register(this);
        FilterRoutes.register(this);
        ShortRoutes.register(this);
        SportRoutes.register(this);
        BrowseRoutes.register(this);
        MineRoutes.register(this);
        UserRoutes.register(this);
        WebRoutes.register(this);
        liveChat = LiveChat.register(this);
    }

    /** Starts on a free port with the default data file. */
    public static StubServer start() {
        return start(0, Store.load(Store.defaultFile()));
    }

    public static StubServer start(int port, Store store) {
        StubServer server = new StubServer(store);
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.createContext("/media/", new MediaRoutes(store));
        server.http.start();
        return server;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = args.length > 1 ? Path.of(args[1]) : Store.defaultFile();
        StubServer server = start(port, Store.load(data));
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        liveChat.stop();
    }

    private static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = normalize(URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
        int status = 200;
        int code = 200;
        String msg = "success";
        JsonElement data = JsonNull.INSTANCE;
        boolean file = false;
        try {
            Handler handler = routes.get(path);
            // A route ending in "/*" answers every path under it: files, so its error code is the HTTP status too.
            if (handler == null && path.contains("/")) {
                handler = routes.get(path.substring(0, path.lastIndexOf('/')) + "/*");
                file = handler != null;
            }
            if (handler == null) {
                status = 404;
                throw new ApiError(404, "no such path: " + path);
            }
            Object answer = handler.handle(new Call(ex, store));
            if (answer instanceof Raw raw) {
                ex.getResponseHeaders().set("Content-Type", raw.type());
                ex.sendResponseHeaders(200, raw.body().length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(raw.body());
                }
                return;
            }
            data = GSON.toJsonTree(answer);
        } catch (ApiError e) {
            if (file) status = e.code;
            code = e.code;
            msg = e.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            code = 500;
            msg = String.valueOf(e);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        // Image and media links in the data are written against {base}: this server as the request saw it.
        byte[] out = GSON.toJson(envelope).replace("{base}", "http://" + Call.host(ex) + "/")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One request: its query (first value wins), JSON or form body, headers and caller. */
    public static final class Call {
        public final String method;
        public final String host;
        /** The path asked for, without its leading slash. */
        public final String path;
        private final Map<String, List<String>> query = new LinkedHashMap<>();
        private final JsonObject body;
        private final HttpExchange ex;
        private final Store store;

        Call(HttpExchange ex, Store store) throws IOException {
            this.ex = ex;
            this.store = store;
            this.method = ex.getRequestMethod();
            this.host = host(ex);
            this.path = normalize(URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
            parseForm(ex.getRequestURI().getRawQuery(), query);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                body = multipart(new String(raw, StandardCharsets.ISO_8859_1), type);
            } else if (text.startsWith("{")) {
                try {
                    body = JsonParser.parseString(text).getAsJsonObject();
                } catch (JsonParseException e) {
                    throw new ApiError(400, "malformed JSON body");
                }
            } else {
                body = new JsonObject();
                Map<String, List<String>> form = new LinkedHashMap<>();
                parseForm(text, form);
                form.forEach((k, v) -> body.addProperty(k, v.get(0)));
            }
        }

        /** A form with files: text parts become fields, file parts the list of their file names under their name. */
        private static JsonObject multipart(String raw, String type) {
            JsonObject out = new JsonObject();
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (name.equals(head)) continue;
                String value = part.substring(split + 4).replaceAll("\r\n$", "");
                if (head.contains("filename=\"")) {
                    if (!(out.get(name) instanceof JsonArray)) out.add(name, new JsonArray());
                    out.getAsJsonArray(name).add(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    out.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            return out;
        }

        static String host(HttpExchange ex) {
            String host = ex.getRequestHeaders().getFirst("Host");
            return host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
        }

        private static void parseForm(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        public Store store() {
            return store;
        }

        public JsonObject body() {
            return body;
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A parameter from the query, else from the body; null when absent or empty. */
        public String param(String name) {
            List<String> values = query.get(name);
            if (values != null && !values.get(0).isEmpty()) return values.get(0);
            JsonElement e = body.get(name);
            if (e == null || e instanceof JsonNull) return null;
            String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return s.isEmpty() ? null : s;
        }

        /** Every value of a repeated or comma-separated query parameter, or of a body array. */
        public List<String> params(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name, List.of())) {
                for (String part : v.split(",")) if (!part.isBlank()) out.add(part.trim());
            }
            if (body.get(name) instanceof JsonArray array) array.forEach(e -> out.add(e.getAsString()));
            return out;
        }

        public String require(String name) {
            String v = param(name);
            if (v == null) throw new ApiError(400, "missing parameter: " + name);
            return v;
        }

        public long requireLong(String name) {
            try {
                return Long.parseLong(require(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "not a number: " + name);
            }
        }

        public int intParam(String name, int fallback) {
            String v = param(name);
            try {
                return v == null ? fallback : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "not a number: " + name);
            }
        }

        /** The signed-in user the Authorization token names, or null. */
        public JsonObject user() {
            return store.userByToken(header("Authorization"));
        }

        public JsonObject requireUser() {
            JsonObject user = user();
            if (user == null) throw new ApiError(401, "Please log in first");
            return user;
        }

        public String deviceId() {
            String id = param("deviceId");
            return id != null ? id : header("deviceId");
        }

        /** Whose state a call reads or writes: the user, else the device. */
        public String owner() {
            JsonObject user = user();
            if (user != null) return "user:" + user.get("uid").getAsString();
            String device = deviceId();
            return device != null ? "device:" + device : "anonymous";
        }

        /** One page of rows: {page, size, total, pages, rows}. */
        public JsonObject page(List<? extends JsonElement> all) {
            int page = Math.max(1, intParam("page", 1));
            int size = Math.max(1, intParam("size", 20));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i));
            JsonObject out = new JsonObject();
            out.addProperty("page", page);
            out.addProperty("size", size);
            out.addProperty("total", all.size());
            out.addProperty("pages", (all.size() + size - 1) / size);
            out.add("rows", rows);
            return out;
        }
    }
}
