// Stand-in for RollViewPager's OnItemClickListener (the library is served by no registry here).
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
