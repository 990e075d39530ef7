/*
 * Edits one piece of text given by the "title" and "text" extras and returns it to the caller as
 * RESULT_OK with the "newname" extra. Save rejects blank text and text for which
 * Utils.containsEmoji is true. Back finishes without setting a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.bralevex.ziang.pepe.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

/**
 * 修改一段文字（如昵称），保存后以newname返回
 */
public class UpdataTextActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.updata_text_back)
    RelativeLayout updata_text_back;
    @ViewInject(R.id.updata_text_title)
    TextView updata_text_title;
    @ViewInject(R.id.updata_text_et)
    EditText updata_text_et;
    @ViewInject(R.id.updata_text_save)
    TextView updata_text_save;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_text);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        updata_text_back.setOnClickListener(this);
        updata_text_save.setOnClickListener(this);
        updata_text_title.setText(getIntent().getStringExtra("title"));
        updata_text_et.setText(getIntent().getStringExtra("text"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updata_text_back:
                finish();
                break;
            case R.id.updata_text_save:
                // Trimming makes whitespace-only input count as empty, and "  Tom " comes back as
                // "Tom".
                String text = updata_text_et.getText().toString().trim();
                if (text.equals("")) {
                    // For example, a title of 昵称 gives the prompt 请输入昵称.
                    ToastUtil.showContent(this, "请输入" + getIntent().getStringExtra("title"));
                } else if (Utils.containsEmoji(text)) {
                    ToastUtil.showContent(this, "不支持发送表情!");
                } else {
                    // The caller reads the trimmed text from "newname" in its onActivityResult.
                    setResult(RESULT_OK, new Intent().putExtra("newname", text));
                    finish();
                }
                break;
        }
    }
}
