/*
 * Follows one video post from start to finish. A certified member opens the release screen from
 * the square feed, chooses the video type, lands on FirstActivity, picks a clip through a
 * GET_CONTENT result and submits it, first without text and then with text. The test then checks
 * the server's square row and that the bytes stored behind its player URL match the clip. It also
 * checks the feed, where the post replaces the uploading placeholder and both its cover and its
 * detail screen open PlayVideoActivity with the post's VIDEO id.
 */
package com.bralevex.ziang.pepe.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.pager.CampusPagerTest;
import com.bralevex.ziang.pepe.release.ReleaseGCActivity;
import com.bralevex.ziang.pepe.release.ReleaseGCActivityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class FirstActivityTest extends AppTest {
    /**
     * A suffix of up to six digits taken from nanoTime, so the texts this test searches for in the
     * feed and the square table are set apart from other posts with the same words.
     */
    private final String mark = "视频帖" + System.nanoTime() % 1000000;

    @Test
    public void aVideoPostIsUploadedAndListedAfterItsPlaceholder() throws Exception {
        JSONObject me = loggedIn();
        ReleaseGCActivityTest.certify(me);
        // One row in the bq table whose title also carries the mark.
        server.add("bq", new JSONObject().put("TITLE", mark + "训练"));
        // A post by another member, so the feed has loaded content before the upload starts.
        CampusPagerTest.post(member(""), mark + "早先的帖");
        MainActivity main = CampusPagerTest.square();
        ListView feed = CampusPagerTest.feed(main, 1);
        waitFor(() -> CampusPagerTest.posts(feed).contains(mark + "早先的帖"));
        ReleaseGCActivity release = ReleaseGCActivityTest.release(main);
        GridView grid = release.findViewById(R.id.rschool_circle_gv);
        // The first grid cell opens the type dialog, and option B leads on to FirstActivity while
        // the release screen finishes.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.student_store_goods_pic).performClick();
        dialog().findViewById(R.id.select_student_type_layout_B).performClick();
        assertTrue(release.isFinishing());
        FirstActivity first = next(release, FirstActivity.class).get();

        click(first, R.id.first_video);
        // The video button asks for a file by starting an activity for a result; the test captures
        // that request here instead of running it.
        ShadowActivity.IntentForResult chooser = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        File clip = File.createTempFile("clip", ".mp4");
        // A small file whose bytes are later compared with what the server stores.
        Files.write(clip.toPath(), "ftypmp42 一段训练视频".getBytes("UTF-8"));
        shadowOf(first).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        TextView chosen = first.findViewById(R.id.first_video);
        // Right after the result the label is unchanged, because copying the clip runs off the
        // main thread; the label changes only after the copy.
        assertEquals("the copy leaves the main thread free", "选择视频", chosen.getText().toString());
        waitFor(() -> chosen.getText().toString().equals("已选择视频"));
        click(first, R.id.first_submit);
        // Submitting with no text is refused with a toast.
        assertEquals("说点什么吧", toast());

        // Gives Robolectric's metadata retriever a 16 by 9 frame at time 0 for the copied file,
        // first.video, so the next submit can take a cover image from it.
        ShadowMediaMetadataRetriever.addFrame(first.video.getPath(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        type(first, R.id.first_content, mark + "定点投篮");
        click(first, R.id.first_submit);
        assertEquals("发布成功！", toast());
        assertTrue(first.isFinishing());
        JSONObject post = server.find("square", "CONTENT", mark + "定点投篮");
        // TYPE 2 marks a video post; the square posts in the message tests use 1.
        assertEquals("2", post.getString("TYPE"));
        // Follows the post's VIDEO id to its player row and downloads that URL.
        try (InputStream in = new URL(server.find("player", "ID", post.getString("VIDEO")).getString("URL")).openStream()) {
            assertArrayEquals(Files.readAllBytes(clip.toPath()), in.readAllBytes());
        }
        assertTrue(post.getString("IMAGES").startsWith(baseUrl + "/pic/file/"));
        waitFor(() -> CampusPagerTest.posts(feed).contains(mark + "定点投篮"));
        // One header remains once the uploading placeholder has been removed.
        assertEquals("the uploading placeholder is gone", 1, feed.getHeaderViewsCount());
        GridView cover = CampusPagerTest.row(feed, mark + "定点投篮").findViewById(R.id.look_item_sg);
        View cell = cover.getAdapter().getView(0, null, cover);
        // The cover cell shows the video marker.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tentative_gif_img).getVisibility());
        cell.findViewById(R.id.tentative_more_img).performClick();
        assertEquals(post.getString("VIDEO"), next(main, PlayVideoActivity.class).get().getIntent().getStringExtra("VIDEO"));
        CampusPagerTest.row(feed, mark + "定点投篮").performClick();
        SquareActivity own = next(main, SquareActivity.class).get();
        LinearLayout shown = own.findViewById(R.id.week_data_img);
        // The last image on the detail screen belongs to the video, and tapping it plays the same
        // VIDEO id.
        shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.content_item_img).performClick();
        assertEquals(post.getString("VIDEO"), next(own, PlayVideoActivity.class).get().getIntent().getStringExtra("VIDEO"));
    }
}
