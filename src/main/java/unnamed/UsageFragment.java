/*
 * Lists the user's sent requests, newest first, under a toolbar that hides on scroll. onCreate
 * installs its InjectionHelper and creates the AppPreferences store before ObservableBaseFragment
 * caches the toolbar. initViews loads all requests ordered by sentDate descending, copies them out
 * of the cursor-backed list, builds a RequestAdapter and registers this fragment for scroll
 * callbacks, so settling the list triggers the toolbar animation in ObservableBaseFragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class UsageFragment extends ObservableBaseFragment implements ViewContainer, ActivityInjectable {

    private final InjectionHelper injector = new InjectionHelper();
    private View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        InjectionHelper helper = InjectionHelper.replace(injector);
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
            rootView = inflater.inflate(R.layout.fragment_my_usage, container, false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        rootView = null;
        // recyclerView, inherited from ObservableBaseFragment, is released with the view it
        // belongs to.
        recyclerView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        injector.notifyViewChanged(this);
    }

    @Override
    public final void initViews(ViewContainer container) {

        recyclerView = (ObservableRecyclerView) container.findViewById(R.id.list_requests);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        FragmentActivity activity = getActivity();
        List<AppRequest> requests = new ArrayList<>();

        CursorList<AppRequest> cursorList = RequestLoader.loadRequests(activity, "sentDate DESC");

        // Every row is copied into a plain ArrayList before the CursorList is closed, so the
        // adapter never receives the closed list.
        for (AppRequest r : cursorList)
            requests.add(r);

        cursorList.close();

        adapter = new RequestAdapter(getActivity(), requests);
        recyclerView.setHasFixedSize(true);

        // Registers this fragment for the list's scroll callbacks; onSettled in
        // ObservableBaseFragment then moves the toolbar.
        recyclerView.setScrollViewCallbacks(this);
        recyclerView.setAdapter(adapter);

        Analytics.getInstance().trackScreen("Usage");
    }
}
