/*
 * Button handler for the About screen's second and later auth error dialogs; pressing it posts a
 * SignInRunnable through MainThreadPoster.
 */
package unnamed;

final class AuthFailedDialogListener implements Dialog.DialogListener {
    private final BaseAboutFragment fragment;

    AuthFailedDialogListener(BaseAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction(Dialog dialog, DialogResult result) {
        MainThreadPoster.post(SignInRunnable.create(fragment));
    }
}
