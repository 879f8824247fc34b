// Stand-in for the app's backend server: an in-process HTTP server on 127.0.0.1:80 with its data in memory.
/*
 * Answers /Ajax/Handler.ashx (act from the query string or a form body; an unknown act answers {"data":0}):
 *   get_userinfo  user_id                              -> the user's profile (type -1 for an unknown user)
 *   getzhanghu    user_id                              -> {yue, shouru, zhichu}
 *   hyq_list      page, count, type (1 shown / 0 all), ser, optional user_id -> feed rows, newest first
 *   pindaobanner  top                                  -> [{id, pic}] from the seed
 * The other acts are answered by the parts Accounts, Feed, People, Orders and Misc, each listing its acts at its top.
 * /recevie.aspx takes the payment providers' notifications (see Orders).
 * Every other path serves a stored file by its relative path (404 if missing), also when asked as an HTTP proxy.
 * Each user it creates (user_reg, user_login_qita, addUser) gets a chat account: the user id as name and password.
 * The seed (stubs/backend/seed.json and stubs/backend/files/, or the folder in -Dbackend.dir) holds the
 * server-side content no client creates: categories, banners, the guide pages' pictures, about texts, the latest
 * version code.
 */
package backend;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    public static class User {
        public int id, type, viptype, loctype, vloctype, sex;
        public String cn = "", pw = "", nickname = "", pic = "", header = "", addr = "", area = "", realname = "",
                birthday = "", mail = "", wxno = "", wbname = "", remark = "", user_no = "", tags = "", type2 = "";
        public Long vtime; // VIP expiry, epoch seconds, or null
        public double price, yue, shouru, zhichu;
    }

    public static class Product {
        public int product_id, user_id, comments;
        public String content = "", keys = "", location = "", video; // video: relative path or null
        public double price;
        public boolean isshow;
        public long time; // epoch ms
        public final List<String> pictures = new ArrayList<>(); // relative paths, in upload order
        public final Set<Integer> likes = new HashSet<>(); // user ids
    }

    public static class Category { public int id, type; public String name; } // type = faxian group 1..3

    public static class Banner { public int id; public String pic; }

    public static final String BASE_URL = "http://shop-server.example/";
    public static final Map<Integer, User> users = new LinkedHashMap<>();
    public static final Map<Integer, Product> products = new LinkedHashMap<>();
    public static final List<Category> categories = new ArrayList<>();
    public static final List<Banner> banners = new ArrayList<>();
    public static final Map<Integer, String> about = new HashMap<>(); // getabout type -> text
    public static final Map<String, byte[]> files = new HashMap<>(); // relative path -> content
    public static int latestVersion;
    static int nextUserId, nextProductId;
    private static HttpServer server;

    public static synchronized void start() {
        if (server != null) return;
        reset();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
            s.createContext("/", Backend::handle);
            Thread t = new Thread(s::start); // the dispatcher thread inherits daemon status from its starter
            t.setDaemon(true);
            t.start();
            t.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void reset() {
        users.clear(); products.clear(); categories.clear(); banners.clear(); about.clear(); files.clear();
        nextUserId = 1; nextProductId = 1;
        Accounts.reset(); Feed.reset(); People.reset(); Orders.reset(); Misc.reset();
        Path dir = Paths.get(System.getProperty("backend.dir", "stubs/backend"));
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(dir.resolve("seed.json")), UTF_8));
            JSONArray a = seed.getJSONArray("categories");
            for (int i = 0; i < a.length(); i++) {
                Category c = new Category();
                c.id = a.getJSONObject(i).getInt("id");
                c.name = a.getJSONObject(i).getString("name");
                c.type = a.getJSONObject(i).getInt("type");
                categories.add(c);
            }
            a = seed.getJSONArray("banners");
            for (int i = 0; i < a.length(); i++) {
                Banner b = new Banner();
                b.id = a.getJSONObject(i).getInt("id");
                b.pic = a.getJSONObject(i).getString("pic");
                banners.add(b);
            }
            JSONObject ab = seed.getJSONObject("about");
            for (Iterator<String> k = ab.keys(); k.hasNext(); ) { String key = k.next(); about.put(Integer.parseInt(key), ab.getString(key)); }
            latestVersion = seed.getInt("latestVersion");
            Path root = dir.resolve("files");
            if (Files.isDirectory(root))
                try (Stream<Path> w = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) w.filter(Files::isRegularFile)::iterator)
                        files.put(root.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
                }
        } catch (Exception e) {
            throw new RuntimeException("backend seed in " + dir.toAbsolutePath(), e);
        }
    }

    /** Creates a user the way user_reg does, with its chat account (the user id as name and password); returns the new id. */
    public static synchronized int addUser(String cn, String pw) {
        User u = new User();
        u.id = nextUserId++; u.cn = cn; u.pw = pw;
        users.put(u.id, u);
        try { EMChatManager.getInstance().createAccountOnServer("" + u.id, "" + u.id); } catch (EaseMobException exists) { }
        return u.id;
    }

    /** Creates a post the way fabu_product does (time now, no likes or comments); returns the new id. */
    public static synchronized int addProduct(int userId, String content, String keys, double price, String location, boolean show) {
        Product p = new Product();
        p.product_id = nextProductId++; p.user_id = userId; p.content = s(content); p.keys = s(keys);
        p.price = price; p.location = s(location); p.isshow = show; p.time = System.currentTimeMillis();
        products.put(p.product_id, p);
        return p.product_id;
    }

    public static synchronized void putFile(String path, byte[] data) { files.put(path, data); }

    public static String abs(String p) { return p == null || p.isEmpty() || p.startsWith("http") ? s(p) : BASE_URL + p; }

    /** A user's avatar as an absolute URL: the uploaded pic, else the third-party header. */
    public static String avatar(User u) { return u.pic.isEmpty() ? s(u.header) : abs(u.pic); }

    static String s(String v) { return v == null ? "" : v; }

    static int num(Map<String, String> p, String key, int def) {
        try { return Integer.parseInt(p.get(key).trim()); } catch (RuntimeException e) { return def; }
    }

    static JSONObject data(Object v) throws Exception { return new JSONObject().put("data", v); }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String path = ex.getRequestURI().getPath(), ctype = "application/json; charset=utf-8";
        boolean notified = path.equals("/recevie.aspx"); // a payment provider telling of a payment (Orders.notified)
        if (path.equals("/Ajax/Handler.ashx") || notified) {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), ISO_8859_1), p);
            Object r;
            synchronized (Backend.class) {
                try { r = notified ? Orders.notified(p) : answer(p); } catch (Exception e) { r = "{\"data\":0}"; }
            }
            out = r.toString().getBytes(UTF_8);
        } else {
            synchronized (Backend.class) { out = files.get(path.substring(1)); }
            if (out == null) { code = 404; out = new byte[0]; }
            ctype = Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(path), "application/octet-stream");
        }
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Lenient form decoding: %XX and raw bytes are UTF-8, '+' is a space; the literal "null" counts as missing. */
    static void parse(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String v = i < 0 ? "" : decode(kv.substring(i + 1));
            if (!v.equals("null")) p.put(decode(i < 0 ? kv : kv.substring(0, i)), v);
        }
    }

    static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int h = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1, l = h < 0 ? -1 : Character.digit(s.charAt(i + 2), 16);
            if (c == '%' && l >= 0) { b.write(h * 16 + l); i += 2; }
            else b.write(c == '+' ? ' ' : c);
        }
        return b.toString(UTF_8);
    }

    static Object answer(Map<String, String> p) throws Exception {
        String act = String.valueOf(p.get("act"));
        Object r = switch (act) {
            case "get_userinfo" -> getUserinfo(p);
            case "getzhanghu" -> getzhanghu(p);
            case "hyq_list" -> hyqList(p);
            case "pindaobanner" -> pindaobanner(p);
            default -> null;
        };
        if (r == null) r = Accounts.answer(act, p);
        if (r == null) r = Feed.answer(act, p);
        if (r == null) r = People.answer(act, p);
        if (r == null) r = Orders.answer(act, p);
        if (r == null) r = Misc.answer(act, p);
        return r == null ? data(0) : r;
    }

    static JSONObject getUserinfo(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        if (u == null) { u = new User(); u.type = -1; }
        return new JSONObject().put("nickname", s(u.nickname)).put("pic", s(u.pic)).put("header", s(u.header))
                .put("type", u.type).put("viptype", u.viptype).put("loctype", u.loctype).put("vloctype", u.vloctype)
                .put("sex", u.sex).put("addr", s(u.addr)).put("area", s(u.area)).put("realname", s(u.realname))
                .put("birthday", s(u.birthday)).put("mail", s(u.mail)).put("wxno", s(u.wxno)).put("wbname", s(u.wbname))
                .put("remark", s(u.remark)).put("user_no", s(u.user_no)).put("tags", s(u.tags)).put("price", u.price)
                .put("pw", s(u.pw)).put("vtime", u.vtime == null ? JSONObject.NULL : String.valueOf(u.vtime));
    }

    static JSONObject getzhanghu(Map<String, String> p) throws Exception {
        User u = users.getOrDefault(num(p, "user_id", 0), new User());
        return new JSONObject().put("yue", u.yue).put("shouru", u.shouru).put("zhichu", u.zhichu);
    }

    static JSONArray hyqList(Map<String, String> p) throws Exception {
        int page = Math.max(1, num(p, "page", 1)), count = Math.max(0, num(p, "count", 10)), viewer = num(p, "user_id", 0);
        boolean shownOnly = num(p, "type", 0) == 1;
        String ser = s(p.get("ser")).trim();
        List<Product> list = new ArrayList<>();
        for (Product x : products.values()) {
            String author = users.containsKey(x.user_id) ? users.get(x.user_id).nickname : "";
            if ((!shownOnly || x.isshow) && (ser.isEmpty() || (x.content + "\n" + x.keys + "\n" + author + "\n" + x.location).contains(ser)))
                list.add(x);
        }
        list.sort(Comparator.comparingLong((Product x) -> x.time).thenComparingInt(x -> x.product_id).reversed());
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(list.size(), page * count); i++)
            out.put(row(list.get(i), viewer));
        return out;
    }

    /** One feed row as hyq_list and product_info answer it; iszan is the viewer's. */
    static JSONObject row(Product x, int viewer) throws Exception {
        User a = users.getOrDefault(x.user_id, new User());
        JSONArray pics = new JSONArray();
        for (String pic : x.pictures) pics.put(new JSONObject().put("pic", pic));
        Object video = x.video == null ? JSONObject.NULL : x.video;
        return new JSONObject().put("product_id", x.product_id).put("user_id", x.user_id).put("user_name", s(a.nickname))
                .put("user_pic", avatar(a)).put("product_content", x.content).put("product_keys", x.keys)
                .put("product_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(x.time)))
                .put("product_location", x.location).put("zan_count", x.likes.size()).put("ping_count", x.comments)
                .put("iszan", x.likes.contains(viewer)).put("product_price", x.price).put("pic", pics)
                .put("product_video", video).put("video", video);
    }

    static JSONArray pindaobanner(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (Banner b : banners.subList(0, Math.max(0, Math.min(banners.size(), num(p, "top", banners.size())))))
            out.put(new JSONObject().put("id", b.id).put("pic", b.pic));
        return out;
    }
}
