/*
 * Builds the store screen on top of BetaListFragment. onCreate installs its InjectionHelper,
 * creates the AppPreferences store and registers as ActivityInjectable before the superclass loads
 * items; initViews sets up a vertical list and a StoreAdapter over those items. refreshItems is
 * overridden so every refresh, including those from BetaListFragment's onCreate and onResume, goes
 * through DelayedRunner rather than running at once.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;

public final class StoreFragment extends BetaListFragment implements ViewContainer, ActivityInjectable {

    private final InjectionHelper injector = new InjectionHelper();
    private View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        InjectionHelper helper = InjectionHelper.replace(injector);
        // Set before super.onCreate so the preferences are available to BetaListFragment from its
        // creation on.
        store = new AppPreferences(getActivity());
        InjectionHelper.register((ActivityInjectable) this);

        super.onCreate(savedInstanceState);

        InjectionHelper.replace(helper);
    }

    @Override
    public final View findViewById(int id) {

        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_store, container, false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        rootView = null;
        // recyclerView belongs to the destroyed view, so it is dropped with rootView; initViews
        // assigns a new one.
        recyclerView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        injector.notifyViewChanged(this);
    }

    @Override
    public final void initViews(ViewContainer container) {

        recyclerView = (RecyclerView) container.findViewById(R.id.list_beapp);
        Analytics.getInstance().trackScreen("Home Page");

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAppContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new StoreAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void refreshItems() {

        DelayedRunner.runTask("", new Runnable() {

            @Override
            public final void run() {

                // StoreFragment.super targets BetaListFragment's refreshItems; calling
                // this.refreshItems here would schedule again without end.
                StoreFragment.super.refreshItems();
            }
        }, 0L);
    }
}
