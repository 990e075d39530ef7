/*
 * Lets the user compose and publish a square post made of a title, text, up to six images and
 * server-supplied tags. onCreate resets the static Bimp image state, sizes the image grid and
 * fetches the tag list. Tapping the add tile first asks for a post type, then opens the photo
 * picker or the camera. onActivityResult updates the photos path list, and loading() decodes new
 * paths on a background thread into Bimp.bmp, whose handler redraws the grid. Submit uploads each
 * bitmap through SubmitUserData, publishes the joined URLs through base_squarecreat, and may then
 * call base_memberaddintegral once per day.
 */
package com.bralevex.ziang.pepe.release;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.MyApplication;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.pager.CampusPager;
import com.bralevex.ziang.pepe.pager.NewsPager;
import com.bralevex.ziang.pepe.utils.Bimp;
import com.bralevex.ziang.pepe.utils.FileUtils;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.video.FirstActivity;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;
import com.bralevex.ziang.pepe.view.ActionSheetDialog.SheetItemColor;
import com.bralevex.ziang.pepe.view.LineWrapLayout;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布广场
 */
public class ReleaseGCActivity extends Activity implements OnClickListener {
    @ViewInject(R.id.activity_search_lv)
    public LineWrapLayout activity_search_lv;
    @ViewInject(R.id.rschool_circle_back)
    public RelativeLayout rschool_circle_back;
    @ViewInject(R.id.rschool_circle_et)
    public EditText rschool_circle_et;
    @ViewInject(R.id.activity_release_title)
    public EditText activity_release_title;
    @ViewInject(R.id.rschool_circle_gv)
    public NoScrollGridView rschool_circle_gv;
    @ViewInject(R.id.rschool_circle_submit)
    public TextView rschool_circle_submit;
    /**
     * Directory under external storage that receives camera output files and the JPEG copies
     * written before each upload.
     */
    private String sdcardPathName = Environment.getExternalStorageDirectory()
            + "/slwx/";
    /**
     * Kept in a field so the click handlers created inside showCDialog can dismiss the dialog that
     * owns them.
     */
    Dialog mAlertDialog;
    /**
     * Request code passed with the camera intent. onActivityResult compares against it together
     * with the path check there.
     */
    private static final int TAKE_PICTURE = 0x000000;// 拍照请求码
    private MyAdapter mAdaper;
    private ActionSheetDialog actionSheetDialog;
    /**
     * Output file path of a pending camera capture; an empty string means no capture is pending.
     */
    private String path = "";
    /**
     * Selected image paths in display order; loading() appends to Bimp.bmp in this order, so index
     * i of both lists refers to the same image.
     */
    ArrayList<String> photos = new ArrayList<String>();
    /**
     * One progress dialog shared by tag loading, image uploads and publishing.
     */
    HttpDialog dia;
    /**
     * Selection flag per tag, 0 for off and 1 for on, index-aligned with tvlist; both stay null
     * until the tag list has loaded.
     */
    List<Integer> bqlist;
    List<TextView> tvlist;
    /**
     * 0 until the user picks a post type in showCDialog; after that the add tile opens the picture
     * action sheet directly.
     */
    int iswhat = 0;
    private List<String> ids;
    private int uploadCount;
    String bq = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_gc);
        ViewUtils.inject(this);
        // Bimp.bmp and Bimp.max are static and outlive this activity, so they are reset here to
        // start the grid empty.
        Bimp.bmp.clear();
        Bimp.max = 0;
        // Coloring the status bar needs API 21, which is why onCreate carries
        // @RequiresApi(LOLLIPOP).
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        // Called before the adapter is attached, so the grid already has a width and column count
        // for an empty list (one add tile).
        initgv();
        mAdaper = new MyAdapter(this);
        rschool_circle_gv.setAdapter(mAdaper);
        rschool_circle_back.setOnClickListener(this);
        rschool_circle_submit.setOnClickListener(this);
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        Log.e("AAA", MyApplication.nowcity);
        // The tag request starts at once, and the progress dialog stays up until its response or
        // failure arrives.
        base_bqgetlist();
    }

    /**
     * 填充九宫格
     */
    private void initgv() {
        // Column count equals the item count, so every tile sits in one row; with 2 images it is 3
        // (two images plus the add tile), and with 6 the add tile is dropped.
        int currentPage;
        if (Bimp.bmp.size() < 6) {
            // 把添加图片的图标也计算进去，所以在原来数量的基础上+1
            currentPage = Bimp.bmp.size() + 1;
        } else {
            currentPage = Bimp.bmp.size();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // The grid width gives each column 110dp; for 3 columns at density 2.0 that is 3 * 110 * 2
        // = 660 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (currentPage * 110 * density), ViewGroup.LayoutParams.FILL_PARENT);
        rschool_circle_gv.setVisibility(View.VISIBLE);
        rschool_circle_gv.setLayoutParams(params);
        // Each column is 105dp wide, and the spacing of 10 is in raw pixels, not scaled by
        // density.
        rschool_circle_gv.setColumnWidth((int) (105 * density));
        rschool_circle_gv.setHorizontalSpacing((int) 10);
        rschool_circle_gv.setStretchMode(GridView.NO_STRETCH);
        rschool_circle_gv.setNumColumns(currentPage);
    }

    /**
     * Feeds the one-row image grid from Bimp.bmp, adding a trailing add tile while fewer than six
     * bitmaps exist.
     */
    class MyAdapter extends BaseAdapter {
        int mGalleryItemBackground;
        private Context mContext;

        public MyAdapter(Context c) {
            mContext = c;
        }

        /**
         * Must follow the same rule as initgv, because the column count set there has to match the
         * number of items returned here.
         */
        public int getCount() {
            if (Bimp.bmp.size() < 6) {
                return Bimp.bmp.size() + 1;
            }
            return Bimp.bmp.size();
        }

        public Object getItem(int position) {
            return Bimp.bmp.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
            /**
             * 布局加载
             */
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent; the recycled holder lets a reused row skip
                // findViewById.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.student_store_goods_pic, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.student_store_goods_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position equal to the bitmap count is the trailing add tile; every lower
            // position shows a decoded image.
            if (position == Bimp.bmp.size()) {
                if (position == 7) {
                    holder.imageView.setVisibility(View.GONE);
                }
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.tianj));
                holder.imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The first tap asks for a post type; once showCDialog sets iswhat to 1,
                        // later taps go straight to the action sheet.
                        if (iswhat == 0) {
                            showCDialog();
                        } else {
                            if (position == Bimp.bmp.size()) {
                                actionSheetDialog = new ActionSheetDialog(ReleaseGCActivity.this).builder();
                                actionSheetDialog.setCancelable(true);
                                actionSheetDialog.setCanceledOnTouchOutside(true);
                                actionSheetDialog.addSheetItem("相册", SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // The picker is capped at six and pre-selects the
                                                // current photos, so its result is the full new
                                                // selection, not only the additions.
                                                PhotoPicker.builder()
                                                        .setPhotoCount(6)
                                                        .setShowCamera(true)
                                                        .setShowGif(false)
                                                        .setPreviewEnabled(true)
                                                        .setSelected(photos)
                                                        .setGridColumnCount(4)
                                                        .start(ReleaseGCActivity.this, PhotoPicker.REQUEST_CODE);
                                            }
                                        });
                                actionSheetDialog.addSheetItem("拍照", SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                photo();
                                            }
                                        });
                                actionSheetDialog.show();
                            }
                        }
                    }
                });
            } else {
                // Shows the bitmap at the same index as the photo path, relying on loading()
                // keeping the two lists aligned.
                holder.imageView.setImageBitmap(Bimp.bmp.get(position));
                holder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the preview at the tapped index; its result comes back with
                        // PhotoPicker.REQUEST_CODE and goes through the same replacement path in
                        // onActivityResult.
                        PhotoPreview.builder()
                                .setPhotos(photos)
                                .setCurrentItem(position)
                                .setShowDeleteButton(true)
                                .setShowDeleteButton(false)
                                .start(ReleaseGCActivity.this, PhotoPicker.REQUEST_CODE);
                    }
                });
            }
            return convertView;
        }

        /**
         * Called after a camera capture adds a path, so that the new path is decoded and shown.
         */
        public void update() {
            loading();
        }
    }

    /**
     * Holds the inflated tile's views so that getView can reuse a recycled row.
     */
    class ViewHolder {
        public ImageView imageView; // 图片布局
        public TextView bbstypesName; // 底部类型名称
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rschool_circle_back:
                finish();
                break;
            case R.id.rschool_circle_submit:
                // Submission is refused only when there are no images and the text body is empty;
                // a title alone does not count.
                if (Bimp.bmp.size() == 0 && rschool_circle_et.getText().toString().equals("")) {
                    ToastUtil.showContent(this, "请添加图片或者添加文本！");
                    return;
                }
                // A text-only post is published without uploads, and the activity finishes right
                // away while the request is still running.
                if (Bimp.bmp.size() == 0) {
                    base_squarecreat("");
                    finish();
                    return;
                }
                // Every image is uploaded on its own request. ids collects the returned URLs in
                // the order responses arrive, and publishing waits until it reaches the number of
                // images being uploaded.
                ids = new ArrayList<String>();
                uploadCount = Bimp.bmp.size();
                // Each bitmap is written to a JPEG file with a random name built from four
                // Utils.getstringrandom calls, and the file is then uploaded.
                for (int i = 0; i < uploadCount; i++) {
                    try {
                        File file = Bimp
                                .saveFile(
                                        Bimp.bmp.get(i),
                                        sdcardPathName,
                                        Utils.getstringrandom() + Utils.getstringrandom() + Utils.getstringrandom() + Utils.getstringrandom() + ".jpg");
                        SubmitUserData(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dia.dismiss();
                        ToastUtil.showContent(this, "请求异常，请稍后重试");
                        return;
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int es, int event, Intent data) {
        Log.e("Kestrelmax", es + "--" + event);
        // PhotoPicker.REQUEST_CODE is the request code for both the picker and the preview. The
        // returned list replaces photos, and loading() decodes only the entries past Bimp.max.
        if (es == PhotoPicker.REQUEST_CODE && data != null) {
            // The returned list replaces photos outright, so images removed in the picker or
            // preview drop out of the list.
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            loading();
        }
        // This branch checks the camera request code. A non-empty path, which only photo() sets,
        // also links it to the camera. The path is cleared afterwards so a later result does
        // not add it again.
        if (es == TAKE_PICTURE && event == RESULT_OK && !path.equals("")) {
            // The camera file is appended to the existing selection and then decoded through the
            // adapter's update.
            photos.add(path);
            mAdaper.update();
            path = "";
        }
    }

    /**
     * Decodes each path past Bimp.max on a worker thread and posts message 1 so the handler
     * resizes and redraws the grid on the UI thread.
     */
    public void loading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("Kestrelmax", Bimp.max + "--" + photos.size());
                // If the selection has shrunk below the decoded count, everything is cleared and
                // decoded again from index 0; for example, Bimp.max 4 with 3 photos gives a fresh
                // decode of all 3.
                if (Bimp.max > photos.size()) {
                    Bimp.bmp.clear();
                    Bimp.max = 0;
                }
                // Decodes one path per pass and posts a redraw after each, so the grid grows image
                // by image; once Bimp.max catches up it posts one last redraw and stops.
                while (true) {
                    if (Bimp.max == photos.size()) {
                        Log.e("Kestrelmax", "9527");
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        break;
                    } else {
                        String path = photos.get(Bimp.max);
                        // Passing true rotates the bitmap upright according to its EXIF
                        // orientation before it is stored.
                        Bitmap bm = loadBitmap(path, true);
                        Bimp.bmp.add(bm);
                        // Also saves the bitmap through FileUtils under the file's base name; for
                        // "/a/b/IMG_1.jpg" that name is "IMG_1".
                        FileUtils.saveBitmap(bm, "" + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                        Bimp.max += 1;
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs where views
     * may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Rebuilds the grid width and column count before notifying, because the item
                    // count may have changed.
                    initgv();
                    mAdaper.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Resets the static Bimp state so the next screen that uses it starts empty, and calls
     * FileUtils.deleteDir alongside the FileUtils.saveBitmap copies made in loading().
     */
    protected void onDestroy() {
        super.onDestroy();
        Bimp.bmp.clear();
        Bimp.max = 0;
        Bimp.act_bool = true;
        FileUtils.deleteDir();
    }

    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named after the current time in milliseconds; any existing file is replaced
        // by a new empty one for the camera to write into.
        File file = new File(sdcardPathName, String.valueOf(System.currentTimeMillis()) + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is kept in a field because the camera writes to EXTRA_OUTPUT, and
        // onActivityResult reads this field, not the result intent, for a capture.
        path = file.getPath();
        // The file URI is passed as EXTRA_OUTPUT so the camera saves the full image at that path.
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * 上传图片
     */
    private void SubmitUserData(File file) {
        // Shown for every upload and dismissed after the last URL arrives or when an upload fails.
        dia.show();
        RequestParams params = new RequestParams();
        // Sends the image file as a multipart body part, plus a random Kestrel value from
        // Utils.getrandom.
        params.addBodyParameter("IMAGES ", file);
        params.addBodyParameter("Kestrel", "" + Utils.getrandom());
        HttpUtils hu = new HttpUtils();
        hu.send(HttpMethod.POST, MouthpieceUrl.base_uploadimg, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> info) {
                        Log.e("KestrelS---上传图片空间", info.result);
                        try {
                            final JSONObject object = new JSONObject(info.result);
                            if ("200".equals(object.getString("status"))) {
                                // URLs are appended in the order responses arrive, so the joined
                                // list can differ from the order of the images in the grid.
                                ids.add(object.getJSONObject("data").getString("url"));
                                // Only the response that brings the count to uploadCount joins and
                                // publishes; earlier responses just store their URL.
                                if (ids.size() == uploadCount) {
                                    dia.dismiss();
                                    String images = null;
                                    // Joins the URLs with commas; ["u1","u2","u3"] becomes
                                    // "u1,u2,u3", and publishing runs once, at the last index.
                                    for (int i = 0; i < ids.size(); i++) {
                                        if (images == null) {
                                            images = ids.get(i);
                                        } else {
                                            images += "," + ids.get(i);
                                        }
                                        if (i == ids.size() - 1) {
                                            base_squarecreat(images);
                                            finish();
                                        }
                                    }
                                }
                            } else {
                                // A non-200 status adds no URL, so ids cannot reach uploadCount
                                // and this batch does not lead to publishing.
                                ToastUtil.showContent(ReleaseGCActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("KestrelF-上传图片空间", msg);
                        dia.dismiss();
                        ToastUtil.showContent(ReleaseGCActivity.this, "请求异常，请稍后重试");
                    }
                }
        );
    }

    /**
     * 发布广场
     */
    private void base_squarecreat(String urls) {
        dia.show();
        String bqs = "";
        // Joins the titles of the tags flagged 1 with commas; flags [1,0,1] over titles A, B, C
        // give "A,C". While bqlist is null the loop does not run and bqs stays empty.
        for (int i = 0; bqlist != null && i < bqlist.size(); i++) {
            if (bqlist.get(i) == 1) {
                if (bqs.equals("")) {
                    bqs = tvlist.get(i).getText().toString();
                } else {
                    bqs += "," + tvlist.get(i).getText().toString();
                }
            }
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("title", activity_release_title.getText().toString());
        params.addQueryStringParameter("content", rschool_circle_et.getText().toString());
        // The post is sent with type "1" and the current city from MyApplication.nowcity as dz.
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("dz", MyApplication.nowcity + "");
        // The bq and images parameters are added only when non-empty, so a post without tags or
        // images omits them.
        if (!bqs.equals("")) {
            params.addQueryStringParameter("bq", bqs);
        }
        if (!urls.equals("")) {
            params.addQueryStringParameter("images", urls);
        }
        HttpUtils hu = new HttpUtils();
        hu.send(HttpMethod.GET, MouthpieceUrl.base_squarecreat, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> info) {
                        Log.e("KestrelS---发布广场", info.result);
                        try {
                            final JSONObject object = new JSONObject(info.result);
                            if ("200".equals(object.getString("status"))) {
                                ToastUtil.showContent(ReleaseGCActivity.this, "发布成功！");
                                // Refreshes the square list through the static CampusPager
                                // instance so the new post appears there.
                                CampusPager.campuspager.base_squaregetlist();
                                // The key is today's date string plus "fbgc"; an empty value means
                                // no points have been granted today, and base_memberaddintegral
                                // writes "1" under this key on success.
                                String daynow = PreferenceUtil.getString(Utils.getCurrentDate3() + "fbgc", "");
                                if (daynow.equals("")) {
                                    base_memberaddintegral();//添加积分
                                }
                            } else {
                                ToastUtil.showContent(ReleaseGCActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("KestrelF-发布广场", msg);
                        ToastUtil.showContent(ReleaseGCActivity.this, "请求异常，请稍后重试");
                    }
                }
        );
    }

    /**
     * When the flag is true, the decoded bitmap is rotated upright according to its EXIF
     * orientation; otherwise it is returned as decoded.
     */
    public Bitmap loadBitmap(String path, boolean isCompress) {
        if (isCompress) {
            Bitmap bitmap = loadBitmap(path);
            ExifInterface exif = null;
            // If the EXIF data cannot be read, exif stays null and the bitmap is returned
            // unrotated.
            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 读取图片中相机方向信息
            int ori = 0;
            if (exif != null) {
                int ori2 = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                // Only the three pure rotation tags map to an angle; mirrored, normal and
                // undefined orientations all give 0, which leaves the bitmap as it is.
                switch (ori2) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        ori = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        ori = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        ori = 270;
                        break;
                    default:
                        ori = 0;
                        break;
                }
            }
            if (ori != 0) {
                Matrix m = new Matrix();
                m.postRotate(ori);
                // Rotating creates a new bitmap with swapped sides for 90 and 270 degrees, so a
                // 4000x3000 source becomes 3000x4000; true enables filtering.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            return bitmap;
        } else {
            return loadBitmap(path);
        }
    }

    /**
     * 解码图片文件
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeFile(path);
        return bitmap;
    }

    /**
     * 选择发布类型对话框
     */
    private void showCDialog() {
        final TextView tv_select_student_type_layout_A;
        final TextView tv_select_student_type_layout_B;
        View view = View.inflate(ReleaseGCActivity.this,
                R.layout.select_guanchang_type_layout, null);
        tv_select_student_type_layout_A = (TextView) view
                .findViewById(R.id.select_student_type_layout_A);
        tv_select_student_type_layout_B = (TextView) view
                .findViewById(R.id.select_student_type_layout_B);

        // A title-less dialog that ignores outside taps, so the user has to pick one of the two
        // types.
        mAlertDialog = new Dialog(ReleaseGCActivity.this);
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlertDialog.setContentView(view);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();
        // The window background is made transparent after show(), so only the inflated layout's
        // own background is visible.
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        tv_select_student_type_layout_A.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // Option A marks the type as chosen, so later taps on the add tile skip this
                // dialog, and opens the same album or camera sheet that getView builds.
                iswhat = 1;
                actionSheetDialog = new ActionSheetDialog(ReleaseGCActivity.this).builder();
                actionSheetDialog.setCancelable(true);
                actionSheetDialog.setCanceledOnTouchOutside(true);
                actionSheetDialog.addSheetItem("相册", SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PhotoPicker.builder()
                                        .setPhotoCount(6)
                                        .setShowCamera(true)
                                        .setShowGif(false)
                                        .setPreviewEnabled(true)
                                        .setSelected(photos)
                                        .setGridColumnCount(4)
                                        .start(ReleaseGCActivity.this, PhotoPicker.REQUEST_CODE);
                            }
                        });
                actionSheetDialog.addSheetItem("拍照", SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                photo();
                            }
                        });
                actionSheetDialog.show();
            }
        });

        tv_select_student_type_layout_B.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Option B closes this screen and opens FirstActivity, after Utils.putIntent has
                // been applied to its intent.
                finish();
                Intent it = new Intent(ReleaseGCActivity.this, FirstActivity.class);
                Utils.putIntent(it);
                startActivity(it);
                mAlertDialog.dismiss();
                iswhat = 1;
            }
        });
    }

    /**
     * 每天第一次发帖添加积分
     */
    private void base_memberaddintegral() {
        RequestParams params = new RequestParams();
        // Requests 2 points for the user, titled as the daily square post, with a random Kestrel
        // value.
        params.addQueryStringParameter("integral", "2");
        params.addQueryStringParameter("userid", PreferenceUtil.getString(
                "USER_ID", ""));
        params.addQueryStringParameter("title", "每日发布广场");
        params.addQueryStringParameter("Kestrel", "" + Utils.getrandom());
        HttpUtils hu = new HttpUtils();
        hu.send(HttpMethod.GET, MouthpieceUrl.base_memberaddintegral, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.e("KestrelS---addjifen", response.result);
                        try {
                            JSONObject object = new JSONObject(response.result);
                            if ("200".equals(object.getString("status"))) {
                                // Storing "1" under today's key makes later posts on the same day
                                // skip this request in base_squarecreat.
                                PreferenceUtil.putString(Utils.getCurrentDate3() + "fbgc", "1");
                                // Refreshes the news count in MainActivity through its static
                                // instance, and NewsPager's square data only when that pager
                                // exists.
                                MainActivity.mainactivity.newsnumber();
                                if (NewsPager.newspager != null) {
                                    NewsPager.newspager.upgc();
                                }
                            } else {
                                ToastUtil.showContent(ReleaseGCActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("KestrelF-addjifen", msg);
                        ToastUtil.showContent(ReleaseGCActivity.this, "请求异常，请稍后重试");
                    }
                }
        );
    }

    /**
     * 获取标签列表
     */
    private void base_bqgetlist() {
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("Kestrel", "" + Utils.getrandom());
        HttpUtils hu = new HttpUtils();
        hu.send(HttpMethod.GET, MouthpieceUrl.base_bqgetlist, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.e("KestrelS---获得标签", response.result);
                        try {
                            JSONObject object = new JSONObject(response.result);
                            if ("200".equals(object.getString("status"))) {
                                bqlist = new ArrayList<Integer>();
                                tvlist = new ArrayList<TextView>();
                                // Builds one tag TextView per entry of the data array, using its
                                // TITLE field, and adds a 0 flag at the same index so bqlist and
                                // tvlist stay aligned.
                                for (int i = 0; i < object.getJSONArray("data").length(); i++) {
                                    //初始化TextView
                                    TextView m = new TextView(ReleaseGCActivity.this);
                                    m.setText(object.getJSONArray("data").getJSONObject(i).getString("TITLE"));
                                    m.setTextSize(13);
                                    m.setGravity(Gravity.NO_GRAVITY);
                                    // Padding and text size are raw values; the padding is in
                                    // pixels, not scaled by density.
                                    m.setPadding(60, 20, 60, 20);
                                    m.setBackgroundResource(R.drawable.button_shape_half_gray_liangbiancricle);
                                    m.setTextColor(Color.parseColor("#666666"));
                                    bqlist.add(0);
                                    tvlist.add(m);
                                    final int finalI = i;
                                    m.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Toggles only the tapped tag's flag, then restyles
                                            // every tag from its flag: green with black text when
                                            // selected, gray with #666666 when not.
                                            if (bqlist.get(finalI) == 0) {
                                                bqlist.set(finalI, 1);
                                            } else {
                                                bqlist.set(finalI, 0);
                                            }
                                            for (int j = 0; j < bqlist.size(); j++) {
                                                if (bqlist.get(j) == 0) {
                                                    tvlist.get(j).setBackgroundResource(R.drawable.button_shape_half_gray_liangbiancricle);
                                                    tvlist.get(j).setTextColor(Color.parseColor("#666666"));
                                                } else {
                                                    tvlist.get(j).setBackgroundResource(R.drawable.button_shape_half_green_jiushicricle);
                                                    tvlist.get(j).setTextColor(Color.parseColor("#000000"));
                                                }
                                            }
                                        }
                                    });
                                    activity_search_lv.addView(m);
                                }
                                Log.e("Kestrel", bqlist.size() + "-" + tvlist.size());
                            } else {
                                ToastUtil.showContent(ReleaseGCActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Dismissed after both the success path and a JSON parse failure, so the
                        // dialog from base_bqgetlist closes either way.
                        dia.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Log.e("KestrelF-获得标签", arg1);
                        ToastUtil.showContent(ReleaseGCActivity.this, "请求异常，请稍后重试");
                        // On failure no tags are built, and bqlist stays null, so publishing sends
                        // no bq parameter.
                        dia.dismiss();
                    }
                }
        );
    }

    /**
     * An empty override; changes in pointer capture have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
