/*
 * Shows the signed-in user's invitation code, two invitation counts and a list of invited members,
 * and lets the user copy or share the code. onCreate injects the views, fills the code from the
 * "YQM" preference, then starts two GET requests: base_memberfind fills the two count fields and
 * base_memberfindbyyqm fills the list. Each of the three share targets in the bottom sheet calls
 * base_memberchangeyqzs, and when that returns status "200" it reruns base_memberfind so the
 * counts refresh. Every response is JSON whose "status" is compared with the string "200"; any
 * other status shows the server's "msg" in a toast.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请
 **/
public class InvitationActivity extends Activity implements View.OnClickListener {
    /**
     * Progress dialog that only base_memberfind shows; both of that request's callbacks dismiss
     * it, and the other requests run without it.
     */
    HttpDialog dia;
    /**
     * Screen height in pixels, read in onCreate and passed to the share sheet as its height.
     */
    public int screenHeight;

    @ViewInject(R.id.activity_invitation_back)
    public RelativeLayout activity_invitation_back;

    @ViewInject(R.id.activity_invitation_yqm)
    public TextView activity_invitation_yqm;
    @ViewInject(R.id.activity_invitation_fzyqm)
    public TextView activity_invitation_fzyqm;

    @ViewInject(R.id.activity_invitation_yqcg)
    public TextView activity_invitation_yqcg;
    @ViewInject(R.id.activity_invitation_yqzs)
    public TextView activity_invitation_yqzs;

    @ViewInject(R.id.activity_invitation_share)
    public TextView activity_invitation_share;

    @ViewInject(R.id.activity_invitation_lv)
    public ListView activity_invitation_lv;

    @ViewInject(R.id.activity_invitation_lvnull)
    public TextView activity_invitation_lvnull;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // Must run after setContentView so the @ViewInject fields are bound to views in the
        // inflated layout before the listeners below are attached.
        ViewUtils.inject(this);
        //修改状态栏颜色
        Window window = getWindow();
        // Let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The flag above must be added before the colour is set, and setStatusBarColor needs API
        // 21, which matches the LOLLIPOP annotation on this method.
        window.setStatusBarColor(Color.parseColor("#1db584"));

        activity_invitation_back.setOnClickListener(this);

        activity_invitation_fzyqm.setOnClickListener(this);
        activity_invitation_share.setOnClickListener(this);


        // Shows an empty string when no code is saved; the same preference is sent as "yqm" by
        // base_memberfindbyyqm.
        activity_invitation_yqm.setText(PreferenceUtil.getString("YQM", ""));

        // The dialog must exist before base_memberfind is called at the end of onCreate, because
        // that method shows it at once.
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Used later by showShare, so it has to be set before any share click can happen.
        screenHeight = dm.heightPixels;//获取屏幕高度

        // The two requests run independently and may finish in either order; each one updates
        // different views.
        base_memberfind();
        base_memberfindbyyqm();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_invitation_back:

                finish();

                break;

            case R.id.activity_invitation_fzyqm:
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown rather than the preference, so the clipboard
                // matches what the user sees.
                cm.setText(activity_invitation_yqm.getText().toString());
                ToastUtil.showContent(this, "已复制到剪贴板！");
                break;

            case R.id.activity_invitation_share:
                showShare(this);
                break;
        }
    }

    /**
     * 我的邀请信息统计
     **/
    private void base_memberfind() {
        // The same USER_ID value is sent as both "userid" and "memberid"; "Ziang" carries the
        // value from Utils.getrandom().
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_memberfind,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.e("ZiangS---获取用户信息", info.result);
                        try {
                            JSONObject js = new JSONObject(info.result);
                            // On "200", data.YQRS goes into the yqcg field and data.YQCS into the
                            // yqzs field. A missing key throws JSONException, which is caught, and
                            // the counts keep their old text.
                            if ("200".equals(js.getString("status"))) {

                                activity_invitation_yqcg.setText(js.getJSONObject("data").getString("YQRS"));
                                activity_invitation_yqzs.setText(js.getJSONObject("data").getString("YQCS"));


                            } else {
                                ToastUtil.showContent(InvitationActivity.this, js.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Placed after the try/catch so the dialog closes on success, on a non-200
                        // status and on a parse error alike.
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-获取用户信息", s);
                        ToastUtil.showContent(InvitationActivity.this, "请求异常，请稍后重试");
                        // A network failure also closes the dialog, so it never stays on screen
                        // after this request ends.
                        dia.dismiss();

                    }
                });
    }


    /**
     * 分享弹出框
     **/
    public void showShare(final Context context) {
        // The sheet layout is inflated anew on every call, so listeners are attached to fresh
        // views each time.
        View view = View.inflate(context, R.layout.share_dialog, null);

        TextView share_dialog_close = (TextView) view.findViewById(R.id.playvideo_add_close);
        LinearLayout share_wx = (LinearLayout) view.findViewById(R.id.share_wx);
        LinearLayout share_qq = (LinearLayout) view.findViewById(R.id.share_qq);
        LinearLayout share_wb = (LinearLayout) view.findViewById(R.id.share_wb);
        LinearLayout share_downapk = (LinearLayout) view.findViewById(R.id.share_downapk);
        final BottomSheetDialog bottomInterPasswordDialog = new BottomSheetDialog(context);

        // The sheet is as tall as the screen, animates in and out over 200 ms each, and can be
        // cancelled.
        bottomInterPasswordDialog.heightParam(screenHeight)
                .contentView(view).inDuration(200).outDuration(200)
                .cancelable(true).show();

        share_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomInterPasswordDialog.dismiss();
            }
        });

        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message embeds the code as displayed; for example a shown code "AB12" gives
                // "请填写我的邀请码AB12,可以获得积分咧".
                Utils.showShareapptitle(Wechat.NAME, context, "请填写我的邀请码" + activity_invitation_yqm.getText().toString() + ",可以获得积分咧");

                bottomInterPasswordDialog.dismiss();
                // Called right after Utils.showShareapptitle returns, so the server-side count
                // update and the refresh of the counts follow each tap on this target.
                base_memberchangeyqzs();

            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.showShareapptitle(QQ.NAME, context, "请填写我的邀请码" + activity_invitation_yqm.getText().toString() + ",可以获得积分咧");

                bottomInterPasswordDialog.dismiss();
                base_memberchangeyqzs();

            }
        });
        share_downapk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed download link to the clipboard; unlike the other three targets,
                // it does not call base_memberchangeyqzs.
                cm.setText("http://www.app.example/file/appstory/download.html");
                ToastUtil.showContent(context, "已复制到剪贴板！");
                bottomInterPasswordDialog.dismiss();

            }
        });
        share_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This target shares to WechatMoments.NAME, with the same message as the other
                // share targets.
                Utils.showShareapptitle(WechatMoments.NAME, context, "请填写我的邀请码" + activity_invitation_yqm.getText().toString() + ",可以获得积分咧");

                bottomInterPasswordDialog.dismiss();
                base_memberchangeyqzs();

            }
        });


    }

    /**
     * 更改被邀请人数
     **/
    private void base_memberchangeyqzs() {
        // Runs without the progress dialog; only "userid" and the random value are sent.
        RequestParams params = new RequestParams();

        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_memberchangeyqzs,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.e("ZiangS---修改邀请总数", info.result);
                        try {
                            JSONObject js = new JSONObject(info.result);
                            if ("200".equals(js.getString("status"))) {

                                // Refetches the counts, which shows dia again until that request
                                // ends.
                                base_memberfind();

                            } else {
                                ToastUtil.showContent(InvitationActivity.this, js.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-修改邀请总数", s);
                        ToastUtil.showContent(InvitationActivity.this, "请求异常，请稍后重试");
                    }
                });
    }


    /**
     * 邀请成功的
     **/
    private void base_memberfindbyyqm() {
        RequestParams params = new RequestParams();
        // Looks up invited members by the stored invitation code; an empty preference sends an
        // empty "yqm".
        params.addQueryStringParameter("yqm", PreferenceUtil.getString("YQM", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_memberfindbyyqm,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.e("ZiangS---邀请成功的", info.result);
                        try {
                            JSONObject js = new JSONObject(info.result);
                            if ("200".equals(js.getString("status"))) {

                                // The adapter is set and the empty-list view hidden only when
                                // "data" has at least one entry; with an empty array both keep
                                // their current state.
                                if (js.getJSONArray("data").length() != 0) {
                                    // The adapter keeps a reference to the parsed array and reads
                                    // each row from it on demand.
                                    MEMBERFINDBYYQM MEMBERFINDBYYQM = new MEMBERFINDBYYQM(js.getJSONArray("data"));
                                    activity_invitation_lv.setAdapter(MEMBERFINDBYYQM);
                                    activity_invitation_lvnull.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.showContent(InvitationActivity.this, js.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-邀请成功的", s);
                        ToastUtil.showContent(InvitationActivity.this, "请求异常，请稍后重试");
                    }
                });
    }


    /**
     * 邀请成功的列表
     **/
    class MEMBERFINDBYYQM extends BaseAdapter {
        /**
         * The response's "data" array; getCount returns its length, so one row is shown per
         * element.
         */
        JSONArray jsonarray;

        public MEMBERFINDBYYQM(JSONArray jsonarray) {
            this.jsonarray = jsonarray;
        }

        @Override
        public int getCount() {
            return jsonarray.length();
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
            // Each row is inflated anew and filled from the array element at position.
            View v = View.inflate(InvitationActivity.this, R.layout.memberfindbyyqm_item, null);
            TextView memberfindbyyqm_item_name = (TextView) v.findViewById(R.id.memberfindbyyqm_item_name);
            TextView memberfindbyyqm_item_num = (TextView) v.findViewById(R.id.memberfindbyyqm_item_num);

            try {
                // A row whose element has no "NICK" key throws JSONException, which is caught, and
                // the name keeps the layout's text.
                memberfindbyyqm_item_name.setText(jsonarray.getJSONObject(position).getString("NICK"));

            } catch (JSONException e) {
                e.printStackTrace();
            }


            return v;
        }
    }
}
