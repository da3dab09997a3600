package unnamed;

import android.view.View;

/** A view's vertical shift. */
public final class ViewPropertyAnimator {
    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
