/*
 * Publishes a video post. The picked video is copied on a background thread into an app cache file
 * held in `video`. Submit checks that `video` is set and the content is not blank, then chains
 * three requests. base_playerupload uploads the file and gets a VideoId. base_uploadimg saves the
 * first frame as a JPEG cover and uploads it, or publishes with no cover if that frame cannot be
 * made. base_squarecreat publishes with a GET, stores the VideoId under "loading", calls
 * CampusPager.campuspager.addloading() and closes the screen. Each request shows the shared dialog
 * and dismisses it in its callbacks.
 */
package com.bralevex.ziang.pepe.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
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
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.MyApplication;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.pager.CampusPager;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 发布视频广场：选一个视频上传，再发布成广场
 */
public class FirstActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.first_back)
    RelativeLayout first_back;
    @ViewInject(R.id.first_submit)
    TextView first_submit;
    @ViewInject(R.id.first_content)
    EditText first_content;
    @ViewInject(R.id.first_video)
    TextView first_video;//选择视频
    /**
     * Null until a copy finishes; it is assigned only on the UI thread, so the submit check reads
     * it safely from onClick.
     */
    File video;
    /**
     * One dialog shared by the three chained requests.
     */
    HttpDialog dia;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        first_back.setOnClickListener(this);
        first_submit.setOnClickListener(this);
        first_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_back:
                finish();
                break;
            case R.id.first_video:
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 1);
                break;
            case R.id.first_submit:
                // While a new pick is still copying, this still holds the previous file, or null
                // if there is none.
                if (video == null) {
                    ToastUtil.showContent(this, "请选择视频");
                } else if (first_content.getText().toString().trim().equals("")) {
                    ToastUtil.showContent(this, "说点什么吧");
                } else {
                    // Starts the upload chain; the next steps are called only from the success
                    // callbacks.
                    base_playerupload();
                }
                break;
        }
    }

    //把选中的视频复制成文件，上传时用；复制在后台线程，界面只在结束时更新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Each pick gets a new timestamped file, so earlier copies are not overwritten.
            final File file = new File(getExternalCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Copying on a worker thread keeps a large video from blocking the UI;
                    // try-with-resources closes both streams.
                    try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        // read returns -1 at end of stream, which ends the loop.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        // `video` changes only after the whole copy succeeds, so a partly written
                        // file is never submitted.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                video = file;
                                first_video.setText("已选择视频");
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showContent(FirstActivity.this, "视频读取失败");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 视频上传
     */
    private void base_playerupload() {
        dia.show();
        RequestParams params = new RequestParams();
        // A random number from 0 to 99999, added as an extra body field.
        params.addBodyParameter("Kestrel", Utils.getrandom() + "");
        params.addBodyParameter("VIDEO", video);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, MouthpieceUrl.base_playerupload, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---视频上传", responseInfo.result);
                // Dismissed before the next step, which shows the dialog again when it sends.
                dia.dismiss();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        // The server's VideoId is passed down the chain and used later in the
                        // post.
                        base_uploadimg(json.getJSONObject("data").getString("VideoId"));
                    } else {
                        ToastUtil.showContent(FirstActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the dialog is already gone and no toast
                    // is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-视频上传", msg);
                ToastUtil.showContent(FirstActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 上传视频封面（视频的第一帧），再发布；取不到画面就不带封面
     */
    private void base_uploadimg(final String videoId) {
        // The cover goes to a new timestamped file in the same cache directory as the video copy.
        File cover = new File(getExternalCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(cover)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Reads from the local copy made in onActivityResult.
            retriever.setDataSource(video.getPath());
            // This runs on the UI thread; if no frame can be extracted, getFrameAtTime returns
            // null and compress throws, which the catch below handles.
            retriever.getFrameAtTime(0).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            // Any failure making the cover publishes anyway, with images set to "".
            base_squarecreat(videoId, "");
            return;
        }
        // Shown again because base_playerupload dismissed it.
        dia.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Kestrel", Utils.getrandom() + "");
        params.addBodyParameter("IMAGES ", cover);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, MouthpieceUrl.base_uploadimg, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---上传视频封面", responseInfo.result);
                dia.dismiss();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        // The returned cover URL becomes the post's "images" value.
                        base_squarecreat(videoId, json.getJSONObject("data").getString("url"));
                    } else {
                        // A rejected cover stops the chain, so the video is already uploaded but
                        // no post is created.
                        ToastUtil.showContent(FirstActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-上传视频封面", msg);
                ToastUtil.showContent(FirstActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 发布视频广场
     */
    private void base_squarecreat(final String videoId, String images) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("content", first_content.getText().toString());
        // A fixed "2" for every post made from this screen.
        params.addQueryStringParameter("type", "2");
        // The current city is sent as a string.
        params.addQueryStringParameter("dz", MyApplication.nowcity + "");
        params.addQueryStringParameter("video", videoId);
        params.addQueryStringParameter("images", images);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squarecreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---发布视频广场", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        ToastUtil.showContent(FirstActivity.this, "发布成功！");
                        // The VideoId is kept under "loading" before CampusPager is notified.
                        PreferenceUtil.putString("loading", videoId);
                        // A static reference to the CampusPager instance; this call runs only
                        // after a successful publish.
                        CampusPager.campuspager.addloading();
                        finish();
                    } else {
                        ToastUtil.showContent(FirstActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs in every case, including after finish has been called.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-发布视频广场", msg);
                ToastUtil.showContent(FirstActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
