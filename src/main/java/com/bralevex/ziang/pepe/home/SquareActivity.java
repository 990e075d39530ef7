/*
 * Shows one square post whose content arrives entirely through Intent extras (text, author,
 * avatar, creation time, images or a video cover, like count, like and favorite flags) and lets
 * the user like it, favorite it, follow its author, share, report or delete it, and read, like,
 * report or delete its comments. onCreate fills the views from those extras, then starts two
 * requests in parallel: the comment list and the author's follow state. Every action sends a GET
 * through xUtils HttpUtils and, only when the JSON "status" is "200", updates a shared field
 * (iscollection, islike, SUM1, isattention or pljson) together with its view; other statuses toast
 * the server's "msg". PLAnswerAdapter reads pljson on every call, so each replacement of that
 * array is followed by notifyDataSetChanged. Like and comment changes also ask the list screen
 * named by the "type" extra to reload its own data.
 */
package com.bralevex.ziang.pepe.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.bralevex.ziang.pepe.activity.FComplaintActivity;
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.img.ImagePagerActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.pager.CampusPager;
import com.bralevex.ziang.pepe.user.MyCollectionActivity;
import com.bralevex.ziang.pepe.user.MyFaBuActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollGridView;
import com.bralevex.ziang.pepe.view.NoScrollListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatches by view id for every clickable header and footer view registered in
 * onCreate; list rows and the image grid install their own anonymous listeners instead.
 */
public class SquareActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    /***   上一个界面过来的数据   ***/
    String[] img;
    /**
     * Both hold "1" or "0" as strings, first from the extras and then from the result of each
     * successful toggle request; onClick picks create or delete by comparing them with "0".
     */
    String iscollection, islike;

    @ViewInject(R.id.share_data)
    ImageView share_data;
    @ViewInject(R.id.shoucanghei_data)
    ImageView shoucanghei_data;
    @ViewInject(R.id.pinglunhei_data)
    ImageView pinglunhei_data;
    @ViewInject(R.id.activity_data_title)
    TextView activity_data_title;
    @ViewInject(R.id.week_data_img)
    LinearLayout week_data_img;
    @ViewInject(R.id.activity_data_sum3)
    TextView activity_data_sum3;
    @ViewInject(R.id.xiepinglun_data)
    TextView xiepinglun_data;
    @ViewInject(R.id.activity_data_nslv)
    NoScrollListView activity_data_nslv;
    @ViewInject(R.id.activity_qzzp_fabu)
    RelativeLayout activity_qzzp_fabu;

    @ViewInject(R.id.pager_agmenmain_headpic)
    CircularImage pager_agmenmain_headpic;
    @ViewInject(R.id.pager_agmenmain_name)
    TextView pager_agmenmain_name;
    @ViewInject(R.id.pager_agmenmain_sc)
    TextView pager_agmenmain_sc;
    @ViewInject(R.id.pager_creattime)
    TextView pager_creattime;
    @ViewInject(R.id.notice_nsgv)
    NoScrollGridView notice_nsgv;
    /**
     * Created once in onCreate with explicit bounds, because setCompoundDrawables draws with each
     * drawable's bounds and would draw nothing at zero size; up/down are the post's like icons,
     * zan/zanoff the per-comment like icons.
     */
    Drawable drawableup, drawabledown, drawablezan, drawablezanoff;
    /**
     * Bound to the main looper when the activity is built; used to queue the scroll-to-bottom
     * after a comment is posted.
     */
    Handler mHandler = new Handler();
    /**
     * Display width in pixels, set by initWindow; the single-image layout in onCreate reads it, so
     * initWindow has to run first.
     */
    public int screenWidth;
    /**
     * Progress dialog shown by most requests; each one dismisses it in both onSuccess and
     * onFailure.
     */
    HttpDialog dia;
    /**
     * Comment array backing PLAnswerAdapter and the row click handlers; it is always replaced by a
     * new array rather than edited in place.
     */
    JSONArray pljson;
    /**
     * Rebuilt from scratch each time either the post menu or a comment's menu opens, so the two
     * menus never share items.
     */
    private ActionSheetDialog actionSheetDialog;

    @ViewInject(R.id.lostand_found_content_sv)
    ScrollView lostand_found_content_sv;
    PLAnswerAdapter plansweradapter;

    /**
     * Stays "0" until base_memberfindother answers, so a follow tap before that reply always sends
     * the create request.
     */
    String isattention = "0";
    /**
     * SUM1 is the post's like count shown beside the like icon; it is changed locally by one on
     * each successful like or unlike.
     */
    int SUM1, count;

    /**
     * setStatusBarColor exists only from API 21, which is why the method is marked for Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);
        // Must run right after setContentView and before any field use, since it fills every
        // @ViewInject view.
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        // Keeps the progress dialog up when the user taps outside it, so it closes only from a
        // request callback.
        dia.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // A translucent status bar plus a transparent status bar color lets the layout draw behind
        // the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#00000000"));
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // The root child of the content frame is told not to fit system windows, so it is not
        // padded down below the status bar.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        // Width is needed below when sizing the single image, so it is measured before the extras
        // are applied.
        initWindow();
        //评论回复适配器
        plansweradapter = new PLAnswerAdapter();
        // An empty array lets getCount return 0 until the first comment response arrives.
        pljson = new JSONArray();
        activity_data_nslv.setAdapter(plansweradapter);
        // The tapped position indexes pljson directly; for example tapping the third row copies
        // the fields of pljson[2] into the reply screen.
        activity_data_nslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SquareActivity.this, HFActivity.class);
                try {
                    intent.putExtra("NICK", pljson.getJSONObject(position).getString("NICK"));
                    intent.putExtra("LIKESUM", pljson.getJSONObject(position).getString("LIKESUM"));
                    intent.putExtra("AVATAR", pljson.getJSONObject(position).getString("AVATAR"));
                    intent.putExtra("CONTENT", pljson.getJSONObject(position).getString("CONTENT"));
                    intent.putExtra("CREATEDATE", pljson.getJSONObject(position).getString("CREATEDATE"));
                    intent.putExtra("USERID", pljson.getJSONObject(position).getString("USERID"));
                    intent.putExtra("COMMENT_ID", pljson.getJSONObject(position).getString("COMMENT_ID"));
                    intent.putExtra("islike", pljson.getJSONObject(position).getString("islike"));
                    // Matches the "liexing" value of "1" sent by base_commentcreat for comments on
                    // this kind of post.
                    intent.putExtra("liexing", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When a key is missing, the JSONException is printed and the reply screen still
                // starts, carrying only the extras added before the failing key.
                startActivity(intent);
            }
        });
        // Every view below goes to the shared onClick, which switches on its id.
        about_we_back.setOnClickListener(this);
        activity_qzzp_fabu.setOnClickListener(this);
        share_data.setOnClickListener(this);
        xiepinglun_data.setOnClickListener(this);
        shoucanghei_data.setOnClickListener(this);
        pinglunhei_data.setOnClickListener(this);
        activity_data_sum3.setOnClickListener(this);
        pager_agmenmain_sc.setOnClickListener(this);
        //标题新闻UI赋值
        activity_data_title.setText(getIntent().getStringExtra("CONTENT"));
        /***   月和时间UI赋值   ***/
        Utils.BJSloadImg(this, getIntent().getStringExtra("AVATAR"), pager_agmenmain_headpic);
        pager_agmenmain_name.setText(getIntent().getStringExtra("NICK"));
        // The CREATED extra is formatted against Utils.getCurrentDate2() by Utils.getSJC before
        // being shown.
        pager_creattime.setText(Utils.getSJC(getIntent().getStringExtra("CREATED"), Utils.getCurrentDate2()));
        /***   点赞UI赋值   ***/
        activity_data_sum3.setText(getIntent().getStringExtra("SUM1"));
        pager_agmenmain_headpic.setOnClickListener(this);
        // Parsed from the same extra that was just shown as text; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException and onCreate stops here.
        SUM1 = Integer.valueOf(getIntent().getStringExtra("SUM1"));
        iscollection = getIntent().getStringExtra("iscollection");
        islike = getIntent().getStringExtra("islike");

        // The four icons used for the post like and the comment likes are loaded and sized once
        // here.
        drawableup = getResources().getDrawable(R.mipmap.xin_gcic);
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.xin_green);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        drawablezanoff = getResources().getDrawable(R.mipmap.zan_ic);
        drawablezanoff.setBounds(0, 0, drawablezanoff.getIntrinsicWidth(), drawablezanoff.getIntrinsicHeight());
        drawablezan = getResources().getDrawable(R.mipmap.zan_green);
        drawablezan.setBounds(0, 0, drawablezan.getIntrinsicWidth(), drawablezan.getIntrinsicHeight());
        /***   收藏UI赋值   ***/
        if (iscollection.equals("1")) {
            // Only "1" switches to the filled favorite icon; any other value keeps the layout's
            // default.
            shoucanghei_data.setImageResource(R.mipmap.shoucang_huang);
        }
        /***   点赞怎么说UI赋值   ***/
        if (islike.equals("1")) {
            // A liked post gets the green icon; otherwise the layout's own drawable stays.
            activity_data_sum3.setCompoundDrawables(drawabledown, null, null, null);
        }
        //图片显示
        if (!getIntent().getStringExtra("IMAGES").equals("")) {
            // Comma split decides the layout: "a.jpg,b.jpg" gives two entries and the grid, while
            // "a.jpg" gives one entry and the full-width single view.
            img = getIntent().getStringExtra("IMAGES").split(",");
            if (img.length > 1) {
                notice_nsgv.setVisibility(View.VISIBLE);
                notice_nsgv.setAdapter(new TentativeMoreAdapter(img));
            } else {
                week_data_img.setVisibility(View.VISIBLE);
                View view = View.inflate(SquareActivity.this, R.layout.content_item, null);
                ImageView img_pic = (ImageView) view.findViewById(R.id.content_item_img);
                ImageView content_item_play = (ImageView) view.findViewById(R.id.content_item_play);
                // TYPE "2" marks a video post: the play overlay is shown and a tap opens the
                // player with the VIDEO, the CONTENT as title and img[0] as cover.
                if (getIntent().getStringExtra("TYPE").equals("2")) {
                    content_item_play.setVisibility(View.VISIBLE);
                    img_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SquareActivity.this, PlayVideoActivity.class).putExtra("VIDEO", getIntent().getStringExtra("VIDEO")).putExtra("TITLE", getIntent().getStringExtra("CONTENT")).putExtra("IMAGE", img[0]));
                        }
                    });
                } else {
                    // A plain single image opens the pager with a one-element list at index 0.
                    img_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(img[0]);
                            imageBrower(0, list);
                        }
                    });
                }
                // The picture takes the full screen width with wrapped height and a height cap of
                // five widths; on a 1080-pixel screen that caps it at 5400 pixels tall.
                ViewGroup.LayoutParams lp = img_pic.getLayoutParams();
                lp.width = screenWidth;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                img_pic.setLayoutParams(lp);
                img_pic.setMaxWidth(screenWidth);
                img_pic.setMaxHeight(screenWidth * 5);
                Utils.BJSloadImg(this, img[0], img_pic);
                week_data_img.addView(view);
            }
        }
        //评论编辑框监听
        xiepinglun_data.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The login check runs before the action id is looked at, so a logged-out user is
                // sent to login by any editor action and the event is consumed.
                if (!Utils.isLogin()) {
                    startActivity(new Intent(SquareActivity.this, LoginActivity.class));
                    return true;
                }
                // Only the keyboard's send action submits; every other action returns false so the
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comm = xiepinglun_data.getText().toString();
                    // Empty text and emoji are rejected with a toast before any request is made,
                    // and the event is still consumed.
                    if (comm.equals("")) {
                        ToastUtil.showContent(SquareActivity.this, "写点东西吧!");
                        return true;
                    }
                    if (Utils.containsEmoji(comm)) {
                        ToastUtil.showContent(SquareActivity.this, "不支持发送表情!");
                        return true;
                    }
                    // The field is cleared only inside the success callback, so a failed post
                    // leaves the text in place for another try.
                    base_commentcreat(comm);
                    return true;
                }
                return false;
            }
        });
        // Both requests are started without waiting on each other; only the comment list shows the
        // progress dialog.
        base_commentgetlist();
        base_memberfindother();
    }

    /*获取屏幕的尺寸*/
    private void initWindow() {
        // Fills a DisplayMetrics from the default display and keeps just widthPixels, for example
        // 1080 on a 1080x1920 screen.
        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        screenWidth = dm1.widthPixels;
    }

    /**
     * Loads the first page of up to 200 comments for SQUARE_ID, with the stored USER_ID so the
     * server can mark each comment's islike for this user.
     */
    private void base_commentgetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("SQUARE_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "200");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentgetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---获取评论", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    // Status "200" replaces the array with "data"; "500" clears the list; any
                    // other status leaves the current comments unchanged without a toast.
                    if ("200".equals(ziangJo.getString("status"))) {
                        pljson = ziangJo.getJSONArray("data");
                        plansweradapter.notifyDataSetChanged();
                    } else if ("500".equals(ziangJo.getString("status"))) {
                        pljson = new JSONArray();
                        plansweradapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the parse even when it throws, so a bad response never leaves
                // the dialog stuck.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-获取评论", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Each branch that needs an account sends logged-out users to LoginActivity and returns before
     * doing its work.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.about_we_back:
                finish();
                break;
            case R.id.activity_qzzp_fabu:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(SquareActivity.this, LoginActivity.class));
                    return;
                }
                // The post menu always offers reporting and adds deletion only for the post's own
                // author.
                init_upload_image_Dialog();
                break;
            case R.id.share_data:
                // The share sheet is opened and the share count request is sent right away; the
                // request does not wait for the share to complete.
                Utils.showShare(SquareActivity.this);
                base_textclick3();
                break;
            case R.id.xiepinglun_data:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(SquareActivity.this, LoginActivity.class));
                    return;
                }
                showdialog();
                break;
            case R.id.shoucanghei_data:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(SquareActivity.this, LoginActivity.class));
                    return;
                }
                // Only "0" creates a favorite; any other value sends the delete request.
                if (iscollection.equals("0")) {
                    base_collectioncreat();
                } else {
                    base_collectiondel();
                }
                break;
            case R.id.pinglunhei_data:
                Log.e("Ziang", "" + activity_data_nslv.getTop());
                intent = new Intent(SquareActivity.this, PLActivity.class);
                // The person screen's Intent first goes through Utils.putIntent, then receives the
                // post author's MEMBERID under the key USERID.
                Utils.putIntent(intent);
                startActivity(intent);
                break;
            case R.id.activity_data_sum3: //点赞
                if (!Utils.isLogin()) {
                    startActivity(new Intent(SquareActivity.this, LoginActivity.class));
                    return;
                }
                // Only "0" sends the like request; any other value sends the unlike request.
                if (islike.equals("0")) {
                    base_textclick();
                } else {
                    base_textclick1();
                }
                break;
            case R.id.pager_agmenmain_headpic:
                intent = new Intent(SquareActivity.this, PersonDataActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("USERID", getIntent().getStringExtra("MEMBERID"));
                startActivity(intent);
                break;
            case R.id.pager_agmenmain_sc:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(SquareActivity.this, LoginActivity.class));
                    return;
                }
                // Follow state comes from base_memberfindother or from the last successful toggle.
                if (isattention.equals("0")) {
                    base_attentioncreat();
                } else {
                    base_attentiondel();
                }
                break;
        }
    }

    /*初始化弹出操作框*/
    private void init_upload_image_Dialog() {
        // The report item is always added; the delete item is added only when the stored USER_ID
        // equals the post's MEMBERID, so other users see a single entry.
        actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("投诉举报", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(SquareActivity.this, FComplaintActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("id", getIntent().getStringExtra("SQUARE_ID"));
                        // Type "1" with the name "广场" marks a report on a post; the comment menu
                        // sends type "2" instead.
                        intent.putExtra("type", "1");
                        intent.putExtra("typename", "广场");
                        intent.putExtra("username", getIntent().getStringExtra("NICK"));
                        startActivity(intent);
                    }
                });
        if (PreferenceUtil.getString("USER_ID", "").equals(getIntent().getStringExtra("MEMBERID"))) {
            actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            base_squaredel(getIntent().getStringExtra("SQUARE_ID"));
                        }
                    });
        }
        actionSheetDialog.show();
    }

    //删除广场
    private void base_squaredel(String squareid) {
        // Deletes the post by SQUARE_ID; on status "200" it writes "OK" under the preference key
        // "删除广场" and closes this screen, otherwise it toasts the server message.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("squareid", squareid);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squaredel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---删除广场", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        PreferenceUtil.putString("删除广场", "OK");
                        finish();
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-删除广场", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //资源收藏
    private void base_collectioncreat() {
        // Favorites the post for the stored user; the icon and iscollection change only when the
        // server answers "200", so a failure leaves both as they were.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("SQUARE_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---收藏", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        shoucanghei_data.setImageResource(R.mipmap.shoucang_huang);
                        iscollection = "1";
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-收藏", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //资源取消收藏
    private void base_collectiondel() {
        // Mirror of base_collectioncreat: on "200" it restores the plain icon and sets
        // iscollection back to "0".
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("SQUARE_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消收藏", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        shoucanghei_data.setImageResource(R.mipmap.shoucanghei);
                        iscollection = "0";
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-取消收藏", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //资源点赞
    private void base_textclick() {
        // Likes the post through base_squareclick with type "1"; the count requests for comments
        // and shares reuse the same endpoint with types "2" and "3".
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("squareid", getIntent().getStringExtra("SQUARE_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squareclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---点赞", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        activity_data_sum3.setCompoundDrawables(drawabledown, null, null, null);
                        // The count is kept locally rather than refetched; with 12 likes a
                        // successful like shows 13.
                        SUM1 = SUM1 + 1;
                        activity_data_sum3.setText(SUM1 + "");
                        // The "type" extra names the screen this post was opened from, and only
                        // that screen's static instance is asked to reload; a value matching none
                        // of the four refreshes nothing.
                        if (getIntent().getStringExtra("type").equals("外部")) {
                            CampusPager.campuspager.base_squaregetlist();
                        } else if (getIntent().getStringExtra("type").equals("我的")) {
                            MyFaBuActivity.myfabuactivity.base_squaregetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("别人的")) {
                            PersonDataActivity.persondataactivity.base_squaregetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("我的收藏")) {
                            MyCollectionActivity.mycollectionactivity.base_squaregetmemberlist();
                        }
                        // Set last, so a failed request or a parse error leaves islike on its old
                        // value and the next tap retries the same direction.
                        islike = "1";
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-点赞", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //资源取消点赞
    private void base_textclick1() {
        // Unlike uses the separate base_squareclick1 endpoint with the same type "1", then lowers
        // SUM1 by one, for example 13 to 12, and restores the outline icon.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("squareid", getIntent().getStringExtra("SQUARE_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squareclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消点赞", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        activity_data_sum3.setCompoundDrawables(drawableup, null, null, null);
                        SUM1 = SUM1 - 1;
                        activity_data_sum3.setText(SUM1 + "");
                        if (getIntent().getStringExtra("type").equals("外部")) {
                            CampusPager.campuspager.base_squaregetlist();
                        } else if (getIntent().getStringExtra("type").equals("我的")) {
                            MyFaBuActivity.myfabuactivity.base_squaregetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("别人的")) {
                            PersonDataActivity.persondataactivity.base_squaregetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("我的收藏")) {
                            MyCollectionActivity.mycollectionactivity.base_squaregetmemberlist();
                        }
                        islike = "0";
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-取消点赞", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //资源创建评论
    private void base_commentcreat(String coment) {
        // Posts the text as a query parameter together with "liexing" set to "1"; the item click
        // listener passes the same value to the reply screen.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("SQUARE_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("content", coment);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        params.addQueryStringParameter("liexing", "1");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentcreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---发布评论", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        // After success the field is cleared, the list reloaded, a scroll to the
                        // bottom queued on the main looper so it runs after this callback returns,
                        // and the comment count reported.
                        xiepinglun_data.setText("");
                        base_commentgetlist();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                lostand_found_content_sv.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        base_textclick2();
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-发布评论", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //关注
    private void base_attentioncreat() {
        // Follows the author: "memberid" carries the current user and "userid" the post author,
        // the reverse of the parameter roles in base_memberfindother.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", getIntent().getStringExtra("MEMBERID"));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---关注", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        // The field and the button label change together, so the next tap sends
                        // the opposite request.
                        isattention = "1";
                        pager_agmenmain_sc.setText("已关注");
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-关注", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //取消关注
    private void base_attentiondel() {
        // Same parameters as base_attentioncreat against the delete endpoint; success restores the
        // "关注" label and isattention "0".
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", getIntent().getStringExtra("MEMBERID"));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消关注", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        isattention = "0";
                        pager_agmenmain_sc.setText("关注");
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-取消关注", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //资源评论+1
    private void base_textclick2() {
        // Reports one more comment with type "2" on base_squareclick; on success only the source
        // list screen is reloaded, since this screen has no comment counter of its own.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("squareid", getIntent().getStringExtra("SQUARE_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "2");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squareclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---评论+1", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        if (getIntent().getStringExtra("type").equals("外部")) {
                            CampusPager.campuspager.base_squaregetlist();
                        } else if (getIntent().getStringExtra("type").equals("我的")) {
                            MyFaBuActivity.myfabuactivity.base_squaregetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("别人的")) {
                            PersonDataActivity.persondataactivity.base_squaregetmemberlist();
                        } else if (getIntent().getStringExtra("type").equals("我的收藏")) {
                            MyCollectionActivity.mycollectionactivity.base_squaregetmemberlist();
                        }
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-评论+1", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //资源转发
    private void base_textclick3() {
        // Reports a share with type "3" and shows no progress dialog; success is silent and only
        // an error status or a network failure produces a toast.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("squareid", getIntent().getStringExtra("SQUARE_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "3");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squareclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---转发", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if (!"200".equals(ziangJo.getString("status"))) {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-转发", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
            }
        });
    }

    //评论点赞
    private void base_awesomecreat(String tiemid) {
        // Likes one comment by its COMMENT_ID and on success reloads the whole comment list, so
        // the row's islike and LIKESUM come back from the server instead of being edited locally.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", tiemid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_awesomecreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---评论点赞", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        base_commentgetlist();
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-评论点赞", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //评论取消点赞
    private void base_awesomedel(String tiemid) {
        // Removes this user's like from a comment and, like base_awesomecreat, refreshes by
        // reloading the full list.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", tiemid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_awesomedel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---评论点赞", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        base_commentgetlist();
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-评论点赞", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //图片预览
    public void imageBrower(int position, ArrayList<String> urls2) {
        // Hands the pager the full URL list under "image_urls" and the starting page under
        // "image_index"; the single-image path passes a one-element list and index 0.
        Intent intent = new Intent(SquareActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    //获取发布者信息及关注状态
    private void base_memberfindother() {
        // Fetches the author's data for the current user and takes only "isattention" from "data";
        // it shows no progress dialog and runs alongside the comment list request.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("memberid", getIntent().getStringExtra("MEMBERID"));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfindother, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---信息", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        JSONObject msg = ziangJo.getJSONObject("data");
                        isattention = msg.getString("isattention");
                        // Only "1" shows the followed label; any other value shows "关注", and
                        // isattention keeps the server's value either way.
                        if (isattention.equals("1")) {
                            pager_agmenmain_sc.setText("已关注");
                        } else {
                            pager_agmenmain_sc.setText("关注");
                        }
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-信息", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
            }
        });
    }

    /**
     * Grid adapter for posts with more than one image; each cell shows array[position] and reuses
     * its view through the ViewHolder stored as the tag.
     */
    class TentativeMoreAdapter extends BaseAdapter {
        String[] array;

        public TentativeMoreAdapter(String[] array) {
            this.array = array;
        }

        @Override
        public int getCount() {
            // One cell per comma-separated URL, so "a,b,c" makes three cells.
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
            ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(SquareActivity.this, R.layout.xx_tiem, null);
                holder = new ViewHolder();
                holder.tentative_more_img = (ImageView) convertView.findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img = (TextView) convertView.findViewById(R.id.tentative_gif_img);
                convertView.setTag(holder);
            }
            // The image and the click listener are set on every bind, so a recycled cell always
            // loads and opens its current position.
            Utils.BJSloadImg(SquareActivity.this, array[position], holder.tentative_more_img);
            holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    // The whole array is copied so the pager can swipe through all images; tapping
                    // the third of four opens the pager at index 2.
                    for (int i = 0; i < array.length; i++) {
                        list.add(array[i]);
                    }
                    imageBrower(position, list);
                }
            });
            return convertView;
        }
    }

    //更多图片
    class ViewHolder {
        /**
         * Cached child views of one grid cell, kept as the cell's tag so findViewById runs once
         * per inflated cell.
         */
        ImageView tentative_more_img;
        TextView tentative_gif_img;
    }

    //评论回复适配器
    class PLAnswerAdapter extends BaseAdapter {
        /**
         * Each call reads the current pljson field, so replacing the array and calling
         * notifyDataSetChanged switches the list to the new comments.
         */
        @Override
        public int getCount() {
            return pljson.length();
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
            // A fresh row is inflated for every position and convertView is not reused, so no
            // listener or visibility from an earlier row carries over.
            convertView = View.inflate(SquareActivity.this, R.layout.planswer_item, null);
            CircularImage look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);
            TextView look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);
            TextView comment_itme_time = (TextView) convertView.findViewById(R.id.comment_itme_time);
            TextView comment_itme_content = (TextView) convertView.findViewById(R.id.comment_itme_content);
            TextView planswer_item_hfnum = (TextView) convertView.findViewById(R.id.planswer_item_hfnum);
            TextView look_item_likesum = (TextView) convertView.findViewById(R.id.look_item_likesum);
            ImageView look_item_del = (ImageView) convertView.findViewById(R.id.look_item_del);
            LinearLayout comment_itme_hf_ll = (LinearLayout) convertView.findViewById(R.id.comment_itme_hf_ll);
            TextView comment_itme_tva = (TextView) convertView.findViewById(R.id.comment_itme_tva);
            TextView comment_itme_tvb = (TextView) convertView.findViewById(R.id.comment_itme_tvb);
            TextView comment_itme_tvc = (TextView) convertView.findViewById(R.id.comment_itme_tvc);
            try {
                Utils.BJSloadImg(SquareActivity.this, pljson.getJSONObject(position).getString("AVATAR"), look_item_pic);
                look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SquareActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID", pljson.getJSONObject(position).getString("USERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                look_item_username.setText(pljson.getJSONObject(position).getString("NICK"));
                // The raw CREATEDATE set here is replaced a few steps below by the Utils.getSJC
                // formatted text.
                comment_itme_time.setText(pljson.getJSONObject(position).getString("CREATEDATE"));
                comment_itme_content.setText(pljson.getJSONObject(position).getString("CONTENT"));
                // The reply counter is the length of the COMMENTREPLY array, for example "3回复" for
                // three replies.
                planswer_item_hfnum.setText(pljson.getJSONObject(position).getJSONArray("COMMENTREPLY").length() + "回复");
                look_item_likesum.setText(pljson.getJSONObject(position).getString("LIKESUM"));
                /***   具体什么时间   ***/
                comment_itme_time.setText(Utils.getSJC(pljson.getJSONObject(position).getString("CREATEDATE"), Utils.getCurrentDate2()));
                // The reply preview block appears only when the comment has replies, and putdata
                // fills at most its three text lines.
                if (pljson.getJSONObject(position).getJSONArray("COMMENTREPLY").length() != 0) {
                    comment_itme_hf_ll.setVisibility(View.VISIBLE);
                    putdata(pljson.getJSONObject(position).getJSONArray("COMMENTREPLY"), comment_itme_tva, comment_itme_tvb, comment_itme_tvc);
                } else {
                    comment_itme_hf_ll.setVisibility(View.GONE);
                }
                /***   点赞状态UI显示   ***/
                if (pljson.getJSONObject(position).getString("islike").equals("0")) {
                    // Only "0" shows the outline thumb; any other islike value shows the green
                    // one.
                    look_item_likesum.setCompoundDrawables(drawablezanoff, null, null, null);
                } else {
                    look_item_likesum.setCompoundDrawables(drawablezan, null, null, null);
                }
                look_item_likesum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The like state is read from pljson when the user taps, so it
                            // reflects the last reload rather than the moment the row was bound.
                            if (pljson.getJSONObject(position).getString("islike").equals("0")) {
                                base_awesomecreat(pljson.getJSONObject(position).getString("COMMENT_ID"));
                            } else {
                                base_awesomedel(pljson.getJSONObject(position).getString("COMMENT_ID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                look_item_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new menu: "投诉举报" is always offered, and "删除评论" only
                        // when the comment's USERID equals the stored USER_ID.
                        actionSheetDialog = new ActionSheetDialog(SquareActivity.this).builder();
                        actionSheetDialog.setCancelable(true);
                        actionSheetDialog.setCanceledOnTouchOutside(true);
                        actionSheetDialog.addSheetItem("投诉举报", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(SquareActivity.this, FComplaintActivity.class);
                                        Utils.putIntent(intent);
                                        try {
                                            // If a key is missing the exception is printed and the
                                            // report screen opens without that extra, while type
                                            // and typename are still set.
                                            intent.putExtra("id", pljson.getJSONObject(position).getString("COMMENT_ID"));
                                            intent.putExtra("username", pljson.getJSONObject(position).getString("NICK"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("type", "2");
                                        intent.putExtra("typename", "评论");
                                        startActivity(intent);
                                    }
                                });
                        try {
                            if (pljson.getJSONObject(position).getString("USERID").equals(PreferenceUtil.getString("USER_ID", ""))) {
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
            return convertView;
        }
    }

    //填充数据
    private void putdata(JSONArray jsonArray, TextView a, TextView b, TextView c) {
        // Only called with a non-empty array by getView; one reply fills a, two fill a and b,
        // three or more fill a and b and put a total in c.
        if (jsonArray.length() == 1) {
            try {
                spanString(jsonArray.getJSONObject(0).getString("NICK") + "：" + jsonArray.getJSONObject(0).getString("CONTENT"), a);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With one reply the second and third lines are hidden.
            b.setVisibility(View.GONE);
            c.setVisibility(View.GONE);
        } else if (jsonArray.length() == 2) {
            try {
                spanString(jsonArray.getJSONObject(0).getString("NICK") + "：" + jsonArray.getJSONObject(0).getString("CONTENT"), a);
                spanString(jsonArray.getJSONObject(1).getString("NICK") + "：" + jsonArray.getJSONObject(1).getString("CONTENT"), b);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            c.setVisibility(View.GONE);
        } else {
            try {
                spanString(jsonArray.getJSONObject(0).getString("NICK") + "：" + jsonArray.getJSONObject(0).getString("CONTENT"), a);
                spanString(jsonArray.getJSONObject(1).getString("NICK") + "：" + jsonArray.getJSONObject(1).getString("CONTENT"), b);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The third line never shows a reply body; five replies, for example, show the first
            // two and the text "共5条回复>".
            c.setText("共" + jsonArray.length() + "条回复>");
        }
    }

    /**
     * Colors the name part up to the full-width colon that putdata inserts and bolds the first
     * five characters at most; for "Amy：hi" the color covers "Amy" (0 to 3) and the bold covers
     * "Amy：h" (0 to 5).
     */
    private void spanString(String myString, TextView tv_title) {
        SpannableString spannableString = new SpannableString(myString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#085087"));
        spannableString.setSpan(foregroundColorSpan, 0, myString.indexOf("："),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
        // Math.min keeps the bold span inside strings shorter than five characters.
        spannableString.setSpan(bss, 0, Math.min(5, myString.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
    }

    //删除评论
    private void base_commentdel(String aa) {
        // Deletes one comment by the given COMMENT_ID for the stored user and, on success, reloads
        // the list so the removed row disappears.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", aa);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentdel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---删除评论", responseInfo.result);
                try {
                    JSONObject ziangJo = new JSONObject(responseInfo.result);
                    if ("200".equals(ziangJo.getString("status"))) {
                        base_commentgetlist();
                    } else {
                        ToastUtil.showContent(SquareActivity.this, ziangJo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-删除评论", s);
                ToastUtil.showContent(SquareActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private void showdialog() {
    }
}
