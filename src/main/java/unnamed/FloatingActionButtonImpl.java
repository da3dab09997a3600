/*
 * Base for per-API floating action button drawing. It holds the view, a shadow delegate and the
 * shape, ripple, border and content drawables, which are set in subclasses. updatePadding asks the
 * subclass for padding, lets it adjust the rect through applyInset, and hands the result to the
 * delegate as shadow padding, reusing one Rect. createBorder sets up a ShadowImpl stroke with four
 * colours from resources plus the given width and tint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.graphics.drawable.DrawableCompat;

/** The background, border, ripple and elevation of a floating button; subclasses per API level. */
public abstract class FloatingActionButtonImpl {
    /**
     * Each set includes state_enabled, so a disabled button matches none of them.
     */
    static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};

    final VisibilityAwareImageButton view;
    final ShadowDelegate shadowViewDelegate;
    /**
     * Reused on every updatePadding call, so no new Rect is allocated each time.
     */
    private final Rect tmpRect = new Rect();
    Drawable shapeDrawable;
    Drawable rippleDrawable;
    Drawable borderDrawable;
    Drawable contentDrawable;
    float borderWidth;

    FloatingActionButtonImpl(VisibilityAwareImageButton view, ShadowDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    public abstract float getElevation();

    public abstract void setElevation(float elevation);

    abstract void updateTranslationZ(float translationZ);

    abstract void updateBackground(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode, int rippleColor,
            int borderWidth);

    abstract void onCompatShadowChanged();

    abstract void onStateChanged(int[] states);

    abstract void refreshShadow();

    abstract boolean usesCompatShadow();

    abstract void getPadding(Rect rect);

    abstract void applyInset(Rect inset);

    void setRippleColor(int rippleColor) {
        // Does nothing until rippleDrawable is set; the colour becomes a single-state list that
        // applies in every state.
        if (rippleDrawable != null) {
            DrawableCompat.setTintList(rippleDrawable, ColorStateList.valueOf(rippleColor));
        }
    }

    final void updatePadding() {
        // getPadding fills the rect before applyInset may change it, and the delegate receives the
        // final values.
        getPadding(tmpRect);
        applyInset(tmpRect);
        shadowViewDelegate.setShadowPadding(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom);
    }

    ShadowImpl createShadowImpl() {
        // Subclasses can override this to supply their own ShadowImpl, which createBorder then
        // configures.
        return new ShadowImpl();
    }

    final ShadowImpl createBorder(int borderSize, ColorStateList tint) {
        Resources resources = view.getResources();
        ShadowImpl border = createShadowImpl();
        border.topOuterStrokeColor = resources.getColor(R.color.design_fab_stroke_top_outer_color);
        border.topInnerStrokeColor = resources.getColor(R.color.design_fab_stroke_top_inner_color);
        border.endInnerStrokeColor = resources.getColor(R.color.design_fab_stroke_end_inner_color);
        border.endOuterStrokeColor = resources.getColor(R.color.design_fab_stroke_end_outer_color);
        // The width is stored on the border and also set as the paint's stroke width, so the two
        // agree.
        border.borderWidth = borderSize;
        border.paint.setStrokeWidth(borderSize);
        border.setBorderTint(tint);
        return border;
    }

    static GradientDrawable createShapeDrawable() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // Opaque white fill in an oval shape.
        shape.setColor(0xFFFFFFFF);
        return shape;
    }
}
