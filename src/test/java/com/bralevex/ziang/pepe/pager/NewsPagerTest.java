/*
 * Tests the Tasks tab's daily sign-in and taking a task from its list. tasksTab builds a new
 * MainActivity, selects the tab and waits for the task list. It stores that activity in main so
 * tests can read its weidu count. row reads one view from the first list row.
 */
package com.bralevex.ziang.pepe.pager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.user.TaskCenterDataActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsPagerTest extends AppTest {
    private MainActivity main;

    /** the Tasks tab, once its task list has loaded */
    private View tasksTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checking rb_bottom_news through rg_content_fragment switches the tab without a click on
        // the button.
        main.rg_content_fragment.check(R.id.rb_bottom_news);
        View tab = NewsPager.newspager.getView();
        ListView list = tab.findViewById(R.id.activity_task_center_lv);
        waitFor(() -> list.getAdapter() != null);
        return tab;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String row(View tab, int id) {
        ListView list = tab.findViewById(R.id.activity_task_center_lv);
        // Only position 0 is read, so tests using row rely on the seeded task being listed first.
        return text(list.getAdapter().getView(0, null, list), id);
    }

    @Test
    public void dailySignInEarnsTwoPointsAndStaysDone() throws Exception {
        JSONObject me = loggedIn();
        View tab = tasksTab();
        // weidu is 1 before signing in and becomes 0 afterwards, alongside the hidden newsnumber
        // badge.
        waitFor(() -> main.weidu == 1);
        tab.findViewById(R.id.activity_task_center_qiandao).performClick();
        waitFor(() -> text(tab, R.id.activity_task_center_qiandao).equals("已签到"));
        assertEquals(View.GONE, tab.findViewById(R.id.activity_task_center_newsnumber).getVisibility());
        // Signing in adds 2 to INTEGRAL and records 每日签到 in the recording table.
        assertEquals("2", server.find("member", "MEMBER_ID", me.getString("MEMBER_ID")).getString("INTEGRAL"));
        assertEquals("每日签到", server.find("recording", "MEMBERID", me.getString("MEMBER_ID")).getString("TITLE"));
        waitFor(() -> main.weidu == 0);

        // A second MainActivity shows 已签到 straight away, so the done state outlives the screen
        // that set it.
        View again = tasksTab();
        assertEquals("已签到", text(again, R.id.activity_task_center_qiandao));
    }

    @Test
    public void aTaskIsTakenFromTheTasksTab() throws Exception {
        JSONObject me = loggedIn();
        JSONObject task = server.add("renwu", new JSONObject().put("TITLE", "分享三篇文章").put("CONTENT", "把三篇体育文章分享给好友")
                .put("INTEGRAL", "5").put("DAYS", "3").put("NUM", "10"));
        View tab = tasksTab();
        assertEquals("分享三篇文章", row(tab, R.id.selectcolor_poplayout_title));
        assertEquals("去做任务", row(tab, R.id.selectcolor_poplayout_btn));
        assertEquals("剩余：10个", row(tab, R.id.selectcolor_poplayout_sehngyu));
        ListView list = tab.findViewById(R.id.activity_task_center_lv);
        // A click at position 0 opens TaskCenterDataActivity for the first task.
        list.performItemClick(null, 0, 0);
        TaskCenterDataActivity data = next(main, TaskCenterDataActivity.class).get();
        assertEquals("把三篇体育文章分享给好友", text(data.getWindow().getDecorView(), R.id.activity_task_center_data_title));
        assertEquals("完成本次任务后将奖励5积分", text(data.getWindow().getDecorView(), R.id.activity_task_center_data_jiangli));
        click(data, R.id.activity_task_center_data_btn);
        // Taking the task turns the button into 已接任务 and reveals the days view.
        waitFor(() -> text(data.getWindow().getDecorView(), R.id.activity_task_center_data_btn).equals("已接任务"));
        assertEquals(View.VISIBLE, data.findViewById(R.id.selectcolor_poplayout_days).getVisibility());
        // The renwuget row ties the task's ID to the member through USERID.
        JSONObject got = server.find("renwuget", "RENWUID", task.getString("ID"));
        assertEquals(me.getString("MEMBER_ID"), got.getString("USERID"));
        // Back on the tab, the first row also shows 已接任务, and the stock drops by one to 9.
        waitFor(() -> row(tab, R.id.selectcolor_poplayout_btn).equals("已接任务") && row(tab, R.id.selectcolor_poplayout_sehngyu).equals("剩余：9个"));
    }
}
