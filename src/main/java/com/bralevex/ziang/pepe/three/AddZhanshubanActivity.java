/*
 * Picks a tactics-board field type and opens QiuChangActivity with a matching "类型" extra, then
 * closes itself. When the starting intent's "type" extra names one of four boards, onCreate
 * forwards at once and the picker is never used. Otherwise three tappable rows offer basketball,
 * football and volleyball. The window is set to draw under a transparent status bar.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.R;

public class AddZhanshubanActivity extends Activity implements View.OnClickListener{
   @ViewInject(R.id.add_zhanshuban_back)      RelativeLayout add_zhanshuban_back;
   @ViewInject(R.id.add_zhanshuban_lanqiu)    RelativeLayout add_zhanshuban_lanqiu;
   @ViewInject(R.id.add_zhanshuban_zhuqiu)    RelativeLayout add_zhanshuban_zhuqiu;
   @ViewInject(R.id.add_zhanshuban_paiqiu)    RelativeLayout add_zhanshuban_paiqiu;
   @Override
   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_add_zhanshuban);
      ViewUtils.inject(this);
      Window window = getWindow();
      // The translucent status flag and the fully transparent colour together let the layout show
      // through the status bar area.
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.parseColor("#00000000"));
      // The first child of android.R.id.content is the inflated layout root; turning off its
      // fitsSystemWindows lets it extend under the status bar instead of being padded below it.
      ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
      View mChildView = contentView.getChildAt(0);
      if (mChildView != null) {
         ViewCompat.setFitsSystemWindows(mChildView, false);
      }
      add_zhanshuban_back.setOnClickListener(this);
      add_zhanshuban_lanqiu.setOnClickListener(this);
      add_zhanshuban_zhuqiu.setOnClickListener(this);
      add_zhanshuban_paiqiu.setOnClickListener(this);
      //根据传入的类型直接进入对应球场
      if(getIntent().getStringExtra("type").equals("篮球战术板")){
         startActivity(new Intent(AddZhanshubanActivity.this,QiuChangActivity.class).putExtra("类型","篮球全场"));
         // Finishing right after the start takes this screen off the back stack, so leaving the
         // field returns past it.
         finish();
      }else if(getIntent().getStringExtra("type").equals("足球战术板")) {
         startActivity(new Intent(AddZhanshubanActivity.this,QiuChangActivity.class).putExtra("类型","足球全场"));
         finish();
      } else if(getIntent().getStringExtra("type").equals("排球战术板")) {
         startActivity(new Intent(AddZhanshubanActivity.this,QiuChangActivity.class).putExtra("类型","排球全场"));
         finish();
      } else if(getIntent().getStringExtra("type").equals("羽毛球战术板")) {
         startActivity(new Intent(AddZhanshubanActivity.this,QiuChangActivity.class).putExtra("类型","羽毛球全场"));
         finish();
      }
   }
   @Override
   public void onClick(View view) {
      // Each row does the same as the matching forward in onCreate.
      switch (view.getId()) {
         case R.id.add_zhanshuban_back:
            finish();
            break;
         case R.id.add_zhanshuban_lanqiu:
            startActivity(new Intent(AddZhanshubanActivity.this,QiuChangActivity.class).putExtra("类型","篮球全场"));
            finish();
            break;
         case R.id.add_zhanshuban_zhuqiu:
            startActivity(new Intent(AddZhanshubanActivity.this,QiuChangActivity.class).putExtra("类型","足球全场"));
            finish();
            break;
         case R.id.add_zhanshuban_paiqiu:
            startActivity(new Intent(AddZhanshubanActivity.this,QiuChangActivity.class).putExtra("类型","排球全场"));
            finish();
            break;
      }
   }
}
