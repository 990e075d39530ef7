/*
 * Horizontal scroller that shows or hides two optional edge views as it scrolls: setParam supplies
 * the content view, the edge views and a screen width, and onScrollChanged compares the scroll
 * offset with them.
 */
package com.bralevex.ziang.pepe.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动的栏目条，两侧阴影随滚动位置显示或隐藏
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private View ll_content, leftImage, rightImage;
    private int mScreenWitdh;

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 栏目内容、左右阴影、更多栏目按钮及其布局，后四个可以为null
     */
    public void setParam(Activity activity, int mScreenWitdh, View paramView1, View paramView2, View paramView3, View paramView4, View paramView5) {
        this.mScreenWitdh = mScreenWitdh;
        ll_content = paramView1;
        leftImage = paramView2;
        rightImage = paramView3;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (leftImage != null) {
            // The left view is hidden only when scrolled fully left, at offset 0.
            leftImage.setVisibility(l == 0 ? View.GONE : View.VISIBLE);
        }
        if (rightImage != null && ll_content != null) {
            // The right view hides once the visible end reaches the content end: with content 1200
            // wide and width 1080, an offset of 120 or more hides it.
            rightImage.setVisibility(ll_content.getWidth() <= l + mScreenWitdh ? View.GONE : View.VISIBLE);
        }
    }
}
