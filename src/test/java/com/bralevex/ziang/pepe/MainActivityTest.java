package com.bralevex.ziang.pepe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTest {
    /** the start: the launcher shows its four tabs, home checked (README's start command prints it) */
    @Test
    public void startsOnHomeWithFourTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("第一屏: " + screenText(main));
        assertEquals(4, main.rg_content_fragment.getChildCount());
        assertEquals("首页", ((RadioButton) main.findViewById(R.id.rb_bottom_home)).getText().toString());
        assertEquals(R.id.rb_bottom_home, main.rg_content_fragment.getCheckedRadioButtonId());
        assertTrue(screenText(main).endsWith("首页 广场 任务 我的"));
    }

    /** the unread count adds one while today's sign-in is pending */
    @Test
    public void newsnumberCountsUnreadMessagesPerType() throws Exception {
        JSONObject member = loggedIn();
        server.add("xxzx", new JSONObject().put("USERID", member.getString("MEMBER_ID")).put("TYPE", "2").put("ISREAD", "0"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.weidu > 0);
        assertEquals(0, main.num1);
        assertEquals(1, main.num2);
        assertEquals(2, main.weidu);
    }

    @Test
    public void scannedCodeReachesServerAndShowsItsMsg() throws Exception {
        JSONObject member = loggedIn();
        server.add("qrcode", new JSONObject().put("CODE", "PE-2026-001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getcode();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "PE-2026-001"));
        assertEquals("扫码成功", toast());
        assertEquals(member.getString("MEMBER_ID"), server.find("qrcode", "CODE", "PE-2026-001").getString("MEMBERID"));
    }
}
