/*
 * Opens a video-type article (TYPE 4) from the home list and checks its content, title and
 * starting like count. It then likes the article and follows the change to the server's like row
 * and back to the home list row. likes folds the count and colour into one string, such as "2 灰"
 * or "3 绿", so one comparison covers both.
 */
package com.bralevex.ziang.pepe.home;

import static com.bralevex.ziang.pepe.pager.HomePagerTest.row;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WZShiPinTest extends AppTest {
    private static String likes(WZShiPinActivity video) {
        TextView zan = video.findViewById(R.id.activity_shi_pin_zantext);
        // Any colour other than #1db584 reads as 灰, not only the grey one.
        return zan.getText() + (zan.getCurrentTextColor() == Color.parseColor("#1db584") ? " 绿" : " 灰");
    }

    @Test
    public void aVideoArticlePlaysAndCanBeLiked() throws Exception {
        JSONObject member = loggedIn();
        JSONObject author = member("");
        // SUM1 seeds the like count at 2, so a single like must show 3.
        JSONObject text = server.add("text", new JSONObject().put("MEMBERID", author.getString("MEMBER_ID")).put("TITLE", "鱼跃前滚翻分解")
                .put("CONTENT", "分三步练习").put("BELONG", "体操").put("TYPE", "4").put("SUM1", "2"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> row(main, "鱼跃前滚翻分解") != null);
        row(main, "鱼跃前滚翻分解").performClick();
        WZShiPinActivity video = next(main, WZShiPinActivity.class).get();
        assertEquals("分三步练习", ((TextView) video.findViewById(R.id.activity_shi_pin_count)).getText().toString());
        // video_view is read as a TextView here and is expected to carry the title once loading
        // finishes.
        waitFor(() -> ((TextView) video.findViewById(R.id.video_view)).getText().toString().equals("鱼跃前滚翻分解"));
        assertEquals("2 灰", likes(video));

        click(video, R.id.activity_shi_pin_zanbtn);
        waitFor(() -> likes(video).equals("3 绿"));
        // The like row keyed by the member points at this article's ID through TARGETID.
        assertEquals(text.getString("ID"), server.find("like", "USERID", member.getString("MEMBER_ID")).getString("TARGETID"));
        waitFor(() -> ((TextView) row(main, "鱼跃前滚翻分解").findViewById(R.id.look_item_zan)).getText().toString().equals("3"));
    }
}
