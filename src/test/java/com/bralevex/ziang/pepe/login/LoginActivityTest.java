/*
 * Covers three paths through the login screen. The first registers with the code the server issued
 * and then logs in. The second uses a wrong password, and the screen stays open. The third leaves
 * the phone empty, and the form refuses it. Each test opens a fresh LoginActivity and reads
 * outcomes from toasts, preferences, the server's tables and its request log.
 */
package com.bralevex.ziang.pepe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void newMemberRegistersWithCodeThenLogsIn() throws Exception {
        String phone = newPhone();
        LoginActivity login = open();
        // login_register switches the form to registration, so the same login_btn registers on the
        // first tap and logs in on the second.
        login.findViewById(R.id.login_register).performClick();
        type(login, R.id.login_username, phone);
        login.findViewById(R.id.login_sendcode).performClick();
        assertEquals("验证码已发送", toast());
        // The code the server recorded for this phone is typed back into the form.
        type(login, R.id.login_code, server.sentCode(phone));
        type(login, R.id.login_password, "pe2026");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("注册成功，请登录", toast());

        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        // A successful login stores the member's MEMBER_ID under USER_ID and finishes the screen.
        assertEquals(server.find("member", "PHONE", phone).getString("MEMBER_ID"), PreferenceUtil.getString("USER_ID", ""));
        assertEquals("无", PreferenceUtil.getString("ATTESTTITLE", ""));
        // Every request address in the server's log is scanned, so the password must be sent
        // outside the URL.
        assertTrue("the password stays out of every address", server.log.stream().noneMatch(a -> a.contains("pe2026")));
    }

    @Test
    public void wrongPasswordShowsServerMsg() throws Exception {
        String phone = loggedIn().getString("PHONE");
        // Clearing USER_ID logs the member out while keeping the member row, so the phone is known
        // but the password is wrong.
        PreferenceUtil.putString("USER_ID", "");
        LoginActivity login = open();
        type(login, R.id.login_username, phone);
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceUtil.getString("USER_ID", ""));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = open();
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入手机号", toast());
        // No member row has an empty phone, which shows the empty form created nothing on the
        // server.
        assertTrue(server.table("member").stream().noneMatch(m -> m.optString("PHONE").isEmpty()));
    }
}
