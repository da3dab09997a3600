/*
 * A ViewPager whose height follows its first child view: onMeasure measures that child with
 * unlimited height and forces the pager to exactly that size.
 */
package com.syvetec.android.bebound.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentViewPager extends ViewPager {

    private int childIndex = 0;
    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;
        View child = getChildAt(childIndex);
        if (child != null) {
            // childIndex is never changed here, so if the first child measures 240 px the pager
            // becomes 240 px tall; with no children it is 0 tall.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }

        // the pager takes the child's measured height as its exact height
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }

}
