/*
 * Points top-up screen: the user picks an amount from a grid and picks WeChat or Alipay, and the
 * server returns payment parameters for that channel. Alipay results come back through a worker
 * thread and mHandler; WeChat results come back through the shared "wxpay" preference, which this
 * screen clears before paying and checks in onResume. Either success path ends in paySuccess,
 * which refreshes the balance screen if it exists and closes this one. The current points are
 * loaded once when the screen is created.
 */
package com.bralevex.ziang.pepe.wxapi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.adapter.PayRadioAdapter;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.user.BlanceActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 积分充值：一元钱可充值10积分，微信或支付宝支付
 */
public class YEAccountActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.yeaccount_back)
    RelativeLayout yeaccount_back;
    @ViewInject(R.id.yeaccount_money)
    TextView yeaccount_money;//当前积分
    @ViewInject(R.id.yeaccount_gv)
    GridView yeaccount_gv;//充值金额
    @ViewInject(R.id.yeaccount_integral)
    TextView yeaccount_integral;//可获得积分
    @ViewInject(R.id.pay_wx)
    LinearLayout pay_wx;
    @ViewInject(R.id.pay_zfb)
    LinearLayout pay_zfb;
    @ViewInject(R.id.pay_wx_check)
    ImageView pay_wx_check;
    @ViewInject(R.id.pay_zfb_check)
    ImageView pay_zfb_check;
    @ViewInject(R.id.yeaccount_pay)
    TextView yeaccount_pay;

    /**
     * Amounts in yuan; the grid shows them with a 元 suffix, and the selected entry is sent to the
     * server as this same string.
     */
    String[] prices = {"10", "20", "50", "100", "200", "500"};
    /**
     * -1 means no amount is chosen yet; the pay button refuses to go on until a grid tap sets it.
     */
    int price = -1;//选中的金额位置
    /**
     * Starts at 0, so WeChat is used if the user never taps a payment option.
     */
    int paytype;//0是微信，1是支付宝
    /**
     * Message code that marks an Alipay result posted from payRunnable.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private IWXAPI wxApi;
    /**
     * Alipay order string from the server, written before payRunnable starts and read by it.
     */
    String orderInfo;
    PayRadioAdapter adapter;
    HttpDialog dia;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yeaccount);
        // Fills the @ViewInject fields, so any use of them must come after this call.
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        yeaccount_back.setOnClickListener(this);
        pay_wx.setOnClickListener(this);
        pay_zfb.setOnClickListener(this);
        yeaccount_pay.setOnClickListener(this);
        String[] items = new String[prices.length];
        for (int i = 0; i < prices.length; i++) {
            items[i] = prices[i] + "元";
        }
        adapter = new PayRadioAdapter(this);
        adapter.setStr(items);
        yeaccount_gv.setAdapter(adapter);
        yeaccount_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                price = position;
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();
                // Points are ten per yuan: choosing 50 shows 500.
                yeaccount_integral.setText("可获得" + Integer.parseInt(prices[position]) * 10 + "积分");
            }
        });
        // Registers the app id with WeChat before any pay request is sent.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        base_memberfind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yeaccount_back:
                finish();
                break;
            // Choosing a method swaps the two check icons and sets paytype.
            case R.id.pay_wx:
                pay_wx_check.setImageResource(R.mipmap.pay_check);
                pay_zfb_check.setImageResource(R.mipmap.pay_press);
                paytype = 0;
                break;
            case R.id.pay_zfb:
                pay_wx_check.setImageResource(R.mipmap.pay_press);
                pay_zfb_check.setImageResource(R.mipmap.pay_check);
                paytype = 1;
                break;
            case R.id.yeaccount_pay:
                if (price == -1) {
                    ToastUtil.showContent(this, "请选择充值金额");
                } else if (paytype == 0) {
                    // Clears any stale success flag so onResume reacts only to this payment's
                    // response.
                    PreferenceUtil.putString("wxpay", "false");
                    getPayParams(MouthpieceUrl.base_wxToPay);
                } else {
                    getPayParams(MouthpieceUrl.base_sendPayInterface);
                }
                break;
        }
    }

    /**
     * 当前积分
     */
    private void base_memberfind() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // Extra query parameter Ziang carrying a random value from Utils.getrandom().
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfind, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---获取用户信息", responseInfo.result);
                try {
                    JSONObject j = new JSONObject(responseInfo.result);
                    // Only status "200" updates the points; other statuses and parse errors leave
                    // the text unchanged, and network failures are only logged.
                    if ("200".equals(j.getString("status"))) {
                        yeaccount_money.setText(j.getJSONObject("data").getString("INTEGRAL"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-获取用户信息", msg);
            }
        });
    }

    /**
     * 获取支付参数，type 1是充值积分
     */
    private void getPayParams(final String url) {
        // The loading dialog is dismissed in both callbacks, after any success handling.
        dia.show();
        RequestParams p = new RequestParams();
        p.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // price must be a valid index here, which onClick ensures by rejecting -1.
        p.addQueryStringParameter("price", prices[price]);
        p.addQueryStringParameter("type", "1");
        p.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, p, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---充值支付入口", responseInfo.result);
                try {
                    JSONObject j = new JSONObject(responseInfo.result);
                    // A success value other than "true" shows the server's msg; paytype is read
                    // when the response arrives, not when the request was sent.
                    if (!"true".equals(j.getString("success"))) {
                        ToastUtil.showContent(YEAccountActivity.this, j.getString("msg"));
                    } else if (paytype == 0) {
                        JSONObject data = j.getJSONObject("data");
                        // Marks this WeChat payment as an account top-up in preferences.
                        PreferenceUtil.putString("paytype", "account");
                        PayReq request = new PayReq();
                        request.appId = "WX_APP_ID_PLACEHOLDER";
                        request.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
                        // prepayid, noncestr, timestamp and sign come from the server's data
                        // object; a missing key throws JSONException and shows the generic error
                        // toast.
                        request.prepayId = data.getString("prepayid");
                        request.nonceStr = data.getString("noncestr");
                        request.timeStamp = data.getString("timestamp");
                        request.packageValue = "Sign=WXPay";
                        request.sign = data.getString("sign");
                        wxApi.sendReq(request);
                    } else {
                        orderInfo = j.getString("data");
                        // payV2 blocks until the Alipay flow ends, so it runs off the main thread.
                        new Thread(payRunnable).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showContent(YEAccountActivity.this, "请求异常，请稍后重试");
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-充值支付入口", msg);
                ToastUtil.showContent(YEAccountActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // The second argument asks the SDK to show its loading UI; the result map goes back to
            // the main thread through mHandler.
            Map<String, String> result = new PayTask(YEAccountActivity.this).payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Only resultStatus "9000" counts as success; every other status shows a failure
                // toast.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    paySuccess();
                } else {
                    ToastUtil.showContent(YEAccountActivity.this, "支付失败");
                }
            }
        }
    };

    //充值成功，刷新积分页
    private void paySuccess() {
        ToastUtil.showContent(this, "充值成功！");
        // The balance screen's static instance is refreshed only if it exists.
        if (BlanceActivity.blanceactivity != null) {
            BlanceActivity.blanceactivity.updata();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before paySuccess so a later resume does not report the same payment
        // again; a missing flag reads as empty and is ignored.
        if (PreferenceUtil.getString("wxpay", "").equals("true")) {
            PreferenceUtil.putString("wxpay", "false");
            paySuccess();
        }
    }
}
