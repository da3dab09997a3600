/*
 * Wraps the row that hosts a nested RecyclerView; StoreAdapter gives it a three-column grid and a
 * StoreAppAdapter each time the row is bound.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvetec.android.bebound.R;

public final class AppsRecyclerHolder extends RecyclerView.ViewHolder {

    public AppsRecyclerHolder(View view) {
        super(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_app);
            }

    public RecyclerView recyclerView;
}
