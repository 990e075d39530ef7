/*
 * Lists the stored user's own posts under five tabs: square, video, recruitment, lesson plans and
 * articles. Each tab loads through a GET request that carries the id stored under USER_ID. A tab
 * click records the tab index in local, resets COUNT, swaps the list's adapter and sends that
 * tab's list request. A list response that arrives while its own tab is showing replaces the
 * shared jsondata, which all five adapters read by position. Row actions such as delete, follow,
 * collect and like send their own request and, on success, send a list request again.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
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
import com.bralevex.ziang.pepe.bean.ChannelItem;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.home.DataActivity;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.home.WZShiPinActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.three.QZZPDataActivity;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.bralevex.ziang.pepe.two.WenZhangActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.ColumnHorizontalScrollView;
import com.bralevex.ziang.pepe.view.NoScrollGridView;
import com.bralevex.ziang.pepe.view.UIAlertView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的发布
public class MyFaBuActivity extends Activity implements View.OnClickListener {


    /**
     * Number of rows asked for in every list request. The page is always sent as "1", so paging
     * works by widening this count. Tab clicks and pull-down reset it to 20 and pull-up adds 20:
     * two pull-ups on a fresh tab send count=60, and the whole 60-row list comes back. A failed
     * request leaves the raised value in place, so the next pull-up adds 20 on top of it.
     */
    int COUNT = 20;                                                //PageSize
    /**
     * Icons for the like thumbs, the hearts and the file-type markers. Each is given its bounds
     * once in onCreate because setCompoundDrawables draws a drawable at its own bounds, and a
     * drawable whose bounds were never set has zero size and does not show.
     */
    Drawable drawabledown, drawableup, drawabledownxin, drawableupxin, drawableppt, drawabledoc, drawablepdf;
    /**
     * Pixel size of the default display, filled by initWindow. initTabColumn divides screenWidth
     * by 5 for each tab, so initWindow has to run before it.
     */
    public int screenWidth, screenHeight;
    @ViewInject(R.id.mRadioGroup_content)
    LinearLayout mRadioGroup_content;
    /**
     * Holds the rows of the last list request that succeeded while its own tab was showing. All
     * five list adapters read this one array by position. Each successful response for the tab
     * showing replaces it whole, and a failed or non-200 response leaves the previous rows in place.
     */
    JSONArray jsondata;
    /**
     * Tab titles. Their order becomes each tab's view id and the value stored in local: 0 square,
     * 1 video, 2 recruitment, 3 lesson plans, 4 articles.
     */
    private List<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    @ViewInject(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * Handed to ColumnHorizontalScrollView.setParam. Nothing in this class assigns it after its
     * declaration, so it stays 0.
     */
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    /**
     * Index of the tab marked selected while initTabColumn builds the tabs. It stays 0, which
     * matches the square list that onCreate loads first.
     */
    private int columnSelectIndex = 0;
    /**
     * Static handle on the running instance. onCreate sets it, and onDestroy clears it only while
     * it still points at that same instance.
     */
    public static MyFaBuActivity myfabuactivity;
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;           //返回按钮
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;      //刷新控件
    LookAdapter lookadapter;                //视频适配器
    MyFabuAadapter myfabuaadapter;          //求职招聘适配器
    JiaoAnAdapter jiaoanadapter;            //教案适配器
    private WenZhangAdapter wenzhangadapter;        //文章适配器
    /**
     * Every list callback compares against this before replacing jsondata, and the refresh,
     * follow, unfollow and onResume branches dispatch on it.
     */
    private int local = 0;           //记录当前tab的位置
    /**
     * One progress dialog shared by every request. Each request method shows it, and each of that
     * request's callbacks dismisses it.
     */
    HttpDialog dia;
    /**
     * Square-tab adapter, and the first adapter set on the list in onCreate.
     */
    private GuangChang guangchang;

    /**
     * The Lollipop requirement covers the Window.setStatusBarColor call below.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fa_bu);
        // ViewUtils.inject fills the @ViewInject fields from the layout. It must come after
        // setContentView and before any use of those views, such as initTabColumn and campus_nlsv.
        ViewUtils.inject(this);
        myfabuactivity = this;
        // The screen size is read before initTabColumn, which sizes each tab from screenWidth.
        initWindow();
        dia = new HttpDialog(this);
        // Touching outside the progress dialog does not close it; only the request callbacks
        // dismiss it.
        dia.setCanceledOnTouchOutside(false);

        Window window = getWindow();

        // The translucent status bar, system-bar background drawing and a fully transparent bar
        // colour let the layout extend under the status bar. Turning off fitsSystemWindows on the
        // root content child stops the system from padding the content back down below the bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#00000000"));
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        // Each icon is loaded once and given its intrinsic width and height as bounds. Every row
        // that shows it shares that one instance.
        drawableup = getResources().getDrawable(R.mipmap.zan_ic);
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.zan_green);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        drawableupxin = getResources().getDrawable(R.mipmap.xin_gcic);
        drawableupxin.setBounds(0, 0, drawableupxin.getIntrinsicWidth(), drawableupxin.getIntrinsicHeight());
        drawabledownxin = getResources().getDrawable(R.mipmap.xin_green);
        drawabledownxin.setBounds(0, 0, drawabledownxin.getIntrinsicWidth(), drawabledownxin.getIntrinsicHeight());
        drawableppt = getResources().getDrawable(R.mipmap.ppt);
        drawableppt.setBounds(0, 0, drawableppt.getIntrinsicWidth(), drawableppt.getIntrinsicHeight());
        drawabledoc = getResources().getDrawable(R.mipmap.doc);
        drawabledoc.setBounds(0, 0, drawabledoc.getIntrinsicWidth(), drawabledoc.getIntrinsicHeight());
        drawablepdf = getResources().getDrawable(R.mipmap.pdf);
        drawablepdf.setBounds(0, 0, drawablepdf.getIntrinsicWidth(), drawablepdf.getIntrinsicHeight());
        about_we_back.setOnClickListener(this);

        // The order here fixes each tab's index. The list methods and adapters are picked by that
        // index in several local == n chains, so reordering these entries needs the same change in
        // every chain.
        channelItems.add(new ChannelItem("广场", "广场"));
        channelItems.add(new ChannelItem("视频", "视频"));
        channelItems.add(new ChannelItem("招聘", "招聘"));
        channelItems.add(new ChannelItem("教案", "教案"));
        channelItems.add(new ChannelItem("文章", "文章"));
        // initTabColumn declares JSONException. If one is thrown, it is only logged here, and
        // whatever tabs were added by then stay in place.
        try {
            initTabColumn();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Starts empty, so every adapter's getCount returns 0 until the first response arrives.
        jsondata = new JSONArray();
        myfabuaadapter = new MyFabuAadapter();
        guangchang = new GuangChang();
        lookadapter = new LookAdapter();
        jiaoanadapter = new JiaoAnAdapter();
        wenzhangadapter = new WenZhangAdapter();
        // The square adapter goes in first, matching tab 0 and the square request sent at the end
        // of onCreate.
        campus_nlsv.setAdapter(guangchang);
        // getLoadingLayoutProxy(false, true) targets the bottom pull-up header and (true, false)
        // the top pull-down header, so each direction shows its own three labels.
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        // OnRefreshListener2 gives a separate callback for each pull direction. Both dispatch on
        // local to the same list request and differ only in how they set COUNT.
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pulling down starts the list over at 20 rows.
                COUNT = 20;
                if (local == 0) {
                    base_squaregetmemberlist();
                } else if (local == 1) {
                    base_videogetmemberlist();
                } else if (local == 2) {
                    base_zhaopingetmemberlist();
                } else if (local == 3) {
                    base_jiaoangetmemberlist();
                } else if (local == 4) {
                    base_textgetmemberlist();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pulling up asks again for the first COUNT+20 rows rather than for a next page.
                // For example, with 40 rows loaded, count=60 goes out with page=1.
                COUNT = COUNT + 20;
                if (local == 0) {
                    base_squaregetmemberlist();
                } else if (local == 1) {
                    base_videogetmemberlist();
                } else if (local == 2) {
                    base_zhaopingetmemberlist();
                } else if (local == 3) {
                    base_jiaoangetmemberlist();
                } else if (local == 4) {
                    base_textgetmemberlist();
                }
            }
        });

        // Initial load for the square tab, which is the tab selected by default.
        base_squaregetmemberlist();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_we_back:
                finish();
                break;
        }
    }

    //初始化屏幕宽度
    private void initWindow() {
        // Reads the default display's metrics. The widthPixels and heightPixels kept below are
        // whole-display pixel counts.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
    }

    
    /*
    初始化TAB
     */
    private void initTabColumn() throws JSONException {
        // Clears earlier tab views so that a second call would not add the five tabs again.
        mRadioGroup_content.removeAllViews();

        int count = channelItems.size();
        // setParam receives mScreenWidth, which is 0 here, plus four null arguments.
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, null, null, null, null);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Five equal tabs across the display. On a display 1080 pixels wide, each tab is 216
            // pixels.
            params.width = screenWidth / 5;
            TextView columnTextView = new TextView(this);
            columnTextView.setTextSize(16);
            columnTextView.setTextColor(Color.BLACK);
            columnTextView.setGravity(Gravity.CENTER);
            // Padding adds 25 pixels above and below the text; the underline drawable sits 20
            // pixels under the text through the compound padding set below.
            columnTextView.setPadding(0, 25, 0, 25);
            // Each tab's id equals its position, 0 to 4.
            columnTextView.setId(i);
            columnTextView.setText(channelItems.get(i).getChanneName());
            columnTextView.setSelected(false);
            columnTextView.setTextColor(Color.parseColor("#000000"));
            // Unselected tabs get the white_line underline and black text. The selected tab gets
            // press_line and green text, either in the click handler or in the block after this
            // loop.
            Drawable drawable = getResources().getDrawable(R.mipmap.white_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            columnTextView.setCompoundDrawablePadding(20);
            columnTextView.setCompoundDrawables(null, null, null, drawable);
            // Only the selected flag is set here. The green styling of tab 0 happens after the
            // loop, once all children exist.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            // Clicking a tab restyles every tab. For the clicked one it then records its child
            // index in local, resets COUNT to 20, swaps in that tab's adapter and sends its list
            // request. Clicking the tab already showing sends the request again.
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loop's i is the child index and shadows the outer loop variable. Tabs
                    // were added at child index i, so the child index equals the tab's position in
                    // channelItems.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localTextView = (TextView) mRadioGroup_content.getChildAt(i);
                        // Tabs other than the clicked one are reset to the unselected look.
                        if (localTextView != v) {
                            localTextView.setSelected(false);
                            localTextView.setTextColor(Color.parseColor("#000000"));
                            Drawable drawable = getResources().getDrawable(R.mipmap.white_line);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            localTextView.setCompoundDrawablePadding(20);
                            localTextView.setCompoundDrawables(null, null, null, drawable);
                            continue;
                        } else {
                            // The clicked tab is compared by reference with v, the view the
                            // listener fired on.
                            localTextView.setSelected(true);
                            localTextView.setTextColor(Color.parseColor("#1db584"));
                            Drawable drawable = getResources().getDrawable(R.mipmap.press_line);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            localTextView.setCompoundDrawablePadding(20);
                            localTextView.setCompoundDrawables(null, null, null, drawable);
                            try {
                                // The adapter is swapped before the request is sent. Until the
                                // response lands, the new adapter reads the previous tab's rows
                                // from jsondata; a missing key there raises a JSONException that
                                // its getView logs.
                                local = i;
                                COUNT = 20;
                                if (local == 0) {
                                    campus_nlsv.setAdapter(guangchang);
                                    base_squaregetmemberlist();
                                } else if (local == 1) {
                                    campus_nlsv.setAdapter(lookadapter);
                                    base_videogetmemberlist();
                                } else if (local == 2) {
                                    campus_nlsv.setAdapter(myfabuaadapter);
                                    base_zhaopingetmemberlist();
                                } else if (local == 3) {
                                    campus_nlsv.setAdapter(jiaoanadapter);
                                    base_jiaoangetmemberlist();
                                } else if (local == 4) {
                                    campus_nlsv.setAdapter(wenzhangadapter);
                                    base_textgetmemberlist();
                                }
                            } catch (Exception e) {
                                // Any exception from the swap or the request setup is only logged,
                                // and the tab keeps its selected styling.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Tab i is added at child index i, which the click handler relies on.
            mRadioGroup_content.addView(columnTextView, i, params);
        }
        // After all tabs exist, the first tab gets the selected colour and underline, since the
        // loop only set its selected flag. If there were no child at index 0, the resulting
        // exception would be logged here.
        try {
            TextView ii = (TextView) mRadioGroup_content.getChildAt(0);
            ii.setTextColor(Color.parseColor("#1db584"));
            Drawable drawable = getResources().getDrawable(R.mipmap.press_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ii.setCompoundDrawablePadding(20);
            ii.setCompoundDrawables(null, null, null, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    我的求职招聘
     */
    private void base_zhaopingetmemberlist() {
        // Lists the stored user's recruitment posts. On a 200 status while tab 2 is showing, the
        // data array becomes jsondata. A non-200 status toasts the server's msg, and a network
        // failure toasts a generic retry message. In both cases the dialog is dismissed and
        // FinishRefresh ends the pull animation.
        dia.show();
        RequestParams params = new RequestParams();
        // Always page 1 with COUNT rows and an empty keywords value.
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        // Both memberid and userid carry the stored USER_ID, which is "" when nothing is stored.
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        // Ziang carries a value from Utils.getrandom converted to text.
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // xUtils HttpUtils.send runs the request asynchronously and calls back later, so this
        // method returns before any response arrives.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_zhaopingetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的求职招聘", responseInfo.result + "");
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        // The response replaces jsondata only while the recruitment tab is still
                        // showing. If the user moved to another tab first, these rows are dropped.
                        if (local == 2) {
                            jsondata = jn.getJSONArray("data");
                        }
                        // The adapter is notified even when jsondata was not replaced, and the
                        // length check then reads whichever rows jsondata holds.
                        myfabuaadapter.notifyDataSetChanged();
                        // Twenty or more rows let the list be pulled in both directions. No other
                        // mode is set anywhere in this class, so a later reload with fewer rows
                        // keeps the mode already in place.
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        // msg is read with getString, so a non-200 response without msg throws a
                        // JSONException that is logged, and no toast appears.
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that does not parse as JSON lands here; the dialog is still dismissed
                    // below.
                    e.printStackTrace();
                }
                dia.dismiss();
                // A fresh task is created each time, since an AsyncTask instance can execute only
                // once.
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-我的求职招聘", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                // Failure also ends the pull animation, so the list does not stay stuck in its
                // refreshing state.
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /*
    广场接口
     */
    public void base_squaregetmemberlist() {
        // Square list request, with the same parameters as the other list methods. On a 200 status
        // it also writes "No" under the 删除广场 preference, which onResume compares with "OK" before
        // reloading this tab.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squaregetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的广场", responseInfo.result + "");
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        // Rows apply only while tab 0 is showing.
                        if (local == 0) {
                            jsondata = jn.getJSONArray("data");
                        }
                        guangchang.notifyDataSetChanged();
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Written on any 200 response, even when another tab is showing and
                        // jsondata was left unchanged.
                        PreferenceUtil.putString("删除广场", "No");
                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-我的广场", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    //    收藏
    private void base_collectioncreat(String id) {
        // Marks a square post as collected for the stored user. Success sends the square list
        // request, whose rows apply only while tab 0 is showing. Unlike the list requests, it does
        // not run FinishRefresh.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---收藏", responseInfo.result);
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        // The reload is what updates iscollection and the collect icon on the row.
                        base_squaregetmemberlist();
                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-收藏", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //取消收藏
    private void base_collectiondel(String id) {
        // The reverse of base_collectioncreat: the same id, userid and Ziang parameters go to the
        // delete endpoint, and success likewise sends the square list request.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消收藏", responseInfo.result);
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        base_squaregetmemberlist();

                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-取消收藏", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /*
    我的视频接口
     */
    public void base_videogetmemberlist() {
        // Video-tab list request. Its rows apply only while local is 1, and only the video adapter
        // is notified.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videogetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的视频", responseInfo.result + "");
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        // Rows apply only while tab 1 is showing.
                        if (local == 1) {
                            jsondata = jn.getJSONArray("data");
                        }
                        lookadapter.notifyDataSetChanged();
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-我的视频", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /*
    获取我的教案数据源
     */
    public void base_jiaoangetmemberlist() {
        // Lesson-plan list request. Here Ziang joins two Utils.getrandom results as one string
        // instead of sending a single value.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // For example, results 12 and 345 would be sent as "12345".
        params.addQueryStringParameter("Ziang", (Utils.getrandom() + "" + Utils.getrandom()) + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoangetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的教案", responseInfo.result + "");
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        // Rows apply only while tab 3 is showing.
                        if (local == 3) {
                            jsondata = jn.getJSONArray("data");
                        }
                        jiaoanadapter.notifyDataSetChanged();
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-我的教案", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /*
    获取我的文章数据源
     */
    public void base_textgetmemberlist() {
        // Article-tab list request, applied only while local is 4. The four like and unlike
        // requests below also reload through it.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textgetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的文章", responseInfo.result + "");
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        // Rows apply only while tab 4 is showing.
                        if (local == 4) {
                            jsondata = jn.getJSONArray("data");
                        }
                        wenzhangadapter.notifyDataSetChanged();
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-我的文章", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }


    //关注
    private void base_attentioncreat(String id) {
        // Follows the user with the given id. Here memberid is the stored user and userid is the
        // target, whereas the list requests put the stored id in both. Success reloads whichever
        // tab local names at that moment.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", id);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---关注", responseInfo.result);
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        // The reload follows local at response time, not the tab that was showing
                        // when the follow was tapped.
                        if (local == 0) {
                            base_squaregetmemberlist();
                        } else if (local == 1) {
                            base_videogetmemberlist();
                        } else if (local == 2) {
                            base_zhaopingetmemberlist();
                        } else if (local == 3) {
                            base_jiaoangetmemberlist();
                        } else if (local == 4) {
                            base_textgetmemberlist();
                        }
                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-关注", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //    取消关注
    private void base_attentiondel(String id) {
        // Sends the same parameters as base_attentioncreat to the unfollow endpoint, and success
        // reloads the current tab the same way.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", id);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消关注", responseInfo.result);
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        if (local == 0) {
                            base_squaregetmemberlist();
                        } else if (local == 1) {
                            base_videogetmemberlist();
                        } else if (local == 2) {
                            base_zhaopingetmemberlist();
                        } else if (local == 3) {
                            base_jiaoangetmemberlist();
                        } else if (local == 4) {
                            base_textgetmemberlist();
                        }
                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-取消关注", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //文章点赞
    private void base_textclick(String id) {
        // Sends a like for an article by textid, with the stored user and type "1". Success
        // reloads the article list, which refreshes islike and the count.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---点赞", responseInfo.result);
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        // The article list request applies rows only while tab 4 is showing, the
                        // tab where the like control is shown.
                        base_textgetmemberlist();

                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-点赞", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //文章取消点赞
    private void base_textclick1(String id) {
        // Unlike counterpart of base_textclick: the same parameters go to its own endpoint,
        // followed by the same reload.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消点赞", responseInfo.result);
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        base_textgetmemberlist();

                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-取消点赞", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //删除广场
    private void base_squaredel(String id) {
        // Deletes one square post. Only squareid and Ziang are sent, with no user id. Success
        // reloads the square list so the deleted row disappears.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("squareid", id);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squaredel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---删除广场", responseInfo.result);
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        base_squaregetmemberlist();
                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-删除广场", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //视频点赞接口
    private void base_videojaclick(String contentid) {
        // Like for an article row whose TYPE is "4", with the id sent as videojaid. Success
        // reloads the article list, the list shown by its only caller, WenZhangAdapter.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", contentid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---点赞", responseInfo.result);
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        base_textgetmemberlist();

                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-点赞", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //视频取消点赞接口
    private void base_videojaclick1(String contentid) {
        // Unlike for TYPE "4" article rows. It sends the same parameters as base_videojaclick to
        // its own endpoint and reloads the article list.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", contentid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消点赞", responseInfo.result);
                try {
                    JSONObject jn = new JSONObject(responseInfo.result);
                    if ("200".equals(jn.getString("status"))) {
                        base_textgetmemberlist();

                    } else {
                        ToastUtil.showContent(MyFaBuActivity.this, jn.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-取消点赞", s);
                ToastUtil.showContent(MyFaBuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /*
   我的广场数据适配器
    */
    class GuangChang extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is the shared array's length, so this adapter shows whatever rows jsondata
            // holds.
            return jsondata.length();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return fixed values; row data is read straight from jsondata
            // instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final GCViewHolder gc;
            // A recycled row carries its holder in its tag, so only new rows are inflated and
            // looked up.
            if (view != null) {
                gc = (GCViewHolder) view.getTag();
            } else {
                // View.inflate is static, so calling it through the null view reference does not
                // dereference it.
                view = view.inflate(MyFaBuActivity.this, R.layout.guangchang_item, null);
                gc = new GCViewHolder();
                gc.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                gc.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                gc.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                gc.look_item_sg = (NoScrollGridView) view.findViewById(R.id.look_item_sg);
                gc.look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
                gc.look_item_zan = (TextView) view.findViewById(R.id.look_item_zan);
                gc.look_item_pl = (TextView) view.findViewById(R.id.look_item_pl);
                gc.look_item_share = (TextView) view.findViewById(R.id.look_item_share);
                gc.guanchang_ic = (ImageView) view.findViewById(R.id.guanchang_ic);
                gc.guangchang_item_guanzhu = (TextView) view.findViewById(R.id.guangchang_item_guanzhu);
                gc.guangchang_item_del = (TextView) view.findViewById(R.id.guangchang_item_del);
                gc.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                gc.look_item_bq = (TextView) view.findViewById(R.id.look_item_bq);
                view.setTag(gc);
            }
            try {
                // Every row here is the user's own, so the delete control is always shown. Its
                // confirm dialog's right button calls base_squaredel with the row's SQUARE_ID, and
                // the left button just closes the dialog.
                gc.guangchang_item_del.setVisibility(View.VISIBLE);
                gc.guangchang_item_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final UIAlertView delDialog = new UIAlertView(MyFaBuActivity.this, "温馨提示", "是否删除该广场内容？", "取消", "确定");
                        delDialog.show();
                        delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                delDialog.dismiss();
                            }

                            @Override
                            public void doRight() {
                                try {
                                    base_squaredel(jsondata.getJSONObject(i).getString("SQUARE_ID"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                delDialog.dismiss();
                            }
                        });

                    }
                });
                // IMAGES is a comma-separated list. One entry gives a single column and more give
                // three, so "a.jpg,b.jpg" splits into 2 entries and uses 3 columns. Without
                // IMAGES, the grid is hidden.
                if (jsondata.getJSONObject(i).has("IMAGES")) {
                    gc.look_item_sg.setVisibility(View.VISIBLE);
                    String[] zz = jsondata.getJSONObject(i).getString("IMAGES").split(",");
                    if (zz.length == 1) {
                        gc.look_item_sg.setNumColumns(1);
                    } else {
                        gc.look_item_sg.setNumColumns(3);
                    }

                    // The grid adapter gets TYPE, then VIDEO (or "" when absent), then CONTENT as
                    // its title. TentativeMoreAdapter shows a play marker and opens the video only
                    // when TYPE is "2".
                    if (jsondata.getJSONObject(i).has("VIDEO")) {           //有视频，图片长度可能为1
                        gc.look_item_sg.setAdapter(new TentativeMoreAdapter(zz, jsondata.getJSONObject(i).getString("TYPE"), jsondata.getJSONObject(i).getString("VIDEO"), jsondata.getJSONObject(i).getString("CONTENT")));
                    } else {
                        gc.look_item_sg.setAdapter(new TentativeMoreAdapter(zz, jsondata.getJSONObject(i).getString("TYPE"), "", jsondata.getJSONObject(i).getString("CONTENT")));
                    }
                } else {
                    gc.look_item_sg.setVisibility(View.GONE);
                }
                // isattention "1" shows the followed label. The click handler reads the value
                // again, so a tap unfollows a followed user and follows otherwise, passing
                // MEMBERID either way.
                if (jsondata.getJSONObject(i).getString("isattention").equals("1")) {
                    gc.guangchang_item_guanzhu.setText("已关注");
                } else {
                    gc.guangchang_item_guanzhu.setText("关注");
                }
                gc.guangchang_item_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (jsondata.getJSONObject(i).getString("isattention").equals("1")) {
                                base_attentiondel(jsondata.getJSONObject(i).getString("MEMBERID"));
                            } else {
                                base_attentioncreat(jsondata.getJSONObject(i).getString("MEMBERID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
                gc.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                // The avatar loads into the round image, and tapping it opens PersonDataActivity
                // with MEMBERID passed as USERID.
                Utils.BJSloadImg(MyFaBuActivity.this, jsondata.getJSONObject(i).getString("AVATAR"), gc.look_item_pic);
                gc.look_item_content.setText(jsondata.getJSONObject(i).getString("CONTENT"));
                gc.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyFaBuActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                // The time text comes from Utils.getSJC given CREATED and Utils.getCurrentDate2.
                gc.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(i).getString("CREATED"), Utils.getCurrentDate2()));
                // SUM2 goes into the pl view and SUM1 into the share view. islike "1" gives the
                // share view the green heart and green text; any other value gives the grey pair.
                gc.look_item_pl.setText(jsondata.getJSONObject(i).getString("SUM2"));
                gc.look_item_share.setText(jsondata.getJSONObject(i).getString("SUM1"));
                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                    gc.look_item_share.setCompoundDrawables(drawabledownxin, null, null, null);
                    gc.look_item_share.setTextColor(Color.parseColor("#1db584"));
                } else {
                    gc.look_item_share.setCompoundDrawables(drawableupxin, null, null, null);
                    gc.look_item_share.setTextColor(Color.parseColor("#708090"));
                }

//              收藏广场内容
                gc.guanchang_ic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A tap collects when iscollection is "0" and removes the collection
                            // for any other value. The icon below shows yellow only for "1" and
                            // black otherwise.
                            if (jsondata.getJSONObject(i).getString("iscollection").equals("0")) {
                                base_collectioncreat(jsondata.getJSONObject(i).getString("SQUARE_ID"));
                            } else {
                                base_collectiondel(jsondata.getJSONObject(i).getString("SQUARE_ID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
                if (jsondata.getJSONObject(i).getString("iscollection").equals("1")) {
                    gc.guanchang_ic.setImageResource(R.mipmap.shoucang_huang);
                } else {
                    gc.guanchang_ic.setImageResource(R.mipmap.shoucanghei);
                }
                // BQ holds comma-separated tags, shown with "#" and two spaces between them:
                // "math,grade3" becomes "#math  #grade3". Rows without BQ get empty text, so a
                // recycled row loses its old tags.
                if (jsondata.getJSONObject(i).has("BQ")) {
                    String[] bq = jsondata.getJSONObject(i).getString("BQ").split(",");
                    String bqs = "";
                    for (int j = 0; j < bq.length; j++) {
                        if (bqs.equals("")) {
                            bqs = "#" + bq[j];
                        } else {
                            bqs = bqs + "  #" + bq[j];
                        }

                    }
                    gc.look_item_bq.setText(bqs);
                } else {
                    gc.look_item_bq.setText("");
                }
                // Row taps open SquareActivity with type "我的" and the row's fields. VIDEO is put
                // as "" when absent, while IMAGES is put only when present.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyFaBuActivity.this, SquareActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "我的");
                        try {
                            intent.putExtra("SQUARE_ID", jsondata.getJSONObject(i).getString("SQUARE_ID"));
                            intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                            intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            if (jsondata.getJSONObject(i).has("VIDEO")) {
                                intent.putExtra("VIDEO", jsondata.getJSONObject(i).getString("VIDEO"));
                            } else {
                                intent.putExtra("VIDEO", "");
                            }
                            if (jsondata.getJSONObject(i).has("IMAGES")) {
                                intent.putExtra("IMAGES", jsondata.getJSONObject(i).getString("IMAGES"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });

                // A tap on any image in the grid opens the same detail screen as a row tap, with
                // identical extras, whichever image was tapped.
                gc.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(MyFaBuActivity.this, SquareActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "我的");
                        try {
                            intent.putExtra("SQUARE_ID", jsondata.getJSONObject(i).getString("SQUARE_ID"));
                            intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                            intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            if (jsondata.getJSONObject(i).has("VIDEO")) {
                                intent.putExtra("VIDEO", jsondata.getJSONObject(i).getString("VIDEO"));
                            } else {
                                intent.putExtra("VIDEO", "");
                            }
                            if (jsondata.getJSONObject(i).has("IMAGES")) {
                                intent.putExtra("IMAGES", jsondata.getJSONObject(i).getString("IMAGES"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /*
文章数据适配器
 */
    class WenZhangAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jsondata.length();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final GCViewHolder gc;
            if (view != null) {
                gc = (GCViewHolder) view.getTag();
            } else {
                // New rows only; recycled rows reuse the holder stored in the tag.
                view = view.inflate(MyFaBuActivity.this, R.layout.look_item, null);
                gc = new GCViewHolder();
                gc.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                gc.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                gc.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                gc.look_item_sg = (NoScrollGridView) view.findViewById(R.id.look_item_sg);
                gc.look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
                gc.look_item_zan = (TextView) view.findViewById(R.id.look_item_zan);
                gc.look_item_pl = (TextView) view.findViewById(R.id.look_item_pl);
                gc.look_item_share = (TextView) view.findViewById(R.id.look_item_share);
                gc.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                gc.look_item_attention = (TextView) view.findViewById(R.id.look_item_attention);
                view.setTag(gc);
            }
            try {
                // IMAGE is split on commas like the square images, with the same 1-or-3 column
                // rule. TYPE "4" builds a type "2" grid adapter with TEXT_ID as its video argument
                // and TITLE as its title, so the images get the play marker. Other types get a
                // plain grid.
                if (jsondata.getJSONObject(i).has("IMAGE")) {
                    gc.look_item_sg.setVisibility(View.VISIBLE);
                    String[] zz = jsondata.getJSONObject(i).getString("IMAGE").split(",");
                    if (zz.length == 1) {
                        gc.look_item_sg.setNumColumns(1);
                    } else {
                        gc.look_item_sg.setNumColumns(3);
                    }
                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                        gc.look_item_sg.setAdapter(new TentativeMoreAdapter(zz, "2", jsondata.getJSONObject(i).getString("TEXT_ID"), jsondata.getJSONObject(i).getString("TITLE")));
                    } else {
                        gc.look_item_sg.setAdapter(new TentativeMoreAdapter(zz, "1", "", ""));
                    }

                } else {
                    gc.look_item_sg.setVisibility(View.GONE);
                }

                gc.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                Utils.BJSloadImg(MyFaBuActivity.this, jsondata.getJSONObject(i).getString("AVATAR"), gc.look_item_pic);
                gc.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyFaBuActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                gc.look_item_content.setText(jsondata.getJSONObject(i).getString("TITLE"));
                gc.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(i).getString("CREATED"), Utils.getCurrentDate2()));
                // islike "1" gives the like count the green thumb and green text; otherwise it
                // gets the grey thumb.
                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                    gc.look_item_zan.setCompoundDrawables(drawabledown, null, null, null);
                    gc.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                } else {
                    gc.look_item_zan.setCompoundDrawables(drawableup, null, null, null);
                    gc.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                // A like tap first checks Utils.isLogin and sends the user to LoginActivity if
                // that fails. Otherwise islike chooses like or unlike, and TYPE "4" chooses the
                // video endpoints over the article ones, all with TEXT_ID.
                gc.look_item_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Utils.isLogin()) {
                            startActivity(new Intent(MyFaBuActivity.this, LoginActivity.class));
                        } else {
                            try {
                                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                                        base_videojaclick1(jsondata.getJSONObject(i).getString("TEXT_ID"));

                                    } else {
                                        base_textclick1(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    }

                                } else {
                                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                                        base_videojaclick(jsondata.getJSONObject(i).getString("TEXT_ID"));

                                    } else {
                                        base_textclick(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                // ZD "1" shows the look_item_attention label and puts ten spaces before the title.
                // A row without ZD, or with any other value, hides the label.
                if(jsondata.getJSONObject(i).has("ZD")){
                    if(jsondata.getJSONObject(i).getString("ZD").equals("1")){
                        gc.look_item_attention.setVisibility(View.VISIBLE);
                        gc.look_item_content.setText("          " +jsondata.getJSONObject(i).getString("TITLE"));
                    }else{
                        gc.look_item_attention.setVisibility(View.GONE);
                    }
                }else{
                    gc.look_item_attention.setVisibility(View.GONE);
                }

                // SUM1, SUM2 and SUM3 fill the like, comment and share counts.
                gc.look_item_zan.setText(jsondata.getJSONObject(i).getString("SUM1"));
                gc.look_item_pl.setText(jsondata.getJSONObject(i).getString("SUM2"));
                gc.look_item_share.setText(jsondata.getJSONObject(i).getString("SUM3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // This is set outside the binding try, so grid taps are wired even when binding
            // stopped early. TYPE "4" opens WZShiPinActivity with TEXT_ID as both FILE and ID and
            // BELONG fixed to "文章". Other types open DataActivity with the row's fields, including
            // IMAGE only when it is present.
            gc.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(MyFaBuActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "MyFaBuActivity");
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
                            intent.putExtra("ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            // On this grid path, SUM1 goes in as a String.
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));

                            startActivity(intent);

                        } else {
                            // Any missing key is logged by the inner catch, and DataActivity still
                            // starts with the extras put so far.
                            Intent intent = new Intent(MyFaBuActivity.this, DataActivity.class);
                            intent.putExtra("type", "MyFaBuActivity");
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
            // The row tap takes the same two routes as the grid tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(MyFaBuActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "MyFaBuActivity");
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
                            intent.putExtra("ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            // This row path puts SUM1 as an int read with getInt. A non-numeric
                            // SUM1 throws, the outer catch logs it, and no screen opens.
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getInt("SUM1"));

                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(MyFaBuActivity.this, DataActivity.class);
                            intent.putExtra("type", "MyFaBuActivity");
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

    /*
    我的教案数据适配器
     */
    class JiaoAnAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jsondata.length();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolderLL hold;
            if (view != null) {
                hold = (ViewHolderLL) view.getTag();
            } else {
                view = view.inflate(MyFaBuActivity.this, R.layout.jiaoan_item, null);
                hold = new ViewHolderLL();
                hold.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                hold.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                hold.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                hold.look_item_sg = (ImageView) view.findViewById(R.id.look_item_sg);
                hold.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                hold.look_item_jiaoan = (TextView) view.findViewById(R.id.look_item_jiaoan);
                view.setTag(hold);
            }

            try {
                hold.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                Utils.BJSloadImg(MyFaBuActivity.this, jsondata.getJSONObject(i).getString("AVATAR"), hold.look_item_pic);
                hold.look_item_content.setText(jsondata.getJSONObject(i).getString("TITLE"));
                // For example, SUM3 "12" and BELONG "Math" give "12人下载  ·  Math".
                hold.look_item_jiaoan.setText(jsondata.getJSONObject(i).getString("SUM3") + "人下载" + "  ·  " + jsondata.getJSONObject(i).getString("BELONG"));
                hold.look_item_jiaoan.setVisibility(View.VISIBLE);
                // Checked in this order, so a file name containing both "pdf" and "doc" gets the
                // pdf icon.
                String file = jsondata.getJSONObject(i).getString("FILE");
                // Takes the text after the last "/". With no "/", lastIndexOf returns -1 and the
                // whole string is used. For "upload/plan.docx" the name is "plan.docx", which
                // contains "doc" and gets the doc icon.
                String name = file.substring(file.lastIndexOf("/") + 1);
                if (name.contains("pdf")) {
                    hold.look_item_jiaoan.setCompoundDrawables(drawablepdf, null, null, null);
                } else if (name.contains("doc")) {
                    hold.look_item_jiaoan.setCompoundDrawables(drawabledoc, null, null, null);
                } else if (name.contains("ppt")) {
                    hold.look_item_jiaoan.setCompoundDrawables(drawableppt, null, null, null);
                } else {
                    // Any other name clears the icon, so a recycled row does not keep the previous
                    // row's marker.
                    hold.look_item_jiaoan.setCompoundDrawables(null, null, null, null);
                }


                // When not logged in, a dialog offers a way to LoginActivity. When logged in, the
                // tap opens WenZhangActivity with the file, text fields, and NUM and isbay read as
                // ints. If either is missing or non-numeric, the exception is logged and the
                // activity still starts with the extras put so far.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Utils.isLogin()) {
                            final UIAlertView delDialog = new UIAlertView(MyFaBuActivity.this, "温馨提示", "请登录后预览或下载教案", "取消", "去登录");
                            delDialog.show();
                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    startActivity(new Intent(MyFaBuActivity.this, LoginActivity.class));
                                    delDialog.dismiss();
                                }
                            });
                        } else {
                            Intent intent = new Intent(MyFaBuActivity.this, WenZhangActivity.class);
                            intent.putExtra("type", "MyFaBuActivity");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("FILE", jsondata.getJSONObject(i).getString("FILE"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                                intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(i).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                                intent.putExtra("ID", jsondata.getJSONObject(i).getString("ID"));
                                intent.putExtra("NUM", jsondata.getJSONObject(i).getInt("NUM"));
                                intent.putExtra("isbay", jsondata.getJSONObject(i).getInt("isbay"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /*
    求职招聘列表适配器
     */
    class MyFabuAadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jsondata.length();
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
            view = view.inflate(MyFaBuActivity.this, R.layout.myfabu_qiuzhizhaopin, null);
            TextView look_item_content = (TextView) view.findViewById(R.id.look_item_content);
            TextView look_item_hite = (TextView) view.findViewById(R.id.look_item_hite);
            TextView look_item_stuse = (TextView) view.findViewById(R.id.look_item_stuse);
            try {
                // The first line joins position and salary with three spaces. The second joins
                // place, education and experience the same way.
                look_item_content.setText(jsondata.getJSONObject(position).getString("ZHIWEI") + "   " + jsondata.getJSONObject(position).getString("XINSHUI"));
                look_item_hite.setText(jsondata.getJSONObject(position).getString("DIDIAN") + "   " + jsondata.getJSONObject(position).getString("XUELI") + "   " + jsondata.getJSONObject(position).getString("JINGYAN"));
                // STATUS "0" shows recruiting in green; any other value shows closed in grey.
                if (jsondata.getJSONObject(position).getString("STATUS").equals("0")) {
                    look_item_stuse.setText("招聘中");
                    look_item_stuse.setTextColor(Color.parseColor("#1db584"));
                } else {
                    look_item_stuse.setText("已关闭");
                    look_item_stuse.setTextColor(Color.parseColor("#ff4b4b4b"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens QZZPDataActivity, with no Utils.putIntent call on this path. QIT,
                    // MIAOSHU, EMAIL and URL are put as "" when absent. Any other missing key
                    // stops filling extras, but the activity still starts.
                    Intent intent = new Intent(MyFaBuActivity.this, QZZPDataActivity.class);
                    try {
                        intent.putExtra("XUEXIAO", jsondata.getJSONObject(position).getString("XUEXIAO"));
                        intent.putExtra("JINGYAN", jsondata.getJSONObject(position).getString("JINGYAN"));
                        intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                        intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                        intent.putExtra("LIANXI", jsondata.getJSONObject(position).getString("LIANXI"));
                        intent.putExtra("ZHIWEI", jsondata.getJSONObject(position).getString("ZHIWEI"));
                        intent.putExtra("XINSHUI", jsondata.getJSONObject(position).getString("XINSHUI"));
                        intent.putExtra("STATUS", jsondata.getJSONObject(position).getString("STATUS"));
                        intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                        intent.putExtra("CITY", jsondata.getJSONObject(position).getString("CITY"));
                        intent.putExtra("ZHAOPIN_ID", jsondata.getJSONObject(position).getString("ZHAOPIN_ID"));
                        intent.putExtra("DIDIAN", jsondata.getJSONObject(position).getString("DIDIAN"));
                        intent.putExtra("XUELI", jsondata.getJSONObject(position).getString("XUELI"));
                        intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                        intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                        intent.putExtra("type", "我发布的求职招聘");
                        if (jsondata.getJSONObject(position).has("QIT")) {
                            intent.putExtra("QIT", jsondata.getJSONObject(position).getString("QIT"));
                        } else {
                            intent.putExtra("QIT", "");
                        }
                        if (jsondata.getJSONObject(position).has("MIAOSHU")) {
                            intent.putExtra("MIAOSHU", jsondata.getJSONObject(position).getString("MIAOSHU"));
                        } else {
                            intent.putExtra("MIAOSHU", "");
                        }
                        if (jsondata.getJSONObject(position).has("EMAIL")) {
                            intent.putExtra("EMAIL", jsondata.getJSONObject(position).getString("EMAIL"));
                        } else {
                            intent.putExtra("EMAIL", "");
                        }
                        if (jsondata.getJSONObject(position).has("URL")) {
                            intent.putExtra("URL", jsondata.getJSONObject(position).getString("URL"));
                        } else {
                            intent.putExtra("URL", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Empty override of Activity's pointer-capture callback.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /*
    视频数据适配器
     */
    class LookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jsondata.length();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder hold;
            if (view != null) {
                hold = (ViewHolder) view.getTag();
            } else {
                view = view.inflate(MyFaBuActivity.this, R.layout.ekt_item, null);
                hold = new ViewHolder();
                hold.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                hold.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                hold.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                // look_item_img and look_item_sg both come from R.id.look_item_sg, so they hold
                // the same ImageView. The cover image from IMAGE loads into it.
                hold.look_item_img = (ImageView) view.findViewById(R.id.look_item_sg);
                hold.look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
                hold.look_item_zan = (ImageView) view.findViewById(R.id.look_item_zan);
                hold.look_item_pl = (TextView) view.findViewById(R.id.look_item_pl);
                hold.look_item_share = (TextView) view.findViewById(R.id.look_item_share);
                hold.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                hold.look_item_ll = (LinearLayout) view.findViewById(R.id.look_item_ll);
                hold.look_item_jiaoan = (TextView) view.findViewById(R.id.look_item_jiaoan);
                hold.look_item_attention = (TextView) view.findViewById(R.id.look_item_attention);
                hold.look_item_sg = (ImageView) view.findViewById(R.id.look_item_sg);
                view.setTag(hold);
            }

            try {
                hold.look_item_content.setText(jsondata.getJSONObject(i).getString("TITLE"));
                // Both counts get a label prefix; for example, SUM2 "3" shows "评论·3".
                hold.look_item_pl.setText("评论·" + jsondata.getJSONObject(i).getString("SUM2"));
                hold.look_item_share.setText("点赞·" + jsondata.getJSONObject(i).getString("SUM1"));
                Utils.BJSloadImg(MyFaBuActivity.this, jsondata.getJSONObject(i).getString("IMAGE"), hold.look_item_sg);
                // A tap opens ShiPinActivity with only the row's ID and type "MyFaBuActivity".
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            Intent intent = new Intent(MyFaBuActivity.this, ShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "MyFaBuActivity");
                            intent.putExtra("ID", jsondata.getJSONObject(i).getString("ID"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Holder shared by the square and article adapters; each fills only the fields its own layout
     * has.
     */
    class GCViewHolder {
        TextView look_item_username, look_item_content, look_item_describe, look_item_zan, look_item_pl,
                look_item_share, guangchang_item_guanzhu, guangchang_item_del, look_item_attention, look_item_bq,
                look_item_jiaoan;
        ImageView guanchang_ic;
        NoScrollGridView look_item_sg;
        CircularImage look_item_pic;
        RelativeLayout look_item_zan_ll, look_item_sg_rl;
        ImageView look_item_img,
                tentative_more_img;
        TextView tentative_gif_img;
        LinearLayout look_item_ll;
    }

    /**
     * Holder for video rows and for the image cells inside TentativeMoreAdapter; each fills a
     * different subset of fields.
     */
    class ViewHolder {
        TextView look_item_username, look_item_content, look_item_describe, look_item_pl,
                look_item_share, guangchang_item_guanzhu, guangchang_item_del,
                look_item_jiaoan, look_item_attention,
                tentative_gif_img;
        ImageView look_item_zan, look_item_img,
                tentative_more_img, guanchang_ic, look_item_sg;
        CircularImage look_item_pic;
        LinearLayout look_item_ll;
        RelativeLayout look_item_sg_rl, look_item_zan_ll;
    }

    /**
     * Holder for lesson-plan rows.
     */
    class ViewHolderLL {
        TextView look_item_username, look_item_content, look_item_describe;
        TextView look_item_jiaoan;
        CircularImage look_item_pic;
        ImageView look_item_sg;
        RelativeLayout look_item_zan_ll;
    }

    /*
   多图适配器
    */
    class TentativeMoreAdapter extends BaseAdapter {
        String[] array;
        String type;
        String video;
        String title;

        public TentativeMoreAdapter(String[] zz, String type, String video, String title) {
            array = zz;
            this.type = type;
            this.video = video;
            this.title = title;

        }

        @Override
        public int getCount() {
            // The count is the number of comma-separated entries passed in, so "a.jpg" gives one
            // cell.
            return array.length;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder hold;
            if (view != null) {
                hold = (ViewHolder) view.getTag();
            } else {
                // The layout is fixed when a cell is first inflated. A single image uses wz_tiem
                // while the article tab is showing and yy_tiem otherwise; several images use
                // xx_tiem.
                if (array.length == 1) {
                    if(local==4){
                        view = view.inflate(MyFaBuActivity.this, R.layout.wz_tiem, null);
                    }else{
                        view = view.inflate(MyFaBuActivity.this, R.layout.yy_tiem, null);
                    }
                } else {
                    view = view.inflate(MyFaBuActivity.this, R.layout.xx_tiem, null);
                }
                hold = new ViewHolder();
                hold.tentative_more_img = (ImageView) view.findViewById(R.id.tentative_more_img);
                hold.tentative_gif_img = (TextView) view.findViewById(R.id.tentative_gif_img);
                view.setTag(hold);
            }
            // Every cell loads its image. The play marker and the tap to PlayVideoActivity are set
            // only when type is "2".
            Utils.BJSloadImg(MyFaBuActivity.this, array[i], hold.tentative_more_img);
            if (type.equals("2")) {
                hold.tentative_gif_img.setVisibility(View.VISIBLE);
                hold.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The video and title passed to this adapter's constructor go to
                        // PlayVideoActivity as VIDEO and TITLE.
                        startActivity(new Intent(MyFaBuActivity.this, PlayVideoActivity.class)
                                .putExtra("VIDEO", video)
                                .putExtra("TITLE", title));
                    }
                });

            } else {
                hold.tentative_gif_img.setVisibility(View.GONE);
            }


            return view;
        }
    }

    /**
     * Ends the pull-to-refresh animation one second after a list request completes. The sleep runs
     * off the main thread, and onRefreshComplete runs back on it in onPostExecute.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // An interrupt just cuts the wait short; the refresh still completes.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            campus_nlsv.onRefreshComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only on the square tab: when the 删除广场 preference reads "OK", the square list is
        // reloaded. The next successful square load sets the preference back to "No".
        if (local == 0) {
            if (PreferenceUtil.getString("删除广场", "").equals("OK")) {
                base_squaregetmemberlist();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if no newer instance has replaced it.
        if (myfabuactivity == this) {
            myfabuactivity = null;
        }
    }
}
