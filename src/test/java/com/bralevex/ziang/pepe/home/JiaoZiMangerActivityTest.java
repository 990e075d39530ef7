/*
 * Exercises the featured zone reached from the home tile: its three pager tabs of lesson plans,
 * videos and articles, filtered by level, channel and keyword, and the points purchase that
 * unlocks a paid featured video. Static helpers open the zone, reach a tab's inner list through
 * the pager adapter's page list, and find rows by their title view; other tests in this package
 * reuse them. Every seeded title carries the per-instance mark, so the assertions only look at
 * rows this test added, even if the fake server holds rows from other tests.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class JiaoZiMangerActivityTest extends AppTest {
    /**
     * The nanoTime suffix, kept below one million, makes titles differ between test instances, so
     * contains and equals checks on a list ignore other tests' data.
     */
    private final String mark = "精选" + System.nanoTime() % 1000000;

    /** the Home tile 精选 opens the featured zone */
    static JiaoZiMangerActivity zone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.homepager_foundhouse_btn);
        return next(main, JiaoZiMangerActivity.class).get();
    }

    /** the list of a tab: 0 资料, 1 视频, 2 文章 */
    static ListView list(JiaoZiMangerActivity zone, int tab) {
        ViewPager pager = zone.findViewById(R.id.pager_campus_nosv);
        View page = ((JiaoZiMangerActivity.MyPagerAdapter) pager.getAdapter()).mListViews.get(tab);
        return ((PullToRefreshListView) page.findViewById(R.id.home_data)).getRefreshableView();
    }

    /** the rows' titles (data rows sit between the pull header and footer) */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // When only the header and footer are present (count 2), the loop body never runs and the
        // result is empty.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.look_item_content).trim());
        }
        return titles;
    }

    static View row(ListView list, String title) {
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.look_item_content).trim().equals(title)) return row;
        }
        // Failing with an AssertionError rather than returning null puts the missing title in the
        // test failure.
        throw new AssertionError("no row " + title);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Seeds a video on the fake server: JZ "1" marks rows the tests expect in the zone and "0" one
     * expected to stay out, and MONEY is sent as a string, so 10 shows as "10积分" on the row; FILE
     * is derived from the title's hashCode.
     */
    static JSONObject video(String title, String belong, String jz, int money) throws Exception {
        return server.add("video", new JSONObject().put("TITLE", title).put("BELONG", belong).put("TYPE", "课堂实录").put("JZ", jz)
                .put("MONEY", "" + money).put("IMAGE", baseUrl + "/pic/file/cover.png").put("FILE", "vod-" + title.hashCode())
                .put("CONTENT", title + "简介"));
    }

    private static void search(JiaoZiMangerActivity zone, String keyword) {
        answered();
        EditText search = zone.findViewById(R.id.homepager_search);
        search.setText(keyword);
        // Firing IME_ACTION_SEARCH on the field runs the activity's editor-action handler, the
        // same path as the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theThreeTabsListFeaturedContentByLevelChannelAndKeyword() throws Exception {
        loggedIn();
        // The two JZ "1" videos sit at different levels and the third has JZ "0", so the video
        // checks can tell the level filter apart from the featured flag.
        video(mark + "小学视频", "小学", "1", 10);
        video(mark + "高中视频", "高中", "1", 10);
        video(mark + "普通视频", "小学", "0", 0);
        server.add("jiaoan", new JSONObject().put("TITLE", mark + "教案").put("BELONG", "初中").put("JZ", "1").put("NUM", "5")
                .put("FILE", baseUrl + "/pic/file/ja.pdf").put("CONTENT", "教案简介"));
        server.add("homesort", new JSONObject().put("TITLE", mark + "类").put("JZ", "1"));
        server.add("text", new JSONObject().put("TITLE", mark + "甲文章").put("BELONG", mark + "类").put("JZ", "1").put("CONTENT", "甲"));
        server.add("text", new JSONObject().put("TITLE", mark + "乙文章").put("BELONG", "别类").put("JZ", "1").put("CONTENT", "乙"));

        JiaoZiMangerActivity zone = zone();
        ListView videos = list(zone, 1);
        waitFor(() -> titles(videos).contains(mark + "高中视频"));
        assertTrue(titles(videos).contains(mark + "小学视频"));
        // This video has JZ "0", so it must be absent even though its level matches a shown one.
        assertFalse(titles(videos).contains(mark + "普通视频"));
        assertEquals("10积分", text(row(videos, mark + "小学视频"), R.id.look_item_content_jf));
        answered();
        click(zone, R.id.activity_shi_pin_manger_02);
        // After this button the list must drop the 高中 video and keep the 小学 one, so the wait
        // checks both sides of the filter.
        waitFor(() -> !titles(videos).contains(mark + "高中视频") && titles(videos).contains(mark + "小学视频"));

        answered();
        click(zone, R.id.activity_jiao_zi_manger_01);
        ListView plans = list(zone, 0);
        // A count above 2 means at least one data row has arrived beyond the header and footer.
        waitFor(() -> plans.getAdapter().getCount() > 2 && titles(plans).contains(mark + "教案"));
        // The NUM "5" seeded above appears as the points part of the row's subtitle, after the
        // download count and the level.
        assertEquals("0人下载  ·  初中  ·  5积分", text(row(plans, mark + "教案"), R.id.look_item_jiaoan));
        answered();
        click(zone, R.id.activity_eke_type_rl);
        // The level picker is a popup window, so its list comes from Robolectric's latest popup
        // rather than the activity's views.
        ListView levels = shadowOf(zone.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_goods_type_summary);
        // Position 3 picks the entry labelled 高中, as the button text in the wait confirms; the 初中
        // plan must then drop out.
        levels.performItemClick(null, 3, 3);
        waitFor(() -> ((TextView) zone.findViewById(R.id.activity_eke_type_rl)).getText().toString().equals("高中") && !titles(plans).contains(mark + "教案"));

        answered();
        click(zone, R.id.activity_jiao_zi_manger_03);
        assertEquals(View.VISIBLE, zone.findViewById(R.id.home_tab_wz).getVisibility());
        ListView articles = list(zone, 2);
        waitFor(() -> titles(articles).contains(mark + "乙文章"));
        LinearLayout strip = zone.findViewById(R.id.mRadioGroup_content);
        answered();
        // Channel buttons are created at runtime inside the strip, so the loop finds the seeded
        // channel by its text rather than by id.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i)).getText().toString().equals(mark + "类")) strip.getChildAt(i).performClick();
        }
        // Only the article whose BELONG names the seeded channel remains; the one filed under 别类
        // drops out.
        waitFor(() -> titles(articles).equals(List.of(mark + "甲文章")));

        answered();
        // The strip's first child clears the channel filter, which brings the other article back.
        strip.getChildAt(0).performClick();
        waitFor(() -> titles(articles).contains(mark + "乙文章"));
        click(zone, R.id.home_title_more);
        assertEquals(View.VISIBLE, zone.findViewById(R.id.activity_eke_tang_ll).getVisibility());
        // An empty keyword must leave the list as it was, so this check runs at once without a
        // wait.
        search(zone, "");
        assertTrue(titles(articles).contains(mark + "甲文章"));
        search(zone, mark + "乙");
        waitFor(() -> titles(articles).equals(List.of(mark + "乙文章")));
    }

    @Test
    public void aFeaturedVideoIsBoughtWithPointsThenPlays() throws Exception {
        JSONObject member = loggedIn();
        // The member starts with 20 points against a 30-point price, so the first pay attempt must
        // end in the insufficient-points alert, which its left button dismisses.
        points(member, 20);
        video(mark + "付费视频", "初中", "1", 30);
        JiaoZiMangerActivity zone = zone();
        ListView videos = list(zone, 1);
        waitFor(() -> titles(videos).contains(mark + "付费视频"));

        row(videos, mark + "付费视频").performClick();
        alert("需购买后观看").findViewById(R.id.tvBtnRight).performClick();
        Dialog sheet = dialog();
        // The payment sheet shows the member's current balance, here the 20 just set.
        assertEquals("20积分", ((TextView) sheet.findViewById(R.id.activity_payment_jf)).getText().toString());
        sheet.findViewById(R.id.activity_payment_pay).performClick();
        alert("账户积分不足请充值").findViewById(R.id.tvBtnLeft).performClick();

        // Raising the balance to 50 lets the purchase go through, and 50 minus 30 leaves the 20
        // checked on the server at the end.
        points(member, 50);
        row(videos, mark + "付费视频").performClick();
        alert("需购买后观看").findViewById(R.id.tvBtnRight).performClick();
        dialog().findViewById(R.id.activity_payment_pay).performClick();
        assertEquals("购买成功！", toast());
        ShiPinActivity player = next(zone, ShiPinActivity.class).get();
        waitFor(() -> ((TextView) player.findViewById(R.id.video_view)).getText().toString().equals(mark + "付费视频"));
        assertEquals("20", server.find("member", "MEMBER_ID", member.getString("MEMBER_ID")).getString("INTEGRAL"));
    }
}
