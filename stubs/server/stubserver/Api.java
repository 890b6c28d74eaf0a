// Stand-in for the app's backend endpoints: one handler per path, written with the case the app's
// code uses, working on StubServer's in-memory tables. Rows keep internal fields under "_" names
// (owner "_sid"), which never go out.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static stubserver.StubServer.DATA;
import static stubserver.StubServer.nextId;
import static stubserver.StubServer.table;

class Api {
    interface H { Object run(StubServer.Req r); }

    static final Map<String, H> ROUTES = new HashMap<>();
    static final Map<String, String> IMG_CODES = new HashMap<>();
    static final Random RND = new Random();
    static final String[] PROFILE = {"logo", "s_name", "address", "c_name", "content", "business_license", "holding_card", "card1", "card2", "store1", "store2"};
    static final String[][] OPTION_KEYS = {{"s_img", "logo"}, {"s_phone", "phone"}, {"s_name", "s_name"}, {"address", "address"}, {"c_name", "c_name"},
            {"s_content", "content"}, {"holding_card", "holding_card"}, {"business_license", "business_license"}, {"card1", "card1"},
            {"card2", "card2"}, {"store1", "store1"}, {"store2", "store2"}};

    static void on(H h, String... paths) { for (String p : paths) ROUTES.put(p, h); }

    static StubServer.Fail fail(String msg) { return new StubServer.Fail(-1, msg); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A row without its internal "_" fields. */
    static JSONObject out(JSONObject row) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : row.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
        return o;
    }

    static JSONArray outAll(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.add(out(r));
        return a;
    }

    static JSONObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject r : table(table)) if (value.equals(r.getString(key))) return r;
        return null;
    }

    /** The caller's rows in a table, newest first. */
    static List<JSONObject> mine(String table, JSONObject user, Predicate<JSONObject> keep) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : table(table)) if (user.getString("id").equals(r.getString("_sid")) && keep.test(r)) rows.add(0, r);
        return rows;
    }

    static JSONObject own(String table, String key, String id, JSONObject user, String missing) {
        JSONObject r = find(table, key, id);
        if (r == null || !user.getString("id").equals(r.getString("_sid"))) throw fail(missing);
        return r;
    }

    /** One page of rows as ListManager asks (page or p from 1; pagesize or limit, else settings.page_size); code 0 past the end. */
    static List<JSONObject> page(StubServer.Req r, List<JSONObject> rows) {
        int page = num(r.p.containsKey("page") ? r.get("page") : r.get("p"), 1);
        int size = num(r.p.containsKey("pagesize") ? r.get("pagesize") : r.get("limit"), DATA.getJSONObject("settings").getIntValue("page_size"));
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= rows.size()) throw new StubServer.Fail(0, "暂无数据");
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static String need(StubServer.Req r, String key, String msg) {
        String v = r.get(key);
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    static void copy(StubServer.Req r, JSONObject row, String[] fields, boolean fillMissing) {
        for (String f : fields) {
            if (r.p.containsKey(f)) row.put(f, r.get(f));
            else if (fillMissing) row.put(f, "");
        }
    }

    // ---- accounts ----

    static JSONObject user(StubServer.Req r) {
        String token = r.get("token");
        if (token.isEmpty()) throw fail("请先登录");
        JSONObject u = find("account", "token", token);
        if (u == null) throw fail("登录已失效，请重新登录");
        return u;
    }

    static String phone(StubServer.Req r, String key) {
        String p = r.get(key);
        if (!p.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return p;
    }

    static void checkCode(String phone, String code) {
        String sent = StubServer.lastCode(phone);
        if (sent == null || !sent.equals(code)) throw fail("验证码错误");
    }

    static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    static JSONObject level(String id) {
        for (Object o : DATA.getJSONArray("levels")) if (((JSONObject) o).getString("level_id").equals(id)) return (JSONObject) o;
        return DATA.getJSONArray("levels").getJSONObject(0);
    }

    static JSONObject newAccount(String phone, String password, String sType) {
        JSONObject a = row("id", nextId("account"), "phone", phone, "password", password, "s_type", sType, "status", "0",
                "level_id", "1", "token", token(), "star", "5", "view", "0", "collection", "0", "fail_reason", "", "area_code", "", "xy", "", "openid", "");
        for (String f : PROFILE) { a.put(f, ""); a.put(f + "_status", ""); } // "" = nothing submitted yet
        table("account").add(a);
        return a;
    }

    /** What login, WeLogin, bindPhone and information answer (CustomerBean). */
    static JSONObject customer(JSONObject a) {
        JSONObject lv = level(a.getString("level_id"));
        return row("code", 1, "token", a.getString("token"), "phone", a.getString("phone"), "s_name", a.getString("s_name"),
                "logo", a.getString("logo"), "level", lv.getString("level"), "level_id", lv.getString("level_id"),
                "level_icon", lv.getString("level_icon"), "s_type", a.getString("s_type"), "status", a.getString("status"),
                "star", a.getString("star"), "view", a.getString("view"), "collection", a.getString("collection"),
                "svip_option", DATA.getJSONObject("settings").getString("svip_option"));
    }

    /** Stores the profile fields sent; changed ones go to review (or pass at once when settings.auto_approve). */
    static void saveProfile(JSONObject a, StubServer.Req r) {
        boolean approve = DATA.getJSONObject("settings").getBooleanValue("auto_approve");
        for (String f : PROFILE) {
            String v = r.get(f);
            if (!v.equals(a.getString(f))) { a.put(f, v); a.put(f + "_status", v.isEmpty() ? "" : approve ? "1" : "0"); }
        }
        for (String f : new String[]{"area_code", "xy"}) if (!r.get(f).isEmpty()) a.put(f, r.get(f));
        if (r.get("s_type").matches("[12]")) a.put("s_type", r.get("s_type"));
        a.put("status", approve ? "2" : "1");
        a.put("fail_reason", "");
    }

    static {
        // start and settings
        on(r -> DATA.getJSONObject("config"), "Client/Common/config");
        on(r -> DATA.getJSONObject("version"), "client/common/getVersion");
        on(r -> row("img", DATA.getString("startimg")), "Parents/Home/startimg");
        on(r -> {
            JSONObject u = user(r);
            if (!u.containsKey("im_token")) u.put("im_token", token());
            return row("accid", "m" + u.getString("id"), "token", u.getString("im_token"));
        }, "parents/chat/getNetEaseToken");

        // verification codes
        on(r -> {
            String code = String.format("%04d", RND.nextInt(10000));
            IMG_CODES.put(phone(r, "phone"), code);
            return row("realCode", code);
        }, "Client/common/getImgCode");
        on(r -> {
            String phone = phone(r, "phone");
            if (!r.get("img_code").equals(IMG_CODES.get(phone))) throw fail("图形验证码错误");
            int len = 4 + RND.nextInt(3);
            String code = String.valueOf((int) Math.pow(10, len - 1) + RND.nextInt(9 * (int) Math.pow(10, len - 1)));
            table("sms").add(row("phone", phone, "code", code, "time", now()));
            // No text message goes out here: the code is only stored in the sms table and printed
            // to standard output.
            System.out.println("[stub-server] SMS code for " + phone + ": " + code);
            return "";
        }, "Client/common/sendMsg");

        // accounts
        on(r -> {
            String phone = phone(r, "phone");
            String pw = need(r, "password", "请输入密码");
            if (find("account", "phone", phone) != null) throw fail("该手机号已注册");
            checkCode(phone, r.get("code"));
            if (!r.get("s_type").matches("[12]")) throw fail("请选择入驻类型");
            return customer(newAccount(phone, pw, r.get("s_type")));
        }, "ManagedClient/Auth/register");
        on(r -> {
            JSONObject a = find("account", "phone", phone(r, "phone"));
            if (a == null) throw fail("该手机号未注册");
            if (!a.getString("password").equals(r.get("password"))) throw fail("密码错误");
            a.put("token", token());
            a.put("registration_id", r.get("registration_id"));
            return customer(a);
        }, "ManagedClient/auth/login");
        on(r -> {
            String openid = need(r, "openid", "微信授权失败");
            JSONObject a = find("account", "openid", openid);
            if (a != null) { a.put("token", token()); return customer(a); }
            JSONObject w = find("wx", "openid", openid);
            if (w == null) table("wx").add(w = row("openid", openid));
            w.put("token", token());
            w.put("nickname", r.get("nickname"));
            w.put("headimgurl", r.get("headimgurl"));
            return row("code", 2, "token", w.getString("token"));
        }, "ManagedClient/Auth/WeLogin");
        on(r -> {
            JSONObject w = find("wx", "token", r.get("token"));
            if (w == null) throw fail("微信授权已失效，请重新登录");
            String phone = phone(r, "phone");
            String pw = need(r, "password", "请输入密码");
            checkCode(phone, r.get("code"));
            JSONObject a = find("account", "phone", phone);
            if (a == null) {
                if (!r.get("s_type").matches("[12]")) throw fail("请选择入驻类型");
                a = newAccount(phone, pw, r.get("s_type"));
                a.put("s_name", w.getString("nickname"));
                a.put("logo", w.getString("headimgurl"));
            } else if (!a.getString("password").equals(pw)) throw fail("密码错误");
            else if (!a.getString("openid").isEmpty()) throw fail("该手机号已绑定其他微信");
            a.put("openid", w.getString("openid"));
            a.put("token", token());
            table("wx").remove(w);
            return customer(a);
        }, "ManagedClient/Auth/bindPhone");
        on(r -> {
            JSONObject a = find("account", "token", r.get("xtoken").isEmpty() ? r.get("token") : r.get("xtoken"));
            if (a == null) throw fail("请先注册");
            if (!r.get("protocol").equals("1")) throw fail("请阅读并同意入驻协议");
            saveProfile(a, r);
            return "";
        }, "ManagedClient/Auth/addOther");
        on(r -> {
            JSONObject a = find("account", "phone", phone(r, "phone"));
            if (a == null) throw fail("该手机号未注册");
            checkCode(a.getString("phone"), r.get("code"));
            a.put("password", need(r, "password", "请输入密码"));
            return "";
        }, "ManagedClient/Auth/resetPwd");
        on(r -> {
            JSONObject a = user(r);
            if (!a.getString("password").equals(r.get("password"))) throw fail("原密码错误");
            a.put("password", need(r, "newpassword", "请输入新密码"));
            return "";
        }, "ManagedClient/SecurityCenter/changePwd");
        on(r -> {
            JSONObject a = user(r);
            if (!a.getString("phone").equals(r.get("phone"))) throw fail("原手机号不正确");
            if (!a.getString("password").equals(r.get("password"))) throw fail("密码错误");
            String np = phone(r, "newphone");
            if (find("account", "phone", np) != null) throw fail("该手机号已注册");
            checkCode(np, r.get("code"));
            a.put("phone", np);
            return "";
        }, "ManagedClient/SecurityCenter/editphone");
        on(r -> customer(user(r)), "ManagedClient/auth/information");
        on(r -> {
            JSONObject a = user(r);
            JSONArray list = new JSONArray();
            for (String[] k : OPTION_KEYS)
                list.add(row("option_key", k[0], "option_value", a.getString(k[1]), "status", a.containsKey(k[1] + "_status") ? a.getString(k[1] + "_status") : ""));
            return row("s_status", a.getString("status"), "s_type", a.getString("s_type"), "fail_reason", a.getString("fail_reason"), "list", list);
        }, "ManagedClient/UserCenter/index");
        on(r -> { saveProfile(user(r), r); return ""; }, "ManagedClient/UserCenter/editInfo");
        on(r -> outAll(page(r, mine("visitor", user(r), x -> true))), "ManagedClient/UserCenter/visitor");

        // uploads: stored and served back by GET at the returned path
        on(r -> upload(r, "img", "请选择图片"), "client/common/uploadImg");
        on(r -> upload(r, "video", "请选择视频"), "client/common/uploadVideo");

        // courses and childcare
        crud("ManagedClient/Course/", "course", "ec_id", "ec_ids", "课程不存在",
                new String[]{"title", "img", "grade", "sub1", "sub2", "total_class", "price", "tui_price", "no_class", "content", "refunds"}, x -> { });
        on(r -> DATA.getJSONArray("grades"), "ManagedClient/Course/chose");
        on(r -> DATA.getJSONArray("subjects"), "ManagedClient/Course/subject");
        crud("ManagedClient/Hosting/", "hosting", "hc_id", "hc_ids", "托管不存在",
                new String[]{"title", "img", "month_price", "day_price", "tui_price", "no_days", "content", "refunds"}, x -> { });

        // activities: type 1 ongoing, 2 finished (its end time has passed)
        crud("ManagedClient/Activity/", "activity", "aid", "aid", "活动不存在",
                new String[]{"title", "img", "cate_id", "money", "people_num", "end_time", "start", "end", "content", "address", "area_code", "a_xy"}, a -> {
                    JSONObject cate = null;
                    for (Object o : DATA.getJSONArray("activity_cates")) if (((JSONObject) o).getString("cate_id").equals(a.getString("cate_id"))) cate = (JSONObject) o;
                    if (cate == null) throw fail("请选择活动分类");
                    a.put("cate_name", cate.getString("name"));
                    if (!a.containsKey("now_num")) { a.put("now_num", "0"); a.put("video_url", ""); a.put("video_cover", ""); }
                });
        on(r -> {
            boolean finished = r.get("type").equals("2");
            return outAll(page(r, mine("activity", user(r), a -> finished(a) == finished)));
        }, "ManagedClient/Activity/index");
        on(r -> DATA.getJSONArray("activity_cates"), "ManagedClient/Activity/getActivityCate");
        on(r -> {
            JSONObject a = own("activity", "aid", r.get("aid"), user(r), "活动不存在");
            a.put("video_url", need(r, "video_url", "请上传视频"));
            a.put("video_cover", r.get("video_cover"));
            return "";
        }, "ManagedClient/Activity/upVideo");

        // photo wall
        on(r -> outAll(page(r, mine("image", user(r), x -> true))), "ManagedClient/Image/index");
        on(r -> {
            JSONObject u = user(r);
            table("image").add(row("iid", nextId("image"), "url", need(r, "url", "请上传图片"), "_sid", u.getString("id")));
            return "";
        }, "ManagedClient/Image/add");
        on(r -> {
            JSONObject u = user(r);
            for (String id : need(r, "iids", "请选择图片").split(",")) table("image").remove(own("image", "iid", id.trim(), u, "图片不存在"));
            return "";
        }, "ManagedClient/Image/delBatchUrl");

        // short videos
        on(r -> outAll(page(r, mine("video", user(r), x -> true))), "ManagedClient/video/index");
        on(r -> {
            JSONObject u = user(r);
            table("video").add(row("vid", nextId("video"), "title", need(r, "title", "请输入标题"), "desc", r.get("desc"), "img_url", r.get("img_url"),
                    "video_url", need(r, "video_url", "请上传视频"), "status", "1", "add_time", now(), "_sid", u.getString("id")));
            return "";
        }, "ManagedClient/Video/add");
        on(r -> { table("video").remove(own("video", "vid", r.get("vid"), user(r), "视频不存在")); return ""; }, "ManagedClient/Video/del");
        on(r -> {
            JSONObject v = own("video", "vid", r.get("vid"), user(r), "视频不存在");
            if (!r.get("status").matches("[12]")) throw fail("状态错误");
            v.put("status", r.get("status"));
            return "";
        }, "ManagedClient/Video/status");
        on(r -> {
            JSONObject v = own("video", "vid", r.get("vid"), user(r), "视频不存在");
            table("video").remove(v);
            table("video").add(v); // newest first, so it leads the list
            return "";
        }, "ManagedClient/Video/top");

        // online video classes
        on(r -> {
            JSONObject u = user(r);
            JSONArray subject = new JSONArray();
            for (Object s : DATA.getJSONArray("subjects")) subject.add(row("s_name", ((JSONObject) s).getString("s_name")));
            String sub = r.get("t_sub1");
            return row("subject", subject, "list", outAll(mine("vclass", u, c -> sub.isEmpty() || sub.equals(c.getString("sub1")))));
        }, "ManagedClient/OnlineClass/index");
        on(r -> {
            JSONObject c = own("vclass", "id", r.get("class_id"), user(r), "课程不存在");
            List<JSONObject> buyers = new ArrayList<>();
            for (JSONObject o : table("class_order")) if (c.getString("id").equals(o.getString("class_id"))) buyers.add(o);
            return row("info", out(c), "list", outAll(buyers));
        }, "ManagedClient/OnlineClass/class_detail");
        on(r -> {
            JSONObject c = own("vclass", "id", r.get("class_id"), user(r), "课程不存在");
            switch (r.get("type")) {
                case "1": c.put("status", "2"); break;
                case "3": c.put("status", "1"); break;
                case "2": table("vclass").remove(c); break;
                default: throw fail("操作类型错误");
            }
            return "";
        }, "ManagedClient/OnlineClass/shelves");
        on(r -> {
            JSONObject u = user(r);
            JSONObject c = row("id", nextId("vclass"), "title", need(r, "title", "请输入标题"), "img_url", r.get("img_url"),
                    "video_url", need(r, "video_url", "请上传视频"), "price", r.get("price").isEmpty() ? "0.00" : r.get("price"), "sale_num", "0",
                    "status", "1", "content", r.get("content"), "sub1", need(r, "sub1", "请选择分类"), "sub2", r.get("sub2"), "_sid", u.getString("id"));
            table("vclass").add(c);
            return "";
        }, "ManagedClient/OnlineClass/publishVideo");

        // circle: posts, likes, comments, reports
        on(r -> {
            JSONObject u = user(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : table("circle"))
                if ((r.get("option").isEmpty() || r.get("option").equals(c.getString("option"))) && (!r.get("type").equals("2") || c.getString("uid").equals(u.getString("id")))) rows.add(0, c);
            return posts(page(r, rows), u);
        }, "ManagedClient/Circle/index");
        on(r -> {
            JSONObject u = user(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : table("circle"))
                if (c.getString("uid").equals(r.get("uid")) && (r.get("u_type").isEmpty() || r.get("u_type").equals(c.getString("u_type")))
                        && (r.get("option").isEmpty() || r.get("option").equals(c.getString("option")))) rows.add(0, c);
            return posts(page(r, rows), u);
        }, "ManagedClient/Circle/person");
        on(r -> {
            JSONObject u = user(r);
            String type = r.get("c_type");
            if (!type.matches("[123]")) throw fail("发布类型错误");
            if (type.equals("1") && r.get("content").isEmpty()) throw fail("请输入内容");
            JSONArray imgs = new JSONArray();
            if (type.equals("2")) for (String s : r.get("img_list").split(",")) if (!s.trim().isEmpty()) imgs.add(s.trim());
            if (type.equals("2") && imgs.isEmpty()) throw fail("请上传图片");
            if (type.equals("3") && r.get("video_url").isEmpty()) throw fail("请上传视频");
            table("circle").add(row("circle_id", nextId("circle"), "option", r.get("option"), "c_type", type, "content", r.get("content"),
                    "img_list", imgs, "video_url", type.equals("3") ? r.get("video_url") : "",
                    "video_cover", type.equals("3") && !r.get("video_cover").equals("none") ? r.get("video_cover") : "",
                    "c_time", now(), "zan", "0", "view_num", "0", "uid", u.getString("id"), "u_type", "3"));
            return "";
        }, "ManagedClient/Circle/add");
        on(r -> {
            JSONObject u = user(r);
            JSONObject c = post(r);
            if (!c.getString("uid").equals(u.getString("id"))) throw fail("只能删除自己发布的内容");
            table("circle").remove(c);
            table("comment").removeIf(x -> x.getString("cid").equals(c.getString("circle_id")));
            table("zan").removeIf(x -> x.getString("cid").equals(c.getString("circle_id")));
            return "";
        }, "ManagedClient/Circle/delete");
        on(r -> {
            JSONObject u = user(r);
            JSONObject c = post(r);
            for (JSONObject z : table("zan")) if (z.getString("cid").equals(c.getString("circle_id")) && z.getString("_sid").equals(u.getString("id"))) throw fail("您已赞过该内容");
            table("zan").add(row("cid", c.getString("circle_id"), "_sid", u.getString("id")));
            c.put("zan", String.valueOf(c.getIntValue("zan") + 1));
            return "";
        }, "ManagedClient/Circle/zan");
        on(r -> comments(post(r).getString("circle_id"), user(r)), "ManagedClient/Circle/commontList");
        on(r -> {
            JSONObject u = user(r);
            JSONObject c = post(r);
            table("comment").add(row("comment_id", nextId("comment"), "cid", c.getString("circle_id"), "content", need(r, "content", "请输入评论内容"),
                    "uid", u.getString("id"), "u_type", "3", "item_id", r.get("item_id").isEmpty() ? "0" : r.get("item_id"), "item_type", r.get("item_type")));
            return "";
        }, "ManagedClient/Circle/addComment");
        on(r -> {
            JSONObject u = user(r);
            JSONObject m = find("comment", "comment_id", r.get("cid"));
            if (m == null) throw fail("评论不存在");
            JSONObject c = find("circle", "circle_id", m.getString("cid"));
            if (!m.getString("uid").equals(u.getString("id")) && (c == null || !c.getString("uid").equals(u.getString("id")))) throw fail("只能删除自己的评论");
            table("comment").remove(m);
            return "";
        }, "parents/Circle/delComment");
        on(r -> DATA.getJSONArray("report_reasons"), "client/Circle/getReportReason");
        on(r -> report(r, need(r, "reason", "请选择举报理由")), "Client/Circle/reportCircle");
        on(r -> report(r, r.get("reason")), "parents/Circle/reportCircle");

        // membership
        on(r -> outAll(page(r, DATA.getJSONArray("plans").toJavaList(JSONObject.class))), "ManagedClient/Vip/MemberList");
        on(r -> {
            JSONObject u = user(r);
            JSONObject plan = null;
            for (Object o : DATA.getJSONArray("plans")) if (((JSONObject) o).getString("lid").equals(r.get("lid"))) plan = (JSONObject) o;
            if (plan == null) throw fail("会员套餐不存在");
            if (!r.get("pay_type").matches("[12]")) throw fail("请选择支付方式");
            String sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId("order");
            table("order").add(row("order_sn", sn, "lid", plan.getString("lid"), "money", plan.getString("money"), "pay_type", r.get("pay_type"),
                    "status", "0", "add_time", now(), "_sid", u.getString("id")));
            JSONObject pay = DATA.getJSONObject("pay");
            // The sign here is the hex hash code of the order number, not the RSA2 signature that
            // Alipay checks on an app-pay order string.
            if (r.get("pay_type").equals("1"))
                return "app_id=" + pay.getString("ali_app_id") + "&method=alipay.trade.app.pay&out_trade_no=" + sn + "&total_amount=" + plan.getString("money")
                        + "&subject=" + plan.getString("title") + "&sign_type=RSA2&sign=" + Integer.toHexString(sn.hashCode());
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // Here prepayid is built from the order number and sign is an upper-cased hex hash
            // code, while WeChat Pay issues the prepay id itself and expects an MD5 or HMAC-SHA256
            // signature over the fields.
            return row("appid", pay.getString("wx_appid"), "partnerid", pay.getString("wx_partnerid"), "prepayid", "wx" + sn, "package", "Sign=WXPay",
                    "noncestr", token().substring(0, 16), "timestamp", ts, "sign", Integer.toHexString((sn + ts).hashCode()).toUpperCase());
        }, "ManagedClient/vip/pay");
    }

    /** index, add, edit, getDetail and del of one owned table. */
    static void crud(String base, String table, String idKey, String idsKey, String missing, String[] fields, Consumer<JSONObject> fix) {
        on(r -> outAll(page(r, mine(table, user(r), x -> true))), base + "index");
        on(r -> {
            JSONObject u = user(r);
            need(r, "title", "请输入标题");
            JSONObject row = row();
            copy(r, row, fields, true);
            fix.accept(row);
            row.put(idKey, nextId(table));
            row.put("_sid", u.getString("id"));
            table(table).add(row);
            return "";
        }, base + "add");
        on(r -> {
            JSONObject row = own(table, idKey, r.get(idKey), user(r), missing);
            JSONObject edited = (JSONObject) row.clone();
            copy(r, edited, fields, false);
            fix.accept(edited);
            row.putAll(edited);
            return "";
        }, base + "edit");
        on(r -> out(own(table, idKey, r.get(idKey), user(r), missing)), base + "getDetail");
        on(r -> {
            JSONObject u = user(r);
            for (String id : need(r, idsKey, missing).split(",")) table(table).remove(own(table, idKey, id.trim(), u, missing));
            return "";
        }, base + "del");
    }

    static boolean finished(JSONObject a) {
        try {
            return new SimpleDateFormat("yyyy-M-d H:m:s").parse(a.getString("end")).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    static Object upload(StubServer.Req r, String part, String missing) {
        byte[] bytes = r.files.get(part);
        if (bytes == null) throw fail(missing);
        String name = r.fileNames.get(part)[0];
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String path = "uploads/" + part + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + nextId("upload") + ext;
        StubServer.FILES.put(path, bytes);
        table("upload").add(row("path", path, "name", name, "size", bytes.length, "time", now()));
        return row(part, path);
    }

    /** Stores a report on the post named by cid; the player's report link sends no reason. */
    static String report(StubServer.Req r, String reason) {
        JSONObject u = user(r);
        table("report").add(row("cid", post(r).getString("circle_id"), "reason", reason, "time", now(), "_sid", u.getString("id")));
        return "";
    }

    static JSONObject post(StubServer.Req r) {
        JSONObject c = find("circle", "circle_id", r.get("cid"));
        if (c == null) throw fail("内容不存在或已删除");
        return c;
    }

    /** Posts as DiaryAndTimeBean: author name and avatar, my, is_zan, comments; a view by someone else counts. */
    static JSONArray posts(List<JSONObject> rows, JSONObject viewer) {
        JSONArray a = new JSONArray();
        for (JSONObject c : rows) {
            boolean my = c.getString("uid").equals(viewer.getString("id"));
            if (!my) c.put("view_num", String.valueOf(c.getIntValue("view_num") + 1));
            JSONObject o = out(c);
            JSONObject author = find("account", "id", c.getString("uid"));
            o.put("uname", author == null ? "" : author.getString("s_name"));
            o.put("img", author == null ? "" : author.getString("logo"));
            o.put("my", my ? 1 : 0);
            int zan = 0;
            for (JSONObject z : table("zan")) if (z.getString("cid").equals(c.getString("circle_id")) && z.getString("_sid").equals(viewer.getString("id"))) zan = 1;
            o.put("is_zan", zan);
            JSONArray cm = comments(c.getString("circle_id"), viewer);
            o.put("comment", cm);
            o.put("comment_num", String.valueOf(cm.size()));
            a.add(o);
        }
        return a;
    }

    /** Comments of a post, oldest first, as CommentBean. */
    static JSONArray comments(String cid, JSONObject viewer) {
        JSONArray a = new JSONArray();
        for (JSONObject m : table("comment")) {
            if (!m.getString("cid").equals(cid)) continue;
            JSONObject o = out(m);
            JSONObject author = find("account", "id", m.getString("uid"));
            JSONObject to = m.getString("item_id").equals("0") ? null : find("account", "id", m.getString("item_id"));
            o.put("uname", author == null ? "" : author.getString("s_name"));
            o.put("img", author == null ? "" : author.getString("logo"));
            o.put("item_name", to == null ? "" : to.getString("s_name"));
            o.put("my", m.getString("uid").equals(viewer.getString("id")) ? 1 : 0);
            a.add(o);
        }
        return a;
    }
}
