/*
 * Saves the tactics board drawn on QiuChangActivity. On submit it renders that screen's
 * qiuchang_baocun view into a bitmap, writes it as a JPEG under an app folder, stores a half-size
 * copy in the device gallery, then uploads the JPEG. SubmitUserData posts the file, and on a "200"
 * reply it passes the returned image url to base_zhancreat, which sends title, content, url,
 * member id and board type as a GET. A successful create closes the field screen, asks
 * ZhanShuBanActivity to reload its list and closes this screen. Both network steps share one
 * progress dialog.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoChunActivity extends Activity implements View.OnClickListener{
    /**
     * Filled by ViewUtils.inject in onCreate; every field below is null before that call.
     */
    @ViewInject(R.id.activity_bao_chun_back)        public RelativeLayout activity_bao_chun_back;
    @ViewInject(R.id.activity_bao_chun_title)       public EditText activity_bao_chun_title;
    @ViewInject(R.id.activity_bao_chun_content)     public EditText activity_bao_chun_content;
    @ViewInject(R.id.rschool_circle_submit)         public TextView rschool_circle_submit;
    HttpDialog dia;

    /**
     * Folder for the upload copy, resolved once when the activity is built. saveFile writes
     * workorder.jpg here and SubmitUserData reads the same path back, so both must keep using it.
     */
    private String sdcardPathName = Environment.getExternalStorageDirectory() + "/slwx/";
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_chun);
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        Window window = getWindow();
        // Needed so that setStatusBarColor takes effect; it requires API 21.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        activity_bao_chun_back.setOnClickListener(this);
        rschool_circle_submit.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_bao_chun_back:
                finish();
                break;
            case R.id.rschool_circle_submit:
                // Only the title is required; empty content is sent as an empty string.
                if (activity_bao_chun_title.getText().toString().equals("")) {
                    ToastUtil.showContent(BaoChunActivity.this, "请填写战术板标题！");
                } else {
                    // Reads the view through a static instance field of QiuChangActivity, so that
                    // screen must still be alive. The bitmap matches the view's current pixel
                    // size: a 1080 by 1500 view gives a 1080x1500 ARGB_8888 bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(QiuChangActivity.qiuchangactivity.qiuchang_baocun.getWidth()
                            , QiuChangActivity.qiuchangactivity.qiuchang_baocun.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    QiuChangActivity.qiuchangactivity.qiuchang_baocun.draw(canvas);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    if (bitmap != null) {
                        try {
                            dia.show();
                            // FileOutputStream truncates the file, so an earlier workorder.jpg is
                            // overwritten and only the latest board is uploaded.
                            saveFile(bitmap, sdcardPathName, "workorder.jpg");             //保存自己本地需要上传的图片
                            try {
                               // A ParseException from the gallery save is only printed, and the
                               // upload still goes ahead.
                               SaveBitmapFromView( QiuChangActivity.qiuchangactivity.qiuchang_baocun);//保存到相册
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Reached only if saveFile did not throw; an IOException skips the
                            // upload and shows the failure toast instead.
                            SubmitUserData();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("Tobin", "出错了");
                            dia.dismiss();
                            ToastUtil.showContent(BaoChunActivity.this, "图片上传失败,请重新上传");
                        }
                    }
                }
                break;
        }
    }

    //图片上传空间
    private void SubmitUserData() {
        RequestParams params = new RequestParams();
        File file = new File(sdcardPathName + "workorder.jpg");
        // Adding a File as a body parameter sends it as a file part of the POST body.
        params.addBodyParameter("IMAGES ", file);
        params.addBodyParameter("Tobin", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                MouthpieceUrl.base_uploadimg,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("TobinS---上传图片空间", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Success needs status "200" and a data object holding a url. That url
                            // becomes the board's images value in base_zhancreat.
                            if ("200".equals(jsonObject.getString("status"))) {
                                JSONObject jo = jsonObject.getJSONObject("data");
                                base_zhancreat(jo.getString("url"));                 //创建战术板
                            } else {
                                ToastUtil.showContent(BaoChunActivity.this, "图片上传失败,请重新上传");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("TobinF-上传图片空间", s);
                        dia.dismiss();
                    }
                });
    }

    //创建战术板
    private void base_zhancreat(String url) {
        dia.show();
        RequestParams params = new RequestParams();
        // Title and content are read again at this point, after the upload, so text edited in
        // between is what gets sent.
        params.addQueryStringParameter("title", activity_bao_chun_title.getText().toString()); //标题
        params.addQueryStringParameter("content", activity_bao_chun_content.getText().toString());   //内容
        params.addQueryStringParameter("images", url);
        // The member id comes from stored preferences, with "" passed as the fallback.
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        // Maps the field name back to the board name, for example "排球全场" to "排球战术板". An unmatched
        // 类型 sends no type parameter.
        if(getIntent().getStringExtra("类型").equals("篮球全场")){
            params.addQueryStringParameter("type", "篮球战术板");
        }else if(getIntent().getStringExtra("类型").equals("足球全场")) {
            params.addQueryStringParameter("type", "足球战术板");
        }else if(getIntent().getStringExtra("类型").equals("排球全场")) {
            params.addQueryStringParameter("type", "排球战术板");
        }else if(getIntent().getStringExtra("类型").equals("羽毛球全场")) {
            params.addQueryStringParameter("type", "羽毛球战术板");
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_zhancreat,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("TobinS---创建战术板", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if ("200".equals(jsonObject.getString("status"))) {
                                ToastUtil.showContent(BaoChunActivity.this, "已保存到本地！");
                                // On success the field screen is closed and the board list is
                                // reloaded before this screen finishes, so the user returns to an
                                // updated list.
                                QiuChangActivity.qiuchangactivity.finish();
                                ZhanShuBanActivity.zhanshubanactivity.base_zhangetlist();
                                BaoChunActivity.this.finish();
                            } else {
                                ToastUtil.showContent(BaoChunActivity.this, "图片上传失败,请重新上传");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("TobinF-创建战术板", s);
                        dia.dismiss();
                    }
                });
    }

    /* 保存为文件 */
    public static File saveFile(Bitmap bm, String filePath, String picname)
            throws IOException {
        File dirPath = new File(filePath);// 目录路径
        // mkdir creates only the last folder level, so the parent storage directory must already
        // exist.
        if (!dirPath.exists())
            dirPath.mkdir(); // 若文件夹没有则生成一个文件夹
        File myCaptureFile = new File(filePath, picname); // 为图片起名字
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        // JPEG at quality 80; the caller's ".jpg" name matches this format.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        // Returns the written file so a caller can reach it directly.
        return myCaptureFile;
    }

    //保存图片到相册
    public void SaveBitmapFromView(View view) throws ParseException {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Lays the view out at the origin with its current size so that the draw uses those
        // bounds.
        view.layout(0, 0, w, h);
        view.draw(c);
        Matrix m = new Matrix();
        // Halves both sides: a 1080x1500 capture becomes 540x750, and filtering is on because the
        // last argument is true.
        m.postScale(0.5f, 0.5f);//长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is the scaled bitmap's toString() text, so it is tied to that bitmap object
        // rather than to a time.
        String filename = resizeBmp.toString();
        saveBitmap(resizeBmp, filename + ".JPEG");
    }

    public void saveBitmap(Bitmap bmp, String picName) {
        String fileName;
        String file;
        // Phones whose brand is "Xiaomi" save into DCIM/Camera/; all others save into DCIM/.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else {
            Log.v("qwe", "002");
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        }
        file = fileName + picName;
        File tempFile = new File(file);
        // Any file with the same name is removed first, so the new image replaces it.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(tempFile);
            // The stream is flushed and closed, and the image added to the MediaStore, only when
            // compress reports success.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close(); // 存储

                MediaStore.Images.Media.insertImage(getContentResolver(),
                        tempFile.getAbsolutePath(), picName, null); // 然后插入媒体库
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + file))); // 通知媒体库扫描该文件
    }
}
