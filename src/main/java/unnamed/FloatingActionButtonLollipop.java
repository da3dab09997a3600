/*
 * Styles a floating action button on API 21 and up using the platform's own elevation, ripple and
 * state-list animation instead of a drawn shadow. updateBackground builds the tinted shape,
 * optional border and ripple, which setRippleColor and applyInset later act on, so it must run
 * before them. updateTranslationZ and setElevation change the view's real elevation and refresh
 * padding only while the shadow delegate has padding enabled. getPadding derives that padding from
 * elevation plus border width, and applyInset turns it into an inset around the ripple.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Floating action button implementation for API 21 and above.
 */
@TargetApi(21)
public final class FloatingActionButtonLollipop extends FloatingActionButtonImpl {
    /**
     * Holds the inset wrapper last set as background; it is replaced on each applyInset call while
     * padding is enabled.
     */
    private InsetDrawable insetDrawable;
    private final Interpolator interpolator;

    /**
     * In edit mode the interpolator stays null, so applyInterpolator passes null to each animator,
     * which then runs with linear timing.
     */
    public FloatingActionButtonLollipop(VisibilityAwareImageButton view, ShadowDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
        // no interpolator in edit mode
        interpolator = view.isInEditMode() ? null :
                AnimationUtils.loadInterpolator(this.view.getContext(), android.R.interpolator.fast_out_slow_in);
    }

    @Override
    public float getElevation() {
        return view.getElevation();
    }

    @Override
    void updateTranslationZ(float translationZ) {
        // StateListAnimator runs the animator of the first state set that matches, so the pressed
        // and focused entries must come before the plain enabled entry or they would never be
        // chosen.
        final StateListAnimator stateListAnimator = new StateListAnimator();

        // Animate translationZ to our value when pressed or focused
        stateListAnimator.addState(PRESSED_ENABLED_STATE_SET,
                applyInterpolator(ObjectAnimator.ofFloat(view, "translationZ", translationZ)));
        stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET,
                applyInterpolator(ObjectAnimator.ofFloat(view, "translationZ", translationZ)));

        // Animate translationZ to 0 in the enabled state
        stateListAnimator.addState(ENABLED_STATE_SET,
                applyInterpolator(ObjectAnimator.ofFloat(view, "translationZ", 0f)));

        view.setStateListAnimator(stateListAnimator);

        // A new translationZ changes how much room the shadow needs, so padding is recomputed, but
        // only when the delegate reserves space for it.
        if (shadowViewDelegate.isPaddingEnabled()) {
            updatePadding();
        }
    }

    @Override
    void updateBackground(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode,
            int rippleColor, int borderWidth) {
        // Tint the shape drawable and layer the border under it if we have a border width
        shapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(shapeDrawable, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode);
        }

        final Drawable rippleContent;
        // The border comes first in the layer drawable, so it is drawn beneath the shape.
        if (borderWidth > 0) {
            borderDrawable = createBorder(borderWidth, backgroundTint);
            rippleContent = new LayerDrawable(new Drawable[]{
                    borderDrawable,
                    shapeDrawable
            });
        } else {
            borderDrawable = null;
            rippleContent = shapeDrawable;
        }

        // The ripple has no mask; it serves both as the content drawable and as the view
        // background.
        rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), rippleContent, null);
        contentDrawable = rippleDrawable;
        shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
    }

    @Override
    void setRippleColor(int rippleColor) {
        // rippleDrawable is only a RippleDrawable after updateBackground has run; until then the
        // superclass handles the colour.
        if (rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable) rippleDrawable).setColor(ColorStateList.valueOf(rippleColor));
        } else {
            super.setRippleColor(rippleColor);
        }
    }

    /**
     * Left empty because the platform draws the shadow from the view's elevation, matching
     * usesCompatShadow returning false.
     */
    @Override
    void onCompatShadowChanged() {
    }

    @Override
    void onStateChanged(int[] states) {
    }

    @Override
    void refreshShadow() {
        updatePadding();
    }

    @Override
    public void setElevation(float elevation) {
        view.setElevation(elevation);
        if (shadowViewDelegate.isPaddingEnabled()) {
            updatePadding();
        }
    }

    @Override
    boolean usesCompatShadow() {
        return false;
    }

    private Animator applyInterpolator(Animator animator) {
        animator.setInterpolator(interpolator);
        return animator;
    }

    @Override
    ShadowImpl createShadowImpl() {
        return new LollipopShadowImpl();
    }

    @Override
    void getPadding(Rect rect) {
        if (shadowViewDelegate.isPaddingEnabled()) {
            final float radius = shadowViewDelegate.getRadius();
            // The border width is added to elevation so the reserved room covers the border too;
            // results are rounded up, so a computed 10.2 becomes 11, and the same value is used on
            // both sides of each axis.
            final float elevation = view.getElevation() + borderWidth;
            final int hPadding = (int) Math.ceil(ShadowDrawable.calculateHorizontalPadding(elevation, radius, false));
            final int vPadding = (int) Math.ceil(ShadowDrawable.calculateVerticalPadding(elevation, radius, false));
            rect.set(hPadding, vPadding, hPadding, vPadding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    void applyInset(Rect inset) {
        if (shadowViewDelegate.isPaddingEnabled()) {
            // A fresh wrapper is built around the current ripple on each call, so repeated insets
            // replace each other rather than nesting.
            insetDrawable = new InsetDrawable(rippleDrawable, inset.left, inset.top, inset.right, inset.bottom);
            shadowViewDelegate.setBackgroundDrawable(insetDrawable);
        } else {
            shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
        }
    }
}
