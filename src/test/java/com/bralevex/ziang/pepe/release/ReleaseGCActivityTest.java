/*
 * Tests publishing a post on the square. Before certification, the + button only shows a prompt
 * whose button leads to the profile screen. Once certified, the publishing screen refuses an empty
 * post, then takes a title, text, a tag and two picked photos, uploads them and awards points.
 * certify and release are public static helpers; release expects a MainActivity on the square page
 * and waits for the tag layout to fill. photo writes small solid-color PNG files whose paths are
 * returned to the screen as the picker's result.
 */
package com.bralevex.ziang.pepe.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.CampusPagerTest;
import com.bralevex.ziang.pepe.user.UserDataActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.view.LineWrapLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class ReleaseGCActivityTest extends AppTest {
    /**
     * The nanoTime suffix keeps this run's tag and post text apart from other rows in the shared
     * server tables. For example, 123456789012 % 1000000 gives 789012, so mark is 发布789012.
     */
    private final String mark = "发布" + System.nanoTime() % 1000000;

    /** the operators approve the member's teacher certification, and the login stores its title */
    public static void certify(JSONObject member) throws Exception {
        // The attest row must be created through the API before its STATUS can be flipped in the
        // server table. The login afterwards is what yields an ATTESTTITLE to store.
        call("/attest/creat", "userid", member.getString("MEMBER_ID"), "type", "0", "name", "张老师", "idcard", "110101199001011234",
                "image1", baseUrl + "/pic/file/id.png", "image2", "");
        server.find("attest", "MEMBERID", member.getString("MEMBER_ID")).put("STATUS", 2);
        PreferenceUtil.putString("ATTESTTITLE", call("/member/loginbyPwd", "phone", member.getString("PHONE"), "password", "123456")
                .getJSONObject("data").getString("ATTESTTITLE"));
    }

    /** Square's + opens the publishing screen; its tags are loaded */
    public static ReleaseGCActivity release(MainActivity main) {
        click(main, R.id.pager_campus_add);
        ReleaseGCActivity release = next(main, ReleaseGCActivity.class).get();
        // Tags are loaded after the screen starts, so callers that pick a tag need this wait
        // before they look at the layout's children.
        waitFor(() -> ((LineWrapLayout) release.findViewById(R.id.activity_search_lv)).getChildCount() > 0);
        return release;
    }

    private static String photo(int color) throws Exception {
        File file = File.createTempFile("photo", ".png");
        // try-with-resources closes the stream before the path is returned, so the picker result
        // points to a complete PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void aPostNeedsCertificationUploadsItsPhotosAndEarnsTheDailyPoints() throws Exception {
        JSONObject me = loggedIn();
        // A tag row with the marked title. It must show up among the loaded tag views and be saved
        // as the post's BQ.
        server.add("bq", new JSONObject().put("TITLE", mark + "篮球"));
        // An earlier post by another member. Waiting for it in the feed ensures the list has
        // loaded before the new post is looked for.
        CampusPagerTest.post(member(""), mark + "早先的帖");
        MainActivity main = CampusPagerTest.square();
        ListView feed = CampusPagerTest.feed(main, 1);
        waitFor(() -> CampusPagerTest.posts(feed).contains(mark + "早先的帖"));
        // Before certify runs, the + button brings up the certification alert instead of the
        // publishing screen.
        click(main, R.id.pager_campus_add);
        alert("发布广场需要认证").findViewById(R.id.tvBtnRight).performClick();
        next(main, UserDataActivity.class);

        certify(me);
        ReleaseGCActivity release = release(main);
        // Submitting with neither photos nor text is refused with a toast and keeps the screen
        // open.
        click(release, R.id.rschool_circle_submit);
        assertEquals("请添加图片或者添加文本！", toast());
        type(release, R.id.activity_release_title, "周末约球");
        type(release, R.id.rschool_circle_et, mark + "谁来打球");
        LineWrapLayout tags = release.findViewById(R.id.activity_search_lv);
        // Clicks every tag view whose text equals the marked tag and leaves the others alone.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(mark + "篮球")) tags.getChildAt(i).performClick();
        }
        GridView grid = release.findViewById(R.id.rschool_circle_gv);
        // The first grid cell's picture opens a chooser dialog. Its A option and then the 相册 entry
        // start the picker for a result.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.student_store_goods_pic).performClick();
        dialog().findViewById(R.id.select_student_type_layout_A).performClick();
        clickText(dialog(), "相册");
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>(List.of(photo(Color.RED), photo(Color.BLUE)));
        // The picker's result is delivered straight to the screen with two paths. Afterwards the
        // grid holds 3 cells: the two photos plus one more.
        shadowOf(release).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        waitFor(() -> grid.getAdapter().getCount() == 3);

        click(release, R.id.rschool_circle_submit);
        assertEquals("发布成功！", toast());
        assertTrue(release.isFinishing());
        JSONObject post = server.find("square", "CONTENT", mark + "谁来打球");
        assertEquals("周末约球", post.getString("TITLE"));
        assertEquals(mark + "篮球", post.getString("BQ"));
        assertEquals(me.getString("MEMBER_ID"), post.getString("MEMBERID"));
        // IMAGES holds one uploaded URL per photo, comma-joined, so splitting on commas gives
        // exactly 2 entries.
        String[] images = post.getString("IMAGES").split(",");
        assertEquals(2, images.length);
        assertTrue(images[0].contains("/tyls/pic/file/") && images[1].contains("/tyls/pic/file/"));
        // The task center marks the posting task done, and the member's INTEGRAL reads 2
        // afterwards. The new post must then also reach the feed loaded earlier.
        waitFor(() -> ((TextView) main.findViewById(R.id.activity_task_center_fagc)).getText().toString().equals("已完成"));
        assertEquals("2", server.find("member", "MEMBER_ID", me.getString("MEMBER_ID")).getString("INTEGRAL"));
        waitFor(() -> CampusPagerTest.posts(feed).contains(mark + "谁来打球"));
    }
}
