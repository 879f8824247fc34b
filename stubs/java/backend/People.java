// Part of the stand-in backend (see Backend.java): discovery, follows, blacklist, reviews of users.
/*
 *   faxian             type (category group 1..3)                -> [{id, name, loc:[{nickname, user_id, pic abs}]}] the group's seed
 *                                                                   categories, each with up to 6 locals whose type2 holds its id
 *   faxian_typeser     type (category id)                         -> [{nickname, user_id, pic abs, remark, vloctype}] locals of that category
 *   faxian_ser         where (keyword, may be empty)              -> same rows: locals whose nickname/remark/tags/area/user_no hold it
 *   getlocinfo         user_id (viewer), locid                    -> {guanzhucount, fanscount, xing (rounded mean of the stars given),
 *                                                                   remark, no (user_no or null), isguanzhu (viewer follows locid)}
 *   guanzhu            user_id, gid                               -> {data: 1 now followed / 0 unfollowed, or refused (self, unknown user)}
 *   getguanzhulist     user_id, page, count                       -> [{gid, pic abs, nickname}] whom user_id follows, newest first
 *   getfanslist        user_id, page, count                       -> [{user_id, pic abs, nickname, isguanzhu 0/1 (followed back)}] newest first
 *   getloc             user_id, page, count                       -> [{user_id, pic abs, nickname, isguanzhu 0/1}] all locals, by id
 *   getheimingdanlist  user_id, page, count                       -> [{bid, pic abs, nickname}] user_id's blacklist, newest first
 *   heimingdan         user_id, bid                               -> {data: 1 removed from the blacklist / 0 was not on it}
 *   pingxing           user_id, pid (reviewed user), xing, content -> {data: 1 saved / 99 already reviewed / 0 invalid (pid missing or
 *                                                                   unknown, self, xing not 0..5, unknown reviewer)}
 *   hypingjia          user_id (reviewed user), page, count       -> [{user_id (reviewer), pic relative, nickname, content}] newest first
 * A local is a user with loctype > 0 or vloctype > 0; type2 holds the user's category ids, comma-separated.
 */
package backend;

import java.util.*;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;

import static backend.Backend.*;

public final class People {
    public static class Follow { public int user_id, gid; }

    public static class Block { public int user_id, bid; }

    public static class Review { public int user_id, pid, xing; public String content = ""; public long time; } // time: epoch ms

    // Each list is kept in creation order.
    public static final List<Follow> follows = new ArrayList<>();
    public static final List<Block> blocks = new ArrayList<>();
    public static final List<Review> reviews = new ArrayList<>();

    static void reset() { follows.clear(); blocks.clear(); reviews.clear(); }

    /** Answers the acts of this part; null for any other act. */
    static Object answer(String act, Map<String, String> p) throws Exception {
        return switch (act) {
            case "faxian" -> faxian(p);
            case "faxian_typeser" -> rows(localsOf(num(p, "type", 0)));
            case "faxian_ser" -> faxianSer(p);
            case "getlocinfo" -> getlocinfo(p);
            case "guanzhu" -> guanzhu(p);
            case "getguanzhulist" -> getguanzhulist(p);
            case "getfanslist" -> getfanslist(p);
            case "getloc" -> getloc(p);
            case "getheimingdanlist" -> getheimingdanlist(p);
            case "heimingdan" -> heimingdan(p);
            case "pingxing" -> pingxing(p);
            case "hypingjia" -> hypingjia(p);
            default -> null;
        };
    }

    public static boolean isLocal(User u) { return u.loctype > 0 || u.vloctype > 0; }

    public static boolean follows(int userId, int gid) {
        for (Follow f : follows) if (f.user_id == userId && f.gid == gid) return true;
        return false;
    }

    static boolean hasTag(User u, int id) {
        for (String t : s(u.type2).split(",")) if (t.trim().equals(String.valueOf(id))) return true;
        return false;
    }

    static List<User> locals(Predicate<User> keep) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (isLocal(u) && keep.test(u)) out.add(u);
        return out;
    }

    static List<User> localsOf(int category) { return locals(u -> hasTag(u, category)); }

    /** The 1-based page of a list, count 10 unless given. */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int page = Math.max(1, num(p, "page", 1)), count = Math.max(0, num(p, "count", 10));
        int from = Math.min(list.size(), (page - 1) * count);
        return list.subList(from, Math.min(list.size(), from + count));
    }

    static JSONArray faxian(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        int type = num(p, "type", 0);
        for (Category c : categories) {
            if (c.type != type) continue;
            JSONArray loc = new JSONArray();
            for (User u : localsOf(c.id).stream().limit(6).toList())
                loc.put(new JSONObject().put("nickname", s(u.nickname)).put("user_id", u.id).put("pic", avatar(u)));
            out.put(new JSONObject().put("id", c.id).put("name", s(c.name)).put("loc", loc));
        }
        return out;
    }

    static JSONArray faxianSer(Map<String, String> p) throws Exception {
        String w = s(p.get("where")).trim().toLowerCase();
        return rows(locals(u -> String.join("\n", s(u.nickname), s(u.remark), s(u.tags), s(u.area), s(u.user_no)).toLowerCase().contains(w)));
    }

    static JSONArray rows(List<User> list) throws Exception {
        JSONArray out = new JSONArray();
        for (User u : list)
            out.put(new JSONObject().put("nickname", s(u.nickname)).put("user_id", u.id).put("pic", avatar(u))
                    .put("remark", s(u.remark)).put("vloctype", u.vloctype));
        return out;
    }

    /** Rounded mean of the stars given to a user (reviews with xing 0 gave no stars); 0 when none. */
    public static int stars(int userId) {
        int n = 0, sum = 0;
        for (Review r : reviews) if (r.pid == userId && r.xing > 0) { n++; sum += r.xing; }
        return n == 0 ? 0 : Math.round((float) sum / n);
    }

    static JSONObject getlocinfo(Map<String, String> p) throws Exception {
        int me = num(p, "user_id", 0), loc = num(p, "locid", 0), following = 0, fans = 0;
        for (Follow f : follows) { if (f.user_id == loc) following++; if (f.gid == loc) fans++; }
        User u = users.getOrDefault(loc, new User());
        return new JSONObject().put("guanzhucount", following).put("fanscount", fans).put("xing", stars(loc))
                .put("remark", s(u.remark)).put("no", s(u.user_no).isEmpty() ? JSONObject.NULL : u.user_no)
                .put("isguanzhu", follows(me, loc));
    }

    static JSONObject guanzhu(Map<String, String> p) throws Exception {
        int me = num(p, "user_id", 0), gid = num(p, "gid", 0);
        if (me == gid || !users.containsKey(me) || !users.containsKey(gid)) return data(0);
        if (follows.removeIf(f -> f.user_id == me && f.gid == gid)) return data(0);
        Follow f = new Follow();
        f.user_id = me; f.gid = gid;
        follows.add(f);
        return data(1);
    }

    static JSONArray getguanzhulist(Map<String, String> p) throws Exception {
        int me = num(p, "user_id", 0);
        List<User> list = new ArrayList<>();
        for (Follow f : follows) if (f.user_id == me && users.containsKey(f.gid)) list.add(0, users.get(f.gid));
        JSONArray out = new JSONArray();
        for (User u : page(list, p)) out.put(new JSONObject().put("gid", u.id).put("pic", avatar(u)).put("nickname", s(u.nickname)));
        return out;
    }

    static JSONArray peopleRows(List<User> list, int me) throws Exception {
        JSONArray out = new JSONArray();
        for (User u : list)
            out.put(new JSONObject().put("user_id", u.id).put("pic", avatar(u)).put("nickname", s(u.nickname))
                    .put("isguanzhu", follows(me, u.id) ? 1 : 0));
        return out;
    }

    static JSONArray getfanslist(Map<String, String> p) throws Exception {
        int me = num(p, "user_id", 0);
        List<User> list = new ArrayList<>();
        for (Follow f : follows) if (f.gid == me && users.containsKey(f.user_id)) list.add(0, users.get(f.user_id));
        return peopleRows(page(list, p), me);
    }

    static JSONArray getloc(Map<String, String> p) throws Exception {
        return peopleRows(page(locals(u -> true), p), num(p, "user_id", 0));
    }

    static JSONArray getheimingdanlist(Map<String, String> p) throws Exception {
        int me = num(p, "user_id", 0);
        List<User> list = new ArrayList<>();
        for (Block b : blocks) if (b.user_id == me && users.containsKey(b.bid)) list.add(0, users.get(b.bid));
        JSONArray out = new JSONArray();
        for (User u : page(list, p)) out.put(new JSONObject().put("bid", u.id).put("pic", avatar(u)).put("nickname", s(u.nickname)));
        return out;
    }

    static JSONObject heimingdan(Map<String, String> p) throws Exception {
        int me = num(p, "user_id", 0), bid = num(p, "bid", 0);
        return data(blocks.removeIf(b -> b.user_id == me && b.bid == bid) ? 1 : 0);
    }

    static JSONObject pingxing(Map<String, String> p) throws Exception {
        int me = num(p, "user_id", 0), pid = num(p, "pid", 0), xing = num(p, "xing", -1);
        if (me == pid || !users.containsKey(me) || !users.containsKey(pid) || xing < 0 || xing > 5) return data(0);
        for (Review r : reviews) if (r.user_id == me && r.pid == pid) return data(99);
        Review r = new Review();
        r.user_id = me; r.pid = pid; r.xing = xing; r.content = s(p.get("content")); r.time = System.currentTimeMillis();
        reviews.add(r);
        return data(1);
    }

    static JSONArray hypingjia(Map<String, String> p) throws Exception {
        int pid = num(p, "user_id", 0);
        List<Review> list = new ArrayList<>();
        for (Review r : reviews) if (r.pid == pid) list.add(0, r);
        JSONArray out = new JSONArray();
        for (Review r : page(list, p)) {
            User u = users.getOrDefault(r.user_id, new User());
            out.put(new JSONObject().put("user_id", r.user_id).put("pic", s(u.pic)).put("nickname", s(u.nickname)).put("content", s(r.content)));
        }
        return out;
    }
}
