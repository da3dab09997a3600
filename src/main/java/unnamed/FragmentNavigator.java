/*
 * Lets a fragment hand another fragment to the host for display.
 */
package unnamed;

import android.support.v4.app.Fragment;

public interface FragmentNavigator {
    void navigateTo(Fragment fragment);
}
