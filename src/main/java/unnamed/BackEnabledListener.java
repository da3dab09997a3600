/*
 * Receives a boolean each time a fragment reports its back-enabled state.
 */
package unnamed;

public interface BackEnabledListener {
    void onBackEnabledChanged(boolean backEnabled);
}
