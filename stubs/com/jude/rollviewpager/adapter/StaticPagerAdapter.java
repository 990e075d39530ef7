// Stand-in for RollViewPager's StaticPagerAdapter: pages from getView; a tap on a page reports its index.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.OnItemClickListener;

public abstract class StaticPagerAdapter extends PagerAdapter {
    OnItemClickListener listener;

    public abstract View getView(ViewGroup container, int position);

    /** set by RollPagerView */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new page comes from getView on every call; the library's StaticPagerAdapter keeps the
        // pages it built and uses them again.
        View view = getView(container, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
