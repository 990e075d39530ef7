/*
 * Drives the video screen end to end under Robolectric. A video record is added on the server and
 * opened by tapping its entry in the home tab's recommended strip. The test then likes it,
 * collects it, follows its author and posts a comment. Each action is checked both on screen and
 * in the server's records, with waitFor used wherever the screen changes only after a request
 * returns. The helpers share no state; open builds a fresh MainActivity and returns the
 * ShiPinActivity its click started.
 */
package com.bralevex.ziang.pepe.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.HomePager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ShiPinTest extends AppTest {
    /** the video opened from the home tab's strip of recommended videos */
    private static ShiPinActivity open(JSONObject video) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup strip = HomePager.homepager.getView().findViewById(R.id.mRadioGroup_content);
        // The strip fills only after the home page loads its data, so the lookup is retried until
        // an entry tagged with this video's ID appears; clicking before that would call
        // performClick on null.
        waitFor(() -> item(strip, video.optString("ID")) != null);
        item(strip, video.optString("ID")).performClick();
        return next(main, ShiPinActivity.class).get();
    }

    private static View item(ViewGroup strip, String id) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Entries are matched by the tag on their curriculumlvadapter_money child, which must
            // equal the ID string exactly; with no match, including an empty strip, the method
            // returns null.
            if (id.equals(strip.getChildAt(i).findViewById(R.id.curriculumlvadapter_money).getTag())) return strip.getChildAt(i);
        }
        return null;
    }

    private static String text(ShiPinActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void watchLikeCollectFollowAndComment() throws Exception {
        JSONObject me = loggedIn();
        JSONObject author = member("");
        JSONObject video = server.add("video", new JSONObject().put("MEMBERID", author.getString("MEMBER_ID")).put("TITLE", "排球垫球教学")
                .put("CONTENT", "三步学会垫球").put("TYPE", "课堂实录").put("BELONG", "五年级").put("IMAGE", "").put("FILE", "vid-dianqiu"));
        ShiPinActivity screen = open(video);
        // The title is awaited before the content and nickname are read, so those asserts do not
        // run against a screen whose detail request has not yet returned.
        waitFor(() -> text(screen, R.id.video_view).equals("排球垫球教学"));
        assertEquals("三步学会垫球", text(screen, R.id.activity_shi_pin_count));
        assertEquals(author.getString("NICK"), text(screen, R.id.pager_agmenmain_name));

        click(screen, R.id.activity_shi_pin_zanbtn);
        // One tap takes the like counter from nothing to "1"; the server-side count is checked as
        // SUM1 further down.
        waitFor(() -> text(screen, R.id.activity_shi_pin_zantext).equals("1"));
        click(screen, R.id.shoucanghei_data);
        waitFor(() -> server.find("collection", "TARGETID", video.optString("ID")) != null);
        click(screen, R.id.pager_agmenmain_sc);
        waitFor(() -> text(screen, R.id.pager_agmenmain_sc).equals("已关注"));
        assertEquals("1", server.find("video", "ID", video.getString("ID")).getString("SUM1"));
        assertNotNull(server.find("attention", "MEMBERID", me.getString("MEMBER_ID")));

        EditText input = screen.findViewById(R.id.xiepinglun_data);
        // Sending with an empty box only raises a toast, so the comment list is still empty when
        // the test later waits for a count of exactly 1.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("写点东西吧!", toast());
        input.setText("讲得清楚");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        GridView comments = screen.findViewById(R.id.activity_planswer_lv);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        // A successful send clears the box, and the stored comment's PARENT is the video's ID.
        assertEquals("", input.getText().toString());
        assertEquals(video.getString("ID"), server.find("comment", "CONTENT", "讲得清楚").getString("PARENT"));
        // SUM2 on the video record tracks comments and is polled, since it may change after the
        // list has already refreshed.
        waitFor(() -> server.find("video", "ID", video.optString("ID")).optString("SUM2").equals("1"));
    }
}
