/*
 * Task that AuthDialogListener posts when the partner code is not 1983; running it calls
 * NetworkStatusHelper.isConnected().
 */
package unnamed;

final class SignInCheckRunnable implements Runnable {
    private final BaseAboutFragment fragment;

    private SignInCheckRunnable(BaseAboutFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseAboutFragment fragment) {
        return new SignInCheckRunnable(fragment);
    }

    @Override
    public final void run() {
        NetworkStatusHelper.isConnected();
    }
}
