package unnamed;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/** Sets up the navigation drawer of an activity whose content is already set. */
public final class NavigationDrawerBuilder {
    /** Told which entry was chosen; returns whether it was handled. */
    public interface ItemClickListener {
        boolean onItemClick(DrawerItem item);
    }

    Activity activity;
    Toolbar toolbar;
    ItemClickListener itemClickListener;
    boolean translucentStatus;
    boolean overlay;
    boolean shadow;
    boolean itemIcons;

    public NavigationDrawerBuilder attach(Activity activity) {
        this.activity = activity;
        return this;
    }

    public NavigationDrawerBuilder attachTo(Activity activity) {
        return attach(activity);
    }

    /** Lets the drawer draw under a translucent status bar. */
    public NavigationDrawerBuilder setTranslucentStatus(boolean translucentStatus) {
        this.translucentStatus = translucentStatus;
        return this;
    }

    /** Lets the drawer cover the toolbar. */
    public NavigationDrawerBuilder setOverlay(boolean overlay) {
        this.overlay = overlay;
        return this;
    }

    public NavigationDrawerBuilder enableDrawerShadow() {
        this.shadow = true;
        return this;
    }

    public NavigationDrawerBuilder enableItemIcons() {
        this.itemIcons = true;
        return this;
    }

    /** The toolbar's button shows a back arrow while a screen asks for one. */
    public NavigationDrawerBuilder enableBackArrow() {
        return this;
    }

    public NavigationDrawerBuilder enableStatusBar() {
        return this;
    }

    public NavigationDrawerBuilder enableSmoothAnimation() {
        return this;
    }

    public NavigationDrawerBuilder enableDrawerAnimation() {
        return this;
    }

    public NavigationDrawerBuilder enableHomeButton() {
        return this;
    }

    public NavigationDrawerBuilder setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public NavigationDrawerBuilder setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public NavigationDrawer build() {
        return new NavigationDrawer(this);
    }
}
