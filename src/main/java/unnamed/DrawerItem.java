package unnamed;

/** An entry of the navigation drawer: an id, a title and an icon. */
public class DrawerItem {
    private long id;
    private int titleRes;
    private int iconRes;
    private boolean navigation;

    public DrawerItem setId(long id) {
        this.id = id;
        return this;
    }

    public DrawerItem setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public DrawerItem setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /** Choosing the entry opens a screen, so the drawer closes. */
    public DrawerItem enableNavigation() {
        this.navigation = true;
        return this;
    }

    public DrawerItem build() {
        return this;
    }

    public long getItemId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isNavigation() {
        return navigation;
    }

    /** Whether the entry can be chosen. */
    public boolean isSelectable() {
        return true;
    }
}
