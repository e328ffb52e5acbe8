// Stand-in for the app's lender backend (which can't be had): config keys, version, messages, feedback, coupons, pages, images.
package stubserver;

import static stubserver.Accounts.nz;
import static stubserver.LenderServer.check;
import static stubserver.LenderServer.html;
import static stubserver.LenderServer.json;
import static stubserver.LenderServer.map;
import static stubserver.LenderServer.ok;
import static stubserver.LenderServer.text;

import com.google.gson.JsonArray;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.LenderServer.Resp;
import stubserver.Model.Gift;
import stubserver.Model.Message;
import stubserver.Model.Suggestion;

final class Content {
    static final Map<String, String> TITLES = Map.of("apphelp", "使用帮助", "registerAgreement", "用户注册及隐私协议",
            "personalCredit", "个人信用报告授权书", "cardBindingAgreement", "银行卡签约协议", "payrollLoanAgreement", "借款协议",
            "productIntroduction", "产品介绍", "applicationGuide", "申请指南", "area", "活动中心", "downloadPage", "下载页面",
            "advert", "活动公告");

    private Content() {
    }

    /** Positive when a is a later version than b ("4.4.15" > "4.4.14"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static Resp page(String name) {
        String title = TITLES.getOrDefault(name.replaceAll("\\.html$", ""), name);
        String body = name.startsWith("apphelp") ? "<p>常见问题请咨询客服：<a href=\"tel:400-555-0100\">400-555-0100</a></p>"
                : "<p>" + title + "（示例页面）</p>";
        return html(title, body);
    }

    static void register(LenderServer s) {
        s.on("GET", "/config/key/(.+)", false, r -> {
            JsonArray a = s.configKey(r.g(1), r.base);
            check(a != null, 1, "配置项不存在");
            return json(a);
        });
        s.on("GET", "/op/version/check/android/([^/]+)", false, r -> {
            boolean newer = compare(s.latestVersion, r.g(1)) > 0;
            return json(map("version", s.latestVersion, "forceUpdate", newer ? s.forceUpdate : 0,
                    "description", newer ? s.versionText : "", "url", r.base + "/h5/page/download"));
        });

        // ---- messages ----
        s.on("GET", "/op/message/unread/(\\d+)", true, r -> {
            LenderServer.own(r, r.g(1));
            int n = 0;
            for (Message m : r.u.messages) if (!m.read) n++;
            return text(String.valueOf(n));
        });
        s.on("GET", "/op/message/(\\d+)/(\\d+)/(\\d+)", true, r -> {
            LenderServer.own(r, r.g(1));
            int size = Math.max(1, Integer.parseInt(r.g(2))), page = Math.max(1, Integer.parseInt(r.g(3)));
            List<Object> l = new ArrayList<>();
            List<Message> all = r.u.messages;
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                Message m = all.get(i);
                l.add(map("id", m.id, "title", m.title, "content", m.content, "createTime", m.time.format(Loans.TIME), "status", m.read ? 1 : 0));
            }
            return json(l);
        });
        s.on("PUT", "/op/message", true, r -> {
            for (Message m : r.u.messages) {
                if (String.valueOf(m.id).equals(nz(r.p("id")))) {
                    m.read = "1".equals(nz(r.p("status")));
                    return ok();
                }
            }
            return LenderServer.json(map("code", 1, "msg", "消息不存在"));
        });

        // ---- feedback ----
        s.on("POST", "/op/suggestion", true, r -> {
            LenderServer.own(r, nz(r.p("userId")));
            String c = nz(r.p("content"));
            check(c.length() >= 10, 1, "请填写不低于10个字的问题描述");
            check(c.length() <= 200, 1, "文字描述不能超过200字");
            Suggestion sg = new Suggestion();
            sg.userId = r.u.id;
            sg.content = c;
            sg.type = Integer.parseInt(nz(r.p("type")).isEmpty() ? "0" : r.p("type"));
            for (String img : nz(r.p("images")).split(";")) if (!img.isEmpty()) sg.images.add(img);
            sg.time = LocalDateTime.now();
            r.u.suggestions.add(sg);
            s.suggestions.add(sg);
            return ok();
        });

        // ---- coupons ----
        s.on("GET", "/op/gift/list/(\\d+)/([\\d,]+)", true, r -> {
            LenderServer.own(r, r.g(1));
            List<String> want = Arrays.asList(r.g(2).split(","));
            List<Object> l = new ArrayList<>();
            for (Gift g : r.u.gifts) {
                if (!want.contains(String.valueOf(g.status()))) continue;
                l.add(map("giftCode", g.giftCode, "name", g.name, "type", g.type, "status", g.status(), "discount", g.discount,
                        "minAmount", g.minAmount, "startAvailDate", g.start.toString(), "endAvailDate", g.end.toString(),
                        "remark", g.remark, "createtime", g.created.format(Loans.TIME)));
            }
            return json(l);
        });
        s.on("GET", "/ext/kn/home", false, r -> ok(map("show", r.u != null && r.u.credit.status == 0,
                "url", r.base + "/h5/page/more")));

        // ---- files, pictures, pages ----
        s.on("GET", "/img/(.+)\\.png", false, r -> {
            String n = r.g(1);
            int[] wh = n.startsWith("ad/") ? new int[]{360, 640} : n.startsWith("banner/") ? new int[]{750, 300} : new int[]{300, 200};
            return LenderServer.bytes("image/png", Util.labelPng(n, wh[0], wh[1]));
        });
        s.on("GET", "/upload/.+", false, r -> {
            byte[] b = s.files.get(r.path);
            check(b != null, 1, "文件不存在");
            return LenderServer.bytes("image/jpeg", b);
        });
        s.on("GET", "/h5/page/([\\w-]+)", false, r -> page(r.g(1)));
        s.on("GET", "/hyxd/(?:.*/)?([^/]+)", false, r -> page(r.g(1)));
        s.on("GET", "/", false, r -> html("H5", "<p id=\"route\"></p><script>document.getElementById('route').innerText="
                + "decodeURIComponent(location.hash.substring(1))</script>"));
    }
}
