/*
 * Binds AppListFragment to a layout and a RecyclerView. onCreate captures the InjectionHelper
 * state and sets preferences. It then registers itself and runs the parent onCreate before
 * restoring that state. The view comes from the parent or is inflated from fragment_n4b_grey.
 * onViewContainerReady wires the list to a HomeAdapter over the shared items.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;

/**
 * {@link AppListFragment} bound to its layout and list view.
 */
public final class DeveloperListFragment extends AppListFragment implements ViewContainer, ActivityInjectable {
    private final InjectionHelper lifecycle = new InjectionHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The captured state is restored only after super.onCreate returns.
        InjectionHelper state = InjectionHelper.capture(lifecycle);
        this.preferences = new AppPreferences(getActivity());

        InjectionHelper.register(this);
        super.onCreate(savedInstanceState);

        InjectionHelper.restore(state);
    }

    private View view;

    @Override
    public final View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return view == null ? null : view.findViewById(id);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        this.view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent supplies no view.
        if (view == null) {
            View parent = inflater.inflate(R.layout.fragment_n4b_grey, container, false);
            view = parent;
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        view = null;
        recyclerView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycle.bind(this);
    }

    @Override
    public final void onViewContainerReady(ViewContainer container) {
        // The adapter wraps the same items list that reloadItems refills.
        recyclerView = (RecyclerView) container.findViewById(R.id.list_requests);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new HomeAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public final void reloadItems() {
        // The parent reload is posted with zero delay rather than run inline. Inside the Runnable,
        // the qualified super call reaches the parent method.
        DelayedRunner.postDelayed("", new Runnable() {
            @Override
            public final void run() {
                DeveloperListFragment.super.reloadItems();
            }
        }, 0L);
    }
}
