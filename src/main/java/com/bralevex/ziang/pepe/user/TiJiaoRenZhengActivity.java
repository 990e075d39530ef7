/*
 * Lets the user submit a certification request made of a real name, an ID number and two document
 * photos. With no integer "type" extra it starts blank. Otherwise it fills the fields and a status
 * line from the string extras of an existing record. Tapping either image opens a one-photo
 * picker, and the `who` field tells onActivityResult which slot to fill. On submit, base_uploadimg
 * walks `images` one index at a time, uploading each local file and swapping in its returned URL,
 * and then base_attestcreat sends every value as a GET query. Each request shows the shared `dia`
 * and dismisses it in its callbacks.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/**
 * 提交认证：姓名、身份证号和两张证件照片
 */
public class TiJiaoRenZhengActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.tijiao_back)
    RelativeLayout tijiao_back;
    @ViewInject(R.id.tijiao_title)
    TextView tijiao_title;
    @ViewInject(R.id.tijiao_status)
    TextView tijiao_status;//审核状态
    @ViewInject(R.id.tijiao_name)
    EditText tijiao_name;
    @ViewInject(R.id.tijiao_idcard)
    EditText tijiao_idcard;
    @ViewInject(R.id.tijiao_image1)
    ImageView tijiao_image1;
    @ViewInject(R.id.tijiao_image2)
    ImageView tijiao_image2;
    @ViewInject(R.id.tijiao_btn)
    TextView tijiao_btn;

    String[] titles = {"教师认证", "教练员认证", "运动员认证", "其他认证"};
    /**
     * Indexed by the STATUS extra parsed as an integer; for example "1" gives 审核中.
     */
    String[] status = {"未通过", "审核中", "已认证"};
    /**
     * Sent as the "type" query value; -1 here means the intent carried no integer "type" extra.
     */
    int type;
    //两张照片：本地路径或已上传的地址
    String[] images = {"", ""};
    /**
     * Set in onClick just before the picker opens and read when the result comes back; 0 is the
     * first image, 1 the second.
     */
    int who;//正在选第几张
    /**
     * One dialog shared by every request on this screen; each request shows it and its callbacks
     * dismiss it.
     */
    HttpDialog dia;

    /**
     * setStatusBarColor needs API 21, which the annotation marks for the whole method.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_jiao_ren_zheng);
        ViewUtils.inject(this);
        Window window = getWindow();
        // The status bar color set on the next line only takes effect while this flag is on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        tijiao_back.setOnClickListener(this);
        tijiao_image1.setOnClickListener(this);
        tijiao_image2.setOnClickListener(this);
        tijiao_btn.setOnClickListener(this);
        // The -1 default separates a new submission from reopening an existing record.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            //已有认证记录
            type = Integer.parseInt(getIntent().getStringExtra("TYPE"));
            tijiao_name.setText(getIntent().getStringExtra("NAME"));
            tijiao_idcard.setText(getIntent().getStringExtra("IDCARD"));
            // Stored photos are server addresses, so when they start with "http" base_uploadimg
            // passes them through without uploading them again.
            images[0] = getIntent().getStringExtra("IMAGE1");
            images[1] = getIntent().getStringExtra("IMAGE2");
            Utils.BJSloadImg(this, images[0], tijiao_image1);
            Utils.BJSloadImg(this, images[1], tijiao_image2);
            String text = status[Integer.parseInt(getIntent().getStringExtra("STATUS"))];
            if (getIntent().hasExtra("REASON")) {
                // The reason goes after a full-width colon, e.g. 未通过 plus a reason gives
                // "未通过：reason".
                text = text + "：" + getIntent().getStringExtra("REASON");
            }
            tijiao_status.setText(text);
            tijiao_status.setVisibility(View.VISIBLE);
        }
        // Both paths reach here, so the title always follows the final `type`.
        tijiao_title.setText(titles[type]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tijiao_back:
                finish();
                break;
            case R.id.tijiao_image1:
            case R.id.tijiao_image2:
                // Both image views share this branch; the id decides which slot the picked photo
                // replaces.
                who = v.getId() == R.id.tijiao_image1 ? 0 : 1;
                // The picker allows one photo and returns to onActivityResult under
                // PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder().setPhotoCount(1).start(this, PhotoPicker.REQUEST_CODE);
                break;
            case R.id.tijiao_btn:
                // The checks run in order, and the first one that fails shows its toast and stops
                // the submit.
                if (tijiao_name.getText().toString().equals("")) {
                    ToastUtil.showContent(this, "请输入真实姓名");
                } else if (tijiao_idcard.getText().toString().equals("")) {
                    ToastUtil.showContent(this, "请输入身份证号");
                } else if (images[0].equals("") || images[1].equals("")) {
                    ToastUtil.showContent(this, "请上传两张证件照片");
                } else {
                    // Starts the upload chain at the first slot; the chain ends in
                    // base_attestcreat.
                    base_uploadimg(0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so the null check leaves the slot unchanged.
        if (requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // A local path does not start with "http", so replacing a stored photo makes only that
            // slot upload again.
            images[who] = photos.get(0);
            (who == 0 ? tijiao_image1 : tijiao_image2).setImageBitmap(BitmapFactory.decodeFile(images[who]));
        }
    }

    /**
     * 上传第i张照片，已上传的跳过，传完再提交认证
     */
    private void base_uploadimg(final int i) {
        // Index 2 means both slots now hold URLs, so the chain moves on to the certification
        // request.
        if (i == images.length) {
            base_attestcreat();
            return;
        }
        // Skips slots that are already uploaded. For example, if only image 1 of a record changed,
        // only index 0 is sent.
        if (images[i].startsWith("http")) {
            base_uploadimg(i + 1);
            return;
        }
        dia.show();
        RequestParams params = new RequestParams();
        // A random number from 0 to 99999, added as an extra body field.
        params.addBodyParameter("Ziang", Utils.getrandom() + "");
        // The local file is sent as a multipart body part.
        params.addBodyParameter("IMAGES ", new File(images[i]));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, MouthpieceUrl.base_uploadimg, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---上传认证照片", responseInfo.result);
                // Dismissed before the next step, which shows the dialog again if it uploads.
                dia.dismiss();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        // Overwriting the path with the URL means a later retry skips this slot
                        // instead of uploading it twice.
                        images[i] = json.getJSONObject("data").getString("url");
                        base_uploadimg(i + 1);
                    } else {
                        // The chain stops here, but slots that already hold URLs keep them, so the
                        // next submit resumes at the first local path.
                        ToastUtil.showContent(TiJiaoRenZhengActivity.this, "图片上传失败,请重新上传");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showContent(TiJiaoRenZhengActivity.this, "请求异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-上传认证照片", msg);
                ToastUtil.showContent(TiJiaoRenZhengActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 提交认证
     */
    private void base_attestcreat() {
        dia.show();
        RequestParams params = new RequestParams();
        // The user id comes from preferences and is "" when none is stored.
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("type", type + "");
        params.addQueryStringParameter("name", tijiao_name.getText().toString());
        params.addQueryStringParameter("idcard", tijiao_idcard.getText().toString());
        // By this point both entries hold the URLs returned by the uploads, or the addresses the
        // record already had.
        params.addQueryStringParameter("image1", images[0]);
        params.addQueryStringParameter("image2", images[1]);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_studentshopuploadstudentshop, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---提交认证", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        ToastUtil.showContent(TiJiaoRenZhengActivity.this, "提交成功，请等待审核");
                        // The screen closes only after the server reports status "200".
                        finish();
                    } else {
                        ToastUtil.showContent(TiJiaoRenZhengActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showContent(TiJiaoRenZhengActivity.this, "请求异常，请稍后重试");
                }
                // Runs after either branch, including the one that has already called finish.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-提交认证", msg);
                ToastUtil.showContent(TiJiaoRenZhengActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
