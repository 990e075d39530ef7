/*
 * Shows one catalogue item priced in 积分 and lets the user pick options, then buy it or add it to
 * the cart. onCreate reads GOODS_ID, ITEM_ID and type from the launching Intent and sends the
 * item-detail and comment-list GET requests. The detail response fills the price, stock, option
 * data and images, and then requests two related items from the same FATHER group. Tapping an
 * option-related view groups the NORM option array by its type field and opens a bottom sheet
 * whose GGAdapter rows record one chosen amount and name per group in gglist and ggnamelist. The
 * price helpers combine those lists with p_money and p_num, and the sheet's buttons either start
 * CBuyActivity or send a cart entry.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.OnItemClickListener;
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
import com.rey.material.app.BottomSheetDialog;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.img.ImagePagerActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.LineWrapLayout;
import com.bralevex.ziang.pepe.view.NoScrollGridView;
import com.bralevex.ziang.pepe.view.ObservableScrollView;
import com.bralevex.ziang.pepe.view.RoundAngleImageView;
import com.bralevex.ziang.pepe.view.UIAlertView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so a single onClick switch handles both the page's tappable
 * views and the service sheet's close view. It also implements
 * ObservableScrollView.ScrollViewListener so the content scroll view reports its movement to
 * onScrollChanged.
 */
public class CommodityDataActivity extends AppCompatActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
    /**
     * Progress dialog shared by most requests. Outside touches do not cancel it (set in onCreate),
     * and each request shows it before sending and dismisses it in both its success and failure
     * callbacks.
     */
    HttpDialog dia;
    @ViewInject(R.id.let_lieidle_data_back)
    RelativeLayout let_lieidle_data_back;
    @ViewInject(R.id.lostand_found_content_pl)
    LinearLayout lostand_found_content_pl;
    @ViewInject(R.id.lostand_found_content_comment)
    LinearLayout lostand_found_content_comment;
    @ViewInject(R.id.lostand_found_content_t)
    TextView lostand_found_content_t;
    @ViewInject(R.id.lostand_found_content_os)
    ObservableScrollView lostand_found_content_os;
    @ViewInject(R.id.lostand_found_content_sg)
    LinearLayout lostand_found_content_sg;
    @ViewInject(R.id.pager_agmenmain_headpic)
    ImageView pager_agmenmain_headpic;
    @ViewInject(R.id.pager_creattime)
    TextView pager_creattime;
    @ViewInject(R.id.pager_agmenmain_name)
    TextView pager_agmenmain_name;
    @ViewInject(R.id.let_lieidle_data_more)
    RelativeLayout let_lieidle_data_more;
    /**
     * Filled from the display metrics in onCreate. The width sizes the long detail images, and the
     * height sizes both bottom sheets.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Holds whichever bottom sheet was opened last, either the option sheet or the service sheet.
     * The close handlers and the successful cart callback dismiss through this field, so it must
     * be assigned before any of them runs.
     */
    private BottomSheetDialog bottomInterPasswordDialog;
    @ViewInject(R.id.lostand_found_content_pj_null)
    TextView lostand_found_content_pj_null;
    @ViewInject(R.id.renting_data_consultation)
    TextView renting_data_consultation;
    @ViewInject(R.id.renting_data_add)
    LinearLayout renting_data_add;
    RelativeLayout pager_user_wenda;
    RelativeLayout pager_user_kecheng1;
    RelativeLayout pager_user_mingpian;
    RelativeLayout activity_customerservice_dialog_calla;
    RelativeLayout activity_customerservice_dialog_callb;
    private String userphone = "www.shop.example";
    @ViewInject(R.id.let_lieidle_data_mv)
    RollPagerView rollPagerView;
    /**
     * Base unit price parsed from the detail response's PRICE. It stays null until base_itemfind
     * succeeds, and both price helpers add it to the option sum, so pricing in the option sheet
     * depends on the detail having loaded.
     */
    private Double p_money;
    /**
     * Quantity chosen in the option sheet. It is reset to 1 each time the sheet opens, and the
     * minus button never takes it below 1.
     */
    private int p_num = 1;
    @ViewInject(R.id.let_lieidle_data_content)
    TextView let_lieidle_data_content;
    @ViewInject(R.id.let_lieidle_data_price_a)
    TextView let_lieidle_data_price_a;
    @ViewInject(R.id.let_lieidle_data_text)
    TextView let_lieidle_data_text;
    /**
     * PRICE kept as the raw response string. The option sheet shows it unchanged as its opening
     * price, before any option is picked.
     */
    private String monerprice = null;
    @ViewInject(R.id.renting_data_addshopingcar)
    TextView renting_data_addshopingcar;
    private String storage = null;
    /**
     * Comment entries from the list response. It starts as an empty array in onCreate and is
     * replaced on a 200 status; addview renders at most nine of its entries.
     */
    JSONArray commetarray;
    private String username;
    private String userid;
    TextView dialogname;
    TextView dialogmoney;
    /**
     * NORM holds the option list as JSON text copied from the detail response, and a null or empty
     * value hides the option row. IMAGE is the comma-separated image list, and its first URL is
     * the sheet's thumbnail. SYNUM is the stock count, and a value of 0 blocks both buying and
     * adding to the cart from the sheet.
     */
    String NORM = null;
    String IMAGE = null;
    String FATHER = null;
    int SYNUM = 0;
    @ViewInject(R.id.let_lieidle_data_xiaoliang)
    TextView let_lieidle_data_xiaoliang;
    @ViewInject(R.id.goods_img_a)
    ImageView goods_img_a;
    @ViewInject(R.id.goods_content_a)
    TextView goods_content_a;
    @ViewInject(R.id.goods_price_a)
    TextView goods_price_a;
    @ViewInject(R.id.goods_sale_a)
    TextView goods_sale_a;
    @ViewInject(R.id.goods_img_b)
    ImageView goods_img_b;
    @ViewInject(R.id.goods_content_b)
    TextView goods_content_b;
    @ViewInject(R.id.goods_price_b)
    TextView goods_price_b;
    @ViewInject(R.id.goods_sale_b)
    TextView goods_sale_b;
    @ViewInject(R.id.let_lieidle_lv_item)
    LinearLayout let_lieidle_lv_item;
    @ViewInject(R.id.let_lieidle_lv_item_a)
    LinearLayout let_lieidle_lv_item_a;
    @ViewInject(R.id.let_lieidle_lv_item_b)
    LinearLayout let_lieidle_lv_item_b;
    @ViewInject(R.id.goods_content)
    LinearLayout goods_content;
    @ViewInject(R.id.lostand_found_content_tab)
    TextView lostand_found_content_tab;
    @ViewInject(R.id.activity_add_commodity_gg)
    RelativeLayout activity_add_commodity_gg;
    int type;
    private int topHeight;
    @ViewInject(R.id.lostand_found_content_allpj)
    TextView lostand_found_content_allpj;
    private ActionSheetDialog actionSheetDialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the content view is set, because this layout carries its
        // own back view, which finish() handles in onClick.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_commodity_data);
        // Binds every @ViewInject field to its view in the layout just set. It must run after
        // setContentView and before intiview, which attaches listeners to those fields.
        ViewUtils.inject(this);
        // Read with a default of 0 when the caller passes no type. Related-item cards launch this
        // activity again with type 0.
        type = getIntent().getIntExtra("type", 0);
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        // Display metrics are read once here; later sizing of images and sheets uses these pixel
        // values rather than the measured sizes of views.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels;//屏幕高度
        screenWidth = metric.widthPixels;
        commetarray = new JSONArray();
        Window window = getWindow();
        //设置透明状态栏,这样才能让 ContentView 向上
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#00000000"));
        // With the status bar translucent, fitsSystemWindows is turned off on the root child so
        // the content is drawn up under the status bar instead of being padded below it. The null
        // check covers a content frame without children.
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        // Listeners are attached first. The detail and comment requests are then sent back to
        // back, without either waiting for the other, and the detail callback chains the
        // related-items request itself.
        intiview();
        base_itemfind();
        base_goodscommentgetgoodcommentlist();
    }


    /**
     * Routes the page's tappable views through this activity's onClick and registers the scroll
     * listener. customerservice_close is wired later, in showBottomDialog, because that view only
     * exists inside the service sheet's layout.
     */
    private void intiview() {
        let_lieidle_data_back.setOnClickListener(this);
        lostand_found_content_pl.setOnClickListener(this);
        let_lieidle_data_more.setOnClickListener(this);
        renting_data_consultation.setOnClickListener(this);
        renting_data_add.setOnClickListener(this);
        renting_data_addshopingcar.setOnClickListener(this);
        activity_add_commodity_gg.setOnClickListener(this);
        lostand_found_content_allpj.setOnClickListener(this);
        lostand_found_content_os.setScrollViewListener(this);

    }

    /**
     * Builds the top carousel from a comma-separated URL string; for example, "a.jpg,b.jpg" gives
     * two pages. Tapping a page opens the image viewer at that page's index with the full URL
     * list.
     */
    private void rollPagerViewSet(String str) {
        final String[] url = str.split(",");
        // A 600000 ms delay means automatic paging turns at most once every ten minutes, and each
        // page change animates over 500 ms.
        rollPagerView.setPlayDelay(600000);
        rollPagerView.setAnimationDurtion(500);
        //设置适配器
        rollPagerView.setAdapter(new rollViewpagerAdapter(url));
        //设置圆点指示器颜色
        rollPagerView.setHintView(new ColorPointHintView(this, getResources().getColor(R.color.colorAccent), Color.WHITE));
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The URL array is copied into a new ArrayList on every tap because imageBrower
                // takes an ArrayList. The final url array captured by this listener is what keeps
                // the copy in step with the pages.
                ArrayList<String> img_urls = new ArrayList<String>();
                for (int i = 0; i < url.length; i++) {
                    img_urls.add(url[i]);
                }
                imageBrower(position, img_urls);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. Any id not listed here falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.let_lieidle_data_back:
                finish();
                break;
            // The cart entry needs a login. Without one, LoginActivity opens instead and the cart
            // is not shown.
            case R.id.lostand_found_content_pl:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(CommodityDataActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(CommodityDataActivity.this, ShoppingCartActivity.class));
                }
                break;
            // This id is only routed here after showBottomDialog wires it, so at this point
            // bottomInterPasswordDialog refers to the service sheet.
            case R.id.customerservice_close:
                bottomInterPasswordDialog.dismiss();
                break;
            // renting_data_consultation, activity_add_commodity_gg and renting_data_addshopingcar
            // all lead to the same option sheet. When NORM is null or empty, the option row is
            // hidden instead and no sheet opens.
            case R.id.renting_data_consultation:
            case R.id.activity_add_commodity_gg:
            case R.id.renting_data_addshopingcar:
                if (NORM != null && !NORM.equals("")) {
                    try {
                        // Every backslash character is stripped before parsing, so NORM text that
                        // carries escaped quotes still parses as a JSON array. A parse failure is
                        // only printed, and the sheet does not open.
                        final JSONArray array = new JSONArray(NORM.replace("\\", ""));
                        String type = "";
                        for (int i = 0; i < array.length(); i++) {
                            // This builds a comma-separated list of spec group names in first-seen
                            // order, skipping any name already in the list built so
                            // far. For example, types 颜色, 尺码, 颜色 give "颜色,尺码".
                            if (("," + type + ",").contains("," + array.getJSONObject(i).getString("type") + ",")) {
                            } else {
                                if (type.equals("")) {
                                    type = array.getJSONObject(i).getString("type");
                                } else {
                                    type = type + "," + array.getJSONObject(i).getString("type");
                                }
                            }
                        }
                        // Each distinct type becomes one key of jsonobject, mapped to the NORM
                        // entries of that type. For example, entries 红/颜色, L/尺码 and 蓝/颜色 give 颜色 →
                        // [红, 蓝] and 尺码 → [L], and the groups keep first-seen order.
                        String[] types = type.split(",");
                        final JSONObject jsonobject = new JSONObject();
                        // gglist and ggnamelist are rebuilt with one slot per group, seeded with
                        // 999.0 and "" to mean nothing chosen. GGAdapter fills slot i when an
                        // option of group i is tapped, and the buy checks refuse to continue while
                        // any slot still holds 999.
                        gglist = new ArrayList<>();
                        ggnamelist = new ArrayList<>();
                        for (int i = 0; i < types.length; i++) {
                            JSONArray ggarray = new JSONArray();
                            gglist.add(999.0);
                            ggnamelist.add("");
                            for (int j = 0; j < array.length(); j++) {
                                if (array.getJSONObject(j).getString("type").equals(types[i])) {
                                    ggarray.put(array.getJSONObject(j));
                                }
                            }
                            jsonobject.put(types[i], ggarray);
                        }
                        showGuiGeDialog(types, jsonobject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity_add_commodity_gg.setVisibility(View.GONE);
                }
                break;
            // Opens the full-height service sheet. Its close view comes back through this same
            // onClick under customerservice_close.
            case R.id.renting_data_add:
                showBottomDialog();
                break;
            // The full comment list opens in AllPJActivity, which receives the same GOODS_ID that
            // this page's comment request used.
            case R.id.lostand_found_content_allpj:
                startActivity(new Intent(CommodityDataActivity.this, AllPJActivity.class).putExtra("GOODS_ID", getIntent().getStringExtra("GOODS_ID")));
                break;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int[] location2 = new int[2];
        lostand_found_content_t.getLocationOnScreen(location2);
        int lx = location2[1];
        topHeight = lostand_found_content_t.getHeight();
    }

    /**
     * Requests every comment (type 全部) for GOODS_ID. On a 200 status it stores the array, writes
     * its length into both comment headers, shows the all-comments link when there are more than
     * nine, toggles the empty-list text, and renders the rows through addview.
     */
    private void base_goodscommentgetgoodcommentlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("GOODS_ID"));
        params.addQueryStringParameter("type", "全部");
        // Each request in this activity adds a Ziang query value taken from Utils.getrandom(),
        // generated anew for every send.
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils get = new HttpUtils();
        get.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_itempllist, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---商品评价", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        commetarray = jsonObject.getJSONArray("data");
                        // For twelve comments the headers read 评价（12）. The same length drives the
                        // more-than-nine check below, which matches the nine-row cap in addview,
                        // so the link appears exactly when rows are cut off.
                        lostand_found_content_tab.setText("评价（" + jsonObject.getJSONArray("data").length() + "）");
                        lostand_found_content_t.setText("评价（" + jsonObject.getJSONArray("data").length() + "）");
                        if (jsonObject.getJSONArray("data").length() > 9) {
                            lostand_found_content_allpj.setVisibility(View.VISIBLE);
                        }
                        if (jsonObject.getJSONArray("data").length() != 0) {
                            lostand_found_content_pj_null.setVisibility(View.GONE);
                        } else {
                            lostand_found_content_pj_null.setVisibility(View.VISIBLE);
                        }
                        addview();
                    } else {
                        ToastUtil.showContent(CommodityDataActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the try block, so the dialog closes on a non-200 status or a
                // JSON error as well as on success.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-闲置物品招领留言列表", s);
                ToastUtil.showContent(CommodityDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });

    }

    /**
     * Rebuilds the comment block from commetarray, capped at nine rows: a list of 12 shows the
     * first 9, and a list of 4 shows all 4. Old rows are removed first, so calling it again
     * replaces the rows instead of appending duplicates.
     */
    public void addview() {
        int a = commetarray.length() > 9 ? 9 : commetarray.length();
        lostand_found_content_comment.removeAllViews();
        for (int i = 0; i < a; i++) {
            View view = View.inflate(CommodityDataActivity.this, R.layout.comment_pj_itme, null);
            CircularImage look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
            TextView look_item_username = (TextView) view.findViewById(R.id.look_item_username);
            TextView comment_itme_time = (TextView) view.findViewById(R.id.comment_itme_time);
            TextView comment_itme_content = (TextView) view.findViewById(R.id.comment_itme_content);
            NoScrollGridView look_item_sg = (NoScrollGridView) view.findViewById(R.id.look_item_sg);
            ImageView comment_pj_itme_star_one = (ImageView) view.findViewById(R.id.comment_pj_itme_star_one);
            ImageView comment_pj_itme_star_two = (ImageView) view.findViewById(R.id.comment_pj_itme_star_two);
            ImageView comment_pj_itme_star_three = (ImageView) view.findViewById(R.id.comment_pj_itme_star_three);
            try {
                // PLTYPE sets the star count by hiding stars. A value of 1 hides two and leaves
                // one, 2 hides one and leaves two, and any other value keeps all three.
                if (commetarray.getJSONObject(i).getInt("PLTYPE") == 1) {
                    comment_pj_itme_star_one.setVisibility(View.GONE);
                    comment_pj_itme_star_two.setVisibility(View.GONE);
                } else if (commetarray.getJSONObject(i).getInt("PLTYPE") == 2) {
                    comment_pj_itme_star_one.setVisibility(View.GONE);
                }
                look_item_username.setText(commetarray.getJSONObject(i).getString("NICK"));
                // The relative time comes from Utils.getSJC, given PLTIME and the current date,
                // and is only set when PLTIME is present. Otherwise the layout's own text remains.
                if (commetarray.getJSONObject(i).has("PLTIME"))
                    comment_itme_time.setText(Utils.getSJC(commetarray.getJSONObject(i).getString("PLTIME"), Utils.getCurrentDate2()));
                // A PL of "0" or "" is treated like a missing PL, and the row shows the 此用户没有填写评价
                // placeholder instead.
                if (commetarray.getJSONObject(i).has("PL") && !commetarray.getJSONObject(i).getString("PL").equals("0") && !commetarray.getJSONObject(i).getString("PL").equals("")) {
                    comment_itme_content.setText(commetarray.getJSONObject(i).getString("PL"));
                } else {
                    comment_itme_content.setText("此用户没有填写评价");
                }
                if (commetarray.getJSONObject(i).has("AVATAR"))
                    Utils.BJSloadImg(this, commetarray.getJSONObject(i).getString("AVATAR"), look_item_pic);
                // PLIMAGE is a comma-separated URL list. A value of "0", an empty value or a
                // missing key hides the picture grid; otherwise each URL becomes one PJAdapter
                // cell.
                if (commetarray.getJSONObject(i).has("PLIMAGE")) {
                    if (commetarray.getJSONObject(i).getString("PLIMAGE").equals("0") || commetarray.getJSONObject(i).getString("PLIMAGE").equals("")) {
                        look_item_sg.setVisibility(View.GONE);
                    } else {
                        String[] arr = commetarray.getJSONObject(i).getString("PLIMAGE").split(",");
                        look_item_sg.setAdapter(new PJAdapter(arr));
                        look_item_sg.setVisibility(View.VISIBLE);
                    }
                } else {
                    look_item_sg.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lostand_found_content_comment.addView(view);
        }
    }


    private void base_goodsdeletegood(String id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("goodsId", id);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils get = new HttpUtils();
        get.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_goodsdeletegood, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---删除商品", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("true".equals(jsonObject.getString("success"))) {
                        int type = getIntent().getIntExtra("type", 0);
                        finish();
                    } else {
                        ToastUtil.showContent(CommodityDataActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-删除商品", s);
                ToastUtil.showContent(CommodityDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });

    }

    private void base_goodssetgoodbrowser() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("goodId", getIntent().getStringExtra("GOODS_ID"));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils get = new HttpUtils();
        get.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_goodssetgoodbrowser, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---更新浏览数量", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!"true".equals(jsonObject.getString("success"))) {
                        ToastUtil.showContent(CommodityDataActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-更新浏览数量", s);
            }
        });
    }

    /**
     * indexciew is the in-group position of the option tapped last, and GGAdapter's click handler
     * uses it to keep that chip highlighted while it resets the others. gglist holds each group's
     * chosen amount (999.0 when none) and ggnamelist each group's chosen name, both indexed by
     * group position.
     */
    int indexciew;
    List<Double> gglist;
    List<String> ggnamelist;

    /**
     * Builds and shows the option sheet: a ListView of option groups, quantity minus and plus
     * buttons, and buttons that go to CBuyActivity or send a cart entry. onClick must already have
     * sized gglist and ggnamelist to arr. p_num and indexciew are reset here so each opening
     * starts at quantity 1.
     */
    private void showGuiGeDialog(String[] arr, JSONObject jsonobject) {
        JSONArray ggarray = new JSONArray();
        indexciew = 0;
        p_num = 1;
        View view1 = View.inflate(CommodityDataActivity.this, R.layout.activity_guige_dialog, null);
        dialogname = (TextView) view1.findViewById(R.id.dialogname);
        TextView query = (TextView) view1.findViewById(R.id.query);
        final TextView number = (TextView) view1.findViewById(R.id.number);
        Button del = (Button) view1.findViewById(R.id.del);
        Button add = (Button) view1.findViewById(R.id.add);
        dialogmoney = (TextView) view1.findViewById(R.id.dialogmoney);
        ImageView close = (ImageView) view1.findViewById(R.id.close);
        RoundAngleImageView store_img = (RoundAngleImageView) view1.findViewById(R.id.store_img);
        ListView activity_advertisement_dialog_lv = (ListView) view1.findViewById(R.id.activity_advertisement_dialog_lv);
        TextView addshoping = (TextView) view1.findViewById(R.id.renting_data_addshopingcar);
        activity_advertisement_dialog_lv.setAdapter(new GGAdapter(arr, jsonobject));
        // The first URL in IMAGE is the thumbnail. IMAGE is set in the same detail callback as
        // NORM, and onClick only opens the sheet when NORM is non-empty, so IMAGE has been loaded
        // by then.
        Utils.BJSloadImg(CommodityDataActivity.this, IMAGE.split(",")[0], store_img);
        // Before any option is picked, the heading shows the raw PRICE string (for example 50积分)
        // and the second line prompts 请选择规格.
        dialogname.setText(monerprice + "积分");
        dialogmoney.setText("请选择规格");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomInterPasswordDialog.dismiss();
            }
        });

        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying checks login, then stock above zero, then a choice in every group. The
                // first check that fails shows its toast or the login screen and stops, so nothing
                // is started.
                if (!Utils.isLogin()) {
                    startActivity(new Intent(CommodityDataActivity.this, LoginActivity.class));
                } else {
                    if (SYNUM == 0) {
                        ToastUtil.showContent(CommodityDataActivity.this, "库存不足！");
                    } else {
                        for (int i = 0; i < gglist.size(); i++) {
                            Log.e("Ziang", String.valueOf(gglist.get(i)));
                            if (gglist.get(i) == 999) {
                                ToastUtil.showContent(CommodityDataActivity.this, "请选择规格！");
                                return;
                            }
                        }
                        // CBuyActivity receives the quantity total both as totalmoney (a Double)
                        // and as num (its string form). It also receives the per-unit price under
                        // money, the joined option names under norm, and the quantity under sl.
                        Intent intents = new Intent(CommodityDataActivity.this, CBuyActivity.class);
                        intents.putExtra("image", IMAGE);
                        intents.putExtra("itemid", getIntent().getStringExtra("ITEM_ID"));
                        intents.putExtra("totalmoney", jisuanjiage());
                        intents.putExtra("num", String.valueOf(jisuanjiage()));
                        intents.putExtra("title", let_lieidle_data_content.getText().toString());
                        intents.putExtra("norm", jisuanggname());
                        intents.putExtra("money", jisuandanjiage());
                        intents.putExtra("sl", p_num + "");
                        intents.putExtra("paytype", "立即购买");
                        startActivity(intents);
                    }
                }
            }
        });
        // Adding to the cart runs the same three checks, in the same order, as the buy button
        // before calling base_shopcarcreat.
        addshoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isLogin()) {
                    startActivity(new Intent(CommodityDataActivity.this, LoginActivity.class));
                } else {
                    if (SYNUM == 0) {
                        ToastUtil.showContent(CommodityDataActivity.this, "库存不足！");
                    } else {
                        for (int i = 0; i < gglist.size(); i++) {
                            Log.e("Ziang", String.valueOf(gglist.get(i)));
                            if (gglist.get(i) == 999) {
                                ToastUtil.showContent(CommodityDataActivity.this, "请选择规格！");
                                return;
                            }
                        }
                        base_shopcarcreat();
                    }
                }
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button stops at 1. Each quantity change redraws the heading with the
                // full total; for example, a unit of 55 at quantity 2 gives 110.0积分, because a
                // Double is joined to the text.
                if (p_num > 1) {
                    p_num -= 1;
                    number.setText(p_num + "");
                    dialogname.setText(jisuanjiage() + "积分");
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button has no upper bound here. Stock is only compared against zero,
                // when buying or adding to the cart.
                p_num += 1;
                number.setText(p_num + "");
                dialogname.setText(jisuanjiage() + "积分");
            }
        });
        // The sheet takes four fifths of the screen height; for example, 1920 px gives 1536 px. It
        // is kept in bottomInterPasswordDialog so that the close button and the cart success path
        // can dismiss it.
        bottomInterPasswordDialog = new BottomSheetDialog(CommodityDataActivity.this);
        bottomInterPasswordDialog.heightParam(screenHeight * 4 / 5).contentView(view1).inDuration(200).outDuration(200).cancelable(true).show();
    }


    /**
     * Sends one cart entry as GET query parameters. These are the title text, IMAGE, ITEM_ID, the
     * stored USER_ID (or "" when absent), the per-unit price from jisuandanjiage, quantity p_num
     * and the joined option names from jisuanggname.
     */
    private void base_shopcarcreat() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("title", let_lieidle_data_content.getText().toString());
        params.addQueryStringParameter("image", IMAGE);
        params.addQueryStringParameter("itemid", getIntent().getStringExtra("ITEM_ID"));
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("money", jisuandanjiage() + "");
        params.addQueryStringParameter("num", p_num + "");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        params.addQueryStringParameter("norm", jisuanggname());
        HttpUtils get = new HttpUtils();
        get.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_shopcarcreat, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---添加购物车", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // On a 200 status the option sheet closes, and a confirm dialog offers to open
                    // ShoppingCartActivity. 取消 only closes that dialog, and 前往 opens the cart and
                    // then closes it.
                    if ("200".equals(jsonObject.getString("status"))) {
                        final UIAlertView delDialog = new UIAlertView(CommodityDataActivity.this, "温馨提示", "添加购物车成功，是否前往查看?", "取消", "前往");
                        delDialog.show();
                        delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                delDialog.dismiss();
                            }

                            @Override
                            public void doRight() {
                                startActivity(new Intent(CommodityDataActivity.this, ShoppingCartActivity.class));
                                delDialog.dismiss();
                            }
                        });
                        bottomInterPasswordDialog.dismiss();
                    } else if (jsonObject.has("error")) {
                        if (jsonObject.getString("error").equals("10022")) {
                            ToastUtil.showContent(CommodityDataActivity.this, jsonObject.getString("data"));
                        }
                    } else {
                        ToastUtil.showContent(CommodityDataActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-添加购物车", s);
                ToastUtil.showContent(CommodityDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }


    /**
     * Renders one row per option group: the group title plus one chip per entry in that group's
     * array, placed by LineWrapLayout. convertView is never reused, so every call inflates a new
     * row and builds its chips from the data.
     */
    class GGAdapter extends BaseAdapter {
        String[] gg;
        JSONObject jsonobject;

        public GGAdapter(String[] arr, JSONObject jsonobject) {
            this.gg = arr;
            this.jsonobject = jsonobject;
        }

        @Override
        public int getCount() {
            return gg.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(CommodityDataActivity.this, R.layout.gg_item, null);
            TextView gg_item_titel = (TextView) view.findViewById(R.id.gg_item_titel);
            final LineWrapLayout activity_advertisement_dialog_lv = (LineWrapLayout) view.findViewById(R.id.activity_advertisement_dialog_lv);
            gg_item_titel.setText(gg[position]);
            JSONArray array = null;
            try {
                // Every name in gg was put into jsonobject by onClick with an array value, so this
                // lookup finds an array for each row that onClick built.
                array = jsonobject.getJSONArray(gg[position]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int m = 0; m < array.length(); m++) {
                final TextView textView = new TextView(CommodityDataActivity.this);
                // Copied into effectively final locals so that the click listener can capture the
                // chip index and the group's array.
                int finalI = m;
                JSONArray finalArray1 = array;
                try {
                    textView.setText(array.getJSONObject(m).getString("norm"));
                    textView.setTextSize(13);
                    textView.setPadding(50, 20, 50, 20);
                    textView.setTextColor(Color.parseColor("#222222"));
                    textView.setBackgroundResource(R.drawable.button_shape_half_white_gray);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap records the chip's index, stores this option's money and norm
                            // in the group's slot of gglist and ggnamelist, and refreshes the
                            // total and the 已选 line. For example, picking 红 and then L gives
                            // 已选：红·L.
                            indexciew = finalI;
                            try {
                                gglist.set(position, finalArray1.getJSONObject(finalI).getDouble("money"));
                                ggnamelist.set(position, finalArray1.getJSONObject(finalI).getString("norm"));
                                dialogname.setText(jisuanjiage() + "积分");
                                dialogmoney.setText("已选：" + jisuanggname());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The tapped chip turns red with white text, and every other chip in
                            // the same group goes back to gray, so one option per group stays
                            // marked. The loop compares child positions with indexciew because
                            // chips were added in the same order as the array.
                            textView.setBackgroundResource(R.drawable.button_shape_half_white_red);
                            textView.setTextColor(Color.parseColor("#ffffff"));
                            for (int i = 0; i < activity_advertisement_dialog_lv.getChildCount(); i++) {
                                if (indexciew != i) {
                                    TextView itemss = (TextView) activity_advertisement_dialog_lv.getChildAt(i);
                                    itemss.setTextColor(Color.parseColor("#222222"));
                                    itemss.setBackgroundResource(R.drawable.button_shape_half_white_gray);
                                }
                            }
                        }
                    });
                    activity_advertisement_dialog_lv.addView(textView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return view;
        }
    }

    /**
     * Carousel adapter that creates one centre-cropped ImageView per URL, loaded through
     * Utils.BJSloadImg, with a new view for each page position.
     */
    private class rollViewpagerAdapter extends StaticPagerAdapter {
        String[] arr;

        public rollViewpagerAdapter(String[] arr) {
            this.arr = arr;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Utils.BJSloadImg(CommodityDataActivity.this, arr[position], view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        @Override
        public int getCount() {
            return arr.length;
        }
    }

    /**
     * Opens the service sheet at full screen height. Its close view is routed to this activity's
     * onClick, which dismisses it through bottomInterPasswordDialog.
     */
    private void showBottomDialog() {
        View view = View.inflate(CommodityDataActivity.this, R.layout.activity_customerservice_dialog, null);
        TextView customerservice_close = (TextView) view.findViewById(R.id.customerservice_close);
        activity_customerservice_dialog_callb = (RelativeLayout) view.findViewById(R.id.activity_customerservice_dialog_callb);

        customerservice_close.setOnClickListener(this);
        bottomInterPasswordDialog = new BottomSheetDialog(this);
        bottomInterPasswordDialog.heightParam(screenHeight).contentView(view).inDuration(200).outDuration(200).cancelable(true).show();
    }

    /**
     * Opens ImagePagerActivity with the URL list under image_urls and the starting page under
     * image_index. The carousel and the comment picture grids both call it.
     */
    public void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(CommodityDataActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    /**
     * Requests page 1 with a count of 2 for the group passed as type (the detail's FATHER), with
     * empty keywords and type 综合. It then fills up to two related-item cards from the result.
     */
    public void base_itemgetlist(String type) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("count", "2");
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("belong", type);
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("type", "综合");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils get = new HttpUtils();
        get.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_itemgetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dia.dismiss();
                Log.e("ZiangS---推荐商品", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        final JSONArray jsonarray = jsonObject.getJSONArray("data");
                        // Any result whose ITEM_ID equals this page's ITEM_ID is removed, so the
                        // page does not list the item it is showing.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            if (jsonarray.getJSONObject(i).getString("ITEM_ID").equals(
                                    getIntent().getStringExtra("ITEM_ID"))) {
                                jsonarray.remove(i);
                            }
                        }
                        // Zero remaining items hide the whole block, one item hides the second
                        // card, and two or more fill both cards from entries 0 and 1. Each card
                        // opens a new CommodityDataActivity that receives the item's ITEM_ID as
                        // both GOODS_ID and ITEM_ID, with type 0.
                        if (jsonarray.length() == 0) {
                            let_lieidle_lv_item.setVisibility(View.GONE);
                        } else if (jsonarray.length() == 1) {
                            let_lieidle_lv_item_b.setVisibility(View.GONE);
                            // Each card shows only the first URL of the item's comma-separated
                            // IMAGE list, and its price and sales text are built the same way as
                            // on this page.
                            Utils.BJSloadImg(CommodityDataActivity.this, jsonarray.getJSONObject(0).getString("IMAGE").split(",")[0], goods_img_a);
                            goods_content_a.setText(jsonarray.getJSONObject(0).getString("TITLE"));
                            goods_price_a.setText(jsonarray.getJSONObject(0).getString("PRICE") + "积分");
                            goods_sale_a.setText("销量:" + jsonarray.getJSONObject(0).getString("SALE"));
                            let_lieidle_lv_item_a.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CommodityDataActivity.this, CommodityDataActivity.class);
                                    try {
                                        intent.putExtra("GOODS_ID", jsonarray.getJSONObject(0).getString("ITEM_ID"));
                                        intent.putExtra("ITEM_ID", jsonarray.getJSONObject(0).getString("ITEM_ID"));
                                        intent.putExtra("type", 0);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);
                                }
                            });
                        } else if (jsonarray.length() > 1) {
                            Utils.BJSloadImg(CommodityDataActivity.this, jsonarray.getJSONObject(0).getString("IMAGE").split(",")[0], goods_img_a);
                            goods_content_a.setText(jsonarray.getJSONObject(0).getString("TITLE"));
                            goods_price_a.setText(jsonarray.getJSONObject(0).getString("PRICE") + "积分");
                            goods_sale_a.setText("销量:" + jsonarray.getJSONObject(0).getString("SALE"));
                            Utils.BJSloadImg(CommodityDataActivity.this, jsonarray.getJSONObject(1).getString("IMAGE").split(",")[0], goods_img_b);
                            goods_content_b.setText(jsonarray.getJSONObject(1).getString("TITLE"));
                            goods_price_b.setText(jsonarray.getJSONObject(1).getString("PRICE") + "积分");
                            goods_sale_b.setText("销量:" + jsonarray.getJSONObject(1).getString("SALE"));
                            let_lieidle_lv_item_a.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CommodityDataActivity.this, CommodityDataActivity.class);
                                    try {
                                        intent.putExtra("GOODS_ID", jsonarray.getJSONObject(0).getString("ITEM_ID"));
                                        intent.putExtra("ITEM_ID", jsonarray.getJSONObject(0).getString("ITEM_ID"));
                                        intent.putExtra("type", 0);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);
                                }
                            });
                            let_lieidle_lv_item_b.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CommodityDataActivity.this, CommodityDataActivity.class);
                                    try {
                                        intent.putExtra("GOODS_ID", jsonarray.getJSONObject(1).getString("ITEM_ID"));
                                        intent.putExtra("ITEM_ID", jsonarray.getJSONObject(1).getString("ITEM_ID"));
                                        intent.putExtra("type", 0);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        ToastUtil.showContent(CommodityDataActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-推荐商品", s);
                ToastUtil.showContent(CommodityDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });

    }

    /**
     * Unit price for one item: p_money plus each chosen option amount, skipping the 999
     * placeholders. For example, 50 with options 10 and 5.5 gives 65.5. The cart request and
     * CBuyActivity receive this as money, while jisuanjiage multiplies the same sum by p_num.
     */
    public Double jisuandanjiage() {
        Double all = 0.00;
        for (int i = 0; i < gglist.size(); i++) {
            Log.e("Ziang", String.valueOf(gglist.get(i)));
            // The comparison with 999 unboxes the Double, so it is a numeric comparison, not a
            // reference comparison.
            if (gglist.get(i) != 999)
                all += Double.valueOf(gglist.get(i));
        }
        all += (p_money);
        // Formatting with "0.00" and parsing the text back rounds to two decimals, so a sum such
        // as 0.1 + 0.2 = 0.30000000000000004 comes back as 0.3.
        DecimalFormat df = new DecimalFormat("0.00");
        return Double.valueOf(df.format(all));
    }

    /**
     * Total shown in the dialog: the base price p_money plus the chosen option amounts, times
     * p_num, rounded to two decimals. For example, p_money 50 with options 10 and 5 and p_num 3
     * gives 195.00, and with nothing chosen p_num 1 gives 50.00.
     */
    public Double jisuanjiage() {
        Double all = 0.00;
        for (int i = 0; i < gglist.size(); i++) {
            Log.e("Ziang", String.valueOf(gglist.get(i)));
            if (gglist.get(i) != 999)
                all += Double.valueOf(gglist.get(i));
        }
        all += (p_money);
        // The quantity multiplies the whole unit sum, so each option amount is charged once per
        // unit, the same as the base price.
        all *= p_num;
        DecimalFormat df = new DecimalFormat("0.00");
        return Double.valueOf(df.format(all));
    }

    /**
     * Joins the non-empty chosen names with · in group order, and returns 请选择规格 when none is
     * chosen. For example, names 红, "" and L give 红·L. The result feeds the 已选 line, the norm
     * extra and the cart request.
     */
    public String jisuanggname() {
        String str = "请选择规格";
        for (int i = 0; i < ggnamelist.size(); i++) {
            Log.e("Ziang", String.valueOf(ggnamelist.get(i)));
            if (!ggnamelist.get(i).equals("")) {
                if (str.equals("请选择规格")) {
                    str = ggnamelist.get(i);
                } else {
                    str = str + "·" + ggnamelist.get(i);
                }
            }
        }
        return str;
    }


    /**
     * Loads the item for ITEM_ID. On status 200 it stores stock, price, NORM and IMAGE for the
     * option sheet, fills the title, price, text and sales views, builds the carousel, adds the
     * JSIMAGE images, hides the option row when NORM is empty, and finally requests related items.
     */
    private void base_itemfind() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("ITEM_ID"));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils get = new HttpUtils();
        get.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_itemfind, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---商品详情", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // getInt and getString throw JSONException when a key is missing. That
                        // skips every later step in this block, including the related-items
                        // request, and leaves only the stack trace and the dialog dismissal.
                        SYNUM = jsonObject.getJSONObject("data").getInt("NUM");
                        Log.e("Ziang", SYNUM + "");
                        monerprice = jsonObject.getJSONObject("data").getString("PRICE");
                        p_money = Double.valueOf(jsonObject.getJSONObject("data").getString("PRICE"));
                        NORM = jsonObject.getJSONObject("data").getString("NORM");
                        IMAGE = jsonObject.getJSONObject("data").getString("IMAGE");
                        let_lieidle_data_content.setText(jsonObject.getJSONObject("data").getString("TITLE"));
                        let_lieidle_data_price_a.setText(jsonObject.getJSONObject("data").getString("PRICE") + "积分");
                        let_lieidle_data_text.setText(jsonObject.getJSONObject("data").getString("TEXT"));
                        let_lieidle_data_xiaoliang.setText("销量:" + jsonObject.getJSONObject("data").getString("SALE"));
                        rollPagerViewSet(jsonObject.getJSONObject("data").getString("IMAGE"));
                        // Each JSIMAGE URL becomes a content_item row that is as wide as the
                        // screen, with its height following the image and capped at five screen
                        // widths. On a 1080 px wide screen, for example, the cap is 5400 px.
                        if (jsonObject.getJSONObject("data").getString("JSIMAGE") != null && !jsonObject.getJSONObject("data").getString("JSIMAGE").equals("")) {
                            String[] imgurl = jsonObject.getJSONObject("data").getString("JSIMAGE").split(",");
                            for (int j = 0; j < imgurl.length; j++) {
                                View view = View.inflate(CommodityDataActivity.this, R.layout.content_item, null);
                                ImageView content_item_img = (ImageView) view.findViewById(R.id.content_item_img);
                                ViewGroup.LayoutParams lpS = content_item_img.getLayoutParams();
                                lpS.width = screenWidth;
                                lpS.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                content_item_img.setLayoutParams(lpS);
                                content_item_img.setMaxWidth(screenWidth);
                                content_item_img.setMaxHeight(screenWidth * 5);
                                Utils.BJSloadImg(CommodityDataActivity.this, imgurl[j], content_item_img);
                                lostand_found_content_sg.addView(view);
                            }
                        }
                        // Hides the option row as soon as the detail loads. onClick also hides it
                        // if it is tapped while NORM is still empty.
                        if (jsonObject.getJSONObject("data").getString("NORM") == null || jsonObject.getJSONObject("data").getString("NORM").equals("")) {
                            activity_add_commodity_gg.setVisibility(View.GONE);
                        }
                        // The related-items request is chained here rather than sent from onCreate
                        // because it needs FATHER from this response.
                        base_itemgetlist(jsonObject.getJSONObject("data").getString("FATHER"));
                    } else {
                        ToastUtil.showContent(CommodityDataActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-商品详情", s);
                ToastUtil.showContent(CommodityDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });

    }


    /**
     * Grid adapter for one comment's pictures. It reuses convertView through a ViewHolder tag, and
     * a tap opens the image viewer at the tapped picture with that comment's full URL list.
     */
    class PJAdapter extends BaseAdapter {
        String[] array;

        public PJAdapter(String[] array) {
            this.array = array;
        }

        @Override
        public int getCount() {
            return array.length;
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
            ViewHolder holder = null;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(CommodityDataActivity.this, R.layout.xx_tiem, null);
                holder = new ViewHolder();
                holder.tentative_more_img = (ImageView) view.findViewById(R.id.tentative_more_img);
                view.setTag(holder);
            }
            // The click listener is set again on every bind, so a recycled cell opens the viewer
            // at its current position i rather than at the position it was first created for.
            Utils.BJSloadImg(CommodityDataActivity.this, array[i], holder.tentative_more_img);
            holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int j = 0; j < array.length; j++) {
                        list.add(array[j]);
                    }
                    imageBrower(i, list);
                }
            });
            return view;
        }
    }

    /**
     * Row cache stored as the view tag. PJAdapter fills and reads tentative_more_img.
     */
    class ViewHolder {
        ImageView tentative_more_img;
        TextView tentative_gif_img;
        NoScrollGridView look_item_sg;
        CircularImage look_item_pic;
        TextView look_item_del;
        TextView look_item_username;
        TextView comment_itme_time;
        TextView comment_itme_content;
        LinearLayout comment_itme_hf_ll;
        TextView comment_itme_tva;
        TextView comment_itme_tvb;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
