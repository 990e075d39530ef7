// Stand-in for the Aliyun video player view (a device and a renderer, not rebuilt here): a plain view that keeps
// the credential it was given and shows the video's title; it plays nothing.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

public class AliyunVodPlayerView extends TextView {
    private AliyunPlayAuth authInfo;

    public enum Theme {
        Blue, Green, Orange, Red
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void setTheme(Theme theme) {
    }

    public void setCirclePlay(boolean circlePlay) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void enableNativeLog() {
    }

    public void setAuthInfo(AliyunPlayAuth authInfo) {
        this.authInfo = authInfo;
        setText(authInfo.getTitle());
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
