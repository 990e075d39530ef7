/*
 * Shows one shared document to the user and wires the actions around it: favouriting it, following
 * its author, reporting it, sharing it and downloading the file. onCreate reads everything to
 * display from the launching Intent's extras, loads the file preview into a WebView and fires two
 * background requests. The first, base_memberfind, fills the SUM and VIP fields and decides the
 * download button text and whether the preview stays visible. The download tap later reads those
 * same fields, together with the isbay flag, to pick one of three paths: points-paid, already
 * bought, or VIP. Each favourite or follow success also reloads the list of the screen named by
 * the "type" extra.
 */
package com.bralevex.ziang.pepe.two;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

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
import com.bralevex.ziang.pepe.home.JiaoZiMangerActivity;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.user.BlanceActivity;
import com.bralevex.ziang.pepe.user.MyCollectionActivity;
import com.bralevex.ziang.pepe.user.MyDownloadActivity;
import com.bralevex.ziang.pepe.user.MyFaBuActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.UIAlertView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state comes from the launching Intent's extras and from server replies. Intent values are
 * re-read with getIntent() at each use rather than cached, so every callback sees the same ID,
 * FILE, MEMBERID and type values.
 */
public class WenZhangActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    /**
     * Both start at 0 and are only set when the base_memberfind reply arrives. A download tap made
     * before that reply, or when the user is logged out, therefore takes the SUM == 0 branch.
     */
    int SUM, VIP;
    @ViewInject(R.id.activity_qzzp_fabu)
    RelativeLayout activity_qzzp_fabu;
    /**
     * Kept as the strings "0" or "1" as received from the Intent, and flipped by the matching
     * success callbacks. onClick uses them to choose between create and delete.
     */
    String iscollection, isattention;
    /**
     * The two icon states of the favourite button: drawableup for not favourited and drawabledown
     * for favourited. Both are sized once in onCreate and swapped by the collection callbacks.
     */
    Drawable drawableup, drawabledown;
    /**
     * One blocking progress dialog shared by several requests. Each request that shows it
     * dismisses it in both onSuccess and onFailure, so the screen is released whatever the
     * outcome.
     */
    HttpDialog dia;
    /**
     * Download target folder, built once when the activity is constructed. downfile appends the
     * file name to it, and the media-scan broadcast must use the same path so the scanned file
     * matches the saved one.
     */
    private String sdcardPathName = Environment.getExternalStorageDirectory() + "/slwx/";
    @ViewInject(R.id.activity_wen_zhang_title)
    TextView activity_wen_zhang_title;
    @ViewInject(R.id.pager_agmenmain_headpic)
    private CircularImage pager_agmenmain_headpic;
    @ViewInject(R.id.activity_wen_zhang_fasong)
    private TextView activity_wen_zhang_fasong;
    @ViewInject(R.id.pager_agmenmain_sc)
    private TextView pager_agmenmain_sc;
    @ViewInject(R.id.activity_wen_zhang_shoucang)
    private TextView activity_wen_zhang_shoucang;
    @ViewInject(R.id.activity_wen_zhang_sv)
    private ScrollView activity_wen_zhang_sv;
    @ViewInject(R.id.pager_agmenmain_name)
    private TextView pager_agmenmain_name;
    @ViewInject(R.id.case_presentation_wb)
    private WebView case_presentation_wb;
    @ViewInject(R.id.pager_creattime)
    private TextView pager_creattime;
    @ViewInject(R.id.activity_wen_zhang_content)
    private TextView activity_wen_zhang_content;
    @ViewInject(R.id.activity_wen_zhang_downbtn)
    private TextView activity_wen_zhang_downbtn;
    /**
     * Full display height in pixels, measured in onCreate. showShare uses it as the bottom sheet
     * height, so showShare must not run before onCreate.
     */
    public int screenHeight;
    /**
     * NUM is the point price shown on the download button and compared with the user's INTEGRAL
     * balance. isbay is 0 until the document is bought; base_jiaoanclick sets it to 1 so that a
     * later tap downloads directly.
     */
    int NUM, isbay;
    Handler mHandler = new Handler();

    /**
     * Order matters here: the layout is inflated, then the views are injected, then listeners and
     * texts are set. Touching an injected field before ViewUtils.inject would hit null. The extras
     * iscollection, isattention and type must be present, because equals is called on them
     * directly and a missing one throws NullPointerException.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_zhang);
        // Fills every @ViewInject field from the layout just set; it has to follow setContentView,
        // or no views exist to find.
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        // 透明状态栏，内容延伸到状态栏下
        Window window = getWindow();
        // setStatusBarColor only exists from API 21 on, which is why the method carries
        // @RequiresApi(LOLLIPOP). Together with the cleared fitsSystemWindows below, this lets the
        // page draw behind a transparent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#00000000"));
        // The first child of the content frame is the root of activity_wen_zhang. Turning off
        // fitsSystemWindows stops it from padding itself below the status bar.
        View childAt = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (childAt != null) {
            ViewCompat.setFitsSystemWindows(childAt, false);
        }
        // setCompoundDrawables draws a drawable only within its bounds. Without these setBounds
        // calls both icons would have zero size and the favourite button would show no image.
        drawableup = getResources().getDrawable(R.mipmap.shoucanghei);
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.shoucang_huang);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        about_we_back.setOnClickListener(this);
        activity_qzzp_fabu.setOnClickListener(this);
        pager_agmenmain_headpic.setOnClickListener(this);
        activity_wen_zhang_fasong.setOnClickListener(this);
        activity_wen_zhang_shoucang.setOnClickListener(this);
        pager_agmenmain_sc.setOnClickListener(this);
        activity_wen_zhang_downbtn.setOnClickListener(this);
        // The initial follow and favourite states come from the caller rather than from the
        // server. They are only changed afterwards by a successful create or delete reply.
        iscollection = getIntent().getStringExtra("iscollection");
        isattention = getIntent().getStringExtra("isattention");
        NUM = getIntent().getIntExtra("NUM", 0);
        isbay = getIntent().getIntExtra("isbay", 0);
        Log.e("NUM", "NUM-" + NUM);
        // Only the "1" case changes the view. Any other value leaves the layout's default text and
        // icon in place.
        if (isattention.equals("1")) {
            pager_agmenmain_sc.setText("已关注");
        }
        if (iscollection.equals("1")) {
            activity_wen_zhang_shoucang.setCompoundDrawables(drawabledown, null, null, null);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        activity_wen_zhang_title.setText(getIntent().getStringExtra("TITLE"));
        Utils.BJSloadImg(WenZhangActivity.this, getIntent().getStringExtra("AVATAR"), pager_agmenmain_headpic);
        pager_agmenmain_name.setText(getIntent().getStringExtra("NICK"));
        // The time text joins Utils.getSJC of the CREATED extra and the current date with the
        // BELONG extra, separated by three spaces.
        pager_creattime.setText(Utils.getSJC(getIntent().getStringExtra("CREATED"), Utils.getCurrentDate2()) + "   " + getIntent().getStringExtra("BELONG"));
        activity_wen_zhang_content.setText(getIntent().getStringExtra("CONTENT"));
        // Returning true after loading the URL into the same view keeps every link the preview
        // follows inside this WebView instead of handing it to another app.
        case_presentation_wb.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // JavaScript is enabled for the preview page, while file URLs are blocked from reading
        // other file or universal origins and passwords are not stored.
        WebSettings settings = case_presentation_wb.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);   //可以缩放
        case_presentation_wb.setWebChromeClient(new WebChromeClient());
        // The preview URL is the look_file prefix followed directly by the FILE extra, with no
        // separator added here.
        case_presentation_wb.loadUrl(MouthpieceUrl.look_file + getIntent().getStringExtra("FILE"));
        // Starts both lookups together; their replies may arrive in either order. base_memberfind
        // returns at once when nobody is logged in, which leaves SUM, VIP and the button text at
        // their defaults.
        base_memberfind();
        base_jiaoanfindfind(getIntent().getStringExtra("ID"));
        Log.e("Ziang9527", getIntent().getStringExtra("type"));
        // Uses contains rather than equals, so any type value with "JiaoZi" in it hides the share
        // button. The other type checks in this class compare the whole string.
        if (getIntent().getStringExtra("type").contains("JiaoZi")) {
            activity_wen_zhang_fasong.setVisibility(View.GONE);
        }
    }

    /**
     * Four actions, namely the report menu, follow, favourite and download, first send a
     * logged-out user to LoginActivity and stop. Back, author avatar and share work without login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_we_back:
                finish();
                break;
            case R.id.activity_qzzp_fabu:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(WenZhangActivity.this, LoginActivity.class));
                    return;
                }
                init_upload_image_Dialog();
                break;
            case R.id.pager_agmenmain_headpic:
                Intent it1 = new Intent(WenZhangActivity.this, PersonDataActivity.class);
                Utils.putIntent(it1);
                it1.putExtra("USERID", getIntent().getStringExtra("MEMBERID"));
                startActivity(it1);
                break;
            case R.id.pager_agmenmain_sc:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(WenZhangActivity.this, LoginActivity.class));
                    return;
                }
                // Follow toggles on the exact string "0": "0" creates a follow and every other
                // value deletes it. The favourite toggle below checks "1" instead, so an
                // unexpected value creates a favourite.
                if (isattention.equals("0")) {
                    base_attentioncreat();
                } else {
                    base_attentiondel();
                }
                break;
            case R.id.activity_wen_zhang_shoucang:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(WenZhangActivity.this, LoginActivity.class));
                    return;
                }
                if (iscollection.equals("1")) {
                    base_collectiondel();
                } else {
                    base_collectioncreat();
                }
                break;
            // The share sheet is opened and the type "4" click is reported at the same moment. The
            // report is therefore sent even if the user closes the sheet without choosing a
            // target.
            case R.id.activity_wen_zhang_fasong:
                showShare(this);
                base_jiaoanclick4();
                break;
            case R.id.activity_wen_zhang_downbtn:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(WenZhangActivity.this, LoginActivity.class));
                    return;
                }
                // The left button only closes the dialog; the right one continues with the
                // download.
                final UIAlertView delDialog = new UIAlertView(WenZhangActivity.this, "建议您到网站下载该内容", "建议您使用电脑登录官网下载\n手机下载后可能无法打开。\n网址:www.lessonhub.example", "我知道了", "继续下载");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        delDialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        // Chooses the download path. SUM != 0 goes through base_jiaoanvipdown. SUM
                        // == 0 with isbay != 0 downloads FILE straight away. SUM == 0 with isbay
                        // == 0 checks the balance first, for example NUM 50 against an INTEGRAL of
                        // 30 leads to the recharge prompt.
                        if (SUM == 0) {
                            if (isbay == 0) {
                                base_memberfindother();
                            } else {
                                downfile(getIntent().getStringExtra("FILE"));
                            }
                        } else {
                            base_jiaoanvipdown();
                        }
                        delDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Rebuilt on each tap of activity_qzzp_fabu, so the field always holds the sheet shown most
     * recently.
     */
    private ActionSheetDialog actionSheetDialog;

    /**
     * Shows a one-item cancelable sheet whose item opens FComplaintActivity for this document. The
     * document ID, the fixed type "5", the label and the author's nickname are passed as extras.
     */
    private void init_upload_image_Dialog() {
        actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("投诉举报", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent it1 = new Intent(WenZhangActivity.this, FComplaintActivity.class);
                        Utils.putIntent(it1);
                        it1.putExtra("id", getIntent().getStringExtra("ID"));//被举报id
                        it1.putExtra("type", "5");
                        it1.putExtra("typename", "教案");
                        it1.putExtra("username", getIntent().getStringExtra("NICK"));
                        startActivity(it1);
                    }
                });
        actionSheetDialog.show();
    }

    /**
     * 收藏
     */
    private void base_collectioncreat() {
        // Sends the document ID and the stored USER_ID. On status "200" it reloads the launching
        // screen's list, then switches the icon to drawabledown and sets iscollection to "1". Any
        // other status shows the server's msg and leaves the state unchanged.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---收藏", arg0.result);
                try {
                    JSONObject jsonObjectA = new JSONObject(arg0.result);
                    if ("200".equals(jsonObjectA.getString("status"))) {
                        // The type extra selects which screen's static instance gets reloaded. For
                        // JiaoZiMangerActivity the reload depends on that screen's current tab
                        // label: "视频", "资料", or anything else. A type that matches none of these
                        // strings skips the reload but still updates this screen.
                        if (getIntent().getStringExtra("type").equals("EKeTangActivity")) {
                            EKeTangActivity.eketangactivity.base_jiaoangetlist(EKeTangActivity.eketangactivity.comprehensive + "");
                        } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                            MyFaBuActivity.myfabuactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                            PersonDataActivity.persondataactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                            MyCollectionActivity.mycollectionactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                            HomePager.homepager.base_jiaoangetlist("3");
                        } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                            if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                            } else {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                        // Local state is changed only after the server has confirmed. A failed or
                        // unparsable reply leaves the icon and iscollection as they were.
                        activity_wen_zhang_shoucang.setCompoundDrawables(drawabledown, null, null, null);
                        iscollection = "1";
                    } else {
                        ToastUtil.showContent(WenZhangActivity.this, jsonObjectA.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both the success and the JSONException path, so the progress dialog
                // always closes once a reply has arrived.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-收藏", arg1);
                ToastUtil.showContent(WenZhangActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void base_collectiondel() {
        // Mirror of base_collectioncreat against base_collectiondel. It reloads the same screens
        // and on success restores drawableup and sets iscollection to "0".
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---取消收藏", arg0.result);
                try {
                    JSONObject jsonObjectA = new JSONObject(arg0.result);
                    if ("200".equals(jsonObjectA.getString("status"))) {
                        if (getIntent().getStringExtra("type").equals("EKeTangActivity")) {
                            EKeTangActivity.eketangactivity.base_jiaoangetlist(EKeTangActivity.eketangactivity.comprehensive + "");
                        } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                            MyFaBuActivity.myfabuactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                            PersonDataActivity.persondataactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                            MyCollectionActivity.mycollectionactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                            HomePager.homepager.base_jiaoangetlist("3");
                        } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                            if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                            } else {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                        activity_wen_zhang_shoucang.setCompoundDrawables(drawableup, null, null, null);
                        iscollection = "0";
                    } else {
                        ToastUtil.showContent(WenZhangActivity.this, jsonObjectA.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-取消收藏", arg1);
                ToastUtil.showContent(WenZhangActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 关注
     */
    private void base_attentioncreat() {
        // Here memberid carries the logged-in user and userid carries the author from MEMBERID,
        // the reverse of how userid is used in the favourite calls. On status "200" it reloads the
        // caller's list and marks the author as followed.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", getIntent().getStringExtra("MEMBERID"));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---关注", arg0.result);
                try {
                    JSONObject jsonObjectA = new JSONObject(arg0.result);
                    if ("200".equals(jsonObjectA.getString("status"))) {
                        if (getIntent().getStringExtra("type").equals("EKeTangActivity")) {
                            EKeTangActivity.eketangactivity.base_jiaoangetlist(EKeTangActivity.eketangactivity.comprehensive + "");
                        } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                            MyFaBuActivity.myfabuactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                            PersonDataActivity.persondataactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                            MyCollectionActivity.mycollectionactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                            HomePager.homepager.base_jiaoangetlist("3");
                        } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                            if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                            } else {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                        // The label and isattention change together, so the next tap on
                        // pager_agmenmain_sc sends the unfollow request.
                        isattention = "1";
                        pager_agmenmain_sc.setText("已关注");
                    } else {
                        ToastUtil.showContent(WenZhangActivity.this, jsonObjectA.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-关注", arg1);
                ToastUtil.showContent(WenZhangActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 取消关注
     */
    private void base_attentiondel() {
        // Same parameters as base_attentioncreat, sent to base_attentiondel. On success it sets
        // isattention to "0" and puts the label back to "关注", which makes the next tap follow
        // again.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", getIntent().getStringExtra("MEMBERID"));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---取消关注", arg0.result);
                try {
                    JSONObject jsonObjectA = new JSONObject(arg0.result);
                    if ("200".equals(jsonObjectA.getString("status"))) {
                        if (getIntent().getStringExtra("type").equals("EKeTangActivity")) {
                            EKeTangActivity.eketangactivity.base_jiaoangetlist(EKeTangActivity.eketangactivity.comprehensive + "");
                        } else if (getIntent().getStringExtra("type").equals("MyFaBuActivity")) {
                            MyFaBuActivity.myfabuactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("PersonDataActivity")) {
                            PersonDataActivity.persondataactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("MyCollectionActivity")) {
                            MyCollectionActivity.mycollectionactivity.base_jiaoangetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("HomePager")) {
                            HomePager.homepager.base_jiaoangetlist("3");
                        } else if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                            if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("视频")) {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jzvideogetlist();
                            } else if (JiaoZiMangerActivity.jiaozimangeractivity.activity_jiao_zi_manger_02.getText().toString().equals("资料")) {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_jiaoangetjzlist(JiaoZiMangerActivity.jiaozimangeractivity.comprehensive + "");
                            } else {
                                JiaoZiMangerActivity.jiaozimangeractivity.base_textgetlist();
                            }
                        }
                        isattention = "0";
                        pager_agmenmain_sc.setText("关注");
                    } else {
                        ToastUtil.showContent(WenZhangActivity.this, jsonObjectA.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-取消关注", arg1);
                ToastUtil.showContent(WenZhangActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 个人信息
     */
    private void base_memberfindother() {
        // Fetches the logged-in user's own record, with USER_ID sent as both userid and memberid,
        // to read the point balance before a paid download. It shows no progress dialog, and a
        // non-"200" status only shows the server's msg.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfindother, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---信息", arg0.result);
                try {
                    JSONObject jsonObjectA = new JSONObject(arg0.result);
                    if ("200".equals(jsonObjectA.getString("status"))) {
                        int INTEGRAL = jsonObjectA.getJSONObject("data").getInt("INTEGRAL");
                        // A balance below the price opens the recharge prompt. An equal or higher
                        // balance, for example 50 against NUM 50, goes on to base_jiaoanclick.
                        if (INTEGRAL < NUM) {
                            final UIAlertView delDialog = new UIAlertView(WenZhangActivity.this, "温馨提示", "账户积分不足请充值", "取消", "去充值");
                            delDialog.show();
                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    startActivity(new Intent(WenZhangActivity.this, BlanceActivity.class));
                                    delDialog.dismiss();
                                }
                            });
                        } else {
                            base_jiaoanclick();
                        }
                    } else {
                        ToastUtil.showContent(WenZhangActivity.this, jsonObjectA.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-信息", arg1);
                ToastUtil.showContent(WenZhangActivity.this, "请求异常，请稍后重试");
            }
        });
    }

    /**
     * 下载
     */
    private void base_jiaoanclick() {
        // Reports a type "3" click for this document. Only a "200" reply starts the actual file
        // download and marks the document as bought on this screen.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("jiaoanid", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("type", "3");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoanclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---下载", arg0.result);
                try {
                    JSONObject jsonObjectA = new JSONObject(arg0.result);
                    if ("200".equals(jsonObjectA.getString("status"))) {
                        // The download starts before the bought state is set. downfile only queues
                        // the transfer, so its callbacks run after these lines.
                        downfile(getIntent().getStringExtra("FILE"));
                        activity_wen_zhang_downbtn.setText("下载文档\n（已购买）");
                        // From now on a tap with SUM == 0 skips the balance check and downloads
                        // directly. The preview, which may have been hidden by base_memberfind, is
                        // shown again.
                        isbay = 1;
                        case_presentation_wb.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showContent(WenZhangActivity.this, jsonObjectA.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-下载", arg1);
                ToastUtil.showContent(WenZhangActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 下载文件
     */
    private void downfile(String editload) {
        // The saved name is the text after the last slash, for example ".../docs/plan.pdf" gives
        // "plan.pdf". With no slash the name stays "" and the target is the download folder path
        // itself.
        int index = editload.lastIndexOf("/");
        String fileName = "";
        if (editload != null && index >= 0) {
            fileName = editload.substring(index + 1);
        }
        final String finalFileName = fileName;
        HttpUtils httpUtils = new HttpUtils();
        // Saves to sdcardPathName plus fileName. The later callbacks run on the UI thread, as
        // their direct Toast and dialog calls rely on.
        httpUtils.download(editload, sdcardPathName + fileName, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only the start and end of the transfer are reported to the user. onLoading just
                // passes the progress through to the superclass.
                Toast.makeText(WenZhangActivity.this, "开始下载....", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> fileResponseInfo) {
                // On success the user can dismiss the dialog or open MyDownloadActivity to see the
                // file.
                final UIAlertView delDialog = new UIAlertView(WenZhangActivity.this, "温馨提示", "下载成功！", "取消", "前往查看");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        delDialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        startActivity(new Intent(WenZhangActivity.this, MyDownloadActivity.class));
                        delDialog.dismiss();
                    }
                });
                //发送广播通知系统进行目录扫描
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Rebuilds the same path the file was saved to. The media scanner is pointed at
                // that path so other apps can see the new file.
                Uri uri = Uri.fromFile(new File(sdcardPathName + finalFileName));
                intent.setData(uri);
                sendBroadcast(intent);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure toast shows "下载" followed by the library's error message s.
                Toast.makeText(WenZhangActivity.this, "下载" + s, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }
        });
    }

    /**
     * 转发
     */
    private void base_jiaoanclick4() {
        // Reports a type "4" click for this document without a progress dialog. A non-"200" reply
        // shows the server's msg, and no view changes in either case.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("jiaoanid", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("type", "4");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoanclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("ZiangS---转发", arg0.result);
                try {
                    JSONObject jsonObjectA = new JSONObject(arg0.result);
                    if (!"200".equals(jsonObjectA.getString("status"))) {
                        ToastUtil.showContent(WenZhangActivity.this, jsonObjectA.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-转发", arg1);
                ToastUtil.showContent(WenZhangActivity.this, "请求异常，请稍后重试");
            }
        });
    }

    //一键分享
    public void showShare(final Context ct) {
        // Builds a bottom sheet from share_dialog with four targets and a close button. Each
        // target runs its action and then dismisses the sheet.
        final View dialog_view = View.inflate(ct, R.layout.share_dialog, null);
        final TextView playvideo_add_close = (TextView) dialog_view.findViewById(R.id.playvideo_add_close);
        //以下四个布局分别是微信好友、QQ、朋友圈的分享操作和复制链接
        LinearLayout share_wx = (LinearLayout) dialog_view.findViewById(R.id.share_wx);
        LinearLayout share_qq = (LinearLayout) dialog_view.findViewById(R.id.share_qq);
        LinearLayout share_wb = (LinearLayout) dialog_view.findViewById(R.id.share_wb);
        LinearLayout share_downapk = (LinearLayout) dialog_view.findViewById(R.id.share_downapk);

        ImageView homepager_DYP_img = (ImageView) dialog_view.findViewById(R.id.homepager_DYP_img);
        TextView homepager_note_tv = (TextView) dialog_view.findViewById(R.id.homepager_note_tv);
        // The share_wb slot is given the pyq icon and the "朋友圈" label, and its click shares to
        // WechatMoments.NAME.
        homepager_DYP_img.setBackgroundResource(R.mipmap.pyq);

        homepager_note_tv.setText("朋友圈");

        final BottomSheetDialog bottomInterPasswordDialog = new BottomSheetDialog(ct);
        // The height is screenHeight from onCreate. Enter and exit animations last 200 ms, and a
        // tap outside or the back key cancels the sheet.
        bottomInterPasswordDialog.heightParam(screenHeight)
                .contentView(dialog_view)
                .inDuration(200)
                .outDuration(200)
                .cancelable(true)
                .show();

        playvideo_add_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomInterPasswordDialog.dismiss();
            }
        });
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three share targets send the same payload: the title text currently on
                // screen, a page link ending in this document's ID, and a fixed image URL. Only
                // the platform name differs.
                Utils.showShareapptitleandurl(Wechat.NAME, ct, activity_wen_zhang_title.getText().toString(), "http://www.lessonhub.example/jaDeta.html?id=" + getIntent().getStringExtra("ID"), "http://www.lessonhub.example/image/renwuda.png");
                bottomInterPasswordDialog.dismiss();
            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showShareapptitleandurl(QQ.NAME, ct, activity_wen_zhang_title.getText().toString(), "http://www.lessonhub.example/jaDeta.html?id=" + getIntent().getStringExtra("ID"), "http://www.lessonhub.example/image/renwuda.png");
                bottomInterPasswordDialog.dismiss();
            }
        });
        share_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showShareapptitleandurl(WechatMoments.NAME, ct, activity_wen_zhang_title.getText().toString(), "http://www.lessonhub.example/jaDeta.html?id=" + getIntent().getStringExtra("ID"), "http://www.lessonhub.example/image/renwuda.png");
                bottomInterPasswordDialog.dismiss();
            }
        });
        share_downapk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy option puts the same ID-based link on the clipboard instead of sharing
                // it.
                ClipboardManager cmb = (ClipboardManager) ct.getSystemService(ct.CLIPBOARD_SERVICE);
                cmb.setText("http://www.lessonhub.example/jaDeta.html?id=" + getIntent().getStringExtra("ID"));
                ToastUtil.showContent(ct, "已复制到剪贴板！");
                bottomInterPasswordDialog.dismiss();
            }
        });
    }

    /**
     * Sets an alternative WebView setup: JavaScript and DOM storage on, app cache, database and
     * HTTP cache off, and single-column layout fitted to the screen width. It installs its own
     * WebViewClient in place of the one set in onCreate.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings webSettings = case_presentation_wb.getSettings();
        webSettings.setJavaScriptEnabled(true);       //JS支持
        webSettings.setAppCacheEnabled(false);        //禁止应用缓存。
        webSettings.setDatabaseEnabled(false);        //禁用数据库
        webSettings.setDomStorageEnabled(true);           //使用 DOM 缓存
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕
        // 禁用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //是否使用缓存
        // On API 24+ WebView calls this request-based overload. The URL is taken from the request
        // and loaded in place, and returning true keeps navigation inside the view.
        case_presentation_wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // The status code is read and nothing else is done with it, so HTTP errors are left to
            // the default handling.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
            }

            // Every certificate error cancels the load, so a page whose certificate fails
            // validation never appears.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * Loads the logged-in user's record and from it sets VIP and SUM, the download button text and
     * the preview's visibility. Without a login it does nothing, and on failure it only logs.
     */
    private void base_memberfind() {
        if (!Utils.isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfind, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> data) {
                Log.e("ZiangS---获取用户信息", data.result);
                try {
                    JSONObject jsonObject = new JSONObject(data.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // getInt throws JSONException if either key is missing. The catch below
                        // then skips the remaining view updates, leaving VIP and SUM at 0 unless
                        // the earlier assignment already succeeded.
                        VIP = jsonObject.getJSONObject("data").getInt("VIP");
                        SUM = jsonObject.getJSONObject("data").getInt("SUM");
                        // Button text per case. SUM != 0 shows the free VIP label. SUM == 0 shows
                        // the point price while unbought, for example NUM 20 gives "下载文档\n（20积分）",
                        // and "已购买" once bought.
                        if (SUM == 0) {
                            if (isbay == 0) {
                                activity_wen_zhang_downbtn.setText("下载文档\n（" + NUM + "积分）");
                            } else {
                                activity_wen_zhang_downbtn.setText("下载文档\n（已购买）");
                            }
                        } else {
                            activity_wen_zhang_downbtn.setText("VIP\n（免费下载）");
                        }
                        // Only an unbought document with VIP == 0 can hide the preview, and only
                        // when type is exactly "JiaoZiMangerActivity". For every other type in
                        // that case the visibility is left untouched.
                        if (isbay == 0) {
                            if (VIP == 0) {

                                // Hides the preview and offers the recharge screen. The preview
                                // comes back only when base_jiaoanclick succeeds.
                                if (getIntent().getStringExtra("type").equals("JiaoZiMangerActivity")) {
                                    case_presentation_wb.setVisibility(View.GONE);
                                    final UIAlertView delDialog = new UIAlertView(WenZhangActivity.this, "温馨提示", "下载或购买会员后才能显示！", "取消", "去充值");
                                    delDialog.show();
                                    delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                        @Override
                                        public void doLeft() {
                                            delDialog.dismiss();
                                        }

                                        @Override
                                        public void doRight() {
                                            startActivity(new Intent(WenZhangActivity.this, BlanceActivity.class));
                                            delDialog.dismiss();
                                        }
                                    });
                                }
                            } else {
                                case_presentation_wb.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A bought document always shows the preview, whatever the VIP value.
                            case_presentation_wb.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-获取用户信息", arg1);
            }
        });

    }

    /**
     * VIP下载文档
     */
    private void base_jiaoanvipdown() {
        // Requests the download for users with SUM != 0 and starts downfile only on status "200".
        // Any other status and any failure are only logged, so the user gets no message in those
        // cases.
        if (!Utils.isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("id", getIntent().getStringExtra("ID"));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoanvipdown, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> data) {
                Log.e("ZiangS---VIP下载", data.result);
                try {
                    JSONObject jsonObject = new JSONObject(data.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        downfile(getIntent().getStringExtra("FILE"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF-VIP下载", arg1);
            }
        });
    }

    /**
     * 教案详情
     */
    private void base_jiaoanfindfind(String id) {
        // Shows the blocking dialog while the document detail is fetched with jiaoanid and the
        // stored USER_ID. The reply is logged and its status parsed, but no view is changed from
        // it.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("jiaoanid", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoanfindfind, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> data) {
                Log.e("ZiangS---教案详情", data.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(data.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes the dialog opened at the start of this call, also when parsing throws.
                // onFailure does the same for network errors.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-教案详情", msg);
                dia.dismiss();
            }
        });
    }

}
