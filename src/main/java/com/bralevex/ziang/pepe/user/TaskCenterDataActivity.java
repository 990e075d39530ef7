/*
 * Shows one task's details from the extras that TaskCenterActivity's row click puts on the intent,
 * and lets the user take the task. If isget is "1", it shows the taken label and a countdown
 * derived from YL2 and DAYS. Otherwise it hides the countdown and wires the button to
 * base_membergrab. A successful take updates this screen in place, then asks any live task list to
 * reload through the static references on TaskCenterActivity and NewsPager.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.bralevex.ziang.pepe.pager.NewsPager;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情
 */
public class TaskCenterDataActivity extends Activity implements View.OnClickListener {

    /**
     * Injected by ViewUtils.inject in onCreate. The countdown view uses the same id as the days
     * text in the list row layout.
     */
    @ViewInject(R.id.fensi_back)
    RelativeLayout fensi_back;
    @ViewInject(R.id.activity_task_center_data_title)
    TextView activity_task_center_data_title;
    @ViewInject(R.id.activity_task_center_data_shixian)
    TextView activity_task_center_data_shixian;
    @ViewInject(R.id.activity_task_center_data_jiangli)
    TextView activity_task_center_data_jiangli;
    @ViewInject(R.id.activity_task_center_data_btn)
    TextView activity_task_center_data_btn;
    @ViewInject(R.id.selectcolor_poplayout_days)
    TextView selectcolor_poplayout_days;

    /**
     * A copy of the isget extra; the value "1" selects the taken layout.
     */
    String isget;
    HttpDialog dia;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center_data);
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // The status bar here is white, unlike the green on the list screen; this call also needs
        // API 21, hence the RequiresApi annotation.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        // finally change the color
        window.setStatusBarColor(Color.parseColor("#ffffff"));

        fensi_back.setOnClickListener(this);

        // All extras are read as strings and used only inside display text, except DAYS, which
        // Integer.valueOf parses for the deadline.
        activity_task_center_data_title.setText(getIntent().getStringExtra("CONTENT"));
        activity_task_center_data_shixian.setText("接受本次任务后请在" + getIntent().getStringExtra("DAYS") + "天内完成，超时失败");
        activity_task_center_data_jiangli.setText("完成本次任务后将奖励" + getIntent().getStringExtra("INTEGRAL") + "积分");

        isget = getIntent().getStringExtra("isget");
        if (isget.equals("1")) {
            selectcolor_poplayout_days.setVisibility(View.VISIBLE);
            activity_task_center_data_btn.setText("已接任务");
            // Uses the same deadline rule as the list row: the date part of YL2, an offset of DAYS
            // plus one, then midnight, with the countdown measured from YL2.
            String daysAfter = Utils.getDateAfter(getIntent().getStringExtra("YL2").substring(0, 10), Integer.valueOf(getIntent().getStringExtra("DAYS")) + 1);
            selectcolor_poplayout_days.setText(Utils.dateDiff(getIntent().getStringExtra("YL2"), daysAfter + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        } else {
            //抢任务
            selectcolor_poplayout_days.setVisibility(View.GONE);
            // An anonymous listener handles the take button, because the activity's own onClick
            // only handles the back button.
            activity_task_center_data_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    base_membergrab(getIntent().getStringExtra("ID"));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fensi_back) {
            finish();
        }
    }

    /**
     * 抢任务
     */
    private void base_membergrab(String id) {
        // Sends the stored userid, the task id and a fresh random value under Ziang. Only status
        // "200" counts as a successful take.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_membergrab, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---抢任务", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // Stops further taps on the button from sending another take request.
                        activity_task_center_data_btn.setClickable(false);
                        activity_task_center_data_btn.setText("已接任务");
                        // The response carries no take time, so the deadline starts from
                        // Utils.getCurrentDate3, which fills the slot that YL2's date part fills
                        // elsewhere. The countdown starts from Utils.getCurrentDate2, so with DAYS
                        // "2" the offset is 3.
                        String daysAfter = Utils.getDateAfter(Utils.getCurrentDate3(), Integer.valueOf(getIntent().getStringExtra("DAYS")) + 1);
                        selectcolor_poplayout_days.setText(Utils.dateDiff(Utils.getCurrentDate2(), daysAfter + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
                        selectcolor_poplayout_days.setVisibility(View.VISIBLE);
                        // Opened from the Me tab's task centre or from the Tasks tab: reload whichever list is there.
                        if (TaskCenterActivity.taskcenteractivity != null) {
                            TaskCenterActivity.taskcenteractivity.base_renwugetlist();
                        }
                        // Each list is reloaded only if its static reference is set, so a take
                        // works whichever screen, if either, is still alive.
                        if (NewsPager.newspager != null) {
                            NewsPager.newspager.base_renwugetlist();
                        }
                    } else {
                        //弹吐司提示
                        ToastUtil.showContent(TaskCenterDataActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try so that a parse error still closes the dialog.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("ZiangF-抢任务", s);
                //弹吐司提示
                ToastUtil.showContent(TaskCenterDataActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }


}
