/*
 * Lets a user sign in with phone and password or, after switching to register mode, create an
 * account with phone, password, SMS code and an optional invite code. onClick validates the fields
 * and, based on the register flag, calls one of three request methods. Each method shows the
 * shared HttpDialog, sends through xUtils HttpUtils, and dismisses the dialog in both callbacks. A
 * successful login copies the returned member fields into PreferenceUtil, asks MainActivity's
 * static instance to refresh if it is set, and closes the screen. A successful registration
 * switches back to login mode so the user signs in next.
 */
package com.bralevex.ziang.pepe.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * The views below are filled by ViewUtils.inject in onCreate from their ViewInject ids, so
     * they are null before that call and must not be used earlier.
     */
    @ViewInject(R.id.login_back)
    RelativeLayout login_back;
    @ViewInject(R.id.login_username)
    EditText login_username;//手机号
    @ViewInject(R.id.login_password)
    EditText login_password;
    @ViewInject(R.id.login_btn)
    TextView login_btn;
    @ViewInject(R.id.login_register)
    TextView login_register;//登录、注册切换
    @ViewInject(R.id.login_register_ll)
    LinearLayout login_register_ll;
    @ViewInject(R.id.login_code)
    EditText login_code;//验证码
    @ViewInject(R.id.login_sendcode)
    TextView login_sendcode;
    @ViewInject(R.id.login_yqm)
    EditText login_yqm;//邀请码(选填)
    /**
     * One progress dialog is shared by all three requests; it is shown at each send and dismissed
     * in every callback path.
     */
    HttpDialog dia;
    /**
     * False means login mode. Only setRegister changes it, which keeps the extra register row, the
     * button label and the toggle text in step with the flag.
     */
    boolean register = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come after setContentView, because injection looks up the ids in the layout that
        // call inflated.
        ViewUtils.inject(this);
        Window window = getWindow();
        // The status bar colour is only drawn when this flag is set, and setStatusBarColor needs
        // API 21, hence the RequiresApi on onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        login_back.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        login_register.setOnClickListener(this);
        login_sendcode.setOnClickListener(this);
        dia = new HttpDialog(this);
        // Touches outside don't close the dialog, so only the request callbacks dismiss it.
        dia.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_register:
                // Each tap flips the mode; text already typed into any field is kept across the
                // switch.
                setRegister(!register);
                break;
            case R.id.login_sendcode:
                // Only emptiness is checked; the phone number is sent exactly as typed.
                if (login_username.getText().toString().equals("")) {
                    ToastUtil.showContent(LoginActivity.this, "请输入手机号");
                } else {
                    base_ucodesendcode();
                }
                break;
            case R.id.login_btn:
                // Checks run in a fixed order: phone, then password, then mode. The code is
                // required only in register mode, and the optional invite code is never checked.
                if (login_username.getText().toString().equals("")) {
                    ToastUtil.showContent(LoginActivity.this, "请输入手机号");
                } else if (login_password.getText().toString().equals("")) {
                    ToastUtil.showContent(LoginActivity.this, "请输入密码");
                } else if (!register) {
                    base_login();
                } else if (login_code.getText().toString().equals("")) {
                    ToastUtil.showContent(LoginActivity.this, "请输入验证码");
                } else {
                    base_memberregister();
                }
                break;
        }
    }

    /**
     * Shows the code and invite row only in register mode and relabels the main button and the
     * toggle to match.
     */
    private void setRegister(boolean register) {
        this.register = register;
        login_register_ll.setVisibility(register ? View.VISIBLE : View.GONE);
        login_btn.setText(register ? "注册" : "登录");
        login_register.setText(register ? "已有账号，去登录" : "没有账号？去注册");
    }

    /**
     * 密码登录
     */
    private void base_login() {
        dia.show();
        RequestParams params = new RequestParams();
        // The phone goes in the query string while the password goes in the POST body.
        params.addQueryStringParameter("phone", login_username.getText().toString());
        params.addBodyParameter("password", login_password.getText().toString());
        // Every request in this class adds a random number from Utils.getrandom under the Ziang
        // key.
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, MouthpieceUrl.base_login, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---登录", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // The status is compared as a string; getString also converts a numeric 200 to
                    // "200", so either form matches.
                    if ("200".equals(json.getString("status"))) {
                        JSONObject data = json.getJSONObject("data");
                        // All eight fields are read before anything is written, so a missing key
                        // throws into the catch with no preferences changed.
                        String memberId = data.getString("MEMBER_ID");
                        String phone = data.getString("PHONE");
                        String nick = data.getString("NICK");
                        String avatar = data.getString("AVATAR");
                        String sex = data.getString("SEX");
                        String region = data.getString("REGION");
                        String attestTitle = data.getString("ATTESTTITLE");
                        String yqm = data.getString("YQM");
                        PreferenceUtil.putString("USER_ID", memberId);
                        PreferenceUtil.putString("PHONE", phone);
                        PreferenceUtil.putString("USERNAME", nick);
                        PreferenceUtil.putString("AVATAR", avatar);
                        PreferenceUtil.putString("SEX", sex);
                        PreferenceUtil.putString("REGION", region);
                        PreferenceUtil.putString("ATTESTTITLE", attestTitle);
                        PreferenceUtil.putString("YQM", yqm);
                        // MainActivity holds a static reference to itself; the null check skips
                        // the refresh when it isn't set.
                        if (MainActivity.mainactivity != null) {
                            MainActivity.mainactivity.newsnumber();
                        }
                        // The dialog is still dismissed below after finish, because that line runs
                        // after the try/catch.
                        finish();
                    } else {
                        // For a non-200 status the server's msg is shown and the screen stays open
                        // for another try.
                        ToastUtil.showContent(LoginActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showContent(LoginActivity.this, "请求异常，请稍后重试");
                }
                // Reached after success, after a non-200 status and after a parse error alike.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-登录", msg);
                ToastUtil.showContent(LoginActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void base_ucodesendcode() {
        dia.show();
        RequestParams params = new RequestParams();
        // Only the phone is sent, as a GET query; the current mode doesn't matter.
        params.addQueryStringParameter("phone", login_username.getText().toString());
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_ucodesendcode, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---发送验证码", responseInfo.result);
                try {
                    // The server's msg is shown whatever the status. If the body isn't JSON, the
                    // error is only logged and no toast appears.
                    ToastUtil.showContent(LoginActivity.this, new JSONObject(responseInfo.result).getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-发送验证码", msg);
                ToastUtil.showContent(LoginActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 注册
     */
    private void base_memberregister() {
        dia.show();
        RequestParams params = new RequestParams();
        // Phone, code and invite code go in the query, and the password goes in the body, as in
        // login.
        params.addQueryStringParameter("phone", login_username.getText().toString());
        params.addQueryStringParameter("code", login_code.getText().toString());
        params.addBodyParameter("password", login_password.getText().toString());
        // The invite code is sent even when the field is empty.
        params.addQueryStringParameter("yqm", login_yqm.getText().toString());
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, MouthpieceUrl.base_memberregister, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---注册", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        ToastUtil.showContent(LoginActivity.this, "注册成功，请登录");
                        // Returns to login mode with phone and password still filled in, so one
                        // more tap on the button signs the user in.
                        setRegister(false);
                    } else {
                        ToastUtil.showContent(LoginActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Unlike login, a parse error here is only logged, with no toast.
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-注册", msg);
                ToastUtil.showContent(LoginActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
