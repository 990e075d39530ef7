// Stand-in for the app's own backend, which can't be had here: a small working server on 127.0.0.1 that
// keeps its records in memory and answers the endpoints the app calls in the envelope the app parses,
// {"status":"200","msg":"...","data":...}. Records that only the backend's operators create are added through
// its own call: add(table, record) in Java, or GET /admin/add?table=<name>&FIELD=value on the same port.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MouthpieceServer {
    interface Route {
        JSONObject handle(Map<String, String> p) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;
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
                if (m.getString("USERID").equals(p.get("userid")) && m.getString("ISREAD").equals("0")) {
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

    /** adds an operator's record to a table, with a new unique ID */
    public synchronized JSONObject add(String table, JSONObject row) throws Exception {
        row.put("ID", "" + nextId++);
        table(table).add(row);
        return row;
    }

    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JSONObject find(String table, String field, String value) throws Exception {
        for (JSONObject row : table(table)) if (row.optString(field).equals(value)) return row;
        return null;
    }

    /** points go on the member and into the ledger */
    synchronized void addIntegral(JSONObject member, int sum, String title) throws Exception {
        member.put("INTEGRAL", "" + (Integer.parseInt(member.getString("INTEGRAL")) + sum));
        add("recording", new JSONObject().put("MEMBERID", member.getString("MEMBER_ID")).put("TITLE", title)
                .put("SUM", (sum < 0 ? "" : "+") + sum).put("MONEY", "" + sum).put("CREATED", now()));
    }

    static JSONObject publicMember(JSONObject member) throws Exception {
        JSONObject copy = new JSONObject(member.toString());
        copy.remove("PASSWORD");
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
        JSONObject reply;
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/tyls", "");
            Route route = routes.get(path);
            Map<String, String> p = new DefaultMap(query(ex.getRequestURI().getRawQuery()));
            synchronized (this) {
                reply = route == null ? fail("接口不存在: " + path) : route.handle(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new JSONObject(Map.of("status", "500", "msg", "服务器错误: " + e));
        }
        try (OutputStream out = ex.getResponseBody()) {
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            out.write(body);
        } catch (Exception e) {
            e.printStackTrace();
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
