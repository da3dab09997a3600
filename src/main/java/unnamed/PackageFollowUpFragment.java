/*
 * Shows the follow-up requests of one package, named by the "packageName" argument. onCreate reads
 * that argument before the parent onCreate, inside an InjectionHelper capture and restore. The
 * view comes from the parent or is inflated from fragment_n4b_grey. onViewContainerReady loads the
 * package's requests from RequestStore and attaches a FollowUpRequestAdapter over them.
 * newInstance returns an empty FragmentBuilder subclass.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;

public final class PackageFollowUpFragment extends RequestFollowUpFragment implements ViewContainer, ActivityInjectable {
    private final InjectionHelper lifecycle = new InjectionHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        InjectionHelper state = InjectionHelper.capture(lifecycle);
        this.preferences = new AppPreferences(getActivity());

        InjectionHelper.register(this);
        Bundle args = getArguments();
        // With no arguments or no key, packageName keeps its current value, which is null on a new
        // instance.
        if (args != null) {
            if (args.containsKey("packageName")) {
                packageName = args.getString("packageName");
            }
        }
        // packageName must be set before this call, since the parent state depends on it.
        super.onCreate(savedInstanceState);

        InjectionHelper.restore(state);
    }

    private View view;

    @Override
    public final View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because view is cleared there.
        return view == null ? null : view.findViewById(id);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        this.view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent returns no view.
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
        // The list reference is dropped along with the view.
        recyclerView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycle.bind(this);
    }

    /**
     * Use this method to create a {@link PackageFollowUpFragment.Builder}.
     *
     * @return a {@link PackageFollowUpFragment.Builder}
     */
    public static PackageFollowUpFragment.Builder newInstance() {
        return new PackageFollowUpFragment.Builder();
    }

    /**
     * Builder for this fragment.
     */
    public final static class Builder
            extends FragmentBuilder<Builder, RequestFollowUpFragment> {

    }

    @Override
    public final void onViewContainerReady(ViewContainer container) {
        recyclerView = (RecyclerView) container.findViewById(R.id.list_requests);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // The parent onResume clears and refills this same list, so it needs this assignment to
        // have run first.
        requests = RequestStore.getRequests(getActivity(), packageName);
        adapter = new FollowUpRequestAdapter(getActivity(), requests, packageName);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
