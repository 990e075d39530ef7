/*
 * Tests the channel editor opened from the article manager. It has a top grid of chosen channels,
 * led by a fixed 全部 chip, and a bottom grid of the remaining ones. chips joins a grid's labels
 * with commas so the whole order can be compared, and tap clicks the chip with a given label. The
 * first test moves a channel out and back, checks where it lands, and checks that confirming saves
 * the order to preferences and rebuilds the manager's tabs. The second test checks that a channel
 * whose name lies inside a chosen one is still offered.
 */
package com.bralevex.ziang.pepe.home;

import static com.bralevex.ziang.pepe.home.WenZhangMangerTest.channels;
import static com.bralevex.ziang.pepe.home.WenZhangMangerTest.tabTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SelectiveClassificationTest extends AppTest {
    private static String chips(SelectiveClassificationActivity edit, int grid) {
        GridView chips = edit.findViewById(grid);
        List<String> names = new ArrayList<>();
        // The adapter null check makes a grid that is not yet filled give an empty string instead
        // of failing.
        for (int i = 0; chips.getAdapter() != null && i < chips.getAdapter().getCount(); i++) names.add(name(chips, i).getText().toString());
        return String.join(",", names);
    }

    private static TextView name(GridView chips, int position) {
        return chips.getAdapter().getView(position, null, chips).findViewById(R.id.select_goods_type_name);
    }

    /** taps the chip with this name in the grid */
    private static void tap(SelectiveClassificationActivity edit, int grid, String chip) {
        GridView chips = edit.findViewById(grid);
        // Every matching chip is clicked, not only the first, so a repeated label would be tapped
        // more than once.
        for (int i = 0; i < chips.getAdapter().getCount(); i++) if (name(chips, i).getText().toString().equals(chip)) name(chips, i).performClick();
    }

    @Test
    public void movingAChannelToTheEndRebuildsTheTabs() throws Exception {
        List<String> channels = channels();
        server.add("text", new JSONObject().put("TITLE", "跨栏步伐").put("CONTENT", "<p>三步一栏</p>").put("BELONG", "其他").put("TYPE", "1"));
        WenZhangMangerActivity manger = WenZhangMangerTest.open("跨栏步伐");
        manger.findViewById(R.id.home_home_addbq).performClick();
        SelectiveClassificationActivity edit = next(manger, SelectiveClassificationActivity.class).get();
        waitFor(() -> ((GridView) edit.findViewById(R.id.selective_classification_nsg02)).getAdapter() != null);
        assertEquals("全部," + String.join(",", channels), chips(edit, R.id.selective_classification_nsg01));

        String first = channels.remove(0);
        // Tapping 全部 must not move it; the next assertion shows that only the first real channel
        // left the grid.
        tap(edit, R.id.selective_classification_nsg01, "全部");
        tap(edit, R.id.selective_classification_nsg01, first);
        assertEquals("全部," + String.join(",", channels), chips(edit, R.id.selective_classification_nsg01));
        // A removed channel is added at the end of the bottom grid.
        assertTrue(chips(edit, R.id.selective_classification_nsg02).endsWith(first));
        tap(edit, R.id.selective_classification_nsg02, first);
        // Putting it back adds it at the end of the chosen grid, so the expected order moves the
        // first channel to the end.
        channels.add(first);
        assertEquals("全部," + String.join(",", channels), chips(edit, R.id.selective_classification_nsg01));

        edit.findViewById(R.id.selective_classification_ok).performClick();
        assertTrue(edit.isFinishing());
        // The saved preference holds only the real channel names, without 全部, joined by commas.
        assertEquals(String.join(",", channels), PreferenceUtil.getString("HOMESORTGETLIST", ""));
        assertEquals("全部," + String.join(",", channels), tabTexts(manger));
    }

    @Test
    public void aChannelNamedWithinAChosenOneIsStillOffered() throws Exception {
        channels();
        if (server.find("homesort", "TITLE", "田径") == null) server.add("homesort", new JSONObject().put("TITLE", "田径"));
        // Only 田径训练 is stored as chosen, so a check by name containment would wrongly hide 田径 from
        // the bottom grid.
        PreferenceUtil.putString("HOMESORTGETLIST", "田径训练");
        PreferenceUtil.putString("HOMESORTGETLISTID", server.find("homesort", "TITLE", "田径训练").getString("ID"));
        SelectiveClassificationActivity edit = Robolectric.buildActivity(SelectiveClassificationActivity.class).setup().get();
        waitFor(() -> ((GridView) edit.findViewById(R.id.selective_classification_nsg02)).getAdapter() != null);
        // Wrapping the list in commas makes the check match the whole chip 田径 and not a part of
        // 田径训练.
        assertTrue(("," + chips(edit, R.id.selective_classification_nsg02) + ",").contains(",田径,"));
    }
}
