/*
 * Runs a three-page screen. Page 0 lists teaching materials (type "资料"), page 1 lists videos (type
 * "视频") and page 2 lists articles (type "文章"); each page is fetched by an HTTP GET and shown in
 * its own pull-to-refresh list. The String field type names the active page, and every reload path
 * switches on it to pick the request. Each response callback checks type again before copying the
 * server's "data" array into jsondata, the one field all three adapters read. Paging keeps page at
 * 1 and grows COUNT by 20 per pull-up, while filter, search and tab changes reset it to 20. Video
 * rows can pass through a membership check and a points purchase before playback.
 */
package com.bralevex.ziang.pepe.home;

import android.content.Context;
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.rey.material.app.BottomSheetDialog;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.bean.ChannelItem;
import com.bralevex.ziang.pepe.bean.WordBean;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.bralevex.ziang.pepe.two.WenZhangActivity;
import com.bralevex.ziang.pepe.user.BlanceActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.ColumnHorizontalScrollView;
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
 * Registers itself as the click listener for the injected header and filter views, and, from
 * buyvideo, for the purchase sheet's back button, so one switch in onClick serves all of them. Its
 * inner adapters are non-static and read the activity's fields directly, above all jsondata, type
 * and the selection strings.
 */
public class JiaoZiMangerActivity extends AppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;

    @ViewInject(R.id.activity_jiao_zi_manger_view_01)
    View activity_jiao_zi_manger_view_01;

    @ViewInject(R.id.activity_jiao_zi_manger_view_02)
    View activity_jiao_zi_manger_view_02;

    @ViewInject(R.id.activity_jiao_zi_manger_view_03)
    View activity_jiao_zi_manger_view_03;

    @ViewInject(R.id.activity_jiao_zi_manger_01)
    TextView activity_jiao_zi_manger_01;

    @ViewInject(R.id.activity_jiao_zi_manger_02)
    public TextView activity_jiao_zi_manger_02;

    @ViewInject(R.id.activity_jiao_zi_manger_03)
    TextView activity_jiao_zi_manger_03;

    @ViewInject(R.id.home_home_addbq)
    ImageView home_home_addbq;

    @ViewInject(R.id.activity_jiao_zi_manger_view)
    LinearLayout activity_jiao_zi_manger_view;

    @ViewInject(R.id.home_title_more)
    RelativeLayout home_title_more;

    /**
     * Search box whose current text is sent as the keywords parameter by all three list requests.
     * Clearing it, as the submit button does, removes the keyword filter from the next load.
     */
    @ViewInject(R.id.homepager_search)
    EditText homepager_search;

    /**
     * Its label doubles as the materials grade filter: base_jiaoangetjzlist sends this text as
     * belong and maps the placeholder "年级" to "全部". Grade buttons and the grade popup write to it,
     * and tapping it opens the grade popup.
     */
    @ViewInject(R.id.activity_eke_type_rl)
    TextView activity_eke_type_rl;

    @ViewInject(R.id.activity_eke_shipintype_rl)
    TextView activity_eke_shipintype_rl;

    /**
     * Holds three pages in fixed order: index 0 materials, 1 videos, 2 articles. The header clicks
     * and onPageSelected use the same indexes.
     */
    @ViewInject(R.id.pager_campus_nosv)
    ViewPager pager_campus_nosv;

    /**
     * The four grade buttons; titles keeps them in this order so startanim can recolor them by
     * index 0 to 3.
     */
    @ViewInject(R.id.activity_shi_pin_manger_01)
    TextView activity_shi_pin_manger_01;

    @ViewInject(R.id.activity_shi_pin_manger_02)
    TextView activity_shi_pin_manger_02;

    @ViewInject(R.id.activity_shi_pin_manger_03)
    TextView activity_shi_pin_manger_03;

    @ViewInject(R.id.activity_shi_pin_manger_04)
    TextView activity_shi_pin_manger_04;

    /**
     * Visible only in search mode. Tapping it leaves search mode, clears the keywords and reloads
     * the current page.
     */
    @ViewInject(R.id.activity_search_submit)
    TextView activity_search_submit;

    /**
     * home_tab_wz and home_tab_sp are swapped by the header tab clicks: the articles page shows
     * home_tab_wz, and the other two pages show home_tab_sp.
     */
    @ViewInject(R.id.home_tab_wz)
    LinearLayout home_tab_wz;

    @ViewInject(R.id.home_tab_sp)
    LinearLayout home_tab_sp;

    @ViewInject(R.id.home_tab_ja)
    LinearLayout home_tab_ja;

    /**
     * Anchor for both popups. They take its width and drop below it with a 10 px offset; on API 24
     * and up they also stretch from its bottom edge to the bottom of the screen.
     */
    @ViewInject(R.id.activity_more_tab_view)
    LinearLayout activity_more_tab_view;

    /**
     * activity_eke_tang_ll appears only in search mode; activity_eke_tang_rl opens the file-type
     * popup for materials.
     */
    @ViewInject(R.id.activity_eke_tang_ll)
    LinearLayout activity_eke_tang_ll;

    @ViewInject(R.id.activity_eke_tang_rl)
    TextView activity_eke_tang_rl;

    //频道管理列表
    @ViewInject(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * Receives one TextView per channelItems entry from initTabColumn, in list order. The tab
     * click handler relies on a child's index matching its list index.
     */
    @ViewInject(R.id.mRadioGroup_content)
    LinearLayout mRadioGroup_content;

    /**
     * Shown when a list, like or purchase request starts and dismissed in both its success and
     * failure callbacks; outside touches do not cancel it. base_memberfind does not show it.
     */
    HttpDialog dia;
    /**
     * Shared by the grade popup and the file-type popup. Each opening builds a new PopupWindow and
     * overwrites this field, so item clicks dismiss whichever popup was opened last.
     */
    private PopupWindow typeSelectPopup;
    /**
     * testData holds the four file-type labels built by TestData, and testDataAdapter renders them
     * in the file-type popup.
     */
    private List<String> testData;
    private ComprehensiveAdapter testDataAdapter;
    private JSONArray array;
    /**
     * Number of equal slots the screen width is split into for the grade cursor; it matches the
     * four entries of titles. Changing the number of grade buttons requires changing this value
     * too.
     */
    private static final int TAB_COUNT = 4;
    /**
     * Created in onCreate and created again in initviewpager. The second instances are the ones
     * bound to the lists, and later code reaches them through these fields.
     */
    LookAdapter lookadapter;
    WZAadpter wzaadpter;

    /**
     * Single result array shared by LookAdapter, WZAadpter and JiaoAnAdapter, whose getCount all
     * return its length. A successful response for the active type replaces it wholesale rather
     * than appending. Tab switches reset it to an empty array, so the newly shown adapter never
     * reads rows shaped for another page. Row indexes captured by click listeners are resolved
     * against whatever it holds at click time.
     */
    JSONArray jsondata;
    /**
     * Purchase sheet built by buyvideo. The activity_payment_back case in onClick dismisses it,
     * and that case is only reachable after buyvideo has set this field.
     */
    private BottomSheetDialog bottomInterPasswordDialog;
    /**
     * Static handle to the running instance, set in onCreate. onDestroy clears it only when it
     * still points to the instance being destroyed, so a newer instance keeps its own reference.
     */
    public static JiaoZiMangerActivity jiaozimangeractivity;

    /**
     * Channel list behind the article tabs. Both fill paths put a "全部" item first and then the
     * server categories in order, and initTabColumn turns each entry into one tab.
     */
    private List<ChannelItem> channelItems = new ArrayList<ChannelItem>();

    /**
     * Index of the highlighted grade button, 0 to 3; startanim animates from this slot and then
     * overwrites it.
     */
    private int current_index = 0;

    private TextView[] titles;

    ListView select_goods_type_summary, select_goods_type_describe;

    JiaoAnAdapter jiaoanadapter;

    /**
     * Rows requested per load. Every request sends page "1", so loading more re-fetches from the
     * start with a larger count: 20 on the first load, then 40, 60 and so on per pull-up. Filter,
     * search and tab changes reset it to 20, and base_textgetlist treats COUNT == 20 as a fresh
     * load.
     */
    int COUNT = 20;

    /**
     * comprehen01 is the title highlighted in the grade popup's main list. comprehen02 is sent as
     * belong with video requests and is highlighted in the popup's detail list. comprehenja
     * records the materials grade, but the materials request reads its grade from
     * activity_eke_type_rl's text.
     */
    String comprehen01 = "全部", comprehen02 = "全部", comprehenja = "全部";
    SelectSchoolAdapter selectschooladapter1;
    SelectSchoolAdapter2 selectschooladapter2;
    /**
     * wordlsit is filled by setData with four grade entries. chile points at the criname list of
     * the entry last picked in the grade popup and feeds the popup's detail list.
     */
    List<String> chile = new ArrayList<>();
    List<WordBean> wordlsit = new ArrayList<>();

    @ViewInject(R.id.iv_tab_bottom_img)
    ImageView cursorIv;
    /**
     * offset is the left margin that centers the cursor image in its slot, and lineWidth is the
     * image's width. initImageView sets both, and together they give the slot width in startanim.
     */
    private int offset = 0;
    private int lineWidth;
    /**
     * Channel name sent as belong with article requests. Channel tab clicks set it, and it resets
     * to "全部" whenever initTabColumn rebuilds the tabs.
     */
    String belong = "全部";
    /**
     * Screen height in pixels, read once in onCreate. It is the popups' initial height and the
     * purchase sheet's height.
     */
    public int screenHeight;

    /**
     * Drawables attached with setCompoundDrawables. That method draws a drawable only within
     * bounds already set, so onCreate sets each one to its intrinsic size before use.
     */
    Drawable drawableup, drawabledown, drawableupxin, drawabledownxin, drawableppt, drawabledoc, drawablepdf;
    Drawable drawableupzan, drawabledownzan;

    /**
     * One list per page. Each is found by the same id home_data inside its own inflation of
     * pager_campus_pager, so the three are distinct views.
     */
    private PullToRefreshListView tab_01_noscrollgridview, tab_02_noscrollgridview, tab_03_noscrollgridview;

    private List<View> listViews;
    private View view01, view02, view03;

    /**
     * Builds the screen in a fixed order: inject views, style the window, prepare drawables and
     * the loading dialog, wire listeners and create adapters. It then measures the screen, fills
     * grade data, places the cursor, loads or restores channel tabs, builds the pages, attaches
     * the search action and loads videos. The LOLLIPOP requirement comes from setStatusBarColor.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_jiao_zi_manger);
        // Fills every @ViewInject field; it must come before the first use of any injected view
        // below.
        ViewUtils.inject(this);
        jiaozimangeractivity = this;

        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds, so
        // this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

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

        drawableupzan = getResources().getDrawable(R.mipmap.zan_ic);
        drawableupzan.setBounds(0, 0, drawableupzan.getIntrinsicWidth(), drawableupzan.getIntrinsicHeight());
        drawabledownzan = getResources().getDrawable(R.mipmap.zan_green);
        drawabledownzan.setBounds(0, 0, drawabledownzan.getIntrinsicWidth(), drawabledownzan.getIntrinsicHeight());

        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);

        // All of these views dispatch to onClick below, by view id.
        about_we_back.setOnClickListener(this);
        activity_jiao_zi_manger_01.setOnClickListener(this);
        activity_jiao_zi_manger_02.setOnClickListener(this);
        activity_jiao_zi_manger_03.setOnClickListener(this);
        home_home_addbq.setOnClickListener(this);

        activity_shi_pin_manger_01.setOnClickListener(this);
        activity_shi_pin_manger_02.setOnClickListener(this);
        activity_shi_pin_manger_03.setOnClickListener(this);
        activity_shi_pin_manger_04.setOnClickListener(this);
        activity_eke_shipintype_rl.setOnClickListener(this);

        home_title_more.setOnClickListener(this);
        homepager_search.setOnClickListener(this);
        activity_search_submit.setOnClickListener(this);
        activity_eke_tang_rl.setOnClickListener(this);
        activity_eke_type_rl.setOnClickListener(this);

        // Starts empty so every adapter's getCount returns 0 until a response arrives.
        jsondata = new JSONArray();
        lookadapter = new LookAdapter();
        wzaadpter = new WZAadpter();
        jiaoanadapter = new JiaoAnAdapter();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        // Order must match the grade button cases in onClick, which pass 0 to 3 to startanim.
        titles = new TextView[]{activity_shi_pin_manger_01, activity_shi_pin_manger_02, activity_shi_pin_manger_03, activity_shi_pin_manger_04};

        // setData runs before any popup can open, since initcategorySelectPopup reads
        // wordlsit.get(0). initImageView must come before any startanim call, because startanim
        // uses offset and lineWidth.
        setData();
        initImageView();

        // An empty cached title string means channels were never fetched; base_homesortgetjzlist
        // then fetches them, caches them and builds the tabs. Otherwise initMyTable rebuilds the
        // same tabs from the cache without a request, so the server list is fetched again only if
        // the cache is emptied.
        if (PreferenceUtil.getString("JIAOZISORTGETLIST", "").equals("")) {
            base_homesortgetjzlist();
        } else {
            initMyTable();
        }

        // Creates the lists and binds new adapters. Response callbacks run on the main thread
        // after onCreate returns, so the lists exist by the time any callback touches them.
        initviewpager();

        // Handles the keyboard search action. An empty box consumes the action without loading;
        // otherwise COUNT returns to 20 and the request for the active type goes out with the new
        // keywords. Other actions return false so default handling applies.
        homepager_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 按下搜索键
                    if (TextUtils.isEmpty(homepager_search.getText().toString())) {
                        return true;
                    } else {
                        COUNT = 20;
                        if (type.equals("视频")) {
                            base_jzvideogetlist();
                        } else if (type.equals("资料")) {
                            base_jiaoangetjzlist(comprehensive + "");
                        } else {
                            base_textgetlist();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // First load for the default type "视频". This matches page 1, which initviewpager shows
        // before its page listener exists.
        base_jzvideogetlist();
    }

    /**
     * Dispatches clicks by view id. The header tabs, grade buttons and filter labels each change
     * shared state (jsondata, type, COUNT or a filter string) before calling a list request,
     * because the request and its callback read those fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_we_back:
                finish();
                break;
            // Leaves search mode: restores the title bar and tabs, and clears the search text
            // before reloading so the request carries empty keywords.
            case R.id.activity_search_submit:
                activity_eke_tang_ll.setVisibility(View.GONE);
                activity_search_submit.setVisibility(View.GONE);
                home_title_more.setVisibility(View.VISIBLE);
                about_we_back.setVisibility(View.VISIBLE);
                activity_jiao_zi_manger_view.setVisibility(View.VISIBLE);
                homepager_search.setText("");
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else if (type.equals("资料")) {
                    base_jiaoangetjzlist(comprehensive + "");
                } else {
                    base_textgetlist();
                }
                break;
            // Enters search mode: hides the title bar and tabs, focuses the search box and toggles
            // the soft keyboard open.
            case R.id.home_title_more:
                activity_eke_tang_ll.setVisibility(View.VISIBLE);
                activity_search_submit.setVisibility(View.VISIBLE);
                home_title_more.setVisibility(View.GONE);
                about_we_back.setVisibility(View.GONE);
                activity_jiao_zi_manger_view.setVisibility(View.GONE);
                homepager_search.setFocusable(true);
                homepager_search.setFocusableInTouchMode(true);
                homepager_search.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.activity_eke_type_rl:
                initcategorySelectPopup();
                break;
            // Opens the file-type popup, marks the label active, and reloads materials right away
            // with the current comprehensive. Choosing a popup row reloads again with the new
            // value.
            case R.id.activity_eke_tang_rl:
                initSelectPopup();
                activity_eke_tang_rl.setCompoundDrawables(null, null, drawabledown, null);
                activity_eke_tang_rl.setTextColor(Color.parseColor("#1db584"));
                COUNT = 20;
                base_jiaoangetjzlist(comprehensive + "");
                break;
            // Materials tab. jsondata is cleared before the adapter is reattached, so the list
            // starts empty. When the page actually changes, setCurrentItem also triggers
            // onPageSelected, which repeats the resets and sends the same request. Only these
            // click paths toggle home_tab_wz and home_tab_sp and reattach adapters; swiping
            // reaches onPageSelected alone.
            case R.id.activity_jiao_zi_manger_01:
                jsondata = new JSONArray();
                pager_campus_nosv.setCurrentItem(0);
                activity_jiao_zi_manger_01.setTextSize(18);
                activity_jiao_zi_manger_02.setTextSize(15);
                activity_jiao_zi_manger_03.setTextSize(15);
                activity_jiao_zi_manger_view_01.setVisibility(View.VISIBLE);
                activity_jiao_zi_manger_view_02.setVisibility(View.INVISIBLE);
                activity_jiao_zi_manger_view_03.setVisibility(View.INVISIBLE);
                home_tab_wz.setVisibility(View.GONE);
                home_tab_sp.setVisibility(View.VISIBLE);
                home_tab_ja.setVisibility(View.GONE);
                COUNT = 20;
                // type changes before the request is sent so that the callback, which checks type
                // at response time, accepts the materials data.
                type = "资料";
                tab_01_noscrollgridview.setAdapter(jiaoanadapter);
                base_jiaoangetjzlist(comprehensive + "");
                break;
            // Videos tab: the same steps as the materials tab, with page 1, type "视频", LookAdapter
            // and the video request.
            case R.id.activity_jiao_zi_manger_02:
                jsondata = new JSONArray();
                pager_campus_nosv.setCurrentItem(1);
                activity_jiao_zi_manger_01.setTextSize(15);
                activity_jiao_zi_manger_02.setTextSize(18);
                activity_jiao_zi_manger_03.setTextSize(15);
                activity_jiao_zi_manger_view_01.setVisibility(View.INVISIBLE);
                activity_jiao_zi_manger_view_02.setVisibility(View.VISIBLE);
                activity_jiao_zi_manger_view_03.setVisibility(View.INVISIBLE);
                home_tab_wz.setVisibility(View.GONE);
                home_tab_sp.setVisibility(View.VISIBLE);
                home_tab_ja.setVisibility(View.GONE);
                COUNT = 20;
                type = "视频";
                tab_02_noscrollgridview.setAdapter(lookadapter);
                base_jzvideogetlist();
                break;
            // Articles tab: shows home_tab_wz instead of home_tab_sp and loads with the current
            // channel in belong.
            case R.id.activity_jiao_zi_manger_03:
                jsondata = new JSONArray();
                pager_campus_nosv.setCurrentItem(2);
                activity_jiao_zi_manger_01.setTextSize(15);
                activity_jiao_zi_manger_02.setTextSize(15);
                activity_jiao_zi_manger_03.setTextSize(18);
                activity_jiao_zi_manger_view_01.setVisibility(View.INVISIBLE);
                activity_jiao_zi_manger_view_02.setVisibility(View.INVISIBLE);
                activity_jiao_zi_manger_view_03.setVisibility(View.VISIBLE);
                home_tab_wz.setVisibility(View.VISIBLE);
                home_tab_sp.setVisibility(View.GONE);
                home_tab_ja.setVisibility(View.GONE);
                COUNT = 20;
                type = "文章";
                tab_03_noscrollgridview.setAdapter(wzaadpter);
                base_textgetlist();
                break;
            case R.id.home_home_addbq:
                Intent intent = new Intent(this, SelectiveJZClassificationActivity.class);
                startActivity(intent);
                break;
            // Grade buttons. Each moves the cursor and stores its grade in comprehen02 for video
            // requests. For any other type it writes the grade into activity_eke_type_rl, whose
            // text base_jiaoangetjzlist sends as belong; "年级" there means all grades. The
            // materials request runs for any type other than "视频", and its response is applied
            // only when type is "资料".
            case R.id.activity_shi_pin_manger_01:
                startanim(0);
                comprehen02 = "全部";
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else {
                    activity_eke_type_rl.setText("年级");
                    base_jiaoangetjzlist(comprehensive + "");
                }
                break;
            case R.id.activity_shi_pin_manger_02:
                startanim(1);
                comprehen02 = "小学";
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else {
                    activity_eke_type_rl.setText("小学");
                    base_jiaoangetjzlist(comprehensive + "");
                }
                break;
            case R.id.activity_shi_pin_manger_03:
                startanim(2);
                comprehen02 = "初中";
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else {
                    activity_eke_type_rl.setText("初中");
                    base_jiaoangetjzlist(comprehensive + "");
                }
                break;
            case R.id.activity_shi_pin_manger_04:
                startanim(3);
                comprehen02 = "高中";
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else {
                    activity_eke_type_rl.setText("高中");
                    base_jiaoangetjzlist(comprehensive + "");
                }
                break;
            case R.id.activity_eke_shipintype_rl:
                initcategorySelectPopup();
                break;
            // This id belongs to the purchase sheet inflated by buyvideo, which registers this
            // activity as the sheet's click listener.
            case R.id.activity_payment_back:
                bottomInterPasswordDialog.dismiss();
                break;
        }
    }

    /**
     * Fills wordlsit with the four grade entries in button order. Each criname list holds just its
     * own title, so the popup's detail list for a picked grade shows that one grade.
     */
    private void setData() {
        WordBean word = new WordBean();
        word.title = "全部";
        word.criname.add("全部");
        wordlsit.add(word);

        WordBean word1 = new WordBean();
        word1.title = "小学";
        word1.criname.add("小学");
        wordlsit.add(word1);

        WordBean word2 = new WordBean();
        word2.title = "初中";
        word2.criname.add("初中");
        wordlsit.add(word2);

        WordBean word3 = new WordBean();
        word3.title = "高中";
        word3.criname.add("高中");
        wordlsit.add(word3);

    }

    /**
     * Centers the cursor under the first of TAB_COUNT equal slots. Example: a 1080 px wide screen
     * and a 120 px image give 1080 / 4 = 270 px slots and an offset of (270 - 120) / 2 = 75 px.
     * Integer division drops any remainder.
     */
    private void initImageView() {
        lineWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_tag_selected).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        offset = (screenW / TAB_COUNT - lineWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The matrix shifts the image inside its view; startanim's animation then moves the whole
        // view on top of this offset.
        cursorIv.setImageMatrix(matrix);
    }


    /**
     * Slides the cursor from slot current_index to slot current_inde and moves the highlight color
     * with it. With the 75 px offset and 120 px image from initImageView, one slot is 75 * 2 + 120
     * = 270 px, so going from index 0 to 2 animates from 0 to 540 px. Each animation starts from
     * the slot the last one ended on, and fillAfter keeps the cursor there between moves.
     */
    public void startanim(int current_inde) {
        int one = offset * 2 + lineWidth;
        Animation animation = new TranslateAnimation(one * current_index, one * current_inde, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(500);
        cursorIv.startAnimation(animation);

        // The old title is recolored before current_index is updated, because the old index is
        // lost once it is overwritten.
        titles[current_index].setTextColor(Color.BLACK);
        titles[current_inde].setTextColor(getResources().getColor(R.color.colorPrimary));

        current_index = current_inde;
    }

    /**
     * Names the active page: "资料", "视频" or "文章". Reload paths switch on it, response callbacks
     * apply data only when it still names their page, and FinishRefresh uses it to pick the list
     * to stop. Changing it without resetting jsondata would let an adapter read rows from another
     * page.
     */
    String type = "视频";

    /**
     * Sent as the type filter with every video request.
     */
    String sptype = "全部";

    /**
     * Loads videos into jsondata. The query carries page 1 with COUNT rows, the search text,
     * comprehen02 as belong and sptype as type. On status "200" the data replaces jsondata only if
     * type is still "视频", and LookAdapter is then notified. A status other than "200" shows
     * nothing to the user.
     */
    public void base_jzvideogetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "" + COUNT);
        params.addQueryStringParameter("keywords", homepager_search.getText().toString());
        params.addQueryStringParameter("belong", comprehen02);
        params.addQueryStringParameter("type", sptype);
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videogetjzlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---全部视频", responseInfo.result + "");
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    String resultcode = objectall.getString("status");
                    if ("200".equals(resultcode)) {
                        if (type.equals("视频")) {
                            jsondata = objectall.getJSONArray("data");
                            lookadapter.notifyDataSetChanged();
                        }
                        // More than 19 rows means a full first page of 20 or more, so pull-up is
                        // enabled by switching to both modes. Example: 20 rows returned gives
                        // Mode.BOTH; 7 rows leave the mode unchanged.
                        if (jsondata.length() > 19) {
                            tab_02_noscrollgridview.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success and failure both dismiss the dialog and start FinishRefresh, so a pull
                // gesture's indicator is stopped whichever way the request ends.
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-全部视频", s);
                new FinishRefresh().execute();
                dia.dismiss();
            }
        });
    }

    /**
     * Fetches the article channel list and appends it to channelItems after a leading "全部". It
     * then caches the titles and ids and builds the tabs. On failure it only shows a toast and
     * builds no tabs.
     */
    private void base_homesortgetjzlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_homesortgetjzlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---教资分类", responseInfo.result + "");
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    String resultcode = objectall.getString("status");
                    if ("200".equals(resultcode)) {
                        // Appends to the existing list rather than replacing it; initMyTable, by
                        // contrast, starts a new list.
                        channelItems.add(new ChannelItem("全部", "全部"));
                        String TITLE = null;
                        String HOMESORT_ID = null;
                        for (int i = 0; i < objectall.getJSONArray("data").length(); i++) {
                            channelItems.add(new ChannelItem(objectall.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID"), objectall.getJSONArray("data").getJSONObject(i).getString("TITLE")));
                            // Builds two parallel comma-joined strings in one pass. Example: rows
                            // (id 3, title A) and (id 7, title B) give TITLE "A,B" and HOMESORT_ID
                            // "3,7". initMyTable splits both on commas and pairs entries by
                            // position, so the two strings must keep the same order.
                            if (TITLE == null) {
                                TITLE = objectall.getJSONArray("data").getJSONObject(i).getString("TITLE");
                                HOMESORT_ID = objectall.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID");
                            } else {
                                TITLE = TITLE + "," + objectall.getJSONArray("data").getJSONObject(i).getString("TITLE");
                                HOMESORT_ID = HOMESORT_ID + "," + objectall.getJSONArray("data").getJSONObject(i).getString("HOMESORT_ID");
                            }
                        }
                        // Once these are cached, later launches take the initMyTable path in
                        // onCreate instead of calling this method.
                        PreferenceUtil.putString("JIAOZISORTGETLIST", TITLE);
                        PreferenceUtil.putString("JIAOZISORTGETLISTID", HOMESORT_ID);
                        try {
                            initTabColumn();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showContent(JiaoZiMangerActivity.this, objectall.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-教资分类", s);
                ToastUtil.showContent(JiaoZiMangerActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    private int columnSelectIndex = 0;

    /**
     * Rebuilds the channel tabs from channelItems. removeAllViews comes first so a rebuild never
     * stacks a second set of tabs. Each tab gets its list index as view id and is added at that
     * same index, which lets the click handler map a child position straight back to a channel.
     * After the loop the first tab is styled as selected and belong is reset to "全部".
     */
    private void initTabColumn() throws JSONException {
        mRadioGroup_content.removeAllViews();
        int count = channelItems.size();
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, null, null, null, null);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView localTextView = new TextView(this);
            localTextView.setTextSize(16);
            localTextView.setTextColor(Color.BLACK);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setPadding(55, 15, 0, 15);
            localTextView.setId(i);
            localTextView.setText(channelItems.get(i).getChanneName());
            localTextView.setSelected(false);
            localTextView.setTextColor(Color.parseColor("#000000"));
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.white_line);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            localTextView.setCompoundDrawablePadding(20);
            localTextView.setCompoundDrawables(null, null, null, leftDrawable);
            // columnSelectIndex is 0, so the selected state starts on the "全部" tab.
            if (columnSelectIndex == i) {
                localTextView.setSelected(true);
            }
            // On click, walks every tab: the others get black text and the white_line underline,
            // and the clicked one gets green text and the press_line underline. The inner loop's i
            // shadows the outer one, so channelItems.get(i) uses the clicked child's position,
            // which equals its channel index. The click then resets COUNT, sets belong to that
            // channel and reloads articles.
            localTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.setSelected(false);
                            localView.setTextColor(Color.parseColor("#000000"));
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.white_line);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            localView.setCompoundDrawablePadding(20);
                            localView.setCompoundDrawables(null, null, null, leftDrawable);
                        } else {
                            localView.setSelected(true);
                            localView.setTextColor(Color.parseColor("#1db584"));
                            Drawable leftDrawable = getResources().getDrawable(R.mipmap.press_line);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            localView.setCompoundDrawablePadding(20);
                            localView.setCompoundDrawables(null, null, null, leftDrawable);
                            try {
                                local = i;

                                // The article request goes out whatever type is active; its
                                // response is applied only when type is "文章".
                                COUNT = 20;
                                belong = channelItems.get(i).getChanneName();
                                tab_03_noscrollgridview.setAdapter(wzaadpter);
                                base_textgetlist();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Adding at index i keeps child order equal to channelItems order.
            mRadioGroup_content.addView(localTextView, i, params);
        }
        // Applies the selected styling to the first tab, since the loop only set its selected
        // flag. channelItems always starts with "全部", so this child exists.
        try {
            TextView textView = (TextView) mRadioGroup_content.getChildAt(0);
            textView.setTextColor(Color.parseColor("#1db584"));
            Drawable leftDrawable1 = getResources().getDrawable(R.mipmap.press_line);
            leftDrawable1.setBounds(0, 0, leftDrawable1.getMinimumWidth(), leftDrawable1.getMinimumHeight());
            textView.setCompoundDrawablePadding(20);
            textView.setCompoundDrawables(null, null, null, leftDrawable1);
            belong = "全部";
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Index of the last clicked channel tab, written by the tab click handler.
     */
    private int local;

    /**
     * Rebuilds channelItems from the cached comma-joined strings without a request. A new list is
     * created first so repeated calls do not accumulate entries. Example: titles "A,B" and ids
     * "3,7" yield 全部, then (3, A) and (7, B). The loop runs over the titles and takes the id at
     * the same position, so both strings must split into the same number of parts.
     */
    public void initMyTable() {
        channelItems = new ArrayList<ChannelItem>();
        String TITLE[] = PreferenceUtil.getString("JIAOZISORTGETLIST", "").split(",");
        String HOMESORT_ID[] = PreferenceUtil.getString("JIAOZISORTGETLISTID", "").split(",");

        channelItems.add(new ChannelItem("全部", "全部"));

        for (int i = 0; i < TITLE.length; i++) {
            channelItems.add(new ChannelItem(HOMESORT_ID[i], TITLE[i]));
        }
        try {
            initTabColumn();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads articles for the channel in belong and the current search text, COUNT rows from page
     * 1. On status "200", if type is still "文章", the data replaces jsondata; any other status
     * shows the server's msg.
     */
    public void base_textgetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "" + COUNT);
        params.addQueryStringParameter("belong", belong);
        params.addQueryStringParameter("keywords", homepager_search.getText().toString());
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        Log.e("Kestrel", belong);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textgetjzlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---文章", responseInfo.result + "");
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    String resultcode = objectall.getString("status");
                    if ("200".equals(resultcode)) {
                        if (type.equals("文章")) {
                            jsondata = objectall.getJSONArray("data");
                            // COUNT == 20 marks a fresh load, so the adapter is set again, which
                            // resets the list to its top. A larger COUNT comes from a pull-up,
                            // where notifyDataSetChanged keeps the scroll position while the
                            // longer array is shown.
                            if (COUNT == 20) {
                                tab_03_noscrollgridview.setAdapter(wzaadpter);
                            } else {
                                wzaadpter.notifyDataSetChanged();
                            }
                        }
                        if (jsondata.length() > 19) {
                            tab_03_noscrollgridview.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(JiaoZiMangerActivity.this, objectall.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-文章", s);
                ToastUtil.showContent(JiaoZiMangerActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Sends a like removal for an item whose TYPE is "4"; WZAadpter picks this variant when islike
     * is "1". On status "200" the article list reloads with the current COUNT, so islike and SUM1
     * are read back from the server rather than patched locally.
     */
    private void base_videojaclick1(String free_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", free_id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---取消点赞", responseInfo.result);
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    String resultcode = objectall.getString("status");
                    if ("200".equals(resultcode)) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(JiaoZiMangerActivity.this, objectall.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-取消点赞", s);
                ToastUtil.showContent(JiaoZiMangerActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Like removal for articles of any other TYPE: the same flow as base_videojaclick1, with the
     * id sent as textid.
     */
    private void base_textclick1(String free_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", free_id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---取消点赞", responseInfo.result);
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    String resultcode = objectall.getString("status");
                    if ("200".equals(resultcode)) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(JiaoZiMangerActivity.this, objectall.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-取消点赞", s);
                ToastUtil.showContent(JiaoZiMangerActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }


    /**
     * Adds a like for a TYPE "4" item, chosen when islike is not "1". A successful status reloads
     * the article list to show the new state and count.
     */
    private void base_videojaclick(String free_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", free_id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---点赞", responseInfo.result);
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    String resultcode = objectall.getString("status");
                    if ("200".equals(resultcode)) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(JiaoZiMangerActivity.this, objectall.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-点赞", s);
                ToastUtil.showContent(JiaoZiMangerActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Adds a like for articles of any other TYPE, sending textid. Like the other three like calls,
     * it reloads the article list on success.
     */
    private void base_textclick(String free_id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", free_id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---点赞", responseInfo.result);
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    String resultcode = objectall.getString("status");
                    if ("200".equals(resultcode)) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(JiaoZiMangerActivity.this, objectall.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-点赞", s);
                ToastUtil.showContent(JiaoZiMangerActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Rows for the file-type popup, inflated anew on each call. testData and ic are read with the
     * same position, so both must hold their entries in the same order: 0 all, 1 PPT, 2 DOC, 3
     * PDF. The row whose position equals comprehensive is shown in green.
     */
    class ComprehensiveAdapter extends BaseAdapter {
        List<String> testData;

        public ComprehensiveAdapter(List<String> testData) {
            this.testData = testData;
        }

        @Override
        public int getCount() {
            return testData.size();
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
            View view = View.inflate(JiaoZiMangerActivity.this, R.layout.popup_text_item, null);
            TextView text = view.findViewById(R.id.text);
            ImageView img = view.findViewById(R.id.img);
            text.setText(testData.get(position));
            img.setImageResource(ic[position]);
            if (position == comprehensive) {
                text.setTextColor(Color.parseColor("#1db584"));
            }
            return view;
        }
    }

    /**
     * Selected file-type index, 0 to 3, passed as a string to base_jiaoangetjzlist. "0" omits the
     * type parameter, so the server gets no file-type filter. Example: picking DOC stores 2 and
     * sends type=2.
     */
    public int comprehensive = 0;

    /**
     * Builds and shows the grade popup below activity_more_tab_view. The main list shows wordlsit
     * and highlights comprehen01; the detail list starts with the first entry's criname but is set
     * to GONE right away. A main-list click records the grade and resets COUNT. For videos it
     * stores the grade in comprehen02, and for materials in comprehenja and the
     * activity_eke_type_rl label, before reloading; for articles it reloads with belong unchanged.
     */
    private void initcategorySelectPopup() {
        View view = View.inflate(JiaoZiMangerActivity.this, R.layout.category_popwindow, null);
        select_goods_type_summary = view.findViewById(R.id.select_goods_type_summary);
        select_goods_type_describe = view.findViewById(R.id.select_goods_type_describe);
        selectschooladapter1 = new SelectSchoolAdapter(wordlsit, 0);
        select_goods_type_summary.setAdapter(selectschooladapter1);

        chile = wordlsit.get(0).criname;
        selectschooladapter2 = new SelectSchoolAdapter2(chile, 0);
        select_goods_type_describe.setAdapter(selectschooladapter2);
        select_goods_type_describe.setVisibility(View.GONE);
        select_goods_type_summary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                comprehen01 = wordlsit.get(position).title;
                // Notifying makes getView compare rows against the new comprehen01, so the
                // highlight follows the click.
                selectschooladapter1.notifyDataSetChanged();
                chile = wordlsit.get(position).criname;
                COUNT = 20;
                if (type.equals("视频")) {
                    comprehen02 = wordlsit.get(position).title;
                    base_jzvideogetlist();
                } else if (type.equals("资料")) {
                    comprehenja = wordlsit.get(position).title;
                    activity_eke_type_rl.setText(wordlsit.get(position).title);
                    base_jiaoangetjzlist(comprehensive + "");
                } else {
                    base_textgetlist();
                }
                typeSelectPopup.dismiss();
            }
        });
        // Detail-list click: resets COUNT, then acts by type. For videos it reloads and writes the
        // picked name into activity_eke_shipintype_rl and comprehen02. For materials it stores the
        // name in comprehenja and the materials label before reloading. For articles it only
        // reloads.
        select_goods_type_describe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                COUNT = 20;
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                    activity_eke_shipintype_rl.setText(chile.get(position));
                    comprehen02 = chile.get(position);
                } else if (type.equals("资料")) {
                    comprehenja = chile.get(position);
                    activity_eke_type_rl.setText(chile.get(position));
                    base_jiaoangetjzlist(comprehensive + "");
                } else {
                    base_textgetlist();
                }
                typeSelectPopup.dismiss();
            }
        });
        // Width follows the anchor, and height starts at screenHeight; the third argument makes
        // the popup focusable. With a background drawable set and outside touch enabled, touching
        // outside dismisses it.
        typeSelectPopup = new PopupWindow(view, activity_more_tab_view.getWidth(), screenHeight, true);
        Drawable drawable = ContextCompat.getDrawable(JiaoZiMangerActivity.this, R.drawable.bg_corner);
        typeSelectPopup.setBackgroundDrawable(drawable);
        typeSelectPopup.setFocusable(true);
        typeSelectPopup.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeSelectPopup.dismiss();
            }
        });
        if (typeSelectPopup != null && !typeSelectPopup.isShowing()) { // 显示出来
            // On API 24 and above, the height is recomputed as the space below the anchor: screen
            // height minus the anchor's bottom edge in screen coordinates. Example: a 1920 px
            // screen with the anchor ending at 400 px gives a 1520 px popup. Below 24 the
            // construction height is kept.
            if (Build.VERSION.SDK_INT >= 24) { //7.0适配
                Rect visibleFrame = new Rect();
                activity_more_tab_view.getGlobalVisibleRect(visibleFrame);
                int height = activity_more_tab_view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                typeSelectPopup.setHeight(height);
                typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
            } else {
                typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
            }
        }
    }

    /**
     * Builds and shows the file-type popup as a plain ListView with no dividers. A row click
     * stores the position in comprehensive and reloads materials with it, keeping the current
     * COUNT. Placement and sizing match initcategorySelectPopup.
     */
    private void initSelectPopup() {
        mTypeLv = new ListView(this);
        TestData();
        testDataAdapter = new ComprehensiveAdapter(testData);
        mTypeLv.setAdapter(testDataAdapter);
        mTypeLv.setDividerHeight(0);
        mTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                comprehensive = position;

                base_jiaoangetjzlist(comprehensive + "");
                typeSelectPopup.dismiss();
            }
        });
        typeSelectPopup = new PopupWindow(mTypeLv, activity_more_tab_view.getWidth(), screenHeight, true);
        Drawable drawable = ContextCompat.getDrawable(JiaoZiMangerActivity.this, R.drawable.bg_corner);
        typeSelectPopup.setBackgroundDrawable(drawable);
        typeSelectPopup.setFocusable(true);
        typeSelectPopup.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeSelectPopup.dismiss();
            }
        });
        if (typeSelectPopup != null && !typeSelectPopup.isShowing()) { // 显示出来
            if (Build.VERSION.SDK_INT >= 24) { //7.0适配
                Rect visibleFrame = new Rect();
                activity_more_tab_view.getGlobalVisibleRect(visibleFrame);
                int height = activity_more_tab_view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                typeSelectPopup.setHeight(height);
                typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
            } else {
                typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
            }
        }
    }

    private ListView mTypeLv;
    /**
     * Icons for the file-type rows, indexed by the same position as testData; the two must stay
     * the same length and order.
     */
    int[] ic = {R.mipmap.quan, R.mipmap.ppt, R.mipmap.doc, R.mipmap.pdf};

    // 测试数据
    private void TestData() {
        // Creates a new list on each call, so reopening the popup does not duplicate labels. Each
        // label's index is the value stored in comprehensive.
        testData = new ArrayList<>();
        testData.add("全部");
        testData.add("PPT");
        testData.add("DOC");
        testData.add("PDF");
    }

    /**
     * Video rows. Recycled views keep their holder in the tag, so findViewById runs only when a
     * row is first inflated. Each bind fills jsondata row i's MONEY as points, SUM2 as comments,
     * SUM1 as likes, the IMAGE cover and the TITLE.
     */
    class LookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jsondata.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(JiaoZiMangerActivity.this, R.layout.ekt_item, null);
                holder = new ViewHolder();
                holder.look_item_username = view.findViewById(R.id.look_item_username);
                holder.look_item_pic = view.findViewById(R.id.look_item_pic);
                holder.look_item_content = view.findViewById(R.id.look_item_content);
                holder.look_item_sg = view.findViewById(R.id.look_item_sg);
                holder.look_item_share = view.findViewById(R.id.look_item_share);
                holder.look_item_pl = view.findViewById(R.id.look_item_pl);
                holder.look_item_zan_ll = view.findViewById(R.id.look_item_zan_ll);
                holder.look_item_content_jf = view.findViewById(R.id.look_item_content_jf);
                view.setTag(holder);
            }
            try {
                holder.look_item_content_jf.setVisibility(View.VISIBLE);
                holder.look_item_content_jf.setText(jsondata.getJSONObject(i).getString("MONEY") + "积分");
                holder.look_item_pl.setText("评论·" + jsondata.getJSONObject(i).getString("SUM2"));
                holder.look_item_share.setText("点赞·" + jsondata.getJSONObject(i).getString("SUM1"));
                Utils.BJSloadImg(JiaoZiMangerActivity.this, jsondata.getJSONObject(i).getString("IMAGE"), holder.look_item_sg);
                holder.look_item_content.setText(jsondata.getJSONObject(i).getString("TITLE"));
                // The listener is replaced on every bind, so a recycled view always opens the row
                // it now shows. A logged-in tap goes to base_memberfind, which decides between
                // playing and offering a purchase; otherwise a toast asks the user to log in.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isLogin()) {
                            ToastUtil.showContent(JiaoZiMangerActivity.this, "请登录！");
                        } else {
                            base_memberfind(i);
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Article rows, recycled through WZViewHolder in the view tag. Each bind sets the image grid,
     * author, time text from CREATED, like state, counts and pinned marker. It also sets click
     * handlers for the avatar, the like button, the grid and the whole row. Every handler reads
     * jsondata row i when it fires, not when it was bound.
     */
    class WZAadpter extends BaseAdapter {

        @Override
        public int getCount() {
            return jsondata.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            WZViewHolder holder;
            if (view != null) {
                holder = (WZViewHolder) view.getTag();
            } else {
                view = View.inflate(JiaoZiMangerActivity.this, R.layout.look_item, null);
                holder = new WZViewHolder();
                holder.look_item_username = view.findViewById(R.id.look_item_username);
                holder.look_item_pic = view.findViewById(R.id.look_item_pic);
                holder.look_item_content = view.findViewById(R.id.look_item_content);
                holder.look_item_sg = view.findViewById(R.id.look_item_sg);
                holder.look_item_describe = view.findViewById(R.id.look_item_describe);
                holder.look_item_zan = view.findViewById(R.id.look_item_zan);
                holder.look_item_pl = view.findViewById(R.id.look_item_pl);
                holder.look_item_share = view.findViewById(R.id.look_item_share);
                holder.look_item_zan_ll = view.findViewById(R.id.look_item_zan_ll);
                holder.look_item_attention = view.findViewById(R.id.look_item_attention);
                view.setTag(holder);
            }
            try {
                // IMAGE holds comma-separated addresses. One address gives a one-column grid and
                // more give three columns, while TentativeMoreAdapter caps the cells at three;
                // "a,b,c,d" shows three cells. TYPE "4" makes grid cells play TEXT_ID as a video,
                // and other types show plain images.
                if (jsondata.getJSONObject(i).has("IMAGE")) {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    String[] spstr = jsondata.getJSONObject(i).getString("IMAGE").split(",");
                    if (spstr.length == 1) {
                        holder.look_item_sg.setNumColumns(1);
                    } else {
                        holder.look_item_sg.setNumColumns(3);
                    }
                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(spstr, "2", jsondata.getJSONObject(i).getString("TEXT_ID"), jsondata.getJSONObject(i).getString("TITLE")));
                    } else {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(spstr, "1", "", ""));
                    }
                } else {
                    // Rows without IMAGE hide the grid. Since the holder is reused, visibility is
                    // set on both branches.
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                Utils.BJSloadImg(JiaoZiMangerActivity.this, jsondata.getJSONObject(i).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JiaoZiMangerActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                holder.look_item_content.setText(jsondata.getJSONObject(i).getString("TITLE"));
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(i).getString("CREATED"), Utils.getCurrentDate2()));
                // islike "1" shows the green icon and color, and anything else shows the grey
                // state. Both branches run, so a recycled row never keeps a previous row's state.
                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                    holder.look_item_zan.setCompoundDrawables(drawabledown, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                } else {
                    holder.look_item_zan.setCompoundDrawables(drawableup, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                // Chooses one of four requests: islike "1" removes a like and otherwise one is
                // added, and TYPE "4" uses the video variant while other types use the text
                // variant. Each request sends TEXT_ID and reloads the list on success. Logged-out
                // users are sent to LoginActivity instead.
                holder.look_item_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isLogin()) {
                            startActivity(new Intent(JiaoZiMangerActivity.this, LoginActivity.class));
                        } else {
                            try {
                                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                                        base_videojaclick1(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    } else {
                                        base_textclick1(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    }
                                } else {
                                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                                        base_videojaclick(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    } else {
                                        base_textclick(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
                // A ZD value of "1" shows the attention badge and re-sets the title with leading
                // spaces, overwriting the plain title set above. A missing or different value
                // hides the badge.
                if (jsondata.getJSONObject(i).has("ZD")) {
                    if (jsondata.getJSONObject(i).getString("ZD").equals("1")) {
                        holder.look_item_attention.setVisibility(View.VISIBLE);
                        holder.look_item_content.setText("          " + jsondata.getJSONObject(i).getString("TITLE"));
                    } else {
                        holder.look_item_attention.setVisibility(View.GONE);
                    }
                } else {
                    holder.look_item_attention.setVisibility(View.GONE);
                }
                // SUM1 goes to look_item_zan, SUM2 to look_item_pl and SUM3 to look_item_share.
                holder.look_item_zan.setText(jsondata.getJSONObject(i).getString("SUM1"));
                holder.look_item_pl.setText(jsondata.getJSONObject(i).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(i).getString("SUM3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A grid tap and a row tap open the same detail screens. TYPE "4" goes to
            // WZShiPinActivity with the item's text fields and flags; any other TYPE goes to
            // DataActivity with the full row, including LIULAN. The outer catch covers a missing
            // TYPE, in which case nothing opens.
            holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(JiaoZiMangerActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "JiaoZiMangerActivity");
                            intent.putExtra("FILE", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                            intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            intent.putExtra("BELONG", "文章");
                            intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                            intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            intent.putExtra("ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(JiaoZiMangerActivity.this, DataActivity.class);
                            intent.putExtra("type", "JiaoZiMangerActivity");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                                intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                                intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                                intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                                intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(i).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                                intent.putExtra("LIULAN", jsondata.getJSONObject(i).getString("LIULAN"));
                                // IMAGE is added only when present, so the receiver gets no IMAGE
                                // extra for text-only rows.
                                if (jsondata.getJSONObject(i).has("IMAGE")) {
                                    intent.putExtra("IMAGE", jsondata.getJSONObject(i).getString("IMAGE"));
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });

            // Row tap; it follows the same two routes as the grid tap above.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(JiaoZiMangerActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "JiaoZiMangerActivity");
                            intent.putExtra("FILE", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                            intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            intent.putExtra("BELONG", "文章");
                            intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));

                            intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            intent.putExtra("ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getInt("SUM1"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(JiaoZiMangerActivity.this, DataActivity.class);
                            intent.putExtra("type", "JiaoZiMangerActivity");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                                intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                                intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                                intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                                intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(i).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                                intent.putExtra("LIULAN", jsondata.getJSONObject(i).getString("LIULAN"));
                                if (jsondata.getJSONObject(i).has("IMAGE")) {
                                    intent.putExtra("IMAGE", jsondata.getJSONObject(i).getString("IMAGE"));
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Holder for LookAdapter rows. Here look_item_sg is a single cover ImageView, unlike the image
     * grid in article rows.
     */
    class ViewHolder {
        TextView look_item_username, look_item_content, look_item_pl, look_item_share, look_item_content_jf;
        CircularImage look_item_pic;
        ImageView look_item_sg;
        RelativeLayout look_item_zan_ll;
    }

    /**
     * Decides whether tapping video row inte plays it or offers a purchase. It returns quietly
     * when logged out, then fetches the member record. VIP 1 opens ShiPinActivity with the row's
     * ID; otherwise the row's isbay decides between a buy prompt and playback. Row inte is read
     * from jsondata when the response arrives, and a failed request is only logged.
     */
    private void base_memberfind(int inte) {
        if (!Utils.isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfind, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---获取用户信息", responseInfo.result);
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    // Also stored in the Vip field; only the value 1 skips the purchase check.
                    Vip = objectall.getJSONObject("data").getInt("VIP");
                    if (Vip == 1) {
                        Intent intent = new Intent(JiaoZiMangerActivity.this, ShiPinActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "JiaoZiMangerActivity");
                        try {
                            intent.putExtra("ID", jsondata.getJSONObject(inte).getString("ID"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        startActivity(intent);
                    } else {
                        if (jsondata.getJSONObject(inte).getInt("isbay") == 0) {//isbay  0  购买    1 播放
                            UIAlertView delDialog = new UIAlertView(JiaoZiMangerActivity.this, "温馨提示", "需购买后观看", "取消", "购买");
                            delDialog.show();
                            delDialog.tvMessagecoloe();
                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    delDialog.dismiss();
                                    try {
                                        // Passes the member's INTEGRAL balance from this response,
                                        // together with the row's price, title, cover, VIDEO_ID
                                        // and index. buyvideo can then compare balance and price
                                        // without another request.
                                        buyvideo(objectall.getJSONObject("data").getInt("INTEGRAL"), jsondata.getJSONObject(inte).getInt("MONEY"), jsondata.getJSONObject(inte).getString("TITLE"), jsondata.getJSONObject(inte).getString("IMAGE"), jsondata.getJSONObject(inte).getString("VIDEO_ID"), inte);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            Intent intent = new Intent(JiaoZiMangerActivity.this, ShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "JiaoZiMangerActivity");
                            try {
                                intent.putExtra("ID", jsondata.getJSONObject(inte).getString("ID"));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-获取用户信息", s);
            }
        });
    }

    /**
     * Shows a bottom sheet summarizing the purchase: balance, current date, cover, title and
     * price. The back button is routed through the activity's onClick, which dismisses
     * bottomInterPasswordDialog. Pay buys when the price does not exceed the balance: with a
     * balance of 50, a price of 30 or 50 buys, while 80 offers a jump to BlanceActivity. The
     * balance is the one read by base_memberfind and is not refreshed here.
     */
    private void buyvideo(int integral, int money, String title, String image, String video_id, int inte) {
        View view = View.inflate(this, R.layout.payvideo_dialog, null);
        RelativeLayout activity_payment_back = (RelativeLayout) view.findViewById(R.id.activity_payment_back);
        TextView activity_payment_jf = (TextView) view.findViewById(R.id.activity_payment_jf);
        TextView activity_payment_time = (TextView) view.findViewById(R.id.activity_payment_time);
        RoundAngleImageView activity_payment_img = (RoundAngleImageView) view.findViewById(R.id.activity_payment_img);
        TextView activity_payment_title = (TextView) view.findViewById(R.id.activity_payment_title);
        TextView activity_payment_money = (TextView) view.findViewById(R.id.activity_payment_money);
        TextView start_treatment_start_tolaenum = (TextView) view.findViewById(R.id.start_treatment_start_tolaenum);
        TextView activity_payment_pay = (TextView) view.findViewById(R.id.activity_payment_pay);

        activity_payment_jf.setText(integral + "积分");
        activity_payment_time.setText(Utils.getCurrentDate2());
        Utils.BJSloadImg(JiaoZiMangerActivity.this, image, activity_payment_img);
        activity_payment_title.setText(title);
        activity_payment_money.setText(money + "积分");
        start_treatment_start_tolaenum.setText(money + "积分");
        activity_payment_back.setOnClickListener(this);
        bottomInterPasswordDialog = new BottomSheetDialog(this);
        bottomInterPasswordDialog.heightParam(screenHeight)
                .contentView(view)
                .inDuration(200)
                .outDuration(200)
                .cancelable(true)
                .show();
        activity_payment_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (money <= integral) {
                    base_videobay(video_id, inte);
                } else {
                    UIAlertView delDialog = new UIAlertView(JiaoZiMangerActivity.this, "温馨提示", "账户积分不足请充值", "取消", "去充值");
                    delDialog.show();
                    delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            delDialog.dismiss();
                        }

                        @Override
                        public void doRight() {
                            startActivity(new Intent(JiaoZiMangerActivity.this, BlanceActivity.class));
                            delDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Buys video videoid. On status "200" it opens ShiPinActivity with the ID of row i, read from
     * jsondata as it stands when the response arrives. Other statuses show the server's msg.
     */
    private void base_videobay(String videoid, int i) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("videoid", videoid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videobay, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---购买食品", responseInfo.result + "");
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    String resultcode = objectall.getString("status");
                    if ("200".equals(resultcode)) {
                        ToastUtil.showContent(JiaoZiMangerActivity.this, "购买成功！");
                        Intent intent = new Intent(JiaoZiMangerActivity.this, ShiPinActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "JiaoZiMangerActivity");
                        try {
                            intent.putExtra("ID", jsondata.getJSONObject(i).getString("ID"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        startActivity(intent);
                    } else {
                        ToastUtil.showContent(JiaoZiMangerActivity.this, objectall.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-购买食品", s);
                ToastUtil.showContent(JiaoZiMangerActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Last VIP value read by base_memberfind; it starts at 0.
     */
    int Vip = 0;

    /**
     * Cells for an article row's image grid. Its own type field shadows the activity's type, so
     * checks here test the mode passed in, not the active page. Mode "2" shows the overlay icon
     * and makes a cell tap open PlayVideoActivity with video and title; mode "1" shows plain
     * images.
     */
    class TentativeMoreAdapter extends BaseAdapter {
        String array[], type, video, title;

        public TentativeMoreAdapter(String[] array, String type, String video, String title) {
            this.array = array;
            this.type = type;
            this.video = video;
            this.title = title;

        }

        @Override
        public int getCount() {
            // Shows at most three cells: 2 addresses give 2 cells, and 5 give 3.
            if (array.length < 3) {
                return array.length;
            } else {
                return 3;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            WZViewHolder holder;
            if (view != null) {
                holder = (WZViewHolder) view.getTag();
            } else {
                view = View.inflate(JiaoZiMangerActivity.this, R.layout.wz_tiem, null);
                holder = new WZViewHolder();
                holder.tentative_more_img = view.findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img = view.findViewById(R.id.tentative_gif_img);
                view.setTag(holder);
            }
            Utils.BJSloadImg(JiaoZiMangerActivity.this, array[i], holder.tentative_more_img);
            if (type.equals("2")) {
                holder.tentative_gif_img.setVisibility(View.VISIBLE);
                holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(JiaoZiMangerActivity.this, PlayVideoActivity.class).putExtra("VIDEO", video).putExtra("TITLE", title));
                    }
                });
            } else {
                holder.tentative_gif_img.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Builds the three pages, binds fresh adapters, and installs refresh and page listeners.
     * setCurrentItem(1) runs before the page listener is added, so the start page triggers no
     * request here; onCreate loads videos itself. The refresh listeners dispatch on type rather
     * than on the list pulled: pull-down resets COUNT to 20 and pull-up adds 20. Pull-up only
     * becomes possible once a callback sets Mode.BOTH after a load of more than 19 rows.
     */
    private void initviewpager() {
        listViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();
        array = new JSONArray();

        // These instances replace the ones made in onCreate; the fields now point to the adapters
        // the lists use.
        jiaoanadapter = new JiaoAnAdapter();
        lookadapter = new LookAdapter();
        wzaadpter = new WZAadpter();

        view01 = mInflater.inflate(R.layout.pager_campus_pager, null);
        view02 = mInflater.inflate(R.layout.pager_campus_pager, null);
        view03 = mInflater.inflate(R.layout.pager_campus_pager, null);

        tab_01_noscrollgridview = view01.findViewById(R.id.home_data);
        tab_02_noscrollgridview = view02.findViewById(R.id.home_data);
        tab_03_noscrollgridview = view03.findViewById(R.id.home_data);

        tab_01_noscrollgridview.setAdapter(jiaoanadapter);
        tab_02_noscrollgridview.setAdapter(lookadapter);
        tab_03_noscrollgridview.setAdapter(wzaadpter);

        listViews.add(view01);
        listViews.add(view02);
        listViews.add(view03);

        pager_campus_nosv.setAdapter(new MyPagerAdapter(listViews));
        pager_campus_nosv.setCurrentItem(1);

        // getLoadingLayoutProxy(false, true) addresses the pull-up footer and (true, false) the
        // pull-down header, so each end gets its own labels.
        tab_01_noscrollgridview.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        tab_01_noscrollgridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        tab_01_noscrollgridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        tab_01_noscrollgridview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        tab_01_noscrollgridview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        tab_01_noscrollgridview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        tab_01_noscrollgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                COUNT = 20;
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else if (type.equals("资料")) {
                    base_jiaoangetjzlist(comprehensive + "");
                } else {
                    base_textgetlist();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after the first load COUNT is 20, so one pull-up asks for 40 rows from
                // page 1 and a second asks for 60.
                COUNT = COUNT + 20;
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else if (type.equals("资料")) {
                    base_jiaoangetjzlist(comprehensive + "");
                } else {
                    base_textgetlist();
                }
            }
        });

        tab_02_noscrollgridview.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        tab_02_noscrollgridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        tab_02_noscrollgridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        tab_02_noscrollgridview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        tab_02_noscrollgridview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        tab_02_noscrollgridview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        tab_02_noscrollgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                COUNT = 20;
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else if (type.equals("资料")) {
                    base_jiaoangetjzlist(comprehensive + "");
                } else {
                    base_textgetlist();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                COUNT = COUNT + 20;
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else if (type.equals("资料")) {
                    base_jiaoangetjzlist(comprehensive + "");
                } else {
                    base_textgetlist();
                }
            }
        });

        tab_03_noscrollgridview.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        tab_03_noscrollgridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        tab_03_noscrollgridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        tab_03_noscrollgridview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        tab_03_noscrollgridview.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        tab_03_noscrollgridview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        tab_03_noscrollgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                COUNT = 20;
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else if (type.equals("资料")) {
                    base_jiaoangetjzlist(comprehensive + "");
                } else {
                    base_textgetlist();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                COUNT = COUNT + 20;
                if (type.equals("视频")) {
                    base_jzvideogetlist();
                } else if (type.equals("资料")) {
                    base_jiaoangetjzlist(comprehensive + "");
                } else {
                    base_textgetlist();
                }
            }
        });

        // Runs for swipes and for setCurrentItem calls that change the page, including those from
        // the header tab clicks. Each branch clears jsondata, restyles the header, resets COUNT,
        // sets type and loads that page. It leaves the filter bars and adapters as they are.
        pager_campus_nosv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    jsondata = new JSONArray();
                    pager_campus_nosv.setCurrentItem(0);
                    activity_jiao_zi_manger_01.setTextSize(18);
                    activity_jiao_zi_manger_02.setTextSize(15);
                    activity_jiao_zi_manger_03.setTextSize(15);
                    activity_jiao_zi_manger_view_01.setVisibility(View.VISIBLE);
                    activity_jiao_zi_manger_view_02.setVisibility(View.INVISIBLE);
                    activity_jiao_zi_manger_view_03.setVisibility(View.INVISIBLE);
                    COUNT = 20;
                    type = "资料";
                    base_jiaoangetjzlist(comprehensive + "");
                } else if (position == 1) {
                    jsondata = new JSONArray();
                    pager_campus_nosv.setCurrentItem(1);
                    activity_jiao_zi_manger_01.setTextSize(15);
                    activity_jiao_zi_manger_02.setTextSize(18);
                    activity_jiao_zi_manger_03.setTextSize(15);
                    activity_jiao_zi_manger_view_01.setVisibility(View.INVISIBLE);
                    activity_jiao_zi_manger_view_02.setVisibility(View.VISIBLE);
                    activity_jiao_zi_manger_view_03.setVisibility(View.INVISIBLE);
                    COUNT = 20;
                    type = "视频";
                    base_jzvideogetlist();
                } else if (position == 2) {
                    jsondata = new JSONArray();
                    pager_campus_nosv.setCurrentItem(2);
                    activity_jiao_zi_manger_01.setTextSize(15);
                    activity_jiao_zi_manger_02.setTextSize(15);
                    activity_jiao_zi_manger_03.setTextSize(18);
                    activity_jiao_zi_manger_view_01.setVisibility(View.INVISIBLE);
                    activity_jiao_zi_manger_view_02.setVisibility(View.INVISIBLE);
                    activity_jiao_zi_manger_view_03.setVisibility(View.VISIBLE);
                    COUNT = 20;
                    type = "文章";
                    base_textgetlist();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages over a fixed list of views. instantiateItem adds the stored view and returns it as the
     * page key, and destroyItem removes it. isViewFromObject compares by identity because each key
     * is the view itself.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Material rows, recycled through JAViewHolder. Each bind shows author, avatar, title and a
     * summary line of downloads, grade and points, then picks an icon from the file name.
     */
    class JiaoAnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jsondata.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            JAViewHolder holder;
            if (view != null) {
                holder = (JAViewHolder) view.getTag();
            } else {
                view = View.inflate(JiaoZiMangerActivity.this, R.layout.jiaoan_item, null);
                holder = new JAViewHolder();
                holder.look_item_username = view.findViewById(R.id.look_item_username);
                holder.look_item_pic = view.findViewById(R.id.look_item_pic);
                holder.look_item_content = view.findViewById(R.id.look_item_content);
                holder.look_item_sg = view.findViewById(R.id.look_item_sg);
                holder.look_item_jiaoan = view.findViewById(R.id.look_item_jiaoan);
                holder.look_item_content_huiyuan = view.findViewById(R.id.look_item_content_huiyuan);
                view.setTag(holder);
            }
            try {
                holder.look_item_content_huiyuan.setVisibility(View.VISIBLE);
                holder.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                Utils.BJSloadImg(JiaoZiMangerActivity.this, jsondata.getJSONObject(i).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_content.setText(jsondata.getJSONObject(i).getString("TITLE"));
                // Example: SUM3 12, BELONG 初中 and NUM 5 produce "12人下载  ·  初中  ·  5积分".
                holder.look_item_jiaoan.setText(jsondata.getJSONObject(i).getString("SUM3") + "人下载  ·  " + jsondata.getJSONObject(i).getString("BELONG") + "  ·  " + jsondata.getJSONObject(i).getString("NUM") + "积分");
                holder.look_item_jiaoan.setVisibility(View.VISIBLE);
                // The first match wins, in the order pdf, doc, ppt. "x.docx" gets the doc icon and
                // "x.pptx" the ppt icon; a name with none of these gets no icon.
                String file = jsondata.getJSONObject(i).getString("FILE");
                // Keeps only the text after the last "/", so "/files/a.pdf" becomes "a.pdf". A
                // value with no "/" is used whole, since lastIndexOf returns -1.
                String name = file.substring(file.lastIndexOf("/") + 1);
                if (name.contains("pdf")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawablepdf, null, null, null);
                } else if (name.contains("doc")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawabledoc, null, null, null);
                } else if (name.contains("ppt")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawableppt, null, null, null);
                } else {
                    holder.look_item_jiaoan.setCompoundDrawables(null, null, null, null);
                }
                // Logged-out taps get a dialog offering LoginActivity. Logged-in taps open
                // WenZhangActivity with the row's fields; NUM and isbay go as ints, and the rest
                // go as strings.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isLogin()) {
                            UIAlertView delDialog = new UIAlertView(JiaoZiMangerActivity.this, "温馨提示", "请登录后预览或下载教案", "取消", "去登录");
                            delDialog.show();
                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    startActivity(new Intent(JiaoZiMangerActivity.this, LoginActivity.class));
                                    delDialog.dismiss();
                                }
                            });
                        } else {
                            try {
                                Intent intent = new Intent(JiaoZiMangerActivity.this, WenZhangActivity.class);
                                Utils.putIntent(intent);
                                intent.putExtra("type", "JiaoZiMangerActivity");
                                intent.putExtra("FILE", jsondata.getJSONObject(i).getString("FILE"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                                intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(i).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                                intent.putExtra("ID", jsondata.getJSONObject(i).getString("ID"));
                                intent.putExtra("NUM", jsondata.getJSONObject(i).getInt("NUM"));
                                intent.putExtra("isbay", jsondata.getJSONObject(i).getInt("isbay"));
                                startActivity(intent);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Rows for the grade popup's main list, inflated anew each time. The highlight compares each
     * title with comprehen01, so the stored current_inde does not affect it.
     */
    class SelectSchoolAdapter extends BaseAdapter {
        List<WordBean> WordBean;
        int current_inde;

        public SelectSchoolAdapter(List<com.bralevex.ziang.pepe.bean.WordBean> wordBean, int current_inde) {
            WordBean = wordBean;
            this.current_inde = current_inde;
        }

        @Override
        public int getCount() {
            return WordBean.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(JiaoZiMangerActivity.this, R.layout.selectcategory_item, null);
            TextView selectschool_item_name = view.findViewById(R.id.selectschool_item_name);
            if (comprehen01.equals(WordBean.get(i).title)) {
                selectschool_item_name.setTextColor(Color.parseColor("#1db584"));
            } else {
                selectschool_item_name.setTextColor(Color.parseColor("#666666"));
            }
            selectschool_item_name.setText(WordBean.get(i).title);
            selectschool_item_name.setGravity(Gravity.CENTER);
            return view;
        }
    }

    /**
     * Rows for the detail list; a row is highlighted when it equals comprehen02.
     */
    class SelectSchoolAdapter2 extends BaseAdapter {
        List<String> WordBean;
        int current_inde;

        public SelectSchoolAdapter2(List<String> wordBean, int current_inde) {
            WordBean = wordBean;
            this.current_inde = current_inde;
        }

        @Override
        public int getCount() {
            return WordBean.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(JiaoZiMangerActivity.this, R.layout.selectcategory_item, null);
            TextView selectschool_item_name = view.findViewById(R.id.selectschool_item_name);
            if (comprehen02.equals(WordBean.get(i))) {
                selectschool_item_name.setTextColor(Color.parseColor("#1db584"));
            } else {
                selectschool_item_name.setTextColor(Color.parseColor("#666666"));
            }
            selectschool_item_name.setText(WordBean.get(i));
            return view;
        }
    }

    /**
     * Loads materials, COUNT rows from page 1, with the search text and the grade label as belong.
     * The parameter type is the file-type index as text and shadows the field. That is why the
     * callback checks JiaoZiMangerActivity.this.type to see whether the materials page is still
     * active.
     */
    public void base_jiaoangetjzlist(String type) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "" + COUNT);
        params.addQueryStringParameter("keywords", homepager_search.getText().toString());
        // Index "0" means all file types, so the type parameter is left out; "1" to "3" are sent
        // as given.
        if (!type.equals("0")) {
            params.addQueryStringParameter("type", type);
        }
        // The label shows "年级" until a grade is picked. That placeholder is sent as "全部", and any
        // other label text is sent as the grade itself.
        if (activity_eke_type_rl.getText().toString().equals("年级")) {
            params.addQueryStringParameter("belong", "全部");
        } else {
            params.addQueryStringParameter("belong", activity_eke_type_rl.getText().toString());
        }
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoangetjzlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---全部教案", responseInfo.result + "");
                try {
                    JSONObject objectall = new JSONObject(responseInfo.result);
                    String resultcode = objectall.getString("status");
                    if ("200".equals(resultcode)) {
                        if (JiaoZiMangerActivity.this.type.equals("资料")) {
                            jsondata = objectall.getJSONArray("data");
                            jiaoanadapter.notifyDataSetChanged();
                        }
                        if (jsondata.length() > 19) {
                            tab_01_noscrollgridview.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(JiaoZiMangerActivity.this, objectall.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("KestrelF-全部教案", s);
                ToastUtil.showContent(JiaoZiMangerActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Stops the refresh indicator about a second after a request finishes. doInBackground sleeps
     * off the main thread, then onPostExecute completes the list that matches type at that moment.
     * After a quick tab switch, the newly active list is the one completed. An interrupt only
     * shortens the wait.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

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
            if (type.equals("视频")) {
                tab_02_noscrollgridview.onRefreshComplete();
            } else if (type.equals("资料")) {
                tab_01_noscrollgridview.onRefreshComplete();
            } else {
                tab_03_noscrollgridview.onRefreshComplete();
            }
        }
    }

    /**
     * Clears the static handle only when it still names this instance, leaving a newer instance's
     * reference in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jiaozimangeractivity == this) {
            jiaozimangeractivity = null;
        }
    }
}
