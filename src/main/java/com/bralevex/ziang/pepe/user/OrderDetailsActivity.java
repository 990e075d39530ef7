/*
 * Shows one order's details, fetched from the order-detail endpoint by the id in the "orderid"
 * intent extra, lists its goods and switches buttons and status texts by the order's STATUS code.
 * onCreate binds the views, registers this activity as the click handler and in the static
 * orderdetailsactivity field, then calls base_orderfind. base_orderfind fills the shared JSONArray
 * arr, which both OrderDetailsAdapter and the row click handler read, and stores the server's
 * ORDER_ID in ORDERNO and ORDERING_ID. Confirming receipt sends ORDERING_ID to
 * base_orderinghavereceivegood. After a 200 reply, that method reloads MyOrderActivity's list for
 * its current tab and then runs base_orderfind again, so the status views update.
 */
package com.bralevex.ziang.pepe.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.app.BottomSheetDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.shoppingmall.CommodityDataActivity;
import com.bralevex.ziang.pepe.shoppingmall.ReleaseevaluationActivity;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.NoScrollListView;
import com.bralevex.ziang.pepe.view.UIAlertView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单详情页
 */
public class OrderDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public static handle to the most recently created instance, set in onCreate and cleared in
     * onDestroy.
     */
    public static OrderDetailsActivity orderdetailsactivity;
    private NoScrollListView activity_order_details_lv;
    private RelativeLayout order_details_back;
    private TextView order_details_content;
    /**
     * tv_xia_b is shown only for STATUS 1 and tv_xia_c only for STATUS 2. order_status is shown
     * only for STATUS 1.
     */
    private LinearLayout data_ll, tv_xia_b, tv_xia_c, order_status;
    TextView tv_xia_b_confirm, order_details_pj, tv_xia_a_tk, tv_xia_c_del;
    TextView order_details_address, order_details_dreis, order_details_status, detail;//配送
    TextView order_details_add, order_details_username, order_details_userphone;//收件人信息
    TextView order_details_bz, order_details_ddh, order_details_xdsj;//订单信息
    private LinearLayout order_details_sendno_ll;//运单号
    TextView order_details_sendno;
    private TextView order_details_wuliu;
    private OrderDetailsAdapter orderdetailsadapter;
    /**
     * Read from the "orderid" extra in onCreate. It is used to load this screen, to reload it
     * after confirming receipt and as the "order_id" passed to the review screen.
     */
    public String orderId = null;
    HttpDialog dia;
    /**
     * Starts as an empty array, so the adapter's getCount returns 0 until a response arrives. A
     * successful load replaces it with the "shopcars" array.
     */
    JSONArray arr;
    public BottomSheetDialog bottomInterPasswordDialog;
    /**
     * Set to 0, 1 or 2 by the pay_wx, pay_zfb and pay_ye cases in onClick.
     */
    int paytype;
    String price;
    ImageView img_edit;
    TextView tv_fa, tv_time, tv_success;
    /**
     * Both are assigned data.ORDER_ID by base_orderfind and stay null until the first successful
     * load.
     */
    String ORDERNO, ORDERING_ID;// 接口需要的订单号
    private IWXAPI wxApi;
    String itemId;
    private static final int SDK_PAY_FLAG = 1001;
    String orderInfo;

    /**
     * setStatusBarColor below exists only from API 21, which this annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ViewUtils.inject(this);
        orderdetailsactivity = this;
        dia = new HttpDialog(OrderDetailsActivity.this);
        dia.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // setStatusBarColor takes effect only when the window draws the system bar backgrounds, so
        // this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        // Null if the starting intent carries no "orderid" extra, and that null is then sent as
        // the query value.
        orderId = getIntent().getStringExtra("orderid");
        activity_order_details_lv = (NoScrollListView) findViewById(R.id.activity_order_details_lv);
        order_details_back = (RelativeLayout) findViewById(R.id.order_details_back);
        order_details_content = (TextView) findViewById(R.id.order_details_content);
        data_ll = (LinearLayout) findViewById(R.id.data_ll);
        tv_xia_b = (LinearLayout) findViewById(R.id.tv_xia_b);
        tv_xia_c = (LinearLayout) findViewById(R.id.tv_xia_c);
        order_status = (LinearLayout) findViewById(R.id.order_status);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        tv_fa = (TextView) findViewById(R.id.tv_fa);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_success = (TextView) findViewById(R.id.tv_success);
        tv_xia_c_del = (TextView) findViewById(R.id.tv_xia_c_del);
        order_details_status = (TextView) findViewById(R.id.order_details_status);
        order_details_address = (TextView) findViewById(R.id.order_details_address);
        order_details_dreis = (TextView) findViewById(R.id.order_details_dreis);
        tv_xia_b_confirm = (TextView) findViewById(R.id.tv_xia_b_confirm);
        order_details_pj = (TextView) findViewById(R.id.order_details_pj);
        detail = (TextView) findViewById(R.id.detail);
        order_details_add = (TextView) findViewById(R.id.order_details_add);
        order_details_username = (TextView) findViewById(R.id.order_details_username);
        order_details_userphone = (TextView) findViewById(R.id.order_details_userphone);
        order_details_sendno = (TextView) findViewById(R.id.order_details_sendno);
        order_details_bz = (TextView) findViewById(R.id.order_details_bz);
        order_details_ddh = (TextView) findViewById(R.id.order_details_ddh);
        order_details_xdsj = (TextView) findViewById(R.id.order_details_xdsj);
        tv_xia_a_tk = (TextView) findViewById(R.id.tv_xia_a_tk);
        order_details_sendno_ll = (LinearLayout) findViewById(R.id.order_details_sendno_ll);
        order_details_wuliu = (TextView) findViewById(R.id.order_details_wuliu);

        order_details_back.setOnClickListener(this);
        tv_xia_c_del.setOnClickListener(this);
        tv_xia_b_confirm.setOnClickListener(this);
        order_details_pj.setOnClickListener(this);
        order_details_add.setOnClickListener(this);
        tv_xia_a_tk.setOnClickListener(this);
        // The array and adapter exist before setAdapter, so the list can ask getCount right away
        // without a null array.
        arr = new JSONArray();
        orderdetailsadapter = new OrderDetailsAdapter();
        activity_order_details_lv.setAdapter(orderdetailsadapter);
        // Rows map one to one onto arr, because getCount returns arr.length(), so position indexes
        // arr directly.
        activity_order_details_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderDetailsActivity.this, CommodityDataActivity.class);
                try {
                    // GOODS_ID and ITEM_ID both receive the row's ITEM_ID. If reading it throws,
                    // the activity still starts, only without these extras.
                    intent.putExtra("GOODS_ID", arr.getJSONObject(position).getString("ITEM_ID"));
                    intent.putExtra("ITEM_ID", arr.getJSONObject(position).getString("ITEM_ID"));
                    intent.putExtra("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // The load starts last, after the adapter and listeners are in place, since its callback
        // writes into all of them.
        base_orderfind(orderId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_details_back://返回
                finish();
                break;
            case R.id.tv_xia_b_confirm://确认收货
                // Sends the ORDER_ID from the latest successful base_orderfind, not the intent's
                // orderId.
                base_orderinghavereceivegood(ORDERING_ID);
                break;
            case R.id.order_details_pj://评价
                // Opens the review screen with type 0 and the id this screen was started with.
                startActivity(new Intent(OrderDetailsActivity.this, ReleaseevaluationActivity.class).putExtra("type", 0).putExtra("order_id", orderId));
                break;
            case R.id.tv_xia_c_del://删除
                final UIAlertView delDialog = new UIAlertView(OrderDetailsActivity.this, "温馨提示", "是否删除该订单？？？\nDo you want to delete this order?", "取消", "确定");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        delDialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        delDialog.dismiss();
                    }
                });
                break;
            case R.id.tgaccount_back://关闭弹窗
                bottomInterPasswordDialog.dismiss();
                break;
            // The three payment cases only record the choice in paytype: 0, 1 or 2.
            case R.id.pay_wx:
                paytype = 0;
                break;
            case R.id.pay_zfb:
                paytype = 1;
                break;
            case R.id.pay_ye:
                paytype = 2;
                break;

        }
    }

    /**
     * Shows the blocking dialog and sends a GET with orderid and Ziang. The dialog is dismissed on
     * failure and after success handling, including when parsing throws midway.
     */
    public void base_orderfind(String orderid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("orderid", orderid);
        // The leading "" makes the whole + chain string concatenation. So the three
        // Utils.getrandom() results are joined side by side rather than summed if they are
        // numbers.
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom() + Utils.getrandom() + Utils.getrandom());

        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_orderfind, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                Log.e("ZiangS---订单详情", stringResponseInfo.result);
                final JSONObject jsonobject;
                try {
                    jsonobject = new JSONObject(stringResponseInfo.result);
                    // Only status "200" fills the page. Any other status shows the generic retry
                    // toast and leaves the views as they were.
                    if ("200".equals(jsonobject.getString("status"))) {
                        data_ll.setVisibility(View.VISIBLE);
                        // arr is replaced before notifyDataSetChanged below, so the adapter
                        // redraws from the new goods array.
                        arr = jsonobject.getJSONObject("data").getJSONArray("shopcars");
                        order_details_ddh.setText("订单编号：" + jsonobject.getJSONObject("data").getString("ORDER_ID"));
                        order_details_xdsj.setText("下单时间：" + jsonobject.getJSONObject("data").getString("CREATED"));
                        // A missing BZ key and an empty BZ string both hide the remark row. Only a
                        // non-empty value is written as "备注：...".
                        if (jsonobject.getJSONObject("data").has("BZ")) {
                            if (!jsonobject.getJSONObject("data").getString("BZ").equals("")) {
                                order_details_bz.setText("备注：" + jsonobject.getJSONObject("data").getString("BZ"));
                            } else {
                                order_details_bz.setVisibility(View.GONE);
                            }
                        } else {
                            order_details_bz.setVisibility(View.GONE);
                        }

                        ORDERNO = jsonobject.getJSONObject("data").getString("ORDER_ID");
                        ORDERING_ID = jsonobject.getJSONObject("data").getString("ORDER_ID");
                        // price holds the order-level NUM, which is the points total shown on the
                        // summary line. It is not the per-item NUM summed below.
                        price = jsonobject.getJSONObject("data").getString("NUM");
                        orderdetailsadapter.notifyDataSetChanged();
                        // ADDRESS is read as region and detail separated by the first space. For
                        // example, "A B C" shows "A" and "B C". Without a space, the whole address
                        // is shown as the region and the detail is left empty.
                        String address = jsonobject.getJSONObject("data").getString("ADDRESS");
                        int sep = address.indexOf(" ");
                        order_details_address.setText("收货地址：" + (sep < 0 ? address : address.substring(0, sep)));
                        order_details_dreis.setText("详细地址：" + (sep < 0 ? "" : address.substring(sep + 1)));
                        order_details_username.setText("收件人：" + jsonobject.getJSONObject("data").getString("NAME"));
                        order_details_userphone.setText("联系方式：" + jsonobject.getJSONObject("data").getString("PHONE"));
                        // Sums each item's NUM for the piece count. For example, items with NUM 2
                        // and 3 give "共5件". A missing or non-numeric NUM makes getInt throw, which
                        // the outer catch swallows, so the fields after it keep their old
                        // contents.
                        int all = 0;
                        for (int i = 0; i < arr.length(); i++) {
                            all += arr.getJSONObject(i).getInt("NUM");
                        }
                        order_details_content.setText("共" + all + "件 商品 合计：" + jsonobject.getJSONObject("data").getString("NUM") + "  积分");

                        // The review button is made visible for every status. The STATUS 0 and 1
                        // branches and the STATUS 2 branch with a nonzero ISPL hide it again, so
                        // status 3 keeps it showing.
                        order_details_pj.setVisibility(View.VISIBLE);
                        // The waybill row appears only when KD is present. The tracking click
                        // reads KDCX from the captured jsonobject at click time, which is why that
                        // variable is final.
                        if (jsonobject.getJSONObject("data").has("KD")) {
                            order_details_sendno.setText("运单号：" + jsonobject.getJSONObject("data").getString("KD"));
                            order_details_sendno_ll.setVisibility(View.VISIBLE);
                            order_details_wuliu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        startActivity(new Intent(OrderDetailsActivity.this, WULIUActivity.class).putExtra("wuliu", jsonobject.getJSONObject("data").getString("KDCX")));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            order_details_sendno_ll.setVisibility(View.GONE);
                        }
                        // Each branch reads STATUS again. A value outside 0 to 3 matches no
                        // branch, so the bars and status text keep their previous state and the
                        // review button stays visible from the line above.
                        if (jsonobject.getJSONObject("data").getInt("STATUS") == 0) {//待发货
                            // Awaiting shipment: every action bar and the status strip are hidden,
                            // and only tv_success shows "等待发货".
                            tv_xia_b.setVisibility(View.GONE);
                            tv_xia_c.setVisibility(View.GONE);
                            order_status.setVisibility(View.GONE);
                            img_edit.setImageResource(R.mipmap.exit_car);
                            img_edit.setVisibility(View.GONE);
                            tv_fa.setVisibility(View.GONE);
                            tv_time.setVisibility(View.GONE);
                            tv_success.setVisibility(View.VISIBLE);
                            tv_success.setText("等待发货");
                            order_details_pj.setVisibility(View.GONE);
                            order_details_status.setText("订单状态：等待发货");
                        } else if (jsonobject.getJSONObject("data").getInt("STATUS") == 1) {//待收货
                            // Awaiting receipt: only this status shows the confirm bar tv_xia_b
                            // and the status strip with tv_fa and tv_time.
                            tv_xia_b.setVisibility(View.VISIBLE);
                            tv_xia_c.setVisibility(View.GONE);
                            order_status.setVisibility(View.VISIBLE);
                            img_edit.setImageResource(R.mipmap.exit_car);
                            tv_fa.setVisibility(View.VISIBLE);
                            tv_time.setVisibility(View.VISIBLE);
                            tv_success.setVisibility(View.GONE);
                            order_details_pj.setVisibility(View.GONE);
                            order_details_status.setText("订单状态：待收货");
                            detail.setText("等待收货");
                        } else if (jsonobject.getJSONObject("data").getInt("STATUS") == 2) {//已收货
                            // Received: the tv_xia_c bar is shown. Whether the review button
                            // appears depends on ISPL below.
                            tv_xia_b.setVisibility(View.GONE);
                            tv_xia_c.setVisibility(View.VISIBLE);
                            order_status.setVisibility(View.GONE);
                            img_edit.setImageResource(R.mipmap.exit_fei);
                            // ISPL 0 means not yet reviewed, so the review button shows. Any other
                            // value hides it and shows "已评价".
                            if (jsonobject.getJSONObject("data").getInt("ISPL") == 0) {//去评价
                                order_details_pj.setVisibility(View.VISIBLE);
                                order_details_status.setText("订单状态：待评价");
                            } else {
                                order_details_pj.setVisibility(View.GONE);
                                order_details_status.setText("订单状态：已评价");
                            }
                            detail.setText("已签收");
                        } else if (jsonobject.getJSONObject("data").getInt("STATUS") == 3) {
                            // Completed: all three bars are hidden and the image switches to
                            // exit_fei. The review button is not touched here.
                            tv_xia_b.setVisibility(View.GONE);
                            tv_xia_c.setVisibility(View.GONE);
                            order_status.setVisibility(View.GONE);
                            img_edit.setImageResource(R.mipmap.exit_fei);
                            order_details_status.setText("订单状态：交易完成");
                        }
                    } else {
                        // Non-200 replies get a fixed message, not the server's msg.
                        ToastUtil.showContent(OrderDetailsActivity.this, "请求异常，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-订单详情", s);
                ToastUtil.showContent(OrderDetailsActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 确认收货
     */
    private void base_orderinghavereceivegood(String ORDERING_ID) {
        // Confirms receipt of the given order with a GET to base_orderqr, carrying the order id
        // and one Utils.getrandom() value as Ziang.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        params.addQueryStringParameter("orderid", ORDERING_ID);
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_orderqr, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                Log.e("ZiangS---确认收货", stringResponseInfo.result + "");
                try {
                    JSONObject jsonobject = new JSONObject(stringResponseInfo.result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        ToastUtil.showContent(OrderDetailsActivity.this, "确认收货成功！");
                        // On success, MyOrderActivity goes back to page 1 and reloads the list for
                        // its current tab: index 0 → "全部", 1 → "0", 2 → "1", 3 → "2". For example,
                        // tab 2 reloads status "1". Any other index reloads no list.
                        MyOrderActivity.myorderactivity.currentPage = 1;
                        if (MyOrderActivity.myorderactivity.current_index == 0) {
                            MyOrderActivity.myorderactivity.base_ordergetlist("全部");
                        } else if (MyOrderActivity.myorderactivity.current_index == 1) {
                            MyOrderActivity.myorderactivity.base_ordergetlist("0");
                        } else if (MyOrderActivity.myorderactivity.current_index == 2) {
                            MyOrderActivity.myorderactivity.base_ordergetlist("1");
                        } else if (MyOrderActivity.myorderactivity.current_index == 3) {
                            MyOrderActivity.myorderactivity.base_ordergetlist("2");
                        }
                        // Reloads this screen so the new STATUS switches the bars and status text.
                        base_orderfind(orderId);
                    } else {
                        // Non-200 replies show the server's own msg field.
                        ToastUtil.showContent(OrderDetailsActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a successful reply, after a non-200 reply and after a JSON parse
                // error.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-确认收货", s);
                ToastUtil.showContent(OrderDetailsActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }


    /**
     * Builds one row per element of arr. getItem returns null and getItemId returns 0, so callers
     * go through position into arr instead.
     */
    class OrderDetailsAdapter extends BaseAdapter {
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
            // A fresh row is inflated on every call and convertView is not reused. So no field set
            // for one item can leak into another.
            convertView = View.inflate(OrderDetailsActivity.this, R.layout.order_details_item, null);
            ImageView ivGoods = (ImageView) convertView.findViewById(R.id.ivGoods);
            TextView tv_mame = (TextView) convertView.findViewById(R.id.tv_mame);
            TextView tvGoodsParam = (TextView) convertView.findViewById(R.id.tvGoodsParam);
            TextView tvPriceNew = (TextView) convertView.findViewById(R.id.tvPriceNew);
            TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            try {
                // IMAGE holds comma-separated entries and only the first is loaded. For example,
                // "a.jpg,b.jpg" loads "a.jpg", and a value without a comma is used whole.
                Utils.BJSloadImg(OrderDetailsActivity.this, arr.getJSONObject(position).getString("IMAGE").split(",")[0], ivGoods);
                tv_mame.setText(arr.getJSONObject(position).getString("TITLE"));
                // Items without a NORM key show the default specification text.
                if (arr.getJSONObject(position).has("NORM")) {
                    tvGoodsParam.setText("规格：" + arr.getJSONObject(position).getString("NORM"));
                } else {
                    tvGoodsParam.setText("规格：默认规格");
                }
                // The price is shown as MONEY followed by "积分", matching the points total on the
                // summary line.
                tvPriceNew.setText(arr.getJSONObject(position).getString("MONEY") + "积分");
                tv_num.setText("×" + arr.getJSONObject(position).getString("NUM"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only when it still points at this instance, so destroying an
        // older instance does not null out a newer one.
        if (orderdetailsactivity == this) {
            orderdetailsactivity = null;
        }
    }
}
