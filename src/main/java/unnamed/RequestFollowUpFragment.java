/*
 * Base fragment that holds one package's request list and adapter. On each resume it reloads that
 * package's requests from RequestStore into the list and notifies the adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Fragment used to display the requests of an app.
 */
public class RequestFollowUpFragment extends ToolbarFragment {
    String packageName;
    List<AppRequest> requests;
    FollowUpRequestAdapter adapter;
    RecyclerView recyclerView;
    protected AppPreferences preferences;

    @Override
    public void onResume() {
        super.onResume();
        // The list is refilled in place because the adapter keeps a reference to it.
        requests.clear();
        requests.addAll(RequestStore.getRequests(getActivity(), packageName));
        adapter.notifyDataSetChanged();
    }

	@Override
	public final String getToolbarTitle() {
		return "Request follow up";
	}
}
