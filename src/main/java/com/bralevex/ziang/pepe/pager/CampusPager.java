/*
 * Shows a feed of posts in three pull-to-refresh lists held by a ViewPager, switched by three
 * title tabs or by swiping, with a row of tag columns that filters the two feeds sent through
 * base_squaregetlist. The shared fields type, COUNT and bq pick the server list, the row count and
 * the list that a response fills, and each list has its own GuangChang adapter. onCreateView
 * inflates once and calls initData, which builds the pager before requesting the tags; the tag
 * response builds the columns and sends the first feed request. Follow and collection changes
 * reload the current feed, and FinishRefresh ends the pull spinner a second after each feed
 * callback.
 */
package com.bralevex.ziang.pepe.pager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.MyApplication;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.activity.SearchActivity;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.release.ReleaseGCActivity;
import com.bralevex.ziang.pepe.user.UserDataActivity;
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

/**
 * 广场
 *
 */
public class CampusPager extends Fragment implements View.OnClickListener {

    /**
     * Root view, kept across onCreateView calls. Because it is set only once, initData and every
     * lookup inside it run once per fragment instance, and later calls return the same view with
     * its lists and adapters still attached.
     */
    View view;
    /**
     * List on page 0, filled by adapter1 with "同城" responses.
     */
    private PullToRefreshListView tab_01_noscrollgridview;
    /**
     * List on page 1, the start page, filled by adapter2 with "推荐" responses.
     */
    private PullToRefreshListView tab_02_noscrollgridview;
    /**
     * List on page 2, filled by adapter3 with responses from base_squaregetgzlist.
     */
    private PullToRefreshListView tab_03_noscrollgridview;
    private List<View> listViews;
    /**
     * Header row built from the stored avatar, user name and current date. addloading attaches it
     * to the list picked by type. Feed callbacks remove it when isloading is false, and
     * GuangChang.getView removes it once a row with the matching VIDEO is bound.
     */
    private View Loadview;
    /**
     * Number of rows to request. Every feed request asks for page "1", so loading more asks again
     * for the whole list from the start: pull-down or a tab switch sets 20, and each pull-up adds
     * 20, so two pull-ups send count=60. Feed callbacks read it at response time: 20 re-attaches
     * the adapter, any other value only notifies it.
     */
    int COUNT = 20;
    /**
     * Set to true by addloading. While it is true, the feed callbacks leave the Loadview header on
     * their list.
     */
    public boolean isloading = false;
    /**
     * One progress dialog shared by all seven request methods. Each method shows it and each
     * callback dismisses it, so when requests overlap the first callback to finish closes it for
     * all of them.
     */
    HttpDialog dia;
    Dialog mAlertDialog;
    /**
     * Static handle to the fragment, set in initData and cleared in onDestroy only while it still
     * refers to this instance.
     */
    public static CampusPager campuspager;
    LinearLayout pager_campus_goto,home_tab_rl;
    ImageView pager_campus_add;
    /**
     * Time of the last recorded tap on pager_campus_goto, used by onClick to detect a second tap
     * within 2000 ms.
     */
    private long mExitTime;
    private GuangChang adapter1, adapter2, adapter3;
    private JSONArray array;
    /**
     * Tag filter sent as "bq" by base_squaregetlist. It starts as "全部", initTabColumn sets it back
     * to "全部", and a column tap sets it to that column's title. base_squaregetgzlist does not send
     * it.
     */
    String bq = "全部";
    /**
     * Pager with the three list pages, indexes 0 to 2 matching tab_01 to tab_03.
     */
    ViewPager pager_campus_nosv;
    TextView activity_jiao_zi_manger_01, activity_jiao_zi_manger_03;
    public TextView activity_jiao_zi_manger_02;
    View activity_jiao_zi_manger_view_01, activity_jiao_zi_manger_view_02, activity_jiao_zi_manger_view_03;
    private View view01, view02, view03;
    RelativeLayout home_title_more;
    /**
     * Icons loaded in initData with their bounds set, because setCompoundDrawables draws a
     * drawable at the bounds it already has. getView puts the "xin" pair on look_item_share
     * according to islike.
     */
    Drawable drawableup,drawabledown,drawableupxin,drawabledownxin;
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    LinearLayout mRadioGroup_content;
    /**
     * Index of the tag column that starts selected; at 0 that is the "全部" entry that initTabColumn
     * puts first.
     */
    private int columnSelectIndex = 0;
    private int mScreenWidth = 0;
    /**
     * Set to 1 by the first addloading call, so only that call clears jsondata and sends a feed
     * request; later calls just attach the header.
     */
    public int index = 0;
    /**
     * The rows of the last successful feed request. Each GuangChang adapter keeps its own copy,
     * set when its list is refreshed, so one list's rows change only with that list. A page switch
     * replaces it with an empty array before fetching.
     */
    JSONArray jsondata;
    private int local;
    /**
     * Picks the feed and the list it fills. "同城" is page 0 and tab_01, "推荐" is page 1 and tab_02,
     * and anything else ("关注") is page 2 and tab_03. It starts as "推荐" to match the initial page
     * 1. FinishRefresh and the reloads after a follow or collection read it when they run; the
     * feed list callback uses the type its request was sent with.
     */
    String type = "推荐";

    /**
     * Inflates the layout only when view is null. initData finds every child through view, so it
     * must run after the inflate and never before.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with attachToRoot false; the framework adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.pager_campus, container, false);
            initData();
        }
        return view;
    }

    /**
     * Sets up the fragment in a fixed order: the dialog first, since every request shows it, then
     * the icons, the Loadview header, the view lookups and click listeners, then the pager with
     * its three lists, and last the tag request. The tag request has to come after initviewpager
     * because its success path calls initTabColumn, which calls base_squaregetlist, and that
     * callback uses the adapters and lists built there.
     */
    private void initData() {
        campuspager = this;
        dia = new HttpDialog(getActivity());
        // Touches outside the dialog do not close it; the request callbacks dismiss it.
        dia.setCanceledOnTouchOutside(false);
        // Each icon gets bounds equal to its intrinsic size so setCompoundDrawables in getView can
        // draw it without a later setBounds call.
        drawableup = getResources().getDrawable(R.mipmap.zan_ic);
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.zan_green);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        drawableupxin = getResources().getDrawable(R.mipmap.xin_gcic);
        drawableupxin.setBounds(0, 0, drawableupxin.getIntrinsicWidth(), drawableupxin.getIntrinsicHeight());
        drawabledownxin = getResources().getDrawable(R.mipmap.xin_green);
        drawabledownxin.setBounds(0, 0, drawabledownxin.getIntrinsicWidth(), drawabledownxin.getIntrinsicHeight());
        // Inflated once with no parent. The same instance is passed to addHeaderView and
        // removeHeaderView on whichever list is current, so it never needs to be rebuilt.
        Loadview = View.inflate(getActivity(), R.layout.loadview_view, null);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
        pager_campus_add = (ImageView) view.findViewById(R.id.pager_campus_add);
        activity_jiao_zi_manger_01 = (TextView) view.findViewById(R.id.activity_jiao_zi_manger_01);
        activity_jiao_zi_manger_02 = (TextView) view.findViewById(R.id.activity_jiao_zi_manger_02);
        activity_jiao_zi_manger_03 = (TextView) view.findViewById(R.id.activity_jiao_zi_manger_03);
        home_title_more = (RelativeLayout) view.findViewById(R.id.home_title_more);
        pager_campus_goto = (LinearLayout) view.findViewById(R.id.pager_campus_goto);
        pager_campus_nosv = (ViewPager) view.findViewById(R.id.pager_campus_nosv);
        home_tab_rl = (LinearLayout) view.findViewById(R.id.home_tab_rl);
        activity_jiao_zi_manger_view_01 = view.findViewById(R.id.activity_jiao_zi_manger_view_01);
        activity_jiao_zi_manger_view_02 = view.findViewById(R.id.activity_jiao_zi_manger_view_02);
        activity_jiao_zi_manger_view_03 = view.findViewById(R.id.activity_jiao_zi_manger_view_03);
        // All five views go to onClick, which tells them apart by id.
        pager_campus_add.setOnClickListener(this);
        activity_jiao_zi_manger_01.setOnClickListener(this);
        activity_jiao_zi_manger_02.setOnClickListener(this);
        activity_jiao_zi_manger_03.setOnClickListener(this);
        home_title_more.setOnClickListener(this);
        pager_campus_goto.setOnClickListener(this);
        // Starts empty so nothing reads a null array before the first response.
        jsondata = new JSONArray();
        // Builds the pages and adapters that the tag request's feed load will need.
        initviewpager();
        // Fetches the tag list; its response builds the tag columns and sends the first feed
        // request.
        base_bqgetlist();
    }

    /**
     * Inflates pager_campus_pager three times and takes home_data from each copy, so each page has
     * its own list even though the id is the same. It attaches the three adapters, starts the
     * pager on page 1, sets the pull labels and refresh listeners for each list, and adds the
     * page-change listener last.
     */
    private void initviewpager() {
        listViews = new ArrayList<View>();
        // Fragment.getLayoutInflater, used to inflate the three page layouts without a parent.
        LayoutInflater mInflater = getLayoutInflater();
        array = new JSONArray();
        adapter1 = new GuangChang();
        adapter2 = new GuangChang();
        adapter3 = new GuangChang();
        view01 = mInflater.inflate(R.layout.pager_campus_pager, null);
        view02 = mInflater.inflate(R.layout.pager_campus_pager, null);
        view03 = mInflater.inflate(R.layout.pager_campus_pager, null);
        tab_01_noscrollgridview = (PullToRefreshListView) view01.findViewById(R.id.home_data);
        tab_02_noscrollgridview = (PullToRefreshListView) view02.findViewById(R.id.home_data);
        tab_03_noscrollgridview = (PullToRefreshListView) view03.findViewById(R.id.home_data);
        tab_01_noscrollgridview.setAdapter(adapter1);
        tab_02_noscrollgridview.setAdapter(adapter2);
        tab_03_noscrollgridview.setAdapter(adapter3);
        listViews.add(view01);
        listViews.add(view02);
        listViews.add(view03);
        // The adapter keeps all three page views in listViews, so pages removed by the pager come
        // back with their adapters and rows intact.
        pager_campus_nosv.setAdapter(new MyPagerAdapter(listViews));
        // Selects page 1 to match the initial type "推荐". The page-change listener is added further
        // down, so this call sends no request; the first feed load comes from the tag response.
        pager_campus_nosv.setCurrentItem(1);
        // getLoadingLayoutProxy(false, true) sets the labels of the bottom (pull-up) layout, and
        // (true, false) below sets those of the top (pull-down) layout.
        tab_01_noscrollgridview.getLoadingLayoutProxy(false, true).setPullLabel(
                "加载更多");
        tab_01_noscrollgridview.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "松手开始加载");
        tab_01_noscrollgridview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载");
        tab_01_noscrollgridview.getLoadingLayoutProxy(true, false).setPullLabel(
                "下拉刷新");
        tab_01_noscrollgridview.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开刷新");
        tab_01_noscrollgridview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在刷新");
        // Which feed is fetched depends on type, not on which list was pulled: "推荐" and "同城" both
        // use base_squaregetlist, and any other value uses base_squaregetgzlist.
        tab_01_noscrollgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // With COUNT at 20 the callback re-attaches the adapter, so the list is rebuilt
                // from its first row.
                COUNT = 20;
                if (type.equals("推荐")) {
                    base_squaregetlist();
                } else if (type.equals("同城")) {
                    base_squaregetlist();
                } else {
                    base_squaregetgzlist();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // For example 20 becomes 40, and the request fetches rows 1 to 40 again from page
                // "1". The callback then only notifies the adapter, so the list keeps its scroll
                // position.
                COUNT += 20;
                if (type.equals("推荐")) {
                    base_squaregetlist();
                } else if (type.equals("同城")) {
                    base_squaregetlist();
                } else {
                    base_squaregetgzlist();
                }

            }
        });
        tab_02_noscrollgridview.getLoadingLayoutProxy(false, true).setPullLabel(
                "加载更多");
        tab_02_noscrollgridview.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "松手开始加载");
        tab_02_noscrollgridview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载");
        tab_02_noscrollgridview.getLoadingLayoutProxy(true, false).setPullLabel(
                "下拉刷新");
        tab_02_noscrollgridview.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开刷新");
        tab_02_noscrollgridview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在刷新");
        // Same rules as tab_01: type picks the request, pull-down resets COUNT to 20 and pull-up
        // adds 20.
        tab_02_noscrollgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resets the row count so the response replaces the list instead of extending it.
                COUNT = 20;
                if (type.equals("推荐")) {
                    base_squaregetlist();
                } else if (type.equals("同城")) {
                    base_squaregetlist();
                } else {
                    base_squaregetgzlist();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Asks for 20 more rows by re-requesting the whole list at the larger count.
                COUNT += 20;
                if (type.equals("推荐")) {
                    base_squaregetlist();
                } else if (type.equals("同城")) {
                    base_squaregetlist();
                } else {
                    base_squaregetgzlist();
                }
            }
        });
        tab_03_noscrollgridview.getLoadingLayoutProxy(false, true).setPullLabel(
                "加载更多");
        tab_03_noscrollgridview.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "松手开始加载");
        tab_03_noscrollgridview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载");
        tab_03_noscrollgridview.getLoadingLayoutProxy(true, false).setPullLabel(
                "下拉刷新");
        tab_03_noscrollgridview.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开刷新");
        tab_03_noscrollgridview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在刷新");
        // Like the other two listeners, but it first re-attaches (pull-down) or notifies (pull-up)
        // the adapter of the list that matches type before sending the request.
        tab_03_noscrollgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Back to the first 20 rows.
                COUNT = 20;
                if (type.equals("推荐")) {
                    tab_02_noscrollgridview.setAdapter(adapter2);
                    base_squaregetlist();
                } else if (type.equals("同城")) {
                    tab_01_noscrollgridview.setAdapter(adapter1);
                    base_squaregetlist();
                } else {
                    tab_03_noscrollgridview.setAdapter(adapter3);
                    base_squaregetgzlist();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // One more batch of 20 rows on the next request.
                COUNT += 20;
                if (type.equals("推荐")) {
                    adapter2.notifyDataSetChanged();
                    base_squaregetlist();
                } else if (type.equals("同城")) {
                    adapter1.notifyDataSetChanged();
                    base_squaregetlist();
                } else {
                    adapter3.notifyDataSetChanged();
                    base_squaregetgzlist();
                }
            }
        });

        // Runs on a swipe and on setCurrentItem calls that change the page. Each branch sets the
        // tab text sizes and underline views, resets COUNT, sets type and then fetches, matching
        // the tab branches in onClick.
        pager_campus_nosv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Page 0: the "同城" feed, sent with the current city as "dz".
                if (arg0 == 0) {
                    // Clears the outer array before the fetch; each adapter keeps its own array,
                    // so the lists keep their rows until the response arrives.
                    jsondata = new JSONArray();
                    // The pager is already on page 0 here, so this call does not change the page.
                    pager_campus_nosv.setCurrentItem(0);
                    activity_jiao_zi_manger_01.setTextSize(18);
                    activity_jiao_zi_manger_02.setTextSize(15);
                    activity_jiao_zi_manger_03.setTextSize(15);
                    activity_jiao_zi_manger_view_01
                            .setVisibility(View.VISIBLE);
                    activity_jiao_zi_manger_view_02
                            .setVisibility(View.INVISIBLE);
                    activity_jiao_zi_manger_view_03
                            .setVisibility(View.INVISIBLE);
                    COUNT = 20;
                    // type must be set before base_squaregetlist, which reads it for the "type"
                    // and "dz" parameters and for the copy its callback branches on.
                    type = "同城";
                    base_squaregetlist();
                    // Shows the tag strip for the two feeds that send bq.
                    home_tab_rl.setVisibility(View.VISIBLE);
                } else if (arg0 == 1) {
                    jsondata = new JSONArray();
                    pager_campus_nosv.setCurrentItem(1);
                    activity_jiao_zi_manger_01.setTextSize(15);
                    activity_jiao_zi_manger_02.setTextSize(18);
                    activity_jiao_zi_manger_03.setTextSize(15);
                    activity_jiao_zi_manger_view_01
                            .setVisibility(View.INVISIBLE);
                    activity_jiao_zi_manger_view_02
                            .setVisibility(View.VISIBLE);
                    activity_jiao_zi_manger_view_03
                            .setVisibility(View.INVISIBLE);
                    COUNT = 20;
                    // Set before the fetch so the request and FinishRefresh use "推荐".
                    type = "推荐";
                    base_squaregetlist();
                    home_tab_rl.setVisibility(View.VISIBLE);
                } else if (arg0 == 2) {
                    jsondata = new JSONArray();
                    pager_campus_nosv.setCurrentItem(2);
                    activity_jiao_zi_manger_01.setTextSize(15);
                    activity_jiao_zi_manger_02.setTextSize(15);
                    activity_jiao_zi_manger_03.setTextSize(18);
                    activity_jiao_zi_manger_view_01
                            .setVisibility(View.INVISIBLE);
                    activity_jiao_zi_manger_view_02
                            .setVisibility(View.INVISIBLE);
                    activity_jiao_zi_manger_view_03
                            .setVisibility(View.VISIBLE);
                    COUNT = 20;
                    // "关注" sends the follow and collection reloads, the pull listeners and
                    // FinishRefresh to the tab_03 path.
                    type = "关注";
                    base_squaregetgzlist();
                    // Hides the tag strip; base_squaregetgzlist sends no bq, so the tags would
                    // change nothing on this page.
                    home_tab_rl.setVisibility(View.GONE);
                }
            }

            // Scroll progress and scroll state are not used; only the settled page matters.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Handles the search button, the three title tabs, the double-tap area and the add button,
     * told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_more:
                // Opens SearchActivity with an int extra "type" of 1.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("type", 1));
                break;
            // Tab for page 0. These steps match the page-0 branch of the page-change listener.
            case R.id.activity_jiao_zi_manger_01:
                jsondata = new JSONArray();
                // Moves the pager to page 0; when the page actually changes, the page-change
                // listener also runs its page-0 branch.
                pager_campus_nosv.setCurrentItem(0);
                activity_jiao_zi_manger_01.setTextSize(18);
                activity_jiao_zi_manger_02.setTextSize(15);
                activity_jiao_zi_manger_03.setTextSize(15);
                activity_jiao_zi_manger_view_01.setVisibility(View.VISIBLE);
                activity_jiao_zi_manger_view_02.setVisibility(View.INVISIBLE);
                activity_jiao_zi_manger_view_03.setVisibility(View.INVISIBLE);
                COUNT = 20;
                // Set before the fetch so the "dz" parameter is added and the callback fills
                // tab_01.
                type = "同城";
                base_squaregetlist();
                home_tab_rl.setVisibility(View.VISIBLE);
                break;
            // Tab for page 1, the "推荐" feed.
            case R.id.activity_jiao_zi_manger_02:
                jsondata = new JSONArray();
                pager_campus_nosv.setCurrentItem(1);
                activity_jiao_zi_manger_01.setTextSize(15);
                activity_jiao_zi_manger_02.setTextSize(18);
                activity_jiao_zi_manger_03.setTextSize(15);
                activity_jiao_zi_manger_view_01.setVisibility(View.INVISIBLE);
                activity_jiao_zi_manger_view_02.setVisibility(View.VISIBLE);
                activity_jiao_zi_manger_view_03.setVisibility(View.INVISIBLE);
                COUNT = 20;
                type = "推荐";
                base_squaregetlist();
                home_tab_rl.setVisibility(View.VISIBLE);
                break;
            // Tab for page 2, the feed from base_squaregetgzlist; the tag strip is hidden there.
            case R.id.activity_jiao_zi_manger_03:
                jsondata = new JSONArray();
                pager_campus_nosv.setCurrentItem(2);
                activity_jiao_zi_manger_01.setTextSize(15);
                activity_jiao_zi_manger_02.setTextSize(15);
                activity_jiao_zi_manger_03.setTextSize(18);
                activity_jiao_zi_manger_view_01
                        .setVisibility(View.INVISIBLE);
                activity_jiao_zi_manger_view_02
                        .setVisibility(View.INVISIBLE);
                activity_jiao_zi_manger_view_03
                        .setVisibility(View.VISIBLE);
                COUNT = 20;
                type = "关注";
                base_squaregetgzlist();
                home_tab_rl.setVisibility(View.GONE);
                break;
            case R.id.pager_campus_goto:
                // Double tap: the first tap only records its time, and a second tap within 2000 ms
                // scrolls to the top. Taps at 0 ms and 1500 ms scroll; taps at 0 ms and 2500 ms
                // just record the new time.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    mExitTime = System.currentTimeMillis();
                } else {
                    Log.e("OrinKKKKK", "123123123");
                    // Scrolls tab_01 to its first row, whichever page is showing.
                    tab_01_noscrollgridview.getRefreshableView().setSelection(0);
                }
                break;
            case R.id.pager_campus_add:
                // Logged out users go to LoginActivity. Logged in users whose stored ATTESTTITLE
                // is "无" get a dialog that offers UserDataActivity; everyone else opens
                // ReleaseGCActivity.
                if (Utils.isLogin()) {
                    if (PreferenceUtil.getString("ATTESTTITLE", "").equals("无")) {
                        // The two buttons map to doLeft and doRight in the listener set below.
                        final UIAlertView delDialog = new UIAlertView(getActivity(), "温馨提示", "发布广场需要认证", "取消", "去认证");
                        delDialog.show();
                        delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                delDialog.dismiss();
                            }

                            @Override
                            public void doRight() {
                                // Opens the user data screen, then closes the dialog.
                                startActivity(new Intent(getActivity(), UserDataActivity.class));
                                delDialog.dismiss();
                            }
                        });
                    } else {
                        // Starts the publish screen; Utils.putIntent fills the intent first.
                        Intent intent = new Intent(getActivity(),
                                ReleaseGCActivity.class);
                        Utils.putIntent(intent);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取列表
     */
    public void base_squaregetlist() {
        // Sends a GET to base_squaregetlist with page "1", count COUNT, empty keywords, the stored
        // USER_ID, bq, type and a value from Utils.getrandom() as "Orin". Only the "同城" type adds
        // "dz" with MyApplication.nowcity.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        // The request count is COUNT as text, e.g. "40" after one pull-up.
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("bq", bq);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("Orin", Utils.getrandom() + "");
        if (type.equals("同城")) {
            params.addQueryStringParameter("dz", MyApplication.nowcity);
        }
        // A final copy is needed inside the anonymous callback, and it keeps the value that was
        // sent even if type changes before the response.
        final String reqType = type;
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squaregetlist,
                params, new RequestCallBack<String>() {
                    // The annotation only affects lint; it does not limit what runs at run time.
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("OrinS---广场",responseInfo.result+"");
                        try {
                            // A body that is not JSON, or one without "status" or "data", throws
                            // JSONException. It is printed, and the code still goes on to dismiss
                            // the dialog and end the refresh.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                // This branches on the type the request was sent with, so a
                                // response that arrives after a page switch fills its own list.
                                // Only "同城" and "推荐" are handled here. With type "关注" the data is not
                                // stored, and only the dialog and the refresh state are reset.
                                if (reqType.equals("同城")) {
                                    // The outer array and adapter1 now refer to the same parsed
                                    // array, so the adapter shows exactly this response.
                                    jsondata = jsonObject.getJSONArray("data");
                                    adapter1.jsondata = jsondata;
                                    // COUNT of 20 means a first page, so the adapter is
                                    // re-attached and the list starts again from the top; any
                                    // larger count notifies the adapter so the rows grow in place.
                                    if (COUNT == 20) {
                                        tab_01_noscrollgridview.setAdapter(adapter1);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                    // While addloading's flag is set, the header stays so it can
                                    // be removed later by getView once the matching video row is
                                    // bound.
                                    if (!isloading) {
                                        ((ListView) tab_01_noscrollgridview.getRefreshableView()).removeHeaderView(Loadview);
                                    }
                                    // At least 20 rows, e.g. a full first page, turns on pull-up
                                    // as well. With 12 rows the mode stays as it was; this code
                                    // never narrows it again.
                                    if (jsondata.length() > 19) {
                                        tab_01_noscrollgridview.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                    // Resets the flag that onResume checks, so the next resume
                                    // does not reload again.
                                    PreferenceUtil.putString("删除广场", "No");
                                } else if (reqType.equals("推荐")) {
                                    // Same handling as the "同城" branch, applied to adapter2 and
                                    // tab_02.
                                    jsondata = jsonObject.getJSONArray("data");
                                    adapter2.jsondata = jsondata;
                                    if (COUNT == 20) {
                                        tab_02_noscrollgridview.setAdapter(adapter2);
                                    } else {
                                        adapter2.notifyDataSetChanged();
                                    }
                                    if (!isloading) {
                                        ((ListView) tab_02_noscrollgridview.getRefreshableView()).removeHeaderView(Loadview);
                                    }
                                    if (jsondata.length() > 19) {
                                        tab_02_noscrollgridview.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                    PreferenceUtil.putString("删除广场", "No");
                                }
                            } else {
                                // A non-200 status shows the server's "msg" as a toast and leaves
                                // the list as it was.
                                ToastUtil.showContent(getActivity(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both the 200 and non-200 paths, so the dialog closes and the
                        // pull spinner stops either way.
                        dia.dismiss();
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("OrinF-广场",msg);
                        ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                        dia.dismiss();
                        new FinishRefresh().execute();
                    }
                });

    }

    /**
     * 获取关注列表
     */
    private void base_squaregetgzlist() {
        // Sends a GET to base_squaregetgzlist with page "1", count COUNT and the stored USER_ID;
        // it sends no type, bq, dz or "Orin".
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("userid", PreferenceUtil.getString(
                "USER_ID", ""));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_squaregetgzlist, params,
                new RequestCallBack<String>() {

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("OrinS---关注广场",responseInfo.result+"");
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                // The result goes to adapter3 and tab_03 whatever type is set when
                                // it arrives.
                                jsondata = jsonObject.getJSONArray("data");
                                adapter3.jsondata = jsondata;
                                // Same rule as the main feed: 20 re-attaches the adapter, a larger
                                // COUNT only notifies it.
                                if (COUNT == 20) {
                                    tab_03_noscrollgridview.setAdapter(adapter3);
                                } else {
                                    adapter3.notifyDataSetChanged();
                                }
                                if (!isloading) {
                                    ((ListView) tab_03_noscrollgridview.getRefreshableView()).removeHeaderView(Loadview);
                                }
                                // 20 or more rows enable pull-up on tab_03.
                                if (jsondata.length() > 19) {
                                    tab_03_noscrollgridview.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                PreferenceUtil.putString("删除广场", "No");
                            } else {
                                ToastUtil.showContent(getActivity(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached on the 200, non-200 and parse-error paths alike.
                        dia.dismiss();
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure toast, then the same dialog and refresh cleanup as on success.
                        Log.e("OrinF-关注广场",msg);
                        ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                        dia.dismiss();
                        new FinishRefresh().execute();
                    }
                });
    }

    /**
     * 收藏
     */
    private void base_collectioncreat(String id) {
        // Sends a GET to base_collectioncreat with the post's SQUARE_ID as "id", the stored
        // USER_ID and "Orin". On status 200 it reloads the current feed at the current COUNT.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString(
                "USER_ID", ""));
        params.addQueryStringParameter("Orin", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_collectioncreat, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("OrinS---收藏",responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                // On success the feed is reloaded at the current COUNT so the
                                // changed collection state is shown. The reload shows the
                                // shared dialog again, and the dismiss below closes it straight
                                // away.
                                if (type.equals("关注")) {
                                    base_squaregetgzlist();
                                } else {
                                    base_squaregetlist();
                                }
                            } else {
                                ToastUtil.showContent(getActivity(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes the dialog on every success path, including the non-200 and
                        // parse-error paths.
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure nothing is reloaded; the row keeps its old collection icon.
                        Log.e("OrinF-收藏",msg);
                        ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void base_collectiondel(String id) {
        // Sends a GET to base_collectiondel with the same parameters as base_collectioncreat and
        // reloads the current feed on status 200.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString(
                "USER_ID", ""));
        params.addQueryStringParameter("Orin", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_collectiondel, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("OrinS---取消收藏",responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                // "关注" reloads through base_squaregetgzlist; any other type
                                // reloads through base_squaregetlist.
                                if (type.equals("关注")) {
                                    base_squaregetgzlist();
                                } else {
                                    base_squaregetlist();
                                }
                            } else {
                                ToastUtil.showContent(getActivity(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs right after the reload call, so it also closes the dialog that the
                        // reload just showed.
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("OrinF-取消收藏",msg);
                        ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * 关注
     */
    private void base_attentioncreat(String userid) {
        // Sends a GET to base_attentioncreat with the stored USER_ID as "memberid" and the
        // author's MEMBERID as "userid". On status 200 it reloads the current feed so the follow
        // button text updates.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString(
                "USER_ID", ""));
        // "userid" here is the author to follow, not the current user.
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("Orin", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_attentioncreat, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("OrinS---关注",responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                // The reload keeps the current COUNT, so the list keeps its
                                // length.
                                if (type.equals("关注")) {
                                    base_squaregetgzlist();
                                } else {
                                    base_squaregetlist();
                                }
                            } else {
                                ToastUtil.showContent(getActivity(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes the dialog after the reload has shown it again.
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("OrinF-关注",msg);
                        ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * 取消关注
     */
    private void base_attentiondel(String userid) {
        // Sends a GET to base_attentiondel with the same "memberid" and "userid" pair as
        // base_attentioncreat, and reloads the current feed on status 200.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString(
                "USER_ID", ""));
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("Orin", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_attentiondel, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("OrinS---取消关注",responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                // The reload follows the current type, whichever list the tapped
                                // row sits in.
                                if (type.equals("关注")) {
                                    base_squaregetgzlist();
                                } else {
                                    base_squaregetlist();
                                }
                            } else {
                                ToastUtil.showContent(getActivity(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached on every success path.
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("OrinF-取消关注",msg);
                        ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Feed row adapter. There are three instances, one per list, and each reads its own jsondata
     * by position. Row listeners capture the position at bind time and read jsondata at click
     * time.
     */
    class GuangChang extends BaseAdapter {
        // This list's rows, copied from the outer jsondata when this list is refreshed.
        JSONArray jsondata = new JSONArray();

        /**
         * One row per element of this adapter's own array; before the first response the array is
         * empty and the list has no rows.
         */
        @Override
        public int getCount() {
            return jsondata.length();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.guangchang_item, null);
                holder = new ViewHolder();
                holder.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                holder.look_item_sg = (NoScrollGridView) view.findViewById(R.id.look_item_sg);
                holder.look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) view.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) view.findViewById(R.id.look_item_pl);
                holder.look_item_bq = (TextView) view.findViewById(R.id.look_item_bq);
                holder.look_item_share = (TextView) view.findViewById(R.id.look_item_share);
                holder.guanchang_ic = (ImageView) view.findViewById(R.id.guanchang_ic);
                holder.guangchang_item_guanzhu = (TextView) view.findViewById(R.id.guangchang_item_guanzhu);
                holder.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                view.setTag(holder);
            }
            try {
                // A comma-separated IMAGES value fills the grid. One image uses one column and
                // more use three, e.g. "a,b" gives three columns with two cells.
                if (jsondata.getJSONObject(i).has("IMAGES")) {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    String[] array = jsondata.getJSONObject(i).getString("IMAGES").split(",");
                    if (array.length == 1) {
                        holder.look_item_sg.setNumColumns(1);
                    } else {
                        holder.look_item_sg.setNumColumns(3);
                    }
                    // The video, the post TYPE and CONTENT go to the grid adapter, which uses them
                    // for the play screen; without VIDEO an empty string is passed.
                    if (jsondata.getJSONObject(i).has("VIDEO")) {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(array, jsondata.getJSONObject(i).getString("TYPE"),
                                jsondata.getJSONObject(i).getString("VIDEO"), jsondata.getJSONObject(i).getString("CONTENT")));
                    } else {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(array, jsondata.getJSONObject(i).getString("TYPE"), "", jsondata.getJSONObject(i).getString("CONTENT")));
                    }
                } else {
                    // Rows without IMAGES hide the grid, so its item click below can only fire for
                    // rows that have IMAGES.
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                // Tags are formatted and shown for every row; rows without BQ hide look_item_bq.
                // Example: a BQ of "a,b" becomes "#a  #b".
                if (jsondata.getJSONObject(i).has("BQ")) {
                    // Splits on commas and joins with two spaces, putting "#" before each part.
                    String[] strings = jsondata.getJSONObject(i).getString("BQ").split(",");
                    String s = "";
                    for (int j = 0; j < strings.length; j++) {
                        if (s.equals("")) {
                            s = "#" + strings[j];
                        } else {
                            s = s + "  #" + strings[j];
                        }
                    }
                    holder.look_item_bq.setText(s);
                    holder.look_item_bq.setVisibility(View.VISIBLE);
                } else {
                    holder.look_item_bq.setVisibility(View.GONE);
                }
                if (jsondata.getJSONObject(i).has("VIDEO")) {
                    // The Loadview header is removed once a row whose VIDEO equals the stored
                    // "loading" value is bound. The stored value is cleared first, so this happens
                    // only once. The removal targets the list that binds the row.
                    if (PreferenceUtil.getString("loading", "").equals(jsondata.getJSONObject(i).getString("VIDEO"))) {
                        PreferenceUtil.putString("loading", "");
                        ((ListView) viewGroup).removeHeaderView(Loadview);
                    }
                }
                // NICK and AVATAR are read with getString, so a row without either key stops
                // binding here.
                holder.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                Utils.BJSloadImg(getActivity(), jsondata.getJSONObject(i).getString("AVATAR"), holder.look_item_pic);
                if (jsondata.getJSONObject(i).has("CONTENT")) {
                    if (jsondata.getJSONObject(i).getString("CONTENT").equals("") || jsondata.getJSONObject(i).getString("CONTENT").equals(" ")) {
                        holder.look_item_content.setVisibility(View.GONE);
                    } else {
                        holder.look_item_content.setText(jsondata.getJSONObject(i).getString("CONTENT"));
                        holder.look_item_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.look_item_content.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, so a recycled row opens the profile of the
                // post it now shows.
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            // The author's MEMBERID is sent as the "USERID" extra.
                            intent.putExtra("USERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                // The describe line is Utils.getSJC applied to CREATED and the current date from
                // Utils.getCurrentDate2.
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(i).getString("CREATED"), Utils.getCurrentDate2()));
                // SUM3 fills look_item_zan, SUM2 fills look_item_pl and SUM1 fills
                // look_item_share.
                holder.look_item_zan.setText(jsondata.getJSONObject(i).getString("SUM3"));
                holder.look_item_pl.setText(jsondata.getJSONObject(i).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(i).getString("SUM1"));
                // islike "1" gives the green icon and #1db584 text; any other value gives the grey
                // icon and #708090.
                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                    holder.look_item_share.setCompoundDrawables(drawabledownxin, null, null, null);
                    holder.look_item_share.setTextColor(Color.parseColor("#1db584"));
                } else {
                    holder.look_item_share.setCompoundDrawables(drawableupxin, null, null, null);
                    holder.look_item_share.setTextColor(Color.parseColor("#708090"));
                }
                // isattention "1" shows "已关注"; any other value shows "关注".
                if (jsondata.getJSONObject(i).getString("isattention").equals("1")) {
                    holder.guangchang_item_guanzhu.setText("已关注");
                } else {
                    holder.guangchang_item_guanzhu.setText("关注");
                }
                // Reads the row when tapped, so the check uses whatever array this adapter holds
                // at that moment.
                holder.guangchang_item_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logged-out users are sent to LoginActivity instead.
                        if (Utils.isLogin()) {
                            try {
                                // An isattention of "1" unfollows through base_attentiondel; any
                                // other value calls base_attentioncreat. Both reload the feed on
                                // success.
                                if (jsondata.getJSONObject(i).getString("isattention").equals("1")) {
                                    base_attentiondel(jsondata.getJSONObject(i).getString("MEMBERID"));
                                } else {
                                    base_attentioncreat(jsondata.getJSONObject(i).getString("MEMBERID"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                });
                // Collection toggle: an iscollection of "0" creates the collection, and any other
                // value deletes it. Both reload the feed on success.
                holder.guanchang_ic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isLogin()) {
                            try {
                                if (jsondata.getJSONObject(i).getString("iscollection").equals("0")) {
                                    base_collectioncreat(jsondata.getJSONObject(i).getString("SQUARE_ID"));
                                } else {
                                    base_collectiondel(jsondata.getJSONObject(i).getString("SQUARE_ID"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                });
                // The icon checks for "1": "1" shows shoucang_huang and any other value shows
                // shoucanghei.
                if (jsondata.getJSONObject(i).getString("iscollection").equals("1")) {
                    holder.guanchang_ic.setImageResource(R.mipmap.shoucang_huang);
                } else {
                    holder.guanchang_ic.setImageResource(R.mipmap.shoucanghei);
                }
                // Tapping the row opens SquareActivity with "type" set to "外部" and the row's
                // fields as extras; IMAGES and VIDEO default to "" when missing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Utils.putIntent runs before the extras are added.
                        Intent intent = new Intent(getActivity(), SquareActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "外部");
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
                            // Rows without images still send an IMAGES extra, as "".
                            if (jsondata.getJSONObject(i).has("IMAGES")) {
                                intent.putExtra("IMAGES", jsondata.getJSONObject(i).getString("IMAGES"));
                            } else {
                                intent.putExtra("IMAGES", "");
                            }
                            if (jsondata.getJSONObject(i).has("VIDEO")) {
                                intent.putExtra("VIDEO", jsondata.getJSONObject(i).getString("VIDEO"));
                            } else {
                                intent.putExtra("VIDEO", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                // Tapping an image cell opens the same detail screen as tapping the row; IMAGES
                // always exists here because the grid is shown only for rows that have it.
                holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int ii, long l) {
                        Intent intent = new Intent(getActivity(), SquareActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "外部");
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
                            if (jsondata.getJSONObject(i).has("IMAGES")) {
                                intent.putExtra("IMAGES", jsondata.getJSONObject(i).getString("IMAGES"));
                            }
                            if (jsondata.getJSONObject(i).has("VIDEO")) {
                                intent.putExtra("VIDEO", jsondata.getJSONObject(i).getString("VIDEO"));
                            } else {
                                intent.putExtra("VIDEO", "");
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

        /**
         * Rows are read from the array by position, so no item object is returned.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Shared by both adapters. GuangChang fills the look_item and guangchang fields, and
     * TentativeMoreAdapter fills only tentative_more_img and tentative_gif_img.
     */
    class ViewHolder {
        TextView look_item_username;
        CircularImage look_item_pic;
        TextView look_item_describe;
        TextView look_item_content;
        NoScrollGridView look_item_sg;
        TextView look_item_zan;
        TextView look_item_pl;
        TextView look_item_share;
        ImageView guanchang_ic;
        TextView guangchang_item_guanzhu;
        RelativeLayout look_item_zan_ll;
        TextView look_item_attention;
        ImageView tentative_more_img;
        TextView tentative_gif_img;
        TextView look_item_bq;
    }

    /**
     * Image cells for one post. It holds the split IMAGES array, the post TYPE, the VIDEO value
     * and the CONTENT used as the play screen title.
     */
    class TentativeMoreAdapter extends BaseAdapter {
        String[] array;
        String type, video, title;

        public TentativeMoreAdapter(String[] array, String type, String video, String title) {
            this.array = array;
            this.type = type;
            this.video = video;
            this.title = title;
        }

        @Override
        public int getCount() {
            // At most three cells: two images give 2 cells, five images give 3.
            if (array.length < 3) {
                return array.length;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                // A single image uses the yy_tiem layout and several use xx_tiem. One adapter's
                // array length never changes, so recycled cells keep a matching layout.
                if (array.length == 1) {
                    view = View.inflate(getContext(), R.layout.yy_tiem, null);
                } else {
                    view = View.inflate(getContext(), R.layout.xx_tiem, null);
                }
                holder = new ViewHolder();
                holder.tentative_more_img = (ImageView) view.findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img = (TextView) view.findViewById(R.id.tentative_gif_img);
                // The holder stored on the view is reused the next time this cell is recycled.
                view.setTag(holder);// 将holder存储到缓存的view对象中
            }
            // Loads the i-th image URL into the cell.
            Utils.BJSloadImg(getActivity(), array[i], holder.tentative_more_img);
            // TYPE "2" shows tentative_gif_img and makes the image open PlayVideoActivity with
            // VIDEO, TITLE and this image. Other types set no listener, so the grid's item click
            // handles the tap.
            if (type.equals("2")) {
                holder.tentative_gif_img.setVisibility(View.VISIBLE);
                holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // VIDEO may be "" when the post had no VIDEO key.
                        startActivity(new Intent(getActivity(), PlayVideoActivity.class)
                                .putExtra("VIDEO", video).putExtra("TITLE", title).putExtra("IMAGE", array[i]));
                    }
                });
            } else {
                holder.tentative_gif_img.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Public entry that marks a pending upload. The first call clears jsondata and fetches the
     * current feed; each call fills Loadview with the stored AVATAR, USERNAME and the current
     * date, then adds it as a header to the list that type selects.
     */
    public void addloading() {
        // Keeps feed callbacks from removing the header that is attached below.
        isloading = true;
        if (index == 0) {
            index = 1;
            // Cleared before the fetch; the response then refills it.
            jsondata = new JSONArray();
            base_squaregetlist();
        }
        CircularImage circularImage = (CircularImage) Loadview.findViewById(R.id.look_item_pic);
        TextView txt_username = (TextView) Loadview.findViewById(R.id.look_item_username);
        TextView txt_describe = (TextView) Loadview.findViewById(R.id.look_item_describe);
        // The stored avatar and name of the current user fill the placeholder row.
        Utils.BJSloadImg(getActivity(), PreferenceUtil.getString("AVATAR", ""), circularImage);
        txt_username.setText(PreferenceUtil.getString("USERNAME", ""));
        txt_describe.setText(Utils.getCurrentDate2());
        // Same type to list mapping as FinishRefresh: "推荐" is tab_02, "同城" is tab_01 and anything
        // else tab_03.
        if (type.equals("推荐")) {
            tab_02_noscrollgridview.getRefreshableView().addHeaderView(Loadview);
        } else if (type.equals("同城")) {
            tab_01_noscrollgridview.getRefreshableView().addHeaderView(Loadview);
        } else {
            tab_03_noscrollgridview.getRefreshableView().addHeaderView(Loadview);
        }
    }

    /**
     * Pager adapter over a fixed list of page views. Each page view is its own key object, which
     * isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mListViews with its list and adapter, ready to
            // be added again.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page at index 0 of the container and returns the view itself as the page
            // key.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            // Three pages here, one per list.
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Matches the key returned by instantiateItem, which is the page view itself.
            return arg0 == arg1;
        }
    }


    /**
     * Ends the pull-to-refresh state after a short delay. The background step only waits, and
     * onPostExecute runs on the main thread where the list may be touched.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Waits one second; an interrupt ends the wait early and is ignored.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Calls onRefreshComplete on the list that matches type when the task finishes, which
            // stops its pull spinner.
            if (type.equals("推荐")) {
                tab_02_noscrollgridview.onRefreshComplete();
            } else if (type.equals("同城")) {
                tab_01_noscrollgridview.onRefreshComplete();
            } else {
                tab_03_noscrollgridview.onRefreshComplete();
            }
        }
    }

    /**
     * Reloads the feed when the stored "删除广场" flag is "OK". The reload uses the current type and
     * COUNT, and a 200 response sets the flag back to "No".
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is checked on each resume, so every return to this fragment after it is set to
        // "OK" triggers a reload until a response clears it.
        if (PreferenceUtil.getString("删除广场", "").equals("OK")) {
            base_squaregetlist();
        }
    }

    /**
     * 当栏目项发生变化时候调用
     */
    private void initTabColumn(final JSONArray array) throws JSONException {
        // Removing the old columns first keeps a repeated call from doubling the strip.
        mRadioGroup_content.removeAllViews();
        final JSONArray jsonArray = new JSONArray();
        // Prepended so the strip always has at least one column, even for an empty server list,
        // and getChildAt(0) below has a view.
        jsonArray.put(new JSONObject().put("TITLE", "全部"));
        for (int i = 0; i < array.length(); i++) {
            jsonArray.put(array.getJSONObject(i));
        }
        // One more than the server's tag count because of the "全部" entry.
        int count = jsonArray.length();
        // Passes the screen width field and the column container to the scroll view.
        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, null, null, null, null);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            final TextView columnTextView = new TextView(getActivity());
            columnTextView.setTextSize(14);
            columnTextView.setTextColor(Color.BLACK);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(0, 15, 55, 15);
            // The id equals the column's index in jsonArray.
            columnTextView.setId(i);
            columnTextView.setText("#" + jsonArray.getJSONObject(i).getString("TITLE"));
            columnTextView.setSelected(false);
            columnTextView.setTextColor(Color.parseColor("#000000"));
            // With columnSelectIndex 0 only the "全部" column starts selected.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // This loop's i is the child index. Columns were added at positions 0 to
                    // count-1 in jsonArray order, so child i and jsonArray entry i are the same
                    // tag.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localView = (TextView) mRadioGroup_content
                                .getChildAt(i);
                        // Every other column is deselected and turned black; the tapped one is
                        // selected, turned blue and used as the filter.
                        if (localView != v) {
                            localView.setSelected(false);
                            localView.setTextColor(Color.parseColor("#000000"));
                        } else {
                            localView.setSelected(true);
                            localView.setTextColor(Color.parseColor("#085087"));
                            try {
                                local = i;
                                // A new tag starts again from the first 20 rows.
                                COUNT = 20;
                                // The tag title with every "#" removed becomes bq.
                                bq = jsonArray.getJSONObject(i).getString("TITLE").replace("#", "");
                                // The reload uses the current type, so the filter applies to the
                                // "同城" or "推荐" feed.
                                base_squaregetlist();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Inserted at index i so the order of the children follows jsonArray.
            mRadioGroup_content.addView(columnTextView, i, params);
        }
        try {
            // Highlights the "全部" column, matching the bq reset below.
            TextView localView = (TextView) mRadioGroup_content.getChildAt(0);
            localView.setTextColor(Color.parseColor("#085087"));
            bq = "全部";
            // First feed request after the tags arrive; on the start page it fills tab_02 with
            // "推荐" rows.
            base_squaregetlist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取标签
     */
    private void base_bqgetlist() {
        // Sends a GET to base_bqgetlist with only "Orin". On status 200 its "data" array builds
        // the tag strip; any other status, a parse error or a network failure shows a toast, and
        // no feed request is sent from this path.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Orin", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_bqgetlist, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("OrinS---获得标签",responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                // initTabColumn ends by calling base_squaregetlist, so the dialog
                                // it shows is closed again by the dismiss below.
                                initTabColumn(jsonObject.getJSONArray("data"));
                            } else {
                                ToastUtil.showContent(getActivity(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes the dialog on the 200, non-200 and parse-error paths.
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("OrinF-获得标签",msg);
                        // A failure leaves the tag strip empty and the lists without rows until
                        // the user pulls or switches tabs.
                        ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                        dia.dismiss();
                    }
                });
    }

    /**
     * Clears the static reference only while it still points to this instance, so a newer instance
     * that has already set itself keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (campuspager == this) {
            campuspager = null;
        }
    }
}
