/*
 * Wraps a drawable, paints a soft shadow around it, then draws the wrapped drawable inside the
 * shadow margin. Shadow sizes are rounded to even values; when the bounds or sizes change, a dirty
 * flag makes the next draw rebuild the corner path, both gradients and the wrapped drawable's
 * bounds. Each draw stamps one quarter-ring corner shape at all four corners, rotated into place,
 * and joins them with straight gradient strips. getPadding reports that margin, plus corner room
 * when addPaddingForCorners is set.
 */
package unnamed;

import android.support.v7.graphics.drawable.DrawableWrapper;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

final class ShadowDrawable extends DrawableWrapper {
    /**
     * Used for the extra padding a rounded corner needs: a radius r adds (1 - cos 45 degrees) * r,
     * about 0.29 r.
     */
    static final double COS_45 = Math.cos(Math.toRadians(45.0d));
    final Paint cornerShadowPaint;
    final Paint edgeShadowPaint;
    float rawMaxShadowSize;
    Path cornerShadowPath;
    /**
     * Even-rounded shadow size; shadowSize is this times 1.5, rounded, and sets the thickness of
     * the corner ring and the edge strips.
     */
    float rawShadowSize;
    float cornerRadius;
    float maxShadowSize;
    float shadowSize;
    boolean addPaddingForCorners = true;
    private boolean printedShadowClipWarning = false;
    /**
     * Set by bounds or size changes; draw rebuilds the cached geometry and shaders only while it
     * is true.
     */
    private boolean dirty = true;
    private final int shadowStartColor;
    private final int shadowMidColor;
    private final int shadowEndColor;
    /**
     * Degrees the shadow is turned about the content centre; the wrapped drawable is drawn after
     * the rotation is undone, so only the shadow turns.
     */
    float rotation;
    final RectF contentBounds = new RectF();

    public ShadowDrawable(Resources resources, Drawable drawable, float radius, float shadowSize, float maxShadowSize) {
        super(drawable);
        this.shadowStartColor = resources.getColor(R.color.design_fab_shadow_start_color);
        this.shadowMidColor = resources.getColor(R.color.design_fab_shadow_mid_color);
        this.shadowEndColor = resources.getColor(R.color.design_fab_shadow_end_color);
        this.cornerShadowPaint = new Paint(5);
        this.cornerShadowPaint.setStyle(Paint.Style.FILL);
        this.cornerRadius = Math.round(radius);
        this.edgeShadowPaint = new Paint(this.cornerShadowPaint);
        this.edgeShadowPaint.setAntiAlias(false);
        setShadowSize(shadowSize, maxShadowSize);
    }

    // Rounds to the nearest integer, then down to an even value.
    private static int toEven(float value) {
        int round = Math.round(value);
        // For example 3.4 rounds to 3 and becomes 2, while 4.6 rounds to 5 and becomes 4;
        // setShadowSize rejects negatives before calling this.
        return round % 2 == 1 ? round - 1 : round;
    }

    @Override
    public final void setAlpha(int alpha) {
        super.setAlpha(alpha);
        this.cornerShadowPaint.setAlpha(alpha);
        this.edgeShadowPaint.setAlpha(alpha);
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        this.dirty = true;
    }

    final void setShadowSize(float shadowSize, float maxShadowSize) {
        if (shadowSize < 0.0f || maxShadowSize < 0.0f) {
            throw new IllegalArgumentException("invalid shadow size");
        }
        float evenShadowSize = (float) toEven(shadowSize);
        float evenMaxShadowSize = (float) toEven(maxShadowSize);
        // A shadow larger than the maximum is clipped to it: sizes 7 and 4 become 6 and 4, then 4
        // and 4.
        if (evenShadowSize > evenMaxShadowSize) {
            if (!this.printedShadowClipWarning) {
                this.printedShadowClipWarning = true;
            }
            evenShadowSize = evenMaxShadowSize;
        }
        // Only a real change updates the fields and invalidates; sizes 5 and 8 give raw 4 and 8,
        // and shadowSize round(6.0) = 6.
        if (this.rawShadowSize != evenShadowSize || this.rawMaxShadowSize != evenMaxShadowSize) {
            this.rawShadowSize = evenShadowSize;
            this.rawMaxShadowSize = evenMaxShadowSize;
            this.shadowSize = (float) Math.round(evenShadowSize * 1.5f);
            this.maxShadowSize = evenMaxShadowSize;
            this.dirty = true;
            invalidateSelf();
        }
    }

    @Override
    public final boolean getPadding(Rect rect) {
        // With maximum 4, radius 10 and corner padding on, vertical is ceil(6 + 2.93) = 9 and
        // horizontal is ceil(4 + 2.93) = 7.
        int verticalPadding = (int) Math.ceil((double) calculateVerticalPadding(this.rawMaxShadowSize, this.cornerRadius, this.addPaddingForCorners));
        int horizontalPadding = (int) Math.ceil((double) calculateHorizontalPadding(this.rawMaxShadowSize, this.cornerRadius, this.addPaddingForCorners));
        rect.set(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        return true;
    }

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (((double) (1.5f * maxShadowSize)) + (1.0d - COS_45) * ((double) cornerRadius));
        }
        return 1.5f * maxShadowSize;
    }

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (((double) maxShadowSize) + (1.0d - COS_45) * ((double) cornerRadius));
        }
        return maxShadowSize;
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.dirty) {
            Rect bounds = getBounds();
            // The content rectangle is inset by the maximum shadow size on the sides and 1.5 times
            // it on top and bottom, the base amounts getPadding also uses.
            float verticalOffset = this.rawMaxShadowSize * 1.5f;
            this.contentBounds.set(((float) bounds.left) + this.rawMaxShadowSize, ((float) bounds.top) + verticalOffset, ((float) bounds.right) - this.rawMaxShadowSize, ((float) bounds.bottom) - verticalOffset);
            getWrappedDrawable().setBounds((int) this.contentBounds.left, (int) this.contentBounds.top, (int) this.contentBounds.right, (int) this.contentBounds.bottom);
            float negativeRadius = -this.cornerRadius;
            // The corner shape is built with the origin at the top-left corner circle's centre:
            // innerBounds is that circle, outerBounds the circle grown by shadowSize.
            RectF innerBounds = new RectF(negativeRadius, negativeRadius, this.cornerRadius, this.cornerRadius);
            RectF outerBounds = new RectF(innerBounds);
            outerBounds.inset(-this.shadowSize, -this.shadowSize);
            if (this.cornerShadowPath == null) {
                this.cornerShadowPath = new Path();
            } else {
                this.cornerShadowPath.reset();
            }
            // The path runs left from the inner to the outer circle, along the outer arc up to the
            // top, back along the inner arc, and closes, giving a quarter ring with an empty inner
            // area.
            this.cornerShadowPath.setFillType(Path.FillType.EVEN_ODD);
            this.cornerShadowPath.moveTo(-this.cornerRadius, 0.0f);
            this.cornerShadowPath.rLineTo(-this.shadowSize, 0.0f);
            this.cornerShadowPath.arcTo(outerBounds, 180.0f, 90.0f, false);
            this.cornerShadowPath.arcTo(innerBounds, 270.0f, -90.0f, false);
            this.cornerShadowPath.close();
            // Outer radius r + shadowSize; radius 10 and shadowSize 6 give 16, so stops fall at 0,
            // 0.625, 0.8125 and 1, and the transparent first stop leaves the corner circle
            // unshaded. The check skips a zero radius, which RadialGradient rejects.
            float shadowRadius = -outerBounds.top;
            if (shadowRadius > 0.0f) {
                float startRatio = this.cornerRadius / shadowRadius;
                float[] stops = new float[]{0.0f, startRatio, startRatio + ((1.0f - startRatio) / 2.0f), 1.0f};
                this.cornerShadowPaint.setShader(new RadialGradient(0.0f, 0.0f, shadowRadius, new int[]{0, this.shadowStartColor, this.shadowMidColor, this.shadowEndColor}, stops, Shader.TileMode.CLAMP));
            }
            // The strip fades from the start colour at the inner circle's edge, y = -r, to the end
            // colour at the outer edge, y = -r - shadowSize.
            this.edgeShadowPaint.setShader(new LinearGradient(0.0f, innerBounds.top, 0.0f, outerBounds.top, new int[]{this.shadowStartColor, this.shadowMidColor, this.shadowEndColor}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP));
            this.edgeShadowPaint.setAntiAlias(false);
            this.dirty = false;
        }
        int saveCount = canvas.save();
        canvas.rotate(this.rotation, this.contentBounds.centerX(), this.contentBounds.centerY());
        float edgeShadowTop = (-this.cornerRadius) - this.shadowSize;
        float radius = this.cornerRadius;
        // Straight strips are drawn only when a side is longer than two radii: width 30 with
        // radius 10 leaves a strip 10 long, width 20 leaves none.
        boolean drawHorizontalEdges = this.contentBounds.width() - (2.0f * radius) > 0.0f;
        boolean drawVerticalEdges = this.contentBounds.height() - (2.0f * radius) > 0.0f;
        // The corner ring shrinks differently per side: the top uses 0.75, left and right 0.5, and
        // the bottom 0 of rawShadowSize. Each scale is r / (size + r), so radius 10 and raw 4 give
        // top 10/13, sides 10/12 and bottom 1.
        float topShadowSize = this.rawShadowSize - (this.rawShadowSize * 0.25f);
        float horizontalShadowSize = this.rawShadowSize - (this.rawShadowSize * 0.5f);
        float bottomShadowSize = this.rawShadowSize - (1.0f * this.rawShadowSize);
        float horizontalScale = radius / (horizontalShadowSize + radius);
        float topScale = radius / (topShadowSize + radius);
        float bottomScale = radius / (radius + bottomShadowSize);
        int saveCount2 = canvas.save();
        canvas.translate(this.contentBounds.left + radius, this.contentBounds.top + radius);
        canvas.scale(horizontalScale, topScale);
        canvas.drawPath(this.cornerShadowPath, this.cornerShadowPaint);
        if (drawHorizontalEdges) {
            // Undoing the x scale lets the top strip run the full straight length while it keeps
            // the vertical squash.
            canvas.scale(1.0f / horizontalScale, 1.0f);
            canvas.drawRect(0.0f, edgeShadowTop, this.contentBounds.width() - (2.0f * radius), -this.cornerRadius, this.edgeShadowPaint);
        }
        canvas.restoreToCount(saveCount2);
        saveCount2 = canvas.save();
        // Bottom-right corner, turned 180 degrees; its strip spans from -r - shadowSize to -r +
        // shadowSize, twice the thickness of the top strip.
        canvas.translate(this.contentBounds.right - radius, this.contentBounds.bottom - radius);
        canvas.scale(horizontalScale, bottomScale);
        canvas.rotate(180.0f);
        canvas.drawPath(this.cornerShadowPath, this.cornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.scale(1.0f / horizontalScale, 1.0f);
            canvas.drawRect(0.0f, edgeShadowTop, this.contentBounds.width() - (2.0f * radius), (-this.cornerRadius) + this.shadowSize, this.edgeShadowPaint);
        }
        canvas.restoreToCount(saveCount2);
        saveCount2 = canvas.save();
        // Bottom-left corner, turned 270 degrees; after the rotation the x axis runs along the
        // side, so undoing bottomScale along it keeps the left strip full length.
        canvas.translate(this.contentBounds.left + radius, this.contentBounds.bottom - radius);
        canvas.scale(horizontalScale, bottomScale);
        canvas.rotate(270.0f);
        canvas.drawPath(this.cornerShadowPath, this.cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1.0f / bottomScale, 1.0f);
            canvas.drawRect(0.0f, edgeShadowTop, this.contentBounds.height() - (2.0f * radius), -this.cornerRadius, this.edgeShadowPaint);
        }
        canvas.restoreToCount(saveCount2);
        saveCount2 = canvas.save();
        canvas.translate(this.contentBounds.right - radius, this.contentBounds.top + radius);
        canvas.scale(horizontalScale, topScale);
        canvas.rotate(90.0f);
        canvas.drawPath(this.cornerShadowPath, this.cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1.0f / topScale, 1.0f);
            canvas.drawRect(0.0f, edgeShadowTop, this.contentBounds.height() - (2.0f * radius), -this.cornerRadius, this.edgeShadowPaint);
        }
        canvas.restoreToCount(saveCount2);
        canvas.restoreToCount(saveCount);
        // Drawn after every restore, so the wrapped drawable is neither rotated nor scaled and
        // sits on top of the shadow inside contentBounds.
        super.draw(canvas);
    }
}
