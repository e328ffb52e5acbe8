// Stand-in for the app's lender backend (which can't be had): the in-memory state it keeps.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Plain state classes; tests read and set their public fields in-process. */
public final class Model {
    private Model() {
    }

    public static class User {
        public long id;
        public String mobile, password, pattern, tradePassword; // MD5 hex as the app sends them
        public String classify = "", referralCode = "", registerInviteCode = "";
        public int tagId;
        public String name, idno, race, sex, address;
        public boolean basicInfo, realName, face, contacts, personInfo, creditAcc, zmxy, xyk, yys, privacyAgreed;
        public LocalDate creditAccDate, estimateDate;
        /** Non-null: the last estimate was rejected with this error code (flow CC_03). */
        public String rejectCode;
        /** Non-null: /uc/authStage and /uc/authAccStage answer this code instead of the derived one. */
        public String flowOverride, accOverride;
        public final Map<String, String> profile = new LinkedHashMap<>();
        public final Credit credit = new Credit();
        public final List<Card> cards = new ArrayList<>();
        public final List<Loan> loans = new ArrayList<>();
        public final List<Gift> gifts = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Suggestion> suggestions = new ArrayList<>();
        public final List<String> uploads = new ArrayList<>();
        public String headPhoto, phoneInfo;
        /** When GET /uc/user/tradePassword/{md5} last matched (millis); a loan or roll-over takes it. */
        public long tradeVerifiedAt;

        public Card defaultCard() {
            for (Card c : cards) if (c.isDefault) return c;
            return null;
        }

        public String flowCode() {
            return flowOverride != null ? flowOverride : derivedFlow();
        }

        /** The auth step the state stands at: basic info, real name, credit-report consent, contacts, estimate. */
        public String derivedFlow() {
            if (!basicInfo) return "HI_00";
            if (!realName) return "IDC_00";
            if (!creditAcc) return "CREDIT_ACC_00";
            if (!contacts) return "PERSONINFO_00";
            if (rejectCode != null) return "CC_03";
            if (estimateDate == null || estimateDate.plusDays(LenderServer.ESTIMATE_DAYS).isBefore(LocalDate.now())) return "CC_01";
            return "CC_02";
        }

        public boolean hasOpenLoan() {
            for (Loan l : loans) if (!l.settled()) return true;
            return false;
        }
    }

    public static class Credit {
        /** 0 valid, 1 expired, 10 ready to apply, 100 calculating, 1001 none, 1002 out of area. */
        public int status = 1001;
        public double amount;
        /** Monthly interest and service-fee rates. */
        public double rate = 0.008, feeRate;
        public LocalDate expiredDate;
        public String message = "";
        public int tagCode;
    }

    public static class Card {
        public long accountId;
        public String code, name, account;
        public boolean isDefault;
        public double singleLimit;
    }

    public static class Loan {
        public long id, userId;
        public String contractNo, bizName, coupon = "", tradeNo;
        public double amount, rate, feeRate;
        public int term, termUnit, repayType;
        public LocalDate startDate;
        public Card card;
        /** "0" none, "1" roll-over offered, "2" rolled over (展期中). */
        public String isRollOver = "0";
        public String rollOverContractNo;
        public LocalDate rollOverDate;
        public double rollOverCost;
        public int rollOverId;
        public final List<Plan> plans = new ArrayList<>();
        public final List<Receipt> receipts = new ArrayList<>();

        public boolean settled() {
            for (Plan p : plans) if (!p.paid) return false;
            return true;
        }

        /** 1 settled, 12 overdue, 10 repaying. */
        public int status() {
            if (settled()) return 1;
            for (Plan p : plans) if (!p.paid && p.overdueDays() > 0) return 12;
            return 10;
        }

        public List<Plan> unpaid() {
            List<Plan> r = new ArrayList<>();
            for (Plan p : plans) if (!p.paid) r.add(p);
            return r;
        }

        public double leftPrincipal() {
            double s = 0;
            for (Plan p : unpaid()) s += p.principal;
            return Util.r2(s);
        }
    }

    public static class Plan {
        public long id;
        public int period;
        public LocalDate dueDate, paidDate;
        public double principal, interest, fee, discount;
        public boolean paid;

        public double amount() {
            return Util.r2(principal + interest + fee);
        }

        public long overdueDays() {
            return paid ? 0 : Math.max(0, ChronoUnit.DAYS.between(dueDate, LocalDate.now()));
        }

        /** Late charge: 0.05% of the period's amount per overdue day. */
        public double penalty() {
            return Util.r2(amount() * 0.0005 * overdueDays());
        }

        /** What is owed for this period now. */
        public double due() {
            return Util.r2(amount() - discount + penalty());
        }
    }

    public static class Receipt {
        public LocalDateTime time;
        public double amount;
        public String bankName, account;
    }

    public static class Gift {
        /** type 1 抵扣券 (discount in yuan off interest), 2 折扣券 (interest at discount/10); status 0 usable, 1 used, 2 expired. */
        public int type, status;
        public String giftCode, name, remark;
        public double discount, minAmount;
        public LocalDate start, end;
        public LocalDateTime created;

        public int status() {
            return status == 0 && end.isBefore(LocalDate.now()) ? 2 : status;
        }
    }

    public static class Message {
        public long id;
        public String title, content;
        public LocalDateTime time;
        public boolean read;
    }

    public static class Suggestion {
        public long userId;
        public int type;
        public String content;
        public List<String> images = new ArrayList<>();
        public LocalDateTime time;
    }

    public static class Order {
        public String requestNo, tradeNo, subject;
        public double totalAmount;
        /** 0 not applied, 1 applied, 2 paid; 3 (timed out) is derived from expire. */
        public int status;
        public LocalDateTime expire;
        public final List<Map<String, Object>> goods = new ArrayList<>();

        public int status() {
            return status == 0 && expire.isBefore(LocalDateTime.now()) ? 3 : status;
        }
    }
}
