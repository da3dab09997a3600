/*
 * Holds the shared state and common steps for a button's background, border and shadow, and leaves
 * tinting, rotation, elevation and state handling to subclasses. Elevation changes go through
 * setElevation, which forwards only real changes to setElevationInternal. Padding flows from the
 * subclass's getPaddingRect into one reused Rect, then past the onPaddingUpdated hook, then on to
 * the shadow delegate. createBorder builds a ShadowImpl stroke from resource colors, and
 * PreDrawListener calls onPreDrawHook before each draw.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.VisibilityAwareImageButton;
import android.view.ViewTreeObserver;

public abstract class ButtonBackground {
    /**
     * Static state arrays shared by every instance; emptyStates holds no states.
     */
    static final int[] pressedEnabledStates = {16842919, 16842910};
    static final int[] focusedEnabledStates = {16842908, 16842910};
    static final int[] emptyStates = new int[0];
    public final VisibilityAwareImageButton view;
    /**
     * One Rect reused by every updatePadding call, so that method allocates nothing; its values
     * stay valid only until the next call.
     */
    private final Rect tmpRect = new Rect();
    final ShadowDelegate shadowViewDelegate;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    ShadowImpl shadowDrawable;
    Drawable rippleDrawable;
    Drawable shapeDrawable;
    public Drawable background;
    float elevation;
    public float rotation;

    ButtonBackground(VisibilityAwareImageButton view, ShadowDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    public abstract float getElevation();

    public abstract void setBackgroundDrawable(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode, int rippleColor, int borderWidth);

    public abstract void setBackgroundTint(ColorStateList tint);

    public abstract void setBackgroundTintMode(PorterDuff.Mode tintMode);

    public abstract void setRotation(float rotation);

    public abstract void setBorderWidth(int borderWidth);

    public abstract void onElevationsChanged();

    public abstract void onAttachedToWindow();

    public abstract void onDrawableStateChanged();

    public abstract void setStateList(int[] state);

    public abstract void onCompatShadowChanged();

    /**
     * Equal values return early, so repeated calls with the same elevation never reach
     * setElevationInternal. The field is updated before the hook runs, so the subclass can read
     * the new value from it.
     */
    public final void setElevation(float elevation) {
        if (this.elevation != elevation) {
            this.elevation = elevation;
            this.setElevationInternal(elevation);
        }
    }

    abstract void setElevationInternal(float elevation);

    /**
     * getPaddingRect must fill all four sides, because the rect is reused and any side it leaves
     * alone would pass the previous call's value to setShadowPadding.
     */
    public final void updatePadding() {
        Rect tmpRect = this.tmpRect;
        this.getPaddingRect(tmpRect);
        this.onPaddingUpdated(tmpRect);
        this.shadowViewDelegate.setShadowPadding(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom);
    }

    void onPaddingUpdated(Rect tmpRect) {
    }

    abstract void getPaddingRect(Rect objects);

    public boolean isPaddingEnabled() {
        return false;
    }

    /**
     * The stroke width is 1.3333 times the border size, so a border of 3 gives about 4.0. The
     * shader is flagged for rebuild and the drawable invalidated only when the width differs from
     * the ShadowImpl's current value.
     */
    final ShadowImpl createBorder(int borderSize, ColorStateList tint) {
        Resources resources = this.view.getResources();
        ShadowImpl shadowImpl = this.createShadowDrawable();
        int topOuterColor = resources.getColor(R.color.design_fab_stroke_top_outer_color);
        int topInnerColor = resources.getColor(R.color.design_fab_stroke_top_inner_color);
        int endInnerColor = resources.getColor(R.color.design_fab_stroke_end_inner_color);
        int endOuterColor = resources.getColor(R.color.design_fab_stroke_end_outer_color);
        shadowImpl.topOuterStrokeColor = topOuterColor;
        shadowImpl.topInnerStrokeColor = topInnerColor;
        shadowImpl.endInnerStrokeColor = endInnerColor;
        shadowImpl.endOuterStrokeColor = endOuterColor;
        float borderWidth = (float) borderSize;
        if (shadowImpl.borderWidth != borderWidth) {
            shadowImpl.borderWidth = borderWidth;
            shadowImpl.paint.setStrokeWidth(1.3333f * borderWidth);
            shadowImpl.invalidateShader = true;
            shadowImpl.invalidateSelf();
        }
        shadowImpl.setBorderTint(tint);
        return shadowImpl;
    }

    ShadowImpl createShadowDrawable() {
        return new ShadowImpl();
    }

    void onPreDrawHook() {
    }

    /**
     * An oval filled with -1, which has all ARGB bits set and so is opaque white.
     */
    static GradientDrawable createShapeDrawable() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(-1);
        return shape;
    }

    public interface ShadowListener {
    }
}
