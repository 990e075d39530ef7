/*
 * Shows the signed-in member's orders as a pull-to-refresh list, filtered by one of four tabs, and
 * lets the user confirm receipt, open an order's details or start an evaluation. A tab click or a
 * pull sets currentPage and calls base_ordergetlist with the status string for current_index, and
 * its callback either replaces myorderlist (page 1) or appends to it (later pages) before
 * notifying MyOrderAdapter. MyOrderAdapter renders one row per order and gives each row an
 * OrderDetailsAdapter over that order's "shopcars" array. Each request shows the shared
 * HttpDialog, and the list callback ends by dismissing it and starting FinishRefresh so the pull
 * indicator closes.
 */
package com.bralevex.ziang.pepe.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.shoppingmall.ReleaseevaluationActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.NoScrollListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back button and the four tab titles itself, so every listener set in
 * onCreate points back to onClick.
 */
public class MyOrderActivity extends AppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_my_order_back)
    RelativeLayout activity_my_order_back;
    /**
     * Selected tab, 0 to 3, read by the pull listeners, startanim and the confirm-receipt callback
     * to pick the status filter (0 means "全部", 1 to 3 mean "0" to "2").
     */
    public int current_index = 0;
    @ViewInject(R.id.activity_my_orderall)
    private TextView activity_my_orderall;
    @ViewInject(R.id.activity_my_orderone)
    private TextView activity_my_orderone;
    @ViewInject(R.id.activity_my_ordertwo)
    private TextView activity_my_ordertwo;
    @ViewInject(R.id.activity_my_orderthree)
    private TextView activity_my_orderthree;
    /**
     * Tab titles in the same order as the tab indices, so titles[current_index] is the highlighted
     * tab.
     */
    private TextView[] titles;
    private MyOrderAdapter adapter;
    /**
     * Orders currently shown; replaced on page 1 and appended to on later pages, and
     * MyOrderAdapter reads it directly.
     */
    JSONArray myorderlist;
    @ViewInject(R.id.swipe_target)
    PullToRefreshListView listview;
    @ViewInject(R.id.lostand_found_datanull)
    LinearLayout lostand_found_datanull;
    /**
     * Margin in pixels on each side of the cursor image inside one tab's width, set by
     * initImageView and reused by startanim.
     */
    private int offset = 0;    // 动画图片偏移量
    /**
     * Width in pixels of the cursor bitmap, which startanim adds to twice the offset to get one
     * tab's width.
     */
    private int lineWidth;
    @ViewInject(R.id.iv_tab_bottom_img)
    private ImageView cursorIv;
    private static final int TAB_0 = 0;
    private static final int TAB_1 = 1;
    private static final int TAB_2 = 2;
    private static final int TAB_3 = 3;

    private static final int TAB_COUNT = 4;
    /**
     * One-based page number sent with each list request; pull-down resets it to 1 and pull-up
     * increments it before the request is sent.
     */
    public int currentPage = 1;
    HttpDialog dia;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static MyOrderActivity myorderactivity;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_my_order);
        ViewUtils.inject(this);
        myorderactivity = this;
        dia = new HttpDialog(MyOrderActivity.this);
        // Touching outside the dialog won't close it while a request is still running.
        dia.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        activity_my_orderall.setOnClickListener(this);
        activity_my_orderone.setOnClickListener(this);
        activity_my_ordertwo.setOnClickListener(this);
        activity_my_orderthree.setOnClickListener(this);
        activity_my_order_back.setOnClickListener(this);
        // The order here must match the tab indices passed to startanim by onClick.
        titles= new TextView[]{activity_my_orderall,activity_my_orderone,activity_my_ordertwo,activity_my_orderthree};
        myorderlist = new JSONArray();
        adapter = new MyOrderAdapter();
        listview.setAdapter(adapter);
        // The false/true proxy is the bottom (load more) indicator and the true/false proxy below
        // is the top (refresh) indicator.
        listview.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        listview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        // BOTH lets the list be pulled at the top to reload page 1 and at the bottom to load the
        // next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloading from page 1 makes the callback replace myorderlist instead of
                // appending.
                currentPage =1;
                if (current_index == 0) {
                    base_ordergetlist("全部");
                } else if (current_index == 1) {
                    base_ordergetlist("0");
                } else if (current_index == 2) {
                    base_ordergetlist("1");
                } else if (current_index == 3) {
                    base_ordergetlist("2");
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; the callback steps it back if the page
                // comes back empty or the request fails.
                currentPage = currentPage + 1;
                if (current_index == 0) {
                    base_ordergetlist("全部");
                } else if (current_index == 1) {
                    base_ordergetlist("0");
                } else if (current_index == 2) {
                    base_ordergetlist("1");
                } else if (current_index == 3) {
                    base_ordergetlist("2");
                }
            }
        });
        // The cursor must be positioned before any tab click, because startanim uses offset and
        // lineWidth.
        initImageView();
        // First load uses tab 0 and page 1, matching the initial values of current_index and
        // currentPage.
        base_ordergetlist("全部");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the static handle if it still points to this instance, so a newer instance
        // isn't cleared when an older one is destroyed.
        if (myorderactivity == this) {
            myorderactivity = null;
        }
    }
    private void initImageView() {
        lineWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_tag_selected).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // With a 1080-pixel screen and a 120-pixel cursor, each tab is 1080 / 4 = 270 wide and the
        // offset is (270 - 120) / 2 = 75, centring the cursor under tab 0.
        offset = (screenW / TAB_COUNT - lineWidth) / 2; // 计算偏移量
        Matrix matrix = new Matrix();
        // Shifts the cursor image right by offset pixels so it starts centred under the first tab.
        matrix.postTranslate(offset, 0);
        cursorIv.setImageMatrix(matrix);// 设置动画初始位置
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_my_order_back:
                finish();
                break;
            case R.id.activity_my_orderall:
                startanim(0);
                break;
            case R.id.activity_my_orderone:
                startanim(1);
                break;
            case R.id.activity_my_ordertwo:
                startanim(2);
                break;
            case R.id.activity_my_orderthree:
                startanim(3);
                break;
        }
    }

    private void startanim(int position) {
        // Switching tabs always starts again from page 1 so the callback replaces the list.
        currentPage=1;
        // offset * 2 + lineWidth is one tab's width, e.g. 75 * 2 + 120 = 270.
        int lineLenth = offset * 2 + lineWidth;
        float toX = position * lineLenth;
        float fromX = current_index * lineLenth;
        // Moving from tab 1 to tab 3 with a 270-pixel tab animates from x = 270 to x = 810,
        // relative to the matrix position set in initImageView.
        Animation animation = new TranslateAnimation(fromX, toX, 0, 0);
        // Keeps the cursor at its end position once the animation finishes, since the view itself
        // doesn't move.
        animation.setFillAfter(true);
        animation.setDuration(500);
        cursorIv.startAnimation(animation);
        titles[position].setTextColor(getResources().getColor(R.color.colorPrimary));
        // When the same tab is clicked again, it keeps the highlight colour instead of turning
        // black.
        if (current_index != position) {
            titles[current_index].setTextColor(Color.BLACK);
        }
        // current_index must be updated here, after fromX was computed from the old value, and
        // before the request.
        current_index =position;
        if (current_index == 0) {
            base_ordergetlist("全部");
        } else if (current_index == 1) {
            base_ordergetlist("0");
        } else if (current_index == 2) {
            base_ordergetlist("1");
        } else if (current_index == 3) {
            base_ordergetlist("2");
        }
    }

    //获取订单列表： status:0待发货 1待收货 2待评价
    public void base_ordergetlist(final String status) {
        // The dialog is dismissed in both callbacks, including after a JSON parse error in
        // onSuccess.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        // Page size is fixed at 10, so page 2 asks for items 11 to 20.
        params.addQueryStringParameter("page", currentPage + "");
        params.addQueryStringParameter("count","10");
        params.addQueryStringParameter("status", status);
        // Five Utils.getrandom values are joined as strings into one query value.
        params.addQueryStringParameter("Ziang", Utils.getrandom()+""+Utils.getrandom()+""+Utils.getrandom()+""+Utils.getrandom()+""+Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_ordergetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的订单", "" + responseInfo.result);
                try {
                    JSONObject mtm = new JSONObject(responseInfo.result);
                    if ("200".equals(mtm.getString("status"))) {
                        // Page 1 replaces the whole list and shows the empty-state view when the
                        // server returns no orders.
                        if (currentPage == 1) {
                            if (mtm.getJSONArray("data").length() == 0) {
                                lostand_found_datanull.setVisibility(View.VISIBLE);
                            } else {
                                lostand_found_datanull.setVisibility(View.GONE);
                            }
                            // Replacing the array is enough, because the adapter reads the field
                            // on each call.
                            myorderlist = mtm.getJSONArray("data");
                            adapter.notifyDataSetChanged();
                        } else {
                            if (mtm.getJSONArray("data").length() == 0) {
                                ToastUtil.showContent(MyOrderActivity.this, "没有更多了");
                                // An empty later page means the end was reached, so the page
                                // number is stepped back and the next pull-up asks for the same
                                // page again.
                                currentPage = currentPage - 1;
                            } else {
                                // Appends each returned order and refreshes the adapter once, when
                                // i reaches the last index; e.g. 3 new orders notify at i = 2.
                                for (int i = 0; i < mtm.getJSONArray("data").length(); i++) {
                                    myorderlist.put(mtm.getJSONArray("data").getJSONObject(i));
                                    if (i == mtm.getJSONArray("data").length() - 1) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                    } else {
                        // A non-200 status on page 1 clears the list and shows the empty view,
                        // while on a later page only the page number is rolled back and the shown
                        // list stays.
                        if (currentPage == 1) {
                            lostand_found_datanull.setVisibility(View.VISIBLE);
                            myorderlist = new JSONArray();
                            adapter.notifyDataSetChanged();
                        } else {
                            currentPage = currentPage - 1;
                        }
                        ToastUtil.showContent(MyOrderActivity.this, mtm.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                // Closing the pull indicator through FinishRefresh delays it by one second on a
                // background thread before onRefreshComplete runs.
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-我的订单", s);
                // Rolls back a pull-up page advance so that a retry asks for the same page, and
                // never goes below page 1.
                if (currentPage > 1) {
                    currentPage = currentPage - 1;
                }
                ToastUtil.showContent(MyOrderActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });

    }
    //确认收货
    private void base_orderinghavereceivegood(String order_id) {
        dia.show();
        RequestParams params = new RequestParams();
        // Single random value, unlike the five joined in base_ordergetlist.
        params.addQueryStringParameter("Ziang",Utils.getrandom()+"");
        params.addQueryStringParameter("orderid",order_id);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_orderqr, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> ret) {
                Log.e("ZiangS---确认收货", "" + ret.result);
                try {
                    JSONObject mtm = new JSONObject(ret.result);
                    if ("200".equals(mtm.getString("status"))) {
                        ToastUtil.showContent(MyOrderActivity.this, "确认收货成功！");
                        // After a successful confirmation, page 1 of the current tab is reloaded
                        // so the order's new status is shown.
                        currentPage = 1;
                        if (current_index == 0) {
                            base_ordergetlist("全部");
                        } else if (current_index == 1) {
                            base_ordergetlist("0");
                        } else if (current_index == 2) {
                            base_ordergetlist("1");
                        } else if (current_index == 3) {
                            base_ordergetlist("2");
                        }
                    } else {
                        ToastUtil.showContent(MyOrderActivity.this, mtm.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissing here can close the dialog while the reload started above is still
                // running, since both requests share dia.
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-确认收货", s);
                ToastUtil.showContent(MyOrderActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    class MyOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows myorderlist, so notifyDataSetChanged is needed after every replace
            // or append.
            return myorderlist.length();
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
            ViewHolder viewHolder = null;
            // Recycled rows reuse the ViewHolder stored in the tag, so every view state set below
            // has to be set again for each position.
            if (view == null) {
                view = View.inflate(MyOrderActivity.this, R.layout.item_mall_my_order_group, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_xia_b = (LinearLayout) view.findViewById(R.id.tv_xia_b);
                viewHolder.tv_xia_c = (LinearLayout) view.findViewById(R.id.tv_xia_c);
                viewHolder.item_mall_my_order_group_lv = (NoScrollListView) view.findViewById(R.id.item_mall_my_order_group_lv);
                viewHolder.totalMoney = (TextView) view.findViewById(R.id.totalMoney);
                viewHolder.tv_xia_c_del = (TextView) view.findViewById(R.id.tv_xia_c_del);
                viewHolder.tv_xia_c_pj = (TextView) view.findViewById(R.id.tv_xia_c_pj);
                viewHolder.tv_xia_b_confirm = (TextView) view.findViewById(R.id.tv_xia_b_confirm);
                viewHolder.item_mall_my_order_group_add = (TextView) view.findViewById(R.id.item_mall_my_order_group_add);
                viewHolder.item_mall_my_order_group_storename = (TextView) view.findViewById(R.id.item_mall_my_order_group_storename);
                viewHolder.item_mall_my_order_group_stast = (TextView) view.findViewById(R.id.item_mall_my_order_group_stast);
                viewHolder.buycar_item_store_ll = (LinearLayout) view.findViewById(R.id.buycar_item_store_ll);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            try {
                // Status 0 hides both action bars, status 1 shows tv_xia_b (confirm receipt), and
                // status 3 hides both.
                if( myorderlist.getJSONObject(position).getInt("STATUS")==0){
                    viewHolder.tv_xia_b.setVisibility(View.GONE);
                    viewHolder.tv_xia_c.setVisibility(View.GONE);
                    viewHolder.item_mall_my_order_group_stast.setText("待发货");
                }else  if( myorderlist.getJSONObject(position).getInt("STATUS")==1){
                    viewHolder.tv_xia_b.setVisibility(View.VISIBLE);
                    viewHolder.tv_xia_c.setVisibility(View.GONE);
                    viewHolder.item_mall_my_order_group_stast.setText("待收货");
                }else   if( myorderlist.getJSONObject(position).getInt("STATUS")==2){
                    // Status 2 with ISPL 0 shows tv_xia_c (evaluate); any other ISPL value hides
                    // both action bars.
                    if( myorderlist.getJSONObject(position).getInt("ISPL")==0){
                        viewHolder.item_mall_my_order_group_stast.setText("待评价");
                        viewHolder.tv_xia_b.setVisibility(View.GONE);
                        viewHolder.tv_xia_c.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.item_mall_my_order_group_stast.setText("已评价");
                        viewHolder.tv_xia_b.setVisibility(View.GONE);
                        viewHolder.tv_xia_c.setVisibility(View.GONE);
                    }
                }else   if( myorderlist.getJSONObject(position).getInt("STATUS")==3){
                    viewHolder.tv_xia_b.setVisibility(View.GONE);
                    viewHolder.tv_xia_c.setVisibility(View.GONE);
                    viewHolder.item_mall_my_order_group_stast.setText("已完成");
                }
                 // Counts the items by summing NUM over the order's shopcars; e.g. NUM values 2
                 // and 3 give 5.
                 int startNum=0;
                for (int m = 0; m <  myorderlist.getJSONObject(position).getJSONArray("shopcars").length(); m++) {
                    startNum=startNum+ myorderlist.getJSONObject(position).getJSONArray("shopcars").getJSONObject(m).getInt("NUM");
                }
                // The order-level NUM string is shown as the total in points, next to the item
                // count summed above.
                viewHolder.totalMoney.setText("共"+ startNum + "件商品合计："+ myorderlist.getJSONObject(position).getString("NUM")+"  积分");
                // A new child adapter is built on each getView call over that order's shopcars
                // array.
                viewHolder.item_mall_my_order_group_lv.setAdapter(new OrderDetailsAdapter( myorderlist.getJSONObject(position).getJSONArray("shopcars")));
                viewHolder.item_mall_my_order_group_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(MyOrderActivity.this, OrderDetailsActivity.class);
                        try {
                            intent.putExtra("orderid",  myorderlist.getJSONObject(position).getString("ORDER_ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                // Opens the evaluation screen with type 1 and this row's ORDER_ID; the button is
                // only visible for unevaluated status-2 orders.
                viewHolder.tv_xia_c_pj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            startActivity(new Intent(MyOrderActivity.this, ReleaseevaluationActivity.class).putExtra("type", 1).putExtra("order_id", myorderlist.getJSONObject(position).getString("ORDER_ID")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Confirms receipt of this row's order; the button is only visible for status-1
                // orders.
                viewHolder.tv_xia_b_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            base_orderinghavereceivegood(myorderlist.getJSONObject(position).getString("ORDER_ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Tapping the row or any of its item lines opens OrderDetailsActivity with the
                // same ORDER_ID extra.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyOrderActivity.this, OrderDetailsActivity.class);
                        try {
                            intent.putExtra("orderid",  myorderlist.getJSONObject(position).getString("ORDER_ID"));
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

    /**
     * Caches the views of one order row so recycled rows skip findViewById; the tv_xia_a fields
     * and some others are not filled in getView.
     */
    static class ViewHolder {
        LinearLayout buycar_item_store_ll;
        TextView item_mall_my_order_group_storename;
        TextView item_mall_my_order_group_stast;
        NoScrollListView item_mall_my_order_group_lv;
        TextView totalMoney;
        TextView item_mall_my_order_group_add;
        LinearLayout tv_xia_b;
        LinearLayout tv_xia_c;
        LinearLayout tv_xia_a;
        TextView tv_xia_a_del;
        TextView tv_xia_a_pay;
        TextView tv_xia_b_confirm;
        TextView tv_xia_c_del;
        TextView tv_xia_c_pj;
    }

    class OrderDetailsAdapter extends BaseAdapter {
        /**
         * Items of one order, each read by position for image, title, spec, price and quantity.
         */
        JSONArray arr;

        public OrderDetailsAdapter(JSONArray arr) {
            this.arr = arr;
        }

        @Override
        public int getCount() {
            return arr.length();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item view on each call; convertView is not reused.
            View v1 = View.inflate(MyOrderActivity.this, R.layout.order_details_item, null);
            ImageView ivGoods = (ImageView) v1.findViewById(R.id.ivGoods);
            TextView tv_mame = (TextView) v1.findViewById(R.id.tv_mame);
            TextView tvGoodsParam = (TextView) v1.findViewById(R.id.tvGoodsParam);
            TextView tvPriceNew = (TextView) v1.findViewById(R.id.tvPriceNew);
            TextView tv_num = (TextView) v1.findViewById(R.id.tv_num);
            try {
                // IMAGE may hold several comma-separated entries, and only the first is loaded.
                Utils.BJSloadImg(MyOrderActivity.this,arr.getJSONObject(position).getString("IMAGE").split(",")[0], ivGoods);
                tv_mame.setText(arr.getJSONObject(position).getString("TITLE"));
                // An item without a NORM key shows the default spec label instead.
                if (arr.getJSONObject(position).has("NORM")) {
                    tvGoodsParam.setText("规格：" + arr.getJSONObject(position).getString("NORM"));
                } else {
                    tvGoodsParam.setText("规格：默认规格");
                }
                // MONEY and NUM are shown as strings with the points and "×" labels added.
                tvPriceNew.setText(arr.getJSONObject(position).getString("MONEY") + "积分");
                tv_num.setText("×" + arr.getJSONObject(position).getString("NUM"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return v1;
        }
    }

    /**
     * Delays the pull indicator's close: the background step waits, then onPostExecute runs on the
     * UI thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupt during the wait is ignored and the indicator still closes.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, so the pull-to-refresh view can be updated safely here.
            listview.onRefreshComplete();
        }
    }

}
