/*
 * Card click listener made through create(); it keeps the adapter and the position given at bind
 * time and passes both to StoreAppAdapter.openApp on every click.
 */
package unnamed;

import android.view.View;

final class StoreItemClickListener implements View.OnClickListener {
    private final StoreAppAdapter adapter;
    private final int position;

    private StoreItemClickListener(StoreAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(StoreAppAdapter adapter, int position) {
        return new StoreItemClickListener(adapter, position);
    }

    @Override
    public final void onClick(View view) {
        StoreAppAdapter.openApp(this.adapter, this.position);
    }
}
