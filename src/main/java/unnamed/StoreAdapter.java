/*
 * Builds the store screen as a fixed two-row list over one shared list of apps: a banner row with
 * a paged carousel, and an apps row holding a nested three-column grid. getItemViewType picks the
 * row type, onCreateViewHolder inflates the matching layout, and onBindViewHolder wires a fresh
 * pager or grid adapter to the list.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;

import java.util.List;

public final class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FragmentActivity activity;

    public StoreAdapter(FragmentActivity activity, List<BeApp> items) {
        super();
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_store, parent, false)) : new AppsRecyclerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_available_app, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            // An empty list leaves the banner pager without an adapter and the indicator
            // unattached.
            if (!items.isEmpty()) {
                AppPagerAdapter actualAdapter = new AppPagerAdapter(activity.getSupportFragmentManager(), items);
                bannerHolder.viewPager.setAdapter(actualAdapter);
                bannerHolder.indicator.setViewPager(bannerHolder.viewPager);
            }
        } else {
            AppsRecyclerHolder recyclerHolder = (AppsRecyclerHolder) holder;
            recyclerHolder.recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(activity, 3);
            recyclerHolder.recyclerView.setLayoutManager(mLayoutManager);
            StoreAppAdapter appAdapter = new StoreAppAdapter(activity, items);
            recyclerHolder.recyclerView.setAdapter(appAdapter);
        }
    }

    @Override
    public final int getItemViewType(int position) {
       // Position 0 gives an inner value of 1, which is not 0, so it is type 0 (the banner).
       // Position 1 gives an inner value of 0, so it is type 1 (the apps grid).
       return (position == 0 ? 1 : 0) == 0 ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        // There are always exactly two rows, whatever the size of items.
        return 2;
    }

    private List<BeApp> items;
}
