/*
 * Takes a job post from the home screen's button through the job list to the publishing form. The
 * form pre-fills the member's phone and refuses to submit without a city. After city, experience
 * and salary are picked from dialogs, it saves a zhaopin row with those values under the member's
 * id. The list starts with at least two rows and must grow past two, with the new job's title at
 * position 1.
 */
package com.bralevex.ziang.pepe.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.three.QZZPActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ReleaseQZZPActivityTest extends AppTest {
    @Test
    public void aJobPostIsCheckedThenPublished() throws Exception {
        JSONObject me = loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePager.homepager.getView().findViewById(R.id.homepager_Bank_btn).performClick();
        QZZPActivity jobs = next(main, QZZPActivity.class).get();
        ListView list = ((PullToRefreshListView) jobs.findViewById(R.id.campus_nlsv)).getRefreshableView();
        // The list must have loaded before the publish button is used, so that its later growth
        // can be checked.
        waitFor(() -> list.getAdapter().getCount() >= 2);
        answered();
        click(jobs, R.id.activity_qzzp_fabu);
        ReleaseQZZPActivity release = next(jobs, ReleaseQZZPActivity.class).get();
        // The contact phone field is filled from the logged-in member without any typing.
        assertEquals(me.getString("PHONE"), ((TextView) release.findViewById(R.id.activity_release_qzzp_lxdh)).getText().toString());
        type(release, R.id.activity_release_qzzp_xymc, "体育学院附中");
        type(release, R.id.activity_release_qzzp_zwmc, "乒乓球教练");
        type(release, R.id.activity_release_qzzp_gzdd, "乒乓球馆");
        type(release, R.id.activity_release_qzzp_zwms, "带校队训练");
        // All text fields are filled, but with no city chosen the submit stops at the city check.
        click(release, R.id.rschool_circle_submit);
        assertEquals("请选择工作城市！", toast());

        // The city dialog is confirmed without changing anything, so its default selection is what
        // CITY stores.
        click(release, R.id.activity_release_qzzp_cs);
        clickText(dialog(), "确定");
        click(release, R.id.activity_release_qzzp_jyyq);
        // Experience and salary are picked by the text of their dialog entries and are saved
        // exactly as shown.
        clickText(dialog(), "3-5年");
        click(release, R.id.activity_release_qzzp_xz);
        clickText(dialog(), "8000以上");
        click(release, R.id.rschool_circle_submit);
        assertEquals("发布成功！", toast());
        assertTrue(release.isFinishing());
        JSONObject saved = server.find("zhaopin", "ZHIWEI", "乒乓球教练");
        assertEquals(me.getString("MEMBER_ID"), saved.getString("MEMBERID"));
        assertEquals("北京市-市辖区-东城区", saved.getString("CITY"));
        assertEquals("3-5年", saved.getString("JINGYAN"));
        assertEquals("8000以上", saved.getString("XINSHUI"));
        // The refreshed list must hold more than two rows, and the new job title must appear at
        // position 1 rather than 0.
        waitFor(() -> list.getAdapter().getCount() > 2 && ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.look_item_content)).getText().toString().equals("乒乓球教练"));
    }
}
