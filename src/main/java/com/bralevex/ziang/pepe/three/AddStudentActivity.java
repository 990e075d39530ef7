/*
 * Collects a new student's details in a form, checks four required inputs, and sends them with
 * class and user data to the add-student endpoint as a GET query. onCreate injects the annotated
 * views, prepares a non-cancellable progress dialog and wires three clickable views to onClick.
 * The gender field is filled only through an action sheet offering 男 and 女. base_studentaddstudent
 * shows the dialog, sends the request and dismisses the dialog in both callbacks. On a "200"
 * status it asks one of two list screens, chosen by the "type" extra, to reload, and then it
 * closes.
 */
package com.bralevex.ziang.pepe.three;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStudentActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled by ViewUtils.inject in onCreate, so these fields stay null until that call has run.
     */
    @ViewInject(R.id.activity_she_hui_shi_wu_back)      RelativeLayout activity_she_hui_shi_wu_back;
    @ViewInject(R.id.activity_she_hui_shi_hjh)          EditText activity_she_hui_shi_hjh;
    @ViewInject(R.id.activity_she_hui_shi_xm)           EditText activity_she_hui_shi_xm;
    @ViewInject(R.id.activity_she_hui_shi_gx)           EditText activity_she_hui_shi_gx;
    @ViewInject(R.id.activity_she_hui_shi_xb)           TextView activity_she_hui_shi_xb;
    @ViewInject(R.id.activity_cheng_shi_guan_li_zdr)    EditText activity_cheng_shi_guan_li_zdr;
    @ViewInject(R.id.activity_cheng_shi_guan_li_lxdh)   EditText activity_cheng_shi_guan_li_lxdh;
    @ViewInject(R.id.activity_cheng_shi_guan_li_csri)   EditText activity_cheng_shi_guan_li_csri;
    @ViewInject(R.id.activity_cheng_shi_guan_li_jtzz)   EditText activity_cheng_shi_guan_li_jtzz;
    @ViewInject(R.id.activity_cheng_shi_guan_li_submit) TextView activity_cheng_shi_guan_li_submit;
    /**
     * Built anew on each tap of the gender field, so its two items are never added twice to the
     * same sheet.
     */
    private ActionSheetDialog  actionSheetDialog;
    /**
     * Shared by the whole request cycle: shown when base_studentaddstudent starts and dismissed in
     * either callback.
     */
    HttpDialog  dia;
    @Override

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        Window window = getWindow();
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, and it
        // needs API 21, hence the RequiresApi annotation.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        activity_she_hui_shi_wu_back.setOnClickListener(this);
        activity_she_hui_shi_xb.setOnClickListener(this);
        activity_cheng_shi_guan_li_submit.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_she_hui_shi_wu_back:
                finish();
                break;
            case R.id.activity_cheng_shi_guan_li_submit:
                // Checks run in order and stop at the first empty field, so one tap shows at most
                // one toast. The last four text fields are not checked and may be sent empty.
                if (activity_she_hui_shi_hjh.getText().toString().equals("")) {
                    ToastUtil.showContent(this, "请输入姓名！");
                } else if (activity_she_hui_shi_xm.getText().toString().equals("")) {
                    ToastUtil.showContent(this, "请输入学籍号！");
                } else if (activity_she_hui_shi_gx.getText().toString().equals("")) {
                    ToastUtil.showContent(this, "请输入班级全称！");
                } else if (activity_she_hui_shi_xb.getText().toString().equals("")) {
                    ToastUtil.showContent(this, "请选择性别！");
                } else {
                    base_studentaddstudent();
                }
                break;
            case R.id.activity_she_hui_shi_xb:
                // Tapping the gender field opens a two-item sheet that can be dismissed by back or
                // by touching outside it.
                actionSheetDialog = new ActionSheetDialog(this).builder();
                actionSheetDialog.setCancelable(true);
                actionSheetDialog.setCanceledOnTouchOutside(true);
                actionSheetDialog.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(final int which) {
                                // The index `which` is ignored; each item writes its own fixed
                                // label.
                                activity_she_hui_shi_xb.setText("男");
                            }
                        });
                actionSheetDialog.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(final int which) {
                                activity_she_hui_shi_xb.setText("女");
                            }
                        });
                actionSheetDialog.show();
                break;
        }
    }
   private void base_studentaddstudent() {
       // Shown before the parameters are built and closed only in the callbacks, which keeps the
       // user from submitting again while the request runs.
       dia.show();
       RequestParams params = new RequestParams();
       // Class values come from extras set by the screen that started this one; getStringExtra
       // gives null when an extra is absent.
       params.addQueryStringParameter("banjibianhao", getIntent().getStringExtra("nianjibianhao"));       //班级编号
       params.addQueryStringParameter("banji", getIntent().getStringExtra("nianjibianhao"));              //班级
       params.addQueryStringParameter("schoolname", getIntent().getStringExtra("schoolname"));            //学校名称
       // Phone and nickname come from stored preferences, with "" passed as the fallback.
       params.addQueryStringParameter("phone", PreferenceUtil.getString("PHONE", ""));                    //手机号
       params.addQueryStringParameter("nick", PreferenceUtil.getString("USERNAME", ""));                  //昵称
       params.addQueryStringParameter("name", activity_she_hui_shi_hjh.getText().toString());             //姓名
       params.addQueryStringParameter("xuejihao", activity_she_hui_shi_xm.getText().toString());          //学籍号
       params.addQueryStringParameter("banjimingcheng", activity_she_hui_shi_gx.getText().toString());    //班级名称
       // Gender is sent as a code: "男" gives "1", and any other text, such as "女", gives "2".
       if (activity_she_hui_shi_xb.getText().toString().equals("男")) {
           params.addQueryStringParameter("xingbie", "1");                                                //性别
       } else {
           params.addQueryStringParameter("xingbie", "2");
       }
       // The optional fields are sent exactly as typed, as empty strings when left blank.
       params.addQueryStringParameter("nianjibianhao", activity_cheng_shi_guan_li_zdr.getText().toString());       //年级编号
       params.addQueryStringParameter("minzudaima", activity_cheng_shi_guan_li_lxdh.getText().toString());         //民族代码
       params.addQueryStringParameter("chushengriqi", activity_cheng_shi_guan_li_csri.getText().toString());       //出生日期
       params.addQueryStringParameter("jiatingzhuzhi", activity_cheng_shi_guan_li_jtzz.getText().toString());      //家庭住址
       // Adds a value from Utils.getrandom(), turned into a string by concatenation with "".
       params.addQueryStringParameter("Tobin", "" + Utils.getrandom());

       HttpUtils http = new HttpUtils();
       // send returns at once; one of the callbacks below runs later, after this method has
       // already returned.
       http.send(HttpRequest.HttpMethod.GET,
               MouthpieceUrl.base_studentaddstudent,
               params,
               new RequestCallBack<String>() {
                   @Override
                   public void onSuccess(ResponseInfo<String> responseInfo) {
                       Log.e("TobinS---添加学生", responseInfo.result);
                       try {
                           JSONObject jsonObject = new JSONObject(responseInfo.result);
                           // Only the string "200" counts as success; any other status shows the
                           // server's msg text, and the form stays open.
                           if ("200".equals(jsonObject.getString("status"))) {
                               // Reloads the list this screen was opened from (type 1 is the PE
                               // list). The reload starts before this screen finishes.
                               if (getIntent().getIntExtra("type", 0) == 1) {
                                   // Calls through a static instance field of the list screen, so
                                   // that screen must still hold a live instance for the reload to
                                   // happen.
                                   PEStudentActivity.pestudentactivity.base_studentgetlist();
                               } else {
                                   ClaeeUserActivity.claeeuseractivity.base_studentgetlist();
                               }
                               ToastUtil.showContent(AddStudentActivity.this,"添加学生成功！");
                               AddStudentActivity.this.finish();
                           } else {
                               ToastUtil.showContent(AddStudentActivity.this, jsonObject.getString("msg"));
                           }
                       } catch (JSONException e) {
                           // A body that is not JSON, or that lacks status or msg, ends here:
                           // nothing is shown to the user and the screen stays open.
                           e.printStackTrace();
                       }
                       // Runs after both branches and after a parse error, so the dialog never
                       // stays up once a response has arrived.
                       dia.dismiss();
                   }
                   @Override
                   public void onFailure(HttpException e, String s) {
                       // A failed request only logs and closes the dialog; the typed form is kept
                       // so the user can submit again.
                       Log.e("TobinF-添加学生", s);
                       dia.dismiss();
                   }
               });
    }
}
