// Stand-in for the app's lender backend (which can't be had): bank cards, credit, loans, repayment, roll-over.
package stubserver;

import static stubserver.Accounts.nz;
import static stubserver.LenderServer.check;
import static stubserver.LenderServer.html;
import static stubserver.LenderServer.json;
import static stubserver.LenderServer.map;
import static stubserver.LenderServer.ok;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.LenderServer.Biz;
import stubserver.LenderServer.Handler;
import stubserver.LenderServer.Req;
import stubserver.Model.Card;
import stubserver.Model.Credit;
import stubserver.Model.Gift;
import stubserver.Model.Loan;
import stubserver.Model.Order;
import stubserver.Model.Plan;
import stubserver.Model.Receipt;
import stubserver.Model.User;

final class Loans {
    /** code, name, single limit, daily limit, 通联 quick bind, 宝付 quick bind, card number prefixes. */
    static final String[][] BANKS = {
            {"ICBC", "工商银行", "50000", "200000", "1", "1", "622202,621226,622208,620200"},
            {"CCB", "建设银行", "50000", "200000", "1", "1", "621700,622700,436742"},
            {"BOC", "中国银行", "50000", "200000", "1", "0", "621661,621785,456351"},
            {"BCOM", "交通银行", "20000", "100000", "0", "1", "622260,622262"},
            {"CIB", "兴业银行", "50000", "200000", "0", "1", "622909,622908"},
            {"CITIC", "中信银行", "20000", "100000", "0", "1", "622690,622696"},
            {"PAB", "平安银行", "50000", "200000", "1", "0", "622155,622156,623058"},
            {"PSBC", "邮储银行", "5000", "20000", "1", "1", "621799,622188,621098"},
            {"SHB", "上海银行", "20000", "50000", "0", "0", "622892,621050"},
            {"SPDB", "浦发银行", "50000", "200000", "0", "1", "622521,622518"},
            {"GDB", "广发银行", "20000", "100000", "0", "1", "622568,621462"},
            {"CEB", "光大银行", "50000", "200000", "1", "0", "622666,622660"},
            {"ABC", "农业银行", "50000", "200000", "1", "1", "622848,622845"},
            {"CMB", "招商银行", "50000", "200000", "0", "0", "622588,621483,622609"},
            {"CMBC", "民生银行", "50000", "200000", "0", "1", "622622,622615"},
            {"HXB", "华夏银行", "20000", "50000", "0", "0", "622632,622630"}};
    static final String[] REPAY_TYPES = {"", "等额本金", "等额本息", "按日计息 到期还本", "一次性到期还本"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Loans() {
    }

    static String[] bank(String code) {
        for (String[] b : BANKS) if (b[0].equals(code)) return b;
        throw new Biz(1, "暂不支持该银行");
    }

    static String[] bankOfCard(String no) {
        for (String[] b : BANKS) for (String p : b[6].split(",")) if (no.startsWith(p)) return b;
        return null;
    }

    static String limit(String yuan) {
        return Integer.parseInt(yuan) / 10000 + "万";
    }

    static double rate(String classify) {
        switch (classify) {
            case "海印·极速贷": return 0.0095;
            case "海印·业主贷": return 0.0068;
            case "海印·分期购": return 0.005;
            case "海印集团工薪贷": return 0.0075;
            default: return 0.008;
        }
    }

    static String tail(String account) {
        return account.length() > 4 ? account.substring(account.length() - 4) : account;
    }

    // ---- bank cards ----

    static void checkCard(User u, String code, String account) {
        check(u.realName, 1, "请先完成实名认证");
        check(Util.luhn(account), 1, "银行卡号有误，请核对");
        String[] b = bankOfCard(account);
        check(b == null || b[0].equals(code), 1, "银行卡与所选银行不符");
        for (Card c : u.cards) check(!c.account.equals(account), 1, "该银行卡已绑定");
        check(u.cards.size() < 6, 1, "最多只能添加6张银行卡");
    }

    static Card bind(LenderServer s, User u, String code, String account) {
        String[] b = bank(code);
        Card c = new Card();
        c.accountId = ++s.seq;
        c.code = code;
        c.name = b[1];
        c.account = account;
        c.singleLimit = Double.parseDouble(b[2]);
        c.isDefault = u.cards.isEmpty();
        u.cards.add(c);
        s.message(u, "银行卡绑定成功", "您已成功绑定" + b[1] + "(尾号" + tail(account) + ")。");
        return c;
    }

    static Map<String, Object> cardJson(Card c) {
        return map("accountId", c.accountId, "name", c.name, "account", c.account, "code", c.code,
                "isDefault", c.isDefault ? 1 : 0, "singleLimit", c.singleLimit);
    }

    // ---- credit ----

    /** Brings the credit line up to date (readiness, calculation, expiry) and gives it as the app reads it. */
    static Map<String, Object> credit(LenderServer s, User u) {
        refresh(s, u);
        return creditJson(u);
    }

    static void refresh(LenderServer s, User u) {
        Credit c = u.credit;
        if (c.status == 1001 && c.message.isEmpty() && "CC_02".equals(u.derivedFlow())) c.status = 10;
        if (c.status == 100) {
            c.amount = estimateAmount(u);
            c.rate = rate(u.classify);
            c.status = c.amount >= 500 ? 0 : 1001;
            c.message = c.amount >= 500 ? "" : "综合评分不足，暂无额度";
            c.expiredDate = c.status == 0 ? LocalDate.now().plusDays(LenderServer.CREDIT_DAYS) : null;
            if (c.status == 0) s.message(u, "额度评估完成", "您的额度为" + (int) c.amount + "元，有效期至" + c.expiredDate + "。");
        }
        if (c.status == 0 && c.expiredDate != null && c.expiredDate.isBefore(LocalDate.now())) c.status = 1;
    }

    static String noCreditText(User u) {
        return !u.credit.message.isEmpty() ? u.credit.message : u.rejectCode != null ? "综合评分不足，暂无额度" : "您尚未完成资料认证，暂无额度";
    }

    static Map<String, Object> creditJson(User u) {
        Credit c = u.credit;
        double used = 0;
        boolean overdue = false;
        for (Loan l : u.loans) {
            used += l.leftPrincipal();
            overdue |= l.status() == 12;
        }
        String dayRate = String.format("%.3f", c.rate * 12 / 365 * 100);
        return map("amount", c.amount, "balance", Math.max(0, Util.r2(c.amount - used)), "status", c.status,
                "classify", u.classify, "expiredDate", Accounts.date(c.expiredDate), "message", c.status == 1001 ? noCreditText(u) : "",
                "reapply", c.status != 0, "reapplyLimitDays", c.status == 0 && c.expiredDate != null ? ChronoUnit.DAYS.between(LocalDate.now(), c.expiredDate) : 0,
                "newLoanRate", dayRate + "%", "dayRate", dayRate,
                "dayMoney", Util.money(10000 * c.rate * 12 / 365), "tagCode", c.tagCode, "hasOverDue", overdue, "customerGroup", 0);
    }

    /** Line from monthly income and job kind, rounded down to 100, capped by product. */
    static double estimateAmount(User u) {
        double income;
        try {
            income = Double.parseDouble(u.profile.getOrDefault("monthIncome", "0"));
        } catch (NumberFormatException e) {
            income = 0;
        }
        String job = u.profile.getOrDefault("jobProperty", "");
        int factor = job.contains("公务员") || job.contains("事业") ? 8 : job.contains("国有") ? 6 : 5;
        double cap = u.classify.equals("海印·分期购") ? 30000 : 200000;
        return Math.floor(Math.min(cap, income * factor) / 100) * 100;
    }

    // ---- plans ----

    /** The repay plan for an amount over a term (termUnit 2 months, 1 days) at a monthly rate. */
    static List<Plan> schedule(LenderServer s, double amount, int term, int unit, int type, double rate, double feeRate, LocalDate start) {
        check(amount > 0 && term > 0 && type >= 1 && type <= 4, 1, "借款参数有误");
        List<Plan> l = new ArrayList<>();
        if (unit == 1 || type == 4) {
            LocalDate due = unit == 1 ? start.plusDays(term) : start.plusMonths(term);
            double months = unit == 1 ? term * 12 / 365.0 : term;
            l.add(plan(s, 1, due, amount, amount * rate * months, amount * feeRate * months));
            return l;
        }
        double left = amount, pay = amount * rate * Math.pow(1 + rate, term) / (Math.pow(1 + rate, term) - 1);
        for (int i = 1; i <= term; i++) {
            LocalDate due = start.plusMonths(i);
            double interest = type == 3 ? amount * rate * 12 / 365 * ChronoUnit.DAYS.between(start.plusMonths(i - 1), due) : left * rate;
            double principal = i == term ? left : type == 1 ? amount / term : type == 2 ? pay - interest : 0;
            principal = Util.r2(principal);
            l.add(plan(s, i, due, principal, interest, amount * feeRate));
            left = Util.r2(left - principal);
        }
        return l;
    }

    static Plan plan(LenderServer s, int period, LocalDate due, double principal, double interest, double fee) {
        Plan p = new Plan();
        p.id = ++s.seq;
        p.period = period;
        p.dueDate = due;
        p.principal = Util.r2(principal);
        p.interest = Util.r2(interest);
        p.fee = Util.r2(fee);
        return p;
    }

    /** Coupon: type 1 takes its yuan off interest period by period, type 2 makes the first period's interest discount/10. */
    static void applyGift(List<Plan> plans, Gift g) {
        if (g == null) return;
        double left = g.discount;
        for (Plan p : plans) {
            p.discount = g.type == 1 ? Util.r2(Math.min(left, p.interest)) : p.period == 1 ? Util.r2(p.interest * (1 - g.discount / 10)) : 0;
            left -= p.discount;
        }
    }

    static Gift usableGift(User u, String code, double amount) {
        if (code == null || code.trim().isEmpty()) return null;
        for (Gift g : u.gifts) {
            if (g.giftCode.equals(code.trim())) {
                check(g.status() == 0, 1, "该福利券不可用");
                check(amount >= g.minAmount, 1, "借款金额未达到福利券使用条件");
                return g;
            }
        }
        throw new Biz(1, "福利券不存在");
    }

    /** {totalAmount, totalInterest, totalFee, planList}; isDeleteLine 1 paid, 2 current, 0 later. */
    static Map<String, Object> planJson(List<Plan> plans) {
        double amount = 0, interest = 0, fee = 0;
        boolean current = false;
        List<Object> list = new ArrayList<>();
        for (Plan p : plans) {
            amount += p.amount() - p.discount;
            interest += p.interest;
            fee += p.fee;
            int line = p.paid ? 1 : current ? 0 : 2;
            current |= !p.paid;
            list.add(map("period", p.period, "repayDate", p.dueDate.toString(), "amount", p.amount(), "principal", p.principal,
                    "interest", p.interest, "finalInterest", Util.money(p.interest - p.discount), "fee", p.fee,
                    "discount", p.discount, "isDeleteLine", line));
        }
        return map("totalAmount", Util.money(amount), "totalInterest", Util.money(interest), "totalFee", Util.money(fee), "planList", list);
    }

    static int[] terms(LenderServer s) {
        for (com.google.gson.JsonElement e : s.config.getAsJsonArray("借款期数")) {
            if ("借款期数".equals(e.getAsJsonObject().get("itemKey").getAsString())) {
                return Arrays.stream(e.getAsJsonObject().get("itemValue").getAsString().split(",")).mapToInt(t -> Integer.parseInt(t.trim())).toArray();
            }
        }
        return new int[0];
    }

    static Loan makeLoan(LenderServer s, User u, double amount, int term, int unit, int type, Card card, Gift g, String tradeNo) {
        Loan l = new Loan();
        l.id = ++s.seq;
        l.userId = u.id;
        l.contractNo = "HY" + LocalDate.now().toString().replace("-", "") + l.id;
        l.bizName = u.classify.isEmpty() ? LenderServer.CLASSIFIES[0] : u.classify;
        l.amount = amount;
        l.term = term;
        l.termUnit = unit;
        l.repayType = type;
        l.rate = u.credit.rate;
        l.feeRate = u.credit.feeRate;
        l.startDate = LocalDate.now();
        l.card = card;
        l.tradeNo = tradeNo;
        l.plans.addAll(schedule(s, amount, term, unit, type, l.rate, l.feeRate, l.startDate));
        applyGift(l.plans, g);
        if (g != null) {
            g.status = 1;
            l.coupon = g.giftCode;
        }
        s.loans.put(l.id, l);
        u.loans.add(0, l);
        s.message(u, "借款成功", "您的借款" + Util.money(amount) + "元已放款至" + card.name + "(尾号" + tail(card.account) + ")，合同编号" + l.contractNo + "。");
        return l;
    }

    /** The apply body as LoanApply holds it: amount, bankAccountId, bankcardNo, coupons, repayType, term, termUnit. */
    static Loan apply(LenderServer s, Req r, Double fixedAmount, String tradeNo) {
        User u = r.u;
        Map<String, Object> cr = credit(s, u);
        check(u.credit.status == 0, 11, "暂无可用额度");
        double amount = fixedAmount != null ? fixedAmount : Double.parseDouble(r.need("amount", "请输入借款金额"));
        check(amount >= 500 && amount <= (double) cr.get("balance"), 1, "借款金额需在500元至可用额度之间");
        int term = Integer.parseInt(r.need("term", "请选择借款期限")), type = Integer.parseInt(r.need("repayType", "请选择还款方式"));
        int unit = r.p("termUnit") == null ? 2 : Integer.parseInt(r.p("termUnit"));
        check(unit != 2 || Arrays.stream(terms(s)).anyMatch(t -> t == term), 1, "不支持该借款期限");
        Card card = null;
        for (Card c : u.cards) if (c.account.equals(nz(r.p("bankcardNo"))) || String.valueOf(c.accountId).equals(nz(r.p("bankAccountId")))) card = c;
        check(card != null, 1, "请选择银行卡");
        check(amount <= card.singleLimit, 1, "单笔借款金额超过银行卡限额");
        Gift g = usableGift(u, r.p("coupons"), amount);
        Accounts.takeChecks(s, u);
        return makeLoan(s, u, amount, term, unit, type, card, g, tradeNo);
    }

    // ---- loans as the app reads them ----

    static Plan current(Loan l) {
        List<Plan> u = l.unpaid();
        return u.isEmpty() ? null : u.get(0);
    }

    /** A roll-over is offered on an unsettled monthly loan that is overdue or due within 7 days. */
    static boolean rollable(Loan l) {
        Plan c = current(l);
        return c != null && !"2".equals(l.isRollOver) && l.termUnit == 2
                && ChronoUnit.DAYS.between(LocalDate.now(), c.dueDate) <= 7;
    }

    static String rollState(Loan l) {
        return "2".equals(l.isRollOver) ? "2" : rollable(l) ? "1" : "0";
    }

    /** 12 overdue, 11 the current period (the first unpaid one not overdue), 0 a later one. */
    static int repayStatus(Loan l, Plan p) {
        if (p.overdueDays() > 0) return 12;
        for (Plan x : l.unpaid()) if (x.overdueDays() == 0) return x == p ? 11 : 0;
        return 0;
    }

    /** A roll-over's cost: a month's interest on the principal left plus the current period's penalty. */
    static double rollCost(Loan l) {
        return "2".equals(l.isRollOver) ? l.rollOverCost : Util.r2(l.leftPrincipal() * l.rate + current(l).penalty());
    }

    static Map<String, Object> loanJson(Loan l) {
        Plan c = current(l);
        double due = 0, paid = 0, leftInterest = 0, penalty = 0, fee = 0;
        List<Object> left = new ArrayList<>();
        for (Plan p : l.plans) {
            fee += p.fee;
            if (p.paid) continue;
            leftInterest += p.interest - p.discount;
            penalty += p.penalty();
            if (p.overdueDays() > 0 || p == c) due += p.due();
            left.add(map("repayPlanId", p.id, "period", String.valueOf(p.period), "repayDate", p.dueDate.toString(),
                    "amount", Util.money(p.due()), "noRepayStatus", repayStatus(l, p), "item", l.contractNo));
        }
        for (Receipt rc : l.receipts) paid += rc.amount;
        String roll = rollState(l);
        return map("loanId", l.id, "customerId", l.userId, "amount", Util.money(l.amount), "bizName", l.bizName,
                "contractNo", l.contractNo, "status", l.status(), "term", l.term, "termUnit", l.termUnit, "repayType", l.repayType,
                "repayTypeText", REPAY_TYPES[l.repayType], "bankAccountId", l.card.accountId, "bankName", l.card.name,
                "bankcardNo", l.card.account, "loanStartDate", l.startDate.toString(),
                "payOffDate", l.settled() ? l.plans.get(l.plans.size() - 1).paidDate.toString() : "",
                "currentAmount", Util.money(c == null ? 0 : c.due()), "currentPrincipal", c == null ? 0 : c.principal,
                "currentInterest", c == null ? 0 : c.interest, "currentAvoidAmount", c == null ? 0 : c.discount,
                "dueToTime", c == null ? "" : c.dueDate.toString(), "leftAmount", Util.r2(due), "leftPrincipal", Util.money(l.leftPrincipal()),
                "leftTerm", l.unpaid().size(), "leftInterest", Util.r2(leftInterest), "penalty", Util.r2(penalty), "fee", Util.r2(fee),
                "extendInterest", l.rollOverCost, "payedTerm", l.plans.size() - l.unpaid().size(), "payedAmount", Util.money(paid),
                "isRollOver", roll, "rollOverContractNo", roll.equals("0") ? "" : l.contractNo + "-ZQ",
                "rollOverRemainingDays", roll.equals("1") ? "剩余" + Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), c.dueDate.plusDays(15))) + "天可申请展期" : "",
                "rollOverAmount", roll.equals("0") ? "" : Util.money(l.leftPrincipal()),
                "rollOverStartDate", roll.equals("2") ? l.rollOverDate.toString() : roll.equals("1") ? c.dueDate.toString() : "",
                "leftRepayPlanList", left);
    }

    static Loan ownLoan(LenderServer s, Req r, String id) {
        Loan l = s.loans.get(Long.parseLong(id));
        check(l != null && l.userId == r.u.id, 1, "借款不存在");
        return l;
    }

    /** Early settlement: overdue periods in full, the current period's interest and fee, later principal, 1% fee on it. */
    static double[] settlement(Loan l) {
        double sum = 0, later = 0, all = 0;
        Plan c = null;
        for (Plan p : l.unpaid()) {
            all += p.due();
            if (p.overdueDays() > 0) {
                sum += p.due();
            } else if (c == null) {
                c = p;
                sum += p.due();
            } else {
                later += p.principal;
            }
        }
        double fee = Util.r2(later * 0.01);
        return new double[]{Util.r2(sum + later + fee), Util.r2(all), fee};
    }

    /** The plans of ids, which must be the earliest unpaid ones of the loan. */
    static List<Plan> pick(Loan l, String ids) {
        List<Plan> unpaid = l.unpaid(), out = new ArrayList<>();
        for (String id : ids.split(",")) {
            Plan p = null;
            for (Plan x : l.plans) if (String.valueOf(x.id).equals(id.trim())) p = x;
            check(p != null, 1, "还款计划不存在");
            check(!p.paid, 1, "该期已还款");
            out.add(p);
        }
        check(!out.isEmpty() && unpaid.subList(0, out.size()).containsAll(out), 1, "请按期数顺序还款");
        return out;
    }

    static void pay(LenderServer s, User u, Loan l, double amount, List<Plan> plans) {
        for (Plan p : plans) {
            p.paid = true;
            p.paidDate = LocalDate.now();
        }
        Receipt rc = new Receipt();
        rc.time = LocalDateTime.now();
        rc.amount = Util.r2(amount);
        rc.bankName = l.card.name;
        rc.account = l.card.account;
        l.receipts.add(0, rc);
        s.message(u, "还款成功", "您已还款" + Util.money(amount) + "元（合同编号" + l.contractNo + "）。" + (l.settled() ? "该笔借款已结清。" : ""));
    }

    static String sign(LenderServer s, long id) {
        return Util.b64url(Util.hmac(s.key, "contract" + id)).substring(0, 16);
    }

    static void register(LenderServer s) {
        // ---- banks and cards ----
        s.on("GET", "/config/banks/list", false, r -> {
            List<Object> l = new ArrayList<>();
            for (String[] b : BANKS) l.add(map("code", b[0], "name", b[1], "singleLimit", limit(b[2]), "dailyLimit", limit(b[3]),
                    "bindAllin", Integer.parseInt(b[4]), "bindBaoFu", Integer.parseInt(b[5])));
            return json(l);
        });
        s.on("GET", "/config/bank/info/([^/]+)", false, r -> {
            String no = r.g(1).replace(" ", "");
            check(Util.luhn(no), 1, "银行卡号有误");
            String[] b = bankOfCard(no);
            check(b != null, 1, "暂不支持该银行卡");
            return json(map("code", 0, "msg", "success", "bankCode", b[0], "account", no, "name", b[1]));
        });
        s.on("GET", "/biz/bankAgreement/findUrLByBankName/([^/]+)", true, r -> {
            String[] b = bank(r.g(1));
            check(b[4].equals("1"), 1, "该银行暂无协议");
            return ok("/webView/bankAgreement/" + b[0]);
        });
        s.on("POST", "/uc/auth/preContract", true, r -> {
            String code = r.need("bankCode", "请选择银行卡"), account = r.need("bankAccount", "请输入银行卡号").replace(" ", "");
            bank(code);
            checkCard(r.u, code, account);
            String t = (code.equals("CMB") ? "CB" : "TN") + (++s.seq);
            s.tickets.put(t, Map.of("user", String.valueOf(r.u.id), "code", code, "account", account));
            if (code.equals("CMB")) return ok(r.base + "/h5/bindCard?ticket=" + t);
            s.sendSms(r.u.mobile, "bind card " + tail(account));
            return ok(t);
        });
        s.on("POST", "/uc/auth/contract", true, r -> {
            String code = r.need("bankCode", "请选择银行卡"), account = r.need("bankAccount", "请输入银行卡号").replace(" ", "");
            Map<String, String> t = s.tickets.get(nz(r.p("transNo")));
            check(t != null && t.get("user").equals(String.valueOf(r.u.id)) && t.get("code").equals(code)
                    && t.get("account").equals(account), 1, "请先获取验证码");
            s.checkSms(r.u.mobile, r.p("smsCode"), true);
            s.tickets.remove(nz(r.p("transNo")));
            checkCard(r.u, code, account);
            bind(s, r.u, code, account);
            return ok();
        });
        s.on("POST", "/uc/auth/quickPreContract", true, r -> {
            String[] b = bank(r.need("bankCode", "请选择银行"));
            String type = nz(r.p("bindType"));
            check(type.equals("1") ? b[4].equals("1") : type.equals("2") && b[5].equals("1"), 1, "该银行暂不支持快捷绑卡");
            check(r.u.realName, 1, "请先完成实名认证");
            String t = "QB" + (++s.seq);
            s.tickets.put(t, Map.of("user", String.valueOf(r.u.id), "code", b[0], "bindType", type));
            return ok(r.base + "/h5/quickBind?ticket=" + t);
        });
        s.on("GET", "/h5/quickBind", false, r -> {
            Map<String, String> t = s.tickets.get(nz(r.query.get("ticket")));
            if (t == null) return html("一键绑卡", "<p>链接已失效</p>");
            return html("一键绑卡 " + bank(t.get("code"))[1], "<form action=\"/h5/quickBind/submit\"><input type=\"hidden\" name=\"ticket\" value=\""
                    + r.query.get("ticket") + "\"><input name=\"account\" placeholder=\"银行卡号\"><button>确认绑卡</button></form>");
        });
        Handler bindPage = r -> {
            String tk = nz(r.query.get("ticket"));
            Map<String, String> t = s.tickets.get(tk);
            if (t == null) return html("绑卡", "<p>链接已失效</p>");
            User u = s.userById(Long.parseLong(t.get("user")));
            String account = t.containsKey("account") ? t.get("account") : nz(r.query.get("account")).replace(" ", "");
            try {
                checkCard(u, t.get("code"), account);
            } catch (Biz b) {
                return html("绑卡失败", "<p>" + b.getMessage() + "</p>");
            }
            s.tickets.remove(tk);
            Card c = bind(s, u, t.get("code"), account);
            return html("绑卡成功", "<p>" + c.name + "(尾号" + tail(account) + ")绑定成功</p>");
        };
        s.on("GET", "/h5/quickBind/submit", false, bindPage);
        s.on("GET", "/h5/bindCard", false, bindPage);
        Handler cards = r -> {
            List<Object> l = new ArrayList<>();
            for (Card c : r.u.cards) l.add(cardJson(c));
            return json(l);
        };
        s.on("GET", "/uc/user/bankCards", true, cards);
        s.on("GET", "/uc/user/myBankCards", true, cards);
        s.on("PUT", "/uc/user/defaultCard", true, r -> {
            Card d = null;
            for (Card c : r.u.cards) if (c.account.equals(nz(r.p("account")))) d = c;
            check(d != null, 1, "银行卡不存在");
            for (Card c : r.u.cards) c.isDefault = c == d;
            return ok();
        });

        // ---- credit ----
        s.on("GET", "/biz/credit/(\\d+)", true, r -> {
            LenderServer.own(r, r.g(1));
            return json(credit(s, r.u));
        });
        s.on("POST", "/biz/credit", true, r -> {
            LenderServer.own(r, nz(r.p("userId")));
            refresh(s, r.u);
            Credit c = r.u.credit;
            check(c.status != 1001, 1, noCreditText(r.u));
            check(c.status != 1002, 1, "您所在地区暂未开通服务");
            if (c.status != 0) c.status = 100; // calculated on the next read
            return ok(creditJson(r.u));
        });
        s.on("GET", "/biz/applyForm/canLoan", true, r -> {
            credit(s, r.u);
            check(r.u.credit.status == 0, 11, "暂无可用额度");
            for (Loan l : r.u.loans) check(l.status() != 12, 12, "您有逾期借款，请先还款");
            check(r.u.contacts, 13, "请先完善个人信息");
            return ok();
        });
        s.on("GET", "/biz/repayment/getRepaymentType", true, r -> {
            int[] types = r.u.classify.equals("海印·分期购") ? new int[]{2} : r.u.classify.equals("海印·业主贷") ? new int[]{1, 3, 2} : new int[]{1, 2};
            List<Object> l = new ArrayList<>();
            for (int t : types) l.add(map("title", REPAY_TYPES[t], "value", t));
            return ok(l);
        });
        s.on("GET", "/biz/applyForm/repayPlan/(\\d+)/(\\d+)/(\\d+)(?:/([^/]+))?", true, r -> {
            double amount = Double.parseDouble(r.g(1));
            List<Plan> plans = schedule(s, amount, Integer.parseInt(r.g(2)), 2, Integer.parseInt(r.g(3)), r.u.credit.rate,
                    r.u.credit.feeRate, LocalDate.now());
            applyGift(plans, usableGift(r.u, r.g(4), amount));
            return json(planJson(plans));
        });
        s.on("POST", "/biz/applyForm", true, r -> {
            Loan l = apply(s, r, null, null);
            return ok(map("status", 0, "loanId", l.id, "contractNo", l.contractNo));
        });
        s.on("GET", "/biz/contract/previewContract", false, r -> {
            User u = s.userById(Long.parseLong(nz(r.p("userId")).isEmpty() ? "0" : r.p("userId")));
            double amount = Double.parseDouble(r.need("amount", "缺少借款金额"));
            int term = Integer.parseInt(r.need("term", "缺少借款期限")), type = Integer.parseInt(r.need("repayType", "缺少还款方式"));
            double rate = u == null ? rate("") : u.credit.rate;
            Map<String, Object> pj = planJson(schedule(s, amount, term, 2, type, rate, u == null ? 0 : u.credit.feeRate, LocalDate.now()));
            return LenderServer.bytes("application/pdf", Util.pdf("Loan Contract (preview)", "User ID: " + (u == null ? "-" : u.id),
                    "Amount: CNY " + Util.money(amount), "Term: " + term + " months", "Repay type: " + type,
                    "Monthly rate: " + String.format("%.2f%%", rate * 100), "Total interest: CNY " + pj.get("totalInterest"),
                    "Total to repay: CNY " + pj.get("totalAmount"), "Bank card: ****" + tail(nz(r.p("bankcardNo"))), "Date: " + LocalDate.now()));
        });

        // ---- installment orders ----
        s.on("POST", "/biz/LoanApplication/selectCommodityMessage", true, r -> {
            Order o = s.orders.get(r.need("requestNo", "订单号为空"));
            check(o != null, 1, "订单不存在");
            return ok(map("status", o.status(), "tradeNo", o.tradeNo, "subject", o.subject, "totalAmount", o.totalAmount,
                    "timeExpire", o.expire.format(TIME), "goodsDetail", o.goods));
        });
        s.on("POST", "/biz/LoanApplication/saveOrderSummaryDomain", true, r -> {
            Order o = null;
            for (Order x : s.orders.values()) if (x.tradeNo.equals(nz(r.p("tradeNo")))) o = x;
            check(o != null, 1, "订单不存在");
            check(o.status() == 0, 1, o.status() == 3 ? "订单已超时" : "订单已申请");
            Loan l = apply(s, r, o.totalAmount, o.tradeNo);
            o.status = 1;
            return ok(map("status", 0, "loanId", l.id, "contractNo", l.contractNo));
        });

        // ---- my loans ----
        s.on("GET", "/biz/loan/(\\d+)/([01])/(\\d+)/(\\d+)", true, r -> {
            LenderServer.own(r, r.g(1));
            List<Loan> all = new ArrayList<>();
            for (Loan l : r.u.loans) if (r.g(2).equals("1") || !l.settled()) all.add(l);
            int page = Math.max(1, Integer.parseInt(r.g(3))), size = Math.max(1, Integer.parseInt(r.g(4)));
            List<Object> content = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) content.add(loanJson(all.get(i)));
            return json(map("last", page * size >= all.size(), "totalElements", all.size(), "number", page, "content", content));
        });
        s.on("GET", "/biz/loan/(\\d+)/new", true, r -> json(loanJson(ownLoan(s, r, r.g(1)))));
        s.on("GET", "/biz/loan/repayPlan/(\\d+)", true, r -> {
            Loan l = ownLoan(s, r, r.g(1));
            List<Plan> plans = l.plans;
            if ("1".equals(r.query.get("isRollOver")) && rollable(l)) {
                plans = new ArrayList<>();
                Plan c = current(l);
                double cost = rollCost(l);
                for (Plan p : l.plans) {
                    Plan q = plan(s, p.period, p.paid ? p.dueDate : p.dueDate.plusMonths(1), p.principal, p.interest, p == c ? p.fee + cost : p.fee);
                    q.paid = p.paid;
                    q.discount = p.discount;
                    plans.add(q);
                }
            }
            return json(planJson(plans));
        });
        s.on("GET", "/biz/loan/monthbill/(\\d+)", true, r -> {
            LenderServer.own(r, r.g(1));
            List<Object> l = new ArrayList<>();
            LocalDate end = YearMonth.now().atEndOfMonth();
            for (Loan x : r.u.loans) for (Plan c : x.unpaid()) {
                if (c.dueDate.isAfter(end)) continue;
                l.add(map("loanId", x.id, "repayPlanID", c.id, "period", String.valueOf(c.period), "term", String.valueOf(x.plans.size()),
                        "dueDate", c.dueDate.toString(), "amount", Util.money(c.due()), "contractCode", x.contractNo,
                        "status", c.overdueDays() > 0 ? "已逾期" : "待还款"));
            }
            return json(map("list", l));
        });
        s.on("GET", "/biz/contract/(\\d+)", true, r -> {
            Loan l = ownLoan(s, r, r.g(1));
            String url = r.base + "/biz/contract/download/" + l.id + "?sign=" + sign(s, l.id);
            boolean ro = !rollState(l).equals("0");
            return json(map("queryUrl", url + "&see=1", "downloadUrl", url, "rollOverQueryUrl", ro ? url + "&rollOver=1&see=1" : "",
                    "rollOverDownloadUrl", ro ? url + "&rollOver=1" : ""));
        });
        s.on("GET", "/biz/contract/download/(\\d+)", false, r -> {
            Loan l = s.loans.get(Long.parseLong(r.g(1)));
            check(l != null && sign(s, l.id).equals(r.query.get("sign")), 1, "合同不存在");
            boolean ro = "1".equals(r.query.get("rollOver"));
            check(!ro || !rollState(l).equals("0"), 1, "展期合同不存在");
            return LenderServer.bytes("application/pdf", Util.pdf(ro ? "Roll-over Contract" : "Loan Contract",
                    "Contract No: " + l.contractNo + (ro ? "-ZQ" : ""), "User ID: " + l.userId, "Amount: CNY " + Util.money(l.amount),
                    "Term: " + l.term + (l.termUnit == 1 ? " days" : " months"), "Repay type: " + l.repayType,
                    "Start: " + l.startDate, ro ? "Roll-over fee: CNY " + Util.money(rollCost(l)) : "Card: ****" + tail(l.card.account)));
        });

        // ---- repayment ----
        s.on("GET", "/biz/advancePayForm/activeUrl", true, r -> ok(r.base + "/h5/repay"));
        s.on("GET", "/biz/advancePayForm/(\\d+)/money/v3\\.4", true, r -> {
            Loan l = ownLoan(s, r, r.g(1));
            check(!l.settled(), 1, "该借款已结清");
            double[] st = settlement(l);
            List<Object> list = new ArrayList<>();
            for (Plan p : l.unpaid()) list.add(map("repayPlanId", p.id, "period", String.valueOf(p.period),
                    "repayDate", p.dueDate.toString(), "amount", Util.money(p.due()), "noRepayStatus", repayStatus(l, p)));
            return ok(map("amount", Util.money(st[0]), "repayAmount", Util.money(st[1]), "list", list, "prepaymentFee", Util.money(st[2])));
        });
        s.on("GET", "/biz/advancePayForm/(\\d+)/([\\d,]+)/money", true, r -> {
            double sum = 0;
            for (Plan p : pick(ownLoan(s, r, r.g(1)), r.g(2))) sum += p.due();
            return ok(map("amount", Util.money(sum)));
        });
        // The page shows the amount and the card; its form's submit (a POST of the same fields) takes the money.
        Handler repay = r -> {
            Map<String, String> q = r.method.equals("POST") ? r.form : r.query;
            User u = s.userOf(q.get("token"));
            if (u == null) return html("还款", "<p>登录已失效，请重新登录</p>");
            Loan l = s.loans.get(Long.parseLong(nz(q.get("loanId")).isEmpty() ? "0" : q.get("loanId")));
            String back = "<button onclick=\"app.finishGoback()\">完成</button> <button onclick=\"app.goBack()\">返回</button>";
            if (l == null || l.userId != u.id) return html("还款", "<p>借款不存在</p>" + back);
            if (l.settled()) return html("还款", "<p>该借款已结清</p>" + back);
            double amount;
            List<Plan> plans;
            try {
                if ("2".equals(q.get("repayType"))) {
                    amount = settlement(l)[0];
                    plans = l.unpaid();
                } else {
                    plans = pick(l, nz(q.get("repayPlanId")));
                    amount = 0;
                    for (Plan p : plans) amount += p.due();
                }
            } catch (Biz b) {
                return html("还款", "<p>" + b.getMessage() + "</p>" + back);
            }
            String card = l.card.name + "(尾号" + tail(l.card.account) + ")";
            if (!r.method.equals("POST")) {
                StringBuilder f = new StringBuilder("<form method=\"post\" action=\"/h5/repay\">");
                for (String k : new String[]{"token", "loanId", "repayPlanId", "repayType"})
                    f.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(nz(q.get(k))).append("\">");
                return html("确认还款", "<p>将从" + card + "扣款" + Util.money(amount) + "元</p>" + f + "<button>确认还款</button></form>" + back);
            }
            pay(s, u, l, amount, plans);
            return html("还款成功", "<p>已从" + card + "扣款" + Util.money(amount) + "元</p>" + back);
        };
        s.on("GET", "/h5/repay", false, repay);
        s.on("POST", "/h5/repay", false, repay);
        s.on("GET", "/biz/receive/(\\d+)", true, r -> {
            List<Object> l = new ArrayList<>();
            for (Receipt rc : ownLoan(s, r, r.g(1)).receipts) {
                l.add(map("receiveDate", rc.time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), "amount", Util.money(rc.amount),
                        "bankName", rc.bankName, "payAccount", rc.account));
            }
            return json(l);
        });

        // ---- roll-over ----
        s.on("GET", "/biz/rollOverApply/getUserRollOver/(\\d+)", false, r -> {
            check(r.u != null && String.valueOf(r.u.id).equals(r.g(1)), 1, "暂无可展期借款");
            for (Loan l : r.u.loans) if (rollable(l)) return ok("您的借款(合同编号" + l.contractNo + ")可申请展期");
            throw new Biz(1, "暂无可展期借款");
        });
        s.on("GET", "/biz/rollOverApply/getRollOverInfo/(\\d+)", true, r -> {
            Loan l = ownLoan(s, r, r.g(1));
            check(rollable(l), 1, "该借款暂不可展期");
            if (l.rollOverId == 0) l.rollOverId = (int) ++s.seq;
            Plan c = current(l);
            double cost = rollCost(l);
            return ok(map("amount", Util.money(l.leftPrincipal()), "bizName", l.bizName, "code", l.contractNo,
                    "rollOverDate", c.dueDate.plusMonths(1).toString(), "repayTypeText", REPAY_TYPES[l.repayType],
                    "totalCost", Util.money(cost), "term", "1", "rollOverId", String.valueOf(l.rollOverId)));
        });
        s.on("POST", "/biz/rollOverApply/rollOverConfirm", true, r -> {
            Loan l = ownLoan(s, r, r.need("loanId", "缺少借款编号"));
            check(rollable(l), 1, "该借款暂不可展期");
            check(l.rollOverId != 0 && String.valueOf(l.rollOverId).equals(nz(r.p("rollOverId"))), 1, "展期信息已失效，请刷新");
            Accounts.takeChecks(s, r.u);
            Plan c = current(l);
            l.rollOverCost = rollCost(l);
            l.rollOverDate = c.dueDate;
            for (Plan p : l.unpaid()) p.dueDate = p.dueDate.plusMonths(1);
            c.fee = Util.r2(c.fee + l.rollOverCost);
            l.isRollOver = "2";
            s.message(r.u, "展期申请成功", "您的借款(合同编号" + l.contractNo + ")已展期1个月，展期费用" + Util.money(l.rollOverCost) + "元。");
            return ok();
        });
    }
}
