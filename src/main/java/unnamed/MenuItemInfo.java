package unnamed;

/** The notifications a build adds to the menu. */
public final class MenuItemInfo {
    public static final class Item {
        public String title;
        public String packageName;
    }
}
