/*
 * Settings screen: it shows the local version name, opens the password-change and about screens,
 * checks the server for a newer app version and logs the user out. A static field holds the
 * current instance; it is set in onCreate and cleared in onDestroy only when it still points to
 * this instance. The version check sends a GET and compares the first record's ID with the local
 * version code. When the server's ID is greater, downApk shows a dialog whose button opens PATH
 * through ACTION_VIEW. Logout blanks six stored preference keys, finishes this screen and switches
 * MainActivity to its home tab when that activity exists.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.UIAlertView;

import org.json.JSONObject;

public class SettingActivity extends Activity implements View.OnClickListener {

    /**
     * Static reference to the most recently created instance, or null once that instance is
     * destroyed.
     */
    public static SettingActivity settingactivity;
    @ViewInject(R.id.activity_setting_back)
    public RelativeLayout activity_setting_back;
    @ViewInject(R.id.activity_setting_aboutme)
    public RelativeLayout activity_setting_aboutme;
    @ViewInject(R.id.activity_setting_modifypassword)
    public RelativeLayout activity_setting_modifypassword;
    @ViewInject(R.id.activity_setting_banben)
    public RelativeLayout activity_setting_banben;
    @ViewInject(R.id.user_my_task)
    public TextView user_my_task;
    @ViewInject(R.id.setting_exitlogin)
    public TextView setting_exitlogin;
    /**
     * Built anew by downApk each time a newer version is reported, replacing any earlier dialog.
     */
    Dialog mAlertDialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ViewUtils.inject(this);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        activity_setting_back.setOnClickListener(this);
        activity_setting_aboutme.setOnClickListener(this);
        setting_exitlogin.setOnClickListener(this);
        activity_setting_modifypassword.setOnClickListener(this);
        activity_setting_banben.setOnClickListener(this);

        user_my_task.setText("V" + Utils.getLocalVersionName(this));

        settingactivity = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance being destroyed from clearing the reference
        // to a newer one.
        if (settingactivity == this) {
            settingactivity = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_setting_back:
                finish();
                break;
            case R.id.activity_setting_modifypassword:
                Intent intent = new Intent(SettingActivity.this, Modifypassword.class);
                Utils.putIntent(intent);
                startActivity(intent);
                break;
            case R.id.activity_setting_aboutme:
                Intent intent1 = new Intent(SettingActivity.this, AboutMeActivity.class);
                Utils.putIntent(intent1);
                startActivity(intent1);
                break;
            case R.id.activity_setting_banben:
                base_versiongetlist();
                break;
            case R.id.setting_exitlogin:
                // Confirmation dialog: the left button only dismisses it, while the right one
                // performs the logout.
                final UIAlertView delDialog = new UIAlertView(this, "温馨提示", "是否退出当前账号?", "取消", "确定");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        delDialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        // Logout overwrites the values with empty strings rather than removing
                        // them, so readers that default to "" see no user.
                        PreferenceUtil.putString("USER_ID", "");
                        PreferenceUtil.putString("PHONE", "");
                        PreferenceUtil.putString("AVATAR", "");
                        PreferenceUtil.putString("USERNAME", "");
                        PreferenceUtil.putString("SEX", "");
                        PreferenceUtil.putString("REGION", "");
                        finish();
                        ToastUtil.showContent(SettingActivity.this, "退出登陆成功！");
                        // mainactivity is a static field that may be null when that activity isn't
                        // alive; the check skips the tab switch in that case.
                        if (MainActivity.mainactivity != null) {
                            MainActivity.mainactivity.rg_content_fragment.check(R.id.rb_bottom_home);
                        }
                        delDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * No progress dialog is shown here. A successful response with no newer version gives no
     * visible feedback; only a failure shows a toast.
     */
    private void base_versiongetlist() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_versiongetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---获取版本", responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if ("200".equals(object.getString("status"))) {
                        // For example, a server ID of 5 against local version code 4 shows the
                        // dialog, while ID 4 does nothing. An empty data array throws here and is
                        // caught below.
                        if (object.getJSONArray("data").getJSONObject(0).getInt("ID") > Utils.getVersionCode(SettingActivity.this)) {
                            downApk(object.getJSONArray("data").getJSONObject(0).getString("PATH"), object.getJSONArray("data").getJSONObject(0).getString("CONTENT"), object.getJSONArray("data").getJSONObject(0).getString("ID"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-获取版本", s);
                ToastUtil.showContent(SettingActivity.this, "请求异常，请稍后重试");
            }
        });
    }

    private void downApk(final String fileUrl, String content, String versionId) {
        View dialogView = View.inflate(this, R.layout.version_dialog, null);
        TextView version_code = (TextView) dialogView.findViewById(R.id.content_version_code);
        TextView version_brief = (TextView) dialogView.findViewById(R.id.content_version_brief);
        TextView version_btn = (TextView) dialogView.findViewById(R.id.content_version_btn);
        version_brief.setText(content);
        // The server ID is shown with ".0" appended, so "5" displays as "5.0".
        version_code.setText("检测到最新版本  " + versionId + ".0");
        mAlertDialog = new Dialog(this);
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlertDialog.setContentView(dialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();
        // The transparent background is applied after show(), on the window the dialog is already
        // using.
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        version_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only runs on a button click, so until the first click, touching outside can
                // still dismiss the dialog.
                mAlertDialog.setCanceledOnTouchOutside(false);
                Uri uri = Uri.parse(fileUrl);
                // The URL is handed to whatever app handles ACTION_VIEW for it; the download
                // itself happens outside this activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }
}
