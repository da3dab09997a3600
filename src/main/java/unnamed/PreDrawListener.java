/*
 * Forwards each pre-draw pass of the view tree to the button background's onPreDrawHook and
 * returns true, so drawing always proceeds.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ButtonBackground buttonBackground;

    public PreDrawListener(ButtonBackground buttonBackground) {
        this.buttonBackground = buttonBackground;
    }

    @Override
    public final boolean onPreDraw() {
        this.buttonBackground.onPreDrawHook();
        return true;
    }
}
