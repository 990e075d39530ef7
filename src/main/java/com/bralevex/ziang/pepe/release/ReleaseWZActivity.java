/*
 * Collects a title, a category, body text and up to six photos, then publishes them as an article.
 * Photos chosen through PhotoPicker are shown as thumbnails. On submit, the photos are uploaded
 * one at a time: each success appends the returned url to the comma-joined urls string and starts
 * the next upload. When the index reaches the list size, the article request is sent with those
 * urls. A successful publish asks the static WenZhangMangerActivity instance, if set, to reload
 * its list, then closes the screen.
 */
package com.bralevex.ziang.pepe.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.home.WenZhangMangerActivity;
import com.bralevex.ziang.pepe.utils.Bimp;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.ActionSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/**
 * 发布文章：标题、分类、正文和最多6张图片
 */
public class ReleaseWZActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.release_wz_back)
    RelativeLayout release_wz_back;
    @ViewInject(R.id.release_wz_submit)
    TextView release_wz_submit;
    @ViewInject(R.id.release_wz_title)
    EditText release_wz_title;
    @ViewInject(R.id.release_wz_belong)
    TextView release_wz_belong;//分类
    @ViewInject(R.id.release_wz_content)
    EditText release_wz_content;
    @ViewInject(R.id.release_wz_images)
    LinearLayout release_wz_images;
    @ViewInject(R.id.release_wz_addimg)
    ImageView release_wz_addimg;
    /**
     * These are the paths chosen in the picker. Each picker result replaces the whole list, and
     * the list is passed back to the picker so earlier picks stay selected.
     */
    ArrayList<String> photos = new ArrayList<>();
    //已上传图片的地址
    String urls = "";
    /**
     * One progress dialog serves both the uploads and the publish request, and touches outside it
     * don't close it.
     */
    HttpDialog dia;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_wz);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        release_wz_back.setOnClickListener(this);
        release_wz_submit.setOnClickListener(this);
        release_wz_belong.setOnClickListener(this);
        release_wz_addimg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_wz_back:
                finish();
                break;
            case R.id.release_wz_belong://分类取自文章页的栏目
                ActionSheetDialog sheet = new ActionSheetDialog(this).builder();
                // Categories come from a comma-separated string saved under HOMESORTGETLIST. If
                // nothing is saved, split gives one empty item; choosing it leaves the category
                // blank, so submit still refuses.
                for (final String belong : PreferenceUtil.getString("HOMESORTGETLIST", "").split(",")) {
                    // belong is final, so each item's listener writes its own label into the
                    // category field.
                    sheet.addSheetItem(belong, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            release_wz_belong.setText(belong);
                        }
                    });
                }
                sheet.show();
                break;
            case R.id.release_wz_addimg:
                // The picker is capped at six and preselects the current photos, so reopening it
                // edits the existing set rather than adding more.
                PhotoPicker.builder().setPhotoCount(6).setSelected(photos).start(this, PhotoPicker.REQUEST_CODE);
                break;
            case R.id.release_wz_submit:
                // Title and content are trimmed only for this check; the untrimmed text is what
                // gets sent. The category isn't trimmed.
                if (release_wz_title.getText().toString().trim().equals("")) {
                    ToastUtil.showContent(this, "请输入文章标题");
                } else if (release_wz_belong.getText().toString().equals("")) {
                    ToastUtil.showContent(this, "请选择分类");
                } else if (release_wz_content.getText().toString().trim().equals("")) {
                    ToastUtil.showContent(this, "请输入文章内容");
                } else {
                    // urls is cleared before each attempt, so a retry after a failed upload starts
                    // from the first photo without repeating earlier urls.
                    urls = "";
                    // With no photos, index 0 already equals the size, so the article is published
                    // at once with empty images.
                    base_uploadimg(0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data, which leaves the previous selection and thumbnails
        // unchanged.
        if (requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // Thumbnails are rebuilt from scratch so they match the new list exactly.
            release_wz_images.removeAllViews();
            for (String photo : photos) {
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                try {
                    // A decode error is only logged; the empty ImageView is still added.
                    image.setImageBitmap(Bimp.compressImageFromFile(photo));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each thumbnail is 70dp square, converted to pixels for this screen.
                release_wz_images.addView(image, new LinearLayout.LayoutParams(Utils.dip2px(this, 70), Utils.dip2px(this, 70)));
            }
            // The add button hides once six photos are chosen: with 6 it is GONE, with 5 it is
            // VISIBLE.
            release_wz_addimg.setVisibility(photos.size() < 6 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 依次上传第i张及以后的图片，传完发布文章
     */
    private void base_uploadimg(final int i) {
        // The recursion ends when i equals the count. With 3 photos the calls are 0, 1 and 2 in
        // turn, and the call with 3 publishes.
        if (i == photos.size()) {
            base_textcreat();
            return;
        }
        // The dialog is shown for each upload and dismissed in that upload's callback.
        dia.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Kestrel", Utils.getrandom() + "");
        params.addBodyParameter("IMAGES ", new File(photos.get(i)));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, MouthpieceUrl.base_uploadimg, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---上传图片", responseInfo.result);
                // Dismissed before parsing, so the next upload or the publish can show it again.
                dia.dismiss();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        // Joins with commas and no leading comma: after "a" and then "b", urls
                        // holds "a,b".
                        urls = (urls.equals("") ? "" : urls + ",") + json.getJSONObject("data").getString("url");
                        base_uploadimg(i + 1);
                    } else {
                        // A failed upload stops the chain, so nothing is published; the next
                        // submit clears urls and uploads every photo again.
                        ToastUtil.showContent(ReleaseWZActivity.this, "图片上传失败,请重新上传");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showContent(ReleaseWZActivity.this, "图片上传失败,请重新上传");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-上传图片", msg);
                ToastUtil.showContent(ReleaseWZActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * 发布文章
     */
    private void base_textcreat() {
        dia.show();
        RequestParams params = new RequestParams();
        // The member id is the USER_ID saved at login, or an empty string if none was saved.
        params.addQueryStringParameter("memberid", PreferenceUtil.getString("USER_ID", ""));
        params.addQueryStringParameter("title", release_wz_title.getText().toString());
        params.addQueryStringParameter("content", release_wz_content.getText().toString());
        params.addQueryStringParameter("belong", release_wz_belong.getText().toString());
        // All uploaded urls go in one comma-joined value; it is empty when no photos were chosen.
        params.addQueryStringParameter("images", urls);
        // type is fixed at 1 for every article sent from this screen.
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("Kestrel", Utils.getrandom() + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textcreat, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KestrelS---发布文章", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        ToastUtil.showContent(ReleaseWZActivity.this, "发布成功！");
                        // WenZhangMangerActivity holds a static reference to itself; its list is
                        // reloaded only when that reference is set.
                        if (WenZhangMangerActivity.wenzhangmangeractivity != null) {
                            WenZhangMangerActivity.wenzhangmangeractivity.base_textgetlist();
                        }
                        finish();
                    } else {
                        ToastUtil.showContent(ReleaseWZActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showContent(ReleaseWZActivity.this, "请求异常，请稍后重试");
                }
                // Runs after finish too, so the dialog is always closed.
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KestrelF-发布文章", msg);
                ToastUtil.showContent(ReleaseWZActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
