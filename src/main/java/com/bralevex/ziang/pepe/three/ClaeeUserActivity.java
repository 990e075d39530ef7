/*
 * Shows the students of one class as a list fetched from the server, and lets the user search it,
 * open a student's details, delete a student after confirming, or go to the add-student screen.
 * base_studentgetlist sends a GET with the stored user id, the school name and class from the
 * launching intent, and the search box text. On status "200" it replaces jsondata and notifies the
 * adapter. jsondata is the one shared source: the adapter draws rows from it, and the click and
 * long-click handlers read the record at the tapped position from it. A successful delete reloads
 * the list, and each request shows the shared dialog dia, which its callbacks dismiss.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.bralevex.ziang.pepe.view.UIAlertView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生列表
 */
public class ClaeeUserActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.login_back)
    RelativeLayout login_back;
    @ViewInject(R.id.activity_claee_user_title)
    TextView activity_claee_user_title;
    @ViewInject(R.id.rschool_circle_submit)
    TextView rschool_circle_submit;
    @ViewInject(R.id.claee_user_lv)
    ListView claee_user_lv;
    @ViewInject(R.id.activity_claee_user_search)
    EditText activity_claee_user_search;
    /**
     * Holds the student records from the last successful load; list positions index straight into
     * it, so it is replaced whole rather than edited in place.
     */
    JSONArray jsondata;

    ClaeeUserAdapter claeeuseradapter;
    /**
     * Progress dialog shared by the list and delete requests; onCreate makes it ignore touches
     * outside it, so the user waits for the callback to dismiss it.
     */
    HttpDialog dia;

    /**
     * This is reassigned in every onCreate, so it holds the most recently created instance until
     * that one is destroyed.
     */
    public static ClaeeUserActivity claeeuseractivity;

    /**
     * Lollipop is required because Window.setStatusBarColor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claee_user);
        // Must follow setContentView, since injection looks the annotated ids up in the inflated
        // layout.
        ViewUtils.inject(this);
        claeeuseractivity=this;

        dia = new HttpDialog(ClaeeUserActivity.this);
        dia.setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        // Starts as an empty array so the adapter reports zero rows, instead of failing on null,
        // until the first response arrives.
        jsondata = new JSONArray();
        claeeuseradapter = new ClaeeUserAdapter();
        claee_user_lv.setAdapter(claeeuseradapter);
        // Tapping a row copies the tapped record's fields into extras for StudentDataActivity, so
        // that screen needs no request of its own.
        claee_user_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClaeeUserActivity.this, StudentDataActivity.class);
                try {
                    intent.putExtra("type", 0);

                    // Each key is copied when present and sent as "" otherwise, so the detail
                    // screen always finds every extra. For example, a record without "PHONE" still
                    // yields a PHONE extra equal to "".
                    if (jsondata.getJSONObject(position).has("SCHOOLNAME")) {
                        intent.putExtra("SCHOOLNAME", jsondata.getJSONObject(position).getString("SCHOOLNAME"));
                    } else {
                        intent.putExtra("SCHOOLNAME", "");
                    }

                    if (jsondata.getJSONObject(position).has("SHENGAO")) {
                        intent.putExtra("SHENGAO", jsondata.getJSONObject(position).getString("SHENGAO"));
                    } else {
                        intent.putExtra("SHENGAO", "");
                    }

                    if (jsondata.getJSONObject(position).has("PHONE")) {
                        intent.putExtra("PHONE", jsondata.getJSONObject(position).getString("PHONE"));
                    } else {
                        intent.putExtra("PHONE", "");
                    }

                    if (jsondata.getJSONObject(position).has("NICK")) {
                        intent.putExtra("NICK", jsondata.getJSONObject(position).getString("NICK"));
                    } else {
                        intent.putExtra("NICK", "");
                    }

                    if (jsondata.getJSONObject(position).has("XINGMING")) {
                        intent.putExtra("XINGMING", jsondata.getJSONObject(position).getString("XINGMING"));
                    } else {
                        intent.putExtra("XINGMING", "");
                    }

                    if (jsondata.getJSONObject(position).has("NIANJIBIANHAO")) {
                        intent.putExtra("NIANJIBIANHAO", jsondata.getJSONObject(position).getString("NIANJIBIANHAO"));
                    } else {
                        intent.putExtra("NIANJIBIANHAO", "");
                    }

                    if (jsondata.getJSONObject(position).has("XINGBIE")) {
                        intent.putExtra("XINGBIE", jsondata.getJSONObject(position).getString("XINGBIE"));
                    } else {
                        intent.putExtra("XINGBIE", "");
                    }

                    if (jsondata.getJSONObject(position).has("FEIHUOLIANG")) {
                        intent.putExtra("FEIHUOLIANG", jsondata.getJSONObject(position).getString("FEIHUOLIANG"));
                    } else {
                        intent.putExtra("FEIHUOLIANG", "");
                    }

                    if (jsondata.getJSONObject(position).has("TIAOYUAN")) {
                        intent.putExtra("TIAOYUAN", jsondata.getJSONObject(position).getString("TIAOYUAN"));
                    } else {
                        intent.putExtra("TIAOYUAN", "");
                    }

                    if (jsondata.getJSONObject(position).has("ZUOWEITIQIANQU")) {
                        intent.putExtra("ZUOWEITIQIANQU", jsondata.getJSONObject(position).getString("ZUOWEITIQIANQU"));
                    } else {
                        intent.putExtra("ZUOWEITIQIANQU", "");
                    }

                    if (jsondata.getJSONObject(position).has("PAO50")) {
                        intent.putExtra("PAO50", jsondata.getJSONObject(position).getString("PAO50"));
                    } else {
                        intent.putExtra("PAO50", "");
                    }

                    if (jsondata.getJSONObject(position).has("BANJIMINGCHENG")) {
                        intent.putExtra("BANJIMINGCHENG", jsondata.getJSONObject(position).getString("BANJIMINGCHENG"));
                    } else {
                        intent.putExtra("BANJIMINGCHENG", "");
                    }

                    if (jsondata.getJSONObject(position).has("STUDENT_ID")) {
                        intent.putExtra("STUDENT_ID", jsondata.getJSONObject(position).getString("STUDENT_ID"));
                    } else {
                        intent.putExtra("STUDENT_ID", "");
                    }

                    if (jsondata.getJSONObject(position).has("XUEJIHAO")) {
                        intent.putExtra("XUEJIHAO", jsondata.getJSONObject(position).getString("XUEJIHAO"));
                    } else {
                        intent.putExtra("XUEJIHAO", "");
                    }

                    if (jsondata.getJSONObject(position).has("MINZUDAIMA")) {
                        intent.putExtra("MINZUDAIMA", jsondata.getJSONObject(position).getString("MINZUDAIMA"));
                    } else {
                        intent.putExtra("MINZUDAIMA", "");
                    }

                    if (jsondata.getJSONObject(position).has("CHUSHENGRIQI")) {
                        intent.putExtra("CHUSHENGRIQI", jsondata.getJSONObject(position).getString("CHUSHENGRIQI"));
                    } else {
                        intent.putExtra("CHUSHENGRIQI", "");
                    }

                    if (jsondata.getJSONObject(position).has("TIAOSHENG")) {
                        intent.putExtra("TIAOSHENG", jsondata.getJSONObject(position).getString("TIAOSHENG"));
                    } else {
                        intent.putExtra("TIAOSHENG", "");
                    }

                    if (jsondata.getJSONObject(position).has("BANJI")) {
                        intent.putExtra("BANJI", jsondata.getJSONObject(position).getString("BANJI"));
                    } else {
                        intent.putExtra("BANJI", "");
                    }

                    if (jsondata.getJSONObject(position).has("BANJIBIANHAO")) {
                        intent.putExtra("BANJIBIANHAO", jsondata.getJSONObject(position).getString("BANJIBIANHAO"));
                    } else {
                        intent.putExtra("BANJIBIANHAO", "");
                    }

                    if (jsondata.getJSONObject(position).has("TIZHONG")) {
                        intent.putExtra("TIZHONG", jsondata.getJSONObject(position).getString("TIZHONG"));
                    } else {
                        intent.putExtra("TIZHONG", "");
                    }

                    if (jsondata.getJSONObject(position).has("PAO50X8")) {
                        intent.putExtra("PAO50X8", jsondata.getJSONObject(position).getString("PAO50X8"));
                    } else {
                        intent.putExtra("PAO50X8", "");
                    }

                    if (jsondata.getJSONObject(position).has("YANGWOQIZUO")) {
                        intent.putExtra("YANGWOQIZUO", jsondata.getJSONObject(position).getString("YANGWOQIZUO"));
                    } else {
                        intent.putExtra("YANGWOQIZUO", "");
                    }

                    if (jsondata.getJSONObject(position).has("JIATINGZHUZHI")) {
                        intent.putExtra("JIATINGZHUZHI", jsondata.getJSONObject(position).getString("JIATINGZHUZHI"));
                    } else {
                        intent.putExtra("JIATINGZHUZHI", "");
                    }

                    if (jsondata.getJSONObject(position).has("PAO800")) {
                        intent.putExtra("PAO800", jsondata.getJSONObject(position).getString("PAO800"));
                    } else {
                        intent.putExtra("PAO800", "");
                    }

                    if (jsondata.getJSONObject(position).has("PAO1000")) {
                        intent.putExtra("PAO1000", jsondata.getJSONObject(position).getString("PAO1000"));
                    } else {
                        intent.putExtra("PAO1000", "");
                    }

                    if (jsondata.getJSONObject(position).has("YINTIXIANGSHANG")) {
                        intent.putExtra("YINTIXIANGSHANG", jsondata.getJSONObject(position).getString("YINTIXIANGSHANG"));
                    } else {
                        intent.putExtra("YINTIXIANGSHANG", "");
                    }

                    if (jsondata.getJSONObject(position).has("ZY")) {
                        intent.putExtra("ZY", jsondata.getJSONObject(position).getString("ZY"));
                    } else {
                        intent.putExtra("ZY", "");
                    }

                    if (jsondata.getJSONObject(position).has("YY")) {
                        intent.putExtra("YY", jsondata.getJSONObject(position).getString("YY"));
                    } else {
                        intent.putExtra("YY", "");
                    }

                    if (jsondata.getJSONObject(position).has("ZQ")) {
                        intent.putExtra("ZQ", jsondata.getJSONObject(position).getString("ZQ"));
                    } else {
                        intent.putExtra("ZQ", "");
                    }

                    if (jsondata.getJSONObject(position).has("YQ")) {
                        intent.putExtra("YQ", jsondata.getJSONObject(position).getString("YQ"));
                    } else {
                        intent.putExtra("YQ", "");
                    }

                    if (jsondata.getJSONObject(position).has("ZJ")) {
                        intent.putExtra("ZJ", jsondata.getJSONObject(position).getString("ZJ"));
                    } else {
                        intent.putExtra("ZJ", "");
                    }

                    if (jsondata.getJSONObject(position).has("YJ")) {
                        intent.putExtra("YJ", jsondata.getJSONObject(position).getString("YJ"));
                    } else {
                        intent.putExtra("YJ", "");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Utils.putIntent(intent);
                startActivity(intent);
            }
        });

        // The class value in the "BANJI" extra serves three uses: the title, the "banji" query
        // parameter, and the "nianjibianhao" extra passed to AddStudentActivity.
        activity_claee_user_title.setText(getIntent().getStringExtra("BANJI"));

        // Only the keyboard's search action triggers a reload, and it returns true to consume the
        // event. Every other action returns false, so its default handling still runs.
        activity_claee_user_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The keyword is not passed in; base_studentgetlist reads the current search
                    // box text itself.
                    case EditorInfo.IME_ACTION_SEARCH:
                        base_studentgetlist();

                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        // A long press asks for confirmation before deleting. Returning true consumes the press,
        // so the item click does not also fire.
        claee_user_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The left button ("取消", cancel) only closes the dialog, and the right button
                // ("确定", confirm) deletes.
                final UIAlertView delDialog=new UIAlertView(ClaeeUserActivity.this,"温馨提示","是否删除该学生？","取消","确定");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        delDialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        try {
                            // The id is read from jsondata when the user confirms. If the record
                            // has no STUDENT_ID, the JSONException is logged, no request is sent,
                            // and the dialog still closes.
                            base_studentdelstudent(jsondata.getJSONObject(position).getString("STUDENT_ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        delDialog.dismiss();
                    }
                });
                return true;
            }
        });

        // The first load runs with an empty search box, so it asks for the whole class.
        base_studentgetlist();

        login_back.setOnClickListener(this);
        rschool_circle_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back button closes the screen, and the submit button opens AddStudentActivity for
        // this class and school.
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.rschool_circle_submit:
                // AddStudentActivity receives the class under the lowercase key "nianjibianhao"
                // and the school under "schoolname", both taken from this screen's launching
                // intent.
                startActivity(new Intent(ClaeeUserActivity.this, AddStudentActivity.class).putExtra("nianjibianhao", getIntent().getStringExtra("BANJI")).putExtra("schoolname", getIntent().getStringExtra("schoolname")));
                break;
        }
    }

    /**
     * Loads or reloads the list. Asking for page 1 with a count of 10000 gets the class in a
     * single response, filtered by the search text, which may be empty.
     */
    public void base_studentgetlist() {
        dia.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        // The user id comes from preferences and falls back to "" when none is stored.
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("schoolname", getIntent().getStringExtra("schoolname"));
        requestParams.addQueryStringParameter("banji", getIntent().getStringExtra("BANJI"));
        requestParams.addQueryStringParameter("page", "1");
        requestParams.addQueryStringParameter("count", "10000");
        requestParams.addQueryStringParameter("keywords", activity_claee_user_search.getText().toString());
        requestParams.addQueryStringParameter("Ziang", Utils.getrandom() + "" + Utils.getrandom());
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_studentgetlist, requestParams, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---班级学生", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // The status is compared as the string "200". If the "status" or "data" key is
                    // missing, the JSONException skips the update, and the dialog is still
                    // dismissed below.
                    if ("200".equals(jsonObject.getString("status"))) {
                        // Swapping the field is enough for the adapter, because getCount and
                        // getView read jsondata on every call.
                        jsondata = jsonObject.getJSONArray("data");
                        claeeuseradapter.notifyDataSetChanged();
                    } else {
                        // On a non-200 status the server's "msg" is shown and the current list
                        // stays as it was.
                        ToastUtil.showContent(ClaeeUserActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog closes on both a good response and a
                // parse failure.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-班级学生", s);
                // On a network failure a generic retry message is shown and the list is left
                // unchanged.
                ToastUtil.showContent(ClaeeUserActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Sends a delete request for the student id s. Only the reload after a reply changes what the
     * list shows.
     */
    private void base_studentdelstudent(String s) {
        dia.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("studentid", s);
        requestParams.addQueryStringParameter("Ziang", Utils.getrandom() + "" + Utils.getrandom());
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_studentdelstudent, requestParams, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---删除学生", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // Reloads from the server rather than removing the row locally, so the
                        // list matches what the server now holds.
                        base_studentgetlist();
                    } else {
                        ToastUtil.showContent(ClaeeUserActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    base_studentgetlist();
                    e.printStackTrace();
                }
                // Runs after any reload has been started, closing the dialog that this delete
                // request opened.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-删除学生", s);
                ToastUtil.showContent(ClaeeUserActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Draws one row per record in jsondata, showing name, sex and student number. Row data is read
     * straight from the outer field.
     */
    class ClaeeUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jsondata.length();
        }

        @Override
        public Object getItem(int position) {
            // Nothing reads items through the adapter; the handlers index jsondata by position
            // instead, so this returns null and getItemId returns 0.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so no state
            // carries over from a recycled view.
            View inflate = View.inflate(ClaeeUserActivity.this, R.layout.claeeuser_item, null);
            TextView claeeuser_item_name = (TextView) inflate.findViewById(R.id.claeeuser_item_name);
            TextView claeeuser_item_sex = (TextView) inflate.findViewById(R.id.claeeuser_item_sex);
            TextView claeeuser_item_numbei = (TextView) inflate.findViewById(R.id.claeeuser_item_numbei);
            try {
                claeeuser_item_name.setText(jsondata.getJSONObject(position).getString("XINGMING"));
                // The sex field is compared as the string "1". "1" shows "男" (male), and any other
                // value, including "0", shows "女" (female).
                if (jsondata.getJSONObject(position).getString("XINGBIE").equals("1")) {
                    claeeuser_item_sex.setText("男");
                } else {
                    claeeuser_item_sex.setText("女");
                }
                claeeuser_item_numbei.setText(jsondata.getJSONObject(position).getString("XUEJIHAO"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return inflate;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this instance, so destroying
        // an older screen does not clear the reference to a newer one.
        if (claeeuseractivity == this) {
            claeeuseractivity = null;
        }
    }
}
