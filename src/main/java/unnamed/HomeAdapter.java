/*
 * Lays out a two-row home list: position 0 is a header and position 1 holds a nested RecyclerView
 * that shows the registered apps in a three-column grid. getItemViewType maps position 0 to type 0
 * and every other position to type 1, and onCreateViewHolder inflates the header or the nested
 * list layout by that type. Binding the list row builds a fresh GridLayoutManager and
 * AppListAdapter over the same items list.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

import java.util.List;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<RegisteredBeApp> items;

    public HomeAdapter(Activity context, List<RegisteredBeApp> dataSet) {


        items = dataSet;
        activity = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder viewHolder;
        View itemView;

        if (i == 0) {

            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_n4b_app, viewGroup, false);
            viewHolder = new HeaderHolder(itemView);
        } else {

            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_n4b_app_list, viewGroup, false);
            viewHolder = new AppListHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header row needs no binding; only the list row is filled.
        if (holder.getItemViewType() != 0) {

            AppListHolder appListHolder = (AppListHolder) holder;

            appListHolder.recyclerView.setHasFixedSize(true);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            appListHolder.recyclerView.setLayoutManager(layoutManager);
            // A new adapter is created on every bind; the items list is passed through, not copied
            // here.
            AppListAdapter adapter = new AppListAdapter(activity, items);
            appListHolder.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final int getItemViewType(int position) {

        int itemViewType;

        if (position == 0)
            itemViewType = 0;
        else
            itemViewType = 1;

        return itemViewType;
    }

    @Override
    public final int getItemCount() {

        // Fixed at two rows regardless of how many apps items holds; an empty list still shows a
        // header and an empty grid.
        return 2;
    }

    final class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView title;

        HeaderHolder(View view) {

            super(view);

            title = (TextView) view.findViewById(R.id.title_n4b);
        }
    }

    final class AppListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        AppListHolder(View view) {

            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_app);
        }
    }
}
