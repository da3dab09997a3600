package unnamed;

import android.graphics.drawable.Drawable;

/** The floating button as its background logic sees it. */
public interface ShadowDelegate {
    boolean isPaddingEnabled();

    float getRadius();

    void setBackgroundDrawable(Drawable background);

    void setShadowPadding(int left, int top, int right, int bottom);
}
