package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/** A RecyclerView adapter over a fixed array of items. */
public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    private final T[] items;

    public ItemListAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public T getItem(int position) {
        return items[position];
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /** Whether a divider goes below the row at position. */
    public boolean hasFollowingFaq(int position) {
        return false;
    }
}
