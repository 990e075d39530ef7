/*
 * Plays one video through the Aliyun VOD player view: the VIDEO extra is the video id, and TITLE
 * labels both the screen and the playback auth. onCreate rejects a missing or empty id before
 * touching the player, sets it to keep the screen on, loop and autoplay, and then requests a play
 * auth for that id. The PlayAuth from a successful reply is built into auth info and handed to the
 * player. The activity's resume, stop and destroy callbacks are forwarded to the player view's
 * methods of the same names.
 */
package com.bralevex.ziang.pepe.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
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
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放视频：VIDEO是视频ID，TITLE是标题
 */
public class PlayVideoActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.play_video_back)
    RelativeLayout play_video_back;
    @ViewInject(R.id.play_video_title)
    TextView play_video_title;
    @ViewInject(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#000000"));
        play_video_back.setOnClickListener(this);
        play_video_title.setText(getIntent().getStringExtra("TITLE"));
        // Both null and "" count as missing. The screen closes with a toast and returns, so no
        // player setup or network request happens.
        if (getIntent().getStringExtra("VIDEO") == null || getIntent().getStringExtra("VIDEO").equals("")) {
            ToastUtil.showContent(this, "视频不存在");
            finish();
            return;
        }
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setCirclePlay(true);
        mAliyunVodPlayerView.setAutoPlay(true);
        base_playergetplayerauth(getIntent().getStringExtra("VIDEO"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_video_back:
                finish();
                break;
        }
    }

    /**
     * 获取视频播放凭证
     */
    private void base_playergetplayerauth(final String vid) {
        // The auth is fetched with only the video id and a random Ziang value; this screen shows
        // no loading dialog while waiting.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("videoid", vid);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_playergetplayerauth, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---视频播放凭证", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // On status "200", the data field is read as a string and parsed again as JSON
                    // to get PlayAuth, so this works whether data arrives as an object or as a
                    // JSON-encoded string. The vid captured by this method is reused so the auth
                    // and the id match, and quality is fixed to "LD".
                    if ("200".equals(json.getString("status"))) {
                        AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                        builder.setVid(vid);
                        builder.setTitle(getIntent().getStringExtra("TITLE"));
                        builder.setPlayAuth(new JSONObject(json.getString("data")).getString("PlayAuth"));
                        builder.setQuality("LD");
                        mAliyunVodPlayerView.setAuthInfo(builder.build());
                    } else {
                        ToastUtil.showContent(PlayVideoActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("ZiangF-视频播放凭证", msg);
                ToastUtil.showContent(PlayVideoActivity.this, "请求异常，请稍后重试");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook is forwarded only when the injected player view is non-null.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy runs.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
        }
        super.onDestroy();
    }
}
