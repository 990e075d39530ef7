/*
 * Shows one posted video with its author, like count and comment list, and lets the viewer follow
 * the author, collect the post, like it, comment, and share it. The header and the initial flags
 * come from the launching Intent's extras, and the video plays in an AliyunVodPlayerView once a
 * play-auth request returns. Every server action is a GET through xUtils HttpUtils: it shows the
 * shared HttpDialog, checks a string "status" of "200" in the JSON reply, and dismisses the dialog
 * in both callbacks. After a change, the code flips the matching "0"/"1" flag and icon and usually
 * asks the launching screen, named by the "type" extra, to reload its list through that screen's
 * static instance field. Comments live in one JSONArray that the grid adapter, the row listeners
 * and the reload request all share.
 */
package com.bralevex.ziang.pepe.home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rey.material.app.BottomSheetDialog;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.FComplaintActivity;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.user.MyCollectionActivity;
import com.bralevex.ziang.pepe.user.MyFaBuActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch handles the header and action-bar views registered in onCreate. Comment rows
 * get their own anonymous listeners inside PLAnswerAdapter.getView.
 */
public class WZShiPinActivity extends Activity implements View.OnClickListener{
    /**
     * ViewUtils.inject fills this field, and initvideo assigns it again with findViewById on the
     * same id, so both point at the player view in the layout.
     */
    @ViewInject(R.id.video_view)
    private AliyunVodPlayerView mAliyunVodPlayerView;
    @ViewInject(R.id.pager_agmenmain_headpic)
    private CircularImage pager_agmenmain_headpic;
    @ViewInject(R.id.activity_shi_pin_title)
    private TextView activity_shi_pin_title;
    @ViewInject(R.id.activity_shi_pin_count)
    private TextView activity_shi_pin_count;
    @ViewInject(R.id.pager_agmenmain_name)
    private TextView pager_agmenmain_name;
    @ViewInject(R.id.pager_creattime)
    private TextView pager_creattime;
    @ViewInject(R.id.pager_agmenmain_sc)
    private TextView pager_agmenmain_sc;
    @ViewInject(R.id.lostand_found_content_sv)
    ScrollView lostand_found_content_sv;
    /**
     * Comment input field: the code reads its text and listens for IME actions on it, and a tap on
     * it also goes through the login check in onClick.
     */
    @ViewInject(R.id.xiepinglun_data)
    TextView xiepinglun_data;
    @ViewInject(R.id.activity_shi_pin_zanbtn)
    LinearLayout activity_shi_pin_zanbtn;
    @ViewInject(R.id.activity_shi_pin_zanimg)
    ImageView activity_shi_pin_zanimg;
    @ViewInject(R.id.share_data)
    ImageView share_data;
    @ViewInject(R.id.shoucanghei_data)
    ImageView shoucanghei_data;
    @ViewInject(R.id.activity_shi_pin_zantext)
    TextView activity_shi_pin_zantext;
    @ViewInject(R.id.activity_shi_pin_wxquan)
    TextView activity_shi_pin_wxquan;
    @ViewInject(R.id.activity_shi_pin_wx)
    TextView activity_shi_pin_wx;
    /**
     * Grid that lists the comments; its rows come from PLAnswerAdapter, which reads pljson.
     */
    @ViewInject(R.id.activity_planswer_lv)
    NoScrollGridView activity_planswer_lv;
    /**
     * The three flags hold "0" or "1" strings copied from the Intent extras. onCreate calls equals
     * on them at once, so callers must always pass isattention, iscollection and islike. The
     * success callbacks overwrite them, and onClick reads them to choose between the create and
     * delete request.
     */
    String isattention;
    String iscollection;
    String islike;
    /**
     * Like count shown in activity_shi_pin_zantext. It is kept locally: base_textclick adds 1 on
     * success, and base_textclick1("1") subtracts 1, without fetching the count again.
     */
    int SUM1;
    /**
     * One progress dialog shared by every request method. Each method shows it before sending and
     * dismisses it in both onSuccess and onFailure. It is set not to cancel on an outside touch.
     */
    HttpDialog dia;
    /**
     * Like icons for comment rows. onCreate sets their bounds to the intrinsic size because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    Drawable drawablezanoff;
    Drawable drawablezan;
    /**
     * Built once in onCreate and bound to the grid. It holds no data of its own and reads pljson
     * on every call.
     */
    PLAnswerAdapter plansweradapter;
    /**
     * Current comment list. It starts as an empty array, so the grid shows no rows until the first
     * load. base_commentgetlist replaces it with a new array rather than editing it, then calls
     * notifyDataSetChanged.
     */
    JSONArray pljson;
    /**
     * A new sheet is built every time a row's menu icon is tapped; the field only holds the most
     * recent one.
     */
    private ActionSheetDialog actionSheetDialog;
    Handler mHandler = new Handler();
    /**
     * Filled once by initWindow and passed to the share sheet's heightParam. It is not updated
     * after a rotation.
     */
    public  int screenHeight;// 屏幕高度

    /**
     * Window.setStatusBarColor, called below, exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin);
        // Must run after setContentView so that every @ViewInject field is found in the inflated
        // layout. All the code below uses those fields.
        ViewUtils.inject(this);
        dia=new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the
        // window, so the flag is added first.
        Window window = this.getWindow();
//设置Window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#000000"));//设置状态栏颜色
        Utils.BJSloadImg(this,getIntent().getStringExtra("AVATAR"),pager_agmenmain_headpic);
        pager_agmenmain_name.setText(getIntent().getStringExtra("NICK"));
        // Shows the value Utils.getSJC returns for the CREATED extra and the current date, then
        // three spaces, then the BELONG extra.
        pager_creattime.setText(Utils.getSJC(getIntent().getStringExtra("CREATED"),Utils.getCurrentDate2())+"   "+getIntent().getStringExtra("BELONG"));
        activity_shi_pin_title.setText(getIntent().getStringExtra("TITLE"));
        activity_shi_pin_count.setText(getIntent().getStringExtra("CONTENT"));
        pager_agmenmain_sc.setOnClickListener(this);
        pager_agmenmain_headpic.setOnClickListener(this);
        xiepinglun_data.setOnClickListener(this);
        share_data.setOnClickListener(this);
        shoucanghei_data.setOnClickListener(this);
        activity_shi_pin_wx.setOnClickListener(this);
        activity_shi_pin_wxquan.setOnClickListener(this);
        activity_shi_pin_zanbtn.setOnClickListener(this);
        isattention=getIntent().getStringExtra("isattention");
        iscollection=getIntent().getStringExtra("iscollection");
        islike=getIntent().getStringExtra("islike");
        // Defaults to 0 when the caller passes no like count; callers put it as an int or a String.
        SUM1=getIntent().hasExtra("SUM1")?Integer.parseInt(""+getIntent().getExtras().get("SUM1")):0;
        activity_shi_pin_zantext.setText(""+SUM1);
        // Both like drawables get their bounds once here, before the adapter can draw any row.
        drawablezanoff = getResources().getDrawable(R.mipmap.zan_ic);
        drawablezanoff.setBounds(0, 0, drawablezanoff.getIntrinsicWidth(), drawablezanoff.getIntrinsicHeight());
        drawablezan = getResources().getDrawable(R.mipmap.zan_green);
        drawablezan.setBounds(0, 0, drawablezan.getIntrinsicWidth(), drawablezan.getIntrinsicHeight());
        // Only the value "1" changes the default look set in the layout. For any other value, the
        // follow label, collect icon and like colour stay as inflated.
        if(isattention.equals("1")){
            pager_agmenmain_sc.setText("已关注");
        }
        if(iscollection.equals("1")){
            shoucanghei_data.setImageResource(R.mipmap.shoucang_huang);
        }
        if(islike.equals("1")){
            activity_shi_pin_zanimg.setImageResource(R.mipmap.dazan_green);
            activity_shi_pin_zantext.setTextColor(Color.parseColor("#1db584"));
        }
        // The adapter is bound to an empty array first, so the grid can lay out before
        // base_commentgetlist returns.
        plansweradapter=new PLAnswerAdapter();
        pljson=new JSONArray();
        activity_planswer_lv.setAdapter(plansweradapter);
        // Opens HFActivity with the tapped comment's fields read from pljson at that position,
        // plus liexing "3". If a key is missing, the JSONException stops the remaining puts, but
        // startActivity still runs with the extras added so far.
        activity_planswer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent= new Intent(WZShiPinActivity.this, HFActivity.class);
                try {
                    intent.putExtra("NICK",pljson.getJSONObject(position).getString("NICK"));
                    intent.putExtra("LIKESUM",pljson.getJSONObject(position).getString("LIKESUM"));
                    intent.putExtra("AVATAR",pljson.getJSONObject(position).getString("AVATAR"));
                    intent.putExtra("CONTENT",pljson.getJSONObject(position).getString("CONTENT"));
                    intent.putExtra("CREATEDATE",pljson.getJSONObject(position).getString("CREATEDATE"));
                    intent.putExtra("USERID",pljson.getJSONObject(position).getString("USERID"));
                    intent.putExtra("COMMENT_ID",pljson.getJSONObject(position).getString("COMMENT_ID"));
                    intent.putExtra("islike",pljson.getJSONObject(position).getString("islike"));
                    intent.putExtra("liexing","3");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // The login check runs before the action check. While logged out, any editor action opens
        // LoginActivity and is consumed. While logged in, actions other than 4 return false and
        // keep their default handling.
        xiepinglun_data.setOnEditorActionListener(new  TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(!Utils.isLogin()){
                    startActivity(new Intent(WZShiPinActivity.this,LoginActivity.class));
                    return  true;
                }
                // 4 为发送动作
                if (actionId ==4) {
                    //处理事件
                    String huitext=xiepinglun_data.getText().toString();
                    // Only a truly empty string is rejected; text made only of spaces passes and
                    // is sent.
                    if(huitext.equals("")){
                        ToastUtil.showContent(WZShiPinActivity.this,"写点东西吧!");
                        return true;
                    }
                    // A true result from Utils.containsEmoji blocks sending with the no-emoji
                    // message.
                    if(Utils.containsEmoji(huitext)){
                        ToastUtil.showContent(WZShiPinActivity.this,"不支持发送表情!");
                        return true;
                    }
                    // Sends the comment. base_commentcreat clears the field only after the server
                    // confirms.
                    base_commentcreat(huitext);
                    return true;
                }
                return false;
            }
        });
        // All three calls start asynchronous work or read the display, so they do not wait on each
        // other. initWindow runs here, before any tap can open the share sheet, so screenHeight is
        // already set when showShare needs it.
        initvideo();
        initWindow();
        base_commentgetlist();
    }
    /**
     * Reads the full pixel height of the default display once. showShare later uses it as the
     * share sheet height.
     */
    private void initWindow() {
        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = this.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
    }
    /**
     * Called from the play-auth callback with the "data" string of the reply. That string must be
     * a JSON object with a PlayAuth field. If parsing fails, the exception is only printed and the
     * player never receives auth info.
     */
    public void playvid(String vid,String s,String strbase_playergetplayerauth){
        // Turns auto-play off after initvideo turned it on, so false is the value in effect when
        // setAuthInfo runs below.
        mAliyunVodPlayerView.setAutoPlay(false);
        try {
            JSONObject jsonauth = new JSONObject(strbase_playergetplayerauth);
            AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            builder.setVid(vid);
            builder.setTitle(s);
            builder.setPlayAuth(jsonauth.getString("PlayAuth"));
            // Asks the player for the "LD" quality for this vid and title.
            builder.setQuality("LD");
            AliyunPlayAuth aliyunPlayAuth = builder.build();
            mAliyunVodPlayerView.setAuthInfo(aliyunPlayAuth);
            Log.e("AnonPlayAuth", jsonauth.getString("PlayAuth"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets up the player, then requests the play auth using the FILE extra as the video id and the
     * TITLE extra as the title. playvid applies the reply later.
     */
    private void initvideo() {
        mAliyunVodPlayerView=(AliyunVodPlayerView)findViewById(R.id.video_view);
        //保持屏幕敞亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //缓存的路径
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mAliyunVodPlayerView.setPlayingCache(false, savePath, 60 * 60, 300L);
        //主题 蓝色
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        //循环播放
        mAliyunVodPlayerView.setCirclePlay(true);
        //自动播放
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.enableNativeLog();
        // Starts the network request. The player receives its source only in playvid, after the
        // request succeeds.
        base_playergetplayerauth(getIntent().getStringExtra("FILE"),getIntent().getStringExtra("TITLE"));
    }
    @Override
    public void onClick(View v) {
        // Follow, comment, collect and like first require login and open LoginActivity otherwise.
        // The author avatar and the three share targets work without login.
        switch (v.getId()){
            case R.id.pager_agmenmain_headpic:
                Intent intent=new Intent(WZShiPinActivity.this, PersonDataActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("USERID",getIntent().getStringExtra("MEMBERID"));
                startActivity(intent);
                break;
            case R.id.pager_agmenmain_sc:
                if(!Utils.isLogin()){
                    startActivity(new Intent(WZShiPinActivity.this,LoginActivity.class));
                    return;
                }
                // Any value other than "0" counts as already followed and sends the delete
                // request. The flag and label change only in the request's success callback.
                if(isattention.equals("0")){
                    base_attentioncreat();
                }else{
                    base_attentiondel();
                }
                break;
            case R.id.xiepinglun_data:
                if(!Utils.isLogin()){
                    startActivity(new Intent(WZShiPinActivity.this,LoginActivity.class));
                    return;
                }
                showdialog();
                break;
            case R.id.shoucanghei_data:
                if(!Utils.isLogin()){
                    startActivity(new Intent(WZShiPinActivity.this,LoginActivity.class));
                    return;
                }
                if(iscollection.equals("0")){
                    base_collectioncreat();
                }else{
                    base_collectiondel();
                }
                break;
            // Opens the share sheet and at once records a type "3" click on the server, whether or
            // not the user then picks a target.
            case R.id.share_data:
                showShare(WZShiPinActivity.this);
                base_textclick2("3");
                break;
            // Like toggle: "0" sends base_textclick, which likes the video. Anything else sends
            // base_textclick1 with type "1", the only type for which that method reverts the local
            // like state.
            case R.id.activity_shi_pin_zanbtn:
                if(!Utils.isLogin()){
                    startActivity(new Intent(WZShiPinActivity.this,LoginActivity.class));
                    return;
                }
                if(islike.equals("0")){
                    base_textclick();
                }else{
                    base_textclick1("1");
                }
                break;
            // The two direct buttons share the title, the video page link built from the ID extra,
            // and the IMAGE extra as the picture. Each one records a type "3" click as well.
            case R.id.activity_shi_pin_wxquan:
                Utils.showShareapptitleandurl(WechatMoments.NAME,this,activity_shi_pin_title.getText().toString(),"http://www.sample-site.example/videoDeta.html?id="+getIntent().getStringExtra("ID"), getIntent().getStringExtra("IMAGE"));
                base_textclick2("3");
                break;
            case R.id.activity_shi_pin_wx:
                Utils.showShareapptitleandurl(Wechat.NAME,this,activity_shi_pin_title.getText().toString(),"http://www.sample-site.example/videoDeta.html?id="+getIntent().getStringExtra("ID"), getIntent().getStringExtra("IMAGE"));
                base_textclick2("3");
                break;
            default:
                break;
        }
    }
    /**
     * 根据屏幕方向调整播放器尺寸和全屏状态
     */
    private void updatePlayerViewMode() {
        // Portrait clears fullscreen and gives the player a 16:9 box at full width. Landscape
        // makes the player fill both directions and goes fullscreen except on devices matched by
        // isStrangePhone. The cast requires the player's parent to be a LinearLayout.
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // View.VISIBLE is 0, the same value as SYSTEM_UI_FLAG_VISIBLE, so this call clears
                // the immersive flags set in landscape.
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // Height is width × 9 / 16, truncated. For example, a 1080 px wide screen gives
                // 607.5, which becomes 607. A width of -1 is MATCH_PARENT.
                params.height = (int) (ScreenUtils.getWidth(this)*9.0f/16);
                params.width = -1;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isStrangePhone()) {
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                // In landscape, -1 (MATCH_PARENT) in both directions lets the player cover the
                // whole content area. This applies on the listed devices too; only the fullscreen
                // flags are skipped for them.
                android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                params.height = -1;
                params.width = -1;
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the player size whenever the activity gets a configuration change without
        // being recreated.
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sizes the player for the current orientation before resuming it, so returning to the
        // screen in either orientation restores the right layout.
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy. The null checks in all three lifecycle
        // methods guard against a player that was never found.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
        }
        super.onDestroy();
    }
    /**
     * 判断是否为横屏时不设置全屏标志的机型
     */
    protected boolean isStrangePhone() {
        // Build.DEVICE is compared without regard to case against seven entries. Two of them also
        // require Build.MANUFACTURER to match, so a device with the same code name from another
        // maker is not treated as special.
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        // Logs the device name and the result on every call, which happens on each
        // portrait-to-landscape layout pass.
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

    /**
     * Requests the play auth for one video. A "200" status hands the "data" string to playvid, and
     * any other status shows the server's msg. This method never touches the shared dialog, and
     * its failure path only logs, so a network error gives the user no message here.
     */
    public void base_playergetplayerauth(final String vid, final String s) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videoid", vid);
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_playergetplayerauth, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---获取播放凭证", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // Android's JSONObject.getString returns the text form of a number too, so
                    // this test passes whether the server sends status as 200 or "200". Every
                    // request in this class checks status the same way.
                    if("200".equals(json.getString("status"))){
                        playvid(vid,s,json.getString("data"));
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Unlike the other requests, a failure here only logs and shows nothing on screen.
            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-获取播放凭证", s);
            }
        });
    }
    /**
     * Follows the author: memberid is the logged-in user from the USER_ID preference (empty string
     * if unset), and userid is the author's MEMBERID extra. On success it refreshes the launching
     * screen and then sets isattention to "1" and the label to followed.
     */
    private void base_attentioncreat(){
        dia.show();
        RequestParams params = new RequestParams();
        // PreferenceUtil supplies "" when no USER_ID is stored. The login check in onClick runs
        // before this method is reached.
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("userid", getIntent().getStringExtra("MEMBERID"));
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---关注", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        // Refresh dispatch, repeated in several callbacks: the "type" extra names
                        // the screen that opened this one, and that screen's static instance field
                        // is asked to reload. A type matching none of the six names refreshes
                        // nothing. For JiaoZiMangerActivity, the text of its
                        // activity_jiao_zi_manger_02 view decides which of three list requests to
                        // send.
                        if(getIntent().getStringExtra("type").equals("WenZhangMangerActivity")){
                            WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("MyFaBuActivity")){
                            MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("PersonDataActivity")){
                            PersonDataActivity.persondataactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("MyCollectionActivity")){
                            MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("HomePager")){
                            HomePager.homepager.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")){
                            if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            }else if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(""+JiaoZiMangerActivity.jiaozimangeractivity.comprehensive);
                            }else{
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                        // The local flag and label change only after the server agrees. A
                        // JSONException before this point leaves them unchanged.
                        isattention="1";
                        pager_agmenmain_sc.setText("已关注");
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the dialog is dismissed even when the reply
                // cannot be parsed.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-关注", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Reverse of base_attentioncreat: the same parameters go to base_attentiondel. Success
     * refreshes the launching screen, then sets isattention to "0" and the label back to plain
     * follow.
     */
    private void base_attentiondel(){
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("userid", getIntent().getStringExtra("MEMBERID"));
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---取消关注", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        if(getIntent().getStringExtra("type").equals("WenZhangMangerActivity")){
                            WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("MyFaBuActivity")){
                            MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("PersonDataActivity")){
                            PersonDataActivity.persondataactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("MyCollectionActivity")){
                            MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("HomePager")){
                            HomePager.homepager.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")){
                            if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            }else if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(""+JiaoZiMangerActivity.jiaozimangeractivity.comprehensive);
                            }else{
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                        // Setting "0" here makes the next tap in onClick send base_attentioncreat
                        // again.
                        isattention="0";
                        pager_agmenmain_sc.setText("关注");
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-取消关注", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Loads the comments for the ID extra and replaces pljson. Like, unlike, create and delete of
     * comments all end by calling this, so the grid is always rebuilt from the server rather than
     * patched row by row.
     */
    private void base_commentgetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        // Only page 1 with a count of 200 is ever requested, so at most the first 200 comments
        // that the server returns are shown.
        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","200");
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentgetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---获取评论", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        pljson=json.getJSONArray("data");
                        plansweradapter.notifyDataSetChanged();
                    }else if("500".equals(json.getString("status"))){
                        pljson=new JSONArray();
                        plansweradapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-获取评论", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Likes one comment by its COMMENT_ID. On success the whole list is reloaded, and that reload
     * is what updates the row's islike icon and LIKESUM.
     */
    private void base_awesomecreat(final String id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_awesomecreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---评论点赞", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        // The reload calls dia.show again before this callback reaches its own
                        // dia.dismiss below.
                        base_commentgetlist();
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-评论点赞", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Removes the like from one comment through base_awesomedel. It logs under the same tag as
     * base_awesomecreat, and on success it also reloads the list.
     */
    private void base_awesomedel(final String id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_awesomedel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---评论点赞", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        base_commentgetlist();
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-评论点赞", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Posts a comment on the item in the ID extra with liexing "2". On success it clears the
     * input, reloads the list, records a type "2" click, and refreshes the launching screen.
     */
    private void base_commentcreat(final String content) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("content",content);
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        // The comment text goes in the GET query string, the same way as every other parameter in
        // this class.
        params.addQueryStringParameter("liexing","2");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentcreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---发布评论", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        // The input is cleared only after a "200" reply, so on any error the typed
                        // text stays for another try.
                        xiepinglun_data.setText("");
                        base_commentgetlist();
                        // Records the new comment through base_videojaclick with type "2", the
                        // same endpoint that base_textclick uses with type "1".
                        base_textclick2("2");
                        if(getIntent().getStringExtra("type").equals("WenZhangMangerActivity")){
                            WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("MyFaBuActivity")){
                            MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("PersonDataActivity")){
                            PersonDataActivity.persondataactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("MyCollectionActivity")){
                            MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("HomePager")){
                            HomePager.homepager.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")){
                            if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            }else if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(""+JiaoZiMangerActivity.jiaozimangeractivity.comprehensive);
                            }else{
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-发布评论", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Sends a click record of the given type for the ID extra to base_videojaclick. This class
     * calls it with "2" after a new comment and "3" after a share. Nothing on screen changes on
     * success; only a non-"200" status or a failure shows a message.
     */
    private void base_textclick2(final String type) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type",type);
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---评论+1", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if(!"200".equals(json.getString("status"))){
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-评论+1", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Collects the item in the ID extra. On success it switches the icon to the collected image
     * and sets iscollection to "1". Unlike base_collectiondel, it does not refresh the launching
     * screen.
     */
    private void base_collectioncreat() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---收藏", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // The icon and flag change together, so the next tap in onClick picks
                    // base_collectiondel.
                    if("200".equals(json.getString("status"))){
                        shoucanghei_data.setImageResource(R.mipmap.shoucang_huang);
                        iscollection="1";
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-收藏", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Un-collects the item. On success it refreshes the launching screen first, then restores the
     * plain collect icon and sets iscollection to "0".
     */
    private void base_collectiondel() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---取消收藏", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        if(getIntent().getStringExtra("type").equals("WenZhangMangerActivity")){
                            WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("MyFaBuActivity")){
                            MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("PersonDataActivity")){
                            PersonDataActivity.persondataactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("MyCollectionActivity")){
                            MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("HomePager")){
                            HomePager.homepager.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")){
                            if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            }else if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(""+JiaoZiMangerActivity.jiaozimangeractivity.comprehensive);
                            }else{
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                        // The launching screen is refreshed before the local icon changes, but
                        // both happen in the same callback on the main thread.
                        shoucanghei_data.setImageResource(R.mipmap.shoucanghei);
                        iscollection="0";
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-取消收藏", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Likes the video through base_videojaclick with type "1". On success it turns the icon green,
     * raises the local count, refreshes the launching screen, and sets islike to "1". For example,
     * a count of 12 shows 13 after success.
     */
    private void base_textclick() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type","1");
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---点赞", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        activity_shi_pin_zanimg.setImageResource(R.mipmap.dazan_green);
                        // Local count only. The server's figure is not read back, so the displayed
                        // number is the passed-in SUM1 plus the likes made on this screen.
                        SUM1=SUM1+1;
                        activity_shi_pin_zantext.setText(""+SUM1);
                        if(getIntent().getStringExtra("type").equals("WenZhangMangerActivity")){
                            WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("MyFaBuActivity")){
                            MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("PersonDataActivity")){
                            PersonDataActivity.persondataactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("MyCollectionActivity")){
                            MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("HomePager")){
                            HomePager.homepager.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")){
                            if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            }else if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(""+JiaoZiMangerActivity.jiaozimangeractivity.comprehensive);
                            }else{
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                        activity_shi_pin_zantext.setTextColor(Color.parseColor("#1db584"));
                        islike="1";
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-点赞", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Calls base_videojaclick1 with the given type. Type "1" (from the like button) reverts the
     * like icon, lowers the count, and resets the colour and islike. Type "2" (from
     * base_commentdel) leaves the like state alone. Both types refresh the launching screen.
     */
    private void base_textclick1(final String type) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type",type);
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---取消点赞", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        // Only type "1" changes local state. For example, a count of 13 becomes
                        // 12, the text turns grey, and islike returns to "0".
                        if(type.equals("1")){
                            activity_shi_pin_zanimg.setImageResource(R.mipmap.dazan);
                            SUM1=SUM1-1;
                            activity_shi_pin_zantext.setText(""+SUM1);
                            activity_shi_pin_zantext.setTextColor(Color.parseColor("#708090"));
                            islike="0";
                        }
                        if(getIntent().getStringExtra("type").equals("WenZhangMangerActivity")){
                            WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("MyFaBuActivity")){
                            MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("PersonDataActivity")){
                            PersonDataActivity.persondataactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("MyCollectionActivity")){
                            MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("HomePager")){
                            HomePager.homepager.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")){
                            if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            }else if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(""+JiaoZiMangerActivity.jiaozimangeractivity.comprehensive);
                            }else{
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-取消点赞", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Binds pljson to the grid by position. getItem returns null and getItemId returns 0, so every
     * caller, including onItemClick, must index pljson directly.
     */
    class PLAnswerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pljson.length();
        }

        /**
         * Returns null rather than the row's JSON object, so adapter users cannot get comment data
         * through getItem.
         */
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
            // convertView is never reused: each call inflates a fresh row. Because of that, any
            // visibility change made by an earlier bind cannot carry over into this row.
            View view=View.inflate(WZShiPinActivity.this, R.layout.planswer_item,null);
            CircularImage look_item_pic=(CircularImage)view.findViewById(R.id.look_item_pic);
            TextView look_item_username=(TextView)view.findViewById(R.id.look_item_username);
            TextView comment_itme_time=(TextView)view.findViewById(R.id.comment_itme_time);
            TextView comment_itme_content=(TextView)view.findViewById(R.id.comment_itme_content);
            TextView planswer_item_hfnum=(TextView)view.findViewById(R.id.planswer_item_hfnum);
            TextView look_item_likesum=(TextView)view.findViewById(R.id.look_item_likesum);
            ImageView look_item_del=(ImageView)view.findViewById(R.id.look_item_del);
            LinearLayout comment_itme_hf_ll=(LinearLayout)view.findViewById(R.id.comment_itme_hf_ll);
            TextView comment_itme_tva=(TextView)view.findViewById(R.id.comment_itme_tva);
            TextView comment_itme_tvb=(TextView)view.findViewById(R.id.comment_itme_tvb);
            TextView comment_itme_tvc=(TextView)view.findViewById(R.id.comment_itme_tvc);
            try {
                Utils.BJSloadImg(WZShiPinActivity.this,pljson.getJSONObject(position).getString("AVATAR"),look_item_pic);
                look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(WZShiPinActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID",pljson.getJSONObject(position).getString("USERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                look_item_username.setText(pljson.getJSONObject(position).getString("NICK"));
                comment_itme_time.setText(pljson.getJSONObject(position).getString("CREATEDATE"));
                comment_itme_content.setText(pljson.getJSONObject(position).getString("CONTENT"));
                planswer_item_hfnum.setText(pljson.getJSONObject(position).getJSONArray("COMMENTREPLY").length()+"回复");
                look_item_likesum.setText(pljson.getJSONObject(position).getString("LIKESUM"));
                // Replaces the raw CREATEDATE text set a few lines above with the value of
                // Utils.getSJC against the current date.
                comment_itme_time.setText(Utils.getSJC(pljson.getJSONObject(position).getString("CREATEDATE"),Utils.getCurrentDate2()));
                // The replies box appears only when COMMENTREPLY has entries, so putdata is always
                // given an array with at least one element.
                if(pljson.getJSONObject(position).getJSONArray("COMMENTREPLY").length()!=0){
                    comment_itme_hf_ll.setVisibility(View.VISIBLE);
                    putdata(pljson.getJSONObject(position).getJSONArray("COMMENTREPLY"),comment_itme_tva,comment_itme_tvb,comment_itme_tvc);
                }else{
                    comment_itme_hf_ll.setVisibility(View.GONE);
                }
                // Exactly "0" shows the grey icon; any other islike value shows the green one.
                if(pljson.getJSONObject(position).getString("islike").equals("0")){
                    look_item_likesum.setCompoundDrawables(drawablezanoff,null,null,null);
                }else{
                    look_item_likesum.setCompoundDrawables(drawablezan,null,null,null);
                }
                // Reads the row's islike and COMMENT_ID from pljson at tap time, not at bind time.
                // Either request then reloads the list on success.
                look_item_likesum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if(pljson.getJSONObject(position).getString("islike").equals("0")){
                                base_awesomecreat(pljson.getJSONObject(position).getString("COMMENT_ID"));
                            }else{
                                base_awesomedel(pljson.getJSONObject(position).getString("COMMENT_ID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Builds a new action sheet on each tap. The complaint item is always present; the
                // delete item is added only for the user's own comments.
                look_item_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionSheetDialog=new ActionSheetDialog(WZShiPinActivity.this).builder();
                        actionSheetDialog.setCancelable(true);
                        actionSheetDialog.setCanceledOnTouchOutside(true);
                        actionSheetDialog.addSheetItem("投诉举报", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent=new Intent(WZShiPinActivity.this, FComplaintActivity.class);
                                        Utils.putIntent(intent);
                                        try {
                                            intent.putExtra("id",pljson.getJSONObject(position).getString("COMMENT_ID"));
                                            intent.putExtra("username",pljson.getJSONObject(position).getString("NICK"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("type","2");
                                        intent.putExtra("typename","评论");
                                        startActivity(intent);
                                    }
                                });
                        // Delete is offered only when the comment's USERID equals the stored
                        // USER_ID. A JSONException here skips that item, but the sheet is still
                        // shown with the complaint item.
                        try {
                            if(pljson.getJSONObject(position).getString("USERID").equals(PreferenceUtil.getString("USER_ID",""))){
                                actionSheetDialog.addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                try {
                                                    base_commentdel(pljson.getJSONObject(position).getString("COMMENT_ID"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        actionSheetDialog.show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }
    /**
     * Fills up to three reply preview lines. One reply fills line a and hides b and c. Two replies
     * fill a and b and hide c. Three or more fill a and b and turn c into a total count.
     */
    private void putdata(JSONArray jsonarray, TextView comment_itme_tva, TextView comment_itme_tvb, TextView comment_itme_tvc) {
        // The caller shows this box only for a non-empty array, so the final branch never sees
        // length 0.
        if(jsonarray.length()==1){
            try {
                spanString(jsonarray.getJSONObject(0).getString("NICK")+"："+jsonarray.getJSONObject(0).getString("CONTENT"),comment_itme_tva);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            comment_itme_tvb.setVisibility(View.GONE);
            comment_itme_tvc.setVisibility(View.GONE);
        }else if(jsonarray.length()==2){
            try {
                spanString(jsonarray.getJSONObject(0).getString("NICK")+"："+jsonarray.getJSONObject(0).getString("CONTENT"),comment_itme_tva);
                spanString(jsonarray.getJSONObject(1).getString("NICK")+"："+jsonarray.getJSONObject(1).getString("CONTENT"),comment_itme_tvb);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            comment_itme_tvc.setVisibility(View.GONE);
        }else{
            try {
                spanString(jsonarray.getJSONObject(0).getString("NICK")+"："+jsonarray.getJSONObject(0).getString("CONTENT"),comment_itme_tva);
                spanString(jsonarray.getJSONObject(1).getString("NICK")+"："+jsonarray.getJSONObject(1).getString("CONTENT"),comment_itme_tvb);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For example, five replies show the first two as previews and "共5条回复>" on the third
            // line.
            comment_itme_tvc.setText("共"+jsonarray.length()+"条回复>");
        }
    }
    /**
     * Colours the nickname before the first "：" and bolds the first five characters. s must contain
     * "："; a pz of -1 would make setSpan throw.
     */
    private void spanString(String s, TextView textview) {
        // The split point is the first full-width colon, so a "：" inside the reply's content does
        // not move it. Example: "Tom：hi" gives pz = 3, which colours characters 0 to 2.
        int pz=s.indexOf("：");
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#085087")), 0, pz, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end is capped at the string's length so a short line cannot push the span past its
        // end. For example, "Al：x" has length 4, so the bold span covers characters 0 to 4.
        ss.setSpan(new StyleSpan(Typeface.BOLD),0,Math.min(5, s.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(ss);
    }
    /**
     * Deletes one of the user's own comments by COMMENT_ID. On success it reloads the list, calls
     * base_textclick1 with type "2", and refreshes the launching screen.
     */
    private void base_commentdel(final String id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Anon",""+Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentdel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AnonS---删除评论", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    if("200".equals(json.getString("status"))){
                        base_commentgetlist();
                        // Type "2" makes base_textclick1 skip the like-state branch, so the
                        // video's like icon and count stay as they are.
                        base_textclick1("2");
                        if(getIntent().getStringExtra("type").equals("WenZhangMangerActivity")){
                            WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("MyFaBuActivity")){
                            MyFaBuActivity.myfabuactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("PersonDataActivity")){
                            PersonDataActivity.persondataactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("MyCollectionActivity")){
                            MyCollectionActivity.mycollectionactivity.base_textgetmemberlist();
                        }else if(getIntent().getStringExtra("type").equals("HomePager")){
                            HomePager.homepager.base_textgetlist();
                        }else if(getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")){
                            if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            }else if(JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")){
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(""+JiaoZiMangerActivity.jiaozimangeractivity.comprehensive);
                            }else{
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                    }else {
                        ToastUtil.showContent(WZShiPinActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AnonF-删除评论", s);
                ToastUtil.showContent(WZShiPinActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    private void showdialog() {
    }
    /**
     * 直接调用分享页
     * @param context Context
     */
    public void showShare(final Context context) {
        //拿到自定义对话框布局
        View shareView = View.inflate(context, R.layout.share_dialog, null);
        TextView connel_amplify_close00=(TextView)shareView.findViewById(R.id.playvideo_add_close);//关闭
        LinearLayout share_wx=(LinearLayout) shareView.findViewById(R.id.share_wx);   //微信好友分享
        LinearLayout share_qq=(LinearLayout) shareView.findViewById(R.id.share_qq);   //qq分享
        LinearLayout share_wb=(LinearLayout) shareView.findViewById(R.id.share_wb);   //微信朋友圈分享
        LinearLayout share_downapk=(LinearLayout) shareView.findViewById(R.id.share_downapk);   //复制链接
        //将布局设置给dialog
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // The sheet's height is the full screen height read by initWindow. It can be cancelled,
        // opens and closes over 200 each, and every option dismisses it after acting.
        dialog.heightParam(screenHeight)
                .contentView(shareView)
                .inDuration(200)
                .outDuration(200)
                .cancelable(true)
                .show();
        connel_amplify_close00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //微信好友分享
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet's share targets send the title, the video page link built from the ID
                // extra, and a fixed image address. The direct buttons in onClick use the IMAGE
                // extra as the picture instead.
                Utils.showShareapptitleandurl(Wechat.NAME,context,activity_shi_pin_title.getText().toString(),"http://www.sample-site.example/videoDeta.html?id="+getIntent().getStringExtra("ID"),"http://www.sample-site.example/image/renwuda.png");
                dialog.dismiss();
            }
        });
        //QQ分享
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showShareapptitleandurl(QQ.NAME,context,activity_shi_pin_title.getText().toString(),"http://www.sample-site.example/videoDeta.html?id="+getIntent().getStringExtra("ID"),"http://www.sample-site.example/image/renwuda.png");
                dialog.dismiss();
            }
        });
        //微信朋友圈分享
        share_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showShareapptitleandurl(WechatMoments.NAME,context,activity_shi_pin_title.getText().toString(),"http://www.sample-site.example/videoDeta.html?id="+getIntent().getStringExtra("ID"),"http://www.sample-site.example/image/renwuda.png");
                dialog.dismiss();
            }
        });
        //复制链接
        share_downapk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same video page link that the share targets use, then confirms with a
                // toast.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("http://www.sample-site.example/videoDeta.html?id="+getIntent().getStringExtra("ID"));
                ToastUtil.showContent(context,"已复制到剪贴板！");
                dialog.dismiss();
            }
        });
    }
}
