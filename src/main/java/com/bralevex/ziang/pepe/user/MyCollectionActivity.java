/*
 * Shows the signed-in user's collected items in one pull-to-refresh list split across five tabs:
 * square posts, videos, job posts, lesson plans and articles. A tab tap sets local, clears the
 * shared jsondata array, swaps in that tab's adapter and sends the matching GET. A response
 * replaces jsondata only if its tab is still selected. All five adapters read jsondata, so the
 * attached adapter and the array must belong to the same tab. Row buttons call follow, collect and
 * like endpoints that reload a list on success, and row taps copy JSON fields into Intent extras
 * for detail screens.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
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
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.bean.ChannelItem;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.home.DataActivity;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.home.WZShiPinActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.three.QZZPDataActivity;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.bralevex.ziang.pepe.two.WenZhangActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.ColumnHorizontalScrollView;
import com.bralevex.ziang.pepe.view.NoScrollGridView;
import com.bralevex.ziang.pepe.view.UIAlertView;
import com.bralevex.ziang.pepe.viewholder.GCViewHolder;
import com.bralevex.ziang.pepe.viewholder.JAViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the shared list state: local picks the tab, jsondata holds the current tab's
 * rows and COUNT is the number of rows to ask for. It implements View.OnClickListener only for the
 * back button, which onCreate registers.
 */
public class MyCollectionActivity extends Activity implements View.OnClickListener {

    /**
     * Empty override; pointer capture changes have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Public static reference to the current instance, set in onCreate and cleared in onDestroy
     * only if it still refers to the instance being destroyed. Readers must expect null once the
     * screen is gone.
     */
    public static MyCollectionActivity mycollectionactivity;
    /**
     * Adapter for tab 0 (square posts). It is attached at start and again whenever tab 0 is
     * chosen.
     */
    private GuangChang guangchang;
    /**
     * Adapter for tab 1; its rows show TITLE, the comment and like counts, and the IMAGE cover.
     */
    LookAdapter lookadapter;
    /**
     * Adapter for tab 4; its rows can be liked, and a tap opens either a video screen or a text
     * detail screen depending on TYPE.
     */
    WenZhangAdapter wenzhangadapter;
    /**
     * Single progress dialog shared by every request. Each request shows it before sending, and
     * each callback, success or failure, dismisses it.
     */
    HttpDialog dia;
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;
    /**
     * Adapter for tab 2 (job posts), also the only tab the list-level item click listener acts on.
     */
    MyFabuAadapter myfabuaadapter;
    /**
     * Rows of the selected tab, as the server returned them under data. Every adapter's getCount
     * and getView read this one field, so a tab switch puts a new empty array here before the new
     * adapter is attached.
     */
    JSONArray jsondata;
    /**
     * Display size in pixels, filled by initWindow; screenWidth sets each tab's width in
     * initTabColumn.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Like icons (thumb and heart) in their unliked and liked forms. onCreate sets their bounds
     * because setCompoundDrawables uses a drawable's bounds as they are and draws nothing sized
     * for a drawable without them.
     */
    Drawable drawableup,drawabledown,drawabledownxin,drawableupxin;
    /**
     * Tab titles in display order; the index of each item is the local code of its tab.
     */
    private List<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    /** 顶部栏的layout */
    @ViewInject(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * Container for the tab TextViews. Child index i is tab i, and the tab click handler relies on
     * that to set local.
     */
    @ViewInject(R.id.mRadioGroup_content)
    LinearLayout mRadioGroup_content;
    /** 屏幕宽度 */
    private int mScreenWidth = 0;
    /** Item宽度 */
    private int mItemWidth = 0;
    /** 选择的Column里面的Tab */
    private int columnSelectIndex = 0;
    /**
     * Adapter for tab 3 (lesson plans).
     */
    JiaoAnAdapter jiaoanadapter;
    /**
     * File-type icons shown beside a lesson plan, chosen from its file name in JiaoAnAdapter.
     */
    Drawable drawabledoc,drawablepdf,drawableppt;
    /**
     * The server's type parameter is always local + 1; for example tab 2 (jobs) sends type=3.
     */
    private int local = 0;//0广场 1视频 2招聘 3教案 4文章
    /**
     * Every request sends page=1 and count=COUNT, so loading more means fetching one longer first
     * page: 20, then 40, then 60. Pull-down and tab switches set COUNT back to 20.
     */
    int PAGE = 1, COUNT = 20;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Fills the @ViewInject fields; any use of about_we_back, campus_nlsv or the tab bar
        // before this line would find them null.
        ViewUtils.inject(this);
        mycollectionactivity = this;
        // Must run before initTabColumn, which sizes each tab from screenWidth.
        initWindow();
        // One dialog for the lifetime of the activity, reused by every request below.
        dia = new HttpDialog(this);
        // Touching outside does not close the loading dialog; only the request callbacks dismiss
        // it.
        dia.setCanceledOnTouchOutside(false);
        Window window=this.getWindow();
        // Translucent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is added first; the color set next is fully transparent.
            window.addFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00000000"));

        // Turns off fitsSystemWindows on the root of the inflated layout so its content is not
        // padded down below the status bar. getChildAt(0) is null for an empty content view, hence
        // the check.
        ViewGroup contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mContentView = contentView.getChildAt(0);
        if (mContentView != null) {
            ViewCompat.setFitsSystemWindows(mContentView, false);
        }
        about_we_back.setOnClickListener(this);
        // The order of these five adds fixes the local codes 0 to 4 that every branch on local
        // below depends on.
        channelItems.add(new ChannelItem("广场", "广场"));//0
        channelItems.add(new ChannelItem("视频", "视频"));//1
        channelItems.add(new ChannelItem("招聘", "招聘"));//2
        channelItems.add(new ChannelItem("教案", "教案"));//3
        channelItems.add(new ChannelItem("文章", "文章"));//4
        // Each drawable gets its intrinsic size as bounds, the same pattern repeated for all seven
        // icons.
        drawableup = getResources().getDrawable(R.mipmap.zan_ic);
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.zan_green);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        drawableupxin = getResources().getDrawable(R.mipmap.xin_gcic);
        drawableupxin.setBounds(0, 0, drawableupxin.getIntrinsicWidth(), drawableupxin.getIntrinsicHeight());
        drawabledownxin = getResources().getDrawable(R.mipmap.xin_green);
        drawabledownxin.setBounds(0, 0, drawabledownxin.getIntrinsicWidth(), drawabledownxin.getIntrinsicHeight());
        drawableppt = getResources().getDrawable(R.mipmap.ppt);
        drawableppt.setBounds(0, 0, drawableppt.getIntrinsicWidth(), drawableppt.getIntrinsicHeight());
        drawabledoc = getResources().getDrawable(R.mipmap.doc);
        drawabledoc.setBounds(0, 0, drawabledoc.getIntrinsicWidth(), drawabledoc.getIntrinsicHeight());
        drawablepdf = getResources().getDrawable(R.mipmap.pdf);
        drawablepdf.setBounds(0, 0, drawablepdf.getIntrinsicWidth(), drawablepdf.getIntrinsicHeight());
        // Builds the five tab views; a JSONException is only logged, leaving the bar as far as it
        // was built.
        try {
            initTabColumn();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starts empty, so every adapter reports zero rows until the first response arrives.
        jsondata = new JSONArray();
        myfabuaadapter = new MyFabuAadapter();
        guangchang = new GuangChang();
        lookadapter = new LookAdapter();
        wenzhangadapter = new WenZhangAdapter();
        jiaoanadapter = new JiaoAnAdapter();
        // Tab 0 is selected at start, so the square adapter goes on first and the square list is
        // loaded at the end of onCreate.
        campus_nlsv.setAdapter(guangchang);
        // getLoadingLayoutProxy(false, true) addresses the bottom (pull-up) loading view and
        // (true, false) the top (pull-down) one; each gets its own pull, release and refreshing
        // labels.
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel(
                "加载更多");
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "松手开始加载");
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载");
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在刷新");
        // Both directions reload the selected tab from page 1; only the value of COUNT differs
        // between them.
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down goes back to the first 20 rows before reloading.
                COUNT = 20;
                if(local==0){
                    base_squaregetmemberlist();
                }else if(local==1){
                    base_videogetmemberlist();
                }else if(local==2){
                    base_zhaopingetmemberlist();
                }else if(local==3){
                    base_jiaoangetmemberlist();
                }else if(local==4){
                    base_textgetmemberlist();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for 20 more rows than last time, for example from 20 to 40, and the
                // whole longer list then replaces jsondata.
                COUNT = COUNT + 20;
                if(local==0){
                    base_squaregetmemberlist();
                }else if(local==1){
                    base_videogetmemberlist();
                }else if(local==2){
                    base_zhaopingetmemberlist();
                }else if(local==3){
                    base_jiaoangetmemberlist();
                }else if(local==4){
                    base_textgetmemberlist();
                }
            }
        });
        // List-level item clicks only act on the job tab; the other tabs handle taps through
        // listeners set on each row view in their adapters.
        campus_nlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced by one before indexing jsondata, so list position 1
                // reads jsondata[0]. A missing required field throws JSONException, which skips
                // the remaining extras, but the activity is still started after the catch.
                if(local==2){
                    Intent intent = new Intent(MyCollectionActivity.this, QZZPDataActivity.class);
                    try {
                        intent.putExtra("XUEXIAO", jsondata.getJSONObject(position-1).getString("XUEXIAO"));
                        intent.putExtra("JINGYAN", jsondata.getJSONObject(position-1).getString("JINGYAN"));
                        intent.putExtra("MEMBERID", jsondata.getJSONObject(position-1).getString("MEMBERID"));
                        intent.putExtra("NICK", jsondata.getJSONObject(position-1).getString("NICK"));
                        intent.putExtra("LIANXI", jsondata.getJSONObject(position-1).getString("LIANXI"));
                        intent.putExtra("ZHIWEI", jsondata.getJSONObject(position-1).getString("ZHIWEI"));
                        intent.putExtra("XINSHUI", jsondata.getJSONObject(position-1).getString("XINSHUI"));
                        intent.putExtra("STATUS", jsondata.getJSONObject(position-1).getString("STATUS"));
                        intent.putExtra("CREATED", jsondata.getJSONObject(position-1).getString("CREATED"));
                        intent.putExtra("CITY", jsondata.getJSONObject(position-1).getString("CITY"));
                        intent.putExtra("ZHAOPIN_ID", jsondata.getJSONObject(position-1).getString("ZHAOPIN_ID"));
                        intent.putExtra("DIDIAN", jsondata.getJSONObject(position-1).getString("DIDIAN"));
                        intent.putExtra("XUELI", jsondata.getJSONObject(position-1).getString("XUELI"));
                        intent.putExtra("AVATAR", jsondata.getJSONObject(position-1).getString("AVATAR"));
                        intent.putExtra("type","我发布的求职招聘");
                        // The optional fields QIT, MIAOSHU, EMAIL and URL default to an empty
                        // string when absent, so the detail screen receives all four extras either
                        // way.
                        if(jsondata.getJSONObject(position-1).has("QIT")){
                            intent.putExtra("QIT", jsondata.getJSONObject(position-1).getString("QIT"));
                        }else{
                            intent.putExtra("QIT", "");
                        }
                        if(jsondata.getJSONObject(position-1).has("MIAOSHU")){
                            intent.putExtra("MIAOSHU", jsondata.getJSONObject(position-1).getString("MIAOSHU"));
                        }else{
                            intent.putExtra("MIAOSHU", "");
                        }
                        if(jsondata.getJSONObject(position-1).has("EMAIL")){
                            intent.putExtra("EMAIL", jsondata.getJSONObject(position-1).getString("EMAIL"));
                        }else{
                            intent.putExtra("EMAIL", "");
                        }
                        if(jsondata.getJSONObject(position-1).has("URL")){
                            intent.putExtra("URL", jsondata.getJSONObject(position-1).getString("URL"));
                        }else{
                            intent.putExtra("URL", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            }
        });
        // Initial load of tab 0, matching the adapter attached above.
        base_squaregetmemberlist();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.about_we_back:
                finish();
                break;
        }
    }

    /**
     * 屏幕宽高
     * */
    private void initWindow() {
        // Reads the default display's full pixel size; for example a 1080-pixel-wide screen later
        // gives tabs 216 pixels wide.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 初始化Column栏目项
     * @throws JSONException
     */
    private void initTabColumn() throws JSONException {
        // Clears earlier tab views so a rebuild does not add a second set of tabs.
        mRadioGroup_content.removeAllViews();
        int count = channelItems.size();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, null, null, null, null);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each tab takes one fifth of the screen width, so the five tabs together fill the
            // width; for example 1080 / 5 = 216 pixels.
            params.width = screenWidth/5;
            TextView columnTextView = new TextView(this);
            columnTextView.setTextSize(16);
            columnTextView.setTextColor(Color.BLACK);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(0, 25, 0, 25);
            // The view id equals the tab index.
            columnTextView.setId(i);
            columnTextView.setText(channelItems.get(i).getChanneName());
            columnTextView.setSelected(false);
            columnTextView.setTextColor(Color.parseColor("#000000"));
            // Unselected tabs carry the white_line underline below the text; the selected tab gets
            // press_line and the green text color instead.
            Drawable    dra = getResources().getDrawable(R.mipmap.white_line);
            dra.setBounds(0, 0, dra.getMinimumWidth(),dra.getMinimumHeight());
            // Gap between the text and the underline drawable below it.
            columnTextView.setCompoundDrawablePadding(20);
            columnTextView.setCompoundDrawables(null, null, null, dra);
            // Marks the tab at columnSelectIndex, which is 0, as selected; the green styling for
            // it is applied after the loop.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            // Restyles every tab, then, for the clicked one only, switches the list to that tab
            // and starts its load.
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loop index i hides the outer one. Tabs were added at index i, so the
                    // child index of the clicked view is its tab code.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.setSelected(false);
                            localView.setTextColor(Color.parseColor("#000000"));
                            Drawable dra = getResources().getDrawable(R.mipmap.white_line);
                            dra.setBounds(0, 0, dra.getMinimumWidth(),dra.getMinimumHeight());
                            localView.setCompoundDrawablePadding(20);
                            localView.setCompoundDrawables(null, null, null, dra);
                        } else {
                            localView.setSelected(true);
                            // Selected tab style: green #1db584 text and the press_line underline.
                            localView.setTextColor(Color.parseColor("#1db584"));
                            Drawable dra = getResources().getDrawable(R.mipmap.press_line);
                            dra.setBounds(0, 0, dra.getMinimumWidth(),dra.getMinimumHeight());
                            localView.setCompoundDrawablePadding(20);
                            localView.setCompoundDrawables(null, null, null, dra);
                            try {
                                // State is reset before the adapter swap: the tab code, COUNT back
                                // to 20 and a new empty jsondata, so the newly attached adapter
                                // first shows zero rows rather than the previous tab's data.
                                local = i;
                                PAGE = 1;
                                COUNT = 20;
                                jsondata = new JSONArray();
                                // Each branch attaches the tab's adapter before requesting its
                                // data; the response then fills jsondata and notifies that same
                                // adapter.
                                if(local==0){
                                    campus_nlsv.setAdapter(guangchang);
                                    base_squaregetmemberlist();
                                }else if(local==1){
                                    campus_nlsv.setAdapter(lookadapter);
                                    base_videogetmemberlist();
                                }else if(local==2){
                                    campus_nlsv.setAdapter(myfabuaadapter);
                                    base_zhaopingetmemberlist();
                                }else if(local==3){
                                    campus_nlsv.setAdapter(jiaoanadapter);
                                    base_jiaoangetmemberlist();
                                }else if(local==4){
                                    campus_nlsv.setAdapter(wenzhangadapter);
                                    base_textgetmemberlist();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Inserted at index i, keeping child order equal to channelItems order.
            mRadioGroup_content.addView(columnTextView, i ,params);
        }
        // Gives the first tab the selected look at start. If the container has no child,
        // getChildAt returns null and the resulting exception is caught and logged.
        try {
            TextView localView = (TextView) mRadioGroup_content.getChildAt(0);
            localView.setTextColor(Color.parseColor("#1db584"));
            Drawable dra = getResources().getDrawable(R.mipmap.press_line);
            dra.setBounds(0, 0, dra.getMinimumWidth(),dra.getMinimumHeight());
            localView.setCompoundDrawablePadding(20);
            localView.setCompoundDrawables(null, null, null, dra);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the collected job posts with type 3. Unlike the other four list loads, it sends userid
     * without memberid.
     */
    private void base_zhaopingetmemberlist() {
        // Shown before sending; it stays up until one of the two callbacks runs.
        dia.show();
        RequestParams params = new RequestParams();
        // page stays 1 here as in every load; COUNT alone controls how many rows come back.
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", ""+COUNT);
        params.addQueryStringParameter("type", "3");//1广场2视频3招聘4教案5文章
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        // Every request in this class adds a value from Utils.getrandom under the Ziang key.
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        // Goes to base_collectiongetlist, the same endpoint as the other tab loads; only type and
        // the id parameters differ between them.
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiongetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                Log.e("ZiangS---我的求职招聘", "" + arg0.result);
                try {
                    // Parses the whole body; malformed JSON or a missing status key lands in the
                    // catch and is only logged.
                    JSONObject data = new JSONObject(arg0.result);
                    // status is compared as the string 200. Any other status shows the server's
                    // msg as a toast and leaves jsondata unchanged.
                    if ("200".equals(data.getString("status"))) {
                        JSONArray moredata = data.getJSONArray("data");
                        // The response replaces jsondata only if the job tab is still selected, so
                        // a slow reply for a tab the user has left does not put its rows under
                        // another tab's adapter.
                        if(local==2) jsondata = moredata;
                        myfabuaadapter.notifyDataSetChanged();
                        // More than 19 rows means at least one full batch of 20, so pull-up is
                        // enabled as well; with fewer rows the mode is left as it was.
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, a server error status and a parse error alike, so the
                // dialog closes and the refresh indicator is released in each of those cases.
                dia.dismiss();
                new FinishRefresh().execute();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-我的求职招聘", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * 获取广场的网络数据请求
     */
    public void base_squaregetmemberlist() {
        // Loads collected square posts with type 1, sending the current user's id as both memberid
        // and userid.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", ""+COUNT);
        params.addQueryStringParameter("type", "1");//1广场2视频3招聘4教案5文章
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiongetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---我的广场", "" + arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        JSONArray moredata = data.getJSONArray("data");
                        // Same guard as the other loads: only while tab 0 is selected does the
                        // response go into jsondata.
                        if(local==0) jsondata = moredata;
                        // Notifies the square adapter even when the guard kept the old jsondata;
                        // the adapter then redraws from whatever jsondata holds.
                        guangchang.notifyDataSetChanged();
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Writes No to the 删除广场 flag after each successful square load, so
                        // onResume does not reload again until the flag reads OK.
                        PreferenceUtil.putString("删除广场", "No");
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-我的广场", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * 收藏广场
     * @param saq
     */
    private void base_collectioncreat(String saq) {
        // Adds the square post saq to the user's collection; on status 200 it reloads the square
        // list so each row's iscollection value is read again.
        dia.show();
        RequestParams params = new RequestParams();
        // saq is the row's SQUARE_ID, passed in by the collect icon's click handler.
        params.addQueryStringParameter("id", saq);
        params.addQueryStringParameter("userid",  PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---收藏", arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        base_squaregetmemberlist();
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-收藏", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 取消收藏广场
     * @param saq
     */
    private void base_collectiondel(String saq) {
        // Removes the square post saq from the collection, then on status 200 reloads the square
        // list so jsondata reflects the server's current collection.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", saq);
        params.addQueryStringParameter("userid",  PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---取消收藏", arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        base_squaregetmemberlist();
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-取消收藏", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 获取视频的网络数据请求
     */
    public void base_videogetmemberlist() {
        // Loads collected videos with type 2; the response only replaces jsondata while tab 1 is
        // selected.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", ""+COUNT);
        params.addQueryStringParameter("type", "2");//1广场2视频3招聘4教案5文章
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiongetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---我的视频", "" + arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        JSONArray moredata = data.getJSONArray("data");
                        if(local==1) jsondata = moredata;
                        lookadapter.notifyDataSetChanged();
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-我的视频", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * 获取教案的网络数据请求
     */
    public void base_jiaoangetmemberlist() {
        // Loads collected lesson plans with type 4; same pattern, guarded by local == 3.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", ""+COUNT);
        params.addQueryStringParameter("type", "4");//1广场2视频3招聘4教案5文章
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiongetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---我的教案", "" + arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        JSONArray moredata = data.getJSONArray("data");
                        if(local==3) jsondata = moredata;
                        jiaoanadapter.notifyDataSetChanged();
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-我的教案", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * 获取文章的网络数据请求
     */
    public void base_textgetmemberlist() {
        // Loads collected articles with type 5. It is also the reload that follows every like or
        // unlike on the articles tab.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", ""+COUNT);
        params.addQueryStringParameter("type", "5");//1广场2视频3招聘4教案5文章
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiongetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---我的文章", "" + arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        JSONArray moredata = data.getJSONArray("data");
                        if(local==4) jsondata = moredata;
                        wenzhangadapter.notifyDataSetChanged();
                        if(jsondata.length()>19){
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-我的文章", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * 广场关注
     * @param Memberid
     */
    private void base_attentioncreat(String Memberid) {
        // Follows the member Memberid. Note the parameter roles: memberid carries the current user
        // and userid the member being followed.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", Memberid);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---关注", arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        Log.e("Ziang",""+local);
                        // Reloads whichever tab is selected when the reply arrives, which can
                        // differ from the tab the button was on.
                        if(local==0){
                            base_squaregetmemberlist();
                        }else if(local==1){
                            base_videogetmemberlist();
                        }else if(local==2){
                            base_zhaopingetmemberlist();
                        }else if(local==3){
                            base_jiaoangetmemberlist();
                        }else if(local==4){
                            base_textgetmemberlist();
                        }
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-关注", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 取消广场关注
     * @param Memberid
     */
    private void base_attentiondel(String Memberid) {
        // Unfollows Memberid with the same parameter roles as base_attentioncreat, then reloads
        // the selected tab on success.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", Memberid);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---取消关注", arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        if(local==0){
                            base_squaregetmemberlist();
                        }else if(local==1){
                            base_videogetmemberlist();
                        }else if(local==2){
                            base_zhaopingetmemberlist();
                        }else if(local==3){
                            base_jiaoangetmemberlist();
                        }else if(local==4){
                            base_textgetmemberlist();
                        }
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-取消关注", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Likes article textid, sending a fixed type of 1, and reloads the article list on success so
     * islike and SUM1 are fetched again.
     */
    private void base_textclick(String textid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---点赞", arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        base_textgetmemberlist();
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-点赞", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Counterpart of base_textclick against base_textclick1, chosen when the row's islike is 1; it
     * also reloads the article list on success.
     */
    private void base_textclick1(String textid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---取消点赞", arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        base_textgetmemberlist();
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-取消点赞", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Like for article rows whose TYPE is 4: the row's TEXT_ID is sent as videojaid, and the
     * article list is reloaded on success.
     */
    private void base_videojaclick(String videojaid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", videojaid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---点赞", arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        base_textgetmemberlist();
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-点赞", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Removes such a like through base_videojaclick1, with the same parameters and the same
     * article reload as base_videojaclick.
     */
    private void base_videojaclick1(String videojaid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", videojaid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---取消点赞", arg0.result);
                try {
                    JSONObject data = new JSONObject(arg0.result);
                    if ("200".equals(data.getString("status"))) {
                        base_textgetmemberlist();
                    } else {
                        ToastUtil.showContent(MyCollectionActivity.this, data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-取消点赞", arg1);
                ToastUtil.showContent(MyCollectionActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Job-post rows. getCount follows jsondata, while getItem returns null and getItemId 0 for
     * every row.
     */
    class MyFabuAadapter extends BaseAdapter {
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
            // Inflates a new row view on every call; convertView is not reused here.
            View view = View.inflate(MyCollectionActivity.this, R.layout.myfabu_qiuzhizhaopin, null);
            TextView look_item_content = (TextView) view.findViewById(R.id.look_item_content);
            TextView look_item_hite = (TextView) view.findViewById(R.id.look_item_hite);
            TextView look_item_stuse = (TextView) view.findViewById(R.id.look_item_stuse);
            try {
                // First line is ZHIWEI and XINSHUI, second line DIDIAN, XUELI and JINGYAN, each
                // pair separated by three spaces.
                look_item_content.setText(jsondata.getJSONObject(position).getString("ZHIWEI")+"   "+jsondata.getJSONObject(position).getString("XINSHUI"));
                look_item_hite.setText(jsondata.getJSONObject(position).getString("DIDIAN")+"   "+jsondata.getJSONObject(position).getString("XUELI")+"   "+jsondata.getJSONObject(position).getString("JINGYAN"));
                // STATUS 0 shows the open label in green; any other value shows the closed label
                // in grey.
                if(jsondata.getJSONObject(position).getString("STATUS").equals("0")){
                    look_item_stuse.setText("招聘中");
                    look_item_stuse.setTextColor(Color.parseColor("#1db584"));
                }else{
                    look_item_stuse.setText("已关闭");
                    look_item_stuse.setTextColor(Color.parseColor("#ff4b4b4b"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Row tap builds the same detail Intent as the list's item click, plus iscollection,
            // but indexes jsondata with position directly, without the minus-one shift.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCollectionActivity.this, QZZPDataActivity.class);
                    try {
                        intent.putExtra("XUEXIAO", jsondata.getJSONObject(position).getString("XUEXIAO"));
                        intent.putExtra("JINGYAN", jsondata.getJSONObject(position).getString("JINGYAN"));
                        intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                        intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                        intent.putExtra("LIANXI", jsondata.getJSONObject(position).getString("LIANXI"));
                        intent.putExtra("ZHIWEI", jsondata.getJSONObject(position).getString("ZHIWEI"));
                        intent.putExtra("XINSHUI", jsondata.getJSONObject(position).getString("XINSHUI"));
                        intent.putExtra("STATUS", jsondata.getJSONObject(position).getString("STATUS"));
                        intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                        intent.putExtra("CITY", jsondata.getJSONObject(position).getString("CITY"));
                        intent.putExtra("ZHAOPIN_ID", jsondata.getJSONObject(position).getString("ZHAOPIN_ID"));
                        intent.putExtra("DIDIAN", jsondata.getJSONObject(position).getString("DIDIAN"));
                        intent.putExtra("XUELI", jsondata.getJSONObject(position).getString("XUELI"));
                        intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                        intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                        intent.putExtra("type","我发布的求职招聘");
                        if(jsondata.getJSONObject(position).has("QIT")){
                            intent.putExtra("QIT", jsondata.getJSONObject(position).getString("QIT"));
                        }else{
                            intent.putExtra("QIT", "");
                        }
                        if(jsondata.getJSONObject(position).has("MIAOSHU")){
                            intent.putExtra("MIAOSHU", jsondata.getJSONObject(position).getString("MIAOSHU"));
                        }else{
                            intent.putExtra("MIAOSHU", "");
                        }
                        if(jsondata.getJSONObject(position).has("EMAIL")){
                            intent.putExtra("EMAIL", jsondata.getJSONObject(position).getString("EMAIL"));
                        }else{
                            intent.putExtra("EMAIL", "");
                        }
                        if(jsondata.getJSONObject(position).has("URL")){
                            intent.putExtra("URL", jsondata.getJSONObject(position).getString("URL"));
                        }else{
                            intent.putExtra("URL", "");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Square-post rows, recycled through a GCViewHolder stored as the row view's tag.
     */
    class GuangChang extends BaseAdapter {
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
            GCViewHolder holder = null;
            // A recycled row brings its holder in its tag; a fresh row inflates guangchang_item
            // and looks up each child view once.
            if (convertView != null) {
                holder = (GCViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(MyCollectionActivity.this, R.layout.guangchang_item, null);
                holder = new GCViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);
                holder.look_item_sg = (NoScrollGridView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_describe = (TextView) convertView.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) convertView.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) convertView.findViewById(R.id.look_item_pl);
                holder.look_item_share = (TextView) convertView.findViewById(R.id.look_item_share);
                holder.guanchang_ic = (ImageView) convertView.findViewById(R.id.guanchang_ic);
                holder.guangchang_item_guanzhu = (TextView) convertView.findViewById(R.id.guangchang_item_guanzhu);
                holder.guangchang_item_del = (TextView) convertView.findViewById(R.id.guangchang_item_del);
                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);
                holder.look_item_bq = (TextView) convertView.findViewById(R.id.look_item_bq);
                convertView.setTag(holder);
            }
            try {
                // IMAGES is a comma list; for example a.jpg,b.jpg splits into two entries and gets
                // three columns, while a single image gets one column. Without IMAGES the grid is
                // hidden.
                if(jsondata.getJSONObject(position).has("IMAGES")){
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    String str[] = jsondata.getJSONObject(position).getString("IMAGES").split(",");
                    if(str.length==1){
                        holder.look_item_sg.setNumColumns(1);//设置列数量=1
                    }else{
                        holder.look_item_sg.setNumColumns(3);//设置列数量=3
                    }
                    // VIDEO, when present, is handed to the grid adapter so a TYPE 2 post's image
                    // can open the player; otherwise an empty video string is passed. TYPE and
                    // CONTENT are required here.
                    if(jsondata.getJSONObject(position).has("VIDEO")){
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(str,jsondata.getJSONObject(position).getString("TYPE"),jsondata.getJSONObject(position).getString("VIDEO"),jsondata.getJSONObject(position).getString("CONTENT")));
                    }else{
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(str, jsondata.getJSONObject(position).getString("TYPE"),"",jsondata.getJSONObject(position).getString("CONTENT")));
                    }
                }else{
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                // isattention 1 shows the followed label, and the button then unfollows; any other
                // value shows the follow label and follows, both by MEMBERID.
                if(jsondata.getJSONObject(position).getString("isattention").equals("1")){
                    holder.guangchang_item_guanzhu.setText("已关注");
                }else{
                    holder.guangchang_item_guanzhu.setText("关注");
                }
                holder.guangchang_item_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Reads jsondata when tapped, not when bound, so it uses the list as
                            // it is at click time.
                            if(jsondata.getJSONObject(position).getString("isattention").equals("1")){
                                base_attentiondel(jsondata.getJSONObject(position).getString("MEMBERID"));
                            }else{
                                base_attentioncreat(jsondata.getJSONObject(position).getString("MEMBERID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));
//加载网络图片
                Utils.BJSloadImg(MyCollectionActivity.this, jsondata.getJSONObject(position).getString("AVATAR"),holder.look_item_pic);
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("CONTENT"));
                // Avatar tap opens the profile screen with the row's MEMBERID as USERID; a missing
                // MEMBERID still opens it, without that extra.
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyCollectionActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });

                // Shows the span between CREATED and now, as Utils.getSJC formats it.
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(position).getString("CREATED"),Utils.getCurrentDate2()));

                // SUM2 goes to the comment field and SUM1 to the share field, which also carries
                // the heart icon.
                holder.look_item_pl.setText(jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(position).getString("SUM1"));
                // islike 1 gives the green heart and green text; any other value gives the plain
                // heart and grey text.
                if(jsondata.getJSONObject(position).getString("islike").equals("1")){
                    holder.look_item_share.setCompoundDrawables(drawabledownxin,null,null,null);
                    holder.look_item_share.setTextColor(Color.parseColor("#1db584"));
                }else{
                    holder.look_item_share.setCompoundDrawables(drawableupxin,null,null,null);
                    holder.look_item_share.setTextColor(Color.parseColor("#708090"));
                }
                // BQ is a comma list of tags joined as hashtags; for example a,b becomes #a  #b
                // with two spaces between. Without BQ the text is cleared so a recycled row loses
                // old tags.
                if(jsondata.getJSONObject(position).has("BQ")){
                    String stbqtu[] = jsondata.getJSONObject(position).getString("BQ").split(",");
                    String stbqt ="";
                    for(int w = 0 ; w < stbqtu.length ; w++)
                    {
                        if(stbqt.equals("")){
                            stbqt = "#"+stbqtu[w];
                        }else{
                            stbqt = stbqt+"  #"+stbqtu[w];
                        }
                    }
                    holder.look_item_bq.setText(stbqt);
                }else{
                    holder.look_item_bq.setText("");
                }
                // Collect toggle: iscollection 0 adds the post, any other value removes it, both
                // by SQUARE_ID.
                holder.guanchang_ic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if(jsondata.getJSONObject(position).getString("iscollection").equals("0")){
                                base_collectioncreat(jsondata.getJSONObject(position).getString("SQUARE_ID"));
                            }else{
                                base_collectiondel(jsondata.getJSONObject(position).getString("SQUARE_ID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The icon is shoucang_huang when iscollection is 1 and shoucanghei for any other
                // value.
                if(jsondata.getJSONObject(position).getString("iscollection").equals("1")){
                    holder.guanchang_ic.setImageResource(R.mipmap.shoucang_huang);
                }else{
                    holder.guanchang_ic.setImageResource(R.mipmap.shoucanghei);
                }
            // Row tap opens the square detail screen with the row's fields. VIDEO defaults to an
            // empty string, while IMAGES is only added when the row has it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCollectionActivity.this, SquareActivity.class);
                    Utils.putIntent(intent);
                    intent.putExtra("type","我的收藏");
                    try {
                        intent.putExtra("SQUARE_ID", jsondata.getJSONObject(position).getString("SQUARE_ID"));
                        intent.putExtra("SUM2", jsondata.getJSONObject(position).getString("SUM2"));
                        intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                        intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                        intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                        intent.putExtra("SUM3", jsondata.getJSONObject(position).getString("SUM3"));
                        intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                        intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                        intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                        intent.putExtra("TYPE", jsondata.getJSONObject(position).getString("TYPE"));
                        intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                        intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                        if(jsondata.getJSONObject(position).has("VIDEO")){
                            intent.putExtra("VIDEO", jsondata.getJSONObject(position).getString("VIDEO"));
                        }else{
                            intent.putExtra("VIDEO", "");
                        }
                        if(jsondata.getJSONObject(position).has("IMAGES")){
                            intent.putExtra("IMAGES", jsondata.getJSONObject(position).getString("IMAGES"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            });
            // Grid cell taps open the same detail screen as a row tap, for the row's position; the
            // cell index position2 is not used.
            holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    Intent intent = new Intent(MyCollectionActivity.this, SquareActivity.class);
                    Utils.putIntent(intent);
                    intent.putExtra("type","我的收藏");
                    try {
                        intent.putExtra("SQUARE_ID", jsondata.getJSONObject(position).getString("SQUARE_ID"));
                        intent.putExtra("SUM2", jsondata.getJSONObject(position).getString("SUM2"));
                        intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                        intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                        intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                        intent.putExtra("SUM3", jsondata.getJSONObject(position).getString("SUM3"));
                        intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                        intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                        intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                        intent.putExtra("TYPE", jsondata.getJSONObject(position).getString("TYPE"));
                        intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                        intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                        if(jsondata.getJSONObject(position).has("VIDEO")){
                            intent.putExtra("VIDEO", jsondata.getJSONObject(position).getString("VIDEO"));
                        }else{
                            intent.putExtra("VIDEO", "");
                        }
                        if(jsondata.getJSONObject(position).has("IMAGES")){
                            intent.putExtra("IMAGES", jsondata.getJSONObject(position).getString("IMAGES"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            });
            } catch (JSONException e) {
                // A missing field ends binding early: views set before it keep the new values, and
                // a recycled view may keep listeners and text from the row it showed before.
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Video rows using this class's ViewHolder; look_item_img and look_item_sg are both looked up
     * from the same view id.
     */
    class LookAdapter extends BaseAdapter {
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
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(MyCollectionActivity.this, R.layout.ekt_item, null);
                holder = new ViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);
                holder.look_item_img = (ImageView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_describe = (TextView) convertView.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (ImageView) convertView.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) convertView.findViewById(R.id.look_item_pl);
                holder.look_item_share = (TextView) convertView.findViewById(R.id.look_item_share);
                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);
                holder.look_item_ll = (LinearLayout) convertView.findViewById(R.id.look_item_ll);
                holder.look_item_jiaoan = (TextView) convertView.findViewById(R.id.look_item_jiaoan);
                holder.look_item_attention = (TextView) convertView.findViewById(R.id.look_item_attention);
                holder.look_item_sg = (ImageView) convertView.findViewById(R.id.look_item_sg);
                convertView.setTag(holder);
            }
            try {
                // Shows TITLE, the comment and like counts after their labels, and the IMAGE
                // cover.
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));
                holder.look_item_pl.setText("评论·"+ jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText("点赞·"+ jsondata.getJSONObject(position).getString("SUM1"));
                Utils.BJSloadImg(MyCollectionActivity.this, jsondata.getJSONObject(position).getString("IMAGE"), holder.look_item_sg);
                // Row tap opens the video screen. startActivity sits inside the try, so a missing
                // field skips the launch entirely.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(MyCollectionActivity.this, ShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "MyCollectionActivity");
                            intent.putExtra("FILE", jsondata.getJSONObject(position).getString("FILE"));
                            intent.putExtra("TITLE", jsondata.getJSONObject(position).getString("TITLE"));
                            intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("BELONG", jsondata.getJSONObject(position).getString("BELONG"));
                            intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                            intent.putExtra("isattention", jsondata.getJSONObject(position).getString("isattention"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("ID", jsondata.getJSONObject(position).getString("ID"));
                            intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                            // SUM1 is put twice; this getInt call replaces the earlier string
                            // under the same key, so the screen receives an int, and it throws if
                            // SUM1 cannot be read as a number.
                            intent.putExtra("SUM1", jsondata.getJSONObject(position).getInt("SUM1"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * 网格图片的适配器
     */
    class TentativeMoreAdapter extends BaseAdapter {
        /**
         * Image URLs, one per cell; type, video and title are shared by every cell of the grid.
         */
        String array[];
        String type;
        String video,title;
        /**
         * Keeps the given values as they are; array must not be null, since getCount reads its
         * length.
         */
        public TentativeMoreAdapter(String[] array, String type,String video,String title) {
            super();
            this.array = array;
            this.type = type;
            this.video = video;
            this.title = title;
        }
        @Override
        public int getCount() {
            return array.length;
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
            // 加载布局为一个视图
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // The cell layout is chosen when a view is inflated: one image uses wz_tiem on the
                // articles tab and yy_tiem elsewhere, several images use xx_tiem. Reuse stays
                // consistent because every cell in one grid shares the same array length.
                if(array.length==1){
                    if(local==4){
                        convertView = View.inflate(MyCollectionActivity.this, R.layout.wz_tiem, null);
                    }else {
                        convertView = View.inflate(MyCollectionActivity.this, R.layout.yy_tiem, null);
                    }
                }else{
                    convertView = View.inflate(MyCollectionActivity.this, R.layout.xx_tiem, null);
                }
                holder = new ViewHolder();
                holder.tentative_more_img = (ImageView) convertView.findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img=(TextView) convertView.findViewById(R.id.tentative_gif_img);
                convertView.setTag(holder);
            }
            // Loads the image at this position into the cell.
            Utils.BJSloadImg(MyCollectionActivity.this, array[position], holder.tentative_more_img);
            // Type 2 marks a video post: the cell shows its overlay text, and a tap on the image
            // opens the player with video and title. Other types hide the overlay.
            if(type.equals("2")){
                holder.tentative_gif_img.setVisibility(View.VISIBLE);
                holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyCollectionActivity.this, PlayVideoActivity.class).putExtra("VIDEO",video).putExtra("TITLE",title));
                    }
                });
            }else{
                holder.tentative_gif_img.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Holder shared by LookAdapter and TentativeMoreAdapter; each fills only the fields its layout
     * has, and the rest stay null.
     */
    class ViewHolder {
        CircularImage look_item_pic;
        TextView look_item_username;
        TextView look_item_content;
        TextView look_item_describe;
        TextView look_item_pl;
        TextView look_item_share;
        RelativeLayout look_item_zan_ll;
        ImageView look_item_sg;
        LinearLayout look_item_ll;
        TextView look_item_jiaoan;
        TextView look_item_attention;
        ImageView look_item_img;
        ImageView look_item_zan;
        ImageView tentative_more_img;
        TextView tentative_gif_img;
        ImageView guanchang_ic;
        TextView guangchang_item_guanzhu;
        TextView guangchang_item_del;
        RelativeLayout look_item_sg_rl;
    }

    /**
     * 文章
     */
    class WenZhangAdapter extends BaseAdapter{
        public WenZhangAdapter() {

        }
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
            // Rows use look_item with a GCViewHolder; only the children listed below are looked
            // up.
            GCViewHolder holder = null;
            if (convertView != null) {
                holder = (GCViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(MyCollectionActivity.this, R.layout.look_item, null);
                holder = new GCViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);
                holder.look_item_sg = (NoScrollGridView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_describe = (TextView) convertView.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) convertView.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) convertView.findViewById(R.id.look_item_pl);
                holder.look_item_share = (TextView) convertView.findViewById(R.id.look_item_share);
                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);
                holder.look_item_attention = (TextView) convertView.findViewById(R.id.look_item_attention);
                convertView.setTag(holder);
            }
            try {
                // IMAGE is a comma list, like the square's IMAGES. One image gives one column and
                // several give three.
                if(jsondata.getJSONObject(position).has("IMAGE")){
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    String str[] = jsondata.getJSONObject(position).getString("IMAGE").split(",");
                    if(str.length==1){
                        holder.look_item_sg.setNumColumns(1);//设置列数量=1
                    }else{
                        holder.look_item_sg.setNumColumns(3);//设置列数量=3
                    }
                    // TYPE 4 rows give the grid type 2, turning cells into video launchers with
                    // TEXT_ID as the video and TITLE as the title; other rows give type 1 with no
                    // video.
                    if(jsondata.getJSONObject(position).getString("TYPE").equals("4")){
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(str, "2",jsondata.getJSONObject(position).getString("TEXT_ID"),jsondata.getJSONObject(position).getString("TITLE")));
                    }else{
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(str, "1","",""));
                    }
                }else{
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));
                Utils.BJSloadImg(MyCollectionActivity.this, jsondata.getJSONObject(position).getString("AVATAR"),holder.look_item_pic);
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyCollectionActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(position).getString("CREATED"),Utils.getCurrentDate2()));
                // islike 1 shows the green thumb; the click handler below uses the same field to
                // choose like or unlike.
                if (jsondata.getJSONObject(position).getString("islike").equals("1")) {
                    holder.look_item_zan.setCompoundDrawables(drawabledown, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                } else {
                    holder.look_item_zan.setCompoundDrawables(drawableup, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                holder.look_item_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a login this opens the login screen. With one, islike 1 unlikes
                        // and any other value likes, through the videoja endpoints for TYPE 4 and
                        // the text endpoints otherwise; each reloads the article list on success.
                        if(Utils.isLogin()){
                            try {
                                if (jsondata.getJSONObject(position).getString("islike").equals("1")) {
                                    if (jsondata.getJSONObject(position).getString("TYPE").equals("4")) {
                                        base_videojaclick1(jsondata.getJSONObject(position).getString("TEXT_ID"));
                                    } else {
                                        base_textclick1(jsondata.getJSONObject(position).getString("TEXT_ID"));
                                    }
                                } else {
                                    if (jsondata.getJSONObject(position).getString("TYPE").equals("4")) {
                                        base_videojaclick(jsondata.getJSONObject(position).getString("TEXT_ID"));
                                    } else {
                                        base_textclick(jsondata.getJSONObject(position).getString("TEXT_ID"));
                                    }
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            startActivity(new Intent(MyCollectionActivity.this,LoginActivity.class));
                        }
                    }
                });
                // ZD 1 shows the attention marker and rewrites the title with leading spaces; a
                // missing ZD or any other value hides the marker.
                if(jsondata.getJSONObject(position).has("ZD")){
                    if(jsondata.getJSONObject(position).getString("ZD").equals("1")){
                        holder.look_item_attention.setVisibility(View.VISIBLE);
                        holder.look_item_content.setText("          "+jsondata.getJSONObject(position).getString("TITLE"));
                    }else{
                        holder.look_item_attention.setVisibility(View.GONE);
                    }
                }else{
                    holder.look_item_attention.setVisibility(View.GONE);
                }
                // SUM1, SUM2 and SUM3 go to the like, comment and share counters.
                holder.look_item_zan.setText(jsondata.getJSONObject(position).getString("SUM1"));
                holder.look_item_pl.setText(jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(position).getString("SUM3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set outside the try, so it is attached even when binding failed. Grid cell taps and
            // row taps lead to the same two screens, chosen by TYPE.
            holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    try {
                        if(jsondata.getJSONObject(position).getString("TYPE").equals("4")){
                            // TYPE 4 opens the article video screen with TEXT_ID as both FILE and
                            // ID and BELONG fixed to 文章; here SUM1 is sent as a string.
                            Intent intent = new Intent(MyCollectionActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type","MyCollectionActivity");
                            intent.putExtra("FILE", jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("TITLE", jsondata.getJSONObject(position).getString("TITLE"));
                            intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("BELONG", "文章");
                            intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("isattention", jsondata.getJSONObject(position).getString("isattention"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("ID", jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(MyCollectionActivity.this, DataActivity.class);
                            intent.putExtra("type", "MyCollectionActivity");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID",  jsondata.getJSONObject(position).getString("TEXT_ID"));
                                intent.putExtra("TYPE",  jsondata.getJSONObject(position).getString("TYPE"));
                                intent.putExtra("SUM2",  jsondata.getJSONObject(position).getString("SUM2"));
                                intent.putExtra("SUM1",  jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID",  jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("NICK",  jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("SUM3",  jsondata.getJSONObject(position).getString("SUM3"));
                                intent.putExtra("BELONG",  jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("CONTENT",  jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("AVATAR",  jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("iscollection",  jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention",  jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                                if(jsondata.getJSONObject(position).has("IMAGE")){
                                    intent.putExtra("IMAGE", jsondata.getJSONObject(position).getString("IMAGE"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(jsondata.getJSONObject(position).getString("TYPE").equals("4")){
                            Intent intent = new Intent(MyCollectionActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type","MyCollectionActivity");
                            intent.putExtra("FILE", jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("TITLE", jsondata.getJSONObject(position).getString("TITLE"));
                            intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("BELONG", "文章");
                            intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("isattention", jsondata.getJSONObject(position).getString("isattention"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("ID", jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                            // Unlike the grid path, this one sends SUM1 as an int from getInt,
                            // which throws if the value is not numeric and then skips the launch.
                            intent.putExtra("SUM1", jsondata.getJSONObject(position).getInt("SUM1"));
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(MyCollectionActivity.this, DataActivity.class);
                            intent.putExtra("type", "MyCollectionActivity");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID",  jsondata.getJSONObject(position).getString("TEXT_ID"));
                                intent.putExtra("TYPE",  jsondata.getJSONObject(position).getString("TYPE"));
                                intent.putExtra("SUM2",  jsondata.getJSONObject(position).getString("SUM2"));
                                intent.putExtra("SUM1",  jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID",  jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("NICK",  jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("SUM3",  jsondata.getJSONObject(position).getString("SUM3"));
                                intent.putExtra("BELONG",  jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("CONTENT",  jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("AVATAR",  jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("iscollection",  jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention",  jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                                // Only the row-tap path adds LIULAN; the grid path leaves it out.
                                intent.putExtra("LIULAN", jsondata.getJSONObject(position).getString("LIULAN"));
                                if(jsondata.getJSONObject(position).has("IMAGE")){
                                    intent.putExtra("IMAGE", jsondata.getJSONObject(position).getString("IMAGE"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 教案
     */
    class JiaoAnAdapter extends BaseAdapter {
        /**
         * Lesson-plan rows, recycled through a JAViewHolder stored as the row's tag.
         */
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
            JAViewHolder holder = null;
            if (convertView != null) {
                holder = (JAViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(MyCollectionActivity.this, R.layout.jiaoan_item, null);
                holder = new JAViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);
                holder.look_item_sg = (ImageView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);
                holder.look_item_jiaoan = (TextView) convertView.findViewById(R.id.look_item_jiaoan);

                convertView.setTag(holder);
            }
            try {
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));
                Utils.BJSloadImg(MyCollectionActivity.this, jsondata.getJSONObject(position).getString("AVATAR"),holder.look_item_pic);
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));
                // The second line is SUM3 followed by the download label and BELONG.
                holder.look_item_jiaoan.setText(jsondata.getJSONObject(position).getString("SUM3") + "人下载  ·  "
                        + jsondata.getJSONObject(position).getString("BELONG"));
                holder.look_item_jiaoan.setVisibility(View.VISIBLE);
                // FILE must be present; without it binding stops here, and a recycled view keeps
                // the icon and listener of the row it showed before.
                String file = jsondata.getJSONObject(position).getString("FILE");
                // The name is the part after the last slash, and the icon is chosen by substring
                // in the order pdf, doc, ppt. For example .../plan.docx gives doc and
                // .../notes.pptx gives ppt; a name matching none clears the icon.
                String name = file.substring(file.lastIndexOf("/") + 1);
                if(name.contains("pdf")){
                    holder.look_item_jiaoan.setCompoundDrawables(drawablepdf,null,null,null);
                }else if(name.contains("doc")){
                    holder.look_item_jiaoan.setCompoundDrawables(drawabledoc,null,null,null);
                }else if(name.contains("ppt")){
                    holder.look_item_jiaoan.setCompoundDrawables(drawableppt,null,null,null);
                }else{
                    holder.look_item_jiaoan.setCompoundDrawables(null,null,null,null);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a lesson plan needs a login; otherwise a dialog offers to cancel
                        // or go to the login screen, and both buttons dismiss it.
                        if(Utils.isLogin()) {
                            Intent intent = new Intent(MyCollectionActivity.this, WenZhangActivity.class);
                            intent.putExtra("type", "MyCollectionActivity");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("FILE", jsondata.getJSONObject(position).getString("FILE"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("ID", jsondata.getJSONObject(position).getString("ID"));
                                // NUM and isbay are read as ints; a non-numeric NUM throws and
                                // skips isbay, but the screen still opens after the catch.
                                intent.putExtra("NUM", jsondata.getJSONObject(position).getInt("NUM"));
                                intent.putExtra("isbay", jsondata.getJSONObject(position).getInt("isbay"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }else{
                            UIAlertView delDialog = new UIAlertView(MyCollectionActivity.this, "温馨提示", "请登录后预览或下载教案", "取消", "去登录");
                            delDialog.show();
                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    startActivity(new Intent(MyCollectionActivity.this, LoginActivity.class));
                                    delDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }


    /**
     * Reloads the square tab on return only while it is selected and the 删除广场 flag reads OK; the
     * load then writes No back to the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(local==0&&PreferenceUtil.getString("删除广场","").equals("OK")){
            base_squaregetmemberlist();
        }
    }

    /**
     * Sleeps about one second off the main thread, then calls onRefreshComplete on the main
     * thread, so the refresh indicator stays visible for a second after each list response.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupted sleep is ignored and onPostExecute still runs, so the refresh
                // indicator is always released.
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
     * Clears the static reference only if it still points here, so destroying an older instance
     * leaves a newer instance's reference in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mycollectionactivity == this) {
            mycollectionactivity = null;
        }
    }
}
