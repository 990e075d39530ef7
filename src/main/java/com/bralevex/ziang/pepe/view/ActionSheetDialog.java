/*
 * Builds a bottom-anchored Android dialog in code: a grey vertical container holds a column of
 * option rows with a separate cancel row beneath it. builder() creates the dialog and the option
 * column, so it must run before setCancelable, setCanceledOnTouchOutside, addSheetItem or show,
 * which all use those fields. Each added row dismisses the dialog and then reports its 1-based
 * position to its own listener.
 */
package com.bralevex.ziang.pepe.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单，点选项后关闭
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Holds only the option rows; the cancel row is added to the outer container, so it never
     * counts toward an option's position.
     */
    private LinearLayout lLayout_content;

    public enum SheetItemColor {
        Blue("#037BFF");

        /**
         * Hex colour string that item() passes to Color.parseColor when a row is built.
         */
        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.parseColor("#f5f5f5"));
        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        view.addView(lLayout_content);
        // The cancel row gets an 8dp top margin so a strip of the grey background separates it
        // from the options.
        TextView txt_cancel = item("取消", "#666666");
        ((LinearLayout.LayoutParams) txt_cancel.getLayoutParams()).topMargin = dip(8);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.addView(txt_cancel);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity plus full width and wrap-content height make the sheet span the bottom
        // edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The position is fixed when the row is added: the first item gets 1, the second 2, and so
        // on.
        final int which = lLayout_content.getChildCount() + 1;
        TextView textView = item(strItem, color.name);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        lLayout_content.addView(textView);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView item(String text, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(18);
        textView.setTextColor(Color.parseColor(color));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(45));
        // A 1px bottom margin lets the grey background show between the white rows as a divider
        // line.
        params.bottomMargin = 1;
        textView.setLayoutParams(params);
        return textView;
    }

    private int dip(int dp) {
        // Rounds dp to pixels: at density 2.75, 45dp gives 123.75 + 0.5 = 124.25, truncated to
        // 124.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
