package unnamed;

import android.support.design.widget.Snackbar;

/**
 * Creates a Snackbar with the given message for fragments to show.
 */
public interface SnackbarProvider {
    Snackbar makeSnackbar(int resId);
}
