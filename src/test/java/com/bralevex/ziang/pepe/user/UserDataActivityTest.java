/*
 * Edits the profile on the user data screen reached from the Me tab's header: avatar, nickname,
 * sex, region and QQ binding. Each edit is checked on screen and in the member's server record.
 * open logs in and keeps the member for saved, which reads that member's current record by
 * MEMBER_ID. Platform.setResult decides how the next authorisation ends, and the @After puts it
 * back to cancel after every test.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.pager.UserPager;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import cn.sharesdk.framework.Platform;
import me.iwf.photopicker.PhotoPicker;

public class UserDataActivityTest extends AppTest {
    private JSONObject member;

    /** the Me tab's header opens my data */
    private UserDataActivity open() throws Exception {
        member = loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_user);
        UserPager.userpager.getView().findViewById(R.id.user_title_rl).performClick();
        UserDataActivity data = next(main, UserDataActivity.class).get();
        answered();
        // Every test starts from an unbound account, which the QQ test relies on.
        assertEquals("未绑定", text(data, R.id.activity_user_data_dsf));
        return data;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONObject saved() {
        // Each call reads the server afresh, so waits built on it see updates as they land.
        return server.find("member", "MEMBER_ID", member.optString("MEMBER_ID"));
    }

    @After
    public void authorisationCancelsAgain() {
        // Resetting to cancel matters because the QQ test's first tap expects 授权取消; a complete
        // result left from an earlier test would bind at once.
        Platform.setResult("cancel", "");
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        UserDataActivity data = open();
        click(data, R.id.user_updata_headimg_rl);
        // Choosing 相册 starts the photo picker for a result, which is read on the next line.
        clickText(dialog(), "相册");
        ShadowActivity.IntentForResult picker = shadowOf(data).getNextStartedActivityForResult();
        File file = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(data).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(file.getPath()))));
        // The wait needs both values: the uploaded URL in the server record and the AVATAR
        // preference, which must end up equal.
        waitFor(() -> !saved().optString("AVATAR").isEmpty() && !PreferenceUtil.getString("AVATAR", "").isEmpty());
        assertTrue(saved().getString("AVATAR").startsWith(baseUrl + "/pic/file/"));
        assertEquals(saved().getString("AVATAR"), PreferenceUtil.getString("AVATAR", ""));
    }

    @Test
    public void nicknameIsChangedOnItsOwnScreen() throws Exception {
        UserDataActivity data = open();
        click(data, R.id.user_updata_nickname);
        ShadowActivity.IntentForResult started = shadowOf(data).getNextStartedActivityForResult();
        // Robolectric only records the started activity, so the edit screen is built from the
        // intent that the data screen started.
        UpdataTextActivity edit = Robolectric.buildActivity(UpdataTextActivity.class, started.intent).setup().get();
        assertEquals("昵称", text(edit, R.id.updata_text_title));
        assertEquals(member.getString("NICK"), text(edit, R.id.updata_text_et));
        // A lone space counts as no nickname and is refused with 请输入昵称.
        type(edit, R.id.updata_text_et, " ");
        click(edit, R.id.updata_text_save);
        assertEquals("请输入昵称", toast());
        type(edit, R.id.updata_text_et, "体育老师小王");
        click(edit, R.id.updata_text_save);
        assertTrue(edit.isFinishing());
        // The edit screen's result code and intent are fed back by hand. The data screen then
        // shows the new nickname, saves it, and updates the Me tab header.
        shadowOf(data).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> text(data, R.id.user_updata_nickname_tv).equals("体育老师小王"));
        assertEquals("体育老师小王", saved().getString("NICK"));
        assertEquals("体育老师小王", ((TextView) UserPager.userpager.getView().findViewById(R.id.user_nick)).getText().toString());
    }

    @Test
    public void sexIsPickedFromASheet() throws Exception {
        UserDataActivity data = open();
        // The seeded member starts as 女; choosing 男 stores SEX as 1.
        assertEquals("女", text(data, R.id.user_updata_sextv));
        click(data, R.id.user_updata_sex);
        clickText(dialog(), "男");
        waitFor(() -> text(data, R.id.user_updata_sextv).equals("男"));
        assertEquals("1", saved().getString("SEX"));
    }

    @Test
    public void regionIsPickedProvinceCityDistrict() throws Exception {
        UserDataActivity data = open();
        click(data, R.id.activity_user_data_address);
        Dialog picker = dialog();
        // Confirming without scrolling keeps the picker's first entries, shown and stored in the
        // dashed form 北京市-市辖区-东城区.
        clickText(picker, "确定");
        waitFor(() -> text(data, R.id.activity_user_data_addresstv).equals("北京市-市辖区-东城区"));
        assertEquals("北京市-市辖区-东城区", saved().getString("REGION"));
    }

    @Test
    public void qqIsBoundOnceAuthorised() throws Exception {
        UserDataActivity data = open();
        click(data, R.id.activity_user_data_dsf);
        Dialog choice = dialog();
        // Option A starts QQ authorisation; while the result is cancel, the tap only toasts 授权取消.
        choice.findViewById(R.id.select_student_type_layout_A).performClick();
        assertEquals("授权取消", toast());
        // With authorisation set to complete and openid qq-openid-7, the same tap binds: the row
        // reads 已绑定 and OPENID holds that id.
        Platform.setResult("complete", "qq-openid-7");
        choice.findViewById(R.id.select_student_type_layout_A).performClick();
        waitFor(() -> text(data, R.id.activity_user_data_dsf).equals("已绑定"));
        assertEquals("qq-openid-7", saved().getString("OPENID"));
    }
}
