/*
 * Shows the signed-in user's download records fetched from the server and opens the matching local
 * file when a row is tapped. Each load, whether at start or from a pull in either direction, sends
 * the same first-page request. A successful response replaces the shared jsondata array and
 * installs a new adapter that reads it. Tapping a row takes the name after the last slash of that
 * record's FILE path and looks for it under sdcardPathName. After every response, success or
 * failure, the wait dialog is dismissed and FinishRefresh closes the refresh indicator.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import com.bralevex.ziang.pepe.utils.MapTable;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the adapter and the item click listener read jsondata, which stays null until the first
 * successful response assigns it.
 */
public class MyDownloadActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.wenjian_path)
    TextView wenjian_path;//文件存放地址
    @ViewInject(R.id.fensi_back)
    RelativeLayout fensi_back;//返回
    @ViewInject(R.id.campus_nlsv)
    PullToRefreshListView campus_nlsv;//下拉列表
    JSONArray jsondata;//数据集合
    @ViewInject(R.id.myjorderactivity_datanull)
    LinearLayout myjorderactivity_datanull;//空白界面
    HttpDialog dia;//等待弹窗
    /**
     * The path ends with a slash, so a bare file name from getFileName can be appended directly.
     */
    private String sdcardPathName = Environment.getExternalStorageDirectory() + "/slwx/";//文件存储地址

    /**
     * setStatusBarColor needs API 21, which is why onCreate carries this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        // Injection must follow setContentView so the annotated views exist, and must come before
        // any injected field is used below.
        ViewUtils.inject(this);
        dia = new HttpDialog(this);//弹窗初始化
        dia.setCanceledOnTouchOutside(false);//设置弹窗在触摸外面时不可被消失
        //设置状态栏为白色
        Window window = this.getWindow();
        // 设置系统状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));//设置状态栏背景色
        wenjian_path.setText("文件地址：" + sdcardPathName);
        fensi_back.setOnClickListener(this);
        // The arguments select the end (pull-up) loading layout here and the start (pull-down)
        // layout from the fourth call on.
        campus_nlsv.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        campus_nlsv.getLoadingLayoutProxy(false, true).setReleaseLabel("松手开始加载");
        campus_nlsv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        campus_nlsv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        campus_nlsv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        campus_nlsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down and pulling up both reload page 1 with up to 100 records, so
                // pull-up shows the same list.
                base_downloadgetmemberlist();//刷新数据
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                base_downloadgetmemberlist();//刷新数据
            }
        });
        //列表点击事件
        campus_nlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Corvin", "" + sdcardPathName);
                try {
                    // The row position is one ahead of the data index, so row 1 reads jsondata
                    // entry 0. For a FILE value "files/a/report.pdf", the file checked is
                    // sdcardPathName plus "report.pdf".
                    if (fileIsExists(sdcardPathName + getFileName(jsondata.getJSONObject(position - 1).getString("FILE")))) {
                        MapTable.openFileEx(MyDownloadActivity.this, sdcardPathName + getFileName(jsondata.getJSONObject(position - 1).getString("FILE")));
                    } else {
                        ToastUtil.showContent(MyDownloadActivity.this, "文件已不存在！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        base_downloadgetmemberlist();//获取界面数据

    }

    //判断文件是否存在
    public boolean fileIsExists(String strFile) {
        // Any exception while checking is reported as a missing file, so the method returns true
        // only when the file is found.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fensi_back://返回
                finish();
                break;
        }
    }

    //字符串截取
    public String getFileName(String pathandname) {

        // For "files/a/report.pdf" the last slash is at index 7, so the substring from 8 gives
        // "report.pdf". A path with no slash gives null.
        int start = pathandname.lastIndexOf("/");//查找最后一个/出现的位置
        if (start != -1) {//截取从/到字符串最后
            return pathandname.substring(start + 1, pathandname.length());
        } else {
            return null;
        }

    }

    //获取下拉列表数据——————我的下载
    private void base_downloadgetmemberlist() {
        dia.show();
        RequestParams params = new RequestParams();
        // The user id comes from stored preferences, with an empty string when none is saved.
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("count", "100");
        // A random value is added to each request, which makes every request URL differ.
        params.addQueryStringParameter("Corvin", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_downloadgetmemberlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("CorvinS---我的下载", responseInfo.result + "");
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String netStatus = jsonObject.getString("status");
                    // The status is compared as a string, so only a status whose text is exactly
                    // "200" counts as success. Any other status shows the server's msg and leaves
                    // the previous jsondata and adapter in place.
                    if ("200".equals(netStatus)) {
                        jsondata = jsonObject.getJSONArray("data");
                        // On an empty list the blank view is shown. A new adapter is set in
                        // both cases.
                        if (jsondata.length() == 0) {//判断是否为空值，显示空白界面
                            myjorderactivity_datanull.setVisibility(View.VISIBLE);
                            campus_nlsv.setAdapter(new MyDownloadAdapter());
                        }else {
                            myjorderactivity_datanull.setVisibility(View.GONE);
                            campus_nlsv.setAdapter(new MyDownloadAdapter());
                        }
                    } else {
                        ToastUtil.showContent(MyDownloadActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the code still goes on to dismiss the
                    // dialog and end the refresh below.
                    e.printStackTrace();
                }
                dia.dismiss();
                // The dialog is dismissed first, and the indicator is then closed after
                // FinishRefresh's delay.
                new MyDownloadActivity.FinishRefresh().execute();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("CorvinF-我的下载", s);
                ToastUtil.showContent(MyDownloadActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
                new FinishRefresh().execute();
            }
        });
    }

    //刷新界面
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            campus_nlsv.onRefreshComplete();
        }
    }

    //Adapter数据适配器
    class MyDownloadAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Only valid after jsondata is assigned, which happens just before the adapter is set.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every call, and convertView is not reused.
            View my_download = View.inflate(MyDownloadActivity.this, R.layout.my_download, null);
            ImageView my_download_img = (ImageView) my_download.findViewById(R.id.my_download_img);
            TextView my_download_title = (TextView) my_download.findViewById(R.id.my_download_title);
            TextView my_download_time = (TextView) my_download.findViewById(R.id.my_download_time);

            try {
                String file = jsondata.getJSONObject(position).getString("FILE");
                // When FILE has no slash, lastIndexOf gives -1, so the whole string becomes the
                // name.
                String name = file.substring(file.lastIndexOf("/") + 1);
                // Matching is by substring in this order, so "notes.docx" gets the doc icon and a
                // name containing both "pdf" and "doc" gets the pdf icon. A name matching none
                // keeps the layout's default image.
                if (name.contains("pdf")) {
                    my_download_img.setImageResource(R.mipmap.pdfwenj);//根据文件类型显示对应图片
                } else if (name.contains("doc")) {
                    my_download_img.setImageResource(R.mipmap.docwenjian);//根据文件类型显示对应图片
                } else if (name.contains("ppt")) {
                    my_download_img.setImageResource(R.mipmap.pptwenj);//根据文件类型显示对应图片
                }
                my_download_title.setText(jsondata.getJSONObject(position).getString("TITLE"));
                my_download_time.setText(jsondata.getJSONObject(position).getString("CREATED"));


            } catch (JSONException e) {
                // If a field is missing, the row is still returned with whatever was set before
                // the failure.
                e.printStackTrace();
            }
            return my_download;
        }
    }
}
