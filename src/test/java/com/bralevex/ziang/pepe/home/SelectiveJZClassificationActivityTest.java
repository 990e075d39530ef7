/*
 * Tests the featured zone's channel editor, reached from the zone's article tab. Channels seeded
 * with JZ "1" appear in the zone strip and in the chosen grid, while one with JZ "0" appears in
 * neither. Moving a chosen channel to the other grid and confirming removes it from the strip;
 * moving it back adds it as the strip's last entry. The helpers read chip labels from a grid, tap
 * a chip by label, read the strip's button texts, and open the editor from the zone.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SelectiveJZClassificationActivityTest extends AppTest {
    /**
     * The nanoTime suffix keeps these channel names apart from channels left on the server by
     * other tests.
     */
    private final String mark = "频道" + System.nanoTime() % 1000000;

    private static List<String> chips(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.select_goods_type_name)).getText().toString());
        }
        return names;
    }

    private static void tap(GridView grid, String name) {
        grid.getAdapter().getView(chips(grid).indexOf(name), null, grid).findViewById(R.id.select_goods_type_name).performClick();
    }

    private static List<String> strip(JiaoZiMangerActivity zone) {
        LinearLayout strip = zone.findViewById(R.id.mRadioGroup_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) names.add(((TextView) strip.getChildAt(i)).getText().toString());
        return names;
    }

    private SelectiveJZClassificationActivity edit(JiaoZiMangerActivity zone) {
        click(zone, R.id.home_home_addbq);
        return next(zone, SelectiveJZClassificationActivity.class).get();
    }

    @Test
    public void channelsMoveBetweenTheGridsAndRebuildTheZoneStrip() throws Exception {
        loggedIn();
        server.add("homesort", new JSONObject().put("TITLE", mark + "甲").put("JZ", "1"));
        server.add("homesort", new JSONObject().put("TITLE", mark + "乙").put("JZ", "1"));
        server.add("homesort", new JSONObject().put("TITLE", mark + "丙").put("JZ", "0"));
        JiaoZiMangerActivity zone = JiaoZiMangerActivityTest.zone();
        click(zone, R.id.activity_jiao_zi_manger_03);
        waitFor(() -> strip(zone).contains(mark + "乙"));
        assertFalse(strip(zone).contains(mark + "丙"));

        SelectiveJZClassificationActivity edit = edit(zone);
        GridView chosen = edit.findViewById(R.id.selective_classification_nsg01);
        GridView more = edit.findViewById(R.id.selective_classification_nsg02);
        // The grids are filled after a server response, so the test waits for the bottom grid's
        // adapter before reading either grid.
        waitFor(() -> more.getAdapter() != null);
        assertEquals("全部", chips(chosen).get(0));
        assertTrue(chips(chosen).containsAll(List.of(mark + "甲", mark + "乙")));
        assertFalse(chips(more).contains(mark + "丙"));
        // 全部 is fixed: tapping it leaves it first in the chosen grid.
        tap(chosen, "全部");
        assertEquals("全部", chips(chosen).get(0));
        tap(chosen, mark + "甲");
        assertFalse(chips(chosen).contains(mark + "甲"));
        assertTrue(chips(more).contains(mark + "甲"));
        click(edit, R.id.selective_classification_ok);
        assertTrue(edit.isFinishing());
        // No wait is used here, so the strip must already reflect the edit by the time the editor
        // finishes.
        assertFalse(strip(zone).contains(mark + "甲"));
        assertTrue(strip(zone).contains(mark + "乙"));

        SelectiveJZClassificationActivity again = edit(zone);
        GridView more2 = again.findViewById(R.id.selective_classification_nsg02);
        waitFor(() -> more2.getAdapter() != null && chips(more2).contains(mark + "甲"));
        tap(more2, mark + "甲");
        click(again, R.id.selective_classification_ok);
        // A channel re-added from the bottom grid goes to the end of the chosen list, and so it
        // ends up last in the strip.
        assertEquals(mark + "甲", strip(zone).get(strip(zone).size() - 1));
    }
}
