/*
 * Changes the signed-in user's password. onClick checks the old, new and confirm fields in that
 * order, plus that the confirmation matches, and stops with a toast at the first failure; only
 * when all pass does base_sendmessage POST the stored phone with the old and new passwords. On
 * status "200" it clears the stored account preferences, closes this screen, switches
 * MainActivity's bottom tab to home if that instance exists, and closes the screen held in
 * SettingActivity.settingactivity. The progress dialog is shown for the request and dismissed in
 * both callbacks.
 */
package com.bralevex.ziang.pepe.user;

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
 * 修改密码
 **/
public class Modifypassword extends Activity implements View.OnClickListener {


    @ViewInject(R.id.register_btn)
    TextView register_btn;//提交

    @ViewInject(R.id.register2_back)
    RelativeLayout register2_back;//返回按钮

    /**
     * Going by the request, this field's text is sent as "oldpassword", and
     * activity_register2_password's text as "newpassword".
     */
    @ViewInject(R.id.activity_register2_nameuser)
    EditText activity_register2_nameuser;//旧密码
    @ViewInject(R.id.activity_register2_oldnameuser)
    EditText activity_register2_oldnameuser;//确认新密码
    @ViewInject(R.id.activity_register2_password)
    EditText activity_register2_password;//新密码


    HttpDialog dia;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        ViewUtils.inject(this);
        // Created here so base_sendmessage can show it; it cannot be dismissed by touching
        // outside.
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        //修改状态栏颜色
        Window window = getWindow();
        // Let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        register2_back.setOnClickListener(this);
        register_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_btn:

                // Checks are exact and untrimmed. For example, with the old password filled, new
                // "abc" and confirm "abd", the three empty checks pass, the comparison fails,
                // "新密码不一致！" is shown and no request is sent; "abc " also differs from "abc".
                if (activity_register2_nameuser.getText().toString().equals("")) {
                    ToastUtil.showContent(Modifypassword.this, "请输入旧密码！");
                    return;
                }
                if (activity_register2_password.getText().toString().equals("")) {
                    ToastUtil.showContent(Modifypassword.this, "请输入新密码！");
                    return;
                }

                if (activity_register2_oldnameuser.getText().toString().equals("")) {
                    ToastUtil.showContent(Modifypassword.this, "请再次输入新密码！");
                    return;
                }

                if (!activity_register2_oldnameuser.getText().toString().equals(activity_register2_password.getText().toString())) {
                    ToastUtil.showContent(Modifypassword.this, "新密码不一致！");
                    return;
                }

                // Reached only after all four checks pass.
                base_sendmessage();
                break;
            case R.id.register2_back:
                finish();
                break;
        }
    }


    /**
     * 修改密码
     **/
    private void base_sendmessage() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        // The phone comes from the "PHONE" preference, or an empty string if none is stored; the
        // passwords go in the POST body, not the query.
        params.addQueryStringParameter("phone", PreferenceUtil.getString("PHONE", ""));
        params.addBodyParameter("oldpassword", activity_register2_nameuser.getText().toString());
        params.addBodyParameter("newpassword", activity_register2_password.getText().toString());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                MouthpieceUrl.base_sendmessage,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.e("ZiangS---修改密码", info.result);
                        try {
                            JSONObject js = new JSONObject(info.result);
                            if ("200".equals(js.getString("status"))) {
                                // The toast is shown first, and then the account fields are
                                // blanked so the user must log in again.
                                ToastUtil.showContent(Modifypassword.this, "密码修改成功！请重新登陆！");
                                //清空之前帐号SharedPreferences里面的资料
                                PreferenceUtil.putString("USER_ID", "");
                                PreferenceUtil.putString("PHONE", "");
                                PreferenceUtil.putString("AVATAR", "");
                                PreferenceUtil.putString("USERNAME", "");
                                PreferenceUtil.putString("SEX", "");
                                PreferenceUtil.putString("REGION", "");

                                // This screen is finished before the other screens are changed;
                                // the callback still goes on to dismiss the dialog below.
                                Modifypassword.this.finish();
                                // MainActivity.mainactivity is a static reference, checked for
                                // null before switching the bottom tab to home.
                                if (MainActivity.mainactivity != null) {
                                    MainActivity.mainactivity.rg_content_fragment.check(R.id.rb_bottom_home);
                                }
                                SettingActivity.settingactivity.finish();
                            } else {
                                ToastUtil.showContent(Modifypassword.this, js.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Placed after the try/catch so the dialog closes on success, on a non-200
                        // status and on a parse error.
                        dia.dismiss();


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("ZiangF-修改密码", s);
                        // On a network failure the error is only logged and the dialog closed; no
                        // toast is shown.
                        dia.dismiss();
                    }
                });
    }

}
