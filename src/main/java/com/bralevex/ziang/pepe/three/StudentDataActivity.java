/*
 * Shows one student's record, taken from the launching intent's extras, and lets the user edit and
 * save it. onCreate fills the views, formats the three run times, builds the time picker and
 * starts read-only through setting(false). The submit button works in two steps, tracked in
 * isxiugai: the first tap unlocks the fields with setting(true), and later taps run
 * base_studentchange. That method checks each filled value against a range, then sends every field
 * as GET query parameters. The field who is set when a run row is tapped and tells the picker
 * callback which time view to write.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.bralevex.ziang.pepe.view.CustomDatePicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back button, the submit button and the three run rows itself, through one
 * switch in onClick. The time texts and the picker result use anonymous listeners.
 */
public class StudentDataActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.activity_claee_user_title)
    TextView activity_claee_user_title;
    @ViewInject(R.id.login_back)
    RelativeLayout login_back;
    @ViewInject(R.id.add_student_submit)
    TextView add_student_submit;
    @ViewInject(R.id.student_data_title)
    LinearLayout student_data_title;
    /**
     * Mode flag: 0 means read-only, 1 means editing. It only moves from 0 to 1, on the first
     * submit tap, so the screen never goes back to read-only. The time-text listeners and the
     * submit case both branch on it.
     */
    int isxiugai = 0;
    @ViewInject(R.id.activity_aplly_news_pager_lbdw)
    TextView activity_aplly_news_pager_lbdw;
    @ViewInject(R.id.activity_aplly_news_pager_ddz)
    TextView activity_aplly_news_pager_ddz;
    @ViewInject(R.id.activity_aplly_news_pager_zw)
    TextView activity_aplly_news_pager_zw;
    @ViewInject(R.id.activity_aplly_news_pager_lbrsnum)
    TextView activity_aplly_news_pager_lbrsnum;
    @ViewInject(R.id.activity_aplly_news_pager_lihuarq)
    EditText activity_aplly_news_pager_lihuarq;
    @ViewInject(R.id.activity_aplly_news_pager_jiedairq)
    TextView activity_aplly_news_pager_jiedairq;
    @ViewInject(R.id.activity_aplly_news_pager_pcy)
    TextView activity_aplly_news_pager_pcy;
    @ViewInject(R.id.activity_aplly_news_pager_jiedaishiyou)
    EditText activity_aplly_news_pager_jiedaishiyou;
    @ViewInject(R.id.activity_aplly_news_pager_feihuoliang)
    EditText activity_aplly_news_pager_feihuoliang;
    @ViewInject(R.id.activity_aplly_news_pager_50mipao)
    EditText activity_aplly_news_pager_50mipao;
    @ViewInject(R.id.activity_aplly_news_pager_yangwoqizuo)
    EditText activity_aplly_news_pager_yangwoqizuo;
    @ViewInject(R.id.activity_aplly_news_pager_tiaoyuan)
    EditText activity_aplly_news_pager_tiaoyuan;
    @ViewInject(R.id.activity_aplly_news_pager_yintixiangshang)
    EditText activity_aplly_news_pager_yintixiangshang;
    @ViewInject(R.id.activity_aplly_news_pager_tiaosheng)
    EditText activity_aplly_news_pager_tiaosheng;
    @ViewInject(R.id.activity_aplly_news_pager_zuoweitiqianqu)
    EditText activity_aplly_news_pager_zuoweitiqianqu;
    /**
     * Progress dialog, shown just before the save request and dismissed in each of its callbacks.
     */
    HttpDialog dia;
    @ViewInject(R.id.activity_aplly_news_pager_pao50x8_ll)
    LinearLayout activity_aplly_news_pager_pao50x8_ll;
    @ViewInject(R.id.activity_aplly_news_pager_pao800_ll)
    LinearLayout activity_aplly_news_pager_pao800_ll;
    @ViewInject(R.id.activity_aplly_news_pager_pao1000_ll)
    LinearLayout activity_aplly_news_pager_pao1000_ll;
    @ViewInject(R.id.activity_aplly_news_pager_pao800_miao)
    TextView activity_aplly_news_pager_pao800_miao;
    @ViewInject(R.id.activity_aplly_news_pager_pao50x8_miao)
    TextView activity_aplly_news_pager_pao50x8_miao;
    @ViewInject(R.id.activity_aplly_news_pagerpao1000__miao)
    TextView activity_aplly_news_pagerpao1000__miao;
    /**
     * 日期
     */
    private CustomDatePicker customDatePicker2;
    /**
     * Picks which time view the picker result goes to: 1 for the 1000 row, 2 for the 800 row, 3
     * for the 50x8 row. It is set in onClick right before the picker opens, and any other value,
     * including the starting 0, also lands in the 50x8 view.
     */
    int who = 0;
    @ViewInject(R.id.activity_aplly_news_pager_zylysl)
    EditText activity_aplly_news_pager_zylysl;
    @ViewInject(R.id.activity_aplly_news_pager_yylysl)
    EditText activity_aplly_news_pager_yylysl;
    @ViewInject(R.id.activity_aplly_news_pager_zyqgbz)
    EditText activity_aplly_news_pager_zyqgbz;
    @ViewInject(R.id.activity_aplly_news_pager_yyqgbz)
    EditText activity_aplly_news_pager_yyqgbz;
    @ViewInject(R.id.activity_aplly_news_pager_zycj)
    EditText activity_aplly_news_pager_zycj;
    @ViewInject(R.id.activity_aplly_news_pager_yycj)
    EditText activity_aplly_news_pager_yycj;

    /**
     * setStatusBarColor below exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_data);
        // Must follow setContentView, because injection finds the annotated views in the layout
        // just set.
        ViewUtils.inject(StudentDataActivity.this);
        dia = new HttpDialog(StudentDataActivity.this);
        // The dialog stays up while a save is pending, so a tap outside it cannot close it early.
        dia.setCanceledOnTouchOutside(false);
        // 由窗口绘制系统栏背景
        Window window = getWindow();
        // The window must draw the system bar background itself, or the color set next has no
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        // XINGMING fills both the title and the ddz field. An extra that is missing gives null,
        // which leaves that view empty.
        activity_claee_user_title.setText(getIntent().getStringExtra("XINGMING"));

        activity_aplly_news_pager_lbdw.setText(getIntent().getStringExtra("SCHOOLNAME"));
        activity_aplly_news_pager_ddz.setText(getIntent().getStringExtra("XINGMING"));
        activity_aplly_news_pager_zw.setText(getIntent().getStringExtra("BANJIMINGCHENG"));
        activity_aplly_news_pager_lbrsnum.setText(getIntent().getStringExtra("JIATINGZHUZHI"));
        activity_aplly_news_pager_pcy.setText(getIntent().getStringExtra("CHUSHENGRIQI"));
        activity_aplly_news_pager_lihuarq.setText(getIntent().getStringExtra("SHENGAO"));
        activity_aplly_news_pager_jiedaishiyou.setText(getIntent().getStringExtra("TIZHONG"));
        activity_aplly_news_pager_feihuoliang.setText(getIntent().getStringExtra("FEIHUOLIANG"));
        activity_aplly_news_pager_50mipao.setText(getIntent().getStringExtra("PAO50"));
        activity_aplly_news_pager_zuoweitiqianqu.setText(getIntent().getStringExtra("ZUOWEITIQIANQU"));
        activity_aplly_news_pager_tiaosheng.setText(getIntent().getStringExtra("TIAOSHENG"));
        activity_aplly_news_pager_yangwoqizuo.setText(getIntent().getStringExtra("YANGWOQIZUO"));
        activity_aplly_news_pager_tiaoyuan.setText(getIntent().getStringExtra("TIAOYUAN"));

        activity_aplly_news_pager_zylysl.setText(getIntent().getStringExtra("ZY"));
        activity_aplly_news_pager_yylysl.setText(getIntent().getStringExtra("YY"));

        activity_aplly_news_pager_zyqgbz.setText(getIntent().getStringExtra("ZQ"));
        activity_aplly_news_pager_yyqgbz.setText(getIntent().getStringExtra("YQ"));

        activity_aplly_news_pager_zycj.setText(getIntent().getStringExtra("ZJ"));
        activity_aplly_news_pager_yycj.setText(getIntent().getStringExtra("YJ"));


        // In edit mode, tapping a time clears it and makes it focusable so it can be typed into
        // directly. The keyboard is then shown for it, because requesting focus alone does not
        // raise it.
        activity_aplly_news_pager_pao50x8_miao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In read-only mode the tap does nothing, because these texts are not covered by
                // setting().
                if (isxiugai == 0) {
                    return;
                }
                // Clearing first means the typed value replaces the stored text, including any
                // "分秒" form, so the save checks see only what the user entered.
                activity_aplly_news_pager_pao50x8_miao.setText("");
                activity_aplly_news_pager_pao50x8_miao.setFocusableInTouchMode(true);
                activity_aplly_news_pager_pao50x8_miao.setFocusable(true);
                activity_aplly_news_pager_pao50x8_miao.requestFocus();//获取焦点 光标出现
                //显示软键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity_aplly_news_pager_pao50x8_miao, 0);
            }
        });
        activity_aplly_news_pager_pao800_miao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isxiugai == 0) {
                    return;
                }
                activity_aplly_news_pager_pao800_miao.setText("");
                activity_aplly_news_pager_pao800_miao.setFocusableInTouchMode(true);
                activity_aplly_news_pager_pao800_miao.setFocusable(true);
                activity_aplly_news_pager_pao800_miao.requestFocus();//获取焦点 光标出现
                //显示软键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity_aplly_news_pager_pao800_miao, 0);
            }
        });
        activity_aplly_news_pagerpao1000__miao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isxiugai == 0) {
                    return;
                }
                activity_aplly_news_pagerpao1000__miao.setText("");
                activity_aplly_news_pagerpao1000__miao.setFocusableInTouchMode(true);
                activity_aplly_news_pagerpao1000__miao.setFocusable(true);
                activity_aplly_news_pagerpao1000__miao.requestFocus();//获取焦点 光标出现
                //显示软键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity_aplly_news_pagerpao1000__miao, 0);
            }
        });
        activity_aplly_news_pager_yintixiangshang.setText(getIntent().getStringExtra("YINTIXIANGSHANG"));
        // Stored times arrive with an apostrophe between minutes and seconds and are shown with
        // Chinese units, e.g. "4'30" becomes "4分30秒". Null and empty extras leave the view as the
        // layout set it.
        if (getIntent().getStringExtra("PAO1000") != null) {
            if (!getIntent().getStringExtra("PAO1000").equals("")) {
                activity_aplly_news_pagerpao1000__miao.setText(getIntent().getStringExtra("PAO1000").replace("'", "分") + "秒");
            }
        }
        if (getIntent().getStringExtra("PAO800") != null) {
            if (!getIntent().getStringExtra("PAO800").equals("")) {
                activity_aplly_news_pager_pao800_miao.setText(getIntent().getStringExtra("PAO800").replace("'", "分") + "秒");
            }
        }
        if (getIntent().getStringExtra("PAO50X8") != null) {
            if (!getIntent().getStringExtra("PAO50X8").equals("")) {
                activity_aplly_news_pager_pao50x8_miao.setText(getIntent().getStringExtra("PAO50X8").replace("'", "分") + "秒");
            }
        }
        // Only "1" shows the first label; any other value shows the other one.
        if (getIntent().getStringExtra("XINGBIE").equals("1")) {
            activity_aplly_news_pager_jiedairq.setText("男");
        } else {
            activity_aplly_news_pager_jiedairq.setText("女");
        }
        // The picked hour and minute stand for minutes and seconds, written as four digits into the
        // time row that opened the picker.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The result is read from index 11 on, the time part of a string shaped like the
                // one passed to show. For "2010-01-01 04:30" this gives "04:30", and dropping the
                // colon writes "0430".
                String mmss = time.substring(11).replace(":", "");
                // who is read when the result comes back, so it must already hold the row that
                // opened the picker.
                if (who == 1) {
                    activity_aplly_news_pagerpao1000__miao.setText(mmss);
                } else if (who == 2) {
                    activity_aplly_news_pager_pao800_miao.setText(mmss);
                } else {
                    activity_aplly_news_pager_pao50x8_miao.setText(mmss);
                }
            }
        });
//        初始化点击事件
        login_back.setOnClickListener(StudentDataActivity.this);
        add_student_submit.setOnClickListener(StudentDataActivity.this);
        activity_aplly_news_pager_pao1000_ll.setOnClickListener(StudentDataActivity.this);
        activity_aplly_news_pager_pao800_ll.setOnClickListener(StudentDataActivity.this);
        activity_aplly_news_pager_pao50x8_ll.setOnClickListener(StudentDataActivity.this);

        // Every field starts locked; the first submit tap unlocks them.
        setting(false);
    }

    /**
     * @param a 传true可编辑 false不可编辑
     */
    private void setting(Boolean a) {
        //        身高设置
        activity_aplly_news_pager_lihuarq.setFocusable(a);
        // Each EditText gets both focus flags, so with false it can be focused neither by touch
        // nor by key, and typing into it is blocked while still showing its text.
        activity_aplly_news_pager_lihuarq.setFocusableInTouchMode(a);
//        体重设置
        activity_aplly_news_pager_jiedaishiyou.setFocusable(a);
        activity_aplly_news_pager_jiedaishiyou.setFocusableInTouchMode(a);
//        肺活量
        activity_aplly_news_pager_feihuoliang.setFocusable(a);
        activity_aplly_news_pager_feihuoliang.setFocusableInTouchMode(a);
//        50米跑
        activity_aplly_news_pager_50mipao.setFocusable(a);
        activity_aplly_news_pager_50mipao.setFocusableInTouchMode(a);
//        仰卧起坐
        activity_aplly_news_pager_yangwoqizuo.setFocusable(a);
        activity_aplly_news_pager_yangwoqizuo.setFocusableInTouchMode(a);
//        跳远
        activity_aplly_news_pager_tiaoyuan.setFocusable(a);
        activity_aplly_news_pager_tiaoyuan.setFocusableInTouchMode(a);
//        引体向上
        activity_aplly_news_pager_yintixiangshang.setFocusable(a);
        activity_aplly_news_pager_yintixiangshang.setFocusableInTouchMode(a);
//        跳绳
        activity_aplly_news_pager_tiaosheng.setFocusable(a);
        activity_aplly_news_pager_tiaosheng.setFocusableInTouchMode(a);
//         坐位体前屈
        activity_aplly_news_pager_zuoweitiqianqu.setFocusable(a);
        activity_aplly_news_pager_zuoweitiqianqu.setFocusableInTouchMode(a);

//        50*8
        activity_aplly_news_pager_pao50x8_ll.setEnabled(a);
        // The run rows are disabled rather than made unfocusable, because a disabled view does not
        // run its click listener, so the picker cannot open in read-only mode.
        activity_aplly_news_pager_pao50x8_ll.setFocusable(a);

//        800
        activity_aplly_news_pager_pao800_ll.setEnabled(a);
        activity_aplly_news_pager_pao800_ll.setFocusable(a);
//        1000
        activity_aplly_news_pager_pao1000_ll.setEnabled(a);
        activity_aplly_news_pager_pao1000_ll.setFocusable(a);

        // The zy, yy, zq, yq, zj and yj fields follow the same locking as the fields above.
        activity_aplly_news_pager_zylysl.setFocusable(a);
        activity_aplly_news_pager_zylysl.setFocusableInTouchMode(a);
        activity_aplly_news_pager_yylysl.setFocusable(a);
        activity_aplly_news_pager_yylysl.setFocusableInTouchMode(a);

        activity_aplly_news_pager_zyqgbz.setFocusable(a);
        activity_aplly_news_pager_zyqgbz.setFocusableInTouchMode(a);

        activity_aplly_news_pager_yyqgbz.setFocusable(a);
        activity_aplly_news_pager_yyqgbz.setFocusableInTouchMode(a);

        activity_aplly_news_pager_zycj.setFocusable(a);
        activity_aplly_news_pager_zycj.setFocusableInTouchMode(a);

        activity_aplly_news_pager_yycj.setFocusable(a);
        activity_aplly_news_pager_yycj.setFocusableInTouchMode(a);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // The three run rows differ only in the who value they set before opening the shared
        // picker.
        switch (v.getId()) {
            case R.id.login_back:
                StudentDataActivity.this.finish();
                break;
            case R.id.add_student_submit:
                // First tap: the button text changes, the title row is hidden and the fields are
                // unlocked. The next tap sees isxiugai as 1 and saves.
                if (isxiugai == 0) {
                    add_student_submit.setText("保存");
                    isxiugai = 1;
                    student_data_title.setVisibility(View.GONE);
                    setting(true);//设置可用 activity_aplly_news_pager_pao50x8_ll activity_aplly_news_pager_pao800_ll activity_aplly_news_pager_pao1000_ll

                } else {
//保存事件
                    base_studentchange();
                }
                break;
            // who has to be assigned before show, because handle reads it when the picker returns.
            // The start value's date part is unused; only its 00:00 time sets where the picker
            // starts.
            case R.id.activity_aplly_news_pager_pao50x8_ll:
                who = 3;
                customDatePicker2.show("2010-01-01 00:00");
                break;
            case R.id.activity_aplly_news_pager_pao800_ll:
                who = 2;
                customDatePicker2.show("2010-01-01 00:00");
                break;
            case R.id.activity_aplly_news_pager_pao1000_ll:
                who = 1;
                customDatePicker2.show("2010-01-01 00:00");
                break;

            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first bad one with a toast and no
     * request. Only when all pass does it show the dialog and send every field, including empty
     * ones, to MouthpieceUrl.base_studentchange.
     */
    private void base_studentchange() {
        // Parameters are only added after every check passes, so an early return discards this
        // object unused.
        RequestParams params = new RequestParams();
        //身高
        if (!activity_aplly_news_pager_lihuarq.getText().toString().equals("")) {
            try {
                // Empty fields skip the check. Bounds are inclusive: "220" passes and "220.5"
                // fails, while text that is not a number, such as "1.2.3", throws and gets the
                // same toast through the catch.
                if (Double.valueOf(activity_aplly_news_pager_lihuarq.getText().toString()) < 0 || Double.valueOf(activity_aplly_news_pager_lihuarq.getText().toString()) > 220) {
                    ToastUtil.showContent(StudentDataActivity.this, "身高范围0～220");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showContent(StudentDataActivity.this, "身高范围0～220");
                return;
            }
        }
//        体重
        if (!activity_aplly_news_pager_jiedaishiyou.getText().toString().equals("")) {
            try {
                // Same pattern as height, with the range 0 to 150.
                if (Double.valueOf(activity_aplly_news_pager_jiedaishiyou.getText().toString()) < 0 || Double.valueOf(activity_aplly_news_pager_jiedaishiyou.getText().toString()) > 150) {
                    ToastUtil.showContent(StudentDataActivity.this, "体重范围0～150");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showContent(StudentDataActivity.this, "体重范围0～150");
                return;
            }
        }
//      跳绳
        if (!activity_aplly_news_pager_tiaosheng.getText().toString().equals("")) {
            try {
                // Same pattern, with the range 0 to 400.
                if (Double.valueOf(activity_aplly_news_pager_tiaosheng.getText().toString()) < 0 || Double.valueOf(activity_aplly_news_pager_tiaosheng.getText().toString()) > 400) {
                    ToastUtil.showContent(StudentDataActivity.this, "跳绳范围0～400");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showContent(StudentDataActivity.this, "跳绳范围0～400");
                return;
            }
        }
//        肺活量
        if (!activity_aplly_news_pager_feihuoliang.getText().toString().equals("")) {
            try {
                // Parsed with Integer.valueOf, so a decimal such as "3000.5" throws and is
                // rejected through the catch, even though it lies inside 500 to 9999.
                if (Integer.valueOf(activity_aplly_news_pager_feihuoliang.getText().toString()) < 500 || Integer.valueOf(activity_aplly_news_pager_feihuoliang.getText().toString()) > 9999) {
                    ToastUtil.showContent(StudentDataActivity.this, "肺活量范围500～9999");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showContent(StudentDataActivity.this, "肺活量范围500～9999");
                return;
            }
        }
//        50米跑
        if (!activity_aplly_news_pager_50mipao.getText().toString().equals("")) {
            try {
                // Range 5 to 20 inclusive, decimals allowed, e.g. "7.8" passes and "4.9" fails.
                if (Double.valueOf(activity_aplly_news_pager_50mipao.getText().toString()) < 5 || Double.valueOf(activity_aplly_news_pager_50mipao.getText().toString()) > 20) {
                    ToastUtil.showContent(StudentDataActivity.this, "50米跑范围5.0～20.0");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showContent(StudentDataActivity.this, "50米跑范围5.0～20.0");
                return;
            }
        }
        //  坐位体前屈
        if (!activity_aplly_news_pager_zuoweitiqianqu.getText().toString().equals("")) {
            try {
                // The only check that accepts negative values: -30 to 40 inclusive.
                if (Double.valueOf(activity_aplly_news_pager_zuoweitiqianqu.getText().toString()) < -30 || Double.valueOf(activity_aplly_news_pager_zuoweitiqianqu.getText().toString()) > 40) {
                    ToastUtil.showContent(StudentDataActivity.this, "坐位体前屈单位厘米-30到40");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showContent(StudentDataActivity.this, "坐位体前屈单位厘米-30到40");
                return;
            }
        }

//        仰卧起坐
        if (!activity_aplly_news_pager_yangwoqizuo.getText().toString().equals("")) {
            try {
                // Range 0 to 99 inclusive; decimals are accepted since Double.valueOf is used.
                if (Double.valueOf(activity_aplly_news_pager_yangwoqizuo.getText().toString()) < 0 || Double.valueOf(activity_aplly_news_pager_yangwoqizuo.getText().toString()) > 99) {
                    ToastUtil.showContent(StudentDataActivity.this, "一分钟仰卧起坐单位次0～99");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showContent(StudentDataActivity.this, "一分钟仰卧起坐单位次0～99");
                return;
            }
        }
        //跳远
        if (!activity_aplly_news_pager_tiaoyuan.getText().toString().equals("")) {
            try {
                // Range 50 to 400 inclusive, so "49" fails.
                if (Double.valueOf(activity_aplly_news_pager_tiaoyuan.getText().toString()) < 50 || Double.valueOf(activity_aplly_news_pager_tiaoyuan.getText().toString()) > 400) {
                    ToastUtil.showContent(StudentDataActivity.this, "立定跳远范围50～400");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showContent(StudentDataActivity.this, "立定跳远范围50～400");
                return;
            }
        }
        //引体向上
        if (!activity_aplly_news_pager_yintixiangshang.getText().toString().equals("")) {
            try {
                // Range 0 to 99 inclusive, as for the other count above.
                if (Double.valueOf(activity_aplly_news_pager_yintixiangshang.getText().toString()) < 0 || Double.valueOf(activity_aplly_news_pager_yintixiangshang.getText().toString()) > 99) {
                    ToastUtil.showContent(StudentDataActivity.this, "引体向上单位次 0～99");
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtil.showContent(StudentDataActivity.this, "引体向上单位次 0～99");
                return;
            }
        }
//        50*8
        if (!activity_aplly_news_pager_pao50x8_miao.getText().toString().equals("")) {
            // Any non-empty time shorter than four characters is rejected, e.g. a typed "430". The
            // loaded "4分30秒" is five characters and passes this check.
            if (activity_aplly_news_pager_pao50x8_miao.getText().toString().length() < 4) {
                ToastUtil.showContent(StudentDataActivity.this, "请按要求输入50x8往返跑！");
                return;
            }
        }
        // The minute and second check runs only when the text is exactly four digits, split as
        // two digits each: "0430" reads as 4 minutes 30 seconds and passes, while "0460" fails.
        // Other text, such as the "分秒" form shown on load, skips this check.
        if (activity_aplly_news_pager_pao50x8_miao.getText().toString().matches("\\d{4}")) {
            if (Integer.valueOf(activity_aplly_news_pager_pao50x8_miao.getText().toString().substring(0,2)) > 59||Integer.valueOf(activity_aplly_news_pager_pao50x8_miao.getText().toString().substring(2,4)) > 59) {
                ToastUtil.showContent(StudentDataActivity.this, "请按要求输入50x8往返跑！");
                return;
            }
        }
        // Same two-stage time check as 50x8, for the 800 text: length first, then the minute and
        // second limits when it is four digits.
        if (!activity_aplly_news_pager_pao800_miao.getText().toString().equals("")) {
            if (activity_aplly_news_pager_pao800_miao.getText().toString().length() < 4) {
                ToastUtil.showContent(StudentDataActivity.this, "请按要求输入800米跑！");
                return;
            }
        }
        if (activity_aplly_news_pager_pao800_miao.getText().toString().matches("\\d{4}")) {
            if (Integer.valueOf(activity_aplly_news_pager_pao800_miao.getText().toString().substring(0, 2)) > 59||Integer.valueOf(activity_aplly_news_pager_pao800_miao.getText().toString().substring(2,4)) > 59) {
                ToastUtil.showContent(StudentDataActivity.this, "请按要求输入800米跑！");
                return;
            }
        }
        // Same two-stage time check, for the 1000 text.
        if (!activity_aplly_news_pagerpao1000__miao.getText().toString().equals("")) {
            if (activity_aplly_news_pagerpao1000__miao.getText().toString().length() < 4) {
                ToastUtil.showContent(StudentDataActivity.this, "请按要求输入1000米跑！");
                return;
            }
        }
        if (activity_aplly_news_pagerpao1000__miao.getText().toString().matches("\\d{4}")) {
            if (Integer.valueOf(activity_aplly_news_pagerpao1000__miao.getText().toString().substring(0, 2)) > 59 || Integer.valueOf(activity_aplly_news_pagerpao1000__miao.getText().toString().substring(2,4)) > 59) {
                ToastUtil.showContent(StudentDataActivity.this, "请按要求输入1000米跑！");
                return;
            }
        }

        // Shown only after all checks pass, so the early returns above never leave the dialog
        // open.
        dia.show();
        // The student id comes straight from the intent, not from any view.
        params.addQueryStringParameter("studentid", getIntent().getStringExtra("STUDENT_ID"));
        params.addQueryStringParameter("shengao", activity_aplly_news_pager_lihuarq.getText().toString());
        params.addQueryStringParameter("tizhong", activity_aplly_news_pager_jiedaishiyou.getText().toString());//体重
        params.addQueryStringParameter("feihuoliang", activity_aplly_news_pager_feihuoliang.getText().toString());
        params.addQueryStringParameter("pao50", activity_aplly_news_pager_50mipao.getText().toString());
        params.addQueryStringParameter("zuoweitiqianqu", activity_aplly_news_pager_zuoweitiqianqu.getText().toString());
        params.addQueryStringParameter("tiaosheng", activity_aplly_news_pager_tiaosheng.getText().toString());
        params.addQueryStringParameter("yangwoqizuo", activity_aplly_news_pager_yangwoqizuo.getText().toString());
        params.addQueryStringParameter("tiaoyuan", activity_aplly_news_pager_tiaoyuan.getText().toString());
        // The unit characters are stripped from the times: the loaded "4分30秒" is sent as "430",
        // while a picker value such as "0430" is sent unchanged.
        params.addQueryStringParameter("pao50x8", activity_aplly_news_pager_pao50x8_miao.getText().toString().replace("分", "").replace("秒", ""));
        params.addQueryStringParameter("pao800", activity_aplly_news_pager_pao800_miao.getText().toString().replace("分", "").replace("秒", ""));
        params.addQueryStringParameter("pao1000", activity_aplly_news_pagerpao1000__miao.getText().toString().replace("分", "").replace("秒", ""));
        params.addQueryStringParameter("yintixiangshang", activity_aplly_news_pager_yintixiangshang.getText().toString());//引体向上

        // Sent as typed, without any range check above.
        params.addQueryStringParameter("zy", activity_aplly_news_pager_zylysl.getText().toString());
        params.addQueryStringParameter("yy", activity_aplly_news_pager_yylysl.getText().toString());
        params.addQueryStringParameter("zq", activity_aplly_news_pager_zyqgbz.getText().toString());
        params.addQueryStringParameter("yq", activity_aplly_news_pager_yyqgbz.getText().toString());
        params.addQueryStringParameter("zj", activity_aplly_news_pager_zycj.getText().toString());
        params.addQueryStringParameter("yj", activity_aplly_news_pager_yycj.getText().toString());

        HttpUtils httpUtils = new HttpUtils();
        // The query is built from params on a GET. Only the callbacks below continue the flow
        // after this call.
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_studentchange, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---保存修改", responseInfo.result);
                try {
                    JSONObject jb = new JSONObject(responseInfo.result);
                    // Only a "status" of "200" counts as saved. Any other status shows the
                    // server's "msg" text and keeps the screen open for correction.
                    if ("200".equals(jb.getString("status"))) {
//                      保存成功
                        ToastUtil.showContent(StudentDataActivity.this, "修改成功！");
//                        刷新界面
                        ClaeeUserActivity.claeeuseractivity.base_studentgetlist();
//                        然后退出当前界面
                        StudentDataActivity.this.finish();
                    } else {
//                      保存失败
                        ToastUtil.showContent(StudentDataActivity.this, jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or lacks a key read above, is only printed,
                    // with no toast to the user.
                    e.printStackTrace();
                }
                // Runs after both branches and after a parse error, so the dialog never stays up
                // after a response arrives.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-保存修改", s);
                // Network or HTTP errors leave the screen in edit mode, so the user can tap save
                // again.
                ToastUtil.showContent(StudentDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });

    }
}
