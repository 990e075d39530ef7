/*
 * Creates posts of five kinds for the logged-in member, plus one square post by another member. It
 * reaches the posts screen from the Me tab of MainActivity and walks its tabs by index. The
 * helpers read the list inside the pull-to-refresh view. first renders adapter position 1, the
 * first data row. tab clicks a header tab and waits until the list holds three entries and the
 * expected first row.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.pager.UserPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFaBuActivityTest extends AppTest {
    private static ListView list(MyFaBuActivity fabu) {
        return ((PullToRefreshListView) fabu.findViewById(R.id.campus_nlsv)).getRefreshableView();
    }

    private static String first(MyFaBuActivity fabu) {
        // getView builds a fresh row view rather than reading an on-screen child, so the text can
        // be read before any layout pass.
        return ((TextView) list(fabu).getAdapter().getView(1, null, list(fabu)).findViewById(R.id.look_item_content)).getText().toString();
    }

    private static void tab(MyFaBuActivity fabu, int index, String firstRow) {
        ((LinearLayout) fabu.findViewById(R.id.mRadioGroup_content)).getChildAt(index).performClick();
        // A count of 3 means one record plus the adapter's other positions. Matching the first row
        // as well keeps the wait from passing on the previous tab's data while the reload is still
        // pending.
        waitFor(() -> list(fabu).getAdapter().getCount() == 3 && first(fabu).equals(firstRow));
    }

    @Test
    public void myPostsAreListedByKind() throws Exception {
        String id = loggedIn().getString("MEMBER_ID");
        String other = member("").getString("MEMBER_ID");
        // This post belongs to another member, so the first tab still counting 3 shows that only
        // the member's own posts are listed.
        call("/square/creat", "memberid", other, "content", "别人的广场", "type", "1");
        call("/square/creat", "memberid", id, "content", "体育课随拍", "type", "1");
        server.add("video", new JSONObject().put("MEMBERID", id).put("TITLE", "广播操分解").put("CONTENT", "第九套")
                .put("IMAGE", baseUrl + "/pic/file/v.png").put("BELONG", "小学").put("FILE", "v-gbc-1"));
        call("/zhaopin/creat", "memberid", id, "xuexiao", "第一小学", "zhiwei", "体育老师", "xinshui", "6000", "didian", "操场",
                "xueli", "本科", "jingyan", "1年", "city", "上海市", "lianxi", "13900000001");
        server.add("jiaoan", new JSONObject().put("MEMBERID", id).put("TITLE", "跳绳单元").put("CONTENT", "四课时")
                .put("BELONG", "小学").put("FILE", baseUrl + "/pic/file/rope.doc").put("NUM", "0"));
        call("/text/creat", "memberid", id, "title", "课间操的组织", "content", "<p>分区域</p>");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        // The Me tab row with id pager_user_myschoolcricle is what starts MyFaBuActivity.
        UserPager.userpager.getView().findViewById(R.id.pager_user_myschoolcricle).performClick();
        MyFaBuActivity fabu = next(main, MyFaBuActivity.class).get();
        waitFor(() -> list(fabu).getAdapter().getCount() == 3 && first(fabu).equals("体育课随拍"));
        // Tapping the first square row opens SquareActivity titled with that post's content.
        list(fabu).getAdapter().getView(1, null, list(fabu)).performClick();
        assertEquals("体育课随拍", ((TextView) next(fabu, SquareActivity.class).get().findViewById(R.id.activity_data_title)).getText().toString());
        tab(fabu, 1, "广播操分解");
        // The job tab's row joins the position and the salary with three spaces, as in 体育老师
        // 6000.
        tab(fabu, 2, "体育老师   6000");
        tab(fabu, 3, "跳绳单元");
        tab(fabu, 4, "课间操的组织");
    }
}
