/*
 * Builds the app's home tab: on first view creation it binds the header, eight section buttons and
 * three "more" links to one click handler, then fires four GET requests for banners, recommended
 * videos, articles and lesson plans. Each success callback stores the reply's "data" JSONArray in
 * a field and builds its part of the screen from it: the banner carousel, a horizontal strip of
 * video cards, and two list adapters that read those arrays live on each getView. Taps either open
 * another activity with extras copied out of a JSON row, or send a further request and act on its
 * reply. A static homepager field points at the instance from initData until its onDestroy.
 */
package com.bralevex.ziang.pepe.pager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.squareup.picasso.Picasso;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.activity.PlayVideoActivity;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.home.DataActivity;
import com.bralevex.ziang.pepe.home.InformationActivity;
import com.bralevex.ziang.pepe.home.JiaoZiMangerActivity;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.home.SeathMainActivity;
import com.bralevex.ziang.pepe.home.SelectiveClassificationActivity;
import com.bralevex.ziang.pepe.home.ShiPinMangerActivity;
import com.bralevex.ziang.pepe.home.WZShiPinActivity;
import com.bralevex.ziang.pepe.home.WenZhangMangerActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.shoppingmall.CommodityDataActivity;
import com.bralevex.ziang.pepe.shoppingmall.ShoppingMallActivity;
import com.bralevex.ziang.pepe.three.LoginSchoolActivity;
import com.bralevex.ziang.pepe.three.QZZPActivity;
import com.bralevex.ziang.pepe.three.ZhanShuBanActivity;
import com.bralevex.ziang.pepe.two.EKeTangActivity;
import com.bralevex.ziang.pepe.two.ShiPinActivity;
import com.bralevex.ziang.pepe.two.WenZhangActivity;
import com.bralevex.ziang.pepe.user.UserDataActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.ColumnHorizontalScrollView;
import com.bralevex.ziang.pepe.view.NoScrollGridView;
import com.bralevex.ziang.pepe.view.NoScrollListView;
import com.bralevex.ziang.pepe.view.RoundAngleImageView;
import com.bralevex.ziang.pepe.view.UIAlertView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页面
 */

public class HomePager extends Fragment implements View.OnClickListener {

    /**
     * jsondata holds the recommended-article rows read by LookAdapter, and jiaoanjsondata the
     * lesson-plan rows read by JiaoAnAdapter. Both stay null until their request returns status
     * "200", and each reload replaces the whole array. The adapters and their click listeners
     * index these fields at the moment they run rather than keeping a copy, so a click after a
     * reload reads the new array at the old position.
     */
    JSONArray jsondata, jiaoanjsondata;
    private long mExitTime;
    /**
     * One progress dialog shared by the requests in this class. Each request except
     * base_jiaoangetlist calls show() before sending, and each of its callbacks calls dismiss().
     * With several requests in flight, as after initData, the dialog is dismissed by whichever
     * callback finishes first.
     */
    HttpDialog dia;
    public ArrayList<Fragment> fragmentsList;

    //轮播数据
    private JSONArray banner;
    /**
     * Static handle on the instance whose initData ran last. It is set in initData and cleared in
     * onDestroy only if it still refers to the instance being destroyed, so destroying an older
     * HomePager does not clear a newer one.
     */
    public static HomePager homepager;

    /*首页*/
    LinearLayout pager_curriculum_news;
    LinearLayout pager_curriculum_moreweek;
    LinearLayout pager_curriculum_jinqizhibo;
    CircularImage pager_home_pic;
    TextView pager_home_search;
    ImageView pager_home_welcome;
    RelativeLayout pager_home_zing;
    /**
     * drawableup and drawabledown are the unliked and liked icons for the article list;
     * LookAdapter picks drawabledown when a row's islike is "1" and drawableup otherwise. Their
     * bounds are set once in initData because setCompoundDrawables draws a drawable only inside
     * its bounds.
     */
    Drawable drawableup;
    Drawable drawabledown;
    Drawable drawableupxin;
    Drawable drawabledownxin;
    /**
     * File-type icons put left of the download-count line in JiaoAnAdapter, chosen from the file
     * name of each lesson plan. Like the other drawables here, they are shared by every row, so
     * their bounds must stay at the intrinsic size set in initData.
     */
    Drawable drawableppt;
    Drawable drawabledoc;
    Drawable drawablepdf;
    /**
     * Loaded from the same two mipmaps as drawableup and drawabledown, but as separate Drawable
     * objects with their own bounds.
     */
    Drawable drawableupzan;
    Drawable drawabledownzan;

    /*添加轮播*/
    private RollPagerView rollPagerView;
    /*八个分区*/
    LinearLayout homepager_Bridalchambe_btn;
    /**
     * The eight section buttons all route to this fragment's onClick by view id. Where each leads
     * is set only by the switch there, not by its field name: Biandang opens
     * WenZhangMangerActivity, foundhouse JiaoZiMangerActivity, Bank QZZPActivity, and so on.
     */
    LinearLayout homepager_Biandang_btn;
    LinearLayout homepager_foundhouse_btn;
    LinearLayout homepager_Bank_btn;
    LinearLayout homepager_fixture_btn;
    LinearLayout homepager_housekeeping_btn;
    LinearLayout homepager_broker_btn;
    LinearLayout homepager_Thesecondary_btn;
    /*  整体ScrollView*/
    ScrollView myScrollView;
    /*推荐影片上半部分*/
    LinearLayout mRadioGroup_content;
    /**
     * Horizontal scroller that hosts mRadioGroup_content. initTabColumn hands it the screen-width
     * field and the container through setParam before filling the container with video cards.
     */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /*推荐文章*/
    NoScrollListView curriculum_nsl;
    /*推荐教案*/
    NoScrollListView curriculum_zhibonsl;

    /**
     * Set only here, so setParam in initTabColumn receives 0.
     */
    private int mScreenWidth = 0;
    /**
     * Root view cached across onCreateView calls. Because of this, pager_home is inflated and
     * initData runs once per fragment instance, and the four home requests are not sent again when
     * the fragment's view is requested again.
     */
    View view;
    /*推荐影片*/
    JSONArray recommendjsonarray;


    public int index = 3;

    /**
     * Inflates pager_home only when no view is cached, then runs initData to find views, set
     * listeners and start the requests. attachToRoot is false because the fragment manager adds
     * the returned view to container itself; attaching it here as well would give it two parents.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //绑定布局文件
        if (view == null) {
            view = inflater.inflate(R.layout.pager_home, container, false);
            initData();
        }
        return view;
    }

    /**
     * Main-thread Handler paired with the runnable below; posting runnable to it scrolls
     * myScrollView smoothly to a vertical offset of 20 pixels.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            myScrollView.smoothScrollTo(0, 20);
        }
    };

    /**
     * Wires up the view cached by onCreateView and starts loading. The order is needed: drawables
     * are prepared before any adapter can draw rows with them, every findViewById comes before
     * setOnClickListener on that view, and dia is created before the request methods, since three
     * of them call dia.show() as their first step.
     */
    private void initData() {
        homepager = this;
        // Each icon gets bounds equal to its intrinsic size here, once, so the adapters can pass
        // it straight to setCompoundDrawables in every getView without setting bounds again.
        drawableup = getResources().getDrawable(R.mipmap.zan_ic);
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.zan_green);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        drawableupxin = getResources().getDrawable(R.mipmap.xin_gcic);
        drawableupxin.setBounds(0, 0, drawableupxin.getIntrinsicWidth(), drawableupxin.getIntrinsicHeight());
        drawabledownxin = getResources().getDrawable(R.mipmap.xin_green);
        drawabledownxin.setBounds(0, 0, drawabledownxin.getIntrinsicWidth(), drawabledownxin.getIntrinsicHeight());

        // The three file-type icons get the same one-time bounds treatment as the like icons
        // above.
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
        /*首页*/
        //用户头像
        pager_home_pic = (CircularImage) view.findViewById(R.id.pager_home_pic);
        //轮播图
        rollPagerView = (RollPagerView) view.findViewById(R.id.home_title_mv);
        //八个分区
        homepager_Bridalchambe_btn = (LinearLayout) view.findViewById(R.id.homepager_Bridalchambe_btn);
        homepager_Biandang_btn = (LinearLayout) view.findViewById(R.id.homepager_Biandang_btn);
        homepager_foundhouse_btn = (LinearLayout) view.findViewById(R.id.homepager_foundhouse_btn);
        homepager_Bank_btn = (LinearLayout) view.findViewById(R.id.homepager_Bank_btn);
        homepager_fixture_btn = (LinearLayout) view.findViewById(R.id.homepager_fixture_btn);
        homepager_housekeeping_btn = (LinearLayout) view.findViewById(R.id.homepager_housekeeping_btn);
        homepager_broker_btn = (LinearLayout) view.findViewById(R.id.homepager_broker_btn);
        // The eight section buttons are found by id here and registered with this fragment as
        // listener further down; a missing id in pager_home would leave a field null and fail at
        // setOnClickListener.
        homepager_Thesecondary_btn = (LinearLayout) view.findViewById(R.id.homepager_Thesecondary_btn);
        //影片的上半部分滚动区域
        mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
        //推荐影片上半部分
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
        //推荐文章
        curriculum_nsl = (NoScrollListView) view.findViewById(R.id.curriculum_nsl);
        //推荐教案
        curriculum_zhibonsl = (NoScrollListView) view.findViewById(R.id.curriculum_zhibonsl);
        //整体滚动区域
        myScrollView = (ScrollView) view.findViewById(R.id.myScrollView);
        //        更多
        pager_curriculum_news = (LinearLayout) view.findViewById(R.id.pager_curriculum_news);
        //        更多
        pager_curriculum_moreweek = (LinearLayout) view.findViewById(R.id.pager_curriculum_moreweek);
        //        更多
        pager_curriculum_jinqizhibo = (LinearLayout) view.findViewById(R.id.pager_curriculum_jinqizhibo);
        //首页搜索
        pager_home_search = (TextView) view.findViewById(R.id.pager_home_search);
        // Tapping this area starts LoginActivity when logged out, and otherwise calls getcode() on
        // the static MainActivity.mainactivity instance.
        pager_home_zing = (RelativeLayout) view.findViewById(R.id.pager_home_zing);
        /*首页界面*/
        //首页点击事件
        homepager_Bridalchambe_btn.setOnClickListener(this);
        // Every clickable view on the page shares this fragment as its listener; onClick tells
        // them apart by view id, so adding a new button needs both a line here and a case there.
        homepager_Biandang_btn.setOnClickListener(this);
        homepager_foundhouse_btn.setOnClickListener(this);
        homepager_Bank_btn.setOnClickListener(this);
        homepager_fixture_btn.setOnClickListener(this);
        homepager_housekeeping_btn.setOnClickListener(this);
        homepager_broker_btn.setOnClickListener(this);
        homepager_Thesecondary_btn.setOnClickListener(this);
        //        更多
        pager_curriculum_news.setOnClickListener(this);
        //        更多
        pager_curriculum_moreweek.setOnClickListener(this);
        //        更多
        pager_curriculum_jinqizhibo.setOnClickListener(this);
        pager_home_pic.setOnClickListener(this);
        pager_home_search.setOnClickListener(this);
        pager_home_zing.setOnClickListener(this);
        //listview修改焦点监听
        curriculum_nsl.setFocusable(false);
        // Both NoScrollListViews are made non-focusable so they do not take focus when their
        // adapters are set; a focused child inside myScrollView makes the scroll view scroll to
        // bring that child into view.
        curriculum_zhibonsl.setFocusable(false);
        /*首页请求*/
        dia = new HttpDialog(getActivity());
        // The loading dialog cannot be dismissed by touching outside it, so it stays up until a
        // request callback dismisses it.
        dia.setCanceledOnTouchOutside(false);
        // A non-empty AVATAR preference is treated as an image URL and loaded by Picasso into the
        // header avatar; an empty value shows the launcher icon instead.
        if (!PreferenceUtil.getString("AVATAR", "").equals("")) {
            Picasso.with(getActivity()).load(PreferenceUtil.getString("AVATAR", "")).into(pager_home_pic);
        } else {
            pager_home_pic.setImageResource(R.mipmap.ic_launcher);
        }
        // The four requests start back to back and run at the same time, so their callbacks may
        // arrive in any order; each writes only its own data field and view. The lesson-plan
        // request is given type "3"; passing "0" would send no type filter at all.
        base_adgetlist();
        base_videogetlist();
        base_textgetlist();
        base_jiaoangetlist("3");
    }

    @Override
    public void onClick(View view) {
        // Routes taps by view id. The avatar and pager_home_zing first check Utils.isLogin() and
        // send logged-out users to LoginActivity. Several ids share a target: Bridalchambe and
        // pager_curriculum_news both open ShiPinMangerActivity with an empty "context" and "type"
        // 年级, Biandang and moreweek both open WenZhangMangerActivity, and Thesecondary and
        // jinqizhibo both open EKeTangActivity with the same two extras. Ids with no case do
        // nothing.
        switch (view.getId()) {
//            首页
            case R.id.pager_home_pic://跳转个人信息界面
                if (!Utils.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), UserDataActivity.class);
                    // Utils.putIntent is applied to the intent before startActivity, as in the
                    // other places here that open screens tied to the logged-in user.
                    Utils.putIntent(intent);
                    startActivity(intent);
                }
                break;
            case R.id.pager_home_search://跳转到搜索界面
                startActivity(new Intent(getActivity(), SeathMainActivity.class));
                break;
            case R.id.pager_home_zing:
                if (!Utils.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Logged-in users reach getcode() through the static instance held on
                    // MainActivity, not through getActivity().
                    MainActivity.mainactivity.getcode();
                }
                break;
            case R.id.homepager_Bridalchambe_btn:
                // The "context" and "type" extras are the same pair the news "more" link sends, so
                // both entry points open this screen in the same state.
                startActivity(new Intent(getActivity(), ShiPinMangerActivity.class).putExtra("context", "").putExtra("type", "年级"));
                break;
            case R.id.homepager_Biandang_btn:
                startActivity(new Intent(getActivity(), WenZhangMangerActivity.class));
                break;
            case R.id.homepager_foundhouse_btn:
                startActivity(new Intent(getActivity(), JiaoZiMangerActivity.class));
                break;
            case R.id.homepager_fixture_btn://商城
                startActivity(new Intent(getActivity(), ShoppingMallActivity.class));
                break;
            case R.id.homepager_housekeeping_btn:
                startActivity(new Intent(getActivity(), LoginSchoolActivity.class));
                break;
            case R.id.homepager_broker_btn://斩书斑
                startActivity(new Intent(getActivity(), ZhanShuBanActivity.class));
                break;
            case R.id.homepager_Bank_btn://求职招聘
                startActivity(new Intent(getActivity(), QZZPActivity.class));
                break;
            case R.id.homepager_Thesecondary_btn://第二课堂
                startActivity(new Intent(getActivity(), EKeTangActivity.class).putExtra("context", "").putExtra("type", "年级"));
                break;
            case R.id.pager_curriculum_news://更多
                startActivity(new Intent(getActivity(), ShiPinMangerActivity.class).putExtra("context", "").putExtra("type", "年级"));
                break;
            case R.id.pager_curriculum_moreweek://更多
                startActivity(new Intent(getActivity(), WenZhangMangerActivity.class));
                break;
            case R.id.pager_curriculum_jinqizhibo://更多
                startActivity(new Intent(getActivity(), EKeTangActivity.class).putExtra("context", "").putExtra("type", "年级"));
                break;
            // Opens SelectiveClassificationActivity with the same Utils.putIntent extras used for
            // the user data screen.
            case R.id.home_home_addbq:
                Intent intent = new Intent(getActivity(), SelectiveClassificationActivity.class);
                Utils.putIntent(intent);
                startActivity(intent);
                break;
        }
    }

    /*轮播图Viewpager添加内容*/
    private class rollViewpagerAdapter extends StaticPagerAdapter {
        //        把图片加载到界面
        @Override
        public View getView(ViewGroup container, final int position) {
            // A new RoundAngleImageView is built for each page requested; position indexes banner
            // directly, so getView and getCount must read the same array. If a banner row has no
            // IMAGE the JSONException is printed and the page is returned without an image rather
            // than failing the carousel.
            final RoundAngleImageView roundAngleImageView = new RoundAngleImageView(container.getContext());
            roundAngleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //对其进行赋值
            try {
                Utils.BJSloadImg(getActivity(), banner.getJSONObject(position).getString("IMAGE"), roundAngleImageView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //对其设置大小
            roundAngleImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return roundAngleImageView;
        }

        @Override
        public int getCount() {
            // Page count is the current banner length. The adapter is only created in
            // rollPagerViewSet after base_adgetlist has assigned banner, so banner is set by the
            // time this runs.
            return banner.length();
        }
    }


    //轮播图设置
    private void rollPagerViewSet() {
        // Configures the carousel each time the banner request succeeds: pages advance every 4 *
        // 1000 = 4000 ms, a page change animates over 500 ms, a fresh adapter is set over the new
        // banner array, and the indicator dots are drawn in #1db584 and white.
        rollPagerView.setPlayDelay(4 * 1000);
        //设置切换动画时长
        rollPagerView.setAnimationDurtion(500);
//        设置适配器
        rollPagerView.setAdapter(new rollViewpagerAdapter());
        //设置指示器（顺序依次）
        rollPagerView.setHintView(new ColorPointHintView(getActivity(), Color.parseColor("#1db584"), Color.WHITE));
//      为轮播图设置点击监听
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Routes a banner tap. A row with GL is a link whose TYPE picks the action: 视频
                    // fetches a video by GL, 教案 fetches a lesson plan, 文章 fetches an article, and
                    // 商品 opens CommodityDataActivity directly with GL as both GOODS_ID and ITEM_ID
                    // and an int type of 0. A GL row with any other TYPE does nothing. A row
                    // without GL opens InformationActivity with its CONTENT.
                    if (banner.getJSONObject(position).has("GL")) {
                        if (banner.getJSONObject(position).getString("TYPE").equals("视频")) {
                            base_videofind(banner.getJSONObject(position).getString("GL"));
                        } else if (banner.getJSONObject(position).getString("TYPE").equals("教案")) {
                            base_jiaoanfindfind(banner.getJSONObject(position).getString("GL"));
                        } else if (banner.getJSONObject(position).getString("TYPE").equals("文章")) {
                            base_textfind(banner.getJSONObject(position).getString("GL"));
                        } else if (banner.getJSONObject(position).getString("TYPE").equals("商品")) {
                            Intent intent = new Intent(getActivity(), CommodityDataActivity.class);
                            try {
                                intent.putExtra("GOODS_ID", banner.getJSONObject(position).getString("GL"));
                                intent.putExtra("ITEM_ID", banner.getJSONObject(position).getString("GL"));
                                intent.putExtra("type", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), InformationActivity.class);
                        intent.putExtra("CONTENT", banner.getJSONObject(position).getString("CONTENT"));
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //轮播图结束

    /**
     * 获取首页轮播数据
     */
    private void base_adgetlist() {
        // Fetches the banner list. The reply must be a JSON object with "status"; on "200" its
        // "data" array replaces banner and the carousel is rebuilt, otherwise "msg" is shown as a
        // toast. dismiss() sits after the try/catch, so the dialog closes whether parsing succeeds
        // or throws JSONException. Network failure logs arg1 and shows a generic retry toast.
        dia.show();
        RequestParams params = new RequestParams();
        // The Ziang query parameter carries the value of Utils.getrandom() on this and every other
        // request in this class.
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_adgetlist, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---首页轮播", arg0.result);
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    // The literal goes first in the comparison. org.json's getString converts
                    // numbers to text, so a numeric status of 200 and a string "200" both pass
                    // this test.
                    if ("200".equals(object.getString("status"))) {
                        banner = object.getJSONArray("data");
                        // The carousel is rebuilt only after banner is assigned, so the new
                        // adapter's getCount and getView see the fresh array.
                        rollPagerViewSet();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF" + "-首页轮播", arg1);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();
            }
        });

    }

    /**
     * 首页获取推荐影片
     */
    public void base_videogetlist() {
        // Requests the recommended-video strip: page 1, up to 10 items, empty keywords, and 全部 for
        // both belong and type, plus the stored USER_ID. A non-"200" status is ignored without a
        // toast, and failure only logs, so the strip simply stays as it was.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "10");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("belong", "全部");
        params.addQueryStringParameter("type", "全部");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videogettj, params, new RequestCallBack<String>() {

            // @RequiresApi only informs lint; it does not stop this callback from running on older
            // API levels.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---全部视频", arg0.result + "");
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        recommendjsonarray = object.getJSONArray("data");
                        // initTabColumn can throw JSONException part way through; the catch below
                        // then leaves the cards already added in place and still dismisses the
                        // dialog.
                        initTabColumn();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                Log.e("ZiangF" + "-全部视频", arg1);
                dia.dismiss();
            }
        });
    }

    /**
     * 推荐影片上半部分方法
     */
    private void initTabColumn() throws JSONException {

        // Rebuilds the video strip from recommendjsonarray. Clearing the container first keeps a
        // reload from appending a second set of cards. Each row inflates one card showing IMAGE,
        // TITLE and the first ten characters of CREATED, so a CREATED of the form "YYYY-MM-DD
        // hh:mm:ss" shows only "YYYY-MM-DD"; CREATED must have at least ten characters.
        mRadioGroup_content.removeAllViews();
        int count = recommendjsonarray.length();
        // setParam is given the screen-width field and the card container, with the other four
        // arguments null.
        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, null, null, null, null);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            View contentView = View.inflate(getActivity(), R.layout.pager_curriculum_newsitem, null);
            RoundAngleImageView curriculumlvadapter_item_pic = (RoundAngleImageView) contentView.findViewById(R.id.curriculumlvadapter_item_pic);
            TextView curriculumlvadapter_item_nick = (TextView) contentView.findViewById(R.id.curriculumlvadapter_item_nick);
            TextView curriculumlvadapter_money = (TextView) contentView.findViewById(R.id.curriculumlvadapter_money);
            Utils.BJSloadImg(getActivity(), recommendjsonarray.getJSONObject(i).getString("IMAGE"), curriculumlvadapter_item_pic);
            curriculumlvadapter_item_nick.setText(recommendjsonarray.getJSONObject(i).getString("TITLE"));
            curriculumlvadapter_money.setText(recommendjsonarray.getJSONObject(i).getString("CREATED").substring(0, 10));
            // The row's ID is stored as the tag of the date TextView.
            curriculumlvadapter_money.setTag(recommendjsonarray.getJSONObject(i).getString("ID"));
            // The loop index is copied to a final local so the click listener can capture it. The
            // listener looks the row up in recommendjsonarray when tapped, and opens
            // ShiPinActivity with type HomePager and that row's ID.
            final int finalI = i;
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ShiPinActivity.class);
                    Utils.putIntent(intent);
                    intent.putExtra("type", "HomePager");
                    try {
                        intent.putExtra("ID", recommendjsonarray.getJSONObject(finalI).getString("ID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            });
            // Cards are inserted at index i, so their left-to-right order matches the order of the
            // data array.
            mRadioGroup_content.addView(contentView, i, params);
        }
    }

    /**
     * 首页获取推荐文章
     **/
    public void base_textgetlist() {
        // Requests three recommended articles: page 1, count 3, belong 全部, empty keywords and the
        // stored USER_ID. Besides initData, each of the four like and unlike requests calls this
        // on success, so the list is reloaded from the server to show the new islike value and
        // counts. A non-"200" status is ignored silently.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "3");
        params.addQueryStringParameter("belong", "全部");
        params.addQueryStringParameter("keywords", "");
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textgettj, params, new RequestCallBack<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---文章", arg0.result + "");
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        jsondata = object.getJSONArray("data");
                        // A new LookAdapter is set on every load instead of notifying the old one;
                        // the adapter reads jsondata live, so it shows the array just assigned.
                        curriculum_nsl.setAdapter(new LookAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                Log.e("ZiangF" + "-文章", arg1);
                dia.dismiss();
            }
        });
    }

    /**
     * 影片点赞接口
     */
    private void base_videojaclick(String textid) {
        // Likes a video-type article row, one whose TYPE is "4". It sends the row's TEXT_ID as
        // videojaid with the stored USER_ID and type "1". On "200" the article list is reloaded so
        // the like icon and count come from the server; any other status shows its msg as a toast.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---点赞", arg0.result);
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF" + "-点赞", arg1);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 取消影片点赞接口
     */
    private void base_videojaclick1(String textid) {
        // Removes a like from a video-type article row. The parameters are the same as for the
        // like call; only the endpoint differs. Success reloads the article list, and a non-"200"
        // status shows msg.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videojaid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick1, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---取消点赞", arg0.result);
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF" + "-取消点赞", arg1);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 取消文章点赞接口
     */
    private void base_textclick1(String textid) {
        // Removes a like from an ordinary article row. It sends the row's TEXT_ID as textid,
        // unlike the video calls, which name it videojaid. Success reloads the article list.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick1, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---取消点赞", arg0.result);
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF" + "-取消点赞", arg1);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 文章点赞接口
     */
    private void base_textclick(String textid) {
        // Likes an ordinary article row, sending its TEXT_ID as textid with the stored USER_ID and
        // type "1". Success reloads the article list so the toggled state is drawn from fresh
        // data.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---点赞", arg0.result);
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        base_textgetlist();
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF" + "-点赞", arg1);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 首页获取推荐教案
     */
    public void base_jiaoangetlist(String typeid) {
        // Requests three recommended lesson plans, page 1, with belong 全部. This request does not
        // touch the shared dialog, and its failure only logs, so a slow or failed lesson-plan load
        // neither holds the dialog open nor shows a toast.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "3");
        params.addQueryStringParameter("keywords", "");
        // "0" 表示不按类型筛选
        if (!typeid.equals("0")) {
            params.addQueryStringParameter("type", typeid);
        }
        params.addQueryStringParameter("belong", "全部");
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoangettj, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---全部教案", arg0.result + "");
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        jiaoanjsondata = object.getJSONArray("data");
                        // A new JiaoAnAdapter is set on each success; its rows read jiaoanjsondata
                        // as just assigned.
                        curriculum_zhibonsl.setAdapter(new JiaoAnAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                Log.e("ZiangF" + "-全部教案", arg1);
            }
        });
    }


    /**
     * Resolves a banner's GL into a video through the video detail endpoint. On "200" it opens
     * ShiPinActivity with type HomePager and the ID taken from the reply's data object, not the GL
     * passed in. A non-"200" status toasts msg and a failure toasts the generic retry text.
     */
    private void base_videofind(String videoid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videoid", videoid);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videofind, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---视频详情", arg0.result + "");
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        Intent intent = new Intent(getActivity(), ShiPinActivity.class);
                        intent.putExtra("type", "HomePager");
                        intent.putExtra("ID", object.getJSONObject("data").getString("ID"));
                        startActivity(intent);
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF" + "-视频详情", arg1);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Fetches one article's detail for a banner tap and opens DataActivity with its fields copied
     * into extras. The copying has its own try: if a field such as LIULAN is missing, the puts
     * after it are skipped but the activity still starts with the extras copied so far. IMAGE is
     * the only optional field and is copied only when present.
     */
    private void base_textfind(String textid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("textid", textid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textfind, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---文章详情", arg0.result + "");
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        Intent intent = new Intent(getActivity(), DataActivity.class);
                        intent.putExtra("type", "HomePager");
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("TEXT_ID", object.getJSONObject("data").getString("TEXT_ID"));
                            intent.putExtra("TYPE", object.getJSONObject("data").getString("TYPE"));
                            intent.putExtra("SUM2", object.getJSONObject("data").getString("SUM2"));
                            intent.putExtra("SUM1", object.getJSONObject("data").getString("SUM1"));
                            intent.putExtra("MEMBERID", object.getJSONObject("data").getString("MEMBERID"));
                            intent.putExtra("NICK", object.getJSONObject("data").getString("NICK"));
                            intent.putExtra("SUM3", object.getJSONObject("data").getString("SUM3"));
                            intent.putExtra("BELONG", object.getJSONObject("data").getString("BELONG"));
                            intent.putExtra("CREATED", object.getJSONObject("data").getString("CREATED"));
                            intent.putExtra("TITLE", object.getJSONObject("data").getString("TITLE"));
                            intent.putExtra("CONTENT", object.getJSONObject("data").getString("CONTENT"));
                            intent.putExtra("AVATAR", object.getJSONObject("data").getString("AVATAR"));
                            intent.putExtra("iscollection", object.getJSONObject("data").getString("iscollection"));
                            intent.putExtra("isattention", object.getJSONObject("data").getString("isattention"));
                            intent.putExtra("islike", object.getJSONObject("data").getString("islike"));
                            intent.putExtra("LIULAN", object.getJSONObject("data").getString("LIULAN"));
                            // IMAGE is checked with has() before reading, since getString throws
                            // JSONException on a missing key.
                            if(object.getJSONObject("data").has("IMAGE")){
                                intent.putExtra("IMAGE", object.getJSONObject("data").getString("IMAGE"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF" + "-文章详情", arg1);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Fetches one lesson plan's detail for a banner tap. The login check comes after the reply
     * arrives: logged-out users get a dialog offering 取消, which just closes it, or 去登录, which
     * opens LoginActivity. Logged-in users open WenZhangActivity with the plan's fields as extras.
     */
    private void base_jiaoanfindfind(String jiaoanid) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("jiaoanid", jiaoanid);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_jiaoanfindfind, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("Ziang" + "S---教案详情", arg0.result + "");
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    if ("200".equals(object.getString("status"))) {
                        if (!Utils.isLogin()) {
                            final UIAlertView delDialog = new UIAlertView(getActivity(), "温馨提示", "请登录后预览或下载教案",
                                    "取消", "去登录");
                            delDialog.show();
                            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {

                                @Override
                                public void doLeft() {
                                    delDialog.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    delDialog.dismiss();
                                }
                            });
                            // The dialog is dismissed here because the return below skips the
                            // dismiss at the end of onSuccess.
                            dia.dismiss();
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WenZhangActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type","HomePager");
                        intent.putExtra("FILE", object.getJSONObject("data").getString("FILE"));
                        intent.putExtra("TITLE", object.getJSONObject("data").getString("TITLE"));
                        intent.putExtra("NICK", object.getJSONObject("data").getString("NICK"));
                        intent.putExtra("AVATAR", object.getJSONObject("data").getString("AVATAR"));
                        intent.putExtra("CONTENT", object.getJSONObject("data").getString("CONTENT"));
                        intent.putExtra("BELONG", object.getJSONObject("data").getString("BELONG"));
                        intent.putExtra("CREATED", object.getJSONObject("data").getString("CREATED"));
                        intent.putExtra("SUM1", object.getJSONObject("data").getString("SUM1"));
                        intent.putExtra("MEMBERID", object.getJSONObject("data").getString("MEMBERID"));
                        intent.putExtra("iscollection", object.getJSONObject("data").getString("iscollection"));
                        intent.putExtra("isattention", object.getJSONObject("data").getString("isattention"));
                        intent.putExtra("MEMBERID", object.getJSONObject("data").getString("MEMBERID"));
                        intent.putExtra("ID", object.getJSONObject("data").getString("ID"));
                        // NUM and isbay are read with getInt and passed as int extras; org.json's
                        // getInt also accepts a numeric string, so "2" and 2 both give 2.
                        intent.putExtra("NUM", object.getJSONObject("data").getInt("NUM"));
                        intent.putExtra("isbay", object.getJSONObject("data").getInt("isbay"));
                        startActivity(intent);
                    } else {
                        ToastUtil.showContent(getActivity(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("ZiangF" + "-教案详情", arg1);
                ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * List adapter for the recommended lesson plans. The row count is jiaoanjsondata's current
     * length; getItem returns null and getItemId 0, so callers must go through jiaoanjsondata by
     * position.
     */
    class JiaoAnAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jiaoanjsondata.length();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup arg2) {
            ViewHolderLL holder;
            // Recycled rows keep their ViewHolderLL in the view tag, so findViewById runs only
            // when a row is first inflated.
            if (view != null) {
                holder = (ViewHolderLL) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.jiaoan_item, null);
                holder = new ViewHolderLL();
                holder.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                holder.look_item_sg = (ImageView) view.findViewById(R.id.look_item_sg);
                holder.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                holder.look_item_jiaoan = (TextView) view.findViewById(R.id.look_item_jiaoan);
                view.setTag(holder);
            }
            try {
                holder.look_item_username.setText(jiaoanjsondata.getJSONObject(i).getString("NICK"));
                Utils.BJSloadImg(getActivity(), jiaoanjsondata.getJSONObject(i).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_content.setText(jiaoanjsondata.getJSONObject(i).getString("TITLE"));
                // Builds the download line as SUM3, 人下载, a spaced dot and BELONG; SUM3 "12" and
                // BELONG "X" give "12人下载  ·  X".
                holder.look_item_jiaoan.setText(jiaoanjsondata.getJSONObject(i).getString("SUM3") + "人下载" + "  ·  " +
                        jiaoanjsondata.getJSONObject(i).getString("BELONG"));
                holder.look_item_jiaoan.setVisibility(View.VISIBLE);
                // The icon is chosen by substring of FILE's name, checked in the order pdf, doc,
                // ppt, so "x.docx" gets the doc icon and "x.pptx" the ppt icon. A file name with
                // none of the three gets no icon.
                String file = jiaoanjsondata.getJSONObject(i).getString("FILE");
                // Takes the text after the last slash; with no slash, lastIndexOf returns -1 and
                // the whole string is used. For "files/plan.pdf" the name is "plan.pdf".
                String name = file.substring(file.lastIndexOf("/") + 1);
                if (name.contains("pdf")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawablepdf, null, null, null);
                } else if (name.contains("doc")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawabledoc, null, null, null);
                } else if (name.contains("ppt")) {
                    holder.look_item_jiaoan.setCompoundDrawables(drawableppt, null, null, null);
                } else {
                    // The icon is cleared here because a recycled row may still carry the previous
                    // row's icon.
                    holder.look_item_jiaoan.setCompoundDrawables(null, null, null, null);
                }
                // A new click listener replaces the old one on every bind, so a recycled row
                // always opens the row now at position i.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A logged-out tap shows the same login dialog as a lesson-plan banner
                            // and returns without opening the plan.
                            if (!Utils.isLogin()) {
                                final UIAlertView delDialog = new UIAlertView(getActivity(), "温馨提示", "请登录后预览或下载教案",
                                        "取消", "去登录");
                                delDialog.show();
                                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {

                                    @Override
                                    public void doLeft() {
                                        delDialog.dismiss();
                                    }

                                    @Override
                                    public void doRight() {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        delDialog.dismiss();
                                    }
                                });
                                return;
                            }
                            // WenZhangActivity gets the same extras from a list row as from
                            // base_jiaoanfindfind, so both paths open it in the same state.
                            Intent intent = new Intent(getActivity(), WenZhangActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type","HomePager");
                            intent.putExtra("FILE", jiaoanjsondata.getJSONObject(i).getString("FILE"));
                            intent.putExtra("TITLE", jiaoanjsondata.getJSONObject(i).getString("TITLE"));
                            intent.putExtra("NICK", jiaoanjsondata.getJSONObject(i).getString("NICK"));
                            intent.putExtra("AVATAR", jiaoanjsondata.getJSONObject(i).getString("AVATAR"));
                            intent.putExtra("CONTENT", jiaoanjsondata.getJSONObject(i).getString("CONTENT"));
                            intent.putExtra("BELONG", jiaoanjsondata.getJSONObject(i).getString("BELONG"));
                            intent.putExtra("CREATED", jiaoanjsondata.getJSONObject(i).getString("CREATED"));
                            intent.putExtra("SUM1", jiaoanjsondata.getJSONObject(i).getString("SUM1"));
                            intent.putExtra("MEMBERID", jiaoanjsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("iscollection", jiaoanjsondata.getJSONObject(i).getString("iscollection"));
                            intent.putExtra("isattention", jiaoanjsondata.getJSONObject(i).getString("isattention"));
                            intent.putExtra("MEMBERID", jiaoanjsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("ID", jiaoanjsondata.getJSONObject(i).getString("ID"));
                            intent.putExtra("NUM", jiaoanjsondata.getJSONObject(i).getInt("NUM"));
                            intent.putExtra("isbay", jiaoanjsondata.getJSONObject(i).getInt("isbay"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * Caches the views of one jiaoan_item row for JiaoAnAdapter.
     */
    class ViewHolderLL {
        TextView look_item_username;
        CircularImage look_item_pic;
        TextView look_item_content;
        TextView look_item_describe;
        TextView look_item_jiaoan;
        RelativeLayout look_item_zan_ll;
        ImageView look_item_sg;
    }

    /**
     * List adapter for the recommended articles. getItem returns null and getItemId 0; every
     * listener reads jsondata by captured position. Each bind sets the image grid, author, title,
     * relative time, like state, pin badge and three counts, then attaches grid-item, like and row
     * click listeners.
     */
    class LookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jsondata.length();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup arg2) {
            ViewHolder holder;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.look_item, null);
                holder = new ViewHolder();
                holder.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                holder.look_item_sg = (NoScrollGridView) view.findViewById(R.id.look_item_sg);
                holder.look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) view.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) view.findViewById(R.id.look_item_pl);
                holder.look_item_share = (TextView) view.findViewById(R.id.look_item_share);
                holder.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                holder.look_item_attention = (TextView) view.findViewById(R.id.look_item_attention);
                view.setTag(holder);
            }
            try {
                // IMAGE is a comma-separated URL list. One URL gives a single-column grid, more
                // give three columns; "a,b" splits into two URLs and shows two cells in a
                // three-column grid. A TYPE "4" row also passes its TEXT_ID and TITLE so its image
                // can open the video player.
                if (jsondata.getJSONObject(i).has("IMAGE")) {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    String[] url = jsondata.getJSONObject(i).getString("IMAGE").split(",");
                    if (url.length == 1) {
                        holder.look_item_sg.setNumColumns(1);
                    } else {
                        holder.look_item_sg.setNumColumns(3);
                    }
                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(url, "2", jsondata.getJSONObject(i).getString("TEXT_ID"), jsondata.getJSONObject(i).getString("TITLE")));
                    } else {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(url, "1","",""));
                    }
                } else {
                    // The grid is hidden when the row has no IMAGE, so a recycled row does not
                    // keep showing the previous row's images.
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                Utils.BJSloadImg(getActivity(), jsondata.getJSONObject(i).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                holder.look_item_content.setText((jsondata.getJSONObject(i).getString("TITLE")));
                // The line under the title shows Utils.getSJC applied to the row's CREATED and
                // Utils.getCurrentDate2().
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(i).getString("CREATED"), Utils.getCurrentDate2()));
                // islike "1" draws the liked icon with text colour #1db584; any other value draws
                // the unliked icon in #708090. Both branches set icon and colour, so recycled rows
                // are fully reset.
                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                    holder.look_item_zan.setCompoundDrawables(drawabledown, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                } else {
                    holder.look_item_zan.setCompoundDrawables(drawableup, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                // The like toggle needs a login, or it opens LoginActivity. It reads islike and
                // TYPE at tap time: a liked row calls an unlike request and an unliked row a like
                // request, TYPE "4" going to the video endpoints and any other TYPE to the text
                // ones. The view is not changed here; it updates when the reload after a success
                // rebuilds the list.
                holder.look_item_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Utils.isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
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
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A row with ZD "1" shows the pin badge and prefixes the title with spaces. This
                // must come after the title is first set above, since it overwrites that text. A
                // missing ZD or any other value hides the badge, which also resets recycled rows.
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
                // SUM1, SUM2 and SUM3 fill the look_item_zan, look_item_pl and look_item_share
                // counters.
                holder.look_item_zan.setText(jsondata.getJSONObject(i).getString("SUM1"));
                holder.look_item_pl.setText(jsondata.getJSONObject(i).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(i).getString("SUM3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set outside the binding try, so the grid gets a listener even if binding threw part
            // way. Tapping any image opens the same screen as tapping the row: TYPE "4" opens
            // WZShiPinActivity with TEXT_ID as both FILE and ID and BELONG fixed to 文章, other
            // types open DataActivity with the same extras base_textfind sends.
            holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
                    try {
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(getActivity(), WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "HomePager");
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
                            Intent intent = new Intent(getActivity(), DataActivity.class);
                            intent.putExtra("type", "HomePager");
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
                                if(jsondata.getJSONObject(i).has("IMAGE")){
                                    intent.putExtra("IMAGE",jsondata.getJSONObject(i).getString("IMAGE"));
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
            // Whole-row tap, routed the same way as a grid tap. In this path SUM1 for TYPE "4"
            // rows is read with getInt and put as an int extra, while the grid path puts it as a
            // String.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            Intent intent = new Intent(getActivity(), WZShiPinActivity.class);
                            Utils.putIntent(intent);
                            intent.putExtra("type", "HomePager");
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
                            Intent intent = new Intent(getActivity(), DataActivity.class);
                            intent.putExtra("type", "HomePager");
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
                                if(jsondata.getJSONObject(i).has("IMAGE")){
                                    intent.putExtra("IMAGE",jsondata.getJSONObject(i).getString("IMAGE"));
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
            return view;
        }
    }

    /**
     * Shared by LookAdapter rows and TentativeMoreAdapter cells; each adapter fills only its own
     * subset of these fields and reads back only that subset from recycled views.
     */
    class ViewHolder {
        TextView look_item_username;
        CircularImage look_item_pic;
        TextView look_item_content;
        TextView look_item_describe;
        TextView look_item_zan;
        TextView look_item_pl;
        TextView look_item_share;
        RelativeLayout look_item_zan_ll;
        NoScrollGridView look_item_sg;
        TextView look_item_attention;
        RoundAngleImageView tentative_more_img;
        TextView tentative_gif_img;
        ImageView guanchang_ic;
        TextView guangchang_item_guanzhu;
    }

    /**
     * Grid adapter for one article's images. array holds the split IMAGE URLs, type is "2" for
     * video rows and "1" for others, and video and title are passed to the player when a video
     * image is tapped.
     */
    class TentativeMoreAdapter extends BaseAdapter {
        String[] array;
        String type;
        String video;
        String title;
        public TentativeMoreAdapter(String[] url, String type,String video,String title) {
            this.array = url;
            this.type = type;
            this.video = video;
            this.title = title;
        }

        @Override
        public int getCount() {
            // 最多显示三张图片
            if (array.length < 3) {
                return array.length;
            }
            return 3;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup arg2) {
            ViewHolder holder;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                // Cells are inflated from wz_tiem and keep their holder in the view tag for reuse.
                view = View.inflate(getContext(), R.layout.wz_tiem, null);
                holder = new ViewHolder();
                holder.tentative_more_img = (RoundAngleImageView) view.findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img = (TextView) view.findViewById(R.id.tentative_gif_img);
                view.setTag(holder);
            }
            Utils.BJSloadImg(getActivity(), array[i], holder.tentative_more_img);
            // For type "2" the overlay TextView is shown and tapping the image opens
            // PlayVideoActivity with the row's TEXT_ID as VIDEO and its TITLE. For type "1" the
            // overlay is hidden and no image listener is set here.
            if (type.equals("2")) {
                holder.tentative_gif_img.setVisibility(View.VISIBLE);
                holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), PlayVideoActivity.class).putExtra("VIDEO", video).putExtra("TITLE", title));
                    }
                });
            } else {
                holder.tentative_gif_img.setVisibility(View.GONE);
            }
            return view;
        }
    }


    // 不保存实例状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Clears the static homepager only when it still refers to this instance, so a newer home page
     * keeps its handle after an older one is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homepager == this) {
            homepager = null;
        }
    }
}
