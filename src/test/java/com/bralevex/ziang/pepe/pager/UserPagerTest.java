/*
 * Drives the main screen's user tab under Robolectric against the test server's tables, checking
 * what the tab shows and which screen each entry opens. meTab builds and sets up a MainActivity,
 * switches the bottom radio group to the user button and returns the view held in the static
 * UserPager.userpager. It also stores main and controller, which opens and the lifecycle calls in
 * the first test reuse, so it must run before either. The summary test seeds a post, follows,
 * points, a certification row and VIP flags before opening the tab. It then logs in as another
 * member and resumes the activity to see the certification fields change.
 */
package com.bralevex.ziang.pepe.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.adress.AddressListActivity;
import com.bralevex.ziang.pepe.user.BlanceActivity;
import com.bralevex.ziang.pepe.user.InvitationActivity;
import com.bralevex.ziang.pepe.user.MyDownloadActivity;
import com.bralevex.ziang.pepe.user.MyOrderActivity;
import com.bralevex.ziang.pepe.user.RenZhengActivity;
import com.bralevex.ziang.pepe.user.SettingActivity;
import com.bralevex.ziang.pepe.user.UserDataActivity;
import com.bralevex.ziang.pepe.user.VIPActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UserPagerTest extends AppTest {
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    private View meTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The tab view is read from the static UserPager.userpager after the check, so that field
        // must be set by the time the radio button switch returns.
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        return UserPager.userpager.getView();
    }

    /**
     * The cast fails with ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsCountsPointsCertificationAndVip() throws Exception {
        JSONObject me = loggedIn();
        String id = me.getString("MEMBER_ID");
        // One square post by this member, which the circle count below asserts as 1.
        call("/square/creat", "memberid", id, "content", "今天的训练", "type", "1");
        JSONObject fan = member("");
        // With the fan as memberid and this member as userid, this row counts as the single fan.
        // The two rows below have this member as memberid and give the follow count of 2.
        call("/attention/creat", "memberid", fan.getString("MEMBER_ID"), "userid", id);
        call("/attention/creat", "memberid", id, "userid", fan.getString("MEMBER_ID"));
        call("/attention/creat", "memberid", id, "userid", member("").getString("MEMBER_ID"));
        // 120 points is the value the wait keys on, so its arrival marks that the tab's data has
        // loaded.
        points(me, 120);
        // A TYPE 0 attest row with STATUS 2 is what the tab shows as 已认证, and the test expects the
        // stored ATTESTTITLE to become 教师.
        server.add("attest", new JSONObject().put("MEMBERID", id).put("TYPE", 0).put("STATUS", 2));
        // Setting the VIP flag with a far VIPEND is what makes the card background the user_vip
        // mipmap.
        server.find("member", "MEMBER_ID", id).put("VIP", "1").put("VIPEND", "2099-01-01");
        View tab = meTab();
        // The remaining assertions read their fields without waiting, so they count on the same
        // load that filled the points text.
        waitFor(() -> text(tab, R.id.user_integral).equals("120"));
        assertEquals(me.getString("NICK"), text(tab, R.id.user_nick));
        assertEquals(me.getString("PHONE"), text(tab, R.id.user_info));
        assertEquals("1", text(tab, R.id.pager_user_myschoolcricle_num));
        assertEquals("2", text(tab, R.id.pager_user_guanzhu_num));
        assertEquals("1", text(tab, R.id.pager_user_fensi_num));
        assertEquals("已认证", text(tab, R.id.user_renzheng_btn));
        assertEquals("教师", PreferenceUtil.getString("ATTESTTITLE", ""));
        assertEquals(R.mipmap.user_vip, shadowOf(tab.findViewById(R.id.pager_user_mpbg).getBackground()).getCreatedFromResId());
        assertEquals("已认证", text(tab, R.id.userisrenzheng));

        // A freshly logged-in member has no attest row. Pausing and resuming must make the tab
        // read certification again, switching both labels to 未认证 and clearing the button's left
        // drawable.
        JSONObject other = loggedIn();
        controller.pause().resume();
        waitFor(() -> text(tab, R.id.userisrenzheng).equals("未认证"));
        assertEquals("未认证", text(tab, R.id.user_renzheng_btn));
        assertNull(((TextView) tab.findViewById(R.id.user_renzheng_btn)).getCompoundDrawables()[0]);

        // This adds a certified row for the second member, then drives the controller through
        // pause, resume, stop and destroy, so the activity is torn down after a resume that can
        // load again.
        server.add("attest", new JSONObject().put("MEMBERID", other.getString("MEMBER_ID")).put("TYPE", 0).put("STATUS", 2));
        controller.pause().resume().pause().stop().destroy();
        answered();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // Each opens call below clicks one entry and expects that screen to be the next one
        // started from main.
        loggedIn();
        View tab = meTab();
        opens(tab, R.id.pager_user_setting, SettingActivity.class);
        opens(tab, R.id.pager_user_fans, BlanceActivity.class);
        opens(tab, R.id.user_myvip, VIPActivity.class);
        opens(tab, R.id.pager_user_yaoqinghaoyou, InvitationActivity.class);
        opens(tab, R.id.user_mydownlode, MyDownloadActivity.class);
        opens(tab, R.id.user_about_order, MyOrderActivity.class);
        opens(tab, R.id.pager_user_address, AddressListActivity.class);
        // Only the profile screen is kept, because its certification button must in turn start
        // RenZhengActivity. That start is awaited instead of read at once.
        UserDataActivity data = (UserDataActivity) opens(tab, R.id.user_title_rl, UserDataActivity.class);
        click(data, R.id.user_data_renzheng);
        waitFor(() -> shadowOf(data).peekNextStartedActivity() != null);
        next(data, RenZhengActivity.class);
    }

    /**
     * Clicks the entry in the tab and returns what next(main, screen).get() yields; main must
     * already have been set by meTab.
     */
    private Activity opens(View tab, int entry, Class<? extends Activity> screen) {
        tab.findViewById(entry).performClick();
        return next(main, screen).get();
    }
}
