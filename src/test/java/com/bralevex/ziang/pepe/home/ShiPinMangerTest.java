/*
 * Browses the video manager opened from the home pager. Three videos share a timestamped key, so a
 * keyword search returns just them. A type button and a two-list grade popup then narrow the list
 * step by step until one video remains, and clicking it opens the player with that video's ID. The
 * titles helper skips the pull header and footer rows, and popupList reads a list from the latest
 * popup window Robolectric recorded.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShiPinMangerTest extends AppTest {
    /** a teaching video the operators put up */
    private static JSONObject video(String title, String type, String belong) throws Exception {
        return server.add("video", new JSONObject().put("TITLE", title).put("TYPE", type).put("BELONG", belong)
                .put("CONTENT", title + "简介").put("IMAGE", "").put("FILE", "vid-" + title));
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.look_item_content)).getText().toString());
        }
        return titles;
    }

    private static ListView popupList(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void browseVideosByTypeGradeAndKeyword() throws Exception {
        loggedIn();
        // The full nanoTime keeps the key unique, so the search matches only these three rows.
        String key = "跳绳" + System.nanoTime();
        JSONObject first = video(key + "一", "课堂实录", "三年级");
        video(key + "二", "微课视频", "三年级");
        video(key + "三", "课堂实录", "初一");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePager.homepager.getView().findViewById(R.id.homepager_Bridalchambe_btn).performClick();
        ShiPinMangerActivity videos = next(main, ShiPinMangerActivity.class).get();
        ListView list = ((PullToRefreshListView) videos.findViewById(R.id.campus_nlsv)).getRefreshableView();
        waitFor(() -> titles(list).contains(key + "一"));

        answered();
        click(videos, R.id.home_title_more);
        EditText search = videos.findViewById(R.id.homepager_search);
        search.setText(key);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results come in the reverse of the order the videos were seeded.
        waitFor(() -> titles(list).equals(Arrays.asList(key + "三", key + "二", key + "一")));
        click(videos, R.id.activity_shi_pin_manger_02);
        // The 02 button drops 二, the only one whose TYPE differs from the other two.
        waitFor(() -> titles(list).equals(Arrays.asList(key + "三", key + "一")));
        click(videos, R.id.activity_eke_type_rl);
        // The grade picker is two lists; after the second click the button reads 三年级, which leaves
        // only the video seeded under that grade and drops the 初一 one.
        popupList(R.id.select_goods_type_summary).performItemClick(null, 2, 2);
        popupList(R.id.select_goods_type_describe).performItemClick(null, 2, 2);
        assertEquals("三年级", ((TextView) videos.findViewById(R.id.activity_eke_type_rl)).getText().toString());
        waitFor(() -> titles(list).equals(Arrays.asList(key + "一")));

        // Position 1 is the first data row, past the pull header.
        list.performItemClick(null, 1, 1);
        assertEquals(first.getString("ID"), next(videos, ShiPinActivity.class).get().getIntent().getStringExtra("ID"));
    }
}
