package com.bralevex.ziang.pepe.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Utils {
    private static final Random random = new Random();

    //是否已登录
    public static boolean isLogin() {
        return !PreferenceUtil.getString("USER_ID", "").equals("");
    }

    //请求防缓存用的随机数
    public static int getrandom() {
        return random.nextInt(100000);
    }

    //今天 yyyy-MM-dd
    public static String getCurrentDate3() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
