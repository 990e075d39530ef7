/*
 * Lists the physical-test items for one class and opens the student screen for the item tapped.
 * onCreate wires the back button and the row click, prepares the two marker drawables, then calls
 * base_studentgetlistAll with the grade cut from the BANJI extra. When that request returns status
 * "200", it splits the comma-separated data into text and installs a LetAdapter over that same
 * array, so a row position indexes text directly. A tap highlights the row through the adapter and
 * forwards schoolname, BANJI and the tapped item's label to PEStudentActivity.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPEActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.about_we_back)
    RelativeLayout about_we_back;                            //返回键
    @ViewInject(R.id.select_goods_type_summary)
    ListView select_goods_type_summary;                      //体测项目
    /**
     * Created and attached only when the item request succeeds; until then it is null.
     */
    LetAdapter listviewradioletadapter;                      //适配器

    /**
     * Right-hand marker drawn on the highlighted row in LetAdapter.getView; drawabledown marks
     * every other row.
     */
    Drawable drawableup;                                     //改变状态
    Drawable drawabledown;                                   //改变状态
    HttpDialog dia;
    /**
     * Row labels, also read by the click handler to build the PE extra; a successful request
     * replaces the whole array with the server's list, e.g. data "身高(厘米),跳绳(次)" gives two entries
     * in that order.
     */
    String[] text = {"身高(厘米)", "体重(kg)", "肺活量(毫升)"//默认要显示的体测项目
            , "50米跑(秒)", "坐位体前屈(厘米)", "跳绳(次)"
            , "仰卧起坐(次)", "立定跳远(厘米)", "50米x8往返跑(分·秒)"
            , "800米跑(分·秒)", "1000米跑(分·秒)", "引体向上(次)", "左眼裸眼视力", "右眼裸眼视力"
            , "左眼屈光不正", "右眼屈光不正", "左眼串镜", "右眼串镜"};

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pe);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The added flag is what lets the window paint its own status bar background, here white.
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        about_we_back.setOnClickListener(this);
        dia = new HttpDialog(this);                 //弹出加载框
        dia.setCanceledOnTouchOutside(false);       //设置点击屏幕外，Dialog不消失
        select_goods_type_summary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position and then notifying redraws every visible row, so only the
                // tapped row turns green and gets drawableup.
                listviewradioletadapter.setSelection(position);
                listviewradioletadapter.notifyDataSetChanged();
                Intent intent = new Intent(SelectPEActivity.this, PEStudentActivity.class);
                Utils.putIntent(intent);
                intent.putExtra("schoolname", getIntent().getStringExtra("schoolname"));
                intent.putExtra("BANJI", getIntent().getStringExtra("BANJI"));
                // position matches the index in text because the adapter was handed this same
                // array.
                intent.putExtra("PE", text[position]);
                startActivity(intent);
            }
        });
        drawableup = getResources().getDrawable(R.mipmap.green_gun);
        // setCompoundDrawables draws with the drawable's existing bounds, which start at zero
        // size, so the bounds are set once here to the intrinsic width and height.
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.bai_gun);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        // The grade is the part of BANJI before the first "-": "三年级-2班" sends "三年级", while a value
        // with no "-" is sent whole.
        base_studentgetlistAll(getIntent().getStringExtra("BANJI").split("-")[0]);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_we_back:        //返回键
                finish();
                break;
        }
    }

    /**
     * @param grade 年级（班级名中“-”之前的部分）
     */
    private void base_studentgetlistAll(String grade) {
        // Both callbacks dismiss the dialog; in onSuccess the dismiss follows the catch, so it
        // also runs when parsing throws.
        dia.show();
        //封装数据
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("nianji", grade);
        // A fresh value from Utils.getrandom() goes with every request.
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        //开启Get请求
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_studentgetlistAll, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---获取项目", "" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    String status = object.getString("status");
                    if ("200".equals(status)) {
                        //显示数据。
                        String data = object.getString("data");
                        // The server list fully replaces the defaults and keeps its order.
                        text = data.split(",");
                        listviewradioletadapter = new LetAdapter(SelectPEActivity.this);
                        listviewradioletadapter.setStr(text);
                        // The first item starts highlighted.
                        listviewradioletadapter.setSelection(0);
                        select_goods_type_summary.setAdapter(listviewradioletadapter);
                    } else {
                        //弹出失败原因。
                        String msg = object.getString("msg");
                        // On any other status the current text array and any earlier adapter stay
                        // in place.
                        ToastUtil.showContent(SelectPEActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-获取项目", s);
                ToastUtil.showContent(SelectPEActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Holds a row's two child views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView select_goods_type_name;          //选项
        private ImageView select_goods_type_img;          //选中状态
    }

    /**
     * setStr must run before the list calls getCount, which reads str.length.
     */
    public class LetAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * -1 matches no row, so nothing is highlighted until setSelection is called.
         */
        private int lastPosition = -1;
        private String[] str = null;

        public LetAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setStr(String[] strs) {
            this.str = strs;
        }

        public void setSelection(int position) {
            lastPosition = position;
        }

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the label.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_goods_type_item, null);
                holder.select_goods_type_name = (TextView) convertView.findViewById(R.id.select_goods_type_name);
                holder.select_goods_type_img = (ImageView) convertView.findViewById(R.id.select_goods_type_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image view is always hidden; selection shows through the text color and the
            // right-hand compound drawable.
            holder.select_goods_type_img.setVisibility(View.GONE);
            holder.select_goods_type_name.setText(str[position]);
            holder.select_goods_type_name.setTextSize(17);
            // Both branches set the color and the drawable, so a recycled row never keeps the
            // previous row's highlight.
            if (lastPosition == position) {
                holder.select_goods_type_name.setTextColor(Color.parseColor("#1db584"));
                holder.select_goods_type_name.setCompoundDrawables(null, null, drawableup, null);
            } else {
                holder.select_goods_type_name.setTextColor(Color.parseColor("#696969"));
                holder.select_goods_type_name.setCompoundDrawables(null, null, drawabledown, null);
            }
            return convertView;
        }

    }
}
