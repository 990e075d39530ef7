/*
 * Lets the user review every item of one order: it loads the order's items from the server, shows
 * one row per item with a three-level rating, a text box and up to six uploaded pictures, then
 * sends one comment request per item. base_orderfind fills datalist, and only then is
 * PJOrderAdapter attached; the rows write ratings, text and image URLs straight back into the
 * PJFOOD objects in datalist. Adding a picture follows a set order: the row's add button sets
 * index_phone, the action sheet starts the camera (then the crop screen) or the photo picker,
 * onActivityResult hands the file to SubmitHeadPic, and the returned URL is appended to row
 * index_phone. Submitting joins each row's URLs, fires the requests and then reloads the list of
 * whichever order screen opened this one, chosen by the "type" extra.
 */
package com.bralevex.ziang.pepe.shoppingmall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.bean.PJFOOD;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.img.ImagePagerActivity;
import com.bralevex.ziang.pepe.user.MyOrderActivity;
import com.bralevex.ziang.pepe.user.OrderDetailsActivity;
import com.bralevex.ziang.pepe.utils.Bimp;
import com.bralevex.ziang.pepe.utils.FileUtils;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.NoScrollListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布评价
 */
public class ReleaseevaluationActivity extends AppCompatActivity implements View.OnClickListener{
    @ViewInject(R.id.activity_pjorder_lv)//订单列表
    NoScrollListView activity_pjorder_lv;
    @ViewInject(R.id.activity_pjorder_pjsubmit)//评价提交
    TextView activity_pjorder_pjsubmit;
    @ViewInject(R.id.activity_pjorder_back)//返回
    RelativeLayout activity_pjorder_back;
    /**
     * One progress dialog shared by all three request types; each callback dismisses it on
     * success, JSON error and failure alike.
     */
    HttpDialog dia;
    /**
     * Three drawable pairs, one pair per rating chip. Their bounds are set in onCreate because
     * setCompoundDrawables draws a drawable with the bounds it already has.
     */
    Drawable pj01,pj01hui, pj02,pj02hui, pj03,pj03hui;
    /**
     * Stays null until a status-200 order-details response arrives; the adapter and the submit
     * handler both read it, and each row's PJFOOD holds that row's rating, text and image URLs.
     */
    List<PJFOOD> datalist;
    /**
     * Created at once but attached only after datalist is filled, because getCount calls
     * datalist.size().
     */
    PJOrderAdapter pjorderadapter = new PJOrderAdapter();
    /**
     * These request codes are matched against requestCode in onActivityResult.
     */
    public static final int PHOTO_REQUEST_CAREMA = 1;// 拍照
    public static final int CROP_PHOTO = 2;// 裁剪照片
    public static final int PHOTO_REQUEST_GALLERY = 3;// 从相册中选择
    public static final int PHOTO_REQUEST_CUT = 4;// 结果
    /**
     * Set by camera() and read again when the camera result comes back.
     */
    private File imageFile;
    private Uri imageUri;
    /**
     * Camera, crop and upload all use the fixed file head.jpg in this folder, so each new capture
     * or crop overwrites the one before.
     */
    private String sdcardPathName = Environment
            .getExternalStorageDirectory() + "/slwx/";
    private ActionSheetDialog actionSheetDialog;

    /**
     * The LOLLIPOP requirement matches setStatusBarColor, which needs API 21.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releaseevaluation);
        // Must run after setContentView so the @ViewInject fields are bound before listeners are
        // set on them.
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        pj01 = getResources().getDrawable(R.mipmap.cha1);
        pj01.setBounds(0, 0, pj01.getIntrinsicWidth(), pj01.getIntrinsicHeight());
        pj01hui = getResources().getDrawable(R.mipmap.cha2);
        pj01hui.setBounds(0, 0, pj01hui.getIntrinsicWidth(), pj01hui.getIntrinsicHeight());
        pj02 = getResources().getDrawable(R.mipmap.yiban);
        pj02.setBounds(0, 0, pj02.getIntrinsicWidth(), pj02.getIntrinsicHeight());
        pj02hui = getResources().getDrawable(R.mipmap.yiban2);
        pj02hui.setBounds(0, 0, pj02hui.getIntrinsicWidth(), pj02hui.getIntrinsicHeight());
        pj03 = getResources().getDrawable(R.mipmap.hao1);
        pj03.setBounds(0, 0, pj03.getIntrinsicWidth(), pj03.getIntrinsicHeight());
        pj03hui = getResources().getDrawable(R.mipmap.hao2);
        pj03hui.setBounds(0, 0, pj03hui.getIntrinsicWidth(), pj03hui.getIntrinsicHeight());
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        activity_pjorder_pjsubmit.setOnClickListener(this);
        activity_pjorder_back.setOnClickListener(this);
        // The order id comes from the "order_id" extra; if the extra is missing, ""+null in
        // base_orderfind sends the string "null".
        base_orderfind(getIntent().getStringExtra("order_id"));
    }
    //订单详情
    private void base_orderfind(String id) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("orderid", ""+id);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_orderfind,
                params, new RequestCallBack<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("ZiangS---订单详情", "" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only status "200" builds the list; on any other status no adapter is
                            // set, datalist stays null on the first load and the submit button
                            // does nothing.
                            if ("200".equals(obj.getString("status"))) {
                                datalist = new ArrayList<PJFOOD>();
                                // Each entry of data.shopcars becomes one row; for example two
                                // entries give two rows, both rated 3 until the user changes them.
                                for (int i = 0; i < obj.getJSONObject("data").getJSONArray("shopcars").length(); i++) {
                                    PJFOOD P = new PJFOOD();
                                    P.DISHNAME = obj.getJSONObject("data").getJSONArray("shopcars").getJSONObject(i).getString("TITLE");
                                    P.DISHID = obj.getJSONObject("data").getJSONArray("shopcars").getJSONObject(i).getString("SHOPCAR_ID");
                                    P.DISHIMG = obj.getJSONObject("data").getJSONArray("shopcars").getJSONObject(i).getString("IMAGE");
                                    // The default 3 makes getView preselect the third chip through
                                    // callOnClick.
                                    P.PJFS = 3;
                                    datalist.add(P);
                                }
                                // The adapter is attached only here, after datalist holds every
                                // item.
                                activity_pjorder_lv.setAdapter(pjorderadapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("ZiangF-订单详情", msg);
                        dia.dismiss();
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_pjorder_back://返回
                finish();
                break;
            case R.id.activity_pjorder_pjsubmit://评价提交
                // Guards against a tap before the order details have loaded.
                if (datalist == null) {
                    break;
                }
                for (int i = 0; i < datalist.size(); i++) {
                    // URLs are joined with commas and no trailing separator, e.g. [a, b, c] gives
                    // "a,b,c"; a row without pictures sends "".
                    String images = "";
                    for (int j = 0; j <  datalist.get(i).imglist.size(); j++) {
                        if(images.equals("")){
                            images = datalist.get(i).imglist.get(j);
                        }else{
                            images = images+","+datalist.get(i).imglist.get(j);
                        }
                    }
                    // One request per row, with the rating sent as its decimal string ("1", "2" or
                    // "3").
                    base_commentcreat(datalist.get(i).DISHID, datalist.get(i).DISHTEXT, ""+datalist.get(i).PJFS, images);
                }
                // A "type" extra of 0, which is also the default, refreshes the order-details
                // screen through its static instance; any other value reloads the order list, so
                // the matching static field must be non-null here.
                if(getIntent().getIntExtra("type", 0)==0){
                    OrderDetailsActivity.orderdetailsactivity.base_orderfind(OrderDetailsActivity.orderdetailsactivity.orderId);
                }else{
                    // Resets paging to the first page, then maps the tab index to a filter: 0
                    // sends "全部", 1 sends "0", 2 sends "1", 3 sends "2"; any other index reloads
                    // nothing.
                    MyOrderActivity.myorderactivity.currentPage = 1;
                    if(MyOrderActivity.myorderactivity.current_index==0){
                        MyOrderActivity.myorderactivity.base_ordergetlist("全部");
                    }else if(MyOrderActivity.myorderactivity.current_index==1){
                        MyOrderActivity.myorderactivity.base_ordergetlist("0");
                    }else if(MyOrderActivity.myorderactivity.current_index==2){
                        MyOrderActivity.myorderactivity.base_ordergetlist("1");
                    }else if(MyOrderActivity.myorderactivity.current_index==3){
                        MyOrderActivity.myorderactivity.base_ordergetlist("2");
                    }
                }
                // The toast and finish run right after the requests are sent, before any of their
                // responses arrive.
                ToastUtil.showContent(this, "评论成功！");
                finish();
                break;
        }
    }
    /**
     * 图片展示
     * */
    public void imageBrower(int position, ArrayList<String> urls) {
        // Passes the full URL list and the tapped index, so the pager opens at the picture that
        // was clicked.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
    /**
     * Set only to 0, just before the picker is launched; the picker result is uploaded only while
     * it is 0.
     */
    int phone = 0;
    /**
     * 上传图片dialog
     * */
    private void init_upload_image_Dialog() {
        // Built anew on each add-picture tap, with two choices: camera or photo picker.
        actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                camera();// 拍照
                            }
                        });
        actionSheetDialog
                .addSheetItem("相册",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Picker state is reset before each launch: phone = 0 lets the picker
                                // result upload, and photos is emptied so nothing is preselected.
                                phone = 0;
                                photos = new ArrayList<>();
                                // Clears the shared Bimp and FileUtils state before the picker
                                // runs; onDestroy does the same reset.
                                Bimp.bmp.clear();
                                Bimp.max = 0;
                                Bimp.act_bool = true;
                                FileUtils.deleteDir();
                                // The picker allows one photo, which is why the result handler
                                // reads only photos.get(0).
                                PhotoPicker.builder().setPhotoCount(1)
                                        .setShowCamera(true)
                                        .setShowGif(false)
                                        .setPreviewEnabled(true)
                                        .setSelected(photos)
                                        .setGridColumnCount(4)
                                        .start(ReleaseevaluationActivity.this, PhotoPicker.REQUEST_CODE);
                            }
                        });
        actionSheetDialog.show();
    }
    public void camera() {
        // mkdir creates only the last folder level, so the parent storage directory must already
        // exist.
        File dir = new File(sdcardPathName);
        if (!dir.exists()) {
            dir.mkdir();
        }
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        imageFile = new File(sdcardPathName, "head.jpg");
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(imageFile));
        startActivityForResult(intentFromCapture,
                PHOTO_REQUEST_CAREMA);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and gallery paths both go through crop and end at PHOTO_REQUEST_CUT; the
        // picker path uploads its file directly.
        switch (requestCode) {
            // 如果是直接从相册获取
            case PHOTO_REQUEST_GALLERY:
                if (data != null)
                    // 得到图片的全路径
                    crop(data.getData());
                break;
            // 如果是调用相机拍照时
            case PHOTO_REQUEST_CAREMA:
                if (resultCode == RESULT_OK) {
                    // The captured head.jpg is passed to the crop screen, which writes its output
                    // over the same file.
                    crop(Uri.fromFile(imageFile));
                }
                break;
            // 取得裁剪后的图片
            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    // The crop result is read from the fixed path rather than from the returned
                    // Intent, since crop() set EXTRA_OUTPUT to that file.
                    SubmitHeadPic(new File(sdcardPathName+"head.jpg"));
                }
                break;
            case CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        BitmapFactory.decodeStream(getContentResolver()
                                .openInputStream(imageUri));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 从图片选择器返回
            case PhotoPicker.REQUEST_CODE:
                if (data != null) {
                    // Replaces photos with the picker's selection; with a photo count of 1 the
                    // list holds a single path.
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if(phone == 0){
                        SubmitHeadPic(new File(photos.get(0)));
                    }
                }
                break;
        }
    }
    /**
     * Asks for a square crop (aspect 1:1) scaled to 250 by 250 and written to head.jpg. The second
     * outputFormat put overwrites the first, and both carry "JPEG".
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(sdcardPathName+"head.jpg")));
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
    /**
     * Row whose imglist receives the next uploaded URL; the add button of that row sets it.
     */
    int index_phone=0;
    /**
     * 上传图片
     * */
    private void SubmitHeadPic(File head) {
        dia.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("IMAGES ", head);
        params.addBodyParameter("Ziang", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                MouthpieceUrl.base_uploadimg,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("ZiangS---上传头像", responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if ("200".equals(obj.getString("status"))) {
                                // index_phone is read when the response arrives, not when the
                                // upload starts.
                                datalist.get(index_phone).imglist.add(obj.getJSONObject("data").getString("url"));
                                pjorderadapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showContent(ReleaseevaluationActivity.this, obj.getString("msg"));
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
     * Last picker selection; it is reset to an empty list before each picker launch, so nothing is
     * preselected.
     */
    ArrayList<String> photos = new ArrayList<>();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so a request still showing it does not outlive the window, then
        // resets the shared picker state.
        dia.dismiss();
        Bimp.bmp.clear();
        Bimp.max = 0;
        Bimp.act_bool = true;
        FileUtils.deleteDir();
    }

    /**
     * One row per datalist entry. getItem and getItemId return fixed values because every lookup
     * indexes datalist directly by position.
     */
    class PJOrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datalist.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is ignored, so the listeners
            // and TextWatcher added below never pile up on a recycled row.
            convertView = View.inflate(ReleaseevaluationActivity.this, R.layout.pjorderadapter_item, null);
            ImageView pjorderadapter_item_pic = (ImageView) convertView.findViewById(R.id.pjorderadapter_item_pic);
            TextView pjorderadapter_item_username = (TextView) convertView.findViewById(R.id.pjorderadapter_item_username);
            final TextView pjorderadapter_item_pjc01 = (TextView) convertView.findViewById(R.id.pjorderadapter_item_pjc01);
            final TextView pjorderadapter_item_pjc02 = (TextView) convertView.findViewById(R.id.pjorderadapter_item_pjc02);
            final TextView pjorderadapter_item_pjc03 = (TextView) convertView.findViewById(R.id.pjorderadapter_item_pjc03);
            final EditText activity_pjorder_et = (EditText) convertView.findViewById(R.id.activity_pjorder_et);
            ImageView activity_pjorder_addimg = (ImageView) convertView.findViewById(R.id.activity_pjorder_addimg);
            LinearLayout activity_pjorder_addimg_LL = (LinearLayout) convertView.findViewById(R.id.activity_pjorder_addimg_LL);
            // Thumbnails are rebuilt from imglist each time, so notifyDataSetChanged after an
            // upload shows the new picture.
            activity_pjorder_addimg_LL.removeAllViews();
            for (int i = 0; i < datalist.get(position).imglist.size(); i++) {
                final ImageView imageView = new ImageView(ReleaseevaluationActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                com.bralevex.ziang.pepe.utils.Utils.BJSloadImg(ReleaseevaluationActivity.this, datalist.get(position).imglist.get(i), imageView);
                activity_pjorder_addimg_LL.addView(imageView);
                // addView has just assigned LinearLayout parameters, so this cast finds an object
                // to adjust; before addView it would be null.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // 设置宽高
                layoutParams.width = 160;
                layoutParams.height = 160;
                layoutParams.leftMargin = 30;
                // 重新布置
                imageView.setLayoutParams(layoutParams);
                // Copied into a final local so the click listener opens the pager at this
                // thumbnail's index.
                final int ik = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(ik, datalist.get(position).imglist);
                    }
                });
            }
            // The add button stays visible below six pictures, e.g. 5 shows it and 6 hides it.
            if(datalist.get(position).imglist.size()<6){
                activity_pjorder_addimg.setVisibility(View.VISIBLE);
            }else{
                activity_pjorder_addimg.setVisibility(View.GONE);
            }
            pjorderadapter_item_username.setText(datalist.get(position).DISHNAME);
            com.bralevex.ziang.pepe.utils.Utils.BJSloadImg(ReleaseevaluationActivity.this, datalist.get(position).DISHIMG, pjorderadapter_item_pic);
            //差评
            pjorderadapter_item_pjc01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each chip writes its rating (1, 2 or 3) into the row, colours itself #ff9900
                    // and the other two #9e9e9e, and gives itself the second drawable of its pair
                    // while the others get the first.
                    datalist.get(position).PJFS = 1;
                    pjorderadapter_item_pjc01.setTextColor(Color.parseColor("#ff9900"));
                    pjorderadapter_item_pjc02.setTextColor(Color.parseColor("#9e9e9e"));
                    pjorderadapter_item_pjc03.setTextColor(Color.parseColor("#9e9e9e"));
                    pjorderadapter_item_pjc01.setCompoundDrawables(null, pj01hui, null, null);
                    pjorderadapter_item_pjc02.setCompoundDrawables(null, pj02, null, null);
                    pjorderadapter_item_pjc03.setCompoundDrawables(null, pj03, null, null);
                }
            });
            //中评
            pjorderadapter_item_pjc02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datalist.get(position).PJFS = 2;
                    pjorderadapter_item_pjc01.setTextColor(Color.parseColor("#9e9e9e"));
                    pjorderadapter_item_pjc02.setTextColor(Color.parseColor("#ff9900"));
                    pjorderadapter_item_pjc03.setTextColor(Color.parseColor("#9e9e9e"));
                    pjorderadapter_item_pjc01.setCompoundDrawables(null, pj01, null, null);
                    pjorderadapter_item_pjc02.setCompoundDrawables(null, pj02hui, null, null);
                    pjorderadapter_item_pjc03.setCompoundDrawables(null, pj03, null, null);
                }
            });
            //好评
            pjorderadapter_item_pjc03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datalist.get(position).PJFS = 3;
                    pjorderadapter_item_pjc01.setTextColor(Color.parseColor("#9e9e9e"));
                    pjorderadapter_item_pjc02.setTextColor(Color.parseColor("#9e9e9e"));
                    pjorderadapter_item_pjc03.setTextColor(Color.parseColor("#ff9900"));
                    pjorderadapter_item_pjc01.setCompoundDrawables(null, pj01, null, null);
                    pjorderadapter_item_pjc02.setCompoundDrawables(null, pj02, null, null);
                    pjorderadapter_item_pjc03.setCompoundDrawables(null, pj03hui, null, null);
                }
            });
            // The text is restored before the watcher is attached, so the restore does not trigger
            // a write-back.
            activity_pjorder_et.setText(datalist.get(position).DISHTEXT);
            activity_pjorder_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit copies the whole text into the row, so submitting reads the
                    // latest text even if the row was redrawn.
                    datalist.get(position).DISHTEXT = activity_pjorder_et.getText().toString();
                }
            });
            // Replays the stored rating through the chip's own listener to paint the chips; any
            // value other than 1 or 2 paints the third chip and sets PJFS to 3.
            if (datalist.get(position).PJFS == 1) {
                pjorderadapter_item_pjc01.callOnClick();
            } else if (datalist.get(position).PJFS == 2) {
                pjorderadapter_item_pjc02.callOnClick();
            } else {
                pjorderadapter_item_pjc03.callOnClick();
            }
            activity_pjorder_addimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index_phone has to be set before the dialog opens. Both the camera path
                    // (crop, then PHOTO_REQUEST_CUT) and the picker path (PhotoPicker.REQUEST_CODE)
                    // end in SubmitHeadPic, which reads it.
                    index_phone = position;
                    init_upload_image_Dialog();
                }
            });
            return convertView;
        }

    }
    /**
     * 提交网络
     * */
    private void base_commentcreat(String state_id, String text, String score, String pic) {
        // Shown once per row; with several rows the shared dialog is shown again for each request
        // and dismissed by whichever response comes first.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("shopcarid", state_id);
        params.addQueryStringParameter("pl", text);
        params.addQueryStringParameter("pltype", score);
        params.addQueryStringParameter("plimage", pic);
        params.addQueryStringParameter("Ziang", "" + Utils.getrandom());
        new HttpUtils().send(HttpRequest.HttpMethod.GET,
                MouthpieceUrl.base_shopcarpl,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("ZiangS---评价菜品", responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (!"200".equals(obj.getString("status"))) {
                                ToastUtil.showContent(ReleaseevaluationActivity.this, obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("ZiangF-评价菜品", msg);
                        dia.dismiss();
                    }
                });
    }
}
