/*
 * Shows one banner image and opens the store detail screen of a linked app when the image is
 * tapped. The arguments "imageResources" and "appId" fill imageSource and appId. onCreate swaps in
 * this fragment's own ViewChangeNotifier while it registers itself and runs the parent setup, then
 * puts the previous notifier back. After the view is inflated, onViewCreated fires that notifier.
 * onViewChanged then finds the image, attaches the click handler and loads the picture, either
 * from a drawable resource name or from an http URL.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.StoreActivity_;

public final class BannerSlideFragment extends BannerSlideFragmentBase implements ViewProvider, ViewChangeListener {
    /**
     * Root view between onCreateView and onDestroyView, otherwise null.
     */
    private View contentView;
    private final ViewChangeNotifier viewChangeNotifier = new ViewChangeNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active. The registerListener call below
        // must fall between this swap and the restore at the end, so that this fragment is
        // registered on its own notifier.
        ViewChangeNotifier previousNotifier = ViewChangeNotifier.replaceNotifier(viewChangeNotifier);
        ViewChangeNotifier.registerListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both keys are optional. A missing "imageResources" leaves imageSource null, which
            // bindViews then fails on inside its catch.
            if (arguments.containsKey("imageResources")) {
                imageSource = arguments.getString("imageResources");
            }
            if (arguments.containsKey("appId")) {
                appId = arguments.getLong("appId");
            }
        }
        // super.onCreate runs while this fragment's notifier is still the active one.
        super.onCreate(savedInstanceState);
        ViewChangeNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Lets onViewChanged look up views. It returns null outside the view's lifetime.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The platform Fragment returns no view by default, so this fragment's own layout is
        // inflated. attachToRoot is false because the fragment manager attaches the view.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_banner_slide, container, false);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Clears the banner reference, so no destroyed view is kept past onDestroyView.
        image_banner = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the view provider, which wires the click
        // handler and loads the image.
        viewChangeNotifier.notifyViewChanged(this);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void onViewChanged(ViewProvider views) {
        image_banner = (ImageView) views.findViewById(R.id.image_banner);
        // If the layout has no image_banner, no click handler is set, but bindViews still runs and
        // its error is caught there.
        if (image_banner != null) {
            image_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    startAppDetail();
                }
            });
        }
        bindViews();
    }

    void startAppDetail() {
        // The host must be a StoreActivity_, or the cast below throws. The target fragment gets
        // appId through the builder's "beAppId" argument.
        EventTracker.track("Store", "onClick", "Click on banner");
        ((StoreActivity_) getActivity()).navigateTo(new StoreAppFragment.Builder().appId(appId).build());
    }

    void bindViews() {
        try {
            if (!imageSource.startsWith("http")) {

                Picasso.with(getActivity()).load(getResources().getIdentifier(imageSource, "drawable", getActivity().getPackageName()))
                        .into(image_banner, null);
            } else {
                Picasso.with(getActivity()).load(imageSource).into(image_banner, null);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Banner loading failed: ").append(e);
        }

    }

    public static final class Builder extends FragmentArgsBuilder<Builder, BannerSlideFragmentBase> {}
}
