/*
 * Tests the Square tab's three feeds and its tag strip, and supplies helpers that the post detail
 * tests reuse. square builds MainActivity and switches to the tab. feed reaches into the pager
 * adapter's page list for one page's list view. posts reads the texts of the data rows, and row
 * maps a text back to its adapter view. post creates a square row through /square/creat. Tests
 * seed posts on the server, then wait until the feeds show them.
 */
package com.bralevex.ziang.pepe.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.MyApplication;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class CampusPagerTest extends AppTest {
    /**
     * The suffix comes from the nanosecond clock and has at most six digits, keeping this test's
     * posts distinguishable.
     */
    private final String mark = "广场" + System.nanoTime() % 1000000;

    /** the Square tab of the app */
    public static MainActivity square() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_bottom_campus).performClick();
        answered();
        return main;
    }

    /** the feed of a tab: 0 同城, 1 推荐, 2 关注 */
    public static ListView feed(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.pager_campus_nosv);
        // mListViews in CampusPager.MyPagerAdapter is read directly; it is indexed by tab in the
        // same order as the tabs.
        View page = ((CampusPager.MyPagerAdapter) pager.getAdapter()).mListViews.get(tab);
        return ((PullToRefreshListView) page.findViewById(R.id.home_data)).getRefreshableView();
    }

    /** the posts' texts, from the rows between the pull header and footer */
    public static List<String> posts(ListView list) {
        List<String> posts = new ArrayList<>();
        // Positions run from just after the header views to just before the footer views. With 1
        // header, 3 posts and 1 footer the count is 5, and positions 1 to 3 are read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            posts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.look_item_content)).getText().toString());
        }
        return posts;
    }

    public static View row(ListView list, String content) {
        // If content is absent, indexOf gives -1, so the returned view is the one just before the
        // first post rather than null. Callers therefore wait for the post first.
        return list.getAdapter().getView(list.getHeaderViewsCount() + posts(list).indexOf(content), null, list);
    }

    /**
     * Builds the request as memberid, content and type 1, followed by any extra name/value pairs
     * in more. It returns the created row from the response's data field.
     */
    public static JSONObject post(JSONObject member, String content, String... more) throws Exception {
        String[] params = {"memberid", member.getString("MEMBER_ID"), "content", content, "type", "1"};
        // For example, more = {"dz", "杭州市"} gives an eight-element array ending in dz, 杭州市.
        String[] all = new String[params.length + more.length];
        System.arraycopy(params, 0, all, 0, params.length);
        System.arraycopy(more, 0, all, params.length, more.length);
        return call("/square/creat", all).getJSONObject("data");
    }

    @Test
    public void theThreeFeedsShowRecommendedLocalAndFollowedPosts() throws Exception {
        JSONObject me = loggedIn();
        JSONObject friend = member("");
        post(friend, mark + "同城帖", "dz", "杭州市");
        post(friend, mark + "外地帖", "dz", "北京市");
        post(member(""), mark + "路人帖", "dz", "北京市");
        call("/attention/creat", "memberid", me.getString("MEMBER_ID"), "userid", friend.getString("MEMBER_ID"));
        // The city part of REGION is 杭州市, matching the dz of the 同城帖 post.
        PreferenceUtil.putString("REGION", "浙江省-杭州市-西湖区");

        MainActivity main = square();
        ListView recommended = feed(main, 1);
        waitFor(() -> posts(recommended).containsAll(List.of(mark + "同城帖", mark + "外地帖", mark + "路人帖")));
        // The 推荐 feed shows all three posts and marks the friend's post as 已关注.
        assertEquals("已关注", ((TextView) row(recommended, mark + "外地帖").findViewById(R.id.guangchang_item_guanzhu)).getText().toString());

        click(main, R.id.activity_jiao_zi_manger_01);
        ListView local = feed(main, 0);
        waitFor(() -> posts(local).contains(mark + "同城帖"));
        // 同城 keeps the post whose dz matches the region's city and drops the 北京市 one.
        assertFalse(posts(local).contains(mark + "外地帖"));

        click(main, R.id.activity_jiao_zi_manger_03);
        ListView followed = feed(main, 2);
        waitFor(() -> posts(followed).containsAll(List.of(mark + "同城帖", mark + "外地帖")));
        // 关注 keeps only posts by followed members, and home_tab_rl is hidden on that page.
        assertFalse(posts(followed).contains(mark + "路人帖"));
        assertEquals(View.GONE, main.findViewById(R.id.home_tab_rl).getVisibility());

        row(followed, mark + "外地帖").performClick();
        SquareActivity opened = next(main, SquareActivity.class).get();
        assertEquals(mark + "外地帖", ((TextView) opened.findViewById(R.id.activity_data_title)).getText().toString());
        // Tapping a row's avatar opens the author's profile, with their MEMBER_ID as USERID.
        row(followed, mark + "外地帖").findViewById(R.id.look_item_pic).performClick();
        assertEquals(friend.getString("MEMBER_ID"), next(main, PersonDataActivity.class).get().getIntent().getStringExtra("USERID"));
        // MyApplication.nowcity is static and outlives this test, so it is reset to keep the city
        // from carrying into later tests.
        MyApplication.nowcity = "";
    }

    @Test
    public void aTagFiltersTheFeedAndTurnsBlue() throws Exception {
        loggedIn();
        // The bq row makes the tag appear in the strip; only the first post below carries it.
        server.add("bq", new JSONObject().put("TITLE", mark + "跑步"));
        JSONObject poster = member("");
        String image = baseUrl + "/pic/file/run.png";
        post(poster, mark + "晨跑", "bq", mark + "跑步", "images", image);
        post(poster, mark + "闲聊", "images", image);

        MainActivity main = square();
        ListView recommended = feed(main, 1);
        waitFor(() -> posts(recommended).containsAll(List.of(mark + "晨跑", mark + "闲聊")));
        LinearLayout tags = main.findViewById(R.id.mRadioGroup_content);
        assertEquals("#全部", ((TextView) tags.getChildAt(0)).getText().toString());
        TextView tag = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals("#" + mark + "跑步")) tag = (TextView) tags.getChildAt(i);
        }
        // If no label matched, tag is still null and this line throws, failing the test.
        tag.performClick();
        // The chosen tag turns #085087 and 全部 goes back to black; the feed then narrows to the
        // tagged post alone.
        assertEquals(Color.parseColor("#085087"), tag.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) tags.getChildAt(0)).getCurrentTextColor());
        waitFor(() -> posts(recommended).equals(List.of(mark + "晨跑")));
        assertEquals("#" + mark + "跑步", ((TextView) row(recommended, mark + "晨跑").findViewById(R.id.look_item_bq)).getText().toString());
    }
}
