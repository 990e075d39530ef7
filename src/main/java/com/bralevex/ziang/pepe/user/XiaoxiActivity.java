/*
 * Shows a three-tab message list (回复, 点赞, 通知) for the user id stored under USER_ID, loaded from
 * the server as a JSON array and drawn by an inner adapter inside a pull-to-refresh list. The
 * field local holds the selected tab and is shared by the tab buttons, the refresh and click
 * listeners, the loader and the adapter; requests send it as type local + 1. Every list load goes
 * through base_squaregetmemberlist, which replaces jsondata, redraws the list, updates that tab's
 * unread dot and ends any refresh through FinishRefresh. Tapping a row reports it as read and
 * reloads; on the reply tab it also fetches the linked video, article or square post and opens its
 * detail screen. Pulling down marks the whole tab read before reloading, and pulling up reloads
 * with 20 more rows.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.bean.ChannelItem;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.home.DataActivity;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ColumnHorizontalScrollView;
import com.bralevex.ziang.pepe.view.TextNumButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoxiActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    @ViewInject(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;//横向滚动栏控件
    @ViewInject(R.id.mRadioGroup_content)
    LinearLayout mRadioGroup_content;//线性布局
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;
    /**
     * Index in this list equals the tab's view id, its child index in mRadioGroup_content and the
     * value stored in local.
     */
    private List<ChannelItem> channelItems = new ArrayList<>();//栏目列表实体
    private int mScreenWidth = 0; //屏幕宽度
    private int mItemWidth = 0;//item的宽度
    public int screenWidth;
    public int screenHeight;
    /**
     * Read only while the tabs are built, to mark tab 0 selected; later selection is tracked in
     * local.
     */
    private int columnSelectIndex = 0;//滚动的index值
    /**
     * Selected tab, 0 to 2. Requests send type local + 1, so tab 0 asks for type 1 and tab 2 for
     * type 3.
     */
    private int local = 0;
    HttpDialog dia;
    /**
     * Number of rows asked for from page 1. Paging never moves past page 1: each pull up raises
     * this to 40, 60 and so on, and the whole list is fetched again with the larger count.
     */
    int COUNT = 20;
    @ViewInject(R.id.activity_xiaoxi_num1)
    ImageView activity_xiaoxi_num1;
    @ViewInject(R.id.activity_xiaoxi_num2)
    ImageView activity_xiaoxi_num2;
    @ViewInject(R.id.activity_xiaoxi_num3)
    ImageView activity_xiaoxi_num3;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        // Must come before the listener on about_we_back and every other use of an injected view.
        ViewUtils.inject(this);
        about_we_back.setOnClickListener(this);
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        //设置statusbar为白色
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds, so the
        // flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        // Order sets the tab indexes: 0 is 回复, 1 is 点赞, 2 is 通知.
        channelItems.add(new ChannelItem("回复", "回复"));
        channelItems.add(new ChannelItem("点赞", "点赞"));
        channelItems.add(new ChannelItem("通知", "通知"));
        // initWindow has to run before initTabColumn, which sizes each tab as screenWidth / 3;
        // with screenWidth still 0 the tabs would get zero width.
        initWindow();
        try {
            initTabColumn();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sets all three unread dots from MainActivity's counters before the first load; each load
        // then corrects only the dot of the tab being shown.
        upnum();
        // jsondata must be non-null before the adapter is attached, because getCount calls
        // jsondata.length() as soon as the list asks for rows.
        jsondata = new JSONArray();
        xiaoxiAdapter = new XiaoxiAdapter();
        campus_nlsv.setAdapter(xiaoxiAdapter);
        // Proxy (false, true) is the bottom load-more indicator and (true, false) the top refresh
        // indicator.
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");// 刚下拉时显示
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");// 下拉到一定距离时显示
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时显示
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");// 下拉到一定距离时显示
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {// 刷新回调

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Same mapping as local + 1: tab 0 sends "1", tab 1 sends "2", and any other value
                // sends "3".
                if (local == 0) {
                    base_xxzxlistall("1");
                } else if (local == 1) {
                    base_xxzxlistall("2");
                } else {
                    base_xxzxlistall("3");
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With COUNT at 20, one pull up asks for 40 rows of page 1, and the response
                // replaces jsondata with the longer list.
                COUNT = COUNT + 20;
                base_squaregetmemberlist();
            }

        });
        // Every tab first reports the row as read through base_xxzxchange, whose success reloads
        // the current tab so the row marker and unread dot update.
        campus_nlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (local == 0) {
                    //回复
                    try {
                        // Here position is one past the jsondata index (position 1 reads entry 0),
                        // while the adapter's getView uses position directly.
                        base_xxzxchange(jsondata.getJSONObject(position - 1).getString("XXZX_ID"));
                        // Keywords are tested in the order 视频, 文章, 广场, so a TEXT containing
                        // several opens only the first match, and a TEXT with none opens nothing
                        // beyond the read update. The detail request runs alongside the read
                        // request and sends the row's ID, not its XXZX_ID.
                        if (jsondata.getJSONObject(position - 1).getString("TEXT").contains("视频")) {
                            base_videofind(jsondata.getJSONObject(position - 1).getString("ID"));
                        } else if (jsondata.getJSONObject(position - 1).getString("TEXT").contains("文章")) {
                            base_textfind(jsondata.getJSONObject(position - 1).getString("ID"));
                        } else if (jsondata.getJSONObject(position - 1).getString("TEXT").contains("广场")) {
                            base_jiaoanfind(jsondata.getJSONObject(position - 1).getString("ID"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (local == 1) {
                    // 点赞
                    try {
                        base_xxzxchange(jsondata.getJSONObject(position - 1).getString("XXZX_ID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (local == 2) {
                    //通知
                    try {
                        base_xxzxchange(jsondata.getJSONObject(position - 1).getString("XXZX_ID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // First load, for tab 0 with COUNT 20; the list stays empty until this response arrives.
        base_squaregetmemberlist();
    }

    /**
     * Replaced wholesale by each successful load; the adapter reads it directly, so
     * notifyDataSetChanged must follow every reassignment.
     */
    JSONArray jsondata;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.about_we_back) {
            //点击返回按钮
            this.finish();
        }
    }

    /**
     * Stores the display size in pixels; only screenWidth is used in this class, for tab widths.
     */
    private void initWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 初始化顶部栏目
     */
    private void initTabColumn() throws JSONException {
        // Removing old tab views first keeps a repeated call from appending a second set of tabs.
        mRadioGroup_content.removeAllViews();

        int count = channelItems.size();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, null, null, null, null);
        for (int i = 0; i < count; i++) {
            //此处是tab的宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Three tabs at one third of the screen fill the width; on a 1080-pixel-wide screen
            // each tab is 360 pixels.
            params.width = screenWidth / 3;
            TextNumButton localTextView = new TextNumButton(this);
            localTextView.setTextSize(16);
            localTextView.setTextColor(Color.BLACK);
            localTextView.setGravity(Gravity.CENTER);
            //此处是padding值
            localTextView.setPadding(0, 25, 0, 25);
            // The view id is the tab index, from 0 to count - 1.
            localTextView.setId(i);
            localTextView.setText(channelItems.get(i).getChanneName());
            // Every tab starts with black text and the white underline; the highlight for tab 0 is
            // applied after the loop.
            localTextView.setSelected(false);
            localTextView.setTextColor(Color.parseColor("#000000"));
            Drawable img = getResources().getDrawable(
                    R.mipmap.white_line);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            localTextView.setCompoundDrawablePadding(20);
            //此处是下方小块的图片
            localTextView.setCompoundDrawables(null, null, null, img);
            if (columnSelectIndex == i) {
                localTextView.setSelected(true);
            }

            // On click, walks all tabs: every other tab is reset to black text and the white_line
            // underline, and the clicked one gets the green text and the press_line underline.
            localTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loop's i shadows the outer i; it is the child index, which equals the
                    // channel index because each tab is added at index i.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.setSelected(false);
                            localView.setTextColor(Color.parseColor("#000000"));
                            Drawable img = getResources().getDrawable(
                                    R.mipmap.white_line);
                            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                            localView.setCompoundDrawablePadding(20);
                            //此处是下方小块的图片
                            localView.setCompoundDrawables(null, null, null, img);
                        } else {
                            localView.setSelected(true);
                            localView.setTextColor(Color.parseColor("#1db584"));
                            Drawable img = getResources().getDrawable(
                                    R.mipmap.press_line);
                            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                            localView.setCompoundDrawablePadding(20);
                            //此处是下方小块的图片
                            localView.setCompoundDrawables(null, null, null, img);

                            //点击头部按钮事件
                            try {
                                // Switching tabs keeps the current COUNT, so a tab opened after
                                // several pull-ups asks for that larger count as well.
                                local = i;
                                base_squaregetmemberlist();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            mRadioGroup_content.addView(localTextView, i, params);
        }

        try {
            // Gives tab 0 the same green text and press_line underline the click handler uses,
            // matching local's starting value of 0.
            TextView localView = (TextView) mRadioGroup_content.getChildAt(0);
            localView.setTextColor(Color.parseColor("#1db584"));
            Drawable img = getResources().getDrawable(
                    R.mipmap.press_line);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            localView.setCompoundDrawablePadding(20);
            //此处是下方小块的图片
            localView.setCompoundDrawables(null, null, null, img);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    XiaoxiAdapter xiaoxiAdapter;

    /**
     * Rows map one to one onto jsondata entries; getItem and getItemId return null and 0, and rows
     * are read by position from jsondata instead.
     */
    class XiaoxiAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated on every call, so convertView is never reused.
            convertView = View.inflate(XiaoxiActivity.this, R.layout.xiaoxi_layout, null);
            TextView xiaoxi_layout_title = (TextView) convertView.findViewById(R.id.xiaoxi_layout_title);
            TextView xiaoxi_layout_text = (TextView) convertView.findViewById(R.id.xiaoxi_layout_text);
            TextView xiaoxi_layout_content = (TextView) convertView.findViewById(R.id.xiaoxi_layout_content);
            ImageView xiaoxi_layout_isread = (ImageView) convertView.findViewById(R.id.xiaoxi_layout_isread);
            try {
                // The title is always "name：TEXT" styled by spanString. Square messages append two
                // spaces and CONTENT when present, article messages fall back to 无名 when NICK is
                // missing, and every other row reads NICK with getString and so needs it.
                if (jsondata.getJSONObject(position).getString("TEXT").contains("广场")) {
                    //广场显示：昵称：消息内容  广场内容
                    if (jsondata.getJSONObject(position).has("CONTENT")) {
                        spanString(jsondata.getJSONObject(position).getString("NICK") + "：" + jsondata.getJSONObject(position).getString("TEXT") + "  " + jsondata.getJSONObject(position).getString("CONTENT"), xiaoxi_layout_title);
                    } else {
                        spanString(jsondata.getJSONObject(position).getString("NICK") + "：" + jsondata.getJSONObject(position).getString("TEXT"), xiaoxi_layout_title);
                    }
                } else if (jsondata.getJSONObject(position).getString("TEXT").contains("文章")) {
                    //文章显示：昵称：消息内容（无昵称则显示无名）

                    if (jsondata.getJSONObject(position).has("TITLE")) {
                        if (jsondata.getJSONObject(position).has("NICK")) {
                            spanString(jsondata.getJSONObject(position).getString("NICK") + "：" + jsondata.getJSONObject(position).getString("TEXT"), xiaoxi_layout_title);
                        } else {
                            spanString("无名：" + jsondata.getJSONObject(position).getString("TEXT"), xiaoxi_layout_title);
                        }
                    } else {
                        if (jsondata.getJSONObject(position).has("NICK")) {
                            spanString(jsondata.getJSONObject(position).getString("NICK") + "：" + jsondata.getJSONObject(position).getString("TEXT"), xiaoxi_layout_title);
                        } else {

                            spanString("无名：" + jsondata.getJSONObject(position).getString("TEXT"), xiaoxi_layout_title);
                        }
                    }
                } else {
                    spanString(jsondata.getJSONObject(position).getString("NICK") + "：" + jsondata.getJSONObject(position).getString("TEXT"), xiaoxi_layout_title);
                }
                // CREATED is shown exactly as the JSON holds it, with no reformatting.
                xiaoxi_layout_content.setText(jsondata.getJSONObject(position).getString("CREATED"));
                // The CONTENT line appears only on the reply tab (local 0); on the other tabs it
                // is hidden even when CONTENT exists.
                if (jsondata.getJSONObject(position).has("CONTENT")) {
                    if (local == 0) {
                        xiaoxi_layout_text.setVisibility(View.VISIBLE);
                        xiaoxi_layout_text.setText(jsondata.getJSONObject(position).getString("CONTENT"));
                    } else {
                        xiaoxi_layout_text.setVisibility(View.GONE);
                    }
                } else {
                    xiaoxi_layout_text.setVisibility(View.GONE);
                }
                // ISREAD is compared as a string: "0" shows the unread marker and any other value
                // hides it.
                if (jsondata.getJSONObject(position).getString("ISREAD").equals("0")) {
                    //未读
                    xiaoxi_layout_isread.setVisibility(View.VISIBLE);
                } else {
                    //已读
                    xiaoxi_layout_isread.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // A missing key throws JSONException, which is only logged; the row is still
                // returned with whatever was filled before the failure, and unset views keep the
                // layout's defaults.
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Shows the loading dialog and fetches page 1 of the current tab. Both callbacks dismiss the
     * dialog and start FinishRefresh, so a pull gesture that led to this load is always closed.
     */
    public void base_squaregetmemberlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("type", "" + (local + 1));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // Each request in this class carries a fresh value from Utils.getrandom() under "Ziang".
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_xxzxgetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---我的消息", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only status "200" updates the list; any other status shows the server's msg
                    // and leaves jsondata unchanged.
                    if ("200".equals(jsonObject.getString("status"))) {
                        // Replaces rather than appends: with COUNT at 40 the response holds up to
                        // 40 rows from the top, and the list is redrawn from them.
                        jsondata = jsonObject.getJSONArray("data");
                        xiaoxiAdapter.notifyDataSetChanged();
                        //判断是否还有数据
                        if (jsondata.length() > 19) {
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Hides the current tab's dot, then the loop below shows it again if any
                        // row has ISREAD "0"; the other tabs' dots keep their earlier state.
                        if (local == 0) {
                            activity_xiaoxi_num1.setVisibility(View.GONE);
                        } else if (local == 1) {
                            activity_xiaoxi_num2.setVisibility(View.GONE);
                        } else {
                            activity_xiaoxi_num3.setVisibility(View.GONE);
                        }
                        //检测当前选项是否有未读的，有则显示图标
                        for (int i = 0; i < jsondata.length(); i++) {
                            if (jsondata.getJSONObject(i).getString("ISREAD").equals("0")) {
                                //未读
                                if (local == 0) {
                                    //回复
                                    activity_xiaoxi_num1.setVisibility(View.VISIBLE);
                                } else if (local == 1) {
                                    //点赞
                                    activity_xiaoxi_num2.setVisibility(View.VISIBLE);
                                } else {
                                    //通知
                                    activity_xiaoxi_num3.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Resets the flag that onResume checks, so later resumes do not reload
                        // again until the flag is set back to "OK".
                        PreferenceUtil.putString("删除广场", "No");
                    } else {
                        ToastUtil.showContent(XiaoxiActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both the success and the JSON-error path, since the catch does not
                // return.
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-我的消息", s);
                ToastUtil.showContent(XiaoxiActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Every caller in this class builds value with a full-width colon after the name, so idx found
     * below is at least 0.
     */
    private void spanString(String value, TextView x_name) {
        SpannableString ss = new SpannableString(value);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        int idx = value.indexOf("：");
        // For "无名：有人回复", idx is 2, so only 无名 gets the colour.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#085087")), 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        // The bold span covers the first five characters, or the whole text if it is shorter. For
        // "小明：回复了你", idx is 2, so "小明" is coloured and "小明：回复" is bold.
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, Math.min(5, value.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置粗体
        x_name.setText(ss);
    }

    /**
     * Reports one message as read by its XXZX_ID. No dialog is shown here; on status "200" it
     * reloads the current tab, which shows its own dialog, and on failure it only shows a toast.
     */
    private void base_xxzxchange(String xxtzid) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("xxtzid", xxtzid);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        Log.e("Ziang", (local + 1) + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_xxzxchange, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---读", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        base_squaregetmemberlist();
                    } else {
                        ToastUtil.showContent(XiaoxiActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-读", s);
                ToastUtil.showContent(XiaoxiActivity.this, "请求异常，请稍后重试");
            }
        });
    }

    /**
     * Looks up a video by id and, on status "200", opens ShiPinActivity with type "XiaoxiActivity"
     * and the video's ID from the response; otherwise it only shows a message. The dialog is
     * dismissed on every callback path.
     */
    private void base_videofind(String videoid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videoid", videoid);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videofind, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---视频详情", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {

                        // Only data.ID is passed on; the rest of the response is not forwarded.
                        Intent intent = new Intent(XiaoxiActivity.this, ShiPinActivity.class);
                        intent.putExtra("type", "XiaoxiActivity");
                        intent.putExtra("ID", jsonObject.getJSONObject("data").getString("ID"));

                        startActivity(intent);
                    } else {
                        ToastUtil.showContent(XiaoxiActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-视频详情", s);
                ToastUtil.showContent(XiaoxiActivity.this, "请求异常，请稍后重试");
                dia.dismiss();

            }
        });
    }

    /**
     * Fetches one article for the current user and, on status "200", opens DataActivity with the
     * article's fields as extras and type "外部".
     */
    private void base_textfind(String textid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textfind, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---文章详情", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {

                        Intent intent = new Intent(XiaoxiActivity.this, DataActivity.class);
                        intent.putExtra("type", "外部");
                        Utils.putIntent(intent);
                        // Extras are copied in order, and a missing key stops the copying at that
                        // point, yet the screen still starts with the extras set so far. IMAGE is
                        // the only optional field and is left out when absent.
                        try {
                            intent.putExtra("TEXT_ID", jsonObject.getJSONObject("data").getString("TEXT_ID"));
                            intent.putExtra("TYPE", jsonObject.getJSONObject("data").getString("TYPE"));
                            intent.putExtra("SUM2", jsonObject.getJSONObject("data").getString("SUM2"));
                            intent.putExtra("SUM1", jsonObject.getJSONObject("data").getString("SUM1"));
                            intent.putExtra("MEMBERID", jsonObject.getJSONObject("data").getString("MEMBERID"));
                            intent.putExtra("NICK", jsonObject.getJSONObject("data").getString("NICK"));
                            intent.putExtra("SUM3", jsonObject.getJSONObject("data").getString("SUM3"));
                            intent.putExtra("BELONG", jsonObject.getJSONObject("data").getString("BELONG"));
                            intent.putExtra("CREATED", jsonObject.getJSONObject("data").getString("CREATED"));
                            intent.putExtra("TITLE", jsonObject.getJSONObject("data").getString("TITLE"));
                            intent.putExtra("CONTENT", jsonObject.getJSONObject("data").getString("CONTENT"));
                            intent.putExtra("AVATAR", jsonObject.getJSONObject("data").getString("AVATAR"));
                            intent.putExtra("iscollection", jsonObject.getJSONObject("data").getString("iscollection"));
                            intent.putExtra("isattention", jsonObject.getJSONObject("data").getString("isattention"));
                            intent.putExtra("islike", jsonObject.getJSONObject("data").getString("islike"));
                            intent.putExtra("LIULAN", jsonObject.getJSONObject("data").getString("LIULAN"));
                            if (jsonObject.getJSONObject("data").has("IMAGE")) {
                                intent.putExtra("IMAGE", jsonObject.getJSONObject("data").getString("IMAGE"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    } else {
                        ToastUtil.showContent(XiaoxiActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-文章详情", s);
                ToastUtil.showContent(XiaoxiActivity.this, "请求异常，请稍后重试");
                dia.dismiss();

            }
        });

    }

    /**
     * Fetches one square post for the current user and opens SquareActivity with its fields,
     * following the same pattern as base_textfind.
     */
    private void base_jiaoanfind(String squareid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("squareid", squareid + "");
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoanfind, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---广场详情", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        Intent intent = new Intent(XiaoxiActivity.this, SquareActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "外部");
                        try {
                            intent.putExtra("SQUARE_ID", jsonObject.getJSONObject("data").getString("SQUARE_ID"));
                            intent.putExtra("SUM2", jsonObject.getJSONObject("data").getString("SUM2"));
                            intent.putExtra("SUM1", jsonObject.getJSONObject("data").getString("SUM1"));
                            intent.putExtra("MEMBERID", jsonObject.getJSONObject("data").getString("MEMBERID"));
                            intent.putExtra("NICK", jsonObject.getJSONObject("data").getString("NICK"));
                            intent.putExtra("SUM3", jsonObject.getJSONObject("data").getString("SUM3"));
                            intent.putExtra("CREATED", jsonObject.getJSONObject("data").getString("CREATED"));
                            intent.putExtra("CONTENT", jsonObject.getJSONObject("data").getString("CONTENT"));
                            intent.putExtra("AVATAR", jsonObject.getJSONObject("data").getString("AVATAR"));
                            intent.putExtra("TYPE", jsonObject.getJSONObject("data").getString("TYPE"));
                            intent.putExtra("iscollection", jsonObject.getJSONObject("data").getString("iscollection"));
                            intent.putExtra("islike", jsonObject.getJSONObject("data").getString("islike"));
                            // Unlike IMAGE in base_textfind, IMAGES and VIDEO are always put, as
                            // an empty string when the response lacks them.
                            if (jsonObject.getJSONObject("data").has("IMAGES")) {
                                intent.putExtra("IMAGES", jsonObject.getJSONObject("data").getString("IMAGES"));
                            } else {
                                intent.putExtra("IMAGES", "");
                            }

                            if (jsonObject.getJSONObject("data").has("VIDEO")) {
                                intent.putExtra("VIDEO", jsonObject.getJSONObject("data").getString("VIDEO"));
                            } else {
                                intent.putExtra("VIDEO", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    } else {
                        ToastUtil.showContent(XiaoxiActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-教案详情", s);
                ToastUtil.showContent(XiaoxiActivity.this, "请求异常，请稍后重试");
                dia.dismiss();

            }
        });

    }

    /**
     * Sets each tab's dot from MainActivity.mainactivity's num1 to num3: non-zero shows it, zero
     * hides it. When that static reference is null, the dots keep their layout defaults.
     */
    private void upnum() {
        if (MainActivity.mainactivity != null) {
            if (MainActivity.mainactivity.num1 != 0) {
                activity_xiaoxi_num1.setVisibility(View.VISIBLE);
            } else {
                activity_xiaoxi_num1.setVisibility(View.GONE);
            }

            if (MainActivity.mainactivity.num2 != 0) {
                activity_xiaoxi_num2.setVisibility(View.VISIBLE);
            } else {
                activity_xiaoxi_num2.setVisibility(View.GONE);
            }

            if (MainActivity.mainactivity.num3 != 0) {
                activity_xiaoxi_num3.setVisibility(View.VISIBLE);
            } else {
                activity_xiaoxi_num3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onResume also runs right after onCreate, so a first start with the flag at "OK" issues two
     * loads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab only when the shared flag "删除广场" equals "OK"; a successful load
        // sets it to "No".
        if (PreferenceUtil.getString("删除广场", "").equals("OK")) {
            base_squaregetmemberlist();
        }
    }

    /**
     * Marks every message of the given type read. On status "200" it resets COUNT and reloads, and
     * that load's callback ends the pull-down; on any other status, unparsable JSON or failure it
     * starts FinishRefresh itself, so each path ends the refresh.
     */
    private void base_xxzxlistall(String type) {
        Log.e("Ziang9527", "" + type);
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("type", type + "");
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_xxzxlistall, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---更改所有已读", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // Going back to 20 rows means a pull down also undoes any earlier
                        // pull-ups.
                        COUNT = 20;
                        base_squaregetmemberlist();
                    } else {
                        ToastUtil.showContent(XiaoxiActivity.this, jsonObject.getString("msg"));
                        new FinishRefresh().execute();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    new FinishRefresh().execute();
                }
                dia.dismiss();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-更改所有已读", s);
                ToastUtil.showContent(XiaoxiActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();

            }
        });
    }

    /**
     * Ends a refresh gesture about one second later: doInBackground sleeps off the main thread,
     * and onPostExecute, which runs on the main thread, calls onRefreshComplete.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupt only shortens the wait; onRefreshComplete still follows.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Clears the list's refreshing state so its indicator goes away.
            campus_nlsv.onRefreshComplete();
        }
    }
}
