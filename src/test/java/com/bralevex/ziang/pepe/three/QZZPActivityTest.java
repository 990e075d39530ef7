/*
 * Robolectric tests for the job-post screen opened from the home tab. Each test creates a post
 * through the server's /zhaopin/creat call. jobs() then opens the list and waits until that post
 * heads it, and the test checks the list row, the detail screen that open() starts, or closing
 * one's own post. row() and open() rely on the list that jobs() has already loaded.
 */
package com.bralevex.ziang.pepe.three;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class QZZPActivityTest extends AppTest {
    /** a job post, as its poster publishes it */
    private static JSONObject post(JSONObject poster, String zhiwei) throws Exception {
        // Only the title varies between posts. The fixed salary, place, city, phone, e-mail and
        // site are the exact strings the tests check, and the returned data object supplies
        // ZHAOPIN_ID.
        return call("/zhaopin/creat", "memberid", poster.getString("MEMBER_ID"), "xuexiao", "育才中学", "zhiwei", zhiwei,
                "xinshui", "6000-8000", "didian", "海淀区体育馆", "xueli", "本科", "jingyan", "1-3年", "city", "北京市-市辖区-海淀区",
                "lianxi", "13912345678", "miaoshu", "负责篮球队训练", "qit", "五险一金", "email", "hr@yucai.example", "url", "www.yucai.example")
                .getJSONObject("data");
    }

    /** the Home tab's 求职招聘 tile, with the newest post loaded first */
    private static QZZPActivity jobs(String first) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePager.homepager.getView().findViewById(R.id.homepager_Bank_btn).performClick();
        QZZPActivity jobs = next(main, QZZPActivity.class).get();
        // A count above 2 means at least one post besides the two non-post adapter positions.
        // Matching the title also rules out a list loaded before the new post existed.
        waitFor(() -> list(jobs).getAdapter().getCount() > 2 && row(jobs, 0, R.id.look_item_content).equals(first));
        answered();
        return jobs;
    }

    private static ListView list(QZZPActivity jobs) {
        return ((PullToRefreshListView) jobs.findViewById(R.id.campus_nlsv)).getRefreshableView();
    }

    private static String row(QZZPActivity jobs, int position, int id) {
        // Adapter position 0 is not a post, so post n is built from position n + 1. Because
        // convertView is null, each call builds a fresh row.
        return ((TextView) list(jobs).getAdapter().getView(position + 1, null, list(jobs)).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static QZZPDataActivity open(QZZPActivity jobs) {
        // Position 1 is the newest post, the one jobs() waited for.
        list(jobs).performItemClick(null, 1, 1);
        return next(jobs, QZZPDataActivity.class).get();
    }

    @Test
    public void jobPostsAreListedNewestFirst() throws Exception {
        loggedIn();
        JSONObject poster = member("");
        post(poster, "篮球教练");
        QZZPActivity jobs = jobs("篮球教练");
        assertEquals(poster.getString("NICK"), row(jobs, 0, R.id.look_item_username));
        assertEquals("6000-8000", row(jobs, 0, R.id.look_item_pl));
        assertEquals("海淀区体育馆", row(jobs, 0, R.id.look_item_zan));
        assertEquals("关注", row(jobs, 0, R.id.look_item_isattention));
        ViewGroup tags = list(jobs).getAdapter().getView(1, null, list(jobs)).findViewById(R.id.let_lieidle_data_psfs);
        // The tags' third child holds the city's first segment: 北京市-市辖区-海淀区 gives 北京市.
        assertEquals("北京市", ((TextView) tags.getChildAt(2)).getText().toString());
    }

    @Test
    public void aPostShowsItsDetailsAndCallsThePoster() throws Exception {
        loggedIn();
        JSONObject poster = member("");
        post(poster, "田径教练");
        QZZPDataActivity data = open(jobs("田径教练"));
        assertEquals("月薪:6000-8000", text(data, R.id.activity_qzzpdata_money));
        assertEquals("负责篮球队训练", text(data, R.id.activity_qzzpdata_zhiweiyaoqiu));
        // The salary gets a 月薪: prefix, miaoshu fills the requirements field, and the address
        // joins city and place with two spaces.
        assertEquals("北京市-市辖区-海淀区  海淀区体育馆", text(data, R.id.activity_qzzpdata_dizhi));
        assertEquals("hr@yucai.example", text(data, R.id.activity_qzzpdata_youxiang));
        click(data, R.id.activity_qzzpdata_wangzhi);
        assertEquals("http://www.yucai.example", shadowOf(data).getNextStartedActivity().getDataString());
        click(data, R.id.activity_qzzpdata_userdata);
        assertEquals(poster.getString("MEMBER_ID"), next(data, PersonDataActivity.class).get().getIntent().getStringExtra("USERID"));
        click(data, R.id.activity_qzzpdata_btn);
        // Calling is confirmed in a dialog, and the confirmation only opens the dialer with the
        // posted number.
        alert("是否启动通话进行联系").findViewById(R.id.tvBtnRight).performClick();
        Intent dial = shadowOf(data).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
    }

    @Test
    public void myOwnPostIsClosed() throws Exception {
        JSONObject me = loggedIn();
        String id = post(me, "游泳教练").getString("ZHAOPIN_ID");
        QZZPDataActivity data = open(jobs("游泳教练"));
        // Because the logged-in member made this post, the button offers closing instead of
        // calling.
        assertEquals("关闭招聘", text(data, R.id.activity_qzzpdata_btn));
        click(data, R.id.activity_qzzpdata_btn);
        assertEquals("操作成功！", toast());
        assertEquals("已关闭", text(data, R.id.activity_qzzpdata_btn));
        // Closing sets STATUS to 1 on the server's post with this ZHAOPIN_ID.
        assertEquals("1", server.find("zhaopin", "ID", id).getString("STATUS"));
    }
}
