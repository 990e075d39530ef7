/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, region, verification state
 * and third-party account binding. Cached values from PreferenceUtil fill the screen first, then a
 * server lookup sets the verification and binding labels. Each profile edit goes through
 * base_memberchange, which resends all four profile fields, taking the unchanged ones from
 * preferences, and on a "200" status writes the new value back to both the view and preferences.
 * An avatar comes either from the camera and then a crop activity, or from a photo picker whose
 * result is compressed on a worker thread through the static Bimp lists before upload. Third-party
 * binding runs through ShareSDK callbacks that are relayed to the UI thread.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.tools.utils.UIHandler;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.AddressManager;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.dialog.SelectAddressPop;
import com.bralevex.ziang.pepe.pager.UserPager;
import com.bralevex.ziang.pepe.utils.Bimp;
import com.bralevex.ziang.pepe.utils.FileUtils;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.CircularImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the ShareSDK platform listener, and as the Handler.Callback
 * that receives those platform results back on the UI thread.
 */
public class UserDataActivity extends Activity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
	@ViewInject(R.id.user_data_back)
	public RelativeLayout user_data_back;
	@ViewInject(R.id.user_data_headpic_img)
	public CircularImage user_data_headpic_img;

	@ViewInject(R.id.user_updata_headimg_rl)
	public RelativeLayout user_updata_headimg_rl;
	@ViewInject(R.id.user_updata_nickname)
	public RelativeLayout user_updata_nickname;
	@ViewInject(R.id.user_updata_nickname_tv)
	public TextView user_updata_nickname_tv;
	@ViewInject(R.id.user_updata_sex)
	public RelativeLayout user_updata_sex;
	@ViewInject(R.id.user_updata_sextv)
	public TextView user_updata_sextv;

	@ViewInject(R.id.activity_user_data_address)
	public RelativeLayout activity_user_data_address;
	@ViewInject(R.id.activity_user_data_addresstv)
	public TextView activity_user_data_addresstv;

	@ViewInject(R.id.user_data_renzheng)
	public RelativeLayout user_data_renzheng;

	@ViewInject(R.id.user_data_renzhneg)
	public TextView user_data_renzhneg;

	@ViewInject(R.id.activity_user_data_dsf)
	public TextView activity_user_data_dsf;

	int type;


	private ActionSheetDialog actionSheetDialog;


	HttpDialog dia;
	private BitmapUtils bitmapUtils;


	/**
	 * Working folder for the camera shot, the crop output and the saved picker bitmap; camera()
	 * creates it if it is absent.
	 */
	private String sdcardPathName = Environment.getExternalStorageDirectory() + "/slwx/";


	/**
	 * These request codes are matched in onActivityResult, together with PhotoPicker.REQUEST_CODE
	 * and the literal 5 used for the nickname editor.
	 */
	public static final int PHOTO_REQUEST_CAREMA = 1;
	public static final int CROP_PHOTO = 2;
	public static final int PHOTO_REQUEST_GALLERY = 3;
	private Uri imageUri;
	public static final int PHOTO_REQUEST_CUT = 4;
	private File imageFile;


	String avatar = "";

	/**
	 * Records the avatar source: 1 after choosing the camera, 0 after choosing the album. Only 0
	 * lets a picker result start loading().
	 */
	int phone = 0;

	/**
	 * Paths returned by the photo picker, which loading() reads by index on its worker thread.
	 */
	ArrayList<String> photos = new ArrayList<>();


	/**
	 * 地址的省市区标识
	 */
	private String provinceCode;

	/**
	 * The last chosen codes are passed back into SelectAddressPop.setAddress, so the picker
	 * reopens on the previous choice. They start as null until the user picks once.
	 */
	private String cityCode;


	private String areaCode;


	/**
	 * Names looked up from the codes through AddressManager and joined with "-" into the region
	 * string sent to the server.
	 */
	private String provinceName;


	private String cityName;


	private String areaName;

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_data);
		// Injection fills every @ViewInject field, so it must run after setContentView and before
		// the listeners below use those fields.
		ViewUtils.inject(this);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// setStatusBarColor exists only from Lollipop on, which is why the method carries
		// @RequiresApi.
		window.setStatusBarColor(Color.parseColor("#ffffff"));
		dia = new HttpDialog(UserDataActivity.this);
		// Keeps the request dialog from closing on a stray touch; each request callback dismisses
		// it.
		dia.setCanceledOnTouchOutside(false);

		user_data_back.setOnClickListener(this);
		user_data_renzheng.setOnClickListener(this);
		activity_user_data_address.setOnClickListener(this);
		user_updata_headimg_rl.setOnClickListener(this);
		user_updata_nickname.setOnClickListener(this);
		user_updata_sex.setOnClickListener(this);
		activity_user_data_dsf.setOnClickListener(this);


		// Fills the screen from cached preferences right away; the server lookup below only
		// updates the verification and binding labels.
		Utils.BJSloadImg(this, PreferenceUtil.getString("AVATAR", ""), user_data_headpic_img);
		user_updata_nickname_tv.setText(PreferenceUtil.getString("USERNAME", ""));
		activity_user_data_addresstv.setText(PreferenceUtil.getString("REGION", ""));
		// A stored SEX of "0", or no stored value, shows 女; any other value shows 男.
		if (PreferenceUtil.getString("SEX", "0").equals("0")) {
			user_updata_sextv.setText("女");
		}else {
			user_updata_sextv.setText("男");
		}

		base_memberfindother();


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_data_back:
				finish();
				break;
			case R.id.user_updata_nickname:
				// Opens the text editor with request code 5; its "newname" result comes back in
				// onActivityResult and becomes a type 2 (nickname) change.
				startActivityForResult(new Intent(UserDataActivity.this, UpdataTextActivity.class).putExtra("title", "昵称").putExtra("text", user_updata_nickname_tv.getText().toString()), 5);
				break;
			case R.id.user_data_renzheng:
				base_attestgetlist();
				break;
			case R.id.user_updata_headimg_rl:
				init_upload_image_Dialog();
				break;
			case R.id.user_updata_sex:
				// Sex choices send "1" for 男 and "0" for 女, the same codes onCreate and
				// base_memberchange use to pick the label.
				actionSheetDialog = new ActionSheetDialog(UserDataActivity.this).builder();
				actionSheetDialog.setCancelable(true);
				actionSheetDialog.setCanceledOnTouchOutside(true);
				actionSheetDialog.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								base_memberchange(4, "1");
							}
						});
				actionSheetDialog.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								base_memberchange(4, "0");
							}
						});
				actionSheetDialog.show();
				break;
			case R.id.activity_user_data_address:
				// A new popup is built on each click and seeded with the last chosen codes.
				SelectAddressPop pop = new SelectAddressPop();
				pop.setSelectAddresFinish(new SelectAddressPop.SelectAddresFinish() {
					@Override
					public void finish(String province, String city, String area) {
						provinceCode = province;
						cityCode = city;
						areaCode = area;
						provinceName = AddressManager.newInstance().getprovince(provinceCode);

						cityName = AddressManager.newInstance().getcity(province, cityCode);

						areaName = AddressManager.newInstance().getdistrict(provinceCode, cityCode, areaCode);
						// The region is sent as one string, for example province "A", city "B" and
						// area "C" become "A-B-C", as a type 3 change.
						base_memberchange(3, provinceName + "-" + cityName + "-" + areaName);
					}
				});
				pop.setAddress(provinceCode, cityCode, areaCode);
				pop.show(getFragmentManager(), "address");
				break;
			case R.id.activity_user_data_dsf:
				// Binding is offered only while the label reads 未绑定; base_memberfindother or a
				// successful bind changes it to 已绑定.
				if (activity_user_data_dsf.getText().toString().equals("未绑定")) {
					showCDialog();
				}
				break;

		}
	}

	/**
	 * Builds the avatar source sheet: the camera path goes through camera() and crop(), and the
	 * album path goes through PhotoPicker and loading().
	 */
	private void init_upload_image_Dialog() {
		actionSheetDialog = new ActionSheetDialog(UserDataActivity.this).builder();
		actionSheetDialog.setCancelable(true);
		actionSheetDialog.setCanceledOnTouchOutside(true);
		actionSheetDialog.addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// Marks the camera path, so a later picker result does not also trigger
						// loading().
						phone = 1;
						camera();
					}
				});
		actionSheetDialog.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// Clears the previous selection, the shared Bimp state and the FileUtils
						// folder, so the first bitmap in Bimp.bmp is the one about to be picked.
						phone = 0;
						photos = new ArrayList<>();
						Bimp.bmp.clear();
						Bimp.max = 0;
						Bimp.act_bool = true;
						FileUtils.deleteDir();
						// Limits the picker to one photo, so photos holds at most one path when it
						// returns.
						PhotoPicker.builder()
								.setPhotoCount(1)
								.setShowCamera(true)
								.setShowGif(false)
								.setPreviewEnabled(true)
								.setSelected(photos)
								.setGridColumnCount(4)
								.start(UserDataActivity.this, PhotoPicker.REQUEST_CODE);
					}
				});
		actionSheetDialog.show();
	}

	/**
	 * Starts the system camera and has it write the full image to head.jpg in the working folder;
	 * the PHOTO_REQUEST_CAREMA result then passes that file to crop().
	 */
	public void camera() {
		File file = new File(sdcardPathName);
		if (!file.exists()) {
			// mkdir creates only the last folder level, which assumes external storage already
			// exists.
			file.mkdir();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageFile = new File(sdcardPathName, "head.jpg");//用来保存拍摄的照片，名称为：head.jpg
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
	}

	/**
	 * 图片异步处理
	 */
	public void loading() {
		// Compression runs off the UI thread; results reach the UI thread only as handler messages
		// with what = 1.
		new Thread(new Runnable() {
			public void run() {
				int index = 0;
				while (true) {
					// Once every path is handled, one more message is sent and the loop ends; with
					// an empty list this is the only message.
					if (index == photos.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						try {
							String path = photos.get(index);
							System.out.println(path);
							// Each compressed bitmap is appended to the shared Bimp.bmp list that
							// the handler reads.
							Bitmap bm = Bimp.compressImageFromFile(path);
							Bimp.bmp.add(bm);

							// Takes the file name without folder or extension, for example
							// "/x/y/IMG_01.jpg" gives "IMG_01", as the save name.
							String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));

							FileUtils.saveBitmap(bm, "" + newStr);
							Bimp.max += 1;
							index++;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						} catch (IOException e) {
							e.printStackTrace();
							index++;
						}
					}
				}
			}
		}).start();

	}

	/**
	 * Runs on the UI thread. For what = 1 it saves the first compressed bitmap under a name built
	 * from four Utils.getstringrandom() calls plus ".jpg", uploads it, then clears Bimp.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Clearing Bimp after the first upload means a later message, such as the
					// closing one from loading(), finds the list empty and uploads nothing more.
					if (Bimp.bmp.size() != 0) {
						try {
							SubmitHeadPic(Bimp.saveFile(Bimp.bmp.get(0), sdcardPathName, Utils.getstringrandom() + Utils.getstringrandom() + Utils.getstringrandom() + Utils.getstringrandom() + ".jpg"));
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showContent(UserDataActivity.this, "请求异常，请稍后重试");
						}
						//重置
						Bimp.bmp.clear();
						// Resetting here, as in onDestroy, leaves the static Bimp state empty for
						// the next selection.
						Bimp.max = 0;
						Bimp.act_bool = true;
					}
					break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Bimp's lists and counters are static, so they are reset here and the FileUtils folder
	 * deleted, or the next screen would see this screen's bitmaps.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Bimp.bmp.clear();
		Bimp.max = 0;
		Bimp.act_bool = true;
		FileUtils.deleteDir();
	}

	/**
	 * Uploads the image as a multipart POST. On a "200" status it passes the returned data.url to
	 * base_memberchange as a type 1 (avatar) change, which needs a second request before
	 * preferences hold the new avatar.
	 */
	private void SubmitHeadPic(File image) {
		dia.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("IMAGES ", image);
		// Each request adds a "Ziang" parameter from Utils.getrandom(), here and in every other
		// request in this class.
		params.addBodyParameter("Ziang", Utils.getrandom() + "");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, MouthpieceUrl.base_uploadimg, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("ZiangS---上传头像", responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// A non-200 status shows the server's msg. A malformed reply is only logged,
					// but the dialog below is still dismissed.
					if ("200".equals(jsonObject.getString("status"))) {
						base_memberchange(1, jsonObject.getJSONObject("data").getString("url"));
					} else {
						ToastUtil.showContent(UserDataActivity.this, jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dia.dismiss();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("ZiangF-上传头像", msg);
				dia.dismiss();
			}
		});

	}

	/**
	 * The type picks the changed field: 1 avatar, 2 nickname, 3 region, anything else sex. The
	 * other three fields come from preferences, so the server always gets the full profile.
	 */
	private void base_memberchange(final int type, final String value) {
		dia.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("phone", PreferenceUtil.getString("PHONE", ""));
		if (type == 1) {
			params.addQueryStringParameter("avatar", value);
			params.addQueryStringParameter("region", PreferenceUtil.getString("REGION", ""));
			params.addQueryStringParameter("nick", PreferenceUtil.getString("USERNAME", ""));
			params.addQueryStringParameter("sex", PreferenceUtil.getString("SEX", ""));
		} else if (type == 2) {
			params.addQueryStringParameter("nick", value);
			params.addQueryStringParameter("avatar", PreferenceUtil.getString("AVATAR", ""));
			params.addQueryStringParameter("region", PreferenceUtil.getString("REGION", ""));
			params.addQueryStringParameter("sex", PreferenceUtil.getString("SEX", ""));
		} else if (type == 3) {
			params.addQueryStringParameter("region", value);
			params.addQueryStringParameter("avatar", PreferenceUtil.getString("AVATAR", ""));
			params.addQueryStringParameter("nick", PreferenceUtil.getString("USERNAME", ""));
			params.addQueryStringParameter("sex", PreferenceUtil.getString("SEX", ""));
		} else {
			params.addQueryStringParameter("sex", value);
			params.addQueryStringParameter("region", PreferenceUtil.getString("REGION", ""));
			params.addQueryStringParameter("avatar", PreferenceUtil.getString("AVATAR", ""));
			params.addQueryStringParameter("nick", PreferenceUtil.getString("USERNAME", ""));
		}
		// The "phone" parameter from preferences is sent with every change and is what ties the
		// update to the account.
		params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
		Log.e("Ziang", "user---" + value);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberchange, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("ZiangS---修改信息", responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// Preferences and the view change only after the server confirms, so a failed
					// update leaves the old value everywhere.
					if ("200".equals(jsonObject.getString("status"))) {
						if (type == 1) {
							Utils.BJSloadImg(UserDataActivity.this,value, user_data_headpic_img);
							PreferenceUtil.putString("AVATAR", value);
						} else if (type == 2) {
							user_updata_nickname_tv.setText(value);
							PreferenceUtil.putString("USERNAME", value);
						} else if (type == 3) {
							activity_user_data_addresstv.setText(value);
							PreferenceUtil.putString("REGION", value);
						} else {
							// The label follows the same rule as onCreate: "0" gives 女, anything
							// else gives 男.
							if (value.equals("0")) {
								user_updata_sextv.setText("女");
							}else {
								user_updata_sextv.setText("男");
							}
							PreferenceUtil.putString("SEX", value);
						}
						// Only avatar and nickname changes refresh the shared UserPager.userpager,
						// which must already exist when either of them succeeds.
						if (type == 1 || type == 2) {
							UserPager.userpager.upUserPager();
						}

					} else {
						ToastUtil.showContent(UserDataActivity.this, jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dia.dismiss();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("ZiangF-修改信息", msg);
				dia.dismiss();
			}
		});
	}

	/**
	 * Routes all child-activity results: picker selections, the camera shot, crop output, gallery
	 * picks and the nickname editor's result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case PhotoPicker.REQUEST_CODE:
				if (data != null) {
					photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
					// Only the album path (phone == 0) compresses and uploads the picker result.
					if (phone == 0) {
						loading();
					}
				}
				break;
			case PHOTO_REQUEST_CAREMA:
				if (resultCode == RESULT_OK) {
					// The shot was written to imageFile by camera(), so the result intent's data
					// is not needed here.
					crop(Uri.fromFile(imageFile));
				}
				break;
			case CROP_PHOTO:
				if (resultCode == RESULT_OK) {
					try {
						Bitmap mBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			case PHOTO_REQUEST_GALLERY:
				// A gallery result with data is sent to crop(); a cancelled pick has null data and
				// is ignored.
				if (data != null)
					crop(data.getData());

				break;
			case PHOTO_REQUEST_CUT:
				if (resultCode == RESULT_OK) {
					// The crop activity wrote head.jpg, so the new avatar is shown locally at once
					// and then uploaded.
					user_data_headpic_img.setImageURI(Uri.fromFile(new File(sdcardPathName + "head.jpg")));
					SubmitHeadPic(new File(sdcardPathName + "head.jpg"));
				}
				break;
			// Request code 5 is the nickname editor started from onClick.
			case 5:
				if (data != null) {
					base_memberchange(2, data.getStringExtra("newname"));
				}
				break;
		}
	}

	/**
	 * Asks the system crop activity for a square crop; the result comes back as PHOTO_REQUEST_CUT.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Aspect 1:1 and a 250 x 250 output give a square avatar image.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("scale", true);

		// Overwrites head.jpg in the working folder, the same file the camera wrote, and the
		// PHOTO_REQUEST_CUT branch reads it back.
		intent.putExtra("output", Uri.fromFile(new File(sdcardPathName + "head.jpg")));
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Decides whether the user may open the verification screen, based on the first record of the
	 * server's verification list.
	 */
	private void base_attestgetlist() {
		dia.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
		params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attestgetlist, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("ZiangS---获取认证", responseInfo.result);
				try {
					JSONObject day = new JSONObject(responseInfo.result);
					if ("200".equals(day.getString("status"))) {
						JSONArray jsonArray = day.getJSONArray("data");
						// An empty list, or a first record whose STATUS is not 1, opens
						// RenZhengActivity. STATUS 1 shows a toast saying the user must contact
						// support to change it.
						if (jsonArray.length() != 0) {
							if (jsonArray.getJSONObject(0).getInt("STATUS") == 1) {
								ToastUtil.showContent(UserDataActivity.this, "更改认证 请联系客服！");
							} else {
								startActivity(new Intent(UserDataActivity.this, RenZhengActivity.class));
							}
						} else {
							startActivity(new Intent(UserDataActivity.this, RenZhengActivity.class));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				dia.dismiss();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("ZiangF-获取认证", msg);
				ToastUtil.showContent(UserDataActivity.this, "请求异常，请稍后重试");
				dia.dismiss();
			}
		});
	}

	/**
	 * Runs once from onCreate without the request dialog. It sets the verification and binding
	 * labels from the user's own member record, sending USER_ID as both userid and memberid.
	 */
	private void base_memberfindother() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID", ""));
		params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
		params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberfindother, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("ZiangS---信息", responseInfo.result);
				try {
					JSONObject day = new JSONObject(responseInfo.result);
					if ("200".equals(day.getString("status"))) {
						// Both labels are updated only when the reply has ATTESTTITLE; otherwise
						// they keep their layout text.
						if (day.getJSONObject("data").has("ATTESTTITLE")) {
							if (day.getJSONObject("data").getString("ATTESTTITLE").equals("无")) {
								user_data_renzhneg.setText("前往认证");
							} else {
								user_data_renzhneg.setText("修改认证");
							}
							// Any OPENID key counts as bound, whatever its value.
							if (day.getJSONObject("data").has("OPENID")) {
								activity_user_data_dsf.setText("已绑定");
							} else {
								activity_user_data_dsf.setText("未绑定");
							}
						}
					} else {
						ToastUtil.showContent(UserDataActivity.this, day.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("ZiangF-信息", msg);
				ToastUtil.showContent(UserDataActivity.this, "请求异常，请稍后重试");
			}
		});
	}


	/**
	 * 绑定第三方
	 */
	Dialog mAlertDialog;

	/**
	 * Shows a two-option dialog, layout A for QQ and layout B for WeChat. Each option starts
	 * authorization with this activity as the listener, and mAlertDialog is kept so a successful
	 * bind can close it.
	 */
	private void showCDialog() {
		View inflate = View.inflate(this, R.layout.select_login_type, null);
		LinearLayout layout_A = (LinearLayout) inflate.findViewById(R.id.select_student_type_layout_A);
		LinearLayout layout_b = (LinearLayout) inflate.findViewById(R.id.select_student_type_layout_B);
		mAlertDialog = new Dialog(this);
		mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mAlertDialog.setContentView(inflate);
		mAlertDialog.getWindow().setGravity(Gravity.CENTER);
		mAlertDialog.show();
		// The transparent background is set after show(), when the dialog window exists, so only
		// the inflated layout is visible.
		mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		layout_A.setOnClickListener(new View.OnClickListener() {//QQ
			@Override
			public void onClick(View v) {
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(UserDataActivity.this);
				qq.SSOSetting(false);
				authorize(qq, 1);
			}
		});
		layout_b.setOnClickListener(new View.OnClickListener() {//微信
			@Override
			public void onClick(View v) {
				Platform wx = ShareSDK.getPlatform(Wechat.NAME);
				wx.setPlatformActionListener(UserDataActivity.this);
				wx.SSOSetting(false);
				authorize(wx, 1);

			}
		});
	}

	/**
	 * Drops a still-valid authorization first, so showUser has to run a fresh login. Its result
	 * arrives through onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat, int action) {
		if (plat.isAuthValid()) {
			plat.removeAccount(false);
		}
		plat.showUser(null);
	}

	/**
	 * Used only as the what value of relayed platform messages; handleMessage switches on arg1
	 * instead.
	 */
	private static final int MSG_ACTION_CCALLBACK = 0;

	/**
	 * Receives platform results on the UI thread. arg1 is 1 for success, 2 for failure and 3 for
	 * cancel, as set in onComplete, onError and onCancel.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
			case 1: {
				// Only the platform user id is used, and it is sent to the server as the openid to
				// bind; the other values are read but not used.
				Platform plat1 = (Platform) msg.obj;
				String userId = plat1.getDb().getUserId();
				String userName = plat1.getDb().getUserName();
				String userIcon = plat1.getDb().getUserIcon();
				String token = plat1.getDb().getToken();
				String gender = plat1.getDb().getUserGender();
				Log.e("Ziang", userId);
				base_memberchangeopenid(userId);
			}
			break;
			case 2:
				// 失败
			{
				Toast.makeText(UserDataActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
			}
			break;
			case 3:
				// 取消
			{
				Toast.makeText(UserDataActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Returns false in every case, so the message is reported as not consumed.
		return false;
	}

	/**
	 * Platform callbacks are relayed through UIHandler, so the UI work in handleMessage runs on
	 * the main thread.
	 */
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform platform, int i, Throwable throwable) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onCancel(Platform platform, int i) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}


	/**
	 * Binds the platform user id to the account identified by the stored phone. On a "200" status
	 * it marks the label 已绑定 and closes the choice dialog; otherwise it shows the server's msg.
	 */
	private void base_memberchangeopenid(String openid) {
		RequestParams params = new RequestParams();
		Log.e("Ziangphone", PreferenceUtil.getString("PHONE", ""));
		params.addQueryStringParameter("phone", PreferenceUtil.getString("PHONE", ""));
		params.addQueryStringParameter("openid", openid);
		params.addQueryStringParameter("Ziang", Utils.getrandom() + "");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_memberchangeopenid, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("ZiangS---绑定第三方账号", responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if ("200".equals(jsonObject.getString("status"))) {
						activity_user_data_dsf.setText("已绑定");
						mAlertDialog.dismiss();
					} else {
						ToastUtil.showContent(UserDataActivity.this, jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("ZiangF-绑定第三方账号", msg);
				ToastUtil.showContent(UserDataActivity.this, "请求异常，请稍后重试");
			}
		});
	}
}
