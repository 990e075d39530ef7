/*
 * Before each test, logs in, opens MainActivity and then VIPActivity, and clicks the join button
 * to show the payment sheet kept in sheet. The WeChat test lets the server mark the pay order paid
 * and reports a WeChat result of 0. It then pauses and resumes the screen, after which the screen
 * shows the expiry and the renew label. The Alipay test leaves its order unpaid.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VIPActivityTest extends AppTest {
    private JSONObject member;
    /**
     * Kept so a test can pause and resume the same VIP screen.
     */
    private ActivityController<VIPActivity> controller;
    private Dialog sheet;

    /** from the Me tab: the main screen is there; open the pay sheet */
    @Before
    public void openPaySheet() throws Exception {
        member = loggedIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        answered();
        controller = Robolectric.buildActivity(VIPActivity.class).setup();
        click(controller.get(), R.id.activity_vip_center_go);
        sheet = dialog();
    }

    @Test
    public void weChatPaymentMakesAMember() throws Exception {
        // With no method chosen, the pay button takes the WeChat path and creates a pay order on
        // the server, which must exist before it can be marked paid.
        sheet.findViewById(R.id.pay_dialog_toale_pay).performClick();
        waitFor(() -> lastPayOrder(member) != null);
        server.paid(lastPayOrder(member));
        weChatPays(0);
        // The payment outcome is read when the screen comes back, so this pause and resume is what
        // brings the success toast and the refresh.
        controller.pause().resume();
        assertEquals("支付成功！", toast());
        TextView expiry = controller.get().findViewById(R.id.activity_vip_center_cq);
        waitFor(() -> expiry.getText().toString().contains("会员到期"));
        String end = server.find("member", "MEMBER_ID", member.getString("MEMBER_ID")).getString("VIPEND");
        // The line is the server's VIPEND followed by 会员到期，免费下载30次, and the button turns to 续费.
        assertEquals(end + "会员到期，免费下载30次", expiry.getText().toString());
        assertEquals("续费", ((TextView) controller.get().findViewById(R.id.activity_vip_center_go)).getText().toString());

        // A later VIP screen must add no toast, so the payment result is reported once only.
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(VIPActivity.class).setup();
        answered();
        assertEquals("a later opening says nothing of the payment", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void unpaidAlipayChangesNothing() throws Exception {
        // pay_zfb switches the sheet to Alipay before paying.
        sheet.findViewById(R.id.pay_zfb).performClick();
        sheet.findViewById(R.id.pay_dialog_toale_pay).performClick();
        assertEquals("支付失败", toast());
        // The pay record stays at PAID 0 and the sheet stays open, so the member can try again.
        assertEquals("0", server.find("pay", "ID", lastPayOrder(member)).getString("PAID"));
        assertTrue(sheet.isShowing());
    }
}
