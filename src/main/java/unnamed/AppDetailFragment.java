/*
 * Shows one app's detail page: name, category, description, icon, banner, a launch or install
 * button label, and a horizontal screenshot list. While the scroll view scrolls, the toolbar
 * background fades in and the banner image moves. onCreate registers with EventRouter, runs the
 * initContent hook, makes the toolbar transparent and removes the container padding. onDestroy
 * undoes each of these. A subclass must set appId, the view fields and app before loadContent,
 * bindAppData, setupScreenshots or shareApp run, because each of them reads app or the views
 * without a null check.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class AppDetailFragment extends ToolbarFragment implements ScrollListener, BetaDialogListener {

    TextView text_name_beapp;
    TextView text_name_team;
    TextView text_header;
    TextView text_content;
    TextView lbl_app_version;
    TextView lbl_app_size;
    LinearLayout ll_flag;
    ImageView image_icon;
    ImageView image_banner;
    Button button_launch;
    ObservableScrollView scrollview_banner;
    RecyclerView recyclerview_screenshots;
    /**
     * Scroll distance in pixels at which the toolbar becomes fully opaque. It stays 0 until
     * bindAppData reads it from resources.
     */
    private int parallaxHeight;
    /**
     * Id of the app to show. Subclasses fill it from fragment arguments before the app is loaded.
     */
    public long appId;
    /**
     * The app being shown. It must be non-null before sharing, binding or screenshot setup, since
     * those dereference it directly.
     */
    BeApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Routing service event
        EventRouter.getInstance().register(this);
        // Runs before the toolbar and padding changes below. It is empty here, and subclasses
        // override it.
        initContent();

        // We are at the top of the scrollview...
        getToolbar().getBackground().setAlpha(0);

        // Removes the container padding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The container padding is cleared only on KitKat and later; onDestroy restores it
            // under the same version check.
            View rootView = getActivity().findViewById(R.id.container);
            rootView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onDestroy() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View rootView = getActivity().findViewById(R.id.container);
            // Re-apply status bar height as padding
            int result = 0;
            // Looks up the platform's status bar height by name. If that dimen is missing the id
            // is 0, and the top padding is set to 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            rootView.setPadding(0, result, 0, 0);
        }
        // Undoes the alpha 0 set in onCreate, so the toolbar is not left transparent after this
        // fragment is gone.
        getToolbar().getBackground().setAlpha(255);

        EventRouter eventRouter = EventRouter.getInstance();
        // The router is removed from the dispatcher first, then this fragment is removed from the
        // router, reversing the registration made in onCreate.
        EventDispatcher.getInstance().unregister(eventRouter);
        eventRouter.unregister(this);
        super.onDestroy();
    }

    @Override
    public final int getOptionsFlags() {
        return 7;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    public final boolean shareApp() {
        // With packageName "com.x", the text ends in the store details URL with id=com.x.
        String shareBody = "Hey, discover \"" + app.name + "\"!\n" + "https://play.google.com/store/apps/details?id=" + app.packageName;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        // The share is tracked before the chooser opens, so it is counted even when no activity
        // can handle it.
        EventTracker.track("Store", "onClick", "Share: " + app.name);

        try {
            startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.action_share)));
        } catch (ActivityNotFoundException e) {
            // Thrown when no activity can take the chooser intent; the user gets a snackbar
            // instead of a crash.
            getSnackbarProvider().makeSnackbar(R.string.snack_application_not_found).show();
        }
        // Returns true on both paths, so a menu handler that returns this result treats the item
        // as consumed.
        return true;
    }

    public final void bindAppData() {
        // The label reflects install state only at bind time; nothing here updates it if the app
        // is installed later.
        if (AppUtils.isAppInstalled(getActivity(), app.packageName)) {
            button_launch.setText(R.string.app_launch);
        } else {
            button_launch.setText(R.string.app_install);
        }
        text_name_beapp.setText(app.name);
        text_name_team.setText(app.category);
        lbl_app_size.setVisibility(View.GONE);
        lbl_app_version.setVisibility(View.GONE);
        app.loadInto(image_icon);
        BeApp.loadImage(image_banner, image_banner.getContext(), app.bannerUrl);
        text_content.setText(app.description);
        scrollview_banner.setScrollViewCallbacks(this);
        // Until this line runs, parallaxHeight is 0. In onOffsetChanged an offset of 0 then gives
        // NaN, which the alpha check skips, and a positive offset gives Infinity, which is capped
        // at 255.
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
    }

    public final void setupScreenshots() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_screenshots.setLayoutManager(layoutManager);

        // The adapter is keyed by app.id, the id of the loaded app, not by the appId field.
        ScreenshotAdapter adapter = new ScreenshotAdapter(getActivity(), app.id);
        recyclerview_screenshots.setHasFixedSize(true);
        recyclerview_screenshots.setAdapter(adapter);
    }

    /**
     * Empty hook called from onCreate. StoreAppFragment overrides it to post this body to the main
     * thread.
     */
    public void initContent() {

    }

    @Override
    public final void loadContent() {
        // Screenshots are set up after the data binding, so both read the same app.
        bindAppData();
        setupScreenshots();
    }

    @Override
    public final void onScrollAnimationStart() {
    }

    @Override
    public final void onScrollAnimationEnd() {
    }

    @Override
    public final void onScrollStateChanged(int state) {
    }

    @Override
    public final void onDownMotionEvent() {
    }

    @Override
    public final void onUpOrCancelMotionEvent() {
    }

    @Override
    public final void onDragEnd() {
    }

    @Override
    public final void onOffsetChanged(int offset) {
        // Example: with parallaxHeight 400, an offset of 100 gives 0.25 × 255 = 63.75, cast to 63.
        // An offset of 800 is capped at 1 and gives 255. A negative offset gives a negative alpha,
        // which the check below skips.
        float alpha = Math.min(1.0F, (float) offset / parallaxHeight) * 255.0F;

        if (alpha >= 0.0F) {
            getToolbar().getBackground().setAlpha((int) alpha);
        }

        // Integer division moves the banner half the scroll distance; for example, an offset of
        // 101 gives 50 pixels.
        image_banner.setTranslationY(offset / 2);
    }

}
