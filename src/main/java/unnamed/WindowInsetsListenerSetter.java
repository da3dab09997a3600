/*
 * Contract for attaching a window-insets listener to a given View.
 */
package unnamed;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.view.View;

public interface WindowInsetsListenerSetter {

	void setWindowInsetsListener(View v, OnApplyWindowInsetsListener listener);
}
