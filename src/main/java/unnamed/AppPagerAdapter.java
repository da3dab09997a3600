/*
 * Feeds a pager with banner slide fragments built from a list of BeApp entries, reporting a
 * practically endless page count so swiping can wrap around the list.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

final class AppPagerAdapter extends FragmentStatePagerAdapter implements PagerAdapterSource {
    private List<BeApp> items;

    AppPagerAdapter(FragmentManager fm, List<BeApp> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Integer.MAX_VALUE lets the pager keep scrolling; getRealCount gives the actual number of
        // apps.
        return Integer.MAX_VALUE;
    }

    @Override
    public final int getRealCount() {
        return this.items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Wraps the virtual position onto the list: with 3 apps, position 7 maps to index 1. The
        // modulo needs a non-empty list.
        int index = position % this.items.size();
        BannerSlideFragment.Builder builder = BannerSlideFragment.newBuilder();
        String imageResources = this.items.get(index).bannerUrl;
        builder.args.putString("imageResources", imageResources);
        long appId = this.items.get(index).id;
        builder.args.putLong("appId", appId);
        BannerSlideFragment fragment = new BannerSlideFragment();
        fragment.setArguments(builder.args);
        return fragment;
    }
}
