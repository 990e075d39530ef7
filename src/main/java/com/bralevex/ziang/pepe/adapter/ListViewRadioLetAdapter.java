/*
 * Backs a single-choice list whose rows show the "TEXT" value of each object in a JSONArray, with
 * one row highlighted. The caller hands in the array with setStr and the chosen position with
 * setSelection. getView reads both each time a row is drawn, colouring the row whose position
 * equals the stored selection and greying the others. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag.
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

import org.json.JSONArray;
import org.json.JSONException;

public class ListViewRadioLetAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * -1 matches no row, so nothing is highlighted until setSelection is called.
     */
    private int lastPosition = -1;
    private JSONArray items = null;
    class ViewHolder {
        private TextView select_goods_type_name;
    }
    public ListViewRadioLetAdapter(Context c) {
        mContext = c;
    }
    public void setStr(JSONArray item) {
        this.items = item;
    }
    public void setSelection(int position) {
        lastPosition = position;
    }

    @Override
    public int getCount() {
        // setStr must have supplied an array before the list first asks for a count.
        return items.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSON element; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.select_goods_type_item, null);
            viewHolder.select_goods_type_name = (TextView) convertView.findViewById(R.id.select_goods_type_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            viewHolder.select_goods_type_name.setText(items.getJSONObject(position).getString("TEXT"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both branches set a colour because a recycled view still carries the colour of the row
        // it last showed.
        if (lastPosition == position) {
            viewHolder.select_goods_type_name.setTextColor(Color.parseColor("#ff6600"));
        }else {
            viewHolder.select_goods_type_name.setTextColor(Color.parseColor("#696969"));
        }
        return convertView;
    }
}
