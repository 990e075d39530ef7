/*
 * Shows one video and lets the user play it, like it, collect it, follow its author, share it to
 * WeChat, and read or post comments. onCreate wires up the views and starts two loads. The detail
 * load stores the returned data object in video, fills the header through show, then requests a
 * play credential for the player. The comment load fills the adapter. Every request goes through
 * send, which shows the shared dialog, adds a random value, and on status 200 runs the given
 * OnData callback and then refreshOpener, which reloads the list of the screen named by the type
 * extra. Toggle actions flip flags in video locally and redraw with show instead of fetching the
 * detail again.
 */
package com.bralevex.ziang.pepe.two;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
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
import com.bralevex.ziang.pepe.home.HFActivity;
import com.bralevex.ziang.pepe.home.JiaoZiMangerActivity;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.home.ShiPinMangerActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.user.MyCollectionActivity;
import com.bralevex.ziang.pepe.user.MyFaBuActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 视频详情：播放、点赞、收藏、关注作者、评论；type是打开它的页面，操作后刷新那个页面
 */
public class ShiPinActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @ViewInject(R.id.pager_agmenmain_headpic)
    CircularImage pager_agmenmain_headpic;
    @ViewInject(R.id.activity_shi_pin_title)
    TextView activity_shi_pin_title;
    @ViewInject(R.id.activity_shi_pin_count)
    TextView activity_shi_pin_count;
    @ViewInject(R.id.pager_agmenmain_name)
    TextView pager_agmenmain_name;
    @ViewInject(R.id.pager_creattime)
    TextView pager_creattime;
    @ViewInject(R.id.pager_agmenmain_sc)
    TextView pager_agmenmain_sc;//关注
    @ViewInject(R.id.xiepinglun_data)
    TextView xiepinglun_data;//写评论
    @ViewInject(R.id.activity_shi_pin_zanbtn)
    LinearLayout activity_shi_pin_zanbtn;
    @ViewInject(R.id.activity_shi_pin_zanimg)
    ImageView activity_shi_pin_zanimg;
    @ViewInject(R.id.activity_shi_pin_zantext)
    TextView activity_shi_pin_zantext;
    @ViewInject(R.id.shoucanghei_data)
    ImageView shoucanghei_data;//收藏
    @ViewInject(R.id.activity_shi_pin_wx)
    TextView activity_shi_pin_wx;
    @ViewInject(R.id.activity_shi_pin_wxquan)
    TextView activity_shi_pin_wxquan;
    @ViewInject(R.id.activity_planswer_lv)
    NoScrollGridView activity_planswer_lv;//评论列表
    /**
     * Detail object from the server, null until the first detail load succeeds; onClick ignores
     * taps until then. Its islike, iscollection and isattention flags are strings, and SUM1 holds
     * the like count.
     */
    JSONObject video;
    /**
     * Comments shown in the grid; starts empty and is replaced as a whole on each reload.
     */
    JSONArray pljson = new JSONArray();
    PLAnswerAdapter plansweradapter;
    HttpDialog dia;

    /**
     * Success hook for send. It may throw JSONException, which send catches and only logs.
     */
    interface OnData {
        void data(JSONObject json) throws JSONException;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin);
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A black status bar is used here instead of the white one on the other screens.
        window.setStatusBarColor(Color.parseColor("#000000"));
        pager_agmenmain_headpic.setOnClickListener(this);
        pager_agmenmain_sc.setOnClickListener(this);
        activity_shi_pin_zanbtn.setOnClickListener(this);
        shoucanghei_data.setOnClickListener(this);
        activity_shi_pin_wx.setOnClickListener(this);
        activity_shi_pin_wxquan.setOnClickListener(this);
        plansweradapter = new PLAnswerAdapter();
        activity_planswer_lv.setAdapter(plansweradapter);
        // A comment tap opens HFActivity with eight fields of that comment plus liexing 3. If a
        // key is missing, copying stops at it, but the activity still starts with the fields
        // copied so far.
        activity_planswer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShiPinActivity.this, HFActivity.class);
                try {
                    JSONObject pl = pljson.getJSONObject(position);
                    for (String key : new String[]{"NICK", "LIKESUM", "AVATAR", "CONTENT", "CREATEDATE", "USERID", "COMMENT_ID", "islike"}) {
                        intent.putExtra(key, pl.getString(key));
                    }
                    intent.putExtra("liexing", "3");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        xiepinglun_data.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Login is checked first, so a signed-out user goes to LoginActivity even after
                // typing text.
                if (!Utils.isLogin()) {
                    startActivity(new Intent(ShiPinActivity.this, LoginActivity.class));
                } else if (xiepinglun_data.getText().toString().equals("")) {
                    ToastUtil.showContent(ShiPinActivity.this, "写点东西吧!");
                } else if (Utils.containsEmoji(xiepinglun_data.getText().toString())) {
                    ToastUtil.showContent(ShiPinActivity.this, "不支持发送表情!");
                } else {
                    base_commentcreat(xiepinglun_data.getText().toString());
                }
                // Returning true consumes the editor action in every branch.
                return true;
            }
        });
        // Keeps the screen awake during playback, uses the Blue theme, and loops the video.
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setCirclePlay(true);
        // Both loads go through send and run at the same time; neither waits for the other.
        base_videofind();
        base_commentgetlist();
    }

    @Override
    public void onClick(View v) {
        // All buttons do nothing until the detail has loaded and video is set.
        if (video == null) {
            return;
        }
        // Viewing the author's profile and sharing are open to everyone. Follow, collect and like
        // first require Utils.isLogin to pass.
        if (v.getId() != R.id.pager_agmenmain_headpic && v.getId() != R.id.activity_shi_pin_wx && v.getId() != R.id.activity_shi_pin_wxquan && !Utils.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // One params object is created here and filled by whichever case runs.
        RequestParams params = new RequestParams();
        try {
            switch (v.getId()) {
                case R.id.pager_agmenmain_headpic:
                    startActivity(new Intent(this, PersonDataActivity.class).putExtra("USERID", video.getString("MEMBERID")));
                    break;
                case R.id.pager_agmenmain_sc://关注、取消关注
                    params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
                    params.addQueryStringParameter("userid", video.getString("MEMBERID"));
                    // The endpoint follows the current flag: an isattention of "0" follows, and
                    // any other value unfollows.
                    send(video.getString("isattention").equals("0") ? MouthpieceUrl.base_attentioncreat : MouthpieceUrl.base_attentiondel, params, "关注", new OnData() {
                        @Override
                        public void data(JSONObject json) throws JSONException {
                            // On success the flag is flipped locally, for example "0" to "1", and
                            // show redraws the button text.
                            video.put("isattention", video.getString("isattention").equals("0") ? "1" : "0");
                            show();
                        }
                    });
                    break;
                case R.id.shoucanghei_data://收藏、取消收藏
                    // Collection is keyed by the ID extra the screen was opened with, not by a
                    // field of video.
                    params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
                    params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
                    send(video.getString("iscollection").equals("0") ? MouthpieceUrl.base_collectioncreat : MouthpieceUrl.base_collectiondel, params, "收藏", new OnData() {
                        @Override
                        public void data(JSONObject json) throws JSONException {
                            video.put("iscollection", video.getString("iscollection").equals("0") ? "1" : "0");
                            show();
                        }
                    });
                    break;
                case R.id.activity_shi_pin_zanbtn://点赞、取消点赞
                    // Like or unlike is chosen from islike, both sent as type 1; the callback in
                    // base_videoclick updates the count.
                    base_videoclick(video.getString("islike").equals("0") ? MouthpieceUrl.base_videoclick : MouthpieceUrl.base_videoclick1, "1");
                    break;
                case R.id.activity_shi_pin_wx:
                case R.id.activity_shi_pin_wxquan:
                    // The share target depends on the tapped button. The link is built from the ID
                    // extra, and the image comes from IMAGE.
                    Utils.showShareapptitleandurl(v.getId() == R.id.activity_shi_pin_wx ? Wechat.NAME : WechatMoments.NAME, this, video.getString("TITLE"),
                            "http://www.sample-site.example/videoDeta.html?id=" + getIntent().getStringExtra("ID"), video.getString("IMAGE"));
                    // After the share starts, a type-3 click is reported; its callback changes
                    // nothing on screen.
                    base_videoclick(MouthpieceUrl.base_videoclick, "3");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示视频信息和点赞、收藏、关注状态
    private void show() throws JSONException {
        Utils.BJSloadImg(this, video.getString("AVATAR"), pager_agmenmain_headpic);
        pager_agmenmain_name.setText(video.getString("NICK"));
        // Shows the time elapsed from CREATED to now, computed by Utils.getSJC, followed by the
        // category.
        pager_creattime.setText(Utils.getSJC(video.getString("CREATED"), Utils.getCurrentDate2()) + "   " + video.getString("BELONG"));
        activity_shi_pin_title.setText(video.getString("TITLE"));
        activity_shi_pin_count.setText(video.getString("CONTENT"));
        activity_shi_pin_zantext.setText(video.getString("SUM1"));
        // Only "1" counts as on for each flag; any other value shows the off state.
        boolean like = video.getString("islike").equals("1");
        activity_shi_pin_zanimg.setImageResource(like ? R.mipmap.dazan_green : R.mipmap.dazan);
        activity_shi_pin_zantext.setTextColor(Color.parseColor(like ? "#1db584" : "#9e9e9e"));
        shoucanghei_data.setImageResource(video.getString("iscollection").equals("1") ? R.mipmap.shoucang_huang : R.mipmap.shoucanghei);
        pager_agmenmain_sc.setText(video.getString("isattention").equals("1") ? "已关注" : "关注");
    }

    /**
     * 发请求，成功时交给onData并刷新打开本页的列表，失败提示msg
     */
    private void send(String url, RequestParams params, final String name, final OnData onData) {
        dia.show();
        // Every call made through this method adds a random number from Utils.getrandom under
        // Anon.
        params.addQueryStringParameter("Anon", "" + Utils.getrandom());
        // Every request here is a GET, whatever the action.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---" + name, responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        // refreshOpener runs after every successful call, including the initial
                        // detail and comment loads.
                        onData.data(json);
                        refreshOpener();
                    } else {
                        ToastUtil.showContent(ShiPinActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A parse error, or an exception thrown by onData, is only logged; no toast is
                    // shown.
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-" + name, s);
                ToastUtil.showContent(ShiPinActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //刷新打开本页的列表
    private void refreshOpener() {
        // type names the screen that opened this one. A missing or unknown type refreshes nothing,
        // and so does a known type whose static instance is null.
        String type = getIntent().getStringExtra("type");
        if ("HomePager".equals(type) && HomePager.homepager != null) {
            HomePager.homepager.base_videogetlist();
        } else if ("ShiPinMangerActivity".equals(type) && ShiPinMangerActivity.shipinmangeractivity != null) {
            ShiPinMangerActivity.shipinmangeractivity.base_videogetlist();
        } else if ("MyFaBuActivity".equals(type) && MyFaBuActivity.myfabuactivity != null) {
            MyFaBuActivity.myfabuactivity.base_videogetmemberlist();
        } else if ("PersonDataActivity".equals(type) && PersonDataActivity.persondataactivity != null) {
            PersonDataActivity.persondataactivity.base_videogetmemberlist();
        } else if ("MyCollectionActivity".equals(type) && MyCollectionActivity.mycollectionactivity != null) {
            MyCollectionActivity.mycollectionactivity.base_videogetmemberlist();
        } else if ("JiaoZiMangerActivity".equals(type) && JiaoZiMangerActivity.jiaozimangeractivity != null) {
            JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
        }
    }

    /**
     * 视频详情，然后取播放凭证
     */
    private void base_videofind() {
        RequestParams params = new RequestParams();
        // The detail is fetched for the ID extra and the current user id, so the returned flags
        // describe that user's state.
        params.addQueryStringParameter("videoid", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        send(MouthpieceUrl.base_videofind, params, "视频详情", new OnData() {
            @Override
            public void data(JSONObject json) throws JSONException {
                video = json.getJSONObject("data");
                show();
                // Called only after video is set, because the credential request reads its FILE
                // field.
                base_playergetplayerauth();
            }
        });
    }

    private void base_playergetplayerauth() throws JSONException {
        RequestParams params = new RequestParams();
        // The player video id sent here is the FILE field of the detail.
        params.addQueryStringParameter("videoid", video.getString("FILE"));
        send(MouthpieceUrl.base_playergetplayerauth, params, "获取播放凭证", new OnData() {
            @Override
            public void data(JSONObject json) throws JSONException {
                AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                builder.setVid(video.getString("FILE"));
                builder.setTitle(video.getString("TITLE"));
                // data is itself a JSON string here, so it is parsed a second time to read
                // PlayAuth.
                builder.setPlayAuth(new JSONObject(json.getString("data")).getString("PlayAuth"));
                // Low quality is requested and autoplay is off, so the player waits for the user
                // to start it.
                builder.setQuality("LD");
                mAliyunVodPlayerView.setAutoPlay(false);
                mAliyunVodPlayerView.setAuthInfo(builder.build());
            }
        });
    }

    /**
     * 点赞(type 1)、取消点赞，评论计数(type 2)，分享计数(type 3)
     */
    private void base_videoclick(final String url, final String type) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videoid", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", type);
        send(url, params, "视频点赞", new OnData() {
            @Override
            public void data(JSONObject json) throws JSONException {
                if (type.equals("1")) {
                    // A like is recognised by its URL: base_videoclick means like, and any other
                    // URL means unlike.
                    boolean like = url.equals(MouthpieceUrl.base_videoclick);
                    // The count is adjusted locally instead of reloaded: SUM1 of "12" becomes "13"
                    // after a like and "11" after an unlike. getInt accepts the string form.
                    video.put("islike", like ? "1" : "0").put("SUM1", "" + (video.getInt("SUM1") + (like ? 1 : -1)));
                    show();
                }
            }
        });
    }

    private void base_commentgetlist() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // Page 1 with count 200 fetches at most 200 comments in a single request.
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "200");
        send(MouthpieceUrl.base_commentgetlist, params, "评论列表", new OnData() {
            @Override
            public void data(JSONObject json) throws JSONException {
                pljson = json.getJSONArray("data");
                plansweradapter.notifyDataSetChanged();
            }
        });
    }

    private void base_commentcreat(String content) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("content", content);
        // liexing 3 matches the value passed to HFActivity when a comment is opened.
        params.addQueryStringParameter("liexing", "3");
        send(MouthpieceUrl.base_commentcreat, params, "发布评论", new OnData() {
            @Override
            public void data(JSONObject json) {
                // On success the input is cleared, the comment list is reloaded, and a type-2
                // click is reported for the video.
                xiepinglun_data.setText("");
                base_commentgetlist();
                base_videoclick(MouthpieceUrl.base_videoclick, "2");
            }
        });
    }

    class PLAnswerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows pljson, so replacing it and calling notifyDataSetChanged
            // redraws the grid.
            return pljson.length();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0; the click handler reads pljson by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(ShiPinActivity.this, R.layout.planswer_item, null);
            try {
                JSONObject pl = pljson.getJSONObject(position);
                Utils.BJSloadImg(ShiPinActivity.this, pl.getString("AVATAR"), (CircularImage) view.findViewById(R.id.look_item_pic));
                ((TextView) view.findViewById(R.id.look_item_username)).setText(pl.getString("NICK"));
                ((TextView) view.findViewById(R.id.comment_itme_time)).setText(pl.getString("CREATEDATE"));
                ((TextView) view.findViewById(R.id.comment_itme_content)).setText(pl.getString("CONTENT"));
                ((TextView) view.findViewById(R.id.look_item_likesum)).setText(pl.getString("LIKESUM"));
            } catch (JSONException e) {
                // If a field is missing, the fields after it stay blank, but the row is still
                // returned.
                e.printStackTrace();
            }
            return view;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is told about each activity lifecycle step so it can pause and resume with
        // the screen.
        mAliyunVodPlayerView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAliyunVodPlayerView.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown runs.
        mAliyunVodPlayerView.onDestroy();
        super.onDestroy();
    }
}
