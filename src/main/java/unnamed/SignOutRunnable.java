package unnamed;

/**
 * Posted to the main thread from the dual-SIM retry button.
 */
final class SignOutRunnable implements Runnable {
    private final BaseAboutFragment fragment;

    private SignOutRunnable(BaseAboutFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseAboutFragment baseAboutFragment) {
        return new SignOutRunnable(baseAboutFragment);
    }

    @Override
    public final void run() {
        NetworkStatusHelper.isConnected();
    }
}
