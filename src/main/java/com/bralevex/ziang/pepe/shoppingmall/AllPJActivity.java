/*
 * Shows every review of one product as a pull-to-refresh list that is fetched ten at a time from a
 * paged GET endpoint. Pulling down resets currentPage to 1 and replaces the loaded reviews;
 * pulling up moves to the next page and appends to them. Both directions go through
 * base_goodscommentgetgoodcommentlist, which shows a blocking dialog and updates jsonarray. It
 * then starts FinishRefresh to close the list's loading header or footer. AllPJAdapter draws each
 * review from jsonarray and nests a PJAdapter grid for its photos; tapping a photo opens
 * ImagePagerActivity at that image.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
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
import com.bralevex.ziang.pepe.img.ImagePagerActivity;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllPJActivity extends AppCompatActivity implements View.OnClickListener {
    String GOODS_ID;
    @ViewInject(R.id.activity_all_pj_back)
    RelativeLayout activity_all_pj_back;
    @ViewInject(R.id.activity_all_pj_lv)
    PullToRefreshListView activity_all_pj_lv;
    HttpDialog dia;
    private AllPJAdapter allpjadapter;
    /**
     * All reviews loaded so far, in page order. It is swapped for a fresh array when page 1
     * arrives and appended to for later pages; AllPJAdapter reads it directly by position.
     */
    private JSONArray jsonarray;
    /**
     * Number of the page last requested. A request that fails or comes back empty steps it back so
     * the same page is asked for again.
     */
    private int currentPage = 1;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pj);
        ViewUtils.inject(this);
        Window window = this.getWindow();
        //让窗口绘制系统栏背景，并把状态栏设为白色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        // The request reads the same "GOODS_ID" extra again from the intent rather than using this
        // field.
        GOODS_ID = getIntent().getStringExtra("GOODS_ID");
        dia = new HttpDialog(this);
        // The dialog stays up until a response callback dismisses it, so a touch outside cannot
        // close it while a load is running.
        dia.setCanceledOnTouchOutside(false);
        activity_all_pj_back.setOnClickListener(this);
        jsonarray = new JSONArray();
        allpjadapter = new AllPJAdapter();
        activity_all_pj_lv.setAdapter(allpjadapter);
        // The (false, true) proxy holds the labels of the bottom loading layout, which is used
        // when pulling up; the (true, false) proxy below holds those of the top layout, used when
        // pulling down.
        activity_all_pj_lv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        activity_all_pj_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        activity_all_pj_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        activity_all_pj_lv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        activity_all_pj_lv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        activity_all_pj_lv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        // OnRefreshListener2 gives one callback per pull direction, so each can set the page
        // before the shared request runs.
        activity_all_pj_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                base_goodscommentgetgoodcommentlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                base_goodscommentgetgoodcommentlist();
            }
        });
        // The first page loads as soon as the screen opens, with currentPage still at its initial
        // 1.
        base_goodscommentgetgoodcommentlist();
    }

    private void base_goodscommentgetgoodcommentlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("GOODS_ID"));
        params.addQueryStringParameter("type", "全部");
        // Pages are 1-based, with 10 reviews per page.
        params.addQueryStringParameter("page", currentPage + "");
        params.addQueryStringParameter("count", "10");
        // Every request also sends the value of Utils.getrandom() as "Lumen".
        params.addQueryStringParameter("Lumen", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_itempllist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("LumenS---商品评价", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A response whose status is anything but "200" only shows its "msg" text. The
                    // list and currentPage are left unchanged.
                    if ("200".equals(jsonObject.getString("status"))) {
                        if (currentPage == 1) {
                            jsonarray = jsonObject.getJSONArray("data");
                            allpjadapter.notifyDataSetChanged();
                        } else if (jsonObject.getJSONArray("data").length() == 0) {
                            ToastUtil.showContent(AllPJActivity.this, "没有更多了");
                            currentPage--;
                        } else {
                            for (int i = 0; i < jsonObject.getJSONArray("data").length(); i++) {
                                jsonarray.put(jsonObject.getJSONArray("data").getJSONObject(i));
                                // The adapter is told only once, after the last item of the page
                                // has been appended.
                                if (i == jsonObject.getJSONArray("data").length() - 1) {
                                    allpjadapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        ToastUtil.showContent(AllPJActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Whatever the outcome of the parsing, the loading indicator and the dialog are
                // both closed.
                new FinishRefresh().execute();
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("LumenF-闲置物品招领留言列表", s);
                // Page 1 is never stepped below 1. A failed page 4 goes back to 3, so retrying
                // with a pull-up asks for page 4 again.
                if (currentPage > 1) {
                    currentPage--;
                }
                ToastUtil.showContent(AllPJActivity.this, "请求异常，请稍后重试");
                new FinishRefresh().execute();
                dia.dismiss();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View view) {
        // The back bar is the only view that registers this listener.
        switch (view.getId()) {
            case R.id.activity_all_pj_back:
                finish();
                break;
        }
    }

    /**
     * Binds one review row per element of jsonarray. Views are reused through the ViewHolder
     * stored in each row's tag.
     */
    class AllPJAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jsonarray.length();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(AllPJActivity.this).inflate(R.layout.comment_pj_itme, null);
                holder.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);//发布人头像
                holder.look_item_username = (TextView) view.findViewById(R.id.look_item_username);//发布人昵称
                holder.comment_itme_time = (TextView) view.findViewById(R.id.comment_itme_time);//发布时间
                holder.comment_itme_content = (TextView) view.findViewById(R.id.comment_itme_content);//评论文本内容
                holder.look_item_sg = (NoScrollGridView) view.findViewById(R.id.look_item_sg);//晒图网格
                holder.comment_pj_itme_star_one = (ImageView) view.findViewById(R.id.comment_pj_itme_star_one);
                holder.comment_pj_itme_star_two = (ImageView) view.findViewById(R.id.comment_pj_itme_star_two);
                holder.comment_pj_itme_star_three = (ImageView) view.findViewById(R.id.comment_pj_itme_star_three);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                // PLTYPE 1 hides two of the three star images and 2 hides one. Any other value
                // shows all three, also in a recycled row that hid some before.
                holder.comment_pj_itme_star_one.setVisibility(View.VISIBLE);
                holder.comment_pj_itme_star_two.setVisibility(View.VISIBLE);
                if (jsonarray.getJSONObject(i).getInt("PLTYPE") == 1) {
                    holder.comment_pj_itme_star_one.setVisibility(View.GONE);
                    holder.comment_pj_itme_star_two.setVisibility(View.GONE);
                } else if (jsonarray.getJSONObject(i).getInt("PLTYPE") == 2) {
                    holder.comment_pj_itme_star_one.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsonarray.getJSONObject(i).getString("NICK"));//发布人昵称
                holder.comment_itme_time.setText(Utils.getSJC(jsonarray.getJSONObject(i).getString("PLTIME"), Utils.getCurrentDate2()));//发布时间
                if (jsonarray.getJSONObject(i).has("AVATAR")) {//发布人头像
                    Utils.BJSloadImg(AllPJActivity.this, jsonarray.getJSONObject(i).getString("AVATAR"), holder.look_item_pic);
                }
                // The text is shown only when PL exists and is neither "0" nor empty; otherwise a
                // placeholder saying the user left no review text is shown.
                if (jsonarray.getJSONObject(i).has("PL") && !jsonarray.getJSONObject(i).getString("PL").equals("0") && !jsonarray.getJSONObject(i).getString("PL").equals("")) {
                    holder.comment_itme_content.setText(jsonarray.getJSONObject(i).getString("PL"));//评论文本内容
                } else {
                    holder.comment_itme_content.setText("此用户没有填写评价");
                }
                if (jsonarray.getJSONObject(i).has("PLIMAGE")) {//是否存在晒图
                    // PLIMAGE set to "0" or to an empty string counts as no photos, and the grid
                    // is hidden.
                    if (!jsonarray.getJSONObject(i).getString("PLIMAGE").equals("0") && !jsonarray.getJSONObject(i).getString("PLIMAGE").equals("")) {//存在
                        // PLIMAGE is a comma-separated list of image URLs. For example,
                        // "a.jpg,b.jpg" gives two grid cells. A new PJAdapter is built on every
                        // bind, so a reused row never shows another review's photos.
                        String[] res = jsonarray.getJSONObject(i).getString("PLIMAGE").split(",");
                        holder.look_item_sg.setAdapter(new PJAdapter(res));//晒图网格适配器
                        holder.look_item_sg.setVisibility(View.VISIBLE);
                    } else {
                        holder.look_item_sg.setVisibility(View.GONE);
                    }
                } else {
                    holder.look_item_sg.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Shared by both adapters, which fill different fields. Review rows use the first eight
     * fields, and photo cells use only tentative_more_img and tentative_gif_img.
     */
    class ViewHolder {
        CircularImage look_item_pic;
        TextView look_item_username;
        TextView comment_itme_time;
        TextView comment_itme_content;
        NoScrollGridView look_item_sg;
        ImageView comment_pj_itme_star_one;
        ImageView comment_pj_itme_star_two;
        ImageView comment_pj_itme_star_three;
        ImageView tentative_more_img;//默认显示的图片
        //GIF标识文字
        TextView tentative_gif_img;
    }

    /**
     * Fills a review's photo grid with one cell per URL in the array it was given.
     */
    class PJAdapter extends BaseAdapter {
        String[] array;

        public PJAdapter(String[] array) {
            this.array = array;
        }

        @Override
        public int getCount() {
            return array.length;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(AllPJActivity.this, R.layout.xx_tiem, null);
                holder = new ViewHolder();
                holder.tentative_more_img = (ImageView) view.findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img = (TextView) view.findViewById(R.id.tentative_gif_img);
                view.setTag(holder);
            }
            // Every bind loads the image and replaces the click listener, so a reused cell opens
            // the image at its current position i.
            Utils.BJSloadImg(AllPJActivity.this, array[i], holder.tentative_more_img);// 加载图片
            holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URLs are copied into an ArrayList so the whole set can go into the
                    // intent. The viewer can then page through all of this review's photos.
                    ArrayList<String> strings = new ArrayList<>();
                    for (int j = 0; j < array.length; j++) {
                        strings.add(array[j]);
                    }
                    imageBrower(i, strings);//点击查看大图
                }
            });
            return view;
        }
    }

    /**
     * Waits one second on a background thread, then calls onRefreshComplete on the UI thread in
     * onPostExecute. This hides the pull-to-refresh header or footer after each response.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupted sleep is ignored, and completion still follows.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            activity_all_pj_lv.onRefreshComplete();
        }

    }

    /**
     * Opens the full-screen image viewer with the list under "image_urls" and the start position
     * under "image_index".
     */
    public void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
