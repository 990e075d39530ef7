// Stand-in for ShareSDK's PlatformDb: the authorised account on a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId = "";

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getUserGender() {
        return "";
    }
}
