/*
 * Shows one saved tactics board whose title, image and id arrive as intent extras, and lets the
 * user delete it. Nothing is fetched for display; the title is set from TITLE and the IMAGE extra
 * is handed to Utils.BJSloadImg. Delete first asks for confirmation in a UIAlertView. The
 * confirming button sends a GET with ZHAN_ID. On status "200" the request reloads the list in
 * ZhanShuBanActivity through its static instance, then closes this screen.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.UIAlertView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战术板
 */

public class LookZhanShuBanActivity extends Activity implements View.OnClickListener{
    @ViewInject(R.id.activity_qiu_chang_back)
    RelativeLayout activity_qiu_chang_back;//返回
    @ViewInject(R.id.activity_qiu_chang_bg)
    ImageView activity_qiu_chang_bg;//球场背景图
    @ViewInject(R.id.activity_look_zhan_shu_ban_title)
    TextView activity_look_zhan_shu_ban_title;//战术板标题
    @ViewInject(R.id.activity_look_zhan_shu_ban_del)
    LinearLayout activity_look_zhan_shu_ban_del;//删除战术板
    /**
     * Progress dialog used only by the delete request.
     */
    HttpDialog dia;
    /**
     * Window.setStatusBarColor needs Lollipop or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_zhan_shu_ban);
        // Must follow setContentView so the injected views exist before listeners and text are set
        // below.
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        // Prevents an outside tap from closing the dialog during the request.
        dia.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#"+"ffffff"));
        activity_qiu_chang_back.setOnClickListener(this);
        activity_look_zhan_shu_ban_del.setOnClickListener(this);
        activity_look_zhan_shu_ban_title.setText(getIntent().getStringExtra("TITLE"));
        Utils.BJSloadImg(LookZhanShuBanActivity.this, getIntent().getStringExtra("IMAGE"),activity_qiu_chang_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_qiu_chang_back:
                finish();
                break;
            case R.id.activity_look_zhan_shu_ban_del:
                // doLeft only closes the dialog; doRight starts the deletion and then closes it.
                final UIAlertView delDialog = new UIAlertView(LookZhanShuBanActivity.this,"温馨提示", "是否删除战术板？", "取消", "确定");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        delDialog.dismiss();
                    }
                    @Override
                    public void doRight() {
                        // Called before dismiss, so the request's progress dialog is already
                        // showing when the confirmation closes.
                        base_zhandel();
                        delDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 删除战术板
     */
    private void base_zhandel() {
        dia.show();
        RequestParams params=new RequestParams();
        // The board id is read from the launching intent each time a deletion is requested.
        params.addQueryStringParameter("zhanid",getIntent().getStringExtra("ZHAN_ID"));
        params.addQueryStringParameter("Orin", Utils.getrandom() +"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_zhandel, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("OrinS---删除战术板", responseInfo.result);
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // Only the string status "200" counts as success; a parse error is only
                    // printed.
                    if ("200".equals(json.getString("status"))){
                        ToastUtil.showContent(LookZhanShuBanActivity.this,"删除战术板成功！");
                        // Reloads the list screen before this one finishes, so the deleted board
                        // is already gone when the user returns there.
                        ZhanShuBanActivity.zhanshubanactivity.base_zhangetlist();
                        finish();
                    }else {
                        // Any other status shows a fixed toast and keeps this screen open for
                        // another try.
                        ToastUtil.showContent(LookZhanShuBanActivity.this,"图片上传失败,请重新上传");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block so the dialog closes whether or not the response
                // parsed.
                dia.dismiss();
            }
            @Override
            public void onFailure(HttpException error, String message) {
                Log.e("OrinF-删除战术板",message);
                // A network failure is only logged, and the board stays on screen.
                dia.dismiss();
            }
        });
    }
}
