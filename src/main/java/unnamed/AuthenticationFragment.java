/*
 * Concrete authentication screen on top of BaseAuthenticationFragment. It inflates
 * fragment_authentication, sets preferences before the base onCreate reads them, and overrides
 * onAuthResult and prepopulate so the base versions run inside tasks posted to MainThreadPoster.
 * Binding starts onAuthResult at once. Through virtual dispatch, the retry and finish dialog
 * listeners reach the same posted path.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;

public final class AuthenticationFragment extends BaseAuthenticationFragment implements ViewContainer, ActivityInjectable {
    private View rootView;
    private final InjectionHelper viewBinder;

    @Override
    public final void onCreate(Bundle bundle) {
        InjectionHelper injectionState = InjectionHelper.replaceCurrent(viewBinder);
        // This must come before super.onCreate, which reads the isPrepopulated preference and
        // would throw on a null field.
        preferences = new AppPreferences(this.getActivity());
        InjectionHelper.register(this);
        super.onCreate(bundle);
        InjectionHelper.replaceCurrent(injectionState);
    }

    @Override
    public final View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_authentication, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewBinder.inject(this);
    }

    @Override
    public final void bindViews(ViewContainer viewContainer) {
        // There are no views to look up; binding instead starts the auth result handling right
        // away.
        onAuthResult();
    }


    @Override
    public final void onAuthResult() {
        MainThreadPoster.post(new MainThreadPoster.NamedTask("", "") {
                 @Override
                 public final void execute() {
                     try {
                         // Any throwable from the base method is handed to the default uncaught
                         // exception handler of the current thread.
                         AuthenticationFragment.super.onAuthResult();
                     } catch (Throwable th) {
                         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                     }
                 }
             }
        );
    }

    @Override
    public final void prepopulate() {
        MainThreadPoster.post(new MainThreadPoster.NamedTask("", "") {
                 @Override
                 public final void execute() {
                     try {
                         // The base onCreate posts a PrepopulateRunnable that calls this override,
                         // so the CSV load runs in a second posted task after that one.
                         AuthenticationFragment.super.prepopulate();
                     } catch (Throwable th) {
                         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                     }
                 }
             }
        );
    }

     public AuthenticationFragment() {
        this.viewBinder = new InjectionHelper();
    }
}
