/*
 * Base for views that paint a solid background, switching between enabledColor and a fixed
 * disabledColor whenever setEnabled is called. The animating flag tracks whether a view animation
 * is running. enabledColor starts at 0 until a subclass sets it.
 */
package com.github.pridedor.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * For views with background
 */
abstract class CustomView extends RelativeLayout
{
    protected int    enabledColor;
    protected final int    disabledColor = Color.parseColor("#E2E2E2");
    protected       boolean animating    = false;

    public CustomView(Context context)
    {
        super(context);
    }

    public CustomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Subclasses that override setBackgroundColor receive this call too, so the chosen color
        // passes through their handling.
        setBackgroundColor(enabled ? enabledColor : disabledColor);
        invalidate();
    }

    @Override
    protected void onAnimationStart()
    {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected void onAnimationEnd()
    {
        animating = false;
        super.onAnimationEnd();
    }
}
