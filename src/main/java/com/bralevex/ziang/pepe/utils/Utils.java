/*
 * A set of static helpers: a login check on the stored USER_ID, random numbers, date formatting
 * and differences, dp-to-pixel conversion, Picasso image loading, app version lookup, emoji
 * detection, and sharing through the system chooser or ShareSDK. One shared Random backs every
 * random helper.
 */
package com.bralevex.ziang.pepe.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class Utils {
    private static final Random random = new Random();

    //是否已登录
    public static boolean isLogin() {
        // Logged in means a non-empty USER_ID is stored; PreferenceUtil.init must already have
        // run.
        return !PreferenceUtil.getString("USER_ID", "").equals("");
    }

    //请求防缓存用的随机数
    public static int getrandom() {
        // Returns a value from 0 to 99999.
        return random.nextInt(100000);
    }

    //一位随机数字
    public static int get1random() {
        return random.nextInt(10);
    }

    //随机字符串，用作临时文件名
    public static String getstringrandom() {
        // Returns 0 to ffff in hex with no padding, e.g. 0x1f3 gives "1f3", so only 65536 distinct
        // names are possible.
        return Integer.toHexString(random.nextInt(0x10000));
    }

    //今天 yyyy-MM-dd
    public static String getCurrentDate3() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    //现在 yyyy-MM-dd HH:mm:ss
    public static String getCurrentDate2() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    //时间差：多久以前
    public static String getSJC(String pastTime, String now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Minutes are truncated toward zero, and a pastTime later than now gives a negative
            // value, which reads as 刚刚.
            long minutes = (format.parse(now).getTime() - format.parse(pastTime).getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 60 * 24) {
                // 150 minutes gives 150/60 = 2, so "2小时前"; the day branch covers up to 43200
                // minutes, i.e. 30 days.
                return minutes / 60 + "小时前";
            } else if (minutes < 60 * 24 * 30) {
                return minutes / 60 / 24 + "天前";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached at 30 days or more, or when parsing fails; it returns the first 10 characters,
        // the yyyy-MM-dd part.
        return pastTime.length() >= 10 ? pastTime.substring(0, 10) : pastTime;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5, which gives
        // 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //加载网络图片，地址为空时不加载
    public static void BJSloadImg(Context context, String url, ImageView imageView) {
        // A null or empty url leaves whatever the view already shows.
        if (url != null && !url.equals("")) {
            Picasso.with(context).load(url).into(imageView);
        }
    }

    //页面跳转的公共参数，目前没有
    public static void putIntent(Intent intent) {
    }

    //版本名
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned if the package lookup fails.
            return "";
        }
    }

    //版本号
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned if the package lookup fails.
            return 0;
        }
    }

    //日期加天数 yyyy-MM-dd
    public static String getDateStr(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the days are added to
            // today.
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar carries overflow into the next month and year, and a negative `days` goes
        // backwards.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    //日期加天数 yyyy-MM-dd
    public static String getDateAfter(String date, int days) {
        // Same result as getDateStr.
        return getDateStr(date, days);
    }

    //两个时间相差多久，如“剩余3天5小时”
    public static String dateDiff(String startTime, String endTime, String format) {
        SimpleDateFormat sd = new SimpleDateFormat(format);
        try {
            long minutes = (sd.parse(endTime).getTime() - sd.parse(startTime).getTime()) / 60000;
            // 1830 minutes gives 1830/1440 = 1 day and 1830%1440 = 390, and 390/60 = 6, so
            // "剩余1天6小时". An end before the start gives negative numbers.
            return "剩余" + minutes / (60 * 24) + "天" + minutes % (60 * 24) / 60 + "小时";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    //含有表情时返回true
    public static boolean containsEmoji(String text) {
        // Steps by code point, so a surrogate pair is checked as one character.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // Everything from U+1F000 up, plus the Miscellaneous Symbols and Dingbats blocks
            // (U+2600 to U+27BF), counts as emoji.
            if (codePoint >= 0x1F000 || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    //分享本应用的下载地址
    public static void showShare(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "http://www.app.example/file/appstory/download.html");
        // The chooser lets the user pick any app that accepts plain text.
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    //分享网页到微信、QQ、朋友圈
    public static void showShareapptitleandurl(String platformName, Context context, String title, String url, String imageUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        // platformName must be a platform name that ShareSDK recognizes.
        ShareSDK.getPlatform(platformName).share(sp);
    }

    //分享文字到微信、QQ、朋友圈
    public static void showShareapptitle(String platformName, Context context, String text) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(text);
        ShareSDK.getPlatform(platformName).share(sp);
    }
}
