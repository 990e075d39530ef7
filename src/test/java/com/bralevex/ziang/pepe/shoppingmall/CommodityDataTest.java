/*
 * Covers the goods detail screen and the purchase paths that start from it. open builds
 * CommodityDataActivity from an explicit intent and waits for the description to load. reviews
 * places a given number of buy-now orders from one funded buyer and reviews each order's cart
 * line. The tests check the review summary and the paging of all reviews, the spec and stock
 * checks when adding to the cart, and a buy-now checkout that needs an address and enough points.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.user.BlanceActivity;
import com.bralevex.ziang.pepe.user.MyOrderActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.stream.IntStream;

public class CommodityDataTest extends AppTest {
    /**
     * Two specs of the same type, where L adds 5. So a 100-point shirt in L is stored as 105, and
     * two 200-point shoes in L cost (200 + 5) × 2 = 410.
     */
    static final String SIZES = "[{\"type\":\"尺码\",\"norm\":\"M\",\"money\":0},{\"type\":\"尺码\",\"norm\":\"L\",\"money\":5}]";

    /** the detail screen as the mall opens it */
    static CommodityDataActivity open(JSONObject item) throws Exception {
        // The same item id is passed as both GOODS_ID and ITEM_ID, together with type 0.
        Intent intent = new Intent().setClassName("com.bralevex.ziang.pepe", CommodityDataActivity.class.getName())
                .putExtra("GOODS_ID", item.getString("ITEM_ID")).putExtra("ITEM_ID", item.getString("ITEM_ID")).putExtra("type", 0);
        CommodityDataActivity detail = Robolectric.buildActivity(CommodityDataActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.let_lieidle_data_content)).getText().length() > 0);
        return detail;
    }

    /** reviews left through orders, as members who bought the goods do */
    static void reviews(JSONObject item, int count) throws Exception {
        JSONObject buyer = member("");
        // The one buyer gets 100000 points so every order in the loop can be paid.
        points(buyer, 100000);
        for (int i = 0; i < count; i++) {
            // Each order is one piece with no spec. The review goes on the first cart line in the
            // order reply.
            JSONObject order = call("/order/buynow", "memberid", buyer.getString("MEMBER_ID"), "itemid", item.getString("ITEM_ID"),
                    "norm", "", "sl", "1", "address", "北京市-市辖区-东城区 1号", "name", "张三", "phone", "13900000000").getJSONObject("data");
            // Only the first review has text. pltype is 1 + i % 3, so for 12 reviews (i = 0..11)
            // each of types 1, 2 and 3 gets four reviews.
            call("/shopcar/pl", "shopcarid", order.getJSONArray("shopcars").getJSONObject(0).getString("SHOPCAR_ID"),
                    "pl", i == 0 ? "很好用" : "", "pltype", "" + (1 + i % 3), "plimage", "");
        }
    }

    @Test
    public void detailShowsTheGoodsReviewsAndRelatedGoods() throws Exception {
        // A unique category keeps the related-goods list down to the net created below.
        String father = "器材" + System.nanoTime();
        JSONObject ball = item("排球", father, "", "80", 50, "");
        item("排球网", father, "", "60", 5, "");
        reviews(ball, 12);
        CommodityDataActivity detail = open(ball);
        assertEquals("80积分", ((TextView) detail.findViewById(R.id.let_lieidle_data_price_a)).getText().toString());
        waitFor(() -> ((TextView) detail.findViewById(R.id.lostand_found_content_tab)).getText().toString().equals("评价（12）"));
        // The detail screen lists 9 review views even though 12 exist, as the tab title shows.
        assertEquals(9, ((android.view.ViewGroup) detail.findViewById(R.id.lostand_found_content_comment)).getChildCount());
        waitFor(() -> ((TextView) detail.findViewById(R.id.goods_content_a)).getText().toString().equals("排球网"));
        // With only one related item, slot a shows the net and the second slot is GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.let_lieidle_lv_item_b).getVisibility());

        click(detail, R.id.lostand_found_content_allpj);
        AllPJActivity all = next(detail, AllPJActivity.class).get();
        ListView list = ((PullToRefreshListView) all.findViewById(R.id.activity_all_pj_lv)).getRefreshableView();
        // The all-reviews list first holds 12 rows. One pull up brings the count to 14.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        answered();
        pullUp(all.findViewById(R.id.activity_all_pj_lv));
        waitFor(() -> list.getAdapter().getCount() == 14);
        // Position 12 shows the text of the first review, the only review with text, and its
        // second star is GONE.
        View oneStar = list.getAdapter().getView(12, null, list);
        TextView text = oneStar.findViewById(R.id.comment_itme_content);
        assertEquals("很好用", text.getText().toString());
        assertEquals(View.GONE, oneStar.findViewById(R.id.comment_pj_itme_star_two).getVisibility());
        // Passing the same view as convertView for each position checks that reused rows get their
        // stars set again rather than keeping the previous row's state.
        assertEquals("the one-star row, recycled, shows three stars for the four three-star reviews", 4, IntStream.range(1, 13)
                .filter(p -> list.getAdapter().getView(p, oneStar, list).findViewById(R.id.comment_pj_itme_star_one).getVisibility() == View.VISIBLE).count());
        answered();
        // A further pull up only toasts 没有更多了 and leaves the count at 14.
        pullUp(all.findViewById(R.id.activity_all_pj_lv));
        assertEquals("没有更多了", toast());
        assertEquals(14, list.getAdapter().getCount());
    }

    @Test
    public void addToCartNeedsASpecAndStock() throws Exception {
        JSONObject member = loggedIn();
        JSONObject shirt = item("运动服", "服装", "", "100", 3, SIZES);
        CommodityDataActivity detail = open(shirt);
        click(detail, R.id.renting_data_addshopingcar);
        Dialog sheet = dialog();
        // Adding before a spec is chosen is refused. Choosing L then shows 已选：L in the sheet.
        sheet.findViewById(R.id.renting_data_addshopingcar).performClick();
        assertEquals("请选择规格！", toast());
        clickText(sheet, "L");
        assertEquals("已选：L", ((TextView) sheet.findViewById(R.id.dialogmoney)).getText().toString());
        sheet.findViewById(R.id.renting_data_addshopingcar).performClick();
        alert("添加购物车成功，是否前往查看?");
        // The saved cart line carries the L price of 100 + 5 = 105 and the chosen spec.
        JSONObject line = server.find("shopcar", "MEMBERID", member.getString("MEMBER_ID"));
        assertEquals("105", line.getString("MONEY"));
        assertEquals("L", line.getString("NORM"));

        // With 0 in stock the sheet refuses before any spec is chosen, so the stock check comes
        // before the spec check.
        JSONObject soldOut = item("护膝", "器材", "", "40", 0, SIZES);
        CommodityDataActivity empty = open(soldOut);
        click(empty, R.id.renting_data_addshopingcar);
        dialog().findViewById(R.id.renting_data_addshopingcar).performClick();
        assertEquals("库存不足！", toast());

        // The two specs have different type names, and the sheet's list shows one entry per type,
        // giving 2.
        JSONObject jersey = item("球衣", "服装", "", "90", 3, "[{\"type\":\"颜色分类\",\"norm\":\"红\",\"money\":0},{\"type\":\"颜色\",\"norm\":\"蓝\",\"money\":0}]");
        click(open(jersey), R.id.renting_data_addshopingcar);
        assertEquals(2, ((ListView) dialog().findViewById(R.id.activity_advertisement_dialog_lv)).getAdapter().getCount());
    }

    @Test
    public void buyNowPaysInPointsOnceThereIsAnAddress() throws Exception {
        JSONObject member = loggedIn();
        // A main activity is set up and its requests answered before the detail screen is opened.
        Robolectric.buildActivity(MainActivity.class).setup();
        answered();
        JSONObject shoes = item("跑鞋", "服装", "", "200", 3, SIZES);
        CommodityDataActivity detail = open(shoes);
        click(detail, R.id.renting_data_consultation);
        Dialog sheet = dialog();
        clickText(sheet, "L");
        // One press of add raises the quantity to 2, and the sheet shows (200 + 5) × 2 as 410.0积分.
        sheet.findViewById(R.id.add).performClick();
        assertEquals("410.0积分", ((TextView) sheet.findViewById(R.id.dialogname)).getText().toString());
        sheet.findViewById(R.id.query).performClick();
        CBuyActivity buy = next(detail, CBuyActivity.class).get();
        assertEquals("410.0积分", ((TextView) buy.findViewById(R.id.cbuy_totalmoney)).getText().toString());
        // With no address on file, paying stops at a toast.
        click(buy, R.id.activity_cbuy_buy);
        assertEquals("请添加收货地址！", toast());

        call("/address/creat", "memberid", member.getString("MEMBER_ID"), "name", "李四", "phone", "13800000000", "address", "北京市-市辖区-海淀区 中关村1号");
        // After the address exists, querying again opens a new CBuyActivity that loads it.
        sheet.findViewById(R.id.query).performClick();
        CBuyActivity withAddress = next(detail, CBuyActivity.class).get();
        waitFor(() -> ((TextView) withAddress.findViewById(R.id.item_address_name)).getText().toString().equals("李四"));
        click(withAddress, R.id.activity_cbuy_buy);
        // The member has too few points, so the alert's button leads to BlanceActivity.
        alert("账户积分不足请充值").findViewById(R.id.tvBtnRight).performClick();
        next(withAddress, BlanceActivity.class);

        // With 1000 points the 410-point order goes through: the balance falls to 590, the order's
        // NUM is 410 and stock drops from 3 to 1.
        points(member, 1000);
        click(withAddress, R.id.activity_cbuy_buy);
        waitFor(withAddress::isFinishing);
        next(withAddress, MyOrderActivity.class);
        JSONObject order = server.find("order", "MEMBERID", member.getString("MEMBER_ID"));
        assertEquals("410", order.getString("NUM"));
        assertEquals("590", server.find("member", "MEMBER_ID", member.getString("MEMBER_ID")).getString("INTEGRAL"));
        assertEquals(1, server.find("item", "ID", shoes.getString("ITEM_ID")).getInt("NUM"));
    }
}
