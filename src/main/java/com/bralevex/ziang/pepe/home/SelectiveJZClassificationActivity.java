/*
 * Lets the user edit the category list stored under the JIAOZISORTGETLIST keys, using two grids:
 * the top grid shows the chosen categories behind a fixed "全部" cell, and the bottom grid shows
 * server categories not yet chosen. onCreate rebuilds the chosen list from two comma-joined
 * preference strings, then fetches all categories and offers only titles absent from the saved
 * names. Taps move ChannelItems between the shared lists channelItems and morechannelItems and
 * refresh both grids. On done, the leading cell is dropped, names and ids are saved as
 * comma-joined strings, and the open JiaoZiMangerActivity, if any, is told to rebuild.
 */
package com.bralevex.ziang.pepe.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.bralevex.ziang.pepe.bean.ChannelItem;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back and done buttons wired in onCreate.
 */
public class SelectiveJZClassificationActivity extends Activity implements OnClickListener {

    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back; // 返回
    @ViewInject(R.id.selective_classification_ok)
    RelativeLayout selective_classification_ok; // 完成
    @ViewInject(R.id.selective_classification_nsg01)
    NoScrollGridView selective_classification_nsg01;
    @ViewInject(R.id.selective_classification_nsg02)
    NoScrollGridView selective_classification_nsg02;
    /**
     * Loading dialog kept on screen for the duration of the category request.
     */
    HttpDialog dia;
    /**
     * Chosen categories in display order, led by the "全部" item from initmytable; SVRadioAdapter
     * works directly on this list.
     */
    private List<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    /**
     * Offered categories not yet chosen; the request fills it, and NewRadioAdapter uses it as its
     * backing list.
     */
    private List<ChannelItem> morechannelItems = new ArrayList<ChannelItem>();
    SVRadioAdapter svradioadapter;
    /**
     * Null until onSuccess builds it, hence the guard in SVRadioAdapter's click handler.
     */
    NewRadioAdapter newradioadapter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selective_classification);
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        // The dialog cannot be dismissed by tapping outside it while the request runs.
        dia.setCanceledOnTouchOutside(false);

        // 透明状态栏
        Window window = getWindow();
        // The translucent flag together with a transparent status bar colour lets the layout draw
        // beneath the status bar; setStatusBarColor needs API 21, matching the LOLLIPOP
        // annotation.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#00000000"));
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            // Without this, the root layout would pad itself below the status bar and the
            // translucent setup would have no visible effect.
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        about_we_back.setOnClickListener(this);
        selective_classification_ok.setOnClickListener(this);

        // The first grid must exist before the request, because NewRadioAdapter's click handler
        // notifies svradioadapter without checking for null.
        initmytable();
        base_homesortgetlist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_we_back : // 返回
                finish();
                break;
            case R.id.selective_classification_ok : // 完成
                // 去掉固定的“全部”项
                channelItems.remove(0);
                // When nothing is left after dropping "全部", the saved strings are not touched, so
                // the previous selection survives.
                if (channelItems.size() > 0) {
                    String NameStr = null;
                    String TypeStr = null;
                    // Builds both strings from the same items in the same order; items X with id 7
                    // and Y with id 9 give "X,Y" and "7,9", which initmytable pairs back by index.
                    for (int i = 0; i < channelItems.size(); i++) {
                        if (NameStr == null) {
                            NameStr = channelItems.get(i).getChanneName();
                            TypeStr = channelItems.get(i).getType();
                        } else {
                            NameStr = NameStr + "," + channelItems.get(i).getChanneName();
                            TypeStr = TypeStr + "," + channelItems.get(i).getType();
                        }
                    }
                    PreferenceUtil.putString("JIAOZISORTGETLIST", NameStr);
                    PreferenceUtil.putString("JIAOZISORTGETLISTID", TypeStr);
                }

                // The manager screen's static instance is refreshed only if it exists, so it picks
                // up the strings just written.
                if (JiaoZiMangerActivity.jiaozimangeractivity != null) {
                    JiaoZiMangerActivity.jiaozimangeractivity.initMyTable();
                }
                finish();
                break;
            default :
                break;
        }
    }

    private void initmytable() {
        // Prepending "全部," puts the fixed cell at index 0 and keeps each name aligned with its id;
        // saved "X,Y" and "7,9" split into [全部, X, Y] and [全部, 7, 9].
        String[] aa = ("全部," + PreferenceUtil.getString("JIAOZISORTGETLIST", "")).split(",");
        String[] bb = ("全部," + PreferenceUtil.getString("JIAOZISORTGETLISTID", "")).split(",");
        // Each bb[i] lookup assumes the id string has at least as many pieces as the name string;
        // onClick writes both from the same list to keep them equal.
        for (int i = 0; i < aa.length; i++) {
            channelItems.add(new ChannelItem(bb[i], aa[i]));
        }
        svradioadapter = new SVRadioAdapter();
        // Shares channelItems with the adapter rather than a copy, so taps in the grid change what
        // onClick saves.
        svradioadapter.setStr(channelItems);
        selective_classification_nsg01.setAdapter(svradioadapter);
    }

    /**
     * 获取分类
     */
    private void base_homesortgetlist() {
        // Shown before the request; both callbacks close it.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        // Results arrive after onCreate has finished, so the bottom grid stays without an adapter
        // until onSuccess.
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_homesortgetjzlist, params, new RequestCallBack<String>() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---首页分类", responseInfo.result + "");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        for (int i = 0; i < jsonObject.getJSONArray("data").length(); i++) {
                            // Leaves out titles already chosen. The test matches whole entries of
                            // the saved joined names.
                            if (!("," + PreferenceUtil.getString("JIAOZISORTGETLIST", "") + ",").contains("," + jsonObject.getJSONArray("data").getJSONObject(i).getString("TITLE") + ",")) {
                                // For saved "AB,C" the test string is ",AB,C,": title "C" becomes
                                // ",C," and is skipped, while title "A" becomes ",A,", does not
                                // match, and is offered.
                                morechannelItems
                                        .add(new ChannelItem(jsonObject.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID"), jsonObject.getJSONArray("data").getJSONObject(i).getString("TITLE")));
                            }
                        }
                        newradioadapter = new NewRadioAdapter();
                        newradioadapter.setStr(morechannelItems);
                        // Attached only on a "200" status; any other status shows the server's msg
                        // and leaves this grid empty.
                        selective_classification_nsg02.setAdapter(newradioadapter);
                    } else {
                        ToastUtil.showContent(SelectiveJZClassificationActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the same retry message that onFailure uses.
                    ToastUtil.showContent(SelectiveJZClassificationActivity.this, "请求异常，请稍后重试");
                }
                // Runs after the try/catch, so the dialog closes on both successful and failed
                // parsing.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-首页分类", msg);
                // The bottom grid is left without an adapter, so only the saved choices can be
                // edited.
                ToastUtil.showContent(SelectiveJZClassificationActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Adapter for the chosen grid; str is channelItems, so its positions are channelItems indexes.
     */
    class SVRadioAdapter extends BaseAdapter {
        private List<ChannelItem> str = null;

        public void setStr(List<ChannelItem> str) {
            this.str = str;
        }

        @Override
        public int getCount() {
            return str.size();
        }

        @Override
        public Object getItem(int position) {
            // Hands back the position rather than the ChannelItem; no code here calls it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View vi = convertView;
            // Creates a cell only when nothing is recycled, and tags it with a ViewHolder so later
            // binds reuse the looked-up views.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = LayoutInflater.from(SelectiveJZClassificationActivity.this).inflate(R.layout.select_goods_type_item, null);
                holder.select_goods_type_name = (TextView) vi.findViewById(R.id.select_goods_type_name);
                holder.select_goods_type_img = (ImageView) vi.findViewById(R.id.select_goods_type_img);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image is set visible or gone on every bind because recycled cells carry over the
            // previous state; position 0, the "全部" cell, never shows it.
            if (0 == position) {
                holder.select_goods_type_img.setVisibility(View.GONE);
            } else {
                holder.select_goods_type_img.setVisibility(View.VISIBLE);
            }
            holder.select_goods_type_name.setText(str.get(position).getChanneName());
            holder.select_goods_type_name.setTextSize(15);
            holder.select_goods_type_name.setGravity(Gravity.CENTER);
            holder.select_goods_type_name.setPadding(10, 30, 10, 30);
            // Re-registered on each bind so the captured position belongs to the cell being shown.
            holder.select_goods_type_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 第一项“全部”不可移除
                    if (0 != position) {
                        // Appends the item to the offered list before removing it from str, which
                        // is channelItems, so both calls refer to the same entry.
                        morechannelItems.add(channelItems.get(position));
                        str.remove(position);
                        notifyDataSetChanged();
                        // Before onSuccess there is no bottom adapter; the moved item stays in
                        // morechannelItems and appears once that adapter is attached.
                        if (newradioadapter != null) {
                            newradioadapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            holder.select_goods_type_name.setTextColor(Color.parseColor("#696969"));
            holder.select_goods_type_name.setBackgroundResource(R.drawable.button_shape_half_gray_cricle);
            return vi;
        }
    }

    /**
     * Adapter for the offered grid; str is morechannelItems, and no cell shows the image.
     */
    class NewRadioAdapter extends BaseAdapter {
        private List<ChannelItem> str = null;

        public void setStr(List<ChannelItem> str) {
            this.str = str;
        }

        @Override
        public int getCount() {
            return str.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View vi = convertView;
            if (convertView == null) {
                holder = new ViewHolder();
                vi = LayoutInflater.from(SelectiveJZClassificationActivity.this).inflate(R.layout.select_goods_type_item, null);
                holder.select_goods_type_name = (TextView) vi.findViewById(R.id.select_goods_type_name);
                holder.select_goods_type_img = (ImageView) vi.findViewById(R.id.select_goods_type_img);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            holder.select_goods_type_img.setVisibility(View.GONE);
            holder.select_goods_type_name.setText(str.get(position).getChanneName());
            holder.select_goods_type_name.setTextSize(15);
            holder.select_goods_type_name.setGravity(Gravity.CENTER);
            holder.select_goods_type_name.setPadding(10, 30, 10, 30);
            holder.select_goods_type_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped item is appended after all chosen cells and removed here;
                    // svradioadapter is always set by then, since onCreate builds it before
                    // sending the request.
                    channelItems.add(morechannelItems.get(position));
                    str.remove(position);
                    notifyDataSetChanged();
                    svradioadapter.notifyDataSetChanged();
                }
            });
            holder.select_goods_type_name.setTextColor(Color.parseColor("#696969"));
            holder.select_goods_type_name.setBackgroundResource(R.drawable.button_shape_half_whitegray_liangbiancricle);
            return vi;
        }
    }

    /**
     * Keeps a cell's text and image views; both adapters store it as the cell's tag.
     */
    class ViewHolder {
        private TextView select_goods_type_name;
        private ImageView select_goods_type_img;
    }

    /**
     * Left empty; this screen does nothing when pointer capture changes.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
