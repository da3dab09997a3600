package unnamed;

import android.support.design.widget.Snackbar;

/**
 * Creates a Snackbar with the given duration for fragments to show.
 */
public interface SnackbarProvider {
    Snackbar makeSnackbar(int duration);
}
