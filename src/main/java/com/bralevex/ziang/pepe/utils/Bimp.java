/*
 * Holds static, process-wide state for decoded bitmaps, plus two file helpers. One helper decodes
 * an image file downscaled by a power of two; the other writes a Bitmap to disk as a JPEG.
 */
package com.bralevex.ziang.pepe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图时解码好的图片
 */
public class Bimp {
    /**
     * A static list, so it outlives any one screen and is not synchronized.
     */
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    //已解码的张数
    public static int max = 0;
    public static boolean act_bool = true;

    //按边长不超过800缩小读入
    public static Bitmap compressImageFromFile(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits within 800. For a 3000x2000 image the
        // steps are 3000, 1500, 750, so inSampleSize is 4 and the decoded image is about 750x500.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 800) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot read yields null here, and it is turned into an IOException.
        if (bitmap == null) {
            throw new IOException("无法读取图片：" + path);
        }
        return bitmap;
    }

    //存为jpg文件
    public static File saveFile(Bitmap bm, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        // The mkdirs result is ignored, because it is also false when the directory already
        // exists.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 80; try-with-resources closes the stream even if compress throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }
}
