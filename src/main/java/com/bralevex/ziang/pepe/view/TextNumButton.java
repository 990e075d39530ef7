/*
 * Plain TextView subclass with a code-only constructor and no added behaviour.
 */
package com.bralevex.ziang.pepe.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 栏目按钮
 */
public class TextNumButton extends TextView {
    public TextNumButton(Context context) {
        super(context);
    }
}
