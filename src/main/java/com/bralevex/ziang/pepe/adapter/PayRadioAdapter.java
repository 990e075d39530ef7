/*
 * Backs a single-choice grid of plain strings: the caller supplies labels through setStr and marks
 * one with setSelection. Each getView call writes the label at that position. It then gives the
 * selected cell the highlighted background with white text, and every other cell the outlined
 * background with black text. Cell views are inflated once and reused via a ViewHolder stored in
 * the tag.
 */
package com.bralevex.ziang.pepe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevex.ziang.pepe.R;

public class PayRadioAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts at -1 so no cell matches until a position is chosen.
     */
    private int lastPosition = -1;
    private String[] items = null;
    class ViewHolder {
        private TextView textView;
    }
    public PayRadioAdapter(Context c) {
        mContext = c;
    }
    public void setStr(String[] item) {
        this.items = item;
    }
    public void setSelection(int position) {
        lastPosition = position;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh view has its TextView looked up once; recycled views fetch it back from the tag
        // and skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_gridview_radio_item, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(items[position]);
        // Background and text colour are both reset in each branch, since a reused cell keeps the
        // look of its previous position.
        if (lastPosition == position) {
            viewHolder.textView.setBackgroundResource(R.drawable.button_shape_half_white_red);
            viewHolder.textView.setTextColor(Color.parseColor("#ffffff"));
        }else {
            viewHolder.textView.setBackgroundResource(R.drawable.button_shape_cricle_white_shank_black);
            viewHolder.textView.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }
}
