/*
 * Receives WeChat payment responses and records a successful one by setting the "wxpay" preference
 * to "true", which the paying page reads on resume. A non-zero error code leaves the flag as it
 * was.
 */
package com.bralevex.ziang.pepe.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;

/**
 * 微信支付回调：支付成功时wxpay记为true，由发起支付的页面在onResume里读取
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
        // Closes straight after passing the launch intent to the SDK, so the activity never stays
        // on screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Redelivered intents are stored and handled the same way.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("Ziang---微信支付结果", resp.errCode + "");
        if (resp.errCode == 0) {
            PreferenceUtil.putString("wxpay", "true");
        }
    }
}
