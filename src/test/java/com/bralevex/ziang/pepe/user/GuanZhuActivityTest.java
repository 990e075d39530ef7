/*
 * Checks the followings list: who the member follows, opening a followed member's page and their
 * own followings, and searching members by name. followed() gives a fresh member a nickname and
 * makes the logged-in member, held in me, follow them. mine() opens the list from the Me tab and
 * waits for the given row count plus the two extra adapter entries.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.pager.UserPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GuanZhuActivityTest extends AppTest {
    /**
     * Must be set by loggedIn() before followed() runs, since followed() reads its MEMBER_ID.
     */
    private JSONObject me;

    private JSONObject followed(String nick) throws Exception {
        JSONObject other = member("");
        call("/member/change", "phone", other.getString("PHONE"), "nick", nick, "avatar", "", "region", "", "sex", "0");
        call("/attention/creat", "memberid", me.getString("MEMBER_ID"), "userid", other.getString("MEMBER_ID"));
        // The JSON from member() still holds the old nickname, so it is updated locally to match
        // the rename.
        return other.put("NICK", nick);
    }

    /** my followings, from the Me tab, once loaded */
    private GuanZhuActivity mine(int rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        UserPager.userpager.getView().findViewById(R.id.pager_user_gusnxxhu).performClick();
        GuanZhuActivity guanzhu = next(main, GuanZhuActivity.class).get();
        // The count is rows plus header and footer, so mine(2) waits for 4.
        waitFor(() -> list(guanzhu).getAdapter() != null && list(guanzhu).getAdapter().getCount() == rows + 2);
        return guanzhu;
    }

    private static ListView list(GuanZhuActivity guanzhu) {
        return ((PullToRefreshListView) guanzhu.findViewById(R.id.campus_nlsv)).getRefreshableView();
    }

    private static String row(GuanZhuActivity guanzhu, int position, int id) {
        return ((TextView) list(guanzhu).getAdapter().getView(position + 1, null, list(guanzhu)).findViewById(id)).getText().toString();
    }

    @Test
    public void followingsAreListedAndOpenTheirOwn() throws Exception {
        me = loggedIn();
        JSONObject first = followed("篮球李老师");
        followed("田径张教练");
        // "篮球李老师" follows the member back, which makes that row's button read "取消关注".
        call("/attention/creat", "memberid", first.getString("MEMBER_ID"), "userid", me.getString("MEMBER_ID"));
        GuanZhuActivity guanzhu = mine(2);
        // The later follow is listed first.
        assertEquals("田径张教练", row(guanzhu, 0, R.id.user_nick));
        assertEquals("篮球李老师", row(guanzhu, 1, R.id.user_nick));
        assertEquals("取消关注", row(guanzhu, 1, R.id.fensi_item_btn));

        // Position 2 is the second row, "篮球李老师".
        list(guanzhu).performItemClick(null, 2, 2);
        PersonDataActivity person = next(guanzhu, PersonDataActivity.class).get();
        TextView name = person.findViewById(R.id.pager_agmenmain_name);
        waitFor(() -> name.getText().toString().equals("篮球李老师"));
        click(person, R.id.activity_person_data_guanzhu_ll);
        GuanZhuActivity theirs = next(person, GuanZhuActivity.class).get();
        // Another member's list is titled with their nickname and hides the search bar. Its three
        // entries are the one followed member, me, plus the header and footer.
        assertEquals("篮球李老师的关注", ((TextView) theirs.findViewById(R.id.activity_guan_zhu_title)).getText().toString());
        assertEquals(View.GONE, theirs.findViewById(R.id.return_journey_search_rl).getVisibility());
        waitFor(() -> list(theirs).getAdapter() != null && list(theirs).getAdapter().getCount() == 3);
        assertEquals(me.getString("NICK"), row(theirs, 0, R.id.user_nick));
    }

    @Test
    public void searchFindsMembersByNameAndClearsBack() throws Exception {
        me = loggedIn();
        followed("游泳赵教练");
        // Part of a fresh phone number is appended to the nickname, so the search term below
        // matches this member.
        String name = "跳绳冠军" + newPhone().substring(6);
        call("/member/change", "phone", member("").getString("PHONE"), "nick", name, "avatar", "", "region", "", "sex", "0");
        GuanZhuActivity guanzhu = mine(1);
        answered();
        EditText search = guanzhu.findViewById(R.id.homepager_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Dropping the first two characters shows that a partial name still finds the member.
        search.setText(name.substring(2));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> row(guanzhu, 0, R.id.user_nick).equals(name));
        // Three entries are the single search result plus the header and footer.
        assertEquals(3, list(guanzhu).getAdapter().getCount());
        assertEquals("关注", row(guanzhu, 0, R.id.fensi_item_btn));
        // Submitting clears the box, and the list goes back to the member's own followings.
        click(guanzhu, R.id.activity_search_submit);
        assertEquals("", search.getText().toString());
        waitFor(() -> row(guanzhu, 0, R.id.user_nick).equals("游泳赵教练"));
    }
}
