/*
 * Reports another member's comment from the sheet on its row: the report screen names the author
 * and the target type, refuses a submit with no reason, then saves a "report" row and finishes.
 * The saved CONTENT joins the chosen reason's label and the typed text with a full-width colon.
 */
package com.bralevex.ziang.pepe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.CommentTest;
import com.bralevex.ziang.pepe.home.DataActivity;

import org.json.JSONObject;
import org.junit.Test;

public class FComplaintTest extends AppTest {
    @Test
    public void reportACommentWithItsReason() throws Exception {
        JSONObject me = loggedIn();
        JSONObject author = member("");
        JSONObject text = CommentTest.article(member(""));
        JSONObject comment = CommentTest.comment(text.getString("ID"), author, "加群领资料");
        DataActivity data = CommentTest.open(text);
        CommentTest.commentRow(data, 0).findViewById(R.id.look_item_del).performClick();
        clickText(dialog(), "投诉举报");
        FComplaintActivity report = next(data, FComplaintActivity.class).get();
        assertEquals("举报 @" + author.getString("NICK") + " · 评论", ((TextView) report.findViewById(R.id.fcomplaint_name)).getText().toString());
        click(report, R.id.fcomplaint_submit);
        // With no radio button checked, submit only shows a toast and stores nothing.
        assertEquals("请选择举报原因", toast());

        ((RadioGroup) report.findViewById(R.id.fcomplaint_rg)).getChildAt(0).performClick();
        type(report, R.id.fcomplaint_et, "评论里是广告");
        click(report, R.id.fcomplaint_submit);
        assertEquals("举报成功，我们会尽快处理", toast());
        assertTrue(report.isFinishing());
        JSONObject saved = server.find("report", "TARGETID", comment.getString("COMMENT_ID"));
        assertEquals(me.getString("MEMBER_ID"), saved.getString("USERID"));
        // "2" is the TYPE that a report against a comment is saved with here; TARGETID holds the
        // comment's COMMENT_ID.
        assertEquals("2", saved.getString("TYPE"));
        assertEquals("垃圾广告：评论里是广告", saved.getString("CONTENT"));
    }
}
