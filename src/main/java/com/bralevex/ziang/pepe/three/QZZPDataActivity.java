/*
 * Shows one job posting built entirely from Intent extras, and lets the viewer favorite or
 * unfavorite it, open the poster's profile, and either close the posting (when the viewer posted
 * it) or dial its contact number. onCreate copies the extras into the injected views, and onClick
 * routes taps by view id. Each of the three request methods shows the shared HttpDialog, sends a
 * GET through xUtils HttpUtils, and on a "200" reply updates the screen. On success they also
 * update either the iscollection flag or the STATUS extra, then ask QZZPActivity.qzzpactivity to
 * reload its list. The Intent doubles as shared state, since later taps re-read STATUS, MEMBERID,
 * ZHAOPIN_ID and LIANXI from it.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.UIAlertView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so a single onClick serves the back, bottom button, profile and
 * favorite views, told apart by id.
 */
public class QZZPDataActivity extends Activity implements View.OnClickListener{

    @ViewInject(R.id.activity_qzzpdata_back)
    RelativeLayout activity_qzzpdata_back;//返回按钮

    @ViewInject(R.id.look_item_pic)
    CircularImage look_item_pic;//头像

    @ViewInject(R.id.look_item_content)
    TextView look_item_content;//招聘职位

    @ViewInject(R.id.look_item_username)
    TextView look_item_username;//公司名字

    @ViewInject(R.id.activity_qzzpdata_money)
    TextView activity_qzzpdata_money;//月薪

    @ViewInject(R.id.activity_qzzpdata_address)
    TextView activity_qzzpdata_address;//地点

    @ViewInject(R.id.activity_qzzpdata_jingyan)
    TextView activity_qzzpdata_jingyan;//工作经验

    @ViewInject(R.id.activity_qzzpdata_xueli)
    TextView activity_qzzpdata_xueli;//学历

    @ViewInject(R.id.activity_qzzpdata_zhiweiyaoqiu)
    TextView activity_qzzpdata_zhiweiyaoqiu;//要求

    @ViewInject(R.id.activity_qzzpdata_qita)
    TextView activity_qzzpdata_qita;//福利待遇

    @ViewInject(R.id.activity_qzzpdata_dizhi)
    TextView activity_qzzpdata_dizhi;//公司地址

    @ViewInject(R.id.activity_qzzpdata_gwyq)
    TextView activity_qzzpdata_gwyq;//工作经验要求

    @ViewInject(R.id.activity_qzzpdata_xlyq)
    TextView activity_qzzpdata_xlyq;//学历要求

    @ViewInject(R.id.activity_qzzpdata_wangzhi)
    TextView activity_qzzpdata_wangzhi;//公司网站

    @ViewInject(R.id.activity_qzzpdata_youxiang)
    TextView activity_qzzpdata_youxiang;//邮箱

    @ViewInject(R.id.activity_qzzpdata_userdata)
    LinearLayout activity_qzzpdata_userdata;//个人信息

    @ViewInject(R.id.activity_qzzpdata_xuexiao)
    TextView activity_qzzpdata_xuexiao;//学校

    @ViewInject(R.id.activity_qzzpdata_btn)
    TextView activity_qzzpdata_btn;//底部按钮

    @ViewInject(R.id.activity_qzzpdata_collection)
    ImageView activity_qzzpdata_collection;//收藏按钮

    /**
     * Holds "1" when the viewer has favorited this posting. The default "0" is replaced by the
     * iscollection extra in onCreate. The two favorite requests change it only after a "200"
     * reply, which keeps it matching the icon that onClick relies on.
     */
    String iscollection = "0";//是否收藏

    /**
     * Shared progress dialog: each request shows it before sending and both of its callbacks
     * dismiss it.
     */
    HttpDialog dia;

    /**
     * LOLLIPOP (API 21) is required because setStatusBarColor below exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzzpdata);
        // Must come after setContentView, because injection finds each id in the layout that call
        // inflated.
        ViewUtils.inject(this);

        Window window = getWindow();
        // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not paint its status bar, and
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        dia=new HttpDialog(this);

        // Stops an outside touch from closing the dialog while a request is still pending.
        dia.setCanceledOnTouchOutside(false);

        // Decides whether the viewer owns the posting by comparing the MEMBERID extra with the
        // stored USER_ID, so the MEMBERID and STATUS extras must be present. Example: MEMBERID
        // "15", USER_ID "15", STATUS "0" labels the button "关闭招聘". STATUS "1" gives "已关闭" on a
        // gray background. Non-owners keep the layout's label.
        if(getIntent().getStringExtra("MEMBERID").equals(PreferenceUtil.getString("USER_ID", ""))){
            if(getIntent().getStringExtra("STATUS").equals("0")){
                activity_qzzpdata_btn.setText("关闭招聘");
            }else{
                activity_qzzpdata_btn.setText("已关闭");
                activity_qzzpdata_btn.setBackgroundResource(R.drawable.button_cricle_gray);
            }
        }

        // The website view gets its own listener further down, and only when a URL was supplied.
        activity_qzzpdata_back.setOnClickListener(this);
        activity_qzzpdata_btn.setOnClickListener(this);
        activity_qzzpdata_userdata.setOnClickListener(this);
        activity_qzzpdata_collection.setOnClickListener(this);
        //招聘职位
        look_item_content.setText(getIntent().getStringExtra("ZHIWEI"));
        //月薪
        activity_qzzpdata_money.setText("月薪:"+getIntent().getStringExtra("XINSHUI"));
        //地点
        activity_qzzpdata_address.setText(getIntent().getStringExtra("DIDIAN"));
        //头像
        Utils.BJSloadImg(this,getIntent().getStringExtra("AVATAR"),look_item_pic);
        //招聘用户名
        look_item_username.setText(getIntent().getStringExtra("NICK"));
        //简历工作经验
        activity_qzzpdata_jingyan.setText(getIntent().getStringExtra("JINGYAN"));
        //简历学历
        activity_qzzpdata_xueli.setText(getIntent().getStringExtra("XUELI"));
        //招聘职位要求
        activity_qzzpdata_zhiweiyaoqiu.setText(getIntent().getStringExtra("MIAOSHU"));
        //福利
        activity_qzzpdata_qita.setText(getIntent().getStringExtra("QIT"));
        //学校
        activity_qzzpdata_xuexiao.setText(getIntent().getStringExtra("XUEXIAO"));
        //公司地址
        activity_qzzpdata_dizhi.setText(getIntent().getStringExtra("CITY")+"  "+getIntent().getStringExtra("DIDIAN"));
        //是否收藏
        iscollection=getIntent().getStringExtra("iscollection");
        //工作经验要求
        activity_qzzpdata_gwyq.setText("工作经验："+getIntent().getStringExtra("JINGYAN"));

        //学历要求
        activity_qzzpdata_xlyq.setText("学历："+getIntent().getStringExtra("XUELI"));

        //网站
        if(getIntent().getStringExtra("URL").equals("")){
            // An empty URL shows the placeholder and leaves the view without a click listener.
            activity_qzzpdata_wangzhi.setText("未填写");
        }else{
            activity_qzzpdata_wangzhi.setText(getIntent().getStringExtra("URL"));
            //跳转网络
            activity_qzzpdata_wangzhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://"+getIntent().getStringExtra("URL"));
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
        }


        //邮箱
        if(getIntent().getStringExtra("EMAIL").equals("")){
            //邮箱
            activity_qzzpdata_youxiang.setText("未填写");
        }else{
            activity_qzzpdata_youxiang.setText(getIntent().getStringExtra("EMAIL"));
        }

        // Only "1" switches to the yellow icon; any other value keeps the layout's default. The
        // iscollection extra must be present, since equals is called on it here and in onClick.
        if(iscollection.equals("1")){
            activity_qzzpdata_collection.setImageResource(R.mipmap.shoucang_huang);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_qzzpdata_back://返回
                finish();
                break;
            case R.id.activity_qzzpdata_collection://收藏
                // A logged-out viewer is sent to LoginActivity and no request is made.
                if(!Utils.isLogin()){
                    startActivity(new Intent(QZZPDataActivity.this, LoginActivity.class));
                    return;
                }
                // "0" creates the favorite; any other value sends the delete request.
                if(iscollection.equals("0")){
                    base_collectioncreat();
                }else{
                    base_collectiondel();
                }
                break;

            case R.id.activity_qzzpdata_userdata://个人资料
                Intent PDaintent = new Intent(QZZPDataActivity.this, PersonDataActivity.class);
                Utils.putIntent(PDaintent);
                // The profile screen receives the poster's id under the key USERID.
                PDaintent.putExtra("USERID",getIntent().getStringExtra("MEMBERID"));
                startActivity(PDaintent);
                break;

            case R.id.activity_qzzpdata_btn://底部按钮

                // An owner's tap sends status "1" only while STATUS is "0". Because a successful
                // close writes STATUS back into the Intent, later taps do nothing.
                if(getIntent().getStringExtra("MEMBERID").equals(PreferenceUtil.getString("USER_ID", ""))){
                    if(getIntent().getStringExtra("STATUS").equals("0")){
                        base_zhaopinchange("1");
                    }
                }else{//联系方式
                    // Non-owners get a confirmation dialog; only the right-hand button dials the
                    // LIANXI number.
                    final UIAlertView delDialog = new UIAlertView(this, "温馨提示", "是否启动通话进行联系", "取消", "确定");
                    delDialog.show();
                    delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            delDialog.dismiss();
                        }
                        @Override
                        public void doRight() {
                            call(getIntent().getStringExtra("LIANXI"));
                            delDialog.dismiss();
                        }
                    });

                }
                break;
            default:break;

        }
    }

    /**
     * 拨打电话
     */
    private void call(String phone){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // "12345" becomes the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * 修改状态
     * @param status 0 可用 1不可用
     */
    private void base_zhaopinchange(String status){
        // Sends the new status with ZHAOPIN_ID. Per the doc comment, "0" is open and "1" is
        // closed.
        dia.show();
        RequestParams rp = new RequestParams();
        rp.addQueryStringParameter("status",status);
        rp.addQueryStringParameter("zhaopinid",getIntent().getStringExtra("ZHAOPIN_ID"));
        // Every request also carries a value from Utils.getrandom under the Tolvan parameter.
        rp.addQueryStringParameter("Tolvan",""+ Utils.getrandom());
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_zhaopinchange, rp, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TolvanS---改变状态",""+responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    // A reply counts as success only when its status field is "200". Other values
                    // show the server's msg, and a missing field throws JSONException, which is
                    // caught below.
                    if("200".equals(jo.getString("status"))){
                        ToastUtil.showContent(QZZPDataActivity.this,"操作成功！");
                        // The only caller passes "1", so success is always shown as closed.
                        activity_qzzpdata_btn.setText("已关闭");
                        activity_qzzpdata_btn.setBackgroundResource(R.drawable.button_cricle_gray);
                        // Writes the new status back into the Intent, which the owner branch in
                        // onClick reads on the next tap.
                        getIntent().putExtra("STATUS", status);
                        // The static list screen may not exist, hence the null check; when present
                        // it reloads so it shows the new state.
                        if (QZZPActivity.qzzpactivity != null) {
                            QZZPActivity.qzzpactivity.base_zhaopingetlist();
                        }
                    }else{
                        ToastUtil.showContent(QZZPDataActivity.this,jo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try/catch so the dialog closes even when the reply cannot be
                // parsed.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TolvanF-改变状态",msg);
                ToastUtil.showContent(QZZPDataActivity.this,"请求异常，请稍后重试");
                // Failure changes no state, so the same action can simply be retried.
                dia.dismiss();
            }
        });
    }

    /**
     * 收藏一个招聘信息
     *
     */
    private void base_collectioncreat(){
        // Adds the posting for the logged-in user, identified by ZHAOPIN_ID and the stored
        // USER_ID.
        dia.show();
        RequestParams rp = new RequestParams();
        rp.addQueryStringParameter("id",getIntent().getStringExtra("ZHAOPIN_ID"));
        rp.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        rp.addQueryStringParameter("Tolvan",""+ Utils.getrandom());
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectioncreat, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TolvanS---收藏",responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    if("200".equals(jo.getString("status"))){
                        // Icon and flag change together, and only on a "200" reply, so the next
                        // tap sends the delete request.
                        activity_qzzpdata_collection.setImageResource(R.mipmap.shoucang_huang);
                        iscollection="1";
                        if (QZZPActivity.qzzpactivity != null) {
                            QZZPActivity.qzzpactivity.base_zhaopingetlist();
                        }
                    }else{
                        ToastUtil.showContent(QZZPDataActivity.this,jo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TolvanF-收藏",msg);
                ToastUtil.showContent(QZZPDataActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 取消收藏一个招聘信息
     *
     */
    private void base_collectiondel(){
        // Mirror of base_collectioncreat against the delete endpoint, with the same parameters.
        dia.show();
        RequestParams rp = new RequestParams();
        rp.addQueryStringParameter("id",getIntent().getStringExtra("ZHAOPIN_ID"));
        rp.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        rp.addQueryStringParameter("Tolvan",""+ Utils.getrandom());
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiondel, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TolvanS---取消收藏",responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    if("200".equals(jo.getString("status"))){
                        // Restores the black icon and resets the flag to "0", so the next tap
                        // sends the create request again.
                        activity_qzzpdata_collection.setImageResource(R.mipmap.shoucanghei);
                        iscollection="0";
                        if (QZZPActivity.qzzpactivity != null) {
                            QZZPActivity.qzzpactivity.base_zhaopingetlist();
                        }
                    }else{
                        ToastUtil.showContent(QZZPDataActivity.this,jo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TolvanF-取消收藏",msg);
                ToastUtil.showContent(QZZPDataActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
