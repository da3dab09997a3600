/*
 * Draws one line of text that animates between an expanded and a collapsed state inside a view.
 * Callers set bounds, gravity, colors, sizes, typefaces and text. recalculate then lays the text
 * out for both states, turns each gravity into an x position and baseline, and stores them.
 * setExpansionFraction moves a fraction between 0 and 1, and calculateOffsets interpolates
 * position, size, color and shadow from it and posts an invalidate so the owning view calls draw.
 * The text is laid out at a fixed size and scaled on the canvas; below API 18 a pre-drawn bitmap
 * is scaled instead.
 */
package unnamed;

import android.support.design.widget.MathUtils;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.text.TextDirectionHeuristicCompat;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;

public final class CollapsingTextHelper {

    // Below API 18 scaled text is drawn from a bitmap texture
    private static final boolean USE_TEXT_BITMAP = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;

    private static final Paint NO_PAINT = null;

    private final View view;

    /**
     * Set from the first strong character of displayedText, falling back to the view's layout
     * direction. recalculate uses it to resolve start and end gravity.
     */
    private boolean isRtl;

    private final Rect expandedBounds;
    private final Rect collapsedBounds;
    private final RectF currentBounds;

    public int expandedTextColor;
    private int collapsedTextColor;

    /**
     * Pixel sizes handed to the text paint; the text appearance setters overwrite them only when
     * the style defines a size.
     */
    public float expandedTextSize = 15;
    public float collapsedTextSize = 15;

    public int expandedGravity = Gravity.CENTER_VERTICAL;
    public int collapsedGravity = Gravity.CENTER_VERTICAL;

    /**
     * Kept within 0..1 by setExpansionFraction. At 0 positions are the expanded ones, and at 1 the
     * collapsed ones.
     */
    public float expandedFraction;

    /**
     * the current scale of the collapsed text relative to the expanded state.
     */
    private float scale;
    /**
     * The current text size
     */
    private float currentTextSize;

    public CharSequence text;
    /**
     * The text after ellipsizing to the available width. It is null before the first layout and
     * after setText, which makes calculateTextParams ellipsize again.
     */
    private CharSequence displayedText;
    /**
     * Built only below API 18 while scale differs from 1, and recycled by clearTextBitmap whenever
     * the text or layout changes.
     */
    private Bitmap textBitmap;
    private Paint bitmapPaint;

    /**
     * Left edge and baseline for each state, computed by recalculate; the current pair is
     * interpolated between them.
     */
    private float expandedTextX, expandedTextY;
    private float collapsedTextX, collapsedTextY;
    private float currentTextX, currentTextY;

    private float expandedShadowRadius, expandedShadowDx, expandedShadowDy;
    private int expandedShadowColor;

    private float collapsedShadowRadius, collapsedShadowDx, collapsedShadowDy;
    private int collapsedShadowColor;

    private Typeface currentTypeface;
    public Typeface expandedTypeface;
    public Typeface collapsedTypeface;

    /**
     * True when the sizes of the bounds have changed
     */
    private boolean boundsChanged;
    /**
     * True only while both rects have positive width and height; draw draws nothing otherwise.
     */
    private boolean boundsValid;

    private final TextPaint textPaint;
    /**
     * Paint metrics captured when the bitmap was drawn; draw multiplies them by scale to place the
     * bitmap.
     */
    private float textBitmapAscent;
    private float textBitmapDescent;
    private boolean useTextBitmap;

    /**
     * A null interpolator means linear timing in interpolate.
     */
    private Interpolator textSizeInterpolator;
    public Interpolator positionInterpolator;

    public CollapsingTextHelper(View view) {
        this.view = view;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

        collapsedBounds = new Rect();
        expandedBounds = new Rect();
        currentBounds = new RectF();
    }

    /**
     * Takes effect through recalculate, which ends with calculateOffsets.
     */
    public void setTextSizeInterpolator(Interpolator interpolator) {
        textSizeInterpolator = interpolator;
        recalculate();
    }

    /**
     * Unchanged values skip the full recalculate.
     */
    public void setExpandedTextColor(int textColor) {
        if (expandedTextColor != textColor) {
            expandedTextColor = textColor;
            recalculate();
        }
    }

    public void setCollapsedTextColor(int textColor) {
        if (collapsedTextColor != textColor) {
            collapsedTextColor = textColor;
            recalculate();
        }
    }

    /**
     * Does not recalculate by itself. boundsChanged makes the next calculateTextParams with a
     * positive available width ellipsize again.
     */
    public void setExpandedBounds(int left, int top, int right, int bottom) {
        if (!rectEquals(expandedBounds, left, top, right, bottom)) {
            expandedBounds.set(left, top, right, bottom);
            boundsChanged = true;
            calculateBoundsValid();
        }
    }

    public void setCollapsedBounds(int left, int top, int right, int bottom) {
        if (!rectEquals(collapsedBounds, left, top, right, bottom)) {
            collapsedBounds.set(left, top, right, bottom);
            boundsChanged = true;
            calculateBoundsValid();
        }
    }

    private void calculateBoundsValid() {

        this.boundsValid = collapsedBounds.width() > 0 && collapsedBounds.height() > 0
                && expandedBounds.width() > 0 && expandedBounds.height() > 0;
    }

    public void setCollapsedTextGravity(int gravity) {
        if (collapsedGravity != gravity) {
            collapsedGravity = gravity;
            recalculate();
        }
    }

    public void setExpandedTextGravity(int gravity) {
        if (expandedGravity != gravity) {
            expandedGravity = gravity;
            recalculate();
        }
    }

    /**
     * Color and size keep their old values when the style lacks them, but the shadow color,
     * offsets and radius fall back to 0. The typeface is read only on API 16 and above, and it
     * becomes null when the style sets no fontFamily.
     */
    public void setExpandedTextAppearance(int textAppearance) {
        TypedArray a = view.getContext().obtainStyledAttributes(textAppearance, R.styleable.TextAppearance);
        if (a.hasValue(R.styleable.TextAppearance_android_textColor)) {
            expandedTextColor = a.getColor(R.styleable.TextAppearance_android_textColor, expandedTextColor);
        }
        if (a.hasValue(R.styleable.TextAppearance_android_textSize)) {
            expandedTextSize = a.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, (int) expandedTextSize);
        }
        expandedShadowColor = a.getInt(R.styleable.TextAppearance_android_shadowColor, 0);
        expandedShadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        expandedShadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        expandedShadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        a.recycle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            expandedTypeface = loadTypeface(textAppearance);
        }

        recalculate();
    }

    public void setCollapsedTextAppearance(int textAppearance) {
        TypedArray a = view.getContext().obtainStyledAttributes(textAppearance, R.styleable.TextAppearance);
        if (a.hasValue(R.styleable.TextAppearance_android_textColor)) {
            collapsedTextColor = a.getColor(R.styleable.TextAppearance_android_textColor, collapsedTextColor);
        }
        if (a.hasValue(R.styleable.TextAppearance_android_textSize)) {
            collapsedTextSize = a.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, (int) collapsedTextSize);
        }
        collapsedShadowColor = a.getInt(R.styleable.TextAppearance_android_shadowColor, 0);
        collapsedShadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        collapsedShadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        collapsedShadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        a.recycle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            collapsedTypeface = loadTypeface(textAppearance);
        }

        recalculate();
    }

    /**
     * Returns a normal-style typeface for the style's fontFamily, or null when none is set. The
     * TypedArray is recycled in finally on both paths.
     */
    private Typeface loadTypeface(int textAppearanceResId) {

        TypedArray a = view.getContext().obtainStyledAttributes(textAppearanceResId,
                new int[]{android.R.attr.fontFamily});

        try {
            final String family = a.getString(0);
            if (family != null) {
                return Typeface.create(family, Typeface.NORMAL);
            }
        } finally {
            a.recycle();
        }

        return null;
    }

    public void setTypeface(Typeface typeface) {
        collapsedTypeface = typeface;
        expandedTypeface = typeface;
        recalculate();
    }


    /**
     * Falls back to Typeface.DEFAULT until calculateTextParams picks a typeface, or when the
     * chosen one is null.
     */
    public Typeface getCurrentTypeface() {
        if (this.currentTypeface != null) {
            return this.currentTypeface;
        }

        return Typeface.DEFAULT;
    }

    /**
     * Out-of-range input is clamped, so 1.4 becomes 1 and -0.2 becomes 0. A fraction equal to the
     * current one does no work.
     */
    public void setExpansionFraction(float fraction) {
        if (fraction < 0f) {
            fraction = 0f;
        } else if (fraction > 1f) {
            fraction = 1f;
        }

        if (fraction != expandedFraction) {
            this.expandedFraction = fraction;
            updateCurrentOffsets();
        }
    }

    private void updateCurrentOffsets() {
        calculateOffsets(expandedFraction);
    }

    /**
     * Positions run from the expanded values at 0 to the collapsed values at 1. The size handed to
     * prepareTextBitmap, the color and the shadow run from the collapsed values at 0 to the
     * expanded values at 1.
     */
    private void calculateOffsets(float fraction) {
        currentBounds.left = interpolate(expandedBounds.left, collapsedBounds.left,
                fraction, positionInterpolator);
        currentBounds.top = interpolate(expandedTextY, collapsedTextY,
                fraction, positionInterpolator);
        currentBounds.right = interpolate(expandedBounds.right, collapsedBounds.right,
                fraction, positionInterpolator);
        currentBounds.bottom = interpolate(expandedBounds.bottom, collapsedBounds.bottom,
                fraction, positionInterpolator);

        currentTextX = interpolate(expandedTextX, collapsedTextX, fraction, positionInterpolator);
        currentTextY = interpolate(expandedTextY, collapsedTextY, fraction, positionInterpolator);

        // With collapsed 15, expanded 30, linear timing and fraction 0.5, the size is 22.5;
        // calculateTextParams turns this into scale 22.5 / 15 = 1.5.
        prepareTextBitmap(interpolate(collapsedTextSize, expandedTextSize,
                fraction, textSizeInterpolator));

        if (expandedTextColor != collapsedTextColor) {
            // If the collapsed and expanded text colors are different, blend them based on the
            // fraction
            textPaint.setColor(blendColors(collapsedTextColor, expandedTextColor, fraction));
        } else {
            textPaint.setColor(expandedTextColor);
        }

        // The shadow always uses linear timing, whatever interpolators are set.
        textPaint.setShadowLayer(
                interpolate(collapsedShadowRadius, expandedShadowRadius, fraction, null),
                interpolate(collapsedShadowDx, expandedShadowDx, fraction, null),
                interpolate(collapsedShadowDy, expandedShadowDy, fraction, null),
                blendColors(collapsedShadowColor, expandedShadowColor, fraction));

        ViewCompat.postInvalidateOnAnimation(view);
    }

    public void draw(Canvas canvas) {
        // The save count lets restoreToCount undo the canvas scale on every path, including when
        // nothing is drawn.
        final int saveCount = canvas.save();

        if (displayedText != null && boundsValid) {
            float x = currentTextX;
            float y = currentTextY;

            final boolean drawTexture = useTextBitmap && textBitmap != null;
            final float ascent, descent;
            if (drawTexture) {
                ascent = textBitmapAscent * scale;
                descent = textBitmapDescent * scale;
            } else {
                ascent = textPaint.ascent();
                descent = textPaint.descent();
            }

            // The bitmap is drawn from its top-left corner, so the baseline is moved up by the
            // negative ascent to reach the top of the text.
            if (drawTexture) {
                y += ascent;
            }

            // Scaling around (x, y) keeps that point fixed while the text grows or shrinks from
            // it.
            if (scale != 1f) {
                canvas.scale(scale, scale, x, y);
            }

            if (drawTexture) {
                canvas.drawBitmap(textBitmap, x, y, bitmapPaint);
            } else {
                canvas.drawText(displayedText, 0, displayedText.length(), x, y, textPaint);
            }
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * The parameter shadows the field of the same name. It is the interpolated size for the
     * current fraction, not the collapsed size.
     */
    private void prepareTextBitmap(float collapsedTextSize) {
        // Calculate values for the linear text pass
        calculateTextParams(collapsedTextSize);

        // The bitmap path is used only below API 18, and only while the text is actually scaled.
        useTextBitmap = USE_TEXT_BITMAP && scale != 1f;

        if (useTextBitmap) {

            if (textBitmap == null && !expandedBounds.isEmpty() &&
                    !TextUtils.isEmpty(displayedText)) {
                // Draw the text into a bitmap texture at fraction 0
                calculateOffsets(0f);
                textBitmapAscent = textPaint.ascent();
                textBitmapDescent = textPaint.descent();

                final int w = Math.round(textPaint.measureText(displayedText, 0, displayedText.length()));
                // With ascent -12 and descent 4 the bitmap is 16 high, and the baseline is drawn
                // at 16 - 4 = 12.
                final int h = Math.round(textBitmapDescent - textBitmapAscent);

                // Text that measures zero in either direction gets no bitmap, and draw falls back
                // to drawText.
                if (w > 0 && h > 0) {
                    textBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas textBitmapCanvas = new Canvas(textBitmap);
                    textBitmapCanvas.drawText(displayedText, 0, displayedText.length(),
                            0, h - textPaint.descent(), textPaint);

                    if (bitmapPaint == null) {
                        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    }
                }
            }
        }

        ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * Chooses size, typeface and scale for the given size, then ellipsizes the text. Sizes other
     * than the expanded one are laid out at the collapsed size and reach the requested size
     * through scale. A null text returns early and leaves displayedText as it was.
     */
    private void calculateTextParams(float collapsedTextSize) {
        // First, lets work out the expected size of the text
        final float targetTextSize;
        final float availableWidth;

        if (text == null) {
            return;
        }

        boolean updateTexture = false;
        if (isApproximatelyEqual(collapsedTextSize, expandedTextSize)) {
            // In this branch the ellipsis width comes from collapsedBounds; the other branch uses
            // expandedBounds.
            availableWidth = collapsedBounds.width();
            targetTextSize = expandedTextSize;
            scale = 1f;

            if (currentTypeface != expandedTypeface) {
                currentTypeface = expandedTypeface;
                updateTexture = true;
            }
        } else {
            availableWidth = expandedBounds.width();
            targetTextSize = this.collapsedTextSize;

            if (currentTypeface != collapsedTypeface) {
                currentTypeface = collapsedTypeface;
                updateTexture = true;
            }

            if (isApproximatelyEqual(collapsedTextSize, this.collapsedTextSize)) {
                // If we're close enough to the collapsedTextSize, just treat it as exact
                scale = 1f;
            } else {
                // A requested size of 20 with a collapsed size of 15 gives scale 1.333.
                scale = collapsedTextSize / this.collapsedTextSize;
            }
        }

        // With no width, the size and boundsChanged stay as they were, so a later call with real
        // bounds still lays the text out again.
        if (availableWidth > 0) {
            updateTexture = currentTextSize != targetTextSize || boundsChanged || updateTexture;
            currentTextSize = targetTextSize;
            boundsChanged = false;
        }

        // The paint is reset and the text re-ellipsized only for the first layout, or after a
        // size, bounds or typeface change.
        if (displayedText == null || updateTexture) {
            textPaint.setTextSize(currentTextSize);
            textPaint.setTypeface(currentTypeface);
            // Use linear text scaling if we're scaling the canvas
            textPaint.setLinearText(scale != 1f);

            // If we don't currently have text to draw, or the text size has changed, ellipsize...
            final CharSequence title = TextUtils.ellipsize(text, textPaint,
                    availableWidth, TextUtils.TruncateAt.END);

            // isRtl is recomputed only when the ellipsized text actually changes.
            if (!TextUtils.equals(title, displayedText)) {
                displayedText = title;
                isRtl = calculateIsRtl(displayedText);
            }
        }
    }

    /**
     * The view's layout direction only decides the result when the text has no strongly
     * directional character.
     */
    private boolean calculateIsRtl(CharSequence text) {
        final boolean defaultIsRtl = ViewCompat
                .getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        final TextDirectionHeuristicCompat directionHeuristic = defaultIsRtl
                ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL
                : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        return directionHeuristic.isRtl(text, 0, text.length());
    }

    public void recalculate() {
        // With a zero-size view the old positions and bitmap are kept until a later call.
        if (view.getHeight() <= 0 || view.getWidth() <= 0) {
            // If we've got a zero size, return now
            return;
        }

        // Saved so that prepareTextBitmap can restore the size once both layouts are measured.
        float textSize = currentTextSize;
        // Puts the paint in the expanded-size branch; the collapsed positions below are measured
        // with this paint.
        calculateTextParams(expandedTextSize);

        float currentTextWidth = 0;

        if (displayedText != null) {
            currentTextWidth = textPaint.measureText(displayedText, 0, displayedText.length());
        }

        // Calculate the y-position for the collapsed text
        final int absCollapsingTextGravity =
                GravityCompat.getAbsoluteGravity(collapsedGravity, isRtl ? ViewCompat.LAYOUT_DIRECTION_RTL : ViewCompat.LAYOUT_DIRECTION_LTR);
        switch (absCollapsingTextGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                // The baseline sits below the top by the ascent, so top 10 with ascent -12 gives
                // 22.
                collapsedTextY = collapsedBounds.top - textPaint.ascent();
                break;
            case Gravity.BOTTOM:
                collapsedTextY = collapsedBounds.bottom;
                break;
            default:
                // Centers the ascent-to-descent box. Ascent -12 and descent 4 give height 16, so
                // the baseline is at centerY + 8 - 4 = centerY + 4.
                final float textHeight = textPaint.descent() - textPaint.ascent();
                collapsedTextY = textHeight / 2 - textPaint.descent()
                        + collapsedBounds.centerY();
                break;
        }

        // Calculate the x-position for the collapsed text
        switch (absCollapsingTextGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // The text is measured width centered on the bounds, so centerX 100 and width 40
                // start it at 80.
                collapsedTextX = collapsedBounds.centerX() - currentTextWidth / 2;
                break;
            case Gravity.RIGHT:
                collapsedTextX = collapsedBounds.right - currentTextWidth;
                break;
            // LEFT and any horizontal value not matched above start the text at the left edge.
            default:
                collapsedTextX = collapsedBounds.left;
                break;
        }

        // Switches the paint to the collapsed-size branch with scale 1 before the expanded
        // positions are computed.
        calculateTextParams(collapsedTextSize);

        currentTextWidth = 0;

        if (displayedText != null) {
            currentTextWidth = textPaint.measureText(displayedText, 0, displayedText.length());
        }

        // Calculate the y-position for the expanded text
        final int absExpandedTextGravity =
                GravityCompat.getAbsoluteGravity(expandedGravity, isRtl ? ViewCompat.LAYOUT_DIRECTION_RTL : ViewCompat.LAYOUT_DIRECTION_LTR);
        switch (absExpandedTextGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                expandedTextY = expandedBounds.top - textPaint.ascent();
                break;
            case Gravity.BOTTOM:
                expandedTextY = expandedBounds.bottom;
                break;
            default:
                final float textHeight = textPaint.descent() - textPaint.ascent();
                expandedTextY = textHeight / 2 - textPaint.descent()
                        + expandedBounds.centerY();
                break;
        }

        // Calculate the x-position for the expanded text
        switch (absExpandedTextGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                expandedTextX = expandedBounds.centerX() - currentTextWidth / 2;
                break;
            case Gravity.RIGHT:
                expandedTextX = expandedBounds.right - currentTextWidth;
                break;
            default:
                expandedTextX = expandedBounds.left;
                break;
        }

        // The old bitmap is dropped so that prepareTextBitmap draws a new one for the new layout.
        clearTextBitmap();

        // Now reset the text size back to the original
        prepareTextBitmap(textSize);
        // Reapplies the current fraction, so positions, paint and scale match the new layout.
        updateCurrentOffsets();
    }

    public void setText(CharSequence text) {
        // A null text always passes this check. calculateTextParams then returns early,
        // displayedText stays null, and draw draws nothing.
        if (text == null || !text.equals(this.text)) {
            this.text = text;
            displayedText = null;

            clearTextBitmap();

            recalculate();
        }
    }


    private void clearTextBitmap() {
        if (textBitmap != null) {
            // recycle frees the pixel memory, and nulling the field tells prepareTextBitmap to
            // draw a new bitmap.
            textBitmap.recycle();
            textBitmap = null;
        }
    }

    private static boolean isApproximatelyEqual(float f1, float f2) {
        // Sizes closer than 0.001 count as equal, which keeps interpolation rounding from leaving
        // a scale like 0.99999.
        return Math.abs(f1 - f2) < 0.001f;
    }

    /**
     * Blends each channel linearly and truncates. At ratio 0.5, alpha 255 and 0 give 127.5, which
     * becomes 127.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * The fraction goes through the interpolator before the linear blend, so start 10, end 30 and
     * linear fraction 0.25 give 15.
     */
    private static float interpolate(float startValue, float endValue, float fraction,
                                     Interpolator interpolator) {
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        return MathUtils.lerp(startValue, endValue, fraction);
    }

    private static boolean rectEquals(Rect r, int left, int top, int right, int bottom) {
        return !(r.left != left || r.top != top || r.right != right || r.bottom != bottom);
    }
}
