/*
 * Runs a search screen that sends the text from one search box to up to eight listing endpoints
 * and shows each result set as its own section inside one scroll view. Tapping a category picker
 * stores a value in the type field, and the keyboard search action sends only the requests that
 * belong to that type. Each response either hides its section or attaches a new BaseAdapter that
 * reads the activity's shared expand flags, "more" links, icons and progress dialog. Row taps copy
 * JSON fields into Intent extras for detail screens. Exam video rows first go through a member
 * lookup and, if needed, a points purchase sheet before playback.
 */
package com.bralevex.ziang.pepe.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.rey.material.app.BottomSheetDialog;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.shoppingmall.CommodityDataActivity;
import com.bralevex.ziang.pepe.three.QZZPDataActivity;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.bralevex.ziang.pepe.two.WenZhangActivity;
import com.bralevex.ziang.pepe.user.BlanceActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollGridView;
import com.bralevex.ziang.pepe.view.NoScrollListView;
import com.bralevex.ziang.pepe.view.RoundAngleImageView;
import com.bralevex.ziang.pepe.view.UIAlertView;
import com.bralevex.ziang.pepe.viewholder.JAViewHolder;
import com.bralevex.ziang.pepe.viewholder.WZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one switch on view id handles the close control, the six
 * category pickers and the seven "more" links registered in onCreate. The list adapters are inner
 * classes because they read this activity's fields directly: the expand flags, the "more" links,
 * the drawables and startActivity.
 */
public class SeathMainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Search box whose current text becomes the keywords parameter of every listing request. Its
     * editor search action is the only thing that starts a search; picking a category does not.
     */
    @ViewInject(R.id.pager_home_search)
    EditText pager_home_search;

    /**
     * Close control. When no category is chosen it finishes the activity; otherwise it resets the
     * screen to the picker state, the same way the back key does.
     */
    @ViewInject(R.id.pager_home_zing)
    RelativeLayout pager_home_zing;
    /**
     * The three no_ views make up the category picker area. They are hidden once a category is
     * picked or an all-category search runs, and shown again whenever type is reset to 0.
     */
    @ViewInject(R.id.activity_seath_main_no_01)
    TextView activity_seath_main_no_01;

    @ViewInject(R.id.activity_seath_main_no_02)
    LinearLayout activity_seath_main_no_02;
    @ViewInject(R.id.activity_seath_main_no_03)
    LinearLayout activity_seath_main_no_03;

    /**
     * Category pickers 01 to 06. A click on picker N sets type to N and swaps the search hint,
     * with N running from 1 to 6.
     */
    @ViewInject(R.id.activity_seath_main_01)
    TextView activity_seath_main_01;
    @ViewInject(R.id.activity_seath_main_02)
    TextView activity_seath_main_02;
    @ViewInject(R.id.activity_seath_main_03)
    TextView activity_seath_main_03;
    @ViewInject(R.id.activity_seath_main_04)
    TextView activity_seath_main_04;

    @ViewInject(R.id.activity_seath_main_05)
    TextView activity_seath_main_05;
    @ViewInject(R.id.activity_seath_main_06)
    TextView activity_seath_main_06;

    /**
     * Per-section "more" links. Each adapter's getCount shows or hides its own link. A click on a
     * link expands that section by setting its flag and notifying its adapter. The points mall
     * grid has no such link.
     */
    @ViewInject(R.id.curriculum_jakj_more)
    TextView curriculum_jakj_more;
    @ViewInject(R.id.curriculum_jxsp_more)
    TextView curriculum_jxsp_more;
    @ViewInject(R.id.curriculum_wzzx_more)
    TextView curriculum_wzzx_more;
    @ViewInject(R.id.curriculum_jzzl_more)
    TextView curriculum_jzzl_more;
    @ViewInject(R.id.curriculum_jzsp_more)
    TextView curriculum_jzsp_more;
    @ViewInject(R.id.curriculum_jzwz_more)
    TextView curriculum_jzwz_more;
    @ViewInject(R.id.curriculum_qzzp_more)
    TextView curriculum_qzzp_more;

    /**
     * Lists that do not scroll by themselves, one per section, so that all of them stack inside
     * the single outer ScrollView. curriculum_jfsc is a grid used for points mall items.
     */
    @ViewInject(R.id.curriculum_jakj)
    NoScrollListView curriculum_jakj;
    @ViewInject(R.id.curriculum_jxsp)
    NoScrollListView curriculum_jxsp;
    @ViewInject(R.id.curriculum_wzzx)
    NoScrollListView curriculum_wzzx;
    @ViewInject(R.id.curriculum_jzzl)
    NoScrollListView curriculum_jzzl;
    @ViewInject(R.id.curriculum_jzsp)
    NoScrollListView curriculum_jzsp;
    @ViewInject(R.id.curriculum_jzwz)
    NoScrollListView curriculum_jzwz;
    @ViewInject(R.id.curriculum_qzzp)
    NoScrollListView curriculum_qzzp;
    @ViewInject(R.id.curriculum_jfsc)
    NoScrollGridView curriculum_jfsc;

    /**
     * Section containers. A search hides all eight first, and each becomes visible again only when
     * its own response carries a non-empty data array.
     */
    @ViewInject(R.id.curriculum_jakj_ll)
    LinearLayout curriculum_jakj_ll;
    @ViewInject(R.id.curriculum_jxsp_ll)
    LinearLayout curriculum_jxsp_ll;
    @ViewInject(R.id.curriculum_wzzx_ll)
    LinearLayout curriculum_wzzx_ll;
    @ViewInject(R.id.curriculum_jzzl_ll)
    LinearLayout curriculum_jzzl_ll;
    @ViewInject(R.id.curriculum_jzsp_ll)
    LinearLayout curriculum_jzsp_ll;
    @ViewInject(R.id.curriculum_jzwz_ll)
    LinearLayout curriculum_jzwz_ll;
    @ViewInject(R.id.curriculum_qzzp_ll)
    LinearLayout curriculum_qzzp_ll;

    @ViewInject(R.id.curriculum_jfsc_ll)
    LinearLayout curriculum_jfsc_ll;

    /**
     * Outer scroll view that holds every section. It is shown as soon as a search is sent and
     * hidden when the screen resets to type 0.
     */
    @ViewInject(R.id.curriculum_jakj_sl)
    ScrollView curriculum_jakj_sl;

    /**
     * The most recent purchase bottom sheet. buyvideo builds a new instance on every call and
     * stores it here.
     */
    private BottomSheetDialog bottomInterPasswordDialog;

    /**
     * Selected category: 0 means all categories and 1 to 6 match pickers 01 to 06. It decides
     * which requests a search sends, and whether the close control and the back key finish the
     * screen or reset it.
     */
    int type=0;
    /**
     * Membership value copied from the member lookup response. A value of 1 lets an exam video
     * open directly, with no purchase check.
     */
    int Vip=0;

    /**
     * Like-state icons for article rows. drawableup is used when islike is anything but "1", and
     * drawabledown when it is "1".
     */
    Drawable drawableup;
    Drawable drawabledown;
    Drawable drawableupxin;
    Drawable drawabledownxin;

    /**
     * File-type icons drawn to the left of a document row's download line. The icon is chosen from
     * the FILE name in JakjAdapter and JZJiaoAnAdapter.
     */
    Drawable drawableppt;
    Drawable drawabledoc;
    Drawable drawablepdf;

    /**
     * Display height in pixels, measured once in onCreate and used as the height of the purchase
     * bottom sheet.
     */
    public int screenHeight;

    /**
     * Current adapter for each list section. A non-empty response replaces it, and the matching
     * "more" click calls notifyDataSetChanged on it.
     */
    JXSPAdapter jxspadapter;
    JakjAdapter jakjadapter;
    WZZXAdapter wzzxadapter;
    QZZPAdapter qzzpadapter;
    JZJiaoAnAdapter jzjiaoanadapter;
    JZSPAdapter jzspadapter;
    JZWZAadpter  jzwzaadpter;

    /**
     * Expand flags read by each adapter's getCount: false limits the section to three rows and
     * true shows every row. The response handlers for the video, article, job, exam article, exam
     * video and exam document sections set their flag back to false before attaching a new
     * adapter, so those fresh results start collapsed.
     */
    boolean isJakjAdapter=false;
    boolean isJXSPAdapter=false;
    boolean isWZZXAdapter=false;
    boolean isQZZPAdapter=false;
    boolean isJZWZAadpter=false;
    boolean isJZSPAdapter=false;
    boolean isJZJiaoAnAdapter=false;

    /**
     * Shared blocking progress dialog. Each request calls show when it is sent and calls dismiss
     * in both its success and failure callbacks.
     */
    HttpDialog dia;

    /**
     * Requires LOLLIPOP because of setStatusBarColor. Sets the layout, injects the annotated
     * views, registers the click handlers, measures the screen, prepares the icons and puts
     * keyboard focus on the search box.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the content is set. getSupportActionBar() is
        // dereferenced without a check, so the theme must supply an action bar.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_seath_main);
        // ViewUtils.inject fills every @ViewInject field from the layout just set. It has to run
        // after setContentView and before any of those fields is used below.
        ViewUtils.inject(this);
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the status bar colour applied on the
        // next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor("#ffffff"));

        // One dialog instance is shared by every request on this screen.
        // setCanceledOnTouchOutside(false) keeps it up until a request callback dismisses it.
        dia=new HttpDialog(this);

        dia.setCanceledOnTouchOutside(false);

        pager_home_zing.setOnClickListener(this);

        activity_seath_main_01.setOnClickListener(this);
        activity_seath_main_02.setOnClickListener(this);
        activity_seath_main_03.setOnClickListener(this);
        activity_seath_main_04.setOnClickListener(this);
        activity_seath_main_05.setOnClickListener(this);
        activity_seath_main_06.setOnClickListener(this);

        // No listener is registered for the points mall section, because the grid has no "more"
        // link and always shows every returned item.
        curriculum_jakj_more.setOnClickListener(this);
        curriculum_jxsp_more.setOnClickListener(this);
        curriculum_wzzx_more.setOnClickListener(this);

        curriculum_qzzp_more.setOnClickListener(this);
        curriculum_jzwz_more.setOnClickListener(this);
        curriculum_jzsp_more.setOnClickListener(this);
        curriculum_jzzl_more.setOnClickListener(this);

        // Reads heightPixels from the default display. Only buyvideo uses it, as the bottom sheet
        // height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        // A search runs only on the IME search action. Every other action returns false so the
        // framework handles it as usual.
        pager_home_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // All eight sections are hidden first so that results from an earlier search
                    // do not stay on screen. Each section reappears only when its new response has
                    // rows.
                    curriculum_jakj_ll.setVisibility(View.GONE);
                    curriculum_jxsp_ll.setVisibility(View.GONE);
                    curriculum_wzzx_ll.setVisibility(View.GONE);
                    curriculum_jfsc_ll.setVisibility(View.GONE);
                    curriculum_jzsp_ll.setVisibility(View.GONE);
                    curriculum_jzwz_ll.setVisibility(View.GONE);
                    curriculum_jzzl_ll.setVisibility(View.GONE);
                    curriculum_qzzp_ll.setVisibility(View.GONE);

                    // An empty query consumes the action without sending any request, which leaves
                    // every section hidden.
                    if (TextUtils.isEmpty(pager_home_search.getText().toString()))
                    {


                        return true;
                    }
                    // type selects the requests. Type 0 also hides the picker area and sends all
                    // eight. Type 4 sends the three exam requests: documents, videos and articles.
                    // Types 1, 2, 3, 5 and 6 each send one request. A value outside 0 to 6 sends
                    // nothing but still shows the scroll view below.
                    if(type==0)
                    {
                        activity_seath_main_no_01.setVisibility(View.GONE);
                        activity_seath_main_no_02.setVisibility(View.GONE);
                        activity_seath_main_no_03.setVisibility(View.GONE);

                        base_jiaoangetlistall();
                        base_videogetlist();
                        base_textgetlist();
                        base_jiaoangetjzlist();
                        base_jzvideogetlist();
                        base_jztextgetlist();
                        getHeadBottomGoodList();
                        base_zhaopingetlist();
                    }else if(type==1)
                    {
                        base_jiaoangetlistall();
                    }else if(type==2)
                    {
                        base_videogetlist();
                    }else if(type==3)
                    {
                        base_textgetlist();
                    }else if(type==4)
                    {
                        base_jiaoangetjzlist();
                        base_jzvideogetlist();
                        base_jztextgetlist();
                    }else if(type==5)
                    {
                        getHeadBottomGoodList();
                    }else if(type==6)
                    {
                        base_zhaopingetlist();
                    }
                    // The scroll view is made visible right away, before any response arrives. The
                    // sections inside it stay hidden until their callbacks run.
                    curriculum_jakj_sl.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });

        // setBounds with the intrinsic size is required because setCompoundDrawables, which the
        // adapters call, draws each drawable using its existing bounds. Without bounds the icons
        // would not appear.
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

        // Focusing the box and setting SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard on the
        // search box when the screen appears.
        pager_home_search.setFocusable(true);
        pager_home_search.setFocusableInTouchMode(true);
        pager_home_search.requestFocus();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


    }
    /**
     * Dispatches on view id. Picker clicks only change type, the picker area and the hint; the
     * user still has to submit from the keyboard to search.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.pager_home_zing:
                // With type 0 the close control leaves the screen. Otherwise it restores the
                // picker area and the general hint, clears the box and hides the results, the same
                // reset that onKeyDown performs.
                if(type==0)
                {
                    finish();
                }else
                {
                    type=0;
                    activity_seath_main_no_01.setVisibility(View.VISIBLE);
                    activity_seath_main_no_02.setVisibility(View.VISIBLE);
                    activity_seath_main_no_03.setVisibility(View.VISIBLE);
                    pager_home_search.setHint("在此输入搜索内容");
                    pager_home_search.setText("");
                    curriculum_jakj_sl.setVisibility(View.GONE);
                }

                break;
            case R.id.activity_seath_main_01:
                // Choosing a category hides the picker area and changes the hint but keeps the
                // typed text, so the next search reuses the same words with the new type.
                type=1;
                activity_seath_main_no_01.setVisibility(View.GONE);
                activity_seath_main_no_02.setVisibility(View.GONE);
                activity_seath_main_no_03.setVisibility(View.GONE);
                pager_home_search.setHint("在此输入搜索教案课件");
                break;
            case R.id.activity_seath_main_02:
                type=2;
                activity_seath_main_no_01.setVisibility(View.GONE);
                activity_seath_main_no_02.setVisibility(View.GONE);
                activity_seath_main_no_03.setVisibility(View.GONE);
                pager_home_search.setHint("在此输入搜索教学视频");
                break;
            case R.id.activity_seath_main_03:
                type=3;
                activity_seath_main_no_01.setVisibility(View.GONE);
                activity_seath_main_no_02.setVisibility(View.GONE);
                activity_seath_main_no_03.setVisibility(View.GONE);
                pager_home_search.setHint("在此输入搜索文章资讯");
                break;
            case R.id.activity_seath_main_04:
                type=4;
                activity_seath_main_no_01.setVisibility(View.GONE);
                activity_seath_main_no_02.setVisibility(View.GONE);
                activity_seath_main_no_03.setVisibility(View.GONE);
                pager_home_search.setHint("在此输入搜索教资考试");
                break;
            case R.id.activity_seath_main_05:
                type=5;
                activity_seath_main_no_01.setVisibility(View.GONE);
                activity_seath_main_no_02.setVisibility(View.GONE);
                activity_seath_main_no_03.setVisibility(View.GONE);
                pager_home_search.setHint("在此输入搜索积分商品");
                break;
            case R.id.activity_seath_main_06:
                type=6;
                activity_seath_main_no_01.setVisibility(View.GONE);
                activity_seath_main_no_02.setVisibility(View.GONE);
                activity_seath_main_no_03.setVisibility(View.GONE);
                pager_home_search.setHint("在此输入搜索求职招聘");
                break;
            // All seven "more" cases follow one pattern. The first click sets the section flag,
            // and notifyDataSetChanged makes getCount return the full length and hide the link.
            // Later clicks do nothing while the flag stays true. The adapter for that section must
            // already exist when the link is clicked.
            case R.id.curriculum_jakj_more:

                if(!isJakjAdapter)
                {
                    isJakjAdapter=true;
                    jakjadapter.notifyDataSetChanged();
                }
                break;
            case R.id.curriculum_jxsp_more:

                 if(!isJXSPAdapter)
                 {
                     isJXSPAdapter=true;
                     jxspadapter.notifyDataSetChanged();
                 }
                break;
            case R.id.curriculum_wzzx_more:
                if(!isWZZXAdapter)
                {
                    isWZZXAdapter=true;
                    wzzxadapter.notifyDataSetChanged();
                }
                break;
            case R.id.curriculum_jzzl_more:
                if(!isJZJiaoAnAdapter)
                {
                    isJZJiaoAnAdapter=true;
                    jzjiaoanadapter.notifyDataSetChanged();
                }
                break;
            case R.id.curriculum_jzsp_more:
                if(!isJZSPAdapter)
                {
                    isJZSPAdapter=true;
                    jzspadapter.notifyDataSetChanged();
                }
                break;
            case R.id.curriculum_jzwz_more:
                if(!isJZWZAadpter)
                {
                    isJZWZAadpter=true;
                    jzwzaadpter.notifyDataSetChanged();
                }
                break;
            case R.id.curriculum_qzzp_more:
                if(!isQZZPAdapter)
                {
                    isQZZPAdapter=true;
                    qzzpadapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
    /**
     * The back key never reaches super. At type 0 it finishes the activity; otherwise it resets to
     * type 0 and consumes the key. All other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(type==0)
            {
                finish();
            }else
            {
                type=0;
                activity_seath_main_no_01.setVisibility(View.VISIBLE);
                activity_seath_main_no_02.setVisibility(View.VISIBLE);
                activity_seath_main_no_03.setVisibility(View.VISIBLE);
                pager_home_search.setHint("在此输入搜索内容");
                pager_home_search.setText("");
                curriculum_jakj_sl.setVisibility(View.GONE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Searches the document listing for the current text. It asks for page 1 with count 20, passes
     * the stored USER_ID and fixes belong to 全部. No other page is requested anywhere on this
     * screen.
     */
    public void base_jiaoangetlistall()
    {
        dia.show();

        RequestParams params=new RequestParams();
        // USER_ID falls back to an empty string when nothing is stored, so a search without a
        // stored user still sends an empty userid.
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","20");
        // The keywords value is read when the request is built, so edits made while the request is
        // in flight do not change it.
        params.addQueryStringParameter("keywords",pager_home_search.getText().toString());
        params.addQueryStringParameter("belong","全部");

        // Each listing request adds a Ziang parameter built from Utils.getrandom(). The video
        // request joins two such values into one string.
        params.addQueryStringParameter("Ziang",  Utils.getrandom()+"");
        // HttpUtils sends the request asynchronously. This method returns right after sending, so
        // callers cannot assume the section is filled yet.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoangetlistall, params, new RequestCallBack<String>()
        {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                // Every success callback logs the raw body at error level, under a tag that names
                // the section.
                Log.e("ZiangS---教案课件", responseInfo.result + "");
                JSONObject jsonobject= null;
                try {
                    jsonobject = new JSONObject(responseInfo.result);
                    // status is compared with the string "200", and org.json getString also turns
                    // a numeric 200 into "200". Any other status shows the server's msg as a toast
                    // and leaves the section hidden.
                    if ("200".equals(jsonobject.getString("status")))
                    {
                        // An empty data array hides the section, and the previous adapter stays
                        // attached to the hidden list. A missing data key throws a JSONException,
                        // which is only printed.
                        if(jsonobject.getJSONArray("data").length()==0)
                        {
                            curriculum_jakj_ll.setVisibility(View.GONE);
                        }else
                        {
                            curriculum_jakj_ll.setVisibility(View.VISIBLE);
                            // The new adapter wraps the data array directly. Its getCount reads
                            // isJakjAdapter to decide whether three rows or all rows show.
                            jakjadapter=new JakjAdapter(jsonobject.getJSONArray("data"));
                            curriculum_jakj.setAdapter(jakjadapter);
                        }
                    }else
                    {
                        ToastUtil.showContent(SeathMainActivity.this, jsonobject.getString("msg")+"");
                    }
                } catch (JSONException e)

                {
                    e.printStackTrace();
                }

                // dismiss runs after the try block, so the dialog closes even when parsing throws.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                Log.e("ZiangF-教案课件", msg+"");
                // A failure logs msg and shows a generic retry toast; the section stays hidden.
                ToastUtil.showContent(SeathMainActivity.this, "请求异常，请稍后重试");
                dia.dismiss();

            }
        });
    }
    /**
     * Searches teaching videos with belong and type both fixed to 全部, page 1 and count 20. A
     * non-200 status and a network failure both leave the section hidden without a toast.
     */
    public void base_videogetlist()
    {
        dia.show();

        RequestParams params=new RequestParams();
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","20");
        params.addQueryStringParameter("keywords",pager_home_search.getText().toString());
        params.addQueryStringParameter("belong","全部");
        params.addQueryStringParameter("type","全部");
        params.addQueryStringParameter("Ziang",  Utils.getrandom()+""+Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videogetlist, params, new RequestCallBack<String>()
        {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                Log.e("ZiangS---全部视频", responseInfo.result + "");
                JSONObject jsonobject= null;
                try {
                    jsonobject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonobject.getString("status")))
                    {
                        // The flag is reset before the new adapter exists, so the fresh results
                        // show at most three rows until the link is clicked again.
                        isJXSPAdapter=false;
                        if(jsonobject.getJSONArray("data").length()==0)
                        {
                            curriculum_jxsp_ll.setVisibility(View.GONE);
                        }else
                        {
                            curriculum_jxsp_ll.setVisibility(View.VISIBLE);

                            jxspadapter=new JXSPAdapter(jsonobject.getJSONArray("data"));
                            curriculum_jxsp.setAdapter(jxspadapter);
                        }
                    }

                } catch (JSONException e)


                {
                    e.printStackTrace();
                }

                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                Log.e("ZiangF-全部视频", msg+"");

                dia.dismiss();

            }
        });
    }
    /**
     * Searches articles with the same paging, belong and user parameters as the document search.
     * Results fill curriculum_wzzx through WZZXAdapter, and both failures and non-200 statuses
     * toast.
     */
    public void base_textgetlist()
    {
        dia.show();

        RequestParams params=new RequestParams();

        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","20");
        params.addQueryStringParameter("belong","全部");
        params.addQueryStringParameter("keywords",pager_home_search.getText().toString());
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));

        params.addQueryStringParameter("Ziang",  Utils.getrandom()+"");

        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textgetlist, params, new RequestCallBack<String>()
        {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                Log.e("ZiangS---文章", responseInfo.result + "");
                JSONObject jsonobject= null;
                try {
                    jsonobject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonobject.getString("status")))
                    {
                        // Collapses the article section before new rows are attached.
                        isWZZXAdapter=false;
                        if(jsonobject.getJSONArray("data").length()==0)
                        {
                            curriculum_wzzx_ll.setVisibility(View.GONE);

                        }else
                        {
                            curriculum_wzzx_ll.setVisibility(View.VISIBLE);
                            wzzxadapter=new WZZXAdapter(jsonobject.getJSONArray("data"));
                            curriculum_wzzx.setAdapter(wzzxadapter);
                        }
                    }else
                    {
                        ToastUtil.showContent(SeathMainActivity.this, jsonobject.getString("msg")+"");
                    }
                } catch (JSONException e)


                {
                    e.printStackTrace();
                }

                dia.dismiss();

            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                Log.e("ZiangF-文章", msg+"");
                ToastUtil.showContent(SeathMainActivity.this, "请求异常，请稍后重试");
                dia.dismiss();

            }
        });
    }
    /**
     * Searches points mall items. It sends no userid, fixes type to 综合 and puts results into a
     * grid adapter with no row limit and no "more" link.
     */
    private void getHeadBottomGoodList()
    {
        dia.show();

        RequestParams params=new RequestParams();

        params.addQueryStringParameter("count","20");
        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("belong","全部");
        params.addQueryStringParameter("keywords",pager_home_search.getText().toString());
        params.addQueryStringParameter("type", "综合");

        params.addQueryStringParameter("Ziang",  Utils.getrandom()+"");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_itemgetlist, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                Log.e("ZiangS---获取推荐商品列表", responseInfo.result + "");
                JSONObject jsonobject=null;
                try
                {
                    jsonobject=new JSONObject(responseInfo.result);

                    if ("200".equals(jsonobject.getString("status")))
                    {
                        if(jsonobject.getJSONArray("data").length()==0)
                        {
                            curriculum_jfsc_ll.setVisibility(View.GONE);

                        }else
                        {
                            curriculum_jfsc_ll.setVisibility(View.VISIBLE);
                            // A fresh adapter is built for each response, and
                            // NoscrollgridviewAdapter.getCount returns the full array length.
                            NoscrollgridviewAdapter adapter=new NoscrollgridviewAdapter(jsonobject.getJSONArray("data"));
                            curriculum_jfsc.setAdapter(adapter);
                        }
                    }else
                    {
                        ToastUtil.showContent(SeathMainActivity.this, jsonobject.getString("msg")+"");
                    }
                }  catch (JSONException e)
                {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                Log.e("ZiangF-获取推荐商品列表", msg+"");
                ToastUtil.showContent(SeathMainActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Searches exam videos against base_videogetjzlist with the same parameters as the teaching
     * video search. Its rows use JZSPAdapter, whose taps require login and then a membership
     * check. A non-200 status and a failure show no toast.
     */
    public void base_jzvideogetlist()
    {
        dia.show();

        RequestParams params=new RequestParams();
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","20");
        params.addQueryStringParameter("keywords",pager_home_search.getText().toString());
        params.addQueryStringParameter("belong","全部");
        params.addQueryStringParameter("type","全部");
        params.addQueryStringParameter("Ziang",  Utils.getrandom()+"");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videogetjzlist, params, new RequestCallBack<String>()
        {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                Log.e("ZiangS---教资视频", responseInfo.result + "");
                JSONObject jsonobject= null;
                try {
                    jsonobject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonobject.getString("status")))
                    {
                        // Collapses the exam video section before the new adapter is attached.
                        isJZSPAdapter=false;
                        if(jsonobject.getJSONArray("data").length()==0)
                        {
                            curriculum_jzsp_ll.setVisibility(View.GONE);
                        }else
                        {
                            curriculum_jzsp_ll.setVisibility(View.VISIBLE);
                            jzspadapter=new JZSPAdapter(jsonobject.getJSONArray("data"));
                            curriculum_jzsp.setAdapter(jzspadapter);
                        }
                    }

                } catch (JSONException e)


                {
                    e.printStackTrace();
                }

                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                Log.e("ZiangF-教资视频", msg+"");

                dia.dismiss();

            }
        });
    }
    /**
     * Searches exam articles against base_textgetjzlist. Results fill curriculum_jzwz through
     * JZWZAadpter. A non-200 status is silent, while a network failure toasts.
     */
    public void base_jztextgetlist()
    {
        dia.show();

        RequestParams params=new RequestParams();

        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","20");
        params.addQueryStringParameter("belong","全部");
        params.addQueryStringParameter("keywords",pager_home_search.getText().toString());
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang",  Utils.getrandom()+"");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textgetjzlist, params, new RequestCallBack<String>()
        {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                Log.e("ZiangS---教资文章", responseInfo.result + "");
                JSONObject jsonobject= null;
                try {
                    jsonobject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonobject.getString("status")))
                    {
                        // Collapses the exam article section before new rows are attached.
                        isJZWZAadpter=false;
                        if(jsonobject.getJSONArray("data").length()==0)
                        {
                            curriculum_jzwz_ll.setVisibility(View.GONE);
                        }else
                        {
                            curriculum_jzwz_ll.setVisibility(View.VISIBLE);
                            jzwzaadpter=new JZWZAadpter(jsonobject.getJSONArray("data"));
                            curriculum_jzwz.setAdapter(jzwzaadpter);
                        }
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                Log.e("ZiangF-教资文章", msg+"");
                ToastUtil.showContent(SeathMainActivity.this, "请求异常，请稍后重试");
                dia.dismiss();

            }
        });
    }
    /**
     * Searches exam documents against base_jiaoangetjzlist with the same parameters as the
     * document search. Results fill curriculum_jzzl through JZJiaoAnAdapter.
     */
    public void base_jiaoangetjzlist()
    {
        dia.show();

        RequestParams params=new RequestParams();
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","20");
        params.addQueryStringParameter("keywords",pager_home_search.getText().toString());
        params.addQueryStringParameter("belong","全部");
        params.addQueryStringParameter("Ziang",  Utils.getrandom()+"");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoangetjzlist, params, new RequestCallBack<String>()
        {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                Log.e("ZiangS---教资教案", responseInfo.result + "");
                JSONObject jsonobject= null;
                try {
                    jsonobject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonobject.getString("status")))
                    {
                        // Collapses the exam document section before new rows are attached.
                        isJZJiaoAnAdapter=false;
                        if(jsonobject.getJSONArray("data").length()==0)
                        {
                            curriculum_jzzl_ll.setVisibility(View.GONE);
                        }else
                        {
                            curriculum_jzzl_ll.setVisibility(View.VISIBLE);
                            jzjiaoanadapter=new JZJiaoAnAdapter(jsonobject.getJSONArray("data"));
                            curriculum_jzzl.setAdapter(jzjiaoanadapter);
                        }
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                Log.e("ZiangF-教资教案", msg+"");
                ToastUtil.showContent(SeathMainActivity.this, "请求异常，请稍后重试");
                dia.dismiss();

            }
        });
    }
    /**
     * Searches job listings. It sends no belong parameter, and results fill curriculum_qzzp
     * through QZZPAdapter.
     */
    public void base_zhaopingetlist()
    {
        dia.show();

        RequestParams params=new RequestParams();

        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","20");
        params.addQueryStringParameter("keywords",pager_home_search.getText().toString());
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang",  Utils.getrandom()+"");
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_zhaopingetlist, params, new RequestCallBack<String>()
        {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                Log.e("ZiangS---求职招聘", responseInfo.result + "");
                JSONObject jsonobject= null;
                try {
                    jsonobject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonobject.getString("status")))
                    {
                        // Collapses the job section before new rows are attached.
                        isQZZPAdapter=false;
                        if(jsonobject.getJSONArray("data").length()==0)
                        {
                            curriculum_qzzp_ll.setVisibility(View.GONE);
                        }else
                        {
                            curriculum_qzzp_ll.setVisibility(View.VISIBLE);
                            qzzpadapter=new QZZPAdapter(jsonobject.getJSONArray("data"));
                            curriculum_qzzp.setAdapter(qzzpadapter);
                        }
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                Log.e("ZiangF-求职招聘", msg+"");
                ToastUtil.showContent(SeathMainActivity.this, "请求异常，请稍后重试");
                dia.dismiss();

            }
        });
    }
    /**
     * Document rows bound straight from the JSONArray. getItem returns null and getItemId returns
     * 0, so taps are handled by listeners set on each row view rather than through the list's item
     * callbacks.
     */
    class JakjAdapter extends BaseAdapter
    {
        JSONArray jsondata;

        public JakjAdapter(JSONArray jsondata) {
            this.jsondata = jsondata;
        }

        /**
         * Also drives the "more" link, because getCount runs on every data set change. Collapsed
         * with 7 rows: returns 3 and shows the link. Collapsed with 3 rows: returns 3 and hides
         * the link. Expanded with 7 rows: returns 7 and hides the link.
         */
        @Override
        public int getCount() {
            if(isJakjAdapter)
            {
                curriculum_jakj_more.setVisibility(View.GONE);
                return jsondata.length();
            }else
            {
                // The VISIBLE set here is overwritten in both branches below, so the final state
                // depends only on the row count.
                curriculum_jakj_more.setVisibility(View.VISIBLE);
                if (jsondata.length()>3)
                {
                    curriculum_jakj_more.setVisibility(View.VISIBLE);
                    return 3;
                } else {
                    curriculum_jakj_more.setVisibility(View.GONE);
                    return jsondata.length();
                }
            }

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The holder stored as the row tag avoids findViewById on recycled rows. Every field is
         * rebound on each call so that a recycled row shows the data for its new position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            JakjViewHolder holder = null;
            if (null != convertView) {
                holder = (JakjViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(SeathMainActivity.this, R.layout.jiaoan_item, null);
                holder = new JakjViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);

                holder.look_item_pic =  (CircularImage) convertView.findViewById(R.id.look_item_pic);

                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);

                holder.look_item_sg = (RoundAngleImageView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_jiaoan = (TextView) convertView.findViewById(R.id.look_item_jiaoan);

                convertView.setTag(holder);
            }


            // Each getString throws when its key is missing, and the catch only prints the error.
            // Fields after the failing one keep what the recycled row last showed, and the click
            // listener is not replaced.
            try {
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));

                Utils.BJSloadImg(SeathMainActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);

                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));

                // Builds the download line. For example, SUM3 "12" and BELONG "X" give "12人下载  ·
                // X".
                holder.look_item_jiaoan.setText(jsondata.getJSONObject(position).getString("SUM3")+"人下载" + "  ·  " + jsondata.getJSONObject(position).getString("BELONG"));
                holder.look_item_jiaoan.setVisibility(View.VISIBLE);

                // The icon is chosen by substring of FILE's name, tested in the order pdf, doc,
                // ppt. For example, "a.docx" gets the doc icon and "b.pptx" the ppt one. A name
                // containing both "pdf" and "doc" gets the pdf icon.
                String file = jsondata.getJSONObject(position).getString("FILE");
                // When FILE has no slash, lastIndexOf returns -1 and the +1 makes the whole FILE
                // value the name that is tested.
                String name = file.substring(file.lastIndexOf("/") + 1);
                if(name.contains("pdf"))
                {
                    holder.look_item_jiaoan.setCompoundDrawables(drawablepdf, null, null, null);
                }
                else if(name.contains("doc"))
                {
                    holder.look_item_jiaoan.setCompoundDrawables(drawabledoc, null, null, null);
                }else if(name.contains("ppt"))
                {
                    holder.look_item_jiaoan.setCompoundDrawables(drawableppt, null, null, null);
                }else
                {
                    holder.look_item_jiaoan.setCompoundDrawables(null, null, null, null);
                }


                // The click listener is replaced on every bind so that it captures the row's
                // current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // A user who is not logged in gets a two-button dialog. The right button
                        // opens LoginActivity and the left one only closes the dialog; no document
                        // screen opens.
                        if(!Utils.isLogin())
                        {
                            final UIAlertView delDialog = new UIAlertView(SeathMainActivity.this, "温馨提示", "请登录后预览或下载教案", "取消", "去登录");
                            delDialog.show();

                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface()
                            {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    startActivity(new Intent(SeathMainActivity.this, LoginActivity.class));
                                    delDialog.dismiss();
                                }
                            });
                        }else
                        {
                            // A logged-in user opens WenZhangActivity with the row's fields as
                            // extras and type naming this screen. NUM and isbay are read with
                            // getInt and must be numeric. If any read throws, the activity still
                            // starts with the extras added before the failure.
                            Intent intent=new Intent(SeathMainActivity.this, WenZhangActivity.class);
                            Utils.putIntent(intent);

                            intent.putExtra("type","SeathMainActivity");
                            try {
                                intent.putExtra("FILE",jsondata.getJSONObject(position).getString("FILE"));
                                intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("BELONG",jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("ID",jsondata.getJSONObject(position).getString("ID"));
                                intent.putExtra("NUM",jsondata.getJSONObject(position).getInt("NUM"));
                                intent.putExtra("isbay",jsondata.getJSONObject(position).getInt("isbay"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);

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
     * Teaching video rows built on ekt_item, showing a comment count, a like count, the cover
     * image and the title. A tap opens ShiPinActivity with only the row's ID, without any login or
     * purchase check.
     */
    class JXSPAdapter extends BaseAdapter
    {
        JSONArray jsondata;

        public JXSPAdapter(JSONArray jsondata) {
            this.jsondata = jsondata;
        }

        /**
         * Same three-row rule as JakjAdapter.getCount, driven by isJXSPAdapter and
         * curriculum_jxsp_more.
         */
        @Override
        public int getCount() {
            if(isJXSPAdapter)
            {
                curriculum_jxsp_more.setVisibility(View.GONE);
                return jsondata.length();
            }else
            {
                curriculum_jxsp_more.setVisibility(View.VISIBLE);
                if (jsondata.length()>3)
                {
                    curriculum_jxsp_more.setVisibility(View.VISIBLE);
                    return 3;
                } else {
                    curriculum_jxsp_more.setVisibility(View.GONE);
                    return jsondata.length();
                }
            }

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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Reuses the JXSPViewHolder tag on recycled rows and fills it on first inflation.
            JXSPViewHolder holder = null;
            if (null != convertView) {
                holder = (JXSPViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(SeathMainActivity.this, R.layout.ekt_item, null);
                holder = new JXSPViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);

                holder.look_item_pic =  (CircularImage) convertView.findViewById(R.id.look_item_pic);

                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);

                holder.look_item_sg = (ImageView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_share = (TextView) convertView.findViewById(R.id.look_item_share);
                holder.look_item_pl = (TextView) convertView.findViewById(R.id.look_item_pl);

                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);

                convertView.setTag(holder);
            }


            try {
                // SUM2 fills the comment label and SUM1 fills the like label, each after its
                // prefix and a dot.
                holder.look_item_pl.setText("评论·" + jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText("点赞·" + jsondata.getJSONObject(position).getString("SUM1"));

                Utils.BJSloadImg(SeathMainActivity.this, jsondata.getJSONObject(position).getString("IMAGE"), holder.look_item_sg);

                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));

                // The listener is replaced per bind and reads only the ID, so a row missing other
                // fields still opens.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent=new Intent(SeathMainActivity.this, ShiPinActivity.class);
                        Utils.putIntent(intent);

                        intent.putExtra("type","SeathMainActivity");
                        try {
                            intent.putExtra("ID",jsondata.getJSONObject(position).getString("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);




                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return convertView;
        }
    }

    /**
     * Article rows built on look_item, each with an optional image grid, the author's avatar, a
     * time text, a like state and three counters. Row taps and grid taps open WZShiPinActivity
     * when TYPE is "4", and DataActivity otherwise.
     */
    class WZZXAdapter extends BaseAdapter
    {
        JSONArray jsondata;

        public WZZXAdapter(JSONArray jsondata) {
            this.jsondata = jsondata;
        }

        /**
         * Same three-row rule as JakjAdapter.getCount, driven by isWZZXAdapter and
         * curriculum_wzzx_more.
         */
        @Override
        public int getCount() {
            if(isWZZXAdapter)
            {
                curriculum_wzzx_more.setVisibility(View.GONE);
                return jsondata.length();
            }else
            {
                curriculum_wzzx_more.setVisibility(View.VISIBLE);
                if (jsondata.length()>3)
                {
                    curriculum_wzzx_more.setVisibility(View.VISIBLE);
                    return 3;
                } else {
                    curriculum_wzzx_more.setVisibility(View.GONE);
                    return jsondata.length();
                }
            }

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
            WZZXViewHolder holder = null;
            if (null != convertView) {
                holder = (WZZXViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(SeathMainActivity.this, R.layout.look_item, null);
                holder = new WZZXViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);

                holder.look_item_pic =  (CircularImage) convertView.findViewById(R.id.look_item_pic);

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

                // A row without IMAGE hides its grid. Otherwise the comma list decides the column
                // count: "a.jpg" gives 1 column, and "a.jpg,b.jpg" gives 2 entries laid out in 3
                // columns.
                if(jsondata.getJSONObject(position).has("IMAGE"))
                {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    String[] s=jsondata.getJSONObject(position).getString("IMAGE").split(",");

                    if(s.length==1)
                    {
                        holder.look_item_sg.setNumColumns(1);

                    }else
                    {
                        holder.look_item_sg.setNumColumns(3);
                    }


                    // TYPE "4" builds the cell adapter in mode "2" with TEXT_ID and TITLE so that
                    // its cells can start playback. Other types use mode "1" with empty strings.
                    if(jsondata.getJSONObject(position).getString("TYPE").equals("4"))
                    {


                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(s,"2",jsondata.getJSONObject(position).getString("TEXT_ID"),jsondata.getJSONObject(position).getString("TITLE")));
                    }else
                    {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(s,"1","",""));
                    }
                }else
                {
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));


                Utils.BJSloadImg(SeathMainActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);
                // Tapping the avatar opens PersonDataActivity with MEMBERID as USERID.
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(SeathMainActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));
                // The describe view shows whatever Utils.getSJC returns for CREATED together with
                // Utils.getCurrentDate2().
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(position).getString("CREATED"), Utils.getCurrentDate2()));



                // islike "1" selects the green icon with #1db584 text. Any other value selects the
                // grey icon with #708090 text.
                if (jsondata.getJSONObject(position).getString("islike").equals("1"))
                {
                    holder.look_item_zan.setCompoundDrawables(drawabledown, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                } else
                {
                    holder.look_item_zan.setCompoundDrawables(drawableup, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                // The like tap only sends a user who is not logged in to LoginActivity; for a
                // logged-in user it does nothing.
                holder.look_item_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!Utils.isLogin()) {

                            startActivity(new Intent(SeathMainActivity.this, LoginActivity.class));
                        }

                    }
                });


                // ZD "1" shows the look_item_attention label, and an absent or different ZD hides
                // it. The block after this one checks again and also prefixes the title with
                // spaces while the label shows, so that second block sets the final state.
                if(jsondata.getJSONObject(position).has("ZD"))
                {
                    if (jsondata.getJSONObject(position).getString("ZD").equals("1")) {
                        //置顶

                        holder.look_item_attention.setVisibility(View.VISIBLE);

                    } else {
                        holder.look_item_attention.setVisibility(View.GONE);
                    }
                }else
                {
                    holder.look_item_attention.setVisibility(View.GONE);
                }

                if(jsondata.getJSONObject(position).has("ZD"))
                {
                    if (jsondata.getJSONObject(position).getString("ZD").equals("1"))
                    {
                        //置顶

                        holder.look_item_attention.setVisibility(View.VISIBLE);
                        holder.look_item_content.setText("          "+jsondata.getJSONObject(position).getString("TITLE"));

                    } else
                    {
                        holder.look_item_attention.setVisibility(View.GONE);
                    }
                }else
                {
                    holder.look_item_attention.setVisibility(View.GONE);
                }
                // Counters are written last: SUM1 on the like view, SUM2 on comments and SUM3 on
                // share.
                holder.look_item_zan.setText(jsondata.getJSONObject(position).getString("SUM1"));
                holder.look_item_pl.setText(jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(position).getString("SUM3"));


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The grid listener is attached outside the try, so it is set even when binding
            // throws. It ignores the tapped cell index i and opens the same detail screen as a tap
            // on the row.
            holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id)
                {
                    try {
                        if(jsondata.getJSONObject(position).getString("TYPE").equals("4"))
                        {
                            Intent intent=new Intent(SeathMainActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);

                            // type 外部 tells the detail screen who called it. BELONG is fixed to 文章
                            // rather than read from the row, and both FILE and ID carry TEXT_ID.
                            intent.putExtra("type","外部");

                            intent.putExtra("FILE",jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                            intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("BELONG","文章");
                            intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                            intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("ID",jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));
                            intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));

                            startActivity(intent);
                        }
                        else
                        {
                            // Rows other than TYPE "4" go to DataActivity with the row's counters
                            // and flags. IMAGE is added only when the row has it.
                            Intent intent=new Intent(SeathMainActivity.this, DataActivity.class);
                            intent.putExtra("type","外部");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID",jsondata.getJSONObject(position).getString("TEXT_ID"));
                                intent.putExtra("TYPE",jsondata.getJSONObject(position).getString("TYPE"));
                                intent.putExtra("SUM2",jsondata.getJSONObject(position).getString("SUM2"));
                                intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("SUM3",jsondata.getJSONObject(position).getString("SUM3"));
                                intent.putExtra("BELONG",jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));
                                if(jsondata.getJSONObject(position).has("IMAGE"))
                                {
                                    intent.putExtra("IMAGE",jsondata.getJSONObject(position).getString("IMAGE"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);




                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }

            });
            // The row tap mirrors the grid tap, except that SUM1 is put as an int here, so the
            // receiving activity gets an int extra under that key.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try {
                        if(jsondata.getJSONObject(position).getString("TYPE").equals("4"))
                        {
                            Intent intent=new Intent(SeathMainActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);

                            intent.putExtra("type","外部");

                            intent.putExtra("FILE",jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                            intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("BELONG","文章");
                            intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                            intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("ID",jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));
                            intent.putExtra("SUM1",jsondata.getJSONObject(position).getInt("SUM1"));

                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent=new Intent(SeathMainActivity.this, DataActivity.class);
                            intent.putExtra("type","外部");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID",jsondata.getJSONObject(position).getString("TEXT_ID"));
                                intent.putExtra("TYPE",jsondata.getJSONObject(position).getString("TYPE"));
                                intent.putExtra("SUM2",jsondata.getJSONObject(position).getString("SUM2"));
                                intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("SUM3",jsondata.getJSONObject(position).getString("SUM3"));
                                intent.putExtra("BELONG",jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));
                                if(jsondata.getJSONObject(position).has("IMAGE"))
                                {
                                    intent.putExtra("IMAGE",jsondata.getJSONObject(position).getString("IMAGE"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);




                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }




                }
            });

            return convertView;
        }
    }

    /**
     * Job rows showing a position, an avatar, a nick, salary, place and city, an attention label
     * and a line of tag chips. A tap opens QZZPDataActivity.
     */
    class QZZPAdapter extends BaseAdapter
    {
        JSONArray jsondata;

        public QZZPAdapter(JSONArray jsondata) {
            this.jsondata = jsondata;
        }

        /**
         * Same three-row rule as JakjAdapter.getCount, driven by isQZZPAdapter and
         * curriculum_qzzp_more.
         */
        @Override
        public int getCount() {
            if(isQZZPAdapter)
            {
                curriculum_qzzp_more.setVisibility(View.GONE);
                return jsondata.length();
            }else
            {
                curriculum_qzzp_more.setVisibility(View.VISIBLE);
                if (jsondata.length()>3)
                {
                    curriculum_qzzp_more.setVisibility(View.VISIBLE);
                    return 3;
                } else {
                    curriculum_qzzp_more.setVisibility(View.GONE);
                    return jsondata.length();
                }
            }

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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            QZZPViewHolder holder = null;
            if (null != convertView) {
                holder = (QZZPViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(SeathMainActivity.this, R.layout.qzzp_item, null);
                holder = new QZZPViewHolder();
                holder.let_lieidle_data_psfs = (LinearLayout) convertView.findViewById(R.id.let_lieidle_data_psfs);

                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);

                holder.look_item_pic =  (CircularImage) convertView.findViewById(R.id.look_item_pic);

                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);
                holder.look_item_isattention = (TextView) convertView.findViewById(R.id.look_item_isattention);
                holder.look_item_describe = (TextView) convertView.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) convertView.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) convertView.findViewById(R.id.look_item_pl);



                convertView.setTag(holder);
            }


            try {
                // ZHIWEI goes in the content view. XINSHUI, DIDIAN and CITY reuse the pl, zan and
                // describe views of the holder.
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("ZHIWEI"));
                Utils.BJSloadImg(SeathMainActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));

                holder.look_item_pl.setText(jsondata.getJSONObject(position).getString("XINSHUI"));
                holder.look_item_zan.setText(jsondata.getJSONObject(position).getString("DIDIAN"));
                holder.look_item_describe.setText(jsondata.getJSONObject(position).getString("CITY"));


                // isattention "1" shows 已关注; any other value shows 关注.
                if (jsondata.getJSONObject(position).getString("isattention").equals("1"))
                {
                    holder.look_item_isattention.setText("已关注");

                } else
                {
                    holder.look_item_isattention.setText("关注");
                }

                // Chips are rebuilt on every bind. removeAllViews stops a recycled row from piling
                // up chips from earlier positions.
                holder.let_lieidle_data_psfs.removeAllViews();
                List<String>aa=new ArrayList<>();
                aa.add(jsondata.getJSONObject(position).getString("XUELI"));
                aa.add(jsondata.getJSONObject(position).getString("JINGYAN"));
                // Only the part of CITY before the first "-" is used, so "A-B" gives "A". A CITY
                // without "-" is used whole.
                aa.add(jsondata.getJSONObject(position).getString("CITY").split("-")[0]);

                // Adds three chips, for XUELI, JINGYAN and the city part. Each is a centred 13sp
                // bold TextView with 30 px horizontal and 8 px vertical padding and a 15 px right
                // margin.
                for(int i = 0; i < aa.size(); i++)
                {
                    TextView tv = new TextView(SeathMainActivity.this);
                    tv.setText(aa.get(i));
                    tv.setBackgroundResource(R.drawable.button_shape_half_gray_jiushicricle);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(13);
                    tv.setPadding(30,8,30,8);


                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0,0,15,0);
                    tv.setLayoutParams(params);

                    tv.getPaint().setFakeBoldText(true);

                    holder.let_lieidle_data_psfs.addView(tv);


                }

                // Tapping the avatar opens PersonDataActivity for MEMBERID.
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent=new Intent(SeathMainActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });

                // The row tap copies the job fields into QZZPDataActivity. MIAOSHU, EMAIL and URL
                // fall back to an empty string when the row lacks them, and the activity starts
                // even if a required read throws.
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        Intent intent=new Intent(SeathMainActivity.this, QZZPDataActivity.class);
                        try {
                            intent.putExtra("XUEXIAO",jsondata.getJSONObject(position).getString("XUEXIAO"));
                            intent.putExtra("JINGYAN",jsondata.getJSONObject(position).getString("JINGYAN"));
                            intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("LIANXI",jsondata.getJSONObject(position).getString("LIANXI"));
                            intent.putExtra("ZHIWEI",jsondata.getJSONObject(position).getString("ZHIWEI"));
                            intent.putExtra("XINSHUI",jsondata.getJSONObject(position).getString("XINSHUI"));
                            intent.putExtra("STATUS",jsondata.getJSONObject(position).getString("STATUS"));
                            intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("CITY",jsondata.getJSONObject(position).getString("CITY"));
                            intent.putExtra("ZHAOPIN_ID",jsondata.getJSONObject(position).getString("ZHAOPIN_ID"));
                            intent.putExtra("DIDIAN",jsondata.getJSONObject(position).getString("DIDIAN"));
                            intent.putExtra("XUELI",jsondata.getJSONObject(position).getString("XUELI"));
                            intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));

                            if(jsondata.getJSONObject(position).has("QIT"))
                            {
                                intent.putExtra("QIT",jsondata.getJSONObject(position).getString("QIT"));
                            }else
                            {
                                intent.putExtra("QITn","");
                            }
                            if(jsondata.getJSONObject(position).has("MIAOSHU"))
                            {
                                intent.putExtra("MIAOSHU",jsondata.getJSONObject(position).getString("MIAOSHU"));
                            }else
                            {
                                intent.putExtra("MIAOSHU","");
                            }

                            if(jsondata.getJSONObject(position).has("EMAIL"))
                            {
                                intent.putExtra("EMAIL",jsondata.getJSONObject(position).getString("EMAIL"));
                            }else
                            {
                                intent.putExtra("EMAIL","");
                            }
                            if(jsondata.getJSONObject(position).has("URL"))
                            {
                                intent.putExtra("URL",jsondata.getJSONObject(position).getString("URL"));
                            }else
                            {
                                intent.putExtra("URL","");
                            }




                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return convertView;
        }
    }

    /**
     * Views cached for one job row. QZZPAdapter.getView fills only the fields it looks up.
     */
    class QZZPViewHolder
    {
        CircularImage look_item_pic;
        TextView look_item_username;
        TextView look_item_content;
        TextView look_item_isattention;
        TextView look_item_describe;
        TextView look_item_zan;
        TextView look_item_pl;
        ImageView look_item_more;
        ImageView tentative_more_img;
        ImageView tentative_gif_img;
        LinearLayout let_lieidle_data_psfs;

    }

    /**
     * Exam video rows with the same layout and binding as JXSPAdapter. A tap checks login and then
     * hands the row to base_memberfind for the membership and purchase flow.
     */
    class JZSPAdapter extends BaseAdapter
    {
        JSONArray jsondata;

        public JZSPAdapter(JSONArray jsondata) {
            this.jsondata = jsondata;
        }

        /**
         * Same three-row rule as JakjAdapter.getCount, driven by isJZSPAdapter and
         * curriculum_jzsp_more.
         */
        @Override
        public int getCount() {
            if(isJZSPAdapter)
            {
                curriculum_jzsp_more.setVisibility(View.GONE);
                return jsondata.length();
            }else
            {
                curriculum_jzsp_more.setVisibility(View.VISIBLE);
                if (jsondata.length()>3)
                {
                    curriculum_jzsp_more.setVisibility(View.VISIBLE);
                    return 3;
                } else {
                    curriculum_jzsp_more.setVisibility(View.GONE);
                    return jsondata.length();
                }
            }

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
            JZSPHolder holder = null;
            if (null != convertView) {
                holder = (JZSPHolder) convertView.getTag();
            } else {
                convertView = View.inflate(SeathMainActivity.this, R.layout.ekt_item, null);
                holder = new JZSPHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);

                holder.look_item_pic =  (CircularImage) convertView.findViewById(R.id.look_item_pic);

                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);

                holder.look_item_sg = (ImageView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_share = (TextView) convertView.findViewById(R.id.look_item_share);
                holder.look_item_pl = (TextView) convertView.findViewById(R.id.look_item_pl);

                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);


                convertView.setTag(holder);
            }


            try {
                holder.look_item_pl.setText("评论·" + jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText("点赞·" + jsondata.getJSONObject(position).getString("SUM1"));

                Utils.BJSloadImg(SeathMainActivity.this, jsondata.getJSONObject(position).getString("IMAGE"), holder.look_item_sg);
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));


                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // A user who is not logged in only gets a toast. A logged-in user is
                        // passed to base_memberfind with the whole array and the position, because
                        // later steps read MONEY, VIDEO_ID and the other fields from that row.
                        if(!Utils.isLogin())
                        {
                            ToastUtil.showContent(SeathMainActivity.this, "请登录！");
                        }else
                        {
                            base_memberfind(jsondata,position);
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
     * Exam document rows. Binding and the login dialog match JakjAdapter, but the detail intent's
     * type extra names JiaoZiMangerActivity, and startActivity sits inside the try, so a missing
     * field cancels the launch.
     */
    class JZJiaoAnAdapter extends BaseAdapter
    {
        JSONArray jsondata;

        public JZJiaoAnAdapter(JSONArray jsondata) {
            this.jsondata = jsondata;
        }

        /**
         * Same three-row rule as JakjAdapter.getCount, driven by isJZJiaoAnAdapter and
         * curriculum_jzzl_more.
         */
        @Override
        public int getCount() {
            if(isJZJiaoAnAdapter)
            {
                curriculum_jzzl_more.setVisibility(View.GONE);
                return jsondata.length();
            }else
            {
                curriculum_jzzl_more.setVisibility(View.VISIBLE);
                if (jsondata.length()>3)
                {
                    curriculum_jzzl_more.setVisibility(View.VISIBLE);
                    return 3;
                } else {
                    curriculum_jzzl_more.setVisibility(View.GONE);
                    return jsondata.length();
                }
            }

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
            if (null != convertView) {
                holder = (JAViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(SeathMainActivity.this, R.layout.jiaoan_item, null);
                holder = new JAViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);

                holder.look_item_pic =  (CircularImage) convertView.findViewById(R.id.look_item_pic);

                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);

                holder.look_item_sg = (RoundAngleImageView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_jiaoan = (TextView) convertView.findViewById(R.id.look_item_jiaoan);

                convertView.setTag(holder);
            }


            try {
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));

                Utils.BJSloadImg(SeathMainActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);

                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));

                holder.look_item_jiaoan.setText(jsondata.getJSONObject(position).getString("SUM3")+"人下载" + "  ·  " + jsondata.getJSONObject(position).getString("BELONG"));

                holder.look_item_jiaoan.setVisibility(View.VISIBLE);

                String file = jsondata.getJSONObject(position).getString("FILE");
                // Uses the same pdf, doc, ppt order as the first document list. A FILE without a
                // slash is tested whole.
                String name = file.substring(file.lastIndexOf("/") + 1);
                if(name.contains("pdf"))
                {
                    holder.look_item_jiaoan.setCompoundDrawables(drawablepdf, null, null, null);
                }
                else if(name.contains("doc"))
                {
                    holder.look_item_jiaoan.setCompoundDrawables(drawabledoc, null, null, null);
                }else if(name.contains("ppt"))
                {
                    holder.look_item_jiaoan.setCompoundDrawables(drawableppt, null, null, null);
                }else
                {
                    holder.look_item_jiaoan.setCompoundDrawables(null, null, null, null);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        if(!Utils.isLogin())
                        {
                            final UIAlertView delDialog = new UIAlertView(SeathMainActivity.this, "温馨提示", "请登录后预览或下载教案", "取消", "去登录");
                            delDialog.show();

                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface()
                            {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    startActivity(new Intent(SeathMainActivity.this, LoginActivity.class));
                                    delDialog.dismiss();
                                }
                            });
                        }else
                        {
                            try {
                                Intent intent=new Intent(SeathMainActivity.this, WenZhangActivity.class);
                                Utils.putIntent(intent);
                                intent.putExtra("type","JiaoZiMangerActivity");

                                intent.putExtra("FILE",jsondata.getJSONObject(position).getString("FILE"));
                                intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("BELONG",jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("ID",jsondata.getJSONObject(position).getString("ID"));
                                intent.putExtra("NUM",jsondata.getJSONObject(position).getInt("NUM"));
                                intent.putExtra("isbay",jsondata.getJSONObject(position).getInt("isbay"));

                                startActivity(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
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
     * Exam article rows with the same layout, binding and TYPE "4" split as WZZXAdapter. The grid
     * tap sends type JiaoZiMangerActivity, while the row tap sends SeathMainActivity.
     */
    class JZWZAadpter extends BaseAdapter
    {
        JSONArray jsondata;

        public JZWZAadpter(JSONArray jsondata) {
            this.jsondata = jsondata;
        }

        /**
         * Same three-row rule as JakjAdapter.getCount, driven by isJZWZAadpter and
         * curriculum_jzwz_more.
         */
        @Override
        public int getCount() {
            if(isJZWZAadpter)
            {
                curriculum_jzwz_more.setVisibility(View.GONE);
                return jsondata.length();
            }else
            {
                curriculum_jzwz_more.setVisibility(View.VISIBLE);
                if (jsondata.length()>3)
                {
                    curriculum_jzwz_more.setVisibility(View.VISIBLE);
                    return 3;
                } else {
                    curriculum_jzwz_more.setVisibility(View.GONE);
                    return jsondata.length();
                }
            }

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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            WZViewHolder holder = null;
            if (null != convertView) {
                holder = (WZViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(SeathMainActivity.this, R.layout.look_item, null);
                holder = new WZViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);

                holder.look_item_pic =  (CircularImage) convertView.findViewById(R.id.look_item_pic);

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
                // The grid rule is the same as for article rows: one image gives 1 column and two
                // or more give 3, and TYPE "4" enables playback cells.
                if(jsondata.getJSONObject(position).has("IMAGE"))
                {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    String[] s=jsondata.getJSONObject(position).getString("IMAGE").split(",");

                    if(s.length==1)
                    {
                        holder.look_item_sg.setNumColumns(1);

                    }else
                    {
                        holder.look_item_sg.setNumColumns(3);
                    }



                    if(jsondata.getJSONObject(position).getString("TYPE").equals("4"))
                    {

                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(s,"2",jsondata.getJSONObject(position).getString("TEXT_ID"),jsondata.getJSONObject(position).getString("TITLE")));
                    }else
                    {

                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(s,"1","",""));
                    }
                }else
                {
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));


                Utils.BJSloadImg(SeathMainActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(SeathMainActivity.this, PersonDataActivity.class);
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
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(position).getString("CREATED"), Utils.getCurrentDate2()));



                if (jsondata.getJSONObject(position).getString("islike").equals("1"))
                {
                    holder.look_item_zan.setCompoundDrawables(drawabledown, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                } else
                {
                    holder.look_item_zan.setCompoundDrawables(drawableup, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                holder.look_item_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        if (!Utils.isLogin()) {

                            startActivity(new Intent(SeathMainActivity.this, LoginActivity.class));
                        }

                    }
                });


                // A single ZD check here: the label shows and the title is prefixed with spaces
                // when ZD is "1", and the label is hidden otherwise.
                if(jsondata.getJSONObject(position).has("ZD"))
                {
                    if (jsondata.getJSONObject(position).getString("ZD").equals("1"))
                    {
                        //置顶

                        holder.look_item_attention.setVisibility(View.VISIBLE);
                        holder.look_item_content.setText("          "+jsondata.getJSONObject(position).getString("TITLE"));

                    } else
                    {
                        holder.look_item_attention.setVisibility(View.GONE);
                    }
                }else
                {
                    holder.look_item_attention.setVisibility(View.GONE);
                }

                holder.look_item_zan.setText(jsondata.getJSONObject(position).getString("SUM1"));
                holder.look_item_pl.setText(jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(position).getString("SUM3"));




            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Set outside the try and independent of the tapped cell. It opens the same screen as
            // a row tap, but with type JiaoZiMangerActivity.
            holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id)
                {
                    try {
                        if(jsondata.getJSONObject(position).getString("TYPE").equals("4"))
                        {
                            Intent intent=new Intent(SeathMainActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);

                            intent.putExtra("type","JiaoZiMangerActivity");

                            intent.putExtra("FILE",jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                            intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("BELONG","文章");
                            intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                            intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("ID",jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));
                            intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));

                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent=new Intent(SeathMainActivity.this, DataActivity.class);
                            intent.putExtra("type","JiaoZiMangerActivity");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID",jsondata.getJSONObject(position).getString("TEXT_ID"));
                                intent.putExtra("TYPE",jsondata.getJSONObject(position).getString("TYPE"));
                                intent.putExtra("SUM2",jsondata.getJSONObject(position).getString("SUM2"));
                                intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("SUM3",jsondata.getJSONObject(position).getString("SUM3"));
                                intent.putExtra("BELONG",jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));
                                if(jsondata.getJSONObject(position).has("IMAGE"))
                                {
                                    intent.putExtra("IMAGE",jsondata.getJSONObject(position).getString("IMAGE"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);




                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
            });
            // The row tap sends type SeathMainActivity and puts SUM1 as an int for TYPE "4" rows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try {
                        if(jsondata.getJSONObject(position).getString("TYPE").equals("4"))
                        {
                            Intent intent=new Intent(SeathMainActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);

                            intent.putExtra("type","SeathMainActivity");

                            intent.putExtra("FILE",jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                            intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("BELONG","文章");
                            intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                            intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("ID",jsondata.getJSONObject(position).getString("TEXT_ID"));
                            intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));
                            intent.putExtra("SUM1",jsondata.getJSONObject(position).getInt("SUM1"));

                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent=new Intent(SeathMainActivity.this, DataActivity.class);
                            intent.putExtra("type","SeathMainActivity");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID",jsondata.getJSONObject(position).getString("TEXT_ID"));
                                intent.putExtra("TYPE",jsondata.getJSONObject(position).getString("TYPE"));
                                intent.putExtra("SUM2",jsondata.getJSONObject(position).getString("SUM2"));
                                intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("SUM3",jsondata.getJSONObject(position).getString("SUM3"));
                                intent.putExtra("BELONG",jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));
                                if(jsondata.getJSONObject(position).has("IMAGE"))
                                {
                                    intent.putExtra("IMAGE",jsondata.getJSONObject(position).getString("IMAGE"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);




                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }




                }
            });

            return convertView;
        }
    }

    /**
     * Cached views for a teaching video row built on ekt_item.
     */
    class JXSPViewHolder
    {
        CircularImage look_item_pic;
        TextView look_item_username;
        TextView look_item_content;
        ImageView look_item_sg;
        TextView look_item_share;
        TextView look_item_pl;
        RelativeLayout look_item_zan_ll;
    }

    /**
     * Same fields as JXSPViewHolder, used by the exam video rows.
     */
    class JZSPHolder {
        CircularImage look_item_pic;
        TextView look_item_username;
        TextView look_item_content;
        ImageView look_item_sg;
        TextView look_item_share;
        TextView look_item_pl;
        RelativeLayout look_item_zan_ll;
    }

    /**
     * Cached views for a document row built on jiaoan_item.
     */
    class JakjViewHolder
    {
        CircularImage look_item_pic;
        TextView look_item_username;
        TextView look_item_content;
        TextView look_item_jiaoan;
        RoundAngleImageView look_item_sg;

    }

    /**
     * Points mall cells. getView inflates home_item anew on every call and ignores convertView, so
     * no holder is used.
     */
    class NoscrollgridviewAdapter extends BaseAdapter
    {
        JSONArray array;

        public NoscrollgridviewAdapter(JSONArray array) {
            this.array = array;
        }

        @Override
        public int getCount() {
            return array.length();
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = View.inflate(SeathMainActivity.this, R.layout.home_item, null);


            ImageView goods_img = (ImageView) view.findViewById(R.id.goods_img);
            TextView goods_content = (TextView) view.findViewById(R.id.goods_content);
            TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
            TextView goods_sale = (TextView) view.findViewById(R.id.goods_sale);

            try {
                goods_content.setText(array.getJSONObject(position).getString("TITLE"));
                // PRICE gets the 积分 suffix and SALE gets the 销量: prefix.
                goods_price.setText(array.getJSONObject(position).getString("PRICE")+"积分");
                goods_sale.setText("销量:"+array.getJSONObject(position).getString("SALE"));

                // Only the first entry of the comma list in IMAGE is loaded, so "a.jpg,b.jpg"
                // loads a.jpg.
                Utils.BJSloadImg(SeathMainActivity.this, array.getJSONObject(position).getString("IMAGE").split(",")[0], goods_img);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(SeathMainActivity.this, CommodityDataActivity.class);
                    try {
                        // ITEM_ID is sent under both GOODS_ID and ITEM_ID, together with an int
                        // type of 0.
                        intent.putExtra("GOODS_ID",array.getJSONObject(position).getString("ITEM_ID"));
                        intent.putExtra("ITEM_ID",array.getJSONObject(position).getString("ITEM_ID"));
                        intent.putExtra("type",0);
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
     * Image cells for an article row's grid. array holds the image paths. Mode "2" marks a video
     * row whose video id and title are used for playback, and mode "1" marks plain images.
     */
    class TentativeMoreAdapter extends BaseAdapter
    {
        String[] array;
        String type;
        String video;
        String title;

        public TentativeMoreAdapter(String[] array, String type,String video,String title) {
            this.array = array;
            this.type = type;
            this.video=video;
            this.title=title;
        }

        @Override
        public int getCount() {
            // One cell per comma-separated entry, so an IMAGE string with no comma yields a single
            // cell.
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            WZZXViewHolder holder = null;
            if (null != convertView) {
                holder = (WZZXViewHolder) convertView.getTag();
            } else {
                // The layout depends on the total count, not the position: one image uses yy_tiem
                // and two or more use xx_tiem. Reusing cells within one grid keeps that choice
                // because every cell in the grid shares the same count.
                if(array.length==1)
                {
                    convertView = View.inflate(SeathMainActivity.this, R.layout.yy_tiem, null);
                }else
                {
                    convertView = View.inflate(SeathMainActivity.this, R.layout.xx_tiem, null);
                }


                // Reuses WZZXViewHolder and fills only its two tentative fields.
                holder = new WZZXViewHolder();
                holder.tentative_more_img = (ImageView) convertView.findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img = (TextView) convertView.findViewById(R.id.tentative_gif_img);


                convertView.setTag(holder);
            }

            Utils.BJSloadImg(SeathMainActivity.this,array[position],holder.tentative_more_img);
            // Mode "2" shows the overlay and makes the image open PlayVideoActivity with VIDEO and
            // TITLE. Mode "1" hides the overlay and attaches no listener to the image.
            if(type.equals("2"))
            {
                //视频
                holder.tentative_gif_img.setVisibility(View.VISIBLE);
                holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        startActivity(new Intent(SeathMainActivity.this, PlayVideoActivity.class)
                                .putExtra("VIDEO",video)
                                .putExtra("TITLE",title)
                        );


                    }
                });

            }else
            {
                //图片
                holder.tentative_gif_img.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
    /**
     * Shared holder. Article rows fill the look_item_ fields, and TentativeMoreAdapter fills
     * tentative_more_img and tentative_gif_img.
     */
    class WZZXViewHolder
    {
        ImageView guanchang_ic;
        TextView guangchang_item_guanzhu;
        CircularImage look_item_pic;
        TextView look_item_username;
        TextView look_item_content;
        TextView look_item_bq;
        NoScrollGridView look_item_sg;
        TextView look_item_describe;
        TextView look_item_zan;
        TextView look_item_pl;
        TextView look_item_share;
        ImageView tentative_more_img;
        TextView tentative_gif_img;
        RelativeLayout look_item_zan_ll;
        TextView look_item_attention;

    }

    /**
     * Decides what happens when an exam video is tapped. It fetches the member record for the
     * stored USER_ID, then opens the video, offers a purchase, or opens a video already bought. It
     * returns early for a user who is not logged in, shows no progress dialog, and only logs a
     * failure.
     */
    private void base_memberfind(final  JSONArray jsondata, final  int position)
    {
        if (!Utils.isLogin())
        {
            return;


        }
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));

        params.addQueryStringParameter("Ziang",  Utils.getrandom()+"");

        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfind, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.e("ZiangS---获取用户信息", responseInfo.result+"");

                JSONObject jsonobject;
                try {
                    jsonobject = new JSONObject(responseInfo.result);
                    // The VIP value is stored in Vip. VIP 1 opens ShiPinActivity with just the ID.
                    // VIP 0 with isbay 0 shows the purchase dialog. VIP 0 with isbay 1 opens
                    // ShiPinActivity with the full row.
                    Vip = jsonobject.getJSONObject("data").getInt("VIP");
                    if (Vip==1)
                    {
                        Intent intent=new Intent(SeathMainActivity.this, ShiPinActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type","SeathMainActivity");
                        try {
                            intent.putExtra("ID",jsondata.getJSONObject(position).getString("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }else
                    {
                        if(jsondata.getJSONObject(position).getInt("isbay")==0)
                        {
                            // The right button closes the dialog first and then opens the purchase
                            // sheet.
                            final UIAlertView delDialog = new UIAlertView(SeathMainActivity.this, "温馨提示", "需购买后观看", "取消", "购买");
                            delDialog.show();
                            delDialog.tvMessagecoloe();

                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface()
                            {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    delDialog.dismiss();
                                    try {

                                        // Passes the member's INTEGRAL balance and the row's MONEY
                                        // price to buyvideo, along with TITLE, the IMAGE cover and
                                        // VIDEO_ID, so the sheet needs no further lookup.
                                        buyvideo(jsonobject.getJSONObject("data").getInt("INTEGRAL"), jsondata.getJSONObject(position).getInt("MONEY"), jsondata.getJSONObject(position).getString("TITLE"), jsondata.getJSONObject(position).getString("IMAGE"), jsondata.getJSONObject(position).getString("VIDEO_ID"),position,jsondata);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }else
                        {
                            // Opens a video already bought. SUM1 is put first as a string and then
                            // as an int; the later put replaces the earlier one, so the receiver
                            // sees an int. BQ is added only when present.
                            Intent intent=new Intent(SeathMainActivity.this, ShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type","JiaoZiMangerActivity");
                            try {
                                intent.putExtra("FILE",jsondata.getJSONObject(position).getString("FILE"));
                                intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                                intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                                intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                                intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                                intent.putExtra("BELONG",jsondata.getJSONObject(position).getString("BELONG"));
                                intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                                intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));
                                intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                                intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                                intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                                intent.putExtra("ID",jsondata.getJSONObject(position).getString("ID"));
                                intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));

                                intent.putExtra("SUM1",jsondata.getJSONObject(position).getInt("SUM1"));

                                if(jsondata.getJSONObject(position).has("BQ"))
                                {
                                    intent.putExtra("BQ",jsondata.getJSONObject(position).getString("BQ"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    }


                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                Log.e("ZiangF-获取用户信息", msg+"");

            }
        });

    }

    /**
     * Shows the purchase summary in a bottom sheet: the balance, the current date, the cover, the
     * title and the price, which appears twice. The pay button either calls base_videobay or
     * offers a top-up.
     */
    private void buyvideo(final int alljf,int  MONEY,String name,String sg,final String VIDEO_ID,final int position,final JSONArray jsondata)
    {
        View dialogView = View.inflate(this, R.layout.payvideo_dialog, null);

        RelativeLayout activity_payment_back = (RelativeLayout) dialogView.findViewById(R.id.activity_payment_back);
        TextView activity_payment_jf = (TextView) dialogView.findViewById(R.id.activity_payment_jf);
        TextView activity_payment_time = (TextView) dialogView.findViewById(R.id.activity_payment_time);
        RoundAngleImageView activity_payment_img = (RoundAngleImageView) dialogView.findViewById(R.id.activity_payment_img);
        TextView activity_payment_title = (TextView) dialogView.findViewById(R.id.activity_payment_title);
        TextView activity_payment_money = (TextView) dialogView.findViewById(R.id.activity_payment_money);
        TextView start_treatment_start_tolaenum = (TextView) dialogView.findViewById(R.id.start_treatment_start_tolaenum);

        final TextView activity_payment_pay = (TextView) dialogView.findViewById(R.id.activity_payment_pay);

        activity_payment_jf.setText(alljf+"积分");
        activity_payment_time.setText(Utils.getCurrentDate2());
        Utils.BJSloadImg(this,sg,activity_payment_img);

        activity_payment_title.setText(name);
        activity_payment_money.setText(MONEY+"积分");
        start_treatment_start_tolaenum.setText(MONEY+"积分");

        // The back row's clicks go to this activity's onClick.
        activity_payment_back.setOnClickListener(this);


        bottomInterPasswordDialog = new BottomSheetDialog(this);
        // The sheet's height is the full screen height measured in onCreate. It slides in and out
        // over 200 ms and can be cancelled.
        bottomInterPasswordDialog.heightParam(screenHeight)
                .contentView(dialogView)
                .inDuration(200)
                .outDuration(200)
                .cancelable(true)
                .show();

        activity_payment_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The purchase goes ahead only when the price is strictly below the balance. For
                // example, MONEY 50 with alljf 80 calls base_videobay. MONEY 120 with alljf 80
                // shows the top-up dialog, whose right button opens BlanceActivity.
                if(MONEY<alljf)
                {
                    base_videobay(VIDEO_ID,position,jsondata);
                }else
                {
                    final UIAlertView delDialog = new UIAlertView(SeathMainActivity.this, "温馨提示", "账户积分不足请充值", "取消", "去充值");
                    delDialog.show();

                    delDialog.setClicklistener(new UIAlertView.ClickListenerInterface()
                    {
                        @Override
                        public void doLeft() {
                            delDialog.dismiss();
                        }

                        @Override
                        public void doRight() {
                            startActivity(new Intent(SeathMainActivity.this, BlanceActivity.class));
                            delDialog.dismiss();
                        }
                    });
                }

            }
        });


    }
    /**
     * Sends the purchase of videoid for the stored USER_ID. Unlike the search requests it adds no
     * Ziang parameter. On status 200 it toasts success and opens ShiPinActivity with the same full
     * set of extras used for videos already bought; any other status shows msg.
     */
    private void base_videobay(String videoid, final int position,final JSONArray jsondata)
    {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("videoid",videoid);

        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videobay, params, new RequestCallBack<String>()
        {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                Log.e("ZiangS---购买食品", responseInfo.result + "");
                JSONObject jsonobject= null;
                try {
                    jsonobject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonobject.getString("status")))
                    {
                        ToastUtil.showContent(SeathMainActivity.this,"购买成功！");
                        Intent intent = new Intent(SeathMainActivity.this, ShiPinActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type","JiaoZiMangerActivity");
                        try {
                            intent.putExtra("FILE",jsondata.getJSONObject(position).getString("FILE"));
                            intent.putExtra("TITLE",jsondata.getJSONObject(position).getString("TITLE"));
                            intent.putExtra("NICK",jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("CONTENT",jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("BELONG",jsondata.getJSONObject(position).getString("BELONG"));
                            intent.putExtra("CREATED",jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("SUM1",jsondata.getJSONObject(position).getString("SUM1"));
                            intent.putExtra("isattention",jsondata.getJSONObject(position).getString("isattention"));
                            intent.putExtra("MEMBERID",jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("ID",jsondata.getJSONObject(position).getString("ID"));
                            intent.putExtra("islike",jsondata.getJSONObject(position).getString("islike"));

                            // As in base_memberfind, the int SUM1 replaces the string put just
                            // above it.
                            intent.putExtra("SUM1",jsondata.getJSONObject(position).getInt("SUM1"));

                            if(jsondata.getJSONObject(position).has("BQ"))
                            {
                                intent.putExtra("BQ",jsondata.getJSONObject(position).getString("BQ"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                        }else
                    {
                        ToastUtil.showContent(SeathMainActivity.this, jsonobject.getString("msg")+"");
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // dismiss runs after the try, so the dialog closes whether the purchase succeeded,
                // was refused or failed to parse.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                // A network failure logs msg, shows the retry toast and closes the dialog without
                // opening the video.
                Log.e("ZiangF-购买食品", msg+"");
                ToastUtil.showContent(SeathMainActivity.this, "请求异常，请稍后重试");
                dia.dismiss();

            }
        });
    }

}
