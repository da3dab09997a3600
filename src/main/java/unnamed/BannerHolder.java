/*
 * Keeps the banner row's view pager and its looping circle indicator. StoreAdapter sets the
 * pager's adapter and then attaches the indicator, but only when there are apps.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.view.WrapContentViewPager;
import com.belveren.viewpagerindicator.LoopingCirclePageIndicator;

public final class BannerHolder extends RecyclerView.ViewHolder {

    public BannerHolder(View view) {
        super(view);
        viewPager = (WrapContentViewPager) view.findViewById(R.id.viewpager_banner);
        indicator = (LoopingCirclePageIndicator) view.findViewById(R.id.indicator);
    }

    public WrapContentViewPager viewPager;
    public LoopingCirclePageIndicator indicator;
}
