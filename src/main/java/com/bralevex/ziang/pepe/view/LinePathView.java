/*
 * Freehand drawing view: touches build a single Path that onDraw strokes with a 4dp anti-aliased
 * paint, and lifting the finger notifies the hosting QiuChangActivity when the view lives in one.
 * All strokes accumulate in that one path until clear() resets it.
 */
package com.bralevex.ziang.pepe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bralevex.ziang.pepe.three.QiuChangActivity;

/**
 * 战术板手绘层：每画完一笔，由球场页把这一笔固定下来
 */
public class LinePathView extends View {
    private Paint mGesturePaint = new Paint();
    private Path mPath = new Path();

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesturePaint.setAntiAlias(true);
        mGesturePaint.setStyle(Paint.Style.STROKE);
        mGesturePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mGesturePaint.setColor(Color.parseColor("#333333"));
    }

    //画笔颜色
    public void setmGesturePaintColor(String color) {
        mGesturePaint.setColor(Color.parseColor(color));
    }

    //清空画板
    public void clear() {
        mPath.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mGesturePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new sub-path without redrawing; only moves extend it and
                // trigger a redraw.
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Any other host context is ignored, so the view still works outside that
                // activity.
                if (getContext() instanceof QiuChangActivity) {
                    ((QiuChangActivity) getContext()).updata();
                }
                break;
        }
        // Returning true for every event, including the down press, keeps the move and up events
        // coming to this view.
        return true;
    }
}
