/*
 * Task posted by DualSimDialogListener after the first auth error on the About screen; running it
 * calls NetworkStatusHelper.isConnected().
 */
package unnamed;

final class DualSimRetryRunnable implements Runnable {
    private final BaseAboutFragment fragment;

    private DualSimRetryRunnable(BaseAboutFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseAboutFragment baseAboutFragment) {
        return new DualSimRetryRunnable(baseAboutFragment);
    }

    @Override
    public final void run() {
        NetworkStatusHelper.isConnected();
    }
}
