/*
 * Robolectric tests for tactics boards: the list filtered by sport tab, viewing and deleting a
 * board, and the court editor. In the editor, markers are dragged, strokes drawn, moves undone and
 * redone, settings changed and the board saved. board() creates boards through /zhan/creat.
 * court() goes from the list's 新建 button through AddZhanshubanActivity, which only forwards, to
 * the QiuChangActivity for the selected tab. drag() feeds a view one whole gesture of down, move
 * and up.
 */
package com.bralevex.ziang.pepe.three;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ZhanShuBanTest extends AppTest {
    private static ListView boards(ZhanShuBanActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.campus_nlsv)).getRefreshableView();
    }

    private static JSONObject board(JSONObject member, String title, String type) throws Exception {
        // Boards differ only in title, owner and type, and the type decides which sport tab lists
        // them.
        return call("/zhan/creat", "title", title, "content", "快攻", "images", baseUrl + "/pic/file/none.png",
                "memberid", member.getString("MEMBER_ID"), "type", type).getJSONObject("data");
    }

    /** a finger from (x, y) to (x + dx, y + dy) on the view */
    private static void drag(View view, float x, float y, float dx, float dy) {
        // All three events share one down time, and the move and up end at the same point. The
        // tests expect margins to shift by exactly dx and dy: drag(v, 5, 5, 40, 0) moves v 40 to
        // the right.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** 新建 on the sport's tab opens its court */
    private static QiuChangActivity court(int tab, String type) {
        ZhanShuBanActivity list = Robolectric.buildActivity(ZhanShuBanActivity.class).setup().get();
        list.findViewById(tab).performClick();
        list.findViewById(R.id.activity_qzzp_fabu).performClick();
        AddZhanshubanActivity add = next(list, AddZhanshubanActivity.class).get();
        // AddZhanshubanActivity is already finishing when its forwarded intent is read.
        assertTrue(add.isFinishing());
        QiuChangActivity court = next(add, QiuChangActivity.class).get();
        // The court type follows the tab: basketball gives 篮球全场 and football gives 足球全场.
        assertEquals(type, court.getIntent().getStringExtra("类型"));
        return court;
    }

    @Test
    public void boardsAreListedBySport() throws Exception {
        JSONObject member = loggedIn();
        board(member, "篮球快攻", "篮球战术板");
        board(member, "足球角球", "足球战术板");
        ZhanShuBanActivity activity = Robolectric.buildActivity(ZhanShuBanActivity.class).setup().get();
        ListView list = boards(activity);
        // Positions 0 and the last are not boards, so a count above 2 means a board is listed at
        // position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals("篮球快攻", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.zhanshuban_item_title)).getText().toString());
        click(activity, R.id.zhan_shu_ban_zuqiu);
        waitFor(() -> ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.zhanshuban_item_title)).getText().toString().equals("足球角球"));
        // The 新建 label follows the selected sport.
        assertEquals("新建足球战术板", ((TextView) activity.findViewById(R.id.activity_qzzp_fabutxt)).getText().toString());
        click(activity, R.id.zhan_shu_ban_paiqiu);
        // No volleyball board exists, so that tab ends on its empty view.
        waitFor(() -> activity.findViewById(R.id.myjorderactivity_datanull).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBoardIsViewedAndDeleted() throws Exception {
        JSONObject member = loggedIn();
        JSONObject board = board(member, "篮球挡拆", "篮球战术板");
        ZhanShuBanActivity activity = Robolectric.buildActivity(ZhanShuBanActivity.class).setup().get();
        ListView list = boards(activity);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 1);
        LookZhanShuBanActivity look = next(activity, LookZhanShuBanActivity.class).get();
        assertEquals("篮球挡拆", ((TextView) look.findViewById(R.id.activity_look_zhan_shu_ban_title)).getText().toString());
        click(look, R.id.activity_look_zhan_shu_ban_del);
        Dialog confirm = dialog();
        assertEquals("是否删除战术板？", ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        confirm.findViewById(R.id.tvBtnRight).performClick();
        assertEquals("删除战术板成功！", toast());
        // Deleting removes the server record, and the list behind the viewer ends on its empty
        // view.
        assertEquals(null, server.find("zhan", "ID", board.getString("ZHAN_ID")));
        waitFor(() -> activity.findViewById(R.id.myjorderactivity_datanull).getVisibility() == View.VISIBLE);
    }

    @Test
    public void drawingMovesPlayersAndKeepsStrokes() throws Exception {
        loggedIn();
        QiuChangActivity court = court(R.id.zhan_shu_ban_lanqiu, "篮球全场");
        // On the basketball court, the sixth marker of team 01 is hidden from the start.
        assertEquals(View.GONE, court.findViewById(R.id.qiudui_01_06).getVisibility());
        click(court, R.id.tuiyibuan);
        // With nothing moved yet, undo only shows a toast.
        assertEquals("不可以在后退了！", toast());

        View player = court.findViewById(R.id.qiudui_01_01);
        int left = ((RelativeLayout.LayoutParams) player.getLayoutParams()).leftMargin;
        drag(player, 5, 5, 40, 0);
        assertEquals(left + 40, ((RelativeLayout.LayoutParams) player.getLayoutParams()).leftMargin);
        click(court, R.id.jinyibuan);
        // After one fresh move there is nothing to redo, so redo only shows a toast.
        assertEquals("不可以在回退了！", toast());

        RelativeLayout layer = court.findViewById(R.id.activity_qiu_chang_linepathviewbg);
        click(court, R.id.huabi_color_draw);
        click(court, R.id.activity_qiu_chang_selectcolor_color04);
        drag(court.findViewById(R.id.contract_sign_lpv), 20, 20, 60, 60);
        // One stroke leaves the layer with two children, and clean_draw brings it back to one.
        assertEquals(2, layer.getChildCount());
        click(court, R.id.clean_draw);
        assertEquals(1, layer.getChildCount());

        // Back goes through onKeyDown and asks for confirmation first, since leaving drops the
        // unsaved board.
        court.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("是否退出？退出记录无法保存！", ((TextView) dialog().findViewById(R.id.tvMessage)).getText().toString());
    }

    private static int[] margins(View marker) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marker.getLayoutParams();
        // Marker positions live in the left and top margins of their RelativeLayout params.
        return new int[]{params.leftMargin, params.topMargin};
    }

    @Test
    public void undoPutsEachMoveBackInTurnAndRedoReplaysThem() throws Exception {
        loggedIn();
        QiuChangActivity court = court(R.id.zhan_shu_ban_zuqiu, "足球全场");
        View a = court.findViewById(R.id.qiudui_01_06);
        View b = court.findViewById(R.id.qiudui_02_01);
        int[] aStart = margins(a);
        int[] bStart = margins(b);
        drag(a, 5, 5, 40, 0);
        drag(b, 5, 5, 0, 30);
        drag(a, 5, 5, 0, 50);
        // The moves were a right 40, b down 30, a down 50. Undo walks them back newest first: a to
        // (+40, 0), then b to its start, then a to its start.
        click(court, R.id.tuiyibuan);
        assertArrayEquals(new int[]{aStart[0] + 40, aStart[1]}, margins(a));
        click(court, R.id.tuiyibuan);
        assertArrayEquals(bStart, margins(b));
        click(court, R.id.tuiyibuan);
        assertArrayEquals(aStart, margins(a));
        // Two redos replay a's first move and b's move, and the third puts a at (+40, +50).
        click(court, R.id.jinyibuan);
        click(court, R.id.jinyibuan);
        assertArrayEquals(new int[]{bStart[0], bStart[1] + 30}, margins(b));
        click(court, R.id.jinyibuan);
        assertArrayEquals(new int[]{aStart[0] + 40, aStart[1] + 50}, margins(a));
        click(court, R.id.shuaxinqiuchang);
        // A confirmed refresh puts the markers back and clears the history, so undo shows its
        // toast again.
        alert("是否刷新").findViewById(R.id.tvBtnRight).performClick();
        assertArrayEquals(aStart, margins(a));
        click(court, R.id.tuiyibuan);
        assertEquals("不可以在后退了！", toast());
    }

    @Test
    public void settingsChangeTeamsAndBackground() throws Exception {
        loggedIn();
        QiuChangActivity court = court(R.id.zhan_shu_ban_lanqiu, "篮球全场");
        click(court, R.id.activity_qiu_chang_sehzhi);
        QiuChangSheZhiActivity settings = next(court, QiuChangSheZhiActivity.class).get();
        // The orange team count starts at 5 on the basketball court.
        assertEquals("5", ((TextView) settings.findViewById(R.id.orange_person_num)).getText().toString());
        click(settings, R.id.orange_person_num);
        clickText(dialog(), "3");
        // Choosing 3 sets the court activity's Orangenum field while the court stays open, hiding
        // marker 01_01 and keeping 01_03.
        assertEquals(3, court.Orangenum);
        assertEquals(View.GONE, court.findViewById(R.id.qiudui_01_01).getVisibility());
        assertEquals(View.VISIBLE, court.findViewById(R.id.qiudui_01_03).getVisibility());
        ((GridView) settings.findViewById(R.id.activity_qiu_chang_she_zhi_nsg)).performItemClick(null, 1, 1);
        click(settings, R.id.qiuduishehzhi_bg);
        // Grid item 1 plus the background button sets court.pos to 1 and closes the settings
        // screen.
        assertEquals(1, court.pos);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void savingUploadsTheBoardAndListsIt() throws Exception {
        JSONObject member = loggedIn();
        QiuChangActivity court = court(R.id.zhan_shu_ban_zuqiu, "足球全场");
        click(court, R.id.activity_qiu_chang_baochun);
        BaoChunActivity save = next(court, BaoChunActivity.class).get();
        click(save, R.id.rschool_circle_submit);
        // A title is required before saving.
        assertEquals("请填写战术板标题！", toast());
        type(save, R.id.activity_bao_chun_title, "角球战术");
        click(save, R.id.rschool_circle_submit);
        assertEquals("已保存到本地！", toast());
        // Saving finishes the court screen too.
        assertTrue(court.isFinishing());
        JSONObject board = server.find("zhan", "TITLE", "角球战术");
        // The saved board takes its type from the football tab, its owner from the logged-in
        // member, and an image address under /pic/file/.
        assertEquals("足球战术板", board.getString("TYPE"));
        assertEquals(member.getString("MEMBER_ID"), board.getString("MEMBERID"));
        assertTrue(board.getString("IMAGE").contains("/pic/file/"));
    }
}
