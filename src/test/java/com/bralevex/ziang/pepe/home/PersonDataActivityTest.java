/*
 * Follows the path from the user tab's follow list to another member's profile, and checks the
 * profile's header counts and its five post tabs. The test seeds one post of each kind for a coach
 * member, partly through app endpoints via call and partly as server rows, and makes the logged-in
 * member and the coach follow each other. The helpers read the profile's pull-to-refresh list and
 * its first data row, and switch tabs. tab waits until the list holds exactly the header, one row
 * and the footer, and that row shows the expected title.
 */
package com.bralevex.ziang.pepe.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.UserPager;
import com.bralevex.ziang.pepe.user.FensiActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonDataActivityTest extends AppTest {
    private static ListView list(PersonDataActivity person) {
        return ((PullToRefreshListView) person.findViewById(R.id.campus_nlsv)).getRefreshableView();
    }

    /** the text of the first row of the tab shown */
    private static String first(PersonDataActivity person) {
        // Position 1 is the first data row, past the pull header at position 0.
        return ((TextView) list(person).getAdapter().getView(1, null, list(person)).findViewById(R.id.look_item_content)).getText().toString();
    }

    private static String text(Activity person, int id) {
        return ((TextView) person.findViewById(id)).getText().toString();
    }

    private static void tab(PersonDataActivity person, int index, String firstRow) {
        ((LinearLayout) person.findViewById(R.id.mRadioGroup_content)).getChildAt(index).performClick();
        // A count of 3 alone could still match the previous tab's list, so the wait also requires
        // the first row to change to this tab's post.
        waitFor(() -> list(person).getAdapter().getCount() == 3 && first(person).equals(firstRow));
    }

    @Test
    public void aProfileShowsTheMemberAndEachKindOfPost() throws Exception {
        JSONObject me = loggedIn();
        JSONObject coach = member("");
        String id = coach.getString("MEMBER_ID");
        call("/square/creat", "memberid", id, "content", "周末球赛集合", "type", "1");
        server.add("video", new JSONObject().put("MEMBERID", id).put("TITLE", "排球垫球").put("CONTENT", "垫球要领")
                .put("IMAGE", baseUrl + "/pic/file/v.png").put("BELONG", "初中").put("FILE", "v-ball-1"));
        call("/zhaopin/creat", "memberid", id, "xuexiao", "实验中学", "zhiwei", "排球教练", "xinshui", "8000", "didian", "体育馆",
                "xueli", "本科", "jingyan", "3年", "city", "北京市", "lianxi", "13900000000");
        server.add("jiaoan", new JSONObject().put("MEMBERID", id).put("TITLE", "排球单元教案").put("CONTENT", "八课时")
                .put("BELONG", "初中").put("FILE", baseUrl + "/pic/file/plan.pdf").put("NUM", "0"));
        call("/text/creat", "memberid", id, "title", "如何带好排球队", "content", "<p>先练基本功</p>");
        // Following in both directions gives the coach one fan and one followed member; the
        // profile shows these as 1 and 1 and its follow button as 已关注.
        call("/attention/creat", "memberid", me.getString("MEMBER_ID"), "userid", id);
        call("/attention/creat", "memberid", id, "userid", me.getString("MEMBER_ID"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        UserPager.userpager.getView().findViewById(R.id.pager_user_myfollow).performClick();
        FensiActivity fans = next(main, FensiActivity.class).get();
        ListView fan = ((PullToRefreshListView) fans.findViewById(R.id.campus_nlsv)).getRefreshableView();
        // The follow list holds only the coach, so its count is 3 with the header and footer, and
        // position 1 is the coach.
        waitFor(() -> fan.getAdapter() != null && fan.getAdapter().getCount() == 3);
        fan.performItemClick(null, 1, 1);
        PersonDataActivity person = next(fans, PersonDataActivity.class).get();

        // The publish counter reaches 5 for the five posts seeded above, one of each kind.
        waitFor(() -> text(person, R.id.activity_person_data_fabu).equals("5") && list(person).getAdapter().getCount() == 3);
        assertEquals(coach.getString("NICK"), text(person, R.id.pager_agmenmain_name));
        assertEquals("1", text(person, R.id.activity_person_data_fensi));
        assertEquals("1", text(person, R.id.activity_person_data_guanzhu));
        assertEquals("已关注", text(person, R.id.pager_agmenmain_sc));
        assertEquals("周末球赛集合", first(person));
        list(person).getAdapter().getView(1, null, list(person)).performClick();
        assertEquals("周末球赛集合", text(next(person, SquareActivity.class).get(), R.id.activity_data_title));
        tab(person, 1, "排球垫球");
        // The job tab's row shows the position and the salary joined by spaces.
        tab(person, 2, "排球教练   8000");
        tab(person, 3, "排球单元教案");
        tab(person, 4, "如何带好排球队");
    }
}
