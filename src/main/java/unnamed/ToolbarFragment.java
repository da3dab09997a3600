/*
 * Base fragment that borrows toolbar, navigation, back and snackbar services from its host
 * activity. onAttach stores the activity under each of the four interfaces it implements and
 * onDetach clears them, and every use of toolbarHost and backEnabledListener is null-checked. On
 * each resume, the bit flags returned by getOptionsFlags set the options menu, title, navigation
 * icon and back state. On pause, the soft keyboard is hidden.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class ToolbarFragment extends BaseFragment {

    FragmentNavigator fragmentNavigator;

    private ToolbarHost toolbarHost;
    private BackEnabledListener backEnabledListener;
    private SnackbarProvider snackbarProvider;

    public ToolbarFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each interface is checked on its own. An activity that lacks one leaves that field null,
        // and the matching features are then skipped.
        if (activity instanceof FragmentNavigator) {
            fragmentNavigator = (FragmentNavigator) activity;
        } else {
            new StringBuilder().append("Activity is not a ").append(FragmentNavigator.class.getSimpleName());
        }

        if (activity instanceof ToolbarHost) {
            toolbarHost = (ToolbarHost) activity;
        } else {
            new StringBuilder().append("Activity is not a ").append(ToolbarHost.class.getSimpleName());
        }

        if (activity instanceof BackEnabledListener) {
            backEnabledListener = (BackEnabledListener) activity;
        } else {
            new StringBuilder().append("Activity is not a ").append(BackEnabledListener.class.getSimpleName());
        }

        if (activity instanceof SnackbarProvider) {
            snackbarProvider = (SnackbarProvider) activity;
        } else {
            new StringBuilder().append("Activity is not a ").append(SnackbarProvider.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the references stops a detached fragment from holding on to the activity.
        fragmentNavigator = null;
        toolbarHost = null;
        backEnabledListener = null;
        snackbarProvider = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bit 4 decides whether this fragment adds items to the options menu.
        setHasOptionsMenu(hasOption(4));

        AppCompatActivity activity = getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
        ActionBar actionBar = activity != null ? activity.getSupportActionBar() : null;

        if (actionBar != null) {
            // The title shows only when bit 8 is clear and a title is given. With the default
            // flags of 0 and a null title, it stays hidden.
            actionBar.setDisplayShowTitleEnabled(!hasOption(8) && getToolbarTitle() != null);
            actionBar.setTitle(getToolbarTitle());
            actionBar.show();
        }

        // Bit 16 makes the navigation icon fully transparent (alpha 0) without removing it.
        // Otherwise the alpha is set back to 255, since the toolbar is shared between fragments.
        if (getToolbar() != null) {
            Drawable navIcon = getToolbar().getNavigationIcon();
            if (navIcon != null)
                navIcon.setAlpha(!hasOption(16) ? 255 : 0);
        }

        // Bit 1 alone controls the host's back state.
        if (toolbarHost != null)
            toolbarHost.setBackEnabled(hasOption(1));

        // The mask 18 is 16 | 2, so the listener gets true when either bit 2 or bit 16 is set.
        if (backEnabledListener != null)
            backEnabledListener.onBackEnabledChanged(hasOption(18));
    }

    @Override
    public void onPause() {
        //noinspection ConstantConditions
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token before super.onPause, and
        // nothing is done when there is no activity, focus or token.
        Activity activity = getActivity();
        if (activity != null) {
            View v = activity.getCurrentFocus();
            if (v != null) {
                IBinder token = v.getWindowToken();
                if (token != null) {
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }

        super.onPause();
    }

    public static boolean isBackEnabled() {
        return false;
    }

    public String getToolbarTitle() {
        return null;
    }

    /**
     * Bit flags checked in {@link #onResume()}.
     */
    public int getOptionsFlags() {
        // Defaults to 0, so every bit is clear: no menu, an opaque icon and back disabled.
        return 0;
    }

    /**
     * True if any bit of the mask is set in getOptionsFlags.
     */
    private boolean hasOption(int flag) {
        return (getOptionsFlags() & flag) != 0;
    }

    public final Toolbar getToolbar() {
        return toolbarHost != null ? toolbarHost.getToolbar() : null;
    }

    public final SnackbarProvider getSnackbarProvider() {
        return snackbarProvider;
    }

}
