/*
 * Shows the home tab: a pull-to-refresh list whose header holds a rotating banner and a strip of
 * category tabs, with the chosen category's articles listed below. initData builds the header,
 * then either downloads the categories or rebuilds them from preferences. initTabColumn then draws
 * the tabs and starts base_textgetlist for the first tab, while base_adgetlist fills the banner.
 * The list and banner adapters read the JSON arrays jsondata and banner, and each successful
 * response replaces the matching array whole; the fields COUNT and belong carry the item count and
 * the category into every list request. Like and unlike requests go to separate endpoints for
 * video rows (TYPE "4") and other rows, and reload the list once the server accepts them, while
 * all requests share one HttpDialog that is shown as a request starts and dismissed by its
 * callback.
 */
package com.bralevex.ziang.pepe.pager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.bean.ChannelItem;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.home.DataActivity;
import com.bralevex.ziang.pepe.home.InformationActivity;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.home.SelectiveClassificationActivity;
import com.bralevex.ziang.pepe.home.WZShiPinActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.ColumnHorizontalScrollView;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the header's add-category icon, the one view given this
 * listener; every other clickable view gets its own anonymous listener that captures the row
 * position or tab it belongs to.
 */
public class HomeOnePager extends Fragment implements View.OnClickListener {

    /**
     * Points at the instance whose initData ran most recently, so other code can reach the live
     * fragment; onDestroy clears it only while it still points at the instance being destroyed.
     */
    public static HomeOnePager homeonepager;

    private View new_v_01, new_v_02;
    /**
     * Like icons for list rows, loaded once in initData with bounds already set, so rows can pass
     * them straight to setCompoundDrawables; rows whose islike is "1" get drawabledown and all
     * others drawableup.
     */
    Drawable drawableup;
    Drawable drawabledown;
    Drawable drawableupxin;
    Drawable drawabledownxin;
    LinearLayout home_banner_rl;
    private LookAdapter lookadapter;
    PullToRefreshListView home_data;
    ListView listview;
    HttpDialog dia;
    ImageView home_home_addbq;

    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    LinearLayout mRadioGroup_content;
    /**
     * Tab entries in display order. In both the download path and the preference path, index 0 is
     * the "全部" entry added before the real categories, and each tab view's id equals its index
     * here.
     */
    private List<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    /**
     * Index of the tab marked selected when the strip is built; nothing in this class assigns it
     * after declaration, so tab 0 is the one marked.
     */
    private int columnSelectIndex = 0;

    /**
     * Root view kept across onCreateView calls so that initData, and the requests it starts, run
     * once per fragment instance rather than on every view recreation.
     */
    View view;

    public int index = 0;

    private RollPagerView rollPagerView;

    /**
     * Banner entries from the last successful base_adgetlist response; each object supplies IMAGE
     * for its page and CONTENT for the screen opened when that page is tapped.
     */
    private JSONArray banner;
    private View homehead;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only when view is null means a fragment whose view is recreated reuses the
        // same root and keeps its loaded list, tabs and banner instead of requesting them again.
        if (view == null) {
            view = inflater
                    .inflate(R.layout.pager_one_home, container, false);
            initData();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance's destroy from clearing the reference after a
        // newer instance has already stored itself in its own initData.
        if (homeonepager == this) {
            homeonepager = null;
        }
    }

    private void initData() {
        homeonepager = this;
        dia = new HttpDialog(getActivity());//创建
        // A dim amount of zero leaves the screen behind the loading dialog undimmed; since outside
        // touches cannot cancel it, the dialog closes only when a request callback dismisses it.
        dia.getWindow().setDimAmount(0f);
        dia.setCanceledOnTouchOutside(false);//点击外部不可取消
        drawableup = getResources().getDrawable(R.mipmap.zan_ic);
        // setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to the
        // intrinsic size first; without them the icon would take no space and not appear.
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.zan_green);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        drawableupxin = getResources().getDrawable(R.mipmap.xin_gcic);
        drawableupxin.setBounds(0, 0, drawableupxin.getIntrinsicWidth(), drawableupxin.getIntrinsicHeight());
        drawabledownxin = getResources().getDrawable(R.mipmap.xin_green);
        drawabledownxin.setBounds(0, 0, drawabledownxin.getIntrinsicWidth(), drawabledownxin.getIntrinsicHeight());
        // The header is inflated on its own, so the banner, tab strip and add icon are looked up
        // in homehead, while the list itself is looked up in the fragment's root view.
        homehead = View.inflate(getActivity(), R.layout.home_header, null);
        rollPagerView = (RollPagerView) homehead.findViewById(R.id.home_title_mv);
        mRadioGroup_content = (LinearLayout) homehead.findViewById(R.id.mRadioGroup_content);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView)homehead. findViewById(R.id.mColumnHorizontalScrollView);
        home_home_addbq = (ImageView) homehead.findViewById(R.id.home_home_addbq);
        home_banner_rl = (LinearLayout)homehead. findViewById(R.id.home_banner_rl);
        home_data = (PullToRefreshListView) view.findViewById(R.id.home_data);

        // The header is added before any adapter is attached, which older ListView versions
        // require; it then scrolls with the rows as the list's first item.
        home_data.getRefreshableView().addHeaderView(homehead);

        home_home_addbq.setOnClickListener(this);

        // jsondata starts as an empty array so LookAdapter.getCount returns 0, rather than
        // failing, whenever the list is laid out before the first response arrives.
        lookadapter = new LookAdapter();
        jsondata = new JSONArray();
        // An empty saved category string means no categories were stored yet, so
        // base_homesortgetlist downloads and saves them; otherwise initMyTable rebuilds the tabs
        // from the saved strings. Both paths end in initTabColumn, which issues the first article
        // request for "全部".
        if (PreferenceUtil.getString("HOMESORTGETLIST", "").equals("")) {
            base_homesortgetlist();
        } else {
            initMyTable();
        }
        // Banners load alongside the categories, so two requests share the one dialog and
        // whichever response arrives first dismisses it.
        base_adgetlist();
        // The (false, true) proxy is the footer shown while pulling up to load more, and the
        // (true, false) proxy is the header shown while pulling down to refresh.
        home_data.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");// 刚上拉时，显示的提示
        home_data.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");// 上拉达到一定距离时，显示的提示
        home_data.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");// 加载时
        home_data.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        home_data.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");// 下拉达到一定距离时，显示的提示
        home_data.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时

        home_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down starts over at 20 items; calling setAdapter again resets the list
                // to its top before the reload, and the banner is refetched as well.
                COUNT = 20;
                home_data.setAdapter(lookadapter);
                base_textgetlist();
                base_adgetlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more requests page 1 again with 20 more items instead of asking for the
                // next page: after two pull-ups COUNT is 60, the request returns up to 60 items,
                // and they replace jsondata whole.
                COUNT = COUNT + 20;
                lookadapter.notifyDataSetChanged();
                base_textgetlist();
                base_adgetlist();
            }
        });
    }

    /**
     * Grid adapter for one row's thumbnails. array holds the row's image URLs, type is "2" for
     * video rows and "1" for others, and video and title are handed to PlayVideoActivity when a
     * video thumbnail is tapped.
     */
    class TentativeMoreAdapter extends BaseAdapter {
        String[] array;
        String type;
        String video;
        String title;

        public TentativeMoreAdapter(String[] array, String yes, String textId, String title) {
            super();
            this.array = array;
            this.type = yes;
            this.video = textId;
            this.title = title;
        }

        @Override
        public int getCount() {
            // At most three thumbnails are shown however many URLs the row has: one image gives
            // one cell, two give two, five give three.
            if (array.length < 3)
                return array.length;
            return 3;

        }

        @Override
        public Object getItem(int postion) {

            return null;
        }

        @Override
        public long getItemId(int postion) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // A single image uses the yy_tiem layout and several images use xx_tiem; the
                // choice depends on the whole array, so all cells of one grid share the same
                // layout.
                if (array.length == 1) {
                    convertView = View.inflate(getContext(), R.layout.yy_tiem, null);
                } else {
                    convertView = View.inflate(getContext(), R.layout.xx_tiem, null);
                }
                holder = new ViewHolder();
                holder.tentative_more_img = (ImageView) convertView
                        .findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img = (TextView) convertView
                        .findViewById(R.id.tentative_gif_img);
                convertView.setTag(holder);
            }
            Utils.BJSloadImg(getActivity(), array[position], holder.tentative_more_img);
            // Type "2" shows the play marker and makes the thumbnail itself open PlayVideoActivity
            // with VIDEO set to the row's TEXT_ID and TITLE set to its title; other rows hide the
            // marker.
            if (type.equals("2")) {
                holder.tentative_gif_img.setVisibility(View.VISIBLE);
                holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), PlayVideoActivity.class).putExtra("VIDEO", video).putExtra("TITLE",title));
                    }
                });
            } else {
                holder.tentative_gif_img.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Article rows from the last successful base_textgetlist response. LookAdapter reads it by
     * position both while binding and inside click listeners, so a click uses whatever array is
     * current when the tap happens, not the one present when the row was bound.
     */
    JSONArray jsondata;

    /**
     * One holder class serves both adapters: LookAdapter fills the row fields, while
     * TentativeMoreAdapter fills only tentative_more_img and tentative_gif_img.
     */
    class ViewHolder {
        TextView look_item_username;
        CircularImage look_item_pic;
        TextView look_item_content;
        TextView guangchang_item_guanzhu;
        ImageView guanchang_ic;
        TextView look_item_describe;
        ImageView tentative_more_img;
        TextView tentative_gif_img;
        NoScrollGridView look_item_sg;
        TextView look_item_zan, look_item_pl, look_item_share, look_item_attention;
        RelativeLayout look_item_zan_ll;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_home_addbq:
                Intent intent = new Intent(getActivity(), SelectiveClassificationActivity.class);
                Utils.putIntent(intent);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    //添加栏目
    private void initTabColumn() throws JSONException {
        // Rebuilds the whole tab strip from channelItems; removing the old views first keeps tabs
        // from doubling when the categories are rebuilt.
        mRadioGroup_content.removeAllViews();
        int count = channelItems.size();
        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, null, null,
                null, null);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView columnTextView = new TextView(getActivity());
            columnTextView.setTextSize(16);
            columnTextView.setTextColor(Color.BLACK);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(55, 15, 0, 15);
            // The view id is the tab's index, which matches both its child position in
            // mRadioGroup_content and its entry in channelItems.
            columnTextView.setId(i);
            columnTextView.setText(channelItems.get(i).getChanneName());
            columnTextView.setSelected(false);
            columnTextView.setTextColor(Color.parseColor("#000000"));
            Drawable drawable = getResources().getDrawable(R.mipmap.white_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            columnTextView.setCompoundDrawablePadding(20);
            columnTextView.setCompoundDrawables(null, null, null, drawable);
            // Only the tab matching columnSelectIndex is marked selected here; the green colour
            // and press_line underline for the starting tab are applied after the loop.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap walks every tab. Each other tab goes back to black text with the
                    // white_line underline, and the tapped one turns green with press_line and
                    // loads its list. The inner i is the child index, which equals the
                    // channelItems index because tabs were added in that order.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.setSelected(false);
                            localView.setTextColor(Color.parseColor("#000000"));
                            Drawable drawable = getResources().getDrawable(R.mipmap.white_line);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            localView.setCompoundDrawablePadding(20);
                            localView.setCompoundDrawables(null, null, null, drawable);
                        } else {
                            localView.setSelected(true);
                            localView.setTextColor(Color.parseColor("#1db584"));
                            Drawable drawable = getResources().getDrawable(R.mipmap.press_line);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            localView.setCompoundDrawablePadding(20);
                            localView.setCompoundDrawables(null, null, null, drawable);
                            try {
                                // A new category starts again at 20 items, and belong then goes
                                // with every list request until another tab is tapped.
                                local = i;
                                COUNT = 20;
                                belong = channelItems.get(i).getChanneName();
                                home_data.setAdapter(lookadapter);
                                base_textgetlist();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            mRadioGroup_content.addView(columnTextView, i, params);
        }
        try {
            // After the loop, tab 0 is drawn highlighted and its list loaded, so every rebuild
            // returns to the "全部" view. Child 0 exists whenever this runs, because both callers
            // put "全部" into channelItems first.
            TextView localView = (TextView) mRadioGroup_content.getChildAt(0);
            localView.setTextColor(Color.parseColor("#1db584"));
            Drawable drawable = getResources().getDrawable(R.mipmap.press_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            localView.setCompoundDrawablePadding(20);
            localView.setCompoundDrawables(null, null, null, drawable);
            belong = "全部";
            home_data.setAdapter(lookadapter);
            base_textgetlist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the categories, keeps at most the first five after a leading "全部" entry, saves
     * their titles and ids to preferences and builds the tabs; initData calls it only while
     * nothing is saved.
     */
    private void base_homesortgetlist() {
        dia.show();//显示Dialog
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Orin", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_homesortgetlist, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---首页分类", "" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A status other than "200" shows the server's msg instead. A missing status
                    // or data field throws JSONException, which is caught so the dialog is still
                    // dismissed below.
                    if ("200".equals(object.getString("status"))) {
                        String sssa = null, dddd = null;

                        channelItems.add(new ChannelItem("全部", "全部"));
                        // 最多取前五个分类
                        int sortCount = Math.min(5, object.getJSONArray("data").length());
                        // With 8 categories returned, sortCount is 5 and the strip shows 6 tabs
                        // including "全部"; with 2 returned it shows 3 tabs.
                        for (int i = 0; i < sortCount; i++) {
                            channelItems.add(new ChannelItem(object.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID"), object.getJSONArray("data").getJSONObject(i).getString("TITLE")));
                            // sssa and dddd build comma-joined titles and ids in the same order,
                            // for example titles "A,B" with ids "1,2", so initMyTable can split
                            // them back and pair entry i of one with entry i of the other.
                            if (sssa == null) {
                                sssa = object.getJSONArray("data").getJSONObject(i).getString("TITLE");
                                dddd = object.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID");
                            } else {
                                sssa = sssa + "," + object.getJSONArray("data").getJSONObject(i).getString("TITLE");
                                dddd = dddd + "," + object.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID");
                            }
                        }
                        // Once saved, later launches take the initMyTable path in initData and
                        // skip this request.
                        PreferenceUtil.putString("HOMESORTGETLIST", sssa);
                        PreferenceUtil.putString("HOMESORTGETLISTID", dddd);
                        try {
                            initTabColumn();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissing after the try/catch closes the dialog whether the response parsed or
                // not.
                dia.dismiss();//关闭dialog
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-首页分类", s);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();//关闭dialog
            }
        });

    }

    /**
     * Index of the tab tapped most recently, set in the tab click handler.
     */
    private int local;

    /**
     * Rebuilds channelItems from the two saved comma-joined strings, placing a "全部" entry first
     * and then pairing the i-th saved id with the i-th saved title, and redraws the tabs through
     * initTabColumn, which also reloads the list.
     */
    public void initMyTable() {
        // A fresh list is created here, unlike the append in base_homesortgetlist, so repeated
        // calls never stack duplicate tabs.
        channelItems = new ArrayList<ChannelItem>();
        String[] caidan = PreferenceUtil
                .getString("HOMESORTGETLIST", "")
                .split(",");
        String[] capedi = PreferenceUtil
                .getString("HOMESORTGETLISTID", "")
                .split(",");
        channelItems.add(new ChannelItem("全部", "全部"));
        for (int i = 0; i < caidan.length; i++) {
            channelItems.add(new ChannelItem(capedi[i], caidan[i]));
        }
        try {
            initTabColumn();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Number of items requested from page 1. A value of 20 marks a fresh load, larger values come
     * from pull-ups, and the success handler tests COUNT == 20 to choose between setAdapter and
     * notifyDataSetChanged.
     */
    int COUNT = 20;

    /**
     * Requests page 1 with COUNT items for the category in belong, together with the saved
     * USER_ID. It replaces jsondata on success, and ends the refresh animation through
     * FinishRefresh on both success and failure.
     */
    public void base_textgetlist() {
        dia.show();//显示Dialog
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "" + COUNT);
        params.addQueryStringParameter("belong", belong);
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Orin", "" + Utils.getrandom());
        Log.e("Orin", belong);
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textgetlist, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---文章", "" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if ("200".equals(object.getString("status"))) {
                        jsondata = object.getJSONArray("data");
                        // A fresh load reattaches the adapter, which returns the list to its top;
                        // a pull-up only notifies the adapter so the user keeps their place while
                        // the longer list appears.
                        if (COUNT == 20) {
                            home_data.setAdapter(lookadapter);
                        } else {
                            lookadapter.notifyDataSetChanged();
                        }
                        // Both pull directions are enabled only once a response holds at least 20
                        // items; a shorter response leaves the mode as it was.
                        if (jsondata.length() > 19)
                            home_data.setMode(PullToRefreshBase.Mode.BOTH);//同时开启下拉刷新和上拉加载
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();//关闭dialog
                // Started on both the success and failure paths so the pull indicator is always
                // released.
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-文章", s);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();//关闭dialog
                new FinishRefresh().execute();

            }
        });
    }

    /**
     * Waits one second on a background thread, then calls onRefreshComplete from onPostExecute on
     * the main thread, so the refresh indicator stays visible for about a second after each
     * response.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {//设定下拉刷新刷新框的时间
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
            home_data.onRefreshComplete();
        }
    }

    /**
     * Category value sent as the belong parameter of every list request; it starts as "全部", is set
     * from the tapped tab, and goes back to "全部" whenever initTabColumn runs.
     */
    String belong = "全部";

    /**
     * Fetches the banner entries and rebuilds the banner from them; runs once from initData and
     * again on every pull in either direction.
     */
    private void base_adgetlist() {
        dia.show();//显示Dialog
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Orin", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_adgetlist, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---首页轮播", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if ("200".equals(object.getString("status"))) {
                        banner = object.getJSONArray("data");
                        // rollPagerViewSet is called only after banner has been replaced, so its
                        // new adapter counts and loads the fresh entries.
                        rollPagerViewSet();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();//关闭dialog
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-首页轮播", s);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();//关闭dialog
            }
        });
    }

    /**
     * Sets the banner to pause 4000 ms between pages and slide for 500 ms, gives it a new adapter
     * over the current banner array, adds green and white page dots, and opens InformationActivity
     * with the tapped entry's CONTENT.
     */
    private void rollPagerViewSet() {
        rollPagerView.setPlayDelay(4000);
        rollPagerView.setAnimationDurtion(500);
        rollPagerView.setAdapter(new rollViewpagerAdapter());

        rollPagerView.setHintView(new ColorPointHintView(getActivity(), Color.parseColor("#1db584"), Color.WHITE));
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    Intent intent = new Intent(getActivity(), InformationActivity.class);
                    intent.putExtra("CONTENT", banner.getJSONObject(position).getString("CONTENT"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a follow request with the saved USER_ID as memberid and the given id as userid; a
     * success reloads the list so each row's state comes back from the server.
     */
    private void base_attentioncreat(String user_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", user_id);
        params.addQueryStringParameter("Orin", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---关注", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();//关闭dialog
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-关注", s);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();//关闭dialog
            }
        });
    }

    /**
     * Same request shape as base_attentioncreat but sent to the unfollow endpoint; a success
     * likewise reloads the list.
     */
    private void base_attentiondel(String user_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", user_id);
        params.addQueryStringParameter("Orin", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---取消关注", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();//关闭dialog
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-取消关注", s);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();//关闭dialog
            }
        });
    }


    /**
     * Likes a non-video row: the id passed in, the row's TEXT_ID, goes as textid with type 1. A
     * success reloads the list, so the icon and SUM1 count shown come from the server rather than
     * from a local change.
     */
    private void base_textclick(String user_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", user_id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Orin", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---点赞", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();//关闭dialog
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-点赞", s);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();//关闭dialog
            }
        });
    }

    /**
     * Removes a like from a non-video row, using the same parameters as base_textclick but a
     * different endpoint.
     */
    private void base_textclick1(String user_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", user_id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Orin", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick1, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---取消点赞", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();//关闭dialog
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-取消点赞", s);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();//关闭dialog
            }
        });
    }


    /**
     * Video counterpart of base_textclick: the row's TEXT_ID goes as videojaid, and a success
     * reloads the list.
     */
    private void base_videojaclick(String user_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", user_id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Orin", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---点赞", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();//关闭dialog
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-点赞", s);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();//关闭dialog
            }
        });
    }

    /**
     * Video counterpart of base_textclick1, removing a like through the base_videojaclick1
     * endpoint with the same parameters as base_videojaclick.
     */
    private void base_videojaclick1(String user_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", user_id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Orin", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick1, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---取消点赞", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();//关闭dialog
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("OrinF-取消点赞", s);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();//关闭dialog
            }
        });
    }

    /**
     * Binds one row per object of jsondata; positions index straight into that array, with no
     * separate item list.
     */
    class LookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the length at call time, so it follows jsondata after each response replaces
            // it.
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
            final ViewHolder holder;
            // A recycled row keeps its old holder and view state, so each view whose state varies
            // by row is set on every path below, such as visibility, icon and colour, to clear
            // what the previous row left.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(getActivity(), R.layout.look_item, null);
                holder = new ViewHolder();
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
                // IMAGE holds comma-separated URLs: one URL gives a single-column grid and more
                // give three columns, while rows without IMAGE hide the grid.
                if (jsondata.getJSONObject(position).has("IMAGE")) {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    final String[] array = jsondata.getJSONObject(position).getString("IMAGE")
                            .split(",");
                    if (array.length == 1) {
                        holder.look_item_sg.setNumColumns(1);
                    } else {
                        holder.look_item_sg.setNumColumns(3);
                    }
                    // TYPE "4" marks a video row, so its grid gets type "2" with the row's TEXT_ID
                    // and TITLE for the player; other rows get type "1" and empty strings.
                    if (jsondata.getJSONObject(position).getString("TYPE").equals("4")) {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(array, "2", jsondata.getJSONObject(position).getString("TEXT_ID"),jsondata.getJSONObject(position).getString("TITLE")));
                    } else {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(array, "1", "",""));
                    }
                } else {
                    holder.look_item_sg.setVisibility(View.GONE);
                }

                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));
                Utils.BJSloadImg(getActivity(), jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(position).getString("CREATED"), Utils.getCurrentDate2()));

                // A liked row, with islike "1", shows the green icon and green text, and every
                // other value shows the plain icon in grey.
                if (jsondata.getJSONObject(position).getString("islike").equals("1")) {
                    holder.look_item_zan.setCompoundDrawables(drawabledown, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                } else {
                    holder.look_item_zan.setCompoundDrawables(drawableup, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                // Logged-out users are sent to LoginActivity instead. Otherwise islike chooses
                // between like and unlike and TYPE chooses the endpoint: liked video goes to
                // base_videojaclick1, liked text to base_textclick1, unliked video to
                // base_videojaclick, and unliked text to base_textclick.
                holder.look_item_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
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
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The attention label shows only when ZD is present and equals "1"; an absent or
                // different ZD hides it.
                if (jsondata.getJSONObject(position).has("ZD")) {
                    if (jsondata.getJSONObject(position).getString("ZD").equals("1")) {
                        holder.look_item_attention.setVisibility(View.VISIBLE);
                    } else {
                        holder.look_item_attention.setVisibility(View.GONE);
                    }
                } else {
                    holder.look_item_attention.setVisibility(View.GONE);
                }
                // The three counts are shown as the server sends them: SUM1 on the like button,
                // SUM2 on the second button and SUM3 on the third.
                holder.look_item_zan.setText(jsondata.getJSONObject(position).getString("SUM1"));
                holder.look_item_pl.setText(jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(position).getString("SUM3"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Tapping any thumbnail opens the same detail screen as tapping the row itself; the
            // tapped index i is not used.
            holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        if (jsondata.getJSONObject(position).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(getActivity(), WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "外部");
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
                        } else {
                            Intent intent = new Intent(getActivity(), DataActivity.class);
                            intent.putExtra("type", "外部");
                            Utils.putIntent(intent);
                            // The inner try lets DataActivity still start with the extras added
                            // before any missing field.
                            try {
                                intent.putExtra("TEXT_ID", jsondata.getJSONObject(position).getString("TEXT_ID"));
                                intent.putExtra("TYPE", jsondata.getJSONObject(position).getString("TYPE"));
                                intent.putExtra("SUM2", jsondata.getJSONObject(position).getString("SUM2"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("SUM3", jsondata.getJSONObject(position).getString("SUM3"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                                if (jsondata.getJSONObject(position).has("IMAGE")) {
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
            // Targets are the same as in the grid handler: video rows open WZShiPinActivity with
            // TEXT_ID as both FILE and ID and BELONG fixed to "文章", while other rows open
            // DataActivity with the row's own BELONG and with IMAGE when present.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (jsondata.getJSONObject(position).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(getActivity(), WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "外部");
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
                            // Here SUM1 is read with getInt and put as an int, while the grid
                            // handler puts it as a String, so WZShiPinActivity gets a different
                            // extra type depending on where the row was tapped.
                            intent.putExtra("SUM1", jsondata.getJSONObject(position).getInt("SUM1"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), DataActivity.class);
                            intent.putExtra("type", "外部");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID", jsondata.getJSONObject(position).getString("TEXT_ID"));
                                intent.putExtra("TYPE", jsondata.getJSONObject(position).getString("TYPE"));
                                intent.putExtra("SUM2", jsondata.getJSONObject(position).getString("SUM2"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("SUM3", jsondata.getJSONObject(position).getString("SUM3"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                                if (jsondata.getJSONObject(position).has("IMAGE")) {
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
     * Creates a new center-cropped ImageView for each banner page and loads it from that entry's
     * IMAGE.
     */
    private class rollViewpagerAdapter extends StaticPagerAdapter {

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                Utils.BJSloadImg(getActivity(), banner.getJSONObject(position).getString("IMAGE"), view);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        @Override
        public int getCount() {
            // The page count follows the banner array this adapter reads, which is replaced
            // together with a new adapter on every banner response.
            return banner.length();
        }
    }
}
