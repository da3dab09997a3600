/*
 * Draws an indeterminate circular spinner. A translucent disc grows from the center, then its
 * middle is cleared to leave a ring, and a spinning arc keeps growing and shrinking. onDraw
 * advances each phase by a fixed step and calls invalidate, so every frame schedules the next. The
 * offscreen mask and arc bitmaps come from onSizeChanged. Colors arrive through the
 * setBackgroundColor override, which initFromAttributes calls.
 */
package com.github.pridedor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import unnamed.DisplayUtils;

public class ProgressBarCircularIndeterminate extends CustomView
{
    private Paint     circlePaint;
    private Paint     clearPaint;
    private Paint     arcPaint;
    private Paint     bitmapPaint;
    private Bitmap    maskBitmap;
    private Canvas    maskCanvas;
    private Bitmap    arcBitmap;
    private Canvas    arcCanvas;
    private int       indicatorColor;
    /**
     * Counts frames since the cleared hole reached a stroke short of the edge; any nonzero value
     * switches on the arc.
     */
    private int       ticks          = 0;
    /**
     * Grows one pixel per frame up to half the width, ending the disc phase.
     */
    private float     revealRadius   = 0;
    private float     clearRadius    = 0;
    private boolean   maskComplete   = false;
    private int       arcSweep       = 1;
    /**
     * arcStart and arcSweep are in degrees; lastArcStart marks where the current grow-and-shrink
     * cycle began.
     */
    private int       arcStart       = 0;
    private float     rotation; // degrees
    private int       lastArcStart   = 0;
    private int       strokeWidth;

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        indicatorColor = Color.parseColor("#1E88E5");
        initFromAttributes(attrs);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        indicatorColor = Color.parseColor("#1E88E5");
        initFromAttributes(attrs);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        indicatorColor = Color.parseColor("#1E88E5");
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs)
    {
        setMinimumHeight(DisplayUtils.dpToPx(32.0f, getResources()));
        setMinimumWidth(DisplayUtils.dpToPx(32.0f, getResources()));

        // A resource reference is resolved to its color. Otherwise an inline value is tried, and
        // -1 from either lookup means absent and falls back to the default color.
        int background = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);

        if (background != -1)
        {
            background = getResources().getColor(background);
        } else
        {
            background = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
            if (background == -1)
                background = Color.parseColor("#1E88E5");
        }
        // Goes through the override below, which keeps the view itself transparent and stores the
        // color in indicatorColor.
        setBackgroundColor(background);
        setMinimumHeight(DisplayUtils.dpToPx(32.0f, getResources()));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // indicatorColor already holds the resolved background here. The RGB is kept with alpha
        // forced to 0x80, e.g. 0xFF112233 becomes 0x80112233.
        circlePaint.setColor(Color.argb(0x80, (indicatorColor >> 16) & 0xFF, (indicatorColor >> 8) & 0xFF, indicatorColor & 0xFF));

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0x00000000);
        // CLEAR mode writes fully transparent pixels, carving holes in the mask and arc bitmaps.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(indicatorColor);

        bitmapPaint = new Paint();

        strokeWidth = DisplayUtils.dpToPx(4.0f, getResources());
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // The view background stays transparent and the color becomes indicatorColor; when
        // enabled, enabledColor keeps it for setEnabled(true) to restore.
        super.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (isEnabled()) enabledColor = color;
        this.indicatorColor = color;
        // The paints exist once initFromAttributes has made them.
        if (arcPaint != null) {
            circlePaint.setColor(Color.argb(0x80, (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF));
            arcPaint.setColor(color);
        }
    }

    @Override
    protected void onSizeChanged
            (int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recreated at every size change so both offscreen layers match the view.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        arcBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        arcCanvas = new Canvas(arcBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float radius;

        if (!maskComplete)
        {
            // Disc phase: the radius grows one pixel per frame, so a 64-pixel-wide view fills in
            // 32 frames.
            if (revealRadius < getWidth() / 2)
            {
                radius = revealRadius + 1;
                revealRadius = Math.min(radius, getWidth() / 2.0F);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, revealRadius, circlePaint);
            } else
            {
                // Ring phase redraws the mask each frame as a full disc with a CLEAR circle on top
                // that widens one pixel per frame.
                maskBitmap.eraseColor(0x00000000);
                maskCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, circlePaint);
                radius = getWidth() / 2.0F;
                // For the first 50 ticks the hole stops strokeWidth short of the edge, leaving a
                // ring. Afterward it widens to the full radius and maskComplete ends the phase.
                if (ticks < 50)
                    radius -= strokeWidth;
                clearRadius = Math.min(clearRadius + 1, radius);
                maskCanvas.drawCircle(getWidth() / 2, getHeight() / 2, clearRadius, clearPaint);
                canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
                // E.g. with width 64 and strokeWidth 8, ticks starts counting once clearRadius
                // reaches 24.
                if (clearRadius >= (getWidth() / 2) - strokeWidth)
                    ++ticks;
                if (clearRadius >= getWidth() / 2)
                    maskComplete = true;
            }
        }

        if (ticks > 0)
        {
            // The sweep grows from 1 by 6 per frame until it passes 290. Then the start moves 6
            // per frame while the sweep shrinks by 6. After the start has moved 294 degrees the
            // sweep is back to 1, and a new cycle begins from there.
            if (arcStart == lastArcStart)
                arcSweep += 6;
            if (arcSweep >= 290 || arcStart > lastArcStart)
            {
                arcStart += 6;
                arcSweep -= 6;
            }
            if (arcStart > lastArcStart + 290)
            {
                lastArcStart = arcStart;
                arcStart = lastArcStart;
                arcSweep = 1;
            }
            // The whole arc also spins 4 degrees per frame about the center, on top of its start
            // offset.
            rotation += 4;
            canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
            arcBitmap.eraseColor(0x000000);
            arcCanvas.drawArc(new RectF(0, 0, getWidth(), getHeight()), arcStart, arcSweep, true, arcPaint);
            // Clearing the center leaves an arc band 4 dp thick, the same size as strokeWidth.
            arcCanvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - DisplayUtils.dpToPx(4.0f, getResources()), clearPaint);
            canvas.drawBitmap(arcBitmap, 0, 0, bitmapPaint);
        }
        // Requesting a redraw from inside onDraw keeps the animation running, one step per frame.
        invalidate();
    }
}
