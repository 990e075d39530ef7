/*
 * Checks the fans list opened from the Me tab. Two members follow the logged-in member, and the
 * member follows one of them back. Each row must show the fan's nickname and a button that
 * reflects whether the follow is mutual.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.UserPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FensiActivityTest extends AppTest {
    private static ListView list(FensiActivity fensi) {
        return ((PullToRefreshListView) fensi.findViewById(R.id.campus_nlsv)).getRefreshableView();
    }

    private static String row(FensiActivity fensi, int position, int id) {
        // Position is shifted by one past the header entry, so row 0 is the adapter's position 1.
        return ((TextView) list(fensi).getAdapter().getView(position + 1, null, list(fensi)).findViewById(id)).getText().toString();
    }

    @Test
    public void fansAreListedWithWhetherIFollowBack() throws Exception {
        JSONObject me = loggedIn();
        JSONObject fan = member(""), friend = member("");
        // In /attention/creat, memberid is the follower and userid the followed, so these two
        // calls make fan and friend follow me, and the next makes me follow friend.
        call("/attention/creat", "memberid", fan.getString("MEMBER_ID"), "userid", me.getString("MEMBER_ID"));
        call("/attention/creat", "memberid", friend.getString("MEMBER_ID"), "userid", me.getString("MEMBER_ID"));
        call("/attention/creat", "memberid", me.getString("MEMBER_ID"), "userid", friend.getString("MEMBER_ID"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        UserPager.userpager.getView().findViewById(R.id.pager_user_myfollow).performClick();
        FensiActivity fensi = next(main, FensiActivity.class).get();
        assertEquals("我的粉丝", ((TextView) fensi.findViewById(R.id.activity_fensi_title)).getText().toString());
        // Four entries are the two fans plus the header and footer.
        waitFor(() -> list(fensi).getAdapter() != null && list(fensi).getAdapter().getCount() == 4);
        // Friend's follow was created after fan's and is listed first.
        assertEquals(friend.getString("NICK"), row(fensi, 0, R.id.user_nick));
        // Friend is followed back, so its button reads "取消关注", while fan's reads "关注".
        assertEquals("取消关注", row(fensi, 0, R.id.fensi_item_btn));
        assertEquals(fan.getString("NICK"), row(fensi, 1, R.id.user_nick));
        assertEquals("关注", row(fensi, 1, R.id.fensi_item_btn));
    }
}
