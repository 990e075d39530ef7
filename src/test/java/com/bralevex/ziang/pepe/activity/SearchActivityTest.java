/*
 * SearchActivity searches different content depending on where it is opened: from the article list
 * it finds articles, and from the square tab it finds posts. Every title starts with a key unique
 * to this run, so rows left by other tests on the shared server do not match. A search is run by
 * setting the box's text and firing the IME search action, and each result row opens the matching
 * detail screen.
 */
package com.bralevex.ziang.pepe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.DataActivity;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.home.WenZhangMangerActivity;
import com.bralevex.ziang.pepe.pager.CampusPagerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {
    /**
     * nanoTime mod 1000000 gives at most six digits, so the key looks like "查123456"; this keeps
     * titles distinct across tests that share the static server.
     */
    private final String key = "查" + System.nanoTime() % 1000000;

    private static void search(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.homepager_search);
        box.setText(keyword);
        // Firing IME_ACTION_SEARCH follows the same path as pressing the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String content(ListView list, int position) {
        // Builds a fresh row for the position and reads the text shown in look_item_content.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.look_item_content)).getText().toString();
    }

    @Test
    public void theArticleListSearchesArticlesAndTheSquareSearchesPosts() throws Exception {
        loggedIn();
        server.add("text", new JSONObject().put("TITLE", key + "跳远技巧").put("BELONG", "综合").put("CONTENT", "助跑"));
        server.add("text", new JSONObject().put("TITLE", key + "跑步入门").put("BELONG", "综合").put("CONTENT", "呼吸"));
        JSONObject poster = member("");
        CampusPagerTest.post(poster, key + "晨练打卡");
        CampusPagerTest.post(poster, key + "夜跑打卡");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.homepager_Biandang_btn);
        WenZhangMangerActivity articles = next(main, WenZhangMangerActivity.class).get();
        click(articles, R.id.home_title_more);
        SearchActivity search = next(articles, SearchActivity.class).get();
        ListView results = search.findViewById(R.id.campus_nlsv);
        // An empty keyword sends no search, so the result list keeps a null adapter.
        search(search, "");
        assertNull(results.getAdapter());
        search(search, key + "跳远");
        waitFor(() -> results.getAdapter() != null);
        // Only the first article's title contains key + "跳远": the other article and both posts do
        // not, so exactly one result is expected.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(key + "跳远技巧", content(results, 0));
        results.getAdapter().getView(0, null, results).performClick();
        // The result row opens DataActivity with TEXT_ID set to the article's id on the server.
        assertEquals(server.find("text", "TITLE", key + "跳远技巧").getString("ID"),
                next(search, DataActivity.class).get().getIntent().getStringExtra("TEXT_ID"));

        // Switching to the square tab changes which screen the header's search button opens.
        main.findViewById(R.id.rb_bottom_campus).performClick();
        click(main, R.id.home_title_more);
        SearchActivity squares = next(main, SearchActivity.class).get();
        ListView posts = squares.findViewById(R.id.campus_nlsv);
        search(squares, key + "夜跑");
        waitFor(() -> posts.getAdapter() != null);
        // Of the two posts, only the night-run one contains key + "夜跑", and no article does.
        assertEquals(1, posts.getAdapter().getCount());
        assertEquals(key + "夜跑打卡", content(posts, 0));
        posts.getAdapter().getView(0, null, posts).performClick();
        // A post result opens SquareActivity, which shows the post's text as its title.
        assertEquals(key + "夜跑打卡", ((TextView) next(squares, SquareActivity.class).get().findViewById(R.id.activity_data_title)).getText().toString());
    }
}
