/*
 * Lists lesson-plan documents fetched from the server and lets the user narrow them by keyword, by
 * file type and by school stage and grade. Each filter change calls base_jiaoangetlist, which
 * reads the current COUNT, search text, type index and grade label and sends a GET request. On a
 * 200 status it swaps the whole jsondata array, and LookAdapter redraws rows from that shared
 * array. Pull-down resets COUNT to 20 and pull-up raises it by 20, so every load asks for page 1
 * with a larger count rather than appending pages. The static eketangactivity reference is set in
 * onCreate and cleared in onDestroy.
 */
package com.bralevex.ziang.pepe.two;

import android.content.Intent;
import android.graphics.Color;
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
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.RoundAngleImageView;
import com.bralevex.ziang.pepe.view.UIAlertView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EKeTangActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Selected row of the file-type popup: 0 for all, then 1, 2 and 3 in TestData order; sent as
     * the type parameter unless it is 0.
     */
    public int comprehensive = 0;
    /**
     * Points at the live instance from onCreate until onDestroy nulls it, so other code can reach
     * the running screen.
     */
    public static EKeTangActivity eketangactivity;
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    @ViewInject(R.id.activity_eke_tang_ll)
    LinearLayout activity_eke_tang_ll;
    @ViewInject(R.id.activity_eke_tang_rl)
    TextView activity_eke_tang_rl;
    @ViewInject(R.id.activity_eke_type_rl)
    TextView activity_eke_type_rl;
    @ViewInject(R.id.activity_more_tab_view)
    LinearLayout activity_more_tab_view;
    @ViewInject(R.id.activity_search_submit)
    TextView activity_search_submit;
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;
    HttpDialog dia;
    Drawable drawabledoc;
    Drawable drawabledown;
    Drawable drawabledownzan;
    Drawable drawablepdf;
    Drawable drawableppt;
    Drawable drawableup;
    Drawable drawableupzan;
    @ViewInject(R.id.home_title_more)
    RelativeLayout home_title_more;
    @ViewInject(R.id.homepager_search)
    EditText homepager_search;
    /**
     * Holds the last successful data array; LookAdapter and the item click handler both index into
     * it, and each successful response replaces it whole.
     */
    JSONArray jsondata;
    LookAdapter lookadapter;
    ListView select_goods_type_describe;
    ListView select_goods_type_summary;
    SelectSchoolAdapter selectschooladapter1;
    SelectSchoolAdapter2 selectschooladapter2;
    private List<String> testData;
    private ComprehensiveAdapter testDataAdapter;
    private ListView mTypeLv;
    private PopupWindow typeSelectPopup;
    /**
     * Full display height in pixels, measured once in onCreate and used as the starting popup
     * height.
     */
    public int screenHeight;
    /**
     * Number of rows requested; always paired with page 1, so after two pull-ups COUNT is 60 and
     * one request fetches all 60 rows.
     */
    int COUNT = 20;
    /**
     * Icons for the type popup, indexed by row position, so their order must match the four
     * TestData labels.
     */
    int[] ic = {R.mipmap.quan, R.mipmap.ppt, R.mipmap.doc, R.mipmap.pdf};
    /**
     * Set to 3 in onCreate; the type-label click only restyles and reloads when it differs from 3.
     */
    public int index = 0;
    /**
     * Stage entries with their grade lists, filled by setData; the category popup reads entry 0 on
     * open, so it must not be empty by then.
     */
    List<WordBean> wordlsit = new ArrayList<>();
    /**
     * Stage title highlighted in the left list; starts as the title of the first setData entry so
     * that row is marked at first.
     */
    String comprehen01 = "全部";
    /**
     * Grade name highlighted in the right list; onCreate overwrites it with the grade label's
     * text.
     */
    String comprehen02 = "全部";
    /**
     * Grade list of the stage last tapped in the left list; the right list's click handler reads
     * from it by position.
     */
    List<String> chile = new ArrayList<>();

    /**
     * Inflates and wires the screen, then sends the first request. LOLLIPOP is required by
     * setStatusBarColor. Order matters: injection must come before any listener is set, and the
     * adapter must be attached to an empty array before the first response arrives.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_eke_tang);
        // Fills the @ViewInject fields; every view access below would hit null fields without it.
        ViewUtils.inject(this);
        eketangactivity = this;
        Window window = getWindow();
        // setStatusBarColor only takes effect while this flag is set on the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color
                .parseColor("#ffffff"));
        dia = new HttpDialog(EKeTangActivity.this);
        // Keeps the loading dialog up until a request callback dismisses it.
        dia.setCanceledOnTouchOutside(false);
        activity_search_submit.setOnClickListener(this);
        activity_eke_tang_rl.setOnClickListener(this);
        activity_eke_type_rl.setOnClickListener(this);
        about_we_back.setOnClickListener(this);
        home_title_more.setOnClickListener(this);
        //设置文本框文本左右图片
        drawableup = getResources().getDrawable(
                R.mipmap.sanjiao);
        // setCompoundDrawables draws with the bounds already set on a drawable, so each icon is
        // sized to its intrinsic size here before any TextView uses it.
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(),
                drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(
                R.mipmap.sanjiao_green);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(),
                drawabledown.getIntrinsicHeight());
        drawableppt = getResources().getDrawable(
                R.mipmap.ppt);
        drawableppt.setBounds(0, 0, drawableppt.getIntrinsicWidth(),
                drawableppt.getIntrinsicHeight());
        drawabledoc = getResources().getDrawable(
                R.mipmap.doc);
        drawabledoc.setBounds(0, 0, drawabledoc.getIntrinsicWidth(),
                drawabledoc.getIntrinsicHeight());
        drawablepdf = getResources().getDrawable(
                R.mipmap.pdf);
        drawablepdf.setBounds(0, 0, drawablepdf.getIntrinsicWidth(),
                drawablepdf.getIntrinsicHeight());
        drawableupzan = getResources().getDrawable(
                R.mipmap.zan_ic);
        drawableupzan.setBounds(0, 0, drawableupzan.getIntrinsicWidth(),
                drawableupzan.getIntrinsicHeight());
        drawabledownzan = getResources().getDrawable(
                R.mipmap.zan_green);
        drawabledownzan.setBounds(0, 0, drawabledownzan.getIntrinsicWidth(),
                drawabledownzan.getIntrinsicHeight());
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // heightPixels covers the display area reported by the default display and serves as the
        // initial popup height.
        screenHeight = dm.heightPixels;
        // Grade label and search box start from the caller's "type" and "context" extras, so the
        // first request is already filtered by them.
        activity_eke_type_rl.setText(getIntent().getStringExtra("type"));
        homepager_search.setText(getIntent().getStringExtra("context"));
        // Proxy (false, true) sets the end (pull-up) labels, and proxy (true, false) sets the
        // start (pull-down) labels.
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down shrinks the window back to the first 20 rows before reloading.
                COUNT = 20;
                base_jiaoangetlist(comprehensive + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up does not ask for a next page; it grows the count by 20 and reloads from
                // page 1, so the reply replaces jsondata with the longer list.
                COUNT = COUNT + 20;
                base_jiaoangetlist(comprehensive + "");
            }
        });
        // An empty array gives LookAdapter a count of 0 until the first response, so getView never
        // runs against null data.
        jsondata = new JSONArray();
        lookadapter = new LookAdapter();
        campus_nlsv.setAdapter(lookadapter);
        campus_nlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only logged-in users can open a document; others get a dialog whose right button
                // opens the login screen.
                if (!Utils.isLogin()) {
                    final UIAlertView delDialog = new UIAlertView(EKeTangActivity.this, "温馨提示", "请登录后预览或下载教案", "取消", "去登录");
                    delDialog.show();
                    delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            delDialog.dismiss();
                        }

                        @Override
                        public void doRight() {
                            startActivity(new Intent(EKeTangActivity.this, LoginActivity.class));
                            delDialog.dismiss();
                        }
                    });
                } else {
                    // Clicked positions run one ahead of jsondata indexes, so position - 1 picks
                    // the row's object. Any missing key or non-integer NUM or isbay throws
                    // JSONException, and then no screen opens.
                    try {
                        Intent it = new Intent(EKeTangActivity.this, WenZhangActivity.class);
                        Utils.putIntent(it);
                        it.putExtra("type", "EKeTangActivity");
                        it.putExtra("FILE", jsondata.getJSONObject(position - 1).getString("FILE"));
                        it.putExtra("TITLE", jsondata.getJSONObject(position - 1).getString("TITLE"));
                        it.putExtra("NICK", jsondata.getJSONObject(position - 1).getString("NICK"));
                        it.putExtra("AVATAR", jsondata.getJSONObject(position - 1).getString("AVATAR"));
                        it.putExtra("CONTENT", jsondata.getJSONObject(position - 1).getString("CONTENT"));
                        it.putExtra("BELONG", jsondata.getJSONObject(position - 1).getString("BELONG"));
                        it.putExtra("CREATED", jsondata.getJSONObject(position - 1).getString("CREATED"));
                        it.putExtra("SUM1", jsondata.getJSONObject(position - 1).getString("SUM1"));
                        it.putExtra("MEMBERID", jsondata.getJSONObject(position - 1).getString("MEMBERID"));
                        it.putExtra("iscollection", jsondata.getJSONObject(position - 1).getString("iscollection"));
                        it.putExtra("isattention", jsondata.getJSONObject(position - 1).getString("isattention"));
                        it.putExtra("MEMBERID", jsondata.getJSONObject(position - 1).getString("MEMBERID"));
                        it.putExtra("ID", jsondata.getJSONObject(position - 1).getString("ID"));
                        it.putExtra("NUM", jsondata.getJSONObject(position - 1).getInt("NUM"));
                        it.putExtra("isbay", jsondata.getJSONObject(position - 1).getInt("isbay"));
                        startActivity(it);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The type label starts highlighted in green with the down arrow, and index 3 marks that
        // state so later clicks on it don't reload again.
        activity_eke_tang_rl.setCompoundDrawables(null, null, drawabledown, null);
        activity_eke_tang_rl.setTextColor(Color.parseColor("#1db584"));
        index = 3;
        COUNT = 20;
        base_jiaoangetlist(comprehensive + "");
        // Copies the label set from the "type" extra so the matching grade is highlighted when the
        // category popup opens.
        comprehen02 = activity_eke_type_rl.getText().toString();
        homepager_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search key triggers a load; returning true consumes it even when the
                // box is empty and no request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(homepager_search.getText()
                            .toString())) {
                        return true;
                    }
                    COUNT = 20;
                    base_jiaoangetlist(comprehensive + "");
                    return true;
                }
                return false;
            }
        });
        // Must run before the category popup opens, since that popup reads wordlsit.get(0).
        setData();
    }

    /**
     * Routes the header clicks: back, opening and closing the search bar, and the two filter
     * popups.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_we_back:
                finish();
                break;
            case R.id.home_title_more:
                activity_eke_tang_ll.setVisibility(View.VISIBLE);
                activity_search_submit.setVisibility(View.VISIBLE);
                home_title_more.setVisibility(View.GONE);
                about_we_back.setVisibility(View.GONE);
                // The box must be made focusable before requestFocus can succeed; after that the
                // keyboard is toggled open.
                homepager_search.setFocusable(true);
                homepager_search.setFocusableInTouchMode(true);
                homepager_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 显示输入法
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.activity_search_submit:
                activity_eke_tang_ll.setVisibility(View.GONE);
                activity_search_submit.setVisibility(View.GONE);
                home_title_more.setVisibility(View.VISIBLE);
                about_we_back.setVisibility(View.VISIBLE);
                // Closing the search bar clears the keywords and reloads without them, keeping the
                // current COUNT.
                homepager_search.setText("");
                base_jiaoangetlist(comprehensive + "");
                break;
            case R.id.activity_eke_type_rl:
                initcategorySelectPopup();
                break;
            case R.id.activity_eke_tang_rl:
                // The popup is always built and shown; the restyle and reload below run only when
                // index is not 3.
                initSelectPopup();
                if (index != 3) {
                    activity_eke_tang_rl.setCompoundDrawables(null, null, drawabledown, null);
                    activity_eke_tang_rl.setTextColor(Color.parseColor("#1db584"));
                    index = 3;
                    COUNT = 20;
                    base_jiaoangetlist(comprehensive + "");
                }
                break;
        }
    }

    /**
     * Builds a two-column popup: the left list shows stage titles from wordlsit, and the right
     * list shows the grades of the chosen stage. Picking a grade filters the document list. A new
     * PopupWindow and new adapters are created on every call.
     */
    private void initcategorySelectPopup() {
        View v = View.inflate(EKeTangActivity.this, R.layout.category_popwindow, null);
        select_goods_type_summary = v.findViewById(R.id.select_goods_type_summary);
        select_goods_type_describe = v.findViewById(R.id.select_goods_type_describe);
        selectschooladapter1 = new SelectSchoolAdapter(wordlsit, 0);
        select_goods_type_summary.setAdapter(selectschooladapter1);
        // Each opening shows the first stage's grades, whatever stage was picked last time.
        chile = wordlsit.get(0).criname;
        selectschooladapter2 = new SelectSchoolAdapter2(chile, 0);
        select_goods_type_describe.setAdapter(selectschooladapter2);
        select_goods_type_summary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a stage only changes highlighting and the right list; it sends no
                // request. A fresh adapter is set because chile now points at another list.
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
                // The grade text becomes the label that base_jiaoangetlist sends as belong, and
                // the window resets to 20 rows.
                activity_eke_type_rl.setText(chile.get(position));
                comprehen02 = chile.get(position);
                COUNT = 20;
                base_jiaoangetlist(comprehensive + "");
                typeSelectPopup.dismiss();
            }
        });
        // The width matches the tab bar below which the popup drops, and the height starts at the
        // full screen height.
        typeSelectPopup = new PopupWindow(v, activity_more_tab_view.getWidth(), screenHeight, true);
        Drawable drawable = ContextCompat.getDrawable(EKeTangActivity.this, R.drawable.bg_corner);
        typeSelectPopup.setBackgroundDrawable(drawable);
        typeSelectPopup.setFocusable(true);
        typeSelectPopup.setOutsideTouchable(true);
        typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeSelectPopup.dismiss();
            }
        });
        // A PopupWindow just created is not showing yet, so execution reaches the show branch on
        // each call.
        if (typeSelectPopup == null || typeSelectPopup.isShowing()) {
            return;
        } else {
            // On API 24 and up the height is cut to the space below the tab bar; for a 1920-pixel
            // display with rect.bottom at 400, the popup is 1520 pixels tall.
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                activity_more_tab_view.getGlobalVisibleRect(rect);
                int h = activity_more_tab_view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                typeSelectPopup.setHeight(h);
                typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
            } else {
                typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
            }
        }
    }

    /**
     * Shows the file-type menu as a plain ListView in a popup, reusing the same sizing and
     * placement as the category popup.
     */
    private void initSelectPopup() {
        mTypeLv = new ListView(this);
        // Rebuilds the four labels that ComprehensiveAdapter pairs with ic by position.
        TestData();
        testDataAdapter = new ComprehensiveAdapter(testData);
        mTypeLv.setAdapter(testDataAdapter);
        mTypeLv.setDividerHeight(0);
        mTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position itself is the type code, so picking "PDF" (row 3) sends type=3.
                // COUNT is left as it was.
                comprehensive = position;
                base_jiaoangetlist(comprehensive + "");
                typeSelectPopup.dismiss();
            }
        });
        typeSelectPopup = new PopupWindow(mTypeLv, activity_more_tab_view.getWidth(), screenHeight, true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_corner);
        typeSelectPopup.setBackgroundDrawable(drawable);
        typeSelectPopup.setFocusable(true);
        typeSelectPopup.setOutsideTouchable(true);
        typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeSelectPopup.dismiss();
            }
        });
        if (typeSelectPopup == null || typeSelectPopup.isShowing()) {
            return;
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                activity_more_tab_view.getGlobalVisibleRect(rect);
                int h = activity_more_tab_view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                typeSelectPopup.setHeight(h);
                typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
            } else {
                typeSelectPopup.showAsDropDown(activity_more_tab_view, 0, 10);
            }
        }
    }

    /**
     * Fills the type labels; their order defines the type codes 0 to 3 and must match ic.
     */
    private void TestData() {
        testData = new ArrayList<>();
        testData.add("全部");
        testData.add("PPT");
        testData.add("DOC");
        testData.add("PDF");
    }

    /**
     * Same request and reply handling as base_jiaoangetlist against the base_jiaoangetlistall
     * endpoint, but it sends no type parameter.
     */
    public void base_jiaoangetlistall() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // Always page 1; paging is done by growing count instead.
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", homepager_search.getText()
                .toString());
        // The placeholder label is sent as the "all" value, so an unchosen grade does not filter
        // anything.
        if (activity_eke_type_rl.getText().toString().equals("年级")) {
            params.addQueryStringParameter("belong", "全部");
        } else {
            params.addQueryStringParameter("belong", activity_eke_type_rl.getText()
                    .toString());
        }
        // A fresh random value goes with each request, so two identical queries still have
        // different query strings.
        params.addQueryStringParameter("Tamsin", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoangetlistall, params,
                new RequestCallBack<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("TamsinS---全部教案", "" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // status is compared as a string, so a body whose status is not "200"
                            // shows the server's msg and leaves jsondata as it was.
                            if ("200".equals(json.getString("status"))) {
                                jsondata = json.getJSONArray("data");
                                lookadapter.notifyDataSetChanged();
                                // At least 20 rows (length > 19) switches on both pull directions,
                                // so pull-up loading becomes possible.
                                if (jsondata.length() > 19) {
                                    campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            } else {
                                ToastUtil.showContent(EKeTangActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both the success and the JSON error paths, so the dialog
                        // always closes and the refresh animation is ended.
                        dia.dismiss();
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TamsinF-全部教案", msg);
                        ToastUtil.showContent(EKeTangActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                        new FinishRefresh().execute();
                    }
                });
    }

    /**
     * Same request and reply handling as base_jiaoangetlist against the base_videogetlist
     * endpoint, with no type parameter and its own log tags.
     */
    public void base_videogetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", homepager_search.getText()
                .toString());
        if (activity_eke_type_rl.getText().toString().equals("年级")) {
            params.addQueryStringParameter("belong", "全部");
        } else {
            params.addQueryStringParameter("belong", activity_eke_type_rl.getText()
                    .toString());
        }
        params.addQueryStringParameter("Tamsin", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videogetlist, params,
                new RequestCallBack<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("TamsinS---全部视频", "" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if ("200".equals(json.getString("status"))) {
                                jsondata = json.getJSONArray("data");
                                lookadapter.notifyDataSetChanged();
                                if (jsondata.length() > 19) {
                                    campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            } else {
                                ToastUtil.showContent(EKeTangActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TamsinF-全部视频", msg);
                        ToastUtil.showContent(EKeTangActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                        new FinishRefresh().execute();
                    }
                });
    }

    /**
     * Loads the document list with all current filters: tp is the file-type index as text, COUNT
     * sets the size, and the search box and grade label give keywords and belong. The reply
     * replaces jsondata; HTTP failure and non-200 replies leave the old rows and show a toast.
     */
    public void base_jiaoangetlist(String tp) {
        dia.show();
        RequestParams params = new RequestParams();
        // Falls back to an empty user id when none is stored, so logged-out users can still list
        // documents.
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", homepager_search.getText()
                .toString());
        // Type 0 means all types and is left out of the query, so "0" never reaches the server.
        if (!tp.equals("0")) {
            params.addQueryStringParameter("type", tp);
        }
        if (activity_eke_type_rl.getText().toString().equals("年级")) {
            params.addQueryStringParameter("belong", "全部");
        } else {
            params.addQueryStringParameter("belong", activity_eke_type_rl.getText()
                    .toString());
        }
        params.addQueryStringParameter("Tamsin", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoangetlist, params,
                new RequestCallBack<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("TamsinS---全部教案", "" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if ("200".equals(json.getString("status"))) {
                                // Replaces rather than appends, which suits the page-1,
                                // growing-count scheme.
                                jsondata = json.getJSONArray("data");
                                lookadapter.notifyDataSetChanged();
                                if (jsondata.length() > 19) {
                                    campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            } else {
                                ToastUtil.showContent(EKeTangActivity.this, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                        // On both outcomes the dialog closes first and the refresh animation stops
                        // about a second later through FinishRefresh.
                        new FinishRefresh().execute();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TamsinF-全部教案", msg);
                        ToastUtil.showContent(EKeTangActivity.this, "请求异常，请稍后重试");
                        dia.dismiss();
                        new FinishRefresh().execute();
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Draws the file-type rows; a row is green when its position equals comprehensive. Views are
     * inflated new every time, so only the selected row is recolored and the others keep the
     * layout's default color.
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
            View view = View.inflate(EKeTangActivity.this, R.layout.popup_text_item, null);
            TextView mTextView = view.findViewById(R.id.text);
            ImageView imageView = view.findViewById(R.id.img);
            mTextView.setText(testData.get(position));
            // Needs an ic entry for each label; a fifth label would index past the four icons.
            imageView.setImageResource(ic[position]);
            if (position == comprehensive) {
                mTextView.setTextColor(Color.parseColor("#1db584"));
            }
            return view;
        }

    }

    /**
     * Left column of the category popup; a row turns green when its title equals comprehen01 and
     * gray otherwise, and text is centered.
     */
    class SelectSchoolAdapter extends BaseAdapter {
        List<WordBean> items;
        int current_inde;

        public SelectSchoolAdapter(List<WordBean> items, int current_inde) {
            this.items = items;
            this.current_inde = current_inde;
        }

        @Override
        public int getCount() {
            return items.size();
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
            View view = View.inflate(EKeTangActivity.this, R.layout.selectcategory_item,
                    null);
            TextView holderTittle = view
                    .findViewById(R.id.selectschool_item_name);
            if (comprehen01.equals(items.get(position).title)) {
                holderTittle.setTextColor(Color.parseColor("#1db584"));
            } else {
                holderTittle.setTextColor(Color.parseColor("#666666"));
            }
            holderTittle.setText(items.get(position).title);
            holderTittle.setGravity(Gravity.CENTER);
            return view;
        }
    }

    /**
     * Right column of the category popup; a grade turns green when it equals comprehen02, so the
     * grade last sent as belong stays marked.
     */
    class SelectSchoolAdapter2 extends BaseAdapter {
        List<String> items;
        int current_inde;

        public SelectSchoolAdapter2(List<String> items, int current_inde) {
            this.items = items;
            this.current_inde = current_inde;
        }

        @Override
        public int getCount() {
            return items.size();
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
            View view = View.inflate(EKeTangActivity.this, R.layout.selectcategory_item,
                    null);
            TextView holderTittle = view
                    .findViewById(R.id.selectschool_item_name);
            if (comprehen02.equals(items.get(position))) {
                holderTittle.setTextColor(Color.parseColor("#1db584"));
            } else {
                holderTittle.setTextColor(Color.parseColor("#666666"));
            }
            holderTittle.setText(items.get(position));
            return view;
        }
    }

    /**
     * Draws document rows straight from jsondata; getCount follows the array's length, so
     * notifyDataSetChanged after a swap is enough to show new data.
     */
    class LookAdapter extends BaseAdapter {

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
            ViewHolder holder = null;
            // Recycled rows carry their ViewHolder as the tag, so lookups by id happen only when a
            // row is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(EKeTangActivity.this,
                        R.layout.jiaoan_item, null);
                holder = new ViewHolder();
                holder.look_item_username = convertView
                        .findViewById(R.id.look_item_username);
                holder.look_item_pic = convertView
                        .findViewById(R.id.look_item_pic);
                holder.look_item_content = convertView
                        .findViewById(R.id.look_item_content);
                holder.look_item_sg = convertView
                        .findViewById(R.id.look_item_sg);
                holder.look_item_jiaoan = convertView
                        .findViewById(R.id.look_item_jiaoan);
                convertView.setTag(holder);
            }
            try {
                holder.look_item_username.setText(jsondata.getJSONObject(
                        position).getString("NICK"));
                Utils.BJSloadImg(
                        EKeTangActivity.this,
                        jsondata.getJSONObject(position).getString(
                                "AVATAR"), holder.look_item_pic);
                holder.look_item_content.setText(jsondata.getJSONObject(
                        position).getString("TITLE"));
                // Subtitle combines the SUM3 count with the BELONG grade, for example "12人下载  ·
                // 三年级".
                holder.look_item_jiaoan.setText(jsondata.getJSONObject(
                        position).getString("SUM3") + "人下载"
                        + "  ·  "
                        + jsondata.getJSONObject(position).getString("BELONG"));
                // Reset on every bind, since recycled rows share these views.
                holder.look_item_jiaoan.setVisibility(View.VISIBLE);
                String file = jsondata.getJSONObject(position).getString("FILE");
                // Only the part after the last '/' is checked; with no '/', lastIndexOf gives -1
                // and the whole string is used.
                String name = file.substring(file.lastIndexOf("/") + 1);
                // Checked in the order pdf, doc, ppt, so "a.pptx" gets the PPT icon, but a name
                // containing both "pdf" and "ppt" gets the PDF icon.
                if (name.contains("pdf")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawablepdf, null, null, null);
                } else if (name.contains("doc")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawabledoc, null, null, null);
                } else if (name.contains("ppt")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawableppt, null, null, null);
                } else {
                    // Clears the icon so a recycled row does not keep one from an earlier file.
                    holder.look_item_jiaoan.setCompoundDrawables(null, null, null, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Caches one row's views; look_item_sg is looked up but not set in getView.
     */
    class ViewHolder {
        CircularImage look_item_pic;
        TextView look_item_username;
        TextView look_item_content;
        TextView look_item_jiaoan;
        RoundAngleImageView look_item_sg;
    }

    // Waits briefly, then ends the pull-to-refresh animation
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        /**
         * Runs off the main thread; an interrupt just ends the wait early, and onPostExecute still
         * runs.
         */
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
            // Runs on the main thread after the wait, which is where the list view may be touched.
            campus_nlsv.onRefreshComplete();
        }
    }

    /**
     * Builds the stage list that feeds the category popup: the first entry has the single grade
     * "全部", and later ones hold the grades of each stage. Each call appends five more entries, so
     * it must run once.
     */
    private void setData() {
        WordBean wb = new WordBean();
        wb.title = "全部";
        wb.criname.add("全部");
        wordlsit.add(wb);
        WordBean wb2 = new WordBean();
        wb2.title = "幼儿";
        wb2.criname.add("幼儿体育");
        wordlsit.add(wb2);
        WordBean wb3 = new WordBean();
        wb3.title = "小学";
        wb3.criname.add("一年级");
        wb3.criname.add("二年级");
        wb3.criname.add("三年级");
        wb3.criname.add("四年级");
        wb3.criname.add("五年级");
        wb3.criname.add("六年级");
        wordlsit.add(wb3);
        WordBean wb4 = new WordBean();
        wb4.title = "初中";
        wb4.criname.add("初一");
        wb4.criname.add("初二");
        wb4.criname.add("初三");
        wordlsit.add(wb4);
        WordBean wb5 = new WordBean();
        wb5.title = "高中";
        wb5.criname.add("高一");
        wb5.criname.add("高二");
        wb5.criname.add("高三");
        wordlsit.add(wb5);
    }

    /**
     * Clears the static reference so nothing keeps the destroyed activity reachable through it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        eketangactivity = null;
    }
}
