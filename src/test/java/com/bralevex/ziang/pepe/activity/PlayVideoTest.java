/*
 * Checks that an article of TYPE "4" shown in the home list gets a play mark on its thumbnail, and
 * that tapping the thumbnail opens PlayVideoActivity for that article.
 */
package com.bralevex.ziang.pepe.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.CommentTest;
import com.bralevex.ziang.pepe.pager.HomePager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PlayVideoTest extends AppTest {
    @Test
    public void aVideoArticlesThumbnailPlaysTheClip() throws Exception {
        loggedIn();
        JSONObject author = member("");
        // The IMAGE gives the row one thumbnail, so the grid has a cell at position 0.
        server.add("text", new JSONObject().put("MEMBERID", author.getString("MEMBER_ID")).put("TITLE", "立定跳远动作分解")
                .put("CONTENT", "").put("TYPE", "4").put("BELONG", "文章").put("IMAGE", baseUrl + "/pic/file/tiaoyuan.png"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's fragment is reached through the static HomePager.homepager, which holds
        // it once MainActivity is set up.
        ListView list = HomePager.homepager.getView().findViewById(R.id.curriculum_nsl);
        waitFor(() -> CommentTest.row(list, "立定跳远动作分解") != null);
        GridView thumbnails = CommentTest.row(list, "立定跳远动作分解").findViewById(R.id.look_item_sg);
        // Builds cell 0 from the grid's adapter with no recycled view, the same way the list rows
        // are read.
        View cell = thumbnails.getAdapter().getView(0, null, thumbnails);
        // The gif mark is what distinguishes a video article's thumbnail from a plain image.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tentative_gif_img).getVisibility());
        cell.findViewById(R.id.tentative_more_img).performClick();
        PlayVideoActivity play = next(main, PlayVideoActivity.class).get();
        assertEquals("立定跳远动作分解", ((TextView) play.findViewById(R.id.play_video_title)).getText().toString());
        // video_view is read as a TextView; its text only matches the title after the main looper
        // has run, so the test waits for it.
        waitFor(() -> ((TextView) play.findViewById(R.id.video_view)).getText().toString().equals("立定跳远动作分解"));
    }
}
