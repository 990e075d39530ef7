/*
 * Lets the user pick a court board image and the player counts for the orange and blue sides, and
 * writes each choice straight into the static QiuChangActivity.qiuchangactivity instance. onCreate
 * reads the "类型" intent extra to choose one of four image arrays and the title. It loads the
 * current counts and board index from that instance and fills a grid through ZhanShuBanAdapter,
 * whose lastPosition marks the highlighted cell. Tapping a cell only moves the highlight; the
 * qiuduishehzhi_bg button copies the highlighted image and index back and closes the screen. The
 * count labels open ten-item action sheets whose items update the label and call QiuChangOrange or
 * QiuChangBlue at once, with no confirm step.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

/**
 * Shares state with QiuChangActivity only through its static qiuchangactivity field, so that field
 * must be set before this screen starts. The activity is also the click listener for four views,
 * and onClick tells them apart by id.
 */
public class QiuChangSheZhiActivity extends Activity implements View.OnClickListener {
    /**
     * Board images, one array per sport, each indexed by grid cell. Entries 0 and 1 differ per
     * sport, while entries 2 and 3 are the same two resources in all four arrays, so a stored pos
     * points at the same kind of cell whichever array is shown.
     */
    int[] lanqqu_ic = {R.mipmap.lanqiuquanchang, R.mipmap.lanqiubanchang, R.mipmap.tongyongxuxian, R.mipmap.kongbai};
    int[] zuqu_ic = {R.mipmap.zuqiuquanchang, R.mipmap.zuqiubanchang, R.mipmap.tongyongxuxian, R.mipmap.kongbai};
    int[] paiqiu_ic = {R.mipmap.paiqiuquanchang, R.mipmap.paiqiubanchang, R.mipmap.tongyongxuxian, R.mipmap.kongbai};
    int[] yumaoqiu_ic = {R.mipmap.yumaoqiuquanchang, R.mipmap.yumaoqiubanchang, R.mipmap.tongyongxuxian, R.mipmap.kongbai};

    /**
     * Kept as a field so onClick can read its lastPosition when the board is applied.
     */
    ZhanShuBanAdapter zhanshubanadapter;
    /**
     * Replaced by a new dialog on every tap of a count label; only the newest one is referenced.
     */
    private ActionSheetDialog actionSheetDialog;
    @ViewInject(R.id.activity_qiu_chang_she_zhi_back)
    RelativeLayout activity_qiu_chang_she_zhi_back;
    @ViewInject(R.id.activity_qiu_chang_she_zhi_nsg)
    NoScrollGridView activity_qiu_chang_she_zhi_nsg;
    @ViewInject(R.id.qiuduishehzhi_bg)
    TextView qiuduishehzhi_bg;
    /**
     * Value of the "类型" extra. onCreate and onClick compare it against the same four string
     * literals, so those literals must stay identical in both places.
     */
    String Tyoe;
    @ViewInject(R.id.orange_person_num)
    TextView orange_person_num;
    @ViewInject(R.id.blue_person_num)
    TextView blue_person_num;
    @ViewInject(R.id.activity_qiu_chang_she_zhi_title)
    TextView activity_qiu_chang_she_zhi_title;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiu_chang_she_zhi);
        // Fills the @ViewInject fields from the inflated layout; it must come after
        // setContentView, because the views are looked up in that content.
        ViewUtils.inject(this);
        Window window = getWindow();
        // 透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Fully transparent ARGB, so with the flags above the window draws no colour behind the
        // status bar.
        window.setStatusBarColor(Color.parseColor("#00000000"));
        // Turning off fitsSystemWindows on the root of the inflated layout stops it from padding
        // itself below the status bar, so the content starts at the top edge.
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        activity_qiu_chang_she_zhi_back.setOnClickListener(this);
        qiuduishehzhi_bg.setOnClickListener(this);
        orange_person_num.setOnClickListener(this);
        blue_person_num.setOnClickListener(this);
        Tyoe = getIntent().getStringExtra("类型");

        zhanshubanadapter = new ZhanShuBanAdapter(this);
        // The labels start from the counts QiuChangActivity already holds; concatenating with ""
        // turns each value into a String for display.
        orange_person_num.setText(QiuChangActivity.qiuchangactivity.Orangenum + "");
        blue_person_num.setText(QiuChangActivity.qiuchangactivity.Bluenum + "");
        // Each branch pairs a title with its image array; a type outside these four leaves both
        // the title and the adapter's array unset.
        if (Tyoe.equals("篮球全场")) {
            activity_qiu_chang_she_zhi_title.setText("篮球板设置");
            zhanshubanadapter.setStr(lanqqu_ic);
        } else if (Tyoe.equals("足球全场")) {
            activity_qiu_chang_she_zhi_title.setText("足球板设置");
            zhanshubanadapter.setStr(zuqu_ic);
        } else if (Tyoe.equals("排球全场")) {
            activity_qiu_chang_she_zhi_title.setText("排球板设置");
            zhanshubanadapter.setStr(paiqiu_ic);
        } else if (Tyoe.equals("羽毛球全场")) {
            activity_qiu_chang_she_zhi_title.setText("羽毛球设置");
            zhanshubanadapter.setStr(yumaoqiu_ic);
        }
        // Restores the cell applied last time. For example, pos 1 makes the second cell draw
        // without its overlay when the grid first appears.
        zhanshubanadapter.setSelection(QiuChangActivity.qiuchangactivity.pos);
        activity_qiu_chang_she_zhi_nsg.setAdapter(zhanshubanadapter);
        // Only the highlight changes here. Nothing is written back until the qiuduishehzhi_bg
        // button is tapped, so leaving by the back button discards the pick.
        activity_qiu_chang_she_zhi_nsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                zhanshubanadapter.setSelection(position);
                // notifyDataSetChanged makes the grid rerun getView, which moves the overlay off
                // the new cell and back onto the old one.
                zhanshubanadapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles the back button, the apply button and the two count labels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_qiu_chang_she_zhi_back:
                // Finishes without touching QiuChangActivity, so an unapplied grid pick is
                // dropped; counts chosen from the sheets have already been sent.
                finish();
                break;
            case R.id.qiuduishehzhi_bg:
                // Repeats the type test from onCreate, so the image comes from the same array the
                // grid showed. lastPosition is private to the inner adapter, but Java lets the
                // enclosing class read it. Example: with type "足球全场" and cell 1 highlighted,
                // zuqu_ic[1] becomes the background.
                if (Tyoe.equals("篮球全场")) {
                    QiuChangActivity.qiuchangactivity.activity_qiu_chang_bg.setImageResource(lanqqu_ic[zhanshubanadapter.lastPosition]);
                } else if (Tyoe.equals("足球全场")) {
                    QiuChangActivity.qiuchangactivity.activity_qiu_chang_bg.setImageResource(zuqu_ic[zhanshubanadapter.lastPosition]);
                } else if (Tyoe.equals("排球全场")) {
                    QiuChangActivity.qiuchangactivity.activity_qiu_chang_bg.setImageResource(paiqiu_ic[zhanshubanadapter.lastPosition]);
                } else if (Tyoe.equals("羽毛球全场")) {
                    QiuChangActivity.qiuchangactivity.activity_qiu_chang_bg.setImageResource(yumaoqiu_ic[zhanshubanadapter.lastPosition]);
                }
                // Storing the index lets the next visit's setSelection(pos) highlight the same
                // cell.
                QiuChangActivity.qiuchangactivity.pos=zhanshubanadapter.lastPosition;
                finish();
                break;
            case R.id.orange_person_num:
                // A new sheet is built on each tap. It can be cancelled with back or by touching
                // outside, and then nothing changes.
                actionSheetDialog = new ActionSheetDialog(this).builder();
                actionSheetDialog.setCancelable(true);
                actionSheetDialog.setCanceledOnTouchOutside(true);
                // Each of the ten items hard-codes its count in both the label text and the
                // QiuChangOrange argument and ignores which. Changing the range therefore means
                // editing every block.
                actionSheetDialog
                        .addSheetItem(
                                "1",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("1");
                                        // The count reaches QiuChangActivity as soon as the item
                                        // is tapped, not when the screen is applied or closed.
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(1);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "2",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("2");
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(2);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "3",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("3");
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(3);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "4",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("4");
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(4);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "5",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("5");
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(5);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "6",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("6");
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(6);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "7",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("7");
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(7);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "8",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("8");
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(8);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "9",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("9");
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(9);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "10",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        orange_person_num.setText("10");
                                        QiuChangActivity.qiuchangactivity.QiuChangOrange(10);
                                    }
                                });
                actionSheetDialog.show();
                break;
            case R.id.blue_person_num:
                // Mirrors the orange case with the same ten items, but these set blue_person_num
                // and call QiuChangBlue.
                actionSheetDialog = new ActionSheetDialog(this).builder();
                actionSheetDialog.setCancelable(true);
                actionSheetDialog.setCanceledOnTouchOutside(true);
                actionSheetDialog
                        .addSheetItem(
                                "1",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("1");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(1);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "2",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("2");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(2);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "3",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("3");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(3);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "4",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("4");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(4);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "5",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("5");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(5);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "6",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("6");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(6);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "7",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("7");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(7);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "8",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("8");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(8);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "9",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("9");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(9);
                                    }
                                });
                actionSheetDialog
                        .addSheetItem(
                                "10",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        blue_person_num.setText("10");
                                        QiuChangActivity.qiuchangactivity.QiuChangBlue(10);
                                    }
                                });
                actionSheetDialog.show();
                break;
        }
    }

    /**
     * Grid adapter over an int array of drawable ids, with lastPosition as the one highlighted
     * cell. Its starting value, -1, highlights none. setStr must run before the grid calls
     * getCount, because icons starts null.
     */
    public class ZhanShuBanAdapter extends BaseAdapter {
        private Context mContext;
        private int[] icons = null;

        private int lastPosition = -1;

        public ZhanShuBanAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Stores the caller's array reference itself, not a copy.
         */
        public void setStr(int[] str) {
            this.icons = str;
        }

        /**
         * Only records the index; a grid that is already showing needs notifyDataSetChanged before
         * it redraws.
         */
        public void setSelection(int position) {
            this.lastPosition = position;
        }

        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, since nothing here reads item objects; getItemId
            // likewise returns the position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            // View recycling: a new cell inflates zhanshubanmoban_item and keeps its views in a
            // ViewHolder tag, and a recycled cell reuses that tag. For this reason every property
            // below is set again on each call.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.zhanshubanmoban_item, null);
                viewholder.zhanshubanmoban_img = (ImageView) convertView.findViewById(R.id.zhanshubanmoban_img);
                viewholder.zhanshubanmoban_bg = convertView.findViewById(R.id.zhanshubanmoban_bg);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.zhanshubanmoban_img.setImageResource(icons[position]);
            // The selected cell hides the zhanshubanmoban_bg overlay and every other cell shows
            // it. Both branches are needed because a recycled view may carry the opposite state.
            if (lastPosition == position) {
                viewholder.zhanshubanmoban_bg.setVisibility(View.GONE);
            } else {
                viewholder.zhanshubanmoban_bg.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Holds a cell's two views so recycled cells skip findViewById.
     */
    class ViewHolder {
        View zhanshubanmoban_bg;
        private ImageView zhanshubanmoban_img;
    }
}
