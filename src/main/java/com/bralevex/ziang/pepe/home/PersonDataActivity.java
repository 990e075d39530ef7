/*
 * Shows another member's profile: a header with counts, name, join text and follow state, above
 * one pull-to-refresh list that switches among five tabs of that member's posts. onCreate builds
 * the tab strip, then fetches the header and the first tab. A tab click or a pull stores the tab
 * index in local, resets or grows COUNT, and calls that tab's loader. The loader writes the
 * response's data array into the shared jsondata field only while local still names its tab. All
 * five tab adapters draw their rows from jsondata, and follow, favourite and like requests either
 * reload a list or flip the header's follow text.
 */
package com.bralevex.ziang.pepe.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.FComplaintActivity;
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.bean.ChannelItem;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.img.ImagePagerActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.three.QZZPDataActivity;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.bralevex.ziang.pepe.two.WenZhangActivity;
import com.bralevex.ziang.pepe.user.FensiActivity;
import com.bralevex.ziang.pepe.user.GuanZhuActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.ColumnHorizontalScrollView;
import com.bralevex.ziang.pepe.view.NoScrollGridView;
import com.bralevex.ziang.pepe.view.UIAlertView;
import com.bralevex.ziang.pepe.viewholder.GCViewHolder;
import com.bralevex.ziang.pepe.viewholder.JAViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the back button, the follow button, the action-sheet
 * button and the following and fans rows, and onClick tells them apart by view id. The nested
 * adapters are inner classes, so they read jsondata, local and the shared drawables directly.
 */
public class PersonDataActivity extends Activity implements OnClickListener {

    /**
     * Public static handle to the most recently created instance, assigned in onCreate. onDestroy
     * clears it only while it still points at this instance. Tapping an avatar opens a further
     * PersonDataActivity that overwrites the handle, and destroying the older screen must not wipe
     * the newer one's handle.
     */
    public static PersonDataActivity persondataactivity;
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    @ViewInject(R.id.activity_person_data_pic)
    CircularImage activity_person_data_pic;
    @ViewInject(R.id.pager_agmenmain_sc)
    TextView pager_agmenmain_sc;
    @ViewInject(R.id.activity_person_data_title)
    TextView activity_person_data_title;
    @ViewInject(R.id.activity_person_data_fabu)
    TextView activity_person_data_fabu;
    @ViewInject(R.id.activity_person_data_guanzhu)
    TextView activity_person_data_guanzhu;
    @ViewInject(R.id.activity_person_data_guanzhu_ll)
    LinearLayout activity_person_data_guanzhu_ll;
    @ViewInject(R.id.activity_person_data_fensi)
    TextView activity_person_data_fensi;
    @ViewInject(R.id.activity_person_data_fensi_LL)
    LinearLayout activity_person_data_fensi_LL;
    @ViewInject(R.id.pager_agmenmain_name)
    TextView pager_agmenmain_name;
    @ViewInject(R.id.pager_creattime)
    TextView pager_creattime;
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;
    /**
     * Taps on this layout open the report action sheet through init_upload_image_Dialog.
     */
    @ViewInject(R.id.activity_qzzp_fabu)
    RelativeLayout activity_qzzp_fabu;
    //文字底部布局
    @ViewInject(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * Holds the tab TextViews built by initTabColumn. Child position i is tab i, and the tab click
     * handler relies on that when it sets local.
     */
    @ViewInject(R.id.mRadioGroup_content)
    LinearLayout mRadioGroup_content;
    /**
     * Follow state of the viewed member as the strings "0" or "1". It is null until
     * base_memberfindother succeeds, and onClick ignores the follow button while it is null. The
     * follow and unfollow requests overwrite it on success.
     */
    String isattention;
    /**
     * Display width in pixels, filled by initWindow. initTabColumn divides it among the tabs.
     */
    public int screenWidth;
    /**
     * Id of the member being viewed, taken from the USERID extra. The list loaders and the profile
     * fetch send it as memberid, while the header follow requests send it as userid.
     */
    String userid;
    /**
     * Rebuilt on every tap by init_upload_image_Dialog, so it holds only the latest sheet.
     */
    private ActionSheetDialog actionSheetDialog;
    /**
     * Tab titles in display order. Their positions become the tab indices stored in local, so
     * reordering them means reordering every local == n branch in this class as well.
     */
    private List<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    /**
     * Nothing in this class assigns it, so setParam in initTabColumn receives 0.
     */
    private int mScreenWidth = 0;
    /**
     * Index of the selected tab: 0 square, 1 video, 2 zhaopin, 3 jiaoan and 4 text, matching the
     * loaders of those names. Loaders compare it with their own index before they accept data.
     */
    private int local;
    /**
     * 每个tab的宽度
     **/
    private int mItemWidth = 0;
    /**
     * Index of the tab marked selected when the strip is built. It stays 0, which matches local's
     * initial value.
     */
    private int columnSelectIndex = 0;
    /**
     * Number of items requested. It starts at 20, grows by 20 on each pull-up and returns to 20 on
     * a pull-down or a tab change. Every loader sends page 1, so after two pull-ups the request is
     * page 1 with count 60, which fetches all 60 items again from the top.
     */
    int COUNT = 20;
    /**
     * Like and heart icons in their two states, plus the three file-type icons. Each is loaded
     * once in onCreate with its bounds set, and every row that shows it shares the same instance.
     */
    Drawable drawableup;
    Drawable drawabledown;
    Drawable drawableupxin;
    Drawable drawabledownxin;
    Drawable drawableppt;
    Drawable drawabledoc;
    Drawable drawablepdf;
    /**
     * The single array that every tab adapter reads, and each adapter's getCount returns its
     * length. It starts empty and a loader replaces it wholesale only while that loader's tab is
     * still selected, so rows always index into the last accepted response.
     */
    JSONArray jsondata;
    /**
     * One adapter per tab, created once in onCreate. The tab handler swaps the matching one into
     * campus_nlsv before it loads that tab's data.
     */
    JiaoAnAdapter jiaoanadapter;//教案的
    LookAdapter lookadapter;//视频的
    private WenZhangAdapter wenzhangadapter;//文章的
    MyFabuAadapter myfabuaadapter;//招聘的
    GuangChang guangchang;//广场的
    /**
     * Progress dialog shared by most requests. Each caller shows it before sending and dismisses
     * it in both callbacks, but the profile fetch does not use it.
     */
    HttpDialog dia;

    /**
     * The annotation covers setStatusBarColor below, which is available only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        // Must run right after setContentView, because it binds every @ViewInject field and all
        // the following lines use those fields.
        ViewUtils.inject(this);
        // Publishes this instance through the static handle, and onDestroy undoes this.
        persondataactivity = this;
        dia = new HttpDialog(this);
        // Outside touches cannot close the dialog, so it stays up until a request callback
        // dismisses it.
        dia.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        // A translucent status bar, system-bar background drawing and a fully transparent bar
        // color together let the layout extend under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#00000000"));
        // Turns off fitsSystemWindows on the layout root so no top inset is added for the status
        // bar. The null check skips this step when the content view has no child.
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        // setCompoundDrawables draws with the bounds already stored on the drawable, which is why
        // each icon gets its intrinsic size as bounds right after loading.
        drawableup = getResources().getDrawable(R.mipmap.zan_ic);
        // 这一步必须要做,否则不会显示.
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.zan_green);
        // 这一步必须要做,否则不会显示.
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());

        // Heart icons for the square rows: xin_green is used when islike is "1" and xin_gcic
        // otherwise.
        drawableupxin = getResources().getDrawable(R.mipmap.xin_gcic);
        // 这一步必须要做,否则不会显示.
        drawableupxin.setBounds(0, 0, drawableupxin.getIntrinsicWidth(), drawableupxin.getIntrinsicHeight());
        drawabledownxin = getResources().getDrawable(R.mipmap.xin_green);
        // 这一步必须要做,否则不会显示.
        drawabledownxin.setBounds(0, 0, drawabledownxin.getIntrinsicWidth(), drawabledownxin.getIntrinsicHeight());

        // File-type icons that JiaoAnAdapter chooses from the file name.
        drawableppt = getResources().getDrawable(R.mipmap.ppt);
        // 这一步必须要做,否则不会显示.
        drawableppt.setBounds(0, 0, drawableppt.getIntrinsicWidth(), drawableppt.getIntrinsicHeight());
        drawabledoc = getResources().getDrawable(R.mipmap.doc);
        // 这一步必须要做,否则不会显示.
        drawabledoc.setBounds(0, 0, drawabledoc.getIntrinsicWidth(), drawabledoc.getIntrinsicHeight());
        drawablepdf = getResources().getDrawable(R.mipmap.pdf);
        // 这一步必须要做,否则不会显示.
        drawablepdf.setBounds(0, 0, drawablepdf.getIntrinsicWidth(), drawablepdf.getIntrinsicHeight());
        // All five views share onClick, which switches on their ids.
        about_we_back.setOnClickListener(this);
        pager_agmenmain_sc.setOnClickListener(this);
        activity_qzzp_fabu.setOnClickListener(this);
        activity_person_data_guanzhu_ll.setOnClickListener(this);
        activity_person_data_fensi_LL.setOnClickListener(this);
        // The items must be added before initTabColumn, which builds one tab per item. Their order
        // fixes each tab's index in local.
        channelItems.add(new ChannelItem("广场", "广场"));
        channelItems.add(new ChannelItem("视频", "视频"));
        channelItems.add(new ChannelItem("招聘", "招聘"));
        channelItems.add(new ChannelItem("教案", "教案"));
        channelItems.add(new ChannelItem("文章", "文章"));
        // initWindow must come first because initTabColumn sizes each tab from screenWidth, which
        // is 0 until this call.
        initWindow();
        try {
            initTabColumn();
        } catch (JSONException e) {
            // initTabColumn declares JSONException. The exception is only logged here, and setup
            // continues.
            e.printStackTrace();
        }
        // Read before any request, since every loader and the profile fetch send this id.
        userid = getIntent().getStringExtra("USERID");
        // An empty array makes getCount return 0, so the list draws nothing until the first
        // accepted response.
        jsondata = new JSONArray();
        myfabuaadapter = new MyFabuAadapter();
        guangchang = new GuangChang();
        lookadapter = new LookAdapter();
        wenzhangadapter = new WenZhangAdapter();
        jiaoanadapter = new JiaoAnAdapter();
        // The square adapter goes in first because local starts at 0 and the first load below is
        // the square list.
        campus_nlsv.setAdapter(guangchang);
        // getLoadingLayoutProxy(false, true) addresses the bottom, pull-up layout and (true,
        // false) the top, pull-down one. The load-more labels therefore go on the footer and the
        // refresh labels on the header.
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        // OnRefreshListener2 separates pull-down from pull-up. Both dispatch on local to the
        // loader the selected tab uses, so a pull always reloads the visible tab.
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down returns to the first 20 items.
                COUNT = 20;
                if (local == 0) {
                    base_squaregetmemberlist();
                } else if (local == 1) {
                    base_videogetmemberlist();
                } else if (local == 2) {
                    base_zhaopingetmemberlist();
                } else if (local == 3) {
                    base_jiaoangetmemberlist();
                } else if (local == 4) {
                    base_textgetmemberlist();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for 20 more items than last time rather than for a next page.
                // Because each loader sends page 1, the server returns the whole enlarged list:
                // from 40, one pull-up requests 60.
                COUNT = COUNT + 20;
                if (local == 0) {
                    base_squaregetmemberlist();
                } else if (local == 1) {
                    base_videogetmemberlist();
                } else if (local == 2) {
                    base_zhaopingetmemberlist();
                } else if (local == 3) {
                    base_jiaoangetmemberlist();
                } else if (local == 4) {
                    base_textgetmemberlist();
                }
            }
        });
        // The profile header and the first tab load as two independent requests, and their
        // callbacks may arrive in either order.
        base_memberfindother();
        base_squaregetmemberlist();
    }

    private void initWindow() {
        // Stores the display width in pixels into screenWidth. onCreate calls this before
        // initTabColumn, which divides that width among the tabs.
        DisplayMetrics dm = new DisplayMetrics();
        PersonDataActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        screenWidth = dm.widthPixels;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids not listed fall to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.about_we_back:
                finish();
                break;
            case R.id.activity_qzzp_fabu:
                init_upload_image_Dialog();
                break;
            case R.id.pager_agmenmain_sc:
                // Following requires a login, so a logged-out user is sent to LoginActivity and
                // nothing else happens.
                if (!Utils.isLogin()) {
                    startActivity(new Intent(PersonDataActivity.this, LoginActivity.class));
                    return;
                }
                // isattention is null until base_memberfindother succeeds, so taps before that, or
                // after a failed profile load, are ignored.
                if (isattention == null) {
                    return;
                }
                // "0" means the member is not yet followed, so this follows. Any other value, such
                // as "1", unfollows. Both requests update isattention and the button text on
                // success.
                if (isattention.equals("0")) {
                    base_attentioncreat();
                } else {
                    base_attentiondel();
                }
                break;
            case R.id.activity_person_data_guanzhu_ll: {
                // Passes the viewed member's id and whatever the name view shows, which
                // base_memberfindother fills from NICK.
                Intent intent = new Intent(PersonDataActivity.this, GuanZhuActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("userid", userid);
                intent.putExtra("name", pager_agmenmain_name.getText().toString());
                startActivity(intent);
                break;
            }
            case R.id.activity_person_data_fensi_LL: {
                // Same extras as the following list, sent to the fans screen.
                Intent intent = new Intent(PersonDataActivity.this, FensiActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("userid", userid);
                intent.putExtra("name", pager_agmenmain_name.getText().toString());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    public void imageBrower(int position, ArrayList<String> urls2) {
        // Opens the image pager on urls2, starting at position. The avatar tap uses it with a
        // one-element list and index 0.
        Intent intent = new Intent(PersonDataActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void init_upload_image_Dialog() {
        // Builds a fresh action sheet on every call, and the sheet can be cancelled by back press
        // or an outside touch.
        actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        // The sheet has one item. It opens FComplaintActivity for the viewed member with userid as
        // id, type "6" and the displayed name.
        actionSheetDialog.addSheetItem("投诉举报", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(PersonDataActivity.this, FComplaintActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("id", userid);
                        intent.putExtra("type", "6");
                        intent.putExtra("typename", "用户");
                        intent.putExtra("username", pager_agmenmain_name.getText().toString());
                        startActivity(intent);
                    }
                });
        actionSheetDialog.show();
    }

    private void initTabColumn() throws JSONException {
        // Clearing first means a repeated call rebuilds the strip instead of appending a second
        // set of tabs.
        mRadioGroup_content.removeAllViews();
        int count = channelItems.size();
        // mScreenWidth is passed as 0 and the four trailing arguments as null.
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, null, null, null, null);
        for (int i = 0; i < count; i++) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tab gets a fifth of the screen, matching the five channel items, so a
            // 1080-pixel-wide screen gives 216-pixel tabs. With more than five items the strip
            // becomes wider than the screen.
            params.width = (screenWidth / 5);
            TextView columnTextView = new TextView(this);
            columnTextView.setTextSize(16);
            columnTextView.setTextColor(Color.BLACK);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(0, 25, 0, 25);
            // The view id is the tab index.
            columnTextView.setId(i);
            columnTextView.setText(channelItems.get(i).getChanneName());
            columnTextView.setSelected(false);

            columnTextView.setTextColor(Color.parseColor("#000000"));
            // The white underline marks an unselected tab and press_line marks the selected one.
            // getMinimumWidth and getMinimumHeight supply the bounds that setCompoundDrawables
            // needs.
            Drawable drawable = getResources().getDrawable(R.mipmap.white_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            columnTextView.setCompoundDrawablePadding(20);
            columnTextView.setCompoundDrawables(null, null, null, drawable);
            // columnSelectIndex is 0, so only the first tab is flagged selected here. Its color
            // and underline are applied after the loop.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loop's i shadows the outer loop's i. It walks every tab, resets all but
                    // the clicked one to black with the white underline, and styles the clicked
                    // one green with press_line.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localView = (TextView) mRadioGroup_content
                                .getChildAt(i);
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
                                // The inner i is the clicked tab's child position, which equals
                                // its index in channelItems because each tab was added at position
                                // i. local changes before the load so the loader's response passes
                                // its local check, and COUNT returns to 20 so a newly opened tab
                                // starts from its first 20 items.
                                local = i;
                                COUNT = 20;
                                // Each branch pairs one tab index with its adapter and its loader.
                                // Keep these pairs aligned with the order of channelItems.
                                if (local == 0) {
                                    campus_nlsv.setAdapter(guangchang);
                                    base_squaregetmemberlist();
                                } else if (local == 1) {
                                    campus_nlsv.setAdapter(lookadapter);
                                    base_videogetmemberlist();
                                } else if (local == 2) {
                                    campus_nlsv.setAdapter(myfabuaadapter);
                                    base_zhaopingetmemberlist();
                                } else if (local == 3) {
                                    campus_nlsv.setAdapter(jiaoanadapter);
                                    base_jiaoangetmemberlist();
                                } else if (local == 4) {
                                    campus_nlsv.setAdapter(wenzhangadapter);
                                    base_textgetmemberlist();
                                }
                            } catch (Exception e) {
                                // Any exception from the adapter swap or from starting the request
                                // is logged, and the tab stays styled as selected.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Inserting at index i keeps each child's position equal to its tab index.
            mRadioGroup_content.addView(columnTextView, i, params);
        }
        try {
            // Highlights the first tab to match local's initial 0. If channelItems were empty,
            // getChildAt(0) would return null, and the resulting exception is only logged.
            TextView columnTextView = (TextView) mRadioGroup_content.getChildAt(0);
            columnTextView.setTextColor(Color.parseColor("#1db584"));
            Drawable drawable = getResources().getDrawable(R.mipmap.press_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            columnTextView.setCompoundDrawablePadding(20);
            columnTextView.setCompoundDrawables(null, null, null, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //招聘
    private void base_zhaopingetmemberlist() {
        // Loads the viewed member's zhaopin posts, which make up tab 2. Like the other four list
        // loaders, it shows dia, sends page 1 with COUNT items, and on either outcome dismisses
        // dia and starts FinishRefresh to close the pull indicator.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        // page stays "1". Paging works by raising count instead, so a pull-up refetches all
        // earlier items too.
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        // memberid selects whose posts are listed. userid is the logged-in user's id from
        // preferences, or an empty string when none is stored.
        params.addQueryStringParameter("memberid", userid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // Kestrel carries a value from Utils.getrandom and is sent with every request in this
        // class.
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_zhaopingetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---我的求职招聘", result + "");
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        // Accepts the data only while tab 2 is still selected. A response that
                        // arrives after the user switched tabs is dropped, so it cannot replace
                        // the array the visible adapter reads.
                        if (local == 2) {
                            jsondata = jsonobject.getJSONArray("data");
                            myfabuaadapter.notifyDataSetChanged();
                        }
                        // Twenty or more items switch the list to allow both pull directions, so
                        // load-more becomes available only once a full first batch has arrived.
                        if (jsondata.length() > 19) {
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        // A non-200 status shows the server's msg text and leaves jsondata
                        // unchanged.
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks status or data, is only logged, and
                    // dia still closes below.
                    e.printStackTrace();
                }
                // On success, dia closes and the pull indicator is released after the parsing,
                // whatever the status.
                dia.dismiss();
                new FinishRefresh().execute();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network or HTTP failure shows a generic retry toast, and the list keeps its
                // current rows.
                Log.e("KestrelF-我的求职招聘", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });

    }

    //广场
    public void base_squaregetmemberlist() {
        // Loads the viewed member's square posts, which make up tab 0, with the same parameters
        // and callback shape as the other list loaders. It is also the reload target after a
        // favourite change, after follow changes while tab 0 is open, and from onResume.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("memberid", userid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squaregetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---我的广场", result + "");
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        // Accepts the data only while the square tab is selected, so a late reply
                        // cannot overwrite another tab's rows.
                        if (local == 0) {
                            jsondata = jsonobject.getJSONArray("data");
                            guangchang.notifyDataSetChanged();
                        }
                        if (jsondata.length() > 19) {
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Resets the stored flag that onResume checks, so a reload triggered by an
                        // "OK" value happens once. The flag is written on every successful square
                        // load, even when the data itself was dropped after a tab change.
                        PreferenceUtil.putString("删除广场", "No");
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-我的广场", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    private void base_collectioncreat(String squareid) {
        // Favourites square post squareid for the logged-in user, then reloads the square list so
        // the row's iscollection flag and icon come from fresh data. It is not a pull action, so
        // it does not start FinishRefresh.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("id", squareid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---收藏", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        // The reload goes through base_squaregetmemberlist with the current COUNT,
                        // so the list keeps as many items as it had.
                        base_squaregetmemberlist();
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-收藏", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private void base_collectiondel(String squareid) {
        // Counterpart of base_collectioncreat that removes the favourite. It sends the same
        // parameters to the delete URL and reloads the square list on success.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("id", squareid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---取消收藏", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        base_squaregetmemberlist();
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-取消收藏", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //视频
    public void base_videogetmemberlist() {
        // Loads the viewed member's video posts for tab 1. The request and the callbacks match the
        // other list loaders except for the URL and the tab index checked.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("memberid", userid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videogetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---我的视频", result + "");
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        // Accepted only while tab 1 is selected, since LookAdapter expects the
                        // video fields TITLE, IMAGE, SUM1, SUM2 and ID.
                        if (local == 1) {
                            jsondata = jsonobject.getJSONArray("data");
                            lookadapter.notifyDataSetChanged();
                        }
                        if (jsondata.length() > 19) {
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-我的视频", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });

    }

    //教案
    public void base_jiaoangetmemberlist() {
        // Loads the viewed member's jiaoan posts for tab 3, with the same paging by COUNT as the
        // other loaders.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("memberid", userid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoangetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---我的教案", result + "");
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        // Accepted only while tab 3 is selected, because JiaoAnAdapter reads FILE,
                        // BELONG and SUM3 from each row.
                        if (local == 3) {
                            jsondata = jsonobject.getJSONArray("data");
                            jiaoanadapter.notifyDataSetChanged();
                        }
                        if (jsondata.length() > 19) {
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-我的教案", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });

    }


    //文章
    public void base_textgetmemberlist() {
        // Loads the viewed member's text posts for tab 4. It is also the reload target after any
        // like or unlike from the article rows.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", COUNT + "");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("memberid", userid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textgetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---我的文章", result + "");
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        // Accepted only while tab 4 is selected, so a like reload that finishes
                        // after a tab change does not replace the visible tab's rows.
                        if (local == 4) {
                            jsondata = jsonobject.getJSONArray("data");
                            wenzhangadapter.notifyDataSetChanged();
                        }
                        if (jsondata.length() > 19) {
                            campus_nlsv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
                new FinishRefresh().execute();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-我的文章", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });

    }

    private void base_memberfindother() {
        // Fetches the header data for the viewed member and, unlike the list loaders, uses no
        // dialog and no refresh task. On status 200 it fills the post, following and fans counts
        // and the nickname, stores isattention, builds the join text, loads the avatar and makes
        // the avatar tappable.
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("memberid", userid);
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfindother, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---信息", result);
                try {
                    final JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        // fabu, guanzhu and fensi are the three counts shown in the header, and
                        // NICK becomes the displayed name that the following, fans and report
                        // screens receive.
                        activity_person_data_fabu.setText(jsonobject.getJSONObject("data").getString("fabu"));
                        activity_person_data_guanzhu.setText(jsonobject.getJSONObject("data").getString("guanzhu"));
                        activity_person_data_fensi.setText(jsonobject.getJSONObject("data").getString("fensi"));
                        pager_agmenmain_name.setText(jsonobject.getJSONObject("data").getString("NICK"));
                        // Stored for onClick, whose follow button ignores taps until this line has
                        // run.
                        isattention = jsonobject.getJSONObject("data").getString("isattention");
                        // ATTESTTITLE equal to "无" gets the 未认证 suffix, and any other value is
                        // shown as it is after two spaces. The prefix is Utils.getSJC of CREATED
                        // against the current date.
                        if (jsonobject.getJSONObject("data").getString("ATTESTTITLE").equals("无")) {
                            pager_creattime.setText(Utils.getSJC(jsonobject.getJSONObject("data").getString("CREATED"), Utils.getCurrentDate2()) + "  未认证");
                        } else {
                            pager_creattime.setText(Utils.getSJC(jsonobject.getJSONObject("data").getString("CREATED"), Utils.getCurrentDate2()) + "  "+jsonobject.getJSONObject("data").getString("ATTESTTITLE"));
                        }
                        // Only the followed case sets the text. Otherwise the button keeps the
                        // text its layout gave it.
                        if (isattention.equals("1")) {
                            pager_agmenmain_sc.setText("已关注");
                        }
                        Utils.BJSloadImg(PersonDataActivity.this, jsonobject.getJSONObject("data").getString("AVATAR"), activity_person_data_pic);
                        // The listener captures the final jsonobject and rereads AVATAR on each
                        // tap, then opens the image pager on that single URL at index 0. If the
                        // read fails, the list is empty but the pager still opens.
                        activity_person_data_pic.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // open images and images url
                                ArrayList<String> urls2 = new ArrayList<String>();
                                try {
                                    urls2.add(jsonobject.getJSONObject("data").getString("AVATAR"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                imageBrower(0, urls2);
                            }
                        });
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure leaves the header unfilled and isattention null, so the follow button
                // stays inert.
                Log.e("KestrelF-信息", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
            }
        });
    }

    private void base_attentioncreat() {
        // Follows the viewed member from the header button. Here memberid carries the logged-in
        // user's id and userid the viewed member's id, the reverse of the roles in the list
        // loaders. Success sets isattention to "1" and the button to 已关注 without reloading any
        // list.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---关注", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        isattention = "1";
                        pager_agmenmain_sc.setText("已关注");
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-关注", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private void base_attentiondel() {
        // Unfollows the viewed member with the same parameter roles as base_attentioncreat().
        // Success sets isattention to "0" and the button back to 关注.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", userid);
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---取消关注", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        isattention = "0";
                        pager_agmenmain_sc.setText("关注");
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-取消关注", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private void base_attentioncreat(String memberid) {
        // Follows memberid, the author of a square row. Besides updating the header as the
        // no-argument version does, it reloads whichever tab local names, so the rows' isattention
        // values and follow labels are redrawn from new data.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", memberid);
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---关注", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        // The reload starts before the header fields change, and both happen
                        // inside this UI-thread callback.
                        if (local == 0) {
                            base_squaregetmemberlist();
                        } else if (local == 1) {
                            base_videogetmemberlist();
                        } else if (local == 2) {
                            base_zhaopingetmemberlist();
                        } else if (local == 3) {
                            base_jiaoangetmemberlist();
                        } else if (local == 4) {
                            base_textgetmemberlist();
                        }
                        isattention = "1";
                        pager_agmenmain_sc.setText("已关注");
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-关注", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private void base_attentiondel(String memberid) {
        // Unfollows a row's author. On success it reloads the current tab and resets the header to
        // not followed, mirroring base_attentioncreat(String).
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", memberid);
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---取消关注", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        if (local == 0) {
                            base_squaregetmemberlist();
                        } else if (local == 1) {
                            base_videogetmemberlist();
                        } else if (local == 2) {
                            base_zhaopingetmemberlist();
                        } else if (local == 3) {
                            base_jiaoangetmemberlist();
                        } else if (local == 4) {
                            base_textgetmemberlist();
                        }
                        isattention = "0";
                        pager_agmenmain_sc.setText("关注");
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-取消关注", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private void base_textclick(String textid) {
        // Likes article textid for the logged-in user with type "1", then reloads the article tab
        // so SUM1 and islike are redrawn. WenZhangAdapter calls it when islike is not "1" and TYPE
        // is not "4".
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("textid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---点赞", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        base_textgetmemberlist();
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-点赞", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private void base_textclick1(String textid) {
        // Removes a like. It sends the same parameters as base_textclick to the base_textclick1
        // URL and reloads the article tab on success.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("textid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---取消点赞", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        base_textgetmemberlist();
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-取消点赞", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private void base_videojaclick(String videojaid) {
        // Like request for article rows whose TYPE is "4". The id sent as videojaid is the row's
        // TEXT_ID, and success reloads the article tab those rows come from.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("videojaid", videojaid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---点赞", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        base_textgetmemberlist();
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-点赞", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    private void base_videojaclick1(String videojaid) {
        // Unlike request for TYPE "4" article rows, chosen when islike is "1". Success reloads the
        // article tab.
        dia.show();
        RequestParams params = new RequestParams();// 创建联网类
        params.addQueryStringParameter("videojaid", videojaid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick1, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("KestrelS---取消点赞", result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("200".equals(jsonobject.getString("status"))) {
                        base_textgetmemberlist();
                    } else {
                        ToastUtil.showContent(PersonDataActivity.this, jsonobject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-取消点赞", msg);
                ToastUtil.showContent(PersonDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //广场的
    class GuangChang extends BaseAdapter {

        /**
         * GuangChang draws square posts: the author, the content, an optional image grid, tags,
         * the time, comment and like counts, a follow button and a favourite icon. getCount
         * follows jsondata's length, so the list is empty until the first accepted response.
         */
        @Override
        public int getCount() {
            return jsondata.length();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders. Every listener reads its row straight
            // from jsondata by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a recycled row already carries its GCViewHolder in its tag,
            // while a new row is inflated from guangchang_item and has its views looked up once.
            GCViewHolder holder = null;
            if (convertView != null) {
                holder = (GCViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(PersonDataActivity.this, R.layout.guangchang_item, null);
                holder = new GCViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);//用户名
                holder.look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);//图片
                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);//文字
                holder.look_item_sg = (NoScrollGridView) convertView.findViewById(R.id.look_item_sg);
                holder.look_item_describe = (TextView) convertView.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) convertView.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) convertView.findViewById(R.id.look_item_pl);
                holder.look_item_share = (TextView) convertView.findViewById(R.id.look_item_share);
                holder.guanchang_ic = (ImageView) convertView.findViewById(R.id.guanchang_ic);
                holder.guangchang_item_guanzhu = (TextView) convertView.findViewById(R.id.guangchang_item_guanzhu);
                holder.guangchang_item_del = (TextView) convertView.findViewById(R.id.guangchang_item_del);
                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);
                holder.look_item_bq = (TextView) convertView.findViewById(R.id.look_item_bq);
                convertView.setTag(holder);
            }
            try {
                if (jsondata.getJSONObject(position).has("IMAGES")) {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    // IMAGES is a comma-separated URL list. One URL gives a one-column grid and
                    // two or more give three columns, so "a.jpg,b.jpg" splits into 2 entries and
                    // uses 3 columns. An empty string still splits into one element.
                    final String[] split = jsondata.getJSONObject(position).getString("IMAGES").split(",");
                    if (split.length == 1) {
                        holder.look_item_sg.setNumColumns(1);
                    } else {
                        holder.look_item_sg.setNumColumns(3);
                    }
                    // The nested adapter gets the post's TYPE, its VIDEO value (or an empty string
                    // when absent), and CONTENT as the title. TYPE "2" makes the images start
                    // video playback.
                    if (jsondata.getJSONObject(position).has("VIDEO")) {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(split, jsondata.getJSONObject(position).getString("TYPE"), jsondata.getJSONObject(position).getString("VIDEO"), jsondata.getJSONObject(position).getString("CONTENT")));
                    } else {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(split, jsondata.getJSONObject(position).getString("TYPE"), "", jsondata.getJSONObject(position).getString("CONTENT")));
                    }
                } else {
                    // Rows without IMAGES hide the grid. Because views are recycled, both the
                    // VISIBLE and the GONE branch must set the visibility.
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                // isattention "1" labels the button 已关注, and any other value labels it 关注.
                if (jsondata.getJSONObject(position).getString("isattention").equals("1")) {
                    holder.guangchang_item_guanzhu.setText("已关注");
                } else {
                    holder.guangchang_item_guanzhu.setText("关注");
                }
                // Reads isattention again at tap time instead of reusing the value rendered above.
                // After the request succeeds, the current tab reloads and the label is redrawn.
                holder.guangchang_item_guanzhu.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (jsondata.getJSONObject(position).getString("isattention").equals("1")) {
                                base_attentiondel(jsondata.getJSONObject(position).getString("MEMBERID"));
                            } else {
                                base_attentioncreat(jsondata.getJSONObject(position).getString("MEMBERID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));//用户名
                Utils.BJSloadImg(PersonDataActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);//图片
                // Tapping the author's avatar opens another profile screen for MEMBERID. If that
                // read fails, the activity still starts, but without USERID.
                holder.look_item_pic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonDataActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("CONTENT"));//文字
                // The time text is Utils.getSJC of CREATED against the current date, the same
                // helper the header uses.
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(position).getString("CREATED"), Utils.getCurrentDate2()));
                // SUM2 fills the comment count, and SUM1 fills the like count shown in
                // look_item_share.
                holder.look_item_pl.setText(jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(position).getString("SUM1"));
                // islike "1" shows the green heart and green text, and any other value shows the
                // grey variants. Both branches set the drawable and the color because rows are
                // recycled.
                if (jsondata.getJSONObject(position).getString("islike").equals("1")) {
                    holder.look_item_share.setCompoundDrawables(drawabledownxin, null,
                            null, null);
                    holder.look_item_share.setTextColor(Color.parseColor("#1db584"));
                } else {
                    holder.look_item_share.setCompoundDrawables(drawableupxin, null,
                            null, null);
                    holder.look_item_share.setTextColor(Color.parseColor("#708090"));
                }
                // BQ "a,b" becomes "#a  #b": the first tag starts the string, and each later tag
                // is appended after two spaces. Rows without BQ clear the text so a recycled row
                // shows no old tags.
                if (jsondata.getJSONObject(position).has("BQ")) {
                    String[] split1 = jsondata.getJSONObject(position).getString("BQ").split(",");
                    String biao = "";
                    for (int j = 0; j < split1.length; j++) {
                        if (biao.equals("")) {
                            biao = "#" + split1[j];
                        } else {
                            biao = biao + "  #" + split1[j];
                        }
                    }
                    holder.look_item_bq.setText(biao);
                } else {
                    holder.look_item_bq.setText("");
                }
                // iscollection "0" favourites the post and any other value removes the favourite.
                // Either call reloads the square list on success.
                holder.guanchang_ic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (jsondata.getJSONObject(position).getString("iscollection").equals("0")) {
                                base_collectioncreat(jsondata.getJSONObject(position).getString("SQUARE_ID"));
                            } else {
                                base_collectiondel(jsondata.getJSONObject(position).getString("SQUARE_ID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Only "1" shows the yellow icon, and every other value shows the black one.
                if (jsondata.getJSONObject(position).getString("iscollection").equals("1")) {
                    holder.guanchang_ic.setImageResource(R.mipmap.shoucang_huang);
                } else {
                    holder.guanchang_ic.setImageResource(R.mipmap.shoucanghei);
                }
                // A row tap opens SquareActivity with type 别人的 and the post's fields. VIDEO
                // defaults to an empty string, while IMAGES is added only when present. A missing
                // required key stops the copying at that key, but the activity still starts.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonDataActivity.this, SquareActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "别人的");
                        try {
                            intent.putExtra("SQUARE_ID", jsondata.getJSONObject(position).getString("SQUARE_ID"));
                            intent.putExtra("SUM2", jsondata.getJSONObject(position).getString("SUM2"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("SUM3", jsondata.getJSONObject(position).getString("SUM3"));
                            intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("TYPE", jsondata.getJSONObject(position).getString("TYPE"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                            if (jsondata.getJSONObject(position).has("VIDEO")) {
                                intent.putExtra("VIDEO", jsondata.getJSONObject(position).getString("VIDEO"));
                            } else {
                                intent.putExtra("VIDEO", "");
                            }
                            if (jsondata.getJSONObject(position).has("IMAGES")) {
                                intent.putExtra("IMAGES", jsondata.getJSONObject(position).getString("IMAGES"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                // A tap on an image cell opens the same detail screen as a row tap, with identical
                // extras. The cell position pposition is not used.
                holder.look_item_sg.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pposition, long id) {
                        Intent intent = new Intent(PersonDataActivity.this, SquareActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "别人的");
                        try {
                            intent.putExtra("SQUARE_ID", jsondata.getJSONObject(position).getString("SQUARE_ID"));
                            intent.putExtra("SUM2", jsondata.getJSONObject(position).getString("SUM2"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("SUM3", jsondata.getJSONObject(position).getString("SUM3"));
                            intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("TYPE", jsondata.getJSONObject(position).getString("TYPE"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("islike", jsondata.getJSONObject(position).getString("islike"));
                            if (jsondata.getJSONObject(position).has("VIDEO")) {
                                intent.putExtra("VIDEO", jsondata.getJSONObject(position).getString("VIDEO"));
                            } else {
                                intent.putExtra("VIDEO", "");
                            }
                            if (jsondata.getJSONObject(position).has("IMAGES")) {
                                intent.putExtra("IMAGES", jsondata.getJSONObject(position).getString("IMAGES"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                // A missing required key ends the binding at that field. The row is returned
                // partly filled, and its later views keep their recycled content.
                e.printStackTrace();
            }
            return convertView;
        }
    }

    //文章
    class WenZhangAdapter extends BaseAdapter {

        /**
         * WenZhangAdapter draws article posts for tab 4 with the look_item layout and the
         * GCViewHolder type. Each row shows a title, the time, like, comment and share counts, a
         * pinned marker and an optional image grid.
         */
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in their tag, and new rows look up their views
            // once.
            GCViewHolder holder = null;
            if (convertView != null) {
                holder = (GCViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(PersonDataActivity.this, R.layout.look_item, null);
                holder = new GCViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);//用户名
                holder.look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);//图片
                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);//文字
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
                // Articles keep their images under IMAGE, where square posts use IMAGES. The
                // column rule is the same: one column for a single URL, three otherwise.
                if (jsondata.getJSONObject(position).has("IMAGE")) {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    final String[] split = jsondata.getJSONObject(position).getString("IMAGE").split(",");
                    if (split.length == 1) {
                        holder.look_item_sg.setNumColumns(1);
                    } else {
                        holder.look_item_sg.setNumColumns(3);
                    }
                    // TYPE "4" rows turn their images into video launchers: the nested adapter
                    // receives type "2", TEXT_ID as its video value and TITLE as its title. Other
                    // rows pass type "1", which gives plain images.
                    if (jsondata.getJSONObject(position).getString("TYPE").equals("4")) {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(split, "2", jsondata.getJSONObject(position).getString("TEXT_ID"), jsondata.getJSONObject(position).getString("TITLE")));
                    } else {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(split, "1", "", ""));
                    }
                } else {
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));
                Utils.BJSloadImg(PersonDataActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_pic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonDataActivity.this, PersonDataActivity.class);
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
                // islike "1" shows the green thumb with green text, and any other value shows the
                // grey ones. Both cases are set so recycled rows lose the old state.
                if (jsondata.getJSONObject(position).getString("islike").equals("1")) {
                    holder.look_item_zan.setCompoundDrawables(drawabledown, null,
                            null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                } else {
                    holder.look_item_zan.setCompoundDrawables(drawableup, null,
                            null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                // Requires a login. The current islike chooses between like and unlike, and TYPE
                // "4" chooses the videoja endpoints over the text ones. All four calls pass
                // TEXT_ID and reload the article tab on success.
                holder.look_item_zan.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isLogin()) {
                            startActivity(new Intent(PersonDataActivity.this, LoginActivity.class));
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
                // ZD "1" shows the pinned marker. A missing ZD and any other value both hide it.
                if (jsondata.getJSONObject(position).has("ZD")) {
                    if (jsondata.getJSONObject(position).getString("ZD").equals("1")) {
                        holder.look_item_attention.setVisibility(View.VISIBLE);
                        // The pinned case overwrites the title set above with a version led by
                        // spaces, while rows without the flag keep the plain title.
                        holder.look_item_content.setText("          " + jsondata.getJSONObject(position).getString("TITLE"));
                    } else {
                        holder.look_item_attention.setVisibility(View.GONE);
                    }
                } else {
                    holder.look_item_attention.setVisibility(View.GONE);
                }
                // SUM1 feeds the like view, SUM2 the comment view and SUM3 the share view.
                holder.look_item_zan.setText(jsondata.getJSONObject(position).getString("SUM1"));
                holder.look_item_pl.setText(jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(position).getString("SUM3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This listener is attached outside the try, so the grid gets it even when the binding
            // above failed.
            holder.look_item_sg.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pposition, long id) {
                    try {
                        // TYPE "4" articles open WZShiPinActivity, with TEXT_ID passed as both
                        // FILE and ID and BELONG fixed to 文章. All other articles open DataActivity
                        // with the full field set, and IMAGE is added only when present.
                        if (jsondata.getJSONObject(position).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(PersonDataActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "PersonDataActivity");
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
                            Intent intent = new Intent(PersonDataActivity.this, DataActivity.class);
                            intent.putExtra("type", "PersonDataActivity");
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
                                intent.putExtra("LIULAN", jsondata.getJSONObject(position).getString("LIULAN"));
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
            // A row tap follows the same two routes as an image tap: WZShiPinActivity for TYPE "4"
            // and DataActivity otherwise.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (jsondata.getJSONObject(position).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(PersonDataActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "PersonDataActivity");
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
                            intent.putExtra("SUM1", jsondata.getJSONObject(position).getInt("SUM1"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PersonDataActivity.this, DataActivity.class);
                            intent.putExtra("type", "PersonDataActivity");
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
                                intent.putExtra("LIULAN", jsondata.getJSONObject(position).getString("LIULAN"));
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

    //视频
    class LookAdapter extends BaseAdapter {

        /**
         * LookAdapter draws video posts for tab 1 from the ekt_item layout. Each row shows the
         * title, a cover from IMAGE, and the comment and like counts with their prefixes, and a
         * tap opens ShiPinActivity with the row's ID.
         */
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(PersonDataActivity.this, R.layout.ekt_item, null);
                holder = new ViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);//用户名
                holder.look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);//图片
                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);//文字
                // look_item_img and look_item_sg both point at the same look_item_sg view. Only
                // look_item_sg is used below.
                holder.look_item_img = (ImageView) convertView.findViewById(R.id.look_item_sg);//文章的图片
                holder.look_item_describe = (TextView) convertView.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (ImageView) convertView.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) convertView.findViewById(R.id.look_item_pl);
                holder.look_item_share = (TextView) convertView.findViewById(R.id.look_item_share);
                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);
                holder.look_item_ll = (LinearLayout) convertView.findViewById(R.id.look_item_ll);
                holder.look_item_jiaoan = (TextView) convertView.findViewById(R.id.look_item_jiaoan);
                holder.look_item_attention = (TextView) convertView.findViewById(R.id.look_item_attention);
                holder.look_item_sg = (ImageView) convertView.findViewById(R.id.look_item_sg);
                convertView.setTag(holder);
            }
            try {
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));
                // The counts get the prefixes 评论· and 点赞·, followed by SUM2 and SUM1.
                holder.look_item_pl.setText("评论·" + jsondata.getJSONObject(position).getString("SUM2"));
                holder.look_item_share.setText("点赞·" + jsondata.getJSONObject(position).getString("SUM1"));
                Utils.BJSloadImg(PersonDataActivity.this, jsondata.getJSONObject(position).getString("IMAGE"), holder.look_item_sg);
                // The listener is replaced on every bind, so a recycled row opens the video for
                // its current position.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(PersonDataActivity.this, ShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "PersonDataActivity");
                            intent.putExtra("ID", jsondata.getJSONObject(position).getString("ID"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    //教案
    class JiaoAnAdapter extends BaseAdapter {

        /**
         * JiaoAnAdapter draws jiaoan posts for tab 3: the author, the title, the download count
         * with BELONG, and a file-type icon. Opening a post requires a login.
         */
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            JAViewHolder holder = null;
            if (convertView != null) {
                holder = (JAViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(PersonDataActivity.this, R.layout.jiaoan_item, null);
                holder = new JAViewHolder();
                holder.look_item_username = (TextView) convertView.findViewById(R.id.look_item_username);//用户名
                holder.look_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);//图片
                holder.look_item_content = (TextView) convertView.findViewById(R.id.look_item_content);//文字
                holder.look_item_sg = (ImageView) convertView.findViewById(R.id.look_item_sg);//文章的图片
                holder.look_item_zan_ll = (RelativeLayout) convertView.findViewById(R.id.look_item_zan_ll);
                holder.look_item_jiaoan = (TextView) convertView.findViewById(R.id.look_item_jiaoan);
                convertView.setTag(holder);
            }
            try {
                holder.look_item_username.setText(jsondata.getJSONObject(position).getString("NICK"));
                Utils.BJSloadImg(PersonDataActivity.this, jsondata.getJSONObject(position).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_content.setText(jsondata.getJSONObject(position).getString("TITLE"));
                // SUM3 is shown as the download count and joined to BELONG by a spaced dot.
                holder.look_item_jiaoan.setText(jsondata.getJSONObject(position).getString("SUM3") + "人下载  ·  " + jsondata.getJSONObject(position).getString("BELONG"));
                holder.look_item_jiaoan.setVisibility(View.VISIBLE);
                // The file icon is chosen by substring of FILE's name, tested in the order pdf,
                // doc, ppt: "a.pdf" gets the pdf icon, "b.docx" the doc icon and "c.pptx" the ppt
                // icon. Names that match none get no icon.
                String file = jsondata.getJSONObject(position).getString("FILE");
                // Takes the part after the last slash. A FILE with no slash gives index -1 + 1 =
                // 0, so the whole string is tested.
                String name = file.substring(file.lastIndexOf("/") + 1);
                if (name.contains("pdf")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawablepdf, null,
                            null, null);
                } else if (name.contains("doc")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawabledoc, null,
                            null, null);
                } else if (name.contains("ppt")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawableppt, null,
                            null, null);
                } else {
                    // Clearing the drawable matters because a recycled row might still show
                    // another file's icon.
                    holder.look_item_jiaoan.setCompoundDrawables(null, null,
                            null, null);
                }
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user gets a two-button dialog instead of the viewer. The
                        // left button only closes it, and the right one opens LoginActivity and
                        // then closes it.
                        if (!Utils.isLogin()) {
                            UIAlertView delDialog = new UIAlertView(PersonDataActivity.this, "温馨提示", "请登录后预览或下载教案", "取消", "去登录");
                            delDialog.show();
                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    startActivity(new Intent(PersonDataActivity.this, LoginActivity.class));
                                    delDialog.dismiss();
                                }
                            });
                            return;
                        }
                        // A logged-in user opens WenZhangActivity with the row's fields. NUM and
                        // isbay are read as ints, so if either is missing the exception ends the
                        // copying and the activity starts without that extra.
                        Intent intent = new Intent(PersonDataActivity.this, WenZhangActivity.class);
                        intent.putExtra("type", "PersonDataActivity");
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("FILE", jsondata.getJSONObject(position).getString("FILE"));
                            intent.putExtra("TITLE", jsondata.getJSONObject(position).getString("TITLE"));
                            intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(position).getString("AVATAR"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(position).getString("CONTENT"));
                            intent.putExtra("BELONG", jsondata.getJSONObject(position).getString("BELONG"));
                            intent.putExtra("CREATED", jsondata.getJSONObject(position).getString("CREATED"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(position).getString("SUM1"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(position).getString("MEMBERID"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(position).getString("iscollection"));
                            intent.putExtra("isattention", jsondata.getJSONObject(position).getString("isattention"));
                            intent.putExtra("ID", jsondata.getJSONObject(position).getString("ID"));
                            intent.putExtra("NUM", jsondata.getJSONObject(position).getInt("NUM"));
                            intent.putExtra("isbay", jsondata.getJSONObject(position).getInt("isbay"));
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

    //求职招聘
    class MyFabuAadapter extends BaseAdapter{
        @Override
        public int getCount() {
            // MyFabuAadapter draws zhaopin posts for tab 2. Unlike the other adapters, it ignores
            // convertView and inflates myfabu_qiuzhizhaopin on every call.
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
            View view=View.inflate(PersonDataActivity.this,R.layout.myfabu_qiuzhizhaopin,null);
            TextView look_item_content=(TextView)view.findViewById(R.id.look_item_content);
            TextView look_item_hite=(TextView)view.findViewById(R.id.look_item_hite);
            TextView look_item_stuse=(TextView)view.findViewById(R.id.look_item_stuse);
            try {
                // The first line holds ZHIWEI and XINSHUI, and the second holds DIDIAN, XUELI and
                // JINGYAN, each separated by three spaces.
                look_item_content.setText(jsondata.getJSONObject(position).getString("ZHIWEI") + "   " + jsondata.getJSONObject(position).getString("XINSHUI"));
                look_item_hite.setText(jsondata.getJSONObject(position).getString("DIDIAN") + "   " + jsondata.getJSONObject(position).getString("XUELI") + "   " + jsondata.getJSONObject(position).getString("JINGYAN"));
                // STATUS "0" shows 招聘中 in green, and every other value shows 已关闭 in dark grey.
                if (jsondata.getJSONObject(position).getString("STATUS").equals("0")) {
                    look_item_stuse.setText("招聘中");
                    look_item_stuse.setTextColor(Color.parseColor("#1db584"));
                } else {
                    look_item_stuse.setText("已关闭");
                    look_item_stuse.setTextColor(Color.parseColor("#ff4b4b4b"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens QZZPDataActivity with the row's fields and type 我发布的求职招聘. QIT,
                    // MIAOSHU, EMAIL and URL are optional and default to an empty string, while
                    // every other key must exist or the copying stops at it.
                    Intent intent=new Intent(PersonDataActivity.this,QZZPDataActivity.class);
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
                        intent.putExtra("AVATAR",jsondata.getJSONObject(position).getString("AVATAR"));
                        intent.putExtra("iscollection",jsondata.getJSONObject(position).getString("iscollection"));
                        intent.putExtra("type", "我发布的求职招聘");
                        if (jsondata.getJSONObject(position).has("QIT")) {
                            intent.putExtra("QIT", jsondata.getJSONObject(position).getString("QIT"));
                        } else {
                            intent.putExtra("QIT", "");
                        }
                        if (jsondata.getJSONObject(position).has("MIAOSHU")) {
                            intent.putExtra("MIAOSHU", jsondata.getJSONObject(position).getString("MIAOSHU"));
                        } else {
                            intent.putExtra("MIAOSHU", "");
                        }
                        if (jsondata.getJSONObject(position).has("EMAIL")) {
                            intent.putExtra("EMAIL", jsondata.getJSONObject(position).getString("EMAIL"));
                        } else {
                            intent.putExtra("EMAIL", "");
                        }
                        if (jsondata.getJSONObject(position).has("URL")) {
                            intent.putExtra("URL", jsondata.getJSONObject(position).getString("URL"));
                        } else {
                            intent.putExtra("URL", "");
                        }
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
     * Holder shared by LookAdapter and TentativeMoreAdapter. Each one fills only the fields it
     * uses, and the rest stay null.
     */
    class ViewHolder {
        TextView look_item_username;
        CircularImage look_item_pic;
        TextView look_item_content;
        ImageView look_item_sg;
        RelativeLayout look_item_sg_rl;
        ImageView look_item_img;
        TextView look_item_describe;
        ImageView look_item_zan;
        TextView look_item_pl;
        TextView look_item_share;
        RelativeLayout look_item_zan_ll;
        LinearLayout look_item_ll;
        TextView look_item_jiaoan;
        TextView look_item_attention;
        TextView tentative_gif_img;
        TextView guangchang_item_guanzhu;
        TextView guangchang_item_del;
        ImageView guanchang_ic;
        ImageView tentative_more_img;
    }

    /**
     * Feeds a post's image grid with one cell per URL in array. type decides whether the cells
     * carry a video overlay and open PlayVideoActivity with video and title, or only show the
     * image.
     */
    class TentativeMoreAdapter extends BaseAdapter {
        String[] array;
        String type;
        String video;
        String title;

        public TentativeMoreAdapter(String[] array, String type, String video, String title) {
            this.array = array;
            this.type = type;
            this.video = video;
            this.title = title;
        }

        @Override
        public int getCount() {
            // One cell per URL, so a single-element array gives one cell.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // The cell layout is chosen when a cell is first inflated: a single image uses
                // wz_tiem on the article tab and yy_tiem elsewhere, and several images use
                // xx_tiem. A recycled cell keeps the layout it was inflated with.
                if (array.length == 1) {
                    if (local == 4) {
                        convertView = View.inflate(PersonDataActivity.this, R.layout.wz_tiem, null);
                    } else {
                        convertView = View.inflate(PersonDataActivity.this, R.layout.yy_tiem, null);
                    }
                } else {
                    convertView = View.inflate(PersonDataActivity.this, R.layout.xx_tiem, null);
                }
                holder = new ViewHolder();
                holder.tentative_more_img = (ImageView) convertView.findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img = (TextView) convertView.findViewById(R.id.tentative_gif_img);
                convertView.setTag(holder);
            }
            // Each cell loads array[position] as its image, and getCount keeps position below
            // array.length.
            Utils.BJSloadImg(PersonDataActivity.this, array[position], holder.tentative_more_img);
            // Only type "2" shows the overlay label and makes the image launch playback.
            if (type.equals("2")) {
                holder.tentative_gif_img.setVisibility(View.VISIBLE);
                holder.tentative_more_img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The launch carries the adapter's video and title. From the article tab
                        // those are TEXT_ID and TITLE, and from the square tab they are VIDEO and
                        // CONTENT.
                        startActivity(new Intent(PersonDataActivity.this, PlayVideoActivity.class).putExtra("VIDEO", video).putExtra("TITLE", title));
                    }
                });
            } else {
                // Cells other than video cells hide the overlay, and no click listener is set on
                // their image here.
                holder.tentative_gif_img.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Waits one second on a background thread, then calls onRefreshComplete on the UI thread, so
     * the pull indicator closes about a second after a loader's callback starts the task.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interrupt cuts the wait short and is ignored, and onPostExecute still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, where the list may be touched, and ends any header or footer
            // refresh animation.
            campus_nlsv.onRefreshComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the square list when tab 0 is selected and the stored 删除广场 flag reads OK. The
        // square loader writes No on success, so one OK value causes one reload.
        if (local == 0) {
            if (PreferenceUtil.getString("删除广场", "").equals("OK")) {
                base_squaregetmemberlist();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if no newer instance has replaced it in the meantime.
        if (persondataactivity == this) {
            persondataactivity = null;
        }
    }
}
