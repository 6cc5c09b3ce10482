// Stands in for the app's backend (dev.service-host.example and the other example hosts): an in-memory HTTP server the JVM's http proxy points at.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The app's backend, kept in memory. Every request is routed by its path alone (a proxy request
 * carries an absolute URI). API replies are {"result":{"code":10000|other,"msg":...},"data":...}.
 *
 * Test hooks besides {@link #smsCode(String)} (GET or POST, parameters in the query or the form):
 * <ul>
 * <li>/stub/pay?order_sn=SN[&result=fail|close] completes (or fails, or closes unpaid) a pending order, as the pay pages do;</li>
 * <li>/stub/bind?card_id=CARDNO[&result=fail] completes (or fails) a card binding started by bindcard_h5;</li>
 * <li>/stub/audit?mobile=M&status=1 sets a user's identity status (1 approved, 2 rejected, -1 frozen);</li>
 * <li>/stub/sms?mobile=M answers the last SMS code issued to M, like {@link #smsCode(String)}.</li>
 * </ul>
 */
public class BackendServer {
    static final int OK = 10000, NOT_LOGGED_IN = 10001, TOKEN_INVALID = 10002, FAILED = 10003;
    static final int PAGE_SIZE = 10;
    static final String SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Random random = new Random();
    private long seq = 1000;

    // state
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Cash> cashes = new ArrayList<>();
    private final List<Split> splits = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final Map<String, FilePart> files = new HashMap<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    /** Launch, install and crash reports of the im.fir SDK stand-in (POST /fir/report). */
    private final List<String> firReports = new ArrayList<>();

    static final class User {
        String id, mobile, password, inviter, lfid, status = "2", name = "", cardNo = "", bank = "", bankName = "",
                bankNo = "", bankAddress = "", province = "", city = "", area = "", headpic = "", cardFront = "",
                cardBack = "", cardHand = "";
        int baseCheck, fileCheck;
        long at;
    }

    static final class Order {
        String sn, cOrderSn = "", usid, kind, ptid, lfid, status = "pending", bank = "";
        long cents, at, paidAt;
        boolean updated;
    }

    static final class Cash {
        String usid, kind, ptid, ctid;
        long cents, fee, at;
        boolean preference;
    }

    static final class Split {
        String to, from, type;
        long cents, orderCents, at;
    }

    static final class Card {
        String code, usid, ptid, cardNo, cvn, validity, phone, state;
        JsonObject bank;
    }

    static final class FilePart {
        String filename, type;
        byte[] bytes;
    }

    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class Fail extends Exception {
        final int code;

        Fail(String msg) {
            this(FAILED, msg);
        }

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    record Route(boolean auth, Handler handler) {
    }

    final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, FilePart> parts = new HashMap<>();
        final byte[] body;
        User user;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            this.path = path;
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1), params, parts);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String base() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + port());
        }
    }

    // ------------------------------------------------------------------ lifecycle

    private BackendServer(int port) throws IOException {
        seed = readSeed();
        loadUsers();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code issued to this mobile (registration, password reset, card binding or card payment). */
    public synchronized String smsCode(String mobile) {
        return lastCode.get(mobile);
    }

    /** The feedback stored by msg/opinionAdd. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Keeps a message pushed to this mobile's user, which msg/pullJpushMsg answers by the id returned (the push carries it as its content). */
    public synchronized String push(String mobile, String title, String content) {
        Map<String, Object> m = map("id", nextId(), "usid", byMobile(mobile).id, "type", 1, "title", title,
                "content", content, "addtime", time(System.currentTimeMillis()));
        notices.add(m);
        return (String) m.get("id");
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
    }

    private static JsonObject readSeed() throws IOException {
        Path file = Path.of(SEED);
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        }
        InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) throw new IOException("seed.json not found at " + SEED + " or on the class path");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void loadUsers() {
        for (JsonObject o : list("users")) {
            User u = new User();
            u.id = str(o, "id");
            u.mobile = str(o, "mobile");
            u.password = str(o, "password");
            u.inviter = str(o, "inviter");
            u.lfid = str(o, "lfid");
            u.status = str(o, "status");
            u.name = str(o, "name");
            u.cardNo = str(o, "card_no");
            u.bank = str(o, "bank");
            u.bankName = str(o, "bank_name");
            u.bankNo = str(o, "bank_no");
            u.province = str(o, "province");
            u.city = str(o, "city");
            u.area = str(o, "area");
            u.baseCheck = u.fileCheck = "1".equals(u.status) ? 1 : 0;
            users.put(u.id, u);
        }
    }

    // ------------------------------------------------------------------ transport

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Route route = routes.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) route = e.getValue();
                }
            }
            Object out;
            if (route == null) {
                out = new Raw(404, "application/json", envelope(404, "接口不存在", null));
            } else {
                Req r = new Req(ex, path);
                try {
                    synchronized (this) {
                        if (route.auth()) r.user = authUser(r);
                        out = route.handler().handle(r);
                    }
                    if (!(out instanceof Raw)) out = new Raw(200, "application/json", envelope(OK, "成功", out));
                } catch (Fail f) {
                    out = new Raw(200, "application/json", envelope(f.code, f.getMessage(), null));
                }
            }
            Raw raw = (Raw) out;
            ex.getResponseHeaders().set("Content-Type", raw.type.startsWith("text/") || raw.type.endsWith("json")
                    ? raw.type + "; charset=utf-8" : raw.type);
            ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
            ex.getResponseBody().write(raw.bytes);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] b = envelope(50000, "服务器内部错误", null);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (IOException ignored) {
                // the headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    private byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> m = map("result", map("code", code, "msg", msg));
        m.put("data", data);
        return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private User authUser(Req r) throws Fail {
        String token = r.p("access_token"), usid = r.p("usid");
        if (token.isEmpty() || usid.isEmpty()) throw new Fail(NOT_LOGGED_IN, "请先登录");
        User u = users.get(tokens.get(token));
        if (u == null || !u.id.equals(usid)) throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
        return u;
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, FilePart> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?i)(?<![a-z])name=\"([^\"]*)\""), filename = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        Pattern type = Pattern.compile("(?im)^content-type:\\s*(\\S+)");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = name.matcher(headers), f = filename.matcher(headers), t = type.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    FilePart part = new FilePart();
                    part.filename = f.group(1);
                    part.type = t.find() ? t.group(1) : "application/octet-stream";
                    part.bytes = content;
                    files.putIfAbsent(n.group(1), part);
                } else {
                    fields.putIfAbsent(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ routes

    private void api(String path, boolean auth, Handler h) {
        routes.put("api.php/" + path, new Route(auth, h));
    }

    private void routes() {
        // account
        api("user/regsms", false, r -> sendCode(r, "reg"));
        api("user/resetpwdsms", false, r -> sendCode(r, "reset"));
        api("user/register", false, this::register);
        api("user/login", false, this::login);
        api("user/resetpwd", false, this::resetPassword);
        // profile and identity
        api("user/user_base", true, this::userBase);
        api("file/upload", true, this::upload);
        api("user/file_profile", true, this::fileProfile);
        api("user/profile_img", true, r -> {
            if (r.p("headpic").isEmpty()) throw new Fail("请上传头像");
            r.user.headpic = r.p("headpic");
            return map("headpic", r.user.headpic);
        });
        api("collectionCode/payCodeUrl", true, r -> {
            verified(r.user);
            return map("info", r.base() + "/stub/collect?usid=" + r.user.id);
        });
        // cards
        api("payBangbang/card_list", true, this::cardList);
        api("payBangbang/card_verifi", true, r -> {
            cardInput(r);
            issue("bind", r.p("phone"));
            return map("phone", mask(r.p("phone")));
        });
        api("payBangbang/bindcard_api", true, r -> {
            cardInput(r);
            if (!r.p("code").isEmpty()) checkCode("bind", r.p("phone"), r.p("code"));
            Card c = saveCard(r);
            c.state = "bound";
            return map("card_code", c.code);
        });
        api("payBangbang/bindcard_h5", true, r -> {
            cardInput(r);
            Card c = saveCard(r);
            if (!"bound".equals(c.state)) c.state = "pending";
            return map("url", r.base() + "/stub/bindpage?card_id=" + c.cardNo);
        });
        api("payBangbang/card_status", true, r -> {
            Card c = cardByNo(r.user, r.p("card_id"));
            if (c == null) throw new Fail("未找到绑卡记录");
            String code = switch (c.state) { case "bound" -> "200"; case "failed" -> "400"; default -> "301"; };
            return map("code", code, "card_code", c.code);
        });
        api("payBangbang/unlock", true, r -> {
            cards.remove(ownCard(r.user, r.p("card_code")));
            return null;
        });
        // orders and payment
        api("payTianyin/payType", false, r -> list("pay_types"));
        api("payBangbang/paytype", false, r -> list("channels"));
        api("orderFtf/addNew", true, this::addOrder);
        api("orderFtf/update", true, r -> {
            Order o = ownOrder(r);
            o.updated = true;
            return map("order_sn", o.sn, "status", payCode(o));
        });
        api("payBangbang/query_statu", true, r -> {
            Order o = ownOrder(r);
            return map("code", payCode(o), "tradeSnOri", o.sn, "payAmount", String.valueOf(o.cents), "orderAmount", fmt(o.cents));
        });
        api("payBangbang/h5_pay", true, r -> {
            Order o = pendingOrder(r);
            boundCard(r.user, r.p("card_code"));
            return map("url", r.base() + "/stub/h5pay?order_sn=" + o.sn);
        });
        api("payBangbang/api_verifi", true, r -> {
            pendingOrder(r);
            Card c = boundCard(r.user, r.p("card_code"));
            issue("pay", c.phone);
            return map("phone", mask(c.phone));
        });
        api("payBangbang/api_pay", true, r -> {
            Order o = pendingOrder(r);
            Card c = boundCard(r.user, r.p("card_code"));
            checkCode("pay", c.phone, r.p("code"));
            pay(o);
            return map("order_sn", o.sn, "status", payCode(o));
        });
        api("netpay/getBankList", false, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject b : list("banks")) {
                if (b.get("netpay").getAsBoolean()) out.add(map("bank", str(b, "name"), "bankSegment", str(b, "code")));
            }
            return out;
        });
        api("netpay/request_url", true, r -> {
            JsonObject bank = find("banks", "code", r.p("bankSegment"));
            if (bank == null || !bank.get("netpay").getAsBoolean()) throw new Fail("暂不支持该银行");
            Order o = pendingOrder(r);
            o.bank = str(bank, "code");
            return map("payUrl", r.base() + "/stub/netpay?order_sn=" + o.sn + "&bank=" + o.bank);
        });
        api("payTianyin/payCode", true, r -> {
            Order o = pendingOrder(r);
            if (o.ptid.isEmpty()) o.ptid = r.p("itemid");
            return map("code", r.base() + "/stub/qr?order_sn=" + o.sn);
        });
        // balances, cash-outs, bills, commission
        api("user/account", true, r -> account(r.user));
        api("account/reduce_level", true, r -> {
            JsonObject lv = level(r.user.lfid);
            return map("surplus_money", fmt(surplus(r.user)), "money", fmt(cents(str(lv, "quota"))),
                    "fee_static_rate", str(lv, "static_rate"));
        });
        api("account/cash", true, r -> cash(r, "cash"));
        api("payTianyin/new_cash", true, r -> {
            cash(r, "cash");
            return null; // the app reads this reply as ResultEntity<Void>
        });
        api("account/splitCash", true, r -> cash(r, "split"));
        api("index/accountList", true, this::bills);
        api("user/split_detail", true, this::splitDetail);
        // levels, upgrade, branch
        api("levelFee/lists", false, r -> map("list", list("levels")));
        api("levelFee/rate_ad", true, this::rateAd);
        api("payTianyin/rate", true, r -> rates(r.p("lfid")));
        api("autoUpgrade/getNum", true, this::upgradeProgress);
        api("user/upgrade", true, this::upgrade);
        api("user/childUser", true, this::childUsers);
        // messages, promotion
        api("msg/pushList", false, r -> map("list", news()));
        api("msg/pullJpushMsg", false, this::pullMessage);
        api("msg/opinionAdd", true, r -> {
            if (r.p("content").isEmpty()) throw new Fail("请输入反馈内容");
            Map<String, String> f = new LinkedHashMap<>();
            f.put("id", nextId());
            f.put("usid", r.user.id);
            f.put("content", r.p("content"));
            f.put("mobile", r.p("mobile").isEmpty() ? r.user.mobile : r.p("mobile"));
            f.put("type", r.p("type"));
            f.put("addtime", time(System.currentTimeMillis()));
            feedback.add(f);
            return map("id", f.get("id"));
        });
        api("payTianyin/extension", true, r -> map("msg", seed.get("extension").getAsString()
                .replace("{app}", seed.get("app_name").getAsString())
                .replace("{name}", r.user.name.isEmpty() ? r.user.mobile : r.user.name)));
        // home, finance, settings, version
        api("index/finance", false, this::home);
        api("msg/adList", false, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject a : list("adverts")) {
                if (str(a, "adType").equals(r.p("adType")) && str(a, "class").equals(r.p("class"))) out.add(a);
            }
            return map("list", out);
        });
        api("index/index", false, r -> map("financial", list("financial")));
        api("index/content", false, r -> {
            JsonObject c = find("contents", "id", r.p("id"));
            if (c == null) throw new Fail("内容不存在");
            return map("id", str(c, "id"), "stitle", str(c, "title"), "svalue", str(c, "html"));
        });
        api("setting/bankList", false, r -> map("list", list("banks")));
        api("setting/bankNumList", false, r -> map("list", list("banks")));
        api("version/upgrade", false, this::version);
        // pages and files
        routes.put("api.php/setting/service", new Route(false, r -> contentPage("service")));
        routes.put("api.php/setting/privacy", new Route(false, r -> contentPage("privacy")));
        prefixRoutes.put("wap.php/web/content/id/", new Route(false, r -> contentPage(r.path.substring(r.path.lastIndexOf('/') + 1))));
        prefixRoutes.put("files/", new Route(false, this::file));
        prefixRoutes.put("static/", new Route(false, r -> new Raw(200, "image/png", png(r.path))));
        prefixRoutes.put("stub/apk/", new Route(false, this::apk));
        prefixRoutes.put("fir/latest/", new Route(false, this::fir));
        routes.put("fir/report", new Route(false, r -> {
            firReports.add(new String(r.body, StandardCharsets.UTF_8));
            return new Raw(200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        }));
        routes.put("stub/h5pay", new Route(false, r -> payPage(r, "快捷支付")));
        routes.put("stub/netpay", new Route(false, r -> payPage(r, "网银支付")));
        routes.put("stub/qr", new Route(false, r -> payPage(r, "扫码支付")));
        routes.put("stub/bindpage", new Route(false, this::bindPage));
        routes.put("stub/collect", new Route(false, this::collectPage));
        routes.put("stub/reg", new Route(false, r -> html("邀请注册", "<p>邀请人：" + esc(r.p("invite"))
                + "</p><p>下载 APP 后填写邀请人手机号即可注册。</p><p><a href=\"/stub/apk/"
                + esc(str(seed.getAsJsonObject("latest"), "file")) + "\">下载 APP</a></p>")));
        routes.put("stub/pay", new Route(false, this::completePayment));
        routes.put("stub/bind", new Route(false, this::completeBinding));
        routes.put("stub/sms", new Route(false, r -> {
            if (!lastCode.containsKey(r.p("mobile"))) throw new Fail("没有发给该手机号的验证码");
            return map("mobile", r.p("mobile"), "code", lastCode.get(r.p("mobile")));
        }));
        routes.put("stub/audit", new Route(false, r -> {
            User u = byMobile(r.p("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            if (!List.of("-1", "0", "1", "2", "3").contains(r.p("status"))) throw new Fail("状态不正确");
            u.status = r.p("status");
            if ("2".equals(u.status)) u.baseCheck = u.fileCheck = 0;
            return map("mobile", u.mobile, "status", u.status);
        }));
    }

    // ------------------------------------------------------------------ account

    private Object sendCode(Req r, String purpose) throws Fail {
        String mobile = mobile(r.p("mobile"));
        if ("reg".equals(purpose) && byMobile(mobile) != null) throw new Fail("该手机号已注册");
        if ("reset".equals(purpose) && byMobile(mobile) == null) throw new Fail("该手机号未注册");
        issue(purpose, mobile);
        return map("mobile", mobile);
    }

    private Object register(Req r) throws Fail {
        String mobile = mobile(r.p("mobile"));
        if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
        if (r.p("password").isEmpty()) throw new Fail("请输入密码");
        User inviter = byMobile(r.p("invite_mobile"));
        if (inviter == null) throw new Fail("推荐人手机号不存在");
        checkCode("reg", mobile, r.p("code"));
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.password = r.p("password");
        u.inviter = inviter.id;
        JsonObject lv = level(r.p("lfid"));
        u.lfid = lv != null && cents(str(lv, "fee_upgrade")) + cents(str(lv, "deposit")) == 0
                ? r.p("lfid") : str(list("levels").get(0), "id");
        u.at = System.currentTimeMillis();
        users.put(u.id, u);
        return map("usid", u.id, "mobile", u.mobile);
    }

    private Object login(Req r) throws Fail {
        User u = byMobile(r.p("mobile"));
        if (u == null) throw new Fail("该手机号未注册");
        if (!u.password.equals(r.p("password"))) throw new Fail("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return loginData(r, u, token);
    }

    private Object resetPassword(Req r) throws Fail {
        User u = byMobile(mobile(r.p("mobile")));
        if (u == null) throw new Fail("该手机号未注册");
        if (r.p("password").isEmpty()) throw new Fail("请输入密码");
        checkCode("reset", u.mobile, r.p("code"));
        u.password = r.p("password");
        tokens.values().removeIf(u.id::equals);
        return map("mobile", u.mobile);
    }

    private Object userBase(Req r) throws Fail {
        User u = editable(r.user);
        if (r.p("name").isEmpty()) throw new Fail("请输入姓名");
        if (!r.p("card_no").matches("\\d{17}[\\dXx]|\\d{15}")) throw new Fail("身份证号格式不正确");
        if (!r.p("bank_no").matches("\\d{12,19}")) throw new Fail("请输入正确的银行卡号");
        u.name = r.p("name");
        u.cardNo = r.p("card_no");
        u.bank = r.p("bank");
        u.bankName = r.p("bank_name");
        u.bankNo = r.p("bank_no");
        u.bankAddress = r.p("bank_address");
        u.province = r.p("province");
        u.city = r.p("city");
        u.area = r.p("area");
        u.baseCheck = 1;
        if (u.fileCheck == 1) u.status = "0";
        return loginData(r, u, r.p("access_token"));
    }

    private Object upload(Req r) throws Fail {
        FilePart part = r.parts.get("file");
        if (part == null || part.bytes.length == 0) throw new Fail("请选择要上传的文件");
        String id = nextId();
        files.put(id, part);
        String name = part.filename.isEmpty() ? "file" : part.filename;
        return map("url", r.base() + "/files/" + id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8));
    }

    private Object fileProfile(Req r) throws Fail {
        User u = editable(r.user);
        if (r.p("card_front").isEmpty()) throw new Fail("请上传证件照片");
        u.cardFront = r.p("card_front");
        if (!r.p("card_back").isEmpty()) u.cardBack = r.p("card_back");
        if (!r.p("card_hand").isEmpty()) u.cardHand = r.p("card_hand");
        u.fileCheck = 1;
        if (u.baseCheck == 1) u.status = "0";
        return loginData(r, u, r.p("access_token"));
    }

    private User editable(User u) throws Fail {
        if (!"2".equals(u.status)) throw new Fail("当前认证状态不可修改资料");
        return u;
    }

    private static void verified(User u) throws Fail {
        if (!"1".equals(u.status)) throw new Fail("请先完成实名认证");
    }

    private Map<String, Object> loginData(Req r, User u, String token) {
        JsonObject lv = level(u.lfid);
        Map<String, Object> p = map("id", u.id, "mobile", u.mobile, "name", u.name, "card_no", u.cardNo,
                "status", u.status, "status_desc", statusDesc(u.status), "status_split", "-1".equals(u.status) ? "0" : "1",
                "level", map("id", u.lfid, "name", str(lv, "name")), "bank", u.bank, "bank_name", u.bankName,
                "bank_no", u.bankNo, "bank_address", u.bankAddress, "province_id", u.province, "city_id", u.city,
                "area_id", u.area, "auth_file", map("card_front", u.cardFront, "card_back", u.cardBack, "card_hand", u.cardHand),
                "is_base_check", u.baseCheck, "is_file_check", u.fileCheck, "headpic", u.headpic,
                "invite_reg_url", inviteUrl(r, u), "outside", "0", "outside_rate", "0");
        return map("access_token", token, "profile", p);
    }

    private static String statusDesc(String status) {
        return switch (status) {
            case "-1" -> "账户已冻结，请联系客服";
            case "0", "3" -> "资料已提交，等待审核";
            case "1" -> "已通过实名认证";
            default -> "请完善实名认证资料";
        };
    }

    private static String inviteUrl(Req r, User u) {
        return r.base() + "/stub/reg?invite=" + u.mobile;
    }

    private String mobile(String m) throws Fail {
        if (!m.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return m;
    }

    private void issue(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + mobile, code);
        lastCode.put(mobile, code);
    }

    private void checkCode(String purpose, String mobile, String code) throws Fail {
        String issued = codes.get(purpose + ":" + mobile);
        if (issued == null) throw new Fail("请先获取验证码");
        if (!issued.equals(code)) throw new Fail("验证码错误");
        codes.remove(purpose + ":" + mobile);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    // ------------------------------------------------------------------ cards

    private void cardInput(Req r) throws Fail {
        if (payType(r.p("ptid")) == null) throw new Fail("支付方式不存在");
        if (!r.p("card_id").matches("\\d{12,19}")) throw new Fail("请输入正确银行卡号");
        if (!r.p("phone").matches("1\\d{10}")) throw new Fail("请输入正确手机号");
    }

    private Card saveCard(Req r) {
        Card c = cardByNo(r.user, r.p("card_id"));
        if (c == null || !c.ptid.equals(r.p("ptid"))) {
            c = new Card();
            c.code = "CC" + nextId();
            c.usid = r.user.id;
            c.cardNo = r.p("card_id");
            c.state = "pending";
            cards.add(c);
        }
        c.ptid = r.p("ptid");
        c.cvn = r.p("cvn");
        c.validity = r.p("validity");
        c.phone = r.p("phone");
        c.bank = bankOf(c.cardNo);
        return c;
    }

    private Card cardByNo(User u, String cardNo) {
        Card found = null;
        for (Card c : cards) {
            if (c.usid.equals(u.id) && c.cardNo.equals(cardNo)) found = c;
        }
        return found;
    }

    private Card ownCard(User u, String code) throws Fail {
        for (Card c : cards) {
            if (c.code.equals(code) && c.usid.equals(u.id)) return c;
        }
        throw new Fail("银行卡不存在");
    }

    private Card boundCard(User u, String code) throws Fail {
        Card c = ownCard(u, code);
        if (!"bound".equals(c.state)) throw new Fail("该卡尚未完成绑定");
        return c;
    }

    private JsonObject bankOf(String cardNo) {
        for (JsonObject b : list("banks")) {
            for (JsonElement bin : b.getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) return b;
            }
        }
        return null;
    }

    private Object cardList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Card c : cards) {
            if (!c.usid.equals(r.user.id) || !c.ptid.equals(r.p("ptid")) || "failed".equals(c.state)) continue;
            out.add(map("card_id", c.cardNo, "card_name", r.user.name,
                    "bank_name", c.bank == null ? "银行卡" : str(c.bank, "name"),
                    "picture_name", c.bank == null ? "bank_default" : str(c.bank, "icon"),
                    "bank_code", c.bank == null ? "" : str(c.bank, "code"),
                    "bind_flag", "bound".equals(c.state) ? "1" : "0", "card_code", c.code, "cvn", c.cvn,
                    "validity", c.validity, "phone", c.phone, "hlb_id", c.code, "desensitization_card_id", mask(c.cardNo)));
        }
        return map("list", out);
    }

    private Object completeBinding(Req r) throws Fail {
        Card found = null;
        for (Card c : cards) {
            if (c.cardNo.equals(r.p("card_id")) && "pending".equals(c.state)) found = c;
        }
        if (found == null) throw new Fail("没有待绑定的银行卡");
        found.state = "fail".equals(r.p("result")) ? "failed" : "bound";
        return map("card_id", found.cardNo, "card_code", found.code, "state", found.state);
    }

    // ------------------------------------------------------------------ orders

    private Object addOrder(Req r) throws Fail {
        long cents = cents(r.p("money"));
        if (cents <= 0) throw new Fail("请输入正确的金额");
        JsonObject pt = payType(r.p("ptid"));
        if (pt == null) throw new Fail("支付方式不存在");
        if ("0".equals(str(pt, "status"))) throw new Fail("通道正在升级中，请选择其他支付方式");
        Order o = newOrder(r.user, "ftf", r.p("ptid"), cents);
        o.cOrderSn = r.p("c_order_sn");
        return map("order_sn", o.sn, "c_order_sn", o.cOrderSn, "money", fmt(o.cents));
    }

    private Order newOrder(User u, String kind, String ptid, long cents) {
        Order o = new Order();
        o.at = System.currentTimeMillis();
        o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.at)) + nextId();
        o.usid = u.id;
        o.kind = kind;
        o.ptid = ptid;
        o.cents = cents;
        orders.put(o.sn, o);
        return o;
    }

    private Order ownOrder(Req r) throws Fail {
        Order o = orders.get(r.p("order_sn"));
        if (o == null || !o.usid.equals(r.user.id)) throw new Fail("订单不存在");
        return o;
    }

    private Order pendingOrder(Req r) throws Fail {
        Order o = ownOrder(r);
        if ("paid".equals(o.status)) throw new Fail("订单已支付");
        if ("failed".equals(o.status) || "closed".equals(o.status)) throw new Fail("订单已关闭");
        return o;
    }

    private static String payCode(Order o) {
        return switch (o.status) { case "paid" -> "200"; case "failed" -> "401"; case "closed" -> "402"; default -> "301"; };
    }

    private Object completePayment(Req r) throws Fail {
        Order o = orders.get(r.p("order_sn"));
        if (o == null) throw new Fail("订单不存在");
        if (!"pending".equals(o.status)) throw new Fail("订单已处理");
        if ("fail".equals(r.p("result"))) o.status = "failed";
        else if ("close".equals(r.p("result"))) o.status = "closed";
        else pay(o);
        return map("order_sn", o.sn, "code", payCode(o));
    }

    /** Pays an order: an upgrade order raises the payer's level; the payer's inviter earns commission. */
    private void pay(Order o) {
        o.status = "paid";
        o.paidAt = System.currentTimeMillis();
        User u = users.get(o.usid);
        boolean upgrade = "upgrade".equals(o.kind);
        if (upgrade && Integer.parseInt(o.lfid) > Integer.parseInt(u.lfid)) u.lfid = o.lfid;
        User inviter = users.get(u.inviter);
        if (inviter != null) {
            long cut = percent(o.cents, str(level(inviter.lfid), upgrade ? "upgrade_split_rate" : "split_rate"));
            if (cut > 0) {
                Split s = new Split();
                s.to = inviter.id;
                s.from = u.id;
                s.type = upgrade ? "2" : "1";
                s.cents = cut;
                s.orderCents = o.cents;
                s.at = o.paidAt;
                splits.add(s);
            }
        }
        notices.add(map("id", nextId(), "usid", u.id, "type", 1, "title", upgrade ? "升级成功" : "收款成功",
                "content", (upgrade ? "您已升级为" + str(level(u.lfid), "name") + "，支付" : "订单" + o.sn + "收款")
                        + fmt(o.cents) + "元", "addtime", time(o.paidAt)));
    }

    // ------------------------------------------------------------------ balances and cash-outs

    private long paid(User u, String ptid) {
        long sum = 0;
        for (Order o : orders.values()) {
            if (o.usid.equals(u.id) && "ftf".equals(o.kind) && "paid".equals(o.status) && o.ptid.equals(ptid)) sum += o.cents;
        }
        return sum;
    }

    private long cashed(User u, String kind, String ptid) {
        long sum = 0;
        for (Cash c : cashes) {
            if (c.usid.equals(u.id) && c.kind.equals(kind) && (ptid == null || c.ptid.equals(ptid))) sum += c.cents;
        }
        return sum;
    }

    private long earned(User u) {
        long sum = 0;
        for (Split s : splits) {
            if (s.to.equals(u.id)) sum += s.cents;
        }
        return sum;
    }

    private long surplus(User u) {
        long used = 0;
        for (Cash c : cashes) {
            if (c.usid.equals(u.id) && c.preference) used += c.cents;
        }
        return Math.max(0, cents(str(level(u.lfid), "quota")) - used);
    }

    private Object account(User u) {
        List<Object> rows = new ArrayList<>();
        long ptTotal = 0, ptUsable = 0;
        for (JsonObject pt : list("pay_types")) {
            if (!pt.get("settle").getAsBoolean()) continue;
            String ptid = str(pt, "id");
            long paid = paid(u, ptid), cashed = cashed(u, "cash", ptid);
            ptTotal += paid;
            ptUsable += paid - cashed;
            rows.add(map("ptid", ptid, "pcid", ptid, "pc_name", str(pt, "name"), "pt_name", str(pt, "name"),
                    "icon", str(pt, "img"), "money", fmt(paid - cashed), "total_money", fmt(paid), "cash_money", fmt(cashed)));
        }
        long splitTotal = earned(u), splitUsable = splitTotal - cashed(u, "split", null);
        long quota = cents(str(level(u.lfid), "quota"));
        Map<String, Object> total = map("id", u.id, "usid", u.id, "total", fmt(ptTotal + splitTotal),
                "usable", fmt(ptUsable + splitUsable), "ftf_total", fmt(ptTotal), "shop_total", "0.00",
                "pt_total", fmt(ptTotal), "pt_usable", fmt(ptUsable), "split_total", fmt(splitTotal),
                "split_usable", fmt(splitUsable), "commission_total", "0.00", "commission_usable", "0.00",
                "other_total", "0.00", "other_usable", "0.00", "rebate_total", "0.00", "rebate_usable", "0.00");
        return map("total", total, "paytype", rows, "right", map("own", quota > 0 ? 1 : 0, "limit", quota / 100));
    }

    /** account/cash and payTianyin/new_cash draw on a pay type's balance, account/splitCash on the commission. */
    private Object cash(Req r, String kind) throws Fail {
        User u = r.user;
        verified(u);
        long cents = cents(r.p("money"));
        if (cents <= 0) throw new Fail("请输入正确的金额");
        Cash c = new Cash();
        c.usid = u.id;
        c.kind = kind;
        c.ptid = r.p("ptid");
        c.ctid = r.p("ctid");
        long usable;
        JsonObject lv = level(u.lfid);
        // the app's fee preview: the level's quota first (static rate, at least 2.00), then 2.00 on commission or rate% + 2.00
        c.preference = cents(str(lv, "quota")) > 0 && cents <= surplus(u);
        if ("split".equals(kind)) {
            usable = earned(u) - cashed(u, "split", null);
            c.fee = 200;
        } else {
            JsonObject pt = payType(c.ptid), ct = find("cash_types", "ctid", c.ctid);
            if (pt == null || !pt.get("settle").getAsBoolean()) throw new Fail("提现通道不存在");
            if (ct == null) throw new Fail("结算方式不存在");
            usable = paid(u, c.ptid) - cashed(u, "cash", c.ptid);
            c.fee = percent(cents, rate(lv, pt, ct)) + 200;
        }
        if (c.preference) {
            c.fee = Math.max(200, new BigDecimal(cents).multiply(new BigDecimal(str(lv, "static_rate")))
                    .setScale(0, RoundingMode.HALF_UP).longValue());
        }
        if (cents > usable) throw new Fail("结算金额超过可结算金额");
        if (c.fee >= cents) throw new Fail("结算金额不足以支付手续费");
        c.cents = cents;
        c.at = System.currentTimeMillis();
        cashes.add(c);
        return map("money", fmt(cents), "fee", fmt(c.fee), "real_money", fmt(cents - c.fee), "usable", fmt(usable - cents));
    }

    private static String rate(JsonObject level, JsonObject pt, JsonObject ct) {
        return new BigDecimal(str(level, "fee_rate")).add(new BigDecimal(str(pt, "rate_add")))
                .add(new BigDecimal(str(ct, "add_rate"))).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private Object rates(String lfid) throws Fail {
        JsonObject lv = level(lfid);
        if (lv == null) throw new Fail("等级不存在");
        List<Object> out = new ArrayList<>();
        for (JsonObject pt : list("pay_types")) {
            if (!pt.get("settle").getAsBoolean()) continue;
            for (JsonObject ct : list("cash_types")) {
                out.add(map("ptid", str(pt, "id"), "name", str(pt, "name"), "ctid", str(ct, "ctid"),
                        "ct_name", str(ct, "ct_name"), "fee_rate", rate(lv, pt, ct), "icon", str(pt, "img")));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ bills and commission

    /** status 0 all, 1 income received, 2 in progress (unpaid orders), 3 cash-outs. */
    private Object bills(Req r) {
        String status = r.p("status");
        List<Object[]> rows = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.usid.equals(r.user.id) || !"ftf".equals(o.kind)) continue;
            String group = switch (o.status) { case "paid" -> "1"; case "pending" -> "2"; default -> "-"; };
            String state = switch (o.status) { case "paid" -> "已到账"; case "pending" -> "待支付"; default -> "支付失败"; };
            String ptName = str(payType(o.ptid), "name");
            long at = "paid".equals(o.status) ? o.paidAt : o.at;
            rows.add(new Object[]{at, group, map("type", "1", "money", fmt(o.cents), "remark", "收款-" + ptName,
                    "status", state, "paytime", String.valueOf(at / 1000), "order_type", "1", "goods",
                    List.of("订单号：" + o.sn, "支付方式：" + ptName, "订单金额：" + fmt(o.cents) + "元", "状态：" + state))});
        }
        for (Split s : splits) {
            if (!s.to.equals(r.user.id)) continue;
            User from = users.get(s.from);
            rows.add(new Object[]{s.at, "1", map("type", "2", "money", fmt(s.cents), "remark", "分润-" + mask(from.mobile),
                    "status", "已到账", "paytime", String.valueOf(s.at / 1000), "order_type", "2", "goods",
                    List.of("来源：" + mask(from.mobile), "类型：" + ("1".equals(s.type) ? "商户" : "升级"),
                            "交易金额：" + fmt(s.orderCents) + "元", "分润：" + fmt(s.cents) + "元"))});
        }
        for (Cash c : cashes) {
            if (!c.usid.equals(r.user.id)) continue;
            boolean split = "split".equals(c.kind);
            rows.add(new Object[]{c.at, "3", map("type", split ? "7" : "6", "money", fmt(c.cents),
                    "remark", split ? "分润提现" : "提现-" + str(payType(c.ptid), "name"), "status", "已提现",
                    "paytime", String.valueOf(c.at / 1000), "order_type", split ? "4" : "3", "goods",
                    List.of("提现金额：" + fmt(c.cents) + "元", "手续费：" + fmt(c.fee) + "元",
                            "实际到账：" + fmt(c.cents - c.fee) + "元", "结算方式：" + str(find("cash_types", "ctid", c.ctid), "ct_name")))});
        }
        List<Object> out = new ArrayList<>();
        rows.sort(Comparator.comparingLong(a -> -(long) a[0]));
        for (Object[] row : rows) {
            if ("0".equals(status) || status.equals(row[1])) out.add(row[2]);
        }
        return map("list", page(out, r.p("p")));
    }

    /** type 0 all, 1 from members' payments, 2 from members' upgrades; keyword matches the member's mobile or name. */
    private Object splitDetail(Req r) {
        String type = r.p("type"), keyword = r.p("keyword");
        List<Object> out = new ArrayList<>();
        long money = 0, orderMoney = 0;
        for (int i = splits.size() - 1; i >= 0; i--) {
            Split s = splits.get(i);
            User from = users.get(s.from);
            if (!s.to.equals(r.user.id) || !("0".equals(type) || type.isEmpty() || type.equals(s.type))) continue;
            if (!keyword.isEmpty() && !from.mobile.contains(keyword) && !from.name.contains(keyword)) continue;
            money += s.cents;
            orderMoney += s.orderCents;
            out.add(map("from_mobile", from.mobile, "from_name", from.name.isEmpty() ? mask(from.mobile) : from.name,
                    "lf_name", str(level(from.lfid), "name"), "logo", from.headpic, "type", s.type,
                    "split_money", fmt(s.cents), "split_order_money", fmt(s.orderCents), "addtime", time(s.at)));
        }
        return map("count", String.valueOf(out.size()), "money_total", fmt(money), "order_money_total", fmt(orderMoney),
                "list", page(out, r.p("p")));
    }

    // ------------------------------------------------------------------ levels, upgrade, branch

    private Object rateAd(Req r) throws Fail {
        JsonObject target = level(r.p("lfid")), current = level(r.user.lfid);
        if (target == null) throw new Fail("已是最高等级");
        return map("levelFee", target,
                "levelCashFee", map("pre_fee_rate", fraction(str(current, "fee_rate")), "fee_rate", fraction(str(target, "fee_rate"))),
                "levelPayLimit", map("day_max", str(target, "day_max"), "max", str(target, "max")), "list", List.of());
    }

    /** Level 2 counts direct invitees who are verified and have been paid once; higher levels count direct invitees at the user's level or above. */
    private Object upgradeProgress(Req r) throws Fail {
        JsonObject target = level(r.p("upgrade_lfid"));
        if (target == null) throw new Fail("已是最高等级");
        int require = Integer.parseInt(str(target, "require_num")), done = 0;
        for (User c : users.values()) {
            if (!r.user.id.equals(c.inviter)) continue;
            boolean counts = "2".equals(str(target, "id"))
                    ? "1".equals(c.status) && orders.values().stream().anyMatch(o -> o.usid.equals(c.id) && "paid".equals(o.status))
                    : Integer.parseInt(c.lfid) >= Integer.parseInt(r.user.lfid);
            if (counts) done++;
        }
        return map("require_num", String.valueOf(require), "completed_num", String.valueOf(Math.min(done, require)));
    }

    private Object upgrade(Req r) throws Fail {
        JsonObject target = level(r.p("lfid"));
        if (target == null) throw new Fail("等级不存在");
        if (Integer.parseInt(r.p("lfid")) <= Integer.parseInt(r.user.lfid)) throw new Fail("您已是该等级或更高等级");
        Order o = newOrder(r.user, "upgrade", "", cents(str(target, "fee_upgrade")) + cents(str(target, "deposit")));
        o.lfid = r.p("lfid");
        return map("sn", o.sn, "money", fmt(o.cents));
    }

    /** status -1 all (else the member's identity status), lfid -1 all (else the member's level), keywords on mobile or name; direct and indirect (second-tier) members. */
    private Object childUsers(Req r) {
        String status = r.p("status"), lfid = r.p("lfid"), keywords = r.p("keywords");
        List<User> direct = children(r.user), indirect = new ArrayList<>();
        for (User c : direct) indirect.addAll(children(c));
        List<User> members = new ArrayList<>(direct);
        members.addAll(indirect);
        members.sort(Comparator.comparingLong((User u) -> -u.at).thenComparing(u -> -Long.parseLong(u.id)));
        Map<String, Integer> perLevel = new LinkedHashMap<>();
        List<Object> out = new ArrayList<>();
        for (User c : members) {
            if (!"-1".equals(status) && !status.isEmpty() && !status.equals(c.status)) continue;
            perLevel.merge(c.lfid, 1, Integer::sum);
            if (!"-1".equals(lfid) && !lfid.isEmpty() && !lfid.equals(c.lfid)) continue;
            if (!keywords.isEmpty() && !c.mobile.contains(keywords) && !c.name.contains(keywords)) continue;
            List<User> grand = new ArrayList<>();
            for (User g : children(c)) grand.addAll(children(g));
            out.add(map("usid", c.id, "logo", c.headpic.isEmpty() ? str(level(c.lfid), "logo") : c.headpic,
                    "lf_id", c.lfid, "lf_name", str(level(c.lfid), "name"),
                    "child_name", c.name.isEmpty() ? "未实名" : c.name, "child_mobile", c.mobile,
                    "relation", direct.contains(c) ? "1" : "2",
                    "z_child", levelCounts(children(c)), "j_child", levelCounts(grand)));
        }
        List<Object> lfTotal = new ArrayList<>();
        for (JsonObject lv : list("levels")) {
            lfTotal.add(map("lf_id", str(lv, "id"), "name", str(lv, "name"), "count", perLevel.getOrDefault(str(lv, "id"), 0)));
        }
        return map("list", page(out, r.p("p")), "child_z_total", direct.size(), "child_j_total", indirect.size(),
                "child_z_j_total", direct.size() + indirect.size(), "lf_total", lfTotal,
                "total", out.size(), "count", members.size());
    }

    private List<User> children(User u) {
        List<User> out = new ArrayList<>();
        for (User c : users.values()) {
            if (u.id.equals(c.inviter)) out.add(c);
        }
        return out;
    }

    private List<Object> levelCounts(List<User> members) {
        List<Object> out = new ArrayList<>();
        for (JsonObject lv : list("levels")) {
            int n = 0;
            for (User m : members) {
                if (m.lfid.equals(str(lv, "id"))) n++;
            }
            out.add(map("lf_id", str(lv, "id"), "name", str(lv, "name"), "count", String.valueOf(n)));
        }
        return out;
    }

    // ------------------------------------------------------------------ messages, home, version

    private List<Object> news() {
        List<JsonObject> items = list("news");
        items.sort(Comparator.comparing((JsonObject n) -> str(n, "addtime")).reversed());
        return new ArrayList<>(items);
    }

    private Object pullMessage(Req r) throws Fail {
        JsonObject n = find("news", "id", r.p("id"));
        if (n != null) return map("id", str(n, "id"), "title", str(n, "title"), "content", str(n, "content"), "addtime", str(n, "addtime"));
        for (Map<String, Object> m : notices) {
            if (m.get("id").equals(r.p("id")) && m.get("usid").equals(r.p("usid"))) return m;
        }
        throw new Fail("消息不存在");
    }

    private Object home(Req r) {
        JsonObject home = seed.getAsJsonObject("home");
        List<Object> news = news();
        JsonObject latest = news.isEmpty() ? new JsonObject() : (JsonObject) news.get(0);
        return map("home_page_icon", home.get("home_page_icon"), "banner", home.get("banner"),
                "notice", map("id", str(latest, "id"), "title", str(latest, "title"), "content", str(latest, "content"),
                        "send_time", str(latest, "addtime")),
                "phone", str(home, "phone"), "weixin", str(home, "weixin"));
    }

    /** is_update "0" up to date, "1" optional, "2" forced (below min_version_code). */
    private Object version(Req r) throws Fail {
        JsonObject latest = seed.getAsJsonObject("latest");
        int code;
        try {
            code = Integer.parseInt(r.p("version_code"));
        } catch (NumberFormatException e) {
            throw new Fail("版本号不正确");
        }
        int newest = latest.get("version_code").getAsInt(), min = latest.get("min_version_code").getAsInt();
        return map("is_update", code >= newest ? "0" : code < min ? "2" : "1", "version_code", String.valueOf(newest),
                "version_name", str(latest, "version_name"), "version_desc", str(latest, "desc"),
                "down_url", r.base() + "/stub/apk/" + str(latest, "file"));
    }

    /** The update check of the im.fir SDK stand-in: GET /fir/latest/&lt;appId&gt;. */
    private Object fir(Req r) {
        JsonObject latest = seed.getAsJsonObject("latest");
        Map<String, Object> m = map("appId", r.path.substring("fir/latest/".length()),
                "version", String.valueOf(latest.get("version_code").getAsInt()),
                "versionShort", str(latest, "version_name"), "changelog", str(latest, "desc"),
                "update_url", r.base() + "/stub/apk/" + str(latest, "file"));
        return new Raw(200, "application/json", gson.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private Object apk(Req r) throws IOException, Fail {
        JsonObject latest = seed.getAsJsonObject("latest");
        if (!r.path.endsWith("/" + str(latest, "file"))) throw new Fail("文件不存在");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((str(latest, "version_name") + " (" + latest.get("version_code").getAsInt() + ")\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Raw(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private Object file(Req r) throws Fail {
        String[] parts = r.path.split("/");
        FilePart f = parts.length > 1 ? files.get(parts[1]) : null;
        if (f == null) throw new Fail("文件不存在");
        return new Raw(200, f.type, f.bytes);
    }

    /** A small solid image whose colour follows its name, for icons, banners and adverts. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ pages

    private Raw contentPage(String id) throws Fail {
        JsonObject c = find("contents", "id", id);
        if (c == null) return html(404, "页面不存在", "<p>页面不存在</p>");
        return html(str(c, "title"), str(c, "html"));
    }

    /** The page a pay URL or QR opens: shows the order and completes it through /stub/pay. */
    private Raw payPage(Req r, String title) {
        Order o = orders.get(r.p("order_sn"));
        if (o == null) return html(404, title, "<p>订单不存在</p>");
        String body = "<p>订单号：" + o.sn + "</p><p>金额：¥" + fmt(o.cents) + "</p><p id=\"state\">"
                + switch (o.status) { case "paid" -> "已支付"; case "failed" -> "支付失败"; case "closed" -> "已关闭"; default -> "待支付"; } + "</p>";
        if ("pending".equals(o.status)) {
            body += "<button onclick=\"go('ok')\">确认支付</button> <button onclick=\"go('fail')\">取消支付</button>"
                    + "<script>function go(result){fetch('/stub/pay?order_sn=" + o.sn + "&result='+result,{method:'POST'})"
                    + ".then(function(){if(window.QuckPay)QuckPay.startQueryTask();location.reload();});}</script>";
        }
        return html(title, body);
    }

    private Raw bindPage(Req r) {
        String cardNo = r.p("card_id");
        Card card = null;
        for (Card c : cards) {
            if (c.cardNo.equals(cardNo)) card = c;
        }
        if (card == null) return html(404, "绑卡", "<p>没有该银行卡的绑定申请</p>");
        String body = "<p>银行卡：" + mask(card.cardNo) + "</p><p>预留手机：" + mask(card.phone) + "</p>";
        if ("pending".equals(card.state)) {
            body += "<button onclick=\"go('ok')\">确认绑定</button> <button onclick=\"go('fail')\">取消</button>"
                    + "<script>function go(result){fetch('/stub/bind?card_id=" + card.cardNo + "&result='+result,{method:'POST'})"
                    + ".then(function(){if(window.QuckPay)QuckPay.startQueryTask();location.reload();});}</script>";
        } else {
            body += "<p>" + ("bound".equals(card.state) ? "绑定成功" : "绑定失败") + "</p>";
        }
        return html("绑卡", body);
    }

    /** A member's collection page (the pay QR): a payer enters an amount, which makes a scan-pay order for that member. */
    private Raw collectPage(Req r) {
        User u = users.get(r.p("usid"));
        if (u == null) return html(404, "收款", "<p>收款人不存在</p>");
        long cents = cents(r.p("money"));
        if (cents > 0) {
            Order o = newOrder(u, "ftf", "6", cents);
            return payPage(withOrder(r, o.sn), "扫码支付");
        }
        return html("向" + esc(u.name.isEmpty() ? mask(u.mobile) : u.name) + "付款",
                "<form method=\"post\" action=\"/stub/collect?usid=" + u.id + "\"><input name=\"money\" placeholder=\"金额\">"
                        + "<button type=\"submit\">付款</button></form>");
    }

    private Req withOrder(Req r, String sn) {
        r.params.put("order_sn", sn);
        return r;
    }

    private static Raw html(String title, String body) {
        return html(200, title, body);
    }

    private static Raw html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Raw(status, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ helpers

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) {
            if (str(o, field).equals(value)) return o;
        }
        return null;
    }

    private JsonObject level(String id) {
        return find("levels", "id", id);
    }

    private JsonObject payType(String id) {
        return find("pay_types", "id", id);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Page p (from 1) of PAGE_SIZE rows; empty past the end. */
    static List<Object> page(List<Object> rows, String p) {
        int n;
        try {
            n = Math.max(1, Integer.parseInt(p));
        } catch (NumberFormatException e) {
            n = 1;
        }
        int from = (n - 1) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** Yuan text to fen; -1 when it is not an amount. */
    static long cents(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String fmt(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static long percent(long cents, String rate) {
        if (rate.isEmpty()) return 0;
        return new BigDecimal(cents).multiply(new BigDecimal(rate)).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP).longValue();
    }

    static String fraction(String percent) {
        return new BigDecimal(percent).movePointLeft(2).toPlainString();
    }

    static String mask(String s) {
        return s.length() <= 7 ? s : s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private String nextId() {
        return String.valueOf(++seq);
    }
}
