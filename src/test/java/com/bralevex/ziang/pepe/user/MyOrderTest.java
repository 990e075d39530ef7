/*
 * Drives the order list and the screens reached from it against the test server. Orders are placed
 * through the buynow call and then given a status directly on the server record. withOrders logs
 * in, grants 1000 points and places one order per status given. The list, row and status helpers
 * read rows through the pull-to-refresh view. The tests cover filtering by tab, the details and
 * tracking screens, confirming receipt, and posting a review.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.shoppingmall.ReleaseevaluationActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyOrderTest extends AppTest {
    /**
     * Set by withOrders and read by order and the assertions, so each test calls withOrders before
     * anything that needs the member.
     */
    private JSONObject member;

    /** an order the member placed; the operators ship it (STATUS 1) or it was received (2) */
    private JSONObject order(int status) throws Exception {
        // A fresh item is created for every order, so each order refers to its own item.
        JSONObject item = item("训练背心", "服装", "", "30", 10, "");
        JSONObject order = call("/order/buynow", "memberid", member.getString("MEMBER_ID"), "itemid", item.getString("ITEM_ID"),
                "norm", "", "sl", "1", "bz", "", "address", "北京市-市辖区-东城区 1号", "name", "张三", "phone", "13900000000").getJSONObject("data");
        // buynow returns the new ORDER_ID. The stored record with that ID has its STATUS
        // overwritten, so the app sees the status without moving the order there itself.
        return server.find("order", "ID", order.getString("ORDER_ID")).put("STATUS", status);
    }

    private MyOrderActivity orders() throws Exception {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        return orders;
    }

    private static ListView list(MyOrderActivity orders) {
        return ((PullToRefreshListView) orders.findViewById(R.id.swipe_target)).getRefreshableView();
    }

    private static View row(MyOrderActivity orders, int position) {
        // Adapter position 0 is not an order, so the order at index position is rendered from
        // adapter position position + 1, for example order 0 from position 1.
        return list(orders).getAdapter().getView(position + 1, null, list(orders));
    }

    private static String status(MyOrderActivity orders, int position) {
        return ((TextView) row(orders, position).findViewById(R.id.item_mall_my_order_group_stast)).getText().toString();
    }

    private void withOrders(int... statuses) throws Exception {
        member = loggedIn();
        // Points are granted before any order is placed; the buynow calls in order come after.
        points(member, 1000);
        for (int status : statuses) order(status);
    }

    @Test
    public void ordersAreListedByStatus() throws Exception {
        // One order at status 0 and one at status 1: the all tab counts 4, two orders plus the
        // extra positions, and each status tab below counts 3, a single order.
        withOrders(0, 1);
        MyOrderActivity orders = orders();
        waitFor(() -> list(orders).getAdapter() != null && list(orders).getAdapter().getCount() == 4);
        // Status 1 appears under the second tab as 待收货, and status 0 appears under the first tab
        // as 待发货.
        click(orders, R.id.activity_my_ordertwo);
        waitFor(() -> list(orders).getAdapter().getCount() == 3 && status(orders, 0).equals("待收货"));
        click(orders, R.id.activity_my_orderone);
        waitFor(() -> list(orders).getAdapter().getCount() == 3 && status(orders, 0).equals("待发货"));
        click(orders, R.id.activity_my_orderthree);
        // Neither order has the third tab's status, so that tab shows the empty-data view instead
        // of rows.
        waitFor(() -> orders.findViewById(R.id.lostand_found_datanull).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailsShowTheParcelAndItsTracking() throws Exception {
        withOrders();
        // The tracking number, tracking link and full address are written straight onto a stored
        // order at status 1; no other orders exist.
        order(1).put("KD", "SF1234567").put("KDCX", "http://127.0.0.1/kd/SF1234567").put("ADDRESS", "北京市-市辖区-东城区 长安街 1号");
        MyOrderActivity orders = orders();
        waitFor(() -> list(orders).getAdapter() != null && list(orders).getAdapter().getCount() == 3);
        row(orders, 0).performClick();
        OrderDetailsActivity details = next(orders, OrderDetailsActivity.class).get();
        waitFor(() -> details.findViewById(R.id.order_details_sendno_ll).getVisibility() == View.VISIBLE);
        assertEquals("运单号：SF1234567", ((TextView) details.findViewById(R.id.order_details_sendno)).getText().toString());
        assertEquals("收件人：张三", ((TextView) details.findViewById(R.id.order_details_username)).getText().toString());
        // The displayed address drops the region before the first space, so 北京市-市辖区-东城区 长安街 1号
        // shows as 长安街 1号.
        assertEquals("详细地址：长安街 1号", ((TextView) details.findViewById(R.id.order_details_dreis)).getText().toString());
        // At status 1, which is not yet received, the review section stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.order_details_pj).getVisibility());
        click(details, R.id.order_details_wuliu);
        WULIUActivity wuliu = next(details, WULIUActivity.class).get();
        // The tracking screen loads the order's KDCX link in its WebView.
        assertEquals("http://127.0.0.1/kd/SF1234567", shadowOf((WebView) wuliu.findViewById(R.id.notice_wuliu)).getLastLoadedUrl());
    }

    @Test
    public void confirmingReceiptMovesTheOrderOn() throws Exception {
        withOrders(1);
        MyOrderActivity orders = orders();
        waitFor(() -> list(orders).getAdapter() != null && list(orders).getAdapter().getCount() == 3);
        // The confirm button sits on the row of a status-1 order; the server then moves that order
        // to 2, and the row relabels to 待评价.
        row(orders, 0).findViewById(R.id.tv_xia_b_confirm).performClick();
        assertEquals("确认收货成功！", toast());
        waitFor(() -> status(orders, 0).equals("待评价"));
        // The member has one order only, so finding by MEMBERID returns the confirmed one.
        assertEquals(2, server.find("order", "MEMBERID", member.getString("MEMBER_ID")).getInt("STATUS"));
    }

    @Test
    public void reviewingAnOrderPostsItsReview() throws Exception {
        withOrders(2);
        // Read before the screen opens because its ID is needed later to watch the ISPL flag.
        JSONObject order = server.find("order", "MEMBERID", member.getString("MEMBER_ID"));
        MyOrderActivity orders = orders();
        waitFor(() -> list(orders).getAdapter() != null && list(orders).getAdapter().getCount() == 3);
        row(orders, 0).findViewById(R.id.tv_xia_c_pj).performClick();
        ReleaseevaluationActivity review = next(orders, ReleaseevaluationActivity.class).get();
        ListView lines = review.findViewById(R.id.activity_pjorder_lv);
        // Both counts must reach 1: the adapter has the one order line, and the child view exists,
        // so getChildAt can reach its buttons.
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1 && lines.getChildCount() == 1);
        View line = lines.getChildAt(0);
        // Pressing pjc01 is what gives the stored review PLTYPE 1, as asserted below.
        line.findViewById(R.id.pjorderadapter_item_pjc01).performClick();
        ((EditText) line.findViewById(R.id.activity_pjorder_et)).setText("尺码偏小");
        click(review, R.id.activity_pjorder_pjsubmit);
        assertEquals("评论成功！", toast());
        // Submission is complete once the order's ISPL turns 1; the review text itself is stored
        // in the pl table.
        waitFor(() -> server.find("order", "ID", order.optString("ID")).optInt("ISPL") == 1);
        JSONObject pl = server.find("pl", "MEMBERID", member.getString("MEMBER_ID"));
        assertEquals(1, pl.getInt("PLTYPE"));
        assertEquals("尺码偏小", pl.getString("PL"));
        // the list reloads at once, alongside the review's own requests: tapping the tab again shows the outcome
        answered();
        click(orders, R.id.activity_my_orderall);
        waitFor(() -> status(orders, 0).equals("已评价"));
    }
}
