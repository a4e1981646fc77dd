/*
 * Stand-in for the app's own REST backend, which cannot be had: the service behind
 * com.talveren.app.data.remote.Api, OldApi ("users", raw Authorization header) and the speech upload
 * of UploadAudioFile (v2/upload/recording/{id}). Plain JDK HTTP server and Gson, bound to 127.0.0.1
 * only, state in memory, seeded from stubs/server/seed.json (or the file named by -Dbackend.seed).
 * Any base path works (/api/v1/..., /prod/users): routing starts at the first v1, v2, users or
 * files segment. Answers are NetworkResponse JSON {status, message, data} ("users" answers the bare
 * object); a refused request gets an HTTP error code (400 bad input, 404 unknown id, 409 already
 * done) with status "error". Uploaded files are kept in memory and served back under /files/, as are
 * the seed's media (stubs/server/files).
 * It also serves Remote Config's fetch (v1/projects/{project}/namespaces/firebase:fetch): the chat
 * addresses on this server and the Rhythm chat socket of RhythmSocketStandIn, started and stopped with it,
 * and the values a run sets as system properties backend.remoteConfig.<key>.
 * In-process: BackendStandIn.start(port) (0 = a free port) returns the bound port; stop() ends it.
 * On its own: main(args) serves on args[0] (default 8080) until killed.
 */
package stubs.server;

import com.google.gson.Gson;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStandIn {
    static final Gson GSON = new Gson();
    static final List<Route> ROUTES = new ArrayList<>();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static HttpServer server;
    static JsonObject db;
    static long seq;

    interface Handler { Object on(Req r) throws Exception; }
    record Route(String method, String[] segs, boolean wrap, Handler h) {}
    record Part(String name, String fileName, byte[] bytes) {}

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static final class Req {
        final Map<String, String> path = new HashMap<>(), query = new HashMap<>(), form = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        JsonObject body;
        String auth;
        String p(String k) { return path.get(k); }
        String q(String k) { return query.get(k); }
        int qi(String k, int d) {
            try { return Integer.parseInt(q(k)); } catch (RuntimeException e) { return d; }
        }
        JsonObject body() {
            if (body == null) throw new Fail(400, "a JSON object body is expected");
            return body;
        }
        JsonObject data() {
            for (Part part : parts) if ("data".equals(part.name)) return JsonParser.parseString(new String(part.bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            throw new Fail(400, "the multipart part \"data\" is missing");
        }
        /** The n-th part that carries a file name and some bytes, or null. */
        Part file(int n) {
            for (Part part : parts) if (part.fileName != null && part.bytes.length > 0 && n-- == 0) return part;
            return null;
        }
    }

    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // {backend} in the seed: this server's address, for the media it serves (stubs/server/files)
        db = JsonParser.parseString(Files.readString(Path.of(System.getProperty("backend.seed", "stubs/server/seed.json")))
                .replace("{backend}", "http://127.0.0.1:" + server.getAddress().getPort())).getAsJsonObject();
        FILES.clear();
        if (ROUTES.isEmpty()) routes();
        server.createContext("/", BackendStandIn::handle);
        PaymentStandIn.register(server);
        server.start();
        RhythmSocketStandIn.start(db.getAsJsonObject("rhythm"));
        return server.getAddress().getPort();
    }

    // Not under the class's lock: stopping waits for a request still in hand, which takes that lock.
    public static void stop() {
        HttpServer old = server;
        if (old != null) old.stop(0);
        synchronized (BackendStandIn.class) { if (server == old) server = null; }
        RhythmSocketStandIn.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/api/ (old API /prod/)");
    }

    // ---- HTTP plumbing ----

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            String method = ex.getRequestMethod();
            List<String> segs = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) segs.add(s);
            int from = 0;
            while (from < segs.size() && !segs.get(from).matches("v1|v2|users|files")) from++;
            segs = segs.subList(Math.min(from, segs.size()), segs.size());
            decodePairs(ex.getRequestURI().getRawQuery(), r.query);
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            byte[] raw = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) parseMultipart(raw, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r.parts);
            else if (ct.startsWith("application/x-www-form-urlencoded")) decodePairs(new String(raw, StandardCharsets.UTF_8), r.form);
            else if (raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            Route hit = null;
            for (Route rt : ROUTES) if (rt.method.equals(method) && match(rt.segs, segs, r.path)) { hit = rt; break; }
            if (hit == null) throw new Fail(404, "no endpoint " + method + " " + String.join("/", segs));
            Object data;
            synchronized (BackendStandIn.class) { data = hit.h.on(r); }
            if (data instanceof byte[]) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                send(ex, 200, (byte[]) data);
                return;
            }
            out = hit.wrap ? envelope("success", "OK", data) : data;
        } catch (Fail f) {
            code = f.code;
            out = envelope("error", f.getMessage(), null);
        } catch (Exception e) {
            code = e instanceof RuntimeException ? 400 : 500;
            out = envelope("error", String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        send(ex, code, GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static JsonObject envelope(String status, String message, Object data) {
        return obj("status", status, "message", message, "data", data);
    }

    static boolean match(String[] pattern, List<String> segs, Map<String, String> params) {
        params.clear();
        if (pattern.length != segs.size()) return false;
        for (int i = 0; i < pattern.length; i++) {
            String seg = URLDecoder.decode(segs.get(i), StandardCharsets.UTF_8);
            if (pattern[i].startsWith("{")) params.put(pattern[i].substring(1, pattern[i].length() - 1), seg);
            else if (!pattern[i].equals(seg)) return false;
        }
        return true;
    }

    static void decodePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] raw, String boundary, List<Part> into) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(Pattern.quote("--" + boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = chunk.substring(0, split), content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            into.add(new Part(attr(head, "name"), attr(head, "filename"), content.getBytes(StandardCharsets.ISO_8859_1)));
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- data helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray col(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static List<JsonObject> all(String col, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : col(col)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject one(String col, String key, String val) {
        List<JsonObject> found = all(col, o -> val != null && val.equals(str(o, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject need(String col, String key, String val, String what) {
        if (val == null || val.isEmpty()) throw new Fail(400, "missing " + what + " id");
        JsonObject o = one(col, key, val);
        if (o == null) throw new Fail(404, what + " not found: " + val);
        return o;
    }

    static JsonObject user(String id) { return need("users", "_id", id, "user"); }

    static JsonObject post(String id) { return need("posts", "_id", id, "post"); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String need(JsonObject o, String k) {
        String v = str(o, k);
        if (v == null || v.isBlank()) throw new Fail(400, "missing " + k);
        return v;
    }

    /** A filter that is absent, or a value that is absent, lets the item through. */
    static boolean fits(String value, String filter) {
        return value == null || filter == null || filter.isEmpty() || value.equalsIgnoreCase(filter);
    }

    static boolean mine(JsonObject o, Req r, String idKey) {
        return r.p(idKey).equals(str(o, "user_id")) && fits(str(o, "course_id"), r.q("course_id"));
    }

    static String id() { return String.format("%024x", 0x5f0000000000L + ++seq); }

    static long now() { return System.currentTimeMillis(); }

    static JsonObject paged(List<JsonObject> items, int page, int limit) {
        int pages = Math.max(1, (items.size() + limit - 1) / limit);
        page = Math.max(1, page);
        List<JsonObject> docs = items.subList(Math.min(items.size(), (page - 1) * limit), Math.min(items.size(), page * limit));
        return obj("total", items.size(), "limit", limit, "page", page, "pages", pages, "totalPages", pages, "docs", docs);
    }

    static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet())
            if (!e.getKey().equals("_id") && !e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue().deepCopy());
        return into;
    }

    static String store(Part part) {
        if (part == null) return null;
        String name = id() + (part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "");
        FILES.put(name, part.bytes);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    static JsonObject record(String col, JsonObject o) {
        if (str(o, "_id") == null) o.addProperty("_id", id());
        if (!o.has("timestamp")) o.addProperty("timestamp", now());
        col(col).add(o);
        return o;
    }

    static JsonObject coinsTxn(String userId, int coins, String status, String item) {
        return record("transactions", obj("user_id", userId, "payment_method", "COINS", "payment_status", "SUCCESS",
                "razorpay_payment_id", "", "amount", 0, "is_free", true, "coins_transaction_status", status,
                "coins_amount", coins, "purchased_item", obj("items", obj("name", item))));
    }

    // ---- the endpoints ----

    static void on(String method, String pattern, Handler h) { ROUTES.add(new Route(method, pattern.split("/"), true, h)); }

    static void routes() {
        // users and their progress
        ROUTES.add(new Route("GET", new String[]{"users"}, false, r -> oldUser(r.auth)));
        on("GET", "v1/user/{id}", r -> user(r.p("id")));
        on("PUT", "v1/user/{id}", r -> merge(user(r.p("id")), r.body()));
        on("POST", "v1/user", r -> createUser(r.body()));
        on("POST", "v1/upload/profile/image/{id}", r -> {
            JsonObject u = user(r.p("id"));
            String url = store(r.file(0));
            if (url == null) throw new Fail(400, "no image file");
            u.addProperty("image_url", url);
            return obj("user_id", r.p("id"), "image_url", url);
        });
        on("GET", "v1/activities/user/{id}", r -> { user(r.p("id")); return all("activities", a -> mine(a, r, "id")); });
        on("POST", "v1/activity", r -> {
            JsonObject b = r.body(), u = user(need(b, "user_id"));
            if (!b.has("activity") || !b.get("activity").isJsonObject()) throw new Fail(400, "missing activity");
            JsonObject a = b.getAsJsonObject("activity").deepCopy();
            a.addProperty("user_id", str(b, "user_id"));
            a.addProperty("course_id", need(b, "course_id"));
            col("activities").add(a);
            if (b.has("course_finished") && b.get("course_finished").getAsBoolean()) {
                if (!u.has("courseFinishedForCourses")) u.add("courseFinishedForCourses", new JsonArray());
                JsonArray done = u.getAsJsonArray("courseFinishedForCourses");
                if (!done.contains(b.get("course_id"))) done.add(b.get("course_id"));
            }
            return new JsonObject();
        });
        on("GET", "v1/module_state/user/{id}", r -> {
            user(r.p("id"));
            for (JsonObject s : all("module_states", s -> mine(s, r, "id") && fits(str(s, "module_type"), r.q("module_type"))))
                return s.get("module_state");
            throw new Fail(404, "no module state yet");
        });
        on("POST", "v1/module_state", r -> {
            JsonObject b = r.body().deepCopy();
            user(need(b, "user_id"));
            String course = need(b, "course_id"), type = need(b, "module_type");
            if (!b.has("module_state")) throw new Fail(400, "missing module_state");
            col("module_states").asList().removeIf(s -> course.equals(str(s.getAsJsonObject(), "course_id"))
                    && type.equals(str(s.getAsJsonObject(), "module_type")) && str(b, "user_id").equals(str(s.getAsJsonObject(), "user_id")));
            col("module_states").add(b);
            return new JsonObject();
        });
        on("GET", "v1/attempts/user/{id}", r -> { user(r.p("id")); return all("attempts", a -> mine(a, r, "id")); });
        on("POST", "v1/attempts", r -> {
            JsonObject b = r.body();
            user(need(b, "user_id"));
            for (JsonElement e : b.getAsJsonArray("attempts")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.add("user_id", b.get("user_id"));
                a.add("course_id", b.get("course_id"));
                col("attempts").add(a);
            }
            return new JsonObject();
        });
        on("GET", "v1/practice_queue/user/{id}", r -> {
            user(r.p("id"));
            for (JsonObject q : all("practice_queues", q -> mine(q, r, "id"))) return q.get("practice_queue");
            return new JsonArray();
        });
        on("POST", "v1/practice_queue", r -> {
            JsonObject b = r.body().deepCopy();
            String uid = str(user(need(b, "user_id")), "_id"), course = need(b, "course_id");
            col("practice_queues").asList().removeIf(q -> uid.equals(str(q.getAsJsonObject(), "user_id")) && course.equals(str(q.getAsJsonObject(), "course_id")));
            col("practice_queues").add(b);
            return new JsonObject();
        });

        // language pairs, courses, questions
        on("GET", "v1/langpairs", r -> col("langpairs"));
        on("GET", "v1/courses", r -> all("courses", c -> "true".equals(r.q("debug")) || !"false".equals(str(c, "is_active"))));
        on("GET", "v2/courses", r -> all("courses", c -> !"false".equals(str(c, "is_active"))
                && fits(str(c, "source_language"), r.q("source_language")) && fits(str(c, "target_language"), r.q("target_language"))));
        on("GET", "v1/course/{id}", r -> need("courses", "_id", r.p("id"), "course"));
        on("GET", "v1/courses/user/{user_id}", r -> {
            JsonObject u = user(r.p("user_id"));
            Set<String> ids = new HashSet<>();
            ids.add(str(u, "current_course_id"));
            if (u.has("course_states")) for (JsonElement s : u.getAsJsonArray("course_states")) ids.add(str(s.getAsJsonObject(), "course_id"));
            return all("courses", c -> ids.contains(str(c, "_id")));
        });
        on("POST", "v1/questions/ids", r -> {
            JsonArray ids = r.body().getAsJsonArray("questions");
            if (ids == null) throw new Fail(400, "missing questions");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject q = one("questions", "_id", id.getAsString());
                if (q != null) out.add(q);
            }
            return out;
        });
        on("POST", "v1/report/question/{id}", r -> report("question_reports", r));

        // shop, bookings
        on("GET", "v2/shop/{id}", r -> {
            need("courses", "_id", r.p("id"), "course");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : col("shop")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.add("items", GSON.toJsonTree(all("shop_items", i -> fits(str(i, "shop_type"), str(s, "shop_type")) && fits(str(i, "course_id"), r.p("id")))));
                out.add(s);
            }
            return out;
        });
        on("GET", "v2/shop_items", r -> all("shop_items", i -> fits(str(i, "shop_type"), r.q("shop_type")) && fits(str(i, "course_id"), r.q("course_id"))));
        on("GET", "v2/shop_items/{id}", r -> need("shop_items", "_id", r.p("id"), "shop item"));
        on("GET", "v1/sessions/{type}/{id}", r -> {
            need("courses", "_id", r.p("id"), "course");
            JsonElement s = db.getAsJsonObject("sessions").get(r.p("type"));
            if (s == null) throw new Fail(404, "no session type " + r.p("type"));
            return s;
        });
        on("POST", "v1/booking", r -> {
            JsonObject b = r.body(), u = user(need(b, "user_id"));
            if (!b.has("booking_data")) throw new Fail(400, "missing booking_data");
            JsonObject data = b.getAsJsonObject("booking_data");
            JsonObject who = b.has("user_data") ? b.getAsJsonObject("user_data") : u;
            String at = Instant.now().toString();
            return record("bookings", obj("_id", id(), "booking_id", "BK" + seq, "type", str(data, "session_type"), "is_active", true,
                    "user_id", str(u, "_id"), "user_data", obj("name", str(who, "name"), "email", str(who, "email")),
                    "booking_data", data, "createdAt", at, "updatedAt", at, "__v", 0));
        });
        on("GET", "v1/bookings/user/{id}", r -> { user(r.p("id")); return all("bookings", b -> r.p("id").equals(str(b, "user_id"))); });
        on("PUT", "v1/booking/cancel/{id}", r -> {
            JsonObject b = need("bookings", "booking_id", r.p("id"), "booking");
            if (!b.get("is_active").getAsBoolean()) throw new Fail(409, "booking already cancelled");
            b.addProperty("is_active", false);
            b.addProperty("updatedAt", Instant.now().toString());
            return b;
        });

        // payments, transactions, wallet
        on("POST", "v1/generateChecksum.php", r -> paytm(r.form));
        on("POST", "v1/payment/paytm/generate", r -> {
            // A gateway order needs no known user: it is answered as it is sent.
            JsonObject b = r.body();
            Map<String, String> f = new HashMap<>(Map.of("MID", "STANDIN00000000", "ORDER_ID", "ORD" + id(), "CUST_ID", str(b, "user_id"),
                    "CHANNEL_ID", "WAP", "TXN_AMOUNT", need(b, "amount"), "WEBSITE", "DEFAULT", "CALLBACK_URL", "", "INDUSTRY_TYPE_ID", "Retail"));
            f.put("EMAIL", String.valueOf(str(b, "email")));
            f.put("MOBILE_NO", String.valueOf(str(b, "mobile")));
            return paytm(f);
        });
        on("GET", "v1/payment/paytm/transaction/{orderId}", r -> need("paytm_orders", "ORDERID", r.p("orderId"), "order"));
        on("POST", "v1/transaction", r -> {
            JsonObject t = r.body().deepCopy();
            user(need(t, "user_id"));
            JsonObject order = one("paytm_orders", "ORDERID", str(t, "paytm_order_id"));
            if (order != null && t.has("paytm_details")) merge(order, t.getAsJsonObject("paytm_details")).addProperty("ORDERID", str(t, "paytm_order_id"));
            return record("transactions", t);
        });
        on("GET", "v1/transaction/user/{id}", r -> {
            user(r.p("id"));
            List<JsonObject> mine = all("transactions", t -> mine(t, r, "id"));
            mine.sort(Comparator.comparingLong((JsonObject t) -> t.get("timestamp").getAsLong()).reversed());
            return paged(mine, r.qi("page", 1), 20);
        });
        on("GET", "v1/converter", r -> {
            JsonObject rates = db.getAsJsonObject("rates");
            String from = String.valueOf(r.q("source")).toUpperCase(), to = String.valueOf(r.q("target")).toUpperCase();
            if (!rates.has(from) || !rates.has(to)) throw new Fail(400, "unknown currency");
            double v = r.qi("amount", 0) / rates.get(from).getAsDouble() * rates.get(to).getAsDouble();
            return obj("currency", to, "amount", Math.round(v * 100) / 100.0);
        });
        on("GET", "v1/operators", r -> col("operators"));
        on("POST", "v1/redeem", r -> {
            JsonObject b = r.body(), u = user(need(b, "user_id"));
            int coins = num(b, "coins"), have = num(u, "coins");
            JsonObject op = null;
            for (JsonObject c : all("operators", c -> fits(str(c, "category"), str(b, "category"))))
                for (JsonElement e : c.getAsJsonArray("items")) if (num(e.getAsJsonObject(), "operator_id") == num(b, "operator_id")) op = e.getAsJsonObject();
            if (op == null) throw new Fail(404, "operator not found: " + str(b, "operator_id"));
            if (coins <= 0 || num(b, "number") <= 0) throw new Fail(400, "coins and number must be positive");
            if (have < coins) throw new Fail(400, "not enough coins: " + have + " < " + coins);
            u.addProperty("coins", have - coins);
            String txn = str(coinsTxn(str(u, "_id"), coins, "DEDUCTED", "Redeem " + str(op, "name")), "_id");
            // The recharge itself is not carried out here: it stays pending.
            return obj("order", txn, "sid", str(b, "number"), "operator", str(op, "name"), "amount", String.valueOf(num(b, "value")),
                    "type", str(b, "category"), "rechargetype", str(b, "category"), "txnid", txn, "status", "PENDING",
                    "deducted_amount", coins, "remaining_balance", have - coins);
        });
        on("GET", "v1/rewards/calendar", r -> {
            JsonObject u = user(r.q("user_id"));
            LocalDate d = LocalDate.now(ZoneOffset.UTC);
            List<JsonObject> days = new ArrayList<>();
            for (int day = 1; day <= d.lengthOfMonth(); day++) {
                days.add(obj("day", day, "is_claimed", claim(u, d.withDayOfMonth(day)) != null, "is_current", day == d.getDayOfMonth(),
                        "is_bonus", day % 7 == 0, "rewards", rewardsFor(day)));
            }
            // The month as the app's calendar (material-calendarview's CalendarDay) counts it: from 0.
            return obj("year", d.getYear(), "month", d.getMonthValue() - 1, "date", d.getDayOfMonth(), "coins", num(u, "coins"), "calendar", days);
        });
        on("POST", "v1/rewards/claim", r -> {
            JsonObject b = r.body(), u = user(need(b, "user_id"));
            LocalDate d = LocalDate.now(ZoneOffset.UTC);
            if (num(b, "date") != 0 && (num(b, "date") != d.getDayOfMonth() || num(b, "month") != d.getMonthValue() - 1 || num(b, "year") != d.getYear()))
                throw new Fail(400, "only today's reward can be claimed");
            if (claim(u, d) != null) throw new Fail(409, "today's reward is already claimed");
            int streak = 1;
            while (claim(u, d.minusDays(streak)) != null) streak++;
            // The claim is recorded only: the app adds the coins to the user and their transaction.
            JsonArray rewards = rewardsFor(d.getDayOfMonth());
            return record("reward_claims", obj("user_id", str(u, "_id"), "streak", streak, "date", d.getDayOfMonth(), "month", d.getMonthValue() - 1,
                    "year", d.getYear(), "timestamp", now(), "rewards", rewards, "is_bonus", b.has("is_bonus") && b.get("is_bonus").getAsBoolean()));
        });

        // notifications, conversation, banners, offers, feedback, version
        on("GET", "v1/notifications/user/{id}", r -> {
            user(r.p("id"));
            return paged(all("notifications", n -> fits(str(n, "user_id"), r.p("id")) && fits(str(n, "category"), r.q("category"))
                    && fits(str(n, "course_id"), r.q("course_id"))), r.qi("page", 1), 10);
        });
        on("POST", "v1/notification", r -> added("notifications", r.body().getAsJsonArray("notifications")));
        on("GET", "v1/conversations/user/{id}", r -> { user(r.p("id")); return paged(all("conversations", c -> mine(c, r, "id")), r.qi("page", 1), 20); });
        on("POST", "v1/conversation", r -> added("conversations", r.body().getAsJsonArray("messages")));
        on("GET", "v1/banners", r -> all("banners", b -> !"false".equals(str(b, "is_active")) && fits(str(b, "course_id"), r.q("course_id"))));
        on("GET", "v1/offers", r -> all("offers", o -> !"false".equals(str(o, "is_active")) && (!o.has("valid_till") || o.get("valid_till").getAsLong() > now())));
        on("POST", "v1/feedback", r -> record("feedback", r.body().deepCopy()));
        on("GET", "v1/version", r -> {
            JsonObject v = db.getAsJsonObject("version");
            int have = r.qi("version", -1);
            if (have < 0) throw new Fail(400, "missing version");
            return obj("shouldUpdate", have < num(v, "latest"), "shouldForce", have < num(v, "minimum"));
        });

        // dictionary, speech
        on("GET", "v1/dictionary", r -> {
            String key = r.q("search");
            if (key == null || key.isBlank()) throw new Fail(400, "missing search");
            // The word's own entry first, then the other language's entries that translate to it: the
            // two a word's card joins.
            List<JsonObject> found = all("dictionary", w -> (key.trim().equalsIgnoreCase(str(w, "word")) || key.trim().equalsIgnoreCase(str(w, "translation")))
                    && (fits(str(w, "language"), r.q("target_language")) || fits(str(w, "language"), r.q("source_language"))));
            found.sort(Comparator.comparing(w -> !key.trim().equalsIgnoreCase(str(w, "word"))));
            return found;
        });
        on("POST", "v1/report/dictionary/{id}", r -> report("dictionary_reports", r));
        on("POST", "v2/upload/recording/{id}", r -> {
            user(r.p("id"));
            String url = store(r.file(0));
            if (url == null) throw new Fail(400, "no recording");
            // No speech recogniser here: the recording is kept, and no transcription comes back.
            return obj("user_id", r.p("id"), "url", url, "transcription", new JsonArray());
        });
        on("GET", "files/{name}", r -> {
            byte[] b = FILES.get(r.p("name"));
            Path seeded = Path.of("stubs/server/files", r.p("name"));
            if (b == null && Files.isRegularFile(seeded)) b = Files.readAllBytes(seeded);
            if (b == null) throw new Fail(404, "no file " + r.p("name"));
            return b;
        });

        // community
        on("GET", "v2/posts", r -> feed(posts(p -> inLanguages(p, r)), r, r.q("user_id")));
        on("GET", "v2/posts/user/{profile_user_id}", r -> {
            user(r.p("profile_user_id"));
            return feed(posts(p -> r.p("profile_user_id").equals(str(p.getAsJsonObject("uploaded_by"), "user_id")) && inLanguages(p, r)), r, r.q("visitor_user_id"));
        });
        on("GET", "v1/post/{post_id}", r -> view(post(r.p("post_id")), r.q("user_id")));
        on("POST", "v1/post", r -> {
            JsonObject d = r.data(), u = user(need(d, "user_id"));
            need(d, "type");
            String file = store(r.file(0)), preview = store(r.file(1));
            JsonObject p = obj("_id", id(), "text", str(d, "text"), "type", str(d, "type"), "subtype", str(d, "subtype"), "coins", 0, "share_coins", 0,
                    "timestamp", now(), "comments", new JsonArray(), "likes", new JsonArray(), "files", file == null ? List.of() : List.of(file),
                    "uploaded_by", obj("name", str(d, "user_name") != null ? str(d, "user_name") : str(u, "name"), "user_id", str(u, "_id"),
                            "image_url", str(d, "image_url") != null ? str(d, "image_url") : str(u, "image_url"), "is_teacher", u.has("is_teacher") && u.get("is_teacher").getAsBoolean()),
                    "course", obj("course_id", str(d, "course_id"), "source_language", str(d, "source_language"), "target_language", str(d, "target_language")));
            if (preview != null) p.addProperty("videoThumbnail", preview);
            col("posts").add(p);
            return view(p, str(u, "_id"));
        });
        on("POST", "v1/post/like/{post_id}/{user_id}", r -> {
            JsonObject p = post(r.p("post_id"));
            String uid = str(user(r.p("user_id")), "_id");
            if (!p.has("likes")) p.add("likes", new JsonArray());
            if (!p.getAsJsonArray("likes").asList().removeIf(l -> uid.equals(str(l.getAsJsonObject(), "user_id"))))
                p.getAsJsonArray("likes").add(obj("user_id", uid, "timestamp", now()));
            return view(p, uid);
        });
        on("POST", "v1/post/comment/{post_id}", r -> {
            JsonObject p = post(r.p("post_id")), b = r.body(), u = user(need(b, "user_id"));
            if (!p.has("comments")) p.add("comments", new JsonArray());
            // Newest first, as the app reads them (its mapper reverses the list, the preview shows the last).
            p.getAsJsonArray("comments").asList().add(0, obj("_id", id(), "user_id", str(u, "_id"), "name", str(b, "name") != null ? str(b, "name") : str(u, "name"),
                    "image_url", str(u, "image_url"), "is_teacher", u.has("is_teacher") && u.get("is_teacher").getAsBoolean(), "timestamp", now(), "text", need(b, "text")));
            return view(p, str(u, "_id"));
        });
        on("DELETE", "v1/post/{post_id}/comment/{comment_id}", r -> {
            JsonObject p = post(r.p("post_id"));
            if (!p.has("comments") || !p.getAsJsonArray("comments").asList().removeIf(c -> r.p("comment_id").equals(str(c.getAsJsonObject(), "_id"))))
                throw new Fail(404, "comment not found: " + r.p("comment_id"));
            return view(p, null);
        });
        on("DELETE", "v1/post/{post_id}/{user_id}", r -> {
            JsonObject p = post(r.p("post_id"));
            if (!r.p("user_id").equals(str(p.getAsJsonObject("uploaded_by"), "user_id"))) throw new Fail(403, "only the author can delete a post");
            col("posts").remove(p);
            return obj("_id", r.p("post_id"), "deleted", true);
        });
        on("POST", "v1/post/answer/{post_id}", r -> {
            JsonObject p = post(r.p("post_id")), b = r.body();
            String uid = str(user(need(b, "user_id")), "_id");
            if (!"MCQ".equalsIgnoreCase(str(p, "type"))) throw new Fail(400, "not an MCQ post");
            JsonArray chosen = new JsonArray();
            if (b.has("options")) for (JsonElement o : b.getAsJsonArray("options"))
                if ("true".equals(str(o.getAsJsonObject(), "is_selected"))) chosen.add(str(o.getAsJsonObject(), "text"));
            if (chosen.isEmpty()) throw new Fail(400, "no option selected");
            col("answers").asList().removeIf(a -> r.p("post_id").equals(str(a.getAsJsonObject(), "post_id")) && uid.equals(str(a.getAsJsonObject(), "user_id")));
            String at = Instant.now().toString();
            JsonObject a = record("answers", obj("post_id", r.p("post_id"), "user_id", uid, "selected", chosen, "createdAt", at, "updatedAt", at)).deepCopy();
            a.add("options", view(p, uid).get("options"));
            return a;
        });
        on("POST", "v1/report/post", r -> {
            JsonObject b = r.body().deepCopy();
            post(need(b, "post_id"));
            user(need(b, "user_id"));
            record("post_reports", b);
            return new JsonObject();
        });
        on("POST", "v1/report/user", r -> {
            JsonObject b = r.body().deepCopy();
            user(need(b, "user_id"));
            user(need(b, "reported_by"));
            record("user_reports", b);
            return new JsonObject();
        });
        on("GET", "v1/suggestions/post", r -> col("suggestions"));

        // Remote Config: the values this server gives the app
        ROUTES.add(new Route("POST", new String[]{"v1", "projects", "{project}", "namespaces", "firebase:fetch"}, false, r -> {
            // Any project, API key and body are accepted and state is always UPDATE; Firebase's
            // fetch checks the key and project and can answer NO_CHANGE.
            String here = "http://127.0.0.1:" + server.getAddress().getPort();
            JsonObject entries = obj("chat_agent_url", here + "/chat/agent", "premium_chat_url", here + "/chat/premium",
                    "rhythm_base_url_df", "http://127.0.0.1:" + RhythmSocketStandIn.port + "/rhythm/");
            // and any value a run sets as the system property backend.remoteConfig.<key>
            for (String k : System.getProperties().stringPropertyNames())
                if (k.startsWith("backend.remoteConfig.")) entries.addProperty(k.substring(21), System.getProperty(k));
            return obj("state", "UPDATE", "entries", entries);
        }));
    }

    static JsonObject createUser(JsonObject b) {
        b.remove("isFirstTimeUser"); // the server's to say: a user it creates is first-time until the app updates it
        for (String k : new String[]{"_id", "google_id", "facebook_id", "email", "phone"}) {
            String v = str(b, k);
            JsonObject known = v == null || v.isEmpty() ? null : one("users", k, v);
            if (known != null) return merge(known, b);
        }
        JsonObject u = obj("_id", id(), "coins", 0, "isAdFree", false, "is_blocked", false, "isFirstTimeUser", true, "token", UUID.randomUUID().toString());
        merge(u, b);
        col("users").add(u);
        return u;
    }

    /** OldApi: the user whose token is the raw Authorization value, in the old service's shape. */
    static JsonObject oldUser(String token) {
        JsonObject u = token == null ? null : one("users", "token", token);
        if (u == null) throw new Fail(401, "unknown token");
        JsonObject course = one("courses", "_id", str(u, "current_course_id"));
        // The old service named a language pair "<source>2<target>", as MigrateOldUser reads it.
        String pair = course == null ? null : str(course, "source_language") + "2" + str(course, "target_language");
        return obj("hasRated", u.has("hasRated") && u.get("hasRated").getAsBoolean(), "userId", str(u, "_id"), "phoneNumber", str(u, "phone"),
                "emailId", str(u, "email"), "gender", str(u, "gender"), "profilePic", obj("uploaded", str(u, "image_url")), "name", str(u, "name"),
                "facebookId", str(u, "facebook_id"), "googleId", str(u, "google_id"), "currentCourseLangPairId", pair,
                "redirectedForReview", false, "isAdFree", u.has("isAdFree") && u.get("isAdFree").getAsBoolean());
    }

    static JsonObject report(String col, Req r) {
        JsonObject rep = r.data();
        user(r.p("id"));
        rep.addProperty("user_id", r.p("id"));
        String file = store(r.file(0));
        if (file != null) rep.addProperty("file", file);
        record(col, rep);
        return obj("_id", str(rep, "_id"), "user_id", r.p("id"));
    }

    static JsonObject paytm(Map<String, String> f) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"MID", "ORDER_ID", "CUST_ID", "CHANNEL_ID", "TXN_AMOUNT", "WEBSITE", "CALLBACK_URL", "INDUSTRY_TYPE_ID", "EMAIL", "MOBILE_NO"})
            o.addProperty(k, f.getOrDefault(k, ""));
        if (str(o, "ORDER_ID").isEmpty() || str(o, "TXN_AMOUNT").isEmpty()) throw new Fail(400, "ORDER_ID and TXN_AMOUNT are required");
        // A made-up checksum: there is no gateway behind this stand-in.
        o.addProperty("CHECKSUMHASH", UUID.nameUUIDFromBytes(o.toString().getBytes(StandardCharsets.UTF_8)).toString());
        col("paytm_orders").asList().removeIf(e -> str(o, "ORDER_ID").equals(str(e.getAsJsonObject(), "ORDERID")));
        col("paytm_orders").add(obj("ORDERID", str(o, "ORDER_ID"), "MID", str(o, "MID"), "TXNAMOUNT", str(o, "TXN_AMOUNT"), "STATUS", "PENDING",
                "TXNTYPE", "SALE", "RESPCODE", "402", "RESPMSG", "Awaiting payment", "TXNDATE", Instant.now().toString()));
        return o;
    }

    static JsonObject claim(JsonObject u, LocalDate d) {
        for (JsonObject c : all("reward_claims", c -> str(u, "_id").equals(str(c, "user_id"))))
            if (num(c, "year") == d.getYear() && num(c, "month") == d.getMonthValue() - 1 && num(c, "date") == d.getDayOfMonth()) return c;
        return null;
    }

    static JsonArray rewardsFor(int day) {
        JsonObject r = db.getAsJsonObject("rewards");
        return r.getAsJsonArray(day % 7 == 0 ? "bonus" : "daily").deepCopy();
    }

    static List<JsonObject> added(String col, JsonArray items) {
        if (items == null || items.isEmpty()) throw new Fail(400, "nothing to add");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (str(o, "user_id") != null) user(str(o, "user_id"));
            out.add(record(col, o));
        }
        return out;
    }

    static List<JsonObject> posts(Predicate<JsonObject> p) {
        List<JsonObject> out = all("posts", p);
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("timestamp").getAsLong()).reversed());
        return out;
    }

    static boolean inLanguages(JsonObject p, Req r) {
        JsonObject c = p.getAsJsonObject("course");
        return fits(str(c, "source_language"), r.q("source_language")) && fits(str(c, "target_language"), r.q("target_language"));
    }

    static JsonObject feed(List<JsonObject> posts, Req r, String viewer) {
        JsonObject page = paged(posts, r.qi("page", 1), 10);
        JsonArray docs = new JsonArray();
        for (JsonElement p : page.getAsJsonArray("docs")) docs.add(view(p.getAsJsonObject(), viewer));
        page.add("docs", docs);
        return page;
    }

    /**
     * A post as the viewer sees it: the words of its text that the dictionary holds, and MCQ options
     * with the answer counts and the viewer's own choice.
     */
    static JsonObject view(JsonObject p, String viewer) {
        JsonObject v = p.deepCopy();
        List<String> said = List.of(String.valueOf(str(p, "text")).toLowerCase().split("[^\\p{L}\\p{N}]+"));
        v.add("dictionary_words", GSON.toJsonTree(all("dictionary", w -> said.contains(String.valueOf(str(w, "word")).toLowerCase()))
                .stream().map(w -> obj("word", str(w, "word"), "language", str(w, "language"))).toList()));
        if (!v.has("options")) return v;
        List<JsonObject> answers = all("answers", a -> str(p, "_id").equals(str(a, "post_id")));
        for (JsonElement e : v.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject();
            int count = 0;
            boolean mine = false;
            for (JsonObject a : answers) if (a.getAsJsonArray("selected").contains(o.get("text"))) {
                count++;
                mine |= str(a, "user_id").equals(viewer);
            }
            o.addProperty("count", count);
            o.addProperty("percentage", answers.isEmpty() ? 0.0 : Math.round(1000.0 * count / answers.size()) / 10.0);
            o.addProperty("is_selected", mine);
        }
        return v;
    }
}
