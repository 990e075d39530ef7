/*
 * Shows a form for posting a job listing and sends it to the server as a single GET request. Some
 * fields are typed in, and others are filled from action sheets or an address popup. onCreate
 * binds the views, colors the status bar, prepares the progress dialog, wires the click targets
 * and prefills the phone field from preferences. onClick switches on the view id: three cases open
 * pickers that write fixed labels into their TextView, one opens the address popup, and submit
 * runs required-field checks before base_zhaopincreat. That method reads the current text of every
 * field, and after a 200 status it closes this screen and asks QZZPActivity's static instance to
 * reload its list.
 */
package com.bralevex.ziang.pepe.release;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.bralevex.ziang.pepe.dialog.AddressManager;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.dialog.SelectAddressPop;
import com.bralevex.ziang.pepe.three.QZZPActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布招聘
 */

public class ReleaseQZZPActivity extends Activity implements View.OnClickListener{
    @ViewInject(R.id.rschool_circle_back)
    public RelativeLayout rschool_circle_back;
    @ViewInject(R.id.rschool_circle_submit)
    public TextView rschool_circle_submit;
    @ViewInject(R.id.rschool_circle_gv)
    public NoScrollGridView rschool_circle_gv;

    @ViewInject(R.id.activity_release_qzzp_xymc)
    public EditText activity_release_qzzp_xymc;
    @ViewInject(R.id.activity_release_qzzp_zwmc)
    public EditText activity_release_qzzp_zwmc;
    @ViewInject(R.id.activity_release_qzzp_cs)
    public TextView activity_release_qzzp_cs;
    @ViewInject(R.id.activity_release_qzzp_gzdd)
    public EditText activity_release_qzzp_gzdd;
    @ViewInject(R.id.activity_release_qzzp_jyyq)
    public TextView activity_release_qzzp_jyyq;
    @ViewInject(R.id.activity_release_qzzp_zdxl)
    public TextView activity_release_qzzp_zdxl;
    @ViewInject(R.id.activity_release_qzzp_qtyq)
    public EditText activity_release_qzzp_qtyq;
    @ViewInject(R.id.activity_release_qzzp_zwms)
    public EditText activity_release_qzzp_zwms;
    @ViewInject(R.id.activity_release_qzzp_lxdh)
    public EditText activity_release_qzzp_lxdh;//联系电话
    @ViewInject(R.id.activity_release_qzzp_xz)
    public TextView activity_release_qzzp_xz;//薪资
    @ViewInject(R.id.activity_release_qzzp_youxiang)
    public EditText activity_release_qzzp_youxiang;
    @ViewInject(R.id.activity_release_qzzp_zhaopindizhi)
    public EditText activity_release_qzzp_zhaopindizhi;

    /**
     * Replaced by a freshly built sheet each time one of the three pickers opens; only the most
     * recent sheet is held here.
     */
    private ActionSheetDialog actionSheetDialog;
    /**
     * Null until the first address choice, then passed back into the popup so that reopening it
     * starts from the previous selection.
     */
    private String provinceCode, cityCode, areaCode;
    /**
     * Used only to build the display text of activity_release_qzzp_cs; the request sends that
     * text, not these names or the codes.
     */
    private String provinceName, cityName, areaName;

    /**
     * Progress dialog shown for the whole request and dismissed in both the success and failure
     * callbacks.
     */
    HttpDialog dia;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ViewUtils.inject, because injection looks the annotated
        // ids up in the inflated layout.
        setContentView(R.layout.activity_release_qzzp);
        ViewUtils.inject(this);
        Window window = this.getWindow();
        // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not draw the status bar
        // background, so setStatusBarColor would have no visible effect; setStatusBarColor needs
        // API 21, which is why the method carries @RequiresApi(LOLLIPOP).
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //设置statusbar颜色
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        dia = new HttpDialog(ReleaseQZZPActivity.this);
        // Touching outside does not close the progress dialog, so it stays up until a callback
        // dismisses it.
        dia.setCanceledOnTouchOutside(false);

        // Only these six views get the listener, and onClick's switch has a case for each of them;
        // the remaining fields are edited directly.
        rschool_circle_back.setOnClickListener(this);
        activity_release_qzzp_jyyq.setOnClickListener(this);
        activity_release_qzzp_zdxl.setOnClickListener(this);
        rschool_circle_submit.setOnClickListener(this);
        activity_release_qzzp_cs.setOnClickListener(this);
        activity_release_qzzp_xz.setOnClickListener(this);
        // Prefills the contact number from the stored "PHONE" preference, or leaves it empty when
        // none is stored; the user can still edit it before submitting.
        activity_release_qzzp_lxdh.setText(PreferenceUtil.getString("PHONE", ""));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any id not listed falls to default and does
        // nothing.
        switch (v.getId()){
            case R.id.rschool_circle_back:
                finish();
                break;
            case R.id.activity_release_qzzp_jyyq:
                // builder() returns the sheet to configure. Each addSheetItem call adds one option
                // whose listener writes that same label into the tapped TextView; the which index
                // is ignored, so the label text is what ends up in the request.
                actionSheetDialog = new ActionSheetDialog(this).builder();
                actionSheetDialog.setCancelable(true);
                actionSheetDialog.setCanceledOnTouchOutside(true);
                actionSheetDialog.addSheetItem("不限", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_jyyq.setText("不限");
                            }
                        });
                actionSheetDialog.addSheetItem("无经验", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_jyyq.setText("无经验");
                            }
                        });
                actionSheetDialog.addSheetItem("一年以下", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_jyyq.setText("一年以下");
                            }
                        });
                actionSheetDialog.addSheetItem("1-3年", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_jyyq.setText("1-3年");
                            }
                        });
                actionSheetDialog.addSheetItem("3-5年", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_jyyq.setText("3-5年");
                            }
                        });
                actionSheetDialog.addSheetItem("5年以上", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_jyyq.setText("5年以上");
                            }
                        });
                actionSheetDialog.show();
                break;
            case R.id.activity_release_qzzp_zdxl:
                // Same pattern as the previous picker: a new sheet whose items each copy their
                // label into activity_release_qzzp_zdxl.
                actionSheetDialog = new ActionSheetDialog(this).builder();
                actionSheetDialog.setCancelable(true);
                actionSheetDialog.setCanceledOnTouchOutside(true);
                actionSheetDialog.addSheetItem("不限", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_zdxl.setText("不限");
                            }
                        });
                actionSheetDialog.addSheetItem("高中及以下", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_zdxl.setText("高中及以下");
                            }
                        });
                actionSheetDialog.addSheetItem("大专", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_zdxl.setText("大专");
                            }
                        });
                actionSheetDialog.addSheetItem("本科", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_zdxl.setText("本科");
                            }
                        });
                actionSheetDialog.addSheetItem("研究生", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_zdxl.setText("研究生");
                            }
                        });
                actionSheetDialog.addSheetItem("博士及以上", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_zdxl.setText("博士及以上");
                            }
                        });
                actionSheetDialog.show();
                break;
            case R.id.activity_release_qzzp_xz:
                // Same pattern again: each option writes its range text into
                // activity_release_qzzp_xz, and base_zhaopincreat sends that text unchanged as
                // "xinshui".
                actionSheetDialog = new ActionSheetDialog(this).builder();
                actionSheetDialog.setCancelable(true);
                actionSheetDialog.setCanceledOnTouchOutside(true);
                actionSheetDialog.addSheetItem("不限", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_xz.setText("不限");
                            }
                        });
                actionSheetDialog.addSheetItem("2000-4000", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_xz.setText("2000-4000");
                            }
                        });
                actionSheetDialog.addSheetItem("4000-6000", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_xz.setText("4000-6000");
                            }
                        });
                actionSheetDialog.addSheetItem("6000-8000", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_xz.setText("6000-8000");
                            }
                        });
                actionSheetDialog.addSheetItem("8000以上", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                activity_release_qzzp_xz.setText("8000以上");
                            }
                        });
                actionSheetDialog.show();
                break;
            case R.id.rschool_circle_submit:
                // The checks run in order, and only the first failing field shows its toast before
                // the method stops, so nothing is sent. activity_release_qzzp_jyyq,
                // activity_release_qzzp_zdxl, activity_release_qzzp_qtyq,
                // activity_release_qzzp_youxiang and activity_release_qzzp_zhaopindizhi are not
                // checked and are sent with whatever text they hold.
                if (activity_release_qzzp_xymc.getText().toString().equals("")){
                    ToastUtil.showContent(ReleaseQZZPActivity.this, "请输入学院名称！");
                }
                else if (activity_release_qzzp_zwmc.getText().toString().equals("")){
                    ToastUtil.showContent(ReleaseQZZPActivity.this, "请输入职位名称！");
                }
                else if (activity_release_qzzp_cs.getText().toString().equals("请选择")){
                    ToastUtil.showContent(ReleaseQZZPActivity.this, "请选择工作城市！");
                }
                else if (activity_release_qzzp_gzdd.getText().toString().equals("")){
                    ToastUtil.showContent(ReleaseQZZPActivity.this, "请输入工作地点！");
                }
                else if (activity_release_qzzp_zwms.getText().toString().equals("")){
                    ToastUtil.showContent(ReleaseQZZPActivity.this, "请输入职位描述！");
                }
                else if (activity_release_qzzp_lxdh.getText().toString().equals("")){
                    ToastUtil.showContent(ReleaseQZZPActivity.this, "请输入联系电话！");
                }
                else if (activity_release_qzzp_xz.getText().toString().equals("")){
                    ToastUtil.showContent(ReleaseQZZPActivity.this, "请输入薪资！");
                }
                else {
                    base_zhaopincreat();
                }
                break;
            case R.id.activity_release_qzzp_cs:
                //初始化地址选择控件
                final SelectAddressPop addressPop = new SelectAddressPop();
                addressPop.setSelectAddresFinish(new SelectAddressPop.SelectAddresFinish() {
                    @Override
                    public void finish(String provinceCode, String cityCode, String areaCode) {
                        // The callback parameters shadow the fields, so the qualified this is
                        // needed to store the chosen codes in the activity.
                        ReleaseQZZPActivity.this.provinceCode = provinceCode;
                        ReleaseQZZPActivity.this.cityCode = cityCode;
                        ReleaseQZZPActivity.this.areaCode = areaCode;
                        provinceName = AddressManager.newInstance().getprovince(ReleaseQZZPActivity.this.provinceCode);
                        // Uses the callback parameter provinceCode here, which holds the same
                        // value just stored in the field.
                        cityName = AddressManager.newInstance().getcity(provinceCode, ReleaseQZZPActivity.this.cityCode);
                        areaName = AddressManager.newInstance().getdistrict(ReleaseQZZPActivity.this.provinceCode,
                                ReleaseQZZPActivity.this.cityCode, ReleaseQZZPActivity.this.areaCode);
                        // The three looked-up names are joined with hyphens. For example, names A,
                        // B and C give "A-B-C", and that exact string is later sent as "city".
                        activity_release_qzzp_cs.setText(provinceName + "-" + cityName + "-" + areaName);
                    }
                });
                // On the first open all three codes are still null. After a pick, the popup
                // receives the previously chosen codes.
                addressPop.setAddress(provinceCode, cityCode, areaCode);
                addressPop.show(getFragmentManager(),"address");
                break;
            default:
                break;
        }
    }

    /**
     * base_zhaopincreat：创建招聘信息(发布招聘)
     */
   private  void  base_zhaopincreat(){
       // The dialog is shown before the request is built, and it stays visible until one of the
       // callbacks below runs.
       dia.show();
       RequestParams params = new RequestParams();
       // Every value, including free-text fields such as the description, goes into the URL query
       // string because the request is sent with GET.
       params.addQueryStringParameter("xuexiao", activity_release_qzzp_xymc.getText().toString());
       params.addQueryStringParameter("zhiwei", activity_release_qzzp_zwmc.getText().toString());
       params.addQueryStringParameter("didian", activity_release_qzzp_gzdd.getText().toString());
       params.addQueryStringParameter("jingyan", activity_release_qzzp_jyyq.getText().toString());//经验要求
       params.addQueryStringParameter("xueli", activity_release_qzzp_zdxl.getText().toString());//最低学历
       params.addQueryStringParameter("qit", activity_release_qzzp_qtyq.getText().toString());//其他要求
       params.addQueryStringParameter("miaoshu", activity_release_qzzp_zwms.getText().toString());//职位描述
       params.addQueryStringParameter("lianxi", activity_release_qzzp_lxdh.getText().toString());//联系电话
       params.addQueryStringParameter("xinshui", activity_release_qzzp_xz.getText().toString());//薪资
       params.addQueryStringParameter("city", activity_release_qzzp_cs.getText().toString());
       params.addQueryStringParameter("email", activity_release_qzzp_youxiang.getText().toString());
       params.addQueryStringParameter("url", activity_release_qzzp_zhaopindizhi.getText().toString());
       // Sends an empty string as memberid when no "USER_ID" preference is stored.
       params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));//用户ID
       // Appending "" converts the value from Utils.getrandom() to a String for the parameter.
       params.addQueryStringParameter("Kelvo", Utils.getrandom() + "");//随机数
       // Logs only the user id under the "Kelvo" tag, not the request parameters.
       Log.e("Kelvo",PreferenceUtil.getString("USER_ID", ""));
       // A new HttpUtils is created for each submission, and the callback reaches back into this
       // activity's views and dialog.
       HttpUtils httpUtils = new HttpUtils();
       httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_zhaopincreat, params, new RequestCallBack<String>() {
           @Override
           public void onSuccess(ResponseInfo<String> responseInfo) {
               // The raw response body is logged before parsing, so even a malformed reply can be
               // seen in the log.
               Log.e("KelvoS---创建招聘" ,responseInfo.result);
               try {
                   JSONObject jsonObject = new JSONObject(responseInfo.result);
                   // The status is compared as a string. getString on Android's org.json also
                   // turns a numeric 200 into "200", so either form counts as success. If "status"
                   // is absent, a JSONException is thrown and the catch shows a failure toast.
                   if ("200".equals(jsonObject.getString("status"))){
                       ToastUtil.showContent(ReleaseQZZPActivity.this, "发布成功！");
                       // finish() does not stop the rest of this callback, so the list refresh and
                       // dia.dismiss() below still run.
                       finish();
                       // QZZPActivity.qzzpactivity is a static reference that may be null when
                       // that screen is not alive. In that case the reload is skipped, and the new
                       // listing appears only when that list is next loaded.
                       if(QZZPActivity.qzzpactivity != null){
                           QZZPActivity.qzzpactivity.base_zhaopingetlist();
                       }
                   }else {
                       // On a non-200 status the server's "msg" is shown as is. If "msg" is
                       // missing, the catch below shows a failure toast instead.
                       ToastUtil.showContent(ReleaseQZZPActivity.this, jsonObject.getString("msg"));
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
                   ToastUtil.showContent(ReleaseQZZPActivity.this, "发布失败！");
               }
               // Placed after the try/catch so the dialog closes on success, on a non-200 status,
               // and after a JSONException.
               dia.dismiss();
           }

           @Override
           public void onFailure(HttpException e, String s) {
               // A network failure is only logged and the dialog dismissed. No toast is shown and
               // the form keeps its input, so tapping submit again sends a new request.
               Log.e("KelvoF-创建招聘" ,s);
               dia.dismiss();
           }
       });
   }
}
