package unnamed;

/** A screen told what became of the store's catalogue requests; it loads its content when ready. */
public interface BetaDialogListener {
    default void loadContent() {
    }

    default void onSent() {
    }

    default void onNotValidated() {
    }

    default void onTimeout() {
    }

    default void onFailed() {
    }

    default void onErrorReceived() {
    }

    default void onEventReceived() {
    }
}
