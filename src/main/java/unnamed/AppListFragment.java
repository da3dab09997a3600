/*
 * Keeps the debuggable apps in a list that a HomeAdapter shows, and reloads that list on each
 * resume.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Fragment displaying a list of {@link RegisteredBeApp} items.
 */
public class AppListFragment extends ToolbarFragment {
    List<RegisteredBeApp> items;
    HomeAdapter adapter;
    RecyclerView recyclerView;
    protected AppPreferences preferences;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With three debuggable apps, the loop below adds six blank RegisteredBeApp entries.
        items = AppPackageUtils.getDebuggableApps(getAppContext());
        // Fill up with empty items so that at least 9 are shown
        while (items.size() < 9) {
            items.add(new RegisteredBeApp());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        reloadItems();
    }

    @Override
    public final String getToolbarTitle() {
        return "N4B Developer Project";
    }

    public void reloadItems() {
        // The list is cleared and refilled in place because the adapter holds this same list. A
        // reload adds no blank entries. The adapter must already exist when this runs.
        items.clear();
        items.addAll(AppPackageUtils.getDebuggableApps(getAppContext()));
        adapter.notifyDataSetChanged();
    }
}
