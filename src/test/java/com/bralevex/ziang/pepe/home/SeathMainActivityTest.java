/*
 * Covers the global search screen. A blank search shows nothing; a keyword search fills all eight
 * result sections; a section's more button expands its list; a result row opens the article
 * detail; and choosing a category limits the next search to one section. Every seeded title starts
 * with the per-instance key, so one search matches every seeded row. The search helper sets the
 * text and fires the editor search action, and shown counts how many SECTIONS containers are
 * visible.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SeathMainActivityTest extends AppTest {
    /**
     * The nanoTime suffix keeps the key distinct between instances, so results from other tests'
     * rows do not match.
     */
    private final String key = "搜" + System.nanoTime() % 1000000;
    /** the result sections: lesson plans, videos, articles, featured plans, videos and articles, goods, jobs */
    private static final int[] SECTIONS = {R.id.curriculum_jakj_ll, R.id.curriculum_jxsp_ll, R.id.curriculum_wzzx_ll, R.id.curriculum_jzzl_ll,
            R.id.curriculum_jzsp_ll, R.id.curriculum_jzwz_ll, R.id.curriculum_jfsc_ll, R.id.curriculum_qzzp_ll};

    private static void search(SeathMainActivity seath, String keyword) {
        EditText search = seath.findViewById(R.id.pager_home_search);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int shown(SeathMainActivity seath) {
        int shown = 0;
        // The count is based on each section container's visibility, not on its list contents.
        for (int section : SECTIONS) if (seath.findViewById(section).getVisibility() == View.VISIBLE) shown++;
        return shown;
    }

    @Test
    public void aSearchShowsEveryKindOrOneCategoryAndMoreExpandsASection() throws Exception {
        JSONObject me = loggedIn();
        // Four ordinary plans, one more than the section shows at first, are needed for the more
        // button to matter.
        for (int i = 1; i <= 4; i++) {
            server.add("jiaoan", new JSONObject().put("TITLE", key + "教案" + i).put("BELONG", "小学").put("NUM", "3").put("FILE", "ja.doc").put("CONTENT", ""));
        }
        server.add("jiaoan", new JSONObject().put("TITLE", key + "精选教案").put("BELONG", "高中").put("JZ", "1").put("NUM", "3").put("FILE", "ja.pdf").put("CONTENT", ""));
        JiaoZiMangerActivityTest.video(key + "视频", "小学", "0", 0);
        JiaoZiMangerActivityTest.video(key + "精选视频", "小学", "1", 20);
        server.add("text", new JSONObject().put("TITLE", key + "文章").put("BELONG", "综合").put("CONTENT", "正文"));
        server.add("text", new JSONObject().put("TITLE", key + "精选文章").put("BELONG", "综合").put("JZ", "1").put("CONTENT", "正文"));
        // The goods item and the job post fill the last two sections, so all eight can become
        // visible.
        item(key + "跳绳", "器材", "", "20", 5, "");
        call("/zhaopin/creat", "memberid", me.getString("MEMBER_ID"), "zhiwei", key + "体育老师", "xuexiao", "实验中学", "city", "浙江省-杭州市");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.pager_home_search);
        SeathMainActivity seath = next(main, SeathMainActivity.class).get();
        search(seath, "");
        // With a blank keyword the result scroll area stays hidden.
        assertEquals(View.GONE, seath.findViewById(R.id.curriculum_jakj_sl).getVisibility());

        search(seath, key);
        waitFor(() -> shown(seath) == SECTIONS.length);
        ListView plans = seath.findViewById(R.id.curriculum_jakj);
        // Only three of the four matching plans show at first; more shows the fourth and then
        // hides itself, since nothing is left.
        assertEquals(3, plans.getAdapter().getCount());
        click(seath, R.id.curriculum_jakj_more);
        assertEquals(4, plans.getAdapter().getCount());
        assertEquals(View.GONE, seath.findViewById(R.id.curriculum_jakj_more).getVisibility());
        ListView articles = seath.findViewById(R.id.curriculum_wzzx);
        View article = articles.getAdapter().getView(0, null, articles);
        assertEquals(key + "文章", ((TextView) article.findViewById(R.id.look_item_content)).getText().toString());
        article.performClick();
        // Robolectric records the started intent instead of launching it, so the test reads the
        // intent's target class and its TEXT_ID extra.
        Intent opened = shadowOf(seath).getNextStartedActivity();
        assertEquals(DataActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.find("text", "TITLE", key + "文章").getString("ID"), opened.getStringExtra("TEXT_ID"));

        click(main, R.id.pager_home_search);
        SeathMainActivity again = next(main, SeathMainActivity.class).get();
        // The 03 category switches the hint to articles and limits the next search to the article
        // section, so exactly one section ends up shown.
        click(again, R.id.activity_seath_main_03);
        assertEquals("在此输入搜索文章资讯", ((EditText) again.findViewById(R.id.pager_home_search)).getHint().toString());
        search(again, key);
        waitFor(() -> again.findViewById(R.id.curriculum_wzzx_ll).getVisibility() == View.VISIBLE);
        assertEquals(1, shown(again));
    }
}
