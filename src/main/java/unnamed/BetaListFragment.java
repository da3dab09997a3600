/*
 * Shows the list of beta apps and reacts to beta prompt outcomes. onCreate loads all apps into
 * items, registers with the EventRouter and refreshes; onResume refreshes again. refreshItems
 * reloads the list in place and notifies the adapter, so a subclass must have assigned adapter
 * before it runs. Each beta callback cancels the dialog if present and flags the host
 * StoreActivity_ as dirty; accepting also records the current time under "lastLaunchTime" and
 * refreshes the list.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.StoreActivity_;

import java.util.Calendar;
import java.util.List;

public class BetaListFragment extends ToolbarFragment implements FirstLaunchListener {

    List<BeApp> items;
    StoreAdapter adapter;
    RecyclerView recyclerView;
    public AppPreferences store;

    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        items = AppPackageUtils.loadAllApps(getAppContext());
        EventRouter.getInstance().register(this);
        refreshItems();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        EventRouter eventRouter = EventRouter.getInstance();
        EventDispatcher.getInstance().unregister(eventRouter);
        eventRouter.unregister(this);

        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onResume() {

        super.onResume();

        refreshItems();
    }

    @Override
    public final String getToolbarTitle() {

        return getString(R.string.app_beta);
    }

    public void refreshItems() {

        // Clears and refills the same list object rather than assigning a new one, so the items
        // reference handed to an adapter stays the one being updated.
        items.clear();
        items.addAll(AppPackageUtils.loadAllApps(getAppContext()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onBetaAccepted() {

        // Current wall-clock time in milliseconds since the epoch, stored as a long preference.
        long time = Calendar.getInstance().getTime().getTime();
        AppPreferences.PreferencesEditor preferencesEditor = store.edit().longField("lastLaunchTime").put(time);
        preferencesEditor.apply();

        if (dialog != null)
            dialog.cancel();
        refreshItems();
        ((StoreActivity_) getActivity()).dirty = true;
    }

    @Override
    public final void onBetaDismissed() {

        if (dialog != null)
            dialog.cancel();
        ((StoreActivity_) getActivity()).dirty = true;
    }

    @Override
    public final void onBetaLater() {

        if (dialog != null)
            dialog.cancel();
        ((StoreActivity_) getActivity()).dirty = true;
    }

    @Override
    public final void onBetaCancelled() {

        if (dialog != null)
            dialog.cancel();
        ((StoreActivity_) getActivity()).dirty = true;
    }

    @Override
    public final void onBetaIgnored() {

        if (dialog != null)
            dialog.cancel();
        ((StoreActivity_) getActivity()).dirty = true;
    }

    @Override
    public final void onBetaShown() {

        ((StoreActivity_) getActivity()).dirty = true;
    }
}
