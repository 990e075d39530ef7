/*
 * Screen for entering a shipping address and sending it to the server, either as a new address or
 * as an edit, chosen by the integer "type" intent extra. For type 1 the form is prefilled from
 * intent extras. A province-city-district popup fills the area field and the three names sent to
 * the server. Saving checks that every field is filled, then issues a GET request; on success it
 * reloads the list held by AddressListActivity and closes. For type 2 a successful create is
 * followed by a second request marking the new address as default, and the shared HttpDialog is
 * dismissed in every callback.
 */
package com.bralevex.ziang.pepe.adress;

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
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.AddressManager;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.dialog.SelectAddressPop;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout btn;
    private EditText name,phone,details;
    private RelativeLayout back,assign;
    private String province,city,county,username_id,consignee,address,contact_way,addressId;
    private TextView provinces,citys,countys,area;
    /**
     * 0 creates, 1 edits the address given in the extras, and 2 creates and then sets the result
     * as default; it is read from the intent in onCreate, defaulting to 0.
     */
    private int type;
    HttpDialog dialog;
    /**
     * The codes come only from the area picker; the names are filled either from the picker or, in
     * edit mode, by splitting the prefilled area text, and are sent as sheng, shi and xian.
     */
    private String id,provinceCode,cityCode,areaCode,provinceName,cityName,areaName;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_add_address);
        ViewUtils.inject(this);
        //沉浸式状态栏
        Window window = getWindow();
        // setStatusBarColor only paints the bar when the window draws system bar backgrounds, and
        // both calls need API 21, hence the RequiresApi annotation.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        dialog = new HttpDialog(AddAddressActivity.this);
        // Touching outside must not close the progress dialog; only the request callbacks dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        // Must be read before initView, which branches on it to prefill the form.
        type = getIntent().getIntExtra("type",0);
        initView();

    }


    private void initView() {
        provinces = (TextView) findViewById(R.id.provincesa);
        citys = (TextView) findViewById(R.id.citysa);
        countys = (TextView) findViewById(R.id.countysa);

        //后退
        back = (RelativeLayout) findViewById(R.id.address_add_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        name = (EditText) findViewById(R.id.address_add_name);
        phone = (EditText) findViewById(R.id.address_add_phone);
        area = (TextView) findViewById(R.id.address_Add_area);
        details = (EditText) findViewById(R.id.address_add_details);
        assign = (RelativeLayout) findViewById(R.id.address_add_assign);
        if (type == 1) {
            name.setText(getIntent().getStringExtra("name"));
            phone.setText(getIntent().getStringExtra("phone"));
            area.setText(getIntent().getStringExtra("address"));
            details.setText(getIntent().getStringExtra("addressno"));
            addressId = getIntent().getStringExtra("addressId");
            // The "address" extra is expected as three parts joined by "-", the same shape the
            // picker writes into the area field; for example "A-B-C" yields province A, city B and
            // district C. Fewer than three parts throws ArrayIndexOutOfBoundsException here.
            provinceName = getIntent().getStringExtra("address").split("-")[0];
            cityName = getIntent().getStringExtra("address").split("-")[1];
            areaName = getIntent().getStringExtra("address").split("-")[2];
        }
        assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so any non-blank text passes. Types 0 and 2 both
                // create an address, and any other value, such as 1, edits the one named by
                // addressId.
                if (!area.getText().toString().equals("") && !name.getText().toString().equals("")
                        && !phone.getText().toString().equals("") && !details.getText().toString().equals("")) {
                    if (AddAddressActivity.this.type==0) {
                        base_addresscreat();
                    } else if (AddAddressActivity.this.type == 2) {
                        base_addresscreat();
                    } else {
                        base_addresschange();
                    }

                } else {
                    ToastUtil.showContent(AddAddressActivity.this,"请安要求填写信息！");
                }
            }
        });
        area.setOnClickListener(this);
        Log.e("AppLog",""+type);
    }

    @Override
    public void onClick(View v) {
        // Only the area field is registered with this listener; the back and save buttons use
        // their own anonymous listeners.
        if (v.getId() == R.id.address_Add_area) {
            SelectAddressPop pop = new SelectAddressPop();
            pop.setSelectAddresFinish(new SelectAddressPop.SelectAddresFinish() {
                @Override
                public void finish(String provinceCode, String cityCode, String areaCode) {
                    AddAddressActivity.this.provinceCode = provinceCode;
                    AddAddressActivity.this.cityCode = cityCode;
                    AddAddressActivity.this.areaCode = areaCode;
                    provinceName = AddressManager.newInstance().getprovince(AddAddressActivity.this.provinceCode);
                    cityName = AddressManager.newInstance().getcity(provinceCode,AddAddressActivity.this.cityCode);
                    areaName = AddressManager.newInstance().getdistrict(AddAddressActivity.this.provinceCode,AddAddressActivity.this.cityCode,AddAddressActivity.this.areaCode);
                    area.setText(provinceName+"-"+cityName+"-"+areaName);
                }
            });
            // Hands the codes from the previous pick back to the picker; before any pick on this
            // screen they are null, including in edit mode, where only the names were prefilled.
            pop.setAddress(provinceCode,cityCode,areaCode);
            pop.show(getFragmentManager(),"address");
        }
    }
    /**
     * 添加地址
     */
    private void base_addresscreat() {
        dialog.show();
        RequestParams params = new RequestParams();
        // The member id is read from preferences under USER_ID, with an empty string when absent.
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));
        // The server gets the area and the street details joined by a space, so "P-C-D" and "No.
        // 5" become "P-C-D No. 5", with the three names also sent separately.
        params.addQueryStringParameter("address",area.getText().toString() + " " +details.getText().toString());
        params.addQueryStringParameter("name",name.getText().toString());
        params.addQueryStringParameter("phone",phone.getText().toString());
        params.addQueryStringParameter("sheng",provinceName);
        params.addQueryStringParameter("shi",cityName);
        params.addQueryStringParameter("xian",areaName);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_addresscreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AppLogS---添加地址",""+responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    // getString also converts a numeric status, so both 200 and "200" pass the
                    // check.
                    String status = json.getString("status");
                    if ("200".equals(status)) {
                        // Only types 0 and 2 reach this request. Type 0 finishes at once, while
                        // type 2 takes the new ADDRESS_ID from data and makes it the default,
                        // leaving the finish to that second request.
                        if (type==0) {
                            ToastUtil.showContent(AddAddressActivity.this,"地址添加成功！");
                            // Calls through the static instance held by AddressListActivity so its
                            // list reloads with the new entry before this screen closes.
                            AddressListActivity.addresslistactivity.base_addressgetlist();
                            finish();
                        } else {
                            base_addressmr(json.getJSONObject("data").getString("ADDRESS_ID"));
                        }
                    } else {
                        ToastUtil.showContent(AddAddressActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the dialog closes even when the response is not valid
                // JSON or lacks a field.
                dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP errors only show a generic toast; the form stays filled so the
                // user can retry.
                Log.e("AppLogF-添加地址",s);
                ToastUtil.showContent(AddAddressActivity.this,"请求异常，请稍后重试");
                dialog.dismiss();
            }
        });
    }
    /**
     * 编辑地址
     */
    private void base_addresschange() {
        dialog.show();
        RequestParams params = new RequestParams();
        // Unlike create, which sends memberid, the edit request sends the user id as userId,
        // together with the addressid taken from the intent extras.
        params.addQueryStringParameter("userId", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("addressid",addressId);
        params.addQueryStringParameter("address",area.getText().toString() + " " +details.getText().toString());
        params.addQueryStringParameter("name",name.getText().toString());
        params.addQueryStringParameter("phone",phone.getText().toString());
        params.addQueryStringParameter("sheng",provinceName);
        params.addQueryStringParameter("shi",cityName);
        params.addQueryStringParameter("xian",areaName);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_addresschange, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AppLogS---编辑地址",""+responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    String status = json.getString("status");
                    // Success reloads the list screen and closes; any other status shows the
                    // server's msg and keeps the form open.
                    if ("200".equals(status)) {
                        ToastUtil.showContent(AddAddressActivity.this,"地址编制成功！");
                        AddressListActivity.addresslistactivity.base_addressgetlist();
                        finish();
                    } else {
                        ToastUtil.showContent(AddAddressActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AppLogF-编辑地址",s);
                ToastUtil.showContent(AddAddressActivity.this,"请求异常，请稍后重试");
                dialog.dismiss();
            }
        });
    }
    /**
     * 设置默认地址
     */
    
    public void base_addressmr(String id) {
        dialog.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("addressid",id);
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("addressid",id);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_addressmr, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("AppLogS---设置默认",""+responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    String status = json.getString("status");
                    // On success it reloads the list and closes this screen, completing the type 2
                    // flow.
                    if ("200".equals(status)) {
                        ToastUtil.showContent(AddAddressActivity.this,"地址编制成功！");
                        AddressListActivity.addresslistactivity.base_addressgetlist();
                        finish();
                    } else {
                        ToastUtil.showContent(AddAddressActivity.this,json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in the other requests, the dialog is dismissed whether or not the JSON
                // parsed.
                dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("AppLogF-设置默认",s);
                ToastUtil.showContent(AddAddressActivity.this,"请求异常，请稍后重试");
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
