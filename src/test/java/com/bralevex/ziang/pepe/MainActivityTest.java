/*
 * Runs MainActivity against the test server, which each test first fills with rows or a logged-in
 * member. Each test builds the activity with Robolectric and polls the main looper until the
 * background requests have filled the views or public fields. It then checks the screen text,
 * fields such as weidu and num2, or the rows the server now holds. In the scan test no scanner
 * runs: the test takes the started scan intent and hands its result straight back to the activity.
 */
package com.bralevex.ziang.pepe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTest {
    /** the start: the launcher shows its four tabs, home checked and filled from the stand-in (README's start command prints it) */
    @Test
    public void startsOnHomeWithFourTabs() throws Exception {
        // One row for each home section: banner ad, video, article and lesson plan; the waitFor
        // below looks for each title.
        server.add("ad", new JSONObject().put("IMAGE", baseUrl + "/pic/file/ad.png").put("CONTENT", "开学季体育节"));
        server.add("video", new JSONObject().put("TITLE", "篮球三步上篮").put("IMAGE", baseUrl + "/pic/file/v.png").put("BELONG", "初中").put("TYPE", "课堂实录"));
        server.add("text", new JSONObject().put("TITLE", "冬季长跑怎样热身").put("CONTENT", "<p>慢跑十分钟</p>").put("BELONG", "训练").put("TYPE", "1"));
        server.add("jiaoan", new JSONObject().put("TITLE", "立定跳远教案").put("FILE", baseUrl + "/pic/file/ldty.pdf").put("BELONG", "小学").put("CONTENT", "").put("NUM", "5"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_title_mv)).getChildAt(0);
        // The sections load on background threads and answer in any order, so all three titles and
        // the banner's adapter must be present before anything is asserted.
        waitFor(() -> screenText(main).contains("立定跳远教案") && screenText(main).contains("冬季长跑怎样热身") && screenText(main).contains("篮球三步上篮")
                && banner.getAdapter() != null);
        System.out.println("第一屏: " + screenText(main));
        // The server is static and shared by every test class, so ad rows from other tests may
        // also exist; the banner is compared with the whole table's size, not with 1.
        assertEquals(server.table("ad").size(), banner.getAdapter().getCount());
        assertEquals(4, main.rg_content_fragment.getChildCount());
        assertEquals("首页", ((RadioButton) main.findViewById(R.id.rb_bottom_home)).getText().toString());
        assertEquals(R.id.rb_bottom_home, main.rg_content_fragment.getCheckedRadioButtonId());
        // The bottom tab labels come last in layout order, so the collected screen text ends with
        // them.
        assertTrue(screenText(main).endsWith("首页 广场 任务 我的"));
    }

    /** the unread count adds one while today's sign-in is pending */
    @Test
    public void newsnumberCountsUnreadMessagesPerType() throws Exception {
        JSONObject member = loggedIn();
        server.add("xxzx", new JSONObject().put("USERID", member.getString("MEMBER_ID")).put("TYPE", "2").put("ISREAD", "0"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polling on weidu is enough, because all three counts are set once the unread request
        // answers.
        waitFor(() -> main.weidu > 0);
        assertEquals(0, main.num1);
        assertEquals(1, main.num2);
        // The one unread message is TYPE "2", which gives num1 0 and num2 1; the pending sign-in
        // adds one more, so 0 + 1 + 1 = 2.
        assertEquals(2, main.weidu);
    }

    @Test
    public void scannedCodeReachesServerAndShowsItsMsg() throws Exception {
        JSONObject member = loggedIn();
        server.add("qrcode", new JSONObject().put("CODE", "PE-2026-001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getcode();
        // getcode() must have asked for a result with the zxing SCAN action; the shadow records
        // that request instead of starting a scanner.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "PE-2026-001"));
        assertEquals("扫码成功", toast());
        // The server row for the scanned CODE must now carry the logged-in member's id.
        assertEquals(member.getString("MEMBER_ID"), server.find("qrcode", "CODE", "PE-2026-001").getString("MEMBERID"));
    }
}
