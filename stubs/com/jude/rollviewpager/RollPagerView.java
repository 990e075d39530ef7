// Stand-in for RollViewPager's RollPagerView (the library is served by no registry here): a ViewPager that
// turns to the next page every playDelay ms, wrapping round, with a dot row at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private View hint;
    private int playDelay;
    private OnItemClickListener listener;
    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hint instanceof HintView) ((HintView) hint).setCurrent(position);
            }
        });
    }

    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        removeCallbacks(play);
        postDelayed(play, playDelay);
    }

    /**
     * Ignored here; the library's RollPagerView uses it to set how long a page turn takes.
     */
    public void setAnimationDurtion(int duration) {
    }

    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof StaticPagerAdapter) ((StaticPagerAdapter) adapter).setOnItemClickListener(listener);
        pager.setAdapter(adapter);
        if (hint instanceof HintView) ((HintView) hint).initView(adapter.getCount());
    }

    public void setHintView(HintView hintView) {
        if (hint != null) removeView(hint);
        hint = (View) hintView;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(hint, params);
        if (pager.getAdapter() != null) hintView.initView(pager.getAdapter().getCount());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        if (pager.getAdapter() instanceof StaticPagerAdapter) ((StaticPagerAdapter) pager.getAdapter()).setOnItemClickListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(play);
        super.onDetachedFromWindow();
    }
}
