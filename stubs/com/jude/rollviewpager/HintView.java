// Stand-in for RollViewPager's HintView: the row of page dots.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
