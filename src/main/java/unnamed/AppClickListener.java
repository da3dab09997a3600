/*
 * Opens a package's follow-up screen when an app row is tapped. AppListAdapter creates one
 * listener per bound row, holding that row's package name; onClick puts the name under
 * "packageName" in a builder's arguments Bundle, attaches that Bundle to a new
 * PackageFollowUpFragment and asks the host activity to navigate to it.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.n4b.activity.N4BActivity_;

final class AppClickListener implements View.OnClickListener {

    private final AppListAdapter adapter;
    private final String packageName;

    private AppClickListener(AppListAdapter adapter, String packageName) {
        this.adapter = adapter;
        this.packageName = packageName;
    }

    public static View.OnClickListener newInstance(AppListAdapter adapter, String packageName) {
        return new AppClickListener(adapter, packageName);
    }

    @Override
    public final void onClick(View v) {
        // The adapter's activity must be an N4BActivity_, otherwise this cast throws
        // ClassCastException.
        N4BActivity_ activity_ = (N4BActivity_) adapter.activity;
        PackageFollowUpFragment.Builder builder = PackageFollowUpFragment.newInstance();
        builder.arguments.putString("packageName", packageName);

        PackageFollowUpFragment fragment = new PackageFollowUpFragment();
        fragment.setArguments(builder.arguments);
        activity_.navigateTo(fragment);
    }
}
