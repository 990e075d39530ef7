// Stand-in for the app's own backend, which can't be had here: a small working server on 127.0.0.1 that
// keeps its records in memory and answers the endpoints the app calls in the envelope the app parses,
// {"status":"200","msg":"...","data":...}. Records that only the backend's operators create are added through
// its own call: add(table, record) in Java, or GET /admin/add?table=<name>&FIELD=value on the same port.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MouthpieceServer {
    interface Route {
        JSONObject handle(Map<String, String> p) throws Exception;
    }

    /** free lesson-plan downloads that a year of VIP brings */
    static final int VIP_DOWNLOADS = 30;
    /** the grade fields of a student, and the PE items (labels) of /student/changegrade's type 1-18 */
    static final String[] GRADES = {"SHENGAO", "TIZHONG", "FEIHUOLIANG", "PAO50", "ZUOWEITIQIANQU", "TIAOSHENG", "YANGWOQIZUO",
            "TIAOYUAN", "PAO50X8", "PAO800", "PAO1000", "YINTIXIANGSHANG", "ZY", "YY", "ZQ", "YQ", "ZJ", "YJ"};
    static final String[] GRADE_TYPES = {"FEIHUOLIANG", "PAO50", "ZUOWEITIQIANQU", "TIAOSHENG", "YANGWOQIZUO", "TIAOYUAN",
            "PAO50X8", "PAO800", "PAO1000", "YINTIXIANGSHANG", "SHENGAO", "TIZHONG", "ZY", "YY", "ZQ", "YQ", "ZJ", "YJ"};
    /** a grade's PE items unless the operators set its own (table peitems: NIANJI, ITEMS) */
    static final String[] PE_ITEMS = {"身高(厘米)", "体重(kg)", "肺活量(毫升)", "50米跑(秒)", "坐位体前屈(厘米)", "跳绳(次)",
            "仰卧起坐(次)", "立定跳远(厘米)", "50米x8往返跑(分·秒)", "800米跑(分·秒)", "1000米跑(分·秒)", "引体向上(次)",
            "左眼裸眼视力", "右眼裸眼视力", "左眼屈光不正", "右眼屈光不正", "左眼串镜", "右眼串镜"};
    static final String[] ATTEST_TITLES = {"教师", "教练员", "运动员", "其他"};
    final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** the address of every request that came in, query included, as a server's access log keeps them */
    public final List<String> log = new CopyOnWriteArrayList<>();
    int nextId = 1000;
    private HttpServer http;

    public MouthpieceServer() {
        routes.put("/admin/add", p -> {
            JSONObject row = new JSONObject();
            for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals("table")) row.put(e.getKey(), e.getValue());
            return ok(add(p.get("table"), row));
        });
        routes.put("/member/sendcode", p -> {
            String phone = p.get("phone");
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
            // The six-digit code is only printed to standard output and kept in memory; nothing is
            // sent to the phone, whereas an SMS gateway would deliver it as a text message.
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("[短信] " + phone + " 验证码 " + code);
            return ok("").put("msg", "验证码已发送");
        });
        routes.put("/member/register", p -> {
            String phone = p.get("phone");
            if (find("member", "PHONE", phone) != null) return fail("该手机号已注册");
            if (!p.get("code").equals(smsCodes.get(phone))) return fail("验证码错误");
            String yqm = p.get("yqm");
            JSONObject inviter = yqm.isEmpty() ? null : find("member", "YQM", yqm);
            if (!yqm.isEmpty() && inviter == null) return fail("邀请码不存在");
            smsCodes.remove(phone);
            JSONObject member = new JSONObject().put("PHONE", phone).put("PASSWORD", p.get("password"))
                    .put("NICK", phone).put("AVATAR", "").put("SEX", "0").put("REGION", "").put("ATTESTTITLE", "无")
                    .put("YQM", String.format("%06d", random.nextInt(1000000))).put("YQMBY", yqm).put("VIP", "0")
                    .put("INTEGRAL", "0").put("CREATED", now());
            add("member", member);
            member.put("MEMBER_ID", member.getString("ID"));
            if (inviter != null) addIntegral(inviter, 10, "邀请好友注册");
            return ok(publicMember(member));
        });
        routes.put("/member/loginbyPwd", p -> {
            JSONObject member = find("member", "PHONE", p.get("phone"));
            if (member == null) return fail("该手机号未注册");
            if (!member.getString("PASSWORD").equals(p.get("password"))) return fail("密码错误");
            return ok(publicMember(member));
        });
        routes.put("/xxzx/getsumlist", p -> {
            JSONObject sum = new JSONObject().put("1", 0).put("2", 0).put("3", 0);
            for (JSONObject m : table("xxzx")) {
                if (m.optString("USERID").equals(p.get("userid")) && m.optString("ISREAD").equals("0") && sum.has(m.optString("TYPE"))) {
                    sum.put(m.getString("TYPE"), sum.getInt(m.getString("TYPE")) + 1);
                }
            }
            return ok(sum);
        });
        routes.put("/qrcode/saoma", p -> {
            JSONObject code = find("qrcode", "CODE", p.get("code"));
            if (code == null) return fail("无效的二维码");
            if (code.has("MEMBERID")) return fail("该二维码已使用");
            code.put("MEMBERID", p.get("userid")).put("CREATED", now());
            return ok(code).put("msg", "扫码成功");
        });
        routes.put("/admin/set", p -> {
            JSONObject row = find(p.get("table"), "ID", p.get("ID"));
            if (row == null) return fail("记录不存在");
            for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals("table")) row.put(e.getKey(), e.getValue());
            return ok(row);
        });
        routes.put("/member/changePwd", p -> {
            JSONObject member = find("member", "PHONE", p.get("phone"));
            if (member == null) return fail("请先登录");
            if (!member.getString("PASSWORD").equals(p.get("oldpassword"))) return fail("旧密码错误");
            member.put("PASSWORD", p.get("newpassword"));
            return ok("");
        });
        routes.put("/member/find", p -> {
            JSONObject member = find("member", "MEMBER_ID", p.get("userid"));
            if (member == null) return fail("用户不存在");
            JSONObject data = publicMember(member);
            data.put("YQRS", "" + invited(member).size()).put("YQCS", member.optString("YQCS", "0")).put("SUM", member.optString("SUM", "0"));
            if (member.getString("VIP").equals("1")) {
                long days = (new SimpleDateFormat("yyyy-MM-dd").parse(member.getString("VIPEND")).getTime() - System.currentTimeMillis()) / 86400000L + 1;
                if (days <= 0) member.put("VIP", "0");
                data.put("VIP", member.getString("VIP")).put("DAYS", days);
            }
            return ok(data);
        });
        routes.put("/member/findbyyqm", p -> {
            JSONObject member = find("member", "YQM", p.get("yqm"));
            JSONArray list = new JSONArray();
            if (member != null) for (JSONObject m : invited(member)) list.put(publicMember(m));
            return ok(list);
        });
        routes.put("/member/addyqcs", p -> {
            JSONObject member = find("member", "MEMBER_ID", p.get("userid"));
            if (member == null) return fail("用户不存在");
            member.put("YQCS", "" + (Integer.parseInt(member.optString("YQCS", "0")) + 1));
            return ok("");
        });
        routes.put("/recording/getlist", p -> ok(page(mine("recording", "MEMBERID", p.get("userid")), p)));
        routes.put("/download/getmemberlist", p -> ok(page(mine("download", "MEMBERID", p.get("userid")), p)));
        routes.put("/version/getlist", p -> {
            List<JSONObject> versions = new ArrayList<>(table("version"));
            versions.sort((a, b) -> b.optInt("ID") - a.optInt("ID"));
            return ok(new JSONArray(versions));
        });
        routes.put("/attest/getlist", p -> ok(new JSONArray(mine("attest", "MEMBERID", p.get("userid")))));
        routes.put("/attest/creat", p -> {
            if (p.get("name").isEmpty() || p.get("image1").isEmpty()) return fail("请填写完整的认证信息");
            JSONObject attest = new JSONObject().put("MEMBERID", p.get("userid")).put("TYPE", Integer.parseInt(p.get("type")))
                    .put("STATUS", 1).put("NAME", p.get("name")).put("IDCARD", p.get("idcard"))
                    .put("IMAGE1", p.get("image1")).put("IMAGE2", p.get("image2")).put("CREATED", now());
            return ok(add("attest", attest));
        });
        routes.put("/pic/upload", p -> {
            if (p.get("IMAGES ").isEmpty()) return fail("请选择图片");
            return ok(new JSONObject().put("url", p.get("IMAGES ")));
        });
        routes.put("/pay/wxToPay", p -> {
            JSONObject order = payOrder(p, "wx");
            String nonce = Integer.toHexString(random.nextInt());
            String timestamp = "" + System.currentTimeMillis() / 1000;
            // The sign here is the hex of Java's String.hashCode over ID, nonce and timestamp, and
            // prepayid is this server's own pay-row ID; WeChat Pay's app payment instead uses a
            // prepay id issued by WeChat and a signature made with the merchant's API key (MD5 or
            // HMAC-SHA256), so WeChat's client SDK would not accept these values.
            return ok(new JSONObject().put("prepayid", order.getString("ID")).put("noncestr", nonce).put("timestamp", timestamp)
                    .put("sign", Integer.toHexString((order.getString("ID") + nonce + timestamp).hashCode())));
        });
        routes.put("/pay/payforali", p -> {
            JSONObject order = payOrder(p, "ali");
            // Alipay's app payment expects a signed order string carrying app_id, method,
            // biz_content and a sign field. This returns only three plain, unencoded, unsigned
            // fields, so it serves just for reading the order back and not for opening Alipay.
            return ok("out_trade_no=" + order.getString("ID") + "&total_amount=" + order.getString("PRICE") + "&subject=" + order.getString("TITLE"));
        });
        routes.put("/room/login", p -> {
            JSONObject room = find("room", "SCHOOLNAME", p.get("schoolname"));
            if (room == null) return fail("学校不存在");
            if (!room.getString("PASSWORD").equals(p.get("password"))) return fail("密码错误");
            JSONObject bind = find("roombind", "MEMBERID", p.get("memberid"));
            if (bind == null) bind = add("roombind", new JSONObject().put("MEMBERID", p.get("memberid")));
            bind.put("SCHOOLNAME", room.getString("SCHOOLNAME"));
            return ok(classes(room.getString("SCHOOLNAME")));
        });
        routes.put("/room/find", p -> {
            JSONObject bind = find("roombind", "MEMBERID", p.get("memberid"));
            if (bind == null) return ok(new JSONArray());
            return ok(classes(bind.getString("SCHOOLNAME"))).put("schoolname", bind.getString("SCHOOLNAME"));
        });
        routes.put("/student/getlist", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject st : table("student")) {
                if (st.getString("SCHOOLNAME").equals(p.get("schoolname")) && st.getString("BANJI").equals(p.get("banji"))
                        && (st.getString("XINGMING").contains(p.get("keywords")) || st.getString("XUEJIHAO").contains(p.get("keywords")))
                        && (p.get("xingbie").isEmpty() || st.getString("XINGBIE").equals(p.get("xingbie")))) list.add(st);
            }
            return ok(page(list, p));
        });
        routes.put("/student/addstudent", p -> {
            if (p.get("name").isEmpty() || p.get("xuejihao").isEmpty()) return fail("请填写学生姓名和学籍号");
            JSONObject st = new JSONObject().put("XINGMING", p.get("name"));
            for (String key : new String[]{"xingbie", "xuejihao", "schoolname", "banji", "banjibianhao", "banjimingcheng",
                    "nianjibianhao", "minzudaima", "chushengriqi", "jiatingzhuzhi", "phone", "nick"}) {
                st.put(key.toUpperCase(), p.get(key));
            }
            add("student", st);
            return ok(st.put("STUDENT_ID", st.getString("ID")));
        });
        routes.put("/student/delstudent", p -> remove("student", p.get("studentid")) ? ok("") : fail("学生不存在"));
        routes.put("/student/change", p -> {
            JSONObject st = find("student", "ID", p.get("studentid"));
            if (st == null) return fail("学生不存在");
            for (String field : GRADES) st.put(field, grade(field, p.get(field.toLowerCase())));
            return ok(st);
        });
        routes.put("/student/changegrade", p -> {
            JSONObject st = find("student", "ID", p.get("studentid"));
            if (st == null) return fail("学生不存在");
            if (p.get("type").isEmpty()) return fail("未知的体测项目");
            String field = GRADE_TYPES[Integer.parseInt(p.get("type")) - 1];
            return ok(st.put(field, grade(field, p.get("grade"))));
        });
        routes.put("/student/getlistAll", p -> {
            JSONObject items = find("peitems", "NIANJI", p.get("nianji"));
            return ok(items != null ? items.getString("ITEMS") : String.join(",", PE_ITEMS));
        });
        routes.put("/zhan/getlist", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject z : mine("zhan", "MEMBERID", p.get("userid"))) if (z.getString("TYPE").equals(p.get("type"))) list.add(z);
            return ok(new JSONArray(list));
        });
        routes.put("/zhan/creat", p -> {
            if (p.get("title").isEmpty() || p.get("images").isEmpty()) return fail("请填写战术板标题");
            JSONObject z = add("zhan", new JSONObject().put("TITLE", p.get("title")).put("CONTENT", p.get("content"))
                    .put("IMAGE", p.get("images")).put("MEMBERID", p.get("memberid")).put("TYPE", p.get("type")).put("CREATED", now()));
            return ok(z.put("ZHAN_ID", z.getString("ID")));
        });
        routes.put("/zhan/del", p -> remove("zhan", p.get("zhanid")) ? ok("") : fail("战术板不存在"));
        routes.put("/item/getlistbytype", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject item : mine("item", "", "")) if (item.optString("TYPE").contains(p.get("type"))) list.add(item);
            return ok(page(list, p));
        });
        routes.put("/item/getlist", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject item : mine("item", "", "")) {
                if ((p.get("belong").equals("全部") || item.getString("FATHER").equals(p.get("belong"))) && item.getString("TITLE").contains(p.get("keywords"))) list.add(item);
            }
            if (p.get("type").equals("销量")) list.sort((a, b) -> b.optInt("SALE") - a.optInt("SALE"));
            if (p.get("type").equals("升序")) list.sort((a, b) -> Double.compare(a.optDouble("PRICE"), b.optDouble("PRICE")));
            if (p.get("type").equals("降序")) list.sort((a, b) -> Double.compare(b.optDouble("PRICE"), a.optDouble("PRICE")));
            return ok(page(list, p));
        });
        routes.put("/item/find", p -> {
            JSONObject item = find("item", "ID", p.get("id"));
            return item == null ? fail("商品不存在") : ok(item);
        });
        routes.put("/item/pllist", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject pl : mine("pl", "ITEM_ID", p.get("id"))) {
                JSONObject member = find("member", "MEMBER_ID", pl.getString("MEMBERID"));
                list.add(new JSONObject(pl.toString()).put("NICK", member.getString("NICK")).put("AVATAR", member.getString("AVATAR")));
            }
            return ok(page(list, p));
        });
        routes.put("/sort/getlist", p -> {
            JSONArray list = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject item : table("item")) {
                if (!seen.contains(item.getString("FATHER"))) {
                    seen.add(item.getString("FATHER"));
                    list.put(new JSONObject().put("TEXT", item.getString("FATHER")));
                }
            }
            return ok(list);
        });
        routes.put("/shopcar/creat", p -> {
            JSONObject item = find("item", "ID", p.get("itemid"));
            if (item == null) return fail("商品不存在");
            if (item.getInt("NUM") < Integer.parseInt(p.get("num"))) return fail("库存不足").put("error", "10022");
            JSONObject line = add("shopcar", new JSONObject().put("MEMBERID", p.get("memberid")).put("ITEM_ID", p.get("itemid"))
                    .put("TITLE", item.getString("TITLE")).put("IMAGE", p.get("image")).put("NORM", p.get("norm"))
                    .put("MONEY", money(unitPrice(item, p.get("norm")))).put("NUM", p.get("num")));
            return ok(line.put("SHOPCAR_ID", line.getString("ID")));
        });
        routes.put("/shopcar/getlist", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject line : mine("shopcar", "MEMBERID", p.get("memberid"))) if (!line.has("ORDERID")) list.put(line);
            return ok(list);
        });
        routes.put("/shopcar/del", p -> remove("shopcar", p.get("shopcarid")) ? ok("") : fail("购物车里没有这件商品"));
        routes.put("/shopcar/carless", p -> {
            JSONObject line = find("shopcar", "ID", p.get("shopcarid"));
            if (line == null) return fail("购物车里没有这件商品");
            if (line.getInt("NUM") <= 1) return fail("不能再少了");
            return ok(line.put("NUM", "" + (line.getInt("NUM") - 1)));
        });
        routes.put("/shopcar/caradd", p -> {
            JSONObject line = find("shopcar", "ID", p.get("shopcarid"));
            if (line == null) return fail("购物车里没有这件商品");
            if (find("item", "ID", line.getString("ITEM_ID")).getInt("NUM") <= line.getInt("NUM")) return fail("库存不足");
            return ok(line.put("NUM", "" + (line.getInt("NUM") + 1)));
        });
        routes.put("/shopcar/pl", p -> {
            JSONObject line = find("shopcar", "ID", p.get("shopcarid"));
            if (line == null || !line.has("ORDERID")) return fail("订单商品不存在");
            JSONObject order = find("order", "ID", line.getString("ORDERID"));
            add("pl", new JSONObject().put("ITEM_ID", line.getString("ITEM_ID")).put("MEMBERID", order.getString("MEMBERID"))
                    .put("PL", p.get("pl")).put("PLTYPE", Integer.parseInt(p.get("pltype"))).put("PLIMAGE", p.get("plimage")).put("PLTIME", now()));
            line.put("PL", "1");
            boolean all = true;
            for (JSONObject l : table("shopcar")) if (order.getString("ID").equals(l.optString("ORDERID")) && !l.has("PL")) all = false;
            if (all) order.put("ISPL", 1);
            return ok("");
        });
        routes.put("/order/creat", p -> {
            List<JSONObject> lines = new ArrayList<>();
            for (String id : p.get("shopcars").split(",")) {
                JSONObject line = find("shopcar", "ID", id);
                if (line == null || line.has("ORDERID") || !line.getString("MEMBERID").equals(p.get("memberid"))) return fail("购物车商品已失效");
                lines.add(line);
            }
            return order(p, lines);
        });
        routes.put("/order/buynow", p -> {
            JSONObject item = find("item", "ID", p.get("itemid"));
            if (item == null) return fail("商品不存在");
            JSONObject line = new JSONObject().put("MEMBERID", p.get("memberid")).put("ITEM_ID", p.get("itemid")).put("TITLE", item.getString("TITLE"))
                    .put("IMAGE", p.get("image")).put("NORM", p.get("norm")).put("MONEY", money(unitPrice(item, p.get("norm")))).put("NUM", p.get("sl"));
            List<JSONObject> lines = new ArrayList<>();
            lines.add(line);
            return order(p, lines);
        });
        routes.put("/order/getlist", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : mine("order", "MEMBERID", p.get("memberid"))) {
                if (p.get("status").equals("全部") || o.getString("STATUS").equals(p.get("status"))) list.add(withLines(o));
            }
            return ok(page(list, p));
        });
        routes.put("/order/find", p -> {
            JSONObject o = find("order", "ID", p.get("orderid"));
            return o == null ? fail("订单不存在") : ok(withLines(o));
        });
        routes.put("/order/qr", p -> {
            JSONObject o = find("order", "ID", p.get("orderid"));
            if (o == null || o.getInt("STATUS") != 1) return fail("订单还没有发货");
            return ok(o.put("STATUS", 2));
        });
        routes.put("/address/getlist", p -> ok(new JSONArray(mine("address", "MEMBERID", p.get("memberid")))));
        routes.put("/address/creat", p -> {
            boolean first = mine("address", "MEMBERID", p.get("memberid")).isEmpty();
            JSONObject a = add("address", new JSONObject().put("MEMBERID", p.get("memberid")).put("MR", first ? "1" : "0"));
            address(a, p);
            return ok(a.put("ADDRESS_ID", a.getString("ID")));
        });
        routes.put("/address/change", p -> {
            JSONObject a = find("address", "ID", p.get("addressid"));
            if (a == null || !a.getString("MEMBERID").equals(p.get("userId"))) return fail("地址不存在");
            address(a, p);
            return ok(a);
        });
        routes.put("/address/mr", p -> {
            if (find("address", "ID", p.get("addressid")) == null) return fail("地址不存在");
            for (JSONObject a : mine("address", "MEMBERID", p.get("memberid"))) a.put("MR", a.getString("ID").equals(p.get("addressid")) ? "1" : "0");
            return ok("");
        });
        routes.put("/address/del", p -> remove("address", p.get("addressid")) ? ok("") : fail("地址不存在"));
        routes.put("/address/find", p -> {
            List<JSONObject> list = mine("address", "MEMBERID", p.get("memberid"));
            JSONArray data = new JSONArray();
            for (JSONObject a : list) if (a.getString("MR").equals("1")) data.put(a);
            if (data.length() == 0 && !list.isEmpty()) data.put(list.get(list.size() - 1));
            return ok(data);
        });
        ContentRoutes.register(this);
    }

    /** starts on 127.0.0.1 (port 0 takes a free one) and returns the base URL the app is pointed at */
    public String start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/tyls";
    }

    public void stop() {
        http.stop(0);
    }

    /** the code that /member/sendcode last "sent" to this phone (the SMS gateway's stand-in) */
    public synchronized String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    /** adds a record to a table, with a new unique ID unless it brings its own (a version's number); goods also get it as ITEM_ID */
    public synchronized JSONObject add(String table, JSONObject row) throws Exception {
        if (!row.has("ID")) row.put("ID", "" + nextId++);
        if (table.equals("item")) row.put("ITEM_ID", row.getString("ID"));
        table(table).add(row);
        return row;
    }

    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JSONObject find(String table, String field, String value) {
        for (JSONObject row : table(table)) if (row.optString(field).equals(value)) return row;
        return null;
    }

    /** PRICE plus the money of each chosen option ("红·XL") from the item's NORM */
    static double unitPrice(JSONObject item, String norm) throws Exception {
        double price = Double.parseDouble(item.getString("PRICE"));
        if (item.getString("NORM").isEmpty()) return price;
        JSONArray options = new JSONArray(item.getString("NORM"));
        for (String chosen : norm.split("·")) {
            for (int i = 0; i < options.length(); i++) {
                if (options.getJSONObject(i).getString("norm").equals(chosen)) price += options.getJSONObject(i).getDouble("money");
            }
        }
        return price;
    }

    static String money(double value) {
        return value == Math.floor(value) ? "" + (long) value : "" + value;
    }

    /** an order of these lines, paid in points; stock goes down and sales up; status 500 when points are short */
    private JSONObject order(Map<String, String> p, List<JSONObject> lines) throws Exception {
        JSONObject member = find("member", "MEMBER_ID", p.get("memberid"));
        if (member == null) return fail("请先登录");
        double total = 0;
        for (JSONObject line : lines) {
            total += line.getDouble("MONEY") * line.getInt("NUM");
            if (find("item", "ID", line.getString("ITEM_ID")).getInt("NUM") < line.getInt("NUM")) return fail("库存不足");
        }
        if (Integer.parseInt(member.getString("INTEGRAL")) < total) return fail("账户积分不足请充值").put("status", "500");
        JSONObject order = add("order", new JSONObject().put("MEMBERID", p.get("memberid")).put("STATUS", 0).put("ISPL", 0)
                .put("NUM", money(total)).put("BZ", p.get("bz")).put("ADDRESS", p.get("address")).put("NAME", p.get("name"))
                .put("PHONE", p.get("phone")).put("CREATED", now()));
        order.put("ORDER_ID", order.getString("ID"));
        for (JSONObject line : lines) {
            if (!line.has("ID")) add("shopcar", line);
            line.put("SHOPCAR_ID", line.getString("ID")).put("ORDERID", order.getString("ID"));
            JSONObject item = find("item", "ID", line.getString("ITEM_ID"));
            item.put("NUM", item.getInt("NUM") - line.getInt("NUM")).put("SALE", "" + (item.optInt("SALE") + line.getInt("NUM")));
        }
        addIntegral(member, (int) -Math.ceil(total), "积分商城兑换");
        return ok(withLines(order));
    }

    private JSONObject withLines(JSONObject order) throws Exception {
        JSONArray lines = new JSONArray();
        for (JSONObject line : table("shopcar")) if (order.getString("ID").equals(line.optString("ORDERID"))) lines.put(line);
        return new JSONObject(order.toString()).put("shopcars", lines);
    }

    static void address(JSONObject a, Map<String, String> p) throws Exception {
        a.put("NAME", p.get("name")).put("PHONE", p.get("phone")).put("ADDRESS", p.get("address"))
                .put("SHENG", p.get("sheng")).put("SHI", p.get("shi")).put("XIAN", p.get("xian"));
    }

    /** a school's classes, [{BANJI}] */
    private JSONArray classes(String school) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject row : table("banji")) if (row.getString("SCHOOLNAME").equals(school)) list.put(new JSONObject().put("BANJI", row.getString("BANJI")));
        return list;
    }

    /** a grade as stored: the timed ones (PAO50X8, PAO800, PAO1000) as m'ss from what was typed, "3分25秒" or "0325" */
    static String grade(String field, String value) {
        if (!field.startsWith("PAO") || field.equals("PAO50")) return value;
        String digits = value.replaceAll("\\D", "");
        if (digits.isEmpty()) return "";
        if (digits.length() < 3) digits = "0" + (digits.length() < 2 ? "0" : "") + digits;
        return Integer.parseInt(digits.substring(0, digits.length() - 2)) + "'" + digits.substring(digits.length() - 2);
    }

    public synchronized boolean remove(String table, String id) {
        return table(table).removeIf(row -> row.optString("ID").equals(id));
    }

    /** members who registered with this member's invitation code */
    private List<JSONObject> invited(JSONObject member) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : table("member")) if (m.getString("YQMBY").equals(member.getString("YQM"))) list.add(m);
        return list;
    }

    /** the rows of a table that belong to one member (all rows for field ""), newest first */
    List<JSONObject> mine(String table, String field, String memberId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : table(table)) if (row.optString(field).equals(memberId)) list.add(0, row);
        return list;
    }

    /** page and count (1-based) where they are sent */
    static JSONArray page(List<JSONObject> rows, Map<String, String> p) {
        int count = p.get("count").isEmpty() ? rows.size() : Integer.parseInt(p.get("count"));
        int from = p.get("page").isEmpty() ? 0 : (Integer.parseInt(p.get("page")) - 1) * count;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + count); i++) list.put(rows.get(i));
        return list;
    }

    /** an unpaid order for VIP (type 2) or points (type 1); the payment service's answer confirms it */
    private JSONObject payOrder(Map<String, String> p, String channel) throws Exception {
        if (find("member", "MEMBER_ID", p.get("userid")) == null) throw new IllegalArgumentException("请先登录");
        String title = p.get("type").equals("2") ? "会员" : "积分充值";
        return add("pay", new JSONObject().put("MEMBERID", p.get("userid")).put("PRICE", p.get("price"))
                .put("TYPE", p.get("type")).put("TITLE", title).put("CHANNEL", channel).put("PAID", "0").put("CREATED", now()));
    }

    /**
     * The payment service's notice that an order was paid (WeChat's or Alipay's server calls the backend): a test's
     * own call. VIP runs a year from today or from the current expiry; points are ten for one yuan.
     */
    public synchronized void paid(String orderId) throws Exception {
        JSONObject order = find("pay", "ID", orderId);
        if (order.getString("PAID").equals("1")) return;
        order.put("PAID", "1");
        JSONObject member = find("member", "MEMBER_ID", order.getString("MEMBERID"));
        int price = (int) Double.parseDouble(order.getString("PRICE"));
        if (order.getString("TYPE").equals("2")) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar end = Calendar.getInstance();
            if (member.getString("VIP").equals("1")) end.setTime(day.parse(member.getString("VIPEND")));
            end.add(Calendar.YEAR, 1);
            member.put("VIP", "1").put("VIPEND", day.format(end.getTime()))
                    .put("SUM", "" + (Integer.parseInt(member.optString("SUM", "0")) + VIP_DOWNLOADS));
        } else {
            addIntegral(member, price * 10, "积分充值");
        }
    }

    /** points go on the member and into the ledger */
    synchronized void addIntegral(JSONObject member, int sum, String title) throws Exception {
        member.put("INTEGRAL", "" + (Integer.parseInt(member.getString("INTEGRAL")) + sum));
        add("recording", new JSONObject().put("MEMBERID", member.getString("MEMBER_ID")).put("TITLE", title)
                .put("SUM", (sum < 0 ? "" : "+") + sum).put("MONEY", "" + sum).put("CREATED", now()));
    }

    /** a member as others see it: no password; ATTESTTITLE is the approved (STATUS 2) certification, else 无 */
    JSONObject publicMember(JSONObject member) throws Exception {
        JSONObject copy = new JSONObject(member.toString());
        copy.remove("PASSWORD");
        for (JSONObject attest : mine("attest", "MEMBERID", member.getString("MEMBER_ID"))) {
            if (attest.getInt("STATUS") == 2) return copy.put("ATTESTTITLE", ATTEST_TITLES[attest.getInt("TYPE")]);
        }
        return copy;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("status", "200").put("success", "true").put("msg", "操作成功").put("data", data);
    }

    static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("status", "400").put("success", "false").put("msg", msg).put("data", msg);
    }

    private void serve(HttpExchange ex) {
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            log.add(ex.getRequestURI().toString());
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/tyls", "");
            Map<String, String> p = new DefaultMap(query(ex.getRequestURI().getRawQuery()));
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(ex, contentType.substring(contentType.indexOf("boundary=") + 9), p);
            }
            if (files.containsKey(path)) {
                body = files.get(path);
                type = "application/octet-stream";
            } else {
                body = reply(path, p).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = ("{\"status\":\"500\",\"msg\":\"服务器错误\"}").getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            out.write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized JSONObject reply(String path, Map<String, String> p) throws Exception {
        Route route = routes.get(path);
        if (route == null) return fail("接口不存在: " + path);
        try {
            return route.handle(p);
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
    }

    /** text parts become parameters; a file part is kept, served at /pic/file/..., and its URL is the parameter */
    private void multipart(HttpExchange ex, String boundary, Map<String, String> p) throws Exception {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                String fileName = file.group(1);
                String path;
                synchronized (this) {
                    path = "/pic/file/" + nextId++ + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
                }
                files.put(path, value.getBytes(StandardCharsets.ISO_8859_1));
                p.put(name.group(1), "http://" + ex.getRequestHeaders().getFirst("Host") + "/tyls" + path);
            } else {
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> p = new HashMap<>();
        if (raw == null) return p;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** a parameter that was not sent reads as "" */
    static class DefaultMap extends HashMap<String, String> {
        DefaultMap(Map<String, String> m) {
            super(m);
        }

        @Override
        public String get(Object key) {
            return getOrDefault(key, "");
        }
    }
}
