/*
 * Shows the terms page from the app's bundled assets in a WebView. Setup follows the same pattern
 * as the other screens, with a fallback inflation of the terms layout. initViews picks the HTML
 * file whose name ends with the language prefix string resource, tracks the screen, and loads the
 * English file if loading the localized one throws.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvetec.android.bebound.R;

public final class TermsFragment extends WebFragment implements ViewContainer, ActivityInjectable {

    private final InjectionHelper injector = new InjectionHelper();
    private View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        InjectionHelper helper = InjectionHelper.replace(injector);
        InjectionHelper.register((ActivityInjectable) this);

        super.onCreate(savedInstanceState);

        InjectionHelper.replace(helper);
    }

    @Override
    public final View findViewById(int id) {

        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_terms, container, false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        rootView = null;
        // webView, inherited from WebFragment, is cleared along with the view it belongs to.
        webView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        injector.notifyViewChanged(this);
    }

    @Override
    public final void initViews(ViewContainer container) {

        webView = (WebView) container.findViewById(R.id.webview_terms);

        // With a language_prefix of "fr", the file name becomes cgv_fr.html in the asset folder.
        String url = "file:///android_asset/cgv_" + getString(R.string.language_prefix) + ".html";
        Analytics.getInstance().trackScreen("T&C page");
        try {

            webView.loadUrl(url);
        } catch (RuntimeException e) {

            // fall back to the English terms
            webView.loadUrl("file:///android_asset/cgv_en.html");
        }
    }
}
