/*
 * Shows the user's point balance and a paged list of balance records, loading both by HTTP GET
 * when the screen opens. updata() runs base_memberfind, which puts the INTEGRAL value in the
 * balance label, and base_recordinggetlist, which fetches 20 records for currentPage into the
 * shared jsonarray that WalletAdapter renders. Pull-down resets currentPage to 1 and pull-up
 * advances it. Each record response ends with FinishRefresh, which stops the refresh animation.
 * Both requests show the same HttpDialog, and the click handlers open a recharge choice dialog and
 * an explanation dialog whose unread marker is kept in PreferenceUtil.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.UIAlertView;
import com.bralevex.ziang.pepe.wxapi.YEAccountActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlanceActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.activity_blance_back)
    public RelativeLayout activity_blance_back;//返回
    @ViewInject(R.id.activity_blance_money)
    public TextView activity_blance_money;//余额
    @ViewInject(R.id.activity_setteing_btn)
    public TextView activity_setteing_btn;//充值按钮
    @ViewInject(R.id.activity_wallet_lv)
    public PullToRefreshListView activity_wallet_lv;//listview内容
    @ViewInject(R.id.activity_blance_newsnumber)
    public ImageView activity_blance_newsnumber;//说明未读提示
    @ViewInject(R.id.activity_blance_shouming)
    public RelativeLayout activity_blance_shouming;//如何获得积分

    /**
     * Set in onCreate and cleared in onDestroy if it still refers to that instance, so it refers
     * to the most recently created live instance.
     */
    public static BlanceActivity blanceactivity = null;//静态实例
    /**
     * Reads jsonarray every time it is asked for a count or a row, so replacing or appending to
     * jsonarray only appears after notifyDataSetChanged.
     */
    private WalletAdapter walletadapter;//钱包适配器
    /**
     * One-based page number sent as the page query parameter. Page 1 replaces the list and later
     * pages append to it.
     */
    private int currentPage = 1;
    /**
     * Holds the records loaded so far. It starts empty, so the adapter reports zero rows until the
     * first response arrives.
     */
    JSONArray jsonarray;
    /**
     * A single loading dialog shared by both requests; every success and failure callback
     * dismisses it.
     */
    HttpDialog dia;
    /**
     * Kept in a field so the close button's listener can dismiss the explanation dialog.
     */
    Dialog mAlertDialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blance);
        ViewUtils.inject(this);
        blanceactivity = this;
        dia=new HttpDialog(this);
        // Touches outside the loading dialog are ignored, so it stays up until a request callback
        // dismisses it.
        dia.setCanceledOnTouchOutside(false);
        // 设置状态栏颜色
        Window window = getWindow();
        // Draw system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Unlike the about screen, this status bar is drawn opaque white instead of translucent.
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        activity_blance_back.setOnClickListener(this);
        activity_setteing_btn.setOnClickListener(this);
        activity_blance_shouming.setOnClickListener(this);
        //初始化下拉刷新
        activity_wallet_lv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        activity_wallet_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        activity_wallet_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        activity_wallet_lv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        activity_wallet_lv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        activity_wallet_lv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        // BOTH enables pull-down at the top and pull-up at the bottom. The label proxies above
        // address each end separately: (false, true) is the bottom and (true, false) is the top.
        activity_wallet_lv.setMode(PullToRefreshBase.Mode.BOTH);
        activity_wallet_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the response replace jsonarray instead of appending
                // to it.
                currentPage = 1;
                base_recordinggetlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances before the request; an empty or failed page puts it
                // back.
                currentPage++;
                base_recordinggetlist();
            }
        });
        // Created before the adapter, so getCount has an array to read even if no response ever
        // arrives.
        jsonarray = new JSONArray();
        //初始化适配器
        walletadapter = new WalletAdapter();
        activity_wallet_lv.setAdapter(walletadapter);

        // Stores wxpay as false each time this screen opens; the recharge dialog's left action
        // stores the same value before leaving.
        PreferenceUtil.putString("wxpay","false");
        updata();

        // The marker stays visible until the explanation row has been tapped once, because that
        // tap stores a non-empty value under this key. A fresh install with no stored value shows
        // the marker.
        if (PreferenceUtil.getString("activity_blance_newsnumber", "").equals("")) {
            activity_blance_newsnumber.setVisibility(View.VISIBLE);
        } else {
            activity_blance_newsnumber.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        if (blanceactivity == this) {
            blanceactivity = null;
        }
        super.onDestroy();
    }
    /**
     * Reloads the balance and the records for whatever page currentPage holds; onCreate calls it
     * while the page is still 1.
     */
    public void updata(){
        base_memberfind();
        base_recordinggetlist();
    }
    //获得用户个人信息
    private void base_memberfind() {
        dia.show();//加载框显示
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfind, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                Log.e("ZiangS---获取用户信息",result.result);
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(result.result);
                    // The status is compared as a string, and getString also converts a numeric
                    // 200 to "200", so either JSON form passes.
                    if ("200".equals(jsonobject.getString("status"))) {
                        // The balance shown is the INTEGRAL field inside data, which is the points
                        // total.
                        activity_blance_money.setText(jsonobject.getJSONObject("data").getString("INTEGRAL"));//设置余额
                    } else {
                        ToastUtil.showContent(BlanceActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Unparseable JSON leaves the label unchanged, but execution still reaches the
                    // dismissal below.
                    e.printStackTrace();
                }
                dia.dismiss();//加载框取消
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-获取用户信息",msg);
                ToastUtil.showContent(BlanceActivity.this, "请求异常，请稍后重试");
                dia.dismiss();//加载框取消
            }
        });
    }

    //响应点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_blance_back:
                finish();//返回键
                break;
            case R.id.activity_setteing_btn:
                // The left button continues to topping up points in YEAccountActivity, and the
                // right button opens VIPActivity.
                final UIAlertView delDialog = new UIAlertView(BlanceActivity.this, "温馨提示", "充值会员，一年99元\n教案课件免费下载\n教资文档免费下载\n尊享教资视频免费观看", "继续充值积分", "前往充值会员");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        delDialog.dismiss();
                        // Resets wxpay to false and passes the intent through Utils.putIntent
                        // before YEAccountActivity starts.
                        PreferenceUtil.putString("wxpay","false");
                        Intent it = new Intent(BlanceActivity.this, YEAccountActivity.class);
                        Utils.putIntent(it);
                        startActivity(it);
                    }
                    @Override
                    public void doRight() {
                        startActivity(new Intent(BlanceActivity.this, VIPActivity.class));
                        delDialog.dismiss();
                    }
                });
                break;
            case R.id.activity_blance_shouming:
                // Any non-empty value marks the explanation as read, so the check in onCreate
                // hides the marker on later visits.
                PreferenceUtil.putString("activity_blance_newsnumber", "123");
                activity_blance_newsnumber.setVisibility(View.GONE);
                View view = View.inflate(BlanceActivity.this,R.layout.sysm_layout,null);//说明布局
                TextView content_version_btn= (TextView) view.findViewById(R.id.content_version_btn);
                TextView content_version_code= (TextView) view.findViewById(R.id.content_version_code);
                CheckBox activity_register2_cb= (CheckBox) view.findViewById(R.id.activity_register2_cb);
                TextView content_version_brief= (TextView)view.findViewById(R.id.content_version_brief);
                content_version_code.setText("如何获得积分");
                // sysm_layout includes a checkbox that this explanation does not use, so it is
                // hidden.
                activity_register2_cb.setVisibility(View.GONE);
                content_version_brief.setText("1.每日签到可获得2积分。\n2.每成功邀请一名好友注册可获得10积分。\n3.进行身份认证，认证成功后可获得20积分。\n4.身份认证后每上传一篇文章，通过审核可获得5积分。\n5.身份认证后每上传一个视频，通过审核可获得5积分。\n6.身份认证后每上传一份教案，通过审核可获得5积分。\n7.上传后的教案每被下载一次，可获得8积分。\n8.充值积分，一元钱可充值10积分。");
                mAlertDialog = new Dialog(BlanceActivity.this);
                // The no-title feature must be requested before setContentView, or the framework
                // throws.
                mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlertDialog.setContentView(view);
                Window window = mAlertDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                mAlertDialog.show();
                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                content_version_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlertDialog.dismiss();
                    }
                });
                break;
        }
    }



    //钱包适配器
    class WalletAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows jsonarray directly, so it is zero until the first page
            // arrives.
            return jsonarray.length();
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
            // Each row shows TITLE, the first ten characters of CREATED and SUM from the record at
            // this position.
            View view = View.inflate(BlanceActivity.this, R.layout.wallet_item, null);

            TextView look_item_username = (TextView) view.findViewById(R.id.look_item_username);
            TextView look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
            TextView wallet_item_money = (TextView) view.findViewById(R.id.wallet_item_money);
            try {
                look_item_username.setText(jsonarray.getJSONObject(position).getString("TITLE"));
                // substring(0,10) keeps the first ten characters, so a value formatted as
                // YYYY-MM-DD hh:mm:ss shows only YYYY-MM-DD.
                look_item_describe.setText(jsonarray.getJSONObject(position).getString("CREATED").substring(0,10));
                wallet_item_money.setText(jsonarray.getJSONObject(position).getString("SUM"));
                // The colour depends on MONEY while the amount shown is SUM. A MONEY value
                // containing a minus sign is painted black and any other value green (#32CD32).
                if(jsonarray.getJSONObject(position).getString("MONEY").contains("-")){
                    wallet_item_money.setTextColor(Color.parseColor("#000000"));
                }else {
                    wallet_item_money.setTextColor(Color.parseColor("#32CD32"));
                }
            } catch (JSONException e) {
                // Fields set before a missing key keep their values, the later ones keep the
                // layout defaults, and the row is still returned.
                e.printStackTrace();
            }


            return view;
        }
    }


    //获取余额记录
    private void base_recordinggetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // The page size is 20, the same number checked below for a full first page.
        params.addQueryStringParameter("count", "20");
        params.addQueryStringParameter("page", currentPage + "");
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_recordinggetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                Log.e("ZiangS---余额记录",result.result);
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(result.result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        // Page 1 replaces the whole list, as after a pull-down, so records from
                        // earlier pages drop out.
                        if (currentPage == 1) {
                            jsonarray = jsonobject.getJSONArray("data");
                            walletadapter.notifyDataSetChanged();
                            if (jsonarray.length() == 0) {
                                ToastUtil.showContent(BlanceActivity.this, "暂无交易信息！");
                            }
                            if (jsonarray.length() >= 20) {
                                activity_wallet_lv.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            // An empty later page means the previous page was the last.
                            // currentPage goes back so the next pull-up asks for the same page
                            // again, for example 3 returns to 2.
                            if (jsonobject.getJSONArray("data").length() == 0) {
                                ToastUtil.showContent(BlanceActivity.this, "没有更多了");
                                currentPage--;
                            } else {
                                // Appends each record of the new page. notifyDataSetChanged runs
                                // only at the last index, so appending 20 rows triggers one
                                // refresh.
                                for (int i = 0; i < jsonobject.getJSONArray("data").length(); i++) {
                                    jsonarray.put(jsonobject.getJSONArray("data").getJSONObject(i));
                                    if (i == jsonobject.getJSONArray("data").length() - 1) {
                                        walletadapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-200 status clears the list on any page, not only the first, and
                        // shows the server's msg.
                        jsonarray=new JSONArray();
                        walletadapter.notifyDataSetChanged();
                        ToastUtil.showContent(BlanceActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                // Both this success path and the failure path hand the end of the pull gesture to
                // FinishRefresh.
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-余额记录",msg);
                // Undoes the page increment from a pull-up so the failed page is requested again
                // next time. Page 3 failing returns to 2, while a failure on page 1 leaves it at
                // 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }


    /**
     * Sleeps one second off the main thread, then onPostExecute calls onRefreshComplete on the UI
     * thread. The refresh indicator therefore stays visible about a second after each response.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            activity_wallet_lv.onRefreshComplete();
        }
    }

}
