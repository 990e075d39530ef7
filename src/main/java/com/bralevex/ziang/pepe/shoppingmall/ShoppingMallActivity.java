/*
 * Builds the shop's home screen: a banner carousel, four category buttons, search and cart
 * shortcuts, and a four-page pager whose pages each hold a grid of goods. onCreate injects the
 * views, wires every clickable view to onClick, sets up the cursor images and pager, then fires
 * two GET requests to the same list endpoint, one for the banner and one for the first tab's
 * goods. Selecting a page moves both cursor images, recolours both title rows, stores the page's
 * category in type and requests that category. A successful list response replaces the shared
 * array and notifies the current page's adapter. All four grid adapters read that one shared
 * array.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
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
import com.bralevex.ziang.pepe.activity.SearchItemsActivity;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingMallActivity extends AppCompatActivity implements View.OnClickListener {
    @ViewInject(R.id.qbsp_btn)
    private Button qbsp_btn;
    @ViewInject(R.id.xxzb_btn)
    private Button xxzb_btn;
    @ViewInject(R.id.dldg_btn)
    private Button dldg_btn;
    @ViewInject(R.id.zcpp_btn)
    private Button zcpp_btn;
    @ViewInject(R.id.iv_tab_bottom_img2)
    private ImageView cursorIv2;//光标指示器TOP
    @ViewInject(R.id.store_main_rv)
    private RollPagerView rollPagerView;//轮播图
    /**
     * Pixel width of the tab_tag_selected bitmap, filled in by initImageView; it stays 0 until
     * then.
     */
    private int lineWidth;
    /**
     * Index of the page last selected; starts at 0 to match setCurrentItem(0), and serves as both
     * the start point of the cursor animation and the selector of which adapter to notify.
     */
    private int current_index = 0;
    private List<View> listViews;
    private View view01;
    private View view02;
    private View view03;
    private View view04;
    /**
     * Bottom and top title rows, indexed by page position so onPageSelected can recolour by index.
     */
    private TextView[] titles;
    private TextView[] titles2;
    @ViewInject(R.id.main_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.iv_tab_bottom_img)
    private ImageView cursorIv;//光标指示器BOM
    @ViewInject(R.id.main_tab_01)
    private TextView tab01;//底部栏目显示区
    @ViewInject(R.id.main_tab_02)
    private TextView tab02;
    @ViewInject(R.id.main_tab_03)
    private TextView tab03;
    @ViewInject(R.id.main_tab_04)
    private TextView tab04;
    @ViewInject(R.id.main_tab_01_01)
    private TextView tab001;//TOP显示区
    @ViewInject(R.id.main_tab_02_02)
    private TextView tab002;
    @ViewInject(R.id.main_tab_03_03)
    private TextView tab003;
    @ViewInject(R.id.main_tab_04_04)
    private TextView tab004;
    @ViewInject(R.id.store_main_back)
    private ImageView store_main_back;//返回
    @ViewInject(R.id.store_main_shuooingcart)
    private ImageView store_main_shuooingcart;//购物车
    @ViewInject(R.id.activity_shopping_mall_seach)
    private LinearLayout activity_shopping_mall_seach;//搜索框
    /**
     * Left margin that centres the cursor bitmap inside one quarter of the screen width.
     */
    private int offset = 0;//移动偏移量
    //导航栏内容
    private NoScrollGridView tab_01_noscrollgridview;
    private NoScrollGridView tab_02_noscrollgridview;
    private NoScrollGridView tab_03_noscrollgridview;
    private NoScrollGridView tab_04_noscrollgridview;
    //导航栏内容适配器
    private NoscrollgridviewAdapter adapter1;
    private NoscrollgridviewAdapter adapter2;
    private NoscrollgridviewAdapter adapter3;
    private NoscrollgridviewAdapter adapter4;
    /**
     * Goods shown by all four grids; replaced whole on each successful list response, never edited
     * in place.
     */
    private JSONArray array;
    /**
     * Stays null until the first successful banner response; the carousel adapter is only attached
     * after that.
     */
    private JSONArray banner;
    /**
     * Category of the most recent list request; the list callback compares its own category
     * against this to drop stale answers.
     */
    String type = "推荐";

    private static final int TAB_0 = 0;
    private static final int TAB_1 = 1;
    private static final int TAB_2 = 2;
    private static final int TAB_3 = 3;
    /**
     * Number of tab slots the screen width is split into when placing the cursor.
     */
    private static final int TAB_COUNT = 4;

    /**
     * Shown before each request and dismissed in every callback path.
     */
    HttpDialog dia;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the activity theme supplies an action bar; the screen draws its own header
        // instead.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_shopping_mall);
        // Must follow setContentView, because injection looks the annotated ids up in the laid-out
        // content; before it every @ViewInject field is null and initData would fail.
        ViewUtils.inject(this);
        // Created before initData and the requests, since both request methods show it straight
        // away.
        dia = new HttpDialog(ShoppingMallActivity.this);
        dia.setCanceledOnTouchOutside(false);
        //透明状态栏，设置状态栏颜色
        Window window = getWindow();
        // Translucent status bar together with a fully transparent status bar colour lets the
        // content draw behind the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#00000000"));
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            // Turning off fitsSystemWindows on the root child stops the layout from padding itself
            // below the status bar.
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        // initData must run first: it creates the adapters and the empty array that the grids read
        // when they lay out before any response arrives.
        initData();
        getHeadBanner();
        // Requests 推荐 because page 0 is current and type starts as 推荐, so the callback's staleness
        // check passes for this first answer.
        getHeadBottomGoodList("推荐");
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Each tab has a bottom title and a top title; both ids fall through to the same page
        // change.
        switch (v.getId()) {
            case R.id.store_main_back:
                finish();
                break;
            case R.id.activity_shopping_mall_seach://搜索页
                startActivity(new Intent(ShoppingMallActivity.this, SearchItemsActivity.class));
                break;
            case R.id.store_main_shuooingcart://购物车
                startActivity(new Intent(ShoppingMallActivity.this, ShoppingCartActivity.class));
                break;
            case R.id.zcpp_btn://服装分类
                // The four category buttons all open TypeGoodsActivity and differ only in the
                // goodtype extra.
                startActivity(new Intent(ShoppingMallActivity.this, TypeGoodsActivity.class).putExtra("goodtype", "服装"));
                break;
            case R.id.dldg_btn://书籍
                startActivity(new Intent(ShoppingMallActivity.this, TypeGoodsActivity.class).putExtra("goodtype", "书籍"));
                break;
            case R.id.xxzb_btn://器材
                startActivity(new Intent(ShoppingMallActivity.this, TypeGoodsActivity.class).putExtra("goodtype", "器材"));
                break;
            case R.id.qbsp_btn://其他
                startActivity(new Intent(ShoppingMallActivity.this, TypeGoodsActivity.class).putExtra("goodtype", "其他"));
                break;
            case R.id.main_tab_01:
            case R.id.main_tab_01_01:
                // A page change runs onPageSelected in initVPager, which moves the cursors and
                // fetches that page's goods; tapping the tab already shown does nothing.
                if (viewPager.getCurrentItem() != TAB_0) {
                    viewPager.setCurrentItem(TAB_0);
                }
                break;
            case R.id.main_tab_02:
            case R.id.main_tab_02_02:
                if (viewPager.getCurrentItem() != TAB_1) {
                    viewPager.setCurrentItem(TAB_1);
                }
                break;
            case R.id.main_tab_03:
            case R.id.main_tab_03_03:
                if (viewPager.getCurrentItem() != TAB_2) {
                    viewPager.setCurrentItem(TAB_2);
                }
                break;
            case R.id.main_tab_04:
            case R.id.main_tab_04_04:
                if (viewPager.getCurrentItem() != TAB_3) {
                    viewPager.setCurrentItem(TAB_3);
                }
                break;
        }
    }

    private void initData() {
        //点击事件
        tab01.setOnClickListener(this);
        tab02.setOnClickListener(this);
        tab03.setOnClickListener(this);
        tab04.setOnClickListener(this);
        tab001.setOnClickListener(this);
        tab002.setOnClickListener(this);
        tab003.setOnClickListener(this);
        tab004.setOnClickListener(this);
        store_main_shuooingcart.setOnClickListener(this);
        zcpp_btn.setOnClickListener(this);
        dldg_btn.setOnClickListener(this);
        xxzb_btn.setOnClickListener(this);
        qbsp_btn.setOnClickListener(this);
        store_main_back.setOnClickListener(this);
        activity_shopping_mall_seach.setOnClickListener(this);
        // Order matters: the page listener created in initVPager copies offset and lineWidth into
        // its field when it is built, so calling initVPager first would give a cursor step of 0.
        initImageView();
        initVPager();
    }

    //光标指示器宽度获取与初始化
    private void initImageView() {
        // The bitmap is decoded only to read its width.
        lineWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_tag_selected).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer arithmetic. For example, with a 1080px screen and a 60px bitmap: 1080/4 = 270,
        // (270-60)/2 = 105.
        offset = (dm.widthPixels / TAB_COUNT - lineWidth) / 2;
        Matrix matrix = new Matrix();
        // Both cursors start at the first tab's slot; later moves come from TranslateAnimation,
        // not from this matrix.
        matrix.postTranslate(offset, 0);
        cursorIv.setImageMatrix(matrix);
        cursorIv2.setImageMatrix(matrix);
    }

    //界面载入
    private void initVPager() {
        // The order views are added to this list fixes each page's index, which must match
        // TAB_0..TAB_3 and the titles arrays.
        listViews = new ArrayList<View>();
//界面初始化
        LayoutInflater mInflater = getLayoutInflater();
//界面数据内容
        array = new JSONArray();
//界面适配器
        adapter1 = new NoscrollgridviewAdapter();//adapter_01
        adapter2 = new NoscrollgridviewAdapter();//adapter_02
        adapter3 = new NoscrollgridviewAdapter();//adapter_03
        adapter4 = new NoscrollgridviewAdapter();//adapter_04
//界面载入
        view01 = mInflater.inflate(R.layout.tab_01, null);
        view02 = mInflater.inflate(R.layout.tab_02, null);
        view03 = mInflater.inflate(R.layout.tab_03, null);
        view04 = mInflater.inflate(R.layout.tab_04, null);
        tab_01_noscrollgridview = (NoScrollGridView) view01.findViewById(R.id.tab_01_noscrollgridview);
        tab_02_noscrollgridview = (NoScrollGridView) view02.findViewById(R.id.tab_02_noscrollgridview);
        tab_03_noscrollgridview = (NoScrollGridView) view03.findViewById(R.id.tab_03_noscrollgridview);
        tab_04_noscrollgridview = (NoScrollGridView) view04.findViewById(R.id.tab_04_noscrollgridview);
//适配器载入
        tab_01_noscrollgridview.setAdapter(adapter1);
        tab_02_noscrollgridview.setAdapter(adapter2);
        tab_03_noscrollgridview.setAdapter(adapter3);
        tab_04_noscrollgridview.setAdapter(adapter4);
        listViews.add(view01);
        listViews.add(view02);
        listViews.add(view03);
        listViews.add(view04);
        // Pages are the four inflated views themselves, served by MyPagerAdapter.
        viewPager.setAdapter(new MyPagerAdapter(listViews));
        viewPager.setCurrentItem(0);
        titles = new TextView[]{tab01, tab02, tab03, tab04};
        titles2 = new TextView[]{tab001, tab002, tab003, tab004};
        // A limit of 4 on each side covers all four pages, so once a page is created it stays
        // attached as the user swipes.
        viewPager.setOffscreenPageLimit(titles.length);
        //光标指示器移动适配
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Distance between cursor slots. With the numbers above it is 105*2+60 = 270, one
            // quarter of the screen.
            int one = offset * 2 + lineWidth;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Animates from the old slot to the new one; going from page 0 to page 2 moves
                // from 0 to 540px. setFillAfter keeps the cursor where it ended, and the next
                // animation starts from one*current_index.
                Animation animation = new TranslateAnimation(one * current_index, one * position, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(500L);
                cursorIv.startAnimation(animation);
                cursorIv2.startAnimation(animation);
                titles[position].setTextColor(getResources().getColor(R.color.colorPrimary));
                titles[current_index].setTextColor(Color.BLACK);
                titles2[position].setTextColor(Color.RED);
                titles2[current_index].setTextColor(Color.BLACK);
                // Updated before the request so the response callback sees the new page when it
                // chooses an adapter.
                current_index = position;
                // Each page maps to one category. Every selection refetches, even for a page seen
                // before, because the pages share one data array.
                if (current_index == 0) {
                    type = "推荐";
                    getHeadBottomGoodList(type);
                } else if (current_index == 1) {
                    type = "优惠";
                    getHeadBottomGoodList(type);
                } else if (current_index == 2) {
                    type = "上新";
                    getHeadBottomGoodList(type);
                } else if (current_index == 3) {
                    type = "热销";
                    getHeadBottomGoodList(type);
                }
            }
        });
    }

    //获取轮播大图地址信息
    private void getHeadBanner() {
        dia.show();
        RequestParams params = new RequestParams();
        // Asks for 5 items of page 1 of the 热销 category from the endpoint the grid lists also use.
        params.addQueryStringParameter("count", "5");
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("type", "热销");
        params.addQueryStringParameter("keywords", "");
        // Concatenating with "" turns the value from Utils.getrandom into the String the parameter
        // needs.
        params.addQueryStringParameter("Kestrel", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_itemgetlistbyty, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.e("KestrelS---同学店轮播", info.result);
                try {
                    JSONObject object = new JSONObject(info.result);
                    // Android's JSONObject.getString converts non-string values, so a numeric 200
                    // status also matches here.
                    if ("200".equals(object.getString("status"))) {
                        banner = object.getJSONArray("data");
                        // The carousel is only set up once banner holds data, because its
                        // adapter's getCount reads banner.length().
                        rollPagerViewSet();
                    } else {
                        ToastUtil.showContent(ShoppingMallActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; the dialog is still dismissed on the next
                    // line.
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Log.e("KestrelF-同学店轮播", msg);
                ToastUtil.showContent(ShoppingMallActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //注入轮播界面信息与适配
    private void rollPagerViewSet() {
        // 4000 ms between slides and 500 ms per slide transition.
        rollPagerView.setPlayDelay(4000);
        rollPagerView.setAnimationDurtion(500);
        rollPagerView.setAdapter(new rollViewpagerAdapter());
        rollPagerView.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));
        rollPagerView.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ShoppingMallActivity.this, CommodityDataActivity.class);
                try {
                    // The same ITEM_ID goes under both GOODS_ID and ITEM_ID. If reading it fails,
                    // the detail screen still opens, with only the extras already put.
                    intent.putExtra("GOODS_ID", banner.getJSONObject(position).getString("ITEM_ID"));
                    intent.putExtra("ITEM_ID", banner.getJSONObject(position).getString("ITEM_ID"));
                    intent.putExtra("type", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });

    }

    //获取商品列表信息
    private void getHeadBottomGoodList(String type) {
        dia.show();
        RequestParams params = new RequestParams();
        // Fetches up to 50 goods, page 1, of the given category.
        params.addQueryStringParameter("count", "50");
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("Kestrel", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_itemgetlistbyty, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.e("KestrelS---获取推荐商品列表", info.result);
                try {
                    JSONObject object = new JSONObject(info.result);
                    if ("200".equals(object.getString("status"))) {
                        // All four adapters read the one shared array. The result is shown in
                        // the current tab only when that tab made the request; a late answer
                        // for a tab that is no longer current is dropped.
                        if (type.equals(ShoppingMallActivity.this.type)) {
                            // Only the adapter of the page now shown is notified. The others read
                            // the same replaced array the next time they lay out.
                            if (current_index == 0) {
                                array = object.getJSONArray("data");
                                adapter1.notifyDataSetChanged();
                            } else if (current_index == 1) {
                                array = object.getJSONArray("data");
                                adapter2.notifyDataSetChanged();
                            } else if (current_index == 2) {
                                array = object.getJSONArray("data");
                                adapter3.notifyDataSetChanged();
                            } else if (current_index == 3) {
                                array = object.getJSONArray("data");
                                adapter4.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ToastUtil.showContent(ShoppingMallActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a success, a non-200 status or a parse error, so the dialog closes
                // on every path except an exception outside JSON parsing.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Log.e("KestrelF-获取推荐商品列表", msg);
                ToastUtil.showContent(ShoppingMallActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //ViewPager页面适配器
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * Holds the caller's list itself, so the page order is the order of listViews.
         */
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for the same position.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the page view itself as its key, which is why isViewFromObject can compare
            // by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    //下方列表适配器
    class NoscrollgridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the shared array at call time; an empty array yields zero cells.
            return array.length();
        }

        @Override
        public Object getItem(int i) {
            // Rows open detail screens through their own click listeners, so item lookup and ids
            // are not used.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Builds a new row on every call and ignores the recycled view, so no state carries
            // over between rows.
            View view1 = View.inflate(ShoppingMallActivity.this, R.layout.home_item, null);
            final ImageView goods_img = (ImageView) view1.findViewById(R.id.goods_img);
            TextView goods_content = (TextView) view1.findViewById(R.id.goods_content);
            TextView goods_price = (TextView) view1.findViewById(R.id.goods_price);
            TextView goods_sale = (TextView) view1.findViewById(R.id.goods_sale);
            try {
                goods_content.setText(array.getJSONObject(position).getString("TITLE"));
                // Price is shown in points. For example, "PRICE":"30" shows as 30积分.
                goods_price.setText(array.getJSONObject(position).getString("PRICE") + "积分");
                goods_sale.setText("销量:" + array.getJSONObject(position).getString("SALE"));
                // IMAGE can hold several comma-separated addresses; only the first is loaded. For
                // example, "a.jpg,b.jpg" loads a.jpg.
                Utils.BJSloadImg(ShoppingMallActivity.this, array.getJSONObject(position).getString("IMAGE").split(",")[0], goods_img);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // position is captured, but the array is read at click time. If a newer response has
            // replaced the array since this row was drawn, the id comes from the new data.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShoppingMallActivity.this, CommodityDataActivity.class);
                    try {
                        intent.putExtra("GOODS_ID", array.getJSONObject(position).getString("ITEM_ID"));
                        intent.putExtra("ITEM_ID", array.getJSONObject(position).getString("ITEM_ID"));
                        intent.putExtra("type", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            });
            return view1;
        }
    }

    //轮播图适配器
    private class rollViewpagerAdapter extends StaticPagerAdapter {

        @Override
        public View getView(ViewGroup container, int position) {
            // The logo resource is shown until the remote image loads, and stays if loading fails.
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(R.mipmap.e_logo_ic);
            try {
                // Same first-of-comma-list rule as the grid rows.
                Utils.BJSloadImg(ShoppingMallActivity.this, banner.getJSONObject(position).getString("IMAGE").split(",")[0], view);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        @Override
        public int getCount() {
            // Safe to call only after banner is set; rollPagerViewSet attaches this adapter only
            // after that.
            return banner.length();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
