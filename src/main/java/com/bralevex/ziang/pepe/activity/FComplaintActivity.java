/*
 * Lets a signed-in user report a post. The header shows the reported author and type name from the
 * launching intent, and the user picks one reason from a radio group and may add a note. Submit
 * sends these, with the reported item's id, type and names, to the report endpoint. While the GET
 * request runs, a loading dialog is shown that outside taps do not close; a "200" status toasts
 * success and closes the screen, and any other status shows the server's msg.
 */
package com.bralevex.ziang.pepe.activity;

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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉举报：id、type、typename是被举报的内容，username是发布人
 */
public class FComplaintActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.fcomplaint_back)
    RelativeLayout fcomplaint_back;
    @ViewInject(R.id.fcomplaint_name)
    TextView fcomplaint_name;
    @ViewInject(R.id.fcomplaint_rg)
    RadioGroup fcomplaint_rg;//举报原因
    @ViewInject(R.id.fcomplaint_et)
    EditText fcomplaint_et;//补充说明
    @ViewInject(R.id.fcomplaint_submit)
    TextView fcomplaint_submit;
    /**
     * Loading dialog for the report request; both the success and the failure branch of the
     * callback dismiss it, including when the reply fails to parse.
     */
    HttpDialog dia;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcomplaint);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        fcomplaint_back.setOnClickListener(this);
        fcomplaint_submit.setOnClickListener(this);
        // The header reads the same username and typename extras that base_reportcreat later
        // sends, so the launching intent is expected to carry id, type, typename and username.
        fcomplaint_name.setText("举报 @" + getIntent().getStringExtra("username") + " · " + getIntent().getStringExtra("typename"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fcomplaint_back:
                finish();
                break;
            case R.id.fcomplaint_submit:
                // Checks run in order. When not logged in, the login screen opens and nothing is
                // sent; otherwise a missing reason (-1 means no radio button is checked) only
                // shows a toast.
                if (!Utils.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (fcomplaint_rg.getCheckedRadioButtonId() == -1) {
                    ToastUtil.showContent(this, "请选择举报原因");
                } else {
                    // The reason is the checked button's label, and a non-empty note is appended
                    // after a full-width colon. For example, reason "Spam" with note "ads" gives
                    // "Spam：ads", while an empty note leaves just "Spam".
                    String content = ((RadioButton) findViewById(fcomplaint_rg.getCheckedRadioButtonId())).getText().toString();
                    if (!fcomplaint_et.getText().toString().equals("")) {
                        content = content + "：" + fcomplaint_et.getText().toString();
                    }
                    base_reportcreat(content);
                }
                break;
        }
    }

    /**
     * 用户举报
     */
    private void base_reportcreat(String content) {
        // All values go as query-string parameters of a GET. USER_ID falls back to an empty string
        // when no id is stored, and a fresh Utils.getrandom() value is added as Ziang on each
        // call.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("id", getIntent().getStringExtra("id"));
        params.addQueryStringParameter("type", getIntent().getStringExtra("type"));
        params.addQueryStringParameter("typename", getIntent().getStringExtra("typename"));
        params.addQueryStringParameter("username", getIntent().getStringExtra("username"));
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_reportcreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---举报", responseInfo.result);
                // The status is compared as the string "200". A body that is not valid JSON, or
                // that lacks status or msg, is only logged with no toast, and the dialog is still
                // dismissed below.
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        ToastUtil.showContent(FComplaintActivity.this, "举报成功，我们会尽快处理");
                        finish();
                    } else {
                        ToastUtil.showContent(FComplaintActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-举报", msg);
                ToastUtil.showContent(FComplaintActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
