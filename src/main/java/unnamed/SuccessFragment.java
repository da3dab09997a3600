/*
 * Shows the success screen and moves on two seconds later. onCreate installs its InjectionHelper,
 * creates the AppPreferences store and registers the fragment before WaitFragment is created; once
 * the view exists, initViews calls scheduleNavigation, which waits 2000 ms through DelayedRunner
 * and then runs WaitFragment's navigation.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;

public final class SuccessFragment extends WaitFragment implements ViewContainer, ActivityInjectable {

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
            rootView = inflater.inflate(R.layout.fragment_success, container, false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        // Clears the root so findViewById returns null until a new view is created.
        rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        injector.notifyViewChanged(this);
    }

    @Override
    public final void initViews(ViewContainer container) {

        // Navigation is scheduled only after the view is set up, so the delay counts from that
        // point.
        scheduleNavigation();
    }

    @Override
    public final void scheduleNavigation() {

        DelayedRunner.runTask("", new Runnable() {

            @Override
            public final void run() {

                // Calls WaitFragment's scheduleNavigation directly; calling this override again
                // would only schedule another delay.
                SuccessFragment.super.scheduleNavigation();
            }
        }, 1000 * 2L);
    }
}
