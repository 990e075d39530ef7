/*
 * Shows one article from the extras of the launching Intent and lets the user like it, collect it,
 * comment on it, share it, report it and follow its author. Each of these actions is a GET request
 * sent through xUtils HttpUtils. The header fields and the like, collect and follow flags are read
 * from the Intent once, in onCreate. After that, only the success callbacks keep them in step with
 * the server. Comments are fetched into pljson and drawn by PLAnswerAdapter, whose row buttons
 * call back into the same request methods. After most successful writes, the screen named by the
 * "type" extra is refreshed through its static instance so that its list matches.
 */
package com.bralevex.ziang.pepe.home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rey.material.app.BottomSheetDialog;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.FComplaintActivity;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.user.MyCollectionActivity;
import com.bralevex.ziang.pepe.user.MyFaBuActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollListView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情
 */

public class DataActivity extends Activity implements OnClickListener {

    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    /**
     * Holds the article as rendered HTML, but only when the TYPE extra is "1". Otherwise onCreate
     * never makes it visible and notice_img carries the content instead.
     */
    @ViewInject(R.id.notice_text)
    TextView notice_text;
    /**
     * Filled from the TITLE extra. showShare later reads its current text as the share title, so
     * changing this view also changes what gets shared.
     */
    @ViewInject(R.id.activity_data_title)
    TextView activity_data_title;
    /**
     * Loaded from the AVATAR extra through Utils.BJSloadImg. A tap opens PersonDataActivity for
     * the MEMBERID extra, which is the article's author rather than the logged-in user.
     */
    @ViewInject(R.id.pager_agmenmain_headpic)
    CircularImage pager_agmenmain_headpic;
    @ViewInject(R.id.pager_agmenmain_name)
    TextView pager_agmenmain_name;
    /**
     * Set once to Utils.getSJC(CREATED, current date), so the shown text is whatever getSJC
     * derives from those two dates and is not refreshed while the screen stays open.
     */
    @ViewInject(R.id.pager_creattime)
    TextView pager_creattime;
    /**
     * Doubles as the article like counter and the like toggle. Its text is SUM1, and its left
     * compound drawable is drawabledown when liked or drawableup after an unlike succeeds.
     */
    @ViewInject(R.id.activity_data_sum3)
    TextView activity_data_sum3;
    /**
     * Follow button. It reads "已关注" while isattention is "1" and "关注" after an unfollow succeeds.
     * A tap calls base_attentioncreat or base_attentiondel.
     */
    @ViewInject(R.id.pager_agmenmain_sc)
    TextView pager_agmenmain_sc;
    /**
     * Opens the report sheet built by init_upload_image_Dialog, but only for a logged-in user.
     */
    @ViewInject(R.id.activity_qzzp_fabu)
    RelativeLayout activity_qzzp_fabu;
    /**
     * Used instead of notice_text when TYPE is not "1": the CONTENT extra is loaded into it as a
     * URL, not as HTML.
     */
    @ViewInject(R.id.notice_img)
    WebView notice_img;
    /**
     * Shows the LIULAN extra followed by "人看过". This is plain string concatenation, so a missing
     * extra prints "null" before the suffix.
     */
    @ViewInject(R.id.activity_data_liulan)
    TextView activity_data_liulan;
    /**
     * Comment list. Its rows come from plansweradapter, and a row tap opens HFActivity with that
     * comment's fields.
     */
    @ViewInject(R.id.activity_data_nslv)
    NoScrollListView activity_data_nslv;
    /**
     * Comment input. Only the IME send action posts its text, through the listener set in
     * onCreate.
     */
    @ViewInject(R.id.xiepinglun_data)
    TextView xiepinglun_data;
    /**
     * Hidden in onCreate when the "type" extra contains "JiaoZi". Otherwise a tap opens the share
     * sheet and reports a share.
     */
    @ViewInject(R.id.share_data)
    ImageView share_data;
    /**
     * Collect toggle. The icon becomes shoucang_huang once collected and shoucanghei after an
     * uncollect succeeds, in step with iscollection.
     */
    @ViewInject(R.id.shoucanghei_data)
    ImageView shoucanghei_data;
    /**
     * After the login check, opens PLActivity with the extras Utils.putIntent adds.
     */
    @ViewInject(R.id.pinglunhei_data)
    ImageView pinglunhei_data;
    @ViewInject(R.id.lostand_found_content_sv)
    ScrollView lostand_found_content_sv;

    /**
     * Reads pljson directly at draw time. The list therefore changes only when pljson is
     * reassigned and notifyDataSetChanged is called, as base_commentgetlist does.
     */
    PLAnswerAdapter plansweradapter;
    /**
     * Comment rows from the last successful list fetch. The array is replaced as a whole, never
     * edited in place, and is read by position from the adapter, the row listeners and the item
     * click listener. It starts empty so getCount returns 0 before the first response arrives.
     */
    JSONArray pljson;
    /**
     * drawableup and drawabledown are the article like icons for not liked and liked.
     * drawablezanoff and drawablezan are the same pair for each comment row.
     */
    Drawable drawableup;
    Drawable drawabledown;
    Drawable drawablezanoff;
    Drawable drawablezan;
    /**
     * One progress dialog shared by every request except base_textclick3. Each request shows it
     * and each callback dismisses it, so overlapping requests share the same dialog.
     */
    HttpDialog dia;
    /**
     * Local like count, parsed from the SUM1 extra and then only adjusted by one after a like or
     * an unlike succeeds, never refetched. For example, "12" becomes 13 after base_textclick
     * succeeds and returns to 12 after base_textclick1("1") succeeds.
     */
    int SUM1;
    /**
     * iscollection, islike and isattention hold the strings "0" or "1" taken from the Intent. They
     * are compared with equals, so they must never be null. onCreate only reacts to "1", while
     * onClick treats any value other than "0" as already set.
     */
    String iscollection;
    String islike;
    String isattention;
    private String sdcardPathName = Environment.getExternalStorageDirectory() + "/slwx/";
    /**
     * Filled in onCreate from the display metrics, and used as the share bottom sheet's height in
     * showShare.
     */
    public int screenHeight;// 屏幕高度
    Handler mHandler = new Handler();

    /**
     * Requires API 21 because Window.setStatusBarColor below exists only from Lollipop onward.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, because injection looks each annotated
        // id up in the inflated content view.
        setContentView(R.layout.activity_data);
        ViewUtils.inject(this);
        // Created before anything else that shows it, because base_commentgetlist and
        // base_textfind at the end of onCreate both call dia.show().
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        //设置透明色的状态栏
        Window window = getWindow();
        // Together with the next two lines, asks the window to draw its own system bar backgrounds
        // behind a translucent status bar whose colour has zero alpha.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#00000000"));
        // Turns off fitsSystemWindows on the root child of the content frame, so the layout
        // extends under the status bar instead of being padded below it.
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        // The adapter is created and attached before any data exists. getCount then returns 0
        // until the comment list response replaces pljson.
        plansweradapter = new PLAnswerAdapter();
        pljson = new JSONArray();
        activity_data_nslv.setAdapter(plansweradapter);
        // Copies the tapped comment's fields out of pljson into HFActivity extras, along with
        // liexing "2", the same value base_commentcreat sends. If a key is missing, the
        // JSONException stops the remaining putExtra calls, but startActivity still runs with
        // whatever was added.
        activity_data_nslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DataActivity.this, HFActivity.class);
                try {
                    intent.putExtra("NICK", pljson.getJSONObject(position).getString("NICK"));
                    intent.putExtra("LIKESUM", pljson.getJSONObject(position).getString("LIKESUM"));
                    intent.putExtra("AVATAR", pljson.getJSONObject(position).getString("AVATAR"));
                    intent.putExtra("CONTENT", pljson.getJSONObject(position).getString("CONTENT"));
                    intent.putExtra("CREATEDATE", pljson.getJSONObject(position).getString("CREATEDATE"));
                    intent.putExtra("USERID", pljson.getJSONObject(position).getString("USERID"));
                    intent.putExtra("COMMENT_ID", pljson.getJSONObject(position).getString("COMMENT_ID"));
                    intent.putExtra("islike", pljson.getJSONObject(position).getString("islike"));
                    intent.putExtra("liexing", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // All seven views route to this activity's onClick switch. The avatar is added separately
        // just below.
        about_we_back.setOnClickListener(this);
        activity_qzzp_fabu.setOnClickListener(this);
        share_data.setOnClickListener(this);
        shoucanghei_data.setOnClickListener(this);
        pinglunhei_data.setOnClickListener(this);
        activity_data_sum3.setOnClickListener(this);
        pager_agmenmain_sc.setOnClickListener(this);
        activity_data_title.setText(getIntent().getStringExtra("TITLE"));
        Utils.BJSloadImg(DataActivity.this, getIntent().getStringExtra("AVATAR"), pager_agmenmain_headpic);
        pager_agmenmain_name.setText(getIntent().getStringExtra("NICK"));
        pager_creattime.setText(Utils.getSJC(getIntent().getStringExtra("CREATED"), Utils.getCurrentDate2()));
        // The like count view starts with the raw SUM1 string, and later updates write SUM1 + "".
        // Both show the same number for a plain integer extra.
        activity_data_sum3.setText(getIntent().getStringExtra("SUM1"));
        pager_agmenmain_headpic.setOnClickListener(this);
        // The SUM1 extra must be a decimal integer string. Integer.valueOf throws
        // NumberFormatException for null or for non-numeric text, and that would abort onCreate.
        SUM1 = Integer.valueOf(getIntent().getStringExtra("SUM1"));
        // The three flag extras must be present, because the equals calls below and in onClick
        // would throw on null.
        iscollection = getIntent().getStringExtra("iscollection");
        islike = getIntent().getStringExtra("islike");
        isattention = getIntent().getStringExtra("isattention");
        activity_data_liulan.setText(getIntent().getStringExtra("LIULAN") + "人看过");
        if (isattention.equals("1")) {
            pager_agmenmain_sc.setText("已关注");
        }
        // Each icon gets explicit bounds at its intrinsic size, because setCompoundDrawables,
        // unlike its WithIntrinsicBounds variant, draws with whatever bounds the drawable already
        // has.
        drawableup = getResources().getDrawable(R.mipmap.xin_gcic);
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.xin_green);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        drawablezanoff = getResources().getDrawable(R.mipmap.zan_ic);
        drawablezanoff.setBounds(0, 0, drawablezanoff.getIntrinsicWidth(), drawablezanoff.getIntrinsicHeight());
        drawablezan = getResources().getDrawable(R.mipmap.zan_green);
        drawablezan.setBounds(0, 0, drawablezan.getIntrinsicWidth(), drawablezan.getIntrinsicHeight());
        // Only "1" changes the starting icons. Any other value leaves the icon defined in the
        // layout.
        if (iscollection.equals("1")) {
            shoucanghei_data.setImageResource(R.mipmap.shoucang_huang);
        }
        if (islike.equals("1")) {
            activity_data_sum3.setCompoundDrawables(drawabledown, null, null, null);
        }
        // The TYPE extra chooses how CONTENT is read. With "1" it is HTML rendered into
        // notice_text. With anything else it is a URL for the WebView. TYPE must be non-null.
        if (getIntent().getStringExtra("TYPE").equals("1")) {
            notice_text.setVisibility(View.VISIBLE);
            // RichText needs its cache directory set up before fromHtml loads any images the HTML
            // refers to.
            RichText.initCacheDir(this);
            RichText.fromHtml(getIntent().getStringExtra("CONTENT")).bind(this).showBorder(false).autoFix(true).type(RichType.html).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(notice_text);
        } else {
            notice_img.setVisibility(View.VISIBLE);
            notice_img.loadUrl(getIntent().getStringExtra("CONTENT"));
            WebSettings webSettings = notice_img.getSettings();
            // The wide viewport and overview mode settings make the WebView respect the page's
            // viewport and initially zoom out to fit the content width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // heightPixels is the display height in pixels, read here so showShare can size its sheet.
        screenHeight = metric.heightPixels; // 屏幕高度（像素）
        //评论
        xiepinglun_data.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // The login check comes before the action check, so a logged-out user pressing any
            // editor action is sent to LoginActivity and the event is consumed. Only a logged-in
            // user reaches the send logic.
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (Utils.isLogin() == false) {
                    startActivity(new Intent(DataActivity.this, LoginActivity.class));
                    return true;
                }
                // Only IME_ACTION_SEND posts. Any other action returns false, so the framework's
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = xiepinglun_data.getText().toString();
                    // Only the exact empty string is rejected. Text made of spaces passes this
                    // check and is sent.
                    if (content.equals("")) {
                        ToastUtil.showContent(DataActivity.this, "写点东西吧!");
                        return true;
                    }
                    // A true result from Utils.containsEmoji blocks the send, and the emoji
                    // toast is shown.
                    if (Utils.containsEmoji(content) == true) {
                        ToastUtil.showContent(DataActivity.this, "不支持发送表情!");
                        return true;
                    }
                    // The input is cleared only inside base_commentcreat's success branch, so text
                    // whose send fails stays in the box.
                    base_commentcreat(content);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Both startup requests run at the same time, and both show and dismiss the same dia.
        base_commentgetlist();
        base_textfind(getIntent().getStringExtra("TEXT_ID"));
        // The "type" extra must be non-null. The same extra later picks which screen each success
        // callback refreshes.
        if (getIntent().getStringExtra("type").contains("JiaoZi")) {
            share_data.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the article's comments as page 1 with count 200, so at most 200 rows are asked for.
     * Status "200" replaces pljson with data, and "500" clears it to an empty array. Any other
     * status, or a parse error, leaves the current list untouched. The dialog is dismissed after
     * every success callback.
     */
    private void base_commentgetlist() {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("id", getIntent().getStringExtra("TEXT_ID"));
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("page", "1");
        requestParams.addQueryStringParameter("count", "200");
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        // The request is asynchronous and the method returns at once. All view and pljson updates
        // happen later, in the callbacks.
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentgetlist, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---获取评论", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                pljson = jsonObject.getJSONArray("data");
                                plansweradapter.notifyDataSetChanged();
                            } else if ("500".equals(jsonObject.getString("status"))) {
                                pljson = new JSONArray();
                                plansweradapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-获取评论", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Each action that needs login sends the user to LoginActivity and returns, rather than
     * breaks, so nothing else runs for that tap.
     */
    @Override
    public void onClick(View clickedView) {
        Intent intent;
        switch (clickedView.getId()) {
            case R.id.about_we_back:
                finish();
                break;
            case R.id.activity_qzzp_fabu:
                if (Utils.isLogin() == false) {
                    startActivity(new Intent(DataActivity.this, LoginActivity.class));
                    return;
                }
                init_upload_image_Dialog();
                break;
            // The author id is passed as USERID. The comment avatar listener in the adapter does
            // the same with the comment author's USERID.
            case R.id.pager_agmenmain_headpic:
                intent = new Intent(DataActivity.this, PersonDataActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("USERID", getIntent().getStringExtra("MEMBERID"));
                startActivity(intent);
                break;
            case R.id.pager_agmenmain_sc:
                if (Utils.isLogin() == false) {
                    startActivity(new Intent(DataActivity.this, LoginActivity.class));
                    return;
                }
                // Only "0" means not followed here. Any other value, including an unexpected one,
                // sends the unfollow request.
                if (isattention.equals("0")) {
                    base_attentioncreat();
                } else {
                    base_attentiondel();
                }
                break;
            case R.id.activity_data_sum3:
                if (Utils.isLogin() == false) {
                    startActivity(new Intent(DataActivity.this, LoginActivity.class));
                    return;
                }
                // Unliking goes through base_textclick1 with "1", the only type for which its
                // callback resets the icon, decrements SUM1 and sets islike back to "0".
                if (islike.equals("0")) {
                    base_textclick();
                } else {
                    base_textclick1("1");
                }
                break;
            case R.id.pinglunhei_data:
                if (Utils.isLogin() == false) {
                    startActivity(new Intent(DataActivity.this, LoginActivity.class));
                    return;
                }
                // Logs the list's top offset and then opens PLActivity. Nothing here scrolls the
                // page.
                Log.e("Lumo", activity_data_nslv.getTop() + "");
                intent = new Intent(DataActivity.this, PLActivity.class);
                Utils.putIntent(intent);
                startActivity(intent);
                break;
            case R.id.shoucanghei_data:
                if (Utils.isLogin() == false) {
                    startActivity(new Intent(DataActivity.this, LoginActivity.class));
                    return;
                }
                // Same toggle rule as the follow button: "0" collects, and any other value
                // uncollects.
                if (iscollection.equals("0")) {
                    base_collectioncreat();
                } else {
                    base_collectiondel();
                }
                break;
            case R.id.share_data:
                // The share is reported to the server as soon as the sheet opens, before and
                // regardless of whether a platform is picked.
                showShare(this);
                base_textclick3();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the article report sheet and every comment row's sheet. Each opening builds a new
     * dialog into this field and replaces the previous one.
     */
    private ActionSheetDialog actionSheetDialog;

    /**
     * Builds a sheet with one report entry for the article. It opens FComplaintActivity with the
     * TEXT_ID as id, type "3" and typename "文章", while the comment rows use type "2" and "评论".
     */
    private void init_upload_image_Dialog() {
        actionSheetDialog = new ActionSheetDialog(DataActivity.this).builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("投诉举报", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(DataActivity.this, FComplaintActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("id", getIntent().getStringExtra("TEXT_ID"));
                        intent.putExtra("type", "3");
                        intent.putExtra("typename", "文章");
                        intent.putExtra("username", getIntent().getStringExtra("NICK"));
                        startActivity(intent);
                    }
                });
        actionSheetDialog.show();
    }
    /**
     * Collects the article. Only a "200" status changes local state: the icon turns to
     * shoucang_huang and iscollection to "1". Any other status shows the server's msg, and a
     * network failure shows a generic toast, with the flag left unchanged in both cases.
     */
    private void base_collectioncreat() {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("id", getIntent().getStringExtra("TEXT_ID"));
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectioncreat, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---收藏", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                shoucanghei_data.setImageResource(R.mipmap.shoucang_huang);
                                iscollection = "1";
                                // Refreshes the screen that opened this one, picked by the "type"
                                // extra, by calling a list-reload method on that class's static
                                // instance. A type that matches none of the names refreshes
                                // nothing. Every later success callback repeats this chain.
                                if (getIntent().getStringExtra("type").equals("WenZhangMangerActivity")) {
                                    WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                                    MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                                    PersonDataActivity.persondataactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                                    MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                                    HomePager.homepager.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    // For JiaoZiMangerActivity, the current label of
                                    // activity_jiao_zi_manger_02 picks the reload: "视频" reloads
                                    // videos, "资料" reloads by that screen's comprehensive value,
                                    // and any other label reloads its text list.
                                    if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                                    } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                                    } else {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                                    }
                                }
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-收藏", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });

    }

    /**
     * Mirror of base_collectioncreat. Here the origin screen is refreshed first and the icon and
     * iscollection reset afterwards, all within the same "200" branch.
     */
    private void base_collectiondel() {//取消收藏
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("id", getIntent().getStringExtra("TEXT_ID"));
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiondel, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---取消收藏", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                if (getIntent().getStringExtra("type").equals("WenZhangMangerActivity")) {
                                    WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                                    MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                                    PersonDataActivity.persondataactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                                    MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                                    HomePager.homepager.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                                    } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                                    } else {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                                    }
                                }
                                shoucanghei_data.setImageResource(R.mipmap.shoucanghei);
                                iscollection = "0";
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-取消收藏", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Likes the article through base_textclick with type "1". On "200" the icon turns green, SUM1
     * rises by one (7 becomes 8 and the label shows "8"), the origin screen is refreshed, and
     * islike becomes "1".
     */
    private void base_textclick() {//点赞
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("textid", getIntent().getStringExtra("TEXT_ID"));
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("type", "1");//类型：1点赞，2评论，3分享
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---点赞", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                activity_data_sum3.setCompoundDrawables(drawabledown, null, null, null);
                                SUM1 = SUM1 + 1;
                                activity_data_sum3.setText(SUM1 + "");
                                if (getIntent().getStringExtra("type").equals("WenZhangMangerActivity")) {
                                    WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                                    MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                                    PersonDataActivity.persondataactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                                    MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                                    HomePager.homepager.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                                    } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                                    } else {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                                    }
                                }
                                islike = "1";
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-点赞", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Undoes an earlier base_textclick action of the given type through the base_textclick1
     * endpoint. onClick passes "1" to undo a like, and base_commentdel passes "2" to undo a
     * comment count. The final parameter makes the value readable inside the callback.
     */
    private void base_textclick1(final String type) {//取消点赞
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("textid", getIntent().getStringExtra("TEXT_ID"));
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("type", type);//类型：1点赞，2评论，3分享
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick1, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---取消点赞", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                // Only an undone like touches local state. With "2" the callback
                                // just refreshes the origin screen, leaving SUM1 and the icon
                                // alone.
                                if (type.equals("1")) {//点赞
                                    activity_data_sum3.setCompoundDrawables(drawableup, null, null, null);
                                    SUM1 = SUM1 - 1;
                                    activity_data_sum3.setText(SUM1 + "");
                                    islike = "0";
                                }
                                if (getIntent().getStringExtra("type").equals("WenZhangMangerActivity")) {
                                    WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                                    MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                                    PersonDataActivity.persondataactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                                    MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                                    HomePager.homepager.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                                    } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                                    } else {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                                    }
                                }
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-取消点赞", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Posts a comment whose text travels as a query parameter, with liexing "2". On "200" it
     * clears the input, reloads the comment list, records the comment through base_textclick2 and
     * refreshes the origin screen. Any other status shows msg and keeps the typed text.
     */
    private void base_commentcreat(final String content) {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("id", getIntent().getStringExtra("TEXT_ID"));
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("content", content);
        requestParams.addQueryStringParameter("liexing", "2");
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentcreat, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---发布评论", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                xiepinglun_data.setText("");
                                base_commentgetlist();
                                base_textclick2();
                                if (getIntent().getStringExtra("type").equals("WenZhangMangerActivity")) {
                                    WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                                    MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                                    PersonDataActivity.persondataactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                                    MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                                    HomePager.homepager.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                                    } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                                    } else {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                                    }
                                }

                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-发布评论", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Follows the article's author. Unlike the other requests, the logged-in user goes in memberid
     * and the author's MEMBERID in userid. On "200" the origin screen is refreshed, and then
     * isattention becomes "1" and the button reads "已关注".
     */
    private void base_attentioncreat() {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("userid", getIntent().getStringExtra("MEMBERID"));
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---关注", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                if (getIntent().getStringExtra("type").equals("WenZhangMangerActivity")) {
                                    WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                                    MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                                    PersonDataActivity.persondataactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                                    MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                                    HomePager.homepager.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                                    } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                                    } else {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                                    }
                                }
                                isattention = "1";
                                pager_agmenmain_sc.setText("已关注");
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-关注", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });

    }

    /**
     * Reverses base_attentioncreat with the same memberid and userid pairing. On "200" the button
     * returns to "关注".
     */
    private void base_attentiondel() {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("userid", getIntent().getStringExtra("MEMBERID"));
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---取消关注", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                if (getIntent().getStringExtra("type").equals("WenZhangMangerActivity")) {
                                    WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                                    MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                                    PersonDataActivity.persondataactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                                    MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                                    HomePager.homepager.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                                    } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                                    } else {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                                    }
                                }
                                // isattention is reset only here and in base_attentioncreat, so
                                // the flag keeps its old value whenever the server does not answer
                                // "200".
                                isattention = "0";
                                pager_agmenmain_sc.setText("关注");
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-取消关注", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Sends type "2" to the same endpoint base_textclick uses, so the server records a comment
     * against the article. No local counter changes; only the origin screen is refreshed.
     */
    private void base_textclick2() {//评论
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("textid", getIntent().getStringExtra("TEXT_ID"));
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("type", "2");//类型：1点赞，2评论，3分享
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---评论+1", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                if (getIntent().getStringExtra("type").equals("WenZhangMangerActivity")) {
                                    WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                                    MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                                    PersonDataActivity.persondataactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                                    MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                                    HomePager.homepager.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                                    } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                                    } else {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                                    }
                                }
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-评论+1", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Sends type "3" to record a share. It neither shows nor dismisses dia, since the share sheet
     * is already on screen when it is called.
     */
    private void base_textclick3() {//转发
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("textid", getIntent().getStringExtra("TEXT_ID"));
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("type", "3");//类型：1点赞，2评论，3转发
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---转发", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // A "200" reply does nothing visible. Only another status shows the
                            // server's msg, and no origin screen is refreshed on either path.
                            if (!"200".equals(jsonObject.getString("status"))) {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-转发", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");

                    }
                });
    }

    /**
     * Likes one comment by its COMMENT_ID. A "200" reply reloads the whole comment list instead of
     * editing the row, so the row's islike and LIKESUM come back from the server.
     */
    private void base_awesomecreat(final String id) {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("id", id);
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_awesomecreat, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---评论点赞", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                base_commentgetlist();
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-评论点赞", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Mirror of base_awesomecreat for removing a comment like. It also reloads the full list on
     * "200".
     */
    private void base_awesomedel(final String id) {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("id", id);
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_awesomedel, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---评论点赞", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                base_commentgetlist();
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-评论点赞", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Fills a row's reply preview from a non-empty reply array, and getView only calls it in that
     * case. One reply fills firstView and hides the other two views. Two replies fill both lines
     * and hide moreView. Three or more fill the first two and show the total, so 5 replies give
     * "共5条回复>". No branch makes a view visible again, which works because each row is freshly
     * inflated.
     */
    private void putdata(JSONArray jsonArray, TextView firstView, TextView secondView, TextView moreView) {
        if (jsonArray.length() == 1) {
            try {
                spanString(jsonArray.getJSONObject(0).getString("NICK") + "：" + jsonArray.getJSONObject(0).getString("CONTENT"), firstView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            secondView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
        } else if (jsonArray.length() == 2) {
            try {
                spanString(jsonArray.getJSONObject(0).getString("NICK") + "：" + jsonArray.getJSONObject(0).getString("CONTENT"), firstView);
                spanString(jsonArray.getJSONObject(1).getString("NICK") + "：" + jsonArray.getJSONObject(1).getString("CONTENT"), secondView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moreView.setVisibility(View.GONE);
        } else {
            try {
                spanString(jsonArray.getJSONObject(0).getString("NICK") + "：" + jsonArray.getJSONObject(0).getString("CONTENT"), firstView);
                spanString(jsonArray.getJSONObject(1).getString("NICK") + "：" + jsonArray.getJSONObject(1).getString("CONTENT"), secondView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moreView.setText("共" + jsonArray.length() + "条回复>");
        }
    }

    /**
     * Colours and bolds everything before the first full-width colon, which putdata places right
     * after the nickname. For "Tom：hi" the end index is 3, so only "Tom" is styled. Because
     * indexOf is used, a colon inside the reply does not move the end: "Tom：a：b" styles "Tom". The
     * string must contain "："; the only caller always adds one.
     */
    private void spanString(String str, TextView textView) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#085087")), 0, str.indexOf("："), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, str.indexOf("："), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Deletes one comment by its id. On "200" it reloads the list and calls base_textclick1("2")
     * so the server's comment count for the article drops by one, and then refreshes the origin
     * screen.
     */
    private void base_commentdel(final String id) {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("id", id);
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentdel, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---删除评论", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                base_commentgetlist();
                                base_textclick1("2");
                                if (getIntent().getStringExtra("type").equals("WenZhangMangerActivity")) {
                                    WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                                    MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                                    PersonDataActivity.persondataactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                                    MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                                } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                                    HomePager.homepager.base_textgetlist();
                                } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                                    } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                                    } else {
                                        JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                                    }
                                }
                            } else {
                                ToastUtil.showContent(DataActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-删除评论", s);
                        ToastUtil.showContent(DataActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    Rect mRect;

    /**
     * The list rows come straight from pljson. getItem returns null and getItemId returns 0, so
     * row data is always read from pljson by position, as the item click listener in onCreate
     * does.
     */
    class PLAnswerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Follows the current pljson, which becomes a new array after each fetch. That is why
            // notifyDataSetChanged comes right after every assignment.
            return pljson.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view, so no visibility or
            // listener state from an earlier row can carry over.
            view = View.inflate(DataActivity.this, R.layout.planswer_item, null);
            CircularImage look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
            TextView look_item_username = (TextView) view.findViewById(R.id.look_item_username);
            TextView comment_itme_time = (TextView) view.findViewById(R.id.comment_itme_time);
            TextView comment_itme_content = (TextView) view.findViewById(R.id.comment_itme_content);
            TextView planswer_item_hfnum = (TextView) view.findViewById(R.id.planswer_item_hfnum);
            TextView look_item_likesum = (TextView) view.findViewById(R.id.look_item_likesum);
            ImageView look_item_del = (ImageView) view.findViewById(R.id.look_item_del);
            LinearLayout comment_itme_hf_ll = (LinearLayout) view.findViewById(R.id.comment_itme_hf_ll);
            TextView comment_itme_tva = (TextView) view.findViewById(R.id.comment_itme_tva);
            TextView comment_itme_tvb = (TextView) view.findViewById(R.id.comment_itme_tvb);
            TextView comment_itme_tvc = (TextView) view.findViewById(R.id.comment_itme_tvc);
            // A single try covers all the binding. The first missing key stops the rest of this
            // row's setup, but the partly bound view is still returned.
            try {
                Utils.BJSloadImg(DataActivity.this, pljson.getJSONObject(position).getString("AVATAR"), look_item_pic);
                // The avatar opens PersonDataActivity for the comment's own USERID, read from
                // pljson at click time.
                look_item_pic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dil = new Intent(DataActivity.this, PersonDataActivity.class);
                        Utils.putIntent(dil);
                        try {
                            dil.putExtra("USERID", pljson.getJSONObject(position).getString("USERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(dil);
                    }
                });
                look_item_username.setText(pljson.getJSONObject(position).getString("NICK"));
                comment_itme_time.setText(pljson.getJSONObject(position).getString("CREATEDATE"));
                comment_itme_content.setText(pljson.getJSONObject(position).getString("CONTENT"));
                // The reply count comes from the COMMENTREPLY array length, so an empty array
                // shows "0回复".
                planswer_item_hfnum.setText(pljson.getJSONObject(position).getJSONArray("COMMENTREPLY").length() + "回复");
                look_item_likesum.setText(pljson.getJSONObject(position).getString("LIKESUM"));
                // Replaces the raw CREATEDATE set a few lines above with the form Utils.getSJC
                // derives from it and the current date.
                comment_itme_time.setText(Utils.getSJC(pljson.getJSONObject(position).getString("CREATEDATE"), Utils.getCurrentDate2()));
                if (pljson.getJSONObject(position).getJSONArray("COMMENTREPLY").length() != 0) {
                    comment_itme_hf_ll.setVisibility(View.VISIBLE);
                    putdata(pljson.getJSONObject(position).getJSONArray("COMMENTREPLY"), comment_itme_tva, comment_itme_tvb, comment_itme_tvc);
                } else {
                    comment_itme_hf_ll.setVisibility(View.GONE);
                }
                // Only "0" shows the plain icon. Any other islike value shows the green one.
                if (pljson.getJSONObject(position).getString("islike").equals("0")) {
                    look_item_likesum.setCompoundDrawables(drawablezanoff, null, null, null);
                } else {
                    look_item_likesum.setCompoundDrawables(drawablezan, null, null, null);
                }
                // Re-reads islike from pljson when tapped, so the row acts on the data the adapter
                // currently holds, which is reloaded after each like or unlike succeeds.
                look_item_likesum.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isLogin() == false) {
                            startActivity(new Intent(DataActivity.this, LoginActivity.class));
                            return;
                        }
                        try {
                            if (pljson.getJSONObject(position).getString("islike").equals("0")) {
                                base_awesomecreat(pljson.getJSONObject(position).getString("COMMENT_ID"));
                            } else {
                                base_awesomedel(pljson.getJSONObject(position).getString("COMMENT_ID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Opens a sheet that always has a report entry. The delete entry is added only
                // when the comment's USERID equals the stored USER_ID, that is, for the user's own
                // comments.
                look_item_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionSheetDialog = new ActionSheetDialog(DataActivity.this).builder();
                        actionSheetDialog.setCancelable(true);
                        actionSheetDialog.setCanceledOnTouchOutside(true);
                        actionSheetDialog.addSheetItem("投诉举报", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(DataActivity.this, FComplaintActivity.class);
                                        Utils.putIntent(intent);
                                        try {
                                            intent.putExtra("id", pljson.getJSONObject(position).getString("COMMENT_ID"));
                                            intent.putExtra("username", pljson.getJSONObject(position).getString("NICK"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("type", "2");
                                        intent.putExtra("typename", "评论");
                                        startActivity(intent);
                                    }
                                });
                        try {
                            // When no USER_ID is stored the default "" is compared, so a comment
                            // with an empty USERID would also match.
                            if (pljson.getJSONObject(position).getString("USERID")
                                    .equals(PreferenceUtil.getString("USER_ID", ""))) {
                                actionSheetDialog.addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                try {
                                                    base_commentdel(pljson.getJSONObject(position).getString("COMMENT_ID"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        actionSheetDialog.show();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Shows a bottom sheet whose height is the full screenHeight, with three share rows and one
     * copy-link row. Each share row passes a platform name, the current title text, a link built
     * from TEXT_ID and the IMAGE extra to Utils.showShareapptitleandurl, then closes the sheet.
     */
    public void showShare(final Context context) {
        View view = View.inflate(context, R.layout.share_dialog, null);
        TextView playvideo_add_close = (TextView) view
                .findViewById(R.id.playvideo_add_close);
        LinearLayout share_wx = (LinearLayout) view.findViewById(R.id.share_wx);
        LinearLayout share_qq = (LinearLayout) view.findViewById(R.id.share_qq);
        LinearLayout share_wb = (LinearLayout) view.findViewById(R.id.share_wb);
        final LinearLayout share_downapk = (LinearLayout) view.findViewById(R.id.share_downapk);
        // The sheet can be cancelled, and both its enter and exit animations use durations of 200.
        final BottomSheetDialog bottomInterPasswordDialog = new BottomSheetDialog(context);
        bottomInterPasswordDialog.heightParam(screenHeight).contentView(view)
                .inDuration(200).outDuration(200).cancelable(true).show();
        // The close text only dismisses the sheet. base_textclick3 has already been sent by then.
        playvideo_add_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomInterPasswordDialog.dismiss();
            }
        });
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showShareapptitleandurl(Wechat.NAME, context, activity_data_title.getText().toString(), "http://www.sample-app.example/articledata.html?id=" + getIntent().getStringExtra("TEXT_ID"), getIntent().getStringExtra("IMAGE"));
                bottomInterPasswordDialog.dismiss();
            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showShareapptitleandurl(QQ.NAME, context, activity_data_title.getText().toString(), "http://www.sample-app.example/articledata.html?id=" + getIntent().getStringExtra("TEXT_ID"), getIntent().getStringExtra("IMAGE"));
                bottomInterPasswordDialog.dismiss();
            }
        });
        // Despite its share_wb id, this row shares to WechatMoments.NAME.
        share_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showShareapptitleandurl(WechatMoments.NAME, context, activity_data_title.getText().toString(), "http://www.sample-app.example/articledata.html?id=" + getIntent().getStringExtra("TEXT_ID"), getIntent().getStringExtra("IMAGE"));
                bottomInterPasswordDialog.dismiss();
            }
        });
        share_downapk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies a link built from TEXT_ID to the clipboard through the system clipboard
                // service, confirms with a toast and closes the sheet.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("http://www.sample-app.example/articledetail.html?id=" + getIntent().getStringExtra("TEXT_ID"));
                ToastUtil.showContent(context, "已复制到剪贴板！");
                bottomInterPasswordDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the article by textid for the current user. The response is logged and parsed, but
     * nothing from it reaches the views; the screen keeps showing the Intent's extras.
     */
    private void base_textfind(String id) {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("textid", id);
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("Lumo", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textfind, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("LumoS---文章详情", responseInfo.result + "");
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // the result of the status check is not used
                            "200".equals(jsonObject.getString("status"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("LumoF-文章详情", s);
                        // Unlike the other requests, a failure here only logs and dismisses dia,
                        // without showing a toast.
                        dia.dismiss();
                    }
                });
    }
}
