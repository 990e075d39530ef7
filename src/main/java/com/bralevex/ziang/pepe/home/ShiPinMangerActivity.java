/*
 * Shows a list of videos fetched from a server and lets the user filter it by keyword, by one of
 * four category tabs and by a two-level grade picker in a popup. Every filter change or pull
 * gesture calls base_videogetlist, which always asks for page 1 with COUNT rows, replaces jsondata
 * with the response's data array and notifies LookAdapter, which reads its rows straight from
 * jsondata. The filter state lives in sptype, comprehen01, comprehen02, COUNT and the search text,
 * shared by the click handlers, the popup and the request builder. A one-second FinishRefresh task
 * ends the pull indicator after each reply, and tapping a row opens ShiPinActivity with that row's
 * ID.
 */
package com.bralevex.ziang.pepe.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.bralevex.ziang.pepe.bean.WordBean;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiPinMangerActivity extends AppCompatActivity implements View.OnClickListener {
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    public static ShiPinMangerActivity shipinmangeractivity;
    @ViewInject(R.id.activity_eke_tang_ll)
    LinearLayout activity_eke_tang_ll;
    @ViewInject(R.id.homepager_search)
    EditText homepager_search;
    @ViewInject(R.id.activity_search_submit)
    TextView activity_search_submit;
    @ViewInject(R.id.activity_eke_type_rl)
    TextView activity_eke_type_rl;
    @ViewInject(R.id.home_title_more)
    RelativeLayout home_title_more;
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;
    @ViewInject(R.id.activity_shi_pin_manger_01)
    TextView activity_shi_pin_manger_01;
    @ViewInject(R.id.activity_shi_pin_manger_02)
    TextView activity_shi_pin_manger_02;
    @ViewInject(R.id.activity_shi_pin_manger_03)
    TextView activity_shi_pin_manger_03;
    @ViewInject(R.id.activity_shi_pin_manger_04)
    TextView activity_shi_pin_manger_04;
    /**
     * Tab labels in the same order as the indexes passed to startanim, which recolors them by
     * index.
     */
    private TextView[] titles;
    @ViewInject(R.id.iv_tab_bottom_img)
    ImageView cursorIv; //横线（游标）
    /**
     * Set once in initImageView, and with offset read by startanim to derive the tab width, so
     * initImageView must run before any tab tap.
     */
    private int lineWidth;//横线（游标）的宽
    private int offset = 0;//偏移量
    private int current_index = 0;//当前页面
    /**
     * Sent as the "type" query value; each tab click stores its own label string here, and the
     * first tab's value is also the default.
     */
    String sptype = "全部";
    HttpDialog dia;
    LookAdapter lookadapter;
    /**
     * Replaced, never appended to, by each successful response; LookAdapter and the row click
     * listener both index into it directly.
     */
    JSONArray jsondata;
    /**
     * Divisor of the screen width in initImageView, so each tab slot is widthPixels / TAB_COUNT
     * pixels wide.
     */
    private static final int TAB_COUNT = 5; //每个tab相同宽度，即屏幕宽度/TAB_COUNT

    private List<String> testData;

    @ViewInject(R.id.activity_more_tab_view)
    LinearLayout activity_more_tab_view;
    private PopupWindow typeSelectPopup;
    private ListView mTypeLv;
    Drawable drawableup;
    Drawable drawabledown;
    public int screenHeight;
    ListView select_goods_type_describe;
    ListView select_goods_type_summary;
    /**
     * First-level picker entries built by setData; each entry's criname list is the second level
     * shown next to it.
     */
    List<WordBean> wordlsit = new ArrayList<>();
    List<String> chile = new ArrayList<>();
    SelectSchoolAdapter selectschooladapter1;
    SelectSchoolAdapter2 selectschooladapter2;
    /**
     * comprehen01 only drives highlighting and which second-level list is shown; comprehen02 is
     * the value actually sent as "belong".
     */
    String comprehen01 = "全部";
    String comprehen02 = "全部";
    /**
     * Rows requested from page 1. It resets to 20 on a new search, pull-down or grade choice and
     * grows by 20 on each pull-up, so after two pull-ups the request asks page 1 for 60 rows and
     * the whole list is fetched again.
     */
    int COUNT = 20;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_shi_pin_manger);
        ViewUtils.inject(this);
        // Set on every create so other classes can reach this instance. Cleared again in
        // onDestroy.
        shipinmangeractivity = ShiPinMangerActivity.this;
        // The status-bar color call needs API 21, which is why onCreate carries the LOLLIPOP
        // annotation.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        dia = new HttpDialog(ShiPinMangerActivity.this);
        dia.setCanceledOnTouchOutside(false);
        activity_search_submit.setOnClickListener(this);
        activity_eke_type_rl.setOnClickListener(this);
        about_we_back.setOnClickListener(this);
        home_title_more.setOnClickListener(this);
        about_we_back.setOnClickListener(this);

        activity_shi_pin_manger_01.setOnClickListener(this);
        activity_shi_pin_manger_02.setOnClickListener(this);
        activity_shi_pin_manger_03.setOnClickListener(this);
        activity_shi_pin_manger_04.setOnClickListener(this);
        titles = new TextView[]{activity_shi_pin_manger_01, activity_shi_pin_manger_02, activity_shi_pin_manger_03, activity_shi_pin_manger_04};
        /*加载三角图标*/
        drawableup = getResources().getDrawable(R.mipmap.sanjiao); // 找到资源图片
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight()); // 规定长宽
        drawabledown = getResources().getDrawable(R.mipmap.sanjiao_green); // 找到资源图片
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight()); // 规定长宽

        // jsondata must exist before the adapter is attached, because LookAdapter.getCount calls
        // jsondata.length() as soon as the list lays out.
        jsondata = new JSONArray();
        lookadapter = new LookAdapter();
        campus_nlsv.setAdapter(lookadapter);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        // setData must run before the picker can open, since initcategorySelectPopup reads
        // wordlsit.get(0).
        setData();
        initImageView();
        /*监听软键盘的搜索键*/
        homepager_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // An empty query is consumed without sending a request.
                        if (TextUtils.isEmpty(homepager_search.getText().toString())) {
                            return true;
                        }
                        /*这个是监听是否点击了搜索键 处理自己的逻辑*/
                        COUNT = 20;
                        base_videogetlist();
                        return true;
                }
                // Other editor actions return false so the system handles them as usual.
                return false;
            }
        });

           /*刷新列表*/
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");// 刚上拉时，显示的提示
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");// 开始释放立即加载时，显示的提示
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");// 加载时
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");// 开始释放立即刷新时，显示的提示
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时
        // 设置下拉刷新监听器
        campus_nlsv.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down reloads from the first 20 rows; pull-up enlarges COUNT and
                        // fetches everything again.
                        COUNT = 20;
                        base_videogetlist();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        COUNT = COUNT + 20;
                        base_videogetlist();
                    }
                });

        /*点击跳转视频*/
        campus_nlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShiPinMangerActivity.this, ShiPinActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("type", "ShiPinMangerActivity");
                try {
                    // List positions run one ahead of jsondata indexes, so the first row (position
                    // 1) reads index 0. If the ID lookup throws, the activity still starts, only
                    // without the "ID" extra.
                    intent.putExtra("ID", jsondata.getJSONObject(position-1).getString("ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // Initial load with the default filters.
        base_videogetlist();
    }

    /*
    * 全部视频*/

    public void base_videogetlist() {
        // The dialog is shown on every call and dismissed in both the success and the failure
        // callback.
        dia.show();
        RequestParams ajaxParams = new RequestParams();
        ajaxParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // The page is always 1; more rows come only from a larger COUNT.
        ajaxParams.addQueryStringParameter("page", "1");
        ajaxParams.addQueryStringParameter("count", COUNT + "");
        ajaxParams.addQueryStringParameter("keywords", homepager_search.getText().toString());
        ajaxParams.addQueryStringParameter("belong", comprehen02);
        ajaxParams.addQueryStringParameter("type", sptype);
        // Each request gets a "Kuno" value made of two Utils.getrandom() results joined as text.
        ajaxParams.addQueryStringParameter("Kuno", "" + Utils.getrandom() + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videogetlist, ajaxParams, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KunoS---全部视频", "" + responseInfo.result);
                try {
                    JSONObject jsonbject = new JSONObject(responseInfo.result);
                    String status = jsonbject.getString("status");
                    // Only status "200" replaces the rows; any other status or a parse error
                    // leaves the previous list on screen.
                    if ("200".equals(status)) {
                        jsondata = jsonbject.getJSONArray("data");
                        lookadapter.notifyDataSetChanged();
                        // Pull-up is switched on only once at least 20 rows come back (length >
                        // 19), i.e. a full first batch.
                        if (jsondata.length() > 19) {
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the dialog closes even when parsing failed.
                dia.dismiss();

                /*延时结束刷新*/
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KunoF-全部视频", msg);
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_we_back:
                finish();
                break;
            // Closing the search bar clears the keyword before reloading, so this request goes out
            // with an empty "keywords" value; COUNT is kept as it was.
            case R.id.activity_search_submit:
                activity_eke_tang_ll.setVisibility(View.GONE);
                activity_search_submit.setVisibility(View.GONE);

                home_title_more.setVisibility(View.VISIBLE);
                about_we_back.setVisibility(View.VISIBLE);
                homepager_search.setText("");

                base_videogetlist();
                break;
            // Opens the search bar in place of the title buttons, then focuses the field and
            // toggles the soft keyboard.
            case R.id.home_title_more:
                activity_eke_tang_ll.setVisibility(View.VISIBLE);
                activity_search_submit.setVisibility(View.VISIBLE);
                home_title_more.setVisibility(View.GONE);
                about_we_back.setVisibility(View.GONE);
                //获取焦点 并唤起键盘
                homepager_search.setFocusable(true);
                homepager_search.setFocusableInTouchMode(true);
                homepager_search.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // The picker popup, its views and its adapters are rebuilt on every tap.
            case R.id.activity_eke_type_rl:
                initcategorySelectPopup();
                break;
            // Each tab moves the cursor, stores its type and reloads; COUNT is not reset here.
            case R.id.activity_shi_pin_manger_01:
                startanim(0);
                sptype = "全部";
                base_videogetlist();
                break;
            case R.id.activity_shi_pin_manger_02:
                startanim(1);
                sptype = "课堂实录";
                base_videogetlist();
                break;
            case R.id.activity_shi_pin_manger_03:
                startanim(2);
                sptype = "微课视频";
                base_videogetlist();
                break;
            case R.id.activity_shi_pin_manger_04:
                startanim(3);
                sptype = "课余训练";
                base_videogetlist();
                break;
        }
    }

    private void initcategorySelectPopup() {

        View contentView = View.inflate(this, R.layout.category_popwindow, null);
        select_goods_type_summary = (ListView) contentView.findViewById(R.id.select_goods_type_summary);
        select_goods_type_describe = (ListView) contentView.findViewById(R.id.select_goods_type_describe);

        selectschooladapter1 = new SelectSchoolAdapter(wordlsit, 0);
        select_goods_type_summary.setAdapter(selectschooladapter1);
        // Defaults to the first entry's second-level list, then switches to the entry whose title
        // matches comprehen01, so reopening the popup shows the last chosen group.
        chile = wordlsit.get(0).criname;
        for (WordBean w : wordlsit) {
            if (w.title.equals(comprehen01)) {
                chile = w.criname;
            }
        }
        selectschooladapter2 = new SelectSchoolAdapter2(chile, 0);
        select_goods_type_describe.setAdapter(selectschooladapter2);

        select_goods_type_summary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A first-level tap only moves the highlight and swaps the second-level list; no
                // request is sent until a second-level item is chosen.
                comprehen01 = wordlsit.get(position).title;
                selectschooladapter1.notifyDataSetChanged();
                chile = wordlsit.get(position).criname;
                selectschooladapter2 = new SelectSchoolAdapter2(chile, 0);
                select_goods_type_describe.setAdapter(selectschooladapter2);
            }
        });

        select_goods_type_describe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a grade updates the button text and comprehen02, restarts at 20 rows,
                // reloads and closes the popup.
                activity_eke_type_rl.setText(chile.get(position));
                comprehen02 = chile.get(position);
                COUNT = 20;
                base_videogetlist();
                typeSelectPopup.dismiss();
            }
        });

        // Width matches the anchor tab bar and height starts at the full screen height; focusable
        // lets outside taps and Back dismiss it.
        typeSelectPopup = new PopupWindow(contentView,
                activity_more_tab_view.getWidth(), screenHeight, true);
        Drawable drawable = ContextCompat.getDrawable(ShiPinMangerActivity.this, R.drawable.bg_corner);
        typeSelectPopup.setBackgroundDrawable(drawable);
        typeSelectPopup.setFocusable(true);
        typeSelectPopup.setOutsideTouchable(true);
        typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeSelectPopup.dismiss();
            }
        });
        if ((typeSelectPopup == null) || typeSelectPopup.isShowing()) {
            return;
        }
        // On API 24 and above the height is cut to the space below the anchor, e.g. a 1920-pixel
        // screen with the anchor's bottom at 400 gives 1520; both branches drop the popup 10
        // pixels below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0以上
            Rect visibleFrame = new Rect();
            activity_more_tab_view.getGlobalVisibleRect(visibleFrame);
            int height = activity_more_tab_view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            typeSelectPopup.setHeight(height);
            typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
        } else {
            typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
        }
    }

    /**
     * Each WordBean pairs a title with its second-level names. The first pairs "全部" with itself,
     * so the defaults of comprehen01 and comprehen02 match entry 0 and its only child.
     */
    private void setData() {
        WordBean wordbeanall = new WordBean();
        wordbeanall.title = "全部";
        wordbeanall.criname.add("全部");
        wordlsit.add(wordbeanall);

        WordBean wordbeanfl = new WordBean();
        wordbeanfl.title = "幼儿";
        wordbeanfl.criname.add("幼儿体育");
        wordlsit.add(wordbeanfl);

        WordBean wordbeanx = new WordBean();
        wordbeanx.title = "小学";
        wordbeanx.criname.add("一年级");
        wordbeanx.criname.add("二年级");
        wordbeanx.criname.add("三年级");
        wordbeanx.criname.add("四年级");
        wordbeanx.criname.add("五年级");
        wordbeanx.criname.add("六年级");
        wordlsit.add(wordbeanx);

        WordBean wordbeanz = new WordBean();
        wordbeanz.title = "初中";
        wordbeanz.criname.add("初一");
        wordbeanz.criname.add("初二");
        wordbeanz.criname.add("初三");
        wordlsit.add(wordbeanz);

        WordBean wordbeang = new WordBean();
        wordbeang.title = "高中";
        wordbeang.criname.add("高一");
        wordbeang.criname.add("高二");
        wordbeang.criname.add("高三");
        wordlsit.add(wordbeang);
    }

    /**
     * 初始化图片的位移像素
     */
    private void initImageView() {
        // Cursor width is the selected-tab bitmap's width minus 10 pixels.
        lineWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_tag_selected).getWidth() - 10;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Centers the cursor in the first tab slot: with a 1080-pixel screen each slot is 216
        // wide, and a lineWidth of 100 gives offset (216 - 100) / 2 = 58.
        offset = (dm.widthPixels / TAB_COUNT - lineWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The matrix shifts the image inside the ImageView; later TranslateAnimations move the
        // view from there.
        cursorIv.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 移动图片的动画
     */

    public void startanim(int index) {
        // Equals one tab slot, since offset was half of the slot minus lineWidth: 58 * 2 + 100 =
        // 216 in the example above.
        int one = offset * 2 + lineWidth; //即pos 1 的左边的距离，也就是每个tab的宽度
        float X = current_index * one;
        // The target is the tab start. Moving to index 2 gives 2 * 216 = 432,
        // starting from current_index * 216.
        float x2 = index * one;
        TranslateAnimation anim = new TranslateAnimation(X, x2, 0, 0);//平移动画
        // Fill-after keeps the cursor at the end position, and the next animation starts from
        // current_index * one, so successive moves line up.
        anim.setFillAfter(true);
        anim.setDuration(500);
        cursorIv.startAnimation(anim);

        // The old tab is reset before the new one is colored, so tapping the current tab again
        // leaves it colored.
        titles[current_index].setTextColor(Color.BLACK);
        titles[index].setTextColor(getResources().getColor(R.color.colorPrimary));

        current_index = index;
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points to this instance, so a newer instance that set
        // it first stays reachable.
        if (shipinmangeractivity == this) {
            shipinmangeractivity = null;
        }
        super.onDestroy();
    }

    class LookAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Row count follows jsondata, which is replaced and then followed by
            // notifyDataSetChanged after each successful request.
            return jsondata.length();
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no item objects or ids; the click listener reads the ID from jsondata
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so the child views are looked up
            // once per inflated row.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(ShiPinMangerActivity.this, R.layout.ekt_item, null);
                holder = new ViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);
                holder.look_item_sg = (ImageView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_share = (TextView) convertView.findViewById(R.id.look_item_share);
                holder.look_item_pl = (TextView) convertView.findViewById(R.id.look_item_pl);
                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);
                convertView.setTag(holder);
            }


            try {
                // SUM2 fills the comment label and SUM1 the like label; a missing key throws and
                // stops the remaining fields for that row from being set.
                holder.look_item_pl.setText("评论·" + jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText("点赞·" + jsondata.getJSONObject(position).getString("SUM1"));
                Utils.BJSloadImg(ShiPinMangerActivity.this, jsondata.getJSONObject(position).getString("IMAGE"), holder.look_item_sg);
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }


    }

    /**
     * Holds a row's child views so getView can skip findViewById on recycled rows.
     */
    class ViewHolder {
        TextView look_item_share;
        TextView look_item_pl;
        TextView look_item_username;
        CircularImage look_item_pic;
        TextView look_item_content;
        ImageView look_item_sg;
        RelativeLayout look_item_zan_ll;
    }

    class SelectSchoolAdapter extends BaseAdapter {
        List<WordBean> WordBean;
        int current_inde;

        public SelectSchoolAdapter(List<WordBean> WordBean, int current_inde) {
            this.WordBean = WordBean;
            this.current_inde = current_inde;
        }

        @Override
        public int getCount() {
            return WordBean.size();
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

            // Every call inflates a fresh row rather than reusing convertView.
            View view = View.inflate(ShiPinMangerActivity.this, R.layout.selectcategory_item, null);
            TextView selectschool_item_name = (TextView) view.findViewById(R.id.selectschool_item_name);
            // The entry whose title equals comprehen01 is drawn in the accent color;
            // notifyDataSetChanged after a first-level tap re-runs this check.
            if (comprehen01.equals(WordBean.get(position).title)) {
                selectschool_item_name.setTextColor(Color.parseColor("#1db584"));
            } else {
                selectschool_item_name.setTextColor(Color.parseColor("#666666"));
            }
            selectschool_item_name.setText(WordBean.get(position).title);
            selectschool_item_name.setGravity(Gravity.CENTER);
            return view;
        }
    }

    class SelectSchoolAdapter2 extends BaseAdapter {
        List<String> WordBean;
        int current_inde;

        public SelectSchoolAdapter2(List<String> WordBean, int current_inde) {
            this.WordBean = WordBean;
            this.current_inde = current_inde;
        }

        @Override
        public int getCount() {
            return WordBean.size();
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

            View view = View.inflate(ShiPinMangerActivity.this, R.layout.selectcategory_item, null);
            TextView selectschool_item_name = (TextView) view.findViewById(R.id.selectschool_item_name);
            // Highlights the name equal to comprehen02, the grade currently sent as "belong".
            if (comprehen02.equals(WordBean.get(position))) {
                selectschool_item_name.setTextColor(Color.parseColor("#1db584"));
            } else {
                selectschool_item_name.setTextColor(Color.parseColor("#666666"));
            }
            selectschool_item_name.setText(WordBean.get(position));
            return view;
        }
    }
    /*刷新动画*/

    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        /**
         * Runs off the main thread; onPostExecute then stops the list's refresh indicator on the
         * main thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Waits one second; an interrupt only shortens the wait.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 告诉PullToRefreshListView数据已经准备好，可以刷新界面了
            campus_nlsv.onRefreshComplete();
        }
    }
}
