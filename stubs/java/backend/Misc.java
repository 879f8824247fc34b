// Part of the stand-in backend (see Backend.java).
/*
 * Settings screens, feedback and applications:
 *   getabout   type (7 about us, 8 user agreement)   -> {data: the seed's plain text for that type | "" unknown type}
 *   checkup    -                                     -> {data: the seed's latest versionCode}
 *   yijian     user_id, mail, content                -> {data: 1 feedback stored | 0 empty content}
 *   jubao      user_id, content                      -> {data: 1 report stored | 0 empty content}
 *   shenqing1  user_id                               -> {data: 1 senior-member application pending (a new one, or the one
 *                                                        already waiting) | 99 already a senior member (type 1)
 *                                                        | 0 unknown user, or a VIP or local, who may not apply}
 *   shenqing2  user_id, img (Base64 JPEG), pn        -> {data: 1 local-resident application pending, photo stored as
 *                                                        upload/idcard/<application id>.jpg | 99 already a local or an
 *                                                        application pending/approved | 0 unknown user, VIP, or no/bad img or pn}
 * Applications stay pending here: approving one (type 1 senior member, loctype 1 local resident) is the backend
 * operators' work, which no client act reaches.
 */
package backend;

import java.util.*;

import static backend.Backend.*;

/**
 * Answers the settings, feedback and application acts from in-memory lists that reset() clears and
 * renumbers, and answer() returns null for any other act. Feedback and reports are kept only when
 * their trimmed content is not empty. Both application acts look up the user's latest application
 * of a kind through find() and add a new pending one through apply(), which takes ids from a
 * counter that reset() sets to 1, so reset() has to run before the first application for ids to
 * start at 1.
 */
public final class Misc {
    /** A feedback message (yijian) or a report (jubao). */
    public static class Message { public int user_id; public String mail = "", content = ""; public long time; }

    /** An application: kind SENIOR (shenqing1) or LOCAL (shenqing2, with the ID photo path and ID-card number). */
    public static class Application {
        public int id, user_id, kind, status; // status PENDING, APPROVED or REJECTED
        public String img = "", pn = "";
        public long time;
    }

    static final int SENIOR = 1, LOCAL = 2, PENDING = 0, APPROVED = 1, REJECTED = 2;
    public static final List<Message> feedback = new ArrayList<>(), reports = new ArrayList<>();
    static final List<Application> applications = new ArrayList<>();
    static int nextApplicationId;

    static void reset() {
        feedback.clear(); reports.clear(); applications.clear(); nextApplicationId = 1;
    }

    /** Answers the acts of this part; null for any other act. */
    static Object answer(String act, Map<String, String> p) throws Exception {
        return switch (act) {
            case "getabout" -> data(about.getOrDefault(num(p, "type", 0), ""));
            case "checkup" -> data(latestVersion);
            case "yijian" -> message(feedback, p, s(p.get("mail")).trim());
            case "jubao" -> message(reports, p, "");
            case "shenqing1" -> shenqing1(p);
            case "shenqing2" -> shenqing2(p);
            default -> null;
        };
    }

    static Object message(List<Message> to, Map<String, String> p, String mail) throws Exception {
        String content = s(p.get("content")).trim();
        if (content.isEmpty()) return data(0);
        Message m = new Message();
        m.user_id = num(p, "user_id", 0); m.mail = mail; m.content = content; m.time = System.currentTimeMillis();
        to.add(m);
        return data(1);
    }

    static Application find(int userId, int kind) { // the user's latest application of that kind, or null
        Application last = null;
        for (Application a : applications) if (a.user_id == userId && a.kind == kind) last = a;
        return last;
    }

    static Application apply(User u, int kind) {
        Application a = new Application();
        a.id = nextApplicationId++; a.user_id = u.id; a.kind = kind; a.status = PENDING; a.time = System.currentTimeMillis();
        applications.add(a);
        return a;
    }

    static Object shenqing1(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        if (u == null || u.viptype > 0 || u.loctype > 0 || u.vloctype > 0) return data(0);
        if (u.type == 1) return data(99);
        Application a = find(u.id, SENIOR);
        if (a == null || a.status != PENDING) apply(u, SENIOR);
        return data(1);
    }

    static Object shenqing2(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        String pn = s(p.get("pn")).trim(), b64 = s(p.get("img")).replace(' ', '+'); // a '+' decoded as a space by a lax encoder
        if (u == null || u.viptype > 0 || pn.isEmpty() || b64.isBlank()) return data(0);
        Application old = find(u.id, LOCAL);
        if (u.loctype > 0 || u.vloctype > 0 || (old != null && old.status != REJECTED)) return data(99);
        byte[] img;
        try { img = Base64.getMimeDecoder().decode(b64); } catch (IllegalArgumentException e) { return data(0); }
        if (img.length == 0) return data(0);
        Application a = apply(u, LOCAL);
        a.img = "upload/idcard/" + a.id + ".jpg"; a.pn = pn;
        putFile(a.img, img);
        return data(1);
    }
}
