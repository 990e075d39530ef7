/*
 * Shows the task centre: on creation it reflects the sign-in state stored in preferences and
 * requests the task list, which fills a ListView through TaskAdapter from the shared jsonarray
 * field. Tapping the sign-in button sends a points request, and on success it records the flag and
 * greys the button. Tapping a row opens TaskCenterDataActivity with that task's fields as string
 * extras. Each request shows the modal HttpDialog before sending and dismisses it in both
 * callbacks. The static taskcenteractivity reference lets TaskCenterDataActivity reload this list
 * after a task is taken.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.bralevex.ziang.pepe.pager.UserPager;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务中心类
 */
public class TaskCenterActivity extends Activity implements View.OnClickListener {


    /**
     * These four views are filled by ViewUtils.inject from their ViewInject ids, so they stay null
     * until onCreate has called inject.
     */
    @ViewInject(R.id.fensi_back)
    public RelativeLayout fensi_back;
    @ViewInject(R.id.activity_task_center_lv)
    public ListView activity_task_center_lv;
    @ViewInject(R.id.activity_task_center_newsnumber)
    public ImageView activity_task_center_newsnumber;
    @ViewInject(R.id.activity_task_center_qiandao)
    public TextView activity_task_center_qiandao;
    /**
     * A single progress dialog reused by every request on this screen; it is shown when a request
     * starts and dismissed in whichever callback ends it.
     */
    HttpDialog dia;
    /**
     * Points at the live instance so other screens can call base_renwugetlist on it; onCreate sets
     * it and onDestroy clears it.
     */
    public static TaskCenterActivity taskcenteractivity;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        // Must run after setContentView and before any injected view is touched, because it binds
        // the ViewInject fields to the inflated layout.
        ViewUtils.inject(this);

        taskcenteractivity = this;

        dia = new HttpDialog(this);
        // Keeps the dialog up until a request callback dismisses it, so touches outside the dialog
        // cannot close it during a request.
        dia.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // setStatusBarColor exists only from API 21, which is why onCreate carries RequiresApi for
        // LOLLIPOP.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        // finally change the color
        window.setStatusBarColor(Color.parseColor("#1db584"));

        fensi_back.setOnClickListener(this);

        //判断否否签到了
        if (PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")) {
            // The flag's key is whatever Utils.getCurrentDate3 returns, and base_memberaddintegral
            // writes "1" under that same key on success. While that key holds "1", the button gets
            // the grey signed-in look and never receives a click listener.
            activity_task_center_qiandao.setBackgroundResource(R.drawable.button_shape_half_white_jiushicricle);
            activity_task_center_qiandao.setText("已签到");
            activity_task_center_qiandao.setTextColor(Color.parseColor("#9e9e9e"));
            activity_task_center_newsnumber.setVisibility(View.GONE);
        } else {
            // The listener is attached only when the current key is not yet signed in. onClick
            // still rechecks the flag, because this listener stays attached after a successful
            // sign-in.
            activity_task_center_qiandao.setOnClickListener(this);
        }

        //获取任务列表
        base_renwugetlist();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older
        // instance after a newer one was created keeps the newer reference.
        if (taskcenteractivity == this) {
            taskcenteractivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fensi_back:
                finish();
                break;

            case R.id.activity_task_center_qiandao:
                //判断否否签到了
                if (!PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")) {
                    // Reached only when the flag is still unset, so a second tap after a
                    // successful sign-in in this session sends no request.
                    base_memberaddintegral();
                }
                break;
        }
    }

    //签到
    private void base_memberaddintegral() {
        // Sends a GET with integral "2", the stored USER_ID (an empty string if none is stored), a
        // title and a fresh Utils.getrandom value under Ziang. Only status "200" counts as
        // success; any other status toasts the server's msg.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("integral","2");
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("title","每日签到");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberaddintegral, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---addjifen", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // The flag is written before the view changes, so onCreate and onClick
                        // both treat the current key as signed in from now on.
                        PreferenceUtil.putString(Utils.getCurrentDate3(), "1");
                        //设置签到成功
                        activity_task_center_qiandao.setBackgroundResource(R.drawable.button_shape_half_white_jiushicricle);
                        activity_task_center_qiandao.setText("已签到");
                        activity_task_center_qiandao.setTextColor(Color.parseColor("#9e9e9e"));
                        activity_task_center_newsnumber.setVisibility(View.GONE);
                        //刷新个人中心积分
                        UserPager.userpager.upUserPager();
                    } else {
                        //弹吐司提示
                        ToastUtil.showContent(TaskCenterActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try so that a JSON parse error still closes the dialog.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network or HTTP failure it logs, shows a generic retry toast and closes the
                // dialog, leaving the sign-in state untouched.
                Log.e("ZiangF-addjifen", s);
                //弹吐司提示
                ToastUtil.showContent(TaskCenterActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });

    }

    /**
     * Holds the data array from the last successful list response. TaskAdapter and the row click
     * listener both read it by position, and each reload replaces it.
     */
    JSONArray jsonarray;

    /**
     * 获取任务列表
     */
    public void base_renwugetlist() {
        // Requests page 1 with count 100 for the stored user. The method is public so
        // TaskCenterDataActivity can trigger a reload through the static reference.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("count", "100");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_renwugetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---任务列表", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // The array is replaced before the new adapter is set, so getCount and
                        // getView read the fresh data.
                        jsonarray = jsonObject.getJSONArray("data");
                        // Each load installs a new adapter and a new click listener. The listener
                        // reads jsonarray only at click time, so replacing it on each load is
                        // harmless.
                        activity_task_center_lv.setAdapter(new TaskAdapter());
                        activity_task_center_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(TaskCenterActivity.this, TaskCenterDataActivity.class);
                                // If any key is missing, getString throws and the remaining extras
                                // are skipped, but the detail screen still opens with whatever was
                                // copied.
                                try{
                                    intent.putExtra("CREATED", jsonarray.getJSONObject(position).getString("CREATED"));
                                    intent.putExtra("USERID", jsonarray.getJSONObject(position).getString("USERID"));
                                    intent.putExtra("TITLE", jsonarray.getJSONObject(position).getString("TITLE"));
                                    intent.putExtra("shengyu", jsonarray.getJSONObject(position).getString("shengyu"));
                                    intent.putExtra("YL2", jsonarray.getJSONObject(position).getString("YL2"));
                                    intent.putExtra("ID", jsonarray.getJSONObject(position).getString("ID"));
                                    intent.putExtra("INTEGRAL",jsonarray.getJSONObject(position).getString("INTEGRAL"));
                                    intent.putExtra("DAYS", jsonarray.getJSONObject(position).getString("DAYS"));
                                    intent.putExtra("isget", jsonarray.getJSONObject(position).getString("isget"));
                                    intent.putExtra("CONTENT", jsonarray.getJSONObject(position).getString("CONTENT"));
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                                Utils.putIntent(intent);
                                startActivity(intent);
                            }
                        });
                    } else {
                        //弹吐司提示
                        ToastUtil.showContent(TaskCenterActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-任务列表", s);
                //弹吐司提示
                ToastUtil.showContent(TaskCenterActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 抢任务
     */
    private void base_membergrab(String id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_membergrab, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---抢任务", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        //刷新任务列表
                        base_renwugetlist();
                    } else {
                        //弹吐司提示
                        ToastUtil.showContent(TaskCenterActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-抢任务", s);
                //弹吐司提示
                ToastUtil.showContent(TaskCenterActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Maps each element of jsonarray to one row. getCount relies on jsonarray already being set,
     * which holds because this adapter is only created after a successful load.
     */
    class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
            // Inflates a fresh row on every call instead of using convertView.
            View view = View.inflate(TaskCenterActivity.this, R.layout.selectcolor_poplayout, null);
            TextView tv1 = (TextView) view.findViewById(R.id.selectcolor_poplayout_title);
            TextView tv2 = (TextView) view.findViewById(R.id.selectcolor_poplayout_jifen);
            TextView tv3 = (TextView) view.findViewById(R.id.selectcolor_poplayout_days);
            TextView tv4 = (TextView) view.findViewById(R.id.selectcolor_poplayout_btn);
            TextView tv5 = (TextView) view.findViewById(R.id.selectcolor_poplayout_sehngyu);
            try {
                tv1.setText(jsonarray.getJSONObject(position).getString("TITLE"));
                tv2.setText("任务奖励"+jsonarray.getJSONObject(position).getString("INTEGRAL")+"积分");
                tv5.setText("剩余："+jsonarray.getJSONObject(position).getString("shengyu")+"个");
                // isget "0" means the task is not yet taken: the row shows the take button and the
                // allowed number of days. Any other value shows the taken state and a
                // remaining-time text.
                if(jsonarray.getJSONObject(position).getString("isget").equals("0")){
                    //为0显示文字
                    tv4.setText("去做任务");
                    tv4.setBackgroundResource(R.drawable.button_shape_half_zhuti_jiushicricle);
                    tv4.setTextColor(Color.parseColor("#ffffff"));
                    tv3.setText("接任务后" + jsonarray.getJSONObject(position).getString("DAYS") + "天内完成");
                }else{
                    //其他显示文字
                    tv4.setText("已接任务");
                    tv4.setBackgroundResource(R.drawable.button_shape_half_white_jiushicricle);
                    tv4.setTextColor(Color.parseColor("#9e9e9e"));


                    // 截止日期：接任务日期加上天数再加一天
                    String daysAfter = Utils.getDateAfter(jsonarray.getJSONObject(position).getString("YL2").substring(0,10),Integer.valueOf(jsonarray.getJSONObject(position).getString("DAYS"))+1);

                    // YL2 is cut to its first ten characters, the yyyy-MM-dd part, for
                    // getDateAfter, and midnight is appended so the end point matches the full
                    // pattern dateDiff parses. With DAYS "3" the offset passed is 4.
                    String daysAfter1 = daysAfter+" 00:00:00";
                    // The countdown is measured from the full YL2 timestamp to that midnight, and
                    // dateDiff's returned string is shown as-is in the days slot.
                    tv3.setText(Utils.dateDiff(jsonarray.getJSONObject(position).getString("YL2"),daysAfter1,"yyyy-MM-dd HH:mm:ss"));

                }
            }catch (JSONException e){
                // A missing or malformed field stops filling the row at that point, but the partly
                // filled row is still returned.
                e.printStackTrace();
            }

            return view;
        }
    }
}
