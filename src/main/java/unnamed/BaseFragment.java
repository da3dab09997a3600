/*
 * Base fragment that tracks whether it sits between onResume and onPause, and gives access to the
 * host activity's Application and application Context that returns null when detached. It also
 * offers a shortcut that pops the activity's support fragment back stack.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public final String tag = getClass().getSimpleName();
    /**
     * Starts true, turns false once super.onResume has run, and turns true again before
     * super.onPause runs.
     */
    private boolean paused = true;

    public final Context getAppContext() {
        return getActivity() != null ? getActivity().getApplicationContext() : null;
    }

    public final Application getApplication() {
        return getActivity() != null ? getActivity().getApplication() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    /**
     * Needs an attached activity, because getActivity() is used here without a null check.
     */
    public final void popBackStack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
