/*
 * Robolectric test for the lesson-plan screen opened from the home tab. Plans go straight into
 * server's jiaoan table; then the list is searched, filtered by file type and by grade, and one
 * plan is opened, first logged out and then logged in. The helpers are static and package-visible.
 */
package com.bralevex.ziang.pepe.two;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EKeTangTest extends AppTest {
    /** a lesson plan the operators put up, priced in points */
    static JSONObject plan(JSONObject author, String title, String file, String belong, int price) throws Exception {
        // NUM is stored as text, e.g. "5" for a price of 5.
        return server.add("jiaoan", new JSONObject().put("MEMBERID", author.getString("MEMBER_ID")).put("TITLE", title)
                .put("CONTENT", title + "说明").put("BELONG", belong).put("FILE", file).put("NUM", "" + price));
    }

    /** the lesson plans screen as the home tab's tile opens it */
    static EKeTangActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile is reached through the static HomePager.homepager field.
        HomePager.homepager.getView().findViewById(R.id.homepager_Thesecondary_btn).performClick();
        return next(main, EKeTangActivity.class).get();
    }

    static ListView list(EKeTangActivity plans) {
        return ((PullToRefreshListView) plans.findViewById(R.id.campus_nlsv)).getRefreshableView();
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Positions 0 and count - 1 are not plans, so with three plans and a count of 5 the loop
        // reads positions 1, 2 and 3.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.look_item_content)).getText().toString());
        }
        return titles;
    }

    /** searches the plans for the keyword, as the search bar does */
    static void search(EKeTangActivity plans, String key) {
        answered();
        // The more button shows the search bar, and the search runs on the keyboard's search
        // action.
        click(plans, R.id.home_title_more);
        EditText search = plans.findViewById(R.id.homepager_search);
        search.setText(key);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** what the popup shown last holds */
    private static View popup() {
        // Filter menus open as popup windows, read here as the application's latest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void browsePlansByFileTypeAndGradeAndOpenOneOnceLoggedIn() throws Exception {
        JSONObject author = member("");
        // The nanoTime suffix keeps the keyword unique, so the search returns only these three
        // plans.
        String key = "跳绳教案" + System.nanoTime();
        plan(author, key + "一", baseUrl + "/pic/file/a.ppt", "三年级", 5);
        plan(author, key + "二", baseUrl + "/pic/file/b.pdf", "三年级", 5);
        plan(author, key + "三", baseUrl + "/pic/file/c.ppt", "初一", 5);
        EKeTangActivity plans = open();
        ListView list = list(plans);
        waitFor(() -> titles(list).contains(key + "一"));
        search(plans, key);
        // Results come in reverse of creation order: 三, 二, 一.
        waitFor(() -> titles(list).equals(Arrays.asList(key + "三", key + "二", key + "一")));
        // File-type item 1 keeps the two .ppt plans, 一 and 三.
        click(plans, R.id.activity_eke_tang_rl);
        ((ListView) popup()).performItemClick(null, 1, 1);
        waitFor(() -> titles(list).equals(Arrays.asList(key + "三", key + "一")));
        // Item 2 in each of the grade menu's two lists leaves only 一, the ppt plan in 三年级.
        click(plans, R.id.activity_eke_type_rl);
        ((ListView) popup().findViewById(R.id.select_goods_type_summary)).performItemClick(null, 2, 2);
        ((ListView) popup().findViewById(R.id.select_goods_type_describe)).performItemClick(null, 2, 2);
        waitFor(() -> titles(list).equals(Arrays.asList(key + "一")));
        // The row shows the download count, 0 here, and the BELONG value.
        assertEquals("0人下载  ·  三年级", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.look_item_jiaoan)).getText().toString());

        list.performItemClick(null, 1, 1);
        // When logged out, opening a plan asks for login, and confirming starts LoginActivity.
        alert("请登录后预览或下载教案").findViewById(R.id.tvBtnRight).performClick();
        next(plans, LoginActivity.class);
        loggedIn();
        list.performItemClick(null, 1, 1);
        // Once logged in, the same row opens WenZhangActivity with the plan's title.
        assertEquals(key + "一", next(plans, WenZhangActivity.class).get().getIntent().getStringExtra("TITLE"));
    }
}
