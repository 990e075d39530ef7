/*
 * Drives a Square post's detail screen end to end. Posts, comments and follows are created through
 * server calls. The post is then opened from the 推荐 feed of the Square tab, and the screen, its
 * feed row and the server's stored rows are checked against each other. The private helpers read
 * back what the screen shows. open chains the feed lookup, the wait for the post to load and the
 * row click, then hands over the started SquareActivity. Each test appends its own text to mark so
 * its posts can be told apart from others on the same server.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.img.ImagePagerActivity;
import com.bralevex.ziang.pepe.pager.CampusPagerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class SquareActivityTest extends AppTest {
    /**
     * The nanosecond clock modulo 1000000 gives a suffix of at most six digits; a reading ending
     * in ...123456 yields 帖子123456.
     */
    private final String mark = "帖子" + System.nanoTime() % 1000000;

    /** the post as the Square tab's 推荐 feed opens it */
    private static SquareActivity open(MainActivity main, String content) {
        // Index 1 is the 推荐 page in CampusPagerTest.feed's numbering.
        ListView feed = CampusPagerTest.feed(main, 1);
        // The feed loads later, so the row is looked up only after the content appears. Otherwise
        // indexOf would give -1 and row would resolve to the position just before the first post.
        waitFor(() -> CampusPagerTest.posts(feed).contains(content));
        CampusPagerTest.row(feed, content).performClick();
        return next(main, SquareActivity.class).get();
    }

    private static String text(SquareActivity post, int id) {
        return ((TextView) post.findViewById(id)).getText().toString();
    }

    /** the heart beside the like count */
    private static int heart(SquareActivity post) {
        // Index 0 of getCompoundDrawables is the left drawable. The shadow reports which resource
        // created it, so callers compare it to R.mipmap ids rather than to drawable objects.
        return shadowOf(((TextView) post.findViewById(R.id.activity_data_sum3)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /**
     * Collects every TextView's text depth-first, parents before children, appending into the
     * given list and returning that same list. A TextView is never a ViewGroup, so recursion stops
     * at it, and other leaves add nothing.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    @Test
    public void aPostShowsItsAuthorCommentsAndPhotos() throws Exception {
        JSONObject me = loggedIn();
        JSONObject poster = member("");
        // Two photo URLs joined by a comma, the same form the test later splits to compare with
        // the pager's image_urls extra.
        String photos = baseUrl + "/pic/file/a.png," + baseUrl + "/pic/file/b.png";
        JSONObject post = CampusPagerTest.post(poster, mark + "两张图", "images", photos);
        // A comment by the poster and a follow of the poster by the logged-in member. The detail
        // screen must therefore show one comment row and the 已关注 label.
        call("/comment/creat", "userid", poster.getString("MEMBER_ID"), "id", post.getString("SQUARE_ID"), "content", "沙发");
        call("/attention/creat", "memberid", me.getString("MEMBER_ID"), "userid", poster.getString("MEMBER_ID"));

        SquareActivity opened = open(CampusPagerTest.square(), mark + "两张图");
        assertEquals(mark + "两张图", text(opened, R.id.activity_data_title));
        assertEquals(poster.getString("NICK"), text(opened, R.id.pager_agmenmain_name));
        ListView comments = opened.findViewById(R.id.activity_data_nslv);
        // Comments and the follow state arrive after the screen opens, so both are awaited
        // together before the adapter is read.
        waitFor(() -> comments.getAdapter().getCount() == 1 && text(opened, R.id.pager_agmenmain_sc).equals("已关注"));
        assertEquals("沙发", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_itme_content)).getText().toString());

        GridView grid = opened.findViewById(R.id.notice_nsgv);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the second photo (position 1) opens the pager at that photo, which is why the
        // indicator reads 2/2.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.tentative_more_img).performClick();
        ImagePagerActivity pager = next(opened, ImagePagerActivity.class).get();
        assertEquals(List.of(photos.split(",")), pager.getIntent().getStringArrayListExtra("image_urls"));
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.image_pager_indicator)).getText().toString());
    }

    @Test
    public void aLikeCountsOnThePostAndInTheFeedAndIsTakenBack() throws Exception {
        loggedIn();
        JSONObject post = CampusPagerTest.post(member(""), mark + "点赞");
        MainActivity main = CampusPagerTest.square();
        SquareActivity opened = open(main, mark + "点赞");
        assertEquals("0", text(opened, R.id.activity_data_sum3));

        // The first tap likes the post: the count rises to 1, the heart switches to xin_green, and
        // the server's SUM1 for the square row becomes 1.
        click(opened, R.id.activity_data_sum3);
        waitFor(() -> text(opened, R.id.activity_data_sum3).equals("1"));
        assertEquals(R.mipmap.xin_green, heart(opened));
        assertEquals("1", server.find("square", "ID", post.getString("SQUARE_ID")).getString("SUM1"));
        ListView feed = CampusPagerTest.feed(main, 1);
        // The like also reaches the feed behind the detail screen, where the same row's
        // look_item_share text must become 1.
        waitFor(() -> ((TextView) CampusPagerTest.row(feed, mark + "点赞").findViewById(R.id.look_item_share)).getText().toString().equals("1"));

        // The second tap takes the like back, restoring 0, the xin_gcic heart and a SUM1 of 0.
        click(opened, R.id.activity_data_sum3);
        waitFor(() -> text(opened, R.id.activity_data_sum3).equals("0"));
        assertEquals(R.mipmap.xin_gcic, heart(opened));
        assertEquals("0", server.find("square", "ID", post.getString("SQUARE_ID")).getString("SUM1"));
    }

    @Test
    public void myOwnPostIsDeletedFromItsSheet() throws Exception {
        JSONObject me = loggedIn();
        JSONObject mine = CampusPagerTest.post(me, mark + "我的");
        // A post by another member gives a case where the sheet must not offer 删除.
        CampusPagerTest.post(member(""), mark + "别人的");
        // The controller is kept, unlike in square(), so the test can pause and resume
        // MainActivity around the delete.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        main.findViewById(R.id.rb_bottom_campus).performClick();
        answered();

        // On someone else's post the activity_qzzp_fabu sheet offers 投诉举报 but not 删除. texts walks
        // the dialog's decor view to read every item.
        click(open(main, mark + "别人的"), R.id.activity_qzzp_fabu);
        List<String> items = texts(dialog().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(items.contains("投诉举报"));
        assertFalse(items.contains("删除"));
        dialog().dismiss();

        SquareActivity opened = open(main, mark + "我的");
        click(opened, R.id.activity_qzzp_fabu);
        Dialog sheet = dialog();
        // Pausing before 删除 and resuming after it mimics the user leaving and returning to
        // MainActivity. The feed is then expected to drop the deleted post while keeping the other
        // one.
        app.pause();
        clickText(sheet, "删除");
        // Deleting finishes the detail screen and removes the square row from the server.
        waitFor(opened::isFinishing);
        assertNull(server.find("square", "ID", mine.getString("SQUARE_ID")));
        app.resume();
        ListView feed = CampusPagerTest.feed(main, 1);
        waitFor(() -> !CampusPagerTest.posts(feed).contains(mark + "我的"));
        assertTrue(CampusPagerTest.posts(feed).contains(mark + "别人的"));
    }
}
