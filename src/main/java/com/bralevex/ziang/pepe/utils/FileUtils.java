/*
 * Writes bitmaps as ".JPEG" files into one fixed cache directory on external storage and can empty
 * that directory.
 */
package com.bralevex.ziang.pepe.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 选图时压缩图片的缓存目录
 */
public class FileUtils {
    /**
     * Built once when the class loads, from the external storage root.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/slwx/cache/";

    //存到缓存目录
    public static void saveBitmap(Bitmap bm, String picName) {
        new File(SDPATH).mkdirs();
        // The name gets ".JPEG" appended and is written at quality 90; an IOException is only
        // printed, so the caller is not told.
        try (OutputStream out = new FileOutputStream(new File(SDPATH, picName + ".JPEG"))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //清空缓存目录
    public static void deleteDir() {
        // listFiles returns null if the directory is missing; delete fails for a subdirectory that
        // is not empty.
        File[] files = new File(SDPATH).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
