/*
 * Shows a debug screen for the app. After the view is built, onViewChanged looks up every field
 * declared in DebugInfoBase, hooks the copy button to a database export and the force-SMS checkbox
 * to setForceSms, and then fills the screen through populateDebugInfo. onCreate creates the
 * preferences store first, because populateDebugInfo and setForceSms both read it. While it
 * registers itself, onCreate also swaps in its own ViewChangeNotifier and then restores the
 * previous one. onDestroyView releases the root view and each view field, so none outlive the
 * view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

public final class DebugFragment extends DebugInfoBase implements ViewProvider, ViewChangeListener {
    /**
     * Root view while it exists, otherwise null; findViewById depends on it.
     */
    private View contentView;
    private final ViewChangeNotifier viewChangeNotifier = new ViewChangeNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap and restore around registerListener keep this fragment registered on its own
        // notifier, not the previously active one.
        ViewChangeNotifier previousNotifier = ViewChangeNotifier.replaceNotifier(viewChangeNotifier);
        // Created before super.onCreate, so preferences is set long before onViewChanged calls
        // populateDebugInfo.
        preferences = new AppPreferences(getActivity());
        ViewChangeNotifier.registerListener(this);
        super.onCreate(savedInstanceState);
        ViewChangeNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The platform Fragment returns no view by default, so fragment_debug is inflated without
        // attaching it to the container.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_debug, container, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Every view reference is dropped after super.onDestroyView, so none points at a destroyed
        // layout.
        version_name = null;
        version_bc = null;
        cname_app = null;
        cname_be = null;
        credits = null;
        validity = null;
        validity_human = null;
        active = null;
        iccid = null;
        mccmnc = null;
        phone = null;
        charge = null;
        is_sub = null;
        checkbox_force = null;
        button_copy = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds all views and fills in the values.
        viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(ViewProvider views) {
        // Lookups return null for ids missing from the layout. Only the copy button and checkbox
        // are checked for null; populateDebugInfo uses the rest directly.
        version_name = (TextView) views.findViewById(R.id.version_name);
        version_bc = (TextView) views.findViewById(R.id.version_bc);
        cname_app = (TextView) views.findViewById(R.id.cname_app);
        cname_be = (TextView) views.findViewById(R.id.cname_be);
        credits = (TextView) views.findViewById(R.id.credits);
        validity = (TextView) views.findViewById(R.id.validity);
        validity_human = (TextView) views.findViewById(R.id.validity_human);
        active = (TextView) views.findViewById(R.id.active);
        iccid = (TextView) views.findViewById(R.id.iccid);
        mccmnc = (TextView) views.findViewById(R.id.mccmnc);
        phone = (TextView) views.findViewById(R.id.phone);
        charge = (TextView) views.findViewById(R.id.charge);
        is_sub = (TextView) views.findViewById(R.id.is_sub);
        checkbox_force = (CheckBox) views.findViewById(R.id.checkbox_force);
        button_copy = (TextView) views.findViewById(R.id.button_copy);

        if (button_copy != null) {
            button_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The exported database name is the package name plus ".db"; for example,
                    // "com.example.app" gives "com.example.app.db".
                    String name = getActivity().getPackageName() + ".db";
                    AppUtils.exportDatabase(name, getActivity());
                }
            });
        }
        if (checkbox_force != null) {
            // The listener is attached before populateDebugInfo. If the stored flag is true, the
            // setChecked(true) there changes the box from unchecked, fires this listener and
            // re-applies setForceSms(true). If the flag is false, the state does not change and no
            // callback fires.
            checkbox_force.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    setForceSms(isChecked);
                }
            });
        }
        populateDebugInfo();
    }
}
