/*
 * Shows one comment, taken from the launching Intent's extras, above a list of its replies, and
 * lets the user like, reply to, report or delete entries and follow the comment's author. onCreate
 * fills the header from extras, then starts two independent GET requests: base_commentgetlist
 * loads the replies into hfjson, which PLAnswerAdapter and the item-click listener read by
 * position, and base_memberfindother loads the follow state and the author's title. Each reply,
 * like, unlike or delete request calls base_commentgetlist again on success, so the list is
 * reloaded from the server rather than patched locally. The shared HttpDialog dia is shown before
 * every request except base_memberfindother and dismissed in both callbacks. The header's like
 * state lives in islike and the follow state in isattention, both strings compared against "1" or
 * "0".
 */
package com.bralevex.ziang.pepe.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.dialog.PLAlertView;
import com.bralevex.ziang.pepe.pager.HomePager;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the extras COMMENT_ID, USERID, AVATAR, NICK, CREATEDATE, LIKESUM, CONTENT and islike from
 * its Intent. COMMENT_ID is the id sent by the list, header-reply and header-like requests, and
 * USERID is the author used for the profile screen and the follow requests.
 */
public class HFActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.login_back)
    RelativeLayout login_back;
    @ViewInject(R.id.look_item_pic)
    CircularImage look_item_pic;
    /**
     * For the header this only opens a sheet with the complaint item. Rows get their own sheet,
     * which can also offer delete.
     */
    @ViewInject(R.id.look_item_del)
    ImageView look_item_del;
    @ViewInject(R.id.look_item_username)
    TextView look_item_username;
    /**
     * Holds the header's like count text and, as its left compound drawable, the liked or unliked
     * icon. Tapping it sends a like or unlike for COMMENT_ID.
     */
    @ViewInject(R.id.comment_itme_zannum)
    TextView comment_itme_zannum;
    /**
     * Gets its click listener only inside base_memberfindother's success branch, so it does
     * nothing until that response arrives with status "200".
     */
    @ViewInject(R.id.isattention_btn)
    TextView isattention_btn;
    @ViewInject(R.id.comment_itme_time)
    TextView comment_itme_time;
    @ViewInject(R.id.comment_itme_content)
    TextView comment_itme_content;
    /**
     * Tapping this opens showdialog, which posts a reply to the header comment.
     */
    @ViewInject(R.id.activity_hfanswer_hf)
    LinearLayout activity_hfanswer_hf;
    /**
     * Rows come from PLAnswerAdapter. An item click opens a reply aimed at that row.
     */
    @ViewInject(R.id.activity_planswer_lv)
    NoScrollListView activity_planswer_lv;
    /**
     * Shows the number of entries in hfjson after each list load, e.g. "3条回复" for three replies.
     */
    @ViewInject(R.id.activity_hf_title)
    TextView activity_hf_title;
    /**
     * Filled from the ATTESTTITLE field of the member lookup, when that field is present.
     */
    @ViewInject(R.id.activity_hf_rz)
    TextView activity_hf_rz;
    /**
     * Has no data of its own. It reads hfjson directly, so it must be notified after hfjson is
     * reassigned.
     */
    PLAnswerAdapter plansweradapter;
    /**
     * Single loading dialog shared by all requests. Touches outside it do not cancel it, so it
     * stays up until a callback dismisses it.
     */
    HttpDialog dia;
    /**
     * Both icons are shared by the header and every row. Their bounds are set once in onCreate
     * because setCompoundDrawables draws a drawable at its existing bounds.
     */
    Drawable drawablezanoff;
    Drawable drawablezan;
    /**
     * islike starts as the Intent's islike extra and changes only when a header like or unlike
     * succeeds. isattention is set only by network callbacks.
     */
    String islike, isattention;
    /**
     * Reassigned with a fresh sheet each time the header or a row's menu icon is tapped. Only the
     * latest sheet is kept here.
     */
    private ActionSheetDialog actionSheetDialog;
    /**
     * Starts empty so getCount returns 0 before the first response. Loads replace the whole array
     * instead of editing it, and the adapter, item click and row listeners all index into whatever
     * array is current.
     */
    JSONArray hfjson = new JSONArray();

    /**
     * Setup order matters: the content view, then view injection, then the dialog and listeners.
     * Then the header is filled from extras, and only then are the two requests started that rely
     * on all of it.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hf);
        ViewUtils.inject(this);
        // Must exist before base_commentgetlist runs at the end of onCreate, since that method
        // shows it immediately.
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        //突破沉浸式状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only takes effect once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence
        // the flag first. The call exists only from API 21, which is why onCreate carries
        // @RequiresApi for LOLLIPOP.
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        // These five views share this activity's onClick switch. The follow button is wired
        // separately once its state is known.
        login_back.setOnClickListener(this);
        activity_hfanswer_hf.setOnClickListener(this);
        comment_itme_zannum.setOnClickListener(this);
        look_item_del.setOnClickListener(this);
        look_item_pic.setOnClickListener(this);

        // The header is filled only from extras and is not fetched from the server, so it shows
        // whatever the opening screen passed in.
        Utils.BJSloadImg(HFActivity.this, getIntent().getStringExtra("AVATAR"), look_item_pic);
        look_item_username.setText(getIntent().getStringExtra("NICK"));
        comment_itme_time.setText(Utils.getSJC(getIntent().getStringExtra("CREATEDATE"), Utils.getCurrentDate2()));
        comment_itme_zannum.setText(getIntent().getStringExtra("LIKESUM"));
        comment_itme_content.setText(getIntent().getStringExtra("CONTENT"));
        // Keeps the raw string; "0" selects like and anything else selects unlike in onClick.
        islike = getIntent().getStringExtra("islike");
        plansweradapter = new PLAnswerAdapter();
        // Attached while hfjson is still empty, so the list shows no rows until
        // base_commentgetlist replaces hfjson and notifies the adapter.
        activity_planswer_lv.setAdapter(plansweradapter);

        drawablezanoff = getResources().getDrawable(R.mipmap.zan_ic);
        // Without these bounds setCompoundDrawables would draw the icon at zero size. Intrinsic
        // width and height give its natural size.
        drawablezanoff.setBounds(0, 0, drawablezanoff.getIntrinsicWidth(), drawablezanoff.getIntrinsicHeight());
        drawablezan = getResources().getDrawable(R.mipmap.zan_green);
        drawablezan.setBounds(0, 0, drawablezan.getIntrinsicWidth(), drawablezan.getIntrinsicHeight());
        // Only "1" swaps in the drawablezan icon. Any other value leaves whatever icon the layout
        // already gives the view.
        if (islike.equals("1")) {
            comment_itme_zannum.setCompoundDrawables(drawablezan, null, null, null);
        }

        // position indexes the current hfjson. The tapped row's NICK and CONTENT become the target
        // of a reply through showHFdialog.
        activity_planswer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    showHFdialog(hfjson.getJSONObject(position).getString("NICK"), hfjson.getJSONObject(position).getString("CONTENT"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The two requests run independently and may finish in either order. Only the list request
        // shows dia.
        base_commentgetlist();
        base_memberfindother();
    }

    /**
     * Routes clicks for the five header views registered in onCreate; any other id falls through
     * without action.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.look_item_pic:
                // Opens the header author's profile, passing the USERID extra through.
                intent = new Intent(HFActivity.this, PersonDataActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("USERID", getIntent().getStringExtra("USERID"));
                startActivity(intent);
                break;
            case R.id.login_back:
                finish();
                break;
            case R.id.comment_itme_zannum:
                // The icon and islike switch only once the server accepts the request. The like
                // count text on this header is never changed here; a successful request also
                // reloads the reply list.
                if (islike.equals("0")) {
                    base_awesomecreat(getIntent().getStringExtra("COMMENT_ID"));
                } else {
                    base_awesomedel(getIntent().getStringExtra("COMMENT_ID"));
                }
                break;
            case R.id.look_item_del:
                // The header sheet never offers delete, unlike the per-row sheet built in getView.
                init_upload_image_Dialog();
                break;
            case R.id.activity_hfanswer_hf:
                showdialog();
                break;
        }
    }

    //投诉有用dialog初始化
    private void init_upload_image_Dialog() {
        // builder() returns the configured sheet, which is stored so the item listener runs
        // against this instance. Cancel and outside touches both close it without action.
        actionSheetDialog = new ActionSheetDialog(HFActivity.this).builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("投诉举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The complaint screen receives the header's COMMENT_ID as id, type "2", the label
                // and the author's NICK: the same four extras the per-row complaint sends.
                Intent intent = new Intent(HFActivity.this, FComplaintActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("id", getIntent().getStringExtra("COMMENT_ID"));
                intent.putExtra("type", "2");
                intent.putExtra("typename", "评论");
                intent.putExtra("username", getIntent().getStringExtra("NICK"));
                startActivity(intent);
            }
        });
        actionSheetDialog.show();
    }

    /**
     * Opens a text dialog for replying to the header comment itself, which goes through
     * base_commentcreat.
     */
    private void showdialog() {
        final PLAlertView delDialog = new PLAlertView(HFActivity.this, "写回复", "回复 ta", "取消", "确定");
        delDialog.show();
        delDialog.setClicklistener(new PLAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                // The left button only closes the dialog; nothing is sent.
                delDialog.dismiss();
            }

            @Override
            public void doRight(String et_input) {
                // Empty input is rejected first, then input that Utils.containsEmoji flags. The
                // dialog closes before the request is sent, and the success path dismisses it
                // again.
                if (et_input.equals("")) {
                    ToastUtil.showContent(HFActivity.this, "写点东西吧!");
                } else if (Utils.containsEmoji(et_input)) {
                    ToastUtil.showContent(HFActivity.this, "不支持发送表情!");
                } else {
                    delDialog.dismiss();
                    base_commentcreat(et_input, delDialog);
                }
            }
        });
    }

    /**
     * Like showdialog but aimed at one reply. name is shown in the title and forwarded, along with
     * content, to base_commentcreatHF.
     */
    private void showHFdialog(final String name, final String content) {
        final PLAlertView delDialog = new PLAlertView(HFActivity.this, "回复" + name, "回复 ta", "取消", "确定");
        delDialog.show();
        delDialog.setClicklistener(new PLAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                delDialog.dismiss();
            }

            @Override
            public void doRight(String et_input) {
                // Same checks as showdialog: empty input and input flagged by Utils.containsEmoji
                // are rejected with a toast and the dialog stays open.
                if (et_input.equals("")) {
                    ToastUtil.showContent(HFActivity.this, "写点东西吧!");
                } else if (Utils.containsEmoji(et_input)) {
                    ToastUtil.showContent(HFActivity.this, "不支持发送表情!");
                } else {
                    delDialog.dismiss();
                    base_commentcreatHF(content, name, et_input, delDialog);
                }
            }
        });
    }

    //获取回复列表
    private void base_commentgetlist() {
        // Fetches the replies under COMMENT_ID and rebuilds the list. Every successful write
        // method calls this again to refresh the view.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("COMMENT_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        // Only page 1 with a count of 200 is ever requested, so at most 200 replies are asked for
        // and there is no paging.
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "200");
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentgetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---获取回复", responseInfo.result);
                JSONObject objectresult = null;
                try {
                    objectresult = new JSONObject(responseInfo.result);
                    // "200" replaces hfjson with data. "500" is treated as no replies and shows
                    // "0条回复". Any other status leaves the old list and title as they were, with no
                    // message.
                    if ("200".equals(objectresult.getString("status"))) {
                        hfjson = objectresult.getJSONArray("data");
                        // The title counts the new array, e.g. a data array of 3 entries gives
                        // "3条回复".
                        activity_hf_title.setText(hfjson.length() + "条回复");
                        plansweradapter.notifyDataSetChanged();
                    } else if ("500".equals(objectresult.getString("status"))) {
                        hfjson = new JSONArray();
                        activity_hf_title.setText(hfjson.length() + "条回复");
                        plansweradapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try block, so the dialog closes even when the body is not valid
                // JSON or lacks a status.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-获取回复", s);
                ToastUtil.showContent(HFActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //回复评论
    private void base_commentcreat(String content, final PLAlertView delDialog) {
        // Posts a plain reply to the header comment: id is COMMENT_ID, and no type, text or name
        // is sent, unlike base_commentcreatHF on the same endpoint.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("COMMENT_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentcreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---回复评论", responseInfo.result);
                JSONObject objectresult = null;
                try {
                    objectresult = new JSONObject(responseInfo.result);
                    if ("200".equals(objectresult.getString("status"))) {
                        delDialog.dismiss();
                        base_commentgetlist();
                    } else {
                        // On any non-"200" status the server's msg is shown and the list is not
                        // reloaded.
                        ToastUtil.showContent(HFActivity.this, objectresult.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-回复评论", s);
                ToastUtil.showContent(HFActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //删除评论
    private void base_commentdel(String comment_id) {
        // Takes the row's own COMMENT_ID, not the header's. It is reached only from a row's sheet
        // when that row belongs to the current user.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", comment_id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentdel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---删除评论", responseInfo.result);
                JSONObject objectresult = null;
                try {
                    objectresult = new JSONObject(responseInfo.result);
                    if ("200".equals(objectresult.getString("status"))) {
                        // A successful delete reloads the list, which is how the removed row and
                        // the new count appear.
                        base_commentgetlist();
                    } else {
                        ToastUtil.showContent(HFActivity.this, objectresult.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-删除评论", s);
                ToastUtil.showContent(HFActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //评论点赞
    private void base_awesomecreat(String id) {
        // Serves both the header and the rows. Which one is being liked is told only by comparing
        // id with the header's COMMENT_ID.
        dia.show();
        // Example: if the header's COMMENT_ID is "42", a call with "42" is the header and gets its
        // icon and islike updated. A row's "57" is not, and that row changes only through the list
        // reload. A null id counts as not the header.
        final boolean isHeader = id != null && id.equals(getIntent().getStringExtra("COMMENT_ID"));
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_awesomecreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---评论点赞", responseInfo.result);
                JSONObject objectresult = null;
                try {
                    objectresult = new JSONObject(responseInfo.result);
                    if ("200".equals(objectresult.getString("status"))) {
                        if (isHeader) {
                            comment_itme_zannum.setCompoundDrawables(drawablezan, null, null, null);
                            islike = "1";
                        }
                        // Reloads on success whether or not the header matched, so row icons pick
                        // up the server's new islike values.
                        base_commentgetlist();
                    } else {
                        ToastUtil.showContent(HFActivity.this, objectresult.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-评论点赞", s);
                ToastUtil.showContent(HFActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //取消评论点赞
    private void base_awesomedel(String id) {
        // Mirror of base_awesomecreat on the unlike endpoint; on a header match it restores
        // drawablezanoff and sets islike to "0".
        dia.show();
        final boolean isHeader = id != null && id.equals(getIntent().getStringExtra("COMMENT_ID"));
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_awesomedel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---评论点赞", responseInfo.result);
                JSONObject objectresult = null;
                try {
                    objectresult = new JSONObject(responseInfo.result);
                    if ("200".equals(objectresult.getString("status"))) {
                        if (isHeader) {
                            comment_itme_zannum.setCompoundDrawables(drawablezanoff, null, null, null);
                            islike = "0";
                        }
                        // The row icon flips only once this reload returns, since getView reads
                        // islike from the fresh data.
                        base_commentgetlist();
                    } else {
                        ToastUtil.showContent(HFActivity.this, objectresult.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-评论点赞", s);
                ToastUtil.showContent(HFActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //获取用户信息
    private void base_memberfindother() {
        // Looks up the comment author (memberid) as seen by the current user (userid). It shows no
        // loading dialog.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("memberid", getIntent().getStringExtra("USERID"));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfindother, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---信息", responseInfo.result);
                JSONObject objectresult;
                try {
                    objectresult = new JSONObject(responseInfo.result);
                    if ("200".equals(objectresult.getString("status"))) {
                        // Read before ATTESTTITLE is checked, so the follow button is set even
                        // when the title is absent.
                        isattention = objectresult.getJSONObject("data").getString("isattention");
                        // When ATTESTTITLE is missing, activity_hf_rz keeps its layout text. When
                        // it equals "无", "未认证" is shown instead of the value.
                        if (objectresult.getJSONObject("data").has("ATTESTTITLE")) {
                            if (objectresult.getJSONObject("data").getString("ATTESTTITLE").equals("无")) {
                                activity_hf_rz.setText("未认证");
                            } else {
                                activity_hf_rz.setText(objectresult.getJSONObject("data").getString("ATTESTTITLE"));
                            }
                        }
                        if (isattention.equals("1")) {
                            isattention_btn.setText("已关注");
                        } else {
                            isattention_btn.setText("关注");
                        }
                        // The listener reads isattention at tap time, not the value captured here.
                        // So after a follow or unfollow callback updates the field, the next tap
                        // picks the opposite request.
                        isattention_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isattention.equals("1")) {
                                    base_attentiondel();
                                } else {
                                    base_attentioncreat();
                                }
                            }
                        });
                    } else {
                        // A non-"200" status shows msg and leaves the follow button without a
                        // listener.
                        ToastUtil.showContent(HFActivity.this, objectresult.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-信息", s);
                ToastUtil.showContent(HFActivity.this, "请求异常，请稍后重试");
            }
        });
    }

    //关注
    private void base_attentioncreat() {
        // Follows the comment's author. The button text and isattention change only after a "200"
        // reply.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        // Here userid takes the USERID extra and memberid takes the current user. That is the
        // reverse of base_memberfindother, which sends the USERID extra as memberid.
        params.addQueryStringParameter("userid", getIntent().getStringExtra("USERID"));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---关注", responseInfo.result);
                JSONObject objectresult;
                try {
                    objectresult = new JSONObject(responseInfo.result);
                    if ("200".equals(objectresult.getString("status"))) {
                        // Calls base_textgetlist on the static HomePager.homepager instance before
                        // updating the local state.
                        HomePager.homepager.base_textgetlist();
                        isattention = "1";
                        isattention_btn.setText("已关注");
                    } else {
                        ToastUtil.showContent(HFActivity.this, objectresult.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-关注", s);
                ToastUtil.showContent(HFActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    //取消关注
    private void base_attentiondel() {
        // Sends the same userid and memberid layout as base_attentioncreat, on the unfollow
        // endpoint.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("userid", getIntent().getStringExtra("USERID"));
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消关注", responseInfo.result);
                JSONObject objectresult;
                try {
                    objectresult = new JSONObject(responseInfo.result);
                    if ("200".equals(objectresult.getString("status"))) {
                        // Same sequence as a successful follow, ending with isattention "0" and
                        // the button reading "关注".
                        HomePager.homepager.base_textgetlist();
                        isattention = "0";
                        isattention_btn.setText("关注");
                    } else {
                        ToastUtil.showContent(HFActivity.this, objectresult.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-取消关注", s);
                ToastUtil.showContent(HFActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Builds each reply row straight from hfjson by position. getItem and getItemId return
     * placeholders, so callers such as the item-click listener read hfjson by position instead.
     */
    class PLAnswerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Follows whatever array hfjson currently holds. A reassignment shows up only after
            // notifyDataSetChanged.
            return hfjson.length();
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
            // A new row is inflated on every call, so the incoming convertView is never reused and
            // each row's listeners are bound fresh.
            convertView = View.inflate(HFActivity.this, R.layout.planswer_item, null);
            CircularImage planswer_item_pic = (CircularImage) convertView.findViewById(R.id.look_item_pic);
            TextView planswer_item_username = (TextView) convertView.findViewById(R.id.look_item_username);
            TextView planswer_item_time = (TextView) convertView.findViewById(R.id.comment_itme_time);
            TextView planswer_content = (TextView) convertView.findViewById(R.id.comment_itme_content);
            TextView planswer_item_zansum = (TextView) convertView.findViewById(R.id.look_item_likesum);
            TextView planswer_item_hfnum = (TextView) convertView.findViewById(R.id.planswer_item_hfnum);
            ImageView look_itme_del = (ImageView) convertView.findViewById(R.id.look_item_del);
            // The reply-count view in this shared row layout is hidden for every row here.
            planswer_item_hfnum.setVisibility(View.GONE);
            // If any key is missing, the JSONException stops filling at that point and the row is
            // returned with only the earlier fields set.
            try {
                Utils.BJSloadImg(HFActivity.this, hfjson.getJSONObject(position).getString("AVATAR"), planswer_item_pic);
                planswer_item_username.setText(hfjson.getJSONObject(position).getString("NICK"));
                planswer_item_time.setText(Utils.getSJC(hfjson.getJSONObject(position).getString("CREATEDATE"), Utils.getCurrentDate2()));
                // Rows carrying TYPE are replies to another reply and are drawn as TEXT, then
                // @NAME, then a full-width colon and CONTENT, styled by spanString.
                if (hfjson.getJSONObject(position).has("TYPE")) {
                    spanString(hfjson.getJSONObject(position).getString("TEXT") + " @" + hfjson.getJSONObject(position).getString("NAME") + "： " + hfjson.getJSONObject(position).getString("CONTENT"), planswer_content);
                } else {
                    planswer_content.setText(hfjson.getJSONObject(position).getString("CONTENT"));
                }
                planswer_item_zansum.setText(hfjson.getJSONObject(position).getString("LIKESUM"));

                // Opens the profile of this row's author. If USERID is missing the screen still
                // opens, just without that extra.
                planswer_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HFActivity.this, PersonDataActivity.class);
                        Utils.putIntent(intent);
                        try {
                            intent.putExtra("USERID", hfjson.getJSONObject(position).getString("USERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });

                // "0" selects drawablezanoff and any other value drawablezan, the same icons the
                // header uses.
                if (hfjson.getJSONObject(position).getString("islike").equals("0")) {
                    planswer_item_zansum.setCompoundDrawables(drawablezanoff, null, null, null);
                } else {
                    planswer_item_zansum.setCompoundDrawables(drawablezan, null, null, null);
                }
                // islike is read again at tap time from the current hfjson, so a tap after a
                // reload acts on the server's latest state.
                planswer_item_zansum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (hfjson.getJSONObject(position).getString("islike").equals("0")) {
                                base_awesomecreat(hfjson.getJSONObject(position).getString("COMMENT_ID"));
                            } else {
                                base_awesomedel(hfjson.getJSONObject(position).getString("COMMENT_ID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Each tap builds a new sheet with the complaint item first, then adds delete only
                // when it applies.
                look_itme_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheetDialog = new ActionSheetDialog(HFActivity.this).builder();
                        actionSheetDialog.setCancelable(true);
                        actionSheetDialog.setCanceledOnTouchOutside(true);
                        actionSheetDialog.addSheetItem("投诉举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(HFActivity.this, FComplaintActivity.class);
                                Utils.putIntent(intent);
                                try {
                                    intent.putExtra("id", hfjson.getJSONObject(position).getString("COMMENT_ID"));
                                    intent.putExtra("username", hfjson.getJSONObject(position).getString("NICK"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("type", "2");
                                intent.putExtra("typename", "评论");
                                startActivity(intent);
                            }
                        });
                        try {
                            // Delete is offered only when this row's USERID equals the stored
                            // USER_ID, i.e. the current user wrote it.
                            if (hfjson.getJSONObject(position).getString("USERID").equals(PreferenceUtil.getString("USER_ID", ""))) {
                                actionSheetDialog.addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        try {
                                            // Deletes by the row's COMMENT_ID through
                                            // base_commentdel, which reloads the list on success.
                                            base_commentdel(hfjson.getJSONObject(position).getString("COMMENT_ID"));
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

    private void spanString(String strtext, TextView planswer_content) {
        SpannableString spstr = new SpannableString(strtext);
        Log.e("Ziang", "" + strtext.indexOf("@"));
        Log.e("Ziang", "" + strtext.indexOf("："));
        // The end index searches for the full-width "：" starting from the "@", so a colon earlier
        // in the text cannot end the span.
        spstr.setSpan(new ForegroundColorSpan(Color.parseColor("#085087")), strtext.indexOf("@"), strtext.indexOf("：", strtext.indexOf("@")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold range is fixed at the first five characters, whatever the length of TEXT.
        spstr.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        planswer_content.setText(spstr);
    }

    /**
     * Posts a reply to a specific reply. content is the quoted reply's text, name its author and
     * text the user's input, so the parameter names and request keys cross over.
     */
    private void base_commentcreatHF(String content, final String name, String text, final PLAlertView delDialog) {
        dia.show();
        RequestParams params = new RequestParams();
        // id is still the header's COMMENT_ID, so the new entry is listed under the header
        // comment. The replied-to entry is identified only by the text and name values.
        params.addQueryStringParameter("id", getIntent().getStringExtra("COMMENT_ID"));
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("content", text);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        // The quoted text goes out as text and the author as name. Rows with TYPE are later drawn
        // from TEXT and NAME keys through spanString.
        params.addQueryStringParameter("text", content);
        params.addQueryStringParameter("name", name);
        params.addQueryStringParameter("type", "1");//type，表示是干什么的，1表示评论回复别人的评论。
        params.addQueryStringParameter("liexing", "5");//liexing，表示是从哪一张列表发起的。
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_commentcreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---回复评论", responseInfo.result);
                JSONObject objectresult = null;
                try {
                    objectresult = new JSONObject(responseInfo.result);
                    if ("200".equals(objectresult.getString("status"))) {
                        // Dismisses the input dialog again after doRight already did, then reloads
                        // so the new reply appears.
                        delDialog.dismiss();
                        base_commentgetlist();
                    } else {
                        ToastUtil.showContent(HFActivity.this, objectresult.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-回复评论", s);
                ToastUtil.showContent(HFActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
