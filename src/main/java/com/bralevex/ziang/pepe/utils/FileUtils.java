package com.bralevex.ziang.pepe.utils;

import android.os.Environment;

import java.io.File;

/**
 * 选图时压缩图片的缓存目录
 */
public class FileUtils {
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/slwx/cache/";

    //清空缓存目录
    public static void deleteDir() {
        File[] files = new File(SDPATH).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
