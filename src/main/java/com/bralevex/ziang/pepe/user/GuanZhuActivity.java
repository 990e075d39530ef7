/*
 * Shows the accounts that one user follows, fetched from the server, and lets the viewer search
 * them by nickname, follow or unfollow a row, and open a row's profile. onCreate binds the
 * annotated views, sets up the listeners, then calls base_attentiongetAttentions, whose response
 * replaces the shared jsondata array that FenSiAdapter and the item click listener both read by
 * index. The search, follow and unfollow requests all use the same HttpDialog: they show it before
 * sending and dismiss it in both callbacks. A successful follow or unfollow reloads the whole
 * list, and each list load ends by running FinishRefresh to close the pull-to-refresh indicator.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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

/**
 * Listens for clicks on the back button and on the search clear button through onClick,
 * dispatching on the view id.
 */
public class GuanZhuActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.myjorderactivity_datanull)
    LinearLayout myjorderactivity_datanull;
    @ViewInject(R.id.fensi_back)
    RelativeLayout fensi_back;
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;
    /**
     * Holds the rows now on screen, from either the follow list or a search. It is null until the
     * first response with status "200", and adapters are only created after it has been assigned.
     */
    JSONArray jsondata;
    /**
     * One progress dialog serves every request. Touching outside it does not cancel it, so the
     * user waits for the callback that dismisses it.
     */
    HttpDialog dia;
    /**
     * The id of the user whose follow list is shown, sent as "memberid" when the list is fetched.
     */
    private String USER_ID;
    @ViewInject(R.id.return_journey_search_rl)
    LinearLayout return_journey_search_rl;
    @ViewInject(R.id.activity_guan_zhu_title)
    TextView activity_guan_zhu_title;
    @ViewInject(R.id.homepager_search)
    EditText homepager_search;//搜索框
    @ViewInject(R.id.activity_search_submit)
    TextView activity_search_submit;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_zhu);
        ViewUtils.inject(this);//初始化注解框架
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        // The launching Intent must carry "userid", because the next check calls equals on it.
        USER_ID=getIntent().getStringExtra("userid");


        // When the list belongs to someone other than the logged-in user, the title becomes the
        // "name" extra plus "的关注" (for "A" it reads "A的关注"), and the search row is hidden, so
        // search is only offered on one's own list.
        if (!USER_ID.equals(PreferenceUtil.getString("USER_ID", ""))) {
            activity_guan_zhu_title.setText(getIntent().getStringExtra("name") + "的关注");
            return_journey_search_rl.setVisibility(View.GONE);
        }
        fensi_back.setOnClickListener(this);
        activity_search_submit.setOnClickListener(this);

        // getLoadingLayoutProxy(false, true) reaches only the bottom (pull-up) loading layout, and
        // (true, false) reaches only the top one, so each label set applies to a single direction.
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");

        //键盘回车键监听
        homepager_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Empty text consumes the key
                // without sending a request, and any other action returns false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search_text = homepager_search.getText().toString();//直接获取编辑框内容
                    if (TextUtils.isEmpty(search_text)) {
                        return true;
                    }
                    base_memberfindotherbuname(search_text);
                    return true;
                }
                return false;
            }
        });

        //下拉刷新
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Both pull directions call the same full reload, so pulling up fetches page 1 again
            // rather than a next page.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                base_attentiongetAttentions();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                base_attentiongetAttentions();
            }

        });

        //点击监听，实现跳转他人资料界面
        campus_nlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is read from jsondata by index, so this relies on the adapter
                // having been built from the same jsondata.
                Intent intent=new Intent(GuanZhuActivity.this, PersonDataActivity.class);
                Utils.putIntent(intent);
                try {
                    // 列表带有下拉刷新头部，位置需减一
                    if (jsondata.getJSONObject(position-1).has("USERID")){
                        intent.putExtra("USERID",jsondata.getJSONObject(position-1).getString("USERID"));
                    }else {
                        intent.putExtra("USERID",jsondata.getJSONObject(position-1).getString("MEMBER_ID"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If neither key is present, the JSONException stops the profile screen from
                    // opening.
                    return;
                }
                startActivity(intent);
            }
        });

        //请求我的关注数据
        base_attentiongetAttentions();
    }

    /**
     * Left empty, so pointer capture changes have no effect here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fensi_back://返回按钮监听
                finish();
                break;
            case R.id.activity_search_submit://删除按钮监听
                // Clearing the box and refetching the follow list replaces any search results with
                // the full list.
                homepager_search.setText("");
                base_attentiongetAttentions();
                break;
        }
    }

    /**
     * 获取关注接口
     */
    private void base_attentiongetAttentions() {
        // Sends "memberid" as the displayed user and "userid" as the logged-in user, and asks for
        // page 1 with a count of 100. Every call asks for that same page.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", USER_ID);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("count", "100");
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiongetAttentions, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的关注", "" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // The status is compared as the string "200"; any other value shows the
                    // server's "msg" and leaves jsondata and the list as they were.
                    if ("200".equals(json.getString("status"))) {
                        jsondata = json.getJSONArray("data");
                        // Both branches set a fresh adapter, which resets the list. Only the
                        // visibility of the empty-data view differs.
                        if (jsondata.length() == 0) {
                            myjorderactivity_datanull.setVisibility(View.VISIBLE);
                            campus_nlsv.setAdapter(new FenSiAdapter());
                        } else {
                            myjorderactivity_datanull.setVisibility(View.GONE);
                            campus_nlsv.setAdapter(new FenSiAdapter());
                        }
                    } else {
                        ToastUtil.showContent(GuanZhuActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, but the dialog is still dismissed and
                    // the refresh indicator still closed below.
                    e.printStackTrace();
                }
                dia.dismiss();
                // This runs on both success and failure, so a pull gesture always ends whether or
                // not new data arrived.
                new FinishRefresh().execute();//加载结束后调用

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-我的关注", msg);
                ToastUtil.showContent(GuanZhuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();//加载结束后调用

            }
        });
    }

    /**
     * 加载结束调用这个方法
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        /**
         * Sleeps one second on a background thread, then onPostExecute runs on the UI thread to
         * end the refresh. An interrupted sleep is ignored, so the indicator still closes.
         */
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
            campus_nlsv.onRefreshComplete();
        }

    }

    /**
     * Row count comes straight from jsondata.length(). getItem returns null and getItemId returns
     * 0, so row data is read from jsondata by position rather than through these methods.
     */
    class FenSiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jsondata.length();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is never reused.
            View v = View.inflate(GuanZhuActivity.this, R.layout.fensi_item, null);
            CircularImage user_headpic = (CircularImage) v.findViewById(R.id.user_headpic);
            TextView user_nick = (TextView) v.findViewById(R.id.user_nick);
            TextView fensi_item_btn = (TextView) v.findViewById(R.id.fensi_item_btn);
            try {
                // "isattention" equal to "0" labels the button "关注"; any other value, including a
                // missing-but-present non-"0" string, labels it "取消关注".
                if (jsondata.getJSONObject(position).getString("isattention").equals("0")) {
                    fensi_item_btn.setText("关注");
                } else {
                    fensi_item_btn.setText("取消关注");
                }
                //关注按钮实现相关功能
                fensi_item_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // isattention is read again at click time from the current jsondata
                            // rather than from the label set when the row was drawn. "0" calls
                            // base_attentioncreat, and any other value calls base_attentiondel.
                            JSONObject row = jsondata.getJSONObject(position);
                            // Uses the same USERID/MEMBER_ID fallback as the item click, but
                            // without subtracting one, because position here is already the
                            // adapter's own index.
                            String uid = row.has("USERID") ? row.getString("USERID") : row.getString("MEMBER_ID");
                            if (row.getString("isattention").equals("0")) {
                                base_attentioncreat(uid);
                            } else {
                                base_attentiondel(uid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // "AVATAR" and "NICK" are read last. If either key is missing, the JSONException
                // skips the remaining setup, while the button label and listener set above are
                // kept.
                Utils.BJSloadImg(GuanZhuActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), user_headpic);
                user_nick.setText(jsondata.getJSONObject(position).getString("NICK"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return v;
        }
    }

    /**
     * 取消关注接口
     * @param attentionid 关注ID
     */
    private void base_attentioncancle(String attentionid) {
        // Sends only "attentionid", plus the random "Ziang" value, and reloads the follow list on
        // status "200". A failed or rejected call leaves the list unchanged.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("attentionid", attentionid);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncancle, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消关注", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        base_attentiongetAttentions();
                    } else {
                        ToastUtil.showContent(GuanZhuActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-取消关注", msg);
                ToastUtil.showContent(GuanZhuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 关注接口
     * @param userid 关注用户ID
     */
    private void base_attentioncreat(String userid) {
        // Here "memberid" is the logged-in user and "userid" is the account to follow, the reverse
        // of the roles in the list fetch.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---关注", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        // Reloading rebuilds the list from the server, so the tapped row's button
                        // label changes only once the server reports the new "isattention" value.
                        base_attentiongetAttentions();
                    } else {
                        ToastUtil.showContent(GuanZhuActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-关注", msg);
                ToastUtil.showContent(GuanZhuActivity.this, "请求异常，请稍后重试");
                // On failure the list is not reloaded, so the button keeps its old label.
                dia.dismiss();
            }
        });
    }


    /**
     * 取消关注接口
     * @param userid 取消关注的用户ID
     */
    private void base_attentiondel(String userid) {
        // Sends the same parameters as base_attentioncreat to a different endpoint. Both are
        // chosen by the row's current "isattention" value.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消关注", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        // As with following, the updated button label comes only from the reload.
                        base_attentiongetAttentions();
                    } else {
                        ToastUtil.showContent(GuanZhuActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-取消关注", msg);
                ToastUtil.showContent(GuanZhuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }


    /**
     * 搜索某个人
     * @param name 昵称
     */
    private void base_memberfindotherbuname(String name) {
        // Sends the nickname and the logged-in user's id without "count" or "page", and replaces
        // jsondata with the results. Item clicks and follow buttons then act on the search rows.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("name", name);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfindotherbuname, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---搜索某个人", "" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        Log.e("Ziang", "123");
                        jsondata = json.getJSONArray("data");
                        Log.e("Ziang", "1234");

                        // Uses the same empty-view handling as the list fetch, but does not run
                        // FinishRefresh, since no pull gesture started this request.
                        if (jsondata.length() == 0) {
                            myjorderactivity_datanull.setVisibility(View.VISIBLE);
                            campus_nlsv.setAdapter(new FenSiAdapter());
                        } else {
                            myjorderactivity_datanull.setVisibility(View.GONE);
                            campus_nlsv.setAdapter(new FenSiAdapter());
                        }
                    } else {
                        ToastUtil.showContent(GuanZhuActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed even when the response fails to parse, leaving the
                // previous rows on screen.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-搜索某个人", msg);
                ToastUtil.showContent(GuanZhuActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
