/*
 * Tests the home tab in four parts: the video strip, the ad banner whose TYPE picks the screen to
 * open, a lesson-plan ad that requires login, and liking articles from the recommended list. home
 * builds MainActivity and waits until the banner holds one page per ad row. banner digs the
 * ViewPager out of home_title_mv. tap clicks the page instantiated at an ad's index in the ad
 * table. opened waits for a started activity before taking it.
 */
package com.bralevex.ziang.pepe.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.DataActivity;
import com.bralevex.ziang.pepe.home.InformationActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.shoppingmall.CommodityDataActivity;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.bralevex.ziang.pepe.two.WenZhangActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomePagerTest extends AppTest {
    /** the home tab, once its banner holds every banner on the stand-in */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's adapter appears late. Its count must match the ad table so that page index
        // equals the ad's index in server.table("ad").
        waitFor(() -> banner(main).getAdapter() != null && banner(main).getAdapter().getCount() == server.table("ad").size());
        answered();
        return main;
    }

    private static ViewPager banner(MainActivity main) {
        // The ViewPager is taken as the first child of the home_title_mv container.
        return (ViewPager) ((ViewGroup) HomePager.homepager.getView().findViewById(R.id.home_title_mv)).getChildAt(0);
    }

    /** taps the banner's page of this ad */
    private static void tap(MainActivity main, JSONObject ad) {
        ViewPager pager = banner(main);
        ((View) pager.getAdapter().instantiateItem(pager, server.table("ad").indexOf(ad))).performClick();
    }

    private static <T extends android.app.Activity> T opened(MainActivity main, Class<T> type) {
        // Waits until some activity start has been recorded, since the tap may launch it only
        // after a response.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, type).get();
    }

    /** the recommended article's row, as the list shows it now */
    public static View row(MainActivity main, String title) {
        ListView list = HomePager.homepager.getView().findViewById(R.id.curriculum_nsl);
        // A null adapter means the list has not loaded. The loop then returns null, so waiting
        // callers keep waiting.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.look_item_content)).getText().toString().trim().equals(title)) return row;
        }
        return null;
    }

    private static String likes(MainActivity main, String title) {
        TextView zan = row(main, title).findViewById(R.id.look_item_zan);
        // As in WZShiPinTest, any colour but #1db584 reads as 灰.
        return zan.getText() + (zan.getCurrentTextColor() == Color.parseColor("#1db584") ? " 绿" : " 灰");
    }

    @Test
    public void aVideoOnTheStripOpensItsPlayer() throws Exception {
        server.add("video", new JSONObject().put("TITLE", "足球脚内侧传球").put("IMAGE", baseUrl + "/pic/file/zq.png")
                .put("BELONG", "小学").put("TYPE", "微课视频").put("FILE", "vid-zq").put("CONTENT", "传球要领"));
        MainActivity main = home();
        ViewGroup strip = HomePager.homepager.getView().findViewById(R.id.mRadioGroup_content);
        waitFor(() -> strip.getChildCount() > 0);
        // The first strip item opens the player with type HomePager and then shows the video's
        // title.
        strip.getChildAt(0).performClick();
        ShiPinActivity player = next(main, ShiPinActivity.class).get();
        assertEquals("HomePager", player.getIntent().getStringExtra("type"));
        waitFor(() -> ((TextView) player.findViewById(R.id.activity_shi_pin_title)).getText().toString().equals("足球脚内侧传球"));
    }

    @Test
    public void bannerItemsOpenWhatTheirTypeNames() throws Exception {
        JSONObject video = server.add("video", new JSONObject().put("TITLE", "排球垫球").put("IMAGE", "").put("BELONG", "初中").put("TYPE", "课堂实录").put("FILE", "vid-pq").put("CONTENT", "垫球要领"));
        JSONObject text = server.add("text", new JSONObject().put("TITLE", "体测前一周怎么练").put("CONTENT", "<p>循序渐进</p>").put("BELONG", "训练").put("TYPE", "1"));
        JSONObject goods = item("跳绳", "器材", "", "20", 5, "");
        // Each ad links to its target through GL and names the kind in TYPE. 视频 opens
        // ShiPinActivity with ID, 文章 opens DataActivity, and 商品 opens CommodityDataActivity with
        // GOODS_ID.
        JSONObject videoAd = server.add("ad", new JSONObject().put("IMAGE", "").put("TYPE", "视频").put("GL", video.getString("ID")));
        JSONObject textAd = server.add("ad", new JSONObject().put("IMAGE", "").put("TYPE", "文章").put("GL", text.getString("ID")));
        JSONObject goodsAd = server.add("ad", new JSONObject().put("IMAGE", "").put("TYPE", "商品").put("GL", goods.getString("ITEM_ID")));
        // This ad has no TYPE or GL, only CONTENT, and it opens InformationActivity showing that
        // HTML's text.
        JSONObject newsAd = server.add("ad", new JSONObject().put("IMAGE", "").put("CONTENT", "<p>运动会报名开始了</p>"));
        MainActivity main = home();

        tap(main, videoAd);
        assertEquals(video.getString("ID"), opened(main, ShiPinActivity.class).getIntent().getStringExtra("ID"));
        tap(main, textAd);
        DataActivity article = opened(main, DataActivity.class);
        assertEquals("体测前一周怎么练", ((TextView) article.findViewById(R.id.activity_data_title)).getText().toString());
        // The article's HTML body is shown as text, so <p>循序渐进</p> reads 循序渐进 after trimming.
        assertEquals("循序渐进", ((TextView) article.findViewById(R.id.notice_text)).getText().toString().trim());
        tap(main, goodsAd);
        assertEquals(goods.getString("ITEM_ID"), opened(main, CommodityDataActivity.class).getIntent().getStringExtra("GOODS_ID"));
        tap(main, newsAd);
        InformationActivity news = opened(main, InformationActivity.class);
        assertEquals("运动会报名开始了", ((TextView) news.findViewById(R.id.information_text)).getText().toString().trim());
    }

    @Test
    public void aLessonPlanBannerAsksToLogInFirst() throws Exception {
        JSONObject plan = server.add("jiaoan", new JSONObject().put("TITLE", "耐久跑教案").put("FILE", baseUrl + "/pic/file/njp.doc")
                .put("BELONG", "初中").put("CONTENT", "八百米分段跑").put("NUM", "3"));
        JSONObject ad = server.add("ad", new JSONObject().put("IMAGE", "").put("TYPE", "教案").put("GL", plan.getString("ID")));
        MainActivity main = home();
        tap(main, ad);
        // While logged out, the tap shows the 请登录后预览或下载教案 alert, and its right button leads to
        // LoginActivity.
        alert("请登录后预览或下载教案").findViewById(R.id.tvBtnRight).performClick();
        next(main, LoginActivity.class);

        // After logging in, the same ad opens WenZhangActivity with the plan's title and with NUM
        // passed as the int 3.
        loggedIn();
        tap(main, ad);
        WenZhangActivity preview = opened(main, WenZhangActivity.class);
        assertEquals("耐久跑教案", ((TextView) preview.findViewById(R.id.activity_wen_zhang_title)).getText().toString());
        assertEquals(3, preview.getIntent().getIntExtra("NUM", 0));
    }

    @Test
    public void likingAnArticleFromTheListTurnsItsThumbGreen() throws Exception {
        JSONObject member = loggedIn();
        // A TYPE 4 article with empty content, liked at the end to show liking from the list works
        // for that type too.
        server.add("text", new JSONObject().put("TITLE", "前滚翻示范").put("CONTENT", "").put("BELONG", "训练").put("TYPE", "4"));
        JSONObject text = server.add("text", new JSONObject().put("TITLE", "跳绳的节奏").put("CONTENT", "<p>一拍一跳</p>").put("BELONG", "训练").put("TYPE", "1"));
        MainActivity main = home();
        waitFor(() -> row(main, "跳绳的节奏") != null && row(main, "前滚翻示范") != null);
        assertEquals("0 灰", likes(main, "跳绳的节奏"));
        row(main, "跳绳的节奏").findViewById(R.id.look_item_zan).performClick();
        waitFor(() -> likes(main, "跳绳的节奏").equals("1 绿"));
        // Liking writes a like row whose TARGETID is the article's ID. Taking it back removes the
        // row, so find returns null.
        assertEquals(text.getString("ID"), server.find("like", "USERID", member.getString("MEMBER_ID")).getString("TARGETID"));
        row(main, "跳绳的节奏").findViewById(R.id.look_item_zan).performClick();
        waitFor(() -> likes(main, "跳绳的节奏").equals("0 灰"));
        assertEquals(null, server.find("like", "USERID", member.getString("MEMBER_ID")));

        row(main, "前滚翻示范").findViewById(R.id.look_item_zan).performClick();
        waitFor(() -> likes(main, "前滚翻示范").equals("1 绿"));
    }
}
