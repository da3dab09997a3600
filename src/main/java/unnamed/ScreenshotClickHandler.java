/*
 * Supplies the one ClickCallback that ScreenshotAdapter hands to every ThumbnailHolder. It is
 * created eagerly, and the private constructor leaves getInstance as the only access.
 */
package unnamed;

final class ScreenshotClickHandler implements ScreenshotAdapter.ThumbnailHolder.ClickCallback {

    private static final ScreenshotClickHandler INSTANCE = new ScreenshotClickHandler();

    private ScreenshotClickHandler() {
        super();
    }

    public static ScreenshotAdapter.ThumbnailHolder.ClickCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onThumbnailClick() {
    }
}
