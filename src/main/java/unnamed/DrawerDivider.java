package unnamed;

/** A line between sections of the navigation drawer. */
public class DrawerDivider extends DrawerItem {
    @Override
    public boolean isSelectable() {
        return false;
    }
}
