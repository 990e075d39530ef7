/*
 * Exercises the articles screen reached from the home tab's 文章资讯 tile. channels seeds and reads
 * the homesort table, open launches the screen and waits for it, and tabs, row and tabTexts read
 * back the tab strip and list. The test checks four things: the tabs mirror the server's channels,
 * the channel list is cached in preferences, pinned articles (ZD 1) show the attention label, and
 * choosing a channel tab narrows the list.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class WenZhangMangerTest extends AppTest {
    /** the operators' article channels; the screen's tabs are 全部 and the first five */
    public static List<String> channels() throws Exception {
        // Each title is added only when missing, so repeated calls on the same server create no
        // duplicates.
        for (String title : new String[]{"田径训练", "球类运动", "体操技巧"}) {
            if (server.find("homesort", "TITLE", title) == null) server.add("homesort", new JSONObject().put("TITLE", title));
        }
        List<String> titles = new ArrayList<>();
        // Rows whose JZ is 1 are skipped, and at most five titles are kept in table order; with
        // seven eligible rows only the first five are returned.
        for (JSONObject sort : server.table("homesort")) if (!sort.optString("JZ").equals("1") && titles.size() < 5) titles.add(sort.getString("TITLE"));
        return titles;
    }

    /** the articles screen as the home tab's 文章资讯 tile opens it, once its tabs and list are loaded */
    public static WenZhangMangerActivity open(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePager.homepager.getView().findViewById(R.id.homepager_Biandang_btn).performClick();
        WenZhangMangerActivity manger = next(main, WenZhangMangerActivity.class).get();
        // Tabs and list load separately, so both are awaited. row returns null until the title
        // appears.
        waitFor(() -> tabs(manger).getChildCount() > 0 && row(manger, title) != null);
        return manger;
    }

    public static ViewGroup tabs(WenZhangMangerActivity manger) {
        return manger.findViewById(R.id.mRadioGroup_content);
    }

    /** the row that shows this title (data row i is adapter position i + 1) */
    public static View row(WenZhangMangerActivity manger, String title) {
        ListView list = ((PullToRefreshListView) manger.findViewById(R.id.home_data)).getRefreshableView();
        // The loop skips position 0 and the last position. With two data rows the count is 4, and
        // positions 1 and 2 are searched.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // trim is needed because a pinned title is shown padded with leading spaces, as the
            // last assertion shows.
            if (((TextView) row.findViewById(R.id.look_item_content)).getText().toString().trim().equals(title)) return row;
        }
        return null;
    }

    static String tabTexts(WenZhangMangerActivity manger) {
        StringBuilder texts = new StringBuilder();
        // Labels are joined with commas and no separator before the first, giving for example
        // 全部,田径训练,球类运动.
        for (int i = 0; i < tabs(manger).getChildCount(); i++) texts.append(i == 0 ? "" : ",").append(((TextView) tabs(manger).getChildAt(i)).getText());
        return texts.toString();
    }

    @Test
    public void channelTabsFilterTheArticlesAndPinnedOnesShowALabel() throws Exception {
        List<String> channels = channels();
        // The last channel is chosen so its tab sits at index channels.size(), counting 全部 at
        // index 0.
        String channel = channels.get(channels.size() - 1);
        server.add("text", new JSONObject().put("TITLE", "校运会筹备通知").put("CONTENT", "<p>报名</p>").put("BELONG", channel).put("TYPE", "1").put("ZD", "1"));
        // BELONG 其他 is not among the channels, so this article should appear only under 全部.
        server.add("text", new JSONObject().put("TITLE", "课间操新编").put("CONTENT", "<p>新操</p>").put("BELONG", "其他").put("TYPE", "1"));
        WenZhangMangerActivity manger = open("课间操新编");
        assertEquals("全部," + String.join(",", channels), tabTexts(manger));
        // The screen stores the channel titles, comma-joined, under HOMESORTGETLIST.
        assertEquals(String.join(",", channels), PreferenceUtil.getString("HOMESORTGETLIST", ""));
        assertEquals(View.VISIBLE, row(manger, "校运会筹备通知").findViewById(R.id.look_item_attention).getVisibility());
        assertEquals(View.GONE, row(manger, "课间操新编").findViewById(R.id.look_item_attention).getVisibility());

        tabs(manger).getChildAt(channels.size()).performClick();
        waitFor(() -> row(manger, "课间操新编") == null);
        // Inside the channel, the pinned title is shown with ten leading spaces.
        assertEquals("          校运会筹备通知", ((TextView) row(manger, "校运会筹备通知").findViewById(R.id.look_item_content)).getText().toString());
    }
}
