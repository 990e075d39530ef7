/*
 * Drives the points-shop order confirmation screen: it loads the member's default delivery
 * address, lists the goods, submits the order, and pays by WeChat, Alipay or wallet balance. The
 * goods come from one of two sources. If the starting intent carries a "paytype" extra, a single
 * buy-now item is read from intent extras and shown by LJGMAdapter. Otherwise the checked rows of
 * the shopping cart's static instance are shown by CBuyAdapter. Each server call is an xUtils GET
 * carrying USER_ID from PreferenceUtil. The Alipay result returns through mHandler, and the WeChat
 * result is picked up in onRestart through the "wxpay" preference flag.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rey.material.app.BottomSheetDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.adress.AddressListActivity;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.user.BlanceActivity;
import com.bralevex.ziang.pepe.user.MyOrderActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.NoScrollListView;
import com.bralevex.ziang.pepe.view.UIAlertView;
import com.bralevex.ziang.pepe.wxapi.PayResult;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CBuyActivity extends AppCompatActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_cbuy_back)
    RelativeLayout activity_cbuy_back;

    @ViewInject(R.id.address_cbuy_ll)
    LinearLayout address_cbuy_ll;

    @ViewInject(R.id.item_address_name)
    TextView item_address_name;//收件人——name

    @ViewInject(R.id.item_address_phone)
    TextView item_address_phone;//电话——phone

    @ViewInject(R.id.item_address_details)
    TextView item_address_details;//详细地址——details

    @ViewInject(R.id.activity_cbuy_nsl)
    NoScrollListView activity_cbuy_nsl;

    @ViewInject(R.id.cbuy_totalmoney)
    TextView cbuy_totalmoney;

    @ViewInject(R.id.activity_cbuy_buy)
    TextView activity_cbuy_buy;

    @ViewInject(R.id.address_cbuy_null_ll)
    LinearLayout address_cbuy_null_ll;

    @ViewInject(R.id.address_cbuy_null_btn)
    TextView address_cbuy_null_btn;

    @ViewInject(R.id.ridlegoods_money)
    EditText ridlegoods_money;

    /**
     * Cart rows copied in onCreate, only in the cart path; in the buy-now path it stays null, so
     * only the cart path may touch it.
     */
    public JSONArray CBuyLlist;
    /**
     * Shared progress dialog. Requests that show it dismiss it in both their success and failure
     * callbacks; the two payment-entry requests never show it.
     */
    HttpDialog dia;
    private int type=0;
    public CBuyAdapter cbuyadapter;

    public LJGMAdapter ljgmadapter;

    /**
     * Stays null until the default-address request or the address picker supplies an id. The
     * submit button refuses to go on while it is null.
     */
    String ADDRESS_ID=null;
    /**
     * Static handle to the live screen, set in onCreate. onDestroy clears it only if it still
     * points at the instance being destroyed.
     */
    public static CBuyActivity cbuyactivity;
    /**
     * Read from the "totalmoney" extra, defaulting to 0.00. It is shown with the 积分 suffix and
     * sent to the server truncated to an int as "num".
     */
    Double totalMoney;

    /**
     * Sent as the orderIds parameter by each of the three payment requests.
     */
    String orders=null;

    /**
     * Message code that tags Alipay results posted from the worker thread, so mHandler can tell
     * them apart.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Signed order string from the Alipay entry endpoint. It is written on the main thread before
     * the payment thread starts, and payRunnable reads it.
     */
    String orderInfo;
    /**
     * Chosen payment method: 0 is WeChat, 1 is Alipay, any other value is balance. It defaults to
     * 0, so WeChat is used if no option was tapped.
     */
    int paytype;
    List<String> orderlist;
    public BottomSheetDialog bottomInterPasswordDialog;
    private ImageView pay_wx_check,pay_zfb_check,pay_ye_check;
    /**
     * Created and registered in onCreate; getWXpayOrderInfo sends its payment request through it.
     */
    private IWXAPI wxApi;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden because the layout supplies its own back control,
        // activity_cbuy_back.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_cbuy);
        // Must run after setContentView and before any @ViewInject field is used, or those fields
        // stay null.
        ViewUtils.inject(this);
        wxApi = WXAPIFactory.createWXAPI(this,null);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        Window window = getWindow();//换颜色
        // Window.setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        // Both need API 21, hence @RequiresApi on this method.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        cbuyactivity=this;
        activity_cbuy_back.setOnClickListener(this);
        address_cbuy_ll.setOnClickListener(this);
        activity_cbuy_buy.setOnClickListener(this);
        address_cbuy_null_btn.setOnClickListener(this);

        dia=new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);

        // Started before the extras are read. Its callback fills the address views later, on the
        // main thread.
        base_getitemaddressgetmorenaddress();//请求——获取地址
        type=getIntent().getIntExtra("type",0);
        totalMoney=getIntent().getDoubleExtra("totalmoney",0.00);
        cbuy_totalmoney.setText(totalMoney+"积分");
        // Only the presence of the "paytype" extra matters here; its value is never read. onClick
        // repeats the same test to choose which order request to send.
        if (getIntent().getStringExtra("paytype")!=null){//表示立即购买商品
            ljgmadapter=new LJGMAdapter();
            activity_cbuy_nsl.setAdapter(ljgmadapter);
        }else {//购物车跳转
            CBuyLlist=new JSONArray();//将选中的数据存入到数组中
            // Reads ShoppingCartActivity.shoppingcartactivity's carjson and check by the same
            // index. The cart's static instance must be non-null, and check must have at least as
            // many entries as carjson.
            for (int i = 0; i < ShoppingCartActivity.shoppingcartactivity.carjson.length(); i++) {
                // Keeps only rows whose check value is 1, in cart order. For example, three cart
                // rows with check [1,0,1] give a two-row CBuyLlist holding rows 0 and 2. A row
                // that fails to read is logged and skipped.
                if (ShoppingCartActivity.shoppingcartactivity.check.get(i)==1){
                    try {
                        CBuyLlist.put(ShoppingCartActivity.shoppingcartactivity.carjson.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            cbuyadapter=new CBuyAdapter();
            activity_cbuy_nsl.setAdapter(cbuyadapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_cbuy_back:
                finish();
                break;
            // Both address entry points open AddressListActivity with type 0 and request code 2.
            // onActivityResult looks only at the result code, so the picked address arrives the
            // same way for both.
            case R.id.address_cbuy_ll://选择收货地址
                startActivityForResult(new Intent(CBuyActivity.this,AddressListActivity.class).putExtra("type",0),2);
                break;
            case R.id.address_cbuy_null_btn://添加收获地址
                startActivityForResult(new Intent(CBuyActivity.this,AddressListActivity.class).putExtra("type",0),2);
                break;

            case R.id.activity_cbuy_buy://点击提交订单按钮
                // Without an address id, no order request is sent at all.
                if (ADDRESS_ID==null){//如果用户地址没有
                    ToastUtil.showContent(CBuyActivity.this,"请添加收货地址！");
                    return;
                }else {
                    if (getIntent().getStringExtra("paytype")!=null){//立即购买
                        base_orderbuynow();//请求——立即购买确认订单
                    }else {
                        //拼接选中商品的SHOPCAR_ID，用逗号分隔
                        String shopcarids=null;
                        // Joins the selected SHOPCAR_IDs with commas: the first id starts the
                        // string and each later one is prefixed with a comma. For example, ids
                        // "12" and "15" give "12,15". A row without SHOPCAR_ID is skipped. If
                        // there are no rows, the value stays null and goes out as the text "null".
                        for (int i = 0; i < CBuyLlist.length(); i++) {
                            if (shopcarids==null){
                                try {
                                    shopcarids=CBuyLlist.getJSONObject(i).getString("SHOPCAR_ID");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    shopcarids=shopcarids+","+CBuyLlist.getJSONObject(i).getString("SHOPCAR_ID");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        base_walletcreatenocartordering(shopcarids);//请求——购物车商品确认订单

                    }
                }

                break;

            // The cases from here down handle the controls of the payment bottom sheet.
            case R.id.tgaccount_back://关闭所有支付选择的弹窗
                bottomInterPasswordDialog.dismiss();
                break;

            // Each option sets its own check image to pay_check and the other two to pay_press, so
            // one option appears selected, then records paytype.
            case R.id.pay_wx://微信支付
                pay_wx_check.setImageResource(R.mipmap.pay_check);
                pay_zfb_check.setImageResource(R.mipmap.pay_press);
                pay_ye_check.setImageResource(R.mipmap.pay_press);
                paytype=0;
                break;

            case R.id.pay_zfb://支付宝支付
                pay_wx_check.setImageResource(R.mipmap.pay_press);
                pay_zfb_check.setImageResource(R.mipmap.pay_check);
                pay_ye_check.setImageResource(R.mipmap.pay_press);
                paytype=1;
                break;

            case R.id.pay_ye://余额支付
                pay_wx_check.setImageResource(R.mipmap.pay_press);
                pay_zfb_check.setImageResource(R.mipmap.pay_press);
                pay_ye_check.setImageResource(R.mipmap.pay_check);
                paytype=2;
                break;

            case R.id.pay_dialog_toale_pay://确认支付
                if (paytype==0){//微信支付
                    // Resets the flag to "false" before the WeChat request, so onRestart reacts
                    // only to a "true" written after this payment starts.
                    PreferenceUtil.putString("wxpay","false");
                    getPayParams();//请求——微信支付接口
                } else if(paytype==1){//支付宝支付
                    base_appmemeberthirdpartyoauth();//请求——支付宝支付接口
                } else{//余额支付
                    base_walletpaycartsbymymoney(orders);//请求——余额支付接口
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 is acted on, and the request code is not checked. With that code,
        // data must be non-null and carry the four address extras. The address block is shown and
        // the empty-address prompt hidden.
        if (resultCode==3){
            address_cbuy_ll.setVisibility(View.VISIBLE);
            address_cbuy_null_ll.setVisibility(View.GONE);
            ADDRESS_ID=data.getStringExtra("ADDRESS_ID");//收货地址的ID
            item_address_name.setText(data.getStringExtra("NAME"));//收货地址中收件人的姓名
            item_address_phone.setText(data.getStringExtra("PHONE"));//收货地址中的电话
            item_address_details.setText(data.getStringExtra("ADDRESS"));//收货地址中的具体地址
        }
    }

    /**
     * Fetches the member's address list from base_addressfind and uses its first entry as the
     * delivery address. It also sends an "Orin" parameter built from Utils.getrandom.
     */
    private void base_getitemaddressgetmorenaddress() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));//用户ID
        params.addQueryStringParameter("Orin",""+ Utils.getrandom());
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_addressfind,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---获取默认地址",""+responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // Status is compared as a string, so both a numeric and a string 200 in the
                    // JSON match.
                    if ("200".equals(json.getString("status"))){
                        // An empty list is detected by comparing the raw "data" text with "[]". In
                        // that case the add-address prompt is shown and the address block hidden,
                        // so ADDRESS_ID stays null.
                        if (!json.getString("data").equals("[]")) {
                            ADDRESS_ID=json.getJSONArray("data").getJSONObject(0).getString("ADDRESS_ID");//地址的ID
                            item_address_name.setText(json.getJSONArray("data").getJSONObject(0).getString("NAME"));//收件人
                            item_address_phone.setText(json.getJSONArray("data").getJSONObject(0).getString("PHONE"));//手机号码
                            item_address_details.setText(json.getJSONArray("data").getJSONObject(0).getString("ADDRESS"));//详细地址
                            address_cbuy_null_ll.setVisibility(View.GONE);
                        }else {
                            address_cbuy_null_ll.setVisibility(View.VISIBLE);
                            address_cbuy_ll.setVisibility(View.GONE);
                        }
                    }else {
                        ToastUtil.showContent(CBuyActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the dialog closes even when the response fails to
                // parse.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-获取默认地址",s);
                ToastUtil.showContent(CBuyActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //适配器
    class CBuyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // One row per selected cart item.
            return CBuyLlist.length();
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
            // Each call inflates a fresh row and ignores convertView.
            View item_view=View.inflate(CBuyActivity.this, R.layout.cbuy_goods_item,null);
            ImageView buycar_item_img=item_view.findViewById(R.id.buycar_item_img);//商品图片
            TextView buycar_item_name=item_view.findViewById(R.id.buycar_item_name);//商品标题
            TextView buycar_item_content=item_view.findViewById(R.id.buycar_item_content);//商品规格
            TextView buycar_item_money=item_view.findViewById(R.id.buycar_item_money);//商品价格
            TextView buycar_item_number=item_view.findViewById(R.id.buycar_item_number);//商品数量
            try {
                // Reads the fields IMAGE, TITLE, NORM, MONEY and NUM. The price gets the 积分 suffix
                // and the quantity a ✕ prefix. A missing key stops filling at that field, leaving
                // the later views blank.
                Utils.BJSloadImg(CBuyActivity.this,CBuyLlist.getJSONObject(position).getString("IMAGE"),buycar_item_img);;
                buycar_item_name.setText(CBuyLlist.getJSONObject(position).getString("TITLE"));
                buycar_item_content.setText(CBuyLlist.getJSONObject(position).getString("NORM"));
                buycar_item_money.setText(CBuyLlist.getJSONObject(position).getString("MONEY")+"积分");
                buycar_item_number.setText("✕"+CBuyLlist.getJSONObject(position).getString("NUM"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return item_view;
        }
    }

    /**
     * Shows the single buy-now item from the intent extras image, title, norm, money and sl.
     */
    class LJGMAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Always exactly one row, the buy-now item.
            return 1;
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
            View item_view=View.inflate(CBuyActivity.this,R.layout.cbuy_goods_item,null);
            ImageView buycar_item_img=item_view.findViewById(R.id.buycar_item_img);//商品图片
            TextView buycar_item_name=item_view.findViewById(R.id.buycar_item_name);//商品标题
            TextView buycar_item_content=item_view.findViewById(R.id.buycar_item_content);//商品规格
            TextView buycar_item_money=item_view.findViewById(R.id.buycar_item_money);//商品价格
            TextView buycar_item_number=item_view.findViewById(R.id.buycar_item_number);//商品数量
            Utils.BJSloadImg(CBuyActivity.this,getIntent().getStringExtra("image"),buycar_item_img);
            buycar_item_name.setText(getIntent().getStringExtra("title"));
            buycar_item_content.setText(getIntent().getStringExtra("norm"));
            // The price comes from a double extra, so it renders with a decimal, for example
            // "12.0积分".
            buycar_item_money.setText(getIntent().getDoubleExtra("money",0.0)+"积分");
            buycar_item_number.setText("✕"+getIntent().getStringExtra("sl"));

            return item_view;
        }
    }

    /**
     * Creates an order on base_ordercreat from the selected cart rows. It sends the remark, the
     * joined cart ids, the truncated total, and the address text taken from the visible views.
     */
    private void base_walletcreatenocartordering(String shopcarids) {//购物车商品确认订单
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));//用户ID
        params.addQueryStringParameter("bz",ridlegoods_money.getText().toString());//用户的留言
        params.addQueryStringParameter("shopcars",""+shopcarids);//商品的id
        // intValue truncates toward zero, so a total of 120.75 is sent as "120".
        params.addQueryStringParameter("num",""+new Double(totalMoney).intValue());//总金额
        params.addQueryStringParameter("address",item_address_details.getText().toString());//具体的地址
        params.addQueryStringParameter("name",item_address_name.getText().toString());//收货人姓名
        params.addQueryStringParameter("phone",item_address_phone.getText().toString());//收货人号码
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_ordercreat,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---购物车商品确认订单",""+responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))){
                        // finish() only schedules closing, so the next lines still run. The order
                        // list opens, and the cart list is refreshed through its static instance.
                        finish();

                        startActivity(new Intent(CBuyActivity.this,MyOrderActivity.class));
                        ShoppingCartActivity.shoppingcartactivity.base_cartshowcartitemlist();
                    }else {
                        ToastUtil.showContent(CBuyActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-购物车商品确认订单",s);
                ToastUtil.showContent(CBuyActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comparison keeps a newer instance from being cleared when an older one is destroyed.
        if (cbuyactivity==this){
            cbuyactivity=null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the screen returns to the foreground, for example after the WeChat app. A
        // "true" flag is reset to "false" first so the success handling fires only once. The
        // payment sheet is then closed and the order list opened.
        if (PreferenceUtil.getString("wxpay","false").equals("true")){
            PreferenceUtil.putString("wxpay","false");
            ToastUtil.showContent(CBuyActivity.this,"订单支付成功");
            startActivity(new Intent(this,MyOrderActivity.class));
            bottomInterPasswordDialog.dismiss();
            finish();
        }
    }

    /**
     * Pays the orders from the wallet balance. This endpoint signals success with a "success"
     * field rather than "status".
     */
    private void base_walletpaycartsbymymoney(String orders) {

        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("orderIds",orders);
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_walletpaycartsbymymoney,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---余额支付订单",""+responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);

                    // org.json's getString turns a boolean true into "true", so a boolean or
                    // string flag both match.
                    if ("true".equals(json.getString("success"))){
                        ToastUtil.showContent(CBuyActivity.this,"订单支付成功");
                        startActivity(new Intent(CBuyActivity.this,MyOrderActivity.class));
                        bottomInterPasswordDialog.dismiss();
                        finish();

                    }else if (json.has("error")){
                        if (json.getString("error").equals("10021")){
                            ToastUtil.showContent(CBuyActivity.this,json.getString("data"));
                        }
                    }else {
                        ToastUtil.showContent(CBuyActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-余额支付订单",s);
                ToastUtil.showContent(CBuyActivity.this,"请求异常，请稍后重试");
                dia.dismiss();

            }
            });
    }

    /**
     * Asks base_sendPayInterface for a signed Alipay order string. The order_id is the text of
     * thirteen Utils.get1random calls concatenated, with type fixed at "2". No progress dialog is
     * shown.
     */
    private void base_appmemeberthirdpartyoauth() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("order_id",""+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random());
        params.addQueryStringParameter("orderIds",orders);
        params.addQueryStringParameter("type","2");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_sendPayInterface,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---支付宝支付入口",responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // The returned string is saved in orderInfo before the thread starts. Alipay's
                    // PayTask.payV2 blocks, so it must not run on the main thread.
                    if ("true".equals(json.getString("success"))){
                        orderInfo=json.getString("data");
                        Thread paythread=new Thread(payRunnable);
                        paythread.start();
                    }else {
                        ToastUtil.showContent(CBuyActivity.this,json.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-支付宝支付入口",s);
                ToastUtil.showContent(CBuyActivity.this,"请求异常，请稍后重试");

            }
        });

    }
    /**
     * Runs on the worker thread. payV2 blocks until the Alipay flow ends and returns a result map,
     * which is posted to mHandler tagged with SDK_PAY_FLAG.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(CBuyActivity.this);//支付宝支付的代码
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created during construction on the main thread without an explicit Looper, so messages are
     * handled on the UI thread. That is where toasts and startActivity are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code are ignored.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                Log.i("Pay", "Pay:" + payResult.getResult());
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    ToastUtil.showContent(CBuyActivity.this,"订单支付成功");
                    startActivity(new Intent(CBuyActivity.this,MyOrderActivity.class));
                    bottomInterPasswordDialog.dismiss();
                    finish();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    Toast.makeText(CBuyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Asks base_wxToPay for WeChat prepay data. It sends a thirteen-call random trade_no, orderIds
     * and type "2", then hands the reply to getWXpayOrderInfo.
     */
    private void getPayParams() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("trade_no",""+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random()+Utils.get1random());
        params.addQueryStringParameter("orderIds",""+orders);
        params.addQueryStringParameter("type","2");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_wxToPay,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---微信支付入口",responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if ("true".equals(json.getString("success"))){
                        JSONObject dataJson=json.getJSONObject("data");
                        // The data object must hold prepayid, noncestr, timestamp and sign. A
                        // missing key throws and is only logged.
                        getWXpayOrderInfo(dataJson.getString("prepayid"),dataJson.getString("noncestr"),dataJson.getString("timestamp"),dataJson.getString("sign"));
                    }else {
                        // Any reply whose "success" is not "true" shows this one message, whatever
                        // the server's reason.
                        ToastUtil.showContent(CBuyActivity.this,"该订单已付款，请勿重复付款");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-微信支付入口",s);
                ToastUtil.showContent(CBuyActivity.this,"请求异常，请稍后重试");

            }
        });

    }
    /**
     * Stores "paytype" as "account" in preferences, builds a WeChat PayReq from the prepay data,
     * and sends it through wxApi. The outcome is not returned here; onRestart checks the "wxpay"
     * flag instead.
     */
    public void getWXpayOrderInfo(String prepayid,String noncestr,String timestamp,String sign)
    {
        PreferenceUtil.putString("paytype","account");
        PayReq req = new PayReq();
        req.appId = "WX_APP_ID_PLACEHOLDER";//appid
        req.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = String.valueOf(timestamp);
        // WeChat's app payment protocol fixes packageValue to "Sign=WXPay".
        req.packageValue = "Sign=WXPay";
        req.sign = sign;

        wxApi.sendReq(req);
    }

    /**
     * Places a buy-now order on base_orderbuynow from the intent extras, the remark and the
     * visible address text. The total and the price are both truncated to ints.
     */
    private void base_orderbuynow() {//立即购买确认订单
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));//用户ID
        params.addQueryStringParameter("bz", ridlegoods_money.getText().toString());//用户的留言
        params.addQueryStringParameter("address",item_address_details.getText().toString());//收货地址的信息
        params.addQueryStringParameter("name",item_address_name.getText().toString());//收货地址的姓名
        params.addQueryStringParameter("phone",item_address_phone.getText().toString());//收货地址的手机号
        params.addQueryStringParameter("num",""+new Double(totalMoney).intValue());//总金额（积分）
        params.addQueryStringParameter("itemid",getIntent().getStringExtra("itemid"));//商品的ID
        params.addQueryStringParameter("norm",getIntent().getStringExtra("norm"));//商品的规格
        // The double price extra is truncated, so 59.9 is sent as "59".
        params.addQueryStringParameter("money",""+new Double(getIntent().getDoubleExtra("money",0.0)).intValue());//商品的价格
        params.addQueryStringParameter("image",getIntent().getStringExtra("image"));//商品的图片
        params.addQueryStringParameter("sl",getIntent().getStringExtra("sl"));//商品的数量
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_orderbuynow,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---立即购买确认订单",""+responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // Only status 200 closes this screen and opens the order list. Status 500
                    // keeps it open behind a dialog.
                    if ("200".equals(json.getString("status"))){
                        finish();
                        startActivity(new Intent(CBuyActivity.this,MyOrderActivity.class));
                    }else if ("500".equals(json.getString("status"))){
                        // Offers to cancel or to open BlanceActivity. Either choice dismisses the
                        // dialog and leaves this screen open.
                        UIAlertView delDialog = new UIAlertView(CBuyActivity.this, "温馨提示","账户积分不足请充值", "取消","去充值");
                        delDialog.show();
                        delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                delDialog.dismiss();
                            }

                            @Override
                            public void doRight() {
                                startActivity(new Intent(CBuyActivity.this,BlanceActivity.class));
                                delDialog.dismiss();
                            }
                        });
                    }else {
                        ToastUtil.showContent(CBuyActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-立即购买确认订单",s);
                ToastUtil.showContent(CBuyActivity.this,"请求异常，请稍后重试");
                dia.dismiss();

            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
