/*
 * Seeds one task on the server and opens the task centre from the Me tab of MainActivity. It opens
 * the task's detail screen and accepts the task, then checks the list row and the renwuget record
 * that accepting creates. row renders adapter position 0, the only task, and returns the text of
 * the view with the given id.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.UserPager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TaskCenterActivityTest extends AppTest {
    private static String row(ListView list, int id) {
        // The task list has no header offset, so the first task sits at position 0.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void aTaskIsTakenFromMyTaskCentre() throws Exception {
        JSONObject me = loggedIn();
        JSONObject task = server.add("renwu", new JSONObject().put("TITLE", "邀请两位好友").put("CONTENT", "邀请两位老师注册")
                .put("INTEGRAL", "20").put("DAYS", "7").put("NUM", "1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        UserPager.userpager.getView().findViewById(R.id.user_pager_shoppingcar).performClick();
        TaskCenterActivity centre = next(main, TaskCenterActivity.class).get();
        ListView list = centre.findViewById(R.id.activity_task_center_lv);
        waitFor(() -> list.getAdapter() != null && row(list, R.id.selectcolor_poplayout_title).equals("邀请两位好友"));
        // DAYS 7 feeds both this list line and the detail screen's time-limit sentence.
        assertEquals("接任务后7天内完成", row(list, R.id.selectcolor_poplayout_days));
        list.performItemClick(null, 0, 0);
        TaskCenterDataActivity data = next(centre, TaskCenterDataActivity.class).get();
        assertEquals("接受本次任务后请在7天内完成，超时失败", ((TextView) data.findViewById(R.id.activity_task_center_data_shixian)).getText().toString());
        click(data, R.id.activity_task_center_data_btn);
        // Accepting on the detail screen refreshes the centre's list, so the row itself changes to
        // 已接任务.
        waitFor(() -> row(list, R.id.selectcolor_poplayout_btn).equals("已接任务"));
        assertEquals("剩余：0个", row(list, R.id.selectcolor_poplayout_sehngyu));
        // The renwuget record links the task's ID to the accepting member as USERID.
        assertEquals(me.getString("MEMBER_ID"), server.find("renwuget", "RENWUID", task.getString("ID")).getString("USERID"));
    }
}
