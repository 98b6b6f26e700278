/*
 * Stand-in for the family-tree app's backend.
 *
 * The real backend (hosts api.example and server.example, paths /z_familytree/...) cannot be had, so this
 * small working replacement serves both hosts' paths from one server, for tests and local runs: the app is
 * pointed at it with the system property familytree.server = baseUrl(). It implements every endpoint that
 * the app calls on an in-memory store (persons, relations, relation requests, categories, places,
 * posts, comments, uploaded files); every reply is computed from what was stored. It also serves the
 * placeholder images img/tutorial_1..4.png (generated solid-colour PNGs) and every uploaded image.
 * JDK only (com.sun.net.httpserver); binds 127.0.0.1.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Wire.obj;

public final class FamilyTreeServer {

    static final String PREFIX = "/z_familytree/";
    static final List<String> RELATIONS = Arrays.asList("child", "sibling", "parent", "spouse");
    /** The person fields sent on the wire (besides id and edit_profile); password is never sent. */
    static final String[] PERSON_FIELDS = {"first_name", "middle_name", "last_name", "user_name", "email", "mobile",
            "address", "city", "native_place", "education", "occupation", "interest", "gender", "alive", "dob", "image"};
    static final double RADIUS_KM = 25.0;

    // ---------------------------------------------------------------- store

    record Edge(int a, int b, String rel) { }                      // "b is a's rel"

    static final class Request { int id, a, b; String rel, status = "pending"; long created; }

    record Category(int id, String name) { }

    static final class Place {
        int id, personId, catId; String title, address, mobile, city, image; double lat, lng; long created;
    }

    static final class Post { int id, userId, views; String title, description, image; long created; }

    static final class Comment { int id, postId, userId; String text; long created; }

    record Stored(String type, byte[] data) { }

    private final Map<Integer, Map<String, String>> persons = new LinkedHashMap<>();
    private final List<Edge> edges = new ArrayList<>();
    private final Map<Integer, Request> requests = new LinkedHashMap<>();
    private final List<Category> categories = new ArrayList<>();
    private final Map<Integer, Place> places = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Stored> uploads = new HashMap<>();
    private final Map<String, byte[]> generated = new HashMap<>();
    private int nextPerson = 1, nextRequest = 1, nextPlace = 1, nextPost = 1, nextComment = 1;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;

    private FamilyTreeServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "familytree-stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        String[] seed = {"Doctors", "Hospitals", "Temples", "Schools", "Shops"};
        for (int i = 0; i < seed.length; i++) categories.add(new Category(i + 1, seed[i]));
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static FamilyTreeServer start(int port) {
        try {
            FamilyTreeServer s = new FamilyTreeServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the family-tree stub server", e);
        }
    }

    /** E.g. "http://127.0.0.1:43123"; every path lives under baseUrl() + "/z_familytree/...". */
    public String baseUrl() { return baseUrl; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs a server until the process ends: java stubserver.FamilyTreeServer [port, default 8080]. */
    public static void main(String[] args) throws InterruptedException {
        FamilyTreeServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Family-tree stub server at " + s.baseUrl() + PREFIX + "api/...");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(PREFIX + "api/")) {
                Wire.Params p = params(ex);
                String name = path.substring((PREFIX + "api/").length()).replaceAll("/+$", "");
                Object reply;
                synchronized (this) {
                    reply = dispatch(name, p);
                }
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        Wire.json(reply == null ? fail("Unknown endpoint: " + name) : reply)
                                .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(PREFIX + "img/") || path.startsWith(PREFIX + "uploads/")) {
                drain(ex);
                Stored file = staticFile(path);
                if (file == null) send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, file.type(), file.data());
            } else {
                drain(ex);
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    Wire.json(fail("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Wire.Params params(HttpExchange ex) throws IOException {
        Wire.Params p = new Wire.Params();
        Wire.parseForm(ex.getRequestURI().getRawQuery(), p.fields);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = Wire.boundary(type);
        if (boundary != null) Wire.parseMultipart(body, boundary, p);
        else if (body.length > 0) Wire.parseForm(new String(body, StandardCharsets.ISO_8859_1), p.fields);
        return p;
    }

    private static void drain(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) { in.readAllBytes(); }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private synchronized Stored staticFile(String path) {
        if (path.startsWith(PREFIX + "uploads/")) return uploads.get(path.substring((PREFIX + "uploads/").length()));
        Matcher m = Pattern.compile("(tutorial|category)_(\\d{1,3})\\.png").matcher(path.substring((PREFIX + "img/").length()));
        if (!m.matches()) return null;
        int n = Integer.parseInt(m.group(2));
        if (m.group(1).equals("tutorial") && (n < 1 || n > 4)) return null;
        if (m.group(1).equals("category") && category(String.valueOf(n)) == null) return null;
        int[] colours = {0x3F51B5, 0x009688, 0xFF9800, 0xE91E63, 0x795548, 0x607D8B};
        byte[] png = generated.computeIfAbsent(m.group(0), k -> m.group(1).equals("tutorial")
                ? Wire.solidPng(360, 640, colours[(n - 1) % colours.length])
                : Wire.solidPng(96, 96, colours[(n + 3) % colours.length]));
        return new Stored("image/png", png);
    }

    /** Keeps an uploaded file part and returns its absolute URL, or "" when there is none. */
    private String storeUpload(Wire.Upload up) {
        if (up == null || up.data.length == 0) return "";
        String ext = ".jpg";
        Matcher m = Pattern.compile("(\\.[A-Za-z0-9]{1,5})$").matcher(up.fileName == null ? "" : up.fileName);
        if (m.find()) ext = m.group(1).toLowerCase(Locale.ROOT);
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        uploads.put(name, new Stored(Wire.imageType(up.data), up.data));
        return baseUrl + PREFIX + "uploads/" + name;
    }

    // ---------------------------------------------------------------- replies

    /** A failure: the error text under every key the app's callers read (msg, message, data.message). */
    static Map<String, Object> fail(String message) {
        return obj("success", "0", "msg", message, "message", message, "data", obj("message", message));
    }

    /** A failure of a list endpoint: the text at top level and an empty data array. */
    static Map<String, Object> failList(String message) {
        return obj("success", "0", "msg", message, "message", message, "data", new ArrayList<>());
    }

    static Map<String, Object> ok(Object data) { return obj("success", "1", "data", data); }

    private Object dispatch(String name, Wire.Params p) {
        switch (name) {
            case "login": return login(p);
            case "forgot_password": return forgotPassword(p);
            case "add_person": return addPerson(p);
            case "update_person": return updatePerson(p);
            case "delete_person": return deletePerson(p);
            case "get_relative": return getRelative(p);
            case "get_recommended": return getRecommended(p);
            case "add_temp_relation": return addTempRelation(p);
            case "add_relation": return addRelation(p);
            case "user_notification": return userNotification(p);
            case "update_person_notification": return answerRequest(p, true);
            case "decline_person_notification": return answerRequest(p, false);
            case "get_category_type": return getCategoryType();
            case "search_place": return searchPlace(p);
            case "search": return search(p);
            case "create_place": return createPlace(p);
            case "post_list": return postList();
            case "post_detail": return postDetail(p);
            case "add_post": return addPost(p);
            case "get_post_comment": return getPostComment(p);
            case "add_post_comment": return addPostComment(p);
            case "delete_post_comment": return deletePostComment(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- persons

    private Map<String, String> person(String id) {
        try { return persons.get(Integer.parseInt(id.trim())); } catch (RuntimeException e) { return null; }
    }

    private static int id(Map<String, String> person) { return Integer.parseInt(person.get("id")); }

    private static String fullName(Map<String, String> p) {
        return (p.get("first_name") + " " + p.get("last_name")).trim();
    }

    private Map<String, String> byUserName(String userName) {
        for (Map<String, String> p : persons.values()) {
            if (!userName.isEmpty() && p.get("user_name").equalsIgnoreCase(userName)) return p;
        }
        return null;
    }

    /** The person record the app reads: id, PERSON_FIELDS and edit_profile for the viewer. */
    private static Map<String, Object> record(Map<String, String> p, String viewerId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", p.get("id"));
        for (String f : PERSON_FIELDS) r.put(f, p.get(f));
        String v = viewerId == null ? "" : viewerId.trim();
        r.put("edit_profile", !v.isEmpty() && (v.equals(p.get("id")) || v.equals(p.get("created_by"))) ? "1" : "0");
        return r;
    }

    private Object login(Wire.Params p) {
        String user = p.get("user_name"), password = p.get("password");
        Map<String, String> found = byUserName(user);
        if (found == null || password.isEmpty() || !found.get("password").equals(password)) {
            return fail("Invalid user name or password");
        }
        return ok(obj("person_detail", record(found, found.get("id"))));
    }

    private Object forgotPassword(Wire.Params p) {
        String email = p.get("email");
        for (Map<String, String> q : persons.values()) {
            if (!email.isEmpty() && q.get("email").equalsIgnoreCase(email)) {
                return obj("success", "1", "data", obj("message", "Password reset link sent to " + email + "."));
            }
        }
        return obj("success", "0", "message", "Email not registered.",
                "data", obj("message", email.isEmpty() ? "Please enter your email." : "Email not registered."));
    }

    /** The "user name taken" reply with free names built from the wanted one and the person's names. */
    private Map<String, Object> nameTaken(String wanted, Wire.Params p) {
        String base = wanted.replaceAll("\\s+", "");
        String first = p.get("first_name").toLowerCase(Locale.ROOT).replaceAll("\\s+", "");
        String last = p.get("last_name").toLowerCase(Locale.ROOT).replaceAll("\\s+", "");
        Set<String> candidates = new LinkedHashSet<>();
        if (!last.isEmpty() && !base.toLowerCase(Locale.ROOT).contains(last)) candidates.add(base + "_" + last);
        if (!first.isEmpty() && !last.isEmpty()) candidates.add(first + "." + last);
        for (int n = 1; candidates.size() < 40 && n < 1000; n = n < 10 ? n + 1 : n * 3 + 7) candidates.add(base + n);
        List<String> free = new ArrayList<>();
        for (String c : candidates) if (free.size() < 4 && byUserName(c) == null) free.add(c);
        return ok(obj("msg", "User name already taken", "user_name_suggestion", free));
    }

    private void setFields(Map<String, String> person, Wire.Params p) {
        for (String f : PERSON_FIELDS) {
            if (!f.equals("image") && !f.equals("user_name") && p.has(f)) person.put(f, p.get(f));
        }
    }

    private Object addPerson(Wire.Params p) {
        String userName = p.get("user_name");
        String anchorId = p.get("person_id");
        String relation = p.get("relation").toLowerCase(Locale.ROOT);
        Map<String, String> anchor = null;
        if (!anchorId.isEmpty()) {
            anchor = person(anchorId);
            if (anchor == null) return fail("The person to add a member to was not found.");
            if (!relation.isEmpty() && !RELATIONS.contains(relation)) return fail("Invalid relation: " + relation);
        } else {
            relation = "";
            if (userName.isEmpty() || p.get("password").isEmpty()) return fail("User name and password are required.");
        }
        if (p.get("first_name").isEmpty()) return fail("First name is required.");
        if (byUserName(userName) != null) return nameTaken(userName, p);
        Map<String, String> person = new LinkedHashMap<>();
        int id = nextPerson++;
        person.put("id", String.valueOf(id));
        for (String f : PERSON_FIELDS) person.put(f, "");
        person.put("alive", "1");
        setFields(person, p);
        if (person.get("alive").isEmpty()) person.put("alive", "1");
        person.put("user_name", userName);
        person.put("password", p.get("password"));
        person.put("image", storeUpload(p.files.get("image")));
        person.put("created_by", anchor == null ? String.valueOf(id) : anchor.get("id"));
        person.put("created_at", String.valueOf(System.currentTimeMillis()));
        persons.put(id, person);
        if (anchor != null && !relation.isEmpty()) edges.add(new Edge(id(anchor), id, relation));
        return ok(obj("person_detail", record(person, person.get("created_by")), "relation", relation));
    }

    private Object updatePerson(Wire.Params p) {
        Map<String, String> person = person(p.get("person_id"));
        if (person == null) return fail("Member not found.");
        String userName = p.get("user_name");
        if (p.has("user_name") && !userName.isEmpty()) {
            Map<String, String> owner = byUserName(userName);
            if (owner != null && owner != person) return nameTaken(userName, p);
            person.put("user_name", userName);
        }
        setFields(person, p);
        if (!p.get("password").isEmpty()) person.put("password", p.get("password"));
        String image = storeUpload(p.files.get("image"));
        if (!image.isEmpty()) person.put("image", image);
        return ok(obj("person_detail", record(person, person.get("id")), "relation", ""));
    }

    private Object deletePerson(Wire.Params p) {
        Map<String, String> person = person(p.get("id"));
        if (person == null) return obj("success", "0", "message", "Member not found.", "data", obj("message", "Member not found."));
        int id = id(person);
        persons.remove(id);
        edges.removeIf(e -> e.a() == id || e.b() == id);
        requests.values().removeIf(r -> r.a == id || r.b == id);
        return obj("success", "1", "message", "Member deleted.", "data", obj("id", String.valueOf(id)));
    }

    private static String inverse(String rel) {
        switch (rel) {
            case "child": return "parent";
            case "parent": return "child";
            default: return rel;
        }
    }

    /** The groups of a person: direct edges both ways, plus the other children of the person's parents. */
    private Map<String, Set<Integer>> groups(int pid) {
        Map<String, Set<Integer>> g = direct(pid);
        for (int parent : new ArrayList<>(g.get("parent"))) {
            for (int c : direct(parent).get("child")) if (c != pid) g.get("sibling").add(c);
        }
        return g;
    }

    private Map<String, Set<Integer>> direct(int pid) {
        Map<String, Set<Integer>> g = new LinkedHashMap<>();
        for (String r : RELATIONS) g.put(r, new LinkedHashSet<>());
        for (Edge e : edges) {
            if (e.a() == pid && e.b() != pid) g.get(e.rel()).add(e.b());
            else if (e.b() == pid && e.a() != pid) g.get(inverse(e.rel())).add(e.a());
        }
        return g;
    }

    /** The group of viewer that other is in (child/sibling/parent/spouse), or "". */
    private String groupOf(int viewer, int other) {
        for (Map.Entry<String, Set<Integer>> e : groups(viewer).entrySet()) if (e.getValue().contains(other)) return e.getKey();
        return "";
    }

    /** What other is to viewer: a relation, else a pending request's relation (from viewer's side), else "". */
    private String relationOf(int viewer, int other) {
        String group = groupOf(viewer, other);
        if (!group.isEmpty()) return group;
        for (Request r : requests.values()) {
            if (!r.status.equals("pending")) continue;
            if (r.a == viewer && r.b == other) return r.rel;
            if (r.b == viewer && r.a == other) return inverse(r.rel);
        }
        return "";
    }

    private Object getRelative(Wire.Params p) {
        Map<String, String> person = person(p.get("person_id"));
        if (person == null) return fail("Member not found.");
        String viewer = p.get("logged_in_id");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("person_detail", record(person, viewer));
        String[] keys = {"children", "siblings", "parents", "spouses"};
        Map<String, Set<Integer>> g = groups(id(person));
        for (int i = 0; i < keys.length; i++) {
            List<Object> list = new ArrayList<>();
            for (int rid : g.get(RELATIONS.get(i))) {
                Map<String, String> q = persons.get(rid);
                if (q == null) continue;
                Map<String, Object> r = record(q, viewer);
                r.put("relation", RELATIONS.get(i));
                list.add(r);
            }
            data.put(keys[i], list);
        }
        return ok(data);
    }

    private Object getRecommended(Wire.Params p) {
        Map<String, String> me = person(p.get("person_a_id"));
        String meId = me == null ? p.get("person_a_id") : me.get("id");
        String search = p.get("search").toLowerCase(Locale.ROOT);
        List<Map<String, String>> rows = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (Map<String, String> q : persons.values()) {
            if (q.get("id").equals(meId)) continue;
            int score = 0;
            if (!search.isEmpty()) {
                String[] hay = {q.get("first_name"), q.get("middle_name"), q.get("last_name"), fullName(q),
                        q.get("first_name") + " " + q.get("middle_name") + " " + q.get("last_name"),
                        q.get("user_name"), q.get("city"), q.get("native_place"), q.get("mobile")};
                for (String h : hay) if (h.toLowerCase(Locale.ROOT).contains(search)) score++;
            } else if (me != null) {
                for (String f : new String[] {"last_name", "city", "native_place"}) {
                    if (!me.get(f).isEmpty() && me.get(f).equalsIgnoreCase(q.get(f))) score++;
                }
            } else {
                score = 1;
            }
            if (score == 0) continue;
            int at = 0;
            while (at < scores.size() && scores.get(at) > score) at++;   // by score, then newest first
            while (at < scores.size() && scores.get(at) == score
                    && Integer.parseInt(rows.get(at).get("id")) > Integer.parseInt(q.get("id"))) at++;
            rows.add(at, q);
            scores.add(at, score);
        }
        if (rows.isEmpty() && search.isEmpty()) {   // nothing in common yet: the newest persons
            for (Map<String, String> q : persons.values()) if (!q.get("id").equals(meId)) rows.add(0, q);
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, String> q : rows.subList(0, Math.min(rows.size(), 50))) {
            Map<String, Object> r = record(q, meId);
            r.put("relation", me == null ? "" : relationOf(id(me), id(q)));
            data.add(r);
        }
        return ok(data);
    }

    // ---------------------------------------------------------------- relations and requests

    /** Checks the two persons and the relation of a relation call; returns an error text or null. */
    private String checkPair(Map<String, String> a, Map<String, String> b, String rel) {
        if (a == null || b == null) return "Person not found.";
        if (a == b) return "You cannot add yourself as a relative.";
        if (!RELATIONS.contains(rel)) return "Invalid relation.";
        return null;
    }

    private static Map<String, Object> relFail(String message) {
        return obj("success", "0", "message", message, "msg", message, "data", obj("message", message));
    }

    private Object addTempRelation(Wire.Params p) {
        Map<String, String> a = person(p.get("person_a_id")), b = person(p.get("person_b_id"));
        String rel = p.get("relation").toLowerCase(Locale.ROOT);
        String error = checkPair(a, b, rel);
        if (error != null) return relFail(error);
        int ia = id(a), ib = id(b);
        for (Request r : requests.values()) {
            if (r.status.equals("pending") && ((r.a == ia && r.b == ib) || (r.a == ib && r.b == ia))) {
                return relFail("Request already sent.");
            }
        }
        if (!groupOf(ia, ib).isEmpty()) return relFail("Already related.");
        Request r = new Request();
        r.id = nextRequest++;
        r.a = ia;
        r.b = ib;
        r.rel = rel;
        r.created = System.currentTimeMillis();
        requests.put(r.id, r);
        return obj("success", "1", "message", "Request sent.", "data", notification(r));
    }

    private Object addRelation(Wire.Params p) {
        // Sent by the accepter: person_a_id is person_b_id's relation, i.e. edge (b, a, rel).
        Map<String, String> a = person(p.get("person_a_id")), b = person(p.get("person_b_id"));
        String rel = p.get("relation").toLowerCase(Locale.ROOT);
        String error = checkPair(a, b, rel);
        if (error != null) return relFail(error);
        int ia = id(a), ib = id(b);
        if (!direct(ib).get(rel).contains(ia)) {   // idempotent: the accept may have stored it already
            String existing = groupOf(ib, ia);
            if (!existing.isEmpty() && !existing.equals(rel)) return relFail("Already related as " + existing + ".");
            edges.add(new Edge(ib, ia, rel));
        }
        for (Request r : requests.values()) {
            if (r.status.equals("pending") && r.a == ib && r.b == ia && r.rel.equals(rel)) r.status = "accepted";
        }
        return obj("success", "1", "message", "Relation added.", "data", obj("person_a_id", String.valueOf(ib),
                "person_b_id", String.valueOf(ia), "relation", rel));
    }

    private Map<String, Object> notification(Request r) {
        Map<String, String> from = persons.get(r.a);
        return obj("id", String.valueOf(r.id), "person_a_id", String.valueOf(r.a), "person_b_id", String.valueOf(r.b),
                "relation", r.rel, "name", from == null ? "" : fullName(from), "image", from == null ? "" : from.get("image"),
                "status", r.status, "created_at", time(r.created));
    }

    private Object userNotification(Wire.Params p) {
        String target = p.get("person_b_id");
        List<Object> data = new ArrayList<>();
        for (Request r : requests.values()) {
            if (r.status.equals("pending") && String.valueOf(r.b).equals(target)) data.add(0, notification(r));
        }
        return ok(data);
    }

    private Object answerRequest(Wire.Params p, boolean accept) {
        Request r = null;
        try { r = requests.get(Integer.parseInt(p.get("id"))); } catch (NumberFormatException ignored) { }
        if (r == null || !r.status.equals("pending")) return fail("Request not found or already answered.");
        r.status = accept ? "accepted" : "declined";
        if (accept && groupOf(r.a, r.b).isEmpty()) edges.add(new Edge(r.a, r.b, r.rel));
        return obj("success", "1", "data", obj("message", accept ? "Relation accepted." : "Request declined.",
                "id", String.valueOf(r.id), "status", r.status));
    }

    // ---------------------------------------------------------------- categories and places

    private Category category(String id) {
        for (Category c : categories) {
            if (String.valueOf(c.id()).equals(id.trim())) return c;
        }
        return null;
    }

    private Object getCategoryType() {
        List<Object> data = new ArrayList<>();
        for (Category c : categories) {
            data.add(obj("id", String.valueOf(c.id()), "name", c.name(), "image", baseUrl + PREFIX + "img/category_" + c.id() + ".png"));
        }
        return ok(data);
    }

    private static Map<String, Object> placeRow(Place pl, String distance) {
        return obj("id", String.valueOf(pl.id), "type", "place", "title", pl.title, "address", pl.address,
                "city", pl.city, "mobile", pl.mobile, "image", pl.image, "distance", distance, "relation", "place",
                "latitude", String.valueOf(pl.lat), "longitude", String.valueOf(pl.lng), "cat_id", String.valueOf(pl.catId),
                "person_id", String.valueOf(pl.personId));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%.1f km", km);
    }

    private Object searchPlace(Wire.Params p) {
        double lat, lng;
        try {
            lat = Double.parseDouble(p.get("latitude"));
            lng = Double.parseDouble(p.get("longitude"));
        } catch (NumberFormatException e) {
            return failList("Location is required.");
        }
        String service = p.get("service_id");
        Category cat = service.isEmpty() ? null : category(service);
        if (!service.isEmpty() && cat == null) return failList("Unknown category.");
        List<Place> found = new ArrayList<>();
        List<Double> dist = new ArrayList<>();
        for (Place pl : places.values()) {
            if (cat != null && pl.catId != cat.id()) continue;
            double d = km(lat, lng, pl.lat, pl.lng);
            if (d > RADIUS_KM) continue;
            int at = 0;
            while (at < dist.size() && dist.get(at) <= d) at++;
            found.add(at, pl);
            dist.add(at, d);
        }
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) data.add(placeRow(found.get(i), distanceText(dist.get(i))));
        return ok(data);
    }

    private Object search(Wire.Params p) {
        String term = p.get("search_term").toLowerCase(Locale.ROOT);
        List<Object> data = new ArrayList<>();
        if (term.isEmpty()) return ok(data);
        for (Place pl : places.values()) {
            if ((pl.city + "\n" + pl.address + "\n" + pl.title).toLowerCase(Locale.ROOT).contains(term)) data.add(placeRow(pl, ""));
        }
        for (Map<String, String> q : persons.values()) {
            if ((q.get("city") + "\n" + q.get("address")).toLowerCase(Locale.ROOT).contains(term)) {
                data.add(obj("id", q.get("id"), "type", "person", "title", fullName(q), "address", q.get("address"),
                        "city", q.get("city"), "mobile", q.get("mobile"), "image", q.get("image"), "distance", "",
                        "relation", ""));
            }
        }
        return ok(data);
    }

    private Object createPlace(Wire.Params p) {
        Map<String, String> creator = person(p.get("person_id"));
        Category cat = category(p.get("cat_id"));
        if (p.get("title").isEmpty()) return fail("Title is required.");
        if (cat == null) return fail("Unknown category.");
        Place pl = new Place();
        try {
            pl.lat = Double.parseDouble(p.get("latitude"));
            pl.lng = Double.parseDouble(p.get("longitude"));
        } catch (NumberFormatException e) {
            return fail("Location is required.");
        }
        pl.id = nextPlace++;
        pl.personId = creator == null ? 0 : id(creator);
        pl.catId = cat.id();
        pl.title = p.get("title");
        pl.address = p.get("address");
        pl.mobile = p.get("mobile");
        pl.city = creator == null ? "" : creator.get("city");
        pl.image = storeUpload(p.files.get("image"));
        pl.created = System.currentTimeMillis();
        places.put(pl.id, pl);
        return ok(placeRow(pl, ""));
    }

    // ---------------------------------------------------------------- posts and comments

    private static String time(long millis) {
        return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(new Date(millis));
    }

    private Map<String, Object> postRow(Post post) {
        Map<String, String> by = persons.get(post.userId);
        long count = comments.values().stream().filter(c -> c.postId == post.id).count();
        return obj("id", String.valueOf(post.id), "title", post.title, "description", post.description,
                "posted_time", time(post.created), "post_views", String.valueOf(post.views),
                "comment_count", String.valueOf(count), "post_image", post.image,
                "user_image", by == null ? "" : by.get("image"), "name", by == null ? "" : fullName(by),
                "user_id", String.valueOf(post.userId));
    }

    private Post post(String id) {
        try { return posts.get(Integer.parseInt(id)); } catch (NumberFormatException e) { return null; }
    }

    private Object postList() {
        List<Object> data = new ArrayList<>();
        for (Post post : posts.values()) data.add(0, postRow(post));
        return ok(data);
    }

    private Object postDetail(Wire.Params p) {
        Post post = post(p.get("id"));
        if (post == null) return fail("Post not found.");
        post.views++;
        return ok(postRow(post));
    }

    private Object addPost(Wire.Params p) {
        Map<String, String> user = person(p.get("user_id"));
        if (user == null) return fail("Unknown user.");
        String image = storeUpload(p.files.get("image"));
        if (p.get("title").isEmpty() && p.get("description").isEmpty() && image.isEmpty()) return fail("The post is empty.");
        Post post = new Post();
        post.id = nextPost++;
        post.userId = id(user);
        post.title = p.get("title");
        post.description = p.get("description");
        post.image = image;
        post.created = System.currentTimeMillis();
        posts.put(post.id, post);
        return ok(postRow(post));
    }

    private Map<String, Object> commentRow(Comment c) {
        Map<String, String> by = persons.get(c.userId);
        return obj("id", c.id, "post_id", String.valueOf(c.postId), "user_id", String.valueOf(c.userId),
                "name", by == null ? "" : fullName(by), "user_image", by == null ? "" : by.get("image"),
                "comment", c.text, "posted_time", time(c.created));
    }

    private Object getPostComment(Wire.Params p) {
        Post post = post(p.get("post_id"));
        if (post == null) return failList("Post not found.");
        List<Object> data = new ArrayList<>();
        for (Comment c : comments.values()) if (c.postId == post.id) data.add(commentRow(c));
        return ok(data);
    }

    private Object addPostComment(Wire.Params p) {
        Post post = post(p.get("post_id"));
        if (post == null) return fail("Post not found.");
        if (p.get("comment").isEmpty()) return fail("The comment is empty.");
        Map<String, String> user = person(p.get("user_id"));
        if (user == null) return fail("Unknown user.");
        Comment c = new Comment();
        c.id = nextComment++;
        c.postId = post.id;
        c.userId = id(user);
        c.text = p.get("comment");
        c.created = System.currentTimeMillis();
        comments.put(c.id, c);
        Map<String, Object> row = commentRow(c);
        row.put("comment_count", postRow(post).get("comment_count"));
        return ok(row);
    }

    /** delete_post_comment: the comment id comes in post={"id":N}. */
    private Object deletePostComment(Wire.Params p) {
        Matcher m = Pattern.compile("\"id\"\\s*:\\s*\"?(\\d+)").matcher(p.get("post"));
        String id = m.find() ? m.group(1) : p.get("id");
        Comment c = null;
        try { c = comments.get(Integer.parseInt(id)); } catch (NumberFormatException ignored) { }
        if (c == null) {
            return obj("success", "0", "message", "Comment not found.", "data", obj("success", "0", "message", "Comment not found."));
        }
        comments.remove(c.id);
        return obj("success", "1", "data", obj("success", "1", "id", c.id, "message", "Comment deleted."));
    }
}
