/*
 * A fragment whose layout resource is chosen at runtime from its arguments. The Builder stores a
 * layout ID under "fragmentId"; onCreate copies it into the inherited layoutId before the
 * superclass is created, and LayoutIdFragment.onCreateView then inflates that layout. The inflated
 * root is kept so findViewById can search it, and once the view is created the fragment passes
 * itself to its InjectionHelper as the ViewContainer.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ArgumentLayoutFragment extends LayoutIdFragment implements ViewContainer {

    private final InjectionHelper injector = new InjectionHelper();
    private View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // this fragment's notifier is in place while the superclass is created
        InjectionHelper helper = InjectionHelper.replace(injector);

        Bundle arguments = getArguments();
        // Without a "fragmentId" argument, layoutId keeps its current value, which is 0 for a new
        // instance.
        if (arguments != null && arguments.containsKey("fragmentId"))
            this.layoutId = arguments.getInt("fragmentId");

        super.onCreate(savedInstanceState);

        // Restores the helper that replace returned, so the one active before this fragment's
        // creation is current again.
        InjectionHelper.replace(helper);
    }

    @Override
    public final View findViewById(int id) {

        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        injector.notifyViewChanged(this);
    }

    public static Builder builder() {

        return new Builder();
    }

    public static final class Builder extends FragmentBuilder<Builder, LayoutIdFragment> {

        public final LayoutIdFragment build() {

            LayoutIdFragment output = new ArgumentLayoutFragment();
            output.setArguments(arguments);
            return output;
        }

        public final Builder setFragmentId(int fragmentId) {

            arguments.putInt("fragmentId", fragmentId);
            return this;
        }
    }
}
