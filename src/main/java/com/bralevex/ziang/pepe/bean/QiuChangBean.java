/*
 * Pairs a TextView with two int positions, top and leff, which are 0 until assigned.
 */
package com.bralevex.ziang.pepe.bean;

import android.widget.TextView;

public class QiuChangBean {
    public TextView tv;

    public int top;
    public int leff;
}
