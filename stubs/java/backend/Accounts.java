// Part of the stand-in backend (see Backend.java).
/*
 * Accounts and login:
 *   user_login       cn, pw                         -> {data: user id | 0 wrong password | -1 unknown phone}
 *   user_reg         cn, pw                         -> {data: 1 created | 0 phone taken | 99 cn or pw missing}
 *   getcode          tel, type (0 China, 1 Korea)   -> {data: a new 6-digit code (100000..999999), stored per tel+type | 0 bad tel}
 *   find_pwd         phone, pwd                     -> {data: 1 password replaced | 0 unknown phone or empty pwd}
 *   user_login_qita  regtype, appid, token          -> {user_id: the user found or created for (regtype, appid) | 0 missing values}
 *   edit_userinfo    user_id, any of nickname header area sex wbname remark user_no birthday realname tags type2
 *                    addr mail wxno price pw        -> {data: 1 updated | 0 unknown user or unusable value}
 *   uptouxiang       user_id, pic (Base64 JPEG)     -> {data: 1 stored as upload/head/<id>_<n>.jpg and set as pic | 0}
 * The phone login key is cn with its 86/82 prefix, as the client sends it. The code is checked by the client itself,
 * so user_reg and find_pwd carry none. edit_userinfo ignores `type`: the membership type is granted by the backend only.
 */
package backend;

import java.security.SecureRandom;
import java.util.*;

import static backend.Backend.*;

final class Accounts {
    /** A verification code handed out by getcode. */
    public static class Code { public String tel, type; public int code; public long time; }

    /** A third-party login: the key (regtype, appid) and the last token sent with it. */
    public static class Link { public int regtype, user_id; public String appid, token; }

    static final Map<String, Code> codes = new HashMap<>(); // tel + "/" + type -> latest code
    static final Map<String, Link> links = new HashMap<>(); // regtype + "/" + appid -> link
    static int avatarSeq;
    private static final Random random = new SecureRandom();

    static void reset() {
        codes.clear(); links.clear(); avatarSeq = 1;
    }

    /** Answers the acts of this part; null for any other act. */
    static Object answer(String act, Map<String, String> p) throws Exception {
        return switch (act) {
            case "user_login" -> userLogin(p);
            case "user_reg" -> userReg(p);
            case "getcode" -> getcode(p);
            case "find_pwd" -> findPwd(p);
            case "user_login_qita" -> userLoginQita(p);
            case "edit_userinfo" -> editUserinfo(p);
            case "uptouxiang" -> uptouxiang(p);
            default -> null;
        };
    }

    /** The phone-registered user with that cn, or null. */
    static User byPhone(String cn) {
        if (cn == null || cn.isEmpty()) return null;
        for (User u : users.values()) if (u.cn.equals(cn)) return u;
        return null;
    }

    /** The code getcode last gave for tel and type (type "" when the client sent none), or null. */
    static Code code(String tel, String type) { return codes.get(s(tel) + "/" + s(type)); }

    static Object userLogin(Map<String, String> p) throws Exception {
        User u = byPhone(s(p.get("cn")).trim());
        if (u == null) return data(-1);
        return data(u.pw.equals(s(p.get("pw"))) ? u.id : 0);
    }

    static Object userReg(Map<String, String> p) throws Exception {
        String cn = s(p.get("cn")).trim(), pw = s(p.get("pw"));
        if (cn.isEmpty() || pw.isEmpty()) return data(99);
        if (byPhone(cn) != null) return data(0);
        addUser(cn, pw);
        return data(1);
    }

    static Object getcode(Map<String, String> p) throws Exception {
        String tel = s(p.get("tel")).trim(), type = s(p.get("type")).trim();
        if (tel.isEmpty() || !tel.chars().allMatch(Character::isDigit)) return data(0);
        Code c = new Code();
        c.tel = tel; c.type = type; c.code = 100000 + random.nextInt(900000); c.time = System.currentTimeMillis();
        codes.put(tel + "/" + type, c);
        System.out.println("backend: verification code " + c.code + " for " + tel + " (type " + type + ")");
        return data(c.code);
    }

    static Object findPwd(Map<String, String> p) throws Exception {
        User u = byPhone(s(p.get("phone")).trim());
        String pwd = s(p.get("pwd"));
        if (u == null || pwd.isEmpty()) return data(0);
        u.pw = pwd;
        return data(1);
    }

    static Object userLoginQita(Map<String, String> p) throws Exception {
        int regtype = num(p, "regtype", 0);
        String appid = s(p.get("appid")).trim();
        if (regtype <= 0 || appid.isEmpty()) return new org.json.JSONObject().put("user_id", 0);
        Link l = links.get(regtype + "/" + appid);
        if (l == null || !users.containsKey(l.user_id)) {
            l = new Link();
            l.regtype = regtype; l.appid = appid; l.user_id = addUser("", "");
            links.put(regtype + "/" + appid, l);
        }
        l.token = s(p.get("token"));
        return new org.json.JSONObject().put("user_id", l.user_id);
    }

    static Object editUserinfo(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        if (u == null) return data(0);
        if (p.containsKey("pw") && s(p.get("pw")).isEmpty()) return data(0);
        if (p.containsKey("sex") && !Set.of(0, 1, 2).contains(num(p, "sex", -1))) return data(0);
        double price = u.price;
        if (p.containsKey("price")) {
            try { price = Double.parseDouble(p.get("price").trim()); } catch (RuntimeException e) { return data(0); }
            if (!(price >= 0) || Double.isInfinite(price)) return data(0);
        }
        if (p.containsKey("pw")) u.pw = p.get("pw");
        if (p.containsKey("sex")) u.sex = num(p, "sex", 0);
        u.price = price;
        if (p.containsKey("nickname")) u.nickname = p.get("nickname");
        if (p.containsKey("header")) u.header = p.get("header");
        if (p.containsKey("area") && !p.get("area").equals("nullnull")) u.area = p.get("area");
        if (p.containsKey("wbname")) u.wbname = p.get("wbname");
        if (p.containsKey("remark")) u.remark = p.get("remark");
        if (p.containsKey("user_no")) u.user_no = p.get("user_no");
        if (p.containsKey("birthday")) u.birthday = p.get("birthday");
        if (p.containsKey("realname")) u.realname = p.get("realname");
        if (p.containsKey("tags")) u.tags = p.get("tags");
        if (p.containsKey("type2")) u.type2 = tagIds(p.get("type2"));
        if (p.containsKey("addr")) u.addr = p.get("addr");
        if (p.containsKey("mail")) u.mail = p.get("mail");
        if (p.containsKey("wxno")) u.wxno = p.get("wxno");
        return data(1);
    }

    /** type2 normalised to the comma-separated tag ids 1..9 it names, in the order sent, without repeats. */
    static String tagIds(String raw) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String t : raw.split(","))
            try { int i = Integer.parseInt(t.trim()); if (i >= 1 && i <= 9) ids.add(i); } catch (NumberFormatException e) { }
        StringJoiner j = new StringJoiner(",");
        for (int i : ids) j.add(String.valueOf(i));
        return j.toString();
    }

    static Object uptouxiang(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        String b64 = s(p.get("pic")).replace(' ', '+'); // a '+' decoded as a space by a lax encoder
        if (u == null || b64.isBlank()) return data(0);
        byte[] img;
        try { img = Base64.getMimeDecoder().decode(b64); } catch (IllegalArgumentException e) { return data(0); }
        if (img.length == 0) return data(0);
        String path = "upload/head/" + u.id + "_" + avatarSeq++ + ".jpg"; // a new name per upload, so no cached old image shows
        putFile(path, img);
        u.pic = path;
        return data(1);
    }
}
