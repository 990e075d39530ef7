/*
 * Public view references for one row with no logic; each field stays null until assigned.
 */
package com.bralevex.ziang.pepe.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevex.ziang.pepe.view.CircularImage;

/**
 * 教案列表行
 */
public class JAViewHolder {
    public TextView look_item_username, look_item_content, look_item_jiaoan;
    public CircularImage look_item_pic;
    public ImageView look_item_sg;
    public RelativeLayout look_item_zan_ll;
    public View look_item_content_huiyuan;
}
