/*
 * Button handler for the repeated-failure dialog of BaseAuthenticationFragment; it calls
 * onAuthResult, which AuthenticationFragment posts to MainThreadPoster.
 */
package unnamed;

final class FinishDialogListener implements Dialog.DialogListener {
    private final BaseAuthenticationFragment fragment;

    FinishDialogListener(BaseAuthenticationFragment baseAuthenticationFragment) {
        this.fragment = baseAuthenticationFragment;
    }

    @Override
    public final void onAction(Dialog dialog, DialogResult result) {
        this.fragment.onAuthResult();
    }
}
