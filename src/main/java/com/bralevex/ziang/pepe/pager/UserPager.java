/*
 * Shows the signed-in user's profile tab. It inflates the layout once, fills name, phone and
 * avatar from PreferenceUtil, and sends each tapped row to its own activity. On every resume it
 * re-reads the red-dot flags and sends a GET to MouthpieceUrl.base_memberfindother. The JSON reply
 * fills the post, follow and fan counts, the points, the certification labels and the header
 * background. upUserPager and onResume apply the same red-dot rules. The static userpager field
 * points at the instance that last ran initData until that instance is destroyed.
 */
package com.bralevex.ziang.pepe.pager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.adress.AddressListActivity;
import com.bralevex.ziang.pepe.user.BlanceActivity;
import com.bralevex.ziang.pepe.user.FensiActivity;
import com.bralevex.ziang.pepe.user.GuanZhuActivity;
import com.bralevex.ziang.pepe.user.InvitationActivity;
import com.bralevex.ziang.pepe.user.MyCollectionActivity;
import com.bralevex.ziang.pepe.user.MyDownloadActivity;
import com.bralevex.ziang.pepe.user.MyFaBuActivity;
import com.bralevex.ziang.pepe.user.MyOrderActivity;
import com.bralevex.ziang.pepe.user.SettingActivity;
import com.bralevex.ziang.pepe.user.TaskCenterActivity;
import com.bralevex.ziang.pepe.user.UserDataActivity;
import com.bralevex.ziang.pepe.user.VIPActivity;
import com.bralevex.ziang.pepe.user.XiaoxiActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row registered in initData; taps on other views never reach
 * onClick.
 */
public class UserPager extends Fragment implements View.OnClickListener {

	RelativeLayout pager_user_setting;
	LinearLayout pager_user_myschoolcricle,pager_user_fans;
	TextView user_nick, user_renzheng_btn, user_info, user_integral;
	RelativeLayout user_myvip,user_title_rl;
	ImageView user_headpic, user_newsnumber, user_renwunumber;
	LinearLayout pager_user_gusnxxhu, pager_user_myfollow;
	/**
	 * Set in initData to the instance whose view was built and cleared in onDestroy only by that
	 * same instance, giving static access to the live tab.
	 */
	public static UserPager userpager;

	/**
	 * Kept across onCreateView calls so the layout is inflated and wired only once per fragment
	 * instance.
	 */
	View view;
	LinearLayout user_about_company, user_about_order,user_mydownlode,pager_user_mpbg;
	RelativeLayout user_pager_shoppingcar, user_myqorder,pager_user_yaoqinghaoyou,pager_user_address;
	TextView pager_user_myschoolcricle_num, pager_user_guanzhu_num,
			pager_user_fensi_num, user_my_task;
	TextView userisrenzheng;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// When the view already exists it is returned as is, skipping initData and upUserPager;
		// the counts and dots are refreshed in onResume instead.
		if (view == null) {
			view = inflater.inflate(R.layout.pager_user, container, false);
			initData();
			 upUserPager();
		}
		return view;

	}

	/* 初始化Pager */
	private void initData() {
		userpager = this;
		user_title_rl=(RelativeLayout)view.findViewById(R.id.user_title_rl);
		pager_user_myschoolcricle = (LinearLayout) view
				.findViewById(R.id.pager_user_myschoolcricle);// 我的发布
		pager_user_fans=(LinearLayout)view.findViewById(R.id.pager_user_fans);
		pager_user_setting = (RelativeLayout) view
				.findViewById(R.id.pager_user_setting);// 设置

		user_nick = (TextView) view.findViewById(R.id.user_nick);// 呢称
		userisrenzheng = (TextView) view.findViewById(R.id.userisrenzheng);// 认证状态
		user_renzheng_btn = (TextView) view.findViewById(R.id.user_renzheng_btn);// 认证状态
		user_headpic = (ImageView) view.findViewById(R.id.user_headpic);// 头像

		pager_user_myschoolcricle_num = (TextView) view
				.findViewById(R.id.pager_user_myschoolcricle_num);// 发布数量
		pager_user_guanzhu_num = (TextView) view
				.findViewById(R.id.pager_user_guanzhu_num);
		pager_user_fensi_num = (TextView) view
				.findViewById(R.id.pager_user_fensi_num);
		user_integral=(TextView) view
				.findViewById(R.id.user_integral); //我的积分

		pager_user_myfollow = (LinearLayout) view
				.findViewById(R.id.pager_user_myfollow);// 我的粉丝
		pager_user_gusnxxhu = (LinearLayout) view
				.findViewById(R.id.pager_user_gusnxxhu);// 我的关注
		user_pager_shoppingcar = (RelativeLayout) view
				.findViewById(R.id.user_pager_shoppingcar);// 任务中心

		user_mydownlode = (LinearLayout) view
				.findViewById(R.id.user_mydownlode);// 我的下载

		user_about_company = (LinearLayout) view
				.findViewById(R.id.user_about_company);// 我的收藏

		user_my_task = (TextView) view.findViewById(R.id.user_my_task);
		user_myqorder = (RelativeLayout) view.findViewById(R.id.user_myqorder);// 消息
		pager_user_yaoqinghaoyou =(RelativeLayout)view.findViewById(R.id.pager_user_yaoqinghaoyou);// 邀请好友
		user_newsnumber = (ImageView) view.findViewById(R.id.user_newsnumber);// 未读消息
		user_renwunumber = (ImageView) view.findViewById(R.id.user_renwunumber);// 未领任务
		user_myvip = (RelativeLayout) view.findViewById(R.id.user_myvip);// 会员中心
		user_about_order=(LinearLayout)view.findViewById(R.id.user_about_order);//全部订单
		pager_user_address= (RelativeLayout) view.findViewById(R.id.pager_user_address);//收货地址
		user_info = (TextView) view.findViewById(R.id.user_info);// 用户信息
		pager_user_mpbg=(LinearLayout)view.findViewById(R.id.pager_user_mpbg);//背景图
		
		// Only these fourteen views get this listener; user_my_task, the count labels and the two
		// dot images are looked up but get no listener here.
		user_title_rl.setOnClickListener(this);
		pager_user_myschoolcricle.setOnClickListener(this);
		pager_user_fans.setOnClickListener(this);
		pager_user_setting.setOnClickListener(this);
		pager_user_myfollow.setOnClickListener(this);
		pager_user_gusnxxhu.setOnClickListener(this);
		user_pager_shoppingcar.setOnClickListener(this);
		user_mydownlode.setOnClickListener(this);
		user_about_company.setOnClickListener(this);
		user_myqorder.setOnClickListener(this);
		pager_user_yaoqinghaoyou.setOnClickListener(this);
		user_myvip.setOnClickListener(this);
		user_about_order.setOnClickListener(this);
		pager_user_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Each case opens one activity with an intent first passed to Utils.putIntent; a view id
		// without a case does nothing.
		switch (view.getId()) {
		case R.id.user_title_rl://新用户信息
			Intent userdataintent = new Intent(getActivity(),
					UserDataActivity.class);
			Utils.putIntent(userdataintent);
			startActivity(userdataintent);
			break;
		case R.id.user_about_company:// 我的收藏
			Intent companyactivityintent = new Intent(getActivity(),
					MyCollectionActivity.class);
			Utils.putIntent(companyactivityintent);
			startActivity(companyactivityintent);
			break;
		case R.id.user_about_order:// 全部订单
			Intent ordershaolinintent = new Intent(getActivity(),
					MyOrderActivity.class);
			Utils.putIntent(ordershaolinintent);
			startActivity(ordershaolinintent);
			break;
		case R.id.user_mydownlode:// 我得下载
			Intent mydownloadintent = new Intent(getActivity(),
					MyDownloadActivity.class);
			Utils.putIntent(mydownloadintent);
			startActivity(mydownloadintent);
			break;
		case R.id.pager_user_myschoolcricle:// 我的发布
			Intent schoolcircleintent = new Intent(getActivity(),
					MyFaBuActivity.class);
			Utils.putIntent(schoolcircleintent);
			startActivity(schoolcircleintent);
			break;
		case R.id.pager_user_gusnxxhu:// 关注
			Intent guanzhuintent = new Intent(getActivity(),
					GuanZhuActivity.class);
			Utils.putIntent(guanzhuintent);
			// The follow and fan lists get the stored USER_ID as userid, which is an empty string
			// when none is saved.
			guanzhuintent.putExtra("userid",
					PreferenceUtil.getString("USER_ID", ""));
			startActivity(guanzhuintent);
			break;
		case R.id.pager_user_myfollow:// 粉丝
			Intent fensiintent = new Intent(getActivity(), FensiActivity.class);
			Utils.putIntent(fensiintent);
			fensiintent.putExtra("userid",
					PreferenceUtil.getString("USER_ID", ""));
			startActivity(fensiintent);
			break;
		case R.id.pager_user_fans://我的积分
			Intent chongzhiintent = new Intent(getActivity(), BlanceActivity.class);
			Utils.putIntent(chongzhiintent);
			startActivity(chongzhiintent);
			break;
		case R.id.user_myvip:// 会员中心
			Intent vipintent = new Intent(getActivity(), VIPActivity.class);
			Utils.putIntent(vipintent);
			startActivity(vipintent);
			break;
		case R.id.user_myqorder:// 消息中心
			Intent messageintent = new Intent(getActivity(),
					XiaoxiActivity.class);
			Utils.putIntent(messageintent);
			startActivity(messageintent);
			break;
		case R.id.pager_user_address:// 收货地址
			Intent addressintent = new Intent(getActivity(),
					AddressListActivity.class);
			Utils.putIntent(addressintent);
			startActivity(addressintent);
			break;
		case R.id.user_pager_shoppingcar:// 任务中心
			Intent taskintent = new Intent(getActivity(),
					TaskCenterActivity.class);
			Utils.putIntent(taskintent);
			startActivity(taskintent);
			break;
			
		case R.id.pager_user_yaoqinghaoyou:// 邀请好友
			Intent yaoqingintent = new Intent(getActivity(),
					InvitationActivity.class);
			Utils.putIntent(yaoqingintent);
			startActivity(yaoqingintent);
			break;
		case R.id.pager_user_setting:// 设置
			Intent settingintent = new Intent(getActivity(),
					SettingActivity.class);
			Utils.putIntent(settingintent);
			startActivity(settingintent);
			break;
		}
	}

	/* 更新UserPage */
	public void upUserPager() {
		// Empty strings are shown when USERNAME or PHONE were never stored.
		user_nick.setText(PreferenceUtil.getString("USERNAME", "")); // 呢称
		user_info.setText(PreferenceUtil.getString("PHONE", "")); // 用户信息
		// An empty AVATAR value falls back to the launcher icon instead of being handed to
		// Picasso.
		if (!PreferenceUtil.getString("AVATAR", "").equals("")) {
			Picasso.with(getActivity())
					.load(PreferenceUtil.getString("AVATAR", ""))
					.into(user_headpic);
		} else {
			user_headpic.setImageResource(R.mipmap.ic_launcher);
		}
		// If the preference keyed by Utils.getCurrentDate3() is not "1", the unread dot shows
		// unless weidu equals 1; if it is "1", the dot shows unless weidu is 0. For example, weidu
		// 0 shows the dot in the first case and hides it in the second.
		if (!PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")) {// 显示未读红点
			if (MainActivity.mainactivity.weidu != 1) {
				user_newsnumber.setVisibility(View.VISIBLE);
			} else {
				user_newsnumber.setVisibility(View.GONE);
			}
		} else {
			if (MainActivity.mainactivity.weidu != 0) {// 消息未读
				user_newsnumber.setVisibility(View.VISIBLE);
			} else {
				user_newsnumber.setVisibility(View.GONE);
			}
		}

		// The task dot is hidden only when that same preference equals "1"; a missing key reads as
		// "" and shows it.
		if (PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")) {// 显示未领取红点
			user_renwunumber.setVisibility(View.GONE);
		} else {
			user_renwunumber.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Overridden with an empty body, so nothing is written to outState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the asynchronous profile request before the dots are set; its reply fills the
		// counts later through the callback.
		base_memberfindother();
		// Same rules as in upUserPager, re-applied on each resume so the dots follow the current
		// weidu and preference.
		if (!PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")) {// 显示未读红点
			if (MainActivity.mainactivity.weidu != 1) {
				user_newsnumber.setVisibility(View.VISIBLE);
			} else {
				user_newsnumber.setVisibility(View.GONE);
			}
		} else {
			if (MainActivity.mainactivity.weidu != 0) {// 消息未读
				user_newsnumber.setVisibility(View.VISIBLE);
			} else {
				user_newsnumber.setVisibility(View.GONE);
			}
		}

		if (PreferenceUtil.getString(Utils.getCurrentDate3(), "").equals("1")) {// 显示未领取红点
			user_renwunumber.setVisibility(View.GONE);
		} else {
			user_renwunumber.setVisibility(View.VISIBLE);
		}
	}

	private void base_memberfindother() {
		// Both userid and memberid carry the stored USER_ID, and Alder gets a new
		// Utils.getrandom() value on each call.
		final RequestParams params = new RequestParams();
		params.addQueryStringParameter("userid",
				PreferenceUtil.getString("USER_ID", ""));
		params.addQueryStringParameter("memberid",
				PreferenceUtil.getString("USER_ID", ""));
		params.addQueryStringParameter("Alder", Utils.getrandom() + "");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				MouthpieceUrl.base_memberfindother, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("AlderS---信息", responseInfo.result);
						// An answer that comes after the main screen has closed has no tab to fill.
						if (!isAdded()) {
							return;
						}
						try {
							JSONObject jsonObjectsuccess = new JSONObject(
									responseInfo.result);
							// Status is compared as the string "200"; any other status shows the
							// reply's msg in a toast, and a missing msg key throws into the catch.
							if ("200".equals(jsonObjectsuccess
									.getString("status"))) {

								// Every value is read from the data object with getString, so a
								// missing key throws JSONException and skips the remaining
								// updates. If INTEGRAL is absent, the three counts are already set
								// but points, certification and background keep their old state.
								pager_user_myschoolcricle_num
										.setText(jsonObjectsuccess.getJSONObject("data").getString("fabu"));// 发布数量
								pager_user_guanzhu_num
										.setText(jsonObjectsuccess.getJSONObject("data").getString("guanzhu"));// 关注数量
								pager_user_fensi_num
										.setText(jsonObjectsuccess.getJSONObject("data").getString("fensi"));// 粉丝数量
								user_integral.setText(jsonObjectsuccess.getJSONObject("data").getString("INTEGRAL"));//积分
								// 认证OR不认证
								if (jsonObjectsuccess.getJSONObject("data").has(
										"ATTESTTITLE")) {
									// The value "无" gives the grey 未认证 state with no icon; any
									// other value gives the green 已认证 state with the icon.
									if (jsonObjectsuccess.getJSONObject("data")
											.getString("ATTESTTITLE")
											.equals("无")) {
										user_renzheng_btn.setText("未认证");
										user_renzheng_btn.setTextColor(Color.parseColor("#9e9e9e"));
										user_renzheng_btn.setCompoundDrawables(null, null, null, null);
										userisrenzheng.setText("未认证");
										userisrenzheng.setTextColor(Color.parseColor("#9e9e9e"));
									} else {
										userisrenzheng.setText("已认证");
										userisrenzheng.setTextColor(Color.parseColor("#1db584"));
										user_renzheng_btn.setText("已认证");
										user_renzheng_btn.setTextColor(Color.parseColor("#1db584"));
										// setCompoundDrawables draws a drawable within its bounds,
										// so the bounds are set to the image's intrinsic size
										// before it is attached.
										Drawable d = UserPager.this
												.getResources().getDrawable(
														R.mipmap.renzhenglv);
										// 调用setBounds方法
										d.setBounds(0, 0,
												d.getIntrinsicWidth(),
												d.getIntrinsicHeight());
										// 在左侧显示认证图标
										user_renzheng_btn
												.setCompoundDrawables(d, null, null, null);

									}
									// Only a title other than "无" is cached under ATTESTTITLE; a
									// reply with "无" leaves any previously stored value in place.
									if (!jsonObjectsuccess.getJSONObject("data")
											.getString("ATTESTTITLE")
											.equals("无")) {
										PreferenceUtil.putString(
												"ATTESTTITLE",
												((JSONObject) jsonObjectsuccess
														.get("data"))
														.getString("ATTESTTITLE"));
									}

								}
								// A VIP of 0 selects the plain background and any other integer
								// the VIP one; a non-numeric VIP throws and skips the YQM caching
								// below.
								if (jsonObjectsuccess.getJSONObject("data").getInt("VIP")==0) { //判断是否为VIP
									pager_user_mpbg.setBackgroundResource(R.mipmap.user_data_bg);
								} else {
									pager_user_mpbg.setBackgroundResource(R.mipmap.user_vip);
								}
								// YQM is cached only when present, so an earlier stored value
								// survives replies without it.
								if (jsonObjectsuccess.getJSONObject("data").has(
									"YQM")) {
									PreferenceUtil.putString(
											"YQM",
											((JSONObject) jsonObjectsuccess
													.get("data"))
													.getString("YQM"));
								}
							} else {
								ToastUtil.showContent(getActivity(),
										jsonObjectsuccess.getString("msg"));
							}
						} catch (JSONException e) {
							// Parse errors are only printed; the screen keeps whatever was set
							// before the throw.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Log.e("AlderF-信息", s);
						// The toast takes its context from getActivity, so it is shown only while
						// the fragment is attached.
						if (isAdded()) {
							ToastUtil.showContent(getActivity(), "请求异常，请稍后重试");
						}

					}
				});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Compares before clearing so a destroyed older instance cannot null the reference held by
		// a newer one.
		if (userpager == this) {
			userpager = null;
		}
	}
}
