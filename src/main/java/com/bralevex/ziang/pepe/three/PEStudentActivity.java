/*
 * Lists the students of one class for a single physical-test item and lets the user enter, change
 * or delete each student's result. The launching intent supplies the item label under PE, the
 * class under BANJI and the school under schoolname. The PE label decides which field a row shows,
 * which response key fills it, which range check runs and which type code goes with a save.
 * base_studentgetlist loads rows into jsondata, which the adapter reads by position, and saves
 * through base_studentchange and deletes through base_studentdelstudent both reload the list when
 * they succeed.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.bralevex.ziang.pepe.view.CustomDatePicker;
import com.bralevex.ziang.pepe.view.UIAlertView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体测项目中的学生
 */
public class PEStudentActivity extends Activity implements View.OnClickListener {
    /**
     * Back button; onClick finishes the screen when it is tapped.
     */
    @ViewInject(R.id.login_back)
    RelativeLayout login_back;
    /**
     * Search box. Its keyboard search action reloads the list, and its current text is sent as
     * keywords on every load, including the reloads that follow a save or a delete.
     */
    @ViewInject(R.id.activity_claee_user_search)
    EditText activity_claee_user_search;
    /**
     * Button that opens the add-student screen through onClick.
     */
    @ViewInject(R.id.rschool_circle_submit)
    TextView rschool_circle_submit;
    /**
     * List of students, filled by ClaeeUserAdapter; a long press on a row offers to delete that
     * student.
     */
    @ViewInject(R.id.claee_user_lv)
    ListView claee_user_lv;
    /**
     * Title that shows the item label passed under PE.
     */
    @ViewInject(R.id.activity_claee_user_title)
    TextView activity_claee_user_title;

    /**
     * Progress dialog shared by all three requests. Each request shows it before sending and
     * dismisses it in both the success and the failure callback.
     */
    HttpDialog dia;
    /**
     * Rows from the data array of the last successful load. The adapter and every row listener
     * read it by position at the moment they run. A successful load replaces the whole array
     * instead of changing it in place.
     */
    JSONArray jsondata;

    /**
     * Renders jsondata. Because it reads the field directly, notifyDataSetChanged must follow each
     * replacement of jsondata before the list shows the new rows.
     */
    ClaeeUserAdapter claeeuseradapter;
    private CustomDatePicker customDatePicker2;
    /**
     * Holds the most recently created instance; onDestroy clears it only while it still points at
     * the instance being destroyed.
     */
    public static PEStudentActivity pestudentactivity;

    /**
     * setStatusBarColor exists only from Lollipop on, which this annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pestudent);
        // Binds the @ViewInject fields. It has to come after setContentView so that the views
        // exist, and before any of those fields is used below.
        ViewUtils.inject(this);
        pestudentactivity = this;
        Window window = getWindow();
        // The status bar color set next only takes effect when the window draws the system bar
        // background, so this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        // The PE label becomes the title. The same string is compared with fixed item labels
        // throughout the screen, so it has to match one of them character for character.
        activity_claee_user_title.setText(getIntent().getStringExtra("PE"));
        login_back.setOnClickListener(this);
        rschool_circle_submit.setOnClickListener(this);

        dia = new HttpDialog(this);
        // Touching outside does not close the dialog, so it stays up until a request callback
        // dismisses it.
        dia.setCanceledOnTouchOutside(false);
        // Starts empty so that the adapter reports zero rows until the first load answers.
        jsondata = new JSONArray();

        claeeuseradapter = new ClaeeUserAdapter();
        claee_user_lv.setAdapter(claeeuseradapter);
        // Only the keyboard's search action triggers a reload and is consumed; other actions fall
        // through to the default handling.
        activity_claee_user_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    base_studentgetlist();
                    return true;
                }
                return false;
            }
        });

        claee_user_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Confirmation dialog with a cancel choice and a confirm choice; doLeft and
                // doRight below handle them.
                final UIAlertView delDialog = new UIAlertView(PEStudentActivity.this, "温馨提示", "是否删除该学生？", "取消", "确定");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        // Cancel only closes the dialog; nothing is sent.
                        delDialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        // The student id is read from jsondata when the user confirms, using the
                        // row position captured at the long press. If the list was reloaded in
                        // between, that index points into the new array. A row without STUDENT_ID
                        // throws, the error is logged and no delete is sent.
                        try {
                            base_studentdelstudent(jsondata.getJSONObject(position).getString("STUDENT_ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog closes whether or not the delete request was sent.
                        delDialog.dismiss();
                    }
                });
                return false;
            }
        });
        // Loads the list once on creation. Later loads come from the search action and from
        // successful saves and deletes.
        base_studentgetlist();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.rschool_circle_submit:
                // Opens the add-student screen with type 1, for this screen's class and school.
                startActivity(new Intent(this, AddStudentActivity.class).putExtra("type", 1)
                        .putExtra("nianjibianhao", getIntent().getStringExtra("BANJI")).putExtra("schoolname", getIntent().getStringExtra("schoolname")));
                break;
        }
    }

    /****************************************************************/
    /*******************************接口********************************/
    /****************************************************************/
    public void base_studentgetlist() {
        // Shown here and dismissed in either callback, also when the response body cannot be
        // parsed.
        dia.show();
        RequestParams requestParams = new RequestParams();
        // The user id comes from preferences under USER_ID, or an empty string when none is
        // stored.
        requestParams.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        requestParams.addQueryStringParameter("schoolname", getIntent().getStringExtra("schoolname"));
        requestParams.addQueryStringParameter("banji", getIntent().getStringExtra("BANJI"));
        // The 800 metre run adds xingbie "2". The 1000 metre run and pull-ups add xingbie "1". Any
        // other label sends no xingbie parameter at all.
        if (getIntent().getStringExtra("PE").equals("800米跑(分·秒)")) {
            requestParams.addQueryStringParameter("xingbie", "2");
        } else if (getIntent().getStringExtra("PE").equals("1000米跑(分·秒)")) {
            requestParams.addQueryStringParameter("xingbie", "1");
        } else if (getIntent().getStringExtra("PE").equals("引体向上(次)")) {
            requestParams.addQueryStringParameter("xingbie", "1");
        }
        // A single page of up to 10000 rows is requested, and no further pages are ever loaded, so
        // this one call has to hold the whole class.
        requestParams.addQueryStringParameter("page", "1");
        requestParams.addQueryStringParameter("count", "10000");
        // The current search text is sent on every load. A reload after a save or delete therefore
        // keeps the same filter the user typed.
        requestParams.addQueryStringParameter("keywords", activity_claee_user_search.getText().toString());
        // Ziang carries a value from Utils.getrandom() on each load.
        requestParams.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_studentgetlist, requestParams, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---班级学生", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getString turns a numeric status into text, so both 200 and "200" match. A
                    // missing status or data key throws here, and jsondata keeps its previous
                    // rows.
                    if ("200".equals(jsonObject.getString("status"))) {
                        // The array is replaced first and the adapter is told afterwards, because
                        // getCount and getView read this field directly.
                        jsondata = jsonObject.getJSONArray("data");
                        claeeuseradapter.notifyDataSetChanged();
                    } else {
                        // Any other status shows the server's msg text and keeps the old rows.
                        ToastUtil.showContent(PEStudentActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged; the dialog is still closed on the
                    // next line.
                    e.printStackTrace();
                }
                dia.dismiss();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-班级学生", s);
                // On a network or HTTP failure the old rows stay on screen and the user sees a
                // retry hint.
                ToastUtil.showContent(PEStudentActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * The grade is sent as the field text, together with the type code of the current item. A
     * time goes without the 分 and 秒 that the list shows, as the student's own page sends it.
     */
    private void base_studentchange(String grade, final String studentid, final JSONObject jsonObject) {
        // As on the student's own page, a time needs four characters, and four digits must read as
        // minutes and seconds up to 59 each: "0430" passes, "0460" and "430" do not.
        if (getIntent().getStringExtra("PE").contains("分·秒") && (grade.length() < 4 || grade.matches("\\d{4}") && (Integer.valueOf(grade.substring(0, 2)) > 59 || Integer.valueOf(grade.substring(2, 4)) > 59))) {
            // A rejected time stops here, before the dialog is shown and before any request is
            // built. The check covers every label that contains 分·秒, which includes all three
            // timed items.
            ToastUtil.showContent(PEStudentActivity.this, "请按要求输入" + getIntent().getStringExtra("PE") + "！");
            return;
        }
        // From this point on a request is always sent, whatever the label.
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("studentid", studentid);
        // 分 and 秒 are removed only from the submitted text. A displayed "4分30秒" has five
        // characters and is not four digits, so it passes the check above and is sent as "430".
        requestParams.addQueryStringParameter("grade", grade.replace("分", "").replace("秒", ""));
        // Ziang carries a value from Utils.getrandom(), as in the other requests.
        requestParams.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        // Each item label maps to a fixed type code, from 1 for 肺活量(毫升) up to 18 for 右眼串镜. A label
        // that matches none of them sends no type parameter.
        if (getIntent().getStringExtra("PE").equals("肺活量(毫升)")) {
            requestParams.addQueryStringParameter("type", "1");
        } else if (getIntent().getStringExtra("PE").equals("50米跑(秒)")) {
            requestParams.addQueryStringParameter("type", "2");
        } else if (getIntent().getStringExtra("PE").equals("坐位体前屈(厘米)")) {
            requestParams.addQueryStringParameter("type", "3");
        } else if (getIntent().getStringExtra("PE").equals("跳绳(次)")) {
            requestParams.addQueryStringParameter("type", "4");
        } else if (getIntent().getStringExtra("PE").equals("仰卧起坐(次)")) {
            requestParams.addQueryStringParameter("type", "5");
        } else if (getIntent().getStringExtra("PE").equals("立定跳远(厘米)")) {
            requestParams.addQueryStringParameter("type", "6");
        }else if (getIntent().getStringExtra("PE").equals("50米x8往返跑(分·秒)")) {
            requestParams.addQueryStringParameter("type", "7");
        }else if (getIntent().getStringExtra("PE").equals("800米跑(分·秒)")) {
            requestParams.addQueryStringParameter("type", "8");
        }else if (getIntent().getStringExtra("PE").equals("1000米跑(分·秒)")) {
            requestParams.addQueryStringParameter("type", "9");
        }else if (getIntent().getStringExtra("PE").equals("引体向上(次)")) {
            requestParams.addQueryStringParameter("type", "10");
        }else if (getIntent().getStringExtra("PE").equals("身高(厘米)")) {
            requestParams.addQueryStringParameter("type", "11");
        }else if (getIntent().getStringExtra("PE").equals("体重(kg)")) {
            requestParams.addQueryStringParameter("type", "12");
        }else if (getIntent().getStringExtra("PE").equals("左眼裸眼视力")) {
            requestParams.addQueryStringParameter("type", "13");
        }else if (getIntent().getStringExtra("PE").equals("右眼裸眼视力")) {
            requestParams.addQueryStringParameter("type", "14");
        }else if (getIntent().getStringExtra("PE").equals("左眼屈光不正")) {
            requestParams.addQueryStringParameter("type", "15");
        }else if (getIntent().getStringExtra("PE").equals("右眼屈光不正")) {
            requestParams.addQueryStringParameter("type", "16");
        }else if (getIntent().getStringExtra("PE").equals("左眼串镜")) {
            requestParams.addQueryStringParameter("type", "17");
        }else if (getIntent().getStringExtra("PE").equals("右眼串镜")) {
            requestParams.addQueryStringParameter("type", "18");
        }

        // The save endpoint is called with GET, so every value travels in the query string.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_studenchangegradet, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---保存修改", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // On status 200 the list is reloaded, so every row shows what the server now
                    // holds, formatted again by getView.
                    if ("200".equals(jsonObject.getString("status"))) {
                        base_studentgetlist();
                    } else {
                        // On any other status the server's msg is shown. No reload happens, so the
                        // field keeps the text that was typed.
                        ToastUtil.showContent(PEStudentActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed is only logged; the dialog is still dismissed
                    // below.
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-保存修改", s);
                // On a failure the typed value stays in the field, but the server value is
                // unchanged.
                ToastUtil.showContent(PEStudentActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });

    }

    /**
     * Deletes one student by id, then reloads the list. A status other than 200 shows the server's
     * msg and keeps the rows. A response that fails to parse still triggers a reload, so the list
     * shows whatever the server now holds.
     */
    private void base_studentdelstudent(String studentid) {
        dia.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("studentid", studentid);
        // Here Ziang joins two values from Utils.getrandom() into one string.
        requestParams.addQueryStringParameter("Ziang", "" + Utils.getrandom() + Utils.getrandom());
        // The delete endpoint is also called with GET, with the id in the query string.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_studentdelstudent, requestParams, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---删除学生", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        base_studentgetlist();
                    } else {
                        ToastUtil.showContent(PEStudentActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // Catches any exception, not only JSON errors, and reloads anyway.
                    base_studentgetlist();
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-删除学生", s);
                // On a network or HTTP failure no reload happens and the deleted row stays listed.
                ToastUtil.showContent(PEStudentActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Builds one row for each element of jsondata. getView checks the current label, fills either
     * the single value field or the minute/second field, and attaches the listeners that validate
     * and submit a grade.
     */
    class ClaeeUserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Follows the current jsondata. After a load replaces the array, the list picks up the
            // new count only once notifyDataSetChanged has run.
            return jsondata.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call, so the listeners set below belong to this row's
            // own fields and capture this row's position.
            view = View.inflate(PEStudentActivity.this, R.layout.pestudent_item, null);
            TextView claeeuser_item_name = (TextView) view.findViewById(R.id.claeeuser_item_name);
            // Single value field, used by every item that is not timed.
            final EditText claeeuser_item_et = (EditText) view.findViewById(R.id.claeeuser_item_et);
            // Container that is hidden for the items that are not timed.
            LinearLayout claeeuser_item_ll = (LinearLayout) view.findViewById(R.id.claeeuser_item_ll);
            TextView pestudent_item_btn = (TextView) view.findViewById(R.id.pestudent_item_btn);
            // Minute/second field, filled and submitted only for the three timed items.
            final EditText claeeuser_item_tvb = (EditText) view.findViewById(R.id.claeeuser_item_tvb);

            try {
                // XINGMING is required. A row without it throws before anything is set, which
                // skips the branches and listeners below, and the row is returned as inflated.
                claeeuser_item_name.setText(jsondata.getJSONObject(position).getString("XINGMING"));
                // For each item that is not timed, the value comes from a fixed key,
                // claeeuser_item_ll is hidden and claeeuser_item_et is shown. A missing key leaves
                // the field empty, and the submit paths treat empty text as nothing to send.
                if (getIntent().getStringExtra("PE").equals("肺活量(毫升)")) {
                    if (jsondata.getJSONObject(position).has("FEIHUOLIANG")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("FEIHUOLIANG"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("50米跑(秒)")) {
                    if (jsondata.getJSONObject(position).has("PAO50")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("PAO50"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("坐位体前屈(厘米)")) {
                    if (jsondata.getJSONObject(position).has("ZUOWEITIQIANQU")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("ZUOWEITIQIANQU"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("跳绳(次)")) {
                    if (jsondata.getJSONObject(position).has("TIAOSHENG")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("TIAOSHENG"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("仰卧起坐(次)")) {
                    if (jsondata.getJSONObject(position).has("YANGWOQIZUO")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("YANGWOQIZUO"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("立定跳远(厘米)")) {
                    if (jsondata.getJSONObject(position).has("TIAOYUAN")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("TIAOYUAN"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("50米x8往返跑(分·秒)")) {
                    if (jsondata.getJSONObject(position).has("PAO50X8")) {
                        // Timed items keep the server's minute mark in the text and only change
                        // how it reads. For example, "3'25" is shown as "3分25秒": the apostrophe
                        // becomes 分 and 秒 is appended. base_studentchange takes 分 and 秒 out
                        // again before submitting.
                        claeeuser_item_tvb.setText(jsondata.getJSONObject(position).getString("PAO50X8").replace("'", "分") + "秒");
                    }
                }else if (getIntent().getStringExtra("PE").equals("800米跑(分·秒)")) {
                    // Same conversion for the 800 metre run under PAO800. The timed branches leave
                    // visibility as the layout sets it.
                    if (jsondata.getJSONObject(position).has("PAO800")) {
                        claeeuser_item_tvb.setText(jsondata.getJSONObject(position).getString("PAO800").replace("'", "分") + "秒");
                    }
                }else if (getIntent().getStringExtra("PE").equals("1000米跑(分·秒)")) {
                    // Same conversion for the 1000 metre run under PAO1000.
                    if (jsondata.getJSONObject(position).has("PAO1000")) {
                        claeeuser_item_tvb.setText(jsondata.getJSONObject(position).getString("PAO1000").replace("'", "分") + "秒");
                    }
                }else if (getIntent().getStringExtra("PE").equals("引体向上(次)")) {
                    // Pull-ups are counted, not timed, so they use the single value field under
                    // YINTIXIANGSHANG.
                    if (jsondata.getJSONObject(position).has("YINTIXIANGSHANG")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("YINTIXIANGSHANG"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("身高(厘米)")) {
                    // Height and weight read SHENGAO and TIZHONG in the same way as the other
                    // counted items.
                    if (jsondata.getJSONObject(position).has("SHENGAO")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("SHENGAO"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("体重(kg)")) {
                    if (jsondata.getJSONObject(position).has("TIZHONG")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("TIZHONG"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("左眼裸眼视力")) {
                    // The six eye items read the keys ZY, YY, ZQ, YQ, ZJ and YJ in the same way.
                    if (jsondata.getJSONObject(position).has("ZY")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("ZY"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("右眼裸眼视力")) {
                    if (jsondata.getJSONObject(position).has("YY")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("YY"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("左眼屈光不正")) {
                    if (jsondata.getJSONObject(position).has("ZQ")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("ZQ"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("右眼屈光不正")) {
                    if (jsondata.getJSONObject(position).has("YQ")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("YQ"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("左眼串镜")) {
                    if (jsondata.getJSONObject(position).has("ZJ")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("ZJ"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }else if (getIntent().getStringExtra("PE").equals("右眼串镜")) {
                    if (jsondata.getJSONObject(position).has("YJ")) {
                        claeeuser_item_et.setText(jsondata.getJSONObject(position).getString("YJ"));
                    }
                    claeeuser_item_ll.setVisibility(View.GONE);
                    claeeuser_item_et.setVisibility(View.VISIBLE);
                }


                //输入框事件
                claeeuser_item_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the keyboard's Done action submits. Empty text consumes the action
                        // and sends nothing.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (TextUtils.isEmpty(claeeuser_item_et.getText().toString())) {
                                return true;
                            }
                            if (getIntent().getStringExtra("PE").equals("1000米跑(分·秒)") ||getIntent().getStringExtra("PE").equals("800米跑(分·秒)") ||getIntent().getStringExtra("PE").equals("50米x8往返跑(分·秒)")) {
                                // 计时项目提交分秒输入框的内容
                                try {
                                    // The timed grade comes from the minute/second field;
                                    // base_studentchange checks it.
                                    base_studentchange(claeeuser_item_tvb.getText().toString(), jsondata.getJSONObject(position).getString("STUDENT_ID"), jsondata.getJSONObject(position));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The action is consumed whether or not base_studentchange
                                // accepted the timed grade.
                                return true;
                            } else if (getIntent().getStringExtra("PE").equals("肺活量(毫升)")) {
                                // Lung capacity must parse as a whole number and lie between 500
                                // and 9999 inclusive. Other input is cleared and nothing is sent.
                                try {
                                    if (Integer.valueOf(claeeuser_item_et.getText().toString()) < 500 || Integer.valueOf(claeeuser_item_et.getText().toString()) > 9999) {
                                        ToastUtil.showContent(PEStudentActivity.this, "肺活量范围500～9999");
                                        claeeuser_item_et.setText("");
                                        // After the field is cleared, returning false leaves the
                                        // Done action unconsumed.
                                        return false;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "肺活量范围500～9999");
                                    claeeuser_item_et.setText("");
                                    return false;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("50米跑(秒)")) {
                                // The remaining numeric items are parsed as decimals. Both bounds
                                // of each range are inclusive, and an out-of-range value or text
                                // that is no number clears the field and skips the request.
                                try {
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 5 || Double.valueOf(claeeuser_item_et.getText().toString()) > 20) {
                                        // For example, 4.9 and 20.1 are rejected while 5 and 20
                                        // pass, since both bounds count as valid.
                                        ToastUtil.showContent(PEStudentActivity.this, "50米跑范围5.0～20.0");
                                        claeeuser_item_et.setText("");
                                        return false;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "50米跑范围5.0～20.0");
                                    claeeuser_item_et.setText("");
                                    return false;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("坐位体前屈(厘米)")) {
                                try {
                                    // This item allows negative values: -12.5 passes and -31 does
                                    // not.
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < -30 || Double.valueOf(claeeuser_item_et.getText().toString()) > 40) {
                                        ToastUtil.showContent(PEStudentActivity.this, "坐位体前屈单位厘米-30到40");
                                        claeeuser_item_et.setText("");
                                        return false;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "坐位体前屈单位厘米-30到40");
                                    claeeuser_item_et.setText("");
                                    return false;
                                }
                            }else if(getIntent().getStringExtra("PE").equals("跳绳(次)")) {
                                try {
                                    // Because the text is parsed as a decimal, 120.5 is accepted
                                    // in the same way as 120.
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 400) {
                                        ToastUtil.showContent(PEStudentActivity.this, "跳绳单位次0到400");
                                        claeeuser_item_et.setText("");
                                        return false;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "跳绳单位次0到400");
                                    claeeuser_item_et.setText("");
                                    return false;
                                }
                            } else if (getIntent().getStringExtra("PE").equals("仰卧起坐(次)")) {
                                try {
                                    // Accepts 0 to 99, so 100 is rejected and cleared.
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 99) {
                                        ToastUtil.showContent(PEStudentActivity.this, "一分钟仰卧起坐单位次0～99");
                                        claeeuser_item_et.setText("");
                                        return false;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "一分钟仰卧起坐单位次0～99");
                                    claeeuser_item_et.setText("");
                                    return false;
                                }
                            } else if (getIntent().getStringExtra("PE").equals("立定跳远(厘米)")) {
                                try {
                                    // Accepts 50 to 400, so 45 is rejected and cleared.
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 50 || Double.valueOf(claeeuser_item_et.getText().toString()) > 400) {
                                        ToastUtil.showContent(PEStudentActivity.this, "立定跳远范围50～400");
                                        claeeuser_item_et.setText("");
                                        return false;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "立定跳远范围50～400");
                                    claeeuser_item_et.setText("");
                                    return false;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("引体向上(次)")) {
                                try {
                                    // Pull-ups use the same 0 to 99 range as sit-ups.
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 99) {
                                        ToastUtil.showContent(PEStudentActivity.this, "引体向上单位次 0～99");
                                        claeeuser_item_et.setText("");
                                        return false;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "引体向上单位次 0～99");
                                    claeeuser_item_et.setText("");
                                    return false;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("身高(厘米)")) {
                                try {
                                    // Height accepts 0 to 220.
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 220) {
                                        ToastUtil.showContent(PEStudentActivity.this, "身高单位厘米 0～220");
                                        claeeuser_item_et.setText("");
                                        return false;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "身高单位厘米 0～220");
                                    claeeuser_item_et.setText("");
                                    return false;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("体重(kg)")) {
                                try {
                                    // Weight accepts 0 to 150.
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 150) {
                                        ToastUtil.showContent(PEStudentActivity.this, "体重单位kg 0～150");
                                        claeeuser_item_et.setText("");
                                        return false;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "体重单位kg 0～150");
                                    claeeuser_item_et.setText("");
                                    return false;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("左眼裸眼视力")) {

                            }

                            try {
                                // Every label that reaches this point, including those with no
                                // check above, submits the field text as typed; base_studentchange
                                // adds the type code.
                                base_studentchange(claeeuser_item_et.getText().toString(), jsondata.getJSONObject(position).getString("STUDENT_ID"), jsondata.getJSONObject(position));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A submitted value consumes the action so the keyboard does not
                            // handle it further.
                            return true;
                        }
                        return false;
                    }
                });
                //失去焦点后提交
                claeeuser_item_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Leaving the field runs the same checks as the Done action. A range
                        // changed in one listener has to be changed in the other too.
                        if (!hasFocus) {
                            if (TextUtils.isEmpty(claeeuser_item_et.getText().toString())) {
                                return;
                            }
                            // For timed labels, leaving the single value field submits the
                            // minute/second field instead.
                            if (getIntent().getStringExtra("PE").equals("1000米跑(分·秒)") ||getIntent().getStringExtra("PE").equals("800米跑(分·秒)") ||getIntent().getStringExtra("PE").equals("50米x8往返跑(分·秒)")) {
                                // 计时项目提交分秒输入框的内容
                                try {
                                    base_studentchange(claeeuser_item_tvb.getText().toString(), jsondata.getJSONObject(position).getString("STUDENT_ID"), jsondata.getJSONObject(position));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return;
                            } else if (getIntent().getStringExtra("PE").equals("肺活量(毫升)")) {
                                try {
                                    // The checks are the same as in the Done path, but failures
                                    // only return here, because a focus change has no result to
                                    // report.
                                    if (Integer.valueOf(claeeuser_item_et.getText().toString()) < 500 || Integer.valueOf(claeeuser_item_et.getText().toString()) > 9999) {
                                        ToastUtil.showContent(PEStudentActivity.this, "肺活量范围500～9999");
                                        claeeuser_item_et.setText("");
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "肺活量范围500～9999");
                                    claeeuser_item_et.setText("");
                                    return;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("50米跑(秒)")) {
                                try {
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 5 || Double.valueOf(claeeuser_item_et.getText().toString()) > 20) {
                                        ToastUtil.showContent(PEStudentActivity.this, "50米跑范围5.0～20.0");
                                        claeeuser_item_et.setText("");
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "50米跑范围5.0～20.0");
                                    claeeuser_item_et.setText("");
                                    return;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("坐位体前屈(厘米)")) {
                                try {
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < -30 || Double.valueOf(claeeuser_item_et.getText().toString()) > 40) {
                                        ToastUtil.showContent(PEStudentActivity.this, "坐位体前屈单位厘米-30到40");
                                        claeeuser_item_et.setText("");
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "坐位体前屈单位厘米-30到40");
                                    claeeuser_item_et.setText("");
                                    return;
                                }
                            }else if(getIntent().getStringExtra("PE").equals("跳绳(次)")) {
                                try {
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 400) {
                                        ToastUtil.showContent(PEStudentActivity.this, "跳绳单位次0到400");
                                        claeeuser_item_et.setText("");
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "跳绳单位次0到400");
                                    claeeuser_item_et.setText("");
                                    return;
                                }
                            } else if (getIntent().getStringExtra("PE").equals("仰卧起坐(次)")) {
                                try {
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 99) {
                                        ToastUtil.showContent(PEStudentActivity.this, "一分钟仰卧起坐单位次0～99");
                                        claeeuser_item_et.setText("");
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "一分钟仰卧起坐单位次0～99");
                                    claeeuser_item_et.setText("");
                                    return;
                                }
                            } else if (getIntent().getStringExtra("PE").equals("立定跳远(厘米)")) {
                                try {
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 50 || Double.valueOf(claeeuser_item_et.getText().toString()) > 400) {
                                        ToastUtil.showContent(PEStudentActivity.this, "立定跳远范围50～400");
                                        claeeuser_item_et.setText("");
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "立定跳远范围50～400");
                                    claeeuser_item_et.setText("");
                                    return;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("引体向上(次)")) {
                                try {
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 99) {
                                        ToastUtil.showContent(PEStudentActivity.this, "引体向上单位次 0～99");
                                        claeeuser_item_et.setText("");
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "引体向上单位次 0～99");
                                    claeeuser_item_et.setText("");
                                    return;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("身高(厘米)")) {
                                try {
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 220) {
                                        ToastUtil.showContent(PEStudentActivity.this, "身高单位厘米 0～220");
                                        claeeuser_item_et.setText("");
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "身高单位厘米 0～220");
                                    claeeuser_item_et.setText("");
                                    return;
                                }
                            }else if (getIntent().getStringExtra("PE").equals("体重(kg)")) {
                                try {
                                    if (Double.valueOf(claeeuser_item_et.getText().toString()) < 0 || Double.valueOf(claeeuser_item_et.getText().toString()) > 150) {
                                        ToastUtil.showContent(PEStudentActivity.this, "体重单位kg 0～150");
                                        claeeuser_item_et.setText("");
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtil.showContent(PEStudentActivity.this, "体重单位kg 0～150");
                                    claeeuser_item_et.setText("");
                                    return;
                                }
                            }

                            try {
                                // A value that passes, or one for a label with no check, is
                                // submitted when focus leaves the field.
                                base_studentchange(claeeuser_item_et.getText().toString(), jsondata.getJSONObject(position).getString("STUDENT_ID"), jsondata.getJSONObject(position));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

                claeeuser_item_tvb.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Done in the minute/second field submits only when it holds text.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (TextUtils.isEmpty(claeeuser_item_tvb.getText().toString())) {
                                return true;
                            }
                            // Only the three timed labels submit from this field. For any other
                            // label, Done is consumed and nothing is sent.
                            if (getIntent().getStringExtra("PE").equals("1000米跑(分·秒)") ||getIntent().getStringExtra("PE").equals("800米跑(分·秒)") ||getIntent().getStringExtra("PE").equals("50米x8往返跑(分·秒)")) {
                                try {
                                    base_studentchange(claeeuser_item_tvb.getText().toString(), jsondata.getJSONObject(position).getString("STUDENT_ID"), jsondata.getJSONObject(position));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            return true;
                        }
                        return false;
                    }
                });
                //失去焦点后提交
                claeeuser_item_tvb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Fires when the minute/second field loses focus; empty text sends
                        // nothing.
                        if (!hasFocus) {
                            if (TextUtils.isEmpty(claeeuser_item_tvb.getText().toString())) {
                                return;
                            }
                            // Leaving the minute/second field submits its text, only for timed
                            // items.
                            if (getIntent().getStringExtra("PE").equals("1000米跑(分·秒)") ||getIntent().getStringExtra("PE").equals("800米跑(分·秒)") ||getIntent().getStringExtra("PE").equals("50米x8往返跑(分·秒)")) {
                                try {
                                    base_studentchange(claeeuser_item_tvb.getText().toString(), jsondata.getJSONObject(position).getString("STUDENT_ID"), jsondata.getJSONObject(position));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });


                //点击编辑框
                claeeuser_item_et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click clears the field first, so editing starts blank. If the field is
                        // then left empty, the empty checks above send nothing and the stored
                        // grade stays until the next reload.
                        claeeuser_item_et.setText("");
                        claeeuser_item_et.setFocusableInTouchMode(true);
                        claeeuser_item_et.setFocusable(true);
                        // Focus is enabled and requested before the keyboard is asked for, so the
                        // input method attaches to this field.
                        claeeuser_item_et.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(claeeuser_item_et, 0);
                    }
                });

                //点击编辑框
                claeeuser_item_tvb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same clear-and-focus steps for the minute/second field, with the same
                        // effect when it is left empty.
                        claeeuser_item_tvb.setText("");
                        claeeuser_item_tvb.setFocusableInTouchMode(true);
                        claeeuser_item_tvb.setFocusable(true);
                        claeeuser_item_tvb.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Asks for the soft keyboard only after this field holds focus.
                        imm.showSoftInput(claeeuser_item_tvb, 0);
                    }
                });
                claeeuser_item_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } catch (JSONException e) {
                // A JSON error while filling the row is only logged, and the row is returned with
                // whatever was set up to that point.
                e.printStackTrace();
            }
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this instance. If an older instance is destroyed
        // after a newer one was created, the newer reference is kept.
        if (pestudentactivity == this) {
            pestudentactivity = null;
        }
    }
}
