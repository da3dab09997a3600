/*
 * Activity side that supplies the shared toolbar and receives the back-enabled state.
 */
package unnamed;

import android.support.v7.widget.Toolbar;

public interface ToolbarHost {
    Toolbar getToolbar();
    void setBackEnabled(boolean backEnabled);
}
