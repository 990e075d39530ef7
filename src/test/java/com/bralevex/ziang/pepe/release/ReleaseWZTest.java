/*
 * Checks that the article manager's add button is gated on certification, and then publishes an
 * article with a title, channel, text and one photo. Without an ATTESTTITLE preference the button
 * shows a certification alert that leads to UserDataActivity. With the preference set, it opens
 * ReleaseWZActivity. The test takes the first channel from WenZhangMangerTest.channels and seeds a
 * text row so the manager opens on a known article. At the end it waits for the new article's row
 * in the manager, showing the member's nickname.
 */
package com.bralevex.ziang.pepe.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.WenZhangMangerActivity;
import com.bralevex.ziang.pepe.home.WenZhangMangerTest;
import com.bralevex.ziang.pepe.user.UserDataActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;

public class ReleaseWZTest extends AppTest {
    @Test
    public void publishingNeedsCertificationThenPostsToTheChannel() throws Exception {
        JSONObject member = loggedIn();
        // The first channel is the one later picked in the belong dialog and expected as the saved
        // BELONG.
        String channel = WenZhangMangerTest.channels().get(0);
        server.add("text", new JSONObject().put("TITLE", "广播操口令").put("CONTENT", "<p>一二三四</p>").put("BELONG", "其他").put("TYPE", "1"));
        WenZhangMangerActivity manger = WenZhangMangerTest.open("广播操口令");
        click(manger, R.id.wenzhang_manger_add);
        alert("发布文章需要认证").findViewById(R.id.tvBtnRight).performClick();
        next(manger, UserDataActivity.class);

        // Setting the preference directly is all the gate checks here; no attest row is created in
        // this test.
        PreferenceUtil.putString("ATTESTTITLE", "教师");
        click(manger, R.id.wenzhang_manger_add);
        ReleaseWZActivity release = next(manger, ReleaseWZActivity.class).get();
        // An empty form stops at the title check, the first thing validated.
        click(release, R.id.release_wz_submit);
        assertEquals("请输入文章标题", toast());
        type(release, R.id.release_wz_title, "排球发球练习");
        click(release, R.id.release_wz_belong);
        clickText(dialog(), channel);
        type(release, R.id.release_wz_content, "先练下手发球");
        click(release, R.id.release_wz_addimg);
        // The picker started by the add-image button is answered by hand with one 2x2 PNG path.
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(release).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo.getPath()))));
        click(release, R.id.release_wz_submit);
        assertEquals("发布成功！", toast());
        assertTrue(release.isFinishing());
        JSONObject text = server.find("text", "TITLE", "排球发球练习");
        assertEquals(member.getString("MEMBER_ID"), text.getString("MEMBERID"));
        assertEquals(channel, text.getString("BELONG"));
        // The single picked photo is uploaded, and IMAGE holds a URL under the server's
        // /tyls/pic/file/ path.
        assertTrue(text.getString("IMAGE").contains("/tyls/pic/file/"));
        // The manager's list is only refreshed after the publishing screen finishes, so the new
        // row is awaited before its author name is read.
        waitFor(() -> WenZhangMangerTest.row(manger, "排球发球练习") != null);
        assertEquals(member.getString("NICK"), ((TextView) WenZhangMangerTest.row(manger, "排球发球练习").findViewById(R.id.look_item_username)).getText().toString());
    }
}
