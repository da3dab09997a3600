/*
 * Wires the support screen's single button to send a support email. The usual setup applies: its
 * own InjectionHelper during onCreate, a fallback inflation of the support layout, and a
 * findViewById limited to the kept root view. When the button exists, a tap logs an event and
 * opens an email chooser; the screen view is tracked whether or not the button was found.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvetec.android.bebound.R;

public final class SupportFragment extends SupportFragmentBase implements ViewContainer, ActivityInjectable {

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
            rootView = inflater.inflate(R.layout.fragment_support, container, false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        rootView = null;
        // button is inherited from SupportFragmentBase and points into the destroyed view, so it
        // is cleared with rootView.
        button = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        injector.notifyViewChanged(this);
    }

    @Override
    public final void initViews(ViewContainer container) {

        button = (Button) container.findViewById(R.id.button_mail);

        if (button != null) {

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {

                    EventTracker.track("Store", "onClick", "Ask for support");

                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail,
                    // and the subject is pre-filled as "Support".
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "help@vendor.example", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Support");
                    // createChooser shows the picker with the given title instead of going
                    // straight to a default mail app.
                    startActivity(Intent.createChooser(intent, "Send email..."));
                }
            });
        }

        Analytics.getInstance().trackScreen("Support");
    }
}
