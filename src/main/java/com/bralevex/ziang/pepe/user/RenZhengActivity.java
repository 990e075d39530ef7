/*
 * Shows the user's certification entry rows and decides which ones can be tapped, based on the
 * user's certification list from the server. onCreate fills the injected views, colours the status
 * bar and wires the back and qita rows. It then shows the progress dialog and calls
 * base_attestgetlist. The response replaces jsonArray and attaches click listeners. If the list is
 * empty, all three certification rows get one; otherwise only the row matching the first record's
 * TYPE (0, 1 or 2) does. onClick reads that same first record to choose the "type" extra or the
 * detail extras passed to TiJiaoRenZhengActivity.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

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
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenZhengActivity extends Activity implements View.OnClickListener {

    /**
     * Progress dialog that stays up for the whole list request; each callback dismisses it.
     */
    HttpDialog dia;

    @ViewInject(R.id.user_data_back)
    public RelativeLayout user_data_back;
    @ViewInject(R.id.user_updata_nickname)
    public RelativeLayout user_updata_nickname;
    @ViewInject(R.id.user_data_renzheng)
    public RelativeLayout user_data_renzheng;
    @ViewInject(R.id.user_data_yundongyuan)
    public RelativeLayout user_data_yundongyuan;
    @ViewInject(R.id.user_data_qita)
    public RelativeLayout user_data_qita;
    /**
     * Holds the "data" array from the last successful list response, and only index 0 is ever
     * read. It starts empty, so until the request succeeds onClick treats the user as having no
     * record.
     */
    JSONArray jsonArray = new JSONArray();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_zheng);
        // Must run after setContentView so the @ViewInject fields are filled before the listeners
        // below are set on them.
        ViewUtils.inject(this);

        Window window = getWindow();
        // setStatusBarColor only takes effect with this flag set, and it needs API 21, which is
        // why onCreate carries @RequiresApi.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        // Only back and qita are wired here; the other three rows get their listeners in
        // base_attestgetlist's success callback.
        user_data_back.setOnClickListener(this);
        user_data_qita.setOnClickListener(this);

        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);

        base_attestgetlist();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_data_back:
                finish();
                break;
            case R.id.user_updata_nickname:
                // No record yet means a fresh submission with type 0. This row is only clickable
                // when the list is empty or the first record has TYPE 0.
                if (jsonArray.length() == 0) {
                    startActivity(new Intent(this, TiJiaoRenZhengActivity.class).putExtra("type", 0));
                } else {
                    Intent intent = new Intent(this, TiJiaoRenZhengActivity.class);
                    // If any of these keys is missing, getString throws and the exception is
                    // logged. The activity still starts, carrying only the extras copied before
                    // the missing key.
                    try {
                        intent.putExtra("STATUS", jsonArray.getJSONObject(0).getString("STATUS"));
                        intent.putExtra("IDCARD", jsonArray.getJSONObject(0).getString("IDCARD"));
                        intent.putExtra("IMAGE2", jsonArray.getJSONObject(0).getString("IMAGE2"));
                        intent.putExtra("IMAGE1", jsonArray.getJSONObject(0).getString("IMAGE1"));
                        intent.putExtra("TYPE", jsonArray.getJSONObject(0).getString("TYPE"));
                        intent.putExtra("NAME", jsonArray.getJSONObject(0).getString("NAME"));
                        // REASON is optional and is added only when the record has it.
                        if (jsonArray.getJSONObject(0).has("REASON")){
                            intent.putExtra("REASON", jsonArray.getJSONObject(0).getString("REASON"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
                break;
            case R.id.user_data_renzheng:
                startActivity(new Intent(this, TiJiaoRenZhengActivity.class).putExtra("type", 1));
                break;
            case R.id.user_data_yundongyuan:
                startActivity(new Intent(this, TiJiaoRenZhengActivity.class).putExtra("type", 2));
                break;
            case R.id.user_data_qita:
                if (jsonArray.length() == 0) {
                    ToastUtil.showContent(RenZhengActivity.this, "请先认证教师！");
                } else {
                    try {
                        // Only a TYPE 0 record is checked for STATUS; any value other than 2 shows
                        // the toast and stops. For example, TYPE 0 with STATUS 1 is blocked, while
                        // TYPE 0 with STATUS 2, or any TYPE 1 record, goes on to start with type
                        // 3.
                        if (jsonArray.getJSONObject(0).getInt("TYPE") == 0){
                            if (jsonArray.getJSONObject(0).getInt("STATUS") != 2) {
                                ToastUtil.showContent(RenZhengActivity.this, "请先认证教师！");
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        // If TYPE or STATUS can't be read as an int, the exception is logged and
                        // the code still falls through to start the activity.
                        e.printStackTrace();
                    }
                    startActivity(new Intent(this, TiJiaoRenZhengActivity.class).putExtra("type", 3));
                }
                break;
        }
    }

    /**
     * 获取认证列表
     */
    private void base_attestgetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        // The stored user id is used, or an empty string when none is saved (for example after
        // logout in SettingActivity).
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        // The request is asynchronous, so the callbacks run after onCreate has returned; until
        // then no certification row has a listener.
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attestgetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---获取认证", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Any status other than the string "200" leaves jsonArray and the listeners
                    // unchanged, and the dialog is still dismissed.
                    if ("200".equals(object.getString("status"))) {
                        jsonArray = object.getJSONArray("data");
                        if (jsonArray.length() == 0) {
                            user_updata_nickname.setOnClickListener(RenZhengActivity.this);
                            user_data_renzheng.setOnClickListener(RenZhengActivity.this);
                            user_data_yundongyuan.setOnClickListener(RenZhengActivity.this);
                        } else if (jsonArray.getJSONObject(0).getInt("TYPE") == 0) {
                            user_updata_nickname.setOnClickListener(RenZhengActivity.this);
                        } else if (jsonArray.getJSONObject(0).getInt("TYPE") == 1) {
                            user_data_renzheng.setOnClickListener(RenZhengActivity.this);
                        } else if (jsonArray.getJSONObject(0).getInt("TYPE") == 2) {
                            user_data_yundongyuan.setOnClickListener(RenZhengActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the dialog closes even when parsing throws.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-获取认证", s);
                // On failure jsonArray keeps its previous value, empty on the first load, so qita
                // reacts as if no record exists.
                ToastUtil.showContent(RenZhengActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
