package com.bralevex.ziang.pepe;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.bralevex.ziang.pepe.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.MouthpieceServer;

/** Starts the server stand-in on loopback once and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final MouthpieceServer server = new MouthpieceServer();
    protected static final String baseUrl;
    private static int phones = (int) (System.nanoTime() % 100000000);

    static {
        try {
            baseUrl = server.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("base_url", baseUrl);
        System.setProperty("base_video", baseUrl);
    }

    /** runs the main looper until the condition holds (requests answer on a background thread) */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private int toastsSeen;

    /** a request still under way would answer into the next test: let them all finish */
    @After
    public void finishRequests() {
        answered();
    }

    /** waits until every request sent so far has answered, as a user would before going on */
    protected static void answered() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals(HttpUtils.THREAD_NAME)));
    }

    /** what the list does when it is pulled up past its last row */
    @SuppressWarnings("unchecked")
    protected static void pullUp(PullToRefreshListView view) throws Exception {
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(view)).onPullUpToRefresh(view);
    }

    /** waits for the next toast and returns its text */
    protected String toast() {
        waitFor(() -> ShadowToast.shownToastCount() > toastsSeen);
        toastsSeen = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", phones++);
    }

    /** the test's own request to the stand-in, as the app would send it */
    protected static JSONObject call(String path, String... keyValues) throws Exception {
        StringBuilder url = new StringBuilder(baseUrl + path + "?");
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** registers a member on the stand-in, invited by the member with that code ("" for none) */
    protected static JSONObject member(String yqm) throws Exception {
        String phone = newPhone();
        call("/member/sendcode", "phone", phone);
        return call("/member/register", "phone", phone, "code", server.sentCode(phone),
                "password", "123456", "yqm", yqm).getJSONObject("data");
    }

    /** registers a member on the stand-in and stores it as the logged-in user */
    protected static JSONObject loggedIn() throws Exception {
        JSONObject member = member("");
        PreferenceUtil.putString("USER_ID", member.getString("MEMBER_ID"));
        PreferenceUtil.putString("PHONE", member.getString("PHONE"));
        PreferenceUtil.putString("USERNAME", member.getString("NICK"));
        PreferenceUtil.putString("AVATAR", "");
        PreferenceUtil.putString("ATTESTTITLE", "无");
        PreferenceUtil.putString("YQM", member.getString("YQM"));
        return member;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** the dialog on top, once it is shown */
    protected static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** clicks the view in the dialog that shows this text (a sheet's item, say) */
    protected static void clickText(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the confirm dialog (UIAlertView) on top, once it is shown, and its message */
    protected static Dialog alert(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        return alert;
    }

    /** the next screen the activity started, built with that intent */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** WeChat answers a payment the way the WeChat app does: an intent to the app's WXPayEntryActivity */
    protected static void weChatPays(int errCode) {
        Bundle extras = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        Intent intent = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, "com.tencent.mm"));
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
    }

    /** the newest order that the member started on the payment stand-in */
    protected static String lastPayOrder(JSONObject member) {
        String id = null;
        for (JSONObject order : server.table("pay")) {
            if (order.optString("MEMBERID").equals(member.optString("MEMBER_ID"))) id = order.optString("ID");
        }
        return id;
    }

    /** goods that the mall's operators put on sale; NORM options are {"type","norm","money"} */
    protected static JSONObject item(String title, String father, String tags, String price, int stock, String norm) throws Exception {
        return server.add("item", new JSONObject().put("TITLE", title).put("FATHER", father).put("TYPE", tags)
                .put("PRICE", price).put("NUM", stock).put("NORM", norm).put("IMAGE", baseUrl + "/pic/file/goods.png")
                .put("TEXT", title + "说明").put("SALE", "0").put("JSIMAGE", ""));
    }

    /** the member's points, as a recharge would leave them */
    protected static void points(JSONObject member, int integral) throws Exception {
        server.find("member", "MEMBER_ID", member.optString("MEMBER_ID")).put("INTEGRAL", "" + integral);
    }

    /** the texts the screen shows, in layout order */
    protected static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
