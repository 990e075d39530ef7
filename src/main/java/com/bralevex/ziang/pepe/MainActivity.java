package com.bralevex.ziang.pepe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面：首页、广场、任务、我的
 */
public class MainActivity extends FragmentActivity {
    public static MainActivity mainactivity;
    @ViewInject(R.id.rg_content_fragment)
    public RadioGroup rg_content_fragment;
    //三类未读消息数：回复、点赞、通知
    public int num1, num2, num3;
    //未读消息数，今天没签到再加1
    public int weidu;
    public int screenHeight;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainactivity = this;
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        newsnumber();
    }

    /**
     * 未读消息数
     */
    public void newsnumber() {
        if (!Utils.isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_xxzxgetsumlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---未读消息", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        JSONObject data = json.getJSONObject("data");
                        num1 = data.getInt("1");
                        num2 = data.getInt("2");
                        num3 = data.getInt("3");
                        weidu = num1 + num2 + num3;
                        if (!PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")) {
                            weidu = weidu + 1;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-未读消息", msg);
            }
        });
    }

    /**
     * 扫一扫
     */
    public void getcode() {
        try {
            startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showContent(this, "请先安装扫码应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            base_qrcodesaoma(data.getStringExtra("SCAN_RESULT"));
        }
    }

    /**
     * 唯一码扫码
     */
    private void base_qrcodesaoma(String code) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_qrcodesaoma, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---扫码", responseInfo.result);
                try {
                    ToastUtil.showContent(MainActivity.this, new JSONObject(responseInfo.result).getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-扫码", msg);
                ToastUtil.showContent(MainActivity.this, "请求异常，请稍后重试");
            }
        });
    }
}
