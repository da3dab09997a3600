/*
 * Shows the About screen: it inflates the layout, binds the version and terms labels, and turns
 * repeated taps on the version label into developer-mode authentication. onCreate makes viewBinder
 * the current InjectionHelper while super.onCreate runs, then restores the previous one.
 * onViewCreated calls viewBinder.inject(this), and bindViews looks views up through the
 * ViewContainer it receives; for this class that container resolves against rootView. The labels,
 * tap counter, toast and dialog fields live in BaseAboutFragment, and its profile callbacks finish
 * the authentication started here.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.StoreActivity_;

public final class AboutFragment extends BaseAboutFragment implements ViewContainer, ActivityInjectable {
    /**
     * findViewById reads through this root, so lookups return null before onCreateView and after
     * onDestroyView.
     */
    private View rootView;
    private final InjectionHelper viewBinder;

    @Override
    public final void onCreate(Bundle bundle) {
        // replaceCurrent returns the helper it displaced; it is kept so the last line can restore
        // it after super.onCreate has run with viewBinder current.
        InjectionHelper injectionState = InjectionHelper.replaceCurrent(viewBinder);
        // This is set before anything else, because the tap listener reads the isDeveloper flag
        // and onUserAuthenticated writes it.
        preferences = new AppPreferences(this.getActivity());
        InjectionHelper.register(this);
        super.onCreate(bundle);
        InjectionHelper.replaceCurrent(injectionState);
    }

    @Override
    public final View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A view from the superclass takes precedence, and fragment_about is inflated only when
        // that is null. The inflated view is not attached to viewGroup, because the fragment
        // manager adds the returned view.
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_about, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and both labels stops the fragment from holding views of a destroyed
        // hierarchy; bindViews sets the labels again for the next view.
        rootView = null;
        versionLabel = null;
        termsLabel = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewBinder.inject(this);
    }

    @Override
    public final void bindViews(ViewContainer viewContainer) {
        versionLabel = (TextView) viewContainer.findViewById(R.id.lbl_app_version);
        termsLabel = (TextView) viewContainer.findViewById(R.id.lbl_terms);

        if (versionLabel != null) {
            versionLabel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View view) {
                                                    BaseAboutFragment baseAboutFragment = (BaseAboutFragment) AboutFragment.this;
                                                    // Taps count only while isDeveloper is false, so
                                                    // taps stop counting once onUserAuthenticated sets
                                                    // it to true. The value is unboxed, so the
                                                    // preference must hold a Boolean.
                                                    if (!((Boolean) baseAboutFragment.preferences.getPreference("isDeveloper").getValue()).booleanValue()) {
                                                        baseAboutFragment.developerTapCount++;


                                                        // Taps 6 through 10 put the taps remaining on the
                                                        // shared toast: tap 6 shows 4, tap 9 shows 1 and tap
                                                        // 10 shows 0.
                                                        if (baseAboutFragment.developerTapCount >= 6 && baseAboutFragment.developerTapCount <= 10) {
                                                            baseAboutFragment.devModeToast.setText("Developer mode engaged in : " + (10 - baseAboutFragment.developerTapCount));
                                                            baseAboutFragment.devModeToast.show();
                                                        }
                                                        // Nothing here resets the counter. From the tenth
                                                        // tap on, each tap requests the SMS and contacts
                                                        // permissions where runtime permissions exist
                                                        // (Android 6.0 and later) and opens a non-cancelable
                                                        // dialog whose Next button runs AuthDialogListener.
                                                        if (baseAboutFragment.developerTapCount >= 10) {
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                                baseAboutFragment.checkPermissions("android.permission.SEND_SMS", "android.permission.READ_SMS", "android.permission.RECEIVE_SMS", "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS");
                                                            }
                                                            Dialog dialog = new Dialog.DialogViewHolder(baseAboutFragment.getActivity()).noTitle().customView(R.layout.popup_in_n4b, true).cancelable(false).positiveText(R.string.auth_next).positiveColorRes(R.color.primary).onPositive(new AuthDialogListener(baseAboutFragment)).fullWidth().lockScreen().build();
                                                            if (dialog.getCustomView() != null) {
                                                                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.auth_connection);
                                                                ((TextView) dialog.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.auth_in_progress_sms);
                                                            }
                                                            dialog.show();
                                                            EventTracker.track("Store", "onClick", "Launch Dev Mode");
                                                        }
                                                    }
                                                }
                                            }
            );
        }

        if (termsLabel != null) {
            termsLabel.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public final void onClick(View view) {
                                                  BaseAboutFragment baseAboutFragment = (BaseAboutFragment) AboutFragment.this;
                                                  // The hosting activity must be a StoreActivity_ for
                                                  // this cast to succeed before it navigates to
                                                  // TermsFragment.
                                                  EventTracker.track("Store", "onClick", "Click on T&C");
                                                  ((StoreActivity_) baseAboutFragment.getActivity()).navigateTo(new TermsFragment());
                                              }
                                          }
            );
        }

        versionLabel.setText(getString(R.string.app_name) + " version 3.0.2.1 / 300201");

        // One toast is built per view and reused by the tap listener, which replaces its text
        // before each show; with no taps yet the text ends in 10.
        devModeToast = Toast.makeText(getActivity(), "Developer mode engaged in : " + (10 - developerTapCount), Toast.LENGTH_SHORT);

        Analytics.getInstance().trackScreen("About");
    }

    /**
     * Each instance owns one InjectionHelper, used as viewBinder for the fragment's whole
     * lifetime.
     */
    public AboutFragment() {
        this.viewBinder = new InjectionHelper();
    }
}
