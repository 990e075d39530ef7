/*
 * Tests the mall's home screen (tagged grids and banner), its category page with price sorting and
 * search, and the goods search screen. Where a test must find its own item among others, titles
 * are made unique with nanoTime. aTabShowsOnlyItsOwnGoods holds the server object's monitor while
 * the screen is set up and again while switching tabs. Between the two blocks it waits until no
 * xUtils HTTP thread is alive. Together these fix the order in which the two tabs' replies land.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.SearchItemsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.RollPagerView;
import com.lidroid.xutils.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ShoppingMallTest extends AppTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mallShowsTaggedGoodsAndOpensThem() throws Exception {
        // The tags are comma-joined, and the new item is expected first in tab 01's grid.
        JSONObject ball = item("篮球" + System.nanoTime(), "器材", "推荐,热销", "120", 5, "");
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        GridView grid = mall.findViewById(R.id.tab_01_noscrollgridview);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals(ball.getString("TITLE"), text(first, R.id.goods_content));
        assertEquals("120积分", text(first, R.id.goods_price));
        first.performClick();
        // The grid cell's click passes the item's ITEM_ID to the detail screen.
        assertEquals(ball.getString("ITEM_ID"), next(mall, CommodityDataActivity.class).get().getIntent().getStringExtra("ITEM_ID"));

        // The RollPagerView's first child is taken as its ViewPager. The first banner page also
        // opens a detail screen.
        ViewPager banner = (ViewPager) ((RollPagerView) mall.findViewById(R.id.store_main_rv)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        next(mall, CommodityDataActivity.class);
    }

    @Test
    public void aTabShowsOnlyItsOwnGoods() throws Exception {
        JSONObject pads = item("护膝" + System.nanoTime(), "器材", "优惠", "35", 5, "");
        item("护腕" + System.nanoTime(), "器材", "推荐", "25", 5, "");
        ShoppingMallActivity mall;
        synchronized (server) { // the 推荐 list answers only after the screen is up
            mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        }
        // Sleeps in 10 ms steps while any thread named HttpUtils.THREAD_NAME is alive, before the
        // tab switch is made.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(HttpUtils.THREAD_NAME))) {
            Thread.sleep(10);
        }
        GridView sale = mall.findViewById(R.id.tab_02_noscrollgridview);
        synchronized (server) { // the 优惠 list is still on its way when the 推荐 answer comes in
            click(mall, R.id.main_tab_02);
            // Idling the main looper while the lock is still held runs the tab switch's UI work.
            // The 优惠 grid must still be empty at that point.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, sale.getAdapter().getCount());
        }
        // After the lock is released, the 优惠 reply fills the grid, and only the 优惠 item appears
        // first, not the 推荐 one.
        waitFor(() -> sale.getAdapter().getCount() > 0);
        assertEquals(pads.getString("TITLE"), text(sale.getAdapter().getView(0, null, sale), R.id.goods_content));
    }

    @Test
    public void categoryListsItsGoodsSortedByPrice() throws Exception {
        String tag = "书籍";
        // Three goods in one category priced 30, 10 and 20. With two goods per row, sorting
        // ascending puts 10 and 20 in row 1 and 30 in row 2.
        item("排球教学", tag, "", "30", 5, "");
        item("足球规则", tag, "", "10", 5, "");
        item("篮球战术", tag, "", "20", 5, "");
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        mall.findViewById(R.id.dldg_btn).performClick();
        TypeGoodsActivity type = next(mall, TypeGoodsActivity.class).get();
        assertEquals(tag, ((TextView) type.findViewById(R.id.type_goods_title)).getText().toString());
        ListView list = ((PullToRefreshListView) type.findViewById(R.id.let_lieidle_gv)).getRefreshableView();
        // The unsorted list must reach 4 rows before the sort button is used.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        click(type, R.id.let_lieidle_px);
        waitFor(() -> text(list.getAdapter().getView(1, null, list), R.id.goods_content_a).equals("足球规则"));
        ListAdapter rows = list.getAdapter();
        assertEquals("足球规则", text(rows.getView(1, null, list), R.id.goods_content_a));
        assertEquals("篮球战术", text(rows.getView(1, null, list), R.id.goods_content_b));
        assertEquals("排球教学", text(rows.getView(2, null, list), R.id.goods_content_a));

        answered();
        click(type, R.id.home_title_more);
        EditText search = type.findViewById(R.id.homepager_search);
        search.setText("足球");
        // Searching 足球 leaves one match, so the count becomes 3 and row 1's second slot is
        // INVISIBLE rather than GONE.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.let_lieidle_lv_item_b).getVisibility());
    }

    @Test
    public void searchFindsGoodsByName() throws Exception {
        String title = "跳绳" + System.nanoTime();
        JSONObject rope = item(title, "器材", "", "15", 5, "");
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        click(mall, R.id.activity_shopping_mall_seach);
        SearchItemsActivity search = next(mall, SearchItemsActivity.class).get();
        answered();
        EditText box = search.findViewById(R.id.search_items_et);
        box.setText(title);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GridView grid = search.findViewById(R.id.search_items_gv);
        // The nanoTime title matches exactly one item. Clicking it passes the id to the detail
        // screen as GOODS_ID.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        assertEquals(rope.getString("ITEM_ID"), next(search, CommodityDataActivity.class).get().getIntent().getStringExtra("GOODS_ID"));

        // A term with no matches makes the search_items_null view visible.
        box.setText("没有这种商品");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.search_items_null).getVisibility() == View.VISIBLE);
    }
}
