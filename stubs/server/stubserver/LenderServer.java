// Stand-in for the app's lender backend (which can't be had): HTTP plumbing, shared state, test API.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Model.Card;
import stubserver.Model.Gift;
import stubserver.Model.Loan;
import stubserver.Model.Message;
import stubserver.Model.Order;
import stubserver.Model.Suggestion;
import stubserver.Model.User;

/**
 * In-memory lender server on the JDK HTTP server. Replies follow what the app's HttpManager reads:
 * business errors are HTTP 200 with a non-zero code and a msg; a call needing a token answers 401
 * without a valid Access-Token.
 */
public class LenderServer {
    static final int ESTIMATE_DAYS = 30, CREDIT_DAYS = 90, ACC_DAYS = 90, SMS_MINUTES = 5;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String[] CLASSIFIES = {"海印·工薪贷", "海印·极速贷", "海印·业主贷", "海印·商圈贷", "海印·分期购", "海印集团工薪贷"};

    /** Picture codes are asked for after this many SMS requests per mobile within an hour, or failed logins. */
    public int smsFreeLimit = 5, loginFailLimit = 3;

    final byte[] key = new byte[32];
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>(); // mobile -> {code, sentMillis, wrongTries, verifiedMillis}
    final Map<String, List<Long>> smsTimes = new HashMap<>();
    final Map<String, String> pics = new HashMap<>();
    final Map<String, int[]> captchas = new HashMap<>(); // mobile -> {x, y, passed, sentX}
    final Map<String, Integer> loginFails = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Long, Loan> loans = new LinkedHashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, Map<String, String>> tickets = new HashMap<>(); // bind tickets / transNos
    final List<Suggestion> suggestions = new ArrayList<>();
    JsonObject config;
    String latestVersion = "4.4.14", versionText = "";
    int forceUpdate;
    String lastPic;
    long seq = 10000;

    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;

    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler h;

        Route(String method, String regex, boolean auth, Handler h) {
            this.method = method;
            this.path = Pattern.compile(regex);
            this.auth = auth;
            this.h = h;
        }
    }

    /** A business error: HTTP 200 with {code, msg}. */
    static final class Biz extends RuntimeException {
        final int code;

        Biz(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Req {
        String method, path, base, token;
        Matcher m;
        Map<String, String> query = new HashMap<>(), form = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonObject json;
        User u;

        String g(int i) {
            return m.group(i);
        }

        /** A request value from the form, the JSON body or the query. */
        String p(String k) {
            if (form.containsKey(k)) return form.get(k);
            if (json != null && json.has(k) && !json.get(k).isJsonNull()) {
                JsonElement e = json.get(k);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(k);
        }

        String need(String k, String msg) {
            String v = p(k);
            if (v == null || v.trim().isEmpty()) throw new Biz(1, msg);
            return v.trim();
        }
    }

    // ---- replies ----

    static Resp json(Object top) {
        return new Resp(200, "application/json;charset=UTF-8", GSON.toJson(top).getBytes(StandardCharsets.UTF_8));
    }

    static Resp ok(Object result) {
        return json(map("code", 0, "msg", "success", "result", result));
    }

    static Resp ok() {
        return json(map("code", 0, "msg", "success"));
    }

    static Resp text(String s) {
        return new Resp(200, "text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Resp html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Resp(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Resp bytes(String type, byte[] b) {
        return new Resp(200, type, b);
    }

    static void check(boolean cond, int code, String msg) {
        if (!cond) throw new Biz(code, msg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    void on(String method, String regex, boolean auth, Handler h) {
        routes.add(new Route(method, regex, auth, h));
    }

    // ---- lifecycle ----

    /** Starts a server on the port (0 picks a free one). */
    public static LenderServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        LenderServer s = new LenderServer();
        Util.RND.nextBytes(s.key);
        try (InputStream in = LenderServer.class.getResourceAsStream("/stubserver/config-keys.json")) {
            s.config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Accounts.register(s);
        Loans.register(s);
        Content.register(s);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lender-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        LenderServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[server] listening on port " + s.port());
    }

    private void serve(HttpExchange ex) {
        Resp resp;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = Util.pct(ex.getRequestURI().getRawPath());
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            r.token = ex.getRequestHeaders().getFirst("Access-Token");
            r.query = Util.form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                Util.multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r.form, r.files);
            } else if (body.length > 0 && (type.contains("json") || body[0] == '{')) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                r.json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } else if (body.length > 0) {
                r.form = Util.form(new String(body, StandardCharsets.UTF_8));
            }
            resp = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            resp = new Resp(500, "application/json;charset=UTF-8", "{\"code\":500,\"msg\":\"系统错误\"}".getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[http] " + r.method + " " + r.path + " -> " + resp.status);
        try (OutputStream o = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            if (resp.body.length > 0) o.write(resp.body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Resp dispatch(Req r) throws Exception {
        boolean known = false;
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(r.path);
            if (!m.matches()) continue;
            known = true;
            if (!rt.method.equals(r.method)) continue;
            r.m = m;
            synchronized (this) {
                r.u = userOf(r.token);
                if (rt.auth && r.u == null) {
                    return new Resp(401, "application/json;charset=UTF-8",
                            "{\"code\":401,\"msg\":\"登录已失效，请重新登录\"}".getBytes(StandardCharsets.UTF_8));
                }
                try {
                    return rt.h.handle(r);
                } catch (Biz b) {
                    return json(map("code", b.code, "msg", b.getMessage()));
                }
            }
        }
        return json(map("code", known ? 405 : 404, "msg", known ? "不支持的请求方式" : "接口不存在"));
    }

    // ---- shared helpers for the route classes ----

    User userOf(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    String token(User u) {
        String t = Util.jwt(key, GSON.toJson(map("account", u.mobile, "hasPattern", u.pattern != null,
                "userId", u.id, "iat", System.currentTimeMillis() / 1000, "jti", Util.randomText(8))));
        tokens.put(t, u.id);
        return t;
    }

    /** The path's user id must be the token's user. */
    static void own(Req r, String id) {
        if (!String.valueOf(r.u.id).equals(id)) throw new Biz(403, "无权访问该用户数据");
    }

    String sendSms(String mobile, String what) {
        String code = Util.digits(6);
        sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis()), "0", "0"});
        smsTimes.computeIfAbsent(mobile, k -> new ArrayList<>()).add(System.currentTimeMillis());
        System.out.println("[sms] " + mobile + " code " + code + " (" + what + ")");
        return code;
    }

    /** Checks an SMS code: 2090 expired or absent, 2091 wrong, 2092 too many wrong tries. */
    void checkSms(String mobile, String code, boolean consume) {
        String[] s = sms.get(mobile);
        check(s != null && System.currentTimeMillis() - Long.parseLong(s[1]) <= SMS_MINUTES * 60000L, 2090, "验证码已失效，请重新获取");
        if (!s[0].equals(code == null ? "" : code.trim())) {
            int tries = Integer.parseInt(s[2]) + 1;
            s[2] = String.valueOf(tries);
            if (tries >= 5) sms.remove(mobile);
            throw new Biz(tries >= 5 ? 2092 : 2091, tries >= 5 ? "验证码错误次数过多，请重新获取" : "验证码错误");
        }
        if (consume) sms.remove(mobile);
    }

    /** A picture code is good once; case does not matter. */
    boolean checkPic(String uuid, String code) {
        String want = uuid == null ? null : pics.remove(uuid);
        return want != null && code != null && want.equalsIgnoreCase(code.trim());
    }

    /** After smsFreeLimit requests within the hour, an SMS needs a picture code (2060..2069). */
    void smsGate(String mobile, Req r) {
        List<Long> t = smsTimes.getOrDefault(mobile, new ArrayList<>());
        t.removeIf(x -> System.currentTimeMillis() - x > 3600_000L);
        if (t.size() >= smsFreeLimit) {
            String pic = r.p("picCode");
            check(pic != null && !pic.isEmpty(), 2065, "请输入图形验证码");
            check(checkPic(r.p("picUuid"), pic), 2066, "图形验证码错误");
        }
    }

    Message message(User u, String title, String content) {
        Message m = new Message();
        m.id = ++seq;
        m.title = title;
        m.content = content;
        m.time = LocalDateTime.now();
        u.messages.add(0, m);
        return m;
    }

    User newUser(String mobile, String passwordMd5) {
        User u = new User();
        u.id = ++seq;
        u.mobile = mobile;
        u.password = passwordMd5;
        users.put(u.id, u);
        giveGift(u, 1, 50, 1000, 30, "新人抵扣券", "借款时抵扣利息50元");
        giveGift(u, 2, 9, 2000, 30, "新人折扣券", "首期利息享9折");
        message(u, "注册成功", "欢迎注册，已为您发放新人福利券，请在福利中心查看。");
        return u;
    }

    Gift giveGift(User u, int type, double discount, double min, int days, String name, String remark) {
        Gift g = new Gift();
        g.type = type;
        g.discount = discount;
        g.minAmount = min;
        g.giftCode = "G" + (++seq);
        g.name = name;
        g.remark = remark;
        g.start = LocalDate.now();
        g.end = g.start.plusDays(days);
        g.created = LocalDateTime.now();
        u.gifts.add(g);
        return g;
    }

    /** Config key reply: its JSON array, "${host}" replaced with this server's base URL. */
    JsonArray configKey(String k, String base) {
        JsonElement e = config.get(k);
        return e == null || !e.isJsonArray() ? null : JsonParser.parseString(e.toString().replace("${host}", base)).getAsJsonArray();
    }

    // ---- test API ----

    public synchronized String lastSmsCode(String mobile) {
        String[] s = sms.get(mobile);
        return s == null ? null : s[0];
    }

    public synchronized String lastPicCode() {
        return lastPic;
    }

    /** The x the slide captcha for this mobile expects (the app sends progress*2-17), or null. */
    public synchronized Integer captchaX(String mobile) {
        int[] c = captchas.get(mobile);
        return c == null ? null : c[0] - 17;
    }

    /** A registered user with no auth step done. */
    public synchronized User addUser(String mobile, String password) {
        check(byMobile(mobile) == null, 1, "手机号已注册");
        return newUser(mobile, Util.md5(password));
    }

    /**
     * A user whose auth is complete (basic info, real name, face, credit-report consent, contacts,
     * estimate, a default ICBC card) with a valid credit line of 20000; tradePassword may be null.
     */
    public synchronized User addCompleteUser(String mobile, String password, String tradePassword) {
        User u = addUser(mobile, password);
        u.classify = CLASSIFIES[0];
        u.tagId = 1;
        u.name = "测试用户";
        u.idno = "440106199003071231";
        u.sex = "男";
        u.race = "汉";
        u.address = "广州";
        u.profile.put("monthIncome", "8000");
        u.profile.put("jobCity", "广州");
        u.basicInfo = u.realName = u.face = u.creditAcc = u.contacts = u.personInfo = u.privacyAgreed = true;
        u.creditAccDate = u.estimateDate = LocalDate.now();
        u.tradePassword = tradePassword == null ? null : Util.md5(tradePassword);
        addCard(mobile, "ICBC", "6222020200112233446");
        u.credit.status = 0;
        u.credit.amount = 20000;
        u.credit.expiredDate = LocalDate.now().plusDays(CREDIT_DAYS);
        return u;
    }

    public synchronized User user(String mobile) {
        return byMobile(mobile);
    }

    public synchronized User userById(long id) {
        return users.get(id);
    }

    /** A token for the user, as a login would give. */
    public synchronized String issueToken(String mobile) {
        return token(byMobile(mobile));
    }

    public synchronized Card addCard(String mobile, String bankCode, String account) {
        return Loans.bind(this, byMobile(mobile), bankCode, account);
    }

    /** A loan made as applyForm makes it, on the user's default card. */
    public synchronized Loan addLoan(String mobile, double amount, int term, int repayType) {
        User u = byMobile(mobile);
        check(u.defaultCard() != null, 1, "请先绑定银行卡");
        return Loans.makeLoan(this, u, amount, term, 2, repayType, u.defaultCard(), null, null);
    }

    /** Moves a loan's dates the given number of days into the past (plans fall due, then overdue). */
    public synchronized void ageLoan(long id, int days) {
        Loan l = loans.get(id);
        l.startDate = l.startDate.minusDays(days);
        for (Model.Plan p : l.plans) p.dueDate = p.dueDate.minusDays(days);
    }

    public synchronized Gift addGift(String mobile, int type, double discount, double minAmount, int validDays) {
        return giveGift(byMobile(mobile), type, discount, minAmount, validDays, type == 1 ? "抵扣券" : "折扣券", "测试发放");
    }

    public synchronized Message addMessage(String mobile, String title, String content) {
        return message(byMobile(mobile), title, content);
    }

    /** An installment order a merchant's QR code names. */
    public synchronized Order addOrder(String requestNo, double totalAmount, String goodsName) {
        Order o = new Order();
        o.requestNo = requestNo;
        o.tradeNo = "T" + (++seq);
        o.subject = goodsName;
        o.totalAmount = totalAmount;
        o.expire = LocalDateTime.now().plusHours(2);
        o.goods.add(map("goodsName", goodsName, "price", Util.money(totalAmount), "brand", "示例品牌", "model", "M1",
                "memoryCapacity", "128G", "imei", Util.digits(15)));
        orders.put(requestNo, o);
        return o;
    }

    public synchronized void setLatestVersion(String version, int force, String description) {
        latestVersion = version;
        forceUpdate = force;
        versionText = description;
    }

    /** Sets itemValue of itemKey under a config key (in [0].children when the key has children). */
    public synchronized void setConfig(String key, String itemKey, String value) {
        JsonArray a = config.getAsJsonArray(key);
        JsonArray items = a.get(0).getAsJsonObject().has("children") ? a.get(0).getAsJsonObject().getAsJsonArray("children") : a;
        for (JsonElement e : items) {
            if (itemKey.equals(e.getAsJsonObject().get("itemKey").getAsString())) {
                e.getAsJsonObject().addProperty("itemValue", value);
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("itemKey", itemKey);
        o.addProperty("itemValue", value);
        items.add(o);
    }

    public synchronized List<Suggestion> suggestions() {
        return new ArrayList<>(suggestions);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }
}
