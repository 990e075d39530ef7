/*
 * Robolectric tests for the message centre reached from the Me tab. Each test seeds the fake
 * server, partly through the app's own API with call and partly by adding table rows directly,
 * then opens the screen through MainActivity and reads rows straight from the list's adapter.
 * people() must run first, since mine, reply and message all read the two members it stores. The
 * tests cover which tab lists a message and its unread dot, where a tapped reply leads and that it
 * sets ISREAD to 1, and that pulling the list down marks all of my messages read.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.DataActivity;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.pager.UserPager;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class XiaoxiActivityTest extends AppTest {
    /**
     * Set by people(): me is the logged-in member who owns the posts, and other writes the replies
     * and likes.
     */
    private JSONObject me, other;

    /** I am logged in; another member will reply to and like what I post */
    private void people() throws Exception {
        me = loggedIn();
        other = member("");
    }

    /**
     * Posts to path as me: memberid and my id go first, then the given pairs, and the new record's
     * ID is read from the reply's data object. For mine("/square/creat", "content", "篮球赛", "type",
     * "1") the call gets six strings: memberid, my id, content, 篮球赛, type, 1.
     */
    private String mine(String path, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 2];
        all[0] = "memberid";
        all[1] = me.getString("MEMBER_ID");
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        return call(path, all).getJSONObject("data").getString("ID");
    }

    /**
     * Comments on item id as the other member; the tests count on each such reply showing up as a
     * message to me.
     */
    private void reply(String id, String content) throws Exception {
        call("/comment/creat", "userid", other.getString("MEMBER_ID"), "id", id, "content", content);
    }

    /** the Me tab's message centre, once its first tab has loaded */
    private XiaoxiActivity open(int rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        UserPager.userpager.getView().findViewById(R.id.user_myqorder).performClick();
        // Waits for main's weidu to become positive before taking the activity the click started;
        // each caller has seeded unread messages first.
        waitFor(() -> main.weidu > 0);
        XiaoxiActivity xiaoxi = next(main, XiaoxiActivity.class).get();
        // The adapter counts two entries besides the messages, one of them ahead of the messages
        // (see row), so a tab with one message reports 3.
        waitFor(() -> list(xiaoxi).getAdapter().getCount() == rows + 2);
        return xiaoxi;
    }

    private static ListView list(XiaoxiActivity xiaoxi) {
        return ((PullToRefreshListView) xiaoxi.findViewById(R.id.campus_nlsv)).getRefreshableView();
    }

    private static View row(XiaoxiActivity xiaoxi, int position) {
        // Adds one to skip the entry ahead of the messages; a null convertView makes the adapter
        // build a fresh row, so the values read are current.
        return list(xiaoxi).getAdapter().getView(position + 1, null, list(xiaoxi));
    }

    private static String title(XiaoxiActivity xiaoxi, int position) {
        return ((TextView) row(xiaoxi, position).findViewById(R.id.xiaoxi_layout_title)).getText().toString();
    }

    private static boolean unread(XiaoxiActivity xiaoxi, int position) {
        return row(xiaoxi, position).findViewById(R.id.xiaoxi_layout_isread).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks the index-th child of the tab strip; the tests use 0 for replies, 1 for likes and 2
     * for system notices.
     */
    private static void tab(XiaoxiActivity xiaoxi, int index) {
        ((LinearLayout) xiaoxi.findViewById(R.id.mRadioGroup_content)).getChildAt(index).performClick();
    }

    private JSONObject message(String text) {
        // Finds my first message with exactly this text in the server's xxzx table, or null when
        // there is none, in which case a caller's getString throws NullPointerException.
        for (JSONObject x : server.table("xxzx")) if (x.optString("TEXT").equals(text) && x.optString("USERID").equals(me.optString("MEMBER_ID"))) return x;
        return null;
    }

    @Test
    public void messagesAreListedByTabWithUnreadDots() throws Exception {
        people();
        String square = mine("/square/creat", "content", "晨跑打卡", "type", "1");
        reply(square, "加油！");
        call("/square/click", "squareid", square, "userid", other.getString("MEMBER_ID"), "type", "1");
        // A system notice, TYPE 3, goes straight into the table with ISREAD 0, since no app call
        // is used to make one.
        server.add("xxzx", new JSONObject().put("USERID", me.getString("MEMBER_ID")).put("TYPE", "3").put("TEXT", "体测成绩已发布").put("ISREAD", "0"));
        // Only the reply lists on the first tab, so one row.
        XiaoxiActivity xiaoxi = open(1);
        assertEquals(other.getString("NICK") + "：回复了你的广场  加油！", title(xiaoxi, 0));
        assertTrue(unread(xiaoxi, 0));
        // Both the reply tab's badge and the system tab's badge show while those messages are
        // unread.
        assertEquals(View.VISIBLE, xiaoxi.findViewById(R.id.activity_xiaoxi_num1).getVisibility());
        assertEquals(View.VISIBLE, xiaoxi.findViewById(R.id.activity_xiaoxi_num3).getVisibility());
        tab(xiaoxi, 1);
        waitFor(() -> title(xiaoxi, 0).equals(other.optString("NICK") + "：赞了你的广场  晨跑打卡"));
        tab(xiaoxi, 2);
        waitFor(() -> title(xiaoxi, 0).equals("系统通知：体测成绩已发布"));
        // One notice plus the two extra entries.
        assertEquals(3, list(xiaoxi).getAdapter().getCount());
    }

    @Test
    public void aReplyIsMarkedReadAndOpensWhatItIsAbout() throws Exception {
        people();
        // The video row is added directly, and its ID is taken from what server.add returns.
        String video = server.add("video", new JSONObject().put("MEMBERID", me.getString("MEMBER_ID")).put("TITLE", "跳绳教学")
                .put("CONTENT", "跳绳的基本动作").put("IMAGE", baseUrl + "/pic/file/video.png").put("BELONG", "小学").put("FILE", "v-rope-1")).getString("ID");
        String text = mine("/text/creat", "title", "体育课教案心得", "content", "<p>分组练习</p>");
        String square = mine("/square/creat", "content", "篮球赛", "type", "1");
        reply(video, "学会了");
        reply(text, "写得好");
        reply(square, "精彩");
        // Three replies, one on each kind of post.
        XiaoxiActivity xiaoxi = open(3);

        // List position 1 is the first message. Replies were made in the order video, text,
        // square; position 1 opens the square, 2 the text and 3 the video, so the newest reply
        // comes first.
        list(xiaoxi).performItemClick(null, 1, 1);
        // waitFor allows the next screen to be started after the click returns, and it is taken
        // only once it exists.
        waitFor(() -> shadowOf(xiaoxi).peekNextStartedActivity() != null);
        SquareActivity squareScreen = next(xiaoxi, SquareActivity.class).get();
        assertEquals(square, squareScreen.getIntent().getStringExtra("SQUARE_ID"));
        // Opening a reply also marks it read on the server.
        assertEquals("1", message("回复了你的广场").getString("ISREAD"));
        waitFor(() -> !unread(xiaoxi, 0));

        list(xiaoxi).performItemClick(null, 2, 2);
        waitFor(() -> shadowOf(xiaoxi).peekNextStartedActivity() != null);
        assertEquals("体育课教案心得", next(xiaoxi, DataActivity.class).get().getIntent().getStringExtra("TITLE"));

        list(xiaoxi).performItemClick(null, 3, 3);
        waitFor(() -> shadowOf(xiaoxi).peekNextStartedActivity() != null);
        assertEquals(video, next(xiaoxi, ShiPinActivity.class).get().getIntent().getStringExtra("ID"));
        assertEquals("1", message("回复了你的视频").getString("ISREAD"));
    }

    @Test
    public void pullingDownMarksTheWholeTabRead() throws Exception {
        people();
        String square = mine("/square/creat", "content", "足球训练", "type", "1");
        reply(square, "几点开始？");
        reply(square, "我也去");
        // Two replies to the same post.
        XiaoxiActivity xiaoxi = open(2);
        // The second row is unread before the pull, not only the first.
        assertTrue(unread(xiaoxi, 1));
        pullDown((PullToRefreshListView) xiaoxi.findViewById(R.id.campus_nlsv));
        // The reply tab's badge going away shows that the refresh has finished.
        waitFor(() -> xiaoxi.findViewById(R.id.activity_xiaoxi_num1).getVisibility() == View.GONE);
        assertFalse(unread(xiaoxi, 0));
        assertFalse(unread(xiaoxi, 1));
        // Every one of my messages on the server now has ISREAD 1.
        for (JSONObject x : server.table("xxzx")) if (x.optString("USERID").equals(me.getString("MEMBER_ID"))) assertEquals("1", x.getString("ISREAD"));
    }

    /** a finger drags the list down from its top and lets go */
    private static void pullDown(PullToRefreshListView view) {
        // The gesture is a press at y 10, then moves in 50 px steps from y 60 to y 1160 (23
        // events) timed t+60 to t+1160, then a release at y 1200 at t+1300, so both times and
        // positions only increase.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 50) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
    }
}
