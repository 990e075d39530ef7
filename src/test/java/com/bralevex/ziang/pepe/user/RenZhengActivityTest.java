/*
 * Follows teacher certification from RenZhengActivity into the TiJiaoRenZhengActivity form and
 * through its validation, photo picking and submission. It then reopens the form to show the
 * pending record. pick clicks an image slot and takes the picker intent that the click started. It
 * answers that intent with a freshly written 2x2 PNG and returns the PNG's bytes, so the upload
 * can be compared with what the server stores.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;

public class RenZhengActivityTest extends AppTest {
    /** the picker answers with a photo file, as the photo picker does */
    private static byte[] pick(TiJiaoRenZhengActivity form, int imageId, int color) throws Exception {
        // The click must come first, because getNextStartedActivityForResult reads the request
        // that this click started.
        click(form, imageId);
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            // Each slot gets its own colour, so the two files differ and the later byte comparison
            // can tell which photo was stored as IMAGE2.
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The reply reuses the picker's own intent so the form can match it to its request, and it
        // carries the file path under PhotoPicker.KEY_SELECTED_PHOTOS.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(file.getPath()))));
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void teacherCertificationIsSubmittedAndListed() throws Exception {
        JSONObject member = loggedIn();
        RenZhengActivity renzheng = Robolectric.buildActivity(RenZhengActivity.class).setup().get();
        // Before certification, the user_data_qita option is refused with a toast.
        click(renzheng, R.id.user_data_qita);
        assertEquals("请先认证教师！", toast());
        // The certification row gets its click listener only after the status has loaded, so
        // clicking earlier would do nothing.
        waitFor(() -> renzheng.findViewById(R.id.user_updata_nickname).hasOnClickListeners());
        click(renzheng, R.id.user_updata_nickname);
        TiJiaoRenZhengActivity form = next(renzheng, TiJiaoRenZhengActivity.class).get();
        assertEquals("教师认证", ((TextView) form.findViewById(R.id.tijiao_title)).getText().toString());
        // Submitting the empty form fails on the real-name check first.
        click(form, R.id.tijiao_btn);
        assertEquals("请输入真实姓名", toast());

        type(form, R.id.tijiao_name, "张老师");
        type(form, R.id.tijiao_idcard, "110101199001011234");
        pick(form, R.id.tijiao_image1, Color.RED);
        byte[] photo2 = pick(form, R.id.tijiao_image2, Color.BLUE);
        click(form, R.id.tijiao_btn);
        assertEquals("提交成功，请等待审核", toast());
        JSONObject attest = server.find("attest", "MEMBERID", member.getString("MEMBER_ID"));
        assertEquals("张老师", attest.getString("NAME"));
        // IMAGE2 is a URL served by the test server. Reading it back must give exactly the bytes
        // of the second picked photo.
        try (InputStream in = new URL(attest.getString("IMAGE2")).openStream()) {
            assertEquals(Arrays.toString(photo2), Arrays.toString(in.readAllBytes()));
        }

        // A fresh screen reloads the status. With a record now stored, the form opens showing 审核中
        // and the submitted name.
        RenZhengActivity again = Robolectric.buildActivity(RenZhengActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.user_updata_nickname).hasOnClickListeners());
        click(again, R.id.user_updata_nickname);
        TiJiaoRenZhengActivity shown = next(again, TiJiaoRenZhengActivity.class).get();
        assertEquals("审核中", ((TextView) shown.findViewById(R.id.tijiao_status)).getText().toString());
        assertEquals("张老师", ((TextView) shown.findViewById(R.id.tijiao_name)).getText().toString());
    }
}
