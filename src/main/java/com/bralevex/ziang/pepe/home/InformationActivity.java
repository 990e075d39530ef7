/*
 * Shows one news item from the CONTENT extra. Text beginning with "http" is loaded as a page in
 * the WebView with JavaScript on, and anything else is rendered as HTML into the TextView. Only
 * one of the two views is made visible, and the back button just closes the screen.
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
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichType;
import com.bralevex.ziang.pepe.R;

/**
 * 资讯详情：CONTENT是网址时打开网页，否则显示图文
 */
public class InformationActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.information_back)
    RelativeLayout information_back;
    @ViewInject(R.id.information_web)
    WebView information_web;
    @ViewInject(R.id.information_text)
    TextView information_text;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        information_back.setOnClickListener(this);
        String content = getIntent().getStringExtra("CONTENT");
        // The test is a plain prefix check, so both http and https addresses go to the WebView.
        if (content != null && content.startsWith("http")) {
            information_web.setVisibility(View.VISIBLE);
            information_web.getSettings().setJavaScriptEnabled(true);
            information_web.loadUrl(content);
        } else {
            information_text.setVisibility(View.VISIBLE);
            // RichText's cache directory is initialised first, before fromHtml renders the content
            // into the TextView.
            RichText.initCacheDir(this);
            RichText.fromHtml(content).bind(this).showBorder(false).autoFix(true).type(RichType.html)
                    .size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(information_text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information_back:
                finish();
                break;
        }
    }
}
