/*
 * Task posted by AuthFailedDialogListener from the About screen's repeated-failure dialog; running
 * it calls NetworkStatusHelper.isConnected().
 */
package unnamed;

final class SignInRunnable implements Runnable {
    private final BaseAboutFragment fragment;

    private SignInRunnable(BaseAboutFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseAboutFragment fragment) {
        return new SignInRunnable(fragment);
    }

    @Override
    public final void run() {
        NetworkStatusHelper.isConnected();
    }
}
