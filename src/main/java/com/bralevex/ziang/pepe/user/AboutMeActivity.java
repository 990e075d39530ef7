/*
 * Shows an about screen with the app's version label, a back control and a contact row. onCreate
 * inflates the layout, binds the @ViewInject fields through ViewUtils, makes the status bar
 * transparent so content can draw under it, and then registers the activity as the click listener.
 * onClick finishes on back. For the contact row it opens a two-button UIAlertView whose right
 * button passes a number to call(), which opens the dialer instead of placing the call.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.UIAlertView;

public class AboutMeActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.activity_about_me_back)
    RelativeLayout activity_about_me_back;//返回键

    @ViewInject(R.id.about_we_call)
    LinearLayout about_we_call;//拨打电话
    @ViewInject(R.id.activity_about_we_codename)
    TextView activity_about_we_codename;//版本号
    @ViewInject(R.id.pager_user_syxy)
    TextView pager_user_syxy;
    @ViewInject(R.id.pager_user_userdata_aboutme)
    LinearLayout pager_user_userdata_aboutme;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        // The annotated fields stay null until this injection runs, so it must follow
        // setContentView and come before any listener setup below.
        ViewUtils.inject(this);
        // 设置全透明状态栏
        Window window = getWindow();
        // Translucent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Draw system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // #00000000 has zero alpha, so the bar is fully transparent and the translucent flag lets
        // the layout show through it.
        window.setStatusBarColor(Color.parseColor("#00000000"));
        // The first child of android.R.id.content is the root of activity_about_me. Turning off
        // fitsSystemWindows stops that root from padding itself below the status bar, and the null
        // check covers a content view with no child.
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null) {
            ViewCompat.setFitsSystemWindows(contentView, false);
        }



        activity_about_me_back.setOnClickListener(this);//返回
        about_we_call.setOnClickListener(this);//打电话
        pager_user_syxy.setOnClickListener(this);
        pager_user_userdata_aboutme.setOnClickListener(this);
        // Prefixes the version name from Utils with a V, so a version name of 2.1 shows as V2.1.
        activity_about_we_codename.setText("V"+ Utils.getLocalVersionName(this));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_about_me_back://返回键
                finish();
                break;
            case R.id.about_we_call:
                // The third argument is the left button label (cancel) and the fourth is the right
                // one (confirm), matching doLeft and doRight below.
                final UIAlertView delDialog = new UIAlertView(AboutMeActivity.this, "温馨提示", "是否联系客服?\nDo you contact customer service?", "取消", "确定");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        delDialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        call("555-0100");
                        delDialog.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * ACTION_DIAL only fills the number into the dialer for the user to confirm, so no call
     * permission is needed. FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
     */
    private void call(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
}
