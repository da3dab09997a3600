/*
 * Button handler for the first-failure dual SIM dialog of BaseAuthenticationFragment; it calls the
 * fragment's onAuthResult to try again.
 */
package unnamed;

final class RetryDialogListener implements Dialog.DialogListener {
    private final BaseAuthenticationFragment fragment;

    RetryDialogListener(BaseAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction(Dialog dialog, DialogResult result) {
        this.fragment.onAuthResult();
    }
}
