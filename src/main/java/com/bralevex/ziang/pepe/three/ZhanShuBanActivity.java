/*
 * Shows the user's tactic boards for one sport, switches sport through four tabs, and opens or
 * creates boards. Each tab recolors the tabs, stores its label in type and calls base_zhangetlist,
 * which sends USER_ID and type and, on status "200", replaces jsondata and installs a fresh
 * ZhanShuBanAdapter reading jsondata. A pull in either direction reruns the same query, and every
 * response ends with FinishRefresh closing the pull indicator a second later. A row tap passes
 * that board's ZHAN_ID, TITLE and IMAGE to LookZhanShuBanActivity; the add button passes type to
 * AddZhanshubanActivity.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战术板
 */
public class ZhanShuBanActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    @ViewInject(R.id.zhan_shu_ban_lanqiu)
    TextView zhan_shu_ban_lanqiu;
    @ViewInject(R.id.zhan_shu_ban_lanqiu_v)
    View zhan_shu_ban_lanqiu_v;
    @ViewInject(R.id.zhan_shu_ban_zuqiu)
    TextView zhan_shu_ban_zuqiu;
    @ViewInject(R.id.zhan_shu_ban_zuqiu_v)
    View zhan_shu_ban_zuqiu_v;
    @ViewInject(R.id.zhan_shu_ban_paiqiu)
    TextView zhan_shu_ban_paiqiu;
    @ViewInject(R.id.zhan_shu_ban_paiqiu_v)
    View zhan_shu_ban_paiqiu_v;
    @ViewInject(R.id.zhan_shu_ban_yumaoqiu)
    TextView zhan_shu_ban_yumaoqiu;
    @ViewInject(R.id.zhan_shu_ban_yumaoqiu_v)
    View zhan_shu_ban_yumaoqiu_v;
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;

    HttpDialog dia;
    /**
     * Sport label sent as the type query parameter and passed to the add screen; starts as the
     * basketball label.
     */
    String type = "篮球战术板";
    @ViewInject(R.id.activity_qzzp_fabu)
    RelativeLayout activity_qzzp_fabu;
    @ViewInject(R.id.activity_qzzp_fabutxt)
    TextView activity_qzzp_fabutxt;
    @ViewInject(R.id.myjorderactivity_datanull)
    LinearLayout myjorderactivity_datanull;
    /**
     * Replaced as a whole by each successful response; the adapter and the row-click handler both
     * index into it.
     */
    JSONArray jsondata;   //列表的数据源


    /**
     * Points at the most recently created instance; onDestroy clears it only while it still points
     * at the instance being destroyed, so an older instance finishing later leaves a newer one in
     * place.
     */
    public static ZhanShuBanActivity zhanshubanactivity;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhan_shu_ban);
        ViewUtils.inject(this);
        zhanshubanactivity = ZhanShuBanActivity.this;
        Window window = getWindow();
        // Translucent status, a fully transparent status color and fitsSystemWindows turned off on
        // the root view let the layout extend under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#00000000"));
        ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, false);
        }
        dia = new HttpDialog(this);                 //弹出加载框
        dia.setCanceledOnTouchOutside(false);       //设置点击屏幕外，Dialog不消失
        about_we_back.setOnClickListener(this);
        zhan_shu_ban_lanqiu.setOnClickListener(this);
        zhan_shu_ban_zuqiu.setOnClickListener(this);
        zhan_shu_ban_paiqiu.setOnClickListener(this);
        activity_qzzp_fabu.setOnClickListener(this);
        zhan_shu_ban_yumaoqiu.setOnClickListener(this);

        //设置上下拉加载更多的文字
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        //设置上下拉刷新监听：均重新加载列表
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Neither direction sends an offset, so a pull up returns the same result set
                // rather than a next page.
                base_zhangetlist();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                base_zhangetlist();
            }
        });
        // Starts empty so the click handler has an array before the first response.
        jsondata = new JSONArray();
        campus_nlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZhanShuBanActivity.this, LookZhanShuBanActivity.class);
                try {
                    // The list position is one higher than the jsondata index, so position 1 reads
                    // element 0; if a key is missing, the exception is logged and the intent still
                    // starts with whatever extras were already put.
                    intent.putExtra("ZHAN_ID", jsondata.getJSONObject(position - 1).getString("ZHAN_ID"));
                    intent.putExtra("TITLE", jsondata.getJSONObject(position - 1).getString("TITLE"));
                    intent.putExtra("IMAGE", jsondata.getJSONObject(position - 1).getString("IMAGE"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        base_zhangetlist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_we_back:       //返回键
                finish();
                break;
            // Each sport tab follows one pattern: green #1db584 text and a visible underline for
            // itself, gray #9e9e9e and an invisible underline for the other three, then type,
            // reload and button text.
            case R.id.zhan_shu_ban_lanqiu:
                zhan_shu_ban_lanqiu.setTextColor(Color.parseColor("#1db584"));
                zhan_shu_ban_zuqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_paiqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_yumaoqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_lanqiu_v.setVisibility(View.VISIBLE);
                zhan_shu_ban_zuqiu_v.setVisibility(View.INVISIBLE);
                zhan_shu_ban_paiqiu_v.setVisibility(View.INVISIBLE);
                zhan_shu_ban_yumaoqiu_v.setVisibility(View.INVISIBLE);
                // type must be set before base_zhangetlist, which reads it when building the
                // query.
                type = "篮球战术板";
                base_zhangetlist();
                activity_qzzp_fabutxt.setText("新建篮球战术板");
                break;
            case R.id.zhan_shu_ban_zuqiu:
                zhan_shu_ban_lanqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_zuqiu.setTextColor(Color.parseColor("#1db584"));
                zhan_shu_ban_paiqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_yumaoqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_lanqiu_v.setVisibility(View.INVISIBLE);
                zhan_shu_ban_zuqiu_v.setVisibility(View.VISIBLE);
                zhan_shu_ban_paiqiu_v.setVisibility(View.INVISIBLE);
                zhan_shu_ban_yumaoqiu_v.setVisibility(View.INVISIBLE);
                type = "足球战术板";
                base_zhangetlist();
                activity_qzzp_fabutxt.setText("新建足球战术板");
                break;
            case R.id.zhan_shu_ban_paiqiu:
                zhan_shu_ban_lanqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_zuqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_paiqiu.setTextColor(Color.parseColor("#1db584"));
                zhan_shu_ban_yumaoqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_lanqiu_v.setVisibility(View.INVISIBLE);
                zhan_shu_ban_zuqiu_v.setVisibility(View.INVISIBLE);
                zhan_shu_ban_paiqiu_v.setVisibility(View.VISIBLE);
                zhan_shu_ban_yumaoqiu_v.setVisibility(View.INVISIBLE);
                type = "排球战术板";
                base_zhangetlist();
                activity_qzzp_fabutxt.setText("新建排球战术板");
                break;
            case R.id.activity_qzzp_fabu:   //添加
                // Passes the sport of whichever tab is currently selected.
                startActivity(new Intent(this, AddZhanshubanActivity.class).putExtra("type", type));
                break;
            case R.id.zhan_shu_ban_yumaoqiu:
                zhan_shu_ban_lanqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_zuqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_paiqiu.setTextColor(Color.parseColor("#9e9e9e"));
                zhan_shu_ban_yumaoqiu.setTextColor(Color.parseColor("#1db584"));
                zhan_shu_ban_lanqiu_v.setVisibility(View.INVISIBLE);
                zhan_shu_ban_zuqiu_v.setVisibility(View.INVISIBLE);
                zhan_shu_ban_paiqiu_v.setVisibility(View.INVISIBLE);
                zhan_shu_ban_yumaoqiu_v.setVisibility(View.VISIBLE);
                type = "羽毛球战术板";
                base_zhangetlist();
                activity_qzzp_fabutxt.setText("新建羽毛球战术板");
                break;

        }
    }

    /**
     * Each call sends a new request and shows the dialog; when calls overlap, each response
     * assigns jsondata and sets an adapter, so the last response to arrive decides the list.
     */
    public void base_zhangetlist() {
        dia.show();
        //封装数据
        RequestParams params = new RequestParams();
        // USER_ID comes from preferences and defaults to an empty string when none is stored.
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "" + type);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        //开启Get请求
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_zhangetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的战术板", "" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    String status = object.getString("status");
                    if ("200".equals(status)) {
                        // getJSONArray throws before assigning when data is missing or not an
                        // array, so the old jsondata and adapter remain.
                        jsondata = object.getJSONArray("data");
                        // On an empty result the placeholder is shown. A new adapter is set in
                        // both cases.
                        if (jsondata.length() == 0) {
                            // The empty adapter still resets the list to zero rows alongside the
                            // placeholder.
                            myjorderactivity_datanull.setVisibility(View.VISIBLE);
                            campus_nlsv.setAdapter(new ZhanShuBanAdapter());
                        } else {
                            myjorderactivity_datanull.setVisibility(View.GONE);
                            campus_nlsv.setAdapter(new ZhanShuBanAdapter());
                        }

                    } else {
                        //弹出失败原因。
                        String msg = object.getString("msg");
                        // On any other status the previous rows stay on screen; a missing msg
                        // throws and is only logged.
                        ToastUtil.showContent(ZhanShuBanActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissal and refresh completion come after the catch, so they run even when
                // parsing fails.
                dia.dismiss();
                // A new task is created each time because an AsyncTask instance can execute only
                // once.
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-我的战术板", s);
                ToastUtil.showContent(ZhanShuBanActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });

    }

    /**
     * Empty; pointer-capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (zhanshubanactivity == this) {
            zhanshubanactivity = null;
        }
    }

    /**
     * Waits one second on a background thread, then ends the pull-to-refresh animation in
     * onPostExecute, which runs on the UI thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupt only cuts the wait short; completion still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            //结束刷新
            campus_nlsv.onRefreshComplete();
        }

    }

    /**
     * Reads the activity's jsondata field on every call, so it reflects whichever array was
     * assigned last.
     */
    class ZhanShuBanAdapter extends BaseAdapter {
        @Override                                   //返回创建的条目的总数。
        public int getCount() {
            return jsondata.length();
        }

        //返回特定position的条目的view;将显示逻辑完全交由这个方法实现,适配器只是一个(ListView和view的)中介而已。
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so nothing from an
            // earlier row carries over.
            View view = View.inflate(ZhanShuBanActivity.this, R.layout.zhanshuban_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.zhanshuban_item_img);
            TextView title = (TextView) view.findViewById(R.id.zhanshuban_item_title);
            TextView content = (TextView) view.findViewById(R.id.zhanshuban_item_content);
            try {
                // Each row reads IMAGE, TITLE and CONTENT in that order; the first missing key
                // stops the later fields from being set, and those keep the layout's defaults.
                Utils.BJSloadImg(ZhanShuBanActivity.this, jsondata.getJSONObject(position).getString("IMAGE"), img);
                title.setText(jsondata.getJSONObject(position).getString("TITLE"));
                content.setText(jsondata.getJSONObject(position).getString("CONTENT"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public Object getItem(int position) {
            // The row-click handler reads jsondata by position, so it does not depend on these
            // fixed return values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
