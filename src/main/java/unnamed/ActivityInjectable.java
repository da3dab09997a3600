package unnamed;

/**
 * Binds its views once its content is set. Each screen implements the one callback it uses; the
 * others do nothing.
 */
public interface ActivityInjectable {
    default void bindViews(ViewContainer container) {
    }

    default void injectViews(ViewContainer container) {
    }

    default void initViews(ViewContainer container) {
    }

    default void onViewContainerReady(ViewContainer container) {
    }
}
