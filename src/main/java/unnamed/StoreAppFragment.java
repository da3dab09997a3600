/*
 * Concrete app detail screen, opened with an app id passed as the "beAppId" argument, which its
 * Builder writes and onCreate reads into appId. onCreate swaps in its own ViewChangeNotifier while
 * it registers itself and runs the parent setup. Once the view exists, onViewChanged looks up
 * every view field of AppDetailFragment, attaches a report-flag handler and a launch-or-install
 * handler, loads the app record by appId, binds data and screenshots, and tracks the page view.
 * The click handlers read app when clicked, so they see the record loaded at the end of
 * onViewChanged. The options menu adds a share item that calls shareApp. initContent posts the
 * parent hook to the main thread instead of running it inside onCreate.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public final class StoreAppFragment extends AppDetailFragment implements ViewProvider, ViewChangeListener {
    /**
     * Root view between onCreateView and onDestroyView, otherwise null.
     */
    private View contentView;
    private final ViewChangeNotifier viewChangeNotifier = new ViewChangeNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap keeps this fragment's registration on its own notifier. The previous notifier
        // is put back only after super.onCreate has run.
        ViewChangeNotifier previousNotifier = ViewChangeNotifier.replaceNotifier(viewChangeNotifier);
        ViewChangeNotifier.registerListener(this);
        Bundle arguments = getArguments();
        // Without the argument, appId stays 0, and onViewChanged looks up the app with id 0.
        if (arguments != null && arguments.containsKey("beAppId")) {
            appId = arguments.getLong("beAppId");
        }
        setHasOptionsMenu(true);
        // The parent onCreate calls initContent, which in this class only posts a task.
        super.onCreate(savedInstanceState);
        ViewChangeNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The platform Fragment returns no view by default, so fragment_app is inflated here.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_app, container, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        // Drops every view reference after super.onDestroyView, so none points at a destroyed
        // layout.
        super.onDestroyView();
        contentView = null;
        text_name_beapp = null;
        text_name_team = null;
        text_header = null;
        text_content = null;
        lbl_app_version = null;
        lbl_app_size = null;
        ll_flag = null;
        image_icon = null;
        image_banner = null;
        button_launch = null;
        scrollview_banner = null;
        recyclerview_screenshots = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which also loads the app and binds it; loadContent is not used
        // on this path.
        viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(ViewProvider views) {
        text_name_beapp = (TextView) views.findViewById(R.id.text_name_beapp);
        text_name_team = (TextView) views.findViewById(R.id.text_name_team);
        text_header = (TextView) views.findViewById(R.id.text_header);
        text_content = (TextView) views.findViewById(R.id.text_content);
        lbl_app_version = (TextView) views.findViewById(R.id.lbl_app_version);
        lbl_app_size = (TextView) views.findViewById(R.id.lbl_app_size);
        ll_flag = (LinearLayout) views.findViewById(R.id.ll_flag);
        image_icon = (ImageView) views.findViewById(R.id.image_icon);
        image_banner = (ImageView) views.findViewById(R.id.image_banner);
        button_launch = (Button) views.findViewById(R.id.button_launch);
        scrollview_banner = (ObservableScrollView) views.findViewById(R.id.scrollview_banner);
        recyclerview_screenshots = (RecyclerView) views.findViewById(R.id.recyclerview_screenshots);

        // The flag sends a report email with the subject "<report text>: <app name>" to the
        // contact address.
        if (ll_flag != null) {
            ll_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.track("Store", "onClick", "Flag: " + app.name);
                    String emailTo = "contact@mail.example";
                    String emailSubject = getString(R.string.app_report) + ": " + app.name;
                    String emailBody = "";

                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");

                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});

                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

                    // A text extra is added only when the body has non-whitespace content.
                    if (emailBody.trim().length() > 0) {
                        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                    }
                    try {
                        startActivityForResult(emailIntent, 65005);
                    } catch (ActivityNotFoundException e) {
                        // When no email app exists, only a snackbar is shown; the flag stays
                        // usable.
                        getSnackbarProvider().makeSnackbar(R.string.feedback_no_email_app_found).show();
                    }
                }
            });
        }

        if (button_launch != null) {
            button_launch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Install state is checked again at click time, so it can differ from the
                    // button label set during binding.
                    if (AppUtils.isAppInstalled(getActivity(), app.packageName)) {
                        startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(app.packageName));
                        EventTracker.track("Store", "onClick", "Launch: " + app.name);
                    } else {
                        // Without a mobile data or Wi-Fi connection, an error popup is shown
                        // instead of opening the store.
                        if (!ConnectivityState.currentState().equals(NetworkType.DATA) && !ConnectivityState.currentState().equals(NetworkType.WIFI)) {
                            Dialog dialog = new Dialog.Builder(getActivity())
                                    .noTitle().customView(R.layout.popup_generic, true)
                                    .positiveText("OK").positiveColorRes(R.color.primary).build();

                            TextView title = (TextView) dialog.getCustomView().findViewById(R.id.lbl_title);
                            title.setText(R.string.error_oops);
                            TextView message = (TextView) dialog.getCustomView().findViewById(R.id.lbl_message);
                            message.setText(R.string.error_no_playstore);
                            ImageView image = (ImageView) dialog.getCustomView().findViewById(R.id.img_popup);
                            image.setImageResource(R.drawable.ic_popup_failure);
                            dialog.show();
                        } else {
                            String trackId = "Install: ";
                            trackId += app.name;
                            EventTracker.track("Store", "onClick", trackId);
                            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                            storeIntent.setData(Uri.parse("market://details?id=" + app.packageName));
                            getActivity().startActivity(storeIntent);
                        }
                    }
                }
            });
        }

        // The app must be loaded before bindAppData and setupScreenshots, which dereference it.
        app = AppPackageUtils.getAppById(getActivity(), appId);

        bindAppData();
        setupScreenshots();


        // An app named "Notes" is tracked as the screen "Notes page".
        String pageName = app.name + " page";
        Analytics.getInstance().trackScreen(pageName);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_app, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only share_app is handled here; shareApp returns true, and every other item goes to the
        // parent.
        return item.getItemId() == R.id.share_app ? shareApp() : super.onOptionsItemSelected(item);
    }

    @Override
    public final void initContent() {
        // The parent initContent runs later on the posted task, not during onCreate. Any Throwable
        // it raises is passed to the default uncaught exception handler.
        MainThreadPoster.execute(new MainThreadPoster.NamedTask("", "") {
            @Override
            public final void run() {
                try {
                    StoreAppFragment.super.initContent();
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), t);
                }
            }
        });
    }

    /**
     * build returns a StoreAppFragment carrying the collected arguments.
     */
    public static final class Builder extends FragmentArgsBuilder<Builder, AppDetailFragment> {
        public final AppDetailFragment build() {
            StoreAppFragment fragment = new StoreAppFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public final Builder appId(long appId) {
            // This key must match the one read in onCreate.
            args.putLong("beAppId", appId);
            return this;
        }
    }
}
