package unnamed;

/** A section title of the navigation drawer. */
public class DrawerHeader extends DrawerItem {
    private String title;

    public DrawerHeader setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
