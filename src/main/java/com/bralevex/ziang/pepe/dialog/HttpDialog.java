/*
 * Untitled dialog holding only a progress spinner, shown by screens around network requests.
 */
package com.bralevex.ziang.pepe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 请求时的加载框
 */
public class HttpDialog extends Dialog {
    public HttpDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
