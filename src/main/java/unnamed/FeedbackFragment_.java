/*
 * Wires the feedback screen's views to the bug-report and idea actions inherited from
 * FeedbackFragment. During onCreate its own InjectionHelper is installed and the fragment
 * registers as ActivityInjectable; onCreateView uses the superclass view or inflates the feedback
 * layout, and onViewCreated hands the fragment to the helper as a ViewContainer. initViews looks
 * up two labels and two layouts through findViewById, which searches only the kept root view.
 * onDestroyView drops every view reference so none outlives the view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

public final class FeedbackFragment_ extends FeedbackFragment implements ViewContainer, ActivityInjectable {

    private final InjectionHelper injector = new InjectionHelper();
    private View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // this fragment's notifier is in place while the superclass is created
        InjectionHelper helper = InjectionHelper.replace(injector);
        InjectionHelper.register((ActivityInjectable) this);

        super.onCreate(savedInstanceState);

        // Puts back the helper returned by replace, ending this fragment's turn as the active one.
        InjectionHelper.replace(helper);
    }

    @Override
    public final View findViewById(int id) {

        // Returns null before onCreateView and after onDestroyView, since rootView is unset then;
        // the lookups in initViews depend on it being set.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        rootView = null;
        bugLabel = null;
        ideaLabel = null;
        bugButton = null;
        ideaButton = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        injector.notifyViewChanged(this);
    }

    @Override
    public final void initViews(ViewContainer container) {

        bugLabel = (TextView) container.findViewById(R.id.button_bug);
        ideaLabel = (TextView) container.findViewById(R.id.button_suggestion);
        bugButton = (LinearLayout) container.findViewById(R.id.layout_bug);
        ideaButton = (LinearLayout) container.findViewById(R.id.layout_suggestion);

        // Each lookup may return null if the layout lacks that ID; only views that were found get
        // listeners.
        if (bugLabel != null) {

            // The label and its surrounding layout both start a bug report, so a tap on either
            // does the same thing.
            bugLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {

                    reportBug();
                }
            });
        }

        if (bugButton != null) {

            bugButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {

                    reportBug();
                }
            });

            // Touches go through onButtonTouch. If it returns true, the event is consumed and the click
            // listener does not fire.
            bugButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public final boolean onTouch(View v, MotionEvent event) {

                    return onButtonTouch(v, event);
                }
            });
        }

        if (ideaLabel != null) {

            ideaLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {

                    sendIdea();
                }
            });
        }

        if (ideaButton != null) {

            ideaButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {

                    sendIdea();
                }
            });

            // Same touch handling as the bug layout: a true return from onButtonTouch swallows the
            // event and sendIdea is not called.
            ideaButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public final boolean onTouch(View v, MotionEvent event) {

                    return onButtonTouch(v, event);
                }
            });
        }

        // The screen view is recorded even when none of the four views were found.
        Analytics.getInstance().trackScreen("Feedback");
    }
}
