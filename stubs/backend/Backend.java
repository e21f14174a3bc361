/*
 * Backend replacement: stands in for the app's own REST backend, which is not available here.
 * A small HTTP server (JDK HttpServer + Gson) on 127.0.0.1 that serves every endpoint of the
 * app's model/*Service interfaces under /api/, with in-memory state seeded from
 * stubs/backend/seed.json, plus uploaded files (/files/...) and the content page (/wms/index.html).
 * Start: java -cp <class path> backend.Backend [port]   (default port 18080)
 */
package backend;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisavel.app.wanhua.base.EnumTypeAdapter;
import com.prisavel.app.wanhua.base.ValuedType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class Backend {

    /** The server's log, one line each on System.out; tests can add their own Handler to it. */
    public static final Logger LOG = Logger.getLogger("backend");

    static {
        LOG.setUseParentHandlers(false);
        LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[backend] " + record.getMessage());
            }

            @Override
            public void flush() {
                System.out.flush();
            }

            @Override
            public void close() {
            }
        });
    }

    /** Refusal codes: a bad or missing field, a failed check (SMS code, password), an unknown id, a forbidden action. */
    public static final String INVALID = "0001";
    public static final String FAILED = "0002";
    public static final String KICKED_OUT = "0003";
    public static final String NOT_FOUND = "0004";
    public static final String FORBIDDEN = "0005";

    /** Fields marked so stay on the server (passwords, receivers): read from the seed, never answered. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Internal {
    }

    /** Gson as the app has it (dates, enums as values); the answer form skips @Internal fields. */
    public static final Gson SEED_GSON = base().create();
    public static final Gson GSON = base().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Internal.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private static GsonBuilder base() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeHierarchyAdapter(ValuedType.class, new EnumTypeAdapter());
    }

    public interface Endpoint {
        /** Returns the answer's data (null for none, a Page for a paged list); throws Refusal to refuse. */
        Object call(Call call);
    }

    /** A refused request: answered with this code and message. */
    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static Refusal refuse(String code, String message) {
        return new Refusal(code, message);
    }

    /** One page of a list, answered with pageNo and totalPage. */
    public static class Page {
        final List<?> items;
        final int pageNo;
        final int totalPage;

        Page(List<?> items, int pageNo, int totalPage) {
            this.items = items;
            this.pageNo = pageNo;
            this.totalPage = totalPage;
        }
    }

    /** One request: its body (data, pageNo, pageSize), query, token and the shared state. */
    public static class Call {
        public final Store store;
        public final Backend backend;
        public final HttpExchange exchange;
        public final JsonElement data;
        /** 0-based, as the app counts; pageSize 0 when the app sent none. */
        public final int pageNo;
        public final int pageSize;
        final byte[] body;
        private final Map<String, String> query;

        Call(Backend backend, HttpExchange exchange, byte[] body) {
            this.backend = backend;
            this.store = backend.store;
            this.exchange = exchange;
            this.body = body;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject json = null;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || !type.startsWith("multipart/"))) {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            }
            this.data = json != null && json.has("data") ? json.get("data") : JsonNull.INSTANCE;
            this.pageNo = json != null && json.has("pageNo") ? json.get("pageNo").getAsInt() : 0;
            this.pageSize = json != null && json.has("pageSize") ? json.get("pageSize").getAsInt() : 0;
        }

        /** The request data parsed into the given class (app payload or own); refuses when absent. */
        public <T> T data(Type type) {
            T value = data.isJsonNull() ? null : SEED_GSON.<T>fromJson(data, type);
            if (value == null) {
                throw refuse(INVALID, "请求参数不能为空");
            }
            return value;
        }

        /** A string field of the data object, or null. */
        public String str(String name) {
            if (!data.isJsonObject()) {
                return null;
            }
            JsonElement e = data.getAsJsonObject().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** A string field that must not be empty. */
        public String required(String name, String label) {
            String value = str(name);
            if (value == null || value.trim().isEmpty()) {
                throw refuse(INVALID, label + "不能为空");
            }
            return value.trim();
        }

        /** The data's "id" field; refuses when missing. */
        public long id() {
            String value = str("id");
            if (value == null) {
                throw refuse(INVALID, "ID不能为空");
            }
            return Long.parseLong(value);
        }

        public String query(String name) {
            return query.get(name);
        }

        public String token() {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        /** The logged-in member; refuses with 0003 when the token is unknown or revoked. */
        public Store.Member member() {
            String token = token();
            Long id = token == null ? null : store.tokens.get(token);
            if (id == null) {
                throw refuse(KICKED_OUT, "登录已失效，请重新登录");
            }
            return store.members.get(id);
        }

        /** The member, refused unless it holds one of the authorities. */
        public Store.Member member(String... authorities) {
            Store.Member member = member();
            for (String authority : authorities) {
                if (member.authorities.contains(authority)) {
                    return member;
                }
            }
            throw refuse(FORBIDDEN, "没有权限进行此操作");
        }

        /** The request's page of the whole list (everything when the app sent no pageSize). */
        public Page page(List<?> all) {
            if (pageSize <= 0) {
                return new Page(all, 0, 1);
            }
            int from = Math.min(all.size(), pageNo * pageSize);
            int to = Math.min(all.size(), from + pageSize);
            int total = (all.size() + pageSize - 1) / pageSize;
            return new Page(new ArrayList<>(all.subList(from, to)), pageNo, total);
        }
    }

    final Store store;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(this);
        AccountApi.register(this);
        ContentApi.register(this);
        Trade.register(this, Fleet.register(this));
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerApi(exchange);
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/files/".length());
                Store.StoredFile file = store.files.get(name);
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, file.bytes);
                }
            }
        });
        server.createContext("/wms/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, 200, "text/html; charset=utf-8",
                        ContentApi.page(Backend.this, exchange).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** Registers an endpoint at /api/ + path (the service annotation's path without its query). */
    public void register(String path, Endpoint endpoint) {
        endpoints.put("/api/" + path, endpoint);
    }

    /** The server's own base URL, e.g. for links to stored files. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public static Backend start(int port) {
        try {
            Backend backend = new Backend(port);
            backend.server.start();
            LOG.info("backend listening on " + backend.baseUrl());
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        JsonObject answer = new JsonObject();
        if (endpoint == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Object result;
            synchronized (store) {
                result = endpoint.call(new Call(this, exchange, body));
            }
            answer.addProperty("code", "0");
            answer.addProperty("message", "成功");
            if (result instanceof Page) {
                Page page = (Page) result;
                answer.add("data", GSON.toJsonTree(page.items));
                answer.addProperty("pageNo", page.pageNo);
                answer.addProperty("totalPage", page.totalPage);
            } else if (result != null) {
                answer.add("data", GSON.toJsonTree(result));
            }
        } catch (Refusal refusal) {
            answer.addProperty("code", refusal.code);
            answer.addProperty("message", refusal.getMessage());
        } catch (RuntimeException e) {
            LOG.warning("request failed: " + exchange.getRequestURI() + ": " + e);
            answer.addProperty("code", INVALID);
            answer.addProperty("message", "请求参数有误");
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        if (raw == null || raw.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
