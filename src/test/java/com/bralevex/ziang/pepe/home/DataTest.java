/*
 * Checks an article's page in DataActivity: the title, author, content and view count, comments,
 * the author link, web content for TYPE "2", and the collect, follow and comment actions. write()
 * puts an article by a new member on the server and keeps the article and its author in fields.
 * open() builds a fresh MainActivity, keeps it in main, taps the article's home row and returns
 * the DataActivity it started. read() calls write() and then open(). Each toggle test checks the
 * icon or label and the server row in both directions.
 */
package com.bralevex.ziang.pepe.home;

import static com.bralevex.ziang.pepe.pager.HomePagerTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DataTest extends AppTest {
    /**
     * author, text and main are set by write() and open() and then read by the test body; main is
     * kept so a test can recheck the home row after acting on the page.
     */
    private JSONObject author;
    private JSONObject text;
    private MainActivity main;

    /** an article by another member */
    private void write(String title) throws Exception {
        author = member("");
        // LIULAN "41" lets the page show 41 while opening the page raises the server's count to
        // 42.
        text = server.add("text", new JSONObject().put("MEMBERID", author.getString("MEMBER_ID")).put("TITLE", title)
                .put("CONTENT", "<p>慢跑十分钟再拉伸</p>").put("BELONG", "训练").put("TYPE", "1").put("LIULAN", "41"));
    }

    /** a new article, opened from the home tab's list */
    private DataActivity read(String title) throws Exception {
        write(title);
        return open(title);
    }

    private DataActivity open(String title) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> row(main, title) != null);
        row(main, title).performClick();
        return next(main, DataActivity.class).get();
    }

    private static String text(DataActivity data, int id) {
        return ((TextView) data.findViewById(id)).getText().toString();
    }

    private static int icon(DataActivity data, int id) {
        // The shadow reports the resource the drawable was built from, so icons are compared by
        // their R.mipmap ids.
        return shadowOf(((ImageView) data.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anArticleShowsItsPageViewsAndComments() throws Exception {
        write("长跑前的热身");
        // The comment exists before the page opens, so it appears in the first load.
        call("/comment/creat", "id", text.getString("ID"), "userid", member("").getString("MEMBER_ID"), "content", "学到了");
        DataActivity data = open("长跑前的热身");
        assertEquals("长跑前的热身", text(data, R.id.activity_data_title));
        assertEquals(author.getString("NICK"), text(data, R.id.pager_agmenmain_name));
        // The HTML CONTENT is shown as text; trim removes the whitespace that rendering the
        // paragraph adds around it.
        assertEquals("慢跑十分钟再拉伸", text(data, R.id.notice_text).trim());
        assertEquals("41人看过", text(data, R.id.activity_data_liulan));
        // The page shows the count it loaded, while the server's count becomes 42 afterwards.
        waitFor(() -> "42".equals(server.find("text", "ID", text.optString("ID")).optString("LIULAN")));
        ListView comments = data.findViewById(R.id.activity_data_nslv);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        assertEquals("学到了", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_itme_content)).getText().toString());
        click(data, R.id.pager_agmenmain_headpic);
        // Tapping the author's head picture opens PersonDataActivity with USERID set to the
        // author's id.
        assertEquals(author.getString("MEMBER_ID"), next(data, PersonDataActivity.class).get().getIntent().getStringExtra("USERID"));

        // An article of TYPE "2" whose CONTENT is a URL is loaded in the notice_img WebView
        // instead of being shown as text.
        server.add("text", new JSONObject().put("TITLE", "体质健康标准解读").put("CONTENT", "http://127.0.0.1/bz.html").put("BELONG", "训练").put("TYPE", "2"));
        DataActivity page = open("体质健康标准解读");
        assertEquals("http://127.0.0.1/bz.html", shadowOf((WebView) page.findViewById(R.id.notice_img)).getLastLoadedUrl());
    }

    @Test
    public void collectingTurnsTheStarYellowAndBack() throws Exception {
        JSONObject member = loggedIn();
        DataActivity data = read("跳远助跑节奏");
        assertEquals(R.mipmap.shoucanghei, icon(data, R.id.shoucanghei_data));
        click(data, R.id.shoucanghei_data);
        waitFor(() -> icon(data, R.id.shoucanghei_data) == R.mipmap.shoucang_huang);
        // Collecting stores a row for this member whose TARGETID is the article's id.
        assertEquals(text.getString("ID"), server.find("collection", "USERID", member.getString("MEMBER_ID")).getString("TARGETID"));
        click(data, R.id.shoucanghei_data);
        waitFor(() -> icon(data, R.id.shoucanghei_data) == R.mipmap.shoucanghei);
        // The second click deletes that row, so no collection remains for the member.
        assertEquals(null, server.find("collection", "USERID", member.getString("MEMBER_ID")));
    }

    @Test
    public void followingTheAuthorAndUnfollowing() throws Exception {
        JSONObject member = loggedIn();
        DataActivity data = read("实心球出手角度");
        click(data, R.id.pager_agmenmain_sc);
        waitFor(() -> text(data, R.id.pager_agmenmain_sc).equals("已关注"));
        // The attention row stores the follower as MEMBERID and the followed author as USERID.
        assertEquals(author.getString("MEMBER_ID"), server.find("attention", "MEMBERID", member.getString("MEMBER_ID")).getString("USERID"));
        click(data, R.id.pager_agmenmain_sc);
        waitFor(() -> text(data, R.id.pager_agmenmain_sc).equals("关注"));
        assertEquals(null, server.find("attention", "MEMBERID", member.getString("MEMBER_ID")));
    }

    @Test
    public void commentingNeedsTextThenListsTheComment() throws Exception {
        JSONObject member = loggedIn();
        DataActivity data = read("引体向上入门");
        TextView input = data.findViewById(R.id.xiepinglun_data);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending empty input only shows a toast and creates no comment.
        assertEquals("写点东西吧!", toast());
        input.setText("先练悬垂");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView comments = data.findViewById(R.id.activity_data_nslv);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        // After the comment is saved, the input box is cleared.
        assertEquals("", input.getText().toString());
        assertEquals("先练悬垂", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_itme_content)).getText().toString());
        assertEquals(member.getString("MEMBER_ID"), server.find("comment", "PARENT", text.getString("ID")).getString("USERID"));
        // The comment count in the home row kept in main must update to "1" without reopening
        // MainActivity.
        waitFor(() -> ((TextView) row(main, "引体向上入门").findViewById(R.id.look_item_pl)).getText().toString().equals("1"));
    }
}
