// Part of the stand-in backend (see Backend.java).
/*
 * Posts (products): publishing, likes, comments, a user's posts, the detail screen.
 *   product_zan         user_id, product_id                            -> {data: 1 now liked / 0 now unliked}; 0 for an unknown user or post
 *   fabu_product        (POST) user_id, keys, content, isshow, price, location -> {data: new product id}, 0 on failure
 *   fabu_product_pic    (POST) product_id, pic (Base64 JPEG)           -> {data:1}, appended to the post's pictures; 0 on failure
 *   fabu_product_video  (POST) product_id, video (Base64 MP4)          -> {data:1}, becomes the post's video; 0 on failure
 *   wodefabu            user_id, page, count                           -> [{m, d, product_id, id, pro:[{product_id, content, pic|null, isvideo}]}]
 *                                                                         a page of the user's posts, newest first, grouped by day
 *   product_del         product_id                                     -> {data:1} and the post, its files and comments are gone; 0 if unknown
 *   product_info        product_id, user_id (viewer, may be 0)         -> the post as a hyq_list row; {data:0} if unknown
 *   product_pinglist    product_id, page, count                        -> [{user_id, user_name, user_pic, content, time}] newest first
 *   product_ping        user_id, product_id, content                   -> {data:1} and the comment is stored; 0 on failure
 * Stored files: pictures upload/p/<pid>_<n>.jpg, videos upload/v/<pid>.mp4 (relative paths in Backend.files).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONObject;

import static backend.Backend.*;

final class Feed {
    public static class Comment {
        public int id, product_id, user_id;
        public String content = "";
        public long time; // epoch ms
    }

    public static final List<Comment> comments = new ArrayList<>(); // in arrival order
    static int nextCommentId;

    static void reset() {
        comments.clear();
        nextCommentId = 1;
    }

    /** Answers the acts of this part; null for any other act. */
    static Object answer(String act, Map<String, String> p) throws Exception {
        return switch (act) {
            case "product_zan" -> productZan(p);
            case "fabu_product" -> fabuProduct(p);
            case "fabu_product_pic" -> fabuProductPic(p);
            case "fabu_product_video" -> fabuProductVideo(p);
            case "wodefabu" -> wodefabu(p);
            case "product_del" -> productDel(p);
            case "product_info" -> productInfo(p);
            case "product_pinglist" -> productPinglist(p);
            case "product_ping" -> productPing(p);
            default -> null;
        };
    }

    static JSONObject productZan(Map<String, String> p) throws Exception {
        int uid = num(p, "user_id", 0);
        Product x = products.get(num(p, "product_id", 0));
        if (x == null || !users.containsKey(uid)) return data(0);
        if (x.likes.remove(uid)) return data(0);
        x.likes.add(uid);
        return data(1);
    }

    static JSONObject fabuProduct(Map<String, String> p) throws Exception {
        int uid = num(p, "user_id", 0);
        double price;
        try { price = Double.parseDouble(s(p.get("price")).trim()); } catch (NumberFormatException e) { price = s(p.get("price")).isBlank() ? 0 : -1; }
        if (!users.containsKey(uid) || !(price >= 0) || Double.isInfinite(price)) return data(0);
        return data(addProduct(uid, p.get("content"), s(p.get("keys")).trim(), price, s(p.get("location")).trim(), num(p, "isshow", 0) == 1));
    }

    static JSONObject fabuProductPic(Map<String, String> p) throws Exception {
        Product x = products.get(num(p, "product_id", 0));
        byte[] b = base64(p.get("pic"));
        if (x == null || b == null) return data(0);
        int n = x.pictures.size() + 1;
        while (files.containsKey("upload/p/" + x.product_id + "_" + n + ".jpg")) n++;
        String path = "upload/p/" + x.product_id + "_" + n + ".jpg";
        putFile(path, b);
        x.pictures.add(path);
        return data(1);
    }

    static JSONObject fabuProductVideo(Map<String, String> p) throws Exception {
        Product x = products.get(num(p, "product_id", 0));
        byte[] b = base64(p.get("video"));
        if (x == null || b == null) return data(0);
        if (x.video != null) files.remove(x.video);
        x.video = "upload/v/" + x.product_id + ".mp4";
        putFile(x.video, b);
        return data(1);
    }

    /** Decodes an uploaded Base64 field (line breaks tolerated); null if missing, malformed or empty. */
    static byte[] base64(String v) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(s(v).trim());
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static JSONArray wodefabu(Map<String, String> p) throws Exception {
        int uid = num(p, "user_id", 0), page = Math.max(1, num(p, "page", 1)), count = Math.max(0, num(p, "count", 10));
        List<Product> list = new ArrayList<>();
        for (Product x : products.values()) if (x.user_id == uid) list.add(x);
        list.sort(Comparator.comparingLong((Product x) -> x.time).thenComparingInt(x -> x.product_id).reversed());
        JSONArray out = new JSONArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), m = new SimpleDateFormat("M"), d = new SimpleDateFormat("d");
        String last = null;
        JSONArray pro = null;
        for (int i = (page - 1) * count; i < Math.min(list.size(), page * count); i++) {
            Product x = list.get(i);
            Date t = new Date(x.time);
            if (!day.format(t).equals(last)) { // a new day group; product_id and id name its first post
                last = day.format(t);
                pro = new JSONArray();
                out.put(new JSONObject().put("m", m.format(t)).put("d", d.format(t)).put("product_id", x.product_id)
                        .put("id", x.product_id).put("pro", pro));
            }
            pro.put(new JSONObject().put("product_id", x.product_id).put("content", x.content)
                    .put("pic", x.pictures.isEmpty() ? JSONObject.NULL : x.pictures.get(0)).put("isvideo", x.video != null));
        }
        return out;
    }

    static JSONObject productDel(Map<String, String> p) throws Exception {
        Product x = products.remove(num(p, "product_id", 0));
        if (x == null) return data(0);
        for (String f : x.pictures) files.remove(f);
        if (x.video != null) files.remove(x.video);
        comments.removeIf(c -> c.product_id == x.product_id);
        return data(1);
    }

    static Object productInfo(Map<String, String> p) throws Exception {
        Product x = products.get(num(p, "product_id", 0));
        return x == null ? data(0) : row(x, num(p, "user_id", 0));
    }

    static JSONArray productPinglist(Map<String, String> p) throws Exception {
        int pid = num(p, "product_id", 0), page = Math.max(1, num(p, "page", 1)), count = Math.max(0, num(p, "count", 10));
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) if (c.product_id == pid) list.add(c);
        list.sort(Comparator.comparingLong((Comment c) -> c.time).thenComparingInt(c -> c.id).reversed());
        JSONArray out = new JSONArray();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = (page - 1) * count; i < Math.min(list.size(), page * count); i++) {
            Comment c = list.get(i);
            User u = users.getOrDefault(c.user_id, new User());
            out.put(new JSONObject().put("user_id", c.user_id).put("user_name", s(u.nickname)).put("user_pic", avatar(u))
                    .put("content", c.content).put("time", fmt.format(new Date(c.time))));
        }
        return out;
    }

    static JSONObject productPing(Map<String, String> p) throws Exception {
        int uid = num(p, "user_id", 0);
        Product x = products.get(num(p, "product_id", 0));
        String content = s(p.get("content")).trim();
        if (x == null || !users.containsKey(uid) || content.isEmpty()) return data(0);
        Comment c = new Comment();
        c.id = nextCommentId++; c.product_id = x.product_id; c.user_id = uid; c.content = content; c.time = System.currentTimeMillis();
        comments.add(c);
        x.comments++;
        return data(1);
    }
}
