/*
 * Drives the reply screen opened from an article's top comment. The test seeds an article and a
 * comment on the fake server, opens the article, and taps the comment to reach HFActivity. It then
 * posts a reply, and a reply to that reply, through the same input dialog; the private write
 * helper fills the dialog's input and presses its right button, so each post goes through the
 * screen's own checks. Progress is tracked by the reply count in the title, and the server row is
 * checked for its parent link.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Test;

public class HFTest extends AppTest {
    private static void write(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.etInput)).setText(text);
        dialog.findViewById(R.id.tvBtnRight).performClick();
    }

    @Test
    public void replyToACommentAndToAReply() throws Exception {
        JSONObject me = loggedIn();
        JSONObject text = CommentTest.article(member(""));
        JSONObject top = CommentTest.comment(text.getString("ID"), member(""), "这节课很实用");
        DataActivity data = CommentTest.open(text);
        CommentTest.comments(data).performItemClick(null, 0, 0);
        HFActivity hf = next(data, HFActivity.class).get();
        TextView title = hf.findViewById(R.id.activity_hf_title);
        answered();
        assertEquals("0条回复", title.getText().toString());
        assertEquals("这节课很实用", ((TextView) hf.findViewById(R.id.comment_itme_content)).getText().toString());

        click(hf, R.id.activity_hfanswer_hf);
        Dialog reply = dialog();
        // An empty text is refused with a toast, so the count only changes after the second write.
        write(reply, "");
        assertEquals("写点东西吧!", toast());
        write(reply, "同意");
        waitFor(() -> title.getText().toString().equals("1条回复"));

        ListView replies = hf.findViewById(R.id.activity_planswer_lv);
        replies.performItemClick(null, 0, 0);
        Dialog answer = dialog();
        assertEquals("回复" + me.getString("NICK"), ((TextView) answer.findViewById(R.id.tvTitle)).getText().toString());
        write(answer, "谢谢");
        waitFor(() -> title.getText().toString().equals("2条回复"));
        TextView quoted = replies.getAdapter().getView(0, null, replies).findViewById(R.id.comment_itme_content);
        assertEquals("同意 @" + me.getString("NICK") + "： 谢谢", quoted.getText().toString());
        // The stored row for the nested reply keeps its own words in CONTENT and the text it
        // answers in TEXT, and its PARENT is the top comment, not the first reply.
        JSONObject saved = server.find("comment", "CONTENT", "谢谢");
        assertEquals(top.getString("COMMENT_ID"), saved.getString("PARENT"));
        assertEquals("同意", saved.getString("TEXT"));
    }
}
