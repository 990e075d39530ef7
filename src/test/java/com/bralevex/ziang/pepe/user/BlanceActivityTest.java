/*
 * Checks the points screen: an empty history, the points and record from an invited friend, the
 * how-to-earn dialog with its unread dot, and recharging through the payment screen. Each test
 * builds its own BlanceActivity. text() reads a label and records() reads the adapter under the
 * pull-to-refresh list.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.wxapi.YEAccountActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BlanceActivityTest extends AppTest {
    private static String text(BlanceActivity blance, int id) {
        return ((TextView) blance.findViewById(id)).getText().toString();
    }

    private static ListAdapter records(BlanceActivity blance) {
        return ((ListView) ((PullToRefreshListView) blance.findViewById(R.id.activity_wallet_lv)).getRefreshableView()).getAdapter();
    }

    @Test
    public void newMemberHasNoRecords() throws Exception {
        loggedIn();
        Robolectric.buildActivity(BlanceActivity.class).setup();
        // A member with no records sees only this toast when the screen opens.
        assertEquals("暂无交易信息！", toast());
    }

    @Test
    public void invitingAFriendShowsItsPointsAndRecord() throws Exception {
        JSONObject member = loggedIn();
        // Registering a new member with this member's invite code credits the inviter 10 points
        // and adds one record.
        member(member.getString("YQM"));
        BlanceActivity blance = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        // Header and footer entries surround the records, so a count above 2 means at least one
        // record, and position 1 is the first record.
        waitFor(() -> text(blance, R.id.activity_blance_money).equals("10") && records(blance).getCount() > 2);
        View row = records(blance).getView(1, null, null);
        assertEquals("邀请好友注册", ((TextView) row.findViewById(R.id.look_item_username)).getText().toString());
        assertEquals("+10", ((TextView) row.findViewById(R.id.wallet_item_money)).getText().toString());
    }

    @Test
    public void howToEarnPointsHidesTheDot() throws Exception {
        loggedIn();
        BlanceActivity blance = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        assertEquals(View.VISIBLE, blance.findViewById(R.id.activity_blance_newsnumber).getVisibility());
        click(blance, R.id.activity_blance_shouming);
        assertTrue(((TextView) dialog().findViewById(R.id.content_version_brief)).getText().toString().contains("每日签到可获得2积分"));
        // A second, freshly built screen has the dot hidden, so having seen the dialog is kept
        // beyond the first activity.
        BlanceActivity again = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.activity_blance_newsnumber).getVisibility());
    }

    @Test
    public void rechargeByWeChatRaisesThePoints() throws Exception {
        JSONObject member = loggedIn();
        BlanceActivity blance = Robolectric.buildActivity(BlanceActivity.class).setup().get();
        click(blance, R.id.activity_setteing_btn);
        Dialog choice = dialog();
        // The left button of the choice dialog opens the recharge screen.
        choice.findViewById(R.id.tvBtnLeft).performClick();
        ActivityController<YEAccountActivity> controller = next(blance, YEAccountActivity.class);
        YEAccountActivity recharge = controller.get();
        click(recharge, R.id.yeaccount_pay);
        // Paying before an amount is chosen only raises this toast.
        assertEquals("请选择充值金额", toast());

        GridView amounts = recharge.findViewById(R.id.yeaccount_gv);
        // The second amount is worth 200 points, shown before paying and later as the new balance.
        amounts.performItemClick(null, 1, 1);
        assertEquals("可获得200积分", ((TextView) recharge.findViewById(R.id.yeaccount_integral)).getText().toString());
        click(recharge, R.id.yeaccount_pay);
        // The pay tap creates an order on the server asynchronously, so it is awaited before being
        // marked paid.
        waitFor(() -> lastPayOrder(member) != null);
        server.paid(lastPayOrder(member));
        weChatPays(0);
        // Pausing and resuming runs the recharge screen's resume path, after which the success
        // toast is expected and the screen finishes.
        controller.pause().resume();
        assertEquals("充值成功！", toast());
        assertTrue(recharge.isFinishing());
        waitFor(() -> text(blance, R.id.activity_blance_money).equals("200"));
    }
}
