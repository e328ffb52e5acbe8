// Stand-in for the app's lender backend (which can't be had): accounts, codes, passwords and auth steps.
package stubserver;

import static stubserver.LenderServer.check;
import static stubserver.LenderServer.html;
import static stubserver.LenderServer.json;
import static stubserver.LenderServer.map;
import static stubserver.LenderServer.ok;
import static stubserver.LenderServer.text;

import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.LenderServer.Biz;
import stubserver.LenderServer.Handler;
import stubserver.LenderServer.Req;
import stubserver.Model.User;

final class Accounts {
    private static final int W = 250, H = 133, PIECE = 50;

    private Accounts() {
    }

    static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    static String mobileOf(Req r) {
        String m = Util.mobile(r.p("mobile"));
        check(m != null, 1, "手机号码格式不正确");
        return m;
    }

    static Map<String, Object> loginVO(LenderServer s, User u) {
        return map("accessToken", s.token(u), "classify", u.classify, "tagId", u.tagId, "inviteCode", u.referralCode);
    }

    /** Takes the marks a matching SMS code check and trade password check left (10 minutes each). */
    static void takeChecks(LenderServer s, User u) {
        String[] c = s.sms.get(u.mobile);
        long now = System.currentTimeMillis();
        check(c != null && now - Long.parseLong(c[3]) <= 600_000L, 1, "请先完成短信验证");
        check(now - u.tradeVerifiedAt <= 600_000L, 1, "请先验证交易密码");
        s.sms.remove(u.mobile);
        u.tradeVerifiedAt = 0;
    }

    static String date(LocalDate d) {
        return d == null ? "" : d.toString();
    }

    static long daysLeft(LocalDate from, int days) {
        return from == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), from.plusDays(days)));
    }

    /** Runs the estimate rules (age 18..60, income at least 1000); a pass readies the credit line. */
    static boolean estimate(User u) {
        u.estimateDate = LocalDate.now();
        int age = u.idno == null ? 30 : LocalDate.now().getYear() - Integer.parseInt(u.idno.substring(6, 10));
        double income = 0;
        try {
            income = Double.parseDouble(u.profile.getOrDefault("monthIncome", "0"));
        } catch (NumberFormatException ignored) {
        }
        u.rejectCode = age < 18 || age > 60 ? "E101" : income < 1000 ? "E102" : null;
        if (u.rejectCode == null && (u.credit.status == 1001 || u.credit.status == 1)) {
            u.credit.status = 10;
            u.credit.message = "";
        }
        return u.rejectCode == null;
    }

    static void afterContacts(User u) {
        if (u.basicInfo && u.realName && u.creditAcc && u.estimateDate == null) estimate(u);
    }

    static void putProfile(Req r, User u) {
        r.form.forEach((k, v) -> {
            if (!k.equals("appVersion") && !k.equals("mobileType")) u.profile.put(k, v);
        });
        if (r.json != null) r.json.entrySet().forEach(e -> u.profile.put(e.getKey(),
                e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
    }

    static void register(LenderServer s) {
        // ---- codes ----
        s.on("POST", "/uc/verificationCode/smsCode", false, r -> {
            String m = mobileOf(r);
            s.smsGate(m, r);
            s.sendSms(m, "smsCode");
            return ok();
        });
        s.on("POST", "/uc/verificationCode/smsCodeBySlideCaptcha", false, r -> {
            String m = mobileOf(r);
            int[] c = s.captchas.get(m);
            check(c != null && c[2] == 1 && String.valueOf(c[3]).equals(nz(r.p("x"))) && String.valueOf(c[1]).equals(nz(r.p("y"))),
                    1006, "请先完成滑块验证");
            s.smsGate(m, r);
            s.captchas.remove(m);
            s.sendSms(m, "smsCodeBySlideCaptcha");
            return ok();
        });
        s.on("POST", "/uc/verificationCode/picCode", false, r -> {
            String t = Util.randomText(4), uuid = UUID.randomUUID().toString();
            s.pics.put(uuid, t);
            s.lastPic = t;
            return ok(map("uuid", uuid, "picCode", Base64.getEncoder().encodeToString(Util.codePng(t))));
        });
        s.on("GET", "/uc/verificationCode/smsCode/([^/]+)/([^/]+)", false, r -> {
            String m = Util.mobile(r.g(1));
            String[] c = m == null ? null : s.sms.get(m);
            boolean good = c != null && System.currentTimeMillis() - Long.parseLong(c[1]) <= LenderServer.SMS_MINUTES * 60000L
                    && c[0].equals(r.g(2));
            if (good) c[3] = String.valueOf(System.currentTimeMillis());
            return ok(good);
        });
        s.on("GET", "/uc/token/generateCaptcha", false, r -> {
            String m = mobileOf(r);
            int x = 60 + Util.RND.nextInt(W - PIECE - 60), y = 10 + Util.RND.nextInt(H - PIECE - 20);
            s.captchas.put(m, new int[]{x, y, 0, 0});
            byte[][] img = Util.captcha(W, H, PIECE, x, y);
            Base64.Encoder b = Base64.getEncoder();
            return ok(map("markedOriginalImage", b.encodeToString(img[0]), "croppedBlock", b.encodeToString(img[1]), "captchaY", y));
        });
        s.on("POST", "/uc/token/validateCaptcha", false, r -> {
            String m = mobileOf(r);
            int[] c = s.captchas.get(m);
            int x, y;
            try {
                x = Integer.parseInt(nz(r.p("x")));
                y = Integer.parseInt(nz(r.p("y")));
            } catch (NumberFormatException e) {
                throw new Biz(1, "参数错误");
            }
            boolean good = c != null && c[2] == 0 && Math.abs(x - (c[0] - 17)) <= 6 && y == c[1];
            if (good) {
                c[2] = 1;
                c[3] = x;
            } else {
                s.captchas.remove(m);
            }
            return ok(good);
        });

        // ---- register, login, logout ----
        Handler reg = r -> {
            String m = mobileOf(r);
            check(s.byMobile(m) == null, 1001, "该手机号已注册，请直接登录");
            String pwd = nz(r.p("password"));
            check(pwd.matches("[0-9a-fA-F]{32}"), 1, "密码格式不正确");
            s.checkSms(m, r.p("smsCode"), true);
            User u = s.newUser(m, pwd.toLowerCase());
            u.registerInviteCode = nz(r.p("inviteCode"));
            u.referralCode = nz(r.p("appReferralCode"));
            return ok(loginVO(s, u));
        };
        s.on("POST", "/uc/user/v1.0", false, reg);
        s.on("POST", "/uc/user", false, reg);
        Handler login = r -> {
            String m = mobileOf(r);
            int fails = s.loginFails.getOrDefault(m, 0);
            if (fails >= s.loginFailLimit) {
                check(!nz(r.p("picCode")).isEmpty(), 2060, "请输入图形验证码");
                check(s.checkPic(r.p("picUuid"), r.p("picCode")), 2061, "图形验证码错误");
            }
            User u = s.byMobile(m);
            if (u == null || !u.password.equalsIgnoreCase(nz(r.p("password")))) {
                s.loginFails.put(m, fails + 1);
                throw new Biz(1002, "手机号或密码错误");
            }
            s.loginFails.remove(m);
            return ok(loginVO(s, u));
        };
        s.on("POST", "/uc/token/v1.0", false, login);
        s.on("POST", "/uc/token", false, login);
        Handler pattern = r -> {
            User u = s.byMobile(mobileOf(r));
            check(u != null && u.pattern != null && u.pattern.equalsIgnoreCase(nz(r.p("pattern"))), 1003, "手势密码错误");
            return ok(loginVO(s, u));
        };
        s.on("POST", "/uc/token/pattern/v1.0", false, pattern);
        s.on("POST", "/uc/token/pattern", false, pattern);
        s.on("DELETE", "/uc/token", false, r -> { // logout also ends a cancelled account's session
            s.tokens.remove(r.token);
            return ok();
        });

        // ---- passwords ----
        s.on("GET", "/uc/user/auth/(.+)", false, r -> {
            String m = Util.mobile(r.g(1));
            check(m != null, 1, "手机号码格式不正确");
            User u = s.byMobile(m);
            return ok(u != null && u.realName);
        });
        s.on("PUT", "/uc/user/forget", false, r -> {
            User u = s.byMobile(mobileOf(r));
            check(u != null, 1, "该手机号未注册");
            check(!u.realName || nz(r.p("identityCard")).equalsIgnoreCase(u.idno), 1, "身份证号码不正确");
            String pwd = nz(r.p("password"));
            check(pwd.matches("[0-9a-fA-F]{32}"), 1, "密码格式不正确");
            s.checkSms(u.mobile, r.p("smsCode"), true);
            u.password = pwd.toLowerCase();
            s.loginFails.remove(u.mobile);
            return ok();
        });
        s.on("PUT", "/uc/user/password", true, r -> {
            String old = nz(r.p("oldPassword")), neu = nz(r.p("newPassword"));
            check(old.equalsIgnoreCase(r.u.password), 1004, "原密码错误");
            check(!neu.equalsIgnoreCase(old), 2000, "新旧密码相同");
            check(neu.matches("[0-9a-fA-F]{32}"), 1, "密码格式不正确");
            r.u.password = neu.toLowerCase();
            return ok();
        });
        s.on("PUT", "/uc/user/pattern", true, r -> {
            String p = nz(r.p("pattern"));
            check(p.matches("[0-9a-fA-F]{32}"), 1, "手势密码格式不正确");
            r.u.pattern = p.toLowerCase();
            return ok();
        });
        s.on("POST", "/uc/user/tradePassword", true, r -> {
            check(r.u.tradePassword == null, 1, "交易密码已设置");
            String p = nz(r.p("tradePassword"));
            check(p.matches("[0-9a-fA-F]{32}"), 1, "交易密码格式不正确");
            r.u.tradePassword = p.toLowerCase();
            return ok();
        });
        s.on("PUT", "/uc/user/tradePassword", true, r -> {
            String old = nz(r.p("oldTradePassword")), neu = nz(r.p("newTradePassword"));
            check(r.u.tradePassword != null && old.equalsIgnoreCase(r.u.tradePassword), 1, "原交易密码错误");
            check(!neu.equalsIgnoreCase(old), 2000, "新旧密码相同");
            check(neu.matches("[0-9a-fA-F]{32}"), 1, "交易密码格式不正确");
            r.u.tradePassword = neu.toLowerCase();
            return ok();
        });
        s.on("GET", "/uc/user/tradePassword/([0-9a-fA-F]{32})", true, r -> {
            boolean good = r.u.tradePassword != null && r.u.tradePassword.equalsIgnoreCase(r.g(1));
            if (good) r.u.tradeVerifiedAt = System.currentTimeMillis();
            return ok(good);
        });
        s.on("GET", "/uc/user/tradePassword/forget/([^/]+)/([^/]+)", true, r -> {
            String[] c = s.sms.get(r.u.mobile);
            boolean sms = c != null && c[0].equals(r.g(1))
                    && System.currentTimeMillis() - Long.parseLong(c[1]) <= LenderServer.SMS_MINUTES * 60000L;
            return ok(sms && (r.u.idno == null || r.u.idno.equalsIgnoreCase(r.g(2))));
        });
        s.on("PUT", "/uc/user/tradePassword/forget", true, r -> {
            check(r.u.idno == null || r.u.idno.equalsIgnoreCase(nz(r.p("identityCard"))), 1, "身份证号码不正确");
            String p = nz(r.p("password"));
            check(p.matches("[0-9a-fA-F]{32}"), 1, "交易密码格式不正确");
            s.checkSms(r.u.mobile, r.p("smsCode"), true);
            r.u.tradePassword = p.toLowerCase();
            return ok();
        });

        // ---- account ----
        s.on("POST", "/uc/user/judgeIsLoanBalance", true, r -> {
            check(!r.u.hasOpenLoan(), 1, "您有未结清的借款，暂不能注销");
            return ok(r.u.mobile);
        });
        s.on("POST", "/uc/user/APP/cancellationUser", true, r -> {
            check(r.u.mobile.equals(Util.mobile(r.p("mobile"))), 1, "手机号与账号不符");
            check(!r.u.hasOpenLoan(), 1, "您有未结清的借款，暂不能注销");
            s.checkSms(r.u.mobile, r.p("smsCode"), true);
            s.users.remove(r.u.id);
            s.tokens.values().removeIf(id -> id == r.u.id);
            return ok();
        });
        s.on("PUT", "/uc/user/tag", true, r -> {
            String c = nz(r.p("classify"));
            int i = java.util.Arrays.asList(LenderServer.CLASSIFIES).indexOf(c);
            check(i >= 0, 1, "不支持的产品类型");
            check(r.u.classify.isEmpty() || r.u.classify.equals(c) || r.u.credit.status != 0, 1, "已有额度，不能更换产品");
            r.u.classify = c;
            r.u.tagId = i + 1;
            r.u.credit.rate = Loans.rate(c);
            return ok(map("classify", c, "tagId", r.u.tagId));
        });
        s.on("GET", "/uc/user/tags", true, r -> {
            List<Object> l = new ArrayList<>();
            if (!r.u.classify.isEmpty()) l.add(map("tagId", r.u.tagId, "classify", r.u.classify));
            return ok(l);
        });
        s.on("GET", "/uc/getPrivacyAuth", true, r -> text(String.valueOf(r.u.privacyAgreed)));
        s.on("POST", "/uc/auth/agreedPrivacy", true, r -> {
            r.u.privacyAgreed = true;
            return ok();
        });
        s.on("POST", "/uc/auth/agreedCredit", true, r -> {
            r.u.creditAcc = true;
            r.u.creditAccDate = LocalDate.now();
            r.u.accOverride = null;
            afterContacts(r.u);
            return ok();
        });
        s.on("GET", "/uc/user/headPhoto", true, r -> json(map("image", r.u.headPhoto)));
        s.on("POST", "/uc/user/headPhoto", true, r -> {
            byte[] f = r.files.get("file");
            String img = f != null ? Base64.getEncoder().encodeToString(f) : nz(r.p("image"));
            check(!img.isEmpty(), 1, "请选择头像");
            r.u.headPhoto = img;
            return ok();
        });
        s.on("POST", "/uc/auth/phoneInfo", true, r -> {
            String d = r.need("data", "设备信息为空");
            JsonParser.parseString(d).getAsJsonObject();
            r.u.phoneInfo = d;
            return ok();
        });

        // ---- auth steps ----
        s.on("GET", "/uc/auth", true, r -> {
            User u = r.u;
            boolean[] st = {u.realName, u.face, !u.cards.isEmpty(), u.contacts, u.tradePassword != null, false, u.creditAcc, u.zmxy, u.xyk};
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < st.length; i++) l.add(map("type", i + 1, "status", st[i] ? 1 : 0));
            l.add(map("type", 12, "status", u.yys ? 1 : 0));
            l.add(map("type", 21, "status", u.face ? 1 : 0));
            return json(l);
        });
        s.on("GET", "/uc/authStage", true, r -> {
            User u = r.u;
            String f = u.flowCode();
            return ok(map("flowCode", f, "nextFlowCode", u.derivedFlow(), "errorCode", u.rejectCode == null ? "" : u.rejectCode,
                    "authDate", date(u.estimateDate), "overdueDay", String.valueOf(daysLeft(u.estimateDate, LenderServer.ESTIMATE_DAYS)),
                    "pass", f.endsWith("_02"), "pre", false, "reject", f.endsWith("_03"), "overdue", f.endsWith("_01")));
        });
        s.on("GET", "/uc/authAccStage", true, r -> {
            User u = r.u;
            String f = u.accOverride != null ? u.accOverride : !u.creditAcc ? "CREDIT_ACC_00"
                    : u.creditAccDate.plusDays(LenderServer.ACC_DAYS).isBefore(LocalDate.now()) ? "CREDIT_ACC_01" : "CREDIT_ACC_02";
            return ok(map("flowCode", f, "nextFlowCode", u.derivedFlow(), "errorCode", "", "authDate", date(u.creditAccDate),
                    "overdueDay", String.valueOf(daysLeft(u.creditAccDate, LenderServer.ACC_DAYS)),
                    "pass", f.endsWith("_02"), "pre", false, "reject", f.endsWith("_03"), "overdue", f.endsWith("_01")));
        });
        s.on("POST", "/uc/auth/upload", true, r -> {
            byte[] f = r.files.get("file");
            check(f != null && f.length > 0, 1, "请选择上传的文件");
            String sign = nz(r.p("fileSign")).replaceAll("[^A-Za-z0-9_]", "");
            String path = "/upload/" + (sign.isEmpty() ? "file" : sign) + "/" + (++s.seq) + ".jpg";
            s.files.put(path, f);
            r.u.uploads.add(path);
            return ok(path);
        });
        s.on("POST", "/uc/auth/recognize3", true, r -> {
            check(r.u.uploads.contains(nz(r.p("front"))) && r.u.uploads.contains(nz(r.p("back"))), 1, "请先上传身份证正反面照片");
            check(r.u.name != null && r.u.idno != null, 1, "身份证识别失败，请重新拍摄");
            return ok(map("name", r.u.name, "id_card_number", r.u.idno, "race", r.u.race == null ? "汉" : r.u.race,
                    "address", r.u.address == null ? "" : r.u.address, "sex", sexOf(r.u.idno)));
        });
        s.on("POST", "/uc/auth/realName", true, r -> {
            String name = r.need("name", "请输入姓名"), idno = r.need("idno", "请输入身份证号").toUpperCase();
            check(Util.idno(idno), 1, "身份证号码格式不正确");
            check(r.u.idno == null || r.u.idno.equalsIgnoreCase(idno), 1, "身份证号与已填写的信息不一致");
            for (User o : s.users.values()) check(o == r.u || !o.realName || !idno.equals(o.idno), 1, "该身份证已被认证");
            r.u.name = name;
            r.u.idno = idno;
            r.u.race = nz(r.p("race"));
            r.u.address = nz(r.p("address"));
            r.u.sex = sexOf(idno);
            r.u.realName = true;
            afterContacts(r.u);
            s.message(r.u, "实名认证成功", "您已完成实名认证。");
            return ok();
        });
        s.on("GET", "/uc/auth/realName4Write/(\\d+)", true, r -> {
            LenderServer.own(r, r.g(1));
            return json(map("name", nz(r.u.name), "idno", nz(r.u.idno)));
        });
        s.on("POST", "/uc/auth/faceBizToken", true, r -> ok("BT" + UUID.randomUUID().toString().replace("-", "")));
        Handler face = r -> {
            throw new Biz(3001, "人脸比对未通过，请重试");
        };
        s.on("POST", "/uc/auth/faceVerify", true, face);
        s.on("POST", "/uc/auth/faceVerifyv3", true, face);
        s.on("GET", "/uc/user/profiles", true, r -> {
            Map<String, Object> m = map("username", nz(r.u.name), "identityCard", nz(r.u.idno), "mobile", r.u.mobile);
            r.u.profile.forEach(m::putIfAbsent);
            return json(m);
        });
        Handler contacts = r -> {
            check(!r.form.isEmpty() || r.json != null, 1, "请填写资料");
            putProfile(r, r.u);
            r.u.contacts = r.u.personInfo = true;
            afterContacts(r.u);
            return ok();
        };
        for (String m : new String[]{"POST", "PUT"}) {
            s.on(m, "/uc/user/profiles", true, contacts);
            s.on(m, "/uc/user/personInfo", true, contacts);
        }
        s.on("PUT", "/uc/user/profiles/creditEstimateAndIdno", true, r -> {
            String name = r.need("username", "请输入您的姓名"), idno = r.need("identityCard", "请输入您的身份证号").toUpperCase();
            check(Util.idno(idno), 1, "身份证号码格式不正确");
            check(!r.u.realName || (name.equals(r.u.name) && idno.equals(r.u.idno)), 1, "姓名或身份证号与实名信息不一致");
            for (String k : new String[]{"jobCity", "jobProperty", "houseRegion", "householdCity"}) r.need(k, "请完善基本信息");
            try {
                check(Double.parseDouble(r.need("monthIncome", "请输入月均工资收入")) >= 0, 1, "月收入格式不正确");
            } catch (NumberFormatException e) {
                throw new Biz(1, "月收入格式不正确");
            }
            putProfile(r, r.u);
            r.u.profile.remove("mobile");
            r.u.name = name;
            r.u.idno = idno;
            r.u.basicInfo = true;
            return ok();
        });
        s.on("GET", "/uc/auth/switch/(\\d+)/(\\d+)", true, r -> {
            int tag = Integer.parseInt(r.g(1)), type = Integer.parseInt(r.g(2));
            return text(String.valueOf(type == 21 ? tag == 2 : type == 22 && (tag == 1 || tag == 3)));
        });
        s.on("GET", "/uc/zmxy", true, r -> ok(r.base + "/h5/certificate/21?token=" + r.token));
        s.on("GET", "/biz/certificate/items", true, r -> ok(List.of(
                map("type", 21, "name", "芝麻信用认证", "status", r.u.zmxy ? 1 : 0),
                map("type", 22, "name", "运营商认证", "status", r.u.yys ? 1 : 0),
                map("type", 9, "name", "信用卡认证", "status", r.u.xyk ? 1 : 0))));
        s.on("GET", "/biz/certificate/(\\d+)", true, r -> {
            check(List.of("4", "21", "22").contains(r.g(1)), 1, "不支持的认证类型");
            return json(map("h5Url", r.base + "/h5/certificate/" + r.g(1) + "?token=" + r.token));
        });
        // The page names the item; its form's submit (a POST with the token) authorises it.
        Handler certificate = r -> {
            String token = r.method.equals("POST") ? r.form.get("token") : r.query.get("token");
            User u = s.userOf(token);
            if (u == null) return html("认证", "<p>登录已失效，请重新登录</p>");
            String t = r.g(1), item = t.equals("21") ? "芝麻信用" : t.equals("22") ? "运营商" : "通讯录";
            if (!r.method.equals("POST")) return html("授权" + item, "<form method=\"post\" action=\"/h5/certificate/" + t
                    + "\"><input type=\"hidden\" name=\"token\" value=\"" + token + "\"><button>确认授权</button></form>");
            if (t.equals("21")) u.zmxy = true;
            else if (t.equals("22")) u.yys = true;
            else if (t.equals("4")) u.contacts = true;
            if (t.equals("22") && u.flowOverride != null && u.flowOverride.startsWith("YYS")) // operator data in: big-data rules decide
                u.flowOverride = u.rejectCode == null ? "BIGRULE_02" : "BIGRULE_03";
            return html("授权成功", "<p>" + item + "已授权</p><button onclick=\"goto.backToGxd()\">完成</button>");
        };
        s.on("GET", "/h5/certificate/(\\d+)", false, certificate);
        s.on("POST", "/h5/certificate/(\\d+)", false, certificate);
        s.on("POST", "/biz/certificate/geeksApply", true, r -> {
            check(Util.luhn(nz(r.p("cardNo")).replace(" ", "")), 1, "信用卡号有误");
            r.u.xyk = true;
            return ok();
        });
        s.on("GET", "/uc/previewCreditAcc", true, r -> LenderServer.bytes("application/pdf", Util.pdf(
                "Credit Report Authorization", "User ID: " + r.u.id, "Mobile: " + r.u.mobile,
                "ID number: " + nz(r.u.idno), "Date: " + LocalDate.now())));
        s.on("POST", "/biz/credit/applyEstimateCredit", true, r -> {
            LenderServer.own(r, nz(r.p("userId")));
            User u = r.u;
            check(u.basicInfo && u.realName && u.creditAcc && u.contacts, 1, "请先完成资料认证");
            u.flowOverride = null;
            estimate(u);
            return ok();
        });
        s.on("POST", "/biz/credit/gxdUruleContacts", true, r -> {
            putProfile(r, r.u);
            r.u.contacts = true;
            afterContacts(r.u);
            return json(map("isSuccess", true, "msg", "通讯录已提交"));
        });
        s.on("POST", "/biz/policyEngine/ApplyForPolicyEngine", true, r -> {
            User u = r.u;
            boolean ready = u.basicInfo && u.realName && u.contacts;
            boolean pass = ready && estimate(u);
            return json(map("isSuccess", pass, "msg", !ready ? "资料不完整" : pass ? "审核通过" : "综合评分不足"));
        });
    }

    static String sexOf(String idno) {
        return idno == null ? "" : (idno.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }
}
