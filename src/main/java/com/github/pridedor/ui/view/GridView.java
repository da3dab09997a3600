/*
 * A GridView that, when its layout height is WRAP_CONTENT, measures tall enough to hold all its
 * rows instead of scrolling.
 */
package com.github.pridedor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class GridView extends android.widget.GridView
{
    public GridView(Context context)
    {
        super(context);
    }

    public GridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int expandSpec = heightMeasureSpec;

        // Integer.MAX_VALUE >> 2 still fits in the 30 size bits of a MeasureSpec, and AT_MOST lets
        // the grid take its full content height up to that bound.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
