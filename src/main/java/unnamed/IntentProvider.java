/*
 * Supplies an Intent built on demand by the implementer.
 */
package unnamed;

import android.content.Intent;

public interface IntentProvider {
    Intent createIntent();
}
