/*
 * Shows the comment page layout with only a back button wired up. It reads no intent extras and
 * makes no request, so everything it displays comes from the layout.
 */
package com.bralevex.ziang.pepe.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.R;

/**
 * 评论：打开它的页面没有传入内容，只显示评论页
 */
public class PLActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.pl_back)
    RelativeLayout pl_back;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        pl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is the only handled view; any other id does nothing.
        switch (v.getId()) {
            case R.id.pl_back:
                finish();
                break;
        }
    }
}
