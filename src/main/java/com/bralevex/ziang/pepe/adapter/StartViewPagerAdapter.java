/*
 * Supplies a fixed list of prebuilt views as ViewPager pages, adding a page's view to the pager
 * when it is instantiated and removing that same view when it is destroyed.
 */
package com.bralevex.ziang.pepe.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StartViewPagerAdapter extends PagerAdapter {
    private List<View> mViews;
    public StartViewPagerAdapter(List<View> views) {
        // With a null list, mViews stays null and getCount then reports zero pages.
        if (views == null) {
            views = new ArrayList<>();
        } else {
            this.mViews = views;
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(mViews.get(position));
    }

    @Override
    public int getCount() {
        if (mViews != null) {
            return mViews.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(mViews.get(position),0);
        return mViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity comparison finds
        // the page.
        return view==object;
    }
}
