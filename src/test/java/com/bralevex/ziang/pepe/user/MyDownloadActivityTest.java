/*
 * Seeds two download records for the logged-in member and creates only the second file, zuqiu.ppt,
 * in the slwx folder under external storage. It then opens the download screen and checks both
 * outcomes of tapping a row: a file that exists is handed to a viewer, and a file that is absent
 * only raises the toast 文件已不存在！.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class MyDownloadActivityTest extends AppTest {
    @Test
    public void downloadedFileOpensInAViewerAndAMissingOneIsSaid() throws Exception {
        JSONObject member = loggedIn();
        for (String name : new String[]{"lanqiu.pdf", "zuqiu.ppt"}) {
            server.add("download", new JSONObject().put("MEMBERID", member.getString("MEMBER_ID")).put("TITLE", name)
                    .put("FILE", baseUrl + "/pic/file/" + name).put("CREATED", "2026-12-01 10:00:00"));
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "slwx");
        dir.mkdirs();
        // Only zuqiu.ppt is put on disk; lanqiu.pdf stays absent so that the second click meets
        // the missing-file branch.
        new File(dir, "zuqiu.ppt").createNewFile();
        MyDownloadActivity downloads = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) downloads.findViewById(R.id.campus_nlsv)).getRefreshableView();
        // The adapter count runs above the two records, so the wait asks for at least 4. The
        // clicks below use position 1, which lands on zuqiu.ppt, and position 2, which lands on
        // lanqiu.pdf.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);

        list.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // A .ppt name yields the PowerPoint MIME type, which shows that the viewer's type follows
        // the file name's extension.
        assertEquals("application/vnd.ms-powerpoint", viewer.getType());

        list.performItemClick(null, 2, 2);
        assertEquals("文件已不存在！", toast());
    }
}
