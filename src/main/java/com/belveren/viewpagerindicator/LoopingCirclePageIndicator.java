package com.belveren.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.PagerAdapterSource;

/** The dots of a pager that repeats its pages: one dot per real page. */
public class LoopingCirclePageIndicator extends CirclePageIndicator {
    public LoopingCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getPageCount() {
        return viewPager != null && viewPager.getAdapter() instanceof PagerAdapterSource
                ? ((PagerAdapterSource) viewPager.getAdapter()).getRealCount() : super.getPageCount();
    }

    @Override
    protected int getCurrentDot() {
        int count = getPageCount();
        return count == 0 ? 0 : super.getCurrentDot() % count;
    }
}
