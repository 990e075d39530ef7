/*
 * Lets the user sign in to a school by name and password, then opens SelectClassActivity with the
 * school's class data. onCreate fills both fields from stored preferences and links the button's
 * state to the password field. It then queries the server with the stored member id and phone. If
 * the first returned entry already has a BANJI key, the screen closes and class selection opens
 * directly. Otherwise the login button checks both fields and posts the credentials; status "200"
 * saves them for the next visit and opens class selection. The shared progress dialog is shown
 * before each request and dismissed in both callbacks.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录学校
 */

public class LoginSchoolActivity extends Activity implements View.OnClickListener{
    /**
     * These fields are filled by ViewUtils.inject in onCreate from the matching layout ids, so
     * they are null until that call.
     */
    @ViewInject(R.id.login_back)
    RelativeLayout login_back;
    @ViewInject(R.id.login_username)
    EditText login_username;
    @ViewInject(R.id.login_password)
    EditText login_password;
    @ViewInject(R.id.login_btn)
    TextView login_btn;
    /**
     * One progress dialog serves both requests; each request shows it first and each callback
     * dismisses it.
     */
    HttpDialog dia;
    /**
     * Window.setStatusBarColor exists only from Lollipop, hence the API requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_school);
        // Must come after setContentView so the injected ids resolve, and before any use of the
        // fields below.
        ViewUtils.inject(this);
        Window window = getWindow();
        // Without this flag the window ignores the status bar colour set on the next line.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#"+"ffffff"));
        login_back.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        // Created here because base_roomfind at the end of onCreate shows it.
        dia = new HttpDialog(this);
        // Keeps the dialog from being dismissed by an outside tap while a request runs.
        dia.setCanceledOnTouchOutside(false);
        // Prefills the values saved after the last successful login; with nothing stored, both
        // fields start empty.
        login_username.setText(PreferenceUtil.getString("schoolname",""));
        login_password.setText(PreferenceUtil.getString("schoolpassword",""));
        // A saved password means the field is already filled, so the button starts with its active
        // background.
        if(PreferenceUtil.getString("schoolpassword","").equals("")){

        }else{
            login_btn.setBackgroundResource(R.drawable.button_shape_cricle_dian);
        }
        // Added after the prefill above, so that setText does not trigger it. A non-empty password
        // gives the active drawable and makes the button clickable; an empty one gives grey
        // #ececec and makes it not clickable. The username is not watched, so onClick still checks
        // both fields.
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!login_password.getText().toString().equals("")){
                    login_btn.setBackgroundResource(R.drawable.button_shape_cricle_dian);
                    login_btn.setClickable(true);
                }else{
                    login_btn.setBackgroundColor(Color.parseColor("#ececec"));
                    login_btn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs on every creation and may close this screen before the user touches the form.
        base_roomfind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_back:
                finish();
                break;
            case R.id.login_btn:
                // The username is checked first, so when both fields are empty only the school
                // name prompt appears.
                if(login_username.getText().toString().equals("")){
                    ToastUtil.showContent(LoginSchoolActivity.this,"请输入学校名称");
                }else if(login_password.getText().toString().equals("")){
                    ToastUtil.showContent(LoginSchoolActivity.this,"请输入密码");
                }else{
                    base_roomlogin();
                }
                break;
        }
    }

    /**
     * 登陆学校
     */
    private void base_roomlogin() {
        // School name, member id and phone go as query parameters and the password goes in the
        // body; the result arrives in one of the two callbacks.
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("schoolname",login_username.getText().toString());
        params.addBodyParameter("password",login_password.getText().toString());
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("phone",PreferenceUtil.getString("PHONE",""));
        params.addBodyParameter("password",login_password.getText().toString());
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, MouthpieceUrl.base_roomlogin, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---登陆学校", responseInfo.result);
                try {
                    JSONObject login=new JSONObject(responseInfo.result);
                    // Only the string status "200" counts as success; any other status shows the
                    // server's msg. A parse error, or a missing status or msg key, is only
                    // printed.
                    if ("200".equals(login.getString("status"))){
                        // Saved only on success, so the next onCreate prefills credentials that
                        // the server accepted.
                        PreferenceUtil.putString("schoolname",login_username.getText().toString());
                        PreferenceUtil.putString("schoolpassword",login_password.getText().toString());
                        Intent select=new Intent(LoginSchoolActivity.this,SelectClassActivity.class);
                        Utils.putIntent(select);
                        try {
                            select.putExtra("schoolname",login_username.getText().toString());
                            // Passes the text of the data field unchanged under the key BANJI.
                            select.putExtra("BANJI",login.getString("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This screen stays open behind class selection, unlike the base_roomfind
                        // path, which finishes it first.
                        startActivity(select);
                    }else{
                        ToastUtil.showContent(LoginSchoolActivity.this,login.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block so the dialog closes whether or not parsing
                // succeeded.
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException error, String message) {
                Log.e("OrinF-登陆学校",message);
                dia.dismiss();
            }
        });
    }
    /**
     * 查找学校房间
     */
    private void base_roomfind() {
        // Runs a GET with the stored member id and phone, plus an Orin value from Utils.getrandom.
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("phone",PreferenceUtil.getString("PHONE",""));
        Log.e("Orin",PreferenceUtil.getString("USER_ID",""));
        Log.e("Orin",PreferenceUtil.getString("PHONE",""));
        params.addQueryStringParameter("Orin", Utils.getrandom() +"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_roomfind, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---查找学校房间", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // Only the first element of data is examined. An empty data array makes
                    // getJSONObject(0) throw a JSONException, which is caught below, so the form
                    // simply stays usable.
                    if ("200".equals(json.getString("status"))){
                        Log.e("Orin",json.getJSONArray("data").length()+"");
                        if(json.getJSONArray("data").getJSONObject(0).has("BANJI")){
                            // finish only marks this activity for closing, so the intent below is
                            // still built and started; going back from class selection will not
                            // return here.
                            finish();
                            Intent select=new Intent(LoginSchoolActivity.this,SelectClassActivity.class);
                            Utils.putIntent(select);
                            try {
                                // Here the school name comes from the response, not from the input
                                // field.
                                select.putExtra("schoolname",json.getString("schoolname"));
                                select.putExtra("BANJI",json.getString("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(select);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException error, String message) {
                // On failure the form stays available for a manual login.
                Log.e("OrinF-查找学校房间",message);
                dia.dismiss();
            }
        });
    }
}
