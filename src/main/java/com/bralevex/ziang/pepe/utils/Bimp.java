package com.bralevex.ziang.pepe.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图时解码好的图片
 */
public class Bimp {
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    //已解码的张数
    public static int max = 0;
    public static boolean act_bool = true;
}
