/*
 * Shows the signed-in member's shopping cart, fetched as a JSON array, in a swipeable list where
 * each row can be checked, have its quantity raised or lowered, be swiped to delete, or be opened
 * for details. carjson holds the server rows and check holds a parallel 0/1 flag for each row at
 * the same index. CarAdapter draws from both, and CalculatingPrice sums MONEY times NUM over the
 * flagged rows into prices and the total label. Quantity changes and deletions go to the server,
 * and a 200 reply reloads the whole list through base_cartshowcartitemlist, which rebuilds every
 * flag as unchecked. The checkout button opens CBuyActivity with prices, and an incoming
 * SHOPCAR_ID extra makes the matching row check itself and open checkout when it is drawn.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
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
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends AppCompatActivity implements View.OnClickListener {
    @ViewInject(R.id.shopping_cart_back)
    public RelativeLayout shopping_cart_back;
    @ViewInject(R.id.editor)
    public TextView editor;
    @ViewInject(R.id.expandableListView)
    public SwipeMenuListView expandableListView;
    @ViewInject(R.id.ivSelectAll)
    public ImageView ivSelectAll;
    @ViewInject(R.id.money)
    public TextView money;
    /**每件商品的选中状态，1为选中*/
    public List<Integer> check;
    @ViewInject(R.id.noShopping)
    public LinearLayout noShopping;
    @ViewInject(R.id.accounts)
    public TextView accounts;
    /**
     * Set to the newest instance in onCreate. onDestroy clears it only if it still points to the
     * instance being destroyed, so an older instance finishing later doesn't erase a newer one.
     */
    public static ShoppingCartActivity shoppingcartactivity;
    private CarAdapter caradapter;
    /**
     * Progress dialog shown before each request and dismissed in each success and failure
     * callback; touching outside it does not cancel it.
     */
    HttpDialog dia;
    /**
     * Server rows, replaced wholesale on each reload. CarAdapter and CalculatingPrice read it by
     * list position, so its order must stay aligned with check.
     */
    public JSONArray carjson;
    /**
     * Total of the selected rows, recomputed from scratch by CalculatingPrice; checkout is refused
     * while it is exactly 0.
     */
    public double prices = 0;
    /**
     * Label mode: 0 shows 管理 and 结算 with the total visible, 1 shows 完成 and 删除 with the total
     * hidden.
     */
    private int what = 0;
    /**
     * Select-all state, 1 after select-all; set back to 0 on each reload and whenever any row is
     * unchecked.
     */
    private int checkall = 0;

    /**
     * Injection must run before initview, which attaches listeners to the injected views, and dia
     * must exist before the first load, which shows it. The Lollipop requirement comes from
     * setStatusBarColor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ViewUtils.inject(this);
        dia=new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        shoppingcartactivity = this;
        Window window = getWindow();
//下面这行代码表明希望在表面绘制系统装饰bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//状态栏设为白色
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        initview();
        base_cartshowcartitemlist();
    }

    /**
     * Starts with an empty carjson so the adapter reports zero rows until the first reply arrives;
     * check stays null until then.
     */
    private void initview() {
        shopping_cart_back.setOnClickListener(this);
        editor.setOnClickListener(this);
        accounts.setOnClickListener(this);
        ivSelectAll.setOnClickListener(this);

        carjson = new JSONArray();
        caradapter = new CarAdapter();
        expandableListView.setAdapter(caradapter);
        // Every row gets one red delete button, 90dp wide, converted to pixels for this screen.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        ShoppingCartActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(Utils.dip2px(ShoppingCartActivity.this, 90));
                // set a icon
                deleteItem.setIcon(R.mipmap.icon_shanchu_unfocused);
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

// set creator
        expandableListView.setMenuCreator(creator);

// listener item click event
        expandableListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // position indexes carjson directly, so the id sent is the swiped row's; index is
            // ignored because the menu built above has a single item.
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // delete
                try {
                    base_shopcardel(carjson.getJSONObject(position).getString("SHOPCAR_ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

    }

    /**
     * Handles taps on the back, edit, select-all and checkout views registered in initview.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_cart_back:
                finish();
                break;
            case R.id.editor:
                //编辑
                if (what == 0) {
                    editor.setText("完成");
                    accounts.setText("删除");
                    money.setVisibility(View.INVISIBLE);
                    what = 1;
                } else {
                    editor.setText("管理");
                    accounts.setText("结算");
                    money.setVisibility(View.VISIBLE);
                    what = 0;
                }
                break;
            case R.id.ivSelectAll:
                // check is null before the first successful load, so select-all does nothing until
                // then.
                if (check==null) return;
                //全选
                if (checkall == 0) {
                    /**全选*/
                    ivSelectAll.setImageResource(R.mipmap.dui_chose);
                    checkall = 1;
                    // The flags change here and the total is recomputed over all rows,
                    // including rows that are off screen.
                    for (int i = 0; i < carjson.length(); i++) {
                        check.set(i, 1);
                        caradapter.notifyDataSetChanged();
                    }
                    CalculatingPrice();
                } else {
                    ivSelectAll.setImageResource(R.mipmap.cuo_chose);
                    checkall = 0;
                    for (int i = 0; i < carjson.length(); i++) {
                        check.set(i, 0);
                        caradapter.notifyDataSetChanged();
                    }
                    CalculatingPrice();
                }
                break;
            case R.id.accounts:

                Log.e("ZiangShopcar", "" + (check == null ? 0 : check.size()));
                // prices is 0 both when nothing is checked and when the checked rows' MONEY times
                // NUM sum to 0, and both cases stop here.
                if (prices == 0) {
                    ToastUtil.showContent(ShoppingCartActivity.this, "请选择商品！");
                    return;
                }
                // Passes the total under totalmoney with type 1, the same extras the SHOPCAR_ID
                // path in getView sends.
                Intent intent = new Intent(this, CBuyActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("totalmoney", prices);//总积分
                startActivity(intent);
                break;
        }

    }

    /***
     * 获取购物车数据
     */
    public void base_cartshowcartitemlist() {
        /**重置全选*/
        ivSelectAll.setImageResource(R.mipmap.cuo_chose);
        // Select-all and the total are cleared before the request because the reply rebuilds check
        // with every row unchecked. The label reads 总计￥0.0 at this point, since the double is
        // concatenated without DecimalFormat, until CalculatingPrice formats it.
        checkall = 0;
        prices = 0;
        money.setText("总计￥"+prices);
        dia.show();
        RequestParams params = new RequestParams();
        // Ziang is three Utils.getrandom() results joined as text. memberid comes from the USER_ID
        // preference, or is an empty string when none is stored.
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom() + Utils.getrandom() + Utils.getrandom());
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_shopcargetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                Log.e("ZiangS---我的购物车", result.result);
                try {
                    JSONObject json = new JSONObject(result.result);
                    // Any status other than the string 200 shows the server's msg and keeps the
                    // previous rows and flags.
                    if ("200".equals(json.getString("status"))) {
                        // An empty data array shows the empty-cart view and empties carjson and
                        // check, so no deleted or ordered row stays on screen.
                        if (json.getJSONArray("data").length() == 0) {
                            noShopping.setVisibility(View.VISIBLE);
                            carjson = new JSONArray();
                            check = new ArrayList<>();
                            caradapter.notifyDataSetChanged();
                        } else {
                            noShopping.setVisibility(View.GONE);
                            carjson = json.getJSONArray("data");
                            caradapter.notifyDataSetChanged();
                            // check is rebuilt with one 0 per row so its indexes match carjson. It
                            // is replaced rather than cleared, so no flags from the previous list
                            // carry over.
                            check = new ArrayList<>();
                            for (int i = 0; i < json.getJSONArray("data").length(); i++) {
                                check.add(0);
                            }
                            // Every flag is 0 here, so this sets prices to 0 and shows 总计￥0.00.
                            CalculatingPrice();//计算金额

                        }

                    } else {
                        ToastUtil.showContent(ShoppingCartActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A parse error skips the remaining steps but still reaches dia.dismiss below.
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure the previous rows stay on screen unchanged.
                Log.e("ZiangF-我的购物车", msg);
                ToastUtil.showContent(ShoppingCartActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 计算金额
     */
    private void CalculatingPrice() {
        // Recomputes prices from zero over every flag rather than adjusting it per change. MONEY
        // and NUM are read as ints and multiplied in int arithmetic before being added; for
        // example, MONEY 120 and NUM 3 add 360 and show 总计￥360.00. A row lacking either key
        // throws, is logged and adds nothing.
        prices = 0;
        for (int i = 0; i < check.size(); i++) {
            if (check.get(i) == 1) {//等于1表示选中
                try {
                    prices += carjson.getJSONObject(i).getInt("MONEY") * carjson.getJSONObject(i).getInt("NUM");//商品价格*商品数量
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The label is written once, on the last index, so with an empty check the loop body
            // never runs and the label keeps its earlier text.
            if (i == check.size() - 1) {
                DecimalFormat df = new DecimalFormat("0.00");
                money.setText("总计￥" + df.format(prices));
            }
        }
    }

    //删除购物车
    private void base_shopcardel(String shopcarid) {
        // Sends only shopcarid. A 200 reply reloads the cart, which drops the row from both
        // carjson and check.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("shopcarid", shopcarid);

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_shopcardel, params, new RequestCallBack<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onSuccess(ResponseInfo<String> result) {
                Log.e("ZiangS---删除购物车", result.result);
                try {
                    JSONObject json = new JSONObject(result.result);
                    if ("200".equals(json.getString("status"))) {
                        base_cartshowcartitemlist();
                    } else {
                        // A non-200 reply shows msg and leaves the list as it is.
                        ToastUtil.showContent(ShoppingCartActivity.this, json.getString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply still triggers a full reload.
                    base_cartshowcartitemlist();
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-删除购物车", msg);
                ToastUtil.showContent(ShoppingCartActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Reads rows straight from carjson by position. getItem and getItemId return placeholders, so
     * a row must be found by its position, not through them.
     */
    class CarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return carjson.length();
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
        public View getView(final int i, View view, ViewGroup parent) {
            final MyViewHolder viewHolder;
            // A row view is inflated only when none is recycled; its child views are looked up
            // once and kept in the tag.
            if (view == null) {
                view = View.inflate(ShoppingCartActivity.this, R.layout.buycar_item, null);
                viewHolder = new MyViewHolder();


                viewHolder.buycar_item_img = (ImageView) view.findViewById(R.id.buycar_item_img);
                viewHolder.buycar_item_cb = (CheckBox) view.findViewById(R.id.buycar_item_cb);
                viewHolder.buycar_item_name = (TextView) view.findViewById(R.id.buycar_item_name);
                viewHolder.buycar_item_content = (TextView) view.findViewById(R.id.buycar_item_content);
                viewHolder.buycar_item_money = (TextView) view.findViewById(R.id.buycar_item_money);
                viewHolder.buycar_item_number = (TextView) view.findViewById(R.id.buycar_item_number);
                viewHolder.del = (ImageView) view.findViewById(R.id.del);
                viewHolder.add = (ImageView) view.findViewById(R.id.add);

                view.setTag(viewHolder);
            } else {
                viewHolder = (MyViewHolder) view.getTag();
            }
            try {

                // When the screen was opened with a SHOPCAR_ID extra, binding the matching row
                // marks it and opens checkout. The extra is then removed, so this happens once.
                // The total is recomputed after check.set, so the row is included in it.
                if (getIntent().getStringExtra("SHOPCAR_ID") != null) {
                    Log.e("Ziasdasf", getIntent().getStringExtra("SHOPCAR_ID") + "---" + carjson.getJSONObject(i).getString("SHOPCAR_ID"));
                    //如果intent有购物车id传入，选中该商品并进入结算
                    if (getIntent().getStringExtra("SHOPCAR_ID").equals(carjson.getJSONObject(i).getString("SHOPCAR_ID"))) {
                        check.set(i, 1);
                        CalculatingPrice();
                        getIntent().removeExtra("SHOPCAR_ID");
                        Intent intent = new Intent(ShoppingCartActivity.this, CBuyActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("totalmoney",  prices);//总积分

                        startActivity(intent);
                    }
                }


                viewHolder.buycar_item_name.setText(carjson.getJSONObject(i).getString("TITLE"));
                // Rows without NORM show 默认规格 instead of a spec line.
                if (carjson.getJSONObject(i).has("NORM")) {
                    viewHolder.buycar_item_content.setText("规格:" + carjson.getJSONObject(i).getString("NORM"));
                } else {
                    viewHolder.buycar_item_content.setText("默认规格");
                }
                viewHolder.buycar_item_money.setText(carjson.getJSONObject(i).getString("MONEY") + "积分");
                viewHolder.buycar_item_number.setText(carjson.getJSONObject(i).getString("NUM"));
                // IMAGE can hold several comma-separated paths, and only the first is loaded; for
                // example, "a.jpg,b.jpg" loads "a.jpg".
                Utils.BJSloadImg(ShoppingCartActivity.this, carjson.getJSONObject(i).getString("IMAGE").split(",")[0], viewHolder.buycar_item_img);//商品图片
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The listener is replaced on every bind, so a recycled box writes to its current
            // position i and not to the one it was first drawn for. It is attached before the
            // setChecked call below. That call fires it only when the recycled box's state
            // differs, and it then writes the same flag back and recomputes the total.
            viewHolder.buycar_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        check.set(i, 1);
                    } else {
                        // Unchecking any single row also turns the select-all state off.
                        check.set(i, 0);
                        /**取消全选*/
                        ivSelectAll.setImageResource(R.mipmap.cuo_chose);
                        checkall = 0;

                    }
                    CalculatingPrice();
                }
            });


            /**
             * 是否选中状态
             */
            if (check.get(i) == 0) {
                viewHolder.buycar_item_cb.setChecked(false);
            } else {
                viewHolder.buycar_item_cb.setChecked(true);
            }
            // Lowers the quantity on the server for this row's SHOPCAR_ID; the reload that follows
            // a 200 reply clears every check flag.
            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        base_shopcarcarless(carjson.getJSONObject(i).getString("SHOPCAR_ID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
            // Raises the quantity the same way, through base_shopcarcaradd.
            viewHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        base_shopcarcaradd(carjson.getJSONObject(i).getString("SHOPCAR_ID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
            // Tapping the row body opens CommodityDataActivity, passing ITEM_ID under both
            // GOODS_ID and ITEM_ID with type 1. If ITEM_ID is missing, the activity still starts,
            // but without those extras.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(ShoppingCartActivity.this, CommodityDataActivity.class);
                    try {
                        intent1.putExtra("GOODS_ID", carjson.getJSONObject(i).getString("ITEM_ID"));
                        intent1.putExtra("ITEM_ID", carjson.getJSONObject(i).getString("ITEM_ID"));
                        intent1.putExtra("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent1);
                }
            });

            return view;
        }

    }

    /**
     * Child views of one row, found once per inflated view and kept in its tag so recycled rows
     * skip the lookups.
     */
    class MyViewHolder {
        ImageView buycar_item_img;
        CheckBox buycar_item_cb;
        TextView buycar_item_name;
        TextView buycar_item_content;
        TextView buycar_item_money;
        ImageView del;
        ImageView add;
        TextView buycar_item_number;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shoppingcartactivity == this) {
            shoppingcartactivity = null;
        }
    }

    /**
     * 减少商品
     */
    private void base_shopcarcarless(String shopcarid) {
        // Sends shopcarid plus a single Utils.getrandom() value as Ziang. The reply is handled
        // like a delete: a 200 status or any exception while parsing reloads the cart, and any
        // other status shows msg.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("shopcarid", shopcarid);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_shopcarcarless, params, new RequestCallBack<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onSuccess(ResponseInfo<String> result) {
                Log.e("ZiangS---减少商品", result.result);
                try {
                    JSONObject json = new JSONObject(result.result);
                    if ("200".equals(json.getString("status"))) {
                        base_cartshowcartitemlist();
                    } else {
                        ToastUtil.showContent(ShoppingCartActivity.this, json.getString("msg"));
                    }
                } catch (Exception e) {
                    base_cartshowcartitemlist();
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure nothing is reloaded, so the row keeps the quantity it showed before.
                Log.e("ZiangF-减少商品", msg);
                ToastUtil.showContent(ShoppingCartActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 添加商品
     */
    private void base_shopcarcaradd(String shopcarid) {
        // Mirrors base_shopcarcarless against base_shopcarcaradd: a 200 reply or a parse exception
        // reloads the cart, and any other status shows msg.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("shopcarid", shopcarid);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_shopcarcaradd, params, new RequestCallBack<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onSuccess(ResponseInfo<String> result) {
                Log.e("ZiangS---添加商品", result.result);
                try {
                    JSONObject json = new JSONObject(result.result);
                    if ("200".equals(json.getString("status"))) {
                        base_cartshowcartitemlist();
                    } else {
                        ToastUtil.showContent(ShoppingCartActivity.this, json.getString("msg"));
                    }
                } catch (Exception e) {
                    base_cartshowcartitemlist();
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // As with lowering, a failed request leaves the shown quantity unchanged.
                Log.e("ZiangF-添加商品", msg);
                ToastUtil.showContent(ShoppingCartActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
