/*
 * Exercises the lesson plan detail screen. Plans are created through EKeTangTest.plan, found by
 * searching the plan list for their unique title, and opened once the download button's label has
 * moved past its initial text. The tests cover the inline preview, the locked state of a featured
 * plan, buying with points when the balance is first too low and then enough, and a VIP member
 * downloading for free. Files are sent with a hand-built multipart POST, so the downloaded bytes
 * can be compared with what was uploaded. The static counter plans keeps titles distinct across
 * the tests of one run.
 */
package com.bralevex.ziang.pepe.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.JiaoZiMangerActivity;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.user.BlanceActivity;
import com.bralevex.ziang.pepe.user.MyDownloadActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WenZhangTest extends AppTest {
    /**
     * download() hands this exact message to alert, so the dialog text in the app and this
     * constant must match.
     */
    private static final String ADVICE = "建议您使用电脑登录官网下载\n手机下载后可能无法打开。\n网址:www.lessonhub.example";
    /**
     * Incremented on every plan() call and joined to the title with nanoTime, so two plans made
     * within the same clock tick still get different titles.
     */
    private static int plans;

    /** a lesson plan's file, put on the stand-in as the operators upload it; its address */
    private static String upload(String name, String content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/pic/upload").openConnection();
        c.setDoOutput(true);
        // The body below uses "plan" as its boundary, so the header and the delimiter lines must
        // agree on it.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=plan");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--plan\r\nContent-Disposition: form-data; name=\"IMAGES \"; filename=\"" + name + "\"\r\n\r\n"
                    + content + "\r\n--plan--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The response is parsed as JSON and its data.url is returned as the file's address;
        // readAllBytes on an InputStream needs Java 9 or later.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("url");
    }

    private static JSONObject plan(String file, int price) throws Exception {
        // The title is the prefix, nanoTime, "-" and the counter, so the second call in a run ends
        // in "-1". Each plan belongs to a freshly registered member.
        return EKeTangTest.plan(member(""), "篮球战术教案" + System.nanoTime() + "-" + plans++, file, "高一", price);
    }

    /** the plan opened from the lesson plans screen, once it shows what downloading costs */
    private static WenZhangActivity open(JSONObject plan) {
        EKeTangActivity list = EKeTangTest.open();
        EKeTangTest.search(list, plan.optString("TITLE"));
        // Waits until the search results hold exactly this one title, so the click below cannot
        // land on a different plan.
        waitFor(() -> EKeTangTest.titles(EKeTangTest.list(list)).equals(Arrays.asList(plan.optString("TITLE"))));
        // Position 1 is the first result, with position 0 taken by the pull-to-refresh list's
        // header.
        EKeTangTest.list(list).performItemClick(null, 1, 1);
        WenZhangActivity screen = next(list, WenZhangActivity.class).get();
        // The label starts as "下载文档" and is replaced once the plan's price or purchase state is
        // known; returning earlier would let button() read the initial text.
        waitFor(() -> !button(screen).equals("下载文档"));
        return screen;
    }

    private static String button(WenZhangActivity screen) {
        return ((TextView) screen.findViewById(R.id.activity_wen_zhang_downbtn)).getText().toString();
    }

    /** taps download and goes on past the advice to use the website */
    private static void download(WenZhangActivity screen) {
        click(screen, R.id.activity_wen_zhang_downbtn);
        alert(ADVICE).findViewById(R.id.tvBtnRight).performClick();
    }

    /** the screen the tap started, left unbuilt */
    private static void started(WenZhangActivity from, Class<?> screen) {
        // Robolectric's shadow hands back the next started intent without building that activity,
        // and each call consumes the intent it returns.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** the featured plans' list of the 精选 screen */
    private static ListView featured(JiaoZiMangerActivity jiaozi) {
        ViewGroup pages = jiaozi.findViewById(R.id.pager_campus_nosv);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView list = ((PullToRefreshListView) pages.getChildAt(i).findViewById(R.id.home_data)).getRefreshableView();
            // Pull-to-refresh lists wrap their adapter in a HeaderViewListAdapter, so the wrapped
            // adapter's class name picks out the featured page; null is returned if no page uses
            // JiaoAnAdapter.
            if (((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getClass().getSimpleName().equals("JiaoAnAdapter")) return list;
        }
        return null;
    }

    @Test
    public void previewShowsThePlanButAFeaturedOneOnlyOncePaidFor() throws Exception {
        loggedIn();
        JSONObject plan = plan(baseUrl + "/pic/file/fangshou.pdf", 5);
        WenZhangActivity screen = open(plan);
        // The price passed to plan(), 5, appears in the label's second line.
        assertEquals("下载文档\n（5积分）", button(screen));
        WebView preview = screen.findViewById(R.id.case_presentation_wb);
        // The preview loads MouthpieceUrl.look_file followed by the plan's FILE value.
        assertEquals(MouthpieceUrl.look_file + plan.getString("FILE"), shadowOf(preview).getLastLoadedUrl());
        assertEquals(View.VISIBLE, preview.getVisibility());

        JSONObject jz = plan(baseUrl + "/pic/file/jingxuan.pdf", 20).put("JZ", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePager.homepager.getView().findViewById(R.id.homepager_foundhouse_btn).performClick();
        JiaoZiMangerActivity jiaozi = next(main, JiaoZiMangerActivity.class).get();
        answered();
        click(jiaozi, R.id.activity_jiao_zi_manger_01);
        ListView list = featured(jiaozi);
        // More than two entries means at least one plan besides the header and footer, and
        // position 1 must show the featured plan's title before it is clicked.
        waitFor(() -> list.getAdapter().getCount() > 2 && ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.look_item_content)).getText().toString().equals(jz.optString("TITLE")));
        list.getAdapter().getView(1, null, list).performClick();
        WenZhangActivity locked = next(jiaozi, WenZhangActivity.class).get();
        // An unbought featured plan shows this message. Confirming it leads to BlanceActivity
        // while the preview stays hidden.
        alert("下载或购买会员后才能显示！").findViewById(R.id.tvBtnRight).performClick();
        assertEquals(View.GONE, locked.findViewById(R.id.case_presentation_wb).getVisibility());
        started(locked, BlanceActivity.class);
    }

    @Test
    public void buyAPlanWithPointsAndDownloadIt() throws Exception {
        JSONObject me = loggedIn();
        String file = upload("lanqiu.ppt", "ppt-lanqiu");
        JSONObject plan = plan(file, 50);
        WenZhangActivity screen = open(plan);
        download(screen);
        // The plan costs 50 and the new member has fewer points, so confirming the warning sends
        // the member to the balance screen.
        alert("账户积分不足请充值").findViewById(R.id.tvBtnRight).performClick();
        started(screen, BlanceActivity.class);

        // With 80 points, buying the 50-point plan leaves 30, which is asserted on the member
        // record below.
        points(me, 80);
        download(screen);
        assertEquals("开始下载....", toast());
        alert("下载成功！").findViewById(R.id.tvBtnRight).performClick();
        started(screen, MyDownloadActivity.class);
        assertEquals("下载文档\n（已购买）", button(screen));
        // The file is saved under slwx on external storage, named by the upload URL's last path
        // segment; for ".../pic/file/a.ppt" the name is "a.ppt".
        File saved = new File(Environment.getExternalStorageDirectory(), "slwx/" + file.substring(file.lastIndexOf('/') + 1));
        assertEquals("ppt-lanqiu", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals("30", server.find("member", "MEMBER_ID", me.getString("MEMBER_ID")).getString("INTEGRAL"));
        assertEquals(plan.getString("ID"), server.find("download", "MEMBERID", me.getString("MEMBER_ID")).getString("JIAOANID"));
    }

    @Test
    public void vipDownloadsWithoutPoints() throws Exception {
        JSONObject me = loggedIn();
        call("/pay/wxToPay", "userid", me.getString("MEMBER_ID"), "type", "2", "price", "198");
        // Marking the membership order paid on the server is what turns the button's label into
        // the VIP free-download text.
        server.paid(lastPayOrder(me));
        JSONObject plan = plan(upload("paiqiu.doc", "doc-paiqiu"), 50);
        WenZhangActivity screen = open(plan);
        assertEquals("VIP\n（免费下载）", button(screen));
        download(screen);
        assertEquals("开始下载....", toast());
        alert("下载成功！");
        JSONObject member = server.find("member", "MEMBER_ID", me.getString("MEMBER_ID"));
        // The download is recorded, yet INTEGRAL stays at "0", so a VIP download charges no
        // points.
        assertEquals("0", member.getString("INTEGRAL"));
        assertEquals("29", member.getString("SUM"));
        assertNotNull(server.find("download", "MEMBERID", me.getString("MEMBER_ID")));
    }
}
