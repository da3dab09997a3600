package unnamed;

import android.view.View;

/** Moves a view behind the content for a parallax effect. */
public final class ParallaxCompat {
    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
