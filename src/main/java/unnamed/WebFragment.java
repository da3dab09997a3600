/*
 * Holds the WebView field that subclasses such as TermsFragment assign and clear.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

public class WebFragment extends Fragment {

    private static final String TAG = WebFragment.class.getName();
    WebView webView;
}
