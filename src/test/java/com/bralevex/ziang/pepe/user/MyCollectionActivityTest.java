/*
 * Checks the collections screen. One item of each of five kinds is collected, and each tab of the
 * strip must list exactly that item. The me field holds the logged-in member's ID for both collect
 * overloads. One collects a record through the ID in an API response's data, the other a record
 * added straight into a server table. tab() clicks a strip child and waits until the list shows
 * one item plus two extra entries, with the expected first row.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.pager.UserPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyCollectionActivityTest extends AppTest {
    private String me;

    private static ListView list(MyCollectionActivity collection) {
        return ((PullToRefreshListView) collection.findViewById(R.id.campus_nlsv)).getRefreshableView();
    }

    private static String first(MyCollectionActivity collection) {
        return ((TextView) list(collection).getAdapter().getView(1, null, list(collection)).findViewById(R.id.look_item_content)).getText().toString();
    }

    private static void tab(MyCollectionActivity collection, int index, String firstRow) {
        ((LinearLayout) collection.findViewById(R.id.mRadioGroup_content)).getChildAt(index).performClick();
        // A count of 3 is one item plus header and footer, and the first item sits at position 1.
        waitFor(() -> list(collection).getAdapter().getCount() == 3 && first(collection).equals(firstRow));
    }

    /** I collect what another member posted */
    private void collect(JSONObject answer) throws Exception {
        call("/collection/creat", "userid", me, "id", answer.getJSONObject("data").getString("ID"));
    }

    private void collect(String table, JSONObject record) throws Exception {
        call("/collection/creat", "userid", me, "id", server.add(table, record).getString("ID"));
    }

    @Test
    public void collectionsAreListedByKind() throws Exception {
        me = loggedIn().getString("MEMBER_ID");
        String other = member("").getString("MEMBER_ID");
        // This square post is never collected, so the first tab must leave it out and show only
        // "运动会开幕".
        call("/square/creat", "memberid", other, "content", "没收藏的广场", "type", "1");
        collect(call("/square/creat", "memberid", other, "content", "运动会开幕", "type", "1"));
        collect("video", new JSONObject().put("MEMBERID", other).put("TITLE", "前滚翻").put("CONTENT", "体操")
                .put("IMAGE", baseUrl + "/pic/file/v.png").put("BELONG", "小学").put("FILE", "v-roll-1"));
        collect(call("/zhaopin/creat", "memberid", other, "xuexiao", "第二中学", "zhiwei", "足球教练", "xinshui", "9000",
                "didian", "足球场", "xueli", "本科", "jingyan", "5年", "city", "广州市", "lianxi", "13900000002"));
        collect("jiaoan", new JSONObject().put("MEMBERID", other).put("TITLE", "足球单元").put("CONTENT", "六课时")
                .put("BELONG", "初中").put("FILE", baseUrl + "/pic/file/ball.ppt").put("NUM", "0"));
        collect(call("/text/creat", "memberid", other, "title", "足球课的热身", "content", "<p>慢跑</p>"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        UserPager.userpager.getView().findViewById(R.id.user_about_company).performClick();
        MyCollectionActivity collection = next(main, MyCollectionActivity.class).get();
        waitFor(() -> list(collection).getAdapter().getCount() == 3 && first(collection).equals("运动会开幕"));
        list(collection).getAdapter().getView(1, null, list(collection)).performClick();
        // Tapping a collected square post opens SquareActivity, which uses the post's content as
        // its title.
        assertEquals("运动会开幕", ((TextView) next(collection, SquareActivity.class).get().findViewById(R.id.activity_data_title)).getText().toString());
        tab(collection, 1, "前滚翻");
        // A job row shows the position and salary joined by three spaces.
        tab(collection, 2, "足球教练   9000");
        tab(collection, 3, "足球单元");
        tab(collection, 4, "足球课的热身");
    }

    @Test
    public void pullingUpLoadsTheNextCollections() throws Exception {
        me = loggedIn().getString("MEMBER_ID");
        String other = member("").getString("MEMBER_ID");
        for (int i = 0; i < 21; i++) collect(call("/square/creat", "memberid", other, "content", "晨跑打卡" + i, "type", "1"));
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // With 21 items collected the first load shows 20 of them plus header and footer, giving
        // 22.
        waitFor(() -> list(collection).getAdapter().getCount() == 22);
        answered();
        pullUp((PullToRefreshListView) collection.findViewById(R.id.campus_nlsv));
        // Pulling up loads the remaining item, raising the count to 23.
        waitFor(() -> list(collection).getAdapter().getCount() == 23);
    }
}
