/*
 * Holds the support button and gives the support screen its toolbar title.
 */
package unnamed;

import android.widget.Button;

import com.syvetec.android.bebound.R;

public class SupportFragmentBase extends ToolbarFragment {

    Button button;

    @Override
    public final String getToolbarTitle() {

        return getString(R.string.item_support);
    }
}
