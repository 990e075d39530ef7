/*
 * Loads the signed-in member's saved addresses from the server and lets the user delete one, make
 * one the default, edit one or add a new one. onCreate attaches an adapter that reads the shared
 * rows array, then base_addressgetlist fetches the list and on a "200" status replaces rows and
 * notifies the adapter. The delete and default requests, on success, call the fetch again so the
 * list matches the server instead of being edited locally. When started with the "type" extra at 0
 * or absent, tapping a row hands that address back to the caller and closes. One HttpDialog is
 * shown at the start of each request and dismissed in both callbacks.
 */
package com.bralevex.ziang.pepe.adress;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These ViewInject fields stay null until ViewUtils.inject runs in onCreate, so nothing may
     * touch them before that call.
     */
    @ViewInject(R.id.address_list_back)
    public RelativeLayout address_list_back;
    @ViewInject(R.id.address_list_addaddress)
    public TextView address_list_addaddress;
    @ViewInject(R.id.address_list_listView)
    public ListView listView;
    /**
     * Reads rows at draw time, so any new array assigned to rows shows up after
     * notifyDataSetChanged.
     */
    private AddressAdapter addressadapter;
    /**
     * Holds the most recently created instance. Cleared in onDestroy while it still refers to it.
     */
    public static AddressListActivity addresslistactivity;
    /**
     * One progress dialog shared by the fetch, delete and set-default requests; only one is
     * visible at a time.
     */
    HttpDialog dia;
    /**
     * Holds the server's address objects with keys such as NAME, PHONE, ADDRESS, ADDRESS_ID and
     * MR; it starts empty so the list shows no rows until the first successful fetch, and each
     * fetch replaces it whole.
     */
    private JSONArray rows;

    /**
     * The API 21 requirement matches setStatusBarColor; setContentView must come before inject,
     * and inject before the listeners are set.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_address_list);
        ViewUtils.inject(this);
        Window window = getWindow();
        // setStatusBarColor only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        addresslistactivity = this;
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        address_list_back.setOnClickListener(this);
        address_list_addaddress.setOnClickListener(this);
        // rows must exist before the adapter is attached, because getCount calls rows.length() as
        // soon as the list asks for rows.
        rows = new JSONArray();
        addressadapter = new AddressAdapter();
        listView.setAdapter(addressadapter);
        // A missing extra reads as 0, so row taps only return a result when a caller asks for
        // another type; otherwise only the row buttons react.
        if (getIntent().getIntExtra("type", 0) == 0) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                    Intent intent = new Intent();
                                                    try {
                                                        // If a key is missing, getString throws, the
                                                        // remaining extras are skipped, and the partly
                                                        // filled intent is still returned below.
                                                        intent.putExtra("NAME", rows.getJSONObject(i).getString("NAME"));
                                                        intent.putExtra("PHONE", rows.getJSONObject(i).getString("PHONE"));
                                                        intent.putExtra("ADDRESS", rows.getJSONObject(i).getString("ADDRESS"));
                                                        intent.putExtra("ADDRESS_ID", rows.getJSONObject(i).getString("ADDRESS_ID"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Result code 3 is what the caller gets, with the
                                                    // four address extras.
                                                    setResult(3, intent);
                                                    finish();
                                                }
                                            }

            );
        }
        // Runs last so that the dialog and the adapter already exist when the request starts.
        base_addressgetlist();

    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference, so it is cleared only
        // while it still points here.
        if (addresslistactivity == this) {
            addresslistactivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_list_back:
                finish();
                break;
            case R.id.address_list_addaddress:
                // Type 0 opens the add form; the edit button below sends type 1 with the row's
                // fields.
                startActivity(new Intent(this, AddAddressActivity.class).putExtra("type", 0));
                break;
        }
    }


    /**
     * Sends a GET with the stored USER_ID (an empty string if none is saved) and a fresh
     * Utils.getrandom() value as "Halden".
     */
    public void base_addressgetlist() {
        dia.show();
        RequestParams params = new RequestParams();//创建参数对象
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Halden", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_addressgetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //请求成功时回调
                Log.e("HaldenS---我的收货地址", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // The status is compared as the string "200"; getString throws if the key is
                    // absent, which lands in the catch and skips the toast.
                    if ("200".equals(jsonObject.getString("status"))) {
                        rows = jsonObject.getJSONArray("data");
                        addressadapter.notifyDataSetChanged();
                    } else {
                        // On any other status the server's msg is shown and the old rows stay on
                        // screen.
                        ToastUtil.showContent(AddressListActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog also closes when the response is not valid
                // JSON.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //请求异常时回调
                Log.e("HaldenF-我的收货地址", msg);
                ToastUtil.showContent(AddressListActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Only the address id is sent with this request, unlike the fetch and set-default calls.
     */
    public void base_addressdel(String addressid) {
        dia.show();
        RequestParams params = new RequestParams();//创建参数对象
        params.addQueryStringParameter("addressid", addressid);
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_addressdel, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //请求成功时回调
                Log.e("HaldenS---删除地址", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // The whole list is fetched again rather than removing the row from rows.
                        base_addressgetlist();
                        ToastUtil.showContent(AddressListActivity.this, "删除地址成功！");
                    } else {
                        ToastUtil.showContent(AddressListActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //请求异常时回调
                Log.e("HaldenF-删除地址", msg);
                ToastUtil.showContent(AddressListActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Binds each position in rows to one row view; getItem and getItemId return fixed values, so
     * every handler indexes rows by position instead.
     */
    class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new row view is inflated on every call and the recycled view is ignored; each
            // listener captures the final position.
            View inflate = View.inflate(AddressListActivity.this, R.layout.item_address_list, null);
            TextView item_address_name = (TextView) inflate.findViewById(R.id.item_address_name);
            TextView item_address_phone = (TextView) inflate.findViewById(R.id.item_address_phone);
            TextView item_address_details = (TextView) inflate.findViewById(R.id.item_address_details);
            LinearLayout setdefault = (LinearLayout) inflate.findViewById(R.id.setdefault);
            ImageView address_readiobtn = (ImageView) inflate.findViewById(R.id.address_readiobtn);
            LinearLayout item_address_list_del = (LinearLayout) inflate.findViewById(R.id.item_address_list_del);
            LinearLayout item_address_list_updata = (LinearLayout) inflate.findViewById(R.id.item_address_list_updata);
            try {
                item_address_name.setText(rows.getJSONObject(position).getString("NAME"));
                item_address_phone.setText(rows.getJSONObject(position).getString("PHONE"));
                item_address_details.setText(rows.getJSONObject(position).getString("ADDRESS"));

                item_address_list_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // rows is read when the button is tapped, so the id comes from
                            // whatever array rows holds at that moment.
                            base_addressdel(rows.getJSONObject(position).getString("ADDRESS_ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                item_address_list_updata.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("name", rows.getJSONObject(position).getString("NAME"));
                            intent.putExtra("phone", rows.getJSONObject(position).getString("PHONE"));
                            // Splits on a single space: "A B C" sends address "A" and addressno
                            // "B" and drops "C", while "A" alone sends an empty addressno.
                            String[] addressParts = rows.getJSONObject(position).getString("ADDRESS").split(" ");
                            intent.putExtra("address", addressParts[0]);
                            intent.putExtra("addressno", addressParts.length > 1 ? addressParts[1] : "");
                            intent.putExtra("addressId", rows.getJSONObject(position).getString("ADDRESS_ID"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                setdefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            base_addressmr(rows.getJSONObject(position).getString("ADDRESS_ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // MR equal to "0" shows cuo_chose and any other value shows dui_chose; this inner
                // catch keeps a missing MR from undoing the text and listeners already set.
                try {
                    if (rows.getJSONObject(position).getString("MR").equals("0")) {
                        address_readiobtn.setImageResource(R.mipmap.cuo_chose);
                    } else {
                        address_readiobtn.setImageResource(R.mipmap.dui_chose);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                // If NAME, PHONE or ADDRESS is missing, the later fields and all three button
                // listeners are left unset for that row.
                e.printStackTrace();
            }


            return inflate;
        }
    }


    /**
     * Marks the given address as the member's default, sending the address id, the stored USER_ID
     * and a random "Halden" value, then refetches the list on success.
     */
    public void base_addressmr(String addressid) {
        dia.show();
        RequestParams params = new RequestParams();//创建参数对象
        params.addQueryStringParameter("addressid", addressid);
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("Halden", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_addressmr, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //请求成功时回调
                Log.e("HaldenS---设置默认", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        base_addressgetlist();
                        ToastUtil.showContent(AddressListActivity.this, "设置默认地址成功");
                    } else {
                        ToastUtil.showContent(AddressListActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //请求异常时回调
                Log.e("HaldenF-设置默认", msg);
                ToastUtil.showContent(AddressListActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

}
