package com.bralevex.ziang.pepe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.pager.CampusPager;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.pager.NewsPager;
import com.bralevex.ziang.pepe.pager.UserPager;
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
    @ViewInject(R.id.main_news_dot)
    View main_news_dot;//任务未完成
    @ViewInject(R.id.main_user_dot)
    View main_user_dot;//我的未读
    //四个栏目：首页、广场、任务、我的
    Fragment[] pagers = {new HomePager(), new CampusPager(), new NewsPager(), new UserPager()};
    int[] tabs = {R.id.rb_bottom_home, R.id.rb_bottom_campus, R.id.rb_bottom_news, R.id.rb_bottom_user};
    int current = 0;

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
        //四个栏目一开始都建好，其它页面会直接用它们的静态实例
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = pagers.length - 1; i >= 0; i--) {
            transaction.add(R.id.main_content, pagers[i]);
            if (i != 0) {
                transaction.hide(pagers[i]);
            }
        }
        transaction.commitNow();
        rg_content_fragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i] == checkedId && i != current) {
                        if (checkedId == R.id.rb_bottom_user && !Utils.isLogin()) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            group.check(tabs[current]);
                            return;
                        }
                        getSupportFragmentManager().beginTransaction().hide(pagers[current]).show(pagers[i]).commit();
                        current = i;
                    }
                }
            }
        });
        newsnumber();
    }

    //同城用所在地区（省-市-区）里的市，登录和改地区后回到主页面时更新
    @Override
    protected void onResume() {
        super.onResume();
        String[] region = PreferenceUtil.getString("REGION", "").split("-");
        MyApplication.nowcity = region.length > 1 ? region[1] : "";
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
                        main_user_dot.setVisibility(weidu != 0 ? View.VISIBLE : View.GONE);
                        main_news_dot.setVisibility(!PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")
                                || !PreferenceUtil.getString(Utils.getCurrentDate3() + "fbgc", "").equals("1") ? View.VISIBLE : View.GONE);
                        if (UserPager.userpager != null) {
                            UserPager.userpager.upUserPager();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainactivity == this) {
            mainactivity = null;
        }
    }
}
