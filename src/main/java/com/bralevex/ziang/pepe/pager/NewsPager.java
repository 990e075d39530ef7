/*
 * Fragment that shows a server-supplied task list and two once-per-day buttons, a sign-in and a
 * publish entry. On its first view creation, initData binds the widgets and sets each button's
 * state from a preference keyed by the current date, then loads the list with base_renwugetlist.
 * That request stores the returned array in jsonarray, which TaskAdapter and the item click
 * handler both read by position. A successful sign-in writes the date key and updates the button.
 * The static newspager field holds the latest initialised instance, and HttpDialog dia is shown
 * while each request is in flight.
 */
package com.bralevex.ziang.pepe.pager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.release.ReleaseGCActivity;
import com.bralevex.ziang.pepe.user.TaskCenterDataActivity;
import com.bralevex.ziang.pepe.user.UserDataActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.UIAlertView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsPager extends Fragment implements View.OnClickListener {
	View view;
	public TextView activity_task_center_qiandao;
	public ListView activity_task_center_lv;
	public ImageView activity_task_center_newsnumber;
	public TextView activity_task_center_fagc;
	public ImageView activity_task_center_fagcnumber;

	/**
	 * Set in initData and cleared in onDestroy only while it still refers to this instance.
	 */
	public static NewsPager newspager;
	HttpDialog dia;

	/**
	 * Stays null until the first list response with status "200" arrives; the adapter is only
	 * attached after that, so getCount never sees null.
	 */
	JSONArray jsonarray;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so initData runs once per fragment instance even when
		// onCreateView is called again after the view is detached.
		if (view == null) {
			view = inflater.inflate(R.layout.pager_news, container, false);
			initData();
			Log.e("NewsPager", "123123213123123");
		}
		return view;
	}

	private void initData() {
		// The static field points at the most recently initialised instance until it is destroyed.
		newspager = NewsPager.this;
		dia = new HttpDialog(getActivity());
		dia.setCanceledOnTouchOutside(false);

		activity_task_center_qiandao = (TextView) view.findViewById(R.id.activity_task_center_qiandao);
		activity_task_center_lv = (ListView) view.findViewById(R.id.activity_task_center_lv);
		activity_task_center_newsnumber = (ImageView) view.findViewById(R.id.activity_task_center_newsnumber);

		activity_task_center_fagc = (TextView) view.findViewById(R.id.activity_task_center_fagc);
		activity_task_center_fagcnumber = (ImageView) view.findViewById(R.id.activity_task_center_fagcnumber);


		// A stored value of "1" under today's date key means the sign-in was already done; in that
		// case no click listener is attached, so the button does nothing.
		if (PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")) {
			activity_task_center_qiandao.setBackgroundResource(R.drawable.button_shape_half_white_jiushicricle);
			activity_task_center_qiandao.setText("已签到");
			activity_task_center_qiandao.setTextColor(Color.parseColor("#9e9e9e"));
			activity_task_center_newsnumber.setVisibility(View.GONE);

		} else {
			activity_task_center_qiandao.setOnClickListener(this);

		}
		upgc();
		base_renwugetlist();

	}

	/**
	 * Same pattern as the sign-in button, but the key is the date string with "fbgc" appended, so
	 * each day gets a fresh state.
	 */
	public void upgc(){
		if (PreferenceUtil.getString(Utils.getCurrentDate3()+"fbgc", "").equals("1")) {
			activity_task_center_fagc.setBackgroundResource(R.drawable.button_shape_half_white_jiushicricle);
			activity_task_center_fagc.setText("已完成");
			activity_task_center_fagc.setTextColor(Color.parseColor("#9e9e9e"));
			activity_task_center_fagcnumber.setVisibility(View.GONE);

		} else {
			activity_task_center_fagc.setOnClickListener(this);

		}
	}

	/**
	 * Always requests page 1 with a count of 100, so at most that many tasks are shown; each call
	 * replaces the adapter rather than appending.
	 */
	public void base_renwugetlist() {
		dia.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("page", "1");
		params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
		params.addQueryStringParameter("count", "100");
		// A fresh value from Utils.getrandom() is added to every request in this class.
		params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
		// 创建HttpUtils对象
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_renwugetlist, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("ZiangS---任务列表", responseInfo.result);
						try {
							final JSONObject object = new JSONObject(responseInfo.result);
							// Any status other than "200" leaves the previous list and listener in
							// place; the dialog is still dismissed below.
							if ("200".equals(object.getString("status"))) {
								jsonarray=object.getJSONArray("data");

								activity_task_center_lv.setAdapter(new TaskAdapter());
								activity_task_center_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


										Intent intent = new Intent(getActivity(), TaskCenterDataActivity.class);
										// If a field is missing, the JSONException stops the
										// copying there, but the intent is still started with the
										// extras set so far.
										try {
											intent.putExtra("CREATED", jsonarray.getJSONObject(position).getString("CREATED"));
											intent.putExtra("USERID", jsonarray.getJSONObject(position).getString("USERID"));
											intent.putExtra("TITLE", jsonarray.getJSONObject(position).getString("TITLE"));
											intent.putExtra("shengyu", jsonarray.getJSONObject(position).getString("shengyu"));
											intent.putExtra("YL2", jsonarray.getJSONObject(position).getString("YL2"));
											intent.putExtra("ID", jsonarray.getJSONObject(position).getString("ID"));
											intent.putExtra("INTEGRAL", jsonarray.getJSONObject(position).getString("INTEGRAL"));
											intent.putExtra("DAYS", jsonarray.getJSONObject(position).getString("DAYS"));
											intent.putExtra("isget", jsonarray.getJSONObject(position).getString("isget"));
											intent.putExtra("CONTENT", jsonarray.getJSONObject(position).getString("CONTENT"));

										} catch (JSONException e) {
											e.printStackTrace();
										}
										Utils.putIntent(intent);
										startActivity(intent);
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						dia.dismiss();
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("ZiangF-任务列表", msg);
						dia.dismiss();
					}
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The identity check keeps a newer instance, which may already have overwritten the static
		// field, from being cleared by an older one's destruction.
		if (newspager == this) {
			newspager = null;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_task_center_qiandao: // 签到
		// The check is repeated because a successful sign-in updates the button without removing
		// its listener, so a second tap would otherwise send another request.
		if (!PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")){
			base_memberaddintegral();
		}
			
			break;
		case R.id.activity_task_center_fagc: // 发布广场
					// Not logged in leads to LoginActivity; logged in with ATTESTTITLE equal to
					// "无" shows a dialog whose right button opens UserDataActivity; any other
					// value opens ReleaseGCActivity.
					if (Utils.isLogin()) {
						if (PreferenceUtil.getString("ATTESTTITLE","").equals("无")) {
							final UIAlertView delDialog=new UIAlertView(getActivity(), "温馨提示", "发布广场需要认证", "取消", "去认证");
							delDialog.show();
							delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
								@Override
								public void doLeft() {
									delDialog.dismiss();
								}
								@Override
								public void doRight() {
									startActivity(new Intent(getActivity(), UserDataActivity.class));
									delDialog.dismiss();
								}
							});
						} else {
							Intent intent1 = new Intent(getActivity(), ReleaseGCActivity.class);
							Utils.putIntent(intent1);
							startActivity(intent1);
						}
					} else {
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
			break;
		default:
			break;
		}
	}

	// 抢任务
	private void base_membergrab(final String id) {
		dia.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
		// 创建HttpUtils对象
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_membergrab, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("ZiangS---抢任务", responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if ("200".equals(object.getString("status"))) {
								base_renwugetlist();
							} else  {
								ToastUtil.showContent(getActivity(), object.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						dia.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("ZiangF-抢任务", msg);
						ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
						dia.dismiss();
					}
				});
	}

	// 每天任务签到
	private void base_memberaddintegral() {
		dia.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("integral","2");
		params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
		params.addQueryStringParameter("title", "每日签到");
		params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
		// 创建HttpUtils对象
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberaddintegral, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("ZiangS---addjifen", responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if ("200".equals(object.getString("status"))) {
								// The date key written here is the one initData and onClick read,
								// which keeps the button disabled on later views the same day.
								PreferenceUtil.putString(Utils.getCurrentDate3(),"1");
								activity_task_center_qiandao.setBackgroundResource(R.drawable.button_shape_half_white_jiushicricle);
								activity_task_center_qiandao.setText("已签到");
								activity_task_center_qiandao.setTextColor(Color.parseColor("#9e9e9e"));
								activity_task_center_newsnumber.setVisibility(View.GONE);

								// Goes through MainActivity's static reference, so this line
								// depends on that field being set when the response arrives.
								MainActivity.mainactivity.newsnumber();
							} else {
								ToastUtil.showContent(getActivity(), object.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						dia.dismiss();
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("ZiangF-addjifen", msg);
						ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
						dia.dismiss();
					}
				});
	}

	/**
	 * Reads jsonarray directly by position, so swapping that field changes what the adapter shows;
	 * the item click handler relies on the same position-to-index mapping.
	 */
	class TaskAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jsonarray.length();
		}

		@Override
		public Object getItem(int position) {
			// No item object or stable id is exposed; callers needing row data index jsonarray
			// themselves.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call instead of reusing convertView, so rows
			// never carry state from earlier positions.
			View view = View.inflate(getActivity(), R.layout.selectcolor_poplayout, null);
			TextView title = (TextView) view.findViewById(R.id.selectcolor_poplayout_title);
			TextView jifen = (TextView) view.findViewById(R.id.selectcolor_poplayout_jifen);
			TextView days = (TextView) view.findViewById(R.id.selectcolor_poplayout_days);
			TextView Get = (TextView) view.findViewById(R.id.selectcolor_poplayout_btn);
			TextView Sehngyu = (TextView) view.findViewById(R.id.selectcolor_poplayout_sehngyu);
			

			try {
				title.setText(jsonarray.getJSONObject(position).getString("TITLE"));
				jifen.setText("接任务后" + jsonarray.getJSONObject(position).getString("INTEGRAL")+"积分");
				Sehngyu.setText("剩余：" + jsonarray.getJSONObject(position).getString("shengyu")+"个");
				// isget equal to "0" shows the actionable style with the DAYS limit; any other
				// value shows the taken style and a computed remaining time.
				if (jsonarray.getJSONObject(position).getString("isget").equals("0")) {
					Get.setText("去做任务");
					Get.setBackgroundResource(R.drawable.button_shape_half_zhuti_jiushicricle);
					Get.setTextColor(Color.parseColor("#ffffff"));
					days.setText("接任务后" + jsonarray.getJSONObject(position).getString("DAYS")+"天内完成");
				} else {
					Get.setText("已接任务");
					Get.setBackgroundResource(R.drawable.button_shape_half_white_jiushicricle);
					Get.setTextColor(Color.parseColor("#9e9e9e"));
					// Passes the first ten characters of YL2 and DAYS plus one to
					// Utils.getDateAfter, then measures from YL2 to midnight of that result in the
					// yyyy-MM-dd HH:mm:ss format. Only JSONException is caught below, so a YL2
					// shorter than ten characters or a non-numeric DAYS throws out of getView.
					String endtime = Utils.getDateAfter(jsonarray.getJSONObject(position).getString("YL2").substring(0, 10), Integer.valueOf(jsonarray.getJSONObject(position).getString("DAYS"))+1);
					days.setText(Utils.dateDiff(jsonarray.getJSONObject(position).getString("YL2"), endtime + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return view;
		}
	}
	

}
