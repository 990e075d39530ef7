// Stand-in for the Aliyun player's play credential (a video service, not rebuilt here): video id, title and
// PlayAuth, which only Aliyun's service can turn into a stream.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private String vid, title, playAuth, quality;

    public String getTitle() {
        return title;
    }

    public static class AliyunPlayAuthBuilder {
        private final AliyunPlayAuth auth = new AliyunPlayAuth();

        public AliyunPlayAuthBuilder setVid(String vid) {
            auth.vid = vid;
            return this;
        }

        public AliyunPlayAuthBuilder setTitle(String title) {
            auth.title = title;
            return this;
        }

        public AliyunPlayAuthBuilder setPlayAuth(String playAuth) {
            auth.playAuth = playAuth;
            return this;
        }

        public AliyunPlayAuthBuilder setQuality(String quality) {
            auth.quality = quality;
            return this;
        }

        public AliyunPlayAuth build() {
            return auth;
        }
    }
}
