/*
 * Shows a pull-to-refresh list of job postings fetched from a server, and lets the user open a
 * posting's detail screen, open a poster's profile, follow or unfollow a poster, or go to the
 * screen for publishing a posting. onCreate wires the views and listeners and makes the first
 * base_zhaopingetlist call. Every list load goes through that method, whether from first start,
 * pull-down, pull-up or a successful follow change, and it replaces jsondata with the server's
 * array and tells LookAdapter to redraw. jsondata is the one shared store: the adapter binds rows
 * from it and the click handlers read their values from it at click time.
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
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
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
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.release.ReleaseQZZPActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//求职招聘
public class QZZPActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;       //返回
    @ViewInject(R.id.activity_qzzp_fabu)
    RelativeLayout activity_qzzp_fabu;        //发布
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;

    /**
     * Progress dialog shared by all three requests; each request shows it when it starts and
     * dismisses it in its callbacks.
     */
    HttpDialog dia;
    /**
     * Current postings in server order; each successful load replaces it rather than appending to
     * it. It starts as an empty array so the adapter shows zero rows until the first response
     * arrives.
     */
    JSONArray jsondata;
    LookAdapter lookadapter;
    /**
     * Number of rows requested. The request always asks for page 1, so paging works by growing
     * this value: 20 on first load or pull-down, then 40, 60 and so on after each pull-up, with
     * the whole list fetched again each time.
     */
    int COUNT = 20;

    /**
     * Refers to the running instance from onCreate until onDestroy clears it, so it is null while
     * no instance is alive.
     */
    public static QZZPActivity qzzpactivity;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qzzpactivity = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzzp);
        ViewUtils.inject(QZZPActivity.this);
        qzzpactivity = this;
        /*透明状态栏*/
        Window window = this.getWindow();
        // The translucent status bar plus the transparent colour set below let the layout draw
        // behind the bar; setStatusBarColor needs API 21, which is what the RequiresApi on
        // onCreate covers.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor("#00000000"));
        //通过代码来修改界面布局，使其全屏
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            // With fitsSystemWindows off, the root child does not pad itself below the status bar,
            // so content starts at the very top of the screen.
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }

        dia = new HttpDialog(QZZPActivity.this);
        dia.setCanceledOnTouchOutside(false);       //false：点击外面不消失 true:点击外面消失

        about_we_back.setOnClickListener(this);
        activity_qzzp_fabu.setOnClickListener(this);

        jsondata = new JSONArray();
        lookadapter = new LookAdapter();
        // The adapter is attached before any data arrives and is backed by the empty array until
        // the first response.
        campus_nlsv.setAdapter(lookadapter);

        // The (false, true) proxy is the bottom loading layout used by pull-up; the (true, false)
        // calls below set the top layout used by pull-down.
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
            campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down goes back to the first 20 rows.
                COUNT = 20;
                base_zhaopingetlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for 20 more rows than the previous load; e.g. after two pull-ups
                // COUNT is 60 and up to 60 rows come back, again starting at page 1.
                COUNT = COUNT + 20;
                base_zhaopingetlist();
            }
        });

        campus_nlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent qzzpdataintent = new Intent(QZZPActivity.this, QZZPDataActivity.class);

                try {
                    // The clicked position is one ahead of the data index because the list's
                    // header row takes position 0; e.g. tapping the first posting gives i = 1 and
                    // reads jsondata entry 0. These required keys are read with getString, which
                    // throws if a key is absent, and the catch then still starts the detail screen
                    // with only the extras added before that key.
                    qzzpdataintent.putExtra("XUEXIAO", jsondata.getJSONObject(i - 1).getString("XUEXIAO"));
                    qzzpdataintent.putExtra("JINGYAN", jsondata.getJSONObject(i - 1).getString("JINGYAN"));
                    qzzpdataintent.putExtra("MEMBERID", jsondata.getJSONObject(i - 1).getString("MEMBERID"));
                    qzzpdataintent.putExtra("NICK", jsondata.getJSONObject(i - 1).getString("NICK"));
                    qzzpdataintent.putExtra("LIANXI", jsondata.getJSONObject(i - 1).getString("LIANXI"));
                    qzzpdataintent.putExtra("ZHIWEI", jsondata.getJSONObject(i - 1).getString("ZHIWEI"));
                    qzzpdataintent.putExtra("XINSHUI", jsondata.getJSONObject(i - 1).getString("XINSHUI"));
                    qzzpdataintent.putExtra("STATUS", jsondata.getJSONObject(i - 1).getString("STATUS"));
                    qzzpdataintent.putExtra("CREATED", jsondata.getJSONObject(i - 1).getString("CREATED"));
                    qzzpdataintent.putExtra("CITY", jsondata.getJSONObject(i - 1).getString("CITY"));
                    qzzpdataintent.putExtra("ZHAOPIN_ID", jsondata.getJSONObject(i - 1).getString("ZHAOPIN_ID"));
                    qzzpdataintent.putExtra("DIDIAN", jsondata.getJSONObject(i - 1).getString("DIDIAN"));
                    qzzpdataintent.putExtra("XUELI", jsondata.getJSONObject(i - 1).getString("XUELI"));
                    qzzpdataintent.putExtra("iscollection", jsondata.getJSONObject(i - 1).getString("iscollection"));
                    qzzpdataintent.putExtra("AVATAR", jsondata.getJSONObject(i - 1).getString("AVATAR"));
                    // These four keys may be missing from a posting, so each is checked with has()
                    // and sent as an empty string when absent, so the detail screen reads an empty
                    // string rather than null.
                    if (jsondata.getJSONObject(i - 1).has("QIT")) {
                        qzzpdataintent.putExtra("QIT", jsondata.getJSONObject(i - 1).getString("QIT"));
                    } else {
                        qzzpdataintent.putExtra("QIT", "");
                    }
                    if (jsondata.getJSONObject(i - 1).has("MIAOSHU")) {
                        qzzpdataintent.putExtra("MIAOSHU", jsondata.getJSONObject(i - 1).getString("MIAOSHU"));
                    } else {
                        qzzpdataintent.putExtra("MIAOSHU", "");
                    }
                    if (jsondata.getJSONObject(i - 1).has("EMAIL")) {
                        qzzpdataintent.putExtra("EMAIL", jsondata.getJSONObject(i - 1).getString("EMAIL"));
                    } else {
                        qzzpdataintent.putExtra("EMAIL", "");
                    }
                    if (jsondata.getJSONObject(i - 1).has("URL")) {
                        qzzpdataintent.putExtra("URL", jsondata.getJSONObject(i - 1).getString("URL"));
                    } else {
                        qzzpdataintent.putExtra("URL", "");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the detail screen opens even when reading a key failed.
                startActivity(qzzpdataintent);
            }
        });
        // First load, with COUNT at 20.
        base_zhaopingetlist();
    }

    @Override
    public void onClick(View view) {
        // Back closes this screen; the publish button opens ReleaseQZZPActivity and leaves this
        // list underneath it.
        switch (view.getId()) {
            case R.id.about_we_back:
                QZZPActivity.this.finish();
                break;
            case R.id.activity_qzzp_fabu:
                Intent tovonk = new Intent(QZZPActivity.this, ReleaseQZZPActivity.class);
                startActivity(tovonk);
                break;
        }
    }

    /**
     * Fetches the first COUNT postings for the stored user and swaps them into jsondata. The user
     * id comes from PreferenceUtil with an empty-string fallback, and keywords is sent empty. A
     * status of "200" replaces the data and redraws the list. Any other status shows the server's
     * msg in a toast. A body that is not valid JSON, or one that lacks a key, is only logged. Both
     * callbacks dismiss the dialog and start FinishRefresh, so a pull gesture ends even when the
     * request fails.
     */
    public void base_zhaopingetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "" + COUNT);
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Tovik", "" + Utils.getrandom());
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_zhaopingetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TovikS---求职招聘",responseInfo.result+"");
                try {
                    JSONObject json = new JSONObject(responseInfo.result);

                    // The status is compared as a string, so it must arrive as "200" text for the
                    // data to be used.
                    if ("200".equals(json.getString("status"))) {
                        jsondata = json.getJSONArray("data");
                        lookadapter.notifyDataSetChanged();
                        // Pull-up loading is switched on once a response fills a 20-row page; e.g.
                        // 20 rows sets the mode to BOTH, while 12 rows leaves the mode as it was.
                        if (jsondata.length() > 19) {
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(QZZPActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try, so the dialog closes even when parsing threw.
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("TovikF-求职招聘", s);
                ToastUtil.showContent(QZZPActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Waits one second on a background thread, then calls onRefreshComplete in onPostExecute on
     * the UI thread, so the loading layout stays visible briefly before the list settles. An
     * interrupt just ends the wait early.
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
            campus_nlsv.onRefreshComplete();
        }
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row reuses them instead of
     * looking them up again.
     */
    class ViewHolder {
        TextView look_item_username;          //用户名
        CircularImage look_item_pic;        //用户头像
        TextView look_item_content;         //职位
        TextView look_item_describe;        //城市
        TextView look_item_isattention;     //关注
        ImageView look_item_more;
        TextView look_item_zan;             //地点
        TextView look_item_pl;              //薪水

        ImageView tentative_gif_img;
        ImageView tentative_more_img;
        LinearLayout let_lieidle_data_psfs;   //标签
    }

    /**
     * The row count follows jsondata.length(). Rows and clicks read postings straight from
     * jsondata by position, not through getItem.
     */
    class LookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jsondata.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row carries the holder that was stored in its tag when it was first
            // inflated.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(QZZPActivity.this, R.layout.qzzp_item, null);
                holder = new ViewHolder();

                holder.let_lieidle_data_psfs = (LinearLayout) view.findViewById(R.id.let_lieidle_data_psfs);

                holder.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) view.findViewById(R.id.look_item_content);

                holder.look_item_isattention = (TextView) view.findViewById(R.id.look_item_isattention);
                holder.look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) view.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) view.findViewById(R.id.look_item_pl);
                view.setTag(holder);
            }

            try {
                // A missing key throws JSONException and skips the rest of this row's binding; the
                // catch only logs it.
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("ZHIWEI"));
                Utils.BJSloadImg(QZZPActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));
                holder.look_item_pl.setText(jsondata.getJSONObject(position).getString("XINSHUI"));
                holder.look_item_zan.setText(jsondata.getJSONObject(position).getString("DIDIAN"));
                holder.look_item_describe.setText(jsondata.getJSONObject(position).getString("CITY"));

                // An isattention value of "1" means the current user already follows this poster;
                // any other value shows the follow label.
                if (jsondata.getJSONObject(position).getString("isattention").equals("1")) {
                    holder.look_item_isattention.setText("已关注");
                } else {
                    holder.look_item_isattention.setText("关注");
                }

                // The listener reads isattention when tapped, not when bound, and calls unfollow
                // or follow to match. Both calls reload the list on success, and the reload is
                // what changes the label.
                holder.look_item_isattention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (jsondata.getJSONObject(position).getString("isattention").equals("1")) {
                                base_attentiondel(jsondata.getJSONObject(position).getString("MEMBERID"));
                            } else {
                                base_attentioncreat(jsondata.getJSONObject(position).getString("MEMBERID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A recycled row still holds the tag chips of its previous position, so they are
                // cleared before this row's chips are added.
                holder.let_lieidle_data_psfs.removeAllViews();

                List<String> psfsdata = new ArrayList<>();
                psfsdata.add(jsondata.getJSONObject(position).getString("XUELI"));
                psfsdata.add(jsondata.getJSONObject(position).getString("JINGYAN"));
                // Only the part of CITY before the first '-' becomes a chip; e.g. "A-B" gives "A",
                // and a value with no '-' is used whole.
                psfsdata.add(jsondata.getJSONObject(position).getString("CITY").split("-")[0]);

                for (int t = 0; t < psfsdata.size(); t++) {
                    TextView pstv = new TextView(QZZPActivity.this);
                    pstv.setText(psfsdata.get(t));
                    pstv.setBackgroundResource(R.drawable.button_shape_half_gray_jiushicricle);
                    pstv.setGravity(Gravity.CENTER);
                    pstv.setTextSize(13);
                    // setPadding and setMargins take pixels, while setTextSize(13) is in sp, so
                    // the chip spacing does not scale with screen density the way the text does.
                    pstv.setPadding(30, 8, 30, 8);

                    LinearLayout.LayoutParams playoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    playoutparams.setMargins(0, 0, 15, 0);
                    pstv.setLayoutParams(playoutparams);
                    TextPaint paint = pstv.getPaint();
                    paint.setFakeBoldText(true);       //true为粗体，false为非粗体

                    holder.let_lieidle_data_psfs.addView(pstv);
                }

                // Tapping the avatar opens the poster's profile and passes MEMBERID as USERID;
                // position is the final parameter captured when the row was bound.
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent toPersonDataActivityintent = new Intent(QZZPActivity.this, PersonDataActivity.class);
                        Utils.putIntent(toPersonDataActivityintent);
                        try {
                            toPersonDataActivityintent.putExtra("USERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(toPersonDataActivityintent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Asks the server to make the stored user (memberid) follow the given poster (userid). On
     * status "200" it reloads the whole list with the current COUNT, so every row's follow label
     * is refreshed; any other status shows msg in a toast, and a network failure shows a generic
     * retry message. Neither callback starts FinishRefresh itself.
     */
    private void base_attentioncreat(String jiezhangid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", jiezhangid);
        params.addQueryStringParameter("Tovik", "" + Utils.getrandom());

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TovikS---关注", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        base_zhaopingetlist();
                    } else {
                        ToastUtil.showContent(QZZPActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("TovikF-关注", s);
                ToastUtil.showContent(QZZPActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Counterpart of base_attentioncreat for unfollowing: it sends the same parameters and handles
     * the responses the same way, but to base_attentiondel, and on success it reloads the list so
     * the row shows the follow label again.
     */
    private void base_attentiondel(String jiezhangid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", jiezhangid);
        params.addQueryStringParameter("Tovik", "" + Utils.getrandom());

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TovikS---取消关注", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);

                    if ("200".equals(json.getString("status"))) {
                        base_zhaopingetlist();
                    } else {
                        ToastUtil.showContent(QZZPActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("TovikF-取消关注", s);
                ToastUtil.showContent(QZZPActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
