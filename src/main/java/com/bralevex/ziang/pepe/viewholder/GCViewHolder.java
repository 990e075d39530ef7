/*
 * Holds one row's views so an adapter can fill a recycled row without repeating findViewById; it
 * has only public fields and no logic, each null until assigned.
 */
package com.bralevex.ziang.pepe.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

/**
 * 广场列表行
 */
public class GCViewHolder {
    public TextView look_item_username, look_item_content, look_item_describe, look_item_zan, look_item_pl, look_item_share;
    public TextView guangchang_item_guanzhu, guangchang_item_del, look_item_bq, look_item_attention;
    public CircularImage look_item_pic;
    /**
     * This grid type measures to its full content height inside the row.
     */
    public NoScrollGridView look_item_sg;
    public ImageView guanchang_ic;
    public RelativeLayout look_item_zan_ll;
}
