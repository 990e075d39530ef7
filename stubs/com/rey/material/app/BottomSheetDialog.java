// Stand-in for com.rey.material's BottomSheetDialog (no registry here serves it): a dialog pinned to the
// bottom of the screen, of the given height, sliding its content up when shown.
package com.rey.material.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class BottomSheetDialog extends Dialog {
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int inDuration;
    private View content;

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomSheetDialog heightParam(int height) {
        this.height = height;
        return this;
    }

    public BottomSheetDialog contentView(View v) {
        content = v;
        setContentView(v);
        return this;
    }

    public BottomSheetDialog inDuration(int ms) {
        inDuration = ms;
        return this;
    }

    public BottomSheetDialog outDuration(int ms) {
        return this;
    }

    public BottomSheetDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (content != null) {
            content.setTranslationY(height > 0 ? height : 500);
            content.animate().translationY(0).setDuration(inDuration).start();
        }
    }
}
