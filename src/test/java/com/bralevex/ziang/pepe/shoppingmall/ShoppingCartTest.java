/*
 * Exercises the shopping cart screen against the server's cart rows. cartWith logs in a fresh
 * member, creates one 50-point item and one cart line of quantity 1 per title, and opens
 * ShoppingCartActivity. It waits for that many rows and stores the member, which num and later
 * calls rely on. row returns the first child of the adapter's view; its child 0 is the goods
 * layout and its child 1 is the delete button. The tests cover the lower quantity limit, swipe
 * deletion down to the empty view, and checkout of all lines to an address picked from
 * AddressListActivity.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.adress.AddressListActivity;
import com.bralevex.ziang.pepe.user.MyOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ShoppingCartTest extends AppTest {
    private JSONObject member;

    private ShoppingCartActivity cartWith(String... titles) throws Exception {
        member = loggedIn();
        for (String title : titles) {
            JSONObject item = item(title, "器材", "", "50", 10, "");
            call("/shopcar/creat", "itemid", item.getString("ITEM_ID"), "memberid", member.getString("MEMBER_ID"), "title", title,
                    "image", item.getString("IMAGE"), "money", "50.0", "num", "1", "norm", "");
        }
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // The list is awaited because the cart rows arrive after the screen is set up.
        waitFor(() -> rows(cart).getAdapter().getCount() == titles.length);
        return cart;
    }

    private static ListView rows(ShoppingCartActivity cart) {
        return cart.findViewById(R.id.expandableListView);
    }

    /** the row as the list shows it: the goods, with the swipe menu's delete button behind it */
    private static ViewGroup row(ShoppingCartActivity cart, int position) {
        return (ViewGroup) ((ViewGroup) rows(cart).getAdapter().getView(position, null, rows(cart))).getChildAt(0);
    }

    /**
     * Returns NUM of the member's line-th cart row in the server table's order, skipping other
     * members' rows. If there are fewer rows, get() throws NoSuchElementException.
     */
    private String num(int line) {
        return server.table("shopcar").stream().filter(l -> l.optString("MEMBERID").equals(member.optString("MEMBER_ID")))
                .skip(line).findFirst().get().optString("NUM");
    }

    @Test
    public void quantitiesChangeAndSwipeDeletes() throws Exception {
        ShoppingCartActivity cart = cartWith("哑铃", "杠铃");
        // A line at quantity 1 cannot go lower, so del only toasts.
        row(cart, 0).getChildAt(0).findViewById(R.id.del).performClick();
        assertEquals("不能再少了", toast());
        // Pressing add on list position 0 raises num(1), the second-created line, to 2. So the
        // list's first row is the last-created line.
        row(cart, 0).getChildAt(0).findViewById(R.id.add).performClick();
        waitFor(() -> num(1).equals("2"));
        waitFor(() -> ((TextView) row(cart, 0).getChildAt(0).findViewById(R.id.buycar_item_number)).getText().toString().equals("2"));

        // Deleting position 1 removes the first-created line, leaving only 杠铃 at position 0.
        row(cart, 1).getChildAt(1).performClick();
        waitFor(() -> rows(cart).getAdapter().getCount() == 1);
        assertEquals("杠铃", ((TextView) row(cart, 0).getChildAt(0).findViewById(R.id.buycar_item_name)).getText().toString());
        // Deleting the last line shows the noShopping view and leaves the adapter empty.
        row(cart, 0).getChildAt(1).performClick();
        waitFor(() -> cart.findViewById(R.id.noShopping).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(cart).getAdapter().getCount());
    }

    @Test
    public void checkoutOrdersTheSelectedLinesToTheChosenAddress() throws Exception {
        ShoppingCartActivity cart = cartWith("跳绳", "毽子");
        // 500 points is more than the 2 × 50 = 100 that the two lines cost.
        points(member, 500);
        // Checking out with nothing selected toasts. Selecting all brings the total to 总计￥100.00.
        click(cart, R.id.accounts);
        assertEquals("请选择商品！", toast());
        click(cart, R.id.ivSelectAll);
        waitFor(() -> ((TextView) cart.findViewById(R.id.money)).getText().toString().equals("总计￥100.00"));
        click(cart, R.id.accounts);
        CBuyActivity buy = next(cart, CBuyActivity.class).get();
        // The member has no address yet, so the buy screen shows its empty-address layout.
        waitFor(() -> buy.findViewById(R.id.address_cbuy_null_ll).getVisibility() == View.VISIBLE);

        call("/address/creat", "memberid", member.getString("MEMBER_ID"), "name", "王五", "phone", "13700000000", "address", "上海市-市辖区-黄浦区 南京路2号");
        click(buy, R.id.address_cbuy_null_btn);
        ShadowActivity.IntentForResult pick = shadowOf(buy).getNextStartedActivityForResult();
        // The address list is built from the intent the buy screen started for a result. Clicking
        // its only row sets the result, which is then passed back to the buy screen by hand.
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        ListView list = addresses.findViewById(R.id.address_list_listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        shadowOf(buy).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("王五", ((TextView) buy.findViewById(R.id.item_address_name)).getText().toString());

        // Paying orders 100 points to the picked address.
        click(buy, R.id.activity_cbuy_buy);
        waitFor(buy::isFinishing);
        next(buy, MyOrderActivity.class);
        JSONObject order = server.find("order", "MEMBERID", member.getString("MEMBER_ID"));
        assertEquals("100", order.getString("NUM"));
        assertEquals("上海市-市辖区-黄浦区 南京路2号", order.getString("ADDRESS"));
        // After the order, the cart is empty and the total reads 总计￥0.0, a different format from
        // the 100.00 shown while lines were selected.
        waitFor(() -> cart.findViewById(R.id.noShopping).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(cart).getAdapter().getCount());
        assertEquals("总计￥0.0", ((TextView) cart.findViewById(R.id.money)).getText().toString());
    }
}
