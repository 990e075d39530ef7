// Part of the server stand-in (see MouthpieceServer): the content endpoints. Articles (table text), squares, videos,
// lesson plans (jiaoan) and job posts (zhaopin) share MouthpieceServer.add's id space, so a bare id finds its table.
// Videos, lesson plans, banners (ad), categories (homesort), tags (bq) and tasks (renwu) are operators' records;
// JZ=1 marks the featured (精选/教资) articles, videos, lesson plans and article categories. Likes (like, and awesome
// for comments), comments, collections, follows (attention), purchases (bay), downloads and messages (xxzx) are rows
// of their own tables, from which the counters' companions, the per-viewer flags and the unread counts are read.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.MouthpieceServer.fail;
import static standin.MouthpieceServer.now;
import static standin.MouthpieceServer.ok;
import static standin.MouthpieceServer.page;

/**
 * Registers each content endpoint as a lambda in the shared MouthpieceServer.routes map. Handlers
 * read their parameters from the map p, work directly on the server's in-memory JSONObject rows
 * through s.table, s.find, s.mine and s.add, and answer through ok or fail. Endpoints built on
 * list and views filter rows with a predicate, page them with page, then copy each through view,
 * which first writes missing SUM1-SUM3 and CREATED into the stored row itself. An unknown content
 * id or absent member makes content or need throw IllegalArgumentException instead of returning
 * fail.
 */
class ContentRoutes {
    /** /collection/getlist's type 1-5; also every table a bare content id may belong to */
    static final String[] KINDS = {"", "square", "video", "zhaopin", "jiaoan", "text"};
    static final String[] ZHAOPIN = {"xuexiao", "zhiwei", "didian", "jingyan", "xueli", "qit", "miaoshu", "lianxi",
            "xinshui", "city", "email", "url"};
    private final MouthpieceServer s;

    private ContentRoutes(MouthpieceServer s) {
        this.s = s;
    }

    static void register(MouthpieceServer server) {
        new ContentRoutes(server).routes();
    }

    private void routes() {
        Map<String, MouthpieceServer.Route> r = s.routes;

        // operators' lists, in the order they were added
        r.put("/ad/getlist", p -> ok(new JSONArray(s.table("ad"))));
        r.put("/bq/getlist", p -> ok(new JSONArray(s.table("bq"))));
        r.put("/homesort/getlist", p -> sorts(false));
        r.put("/homesort/getjzlist", p -> sorts(true));

        // articles; TYPE 4 is a video article, whose likes come through /videoja
        r.put("/text/getlist", p -> list("text", p, t -> !jz(t) && belongs(t, p) && found(t, p, "TITLE")));
        r.put("/text/getjzlist", p -> list("text", p, t -> jz(t) && belongs(t, p) && found(t, p, "TITLE")));
        r.put("/text/gettj", p -> list("text", p, t -> !jz(t) && belongs(t, p) && found(t, p, "TITLE")));
        r.put("/text/getmemberlist", p -> list("text", p, t -> by(t, p) && found(t, p, "TITLE")));
        r.put("/text/find", p -> {
            JSONObject t = content("text", p.get("textid"));
            bump(t, "LIULAN", 1);
            return ok(view("text", t, p.get("userid")));
        });
        r.put("/text/creat", p -> {
            JSONObject m = need(p.get("memberid"));
            if (p.get("title").trim().isEmpty() || p.get("content").trim().isEmpty()) return fail("请填写文章标题和内容");
            JSONObject t = new JSONObject().put("MEMBERID", id(m)).put("TITLE", p.get("title")).put("CONTENT", p.get("content"))
                    .put("BELONG", p.get("belong")).put("TYPE", p.get("type").isEmpty() ? "1" : p.get("type"));
            if (!p.get("images").isEmpty()) t.put("IMAGE", p.get("images"));
            s.add("text", t);
            return ok(view("text", t, id(m)));
        });
        clicks("/text", "text", "textid");
        clicks("/videoja", "text", "videojaid");

        // videos: TYPE is the category (课堂实录...), BELONG the grade, BQ the tags, MONEY the price of a featured one
        r.put("/video/getlist", p -> list("video", p, v -> !jz(v) && belongs(v, p) && typed(v, p) && found(v, p, "TITLE")));
        r.put("/video/getjzlist", p -> list("video", p, v -> jz(v) && belongs(v, p) && typed(v, p) && found(v, p, "TITLE")));
        r.put("/video/gettj", p -> list("video", p, v -> !jz(v) && belongs(v, p) && typed(v, p) && found(v, p, "TITLE")));
        r.put("/video/getmemberlist", p -> list("video", p, v -> by(v, p) && found(v, p, "TITLE")));
        r.put("/video/getlistbybq", p -> list("video", p, v -> !jz(v) && tagged(v, p.get("bq"))));
        r.put("/video/getjzlistbybq", p -> list("video", p, v -> jz(v) && tagged(v, p.get("bq"))));
        r.put("/video/find", p -> ok(view("video", content("video", p.get("videoid")), p.get("userid"))));
        clicks("/video", "video", "videoid");
        r.put("/video/bay", p -> {
            JSONObject m = need(p.get("userid"));
            JSONObject v = content("video", p.get("videoid"));
            if (!buy(m, v, v.optInt("MONEY"), "购买视频")) return fail("账户积分不足请充值");
            return ok("").put("msg", "购买成功");
        });

        // the player: an uploaded video gets an id (a square's VIDEO); a play credential for a known one
        r.put("/player/upload", p -> {
            String url = null;
            for (String value : p.values()) if (value.contains("/tyls/pic/file/")) url = value;
            if (url == null) return fail("请选择视频");
            JSONObject v = s.add("player", new JSONObject().put("URL", url).put("MEMBERID", p.get("userid")).put("CREATED", now()));
            return ok(new JSONObject().put("VideoId", v.getString("ID")).put("url", url));
        });
        r.put("/player/getplayerauth", p -> {
            String vid = p.get("videoid");
            JSONObject text = s.find("text", "ID", vid);
            boolean known = !vid.isEmpty() && (s.find("player", "ID", vid) != null || s.find("video", "ID", vid) != null
                    || s.find("video", "FILE", vid) != null || s.find("square", "VIDEO", vid) != null
                    || (text != null && text.optString("TYPE").equals("4")));
            if (!known) return fail("视频不存在");
            String auth = Base64.getEncoder().encodeToString(new JSONObject().put("VideoId", vid).put("CreateTime", now())
                    .toString().getBytes(StandardCharsets.UTF_8));
            return ok(new JSONObject().put("PlayAuth", auth).put("VideoId", vid).toString());
        });

        // lesson plans: FILE (its pdf/doc/ppt is the type filter), NUM the price in points, SUM3 the downloads
        r.put("/jiaoan/getlistAll", p -> list("jiaoan", p, j -> !jz(j) && belongs(j, p) && found(j, p, "TITLE")));
        r.put("/jiaoan/getlist", p -> list("jiaoan", p, j -> !jz(j) && belongs(j, p) && fileType(j, p) && found(j, p, "TITLE")));
        r.put("/jiaoan/getjzlist", p -> list("jiaoan", p, j -> jz(j) && belongs(j, p) && fileType(j, p) && found(j, p, "TITLE")));
        r.put("/jiaoan/gettj", p -> list("jiaoan", p, j -> !jz(j) && belongs(j, p) && fileType(j, p) && found(j, p, "TITLE")));
        r.put("/jiaoan/getmemberlist", p -> list("jiaoan", p, j -> by(j, p) && found(j, p, "TITLE")));
        r.put("/jiaoan/find", p -> ok(view("jiaoan", content("jiaoan", p.get("jiaoanid")), p.get("userid"))));
        r.put("/jiaoan/click", p -> {
            JSONObject j = content("jiaoan", p.get("jiaoanid"));
            if (p.get("type").equals("4")) {
                bump(j, "SUM4", 1); // shares
                return ok("");
            }
            if (!p.get("type").equals("3")) return fail("未知的操作");
            JSONObject m = need(p.get("userid"));
            if (!buy(m, j, j.optInt("NUM"), "购买教案")) return fail("账户积分不足请充值");
            download(m, j);
            return ok("");
        });
        r.put("/jiaoan/vipdown", p -> {
            JSONObject m = need(p.get("userid"));
            JSONObject j = content("jiaoan", p.get("id"));
            int free = Integer.parseInt(m.optString("SUM", "0"));
            boolean vip = m.getString("VIP").equals("1") && m.optString("VIPEND").compareTo(now().substring(0, 10)) >= 0;
            if (!bought(id(m), j.getString("ID")) && vip && free > 0) {
                m.put("SUM", "" + (free - 1));
                s.add("bay", new JSONObject().put("MEMBERID", id(m)).put("TARGETID", j.getString("ID")).put("CREATED", now()));
            } else if (!buy(m, j, j.optInt("NUM"), "购买教案")) {
                return fail("账户积分不足请充值");
            }
            download(m, j);
            return ok("");
        });

        // the square: TYPE 1 posts with IMAGES (as sent, "" when not sent), TYPE 2 with a VIDEO and its cover; DZ is the poster's city, BQ the tags
        r.put("/square/getlist", p -> list("square", p, q -> found(q, p, "CONTENT", "TITLE")
                && (p.get("bq").isEmpty() || p.get("bq").equals("全部") || tagged(q, p.get("bq")))
                && (!p.get("type").equals("同城") || q.optString("DZ").equals(p.get("dz")))));
        r.put("/square/getgzlist", p -> list("square", p, q -> follows(p.get("userid"), q.optString("MEMBERID"))));
        r.put("/square/getmemberlist", p -> list("square", p, q -> by(q, p) && found(q, p, "CONTENT", "TITLE")));
        r.put("/square/find", p -> ok(view("square", content("square", p.get("squareid")), p.get("userid"))));
        r.put("/square/creat", p -> {
            JSONObject m = need(p.get("memberid"));
            if (p.get("content").trim().isEmpty() && p.get("images").isEmpty() && p.get("video").isEmpty()) return fail("请添加图片或者添加文本！");
            JSONObject q = new JSONObject().put("MEMBERID", id(m)).put("TITLE", p.get("title")).put("CONTENT", p.get("content"))
                    .put("TYPE", p.get("type").isEmpty() ? "1" : p.get("type")).put("DZ", p.get("dz"));
            for (String key : new String[]{"bq", "video"}) if (!p.get(key).isEmpty()) q.put(key.toUpperCase(), p.get(key));
            q.put("IMAGES", p.get("images"));
            s.add("square", q);
            return ok(view("square", q, id(m))).put("msg", "发布成功");
        });
        r.put("/square/del", p -> s.remove("square", p.get("squareid")) ? ok("") : fail("广场不存在"));
        clicks("/square", "square", "squareid");

        // job posts
        r.put("/zhaopin/getlist", p -> list("zhaopin", p, z -> found(z, p, "ZHIWEI", "XUEXIAO")));
        r.put("/zhaopin/getmemberlist", p -> list("zhaopin", p, z -> by(z, p) && found(z, p, "ZHIWEI", "XUEXIAO")));
        r.put("/zhaopin/creat", p -> {
            JSONObject m = need(p.get("memberid"));
            if (p.get("zhiwei").trim().isEmpty()) return fail("请输入职位名称！");
            JSONObject z = new JSONObject().put("MEMBERID", id(m)).put("STATUS", "0");
            for (String key : ZHAOPIN) z.put(key.toUpperCase(), p.get(key));
            s.add("zhaopin", z);
            return ok(view("zhaopin", z, id(m))).put("msg", "发布成功");
        });
        r.put("/zhaopin/change", p -> {
            JSONObject z = content("zhaopin", p.get("zhaopinid"));
            return ok(z.put("STATUS", p.get("status")));
        });

        // comments: PARENT is the content, or for a reply the top comment; TYPE/TEXT/NAME only on a quoting reply
        r.put("/comment/getlist", p -> {
            boolean replies = s.find("comment", "ID", p.get("id")) != null;
            JSONArray list = page(s.mine("comment", "PARENT", p.get("id")), p);
            JSONArray data = new JSONArray();
            for (int i = 0; i < list.length(); i++) data.put(comment(list.getJSONObject(i), p.get("userid"), !replies));
            return ok(data);
        });
        r.put("/comment/creat", p -> {
            JSONObject m = need(p.get("userid"));
            if (p.get("content").trim().isEmpty()) return fail("写点东西吧!");
            JSONObject parent = s.find("comment", "ID", p.get("id"));
            if (parent == null) content(kind(p.get("id")), p.get("id"));
            JSONObject c = new JSONObject().put("PARENT", p.get("id")).put("USERID", id(m)).put("CONTENT", p.get("content"))
                    .put("CREATEDATE", now());
            if (p.get("type").equals("1")) c.put("TYPE", "1").put("TEXT", p.get("text")).put("NAME", p.get("name"));
            s.add("comment", c);
            String root = root(c);
            if (parent == null) {
                notify(s.find(kind(root), "ID", root).optString("MEMBERID"), m, "1", "回复了你的" + label(kind(root)), root, c.getString("CONTENT"));
            } else {
                notify(parent.getString("USERID"), m, "1", "回复了你在" + label(kind(root)) + "中的评论", root, c.getString("CONTENT"));
            }
            return ok(comment(c, id(m), parent == null));
        });
        r.put("/comment/del", p -> {
            JSONObject c = s.find("comment", "ID", p.get("id"));
            if (c == null) return fail("评论不存在");
            if (!c.getString("USERID").equals(p.get("userid"))) return fail("只能删除自己的评论");
            s.table("comment").removeIf(x -> x == c || x.optString("PARENT").equals(c.optString("ID")));
            return ok("");
        });
        r.put("/awesome/creat", p -> {
            JSONObject m = need(p.get("userid"));
            JSONObject c = s.find("comment", "ID", p.get("id"));
            if (c == null) return fail("评论不存在");
            if (pair("awesome", "USERID", id(m), "COMMENTID", c.getString("ID")) == null) {
                s.add("awesome", new JSONObject().put("USERID", id(m)).put("COMMENTID", c.getString("ID")).put("CREATED", now()));
                String root = root(c);
                notify(c.getString("USERID"), m, "2", "赞了你在" + label(kind(root)) + "中的评论", root, c.getString("CONTENT"));
            }
            return ok("");
        });
        r.put("/awesome/del", p -> {
            s.table("awesome").remove(pair("awesome", "USERID", p.get("userid"), "COMMENTID", p.get("id")));
            return ok("");
        });

        // collections of any content kind, by its bare id
        r.put("/collection/creat", p -> {
            JSONObject m = need(p.get("userid"));
            String table = kind(p.get("id"));
            if (table == null) return fail("收藏的内容不存在");
            if (pair("collection", "USERID", id(m), "TARGETID", p.get("id")) == null) {
                s.add("collection", new JSONObject().put("USERID", id(m)).put("TARGETID", p.get("id"))
                        .put("TYPE", "" + Arrays.asList(KINDS).indexOf(table)).put("CREATED", now()));
            }
            return ok("").put("msg", "收藏成功");
        });
        r.put("/collection/del", p -> {
            s.table("collection").remove(pair("collection", "USERID", p.get("userid"), "TARGETID", p.get("id")));
            return ok("").put("msg", "已取消收藏");
        });
        r.put("/collection/getlist", p -> {
            if (!p.get("type").matches("[1-5]")) return fail("未知的收藏类型");
            String table = KINDS[Integer.parseInt(p.get("type"))];
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.mine("collection", "USERID", p.get("userid"))) {
                JSONObject target = s.find(table, "ID", c.getString("TARGETID"));
                if (target != null) list.add(target);
            }
            return views(table, list, p);
        });

        // follows: memberid follows userid; the lists take memberid as the member whose fans or follows are listed
        r.put("/attention/creat", p -> {
            JSONObject m = need(p.get("memberid"));
            JSONObject other = member(p.get("userid"));
            if (other == null) return fail("用户不存在");
            if (other == m) return fail("不能关注自己");
            if (!follows(id(m), id(other))) {
                s.add("attention", new JSONObject().put("MEMBERID", id(m)).put("USERID", id(other)).put("CREATED", now()));
            }
            return ok("").put("msg", "关注成功");
        });
        r.put("/attention/del", p -> {
            s.table("attention").remove(pair("attention", "MEMBERID", p.get("memberid"), "USERID", p.get("userid")));
            return ok("").put("msg", "已取消关注");
        });
        r.put("/attention/getFans", p -> people(s.mine("attention", "USERID", p.get("memberid")), "MEMBERID", p));
        r.put("/attention/getAttentions", p -> people(s.mine("attention", "MEMBERID", p.get("memberid")), "USERID", p));

        // members
        r.put("/member/findother", p -> {
            JSONObject m = member(p.get("memberid"));
            if (m == null) return fail("用户不存在");
            if (m.getString("VIP").equals("1") && m.optString("VIPEND").compareTo(now().substring(0, 10)) < 0) m.put("VIP", "0");
            int posts = 0;
            for (int i = 1; i < KINDS.length; i++) posts += count(KINDS[i], "MEMBERID", id(m));
            return ok(s.publicMember(m).put("fabu", "" + posts).put("guanzhu", "" + count("attention", "MEMBERID", id(m)))
                    .put("fensi", "" + count("attention", "USERID", id(m))).put("isattention", flag(follows(p.get("userid"), id(m)))));
        });
        r.put("/member/findotherbuname", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : s.mine("member", "", "")) if (m.getString("NICK").contains(p.get("name"))) list.add(m);
            JSONArray data = new JSONArray();
            for (JSONObject m : list) data.put(person(m, p.get("userid")));
            return ok(data);
        });
        r.put("/member/change", p -> {
            JSONObject m = s.find("member", "PHONE", p.get("phone"));
            if (m == null) return fail("请先登录");
            if (p.get("nick").trim().isEmpty()) return fail("昵称不能为空");
            m.put("AVATAR", p.get("avatar")).put("NICK", p.get("nick")).put("REGION", p.get("region")).put("SEX", p.get("sex"));
            return ok(s.publicMember(m)).put("msg", "修改成功");
        });
        r.put("/member/changeopenid", p -> {
            JSONObject m = s.find("member", "PHONE", p.get("phone"));
            if (m == null) return fail("请先登录");
            if (p.get("openid").isEmpty()) return fail("授权失败");
            JSONObject other = s.find("member", "OPENID", p.get("openid"));
            if (other != null && other != m) return fail("该账号已绑定其他用户");
            m.put("OPENID", p.get("openid"));
            return ok("").put("msg", "绑定成功");
        });
        r.put("/member/addintegral", p -> {
            JSONObject m = need(p.get("userid"));
            if (!p.get("integral").matches("\\d+")) return fail("积分数量不正确");
            String today = now().substring(0, 10);
            if (p.get("title").startsWith("每日")) {
                for (JSONObject row : s.mine("recording", "MEMBERID", id(m))) {
                    if (row.getString("TITLE").equals(p.get("title")) && row.getString("CREATED").startsWith(today)) return fail("今天已经领取过了");
                }
            }
            s.addIntegral(m, Integer.parseInt(p.get("integral")), p.get("title"));
            return ok("");
        });

        // tasks: NUM places each; a member takes one with /renwu/grab
        r.put("/renwu/getlist", p -> {
            JSONArray list = page(s.mine("renwu", "", ""), p);
            JSONArray data = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject task = list.getJSONObject(i);
                if (!task.has("CREATED")) task.put("CREATED", now());
                JSONObject got = pair("renwuget", "RENWUID", task.getString("ID"), "USERID", p.get("userid"));
                data.put(new JSONObject(task.toString()).put("USERID", p.get("userid")).put("isget", flag(got != null))
                        .put("YL2", got != null ? got.getString("CREATED") : now())
                        .put("shengyu", "" + Math.max(0, task.optInt("NUM") - count("renwuget", "RENWUID", task.getString("ID")))));
            }
            return ok(data);
        });
        r.put("/renwu/grab", p -> {
            JSONObject m = need(p.get("userid"));
            JSONObject task = s.find("renwu", "ID", p.get("id"));
            if (task == null) return fail("任务不存在");
            if (pair("renwuget", "RENWUID", task.getString("ID"), "USERID", id(m)) != null) return fail("您已接过该任务");
            if (count("renwuget", "RENWUID", task.getString("ID")) >= task.optInt("NUM")) return fail("任务已被抢完");
            s.add("renwuget", new JSONObject().put("RENWUID", task.getString("ID")).put("USERID", id(m)).put("CREATED", now()));
            return ok("").put("msg", "接任务成功");
        });

        // messages: ID is the content the message is about, XXZX_ID the message's own id
        r.put("/xxzx/getlist", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject x : s.mine("xxzx", "USERID", p.get("userid"))) if (x.optString("TYPE").equals(p.get("type"))) list.add(x);
            JSONArray paged = page(list, p);
            JSONArray data = new JSONArray();
            for (int i = 0; i < paged.length(); i++) {
                JSONObject x = paged.getJSONObject(i);
                if (!x.has("XXZX_ID")) x.put("XXZX_ID", x.getString("ID"));
                if (!x.has("CREATED")) x.put("CREATED", now());
                if (!x.has("ISREAD")) x.put("ISREAD", "0");
                data.put(new JSONObject(x.toString()).put("NICK", x.optString("NICK", "系统通知")));
            }
            return ok(data);
        });
        r.put("/xxzx/change", p -> {
            for (JSONObject x : s.table("xxzx")) {
                if (x.optString("XXZX_ID", x.getString("ID")).equals(p.get("xxtzid"))) return ok(x.put("ISREAD", "1"));
            }
            return fail("消息不存在");
        });
        r.put("/xxzx/listAll", p -> {
            for (JSONObject x : s.mine("xxzx", "USERID", p.get("userid"))) if (x.optString("TYPE").equals(p.get("type"))) x.put("ISREAD", "1");
            return ok("");
        });

        r.put("/report/creat", p -> {
            JSONObject m = need(p.get("userid"));
            String id = p.get("id");
            if (kind(id) == null && s.find("comment", "ID", id) == null && member(id) == null) return fail("举报的内容不存在");
            s.add("report", new JSONObject().put("USERID", id(m)).put("TARGETID", id).put("TYPE", p.get("type"))
                    .put("CONTENT", p.get("content")).put("CREATED", now()));
            return ok("").put("msg", "举报成功");
        });
    }

    /** /x/click: type 1 a like (once per member; tells the owner), 2 a comment, 3 a share; /x/click1 takes 1 or 2 back */
    private void clicks(String path, String table, String idParam) {
        s.routes.put(path + "/click", p -> {
            JSONObject row = content(table, p.get(idParam));
            String type = p.get("type");
            if (type.equals("1")) {
                JSONObject m = need(p.get("userid"));
                if (pair("like", "USERID", id(m), "TARGETID", row.getString("ID")) == null) {
                    s.add("like", new JSONObject().put("USERID", id(m)).put("TARGETID", row.getString("ID")).put("CREATED", now()));
                    bump(row, "SUM1", 1);
                    notify(row.optString("MEMBERID"), m, "2", "赞了你的" + label(table), row.getString("ID"),
                            row.optString(table.equals("square") ? "CONTENT" : "TITLE"));
                }
            } else if (type.equals("2") || type.equals("3")) {
                bump(row, "SUM" + type, 1);
            } else {
                return fail("未知的操作");
            }
            return ok(view(table, row, p.get("userid")));
        });
        s.routes.put(path + "/click1", p -> {
            JSONObject row = content(table, p.get(idParam));
            if (p.get("type").equals("1")) {
                JSONObject like = pair("like", "USERID", need(p.get("userid")).getString("MEMBER_ID"), "TARGETID", row.getString("ID"));
                if (like != null && s.table("like").remove(like)) bump(row, "SUM1", -1);
            } else if (p.get("type").equals("2")) {
                bump(row, "SUM2", -1);
            } else {
                return fail("未知的操作");
            }
            return ok(view(table, row, p.get("userid")));
        });
    }

    /** the rows of a table that pass, newest first (pinned articles first), a page of them as the viewer sees them */
    private JSONObject list(String table, Map<String, String> p, Predicate<JSONObject> keep) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : s.mine(table, "", "")) if (keep.test(row)) rows.add(row);
        if (table.equals("text")) rows.sort(Comparator.comparing(t -> !t.optString("ZD").equals("1")));
        return views(table, rows, p);
    }

    private JSONObject views(String table, List<JSONObject> rows, Map<String, String> p) throws Exception {
        JSONArray list = page(rows, p);
        JSONArray data = new JSONArray();
        for (int i = 0; i < list.length(); i++) data.put(view(table, list.getJSONObject(i), p.get("userid")));
        return ok(data);
    }

    /** a content record as the viewer sees it: its id key, author, counters and the viewer's flags */
    private JSONObject view(String table, JSONObject row, String viewer) throws Exception {
        for (String counter : new String[]{"SUM1", "SUM2", "SUM3"}) if (!row.has(counter)) row.put(counter, "0");
        if (!row.has("CREATED")) row.put("CREATED", now());
        String id = row.getString("ID");
        String author = row.optString("MEMBERID");
        JSONObject m = member(author);
        JSONObject v = new JSONObject(row.toString()).put("MEMBERID", author)
                .put("NICK", m != null ? m.getString("NICK") : row.optString("NICK"))
                .put("AVATAR", m != null ? m.getString("AVATAR") : row.optString("AVATAR"))
                .put("islike", flag(pair("like", "USERID", viewer, "TARGETID", id) != null))
                .put("iscollection", flag(pair("collection", "USERID", viewer, "TARGETID", id) != null))
                .put("isattention", flag(follows(viewer, author)));
        switch (table) {
            case "text":
                return v.put("TEXT_ID", id).put("TYPE", row.optString("TYPE", "1")).put("LIULAN", row.optString("LIULAN", "0"));
            case "square":
                return v.put("SQUARE_ID", id).put("TYPE", row.optString("TYPE", "1"));
            case "video":
                return v.put("VIDEO_ID", id).put("MONEY", row.optString("MONEY", "0")).put("isbay", bought(viewer, id) ? 1 : 0);
            case "jiaoan":
                return v.put("NUM", row.optString("NUM", "0")).put("isbay", bought(viewer, id) ? 1 : 0);
            case "zhaopin":
                return v.put("ZHAOPIN_ID", id);
            default:
                return v;
        }
    }

    /** a comment with its author, likes and the viewer's like; a top comment also with its replies (COMMENTREPLY) */
    private JSONObject comment(JSONObject c, String viewer, boolean top) throws Exception {
        String id = c.getString("ID");
        JSONObject m = member(c.getString("USERID"));
        JSONObject v = new JSONObject(c.toString()).put("COMMENT_ID", id).put("NICK", m != null ? m.getString("NICK") : "")
                .put("AVATAR", m != null ? m.getString("AVATAR") : "").put("LIKESUM", "" + count("awesome", "COMMENTID", id))
                .put("islike", flag(pair("awesome", "USERID", viewer, "COMMENTID", id) != null));
        if (!top) return v;
        JSONArray replies = new JSONArray();
        for (JSONObject reply : s.mine("comment", "PARENT", id)) replies.put(comment(reply, viewer, false));
        return v.put("COMMENTREPLY", replies);
    }

    /** members listed from follow rows (their id in the given field), with whether the viewer follows each */
    private JSONObject people(List<JSONObject> rows, String field, Map<String, String> p) throws Exception {
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject row : rows) if (member(row.getString(field)) != null) members.add(member(row.getString(field)));
        JSONArray list = page(members, p);
        JSONArray data = new JSONArray();
        for (int i = 0; i < list.length(); i++) data.put(person(list.getJSONObject(i), p.get("userid")));
        return ok(data);
    }

    private JSONObject person(JSONObject m, String viewer) throws Exception {
        JSONObject pub = s.publicMember(m);
        return new JSONObject().put("MEMBER_ID", id(m)).put("MEMBERID", id(m)).put("USERID", id(m)).put("NICK", m.getString("NICK"))
                .put("AVATAR", m.getString("AVATAR")).put("ATTESTTITLE", pub.getString("ATTESTTITLE")).put("isattention", flag(follows(viewer, id(m))));
    }

    private JSONObject sorts(boolean jz) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject sort : s.table("homesort")) if (jz(sort) == jz) data.put(new JSONObject(sort.toString()).put("HOMESORT_ID", sort.getString("ID")));
        return ok(data);
    }

    /** pays the price in points unless already bought; false when the points are short */
    private boolean buy(JSONObject m, JSONObject row, int price, String title) throws Exception {
        if (bought(id(m), row.getString("ID"))) return true;
        if (Integer.parseInt(m.getString("INTEGRAL")) < price) return false;
        if (price > 0) s.addIntegral(m, -price, title);
        s.add("bay", new JSONObject().put("MEMBERID", id(m)).put("TARGETID", row.getString("ID")).put("CREATED", now()));
        return true;
    }

    /** a lesson plan downloaded: one more download, and it heads the member's download list */
    private void download(JSONObject m, JSONObject j) throws Exception {
        bump(j, "SUM3", 1);
        s.table("download").removeIf(d -> d.optString("MEMBERID").equals(id(m)) && d.optString("JIAOANID").equals(j.optString("ID")));
        s.add("download", new JSONObject().put("MEMBERID", id(m)).put("JIAOANID", j.getString("ID")).put("TITLE", j.optString("TITLE"))
                .put("FILE", j.optString("FILE")).put("CREATED", now()));
    }

    /** a message to the owner of what the actor replied to or liked, unless the actor is the owner */
    private void notify(String owner, JSONObject actor, String type, String text, String id, String content) throws Exception {
        if (member(owner) == null || owner.equals(id(actor))) return;
        s.add("xxzx", new JSONObject().put("XXZX_ID", "" + s.nextId++).put("ID", id).put("USERID", owner).put("TYPE", type)
                .put("ISREAD", "0").put("TEXT", text).put("NICK", actor.getString("NICK")).put("CONTENT", content).put("CREATED", now()));
    }

    /** the content a comment hangs under (a reply's PARENT is its top comment) */
    private String root(JSONObject c) {
        JSONObject parent = s.find("comment", "ID", c.optString("PARENT"));
        return parent == null ? c.optString("PARENT") : root(parent);
    }

    /** the table of a content id, or null */
    private String kind(String id) {
        for (int i = 1; i < KINDS.length; i++) if (!id.isEmpty() && s.find(KINDS[i], "ID", id) != null) return KINDS[i];
        return null;
    }

    private JSONObject content(String table, String id) {
        JSONObject row = table == null || id.isEmpty() ? null : s.find(table, "ID", id);
        if (row == null) throw new IllegalArgumentException(label(table) + "不存在");
        return row;
    }

    static String label(String table) {
        if (table == null) return "内容";
        switch (table) {
            case "text": return "文章";
            case "square": return "广场";
            case "video": return "视频";
            case "jiaoan": return "教案";
            case "zhaopin": return "招聘";
            default: return "内容";
        }
    }

    private JSONObject member(String id) {
        return id == null || id.isEmpty() ? null : s.find("member", "MEMBER_ID", id);
    }

    private JSONObject need(String id) {
        JSONObject m = member(id);
        if (m == null) throw new IllegalArgumentException("请先登录");
        return m;
    }

    static String id(JSONObject m) {
        return m.optString("MEMBER_ID");
    }

    /** the row whose two fields have these values (none for an empty value) */
    private JSONObject pair(String table, String f1, String v1, String f2, String v2) {
        if (v1.isEmpty() || v2.isEmpty()) return null;
        for (JSONObject row : s.table(table)) if (row.optString(f1).equals(v1) && row.optString(f2).equals(v2)) return row;
        return null;
    }

    private int count(String table, String field, String value) {
        int n = 0;
        for (JSONObject row : s.table(table)) if (row.optString(field).equals(value)) n++;
        return n;
    }

    private boolean follows(String follower, String followee) {
        return pair("attention", "MEMBERID", follower, "USERID", followee) != null;
    }

    private boolean bought(String memberId, String id) {
        return pair("bay", "MEMBERID", memberId, "TARGETID", id) != null;
    }

    static void bump(JSONObject row, String counter, int by) throws Exception {
        row.put(counter, "" + Math.max(0, row.optInt(counter) + by));
    }

    static String flag(boolean yes) {
        return yes ? "1" : "0";
    }

    static boolean jz(JSONObject row) {
        return row.optString("JZ").equals("1");
    }

    static boolean by(JSONObject row, Map<String, String> p) {
        return row.optString("MEMBERID").equals(p.get("memberid"));
    }

    static boolean belongs(JSONObject row, Map<String, String> p) {
        return p.get("belong").isEmpty() || p.get("belong").equals("全部") || row.optString("BELONG").equals(p.get("belong"));
    }

    /** a video's category (TYPE) */
    static boolean typed(JSONObject row, Map<String, String> p) {
        return p.get("type").isEmpty() || p.get("type").equals("全部") || row.optString("TYPE").equals(p.get("type"));
    }

    /** a lesson plan's file type: 1 ppt, 2 doc, 3 pdf */
    static boolean fileType(JSONObject row, Map<String, String> p) {
        String ext = Map.of("1", "ppt", "2", "doc", "3", "pdf").get(p.get("type"));
        return ext == null || row.optString("FILE").toLowerCase().contains(ext);
    }

    static boolean found(JSONObject row, Map<String, String> p, String... fields) {
        for (String field : fields) if (row.optString(field).contains(p.get("keywords"))) return true;
        return false;
    }

    /** shares a tag with the comma list */
    static boolean tagged(JSONObject row, String tags) {
        List<String> own = Arrays.asList(row.optString("BQ").split(","));
        for (String tag : tags.split(",")) if (!tag.isEmpty() && own.contains(tag)) return true;
        return false;
    }
}
