/*
 * Shows one member's followers in a pull-to-refresh list, loaded by xUtils HTTP GET requests.
 * onCreate wires the views and listeners, then calls base_attentiongetFans, which stores the
 * response's "data" array in jsondata and sets a new FenSiAdapter that reads that shared array.
 * Each row's button calls base_attentioncreat or base_attentiondel, depending on the row's
 * isattention value, and both reload the whole list on a "200" status. The dialog dia is shown
 * before every request and dismissed in its callbacks, while FinishRefresh ends the list's refresh
 * spinner after each fan load.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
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
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FensiActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.fensi_back)
    RelativeLayout fensi_back;
    @ViewInject(R.id.activity_fensi_title)
    TextView activity_fensi_title;
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;//listview
    @ViewInject(R.id.myjorderactivity_datanull)
    LinearLayout myjorderactivity_datanull; //无数据时视图
    /**
     * One progress dialog shared by all three requests; touching outside it does not cancel it.
     */
    HttpDialog dia;
    /**
     * Latest "data" array from the fans request, read by the adapter and the item click listener;
     * it stays null until the first "200" response.
     */
    JSONArray jsondata;
    /**
     * Member whose fans are listed, taken from the "userid" extra and sent as the memberid query
     * parameter.
     */
    private String USER_ID;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fensi);
        ViewUtils.inject(this);
        dia=new HttpDialog(FensiActivity.this);
        dia.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        USER_ID = getIntent().getStringExtra("userid");
        // The title changes only when the listed member differs from the stored current user;
        // otherwise the layout's own title stays.
        if (!USER_ID.equals(PreferenceUtil.getString("USER_ID", ""))) {
            activity_fensi_title.setText(getIntent().getStringExtra("name") + "的粉丝");
        }
        fensi_back.setOnClickListener(this);
        // The (false, true) proxy sets the bottom pull-up labels, and the (true, false) proxy
        // below sets the top pull-down labels.
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");

        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        // Both pull directions run the same request, and page is always "1", so pulling up reloads
        // the list instead of adding to it.
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                base_attentiongetFans();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                base_attentiongetFans();
            }
        });
        campus_nlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(FensiActivity.this, PersonDataActivity.class);
                Utils.putIntent(intent);
                try {
                    // position is offset by the pull-to-refresh header
                    intent.putExtra("USERID",jsondata.getJSONObject(position-1).getString("MEMBERID"));
                } catch (JSONException e) {
                    // On a JSON error the intent still starts, just without the USERID extra.
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // Initial load; it also calls onRefreshComplete through FinishRefresh even though no pull
        // started it.
        base_attentiongetFans();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fensi_back:
                finish();
                break;
        }
    }

    private void base_attentiongetFans() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", USER_ID);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // Asks only for the first page of at most 100 fans.
        params.addQueryStringParameter("count","100");
        params.addQueryStringParameter("page","1");
        // A new random value each call, so repeated requests never share an identical query
        // string.
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiongetFans, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的粉丝", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Status is compared as a string; any other value shows the server's msg and
                    // leaves jsondata and the current adapter unchanged.
                    if ("200".equals(jsonObject.getString("status"))) {
                        jsondata = jsonObject.getJSONArray("data");
                        // Both branches set a fresh adapter, so an empty result also clears the
                        // old rows; only the empty-data view's visibility differs.
                        if (jsondata.length()==0){
                            myjorderactivity_datanull.setVisibility(View.VISIBLE);
                            campus_nlsv.setAdapter(new FenSiAdapter());
                        }else {
                            myjorderactivity_datanull.setVisibility(View.GONE);
                            campus_nlsv.setAdapter(new FenSiAdapter());
                        }
                    }else {
                        ToastUtil.showContent(FensiActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parsing whether or not the JSON was valid, so the dialog and spinner
                // are always released on a response.
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-我的战术板", s);
                ToastUtil.showContent(FensiActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
                // The failure path releases the dialog and the spinner the same way as success.
                new FinishRefresh().execute();
            }
        });
    }


    /**
     * Follows the given member. The parameter roles are the reverse of the fans request: memberid
     * is the stored current user and userid is the target.
     */
    private void base_attentioncreat(String id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", id);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---关注", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // Reloading the list rebuilds the adapter, so the row button shows the new
                        // follow state.
                        base_attentiongetFans();
                    }else {
                        ToastUtil.showContent(FensiActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-关注", s);
                ToastUtil.showContent(FensiActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Unfollows the given member, with the same parameters and reload as base_attentioncreat; only
     * the endpoint differs.
     */
    private void base_attentiondel(String id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", id);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消关注", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        base_attentiongetFans();
                    }else {
                        ToastUtil.showContent(FensiActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-取消关注", s);
                ToastUtil.showContent(FensiActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }



    /**
     * Reads the outer jsondata field on every call instead of holding its own copy, so a reload
     * that replaces jsondata changes what it reports.
     */
    class FenSiAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Only safe once jsondata is set; the adapter is created only right after that
            // assignment.
            return jsondata.length();
        }

        @Override
        public Object getItem(int position) {
            // Rows are not exposed as items; the click listener reads jsondata by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and never reuses convertView.
            View view = View.inflate(FensiActivity.this, R.layout.fensi_item, null);
            CircularImage user_headpic =(CircularImage) view.findViewById(R.id.user_headpic);
            TextView user_nick = (TextView) view.findViewById(R.id.user_nick);
            TextView fensi_item_btn = (TextView) view.findViewById(R.id.fensi_item_btn);
            try {
                Utils.BJSloadImg(FensiActivity.this,jsondata.getJSONObject(position).getString("AVATAR"),user_headpic);
                user_nick.setText(jsondata.getJSONObject(position).getString("NICK"));
                // "0" gives the follow label (关注); any other value gives the unfollow label
                // (取消关注).
                if (jsondata.getJSONObject(position).getString("isattention").equals("0")){
                    fensi_item_btn.setText("关注");
                }else {
                    fensi_item_btn.setText("取消关注");
                }
                fensi_item_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The state is read again from jsondata at click time, not taken from
                            // the button text.
                            if (jsondata.getJSONObject(position).getString("isattention").equals("0")){
                                base_attentioncreat(jsondata.getJSONObject(position).getString("MEMBERID"));
                            }else {
                                base_attentiondel(jsondata.getJSONObject(position).getString("MEMBERID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                // If a key is missing, the row keeps whatever fields were set before the error.
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Ends the list's refresh state one second after a fans request finishes, by sleeping on a
     * background thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupted sleep is ignored, so onPostExecute still completes the refresh.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // onPostExecute runs on the main thread, so the list view can be touched here.
            campus_nlsv.onRefreshComplete();
        }
    }
}
