/*
 * Holds one row's or grid cell's views as public fields with no logic, each null until assigned.
 */
package com.bralevex.ziang.pepe.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

/**
 * 文章、视频列表行，也用作缩略图格子
 */
public class WZViewHolder {
    public TextView look_item_username, look_item_content, look_item_describe, look_item_zan, look_item_pl, look_item_share, look_item_attention;
    public CircularImage look_item_pic;
    /**
     * This grid type measures to its full content height inside the row.
     */
    public NoScrollGridView look_item_sg;
    public RelativeLayout look_item_zan_ll;
    public ImageView tentative_more_img;
    public TextView tentative_gif_img;
}
