/*
 * Two-button dialog built from the ui_alert_view layout: the constructor fills the title, message
 * and button labels and wires both buttons to a listener set later with setClicklistener. Neither
 * button dismisses the dialog itself, so the listener decides whether to close it.
 */
package com.bralevex.ziang.pepe.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bralevex.ziang.pepe.R;

/**
 * 两个按钮的确认框
 */
public class UIAlertView extends Dialog {
    private TextView tvMessage;
    /**
     * Must be set before a button is tapped, since both click handlers call it directly.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }

    public UIAlertView(Context context, String title, String message, String buttonLeftText, String buttonRightText) {
        super(context);
        // The title feature has to be dropped before setContentView, as Dialog requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_alert_view);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        // Kept as a field so tvMessagecoloe can recolour the message after construction.
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        TextView tvBtnLeft = (TextView) findViewById(R.id.tvBtnLeft);
        TextView tvBtnRight = (TextView) findViewById(R.id.tvBtnRight);
        tvBtnLeft.setText(buttonLeftText);
        tvBtnRight.setText(buttonRightText);
        tvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doLeft();
            }
        });
        tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doRight();
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    //提示内容标红
    public void tvMessagecoloe() {
        tvMessage.setTextColor(Color.parseColor("#ff4b4b"));
    }
}
