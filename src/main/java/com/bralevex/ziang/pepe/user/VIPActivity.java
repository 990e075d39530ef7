/*
 * Shows the membership screen and takes a 99-yuan membership payment through WeChat or Alipay. On
 * create it loads the stored avatar and, for a logged-in user, asks the member endpoint for the
 * user's status; a 200 status with VIP "1" stores the flag and fills in the expiry text, icon and
 * a renew label. Tapping the go button opens a bottom sheet where the WeChat or Alipay row sets
 * paytype, and its pay button starts one of two server round trips. WeChat gets prepay fields from
 * the server and hands a PayReq to wxApi; Alipay gets an order string, runs PayTask on a worker
 * thread and posts the result to mHandler on the main thread. On either path a success dismisses
 * the sheet and re-queries membership; for WeChat, success is noticed in onResume when the "wxpay"
 * preference reads "true", and this class itself only ever writes "false" to it.
 */
package com.bralevex.ziang.pepe.user;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.wxapi.PayResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VIPActivity extends AppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_vip_center_back)
    RelativeLayout activity_vip_center_back;
    @ViewInject(R.id.activity_vip_center_go)
    TextView activity_vip_center_go;
    @ViewInject(R.id.vip_num_img)
    ImageView vip_num_img;
    @ViewInject(R.id.activity_vip_center_cq)
    TextView activity_vip_center_cq;
    @ViewInject(R.id.user_pic)
    CircularImage user_pic;
    @ViewInject(R.id.activity_vip_datall)
    LinearLayout activity_vip_datall;

    HttpDialog dia;
    /**
     * Null until showPayDialog first runs. The back-row and handler paths dismiss it without a
     * null check because they can only run after the sheet has been shown; onResume does check for
     * null.
     */
    public BottomSheetDialog bottomInterPasswordDialog;
    /**
     * These three icons point into the most recently inflated sheet and are reassigned each time
     * showPayDialog runs.
     */
    private ImageView pay_wx_check;
    private ImageView pay_zfb_check;
    private ImageView pay_ye_check;
    /**
     * Value 2 means balance. The field is reset to 0 each time the sheet opens, so WeChat is
     * preselected.
     */
    int paytype;//0是微信，1是支付宝
    /**
     * This what-code tags the messages from payRunnable so that mHandler's switch can recognise
     * them.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private IWXAPI wxApi;
    /**
     * Holds the order string from the server. It is written in the Alipay callback just before
     * payRunnable's thread starts, and is read on that thread.
     */
    String orderInfo;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_vip);
        // Must follow setContentView so the @ViewInject fields resolve; the setOnClickListener
        // calls below depend on them.
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // An ARGB value with alpha 00, which makes the bar fully transparent.
        window.setStatusBarColor(Color.parseColor("#00000000"));
        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);

        activity_vip_center_back.setOnClickListener(this);
        activity_vip_center_go.setOnClickListener(this);
        // Registered once here and reused by getWXpayOrderInfo for every WeChat payment.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Reads the avatar path saved in preferences, with an empty default when none is stored.
        Utils.BJSloadImg(this, PreferenceUtil.getString("AVATAR", ""), user_pic);
        base_memberfind();
    }

    /**
     * Returns without sending a request when the user is not logged in, so the details row is not
     * made visible by this call. The method runs on create and again after each successful payment
     * to show the new expiry.
     */
    private void base_memberfind() {
        if (!Utils.isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_memberfind,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("ZiangS---获取用户信息", responseInfo.result);
                        try {
                            JSONObject j = new JSONObject(responseInfo.result);
                            // Any status other than "200", or VIP other than "1", leaves the
                            // screen as it is. A missing key throws JSONException, which is only
                            // printed.
                            if ("200".equals(j.getString("status"))) {
                                activity_vip_datall.setVisibility(View.VISIBLE);
                                if (j.getJSONObject("data").getString("VIP").equals("1")) {
                                    if (j.getJSONObject("data").getString("VIP").equals("1")) {
                                        PreferenceUtil.putString("VIP", j.getJSONObject("data").getString("VIP"));
                                        // The expiry date comes from Utils.getDateStr given
                                        // today's date and DAYS, and is followed by the remaining
                                        // free-download count from SUM.
                                        activity_vip_center_cq.setText(Utils.getDateStr(Utils.getCurrentDate3(), j.getJSONObject("data").getInt("DAYS")) + "会员到期，免费下载" + j.getJSONObject("data").getString("SUM") + "次");
                                        vip_num_img.setImageResource(R.mipmap.vip_ic);
                                        // Only the label changes; the button still opens the same
                                        // 99-yuan sheet.
                                        activity_vip_center_go.setText("续费");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failure is only logged, so the screen keeps its non-member state.
                        Log.e("ZiangF-获取用户信息", msg);


                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the screen buttons and the sheet rows. Each payment row marks
        // its own icon checked and the other two unchecked, so only one looks selected, and stores
        // the matching paytype.
        switch (v.getId()) {
            case R.id.activity_vip_center_back:
                finish();
                break;
            case R.id.activity_vip_center_go:
                //这里注意@param是人民币，单位是元，不是分
                showPayDialog(99.00);
                break;
            // These ids belong to the sheet layout and only reach this listener after
            // showPayDialog has attached it.
            case R.id.tgaccount_back:
                bottomInterPasswordDialog.dismiss();
                break;
            case R.id.pay_wx:
                pay_wx_check.setImageResource(R.mipmap.pay_check);
                pay_zfb_check.setImageResource(R.mipmap.pay_press);
                pay_ye_check.setImageResource(R.mipmap.pay_press);
                paytype = 0;
                break;
            case R.id.pay_zfb:
                pay_wx_check.setImageResource(R.mipmap.pay_press);
                pay_zfb_check.setImageResource(R.mipmap.pay_check);
                pay_ye_check.setImageResource(R.mipmap.pay_press);
                paytype = 1;
                break;
            case R.id.pay_ye:
                pay_wx_check.setImageResource(R.mipmap.pay_press);
                pay_zfb_check.setImageResource(R.mipmap.pay_press);
                pay_ye_check.setImageResource(R.mipmap.pay_check);
                paytype = 2;
                break;
        }
    }

    /**
     * Builds a new sheet on every call, rebinding the check icons and resetting the choice to
     * WeChat.
     */
    private void showPayDialog(Double v) {
        paytype = 0;
        View viewParams = View.inflate(this, R.layout.pay_dialog, null);
        RelativeLayout tgaccount_back = (RelativeLayout) viewParams
                .findViewById(R.id.tgaccount_back);
        LinearLayout pay_wx = (LinearLayout) viewParams.findViewById(R.id.pay_wx);
        LinearLayout pay_zfb = (LinearLayout) viewParams.findViewById(R.id.pay_zfb);
        LinearLayout pay_ye = (LinearLayout) viewParams.findViewById(R.id.pay_ye);
        // The balance row is hidden, so the user can't choose paytype 2 here. Any non-zero paytype
        // would go down the Alipay branch below.
        pay_ye.setVisibility(View.GONE);
        pay_wx_check = (ImageView) viewParams.findViewById(R.id.pay_wx_check);
        pay_zfb_check = (ImageView) viewParams.findViewById(R.id.pay_zfb_check);
        pay_ye_check = (ImageView) viewParams.findViewById(R.id.pay_ye_check);
        TextView pay_dialog_toale_money = (TextView) viewParams.findViewById(R.id.pay_dialog_toale_money);
        TextView pay_dialog_toale_pay = (TextView) viewParams.findViewById(R.id.pay_dialog_toale_pay);
        // A Double of 99.00 concatenated with "" displays as "99.0".
        pay_dialog_toale_money.setText("" + v);
        tgaccount_back.setOnClickListener(this);
        pay_wx.setOnClickListener(this);
        pay_zfb.setOnClickListener(this);
        pay_ye.setOnClickListener(this);
        bottomInterPasswordDialog = new BottomSheetDialog(this);
        // Integer arithmetic sets the height to about half the screen; for example, 1920 / 4 * 2
        // gives 480 * 2 = 960.
        bottomInterPasswordDialog.heightParam(MainActivity.mainactivity.screenHeight / 4 * 2)
                .contentView(viewParams).inDuration(200).outDuration(200).cancelable(true).show();
        pay_dialog_toale_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a WeChat request the "wxpay" flag is cleared, so onResume reports success
                // only if it becomes "true" after this point.
                if (paytype == 0) {
                    PreferenceUtil.putString("wxpay", "false");
                    getPayParams();
                } else {
                    //支付首先调用后台接口拿到一个orderInfo回来，然后用ali的插件进行调用
                    base_appmemeberthirdpartyoauth();
                }

            }
        });
    }

    /**
     * 获取微信支付参数
     */
    private void getPayParams() {
        // Asks the server for WeChat prepay fields for price "99" and type "2". Success here is
        // the string "true" under "success", not a status code; otherwise the server's msg is
        // shown as a toast.
        RequestParams p = new RequestParams();
        p.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        p.addQueryStringParameter("price", "99");
        p.addQueryStringParameter("type", "2");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_wxToPay,
                p,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("ZiangS---微信支付入口", responseInfo.result);
                        try {
                            JSONObject j = new JSONObject(responseInfo.result);
                            if ("true".equals(j.getString("success"))) {
                                JSONObject data = j.getJSONObject("data");
                                // The four values are passed by position, so their order must
                                // match getWXpayOrderInfo's parameters: prepay id, nonce,
                                // timestamp, sign.
                                getWXpayOrderInfo(data.getString("prepayid"), data.getString("noncestr"), data.getString("timestamp"), data.getString("sign"));
                            } else {
                                ToastUtil.showContent(VIPActivity.this, j.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Any exception, including a missing key, is only printed, and the
                            // user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("ZiangF-微信支付入口", msg);
                    }
                });
    }

    /**
     * 微信支付
     */
    public void getWXpayOrderInfo(String prepayId, String nonceStr, String s,
                                  String sign) {
        // Records the payment kind in preferences under "paytype", which is separate from the int
        // field of the same name.
        PreferenceUtil.putString("paytype", "account");
        PayReq request = new PayReq();
        request.appId = "WX_APP_ID_PLACEHOLDER";
        request.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = String.valueOf(s);
        // The fixed package value for WeChat app payments. The server-made sign has to match these
        // same request fields.
        request.packageValue = "Sign=WXPay";
        request.sign = sign;

        // sendReq only hands the request to WeChat and returns nothing about the outcome; the
        // result reaches this screen through the "wxpay" check in onResume.
        wxApi.sendReq(request);
    }


    /**
     * 支付宝支付接口
     */
    private void base_appmemeberthirdpartyoauth() {
        // Sends the same userid, price and type as the WeChat request, but here success is status
        // "200" and the order string is the whole "data" value.
        RequestParams p = new RequestParams();
        p.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        p.addQueryStringParameter("price", "99");
        p.addQueryStringParameter("type", "2");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_sendPayInterface,
                p,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("ZiangS---支付宝支付入口", responseInfo.result);
                        try {
                            JSONObject j = new JSONObject(responseInfo.result);
                            if ("200".equals(j.getString("status"))) {
                                orderInfo = j.getString("data");
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                ToastUtil.showContent(VIPActivity.this, j.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("ZiangF-支付宝支付入口", msg);
                    }
                });
    }

    /**
     * Runs on the worker thread. Because UI work can't happen there, the result map is wrapped in
     * a Message and sent to mHandler.
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(VIPActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the main
     * looper and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    Log.i("Pay", "Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(VIPActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        bottomInterPasswordDialog.dismiss();
                        // Re-queries membership so the new expiry date and count show without
                        // reopening the screen.
                        base_memberfind();
                    } else {
                        // 其他值都视为支付失败
                        Toast.makeText(VIPActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * This also runs right after onCreate. The flag is put back to "false" here, so one WeChat
     * payment gives one toast and one refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The default "" means that a missing key doesn't match "true".
        if (PreferenceUtil.getString("wxpay", "").equals("true")) {
            PreferenceUtil.putString("wxpay", "false");
            ToastUtil.showContent(VIPActivity.this, "支付成功！");
            if (bottomInterPasswordDialog != null) {
                bottomInterPasswordDialog.dismiss();
            }
            base_memberfind();
        }
    }

}
