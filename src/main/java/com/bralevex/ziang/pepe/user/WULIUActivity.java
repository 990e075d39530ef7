/*
 * Shows the web page whose URL arrives in the "wuliu" intent extra inside a WebView, with
 * JavaScript, DOM storage, database storage and zoom enabled and file access turned off. After
 * each page finishes, a script using jQuery-style $ calls hides the header, nav, footer and some
 * named blocks. The back row closes the screen, and onDestroy clears all Web Storage data.
 */
package com.bralevex.ziang.pepe.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.R;

public class WULIUActivity extends AppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_wulius_back)
    RelativeLayout activity_wulius_back;

    @ViewInject(R.id.notice_wuliu)
    WebView notice_wuliu;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Sets a white status bar, which works together with the draw-system-bar-backgrounds flag
        // added above.
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        notice_wuliu.setVisibility(View.VISIBLE);
        Intent i=getIntent();
        String url=i.getStringExtra("wuliu");
        // Loading starts before the settings and clients below are applied, but all of them are
        // set within this same onCreate call, before the page-finished callback that injects the
        // script.
        notice_wuliu.loadUrl(url);
        WebSettings mWebSettings = notice_wuliu.getSettings();//获得WebSettings内置类，就是为了设置的东东
        mWebSettings.setUseWideViewPort(true);

        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口

        // These three calls turn off file access from the view, and from pages loaded from file
        // URLs.
        mWebSettings.setAllowFileAccess(false);//不允许访问文件
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        mWebSettings.setSupportZoom(true);//支持缩放

        mWebSettings.setBuiltInZoomControls(true);//出现缩放工具

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络获取

        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setDatabaseEnabled(true);   //开启 database storage API 功能

        // Returning true consumes page console messages so they are not logged, and each message
        // also makes the view visible again.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                notice_wuliu.setVisibility(View.VISIBLE);
                return true;
            }
        };
        notice_wuliu.setWebChromeClient(wvcc);
        notice_wuliu.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load, including navigation inside the view, so the
                // elements are hidden on each page.
                super.onPageFinished(view, url);
                // 隐藏页面的头部、导航、底部和广告
                view.loadUrl("javascript:" +

                        "function setTop(){" +
                        "$('.content.wait_p.text_center').css('height','300px');" +
                        "$('header').hide();" +
                        "$('nav').hide();" +
                        "$('footer').hide();" +
                        "$('.guanggao').hide();" +
                        "$('.topContent').hide();" +
                        "hide();" +
                        "}" +
                        "setTop();"
                );

            }
        });
        activity_wulius_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_wulius_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deleteAllData clears Web Storage for every origin used by the app's WebViews, not only
        // this page.
        WebStorage.getInstance().deleteAllData();
    }
}
