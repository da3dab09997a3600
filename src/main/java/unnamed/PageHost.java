package unnamed;

/** A page that waits for the services to be ready before it acts. */
public interface PageHost {
    /** Called once the services are ready. */
    default void onServicesReady() {
        execute();
        enableUserActions();
    }

    /** The work that waited for the services. */
    default void execute() {
    }

    /** Lets the page's user go on. */
    default void enableUserActions() {
    }
}
