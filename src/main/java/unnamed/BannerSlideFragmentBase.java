/*
 * Holds the banner image view, the image source and app id that BannerSlideFragment fills and
 * uses.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

public class BannerSlideFragmentBase extends Fragment {

    private static final String TAG = BannerSlideFragment.class.getSimpleName();

    ImageView image_banner;
    String imageSource;
    long appId;
}
