/*
 * Checks the settings screen's logout, version check and password change, and the about screen's
 * call button. Each check goes through toasts, dialogs, started intents, the USER_ID preference
 * and the server's records. open builds a fresh SettingActivity each time it is called.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingActivityTest extends AppTest {
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logOutClearsTheAccountAndShowsHome() throws Exception {
        loggedIn();
        // MainActivity is put on the Me tab first, so the test can see logout switch it back to
        // the home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        SettingActivity setting = open();
        answered();
        click(setting, R.id.setting_exitlogin);
        Dialog alert = dialog();
        assertEquals("是否退出当前账号?", ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        // The confirm dialog's right-hand button accepts the logout.
        alert.findViewById(R.id.tvBtnRight).performClick();
        assertEquals("退出登陆成功！", toast());
        // Logout empties the stored USER_ID and finishes the settings screen.
        assertEquals("", PreferenceUtil.getString("USER_ID", ""));
        assertTrue(setting.isFinishing());
        assertEquals(R.id.rb_bottom_home, main.rg_content_fragment.getCheckedRadioButtonId());
    }

    @Test
    public void newerVersionOffersItsDownload() throws Exception {
        // The server offers version ID 2. The screen reports itself as V1.0, and the dialog
        // renders that ID as 2.0.
        server.add("version", new JSONObject().put("ID", "2").put("PATH", "http://127.0.0.1/app-2.apk").put("CONTENT", "修复已知问题"));
        SettingActivity setting = open();
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.user_my_task)).getText().toString());
        click(setting, R.id.activity_setting_banben);
        Dialog update = dialog();
        assertEquals("检测到最新版本  2.0", ((TextView) update.findViewById(R.id.content_version_code)).getText().toString());
        update.findViewById(R.id.content_version_btn).performClick();
        // Accepting the update opens the version's PATH through ACTION_VIEW.
        Intent browser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/app-2.apk", browser.getDataString());
    }

    @Test
    public void changePasswordChecksThenLogsOut() throws Exception {
        JSONObject member = loggedIn();
        SettingActivity setting = open();
        click(setting, R.id.activity_setting_modifypassword);
        Modifypassword modify = next(setting, Modifypassword.class).get();
        // activity_register2_nameuser takes the old password, and the other two fields take the
        // new password and its repeat. This attempt fails because abc123 and abc124 differ.
        type(modify, R.id.activity_register2_nameuser, "123456");
        type(modify, R.id.activity_register2_password, "abc123");
        type(modify, R.id.activity_register2_oldnameuser, "abc124");
        click(modify, R.id.register_btn);
        assertEquals("新密码不一致！", toast());

        // The new entries now match, but the old password 654321 is wrong, so the change is
        // refused.
        type(modify, R.id.activity_register2_nameuser, "654321");
        type(modify, R.id.activity_register2_oldnameuser, "abc123");
        click(modify, R.id.register_btn);
        assertEquals("旧密码错误", toast());

        // Only the old password changes here, to 123456, and this time the change goes through and
        // logs the member out.
        type(modify, R.id.activity_register2_nameuser, "123456");
        click(modify, R.id.register_btn);
        assertEquals("密码修改成功！请重新登陆！", toast());
        assertEquals("", PreferenceUtil.getString("USER_ID", ""));
        assertTrue(setting.isFinishing());
        // server.log holds the requested addresses; none may carry the newpassword parameter, so
        // the passwords travel outside the URL.
        assertTrue("the passwords stay out of every address", server.log.stream().noneMatch(a -> a.contains("newpassword")));
        // Logging in with abc123 shows that the server stored the new password.
        assertEquals("200", call("/member/loginbyPwd", "phone", member.getString("PHONE"), "password", "abc123").getString("status"));
    }

    @Test
    public void aboutUsDialsCustomerService() {
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        click(about, R.id.about_we_call);
        // The dialog's right button starts ACTION_DIAL, which opens the dialer with the number
        // rather than placing the call.
        dialog().findViewById(R.id.tvBtnRight).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());
    }
}
