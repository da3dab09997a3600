/*
 * Fills a RecyclerView with one tappable row per registered app, showing the app's name and icon
 * looked up by package name through AppUtils. Each row's container gets an AppClickListener that
 * carries the package name and this adapter, whose activity field the listener casts to reach
 * navigation.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    private List<RegisteredBeApp> items;

    public AppListAdapter(Activity context, List<RegisteredBeApp> dataSet) {

        items = dataSet;
        activity = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_n4b_app, viewGroup, false);

        return new AppViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        AppViewHolder appViewHolder = (AppViewHolder) holder;

        String packageName = items.get(pos).packageName;

        // A null package name leaves the row unbound: no label, icon or click listener is set.
        if (packageName != null) {

            appViewHolder.label.setText(AppUtils.getAppName(packageName, activity));
            appViewHolder.icon.setImageDrawable(AppUtils.getAppIcon(packageName, activity));

            appViewHolder.container.setOnClickListener(AppClickListener.newInstance(this, packageName));
        }
    }

    /**
     * Each position gets its own view type, equal to its index.
     */
    @Override
    public final int getItemViewType(int position) {

        return position;
    }

    @Override
    public final int getItemCount() {

        return items.size();
    }
}
