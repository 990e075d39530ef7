// Stand-in for ShareSDK's Platform (a sign-in and share service, not rebuilt here): every action reports a
// cancel to its listener, unless a test's own call to setResult says otherwise.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;
    /** for tests only: "complete", "error" or "cancel" */
    private static String result = "cancel";
    /** for tests only: the account a completed authorisation gives */
    private static String userId = "";
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public static void setResult(String result, String userId) {
        Platform.result = result;
        Platform.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public boolean isAuthValid() {
        return !db.userId.isEmpty();
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = "";
    }

    /** authorises (when it is not yet) and reads the account */
    public void showUser(String account) {
        if (result.equals("complete")) db.userId = userId;
        report(ACTION_USER_INFOR);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE);
    }

    void report(int action) {
        if (listener == null) return;
        if (result.equals("complete")) listener.onComplete(this, action, new HashMap<String, Object>());
        else if (result.equals("error")) listener.onError(this, action, new Exception(name + " 授权失败"));
        else listener.onCancel(this, action);
    }

    /** what is shared: kept, for no share leaves this machine */
    public static class ShareParams {
        private String text, title, url, imageUrl;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
