/*
 * Lists the goods of one category, named by the "goodtype" intent extra, as a two-column
 * pull-to-refresh list fetched ten at a time from MouthpieceUrl.base_itemgetlist. Tab clicks, the
 * sort toggle, the search box and pull gestures change the shared fields type and currentPage or
 * the search text, then call base_itemgetlist, which sends them as query parameters. Its callback
 * either replaces arr1 with a new adapter for page 1 or appends to arr1 for later pages, stepping
 * currentPage back when a later page fails or comes back empty. A list response for the current
 * page ends by running FinishRefresh to close the pull indicator. A separate request at start-up
 * loads category data into ListViewRadioLetAdapter instances.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.bralevex.ziang.pepe.adapter.ListViewRadioLetAdapter;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：根据分类展示商品列表<br>
 */
public class TypeGoodsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Drawer container from the injected layout; onCreate registers mDrawerToggle on it as its
     * drawer listener.
     */
    @ViewInject(R.id.main_left)
    private DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;

    //各种弹框
    HttpDialog dia;

    //搜索
    @ViewInject(R.id.homepager_search)
    EditText homepager_search;
    @ViewInject(R.id.activity_eke_tang_ll)
    LinearLayout activity_eke_tang_ll;
    @ViewInject(R.id.activity_search_submit)
    TextView activity_search_submit;
    @ViewInject(R.id.home_title_more)
    RelativeLayout home_title_more;

    //分类
    @ViewInject(R.id.type_goods_title)
    TextView type_goods_title;

    @ViewInject(R.id.let_lieidle_back)
    RelativeLayout let_lieidle_back;
    //综合
    @ViewInject(R.id.let_lieidle_myschool)
    TextView let_lieidle_myschool;
    //销量
    @ViewInject(R.id.let_lieidle_word)
    TextView let_lieidle_word;
    //升序降序
    @ViewInject(R.id.let_lieidle_px)
    TextView let_lieidle_px;
    //筛选
    @ViewInject(R.id.let_lieidle_fl)
    TextView let_lieidle_fl;

    /**
     * adapter and adapter2 are built in base_goodstypegetgoodtypebyparentid from summary or
     * describe, whichever branch that response takes.
     */
    ListViewRadioLetAdapter adapter, adapter2;
    /**
     * onCreate starts both arrays empty, so they are non-null before the category response
     * arrives.
     */
    JSONArray summary, describe;
    /**
     * Backing array of the goods list; page 1 replaces it and later pages append to it in place,
     * so the adapter holding the same reference sees the new items.
     */
    private JSONArray arr1;
    /**
     * Sort mode sent as the "type" query parameter; onClick only ever sets it to "综合", "销量", "升序"
     * or "降序".
     */
    private String type = "综合";
    /**
     * Last requested page, starting at 1; pull-up raises it before the request and the callbacks
     * lower it again when that page yields nothing.
     */
    public int currentPage = 1;
    /**
     * Direction toggle for the sort tab: 2 means the next tap picks ascending, 0 means it picks
     * descending. The other tabs do not reset it.
     */
    private int px = 2;

    @ViewInject(R.id.let_lieidle_gv)
    PullToRefreshListView let_lieidle_gv;
    @ViewInject(R.id.iv_tab_bottom_img)
    ImageView cursorIv;
    private static final int TAB_COUNT = 4;//tab的个数
    /**
     * Tab the cursor currently sits under, used by startanim as the animation's start position.
     */
    private int current_index = 0;// 当前tab的下标
    /**
     * Left margin that centres the cursor image inside one quarter of the screen width, set by
     * initImageView.
     */
    private int offset = 0;

    /**
     * Tab labels indexed like startanim's argument: 0 综合, 1 销量, 2 sort, 3 筛选.
     */
    private TextView[] titles;
    private int lineWidth;

    /**
     * The API level matches setStatusBarColor, which needs Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_type_goods);
        // Injection fills the @ViewInject fields, so it must run after setContentView and before
        // any of them is touched.
        ViewUtils.inject(this);
        Window window = getWindow();
// 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        // dia must exist before base_itemgetlist runs, since that method shows it at once; outside
        // taps cannot dismiss it.
        dia = new HttpDialog(TypeGoodsActivity.this);
        dia.setCanceledOnTouchOutside(false);
        type_goods_title.setText(getIntent().getStringExtra("goodtype"));

        initView();
        summary = new JSONArray();
        describe = new JSONArray();

        //将drawer关联到toggle  
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // titles must be filled before any tab click reaches startanim, which indexes it.
        titles = new TextView[]{let_lieidle_myschool, let_lieidle_word, let_lieidle_px, let_lieidle_fl};
        initImageView();//初始化ImageView
        // Starts page 1 of the list and the category request; both run asynchronously and
        // independently.
        base_itemgetlist();
        base_goodstypegetgoodtypebyparentid();
    }

    private void initView() {
        let_lieidle_back.setOnClickListener(this);
        let_lieidle_myschool.setOnClickListener(this);
        let_lieidle_word.setOnClickListener(this);
        let_lieidle_px.setOnClickListener(this);
        let_lieidle_fl.setOnClickListener(this);
        activity_search_submit.setOnClickListener(this);
        home_title_more.setOnClickListener(this);

        // The (false, true) proxy labels the pull-up load-more indicator, the (true, false) proxy
        // the pull-down refresh indicator.
        let_lieidle_gv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        let_lieidle_gv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        let_lieidle_gv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        let_lieidle_gv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        let_lieidle_gv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        let_lieidle_gv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        let_lieidle_gv.setMode(PullToRefreshBase.Mode.BOTH);
        let_lieidle_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                base_itemgetlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances only once a first page has produced an adapter; before that, a
                // pull-up just requests page 1 again.
                if (noscrollgridviewadapter != null) currentPage++;
                base_itemgetlist();
            }
        });
        homepager_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled; an empty box consumes the action without
                // a request, otherwise the list reloads from page 1 with the typed text as
                // keywords.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(homepager_search.getText().toString()))
                        return true;
                    currentPage = 1;
                    base_itemgetlist();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the search bar by swapping the title's more and back buttons for the search
            // field and submit button.
            case R.id.home_title_more:
                activity_eke_tang_ll.setVisibility(View.VISIBLE);
                activity_search_submit.setVisibility(View.VISIBLE);
                home_title_more.setVisibility(View.GONE);
                let_lieidle_back.setVisibility(View.GONE);
                break;
            // This button closes the search bar, clears the text and reloads page 1, so that
            // reload is sent with an empty keywords parameter.
            case R.id.activity_search_submit:
                activity_eke_tang_ll.setVisibility(View.GONE);
                activity_search_submit.setVisibility(View.GONE);
                home_title_more.setVisibility(View.VISIBLE);
                let_lieidle_back.setVisibility(View.VISIBLE);
                homepager_search.setText("");
                currentPage = 1;
                base_itemgetlist();
                break;
            case R.id.let_lieidle_back:
                finish();
                break;
            case R.id.let_lieidle_myschool:
                // Re-tapping the tab already in effect only moves the cursor; otherwise the tab
                // highlights itself, greys the other two, resets the sort arrow to the neutral
                // up-down icon and reloads page 1.
                if (!type.equals("综合")) {
                    let_lieidle_myschool.setTextColor(Color.parseColor("#1db584"));
                    let_lieidle_word.setTextColor(Color.parseColor("#9e9e9e"));
                    let_lieidle_px.setTextColor(Color.parseColor("#9e9e9e"));

                    //上下箭头
                    Drawable drawable = getResources().getDrawable(R.mipmap.sj_upanddown);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    let_lieidle_px.setCompoundDrawables(null, null, drawable, null);

                    type = "综合";
                    currentPage = 1;
                    base_itemgetlist();
                }
                startanim(0);
                break;
            case R.id.let_lieidle_word:
                if (!type.equals("销量")) {
                    let_lieidle_word.setTextColor(Color.parseColor("#1db584"));
                    let_lieidle_myschool.setTextColor(Color.parseColor("#9e9e9e"));
                    let_lieidle_px.setTextColor(Color.parseColor("#9e9e9e"));

                    //上下箭头
                    Drawable drawable = getResources().getDrawable(R.mipmap.sj_upanddown);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    let_lieidle_px.setCompoundDrawables(null, null, drawable, null);

                    type = "销量";
                    currentPage = 1;
                    base_itemgetlist();
                }
                startanim(1);
                break;
            case R.id.let_lieidle_px:
                // Each tap flips direction: from px 2 to ascending with the up arrow (px 0), from
                // 0 to descending with the down arrow (px 2). Because px survives other tabs,
                // tapping sort, then 销量, then sort again gives descending.
                if (px == 2) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.px_up);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    let_lieidle_px.setCompoundDrawables(null, null, drawable, null);
                    px = 0;
                    type = "升序";
                } else if (px == 0) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.px_down);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    let_lieidle_px.setCompoundDrawables(null, null, drawable, null);
                    px = 2;
                    type = "降序";
                }
                let_lieidle_px.setTextColor(Color.parseColor("#1db584"));
                let_lieidle_word.setTextColor(Color.parseColor("#9e9e9e"));
                let_lieidle_myschool.setTextColor(Color.parseColor("#9e9e9e"));
                // Unlike the other tabs, the sort tab reloads on every tap, since every tap
                // changes type.
                currentPage = 1;
                base_itemgetlist();

                startanim(2);
                break;
            case R.id.let_lieidle_fl:
                break;
        }
    }

    public void base_itemgetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        // Each request asks for ten goods of the intent's category, filtered by the current search
        // text and ordered by type.
        params.addQueryStringParameter("count", "" + 10);
        params.addQueryStringParameter("page", "" + currentPage);
        // The page number is captured so the callbacks can tell whether this response still
        // matches currentPage after later requests.
        final int page = currentPage;
        params.addQueryStringParameter("belong", getIntent().getStringExtra("goodtype"));
        params.addQueryStringParameter("keywords", homepager_search.getText().toString());
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("Kelvo", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_itemgetlist, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The dialog closes before the staleness check; a response for a page that is no
                // longer current is then ignored entirely, including the refresh completion.
                dia.dismiss();
                if (page != currentPage) return;
                Log.e("KelvoS---分类列表", arg0.result);
                try {
                    JSONObject json = new JSONObject(arg0.result);
                    if ("200".equals(json.getString("status"))) {
                        // Page 1 swaps in a fresh array and a fresh adapter, discarding everything
                        // loaded before.
                        if (page == 1) {
                            arr1 = json.getJSONArray("data");
                            noscrollgridviewadapter = new NoscrollgridviewAdapter(arr1);
                            let_lieidle_gv.setAdapter(noscrollgridviewadapter);
                        } else {
                            // An empty later page marks the end: currentPage steps back so the
                            // next pull-up asks for the same page again. For example, an empty
                            // page 3 leaves currentPage at 2.
                            if (json.getJSONArray("data").length() == 0) {
                                ToastUtil.showContent(TypeGoodsActivity.this, "没有更多了");
                                currentPage--;
                            } else {
                                // Appends each item to arr1 and notifies the adapter once, after
                                // the last one.
                                for (int i = 0; i < json.getJSONArray("data").length(); i++) {
                                    arr1.put(json.getJSONArray("data").getJSONObject(i));
                                    if (i == json.getJSONArray("data").length() - 1) {
                                        noscrollgridviewadapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-200 status rolls a later page back like an empty one, while page 1
                        // stays at 1; the server's msg is shown.
                        if (page > 1) currentPage--;
                        ToastUtil.showContent(TypeGoodsActivity.this, json.getString("msg") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached even after a JSONException, so the pull indicator still completes for a
                // current response.
                dia.dismiss();
                //通知刷新完成
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("KelvoF-分类列表", arg1);
                // Rolls back only if no newer request has changed currentPage since, and never
                // below page 1.
                if (page == currentPage && page > 1) currentPage--;
                ToastUtil.showContent(TypeGoodsActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                //通知刷新完成
                new FinishRefresh().execute();
            }
        });

    }

    /**
     * Fetches category data with only the Kelvo parameter; the result goes to summary and adapter
     * or to describe and adapter2, depending on type.
     */
    private void base_goodstypegetgoodtypebyparentid() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Kelvo", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_sortgetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("KelvoS---商品类目", arg0.result);
                try {
                    JSONObject json = new JSONObject(arg0.result);
                    // Success here is the string "true" under "success", unlike the list call,
                    // which checks "200" under "status".
                    if ("true".equals(json.getString("success"))) {
                        // type holds one of the sort labels set in onClick, never "0" in this
                        // class, so the response lands in describe and adapter2.
                        if (type.equals("0")) {
                            summary = json.getJSONArray("data");
                            adapter = new ListViewRadioLetAdapter(TypeGoodsActivity.this);
                            adapter.setStr(summary);
                            adapter.setSelection(0);
                        } else {
                            describe = json.getJSONArray("data");
                            adapter2 = new ListViewRadioLetAdapter(TypeGoodsActivity.this);
                            adapter2.setStr(describe);
                            adapter2.setSelection(0);
                        }
                    } else {
                        ToastUtil.showContent(TypeGoodsActivity.this, json.getString("msg") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("KelvoF-商品类目", arg1);
                ToastUtil.showContent(TypeGoodsActivity.this, "请求异常，请稍后重试");
            }
        });

    }

    //对应的适配器
    private NoscrollgridviewAdapter noscrollgridviewadapter;

    /**
     * Shows the goods two per row: row p holds item 2p in the left cell A and item 2p+1 in the
     * right cell B.
     */
    class NoscrollgridviewAdapter extends BaseAdapter {
        private JSONArray arr;

        public NoscrollgridviewAdapter(JSONArray arr) {
            super();
            this.arr = arr;
        }

        @Override
        public int getCount() {
            // Rounds half the item count up: 5 goods give 2 + 1 = 3 rows, 4 goods give 2 rows.
            if (arr.length() % 2 != 0) {
                return arr.length() / 2 + 1;
            } else {
                return arr.length() / 2;
            }
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is ignored.
            final View view = View.inflate(TypeGoodsActivity.this, R.layout.let_lieidle_lv_item, null);
            //A
            LinearLayout let_lieidle_lv_item_a = (LinearLayout) view.findViewById(R.id.let_lieidle_lv_item_a);
            ImageView goods_img_a = (ImageView) view.findViewById(R.id.goods_img_a);
            TextView goods_content_a = (TextView) view.findViewById(R.id.goods_content_a);
            TextView goods_price_a = (TextView) view.findViewById(R.id.goods_price_a);
            TextView goods_sale_a = (TextView) view.findViewById(R.id.goods_sale_a);
            //B
            LinearLayout let_lieidle_lv_item_b = (LinearLayout) view.findViewById(R.id.let_lieidle_lv_item_b);
            ImageView goods_img_b = (ImageView) view.findViewById(R.id.goods_img_b);
            TextView goods_content_b = (TextView) view.findViewById(R.id.goods_content_b);
            TextView goods_price_b = (TextView) view.findViewById(R.id.goods_price_b);
            TextView goods_sale_b = (TextView) view.findViewById(R.id.goods_sale_b);
            try {
                // Only the first of the comma-separated IMAGE URLs is loaded; the price gets the
                // 积分 suffix and the sales count the 销量 prefix.
                Utils.BJSloadImg(TypeGoodsActivity.this, arr.getJSONObject(position * 2).getString("IMAGE").split(",")[0], goods_img_a);
                goods_content_a.setText(arr.getJSONObject(position * 2).getString("TITLE"));
                goods_price_a.setText(arr.getJSONObject(position * 2).getString("PRICE") + "积分");
                goods_sale_a.setText("销量:" + arr.getJSONObject(position * 2).getString("SALE"));

                let_lieidle_lv_item_a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the goods detail, passing ITEM_ID under both the GOODS_ID and
                        // ITEM_ID keys with type 0. The item is read from arr at click time.
                        Intent intent = new Intent(TypeGoodsActivity.this, CommodityDataActivity.class);
                        try {
                            intent.putExtra("GOODS_ID", arr.getJSONObject(position * 2).getString("ITEM_ID"));
                            intent.putExtra("ITEM_ID", arr.getJSONObject(position * 2).getString("ITEM_ID"));
                            intent.putExtra("type", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Cell B is filled only when index 2p+1 exists; with 5 goods, row 2 holds item 4 on
            // the left, and 5 > 5 fails, so B is hidden.
            if (arr.length() > position * 2 + 1) {

                let_lieidle_lv_item_b.setVisibility(View.VISIBLE);
                try {
                    Utils.BJSloadImg(TypeGoodsActivity.this, arr.getJSONObject(position * 2 + 1).getString("IMAGE").split(",")[0], goods_img_b);
                    goods_content_b.setText(arr.getJSONObject(position * 2 + 1).getString("TITLE"));
                    goods_price_b.setText(arr.getJSONObject(position * 2 + 1).getString("PRICE") + "积分");
                    goods_sale_b.setText("销量:" + arr.getJSONObject(position * 2 + 1).getString("SALE"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                let_lieidle_lv_item_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TypeGoodsActivity.this, CommodityDataActivity.class);
                        try {
                            intent.putExtra("GOODS_ID", arr.getJSONObject(position * 2 + 1).getString("ITEM_ID"));
                            intent.putExtra("ITEM_ID", arr.getJSONObject(position * 2 + 1).getString("ITEM_ID"));
                            intent.putExtra("type", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
            } else {
                // INVISIBLE hides cell B but keeps its space in the row; its listener does
                // nothing.
                let_lieidle_lv_item_b.setVisibility(View.INVISIBLE);
                let_lieidle_lv_item_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            return view;
        }
    }

    /**
     * 滑动
     */
    public void startanim(int i) {
        Animation animation = null;
        // Step between tabs is one quarter of the screen. With a 1080 px screen and a 120 px
        // cursor: offset = (270 - 120) / 2 = 75, step = 2 * 75 + 120 = 270, so moving from tab 0
        // to tab 2 translates the cursor from 0 to 540.
        int two_one = offset * 2 + lineWidth;// 两个相邻页面的偏移量
        float from = current_index * two_one;
        float to = i * two_one;
        animation = new TranslateAnimation(from, to, 0, 0);
        animation.setFillAfter(true);// true:图片停在动画结束位置
        animation.setDuration(500);
        cursorIv.startAnimation(animation);
        // Runs after onClick's colouring, so colorPrimary overrides the #1db584 just set on the
        // chosen tab; only that tab is coloured here, and greying the others is left to onClick.
        titles[i].setTextColor(getResources().getColor(R.color.colorPrimary));
        current_index = i;
    }

    /**
     * 初始化游标
     */
    private void initImageView() {
        // Width in pixels of the cursor bitmap, used both for centring and for the per-tab step.
        lineWidth = BitmapFactory.decodeResource(getResources(),
                R.mipmap.tab_tag_selected).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Integer division; a cursor wider than a quarter of the screen would give a negative
        // offset.
        offset = (screenW / TAB_COUNT - lineWidth) / 2;
        Matrix matrix = new Matrix();
        // Places the cursor centred under tab 0 before any animation runs.
        matrix.postTranslate(offset, 0);
        cursorIv.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * Closes the pull indicator about one second after a response: doInBackground sleeps on a
     * worker thread, then onPostExecute calls onRefreshComplete on the UI thread. An interruption
     * is swallowed, so completion still follows.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            let_lieidle_gv.onRefreshComplete();
        }
    }
}
