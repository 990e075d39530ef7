/*
 * Lists the classes of one school, passed in as a JSON string, and lets the user pick a class and
 * then one of two follow-up screens. onCreate parses the "BANJI" extra into jsonArray and hands it
 * to LetAdapter, whose lastPosition marks the highlighted row and starts at the first row. Tapping
 * a row moves the highlight and calls showCDialog with that row's "BANJI" text. Each of the
 * dialog's two options starts another activity carrying the school name and the chosen class.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectClassActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;
    @ViewInject(R.id.activity_select_class_title)
    TextView activity_select_class_title;
    @ViewInject(R.id.select_goods_type_summary)
    ListView select_goods_type_summary;
    JSONArray jsonArray;
    LetAdapter listviewradioletadapter;
    Drawable drawableup, drawabledown;
    Dialog mAlertDialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        ViewUtils.inject(this);
        Window window = getWindow();
        // No translucent-status flag is set here, so the layout stays below a white status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        about_we_back.setOnClickListener(this);
        activity_select_class_title.setText(getIntent().getStringExtra("schoolname"));
        try {
            // Expects an array of objects, each with a "BANJI" string; a parse error is only
            // logged, and jsonArray stays null.
            jsonArray = new JSONArray(getIntent().getStringExtra("BANJI"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listviewradioletadapter = new LetAdapter(this);
        listviewradioletadapter.setStr(jsonArray);
        // Row 0 is highlighted before any tap.
        listviewradioletadapter.setSelection(0);
        select_goods_type_summary.setAdapter(listviewradioletadapter);
        select_goods_type_summary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight and the dialog happen together, and the row's "BANJI" value is
                // passed on rather than its index.
                listviewradioletadapter.setSelection(position);
                listviewradioletadapter.notifyDataSetChanged();
                try {
                    showCDialog(jsonArray.getJSONObject(position).getString("BANJI"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Green icon for the selected row and white icon for the others. setBounds is needed
        // because getView uses setCompoundDrawables, which draws with whatever bounds the drawable
        // already has. The list lays out its rows after onCreate returns, so both drawables are
        // ready before getView reads them.
        drawableup = getResources().getDrawable(R.mipmap.green_gun);
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());

        drawabledown = getResources().getDrawable(R.mipmap.bai_gun);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_we_back:
                finish();
                break;
        }

    }

    /**
     * Single-selection adapter over the JSONArray of class objects; setStr must be called before
     * getCount, because items starts null.
     */
    public class LetAdapter extends BaseAdapter {
        private Context mContext;
        private JSONArray items = null;
        private int lastPosition = -1;

        public LetAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setStr(JSONArray str) {
            this.items = str;
        }

        public void setSelection(int position) {
            this.lastPosition = position;
        }

        @Override
        public int getCount() {
            return items.length();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_goods_type_item, null);
                viewholder.select_goods_type_name = (TextView) convertView.findViewById(R.id.select_goods_type_name);
                viewholder.select_goods_type_img = (ImageView) convertView.findViewById(R.id.select_goods_type_img);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // The row's image view is always hidden; the arrow comes from the text's right
            // compound drawable instead.
            viewholder.select_goods_type_img.setVisibility(View.GONE);
            try {
                // If an object lacks "BANJI", the error is logged and the text keeps whatever a
                // recycled view last held.
                viewholder.select_goods_type_name.setText(items.getJSONObject(position).getString("BANJI"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The value 17 is in scaled pixels, the unit that TextView.setTextSize(float) uses.
            viewholder.select_goods_type_name.setTextSize(17);
            // Selected row: green #1db584 text with drawableup; other rows: grey #696969 with
            // drawabledown. Both branches reset the colour and icon because rows are recycled.
            if (lastPosition == position) {
                viewholder.select_goods_type_name.setTextColor(Color.parseColor("#1db584"));
                viewholder.select_goods_type_name.setCompoundDrawables(null, null, drawableup, null);
            } else {
                viewholder.select_goods_type_name.setTextColor(Color.parseColor("#696969"));
                viewholder.select_goods_type_name.setCompoundDrawables(null, null, drawabledown, null);
            }
            return convertView;
        }
    }

    class ViewHolder {
        private TextView select_goods_type_name;
        private ImageView select_goods_type_img;
    }

    /**
     * Builds a centred dialog with no title from select_student_type_layout. Each option dismisses
     * it, then starts its activity with the same two extras; only the target class differs. banji
     * is final so the listeners can capture it.
     */
    private void showCDialog(final String banji) {
        View layout = View.inflate(this, R.layout.select_student_type_layout, null);
        LinearLayout select_student_type_layout_A = (LinearLayout) layout.findViewById(R.id.select_student_type_layout_A);
        LinearLayout select_student_type_layout_B = (LinearLayout) layout.findViewById(R.id.select_student_type_layout_B);
        mAlertDialog = new Dialog(this);
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlertDialog.setContentView(layout);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();
        // The transparent window background leaves only the layout's own drawing visible.
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        select_student_type_layout_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
                Intent intent = new Intent(SelectClassActivity.this, ClaeeUserActivity.class);
                Utils.putIntent(intent);
                // Re-reads the school name from this activity's own intent, so the next screen
                // receives the same name this one got.
                intent.putExtra("schoolname", SelectClassActivity.this.getIntent().getStringExtra("schoolname"));
                intent.putExtra("BANJI", banji);
                SelectClassActivity.this.startActivity(intent);
            }
        });
        select_student_type_layout_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
                Intent intent = new Intent(SelectClassActivity.this, SelectPEActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("schoolname", SelectClassActivity.this.getIntent().getStringExtra("schoolname"));
                intent.putExtra("BANJI", banji);
                SelectClassActivity.this.startActivity(intent);
            }
        });
    }

}
