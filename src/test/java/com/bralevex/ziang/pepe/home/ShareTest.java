/*
 * Opens an article's share sheet twice. The first choice closes the sheet and raises the article's
 * SUM3 counter on the server to 1. The second copies the article's detail link to the clipboard
 * with a toast and raises SUM3 to 2. The counter is polled because the update does not arrive at
 * once.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Test;

public class ShareTest extends AppTest {
    @Test
    public void shareAnArticleOrCopyItsLink() throws Exception {
        loggedIn();
        JSONObject text = CommentTest.article(member(""));
        CommentTest.comment(text.getString("ID"), member(""), "收藏了");
        DataActivity data = CommentTest.open(text);
        click(data, R.id.share_data);
        Dialog sheet = dialog();
        sheet.findViewById(R.id.share_wx).performClick();
        assertFalse(sheet.isShowing());
        waitFor(() -> server.find("text", "ID", text.optString("ID")).optString("SUM3").equals("1"));

        click(data, R.id.share_data);
        dialog().findViewById(R.id.share_downapk).performClick();
        assertEquals("已复制到剪贴板！", toast());
        ClipboardManager clipboard = (ClipboardManager) data.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the article page with the article's ID as the id query parameter.
        assertEquals("http://www.sample-app.example/articledetail.html?id=" + text.getString("ID"), clipboard.getText().toString());
        waitFor(() -> server.find("text", "ID", text.optString("ID")).optString("SUM3").equals("2"));
    }
}
