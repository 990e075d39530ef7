/*
 * Shows a horizontal strip of category tabs above a pull-to-refresh list of posts loaded from the
 * server. Tabs come from the category titles and IDs cached in PreferenceUtil, or from
 * base_homesortgetlist when none are cached. initTabColumn turns channelItems into tab views and
 * starts the first base_textgetlist load for "全部". base_textgetlist always asks for page 1 with a
 * growing COUNT and replaces jsondata, which LookAdapter reads directly for every row. Like taps
 * pick one of four endpoints from the row's islike and TYPE fields, and a successful reply reloads
 * the whole list.
 */
package com.bralevex.ziang.pepe.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.activity.SearchActivity;
import com.bralevex.ziang.pepe.bean.ChannelItem;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.release.ReleaseWZActivity;
import com.bralevex.ziang.pepe.user.UserDataActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.ColumnHorizontalScrollView;
import com.bralevex.ziang.pepe.view.NoScrollGridView;
import com.bralevex.ziang.pepe.view.RoundAngleImageView;
import com.bralevex.ziang.pepe.view.UIAlertView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WenZhangMangerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the live instance in onCreate and cleared in onDestroy, so other code can reach the
     * running screen through it.
     */
    public static WenZhangMangerActivity wenzhangmangeractivity;
    /**
     * Tab model, always headed by a "全部" entry. The index of each item equals the id and child
     * position of its tab view in mRadioGroup_content.
     */
    private List<ChannelItem> channelItems = new ArrayList<>();
    /**
     * One dialog shared by every request. Each request shows it, and both of its callbacks dismiss
     * it, so a JSON error inside onSuccess still closes it.
     */
    HttpDialog dia;
    LinearLayout mRadioGroup_content;
    View view;
    ImageView home_home_addbq;
    /**
     * Rows currently shown. LookAdapter reads it on every getCount and getView, and
     * base_textgetlist swaps in a whole new array rather than appending.
     */
    JSONArray jsondata;
    /**
     * Loaded once in onCreate with bounds set, then shared by every list row through
     * setCompoundDrawables, which draws nothing for a drawable whose bounds were never set.
     */
    Drawable drawableup;
    Drawable drawabledown;
    Drawable drawableupxin;
    Drawable drawabledownxin;
    PullToRefreshListView home_data;
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    /**
     * Tab index marked selected when the tabs are built. At 0 it matches the first tab, which
     * initTabColumn also colours and loads.
     */
    private int columnSelectIndex = 0;
    /**
     * Passed to SearchActivity as its "type" extra when the search button is tapped.
     */
    public int index = 0;
    /**
     * Number of rows requested from page 1. It is reset to 20 by a pull-down or tab change and
     * grows by 20 on each pull-up, so the list grows by asking for a bigger first page.
     */
    int COUNT = 20;
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * Category name sent as the "belong" query value. It starts at "全部" to match the first tab.
     */
    String belong="全部";
    /**
     * These three fields are filled only by ViewUtils.inject, so they stay null until onCreate has
     * run it.
     */
    @ViewInject(R.id.home_title_more)
    RelativeLayout home_title_more;
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    @ViewInject(R.id.wenzhang_manger_add)
    ImageView wenzhang_manger_add;
    /**
     * Data source for rollViewpagerAdapter. It must hold a JSONArray before that pager asks for
     * its count or pages.
     */
    private JSONArray banner;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden right after super.onCreate, before the layout is set.
        getSupportActionBar().hide();// 隐藏掉整个ActionBar
        setContentView(R.layout.activity_wen_zhang2);
        // Must follow setContentView, because injection looks up views in the inflated layout. It
        // must also come before the setOnClickListener calls on the injected fields below.
        ViewUtils.inject(this);
        wenzhangmangeractivity = this;
        Window window = getWindow();
        // setStatusBarColor only takes effect while the window draws its system bar backgrounds,
        // so the flag is added first. Both calls need API 21, hence the annotation on onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        // Touching outside does not close the dialog, so it stays up until a request callback
        // dismisses it.
        dia=new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        drawableup = this.getResources().getDrawable(R.mipmap.zan_ic);
        // 这一步必须要做,否则不会显示.
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(),
                drawableup.getIntrinsicHeight());
        drawabledown = this.getResources().getDrawable(R.mipmap.zan_green);
        // 这一步必须要做,否则不会显示.
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(),
                drawabledown.getIntrinsicHeight());
        drawableupxin = this.getResources().getDrawable(R.mipmap.xin_gcic);
        // 这一步必须要做,否则不会显示.
        drawableupxin.setBounds(0, 0, drawableupxin.getIntrinsicWidth(),
                drawableupxin.getIntrinsicHeight());
        drawabledownxin = this.getResources().getDrawable(R.mipmap.xin_green);
        // 这一步必须要做,否则不会显示.
        drawabledownxin.setBounds(0, 0, drawabledownxin.getIntrinsicWidth(),
                drawabledownxin.getIntrinsicHeight());
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        home_home_addbq = (ImageView) findViewById(R.id.home_home_addbq);
        home_data = (PullToRefreshListView) findViewById(R.id.home_data);
        home_home_addbq.setOnClickListener(this);
        home_title_more.setOnClickListener(this);
        about_we_back.setOnClickListener(this);
        wenzhang_manger_add.setOnClickListener(this);
        // The adapter and an empty jsondata must exist before setAdapter and before the tab setup
        // below. getCount reads jsondata.length(), and initTabColumn already triggers a load that
        // notifies this adapter.
        lookadapter=new LookAdapter();
        jsondata=new JSONArray();
        home_data.setAdapter(lookadapter);
        // An empty cached title string means no categories were saved yet. In that case they are
        // fetched and cached, and later launches rebuild the tabs from the cache without a
        // request.
        if (PreferenceUtil.getString("HOMESORTGETLIST", "").equals("")) {
            base_homesortgetlist();
        } else {
            initMyTable();
        }
        // getLoadingLayoutProxy(false, true) addresses the pull-up footer and (true, false) the
        // pull-down header, so each set of three labels goes to one end of the list.
        home_data.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        home_data.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        home_data.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        home_data.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        home_data.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        home_data.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        home_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // A pull-down drops back to the first 20 rows of the current category. The adapter
                // is bound again before the reload.
                COUNT=20;
                home_data.setAdapter(lookadapter);
                base_textgetlist();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for 20 more rows by re-requesting page 1 with a larger count. For
                // example, after two pull-ups COUNT is 60 and the server is asked for 60 rows at
                // once.
                COUNT+=20;
                lookadapter.notifyDataSetChanged();
                base_textgetlist();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The four cases match the back button, the search button, the add-category button and the
        // add-article button.
        switch (view.getId()) {
            case R.id.about_we_back:
                finish();
                break;
            case R.id.home_title_more:
                Intent intent2 = new Intent(WenZhangMangerActivity.this, SearchActivity.class);
                Utils.putIntent(intent2);
                // Search receives the current value of index under "type".
                intent2.putExtra("type", index);
                startActivity(intent2);
                break;
            case R.id.home_home_addbq:
                Intent intent =new Intent(WenZhangMangerActivity.this, SelectiveClassificationActivity.class);
                Utils.putIntent(intent);
                startActivity(intent);
                break;
            case R.id.wenzhang_manger_add:
                // Without a login the user is sent to LoginActivity and nothing else happens.
                if (!Utils.isLogin()) {
                    startActivity(new Intent(WenZhangMangerActivity.this, LoginActivity.class));
                } else {
                    // A cached ATTESTTITLE of "无" blocks publishing. The dialog's right button
                    // opens UserDataActivity, and both buttons close the dialog.
                    if (PreferenceUtil.getString("ATTESTTITLE", "").equals("无")) {
                        final UIAlertView delDialog = new UIAlertView(WenZhangMangerActivity.this, "温馨提示", "发布文章需要认证", "取消", "去认证");
                        delDialog.show();
                        delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                delDialog.dismiss();
                            }

                            @Override
                            public void doRight() {
                                startActivity(new Intent(WenZhangMangerActivity.this, UserDataActivity.class));
                                delDialog.dismiss();
                            }
                        });
                    } else {
                        // Any other ATTESTTITLE value, including an empty one, goes straight to
                        // ReleaseWZActivity.
                        Intent intent3 = new Intent(WenZhangMangerActivity.this, ReleaseWZActivity.class);
                        Utils.putIntent(intent3);
                        startActivity(intent3);
                    }
                }
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the field still points at this instance. An older instance being
        // destroyed after a newer one has started then leaves the newer reference in place.
        if (wenzhangmangeractivity == this) {
            wenzhangmangeractivity = null;
        }
    }

    /**
     * 初始化控件
     */
    private void initTabColumn() throws JSONException {
        // Rebuilds every tab from channelItems. Old tab views are removed first, so calling it
        // again replaces the strip rather than adding to it.
        mRadioGroup_content.removeAllViews();
        // channelItems always starts with the "全部" entry, so count is at least 1.
        int count = channelItems.size();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth,
                mRadioGroup_content, null, null, null, null);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView columnTextView = new TextView(this);
            columnTextView.setTextSize(16);
            columnTextView.setTextColor(Color.BLACK);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(55, 15, 0, 15);
            // The view id is the item's index, which ties each tab to its position in
            // channelItems.
            columnTextView.setId(i);
            columnTextView.setText(channelItems.get(i).getChanneName());
            columnTextView.setSelected(false);
            columnTextView.setTextColor(Color.parseColor("#000000"));
            Drawable drawable = getResources().getDrawable(R.mipmap.white_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            columnTextView.setCompoundDrawablePadding(20);
            columnTextView.setCompoundDrawables(null, null, null, drawable);
            // Only the selected state changes here. The green colour and press_line drawable for
            // the first tab are applied after the loop.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            // On a tap, every other tab is set to black text with white_line and the tapped one to
            // green with press_line. The list is then reloaded for the tapped category.
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop's i is the tapped child's position. Because tabs are added at their
                    // own index, it also indexes channelItems.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            TextView column = (TextView) localView;
                            column.setSelected(false);
                            column.setTextColor(Color.parseColor("#000000"));
                            Drawable drawable = getResources().getDrawable(R.mipmap.white_line);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            column.setCompoundDrawablePadding(20);
                            column.setCompoundDrawables(null, null, null, drawable);
                        } else {
                            TextView column = (TextView) localView;
                            column.setSelected(true);
                            column.setTextColor(Color.parseColor("#1db584"));
                            Drawable drawable = getResources().getDrawable(R.mipmap.press_line);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            column.setCompoundDrawablePadding(20);
                            column.setCompoundDrawables(null, null, null, drawable);
                            try {
                                // Changing category resets COUNT to 20 and sends the tab's own
                                // channel name as belong. A tap on "全部" therefore sends "全部".
                                local = i;
                                COUNT=20;
                                belong=channelItems.get(i).getChanneName();
                                home_data.setAdapter(lookadapter);
                                base_textgetlist();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Added at position i, which keeps child order equal to channelItems order.
            mRadioGroup_content.addView(columnTextView, i, params);
        }
        // 设置第一个按钮为绿色
        try {
            // The first tab is always highlighted and "全部" loaded here, so every rebuild of the
            // strip also reloads the list. An exception is only logged.
            View localView = mRadioGroup_content.getChildAt(0);
            TextView column = (TextView) localView;
            column.setTextColor(Color.parseColor("#1db584"));
            Drawable drawable = getResources().getDrawable(R.mipmap.press_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            column.setCompoundDrawablePadding(20);
            column.setCompoundDrawables(null, null, null, drawable);
            belong="全部";
            home_data.setAdapter(lookadapter);
            base_textgetlist();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the home categories, keeps at most five of them after a leading "全部" entry, caches
     * their titles and IDs, and then builds the tabs.
     */
    private void base_homesortgetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        // Every request in this class carries the value from Utils.getrandom under "Ziang".
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_homesortgetlist, params,new RequestCallBack<String>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(ResponseInfo<String> re) {
                        Log.e("ZiangS---首页分类", "" + re.result);
                        try {
                            JSONObject json = new JSONObject(re.result);
                            // status is compared as a string, so the server must send it so that
                            // getString returns exactly "200". Anything else shows the server's
                            // msg.
                            if ("200".equals(json.getString("status"))) {
                                // Items are added to the existing list without clearing it, unlike
                                // initMyTable, which starts a new list.
                                channelItems.add(new ChannelItem("全部", "全部"));
                                String s = null, id = null;
                                // Takes at most the first five categories.
                                for (int i = 0; i < Math.min(5, json.getJSONArray("data").length()); i++) {
                                    channelItems.add(new ChannelItem(json.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID"), json.getJSONArray("data").getJSONObject(i).getString("TITLE")));
                                    // Builds two comma-joined strings in the same order. For
                                    // titles A, B, C with IDs 1, 2, 3 this gives "A,B,C" and
                                    // "1,2,3".
                                    if (s == null) {
                                        s =  json.getJSONArray("data").getJSONObject(i).getString("TITLE");
                                        id =  json.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID");
                                    } else {
                                        s += "," + json.getJSONArray("data").getJSONObject(i).getString("TITLE");
                                        id += "," + json.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID");
                                    }
                                }
                                // initMyTable later splits these two strings on commas and pairs
                                // them by position, so each title and its ID must keep the same
                                // index.
                                PreferenceUtil.putString("HOMESORTGETLIST", s);
                                PreferenceUtil.putString("HOMESORTGETLISTID", id);
                                try {
                                    initTabColumn();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showContent(WenZhangMangerActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismissed after the try block, so the dialog closes on a non-200 status
                        // or a parse error as well.
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-首页分类",s);
                        ToastUtil.showContent(WenZhangMangerActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Rebuilds channelItems from the cached strings instead of the network. For "A,B" and "1,2"
     * the list becomes 全部, then (1, A), then (2, B), and initTabColumn then draws and loads it.
     */
    public void initMyTable() {
        // A fresh list replaces any earlier items, so calling this again does not duplicate tabs.
        channelItems = new ArrayList<>();
        String[] strings = PreferenceUtil.getString("HOMESORTGETLIST", "").split(",");
        String[] strings1 = PreferenceUtil.getString("HOMESORTGETLISTID", "").split(",");
        channelItems.add(new ChannelItem("全部", "全部"));
        // Iterates over the title count and indexes the ID array with the same i. The ID string
        // therefore needs at least as many comma-separated parts as the title string.
        for (int i = 0; i < strings.length; i++) {
            channelItems.add(new ChannelItem(strings1[i], strings[i]));
        }
        try {
            initTabColumn();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the post list for the current belong and COUNT and replaces jsondata with the reply.
     * Both the success and failure callbacks end the pull-to-refresh animation through
     * FinishRefresh.
     */
    public void base_textgetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        // The page is fixed at 1, so more rows are always obtained by raising count, never by a
        // later page.
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT+"");
        params.addQueryStringParameter("belong", belong);
        params.addQueryStringParameter("keywords", "");
        // Sends the cached USER_ID, or an empty string when none is stored.
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        Log.e("Ziang", belong);
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textgetlist, params,
                new RequestCallBack<String>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(ResponseInfo<String> re) {
                        Log.e("ZiangS---文章", "" + re.result);
                        try {
                            JSONObject json = new JSONObject(re.result);
                            if ("200".equals(json.getString("status"))) {
                                // The new array replaces the old one, and notifyDataSetChanged
                                // redraws every row from it.
                                jsondata=json.getJSONArray("data");
                                lookadapter.notifyDataSetChanged();
                                // Pulling from both ends is switched on only when the reply has 20
                                // or more rows, e.g. at least the 20 asked for by a fresh load.
                                if (jsondata.length()>19) {
                                    home_data.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            } else {
                                ToastUtil.showContent(WenZhangMangerActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                        // A new task is needed for each call, since an AsyncTask instance can be
                        // executed only once.
                        new WenZhangMangerActivity.FinishRefresh().execute();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-文章",s);
                        ToastUtil.showContent(WenZhangMangerActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                        new WenZhangMangerActivity.FinishRefresh().execute();
                    }
                });
    }

    /**
     * Sends the cached USER_ID as memberid and the argument as userid to base_attentioncreat. A
     * 200 reply reloads the whole list.
     */
    private void base_attentioncreat(String TEXT_ID) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("userid", TEXT_ID);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> re) {
                        Log.e("ZiangS---关注", re.result);
                        try {
                            JSONObject json = new JSONObject(re.result);
                            if ("200".equals(json.getString("status"))) {
                                base_textgetlist();
                            } else {
                                ToastUtil.showContent(WenZhangMangerActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-关注",s);
                        ToastUtil.showContent(WenZhangMangerActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Same parameters as base_attentioncreat, sent to base_attentiondel. A 200 reply reloads the
     * list.
     */
    private void base_attentiondel(String TEXT_ID) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("userid", TEXT_ID);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> re) {
                        Log.e("ZiangS---取消关注", re.result);
                        try {
                            JSONObject json = new JSONObject(re.result);
                            if ("200".equals(json.getString("status"))) {
                                base_textgetlist();
                            } else {
                                ToastUtil.showContent(WenZhangMangerActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-取消关注",s);
                        ToastUtil.showContent(WenZhangMangerActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Likes a non-video post. The argument is the row's TEXT_ID, sent as textid with type "1". A
     * 200 reply reloads the whole list, so the new islike state and SUM1 come from the server.
     */
    private void base_textclick(String userid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", userid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> re) {
                        Log.e("ZiangS---点赞", re.result);
                        try {
                            JSONObject json = new JSONObject(re.result);
                            if ("200".equals(json.getString("status"))) {
                                base_textgetlist();
                            } else {
                                ToastUtil.showContent(WenZhangMangerActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-点赞",s);
                        ToastUtil.showContent(WenZhangMangerActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Same request as base_textclick sent to base_textclick1. The like handler calls it when the
     * row's islike is "1".
     */
    private void base_textclick1(String userid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", userid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick1, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> re) {
                        Log.e("ZiangS---取消点赞", re.result);
                        try {
                            JSONObject json = new JSONObject(re.result);
                            if ("200".equals(json.getString("status"))) {
                                base_textgetlist();
                            } else {
                                ToastUtil.showContent(WenZhangMangerActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-取消点赞",s);
                        ToastUtil.showContent(WenZhangMangerActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Video counterpart of base_textclick for TYPE "4" rows. The row's TEXT_ID goes out as
     * videojaid.
     */
    private void base_videojaclick(String userid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", userid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> re) {
                        Log.e("ZiangS---点赞", re.result);
                        try {
                            JSONObject json = new JSONObject(re.result);
                            if ("200".equals(json.getString("status"))) {
                                base_textgetlist();
                            } else {
                                ToastUtil.showContent(WenZhangMangerActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-点赞",s);
                        ToastUtil.showContent(WenZhangMangerActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Video counterpart of base_textclick1. The like handler calls it for TYPE "4" rows whose
     * islike is "1".
     */
    private void base_videojaclick1(String userid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", userid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick1, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> re) {
                        Log.e("ZiangS---取消点赞", re.result);
                        try {
                            JSONObject json = new JSONObject(re.result);
                            if ("200".equals(json.getString("status"))) {
                                base_textgetlist();
                            } else {
                                ToastUtil.showContent(WenZhangMangerActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-取消点赞",s);
                        ToastUtil.showContent(WenZhangMangerActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Waits one second on a background thread and then calls onRefreshComplete on the UI thread.
     * The refresh indicator therefore stays up for about a second after each reply or failure.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... uri) {
            try {
                // 模拟耗时的操作
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread, where the list view may be changed.
            home_data.onRefreshComplete();
        }
    }
    LookAdapter lookadapter;

    /**
     * Binds each element of jsondata to a look_item row. Row clicks, grid clicks, avatar and like
     * taps all read the row again from jsondata by the captured position i.
     */
    class LookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows jsondata directly, so the list is empty until the first
            // successful load.
            return jsondata.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run only
            // when a row is first inflated.
            ViewHolder holder=null;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(WenZhangMangerActivity.this, R.layout.look_item, null);
                holder = new ViewHolder();
                holder.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                holder.look_item_sg = (NoScrollGridView) view.findViewById(R.id.look_item_sg);
                holder.look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) view.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) view.findViewById(R.id.look_item_pl);
                holder.look_item_share = (TextView) view.findViewById(R.id.look_item_share);
                holder.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                holder.look_item_attention=(TextView)view.findViewById(R.id.look_item_attention);
                view.setTag(holder);
            }
            try {
                // A row without an IMAGE key hides its grid. Since views are recycled, this branch
                // also hides a grid left visible by an earlier row.
                if (jsondata.getJSONObject(i).has("IMAGE")){
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    String[] strs = jsondata.getJSONObject(i).getString("IMAGE").split(",");
                    // One image is laid out in a single column; two or more use three columns, and
                    // TentativeMoreAdapter never shows more than three cells.
                    if (strs.length == 1) {
                        holder.look_item_sg.setNumColumns(1);
                    } else {
                        holder.look_item_sg.setNumColumns(3);
                    }
                    // For TYPE "4" the grid gets mode "2" along with the row's TEXT_ID and TITLE,
                    // which the grid cells pass to PlayVideoActivity. Other types get mode "1" and
                    // empty strings.
                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")){
                        TentativeMoreAdapter adapter = new TentativeMoreAdapter(strs,"2",jsondata.getJSONObject(i).getString("TEXT_ID"),jsondata.getJSONObject(i).getString("TITLE"));
                        holder.look_item_sg.setAdapter(adapter);
                    }else{
                        TentativeMoreAdapter adapter = new TentativeMoreAdapter(strs,"1","","");
                        holder.look_item_sg.setAdapter(adapter);
                    }
                }else{
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                // The avatar tap opens PersonDataActivity with MEMBERID as USERID. If that key is
                // missing, the screen still opens without the extra.
                Utils.BJSloadImg(WenZhangMangerActivity.this, jsondata.getJSONObject(i).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//跳转到用户
                        Intent intent=new Intent(WenZhangMangerActivity.this,PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID",jsondata.getJSONObject(i).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                holder.look_item_content.setText(jsondata.getJSONObject(i).getString("TITLE"));
                // The time text is computed by Utils.getSJC from the row's CREATED value and the
                // current date.
                String content = Utils.getSJC(jsondata.getJSONObject(i).getString("CREATED"), Utils.getCurrentDate2());
                holder.look_item_describe.setText(content);
                // Only an islike of "1" gets the green icon and colour. Any other value, or a
                // missing key (which throws), leaves the grey state or stops binding.
                if (jsondata.getJSONObject(i).getString("islike").equals("1")){
                    holder.look_item_zan.setCompoundDrawables(drawabledown, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                }else{
                    holder.look_item_zan.setCompoundDrawables(drawableup, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                holder.look_item_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Not logged in sends the user to LoginActivity and skips the request.
                        if (!Utils.isLogin()) {
                            startActivity(new Intent(WenZhangMangerActivity.this, LoginActivity.class));
                            return;
                        }
                        try {
                            // Four endpoints: islike "1" unlikes and any other value likes, each
                            // in a video form for TYPE "4" and a text form otherwise.
                            if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                                if (jsondata.getJSONObject(i).getString("TYPE").equals("4")){
                                    base_videojaclick1(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                }else{
                                    base_textclick1(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                }
                            } else {
                                if (jsondata.getJSONObject(i).getString("TYPE").equals("4")){
                                    base_videojaclick(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                }else{
                                    base_textclick(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The flag label is shown only when ZD equals "1", and then the title is rewritten
                // with leading spaces. Since the title is set again each time a row is bound, the
                // spaces do not pile up on recycled views.
                if (jsondata.getJSONObject(i).has("ZD")){
                    if (jsondata.getJSONObject(i).getString("ZD").equals("1")){
                        holder.look_item_attention.setVisibility(View.VISIBLE);
                        holder.look_item_content.setText("          "+jsondata.getJSONObject(i).getString("TITLE"));
                    }else{
                        holder.look_item_attention.setVisibility(View.GONE);
                    }
                }else{
                    holder.look_item_attention.setVisibility(View.GONE);
                }
                // SUM1, SUM2 and SUM3 fill the three count views in that order.
                holder.look_item_zan.setText(jsondata.getJSONObject(i).getString("SUM1"));
                holder.look_item_pl.setText(jsondata.getJSONObject(i).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(i).getString("SUM3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Listeners are attached outside the try block, so rows whose binding failed still
            // open their detail screen.
            holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int s, long l) {
                    try {
                        // TYPE "4" opens WZShiPinActivity with TEXT_ID as both FILE and ID and a
                        // fixed BELONG of "文章". A missing key here skips startActivity altogether.
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(WenZhangMangerActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "WenZhangMangerActivity");
                            intent.putExtra("FILE", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                            intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            intent.putExtra("BELONG", "文章");
                            intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                            intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            intent.putExtra("ID",  jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(WenZhangMangerActivity.this, DataActivity.class);
                            intent.putExtra("type", "WenZhangMangerActivity");
                            Utils.putIntent(intent);
                            // The inner try means a missing key still opens DataActivity, just
                            // with the extras put before the failure. IMAGE is added only when the
                            // row has it.
                            try {
                                intent.putExtra("TEXT_ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                                intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                                intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                                intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                                intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(i).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                                intent.putExtra("LIULAN", jsondata.getJSONObject(i).getString("LIULAN"));
                                if (jsondata.getJSONObject(i).has("IMAGE")) {
                                    intent.putExtra("IMAGE", jsondata.getJSONObject(i).getString("IMAGE"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // A tap anywhere on the row opens the same screens, with the same extras, as a tap on
            // the image grid.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(WenZhangMangerActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "WenZhangMangerActivity");
                            intent.putExtra("FILE", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                            intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            intent.putExtra("BELONG", "文章");
                            intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                            intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            intent.putExtra("ID",  jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            // SUM1 is put with getInt here, so this extra is an int, while the
                            // grid handler puts it as a String.
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getInt("SUM1"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(WenZhangMangerActivity.this, DataActivity.class);
                            intent.putExtra("type", "WenZhangMangerActivity");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                                intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                                intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                                intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                                intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(i).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                                intent.putExtra("LIULAN", jsondata.getJSONObject(i).getString("LIULAN"));
                                if (jsondata.getJSONObject(i).has("IMAGE")) {
                                    intent.putExtra("IMAGE", jsondata.getJSONObject(i).getString("IMAGE"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Shared by both adapters. LookAdapter fills only the row fields and TentativeMoreAdapter only
     * tentative_more_img and tentative_gif_img.
     */
    class ViewHolder {
        TextView look_item_username;
        CircularImage look_item_pic;
        ImageView guanchang_ic;
        TextView look_item_content;
        NoScrollGridView look_item_sg;
        TextView look_item_describe;
        TextView look_item_zan;
        TextView look_item_pl;
        TextView tentative_gif_img;
        TextView look_item_share;
        RelativeLayout look_item_zan_ll;
        TextView guangchang_item_guanzhu;
        TextView look_item_attention;
        RoundAngleImageView tentative_more_img;
    }
    /**
     * Set to the index of the tab last tapped.
     */
    private int local;
    private View new_v_01;
    private View new_v_02;
    /**
     * Fills a row's image grid from an array of image addresses. In mode "2" each cell shows its
     * overlay view, and tapping the image plays the video given at construction.
     */
    class TentativeMoreAdapter extends BaseAdapter {
        String[] array;
        String type,video,title;
        public TentativeMoreAdapter(String[] array1, String type,String video, String title) {
            array=array1;
            this.type=type;
            this.video=video;
            this.title=title;
        }
        @Override
        public int getCount() {
            // Shows at most three images. For "a,b,c,d" four addresses arrive but only three cells
            // are drawn; for a single address, one cell.
            if (array.length < 3) {
                return  array.length;
            } else {
                return 3;
            }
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(WenZhangMangerActivity.this, R.layout.wz_tiem, null);
                viewHolder = new ViewHolder();
                viewHolder.tentative_more_img = (RoundAngleImageView)  view.findViewById(R.id.tentative_more_img);
                viewHolder.tentative_gif_img = (TextView) view.findViewById(R.id.tentative_gif_img);
                view.setTag(viewHolder);
            }
            // i is always below getCount, which never exceeds array.length, so the index stays
            // within the array.
            Utils.BJSloadImg(WenZhangMangerActivity.this, array[i], viewHolder.tentative_more_img);
            // Only mode "2" makes the overlay visible. The else branch hides it again on recycled
            // cells.
            if (type.equals("2")){
                viewHolder.tentative_gif_img.setVisibility(View.VISIBLE);
                viewHolder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // VIDEO carries the TEXT_ID passed to the constructor and TITLE the row's
                        // title.
                        startActivity(new Intent(WenZhangMangerActivity.this, PlayVideoActivity.class).putExtra("VIDEO", video).putExtra("TITLE", title));
                    }
                });
            }else{
                viewHolder.tentative_gif_img.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Pager adapter that makes one center-cropped ImageView per element of banner, loading that
     * element's IMAGE address.
     */
    private class rollViewpagerAdapter extends StaticPagerAdapter {
        @Override
        public View getView(final ViewGroup container, final int position) {
            ImageView simpleDraweeView = new ImageView(container.getContext());
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                // A missing IMAGE key is only logged, and the page is returned without a picture.
                Utils.BJSloadImg(WenZhangMangerActivity.this, banner.getJSONObject(position).getString("IMAGE"), simpleDraweeView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return simpleDraweeView;
        }
        @Override
        public int getCount() {
            // The page count follows banner directly, so banner must be non-null before the pager
            // is bound.
            return banner.length();
        }
    }
}
