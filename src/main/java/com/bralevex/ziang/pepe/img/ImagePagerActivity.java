/*
 * Full-screen image viewer: the image_urls list from the intent fills a ViewPager with one
 * ImageView per page, and a text label shows the 1-based position out of the total. Paging starts
 * at image_index (default 0), and tapping any image closes the screen.
 */
package com.bralevex.ziang.pepe.img;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.utils.Utils;

import java.util.ArrayList;

/**
 * 大图浏览：image_urls从image_index开始，点击关闭
 */
public class ImagePagerActivity extends Activity {
    ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        final TextView indicator = (TextView) findViewById(R.id.image_pager_indicator);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager builds pages on demand here and removes them in destroyItem, so only
                // pages near the current one hold views.
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Utils.BJSloadImg(ImagePagerActivity.this, urls.get(position), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five images shows "3/5".
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        // The label is also set directly because the change listener does not fire when the
        // starting page is already the current one. For example, index 0 with five images shows
        // "1/5" only through the next line.
        pager.setCurrentItem(index);
        indicator.setText((index + 1) + "/" + urls.size());
    }
}
