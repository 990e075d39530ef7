/*
 * Dialog for typing a comment or reply. The constructor fills in the title, input hint and both
 * button labels, and each button forwards to the listener given to setClicklistener, with the
 * right one passing the current input text. setClicklistener must be called before either button
 * is tapped, and closing the dialog is left to the listener.
 */
package com.bralevex.ziang.pepe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.ziang.pepe.R;

/**
 * 写评论、回复的输入框，右边按钮把输入的文字交出去
 */
public class PLAlertView extends Dialog {
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doLeft();

        void doRight(String input);
    }

    public PLAlertView(Context context, String title, String hint, String buttonLeftText, String buttonRightText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pl_alert_view);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        final EditText etInput = (EditText) findViewById(R.id.etInput);
        etInput.setHint(hint);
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
                // The text is read at tap time and passed as it is, possibly empty; the dialog is
                // not dismissed here.
                clickListenerInterface.doRight(etInput.getText().toString());
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
