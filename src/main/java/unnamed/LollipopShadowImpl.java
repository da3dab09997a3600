package unnamed;

import android.graphics.Outline;

/** The round border on API 21 and above, which also gives the view its outline. */
public class LollipopShadowImpl extends ShadowImpl {
    @Override
    public void getOutline(Outline outline) {
        outline.setOval(getBounds());
    }
}
