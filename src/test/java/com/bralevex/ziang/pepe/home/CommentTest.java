/*
 * Holds static helpers that other test classes reuse, plus tests for comments on an article's
 * page. article() and comment() create rows on the test server. open() builds MainActivity, taps
 * the article's home row and waits until DataActivity lists every comment the server holds for
 * that article, then until all requests have answered. Because of this, tests start from a settled
 * list. The tests cover the like toggle, and check that the sheet for one's own comment offers
 * deleting while the sheet for someone else's offers only reporting.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.HomePager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CommentTest extends AppTest {
    /**
     * Appended to each title so row() can match titles exactly; the first article is "体育课安全须知0",
     * then "…1", and so on. The counter is static, so titles stay unique across every test in the
     * run.
     */
    private static int articles;

    /** an article the operators put on the home page, written by a member */
    public static JSONObject article(JSONObject author) throws Exception {
        return server.add("text", new JSONObject().put("MEMBERID", author.getString("MEMBER_ID")).put("TITLE", "体育课安全须知" + articles++)
                .put("CONTENT", "<p>热身要充分</p>").put("TYPE", "1").put("BELONG", "文章").put("SUM2", "0"));
    }

    /** a comment a member left on the content */
    public static JSONObject comment(String id, JSONObject member, String content) throws Exception {
        // Goes through the server's /comment/creat endpoint as the app does, so the server assigns
        // COMMENT_ID and stores PARENT, which open() counts.
        return call("/comment/creat", "id", id, "userid", member.getString("MEMBER_ID"), "content", content).getJSONObject("data");
    }

    /** the article opened from its row in the home tab's list */
    public static DataActivity open(JSONObject article) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = HomePager.homepager.getView().findViewById(R.id.curriculum_nsl);
        waitFor(() -> row(list, article.optString("TITLE")) != null);
        row(list, article.optString("TITLE")).performClick();
        DataActivity data = next(main, DataActivity.class).get();
        // The expected count is taken from the server rows whose PARENT is the article's id, so
        // comments created earlier by the caller are all awaited.
        long count = server.table("comment").stream().filter(c -> c.optString("PARENT").equals(article.optString("ID"))).count();
        waitFor(() -> comments(data).getAdapter().getCount() == count);
        // Waiting for every request to finish keeps a late answer from overwriting a state that
        // the test is about to change.
        answered();
        return data;
    }

    /** the home tab's row of the article with this title */
    public static View row(ListView list, String title) {
        // The adapter is null until the first load answers; returning null then lets waitFor keep
        // polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.look_item_content)).getText().toString().trim().equals(title)) return row;
        }
        return null;
    }

    public static ListView comments(DataActivity data) {
        return data.findViewById(R.id.activity_data_nslv);
    }

    /** the comment row as the list shows it now */
    public static View commentRow(DataActivity data, int position) {
        // Each call builds a new row from the adapter's current data, so reading it again after a
        // click shows the updated state.
        return comments(data).getAdapter().getView(position, null, comments(data));
    }

    private static TextView likes(DataActivity data) {
        return commentRow(data, 0).findViewById(R.id.look_item_likesum);
    }

    private static int thumb(TextView likes) {
        // Index 0 of getCompoundDrawables() is the left drawable; its creating resource id
        // identifies which thumb icon is shown.
        return shadowOf(likes.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void likingACommentTurnsItsThumbGreenAndBack() throws Exception {
        JSONObject me = loggedIn();
        JSONObject text = article(member(""));
        JSONObject comment = comment(text.getString("ID"), member(""), "说得很对");
        DataActivity data = open(text);
        assertEquals(R.mipmap.zan_ic, thumb(likes(data)));
        likes(data).performClick();
        // The like count changing to "1" marks that the like request has answered; the icon is
        // checked only after that.
        waitFor(() -> likes(data).getText().toString().equals("1"));
        assertEquals(R.mipmap.zan_green, thumb(likes(data)));
        assertNotNull(server.find("awesome", "USERID", me.getString("MEMBER_ID")));

        likes(data).performClick();
        waitFor(() -> likes(data).getText().toString().equals("0"));
        assertEquals(R.mipmap.zan_ic, thumb(likes(data)));
        // The second click removes the like row, so no "awesome" row for that comment remains.
        assertNull(server.find("awesome", "COMMENTID", comment.getString("COMMENT_ID")));
    }

    @Test
    public void onlyMyOwnCommentOffersDeleting() throws Exception {
        JSONObject me = loggedIn();
        JSONObject text = article(member("")).put("SUM2", "2");
        comment(text.getString("ID"), member(""), "别人的评论");
        // Mine is created last, and the list shows it at position 0, with the other member's
        // comment at position 1.
        JSONObject mine = comment(text.getString("ID"), me, "我的评论");
        DataActivity data = open(text);
        commentRow(data, 1).findViewById(R.id.look_item_del).performClick();
        Dialog sheet = dialog();
        // The sheet for someone else's comment holds only the report and cancel items.
        assertEquals("投诉举报 取消", texts(sheet.getWindow().getDecorView()).trim());
        sheet.dismiss();

        commentRow(data, 0).findViewById(R.id.look_item_del).performClick();
        clickText(dialog(), "删除评论");
        // Deleting leaves one comment, and the other member's comment moves up to position 0.
        waitFor(() -> comments(data).getAdapter().getCount() == 1);
        assertEquals("别人的评论", ((TextView) commentRow(data, 0).findViewById(R.id.comment_itme_content)).getText().toString());
        assertNull(server.find("comment", "ID", mine.getString("COMMENT_ID")));
        // The article's SUM2 on the server changes only after the delete request is handled, so
        // the test polls for "1".
        waitFor(() -> server.find("text", "ID", text.optString("ID")).optString("SUM2").equals("1"));
    }

    private static String texts(View view) {
        // Unlike the screen-text helper in AppTest, this includes empty and hidden TextViews, so
        // the sheet's exact items can be compared.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
