// Part of the stand-in backend (see Backend.java).
/*
 * Orders, payment, trade records, withdrawals, refunds, membership:
 *   getorderlist       user_id, states (1 paid/not accepted, 2 accepted/not confirmed, 3 unpaid, 4 confirmed)
 *                                                 -> the buyer's product and booking orders, newest first:
 *                                                    [{orderno, pic (absolute), name, price, states, accept, pid, sellid, zflag}]
 *   delorder           orderno                    -> {data: 1 hidden from the buyer | a message: unknown, or paid and still open}
 *   queren_success     orderno (zflag, price, sellid are echoes and not trusted)
 *                                                 -> buyer confirms a paid order: states 2, the price goes to the seller's
 *                                                    yue and shouru with an income record; {data: 1 | a message}
 *   queren_success     orderno, accept=2          -> seller rejects an order not yet accepted or confirmed; a paid one is
 *                                                    refunded to the buyer's yue with an income record; {data: 1 | 0}
 *   yuyue_sell         sellid, states (0 all, 1 paid and waiting for my answer, 2 accepted)
 *                                                 -> the seller's incoming orders, same rows as getorderlist
 *   yuyue_sell_accept  orderno, accept=1          -> {data: 1 accepted (paid, not yet answered) | 0}
 *   getjiaoyijilu      user_id, page, count       -> the user's trade records newest first, 'count' a page, grouped by month:
 *                                                    [{month: "yyyy-MM", u_amt: [{pic (relative), date yyyy-MM-dd, remark, amt, type 0 out / 1 in}]}]
 *   tixian             user_id, amt               -> {data: 1 a pending withdrawal, yue decreased, a type-0 record | 0 (0 < amt <= yue)}
 *   xiadan             user_id, product_id (optional), sellid, price, zflag (0 Alipay, 1 WeChat, 2 balance)
 *                                                 -> {data: 1, orderno} an unpaid product order (price, seller, name and pic from
 *                                                    the product; without a product a plain order to sellid at price) | {data: 0}
 *   yuyue              user_id, sellid, price, lianxiren, lianxifangshi, yuyueshijian, xiangximiaoshu, zflag (POST form)
 *                                                 -> {data: 1, orderno} an unpaid booking with the seller (pid 0) | {data: 0}
 *   chongzhi           user_id, amt, zflag (0/1)  -> {data: 1, orderno} an unpaid top-up order | {data: 0}
 *   huiyuan_dingdan    user_id, product_id, zflag -> {data: 1, orderno} an unpaid membership order priced from PLANS | {data: 0}
 *                                                    (a V-certification product only for a resident local not yet V-certified)
 *   dingdan_zhifu      user_id, orderno, zflag    -> {data: 1 paid | 2 balance too low | 0 not paid or refused}. zflag 2: pays from
 *                                                    yue (not for a top-up); zflag 0/1: 1 only when the provider's payment has
 *                                                    reached the backend. Paying applies the order: a spending record,
 *                                                    a top-up credits yue, a membership grants VIP (viptype 1, vtime extended) or
 *                                                    V-certification (vloctype 1).
 *   weixin_zhifu       user_id, orderno           -> {data: 1, partnerid, prepayid, noncestr, timestamp, sign} for the user's unpaid
 *                                                    order (all strings, derived from the order; no key is involved) | {data: 0}
 *   getjiage           ids (comma list)           -> [price, ...] from PLANS in the order asked; null for an unknown id
 *   shenqing3          user_id, product_id        -> V-certification application: {data: 1 granted (vloctype 1) | 99 the product is
 *                                                    not free and no paid order for it exists: this client cannot pay for it,
 *                                                    so it is told to update | 0 not a resident local, already V-certified,
 *                                                    not a V-certification product or unknown user}
 *   tuikuan            user_id, orderno           -> {data: 1 a refund request recorded for review (the user's paid order, not yet
 *                                                    refunded, no request pending) | 0}
 * /recevie.aspx (not an act): a payment provider tells of a payment, naming out_trade_no (Alipay) or prepay_id (WeChat Pay,
 *   the last prepay id weixin_zhifu gave an order) -> that unpaid order is paid by the provider (zflag 0 / 1) as dingdan_zhifu
 *   applies it; answers success | fail.
 * Orders become paid through dingdan_zhifu with zflag 2 (enough balance) or such a notification; the payment SDK stand-ins
 * send one only when a test sets them to pay, so Alipay and WeChat orders otherwise stay unpaid.
 * The membership price table (PLANS: VIP 101..104, V-certification 201..204, 1/3/6/12 months) lives in this file.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONObject;

import static backend.Backend.*;

/**
 * Keeps orders, trade records, withdrawals and refund requests in static collections that reset()
 * empties, restarting both counters at 1. The create acts (xiadan, yuyue, chongzhi,
 * huiyuan_dingdan) only add unpaid orders through newOrder(), whose number is the creation time to
 * the second plus a four-digit counter. Money moves only in settle(), in confirm(), in reject()
 * and in tixian(). settle() runs from dingdan_zhifu when the order is paid from the balance, and
 * from notified(). settle() and grant() change the buyer's balance, spending and membership,
 * confirm() credits the seller, and reject() refunds a paid order. Each money change adds a Record
 * through record(), and getjiaoyijilu pages through these newest first. All amounts are rounded to
 * cents with HALF_UP.
 */
final class Orders {
    public static final int PRODUCT = 0, BOOKING = 1, TOPUP = 2, MEMBERSHIP = 3; // Order.kind

    /** An order. states: 0 unpaid, 1 paid, 2 confirmed by the buyer, 3 completed; accept: 0 open, 1 accepted, 2 rejected. */
    public static class Order {
        public String orderno = "", name = "", pic = ""; // pic: relative path, or an absolute third-party avatar
        public int user_id, sellid, pid, states, accept, zflag, kind;
        public double price;
        public long time, paidTime; // epoch ms; paidTime 0 while unpaid
        public boolean deleted, refunded; // deleted: hidden from the buyer; refunded: the price went back to the buyer
        public String lianxiren = "", lianxifangshi = "", yuyueshijian = "", xiangximiaoshu = ""; // booking fields
        public String prepayid = ""; // the last WeChat prepay id handed out
    }

    /** A line of a user's trade record. type 0 out, 1 in. */
    public static class Record { public int user_id, type; public double amt; public String remark = "", pic = ""; public long time, seq; }

    /** A withdrawal request, waiting for the staff. */
    public static class Withdrawal { public int id, user_id; public double amt; public String status = "pending"; public long time; }

    /** A refund request, waiting for the staff. */
    public static class Refund { public int id, user_id; public String orderno = "", status = "pending"; public long time; }

    /** A membership product: VIP or V-certification for some months. */
    public record Plan(int id, boolean vcert, int months, double price, String name) { }

    public static final Map<Integer, Plan> PLANS = new LinkedHashMap<>();
    static {
        String[] periods = { "一个月", "三个月", "六个月", "一年" };
        int[] months = { 1, 3, 6, 12 };
        double[] vip = { 30, 80, 150, 280 }, vcert = { 0, 50, 90, 160 }; // V-certification for one month is free
        for (int i = 0; i < 4; i++) {
            PLANS.put(101 + i, new Plan(101 + i, false, months[i], vip[i], "VIP会员" + periods[i]));
            PLANS.put(201 + i, new Plan(201 + i, true, months[i], vcert[i], "V认证当地人" + periods[i]));
        }
    }

    static final Map<String, Order> orders = new LinkedHashMap<>(); // orderno -> order, in creation order
    static final List<Record> records = new ArrayList<>();
    static final List<Withdrawal> withdrawals = new ArrayList<>();
    static final List<Refund> refunds = new ArrayList<>();
    static int orderSeq, recordSeq;

    static void reset() {
        orders.clear(); records.clear(); withdrawals.clear(); refunds.clear();
        orderSeq = 1; recordSeq = 1;
    }

    /** Answers the acts of this part; null for any other act. */
    static Object answer(String act, Map<String, String> p) throws Exception {
        return switch (act) {
            case "getorderlist" -> getorderlist(p);
            case "delorder" -> delorder(p);
            case "queren_success" -> p.containsKey("accept") ? reject(p) : confirm(p);
            case "yuyue_sell" -> yuyueSell(p);
            case "yuyue_sell_accept" -> yuyueSellAccept(p);
            case "getjiaoyijilu" -> getjiaoyijilu(p);
            case "tixian" -> tixian(p);
            case "xiadan" -> xiadan(p);
            case "yuyue" -> yuyue(p);
            case "chongzhi" -> chongzhi(p);
            case "huiyuan_dingdan" -> huiyuanDingdan(p);
            case "dingdan_zhifu" -> dingdanZhifu(p);
            case "weixin_zhifu" -> weixinZhifu(p);
            case "getjiage" -> getjiage(p);
            case "shenqing3" -> shenqing3(p);
            case "tuikuan" -> tuikuan(p);
            default -> null;
        };
    }

    // ---- helpers ----

    /** A money amount from p rounded to cents, or NaN when missing or not a finite number. */
    static double amount(Map<String, String> p, String key) {
        try {
            double v = new BigDecimal(p.get(key).trim()).setScale(2, RoundingMode.HALF_UP).doubleValue();
            return Double.isFinite(v) ? v : Double.NaN;
        } catch (RuntimeException e) { return Double.NaN; }
    }

    static double cents(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }

    static String name(User u) { return !u.nickname.isEmpty() ? u.nickname : !u.user_no.isEmpty() ? u.user_no : "用户" + u.id; }

    /** The user's picture as a relative path ("" for none or a third-party URL): trade records want relative paths. */
    static String relPic(String pic) { return pic == null || pic.startsWith("http") ? "" : pic; }

    static boolean goods(Order o) { return o.kind == PRODUCT || o.kind == BOOKING; }

    /** Paid but neither confirmed nor rejected: money is in flight. */
    static boolean open(Order o) { return o.states == 1 && o.accept != 2; }

    static Order newOrder(User buyer, int kind, double price, int zflag) {
        Order o = new Order();
        o.time = System.currentTimeMillis();
        o.orderno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.time)) + String.format("%04d", orderSeq++);
        o.user_id = buyer.id; o.kind = kind; o.price = price; o.zflag = zflag;
        orders.put(o.orderno, o);
        return o;
    }

    static JSONObject created(Order o) throws Exception { return data(1).put("orderno", o.orderno); }

    static void record(User u, String remark, double amt, int type, String pic) {
        Record r = new Record();
        r.user_id = u.id; r.remark = s(remark); r.amt = amt; r.type = type; r.pic = relPic(pic);
        r.time = System.currentTimeMillis(); r.seq = recordSeq++;
        records.add(r);
    }

    static String remarkOf(Order o) {
        return switch (o.kind) {
            case PRODUCT -> "购买：" + o.name;
            case BOOKING -> "预约：" + o.name;
            case TOPUP -> "余额充值";
            default -> "购买" + o.name;
        };
    }

    /** Marks an unpaid order paid by zflag (2 = from the buyer's balance, already checked) and applies what it buys. */
    static void settle(Order o, int zflag) {
        User u = users.get(o.user_id);
        o.states = 1; o.zflag = zflag; o.paidTime = System.currentTimeMillis();
        if (o.kind == TOPUP) {
            u.yue = cents(u.yue + o.price);
            record(u, remarkOf(o), o.price, 1, u.pic);
            return;
        }
        if (zflag == 2) u.yue = cents(u.yue - o.price);
        u.zhichu = cents(u.zhichu + o.price);
        record(u, remarkOf(o), o.price, 0, o.kind == MEMBERSHIP ? u.pic : o.pic);
        if (o.kind == MEMBERSHIP) grant(u, PLANS.get(o.pid));
    }

    /** What a paid membership product gives: V-certification, or VIP until the later of now and the current expiry plus the period. */
    static void grant(User u, Plan plan) {
        if (plan == null) return;
        if (plan.vcert()) { u.vloctype = 1; return; }
        long now = System.currentTimeMillis() / 1000;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.max(now, u.vtime == null ? 0 : u.vtime) * 1000);
        c.add(Calendar.MONTH, plan.months());
        u.viptype = 1; u.vtime = c.getTimeInMillis() / 1000;
    }

    static JSONObject row(Order o) throws Exception {
        return new JSONObject().put("orderno", o.orderno).put("pic", abs(o.pic)).put("name", s(o.name)).put("price", o.price)
                .put("states", o.states).put("accept", o.accept).put("pid", o.pid).put("sellid", String.valueOf(o.sellid))
                .put("zflag", o.zflag);
    }

    static JSONArray rows(List<Order> list) throws Exception {
        list.sort(Comparator.comparingLong((Order o) -> o.time).thenComparing(o -> o.orderno).reversed());
        JSONArray out = new JSONArray();
        for (Order o : list) out.put(row(o));
        return out;
    }

    // ---- acts ----

    static JSONArray getorderlist(Map<String, String> p) throws Exception {
        int uid = num(p, "user_id", 0), tab = num(p, "states", 0);
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user_id != uid || uid <= 0 || !goods(o) || o.deleted) continue;
            boolean in = switch (tab) {
                case 1 -> o.states == 1 && o.accept == 0;
                case 2 -> o.states == 1 && o.accept == 1;
                case 3 -> o.states == 0 && o.accept != 2;
                case 4 -> o.states >= 2;
                default -> false;
            };
            if (in) list.add(o);
        }
        return rows(list);
    }

    static Object delorder(Map<String, String> p) throws Exception {
        Order o = orders.get(s(p.get("orderno")).trim());
        if (o == null || o.deleted || !goods(o)) return data("订单不存在");
        if (open(o)) return data("订单进行中，不能删除");
        o.deleted = true;
        return data(1);
    }

    static Object confirm(Map<String, String> p) throws Exception {
        Order o = orders.get(s(p.get("orderno")).trim());
        if (o == null || o.deleted || !goods(o)) return data("订单不存在");
        if (o.accept == 2) return data("订单已被拒绝");
        if (o.states == 0) return data("订单未付款");
        if (o.states >= 2) return data("订单已确认");
        User seller = users.get(o.sellid);
        if (seller == null) return data("卖家不存在");
        o.states = 2;
        seller.yue = cents(seller.yue + o.price);
        seller.shouru = cents(seller.shouru + o.price);
        record(seller, "订单收入：" + o.name, o.price, 1, users.containsKey(o.user_id) ? users.get(o.user_id).pic : "");
        return data(1);
    }

    static Object reject(Map<String, String> p) throws Exception {
        Order o = orders.get(s(p.get("orderno")).trim());
        if (!"2".equals(s(p.get("accept")).trim()) || o == null || !goods(o) || o.accept != 0 || o.states > 1) return data(0);
        if (o.states == 0 && o.deleted) return data(0);
        o.accept = 2;
        User buyer = users.get(o.user_id);
        if (o.states == 1 && buyer != null) {
            buyer.yue = cents(buyer.yue + o.price);
            buyer.zhichu = cents(Math.max(0, buyer.zhichu - o.price));
            o.refunded = true;
            record(buyer, "订单退款：" + o.name, o.price, 1, o.pic);
        }
        return data(1);
    }

    static JSONArray yuyueSell(Map<String, String> p) throws Exception {
        int sid = num(p, "sellid", 0), tab = num(p, "states", 0);
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.sellid != sid || sid <= 0 || !goods(o) || (o.deleted && o.states == 0)) continue;
            boolean in = switch (tab) {
                case 0 -> true;
                case 1 -> o.states == 1 && o.accept == 0;
                case 2 -> o.accept == 1;
                default -> false;
            };
            if (in) list.add(o);
        }
        return rows(list);
    }

    static Object yuyueSellAccept(Map<String, String> p) throws Exception {
        Order o = orders.get(s(p.get("orderno")).trim());
        if (!"1".equals(s(p.get("accept")).trim()) || o == null || !goods(o) || o.states != 1 || o.accept != 0) return data(0);
        o.accept = 1;
        return data(1);
    }

    static JSONArray getjiaoyijilu(Map<String, String> p) throws Exception {
        int uid = num(p, "user_id", 0), page = Math.max(1, num(p, "page", 1)), count = Math.max(0, num(p, "count", 10));
        List<Record> list = new ArrayList<>();
        for (Record r : records) if (r.user_id == uid && uid > 0) list.add(r);
        list.sort(Comparator.comparingLong((Record r) -> r.time).thenComparingLong(r -> r.seq).reversed());
        JSONArray out = new JSONArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), month = new SimpleDateFormat("yyyy-MM");
        JSONObject group = null;
        for (int i = (page - 1) * count; i < Math.min(list.size(), page * count); i++) {
            Record r = list.get(i);
            String m = month.format(new Date(r.time));
            if (group == null || !group.getString("month").equals(m)) out.put(group = new JSONObject().put("month", m).put("u_amt", new JSONArray()));
            group.getJSONArray("u_amt").put(new JSONObject().put("pic", r.pic).put("date", day.format(new Date(r.time)))
                    .put("remark", r.remark).put("amt", r.amt).put("type", r.type));
        }
        return out;
    }

    static Object tixian(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        double amt = amount(p, "amt");
        if (u == null || !(amt > 0) || amt > cents(u.yue)) return data(0);
        Withdrawal w = new Withdrawal();
        w.id = withdrawals.size() + 1; w.user_id = u.id; w.amt = amt; w.time = System.currentTimeMillis();
        withdrawals.add(w);
        u.yue = cents(u.yue - amt);
        record(u, "提现申请", amt, 0, u.pic);
        return data(1);
    }

    static Object xiadan(Map<String, String> p) throws Exception {
        User buyer = users.get(num(p, "user_id", 0));
        int zflag = num(p, "zflag", -1);
        if (buyer == null || zflag < 0 || zflag > 2) return data(0);
        Product pr = null;
        if (p.containsKey("product_id") && !s(p.get("product_id")).isBlank()) {
            pr = products.get(num(p, "product_id", 0));
            if (pr == null || !(pr.price > 0)) return data(0);
        }
        User seller = users.get(pr != null ? pr.user_id : num(p, "sellid", 0));
        double price = pr != null ? cents(pr.price) : amount(p, "price");
        if (seller == null || seller.id == buyer.id || !(price > 0)) return data(0);
        Order o = newOrder(buyer, PRODUCT, price, zflag);
        o.sellid = seller.id;
        if (pr != null) {
            o.pid = pr.product_id;
            String text = pr.content.strip().split("\n", 2)[0];
            o.name = text.isEmpty() ? name(seller) : text.length() > 30 ? text.substring(0, 30) + "…" : text;
            o.pic = !pr.pictures.isEmpty() ? pr.pictures.get(0) : seller.pic.isEmpty() ? s(seller.header) : seller.pic;
        } else {
            o.name = name(seller);
            o.pic = seller.pic.isEmpty() ? s(seller.header) : seller.pic;
        }
        return created(o);
    }

    static Object yuyue(Map<String, String> p) throws Exception {
        User buyer = users.get(num(p, "user_id", 0)), seller = users.get(num(p, "sellid", 0));
        int zflag = num(p, "zflag", -1);
        double price = amount(p, "price");
        if (buyer == null || seller == null || seller.id == buyer.id || zflag < 0 || zflag > 2 || !(price > 0)) return data(0);
        Order o = newOrder(buyer, BOOKING, price, zflag);
        o.sellid = seller.id; o.name = name(seller); o.pic = seller.pic.isEmpty() ? s(seller.header) : seller.pic;
        o.lianxiren = s(p.get("lianxiren")); o.lianxifangshi = s(p.get("lianxifangshi"));
        o.yuyueshijian = s(p.get("yuyueshijian")); o.xiangximiaoshu = s(p.get("xiangximiaoshu"));
        return created(o);
    }

    static Object chongzhi(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        int zflag = num(p, "zflag", -1);
        double amt = amount(p, "amt");
        if (u == null || (zflag != 0 && zflag != 1) || !(amt > 0)) return data(0);
        Order o = newOrder(u, TOPUP, amt, zflag);
        o.name = "余额充值"; o.pic = u.pic;
        return created(o);
    }

    static Object huiyuanDingdan(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        Plan plan = PLANS.get(num(p, "product_id", 0));
        int zflag = num(p, "zflag", -1);
        if (u == null || plan == null || zflag < 0 || zflag > 2) return data(0);
        if (plan.vcert() && (u.loctype <= 0 || u.vloctype > 0)) return data(0);
        Order o = newOrder(u, MEMBERSHIP, plan.price(), zflag);
        o.pid = plan.id(); o.name = plan.name(); o.pic = u.pic;
        return created(o);
    }

    static Object dingdanZhifu(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        Order o = orders.get(s(p.get("orderno")).trim());
        int zflag = num(p, "zflag", -1);
        if (u == null || o == null || o.user_id != u.id || o.deleted || o.accept == 2) return data(0);
        if (o.states >= 1) return data(1); // paid before (by the balance or the provider)
        if (zflag != 2) return data(0); // Alipay/WeChat: the provider's payment has not reached the backend
        if (o.kind == TOPUP) return data(0); // a top-up cannot be paid from the balance
        if (cents(u.yue) < o.price) return data(2);
        settle(o, 2);
        return data(1);
    }

    static Object notified(Map<String, String> p) {
        Order o = orders.get(s(p.get("out_trade_no")));
        String prepay = s(p.get("prepay_id"));
        int zflag = 0;
        for (Order x : orders.values()) if (o == null && !prepay.isEmpty() && x.prepayid.equals(prepay)) { o = x; zflag = 1; }
        if (o == null || o.states != 0 || o.deleted || o.accept == 2) return "fail";
        settle(o, zflag);
        return "success";
    }

    static Object weixinZhifu(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        Order o = orders.get(s(p.get("orderno")).trim());
        if (u == null || o == null || o.user_id != u.id || o.states != 0 || o.deleted || o.accept == 2) return data(0);
        String partner = "standin-merchant";
        String nonce = hex("SHA-256", o.orderno + ":" + o.time + ":" + System.nanoTime()).substring(0, 32);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        o.prepayid = "wx" + o.orderno + hex("SHA-256", o.orderno + ":" + o.price + ":" + o.user_id).substring(0, 12);
        o.zflag = 1;
        String sign = hex("MD5", "noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner + "&prepayid=" + o.prepayid
                + "&timestamp=" + ts).toUpperCase(Locale.ROOT);
        return data(1).put("partnerid", partner).put("prepayid", o.prepayid).put("noncestr", nonce).put("timestamp", ts).put("sign", sign);
    }

    static String hex(String algorithm, String text) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    static JSONArray getjiage(Map<String, String> p) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : s(p.get("ids")).split(",")) {
            if (id.isBlank()) continue;
            Plan plan;
            try { plan = PLANS.get(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { plan = null; }
            out.put(plan == null ? JSONObject.NULL : (Object) plan.price());
        }
        return out;
    }

    static Object shenqing3(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        Plan plan = PLANS.get(num(p, "product_id", 0));
        if (u == null || plan == null || !plan.vcert() || u.loctype <= 0 || u.vloctype > 0) return data(0);
        boolean paid = plan.price() <= 0;
        for (Order o : orders.values())
            paid |= o.kind == MEMBERSHIP && o.user_id == u.id && o.pid == plan.id() && o.states >= 1 && !o.refunded;
        if (!paid) return data(99);
        u.vloctype = 1;
        return data(1);
    }

    static Object tuikuan(Map<String, String> p) throws Exception {
        User u = users.get(num(p, "user_id", 0));
        Order o = orders.get(s(p.get("orderno")).trim());
        if (u == null || o == null || o.user_id != u.id || o.states < 1 || o.refunded) return data(0);
        for (Refund r : refunds) if (r.orderno.equals(o.orderno) && r.status.equals("pending")) return data(0);
        Refund r = new Refund();
        r.id = refunds.size() + 1; r.user_id = u.id; r.orderno = o.orderno; r.time = System.currentTimeMillis();
        refunds.add(r);
        return data(1);
    }
}
