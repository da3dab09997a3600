/*
 * Displays store apps as cards in a RecyclerView, each with a name, an icon and an installed
 * badge. A card click goes through StoreItemClickListener back to openApp. openApp logs the click
 * and asks the hosting StoreActivity_ to navigate to a StoreAppFragment for that app's id. The
 * context must be that activity, or the cast in openApp fails.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.StoreActivity_;

import java.util.List;

public final class StoreAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<BeApp> items;
    Context context;

    public StoreAppAdapter(Context context, List<BeApp> items) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_app, parent, false);
        return new AppItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AppItemHolder item = (AppItemHolder) holder;
        item.name.setText(items.get(position).name);

        items.get(position).loadInto(item.icon);

        // The badge shows only when AppUtils reports the app's package as installed; otherwise
        // GONE hides it so it takes no space.
        if (AppUtils.isAppInstalled(context, items.get(position).packageName))
            item.hasAppBadge.setVisibility(View.VISIBLE);
        else item.hasAppBadge.setVisibility(View.GONE);

        // A new listener is set on each bind and carries the position of that bind.
        item.card.setOnClickListener(StoreItemClickListener.create(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Tracks the click and opens the details of the app at the given position
    static void openApp(StoreAppAdapter adapter, int position) {
        EventTracker.track("Store", "onClick", "Click on " + adapter.items.get(position).name);
        ((StoreActivity_) adapter.context).navigateTo(new StoreAppFragment.Builder()
                .appId(adapter.items.get(position).id.longValue()).build());
    }
}
